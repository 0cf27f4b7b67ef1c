/*
 * Background job started by LoadingScreen.retry. It dismisses the platform dialog, then finishes
 * the loading screen, printing any exception instead of letting it end the thread.
 */
package game;

import game.com.renderedideas.platform.Dialog;

final class RetryTask implements Runnable
{
  private final LoadingScreen screen;

  RetryTask(LoadingScreen screen)
  {
    this.screen = screen;
  }

  public final void run() {
    try {
      Dialog.dismiss(Integer.parseInt(null));
      LoadingScreen.finishScreen(this.screen);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
