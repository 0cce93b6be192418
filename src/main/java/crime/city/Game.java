/*
 * Runs one side-scrolling battle and the screens around it. The constructor loads every bitmap,
 * sizes the world scale and the upgrade buttons from the screen, and builds the empty lists, the
 * economy and the levels. Only then does it call startLevel, which needs all of them.
 * MainActivity's frame loop calls tick, and the Scene calls draw and touch. tick moves things only
 * on the battle screen and, three seconds after the end sequence is flagged, switches to game over
 * or upgrades. upgradeLevels is the state kept across levels: startLevel turns it into hideout
 * health and economy limits, sendUnit into which units may go out, and buy raises it.
 */
package crime.city;

import java.util.ArrayList;
import java.util.Collections;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import crime.city.elements.Base;
import crime.city.elements.Economy;
import crime.city.elements.Effect;
import crime.city.elements.EnemyBullet;
import crime.city.elements.EnemyUnit;
import crime.city.elements.PlayerUnit;
import crime.city.free.MainActivity;

/**
 * The game: its art, elements, economy, levels and upgrade levels. It ticks the battle, draws
 * whichever of the three screens is up and handles taps on it.
 */
public class Game
{
	/**
	 * Values of screen; draw treats any value other than BATTLE and GAME_OVER as the upgrade
	 * screen.
	 */
	public static final int BATTLE = 0, GAME_OVER = 1, UPGRADES = 2;
	/**
	 * Indices 0 to 5 are the unit types, used as sendUnit's type, the battle button labels and
	 * PlayerUnit's type; 6 to 9 are economy tracks. The same index is used in upgradeLevels,
	 * getTrackCost and the upgrade grid.
	 */
	public static final String[] TRACK_NAMES = {"Pistoleer", "Goon", "Thug", "Enforcer", "Sniper", "Heavy", "Max drugs", "Drug rate", "Hideout health", "Cash bonus"};
	private MainActivity context;
	public Bitmap grass, base, playerSprite, guns, flash;
	public Bitmap infantrySprite, infantryDeath, tankSprite, enemyTankDeath, enemyGuns, enemyGuns2, enemyFlash;
	public Bitmap bulletBitmap, effect;
	public Bitmap enemyGate1, enemyGate2, enemyGate3, enemyGate4, enemyGate5, enemyGate6, enemyGate7, enemyGate8, enemyGateHit;
	public Bitmap playerGate1, playerGate2, playerGate3, playerGate4, playerGate5, playerGate6, playerGate7, playerGate8, playerGateHit;
	public ArrayList<EnemyUnit> enemyUnits;
	public ArrayList<PlayerUnit> playerUnits;
	public ArrayList<EnemyBullet> enemyBullets;
	public ArrayList<Effect> effects;
	public Base playerBase, enemyBase;
	public Economy economy;
	public Levels levels;
	/**
	 * Horizontal shift added to world x when drawing the field and the player units; the
	 * constructor sets it to 0.
	 */
	public int offset;
	/**
	 * Screen height over grass height, so world coordinates are grass pixels and the field fills
	 * the screen height; draw scales the canvas by it on both axes.
	 */
	public float scale;
	public int screen;
	/**
	 * startLevel clears the last two; once startLevelEndSequence is true, tick counts three
	 * seconds and then displayGameOver picks the game-over screen over the upgrade one.
	 */
	public boolean playSound, startLevelEndSequence, displayGameOver;
	/**
	 * When one of these is true the matching battle button is drawn gray, as is any locked unit's
	 * button.
	 */
	public boolean drawPressedPistoleerButton, drawPressedLightInfantryButton, drawPressedInfantryButton;
	public boolean drawPressedRocketInfantryButton, drawPressedSniperButton, drawPressedTankButton;
	/**
	 * The upgrade screen's two text lines; selectTrack resets them before asking the economy for
	 * the next cost.
	 */
	public String upgradeText, upgradeCost;
	// The levels of the six units (0 is locked), then max drugs, drug rate, hideout health and
	// cash bonus, in the order of TRACK_NAMES.
	public int[] upgradeLevels = {1, 0, 0, 0, 0, 0, 1, 1, 1, 1};
	/**
	 * Index into TRACK_NAMES of the track that buy works on.
	 */
	public int selectedTrack;
	/**
	 * Fixed screen rectangles of the upgrade screen, used both to draw the buttons and to test
	 * taps.
	 */
	public Rect buyButton, nextButton;
	private Paint paint;
	/**
	 * Latch and start time of the end-sequence timer: the first tick after the end is flagged
	 * stamps initialTime, and startLevel rearms the latch.
	 */
	private boolean measureTime;
	private long initialTime;
	
