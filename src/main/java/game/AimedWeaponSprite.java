package game;

import game.com.renderedideas.platform.AnimationFrame;
import game.com.renderedideas.platform.Image;

import javax.microedition.lcdui.Graphics;

public final class AimedWeaponSprite extends AnimationListener
{

    private int drawX;
    private int drawY;
    private int aimAngle;
    private int frameIndex = 0;
    private AnimationFrame[] idleFrames;
    private AnimationFrame[] fireFrames;
    private AnimationFrame[] raisedFrames;
    private AnimationFrame[] loweredFrames;
    private AnimationFrame[] idleFramesAlt;
    private AnimationFrame[] fireFramesAlt;
    private AnimationFrame[] raisedFramesAlt;
    private AnimationFrame[] loweredFramesAlt;
    private Vector2 anchor;
    public static long lastFrameTime;
    private static long fireFrameDelay = 0;
    private static long altFireFrameDelay = 0;
    private static int holdDelay = 1000;
    private int recoilStep = 0;

    public final void onAnimationEnd(int id)
    {
    }

    public AimedWeaponSprite()
    {
        state = Constants.STATE_GAME;
        new BitmapFont("Font/fonts");
        switch (GamePlay.weaponIndex)
        {
            case 0:
                idleFrames = GameAssets.pistolIdle;
                fireFrames = GameAssets.pistolReload;
                fireFrameDelay = 1000 / fireFrames.length;
                raisedFrames = GameAssets.pistolFire;
                loweredFrames = GameAssets.pistolRecoil;
                break;
            case 1:
                idleFrames = GameAssets.m4a1Idle;
                fireFrames = GameAssets.m4a1Reload;
                fireFrameDelay = 2500 / fireFrames.length;
                raisedFrames = GameAssets.m4a1Fire;
                loweredFrames = GameAssets.m4a1Recoil;
                break;
        }

        if (GamePlay.secondaryWeaponIndex >= 0)
        {

            switch (GamePlay.secondaryWeaponIndex)
            {
                case 0:
                    idleFramesAlt = GameAssets.pistolIdle;
                    fireFramesAlt = GameAssets.pistolReload;
                    altFireFrameDelay = 1000 / fireFramesAlt.length;
                    raisedFramesAlt = GameAssets.pistolFire;
                    loweredFramesAlt = GameAssets.pistolRecoil;
                    break;

                case 1:
                    idleFramesAlt = GameAssets.m4a1Idle;
                    fireFramesAlt = GameAssets.m4a1Reload;
                    altFireFrameDelay = 2500 / fireFramesAlt.length;
                    raisedFramesAlt = GameAssets.m4a1Fire;
                    loweredFramesAlt = GameAssets.m4a1Recoil;
                    break;
            }
        }

        new Vector2((float) Display.width * 0.84F, (float) Display.height * 0.75F);
        position = new Vector2();
        position.x = (float) Display.width * 0.92F;
        position.y = (float) Display.height * 0.87F;
        new Vector2((float) Display.width * 0.87F, (float) Display.height * 0.84F);
        position = new Vector2();
        position.x = (float) Display.width * 0.85F;
        position.y = (float) Display.height * 0.88F;

        drawX = (int) position.x - idleFrames[1].width / 2;
        drawY = ((int) position.y - idleFrames[1].height / 2) + 13;
    }

    public final void update()
    {

        if (!GamePlay.isReloading)
        {

            drawX = (int) position.x - idleFrames[1].width / 2;
            drawY = ((int) position.y - idleFrames[1].height / 2) + 13;
            new Vector2(drawX, drawY);
            anchor = new Vector2(Camera.lastX, Camera.lastY);
            aimAngle = (int) ArrayUtils.angleBetween(position, anchor);
            if (aimAngle > 150)
            {
                aimAngle = 0;
            }
            aimAngle = (int) ArrayUtils.clamp(aimAngle, 0F, 89F);
        }
    }

