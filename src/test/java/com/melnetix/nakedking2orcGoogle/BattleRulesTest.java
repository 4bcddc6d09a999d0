package com.melnetix.nakedking2orcGoogle;

import static com.melnetix.nakedking2orcGoogle.Battles.deploy;
import static com.melnetix.nakedking2orcGoogle.Battles.enter;
import static com.melnetix.nakedking2orcGoogle.Battles.fresh;
import static com.melnetix.nakedking2orcGoogle.Battles.gc;
import static com.melnetix.nakedking2orcGoogle.Battles.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Rules of the fight: what a summon records, a unit's statuses and effects, targets, missions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleRulesTest {

	/** An enemy of the given id walks in at x; the new one. */
	private static Enemy spawn(GameCanvas g, int id, int x) {
		// createEnemy appends, so the new enemy is the last one counted by totEnemy.
		g.createEnemy((byte) id, -1, x, (byte) -1);
		Enemy e = g.enemy[g.totEnemy - 1];
		assertEquals(id, e.id);
		return e;
	}

	@Test
	public void aSummonGivesExperienceToItsOwnGroupAndTakesItsRobotFromStock() {
		Phone phone = fresh();
		MMain.ar_getUnit[3] = 10;
		MCanvas.saveGameData(true);
		MMain.installData[4] = 36;
		MMain.robotData[6] = 1;
		MCanvas.saveItemData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		deploy(phone, 3);
		deploy(phone, 11);
		start(phone);
		// food for three summons; a roulette unit won for the stage leaves workers open to experience
		g.totMyFood = 1000;
		g.rouletteId = 13;
		phone.tapRect(24);
		assertEquals(2, g.totPartner);
		// the shield gained experience as he came out; the worker after him gains none
		int exp = MMain.unitExp[10];
		assertTrue(phone.until(3, () -> g.coolCnt[0] == 0));
		phone.tapRect(23);
		assertEquals(2, g.totWorker);
		// An unchanged value shows the worker's summon added no experience.
		assertEquals(exp, MMain.unitExp[10]);
		// robot 36 comes out of its stock as the other robots do
		assertTrue(phone.until(6, () -> g.coolCnt[5] == 0));
		phone.tapRect(28);
		// Robot id 36 draws on robotData[6], as robot 30 draws on robotData[0]: the stock index is
		// id − 30.
		assertEquals(4, g.totPartner);
		assertEquals(0, MMain.robotData[6]);
	}

	@Test
	public void eachStatusKeepsItsSlotAndAnAttackEffectHoldsItsLastFrame() {
		Phone phone = fresh();
		MMain.ar_getUnit[7] = 22;
		MCanvas.saveGameData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		deploy(phone, 7);
		start(phone);
		Partner worker = g.partner[0];
		worker.setStern(true, 100);
		worker.setPoison(true, 5);
		worker.setStern(false, 0);
		worker.setCurse(true, (byte) 2);
		// A freed slot is reused and the others do not shift: curse takes the slot stern left, and
		// poison keeps its own.
		assertArrayEquals(new byte[] {10, 12, -1, -1}, worker.bufIdx2);
		worker.setPoison(false, 0);
		assertArrayEquals(new byte[] {10, -1, -1, -1}, worker.bufIdx2);
		// bufCnt2 counts the filled slots, not the highest slot used.
		assertEquals(1, worker.bufCnt2);
		// the same for the buffs of skills and items
		worker.setAngry(true, 100);
		worker.setInvin(true, (byte) 5, 100);
		worker.setAngry(false, 0);
		worker.setAngry(true, 100);
		// Angry comes back into the slot it freed, ahead of invincibility.
		assertArrayEquals(new byte[] {1, 5, -1, -1}, worker.bufIdx1);

		// the thief's strike effect fades on its last frame
		g.totMyFood = 1000;
		phone.tapRect(24);
		Effect strike = g.partner[1].eff[2];
		strike.create(400, 300);
		// The effect runs two frames past its length; it must stay live on its last frame rather
		// than wrap or vanish.
		for (int i = 0; i < strike.totLen + 2; i++)
			strike.Run();
		assertTrue(strike.live);
		assertEquals(strike.ani.sprLen - 1, strike.ani.frame);
	}

	/**
	 * The value 100 is 750 − 650, the distance to the archer; the worker at 600 is passed by.
	 */
	@Test
	public void attacksPassWhatTheyMayNotHitAndHitEachTargetOnItsOwn() {
		Phone phone = fresh();
		MMain.MAP_NO = 94;
		MCanvas.saveGameData(true);
		enter(phone, 0, 94);
		GameCanvas g = gc(phone);
		deploy(phone, 1);
		start(phone);
		g.totMyFood = 1000;
		phone.tapRect(24);
		Partner worker = g.partner[0], archer = g.partner[1];
		assertEquals(4, archer.id);
		// an enemy looks past the worker to the archer behind him
		worker.ani.setX(600);
		archer.ani.setX(650);
		// The bomb sits at tower height so that its burst also reaches both turrets.
		assertEquals(100, g.disChk(750, (byte) 1, (byte) 51, 0, 300));

		// a bomb of the archer's bursts over an enemy, a hidden one and both turrets
		spawn(g, 51, 1300);
		Enemy hidden = spawn(g, 66, 1320);
		hidden.setHiden(true, 1000);
		Missile bomb = archer.msl[0];
		bomb.type = 4;
		bomb.ani.setX(1300);
		// The bomb's type is set by hand so the hit runs as a burst over an area.
		bomb.ani.setY(CONST.TOWER_Y);
		g.rectChk(archer, bomb, 1400, 100, (byte) 2, 1000, false);
		// The hidden enemy keeps full health.
		assertEquals(hidden.THP, hidden.curHp);
		assertEquals(3, g.building[1].type);
		assertEquals(3, g.building[2].type);
		// curDmg carries stateCount % 5 on top of the hit, so that part is taken off before
		// comparing.
		assertEquals(3000, g.building[1].curDmg - MCanvas.stateCount % 5);
		assertEquals(3000, g.building[2].curDmg - MCanvas.stateCount % 5);
	}

	@Test
	public void aFoodMissionNotReachedFailsWhenTheStageIsWon() {
		Phone phone = fresh();
		MMain.MAP_NO = 17;
		MCanvas.saveGameData(true);
		enter(phone, 0, 17);
		GameCanvas g = gc(phone);
		assertTrue(g.missionMap);
		assertEquals(3, g.missionData[0]);
		// a tap closes the mission card
		phone.tap(400, 240);
		deploy(phone, 0);
		start(phone);
		// the enemy tower falls before the king has gathered 800 food
		assertTrue(g.totMyFood < 800);
		// A hit far above the tower's health ends the stage as a win (state 3).
		g.building[g.enemyTowerId].initHit(100000, 2);
		assertEquals(3, g.gameState);
		// With under 800 food at the win, the mission is marked failed (2) and pays no reward.
		assertEquals(2, g.missionStateData[0]);
		assertTrue(g.missionFail);
		assertEquals(0, g.MISSION_REWARD);
	}
}
