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

public final class GamePlay extends GameScreen {

	public static GamePlay instance;
	World world;
	public static Image backgroundImage;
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
	public static int gameState;
	public static int reserveAmmo;
	private static int magazineAmmo;

	private static int secondaryAmmo;

	private static int primaryAmmo;
	public static long scratchTime;
	public static int scratchFlip;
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
	private static float shotCount;
	public static float hitCount;
	private static float accuracy;
	public static boolean isPrimaryWeapon = true;
	public static boolean shotFired = false;
	public static boolean armorActive;
	private static boolean freezeAvailable;
	private boolean resourcesInitialized;
	public int loadProgress;
	private boolean purchaseRequested;
	private TipPanel loadingIndicator;
	public static int killCount;
	private boolean freezeRequested;
	public static long stateChangeTime = 0;
	private static long confirmDelayMs = 2000;
	public static boolean isDragging;
	private Vector2 touchStart;
	private Vector2 touchDelta;
	private Vector2 totalDrag;
	private Vector2 cameraPosition;
	private int dragPercentX;
	private int dragPercentY;
	private boolean canContinue = true;
	private int reloadDotCount = 0;
	private String reloadText = "RELOADING";

	public GamePlay() {
		screenId = Constants.STATE_GAME;
		instance = this;

		shotCount = 0;
		hitCount = 0;
		isPrimaryWeapon = true;

		gameState = 1;
		loadingIndicator = new TipPanel(new BitmapFont("Font/fonts"), (int) (Display.width * 0.05),
				(int) (Display.height * 0.35));
	}

	private void initLayout() {
		final float screenWidth = Display.width;
		final float screenHeight = Display.height;
		final Image fireImage = GameAssets.fireButton;
		final Image pauseImage = GameAssets.pauseButton;
		final Image reloadImage = GameAssets.reloadButton;
		final Image shopImage = GameAssets.weaponSwitchButton;
		final Image freezeImage = GameAssets.freezeButtonImage;
		fireButton = fireImage;
		fireButtonPosition = new Vector2(screenWidth * 0.7f, screenHeight * 0.9f);
		pauseButton = pauseImage;
		pauseButtonPosition = new Vector2(screenWidth * 0.95f, screenHeight * 0.06f);
		reloadButton = reloadImage;
		reloadButtonPosition = new Vector2(screenWidth * 0.93f, screenHeight * 0.65f);
		weaponSwitchButton = shopImage;
		weaponSwitchButtonPosition = new Vector2(screenWidth * 0.80f, screenHeight * 0.65f);
		freezeButton = freezeImage;
		freezeButtonPosition = new Vector2(screenWidth * 0.80f, screenHeight * 0.50f);
		backgroundImage = GameAssets.backgroundImage;
	}

	public final void releaseImages() {
		fireButton = null;
		pauseButton = null;
		reloadButton = null;
		weaponSwitchButton = null;
		backgroundImage = null;
	}

