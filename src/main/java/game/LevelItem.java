/*
 * Represents one tile on the level-select grid: its level number, whether it is locked, and three
 * star slots showing how many stars were earned. The constructor decodes the saved star value,
 * then lays out the label and stars from the size of the shared images and font. shiftBy moves the
 * whole tile for horizontal scrolling, and paint draws it unless it is off-screen. loadImages must
 * run before any tile is constructed, because the constructor reads selectImage and startImage
 * sizes, and unloadImages releases the shared resources afterwards.
 */
package game;

import game.com.renderedideas.platform.Image;
import javax.microedition.lcdui.Graphics;

final class LevelItem
{
    /**
     * Star layout offsets in unscaled menu units, converted through MenuScreen.scaleX and scaleY.
     * The constructor overwrites them, so starOffsetY ends up 13.0, not 15.5.
     */
    private float starOffsetX = 4.9F;
    private float starGap = 0.5F;
    private float starOffsetY = 15.5F;

    public byte levelId;
    public Vector2 position;
    public String levelText;
    public boolean locked;
    public Vector2 textPosition;
    public Vector2 [] starPositions;

    /**
     * Number of filled stars drawn, from 0 to 3.
     */
    private byte starCount;
    
    /**
     * Shared by all tiles. The first constructor creates it and unloadImages clears it.
     */
    private static BitmapFont font;
    private static Image startImage;
    private static Image levelImage;

    public static Image lockedImage;
    public static Image selectImage;

    public LevelItem(Vector2 pos, byte levelID, byte achievedStar)
    {
        starOffsetX = 4.9F;
        starGap = 0.5F;
        starOffsetY = 13.0F;

        levelId = levelID;
        position = pos;
        levelText = "" + levelID;

        if (font == null)
        {
            try
            {
                font = new BitmapFont("Font/fontsLarge");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        // achievedStar 0 locks the tile. Values 1 to 3 unlock it with that many stars, and 4 and 5
        // unlock it with none. Any other value leaves locked at its default false and starCount at
        // 0.
        switch(achievedStar)
        {
        case 0:
            locked = true;
            break;
        case 1:
        case 2:
        case 3:
            locked = false;
            starCount = achievedStar;
            break;
        case 4:
            locked = false;
            starCount = 0;
            break;
        case 5:
            locked = false;
            starCount = 0;
            break;
        }
        
        //Level 1 is always unlocked
        if(levelId == 1)
            this.locked = false;
        // Needs position to be set and startImage to be loaded.
        layoutStars();

        // The label is centred horizontally on selectImage. Vertically it starts 0.175 of the
        // image width above the tile, then drops by half the image height minus half the font
        // height minus 3. For example, with a 100x100 image, a font height of 20 and y=200:
        // 200-17.5+50-10-3 = 219.5.
        textPosition = new Vector2(position.x, position.y - selectImage.getWidth() * 0.175F);
        
        textPosition.x += selectImage.getWidth() / 2 - font.stringWidth(levelText) / 2;
        textPosition.y += selectImage.getHeight() / 2 - font.getHeight() / 2 - 3;
    }

    /**
     * Moves the tile, its label and all three star slots by the same dx so they stay aligned while
     * the list scrolls.
     */
    public final void shiftBy(float dx)
    {
        position.x += dx;
        textPosition.x += dx;

        for (int i = 0; i < 3; i++)
            starPositions[i].x += dx;     
    }

    /**
     * Places the three stars left to right, each a star width plus the scaled gap apart, truncated
     * to whole pixels. With x=15, a star width of 12 and a gap of 1, they land at 15, 28 and 41.
     */
    private void layoutStars()
    {
        starPositions = new Vector2[3];
        float x = this.position.x + MenuScreen.scaleX(this.starOffsetX);
        int gap = MenuScreen.scaleX(this.starGap);
        int y = (int)(this.position.y + MenuScreen.scaleY(this.starOffsetY));

        for (int i = 0; i < 3; i++)
        {
            starPositions[i] = new Vector2();
            starPositions[i].x = (int)(x + i * (startImage.getWidth() + gap));
            starPositions[i].y = y;
        }
    }

    public final void paint(Graphics g)
    {
        // Skips tiles that lie fully left of 0 or start past Display.width.
        if ((position.x + selectImage.getWidth() < 0) || (position.x > Display.width))
            return;

        if (locked)
        {
            Image.draw(g, lockedImage, (int)position.x, (int)position.y);
        }
        else
        {
            Image.draw(g, selectImage, (int)position.x, (int)position.y);
            font.drawString(levelText, g, (int)textPosition.x, (int)textPosition.y);

            if (!locked)
            {
                // The first starCount slots get the filled star, and the rest get the empty one.
                for (int i = 0; i < starCount; i++)
                    Image.draw(g, startImage, (int)starPositions[i].x, (int)starPositions[i].y);

                for (int i = starCount; i < 3; i++)
                    Image.draw(g, levelImage, (int)starPositions[i].x, (int)starPositions[i].y);
            }
        }
    }

    /**
     * Recomputes only the x coordinates from the current position.x. The y values from the
     * constructor are kept.
     */
    public final void updateLayout ()
    {    	
        textPosition.x = position.x + selectImage.getWidth() / 2 - font.stringWidth(levelText) / 2;

        float x = this.position.x + MenuScreen.scaleX(this.starOffsetX);
        int gap = MenuScreen.scaleX(this.starGap);

        for (int i = 0; i < 3; i++)
        {
            starPositions[i].x = (int)(x + i * (startImage.getWidth() + gap));
        }
    }

    public final String toString()
    {
        return "levelID: " + this.levelId + ", Position: " + this.position.toString() + ", isLocked: " + this.locked;
    }


    public static void loadImages()
    {
    	startImage = new Image("level select/start.png");
    	lockedImage = new Image("level select/locked_level.png");
    	selectImage = new Image("level select/level_select.png");
    	levelImage = new Image("level select/level.png");
    }

    /**
     * Also drops the font, so the next constructor recreates it.
     */
    public static void unloadImages()
    {
        lockedImage = null;
        selectImage = null;
        startImage = null;
        levelImage = null;
        font = null;
    }
}
