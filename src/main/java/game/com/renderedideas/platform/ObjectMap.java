/*
 * A thin wrapper over a Hashtable; get gives null for a missing key. getSounds copies every value
 * into a new array in the table's enumeration order, which follows no fixed sequence. Hashtable
 * rejects null keys and values.
 */
package game.com.renderedideas.platform;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ObjectMap
{
    public Hashtable table = new Hashtable();

    public void put(Object key, Object value)
    {
        table.put(key, value);
    }

    public Object get(Object key)
    {
        return table.get(key);
    }

    public boolean containsKey(Object key)
    {
        return table.containsKey(key);
    }

    public Object[] getSounds()
    {
        Object[] values = new Object[table.size()];
        Enumeration e = table.elements();
        for (int i = 0; i < values.length; i++)
            values[i] = e.nextElement();
        return values;
    }
}
