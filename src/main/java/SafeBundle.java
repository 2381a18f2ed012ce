//==========================================================================================

public interface SafeBundle
{
	/**
	 * Returns rows of two strings: a lookup key, then its localized display text.
	 */
	public abstract String [][] getContents();
}
