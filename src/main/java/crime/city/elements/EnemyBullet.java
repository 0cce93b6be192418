/*
 * Moves an enemy projectile leftward by a fixed step each tick while cycling its animation frames,
 * and draws it at its position shifted by the camera offset and scaled. compareTo orders
 * projectiles by xPos, and damageInflicted tells the target how much to subtract.
 */
package crime.city.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import crime.city.free.MainActivity;

public class EnemyBullet implements Comparable
{
	private Bitmap animation;
	private MainActivity context;
	private Rect rectangle;
	public Rect dest;
	private int noOfFrames;
	private int currentFrame;
	public int xPos, yPos;
	public boolean isShooting;
	public boolean removeFromList;
	public boolean isRocket;
	public boolean isTankShell;
	public int flashTop;
	public int flashBottom;
	public double damageInflicted;
	
	public EnemyBullet(MainActivity context, Bitmap theBitmap, int theFrameCount)
	{
		this.context = context;
		this.rectangle =new Rect(0,0,0,0);
		this.dest =new Rect(0,0,0,0);
		
		this.currentFrame = 0;
		this.isShooting = false;
	
		this.animation = theBitmap;
		this.removeFromList = false;

		this.isRocket = false;
		this.rectangle.top = 0;
		this.rectangle.bottom = this.animation.getHeight();
		this.rectangle.left = 0;
		// The source rectangle is half the bitmap width, so the strip is read as two frames side
		// by side.
		this.rectangle.right = this.animation.getWidth() / 2;
		this.isTankShell = false;
		
		this.noOfFrames = theFrameCount;
		
		// Defaults to 1 point of damage; the creator can raise it.
		this.damageInflicted = 1;
	}
	
	public void tick()
	{	
		// The step scales with the grass tile width: with grass 1000 pixels wide the bullet moves
		// 8 pixels left per tick.
		xPos = xPos - (int) (this.context.scene.game.grass.getWidth()*0.008);
		
		//Advance to the next animation frame
		currentFrame++;
		// Wraps to the first frame, so the animation loops for as long as the bullet exists.
		if(currentFrame >= this.noOfFrames)
		{
			currentFrame = 0;
		}
		// Frame offsets are multiples of half the bitmap width, not of width divided by
		// noOfFrames.
		this.rectangle.left = currentFrame*(this.animation.getWidth() / 2);
		this.rectangle.right = this.rectangle.left + this.animation.getWidth() / 2;
	}
	
	public int compareTo(Object other) 
    { 
		EnemyBullet tmp = (EnemyBullet) other;
		
		return this.xPos < tmp.xPos ? -1 : this.xPos > tmp.xPos ? 1 : 0; 
    }
	
	public void draw(Canvas canvas)
	{
		// The bottom edge uses the height of the shared bullet bitmap, not this bullet's own
		// bitmap.
		this.dest = new Rect(this.xPos + this.context.scene.game.offset, (int) ((this.context.height - this.yPos*this.context.scene.game.scale)/this.context.scene.game.scale), this.xPos + this.animation.getWidth() / 2 + this.context.scene.game.offset ,(int) ((this.context.height - (this.yPos - this.context.scene.game.bulletBitmap.getHeight())*this.context.scene.game.scale)/this.context.scene.game.scale));
		canvas.drawBitmap(this.animation, this.rectangle, this.dest, null);
	}
}
