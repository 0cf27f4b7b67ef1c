/*
 * Keeps the round's shared objects in static fields that GameLoop.start fills and GameLoop's
 * update and render read. Popups keeps a list of timed texts. show turns any offset into a fixed
 * 20 px drift. render moves each text along that drift by the share of its lifetime that has
 * passed, and drops it once the lifetime is over.
 */
package app.game;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/** The archery round's bow, stage, target and popups. */
public final class GameManager
{
  static Slingshot slingshot;
  static Stage stage;
  static Target target;
  static Popups popups;

  /** The bow; anchor is where the arrow's nock rests. */
  static final class Slingshot extends AnimatedEntity
  {
    final Vector2 anchor;

    Slingshot(float x, float y)
    {
      super("archery/bow.png");
      // anchor and position are one shared Vector2, so moving the bow's position moves the anchor
      // with it.
      anchor = position = new Vector2(x, y);
    }
  }

  /** Texts shown for a while, drifting 20 px along their offset's direction. */
  static final class Popups
  {
    final Vector shown = new Vector();

    void show(String text, int ms, Vector2 position, Vector2 offset)
    {
      float length = (float)Math.sqrt(offset.x * offset.x + offset.y * offset.y);
      // A zero offset gives no drift instead of a division by zero; offset (3, 4) has length 5,
      // scale 4, drift (12, 16).
      float scale = length == 0 ? 0 : 20 / length;
      shown.addElement(new Popup(text, ms, position.x, position.y, offset.x * scale, offset.y * scale));
    }

    void render(Graphics graphics)
    {
      long now = System.currentTimeMillis();
      // Walks from the end so that removing an expired popup does not skip the one after it.
      for (int i = shown.size() - 1; i >= 0; i--)
      {
        Popup popup = (Popup) shown.elementAt(i);
        // Share of the lifetime used; 500 ms into a 1000 ms popup gives 0.5, so the text sits
        // halfway along its drift.
        float done = (now - popup.start) / (float) popup.ms;
        if (done >= 1)
          shown.removeElementAt(i);
        else
          ArrowShooter.scoreFont.drawString(popup.text, graphics, (int) (popup.x + popup.dx * done), (int) (popup.y + popup.dy * done));
      }
    }
  }

  static final class Popup
  {
    final String text;
    /**
     * The clock starts when show builds the popup, not at first render.
     */
    final long start = System.currentTimeMillis();
    final int ms;
    final float x, y, dx, dy;

    Popup(String text, int ms, float x, float y, float dx, float dy)
    {
      this.text = text;
      this.ms = ms;
      this.x = x;
      this.y = y;
      this.dx = dx;
      this.dy = dy;
    }
  }
}
