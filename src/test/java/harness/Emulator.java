/*
 * Test harness: starts the MicroEmulator headless in the test JVM (RMS in memory) with a game's
 * own MIDlet, waits for what the game does on its own threads, and answers its modal dialogs the
 * way a user would, by choosing one of the commands on screen.
 */
package harness;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Assert;

public final class Emulator
{
    private static boolean started;

    public static synchronized void start(String midletClass)
    {
        if (started)
            return;
        started = true;
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midletClass,
                "--propertiesjad", "src/main/resources/game.jad"});
    }

    public static void waitFor(String what, BooleanSupplier condition)
    {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > deadline)
                Assert.fail("timed out waiting for " + what);
            pause(20);
        }
    }

    public static void pause(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits for a screen that offers a command with this label and chooses it; returns the screen's title. */
    public static String answer(MIDlet midlet, final String label)
    {
        final Display display = Display.getDisplay(midlet);
        final Command[] found = new Command[1];
        final Displayable[] shown = new Displayable[1];
        waitFor("a command \"" + label + "\"", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                shown[0] = display.getCurrent();
                found[0] = shown[0] == null ? null : command(shown[0], label);
                return found[0] != null;
            }
        });
        ((CommandListener) call(shown[0], "getCommandListener")).commandAction(found[0], shown[0]);
        return shown[0].getTitle();
    }

    private static Command command(Displayable d, String label)
    {
        Vector commands = (Vector) call(d, "getCommands");
        for (int i = 0; i < commands.size(); i++)
        {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label))
                return c;
        }
        return null;
    }

    private static Object call(Displayable d, String name)
    {
        try
        {
            Method m = Displayable.class.getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(d);
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }
}
