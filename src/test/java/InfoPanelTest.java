/*
 * Checks InfoPanel's progress and date labels, read through Frames.labels, where index 1 is
 * progress and index 2 is the date.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import org.junit.Test;

public class InfoPanelTest {

	private final InfoPanel tInfoPanel = new InfoPanel();

	@Test
	public void dateIsShownInGmtAndAnHourLaterWithDaylightSaving(){
		tInfoPanel.showDate(new Date(Frames.SECONDS * 1000L), false);
		// With the daylight-saving flag, the same instant is shown one hour later; a null date
		// empties the label.
		assertTrue(Frames.labels(tInfoPanel).get(2).contains("1:46:40"));
		tInfoPanel.showDate(new Date(Frames.SECONDS * 1000L), true);
		assertTrue(Frames.labels(tInfoPanel).get(2).contains("2:46:40"));
		tInfoPanel.showDate(null, false);
		assertEquals("", Frames.labels(tInfoPanel).get(2));
	}

	@Test
	public void progressIsClampedAndShownOnlyWhileEnabled(){
		// Before showProgress(true) nothing is displayed; after it, the label reads 100% for the
		// earlier 150, and -5 gives 0%.
		tInfoPanel.showProgress(150);
		assertEquals("", Frames.labels(tInfoPanel).get(1));
		tInfoPanel.showProgress(true);
		assertEquals("100%", Frames.labels(tInfoPanel).get(1));
		tInfoPanel.showProgress(-5);
		assertEquals("0%", Frames.labels(tInfoPanel).get(1));
	}

}
