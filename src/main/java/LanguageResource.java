/**
 * Maps text keys to words in the chosen language. The constructor lower-cases the code and treats
 * null as English. Each localize call builds a fresh bundle for that code and scans its key/value
 * pairs for the key.
 */
public class LanguageResource {

	public static final String ZOOM = "zoom";
	public static final String SPEED = "speed";

	public static final String FLIP = "Flip";
	public static final String FLIP_VERTICALLY = "Flip vertically";
	public static final String FLIP_HORIZONTALLY = "Flip horizontally";

	private static final String UNDEFINED = "Undefined";

	private String tLanguageCode;

	/**
	 * A null key, a missing key or a null bundle gives "Undefined". The first matching pair wins.
	 */
	public String localize(String pKey){
		SafeBundle fResultBundle = getBundle();
		if( fResultBundle == null || pKey == null )
			return UNDEFINED;
		String[][] contents = fResultBundle.getContents();
		String[] entry = null;
		for( int i = 0; contents != null && i < contents.length; i++ ){
			entry = contents[i];
			if( entry != null && entry[0] != null && entry[0].equals(pKey) )
				return entry[1];
		}
		return UNDEFINED;
	}

	public SafeBundle getBundle(){
		SafeBundle result = null;
		// Only "es" and "de" are recognised, and any other code falls back to English.
		if( tLanguageCode.equals("es") )
			result = new SafeEsBundle();
		else if( tLanguageCode.equals("de") )
			result = new SafeDeBundle();
		else
		result = new SafeEnBundle();
		return result;
	}

	private final void initialize(){
		tLanguageCode = "en";
	}

	public LanguageResource(String pLanguageCode){
		super();
		initialize();
		tLanguageCode = pLanguageCode == null ? "en" : pLanguageCode;
		tLanguageCode = tLanguageCode.toLowerCase();
	}

}
