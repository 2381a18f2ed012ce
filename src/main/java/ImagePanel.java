/*
 * Displays one AWT image stretched to fill the panel, optionally mirrored on either axis. Setting
 * the image or a flip flag stores it and asks for a repaint. paint draws the stored image into an
 * off-screen image the size of the panel, then copies that to the screen, and update goes straight
 * to paint. The preferred size follows the image's own dimensions once they are known.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class ImagePanel extends Panel {

	// Flags
	protected boolean tFlipHorizontally;
	protected boolean tFlipVertically;

	// Objects
	protected Image tImage;

	private Image offScreenImage;
	private Graphics offScreenGraphics;

	public void setImage(Image pImage){
		tImage = pImage;
		ImageUtilities.waitForImage(tImage, this);
		repaint();
	}

	public void setFlipHorizontally(boolean pFlipHorizontally){
		tFlipHorizontally = pFlipHorizontally;
		repaint();
	}

	public void setFlipVertically(boolean pFlipVertically){
		tFlipVertically = pFlipVertically;
		repaint();
	}

	public boolean getFlipHorizontally(){
		return tFlipHorizontally;
	}

	public boolean getFlipVertically(){
		return tFlipVertically;
	}

	public void paint(Graphics g){
		if( tImage == null )
			super.paint(g);
		else{
			int imageWidth, imageHeight, componentWidth, componentHeight;
			// Width and height mark the far corner of the source rectangle, and a flip swaps the
			// corners on that axis; for example, a 320-pixel-wide image flipped horizontally is
			// read from x 320 back to 0, so it is drawn mirrored while still stretched across the
			// whole panel.
			imageWidth = tImage.getWidth(this);
			imageHeight = tImage.getHeight(this);
			componentWidth = getSize().width;
			componentHeight = getSize().height;

			// Create offscreen graphics
			if( offScreenImage == null || offScreenGraphics == null ){
				offScreenImage = createImage(componentWidth, componentHeight);
				offScreenGraphics = offScreenImage.getGraphics();
			}

			// Paint image to offscreen
			offScreenGraphics.drawImage(
				tImage,
				0, 0, componentWidth, componentHeight, 
				( tFlipHorizontally ? imageWidth : 0 ),
				( tFlipVertically ? imageHeight : 0 ),
				( tFlipHorizontally ? 0 : imageWidth ),
				( tFlipVertically ? 0 : imageHeight ),
				this
			);
			offScreenGraphics.dispose();
			// A disposed graphics context cannot be drawn on again
			offScreenGraphics = null;

			// Paint offscreen to screen
			g.drawImage(
				offScreenImage,
				0, 0, componentWidth, componentHeight,
				this
			);
		}
	}

	/**
	 * Calls paint directly instead of the inherited update, and paint covers the whole panel area
	 * from the off-screen copy.
	 */
	public void update(Graphics g){
		paint(g);
	}

	public Dimension getPreferredSize(){
		if( tImage == null )
			return super.getPreferredSize();
		else{
			int imageWidth, imageHeight;
			imageWidth = tImage.getWidth(this);
			imageHeight = tImage.getHeight(this);
			// getWidth and getHeight return -1 while the size is still unknown, and that is
			// clamped to 0 here.
			imageWidth = imageWidth >= 0 ? imageWidth : 0;
			imageHeight = imageHeight >= 0 ? imageHeight : 0;
			return new Dimension(imageWidth, imageHeight);
		}
	}

	private final void initialize(){
		tImage = null;
		tFlipHorizontally = false;
		tFlipVertically = false;
		offScreenImage = null;
		offScreenGraphics = null;
	}

	public ImagePanel(Image pImage){
		super();
		initialize();
		tImage = pImage;
		ImageUtilities.waitForImage(tImage, this);
		repaint();
	}

}