	public final void update() {

		if (gameState == 1) {
			GamePlay game = this;

			if (!resourcesInitialized) {
				Dialog.init();
				resourcesInitialized = true;
			}

			game.touchStart = new Vector2();
			game.touchDelta = new Vector2();
			game.totalDrag = new Vector2();
			game.cameraPosition = new Vector2((Display.width / 2), (Display.height / 2));

			String coinsString = Storage.getMoney();
			coins = Integer.parseInt(coinsString);
			if ((coins) < 10) {
				coins = 10;
				Storage.setMoney(10);
			}

			Display.refresh();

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
			game.loadProgress = 33;

			reserveAmmo = Integer.parseInt(Storage.getBullets());

			game.loadProgress = 39;

			Dialog.sleep(1000);
			game.loadProgress = 45;
			crosshairX = Display.width / 2;
			crosshairY = Display.height / 2;

			game.loadProgress = 49;
			game.world = new World();

			game.loadProgress = 54;
			Dialog.sleep(1000);
			game.font = GameAssets.hudFont;

			Log.print(".......loading 10....");

			game.loadProgress = 59;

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
			currentMaxClip = primaryMaxClip;
			currentFireRate = primaryFireRate;
			currentDamage = primaryDamage;
			currentCritical = primaryCritical;
			recoil = 0.0f;

			shotIntervalMs = (long) (1000.0f / currentFireRate);

			magazineAmmo = currentMaxClip;
			primaryAmmo = primaryMaxClip;
			secondaryAmmo = secondaryMaxClip;

			freezeAvailable = Storage.hasFreeze();

			game.loadProgress = 65;
			Dialog.sleep(100);
			game.pauseBackgroundX = Display.width / 2;
			game.pauseBackgroundY = Display.height / 2;

			game.loadProgress = 70;
			game.initLayout();

			Dialog.sleep(100);
			game.loadProgress = 80;
			GamePlay game2 = game;

			scratchX = Display.width / 2;
			scratchY = Display.height / 2;
			game2.scratchImages = GameAssets.scratchImages;

			game.loadProgress = 85;
			Dialog.sleep(100);
			AdPanel.playingSounds = new ObjectMap();
			try {

				AdPanel.addSound(Constants.SOUND_FIRE, 100, "audio/fire/machinegun_onebullet.wav", 1);
				AdPanel.addSound(Constants.SOUND_ZOMBIE_ATTACK, 100, "audio/zombie_attack_2.wav", 1);
				AdPanel.addSound(Constants.SOUND_DEFEAT, 100, "audio/levelSounds/defeatSound.wav", 1);
				AdPanel.addSound(Constants.SOUND_WIN, 100, "audio/levelSounds/game_win [1].wav", 1);

				Log.print("Sound loaded");

			} catch (Exception e) {
				e.printStackTrace();
			}

			game.loadProgress = 92;

			GamePlay game3 = game;

			game.zombieSign = GameAssets.zombieSignImage;
			game3.signX = (int) (Display.width * 0.9);
			game3.signY = (int) (Display.height * 0.5);

			game3.armorIcon = GameAssets.armorImage;
			game3.armorX = (int) (Display.width * 0.44);
			game3.armorY = (int) (Display.height * 0.06);

			game3.ammoIcon = GameAssets.ammoImage;
			game3.ammoIconPosition = new Vector2(Display.width * 0.51f, Display.height * 0.05f);

			game3.healthBar = GameAssets.healthBarImage;
			game3.healthBarPosition = new Vector2(Display.width * 0.25f, Display.height * 0.05f);

			game3.heartIcon = GameAssets.heartImage;
			game3.heartIconPosition = new Vector2(Display.width * 0.05f, Display.height * 0.05f);

			game3.moneyIcon = GameAssets.moneyImage;
			game3.moneyIconPosition = new Vector2(Display.width * 0.05f, Display.height * 0.15f);

			game3.skullIcon = GameAssets.skullImage;
			game3.skullIconPosition = new Vector2(Display.width * 0.76f, Display.height * 0.055f);

			game3.skullIconPosition = new Vector2(Display.width * 0.9f, Display.height * 0.055f);

			game3.freezeIcon = GameAssets.freezeIconImage;
			game3.freezeIconX = Display.width / 2;
			game3.freezeIconY = Display.height / 2;
			game.loadProgress = 100;
			freezeOverlayStartTime = System.currentTimeMillis() - 5000;

			Dialog.sleep(100);

			Dialog.hideLoading();

			gameState = 0;

		} else if (gameState == 0) {
			cameraPosition.x = cameraPosition.x + totalDrag.x;
			cameraPosition.y = cameraPosition.y + totalDrag.y;

			if (reserveAmmo <= 0 && magazineAmmo <= 0 && canContinue) {
				gameState = Constants.STATE_OVER;

				stateChangeTime = System.currentTimeMillis();

			}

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
				GamePlay game = this;
				lastShotTime = System.currentTimeMillis();
				if (gameState != Constants.STATE_LOSE && gameState != Constants.STATE_WIN) {
					if (magazineAmmo > 0 && !isReloading) {

						World.player.position.y -= Display.height * 0.04f;
						World.player.position.x -= Display.height * 0.04f
								- Dialog.randomInt((int) (Display.height * 0.04f * 2));

						float prevX = crosshairX;
						float prevY = crosshairY;
						float desiredX = crosshairX + Display.height * 0.01f;
						float desiredY = crosshairY + (Display.height * 0.01f
								- Dialog.randomInt((int) (Display.height * 0.01f * 2)));

						crosshairX = desiredX;
						crosshairY = desiredY;
						World.scrollWorld(prevX - crosshairX, prevY - crosshairY);
						shotFired = true;
						System.currentTimeMillis();
						int shotX = (int) Camera.lastX;
						int shotY = (int) Camera.lastY;
						World.shotsFired++;
						magazineAmmo--;
						shotCount++;

						if (isPrimaryWeapon)
							primaryAmmo--;
						else
							secondaryAmmo--;

						game.world.spawnHit(shotX, shotY);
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
				isPrimaryWeapon = !isPrimaryWeapon;
				isReloading = false;
				switchWeaponPressed = false;
				// Set current weapon stats

				if (isPrimaryWeapon) {
					currentFireRate = primaryFireRate;
					currentDamage = primaryDamage;
					currentMaxClip = primaryMaxClip;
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
				if (Storage.hasFreeze()) {
					freezeActive = true;

					Storage.useFreeze();

					if (Storage.getFreeze() <= 0) {
						freezeAvailable = false;
					}
					Enemy.freezeStartTime = System.currentTimeMillis();
					freezeOverlayStartTime = System.currentTimeMillis();
				}
			}
			// a freeze asked for while one is running is dropped, not kept for later
			freezeRequested = false;

			// Update crosshair position on gameplay screen
			if (gameState == 0) {
				GamePlay game = this;
				float prevX = crosshairX;
				float prevY = crosshairY;
				int shiftX = (int) (game.dragPercentX * 0.1f * backgroundImage.getWidth() / 100);
				int shiftY = (int) (game.dragPercentY * 0.1f * backgroundImage.getHeight() / 100);
				int camShiftX = (int) (game.dragPercentX * 0.30f * Display.width / 100);
				int camShiftY = (int) (game.dragPercentY * 0.30f * Display.height / 100);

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
				World.scrollWorld(prevX - crosshairX, prevY - crosshairY);
				totalDrag.x = 0;
				totalDrag.y = 0;
			}
		}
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
				gameState = 0;

			}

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

		InputHandler.updateCursor();
	}

	public final void render(Graphics graphics) {
		if (gameState == 1) {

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
			Graphics canvas = graphics;
			GamePlay game = this;

			if (armorActive) {
				Image.draw(canvas, game.armorIcon, game.armorX - game.armorIcon.getWidth() / 2,
						game.armorY - game.armorIcon.getHeight() / 2);
			}

			// Freeze button and count
			canvas = graphics;
			game = this;
			try {

				if (freezeAvailable) {
					if (game.freezeButton != null) {
						Image.draw(canvas, game.freezeButton, (int) game.freezeButtonPosition.x - game.freezeButton.getWidth() / 2,
								(int) game.freezeButtonPosition.y - game.freezeButton.getHeight() / 2);
						game.font.drawString(new StringBuffer().append("X").append(Storage.getFreeze()).toString(), canvas,
								(int) game.freezeButtonPosition.x + 15, (int) game.freezeButtonPosition.y - 5);

					} else {
						game.font.drawString("FREEZE X " + Storage.getFreeze(), canvas,
								(int) game.freezeButtonPosition.x - 15, (int) game.freezeButtonPosition.y - 5);
					}
				}

				// Show freeze overlay
				if (Enemy.isFrozen() && System.currentTimeMillis() - freezeOverlayStartTime < 5000) {
					Image.draw(canvas, game.freezeIcon, game.freezeIconX - game.freezeIcon.getWidth() / 2,
							game.freezeIconY - game.freezeIcon.getHeight() / 2);
				}
				System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Scratch display
			canvas = graphics;
			game = this;
			if (scratchVisible && System.currentTimeMillis() - scratchTime < 1500) {
				if (scratchFlip == 0) {
					Image.draw(canvas, game.scratchImages[0], scratchX - game.scratchImages[0].getWidth() / 2,
							scratchY - game.scratchImages[0].getHeight() / 2, false);

				} else {
					Image.draw(canvas, game.scratchImages[0], scratchX - game.scratchImages[0].getWidth() / 2,
							scratchY - game.scratchImages[0].getHeight() / 2, true);
				}
			}

			// Draw HUD
			drawHud(graphics);
			// Zombie sign display
			canvas = graphics;
			game = this;
			if (Enemy.reachedLeftEdge) {
				Image.draw(canvas, game.zombieSign, 5, game.signY - game.zombieSign.getHeight() / 2, true);

				Enemy.reachedLeftEdge = false;
			}
			if (Enemy.reachedRightEdge) {
				Image.draw(canvas, game.zombieSign, game.signX - game.zombieSign.getWidth() / 2,
						game.signY - game.zombieSign.getHeight() / 2);

				Enemy.reachedRightEdge = false;
			}

		} else if (gameState == Constants.STATE_WIN) {
			Graphics canvas = graphics;
			GamePlay game = this;
			rewardScreenActive = true;

			Image.draw(canvas, game.resultBackground, game.resultBackgroundX - game.resultBackground.getWidth() / 2,
					game.resultBackgroundY - game.resultBackground.getHeight() / 2);

			Image.draw(canvas, game.levelCompleteTitle, game.levelCompleteTitleX - game.levelCompleteTitle.getWidth() / 2,
					game.levelCompleteTitleY - game.levelCompleteTitle.getHeight() / 2);

			Image.draw(canvas, game.rewardPanel, game.rewardPanelX - game.rewardPanel.getWidth() / 2,
					game.rewardPanelY - game.rewardPanel.getHeight() / 2);

			// Star rating display
			canvas = graphics;
			game = this;
			if (accuracy > 0.2) {
				Image.draw(canvas, game.starFilled, game.star1X - game.starEmpty.getWidth() / 2,
						game.star1Y - game.starEmpty.getHeight() / 2);
			} else {
				Image.draw(canvas, game.starEmpty, game.star1X - game.starEmpty.getWidth() / 2,
						game.star1Y - game.starEmpty.getHeight() / 2);
			}
			if (accuracy > 0.5) {
				Image.draw(canvas, game.starFilled, game.star2X - game.starEmpty.getWidth() / 2,
						game.star2Y - game.starEmpty.getHeight() / 2);
			} else {
				Image.draw(canvas, game.starEmpty, game.star2X - game.starEmpty.getWidth() / 2,
						game.star2Y - game.starEmpty.getHeight() / 2);
			}
			if (accuracy > 0.8) {
				Image.draw(canvas, game.starFilled, game.star3X - game.starEmpty.getWidth() / 2,
						game.star3Y - game.starEmpty.getHeight() / 2);
			} else {
				Image.draw(canvas, game.starEmpty, game.star3X - game.starEmpty.getWidth() / 2,
						game.star3Y - game.starEmpty.getHeight() / 2);
			}

			game.font.drawString("TOTAL REWARD \t" + World.totalReward + "$", canvas,
					(Display.width / 2
							- game.font.stringWidth("Total Reward \t" + World.totalReward + "$") / 2),
					(int) (Display.height * 0.63));

			Image.draw(canvas, game.restartButton, (int) game.restartButtonPosition.x - game.restartButton.getWidth() / 2,
					(int) game.restartButtonPosition.y - game.restartButton.getHeight() / 2);

			Image.draw(canvas, game.nextButton, (int) game.nextButtonPosition.x - game.nextButton.getWidth() / 2,
					(int) game.nextButtonPosition.y - game.nextButton.getHeight() / 2);

			Image.draw(canvas, game.quitButton, (int) game.quitButtonPosition.x - game.quitButton.getWidth() / 2,
					(int) game.quitButtonPosition.y - game.quitButton.getHeight() / 2);
			InputHandler.drawCursor(canvas);
		} else if (gameState == Constants.STATE_LOSE) {
			Graphics canvas = graphics;
			GamePlay game = this;
			statsScreenActive = true;

			Image.draw(canvas, game.resultBackground, game.resultBackgroundX - game.resultBackground.getWidth() / 2,
					game.resultBackgroundY - game.resultBackground.getHeight() / 2);

			Image.draw(canvas, game.levelFailedTitle, game.levelFailedTitleX - game.levelFailedTitle.getWidth() / 2,
					game.levelFailedTitleY - game.levelFailedTitle.getHeight() / 2);

			game.font.drawString("ZOMBIE KILLED \t" + World.killCount, canvas,
					(Display.width / 2
							- game.font.stringWidth("Zombie Killed \t" + World.killCount) / 2),
					(int) (Display.height * 0.4));

			game.font.drawString("HEAD SHOT \t" + World.specialKillCount, canvas,
					(Display.width / 2 - game.font.stringWidth("Head Shot \t" + World.specialKillCount) / 2),
					(int) (Display.height * 0.5));

			game.font.drawString("TOTAL REWARDs \t" + World.totalReward + "$", canvas,
					(Display.width / 2
							- game.font.stringWidth("Total Reward \t" + World.totalReward + "$") / 2),
					(int) (Display.height * 0.6));

			Image.draw(canvas, game.restartButton,
					(int) game.restartButtonPosition.x - game.restartButton.getWidth() / 2,
					(int) game.restartButtonPosition.y - game.restartButton.getHeight() / 2);

			Image.draw(canvas, game.quitButton,
					(int) game.quitButtonPosition.x - game.quitButton.getWidth() / 2,
					(int) game.quitButtonPosition.y - game.quitButton.getHeight() / 2);

			InputHandler.drawCursor(canvas);

		} else if (gameState == Constants.STATE_PAUSE) {
			Graphics canvas = graphics;
			GamePlay game = this;
			Image.draw(canvas, game.pauseBackground, game.pauseBackgroundX - game.pauseBackground.getWidth() / 2,
					game.pauseBackgroundY - game.pauseBackground.getHeight() / 2);
			Image.draw(canvas, game.pausedTitle, game.pausedTitleX - game.pausedTitle.getWidth() / 2,
					game.pausedTitleY - game.pausedTitle.getHeight() / 2);
			Image.draw(canvas, game.resumeButton,
					(int) game.resumeButtonPosition.x - game.resumeButton.getWidth() / 2,
					(int) game.resumeButtonPosition.y - game.resumeButton.getHeight() / 2);
			Image.draw(canvas, game.restartButtonPause,
					(int) game.restartButtonPausePosition.x - game.restartButtonPause.getWidth() / 2,
					(int) game.restartButtonPausePosition.y - game.restartButtonPause.getHeight() / 2);
			Image.draw(canvas, game.quitButtonPause,
					(int) game.quitButtonPausePosition.x - game.quitButtonPause.getWidth() / 2,
					(int) game.quitButtonPausePosition.y - game.quitButtonPause.getHeight() / 2);
			game.font.drawString("LEVEL: " + GameState.currentLevel, canvas,
					(int) (Display.width * 0.5f) - game.font.stringWidth("LEVEL: " + GameState.currentLevel) / 2,
					(int) (Display.height * 0.9f));
			Image.draw(canvas, game.buyAmmoButton,
					(int) game.buyAmmoButtonPosition.x - game.buyAmmoButton.getWidth() / 2,
					(int) game.buyAmmoButtonPosition.y - game.buyAmmoButton.getHeight() / 2);
			InputHandler.drawCursor(canvas);

		} else if (gameState == Constants.STATE_OVER) {
			Graphics canvas = graphics;
			GamePlay game = this;
			Image.fillRect(canvas, 0, 0, Display.width, Display.height, 20, 110, 255);
			game.font.drawString("BUY 60 AMMO FOR 10 COINS?", canvas,
					(Display.width / 2 - game.font.stringWidth("BUY 60 AMMO FOR 10 COINS ?") / 2),
					Display.height / 2);
			game.font.drawString("YES", canvas, (int) (Display.width * 0.2f),
					(int) (Display.height * 0.85f));
			game.font.drawString("NO", canvas, (int) (Display.width * 0.8f),
					(int) (Display.height * 0.85f));

		}
	}

	private void drawHud(final Graphics graphics) {

		Image.draw(graphics, heartIcon, (int) (heartIconPosition.x - heartIcon.getWidth() / 2),
				(int) (heartIconPosition.y - heartIcon.getHeight() / 2));

		Image.draw(graphics, moneyIcon, (int) (moneyIconPosition.x - moneyIcon.getWidth() / 2),
				(int) (moneyIconPosition.y - moneyIcon.getHeight() / 2));

		Image.draw(graphics, ammoIcon, (int) (ammoIconPosition.x - ammoIcon.getWidth() / 2),
				(int) (ammoIconPosition.y - ammoIcon.getHeight() / 2));
		font.drawString(magazineAmmo + "/" + reserveAmmo + "", graphics,
				(int) ((ammoIconPosition.x + ammoIcon.getWidth() * 0.70f)),
				(int) (ammoIconPosition.y - 0) - (font.getHeight() / 2));
		// RELOAD MESSAGE
		if (isReloading == true) {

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

		if (GameMIDlet.instance.isTouchSupported()) {
			Graphics canvas = graphics;
			GamePlay game = this;
			// Draw pause button
			Image.draw(canvas, game.pauseButton, (int) (game.pauseButtonPosition.x - game.pauseButton.getWidth() / 2),
					(int) (game.pauseButtonPosition.y - game.pauseButton.getHeight() / 2));
			// TOUCH SUPPORT

			if (World.health > 0) {
				// Draw reload button
				Image.draw(canvas, game.reloadButton, (int) game.reloadButtonPosition.x - game.reloadButton.getWidth() / 2,
						(int) (game.reloadButtonPosition.y - game.reloadButton.getHeight() / 2));

				// Draw fire button
				Image.draw(canvas, game.fireButton, (int) (game.fireButtonPosition.x - game.fireButton.getWidth() / 2),
						(int) game.fireButtonPosition.y - game.fireButton.getHeight() / 2);

				// Draw weapon switch button if available
				if (secondaryWeaponIndex >= 0) {
					Image.draw(canvas, game.weaponSwitchButton, (int) game.weaponSwitchButtonPosition.x - game.weaponSwitchButton.getWidth() / 2,
							(int) (game.weaponSwitchButtonPosition.y - game.weaponSwitchButton.getHeight() / 2));
				}

			}

		}
	}

	public final void keyPressed(int keyCode) {
		GamePlay game = this;
		if (gameState != 0) {
			InputHandler.onKeyPressed(keyCode);
			if (keyCode == 108 || keyCode == 103) {
				game.pointerPressed((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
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

	public final void keyReleased(int keyCode) {
		GamePlay game = this;
		if (gameState != 0) {
			InputHandler.onKeyReleased(keyCode);
			if (keyCode == 108 || keyCode == 103) {
				game.pointerReleased((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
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

	public final void pointerPressed(final int x, final int y) {

		if (rewardScreenActive && System.currentTimeMillis() - stateChangeTime > confirmDelayMs) {

			if (isInside(restartButton, restartButtonPosition, x, y)) {
				GameAssets.unloadHudImages();

				startNewGame();

			} else if (isInside(quitButton, quitButtonPosition, x, y)) {

				GameAssets.unloadHudImages();

				ScreenManager.updateSound();
				rewardScreenActive = false;
				World.shotsFired = 0;
				ScreenManager.setScreen(Constants.STATE_MAIN_MENU);

			} else if (isInside(nextButton, nextButtonPosition, x, y)) {
				GameAssets.unloadHudImages();

				ScreenManager.updateSound();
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

		if (statsScreenActive && System.currentTimeMillis() - stateChangeTime > confirmDelayMs) {

			if (isInside(restartButton, restartButtonPosition, x, y)) {
				GameAssets.unloadMenuImages();

				startNewGame();

			} else if (isInside(quitButton, quitButtonPosition, x, y)) {

				GameAssets.unloadMenuImages();

				ScreenManager.updateSound();
				statsScreenActive = false;
				World.shotsFired = 0;
				ScreenManager.setScreen(Constants.STATE_MAIN_MENU);

			}
		}

		if (gameState == 0 && isInside(pauseButton, pauseButtonPosition, x, y)) {
			try {

				pauseGame();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (gameState == 0) {
			try {
				handler: {
					final int tapX = x;
					final int tapY = y;
					GamePlay game = this;
					try {
						// Check reload button bounds
						if (tapX > ((game.reloadButtonPosition.x - game.reloadButton.getWidth() / 2) - 10.0f)
								&& tapX < ((game.reloadButtonPosition.x + game.reloadButton.getWidth() / 2) + 10.0f)
								&& tapY < ((game.reloadButtonPosition.y + game.reloadButton.getHeight() / 2) + 10.0f)
								&& tapY > ((game.reloadButtonPosition.y - game.reloadButton.getHeight() / 2)
										- 10.0f)) {
							reloadRequested = true;
						}
						// Check fire button bounds
						else if (tapX > ((game.fireButtonPosition.x - game.fireButton.getWidth() / 2) - 10.0f)
								&& tapX < ((game.fireButtonPosition.x + game.fireButton.getWidth() / 2) + 10.0f)
								&& tapY < ((game.fireButtonPosition.y + game.fireButton.getHeight() / 2) + 10.0f)
								&& tapY > ((game.fireButtonPosition.y - game.fireButton.getHeight() / 2) - 10.0f)) {
							shootHeld = true;
							Log.print("Fire pressed");
						}
						// Check weapon switch button
						else if (secondaryWeaponIndex >= 0 && isInside(game.weaponSwitchButton, game.weaponSwitchButtonPosition, tapX, tapY)) {
							switchWeaponPressed = true;
						}
						// Check freeze button
						else if (isInside(game.freezeButton, game.freezeButtonPosition, tapX, tapY)) {
							game.freezeRequested = true;
						}
						// Exclude certain screen area from drag
						else if (tapY > Display.height * 0.65f && tapX > Display.width * 0.60f) {
							break handler;
						} else {
							// Start drag
							isDragging = true;
							game.touchStart.x = tapX;
							game.touchStart.y = tapY;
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
			final int tapY = y;
			final int tapX = x;
			final GamePlay game2 = this;
			if (isInside(resumeButton, game2.resumeButtonPosition, tapX, tapY)) {
				GameAssets.unloadZombieImages();

				GameAssets.loadStageBackground();
				GameAssets.loadGameplayButtons();
				game2.initLayout();

				ScreenManager.updateSound();
				Log.print("resume button pressed");
				gameState = 0;

			} else if (isInside(game2.restartButtonPause, game2.restartButtonPausePosition, tapX, tapY)) {
				GameAssets.unloadZombieImages();

				startNewGame();
			}
			if (isInside(game2.quitButtonPause, game2.quitButtonPausePosition, tapX, tapY)) {

				GameAssets.unloadZombieImages();

				ScreenManager.updateSound();
				World.shotsFired = 0;
				ScreenManager.setScreen(Constants.STATE_MAIN_MENU);
			}

			if (isInside(game2.buyAmmoButton, game2.buyAmmoButtonPosition, tapX, tapY)) {
				game2.purchaseRequested = true;

			}
		}

		if (gameState == Constants.STATE_OVER && System.currentTimeMillis() - stateChangeTime > confirmDelayMs) {

			final int tapY = y;
			final int tapX = x;
			final GamePlay game3 = this;
			if (tapX < Display.width * 0.4 && tapX > Display.width * 0.05 && tapY > Display.height * 0.60
					&& tapY < Display.height) {

				Log.print("Yes");
				game3.purchaseRequested = true;
			}

			if (tapX < Display.width && tapX > Display.width * 0.60 && tapY > Display.height * 0.60
					&& tapY < Display.height) {

				gameState = 0;
				game3.canContinue = false;
				Log.print("No");

			}

		}

	}

	private void purchaseAmmo() {

		shootHeld = false;

		if (coins < 10) {

			Dialog.showMessage("Oops!!!", "You dont have enough coins, You need 10 Coins to purchase it");

		} else {
			boolean purchased;
			if (purchased = Dialog.showConfirm("Purchase Bullets", "Do you want to purchase 60 bullets for 10 Coins?")) {
				reserveAmmo += 60;
				Storage.buyBullets();
				String coinsString = Storage.getMoney();
				coins = Integer.parseInt(coinsString);

				return;
			}

		}
		canContinue = false;
		return;

	}

	private static void startNewGame() {

		ScreenManager.updateSound();
		reserveAmmo = Integer.parseInt(Storage.getBullets());
		World.shotsFired = 0;
		World.totalReward = 0;
		crosshairX = Display.width / 2;
		crosshairY = Display.height / 2;
		newGameStarted = true;
		statsScreenActive = false;
		ScreenManager.setScreen(Constants.STATE_GAME);

	}

	public final void pointerReleased(final int x, final int y) {
		isDragging = false;
		shootHeld = false;
		rightKeyPressed = false;
		upKeyPressed = false;
		downKeyPressed = false;
		leftKeyPressed = false;
	}

	public final void pointerDragged(final int x, final int y) {

		if (gameState == 0) {

			if ((x > Display.width || x < Display.width * 0.1f || y < Display.height * 0.1f || y > Display.height)) {
				shootHeld = false;
				rightKeyPressed = false;
				upKeyPressed = false;
				downKeyPressed = false;
				leftKeyPressed = false;
			}

			if (isDragging) {
				if ((y > Display.height * 0.65f && x > Display.width * 0.60f)) {

				} else

				{

					if ((x > Display.width || x < Display.width * 0.05f || y < Display.height * 0.05f
							|| y > Display.height)) {

						isDragging = false;

					} else {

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
			ScreenManager.updateSound();
			gameState = 0;
		} else if (gameState == Constants.STATE_WIN) {
			ScreenManager.setScreen(Constants.STATE_MAIN_MENU);

		} else if (gameState == Constants.STATE_LOSE) {
			ScreenManager.setScreen(Constants.STATE_MAIN_MENU);

		}
	}

	public final void onKeyRepeated(final int n) {
	}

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
		if (AdPanel.playingSounds != null) {
			final Object[] soundsArray = AdPanel.playingSounds.getSounds();

			for (int i = 0; i < soundsArray.length; ++i) {
				final SoundClip sound = (SoundClip) soundsArray[i];
				sound.release();
			}

			AdPanel.playingSounds.table.clear();

			AdPanel.playingSounds = null;
		}
	}

	public final void drawBackground(final Graphics graphics) {
		Image.fillRect(graphics, 0, 0, Display.width, Display.height, 0, 0, 0);
		if (gameState == 0) {
			Image.draw(graphics, backgroundImage, (int) crosshairX - backgroundImage.getWidth() / 2,
					(int) (crosshairY - backgroundImage.getHeight() * 0.5f));
		}
	}

	public final void render3D(final Graphics3D graphics3d) {
		if (gameState == 0) {
			for (int i = World.enemies.size() - 1; i >= 0; --i) {
				currentEnemy = (Enemy) World.enemies.get(i);
				currentEnemy.render3D(graphics3d);
			}

		}
	}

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
		reloadRequested = false;
		if (magazineAmmo == currentMaxClip) {
			return;
		}
		if (!isReloading && reserveAmmo > 0) {
			AimedWeaponSprite.lastFrameTime = System.currentTimeMillis();
			int missing;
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

	private void pauseGame() {
		ScreenManager.updateSound();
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
		GamePlay game = this;
		pauseBackground = GameAssets.popupBackground;
		game.pauseBackgroundX = Display.width / 2;
		game.pauseBackgroundY = Display.height / 2;
		game.resultBackgroundX = Display.width / 2;
		game.resultBackgroundY = (int) (Display.height * 0.6f);
		game.pausedTitle = GameAssets.pausedImage;
		game.pausedTitleX = (int) (Display.width * 0.5);
		game.pausedTitleY = (int) (Display.height * 0.1);
		game.resumeButton = GameAssets.resumeImage;
		game.resumeButtonPosition = new Vector2(Display.width * 0.5f, Display.height * 0.25f);
		game.restartButtonPause = GameAssets.restartImage;
		game.restartButtonPausePosition = new Vector2(Display.width * 0.5f, Display.height * 0.38f);
		game.quitButtonPause = GameAssets.quitImage;
		game.quitButtonPausePosition = new Vector2(Display.width * 0.47f, Display.height * 0.55f);
		game.buyAmmoButton = GameAssets.buyAmmoImage;
		game.buyAmmoButtonPosition = new Vector2(Display.width * 0.5f, Display.height * 0.8f);
	}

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
