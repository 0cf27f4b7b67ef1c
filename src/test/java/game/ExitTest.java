/*
 * Takes the main menu's exit button through its confirmation dialog: No keeps the main menu, and
 * Yes ends the MIDlet and leaves a LoadingScreen with mode 102.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.com.renderedideas.platform.GameMIDlet;
import harness.Emulator;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void exitAsksAndYesEndsTheMidlet()
    {
        Shooter.start();
        float x = Display.width * 0.18f;
        float y = Display.height * 0.78f;
        Shooter.tap(x, y);
        assertEquals("Exit", Shooter.answer("No"));
        // The pause gives the dialog time to close before the screen is checked.
        Emulator.pause(300);
        assertTrue(Display.screen instanceof MainMenuScreen);

        Shooter.tap(x, y);
        Shooter.answer("Yes");
        // The MIDlet counts as ended once the emulator's current MIDlet is no longer the game's
        // instance.
        Emulator.waitFor("the MIDlet to end", new BooleanSupplier()
        {
            public boolean getAsBoolean()
            {
                return MIDletBridge.getCurrentMIDlet() != GameMIDlet.instance;
            }
        });
        assertEquals(102, ((LoadingScreen) Display.screen).mode);
    }
}
