/*
 * Abstract base for items that advance each tick and draw onto a canvas.
 */
package crime.city.elements;

import android.graphics.Canvas;

public abstract class Element
{
	public enum Layer
	{
		BACKGROUND,
		CITIES,
		TRAILS,
		EXPLOSIONS,
		MISSILES,
		CHROME
	}
	
	public abstract void tick();
	public abstract void draw(Canvas canvas);
}
