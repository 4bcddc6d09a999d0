/*
 * Checks a battle's pause menu through a Phone and the Battles helpers: while MENU_ON is set,
 * partner positions, food and the enemy count hold still, and the menu's rows lead to help pages,
 * the skill tree, a paid retry, quit and give up. inBattle is shared with EndingAndKeysTest and
 * gives a battle that has run for 2 seconds. paintsBalanced draws one frame on a fresh canvas and
 * compares save counts, so a save that mPaint leaves unrestored is caught.
 */
package com.melnetix.nakedking2orcGoogle;

import static com.melnetix.nakedking2orcGoogle.Battles.deploy;
import static com.melnetix.nakedking2orcGoogle.Battles.enter;
import static com.melnetix.nakedking2orcGoogle.Battles.fresh;
import static com.melnetix.nakedking2orcGoogle.Battles.gc;
import static com.melnetix.nakedking2orcGoogle.Battles.start;
import static com.melnetix.nakedking2orcGoogle.Battles.toSelection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The pause menu of a battle: resume, skills, help, retry, quit, give up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest {

	static Phone inBattle() {
		Phone phone = enter(fresh(), 0, 1);
		deploy(phone, 0);
		// Row 24 is tapped after start and 2 seconds run, so partner 1 is moving when the tests
		// pause.
		return start(phone).tapRect(24).seconds(2);
	}

	@Test
	public void thePauseMenuFreezesTheBattleShowsItsHelpAndResumes() {
		Phone phone = inBattle();
		GameCanvas g = gc(phone);
		Partner p = g.partner[1];
		phone.tapRect(37);
		assertTrue(g.MENU_ON);
		// Taken after the pause; a second of frames must change none of the three.
		int x = p.getX(), food = g.totMyFood, enemies = g.totEnemy;
		phone.seconds(1);
		assertEquals(x, p.getX());
		assertEquals(food, g.totMyFood);
		assertEquals(enemies, g.totEnemy);

		phone.tapRect(50);
		assertTrue(g.HELP_ON);
		assertEquals(0, g.helpState);
		String first = new String(g.charHelp);
		// Row 164 turns the help page; rows 162 and 163 step the topic with helpStep back at 0,
		// and topic 2 shows str_UnitTip[11].
		phone.tapRect(164);
		assertEquals(1, g.helpStep);
		assertNotEquals(first, new String(g.charHelp));
		phone.tapRect(162);
		assertEquals(1, g.helpState);
		assertEquals(0, g.helpStep);
		phone.tapRect(163);
		assertEquals(2, g.helpState);
		assertEquals(GameCanvas.str_UnitTip[11], new String(g.charHelp));
		phone.tapRect(78);
		assertFalse(g.HELP_ON);
		assertTrue(g.MENU_ON);
		assertEquals(x, p.getX());

		// A second tap on row 37 resumes with gameState 2, and partner 1 moves again.
		phone.tapRect(37);
		assertFalse(g.MENU_ON);
		assertEquals(2, g.gameState);
		phone.seconds(1);
		assertNotEquals(x, p.getX());
	}

	@Test
	public void theSkillTreeOpensFromThePauseMenu() throws Exception {
		Phone phone = inBattle();
		GameCanvas g = gc(phone);
		int played = g.playTime;
		phone.tapRect(37).tapRect(49);
		assertTrue(g.SKILL_ON);
		assertFalse(g.MENU_ON);
		assertEquals(0, g.skillTreeState);
		// The first tap on row 48 leaves skillTreeState at 0 and the second opens state 1; back
		// then returns it to 0 without closing the tree.
		phone.tapRect(48);
		assertEquals(0, g.skillTreeState);
		phone.tapRect(48);
		assertEquals(1, g.skillTreeState);
		assertEquals(1, g.curAddExpId);
		assertEquals(0, g.skillUpGroup);
		phone.key(4);
		assertEquals(0, g.skillTreeState);
		// the player reads the tree for a while: the time paused does not count as played
		Thread.sleep(2500);
		phone.tapRect(78);
		assertFalse(g.SKILL_ON);
		// One unit of playTime is allowed for the frames around the sleep.
		assertTrue("played " + played + " -> " + g.playTime, g.playTime <= played + 1);
		int x = g.partner[1].getX();
		phone.seconds(1);
		assertNotEquals(x, g.partner[1].getX());
	}

	@Test
	public void aRetryCostsFiftyGoldAndGoesBackToSelection() {
		Phone phone = inBattle();
		GameCanvas g = gc(phone);
		phone.tapRect(37).tapRect(51);
		assertEquals(54, MCanvas.popupId);
		// Confirming costs 50: 300 gold becomes 250, gameState 7, totRetry 1; partner 1 is still
		// picked after toSelection, and the lower gold is saved.
		phone.tapRect(52);
		assertEquals(7, g.gameState);
		assertEquals(250, MMain.itemData[8]);
		assertEquals(1, g.totRetry);
		toSelection(phone);
		assertEquals(1, g.partnerId[1]);
		MMain.itemData[8] = 0;
		MCanvas.loadItemData();
		assertEquals(250, MMain.itemData[8]);
	}

	@Test
	public void aRetryWithoutEnoughGoldShowsItsPopupAndQuittingAsksFirst() {
		Phone phone = fresh();
		// Saved as 30 before entering, below the 50 a retry costs, so the retry shows popup 11 and
		// changes nothing.
		MMain.itemData[8] = 30;
		MCanvas.saveItemData(true);
		enter(phone, 0, 1);
		deploy(phone, 0);
		start(phone);
		GameCanvas g = gc(phone);
		phone.tapRect(37).tapRect(51).tapRect(52);
		assertTrue(MCanvas.onPopup);
		assertEquals(11, MCanvas.popupId);
		assertEquals(2, g.gameState);
		assertEquals(30, MMain.itemData[8]);
		assertEquals(0, g.totRetry);

		phone.tapRect(53);
		assertFalse(MCanvas.onPopup);
		assertTrue(g.MENU_ON);
		// Row 48 asks first with popup 8; cancelling keeps the menu, and confirming returns to the
		// menu canvas with PARAM 1.
		phone.tapRect(48);
		assertEquals(8, MCanvas.popupId);
		phone.tapRect(53);
		assertFalse(MCanvas.onPopup);
		assertTrue(g.MENU_ON);
		phone.tapRect(48).tapRect(52);
		assertTrue(phone.until(2, () -> MMain.curr == phone.game.menuCanvas));
		assertEquals(1, phone.game.menuCanvas.PARAM);
	}

	@Test
	public void aDungeonBossShowsItsItemPagesAndIsGivenUp() {
		Phone phone = enter(fresh(), 2, 4);
		GameCanvas g = gc(phone);
		assertEquals(100, g.warStage);
		assertTrue(g.bossMap);
		assertEquals(7, g.actNo);
		deploy(phone, 0);
		start(phone);
		// In this dungeon boss stage (warStage 100, act 7) row 38 opens the item pages with the
		// menu; page 1 starts at strBossItemHelp[2].
		phone.tapRect(38);
		assertTrue(g.MENU_ON);
		assertTrue(g.ITEM_ON);
		String first = g.strItemHelp[0];
		phone.tapRect(164);
		assertEquals(1, g.helpStep);
		assertEquals(g.strBossItemHelp[2], g.strItemHelp[0]);
		assertNotEquals(first, g.strItemHelp[0]);
		phone.tapRect(72);
		assertFalse(g.ITEM_ON);
		assertTrue(g.MENU_ON);

		// Here row 51 gives up with popup 45; confirming sets gameState 6, and the menu opens with
		// PARAM 4.
		phone.tapRect(51);
		assertEquals(45, MCanvas.popupId);
		phone.tapRect(52);
		assertEquals(6, g.gameState);
		assertTrue(phone.until(4, () -> MMain.curr == phone.game.menuCanvas));
		assertEquals(4, phone.game.menuCanvas.PARAM);
	}

	@Test
	public void aLaterActsDungeonBossShowsThatActsItems() {
		Phone phone = enter(fresh(), 2, 4);
		GameCanvas g = gc(phone);
		// Entering again on the same phone at stage 9 moves to act 8, whose item image 0 matches
		// idDungeonItem[3].
		enter(phone, 2, 9);
		assertEquals(8, g.actNo);
		assertTrue(g.imgDItem[0].sameAs(MMain.loadImage(RES.idDungeonItem[3])));
	}

	/** Paints one frame on a canvas of its own: true if it restored exactly what it saved. */
	static boolean paintsBalanced(GameCanvas g) {
		// Sized to the logical scrW x scrH rather than the screen's scrW2 x scrH2; any save that
		// mPaint leaves unrestored raises the count.
		Canvas c = new Canvas(Bitmap.createBitmap(MMain.scrW, MMain.scrH, Bitmap.Config.ARGB_8888));
		int n = c.getSaveCount();
		g.mPaint(c);
		return n == c.getSaveCount();
	}

	@Test
	public void aBattleFrameRestoresOnlyWhatItSaved() {
		Phone phone = inBattle();
		GameCanvas g = gc(phone);
		assertTrue(paintsBalanced(g));
		// once a unit has hit an enemy, the enemy's portrait block is drawn too
		assertTrue(phone.until(30, () -> g.curHitEnemy != null && g.curHitEnemy.live && g.startCnt > 70));
		assertTrue(paintsBalanced(g));
	}
}
