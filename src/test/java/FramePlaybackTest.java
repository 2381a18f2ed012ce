/*
 * Drives a CommonController over five numbered frames that CameraServer serves over HTTP, and
 * checks which frame is shown by reading the InfoPanel's label texts through Frames.labels. The
 * server starts once for the whole class. Each test builds its own controller, rewound to frame 0,
 * that writes into the test's own InfoPanel. The timed tests depend on sleeps and on
 * Frames.waitForDate, which polls for up to five seconds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Frame mode: the stand-in gives no length for its root, so CommonController plays the numbered
 * frames below it with NewVideoController.
 */
public class FramePlaybackTest {

	/**
	 * Static so that the one server started in startServer serves every test; the URL is the
	 * server's root, with no file name.
	 */
	private static URL tURL;
	private InfoPanel tInfoPanel = new InfoPanel();

	@BeforeClass
	public static void startServer() throws Exception{
		tURL = Frames.server(Frames.folder(5));
	}

	/**
	 * Rewinds before returning, so every test begins its checks at frame 0.
	 */
	private CommonController controller(){
		CommonController controller = new CommonController(tURL, new VideoPanel(), tInfoPanel);
		controller.streamCommand(CommonController.REWIND);
		return controller;
	}

	@Test
	public void findsTheLastFrameAndShowsFileNameDateAndUserInfo(){
		CommonController controller = controller();
		// The labels are file name, progress, date and user info; progress stays empty here, and
		// the user info is the "camera N" text that Frames.folder writes into frame N.
		assertEquals(Arrays.asList("0000000000.jpg", "", Frames.date(0), "camera 0"), Frames.labels(tInfoPanel));
		controller.streamCommand(CommonController.FORWARD);
		assertEquals(Arrays.asList("0000000004.jpg", "", Frames.date(4), "camera 4"), Frames.labels(tInfoPanel));
		// Stepping forward on frame 4 keeps frame 4, and stepping back on frame 0 keeps frame 0,
		// so frame mode stops at both ends.
		controller.streamCommand(CommonController.STEP_FORWARD);
		assertEquals("0000000004.jpg", Frames.labels(tInfoPanel).get(0));
		controller.streamCommand(CommonController.STEP_BACK);
		assertEquals("0000000003.jpg", Frames.labels(tInfoPanel).get(0));
		controller.streamCommand(CommonController.REWIND);
		controller.streamCommand(CommonController.STEP_BACK);
		assertEquals("0000000000.jpg", Frames.labels(tInfoPanel).get(0));
	}

	@Test
	public void playForwardsAndBackwardsStopAtTheEnds() throws Exception{
		CommonController controller = controller();
		controller.streamCommand(CommonController.PLAY_FORWARD);
		// Play runs on another thread, so the test polls for the end frame instead of checking at
		// once.
		assertTrue(Frames.waitForDate(tInfoPanel, Frames.date(4)));
		controller.streamCommand(CommonController.PLAY_BACK);
		assertTrue(Frames.waitForDate(tInfoPanel, Frames.date(0)));
	}

	@Test
	public void stopHaltsPlayingAtTheSetSpeed() throws Exception{
		CommonController controller = controller();
		// At 300 ms a frame, frame 1 shows within 150 ms of the start and frame 2 after one more
		// delay; the 700 ms after STOP spans more than two delays, so any further step would have
		// shown.
		controller.setPlayDelay(300);
		controller.streamCommand(CommonController.PLAY_FORWARD);
		Thread.sleep(150);
		assertEquals(Frames.date(1), Frames.labels(tInfoPanel).get(2));
		assertTrue(Frames.waitForDate(tInfoPanel, Frames.date(2)));
		controller.streamCommand(CommonController.STOP);
		Thread.sleep(700);
		assertEquals(Frames.date(2), Frames.labels(tInfoPanel).get(2));
	}

	@Test
	public void stopStillHaltsPlayingAfterAFrameOutlastedTheLastStop() throws Exception{
		CommonController controller = controller();
		controller.setPlayDelay(500);
		// Frames.field reads the private field by reflection, so the lock is taken on the video
		// controller object itself, and both PLAY_FORWARD commands are issued while it is held.
		synchronized( Frames.field(controller, "tVideoController") ){	// frame 1 takes longer to show than stop waits
			controller.streamCommand(CommonController.PLAY_FORWARD);
			Thread.sleep(100);
			controller.streamCommand(CommonController.PLAY_FORWARD);
		}
		Thread.sleep(800);	// the first thread ends after its delay
		controller.streamCommand(CommonController.STOP);
		Thread.sleep(2000);
		// About 2.9 seconds pass after the first PLAY_FORWARD, more than the four 500 ms steps
		// from frame 0 to frame 4, so frame 4 would show if STOP had left any play running.
		assertNotEquals(Frames.date(4), Frames.labels(tInfoPanel).get(2));
	}

}
