package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Draws text in white with the device font, the large one for the "fontsLarge" set.
public final class BitmapFont
{
    private final Font font;

    public BitmapFont(String name)
    {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, name.endsWith("Large") ? Font.SIZE_LARGE : Font.SIZE_SMALL);
    }

    public void drawString(String text, Graphics g, int x, int y)
    {
        g.setFont(font);
        g.setColor(255, 255, 255);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public int stringWidth(String text)
    {
        return font.stringWidth(text);
    }

    public int getHeight()
    {
        return font.getHeight();
    }
}
