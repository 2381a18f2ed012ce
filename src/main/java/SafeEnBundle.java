//==========================================================================================

public class SafeEnBundle implements SafeBundle
{
	/**
	 * English texts; each display text matches its key except zoom and speed, which are
	 * capitalized.
	 */
	private static final String [][] tContents =
	{
		{ "zoom",							"Zoom"								},
		{ "speed",							"Speed"								},
		{ "Flip",							"Flip"								},
		{ "Flip vertically",					"Flip vertically"						},
		{ "Flip horizontally",				"Flip horizontally"					}
	};

//===================================================================================	

	public String[][] getContents() 
	{
		// Hands back the same static array on every call.
		return tContents;
	}
}
