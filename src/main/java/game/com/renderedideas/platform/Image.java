/*
 * Wraps an LCDUI image loaded from a resource path and offers static drawing helpers. These cover
 * plain and mirrored blits, a software-scaled blit, solid rectangles, default-font text and
 * word-wrapped text. A picture that can't be loaded throws at construction. drawTransformed caches
 * the picture's ARGB pixels in the instance on first use and builds a scaled copy of the visible
 * part on every call. The two wrapping helpers share wrap, so drawn lines and measured height
 * always agree.
 */
package game.com.renderedideas.platform;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.m3g.Graphics3D;

// A picture loaded from the application's resources, and the drawing calls the screens use.
public class Image
{
    /**
     * The anchor for every draw here, so x and y are always the top-left corner.
     */
    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

    public javax.microedition.lcdui.Image image;
    /**
     * Filled by drawTransformed on first use and kept for the life of the picture.
     */
    private int[] pixels;

    public Image(String path)
    {
        try
        {
            image = javax.microedition.lcdui.Image.createImage(resourcePath(path));
        }
        catch (IOException e)
        {
            // The failure becomes an unchecked exception, which stops the caller instead of
            // leaving a null image.
            throw new RuntimeException("Cannot load image " + path);
        }
    }

    static String resourcePath(String path)
    {
        // Resource names without a leading slash are resolved relative to the class's package, so
        // the slash makes them start from the root of the application.
        return path.startsWith("/") ? path : "/" + path;
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }

    public static void draw(Graphics g, Image picture, int x, int y)
    {
        g.drawImage(picture.image, x, y, TOP_LEFT);
    }

    public static void draw(Graphics g, Image picture, int x, int y, boolean mirrored)
    {
        g.drawRegion(picture.image, 0, 0, picture.getWidth(), picture.getHeight(), mirrored ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, TOP_LEFT);
    }

    // Draws the picture scaled by scaleX and scaleY onto the Graphics the renderer is bound to, within its clip.
    public static void drawTransformed(Graphics3D g3d, Image picture, float x, float y, float angle, float scaleX, float scaleY)
    {
        // Draws with ordinary Graphics calls on the renderer's target. Only the part inside both
        // the scaled picture and the clip is built.
        Graphics g = (Graphics) g3d.getTarget();
        int width = picture.getWidth();
        int height = picture.getHeight();
        int scaledWidth = (int) (width * scaleX);
        int scaledHeight = (int) (height * scaleY);
        // For example, x = 10, a width of 40 and scaleX 1.5 give a scaled width of 60. With the
        // clip spanning 0 to 50, left is 10 and right is 50, so 40 columns are drawn.
        int left = Math.max((int) x, g.getClipX());
        int top = Math.max((int) y, g.getClipY());
        int right = Math.min((int) x + scaledWidth, g.getClipX() + g.getClipWidth());
        int bottom = Math.min((int) y + scaledHeight, g.getClipY() + g.getClipHeight());
        // Nothing is drawn when the picture lies entirely outside the clip.
        if (right <= left || bottom <= top)
            return;
        if (picture.pixels == null)
        {
            picture.pixels = new int[width * height];
            picture.image.getRGB(picture.pixels, 0, width, 0, 0, width, height);
        }
        int[] source = picture.pixels;
        // A fresh buffer sized to the visible part on every call.
        int[] scaled = new int[(right - left) * (bottom - top)];
        for (int row = top; row < bottom; row++)
            for (int column = left; column < right; column++)
                scaled[(row - top) * (right - left) + column - left] = source[((row - (int) y) * height / scaledHeight) * width + (column - (int) x) * width / scaledWidth];
        // true makes the alpha channel count, so transparent pixels stay transparent.
        g.drawRGB(scaled, 0, right - left, left, top, right - left, bottom - top, true);
    }

    public static void fillRect(Graphics g, int x, int y, int width, int height, int red, int green, int blue)
    {
        g.setColor(red, green, blue);
        g.fillRect(x, y, width, height);
    }

    public static void drawBar(Graphics g, int x, int y, int width, int height, String hexColor)
    {
        // The colour is given as hex digits; text that isn't valid hex throws
        // NumberFormatException.
        g.setColor(Integer.parseInt(hexColor, 16));
        g.fillRect(x, y, width, height);
    }

    public static void drawString(Graphics g, String text, int x, int y, int red, int green, int blue)
    {
        g.setFont(Font.getDefaultFont());
        g.setColor(red, green, blue);
        g.drawString(text, x, y, TOP_LEFT);
    }

    public static int getStringWidth(String text)
    {
        return Font.getDefaultFont().stringWidth(text);
    }

    public static void drawBackground(Graphics g, int x, int y, int width, int height, Image picture)
    {
        // The area is filled black first, then the picture is drawn unscaled at its corner if
        // there is one.
        fillRect(g, x, y, width, height, 0, 0, 0);
        if (picture != null)
            draw(g, picture, x, y);
    }

    public static void drawWrappedText(Graphics g, String text, int x, int y, int width)
    {
        drawWrappedText(g, text, x, y, width, Font.getDefaultFont());
    }

    public static void drawWrappedText(Graphics g, String text, int x, int y, int width, Font font)
    {
        // A null font falls back to the default font.
        if (font == null)
            font = Font.getDefaultFont();
        Vector lines = wrap(text, width, font);
        g.setFont(font);
        // Wrapped text is always white.
        g.setColor(255, 255, 255);
        for (int i = 0; i < lines.size(); i++)
            g.drawString((String) lines.elementAt(i), x, y + i * font.getHeight(), TOP_LEFT);
    }

    public static int getWrappedTextHeight(String text, int width)
    {
        // Number of lines times the line height; for example, 3 lines in a 12-pixel font give 36.
        return wrap(text, width, Font.getDefaultFont()).size() * Font.getDefaultFont().getHeight();
    }

    // Breaks the text at spaces into lines no wider than width; a longer word keeps a line of its own.
    private static Vector wrap(String text, int width, Font font)
    {
        Vector lines = new Vector();
        String[] words = game.ArrayUtils.split(text, " ");
        String line = "";
        for (int i = 0; i < words.length; i++)
        {
            // The first word of a line is taken as it is.
            String longer = line.length() == 0 ? words[i] : line + " " + words[i];
            // The check on line length keeps a word that is too wide alone on its own line and
            // never produces an empty line.
            if (line.length() > 0 && font.stringWidth(longer) > width)
            {
                lines.addElement(line);
                line = words[i];
            }
            else
                line = longer;
        }
        // The last line is always added, so the result holds at least one line.
        lines.addElement(line);
        return lines;
    }
}
