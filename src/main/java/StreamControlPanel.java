/*
 * Builds one row of seven image buttons, each tied through a ButtonActionListener to a
 * CommonController stream command such as REWIND, STOP or PLAY_FORWARD. A click reaches
 * handleAction, which forwards the id to the controller given at construction and does nothing
 * when that controller is null. SafeApplet places the panel using its fixed preferred size.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StreamControlPanel extends Panel
{
	/**
	 * Returned unchanged by getPreferredSize: 384 wide, 40 high.
	 */
	private Dimension		tPreferredSize;
	private SafeApplet		tSafeApplet;
	private CommonController	tStreamController;
	private Panel			tTopPanel;

//===================================================================================	

	private final ImageButton createImageButton(String filename, int actionCommand)
	{
		Image			image			= ImageLoader.loadImage(this.getClass(), filename, 50 * 1024);
		ImageButton	imageButton		= new ImageButton(image);

		imageButton.setBackground(SafeApplet.BACKGROUND_COLOR);
		imageButton.setEnabled(true);
		imageButton.addActionListener(new ButtonActionListener(actionCommand));
		
		return imageButton;
	}

//===================================================================================	

	public Dimension getPreferredSize()			{ return tPreferredSize;		}
	
	private final void handleAction(int id)
	{
		if (tStreamController != null)
		{
			tStreamController.streamCommand(id);
		}
	}

//===================================================================================	

	private final void initialize()
	{
		tPreferredSize				= new Dimension(384,40);
		tSafeApplet					= null;
		tStreamController				= null;
		// One row and seven columns with 2-pixel gaps, one cell per button in the order they are
		// added.
		tTopPanel						= new Panel(new GridLayout(1,7, 2, 2));
	}

//===================================================================================	

	public StreamControlPanel(SafeApplet safeApplet, CommonController streamController)
	{
		initialize();
		
		tSafeApplet = safeApplet;
		tStreamController = streamController;
		
		//	Layout
		
		setBackground(SafeApplet.BACKGROUND_COLOR);
		
		tTopPanel.setBackground(SafeApplet.BACKGROUND_COLOR);

		//	Each button sends its stream command id to the controller
		tTopPanel.add(createImageButton("play_back_end.gif"  , 	CommonController.REWIND));
		tTopPanel.add(createImageButton("play_back_one.gif"  , 	CommonController.STEP_BACK)); 
		tTopPanel.add(createImageButton("play_back.gif"      ,     	CommonController.PLAY_BACK));
		tTopPanel.add(createImageButton("stop.gif"           ,     	CommonController.STOP));
		tTopPanel.add(createImageButton("play_forward.gif"   ,     	CommonController.PLAY_FORWARD));
		tTopPanel.add(createImageButton("play_forward_one.gif", 	CommonController.STEP_FORWARD)); 
		tTopPanel.add(createImageButton("play_forward_end.gif",   	CommonController.FORWARD));

		setLayout( new BorderLayout() );
		add(tTopPanel, BorderLayout.NORTH);
	}

//===================================================================================	

	class ButtonActionListener implements ActionListener
	{
		/**
		 * The command sent on every click of the button this listener is attached to.
		 */
		int	tCommandId;

		public void actionPerformed (ActionEvent e) 
		{
			handleAction(tCommandId);
		}

		public ButtonActionListener(int commandId)
		{
			tCommandId = commandId;
		}
	}
}
