package crime.city.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner: a plain View that shows the word "Ad". It loads nothing
 * and reaches no network.
 */
public class AdView extends TextView
{
	public AdView(Context context)
	{
		super(context);
		this.setText("Ad");
		this.setGravity(Gravity.CENTER);
		this.setTextColor(Color.BLACK);
		this.setBackgroundColor(Color.LTGRAY);
	}
}
