/*
 * Tracks the player's drugs (energy) and cash (credits): each tick adds one energy after a set
 * interval, up to a cap, and marks every unit button as pressed while energy is below that unit's
 * threshold. The level-cost methods price an upgrade from a small fixed table and, as a side
 * effect, write the matching description and cost text into the shared game object for display.
 * All timing uses the activity's global clock, and the first tick after construction starts the
 * interval.
 */
package crime.city.elements;

import crime.city.free.MainActivity;

public class Economy
{
	private MainActivity context;
	public int energy;
	public int energyMax;
	public int credits;
	/**
	 * Global time at which the current regeneration interval began.
	 */
	private long initialTime;
	/**
	 * Length of one regeneration interval in global time units; a larger value means slower
	 * regeneration.
	 */
	public long time;
	/**
	 * Starts true so the first tick records the interval start instead of comparing against zero.
	 */
	public boolean measureTime;
	public int creditBonus;

	public Economy(MainActivity context)
	{
		this.context = context;
		this.measureTime = true;
		this.energy = 0;
		// Cap for energy; tick stops adding once energy reaches it.
		this.energyMax = 150;
		this.credits = 0;
		this.time = 400;
		this.creditBonus = 0;
	}
	
	public void tick()
	{
		  if(this.measureTime == true)
		    {
		        this.initialTime = this.context.globalTime;
		         this.measureTime = false;
		     }

		  // With time 400 and a start at global time 1000, energy rises by one on the first tick
		  // after 1400 and a new interval then begins; at the cap the interval still restarts, but
		  // energy stays put.
		  if(this.context.globalTime - this.initialTime > this.time)
		     {
		   		 if(this.energy < this.energyMax)
		   		 {
		        	this.energy++;
		   		 }
		        this.measureTime = true;
		     }
		  
		  //Show a unit button as pressed while there aren't enough drugs for that unit.
		        if(this.energy >= 10)
		        {
		        	// Thresholds rise by 10 per unit type, from 10 here to 60 for the tank; with
		        	// energy 35 the first three buttons are drawn normal and the last three
		        	// pressed.
		        	this.context.scene.game.drawPressedPistoleerButton = false;
		        }
		        else
		        {
		        	this.context.scene.game.drawPressedPistoleerButton = true;
		        }
		        if(this.energy >= 20)
		        {
		        	this.context.scene.game.drawPressedLightInfantryButton = false;
		        }
		        else
		        {
		        	this.context.scene.game.drawPressedLightInfantryButton = true;
		        }
		        if(this.energy >= 30)
		        {
		        	this.context.scene.game.drawPressedInfantryButton = false;
		        }
		        else
		        {
		        	this.context.scene.game.drawPressedInfantryButton = true;
		        }
		        if(this.energy >= 40)
		        {
		        	this.context.scene.game.drawPressedRocketInfantryButton = false;
		        }
		        else
		        {
		        	this.context.scene.game.drawPressedRocketInfantryButton = true;
		        }
		        if(this.energy >= 50)
		        {
		        	this.context.scene.game.drawPressedSniperButton = false;
		        }
		        else
		        {
		        	this.context.scene.game.drawPressedSniperButton = true;
		        }
		        if(this.energy >= 60)
		        {
		        	this.context.scene.game.drawPressedTankButton = false;
		        }
		        else
		        {
		        	this.context.scene.game.drawPressedTankButton = true;
		        }
	}
	
	/**
	 * Prices levels 2 to 4 at 40, 240 and 640; any other level returns 0 and leaves the upgrade
	 * text as it was.
	 */
	public int getPistoleerLevelCost(int level)
	{
	   	int cost = 0;
	   	
	   	if(level == 2)
	   	{
	    		cost = 40;
	    		// Each priced branch overwrites both display strings, so callers read upgradeText
	    		// and upgradeCost after calling this.
	    		this.context.scene.game.upgradeText = "New pistol: Inflicts 2 points of damage per shot";
	    		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 240;
	  	        this.context.scene.game.upgradeText = "New pistol: Inflicts 3 points of damage per shot";
	  		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 640;
	  	    	this.context.scene.game.upgradeText = "New pistol: Inflicts 4 points of damage per shot";
	  			this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  // A return of 0 marks a level with no entry in the table.
	  return cost;
	}
	
	/**
	 * Level 1 unlocks the unit for 20, then levels 2 to 4 cost 60, 320 and 800; other levels
	 * return 0 with text unchanged.
	 */
	public int getLightInfantryLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 1)
	   	{
	    	cost = 20;
	    	this.context.scene.game.upgradeText = "Unlock the Goon Unit";
	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 2)
	   	{
	    	cost = 60;
	    	this.context.scene.game.upgradeText = "New SMG: Inflicts 2 points of damage per shot";
	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 320;
	  	        this.context.scene.game.upgradeText = "New SMG: Inflicts 3 points of damage per shot";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 800;
	  	    	this.context.scene.game.upgradeText = "New SMG: Inflicts 4 points of damage per shot";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  return cost;
	}
	
