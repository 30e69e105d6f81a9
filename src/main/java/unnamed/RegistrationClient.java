package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Registers the phone with the service and remembers a successful registration in the engine's
 * record store, so that later starts skip the registration page.
 */
final class RegistrationClient {

    private RegistrationCanvas canvas;

    RegistrationClient(RegistrationCanvas canvas) {
        this.canvas = canvas;
    }

    /** The service's status: "1" when the phone is registered, "0" when the call failed. */
    protected final String register(String email, String aid, String aSecret, String imei, String vendor,
            String flag) {
        try {
            String status = ResponseDecoder.decode(canvas.engine.service.register(email, aid, aSecret, imei, vendor, flag));
            // Only "1" is remembered. Any other status leaves the store and the flag untouched.
            if ("1".equals(status)) {
                RecordStore store = RecordStore.openRecordStore(AppState.storeName, true);
                // The store keeps at most one record, so registering again adds none.
                if (store.getNumRecords() == 0) {
                    store.addRecord(new byte[] { 1 }, 0, 1);
                }
                store.closeRecordStore();
                AppState.statusFlag = true;
            }
            return status;
        } catch (Exception ex) {
            System.out.println("In register: " + ex);
            // Any failure here, including one in the record store after a "1", reports "0".
            return "0";
        }
    }

    /** The choice made on the registration page; either way the app goes on to the update check. */
    protected final void applyRegistration(boolean registerNow) {
        if (registerNow) {
            register("", AdEngine.appId, AdEngine.secret, "", AdManager.midlet.getAppProperty("MIDlet-Vendor"), "1");
        }
        // The update check runs whether or not registration succeeded.
        AdManager.checkUpdate();
    }
}
