/*
 * Stores one integer, the unlocked level, in a MIDP record store and mirrors it in the static
 * field level, which screens read directly. The constructor writes 0 when the store is empty and
 * then loads it, so level is set once any instance exists. Each method opens and closes the store
 * itself, so calls share no open handle.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class DBHandler {

    private String storeName = "SettingRMS_1#$$%";
    /**
     * Shared by all instances and read by LevelScreen; it stays 0 until readLevel succeeds.
     */
    public static int level = 0;

    public DBHandler() {
        if (!hasRecords()) {
            writeLevel(0);
            
        }
        readLevel();
    }

    /**
     * Opening with create set to true makes a missing store come back empty; any store error is
     * also reported as false.
     */
    public final boolean hasRecords() {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            int numRecords = store.getNumRecords();
            store.closeRecordStore();
            if (numRecords <= 0) {
                return false;
            }
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    protected final void readLevel() {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            byte[] data = new byte[1000];
            ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
            DataInputStream dataIn = new DataInputStream(byteIn);

            // Record ids are read from 1 up to the record count, so level ends with the int from
            // the last id read. Each record is copied into the same buffer, so reset rewinds the
            // stream to offset 0.
            for (int i = 1; i <= store.getNumRecords(); ++i) {
                store.getRecord(i, data, 0);
                level = dataIn.readInt();

                byteIn.reset();
            }
            byteIn.close();
            dataIn.close();
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Problen in readBuyAppOptionDB=" + ex);
        }
    }

    protected final void writeLevel(int i) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);

            dataOut.writeInt(i);
            dataOut.flush();
            byte[] data = byteOut.toByteArray();
            // The record whose id the enumeration returns last is overwritten, so the store keeps
            // one record; a record is added only when there is none.
            if (store.getNumRecords() > 0) {//If record exist overwrite
                RecordEnumeration re = store.enumerateRecords(null, null, true);
                int recordId = 1;
                while (re.hasNextElement()) {
                    recordId = re.nextRecordId();
                }
                store.setRecord(recordId, data, 0, data.length);
            } else {//If record not exist.
                store.addRecord(data, 0, data.length);
            }


            byteOut.reset();
            byteOut.close();
            dataOut.close();
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Problen in writeInBuyAppOptionDB=" + ex);
        }
    }
}
