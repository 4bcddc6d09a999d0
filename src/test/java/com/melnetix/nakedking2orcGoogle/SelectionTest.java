/*
 * Covers a stage from its intro to the start of battle: the intro running and being skipped, box
 * browsing by tap and D-pad, deploying and taking back, the shop and menu panels, the back popup,
 * equipment upgrades, evolution, the roulette and skill points. Most tests set MMain values and
 * persist them with an MCanvas save call before entering, so the stage loads them. Then each test
 * checks the GameCanvas fields and, for purchases, that a reload brings the new values back. The
 * gold and gem sums below assume a fresh save holds 300 gold and 10 gems, as the asserts imply.
 */
package com.melnetix.nakedking2orcGoogle;

import static com.melnetix.nakedking2orcGoogle.Battles.deploy;
import static com.melnetix.nakedking2orcGoogle.Battles.enter;
import static com.melnetix.nakedking2orcGoogle.Battles.fresh;
import static com.melnetix.nakedking2orcGoogle.Battles.gc;
import static com.melnetix.nakedking2orcGoogle.Battles.start;
import static com.melnetix.nakedking2orcGoogle.Battles.toSelection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melnetix.android.nk2orc.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The stage intro and unit selection, up to the start of the battle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionTest {

	@Test
	public void theIntroRunsByItselfIntoUnitSelection() {
		Phone phone = fresh().battle(0, 0);
		GameCanvas g = gc(phone);
		assertEquals(0, g.gameState);
		phone.seconds(2);
		assertEquals(0, g.gameState);
		// The camera starts past the screen width during the intro and has panned back once unit
		// selection (state 1) begins.
		assertTrue(g.camX > MMain.scrW);
		assertTrue(phone.until(6, () -> g.gameState == 1));
		assertTrue(g.camX < MMain.scrW);
	}

	@Test
	public void theIntroIsSkippedWithTheSkipButton() {
		Phone phone = fresh().battle(0, 0);
		GameCanvas g = gc(phone);
		// Waits for the camera to reach its observation point. Skip (rect 35) then sets dlgEnd,
		// and selection follows within 1.5 s.
		assertTrue(phone.until(3, () -> g.camX >= g.curObserbX));
		phone.tapRect(35);
		assertTrue(g.dlgEnd);
		assertTrue(phone.until(1.5, () -> g.gameState == 1));
	}

	@Test
	public void unitsAreBrowsedDeployedTakenBackAndTheBattleStarts() {
		Phone phone = fresh();
		MMain.BATTLE_LV = 5;
		MCanvas.saveLeaderboardData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		// Rects 130 and 131 each step the box cursor forward. Box 1 holds unit 4. Box 2 is empty
		// (realUnitId -1) but still shows the base unit of its slot.
		phone.tapRect(130);
		assertEquals(1, g.curBoxIdx);
		assertEquals(4, g.realUnitId);
		phone.tapRect(131);
		assertEquals(2, g.curBoxIdx);
		assertEquals(-1, g.realUnitId);
		assertEquals(MCanvas.ar_baseUnit[2], g.curSelUnit);
		assertEquals(1, g.selBufCnt);
		// the D-pad walks the same 4-column grid
		phone.key(20);
		assertEquals(6, g.curBoxIdx);
		phone.key(21).key(21);
		assertEquals(4, g.curBoxIdx);
		// an empty box deploys nothing, and nothing deployed starts nothing
		phone.tapRect(131).tapRect(35).seconds(0.5);
		assertEquals(1, g.selBufCnt);
		assertEquals(1, g.gameState);

		// Deploying boxes 0 and 1 fills partner slots 1 and 2 with units 1 and 4, and box 0 reads
		// -1 while its unit is out. Rect 18 takes slot 1 back and restores box 0 to unit 1.
		deploy(phone, 0);
		deploy(phone, 1);
		assertEquals(1, g.partnerId[1]);
		assertEquals(4, g.partnerId[2]);
		assertEquals(-1, g.getUnitData[0]);
		assertEquals(3, g.selBufCnt);
		phone.tapRect(18);
		assertEquals(-1, g.partnerId[1]);
		assertEquals(1, g.getUnitData[0]);
		assertEquals(2, g.selBufCnt);

		start(phone);
		assertTrue(phone.until(1, () -> g.totEnemy > 0));
		assertEquals(1, g.totPartner);
		assertEquals(4, g.partnerId[2]);
		MMain.BATTLE_LV = 0;
		MCanvas.loadLeaderboardData();
		// The reloaded battle level is expected one below the 5 saved, once the battle has
		// started.
		assertEquals(4, MMain.BATTLE_LV);
	}

	@Test
	public void theShopAndTheMenuPanelsOpenAndThePlayButtonComesBack() {
		Phone phone = enter(fresh(), 0, 1);
		GameCanvas g = gc(phone);
		deploy(phone, 0);
		// Rect 71 opens the shop (menu screen 15). Back (78) then 35 returns to the same stage,
		// which toSelection shows as warStage 1.
		phone.tapRect(71);
		assertTrue(phone.until(2, () -> MMain.curr == phone.game.menuCanvas));
		assertEquals(15, phone.game.menuCanvas.PARAM);
		phone.seconds(1).tapRect(78).seconds(1).tapRect(35);
		assertTrue(phone.until(3, () -> MMain.curr == g));
		toSelection(phone);
		assertEquals(1, g.warStage);

		// Rect 37 opens the in-stage menu (engineState 1). From there, rects 75, 76 and 74 open
		// menu screens 11, 12 and 10.
		phone.tapRect(37);
		assertEquals(1, g.engineState);
		phone.tapRect(75);
		assertSame(phone.game.menuCanvas, MMain.curr);
		assertEquals(11, phone.game.menuCanvas.PARAM);
		phone.seconds(1).tapRect(78).seconds(1).tapRect(35);
		assertTrue(phone.until(3, () -> MMain.curr == g));
		toSelection(phone).tapRect(37).tapRect(76);
		assertEquals(12, phone.game.menuCanvas.PARAM);
		phone.seconds(1).tapRect(78).seconds(1).tapRect(35);
		assertTrue(phone.until(3, () -> MMain.curr == g));
		toSelection(phone).tapRect(37).tapRect(74);
		assertEquals(10, phone.game.menuCanvas.PARAM);
	}

	@Test
	public void theBackButtonAsksAndLeavesForTheStageMap() {
		Phone phone = enter(fresh(), 0, 1);
		GameCanvas g = gc(phone);
		// Back asks with popup 13, and rect 53 declines while the stage stays current. Key 4 is
		// Android's KEYCODE_BACK and asks the same popup. Rect 52 accepts and leaves for menu
		// screen 2.
		phone.tapRect(78);
		assertTrue(MCanvas.onPopup);
		assertEquals(13, MCanvas.popupId);
		phone.tapRect(53);
		assertFalse(MCanvas.onPopup);
		assertSame(g, MMain.curr);
		phone.key(4);
		assertEquals(13, MCanvas.popupId);
		phone.tapRect(52);
		assertSame(phone.game.menuCanvas, MMain.curr);
		assertEquals(2, phone.game.menuCanvas.PARAM);
	}

	@Test
	public void equipmentIsUpgradedForGold() {
		Phone phone = enter(fresh(), 0, 1);
		GameCanvas g = gc(phone);
		// Rects 129 and 74 open the upgrade panel (selState 2), rect 55 picks stat 1, and rect 101
		// buys. A progress bar runs and then popup 33 shows. The gold falls from 300 by exactly
		// curUpPrice, and both the gold and the new level survive a reload.
		phone.tapRect(129).tapRect(74);
		assertEquals(2, g.selState);
		assertEquals(1, g.maxUpLv);
		phone.tapRect(55);
		assertEquals(1, g.curSelStat);
		int price = g.curUpPrice;
		phone.tapRect(101);
		assertTrue(MCanvas.onProgress);
		assertTrue(phone.until(4, () -> MCanvas.onPopup));
		assertEquals(33, MCanvas.popupId);
		assertEquals(300 - price, MMain.itemData[8]);
		assertEquals(1, MMain.equipLvData[1]);
		MMain.itemData[8] = 0;
		MMain.equipLvData[1] = 0;
		MCanvas.loadItemData();
		assertEquals(300 - price, MMain.itemData[8]);
		assertEquals(1, MMain.equipLvData[1]);
		// the next level waits for a higher unit level
		phone.tapRect(52).tapRect(101);
		assertEquals(49, MCanvas.popupId);
		phone.tapRect(52).tapRect(36);
		assertEquals(0, g.selState);
	}

	@Test
	public void anUpgradeWithoutEnoughGoldShowsItsPopup() {
		Phone phone = fresh();
		// With 10 gold the purchase opens no progress. Popup 11 leads with rect 52 to the shop
		// popup, and neither gold nor any equipment level changes.
		MMain.itemData[8] = 10;
		MCanvas.saveItemData(true);
		enter(phone, 0, 1);
		phone.tapRect(129).tapRect(74).tapRect(101);
		assertFalse(MCanvas.onProgress);
		assertTrue(MCanvas.onPopup);
		assertEquals(11, MCanvas.popupId);
		phone.tapRect(52);
		assertTrue(MCanvas.onShopPopup);
		assertEquals(10, MMain.itemData[8]);
		assertEquals(0, MMain.equipLvData[0] + MMain.equipLvData[1] + MMain.equipLvData[2]);
		// the shop offers gold for money: the store is asked and answers unpaid
		phone.seconds(0.5).tapRect(5);
		assertEquals(InApp.ar_strPID[0], BillingHelper.latestPurchase.getProductId());
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		phone.frames(2).tapRect(4);
		assertFalse(MCanvas.onShopPopup);
		assertEquals(10, MMain.itemData[8]);
	}

	@Test
	public void aUnitEvolvesForAGem() {
		Phone phone = fresh();
		// A unit level of 3 makes box 0 evolvable. Confirming popup 6 spends one gem (10 to 9),
		// and after the progress bar unit 1 becomes unit 2 and is saved that way.
		MMain.unitLv[0] = 3;
		MCanvas.saveUnitData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		assertEquals(0, g.evolveBox);
		phone.tapRect(76);
		assertEquals(6, MCanvas.popupId);
		phone.tapRect(52);
		assertEquals(9, MMain.itemData[9]);
		assertTrue(phone.until(7, () -> !MCanvas.onProgress));
		assertEquals(2, MMain.ar_getUnit[0]);
		assertEquals(2, g.realUnitId);
		MMain.ar_getUnit[0] = 1;
		MCanvas.loadGameData();
		assertEquals(2, MMain.ar_getUnit[0]);
	}

	@Test
	public void theRouletteWinsAUnitForAGem() {
		Phone phone = enter(fresh(), 0, 1);
		GameCanvas g = gc(phone);
		phone.tapRect(139);
		assertEquals(58, MCanvas.popupId);
		// The seed fixes which unit the roulette picks. It is set after the popup opens but before
		// confirming, because rouletteId is read just after the confirm.
		MMain.rand.setSeed(3);
		phone.tapRect(52);
		assertEquals(9, MMain.itemData[9]);
		assertFalse(g.rouletteFail);
		byte won = g.rouletteId;
		assertTrue(won > 0);
		// Rect 45 spins. When rouletteState returns to -1 the won unit sits in box 10 with the
		// cursor on it, ready to deploy.
		phone.tapRect(45);
		assertEquals(1, g.rouletteState);
		assertTrue(phone.until(6, () -> g.rouletteState == -1));
		assertEquals(won, g.getUnitData[10]);
		assertEquals(10, g.curBoxIdx);
		assertEquals(won, g.realUnitId);
		deploy(phone, 10);
		assertEquals(won, g.partnerId[1]);
	}

	@Test
	public void skillPointsAreSpentSavedAndReset() {
		Phone phone = fresh();
		MMain.SpointData[99] = 2;
		MCanvas.saveUnitData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		phone.tapRect(129).tapRect(75);
		assertTrue(g.SKILL_ON);
		assertEquals(1, g.skillTreeState);
		assertEquals(2, g.haveSkillPoint);
		// Two taps on rect 102 spend one of the two points on the first skill. The point, the
		// remaining pool and entry 110 all survive a reload.
		phone.tapRect(102).tapRect(102);
		assertEquals(1, g.unitSkillPoint[0]);
		assertEquals(1, g.haveSkillPoint);
		phone.tapRect(36);
		assertFalse(g.SKILL_ON);
		assertEquals(0, g.selState);
		MMain.SpointData[0] = MMain.SpointData[99] = MMain.SpointData[110] = 0;
		MCanvas.loadUnitData();
		assertEquals(1, MMain.SpointData[0]);
		assertEquals(1, MMain.SpointData[99]);
		assertEquals(1, MMain.SpointData[110]);

		// a point bought for a gem, the cap raised for gold, then a reset for gold
		phone.tapRect(75).tapRect(62).tapRect(52);
		assertEquals(2, g.haveSkillPoint);
		assertEquals(9, MMain.itemData[9]);
		phone.tapRect(61).tapRect(52);
		assertEquals(21, g.curMaxPoint);
		assertEquals(250, MMain.itemData[8]);
		phone.tapRect(35).tapRect(52);
		assertEquals(150, MMain.itemData[8]);
		assertEquals(3, g.haveSkillPoint);
		assertEquals(0, g.totSkillPoint);
		phone.tapRect(36);
		MCanvas.loadUnitData();
		assertEquals(3, MMain.SpointData[99]);
		assertEquals(0, MMain.SpointData[110]);
		assertEquals(1, MMain.SpointData[90]);
	}
}
