/*
 * Plays a video stored as separate numbered JPEG files next to a base URL, one file per frame. The
 * constructor probes the server for the highest existing frame number. Every move then goes
 * through showFrameByIndex, which builds the file name, loads the image and pushes it to the video
 * and info panels. Playing starts a thread that steps one frame at a time with a delay, and
 * videoStop signals it, interrupts it and waits for it to clear tThread.
 */
import java.net.MalformedURLException;
import java.net.URL;

public class NewVideoController extends AbstractVideoController {

	private static final int INDEX_LENGTH = 10;
	private static final int tStartFrameIndex = 0;
	private static final int tMaxEndFrameIndex = 999999999;
	private static final int MIN_DELAY = 10;

	// Objects
	private URL tURL;
	private VideoPanel tVideoPanel;
	private InfoPanel tInfoPanel;

	// Variables
	private int tLastFrameIndex;
	private int tCurrentFrameIndex; // Last shown frame
	private int tPlayDelay;
	private VideoThread tThread;

	public void videoRewind(){
		showFrameByIndex(tStartFrameIndex);
	}

	public void videoForward(){
		showFrameByIndex(tLastFrameIndex);
	}

	public void videoPlayBackwards(){
		tThread = new VideoThread(){
			public final void run(){
				boolean found = false;
				runningFlag = true;
				// sleep clears the interrupt status when it throws, so the loop ends through
				// runningFlag, which videoStop clears before interrupting, or on reaching frame 0.
				while( runningFlag && !found && !isInterrupted() )
					try{
						videoStepBackwards();
						if( tCurrentFrameIndex == tStartFrameIndex )
							found = true;
						// The delay is raised to at least 10 ms, so a delay of 0 still sleeps
						// between frames.
						Thread.sleep(tPlayDelay < MIN_DELAY ? MIN_DELAY : tPlayDelay);
						Thread.yield();
					}catch(InterruptedException ex){
					}
				// Clearing the field tells videoStop that the thread has finished; a newer thread's
				// reference is kept.
				if( tThread == this )
					tThread = null;
			}
		};
		tThread.setPriority(Thread.NORM_PRIORITY);
		tThread.start();
	}

	public void videoPlayForwards(){
		tThread = new VideoThread(){
			public final void run(){
				boolean found = false;
				runningFlag = true;
				while( runningFlag && !found && !isInterrupted() )
					try{
						videoStepForwards();
						if( tCurrentFrameIndex == tLastFrameIndex )
							found = true;
						Thread.sleep(tPlayDelay < MIN_DELAY ? MIN_DELAY : tPlayDelay);
					}catch(InterruptedException ex){
					}
				if( tThread == this )
					tThread = null;
			}
		};
		tThread.setPriority(Thread.NORM_PRIORITY);
		tThread.start();
	}

	public void videoStepBackwards(){
		int stepTo = tCurrentFrameIndex - 1;
		stepTo = stepTo < tStartFrameIndex ? tStartFrameIndex : stepTo;
		showFrameByIndex(stepTo);
	}

	public void videoStepForwards(){
		int stepTo = tCurrentFrameIndex + 1;
		stepTo = stepTo > tLastFrameIndex ? tLastFrameIndex : stepTo;
		showFrameByIndex(stepTo);
	}

	public void videoStop(){
		try{
			// When no thread has been started or the last one has finished, tThread is null and
			// the resulting NullPointerException is ignored.
			tThread.stopThread();
			tThread.interrupt();
		}catch(NullPointerException ex){
		}
		int cnt = 0;
		// Polls every 10 ms, up to 500 times (about five seconds), for the play thread to null the
		// field. The field is cleared afterwards either way.
		while( tThread != null && cnt < 500 ){
			try{
				Thread.sleep(10);
				cnt++;
			}catch(InterruptedException ex){
			}
		}
		tThread = null;
	}

	public void videoSetPlayDelay(int pPlayDelay){
		tPlayDelay = pPlayDelay;
	}

