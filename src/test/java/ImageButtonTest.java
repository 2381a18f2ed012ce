import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.Before;
import org.junit.Test;

public class ImageButtonTest {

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
		tButton.dispatchEvent(new MouseEvent(tButton, pId, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
	}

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
		tButton.processKeyEvent(new KeyEvent(tButton, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
		assertEquals(2, tActions);
	}

	@Test
	public void releaseOutsideOrWhileDisabledFiresNothing(){
		mouse(MouseEvent.MOUSE_ENTERED);
		mouse(MouseEvent.MOUSE_PRESSED);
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
		assertEquals(Color.black, painted(0, 0));
		assertEquals(Color.white, painted(14, 20));
		tButton.setEnabled(false);
		assertNotEquals(painted(14, 20), painted(15, 20));
	}

}
