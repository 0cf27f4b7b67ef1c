package app.game;

/** The board the arrows stick in; the rings run across its height around position.y. */
public final class Stage extends AnimatedEntity
{
  static int score;
  static int totalScore;
  static int highScore;
  static int lastHitScore;

  Vector2 hitTextPosition;
  Vector2 arrowTextPosition;
  /** x is the board's back face: shoot() stops an arrow's tip a recoil short of it. */
  final Vector2 marker = new Vector2(0, 0);

  Stage()
  {
    super("archery/stage.png");
  }
}
