/*
 * Writes single frames built by Frames to temporary files and reads them back with
 * TimedImageCreator.getTimedImage. The tests check the time, user info and daylight-saving flag it
 * takes from the comment payload, and that a missing file gives null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Date;
import org.junit.Test;

public class TimedImageCreatorTest {

	private static URL file(byte[] pData) throws Exception{
		File file = File.createTempFile("frame", ".jpg");
		Files.write(file.toPath(), pData);
		return file.toURI().toURL();
	}

	@Test
	public void singleFrameTakesDateAndUserInfoFromTheComment() throws Exception{
		TimedImage image = TimedImageCreator.getTimedImage(file(Frames.frame(7, "gate")));
		// The comment holds SECONDS + 7 as seconds, so the expected time is that number times 1000
		// milliseconds, and this layout reports no daylight saving.
		assertEquals(new Date((Frames.SECONDS + 7) * 1000L), image.getTime());
		assertEquals("gate", image.getUserInfo());
		assertFalse(image.isDaylightSavingTime());
	}

	@Test
	public void singleFrameHeaderGivesDaylightSavingFlagSecondsAndHundredths() throws Exception{
		TimedImage image = TimedImageCreator.getTimedImage(file(Frames.headerFrame(1, Frames.SECONDS, 25)));
		// 25 hundredths add 250 milliseconds; flag 1 gives daylight saving and flag 0 does not.
		assertEquals(new Date(Frames.SECONDS * 1000L + 250), image.getTime());
		assertTrue(image.isDaylightSavingTime());
		assertFalse(TimedImageCreator.getTimedImage(file(Frames.headerFrame(0, Frames.SECONDS, 0))).isDaylightSavingTime());
	}

	@Test
	public void missingFrameGivesNoImage() throws Exception{
		assertNull(TimedImageCreator.getTimedImage(new URL("file:/nonexistent/0000000000.jpg")));
	}

}
