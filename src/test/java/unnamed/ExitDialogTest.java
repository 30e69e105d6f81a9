/*
 * Covers a Free Apps button that becomes ready while the exit dialog is already shown on a 150x220
 * screen. The game reaches the dialog while the data file holds no ads; then the data file is
 * switched and checkBackground(false) makes AdManager ready. Painting the screen must still draw
 * the dialog with its highlight.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.MenuCanvas;
import app.Phone;

/** Apart from AdsTest, as the stand-in serves images from the folder of the first data file it reads. */
public class ExitDialogTest {

    @Test
    public void onANarrowScreenTheExitDialogStillDrawsWhenTheFreeAppsButtonBecomesReadyAfterItOpened() throws Exception {
        System.setProperty("adservice.data", "src/test/resources/no-ads.txt");
        Phone.start("150", "220");
        Phone.waitFor(RegistrationCanvas.class);
        Phone.press("SELECT");
        Phone.waitFor(MenuCanvas.class);
        Phone.press("UP", "SELECT");
        Phone.waitFor(AdCanvas.class);
        Phone.press("SOFT2");
        ExitConfirmCanvas dialog = Phone.waitFor(ExitConfirmCanvas.class);
        System.setProperty("adservice.data", "src/test/resources/free-apps.txt");
        AdManager.checkBackground(false);
        assertTrue(AdManager.isReady());
        int[] screen = Phone.screen();
        // A row 2 pixels below cursorY lies inside the highlight, and a single white pixel
        // anywhere across that row counts as the button being drawn.
        int row = ((Integer) Phone.get(dialog, "cursorY")).intValue() + 2;
        boolean highlighted = false;
        for (int x = 0; x < dialog.getWidth(); x++) {
            highlighted |= (screen[row * dialog.getWidth() + x] & 0xFFFFFF) == 0xFFFFFF;
        }
        assertTrue(highlighted); // the button under the highlight
        Phone.press("SELECT"); // Cancel
        Phone.waitFor(MenuCanvas.class);
    }
}
