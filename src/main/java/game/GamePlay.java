/*
 * Runs the shooting screen as a state machine keyed on the static gameState. In state 1, update
 * loads assets and stats while render draws a progress bar; state 0 is live play; pause, win, lose
 * and the out-of-ammo prompt (STATE_OVER) each draw their own panel. Key and pointer handlers
 * mostly set static flags such as shootHeld, reloadRequested, switchWeaponPressed,
 * freezeRequested, pauseRequested and purchaseRequested, and the next update call acts on them.
 * Ammo lives in magazineAmmo for the gun in hand, primaryAmmo and secondaryAmmo as per-gun copies,
 * and a shared reserveAmmo read from Storage. The win and lose panels draw images that
 * initLevelCompleteScreen and initLevelFailedScreen assign, so those must run before those states
 * are rendered.
 */
package game;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.Image;
import game.com.renderedideas.platform.Log;
import game.com.renderedideas.platform.AnimationFrame;
import game.com.renderedideas.platform.SoundClip;
import game.com.renderedideas.platform.ObjectMap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

/**
 * Most state is static, so values outlive one GamePlay object and change only where the code
 * assigns them: the constructor, the loading branch of update, startNewGame and unload.
 */
public final class GamePlay extends GameScreen {

	/**
	 * Set by the constructor to the newest screen object; the loading branch writes loadProgress
	 * through it.
	 */
	public static GamePlay instance;
	World world;
	/**
	 * Drawn by drawBackground centred on the crosshair coordinates, and its size sets the clamping
	 * bounds for them in update.
	 */
	public static Image backgroundImage;
	/**
	 * Centre of the background image on screen rather than a pointer position: drag and shot drift
	 * move it, and update clamps it so the background keeps covering the display.
	 */
	public static float crosshairX;
	public static float crosshairY;
	private Image resultBackground;
	private int resultBackgroundX, resultBackgroundY;
	private Image pauseBackground;
	private int pauseBackgroundX, pauseBackgroundY;
	private Image levelFailedTitle;
	private int levelFailedTitleX, levelFailedTitleY;
	private Image levelCompleteTitle;
	private int levelCompleteTitleX, levelCompleteTitleY;
	private Image rewardPanel;
	private int rewardPanelX, rewardPanelY;
	private Image starEmpty, starFilled;
	private int star1X, star1Y, star2X, star2Y, star3X, star3Y;
	private Image restartButton;
	private Vector2 restartButtonPosition;
	private Image nextButton;
	private Vector2 nextButtonPosition;
	private Image quitButton;
	private Vector2 quitButtonPosition;
	private Image pauseButton;
	private Vector2 pauseButtonPosition;
	private Image pausedTitle;
	private int pausedTitleX, pausedTitleY;
	private Image resumeButton;
	private Vector2 resumeButtonPosition;
	private Image restartButtonPause;
	private Vector2 restartButtonPausePosition;
	private Image quitButtonPause;
	private Vector2 quitButtonPausePosition;
	private Image buyAmmoButton;
	private Vector2 buyAmmoButtonPosition;
	private Image reloadButton;
	private Vector2 reloadButtonPosition;
	private Image weaponSwitchButton;
	private Vector2 weaponSwitchButtonPosition;
	/**
	 * Centre point of the scratch overlay, set to the screen centre while loading.
	 */
	public static int scratchX;
	private static int scratchY;
	private Image[] scratchImages;
	private Image fireButton;
	private Vector2 fireButtonPosition;
	private Image zombieSign;
	private int signX, signY;
	private Image armorIcon;
	private int armorX, armorY;
	private Image freezeButton;
	private Vector2 freezeButtonPosition;
	private Image ammoIcon;
	private Vector2 ammoIconPosition;
	private Image healthBar;
	private Vector2 healthBarPosition;
	private Image heartIcon;
	private Vector2 heartIconPosition;
	private Image moneyIcon;
	private Vector2 moneyIconPosition;
	private Image skullIcon;
	private Vector2 skullIconPosition;
	private Image freezeIcon;
	private BitmapFont font;
	private int freezeIconX, freezeIconY;
	/**
	 * State 1 is loading and 0 is live play; other values are the Constants states. The
	 * constructor sets 1 so the first update call runs the loading branch.
	 */
	public static int gameState;
	/**
	 * Bullets outside the magazine: read from Storage on load and on restart, raised by 60 per
	 * purchase and drained by reload.
	 */
	public static int reserveAmmo;
	/**
	 * Rounds in the gun currently held; each shot takes one and reload refills it from
	 * reserveAmmo.
	 */
	private static int magazineAmmo;

	/**
	 * Per-gun copies of the magazine count, kept in step with magazineAmmo so a weapon switch
	 * restores the other gun's rounds.
	 */
	private static int secondaryAmmo;

	private static int primaryAmmo;
	/**
	 * The scratch overlay is drawn while scratchVisible is set and less than 1500 ms have passed
	 * since this time.
	 */
	public static long scratchTime;
	/**
	 * Zero draws the scratch image as is, any other value draws it mirrored.
	 */
	public static int scratchFlip;
	/**
	 * The freeze overlay shows for 5000 ms after this time while enemies are frozen; loading sets
	 * it 5000 ms in the past so nothing shows at start.
	 */
	private static long freezeOverlayStartTime;
	private Enemy currentEnemy;
	public static boolean upKeyPressed;
	public static boolean switchWeaponPressed;
	public static boolean leftKeyPressed;
	private static boolean shootHeld;
	public static boolean rightKeyPressed;
	public static boolean downKeyPressed;
	public static boolean reloadRequested;
	public static boolean newGameStarted;
	public static boolean scratchVisible;
	public static boolean isReloading;
	private static boolean rewardScreenActive;
	private static boolean statsScreenActive;
	public static boolean freezeActive;
	private static boolean pauseRequested;
	private static boolean confirmKeyPressed;
	/**
	 * Minimum gap between automatic shots, 1000 divided by the fire rate; a rate of 5 gives 200
	 * ms.
	 */
	private static long shotIntervalMs;
	private static long lastShotTime;
	public static int coins;
	public static int weaponIndex;
	private static int primaryMaxClip;
	private static float primaryDamage;
	private static float primaryFireRate;
	private static float primaryCritical;
	public static int secondaryWeaponIndex;
	private static int secondaryMaxClip;
	private static float secondaryDamage;
	private static float secondaryFireRate;
	private static float secondaryCritical;
	private static int currentMaxClip;
	public static float currentDamage;
	private static float currentFireRate;
	public static float currentCritical;
	public static float recoil;
	/**
	 * Shots fired and hits; their ratio becomes accuracy, which sets the star rating.
	 */
	private static float shotCount;
	public static float hitCount;
	/**
	 * Written only by updateStarRating; the win panel reads it to fill stars.
	 */
	private static float accuracy;
	public static boolean isPrimaryWeapon = true;
	public static boolean shotFired = false;
	public static boolean armorActive;
	private static boolean freezeAvailable;
	private boolean resourcesInitialized;
	/**
	 * Percent from 0 to 100 that the loading bar in render fills.
	 */
	public int loadProgress;
	private boolean purchaseRequested;
	private TipPanel loadingIndicator;
	public static int killCount;
	private boolean freezeRequested;
	/**
	 * Taken when the out-of-ammo prompt opens; the result and prompt screens ignore pointer input
	 * until confirmDelayMs has passed since it.
	 */
	public static long stateChangeTime = 0;
	private static long confirmDelayMs = 2000;
	public static boolean isDragging;
	/**
	 * touchStart is the last pointer position of a drag, touchDelta the step since that event, and
	 * totalDrag the sum of steps since the last update reset it.
	 */
	private Vector2 touchStart;
	private Vector2 touchDelta;
	private Vector2 totalDrag;
	private Vector2 cameraPosition;
	/**
	 * totalDrag as a percent of screen size; 40 px on a 400 px wide display gives 10.
	 */
	private int dragPercentX;
	private int dragPercentY;
	/**
	 * Cleared when the player declines or cannot afford ammo, so the out-of-ammo prompt does not
	 * reopen during the rest of this round.
	 */
	private boolean canContinue = true;
	/**
	 * Number of dots drawn after the reload text; drawHud advances it once per frame.
	 */
	private int reloadDotCount = 0;
	private String reloadText = "RELOADING";

	public GamePlay() {
		screenId = Constants.STATE_GAME;
		instance = this;

		// Resetting the accuracy counters and the held gun here means each new screen starts its
		// star rating from zero with the primary weapon.
		shotCount = 0;
		hitCount = 0;
		isPrimaryWeapon = true;

		// State 1 makes the first update call run the loading branch.
		gameState = 1;
		// The tip panel shown during loading sits at 5 % across and 35 % down the screen.
		loadingIndicator = new TipPanel(new BitmapFont("Font/fonts"), (int) (Display.width * 0.05),
				(int) (Display.height * 0.35));
	}

