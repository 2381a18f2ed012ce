/*
 * Builds the side panel holding a zoom slider, a speed slider and two flip checkboxes, with labels
 * localized through LanguageResource for the applet's language code, and turns user changes into
 * calls on the shared CommonController. Checkbox toggles become on/off stream commands through
 * handleAction, while the zoom and speed listeners turn slider positions into a zoom factor and a
 * play delay. The panel always reports the same preferred size, which SafeApplet reads when
 * placing it.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class RightControlPanel extends Panel
{
	/**
	 * Returned by getPreferredSize; SafeApplet uses its width but stretches the height to the left
	 * column's total.
	 */
	private Dimension		tPreferredSize;
	private SafeApplet		tSafeApplet;
	/**
	 * May be null when the applet could not build a controller, which is why handleAction checks
	 * it.
	 */
	private CommonController	tCommonController;
	private Scrollbar		tSpeedBar;
	private Scrollbar		tZoomBar;
	private Checkbox		tHorizontallyCheckbox;
	private Checkbox		tVerticallyCheckbox;

//===================================================================================	

	public Dimension getPreferredSize()			{ return tPreferredSize;		}
	
	/**
	 * Forwards one command id from the checkbox listeners and drops it when there is no
	 * controller.
	 */
	private final void handleAction(int id)
	{
		if (tCommonController != null)
		{
			tCommonController.streamCommand(id);
		}
	}

//===================================================================================	

	private final void initialize()
	{
		tPreferredSize				= new Dimension(192,288);
		tSafeApplet					= null;
		tCommonController				= null;
		// Range 0..50 with a visible amount of 1, so the thumb reaches only 0..49; the listener
		// turns a value into a delay of (50 - value) * 50 ms, e.g. 49 gives 50 ms and 0 gives 2500
		// ms.
		tSpeedBar					= new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 50);
		// Range 10..50, also reaching at most 49; the starting value 0 lies below the minimum, so
		// Scrollbar raises it to 10.
		tZoomBar					= new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 10, 50);
	}