	public Game(MainActivity context)
	{
		this.context = context;
		this.grass = load(R.drawable.grass);
		this.base = load(R.drawable.base);
		this.playerSprite = load(R.drawable.player);
		this.guns = load(R.drawable.guns);
		this.flash = load(R.drawable.flash);
		this.infantrySprite = load(R.drawable.infantry);
		this.infantryDeath = load(R.drawable.infantrydeath);
		this.tankSprite = load(R.drawable.tank);
		this.enemyTankDeath = load(R.drawable.tankdeath);
		this.enemyGuns = load(R.drawable.enemyguns);
		this.enemyGuns2 = load(R.drawable.enemyguns2);
		this.enemyFlash = load(R.drawable.enemyflash);
		this.bulletBitmap = load(R.drawable.bullet);
		this.effect = load(R.drawable.effect);
		this.enemyGate1 = load(R.drawable.enemygate1);
		this.enemyGate2 = load(R.drawable.enemygate2);
		this.enemyGate3 = load(R.drawable.enemygate3);
		this.enemyGate4 = load(R.drawable.enemygate4);
		this.enemyGate5 = load(R.drawable.enemygate5);
		this.enemyGate6 = load(R.drawable.enemygate6);
		this.enemyGate7 = load(R.drawable.enemygate7);
		this.enemyGate8 = load(R.drawable.enemygate8);
		this.enemyGateHit = load(R.drawable.enemygatehit);
		this.playerGate1 = load(R.drawable.playergate1);
		this.playerGate2 = load(R.drawable.playergate2);
		this.playerGate3 = load(R.drawable.playergate3);
		this.playerGate4 = load(R.drawable.playergate4);
		this.playerGate5 = load(R.drawable.playergate5);
		this.playerGate6 = load(R.drawable.playergate6);
		this.playerGate7 = load(R.drawable.playergate7);
		this.playerGate8 = load(R.drawable.playergate8);
		this.playerGateHit = load(R.drawable.playergatehit);
		// With a 480-pixel-high screen and grass of the same height, scale is 1.0, as the battle
		// test expects.
		this.scale = (float) context.height / this.grass.getHeight();
		this.offset = 0;
		this.playSound = true;
		this.enemyUnits = new ArrayList<EnemyUnit>();
		this.playerUnits = new ArrayList<PlayerUnit>();
		this.enemyBullets = new ArrayList<EnemyBullet>();
		this.effects = new ArrayList<Effect>();
		this.economy = new Economy(context);
		this.levels = new Levels(context);
		// On an 800 by 480 screen buy spans (80, 360) to (320, 450) and next spans (480, 360) to
		// (720, 450), so taps at (200, 400) and (600, 400) hit them.
		this.buyButton = new Rect(context.width / 10, context.height * 3 / 4, context.width * 4 / 10, context.height * 15 / 16);
		this.nextButton = new Rect(context.width * 6 / 10, context.height * 3 / 4, context.width * 9 / 10, context.height * 15 / 16);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		// Text size is a 24th of the screen height, 20 pixels at 480.
		this.paint.setTextSize(context.height / 24);
		startLevel();
	}
	
	private Bitmap load(int id)
	{
		return BitmapFactory.decodeResource(this.context.getResources(), id);
	}
	
