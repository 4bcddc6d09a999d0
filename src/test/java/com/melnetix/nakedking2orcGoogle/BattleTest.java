/*
 * Plays battles through the Battles helpers (fresh save, stage entry, deploy, start), then presses
 * touch rects and key codes on the Phone and reads GameCanvas and save fields. Food payment is
 * checked against a cost worked out from the unit table, with room for a worker's delivery landing
 * in the same frames. Items and robots are taken from stock, and an empty stock opens a popup
 * whose gold purchase is checked both in memory and after reloading the item record. Further tests
 * cover totems, enemy spawns, camera swipes, the volume keys and the back-key quit popup.
 */
package com.melnetix.nakedking2orcGoogle;

import static com.melnetix.nakedking2orcGoogle.Battles.deploy;
import static com.melnetix.nakedking2orcGoogle.Battles.enter;
import static com.melnetix.nakedking2orcGoogle.Battles.fresh;
import static com.melnetix.nakedking2orcGoogle.Battles.gc;
import static com.melnetix.nakedking2orcGoogle.Battles.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The battle itself: summons paid with food, items, robots, totems, the field, the keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {

	/**
	 * The summon price is 75 plus 25 per step of column 8 of the unit's ar_monData row; a value of
	 * 2 gives 75 + 50 = 125.
	 */
	static int cost(int id) {
		return 75 + 25 * MCanvas.ar_monData[id][8];
	}

	/** The food taken by one summon; a worker may bring his load in the same frames. */
	static void assertPaid(GameCanvas g, int before, int id) {
		int paid = before - g.totMyFood;
		// The second case allows a worker's delivery of MY_YIELD in the same frames: with a cost
		// of 125 and a yield of 10, paid 115 also passes.
		assertTrue("paid " + paid, paid == cost(id) || paid == cost(id) - g.MY_YIELD);
	}

	@Test
	public void unitsAreSummonedForFoodAndNotWithoutIt() {
		Phone phone = fresh();
		// Unit 29 is put in box 9 and saved before the stage is entered, so it can be deployed
		// from that box.
		MMain.ar_getUnit[9] = 29;
		MCanvas.saveGameData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		deploy(phone, 0);
		deploy(phone, 9);
		start(phone);
		// One worker is already on the field before any summon, so one summon brings totPartner to
		// 2.
		assertEquals(1, g.totWorker);
		int food = g.totMyFood;
		phone.tapRect(24);
		assertPaid(g, food, 1);
		assertEquals(2, g.totPartner);
		assertEquals(1, g.totLiveUnit);
		assertTrue(g.coolCnt[1] > 0);
		assertTrue(phone.until(3, () -> g.coolCnt[2] == 0));
		food = g.totMyFood;
		// Key code 10 summons the second deployed unit, checked by the id 29 of the new partner.
		phone.key(10);
		assertPaid(g, food, 29);
		assertEquals(29, g.partner[2].id);
		// slot 1 is ready again, but the food is not there
		assertTrue(phone.until(3, () -> g.coolCnt[1] == 0));
		// Waiting for slot 1's cool-down first means a failed summon below can only be blamed on
		// the missing food.
		assertTrue(g.totMyFood < cost(1));
		food = g.totMyFood;
		int partners = g.totPartner;
		phone.tapRect(24).key(9);
		assertEquals(partners, g.totPartner);
		assertTrue(g.totMyFood == food || g.totMyFood == food + g.MY_YIELD);
		// A refused summon leaves the cool-down at zero rather than starting it.
		assertEquals(0, g.coolCnt[1]);
	}

	@Test
	public void aPotionGoesWithTheNextSummonAndAnEmptySlotSellsMore() {
		Phone phone = fresh();
		MMain.itemData[0] = 1;
		MCanvas.saveItemData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		deploy(phone, 0);
		start(phone);
		// Rect 29 readies the potion, and the next summon consumes it: the stock falls to 0 and
		// the new partner carries GETEXPBUF.
		phone.tapRect(29);
		assertTrue(g.readyItemSet);
		phone.tapRect(24);
		assertFalse(g.readyItemSet);
		assertEquals(0, g.itemTot[0]);
		assertEquals(0, g.setItemIdx[1]);
		assertEquals(1, g.totUseItem);
		Partner p = g.partner[1];
		assertEquals(1, p.id);
		assertTrue(p.GETEXPBUF);
		// none left: the popup offers five for gold
		phone.tapRect(29);
		assertTrue(MCanvas.onPopup);
		assertEquals(7, MCanvas.popupId);
		// Rect 52 accepts popup 7 and sets INFINITE_ITEM; the purchase itself happens on the next
		// tap of the empty slot.
		phone.tapRect(52);
		assertTrue(g.INFINITE_ITEM);
		phone.tapRect(29);
		assertEquals(5, g.itemTot[0]);
		int price = MCanvas.ar_skillItemData[1][0] * 5;
		// A fresh save starts with 300 gold in itemData[8], so five potions cost five times the
		// table price.
		assertEquals(300 - price, MMain.itemData[8]);
		// Gold is zeroed and reloaded to prove the purchase was written to the item record.
		MMain.itemData[8] = 0;
		MCanvas.loadItemData();
		assertEquals(300 - price, MMain.itemData[8]);
	}

	@Test
	public void aRobotIsSummonedFromItsStock() {
		Phone phone = fresh();
		// Robot 30 is installed in slot 4 with a stock of one in robotData[0], and shows up as box
		// 11.
		MMain.installData[4] = 30;
		MMain.robotData[0] = 1;
		MCanvas.saveItemData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		assertEquals(30, g.getUnitData[11]);
		deploy(phone, 11);
		assertEquals(30, g.partnerId[5]);
		start(phone);
		phone.tapRect(28);
		assertEquals(0, MMain.robotData[0]);
		assertEquals(1, g.totCrtSummoner);
		assertEquals(30, g.partner[1].id);
		// none left: the popup offers robots for gold, bought on the next tap
		assertTrue(phone.until(6, () -> g.coolCnt[5] == 0));
		phone.tapRect(28);
		assertEquals(4, MCanvas.popupId);
		// Rect 52 accepts popup 4 and sets INFINITE_ROBOT; the next tap on rect 28 buys, leaving
		// two in stock for two robot prices of gold.
		phone.tapRect(52);
		assertTrue(g.INFINITE_ROBOT);
		phone.tapRect(28);
		assertEquals(2, MMain.robotData[0]);
		assertEquals(300 - 2 * MCanvas.ar_skillRobotData[1][0], MMain.itemData[8]);
	}

	@Test
	public void aShamanPlantsTotems() {
		Phone phone = fresh();
		MMain.ar_getUnit[5] = 16;
		MCanvas.saveGameData(true);
		enter(phone, 0, 1);
		GameCanvas g = gc(phone);
		deploy(phone, 5);
		start(phone);
		phone.tapRect(24);
		// Summoning the shaman records his id, gives him control and provides a stock of 5 totems.
		assertEquals(16, g.shamanId);
		assertTrue(g.controlUnitId >= 0);
		assertEquals(5, g.totTotem);
		int partners = g.totPartner;
		phone.tapRect(29);
		assertEquals(4, g.totTotem);
		assertEquals(partners + 1, g.totPartner);
		// The planted totem joins the partner list as id 38, in the slot right after the previous
		// partners.
		assertEquals(38, g.partner[partners].id);
		assertTrue(g.coolCnt[58] > 0);
		// the third totem needs a higher shaman
		phone.tapRect(31);
		assertEquals(4, g.totTotem);
	}

	@Test
	public void theBattleRunsAndTheFieldScrolls() {
		Phone phone = enter(fresh(), 0, 1);
		GameCanvas g = gc(phone);
		deploy(phone, 0);
		start(phone);
		int food = g.totMyFood, enemies = g.totEnemy;
		phone.tapRect(24);
		phone.skim(10);
		// workers bring food, the spawn script sends enemies who walk in
		assertTrue(g.totMyFood > food - cost(1));
		assertTrue(g.totEnemy > enemies);
		Enemy e = null;
		// The last live enemy other than id 92 is chosen to watch for movement.
		for (int i = 0; i < g.totEnemy; i++)
			if (g.enemy[i] != null && g.enemy[i].live && g.enemy[i].id != 92)
				e = g.enemy[i];
		assertTrue(e != null);
		int x = e.getX();
		phone.seconds(0.5);
		// Half a second later the chosen enemy must have moved or died.
		assertTrue(!e.live || e.getX() != x);

		int camX = g.camX;
		// A leftward swipe moves the camera right by over 300, and the opposite swipe moves it
		// back by over 300.
		phone.swipe(600, 200, 200).seconds(2);
		assertTrue(g.camX > camX + 300);
		int far = g.camX;
		phone.swipe(200, 600, 200).seconds(2);
		assertTrue(g.camX < far - 300);

		// they meet and fight: units fall on one side or the other
		assertTrue(phone.until(40, () -> {
			phone.skim(1);
			return g.totKillUnit + g.totDieUnit > 0;
		}));
	}

	@Test
	public void theVolumeAndBackKeys() {
		Phone phone = enter(fresh(), 0, 1);
		GameCanvas g = gc(phone);
		deploy(phone, 0);
		start(phone);
		int v = MCanvas.curVolume = 7;
		// With the music stream's maximum set to 10, key code 25 lowers curVolume and 24 raises it
		// one step per press; at curVolume 8 the stream reads 5.
		shadowOf(SndPlayer.getAudioManager()).setStreamMaxVolume(10);
		phone.key(25);
		assertEquals(v - 1, MCanvas.curVolume);
		phone.key(24).key(24);
		assertEquals(v + 1, MCanvas.curVolume);
		assertEquals(5, SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
		phone.key(25);
		assertEquals(v, MCanvas.curVolume);

		// Back during battle opens popup 2 and sets MENU_ON; rect 53 closes both and keeps
		// gameState 2.
		phone.key(4);
		assertTrue(MCanvas.onPopup);
		assertEquals(2, MCanvas.popupId);
		assertTrue(g.MENU_ON);
		phone.tapRect(53);
		assertFalse(g.MENU_ON);
		assertEquals(2, g.gameState);
		assertFalse(phone.game.isFinishing());
		phone.key(4);
		// YES closes the app: the activity finishes and Android takes it down
		phone.press(52);
		assertTrue(phone.game.isFinishing());
		// The finished activity is run through pause, stop and destroy, as the system would do.
		phone.controller.pause().stop().destroy();
	}
}
