package game;

import game.com.renderedideas.platform.AnimationFrame;
import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Image;
import game.com.renderedideas.platform.Log;

public final class GameAssets
{    
    public static AnimationFrame [] animationSet1;
    public static AnimationFrame [] animationSet2;
    public static AnimationFrame [] animationSet3;
    public static AnimationFrame [] animationSet4;
    public static AnimationFrame [] animationSet5;
    public static AnimationFrame [] animationSet6;
    public static AnimationFrame [] animationSet7;
    public static AnimationFrame [] animationSet8;
    public static AnimationFrame [] animationSet9;
    public static AnimationFrame [] animationSet10;
    public static AnimationFrame [] animationSet11;
    public static AnimationFrame [] animationSet12;
    public static AnimationFrame [] animationSet13;
    public static AnimationFrame [] animationSet14;
    public static AnimationFrame [] animationSet15;
    public static AnimationFrame [] animationSet16;
    public static AnimationFrame [] animationSet17;
    public static AnimationFrame [] animationSet18;
    public static AnimationFrame [] animationSet19;
    public static AnimationFrame [] animationSet20;
    public static AnimationFrame [] animationSet21;
    public static AnimationFrame [] animationSet22;
    public static AnimationFrame [] animationSet23;

    public static Image reloadButton;
    public static Image fireButton;
    public static Image weaponSwitchButton;
    public static Image buyAmmoButton;

    public static Image[] digitImages;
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
    public static Image stageImage;
    public static Image freezeImage;
    public static Image helpImage;
    public static Image sliderImage;
    public static Image arrowImage;
    public static Image crosshairImage;

    public static Image logoImage;
    
    public static Image tipImage;
    public static Image scoreImage;
    public static Image titleImage;
    
    public static Image menuBackground;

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

    public static void loadGameplayButtons()
    {
        Log.print("Load gamePlayButton");
        if (GameMIDlet.instance.isTouchSupported())
        {
        	GameAssets.pauseButton = new Image("pause/pause.png");
        	
        	GameAssets.reloadButton = new Image("gamePlayView/reload.png");
        	
        	GameAssets.fireButton = new Image("gamePlayView/firebutton.png");
        	
        	GamePlay.instance.loadProgress = 14;
        	
        	GameAssets.weaponSwitchButton = new Image("gamePlayView/weaponSwitch.png");

        	GameAssets.buyAmmoButton = new Image("pause/buyAmmo.png");
        }
    }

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
    	switch (GameState.levelBackgrounds[GameState.currentLevel - 1])
        {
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

    public static void unloadZombieImages()
    {
        hudImage = null;
        gameOverImage = null;
        ammoIcon = null;
        zombieIcon = null;
        menuBackground = null;
        bulletImage = null;
        buyAmmoButton = null;
    }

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

    public static void unloadMenuImages()
    {
        hudImage = null;
        ammoIcon = null;
        freezeImage = null;
        bulletImage = null;
    }
}
