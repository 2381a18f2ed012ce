/*
 * Sets up the viewer both as an applet and as a standalone program: init reads the url and
 * language parameters, builds the video panel, a CommonController for the resolved URL and both
 * control panels, then lays them out at fixed positions. In standalone mode main flags the
 * instance, calls init and start itself and shows it in a Frame, and parameters come from system
 * properties instead of applet parameters. A malformed URL leaves the controller null; the control
 * panels are still built with that null, and stop skips its command.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

public class SafeApplet extends Applet
{
//==========================================================================================

	public static final String		VERSION_STRING			= "SafeApplet " + "version 1.1.1" + "  Build 16042004";
	/**
	 * Gates all output of debug; when false, debug returns at once.
	 */
	public static final boolean		DEBUG					= false;
	public final static Color 		BACKGROUND_COLOR		= new Color(0, 0, 102);
	/**
	 * Set by main before init so that parameter lookup and URL resolution take the standalone
	 * path.
	 */
	private boolean				isStandalone;
	private String				tURLParameter;
	private String				tLanguageParameter;
	private VideoPanel			tVideoPanel;
	private CommonController			tCommonController;
	private StreamControlPanel   	tStreamControlPanel;
    	private RightControlPanel		tRightControlPanel;
	/**
	 * Created in the constructor rather than in init, so it already exists when init hands it to
	 * the controller.
	 */
	private InfoPanel				tInfoPanel;
	

//===================================================================================	
//
//  applet interface
//
//===================================================================================	

	public void init()
	{
		System.out.println(VERSION_STRING);

		//	Get parameter

		initParameters();

		//	Viewer-Panel

		tVideoPanel					= new VideoPanel();

		try 
		{
			// An applet resolves the parameter against its code base, so a relative path works;
			// standalone mode needs an absolute URL.
			URL	url				= isStandalone ? new URL(tURLParameter) : new URL(this.getCodeBase(), tURLParameter);

			tCommonController 		= new CommonController(url, tVideoPanel, tInfoPanel);
			tCommonController.streamCommand(CommonController.REWIND);
		}
		catch (MalformedURLException e)
		{
			debug(e);
		}
		
		//	Control-Panel
		
		tStreamControlPanel	  		= new StreamControlPanel(this, tCommonController);
		tRightControlPanel	  		= new RightControlPanel(this, tCommonController);

		// Layout failures are printed but do not stop init.
		try  { initLayout(); }	catch(Exception e)	{	e.printStackTrace();	}
	}

	public String getLanguageCode()
	{
		return tLanguageParameter;
	}
	
//===================================================================================	
//
//  other methods
//
//===================================================================================	

	public void stop() 
	{
		//	there is no controller when the url was malformed
		if (tCommonController != null)	{ tCommonController.streamCommand(CommonController.STOP); }
		
		debug("SafeApplet stop()");
		super.stop();
	}

	private final void initLayout() throws Exception
	{
		// With a null layout the setBounds values below are final, and no layout manager moves the
		// panels.
		setLayout(null);
		setBackground(BACKGROUND_COLOR);
		
		tVideoPanel.setBounds(0, 0, tVideoPanel.getPreferredSize().width, tVideoPanel.getPreferredSize().height);
		// Video, info and stream-control panels stack down the left column at their preferred
		// sizes; the right panel sits beside the video and spans the sum of the three heights, 40
		// of which come from the stream-control panel.
		tInfoPanel.setBounds(0, tVideoPanel.getPreferredSize().height, tInfoPanel.getPreferredSize().width, tInfoPanel.getPreferredSize().height);
		tStreamControlPanel.setBounds(0, tVideoPanel.getPreferredSize().height + tInfoPanel.getPreferredSize().height, tStreamControlPanel.getPreferredSize().width, tStreamControlPanel.getPreferredSize().height);
    		tRightControlPanel.setBounds( tVideoPanel.getPreferredSize().width, 0, tRightControlPanel.getPreferredSize().width, tVideoPanel.getPreferredSize().height + tInfoPanel.getPreferredSize().height + tStreamControlPanel.getPreferredSize().height);

		add(tVideoPanel);
		add(tInfoPanel);
		add(tStreamControlPanel);
		add(tRightControlPanel);
	}

//===================================================================================	

	public String getAppletInfo()
	{
		return "SafeApplet Sample Imaging Ltd";
	}

//===================================================================================	

	public String [][] getParameterInfo()
	{
		String[][] pinfo =
		{
			{ "url", "String", "URL for HTTP request"},
			{ "language", "String", "code of your language"},
		};
		return pinfo;
	}

//===================================================================================	

	public void debug(Object object)
	{
		if ( !DEBUG )	return;
		
	    String	outputText	= "null";
		
		if (object instanceof Exception)
		{
			outputText		= "Exception: " + ((Exception) object).getMessage();
			((Exception) object).printStackTrace();
		}
		else if (object != null)	{ outputText = "" + object; }
		System.out.println(getClass().getName() + ": " + outputText);
	}

//===================================================================================	

	public String getParameter(String key, String defaultValue)
	{
		// Standalone runs read a system property, such as one given with -Durl=...; applets fall
		// back to the default only when the tag lacks the parameter.
		return isStandalone ? System.getProperty(key, defaultValue) : (getParameter(key) != null ? getParameter(key) : defaultValue);
	}

//===================================================================================	

	private final void initParameters()
	{
		// Separate try blocks, so one failed lookup does not skip the other.
		try { tURLParameter		= getParameter("url", "");		}	catch(Exception e)	{	debug(e);	}
		try { tLanguageParameter		= getParameter("language", "en");	}	catch(Exception e)	{	debug(e);	}
	}

//===================================================================================	

	private final void initialize()
	{
		isStandalone				= false;
		tVideoPanel				= null;
		tCommonController 			= null;
		tStreamControlPanel			= null;
    	 	tRightControlPanel			= null;
		tInfoPanel				= new InfoPanel();
	}

//===================================================================================	

	public SafeApplet()
	{
		initialize();
	}

//===================================================================================	

	public static void main(String[] args)
	{
		SafeApplet	safeApplet		= new SafeApplet();
		Frame		frame			= new Frame(VERSION_STRING);

		safeApplet.isStandalone		= true;
		// frame.pack sizes the window from this preferred size.
		safeApplet.setPreferredSize(new Dimension(591, 399));
		safeApplet.init();
		safeApplet.start();
		frame.add(safeApplet);
		frame.addWindowListener(new WindowAdapter()
		{
			// Closing the window exits the JVM.
			public void windowClosing(WindowEvent e)	{ System.exit(0); }
		});
		frame.pack();
		frame.setVisible(true);
	}
}
