/*
 * The canvas that drives whatever screen Display.screen holds. tick updates that screen and prints
 * any exception, so one failing update does not stop later ticks, then asks for a repaint. For a
 * GamePlay screen, paint draws the background and then a 3D pass with Graphics3D bound to the
 * canvas, before the screen's own render; other screens only render. Key codes are translated to
 * platform codes before they reach the screen. Pointer, visibility and command events pass
 * straight through, and every event is dropped while no screen is set.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

// The game canvas: TickTask calls tick, which updates the current screen and repaints it; input goes to the screen.
public final class GameLoop extends Canvas implements CommandListener
{
    public Command backCommand;

    public GameLoop()
    {
        // The canvas routes its own commands to commandAction.
        setCommandListener(this);
    }

    // MIDP ignores removing a null command; the emulator does not, so the canvas ignores it here.
    public void removeCommand(Command c)
    {
        if (c != null)
            super.removeCommand(c);
    }

    static void tick(GameLoop owner)
    {
        try
        {
            if (Display.screen != null)
                Display.screen.update();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The repaint is asked for even when update threw.
        owner.repaint();
    }

    protected void paint(Graphics g)
    {
        GameScreen screen = Display.screen;
        // Nothing is painted before a screen is set.
        if (screen == null)
            return;
        if (screen instanceof GamePlay)
        {
            ((GamePlay) screen).drawBackground(g);
            Graphics3D g3d = Graphics3D.getInstance();
            // Release sits in finally because a Graphics3D left bound after an exception would
            // make the next bindTarget throw.
            g3d.bindTarget(g);
            try
            {
                ((GamePlay) screen).render3D(g3d);
            }
            finally
            {
                g3d.releaseTarget();
            }
        }
        // The screen's 2D render comes after the 3D pass, so it draws on top.
        screen.render(g);
    }

    // Maps a device key to the platform codes: 101/102 soft keys, 103 FIRE, 104-112 keys 1-9, 113 key 0, 114-117 UP, DOWN, LEFT, RIGHT.
    private int platformKey(int keyCode)
    {
        // KEY_NUM1 to KEY_NUM9 are consecutive codes; KEY_NUM5 maps to 104 + 4 = 108.
        if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9)
            return 104 + keyCode - KEY_NUM1;
        if (keyCode == KEY_NUM0)
            return 113;
        // Raw codes -6 and -7 are checked before game actions, so they always become 101 and 102.
        if (keyCode == -6)
            return 101;
        if (keyCode == -7)
            return 102;
        try
        {
            switch (getGameAction(keyCode))
            {
                case FIRE:
                    return 103;
                case UP:
                    return 114;
                case DOWN:
                    return 115;
                case LEFT:
                    return 116;
                case RIGHT:
                    return 117;
            }
        }
        catch (IllegalArgumentException e)
        {
            // getGameAction throws for a code that is no valid key; such keys, and keys with no
            // listed action, become 0.
            return 0;
        }
        return 0;
    }

    protected void keyPressed(int keyCode)
    {
        if (Display.screen != null)
            Display.screen.keyPressed(platformKey(keyCode));
    }

    protected void keyReleased(int keyCode)
    {
        if (Display.screen != null)
            Display.screen.keyReleased(platformKey(keyCode));
    }

    protected void pointerPressed(int x, int y)
    {
        if (Display.screen != null)
            Display.screen.pointerPressed(x, y);
    }

    protected void pointerReleased(int x, int y)
    {
        if (Display.screen != null)
            Display.screen.pointerReleased(x, y);
    }

    protected void pointerDragged(int x, int y)
    {
        if (Display.screen != null)
            Display.screen.pointerDragged(x, y);
    }

    protected void showNotify()
    {
        if (Display.screen != null)
            Display.screen.show();
    }

    protected void hideNotify()
    {
        if (Display.screen != null)
            Display.screen.hide();
    }

    public void commandAction(Command c, Displayable d)
    {
        if (Display.screen == null)
            return;
        // The back command reaches the screen as command code 119; any other command object goes
        // to setCommand.
        if (c == backCommand)
            Display.screen.onCommand(119);
        else
            Display.screen.setCommand(c);
    }
}
