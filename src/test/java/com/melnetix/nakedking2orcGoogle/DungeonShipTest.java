/*
 * Drives the dungeon's ship screen through a Phone and checks free-ship making, launching and the
 * ship offers against the saved item record. Each test starts with shipScreen, which writes the
 * map, ship count and make time to the save before it opens the screen, so the screen reads them
 * from the save. Purchases end unpaid, so only the product id is checked and itemData[11] stays 0.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnetix.android.nk2orc.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The dungeon's ship screen: free ships, launch, buying ships, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DungeonShipTest {

	Phone phone;
	MenuCanvas menu;

	/**
	 * Wall-clock seconds, the unit MAKE_TIME is kept in; the tests read it near the screen's own
	 * read, hence the 2-second tolerance below.
	 */
	static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** A new process with ships free ships, the last made ago seconds back, on the ship screen. */
	void shipScreen(int ships, int ago) {
		Phone.newMenuProcess();
		phone = new Phone().start();
		menu = phone.game.menuCanvas;
		MMain.MAP_NO = 100;
		MCanvas.saveGameData(true);
		MMain.itemData[10] = ships;
		MCanvas.saveItemData(true);
		// Backdating MAKE_TIME by ago seconds is how much time the screen sees since the last free
		// ship; 1300 is past one 1200-second step, so one ship is due.
		MMain.MAKE_TIME = now() - ago;
		MCanvas.saveOptData(true);
		MMain.setMode(menu, 4);
		phone.frames(2);
		assertEquals(MenuCanvas.MENU_USESHIP, menu.state);
	}

	void assertSavedShips(int n) {
		// -1 is a sentinel: a slot that loadItemData fails to write makes the assertion fail
		// instead of passing on the value still in memory.
		MMain.itemData[10] = -1;
		MCanvas.loadItemData();
		assertEquals(n, MMain.itemData[10]);
	}

	@Test
	public void aFreeShipIsMadeEachTwentyMinutesAndSaved() {
		shipScreen(2, 1300);
		assertEquals(3, MMain.itemData[10]);
		assertEquals(3, MCanvas.totShip);
		// The make time is put at now, not advanced by 1200, so the 100 seconds over the step are
		// dropped.
		assertTrue(Math.abs(MMain.MAKE_TIME - now()) <= 2);
		assertSavedShips(3);
		MMain.MAKE_TIME = 0;
		MCanvas.loadOptData();
		assertTrue(Math.abs(MMain.MAKE_TIME - now()) <= 2);

		MMain.itemData[10] = 2;
		MCanvas.saveItemData(true);
		// 100000 seconds is 83 whole steps of 1200, yet from 2 ships the count still ends at 5.
		MMain.MAKE_TIME = now() - 100000;
		MCanvas.saveOptData(true);
		MMain.setMode(menu, 4);
		phone.frames(2);
		assertEquals(5, MMain.itemData[10]);
		assertSavedShips(5);
	}

	@Test
	public void freeShipsMadeWhileOnTheScreenStopAtFive() {
		shipScreen(4, 600);
		assertEquals(4, MMain.itemData[10]);
		// 600 + 1200 = 1800 seconds back is one whole step, so 4 ships become 5 while the screen
		// is open; the next step finds 5 and adds none.
		MMain.MAKE_TIME -= 1200;
		phone.frames(2);
		assertEquals(5, MMain.itemData[10]);
		assertEquals(5, MCanvas.totShip);
		MMain.MAKE_TIME -= 1200;
		phone.frames(2);
		assertEquals(5, MMain.itemData[10]);
		assertSavedShips(5);
	}

	@Test
	public void launchSpendsAShipAndStartsTheDungeon() {
		shipScreen(5, 0);
		phone.frames(36).tapRect(35);
		assertEquals(MenuCanvas.MENU_LOADING, menu.state);
		assertEquals(4, MMain.itemData[10]);
		assertSavedShips(4);
		assertTrue(phone.until(5, () -> MMain.curr == phone.game.gameCanvas));
		assertEquals(2, phone.game.gameCanvas.gameMode);
		assertEquals(0, phone.game.gameCanvas.dungeonStage);
	}

	@Test
	public void withoutShipsLaunchOffersShipsAndBuyingEndsUnpaid() {
		// With 0 ships the launch tap leaves the screen where it is and opens the offer instead of
		// loading.
		shipScreen(0, 0);
		phone.frames(36).tapRect(35);
		assertEquals(MenuCanvas.MENU_USESHIP, menu.state);
		assertTrue(menu.popBuyShip);
		phone.frames(5).tapRect(42);
		phone.frames(2);
		assertEquals("ship_40", BillingHelper.latestPurchase.getProductId());
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertEquals(0, MMain.itemData[11]);
		phone.tapRect(45);
		assertFalse(menu.popBuyShip);
	}

	@Test
	public void theShipButtonOpensTheOfferAndBackGoesToStageSelect() {
		shipScreen(5, 0);
		phone.frames(36).tapRect(37);
		assertTrue(menu.popBuyShip);
		phone.frames(5).tapRect(43);
		phone.frames(2);
		assertEquals("ship_100", BillingHelper.latestPurchase.getProductId());
		assertEquals(0, MMain.itemData[11]);
		// Row 45 closes the offer, then row 36 goes back; the 5 ships are untouched by the visit.
		phone.tapRect(45).tapRect(36);
		assertEquals(MenuCanvas.MENU_STAGE, menu.state);
		assertEquals(5, MMain.itemData[10]);
	}
}
