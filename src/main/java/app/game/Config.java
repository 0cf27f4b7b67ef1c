/*
 * Holds one shared Integer, null until some code assigns it.
 */
package app.game;

public final class Config
{
  static Integer value;
}
