package app.game;

import app.game.com.renderedideas.platform.Sprite;

/** The art and the HUD's slots (widths and offsets on screen). */
public final class Layout
{
  static Layout scoreSlot;
  static Layout hudSlot;
  static Layout shotSlot;
  static Sprite arrowTexture;
  static Sprite[] arrowSprites;

  private final int value;

  private Layout(int value)
  {
    this.value = value;
  }

  int getValue()
  {
    return value;
  }

  static void reset()
  {
    scoreSlot = hudSlot = shotSlot = null;
  }

  /** Lays the HUD out on the current screen. */
  static void refresh()
  {
    scoreSlot = new Layout(AppState.screenWidth / 4);
    hudSlot = new Layout(AppState.screenWidth / 2);
    shotSlot = new Layout(AppState.screenWidth * 2 / 5);
  }
}