//===================================================================================	

	public RightControlPanel(SafeApplet safeApplet, CommonController commonController)
	{
		initialize();
		
		tSafeApplet = safeApplet;
		tCommonController = commonController;
		
		//	Layout
		
		setBackground(SafeApplet.BACKGROUND_COLOR);

		// Needs tSafeApplet assigned first, since the language code comes from it.
		LanguageResource languageResource	= new LanguageResource(tSafeApplet.getLanguageCode());
		
		Panel	centerPanel			= new Panel(new BorderLayout());
		Panel	sliderPanel			= new Panel(new GridLayout(2,1));
		BorderPanel	speedBorderPanel	= new BorderPanel(languageResource.localize(LanguageResource.SPEED), 0, 2);

		Panel		speedPanel			= new Panel(new BorderLayout());

		BorderPanel	zoomBorderPanel	= new BorderPanel(languageResource.localize(LanguageResource.ZOOM), 0, 2);

		Panel		zoomPanel			= new Panel(new BorderLayout());

		BorderPanel	flipBorderPanel	= new BorderPanel(languageResource.localize(LanguageResource.FLIP), 0, 2);

		tHorizontallyCheckbox		= new Checkbox(languageResource.localize(LanguageResource.FLIP_HORIZONTALLY), false);
		tVerticallyCheckbox			= new Checkbox(languageResource.localize(LanguageResource.FLIP_VERTICALLY), false);

		centerPanel.setBackground(SafeApplet.BACKGROUND_COLOR);
		sliderPanel.setBackground(SafeApplet.BACKGROUND_COLOR);
		
		//	Prefetch images
		Image		plusImage			= ImageLoader.loadImage(this.getClass(), "plus.gif", 10 * 1024);
		Image		minusImage			= ImageLoader.loadImage(this.getClass(), "minus.gif", 10 * 1024);

		ImagePanel	imagePanelPlus		= null;
		ImagePanel	imagePanelMinus	= null;
		
		//	Sliders
		
		speedBorderPanel.setLayout(new GridLayout(1,1));
		speedBorderPanel.setBorderColor(Color.white);
		speedBorderPanel.setLabelColor(Color.white);
		
		speedPanel.setBackground(SafeApplet.BACKGROUND_COLOR);

		// Each slider gets its own ImagePanel pair because an AWT component can belong to only one
		// container; only the loaded images are shared.
		imagePanelPlus		= new ImagePanel(plusImage);
		imagePanelMinus	= new ImagePanel(minusImage);
		speedPanel.add(imagePanelMinus, BorderLayout.WEST);
		speedPanel.add(tSpeedBar, BorderLayout.CENTER);
		speedPanel.add(imagePanelPlus, BorderLayout.EAST);

		zoomBorderPanel.setLayout(new GridLayout(1,1));
		zoomBorderPanel.setBorderColor(Color.white);
		zoomBorderPanel.setLabelColor(Color.white);
		
		zoomPanel.setBackground(SafeApplet.BACKGROUND_COLOR);

		imagePanelPlus		= new ImagePanel(plusImage);
		imagePanelMinus	= new ImagePanel(minusImage);
		zoomPanel.add(imagePanelMinus, BorderLayout.WEST);
		zoomPanel.add(tZoomBar, BorderLayout.CENTER);
		zoomPanel.add(imagePanelPlus, BorderLayout.EAST);

		speedBorderPanel.add(speedPanel);
		zoomBorderPanel.add(zoomPanel);
		// Zoom is added first, so the two-row grid shows zoom above speed.
		sliderPanel.add(zoomBorderPanel);
		sliderPanel.add(speedBorderPanel);
		
		//	Flip
		
		flipBorderPanel.setLabelColor(Color.white);
		flipBorderPanel.setBorderColor(Color.white);
		flipBorderPanel.setBackground(SafeApplet.BACKGROUND_COLOR);
		flipBorderPanel.setLayout(new GridLayout(1,1));

		Panel	boxPanel				= new Panel(new GridLayout(2,1));

		boxPanel.setBackground(SafeApplet.BACKGROUND_COLOR);
		flipBorderPanel.add(boxPanel);
		
		tHorizontallyCheckbox.setForeground(Color.white);
		boxPanel.add(tHorizontallyCheckbox);
		tVerticallyCheckbox.setForeground(Color.white);
		boxPanel.add(tVerticallyCheckbox);
		
		centerPanel.add(sliderPanel, BorderLayout.NORTH);
		centerPanel.add(flipBorderPanel, BorderLayout.SOUTH);
		// NORTH keeps the sliders and flip box at their preferred height at the top of the panel.
		setLayout( new BorderLayout() );
		add(centerPanel, BorderLayout.NORTH);
    	
		//	Listeners
		
		tHorizontallyCheckbox.addItemListener(new ItemListener()
		{
			public final void itemStateChanged(ItemEvent e)
			{
				// Reads the state after the change, so ticking sends the ON command and unticking
				// the OFF command.
				if (tHorizontallyCheckbox.getState())		{ handleAction(CommonController.FLIP_HORIZONTALLY_ON);	}
				else									{ handleAction(CommonController.FLIP_HORIZONTALLY_OFF);	}
			}
		});

		tVerticallyCheckbox.addItemListener(new ItemListener()
		{
			public final void itemStateChanged(ItemEvent e)
			{
				if (tVerticallyCheckbox.getState())		{ handleAction(CommonController.FLIP_VERTICALLY_ON);		}
				else									{ handleAction(CommonController.FLIP_VERTICALLY_OFF);		}
			}
		});

		tZoomBar.addAdjustmentListener(new AdjustmentListener() 
		{ 
			public final void adjustmentValueChanged(AdjustmentEvent e) 
			{ 
				int	value		= tZoomBar.getValue();

				float	zoomFactor	= 1f;
				// Divides by ten for the factor, e.g. 25 gives 2.5 and the top reachable value 49
				// gives 4.9; the minimum 10 maps to exactly 1.
				if (value != tZoomBar.getMinimum())	{ zoomFactor = (value / 10f);	}

				tCommonController.setZoomFactor(zoomFactor);
			} 
		} ); 

		tSpeedBar.addAdjustmentListener(new AdjustmentListener() 
		{ 
			public final void adjustmentValueChanged(AdjustmentEvent e) 
			{ 
				int	value		= tSpeedBar.getValue();
				// Higher values give shorter delays, so moving the bar right speeds playback up.
				tCommonController.setPlayDelay((tSpeedBar.getMaximum() - value) * 50);
			} } ); 
			
		// Starts at the fastest end; Scrollbar clamps the requested 50 to 49.
		tSpeedBar.setValue(tSpeedBar.getMaximum()); 
	}
}