	/**
	 * The index is recorded even when the frame fails to load, so stepping continues from the
	 * requested position.
	 */
	protected void showFrameByIndex(int pFrameToShow){
		String fileName = createIndexString(pFrameToShow);
		URL url = getUrl(fileName);
		TimedImage timedImage = TimedImageCreator.getTimedImage(url);
		showTimedImage(timedImage, fileName);
		tCurrentFrameIndex = pFrameToShow;
	}

	/**
	 * Synchronised so that the play thread and direct calls do not interleave their updates to the
	 * two panels.
	 */
	protected synchronized void showTimedImage(TimedImage pTimedImage, String pFileName){
		if( pTimedImage != null ){
			tVideoPanel.setImage(pTimedImage.getImage());
			tInfoPanel.showDate(pTimedImage.getTime(), pTimedImage.isDaylightSavingTime());
			tInfoPanel.showFileName(pFileName);
			tInfoPanel.showUserInfo(pTimedImage.getUserInfo());
		}else{
			tVideoPanel.setImage(null);
			tInfoPanel.showDate(null, false);
			tInfoPanel.showFileName(null);
			tInfoPanel.showUserInfo("");
		}
	}

	/**
	 * Left-pads the index to ten digits and adds the extension, e.g. 42 becomes 0000000042.jpg.
	 */
	private final String createIndexString(long pIndex){
		String fileName = "" + pIndex;
		while( fileName.length() < INDEX_LENGTH )
			fileName = "0" + fileName;
		fileName += ".jpg";
		return fileName;
	}

	private final URL getUrlForIndex(int pIndex){
		return getUrl(createIndexString(pIndex));
	}

	private final URL getUrl(String pFileName){
		URL url = null;
		if( tURL == null || pFileName == null )
			return url;
		try{
			url = new URL(tURL, pFileName);
		}catch(MalformedURLException ex){
			debug(ex);
			return url;
		}
		return url;
	}

	// Binary search for the highest frame index that exists on the server
	private final int findLastIndex(int pStartFrameIndex, int pMaxEndFrameIndex){
		// A frame counts as present when its content length is not UNDEFINED. Presence moves the
		// lower bound above the midpoint, and absence moves the upper bound below it; for the
		// range 0 to 999999999 the first probe is 499999999.
		int result = (pStartFrameIndex + pMaxEndFrameIndex) / 2;
		while( true ){
			URL url = getUrlForIndex(result);
			if( url == null )
				return UNDEFINED;
			if( CommonController.receiveContentLength(url) == UNDEFINED ){
				pMaxEndFrameIndex = result - 1;
			}else{
				pStartFrameIndex = result + 1;
			}
			if( pStartFrameIndex > pMaxEndFrameIndex )
				break;
			result = (pStartFrameIndex + pMaxEndFrameIndex) / 2;
		}
		// The loop ends with result at the last midpoint probed, which can be one past the last
		// frame, so it is checked once more and lowered by one if absent.
		URL url = getUrlForIndex(result);
		if( url != null )
			result = CommonController.receiveContentLength(url) == UNDEFINED ? result - 1 : result;
		return result;
	}

	public void debug(Object pInfo){
	}

	private final void initialize(){
		tURL = null;
		tVideoPanel = null;
		tInfoPanel = null;

		tLastFrameIndex = 0;
		tCurrentFrameIndex = 0;
		tPlayDelay = 0;
		tThread = null;
	}

	public NewVideoController(URL pURL,
		VideoPanel pVideoPanel, InfoPanel pInfoPanel){
		super();
		initialize();

		tURL = pURL;
		tVideoPanel = pVideoPanel;
		tInfoPanel = pInfoPanel;

		tCurrentFrameIndex = tStartFrameIndex;
		tLastFrameIndex = findLastIndex(tStartFrameIndex, tMaxEndFrameIndex);
	}

	class VideoThread extends Thread {

		protected volatile boolean runningFlag;

		public void stopThread(){
			runningFlag = false;
		}

		private final void initialize(){
			runningFlag = true;
		}

		VideoThread(){
			super();
			initialize();
		}

	}

}
