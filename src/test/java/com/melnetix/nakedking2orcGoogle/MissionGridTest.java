/*
 * Checks chapter 1's mission grid through a Phone: missionGrid saves MAP_NO 25 so stage select
 * opens on chapter 2, swipes back one chapter and opens its grid. From there the tests play a
 * picked stage, send a boss record to BaseGameActivity's leaderboard score, and go back to stage
 * select on the same chapter.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.example.games.basegameutils.BaseGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The mission grid of an earlier chapter: pick a stage, play it, its boss record, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionGridTest {

	Phone phone;
	MenuCanvas menu;

	/** Stage select with chapter 2 the latest; a swipe back to chapter 1 and a tap on its card. */
	void missionGrid() {
		Phone.newMenuProcess();
		phone = new Phone().start();
		menu = phone.game.menuCanvas;
		MMain.MAP_NO = 25;
		MCanvas.saveGameData(true);
		MMain.setMode(menu, 2);
		// The chapter index is read only once scrDir is back at -1, after the scroll has settled.
		assertTrue(phone.until(3, () -> menu.scrDir == -1));
		assertEquals(2, MCanvas.curShotIdx);
		// A drag right from x 200 to 600 along y 240 moves from chapter 2 to chapter 1.
		phone.swipe(200, 600, 240);
		assertTrue(phone.until(3, () -> menu.scrDir == -1));
		assertEquals(1, MCanvas.curShotIdx);
		phone.tapRect(17);
		assertEquals(MenuCanvas.MENU_SUBSTAGE, menu.state);
		// The 17 frames let the grid settle before the tests tap it.
		phone.frames(17);
	}

	@Test
	public void aPickedMissionStageIsPlayed() {
		missionGrid();
		assertEquals(0, menu.curStageSel);
		phone.tapRect(143);
		assertEquals(2, menu.curStageSel);
		phone.tapRect(35);
		assertEquals(MenuCanvas.MENU_LOADING, menu.state);
		assertTrue(phone.until(4, () -> MMain.curr == phone.game.gameCanvas));
		assertEquals(1, phone.game.gameCanvas.gameMode);
		// Pick 2 of chapter 1 starts mode 1 on warStage 12.
		assertEquals(12, phone.game.gameCanvas.warStage);
	}

	@Test
	public void theBossStageSendsItsRecordToItsLeaderboard() {
		missionGrid();
		MMain.bossClearTime[1] = 88;
		// With stage 0 picked the tap on row 36 sends nothing; with stage 14 picked it sends the
		// 88 as 88000.
		Integer before = BaseGameActivity.getBestScore("LEADERBOARD_ID_04");
		phone.tapRect(36);
		assertEquals(before, BaseGameActivity.getBestScore("LEADERBOARD_ID_04"));
		phone.tapRect(155);
		assertEquals(14, menu.curStageSel);
		phone.tapRect(36);
		assertEquals(Integer.valueOf(88000), BaseGameActivity.getBestScore("LEADERBOARD_ID_04"));

		// After sign-out the same tap shows popup 23; row 53 dismisses it and SIGN_IN stays false.
		phone.game.googleSignOut();
		phone.tapRect(36);
		assertTrue(MCanvas.onPopup);
		assertEquals(23, MCanvas.popupId);
		phone.tapRect(53);
		assertFalse(MCanvas.onPopup);
		assertFalse(MMain.SIGN_IN);
	}

	@Test
	public void backReturnsToStageSelectOnTheSameChapter() {
		missionGrid();
		phone.tapRect(78);
		assertEquals(MenuCanvas.MENU_STAGE, menu.state);
		assertTrue(phone.until(3, () -> menu.scrDir == -1));
		assertEquals(1, MCanvas.curShotIdx);
	}
}
