/*
 * One level of the shooter: spawns the level's zombies from its map points, runs them, the
 * crosshair and the gun, takes the shots, and ends the level won or lost. Its figures are static
 * so that the enemies, the crosshair and GamePlay can reach them.
 */
package game;

import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.Image;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class World
{
    /**
     * The time between spawns, in milliseconds. The clock starts in the constructor, so the first
     * enemy appears just over 2.5 seconds into the level.
     */
    private static final long SPAWN_INTERVAL = 2500;
    /**
     * The time, in milliseconds, between deathTime and the level being declared lost.
     */
    private static final long DEATH_DELAY = 1000;

    /**
     * Shared by update, render, spawnHit and scrollWorld. The update and render loops walk it
     * backwards with a size check at each step, so it may shrink while it is being walked.
     */
    public static Vector enemies = new Vector();
    public static Camera player;
    private static AimedWeaponSprite gun;
    private static Dialog[] spawnPoints;
    private static int nextSpawn;
    private static long lastSpawnTime;

    public static float health;
    public static int killCount;
    public static int specialKillCount;
    public static int bonusKills;
    public static int totalReward;
    public static int shotsFired;
    public static float heatLevel;
    /**
     * Zero means the player is alive. Any other value is the time of death in milliseconds, which
     * starts the lose countdown in update.
     */
    public static long deathTime;
    public static boolean hasSpawnOffset;
    public static boolean isPaused;
    public static boolean levelComplete;
    public static boolean levelFailed;
    /**
     * Counts calls to update, not elapsed time.
     */
    public static float stageTimer;
    public static float timeScale;

    public World()
    {
        // Every figure is reset here because the fields are static and would otherwise carry over
        // from the previous level. The level is loaded before its points are parsed.
        GameState.loadLevel();
        spawnPoints = GameState.parseLevelPoints();
        nextSpawn = 0;
        enemies = new Vector();
        health = 100;
        killCount = 0;
        specialKillCount = 0;
        bonusKills = 0;
        totalReward = 0;
        heatLevel = 0;
        deathTime = 0;
        hasSpawnOffset = false;
        isPaused = false;
        levelComplete = false;
        levelFailed = false;
        stageTimer = 0;
        timeScale = 1;
        player = new Camera();
        gun = new AimedWeaponSprite();
        // GamePlay.killCount starts at one per map point, which is the number of enemies the level
        // will spawn.
        GamePlay.killCount = spawnPoints.length;
        lastSpawnTime = System.currentTimeMillis();
    }

    public void update()
    {
        long now = System.currentTimeMillis();
        stageTimer++;
        // The lose check runs before any spawn or enemy update and returns early, so nothing else
        // moves on that tick. For example, with deathTime 10000 and now 11001, the gap of 1001
        // passes the 1000 ms delay.
        if (deathTime != 0 && now - deathTime > DEATH_DELAY)
        {
            levelFailed = true;
            // In both endings the money awarded is bonusKills.
            totalReward = bonusKills;
            Storage.addMoney(totalReward);
            Enemy.stopAllSounds();
            loadResultImages();
            GameAssets.levelFailedTitle = new Image("levelcomplete/levelFailed.png");
            GamePlay.instance.initLevelFailedScreen();
            endLevel(Constants.STATE_LOSE, Constants.SOUND_DEFEAT);
            return;
        }
        // At most one enemy spawns per call, and only while map points remain.
        if (nextSpawn < spawnPoints.length && now - lastSpawnTime > SPAWN_INTERVAL)
        {
            spawn();
            lastSpawnTime = now;
        }
        for (int i = enemies.size() - 1; i >= 0; i--)
        {
            if (i < enemies.size())
                ((Enemy) enemies.elementAt(i)).update();
        }
        player.update();
        gun.update();
        // The win needs the player alive, every point spawned and no enemy left. The deathTime
        // test stops a death that is waiting out its delay from also counting as a win.
        if (deathTime == 0 && nextSpawn == spawnPoints.length && enemies.isEmpty())
        {
            levelComplete = true;
            GamePlay.updateStarRating();
            totalReward = bonusKills;
            Storage.addMoney(totalReward);
            loadResultImages();
            GameAssets.levelCompleteTitle = new Image("levelcomplete/levelComplete.png");
            GameAssets.rewardPanelImage = new Image("levelcomplete/reward.png");
            GameAssets.starEmptyImage = new Image("levelcomplete/starEmpty.png");
            GameAssets.starFilledImage = new Image("levelcomplete/starFilled.png");
            GameAssets.nextImage = new Image("levelcomplete/next.png");
            GamePlay.instance.initLevelCompleteScreen();
            endLevel(Constants.STATE_WIN, Constants.SOUND_WIN);
        }
    }

    // Builds the enemy of the next map point: a zombie on stage 1, the other kind on stage 2.
    private static void spawn()
    {
        // Every enemy gets the same size, scale and speeds; only the position comes from its map
        // point.
        SpawnData data = new SpawnData();
        Dialog point = spawnPoints[nextSpawn];
        data.position = new Vector2(point.x, point.y);
        data.size = new Vector2(1, 1);
        data.scale = new Vector2(0.5f, 0.5f);
        data.speed = 0.3f;
        data.scaleFactor = 0.6f;
        // a zombie starting where the last one started steps aside
        hasSpawnOffset = nextSpawn > 0 && point.x == spawnPoints[nextSpawn - 1].x && point.y == spawnPoints[nextSpawn - 1].y;
        // nextSpawn advances before the enemy is built, after hasSpawnOffset has been computed
        // from this point and the one before it.
        nextSpawn++;
        // Stage 2 gives a Boss; every other stage gives an Enemy.
        if (GameAssets.currentStage == 2)
            enemies.addElement(new Boss(data));
        else
            enemies.addElement(new Enemy(data));
    }

    private static void loadResultImages()
    {
        GameAssets.popupBackground = new Image("levelcomplete/backGround.png");
        GameAssets.restartImage = new Image("pause/restart.png");
        GameAssets.quitImage = new Image("pause/quit.png");
    }

    private static void endLevel(int state, Integer sound)
    {
        // Records the new state and the time of the change, then plays the ending sound.
        GamePlay.gameState = state;
        GamePlay.stateChangeTime = System.currentTimeMillis();
        AdPanel.play(sound);
    }

    // A shot at (x, y): the front living enemy whose bounds hold the point is hit, harder in the head, less in the legs.
    public void spawnHit(int x, int y)
    {
        // Render draws index 0 last, on top, so walking up from 0 reaches the topmost enemy first.
        // The return after the first hit means one shot damages at most one enemy.
        for (int i = 0; i < enemies.size(); i++)
        {
            Enemy enemy = (Enemy) enemies.elementAt(i);
            BoundsRect box = enemy.bounds;
            // Enemies with no power left are skipped. The edges of the box count as inside.
            if (enemy.power <= 0 || x < box.left || x > box.right || y < box.top || y > box.bottom)
                continue;
            // A zone below 0.25 counts as the head and is multiplied by the critical factor. A
            // zone above 0.6 counts as the legs and is halved. Anything in between takes the plain
            // damage.
            float zone = (y - box.top) / (box.bottom - box.top);
            float damage = GamePlay.currentDamage;
            // isSpecial is rewritten on every hit, so it reflects only the latest shot.
            enemy.isSpecial = zone < 0.25f;
            if (enemy.isSpecial)
                damage *= GamePlay.currentCritical;
            else if (zone > 0.6f)
                damage /= 2;
            enemy.drainPower(damage);
            // Only a kill that is not a head shot sets isExploding.
            if (enemy.power <= 0 && !enemy.isSpecial)
                enemy.isExploding = true;
            enemy.onHit();
            // The enemy keeps the screen point of its latest hit.
            enemy.screenX = x;
            enemy.screenY = y;
            return;
        }
    }

    public static void render(Graphics g)
    {
        // Drawn from last to first, so index 0 ends up on top, which matches the order spawnHit
        // uses.
        for (int i = enemies.size() - 1; i >= 0; i--)
        {
            if (i < enemies.size())
                ((Enemy) enemies.elementAt(i)).render(g);
        }
        player.render(g);
        gun.render(g);
    }

    public static void release()
    {
        // The shared list is emptied in place rather than replaced.
        enemies.removeAllElements();
        player = null;
        gun = null;
    }

    // The background moved by (dx, dy): every enemy moves the other way.
    public static void scrollWorld(float dx, float dy)
    {
        for (int i = 0; i < enemies.size(); i++)
        {
            Enemy enemy = (Enemy) enemies.elementAt(i);
            // Moving each enemy against the scroll keeps it fixed relative to the background.
            enemy.position.x -= dx;
            enemy.position.y -= dy;
        }
    }
}