	/**
	 * Copies button images from GameAssets and places them at fractions of the screen. It takes
	 * whatever references GameAssets holds at call time, so the resume path reloads the button
	 * assets before calling it.
	 */
	private void initLayout() {
		final float screenWidth = Display.width;
		final float screenHeight = Display.height;
		fireButton = GameAssets.fireButton;
		// On a 480 x 320 display the fire button is centred at (336, 288).
		fireButtonPosition = new Vector2(screenWidth * 0.7f, screenHeight * 0.9f);
		pauseButton = GameAssets.pauseButton;
		pauseButtonPosition = new Vector2(screenWidth * 0.95f, screenHeight * 0.06f);
		reloadButton = GameAssets.reloadButton;
		reloadButtonPosition = new Vector2(screenWidth * 0.93f, screenHeight * 0.65f);
		weaponSwitchButton = GameAssets.weaponSwitchButton;
		weaponSwitchButtonPosition = new Vector2(screenWidth * 0.80f, screenHeight * 0.65f);
		freezeButton = GameAssets.freezeButtonImage;
		freezeButtonPosition = new Vector2(screenWidth * 0.80f, screenHeight * 0.50f);
		backgroundImage = GameAssets.backgroundImage;
	}

	/**
	 * Drops this screen's references to the gameplay buttons and the background; pauseGame calls
	 * it, and resume restores them by reloading assets and calling initLayout.
	 */
	public final void releaseImages() {
		fireButton = null;
		pauseButton = null;
		reloadButton = null;
		weaponSwitchButton = null;
		backgroundImage = null;
	}

