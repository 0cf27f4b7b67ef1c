/*
 * Starts the game once. The first startApp shows a full-screen canvas, sets up multi-touch and
 * builds the round at the canvas size. It then ticks the canvas every 40 ms from a timer thread
 * until destroyApp cancels the timer.
 */
package app.game.com.renderedideas.platform;

import app.game.GameLoop;
import app.game.MultiTouchSupport;
import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The archery game's start: shows the canvas, builds the round and ticks it every 40 ms. */
public final class GameMIDlet extends MIDlet
{
  public static GameMIDlet instance;

  public GameLoop gameCanvas;
  private Timer timer;

  protected void startApp()
  {
    // Later startApp calls, as after a pause, do nothing, so the round and timer are built only
    // once.
    if (instance != null)
      return;
    instance = this;
    gameCanvas = new GameLoop();
    gameCanvas.setFullScreenMode(true);
    Display.getDisplay(this).setCurrent(gameCanvas);
    MultiTouchSupport.initialize();
    GameLoop.start(gameCanvas.getWidth(), gameCanvas.getHeight());
    timer = new Timer();
    timer.schedule(new TimerTask()
    {
      public void run()
      {
        // Runs on the timer thread; GameLoop's synchronized static methods keep it apart from
        // input callbacks.
        gameCanvas.tick();
      }
    }, 0, 40);
  }

  protected void pauseApp()
  {
  }

  protected void destroyApp(boolean unconditional)
  {
    if (timer != null)
      timer.cancel();
  }
}
