/*
 * Checks LanguageResource lookups: the language code matches in either case ("DE"), French and a
 * null code fall back to English, and an unknown or null key gives "Undefined".
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageResourceTest {

	@Test
	public void labelsFollowTheLanguageCodeWithEnglishForAnyOther(){
		assertEquals("Geschwindigkeit", new LanguageResource("DE").localize(LanguageResource.SPEED));
		assertEquals("Girar verticalmente", new LanguageResource("es").localize(LanguageResource.FLIP_VERTICALLY));
		assertEquals("Flip horizontally", new LanguageResource("fr").localize(LanguageResource.FLIP_HORIZONTALLY));
		assertEquals("Zoom", new LanguageResource(null).localize(LanguageResource.ZOOM));
	}

	@Test
	public void unknownOrMissingKeyIsUndefined(){
		assertEquals("Undefined", new LanguageResource("de").localize("brightness"));
		assertEquals("Undefined", new LanguageResource("de").localize(null));
	}

}
