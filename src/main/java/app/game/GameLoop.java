package app.game;

import app.game.com.renderedideas.platform.Sprite;
import app.game.com.renderedideas.platform.Storage;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

/**
 * The archery game's canvas loop: builds the round, turns input into the arrow's moves (up/down
 * aim, a drag pulls the arrow, FIRE or lifting the finger after a drag looses it; after the round's
 * end FIRE or a tap starts a new round), and on each tick moves the arrow and paints the round.
 */
public final class GameLoop extends Canvas
{
  static ArrowShooter arrow;

  private int lastX;
  private boolean dragged;

  public void tick()
  {
    update();
    repaint();
  }

  protected void paint(Graphics graphics)
  {
    render(graphics);
  }

  public void keyPressed(int keyCode)
  {
    int action = getGameAction(keyCode);
    if (action == UP || action == DOWN)
      aim(action == UP ? 5 : -5);
    else if (action == FIRE)
      launch();
  }

  public void keyRepeated(int keyCode)
  {
    if (getGameAction(keyCode) != FIRE)
      keyPressed(keyCode);
  }

  public void pointerPressed(int x, int y)
  {
    lastX = x;
    dragged = false;
  }

  public void pointerDragged(int x, int y)
  {
    drag(x - lastX);
    lastX = x;
    dragged = true;
  }

  public void pointerReleased(int x, int y)
  {
    if (dragged || Round.roundOver)
      launch();
  }

  /** Builds the round on a screen of this size; the high score comes from storage and is the best shown. */
  public static synchronized void start(int width, int height)
  {
    AppState.screenWidth = width;
    AppState.screenHeight = height;
    AppState.currentState = new AppState(AppState.PLAYING);
    Layout.refresh();
    Layout.arrowTexture = new Sprite("archery/arrow.png");
    Layout.arrowSprites = new Sprite[] {Layout.arrowTexture};
    Level.minX = width / 2;
    Level.maxX = width - 40;
    String high = Storage.load("HIGH_SCORE");
    Stage.score = Stage.highScore = high == null ? 0 : Integer.parseInt(high);

    GameManager.slingshot = new GameManager.Slingshot(width / 4, height * 3 / 5);
    Target target = GameManager.target = new Target();
    target.position = new Vector2(Level.maxX, GameManager.slingshot.anchor.y);
    Stage stage = GameManager.stage = new Stage();
    stage.position = new Vector2(target.position.x + 1.5f * target.animation.getWidth(), target.position.y);
    stage.hitTextPosition = stage.arrowTextPosition = new Vector2(stage.position.x - 60, stage.position.y);
    GameManager.popups = new GameManager.Popups();
    arrow = new ArrowShooter();
  }

  /** Pulls the arrow back (or forward) by dx. */
  static synchronized void drag(int dx)
  {
    arrow.dragBy(new Vector2(dx, 0));
  }

  /** Turns the aim up (step > 0) or down, between -30 and 60 degrees. */
  static synchronized void aim(int step)
  {
    if (ArrowShooter.isLaunched)
      return;
    GameSettings.aimAngle = Math.max(-30, Math.min(60, GameSettings.aimAngle + step));
    arrow.updateArrowPosition();
  }

  /** Looses the arrow resting on the bow; once the round is over, starts the next round instead. */
  static synchronized void launch()
  {
    if (Round.roundOver)
    {
      arrow.restart();
      Round.begin();
      Stage.totalScore = 0;
      return;
    }
    if (ArrowShooter.isLaunched)
      return;
    arrow.trajectoryCount = 0;
    ArrowShooter.isLaunched = true;
    arrow.computeLaunchVelocity();
  }

  /** One step: the arrow moves, and sticks in the stage when its tip gets there. */
  static synchronized void update()
  {
    arrow.update();
    if (ArrowShooter.isLaunched && !ArrowShooter.hasHit && tipInStage())
    {
      Stage stage = GameManager.stage;
      stage.marker.x = stage.position.x + stage.animation.getWidth() / 2;
      arrow.shoot();
    }
  }

  /** The tip has crossed the stage's front face, the shaft has not, and it is within the board's height. */
  private static boolean tipInStage()
  {
    Stage stage = GameManager.stage;
    float face = stage.position.x - stage.animation.getWidth() / 2;
    return arrow.trajectoryX >= face && arrow.position.x < face
        && Math.abs(arrow.trajectoryY - stage.position.y) <= stage.animation.getHeight() / 2;
  }

  static synchronized void render(Graphics graphics)
  {
    graphics.setColor(0x4A7FB5);
    graphics.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
    Graphics3D g3d = Graphics3D.getInstance();
    g3d.bindTarget(graphics);
    try
    {
      draw(g3d, GameManager.target);
      draw(g3d, GameManager.stage);
      draw(g3d, GameManager.slingshot);
      arrow.render3D(g3d);
    }
    finally
    {
      g3d.releaseTarget();
    }
    arrow.render2D(graphics);
    GameManager.popups.render(graphics);
    if (Round.roundOver)
      ArrowShooter.scoreFont.drawString("Round over", graphics, AppState.screenWidth / 3, AppState.screenHeight / 3);
  }

  private static void draw(Graphics3D g3d, AnimatedEntity entity)
  {
    FrameAnimation animation = entity.animation;
    Sprite.drawSprite(g3d, animation.frames[0][animation.frameIndex].sprite, entity.position.x - animation.getWidth() / 2,
        entity.position.y - animation.getHeight() / 2, 0, 1, 1, 0, 0);
  }
}
