/*
 * Checks the Play submenu, which MenuCanvas shows by changing its menuItems. With nothing stored
 * it offers New Game and Back; once level 2 is written to the record store it adds Resume, and New
 * Game then asks before it deletes the stored level. Each level alert states how many blocks must
 * be opened: 21 for the first level and 28 for the level after the stored one.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class PlayTest {

    /**
     * Reads the private array on each call, so a call made after a press sees the list shown at
     * that moment.
     */
    private static String[] items(MenuCanvas menu) throws Exception {
        return (String[]) Phone.get(menu, "menuItems");
    }

    @Test
    public void withNothingStoredPlayOffersNewGameAndBackWhichReturnsToTheMenu() throws Exception {
        MenuCanvas menu = Phone.toMenu();
        Phone.press("DOWN", "SELECT");
        assertArrayEquals(new String[] { "New Game", "Back" }, items(menu));
        Phone.press("DOWN", "DOWN", "SELECT");
        assertEquals("Play", items(menu)[0]);
        // With nothing stored, New Game goes straight to the first level's alert without asking.
        Phone.press("DOWN", "SELECT", "DOWN", "SELECT");
        assertEquals("You are required to open 21 blocks to go to the next level !",
                Phone.waitFor(Alert.class).getString());
    }

    @Test
    public void newGameOverAStoredLevelAsksFirstAndResumeStartsAtTheNextLevel() throws Exception {
        MenuCanvas menu = Phone.toMenu();
        Phone.midlet.dbHandler.writeLevel(2);
        Phone.press("DOWN", "SELECT");
        assertArrayEquals(new String[] { "Resume", "New Game", "Back" }, items(menu));

        Phone.press("DOWN", "DOWN", "SELECT");
        Alert question = Phone.waitFor(Alert.class);
        assertEquals("Game History will be deleted Do You want to continue!", question.getString());
        Phone.press("SOFT1"); // No
        Phone.waitFor(MenuCanvas.class);
        assertArrayEquals(new String[] { "Resume", "New Game", "Back" }, items(menu));

        Phone.press("DOWN", "SELECT");
        assertEquals("You are required to open 28 blocks to go to the next level !",
                Phone.waitFor(Alert.class).getString());
        Phone.press("SOFT1"); // Back to the submenu
        Phone.waitFor(MenuCanvas.class);

        Phone.press("DOWN", "DOWN", "SELECT");
        Phone.waitFor(Alert.class);
        Phone.press("SOFT2"); // Yes
        assertEquals("You are required to open 21 blocks to go to the next level !",
                Phone.waitFor(Alert.class).getString());
        // readLevel loads the static DBHandler.level, which answering Yes reset to 0.
        Phone.midlet.dbHandler.readLevel();
        assertEquals(0, DBHandler.level);
    }
}
