/*
 * The loading thread of LoadingScreen. There is no ad service here, so it has nothing to fetch and
 * ends the screen at once.
 */
package game;

final class LoadTask implements Runnable
{
    private final LoadingScreen screen;

    LoadTask(LoadingScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        LoadingScreen.finishScreen(screen);
    }
}
