/*
 * Base type for scene objects that update with a time step, paint themselves and expose a
 * read-only 2D position.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public abstract class  Entity
{
  void     onAttach(Entity obj){}
  abstract void   update(float dt);
  abstract void   paint(Graphics g);
  Entity   getChild(int x){return null;}
  protected float      posX;
  protected float      posY;
   
  public final float getPosX()
  {
    return posX;
  }
  
  public final float getPosY()
  {
    return posY;
  }
}
