package app.game;

public final class GameMode
{
  /** A round of Level.maxShots shots (a "HIT" each) instead of scoring arrows. */
  static boolean limitedShots;
  static boolean showConfig;
}
