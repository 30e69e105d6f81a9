/*
 * Runs the start-up version check against two data files. One names a newer version, whose
 * download page appears before the menu; the other is missing, which brings up a notice whose Ok
 * ends the midlet. Each test sets adservice.data before Phone.start, and @After clears it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

import app.MenuCanvas;
import app.Phone;

public class UpdateTest {

    @After
    public void defaultData() {
        System.clearProperty("adservice.data");
    }

    @Test
    public void aNewerVersionShowsItsDownloadPageAndTheRightKeyContinues() throws Exception {
        System.setProperty("adservice.data", "src/test/resources/update.txt");
        Phone.start();
        Phone.waitFor(RegistrationCanvas.class);
        Phone.press("SELECT");
        Phone.waitFor(DownloadCanvas.class);
        // SOFT1 opens the newer version's download link, and SOFT2 goes on to the menu.
        Phone.press("SOFT1");
        assertTrue(Phone.lastOpened().endsWith("/download/picture-puzzle-1.1"));
        Phone.press("SOFT2");
        Phone.waitFor(MenuCanvas.class);
    }

    @Test
    public void anUnreachableServiceShowsTheFreeAppNoticeWhoseOkEndsTheGame() throws Exception {
        System.setProperty("adservice.data", "src/test/resources/no-such-file.txt");
        Phone.start();
        Phone.waitFor(RegistrationCanvas.class);
        Phone.press("SELECT");
        Phone.waitFor(FreeAppNoticeForm.class);
        // The unreachable service counted no registration.
        assertEquals(0, AdManager.engine.service.registrations);
        Phone.press("SOFT2");
        Phone.settle();
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
