/*
 * Drives the gallery, help and about pages as a player would, through Phone, and checks the result
 * by sampling screen pixels and by reading page fields through reflection. Each test starts from
 * the menu with Phone.toMenu, reaches its page by counting DOWN presses from the first menu item,
 * and ends back on MenuCanvas. The gallery test writes a cleared level through the midlet's
 * dbHandler between two visits, so the second visit shows pictures that the first did not.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class PagesTest {

    /** True when the screen's centre shows about the colour of a picture (JPEG keeps it near). */
    private static boolean shows(int colour) {
        // Samples the centre of the 240x320 screen and lets each 8-bit channel (shift 0, 8 and 16)
        // differ by up to 8; for 0x444444 a shown 0x4A3F44 passes (differences 6, 5, 0), while
        // 0x4D4444 fails (difference 9).
        int shown = Phone.pixel(120, 160);
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((shown >> shift & 0xff) - (colour >> shift & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void galleryShowsTheLockUntilALevelIsClearedThenItsPictures() throws Exception {
        Phone.toMenu();
        // Before any level is stored, the first gallery page and the next one both show the same
        // lock colour.
        Phone.press("DOWN", "DOWN", "SELECT");
        Phone.waitFor(LevelScreen.class);
        assertTrue(shows(0x444444));
        Phone.press("SOFT1"); // Next
        assertTrue(shows(0x444444));
        Phone.press("SOFT2"); // Back
        Phone.waitFor(MenuCanvas.class);

        // Written straight to the record store while the menu is shown, so the next visit to the
        // gallery reads it.
        Phone.midlet.dbHandler.writeLevel(2);
        Phone.press("DOWN", "DOWN", "SELECT");
        Phone.waitFor(LevelScreen.class);
        assertTrue(shows(0xE06666));
        Phone.press("SOFT1");
        assertTrue(shows(0xF6B26B));
        Phone.press("SOFT1");
        // After the two pictures, the third page shows the lock colour again.
        assertTrue(shows(0x444444));
        assertEquals(0xCC0000, Phone.pixel(120, 10)); // the top banner
    }

    @Test
    public void helpShowsTheHelpTextBrokenAtItsMarkersInPagesThatScroll() throws Exception {
        Phone.toMenu();
        Phone.press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "SELECT");
        HelpScreen help = Phone.waitFor(HelpScreen.class);
        assertEquals(0xCC0000, Phone.pixel(120, 10)); // the top banner
        // lines holds the help text already split; no line keeps a '>' marker, so every marker
        // became a line break.
        String[] lines = ((TextPage) Phone.get(help, "helpPage")).lines;
        assertEquals("Picture Puzzle Help :", lines[1].trim());
        assertTrue(lines[2].startsWith("Numbers will appear on the screen,"));
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], lines[i].indexOf('>') == -1);
        }
        // TextPage.lineIndex is static: DOWN moves it to 1, RIGHT moves it further than one line,
        // and LEFT then UP bring it back to 0.
        Phone.press("DOWN");
        assertEquals(1, TextPage.lineIndex);
        Phone.press("RIGHT");
        assertTrue(TextPage.lineIndex > 1);
        Phone.press("LEFT", "UP");
        assertEquals(0, TextPage.lineIndex);

        // Paged to the end, the last line of the text shows above the bottom banner.
        for (int at = -1; at != TextPage.lineIndex;) {
            at = TextPage.lineIndex;
            Phone.press("RIGHT");
        }
        // Skips trailing blank lines, so last points at the last line that has text.
        int last = lines.length - 1;
        while (lines[last].trim().length() == 0) {
            last--;
        }
        // Paints once with the last line and once with it blanked in the array the page draws
        // from; the last differing index divided by the width 240 gives the line's bottom row, and
        // the text is put back afterwards.
        int[] shown = Phone.screen();
        String text = lines[last];
        lines[last] = "";
        int[] without = Phone.screen();
        lines[last] = text;
        int lineBottom = -1;
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] != without[i]) {
                lineBottom = i / 240;
            }
        }
        // Walks up column 120 from row 319 to the first blue pixel, then on to the banner's top
        // edge.
        int bannerTop = 319;
        while ((shown[bannerTop * 240 + 120] & 0xffffff) != 0x0000CC) {
            bannerTop--;
        }
        while ((shown[(bannerTop - 1) * 240 + 120] & 0xffffff) == 0x0000CC) {
            bannerTop--;
        }
        // lineBottom > 0 also fails when no pixel differed (-1), which means the line was not
        // drawn.
        assertTrue(lineBottom > 0 && lineBottom < bannerTop);
        Phone.press("SOFT2");
        Phone.waitFor(MenuCanvas.class);
    }

    @Test
    public void aboutListsTheCreditsAndBackReturns() throws Exception {
        Phone.toMenu();
        Phone.press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "SELECT");
        Form about = Phone.waitFor(Form.class);
        assertEquals("Sound Credits", about.getTitle());
        assertEquals(2, about.size());
        assertTrue(((StringItem) about.get(1)).getText().endsWith("2: Pictures\n Provided by: Game Studio"));
        Phone.press("SOFT1");
        Phone.waitFor(MenuCanvas.class);
    }
}
