import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Waits for an image to be loaded, so that its width and height can be read.
 */
public class ImageUtilities {

	/**
	 * Returns when the image has loaded or failed; a null image returns at once.
	 */
	public static void waitForImage(Image pImage, Component pComponent){
		if( pImage == null )
			return;
		MediaTracker tracker = new MediaTracker(pComponent);
		tracker.addImage(pImage, 0);
		try{
			tracker.waitForID(0);
		}catch(InterruptedException ex){
		}
	}

}
