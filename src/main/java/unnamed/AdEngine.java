/*
 * Fetches the top and bottom banners and the Free Apps link from the ad service, paints the
 * banners centered with a frame around a focused one, and sends banner clicks to the phone's
 * browser and to the service. Replies pass through ResponseDecoder.decode and are split on "~"
 * into fields. The static helpers reach the engine and the display through AdManager.engine and
 * AdManager.midlet, so those must be set first. The update check compares dotted version numbers
 * and shows the download page when the service's number is higher.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.xml.rpc.JAXRPCException;

/**
 * The engine behind AdManager: it owns the engine's screens, fetches the top and bottom banners
 * (rows one and four of the ad page) and the Free Apps link from the service, and runs the update
 * check. The settings are static so that AdManager can ask for them before any engine exists.
 */
final class AdEngine {

    /**
     * Settings checked by isConfigured and sent with service calls; secure goes as the text
     * "false", not as a boolean.
     */
    protected static String appId = "J205";
    protected static String appKey = "Picture Puzzle";
    protected static String secret = "J205-secret";
    protected static String clientType = "J2ME";
    protected static String version = "1.0";
    protected static String secure = "false";
    protected static String appTitle = "Picture Puzzle";
    protected static String placeholderLink = "http://localhost/";

    /**
     * checked is cleared by resetState, and AppState.showDialog waits while it is true.
     */
    protected static boolean checked;
    protected static boolean engineReady;
    protected static int bgCount;
    /**
     * Count of fetchAds calls, sent to the service as the request number.
     */
    protected static int adCount;
    /**
     * Mode of the download page: removeAds sets backMode true and isUpdateAvailable sets it false;
     * both set downloadMode and clear detailsMode.
     */
    protected static boolean backMode;
    protected static boolean downloadMode;
    protected static boolean detailsMode;
    protected static boolean exitOnSkip;
    protected static boolean continueOnSkip;
    /**
     * Click codes from the third field of the last good banner replies, sent by reportClick.
     */
    protected static String firstCode;
    protected static String fourthCode;

    protected static Image defaultTopImage;
    protected static Image defaultBottomImage;
    protected static Image placeholderImage;
    protected static Image placeholderBottomImage;

    protected AdCanvas screen;
    protected ExitConfirmCanvas exitCanvas;
    protected RegistrationCanvas registrationCanvas;
    protected SoundCreditForm creditForm;
    protected AdService service;
    protected DeviceInfo imeiSource;
    protected int fetchTimeBg = 1;
    protected String intervalText = "30";

    /**
     * topAd and firstImage always get the same value, as do bottomAd and fourthImage; it is null
     * when the reply's first field is text, and paintBanner then draws the label.
     */
    protected Image topAd;
    protected Image bottomAd;
    protected Image firstImage;
    protected Image fourthImage;
    protected String firstLabel = "";
    protected String fourthLabel = "";
    /**
     * A non-null URL marks its banner as loaded for isTopLoaded and isBottomLoaded.
     */
    protected String firstUrl;
    protected String fourthUrl;
    protected String downloadLink;
    protected String detailsLink;

    private AdManager manager;
    private DownloadCanvas downloadCanvas;
    /**
     * Label and link of the Free Apps item; isReady reports whether the link is set.
     */
    private String freeAppsLabel;
    private String freeAppsLink;
    private boolean topFocused;
    private boolean bottomFocused;
    /**
     * Used to center the banners and sent to the service as the banner width; it is 240 until
     * setAdBounds is called.
     */
    private int width = 240;
    private int topY;
    private int bottomY;

    AdEngine(AdManager manager) {
        this.manager = manager;
        defaultTopImage = Image.createImage(200, 20);
        defaultBottomImage = Image.createImage(200, 20);
        placeholderImage = Image.createImage(200, 20);
        placeholderBottomImage = Image.createImage(200, 20);
        screen = new AdCanvas(this);
        exitCanvas = new ExitConfirmCanvas(this);
        registrationCanvas = new RegistrationCanvas(this);
        downloadCanvas = new DownloadCanvas(this);
        creditForm = new SoundCreditForm(this);
        service = new AdService();
        imeiSource = new DeviceInfo();
        // Set last, so it is true only once every screen and helper exists.
        engineReady = true;
    }

    /** The engine runs only with all of its settings given. */
    protected static boolean isConfigured() {
        return appId.length() > 0 && appKey.length() > 0 && secret.length() > 0 && clientType.length() > 0
                && version.length() > 0;
    }

    // ================================================================
    // BANNERS
    // ================================================================