	/**
	 * A fresh battle of the current level: new hideouts with the upgrades in force, no units.
	 */
	public void startLevel()
	{
		// Bullets and effects from the last battle go too, so nothing carries over into the new
		// one.
		this.enemyUnits.clear();
		this.playerUnits.clear();
		this.enemyBullets.clear();
		this.effects.clear();
		this.playerBase = new Base(this.context, this.playerGate1);
		this.playerBase.xPos = this.base.getWidth();
		// Hideout health by upgrade level 1 to 4 is 20, 30, 40 or 60; any other level falls
		// outside the table and throws.
		this.playerBase.maxHealth = new int[] {20, 30, 40, 60}[this.upgradeLevels[8] - 1];
		this.playerBase.health = this.playerBase.maxHealth;
		this.enemyBase = new Base(this.context, this.enemyGate1);
		this.enemyBase.isEnemyBase = true;
		// The enemy gate stands just left of the right-hand base sprite, mirroring the player gate
		// at the left base's right edge.
		this.enemyBase.xPos = this.grass.getWidth() - this.base.getWidth() - this.enemyGate1.getWidth();
		this.economy.energy = 0;
		// The drug cap is 150 at level 1 and 300 at level 4; time is 400 at level 1 and falls to
		// 100 at level 4.
		this.economy.energyMax = 100 + 50 * this.upgradeLevels[6];
		this.economy.time = 500 - 100 * this.upgradeLevels[7];
		// Cash bonus level 1 means no bonus; level 4 gives a bonus of 3.
		this.economy.creditBonus = this.upgradeLevels[9] - 1;
		this.startLevelEndSequence = false;
		this.displayGameOver = false;
		// Rearms both timers so the end sequence and the first enemy wave start counting afresh.
		this.measureTime = true;
		this.screen = BATTLE;
		this.levels.levelIsInPlay = true;
		this.levels.measureTime = true;
		// Takes down any banner left from the previous level's end.
		this.context.removeAdView();
	}
	
	public void tick()
	{
		// Off the battle screen nothing ticks, so drugs, units and timers stand still on the
		// game-over and upgrade screens.
		if(this.screen != BATTLE)
		{
			return;
		}
		// Levels ticks first, so an enemy added on this frame is targeted and ticked in the same
		// frame.
		this.levels.tick();
		this.economy.tick();
		this.playerBase.tick();
		this.enemyBase.tick();
		
		// An enemy unit shoots while the nearest player unit, or else the player's gate, is within
		// its range to its left.
		PlayerUnit nearest = nearestPlayerUnit();
		// target is taken once per frame, before any unit moves: the nearest player unit's right
		// edge, else the right edge of the player gate. Example: a nearest unit at x 300 and 40
		// wide gives 340; an enemy at 420 with range 100 shoots, and one at 460 does not.
		int target = nearest != null ? nearest.xPos + nearest.unitWidth : this.playerBase.dest.right;
		for(int i = 0; i < this.enemyUnits.size(); i++)
		{
			EnemyUnit unit = this.enemyUnits.get(i);
			// A dead unit never shoots, nor does one already left of the target.
			unit.isShooting = unit.isDead == false && target <= unit.xPos && unit.xPos - target <= unit.range;
			unit.tick();
		}
		for(int i = 0; i < this.playerUnits.size(); i++)
		{
			this.playerUnits.get(i).tick();
		}
		
		// A bullet that reaches the nearest player unit, or else the player's gate, hurts it there.
		for(int i = 0; i < this.enemyBullets.size(); i++)
		{
			EnemyBullet bullet = this.enemyBullets.get(i);
			bullet.tick();
			// The shooter plays no part here: any bullet at or left of target hurts the current
			// nearest unit, which can take several hits in one frame.
			if(bullet.xPos <= target)
			{
				if(nearest != null)
				{
					nearest.inflictDamage(bullet.damageInflicted);
				}
				else
				{
					this.playerBase.inflictDamage(bullet.damageInflicted);
				}
				Effect hit = new Effect(this.context, this.effect, 3);
				hit.xPos = bullet.xPos;
				hit.yPos = bullet.yPos;
				this.effects.add(hit);
				bullet.removeFromList = true;
			}
		}
		for(int i = 0; i < this.effects.size(); i++)
		{
			this.effects.get(i).tick();
		}
		
		// Flagged items are removed only after everything has ticked, walking backwards so that
		// remove(i) never skips the next item.
		for(int i = this.enemyUnits.size() - 1; i >= 0; i--)
		{
			if(this.enemyUnits.get(i).removeFromList == true) this.enemyUnits.remove(i);
		}
		for(int i = this.playerUnits.size() - 1; i >= 0; i--)
		{
			if(this.playerUnits.get(i).removeFromList == true) this.playerUnits.remove(i);
		}
		for(int i = this.enemyBullets.size() - 1; i >= 0; i--)
		{
			if(this.enemyBullets.get(i).removeFromList == true) this.enemyBullets.remove(i);
		}
		for(int i = this.effects.size() - 1; i >= 0; i--)
		{
			if(this.effects.get(i).removeFromList == true) this.effects.remove(i);
		}
		
		// A few seconds after a hideout falls, the battle gives way to the game-over or upgrade
		// screen.
		if(this.startLevelEndSequence == true)
		{
			if(this.measureTime == true)
			{
				this.initialTime = this.context.globalTime;
				this.measureTime = false;
			}
			// globalTime is in milliseconds, so the screen changes on the first tick after 3000
			// ms.
			if(this.context.globalTime - this.initialTime > 3000)
			{
				this.startLevelEndSequence = false;
				if(this.displayGameOver == true)
				{
					this.screen = GAME_OVER;
				}
				else
				{
					this.screen = UPGRADES;
					// Opens the upgrade screen on the first track, which fills in its text and
					// cost.
					selectTrack(0);
				}
			}
		}
	}
	
