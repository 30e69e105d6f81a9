package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.rms.RecordStore;

/**
 * The engine's state flags. statusFlag tells that this phone is registered; it is kept in the
 * engine's record store, whose one record is written once registration succeeds.
 */
final class AppState {

    protected static final String storeName = "EngineRMS";

    protected static boolean disabled;
    protected static int updateMode;
    protected static int launchMode;
    protected static int exitStatus;
    protected static boolean statusFlag;

    /** Reads statusFlag from the record store. */
    protected static void prepare() {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // Any record at all counts as registered; its content is not read. On failure
            // statusFlag keeps its old value.
            statusFlag = store.getNumRecords() > 0;
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("In AppState.prepare: " + ex);
        }
    }

    protected static void prepareExit() {
        exitStatus = 1;
    }

    /** Reports an event of the engine's pages to the service as a click with the event's number. */
    protected static void sendEvent(boolean background, String data, int event, int value, long count) {
        // Only the event number reaches the service; the other arguments are not sent.
        AdManager.engine.reportClick(String.valueOf(event));
    }

    /**
     * Waits (up to 10 s) for the update check that runs beside the registration to show its
     * screen, so that the dialog shows over that screen and returns to it.
     */
    protected static void showDialog(boolean show, String emailID, String category) {
        try {
            // The wait ends once checked clears, or after 100 naps of 100 ms.
            for (int i = 0; i < 100 && AdEngine.checked; i++) {
                Thread.sleep(100);
            }
        } catch (InterruptedException ex) {
            // An interrupt returns without showing the dialog.
            return;
        }
        if (show) {
            AdManager.midlet.display.setCurrent(new Alert("Registration", "Registered as " + emailID, null, AlertType.INFO));
        }
    }
}
