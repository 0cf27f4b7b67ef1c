/*
 * Shows a text-only wait screen while a background LoadTask runs, then moves the game on or closes
 * the app, depending on the mode given at construction. The constructor takes the canvas out of
 * full-screen mode, drops its back command, titles it with the MIDlet name and starts the load
 * thread. While state is 1, each render call then animates the wait text. Static finishScreen and
 * showError let helper tasks in the package end the screen or report a failed load. finish guards
 * itself with the exiting flag, so the transition runs at most once: mode 101 hands control to
 * ScreenManager and mode 102 exits the MIDlet.
 */
package game;

import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Image;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public final class LoadingScreen
  extends GameScreen
{
  /**
   * Screen phase. 1 draws the animated wait text and 2 is the phase in which onCommand finishes
   * the screen; the constructor starts at 1.
   */
  int state;
  /**
   * 101 shows "Loading" and enters the game on finish; any other value shows "Please wait", and
   * 102 exits on finish or error.
   */
  int mode;
  /**
   * Number of dots drawn after the wait text. It cycles 1, 2, 3, 0 because render increments it
   * before checking the bound.
   */
  private int dotFrame;
  private Command retryCommand;
  private Command exitCommand;
  /**
   * Set by the first finish call so that later calls return at once, even if both a task and a
   * command trigger it.
   */
  private boolean exiting;
  private game.com.renderedideas.platform.Image yesImage;
  private game.com.renderedideas.platform.Image noImage;

  public LoadingScreen(int screenType)
  {
    this.dotFrame = 0;
    this.mode = screenType;
    this.state = 1;

    this.yesImage = new game.com.renderedideas.platform.Image("/donotdelete/yes.png");
    this.noImage = new game.com.renderedideas.platform.Image("/donotdelete/no.png");

    // Windowed mode lets the title set below show; finish restores full-screen for mode 101.
    GameMIDlet.instance.gameCanvas.setFullScreenMode(false);
    GameMIDlet.instance.gameCanvas.removeCommand(GameMIDlet.instance.gameCanvas.backCommand);
    GameMIDlet.instance.gameCanvas.setTitle(GameMIDlet.instance.getAppProperty("MIDlet-Name"));

    // Loading runs on its own thread so that render keeps animating meanwhile.
    startLoadThread();
  }

  public final void update() {}

  public final void render(Graphics g) {
    if (this.state == 1)
    {
      this.dotFrame += 1;
      if (this.dotFrame > 3) {
        this.dotFrame = 0;
      }

      // Clears the whole canvas to black before the white text is drawn.
      Image.fillRect(g, 0, 0, screenWidth(), screenHeight(), 0, 0, 0);

      StringBuffer str = this.mode == 101 ? new StringBuffer("Loading") : new StringBuffer("Please wait");

      // Animated trailing dots
      for (int i = 0; i < this.dotFrame; i++) {
        str.append(".");
      }

      // Centred on the width of the three-dot string, so the left edge stays put as dots are
      // added. With a 100-pixel screen and a 60-pixel "Loading...", the text always starts at x =
      // 20.
      Image.drawString(g, str.toString(), screenWidth() / 2 - Image.getStringWidth(this.mode == 101 ? "Loading..." : "Please wait...") / 2, screenHeight() / 2, 255, 255, 255); }
    else { if (this.state == 2)
      {
        if (((String)null).equals("ad")) {
          if (((String)null).equals("banner")) { drawAdPanel(g, null);
          } else if (((String)null).equals("text")) { drawAdPanel(g, null);
          } else { if (((String)null).equals("custom")) {
              AdPanel adPanel = null;

              Image.drawBackground(g, 0, 0, screenWidth(), screenHeight(), null);

              if (adPanel.bannerImage != null) {
                Image.draw(g, adPanel.bannerImage, screenWidth() / 2 - adPanel.bannerImage.getWidth() / 2, screenHeight() / 2 - adPanel.bannerImage.getHeight() / 2);
              }

              if (adPanel.bannerImage != null) {
                Image.drawWrappedText(g, null, screenWidth() / 10, screenHeight() / 2 + adPanel.bannerImage.getHeight() / 2, screenWidth() * 8 / 10, null);
              }
              else {
                Image.drawWrappedText(g, null, screenWidth() / 10, screenHeight() / 2 - Image.getWrappedTextHeight(null, screenWidth() * 8 / 10) / 2, screenWidth() * 8 / 10, null);
              }

              if (adPanel.acceptImage != null) {
                Image.draw(g, adPanel.acceptImage, screenWidth() - adPanel.acceptImage.getWidth(), screenHeight() - adPanel.acceptImage.getHeight());
              } else if (((String)null).equals("true")) {
                Image.draw(g, this.yesImage, screenWidth() - this.yesImage.getWidth(), screenHeight() - this.yesImage.getHeight());
              }

              if (adPanel.declineImage == null) {
                if (((String)null).equals("true")) {
                  Image.draw(g, this.noImage, 0, screenHeight() - this.noImage.getHeight());
                }
              } else {
                Image.draw(g, adPanel.declineImage, 0, screenHeight() - adPanel.declineImage.getHeight());
              }
            } else if (((String)null).equals("call")) {
              drawAdPanel(g, null);
            }
          }
        }
      } }
  }

  private void drawAdPanel(Graphics g, AdPanel adPanel)
  {
    Image.fillRect(g, 0, 0, screenWidth(), screenHeight(), 0, 0, 0);

    if (adPanel.bannerImage != null) {
      Image.draw(g, adPanel.bannerImage, screenWidth() / 2 - adPanel.bannerImage.getWidth() / 2, screenHeight() / 2 - adPanel.bannerImage.getHeight() / 2);
    }

    if (adPanel.bannerImage != null) {
      Image.drawWrappedText(g, null, screenWidth() / 10, screenHeight() / 2 + adPanel.bannerImage.getHeight() / 2, screenWidth() * 8 / 10);
    }
    else {
      Image.drawWrappedText(g, null, screenWidth() / 10, screenHeight() / 2 - Image.getWrappedTextHeight(null, screenWidth() * 8 / 10) / 2, screenWidth() * 8 / 10);
    }

    if (((String)null).equals("true")) {
      Image.draw(g, this.noImage, 0, screenHeight() - this.noImage.getHeight());
      Image.draw(g, this.yesImage, screenWidth() - this.yesImage.getWidth(), screenHeight() - this.yesImage.getHeight());
    }
  }

  public final void keyPressed(int key) {}

  public final void keyReleased(int key) {}

  public final void pointerPressed(int x, int y) {}

  public final void pointerDragged(int x, int y) {}

  public final void pointerReleased(int x, int y) {}

  public final void onCommand(int command)
  {
    // Only the second phase reacts to commands; in phase 1 they are ignored.
    if (this.state == 2) {
      finish();
    }
  }

  public final void onTick(int tickCount) {}

  public final void unload()
  {
    ((AdPanel) null).bannerImage = null;
    // Drops the references to the yes and no button images so they can be reclaimed.
    this.noImage = null;
    this.yesImage = null;
  }

  /**
   * Routes the retry and exit soft keys; any other command is ignored.
   */
  public final void setCommand(Command c) {
    if (c == this.retryCommand) {
      retry();
    } else if (c == this.exitCommand) {
      finish();
    }
  }

  /**
   * Shows the platform dialog and hands the rest to RetryTask on a new thread, which dismisses the
   * dialog and finishes this screen.
   */
  final void retry() {
    Dialog.show(null);
    Thread thread = new Thread(new RetryTask(this));
    thread.start();
  }

  private void finish()
  {
    if (this.exiting) {
      return;
    }
    this.exiting = true;
    if (this.mode == 101) {
      // Going back into the game restores full-screen mode. On touch devices the retry and exit
      // commands are swapped for a fresh Back command, since the constructor removed the canvas's
      // original one.
      GameMIDlet.instance.gameCanvas.setFullScreenMode(true);
      GameMIDlet.instance.gameCanvas.removeCommand(this.retryCommand);
      GameMIDlet.instance.gameCanvas.removeCommand(this.exitCommand);

      if (GameMIDlet.instance.isTouchSupported()) {
        GameMIDlet.instance.gameCanvas.addCommand(GameMIDlet.instance.gameCanvas.backCommand = new Command("Back", Command.BACK, 1));
      }

      ScreenManager.init();
    } else if (this.mode == 102) {
      GameMIDlet.instance.exit();
    }
  }

  /**
   * Each call starts a new LoadTask thread; showError calls it again when the user picks Retry.
   */
  private void startLoadThread()
  {
    Thread thread = new Thread(new LoadTask(this));
    thread.start();
  }

  /**
   * Read from the canvas on every call, so the current size is used for each frame.
   */
  private static int screenWidth()
  {
    return GameMIDlet.instance.gameCanvas.getWidth();
  }

  private static int screenHeight()
  {
    return GameMIDlet.instance.gameCanvas.getHeight();
  }

  static void finishScreen(LoadingScreen screen)
  {
    screen.finish();
  }

  /**
   * Handles a failed load. In mode 102 the MIDlet is told to exit first. With an IAP provider the
   * user chooses among three buttons numbered from 1: Retry restarts loading, Buy Ad-free runs the
   * purchase flow and then exits, and Exit quits. Without a provider only Retry (1) and Exit (2)
   * are offered. Any other return value leaves the screen as it is.
   */
  static void showError(LoadingScreen screen)
  {
    LoadingScreen loadingScreen = screen;
    if (loadingScreen.mode == 102) {
      GameMIDlet.instance.exit();
    }

    if (GameMIDlet.instance.iapProvider != null) {
      int i = GameMIDlet.instance.show3OptionsDialog("Error", "Internect connection is required. Please allow access to internet or buy ad-free version. Ad-free version does not require internet connection to start.", "Retry", "Buy Ad-free", "Exit");
      if (i == 1) {
        loadingScreen.startLoadThread();
      } else if (i == 2) {
        GameMIDlet.instance.iapProvider.process();
        GameMIDlet.instance.exit();
      } else if (i == 3) {
        GameMIDlet.instance.exit();
      }
    } else {
      int i = GameMIDlet.instance.showOptionsDialog("Error", "Internect connection is required. Please allow access to internet or check your connection settings.", "Retry", "Exit");
      if (i == 1) {
        loadingScreen.startLoadThread();
      } else if (i == 2) {
        GameMIDlet.instance.exit();
      }
    }
  }
}
