/*
 * Starts SafeApplet two ways: as a program through main, with the stream given in the url system
 * property, and inside the host built by Frames.applet. It then checks the window, its panels, the
 * language of the labels and the parameter info. The first test installs a SecurityManager that
 * turns System.exit into an exception, so closing the window can be checked without ending the
 * test run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import org.junit.Test;

public class SafeAppletTest {

	@Test
	public void standaloneStartOpensTheWholeWindowAndClosingEndsTheProgram() throws Exception{
		File stream = Frames.streamFile(3);
		// The stream's file URL is passed as the url system property before main runs.
		System.setProperty("url", stream.toURI().toURL().toString());
		SafeApplet.main(new String[0]);
		Frame frame = null;
		for( Frame f : Frame.getFrames() )
			if( f.getTitle().equals(SafeApplet.VERSION_STRING) )
				frame = f;
		assertTrue(frame.isShowing());
		SafeApplet applet = (SafeApplet)frame.getComponent(0);
		// The standalone applet measures 591 by 399; its panels 0 to 3 are video, info, stream
		// control and right control, and seven ImageButtons lie below it.
		assertEquals(591, applet.getWidth());
		assertEquals(399, applet.getHeight());
		Component[] panels = applet.getComponents();
		assertTrue(panels[0] instanceof VideoPanel);
		assertTrue(panels[2] instanceof StreamControlPanel);
		assertTrue(panels[3] instanceof RightControlPanel);
		assertEquals(7, Frames.all(applet, ImageButton.class).size());
		assertEquals(Frames.date(0), Frames.labels((InfoPanel)panels[1]).get(2));

		// checkPermission allows everything, so only checkExit throws, and its message carries the
		// exit status, which must be 0.
		System.setSecurityManager(new SecurityManager(){
			public void checkPermission(Permission pPermission){ }
			public void checkExit(int pStatus){ throw new SecurityException("exit " + pStatus); }
		});
		try{
			for( WindowListener listener : frame.getWindowListeners() )
				listener.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			fail("closing the window did not end the program");
		}catch(SecurityException ex){
			assertEquals("exit 0", ex.getMessage());
		}finally{
			// Removing the manager in finally restores normal exits for later tests, whether or
			// not the assertion failed.
			System.setSecurityManager(null);
			frame.dispose();
		}
	}

	@Test
	public void appletHostResolvesUrlAgainstCodeBaseAndTakesTheLanguage() throws Exception{
		SafeApplet applet = Frames.applet(Frames.streamFile(2), "de");
		applet.init();
		applet.start();
		InfoPanel infoPanel = (InfoPanel)applet.getComponent(1);
		assertEquals(Frames.date(0), Frames.labels(infoPanel).get(2));
		assertEquals("horizontal drehen", ((Checkbox)Frames.all(applet, Checkbox.class).get(0)).getLabel());
		assertEquals("vertikal drehen", ((Checkbox)Frames.all(applet, Checkbox.class).get(1)).getLabel());
		assertNotNull(applet.getAppletInfo());
		// getParameterInfo lists url first and language second.
		assertEquals(Arrays.asList("url", "language"), Arrays.asList(applet.getParameterInfo()[0][0], applet.getParameterInfo()[1][0]));
		applet.stop();
	}

}
