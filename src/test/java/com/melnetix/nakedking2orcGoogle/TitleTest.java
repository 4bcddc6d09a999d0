package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.melnetix.android.nk2orc.BillingHelper;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The title's jobs, driven by taps: sound, sign-in, boards, achievements, links, daily gift, start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleTest {

	/**
	 * Reassigned at the start of each test, so no state carries over through these fields.
	 */
	Phone phone;
	MenuCanvas menu;

	/**
	 * Three frames pass before the state check so the title is ready to take taps.
	 */
	Phone title() {
		phone = new Phone().startMenu(-1);
		menu = phone.game.menuCanvas;
		phone.frames(3);
		assertEquals(0, menu.state);
		return phone;
	}

	/** A seed whose first draw of 0..9 gives the gift type wanted (rand % 3). */
	static long seedForGift(int type) {
		// Tries seeds upward from 0 until the first draw of 0..9, taken mod 3, equals type; for
		// example a draw of 7 gives type 1. type must be 0, 1 or 2, or the loop never ends.
		for (long s = 0;; s++)
			if (new Random(s).nextInt(10) % 3 == type)
				return s;
	}

	/**
	 * Whole minutes since the epoch; the tests allow a difference of one because a minute boundary
	 * can fall between the claim and the check.
	 */
	static int nowMinutes() {
		return (int) (System.currentTimeMillis() / 60000L);
	}

	@Test
	public void theSoundButtonTurnsTheSoundOffAndOnAndSavesIt() {
		title();
		assertTrue(MMain.onVol);
		phone.tapRect(37);
		assertFalse(MMain.onVol);
		// The live field is set to true first, so the false after loading must come from the saved
		// options.
		MMain.onVol = true;
		MCanvas.loadOptData();
		assertFalse(MMain.onVol);
		phone.tapRect(37);
		assertTrue(MMain.onVol);
	}

	@Test
	public void theSignInButtonSignsOutAndInAgain() {
		title();
		assertTrue(MMain.SIGN_IN);
		phone.tapRect(78);
		assertFalse(MMain.SIGN_IN);
		phone.tapRect(78);
		assertTrue(MMain.SIGN_IN);
	}

	@Test
	public void theLeaderboardPanelSendsTheTappedBoardsScore() {
		title();
		MMain.bossClearTime[4] = 77;
		phone.tapRect(0);
		assertEquals(MenuCanvas.SUB_RANK, menu.subState);
		phone.tapRect(185);
		assertEquals(Integer.valueOf(77000), BaseGameActivity.getBestScore("LEADERBOARD_ID_07"));
		assertEquals(0, menu.subState);
	}

	@Test
	public void signedOutTheBoardsAskToSignInAndItsOkSignsIn() {
		title();
		phone.tapRect(78);
		assertFalse(MMain.SIGN_IN);
		// Signed out, the boards tap raises popup 23 instead of opening the panel; tapping 52
		// confirms it and signs in.
		phone.tapRect(0);
		assertTrue(MCanvas.onPopup);
		assertEquals(23, MCanvas.popupId);
		assertEquals(0, menu.subState);
		phone.tapRect(52);
		assertFalse(MCanvas.onPopup);
		assertTrue(MMain.SIGN_IN);
	}

	@Test
	public void achievementsOpenWhenSignedInAndPendingOnesArePushedOnTheTitle() {
		phone = new Phone().startMenu(2);
		menu = phone.game.menuCanvas;
		phone.frames(20);
		MMain.ar_achievementData[5] = 1;
		MCanvas.saveAchievementData(true);
		// Tapping 78 unlocks entry 5, which was stored as 1, and its saved value becomes 2.
		phone.tapRect(78);
		assertEquals(0, menu.state);
		assertTrue(BaseGameActivity.isUnlocked("ACHIEVEMENT_ID_05"));
		// Cleared before loading so that the 2 must come from storage.
		MMain.ar_achievementData[5] = 0;
		MCanvas.loadAchievementData();
		assertEquals(2, MMain.ar_achievementData[5]);

		// Signed in, the achievements tap raises no popup. After 78 is tapped again, the same tap
		// raises sign-in popup 23.
		phone.frames(3).tapRect(1);
		assertFalse(MCanvas.onPopup);
		phone.tapRect(78).tapRect(1);
		assertTrue(MCanvas.onPopup);
		assertEquals(23, MCanvas.popupId);
	}

	@Test
	public void theCommunityButtonOpensTheCafePageAfterItsPopup() {
		title();
		phone.tapRect(2);
		assertTrue(MCanvas.onPopup);
		assertEquals(3, MCanvas.popupId);
		phone.tapRect(52);
		assertFalse(MCanvas.onPopup);
		Intent sent = shadowOf(phone.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("http://cafe.example/gameinfo", sent.getDataString());
	}

	@Test
	public void moreGamesListsGamesOpensOneInTheStoreAndCloses() {
		title();
		phone.tapRect(3);
		assertEquals(MenuCanvas.SUB_MGAMES, menu.subState);
		// Six frames pass before the list is tapped at 157; the tap at 160 closes the panel.
		phone.frames(6).tapRect(157);
		Intent sent = shadowOf(phone.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + MCanvas.strActonAID[1], sent.getDataString());
		phone.tapRect(160);
		assertEquals(0, menu.subState);
	}

	/** Opens the gift, picks box n with the draw seeded for type, closes any amplifier offer. */
	void pickGift(int type, int box) {
		phone.tapRect(35);
		assertEquals(MenuCanvas.SUB_GIFT1, menu.subState);
		// Reseeded after the panel opens and before the box tap, so the box's draw is the seeded
		// one.
		MMain.rand.setSeed(seedForGift(type));
		phone.tapRect(box);
		assertEquals(MenuCanvas.SUB_GIFT2, menu.subState);
		assertEquals(type, menu.giftType);
	}

	@Test
	public void theDailyGiftOfGoldIsClaimedSavedAndNotGivenTwiceADay() {
		title();
		pickGift(1, 5);
		int gift = menu.totGift;
		assertTrue(gift >= 100 && gift <= 200);
		assertTrue(MCanvas.onSalePopup);
		// The offer popup is closed at 33 first; slot 8 still holds 300, and the gift is added
		// only after the tap at the screen centre.
		phone.frames(12).tapRect(33);
		assertFalse(MCanvas.onSalePopup);
		assertEquals(300, MMain.itemData[8]);
		phone.tap(400, 240);
		assertEquals(0, menu.subState);
		assertEquals(300 + gift, MMain.itemData[8]);
		assertTrue(Math.abs(MMain.GIFT_TIME - nowMinutes()) <= 1);

		// Both fields are cleared, then both loads run; the gold and a positive gift time must
		// come back from storage.
		MMain.itemData[8] = 0;
		MMain.GIFT_TIME = -1;
		MCanvas.loadItemData();
		MCanvas.loadOptData();
		assertEquals(300 + gift, MMain.itemData[8]);
		assertTrue(MMain.GIFT_TIME > 0);

		// With today's gift taken, the start tap at 35 goes to stage select, and slot 8 stays
		// unchanged.
		phone.frames(22).tapRect(35);
		assertEquals(MenuCanvas.MENU_STAGE, menu.state);
		assertEquals(300 + gift, MMain.itemData[8]);
	}

	@Test
	public void theDailyGiftOfGemsIsClaimedAndSaved() {
		title();
		pickGift(2, 6);
		int gift = menu.totGift;
		// A type 2 gift adds 2 or 3 to slot 9, which starts at 10.
		assertTrue(gift == 2 || gift == 3);
		phone.frames(12).tapRect(33).tap(400, 240);
		assertEquals(10 + gift, MMain.itemData[9]);
		MMain.itemData[9] = 0;
		MCanvas.loadItemData();
		assertEquals(10 + gift, MMain.itemData[9]);
	}

	@Test
	public void theDailyGiftOfAnItemIsClaimedAndSaved() {
		title();
		pickGift(0, 7);
		assertFalse(MCanvas.onSalePopup);
		// A type 0 gift raises no offer popup and gives one of item 0, which takes slot 0 from 2
		// to 3.
		assertEquals(0, menu.giftId);
		assertEquals(1, menu.totGift);
		phone.tap(400, 240);
		assertEquals(3, MMain.itemData[0]);
		MMain.itemData[0] = 0;
		MCanvas.loadItemData();
		assertEquals(3, MMain.itemData[0]);
	}

	@Test
	public void theAmplifierOfferGoesToBillingAndEndsUnpaid() {
		title();
		pickGift(2, 5);
		assertTrue(MCanvas.onSalePopup);
		phone.frames(12).tapRect(34);
		phone.frames(2);
		assertFalse(MCanvas.onSalePopup);
		assertEquals("amp2", BillingHelper.latestPurchase.getProductId());
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertFalse(MMain.GEM_AMP);
		MCanvas.loadOptData();
		assertFalse(MMain.GEM_AMP);
		assertFalse(MyGame.isBilling);
	}

	@Test
	public void startGoesToStageSelectWhenTheGiftWasTakenToday() {
		title();
		// Marking the gift as taken now and saving it makes the start tap skip the gift panel, so
		// subState stays 0.
		MMain.GIFT_TIME = nowMinutes();
		MCanvas.saveOptData(true);
		phone.frames(22).tapRect(35);
		assertEquals(MenuCanvas.MENU_STAGE, menu.state);
		assertEquals(0, menu.subState);
	}
}
