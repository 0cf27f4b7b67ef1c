/*
 * Colour type whose constructors take red, green, blue and alpha but keep no state; the static
 * block builds eight opaque instances.
 */
package game;

public final class Color
{

    static
    {
        new Color(255, 255, 255, 255);
        new Color(255, 0, 0, 255);
        new Color(0, 0, 255, 255);
        new Color(255, 255, 0, 255);
        new Color(211, 211, 211, 255);
        new Color(128, 0, 0, 255);
        new Color(0, 255, 0, 255);
        new Color(0, 0, 0, 255);
    }

    public Color()
    {
    }

    public Color(int red, int green, int blue, int alpha)
    {
    }

}
