/*
 * An AWT panel that shows one image in a fixed 384x288 viewport, scaled by a zoom factor and
 * optionally mirrored on either axis. setImage stores the image and its size under tLockObject,
 * and paint reads both under the same lock. setZoomFactor recomputes both scrollbar ranges from
 * that size and clamps the scroll offsets. The scrollbar listeners copy bar values into the offset
 * fields and repaint. paint maps the offsets and viewport back to a source rectangle of the image
 * and draws it through an offscreen buffer.
 */
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class VideoPanel extends Panel
{
    /**
     * Card names. Each card panel switches between an empty filler panel and its scrollbar, so
     * hiding a bar keeps its strip filled with the background colour.
     */
    public static final String SHOW_BAR_TRUE = "true";
    public static final String SHOW_BAR_FALSE = "false";
    /**
     * Static, so every instance shares it, and each constructor reloads it. setImage shows it when
     * given null.
     */
    private static Image tNoImage = null;
    /**
     * The horizontal card layout, its card panel, filler panel and bar; the four vertical fields
     * below mirror these.
     */
    private CardLayout tHorCardLayout;
    private Panel tHorCardPanel;
    private Panel tHorEmptyPanel;
    private Scrollbar tHorBar;
    private CardLayout tVerCardLayout;
    private Panel tVerCardPanel;
    private Panel tVerEmptyPanel;
    private Scrollbar tVerBar;
    // zoom management
    private float tZoomFactor;
    /**
     * Size of the source image in unzoomed pixels. It falls back to 384x288 when the image reports
     * a negative size.
     */
    private int tImageWidth;
    private int tImageHeight;
    // scroll management
    private int tHorizontalBarWidth;
    private int tHorizontalBarHeight;
    private int tVerticalBarWidth;
    private int tVerticalBarHeight;
    /**
     * Scroll offsets in zoomed pixels. paint divides them by the zoom factor to get source pixels.
     */
    private int tCurrentHorizontalBarValue;
    private int tCurrentVerticalBarValue;
    // lock management
    private Object tLockObject;
    /**
     * Viewport size. It is set only in initFields and is the bars' visible extent.
     */
    private int tVideoScreenWidth;
    private int tVideoScreenHeight;
    // image to store
    private Image tImage;
    // flip management
    protected boolean tFlipHorizontally;
    protected boolean tFlipVertically;

    /**
     * A factor of at most 1 resets the zoom to 1, zeroes both offsets and hides the bars. A larger
     * factor is applied only when an image is set. Both bars get new values in either case.
     */
    public void setZoomFactor(float aZoomFactor)
    {
        // These defaults (value 0, visible 1, range 0..0) are what the bars receive when neither
        // branch replaces them.
        int horValue = 0;
        int horVisible = 1;
        int horMin = 0;
        int horMax = 0;
        int verValue = 0;
        int verVisible = 1;
        int verMin = 0;
        int verMax = 0;

        if(aZoomFactor <= 1.0F)
        {
            tZoomFactor = 1.0F;
            tCurrentHorizontalBarValue = 0;
            tCurrentVerticalBarValue = 0;

            horValue = tCurrentHorizontalBarValue;
            verValue = tCurrentVerticalBarValue;

            tHorCardLayout.show(tHorCardPanel, SHOW_BAR_FALSE);
            tVerCardLayout.show(tVerCardPanel, SHOW_BAR_FALSE);
        }
        else if(tImage != null)
        {
            horValue = tCurrentHorizontalBarValue;
            verValue = tCurrentVerticalBarValue;

            tZoomFactor = aZoomFactor;

            horVisible = tVideoScreenWidth;
            verVisible = tVideoScreenHeight;

            // Example: a zoom of 2 on a 384x288 image gives 768x576, so the maximum is 768 with
            // 384 visible.
            int newImageWidth = (int)(tZoomFactor * tImageWidth);
            int newImageHeight = (int)(tZoomFactor * tImageHeight);

            // The maximum is never below the viewport, so max minus visible is never negative.
            horMax = (newImageWidth > tVideoScreenWidth) ? newImageWidth : tVideoScreenWidth;
            verMax = (newImageHeight > tVideoScreenHeight) ? newImageHeight : tVideoScreenHeight;

            // This keeps the offset reachable after zooming out. Example: an offset of 500 at zoom
            // 3 (maximum 1152) becomes 384 at zoom 2 (768 - 384).
            if(horValue > horMax - horVisible)
            {
                horValue = horMax - horVisible;
                tCurrentHorizontalBarValue = horValue;
            }

            if(verValue > verMax - verVisible)
            {
                verValue = verMax - verVisible;
                tCurrentVerticalBarValue = verValue;
            }

            // Both bars are shown or hidden together, even when only one axis overflows.
            if(horMax <= tVideoScreenWidth && verMax <= tVideoScreenHeight)
            {
                tHorCardLayout.show(tHorCardPanel, SHOW_BAR_FALSE);
                tVerCardLayout.show(tVerCardPanel, SHOW_BAR_FALSE);
            }
            else
            {
                tHorCardLayout.show(tHorCardPanel, SHOW_BAR_TRUE);
                tVerCardLayout.show(tVerCardPanel, SHOW_BAR_TRUE);
            }
        }

        tHorBar.setValues(horValue, horVisible, horMin, horMax);
        tVerBar.setValues(verValue, verVisible, verMin, verMax);

        repaint();
    }

    public float getZoomFactor()
    {
        return tZoomFactor;
    }

    /**
     * Waits for the image through ImageUtilities so that getWidth and getHeight can report a size.
     * This does not update the scrollbar ranges; those change only on the next setZoomFactor.
     */
    public void setImage(Image aImage)
    {
        // Holding the lock shared with paint keeps paint from seeing the new image with the old
        // size.
        synchronized(tLockObject)
        {
            tImage = (aImage != null) ? aImage : tNoImage;
            ImageUtilities.waitForImage(tImage, this);
            int newWidth = tImage.getWidth(this);
            int newHeight = tImage.getHeight(this);
            tImageWidth = (newWidth >= 0) ? newWidth : 384;
            tImageHeight = (newHeight >= 0) ? newHeight : 288;
        }

        repaint();
    }

    /**
     * Calls paint directly, skipping the default update's background clear. paint already fills
     * the whole viewport.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        synchronized(tLockObject)
        {
            if(tImage == null)
            {
                super.paint(g);
            }
            else
            {
                // Draws into an offscreen buffer the size of the viewport, prefilled with the
                // background colour, so g receives one finished image.
                Image newImage = createImage(tVideoScreenWidth, tVideoScreenHeight);
                Graphics ng = newImage.getGraphics();

                ng.setColor(SafeApplet.BACKGROUND_COLOR);
                ng.fillRect(0, 0, tVideoScreenWidth, tVideoScreenHeight);
                
                // Source rectangle: the scroll offsets and the viewport edges divided by the zoom.
                // Example: zoom 2 with a horizontal offset of 100 gives x1 = 50 and x2 = 242, so
                // 192 source pixels are stretched across 384.
                int x1 = (int)(tCurrentHorizontalBarValue / tZoomFactor);
                int y1 = (int)(tCurrentVerticalBarValue / tZoomFactor);
                int x2 = (int)((tVideoScreenWidth + tCurrentHorizontalBarValue) / tZoomFactor);
                int y2 = (int)((tVideoScreenHeight + tCurrentVerticalBarValue) / tZoomFactor);

                // Swapping the source corners on a flipped axis makes drawImage mirror the image
                // on that axis.
                ng.drawImage
                    (
                        tImage,
                        0,
                        0,
                        tVideoScreenWidth,
                        tVideoScreenHeight,
                        tFlipHorizontally ? x2 : x1,
                        tFlipVertically ? y2 : y1,
                        tFlipHorizontally ? x1 : x2,
                        tFlipVertically ? y1 : y2,
                        this
                    );

                ng.dispose();

                // Recomputes the zoomed size from the current image. The zoom is at least 1, so a
                // centring margin appears only for an image smaller than the viewport. Example: a
                // 200-pixel-wide image at zoom 1 gives a startImageX of (384 - 200) / 2 = 92.
                int newImageWidth = (int)(tZoomFactor * tImage.getWidth(this));
                int newImageHeight = (int)(tZoomFactor * tImage.getHeight(this));
                int startImageX = 0;

                if(newImageWidth < tVideoScreenWidth)
                {
                    startImageX = (tVideoScreenWidth - newImageWidth) / 2;
                }

                int startImageY = 0;

                if(newImageHeight < tVideoScreenHeight)
                {
                    startImageY = (tVideoScreenHeight - newImageHeight) / 2;
                }

                Image extractedImage = null;

                // Without flips, the image occupies the buffer's top-left newImageWidth x
                // newImageHeight area. That area is redrawn into a panel-sized image between the
                // margins, which centres it.
                if(startImageX != 0 || startImageY != 0)
                {
                    startImageX = tFlipHorizontally ? -startImageX : startImageX;
                    startImageY = tFlipVertically ? -startImageY : startImageY;
                    extractedImage = createImage(getSize().width, getSize().height);
                    Graphics eg = extractedImage.getGraphics();
                    eg.drawImage(
                                 newImage,
                                 startImageX,
                                 startImageY,
                                 getSize().width - startImageX,
                                 getSize().height - startImageY,
                                 0,
                                 0,
                                 newImageWidth,
                                 newImageHeight,
                                 this
                                );
                    eg.dispose();
                }

                // The buffer is drawn at the origin, scaled to the viewport size. The bars lie
                // outside this area.
                g.drawImage((extractedImage != null) ? extractedImage : newImage, 0, 0, tVideoScreenWidth, tVideoScreenHeight, this);
            }
        }
    }

    /**
     * Both flip setters repaint at once, because paint reads the flags on every call.
     */
    public void setFlipHorizontally(boolean aValue)
    {
        tFlipHorizontally = aValue;
        repaint();
    }

    public void setFlipVertically(boolean aValue)
    {
        tFlipVertically = aValue;
        repaint();
    }

    public boolean getFlipHorizontally()
    {
        return tFlipHorizontally;
    }

    public boolean getFlipVertically()
    {
        return tFlipVertically;
    }

    /**
     * The viewport plus one bar's thickness on each axis: 399x303 with the defaults.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension
                (
                    tVideoScreenWidth + tVerticalBarWidth,
                    tVideoScreenHeight + tHorizontalBarHeight
                );
    }

    public void debug(Object o)
    {
        // coloca tus instrucciones de debugging aki...
    }

    /**
     * Creates the bars with a range of 0..0. They get real ranges only from setZoomFactor.
     */
    private final void initFields()
    {
        tHorCardLayout = new CardLayout();
        tHorCardPanel = new Panel(tHorCardLayout);
        tHorEmptyPanel = new Panel();
        tHorBar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 0);
        tVerCardLayout = new CardLayout();
        tVerCardPanel = new Panel(tVerCardLayout);
        tVerEmptyPanel = new Panel();
        tVerBar = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 0);
        tZoomFactor = 1.0F;
        tImageWidth = 384;
        tImageHeight = 288;
        tHorizontalBarWidth = 384;
        tHorizontalBarHeight = 15;
        tVerticalBarWidth = 15;
        tVerticalBarHeight = 288;
        tCurrentHorizontalBarValue = 0;
        tCurrentVerticalBarValue = 0;
        tLockObject = new Object();
        tVideoScreenWidth = 384;
        tVideoScreenHeight = 288;
        tImage = null;
        tFlipHorizontally = false;
        tFlipVertically = false;
    }

    public VideoPanel()
    {
        this(null);
    }

    /**
     * The order matters. initFields creates the lock and components, tNoImage is loaded before
     * setImage so a null image has a fallback, and setImage runs before the bar strips are placed.
     */
    public VideoPanel(Image aInitialImage)
    {
        super(null);
        initFields();
        tNoImage = ImageLoader.loadImage(getClass(), "nocamera.gif", 50 * 1024);
        setImage(aInitialImage);
        setLayout(null);
        tVerEmptyPanel.setBackground(SafeApplet.BACKGROUND_COLOR);
        tHorEmptyPanel.setBackground(SafeApplet.BACKGROUND_COLOR);
        tVerCardPanel.setBackground(SafeApplet.BACKGROUND_COLOR);
        tHorCardPanel.setBackground(SafeApplet.BACKGROUND_COLOR);
        tVerBar.setBackground(SafeApplet.BACKGROUND_COLOR);
        tHorBar.setBackground(SafeApplet.BACKGROUND_COLOR);
        tVerBar.setForeground(SafeApplet.BACKGROUND_COLOR);
        tHorBar.setForeground(SafeApplet.BACKGROUND_COLOR);
        // The strips are placed using the image size that setImage just stored, not the viewport
        // size. An initial image of another size therefore shifts the bars.
        tHorCardPanel.setBounds(0, tImageHeight, tHorizontalBarWidth, tHorizontalBarHeight);
        tVerCardPanel.setBounds(tImageWidth, 0, tVerticalBarWidth, tVerticalBarHeight);
        add(tHorCardPanel);
        tHorCardPanel.add(tHorEmptyPanel, SHOW_BAR_FALSE);
        tHorCardPanel.add(tHorBar, SHOW_BAR_TRUE);
        add(tVerCardPanel);
        tVerCardPanel.add(tVerEmptyPanel, SHOW_BAR_FALSE);
        tVerCardPanel.add(tVerBar, SHOW_BAR_TRUE);

        // Both bars start hidden, matching the initial zoom of 1.
        tHorCardLayout.show(tHorCardPanel, SHOW_BAR_FALSE);
        tVerCardLayout.show(tVerCardPanel, SHOW_BAR_FALSE);

        // Each listener copies the bar's value into the offset that paint reads, then repaints.
        tHorBar.addAdjustmentListener
        (
            new AdjustmentListener()
            {
                public final void adjustmentValueChanged(AdjustmentEvent e)
                {
                    tCurrentHorizontalBarValue = tHorBar.getValue();
                    repaint();
                }
            }
        );

        tVerBar.addAdjustmentListener
        (
            new AdjustmentListener()
            {
                public final void adjustmentValueChanged(AdjustmentEvent e)
                {
                    tCurrentVerticalBarValue = tVerBar.getValue();
                    repaint();
                }
            }
        );
    }
}
