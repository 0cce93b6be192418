/*
 * Plays a one-shot animation from a horizontal strip of equal-width frames: each tick moves to the
 * next frame once more than 10 units of global time have passed, and after the last frame it flags
 * itself for removal. draw places the current frame at the effect's position, shifted by the
 * camera offset and scaled.
 */
package crime.city.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import crime.city.free.MainActivity;

public class Effect implements Comparable
{
	private Bitmap blood;
	private MainActivity context;
	private Rect rectangle;
	public Rect dest;
	private int noOfFrames;
	public int currentFrame;
	public int xPos, yPos;
	public boolean isShooting;
	public boolean removeFromList;
	/**
	 * Starts true so the first tick records when the opening frame began.
	 */
	private boolean measureTime;
	private long initialTime;
	
	public Effect(MainActivity context, Bitmap theBitmap, int theFrameCount)
	{
		this.context = context;
		this.rectangle =new Rect(0,0,0,0);
		this.dest =new Rect(0,0,0,0);
		
		this.currentFrame = 0;
		this.isShooting = false;
	
		this.blood = theBitmap;
		this.measureTime = true;
		this.removeFromList = false;
		
		this.noOfFrames = theFrameCount;
		
		this.rectangle.top = 0;
		this.rectangle.bottom = this.blood.getHeight();
		this.rectangle.left = 0;
		// Each frame is the strip width divided by the frame count; a 400-pixel strip with 4
		// frames gives 100-pixel frames.
		this.rectangle.right = this.rectangle.left + this.blood.getWidth() / this.noOfFrames;
	}
	
	public void tick()
	{	
		//Start timing the current frame from the global time
		if(this.measureTime == true)
		{
			this.initialTime = this.context.globalTime;
			this.measureTime = false;
		}
		
		// Only one frame is advanced per elapsed interval, so a long gap between ticks does not
		// skip frames.
		if(this.context.globalTime - this.initialTime > 10)
		{
			this.currentFrame = this.currentFrame + 1;
			// Removal is only flagged here; the owner of the list must drop the effect.
			if(this.currentFrame >= this.noOfFrames)
			{
				this.removeFromList = true;
			}
			this.rectangle.left = this.currentFrame*(this.blood.getWidth() / this.noOfFrames);
			this.rectangle.right = this.rectangle.left + this.blood.getWidth() / this.noOfFrames;
			this.measureTime = true;
		}
	}
	
	public int compareTo(Object other) 
    { 
		Effect tmp = (Effect) other;
		
		return this.xPos < tmp.xPos ? -1 : this.xPos > tmp.xPos ? 1 : 0; 
    }
	
	public void draw(Canvas canvas)
	{
		// The top edge comes from yPos, and the height is that of the strip.
		this.dest = new Rect(this.xPos + this.context.scene.game.offset, (int) ((this.context.height - this.yPos*this.context.scene.game.scale)/this.context.scene.game.scale), this.xPos + this.blood.getWidth() / this.noOfFrames + this.context.scene.game.offset ,(int) ((this.context.height - (this.yPos - this.blood.getHeight())*this.context.scene.game.scale)/this.context.scene.game.scale));
		canvas.drawBitmap(this.blood, this.rectangle, this.dest, null);
	}
}
