/** A public abstract class that defines the methods which any controller for a
    video stream must have. */

public abstract class AbstractVideoController  {
  
  /* ---------------------------------------------------------------------- */
  /*  C l a s s   c o n s t a n t s                                         */
  /* ---------------------------------------------------------------------- */
    
  public final static int UNDEFINED = -1;   // used as an undefined value

  
  /* ---------------------------------------------------------------------- */
  /*  M e t h o d s                                                         */
  /* ---------------------------------------------------------------------- */
 
  public void debug( Object o ) { };
  
  /** this method rewinds the video */
  public abstract void videoRewind();     // rewind the video

  /** this method forwards the video */
  public abstract void videoForward();    // forward the video

  /** this method plays backwards the video */
  public abstract void videoPlayBackwards();    // playbackwards the video

  /** this method plays forwards the video */
  public abstract void videoPlayForwards();    // playforwards the video

  /** this method steps backwards the video */
  public abstract void videoStepBackwards();   // step one picture backwards

  /** this method steps forwards the video */
  public abstract void videoStepForwards();    // step one picture forwards

  /** this method stops the video */
  public abstract void videoStop();    // stop the video

  /** this method sets the delay between two pictures displayed to millis */
  public abstract void videoSetPlayDelay( int millis );
  
}
