/*
 * Picks an optional multitouch backend at startup. init checks for the Nokia multipoint touch
 * class and, if it is present, reflectively creates class y as the instance. Any exception leaves
 * instance null, and init then returns false.
 */
package game;

import game.com.renderedideas.platform.Log;

public abstract class MultiTouchInput
{
    public static MultiTouchInput instance;

    public static boolean init()
    {
        if ((instance = createInstance()) == null)
            return false;
        return true;
    }

    public abstract void update();

    private static MultiTouchInput createInstance()
    {
        MultiTouchInput input = null;
        try
        {
            Class.forName("com.nokia.mid.ui.multipointtouch.MultipointTouch");
            input = (MultiTouchInput)(Class.forName("y")).newInstance();
        }
        catch (final Exception e)
        {
            Log.print("No Multitouch API");
        }
        return input;
    }
}
