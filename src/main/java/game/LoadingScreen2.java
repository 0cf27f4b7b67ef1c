/*
 * A one-step loading screen. Its first update loads the star records and switches to the main
 * menu, while render paints "Loading..." centred on black. Input, commands and unload do nothing.
 */
package game;

import game.com.renderedideas.platform.Image;

import javax.microedition.lcdui.Graphics;

// Loads the star records, then opens the main menu.
final class LoadingScreen2 extends GameScreen
{
    public void update()
    {
        // The load runs inside the update tick, so the switch to the menu happens only after it
        // returns.
        GameState.loadStarRecords();
        ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
    }

    public void render(Graphics g)
    {
        Image.fillRect(g, 0, 0, Display.width, Display.height, 0, 0, 0);
        // Centred by subtracting half the text's width from the screen's middle.
        Image.drawString(g, "Loading...", Display.width / 2 - Image.getStringWidth("Loading...") / 2, Display.height / 2, 255, 255, 255);
    }

    public void unload()
    {
    }

    public void keyPressed(int keyCode)
    {
    }

    public void keyReleased(int keyCode)
    {
    }

    public void onCommand(int command)
    {
    }

    public void pointerDragged(int x, int y)
    {
    }

    public void pointerPressed(int x, int y)
    {
    }

    public void pointerReleased(int x, int y)
    {
    }
}