	/**
	 * Level 1 unlocks for 30, then 80, 400 and 960 for levels 2 to 4; other levels return 0 with
	 * text unchanged.
	 */
	public int getInfantryLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 1)
	   	{
	    		cost = 30;
	    		this.context.scene.game.upgradeText = "Unlock the Thug Unit";
	    		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 2)
	   	{
	    		cost = 80;
	    		this.context.scene.game.upgradeText = "New Assault Rifle: Inflicts 2 points of damage per shot";
	    		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 400;
	  	        this.context.scene.game.upgradeText = "New Assault Rifle: Inflicts 3 points of damage per shot";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 960;
	  	    	this.context.scene.game.upgradeText = "New Assault Rifle: Inflicts 4 points of damage per shot";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  return cost;
	}
	
	/**
	 * The only table with a fifth level: 40 to unlock, then 100, 480, 1120 and 4000 for the
	 * two-rocket launcher; other levels return 0.
	 */
	public int getRocketInfantryLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 1)
	   	{
	   		cost = 40;
	   		this.context.scene.game.upgradeText = "Unlock the Enforcer Unit";
	   		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 2)
	   	{
	    	cost = 100;
	    	this.context.scene.game.upgradeText = "Rocket upgrade: Inflicts 2 points of damage per shot";
	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 480;
	  	        this.context.scene.game.upgradeText = "Rocket upgrade: Inflicts 3 points of damage per shot";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 1120;
	  	    	this.context.scene.game.upgradeText = "Rocket upgrade: Inflicts 4 points of damage per shot";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 5)
	   	{
	  	    	cost = 4000;
	  	    	this.context.scene.game.upgradeText = "New rocket launcher: Shoots two rockets at once";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}   
	  return cost;
	}
	
	/**
	 * Level 1 unlocks for 50, then 120, 560 and 1280; levels 2 to 4 shorten the time between
	 * shots, and level 3 also raises damage.
	 */
	public int getSniperLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 1)
	   	{
	   		cost = 50;
	   		this.context.scene.game.upgradeText = "Unlock the Sniper Unit";
	   		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 2)
	   	{
	    		cost = 120;
	    		this.context.scene.game.upgradeText = "Sniper upgrade: Time between shots reduced by one second";
	    		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 560;
	  	        this.context.scene.game.upgradeText = "Sniper upgrade: Time between shots reduced by one second and inflicts 3 points of damage per shot";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 1280;
	  	    	this.context.scene.game.upgradeText = "Sniper upgrade: Time between shots reduced by one second";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  return cost;
	}
	
	/**
	 * Level 1 unlocks for 60, then 140, 640 and 1440, raising damage and shots per attack; other
	 * levels return 0.
	 */
	public int getTankLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 1)
	   	{
	   		cost = 60;
	   		this.context.scene.game.upgradeText = "Unlock the Heavy Unit";
	   		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 2)
	   	{
	    		cost = 140;
	    		this.context.scene.game.upgradeText = "Heavy upgrade: Inflicts 2 points of damage per shot";
	    		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 640;
	  	        this.context.scene.game.upgradeText = "Heavy upgrade: 2 shots, 3 Points of damage per shot";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 1440;
	  	    	this.context.scene.game.upgradeText = "Heavy upgrade: 3 shots, 4 Points of damage per shot";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  return cost;
	}
	
	/**
	 * Levels 2 to 4 cost 100, 400 and 1000, and the text describes the cap rising by 50 each time
	 * from 150 to 300.
	 */
	public int getEnergyMaxLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 2)
	   	{
	    	cost = 100;
	    	this.context.scene.game.upgradeText = "Maximum drugs increased from 150 to 200";
	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 400;
	  	        this.context.scene.game.upgradeText = "Maximum drugs increased from 200 to 250";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 1000;
	  	    	this.context.scene.game.upgradeText = "Maximum drugs increased from 250 to 300";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  return cost;
	}
	
	/**
	 * Same 100, 400 and 1000 prices as the other base upgrades, with the same text at every level.
	 */
	public int getEnergyRegenerationLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 2)
	   	{
	    		cost = 100;
	    		this.context.scene.game.upgradeText = "Drugs regeneration rate increased";
	    		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 400;
	  	        this.context.scene.game.upgradeText = "Drugs regeneration rate increased";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 1000;
	  	    	this.context.scene.game.upgradeText = "Drugs regeneration rate increased";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  return cost;
	}
	
	/**
	 * Prices levels 2 to 4 at 100, 400 and 1000; the text describes hideout health rising 20, 30,
	 * 40, then 60.
	 */
	public int getHealthLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 2)
	   	{
	    		cost = 100;
	    		this.context.scene.game.upgradeText = "Maximum hideout health increased from 20 to 30";
	    		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 400;
	  	        this.context.scene.game.upgradeText = "Maximum hideout health increased from 30 to 40";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 1000;
	  	    	this.context.scene.game.upgradeText = "Maximum hideout health increased from 40 to 60";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  return cost;
	}
	
	/**
	 * Prices levels 2 to 4 at 100, 400 and 1000 for extra cash per kill; any other level returns
	 * 0.
	 */
	public int getMoneyLevelCost(int level)
	{
	   	int cost = 0;
	   	if(level == 2)
	   	{
	    		cost = 100;
	    		this.context.scene.game.upgradeText = "Receive additional cash for each enemy killed";
	    		this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 3)
	   	{
	  	        cost = 400;
	  	        this.context.scene.game.upgradeText = "Receive additional cash for each enemy killed";
	  	        this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   	else if(level == 4)
	   	{
	  	    	cost = 1000;
	  	    	this.context.scene.game.upgradeText = "Receive additional cash for each enemy killed";
	  	    	this.context.scene.game.upgradeCost = "Cost: "+cost;
	   	}
	   
	  return cost;
	}
}
