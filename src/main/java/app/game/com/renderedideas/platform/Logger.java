/*
 * Writes each log message as one line on standard output.
 */
package app.game.com.renderedideas.platform;

public final class Logger
{
  public static void log(String message)
  {
    System.out.println(message);
  }
}