    public final void render(Graphics _g)
    {
        if (World.timeScale > 0.0F)
        {
            if (GamePlay.isReloading)
            {
                if (GamePlay.isPrimaryWeapon)
                {
                    Image.draw(_g, fireFrames[frameIndex], (int) position.x - (fireFrames[frameIndex].width / 2), (int) position.y - (fireFrames[frameIndex].height / 2));

                    if ((frameIndex < fireFrames.length - 1) && System.currentTimeMillis() - lastFrameTime > fireFrameDelay)
                    {
                        // hold the middle frame a little longer
                        if (frameIndex == (fireFrames.length / 2) - 1)
                        {
                            lastFrameTime = System.currentTimeMillis() + holdDelay;
                        } else
                        {
                            lastFrameTime = System.currentTimeMillis();
                        }
                        if (frameIndex < fireFrames.length - 1)
                        {
                            frameIndex++;
                        }
                    } else
                    {
                        if (frameIndex >= fireFrames.length - 1)
                        {
                            GamePlay.isReloading = false;
                        }
                    }

                } else
                {
                    Image.draw(_g, fireFramesAlt[frameIndex], (int) position.x - (fireFramesAlt[frameIndex].width / 2), (int) position.y - (fireFramesAlt[frameIndex].height / 2));

                    if ((frameIndex < fireFramesAlt.length - 1) && System.currentTimeMillis() - lastFrameTime > altFireFrameDelay)
                    {
                        if (frameIndex == (fireFramesAlt.length / 2) - 1)
                        {
                            lastFrameTime = System.currentTimeMillis() + holdDelay;
                        } else
                        {
                            lastFrameTime = System.currentTimeMillis();
                        }
                        if (frameIndex <= fireFramesAlt.length - 1)
                        {
                            frameIndex++;
                        }
                    } else
                    {
                        if (frameIndex >= fireFramesAlt.length - 1)
                        {
                            GamePlay.isReloading = false;
                        }
                    }
                }
                if (System.currentTimeMillis() - lastFrameTime > 3000)
                {
                    GamePlay.isReloading = false;
                }

            } else if (GamePlay.shotFired)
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
                    if (recoilStep == 1)
                    {
                        Image.draw(_g, raisedFrames[2 - frame], ((int) position.x - (raisedFrames[2 - frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (raisedFrames[2 - frame].height / 2)) + ((45 - aimAngle) / 5));
                        recoilStep++;
                    } else
                    {

                        Image.draw(_g, loweredFrames[2 - frame], ((int) position.x - (loweredFrames[2 - frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (loweredFrames[2 - frame].height / 2)) + ((45 - aimAngle) / 5));
                        recoilStep++;
                    }

                    if (recoilStep > 4)
                    {
                        GamePlay.shotFired = false;
                        recoilStep = 1;
                    }

                } else
                {

                    if (recoilStep == 1)
                    {
                        Image.draw(_g, raisedFramesAlt[2 - frame], ((int) position.x - (raisedFramesAlt[2 - frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (raisedFramesAlt[2 - frame].height / 2)) + ((45 - aimAngle) / 5));
                        recoilStep++;
                    } else
                    {

                        Image.draw(_g, loweredFramesAlt[2 - frame], ((int) position.x - (loweredFramesAlt[2 - frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (loweredFramesAlt[2 - frame].height / 2)) + ((45 - aimAngle) / 5));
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
                    Image.draw(_g, idleFrames[frame], ((int) position.x - (idleFrames[frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (idleFrames[frame].height / 2)) + ((45 - aimAngle) / 5));

                } else
                {

                    Image.draw(_g, idleFramesAlt[frame], ((int) position.x - (idleFramesAlt[frame].width / 2)) - ((45 - aimAngle) / 5), ((int) position.y - (idleFramesAlt[frame].height / 2)) + ((45 - aimAngle) / 5));
                }
            }
        }

    }

    public final boolean onHit()
    {
        return false;
    }

    public final void releaseFrames()
    {

        idleFrames = null;
        fireFrames = null;
        raisedFrames = null;
        loweredFrames = null;
        idleFramesAlt = null;
        fireFramesAlt = null;
        raisedFramesAlt = null;
        loweredFramesAlt = null;

    }
}
