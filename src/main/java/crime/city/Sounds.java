/*
 * Builds a pool of at most four simultaneous game-audio streams and maps each raw resource id to
 * the sample id the pool returns.
 */
package crime.city;

import java.util.HashMap;

import android.media.AudioAttributes;
import android.media.SoundPool;

import crime.city.free.MainActivity;

/**
 * Loads the game's four sounds once and plays one by its resource id.
 */
public class Sounds
{
	public SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds;
	
	public Sounds(MainActivity context)
	{
		this.soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
		this.soundIds = new HashMap<Integer, Integer>();
		int[] sounds = {R.raw.gateopen3, R.raw.gateclose3, R.raw.exp, R.raw.death};
		for(int i = 0; i < sounds.length; i++)
		{
			this.soundIds.put(sounds[i], this.soundPool.load(context, sounds[i], 1));
		}
	}
	
	public void play(int resourceId)
	{
		// Plays at full volume on both sides, priority 0, no loop, normal rate; an id not in the
		// map gives null, which throws on unboxing.
		this.soundPool.play(this.soundIds.get(resourceId), 1, 1, 0, 0, 1);
	}
}
