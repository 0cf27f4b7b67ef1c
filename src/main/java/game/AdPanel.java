/*
 * Static registry of sound clips keyed by objects: play loads certain clips on demand, keeping
 * only one of a group loaded at a time, then plays whatever clip the key maps to. stop and
 * isPlaying return quietly for missing keys. Keys are compared with ==, so callers must pass the
 * same Constants objects.
 */
package game;

import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.Image;
import game.com.renderedideas.platform.ObjectMap;
import game.com.renderedideas.platform.SoundClip;

public class AdPanel
{

	public static ObjectMap sounds;

	public int playCount;
	public long startTime;
	Image bannerImage;
	Image acceptImage;
	Image declineImage;

	public static void addSound(Object key, int priority, String fileName, int loopCount)
	{
		// The first call creates the map and stores the clip; later calls ignore keys that are
		// already present.
		if (sounds == null)
		{
			sounds = new ObjectMap();
		}
		else if (sounds.containsKey(key))
		{
			return;
		}
		sounds.put(key, new SoundClip(100, fileName, 1));
	}

	private static void removeSound(Object key)
	{
		if (sounds == null)
		{
			return;
		}
		// Removing a key releases the clip's resources as well as dropping it from the map.
		SoundClip s = (SoundClip) sounds.table.remove(key);
		if (s != null)
		{
			s.release();
		}
	}

	public static void play(Object key)
	{
		// Nothing plays unless Dialog.isActive() is true, sound is on and the map exists.
		if (!Dialog.isActive())
			return;
		if (!MainMenuScreen.soundOn)
			return;
		if (sounds == null)
		{
			return;
		}

		// Sound Loading/Switching Logic
		if (Display.audioEnabled)
		{
			try
			{
				// Requesting a clip from this set that is not yet loaded releases the others in
				// the set before loading it.
				// Level result and attack sounds
				if (key == Constants.SOUND_WIN || key == Constants.SOUND_DEFEAT || key == Constants.SOUND_ZOMBIE_ATTACK || key == Constants.SOUND_ZOMBIE_DEATH)
				{
					// Load the clip only if it is not loaded yet
					if (!sounds.containsKey(key))
					{
						// Remove all these clips first so only one of them is loaded
						removeSound(Constants.SOUND_WIN);
						removeSound(Constants.SOUND_DEFEAT);
						removeSound(Constants.SOUND_ZOMBIE_ATTACK);
						removeSound(Constants.SOUND_ZOMBIE_DEATH);
						removeSound(Constants.SOUND_FIRE);

						// Load the clip for the requested key
						if (key == Constants.SOUND_WIN)
						{
							addSound(Constants.SOUND_WIN, 100, "audio/levelSounds/game_win [1].wav", 1);
						}
						else if (key == Constants.SOUND_DEFEAT)
						{
							addSound(Constants.SOUND_DEFEAT, 100, "audio/levelSounds/defeatSound.wav", 1);
						}
						else if (key == Constants.SOUND_ZOMBIE_ATTACK)
						{
							addSound(Constants.SOUND_ZOMBIE_ATTACK, 100, "audio/zombie_attack_2.wav", 1);
						}
					}
				}

				// Machine gun shot
				else if (key == Constants.SOUND_FIRE)
				{
					if (!sounds.containsKey(key))
					{
						removeSound(Constants.SOUND_WIN);
						removeSound(Constants.SOUND_DEFEAT);
						removeSound(Constants.SOUND_ZOMBIE_ATTACK);
						removeSound(Constants.SOUND_ZOMBIE_DEATH);
						addSound(Constants.SOUND_FIRE, 100, "audio/fire/machinegun_onebullet.wav", 1);
					}
				}
			}
			catch (Throwable e)
			{
				// Loading failures are ignored
			}
		}

		// Play the sound 
		SoundClip s = (SoundClip) sounds.get(key);
		// If loading failed or the key was never added, the lookup returns null and nothing plays.
		if (s != null)
		{
			s.play();
		}

	}

	public static void stop(Object key)
	{
		if (sounds == null)
		{
			return;
		}
		// Stopping leaves the clip loaded; only removeSound releases it.
		SoundClip s = (SoundClip) sounds.get(key);
		if (s != null)
		{
			s.stop();
		}
	}

	public static boolean isPlaying(Object key)
	{
		if (sounds == null)
		{
			return false;
		}
		SoundClip s = (SoundClip) sounds.get(key);
		if (s != null)
		{
			return s.isPlaying();
		}
		return false;
	}

}
