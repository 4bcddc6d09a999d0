/*
 * Checks the menu's endings and its keys through a Phone: the ending text is stepped through tap
 * by tap, back opens the quit popup or closes an open list, and the volume keys step
 * MCanvas.curVolume. Menu tests open their screen with startMenu(param), which first resets the
 * static UI state as a new process would. The quit cases check what outlasts the close: gold set
 * before the OK tap is read back from the save, and Phone.exitStatus catches System.exit so it
 * ends the action instead of the test JVM.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The endings, read tap by tap, and the keys every menu screen answers: back, volume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndingAndKeysTest {

	Phone phone;
	MenuCanvas menu;

	void menu(int param) {
		phone = new Phone().startMenu(param);
		menu = phone.game.menuCanvas;
	}

	/** Taps through every line of the ending on screen: each tap, once the line has shown, moves on. */
	void readEnding() {
		assertEquals(MenuCanvas.MENU_ENDING, menu.state);
		int lines = menu.strDialog.length;
		phone.tap(400, 240);
		assertEquals(0, menu.dlgStep);
		for (int i = 1; i < lines; i++) {
			phone.frames(41).tap(400, 240);
			assertEquals(i, menu.dlgStep);
		}
		phone.frames(41).tap(400, 240);
	}

	@Test
	public void theMidEndingIsReadTapByTapThenStageSelectOpens() {
		menu(0);
		readEnding();
		assertEquals(MenuCanvas.MENU_STAGE, menu.state);
	}

	@Test
	public void theLastEndingIsReadTapByTapThenTheTitleOpens() {
		menu(3);
		readEnding();
		assertEquals(MenuCanvas.MENU_START, menu.state);
	}

	@Test
	public void backOpensTheQuitPopupAndItsOkSavesAndFinishes() throws Exception {
		menu(2);
		phone.frames(5).key(4);
		assertTrue(MCanvas.onPopup);
		assertEquals(2, MCanvas.popupId);
		// Set after the popup is up, so the 1234 read back below can only have been saved by the
		// OK tap.
		MMain.itemData[8] = 1234;
		assertEquals(Integer.valueOf(0), Phone.exitStatus(() -> phone.tapRect(52)));
		assertTrue(phone.game.isFinishing());
		assertFalse(MCanvas.onPopup);
		MMain.itemData[8] = 0;
		MCanvas.loadItemData();
		assertEquals(1234, MMain.itemData[8]);
	}

	@Test
	public void inABattleBackOpensThePauseMenuWhoseQuitClosesTheApp() {
		phone = PauseTest.inBattle();
		phone.key(4);
		assertTrue(phone.game.gameCanvas.MENU_ON);
		assertTrue(MCanvas.onPopup);
		assertEquals(2, MCanvas.popupId);
		// This tap is not run under Phone.exitStatus, so a System.exit on this path would end the
		// test JVM; the frames after it run nothing, since frames stops once the app is closed.
		phone.tapRect(52);
		assertTrue(phone.game.isFinishing());
		assertTrue(phone.game.isDestroyed());
		assertTrue(phone.closed);
		phone.frames(2);
	}

	@Test
	public void onTheTitleBackClosesTheOpenListWithoutThePopup() {
		menu(-1);
		// Row 3 on the title opens the SUB_MGAMES list, which the first back closes.
		phone.frames(3).tapRect(3);
		assertEquals(MenuCanvas.SUB_MGAMES, menu.subState);
		phone.key(4);
		assertEquals(0, menu.subState);
		assertFalse(MCanvas.onPopup);
		// With no list open, back on the title neither opens the quit popup nor finishes the
		// activity.
		phone.key(4);
		assertFalse(MCanvas.onPopup);
		assertFalse(phone.game.isFinishing());
	}

	/** Volume up (24) raises and volume down (25) lowers the level 0..15, scaled to the stream's maximum. */
	@Test
	public void theVolumeKeysStepTheMusicVolume() {
		menu(2);
		AudioManager audio = SndPlayer.getAudioManager();
		// With a stream maximum of 10 the 0..15 level maps as level * 10 / 15 rounded down: 8
		// gives 5, 6 gives 4, 15 gives 10.
		shadowOf(audio).setStreamMaxVolume(10);
		MCanvas.curVolume = 7;
		phone.frames(2).key(24);
		assertEquals(8, MCanvas.curVolume);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		phone.key(25).key(25);
		assertEquals(6, MCanvas.curVolume);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		MCanvas.curVolume = 15;
		// The level is held to 0..15: a volume-up at 15 stays at 15 and a volume-down at 0 stays
		// at 0.
		phone.key(24);
		assertEquals(15, MCanvas.curVolume);
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		MCanvas.curVolume = 0;
		phone.key(25);
		assertEquals(0, MCanvas.curVolume);
	}

	@Test
	public void onTheLogoTheVolumeKeysStepTheVolumeToo() {
		// No startMenu here, so the keys reach the screen shown right after launch; 14 maps to 9,
		// and the second of the two ups is held at 15.
		phone = new Phone().start();
		AudioManager audio = SndPlayer.getAudioManager();
		shadowOf(audio).setStreamMaxVolume(10);
		MCanvas.curVolume = 15;
		phone.key(25);
		assertEquals(14, MCanvas.curVolume);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		phone.key(24).key(24);
		assertEquals(15, MCanvas.curVolume);
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
