/*
 * An enemy built from spawn data and placed relative to the scrolled background, heading toward a
 * point low in the background's centre. update and the two render methods drive it each frame.
 * onHit picks a hurt or death sequence on animator. onAnimationEnd then chains the next sequence,
 * stops the looping sound, and on death removes the enemy from World.enemies and counts the kill.
 * The bloodAnim overlay plays while isAnimating is set.
 */
package game;

import game.com.renderedideas.platform.Geometry;
import game.com.renderedideas.platform.Image;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class Enemy2 extends Enemy {
    public Enemy2(SpawnData spawn) {
        // Width is narrowed to 70%. drawScale, the product of this base and the spawn's scale, is
        // the factor render3D draws with.
        this.baseScale = new Vector2(spawn.size.x * 0.7f, spawn.size.y);
        this.power = 7.0f;
        this.growthSpeed = spawn.speed;
        this.scaleGrowth = new Vector2(spawn.scale.x, spawn.scale.y);
        this.drawScale = new Vector2(this.baseScale.x * this.scaleGrowth.x, this.baseScale.y * this.scaleGrowth.y);
        this.state = Constants.STATE_PAUSE;
        this.animator = new Animator(this);
        this.bloodAnim = new Animator(this);
        this.bloodAnim.addSequence(GameAssets.bloodFrames, 550);
        this.position = new Vector2();
        // Spawn coordinates are shifted by how far the background centre sits from the crosshair.
        // Example: a background 400 wide with crosshairX 150 moves the spawn 50 pixels left.
        this.position.x = spawn.position.x - (((float) (GamePlay.backgroundImage.getWidth() / 2)) - GamePlay.crosshairX);
        this.position.y = spawn.position.y - (((float) (GamePlay.backgroundImage.getHeight() / 2)) - GamePlay.crosshairY);
        this.velocity = new Vector2();
        // The heading points to the background's horizontal centre at 83.3% of its height, and
        // spawn.scaleFactor sets the speed along it.
        Vector2 direction = Geometry.directionTowards((int) this.position.x, (int) this.position.y, GamePlay.backgroundImage.getWidth() / 2, (int) (((float) GamePlay.backgroundImage.getHeight()) * 0.833f));
        this.velocity.x = direction.x * spawn.scaleFactor;
        this.velocity.y = direction.y * spawn.scaleFactor;
        this.bounds = new BoundsRect(this, this.paddingX, this.paddingY);
        this.lastAttackTime = System.currentTimeMillis();
        applyLevelStats();
    }

    @Override
    public void update() {
        checkEdges();
        advanceAnims();
        updatePhysics();
        if (this.isAnimating) {
            // The flag is cleared on reaching the overlay's last frame, but update still runs once
            // more in the same tick.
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
        if (this.animator.currentSequence == 4) {
            // Sequence 4 is drawn stretched 1.35 by 1.1 and shifted 5 pixels left. Centring
            // subtracts half of getFrameWidth() in x and half of getFrameHeight() in y, each halved by
            // integer division before scaling.
            Image.drawTransformed(g, this.animator.frames[this.animator.currentSequence][this.animator.currentFrame], (int) ((this.position.x - (((float) (this.animator.getFrameWidth() / 2)) * this.drawScale.x * 1.35f)) - 5.0f), (int) (this.position.y - (((float) (this.animator.getFrameHeight() / 2)) * this.drawScale.y * 1.1f)), 0.0f, this.drawScale.x * 1.35f, this.drawScale.y * 1.1f);
            return;
        }
        Image.drawTransformed(g, this.animator.frames[this.animator.currentSequence][this.animator.currentFrame], (int) (this.position.x - (((float) (this.animator.getFrameWidth() / 2)) * this.drawScale.x)), (int) (this.position.y - (((float) (this.animator.getFrameHeight() / 2)) * this.drawScale.y)), 0.0f, this.drawScale.x, this.drawScale.y);
    }

    private static void playDeathSound() {
        if (MainMenuScreen.soundOn && !World.isPaused) {
            AdPanel.play(Constants.SOUND_ZOMBIE_DEATH);
        }
    }

    @Override
    public boolean onHit() {
        // With no power left, the sequence follows the flags in the order special, flying,
        // exploding, and with none set only isAnimating changes. The result is always false.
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
        // 2 stops it only when sound is on.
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
            this.animator.setSequence(0, false, 1);
        }
        // Sequences 4 and 5 hand over to each other, so once either starts the two keep
        // alternating.
        if (animSequence == 4) {
            GamePlay.scratchVisible = false;
            this.animator.setSequence(5, false, 3);
        }
        if (animSequence == 5) {
            this.animator.setSequence(4, false, 1);
        }
    }
}
