/*
 * Builds a fixed-size black status strip of white centred labels. The top row holds the file name,
 * download progress and date, and the bottom row holds free user text. Each show method stores its
 * value and rewrites its label, and the boolean variants flip a visibility flag and redraw from
 * the stored value. Dates are formatted in GMT by one formatter shared by all instances.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class InfoPanel extends BorderPanel {

	// Constants
	public final static Color BACKGROUND_COLOR = Color.black;
	public final static Color FOREGROUND_COLOR = Color.white;
	public final static Font FONT = new Font("SanSeriif", Font.BOLD, 12);

	private static DateFormat tDateFormat = DateFormat.getDateTimeInstance();
	static{
		tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	// Objects
	private Dimension tPreferredSize;
	private GridLayout tGridLayout;
	private Panel tTopPanel;
	private Panel tFileNamePanel;
	private Panel tProgressPanel;
	private Panel tDatePanel;
	private Panel tUserInfoPanel;

	private Label tFileNameLabel;
	private Label tProgressLabel;
	private Label tDateLabel;
	private Label tUserInfoLabel;

	// Variables
	private int     tProgressValue;
	private boolean tShowProgressFlag;

	private Date    tDate;
	private boolean tIsDaylightSavingTime;
	private boolean tShowDateFlag;
	private boolean tShowFileNameFlag;

	public void initLabel(Label pLabel){
		pLabel.setBackground(BACKGROUND_COLOR);
		pLabel.setForeground(FOREGROUND_COLOR);
		pLabel.setAlignment(Label.CENTER);
		pLabel.setFont(FONT);
	}

	public Dimension getPreferredSize(){
		return tPreferredSize;
	}

	public void showFileNameEnabled(boolean pShowFileNameFlag){
		tShowFileNameFlag = pShowFileNameFlag;
	}

	/**
	 * With the flag off, the label keeps the text it last had rather than being cleared.
	 */
	public void showFileName(String pFileName){
		if( tShowFileNameFlag ){
			tFileNameLabel.setText(pFileName == null ? "" : pFileName);
		}
	}

	/**
	 * Redraws the last stored percentage, so turning the display on shows the current value
	 * without waiting for a new update.
	 */
	public void showProgress(boolean pShowProgressFlag){
		tShowProgressFlag = pShowProgressFlag;
		showProgress(tProgressValue);
	}

	public void showProgress(int pPercentage){
		// Clamps into 0..100 before storing, e.g. 150 is kept as 100 and -5 as 0. A hidden display
		// still records the value.
		pPercentage = pPercentage >= 0 ? pPercentage : 0;
		tProgressValue = pPercentage <= 100 ? pPercentage : 100;
		if( tShowProgressFlag )
			tProgressLabel.setText("" + tProgressValue + '%');
		else
			tProgressLabel.setText("");
	}

	public void showDate(boolean pShowDateFlag){
		tShowDateFlag = pShowDateFlag;
		showDate(tDate, tIsDaylightSavingTime);
	}

	public void showDate(Date pDate, boolean pIsDaylightSavingTime){
		tDate = pDate;
		tIsDaylightSavingTime = pIsDaylightSavingTime;
		// A null date, or a hidden date, empties the label. The date and flag are stored either
		// way, so showDate(boolean) can redraw them later.
		if( tShowDateFlag && tDate != null ){
			Date temporaryDate = tDate;
			if( pIsDaylightSavingTime ){
				long time = temporaryDate.getTime();
				// Daylight-saving time is applied as one hour, 3,600,000 ms, added to the instant
				// before it is formatted in GMT.
				time += 60 * 60 * 1000;
				temporaryDate = new Date(time);
			}
			tDateLabel.setText(tDateFormat.format(temporaryDate));
		}else
			tDateLabel.setText("");
	}

	public void showUserInfo(String pUserInfo){
		tUserInfoLabel.setText(pUserInfo == null ? "" : pUserInfo);
	}

	/**
	 * Defaults are progress hidden, date and file name shown, and a preferred size of 384 by 56
	 * whatever the content.
	 */
	private final void initialize(){
		tPreferredSize = new Dimension(384, 56);
		tGridLayout = new GridLayout(2, 1);
		tTopPanel = new Panel(new GridLayout(1, 3));
		tFileNamePanel = new Panel(new GridLayout(1, 1));
		tProgressPanel = new Panel(new GridLayout(1, 1));
		tDatePanel = new Panel(new GridLayout(1, 1));
		tUserInfoPanel = new Panel(new GridLayout(1, 1));
		tFileNameLabel = new Label();
		tProgressLabel = new Label();
		tDateLabel = new Label();
		tUserInfoLabel = new Label();

		tProgressValue = 0;
		tShowProgressFlag = false;

		tDate = null;
		tIsDaylightSavingTime = false;
		tShowDateFlag = true;
		tShowFileNameFlag = true;
	}

	/**
	 * The labels are styled and placed in their one-cell panels before the grid is assembled. The
	 * top panel is added first, so it takes the upper of the two grid rows.
	 */
	public InfoPanel(){
		super(2);
		initialize();
		setBorderColor(Color.white);
		setPadding(1, 1, 1, 1);
		setBackground(BACKGROUND_COLOR);
		initLabel(tFileNameLabel);
		initLabel(tProgressLabel);
		initLabel(tDateLabel);
		initLabel(tUserInfoLabel);
		tFileNamePanel.add(tFileNameLabel);
		tProgressPanel.add(tProgressLabel);
		tDatePanel.add(tDateLabel);
		tUserInfoPanel.add(tUserInfoLabel);
		setLayout(tGridLayout);
		tTopPanel.add(tFileNamePanel);
		tTopPanel.add(tProgressPanel);
		tTopPanel.add(tDatePanel);
		add(tTopPanel);
		add(tUserInfoPanel);
	}

}
