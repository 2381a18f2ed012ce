/*
 * Plays a video delivered as one stream of frames at a single URL, reading each frame by reopening
 * the URL and skipping to its byte offset. tFrameOffSets is learned as frames are read. Frame 0
 * starts at offset 0, and each frame read at offset o records o plus its size as the start of the
 * next. Stepping and rewinding read frames directly, while playing and videoForward start a
 * StreamThread with a state of 1, -1 or 0.
 */
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

public class OldVideoController extends AbstractVideoController {

	// Objects
	private URL tURL;
	private VideoPanel tVideoPanel;
	private InfoPanel tInfoPanel;
	private Hashtable tFrameOffSets;

	// Variables
	/**
	 * Number of the frame, that was show last.
	 * If -1, before first frame is shown.
	 */
	private long tIndexOfLastShownFrame;

	/**
	 * Number of the last frame, that was read.
	 */
	private long tLastFrameIndex;
	private boolean tEOFFound;

	private StreamThread tStreamThread;
	private long tContentLength;
	private int  tVideoPlayDelay;

	public void videoRewind(){
		TimedImage timedImage = getFrame(0);
		setCurrentIndex(0);
		showTimedImage(timedImage, 0);
	}

	public void videoForward(){
		startStreamThread(0);
	}

	public void videoPlayBackwards(){
		startStreamThread(-1);
	}

	public void videoPlayForwards(){
		startStreamThread(1);
	}

	public void videoStepBackwards(){
		TimedImage timedImage = getFrame(tIndexOfLastShownFrame - 1);
		setCurrentIndex(tIndexOfLastShownFrame - 1);
		showTimedImage(timedImage, tIndexOfLastShownFrame - 1);
	}

	public void videoStepForwards(){
		TimedImage timedImage = getFrame(tIndexOfLastShownFrame + 1);
		setCurrentIndex(tIndexOfLastShownFrame + 1);
		showTimedImage(timedImage, tIndexOfLastShownFrame + 1);
	}

	public void videoStop(){
		stop();
	}

	public void videoSetPlayDelay(int pPlayDelay){
		tVideoPlayDelay = pPlayDelay;
	}

	public int getPlayDelay(){
		return tVideoPlayDelay;
	}

	private final void startStreamThread(int pState){
		tStreamThread = new StreamThread(this, pState);
		tStreamThread.setPriority(Thread.NORM_PRIORITY);
		tStreamThread.start();
	}

	/**
	 * The field is cleared before the interrupt, so the stopped thread can no longer be reached
	 * through it.
	 */
	private final void stop(){
		if( tStreamThread != null ){
			tStreamThread.stopThread();
			StreamThread localThread = tStreamThread;
			tStreamThread = null;
			localThread.interrupt();
		}
	}

	protected void closeStream(InputStream pStream){
		if( pStream == null )
			return;
		try{
			pStream.close();
		}catch(IOException ex){
		}
	}

	/**
	 * Sets the index of the last requested frame
	 */
	protected void setCurrentIndex(long pNewIndex){
		// Negative indices pin to -1, meaning before the first frame. Once the end of the stream
		// is known, indices past the last frame read pin to one past it.
		if( pNewIndex < 0 )
			tIndexOfLastShownFrame = -1;
		else if( pNewIndex > tLastFrameIndex && tEOFFound )
			tIndexOfLastShownFrame = tLastFrameIndex + 1;
		else
			tIndexOfLastShownFrame = pNewIndex;
	}

	/**
	 * Shows the frame object in the video panel
	 * and it's date in the info panel.
	 */
	protected void showTimedImage(TimedImage pTimedImage, long pFrameIndex){
		if( pTimedImage != null ){
			tVideoPanel.setImage(pTimedImage.getImage());
			tInfoPanel.showDate(pTimedImage.getTime(), pTimedImage.isDaylightSavingTime());
		}else{
			tVideoPanel.setImage(null);
			tInfoPanel.showDate(null, false);
		}
	}

	/**
	 * Shows the progress of the download of the video stream.
	 */
	protected void showProgress(boolean pShow){
		tInfoPanel.showProgress(pShow);
	}

