/*
 * Stand-in for the JSR-184 Transform, which no registry serves: it keeps the 16 values of a 4x4
 * matrix given by set and returns them from get.
 */
package javax.microedition.m3g;

public class Transform
{
    private final float[] matrix = new float[16];

    public void set(float[] values)
    {
        System.arraycopy(values, 0, matrix, 0, 16);
    }

    public void get(float[] values)
    {
        System.arraycopy(matrix, 0, values, 0, 16);
    }
}
