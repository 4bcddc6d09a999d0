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

import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A lost battle: the own tower falls, the sale offer (billed, unpaid) and the free retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-rKR-w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefeatTest {

	@After
	public void english() {
		// LANGUAGE_KO is static: the next test class in this process starts on an English phone.
		MMain.LANGUAGE_KO = false;
	}

	@Test
	public void theTowerFallsTheSaleIsBilledUnpaidAndARetryFollows() {
		Phone phone = fresh();
		// The ko-rKR qualifier starts this phone in Korean.
		assertTrue(MMain.LANGUAGE_KO);
		MMain.MAP_NO = 50;
		MCanvas.saveGameData(true);
		GameCanvas g = gc(phone);
		enter(phone, 0, 85);
		deploy(phone, 0);
		start(phone);
		// the king sends no one: the enemies come to the tower
		assertTrue(phone.until(100, () -> {
			if (g.gameState == 2)
				phone.skim(2);
			return g.gameState != 2;
		}));
		// State 6 is the defeat; the own tower, building 0, has no health left.
		assertEquals(6, g.gameState);
		assertTrue(g.building[0].curHP <= 0);
		assertTrue(phone.until(3, () -> g.clearCnt == 48));
		// a random draw that offers the sale, as one phone in two gets it
		long seed = 0;
		// The loop finds the first seed whose first nextInt(10) is below 5, the draw that offers
		// the sale.
		while (new Random(seed).nextInt(10) >= 5)
			seed++;
		MMain.rand.setSeed(seed);
		phone.frames(1);
		assertTrue(MCanvas.onSalePopup);
		int offer = MCanvas.inappIdx;
		int gold = MMain.itemData[8], gems = MMain.itemData[9];
		// Rect 34 accepts the offer: billing starts for that product but nothing is purchased, and
		// gold and gems stay as they were.
		phone.seconds(1).tapRect(34).frames(2);
		assertFalse(MCanvas.onSalePopup);
		assertTrue(MMain.inapp != null);
		assertEquals(InApp.ar_strPID[offer], BillingHelper.latestPurchase.getProductId());
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertEquals(gold, MMain.itemData[8]);
		assertEquals(gems, MMain.itemData[9]);

		assertTrue(phone.until(3, () -> g.clearCnt >= 55));
		// Rect 52 is taken only once clearCnt reaches 55; it starts the retry (state 7) on the
		// same stage, which costs no gold and leaves MAP_NO at 50.
		phone.tapRect(52);
		assertEquals(7, g.gameState);
		toSelection(phone);
		assertEquals(85, g.warStage);
		assertEquals(gold, MMain.itemData[8]);
		assertEquals(50, MMain.MAP_NO);
	}
}
