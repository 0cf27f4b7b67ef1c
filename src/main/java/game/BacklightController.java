/*
 * Abstract start/stop handle for the backlight; create returns an instance of h only when
 * DeviceControl loads, else throws ClassNotFoundException.
 */
package game;

public abstract class BacklightController
{
    public abstract void start();

    public abstract void stop();

    public static BacklightController create() throws ClassNotFoundException
    {
        try
        {
            Class.forName("com.nokia.mid.ui.DeviceControl");
            Class keeperClass = Class.forName("game.h");
            return (BacklightController) keeperClass.newInstance();
        }
        catch (Exception ex)
        {
            throw new ClassNotFoundException("No API");
        }
    }
}
