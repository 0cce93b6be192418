/*
 * Each test starts a fresh activity and advances its clock through Phone.run. The expected numbers
 * match a scale of 1, a player gate ending at x 120 and an enemy gate starting at 680.
 */
package crime.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import crime.city.elements.EnemyUnit;
import crime.city.free.MainActivity;
import crime.city.free.Phone;

/**
 * The start and the enemy side of the battle, run through MainActivity's frame loop.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleTest
{
	private MainActivity activity;
	private Game game;

	@Before
	public void start()
	{
		this.activity = Phone.start();
		this.game = this.activity.scene.game;
	}

	@Test
	public void startsLevelOneWithAHideoutAtEachEnd()
	{
		Phone.run(this.activity, 300);
		assertSame(this.activity.scene, this.activity.layout.getChildAt(0));
		assertEquals(300, this.activity.globalTime);
		assertEquals(1, this.game.levels.levelNumber);
		assertTrue(this.game.levels.levelIsInPlay);
		assertEquals(Game.BATTLE, this.game.screen);
		assertEquals(120, this.game.playerBase.dest.right);
		assertTrue(this.game.enemyBase.isEnemyBase);
		assertEquals(680, this.game.enemyBase.dest.left);
		assertEquals(1.0f, this.game.scale, 0);
	}

	@Test
	public void drugsRiseToTheirMaximumAndTheButtonsFollow()
	{
		// After 5 s the drugs are 10 to 19, enough only for the Pistoleer, so only its button is
		// not grayed.
		Phone.run(this.activity, 5000);
		assertTrue(this.game.economy.energy >= 10 && this.game.economy.energy < 20);
		assertFalse(this.game.drawPressedPistoleerButton);
		assertTrue(this.game.drawPressedLightInfantryButton);
		assertTrue(this.game.drawPressedTankButton);
		// Level 1's cap is 100 + 50 * 1 = 150, so 2 s more stop at 150 and the Heavy's 60 becomes
		// affordable.
		this.game.economy.energy = 149;
		Phone.run(this.activity, 2000);
		assertEquals(150, this.game.economy.energy);
		assertFalse(this.game.drawPressedTankButton);
	}

	@Test
	public void anEnemyWaveLeavesTheEnemyGateWhichThenCloses()
	{
		// Level 1 waits 5000 + 10000 / 1 = 15000 ms for its first wave, so there is none by 14 s
		// and one by 16 s, which can only be a Pistoleer.
		Phone.run(this.activity, 14000);
		assertTrue(this.game.enemyUnits.isEmpty());
		assertFalse(this.game.enemyBase.openGate);
		Phone.run(this.activity, 2000);
		assertEquals(1, this.game.enemyUnits.size());
		EnemyUnit unit = this.game.enemyUnits.get(0);
		assertTrue(unit.isPistoleer);
		assertTrue(this.game.enemyBase.openGate);
		assertTrue(Phone.played(this.activity, R.raw.gateopen3));
		assertFalse(Phone.played(this.activity, R.raw.gateclose3));
		Phone.run(this.activity, 13000);
		assertTrue(unit.xPos + unit.unitWidth <= this.game.enemyBase.dest.left);
		assertFalse(this.game.enemyBase.openGate);
		assertTrue(Phone.played(this.activity, R.raw.gateclose3));
	}

	@Test
	public void enemyFireHurtsThePlayersHideout()
	{
		// Steps 30 ms at a time until the hideout is first hurt, bounded at 70 s.
		while(this.game.playerBase.health == 20 && this.activity.globalTime < 70000)
		{
			Phone.run(this.activity, 30);
		}
		EnemyUnit shooter = null;
		for(EnemyUnit unit : this.game.enemyUnits)
		{
			if(unit.isShooting == true)
			{
				shooter = unit;
			}
		}
		assertNotNull(shooter);
		assertTrue(shooter.xPos - this.game.playerBase.dest.right <= shooter.range);
		// One enemy bullet of damage 1 took health from 20 to 19 and left one hit effect.
		assertEquals(19, this.game.playerBase.health, 0);
		assertTrue(this.game.playerBase.isHit);
		assertEquals(1, this.game.effects.size());
	}
}
