/**
 * Holds a TimedImage with its offset and frame size as longs. initFields first clears all three
 * fields, then the constructor sets each one, and they are read back only through the getters.
 */
public class TimedImageStreamData
{
    TimedImage tTimedImage;
    long tOffSet;
    long tFrameSize;

    public long getOffSet()
    {
        return tOffSet;
    }

    public long getFrameSize()
    {
        return tFrameSize;
    }

    public TimedImage getTimedImage()
    {
        return tTimedImage;
    }

    private final void initFields()
    {
        tTimedImage = null;
        tOffSet = 0;
        tFrameSize = 0;
    }

    public TimedImageStreamData(TimedImage aTimedImage, long aOffSet, long aFrameSize)
    {
        initFields();
        tOffSet = aOffSet;
        tFrameSize = aFrameSize;
        tTimedImage = aTimedImage;
    }
}
