import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

//////////////////////////////////////////////////////////////////////////////
//
// CLASS   C o m m o n C o n t r o l l e r 
//
//////////////////////////////////////////////////////////////////////////////

/** This class is the one and only controller used for TeVi. */

public class CommonController {

	/* ---------------------------------------------------------------------- */
	/* C l a s s C o n s t a n t s */
	/* ---------------------------------------------------------------------- */

	/** some constants used in this class */
    public final static int STOP               =  0;   // stop video display
    /**
     * Command codes accepted by streamCommand; codes with no case here still stop the video.
     */
    public final static int REWIND             =  1;   // rewind video
    public final static int FORWARD            =  2;   // forward video
    public final static int STEP_FORWARD       =  3;   // stepforward video
    public final static int STEP_BACK          =  4;   // stepbackward video
    public final static int PLAY_FORWARD       =  5;   // playforward video
    public final static int PLAY_BACK          =  6;   // playbackward video
    public final static int FLIP_HORIZONTALLY_ON  =  7;   // flip disp. on
    public final static int FLIP_HORIZONTALLY_OFF  =  8;   // flip disp. off
    public final static int FLIP_VERTICALLY_ON = 9;   // flip disp. on
    public final static int FLIP_VERTICALLY_OFF = 10;   // flip disp. off

    /**
     * UNDEFINED and ERROR share -1, so a caller cannot tell them apart by value.
     */
    public final static int UNDEFINED          = -1;   // undefined value
    public final static int ERROR              = -1;
    
    
	/* ---------------------------------------------------------------------- */
	/* P r i v a t e M e m b e r V a r i a b l e s */
	/* ---------------------------------------------------------------------- */
    
    private AbstractVideoController tVideoController; // the one and only controller
    private VideoPanel tVideoPanel;             // the one and only panel
    
  	/* ---------------------------------------------------------------------- */
	/*                             M e t h o d s                              */
	/* ---------------------------------------------------------------------- */

    /** method for debuging.
     */
    public void debug( Object tObject ) {
           
	}

    /**
     * Every command first stops the video, including the flip commands and unknown codes, so
     * flipping the display also halts playback.
     */
    public void streamCommand( int cmd ) {
    
        // stop the video
        tVideoController.videoStop();

        // STOP has no case of its own; the videoStop call above handles it and it falls through to
        // default.
        switch ( cmd ) {

          case REWIND:
            tVideoController.videoRewind();   // rewind the video
            break;
          case FORWARD:
            tVideoController.videoForward();  // forward the video
            break;
          case STEP_FORWARD:
            tVideoController.videoStepForwards();
                // step one pic forwards
            break;
          case STEP_BACK:
            tVideoController.videoStepBackwards();
                // step one pic backwards
            break;
          case PLAY_FORWARD:
            tVideoController.videoPlayForwards();
                // display the video
            break;
          case PLAY_BACK:
            tVideoController.videoPlayBackwards();
                // display the video
            break;
          // Flip commands go to the panel, not to the video controller.
          case FLIP_HORIZONTALLY_ON:
            tVideoPanel.setFlipHorizontally(true);
                // flip the display on
            break;
          case FLIP_HORIZONTALLY_OFF:
            tVideoPanel.setFlipHorizontally(false);
                // flip the display off
            break;
          case FLIP_VERTICALLY_ON:
            tVideoPanel.setFlipVertically(true);
                // flip the display on
            break;
          case FLIP_VERTICALLY_OFF:
            tVideoPanel.setFlipVertically(false);
                // flip the display off
            break;
          default:
            break;
        }
    
    }

    
    /** sets the zoomfactor of the video to factor */
    public void setZoomFactor( float factor ) {
    
        // Zoom is handled by the panel alone; the controller is not told.
        tVideoPanel.setZoomFactor(factor);
        
    };

    
    /** sets the play delay to the videocontroller */
    public void setPlayDelay( int millis ) {
    
        tVideoController.videoSetPlayDelay(millis);
        
    };


    /* ---------------------------------------------------------------------- */
    /*  S t a t i c   M e t h o d s                                           */
    /* ---------------------------------------------------------------------- */

    /** receives the contentlength of the stream. the return value is
        UNDEFINED if the contentlength could not be determined. */
    public static long receiveContentLength( URL url ) {
    
        // Starts as UNDEFINED so a null url and an IOException both return -1.
        long videoLength = UNDEFINED;
    
        if ( url == null ) {
            return videoLength;
        };
        
        try {
            // URLConnection.getContentLength returns -1 when the length is unknown, which equals
            // UNDEFINED; that case takes the same path as an exception. The stream is closed
            // again, as only the length is needed.
            URLConnection connection = url.openConnection();
            videoLength =
                connection.getContentLength();
            connection.getInputStream().close();
        } catch( IOException e ) {
            // nothing ... return value = UNDEFINED
        };
        
        return videoLength;
        
    };


	/* ---------------------------------------------------------------------- */
	/*  C o n s t r u c t o r                                                 */
	/* ---------------------------------------------------------------------- */

    /** initialises the controller */
    private final void init() {

		// Both references stay null until the constructor's checks pass and the controller is
		// chosen.
		tVideoController = null;  // video controller : NULL
		tVideoPanel      = null;  // the videopanel : NULL
    
    };
      
    /** initialises the controller 
     * and sets up the video window. */
    public CommonController( URL url, VideoPanel videoPanel, InfoPanel infoPanel )
    throws IllegalArgumentException
    {
        
    	// initialise
        init();

        // verify the input parameters
        if ( url == null ) {
        	// All arguments are checked before any connection is opened.
        	throw new IllegalArgumentException( "url equals NULL" );
        };
        
        if ( videoPanel == null ) {
        	throw new IllegalArgumentException( "videoPanel equals NULL" );
        };

        if ( infoPanel == null ) {
        	throw new IllegalArgumentException( "infoPanel equals NULL" );
        };
        
        // copy the references to the member variables
        tVideoPanel = videoPanel;

		// creating a video controller for the remote source
        long streamSize  = receiveContentLength(url);

		// Got contentlength exception? Then there is no contentlength available,
		// so we take a NewVideoController();
        if ( streamSize == UNDEFINED ) {

            // No usable content length, so a controller is used that is not given a stream size.
            tVideoController = new NewVideoController( url, videoPanel, infoPanel );

		} else {

			// got a valid contentlength?
			// no exception --> connection and contentlength result is usable!

            tVideoController = new OldVideoController( url, videoPanel, infoPanel, streamSize );

		};

	 };


};

// end of class CommonController
