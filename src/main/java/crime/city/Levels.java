package crime.city;

import crime.city.elements.EnemyUnit;
import crime.city.free.MainActivity;

/**
 * The level in play and its enemy waves: one enemy unit every interval, which shortens with the
 * level.
 */
public class Levels
{
	private MainActivity context;
	public int levelNumber;
	public boolean levelIsInPlay;
	public boolean measureTime;
	private long initialTime;
	
	public Levels(MainActivity context)
	{
		this.context = context;
		this.levelNumber = 1;
		this.levelIsInPlay = false;
		this.measureTime = true;
	}
	
	public void tick()
	{
		if(this.levelIsInPlay == false)
		{
			return;
		}
		if(this.measureTime == true)
		{
			this.initialTime = this.context.globalTime;
			this.measureTime = false;
		}
		if(this.context.globalTime - this.initialTime > 5000 + 10000 / this.levelNumber)
		{
			addEnemyUnit();
			this.measureTime = true;
		}
	}
	
	/**
	 * Level L draws the type at random among the first L of: pistoleer, light infantry, infantry,
	 * rocket infantry, sniper, tank.
	 */
	public void addEnemyUnit()
	{
		Game game = this.context.scene.game;
		int type = (int) (Math.random() * Math.min(this.levelNumber, 6));
		EnemyUnit unit = new EnemyUnit(this.context, type == 5 ? game.tankSprite : game.infantrySprite, 4, 2 * (type + 1));
		if(type == 0)
		{
			unit.isPistoleer = true;
			unit.setWeapon(0, 0);
		}
		else if(type == 1)
		{
			unit.isLightInfantry = true;
			unit.setWeapon(0, 1);
		}
		else if(type == 2)
		{
			unit.isInfantry = true;
			unit.setWeapon(0, 2);
		}
		else if(type == 3)
		{
			unit.setAsRocketInfantryUnit();
			unit.setWeapon(2, 3);
		}
		else if(type == 4)
		{
			unit.setAsSniperUnit();
			unit.setWeapon(0, 0);
		}
		else
		{
			unit.setAsTankUnit();
			unit.setWeapon(1, 3);
		}
		game.enemyUnits.add(unit);
	}
}
