/*
 * Shows help text on a full-screen canvas, can draw ads over it, and hands control back to the
 * menu canvas. loadHelp builds the text page and must run before the first paint or key press,
 * because both use helpPage directly. Keys go to the page first and then to ad handling. The
 * right-hand key hides both ads and returns to the menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class HelpScreen extends Canvas  {
    private MenuCanvas menuCanvas;
    private TextPage helpPage;
    private int canvasHeight;
    /**
     * Set by sizeChanged; while true, keyPressed ignores every key.
     */
    private boolean unsupportedMode = false;

    public HelpScreen(MenuCanvas menuCanvas) {
        setFullScreenMode(true);
        this.menuCanvas = menuCanvas;
        canvasHeight = getHeight();
    }

    /**
     * helpText must not be null, since its length is read. Text longer than one character is used
     * as given, and the page is 25 pixels shorter when ads are on.
     */
    public final void loadHelp(String helpText) {
        if (helpText.length() > 1) {
            if (AdManager.isEnabled()) {
                helpPage = new TextPage(helpText, getWidth(), canvasHeight - 25);
            } else {
                helpPage = new TextPage(helpText, getWidth(), canvasHeight);
            }
        } else {
            // For text of length zero or one, the given text is still used when ads are on, with
            // 30 pixels kept free. The placeholder message appears only when ads are off.
            if (AdManager.isEnabled()) {
                helpPage = new TextPage(helpText, getWidth(), canvasHeight - 30);
            } else {
                helpPage = new TextPage("No Help file found", getWidth(), canvasHeight);
            }
        }
    }

    public final void sizeChanged(int width, int height) {
        // True only when width is not 240, height is not 320 and the app id matches exactly. For
        // example, a 320 by 240 size with that id gives true.
        unsupportedMode = width != 240 && (height != 320 && AdManager.getAppId().equals("J205"));
        repaint();
    }

   
    protected final void paint(Graphics g) {
        int x;
        int y;
        // Wide screens on this device model only get a notice instead of the help text
        if (getWidth() > 260 && AdManager.getAppId().equalsIgnoreCase("J205")) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.setFont(MenuCanvas.boldFont);
            g.fillRoundRect(0, getHeight() / 2 - (MenuCanvas.boldFont.getHeight() << 1), getWidth(), MenuCanvas.boldFont.getHeight() << 2, 10, 10);
            g.setColor(0);
            String pTitle = "Not supported in this mode";
            x = getWidth() / 2 - MenuCanvas.boldFont.stringWidth(pTitle) / 2;
            y = getHeight() / 2 - MenuCanvas.boldFont.getHeight();
            g.drawString(pTitle, x, y, Graphics.TOP | Graphics.LEFT);
            pTitle = "Please turn into Normal mode";
            x = getWidth() / 2 - MenuCanvas.boldFont.stringWidth(pTitle) / 2;
            y = getHeight() / 2;
            g.drawString(pTitle, x, y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        g.setFont(MenuCanvas.regularFont);
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setColor(255, 255, 255);
        helpPage.draw(g);
        g.setColor(0);
        // The clip is widened to the whole canvas so the Back label in the bottom-right corner is
        // drawn in full.
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawString("Back", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        if (AdManager.isEnabled()) {
            g.setClip(0, 0, getWidth(), getHeight());
            // The last argument is (3 * h) / 2 in integer maths, so a 16 pixel font on a 320 high
            // canvas gives 320 - 24 = 296. Both ads are then capped at 30 pixels high.
            AdManager.setAdBounds(getWidth(), getHeight(), 0, getHeight() - 3 * MenuCanvas.regularFont.getHeight() / 2);
            if (AdManager.getTopHeight() > 30) {
                AdManager.resizeTop(AdManager.getTopWidth(), 30);
            }
            if (AdManager.getBottomHeight() > 30) {
                AdManager.resizeBottom(AdManager.getBottomWidth(), 30);
            }
            AdManager.paintTop(g);
            AdManager.paintBottom(g);
        }
    }

    public final void keyPressed(int keyCode) {
        if (!unsupportedMode) {
            helpPage.handleKey(keyCode);
            if (keyCode == -5 || keyCode == -6 || keyCode == KEY_NUM5) {
                if (AdManager.isEnabled()) {
                	System.out.println("........................Check there...........................");
                    // At most one ad is clicked per press. If a top ad is reported, the bottom ad
                    // is not tried, even when the top one is not loaded.
                    if (AdManager.hasTopAd()) {
                        if (AdManager.isTopLoaded()) {
                            System.out.println("----------TOP ADD HIT----------");
                            AdManager.clickTopAd();
                        }
                    } else if (AdManager.hasBottomAd()) {
                        if (AdManager.isBottomLoaded()) {
                            System.out.println("----------BOTTOM ADD HIT----------");
                            AdManager.clickBottomAd();
                        }
                    }
                }
            } else if (keyCode == -1 || keyCode == KEY_NUM2) {
            	// The top ad is shown alone only when it is loaded and hasTopAd is false. The down
            	// branch mirrors this for the bottom ad.
            	if (AdManager.isTopLoaded() && !AdManager.hasTopAd()) {
                	AdManager.setTopVisible(true);
                    AdManager.setBottomVisible(false);
                }
            } else if (keyCode == -2 || keyCode == KEY_NUM8) {
            	if (AdManager.isBottomLoaded() && !AdManager.hasBottomAd()) {
            		AdManager.setTopVisible(false);
                    AdManager.setBottomVisible(true);
                }
            } else if (keyCode == -7) {
                // Both ads are hidden, and the menu is rebuilt before it is shown.
                AdManager.setTopVisible(false);
                AdManager.setBottomVisible(false);
                menuCanvas.buildMenu();
                menuCanvas.splashScreen.midlet.show(menuCanvas);
                if (AdManager.isEnabled()) {
                    // Bottom ad is hidden a second time after navigation, in case showing the
                    // menu made it visible again.
                    AdManager.setBottomVisible(false);
                }
            }
            repaint();
        }
    }
}
