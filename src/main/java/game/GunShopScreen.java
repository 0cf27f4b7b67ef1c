/*
 * Runs the gun shop: a panel for choosing between two guns, an item shop for freeze, armor and
 * bullets, and play and back buttons. Pointer and key input only raise pending flags or switch
 * screens. update handles one pending flag per call, showing dialogs, calling Storage to spend
 * coins and re-reading the balance. render draws each image centred on its stored position and
 * shows the stats of the gun at selectedGunIndex.
 */
package game;

import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.Image;
import javax.microedition.lcdui.Graphics;

public final class GunShopScreen extends GameScreen
{
    private Image backgroundImage;
    private Vector2 backgroundPos;

    private Image gunInfoImage;
    private Vector2 gunInfoPos;

    private Image gunSelectBoxImage;
    private Vector2 gunSelectBoxPos;

    private Image shopBoxImage;
    private Vector2 shopBoxPos;

    private Image pistolImage;
    private Vector2 pistolPos;

    private Image m4a1Image;
    private Vector2 m4a1Pos;

    private Vector2 selectedGunPos;

    private Image freezeImage;
    private Vector2 freezePos;

    private Image armorImage;
    private Vector2 armorPos;

    private Image ammoImage;
    private Vector2 ammoPos;

    private Image selectGunImage;
    private Vector2 selectGunPos;

    private Image productImage;
    private Vector2 productPos;

    private Image backImage;
    private Vector2 backPos;

    private Image playImage;
    private Vector2 playPos;

    private Image lockImage;

    private BitmapFont smallFont;
    private BitmapFont largeFont;

    /**
     * 0 is the pistol and 1 is the machine gun. render uses this index to pick the preview image
     * and to index the Constants stat arrays.
     */
    private int selectedGunIndex = 0;
    /**
     * Parsed from Storage's money string and re-read after each purchase.
     */
    private int coins;

    /**
     * Static, loaded from Storage in the constructor and read when Play is pressed.
     */
    public static int freezeCount;
    public static int armorCount;

    /**
     * Set by pointerPressed and consumed by update, so the dialogs run outside the input callback.
     */
    private boolean freezePurchasePending;
    private boolean armorPurchasePending;
    private boolean bulletsPurchasePending;
    private boolean pistolSelectPending;
    private boolean machineGunPurchasePending;
    private boolean machineGunUnlocked;

    public GunShopScreen()
    {
        screenId = Constants.GUN_SHOP;

        backgroundImage = new Image("menu/menuBackGround.png");
        backgroundPos = new Vector2(Display.width / 2, Display.height / 2);

        smallFont = new BitmapFont("Font/fonts");
        largeFont = new BitmapFont("Font/fontsLarge");

        coins = Integer.parseInt(Storage.getMoney());
        freezeCount = Storage.getFreeze();
        armorCount = Storage.getArmor();


        gunInfoImage = new Image("gunSelectAndShopView/gunInfoBackground.png");
        gunInfoPos = new Vector2(Display.width * 0.82f, Display.height * 0.48f);

        gunSelectBoxImage = new Image("gunSelectAndShopView/gunSelectBackgroundBox.png");
        gunSelectBoxPos = new Vector2(Display.width * 0.19f, Display.height * 0.5f);

        shopBoxImage = new Image("gunSelectAndShopView/shopBackgroundBox.png");
        shopBoxPos = new Vector2(Display.width * 0.78f, Display.height * 0.9f);

        pistolImage = new Image("gunSelectAndShopView/pistol.png");

        // machineGunUnlocked still holds its default false here, because it is set from Storage
        // only at the end of the constructor, so the lock image is always loaded.
        if (!machineGunUnlocked)
            lockImage = new Image("gunSelectAndShopView/lock.png");

        m4a1Image = new Image("gunSelectAndShopView/m4a1.png");

        this.selectGunImage = new Image("gunSelectAndShopView/selectGun.png");
        selectGunPos = new Vector2(Display.width * 0.19f, Display.height * 0.27f);


        pistolPos = new Vector2(Display.width * 0.19f, Display.height * 0.38f);
        m4a1Pos = new Vector2(Display.width * 0.19f, Display.height * 0.6f);
        selectedGunPos = new Vector2(Display.width * 0.82f, Display.height * 0.35f);
        selectedGunPos = new Vector2(Display.width * 0.82f, Display.height * 0.37f);

        freezeImage = new Image("gunSelectAndShopView/freeze.png");
        armorImage = new Image("gunSelectAndShopView/armor.png");
        ammoImage = new Image("gamePlayView/ammo.png");
        productImage = new Image("gunSelectAndShopView/productForSale.png");


        productPos = new Vector2(Display.width * .5f, Display.height * 0.825f);
        freezePos = new Vector2(Display.width * .34f, Display.height * 0.92f);
        armorPos = new Vector2(Display.width * .54f, Display.height * 0.92f);
        ammoPos = new Vector2(Display.width * .74f, Display.height * 0.92f);

        playImage = new Image("menu/play.png");

        playPos = new Vector2(Display.width * 0.8f, Display.height * 0.1f);

        backImage = new Image("menu/back.png");

        backPos = new Vector2(Display.width * 0.2f, Display.height * 0.1f);

        if (Storage.hasWeapon("MACHINE_GUN"))
            machineGunUnlocked = true;
    }

