/*
 * Moves the crosshair sprite from key and drag input and scrolls the world as the sprite nears an
 * edge. Input is read only while GamePlay.gameState is 0 and the stage timer is not negative. Each
 * direction key either moves the sprite by velocity and puts the rest of the step into the
 * crosshair offset and World.scrollWorld, or moves the sprite the full step when the background
 * can go no further. The sprite is then clamped 5 pixels inside the display and its bounds
 * refreshed.
 */
package game;

import game.com.renderedideas.platform.Image;
import javax.microedition.lcdui.Graphics;

public final class Camera extends AnimationListener {
    /**
     * Added to position each update while GamePlay.isDragging is set and the sprite lies fully on
     * screen. They are not reset here.
     */
    public static float dragDeltaX;
    public static float dragDeltaY;
    /**
     * Recorded after input but before the edge clamp, so they can hold a position the clamp then
     * moves.
     */
    public static float lastX;
    public static float lastY;
    /**
     * With velocity 1, a full step is moveStep + velocity = 6 pixels.
     */
    private static int moveStep;
    private static float recoilOffset;

    public Camera() {
        this.state = Constants.STATE_HELP;
        this.animator = new Animator(this);
        this.animator.addSequence(GameAssets.crosshairFrames, 1000);
        this.position = new Vector2();
        this.position.x = (float) (Display.width / 2);
        this.position.y = (float) (Display.height / 2);
        this.velocity = new Vector2(1.0f, 1.0f);
        moveStep = 5;
        this.bounds = new BoundsRect(this, this.paddingX, this.paddingY);
    }

    @Override
    public void update() {
        if (GamePlay.gameState == 0 && World.stageTimer >= 0.0f) {
            if (GamePlay.leftKeyPressed && this.position.x - ((float) (this.animator.getFrameWidth() / 2)) >= 0.0f) {
                // Scroll branch: the sprite moves only 1 pixel (velocity), and 6 pixels go into
                // crosshairX and World.scrollWorld with opposite signs. Otherwise the sprite takes
                // all 6.
                if ((GamePlay.crosshairX + 10.0f) - ((float) (GamePlay.backgroundImage.getWidth() / 2)) < 0.0f) {
                    this.position.x -= this.velocity.x;
                    GamePlay.crosshairX += ((float) moveStep) + this.velocity.x;
                    World.scrollWorld((int) -(((float) moveStep) + this.velocity.x), 0.0f);
                } else {
                    this.position.x -= this.velocity.x + ((float) moveStep);
                }
            } else if (GamePlay.rightKeyPressed && this.position.x + ((float) (this.animator.getFrameWidth() / 2)) <= ((float) Display.width)) {
                if (((float) Display.width) < (GamePlay.crosshairX + ((float) (GamePlay.backgroundImage.getWidth() / 2))) - 10.0f) {
                    this.position.x += this.velocity.x;
                    GamePlay.crosshairX -= ((float) moveStep) + this.velocity.x;
                    World.scrollWorld((int) (((float) moveStep) + this.velocity.x), 0.0f);
                } else {
                    this.position.x += this.velocity.x + ((float) moveStep);
                }
            }
            if (GamePlay.upKeyPressed && this.position.y - ((float) (this.animator.getFrameHeight() / 2)) >= 0.0f) {
                if (GamePlay.crosshairY - ((float) (GamePlay.backgroundImage.getHeight() / 2)) < 0.0f) {
                    this.position.y -= this.velocity.y;
                    GamePlay.crosshairY += ((float) moveStep) + this.velocity.y;
                    World.scrollWorld(0.0f, (int) -(((float) moveStep) + this.velocity.y));
                } else {
                    this.position.y -= this.velocity.y + ((float) moveStep);
                }
            } else if (GamePlay.downKeyPressed && this.position.y + ((float) (this.animator.getFrameHeight() / 2)) <= ((float) Display.height)) {
                if (GamePlay.crosshairY + ((float) (GamePlay.backgroundImage.getHeight() / 2)) > ((float) Display.height)) {
                    this.position.y += this.velocity.y;
                    GamePlay.crosshairY -= ((float) moveStep) + this.velocity.y;
                    World.scrollWorld(0.0f, (int) (((float) moveStep) + this.velocity.y));
                } else {
                    this.position.y += this.velocity.y + ((float) moveStep);
                }
            }
            // Drag applies only when the whole sprite is on screen, measured with half of
            // getFrameWidth() across and half of getFrameHeight() down.
            if (GamePlay.isDragging && ((double) (this.position.x - ((float) (this.animator.getFrameWidth() / 2)))) >= 0.0d && ((double) (this.position.x + ((float) (this.animator.getFrameWidth() / 2)))) <= ((double) Display.width) && ((double) (this.position.y - ((float) (this.animator.getFrameHeight() / 2)))) >= 0.0d && ((double) (this.position.y + ((float) (this.animator.getFrameHeight() / 2)))) <= ((double) Display.height)) {
                this.position.x += dragDeltaX;
                this.position.y += dragDeltaY;
            }
        }
        lastX = this.position.x;
        lastY = this.position.y;
        // keep the sprite at least 5 pixels inside the screen
        if (((double) (this.position.x - ((float) (this.animator.getFrameWidth() / 2)))) - 5.0d < 0.0d) {
            // Example: with getFrameWidth() 20 and x at 12, 12 - 10 - 5 is negative, so x becomes 5 +
            // 10 = 15.
            this.position.x = (float) (5 + (this.animator.getFrameWidth() / 2));
        } else if (((double) (this.position.x + ((float) (this.animator.getFrameWidth() / 2)))) + 5.0d > ((double) Display.width)) {
            this.position.x = (float) ((Display.width - 5) - (this.animator.getFrameWidth() / 2));
        }
        if (((double) (this.position.y - ((float) (this.animator.getFrameHeight() / 2)))) - 5.0d < 0.0d) {
            this.position.y = (float) (5 + (this.animator.getFrameHeight() / 2));
        } else if (((double) (this.position.y + ((float) (this.animator.getFrameHeight() / 2)))) + 5.0d > ((double) Display.height)) {
            this.position.y = (float) ((Display.height - 5) - (this.animator.getFrameHeight() / 2));
        }
        this.bounds.updateBounds(this, this.paddingX, this.paddingY);
    }

    @Override
    public void render(Graphics g) {
        recoilOffset = GamePlay.recoil / 100.0f;
        recoilOffset = (1.0f - recoilOffset) * 10.0f;
        if (GamePlay.gameState == 0) {
            // Drawn centred on position, using integer halves of the frame measures.
            Image.draw(g, this.animator.frames[this.animator.currentSequence][this.animator.currentFrame], ((int) this.position.x) - (this.animator.getFrameWidth() / 2), ((int) this.position.y) - (this.animator.getFrameHeight() / 2));
        }
    }

    @Override
    public boolean onHit() {
        return false;
    }

    @Override
    public void onAnimationEnd(int event) {
    }
}
