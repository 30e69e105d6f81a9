/*
 * Shows a gallery of level pictures: pictures up to the stored level can be viewed, and a lock
 * image stands for anything beyond it. The constructor reloads DBHandler.level and loads the
 * images. paint draws the picture chosen by currentIndex and showLock, the Next and Back labels,
 * and then either the ads or a hint image. keyPressed steps through the gallery, returns to the
 * menu or moves focus between ads. While the screen is shown, a Timer runs GalleryRefreshTask once
 * a second, which calls tick to count toward the next ad check and to repaint.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class LevelScreen extends Canvas {

    private MenuCanvas menuCanvas;
    private Image lockImage;
    private Image photo1;
    private Image photo2;
    private Image photo3;
    private Image photo4;
    private Image photo5;
    /**
     * Set when a -6 press finds no further unlocked picture. While it is set, the lock image
     * replaces the photo until the cycle restarts or the menu is reopened.
     */
    private boolean showLock;
    /**
     * Counts -6 presses in the current cycle, from 0 to 4; the fifth press restarts the cycle.
     */
    private int step = 0;
    /**
     * 0 selects the lock image and 1 to 5 select photo1 to photo5; a press raises it only while it
     * is below DBHandler.level.
     */
    public int currentIndex = 0;
    private Font font;
    private String next = "Next";
    private String back = "Back";
    /**
     * Down-key state: one of topPending and bottomPending is true, marking the ad that the down
     * key treats as currently shown.
     */
    private boolean topPending = true;
    private boolean bottomPending = false;
    /**
     * Up-key state, kept apart from the down pair: topNext true means the next up press shows the
     * top ad.
     */
    private boolean topNext = true;
    private boolean bottomNext = false;
    /**
     * Ticks since the last ad background check.
     */
    private int adsCount = 0;
    /**
     * Non-null only between showNotify and hideNotify.
     */
    private Timer timer;

    public LevelScreen(MenuCanvas m) {
        setFullScreenMode(true);
        this.menuCanvas = m;
        // Writes a default level if the store is empty and then reloads it, so the limit on
        // currentIndex matches the stored value at construction.
        if (!m.splashScreen.midlet.dbHandler.hasRecords()) {
            m.splashScreen.midlet.dbHandler.writeLevel(0);
        }
        m.splashScreen.midlet.dbHandler.readLevel();
        try {
            // An IOException stops loading at the image that failed, leaving it and any later
            // images null.
            this.lockImage = Image.createImage("/image/lockbg.png");
            font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            photo1 = Image.createImage("/image/0.jpg");
            photo2 = Image.createImage("/image/1.jpg");
            photo3 = Image.createImage("/image/2.jpg");
            photo4 = Image.createImage("/image/3.jpg");
            photo5 = Image.createImage("/image/4.jpg");
            System.out.println("********** Images loaded Successfully****** Gallary Canvas*******");
        } catch (IOException ex) {
            System.out.println("********** Image Can not load****Gallary Canvas****");
            ex.printStackTrace();
        }
    }

    protected final void paint(Graphics g) {
        // A width over 260 together with that app id draws only a centred two-line message box,
        // not the gallery.
        if (getWidth() > 260 && AdManager.getAppId().equalsIgnoreCase("J205")) {
            g.setColor(0x00000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0x00FFFFFF);
            g.setFont(MenuCanvas.boldFont);
            g.fillRoundRect(0, getHeight() / 2 - (MenuCanvas.boldFont.getHeight() * 2), getWidth(), MenuCanvas.boldFont.getHeight() * 4, 10, 10);
            g.setColor(0x00000000);
            g.drawString("Not supported in this mode", this.getWidth() / 2 - MenuCanvas.boldFont.stringWidth("Not supported in this mode") / 2, this.getHeight() / 2 - MenuCanvas.boldFont.getHeight(), Graphics.LEFT | Graphics.TOP);
            g.drawString("Please turn into Normal mode", this.getWidth() / 2 - MenuCanvas.boldFont.stringWidth("Please turn into Normal mode") / 2, this.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        } else {
            g.setColor(0x00000000);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            g.setFont(font);
            System.out.println("i==" + step);
            System.out.println("Last level ==" + currentIndex);
            System.out.println("DBHandler.LEVEL=" + DBHandler.level);
            //Draw level image

            if (showLock) {
                // showLock takes precedence over currentIndex.
                g.drawImage(lockImage, this.getWidth() / 2,
                        this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
                if (currentIndex == 0) {
                    g.drawImage(lockImage, this.getWidth() / 2,
                            this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else if (currentIndex == 1) {
                    g.drawImage(photo1, this.getWidth() / 2,
                            this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else if (currentIndex == 2) {
                    g.drawImage(photo2, this.getWidth() / 2,
                            this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else if (currentIndex == 3) {
                    g.drawImage(photo3, this.getWidth() / 2,
                            this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else if (currentIndex == 4) {
                    g.drawImage(photo4, this.getWidth() / 2,
                            this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else if (currentIndex == 5) {
                    g.drawImage(photo5, this.getWidth() / 2,
                            this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            g.setColor(255, 255, 255);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            // Next is drawn at the bottom left; Back is anchored at the bottom right.
            g.drawString(next, 1, this.getHeight() - font.getHeight() - 1, Graphics.LEFT | Graphics.TOP);
            g.drawString(back, this.getWidth(), this.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);

            if (AdManager.isEnabled()) {//We check if ads are enabled or not.

                g.setClip(0, 0, getWidth(), getHeight());

                // Ad bounds are set on every paint; the last argument lies about half a font line
                // plus 10 pixels above the bottom edge.
                AdManager.setAdBounds(this.getWidth(), this.getHeight(), 3, this.getHeight() - MenuCanvas.regularFont.getHeight() / 2 - 10);


                // Ads are limited to a height of 30 pixels.
                if (AdManager.getTopHeight() > 30) {
                    AdManager.resizeTop(AdManager.getTopWidth(), 30);
                }
                if (AdManager.getBottomHeight() > 30) {
                    AdManager.resizeBottom(AdManager.getBottomWidth(), 30);
                }

                AdManager.paintTop(g);
                AdManager.paintBottom(g);


            } else {

                // Without ads, the game screen's hint image is centred horizontally and placed so
                // its centre sits at half of topMargin.
                g.drawImage(menuCanvas.gameScreen.hintImage, this.getWidth() / 2
                        - menuCanvas.gameScreen.hintImage.getWidth() / 2,
                        menuCanvas.gameScreen.topMargin / 2
                        - menuCanvas.gameScreen.hintImage.getHeight() / 2,
                        Graphics.LEFT | Graphics.TOP);

            }

        }
    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            // -7 returns to the menu and restarts the step cycle; currentIndex is kept for the
            // next visit.
            case -7:
                //Go to menu         
                step = 0;
                showLock = false;
                menuCanvas.buildMenu();
                menuCanvas.splashScreen.midlet.display.setCurrent(menuCanvas);
                break;
            case -5:
            case KEY_NUM5:
                if (AdManager.isEnabled()) {
                    System.out.println("........................Check there...........................");
                    // Clicks the top ad when it holds focus and is loaded. Otherwise it clicks the
                    // bottom ad under the same conditions.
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
                break;
            case -6:
                // Trace with DBHandler.level 2 and currentIndex 0: the presses give index 1, index
                // 2, lock, lock. The fifth press resets step and shows index 1.
                if (step < 4) {

                    System.out.println("running next");
                    if (currentIndex < DBHandler.level) {
                        currentIndex++;
                    } else {
                        showLock = true;
                    }
                    step++;
                } else {
                    step = 0;
                    // Level 0 has no unlocked picture, so the cycle restarts on the lock image.
                    if (DBHandler.level == 0) {
                        currentIndex = 0;
                    } else {
                        currentIndex = 1;
                    }
                    showLock = false;

                }

                repaint();
                break;

            case KEY_NUM2:
            case -1:
                if (AdManager.isEnabled()) {
                    // Each up press switches which ad is shown, starting with the top ad.
                    if (topNext) {

                        AdManager.setTopVisible(true);
                        AdManager.setBottomVisible(false);
                        topNext = false;
                        bottomNext = true;
                    } else {
                        if (bottomNext) {
                            topNext = true;
                            bottomNext = false;

                            AdManager.setTopVisible(false);
                            AdManager.setBottomVisible(true);
                        }

                    }

                }
                break;
            case KEY_NUM8:
            case -2:
                if (AdManager.isEnabled()) {
                    // Each down press moves to the other ad only if that ad is loaded; otherwise
                    // the state stays the same and the next press tries again.
                    if (topPending) {
                        if (AdManager.isBottomLoaded()) {
                            AdManager.setBottomVisible(true);
                            AdManager.setTopVisible(false);
                            topPending = false;
                            bottomPending = true;
                        }
                    } else if (bottomPending) {
                        if (AdManager.isTopLoaded()) {
                            AdManager.setBottomVisible(false);
                            AdManager.setTopVisible(true);
                            topPending = true;
                            bottomPending = false;
                        }
                    }

                }
                break;

        }
        // Repaints after every key, whether it was handled or not.
        repaint();
    }

    /**
     * Runs on the timer thread about once a second.
     */
    public final void tick() {
        adsCount += 1;
        if (AdManager.isEnabled()) {
            System.out.println("@@@@@@@@@@@@adsCount===" + adsCount);
            // With an interval of 30, the background check runs on every 30th tick, about every 30
            // seconds.
            if (adsCount >= AdManager.getInterval()) {
                AdManager.checkBackground(false);
                adsCount = 0;

            }
        }
        this.repaint();
        // serviceRepaints waits until the pending paint has run, so each tick finishes a frame.
        this.serviceRepaints();
    }

    protected final void showNotify() {
        // The null check stops repeated showNotify calls from starting a second timer; the first
        // tick runs at once.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GalleryRefreshTask(this), 0, 1000);
        }
    }

    protected final void hideNotify() {
        if (timer != null) {
            // Cancelling stops ticks and ad checks while the screen is hidden; clearing the field
            // lets showNotify start a new timer.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Touch input is ignored on this screen.
     */
    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
    }
}