    public void update()
    {
        InputHandler.updateCursor();

        // Only the first set flag is handled per call. Each flag is cleared before its dialog so
        // the dialog runs once.
        if (freezePurchasePending)
        {
            freezePurchasePending = false;

            // Price checks use the cached coins, e.g. with 9 coins the shortage message shows and
            // nothing is bought.
            if (coins >= 10)
            {
                if (Dialog.showConfirm("Purchase Freeze", "Do you want to purchase Freeze power for 10 Coins?"))
                {
                    Storage.buyFreeze();
                    coins = Integer.parseInt(Storage.getMoney());
                }
            }
            else
                Dialog.showMessage("Oops!!!", "You dont have enough coins, You need 10 Coins to purchase it");
        }
        else if (armorPurchasePending)
        {
            armorPurchasePending = false;

            if (coins >= 15)
            {
                if (Dialog.showConfirm("purchase Armor", "Do you want to purchase Armor for 15 Coins?"))
                {
                    Storage.buyArmor();
                    coins = Integer.parseInt(Storage.getMoney());
                }
            }
            else
                Dialog.showMessage("Oops!!!", "You dont have enough coins, You need 15 Coins to purchage it");
        }
        else if (bulletsPurchasePending)
        {
            bulletsPurchasePending = false;
            if (coins >= 10)
            {
                if (Dialog.showConfirm("Purchase Bullets", "Do you want to purchase 60 bullets for 10 Coins?"))
                {
                    Storage.buyBullets();
                    coins = Integer.parseInt(Storage.getMoney());
                }
            }
            else
                Dialog.showMessage("Oops!!!", "You dont have enough coins, You need 10 Coins to purchase it");
        }
        else if (pistolSelectPending)
        {
            pistolSelectPending = false;
            selectedGunIndex = 0;
        }
        else if (machineGunPurchasePending)
        {
            machineGunPurchasePending = false;

            // An owned machine gun is simply selected; otherwise it costs gunPrice, which is 200
            // coins.
            if (Storage.hasWeapon("MACHINE_GUN"))
                selectedGunIndex = 1;
            else
            {
                String gun = "MACHINE_GUN";

                if (!Storage.hasWeapon(gun))
                {
                    // E.g. 150 coins is under 200, so the shortage message shows. A confirmed
                    // purchase unlocks and selects the gun at once.
                    if (coins >= gunPrice(gun))
                    {
                        if (Dialog.showConfirm("Purchase " + gun, "Do you want to purchase " + gun + " for " + gunPrice(gun) + " Coins?"))
                        {
                            Storage.purchaseWeapon(gun);
                            coins = Integer.parseInt(Storage.getMoney());
                            machineGunUnlocked = true;
                            selectedGunIndex = 1;
                        }
                    }
                    else
                        Dialog.showMessage("Oops!!!", "You dont have enough coins, You need " + gunPrice(gun) + " Coins to purchase it");
                }
            }
        }
    }

