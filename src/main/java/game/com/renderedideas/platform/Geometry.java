package game.com.renderedideas.platform;

import game.Vector2;

public final class Geometry
{
    // Unit vector pointing from (x, y) towards (targetX, targetY); the zero vector when they meet.
    public static Vector2 directionTowards(int x, int y, int targetX, int targetY)
    {
        float dx = targetX - x;
        float dy = targetY - y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        if (length == 0)
            return new Vector2();
        return new Vector2(dx / length, dy / length);
    }
}
