/*
 * Runs one side's gate and hideout, enemy or player, as chosen by isEnemyBase: each tick it checks
 * whether that side's units have reached the gate, opens or closes it one animation frame at a
 * time, plays the open or close sound once per change, and shows a hit frame briefly after damage.
 * inflictDamage lowers health and, when a level is in play, ends the level with a reward or a
 * game-over flag. draw rebuilds dest each frame, and the next tick reads that rectangle, so tick
 * and draw must alternate. All timing, sprites, sounds and unit lists come from the shared
 * activity and its game object.
 */
package crime.city.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import crime.city.R;
import crime.city.free.MainActivity;

public class Base implements Comparable
{
	/**
	 * Current gate bitmap, swapped by tick for one of eight frame bitmaps or the hit bitmap; the
	 * source rectangle keeps the size of the bitmap passed to the constructor.
	 */
	private Bitmap gate;
	private MainActivity context;
	private Rect rectangle;
	/**
	 * Screen rectangle from the last draw; it is all zero until the first draw, and tick tests
	 * units against its left or right edge.
	 */
	public Rect dest;
	/**
	 * Ranges from 0 to 7 and moves one step per tick, up while the gate is open and down while it
	 * is closed.
	 */
	private int currentFrame;
	public int xPos, yPos;
	/**
	 * Number of units past the gate edge in the current tick; cleared after each tick uses it.
	 */
	public int gateCount;
	
	public boolean isDamaged, isEnemyBase, isDead;
	public boolean removeFromList;
	public boolean openGate, playedClosingSound, playedOpeningSound;
	
	public boolean isHit;
	public long initialTime;
	public boolean measureTime, measureDamage;
	public long initialDamage;
	public double maxHealth, health;
	
	public Base(MainActivity context, Bitmap theBitmap)
	{
		this.context = context;
		this.rectangle =new Rect(0,0,0,0);
		this.dest =new Rect(0,0,0,0);
		
		this.currentFrame = 0;
		xPos = 0;
		openGate = false;
		isEnemyBase = false;
		isHit = false;
		isDamaged = true;
	
		this.gate = theBitmap;
		gateCount = 0;
		removeFromList = false;
		this.rectangle.top = 0;
		this.rectangle.bottom = this.gate.getHeight();
		this.rectangle.left = 0;
		this.rectangle.right = this.rectangle.left + this.gate.getWidth();
		this.measureTime = false;
		this.maxHealth = 20;
		this.health = maxHealth;
		// Starts true so a gate that stays closed on the first ticks does not play a closing
		// sound.
		playedClosingSound = true;
		playedOpeningSound = false;
		this.measureDamage = false;
	}
	
	public void tick()
	{
		if(isEnemyBase == true)
		{
			// inflictDamage sets measureTime, so the first tick after a hit records when the hit
			// began.
			if(measureTime == true)
			{
				initialTime = context.globalTime;
				measureTime = false;
			}
			
			// The hit frame stays until more than 10 units of global time have passed since that
			// hit.
			if(context.globalTime - initialTime > 10)
			{
				isHit = false;
			}
			
			for(int i = 0; i < this.context.scene.game.enemyUnits.size(); i++)
			{
				// An enemy unit counts once its right edge (xPos plus unitWidth) passes the gate's
				// left edge.
				if(this.context.scene.game.enemyUnits.get(i).xPos + this.context.scene.game.enemyUnits.get(i).unitWidth > this.dest.left)
				{
					gateCount++;
				}
			}
		
		
			if(gateCount > 0)
			{
				openGate = true;
			
				// The two played flags flip together, so each sound plays once per change of
				// state, not every tick.
				if(playedOpeningSound == false)
				{
					if(this.context.scene.game.playSound == true)
					{
						this.context.sounds.play(R.raw.gateopen3);
					}
				
					playedOpeningSound = true;
					playedClosingSound = false;
				}
			}
			else 
			{
				openGate = false;
				if(playedClosingSound == false)
				{
					if(this.context.scene.game.playSound == true)
					{
						this.context.sounds.play(R.raw.gateclose3);
					}
				
					playedClosingSound = true;
					playedOpeningSound = false;
				}
			}

			// With the gate open the frame climbs 0,1,...,7 over eight ticks and stays at 7; once
			// closed it counts back down to 0.
			if(currentFrame != 7 && openGate == true)
			{
				currentFrame++;
			}
			if(currentFrame != 0 && openGate == false)
			{
				currentFrame--;
			}
		
			gateCount = 0;
			if(currentFrame == 0)
			{
				this.gate = this.context.scene.game.enemyGate1;
			}
			if(currentFrame == 1)
			{
				this.gate = this.context.scene.game.enemyGate2;
			}
			if(currentFrame == 2)
			{
				this.gate = this.context.scene.game.enemyGate3;
			}
			if(currentFrame == 3)
			{
				this.gate = this.context.scene.game.enemyGate4;
			}
			if(currentFrame == 4)
			{
				this.gate = this.context.scene.game.enemyGate5;
			}
			if(currentFrame == 5)
			{
				this.gate = this.context.scene.game.enemyGate6;
			}
			if(currentFrame == 6)
			{
				this.gate = this.context.scene.game.enemyGate7;
			}
			if(currentFrame == 7)
			{
				this.gate = this.context.scene.game.enemyGate8;
			}
			
			
			
			// Checked after the frame choice, so the hit bitmap overrides whatever frame was
			// picked.
			if(this.isHit == true)
			{
				this.gate = this.context.scene.game.enemyGateHit;
			}
		}
		else
		{
			if(measureTime == true)
			{
				initialTime = context.globalTime;
				measureTime = false;
			}
			
			if(context.globalTime - initialTime > 10)
			{
				isHit = false;
			}
			
			for(int i = 0; i < this.context.scene.game.playerUnits.size(); i++)
			{
				// A player unit counts while its left edge is left of the gate's right edge.
				if(this.context.scene.game.playerUnits.get(i).xPos < this.dest.right)
				{
					gateCount++;
				}
			}
		
		
			if(gateCount > 0)
			{
				openGate = true;
			
				if(playedOpeningSound == false)
				{
					if(this.context.scene.game.playSound == true)
					{
						this.context.sounds.play(R.raw.gateopen3);
					}
					
					playedOpeningSound = true;
					playedClosingSound = false;
				}
			}
			else 
			{
				openGate = false;
				if(playedClosingSound == false)
				{
					if(this.context.scene.game.playSound == true)
					{
						this.context.sounds.play(R.raw.gateclose3);
					}
					
					playedClosingSound = true;
					playedOpeningSound = false;
				}
			}

			if(currentFrame != 7 && openGate == true)
			{
				currentFrame++;
			}
			if(currentFrame != 0 && openGate == false)
			{
				currentFrame--;
			}
		
			gateCount = 0;
			if(currentFrame == 0)
			{
				this.gate = this.context.scene.game.playerGate1;
			}
			if(currentFrame == 1)
			{
				this.gate = this.context.scene.game.playerGate2;
			}
			if(currentFrame == 2)
			{
				this.gate = this.context.scene.game.playerGate3;
			}
			if(currentFrame == 3)
			{
				this.gate = this.context.scene.game.playerGate4;
			}
			if(currentFrame == 4)
			{
				this.gate = this.context.scene.game.playerGate5;
			}
			if(currentFrame == 5)
			{
				this.gate = this.context.scene.game.playerGate6;
			}
			if(currentFrame == 6)
			{
				this.gate = this.context.scene.game.playerGate7;
			}
			if(currentFrame == 7)
			{
				this.gate = this.context.scene.game.playerGate8;
			}
			
			
			if(this.isHit == true)
			{
				this.gate = this.context.scene.game.playerGateHit;
			}
		}
		
	}
	
