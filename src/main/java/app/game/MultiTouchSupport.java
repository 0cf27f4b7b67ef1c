package app.game;

import app.game.com.renderedideas.platform.Logger;

public abstract class MultiTouchSupport
{
    public static MultiTouchSupport instance;

    public static boolean initialize()
    {
        // Initialize the class, not interested if it fails
        instance = createInstance();

        // Did we get an instance?

        if (instance == null)
            return false;
        else
            return true;
    }

    private static
    MultiTouchSupport
    createInstance()
    {




        MultiTouchSupport mtSupportInstance = null;

        try
        {
            // This line will throw an exception if multitouch API is not in place.

            Class.forName( "com.nokia.mid.ui.multipointtouch.MultipointTouch" );

            // Since the class exists, it should be safe to instantiate the implementing subclass

            mtSupportInstance =  (MultiTouchSupport) Class.forName("z").newInstance();
        }
        catch (Exception e)
        {
            Logger.log( "No Multitouch API");
        }
       return mtSupportInstance;
        
    }

    public abstract void
    handleTouch();

}
