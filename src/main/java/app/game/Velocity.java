package app.game;

/**
 * A launch: speed along the aim. radians is the aim; angle is the draw, the direction the string
 * pulls the arrow from (180 degrees behind the aim), so a launch scales with it.
 */
public final class Velocity
{
  float speed;
  float radians;
  int angle;
  float x;
  float y;

  Velocity(float speed, int aimAngle)
  {
    this.speed = speed;
    this.radians = toRadians(aimAngle);
    this.angle = 180 + aimAngle;
  }

  static float toRadians(int degrees)
  {
    return (float)(degrees * Math.PI / 180.0);
  }
}
