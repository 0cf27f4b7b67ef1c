package app.game;

public final class Round
{
  static boolean paused;
  static boolean roundOver;
  /** Arrows may fly. */
  static boolean aimEnabled = true;
  /** The trail is not drawn. */
  static boolean aimHidden;

  /** Ends the round's shooting: no more flights, no trail. */
  static void reset()
  {
    aimEnabled = false;
    aimHidden = true;
  }

  /** Starts a new round: arrows fly and the trail shows again. */
  static void begin()
  {
    roundOver = false;
    aimEnabled = true;
    aimHidden = false;
  }
}
