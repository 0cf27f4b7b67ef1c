/*
 * Loads a bundled text resource as UTF-8 and trims the surrounding whitespace.
 */
package game.com.renderedideas.platform;

import java.io.InputStream;

public final class ResourceReader
{
    // Reads a text resource of the application; a missing resource gives null.
    public static String readText(String path)
    {
        try
        {
            // Uses the same absolute-path rule as Image, so "a.txt" and "/a.txt" name the same
            // resource.
            InputStream in = ResourceReader.class.getResourceAsStream(Image.resourcePath(path));
            if (in == null)
                return null;
            StringBuffer text = new StringBuffer();
            byte[] buffer = new byte[512];
            int read;
            while ((read = in.read(buffer)) != -1)
                text.append(new String(buffer, 0, read, "UTF-8"));
            in.close();
            // Trimming drops leading and trailing whitespace, such as a final newline.
            return text.toString().trim();
        }
        catch (Exception e)
        {
            // A read error is logged and then, like a missing resource, gives null.
            Log.print("Cannot read " + path + ": " + e);
            return null;
        }
    }
}
