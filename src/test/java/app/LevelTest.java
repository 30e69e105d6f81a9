/*
 * Plays the first level: digit keys open and close blocks, Pause stops them, and Back asks before
 * leaving, by key or by tap.
 */
package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class LevelTest {

    @Test
    public void digitsOpenAndCloseBlocksPauseStopsThemAndBackAsksBeforeLeaving() throws Exception {
        Phone.toMenu();
        Phone.press("DOWN", "SELECT", "DOWN", "SELECT");
        GameCanvas game = Phone.play();
        assertEquals(0xCC0000, Phone.pixel(120, 10)); // the top banner

        Phone.pressShown(game, false);
        assertEquals(1, Phone.open(game));
        Phone.tick(game);
        // A digit one above the shown one, wrapping 9 to 0, is always wrong and closes a block.
        Phone.press(String.valueOf((((Integer) Phone.get(game, "randomValue")).intValue() + 1) % 10));
        assertEquals(0, Phone.open(game));

        Phone.openBlocks(game, 6);
        // With 6 blocks open, the red digit closes one.
        Phone.pressShown(game, true);
        assertEquals(5, Phone.open(game));

        Phone.press("SOFT1"); // Pause
        Phone.tick(game);
        // While the game is paused, the shown digit changes nothing.
        Phone.press(String.valueOf(Phone.get(game, "randomValue")));
        assertEquals(5, Phone.open(game));
        Phone.press("SOFT1"); // Resume
        Phone.pressShown(game, false);
        assertEquals(6, Phone.open(game));

        Phone.press("SOFT2");
        assertEquals("Do you really want to go Main Menu !", Phone.waitFor(Alert.class).getString());
        Phone.press("SOFT1"); // No
        Phone.waitFor(GameCanvas.class);
        game.pointerPressed(235, 315); // a tap on Back
        Phone.waitFor(Alert.class);
        Phone.press("SOFT2"); // Yes
        Phone.waitFor(MenuCanvas.class);
    }
}