    /** Asks the service for the top and bottom banners and the Free Apps link; a failed call keeps the last ones. */
    protected final void fetchAds() {
        // Counted before the calls, so a failed attempt still uses up a number: the third call
        // sends "3" whatever became of the first two.
        adCount++;
        String n = String.valueOf(adCount);
        try {
            String[] ad = adParts(service.getFirstAds(appId, appKey, String.valueOf(width), "30", clientType, version,
                    DeviceInfo.model, DeviceInfo.platform, n, secure));
            if (ad != null) {
                // A first field starting with "http:" is downloaded after trimming; a download
                // failure throws to the catch below, which skips the bottom banner and Free Apps
                // and keeps the older top banner.
                firstImage = topAd = ad[0].startsWith("http:") ? loadImage(ad[0].trim()) : null;
                firstLabel = ad[0];
                firstUrl = ad[1].trim();
                firstCode = ad[2].trim();
            }
            ad = adParts(service.getFourthAds(appId, appKey, String.valueOf(width), "30", clientType, version,
                    DeviceInfo.model, DeviceInfo.platform, n, secure));
            if (ad != null) {
                fourthImage = bottomAd = ad[0].startsWith("http:") ? loadImage(ad[0].trim()) : null;
                fourthLabel = ad[0];
                fourthUrl = ad[1].trim();
                fourthCode = ad[2].trim();
            }
            // Needs at least two fields; with fewer, the last Free Apps values stay.
            String[] freeApps = split(ResponseDecoder.decode(service.getFreeApps(appId, appKey, secure)), "~");
            if (freeApps.length > 1) {
                freeAppsLabel = freeApps[0];
                freeAppsLink = freeApps[1].trim();
            }
        } catch (Exception ex) {
            System.out.println("In fetchAds: " + ex);
        }
    }

    /** An ad reply as image-URL-or-text, link and click code, or null when it holds fewer fields. */
    private static String[] adParts(String encoded) throws Exception {
        // Example: "img~link~code" gives three parts; "img~link" gives two and so null, as does a
        // reply with no "~" at all.
        String reply = ResponseDecoder.decode(encoded);
        if (reply == null || reply.indexOf("~") == -1) {
            return null;
        }
        String[] parts = split(reply, "~");
        return parts.length > 2 ? parts : null;
    }

    protected static boolean isTopLoaded() {
        // Reads the engine through AdManager.engine, not this, so it needs that field set.
        return AdManager.engine.firstUrl != null;
    }

    protected static boolean isBottomLoaded() {
        return AdManager.engine.fourthUrl != null;
    }

    protected final void setTopVisible(boolean focused) {
        // Only stores the flag; hasTopAd returns it and paintTop uses it for the frame.
        topFocused = focused;
    }

    protected final void setBottomVisible(boolean focused) {
        bottomFocused = focused;
    }

    protected final boolean hasTopAd() {
        return topFocused;
    }

    protected final boolean hasBottomAd() {
        return bottomFocused;
    }

    /** The top banner is drawn from topY down, the bottom one ending at bottomY. */
    protected final void setAdBounds(int w, int h, int topY, int bottomY) {
        // The new width also goes with the next fetchAds request.
        this.width = w;
        this.topY = topY;
        this.bottomY = bottomY;
    }

    protected final void paintTop(Graphics g) {
        if (isTopLoaded()) {
            paintBanner(g, topAd, firstLabel, topY, Graphics.TOP, topFocused);
        }
    }

    protected final void paintBottom(Graphics g) {
        if (isBottomLoaded()) {
            paintBanner(g, bottomAd, fourthLabel, bottomY, Graphics.BOTTOM, bottomFocused);
        }
    }

    private void paintBanner(Graphics g, Image image, String label, int y, int anchor, boolean focused) {
        Font font = g.getFont();
        // The frame's size comes from the image, or from the label in the current font when there
        // is no image.
        int w = image != null ? image.getWidth() : font.stringWidth(label);
        int h = image != null ? image.getHeight() : font.getHeight();
        g.setColor(0);
        if (image != null) {
            g.drawImage(image, width / 2, y, Graphics.HCENTER | anchor);
        } else {
            g.drawString(label, width / 2, y, Graphics.HCENTER | anchor);
        }
        // Example: a 200 by 20 image at width 240, anchored TOP at y 0, covers x 20 to 219; the
        // white rectangle covers x 19 to 220 and y -1 to 20, and the black one covers x 18 to 221
        // and y -2 to 21.
        if (focused) {
            // With BOTTOM the banner ends at y, so its top is h above y.
            int top = anchor == Graphics.TOP ? y : y - h;
            g.setColor(0xffffff);
            g.drawRect(width / 2 - w / 2 - 1, top - 1, w + 1, h + 1);
            g.setColor(0);
            g.drawRect(width / 2 - w / 2 - 2, top - 2, w + 3, h + 3);
        }
    }

    /** The click on the top banner. */
    protected final void clickTopAd() {
        // The click is reported after the link request, whether or not the link opened.
        openLink(firstUrl);
        reportClick(firstCode);
    }

    /** The click on the bottom banner. */
    protected final void clickBottomAd() {
        openLink(fourthUrl);
        reportClick(fourthCode);
    }

