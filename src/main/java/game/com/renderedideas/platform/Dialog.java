/*
 * Couples a plain integer point with static platform helpers. These give random numbers, sleeping,
 * blocking Yes/No and OK dialogs through GameMIDlet.ask, URL requests, a user-agent string and a
 * loading flag. One Random object serves every randomInt call. show sets loadingShown, and init,
 * dismiss and hideLoading clear it.
 */
package game.com.renderedideas.platform;

import java.util.Random;

// A point (x, y), and the platform's calls for chance, waiting, modal dialogs, links and the loading indicator.
public final class Dialog
{
    private static final Random random = new Random();
    private static boolean loadingShown;

    public int x;
    public int y;

    public Dialog(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public static int randomInt(int bound)
    {
        // Returns a value from 0 up to bound − 1; bound must be positive, as Random.nextInt
        // requires.
        return random.nextInt(bound);
    }

    public static void sleep(long ms)
    {
        try
        {
            // An interrupt ends the wait early and is only logged, never passed on.
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Log.print("sleep interrupted");
        }
    }

    public static boolean isActive()
    {
        // False before the MIDlet has started and while it is paused.
        return GameMIDlet.instance != null && !GameMIDlet.instance.paused;
    }

    public static boolean showConfirm(String title, String text)
    {
        // ask answers 1 for the first option, so this is true only for Yes.
        return GameMIDlet.ask(title, text, new String[] {"Yes", "No"}) == 1;
    }

    public static void showMessage(String title, String text)
    {
        GameMIDlet.ask(title, text, new String[] {"OK"});
    }

    public static void openUrl(String url)
    {
        try
        {
            // Failures of platformRequest are logged, never thrown to the caller.
            GameMIDlet.instance.platformRequest(url);
        }
        catch (Exception e)
        {
            Log.print("Cannot open " + url + ": " + e);
        }
    }

    public static String getCustomUserAgent()
    {
        // Joins three system properties; any that is missing appears as the text "null".
        return System.getProperty("microedition.platform") + " Profile/" + System.getProperty("microedition.profiles")
                + " Configuration/" + System.getProperty("microedition.configuration");
    }

    public static void init()
    {
        loadingShown = false;
    }

    public static void show(String text)
    {
        loadingShown = true;
    }

    public static void dismiss(int id)
    {
        loadingShown = false;
    }

    public static void hideLoading()
    {
        loadingShown = false;
    }
}
