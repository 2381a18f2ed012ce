/*
 * Turns raw frame bytes into TimedImage objects from two sources. getTimedImageStreamData reads
 * one part from an open stream: it scans header bytes for a content-length field and then the JPEG
 * content-type line, reads exactly the announced number of body bytes, and reports the total size
 * consumed along with the image. getTimedImage(URL) downloads a whole resource sized by its
 * Content-Length. Both then take a Unix-seconds timestamp and user-info text from fixed byte
 * positions, and the URL path first tries a layout with flags and centiseconds. Failures return
 * null and are logged only when SafeApplet.DEBUG is set.
 */
import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class TimedImageCreator
{
    private static final String tConvisionString          = "--convision";
     
    /**
     * The leading newline means the header name is matched only at the start of a line.
     */
    private static final String tContentLengthString      = "\nContent-length: ";
     
    /**
     * Includes the blank line that ends the headers, so the body begins right after it.
     */
    private static final String tContentTypeString        = "Content-type: image/jpeg\n\n";
     
    private static final int tConvisionStringLength       = tConvisionString.length();
    private static final int tContentLengthStringLength   = tContentLengthString.length();
    private static final int tContentTypeStringLength     = tContentTypeString.length();

//==================================================================================
    
    public static TimedImageStreamData getTimedImageStreamData(BufferedInputStream in)
    {
        if (in == null)
        {
            return null;
        }
        
    	 long      timedImageStreamSize  = 0;
         
        byte[]    tmpBuf                = null;
        byte[]    frameBuf              = null;
        
        long      readLen               = 0;
        // Header bytes collect in this 1024-byte buffer before the body is read.
        int       tmpBufSize            = 1024;
        int       frameBufSize          = 0;
        
        int       frameBufPos           = 0;
        int       framePos              = 0;
        int       serialFrameBufPos     = 0;
        
        int       aktLen                = 0;
        
        boolean   isContentFound        = false;
        
        int       appLength             = 0;
        
        Date      date					= null;
        String    userInfo				= "";
        
        tmpBuf  = new byte[tmpBufSize];
        
        try 
        {
            String tmpStr = null;

            while (!isContentFound)
            {
		if (frameBufPos > tmpBufSize - 1)
		{
		    //
		    //  buffer full without finding the content type:
		    //    start over at the beginning of the buffer.
		    //
                    frameBufPos  = 0;
                    frameBufSize = 0;
                    debug("  strange stream, but who cares...");
		}
                // Reads one byte per call, so the content-type line is seen as soon as its last
                // byte arrives and no body bytes enter the header buffer.
                appLength = 1;
                if (frameBufPos + appLength > tmpBufSize)
                {
                    appLength = tmpBufSize - frameBufPos;
                }
                aktLen  = in.read(tmpBuf, frameBufPos, appLength);
                // If the stream ends before the headers are complete, the scan stops and the
                // method returns null.
                if (aktLen < 0)
                {
                    break;
                }
                 else
                {
                    frameBufPos    += aktLen;
                    readLen        += aktLen;
                    // The whole buffer is rebuilt as text after each byte, so indexOf also finds
                    // headers that span several reads.
                    tmpStr          = new String(tmpBuf, 0, frameBufPos);

                     if (frameBufSize == 0)
                     {
			     // Waits until seven bytes past the header name are in, so the six-character
			     // length field is complete; a field such as 004512 parses to 4512, while one that
			     // does not parse leaves the size 0 and the scan continues.
			     if (((framePos = tmpStr.indexOf(tContentLengthString)) >= 0)
                                 && (frameBufPos > framePos + tContentLengthStringLength + 6))
			     {
				 try {
				     String tmp  = new String(tmpBuf, framePos + tContentLengthStringLength, 6);
                                     // The total adds the bytes read so far and the 26-character
                                     // content-type line: with 40 bytes read and 4512 parsed, 40 +
                                     // 26 + 4512 = 4578.
                                     frameBufSize  = Integer.parseInt(tmp);
                                     // calculate length of complete stream
                                     timedImageStreamSize = readLen
                                         + tContentTypeStringLength
                                         + frameBufSize;
                                 } catch(NumberFormatException e) { frameBufSize = 0; }
                             }
                    }
                     else
                    {
                         // The content-type line is looked for only once the size is known.
                         if ((serialFrameBufPos = 
                             tmpStr.indexOf(tContentTypeString)) >= 0)
                        {
                            // Now indexes the first body byte in the header buffer.
                            serialFrameBufPos      += tContentTypeStringLength;
                            isContentFound          = true;
                        }
                    }
                }
            }

             if (!isContentFound)
            {
                return null;
            }

            //	Create the frame buffer.
            frameBuf      = new byte[frameBufSize];

            //	Copy the remained bytes with data to the frame buffer.
            System.arraycopy(tmpBuf, serialFrameBufPos, frameBuf, 0,
                     frameBufPos - serialFrameBufPos);

            //	Read the rest data to frame buffer.
            aktLen  = 0;
            // Reads until the announced size is filled; a read may return fewer bytes, so each
            // count is subtracted, e.g. 4512 needed and 3000 read leaves 1512 for the next call at
            // offset 3000.
            for (appLength = frameBufSize - (frameBufPos - serialFrameBufPos);
                 appLength > 0; appLength -= aktLen)
            {
                try
                {
                    aktLen  = in.read(frameBuf, frameBuf.length - appLength, 
                                      appLength);
                }
                 catch(IOException e)
                {
                    // An I/O error is handled like end of stream.
                    aktLen  = -1;
                }
                 if (aktLen < 0) break;
            }

             // A body shorter than announced yields null rather than a partial frame.
             if (aktLen < 0)
            {
                return null;
            }
            
            /////////////////////////////////////////////
            
            if ((frameBuf[20] == (byte)0xff) &&
                (frameBuf[21] == (byte)0xfe) &&
                (frameBuf[22] == (byte)0x00))
            {
                // kein Byteswapping notwendig auf Intel-PC
                // Bytes 24- 27 : Unix-Zeit (Sekunden seit 1.1.1970)
                final long unixZeit = (frameBuf[24] & 0xff) +
                                      ((frameBuf[25] & 0xff) << 8) +
                                      ((frameBuf[26] & 0xff) << 16) +
                                      ((frameBuf[27] & 0xff) << 24);
                // Sekunden seit 1.1.1970
                if (unixZeit > 0L) 
                {
                	// The sum above is int arithmetic, so a top byte of 0x80 or more makes it
                	// negative and, like zero, leaves the date null.
                	date = new Date( unixZeit * 1000L );
                }
                
                // The signed byte at 41 holds the user-info length, so only lengths 1 to 127 are
                // used, and the text starts at byte 42.
                byte laengeUserinfo = frameBuf[41];
                if (laengeUserinfo > 0)
                {
                    userInfo = new String(frameBuf, 42, laengeUserinfo);
                }
            }
            
            TimedImage timedImage = new TimedImage(frameBuf, date, userInfo, false);
            return new TimedImageStreamData(timedImage, 0, timedImageStreamSize);
        }
         catch(Exception e)
        {
            // Also catches index errors when a body is too short for the fixed positions read
            // above, so such a frame yields null.
            debug(e);
            return null;
        }
    }

//==================================================================================
//
//==================================================================================

public static TimedImage getTimedImage(BufferedInputStream in)
{
    // Same stream parsing, keeping only the image.
    TimedImageStreamData	timedImageStreamData	= getTimedImageStreamData(in);
    
    return (timedImageStreamData == null) ? null : timedImageStreamData.getTimedImage();
}

//===================================================================================	
//
//===================================================================================	

public static TimedImage getTimedImage(URL url)
{
	int			appLength = 0;
	byte[] 		frameBuf  = null;
	String		userInfo  = ""; 
	Date			date      = null;
	 
	boolean           isDaylightSavingTime  = false;
	BufferedInputStream	bufferedInputStream = null;
	
	if (url == null)
	{
		return null;
	}

	try
	{

		URLConnection urlConnection			= url.openConnection();
		// A missing length, reported as -1, or a zero length returns null before any buffer is
		// allocated, since the buffer is sized from it.
		long			appLength64			= urlConnection.getContentLength();

		// validate the length of frame
		if ((appLength64 <= 0L) || (appLength64 > Integer.MAX_VALUE)) 
		{
		    return null;
		}
		appLength	= (int)appLength64;

		frameBuf		= new byte[appLength];
		
		bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());

		int offset = 0;
		while ((frameBuf.length - offset) > 0) 
		{
			int readLen = bufferedInputStream.read(frameBuf, offset, frameBuf.length - offset);
			// An early end of data returns null; the finally block still closes the stream.
			if (readLen < 0)		{ return null; }
			offset += readLen;
		}
	}
	catch(java.io.IOException e)
	{
		debug(e);
		return null;
	}
	finally
	{
		// The catch also absorbs close on a stream that was never opened.
		try { bufferedInputStream.close(); } catch (Exception e) {}
	}

	/////////////////////////////////////////////

	if ((frameBuf != null) && (frameBuf.length > 400))
	{
		// The fields start at byte 24: flags at 24, seconds at 28, centiseconds at 32 and the file
		// length at 36, each four bytes little-endian.
		int bpos = 24;

		// check int file size in Bitmap-structure (intel format)
		long fileLength = bytesToLongWithLittleEndianFormat(frameBuf[bpos + 12], frameBuf[bpos + 13], frameBuf[bpos + 14], frameBuf[bpos + 15]);
		// A stored length equal to the real length selects this layout; otherwise the marker
		// layout is tried.
		if (frameBuf.length == fileLength)
		{
			// get format-flag
			long formatFlag = bytesToLongWithLittleEndianFormat(frameBuf[bpos + 0], frameBuf[bpos + 1], frameBuf[bpos + 2], frameBuf[bpos + 3]); 
			// Bit 0 of the flags sets the daylight-saving flag; then, e.g., 1000 seconds and 25
			// centiseconds give 1000 * 1000 + 25 * 10 = 1000250 ms.
			isDaylightSavingTime  = ((formatFlag & 0x0001) != 0);
			
			// get unix-seconds (after 1. january 1970)
			long seconds = bytesToLongWithLittleEndianFormat(frameBuf[bpos + 4], frameBuf[bpos + 5], frameBuf[bpos + 6], frameBuf[bpos + 7]); 
			// get unix-centesecond (hundertstel)
			long centiSeconds = bytesToLongWithLittleEndianFormat(frameBuf[bpos + 8], frameBuf[bpos + 9], frameBuf[bpos + 10], frameBuf[bpos + 11]);
			// get date
			date = new Date((seconds * 1000) + (centiSeconds * 10)); 
		 }
		 else if ((frameBuf[20] == (byte)0xff) && (frameBuf[21] == (byte)0xfe) && (frameBuf[22] == (byte)0x00))
		{
			// kein Byteswapping notwendig auf Intel-PC
			// Bytes 24- 27 : Unix-Zeit (Sekunden seit 1.1.1970)
			final long unixZeit = (frameBuf[24] & 0xff) +
								((frameBuf[25] & 0xff) << 8) +
								((frameBuf[26] & 0xff) << 16) +
								((frameBuf[27] & 0xff) << 24); // Sekunden seit 1.1.1970
			if (unixZeit > 0L) date = new Date(unixZeit * 1000L );
			
			// Same as the stream path, but widened to int; the byte's sign still limits the
			// lengths used to 1..127.
			int laengeUserinfo = frameBuf[41];
			if (laengeUserinfo > 0)
			{
				userInfo = new String(frameBuf, 42, laengeUserinfo);
			}
		}
	}
	
	return new TimedImage(frameBuf, date, userInfo, isDaylightSavingTime);
}

//===================================================================================
//
//===================================================================================

private static final long bytesToLongWithLittleEndianFormat(byte b1, byte b2, byte b3, byte b4)
{
	// The OR is done in int before widening, e.g. bytes 0x10, 0x27, 0, 0 give 10000, while a last
	// byte of 0x80 or more gives a negative long.
	return (b1 & 0xFF) | ((b2 << 8) & 0xFF00) | ((b3 << 16) & 0xFF0000) | ((b4 << 24) & 0xFF000000);
}

//===================================================================================
//
//===================================================================================

private static final void debug(Object object)
{
	// Prints nothing unless SafeApplet.DEBUG is true.
	if ( !SafeApplet.DEBUG )	return;
	
    String	outputText	= "null";
	
	if (object instanceof Exception)
	{
		outputText		= "Exception: " + ((Exception) object).getMessage();
		((Exception) object).printStackTrace();
	}
	else if (object != null)	{ outputText = "" + object; }
	System.out.println(TimedImageCreator.class.getName() + ": " + outputText);
}


}
