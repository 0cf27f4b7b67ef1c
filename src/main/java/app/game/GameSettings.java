package app.game;

public final class GameSettings
{
  /** The bow's aim in degrees, up is positive. */
  static int aimAngle;
}
