/*
 * A mutable pair of float coordinates with public fields; the no-argument constructor gives (0,
 * 0).
 */
package game;

public final class Vector2
{
    public float x;
    public float y;

    public Vector2()
    {
    }

    public Vector2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public String toString()
    {
        return "(" + x + ", " + y + ")";
    }
}
