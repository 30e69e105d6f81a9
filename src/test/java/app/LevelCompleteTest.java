/*
 * Plays levels to their end and checks the level-complete screen: the level stored, the
 * congratulations text and the top banner. It also checks where Next Level, Play Again and the
 * back keys lead. Each level is cleared by opening as many blocks as its alert asks.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class LevelCompleteTest {

    /** Waits for the congratulations the screen shows once its keys work. */
    private static String message(LevelCompleteScreen screen) throws Exception {
        // Polls every 100 ms for up to 8 s; the assert then turns a timeout into a failure instead
        // of a wrong message.
        for (int i = 0; i < 80 && !screen.levelFinished; i++) {
            Thread.sleep(100);
        }
        assertTrue(screen.levelFinished);
        // The message is the title, a space, then the cleared prefix and the game text joined
        // directly.
        return Phone.get(screen, "title") + " " + Phone.get(screen, "clearedPrefix") + Phone.get(screen, "gameText");
    }

    private static int stored() {
        // readLevel is called before DBHandler.level is read, so the value comes from the handler
        // after a reload.
        Phone.midlet.dbHandler.readLevel();
        return DBHandler.level;
    }

    @Test
    public void clearingALevelStoresItAndCongratulatesThenNextLevelOrBack() throws Exception {
        Phone.toMenu();
        Phone.press("DOWN", "SELECT", "DOWN", "SELECT");
        GameCanvas game = Phone.play();
        // 21 is the count the first level's alert asks for.
        Phone.openBlocks(game, 21);
        LevelCompleteScreen done = Phone.waitFor(LevelCompleteScreen.class);
        Phone.midlet.display.setCurrent(done); // as the phone window does when it paints the game twice
        assertEquals(1, stored());
        assertEquals("Congratulations!!! You have cleared first level", message(done));
        assertEquals(0xCC0000, Phone.pixel(120, 10)); // the top banner

        Phone.press("SOFT1"); // Next Level
        // The second level asks for 25 blocks, and clearing it stores 2.
        assertEquals("You are required to open 25 blocks to go to the next level !",
                Phone.waitFor(Alert.class).getString());
        game = Phone.play();
        Phone.openBlocks(game, 25);
        assertEquals("Congratulations!!! You have cleared second level",
                message(Phone.waitFor(LevelCompleteScreen.class)));
        assertEquals(2, stored());
        Phone.press("SOFT2"); // Back
        MenuCanvas menu = Phone.waitFor(MenuCanvas.class);
        assertEquals("Play", ((String[]) Phone.get(menu, "menuItems"))[0]);
    }

    @Test
    public void afterTheFifthLevelPlayAgainStartsOverAndMenuReturns() throws Exception {
        MenuCanvas menu = Phone.toMenu();
        // Storing 4 makes Resume start the fifth and last level, which asks for all the blocks, 36
        // here.
        Phone.midlet.dbHandler.writeLevel(4);
        Phone.press("DOWN", "SELECT", "DOWN", "SELECT"); // Resume
        assertEquals("You are required to open all the blocks to complete the game !",
                Phone.waitFor(Alert.class).getString());
        Phone.openBlocks(Phone.play(), 36);
        LevelCompleteScreen done = Phone.waitFor(LevelCompleteScreen.class);
        assertEquals("Congratulations!!! You have cleared the game", message(done));
        assertEquals(5, stored());

        Phone.press("SOFT1"); // Play Again
        // Play Again asks first, and No returns to the level-complete screen.
        assertEquals("Game History will be deleted Do You want to continue!", Phone.waitFor(Alert.class).getString());
        Phone.press("SOFT1"); // No
        Phone.waitFor(LevelCompleteScreen.class);
        Phone.press("SOFT1", "SOFT2"); // Play Again, Yes
        assertEquals("You are required to open 21 blocks to go to the next level !",
                Phone.waitFor(Alert.class).getString());
        // Yes wipes the history: the stored level is back to 0 and the first level's alert shows.
        assertEquals(0, stored());

        // Stored again so that the later Resume reaches the last level once more.
        Phone.midlet.dbHandler.writeLevel(4);
        Phone.press("SOFT1"); // Back to the submenu
        Phone.waitFor(MenuCanvas.class);
        Phone.press("DOWN", "DOWN", "DOWN", "SELECT"); // Back to the menu
        Phone.press("DOWN", "SELECT", "DOWN", "SELECT"); // Play, Resume
        Phone.openBlocks(Phone.play(), 36);
        message(Phone.waitFor(LevelCompleteScreen.class));
        Phone.press("SOFT2"); // Menu
        Phone.waitFor(MenuCanvas.class);
        assertEquals("Play", ((String[]) Phone.get(menu, "menuItems"))[0]);
        Phone.press("DOWN", "SELECT");
        // After the game is cleared, the Play submenu offers only New Game and Back.
        assertArrayEquals(new String[] { "New Game", "Back" }, (String[]) Phone.get(menu, "menuItems"));
    }
}
