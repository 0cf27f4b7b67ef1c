/*
 * The loading thread of LoadingScreen. There is no ad service here, so it has nothing to fetch and
 * ends the screen as soon as the screen is shown.
 */
package game;

import game.com.renderedideas.platform.Dialog;

final class LoadTask implements Runnable
{
    private final LoadingScreen screen;

    LoadTask(LoadingScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        // the screen starts this thread from its constructor, before it becomes the current screen
        while (Display.screen != screen)
            Dialog.sleep(10);
        LoadingScreen.finishScreen(screen);
    }
}
