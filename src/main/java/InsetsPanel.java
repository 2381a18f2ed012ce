/*
 * A panel whose insets can be overridden; when none are set, or after null is set, the inherited
 * insets apply.
 */
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

public class InsetsPanel extends Panel {

	// Objects
	private Insets tInsets;

	/**
	 * The stored Insets object itself is returned, not a copy.
	 */
	public Insets getInsets(){
		return tInsets == null ? super.getInsets() : tInsets;
	}

	public void setInsets(Insets pInsets){
		tInsets = pInsets;
	}

	private final void initialize(){
		tInsets = null;
	}

	public InsetsPanel(){
		super();
		initialize();
	}

	public InsetsPanel(LayoutManager pLayoutManager){
		super(pLayoutManager);
		initialize();
	}
	
	public InsetsPanel(LayoutManager pLayoutManager, Insets pInsets){
		super(pLayoutManager);
		initialize();
		tInsets = pInsets;
	}

}
