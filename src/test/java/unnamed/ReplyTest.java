/*
 * Tests ResponseDecoder on its own, then the ad page's fetching of a top ad and a bottom ad as the
 * data file changes. A reply is Base64 text whose fields are split by '~'. The ad service reads
 * adservice.data on every call, so setting that property in the middle of a test changes the next
 * answer, and @After clears it for the tests that follow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;

import app.Phone;

public class ReplyTest {

    @After
    public void defaultData() {
        System.clearProperty("adservice.data");
    }

    @Test
    public void theDecoderUndoesTheWireEncodingAndRefusesWhatIsNotIt() throws Exception {
        String reply = "Grüße~http://localhost/ads/7~7";
        // A round trip through UTF-8 and Base64 keeps non-ASCII letters and the '~' separators
        // intact.
        assertEquals(reply, ResponseDecoder.decode(Base64.getEncoder().encodeToString(reply.getBytes("UTF-8"))));
        assertEquals("ab", ResponseDecoder.decode("YWI="));
        assertNull(ResponseDecoder.decode(null));
        try {
            // '~' is not a Base64 character, so decode throws IOException instead of returning
            // text.
            ResponseDecoder.decode("a~b");
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void anAdReplyNeedsItsThreeFieldsAndAFailedCallKeepsTheLastAd() throws Exception {
        Phone.start();
        // Phone.start alone, without registering, already creates the engine's AdCanvas.
        AdCanvas page = AdManager.engine.screen;
        AdCanvas.fetchTopAd(page);
        AdCanvas.fetchBottomAd(page);
        assertEquals("Word Quest, free today", Phone.get(page, "topText"));
        // The top ad has text only, so topImage stays null, while the bottom ad carries an image.
        assertNull(Phone.get(page, "topImage"));
        assertTrue(((String) Phone.get(page, "topLink")).endsWith("/ads/102"));
        assertEquals("102", Phone.get(page, "topCode"));
        assertNotNull(Phone.get(page, "bottomImage"));
        assertEquals("103", Phone.get(page, "bottomCode"));

        System.setProperty("adservice.data", "src/test/resources/no-ads.txt");
        AdCanvas.fetchTopAd(page); // "a~b": too short
        AdCanvas.fetchBottomAd(page); // "text~link": no click code
        assertEquals("Word Quest, free today", Phone.get(page, "topText"));
        assertEquals("103", Phone.get(page, "bottomCode"));
        assertNotNull(Phone.get(page, "bottomImage"));

        System.setProperty("adservice.data", "src/test/resources/no-such-file.txt");
        // With the data file missing the call throws; the fetch reports this by leaving
        // topAdFetched false and keeps the previous ad.
        AdCanvas.fetchTopAd(page);
        assertFalse(AdCanvas.topAdFetched);
        assertEquals("102", Phone.get(page, "topCode"));
    }
}
