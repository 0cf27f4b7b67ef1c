package app.game.com.renderedideas.platform;

import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Graphics3D;

/** An image, drawn on the Graphics that the Graphics3D is bound to. */
public final class Sprite
{
  private final Image image;
  private int[] pixels;

  /** Loads "/" + path (or path itself when it starts with "/"). */
  public Sprite(String path)
  {
    try
    {
      image = Image.createImage(path.startsWith("/") ? path : "/" + path);
    }
    catch (IOException e)
    {
      throw new RuntimeException("cannot load " + path + ": " + e);
    }
  }

  public int getWidth()
  {
    return image.getWidth();
  }

  public int getHeight()
  {
    return image.getHeight();
  }

  public static void drawRect(Graphics graphics, int x, int y, int width, int height, int red, int green, int blue)
  {
    graphics.setColor(red, green, blue);
    graphics.fillRect(x, y, width, height);
  }

  /**
   * Draws the sprite with its top-left corner at (x, y), scaled and then turned by angle degrees
   * (counter-clockwise on screen) around the point (x + originX, y + originY).
   */
  public static void drawSprite(Graphics3D g3d, Sprite sprite, float x, float y, float angle, float scaleX, float scaleY,
      float originX, float originY)
  {
    Graphics graphics = (Graphics) g3d.getTarget();
    if (angle == 0 && scaleX == 1 && scaleY == 1)
    {
      graphics.drawImage(sprite.image, (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
      return;
    }
    int width = sprite.getWidth(), height = sprite.getHeight();
    if (sprite.pixels == null)
    {
      sprite.pixels = new int[width * height];
      sprite.image.getRGB(sprite.pixels, 0, width, 0, 0, width, height);
    }
    double radians = Math.toRadians(angle);
    float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
    float pivotX = x + originX, pivotY = y + originY;

    // the screen box around the turned corners
    float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
    for (int corner = 0; corner < 4; corner++)
    {
      float dx = ((corner & 1) * width - originX) * scaleX, dy = ((corner >> 1) * height - originY) * scaleY;
      float sx = pivotX + dx * cos + dy * sin, sy = pivotY - dx * sin + dy * cos;
      left = Math.min(left, sx);
      right = Math.max(right, sx);
      top = Math.min(top, sy);
      bottom = Math.max(bottom, sy);
    }
    // kept within the clip
    int boxX = Math.max((int) Math.floor(left), graphics.getClipX());
    int boxY = Math.max((int) Math.floor(top), graphics.getClipY());
    int boxWidth = Math.min((int) Math.ceil(right), graphics.getClipX() + graphics.getClipWidth()) - boxX;
    int boxHeight = Math.min((int) Math.ceil(bottom), graphics.getClipY() + graphics.getClipHeight()) - boxY;
    if (boxWidth <= 0 || boxHeight <= 0)
      return;

    // each screen pixel takes the sprite pixel that the turn brings there
    int[] out = new int[boxWidth * boxHeight];
    for (int row = 0; row < boxHeight; row++)
      for (int column = 0; column < boxWidth; column++)
      {
        float rx = boxX + column + 0.5f - pivotX, ry = boxY + row + 0.5f - pivotY;
        int u = (int) Math.floor((rx * cos - ry * sin) / scaleX + originX);
        int v = (int) Math.floor((rx * sin + ry * cos) / scaleY + originY);
        if (u >= 0 && u < width && v >= 0 && v < height)
          out[row * boxWidth + column] = sprite.pixels[v * width + u];
      }
    graphics.drawImage(Image.createRGBImage(out, boxWidth, boxHeight, true), boxX, boxY, Graphics.TOP | Graphics.LEFT);
  }
}
