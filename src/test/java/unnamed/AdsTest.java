/*
 * Exercises the ads on the menu, the Free Apps and Remove Ads items, and the ad page shown on the
 * way out. The ad service answers from a data file and counts clicks in AdManager.engine.service.
 * Each link the game asks the phone to open is read back with Phone.lastOpened, and clicks are
 * checked by count after the opens. The exit test also taps the ad page directly through
 * pointerPressed and pointerReleased.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.MenuCanvas;
import app.Phone;

public class AdsTest {

    @Test
    public void bannersShowOnTheMenuAndUpDownFocusThemAndFireOpensAndReportsTheFocusedOne() throws Exception {
        MenuCanvas menu = Phone.toMenu();
        // Ticks the menu through one full ad interval, so AdEngine fetches more ads without
        // waiting on real time.
        int fetched = AdEngine.adCount;
        for (int tick = 0; tick < AdManager.getInterval(); tick++) {
            menu.onTick();
        }
        assertTrue(AdEngine.adCount > fetched);
        assertEquals(0xCC0000, Phone.pixel(120, 10));
        assertEquals(0x0000CC, Phone.pixel(120, 310));
        assertTrue(AdManager.hasTopAd());
        // With the top banner focused, SELECT opens its ad instead of the selected menu item.
        Phone.press("SELECT");
        assertTrue(Phone.lastOpened().endsWith("/ads/101"));
        Phone.press("UP");
        assertTrue(AdManager.hasBottomAd());
        Phone.press("SELECT");
        assertTrue(Phone.lastOpened().endsWith("/ads/104"));
        // Each opened banner is reported as one click, so two opens give two clicks.
        assertEquals(2, AdManager.engine.service.clicks);
    }

    @Test
    public void freeAppsIsListedAndOpensItsLink() throws Exception {
        Phone.toMenu();
        Phone.press("DOWN", "DOWN", "DOWN", "SELECT");
        assertTrue(Phone.lastOpened().endsWith("/free-apps"));
    }

    @Test
    public void removeAdsShowsTheDownloadPageOfTheVersionWithoutAds() throws Exception {
        Phone.toMenu();
        Phone.press("DOWN", "DOWN", "DOWN", "DOWN", "SELECT");
        Phone.waitFor(DownloadCanvas.class);
        Phone.press("SOFT1");
        assertTrue(Phone.lastOpened().endsWith("/download/picture-puzzle"));
        assertEquals(1, AdManager.engine.service.clicks);
        Phone.press("SOFT2");
        Phone.waitFor(MenuCanvas.class);
    }

    @Test
    public void exitGoesThroughTheAdPageToTheExitDialog() throws Exception {
        Phone.toMenu();
        Phone.press("UP", "UP", "SELECT");
        AdCanvas page = Phone.waitFor(AdCanvas.class);
        // The bottom image arrives in the background, so the test waits up to 3 s for it.
        for (int i = 0; i < 30 && Phone.get(page, "bottomImage") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("Word Quest, free today", Phone.get(page, "topText"));
        assertNotNull(Phone.get(page, "bottomImage"));
        // DOWN moves the focus to the second ad on the page, and SOFT1 opens it.
        Phone.press("DOWN", "SOFT1");
        assertTrue(Phone.lastOpened().endsWith("/ads/102"));
        assertEquals(1, AdManager.engine.service.clicks);

        Phone.press("SOFT2");
        Phone.waitFor(ExitConfirmCanvas.class);
        Phone.press("SELECT"); // Cancel is preselected
        Phone.waitFor(MenuCanvas.class);

        Phone.press("UP", "UP", "SELECT");
        Phone.waitFor(AdCanvas.class);
        // The second visit shows the same AdCanvas object again, so its fourthRowY still holds,
        // and a tap 5 pixels above that row opens the ad /ads/104.
        int fourthRow = ((Integer) Phone.get(page, "fourthRowY")).intValue();
        page.pointerPressed(120, fourthRow - 5);
        page.pointerReleased(120, fourthRow - 5);
        assertTrue(Phone.lastOpened().endsWith("/ads/104"));
        page.pointerReleased(200, 315); // a tap on Skip
        Phone.waitFor(ExitConfirmCanvas.class);
        // LEFT moves off the preselected Cancel to exit, so the midlet ends and a different MIDlet
        // is current.
        Phone.press("LEFT", "SELECT");
        Phone.settle();
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
