/*
 * Wraps the platform DataStore to keep the player's shop state as string values under fixed keys:
 * money, bullets, freeze and armor counts, and one entry per owned weapon. Each method reads the
 * current string, parses it with Integer.parseInt where needed and writes the new value back, so a
 * non-numeric stored value makes the parse throw NumberFormatException. Freeze and armor purchases
 * also update GunShopScreen's static counters with the new totals.
 */
package game;

import game.com.renderedideas.platform.DataStore;
import game.com.renderedideas.platform.Log;

public final class Storage
{
  /**
   * Key for the armor count, shared by buyArmor, getArmor and useArmor.
   */
  private static String armorKey = "Armor";

  /**
   * A missing entry is seeded with 60 on first read, so later reads see the stored value.
   */
  public static String getBullets() {
    String string = DataStore.getValue("Bullets");

    if (string == null) {
      DataStore.setValue("Bullets", "60");
      return "60";
    }
    return string;
  }

  public static void setBullets(int totalBulletCount)
  {
    Log.print("Bullets in = " + totalBulletCount);
    DataStore.setValue("Bullets", "" + totalBulletCount);
  }

  /**
   * Adds to the saved balance, starting from 0 when none is stored rather than the 50 that
   * getMoney would seed. With "50" stored, addMoney(20) writes "70".
   */
  public static void addMoney(int money) {
    int totalMoney = 0;
    String string = DataStore.getValue("Money");

    if (string == null) {
      totalMoney = 0;
    }
    else
    {
      Log.print("money variable():" + money);

      totalMoney = Integer.parseInt(string);
    }

    totalMoney += money;

    Log.print("Storage Money:" + totalMoney);
    DataStore.setValue("Money", "" + totalMoney);
  }

  public static String getMoney() {
    String string = DataStore.getValue("Money");

    if (string == null) {
      DataStore.setValue("Money", "50");
      return "50";
    }
    return string;
  }

  /**
   * Costs 10 money for 60 bullets and does nothing if the balance is below 10. For example, 25
   * money and 120 bullets become 15 and 180. getMoney seeds the balance if it is absent.
   */
  public static void buyBullets()
  {
    String moneyString = getMoney();
    String bulletString = DataStore.getValue("Bullets");

    Log.print("bullets getStorage Bullets = " + bulletString);
    if (bulletString == null) {
      bulletString = "60";
    }
    Log.print("money in store" + moneyString);
    Log.print("Bullets in store" + bulletString);

    int money = Integer.parseInt(moneyString);
    int bullets = Integer.parseInt(bulletString);

    if (money >= 10) {
      money -= 10;
      bullets += 60;

      Log.print(" bullets " + bullets);
      setBullets(bullets);

      moneyString = DataStore.getValue("Money");

      if (moneyString == null) {
        moneyString = "1500";
      }

      // Stored value is only validated; the reduced amount is what gets saved
      Integer.parseInt(moneyString);

      DataStore.setValue("Money", "" + money);
    }
  }

  public static void clearShield()
  {
    // Stores an empty string rather than removing the key.
    DataStore.setValue("Shield", "");
  }

  public static void setMoney(int money)
  {
    // The existing value is parsed only as a check, then overwritten with the given amount.
    String string = DataStore.getValue("Money");

    if (string != null) {
      Integer.parseInt(string);
    }

    DataStore.setValue("Money", "" + money);
  }

  /**
   * Decrements the freeze count unless it is "0" or absent, so "3" becomes "2".
   */
  public static void useFreeze()
  {
    String string = DataStore.getValue("Freeze");
    if (string == null) {
      string = "0";
    }
    if (!string.equals("0")) {
      int count = Integer.parseInt(string);
      DataStore.setValue("Freeze", "" + --count);
    }
  }

