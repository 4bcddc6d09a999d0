/*
 * Each test starts the app, calls one MyGame entry point that reaches an outside service, and
 * reads back what the Robolectric shadow or the test double kept. That is
 * BillingHelper.latestPurchase for billing, the next started activity for Kakao,
 * BaseGameActivity.getBestScore for leaderboards, and the shadow TelephonyManager for the phone
 * number.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.melnetix.android.nk2orc.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The outside services as MyGame uses them: billing, Kakao link, Play Games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {

	@Test
	public void aPurchaseEndsUnpaidAndCreditsNothing() {
		Phone phone = new Phone().start();
		int gold = MMain.itemData[8];
		// openCashAndroid works on MMain.inapp, so the product at index 0 is set first. Two frames
		// let the store's unpaid answer arrive before the checks.
		MMain.inapp = new InApp((byte) 0);
		phone.game.openCashAndroid();
		phone.frames(2);
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertEquals(InApp.ar_strPID[0], BillingHelper.latestPurchase.getProductId());
		assertEquals(gold, MMain.itemData[8]);
	}

	@Test
	public void aKakaoMessageIsSentAsAnIntent() {
		Phone phone = new Phone().start();
		phone.game.sendKakaoLink((byte) 0);
		Intent sent = shadowOf(phone.game).getNextStartedActivity();
		assertEquals("com.kakao.talk", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(phone.game.strMessage[10]));
	}

	@Test
	public void aLeaderboardKeepsTheScoreSubmitted() {
		Phone phone = new Phone().start();
		MMain.BATTLE_LV = 41;
		// The score posted is the battle level plus one: 41 is sent as 42.
		phone.game.setLeaderboard((byte) 0);
		assertEquals(Integer.valueOf(42), BaseGameActivity.getBestScore("LEADERBOARD_ID_00"));
	}

	@Test
	public void aSimWithNoLineNumberGivesAnEmptyNumber() {
		Phone phone = new Phone().start();
		TelephonyManager tel = (TelephonyManager) phone.game.getSystemService(Context.TELEPHONY_SERVICE);
		// A null line number and an empty one both come back as an empty string.
		shadowOf(tel).setLine1Number(null);
		assertEquals("", phone.game.getPhoneNumber((byte) 0));
		shadowOf(tel).setLine1Number("");
		assertEquals("", phone.game.getPhoneNumber((byte) 1));
	}
}
