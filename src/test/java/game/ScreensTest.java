/*
 * Drives the menus by tapping at fractions of the screen size and checks which screen
 * Display.screen becomes, with Shooter.waitScreen polling for each change. Each test starts from
 * the main menu. The tests cover the menu routes, the sound toggle, locked and unlocked levels in
 * level select, and the gun shop's purchases, refusals and its back and play buttons. Purchases
 * are confirmed through Emulator.answer, which picks a dialog command by its label and returns the
 * dialog's title.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import harness.Emulator;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest
{
    @BeforeClass
    public static void start()
    {
        Shooter.start();
    }

    @Before
    public void fromTheMainMenu()
    {
        Shooter.mainMenu();
    }

    /**
     * x and y are shares of the screen's width and height, so the same taps work on any screen
     * size.
     */
    private static void tapMenu(float x, float y)
    {
        Shooter.tap(Display.width * x, Display.height * y);
    }

    @Test
    public void mainMenuRoutesToEachScreenAndBack()
    {
        Shooter.key(103); // FIRE presses at the cursor, unseen on a touch screen
        tapMenu(0.18f, 0.25f);
        Shooter.waitScreen(MenuScreen.class);
        // Command 119 returns to the main menu here, as it also does from the options screen.
        Display.screen.onCommand(119);
        Shooter.waitScreen(MainMenuScreen.class);

        tapMenu(0.18f, 0.42f);
        Shooter.waitScreen(LevelSelectScreen.class);
        // The screen behind this button is a LevelSelectScreen whose screenId is STATE_HELP.
        assertEquals(Constants.STATE_HELP, Display.screen.screenId);
        Emulator.waitFor("the help pages to return to the menu", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                // Each poll presses key 102 once, turning a page until the main menu returns,
                // within the wait's timeout.
                Shooter.key(102);
                return Display.screen instanceof MainMenuScreen;
            }
        });

        tapMenu(0.18f, 0.6f);
        // These two taps in a row reach OptionsScreen.
        tapMenu(0.18f, 0.42f);
        Shooter.waitScreen(OptionsScreen.class);
        Display.screen.onCommand(119);
        Shooter.waitScreen(MainMenuScreen.class);

        boolean sound = MainMenuScreen.soundOn;
        // The tap at the top right flips both the menu's soundOn and Constants.enabled.
        tapMenu(0.9f, 0.1f);
        assertEquals(!sound, MainMenuScreen.soundOn);
        assertEquals(!sound, Constants.enabled);
    }

    @Test
    public void levelSelectOpensOnlyUnlockedLevels()
    {
        GameState.currentLevel = 1;
        // Two stars on level 1 unlock levels up to the third but not the fourth.
        GameState.saveStars(2);
        tapMenu(0.18f, 0.25f);
        Shooter.waitScreen(MenuScreen.class);
        Shooter.key(102);
        Shooter.key(101);
        LevelItem fourth = levelItem(3);
        assertTrue(fourth.locked);
        // Taps land 5 pixels inside an item's top-left corner; a locked item leaves the screen
        // unchanged.
        Shooter.tap(fourth.position.x + 5, fourth.position.y + 5);
        assertTrue(Display.screen instanceof MenuScreen);

        LevelItem third = levelItem(2);
        assertFalse(third.locked);
        Shooter.tap(third.position.x + 5, third.position.y + 5);
        Shooter.waitScreen(GunShopScreen.class);
        // Item index 2 opens level 3, one more than its index.
        assertEquals(3, GameState.currentLevel);
    }

    private static LevelItem levelItem(int index)
    {
        try
        {
            // items is private in MenuScreen, so it is read by reflection from the current screen;
            // any failure becomes an AssertionError, which fails the test with its cause.
            java.lang.reflect.Field items = MenuScreen.class.getDeclaredField("items");
            items.setAccessible(true);
            return ((LevelItem[]) items.get(Display.screen))[index];
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    private static void openShop(int coins)
    {
        Storage.setMoney(coins);
        ScreenManager.setScreen(Constants.GUN_SHOP);
        Shooter.waitScreen(GunShopScreen.class);
    }

    private static void buy(float x, float y, String answer, String expectedTitle)
    {
        tapMenu(x, y);
        assertEquals(expectedTitle, Shooter.answer(answer));
        // The pause lets the dialog close and the shop update before the next tap.
        Emulator.pause(200);
    }

    @Test
    public void shopSellsFreezeArmorAmmoAndTheMachineGun()
    {
        openShop(50);
        int freeze = Storage.getFreeze();
        int armor = Storage.getArmor();
        int bullets = Integer.parseInt(Storage.getBullets());
        // From 50 coins, freeze costs 10, armor 15 and a box of 60 bullets 10, which leaves 15:
        // too few for the machine gun, so it draws the Oops!!! dialog.
        buy(0.34f, 0.92f, "Yes", "Purchase Freeze");
        assertEquals("40", Storage.getMoney());
        assertEquals(freeze + 1, GunShopScreen.freezeCount);
        buy(0.54f, 0.92f, "Yes", "purchase Armor");
        assertEquals("25", Storage.getMoney());
        assertEquals(armor + 1, GunShopScreen.armorCount);
        buy(0.74f, 0.92f, "Yes", "Purchase Bullets");
        assertEquals("15", Storage.getMoney());
        assertEquals("" + (bullets + 60), Storage.getBullets());
        buy(0.19f, 0.6f, "OK", "Oops!!!");
        assertFalse(Storage.hasWeapon("MACHINE_GUN"));

        openShop(250);
        // With 250 coins the machine gun costs 200 and leaves 50.
        buy(0.19f, 0.6f, "Yes", "Purchase MACHINE_GUN");
        assertEquals("50", Storage.getMoney());
        assertTrue(Storage.hasWeapon("MACHINE_GUN"));
    }

    @Test
    public void shopRefusesWithoutEnoughCoins()
    {
        openShop(5);
        int freeze = Storage.getFreeze();
        // With 5 coins all three purchases are refused, and neither the coins nor the freezes
        // change.
        buy(0.34f, 0.92f, "OK", "Oops!!!");
        buy(0.54f, 0.92f, "OK", "Oops!!!");
        buy(0.74f, 0.92f, "OK", "Oops!!!");
        assertEquals("5", Storage.getMoney());
        assertEquals(freeze, Storage.getFreeze());
    }

    @Test
    public void shopBackReturnsToLevelSelectAndPlayStartsTheLevel()
    {
        openShop(50);
        // The top left returns to level select, and the top right plays the level.
        tapMenu(0.2f, 0.1f);
        Shooter.waitScreen(MenuScreen.class);
        openShop(50);
        tapMenu(0.8f, 0.1f);
        Shooter.waitScreen(GamePlay.class);
        Emulator.waitFor("the level to load", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return GamePlay.gameState == 0;
            }
        });
    }
}
