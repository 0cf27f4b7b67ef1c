/*
 * Writes each message as one line on standard output.
 */
package game.com.renderedideas.platform;

public final class Log
{
    public static void print(String message)
    {
        System.out.println(message);
    }
}
