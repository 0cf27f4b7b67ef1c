/*
 * Drives a single arrow through aiming, flight, scoring and reset, and draws it and the score HUD.
 * dragBy and updateArrowPosition place the resting arrow by rotating it around the slingshot
 * anchor at the current aim angle, and computeLaunchVelocity turns the pull distance into a launch
 * vector. While isLaunched is true and hasHit is false, update moves the arrow under gravity and
 * records up to 30 tip points. shoot scores the tip height against the stage bands and sets
 * hasHit, after which update's one- and two-second timers show popups and call onArrowEnd or end
 * the game. The public static flags isLaunched, hasHit and isGameOver hold the current phase.
 */
package app.game;

import app.game.com.renderedideas.platform.RandomUtil;
import app.game.com.renderedideas.platform.Sprite;
import app.game.com.renderedideas.platform.Storage;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class  ArrowShooter extends AnimatedEntity
{
  /**
   * Where the resting arrow is drawn before launch. updateArrowPosition and resetAim rotate it
   * around the anchor, and during flight it is pinned to rightLimit and groundY.
   */
  public float screenX;
  public float screenY;
  /**
   * Tip of the flying arrow, half a sprite width ahead of position and rotated by launchAngle;
   * shoot scores from trajectoryY.
   */
  public float trajectoryX;
  public float trajectoryY;

  /**
   * Added to launchVector.y on each flight step. It is 0.1 after construction, 0 after a hit and
   * 0.6 after onArrowEnd.
   */
  private float gravity;
  /**
   * In degrees, positive while rising and negative while falling, because screen y grows downward.
   */
  private int launchAngle;
  private float throwSpeed;
  private Velocity velocity;
  /**
   * dragBy clamps position.x between leftLimit and rightLimit.
   */
  private int rightLimit;
  private float leftLimit;
  private final float groundY;

  private int aimOffsetY;
  private int aimOffsetX;
  /**
   * Holds 30 slots, and trajectoryCount stops filling at 30.
   */
  private Vector2[] trajectoryPoints;
  /**
   * Pixels the arrow is pushed back from the marker after a hit.
   */
  private int recoil;
  private long lastHitTime;
  private long currentTime;
  private int flightSteps;
  /**
   * Set by shoot and cleared once the 50-point popup has been shown, so that popup appears once
   * per hit.
   */
  private boolean isHitPending;
  /**
   * A y of -1000 marks the reset state; shoot flips its sign when the stage is in the upper half
   * of the screen.
   */
  private Vector2 textOffset;
  
  /**
   * Starts at 10, and onArrowEnd takes one away unless the last hit scored 50.
   */
  int arrowsLeft;
  int trajectoryCount;
  public int shotCount;
  /**
   * Resting draw position; computeLaunchVelocity measures the pull distance from it.
   */
  Vector2 restPosition;  

  private String highScoreText;
  
  static boolean isLaunched = false;
  public static boolean hasHit;
  public static boolean isGameOver;
  static GameFont scoreFont;

/**
 * Draws the arrow count, then either the remaining shots (Level.maxShots - shotCount) in limited
 * mode or "$" with the current and total score, then the aim dots. The loop stops at
 * trajectoryCount-1, so the newest point is not drawn.
 */
public final void   render2D(Graphics graphics)
{
    scoreFont.drawString(arrowsLeft +"", graphics, (int)((Layout.scoreSlot.getValue() * 0.45f)), (int)((AppState.screenHeight * 0.029f)));

    if(GameMode.limitedShots)
        scoreFont.drawString(Level.maxShots - shotCount +"", graphics, (int)((Layout.hudSlot.getValue() + (Layout.scoreSlot.getValue() * 0.7f))), (int)((AppState.screenHeight * 0.029f)));
    else
        scoreFont.drawString("$", graphics, (int)((Layout.hudSlot.getValue() + (Layout.scoreSlot.getValue() * 0.7f))), (int)((AppState.screenHeight * 0.028f)));
    if(!GameMode.limitedShots)
    {
        scoreFont.drawString(Stage.score+"", graphics, (int)((Layout.hudSlot.getValue() + (Layout.shotSlot.getValue()* 0.26f))), (int)((AppState.screenHeight * 0.095f)));
        scoreFont.drawString(Stage.totalScore+"", graphics, (int)((Layout.hudSlot.getValue() + (Layout.shotSlot.getValue() * 0.78f))), (int)((AppState.screenHeight * 0.095f)));
    }

    if(!Round.paused && !Round.aimHidden)
        for (int i = 0 ; i < trajectoryCount-1; i++)
            Sprite.drawRect(graphics, (int) (trajectoryPoints[i].x), (int) (trajectoryPoints[i].y), 2, 2, 255, 255, 255);
}

/**
 * Draws only while the app is in the PLAYING state. Before launch the arrow is drawn at the aim
 * position and angle, 6 px higher when the angle is non-negative; in flight it is drawn at
 * position minus the aim offsets, at launchAngle.
 */
public final void render3D(Graphics3D g3d)
   {
    if (AppState.currentState.id != AppState.PLAYING)
      return;

    if (!isLaunched)
      {
        if (GameSettings.aimAngle >= 0)
            Sprite.drawSprite(g3d, Layout.arrowTexture, screenX - 15, screenY -6, GameSettings.aimAngle, 0.45f, 0.7f, animation.getWidth() / 2, 0f);   
        else // WHEN COMING DOWN
            Sprite.drawSprite(g3d, Layout.arrowTexture, screenX - 15, screenY, GameSettings.aimAngle, 0.45f, 0.7f, animation.getWidth() / 2, 0f);   
      }
    else
      {
        Sprite.drawSprite(g3d, Layout.arrowTexture, position.x - aimOffsetX, position.y + aimOffsetY - animation.getHeight()/4 , launchAngle, 0.45f, 0.7f, animation.getWidth() / 2, 0f);   
      }
  }

  /**
   * Needs GameManager.slingshot and Layout.arrowSprites to exist already, because the limits,
   * groundY and the rest position are all derived from the anchor and the sprite width. The 201 ms
   * duration is split evenly across the arrow sprites.
   */
  public ArrowShooter()
  {
    totalDuration = 201;
    animation = new FrameAnimation(this);
    animation.setFramesFromSprites(Layout.arrowSprites, totalDuration);
    launchVector = new Vector2(15.0f, 10.0f);
    position = new Vector2(GameManager.slingshot.anchor.x + animation.getWidth() / 4, GameManager.slingshot.anchor.y);
    aimOffsetX = 15;
    aimOffsetY = 7;
    leftLimit = (GameManager.slingshot.anchor.x - animation.getWidth() / 2) * 3.0f;
    rightLimit = (int)GameManager.slingshot.anchor.x + animation.getWidth() / 4;    
    groundY = GameManager.slingshot.anchor.y;    
    gravity =0.1f;
    
    screenX = position.x - animation.getWidth() / 2;

    screenY = position.y ;
    restPosition = new Vector2((screenX) , screenY);
    recoil = 20;
    flightSteps = 24;
    textOffset = new Vector2(0,-1000);
    arrowsLeft = 10;
    new GameFont("font/gameFont");
    scoreFont = new GameFont("font/scoreFont");

    

    // Its size must match the cap of 30 that update checks.
    trajectoryPoints = new Vector2[30];
 }
 
  /**
   * Per-frame step. Nothing runs after game over; otherwise it handles the flight, then the hit
   * timers, then the out-of-arrows case.
   */
  public final void update()
  {
    if (isGameOver)
        return;
    
    // A flight step also needs Round.aimEnabled, so clearing it freezes the arrow in mid-air.
    if(isLaunched && !hasHit && Round.aimEnabled)
    {
        Round.aimHidden = false;
        screenX = rightLimit - animation.getWidth() / 2;
        screenY = groundY;
        position.x += launchVector.x;
        position.y += launchVector.y;
        
        // Gravity is applied after the move, so it affects the next step. Example: a y-speed of -2
        // with gravity 0.6 becomes -1.4.
        launchVector.y += gravity;
        // The angle comes from atan(|vy|/vx), with vx of 0 treated as 90. Example: vx 10 and vy
        // -10 give 45, which becomes -45 once vy is positive.
        if(launchVector.x != 0)
            launchAngle = (int)MathUtil.atanDegrees(Math.abs(launchVector.y) / launchVector.x);
        else
            launchAngle = 90;

        if(launchVector.y > 0)
            launchAngle = -launchAngle;

        // Leaving the screen past the right, bottom or top edge counts as a miss scoring 0; the
        // left edge is not checked.
        if (position.x > AppState.screenWidth || position.y > AppState.screenHeight || position.y < 0)
        {        
            Stage.lastHitScore=0;
            onArrowEnd();
        }
        trajectoryX = MathUtil.rotateX(position.x, position.y, position.x + (animation.getWidth() * 0.5f), position.y, launchAngle);        
        trajectoryY = MathUtil.rotateY(position.x, position.y, position.x + (animation.getWidth() * 0.5f), position.y, launchAngle);   
        
        // Stops recording after 30 points instead of overrunning the array.
        if(trajectoryCount != 30) {
            trajectoryPoints[trajectoryCount] = new Vector2(this.trajectoryX, this.trajectoryY);
            trajectoryCount++;
        }
    }
    if(hasHit) 
    {        
        currentTime = System.currentTimeMillis();
        
        // Two seconds after the hit, the next arrow starts unless limited mode has used up
        // Level.maxShots. In that case the shot count is cleared, Level state 4 is set, the layout
        // and round are reset and isGameOver stops all further updates.
        if (currentTime - lastHitTime >= 2000L)
        {
            if((shotCount != Level.maxShots && GameMode.limitedShots) || !GameMode.limitedShots)        
                onArrowEnd();
            else             
            {
                shotCount = 0;
                Level.setState(4);
                Layout.reset();
                Layout.refresh();

                Round.reset();
                Layout.reset();
                Layout.refresh();
                isGameOver = true;
            }
        }
        
        /**  ARROW POPUP */
        if (currentTime - lastHitTime >= 1000L && isHitPending)
        {
            if(Stage.lastHitScore == 50)
            {
                GameManager.popups.show("+1 Arrow", 900, GameManager.stage.arrowTextPosition,textOffset );
                isHitPending = false;
            }
        }
    }
    else if(arrowsLeft == 0)
    {
        // Reached only while no hit is pending; it repeats on every frame while arrowsLeft stays
        // 0.
        shotCount = 0;
        Round.roundOver = true;
        Round.reset();
        Layout.reset();
        Layout.refresh();
        Layout.reset();
        Layout.refresh();        
    }    
  }
  
  /**
   * Ignored after launch. Only delta.x is used; it is clamped to the limits, and then the rotated
   * draw position is recomputed.
   */
  public final void dragBy(Vector2 delta)
  {
    if (!isLaunched)
      {
        position.x += delta.x;
        if(position.x < leftLimit)
            position.x = (leftLimit);
        else if(position.x >= rightLimit)
            position.x = rightLimit;

        updateArrowPosition();
      }
  }
  
  /**
   * Freezes the arrow and scores it, but only on the first call before onArrowEnd clears hasHit.
   * It always returns false.
   */
  public final boolean shoot()
  {
    if(!hasHit)
    {
        launchVector.x = 0.0f;        
        launchVector.y = 0.0f;        
        gravity =0.0f;

        if(GameMode.showConfig)
        {
            Integer configValue = Config.value;
        }
        isHitPending= true;

        // sets the popup text upward if stage is too high..  
        if(GameManager.stage.position.y < AppState.screenHeight * 0.5)
            textOffset.y = -textOffset.y;

        shotCount++;

        Stage stage = GameManager.stage;
        int y = (int)(trajectoryY);

        Stage.lastHitScore = 0;
        // Bands are measured from the stage centre using fractions of the stage height. Example:
        // centre 200 and height 100 give 50 for 192.5..212.5, 40 for 181.5..192.5 or 212.5..222,
        // 30 for 169..181.5 or 222..231, 20 for 159.5..169 or 231..239, and 10 otherwise.
        // trajectoryY is truncated to int first.
        if(y>= (stage.position.y - (0.15f * stage.animation.getHeight())/2) && y<= (stage.position.y + (0.25f * stage.animation.getHeight())/2))
            Stage.lastHitScore = 50;
        else if( (y< (stage.position.y - (0.15f * stage.animation.getHeight())/2) && y>= (stage.position.y - (0.37f * stage.animation.getHeight())/2)) 
                || (y>=(stage.position.y + (0.25f * stage.animation.getHeight())/2) && y<= (stage.position.y + (0.44f * stage.animation.getHeight())/2))) 
            Stage.lastHitScore = 40;
        else if ((y>=(stage.position.y - (0.62f * stage.animation.getHeight())/2) && y<= (stage.position.y - (0.37f * stage.animation.getHeight())/2))
                 ||(y<=(stage.position.y + (0.62f * stage.animation.getHeight())/2) && y>= (stage.position.y + (0.44f * stage.animation.getHeight())/2))) 
            Stage.lastHitScore = 30;        
        else if ((y<=(stage.position.y - (0.62f * stage.animation.getHeight())/2) && y>= (stage.position.y - (0.81f * stage.animation.getHeight())/2))
                 ||(y>=(stage.position.y + (0.62f * stage.animation.getHeight())/2) && y<= (stage.position.y + (0.78f * stage.animation.getHeight())/2)))
            Stage.lastHitScore = 20;
        else
            Stage.lastHitScore = 10;
        
        // FIND MAX
        Stage.totalScore += Stage.lastHitScore;
        // In unlimited mode, Stage.score keeps the best running total.
        if(Stage.score <= Stage.totalScore && !GameMode.limitedShots)
            Stage.score = Stage.totalScore;
        
        // Limited mode shows "HIT" instead of the points.
        if(GameMode.limitedShots)
            GameManager.popups.show("HIT", 2000, GameManager.stage.hitTextPosition,textOffset);
        else
            GameManager.popups.show("+" + Stage.lastHitScore, 2000, GameManager.stage.hitTextPosition,textOffset);

        // push the arrow back from the hit point by the recoil amount
        position.x = position.x - (trajectoryX - GameManager.stage.marker.x) - recoil;
        // Starts the one- and two-second timers that update checks.
        lastHitTime = System.currentTimeMillis();
    }
    // Set on every call, so later calls skip scoring until onArrowEnd.
    hasHit = true;
    return false;
  }
    /**
     * Ends the current arrow, which takes one away unless the last hit scored 50, then refills to
     * 10.
     */
    final  void restart()
    {
        onArrowEnd();
        arrowsLeft = 10;
    }

/**
 * Finishes an arrow and readies the next one, doing nothing once the game is over.
 */
private void onArrowEnd()
{
    if (isGameOver)
        return;

    gravity =0.6f;
    if(Stage.lastHitScore != 50)
        arrowsLeft--;
   
    // On the last arrow the round ends, and a score above Stage.highScore is saved through Storage
    // under "HIGH_SCORE".
    if(arrowsLeft == 0)
    {
        Round.roundOver = true;
        if(Stage.score > Stage.highScore)
        {
            highScoreText =  Integer.toString(Stage.score);
            Storage.save("HIGH_SCORE", highScoreText);
        }
        Layout.reset(); 
        Layout.refresh();
    }

    // Re-aims at rest and nudges 2 px when aimed upward, then saves that spot as the new
    // restPosition for the next pull.
    resetAim();
    if(GameSettings.aimAngle > 0)
    {        
        screenX -= 2;
        screenY -= 2;
    }
    restPosition = new Vector2((screenX) , screenY);
    

    position.x = GameManager.slingshot.anchor.x + animation.getWidth() / 4;
    position.y = GameManager.slingshot.anchor.y;
    isLaunched = false;
    // After a hit the target moves to a random x in Level.minX..Level.maxX and a random y between
    // 20% of the screen height plus half the target height and the bottom minus half. The stage
    // follows it, 1.5 target widths to the right.
    if(hasHit)
    {
        int topLimit_Y;
        Target target = GameManager.target;
        target.position.x = RandomUtil.nextInt(Level.minX, Level.maxX);

        topLimit_Y = (int)((0.20f * AppState.screenHeight) + (target.animation.getHeight() / 2));
        target.position.y =  RandomUtil.nextInt(topLimit_Y, AppState.screenHeight -   target.animation.getHeight() / 2);

        Stage stage = GameManager.stage;


        stage.position.x = GameManager.target.position.x + 1.5f * (float)GameManager.target.animation.getWidth();
        stage.position.y = GameManager.target.position.y;        
        stage.hitTextPosition  = new Vector2(stage.position.x - 60, stage.position.y);
        stage.arrowTextPosition = new Vector2(stage.position.x - 60, stage.position.y);
    }
    hasHit = false;

    trajectoryX=0;
    trajectoryY=0;

    textOffset.y = -1000;

    // Only the y component is cleared; launchVector.x keeps its last value until
    // computeLaunchVelocity replaces it.
    launchVector.y = 0.0f;
}
  
  /**
   * Speed is the pull distance divided by flightSteps; for example, a 48 px pull over 24 steps
   * gives 2. The y component is negated because screen y grows downward, and the tip point starts
   * 1.45 sprite widths ahead of position.
   */
  public final void computeLaunchVelocity()
  {
    throwSpeed = (float)Math.sqrt(((this.restPosition.x - this.screenX) * (this.restPosition.x - this.screenX)) + 
        ((this.restPosition.y - this.screenY) * (this.restPosition.y - this.screenY))) / flightSteps;
    
    this.velocity = new Velocity(throwSpeed,  GameSettings.aimAngle);
    this.velocity.x = MathUtil.cos(this.velocity.radians) * Velocity.toRadians(this.velocity.angle) * this.velocity.speed;
    this.velocity.y = MathUtil.sin(this.velocity.radians) * Velocity.toRadians(this.velocity.angle) * this.velocity.speed;   
            
    this.launchVector = new Vector2(this.velocity.x, this.velocity.y);
    this.launchVector.y = - this.launchVector.y;
    trajectoryX = this.position.x + animation.getWidth() * 1.45f;
    trajectoryY = this.position.y ;
  }  
 
 /**
  * Rotates the arrow tail (position.x minus half a width, position.y) about a point 1 px left of
  * the anchor by the aim angle, then shifts it 3 px up-left when aimed upward.
  */
 public final void updateArrowPosition()
  {
    this.screenX = MathUtil.rotateX(GameManager.slingshot.anchor.x - 1, GameManager.slingshot.anchor.y, 
              this.position.x - animation.getWidth() / 2, this.position.y, GameSettings.aimAngle);
    this.screenY = MathUtil.rotateY(GameManager.slingshot.anchor.x - 1, GameManager.slingshot.anchor.y, 
             this.position.x - animation.getWidth() / 2,  this.position.y, GameSettings.aimAngle);
     
    if(GameSettings.aimAngle > 0)
    {
        screenX -= 3;
        screenY -= 3;
    }

  }

   /**
    * Rotates a point 10 px left of the anchor about the anchor itself, giving the resting spot for
    * the current aim angle.
    */
   public final void resetAim()
  {
    this.screenX = MathUtil.rotateX(GameManager.slingshot.anchor.x, GameManager.slingshot.anchor.y, 
           GameManager.slingshot.anchor.x - 10, GameManager.slingshot.anchor.y, GameSettings.aimAngle);
    this.screenY = MathUtil.rotateY(GameManager.slingshot.anchor.x, GameManager.slingshot.anchor.y, 
           GameManager.slingshot.anchor.x - 10,  GameManager.slingshot.anchor.y, GameSettings.aimAngle);
  }
}
