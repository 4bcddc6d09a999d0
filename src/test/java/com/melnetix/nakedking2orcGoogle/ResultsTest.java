/*
 * Plays whole battles through the Battles helpers and checks what victory leaves behind:
 * GameCanvas fields, rewards in the MMain arrays, and the results buttons. Most checks follow one
 * pattern: overwrite a value in memory, call the matching MCanvas load method, and expect the
 * saved value back. That proves the value was written to storage and was not just held in memory.
 * The tally helper is shared with StagesTest, and each results tap goes through it.
 */
package com.melnetix.nakedking2orcGoogle;

import static com.melnetix.nakedking2orcGoogle.Battles.deploy;
import static com.melnetix.nakedking2orcGoogle.Battles.enter;
import static com.melnetix.nakedking2orcGoogle.Battles.fight;
import static com.melnetix.nakedking2orcGoogle.Battles.fresh;
import static com.melnetix.nakedking2orcGoogle.Battles.gc;
import static com.melnetix.nakedking2orcGoogle.Battles.seasoned;
import static com.melnetix.nakedking2orcGoogle.Battles.start;
import static com.melnetix.nakedking2orcGoogle.Battles.toSelection;
import static com.melnetix.nakedking2orcGoogle.Battles.win;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.example.games.basegameutils.BaseGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Victory and the results: rewards, saves, next stage, retry, leaderboard, missions, review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultsTest {

	/** Waits until the results take taps. */
	static Phone tally(Phone phone) {
		// Polls for up to 3 seconds and fails the test if resultCnt never passes 21. It returns
		// the phone so a tap can be chained onto it.
		GameCanvas g = gc(phone);
		assertTrue(phone.until(3, () -> g.resultCnt > 21));
		return phone;
	}

	@Test
	public void aMissionStageWonPaysGoldAndGemsSavesAndTheNextStageFollows() {
		Phone phone = fresh();
		seasoned(60, 2);
		GameCanvas g = gc(phone);
		enter(phone, 0, 2);
		// the mission shows once the door is shut, until a tap
		assertTrue(g.missionMap);
		assertTrue(g.showMission);
		assertEquals(MMain.ar_missionData[0][1], g.missionData[1]);
		// Rect 129 closes the mission panel, and the next asserts check that it has gone.
		phone.tapRect(129);
		assertFalse(g.showMission);
		assertFalse(g.bUnit[0]);

		win(phone);
		assertTrue(g.building[g.enemyTowerId].curHP <= 0);
		assertFalse(g.missionFail);
		assertEquals(1, g.missionStateData[0]);
		assertEquals(0, g.resultState);
		assertTrue(g.curScore >= 1000);
		// Gold is paid as score / 200 on top of the gold held at victory, so a score of 1000 adds
		// 5. Gems come from row 20 of the mission table.
		int reward = g.curScore / 200, gems = MMain.ar_missionData[20][0];
		assertEquals(Battles.goldAtVictory + reward, g.itemTot[8]);
		assertEquals(Battles.gemsAtVictory + gems, MMain.itemData[9]);
		int gold = MMain.itemData[8];
		int exp = MMain.unitExp[0] + MMain.unitExp[1];
		assertTrue(exp > 0);
		// These values are cleared before the reload and come back, so the victory wrote them to
		// storage before any tap on the results.
		MMain.itemData[8] = MMain.itemData[9] = 0;
		MMain.missionClear[0] = 0;
		MMain.BATTLE_LV = 0;
		MCanvas.loadItemData();
		MCanvas.loadGameData();
		MCanvas.loadLeaderboardData();
		assertEquals(gold, MMain.itemData[8]);
		assertEquals(Battles.gemsAtVictory + gems, MMain.itemData[9]);
		assertEquals(1, MMain.missionClear[0]);
		assertEquals(3, MMain.BATTLE_LV);

		// Rect 58 is the results' next-stage button. The stage switches only after state 5, so
		// warStage is polled.
		tally(phone).tapRect(58);
		assertEquals(5, g.gameState);
		assertTrue(phone.until(2, () -> g.warStage == 3));
		// The map number and unit experience are cleared, reloaded and expected back. This shows
		// the move to the next stage saved progress.
		MMain.MAP_NO = 0;
		java.util.Arrays.fill(MMain.unitExp, 0);
		MCanvas.loadGameData();
		MCanvas.loadUnitData();
		assertEquals(3, MMain.MAP_NO);
		assertEquals(exp, MMain.unitExp[0] + MMain.unitExp[1]);
		MCanvas.loadItemData();
		assertTrue(MMain.EpointData[1] >= 8 && MMain.EpointData[1] <= 10);
		// stage 3 holds a prisoner: its intro comes first
		assertEquals(0, g.gameState);
		assertEquals(0, g.totRetry);
	}

	@Test
	public void theBossFallsItsTimeIsKeptAndTheNextActOpens() {
		Phone phone = fresh();
		seasoned(60, 9);
		GameCanvas g = gc(phone);
		// On a boss map the win comes from the boss, enemy[0], dying while the enemy tower still
		// has HP.
		win(phone, 0, 9);
		assertTrue(g.bossMap);
		assertFalse(g.enemy[0].live);
		assertTrue(g.building[g.enemyTowerId].curHP > 0);
		// play time is wall-clock seconds; the code keeps no record of 10 s or less
		int time = g.playTime > 10 ? g.playTime : 0;
		assertEquals(time, MMain.bossClearTime[0]);
		assertEquals(time > 0, g.flag_bestScore);
		// The -1 is a marker. Only a stored record can replace it on reload.
		MMain.bossClearTime[0] = -1;
		MCanvas.loadLeaderboardData();
		assertEquals(time, MMain.bossClearTime[0]);

		// Rect 60 submits the kept time in milliseconds: a 42 s clear is posted as 42000.
		tally(phone).tapRect(60);
		assertEquals(Integer.valueOf(time * 1000), BaseGameActivity.getBestScore("LEADERBOARD_ID_03"));
		phone.tapRect(58);
		// On this boss map Next leaves for the menu canvas, screen 6. The saved map number moves
		// on to 10.
		assertTrue(phone.until(2, () -> MMain.curr == phone.game.menuCanvas));
		assertEquals(6, phone.game.menuCanvas.PARAM);
		MCanvas.loadGameData();
		assertEquals(10, MMain.MAP_NO);
		assertEquals(2, MMain.stageClear[0]);
	}

	@Test
	public void aWonUnitIsRevealedAndJoinsTheArmy() {
		Phone phone = fresh();
		seasoned(60, 3);
		GameCanvas g = gc(phone);
		win(phone, 0, 3);
		// A resultState of 1 means a loot reveal comes before the tally. The first tap is ignored
		// until the rotation passes 80, and the second closes the reveal.
		assertEquals(1, g.resultState);
		phone.tap(400, 240);
		assertEquals(1, g.resultState);
		assertTrue(phone.until(8, () -> MDraw.rotateCnt > 80));
		phone.tap(400, 240);
		assertEquals(0, g.resultState);
		tally(phone).tapRect(58);
		toSelection(phone);
		assertEquals(4, g.warStage);
		// The won unit, 7, is stored in the group that slot 2 maps to. It survives a reload into
		// ar_getUnit[2].
		assertEquals(7, MMain.ar_getUnit[MMain.ar_slot2group[2]]);
		MMain.ar_getUnit[2] = -1;
		MCanvas.loadGameData();
		assertEquals(7, MMain.ar_getUnit[2]);
		assertEquals(7, g.getUnitData[2]);
	}

	@Test
	public void aLevelUpGivesSkillPointsAndOpensTheTree() {
		Phone phone = fresh();
		// The hero is saved one point short of the 150 needed, so a single kill levels it up.
		MMain.unitExp[0] = 149;
		MCanvas.saveUnitData(true);
		GameCanvas g = gc(phone);
		enter(phone, 0, 1);
		deploy(phone, 0);
		start(phone);
		// Rect 24 summons only while the battle runs, the cooldown is zero, no level-up shows and
		// the tree is closed. Polling stops once level 1 is reached.
		assertTrue(phone.until(60, () -> {
			if (g.gameState == 2 && g.coolCnt[1] == 0 && g.lvUpType == -1 && !g.SKILL_ON)
				phone.tapRect(24);
			return MMain.unitLv[0] == 1;
		}));
		assertEquals(1, g.lvUpType);
		// a kill is worth 6: 149 + 6 - 150
		assertEquals(5, MMain.unitExp[0]);
		assertEquals(2, MMain.SpointData[99]);
		assertTrue(phone.until(2, () -> g.SKILL_ON));
		assertEquals(1, g.skillTreeState);
		assertEquals(0, g.skillUpGroup);
		// on the first stages a popup tells about the tree first
		assertEquals(40, MCanvas.popupId);
		// The first tap closes the tree's popup and the second closes the tree.
		phone.tapRect(36);
		assertFalse(MCanvas.onPopup);
		phone.tapRect(36);
		assertFalse(g.SKILL_ON);
		MMain.unitLv[0] = 0;
		MMain.HERO_LV = 0;
		MCanvas.loadUnitData();
		MCanvas.loadLeaderboardData();
		assertEquals(1, MMain.unitLv[0]);
		assertEquals(2, MMain.SpointData[99]);
		assertEquals(1, MMain.HERO_LV);
		// The partner moves, or has died, within a second, so the battle resumed after the tree
		// closed.
		int x = g.partner[1].getX();
		phone.seconds(1);
		assertTrue(g.partner[1].getX() != x || !g.partner[1].live);
	}

	@Test
	public void aReviewPaysFiveHundredGoldOnceNextKeepsItAndARetryReplaysTheStage() throws Exception {
		Phone phone = fresh();
		seasoned(60, 19);
		GameCanvas g = gc(phone);
		win(phone, 1, 1);
		assertTrue(phone.until(3, () -> MCanvas.onReviewPopup));
		int gold = MMain.itemData[8];
		// Rect 52 accepts the review. It opens an ACTION_VIEW intent whose data names the game's
		// own package.
		phone.tapRect(52);
		Intent store = shadowOf(phone.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains(phone.game.getPackageName()));
		phone.controller.pause();
		// the player is away in the store for more than 5 s
		Thread.sleep(6200);
		phone.controller.resume();
		// The 500 gold is paid on the resume after a real absence of over 5 s, so this test
		// sleeps. StageSelectTest shifts activityStartTime instead.
		phone.frames(2);
		assertEquals(gold + 500, MMain.itemData[8]);
		assertTrue(MMain.END_REVIEW);
		assertFalse(MCanvas.onReviewPopup);
		// A second pause and resume pays nothing more, since END_REVIEW is set.
		phone.controller.pause().resume();
		assertEquals(gold + 500, MMain.itemData[8]);
		MCanvas.loadItemData();
		MCanvas.loadOptData();
		assertEquals(gold + 500, MMain.itemData[8]);
		assertTrue(MMain.END_REVIEW);
		assertSame(g, MMain.curr);

		// leaving the app opened the pause menu; back to the results
		assertTrue(g.MENU_ON);
		// Rect 37 goes from the pause menu back to the results, which are state 4.
		phone.tapRect(37);
		assertEquals(4, g.gameState);
		// no ranking for a plain stage
		phone.tapRect(60);
		assertEquals(14, MCanvas.popupId);
		phone.tapRect(60);
		assertFalse(MCanvas.onPopup);
		// Next writes the results' gold back over the saved record: the 500 stays
		phone.tapRect(58);
		assertTrue(phone.until(2, () -> MMain.curr == phone.game.menuCanvas));
		MMain.itemData[8] = 0;
		MCanvas.loadItemData();
		assertEquals(gold + 500, MMain.itemData[8]);

		// A second win, then a retry with rect 57. It replays stage 1 with the same partner,
		// counts one retry and leaves the gold unchanged.
		win(phone, 1, 1);
		gold = MMain.itemData[8];
		int partner = g.partnerId[1];
		tally(phone).tapRect(57);
		assertEquals(7, g.gameState);
		toSelection(phone);
		assertEquals(1, g.warStage);
		assertEquals(1, g.totRetry);
		assertEquals(partner, g.partnerId[1]);
		assertEquals(gold, MMain.itemData[8]);
	}
}
