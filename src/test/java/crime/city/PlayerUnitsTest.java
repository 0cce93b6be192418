/*
 * The player's units are checked by driving a fresh game through Phone in 30 ms steps and screen
 * taps, then reading the game's unit lists, economy, hideouts and played sounds. Each test gets
 * its own activity from start(), so units, drugs and cash never carry over between tests.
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
import crime.city.elements.PlayerUnit;
import crime.city.free.MainActivity;
import crime.city.free.Phone;

/**
 * The player's units: sent by the unit buttons, fighting the enemy units and dying under fire.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerUnitsTest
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
	public void theUnitButtonSendsAUnitOnlyWhenItIsUnlockedAndTheDrugsAreEnough()
	{
		// At 2000 ms, a tap on the button at 60,20 sends nothing and costs no drugs.
		Phone.run(this.activity, 2000);
		int drugs = this.game.economy.energy;
		Phone.tap(this.activity, 60, 20);
		assertTrue(this.game.playerUnits.isEmpty());
		assertEquals(drugs, this.game.economy.energy);
		// After 7000 ms more, the tap at 200,20 still sends nothing, but 60,20 sends one unit for
		// 10 drugs: 25 drugs would leave 15.
		Phone.run(this.activity, 7000);
		drugs = this.game.economy.energy;
		Phone.tap(this.activity, 200, 20);
		assertTrue(this.game.playerUnits.isEmpty());
		Phone.tap(this.activity, 60, 20);
		assertEquals(1, this.game.playerUnits.size());
		assertEquals(drugs - 10, this.game.economy.energy);
		PlayerUnit unit = this.game.playerUnits.get(0);
		// The gate opens within 300 ms of the unit being sent, and it closes once the unit has
		// passed the hideout's right edge.
		Phone.run(this.activity, 300);
		assertTrue(this.game.playerBase.openGate);
		assertTrue(Phone.played(this.activity, R.raw.gateopen3));
		Phone.run(this.activity, 5000);
		assertTrue(unit.xPos >= this.game.playerBase.dest.right);
		assertFalse(this.game.playerBase.openGate);
		assertTrue(Phone.played(this.activity, R.raw.gateclose3));
	}

	@Test
	public void anEnemyUnitInRangeIsShotDeadForCash()
	{
		Phone.run(this.activity, 5000);
		Phone.tap(this.activity, 60, 20);
		EnemyUnit dead = null;
		// Polls every 30 ms and stops at 60000 ms of game time, so the test ends even if no enemy
		// dies; the assert below then fails.
		while(dead == null && this.activity.globalTime < 60000)
		{
			Phone.run(this.activity, 30);
			for(EnemyUnit unit : this.game.enemyUnits)
			{
				dead = unit.isDead ? unit : dead;
			}
		}
		assertNotNull(dead);
		// The kill must happen within the player unit's range plus its width.
		assertTrue(dead.xPos - this.game.playerUnits.get(0).xPos <= this.game.playerUnits.get(0).range + this.game.playerUnits.get(0).unitWidth);
		assertEquals(1, this.game.economy.credits);
		assertTrue(Phone.played(this.activity, R.raw.death));
		// Waits, up to 70000 ms, until the dead enemy's animation reaches frame 4, by which point
		// it has switched to the death sprite.
		while(dead.currentFrame < 4 && this.activity.globalTime < 70000)
		{
			Phone.run(this.activity, 30);
		}
		assertSame(this.game.infantryDeath, dead.unit);
		assertEquals(0, dead.rectangle.left);
		Phone.run(this.activity, 5000);
		assertFalse(this.game.enemyUnits.contains(dead));
	}

	@Test
	public void aPlayerUnitUnderEnemyFireLeavesWhenItsHealthIsGone()
	{
		Phone.run(this.activity, 5000);
		Phone.tap(this.activity, 60, 20);
		// With health 1, the first enemy hit removes the unit.
		this.game.playerUnits.get(0).health = 1;
		while(this.game.playerUnits.isEmpty() == false && this.activity.globalTime < 60000)
		{
			Phone.run(this.activity, 30);
		}
		assertTrue(this.game.playerUnits.isEmpty());
		// The hideout's health stays at 20, because the enemy's fire hit the unit and not the
		// base.
		assertEquals(1, this.game.effects.size());
		assertEquals(20, this.game.playerBase.health, 0);
	}
}
