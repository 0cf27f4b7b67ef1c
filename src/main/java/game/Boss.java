/*
 * A larger enemy variant with six body sequences on animator, a shadow sprite from shadowAnim
 * drawn under the body, and a fixed paddingX. Sequences take indices 0 to 5 in the order they are
 * added, and onAnimationEnd moves between them. A hurt sequence leads to 5, and 5 leads to 0, or
 * to 4 once isFinished is set, after which 4 and 5 alternate. Sequences 2 and 3 end with removal
 * from World.enemies and a kill count.
 */
package game;

import game.com.renderedideas.platform.Geometry;
import game.com.renderedideas.platform.Image;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class Boss extends Enemy {
    public Boss(SpawnData spawn) {
        this.baseScale = new Vector2(1.5f * spawn.size.x, 1.1f * spawn.size.y);
        this.growthSpeed = spawn.speed;
        this.scaleGrowth = new Vector2(spawn.scale.x, spawn.scale.y);
        this.drawScale = new Vector2(this.baseScale.x * this.scaleGrowth.x, this.baseScale.y * this.scaleGrowth.y);
        this.state = Constants.STATE_PAUSE;
        this.animator = new Animator(this);
        // Position in this list is what onHit, onAnimationEnd and render3D refer to: walk is 0,
        // hit is 1, fall back is 2, fall to face is 3, attack is 4 and idle is 5.
        this.animator.addSequence(GameAssets.girlZombieWalk, 2000);
        this.animator.addSequence(GameAssets.girlZombieHit, 1200);
        this.animator.addSequence(GameAssets.girlZombieFallBack, 1200);
        this.animator.addSequence(GameAssets.girlZombieFallToFace, 1100);
        this.animator.addSequence(GameAssets.girlZombieAttack, 950);
        this.animator.addSequence(GameAssets.girlZombieIdle, 1000);
        this.bloodAnim = new Animator(this);
        this.bloodAnim.addSequence(GameAssets.bloodFrames, 550);
        this.position = new Vector2();
        this.position.x = spawn.position.x - (((float) (GamePlay.backgroundImage.getWidth() / 2)) - GamePlay.crosshairX);
        this.position.y = spawn.position.y - (((float) (GamePlay.backgroundImage.getHeight() / 2)) - GamePlay.crosshairY);
        // The flag is cleared here, so only the first boss built after it is set moves right by 5%
        // of the display width. Example: a display 240 wide adds 12 pixels.
        if (World.hasSpawnOffset) {
            this.position.x = (float) (((double) this.position.x) + (((double) Display.width) * 0.05d));
            World.hasSpawnOffset = false;
        }
        this.velocity = new Vector2();
        this.shadowAnim = new Animator(this);
        this.shadowAnim.addSequence(GameAssets.shadowFrames, 1000);
        // render3D draws only frames[0][0] of this animator, positioned from its getFrameWidth and
        // getFrameHeight.
        this.shadowAnim.setSequence(0, false, -1);
        Vector2 direction = Geometry.directionTowards((int) this.position.x, (int) this.position.y, GamePlay.backgroundImage.getWidth() / 2, (int) (((float) GamePlay.backgroundImage.getHeight()) * 0.833f));
        this.velocity.x = direction.x * spawn.scaleFactor;
        this.velocity.y = direction.y * spawn.scaleFactor;
        this.bounds = new BoundsRect(this, this.paddingX, this.paddingY);
        this.lastAttackTime = System.currentTimeMillis();
        applyLevelStats();
        // Set after applyLevelStats so it replaces any paddingX that call assigns. The bounds built
        // above used the earlier value, and update rebuilds them with 10 each frame.
        this.paddingX = 10.0f;
    }

    @Override
    public void update() {
        checkEdges();
        advanceAnims();
        updatePhysics();
        if (this.isAnimating) {
            if (this.bloodAnim.currentFrame >= this.bloodAnim.frames[0].length - 1) {
                this.isAnimating = false;
            }
            this.bloodAnim.update();
        }
        this.bounds.updateBounds(this, this.paddingX, this.paddingY);
    }

    @Override
    public void render(Graphics g) {
        if (this.isAnimating) {
            Image.draw(g, this.bloodAnim.frames[this.bloodAnim.currentSequence][this.bloodAnim.currentFrame], this.screenX - 10, this.screenY);
        }
    }

    @Override
    public void render3D(Graphics3D g) {
        // The shadow is drawn first so that the body, widened 1.85 times and raised 15 pixels,
        // overlaps it.
        if (this.animator.currentSequence == 4) {
            // The shadow is offset from position by 10% of the body's getFrameWidth() to the left
            // and 40% of its getFrameHeight() down, then centred on its own frame scaled 1.8 by
            // 1.5.
            Image.drawTransformed(g, this.shadowAnim.frames[0][0], (int) (this.position.x - ((float) this.animator.getFrameWidth()) * 0.1f * this.drawScale.x) - ((float) (this.shadowAnim.getFrameWidth() / 2)) * this.drawScale.x * 1.8f, (int) (this.position.y + ((float) this.animator.getFrameHeight()) * 0.4f * this.drawScale.y) - ((float) (this.shadowAnim.getFrameHeight() / 2)) * this.drawScale.y * 1.5f, 0.0f, this.drawScale.x * 1.8f, this.drawScale.y * 1.5f);
            Image.drawTransformed(g, this.animator.frames[this.animator.currentSequence][this.animator.currentFrame], (int) (this.position.x - (((float) (this.animator.getFrameWidth() / 2)) * this.drawScale.x * 1.85f)), (int) ((this.position.y - (((float) (this.animator.getFrameHeight() / 2)) * this.drawScale.y)) - 15.0f), 0.0f, this.drawScale.x * 1.85f, this.drawScale.y);
        } else if (this.animator.currentSequence == 2 || this.animator.currentSequence == 3) {
            Image.drawTransformed(g, this.animator.frames[this.animator.currentSequence][this.animator.currentFrame], (int) (this.position.x - (((float) (this.animator.getFrameWidth() / 2)) * this.drawScale.x)), (int) (this.position.y - (((float) (this.animator.getFrameHeight() / 2)) * this.drawScale.y)), 0.0f, this.drawScale.x, this.drawScale.y);
        } else {
            Image.drawTransformed(g, this.shadowAnim.frames[0][0], (int) (this.position.x - ((float) this.animator.getFrameWidth()) * 0.1f * this.drawScale.x) - ((float) (this.shadowAnim.getFrameWidth() / 2)) * this.drawScale.x * 1.8f, (int) (this.position.y + ((float) this.animator.getFrameHeight()) * 0.4f * this.drawScale.y) - ((float) (this.shadowAnim.getFrameHeight() / 2)) * this.drawScale.y * 1.5f, 0.0f, this.drawScale.x * 1.8f, this.drawScale.y * 1.5f);
            Image.drawTransformed(g, this.animator.frames[this.animator.currentSequence][this.animator.currentFrame], (int) (this.position.x - (((float) (this.animator.getFrameWidth() / 2)) * this.drawScale.x)), (int) (this.position.y - (((float) (this.animator.getFrameHeight() / 2)) * this.drawScale.y)), 0.0f, this.drawScale.x, this.drawScale.y);
        }
    }

    private static void playDeathSound() {
        if (MainMenuScreen.soundOn && !World.isPaused) {
            AdPanel.play(Constants.SOUND_ZOMBIE_DEATH);
        }
    }

    @Override
    public boolean onHit() {
        // Special and flying deaths both use sequence 2 and an exploding death uses 3, while a hit
        // with power left plays sequence 1. The result is always false.
        if (this.power <= 0.0f) {
            this.isAnimating = true;
            if (this.isSpecial) {
                this.animator.setSequence(2, false, 1);
                stopAllSounds();
                playDeathSound();
            } else if (this.isFlying) {
                this.animator.setSequence(2, false, 1);
                stopAllSounds();
                playDeathSound();
            } else if (this.isExploding) {
                this.animator.setSequence(3, false, 1);
                stopAllSounds();
                playDeathSound();
            }
        } else if (this.power > 0.0f) {
            this.animator.setSequence(1, false, 1);
            this.isAnimating = true;
        }
        return false;
    }

    @Override
    public void onAnimationEnd(int animSequence) {
        // By operator precedence, sequence 3 stops the sound regardless of soundOn, while sequence
        // 2 needs sound on.
        if ((MainMenuScreen.soundOn && animSequence == 2) || animSequence == 3) {
            AdPanel.stop(Constants.SOUND_ZOMBIE_DEATH);
        }
        if (animSequence == 1 || animSequence == 2 || animSequence == 3) {
            this.isAnimating = false;
        }
        if (animSequence == 2 && this.isSpecial) {
            World.specialKillCount++;
        }
        if (animSequence == 3 || animSequence == 2) {
            World.enemies.removeElement(this);
            World.killCount++;
        }
        if (animSequence == 1) {
            // A hurt sequence goes to 5 rather than straight to 0, so every hit passes through 5
            // before the boss resumes.
            this.animator.setSequence(5, false, 2);
        }
        if (animSequence == 4) {
            GamePlay.scratchVisible = false;
            this.animator.setSequence(5, false, 3);
        }
        if (animSequence == 5) {
            // isFinished decides whether 5 leads back to 0 or on to 4. Once 4 plays, the 4 and 5
            // chain repeats.
            if (this.isFinished) {
                this.animator.setSequence(4, false, 1);
            } else {
                this.animator.setSequence(0, false, 1);
            }
        }
    }
}
