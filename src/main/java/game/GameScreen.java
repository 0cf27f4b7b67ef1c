/*
 * Abstract base for screens: subclasses get init, show and hide calls, key, pointer and command
 * input, and a render call with a Graphics. setCommand is an empty default, so only screens that
 * use commands override it.
 */
package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
    public int depth;

    public abstract void hide();

    public abstract void init();

    public abstract void keyPressed(int i);

    public abstract void keyReleased(int i);

    public abstract void onCommand(int i);

    public abstract void pointerDragged(int i, int i2);

    public abstract void pointerPressed(int i, int i2);

    public abstract void pointerReleased(int i, int i2);

    public abstract void render(Graphics graphics);

    public abstract void show();

    public void setCommand(Command command) {
    }
}
