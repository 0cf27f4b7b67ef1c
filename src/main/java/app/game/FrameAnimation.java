/*
 * Plays frame sequences with per-frame durations in milliseconds. Each setFrames* call fills the
 * last slot of the frame and duration arrays, but advance, getWidth and getHeight read only slot
 * 0.
 */
package app.game;

import app.game.com.renderedideas.platform.Frame;
import app.game.com.renderedideas.platform.Sprite;

public final class FrameAnimation 
{
  public Frame[][]   frames;
  private AnimatedEntity    owner;
  /**
   * Starts at -1 and is decremented on each wrap, so it never reaches 0 and the sequence loops
   * indefinitely.
   */
  private int             loopsLeft;
  private int[][]           frameDurations;
  public  int             frameIndex;
  private long            frameStartTime;
  
  public FrameAnimation(AnimatedEntity owner)
  {
    frames = new Frame[1][];
    loopsLeft = -1;
    frameDurations = new int[1][];
    frameStartTime = java.lang.System.currentTimeMillis() ;
    this.owner = owner;    
  }
  
  /**
   * If the last slot is already filled, both arrays pass through MathUtil.resize first. The
   * duration is split with integer division: 201 ms over 4 sprites gives 50 each, and the leftover
   * 1 ms is dropped.
   */
  public final void setFramesFromSprites(Sprite[] sprites, int duration) 
  {
    if(frames[frames.length - 1] != null)
    {
      frames = MathUtil.resize(frames, 1);
      frameDurations = MathUtil.resize(frameDurations, 1);
    }
    
    Frame[] newFrames = new Frame[sprites.length];
    
    for(int index = 0; index < sprites.length; index++)
    {
      newFrames[index] = new Frame();
      newFrames[index].sprite = sprites[index];
      newFrames[index].startTime = 0;
      newFrames[index].loops = 0;
      newFrames[index].width = sprites[index].getWidth();
      newFrames[index].height = sprites[index].getHeight();
    }
    
    frames[frames.length - 1] = newFrames;      
    
    int[] durations = new int[sprites.length];
    for (int index = 0; index < sprites.length; index++)
    {
      durations[index] = (duration / sprites.length);
    }
    
    frameDurations[frameDurations.length - 1] = durations;
  }
  
  public final void setFrames(Frame[] newFrames, int duration) 
  {
    if(frames[frames.length - 1] != null)
    {
      frames = MathUtil.resize(frames, 1);
      frameDurations = MathUtil.resize(frameDurations, 1);
    }   
    frames[frames.length - 1] = newFrames;
    
    int[] durations = new int[newFrames.length];
    for (int index = 0; index < newFrames.length; index++)
    {
      durations[index] = (duration / newFrames.length);
    }
    
    frameDurations[frameDurations.length - 1] = durations;
  }  
  
  /**
   * Moves at most one frame per call, once more than the frame's duration has passed. A duration
   * of -1 holds that frame, and when loopsLeft reaches 0 the animation stays on the last frame.
   */
  public final void advance()
  {
    long currentTime = java.lang.System.currentTimeMillis();
    
    if (frameDurations[0][frameIndex] != -1 && currentTime - frameStartTime > frameDurations[0][frameIndex]) 
    {
      frameIndex++;
      frameStartTime = currentTime;

      if(frameIndex >= frames[0].length)
      {
        loopsLeft--;
        
        if (loopsLeft == 0) 
        {
          frameIndex = frames[0].length - 1;
          return;
        }   
        frameIndex = 0;
      }    
    }
  }
  /**
   * Size of the current frame of slot 0, so it can change as the animation advances.
   */
  public final int getWidth()
  {
    return (frames[0][frameIndex].width);
  }
  
  public final int getHeight()
  {
    return (frames[0][frameIndex].height);
  }  
}
