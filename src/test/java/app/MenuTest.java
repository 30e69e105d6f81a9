/*
 * Checks the main menu's items and how focus moves with and without ads; with ads, focus passes
 * through the top and bottom banners.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import unnamed.AdManager;

public class MenuTest {

    @After
    public void defaultData() {
        // Cleared after each test so the next one gets the default ad data.
        System.clearProperty("adservice.data");
    }

    private static int selected(MenuCanvas menu) throws Exception {
        return ((MenuPanel) Phone.get(menu, "menu")).selectedItem;
    }

    @Test
    public void withBannersAndFreeAppsTheMenuListsThemAndFocusWrapsThroughTheBanners() throws Exception {
        MenuCanvas menu = Phone.toMenu();
        assertArrayEquals(new String[] { "Play", "Gallery", "Free Apps", "Remove Ads", "About", "Help", "Exit" },
                (String[]) Phone.get(menu, "menuItems"));
        assertTrue(AdManager.hasTopAd());
        // Focus starts on the top banner, and DOWN from there selects the first item.
        Phone.press("DOWN");
        assertEquals(0, selected(menu));
        Phone.press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN");
        assertEquals(5, selected(menu));
        // Reaching item 5 has scrolled the list by one.
        assertEquals(1, Phone.get(Phone.get(menu, "menu"), "firstVisible"));
        Phone.press("DOWN", "DOWN");
        // Past the last item, focus goes to the bottom banner, then the top one, then item 0 with
        // the list scrolled back.
        assertTrue(AdManager.hasBottomAd());
        Phone.press("DOWN");
        assertTrue(AdManager.hasTopAd());
        Phone.press("DOWN");
        assertEquals(0, selected(menu));
        assertEquals(0, Phone.get(Phone.get(menu, "menu"), "firstVisible"));
        Phone.press("UP");
        assertTrue(AdManager.hasTopAd());
        // UP from the top banner goes through the bottom banner to the last item, with the list
        // scrolled to 2.
        Phone.press("UP", "UP");
        assertEquals(6, selected(menu));
        assertEquals(2, Phone.get(Phone.get(menu, "menu"), "firstVisible"));
    }

    @Test
    public void withoutAdsTheMenuListsTheGameAloneAndWrapsAroundItsEnds() throws Exception {
        // This ad data drops Free Apps and Remove Ads, and focus then wraps between the first and
        // last items.
        System.setProperty("adservice.data", "src/test/resources/no-ads.txt");
        MenuCanvas menu = Phone.toMenu();
        assertArrayEquals(new String[] { "Play", "Gallery", "About", "Help", "Exit" },
                (String[]) Phone.get(menu, "menuItems"));
        Phone.press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN");
        assertEquals(4, selected(menu));
        Phone.press("DOWN");
        assertEquals(0, selected(menu));
        Phone.press("UP");
        assertEquals(4, selected(menu));
    }
}
