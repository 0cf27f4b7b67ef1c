package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Text in the device font, standing in for the bitmap font the name points at. */
public final class GameFont
{
  private final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

  GameFont(String name)
  {
  }

  void drawString(String text, Graphics graphics, int x, int y)
  {
    graphics.setFont(font);
    graphics.setColor(0xFFFFFF);
    graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
  }
}
