/*
 * Keeps the backlight on through DeviceControl: start sets running and spawns a thread calling
 * setLights(0, 100) every 10 seconds until stop clears running.
 */
package game;

import com.nokia.mid.ui.DeviceControl;

class h extends BacklightController implements Runnable
{

    private volatile boolean running = false;

    h()
    {
    }

    public void run()
    {
        // keeps the backlight on while running
        while (running)
        {
            DeviceControl.setLights(0, 100);
            try
            {
                Thread.sleep(10000);
            }
            catch (Exception e)
            {
            }
        }
    }

    public final void start()
    {
        running = true;
        new Thread(this).start();
    }

    public final void stop()
    {
        running = false;
    }
}
