package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;
import unnamed.RegistrationCanvas;

/**
 * A page of wrapped text that scrolls a line at a time with up and down and a page at a time with
 * left and right. Text is broken into lines at the width given and at every lone ">" word.
 */
public final class TextPage {

    /** Page and first line shown; MenuCanvas resets both before the help opens. */
    public static int pageIndex;
    public static int lineIndex;

    String[] lines;
    private int height;
    private int visibleLines;

    public TextPage(String text, int width, int height) {
        this.height = height;
        lines = RegistrationCanvas.wrapText(text, MenuCanvas.regularFont, width - 4);
        // Rows under the "Back" label, and with ads on under the bottom banner (at most 30 pixels
        // high, one and a half lines above the bottom edge), are not counted.
        int covered = AdManager.isEnabled() ? 3 * MenuCanvas.regularFont.getHeight() / 2 + 30 : MenuCanvas.regularFont.getHeight();
        // At least one line always counts as visible, so the page steps and the division in
        // handleKey never use zero. For example, a 200-pixel page in a 16-pixel font with no ads
        // keeps (200 - 16) / 16 = 11 lines.
        visibleLines = Math.max(1, (height - covered) / MenuCanvas.regularFont.getHeight());
    }

    /** Draws the lines that fit, from lineIndex on, in the bottom height pixels of the clip. */
    public final void draw(Graphics g) {
        // The page's top sits height pixels above the clip's bottom edge, wherever the clip
        // starts.
        int y = g.getClipY() + g.getClipHeight() - height;
        g.setFont(MenuCanvas.regularFont);
        g.setColor(0);
        for (int i = lineIndex; i < lines.length && i < lineIndex + visibleLines; i++) {
            g.drawString(lines[i], 2, y, Graphics.LEFT | Graphics.TOP);
            y += MenuCanvas.regularFont.getHeight();
        }
    }

    public final void handleKey(int keyCode) {
        // This is the highest first line that still fills the page. With fewer lines than fit it
        // is 0, and the text cannot scroll.
        int last = Math.max(0, lines.length - visibleLines);
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
                lineIndex = Math.max(0, lineIndex - 1);
                break;
            case -2:
            case Canvas.KEY_NUM8:
                lineIndex = Math.min(last, lineIndex + 1);
                break;
            case -3:
            case Canvas.KEY_NUM4:
                lineIndex = Math.max(0, lineIndex - visibleLines);
                break;
            case -4:
            case Canvas.KEY_NUM6:
                lineIndex = Math.min(last, lineIndex + visibleLines);
                break;
            // Other keys leave lineIndex and pageIndex as they are.
            default:
                return;
        }
        pageIndex = lineIndex / visibleLines;
    }
}
