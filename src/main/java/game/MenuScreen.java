/*
 * Builds 30 level items across pages one screen wide, all kept side by side on a single horizontal
 * strip. Turning a page shifts every item by a screen width instead of choosing which ones to
 * draw. Keys steer InputHandler's cursor, and FIRE or key 5 presses at the cursor as a tap would.
 * A tap on an unlocked item of the current page stores its level and opens the gun shop. The arrow
 * buttons and soft keys turn pages, and going back from the first page opens the main menu.
 */
package game;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Image;

import javax.microedition.lcdui.Graphics;

// The level select: the 30 levels as LevelItems, twelve a page, paged with the forward and reverse buttons.
public final class MenuScreen extends GameScreen
{
    private static final int LEVELS = 30;
    private static final int COLUMNS = 3;
    /**
     * Twelve a page in three columns gives four rows; 30 levels fill pages 0, 1 and 2, the last
     * holding six.
     */
    private static final int PER_PAGE = 12;

    private Image backgroundImage;
    private Image reverseButton;
    private Vector2 reversePosition;
    private Image forwardButton;
    private Vector2 forwardPosition;
    private LevelItem[] items;
    private int page;

    public MenuScreen()
    {
        screenId = Constants.STATE_LEVEL_SELECT;
        backgroundImage = new Image("menu/menuBackGround.png");
        reverseButton = new Image("level select/reverse.png");
        forwardButton = new Image("level select/forward.png");
        reversePosition = new Vector2(0, Display.height - reverseButton.getHeight());
        forwardPosition = new Vector2(Display.width - forwardButton.getWidth(), Display.height - forwardButton.getHeight());

        LevelItem.loadImages();
        items = new LevelItem[LEVELS];
        for (int i = 0; i < LEVELS; i++)
        {
            int onPage = i % PER_PAGE;
            // x puts page i/12 that many screen widths to the right, then the column at 15, 42 or
            // 69 percent; y is the row at 8, 28, 48 or 68 percent. Index 13 is page 1, slot 1: x =
            // width + 42%, y = 8%.
            Vector2 position = new Vector2(i / PER_PAGE * Display.width + scaleX(15 + 27 * (onPage % COLUMNS)), scaleY(8 + 20 * (onPage / COLUMNS)));
            // Level ids run from 1 to 30, one above the array index.
            items[i] = new LevelItem(position, (byte) (i + 1), GameState.starsOf((byte) (i + 1)));
        }
    }

    // Offsets in percent of the screen, in pixels.
    public static int scaleX(float percent)
    {
        // Truncates; a 240 px screen at 15 percent gives 36.
        return (int) (Display.width * percent / 100);
    }

    public static int scaleY(float percent)
    {
        return (int) (Display.height * percent / 100);
    }

    public void update()
    {
        // Update only moves the cursor; items move only when a page turns.
        InputHandler.updateCursor();
    }

    public void render(Graphics g)
    {
        Image.draw(g, backgroundImage, Display.width / 2 - backgroundImage.getWidth() / 2, Display.height / 2 - backgroundImage.getHeight() / 2);
        // Every item is painted; off-page ones carry positions off the screen.
        for (int i = 0; i < items.length; i++)
            items[i].paint(g);
        Image.draw(g, reverseButton, (int) reversePosition.x, (int) reversePosition.y);
        // (30 - 1) / 12 = 2 is the last page index, so the forward arrow hides there.
        if (page < (LEVELS - 1) / PER_PAGE)
            Image.draw(g, forwardButton, (int) forwardPosition.x, (int) forwardPosition.y);
        InputHandler.drawCursor(g);
    }

    public void keyPressed(int keyCode)
    {
        InputHandler.onKeyPressed(keyCode);
        // 103 is FIRE and 108 is key 5 in GameLoop's mapping; soft keys 101 and 102 turn back and
        // forward.
        if ((keyCode == 103 || keyCode == 108) && InputHandler.cursorPos != null)
            pointerPressed((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
        else if (keyCode == 101)
            turnPage(-1);
        else if (keyCode == 102)
            turnPage(1);
    }

    public void keyReleased(int keyCode)
    {
        InputHandler.onKeyReleased(keyCode);
    }

    public void onCommand(int command)
    {
        // Command 118 turns forward; 119, the back command, opens the main menu at once, not a
        // page back.
        if (command == 118)
            turnPage(1);
        else if (command == 119)
            ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
    }

    public void pointerPressed(int x, int y)
    {
        // Buttons are tested before items, so a tap where a button covers an item turns the page.
        if (LevelSelectScreen.isInside(x, y, reverseButton, reversePosition.x, reversePosition.y))
        {
            ScreenManager.playClickSound();
            turnPage(-1);
            return;
        }
        if (LevelSelectScreen.isInside(x, y, forwardButton, forwardPosition.x, forwardPosition.y))
        {
            ScreenManager.playClickSound();
            turnPage(1);
            return;
        }
        // Only the current page's indices are tested; the bound at items.length stops the last
        // page at 30.
        for (int i = page * PER_PAGE; i < items.length && i < (page + 1) * PER_PAGE; i++)
        {
            // The hit box is selectImage's size at the item's position; locked levels ignore taps.
            if (!items[i].locked && LevelSelectScreen.isInside(x, y, LevelItem.selectImage, items[i].position.x, items[i].position.y))
            {
                ScreenManager.playClickSound();
                GameState.currentLevel = items[i].levelId;
                ScreenManager.setScreen(Constants.GUN_SHOP);
                return;
            }
        }
    }

    public void pointerReleased(int x, int y)
    {
    }

    public void pointerDragged(int x, int y)
    {
    }

    // Slides the items a page on or back; back from the first page returns to the main menu.
    private void turnPage(int step)
    {
        // Back from page 0 opens the main menu without shifting anything.
        if (page + step < 0)
        {
            ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
            return;
        }
        // Forward past the last page is ignored.
        if (page + step > (LEVELS - 1) / PER_PAGE)
            return;
        page += step;
        // Step +1 moves every item one screen width left; on a 240 px screen an item at 276 moves
        // to 36.
        for (int i = 0; i < items.length; i++)
            items[i].shiftBy(-step * Display.width);
    }

    public void unload()
    {
        // Frees the shared LevelItem images and drops this screen's image and item references.
        LevelItem.unloadImages();
        items = null;
        backgroundImage = null;
        reverseButton = null;
        forwardButton = null;
    }
}
