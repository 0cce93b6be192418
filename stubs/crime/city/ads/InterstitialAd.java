package crime.city.ads;

/**
 * Stand-in for the ad service's full-screen ad: load marks it loaded, show uses it up. It reaches
 * no network and shows nothing.
 */
public class InterstitialAd
{
	private boolean loaded;

	public void load()
	{
		this.loaded = true;
	}

	public boolean isLoaded()
	{
		return this.loaded;
	}

	public void show()
	{
		this.loaded = false;
	}
}
