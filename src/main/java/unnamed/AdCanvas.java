/*
 * Shows a full-screen ad page with four ad rows and, on tall screens, three menu buttons. It turns
 * key presses and taps into opening an ad link and reporting the click, or into leaving the page.
 * Rows 0 and 3 draw content held by the AdEngine host. Rows 1 and 2 draw the image or text, link
 * and code that fetchTopAd and fetchBottomAd store in this canvas from background threads. paint
 * recomputes every row and button position, and the pointer handlers test taps against those
 * stored positions, so hit tests rely on a paint having run first. The static selectedItem ties
 * together painting, key, touch and action handling.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.xml.rpc.JAXRPCException;

import app.ImageLoader;

final class AdCanvas extends Canvas {
    
    /**
     * Supplies rows 0 and 3 (image, label, URL), the click-reporting service and the image loader
     * used by the fetch methods.
     */
    private AdEngine host;
    private Font smallFont;
    private Font boldFont;
    /**
     * Row 1 image, replaced by fetchTopAd and possibly rescaled in place by paint; when null,
     * topText is drawn instead.
     */
    private Image topImage;
    private Image bottomImage;
    private String topText = "Click Here";
    private String bottomText = "Click Here";
    
    /**
     * Screen shown again when the page is left with key code -7.
     */
    private Displayable returnScreen;
    /**
     * Link and code for row 1, filled by fetchTopAd from the second and third fields of the
     * service response.
     */
    private String topLink;
    private String bottomLink;
    private String topCode;
    private String bottomCode;
    
    /**
     * Highlighted item, shared by every instance: 0 to 3 are the ad rows, 4 to 6 the Continue,
     * More Apps and Remove ADS buttons, and -1 after a tap that hits nothing.
     */
    protected static int selectedItem = 0;
    
    private static int grayColor = 0x666666;
    private static int whiteColor = 0xffffff;
    private static int blackColor = 0;
    
    private String headerText = "ADS on Free App";
    private Image buttonImage;
    private Image selectedButtonImage;
    private Timer timer;
    
    public static boolean topEnabled = true;
    public static boolean bottomEnabled = true;
    /**
     * Each fetch method sets its flag to true at the start of an attempt, and to false when the
     * service call throws JAXRPCException.
     */
    public static boolean topAdFetched = true;
    public static boolean bottomAdFetched = true;
    
    /**
     * Top edges of the three menu buttons, set by paint and read by pointerPressed.
     */
    private int option1Y = 0;
    private int option2Y = 0;
    private int option3Y = 0;
    /**
     * Bottom edges of the four ad rows; images and labels are anchored at their bottom, so each
     * row's content lies above its Y value.
     */
    private int topRowY = 0;
    private int secondRowY = 0;
    private int thirdRowY = 0;
    private int fourthRowY = 0;
    private String[] menuLabels = { "Continue", "More Apps", "Remove ADS" };
    
    /**
     * True when the canvas is taller than 600 pixels; this picks menu buttons over the Go/Skip
     * bottom bar, both in painting and in touch handling.
     */
    private boolean largeScreen = false;
    /**
     * Set by keyPressed before it calls runAction, and cleared by pointerReleased; while set, an
     * item outside 0 to 6 falls back to opening the row 1 link.
     */
    private boolean pendingAction = false;
    /**
     * Counts tick calls since the last reload of rows 1 and 2.
     */
    private int tickCount = 0;

    protected AdCanvas(AdEngine engine) {
        host = engine;
        setFullScreenMode(true);
        smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // If either button image fails to load, its field stays null and the large-screen button
        // drawing and hit tests depend on it.
        try {
            selectedButtonImage = Image.createImage("/newMigitalEngine/registration/menu1.png");
            buttonImage = Image.createImage("/newMigitalEngine/registration/menu2.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each row is fetched on its own thread, so the two service calls run in parallel and neither
     * blocks the caller or the other; the loaders fetch only while AdEngine.engineReady is set.
     */
    public final void startAdLoaders() {
        try {
            new Thread(new TopAdLoader(this)).start();
        } catch (Exception ex) {
            System.out.println("Tinvokeapp: Exception Found = " + ex);
            ex.printStackTrace();
        }
        try {
            new Thread(new BottomAdLoader(this)).start();
        } catch (Exception ex) {
            System.out.println("Tinvokeapp: Exception Found = " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Resets the highlight to row 0, so each visit starts on the first ad.
     */
    protected final void setReturnScreen(Displayable displayable) {
        returnScreen = displayable;
        selectedItem = 0;
    }

    // ================================================================
    // PAINT
    // ================================================================
    protected final void paint(Graphics gfx) {
        // All positions are rebuilt on every paint, so a change in canvas size is picked up on the
        // next repaint.
        topRowY = secondRowY = thirdRowY = fourthRowY = 0;
        
        if (getHeight() > 600) {
            largeScreen = true;
        } else {
            largeScreen = false;
        }
        
        // The four row gaps share the height left after two placeholder-image heights. For
        // example, a height of 320 and a placeholder 50 pixels tall give (320 - 100) / 4 = 55, so
        // the rows end at 55, 110, 165 and 220.
        int totalButtonHeight = 2 * AdEngine.placeholderImage.getHeight();
        int gap = (getHeight() - totalButtonHeight) / 4;
        topRowY = gap;
        
        // Keeps the first row below the bold header band, with 4 pixels to spare; a clamp moves
        // only the first row, and the later rows keep the same spacing from it.
        if (topRowY < boldFont.getHeight() + 4) {
            topRowY = boldFont.getHeight() + 4;
        }
        
        secondRowY = topRowY + gap;
        thirdRowY = secondRowY + gap;
        fourthRowY = thirdRowY + gap;
        // Each button sits just under its matching row, offset by AdManager.getTopHeight() plus 5
        // pixels; the fourth row has no button.
        option1Y = topRowY + AdManager.getTopHeight() + 5;
        option2Y = secondRowY + AdManager.getTopHeight() + 5;
        option3Y = thirdRowY + AdManager.getTopHeight() + 5;
        
        try {
            // On short screens the ad images are capped at one eighth of the height: at 208
            // pixels, a 40-pixel image is scaled to 26 with its width kept. The scaled image
            // replaces the field, so later paints skip it.
            if (getHeight() < 250) {
                int maxImgH = getHeight() / 8;
                if (topImage != null && topImage.getHeight() > maxImgH) {
                    topImage = ImageLoader.scaleImage(topImage, topImage.getWidth(), maxImgH);
                }
                if (bottomImage != null && bottomImage.getHeight() > maxImgH) {
                    bottomImage = ImageLoader.scaleImage(bottomImage, bottomImage.getWidth(), maxImgH);
                }
            } else if (getHeight() > 400) {
                if (topImage != null && topImage.getHeight() < 40) {
                    topImage = ImageLoader.scaleImage(topImage, topImage.getWidth() + 5, 40);
                }
                if (bottomImage != null && bottomImage.getHeight() < 40) {
                    bottomImage = ImageLoader.scaleImage(bottomImage, bottomImage.getWidth() + 5, 40);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        gfx.setFont(smallFont);
        gfx.setColor(grayColor);
        // The clip is reset to the whole canvas before the gray background is filled, so nothing
        // from an earlier clip survives.
        gfx.setClip(0, 0, getWidth(), getHeight());
        gfx.fillRect(0, 0, getWidth(), getHeight());
        
        // Header banner
        gfx.setFont(boldFont);
        gfx.setColor(whiteColor);
        gfx.fillRect(0, 0, getWidth(), boldFont.getHeight());
        gfx.setColor(blackColor);
        gfx.drawString(headerText, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
        
        // First ad image / text
        gfx.setFont(smallFont);
        // Images are centred horizontally with their bottom on the row Y; without an image, the
        // host label is drawn in black in the same spot.
        if (host.firstImage != null) {
            gfx.drawImage(host.firstImage, getWidth() / 2, topRowY, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            gfx.setColor(blackColor);
            gfx.drawString(host.firstLabel, getWidth() / 2, topRowY, Graphics.HCENTER | Graphics.BOTTOM);
        }
        gfx.setColor(whiteColor);
        // The white highlight frame matches the image bounds exactly, or the text bounds plus 1
        // pixel on each side.
        if (selectedItem == 0) {
            if (host.firstImage != null) {
                gfx.drawRect(getWidth() / 2 - host.firstImage.getWidth() / 2, topRowY - host.firstImage.getHeight(),
                        host.firstImage.getWidth(), host.firstImage.getHeight());
            } else {
                gfx.drawRect(getWidth() / 2 - smallFont.stringWidth(host.firstLabel) / 2 - 1, topRowY - smallFont.getHeight() - 1,
                        smallFont.stringWidth(host.firstLabel) + 2, smallFont.getHeight() + 2);
            }
        }
        
        // Second ad image / text
        gfx.setColor(grayColor);
        if (topImage != null) {
            gfx.drawImage(topImage, getWidth() / 2, secondRowY, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            gfx.setColor(blackColor);
            gfx.drawString(topText, getWidth() / 2, secondRowY, Graphics.HCENTER | Graphics.BOTTOM);
        }
        gfx.setColor(whiteColor);
        if (selectedItem == 1) {
            if (topImage != null) {
                gfx.drawRect(getWidth() / 2 - topImage.getWidth() / 2, secondRowY - topImage.getHeight(),
                        topImage.getWidth(), topImage.getHeight());
            } else {
                gfx.drawRect(getWidth() / 2 - smallFont.stringWidth(topText) / 2 - 1, secondRowY - smallFont.getHeight() - 1,
                        smallFont.stringWidth(topText) + 2, smallFont.getHeight() + 2);
            }
        }
        
        // Third ad image / text
        gfx.setColor(grayColor);
        if (bottomImage != null) {
            gfx.drawImage(bottomImage, getWidth() / 2, thirdRowY, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            gfx.setColor(blackColor);
            gfx.drawString(bottomText, getWidth() / 2, thirdRowY, Graphics.HCENTER | Graphics.BOTTOM);
        }
        gfx.setColor(whiteColor);
        if (selectedItem == 2) {
            if (bottomImage != null) {
                gfx.drawRect(getWidth() / 2 - bottomImage.getWidth() / 2, thirdRowY - bottomImage.getHeight(),
                        bottomImage.getWidth(), bottomImage.getHeight());
            } else {
                gfx.drawRect(getWidth() / 2 - smallFont.stringWidth(bottomText) / 2 - 1, thirdRowY - smallFont.getHeight() - 1,
                        smallFont.stringWidth(bottomText) + 2, smallFont.getHeight() + 2);
            }
        }
        
        // Fourth ad image / text
        gfx.setColor(grayColor);
        if (host.fourthImage != null) {
            gfx.drawImage(host.fourthImage, getWidth() / 2, fourthRowY, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            gfx.setColor(blackColor);
            gfx.drawString(host.fourthLabel, getWidth() / 2, fourthRowY, Graphics.HCENTER | Graphics.BOTTOM);
        }
        gfx.setColor(whiteColor);
        if (selectedItem == 3) {
            if (host.fourthImage != null) {
                gfx.drawRect(getWidth() / 2 - host.fourthImage.getWidth() / 2, fourthRowY - host.fourthImage.getHeight(),
                        host.fourthImage.getWidth(), host.fourthImage.getHeight());
            } else {
                gfx.drawRect(getWidth() / 2 - smallFont.stringWidth(host.fourthLabel) / 2 - 1, fourthRowY - smallFont.getHeight() - 1,
                        smallFont.stringWidth(host.fourthLabel) + 2, smallFont.getHeight() + 2);
            }
        }
        gfx.setColor(grayColor);
        
        // Menu buttons and bottom bar
        gfx.setColor(whiteColor);
        gfx.setFont(boldFont);
        
        // Each button label is centred vertically inside the button: with a 40-pixel button and a
        // 16-pixel font, the text top sits 20 - 8 = 12 pixels below option1Y.
        if (largeScreen) {
            // Menu button 1 - Continue
            if (selectedItem == 4) {
                gfx.drawImage(selectedButtonImage, getWidth() / 2, option1Y, Graphics.HCENTER | Graphics.TOP);
            } else {
                gfx.drawImage(buttonImage, getWidth() / 2, option1Y, Graphics.HCENTER | Graphics.TOP);
            }
            gfx.drawString(menuLabels[0], getWidth() / 2,
                    option1Y + (buttonImage.getHeight() / 2 - boldFont.getHeight() / 2),
                    Graphics.HCENTER | Graphics.TOP);
            
            // Menu button 2 - More Apps
            if (selectedItem == 5) {
                gfx.drawImage(selectedButtonImage, getWidth() / 2, option2Y, Graphics.HCENTER | Graphics.TOP);
            } else {
                gfx.drawImage(buttonImage, getWidth() / 2, option2Y, Graphics.HCENTER | Graphics.TOP);
            }
            gfx.drawString(menuLabels[1], getWidth() / 2,
                    option2Y + (buttonImage.getHeight() / 2 - boldFont.getHeight() / 2),
                    Graphics.HCENTER | Graphics.TOP);
            
            // Menu button 3 - Remove ADS
            if (selectedItem == 6) {
                gfx.drawImage(selectedButtonImage, getWidth() / 2, option3Y, Graphics.HCENTER | Graphics.TOP);
            } else {
                gfx.drawImage(buttonImage, getWidth() / 2, option3Y, Graphics.HCENTER | Graphics.TOP);
            }
            gfx.drawString(menuLabels[2], getWidth() / 2,
                    option3Y + (buttonImage.getHeight() / 2 - boldFont.getHeight() / 2),
                    Graphics.HCENTER | Graphics.TOP);
        } else {
            // Small screen - show bottom bar
            String skipText = "Skip";
            String goText = " Go";
            
            gfx.setFont(boldFont);
            gfx.setColor(whiteColor);
            gfx.fillRect(0, getHeight() - boldFont.getHeight(), getWidth(), boldFont.getHeight());
            gfx.setColor(blackColor);
            if (goText.length() > 0) {
                gfx.drawString(goText, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            }
            if (skipText.length() > 0) {
                gfx.drawString(skipText, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
            gfx.setFont(smallFont);
        }
    }

    // ================================================================
    // POINTER EVENTS
    // ================================================================
    protected final void pointerPressed(int px, int py) {
        // The highlight is cleared first, and each later test that matches overwrites it. If areas
        // overlap, the ad rows win over the buttons, and lower rows win over higher ones.
        selectedItem = -1;
        
        // Button hit tests run only on large screens, where the buttons are drawn, and use the
        // unselected button image size for all three.
        if (largeScreen) {
            if (px > getWidth() / 2 - buttonImage.getWidth() / 2
                    && px < getWidth() / 2 + buttonImage.getWidth() / 2
                    && py > option1Y && py < option1Y + buttonImage.getHeight()) {
                selectedItem = 4;
            } else if (px > getWidth() / 2 - buttonImage.getWidth() / 2
                    && px < getWidth() / 2 + buttonImage.getWidth() / 2
                    && py > option2Y && py < option2Y + buttonImage.getHeight()) {
                selectedItem = 5;
            } else if (px > getWidth() / 2 - buttonImage.getWidth() / 2
                    && px < getWidth() / 2 + buttonImage.getWidth() / 2
                    && py > option3Y && py < option3Y + buttonImage.getHeight()) {
                selectedItem = 6;
            }
        }
        
        // Rows take taps across the full width. Image rows use the image height with 2 pixels of
        // slack above and below; text rows use the bold font height with 5 pixels of slack.
        if (host.firstImage != null) {
            if (px > 0 && px < getWidth()
                    && py > topRowY - host.firstImage.getHeight() - 2 && py < topRowY + 2) {
                selectedItem = 0;
            }
        } else {
            if (px > 0 && px < getWidth()
                    && py > topRowY - boldFont.getHeight() - 5 && py < topRowY + 5) {
                selectedItem = 0;
            }
        }
        
        if (topImage != null) {
            if (px > 0 && px < getWidth()
                    && py > secondRowY - topImage.getHeight() - 2 && py < secondRowY + 2) {
                selectedItem = 1;
            }
        } else {
            if (px > 0 && px < getWidth()
                    && py > secondRowY - boldFont.getHeight() - 5 && py < secondRowY + 5) {
                selectedItem = 1;
            }
        }
        
        if (bottomImage != null) {
            if (px > 0 && px < getWidth()
                    && py > thirdRowY - bottomImage.getHeight() - 2 && py < thirdRowY + 2) {
                selectedItem = 2;
            }
        } else {
            if (px > 0 && px < getWidth()
                    && py > thirdRowY - boldFont.getHeight() - 5 && py < thirdRowY + 5) {
                selectedItem = 2;
            }
        }
        
        if (host.fourthImage != null) {
            if (px > 0 && px < getWidth()
                    && py > fourthRowY - host.fourthImage.getHeight() - 2 && py < fourthRowY + 2) {
                selectedItem = 3;
            }
        } else {
            if (px > 0 && px < getWidth()
                    && py > fourthRowY - boldFont.getHeight() - 5 && py < fourthRowY + 5) {
                selectedItem = 3;
            }
        }
        
        repaint();
    }

    /**
     * Runs the action on release, using the item chosen by the matching press.
     */
    protected final void pointerReleased(int px, int py) {
        pendingAction = false;
        // Bar taps are read only on small screens, where the bar exists, and only in the
        // bold-font-high strip at the bottom edge.
        if (!largeScreen && px > 0 && px < getWidth() / 2
                && py > getHeight() - boldFont.getHeight() && py < getHeight()) {
            // Left half acts as Go: through keyPressed, it activates the current selection with
            // pendingAction set.
            keyPressed(-6);
        } else if (!largeScreen && px > getWidth() / 2 && px < getWidth()
                && py > getHeight() - boldFont.getHeight() && py < getHeight()) {
            // Right half acts as Skip and returns to the saved screen.
            keyPressed(-7);
        } else {
            // pendingAction was cleared just above, so a tap that selected nothing (-1) triggers
            // no action here.
            runAction(selectedItem);
        }
        repaint();
    }

    /**
     * Ad rows open their link through the MIDlet. When platformRequest returns true, the MIDlet is
     * told to exit before the click is reported. Any exception in the launch or the report is
     * printed and swallowed.
     */
    private void runAction(int item) {
        if (item == 0) {
            try {
                // Row 0 link and code come from the host and from static AdEngine fields; rows 1
                // and 2 use the values stored by the fetch methods.
                boolean launched = AdManager.midlet.platformRequest(host.firstUrl);
                if (launched) { AdManager.midlet.notifyDestroyed(); }
                host.service.reportClick(AdEngine.firstCode, AdEngine.appKey.trim(), AdEngine.appId.trim(), AdEngine.secure);
            } catch (Exception ex) { ex.printStackTrace(); }
            return;
        } else if (item == 1) {
            try {
                boolean launched = AdManager.midlet.platformRequest(topLink);
                if (launched) { AdManager.midlet.notifyDestroyed(); }
                host.service.reportClick(topCode, AdEngine.appKey.trim(), AdEngine.appId.trim(), AdEngine.secure);
            } catch (Exception ex) { ex.printStackTrace(); }
            return;
        } else if (item == 2) {
            try {
                boolean launched = AdManager.midlet.platformRequest(bottomLink);
                if (launched) { AdManager.midlet.notifyDestroyed(); }
                host.service.reportClick(bottomCode, AdEngine.appKey.trim(), AdEngine.appId.trim(), AdEngine.secure);
            } catch (Exception ex) { ex.printStackTrace(); }
            return;
        } else if (item == 3) {
            try {
                boolean launched = AdManager.midlet.platformRequest(host.fourthUrl);
                if (launched) { AdManager.midlet.notifyDestroyed(); }
                host.service.reportClick(AdEngine.fourthCode, AdEngine.appKey.trim(), AdEngine.appId.trim(), AdEngine.secure);
            } catch (Exception ex) { ex.printStackTrace(); }
            return;
        } else if (item == 4) {
            // Continue behaves exactly like the -7 key: it returns to the saved screen.
            keyPressed(-7);
            return;
        } else if (item == 5) {
            AdManager.openFreeApps();
            return;
        } else if (item == 6) {
            AdManager.removeAds();
            return;
        } else if (pendingAction) {
            try {
                boolean launched = AdManager.midlet.platformRequest(topLink);
                if (launched) { AdManager.midlet.notifyDestroyed(); }
                host.service.reportClick(topCode, AdEngine.appKey.trim(), AdEngine.appId.trim(), AdEngine.secure);
            } catch (Exception ex) { ex.printStackTrace(); }
            pendingAction = false;
        }
    }

    // ================================================================
    // KEY EVENTS
    // ================================================================
    protected final void keyPressed(int keyCode) {
        // Key codes -7 and -6 are the soft keys the bottom bar maps to, -5 the select key, and -1
        // and -2 up and down, with the 2, 5 and 8 digit keys as alternatives.
        switch (keyCode) {
            case -7:
                AdEngine.showScreen(returnScreen);
                break;
            case -6:
            case -5:
            case KEY_NUM5:
                pendingAction = true;
                runAction(selectedItem);
                break;
            case -2:
            case KEY_NUM8:
                // Up and down keys cycle only through the four ad rows, wrapping from 3 to 0 and
                // from 0 to 3; the menu buttons (4 to 6) can be chosen only by touch.
                selectedItem++;
                if (selectedItem > 3) { selectedItem = 0; }
                break;
            case -1:
            case KEY_NUM2:
                selectedItem--;
                if (selectedItem < 0) { selectedItem = 3; }
                break;
            default:
                break;
        }
        repaint();
    }

    // ================================================================
    // TICK (periodic refresh)
    // ================================================================
    protected final void tick() {
        // Reloads once the count goes past the interval, so with an interval of 30 the reload
        // happens on the 31st call, and counting then restarts at 0.
        tickCount++;
        if (tickCount > AdManager.getInterval()) {
            tickCount = 0;
            AdManager.checkBackground(false);
            // Only rows 1 and 2 are refetched; rows 0 and 3 are left to the host.
            startAdLoaders();
        }
        repaint();
    }

    // ================================================================
    // HIDE / SHOW
    // ================================================================
    protected final void hideNotify() {
        // A cancelled Timer cannot schedule new tasks, so the field is cleared and showNotify
        // builds a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected final void showNotify() {
        if (timer == null) {
            timer = new Timer();
            // While the canvas is visible, the refresh task runs after 100 ms and then every
            // second.
            timer.schedule(new RefreshTask(this), 100L, 1000L);
        }
    }

    /**
     * Asks the service for the row 1 ad, sending the canvas size and the device and app details,
     * then decodes the reply and stores its image or text, link and code in the canvas.
     */
    static void fetchTopAd(AdCanvas canvas) {
        String rawResponse = "";
        try {
            AdCanvas.topAdFetched = true;
            // A JAXRPCException leaves the current row 1 values untouched and only clears the
            // fetched flag. Any other failure puts in the placeholder image and link.
            String encoded = canvas.host.service.getSecondAds(AdEngine.appId, AdEngine.appKey,
                    String.valueOf(canvas.getWidth()),
                    String.valueOf(canvas.getHeight()),
                    AdEngine.clientType, AdEngine.version, DeviceInfo.model, DeviceInfo.platform,
                    String.valueOf(AdEngine.adCount), AdEngine.secure);
            rawResponse = ResponseDecoder.decode(encoded);
        } catch (JAXRPCException ex) {
            AdCanvas.topAdFetched = false;
            System.out.println("In Testing Alex getSecondADS WS: " + ex);
        } catch (Exception ex) {
            canvas.topImage = AdEngine.placeholderImage;
            canvas.topLink = AdEngine.placeholderLink;
            System.out.println("In getSecondADS WS: " + ex);
        }

        String[] parts = null;
        // Parsing needs a decoded reply longer than 5 characters that contains a '~' separator;
        // otherwise the row keeps whatever it held before.
        if (rawResponse != null && rawResponse.length() > 5 && rawResponse.indexOf("~") != -1) {
            parts = AdEngine.split(rawResponse, "~");
        }

        try {
            // At least three fields are needed: the image URL or text, then the link, then the
            // click code.
            if (parts != null && parts.length > 2) {
                // A first field starting with http: is loaded as an image. If that load throws,
                // the previous image stays, but the link and code below are still updated.
                if (parts[0] != null && parts[0].startsWith("http:")) {
                    try {
                        canvas.topImage = canvas.host.loadImage(parts[0].trim());
                    } catch (Exception ex) {
                        System.out.println("getTopAds() 00 :: " + ex);
                    }
                } else if (parts[0] != null) {
                    // Clearing the image makes paint draw the text instead.
                    canvas.topImage = null;
                    canvas.topText = parts[0];
                }
                canvas.topLink = parts[1].trim();
                canvas.topCode = parts[2].trim();
            }
        } catch (Exception ex) {
            canvas.topImage = AdEngine.placeholderImage;
            canvas.topLink = AdEngine.placeholderLink;
            System.out.println("In getSecondADS WS: " + ex);
        }
    }

    /**
     * Same steps as fetchTopAd, but for row 2: it calls getThirdAds and falls back to the
     * placeholder bottom image on failure.
     */
    static void fetchBottomAd(AdCanvas canvas) {
        String rawResponse = "";
        try {
            AdCanvas.bottomAdFetched = true;
            String encoded = canvas.host.service.getThirdAds(AdEngine.appId, AdEngine.appKey,
                    String.valueOf(canvas.getWidth()),
                    String.valueOf(canvas.getHeight()),
                    AdEngine.clientType, AdEngine.version, DeviceInfo.model, DeviceInfo.platform,
                    String.valueOf(AdEngine.adCount), AdEngine.secure);
            rawResponse = ResponseDecoder.decode(encoded);
        } catch (JAXRPCException ex) {
            AdCanvas.bottomAdFetched = false;
            System.out.println("In Testing getThirdADS WS: " + ex);
        } catch (Exception ex) {
            canvas.bottomImage = AdEngine.placeholderBottomImage;
            canvas.bottomLink = AdEngine.placeholderLink;
            System.out.println("In getThirdADS WS: " + ex);
        }

        String[] parts = null;
        // Same rule as for row 1: the reply must be longer than 5 characters and contain '~', or
        // nothing changes.
        if (rawResponse != null && rawResponse.length() > 5 && rawResponse.indexOf("~") != -1) {
            parts = AdEngine.split(rawResponse, "~");
        }

        try {
            if (parts != null && parts.length > 2) {
                // An http: first field is loaded as an image. Any other non-null text clears the
                // image so paint shows the text; link and code are updated either way.
                if (parts[0] != null && parts[0].startsWith("http:")) {
                    try {
                        canvas.bottomImage = canvas.host.loadImage(parts[0].trim());
                    } catch (Exception ex) {
                        System.out.println("getBottomAds 00 :: " + ex);
                    }
                } else if (parts[0] != null) {
                    canvas.bottomImage = null;
                    canvas.bottomText = parts[0];
                }
                canvas.bottomLink = parts[1].trim();
                canvas.bottomCode = parts[2].trim();
            }
        } catch (Exception ex) {
            canvas.bottomImage = AdEngine.placeholderBottomImage;
            canvas.bottomLink = AdEngine.placeholderLink;
            System.out.println("In getThirdADS WS: " + ex);
        }
    }
}