	/**
	 * The player unit furthest right, or null when there is none.
	 */
	public PlayerUnit nearestPlayerUnit()
	{
		PlayerUnit nearest = null;
		for(int i = 0; i < this.playerUnits.size(); i++)
		{
			// The strict comparison keeps the earlier unit when two share an x.
			if(nearest == null || this.playerUnits.get(i).xPos > nearest.xPos)
			{
				nearest = this.playerUnits.get(i);
			}
		}
		return nearest;
	}
	
	public void addBullet(EnemyUnit unit)
	{
		EnemyBullet bullet = new EnemyBullet(this.context, this.bulletBitmap, 2);
		// The bullet starts at the shooter's muzzle, offset left and up by its flash position, and
		// carries its damage and whether it is a rocket or a tank shell.
		bullet.xPos = unit.xPos - unit.flashLeft;
		bullet.yPos = unit.yPos - unit.flashTop;
		bullet.damageInflicted = unit.damageInflicted;
		bullet.isRocket = unit.isRocketInfantry;
		bullet.isTankShell = unit.isTank;
		this.enemyBullets.add(bullet);
	}
	
	public void touch(int x, int y)
	{
		// In battle only the top tenth of the screen takes taps: six equal columns, one per unit
		// type. At width 800, x 200 gives 200 * 6 / 800 = 1, the Goon.
		if(this.screen == BATTLE && y < this.context.height / 10)
		{
			sendUnit(x * 6 / this.context.width);
		}
		else if(this.screen == GAME_OVER)
		{
			// Any tap on the game-over screen replays the same level, since levelNumber is
			// unchanged.
			startLevel();
		}
		else if(this.screen == UPGRADES)
		{
			if(y >= this.context.height / 8 && y < this.context.height * 3 / 8)
			{
				// The grid's two rows start an eighth of the way down, five tracks each. At 800 by
				// 480, a tap at (240, 90) gives row (90 - 60) / 60 = 0 and column 240 * 5 / 800 =
				// 1, track 1.
				selectTrack((y - this.context.height / 8) / (this.context.height / 8) * 5 + x * 5 / this.context.width);
			}
			else if(this.buyButton.contains(x, y))
			{
				buy();
			}
			else if(this.nextButton.contains(x, y))
			{
				// The level number rises before startLevel, so the new battle already uses it.
				this.levels.levelNumber++;
				startLevel();
			}
		}
	}
	
