/*
 * Drives the game from a fresh launch through simulated seconds and checks which canvas MMain.curr
 * holds at each stage. The logo canvas is in its logo state at first, in the prologue after 8
 * seconds, and the menu canvas at state 0 follows 30 seconds later. A second run stores map and
 * item data, restarts, and checks that 8 seconds lead straight to the menu with both stored values
 * reloaded.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: logo, prologue on a new save, then the title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void aFreshStartReachesTheTitleThroughLogoAndPrologue() {
		Phone phone = new Phone().start();
		assertSame(phone.game.logoCanvas, MMain.curr);
		assertEquals(LogoCanvas.STATE_LOGO, phone.game.logoCanvas.state);
		phone.seconds(8);
		assertEquals(LogoCanvas.STATE_PROLOGUE, phone.game.logoCanvas.state);
		phone.seconds(30);
		assertSame(phone.game.menuCanvas, MMain.curr);
		assertEquals(0, phone.game.menuCanvas.state);
	}

	@Test
	public void aStartOnSavedDataGoesToTheTitleAndKeepsTheGold() {
		Phone phone = new Phone().start();
		MMain.MAP_NO = 3;
		// Both saves come before the restart so that its load finds stored data; slot 8 is set
		// after the game-data save and before the item-data save.
		MCanvas.saveGameData(true);
		MMain.itemData[8] = 2468;
		MCanvas.saveItemData(true);

		phone.restart().seconds(8);
		assertSame(phone.game.menuCanvas, MMain.curr);
		assertEquals(0, phone.game.menuCanvas.state);
		assertEquals(3, MMain.MAP_NO);
		assertEquals(2468, MMain.itemData[8]);
	}
}
