/*
 * Abstract base for screens: subclasses get update and unload calls, key, pointer and command
 * input, and a render call with a Graphics. init, show, hide and setCommand are empty defaults,
 * so only screens that use them override them.
 */
package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
    public int screenId;

    public abstract void update();

    public abstract void unload();

    public void hide() {
    }

    public void init() {
    }

    public abstract void keyPressed(int i);

    public abstract void keyReleased(int i);

    public abstract void onCommand(int i);

    public abstract void pointerDragged(int i, int i2);

    public abstract void pointerPressed(int i, int i2);

    public abstract void pointerReleased(int i, int i2);

    public abstract void render(Graphics graphics);

    public void show() {
    }

    public void setCommand(Command command) {
    }
}
