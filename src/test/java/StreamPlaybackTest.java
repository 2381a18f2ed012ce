/*
 * Plays a five-frame multipart stream file through CommonController and checks which frame the
 * InfoPanel's date label shows after steps, rewinds, plays and forward. The InfoPanel is
 * subclassed to record every percentage passed to showProgress, in order. Each test starts from a
 * rewound controller; the last test replaces it with one reading from a running CameraServer, so
 * frames can be deleted while the stream is in use.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/**
 * Stream mode: a file: URL has a length, so CommonController plays it with OldVideoController.
 */
public class StreamPlaybackTest {

	private final List<Integer> tProgress = new ArrayList<Integer>();
	private InfoPanel tInfoPanel;
	private CommonController tController;

	@Before
	public void setUp() throws Exception{
		tInfoPanel = new InfoPanel(){
			public void showProgress(int pPercentage){
				tProgress.add(pPercentage);
				super.showProgress(pPercentage);
			}
		};
		tController = new CommonController(Frames.streamFile(5).toURI().toURL(), new VideoPanel(), tInfoPanel);
		tController.streamCommand(CommonController.REWIND);
	}

	private String date(){
		return Frames.labels(tInfoPanel).get(2);
	}

	@Test
	public void rewindAndStepsShowTheirFrames(){
		assertEquals(Frames.date(0), date());
		tController.streamCommand(CommonController.STEP_FORWARD);
		tController.streamCommand(CommonController.STEP_FORWARD);
		assertEquals(Frames.date(2), date());
		tController.streamCommand(CommonController.STEP_BACK);
		assertEquals(Frames.date(1), date());
		tController.streamCommand(CommonController.REWIND);
		assertEquals(Frames.date(0), date());
	}

	@Test
	public void playForwardsAndBackwardsRunPastTheirEnds() throws Exception{
		tController.streamCommand(CommonController.PLAY_FORWARD);
		// In stream mode, play runs past the last frame and leaves the date label empty; a step
		// back then shows frame 4 again. The same holds backwards past frame 0.
		assertTrue(Frames.waitForDate(tInfoPanel, ""));
		tController.streamCommand(CommonController.STEP_BACK);
		assertEquals(Frames.date(4), date());
		tController.streamCommand(CommonController.PLAY_BACK);
		assertTrue(Frames.waitForDate(tInfoPanel, ""));
		tController.streamCommand(CommonController.STEP_FORWARD);
		assertEquals(Frames.date(0), date());
	}

	@Test
	public void forwardReadsToTheEndWithProgressAndShowsTheLastFrame() throws Exception{
		tController.streamCommand(CommonController.FORWARD);
		assertTrue(Frames.waitForDate(tInfoPanel, Frames.date(4)));
		Thread.sleep(200);	// the progress is hidden just after the last frame is shown
		// Five frames give steps of 20 percent from 0 to 100, with 100 recorded twice, and the
		// progress label is empty afterwards.
		assertEquals(Arrays.asList(0, 20, 40, 60, 80, 100, 100), tProgress);
		assertEquals("", Frames.labels(tInfoPanel).get(1));
	}

	/** At 300 ms a frame, pFrom still shows after 150 ms, then pTo; a stop keeps pTo. */
	private void playOneFrameAndStop(int pCommand, int pFrom, int pTo) throws Exception{
		tController.streamCommand(pCommand);
		// 150 ms is half the 300 ms delay the caller sets, so the starting frame still shows; the
		// 700 ms after STOP is more than two delays.
		Thread.sleep(150);
		assertEquals(Frames.date(pFrom), date());
		assertTrue(Frames.waitForDate(tInfoPanel, Frames.date(pTo)));
		tController.streamCommand(CommonController.STOP);
		Thread.sleep(700);
		assertEquals(Frames.date(pTo), date());
	}

	@Test
	public void stopHaltsPlayingAtTheSetSpeedBothWays() throws Exception{
		tController.setPlayDelay(300);
		playOneFrameAndStop(CommonController.PLAY_FORWARD, 0, 1);
		// Backward play starts where forward play stopped, at frame 1, and stops at frame 0.
		playOneFrameAndStop(CommonController.PLAY_BACK, 1, 0);
	}

	/**
	 * The timeout fails the test if the commands here do not return within ten seconds.
	 */
	@Test(timeout = 10000)
	public void aFrameBeyondTheEndOfAStreamThatGotShorterShowsNothing() throws Exception{
		File folder = Frames.folder(4);
		// CameraServer rebuilds /stream from the numbered frames present at each request, stopping
		// at the first missing index.
		tController = new CommonController(new URL(Frames.server(folder), "stream"), new VideoPanel(), tInfoPanel);
		tController.streamCommand(CommonController.REWIND);
		for( int i = 0; i < 3; i++ )
			tController.streamCommand(CommonController.STEP_FORWARD);
		assertEquals(Frames.date(3), date());
		// With frames 1 to 3 deleted, /stream holds only frame 0, so stepping back to index 2
		// finds no frame and the date label empties.
		for( int i = 1; i < 4; i++ )
			new File(folder, String.format("%010d.jpg", i)).delete();
		tController.streamCommand(CommonController.STEP_BACK);
		assertEquals("", date());
	}

}
