/*
 * Test helper shared by the game tests. It sends taps and key presses straight to whatever
 * Display.screen holds, switches screens through ScreenManager, and answers dialogs through
 * Emulator.answer. Every wait goes through Emulator.waitFor, so a screen or state that never
 * arrives fails the calling test rather than hanging it.
 */
package game;

import game.com.renderedideas.platform.GameMIDlet;
import harness.Emulator;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

// Drives the shooter in the headless emulator the way a player does: taps, keys and answers to dialogs.
final class Shooter
{
    static void start()
    {
        // Emulator.start boots only once per JVM, but each call still waits for the main menu and
        // the sound, so every test class can call start in its setup.
        Emulator.start("game.com.renderedideas.platform.GameMIDlet");
        waitScreen(MainMenuScreen.class);
        // the loading thread still creates the click sound after the menu shows
        Emulator.waitFor("the click sound", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                try
                {
                    // clickSound is private, so it is read by reflection, and a missing field
                    // fails the test through an AssertionError.
                    Field sound = ScreenManager.class.getDeclaredField("clickSound");
                    sound.setAccessible(true);
                    return sound.get(null) != null;
                }
                catch (Exception e)
                {
                    throw new AssertionError(e);
                }
            }
        });
    }

    static void waitScreen(final Class type)
    {
        Emulator.waitFor(type.getName(), new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return type.isInstance(Display.screen);
            }
        });
    }

    static void tap(float x, float y)
    {
        // Coordinates are cut to whole pixels, and each press is followed by a release at the same
        // point.
        Display.screen.pointerPressed((int) x, (int) y);
        Display.screen.pointerReleased((int) x, (int) y);
    }

    static void key(int code)
    {
        Display.screen.keyPressed(code);
        Display.screen.keyReleased(code);
    }

    static String answer(String label)
    {
        // Returns the title of the screen whose command was chosen.
        return Emulator.answer(GameMIDlet.instance, label);
    }

    static void mainMenu()
    {
        ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
        waitScreen(MainMenuScreen.class);
    }

    // Opens a level as the gun shop's Play does and waits until it is loaded.
    static void playLevel(int level)
    {
        GameState.currentLevel = level;
        ScreenManager.setScreen(Constants.STATE_GAME);
        Emulator.waitFor("the level to load", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                // gameState is static and keeps its value across screens, so the wait also needs a
                // GamePlay screen to be showing.
                return Display.screen instanceof GamePlay && GamePlay.gameState == 0;
            }
        });
    }

    static Enemy nextEnemy()
    {
        Emulator.waitFor("a zombie", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                // Only a zombie with power above 0 counts, so one already killed but still in the
                // list is skipped; the first element of the list is returned.
                return !World.enemies.isEmpty() && ((Enemy) World.enemies.elementAt(0)).power > 0;
            }
        });
        return (Enemy) World.enemies.elementAt(0);
    }
}