	/**
	 * Shows the progress of the download of the video stream.
	 */
	protected void showProgress(long pFrameIndex){
		// A zero content length skips the percentage, which avoids dividing by zero. For example,
		// offset 250000 of 1000000 bytes gives 25, and an unknown offset of -1 truncates to 0.
		if( tContentLength != 0 ){
			long offSet = getFrameOffSet(pFrameIndex);
			int value = (int)(offSet * 100L / tContentLength);
			tVideoPanel.setImage(null);
			tInfoPanel.showProgress(value);
		}
		tInfoPanel.showDate(null, false);
	}

	/**
	 * Gets the frame at pIndex.
	 */
	protected TimedImage getFrame(long pIndex){
		if( pIndex < 0 )
			return null;
		// Frame 0 needs no offset entry. Any other frame is unreachable here until the frame
		// before it has been read, and until then this returns null.
		if( pIndex > tLastFrameIndex && tEOFFound )
			return null;
		if( ! tFrameOffSets.containsKey(new Long(pIndex)) && pIndex != 0 )
			return null;
		long indexOffset = 0;
		if( pIndex != 0 )
			indexOffset = getFrameOffSet(pIndex);
		BufferedInputStream stream = getBufferedInputStream(indexOffset);
		// The parser receives a stream already positioned at the frame's first byte, and the
		// stream is closed after parsing.
		TimedImageStreamData tisd = getTimedImageStreamData(stream, pIndex, indexOffset);
		closeStream(stream);
		return tisd == null ? null : tisd.getTimedImage();
	}

	protected TimedImageStreamData getTimedImageStreamData(BufferedInputStream pStream, long pIndex, long pIndexOffset){
		if( pStream == null )
			return null;
		TimedImageStreamData tisd = TimedImageCreator.getTimedImageStreamData(pStream);
		// A failed parse is treated as the end of the video.
		if( tisd == null ){
			tEOFFound = true;
			closeStream(pStream);
			return null;
		}
		Long key = new Long(pIndex + 1);
		// The first offset recorded for a frame is kept, so reading a frame again never changes
		// it.
		if( ! tFrameOffSets.containsKey(key) )
			tFrameOffSets.put(key, new Long(pIndexOffset + tisd.getFrameSize()));
		// tLastFrameIndex only grows, tracking the furthest frame read so far.
		if( pIndex > tLastFrameIndex )
			tLastFrameIndex = pIndex;
		return tisd;
	}

	protected long getFrameOffSet(long pIndex){
		long result = -1;
		Object o = tFrameOffSets.get(new Long(pIndex));
		if( o instanceof Long )
			result = ((Long)o).longValue();
		return result;
	}

	protected long getIndexOfLastShownFrame(){
		return tIndexOfLastShownFrame;
	}

	protected long getLastFrameIndex(){
		return tLastFrameIndex;
	}

	protected BufferedInputStream getBufferedInputStream(long pOffset){
		if( tURL == null )
			return null;
		InputStream answer = null;
		BufferedInputStream filter = null;
		try{
			answer = tURL.openConnection().getInputStream();
			filter = new BufferedInputStream(answer);
			// skip can move fewer bytes than asked, so it repeats until the whole offset is
			// consumed.
			while( pOffset > 0 ){
				long delta = filter.skip(pOffset);
				// skip gives 0, not -1, at the end of the stream.
				if( delta <= 0 ){
					tEOFFound = true;
					closeStream(filter);
					return null;
				}else{
					pOffset -= delta;
				}
			}
		}catch(IOException ex){
			debug(ex);
			closeStream(filter);
			return null;
		}
		return filter;
	}

	public void debug(Object pObj){
	}

	private final void initialize(){
		tURL = null;
		tVideoPanel = null;
		tInfoPanel = null;
		tFrameOffSets = new Hashtable();
		tIndexOfLastShownFrame = -1;
		tLastFrameIndex = -1;
		tEOFFound = false;
		tStreamThread = null;
		tContentLength = 0;
		tVideoPlayDelay = 0;
	}

	public OldVideoController(URL pURL, VideoPanel pVideoPanel, InfoPanel pInfoPanel, long pContentLength){
		super();
		initialize();
		tURL = pURL;
		tVideoPanel = pVideoPanel;
		tInfoPanel = pInfoPanel;
		tContentLength = pContentLength;
	}

}
