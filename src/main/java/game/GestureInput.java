/*
 * Picks an optional gesture backend at startup. init checks for the Nokia gesture API class and,
 * if it is present, reflectively creates class al as the instance. Any exception leaves instance
 * null, and init then returns false.
 */
package game;

import game.com.renderedideas.platform.Log;

public abstract class GestureInput
{
    public static GestureInput instance;

    public static boolean init()
    {
        if ((instance = createInstance()) == null)
            return false;
        return true;
    }

    public abstract void update();

    private static GestureInput createInstance()
    {
        GestureInput gesture = null;
        try
        {
            Class.forName("com.nokia.mid.ui.gestures.GestureInteractiveZone");
            gesture = (GestureInput) (Class.forName("al")).newInstance();
        }
        catch (final Exception e)
        {
            Log.print("No Gesture API");
        }
        return gesture;
    }
}
