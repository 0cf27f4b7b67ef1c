package app.game.com.renderedideas.platform;

import java.util.Random;

public final class RandomUtil
{
  private static final Random random = new Random();

  /** A number from min up to, not including, max (min when the range is empty). */
  public static int nextInt(int min, int max)
  {
    return max <= min ? min : min + random.nextInt(max - min);
  }
}
