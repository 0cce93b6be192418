/*
 * Each test starts a fresh activity, drives it with Phone.run and taps at screen points laid out
 * as Game's touch math gives for 800 by 480. winLevel destroys the enemy hideout, then waits past
 * the three-second end sequence.
 */
package crime.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import crime.city.elements.EnemyUnit;
import crime.city.elements.PlayerUnit;
import crime.city.free.MainActivity;
import crime.city.free.Phone;

/**
 * The end of a level, the game-over and upgrade screens, buying and the next level.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest
{
	private MainActivity activity;
	private Game game;

	@Before
	public void start()
	{
		this.activity = Phone.start();
		this.game = this.activity.scene.game;
	}

	private void winLevel()
	{
		Phone.run(this.activity, 1000);
		// Damage equal to full health destroys the hideout.
		this.game.enemyBase.inflictDamage(this.game.enemyBase.health);
		Phone.run(this.activity, 3100);
	}

	@Test
	public void aWonLevelPaysAndShowsTheBannerAndThenTheUpgradeScreen()
	{
		Phone.run(this.activity, 1000);
		this.game.enemyBase.inflictDamage(20);
		assertEquals(5, this.game.economy.credits);
		assertFalse(this.game.levels.levelIsInPlay);
		assertSame(this.activity.layout, this.activity.adView.getParent());
		assertTrue(Phone.played(this.activity, R.raw.exp));
		// 2.5 s after the win the battle still shows; 600 ms more passes the 3000 ms mark, and the
		// upgrade screen opens on track 0.
		Phone.run(this.activity, 2500);
		assertEquals(Game.BATTLE, this.game.screen);
		Phone.run(this.activity, 600);
		assertEquals(Game.UPGRADES, this.game.screen);
		assertEquals("New pistol: Inflicts 2 points of damage per shot", this.game.upgradeText);
		assertEquals("Cost: 40", this.game.upgradeCost);
		int drugs = this.game.economy.energy;
		// Game.tick returns early off the battle screen, so drugs no longer change.
		Phone.run(this.activity, 2000);
		assertEquals(drugs, this.game.economy.energy);
	}

	@Test
	public void aLostLevelShowsGameOverAndATapPlaysItAgain()
	{
		Phone.run(this.activity, 16000);
		// Level 1's hideout has 20 health, so 20 damage ends the battle as a loss.
		this.game.playerBase.inflictDamage(20);
		Phone.run(this.activity, 3100);
		assertEquals(Game.GAME_OVER, this.game.screen);
		Phone.tap(this.activity, 400, 240);
		assertEquals(Game.BATTLE, this.game.screen);
		assertEquals(1, this.game.levels.levelNumber);
		assertTrue(this.game.levels.levelIsInPlay);
		assertTrue(this.game.enemyUnits.isEmpty());
		assertEquals(20, this.game.playerBase.health, 0);
		assertEquals(0, this.game.economy.energy);
	}

	@Test
	public void buyingSpendsTheCostOnlyWithCashEnoughAndNextStartsTheNextLevel()
	{
		winLevel();
		// Row (90 - 60) / 60 = 0 and column 240 * 5 / 800 = 1 select the Goon track.
		Phone.tap(this.activity, 240, 90);
		assertEquals("Unlock the Goon Unit", this.game.upgradeText);
		assertEquals("Cost: 20", this.game.upgradeCost);
		// Inside the buy button; 5 cash is short of 20, so nothing is bought.
		Phone.tap(this.activity, 200, 400);
		assertEquals(0, this.game.upgradeLevels[1]);
		assertEquals(5, this.game.economy.credits);
		this.game.economy.credits = 25;
		Phone.tap(this.activity, 200, 400);
		assertEquals(1, this.game.upgradeLevels[1]);
		assertEquals(5, this.game.economy.credits);
		assertEquals("New SMG: Inflicts 2 points of damage per shot", this.game.upgradeText);
		// Inside the next button.
		Phone.tap(this.activity, 600, 400);
		assertEquals(2, this.game.levels.levelNumber);
		assertEquals(Game.BATTLE, this.game.screen);
		assertNull(this.activity.adView);
		assertEquals(1, this.activity.layout.getChildCount());
		this.game.economy.energy = 20;
		// The top strip at column 200 * 6 / 800 = 1 sends a Goon for its 20 drugs.
		Phone.tap(this.activity, 200, 20);
		assertEquals(1, this.game.playerUnits.get(0).type);
	}

	@Test
	public void theNextLevelBringsTheNextEnemyType()
	{
		winLevel();
		Phone.tap(this.activity, 600, 400);
		boolean lightInfantry = false;
		// Level 2 draws from the first two types only; over 40 draws the chance of never seeing
		// light infantry is 2 to the power -40.
		for(int i = 0; i < 40; i++)
		{
			this.game.levels.addEnemyUnit();
			EnemyUnit unit = this.game.enemyUnits.get(i);
			assertTrue(unit.isPistoleer || unit.isLightInfantry);
			lightInfantry = lightInfantry || unit.isLightInfantry;
		}
		assertTrue(lightInfantry);
	}

	@Test
	public void eachEnemyTypeIsArmedAsItsWeaponFrameSays()
	{
		// Level 6 opens all six types, and 200 draws make each one all but certain to appear.
		this.game.levels.levelNumber = 6;
		Phone.run(this.activity, 300);
		for(int i = 0; i < 200; i++)
		{
			this.game.levels.addEnemyUnit();
		}
		boolean[] seen = new boolean[6];
		for(EnemyUnit unit : this.game.enemyUnits)
		{
			int shots = unit.isPistoleer ? 1 : unit.isLightInfantry ? 2 : unit.isInfantry ? 3 : 1;
			assertEquals(shots, unit.shotsFiredBeforePause);
			assertSame(unit.isTank ? this.game.tankSprite : this.game.infantrySprite, unit.unit);
			assertEquals(unit.isTank ? 4 : 1, unit.damageInflicted);
			assertEquals(800 - 2 * unit.unitWidth, unit.xPos);
			seen[unit.isPistoleer ? 0 : unit.isLightInfantry ? 1 : unit.isInfantry ? 2 : unit.isRocketInfantry ? 3 : unit.isSniper ? 4 : 5] = true;
		}
		assertTrue(seen[0] && seen[1] && seen[2] && seen[3] && seen[4] && seen[5]);
	}

	@Test
	public void upgradeLevelsTakeEffectInTheNextLevel()
	{
		this.game.upgradeLevels = new int[] {4, 1, 1, 5, 2, 4, 4, 4, 4, 4};
		this.game.levels.levelNumber++;
		this.game.startLevel();
		// Level 4 on the economy and health tracks gives a cap of 100 + 50 * 4 = 300, a time of
		// 500 - 400 = 100, hideout health 60 and a cash bonus of 3.
		assertEquals(300, this.game.economy.energyMax);
		assertEquals(100, this.game.economy.time);
		assertEquals(60, this.game.playerBase.health, 0);
		assertEquals(3, this.game.economy.creditBonus);
		// The six units cost 10 + 20 + ... + 60 = 210 of the 300 drugs, leaving 90.
		this.game.economy.energy = 300;
		for(int type = 0; type < 6; type++)
		{
			this.game.sendUnit(type);
		}
		// Damage is min(level, 4); the level-5 Enforcer fires 2 shots and the level-4 Heavy 3.
		int[] damage = {4, 1, 1, 4, 2, 4}, shots = {1, 1, 1, 2, 1, 3};
		for(int type = 0; type < 6; type++)
		{
			PlayerUnit unit = this.game.playerUnits.get(type);
			assertEquals(damage[type], unit.damage, 0);
			assertEquals(shots[type], unit.shots);
		}
		// A level-2 sniper waits (5 - 2) * 1000 ms and reaches twice 160.
		assertEquals(3000, this.game.playerUnits.get(4).interval);
		assertEquals(320, this.game.playerUnits.get(4).range);
		assertEquals(1000, this.game.playerUnits.get(0).interval);
		assertEquals(90, this.game.economy.energy);
		this.game.economy.credits = 10000;
		this.game.selectTrack(0);
		// At Pistoleer level 4, buy changes neither the level nor the cash.
		this.game.buy();
		assertEquals(4, this.game.upgradeLevels[0]);
		assertEquals(10000, this.game.economy.credits);
	}
}
