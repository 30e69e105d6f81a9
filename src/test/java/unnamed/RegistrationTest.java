/*
 * Follows start-up from the splash through registration to the menu, with the ad service counting
 * registrations. The IMEI property is cleared after each test, so only the test that sets it runs
 * with one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.After;
import org.junit.Test;

import app.MenuCanvas;
import app.Phone;
import app.SplashScreen;

public class RegistrationTest {

    @After
    public void noImei() {
        System.clearProperty("com.nokia.mid.imei");
    }

    @Test
    public void theSplashLeadsToRegistrationWhichLeadsToTheMenuAndIsRememberedAtTheNextStart() throws Exception {
        Phone.start();
        Phone.waitFor(SplashScreen.class);
        assertEquals(0xffffff, Phone.pixel(120, 160)); // the logo
        Phone.waitFor(RegistrationCanvas.class);
        Phone.press("SELECT");
        Phone.waitFor(MenuCanvas.class);
        assertEquals(1, AdManager.engine.service.registrations);
        assertTrue(AdManager.engine.isRegistered());

        // exitApp ends the midlet but keeps the record store, so the restarted game skips
        // registration and goes straight to the menu, and the new engine's service counts no
        // registration.
        AdEngine.exitApp();
        Phone.restart();
        Phone.waitFor(MenuCanvas.class);
        assertEquals(0, AdManager.engine.service.registrations);
    }

    @Test
    public void laterGoesOnToTheMenuUnregistered() throws Exception {
        Phone.start();
        Phone.waitFor(RegistrationCanvas.class);
        // DOWN selects Later, which leads to the menu without registering.
        Phone.press("DOWN", "SELECT");
        Phone.waitFor(MenuCanvas.class);
        assertEquals(0, AdManager.engine.service.registrations);
        assertFalse(AdManager.engine.isRegistered());
    }

    @Test
    public void withAnImeiRegistrationRunsInTheBackgroundAndItsAnswerShowsTheDialog() throws Exception {
        // With an IMEI set, registration runs without the registration page, and its answer
        // appears as an alert titled Registration.
        System.setProperty("com.nokia.mid.imei", "356938035643809");
        Phone.start();
        Alert dialog = Phone.waitFor(Alert.class);
        assertEquals("Registration", dialog.getTitle());
        assertEquals(1, AdManager.engine.service.registrations);
        assertTrue(AdManager.engine.isRegistered());
    }
}