    public void render(Graphics g)
    {
        // back ground
        Image.draw(g, backgroundImage,(int) (backgroundPos.x - backgroundImage.getWidth() / 2), (int)(backgroundPos.y - backgroundImage.getHeight() / 2));
        // Draw order sets the layering: backgrounds first, then buttons, guns, the lock and the
        // shop items on top.
        Image.draw(g, gunInfoImage,(int) (gunInfoPos.x - gunInfoImage.getWidth() / 2), (int) (gunInfoPos.y - gunInfoImage.getHeight() / 2));
        Image.draw(g, shopBoxImage,(int) (shopBoxPos.x - shopBoxImage.getWidth() / 2), (int) (shopBoxPos.y - shopBoxImage.getHeight() / 2));
        Image.draw(g, gunSelectBoxImage, (int) (gunSelectBoxPos.x - gunSelectBoxImage.getWidth() / 2), (int) (gunSelectBoxPos.y - gunSelectBoxImage.getHeight() / 2));

        // button
        Image.draw(g, playImage, (int)(playPos.x - playImage.getWidth() / 2), (int)(playPos.y - playImage.getHeight() / 2));
        Image.draw(g, backImage, (int)(backPos.x - backImage.getWidth() / 2), (int)(backPos.y- backImage.getHeight() / 2));
        Image.draw(g, selectGunImage, (int)(selectGunPos.x - selectGunImage.getWidth() / 2), (int)(selectGunPos.y - selectGunImage.getHeight() / 2));

        // gun
        Image.draw(g, pistolImage, (int)(pistolPos.x - pistolImage.getWidth() / 2), (int)(pistolPos.y - pistolImage.getHeight() / 2));
        Image.draw(g, m4a1Image, (int)(m4a1Pos.x - m4a1Image.getWidth() / 2), (int)(m4a1Pos.y - m4a1Image.getHeight() / 2));

        // While the machine gun is not owned, the lock is drawn over its image at the same centre.
        if (!machineGunUnlocked)
            Image.draw(g, lockImage, (int)(m4a1Pos.x - lockImage.getWidth() / 2), (int)(m4a1Pos.y - lockImage.getHeight() / 2));

        Image.draw(g, productImage, (int) (productPos.x - productImage.getWidth() / 2), (int) (productPos.y - productImage.getHeight() / 2));

        // button
        Image.draw(g, armorImage, (int) (armorPos.x - armorImage.getWidth() / 2), (int) (armorPos.y - armorImage.getHeight() / 2));
        Image.draw(g, freezeImage, (int) (freezePos.x - freezeImage.getWidth() / 2), (int) (freezePos.y - freezeImage.getHeight() / 2));
        Image.draw(g, ammoImage, (int) (ammoPos.x - ammoImage.getWidth() / 2), (int) (ammoPos.y - ammoImage.getHeight() / 2));

        // text
        smallFont.drawString(" COIN", g, (int)(Display.width * 0.8f), (int)(Display.height * 0.87f));
        smallFont.drawString(" " + coins, g,(int) (Display.width * 0.8f), (int)(Display.height * 0.91f));

        // The X and the count sit to the right of each icon, offset by fractions of the icon's
        // width. The count is raised by half the large font's height.
        smallFont.drawString("X", g, (int)(armorPos.x + (armorImage.getWidth() * .3)), (int)armorPos.y);
        largeFont.drawString("" + armorCount, g, (int)(armorPos.x + (armorImage.getWidth() * .54)), (int)(armorPos.y - largeFont.getHeight() / 2));

        smallFont.drawString("X", g, (int)(freezePos.x + (freezeImage.getWidth() * .25)), (int)freezePos.y);
        largeFont.drawString("" + freezeCount, g, (int)(freezePos.x + (freezeImage.getWidth() * .45)), (int)(freezePos.y - largeFont.getHeight() / 2));
        
        //gun
        
        switch (selectedGunIndex)
        {
            case 0 :
                Image.draw(g, pistolImage, (int)(selectedGunPos.x - pistolImage.getWidth() / 2), (int)(selectedGunPos.y - pistolImage.getHeight() / 2));
                break;

            case 1 :
                Image.draw(g, m4a1Image, (int)(selectedGunPos.x - m4a1Image.getWidth() / 2),(int) (selectedGunPos.y - m4a1Image.getHeight() / 2));
                break;
        }
        // selectedGunIndex must be within the bounds of each stat array.
        smallFont.drawString("DAMAGE:" + Constants.gunDamages[selectedGunIndex], g, (int)(Display.width * 0.55f), (int)(Display.height * 0.49f));
        smallFont.drawString("FIRE RATE:" + Constants.gunFireRates[selectedGunIndex], g, (int)(Display.width * 0.55f), (int)(Display.height * 0.53f));
        smallFont.drawString("CAPACITY:" + Constants.gunCapacities[selectedGunIndex], g, (int)(Display.width * 0.55f), (int)(Display.height * 0.57f));
        smallFont.drawString("CRITICAL:" + Constants.gunCriticals[selectedGunIndex], g, (int)(Display.width * 0.55f), (int)(Display.height * 0.61f));

        InputHandler.drawCursor(g);
    }

