package crime.city.free;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Does the phone's part for the tests and the start class: starts the activity, advances the
 * clock frame by frame and draws the window after each frame, as a phone does after invalidate(),
 * and taps the screen.
 */
public class Phone
{
	public static Bitmap screen;

	public static MainActivity start()
	{
		// A phone's screen refresh doesn't move the game clock: only run() does.
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static void run(MainActivity activity, long millis)
	{
		for(long t = 0; t < millis; t += 30)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
			draw(activity);
		}
	}

	public static Bitmap draw(MainActivity activity)
	{
		View window = activity.getWindow().getDecorView();
		if(screen == null)
		{
			screen = Bitmap.createBitmap(activity.width, activity.height, Bitmap.Config.ARGB_8888);
		}
		window.measure(View.MeasureSpec.makeMeasureSpec(activity.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(activity.height, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, activity.width, activity.height);
		window.draw(new Canvas(screen));
		return screen;
	}

	public static boolean played(MainActivity activity, int sound)
	{
		return shadowOf(activity.sounds.soundPool).wasResourcePlayed(sound);
	}

	public static void tap(MainActivity activity, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
