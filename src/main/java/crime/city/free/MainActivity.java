package crime.city.free;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;

import crime.city.Scene;
import crime.city.Sounds;
import crime.city.ads.AdView;
import crime.city.ads.InterstitialAd;

/**
 * The game's activity: holds the screen size and the game clock, shows the scene and runs the
 * frame loop.
 */
public class MainActivity extends Activity
{
	public long globalTime;
	public int width, height;
	public Scene scene;
	public Sounds sounds;
	public FrameLayout layout;
	public AdView adView;
	public InterstitialAd interstitial;
	private long startTime;
	private Handler handler;
	
	// Every frame sets the clock, ticks the game and asks for a new draw.
	private Runnable frame = new Runnable()
	{
		public void run()
		{
			globalTime = SystemClock.uptimeMillis() - startTime;
			scene.game.tick();
			scene.invalidate();
			handler.postDelayed(this, 30);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.width = getResources().getDisplayMetrics().widthPixels;
		this.height = getResources().getDisplayMetrics().heightPixels;
		this.startTime = SystemClock.uptimeMillis();
		this.handler = new Handler(Looper.getMainLooper());
		this.sounds = new Sounds(this);
		this.scene = new Scene(this);
		this.layout = new FrameLayout(this);
		this.layout.addView(this.scene);
		setContentView(this.layout);
		this.interstitial = new InterstitialAd();
		this.interstitial.load();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		this.handler.postDelayed(this.frame, 30);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		this.handler.removeCallbacks(this.frame);
	}
	
	/**
	 * Shows a banner at the given fraction of the screen height from the top.
	 */
	public void addAdView(double fractionOfHeight)
	{
		removeAdView();
		this.adView = new AdView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.width / 2, this.height / 8, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		params.topMargin = (int) (this.height * fractionOfHeight);
		this.layout.addView(this.adView, params);
	}
	
	public void removeAdView()
	{
		if(this.adView != null)
		{
			this.layout.removeView(this.adView);
			this.adView = null;
		}
	}
	
	public void showInterstitialIfReady()
	{
		if(this.interstitial.isLoaded())
		{
			this.interstitial.show();
			this.interstitial.load();
		}
	}
}
