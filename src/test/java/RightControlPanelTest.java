/*
 * Builds a SafeApplet over a two-frame stream file and shows it in a Frame. The zoom and speed
 * scrollbars and the flip checkboxes are moved as a user would move them: their state is set, then
 * the matching event is dispatched. Results are read from the video panel's zoom factor and
 * scrollbars, the controller's play delay and the colours the video panel paints. The frame is
 * disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The zoom, speed and flip controls as a user moves them, in the applet's shown window.
 */
public class RightControlPanelTest {

	private Frame tFrame;
	private SafeApplet tApplet;
	private VideoPanel tVideoPanel;
	private List<?> tBars;

	@Before
	public void setUp() throws Exception{
		tApplet = Frames.applet(Frames.streamFile(2), "en");
		tApplet.init();
		tFrame = new Frame();
		tFrame.add(tApplet);
		tFrame.pack();
		tFrame.setVisible(true);
		// The applet's component 0 is the video panel and component 3 the right control panel; the
		// first of its scrollbars is zoom and the second is speed.
		tVideoPanel = (VideoPanel)tApplet.getComponent(0);
		tBars = Frames.all((RightControlPanel)tApplet.getComponent(3), Scrollbar.class);
	}

	@After
	public void tearDown(){
		tFrame.dispose();
	}

	private static void move(Object pBar, int pValue){
		Scrollbar bar = (Scrollbar)pBar;
		// Setting the value in code fires no listener, so the adjustment event is dispatched by
		// hand with the same value.
		bar.setValue(pValue);
		bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, pValue));
	}

	private static void check(Object pBox){
		Checkbox box = (Checkbox)pBox;
		box.setState(! box.getState());
		box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	private Color painted(int pX, int pY){
		return Frames.paintedColor(tVideoPanel, pX, pY);
	}

	@Test
	public void zoomShowsScrollbarsAndScrollingPans(){
		List<?> videoBars = Frames.all(tVideoPanel, Scrollbar.class);
		assertFalse(((Scrollbar)videoBars.get(0)).isVisible());
		move(tBars.get(0), 20);
		assertEquals(2.0f, tVideoPanel.getZoomFactor(), 0f);
		assertTrue(((Scrollbar)videoBars.get(0)).isVisible());
		assertTrue(((Scrollbar)videoBars.get(1)).isVisible());
		// The frame's top left quarter is red and its right half blue; at twice the zoom,
		// scrolling the horizontal bar to 384 brings the blue half to the corner.
		assertTrue(painted(10, 10).getRed() > 200);
		move(videoBars.get(0), 384);
		assertTrue(painted(10, 10).getBlue() > 200);
		move(tBars.get(0), 10);
		assertFalse(((Scrollbar)videoBars.get(0)).isVisible());
	}

	@Test
	public void speedSetsThePlayDelay() throws Exception{
		move(tBars.get(1), 40);
		Object videoController = Frames.field(Frames.field(tApplet, "tCommonController"), "tVideoController");
		// A speed value of 40 gives a 500 ms delay; a stream file plays through
		// OldVideoController.
		assertEquals(500, ((OldVideoController)videoController).getPlayDelay());
	}

	@Test
	public void flipCheckboxesMirrorThePicture(){
		List<?> boxes = Frames.all(tApplet, Checkbox.class);
		assertTrue(painted(10, 10).getRed() > 200);
		check(boxes.get(0));
		// A horizontal flip brings the blue right half to the top left; undoing it and flipping
		// vertically brings the green bottom left quarter there instead.
		assertTrue(painted(10, 10).getBlue() > 200);
		check(boxes.get(0));
		check(boxes.get(1));
		assertTrue(painted(10, 10).getGreen() > 200);
	}

}
