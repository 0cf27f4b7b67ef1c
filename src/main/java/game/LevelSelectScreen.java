/*
 * Shows a two-page sequence of help images that slide horizontally, with back and forward buttons;
 * stepping past either end returns to the main menu. Key presses, pointer releases and commands
 * all lead to scrollBack or scrollForward. Each of these loads the new page's image, snapshots the
 * current positions as targets and raises a flag. Each update then calls animateScroll, which
 * slides every page one screen width until the last page lands, then frees all images except the
 * current page. A second slide cannot start mid-animation, because both scroll methods return
 * early while either flag is set.
 */
package game;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Image;

import javax.microedition.lcdui.Graphics;

public final class LevelSelectScreen extends GameScreen
{
    /**
     * One slot per page at index page-1. Between slides only the visible page stays loaded.
     */
    private Image [] helpImages;

    private Vector2 [] helpPositions;
    /**
     * Positions where the current slide started. The slide ends at these plus or minus
     * Display.width.
     */
    private Vector2 [] targetPositions;

    private Image reverseButton;
    private Vector2 reversePosition;

    private Image forwardButton;
    private Vector2 forwardPosition;

    /**
     * 1-based current page. Reaching 0, or moving forward from the last page, leaves the screen.
     */
    private int page = 1;
    /**
     * moving slides pages left (forward) and scrolling slides them right (back).
     */
    private boolean moving;
    private boolean scrolling;

    private static final int maxPages = 2;
    /**
     * Pixels moved per frame: with a width of 240, 9.6 truncates to 9.
     */
    private static final int scrollStep = (int)(Display.width * 0.04);

    public LevelSelectScreen ()
    {
        this.screenId = Constants.STATE_HELP;
        this.helpImages = new Image[maxPages];
        this.loadHelpImage(this.page);
        this.reverseButton = new Image("level select/reverse.png");
        this.forwardButton = new Image("level select/forward.png");

        this.helpPositions = new Vector2[maxPages];
        this.targetPositions = new Vector2[maxPages];
        for (int i = 0; i < this.helpPositions.length; i++)
        {
            // Page i starts i screen widths to the right, so page 1 fills the screen and page 2
            // waits off to its right.
            this.helpPositions[i] = new Vector2(i * Display.width, 0.0F);
            this.targetPositions[i] = new Vector2(i * Display.width, 0.0F);
        }

        this.reversePosition = new Vector2(0, Display.height - this.reverseButton.getHeight());
        this.forwardPosition = new Vector2(Display.width - this.forwardButton.getWidth(), Display.height - this.forwardButton.getHeight());

        // Gestures stay enabled until unload turns them off.
        GameMIDlet.instance.enableGestures();
    }

    public final void keyPressed(int keyCode)
    {
        InputHandler.onKeyPressed(keyCode);
        // platform key codes: 101 goes back, 102 goes forward
        if (keyCode == 103 || keyCode == 102 || keyCode == 108)
        {
            if (InputHandler.cursorPos != null)
            {
                this.pointerPressed((int)InputHandler.cursorPos.x, (int)InputHandler.cursorPos.y);
            }
        }

        if (keyCode == 101)
            this.scrollBack();
        if (keyCode == 102)
            this.scrollForward();
    }

    public final void keyReleased(int keyCode)
    {
        InputHandler.onKeyReleased(keyCode);
        // Button hits are resolved on release, since pointerPressed does nothing.
        if (keyCode == 103 || keyCode == 102 || keyCode == 108)
        {
            if (InputHandler.cursorPos != null)
            {
                this.pointerReleased((int)InputHandler.cursorPos.x, (int)InputHandler.cursorPos.y);
            }
        }
    }

    public final void pointerPressed(int x, int y)
    {

    }

    public final void pointerReleased(int x, int y)
    {
        // The forward area still responds on the last page, where it is not drawn, and then leads
        // to the main menu through scrollForward.
        if (isInside(x, y, this.reverseButton, (int)this.reversePosition.x, (int)this.reversePosition.y))
        {
            ScreenManager.playClickSound();
            this.scrollBack();
        }
        else if (isInside(x, y, forwardButton, (int)this.forwardPosition.x, (int)this.forwardPosition.y))
        {
            ScreenManager.playClickSound();
            this.scrollForward();
        }
    }

    public final void pointerDragged(int x, int y)
    {
    }

    public final void goBack()
    {
        this.scrollBack();
    }

    public final void onCommand(int command)
    {		
		// Command 118 goes forward and 119 goes back.
		if (command == 118)
		{
			this.scrollForward();
		}
		else if (command == 119)
		{
			this.scrollBack();
		}
    }

