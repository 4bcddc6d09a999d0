/*
 * Drives MenuCanvas's stage select by taps and swipes. stageSelect starts a new menu process,
 * saves the chosen map number, switches to mode 2 and waits for the scroll to settle. The shared
 * phone and menu fields are set per test, and each swipe or mode switch is followed by settle so
 * the index read afterwards is final. Rewards paid on return from Kakao are checked the same way
 * as elsewhere: clear the value, reload it, expect it back.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Stage select, driven by taps and swipes: chapters, war/dungeon, hint, Kakao panel, way out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageSelectTest {

	/**
	 * JUnit builds a new instance for each test, so these fields never carry over between tests.
	 */
	Phone phone;
	MenuCanvas menu;

	/** A new process whose save has reached war stage mapNo, on stage select as the game opens it. */
	void stageSelect(int mapNo) {
		Phone.newMenuProcess();
		phone = new Phone().start();
		menu = phone.game.menuCanvas;
		MMain.MAP_NO = (byte) mapNo;
		// The map number is saved before setMode so stage select opens on the chapters that number
		// unlocks.
		MCanvas.saveGameData(true);
		MMain.setMode(menu, 2);
		assertTrue(phone.until(3, () -> menu.scrDir == -1));
		assertEquals(MenuCanvas.MENU_STAGE, menu.state);
	}

	void settle() {
		// Waits for scrDir to reach -1, which these tests treat as the scroll having come to rest.
		assertTrue(phone.until(3, () -> menu.scrDir == -1));
	}

	@Test
	public void swipesBrowseTheOpenChapters() {
		stageSelect(30);
		// At map 30 the last open chapter is index 2. A left-to-right swipe goes back one, a
		// right-to-left swipe goes forward one, and a further forward swipe stays at 2.
		assertEquals(2, MCanvas.curShotIdx);
		phone.swipe(200, 600, 240);
		settle();
		assertEquals(1, MCanvas.curShotIdx);
		phone.swipe(600, 200, 240);
		settle();
		assertEquals(2, MCanvas.curShotIdx);
		phone.swipe(600, 200, 240);
		settle();
		assertEquals(2, MCanvas.curShotIdx);
	}

	@Test
	public void theLatestChapterLoadsAndStartsItsBattle() {
		stageSelect(3);
		// At map 3, rect 17 launches the latest chapter through the loading state into war stage
		// 3.
		phone.tapRect(17);
		assertEquals(MenuCanvas.MENU_LOADING, menu.state);
		assertTrue(phone.until(4, () -> MMain.curr == phone.game.gameCanvas));
		assertEquals(0, phone.game.gameCanvas.gameMode);
		assertEquals(3, phone.game.gameCanvas.warStage);
	}

	@Test
	public void theDungeonSwitchBeforeTheDungeonIsOpenShowsItsPopup() {
		stageSelect(50);
		// At map 50 the dungeon switch shows popup 10 and the mode stays war.
		phone.tapRect(97);
		assertTrue(MCanvas.onPopup);
		assertEquals(10, MCanvas.popupId);
		assertEquals(MenuCanvas.MODE_WAR, menu.stageMode);
		phone.tapRect(52);
		assertFalse(MCanvas.onPopup);
	}

	@Test
	public void theWarDungeonSwitchTurnsBothWays() {
		// At map 100 stage select opens in dungeon mode. Switching to war and back resets the
		// index to 0.
		stageSelect(100);
		assertEquals(MenuCanvas.MODE_DUNGEON, menu.stageMode);
		phone.tapRect(96);
		settle();
		assertEquals(MenuCanvas.MODE_WAR, menu.stageMode);
		phone.tapRect(97);
		settle();
		assertEquals(MenuCanvas.MODE_DUNGEON, menu.stageMode);
		assertEquals(0, MCanvas.curShotIdx);
	}

	@Test
	public void onlyTheOpenDungeonsLaunchHoweverOftenStageSelectIsEntered() {
		stageSelect(100);
		assertEquals(MenuCanvas.MODE_DUNGEON, menu.stageMode);
		assertEquals(5, menu.maxShotIdx);
		MMain.stageClear[7] = 2;
		MMain.GIFT_TIME = (int) (System.currentTimeMillis() / 60000L);
		MCanvas.saveOptData(true);
		// Leaving to the title and coming back three times still lands in dungeon mode at index 0.
		for (int i = 0; i < 3; i++) {
			phone.tapRect(78);
			assertEquals(MenuCanvas.MENU_START, menu.state);
			phone.frames(22).tapRect(35);
			assertEquals(MenuCanvas.MENU_STAGE, menu.state);
			settle();
		}
		assertEquals(MenuCanvas.MODE_DUNGEON, menu.stageMode);
		assertEquals(0, MCanvas.curShotIdx);
		for (int i = 0; i < 3; i++) {
			phone.swipe(600, 200, 240);
			settle();
		}
		assertEquals(3, MCanvas.curShotIdx);
		// At index 3 the launch is refused with popup 16 and the state stays on stage select.
		// Index 1 launches and moves on to MENU_USESHIP.
		phone.tapRect(17);
		assertEquals(MenuCanvas.MENU_STAGE, menu.state);
		assertTrue(MCanvas.onPopup);
		assertEquals(16, MCanvas.popupId);
		phone.tapRect(52);
		assertFalse(MCanvas.onPopup);
		phone.swipe(200, 600, 240);
		settle();
		phone.swipe(200, 600, 240);
		settle();
		assertEquals(1, MCanvas.curShotIdx);
		phone.tapRect(17);
		assertEquals(MenuCanvas.MENU_USESHIP, menu.state);
	}

	@Test
	public void theHintMessageOpensAndCloses() {
		Phone.newMenuProcess();
		phone = new Phone().start();
		menu = phone.game.menuCanvas;
		// Mode -1 and 22 frames put the title screen in place, and rect 35 enters stage select
		// with hint message 3 waiting. Rect 41 opens it, and rect 45 clears both flags.
		MMain.setMode(menu, -1);
		MMain.GIFT_TIME = (int) (System.currentTimeMillis() / 60000L);
		MCanvas.saveOptData(true);
		phone.frames(22).tapRect(35);
		assertEquals(MenuCanvas.MENU_STAGE, menu.state);
		assertTrue(menu.RECEIVE_MSG);
		assertEquals(3, menu.msgIdx);
		settle();
		phone.tapRect(41);
		assertTrue(menu.SHOW_MSG);
		phone.frames(20).tapRect(45);
		assertFalse(menu.SHOW_MSG);
		assertFalse(menu.RECEIVE_MSG);
	}

	/** The player is back from Kakao after more than 5 seconds. */
	void backFromKakao() {
		// Pushing the start time back by 10 lets the resume see an absence longer than 5 seconds
		// without sleeping.
		MCanvas.activityStartTime -= 10;
		phone.controller.pause().resume();
		phone.frames(2);
	}

	@Test
	public void anInviteGoesOutThroughKakaoAndItsGemIsPaidOnReturn() {
		stageSelect(0);
		// Rect 35 opens the invite panel in invite mode with one card, and rect 83 sends the
		// message as a Kakao intent.
		phone.tapRect(35);
		assertTrue(menu.ON_INVITE);
		assertEquals(MenuCanvas.INVITE_MODE_INVITE, menu.inviteMode);
		assertEquals(1, menu.curCardTot);
		phone.frames(6).tapRect(83);
		Intent sent = shadowOf(phone.game).getNextStartedActivity();
		assertEquals("com.kakao.talk", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(phone.game.strMessage[10]));

		backFromKakao();
		// On return a gift waits. Rect 7 collects one gem, 10 to 11, and 32 frames close the gift.
		// The gem and the cleared invite entry both survive a reload.
		assertEquals(1, menu.giftState);
		assertEquals(0, MMain.ar_inviteData[0]);
		phone.tapRect(7);
		assertEquals(11, MMain.itemData[9]);
		phone.frames(32);
		assertEquals(0, menu.giftState);
		MMain.itemData[9] = 0;
		MMain.ar_inviteData[0] = 9;
		MCanvas.loadItemData();
		MCanvas.loadInviteData();
		assertEquals(11, MMain.itemData[9]);
		assertEquals(0, MMain.ar_inviteData[0]);
		phone.tapRect(84);
		assertFalse(menu.ON_INVITE);
	}

	@Test
	public void aDashGoesToThePickedFriendWithThatBossesTimeAndPaysGoldOnReturn() {
		stageSelect(40);
		MMain.bossClearTime[2] = 125;
		MMain.ar_inviteData[12] = 3;
		MCanvas.saveInviteData(true);
		// Rect 82 switches to dash mode at friend 2. A vertical swipe moves to friend 4, which has
		// no card, and rects 80 and 79 step back to 2.
		phone.tapRect(35).frames(6).tapRect(82);
		assertEquals(MenuCanvas.INVITE_MODE_DASH, menu.inviteMode);
		assertEquals(2, menu.curInviteSel);
		assertEquals(1, menu.totAddFlicking);

		phone.swipeY(330, 280, 180).frames(10);
		assertEquals(4, menu.curInviteSel);
		assertEquals(0, menu.curCardTot);
		phone.swipeY(330, 180, 280).frames(10);
		phone.tapRect(80);
		assertEquals(3, menu.curInviteSel);
		phone.tapRect(79);
		assertEquals(2, menu.curInviteSel);
		assertEquals(1, menu.curCardTot);

		phone.tapRect(83);
		String text = shadowOf(phone.game).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		// The message shows boss 2's time of 125 s as minutes and seconds: 125 = 2 × 60 + 5, which
		// prints as "2 : 5".
		assertTrue(text, text.contains("[" + phone.game.strMessage[13] + "] 2 : 5"));

		backFromKakao();
		assertEquals(1, menu.giftState);
		// The return moves the friend's entry from 3 to 5, counts one dash sent, and rect 7
		// collects gold that is saved at 400.
		assertEquals(5, MMain.ar_inviteData[12]);
		assertEquals(1, MMain.TOT_DASH_SEND);
		phone.tapRect(7);
		assertEquals(400, MMain.itemData[8]);
		MMain.itemData[8] = 0;
		MCanvas.loadItemData();
		assertEquals(400, MMain.itemData[8]);
	}

	@Test
	public void theMenuButtonOpensTheMainMenu() {
		stageSelect(0);
		// Rect 36 opens the main menu, rect 39 the shop, and back returns to the title on the same
		// canvas.
		phone.tapRect(36);
		assertEquals(MenuCanvas.MENU_MAIN, menu.state);
	}

	@Test
	public void theShopButtonOpensTheShop() {
		stageSelect(0);
		phone.tapRect(39);
		assertEquals(MenuCanvas.MENU_SUB, menu.state);
		assertEquals(MenuCanvas.MAIN_SHOP, menu.mainState);
	}

	@Test
	public void theBackButtonGoesToTheTitle() {
		stageSelect(0);
		phone.tapRect(78);
		assertEquals(MenuCanvas.MENU_START, menu.state);
		assertSame(menu, MMain.curr);
	}
}
