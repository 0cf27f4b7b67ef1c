package game;

import game.com.renderedideas.platform.GameMIDlet;

// The screen's size, the current screen, and the audio switch.
public final class Display
{
    public static int width;
    public static int height;
    public static GameScreen screen;
    public static boolean audioEnabled = true;

    // Repaints the game canvas and serves the repaint now.
    public static void refresh()
    {
        GameMIDlet.instance.gameCanvas.repaint();
        GameMIDlet.instance.gameCanvas.serviceRepaints();
    }
}
