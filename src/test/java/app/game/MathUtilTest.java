/*
 * Checks MathUtil's arctangent in degrees, its rotation of a point about a centre in screen
 * coordinates, and its resizing of two-dimensional arrays that keeps the existing rows.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import app.game.com.renderedideas.platform.Frame;
import org.junit.Test;

public class MathUtilTest
{
  @Test
  public void atanDegreesIsTheAngleOfARatio()
  {
    assertEquals(0, MathUtil.atanDegrees(0), 0.1f);
    assertEquals(45, MathUtil.atanDegrees(1), 0.1f);
    assertEquals(60, MathUtil.atanDegrees((float) Math.sqrt(3)), 0.1f);
    assertEquals(-30, MathUtil.atanDegrees((float) (-1 / Math.sqrt(3))), 0.1f);
    // A large ratio comes close to 90 but stays below it: 1000 gives 89.9.
    assertEquals(89.9f, MathUtil.atanDegrees(1000), 0.1f);
  }

  @Test
  public void positiveAnglesTurnUpOnScreen()
  {
    // Rotating (15, 5) about (5, 5) by +90 gives (5, -5), so positive angles turn toward smaller
    // y, which is up on screen; -90 gives y 15 instead.
    assertEquals(5, MathUtil.rotateX(5, 5, 15, 5, 90), 0.001f);
    assertEquals(-5, MathUtil.rotateY(5, 5, 15, 5, 90), 0.001f);
    assertEquals(15, MathUtil.rotateY(5, 5, 15, 5, -90), 0.001f);
    assertEquals(-5, MathUtil.rotateX(5, 5, 15, 5, 180), 0.001f);
  }

  @Test
  public void resizeAddsEmptyRowsAfterTheKeptOnes()
  {
    Frame[] row = new Frame[0];
    // resize keeps the old rows by reference and appends the given number of null rows, so one row
    // plus 2 gives a length of 3.
    Frame[][] frames = MathUtil.resize(new Frame[][] {row}, 2);
    assertEquals(3, frames.length);
    assertEquals(row, frames[0]);
    assertEquals(null, frames[2]);
    int[][] durations = MathUtil.resize(new int[][] {{7}}, 1);
    assertEquals(7, durations[0][0]);
    assertEquals(null, durations[1]);
  }
}