	/**
	 * Spends the unit's drugs (10 for the first type up to 60 for the sixth) and sends it out,
	 * when it is unlocked and the drugs are enough.
	 */
	public void sendUnit(int type)
	{
		// Costs run 10, 20, up to 60 for types 0 to 5; sending all six costs 210.
		int cost = 10 * (type + 1);
		// A locked unit (upgrade level 0) or too few drugs sends nothing and spends nothing.
		if(this.upgradeLevels[type] > 0 && this.economy.energy >= cost)
		{
			this.economy.energy = this.economy.energy - cost;
			this.playerUnits.add(new PlayerUnit(this.context, this.playerSprite, 4, type));
		}
	}
	
	/**
	 * The price of taking a track to the given level; the economy also writes its text and cost.
	 */
	public int getTrackCost(int track, int level)
	{
		switch(track)
		{
			case 0: return this.economy.getPistoleerLevelCost(level);
			case 1: return this.economy.getLightInfantryLevelCost(level);
			case 2: return this.economy.getInfantryLevelCost(level);
			case 3: return this.economy.getRocketInfantryLevelCost(level);
			case 4: return this.economy.getSniperLevelCost(level);
			case 5: return this.economy.getTankLevelCost(level);
			case 6: return this.economy.getEnergyMaxLevelCost(level);
			case 7: return this.economy.getEnergyRegenerationLevelCost(level);
			case 8: return this.economy.getHealthLevelCost(level);
			// Track 9 and any other index fall through to the cash bonus cost.
			default: return this.economy.getMoneyLevelCost(level);
		}
	}
	
	public void selectTrack(int track)
	{
		// The defaults are set first and stay unless the economy's cost call overwrites them; the
		// returned cost itself is dropped here.
		this.selectedTrack = track;
		this.upgradeText = TRACK_NAMES[track] + ": no further upgrade";
		this.upgradeCost = "";
		getTrackCost(track, this.upgradeLevels[track] + 1);
	}
	
	public void buy()
	{
		// Example: the Goon at level 0 costs 20, so 25 cash leaves 5 and level 1; with only 5 cash
		// nothing changes.
		int cost = getTrackCost(this.selectedTrack, this.upgradeLevels[this.selectedTrack] + 1);
		// A cost of 0 or less is never bought, whatever the cash.
		if(cost > 0 && this.economy.credits >= cost)
		{
			this.economy.credits = this.economy.credits - cost;
			this.upgradeLevels[this.selectedTrack]++;
			// Reselecting refreshes the text for the level after the one just bought.
			selectTrack(this.selectedTrack);
		}
	}
	
