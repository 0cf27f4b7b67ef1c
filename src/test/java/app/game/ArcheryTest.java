/*
 * Exercises the archery game end to end through its canvas: pointer drags and key presses aim and
 * release the arrow, and the tests then read the shared static state of GameLoop, ArrowShooter,
 * Stage, Round and GameManager. Each test first calls Archery.ready with an arrow count. Checks
 * that need a consistent snapshot run in blocks synchronized on GameLoop.class, while
 * Emulator.waitFor polls outside them for what the game's own thread moves on. Scoring, the
 * bullseye refund, misses, starting a new round and the saved high score are each covered.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.com.renderedideas.platform.Storage;
import harness.Emulator;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class ArcheryTest
{
  private final GameLoop canvas = Archery.start();

  @Test
  public void dragAimAndReleaseLaunchTheArrowAlongACurveWithItsTrail()
  {
    Archery.ready(5);
    final ArrowShooter arrow = GameLoop.arrow;
    float rest, pulled, x, y, fall;
    // Inside this block, no other code that holds the lock on GameLoop.class can change the arrow
    // between an event and the read that follows it.
    synchronized (GameLoop.class)
    {
      // With the stage far above the screen, the launched arrow cannot strike it during the flight
      // checks.
      GameManager.stage.position.y = -1000; // out of the way
      rest = arrow.position.x;
      // A drag of +50 pushes forward and must leave the arrow where it rests; the drag of -1000
      // that follows pulls it back, but only as far as a limit short of 1000.
      Archery.pull(canvas, 0, 50);
      assertEquals("no pushing past the bow", rest, arrow.position.x, 0);
      Archery.pull(canvas, 0, -1000);
      pulled = arrow.position.x;
      assertTrue("pulled back, within a limit", pulled < rest && pulled > rest - 1000);
      canvas.pointerDragged(-1000, 100);
      assertEquals("no further", pulled, arrow.position.x, 0);
      y = arrow.screenY;
      // Six UP presses must end at an aim of exactly 30 degrees, and the arrow's screenY must
      // change with the aim.
      for (int i = 0; i < 6; i++)
        canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
      assertEquals(30, GameSettings.aimAngle);
      assertTrue("the arrow turns with the aim", arrow.screenY != y);
      // Setting a count of 30 before release shows that release resets the trail to 0.
      arrow.trajectoryCount = 30; // an earlier flight's trail
      canvas.pointerReleased(-1000, 100);
      assertTrue(ArrowShooter.isLaunched);
      assertEquals("a new trail", 0, arrow.trajectoryCount);
      x = arrow.position.x;
      y = arrow.position.y;
      fall = arrow.launchVector.y;
    }
    // A negative launchVector.y means upward, because screen y grows downward; after five trail
    // steps the arrow must have moved right and up, and its y component must have grown, which is
    // the downward bend.
    assertTrue("launched upward", fall < 0);
    Emulator.waitFor("five steps of trail", () -> arrow.trajectoryCount >= 5);
    synchronized (GameLoop.class)
    {
      assertTrue("forward and up", arrow.position.x > x && arrow.position.y < y);
      assertTrue("bending down", arrow.launchVector.y > fall);
    }
  }

  @Test
  public void theRingHitScoresAndABullseyeGivesTheArrowBack()
  {
    Archery.ready(5);
    int[][] rings = {{1, 50}, {16, 30}, {27, 10}}; // tip below the stage's centre, score
    for (int i = 0; i < rings.length; i++)
    {
      int total = Stage.totalScore;
      Archery.shootInto(canvas, rings[i][0]);
      assertEquals(rings[i][1], Stage.lastHitScore);
      assertEquals(total + rings[i][1], Stage.totalScore);
      assertTrue(Archery.popup("+" + rings[i][1]));
      // Only the 50-point bullseye waits for the extra-arrow popup.
      if (rings[i][1] == 50)
        Emulator.waitFor("+1 Arrow", () -> Archery.popup("+1 Arrow"));
      Archery.rest();
      // The bullseye gives its arrow back, so 5 remain after the first shot; the 30 and 10 hits
      // then leave 4 and 3, which is 5 - i.
      assertEquals(i == 0 ? 5 : 5 - i, GameLoop.arrow.arrowsLeft);
      Target target = GameManager.target;
      // After each hit the stage sits 1.5 target widths right of the target's x and at the same y;
      // a target at x 100 that is 40 wide puts the stage at 160.
      assertEquals("the stage moved beside the moved target",
          target.position.x + 1.5f * target.animation.getWidth(), GameManager.stage.position.x, 0.01f);
      assertEquals(target.position.y, GameManager.stage.position.y, 0);
    }
  }

  @Test
  public void missesUseArrowsUpAndTheLastEndsTheRound()
  {
    Archery.ready(2);
    for (int left = 1; left >= 0; left--)
    {
      synchronized (GameLoop.class)
      {
        GameManager.stage.position.y = -1000;
        // An aim of -30 with the stage moved away makes each shot a miss, and every miss costs one
        // arrow.
        GameSettings.aimAngle = -30;
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
      }
      final int arrows = left;
      // The wait also needs isLaunched to be false, so the next shot is not fired while an arrow
      // is still in flight.
      Emulator.waitFor(left + " arrows left", () -> GameLoop.arrow.arrowsLeft == arrows && !ArrowShooter.isLaunched);
    }
    assertTrue(Round.roundOver);
  }

  @Test
  public void aTapAfterTheRoundStartsANewRoundAndTheBestStays()
  {
    Archery.ready(1);
    Archery.shootInto(canvas, 27);
    Emulator.waitFor("the round's end", () -> Round.roundOver);
    synchronized (GameLoop.class)
    {
      // The tap must end the round, refill 10 arrows and zero the total, but keep Stage.score as
      // the best score.
      int best = Stage.score;
      assertTrue(Stage.totalScore >= 10);
      canvas.pointerPressed(100, 100);
      canvas.pointerReleased(100, 100);
      assertFalse(Round.roundOver);
      assertEquals(10, GameLoop.arrow.arrowsLeft);
      assertEquals(0, Stage.totalScore);
      assertEquals(best, Stage.score);
      assertFalse("the trail shows again", Round.aimHidden);
      canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
      assertTrue("arrows fly again", ArrowShooter.isLaunched);
    }
  }

  @Test
  public void theSavedHighScoreIsTheBestShownAtTheStart()
  {
    // Saving 5 before GameLoop.start shows that start loads the saved high score into Stage.score.
    Storage.save("HIGH_SCORE", "5"); // low, so that a later round still beats it
    GameLoop.start(canvas.getWidth(), canvas.getHeight());
    assertEquals(5, Stage.score);
  }

  @Test
  public void aNewHighScoreIsSavedWhenTheRoundEnds() throws Exception
  {
    Archery.ready(1);
    Archery.shootInto(canvas, 27);
    Emulator.waitFor("the round's end", () -> Round.roundOver);
    synchronized (GameLoop.class)
    {
      // The false argument opens the store without creating it, so a high score that was never
      // saved makes the test fail; record 1 holds the score as text.
      RecordStore store = RecordStore.openRecordStore("HIGH_SCORE", false);
      assertEquals(String.valueOf(Stage.score), new String(store.getRecord(1)));
      store.closeRecordStore();
    }
    assertTrue(Stage.score >= 10);
  }
}
