/*
 * Plays one bundled WAV resource through an MMAPI Player, which is realized up front with its loop
 * count and volume. Once the player is null, after a load failure or release, play and stop do
 * nothing and isPlaying is false.
 */
package game.com.renderedideas.platform;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundClip
{
    private Player player;

    // A clip that can't be loaded stays silent.
    public SoundClip(int volume, String path, int loops)
    {
        try
        {
            InputStream in = SoundClip.class.getResourceAsStream(Image.resourcePath(path));
            player = Manager.createPlayer(in, "audio/x-wav");
            player.realize();
            // Passed straight to MMAPI, where −1 loops forever. The volume level that follows runs
            // from 0 to 100.
            player.setLoopCount(loops);
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null)
                control.setLevel(volume);
        }
        catch (Exception e)
        {
            Log.print("Sound " + path + " is silent: " + e);
            // Leaving the player null lets play, stop and isPlaying skip it quietly.
            player = null;
        }
    }

    public void play()
    {
        try
        {
            if (player != null)
            {
                // Stopping and rewinding first makes every play start from the beginning, even
                // while the clip is still sounding.
                player.stop();
                player.setMediaTime(0);
                player.start();
            }
        }
        catch (Exception e)
        {
            Log.print("Sound failed: " + e);
        }
    }

    public void stop()
    {
        try
        {
            if (player != null)
                player.stop();
        }
        catch (Exception e)
        {
            Log.print("Sound failed: " + e);
        }
    }

    public boolean isPlaying()
    {
        // True only while the player is actually running.
        return player != null && player.getState() == Player.STARTED;
    }

    public void release()
    {
        // Closing frees the player for good; a released clip stays silent.
        if (player != null)
            player.close();
        player = null;
    }
}
