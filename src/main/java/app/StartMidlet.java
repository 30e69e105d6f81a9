/*
 * Entry point of the MIDlet. The field initialisers get the Display and load the stored level
 * through DBHandler before the constructor creates the splash screen. startApp builds the main
 * menu, starts ad handling when ads are enabled, and shows the splash screen.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

public class StartMidlet extends MIDlet {

    public Display display = Display.getDisplay(this);
    private SplashScreen splashScreen;
    public MenuCanvas menuCanvas;
    public Image logo;
    private AdManager adManager;
    /**
     * Built during field initialisation, so DBHandler.level is loaded before any screen exists.
     */
    public DBHandler dbHandler = new DBHandler();

    public StartMidlet() {
        try {
            System.gc();
            // A missing logo only prints the exception; logo stays null and start-up continues.
            logo = Image.createImage("/migital.png");
        } catch (Exception ex) {
            System.out.println("Exception in StartMid=" + ex);
        }
        splashScreen = new SplashScreen(this);
    }

    public final void goBack() {
        AdManager.goBack();
    }

    public static void removeAds() {
        AdManager.removeAds();
    }

    /**
     * The About screen: the engine's credits form, listing the suite's Sound-Credits attribute.
     */
    public final void showAbout() {
        AdManager.showCredits(getAppProperty("Sound-Credits"));
    }

    public final void show(Displayable d) {
        display.setCurrent(d);
    }

    public void startApp() {
        // Every startApp call, including one after a pause, builds a new MenuCanvas.
        menuCanvas = new MenuCanvas(splashScreen);//<=== we create the main menu.
        if (AdManager.isEnabled()) {//We check if ads are enabled or not.
            // The ad manager receives the menu canvas, so the menu has to be built first.
            adManager = new AdManager(this, menuCanvas);
            AdManager.setAdBounds(240, 320, 0, 300);
            AdManager.checkBackground(false);
        }
        display.setCurrent(splashScreen);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            notifyDestroyed();
        } catch (Exception ex) {
            System.out.println("In Destroy=" + ex);
        }
    }
}
