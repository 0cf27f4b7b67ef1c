package app.game;

import app.game.com.renderedideas.platform.GameMIDlet;
import harness.Emulator;

/** Starts the archery game in the emulator and sets up shots; the loop's own lock keeps it out meanwhile. */
final class Archery
{
  static GameLoop start()
  {
    Emulator.start("app.game.com.renderedideas.platform.GameMIDlet");
    Emulator.waitFor("the archery round", () -> GameMIDlet.instance != null && GameLoop.arrow != null);
    return GameMIDlet.instance.gameCanvas;
  }

  static void rest()
  {
    Emulator.waitFor("the arrow on the bow", () -> !ArrowShooter.isLaunched && !ArrowShooter.hasHit);
  }

  /** Waits for the arrow to rest on the bow, then gives the round this many arrows. */
  static void ready(int arrows)
  {
    rest();
    synchronized (GameLoop.class)
    {
      Round.roundOver = false;
      Round.aimEnabled = true;
      GameLoop.arrow.arrowsLeft = arrows;
    }
  }

  /** Shoots level, pulled fully back, with the stage just ahead so that the tip meets it below its centre by `below`. */
  static void shootInto(GameLoop canvas, float below)
  {
    synchronized (GameLoop.class)
    {
      pull(canvas, 0, -400);
      canvas.pointerReleased(0, 0);
      ArrowShooter arrow = GameLoop.arrow;
      Stage stage = GameManager.stage;
      stage.position.x = arrow.position.x + arrow.launchVector.x + arrow.animation.getWidth() / 2
          + stage.animation.getWidth() / 2 - 1;
      stage.position.y = arrow.position.y - below;
    }
    Emulator.waitFor("the arrow in the stage", () -> ArrowShooter.hasHit);
  }

  /** Sets the aim in degrees and drags the arrow by dx. */
  static void pull(GameLoop canvas, int aim, int dx)
  {
    GameSettings.aimAngle = aim;
    canvas.pointerPressed(100, 100);
    canvas.pointerDragged(100 + dx, 100);
  }

  static boolean popup(String text)
  {
    synchronized (GameLoop.class)
    {
      for (int i = 0; i < GameManager.popups.shown.size(); i++)
        if (((GameManager.Popup) GameManager.popups.shown.elementAt(i)).text.equals(text))
          return true;
      return false;
    }
  }
}
