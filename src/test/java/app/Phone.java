package app;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs app.StartMidlet in MicroEmulator, headless, on a 240x320 phone with an empty in-memory
 * record store, and presses the phone's buttons as a player does.
 */
public final class Phone {

    /**
     * Set by start and restart; every helper below acts on this game.
     */
    public static StartMidlet midlet;

    /** The links the game asked the phone to open. */
    public static final Vector opened = new Vector();

    static {
        // Keeps what follows the first ": " of the message. For the prefix shown, that is the URL.
        Message.addListener((level, title, text, error) -> {
            if (text.startsWith("MIDlet requests that the device handle the following URL: ")) {
                opened.addElement(text.substring(text.indexOf(": ") + 2));
            }
        });
    }

    /** Starts the game, as the phone does, with the suite's JAD attributes, on a phone of 240x320. */
    public static StartMidlet start() {
        return start("240", "320");
    }

    public static StartMidlet start(String width, String height) {
        // The JAD file supplies the suite's attributes, and the two sizes set the screen.
        Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "src/main/jad/picture-puzzle.jad",
                "--resizableDevice", width, height, "app.StartMidlet" });
        midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** Starts the game and registers on the registration page, which leads to the menu. */
    public static MenuCanvas toMenu() throws Exception {
        start();
        // The registration page comes before the menu; SELECT takes its preselected choice, which
        // registers.
        waitFor(unnamed.RegistrationCanvas.class);
        press("SELECT");
        return waitFor(MenuCanvas.class);
    }

    /** Waits up to 2 s for the game to ask the phone to open a link, and answers it. */
    public static String lastOpened() throws InterruptedException {
        // 20 waits of 100 ms give 2 s. All recorded links are then cleared, so the next call sees
        // only new ones; null when none came.
        for (int i = 0; i < 20 && opened.isEmpty(); i++) {
            Thread.sleep(100);
        }
        String url = opened.isEmpty() ? null : (String) opened.lastElement();
        opened.removeAllElements();
        return url;
    }

    /** Starts the game again on the same phone, record store kept, after the last one ended. */
    public static StartMidlet restart() throws Exception {
        // A new instance in the same emulator, not a new Headless run, so the record store from
        // the last game is kept.
        midlet = new StartMidlet();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        return midlet;
    }

    public static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Waits up to 15 s for a screen of the given type to be shown, then for the phone to finish
     * showing it (an alert is current before its commands reach the soft keys).
     */
    public static <T> T waitFor(Class<T> type) throws InterruptedException {
        // 150 waits of 100 ms give 15 s.
        for (int i = 0; i < 150 && !type.isInstance(current()); i++) {
            Thread.sleep(100);
        }
        if (!type.isInstance(current())) {
            throw new AssertionError("expected " + type.getName() + " but " + current() + " is shown");
        }
        // Settles even after a match, because the screen can be current before it is fully shown.
        settle();
        return type.cast(current());
    }

    /** Presses and releases the named buttons (SOFT1, SOFT2, SELECT, UP, DOWN, LEFT, RIGHT, 0-9). */
    public static void press(String... names) throws InterruptedException {
        J2SEInputMethod keys = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (int i = 0; i < names.length; i++) {
            // The last button with a matching name wins; an unknown name leaves button null.
            J2SEButton button = null;
            for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
                J2SEButton b = (J2SEButton) e.nextElement();
                if (b.getName().equals(names[i])) {
                    button = b;
                }
            }
            keys.buttonPressed(button, '\0');
            keys.buttonReleased(button, '\0');
            // Settles after each press, so the next press reaches the screen this one led to.
            settle();
        }
    }

    /** Waits until the phone has handled the events sent so far. */
    public static void settle() throws InterruptedException {
        Thread.sleep(50);
        // Once the game has ended the MIDlet has no context, and there is nothing to repaint.
        if (MIDletBridge.getMIDletContext(midlet) != null) {
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().serviceRepaints();
        }
    }

    /** Ok on the level's alert; from then on the test runs the game's clock instead of its timer. */
    public static GameCanvas play() throws Exception {
        waitFor(javax.microedition.lcdui.Alert.class);
        press("SOFT2");
        GameCanvas game = waitFor(GameCanvas.class);
        // Stops the game's own timer; from here, digits change only when tick calls onTimer.
        game.stopTimer();
        return game;
    }

    /** One tick of the game's clock: a new digit, drawn on a block still covered. */
    public static void tick(GameCanvas game) throws InterruptedException {
        game.onTimer();
        settle();
    }

    /** The number of blocks open. */
    public static int open(GameCanvas game) throws Exception {
        return ((Integer) get(game, "emptyCount")).intValue();
    }

    /** Presses the digit shown, waiting for a white one (or a red one when red is true). */
    public static void pressShown(GameCanvas game, boolean red) throws Exception {
        do {
            tick(game);
        } while (!get(game, "specialCell").equals(Boolean.valueOf(red)));
        press(String.valueOf(get(game, "randomValue")));
    }

    /** Opens blocks until count are open; the tick after the last lets the game see it. */
    public static void openBlocks(GameCanvas game, int count) throws Exception {
        while (open(game) < count) {
            pressShown(game, false);
        }
        // The game notices the count only on its next tick.
        tick(game);
    }

    /** The colour the phone's screen shows at x, y. */
    public static int pixel(int x, int y) {
        // Row-major index; the mask drops alpha.
        return screen()[y * current().getWidth() + x] & 0xffffff;
    }

    /** The colours the phone's screen shows, row by row. */
    public static int[] screen() {
        Displayable shown = current();
        // Paints the current screen into an offscreen image of its size, then reads its pixels.
        Image screen = Image.createImage(shown.getWidth(), shown.getHeight());
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(screen.getGraphics());
        int[] rgb = new int[shown.getWidth() * shown.getHeight()];
        screen.getRGB(rgb, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        return rgb;
    }

    /** Reads a field the game keeps to itself, such as the digit it shows. */
    public static Object get(Object owner, String name) throws Exception {
        // A Class reads a static field. getDeclaredField finds only fields declared on that exact
        // class, not inherited ones.
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }
}
