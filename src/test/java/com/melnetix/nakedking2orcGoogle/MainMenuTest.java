/*
 * Checks the main menu's panels through a Phone: each test writes a save, opens the menu from
 * stage select, opens a panel, taps its buttons and reloads the item record to confirm what was
 * bought, built, learned, placed or upgraded. A tap that starts a purchase raises
 * MCanvas.onProgress, and its effects are asserted only after progress() has seen it clear.
 * Billing purchases end unpaid, so only the product id is checked and the counts keep the 300 gold
 * and 10 gems the shop test finds. Upgrade results are fixed by reseeding MMain.rand with
 * seedForDraw after the tap and before the progress ends.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melnetix.android.nk2orc.BillingHelper;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The main menu and its panels: potions, towers, robots, equipment, upgrades, shop, close, resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

	Phone phone;
	MenuCanvas menu;

	/** A new process on its first-run save; setup changes the save, then stage select → main menu. */
	void mainMenu(Runnable setup) {
		Phone.newMenuProcess();
		phone = new Phone().start();
		menu = phone.game.menuCanvas;
		// setup runs after the new process and the launch, and saveItemData writes its changes
		// before the menu reads the record.
		setup.run();
		MCanvas.saveItemData(true);
		MMain.setMode(menu, 2);
		// Mode 2 is stage select; its row 36 then opens the main menu.
		phone.frames(2).tapRect(36);
		assertEquals(MenuCanvas.MENU_MAIN, menu.state);
		// The menu is given up to 2 seconds to reach pscrYdir -1 before any panel tap.
		assertTrue(phone.until(2, () -> menu.pscrYdir == -1));
	}

	/** Opens panel i: the first tap on a button selects it, a tap on the selected one opens it. */
	void open(int i) {
		// When bl_flag[i] already holds, the selecting tap is skipped and a single tap opens the
		// panel.
		if (!menu.bl_flag[i]) {
			// Button i sits on rRect row 111 + i, so the MAIN_ constants double as offsets into
			// those rows.
			phone.tapRect(111 + i);
			assertEquals(MenuCanvas.MENU_MAIN, menu.state);
			assertTrue(menu.bl_flag[i]);
		}
		phone.tapRect(111 + i);
		assertEquals(MenuCanvas.MENU_SUB, menu.state);
		assertEquals(i, menu.mainState);
		assertTrue(phone.until(2, () -> menu.pscrYdir == -1));
	}

	void progress() {
		// Checked at once, so the tap itself must start the progress; it then has up to 8 seconds
		// to end.
		assertTrue(MCanvas.onProgress);
		assertTrue(phone.until(8, () -> !MCanvas.onProgress));
	}

	/** The panel's close button; the menu saves the item record when the panel has closed. */
	void close() {
		phone.tapRect(78);
		assertTrue(phone.until(2, () -> menu.state == MenuCanvas.MENU_MAIN));
	}

	static void reloadItems() {
		// -1 in every itemData slot makes any value that loadItemData fails to restore show up as
		// a mismatch.
		java.util.Arrays.fill(MMain.itemData, -1);
		MCanvas.loadItemData();
	}

	@Test
	public void aPotionIsBoughtWithGoldAndSavedWhenThePanelCloses() {
		mainMenu(() -> {});
		open(MenuCanvas.MAIN_POTION);
		assertEquals(0, menu.curSelStep);
		phone.tapRect(98);
		progress();
		// 2 potions become 3 and 300 gold becomes 290, so one potion costs 10; the same values
		// after close and reloadItems show that close saved them.
		assertEquals(3, MMain.itemData[0]);
		assertEquals(290, MMain.itemData[8]);
		assertEquals(2, MMain.EpointData[0]);
		close();
		reloadItems();
		assertEquals(3, MMain.itemData[0]);
		assertEquals(290, MMain.itemData[8]);
	}

	@Test
	public void tooLittleGoldShowsItsPopupAndBuysNothing() {
		mainMenu(() -> MMain.itemData[8] = 5);
		open(MenuCanvas.MAIN_POTION);
		phone.tapRect(98);
		assertTrue(MCanvas.onPopup);
		assertEquals(11, MCanvas.popupId);
		assertFalse(MCanvas.onProgress);
		// 15 frames after the refusal nothing has changed, so no purchase runs late.
		phone.frames(15);
		assertEquals(2, MMain.itemData[0]);
		assertEquals(5, MMain.itemData[8]);
		phone.tapRect(52);
		assertFalse(MCanvas.onPopup);
	}

	@Test
	public void theNextPotionIsLearnedWithGemsAndSaved() {
		mainMenu(() -> {
			MMain.EpointData[0] = 10;
			MMain.MAP_NO = 4;
		});
		open(MenuCanvas.MAIN_POTION);
		// Row 118 selects step 1; row 99 then learns it, setting getESkillData[1] and taking the
		// 10 gems to 8.
		phone.tapRect(118);
		assertEquals(1, menu.curSelStep);
		phone.tapRect(99);
		progress();
		assertEquals(1, MMain.getESkillData[1]);
		assertEquals(8, MMain.itemData[9]);
		reloadItems();
		// reloadItems fills only itemData, so getESkillData[1] is zeroed here to show that the 1
		// comes from the save.
		MMain.getESkillData[1] = 0;
		MCanvas.loadItemData();
		assertEquals(1, MMain.getESkillData[1]);
		assertEquals(8, MMain.itemData[9]);
	}

	@Test
	public void aPotionIsPutInABattleSlot() {
		mainMenu(() -> {});
		open(MenuCanvas.MAIN_POTION);
		phone.tapRect(117).tapRect(100);
		assertTrue(menu.SET_SLOT);
		// Row 126 puts potion 0 in battle slot installData[1]; SET_SLOT then clears within 2
		// seconds.
		phone.tapRect(126);
		assertEquals(0, MMain.installData[1]);
		assertTrue(phone.until(2, () -> !menu.SET_SLOT));
		close();
		MMain.installData[1] = -1;
		MCanvas.loadItemData();
		assertEquals(0, MMain.installData[1]);
	}

	@Test
	public void aSlotPickLeftByClosingThePanelDoesNotFollowIntoTheShop() {
		mainMenu(() -> {});
		open(MenuCanvas.MAIN_POTION);
		phone.tapRect(100);
		assertTrue(menu.SET_SLOT);
		// The panel is closed with SET_SLOT still on; the later shop tap on row 177 must only
		// switch to the ship tab and leave installData[1] at -1.
		close();
		phone.tapRect(78);
		assertTrue(phone.until(2, () -> menu.state == MenuCanvas.MENU_STAGE));
		phone.tapRect(36);
		assertTrue(phone.until(2, () -> menu.pscrYdir == -1));
		open(MenuCanvas.MAIN_SHOP);
		phone.tapRect(177);
		assertEquals(MenuCanvas.SHOP_SHIP, menu.shopState);
		assertEquals(-1, MMain.installData[1]);
	}

	@Test
	public void aLearnedTowerStepIsBuiltWithGold() {
		mainMenu(() -> {
			MMain.getESkillData[9] = 1;
			MMain.itemData[8] = 1000;
		});
		open(MenuCanvas.MAIN_TOWER);
		// Row 119 selects step 1; the build on row 98 raises getESkillData[9] from 1 to 2, sets
		// BUILD_STEP to 1 and takes 1000 gold to 800.
		phone.tapRect(119);
		assertEquals(1, menu.curSelStep);
		phone.tapRect(98);
		progress();
		assertEquals(1, MMain.BUILD_STEP);
		assertEquals(2, MMain.getESkillData[9]);
		assertEquals(800, MMain.itemData[8]);
		reloadItems();
		MMain.BUILD_STEP = 0;
		MCanvas.loadItemData();
		assertEquals(1, MMain.BUILD_STEP);
		assertEquals(800, MMain.itemData[8]);
	}

	@Test
	public void aRobotIsBoughtAndDeployed() {
		mainMenu(() -> MMain.getESkillData[14] = 1);
		open(MenuCanvas.MAIN_SUMMON);
		assertEquals(0, menu.curSelStep);
		phone.tapRect(98);
		progress();
		// The robot costs 40, taking 300 gold to 260; row 100 then deploys it as installData[4] =
		// 30 with popup 29, which row 52 dismisses before close saves.
		assertEquals(1, MMain.robotData[0]);
		assertEquals(260, MMain.itemData[8]);
		phone.tapRect(100);
		assertEquals(30, MMain.installData[4]);
		assertTrue(MCanvas.onPopup);
		assertEquals(29, MCanvas.popupId);
		phone.tapRect(52);
		close();
		MMain.robotData[0] = 0;
		MMain.installData[4] = -1;
		MCanvas.loadItemData();
		assertEquals(1, MMain.robotData[0]);
		assertEquals(30, MMain.installData[4]);
	}

	@Test
	public void anEquipmentSetGoesToBillingAndEndsUnpaidAfterAVisitToUpgrades() {
		mainMenu(() -> {});
		open(MenuCanvas.MAIN_UPGRADE);
		phone.tapRect(91);
		// The visit to upgrades leaves curUnitId at -1, and the equipment panel still opens on
		// step 0 with its 1000 price.
		assertEquals(-1, menu.curUnitId);
		close();
		open(MenuCanvas.MAIN_EQUIP);
		assertEquals(0, menu.curSelStep);
		assertEquals(1000, menu.equipPrice);
		phone.tapRect(100);
		phone.frames(2);
		assertEquals("equip1", BillingHelper.latestPurchase.getProductId());
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertFalse(MCanvas.onProgress);
		// The unpaid purchase starts no progress and leaves ar_getUnit[0] at 1.
		assertEquals(1, MMain.ar_getUnit[0]);
	}

	/** A seed whose first draw of 0..99 is at least at, or below it when below is true. */
	static long seedForDraw(int at, boolean below) {
		// Tries seeds from 0 upward and tests (draw < at) == below, since < binds before ==; a
		// Random seeded with the result gives that same first draw, so the upgrade's roll must be
		// the first draw after setSeed.
		for (long s = 0;; s++)
			if (new Random(s).nextInt(100) < at == below)
				return s;
	}

	@Test
	public void anUpgradeThatSucceedsRaisesTheLevelAndSaves() {
		mainMenu(() -> {});
		open(MenuCanvas.MAIN_UPGRADE);
		phone.tapRect(86).tapRect(55);
		assertEquals(1, menu.curSelButton);
		assertEquals(30, menu.curUpPrice);
		phone.tapRect(101);
		// Seeded after the tap on row 101 but before the progress ends; a draw below curUpPer is a
		// success.
		MMain.rand.setSeed(seedForDraw(menu.curUpPer, true));
		progress();
		// 300 gold minus the 30 price is 270, and popup 33 follows the success.
		assertEquals(270, MMain.itemData[8]);
		assertEquals(1, MMain.equipLvData[1]);
		assertEquals(33, MCanvas.popupId);
		reloadItems();
		MMain.equipLvData[1] = 0;
		MCanvas.loadItemData();
		assertEquals(1, MMain.equipLvData[1]);
		assertEquals(270, MMain.itemData[8]);
	}

	@Test
	public void anUpgradeThatFailsStillCostsItsGold() {
		mainMenu(() -> {
			MMain.unitLv[0] = 30;
			MMain.equipLvData[1] = 12;
		});
		open(MenuCanvas.MAIN_UPGRADE);
		phone.tapRect(86).tapRect(55);
		// Unit level 30 with equipment level 12 gives 80 percent at 50 gold; a draw of 80 or more
		// fails, yet gold still drops to 250 and popup 34 follows.
		assertEquals(80, menu.curUpPer);
		assertEquals(50, menu.curUpPrice);
		phone.tapRect(101);
		MMain.rand.setSeed(seedForDraw(80, false));
		progress();
		assertEquals(250, MMain.itemData[8]);
		assertEquals(12, MMain.equipLvData[1]);
		assertEquals(34, MCanvas.popupId);
		reloadItems();
		assertEquals(250, MMain.itemData[8]);
	}

	@Test
	public void anUpgradeWithTooLittleGoldShowsItsPopup() {
		mainMenu(() -> MMain.itemData[8] = 10);
		open(MenuCanvas.MAIN_UPGRADE);
		// Only row 86 is tapped before the upgrade, so it is equipLvData[0] that stays at 0.
		phone.tapRect(86).tapRect(101);
		assertTrue(MCanvas.onPopup);
		assertEquals(11, MCanvas.popupId);
		assertFalse(MCanvas.onProgress);
		assertEquals(10, MMain.itemData[8]);
		assertEquals(0, MMain.equipLvData[0]);
	}

	@Test
	public void shopTabsAndPacksGoToBillingAndEndUnpaid() {
		mainMenu(() -> {});
		open(MenuCanvas.MAIN_SHOP);
		phone.tapRect(176);
		assertEquals(MenuCanvas.SHOP_GEM, menu.shopState);
		// The first tap on row 170 selects the pack, the second starts its purchase.
		phone.tapRect(170);
		assertTrue(menu.bl_coinSel[1]);
		phone.tapRect(170).frames(2);
		assertEquals("ruby_20", BillingHelper.latestPurchase.getProductId());
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertEquals(10, MMain.itemData[9]);

		phone.tapRect(175);
		assertEquals(MenuCanvas.SHOP_COIN, menu.shopState);
		// On the coin tab row 169 likewise selects and then buys; the gold stays at 300 since the
		// purchase is unpaid.
		phone.tapRect(169).tapRect(169).frames(2);
		assertEquals("gold_2000", BillingHelper.latestPurchase.getProductId());
		assertEquals(300, MMain.itemData[8]);
		close();
	}

	@Test
	public void backGoesToStageSelectAndResumeIsOnlyForABattle() {
		mainMenu(() -> {});
		// Row 35 is resume; with no battle behind the menu, the menu is still shown 10 frames
		// later.
		phone.tapRect(35).frames(10);
		assertEquals(MenuCanvas.MENU_MAIN, menu.state);
		phone.tapRect(78);
		assertTrue(phone.until(2, () -> menu.state == MenuCanvas.MENU_STAGE));
	}

	@Test
	public void resumeReturnsToTheBattleTheMenuWasEnteredFrom() {
		Phone.newMenuProcess();
		phone = new Phone().start();
		menu = phone.game.menuCanvas;
		// Two seconds of battle mode 0, stage 0, then mode 1 opens the menu over it; resume
		// returns to that same gameCanvas.
		phone.battle(0, 0).seconds(2);
		MMain.setMode(menu, 1);
		assertTrue(phone.until(2, () -> menu.pscrYdir == -1));
		phone.tapRect(35);
		assertTrue(phone.until(2, () -> MMain.curr == phone.game.gameCanvas));
	}

	@Test
	public void theUpgradePanelOpensDirectlyAsTheOtherPanelsDo() {
		// Param 14 opens the upgrade panel directly, and close then returns to MENU_MAIN as for a
		// panel opened by taps.
		phone = new Phone().startMenu(14);
		menu = phone.game.menuCanvas;
		assertEquals(MenuCanvas.MENU_SUB, menu.state);
		assertEquals(MenuCanvas.MAIN_UPGRADE, menu.mainState);
		close();
	}
}
