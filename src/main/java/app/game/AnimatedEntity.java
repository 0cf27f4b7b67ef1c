package app.game;

import app.game.com.renderedideas.platform.Sprite;

public abstract class AnimatedEntity
{
  public Vector2 position;
  Vector2 launchVector;
  FrameAnimation animation;
  int totalDuration;

  AnimatedEntity()
  {
  }

  /** An entity shown by one image, standing at the origin until placed. */
  AnimatedEntity(String image)
  {
    animation = new FrameAnimation(this);
    animation.setFramesFromSprites(new Sprite[] {new Sprite(image)}, 0);
    position = new Vector2(0, 0);
  }
}
