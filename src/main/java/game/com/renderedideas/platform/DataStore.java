/*
 * Keeps string values in the device's record stores, one store per key, with the UTF-8 text as its
 * first record. Reads turn any failure into null, and writes only log their failures.
 */
package game.com.renderedideas.platform;

import javax.microedition.rms.RecordStore;

public final class DataStore
{
    // Each key is a record store holding its value as one record; a key never set gives null.
    public static String getValue(String key)
    {
        try
        {
            // With create set to false, a key that was never written makes the open throw, and the
            // catch below turns that into null.
            RecordStore store = RecordStore.openRecordStore(key, false);
            try
            {
                if (store.getNumRecords() == 0)
                    return null;
                byte[] data = store.getRecord(1);
                // A stored empty record reads back as "" rather than null.
                return data == null ? "" : new String(data, "UTF-8");
            }
            finally
            {
                // The store is closed on both the early return and the normal return.
                store.closeRecordStore();
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static void setValue(String key, String value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes("UTF-8");
            // The first write adds the record, which becomes record 1; later writes overwrite that
            // record.
            if (store.getNumRecords() == 0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(1, data, 0, data.length);
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            Log.print("Cannot save " + key + ": " + e);
        }
    }
}
