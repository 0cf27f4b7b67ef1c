/*
 * Saves and loads strings with the MIDP record store. Each key names its own store, and that
 * store's first record holds the value. Failures are logged and swallowed, with load returning
 * null, and any store that was opened is closed in finally.
 */
package app.game.com.renderedideas.platform;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/** Strings kept on the phone, one record store per key. */
public final class Storage
{
  public static void save(String key, String value)
  {
    RecordStore store = null;
    try
    {
      store = RecordStore.openRecordStore(key, true);
      byte[] data = value.getBytes();
      // An empty store gets its first record added; otherwise record 1 is overwritten, so each key
      // keeps one value.
      if (store.getNumRecords() == 0)
        store.addRecord(data, 0, data.length);
      else
        store.setRecord(1, data, 0, data.length);
    }
    catch (RecordStoreException e)
    {
      Logger.log("Storage: cannot save " + key + ": " + e);
    }
    finally
    {
      close(store);
    }
  }

  /** The value saved under key, or null. */
  public static String load(String key)
  {
    RecordStore store = null;
    try
    {
      store = RecordStore.openRecordStore(key, false);
      // An empty store reads as null; bytes go through the default encoding both ways, matching
      // save.
      return store.getNumRecords() == 0 ? null : new String(store.getRecord(1));
    }
    catch (RecordStoreNotFoundException e)
    {
      // A key never saved has no store, the ordinary null case, so it is not logged.
      return null;
    }
    catch (RecordStoreException e)
    {
      Logger.log("Storage: cannot load " + key + ": " + e);
      return null;
    }
    finally
    {
      close(store);
    }
  }

  private static void close(RecordStore store)
  {
    // Null when opening failed, leaving nothing to close.
    if (store == null)
      return;
    try
    {
      store.closeRecordStore();
    }
    catch (RecordStoreException e)
    {
      Logger.log("Storage: " + e);
    }
  }
}
