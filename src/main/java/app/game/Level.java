package app.game;

public final class Level
{
  static int maxShots = 10;
  /** Where the target may stand (x). */
  static int minX;
  static int maxX;
  static int state;

  static void setState(int newState)
  {
    state = newState;
  }
}
