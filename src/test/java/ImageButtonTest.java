/*
 * Checks an ImageButton built around a 24x24 image and sized 28 by 40. Mouse, key and focus events
 * are sent to it directly, and it is painted into off-screen images. An action listener counts
 * fired actions in tActions, so each test can tell which clicks took effect. The only window is
 * the frame that the last test creates and never shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;

public class ImageButtonTest {

	/**
	 * Filled white in setUp; the checks at the button's centre, (14, 20), expect that white.
	 */
	private final BufferedImage tImage = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
	private final ImageButton tButton = new ImageButton(tImage);
	private int tActions;

	@Before
	public void setUp(){
		Graphics g = tImage.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 24, 24);
		tButton.setSize(28, 40);
		tButton.addActionListener(e -> tActions++);
	}

	private void mouse(int pId){
		// Every event lands at (5, 5), inside the 28x40 button, with the first mouse button held.
		tButton.dispatchEvent(new MouseEvent(tButton, pId, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
	}

	/**
	 * Paints into a fresh image of the button's size, so any pixel the button leaves unpainted
	 * reads as black.
	 */
	private Color painted(int pX, int pY){
		BufferedImage image = new BufferedImage(28, 40, BufferedImage.TYPE_INT_RGB);
		tButton.paint(image.getGraphics());
		return new Color(image.getRGB(pX, pY));
	}

	@Test
	public void clickInsideAndSpaceKeyFireTheAction(){
		mouse(MouseEvent.MOUSE_ENTERED);
		mouse(MouseEvent.MOUSE_PRESSED);
		mouse(MouseEvent.MOUSE_RELEASED);
		assertEquals(1, tActions);
		// processKeyEvent is called directly, without the button having focus, and the space key
		// alone fires the second action.
		tButton.processKeyEvent(new KeyEvent(tButton, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
		assertEquals(2, tActions);
	}

	@Test
	public void releaseOutsideOrWhileDisabledFiresNothing(){
		mouse(MouseEvent.MOUSE_ENTERED);
		mouse(MouseEvent.MOUSE_PRESSED);
		// Exiting before the release makes it a release outside the button; after
		// setEnabled(false), even a full enter, press and release fires nothing.
		mouse(MouseEvent.MOUSE_EXITED);
		mouse(MouseEvent.MOUSE_RELEASED);
		tButton.setEnabled(false);
		mouse(MouseEvent.MOUSE_ENTERED);
		mouse(MouseEvent.MOUSE_PRESSED);
		mouse(MouseEvent.MOUSE_RELEASED);
		assertEquals(0, tActions);
	}

	@Test
	public void pressedFocusAndDisabledLooks(){
		Color raised = painted(1, 1);
		mouse(MouseEvent.MOUSE_ENTERED);
		mouse(MouseEvent.MOUSE_PRESSED);
		assertNotEquals(raised, painted(1, 1));
		tButton.processFocusEvent(new FocusEvent(tButton, FocusEvent.FOCUS_GAINED));
		// Once focused, the corner (0, 0) is black and the centre still shows the white image;
		// once disabled, two neighbouring centre pixels differ, so the image is no longer drawn
		// plain white.
		assertEquals(Color.black, painted(0, 0));
		assertEquals(Color.white, painted(14, 20));
		tButton.setEnabled(false);
		assertNotEquals(painted(14, 20), painted(15, 20));
	}

	@Test
	public void aButtonIsSizedByItsImageWhileTheImageStillLoads() throws Exception{
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		ImageIO.write(tImage, "gif", gif);
		// Toolkit.createImage can return before the image is decoded; the expected 28 by 40 is the
		// image's 24 by 24 plus 4 in width and 16 in height.
		ImageButton button = new ImageButton(Toolkit.getDefaultToolkit().createImage(gif.toByteArray()));
		assertEquals(new Dimension(28, 40), button.getPreferredSize());
	}

	@Test
	public void aButtonMadeLargerAfterItsFirstPaintIsPaintedWhole(){
		Frame frame = new Frame();
		frame.add(tButton);
		// addNotify creates the peers of the frame and the button without making the frame
		// visible; dispose releases them at the end.
		frame.addNotify();
		tButton.setSize(10, 10);
		tButton.update(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
		tButton.setSize(28, 40);
		BufferedImage image = new BufferedImage(28, 40, BufferedImage.TYPE_INT_RGB);
		tButton.update(image.getGraphics());
		frame.dispose();
		// The centre pixel is white only if the second update painted the whole 28x40 area and not
		// just the 10x10 from the first paint.
		assertEquals(Color.white, new Color(image.getRGB(14, 20)));
	}

}
