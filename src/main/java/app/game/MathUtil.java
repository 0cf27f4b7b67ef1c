package app.game;

import app.game.com.renderedideas.platform.Frame;

/** Float maths for CLDC 1.1, which has no atan; angles in degrees turn counter-clockwise on screen (y down). */
public final class MathUtil
{
  static float sin(float radians)
  {
    return (float)Math.sin(radians);
  }

  static float cos(float radians)
  {
    return (float)Math.cos(radians);
  }

  /** atan of a ratio, in degrees. */
  static float atanDegrees(float ratio)
  {
    if (ratio < 0)
      return -atanDegrees(-ratio);
    if (ratio > 1)
      return 90 - atanDegrees(1 / ratio);
    // atan(r) on [0, 1] within 0.1 degree
    double radians = Math.PI / 4 * ratio - ratio * (ratio - 1) * (0.2447 + 0.0663 * ratio);
    return (float)(radians * 180 / Math.PI);
  }

  /** x of the point (x, y) turned by angle degrees around (centerX, centerY). */
  static float rotateX(float centerX, float centerY, float x, float y, int angle)
  {
    double radians = Math.toRadians(angle);
    return (float)(centerX + (x - centerX) * Math.cos(radians) + (y - centerY) * Math.sin(radians));
  }

  /** y of the point (x, y) turned by angle degrees around (centerX, centerY). */
  static float rotateY(float centerX, float centerY, float x, float y, int angle)
  {
    double radians = Math.toRadians(angle);
    return (float)(centerY - (x - centerX) * Math.sin(radians) + (y - centerY) * Math.cos(radians));
  }

  static Frame[][] resize(Frame[][] rows, int more)
  {
    Frame[][] grown = new Frame[rows.length + more][];
    System.arraycopy(rows, 0, grown, 0, rows.length);
    return grown;
  }

  static int[][] resize(int[][] rows, int more)
  {
    int[][] grown = new int[rows.length + more][];
    System.arraycopy(rows, 0, grown, 0, rows.length);
    return grown;
  }
}
