/*
 * Screen size and the current app state, shared across the game.
 */
package app.game;

public final class AppState
{
  public static final int PLAYING = 300;

  public static int screenWidth;
  public static int screenHeight;
  public static AppState currentState;

  public final int id;

  public AppState(int id)
  {
    this.id = id;
  }
}