	/**
	 * Every call marks a hit and restarts the hit timer, even once health is already at or below
	 * zero.
	 */
	public void inflictDamage(double damage)
	{
		this.isHit = true;
		this.measureTime = true;
		this.health = this.health - damage;
		if(this.health <= 0)
		{
			this.isDead = true;
			// The level-end steps run only while the level is in play and its number is not 0;
			// clearing levelIsInPlay stops later hits from repeating them.
			if(this.isEnemyBase == true && this.context.scene.game.levels.levelIsInPlay == true && this.context.scene.game.levels.levelNumber != 0) // enemy base has been destroyed
			{
				if(this.context.scene.game.playSound == true)
				{
					this.context.sounds.play(R.raw.exp);
				}
				this.context.scene.game.levels.levelIsInPlay = false;
				this.context.scene.game.startLevelEndSequence = true;
				// The reward grows with the level: destroying the enemy base on level 3 adds 5*3 =
				// 15 credits.
				this.context.scene.game.economy.credits = this.context.scene.game.economy.credits + 5*this.context.scene.game.levels.levelNumber;
				
				this.context.addAdView(0.43);
				context.showInterstitialIfReady();
			}
			if(this.isEnemyBase == false && this.context.scene.game.levels.levelIsInPlay == true && this.context.scene.game.levels.levelNumber != 0) // player base has been destroyed
			{
				if(this.context.scene.game.playSound == true)
				{
					this.context.sounds.play(R.raw.exp);
				}
				this.context.scene.game.levels.levelIsInPlay = false;
				this.context.scene.game.startLevelEndSequence = true;
				this.context.scene.game.displayGameOver = true;
			}
		}
	}
	
	public int compareTo(Object other) 
    { 
		Base tmp = (Base) other;
		
		// Orders bases by xPos ascending; it compares rather than subtracts, so large values
		// cannot overflow.
		return this.xPos < tmp.xPos ? -1 : this.xPos > tmp.xPos ? 1 : 0; 
    }
	
	public void draw(Canvas canvas)
	{

		// Both edges sit against the base sprite's bottom, so bottom minus top equals the gate
		// height; e.g. height 480, scale 2, base 100, gate 60 gives top (480-200)/2 = 140 and
		// bottom (480-80)/2 = 200.
		int top = (int) ((this.context.height - this.context.scene.game.base.getHeight()*this.context.scene.game.scale)/this.context.scene.game.scale);
		int bottom = (int) ((this.context.height - (this.context.scene.game.base.getHeight() - this.gate.getHeight())*this.context.scene.game.scale)/this.context.scene.game.scale);
		this.dest = new Rect(this.xPos + this.context.scene.game.offset, top, this.xPos + this.gate.getWidth() + this.context.scene.game.offset ,bottom);
		canvas.drawBitmap(this.gate, this.rectangle, this.dest, null);
	}
}
