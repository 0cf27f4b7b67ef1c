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

    public abstract void keyPressed(int keyCode);

    public abstract void keyReleased(int keyCode);

    public abstract void onCommand(int command);

    public abstract void pointerDragged(int x, int y);

    public abstract void pointerPressed(int x, int y);

    public abstract void pointerReleased(int x, int y);

    public abstract void render(Graphics graphics);

    public void show() {
    }

    public void setCommand(Command command) {
    }
}