    public final void render(Graphics g)
    {
        for (int i = 0; i < this.helpImages.length; i++)
        {
            if(this.helpImages[i] != null)
                Image.draw(g, this.helpImages[i], (int)this.helpPositions[i].x, (int)this.helpPositions[i].y);
        }        

        Image.draw(g, this.reverseButton, (int)this.reversePosition.x, (int)this.reversePosition.y);

        // The forward button is hidden once the last page is showing.
        if (this.page < this.helpImages.length)
            Image.draw(g, this.forwardButton, (int)this.forwardPosition.x, (int)this.forwardPosition.y);
        
        InputHandler.drawCursor(g);
    }    
    
    public final void update()
    {
        // Advances any active slide by one step per frame.
        if (moving)
        {
            this.animateScroll(-1);
        }
        else if (scrolling)
        {
            this.animateScroll(1);
        }
        
    	InputHandler.updateCursor();
    }

    public final void unload()
    {
        GameMIDlet.instance.disableGestures();

        this.helpImages = null;
        this.helpPositions = null;
        this.targetPositions = null;

        this.reverseButton = null;
        this.reversePosition = null;

        this.forwardButton = null;
        this.forwardPosition = null;
    }

    /**
     * Copies the current x into the targets, so the next slide is measured one screen width from
     * where the pages are now.
     */
    private void syncTargets()
    {
        for (int i = 0; i < this.targetPositions.length; i++)
        {
            this.targetPositions [i].x = this.helpPositions [i].x;
        }
    }

    private void scrollBack()
    {
        // The page is decremented before the check. At page 0 loadHelpImage does nothing because
        // its index is negative, and the screen switches to the main menu.
        if (moving || scrolling) return;

        this.page--;
        this.loadHelpImage(this.page);

        if (this.page <= 0)
        {
        	ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
            return;
        }

        this.syncTargets();

        this.scrolling = true;
    }

    private void scrollForward()
    {
        if (moving || scrolling) return;

        // Advances only while another page exists. From the last page it leaves to the main menu
        // instead.
        if (this.page < this.helpImages.length)
        {            
            this.page++;
            this.loadHelpImage(this.page);
            this.syncTargets();
            this.moving = true;
        }
        else
        {
            ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
        }
    }

    static boolean isInside(float x, float y, Image image, float posX, float posY)
    {
        // Strict comparisons, so a point exactly on the image's edge counts as outside.
        if (x > posX && y > posY && x < posX + image.getWidth() && y < posY + image.getHeight())
        {
            return true;
        }

        return false;
    }

    private void loadHelpImage(int pageNumber)
    {
        int index = pageNumber - 1;
        if (index < 0) return;

        if (GameMIDlet.instance.isTouchSupported())
        {
            this.helpImages[index] = new Image("help/" + pageNumber + ".png");
        }
        else
        {
            // Keypad devices get a keypad-specific first page. Later pages use the same image as
            // on touch devices.
            if (pageNumber == 1)
                this.helpImages[index] = new Image("help/keypadHelp.png");
            else
                this.helpImages[index] = new Image("help/" + pageNumber + ".png");
        }
    }

    // steps current towards target by step, stopping exactly at target
    private static float move(float current, float target, float step)
    {
        // For example, move(100, 90, 4) returns 96, and move(92, 90, 4) overshoots to 88 and is
        // clamped to 90.
        if (current != target)
        {
            int direction = 1;
            if (target < current)
                direction = -1;
            current += step * direction;
            if (direction == 1 && current >= target || direction == -1 && current <= target)
                current = target;
        }
        return current;
    }

    private void animateScroll(int direction)
    {
        // All pages move together, -1 sliding left for forward and +1 sliding right for back. With
        // a width of 240 and a step of 9, a slide takes 27 frames, and the last one is clamped.
        for (int i = 0; i < this.helpPositions.length; i++)
        {
            this.helpPositions [i].x = (int)move(helpPositions [i].x, (targetPositions [i].x + Display.width * direction), scrollStep);
            // Only the last page is tested. Since all pages share the same offset they arrive
            // together, and this test can only succeed on the loop's final pass, after that page
            // has moved this frame.
            if (this.helpPositions [this.helpPositions.length - 1].x == (this.targetPositions [this.helpPositions.length - 1].x + Display.width * direction))
            {
                this.moving = false;
                this.scrolling = false;
                // page-1 is the index of the page now showing, and every other image is released.
                this.disposeImages(page - 1);
                this.syncTargets();
            }
        }
    }

    private void disposeImages(int pageToRemainLoaded)
    {
        for (int i = 0; i < this.helpImages.length; i++)
        {
            if (i != pageToRemainLoaded)
                this.helpImages[i] = null;
        }
    }
}