    public void keyPressed(int keyCode)
    {
        InputHandler.onKeyPressed(keyCode);

        // Either of these two key codes acts as a tap at the on-screen cursor, so devices without
        // touch reach the same hit tests.
        if (keyCode == 108 || keyCode == 103)
            pointerPressed((int)InputHandler.cursorPos.x, (int)InputHandler.cursorPos.y);
    }

    public void keyReleased(int keyCode)
    {
        InputHandler.onKeyReleased(keyCode);

        if (keyCode == 108 || keyCode == 103)
            pointerReleased((int)InputHandler.cursorPos.x, (int)InputHandler.cursorPos.y);
    }

    public void keyRepeated(int keyCode)
    {
    }

    public void pointerPressed(int x, int y)
    {
        // Tests run in this order and stop at the first hit, so one press triggers at most one
        // action and plays the click sound once.
        if (hitTest(pistolImage, pistolPos, x, y))
            pistolSelectPending = true;
        else if (m4a1Image != null && hitTest(m4a1Image, m4a1Pos, x, y))
        machineGunPurchasePending = true;
        else if (hitTest(freezeImage, freezePos, x, y))
        freezePurchasePending = true;
        else if (hitTest(armorImage, armorPos,x, y))
        armorPurchasePending = true;
        else if (hitTest(ammoImage, ammoPos, x, y))
        bulletsPurchasePending = true;
        else if (hitTest(playImage, playPos, x, y)) {
            // An owned machine gun becomes the main weapon with the pistol as secondary. Otherwise
            // the pistol is used alone, with -1 for no secondary.
            if (machineGunUnlocked) {
                GamePlay.weaponIndex = 1;
                GamePlay.secondaryWeaponIndex = 0;
            }
            else {
                GamePlay.weaponIndex = 0;
                GamePlay.secondaryWeaponIndex = -1;
            }
            // Each time a game starts with a positive count, one armor is used from Storage.
            if (armorCount > 0) {
                Storage.useArmor();
                GamePlay.armorActive = true;
            }

            // setScreen unloads this screen, so nothing here may be used after this call.
            ScreenManager.setScreen(Constants.STATE_GAME);
        } else if (hitTest(backImage, backPos, x, y))
        ScreenManager.setScreen(Constants.STATE_LEVEL_SELECT);
    }

    public void pointerReleased(int x, int y)
    {

    }

    public void pointerDragged(int x, int y)
    {

    }

    public void onCommand(int command)
    {
        // Every command switches to the STATE_LEVEL_SELECT screen.
        ScreenManager.setScreen(Constants.STATE_LEVEL_SELECT);
    }

    public void unload()
    {
        // Drops the references so the images and fonts can be garbage-collected. render or hitTest
        // after this would dereference null.
        shopBoxImage = null;
        gunInfoImage = null;
        gunSelectBoxImage = null;

        shopBoxPos = null;
        gunInfoPos = null;

        selectGunPos = null;
        freezeImage = null;
        armorImage = null;
        m4a1Image = null;

        pistolImage = null;

        freezePos = null;
        armorPos = null;
        m4a1Pos = null;
        pistolPos = null;

        backImage = null;
        playImage = null;
        backPos = null;
        playPos = null;
        productImage = null;
        selectGunImage = null;
        productPos = null;
        selectGunPos = null;
        selectedGunPos = null;
        smallFont = null;
        largeFont = null;
        lockImage = null;
        ammoImage = null;
        backgroundImage = null;
    }

    private static boolean hitTest(final Image image, final Vector2 position, final int x, final int y)
    {
        // The box is the image centred on position, and width / 2 uses integer division.
        final int hitX1 = (int) (position.x - image.getWidth() / 2);
        final int hitX2 = (int) (position.x + image.getWidth() / 2);
        final int hitY1 = (int) (position.y - image.getHeight() / 2);
        final int hitY2 = (int) (position.y + image.getHeight() / 2);

        // Strict comparisons exclude the border, e.g. a 40-wide image centred at x 100 accepts 81
        // to 119.
        if (x > hitX1 && x < hitX2 && y > hitY1 && y < hitY2) {
            // A hit plays the click sound here, so the callers don't need to.
            ScreenManager.playClickSound();
            return true;
        }

        return false;
    }

    static int gunPrice(final String gunName)
    {
        // Prices by name: MACHINE_GUN costs 200, Smg 50, and any other name 1.
        if (gunName.equals("MACHINE_GUN"))
            return 200;
        else if (gunName.equals("Smg"))
            return 50;
        else
            return 1;
    }
}
