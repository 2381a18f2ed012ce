//==========================================================================================

public class SafeEsBundle implements SafeBundle
{
	/**
	 * Spanish texts, keyed exactly as in the German and English bundles.
	 */
	private static final String [][] tContents =
	{
		{ "zoom",							"Zumbar"								},
		{ "speed",							"Velocidad"							},
		{ "Flip",							"Girar"								},
		{ "Flip vertically",					"Girar verticalmente"					},
		{ "Flip horizontally",				"Girar horizontalmente"				}
	};

//===================================================================================	

	public String[][] getContents() 
	{
		// Returns the shared static array, not a copy.
		return tContents;
	}
}
