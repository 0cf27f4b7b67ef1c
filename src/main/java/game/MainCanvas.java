/*
 * Full-screen canvas that draws nothing. When GameMIDlet.iap is false, it builds a static map of
 * application and device details during construction. Every value is stored as a string, mostly by
 * appending "", so a null becomes the text "null". The private helpers each probe a fixed list of
 * vendor system properties and return the first usable one, falling back to an empty string, so
 * the constructor never stores null for them.
 */
package game;

import game.com.renderedideas.platform.DataStore;
import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.ObjectMap;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas
  extends Canvas
{
  /**
   * Shared across instances. Each construction without IAP assigns a new map; it stays null if iap
   * is true and no map was built before.
   */
  private static ObjectMap infoMap;

  public MainCanvas()
  {
    setFullScreenMode(true);
    if (!GameMIDlet.iap)
    {
      // Collects application and device details
      (infoMap = new ObjectMap()).put("platform", "J2me");
      infoMap.put("appName", GameMIDlet.instance.getAppProperty("MIDlet-Name") + "");
      infoMap.put("appVersion", GameMIDlet.instance.getAppProperty("MIDlet-Version") + "");

      infoMap.put("screenWidth", getWidth() + "");
      infoMap.put("screenHeight", getHeight() + "");
      infoMap.put("sessionID", Math.abs(GameMIDlet.instance.random.nextInt()) + "");
      infoMap.put("scoreUUID", DataStore.getValue("UUID") + "");
      infoMap.put("iap_uid", DataStore.getValue("iap_uid") + "");
      infoMap.put("gaID", GameMIDlet.tracker.client.getId() + "");
      infoMap.put("isTouch", GameMIDlet.instance.isTouchSupported() + "");
      infoMap.put("uuid", "NULL");
      infoMap.put("imei", getImei() + "");
      infoMap.put("imsi", getImsi() + "");
      // getCellId never returns null, so no "" suffix is needed here.
      infoMap.put("cellId", getCellId());
      infoMap.put("mcc", System.getProperty("com.nokia.mid.mcc") + "");
      infoMap.put("mnc", System.getProperty("com.nokia.mid.mnc") + "");
      infoMap.put("smsc", System.getProperty("wireless.messaging.sms.smsc") + "");
      infoMap.put("locale", System.getProperty("microedition.locale") + "");
      infoMap.put("lac", getLac() + "");
      // Boolean flags are stored as "true" or "false" text; pimSupport only tests that the PIM
      // version property exists.
      infoMap.put("pimSupport", (System.getProperty("microedition.pim.version") != null) + "");
      infoMap.put("isSigned", (GameMIDlet.instance.getAppProperty("MIDlet-Certificate-1-1") != null) + "");
      // True only when video.encodings exists and lists video/3gpp. The null check avoids calling
      // indexOf on a missing property.
      infoMap.put("support3gp", ((System.getProperty("video.encodings") != null ? System.getProperty("video.encodings").indexOf("video/3gpp") != -1 : false) + ""));

      // No location is read; fixed 0.0 values fill these slots.
      infoMap.put("lattitude", 0.0D + "");
      infoMap.put("longitude", 0.0D + "");
      infoMap.put("adLocation", "");
      infoMap.put("version", "1");
      infoMap.put("customUA", Dialog.getCustomUserAgent() + "");
    }
  }

  protected final void paint(Graphics g) {}

  // Tries vendor-specific system properties in turn
  private static String getImei()
  {
    // Each step moves on only if the previous value is null, the text "null" or empty, and the
    // first other value wins. For example, if com.imei is unset and phone.imei is "",
    // com.nokia.IMEI is tried next. The last property is returned as read, so it may itself be
    // "null" or empty.
    String imei = "";
    try {
      imei = System.getProperty("com.imei");
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("phone.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.nokia.IMEI");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.nokia.mid.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.sonyericsson.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("IMEI");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.motorola.IMEI");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.samsung.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.siemens.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals("")) {
        imei = System.getProperty("com.lge.imei");
      }
      if (imei == null || imei.equals("null") || imei.equals(""))
        imei = System.getProperty("imei");
    }
    catch (Exception e) {
      // System.getProperty may throw, for instance a SecurityException. In that case the value
      // found so far is returned, or "" if it was null.
      if (imei == null) return "";
      return imei;
    }
    // Only null is mapped to ""; the literal text "null" passes through.
    if (imei == null) { return "";
    }
    return imei;
  }

  private static String getImsi()
  {
    // Same fallback rule as getImei, applied to the IMSI property names.
    String imsi = "";
    try {
      imsi = System.getProperty("IMSI");
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("phone.imsi");
      }
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("com.nokia.mid.mobinfo.IMSI");
      }
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("com.nokia.mid.imsi");
      }
      if (imsi == null || imsi.equals("null") || imsi.equals("")) {
        imsi = System.getProperty("IMSI");
      }
      if (imsi == null || imsi.equals("null") || imsi.equals(""))
        imsi = System.getProperty("imsi");
    }
    catch (Exception e) {
      if (imsi == null) return "";
      return imsi;
    }
    if (imsi == null) { return "";
    }
    return imsi;
  }

  private static String getCellId()
  {
    // Same fallback rule, applied to the cell-ID property names.
    String cell = "";
    try {
      cell = System.getProperty("phone.cid");
      if (cell == null || cell.equals("null") || cell.equals("")) {
        cell = System.getProperty("CellID");
      }
      if (cell == null || cell.equals("null") || cell.equals("")) {
        cell = System.getProperty("Cell-ID");
      }
      if (cell == null || cell.equals("null") || cell.equals("")) {
        cell = System.getProperty("com.nokia.mid.cellid");
      }
      if (cell == null || cell.equals("null") || cell.equals("")) {
        cell = System.getProperty("com.sonyericsson.net.cellid");
      }
      if (cell == null || cell.equals("null") || cell.equals("")) {
        cell = System.getProperty("com.samsung.cellid");
      }
      if (cell == null || cell.equals("null") || cell.equals("")) {
        cell = System.getProperty("com.siemens.cellid");
      }
    }
    catch (Exception e) {
      if (cell == null) return "";
      return cell;
    }
    if (cell == null) { return "";
    }
    return cell;
  }

  private static String getLac()
  {
    // Same fallback rule, applied to three location-area-code names.
    String lac = "";
    try {
      lac = System.getProperty("phone.lac");
      if (lac == null || lac.equals("null") || lac.equals("")) {
        lac = System.getProperty("com.nokia.mid.lac");
      }
      if (lac == null || lac.equals("null") || lac.equals(""))
        lac = System.getProperty("com.sonyericsson.net.lac");
    }
    catch (Exception e) {
      if (lac == null) return "";
      return lac;
    }
    if (lac == null) { return "";
    }
    return lac;
  }
}
