/*
 * Stand-in for the JSR-184 renderer, which no registry serves: it renders nothing itself and only
 * keeps the target it is bound to, so the project's 2D drawing can reach that Graphics.
 */
package javax.microedition.m3g;

public class Graphics3D
{
    private static Graphics3D instance;

    private Object target;

    public static Graphics3D getInstance()
    {
        if (instance == null)
            instance = new Graphics3D();
        return instance;
    }

    public void bindTarget(Object target)
    {
        this.target = target;
    }

    public Object getTarget()
    {
        return target;
    }

    public void releaseTarget()
    {
        target = null;
    }
}
