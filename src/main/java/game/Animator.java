/*
 * Plays frame-based animations: sequences are registered with addSequence, one is chosen with
 * setSequence, and update is polled to advance the current frame by wall-clock time. frames and
 * frameDurations are parallel arrays with one row per sequence, so a sequence id indexes both.
 * When the requested number of plays is used up, update holds the last frame and notifies the
 * listener.
 */
package game;

import game.com.renderedideas.platform.AnimationFrame;

public final class Animator
{
    private int[][] frameDurations;
    private long lastFrameTime;
    /**
     * Remaining plays of the current sequence. update stops only when the count reaches exactly
     * zero, so -1, or a loops value of 0, keeps the sequence cycling.
     */
    private int loopsLeft;
    private AnimationListener listener;

    public AnimationFrame[][] frames;
    public int currentSequence;
    public int currentFrame;

    public Animator(AnimationListener listener)
    {
        // Starts with one empty row, so the first addSequence fills that row instead of growing
        // the arrays.
        this.frames = new AnimationFrame[1][];
        this.frameDurations = new int[1][];

        this.lastFrameTime = System.currentTimeMillis();
        this.loopsLeft = -1;
        this.listener = listener;
    }

    public final void addSequence(final AnimationFrame[] sequence, final int durationMillis)
    {
        // Both arrays grow together and only when the last row is taken, which keeps their lengths
        // equal.
        if (this.frames[this.frames.length - 1] != null)
        {
            this.frames = ArrayUtils.growFrameRows(this.frames, 1);
            this.frameDurations = ArrayUtils.growIntRows(this.frameDurations, 1);
        }
        this.frames[this.frames.length - 1] = sequence;

        final int[] durations = new int[sequence.length];
        for (int i = 0; i < sequence.length; i++)
            durations[i] = durationMillis / sequence.length;
        this.frameDurations[this.frameDurations.length - 1] = durations;
    }

    public final void setSequence(final int id, final boolean forceReset, final int loops)
    {
        // Selecting the sequence that is already running keeps its frame and loop count unless
        // forceReset is set.
        if (this.currentSequence != id || forceReset)
        {
            this.currentFrame = 0;
            this.loopsLeft = loops;
            this.lastFrameTime = System.currentTimeMillis();
        }
        this.currentSequence = id;
    }

    public final void update()
    {
        final long time = System.currentTimeMillis();
        // A duration of -1 freezes the current frame.
        if (this.frameDurations[this.currentSequence][this.currentFrame] != -1)
        {
            // At most one frame advances per call, even if several durations have passed.
            if (time - this.lastFrameTime > this.frameDurations[this.currentSequence][this.currentFrame])
            {
                this.currentFrame++;
                this.lastFrameTime = time;

                if (this.currentFrame >= this.frames[this.currentSequence].length)
                {
                    this.loopsLeft--;
                    // E.g. with loops 2, the first wrap leaves 1 and restarts at frame 0; the
                    // second wrap reaches 0 and holds the last frame.
                    if (this.loopsLeft == 0)
                    {
                        this.currentFrame = this.frames[this.currentSequence].length - 1;

                        this.listener.onAnimationEnd(this.currentSequence);
                    }
                    else
                        this.currentFrame = 0;
                }
            }
        }
    }

    public final int getFrameWidth()
    {
        return this.frames[this.currentSequence][this.currentFrame].width;
    }

    public final int getFrameHeight()
    {
        return this.frames[this.currentSequence][this.currentFrame].height;
    }
}
