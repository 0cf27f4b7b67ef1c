/*
 * Checks start-up and the platform helpers: the first screen and the stored coins after
 * Shooter.start, DataStore's storage of values by key, string splitting, the direction and angle
 * helpers, and the layout of the orthographic projection.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import game.com.renderedideas.platform.DataStore;
import game.com.renderedideas.platform.Geometry;
import game.com.renderedideas.platform.GameMIDlet;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlatformTest
{
    @BeforeClass
    public static void start()
    {
        Shooter.start();
    }

    @Test
    public void startOpensTheMainMenuOnTheFullScreen()
    {
        assertEquals(GameMIDlet.instance.gameCanvas.getWidth(), Display.width);
        assertEquals(Constants.STATE_MAIN_MENU, Display.screen.screenId);
        // The coin count comes back as a string, and "50" is what a fresh start shows.
        assertEquals("50", Storage.getMoney());
    }

    @Test
    public void dataStoreKeepsValuesByKey()
    {
        // An unset key gives null, a second set replaces the first, and an empty string is kept as
        // a value rather than treated as missing.
        assertNull(DataStore.getValue("never set"));
        DataStore.setValue("visits", "75");
        DataStore.setValue("visits", "80");
        DataStore.setValue("Shield", "");
        assertEquals("80", DataStore.getValue("visits"));
        assertEquals("", DataStore.getValue("Shield"));
    }

    @Test
    public void splitKeepsEmptyTokensThroughMesh()
    {
        // Two separators in a row yield an empty token, and a string without the separator comes
        // back whole.
        assertArrayEquals(new String[] {"1-2", "", "3"}, ArrayUtils.split("1-2,,3", ","));
        assertArrayEquals(new String[] {"120-45"}, ArrayUtils.split("120-45", ","));
    }

    @Test
    public void directionTowardsIsAUnitVector()
    {
        // From (10,10) to (13,6) the difference is (3,-4) with a length of 5, which gives
        // (0.6,-0.8); two identical points give the zero vector.
        Vector2 direction = Geometry.directionTowards(10, 10, 13, 6);
        assertEquals(0.6f, direction.x, 1e-6);
        assertEquals(-0.8f, direction.y, 1e-6);
        Vector2 none = Geometry.directionTowards(5, 5, 5, 5);
        assertEquals(0f, none.x, 0);
        assertEquals(0f, none.y, 0);
    }

    /**
     * The timeout fails the test if angleBetween never returns, which covers the case of two equal
     * points; those must give 0.
     */
    @Test(timeout = 5000)
    public void angleBetweenTurnsAlongTheAxesAndStopsOnOnePoint()
    {
        Vector2 origin = new Vector2(0, 0);
        assertEquals(180, ArrayUtils.angleBetween(new Vector2(-5, 0), origin), 0);
        assertEquals(270, ArrayUtils.angleBetween(new Vector2(0, -5), origin), 0);
        assertEquals(0, ArrayUtils.angleBetween(origin, new Vector2(0, 0)), 0);
    }

    @Test
    public void orthoProjectionPutsTheTranslationInTheLastColumn()
    {
        float[] m = new float[16];
        GeometryUtils.orthoProjection(0, 240, 0, 320, 1, 100).get(m);
        // 2/240 and 2/320 scale x and y, and -(240+0)/240 = -1 sits in the fourth entry of the
        // first row.
        assertArrayEquals(new float[] {2 / 240f, 0, 0, -1, 0, 2 / 320f, 0, -1, 0, 0, -1, 0, 0, 0, 0, 1}, m, 1e-6f);
    }
}
