/*
 * Models one enemy: the constructor turns SpawnData into a world position offset by the crosshair,
 * a fixed velocity, and power and damage based on the level. Each frame, update checks edges,
 * advances animations, and moves and enlarges the enemy until drawScale.y passes 2, when it
 * switches to sequence 4 and strikes the player on a cooldown. drainPower and onHit handle
 * hits, and the onAnimationEnd callback chains sequences and removes the enemy from World.enemies after
 * sequence 2 or 3. The edge flags, the walking-sound timer and the freeze window are static and
 * shared by all enemies.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.Geometry;
import game.com.renderedideas.platform.Image;

public class Enemy extends AnimationListener
{

	public int screenX = 0;
	public int screenY = 0;
	/**
	 * Set by applyLevelStats and lowered by drainPower; at zero or below, onHit picks a
	 * death sequence.
	 */
	public float power;
	Vector2 baseScale;
	Vector2 scaleGrowth;
	Vector2 drawScale;
	float growthSpeed;
	public boolean isFlying = false;
	public boolean isExploding = false;
	public boolean isAnimating = false;
	public boolean isSpecial = false;

	/**
	 * Shared by all enemies and only ever set to true here, by checkEdges.
	 */
	public static boolean reachedLeftEdge = false;
	public static boolean reachedRightEdge = false;

	Animator bloodAnim;
	public Animator shadowAnim;

	private float damage = 10;

	public boolean isFinished;
	/**
	 * Starting the attack cooldown at construction delays the first strike by at least 1.5 s.
	 */
	long lastAttackTime;

	/**
	 * Static, so the 5 s gap between walking sounds is shared by all enemies.
	 */
	private static long lastWalkSoundTime = System.currentTimeMillis();

	public static long freezeStartTime;

	public Enemy()
	{

	}

	public Enemy(SpawnData spawnData)
	{
		baseScale = new Vector2(spawnData.size.x, spawnData.size.y);
		growthSpeed = spawnData.speed;
		scaleGrowth = new Vector2(spawnData.scale.x, spawnData.scale.y);
		drawScale = new Vector2(baseScale.x * scaleGrowth.x, baseScale.y * scaleGrowth.y);
		state = Constants.STATE_PAUSE;
		// Zombie Animator
		animator = new Animator(this);
		// Sequence indices follow the order of these calls, 0 to 5, and the other methods refer to
		// them by index.
		animator.addSequence(GameAssets.fatZombieWalk, 2000);
		animator.addSequence(GameAssets.fatZombieHit, 1200);
		animator.addSequence(GameAssets.fatZombieFallBack, 800);
		animator.addSequence(GameAssets.fatZombieFallToFace, 900);
		animator.addSequence(GameAssets.fatZombieAttack, 950);
		animator.addSequence(GameAssets.fatZombieIdle, 1000);

		// Effect animations
		bloodAnim = new Animator(this);
		bloodAnim.addSequence(GameAssets.bloodFrames, 550);
		bloodAnim.setSequence(0, false, 1);

		// Shadow Animator
		shadowAnim = new Animator(this);
		shadowAnim.addSequence(GameAssets.shadowFrames, 1000);
		shadowAnim.setSequence(0, false, -1);

		// Set initial world position based on spawn offset (World-Coordinates)
		position = new Vector2();
		// Shifts the spawn point by the crosshair's distance from the background centre: a
		// background 800 wide with crosshairX 300 subtracts 100 from x.
		position.x = spawnData.position.x - (GamePlay.backgroundImage.getWidth() / 2 - GamePlay.crosshairX);
		position.y = spawnData.position.y - (GamePlay.backgroundImage.getHeight() / 2 - GamePlay.crosshairY);

		// One-shot flag: only the next enemy built moves right by 5% of the display width.
		if (World.hasSpawnOffset)
		{
			position.x += Display.width * .05;
			World.hasSpawnOffset = false;
		}

		velocity = new Vector2();
		// Direction from the spawn point toward the lower middle of the background
		Vector2 direction = Geometry.directionTowards((int) position.x, (int) position.y, GamePlay.backgroundImage.getWidth() / 2, (int) (GamePlay.backgroundImage.getHeight() * 0.833F));
		// The direction points toward half the background width at 0.833 of its height and is
		// scaled by scaleFactor; it stays fixed while the enemy walks.
		velocity.x = direction.x * spawnData.scaleFactor;
		velocity.y = direction.y * spawnData.scaleFactor;

		bounds = new BoundsRect(this, paddingX, paddingY);

		lastAttackTime = System.currentTimeMillis();

		applyLevelStats();
	}

	/**
	 * Edges are checked against the previous position, and the bounds are rebuilt last so hit
	 * tests see this frame's position and padding.
	 */
	public void update()
	{
		//if enemy reaches left or right edge of screen, flag it
		checkEdges();
		//update animations based on current state
		advanceAnims();
		//apply physics if not frozen
		updatePhysics();
		if (isAnimating)
		{
			if (bloodAnim.currentFrame >= bloodAnim.frames[0].length - 1)
			{
				isAnimating = false;
			}
			bloodAnim.update();
		}
		bounds.updateBounds(this, paddingX, paddingY);
	}

	public void render(Graphics g)
	{
		if (isAnimating)
			Image.draw(g, bloodAnim.frames[bloodAnim.currentSequence][bloodAnim.currentFrame], screenX - 10, screenY);

	}

	public void render3D(Graphics3D g)
	{

		// These frame sizes centre the zombie and shadow images on the position.
		int zombieWidth = animator.getFrameWidth();
		int zombieHeight = animator.getFrameHeight();
		int shadowWidth = shadowAnim.getFrameWidth();
		int shadowHeight = shadowAnim.getFrameHeight();
		
		// Sequence 4 draws the shadow and the zombie with their own offsets and scales
		if (animator.currentSequence == 4)
		{
			// Draw the shadow
			// Offset logic: Centered at the zombie, then adjust for the shadow's size
			Image.drawTransformed(g, shadowAnim.frames[0][0], (int) (position.x + (zombieWidth * 0.5f * drawScale.x))
					- (shadowWidth / 2) * drawScale.x * 1.85f * 2.0f, (int) (position.y + (zombieHeight * 0.4f * drawScale.y * 1.4f))
					- (shadowHeight / 2) * drawScale.y * 1.4f * 1.5f, 0, drawScale.x * 2.0f, drawScale.y * 1.5f);
					
			// Draw the zombie, scaled up
			Image.drawTransformed(g, animator.frames[animator.currentSequence][animator.currentFrame], (int) (position.x - (zombieWidth / 2) * drawScale.x * 1.4f
					- 20), (int) (position.y - (zombieHeight / 2) * drawScale.y * 1.4f
					- 15), 0, drawScale.x * 1.85f, drawScale.y * 1.4f);
		}
		else
		{
			// Sequences 2 and 3 draw only the zombie, without the shadow.
			if (animator.currentSequence != 2 && animator.currentSequence != 3)
			{
				// Shadow
				Image.drawTransformed(g, shadowAnim.frames[0][0], (int) (position.x - (zombieWidth * 0.1f * drawScale.x)) - (shadowWidth / 2) * drawScale.x * 2.0f, (int) (position.y
						+ (zombieHeight * 0.4f * drawScale.y))
						- (shadowHeight / 2) * drawScale.y * 1.5f, 0, drawScale.x * 2.0f, drawScale.y * 1.5f);
			}
			
			// Draw the zombie (standard)
			Image.drawTransformed(g, animator.frames[animator.currentSequence][animator.currentFrame], (int) (position.x - (zombieWidth / 2) * drawScale.x), (int) (position.y - (zombieHeight / 2) * drawScale.y), 0, drawScale.x, drawScale.y);
		}

	}

	// Starts the hit or death animation for the current power level; always returns false
	public boolean onHit()
	{

		// With no power left, sequence 2 plays if special or flying and sequence 3 if exploding;
		// if none of these is set, only isAnimating changes. Otherwise the hit sequence 1 plays.
		if (power <= 0)
		{
			isAnimating = true;
			if (isSpecial)
			{
				animator.setSequence(2, false, 1);
				stopAllSounds();
				playDeathSound();
			}
			else if (isFlying)
			{
				animator.setSequence(2, false, 1);
				stopAllSounds();
				playDeathSound();
			}
			else if (isExploding)
			{
				animator.setSequence(3, false, 1);
				stopAllSounds();
				playDeathSound();
			}
		}
		else if (power > 0)
		{
			animator.setSequence(1, false, 1);
			isAnimating = true;
		}
		return false;
	}

	public void onAnimationEnd(int seq)
	{
		// The SOUND_ZOMBIE_DEATH clip stops whenever sequence 3 ends, but when sequence 2 ends only if
		// sound is on.
		if ((MainMenuScreen.soundOn && seq == 2) || (seq == 3))
		{
			AdPanel.stop(Constants.SOUND_ZOMBIE_DEATH);
		}
		if (seq == 1 || seq == 2 || seq == 3)
		{
			isAnimating = false;
		}
		// If special animation ends, increase special kill count
		if (seq == 2 && isSpecial)
		{
			World.specialKillCount++;
		}
		// Remove the enemy once its death animation ends
		if (seq == 3 || seq == 2)
		{
			World.enemies.remove(this);
			World.killCount++;
		}
		else if (seq == 1)
		{
			animator.setSequence(5, false, 2);
		}
		if (seq == 4)
		{
			GamePlay.scratchVisible = false;
			animator.setSequence(5, false, 3);
		}
		// When sequence 5 ends, go back to the attack or the walking sequence
		if (seq == 5)
		{

			if (isFinished)
				animator.setSequence(4, false, 1);
			else
				animator.setSequence(0, false, 1);

		}
	}

	// Adds hits which reduces power by specified amount
	public final void drainPower(float amount)
	{
		// Hits count only while power is positive, and the kill bookkeeping runs once, on the hit
		// that leaves power at zero or below. Example: power 50 hit twice for 30 ends at -10,
		// adding 1 bonus kill (2 if special).
		if (power > 0)
		{
			GamePlay.hitCount += 1;
			power = power - amount;
			if (power <= 0)
			{
				if (isSpecial)
					World.bonusKills += 2;
				else
					World.bonusKills++;
				GamePlay.killCount--;
			}
		}

	}

	public static void stopAllSounds()
	{
		if (MainMenuScreen.soundOn)
		{
			if (AdPanel.isPlaying(Constants.SOUND_WALK_1))
				AdPanel.stop(Constants.SOUND_WALK_1);
			if (AdPanel.isPlaying(Constants.SOUND_WALK_2))
				AdPanel.stop(Constants.SOUND_WALK_2);
			if (AdPanel.isPlaying(Constants.SOUND_WALK_3))
				AdPanel.stop(Constants.SOUND_WALK_3);
			if (AdPanel.isPlaying(Constants.SOUND_WALK_4))
				AdPanel.stop(Constants.SOUND_WALK_4);
		}
	}

	private static void playDeathSound()
	{
		if (MainMenuScreen.soundOn && !World.isPaused)
		{
			AdPanel.play(Constants.SOUND_ZOMBIE_DEATH);
		}
	}

	public static boolean isFrozen()
	{
		// The first call after 5000 ms clears freezeActive, so the freeze stays off until it
		// is set again. Example: a freeze started at t is true at t+4999 and false at t+5000.
		if (GamePlay.freezeActive && System.currentTimeMillis() - Enemy.freezeStartTime < 5000)
		{
			return true;
		}
		else
		{
			GamePlay.freezeActive = false;
			return false;
		}
	}

	public final void applyLevelStats()
	{
		// Levels up to 5 give damage 15 and power 50, levels 6 to 10 give 25 and 100, levels 11 to
		// 20 give 40 and 150, and levels 21 to 30 give 40 and 200. Above level 30, damage stays 10
		// and power is unchanged.
		if (GameState.currentLevel <= 5)
		{
			damage = 15;
		}
		else if (GameState.currentLevel <= 10 && GameState.currentLevel > 5)
		{
			damage = 25;
		}
		else if (GameState.currentLevel <= 30 && GameState.currentLevel > 10)
		{
			damage = 40;
		}

		if (GameState.currentLevel <= 5)
		{
			power = 50;
		}
		else if (GameState.currentLevel <= 10 && GameState.currentLevel > 5)
		{
			power = 100;
		}
		else if (GameState.currentLevel <= 20 && GameState.currentLevel > 10)
		{
			power = 150;
		}
		else if (GameState.currentLevel <= 30 && GameState.currentLevel > 20)
		{
			power = 200;
		}
		paddingX = 10;
	}

	public final void advanceAnims()
	{
		// && binds tighter than ||, so animations advance when frozen in sequence 2, and also in
		// sequence 3 or while isAnimating, whether frozen or not.
		if (isFrozen() && animator.currentSequence == 2 || animator.currentSequence == 3 || isAnimating)
		{
			animator.update();
			bloodAnim.update();
		}
	}

	public final void checkEdges()
	{
		if (position.x < 0 && power > 0)
		{
			Enemy.reachedLeftEdge = true;
		}
		if (position.x > Display.width && power > 0)
		{
			Enemy.reachedRightEdge = true;
		}
	}

	public final void updatePhysics()
	{
		// Do not process physics if frozen
		if (isFrozen())
		{
			return;
		}

		// Default World Actor Logic (Walking/Scaling)
		if (drawScale.y < 2.f && animator.currentSequence == 0)
		{
			// Example: growthSpeed 0.3 raises scaleGrowth by 0.01 per frame, so with baseScale 1
			// drawScale.y passes 2 about 100 frames after starting at 1.
			drawScale.x = baseScale.x * scaleGrowth.x;
			drawScale.y = baseScale.y * scaleGrowth.y;

			scaleGrowth.x = scaleGrowth.x + growthSpeed / 30f;
			scaleGrowth.y = scaleGrowth.y + growthSpeed / 30f;

			position.x += velocity.x;
			position.y += velocity.y;

			// Calculate padding based on scale
			paddingX = (1.f - drawScale.x) * 100;
			paddingY = (1.f - drawScale.y) * 100;

			// At most every 5 seconds, play a random walking sound if no other one is playing
			if (MainMenuScreen.soundOn)
			{
				if (System.currentTimeMillis() - lastWalkSoundTime > 5000L)
				{
					// A clip plays only if no other walking clip is playing; otherwise
					// lastWalkSoundTime is kept and the check repeats next frame.
					int index = 1 + Dialog.randomInt(2);
					if (index == 1 && !AdPanel.isPlaying(Constants.SOUND_WALK_2) && !AdPanel.isPlaying(Constants.SOUND_WALK_3) && !AdPanel.isPlaying(Constants.SOUND_WALK_4))
					{
						AdPanel.play(Constants.SOUND_WALK_1);
						lastWalkSoundTime = System.currentTimeMillis();
					}
					else if (index == 2 && !AdPanel.isPlaying(Constants.SOUND_WALK_1) && !AdPanel.isPlaying(Constants.SOUND_WALK_3) && !AdPanel.isPlaying(Constants.SOUND_WALK_4))
					{
						AdPanel.play(Constants.SOUND_WALK_2);
						lastWalkSoundTime = System.currentTimeMillis();
					}
					else if (index == 3 && !AdPanel.isPlaying(Constants.SOUND_WALK_2) && !AdPanel.isPlaying(Constants.SOUND_WALK_1) && !AdPanel.isPlaying(Constants.SOUND_WALK_4))
					{
						AdPanel.play(Constants.SOUND_WALK_3);
						lastWalkSoundTime = System.currentTimeMillis();
					}
					else if (index == 4 && !AdPanel.isPlaying(Constants.SOUND_WALK_2) && !AdPanel.isPlaying(Constants.SOUND_WALK_3) && !AdPanel.isPlaying(Constants.SOUND_WALK_1))
					{
						AdPanel.play(Constants.SOUND_WALK_3);
						lastWalkSoundTime = System.currentTimeMillis();
					}
				}
			}
		}
		else if (drawScale.y >= 2.f && animator.currentSequence == 0)
		{
			// Full size ends the approach: movement stops, sequence 4 starts, and isFinished makes
			// onAnimationEnd return to sequence 4 after sequence 5.
			isFinished = true;
			stopAllSounds();
			animator.setSequence(4, false, 1);
			velocity.x = 0;
			velocity.y = 0;
		}

		// Attack on frame 2 of sequence 4, at most once every 1.5 seconds
		if (animator.currentSequence == 4 && animator.currentFrame == 2 && System.currentTimeMillis() - lastAttackTime > 1500L)
		{
			GamePlay.scratchVisible = true;
			GamePlay.scratchTime = System.currentTimeMillis();
			GamePlay.scratchFlip = Dialog.randomInt(2);
			// Set X position of the scratch based on enemy X position
			if (position.x > Display.width * .7f)
			{
				// Example: on a display 240 wide, an enemy at x 200 is past 168, so the scratch
				// goes to 180.
				GamePlay.scratchX = (int) (Display.width * .75f);
			}
			else if (position.x < Display.width * .3f)
			{
				GamePlay.scratchX = (int) (Display.width * .25f);
			}
			else
			{
				GamePlay.scratchX = (int) (Display.width * .5f);
			}
			lastAttackTime = System.currentTimeMillis();
			// With the gun shown, a strike costs half the damage and adds 0.5 heat, so damage 25
			// takes 12.5 health.
			if (GamePlay.armorActive)
			{
				World.heatLevel += 0.5f;
				World.health -= damage / 2;
				if (World.health <= 0)
					World.deathTime = System.currentTimeMillis();
			}
			else
			{

				World.health -= damage;
				if (World.health <= 0)
					World.deathTime = System.currentTimeMillis();
			}
			if (MainMenuScreen.soundOn && World.health > 0)
			{
				AdPanel.play(Constants.SOUND_ZOMBIE_ATTACK);
			}

		}
		// Advance the animation
		animator.update();
	}

}
