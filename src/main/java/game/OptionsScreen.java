/*
 * Shows a credits page over a centred background, with a back button in the lower left that
 * returns to the main menu. Keys and taps both lead to onCommand(119), the only command handled,
 * which asks ScreenManager for the main menu. Key 101 sends that command directly. Keys 103 and
 * 108 replay a pointer press at the input handler's cursor, so cursor and touch input share the
 * hit test in pointerPressed.
 */
package game;

import game.com.renderedideas.platform.Image;

import javax.microedition.lcdui.Graphics;

// The credits screen; back returns to the main menu.
public final class OptionsScreen extends GameScreen
{
    private Image backgroundImage;
    private Image backImage;
    private Vector2 backPosition;
    private BitmapFont font;

    public OptionsScreen()
    {
        screenId = Constants.STATE_CREDITS;
        backgroundImage = new Image("menu/menuBackGround.png");
        backImage = new Image("menu/back.png");
        // The button is centred on 20% of the screen width and 90% of its height. For example, on
        // a 240×320 screen with a 60×30 image, 48 − 30 and 288 − 15 put its top-left corner at
        // (18, 273).
        backPosition = new Vector2(Display.width * 0.2f - backImage.getWidth() / 2, Display.height * 0.9f - backImage.getHeight() / 2);
        font = new BitmapFont("Font/fontsLarge");
    }

    public void update()
    {
        InputHandler.updateCursor();
    }

    public void render(Graphics g)
    {
        Image.draw(g, backgroundImage, Display.width / 2 - backgroundImage.getWidth() / 2, Display.height / 2 - backgroundImage.getHeight() / 2);
        String[] lines = {"CREDITS", "GAME STUDIO", "THANKS FOR PLAYING"};
        for (int i = 0; i < lines.length; i++)
            font.drawString(lines[i], g, Display.width / 2 - font.stringWidth(lines[i]) / 2, Display.height / 4 + i * font.getHeight() * 2);
        Image.draw(g, backImage, (int) backPosition.x, (int) backPosition.y);
        InputHandler.drawCursor(g);
    }

    public void keyPressed(int keyCode)
    {
        InputHandler.onKeyPressed(keyCode);
        // A cursor press is replayed only when the handler has a cursor position, so a null cursor
        // is never dereferenced.
        if (keyCode == 101)
            onCommand(119);
        else if ((keyCode == 103 || keyCode == 108) && InputHandler.cursorPos != null)
            pointerPressed((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
    }

    public void keyReleased(int keyCode)
    {
        InputHandler.onKeyReleased(keyCode);
    }

    public void onCommand(int command)
    {
        if (command == 119)
            ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
    }

    public void pointerPressed(int x, int y)
    {
        // A tap inside the back image's rectangle at backPosition plays the click sound before it
        // leaves the screen.
        if (LevelSelectScreen.isInside(x, y, backImage, backPosition.x, backPosition.y))
        {
            ScreenManager.playClickSound();
            onCommand(119);
        }
    }

    public void pointerReleased(int x, int y)
    {
    }

    public void pointerDragged(int x, int y)
    {
    }

    public void unload()
    {
        // Only the images and the font are dropped; backPosition stays.
        backgroundImage = null;
        backImage = null;
        font = null;
    }
}