	public void draw(Canvas canvas)
	{
		if(this.screen == BATTLE)
		{
			// The world layer is drawn in grass coordinates under the scale and restored before
			// the buttons, which use screen pixels.
			canvas.save();
			canvas.scale(this.scale, this.scale);
			canvas.drawBitmap(this.grass, this.offset, 0, null);
			canvas.drawBitmap(this.base, this.offset, this.grass.getHeight() - this.base.getHeight(), null);
			canvas.drawBitmap(this.base, this.grass.getWidth() - this.base.getWidth() + this.offset, this.grass.getHeight() - this.base.getHeight(), null);
			this.playerBase.draw(canvas);
			this.enemyBase.draw(canvas);
			// Enemies are sorted by their own ordering every frame before drawing, so that
			// ordering decides which enemy overlaps which.
			Collections.sort(this.enemyUnits);
			for(int i = 0; i < this.enemyUnits.size(); i++)
			{
				this.enemyUnits.get(i).draw(canvas);
			}
			for(int i = 0; i < this.playerUnits.size(); i++)
			{
				this.playerUnits.get(i).draw(canvas);
			}
			for(int i = 0; i < this.enemyBullets.size(); i++)
			{
				this.enemyBullets.get(i).draw(canvas);
			}
			for(int i = 0; i < this.effects.size(); i++)
			{
				this.effects.get(i).draw(canvas);
			}
			canvas.restore();
			
			// Same order as TRACK_NAMES 0 to 5, so pressed[i] belongs to button i.
			boolean[] pressed = {this.drawPressedPistoleerButton, this.drawPressedLightInfantryButton, this.drawPressedInfantryButton, this.drawPressedRocketInfantryButton, this.drawPressedSniperButton, this.drawPressedTankButton};
			for(int i = 0; i < 6; i++)
			{
				// The strip matches the touch test: column i spans i / 6 to (i + 1) / 6 of the
				// width with 2-pixel gaps, from the top down to a tenth of the height.
				drawButton(canvas, new Rect(i * this.context.width / 6 + 2, 2, (i + 1) * this.context.width / 6 - 2, this.context.height / 10), TRACK_NAMES[i], pressed[i] == true || this.upgradeLevels[i] == 0 ? Color.GRAY : Color.rgb(40, 70, 170));
			}
			this.paint.setColor(Color.WHITE);
			// Health is cast to int for display, so 19.5 shows as 19.
			canvas.drawText("Level " + this.levels.levelNumber + "   Drugs: " + this.economy.energy + "/" + this.economy.energyMax + "   Cash: " + this.economy.credits + "   Hideout: " + (int) this.playerBase.health, 10, this.context.height * 3 / 20, this.paint);
		}
		else if(this.screen == GAME_OVER)
		{
			canvas.drawColor(Color.rgb(60, 0, 0));
			this.paint.setColor(Color.WHITE);
			canvas.drawText("Game over: your hideout has fallen", this.context.width / 10, this.context.height / 3, this.paint);
			canvas.drawText("Tap to play level " + this.levels.levelNumber + " again", this.context.width / 10, this.context.height / 2, this.paint);
		}
		else
		{
			canvas.drawColor(Color.rgb(20, 20, 50));
			this.paint.setColor(Color.WHITE);
			canvas.drawText("Level " + this.levels.levelNumber + " won!   Cash: " + this.economy.credits, 10, this.context.height / 12, this.paint);
			for(int i = 0; i < TRACK_NAMES.length; i++)
			{
				// Grid positions mirror the touch math. Track 7 sits in column 2 of the second
				// row, at left 2 * width / 5 and top 2 * height / 8.
				int left = (i % 5) * this.context.width / 5, top = (i / 5 + 1) * this.context.height / 8;
				drawButton(canvas, new Rect(left + 2, top + 2, left + this.context.width / 5 - 2, top + this.context.height / 8 - 2), TRACK_NAMES[i] + " " + this.upgradeLevels[i], i == this.selectedTrack ? Color.rgb(200, 140, 0) : Color.rgb(40, 70, 170));
			}
			this.paint.setColor(Color.WHITE);
			canvas.drawText(this.upgradeText, 10, this.context.height * 5 / 8, this.paint);
			canvas.drawText(this.upgradeCost, 10, this.context.height * 11 / 16, this.paint);
			drawButton(canvas, this.buyButton, "Buy", Color.rgb(30, 130, 30));
			drawButton(canvas, this.nextButton, "Next", Color.rgb(30, 130, 30));
		}
	}
	
	/**
	 * Centres the label by its measured width, and adds a third of the text size to the centre
	 * line to put the baseline near the middle. The paint is left white afterwards.
	 */
	private void drawButton(Canvas canvas, Rect rect, String word, int color)
	{
		this.paint.setColor(color);
		canvas.drawRect(rect, this.paint);
		this.paint.setColor(Color.WHITE);
		canvas.drawText(word, rect.centerX() - this.paint.measureText(word) / 2, rect.centerY() + this.paint.getTextSize() / 3, this.paint);
	}
}
