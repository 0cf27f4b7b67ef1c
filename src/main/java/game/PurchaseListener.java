/*
 * Abstract hook with one process method; create loads and instantiates class m when
 * RequestListener exists, otherwise throwing ClassNotFoundException.
 */
package game;

public abstract class PurchaseListener
{
    public abstract void process();

    public static PurchaseListener create() throws ClassNotFoundException
    {
        try
        {
            Class.forName("javax.microedition.content.RequestListener");
            Class listenerClass = Class.forName("m");
            return (PurchaseListener) listenerClass.newInstance();
        }
        catch (Exception ex)
        {
            throw new ClassNotFoundException("No IAP");
        }
    }
}
