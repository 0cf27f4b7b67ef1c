/*
 * A single-image entity drawn from the target picture, placed by GameLoop.
 */
package app.game;

public final class Target extends AnimatedEntity
{
  Target()
  {
    super("archery/target.png");
  }
}
