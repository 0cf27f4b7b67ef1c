package game;

import javax.microedition.lcdui.Graphics;

// Base of the animated entities: the crosshair, the enemies and the gun. Animator reports the end of a sequence to onAnimationEnd.
public abstract class AnimationListener
{
    public int state;
    public Animator animator;
    public Vector2 position;
    public Vector2 velocity;
    public BoundsRect bounds;
    /** Padding percentages of the bounds, across and down. */
    public float paddingX;
    public float paddingY;

    public abstract void update();

    public abstract void render(Graphics g);

    public abstract boolean onHit();

    public abstract void onAnimationEnd(int sequence);
}
