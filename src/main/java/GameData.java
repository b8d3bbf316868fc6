import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 *
 *  Keeps the game's records in a record store.
 */
public class GameData {
    RecordStore recordStore;

    // Opens the record store of that name, creating it
    public void openRecordStore(String name) {
        try {
            recordStore = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The records of the open store, each as a String
    public Vector readRecords() {
        Vector records = new Vector();
        try {
            RecordEnumeration e = recordStore.enumerateRecords(null, null, false);
            while (e.hasNextElement()) {
                records.addElement(new String(e.nextRecord()));
            }
            e.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    public void closeRecordStore() {
        try {
            recordStore.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
