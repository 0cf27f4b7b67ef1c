/*
 * Draws the player's held weapon near the lower right of the screen, choosing between primary and
 * secondary frame sets picked by GamePlay.weaponIndex and GamePlay.secondaryWeaponIndex. The
 * constructor must run first, since it fills the frame arrays and position. update turns the
 * direction toward Camera.lastX/lastY into an aim of 0–89. render reads the shared GamePlay flags
 * isReloading, shotFired and isPrimaryWeapon to pick a reload, shot or idle animation, and clears
 * isReloading or shotFired itself when that animation ends. Reload timing lives in static fields,
 * so every instance shares it.
 */
package game;

import game.com.renderedideas.platform.AnimationFrame;
import game.com.renderedideas.platform.Image;

import javax.microedition.lcdui.Graphics;

public final class AimedWeaponSprite extends AnimationListener
{

    /**
     * Top-left corner for idleFrames[1] centred on position and lowered 13 px; update recomputes
     * it while no reload is running.
     */
    private int drawX;
    private int drawY;
    /**
     * Holds 0–89 once update has run; render sorts it into three aim frames and shifts sprites by
     * (45 - aimAngle) / 5 pixels.
     */
    private int aimAngle;
    /**
     * Index into the current reload array; render sets it to 0 whenever no reload is running, so
     * each reload starts at frame 0.
     */
    private int frameIndex = 0;
    /**
     * Primary weapon frames; the idle, fire and recoil sets are indexed 0–2 by aim frame, so each
     * needs at least three entries.
     */
    private AnimationFrame[] idleFrames;
    private AnimationFrame[] reloadFrames;
    private AnimationFrame[] fireFrames;
    private AnimationFrame[] recoilFrames;
    /**
     * Secondary weapon frames, filled only when GamePlay.secondaryWeaponIndex is 0 or 1; render
     * uses them whenever GamePlay.isPrimaryWeapon is false.
     */
    private AnimationFrame[] idleFramesAlt;
    private AnimationFrame[] reloadFramesAlt;
    private AnimationFrame[] fireFramesAlt;
    private AnimationFrame[] recoilFramesAlt;
    private Vector2 anchor;
    /**
     * Time in ms of the last reload frame step, sometimes set into the future to hold a frame;
     * public and static, so other code and every instance share it.
     */
    public static long lastFrameTime;
    /**
     * Milliseconds per reload frame, the total reload time divided by the frame count; static, so
     * the most recently built sprite sets it for all.
     */
    private static long reloadFrameDelay = 0;
    private static long altReloadFrameDelay = 0;
    /**
     * Extra milliseconds the middle reload frame stays on screen.
     */
    private static int holdDelay = 1000;
    /**
     * Counts render calls of a shot animation: step 1 draws the fire frame, other steps the recoil
     * frame, and the shot ends once it passes 4. Starting at 0, the first shot after construction
     * runs five calls (recoil, fire, recoil, recoil, recoil); later shots run four.
     */
    private int recoilStep = 0;

    public final void onAnimationEnd(int id)
    {
    }

    public AimedWeaponSprite()
    {
        state = Constants.STATE_GAME;
        new BitmapFont("Font/fonts");
        // GamePlay.weaponIndex must be 0 or 1 here, because idleFrames[1] is read at the end of
        // the constructor.
        switch (GamePlay.weaponIndex)
        {
            case 0:
                idleFrames = GameAssets.pistolIdle;
                reloadFrames = GameAssets.pistolReload;
                // Integer division spreads 1000 ms over the frames; for example, 10 reload frames
                // give 100 ms per frame.
                reloadFrameDelay = 1000 / reloadFrames.length;
                fireFrames = GameAssets.pistolFire;
                recoilFrames = GameAssets.pistolRecoil;
                break;
            case 1:
                idleFrames = GameAssets.m4a1Idle;
                reloadFrames = GameAssets.m4a1Reload;
                // Spreads 2500 ms over the frames; for example, 25 frames give 100 ms each.
                reloadFrameDelay = 2500 / reloadFrames.length;
                fireFrames = GameAssets.m4a1Fire;
                recoilFrames = GameAssets.m4a1Recoil;
                break;
        }

        // A negative index means no secondary weapon, and the alternate arrays stay null.
        if (GamePlay.secondaryWeaponIndex >= 0)
        {

            switch (GamePlay.secondaryWeaponIndex)
            {
                case 0:
                    idleFramesAlt = GameAssets.pistolIdle;
                    reloadFramesAlt = GameAssets.pistolReload;
                    altReloadFrameDelay = 1000 / reloadFramesAlt.length;
                    fireFramesAlt = GameAssets.pistolFire;
                    recoilFramesAlt = GameAssets.pistolRecoil;
                    break;

                case 1:
                    idleFramesAlt = GameAssets.m4a1Idle;
                    reloadFramesAlt = GameAssets.m4a1Reload;
                    altReloadFrameDelay = 2500 / reloadFramesAlt.length;
                    fireFramesAlt = GameAssets.m4a1Fire;
                    recoilFramesAlt = GameAssets.m4a1Recoil;
                    break;
            }
        }

        new Vector2((float) Display.width * 0.84F, (float) Display.height * 0.75F);
        position = new Vector2();
        position.x = (float) Display.width * 0.92F;
        position.y = (float) Display.height * 0.87F;
        new Vector2((float) Display.width * 0.87F, (float) Display.height * 0.84F);
        // Final position is 85% across and 88% down; for example, (204, 281.6) on a 240×320
        // display.
        position = new Vector2();
        position.x = (float) Display.width * 0.85F;
        position.y = (float) Display.height * 0.88F;

        // Same formula update uses; for example, a 40×30 idleFrames[1] at (204, 281.6) gives drawX
        // 184 and drawY 281 - 15 + 13 = 279.
        drawX = (int) position.x - idleFrames[1].width / 2;
        drawY = ((int) position.y - idleFrames[1].height / 2) + 13;
    }

