/*
 * On a screen 320 wide, each screen that checks its size paints a notice: black near the top-left
 * corner and white at mid-height on the left.
 */
package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class NotSupportedTest {

    /** Paints the screen as the phone would, and reads the notice's box and its surround. */
    private static void assertNotice(Canvas screen) throws Exception {
        Image image = Image.createImage(screen.getWidth(), screen.getHeight());
        java.lang.reflect.Method paint = screen.getClass().getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
        paint.setAccessible(true);
        // Calls paint through reflection, since it is protected, drawing onto an image as large as
        // the screen.
        paint.invoke(screen, image.getGraphics());
        int[] rgb = new int[2];
        image.getRGB(rgb, 0, 1, 5, 5, 1, 1);
        // Samples (5, 5) and (5, half the height); the mask drops the alpha bits.
        image.getRGB(rgb, 1, 1, 5, screen.getHeight() / 2, 1, 1);
        assertEquals(screen.getClass().getName(), 0x000000, rgb[0] & 0xffffff);
        assertEquals(screen.getClass().getName(), 0xffffff, rgb[1] & 0xffffff);
    }

    @Test
    public void everyScreenThatChecksShowsTheNoticeOnAScreenWiderThan260() throws Exception {
        Phone.start("320", "240");
        Phone.waitFor(unnamed.RegistrationCanvas.class);
        Phone.press("SELECT");
        MenuCanvas menu = Phone.waitFor(MenuCanvas.class);
        assertEquals(320, menu.getWidth());
        menu.sizeChanged(320, 240); // as a phone does when it turns
        Phone.press("DOWN", "DOWN");
        // After two DOWN presses, the selection stays at -1.
        assertEquals(-1, ((MenuPanel) Phone.get(menu, "menu")).selectedItem);
        // The menu and four screens reached from it are each checked.
        assertNotice(menu);
        assertNotice(menu.gameScreen);
        assertNotice(menu.gameScreen.levelCompleteScreen);
        assertNotice((Canvas) Phone.get(menu, "infoScreen"));
        assertNotice((Canvas) Phone.get(menu, "levelScreen"));
    }
}
