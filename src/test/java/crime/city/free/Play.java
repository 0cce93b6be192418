/*
 * Plays the game headless from system properties. Each game second, it fires the taps due in that
 * second and saves a screenshot after each one. It then runs 1000 ms and prints a status line.
 * When all seconds have run, it saves a last screenshot and reports which of four sounds were
 * played.
 */
package crime.city.free;

import java.io.FileOutputStream;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import crime.city.Game;
import crime.city.R;
import crime.city.elements.Base;

/**
 * The start command: plays the game for -Dplay.seconds=N game seconds with the taps of
 * -Dplay.taps="T:X,Y;T:X,Y", prints one line each game second and writes the window to
 * target/play-T.png after each tap and at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
	@Test
	public void play() throws Exception
	{
		// With no properties, the game runs for 30 seconds with no taps: an empty tap list splits
		// into one empty entry, which the three-part check skips.
		int seconds = Integer.parseInt(System.getProperty("play.seconds", "30"));
		String[] taps = System.getProperty("play.taps", "").split(";");
		MainActivity activity = Phone.start();
		Game game = activity.scene.game;
		for(int second = 0; second < seconds; second++)
		{
			for(String tap : taps)
			{
				// Splits on colon or comma, so "3:60,20" gives 3, 60 and 20. Entries with any
				// other part count are skipped, and a part that is not a number throws and ends
				// the run.
				String[] parts = tap.trim().split("[:,]");
				if(parts.length == 3 && Integer.parseInt(parts[0]) == second)
				{
					Phone.tap(activity, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
					System.out.println("tap at " + parts[1] + "," + parts[2]);
					// The screenshot comes before that second is run. Two taps in the same second
					// write the same file, so the second tap's image replaces the first.
					save(activity, second);
				}
			}
			Phone.run(activity, 1000);
			// game.screen indexes the name array directly, so it must be 0, 1 or 2.
			System.out.println("second " + (second + 1) + ": level " + game.levels.levelNumber + ", screen " + new String[] {"battle", "game over", "upgrades"}[game.screen]
				+ ", drugs " + game.economy.energy + ", cash " + game.economy.credits + ", enemy units " + game.enemyUnits.size() + ", player units " + game.playerUnits.size()
				+ ", bullets " + game.enemyBullets.size() + ", effects " + game.effects.size() + ", player hideout " + hideout(game.playerBase) + ", enemy hideout " + hideout(game.enemyBase)
				+ (game.screen == Game.UPGRADES ? ", track " + Game.TRACK_NAMES[game.selectedTrack] + ": " + game.upgradeText + " " + game.upgradeCost : "")
				+ (activity.adView != null ? ", banner ad shown" : ""));
		}
		save(activity, seconds);
		String[] names = {"gateopen3", "gateclose3", "exp", "death"};
		int[] sounds = {R.raw.gateopen3, R.raw.gateclose3, R.raw.exp, R.raw.death};
		for(int i = 0; i < sounds.length; i++)
		{
			System.out.println("sound " + names[i] + (Phone.played(activity, sounds[i]) ? " played" : " not played"));
		}
	}

	private static String hideout(Base base)
	{
		// The health value and the gate state are joined into one text value for the status line.
		return base.health + (base.openGate ? " gate open" : " gate closed");
	}

	private static void save(MainActivity activity, int second) throws Exception
	{
		try(FileOutputStream out = new FileOutputStream("target/play-" + second + ".png"))
		{
			Phone.draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
