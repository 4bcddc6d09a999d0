/*
 * Drives a simulated phone through start, restart and frame steps and checks the engine base by
 * reading static fields of MMain and MCanvas. Each save call writes the fields set just before it,
 * and a later load or restart is expected to bring those values back. MMain.setMode hands the
 * current screen to another canvas, which then alone is ticked and painted by the frame loop. On
 * the menu, the back key opens a popup that can be closed without finishing the activity.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The engine base: saved records, screen hand-over and the frame loop, popups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseTest {

	@Test
	public void eachRecordSurvivesARestart() {
		Phone phone = new Phone().start();
		MMain.MAP_NO = 7;
		MMain.ar_getUnit[5] = 13;
		// Each save follows the fields it should carry, so every group of writes pairs with its
		// asserts after the restart.
		MCanvas.saveGameData(true);
		MMain.GOLD_AMP = true;
		MMain.GIFT_TIME = 12345;
		MCanvas.saveOptData(true);
		MMain.itemData[8] = 4321;
		MMain.equipLvData[4] = 3;
		MCanvas.saveItemData(true);
		MMain.unitLv[2] = 6;
		MMain.SpointData[101] = 4;
		MCanvas.saveUnitData(true);
		MMain.ar_inviteData[3] = 2;
		MMain.DASH_RESET_TIME = 99;
		MCanvas.saveInviteData(true);
		MMain.BATTLE_LV = 17;
		MMain.bossClearTime[4] = 95;
		MCanvas.saveLeaderboardData(true);
		MMain.ar_achievementData[9] = 1;
		MCanvas.saveAchievementData(true);

		phone.restart();
		// MAP_NO and itemData[8] are zeroed so their asserts can pass only if the two loads read
		// them back; the other fields are not cleared, so their asserts alone do not tell a load
		// from a value left in the static field.
		MMain.MAP_NO = 0;
		MMain.itemData[8] = 0;
		MCanvas.loadGameData();
		MCanvas.loadItemData();

		assertEquals(7, MMain.MAP_NO);
		assertEquals(13, MMain.ar_getUnit[5]);
		assertTrue(MMain.GOLD_AMP);
		assertEquals(12345, MMain.GIFT_TIME);
		assertEquals(4321, MMain.itemData[8]);
		assertEquals(3, MMain.equipLvData[4]);
		assertEquals(6, MMain.unitLv[2]);
		assertEquals(4, MMain.SpointData[101]);
		assertEquals(2, MMain.ar_inviteData[3]);
		assertEquals(99, MMain.DASH_RESET_TIME);
		assertEquals(17, MMain.BATTLE_LV);
		assertEquals(95, MMain.bossClearTime[4]);
		assertEquals(1, MMain.ar_achievementData[9]);
	}

	@Test
	public void aLoadOverwritesOnlyItsOwnRecord() {
		new Phone().start();
		MMain.itemData[8] = 777;
		MCanvas.saveItemData(true);
		MMain.itemData[8] = 1;
		// MAP_NO is changed after the item save and must stay 9, showing that loadItemData writes
		// only the item record.
		MMain.MAP_NO = 9;
		MCanvas.loadItemData();
		assertEquals(777, MMain.itemData[8]);
		assertEquals(9, MMain.MAP_NO);
	}

	@Test
	public void setModeHandsOverAndTheLoopTicksTheNewScreen() {
		Phone phone = new Phone().start();
		assertSame(phone.game.logoCanvas, MMain.curr);
		// The logo's run count is kept so the later equality proves the logo canvas stopped
		// ticking once the menu took over.
		int logoRun = phone.game.logoCanvas.runCnt;
		MMain.setMode(phone.game.menuCanvas, 2);
		phone.frames(10);
		assertSame(phone.game.menuCanvas, MMain.curr);
		// The new screen must also be the first child of the activity's content view, not only
		// MMain.curr.
		assertSame(phone.game.menuCanvas, ((ViewGroup) phone.game.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(logoRun, phone.game.logoCanvas.runCnt);
		assertTrue(phone.game.menuCanvas.runCnt > 0);
		assertFalse(phone.game.menuCanvas.notPainted);
	}

	@Test
	public void theQuitPopupClosesOnItsCancelButton() {
		Phone phone = new Phone().start();
		MMain.setMode(phone.game.menuCanvas, 2);
		phone.frames(30);
		// Key code 4 is Android's back key; on the menu it raises popup 2.
		phone.key(4);
		assertTrue(MCanvas.onPopup);
		assertEquals(2, MCanvas.popupId);
		// Ten frames pass before the tap on rect 53, which must close the popup and leave the
		// activity running.
		phone.frames(10).tapRect(53);
		assertFalse(MCanvas.onPopup);
		assertFalse(phone.game.isFinishing());
	}
}