	/**
	 * Advances one frame; the loading and play branches are chosen by gameState, then pause and
	 * out-of-ammo requests are handled, and the cursor updates in every state.
	 */
	public final void update() {

		if (gameState == 1) {

			// Dialog.init runs once per GamePlay object, even if loading is entered again.
			if (!resourcesInitialized) {
				Dialog.init();
				resourcesInitialized = true;
			}

			// Fresh drag vectors for each load; the camera starts at the screen centre.
			touchStart = new Vector2();
			touchDelta = new Vector2();
			totalDrag = new Vector2();
			cameraPosition = new Vector2((Display.width / 2), (Display.height / 2));

			// The saved balance is a string; a balance under 10 is raised to 10 and saved, which
			// is the price purchaseAmmo charges.
			coins = Integer.parseInt(Storage.getMoney());
			if ((coins) < 10) {
				coins = 10;
				Storage.setMoney(10);
			}

			Display.refresh();

			// An exception anywhere in this block skips the remaining asset loads, is printed, and
			// loading continues with the steps after the catch.
			try {

				GameAssets.hudFont = new BitmapFont("Font/fontsLarge");

				GameAssets.scratchImage = new Image("scratch/scratch.png");

				GameAssets.scratchImages = new Image[1];
				GameAssets.scratchImages[0] = GameAssets.scratchImage;
				instance.loadProgress = 2;
				GameAssets.loadGameplayButtons();
				instance.loadProgress = 6;
				GameAssets.zombieSignImage = new Image("gamePlayView/zombie-sign.png");
				GameAssets.armorImage = new Image("gamePlayView/armor.png");
				GameAssets.freezeButtonImage = new Image("gunSelectAndShopView/freeze.png");
				GameAssets.freezeIconImage = new Image("freeze.png");
				GameAssets.ammoImage = new Image("gamePlayView/ammo.png");
				GameAssets.healthBarImage = new Image("gamePlayView/healthBar.png");
				GameAssets.heartImage = new Image("gamePlayView/heart.png");
				GameAssets.moneyImage = new Image("gamePlayView/moneyIcon.png");
				GameAssets.skullImage = new Image("gamePlayView/skullIcon.png");
				instance.loadProgress = 8;

				GameAssets.pistolIdle = AnimationFrame.load("Guns/pistol/pistol/gun");
				GameAssets.m4a1Idle = AnimationFrame.load("Guns/m4a1/m4a1/gun");
				instance.loadProgress = 9;
				GameAssets.pistolReload = AnimationFrame.load("Guns/pistol/pistolReload/gun_reload");
				GameAssets.m4a1Reload = AnimationFrame.load("Guns/m4a1/m4a1Reload/gun_reload");
				instance.loadProgress = 10;
				GameAssets.pistolFire = AnimationFrame.load("Guns/pistol/pistolFire/fire");
				GameAssets.m4a1Fire = AnimationFrame.load("Guns/m4a1/m4a1Fire/fire");
				instance.loadProgress = 11;
				GameAssets.pistolRecoil = AnimationFrame.load("Guns/pistol/recoil/recoil");
				GameAssets.m4a1Recoil = AnimationFrame.load("Guns/m4a1/recoil/recoil");
				instance.loadProgress = 12;

				instance.loadProgress = 13;

				GameAssets.loadStageBackground();
				instance.loadProgress = 16;

				instance.loadProgress = 16;

				GameAssets.bloodFrames = AnimationFrame.load("zombie/blood/blood");

				instance.loadProgress = 17;

				GameAssets.shadowFrames = AnimationFrame.load("zombie/shadow");
				instance.loadProgress = 18;
				// The switch loads only the zombie set for stage 1 or stage 2; any other value
				// loads neither.
				GameAssets.currentStage = Dialog.randomInt(2) + 1;
				switch (GameAssets.currentStage) {
				case 1:
					GameAssets.fatZombieWalk = AnimationFrame.load("zombie/fatZombie/walk/walk");
					GameAssets.fatZombieHit = AnimationFrame.load("zombie/fatZombie/hit/hit");
					GameAssets.fatZombieAttack = AnimationFrame.load("zombie/fatZombie/attack/attack");
					GameAssets.fatZombieFallToFace = AnimationFrame.load("zombie/fatZombie/fall_to_face/fall_to_face");
					GameAssets.fatZombieFallBack = AnimationFrame.load("zombie/fatZombie/fall_back/fallback");
					GameAssets.fatZombieIdle = AnimationFrame.load("zombie/fatZombie/ideal/ideal");
					instance.loadProgress = 19;
					break;

				case 2:
					instance.loadProgress = 20;
					GameAssets.girlZombieWalk = AnimationFrame.load("zombie/girlZombie/walk/walk");
					GameAssets.girlZombieHit = AnimationFrame.load("zombie/girlZombie/hit/hit");
					GameAssets.girlZombieAttack = AnimationFrame.load("zombie/girlZombie/attack/attack");
					GameAssets.girlZombieFallToFace = AnimationFrame.load("zombie/girlZombie/fallToFace/fallToFace");
					GameAssets.girlZombieFallBack = AnimationFrame.load("zombie/girlZombie/fallBack/fallBack");
					GameAssets.girlZombieIdle = AnimationFrame.load("zombie/girlZombie/idle/idle");
					break;
				}
				instance.loadProgress = 21;
				GameAssets.crosshairFrames = AnimationFrame.load("CrossHair/cross-hair");
				instance.loadProgress = 29;
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadProgress = 33;

			// The reserve comes from the saved bullet count, stored as a string.
			reserveAmmo = Integer.parseInt(Storage.getBullets());

			loadProgress = 39;

			Dialog.sleep(1000);
			loadProgress = 45;
			crosshairX = Display.width / 2;
			crosshairY = Display.height / 2;

			loadProgress = 49;
			world = new World();

			loadProgress = 54;
			Dialog.sleep(1000);
			font = GameAssets.hudFont;

			Log.print(".......loading 10....");

			loadProgress = 59;

			// Weapon stats come from parallel Constants arrays indexed by gun. A negative
			// secondaryWeaponIndex means there is no second gun, and the secondary fields then
			// keep whatever they held before.
			primaryMaxClip = Constants.gunCapacities[weaponIndex];
			primaryFireRate = Constants.gunFireRates[weaponIndex];
			primaryDamage = Constants.gunDamages[weaponIndex];
			primaryCritical = Constants.gunCriticals[weaponIndex];
			if (secondaryWeaponIndex >= 0) {
				secondaryMaxClip = Constants.gunCapacities[secondaryWeaponIndex];
				secondaryFireRate = Constants.gunFireRates[secondaryWeaponIndex];
				secondaryDamage = Constants.gunDamages[secondaryWeaponIndex];
				secondaryCritical = Constants.gunCriticals[secondaryWeaponIndex];
			}
			// The round starts with the primary gun's stats in the current slots.
			currentMaxClip = primaryMaxClip;
			currentFireRate = primaryFireRate;
			currentDamage = primaryDamage;
			currentCritical = primaryCritical;
			recoil = 0.0f;

			// Derived from the current fire rate; the weapon switch recomputes it the same way.
			shotIntervalMs = (long) (1000.0f / currentFireRate);

			// Both guns start with full magazines.
			magazineAmmo = currentMaxClip;
			primaryAmmo = primaryMaxClip;
			secondaryAmmo = secondaryMaxClip;

			// Decides whether the freeze button is drawn.
			freezeAvailable = Storage.hasFreeze();

			loadProgress = 65;
			Dialog.sleep(100);
			pauseBackgroundX = Display.width / 2;
			pauseBackgroundY = Display.height / 2;

			loadProgress = 70;
			initLayout();

			Dialog.sleep(100);
			loadProgress = 80;

			scratchX = Display.width / 2;
			scratchY = Display.height / 2;
			scratchImages = GameAssets.scratchImages;

			loadProgress = 85;
			Dialog.sleep(100);
			// A new sound map is built for each load; unload releases every clip in it and
			// discards it.
			AdPanel.sounds = new ObjectMap();
			try {

				// If any sound fails to register, the exception is printed and the remaining
				// sounds in this block are skipped.
				AdPanel.addSound(Constants.SOUND_FIRE, 100, "audio/fire/machinegun_onebullet.wav", 1);
				AdPanel.addSound(Constants.SOUND_ZOMBIE_ATTACK, 100, "audio/zombie_attack_2.wav", 1);
				AdPanel.addSound(Constants.SOUND_DEFEAT, 100, "audio/levelSounds/defeatSound.wav", 1);
				AdPanel.addSound(Constants.SOUND_WIN, 100, "audio/levelSounds/game_win [1].wav", 1);

				Log.print("Sound loaded");

			} catch (Exception e) {
				e.printStackTrace();
			}

			loadProgress = 92;

			zombieSign = GameAssets.zombieSignImage;
			signX = (int) (Display.width * 0.9);
			signY = (int) (Display.height * 0.5);

			armorIcon = GameAssets.armorImage;
			armorX = (int) (Display.width * 0.44);
			armorY = (int) (Display.height * 0.06);

			ammoIcon = GameAssets.ammoImage;
			ammoIconPosition = new Vector2(Display.width * 0.51f, Display.height * 0.05f);

			healthBar = GameAssets.healthBarImage;
			healthBarPosition = new Vector2(Display.width * 0.25f, Display.height * 0.05f);

			heartIcon = GameAssets.heartImage;
			heartIconPosition = new Vector2(Display.width * 0.05f, Display.height * 0.05f);

			moneyIcon = GameAssets.moneyImage;
			moneyIconPosition = new Vector2(Display.width * 0.05f, Display.height * 0.15f);

			skullIcon = GameAssets.skullImage;
			skullIconPosition = new Vector2(Display.width * 0.76f, Display.height * 0.055f);

			skullIconPosition = new Vector2(Display.width * 0.9f, Display.height * 0.055f);

			freezeIcon = GameAssets.freezeIconImage;
			freezeIconX = Display.width / 2;
			freezeIconY = Display.height / 2;
			loadProgress = 100;
			// Placing the start 5000 ms in the past means the freeze overlay time window has
			// already expired when play begins.
			freezeOverlayStartTime = System.currentTimeMillis() - 5000;

			Dialog.sleep(100);

			// The loading view is hidden before play starts; the next update call runs the play
			// branch.
			Dialog.hideLoading();

			gameState = 0;

		} else if (gameState == 0) {
			// The camera accumulates the drag gathered since the last frame; totalDrag is reset
			// further down.
			cameraPosition.x = cameraPosition.x + totalDrag.x;
			cameraPosition.y = cameraPosition.y + totalDrag.y;

			// With no rounds left anywhere, the out-of-ammo prompt opens, unless the player has
			// already declined it this round.
			if (reserveAmmo <= 0 && magazineAmmo <= 0 && canContinue) {
				gameState = Constants.STATE_OVER;

				stateChangeTime = System.currentTimeMillis();

			}

			// A held pause key calls pauseGame from here each frame; pauseGame switches to the
			// pause state, so the play branch does not run on the next frame.
			if (pauseRequested) {
				try {

					pauseGame();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			world.update();

			// Reload if magazine empty
			if (magazineAmmo <= 0) {

				reload();
			}
			// Auto-fire if held
			if (shootHeld && System.currentTimeMillis() - lastShotTime > shotIntervalMs && World.health > 0) {
				// The shot time is stamped before the ammo and reload checks, so an attempt that
				// fires nothing still makes the next attempt wait a full interval.
				lastShotTime = System.currentTimeMillis();
				if (gameState != Constants.STATE_LOSE && gameState != Constants.STATE_WIN) {
					if (magazineAmmo > 0 && !isReloading) {

						// Recoil kicks the player view up by 4 % of the screen height and sideways
						// by 4 % minus a random amount; on a 320 px high display that is 12.8 px
						// up.
						World.player.position.y -= Display.height * 0.04f;
						World.player.position.x -= Display.height * 0.04f
								- Dialog.randomInt((int) (Display.height * 0.04f * 2));

						float prevX = crosshairX;
						float prevY = crosshairY;
						// The crosshair drifts right by 1 % of the height with a random vertical
						// offset, and the world is scrolled by the opposite of the move so enemies
						// stay aligned with the background.
						float desiredX = crosshairX + Display.height * 0.01f;
						float desiredY = crosshairY + (Display.height * 0.01f
								- Dialog.randomInt((int) (Display.height * 0.01f * 2)));

						crosshairX = desiredX;
						crosshairY = desiredY;
						World.scrollWorld(prevX - crosshairX, prevY - crosshairY);
						shotFired = true;
						// The hit is placed where Camera last recorded the aim.
						int shotX = (int) Camera.lastX;
						int shotY = (int) Camera.lastY;
						World.shotsFired++;
						magazineAmmo--;
						shotCount++;

						// The per-gun copy loses the same round as magazineAmmo, so switching back
						// restores the right count.
						if (isPrimaryWeapon)
							primaryAmmo--;
						else
							secondaryAmmo--;

						world.spawnHit(shotX, shotY);
						if (MainMenuScreen.soundOn)
							AdPanel.play(Constants.SOUND_FIRE);

					}

				}
			}

			// Request reload if pressed
			if (reloadRequested && World.health > 0) {

				reload();
			}

			// Weapon switching (if a secondary weapon is available)
			if (secondaryWeaponIndex >= 0 && switchWeaponPressed && World.health > 0) {
				// A switch cancels any reload in progress, and the flag is cleared so one press
				// switches once.
				isPrimaryWeapon = !isPrimaryWeapon;
				isReloading = false;
				switchWeaponPressed = false;
				// Set current weapon stats

				if (isPrimaryWeapon) {
					currentFireRate = primaryFireRate;
					currentDamage = primaryDamage;
					currentMaxClip = primaryMaxClip;
					// The magazine takes the count saved for the gun now in hand.
					magazineAmmo = primaryAmmo;
					currentCritical = primaryCritical;
					recoil = 0.0f;
				} else {
					currentFireRate = secondaryFireRate;
					currentDamage = secondaryDamage;
					currentMaxClip = secondaryMaxClip;
					magazineAmmo = secondaryAmmo;
					currentCritical = secondaryCritical;
					recoil = 0.0f;
				}
				shotIntervalMs = (long) (1000.0f / currentFireRate);
			}

			// Trigger freeze
			if (freezeRequested && !Enemy.isFrozen()) {
				// One freeze is taken from Storage; when none remain, the button is hidden for the
				// rest of the round.
				if (Storage.hasFreeze()) {
					freezeActive = true;

					Storage.useFreeze();

					if (Storage.getFreeze() <= 0) {
						freezeAvailable = false;
					}
					// Both times start together: Enemy uses one to time the freeze, and render
					// uses the other to show the overlay.
					Enemy.freezeStartTime = System.currentTimeMillis();
					freezeOverlayStartTime = System.currentTimeMillis();
				}
			}
			// a freeze asked for while one is running is dropped, not kept for later
			freezeRequested = false;

			// Update crosshair position on gameplay screen
			if (gameState == 0) {
				// The shifts scale the drag percent by the background size for the crosshair and
				// the screen size for the camera. With dragPercentX 10, a 800 px background and a
				// 480 px display, shiftX = 10 * 0.1 * 800 / 100 = 8 and camShiftX = 10 * 0.30 *
				// 480 / 100 = 14.
				float prevX = crosshairX;
				float prevY = crosshairY;
				int shiftX = (int) (dragPercentX * 0.1f * backgroundImage.getWidth() / 100);
				int shiftY = (int) (dragPercentY * 0.1f * backgroundImage.getHeight() / 100);
				int camShiftX = (int) (dragPercentX * 0.30f * Display.width / 100);
				int camShiftY = (int) (dragPercentY * 0.30f * Display.height / 100);

				// dragPercentX and dragPercentY change only on pointer drags, so a finger held
				// still keeps shifting by the last amount each frame while dragging.
				if (isDragging) {
					crosshairX -= shiftX;
					crosshairY -= shiftY;
					Camera.dragDeltaX = camShiftX;
					Camera.dragDeltaY = camShiftY;
				}

				// Restrict crosshair within background bounds
				if (crosshairX - backgroundImage.getWidth() / 2 > 0) {
					crosshairX = backgroundImage.getWidth() / 2;
				} else if (crosshairX + backgroundImage.getWidth() / 2 < Display.width) {
					crosshairX = Display.width - backgroundImage.getWidth() / 2;
				}
				if (crosshairY - backgroundImage.getHeight() / 2 > 0) {
					crosshairY = backgroundImage.getHeight() / 2;
				} else if (crosshairY + backgroundImage.getHeight() / 2 < Display.height) {
					crosshairY = Display.height - backgroundImage.getHeight() / 2;
				}
				// The world scrolls by the total movement this frame, including the clamp, so
				// enemies follow the background.
				World.scrollWorld(prevX - crosshairX, prevY - crosshairY);
				// Drag events add to totalDrag; clearing it here means each frame uses only the
				// drag since the last frame.
				totalDrag.x = 0;
				totalDrag.y = 0;
			}
		}
		// Purchases run here rather than in the pointer handler; clearing the flag first means one
		// request causes at most one purchase.
		if (gameState == Constants.STATE_PAUSE) {
			if (purchaseRequested) {
				Log.print("purchase Ammo update");
				purchaseRequested = false;
				purchaseAmmo();
			}
		} else if (gameState == Constants.STATE_OVER) {
			if (purchaseRequested) {
				Log.print("purchase Ammo update");
				purchaseRequested = false;
				purchaseAmmo();
				// After the prompt's purchase step, play resumes whether or not bullets were
				// bought; a decline or a shortage has already cleared canContinue, so the prompt
				// does not reopen.
				gameState = 0;

			}

			// Once the delay has passed, the pause key declines the offer and the confirm key
			// accepts it.
			if (System.currentTimeMillis() - stateChangeTime > confirmDelayMs) {
				if (pauseRequested) {
					gameState = 0;
					canContinue = false;

				}
				if (confirmKeyPressed) {
					purchaseRequested = true;

				}
			}
		}

		// The cursor is updated every frame, whatever the state.
		InputHandler.updateCursor();
	}

	/**
	 * Draws the current state; the win, lose and pause panels depend on images assigned by
	 * initLevelCompleteScreen, initLevelFailedScreen and pauseGame.
	 */
	public final void render(Graphics graphics) {
		if (gameState == 1) {

			// Loading view: a red fill, the tip panel, a black track 60 % of the screen wide, and
			// a white fill in proportion to loadProgress, so 45 on a 480 px display gives 480 *
			// 0.6 * 45 / 100 = 129 px.
			Image.fillRect(graphics, 0, 0, Display.width, Display.height, 173, 17, 17);
			loadingIndicator.paint(graphics);
			Image.fillRect(graphics, (int) (Display.width * 0.2f), (int) (Display.height * 0.8f),
					(int) (Display.width * 0.6f), (int) (Display.height * 0.01), 0, 0, 0);
			Image.fillRect(graphics, (int) (Display.width * 0.2f), (int) (Display.height * 0.8f),
					(int) (Display.width * 0.6f * loadProgress / 100), (int) (Display.height * 0.01), 255, 255, 255);
		} else if (gameState == 0) {
			// Draw game world
			World.render(graphics);

			// Armor icon

			if (armorActive) {
				Image.draw(graphics, armorIcon, armorX - armorIcon.getWidth() / 2,
						armorY - armorIcon.getHeight() / 2);
			}

			// Freeze button and count
			try {

				if (freezeAvailable) {
					// If the freeze image is missing, a text label takes its place.
					if (freezeButton != null) {
						Image.draw(graphics, freezeButton, (int) freezeButtonPosition.x - freezeButton.getWidth() / 2,
								(int) freezeButtonPosition.y - freezeButton.getHeight() / 2);
						font.drawString(new StringBuffer().append("X").append(Storage.getFreeze()).toString(), graphics,
								(int) freezeButtonPosition.x + 15, (int) freezeButtonPosition.y - 5);

					} else {
						font.drawString("FREEZE X " + Storage.getFreeze(), graphics,
								(int) freezeButtonPosition.x - 15, (int) freezeButtonPosition.y - 5);
					}
				}

				// Show freeze overlay
				if (Enemy.isFrozen() && System.currentTimeMillis() - freezeOverlayStartTime < 5000) {
					Image.draw(graphics, freezeIcon, freezeIconX - freezeIcon.getWidth() / 2,
							freezeIconY - freezeIcon.getHeight() / 2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Scratch display
			if (scratchVisible && System.currentTimeMillis() - scratchTime < 1500) {
				if (scratchFlip == 0) {
					Image.draw(graphics, scratchImages[0], scratchX - scratchImages[0].getWidth() / 2,
							scratchY - scratchImages[0].getHeight() / 2, false);

				} else {
					Image.draw(graphics, scratchImages[0], scratchX - scratchImages[0].getWidth() / 2,
							scratchY - scratchImages[0].getHeight() / 2, true);
				}
			}

			// Draw HUD
			drawHud(graphics);
			// Zombie sign display
			if (Enemy.reachedLeftEdge) {
				// The left sign is drawn mirrored at the left edge; each edge flag is cleared
				// after drawing, so the sign shows only on frames where Enemy sets it again.
				Image.draw(graphics, zombieSign, 5, signY - zombieSign.getHeight() / 2, true);

				Enemy.reachedLeftEdge = false;
			}
			if (Enemy.reachedRightEdge) {
				Image.draw(graphics, zombieSign, signX - zombieSign.getWidth() / 2,
						signY - zombieSign.getHeight() / 2);

				Enemy.reachedRightEdge = false;
			}

		} else if (gameState == Constants.STATE_WIN) {
			// Drawing the win panel turns on rewardScreenActive, which lets pointerPressed handle
			// its restart, quit and next buttons.
			rewardScreenActive = true;

			Image.draw(graphics, resultBackground, resultBackgroundX - resultBackground.getWidth() / 2,
					resultBackgroundY - resultBackground.getHeight() / 2);

			Image.draw(graphics, levelCompleteTitle, levelCompleteTitleX - levelCompleteTitle.getWidth() / 2,
					levelCompleteTitleY - levelCompleteTitle.getHeight() / 2);

			Image.draw(graphics, rewardPanel, rewardPanelX - rewardPanel.getWidth() / 2,
					rewardPanelY - rewardPanel.getHeight() / 2);

			// Star rating display
			if (accuracy > 0.2) {
				Image.draw(graphics, starFilled, star1X - starEmpty.getWidth() / 2,
						star1Y - starEmpty.getHeight() / 2);
			} else {
				Image.draw(graphics, starEmpty, star1X - starEmpty.getWidth() / 2,
						star1Y - starEmpty.getHeight() / 2);
			}
			if (accuracy > 0.5) {
				Image.draw(graphics, starFilled, star2X - starEmpty.getWidth() / 2,
						star2Y - starEmpty.getHeight() / 2);
			} else {
				Image.draw(graphics, starEmpty, star2X - starEmpty.getWidth() / 2,
						star2Y - starEmpty.getHeight() / 2);
			}
			if (accuracy > 0.8) {
				Image.draw(graphics, starFilled, star3X - starEmpty.getWidth() / 2,
						star3Y - starEmpty.getHeight() / 2);
			} else {
				Image.draw(graphics, starEmpty, star3X - starEmpty.getWidth() / 2,
						star3Y - starEmpty.getHeight() / 2);
			}

			// The total reward line is centred horizontally at 63 % of the screen height.
			font.drawString("TOTAL REWARD \t" + World.totalReward + "$", graphics,
					(Display.width / 2
							- font.stringWidth("Total Reward \t" + World.totalReward + "$") / 2),
					(int) (Display.height * 0.63));

			Image.draw(graphics, restartButton, (int) restartButtonPosition.x - restartButton.getWidth() / 2,
					(int) restartButtonPosition.y - restartButton.getHeight() / 2);

			Image.draw(graphics, nextButton, (int) nextButtonPosition.x - nextButton.getWidth() / 2,
					(int) nextButtonPosition.y - nextButton.getHeight() / 2);

			Image.draw(graphics, quitButton, (int) quitButtonPosition.x - quitButton.getWidth() / 2,
					(int) quitButtonPosition.y - quitButton.getHeight() / 2);
			InputHandler.drawCursor(graphics);
		} else if (gameState == Constants.STATE_LOSE) {
			// Drawing the lose panel turns on statsScreenActive, which lets pointerPressed handle
			// its restart and quit buttons.
			statsScreenActive = true;

			Image.draw(graphics, resultBackground, resultBackgroundX - resultBackground.getWidth() / 2,
					resultBackgroundY - resultBackground.getHeight() / 2);

			Image.draw(graphics, levelFailedTitle, levelFailedTitleX - levelFailedTitle.getWidth() / 2,
					levelFailedTitleY - levelFailedTitle.getHeight() / 2);

			font.drawString("ZOMBIE KILLED \t" + World.killCount, graphics,
					(Display.width / 2
							- font.stringWidth("Zombie Killed \t" + World.killCount) / 2),
					(int) (Display.height * 0.4));

			font.drawString("HEAD SHOT \t" + World.specialKillCount, graphics,
					(Display.width / 2 - font.stringWidth("Head Shot \t" + World.specialKillCount) / 2),
					(int) (Display.height * 0.5));

			font.drawString("TOTAL REWARDs \t" + World.totalReward + "$", graphics,
					(Display.width / 2
							- font.stringWidth("Total Reward \t" + World.totalReward + "$") / 2),
					(int) (Display.height * 0.6));

			Image.draw(graphics, restartButton,
					(int) restartButtonPosition.x - restartButton.getWidth() / 2,
					(int) restartButtonPosition.y - restartButton.getHeight() / 2);

			Image.draw(graphics, quitButton,
					(int) quitButtonPosition.x - quitButton.getWidth() / 2,
					(int) quitButtonPosition.y - quitButton.getHeight() / 2);

			InputHandler.drawCursor(graphics);

		} else if (gameState == Constants.STATE_PAUSE) {
			Image.draw(graphics, pauseBackground, pauseBackgroundX - pauseBackground.getWidth() / 2,
					pauseBackgroundY - pauseBackground.getHeight() / 2);
			Image.draw(graphics, pausedTitle, pausedTitleX - pausedTitle.getWidth() / 2,
					pausedTitleY - pausedTitle.getHeight() / 2);
			Image.draw(graphics, resumeButton,
					(int) resumeButtonPosition.x - resumeButton.getWidth() / 2,
					(int) resumeButtonPosition.y - resumeButton.getHeight() / 2);
			Image.draw(graphics, restartButtonPause,
					(int) restartButtonPausePosition.x - restartButtonPause.getWidth() / 2,
					(int) restartButtonPausePosition.y - restartButtonPause.getHeight() / 2);
			Image.draw(graphics, quitButtonPause,
					(int) quitButtonPausePosition.x - quitButtonPause.getWidth() / 2,
					(int) quitButtonPausePosition.y - quitButtonPause.getHeight() / 2);
			// The current level number is shown under the pause menu.
			font.drawString("LEVEL: " + GameState.currentLevel, graphics,
					(int) (Display.width * 0.5f) - font.stringWidth("LEVEL: " + GameState.currentLevel) / 2,
					(int) (Display.height * 0.9f));
			Image.draw(graphics, buyAmmoButton,
					(int) buyAmmoButtonPosition.x - buyAmmoButton.getWidth() / 2,
					(int) buyAmmoButtonPosition.y - buyAmmoButton.getHeight() / 2);
			InputHandler.drawCursor(graphics);

		} else if (gameState == Constants.STATE_OVER) {
			// The out-of-ammo prompt draws YES at 20 % and NO at 80 % across the screen, inside
			// the tap zones that pointerPressed checks.
			Image.fillRect(graphics, 0, 0, Display.width, Display.height, 20, 110, 255);
			font.drawString("BUY 60 AMMO FOR 10 COINS?", graphics,
					(Display.width / 2 - font.stringWidth("BUY 60 AMMO FOR 10 COINS ?") / 2),
					Display.height / 2);
			font.drawString("YES", graphics, (int) (Display.width * 0.2f),
					(int) (Display.height * 0.85f));
			font.drawString("NO", graphics, (int) (Display.width * 0.8f),
					(int) (Display.height * 0.85f));

		}
	}

	/**
	 * Draws health, money, ammo and kill counters, the reload and buy-ammo messages, the health
	 * bar and, on touch devices, the on-screen buttons.
	 */
	private void drawHud(final Graphics graphics) {

		Image.draw(graphics, heartIcon, (int) (heartIconPosition.x - heartIcon.getWidth() / 2),
				(int) (heartIconPosition.y - heartIcon.getHeight() / 2));

		Image.draw(graphics, moneyIcon, (int) (moneyIconPosition.x - moneyIcon.getWidth() / 2),
				(int) (moneyIconPosition.y - moneyIcon.getHeight() / 2));

		Image.draw(graphics, ammoIcon, (int) (ammoIconPosition.x - ammoIcon.getWidth() / 2),
				(int) (ammoIconPosition.y - ammoIcon.getHeight() / 2));
		// Ammo is shown as magazine count over reserve count.
		font.drawString(magazineAmmo + "/" + reserveAmmo + "", graphics,
				(int) ((ammoIconPosition.x + ammoIcon.getWidth() * 0.70f)),
				(int) ammoIconPosition.y - (font.getHeight() / 2));
		// RELOAD MESSAGE
		if (isReloading == true) {

			// The dot count climbs by one each frame and the text resets once it passes 3, so
			// frames show 0, 1, 2, 3 dots and then start again at 0; the text is placed by the
			// width of RELOADING alone, so the dots grow to the right without moving it.
			reloadText = "RELOADING";
			for (int i = 0; i < reloadDotCount; i++) {
				reloadText = reloadText + ".";
				Log.print(reloadText);

			}
			if (reloadDotCount > 3) {
				reloadDotCount = 0;
				reloadText = "RELOADING";
			}

			font.drawString(reloadText, graphics,
					(int) (Display.width * 0.5f) - font.stringWidth("RELOADING") / 2,
					(int) (Display.height * 0.5));

			reloadDotCount++;
		}
		// BUY AMMO MESSAGE
		if (reserveAmmo <= 0) {
			font.drawString("BUY MORE AMMO!!!", graphics,
					(int) (Display.width * 0.5f) - font.stringWidth("BUY MORE AMMO") / 2,
					(int) (Display.height * 0.4));

		}
		// WRITE COINS THERE
		font.drawString("" + coins + "", graphics, (int) ((int) moneyIconPosition.x
				+ (moneyIcon.getWidth()) * 0.6f), (int) moneyIconPosition.y - font.getHeight() / 2);

		// SKULL IMAGE AND KILL COUNT
		Image.draw(graphics, skullIcon, (int) (skullIconPosition.x - skullIcon.getWidth() / 2),
				(int) (skullIconPosition.y - skullIcon.getHeight() / 2));

		font.drawString(killCount + "", graphics,
				(int) (skullIconPosition.x + skullIcon.getWidth()
						- font.stringWidth(killCount + "") / 2),
				(int) (skullIconPosition.y - font.getHeight() / 2));

		// DRAW HEALTH BAR
		Image.drawBar(graphics, (int) (healthBarPosition.x - healthBar.getWidth() / 2),
				(int) (healthBarPosition.y - healthBar.getHeight() / 2),
				(int) (healthBar.getWidth() * (World.health / 100)), (int) (healthBar.getHeight()), "FF0000");
		Image.draw(graphics, healthBar, (int) (healthBarPosition.x - healthBar.getWidth() / 2),
				(int) (healthBarPosition.y - healthBar.getHeight() / 2));

		// Touch buttons are drawn only on touch devices; reload and fire are hidden once health
		// reaches 0, and the switch button only appears when a second gun exists.
		if (GameMIDlet.instance.isTouchSupported()) {
			// Draw pause button
			Image.draw(graphics, pauseButton, (int) (pauseButtonPosition.x - pauseButton.getWidth() / 2),
					(int) (pauseButtonPosition.y - pauseButton.getHeight() / 2));
			// TOUCH SUPPORT

			if (World.health > 0) {
				// Draw reload button
				Image.draw(graphics, reloadButton, (int) reloadButtonPosition.x - reloadButton.getWidth() / 2,
						(int) (reloadButtonPosition.y - reloadButton.getHeight() / 2));

				// Draw fire button
				Image.draw(graphics, fireButton, (int) (fireButtonPosition.x - fireButton.getWidth() / 2),
						(int) fireButtonPosition.y - fireButton.getHeight() / 2);

				// Draw weapon switch button if available
				if (secondaryWeaponIndex >= 0) {
					Image.draw(graphics, weaponSwitchButton, (int) weaponSwitchButtonPosition.x - weaponSwitchButton.getWidth() / 2,
							(int) (weaponSwitchButtonPosition.y - weaponSwitchButton.getHeight() / 2));
				}

			}

		}
	}

	/**
	 * Outside play, keys also move the shared cursor, and codes 108 and 103 act as a tap at the
	 * cursor. Then each code sets one flag: 105 or 114 up, 106 weapon switch, 107 or 116 left,
	 * 108, 103 or 112 shoot, 109 or 117 right, 110 or 104 reload, 111 or 115 down, 113 freeze, 102
	 * pause, 101 confirm.
	 */
	public final void keyPressed(int keyCode) {
		if (gameState != 0) {
			InputHandler.onKeyPressed(keyCode);
			if (keyCode == 108 || keyCode == 103) {
				pointerPressed((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
			}
		}
		if (keyCode == 105 || keyCode == 114) {
			upKeyPressed = true;
			return;
		}
		if (keyCode == 106) {
			switchWeaponPressed = true;
			return;
		}
		if (keyCode != 107 && keyCode != 116) {
			if (keyCode != 108 && keyCode != 103 && keyCode != 112) {
				if (keyCode != 109 && keyCode != 117) {
					if (keyCode != 110 && keyCode != 104) {
						if (keyCode != 111 && keyCode != 115) {
							if (keyCode == 113) {
								freezeRequested = true;
								return;
							}
							if (keyCode == 102) {
								pauseRequested = true;
								return;
							}
							if (keyCode == 101) {
								confirmKeyPressed = true;
								// Code 101 also sends a command, which pauses during play or
								// resumes from pause; onCommand ignores the value passed.
								this.onCommand(119);
								return;
							}
							return;
						}
						downKeyPressed = true;
						return;
					}
					reloadRequested = true;
					return;
				}
				rightKeyPressed = true;
				return;
			}
			shootHeld = true;
			return;
		}
		leftKeyPressed = true;
	}

	/**
	 * Mirrors keyPressed, clearing the flag each code sets; releasing code 101 sends no command.
	 */
	public final void keyReleased(int keyCode) {
		if (gameState != 0) {
			InputHandler.onKeyReleased(keyCode);
			if (keyCode == 108 || keyCode == 103) {
				pointerReleased((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
			}
		}
		if (keyCode == 105 || keyCode == 114) {
			upKeyPressed = false;
			return;
		}
		if (keyCode == 106) {
			switchWeaponPressed = false;
			return;
		}
		if (keyCode != 107 && keyCode != 116) {
			if (keyCode != 108 && keyCode != 103 && keyCode != 112) {
				if (keyCode != 109 && keyCode != 117) {
					if (keyCode != 110 && keyCode != 104) {
						if (keyCode != 111 && keyCode != 115) {
							if (keyCode == 113) {
								freezeRequested = false;
								return;
							}
							if (keyCode == 102) {
								pauseRequested = false;
								return;
							}
							if (keyCode == 101) {
								confirmKeyPressed = false;
							}
							return;
						}
						downKeyPressed = false;
						return;
					}
					reloadRequested = false;
					return;
				}
				rightKeyPressed = false;
				return;
			}
			shootHeld = false;
			return;
		}
		leftKeyPressed = false;
	}

	/**
	 * The checks below are independent, each guarded by its own state or screen flag, so one tap
	 * is tested against every group that is active at that moment.
	 */
	public final void pointerPressed(final int x, final int y) {

		// Result buttons respond only once confirmDelayMs has passed since stateChangeTime.
		if (rewardScreenActive && System.currentTimeMillis() - stateChangeTime > confirmDelayMs) {

			if (isInside(restartButton, restartButtonPosition, x, y)) {
				GameAssets.unloadHudImages();

				startNewGame();

			} else if (isInside(quitButton, quitButtonPosition, x, y)) {

				GameAssets.unloadHudImages();

				ScreenManager.playClickSound();
				rewardScreenActive = false;
				World.shotsFired = 0;
				ScreenManager.setScreen(Constants.STATE_MAIN_MENU);

			} else if (isInside(nextButton, nextButtonPosition, x, y)) {
				GameAssets.unloadHudImages();

				ScreenManager.playClickSound();
				// Next moves to the following level and resets the round counters; past level 30
				// the credits screen opens instead.
				GameState.currentLevel++;
				World.shotsFired = 0;
				World.totalReward = 0;
				crosshairX = Display.width / 2;
				crosshairY = Display.height / 2;
				gameState = 0;
				rewardScreenActive = false;

				if (GameState.currentLevel <= 30) {
					ScreenManager.setScreen(Constants.STATE_GAME);
				} else {
					ScreenManager.setScreen(Constants.STATE_CREDITS);
				}
			}
		}

		// The lose panel offers restart and quit; restart here unloads the menu images, where the
		// win panel's restart unloads the HUD images.
		if (statsScreenActive && System.currentTimeMillis() - stateChangeTime > confirmDelayMs) {

			if (isInside(restartButton, restartButtonPosition, x, y)) {
				GameAssets.unloadMenuImages();

				startNewGame();

			} else if (isInside(quitButton, quitButtonPosition, x, y)) {

				GameAssets.unloadMenuImages();

				ScreenManager.playClickSound();
				statsScreenActive = false;
				World.shotsFired = 0;
				ScreenManager.setScreen(Constants.STATE_MAIN_MENU);

			}
		}

		// After pauseGame, gameState is the pause state, so the play-state block below is skipped
		// for this tap.
		if (gameState == 0 && isInside(pauseButton, pauseButtonPosition, x, y)) {
			try {

				pauseGame();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (gameState == 0) {
			try {
				// Leaving the labelled block makes a tap in the bottom-right area that misses
				// every button do nothing, with no drag started. Button hit tests here allow a 10
				// px margin around each image.
				handler: {
					try {
						// Check reload button bounds
						if (x > ((reloadButtonPosition.x - reloadButton.getWidth() / 2) - 10.0f)
								&& x < ((reloadButtonPosition.x + reloadButton.getWidth() / 2) + 10.0f)
								&& y < ((reloadButtonPosition.y + reloadButton.getHeight() / 2) + 10.0f)
								&& y > ((reloadButtonPosition.y - reloadButton.getHeight() / 2)
										- 10.0f)) {
							reloadRequested = true;
						}
						// Check fire button bounds
						else if (x > ((fireButtonPosition.x - fireButton.getWidth() / 2) - 10.0f)
								&& x < ((fireButtonPosition.x + fireButton.getWidth() / 2) + 10.0f)
								&& y < ((fireButtonPosition.y + fireButton.getHeight() / 2) + 10.0f)
								&& y > ((fireButtonPosition.y - fireButton.getHeight() / 2) - 10.0f)) {
							shootHeld = true;
							Log.print("Fire pressed");
						}
						// Check weapon switch button
						else if (secondaryWeaponIndex >= 0 && isInside(weaponSwitchButton, weaponSwitchButtonPosition, x, y)) {
							switchWeaponPressed = true;
						}
						// Check freeze button
						else if (isInside(freezeButton, freezeButtonPosition, x, y)) {
							freezeRequested = true;
						}
						// Exclude certain screen area from drag
						else if (y > Display.height * 0.65f && x > Display.width * 0.60f) {
							break handler;
						} else {
							// Start drag
							isDragging = true;
							touchStart.x = x;
							touchStart.y = y;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (gameState == Constants.STATE_PAUSE) {
			// Resume reloads the background and buttons that pauseGame released, then re-binds
			// them through initLayout before play continues.
			if (isInside(resumeButton, resumeButtonPosition, x, y)) {
				GameAssets.unloadZombieImages();

				GameAssets.loadStageBackground();
				GameAssets.loadGameplayButtons();
				initLayout();

				ScreenManager.playClickSound();
				Log.print("resume button pressed");
				gameState = 0;

			} else if (isInside(restartButtonPause, restartButtonPausePosition, x, y)) {
				GameAssets.unloadZombieImages();

				startNewGame();
			}
			// Quit is tested separately from resume and restart, not as an else branch.
			if (isInside(quitButtonPause, quitButtonPausePosition, x, y)) {

				GameAssets.unloadZombieImages();

				ScreenManager.playClickSound();
				World.shotsFired = 0;
				ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
			}

			// Buying only raises a request; update runs the purchase on the next frame.
			if (isInside(buyAmmoButton, buyAmmoButtonPosition, x, y)) {
				purchaseRequested = true;

			}
		}

		// YES covers x from 5 % to 40 % of the width and NO x above 60 %, both below 60 % of the
		// height; on 480 x 320 YES spans x 24 to 192 and y 192 to 320.
		if (gameState == Constants.STATE_OVER && System.currentTimeMillis() - stateChangeTime > confirmDelayMs) {

			if (x < Display.width * 0.4 && x > Display.width * 0.05 && y > Display.height * 0.60
					&& y < Display.height) {

				Log.print("Yes");
				purchaseRequested = true;
			}

			if (x < Display.width && x > Display.width * 0.60 && y > Display.height * 0.60
					&& y < Display.height) {

				gameState = 0;
				canContinue = false;
				Log.print("No");

			}

		}

	}

	/**
	 * Charges 10 coins for 60 bullets after a confirm dialog. Held fire is stopped first. A
	 * shortage or a declined dialog clears canContinue, so the out-of-ammo prompt does not open
	 * again this round.
	 */
	private void purchaseAmmo() {

		shootHeld = false;

		if (coins < 10) {

			Dialog.showMessage("Oops!!!", "You dont have enough coins, You need 10 Coins to purchase it");

		} else {
			if (Dialog.showConfirm("Purchase Bullets", "Do you want to purchase 60 bullets for 10 Coins?")) {
				reserveAmmo += 60;
				Storage.buyBullets();
				// The balance is read back from Storage after the purchase is recorded there.
				coins = Integer.parseInt(Storage.getMoney());

				return;
			}

		}
		canContinue = false;
		return;

	}

	/**
	 * Resets the round's shot, reward and crosshair state, reloads the reserve from Storage, and
	 * restarts the game screen through ScreenManager.
	 */
	private static void startNewGame() {

		ScreenManager.playClickSound();
		reserveAmmo = Integer.parseInt(Storage.getBullets());
		World.shotsFired = 0;
		World.totalReward = 0;
		crosshairX = Display.width / 2;
		crosshairY = Display.height / 2;
		newGameStarted = true;
		statsScreenActive = false;
		ScreenManager.setScreen(Constants.STATE_GAME);

	}

	/**
	 * Lifting the pointer ends any drag and clears fire and every direction flag, whichever
	 * control the touch began on.
	 */
	public final void pointerReleased(final int x, final int y) {
		isDragging = false;
		shootHeld = false;
		rightKeyPressed = false;
		upKeyPressed = false;
		downKeyPressed = false;
		leftKeyPressed = false;
	}

	/**
	 * Turns pointer movement during play into drag totals that update converts into crosshair and
	 * camera shifts.
	 */
	public final void pointerDragged(final int x, final int y) {

		if (gameState == 0) {

			// Moving into the outer left or top 10 % stops fire and the direction flags, while the
			// drag itself continues.
			if ((x > Display.width || x < Display.width * 0.1f || y < Display.height * 0.1f || y > Display.height)) {
				shootHeld = false;
				rightKeyPressed = false;
				upKeyPressed = false;
				downKeyPressed = false;
				leftKeyPressed = false;
			}

			if (isDragging) {
				// Drags inside the bottom-right button area are ignored, so moving a finger over
				// the fire button does not aim.
				if ((y > Display.height * 0.65f && x > Display.width * 0.60f)) {

				} else

				{

					// Crossing the outer 5 % margin ends the drag.
					if ((x > Display.width || x < Display.width * 0.05f || y < Display.height * 0.05f
							|| y > Display.height)) {

						isDragging = false;

					} else {

						// Each event adds only the step since the previous event, since touchStart
						// moves to the current point. Going from x 100 to 130 adds 30 to
						// totalDrag.x, and on a 480 px display dragPercentX becomes 30 * 100 / 480
						// = 6.
						touchDelta.x = x - touchStart.x;
						totalDrag.x = totalDrag.x + touchDelta.x;

						touchStart.x = x;
						touchDelta.y = y - touchStart.y;
						totalDrag.y = totalDrag.y + touchDelta.y;

						touchStart.y = y;
						dragPercentX = (int) (totalDrag.x * 100 / Display.width);
						dragPercentY = (int) (totalDrag.y * 100 / Display.height);

					}
				}
			}
		}
	}

	/**
	 * Toggles pause during play, resumes from pause by reloading assets the same way as the resume
	 * button, and leaves the win or lose panel for the main menu; the command value is not read.
	 */
	public final void onCommand(int command) {

		if (gameState == 0) {

			try {

				pauseGame();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (gameState == Constants.STATE_PAUSE) {
			GameAssets.unloadZombieImages();
			GameAssets.loadStageBackground();
			GameAssets.loadGameplayButtons();
			this.initLayout();
			ScreenManager.playClickSound();
			gameState = 0;
		} else if (gameState == Constants.STATE_WIN) {
			ScreenManager.setScreen(Constants.STATE_MAIN_MENU);

		} else if (gameState == Constants.STATE_LOSE) {
			ScreenManager.setScreen(Constants.STATE_MAIN_MENU);

		}
	}

	public final void onKeyRepeated(final int n) {
	}

	/**
	 * Releases the world, clears every asset reference in GameAssets and in this screen, and frees
	 * the sounds.
	 */
	public final void unload() {
		if (world != null) {
			World.release();
		}

		isReloading = false;
		GameAssets.backgroundImage = null;
		GameAssets.popupBackground = null;
		GameAssets.levelFailedTitle = null;
		GameAssets.levelCompleteTitle = null;
		GameAssets.pausedImage = null;
		GameAssets.scratchImage = null;
		GameAssets.zombieSignImage = null;
		GameAssets.armorImage = null;
		GameAssets.freezeButtonImage = null;
		GameAssets.freezeIconImage = null;
		GameAssets.scratchImages = null;
		GameAssets.restartImage = null;
		GameAssets.nextImage = null;
		GameAssets.quitImage = null;
		GameAssets.pauseButton = null;
		GameAssets.resumeImage = null;
		GameAssets.reloadButton = null;
		GameAssets.fireButton = null;
		GameAssets.weaponSwitchButton = null;

		GameAssets.fatZombieWalk = null;
		GameAssets.fatZombieHit = null;
		GameAssets.fatZombieFallBack = null;
		GameAssets.fatZombieFallToFace = null;
		GameAssets.bloodFrames = null;
		GameAssets.fatZombieAttack = null;
		GameAssets.fatZombieIdle = null;
		GameAssets.shadowFrames = null;
		GameAssets.girlZombieWalk = null;
		GameAssets.girlZombieHit = null;
		GameAssets.girlZombieAttack = null;
		GameAssets.girlZombieFallToFace = null;
		GameAssets.girlZombieFallBack = null;
		GameAssets.girlZombieIdle = null;
		GameAssets.pistolIdle = null;
		GameAssets.m4a1Idle = null;
		GameAssets.pistolReload = null;
		GameAssets.m4a1Reload = null;
		GameAssets.m4a1Recoil = null;
		GameAssets.pistolRecoil = null;
		GameAssets.crosshairFrames = null;

		GameAssets.ammoImage = null;
		GameAssets.heartImage = null;
		GameAssets.healthBarImage = null;
		GameAssets.moneyImage = null;
		GameAssets.hudFont = null;
		GameAssets.pistolFire = null;
		GameAssets.m4a1Fire = null;
		GameAssets.pistolRecoil = null;
		GameAssets.m4a1Recoil = null;
		GameAssets.skullImage = null;

		GameAssets.unloadZombieImages();

		GameAssets.unloadMenuImages();
		GameAssets.unloadHudImages();

		world = null;
		backgroundImage = null;
		resultBackground = null;
		font = null;
		levelFailedTitle = null;
		restartButton = null;
		pauseBackground = null;
		levelCompleteTitle = null;
		rewardPanel = null;
		starEmpty = null;
		starFilled = null;
		nextButton = null;
		currentEnemy = null;
		quitButton = null;
		quitButtonPosition = null;
		pauseButton = null;
		pauseButtonPosition = null;
		pausedTitle = null;
		resumeButton = null;
		resumeButtonPosition = null;
		restartButtonPause = null;
		restartButtonPausePosition = null;
		quitButtonPause = null;
		quitButtonPausePosition = null;
		reloadButton = null;
		reloadButtonPosition = null;
		weaponSwitchButton = null;
		weaponSwitchButtonPosition = null;
		scratchImages = null;
		fireButton = null;
		fireButtonPosition = null;
		zombieSign = null;
		armorIcon = null;
		freezeButton = null;
		freezeButtonPosition = null;
		ammoIcon = null;
		ammoIconPosition = null;
		healthBar = null;
		healthBarPosition = null;
		heartIcon = null;
		heartIconPosition = null;
		moneyIcon = null;
		moneyIconPosition = null;
		skullIconPosition = null;
		skullIcon = null;
		freezeIcon = null;
		buyAmmoButton = null;
		// Each clip is released before the map is cleared and dropped, so the sounds are freed and
		// not just unreferenced.
		if (AdPanel.sounds != null) {
			final Object[] soundsArray = AdPanel.sounds.getSounds();

			for (int i = 0; i < soundsArray.length; ++i) {
				final SoundClip sound = (SoundClip) soundsArray[i];
				sound.release();
			}

			AdPanel.sounds.table.clear();

			AdPanel.sounds = null;
		}
	}

	/**
	 * Clears to black, then during play draws the background centred on the crosshair coordinates.
	 */
	public final void drawBackground(final Graphics graphics) {
		Image.fillRect(graphics, 0, 0, Display.width, Display.height, 0, 0, 0);
		if (gameState == 0) {
			Image.draw(graphics, backgroundImage, (int) crosshairX - backgroundImage.getWidth() / 2,
					(int) (crosshairY - backgroundImage.getHeight() * 0.5f));
		}
	}

	/**
	 * Draws enemies from last to first in World.enemies, holding the one being drawn in
	 * currentEnemy.
	 */
	public final void render3D(final Graphics3D graphics3d) {
		if (gameState == 0) {
			for (int i = World.enemies.size() - 1; i >= 0; --i) {
				currentEnemy = (Enemy) World.enemies.get(i);
				currentEnemy.render3D(graphics3d);
			}

		}
	}

	/**
	 * Fills the win panel layout: the middle star sits higher, at 33 % instead of 37 % down, and
	 * restart, next and quit sit along the bottom of the screen.
	 */
	public final void initLevelCompleteScreen() {
		resultBackground = GameAssets.popupBackground;
		resultBackgroundX = Display.width / 2;
		resultBackgroundY = Display.height / 2;
		levelCompleteTitle = GameAssets.levelCompleteTitle;
		rewardPanel = GameAssets.rewardPanelImage;
		starEmpty = GameAssets.starEmptyImage;
		starFilled = GameAssets.starFilledImage;
		restartButton = GameAssets.restartImage;
		nextButton = GameAssets.nextImage;
		quitButton = GameAssets.quitImage;
		levelCompleteTitleX = Display.width / 2;
		levelCompleteTitleY = (int) (Display.height * 0.1);
		rewardPanelX = Display.width / 2;
		rewardPanelY = (int) (Display.height * 0.41);
		star1X = (int) (Display.width * 0.375);
		star1Y = (int) (Display.height * 0.37);
		star2X = (int) (Display.width * 0.5);
		star2Y = (int) (Display.height * 0.33);
		star3X = (int) (Display.width * 0.65);
		star3Y = (int) (Display.height * 0.37);
		restartButtonPosition = new Vector2(Display.width * 0.5f, Display.height * 0.95f);
		nextButtonPosition = new Vector2(Display.width * 0.75f, Display.height * 0.8f);
		quitButtonPosition = new Vector2(Display.width * 0.25f, Display.height * 0.8f);
	}

	/**
	 * Fills the lose panel layout, with restart on the left and quit on the right at 80 % of the
	 * height.
	 */
	public final void initLevelFailedScreen() {
		resultBackground = GameAssets.popupBackground;
		resultBackgroundX = Display.width / 2;
		resultBackgroundY = Display.height / 2;
		levelFailedTitle = GameAssets.levelFailedTitle;
		levelFailedTitleX = (int) (Display.width * 0.5);
		levelFailedTitleY = (int) (Display.height * 0.2);
		restartButton = GameAssets.restartImage;
		restartButtonPosition = new Vector2(Display.width * 0.23f, Display.height * 0.8f);
		quitButton = GameAssets.quitImage;
		quitButtonPosition = new Vector2(Display.width * 0.77f, Display.height * 0.8f);
	}

	public static void clearLevelFailed() {
		if (World.levelFailed) {
			World.levelFailed = false;
		}
	}

	// Awards up to three stars from the share of shots that hit
	public static void updateStarRating() {
		if (World.levelComplete) {
			World.levelComplete = false;
			// Stars are saved only once per completion, because the flag is cleared first. 12 hits
			// from 20 shots gives 0.6 and two stars; 0.2 or less saves none; with zero shots and
			// zero hits the float division gives NaN, every comparison fails, and nothing is
			// saved.
			if ((accuracy = hitCount / shotCount) > 0.8) {
				GameState.saveStars(3);
				return;
			}
			if (accuracy > 0.5) {
				GameState.saveStars(2);
				return;
			}
			if (accuracy > 0.2) {
				GameState.saveStars(1);
			}
		}
	}

	// Refills the magazine from the reserve, if not already full or reloading
	private static void reload() {
		// The request is consumed even when nothing reloads.
		reloadRequested = false;
		if (magazineAmmo == currentMaxClip) {
			return;
		}
		// No reload starts while one is already flagged or the reserve is empty; isReloading is
		// set here and cleared on a weapon switch and in unload.
		if (!isReloading && reserveAmmo > 0) {
			AimedWeaponSprite.lastFrameTime = System.currentTimeMillis();
			int missing;
			// With a 30-round clip, 10 rounds in and 5 in reserve, missing is 20, so all 5 move in
			// and the reserve hits 0. With 50 in reserve, 20 move in, leaving 30 in reserve and a
			// full magazine.
			if ((missing = currentMaxClip - magazineAmmo) > reserveAmmo) {
				magazineAmmo += reserveAmmo;
				if (isPrimaryWeapon) {
					primaryAmmo += reserveAmmo;
				} else {
					secondaryAmmo += reserveAmmo;
				}
				reserveAmmo = 0;
			} else {
				if (reserveAmmo <= 0) {
					return;
				}
				reserveAmmo -= missing;
				magazineAmmo += missing;
				if (isPrimaryWeapon) {
					primaryAmmo += missing;
				} else {
					secondaryAmmo += missing;
				}
			}
			isReloading = true;
		}
	}

	/**
	 * Stops walking and attack sounds, switches to the pause state, and swaps the gameplay buttons
	 * for freshly loaded pause images. Exceptions from loading reach the callers, which catch and
	 * print them.
	 */
	private void pauseGame() {
		ScreenManager.playClickSound();
		// Stop sounds that may still be playing
		if (MainMenuScreen.soundOn) {
			if (AdPanel.isPlaying(Constants.SOUND_ZOMBIE_ATTACK)) {
				AdPanel.stop(Constants.SOUND_ZOMBIE_ATTACK);
			}
			if (AdPanel.isPlaying(Constants.SOUND_WALK_1)) {
				AdPanel.stop(Constants.SOUND_WALK_1);
			}
			if (AdPanel.isPlaying(Constants.SOUND_WALK_2)) {
				AdPanel.stop(Constants.SOUND_WALK_2);
			}
		}
		gameState = Constants.STATE_PAUSE;
		releaseImages();
		GameAssets.unloadGameplayButtons();
		GameAssets.restartImage = new Image("pause/restart.png");
		GameAssets.resumeImage = new Image("pause/resume.png");
		GameAssets.quitImage = new Image("pause/quit.png");
		GameAssets.pausedImage = new Image("pause/paused.png");
		GameAssets.popupBackground = new Image("levelcomplete/backGround.png");
		Log.print("bg pause = " + GameAssets.popupBackground);
		GameAssets.buyAmmoImage = new Image("pause/buyAmmo.png");
		GameAssets.ammoImage = new Image("gamePlayView/ammo.png");
		pauseBackground = GameAssets.popupBackground;
		pauseBackgroundX = Display.width / 2;
		pauseBackgroundY = Display.height / 2;
		resultBackgroundX = Display.width / 2;
		resultBackgroundY = (int) (Display.height * 0.6f);
		pausedTitle = GameAssets.pausedImage;
		pausedTitleX = (int) (Display.width * 0.5);
		pausedTitleY = (int) (Display.height * 0.1);
		resumeButton = GameAssets.resumeImage;
		resumeButtonPosition = new Vector2(Display.width * 0.5f, Display.height * 0.25f);
		restartButtonPause = GameAssets.restartImage;
		restartButtonPausePosition = new Vector2(Display.width * 0.5f, Display.height * 0.38f);
		quitButtonPause = GameAssets.quitImage;
		quitButtonPausePosition = new Vector2(Display.width * 0.47f, Display.height * 0.55f);
		buyAmmoButton = GameAssets.buyAmmoImage;
		buyAmmoButtonPosition = new Vector2(Display.width * 0.5f, Display.height * 0.8f);
	}

	/**
	 * Strict bounds test of a point against an image centred on position. An image 60 px wide
	 * centred at x 300 accepts x from 271 to 329. If the image or position is null, the bounds
	 * stay 0 and no point counts as inside.
	 */
	private static boolean isInside(Image image, Vector2 position, int x, int y) {
		int left = 0;
		int right = 0;
		int top = 0;
		int bottom = 0;
		try {
			left = (int) (position.x - image.getWidth() / 2);
			right = (int) (position.x + image.getWidth() / 2);
			top = (int) (position.y - image.getHeight() / 2);
			bottom = (int) (position.y + image.getHeight() / 2);
		} catch (Exception e) {
			Log.print("bitmap " + image);
			Log.print("position " + position);
		}
		if (x > left && x < right && y > top && y < bottom) {
			return true;
		}
		return false;
	}
}
