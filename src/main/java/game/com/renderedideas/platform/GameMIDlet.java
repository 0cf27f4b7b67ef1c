/*
 * startApp builds everything once: the canvas and display size, backlight, multi-touch, the
 * purchase provider and the first screen. It then schedules the game tick every 40 ms, and later
 * starts only clear paused. Other classes reach the MIDlet and its canvas through the static
 * instance. ask blocks its caller on a lock until the alert's listener records a choice, then
 * brings the canvas back. Tracker keeps a random visitor id in DataStore.
 */
package game.com.renderedideas.platform;

import game.BacklightController;
import game.GameLoop;
import game.GestureInput;
import game.LoadingScreen;
import game.MainCanvas;
import game.MultiTouchInput;
import game.PurchaseListener;
import game.TickTask;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

// The shooter's start: creates the game canvas and the first screen, and runs the game loop on a timer.
public final class GameMIDlet extends MIDlet
{
    /**
     * Set by the first startApp; ask, Tracker and Dialog all reach the MIDlet through it.
     */
    public static GameMIDlet instance;
    public static boolean iap;
    public static final Tracker tracker = new Tracker();

    public GameLoop gameCanvas;
    public PurchaseListener iapProvider;
    public Random random = new Random();
    /**
     * Read by Dialog.isActive, which is why it is package-private.
     */
    boolean paused;
    private Timer timer;

    protected void startApp()
    {
        // Cleared on every start, including a resume after pauseApp.
        paused = false;
        // A resume keeps the existing canvas, screens and timer.
        if (instance != null)
            return;
        instance = this;
        gameCanvas = new GameLoop();
        gameCanvas.setFullScreenMode(true);
        Display.getDisplay(this).setCurrent(gameCanvas);
        // The size is read after the canvas is current and in full-screen mode, so the game sees
        // the whole screen.
        game.Display.width = gameCanvas.getWidth();
        game.Display.height = gameCanvas.getHeight();
        new MainCanvas();
        try
        {
            // A backlight failure is logged, and startup continues.
            BacklightController.create().start();
        }
        catch (Exception e)
        {
            Log.print(e.getMessage());
        }
        MultiTouchInput.init();
        try
        {
            // Left null when no purchase provider can be created, so users of iapProvider must
            // check it.
            iapProvider = PurchaseListener.create();
        }
        catch (Exception e)
        {
            iapProvider = null;
        }
        game.Display.screen = new LoadingScreen(101);
        timer = new Timer();
        // Ticks every 40 ms, 25 times a second, on the timer's own thread, starting at once.
        timer.schedule(new TickTask(gameCanvas), 0, 40);
    }

    protected void pauseApp()
    {
        paused = true;
    }

    protected void destroyApp(boolean unconditional)
    {
        // The timer is null if startApp never ran.
        if (timer != null)
            timer.cancel();
    }

    public void exit()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    public boolean isTouchSupported()
    {
        return gameCanvas.hasPointerEvents();
    }

    public int showOptionsDialog(String title, String text, String first, String second)
    {
        return ask(title, text, new String[] {first, second});
    }

    public int show3OptionsDialog(String title, String text, String first, String second, String third)
    {
        return ask(title, text, new String[] {first, second, third});
    }

    // Shows a modal dialog and blocks the calling thread until one option is chosen; answers 1 for the first.
    static int ask(String title, String text, String[] options)
    {
        final Command[] commands = new Command[options.length];
        // Serves as both the result holder and the lock; 0 means no option has been chosen yet.
        final int[] answer = new int[1];
        Alert alert = new Alert(title, text, null, null);
        alert.setTimeout(Alert.FOREVER);
        for (int i = 0; i < options.length; i++)
            alert.addCommand(commands[i] = new Command(options[i], Command.SCREEN, i + 1));
        alert.setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable d)
            {
                // The listener records the choice and wakes the waiting caller under the same
                // lock.
                synchronized (answer)
                {
                    for (int i = 0; i < commands.length; i++)
                        if (c == commands[i])
                            answer[0] = i + 1;
                    answer.notifyAll();
                }
            }
        });
        Display.getDisplay(instance).setCurrent(alert);
        synchronized (answer)
        {
            // The loop re-checks after each wake-up. An interrupt leaves with answer 0. If the
            // caller is the thread that delivers command events, the wait never ends.
            while (answer[0] == 0)
            {
                try
                {
                    answer.wait();
                }
                catch (InterruptedException e)
                {
                    break;
                }
            }
        }
        Display.getDisplay(instance).setCurrent(instance.gameCanvas);
        // the emulator keeps the dialog's title bar over the canvas until its screen mode is set again
        instance.gameCanvas.setFullScreenMode(false);
        instance.gameCanvas.setFullScreenMode(true);
        // 1 for the first option, 2 for the second and so on, or 0 after an interrupt.
        return answer[0];
    }

    // A form with a text field; Send hands the text on as a mail, Back returns to the game.
    public void showFeedbackForm()
    {
        final Form form = new Form("Feedback");
        final TextField field = new TextField("Your feedback", "", 500, TextField.ANY);
        final Command send = new Command("Send", Command.OK, 1);
        form.append(field);
        form.addCommand(send);
        form.addCommand(new Command("Back", Command.BACK, 1));
        form.setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable d)
            {
                // Only Send opens a mail; both commands return to the game canvas.
                if (c == send)
                    Dialog.openUrl("mailto:feedback@gamestudio.example?subject=Feedback&body=" + field.getString().replace(' ', '+'));
                Display.getDisplay(GameMIDlet.this).setCurrent(gameCanvas);
            }
        });
        Display.getDisplay(this).setCurrent(form);
    }

    public void enableGestures()
    {
        GestureInput.init();
    }

    public void disableGestures()
    {
        // Only the gesture instance is dropped.
        GestureInput.instance = null;
    }

    // Analytics visitor; no analytics service is contacted, the id is kept in the DataStore.
    public static final class Tracker
    {
        /**
         * client refers to the tracker itself.
         */
        public final Tracker client = this;

        public String getId()
        {
            // The first call makes a random numeric id and stores it; later calls read the same id
            // back.
            String id = DataStore.getValue("visitorId");
            if (id == null)
            {
                id = "" + Math.abs(instance.random.nextInt());
                DataStore.setValue("visitorId", id);
            }
            return id;
        }
    }
}
