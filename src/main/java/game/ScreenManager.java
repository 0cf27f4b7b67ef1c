/*
 * Switches screens. init installs the loading screen, sets up the key cursor on non-touch devices
 * and loads the click sound. setScreen unloads the current screen and builds the next one by id.
 * playClickSound plays only while MainMenuScreen.soundOn is set.
 */
package game;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.SoundClip;

public final class ScreenManager
{
    private static SoundClip clickSound;

    public static void init()
    {
        Display.screen = new LoadingScreen2();

        Integer.parseInt(Storage.getMoney());

        if (!GameMIDlet.instance.isTouchSupported()) InputHandler.initCursor();

        try
        {
            // A load failure is only printed.
            clickSound = new SoundClip(100, "audio/click.wav", 1);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void setScreen(final int screenId)
    {
        final GameScreen screen = Display.screen;
        // Display.screen is cleared before unloading, and it stays null if the id matches no
        // branch.
        Display.screen = null;

        screen.unload();

        if (screenId == Constants.STATE_MAIN_MENU)
            Display.screen = new MainMenuScreen();
        else if (screenId == Constants.STATE_GAME)
            Display.screen = new GamePlay();
        else if (screenId == Constants.STATE_HELP)
            Display.screen = new LevelSelectScreen();
        else if(screenId == Constants.STATE_CREDITS)
            Display.screen = new OptionsScreen();
        else if (screenId == Constants.STATE_LEVEL_SELECT)
            Display.screen = new MenuScreen();
        else if (screenId == Constants.GUN_SHOP)
            Display.screen = new GunShopScreen();
    }

    public static void playClickSound()
    {
        if (MainMenuScreen.soundOn)
        {
            clickSound.play();
        }
    }
}
