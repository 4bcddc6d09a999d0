package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertTrue;

/** Steps of a battle as the player takes them, shared by the battle-side tests. */
class Battles {

	/** Gold and gems just before the results paid their reward (loot included). */
	static int goldAtVictory, gemsAtVictory;

	/** A fresh start (new process, fresh save) with a repeatable random sequence. */
	static Phone fresh() {
		Phone.newProcess();
		// The seed is set after the new process, so every test starting here draws the same random
		// sequence.
		MMain.rand.setSeed(7);
		return new Phone().start();
	}

	static GameCanvas gc(Phone phone) {
		return phone.game.gameCanvas;
	}

	/** Waits for unit selection with its door closed. */
	static Phone toSelection(Phone phone) {
		GameCanvas g = gc(phone);
		assertTrue("unit selection", phone.until(12, () -> MMain.curr == g && g.gameState == 1 && g.pscrYdir == -1));
		return phone;
	}

	/** Enters a stage from the stage map and waits for unit selection (the intro runs by itself). */
	static Phone enter(Phone phone, int mode, int stage) {
		phone.battle(mode, stage);
		return toSelection(phone);
	}

	/** Puts the unit of box i into the next deploy slot: a tap selects the box, a second one deploys. */
	static Phone deploy(Phone phone, int box) {
		// If bUnit[box] is already set, the box is selected, and only the deploying tap is needed.
		if (!gc(phone).bUnit[box])
			phone.tapRect(129 + box);
		return phone.tapRect(129 + box);
	}

	/** Presses start and waits for the battle behind the door. */
	static Phone start(Phone phone) {
		GameCanvas g = gc(phone);
		phone.tapRect(35);
		assertTrue("battle", phone.until(3, () -> g.gameState == 2));
		return phone;
	}

	/**
	 * A seasoned army, as a player has it after many stages (unit levels, equipment, the tower),
	 * that has reached war stage mapNo.
	 */
	static void seasoned(int level, int mapNo) {
		MMain.unitLv[0] = MMain.unitLv[1] = level;
		MCanvas.saveUnitData(true);
		MMain.equipLvData[1] = MMain.equipLvData[4] = 20;
		MMain.BUILD_STEP = 5;
		MCanvas.saveItemData(true);
		// The byte cast wraps any mapNo above 127 to a negative value.
		MMain.MAP_NO = (byte) mapNo;
		MCanvas.saveGameData(true);
	}

	/**
	 * Fights: summons from slots 1 and 2 every second until the battle leaves state 2 or s
	 * seconds pass; a skill tree opened by a level-up is saved and closed.
	 */
	static Phone fight(Phone phone, double s) {
		GameCanvas g = gc(phone);
		// A pass that only closes a skill tree skims no time but still counts toward s.
		for (int i = 0; i < s && g.gameState == 2; i++) {
			if (g.SKILL_ON) {
				phone.tapRect(36);
				continue;
			}
			phone.tapRect(24).tapRect(25).skim(1);
		}
		return phone;
	}

	/** Enters a stage with a seasoned army, deploys boxes 0 and 1 and wins; ends on the results. */
	static Phone win(Phone phone, int mode, int stage) {
		return win(enter(phone, mode, stage));
	}

	/** From unit selection: deploys boxes 0 and 1 and wins; ends on the results. */
	static Phone win(Phone phone) {
		GameCanvas g = gc(phone);
		deploy(phone, 0);
		deploy(phone, 1);
		start(phone);
		fight(phone, 90);
		// Ninety passes are allowed; the battle must be won within them.
		assertTrue("victory", g.gameState == 3);
		assertTrue("results", phone.until(8, () -> {
			// Gold and gems are read on every check while the state is still 3, so the last values
			// read come just before the reward.
			if (g.gameState == 3) {
				goldAtVictory = MMain.itemData[8];
				gemsAtVictory = MMain.itemData[9];
			}
			return g.gameState == 4;
		}));
		return phone;
	}
}
