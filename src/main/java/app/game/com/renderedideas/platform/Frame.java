package app.game.com.renderedideas.platform;

/** One frame of an animation: its image and size. */
public final class Frame
{
  public Sprite sprite;
  public int startTime;
  public int loops;
  public int width;
  public int height;
}
