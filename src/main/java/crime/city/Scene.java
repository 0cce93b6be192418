package crime.city;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import crime.city.free.MainActivity;

/**
 * The View on screen: draws the game and hands it each touch.
 */
public class Scene extends View
{
	public Game game;
	
	public Scene(MainActivity context)
	{
		super(context);
		this.game = new Game(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		this.game.draw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.game.touch((int) event.getX(), (int) event.getY());
		}
		return true;
	}
}