    protected final void reportClick(String code) {
        try {
            // Failures are printed, not thrown, so the caller carries on; AppState.sendEvent also
            // sends page events this way, as numbers.
            service.reportClick(code, appKey.trim(), appId.trim(), secure);
        } catch (Exception ex) {
            System.out.println("In reportClick: " + ex);
        }
    }

    protected final boolean isAdShowing() {
        return isTopLoaded() || isBottomLoaded();
    }

    protected final boolean isReady() {
        return freeAppsLink != null;
    }

    protected final String getAdUrl() {
        // Returns the first Free Apps field, the label, not the link.
        return freeAppsLabel;
    }

    /** Opens the Free Apps link. */
    protected final void openFreeApps() {
        openLink(freeAppsLink);
    }

    /** The remove-ads page: the download of the version without ads. */
    protected final void removeAds() {
        backMode = true;
        downloadMode = true;
        detailsMode = false;
        downloadCanvas.setLines("Remove Ads", "Download the version", "without ads");
        showScreen(downloadCanvas);
    }

    // ================================================================
    // SCREENS
    // ================================================================

    protected static void showScreen(Displayable d) {
        AdManager.midlet.display.setCurrent(d);
    }

    /** Returns to the app's own screen, the one handed to AdManager. */
    protected final void goBack() {
        showScreen(manager.displayable);
    }

    protected final void resumeApp() {
        goBack();
    }

    protected final void showBanner() {
        goBack();
    }

    protected final void showTopBanner() {
        // Focus is set before returning, so the app's screen frames the top banner.
        setTopVisible(true);
        goBack();
    }

    protected static void exitApp() {
        AdManager.midlet.destroyApp(true);
    }

    protected static void handleError() {
        System.out.println("AdEngine: the exit page could not be prepared");
        resetState();
    }

    protected static void resetState() {
        checked = false;
    }

    // ================================================================
    // SERVICE CALLS
    // ================================================================

    protected final boolean isRegistered() {
        return registrationCanvas.getStatusFlag();
    }

    /**
     * Asks the service for the newest version. When it is newer than this one, the download page
     * is shown and true returned; when the service cannot be reached, the free-app notice is.
     */
    protected final boolean isUpdateAvailable() {
        String[] newest;
        try {
            // Needs at least two fields; with fewer, indexing throws and the generic catch returns
            // false. A JAXRPCException is caught first and shows the free-app notice, returning
            // true instead.
            newest = split(ResponseDecoder.decode(service.getVersion(appId, appKey, version, secure)), "~");
            // Stored before the comparison, so it is set even when no update follows.
            downloadLink = newest[1].trim();
        } catch (JAXRPCException ex) {
            new FreeAppNoticeForm();
            return true;
        } catch (Exception ex) {
            System.out.println("In isUpdateAvailable: " + ex);
            return false;
        }
        String[] theirs = split(newest[0].trim(), ".");
        String[] ours = split(version, ".");
        // Parts are compared left to right, with a missing part of ours counting as 0. For
        // example, "1.0.1" against "1.0" gives 0, 0, then 1, so the download page is shown; "1"
        // against "1.0.5" stops after one equal part and returns false.
        for (int i = 0; i < theirs.length; i++) {
            int diff = Integer.parseInt(theirs[i]) - (i < ours.length ? Integer.parseInt(ours[i]) : 0);
            if (diff < 0) {
                return false;
            } else if (diff > 0) {
                backMode = false;
                downloadMode = true;
                detailsMode = false;
                downloadCanvas.setLines("Version " + newest[0].trim(), "is available.", "");
                showScreen(downloadCanvas);
                return true;
            }
        }
        return false;
    }

    protected final void openLink(String url) {
        try {
            // Under MIDP, true means the MIDlet must exit before the request can be served, so the
            // app is destroyed; exceptions are printed.
            if (AdManager.midlet.platformRequest(url)) {
                exitApp();
            }
        } catch (Exception ex) {
            System.out.println("In openLink: " + ex);
        }
    }

    protected final Image loadImage(String url) throws Exception {
        // Closed in finally, stream before connection, even when decoding fails; the exception
        // still reaches the caller.
        HttpConnection connection = (HttpConnection) Connector.open(url);
        InputStream in = null;
        try {
            in = connection.openInputStream();
            return Image.createImage(in);
        } finally {
            if (in != null) {
                in.close();
            }
            connection.close();
        }
    }

    protected static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int begin = 0;
        int end;
        // Splits at every separator and keeps empty fields. For example, "a~~b" gives "a", "",
        // "b", and "a~" gives "a", "". Text with no separator gives one element, so the result is
        // never empty.
        while ((end = text.indexOf(separator, begin)) != -1) {
            parts.addElement(text.substring(begin, end));
            begin = end + separator.length();
        }
        parts.addElement(text.substring(begin));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