    public final void update()
    {

        // Aim stays frozen for the whole reload.
        if (!GamePlay.isReloading)
        {

            drawX = (int) position.x - idleFrames[1].width / 2;
            drawY = ((int) position.y - idleFrames[1].height / 2) + 13;
            new Vector2(drawX, drawY);
            anchor = new Vector2(Camera.lastX, Camera.lastY);
            // The angle from position to the camera point is truncated to int.
            aimAngle = (int) ArrayUtils.angleBetween(position, anchor);
            // Values above 150 snap to 0 before the clamp, so they show the lowest aim frame; for
            // example, 170 becomes 0 while 120 clamps to 89.
            if (aimAngle > 150)
            {
                aimAngle = 0;
            }
            aimAngle = (int) ArrayUtils.clamp(aimAngle, 0F, 89F);
        }
    }

    public final void render(Graphics g)
    {
        // While World.timeScale is 0 or below, nothing is drawn and no animation advances.
        if (World.timeScale > 0.0F)
        {
            if (GamePlay.isReloading)
            {
                if (GamePlay.isPrimaryWeapon)
                {
                    // Offsetting by half the frame size keeps position at the frame's centre.
                    Image.draw(g, reloadFrames[frameIndex], (int) position.x - (reloadFrames[frameIndex].width / 2), (int) position.y - (reloadFrames[frameIndex].height / 2));

                    // Steps forward only when not on the last frame and more than reloadFrameDelay
                    // ms have passed since lastFrameTime.
                    if ((frameIndex < reloadFrames.length - 1) && System.currentTimeMillis() - lastFrameTime > reloadFrameDelay)
                    {
                        // hold the middle frame a little longer
                        if (frameIndex == (reloadFrames.length / 2) - 1)
                        {
                            // Putting lastFrameTime holdDelay ms ahead makes the next step wait
                            // holdDelay plus reloadFrameDelay. For example, with 10 frames at 100
                            // ms, leaving index 4 holds frame 5 for about 1100 ms.
                            lastFrameTime = System.currentTimeMillis() + holdDelay;
                        } else
                        {
                            lastFrameTime = System.currentTimeMillis();
                        }
                        if (frameIndex < reloadFrames.length - 1)
                        {
                            frameIndex++;
                        }
                    } else
                    {
                        // Once the last frame is reached, it is drawn on one more call and then
                        // this branch ends the reload.
                        if (frameIndex >= reloadFrames.length - 1)
                        {
                            GamePlay.isReloading = false;
                        }
                    }

                } else
                {
                    // Same stepping for the secondary weapon, timed by altReloadFrameDelay.
                    Image.draw(g, reloadFramesAlt[frameIndex], (int) position.x - (reloadFramesAlt[frameIndex].width / 2), (int) position.y - (reloadFramesAlt[frameIndex].height / 2));

                    if ((frameIndex < reloadFramesAlt.length - 1) && System.currentTimeMillis() - lastFrameTime > altReloadFrameDelay)
                    {
                        if (frameIndex == (reloadFramesAlt.length / 2) - 1)
                        {
                            lastFrameTime = System.currentTimeMillis() + holdDelay;
                        } else
                        {
                            lastFrameTime = System.currentTimeMillis();
                        }
                        if (frameIndex <= reloadFramesAlt.length - 1)
                        {
                            frameIndex++;
                        }
                    } else
                    {
                        if (frameIndex >= reloadFramesAlt.length - 1)
                        {
                            GamePlay.isReloading = false;
                        }
                    }
                }
                // Ends the reload if more than 3000 ms pass since lastFrameTime; while a frame is
                // held, the future timestamp keeps the difference negative.
                if (System.currentTimeMillis() - lastFrameTime > 3000)
                {
                    GamePlay.isReloading = false;
                }

            } else if (GamePlay.shotFired)
            {
                // Resetting here makes the next reload start at frame 0.
                frameIndex = 0;
                // Sorts the aim into a frame: 0–15 gives 0, 16–60 gives 1, 61–90 gives 2. aimAngle
                // is only ever 0 or a clamped 0–89, so the aimAngle / 30 start value is always
                // replaced.
                int frame = aimAngle / 30;
                if (aimAngle <= 15 && aimAngle >= 0)
                {
                    frame = 0;
                } else if (aimAngle <= 60 && aimAngle > 15)
                {
                    frame = 1;
                } else if (aimAngle <= 90 && aimAngle > 60)
                {
                    frame = 2;
                }
                if (GamePlay.isPrimaryWeapon)
                {
                    if (recoilStep == 1)
                    {
                        // Fire and recoil sets are indexed 2 - frame, the reverse of the idle
                        // order. The shift (45 - aimAngle) / 5 moves the sprite left and down at
                        // low aims and right and up at high ones: 0 gives 9, 45 gives 0, and 89
                        // gives -8 after truncation.
                        Image.draw(g, fireFrames[2 - frame], ((int) position.x - (fireFrames[2 - frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (fireFrames[2 - frame].height / 2)) + ((45 - aimAngle) / 5));
                        recoilStep++;
                    } else
                    {

                        Image.draw(g, recoilFrames[2 - frame], ((int) position.x - (recoilFrames[2 - frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (recoilFrames[2 - frame].height / 2)) + ((45 - aimAngle) / 5));
                        recoilStep++;
                    }

                    // After the fourth step, the shot ends and recoilStep restarts at 1, ready for
                    // the next shot.
                    if (recoilStep > 4)
                    {
                        GamePlay.shotFired = false;
                        recoilStep = 1;
                    }

                } else
                {

                    // Same sequence using the secondary weapon's frames.
                    if (recoilStep == 1)
                    {
                        Image.draw(g, fireFramesAlt[2 - frame], ((int) position.x - (fireFramesAlt[2 - frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (fireFramesAlt[2 - frame].height / 2)) + ((45 - aimAngle) / 5));
                        recoilStep++;
                    } else
                    {

                        Image.draw(g, recoilFramesAlt[2 - frame], ((int) position.x - (recoilFramesAlt[2 - frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (recoilFramesAlt[2 - frame].height / 2)) + ((45 - aimAngle) / 5));
                        recoilStep++;
                    }

                    if (recoilStep > 4)
                    {
                        GamePlay.shotFired = false;
                        recoilStep = 1;
                    }
                }
            } else
            {

                frameIndex = 0;
                int frame = aimAngle / 30;
                if (aimAngle <= 15 && aimAngle >= 0)
                {
                    frame = 0;
                } else if (aimAngle <= 60 && aimAngle > 15)
                {
                    frame = 1;
                } else if (aimAngle <= 90 && aimAngle > 60)
                {
                    frame = 2;
                }

                if (GamePlay.isPrimaryWeapon)
                {
                    // Idle frames are indexed by the aim frame directly, with the same aim shift
                    // as the shot frames.
                    Image.draw(g, idleFrames[frame], ((int) position.x - (idleFrames[frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (idleFrames[frame].height / 2)) + ((45 - aimAngle) / 5));

                } else
                {

                    Image.draw(g, idleFramesAlt[frame], ((int) position.x - (idleFramesAlt[frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (idleFramesAlt[frame].height / 2)) + ((45 - aimAngle) / 5));
                }
            }
        }

    }

    public final boolean onHit()
    {
        return false;
    }

    /**
     * Drops the frame arrays; update and render both read them, so neither may run on this sprite
     * afterwards.
     */
    public final void releaseFrames()
    {

        idleFrames = null;
        reloadFrames = null;
        fireFrames = null;
        recoilFrames = null;
        idleFramesAlt = null;
        reloadFramesAlt = null;
        fireFramesAlt = null;
        recoilFramesAlt = null;

    }
}
