/*
 * Holds static image and animation references shared by the game's screens, with helpers that load
 * them from resource paths or drop them by setting the fields to null. Loading and unloading are
 * split by screen area: the touch gameplay buttons, the per-level background, and several
 * overlapping groups of HUD and menu images. Callers must pair loads and unloads themselves. Some
 * unload methods clear fields that another group also uses, so whichever ran last decides what is
 * still loaded.
 */
package game;

import game.com.renderedideas.platform.AnimationFrame;
import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Image;
import game.com.renderedideas.platform.Log;

public final class GameAssets
{    
    /**
     * None of the methods in this class assign these frame arrays. Zombie, blood, shadow, weapon
     * and crosshair animations are stored here for other classes to fill and read.
     */
    public static AnimationFrame [] fatZombieWalk;
    public static AnimationFrame [] fatZombieHit;
    public static AnimationFrame [] fatZombieAttack;
    public static AnimationFrame [] fatZombieFallToFace;
    public static AnimationFrame [] fatZombieFallBack;
    public static AnimationFrame [] bloodFrames;
    public static AnimationFrame [] shadowFrames;
    public static AnimationFrame [] fatZombieIdle;
    public static AnimationFrame [] girlZombieWalk;
    public static AnimationFrame [] girlZombieHit;
    public static AnimationFrame [] girlZombieAttack;
    public static AnimationFrame [] girlZombieFallToFace;
    public static AnimationFrame [] girlZombieFallBack;
    public static AnimationFrame [] girlZombieIdle;
    public static AnimationFrame [] pistolReload;
    public static AnimationFrame [] m4a1Reload;
    public static AnimationFrame [] pistolFire;
    public static AnimationFrame [] m4a1Fire;
    public static AnimationFrame [] pistolRecoil;
    public static AnimationFrame [] m4a1Recoil;
    public static AnimationFrame [] crosshairFrames;
    public static AnimationFrame [] pistolIdle;
    public static AnimationFrame [] m4a1Idle;

    /**
     * Assigned only by loadGameplayButtons, and only on touch devices. On keypad devices they stay
     * null unless set elsewhere.
     */
    public static Image reloadButton;
    public static Image fireButton;
    public static Image weaponSwitchButton;
    public static Image buyAmmoButton;

    public static Image[] scratchImages;
    public static Image shieldImage;
    public static Image healthImage;
    public static Image coinImage;
    public static Image bulletImage;
    public static Image warningImage;
    public static Image menuImage;
    public static Image hudImage;    
    public static Image ammoIcon;
    public static Image pauseButton;
    public static Image gameOverImage;
    public static Image zombieIcon;
    public static Image backgroundImage;
    public static Image heartImage;
    public static Image freezeImage;
    public static Image freezeIconImage;
    public static Image moneyImage;
    public static Image healthBarImage;
    public static Image zombieSignImage;

    public static Image scratchImage;
    
    public static Image armorImage;
    public static Image freezeButtonImage;
    public static Image skullImage;
    
    public static Image ammoImage;

    public static Image popupBackground;
    public static Image pausedImage;
    public static Image resumeImage;
    public static Image restartImage;
    public static Image quitImage;
    public static Image nextImage;
    public static Image buyAmmoImage;
    public static Image levelCompleteTitle;
    public static Image levelFailedTitle;
    public static Image rewardPanelImage;
    public static Image starEmptyImage;
    public static Image starFilledImage;

    public static BitmapFont hudFont;

    public static int currentStage;

    /**
     * Loads the five touch controls only when isTouchSupported reports true. Otherwise the fields
     * keep whatever they held before.
     */
    public static void loadGameplayButtons()
    {
        Log.print("Load gamePlayButton");
        if (GameMIDlet.instance.isTouchSupported())
        {
        	GameAssets.pauseButton = new Image("pause/pause.png");
        	
        	GameAssets.reloadButton = new Image("gamePlayView/reload.png");
        	
        	GameAssets.fireButton = new Image("gamePlayView/firebutton.png");
        	
        	// Reports load progress part way through, so GamePlay.instance must already exist when
        	// this runs on a touch device.
        	GamePlay.instance.loadProgress = 14;
        	
        	GameAssets.weaponSwitchButton = new Image("gamePlayView/weaponSwitch.png");

        	GameAssets.buyAmmoButton = new Image("pause/buyAmmo.png");
        }
    }

    /**
     * Clears the buttons whether or not they were loaded. It also clears backgroundImage, which
     * loadStageBackground must then reload before the next stage is drawn.
     */
    public static void unloadGameplayButtons()
    {
        Log.print("Unload gamePlayButton");
        GameAssets.pauseButton = null;
        GameAssets.reloadButton = null;
        GameAssets.fireButton = null;
        GameAssets.weaponSwitchButton = null;
        GameAssets.backgroundImage = null;
        GameAssets.buyAmmoButton = null;
    }

    public static void loadStageBackground()
    {
    	// currentLevel is 1-based, so level 3 reads levelBackgrounds[2]. If that entry is 4, the
    	// subway image subwayBG1 is loaded. A level of 0 would index -1 and throw.
    	switch (GameState.levelBackgrounds[GameState.currentLevel - 1])
        {
            // A value outside 1 to 5 matches no case and leaves backgroundImage unchanged, which
            // may be null after unloadGameplayButtons.
            case 1:
                backgroundImage = new Image("backGround/streetBG1.png");
                break;
            case 2:
                backgroundImage = new Image("backGround/streetBG2.png");
                break;
            case 3:
                backgroundImage = new Image("backGround/streetBG3.png");
                break;
            case 4:
                backgroundImage = new Image("backGround/subwayBG1.png");
                break;
            case 5:
                backgroundImage = new Image("backGround/subwayBG2.png");
                break;
        }   
    }

    /**
     * Also clears buyAmmoButton, which loadGameplayButtons owns, so the touch buy-ammo button is
     * gone until that load runs again.
     */
    public static void unloadZombieImages()
    {
        hudImage = null;
        gameOverImage = null;
        ammoIcon = null;
        zombieIcon = null;
        ammoImage = null;
        bulletImage = null;
        buyAmmoButton = null;
    }

    /**
     * Overlaps with unloadZombieImages on hudImage, ammoIcon and bulletImage. Calling both only
     * nulls those fields twice.
     */
    public static void unloadHudImages()
    {
        menuImage = null;
        hudImage = null;
        ammoIcon = null;
        warningImage = null;
        coinImage = null;
        shieldImage = null;
        healthImage = null;
        bulletImage = null;
    }

    /**
     * freezeImage is cleared only here. None of the other unload methods touch it.
     */
    public static void unloadMenuImages()
    {
        hudImage = null;
        ammoIcon = null;
        freezeImage = null;
        bulletImage = null;
    }
}
