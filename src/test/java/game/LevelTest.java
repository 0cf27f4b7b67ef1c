/*
 * Plays level 1 through Shooter and checks combat, rewards, ammo, pausing and star records against
 * the static state of GamePlay, World, GameState and Storage. The emulator starts once for the
 * class. Before each test the main menu is reopened and the weapons are reset to the pistol alone,
 * so no test carries a weapon choice into the next. Shots are aimed by moving World.player, whose
 * position is the crosshair, to a share of a zombie's bounds, then holding key 108 until
 * World.shotsFired rises. Many steps wait on the game thread through Emulator.waitFor, which polls
 * every 20 ms and fails after 20 seconds.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.com.renderedideas.platform.DataStore;
import game.com.renderedideas.platform.GameMIDlet;
import harness.Emulator;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest
{
    @BeforeClass
    public static void start()
    {
        Shooter.start();
    }

    @Before
    public void pistolOnly()
    {
        Shooter.mainMenu();
        // Weapon index 0 as primary and -1 as secondary leave a single gun;
        // weaponSwitchAndFreezeWork sets its own pair.
        GamePlay.weaponIndex = 0;
        GamePlay.secondaryWeaponIndex = -1;
    }

    /**
     * Blocks until GamePlay.gameState equals the given state, and fails once the poll times out.
     */
    private static void waitState(final int state)
    {
        Emulator.waitFor("game state " + state, new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return GamePlay.gameState == state;
            }
        });
    }

    // Aims the crosshair at a share of the zombie's height and fires one shot with the fire key.
    private static void shoot(Enemy zombie, float share)
    {
        // A share of 0 aims at the top edge of the bounds and 1 at the bottom; the tests use 0.1
        // for the head, 0.45 for the body and 0.9 for the legs.
        BoundsRect box = zombie.bounds;
        World.player.position.x = (box.left + box.right) / 2;
        World.player.position.y = box.top + (box.bottom - box.top) * share;
        shootHere();
    }

    private static void shootHere()
    {
        // Counting shots before the key press lets the wait tell a new shot from earlier ones.
        final int shots = World.shotsFired;
        Display.screen.keyPressed(108);
        Emulator.waitFor("a shot", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return World.shotsFired > shots;
            }
        });
        Emulator.pause(100); // the same tick goes on to hit
        Display.screen.keyReleased(108);
    }

    @Test
    public void bodyShotsDrainPowerUntilTheZombieFalls()
    {
        Shooter.playLevel(1);
        final Enemy zombie = Shooter.nextEnemy();
        int left = GamePlay.killCount;
        shoot(zombie, 0.45f);
        // One body shot leaves 30 power and no kill; the third body shot takes power to 0 or below
        // and starts the explosion.
        assertEquals(30, zombie.power, 0.01);
        assertEquals(left, GamePlay.killCount);
        shoot(zombie, 0.45f);
        shoot(zombie, 0.45f);
        assertTrue(zombie.power <= 0);
        assertTrue(zombie.isExploding);
        // GamePlay.killCount counts down, so one kill lowers it by one, while World.killCount
        // counts up and reaches 1 once the zombie has left the enemy list.
        assertEquals(left - 1, GamePlay.killCount);
        Emulator.waitFor("the zombie to fall", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return World.killCount == 1 && !World.enemies.contains(zombie);
            }
        });
    }

    @Test
    public void legShotsHurtLessAndHeadShotsKill()
    {
        Shooter.playLevel(1);
        Enemy zombie = Shooter.nextEnemy();
        shoot(zombie, 0.9f);
        // A leg shot leaves 40 power, more than the 30 left by a body shot; the head shot that
        // follows marks the zombie special without exploding it and adds 2 bonus kills.
        assertEquals(40, zombie.power, 0.01);
        shoot(zombie, 0.1f);
        assertTrue(zombie.isSpecial);
        assertFalse(zombie.isExploding);
        assertEquals(2, World.bonusKills);
        Emulator.waitFor("a head shot kill", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return World.specialKillCount == 1;
            }
        });
    }

    @Test
    public void winningSavesStarsUnlocksLevelsAndPaysTheReward()
    {
        Storage.setMoney(20);
        Shooter.playLevel(1);
        int shotsBefore = World.shotsFired;
        // A 40-second deadline bounds the loop; only a live zombie is shot, and otherwise the test
        // sleeps 50 ms and looks again.
        long deadline = System.currentTimeMillis() + 40000;
        while (GamePlay.gameState == 0 && System.currentTimeMillis() < deadline)
        {
            Enemy zombie = World.enemies.isEmpty() ? null : (Enemy) World.enemies.elementAt(0);
            if (zombie != null && zombie.power > 0)
                shoot(zombie, 0.1f);
            else
                Emulator.pause(50);
        }
        assertEquals(Constants.STATE_WIN, GamePlay.gameState);
        // The stars follow accuracy: above 0.8 gives 3, above 0.5 gives 2, and anything else gives
        // 1.
        float accuracy = GamePlay.hitCount / (World.shotsFired - shotsBefore);
        assertEquals(accuracy > 0.8 ? 3 : accuracy > 0.5 ? 2 : 1, GameState.starsOf((byte) 1));
        assertEquals(4, GameState.starsOf((byte) 2));
        // The reward paid equals bonusKills and is added to the 20 coins set at the start.
        assertEquals(World.bonusKills, World.totalReward);
        assertEquals("" + (20 + World.totalReward), Storage.getMoney());
    }

    @Test
    public void losingAllHealthPaysTheRewardShownAndQuitReturnsToTheMenu()
    {
        Storage.setMoney(20);
        Shooter.playLevel(1);
        shoot(Shooter.nextEnemy(), 0.1f);
        assertEquals(2, World.bonusKills);
        // Dropping health to 1 leads the game into STATE_LOSE, which is awaited; the head shot's 2
        // bonus kills are still paid, so 20 coins become 22.
        World.health = 1;
        waitState(Constants.STATE_LOSE);
        assertTrue(World.levelFailed);
        assertEquals(2, World.totalReward);
        assertEquals("22", Storage.getMoney());
        Emulator.pause(2100);
        Shooter.tap(Display.width * 0.77f, Display.height * 0.8f);
        Shooter.waitScreen(MainMenuScreen.class);
    }

    @Test
    public void reloadFillsTheClipAndAnEmptyGunOffersAmmo()
    {
        Storage.setMoney(30);
        Shooter.playLevel(1);
        // After two shots, key 110 must take exactly 2 from the reserve, refilling the spent
        // rounds, and leave isReloading set.
        int reserve = GamePlay.reserveAmmo;
        World.player.position.x = 0;
        World.player.position.y = 0;
        shootHere();
        shootHere();
        final int expected = reserve - 2;
        Display.screen.keyPressed(110);
        Emulator.waitFor("the reload", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return GamePlay.reserveAmmo == expected;
            }
        });
        Display.screen.keyReleased(110);
        assertTrue(GamePlay.isReloading);

        // With no reserve, a press at 70% across and 90% down leads to STATE_OVER; after the
        // pause, the tap at 20% across opens the Purchase Bullets dialog.
        GamePlay.reserveAmmo = 0;
        Display.screen.pointerPressed((int) (Display.width * 0.7f), (int) (Display.height * 0.9f));
        waitState(Constants.STATE_OVER);
        Display.screen.pointerReleased(0, 0);
        Emulator.pause(2100);
        Shooter.tap(Display.width * 0.2f, Display.height * 0.8f);
        assertEquals("Purchase Bullets", Shooter.answer("Yes"));
        waitState(0);
        // Buying costs 10 of the 30 coins; of the 60 bullets bought, one clip's capacity goes into
        // the empty clip and the rest stays in reserve.
        assertEquals("20", Storage.getMoney());
        Emulator.waitFor("the bought ammo to fill the empty clip", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return GamePlay.reserveAmmo == 60 - Constants.gunCapacities[0];
            }
        });
    }

    @Test
    public void pauseShowsItsMenuAndResumes()
    {
        Shooter.playLevel(1);
        // Command 119 pauses, and a tap at the upper centre resumes with gameState 0.
        Display.screen.onCommand(119);
        assertEquals(Constants.STATE_PAUSE, GamePlay.gameState);
        Shooter.tap(Display.width * 0.5f, Display.height * 0.25f);
        assertEquals(0, GamePlay.gameState);
    }

    @Test
    public void afterPausingWithTheLeftSoftKeyAnEmptyGunWaitsForYes()
    {
        Shooter.playLevel(1);
        // Key 101 pauses the same way command 119 does.
        Shooter.key(101);
        assertEquals(Constants.STATE_PAUSE, GamePlay.gameState);
        Shooter.tap(Display.width * 0.5f, Display.height * 0.25f);
        assertEquals(0, GamePlay.gameState);
        GamePlay.reserveAmmo = 0;
        Display.screen.pointerPressed((int) (Display.width * 0.7f), (int) (Display.height * 0.9f));
        waitState(Constants.STATE_OVER);
        Display.screen.pointerReleased(0, 0);
        Emulator.pause(2500);
        // After pausing by key and resuming, the empty gun must leave the canvas as the current
        // displayable 2.5 s later, with no purchase dialog shown.
        assertEquals("no purchase dialog", GameMIDlet.instance.gameCanvas,
                javax.microedition.lcdui.Display.getDisplay(GameMIDlet.instance).getCurrent());
    }

    @Test
    public void weaponSwitchAndFreezeWork() throws Exception
    {
        // One stored freeze lets key 113 freeze the enemies, and using it leaves 0.
        DataStore.setValue("Freeze", "1");
        GamePlay.weaponIndex = 1;
        GamePlay.secondaryWeaponIndex = 0;
        Shooter.playLevel(1);
        assertEquals(Constants.gunDamages[1], GamePlay.currentDamage, 0);
        // Key 106 switches from primary gun 1 to secondary gun 0, and currentDamage changes to
        // that gun's damage.
        Display.screen.keyPressed(106);
        Emulator.waitFor("the weapon switch", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return !GamePlay.isPrimaryWeapon;
            }
        });
        assertEquals(Constants.gunDamages[0], GamePlay.currentDamage, 0);

        Display.screen.keyPressed(113);
        Emulator.waitFor("the freeze", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return Enemy.isFrozen();
            }
        });
        Display.screen.keyReleased(113);
        assertEquals(0, Storage.getFreeze());
        // shotIntervalMs is private, so it is read by reflection; it must equal 1000 divided by
        // gun 0's fire rate, cut to a whole number, so a rate of 3 gives 333.
        Field interval = GamePlay.class.getDeclaredField("shotIntervalMs");
        interval.setAccessible(true);
        assertEquals("the second gun's fire rate", (long) (1000.0f / Constants.gunFireRates[0]), interval.getLong(null));
    }

    @Test
    public void atTheBackgroundsBottomTheDownKeyMovesTheCrosshairTheWholeStep()
    {
        Shooter.playLevel(1);
        // The crosshair starts at its lowest allowed value, the screen height minus half the
        // background's height, and must stay there while key 115 moves the player down.
        GamePlay.crosshairY = Display.height - GamePlay.backgroundImage.getHeight() / 2;
        World.player.position.y = Display.height / 4;
        float y = World.player.position.y;
        float ticks = World.stageTimer;
        Display.screen.keyPressed(115);
        Emulator.pause(400);
        Display.screen.keyReleased(115);
        // The movement for each stageTimer tick must exceed 3, so the player keeps its full step
        // even while the crosshair is held at its bound.
        assertTrue("6 pixels a tick", (World.player.position.y - y) / (World.stageTimer - ticks) > 3);
        assertEquals(Display.height - GamePlay.backgroundImage.getHeight() / 2, GamePlay.crosshairY, 0);
    }

    @Test
    public void starRecordsAreKeptInSlicesOfTenLevels()
    {
        // Stars are stored as one digit per level in ten-character strings keyed s0, s1 and so on:
        // level 9 is the last digit of s0 and level 10 the first digit of s1.
        GameState.loadStarRecords();
        GameState.currentLevel = 9;
        GameState.saveStars(2);
        assertEquals('2', DataStore.getValue("s0").charAt(9));
        assertEquals("4400000000", DataStore.getValue("s1"));
        GameState.saveStars(1);
        GameState.currentLevel = 10;
        GameState.saveStars(0);
        GameState.loadStarRecords();
        assertEquals(2, GameState.starsOf((byte) 9));
        assertEquals(5, GameState.starsOf((byte) 10));
        assertEquals(4, GameState.starsOf((byte) 12));
        assertEquals(0, GameState.starsOf((byte) 13));
    }
}