  /**
   * False only when the stored count is missing or "0"; any other number, including a negative
   * one, counts as having one.
   */
  public static boolean hasFreeze()
  {
    int value = 0;
    String string = DataStore.getValue("Freeze");
    if (string == null) {
      string = "0";
    }
    if (string != null) {
      value = Integer.parseInt(string);
    }

    if ((value == 0) && (string.equals("0"))) {
      return false;
    }
    return true;
  }

  public static int getFreeze()
  {
    String string = DataStore.getValue("Freeze");

    if (string == null) {
      return 0;
    }
    int value = Integer.parseInt(string);
    return value;
  }

  /**
   * Deducts 10 money without checking the balance and adds one freeze, starting at 1 when none is
   * stored. The new count is mirrored into GunShopScreen.freezeCount before the money is saved.
   */
  public static void buyFreeze()
  {
    int money = Integer.parseInt(getMoney());
    money -= 10;
    int freeze = 1;

    String freezeStore = DataStore.getValue("Freeze");
    if (freezeStore == null) {
      freeze = 1;

      DataStore.setValue("Freeze", "" + freeze);
      GunShopScreen.freezeCount = 1;
    } else {
      freeze = Integer.parseInt(freezeStore);

      freeze++;
      GunShopScreen.freezeCount = freeze;

      DataStore.setValue("Freeze", "" + freeze);
    }
    setMoney(money);
  }

  /**
   * Same pattern as buyFreeze at a cost of 15, using armorKey and GunShopScreen.armorCount.
   */
  public static void buyArmor()
  {
    int money = Integer.parseInt(getMoney());
    money -= 15;
    int armor = 1;

    String armorStore = DataStore.getValue(armorKey);
    if (armorStore == null) {
      armor = 1;

      DataStore.setValue(armorKey, "" + armor);
      GunShopScreen.armorCount = 1;
    } else {
      armor = Integer.parseInt(armorStore);

      armor++;
      GunShopScreen.armorCount = armor;

      DataStore.setValue(armorKey, "" + armor);
    }
    setMoney(money);
  }

  public static int getArmor()
  {
    String string = DataStore.getValue(armorKey);

    if (string == null) {
      return 0;
    }
    int value = Integer.parseInt(string);
    return value;
  }

  public static void useArmor()
  {
    String string = DataStore.getValue(armorKey);
    if (string == null) {
      string = "0";
    }
    if (!string.equals("0")) {
      int count = Integer.parseInt(string);
      DataStore.setValue(armorKey, "" + --count);
    }
  }

  /**
   * Requires a stored Money value, since the read goes straight to Integer.parseInt. Pistol and
   * Smg are priced by GunShopScreen.gunPrice, MACHINE_GUN costs a fixed 200, and any other name
   * changes nothing. Ownership is recorded by storing the weapon name under its own key.
   */
  public static void purchaseWeapon(String weapon) {
    String string = DataStore.getValue("Money");
    Log.print("moneyString " + string);
    int totalMoney = Integer.parseInt(string);

    if (weapon.equals("Pistol")) {
      totalMoney -= GunShopScreen.gunPrice(weapon);

      DataStore.setValue(weapon, weapon);
      setMoney(totalMoney);
      Log.print("weapon purchased:" + weapon);
    }
    else if (weapon.equals("Smg")) {
      totalMoney -= GunShopScreen.gunPrice(weapon);

      DataStore.setValue(weapon, weapon);
      setMoney(totalMoney);
      Log.print("weapon purchased:" + weapon);
    }
    else if (weapon.equals("MACHINE_GUN")) {
      totalMoney -= 200;

      DataStore.setValue(weapon, weapon);
      setMoney(totalMoney);
      Log.print("weapon purchased:" + weapon);
    }
  }

  /**
   * A weapon counts as owned when any value is stored under its name, so even an empty string
   * counts.
   */
  public static boolean hasWeapon(String weaponName)
  {
    String storedWeapon = DataStore.getValue(weaponName);
    Log.print("storedWeapon = " + storedWeapon);
    Log.print("weponname = " + weaponName);
    if (storedWeapon != null)
      return true;
    return false;
  }
}
