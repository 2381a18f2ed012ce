/*
 * Holds one frame's encoded image bytes with its capture time, a user-info text and a
 * daylight-saving flag, as built by TimedImageCreator; getImage decodes the bytes anew on each
 * call.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Date;

public class TimedImage
{
	/**
	 * Null when no timestamp was found in the frame.
	 */
	private Date		tDate;
	private byte []	tByteArray;
	private String	tUserInfo;
	
 	private boolean   tIsDaylightSavingTime;
	
//===================================================================================	

	public Image getImage()
	{
		// Returns null when there are no bytes or when decoding throws.
		Image image = null;
		if (tByteArray != null)
		{
			try {image = Toolkit.getDefaultToolkit().createImage(tByteArray);} catch (Exception e) {};
		}
		return image;
    }

//===================================================================================	

	public byte [] getByteArray()
	{
		return tByteArray;
	}

//===================================================================================	

	public Date getTime()
	{
		return tDate;
	}

//===================================================================================	

	public String getUserInfo()
	{
		return tUserInfo;
	}
	
	public boolean isDaylightSavingTime()
	{
	    return tIsDaylightSavingTime;
	}
	
//===================================================================================	

	private final void initialize()
	{
		tDate = null;
		tByteArray	= null;
		tUserInfo = "";
		tIsDaylightSavingTime  = false;
	}

//===================================================================================	

	public TimedImage(byte byteArray[], Date date, boolean isDaylightSavingTime)
	{
	    // Shorthand without user info.
	    this(byteArray, date, "", isDaylightSavingTime);
	}
	
	public TimedImage(byte byteArray[], Date date, String userInfo, boolean isDaylightSavingTime)
	{
		initialize();
		
		tByteArray = byteArray;
		tDate = date;
		// Null user info is stored as an empty string, so getUserInfo never returns null.
		tUserInfo = (userInfo == null) ? "" : userInfo;
		tIsDaylightSavingTime = isDaylightSavingTime;
	}

}
