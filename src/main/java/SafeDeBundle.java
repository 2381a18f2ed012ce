//==========================================================================================

public class SafeDeBundle implements SafeBundle
{
	/**
	 * German texts; each row is a key followed by its display text, using the same keys as the
	 * other bundles.
	 */
	private static final String [][] tContents =
	{
		{ "zoom",							"Zoom"								},
		{ "speed",							"Geschwindigkeit"						},
		{ "Flip",							"Drehen"								},
		{ "Flip vertically",					"vertikal drehen"						},
		{ "Flip horizontally",				"horizontal drehen"					}
	};

//===================================================================================	

	public String[][] getContents() 
	{
		// Returns the shared static array itself.
		return tContents;
	}
}
