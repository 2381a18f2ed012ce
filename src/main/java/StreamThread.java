/*
 * Runs playback on its own thread for an OldVideoController. A non-negative step plays forwards by
 * reading frames in sequence from a byte stream opened at a frame's offset, and a negative step
 * plays backwards by fetching frames by index. Step 0 is a separate pass that reads on from just
 * past the last known frame while showing progress, then shows the last frame. The loop ends when
 * stopThread clears the flag or a frame comes back null.
 */
import java.io.BufferedInputStream;

class StreamThread extends Thread
{
	/**
	 * The sign picks the direction and the size picks the stride; 0 selects the progress pass.
	 */
	private int				tPlayStep;
	/**
	 * Volatile so that a clear made from another thread is seen by the running loop.
	 */
	private volatile boolean		tStopFlag;
	private OldVideoController	tOldVideoController;

//===================================================================================	

	public void run() 
	{
	    	if (tPlayStep >= 0)  { playForwards(); }
		else			  { playBack();	   }
	}

//===================================================================================	

	public void playForwards()
	{
		if (tOldVideoController == null)	{ return; }
		
		// Step 0 reads every frame, so it advances by 1.
		int		step			= (tPlayStep == 0) ? 1 : tPlayStep;
		long		frameIndex	= 0;
		
	 	frameIndex = tOldVideoController.getIndexOfLastShownFrame() + step;
	 	if (tPlayStep == 0)
	 	{
	 	    frameIndex  = tOldVideoController.getLastFrameIndex() + 1;
	  	if (tOldVideoController != null)
	 	   {
	 		tOldVideoController.showProgress(true);
	 	}
	 	}
		
		long	offset		= tOldVideoController.getFrameOffSet(frameIndex);

		BufferedInputStream 	bufferedInputStream 	= tOldVideoController.getBufferedInputStream(offset);

		while(tStopFlag && (bufferedInputStream != null))
		{
			int			delay			= 0;
			TimedImage 	timedImage 	= null;
			
		    try
		    {
			    // Step 0 keeps delay 0, so that pass sleeps only the 5 ms floor.
			    if (tPlayStep != 0)	{ delay = tOldVideoController.getPlayDelay(); }
			    Thread.sleep((delay < 5) ? 5 : delay);
		
			    TimedImageStreamData	timedImageStreamData = tOldVideoController.getTimedImageStreamData(bufferedInputStream, frameIndex, offset);

				if (timedImageStreamData != null)
				{
					timedImage = timedImageStreamData.getTimedImage();
					offset += timedImageStreamData.getFrameSize();
				}
				tOldVideoController.setCurrentIndex(frameIndex);
				// Every frame is read to keep the offset in step, but only indices divisible by
				// the step are shown: with step 2 and last shown frame 11, reading starts at 13
				// and frames 14, 16 and so on appear.
				if ((tPlayStep != 0) && (frameIndex % step) == 0)
				{
					tOldVideoController.showTimedImage(timedImage, frameIndex);
				}
				else if (tPlayStep == 0)
				 {
				  	tOldVideoController.showProgress(frameIndex);
				} 
				frameIndex++;

				if (timedImage == null)		{ break; }
		    }
		    catch(InterruptedException e)	{}
			
			Thread.yield();
		}
 		// Runs after the progress pass however it ended, showing the last frame and turning
 		// progress off.
 		if ((tOldVideoController != null) && (tPlayStep == 0))
	        {
	        	TimedImage frame = tOldVideoController.getFrame(tOldVideoController.getLastFrameIndex());
	    		tOldVideoController.setCurrentIndex(tOldVideoController.getLastFrameIndex());
		  	tOldVideoController.showTimedImage(frame, tOldVideoController.getLastFrameIndex());
		  	tOldVideoController.showProgress(false);
	        }
	}

	public void playBack() 
	{
		while(tStopFlag && (tOldVideoController != null))
		{
			try
			{
				TimedImage timedImage = null;

				Thread.sleep(Math.max(5, tOldVideoController.getPlayDelay()));
				
				// The target is one step from the last shown frame, e.g. last shown 20 with step
				// -1 gives 19.
				timedImage	= tOldVideoController.getFrame(tOldVideoController.getIndexOfLastShownFrame() + tPlayStep);
				
				tOldVideoController.setCurrentIndex(tOldVideoController.getIndexOfLastShownFrame() + tPlayStep);

				tOldVideoController.showTimedImage(timedImage, tOldVideoController.getIndexOfLastShownFrame() + tPlayStep);
				if (timedImage == null)		{ break; }
			}
			catch(InterruptedException e)	{}

			Thread.yield();
		}
	}

//===================================================================================	

	public void stopThread()
	{
		// Does not interrupt; the loop exits at its next check, after the current sleep and read.
		tStopFlag = false;
	}

//===================================================================================	

	private final void initialize() 
	{
		tPlayStep				= 0;
		tStopFlag				= true;
		tOldVideoController	= null;
	}

//===================================================================================	

	public StreamThread(OldVideoController oldVideoController, int playStep)
	{
		initialize();
		
		tPlayStep = playStep;
		tOldVideoController = oldVideoController;
	}
}
