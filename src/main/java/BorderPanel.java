import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Draws a border of the given width, with an optional label set into the top edge. The insets
 * keep the children inside border, padding and label.
 */
public class BorderPanel extends InsetsPanel {

	// Constants
	public final static Font LABEL_FONT = new Font("SansSerif", Font.PLAIN, 12);

	// Objects
	private String tLabel;
	private Color tBorderColor;
	private Color tLabelColor;

	// Variables
	private int tBorderWidth;

	public void setBorderColor(Color pBorderColor){
		tBorderColor = pBorderColor;
		repaint();
	}

	public void setLabelColor(Color pLabelColor){
		tLabelColor = pLabelColor;
		repaint();
	}

	public void setPadding(int pTop, int pLeft, int pBottom, int pRight){
		// The label is as high as its font; the border sits at the middle of it.
		int top = tLabel == null ? tBorderWidth : Math.max(tBorderWidth, getFontMetrics(LABEL_FONT).getHeight());
		setInsets(new Insets(top + pTop, tBorderWidth + pLeft, tBorderWidth + pBottom, tBorderWidth + pRight));
	}

	public void paint(Graphics g){
		FontMetrics metrics = g.getFontMetrics(LABEL_FONT);
		int top = tLabel == null ? 0 : metrics.getHeight() / 2;
		g.setColor(tBorderColor);
		for( int i = 0; i < tBorderWidth; i++ )
			g.drawRect(i, top + i, getSize().width - 1 - 2 * i, getSize().height - 1 - top - 2 * i);
		if( tLabel != null ){
			g.setColor(getBackground());
			g.fillRect(6, 0, metrics.stringWidth(tLabel) + 4, metrics.getHeight());
			g.setColor(tLabelColor);
			g.setFont(LABEL_FONT);
			g.drawString(tLabel, 8, metrics.getAscent());
		}
		super.paint(g);
	}

	private final void initialize(){
		tLabel = null;
		tBorderColor = Color.black;
		tLabelColor = Color.black;
		tBorderWidth = 0;
	}

	public BorderPanel(int pBorderWidth){
		this(null, 0, pBorderWidth);
	}

	/**
	 * pPadding is the space between border and children on every side.
	 */
	public BorderPanel(String pLabel, int pPadding, int pBorderWidth){
		super();
		initialize();
		tLabel = pLabel;
		tBorderWidth = pBorderWidth;
		setPadding(pPadding, pPadding, pPadding, pPadding);
	}

}
