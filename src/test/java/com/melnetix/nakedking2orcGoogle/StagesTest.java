package com.melnetix.nakedking2orcGoogle;

import static com.melnetix.nakedking2orcGoogle.Battles.deploy;
import static com.melnetix.nakedking2orcGoogle.Battles.enter;
import static com.melnetix.nakedking2orcGoogle.Battles.fresh;
import static com.melnetix.nakedking2orcGoogle.Battles.gc;
import static com.melnetix.nakedking2orcGoogle.Battles.seasoned;
import static com.melnetix.nakedking2orcGoogle.Battles.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game data carries a battle to its win: the first stage, the last war stage, a dungeon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StagesTest {

	/**
	 * Deploys boxes 0 and 1 and plays a long battle as a player does: three more workers first
	 * for food, then a summon from slots 1 and 2 each second, each with the potion of item slot 0
	 * when potion is set. Ends with the next-stage button of the results, which leaves for the
	 * menu screen menuParam on a boss map.
	 */
	static Phone winAndGoOn(Phone phone, boolean potion, int menuParam) {
		GameCanvas g = gc(phone);
		deploy(phone, 0);
		deploy(phone, 1);
		start(phone);
		// At most 150 turns of about a second each; the loop stops as soon as the battle leaves
		// state 2.
		for (int t = 0; t < 150 && g.gameState == 2; t++) {
			if (g.SKILL_ON) {
				phone.tapRect(36);
				// Skips the skim: closing the tree takes no game time but uses a turn.
				continue;
			}
			if (t < 12)
				phone.tapRect(23);
			else {
				if (potion)
					phone.tapRect(29);
				phone.tapRect(24);
				if (potion)
					phone.tapRect(29);
				phone.tapRect(25);
			}
			phone.skim(1);
		}
		assertEquals("victory", 3, g.gameState);
		assertTrue(phone.until(8, () -> g.gameState == 4));
		// resultState 1 means loot is revealed before the results.
		if (g.resultState == 1) {
			// the boss's loot is revealed first
			phone.tap(400, 240);
			assertTrue(phone.until(8, () -> MDraw.rotateCnt > 80));
			phone.tap(400, 240);
		}
		ResultsTest.tally(phone);
		// a review is asked for on every fifth stage; the player says no
		if (MCanvas.onReviewPopup)
			phone.tapRect(53);
		phone.tapRect(58);
		// A negative menuParam leaves the game screen in place, as after a plain stage.
		if (menuParam >= 0) {
			assertTrue(phone.until(4, () -> MMain.curr == phone.game.menuCanvas));
			assertEquals(menuParam, phone.game.menuCanvas.PARAM);
		}
		return phone;
	}

	@Test
	public void theFirstStageIsWonWithTheStartingArmy() {
		Phone phone = fresh();
		GameCanvas g = gc(phone);
		winAndGoOn(enter(phone, 0, 0), false, -1);
		assertTrue(g.building[g.enemyTowerId].curHP <= 0);
		assertTrue(phone.until(2, () -> g.warStage == 1));
		MMain.MAP_NO = 0;
		MCanvas.loadGameData();
		assertEquals(1, MMain.MAP_NO);
	}

	@Test
	public void theLastWarBossFallsToUnitsShieldedByPotionsAndTheEndingFollows() {
		Phone phone = fresh();
		seasoned(60, 99);
		// the defence potion in item slot 0 keeps the boss from turning units into mutants
		MMain.installData[0] = 4;
		MMain.itemData[4] = 90;
		MCanvas.saveItemData(true);
		GameCanvas g = gc(phone);
		enter(phone, 0, 99);
		assertTrue(g.bossMap);
		winAndGoOn(phone, true, 0);
		// Fewer than the 90 potions are left, so they were used.
		assertTrue(g.itemTot[4] < 90);
		MCanvas.loadGameData();
		// The last war stage moves the map to 100 and clears act 6; act 7 stays at 0.
		assertEquals(100, MMain.MAP_NO);
		assertEquals(2, MMain.stageClear[6]);
		assertEquals(0, MMain.stageClear[7]);
	}

	@Test
	public void theFirstDungeonBossFallsAndTheNextDungeonOpens() {
		Phone phone = fresh();
		seasoned(99, 100);
		GameCanvas g = gc(phone);
		enter(phone, 2, 4);
		assertTrue(g.bossMap);
		// Dungeon stage 4 is the boss of act 7, whose clear becomes 2 after the win.
		assertEquals(7, g.actNo);
		winAndGoOn(phone, false, 6);
		MMain.stageClear[7] = 0;
		MCanvas.loadGameData();
		assertEquals(2, MMain.stageClear[7]);
	}
}
