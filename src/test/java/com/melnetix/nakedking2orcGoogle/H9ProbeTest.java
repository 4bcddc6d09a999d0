package com.melnetix.nakedking2orcGoogle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H9ProbeTest {
	static void log(Phone p, String tag) {
		GameCanvas g = p.game.gameCanvas;
		String s = tag + " curr=" + MMain.curr.getClass().getSimpleName() + " st=" + g.gameState + " sel=" + g.selState + " food=" + g.totMyFood
			+ " enemies=" + g.totEnemy + " partners=" + g.totPartner + " live=" + g.totLiveUnit + " camX=" + g.camX + " play=" + g.playTime
			+ " popup=" + MCanvas.onPopup + "/" + MCanvas.popupId + " lvUp=" + g.lvUpType + " skill=" + g.SKILL_ON + " menu=" + g.MENU_ON;
		if (g.building != null) s += " myHP=" + g.building[0].curHP + " enHP=" + g.building[g.enemyTowerId].curHP;
		s += " gold=" + MMain.itemData[8] + " exp=" + java.util.Arrays.toString(MMain.unitExp) + " lv=" + java.util.Arrays.toString(MMain.unitLv);
		System.out.println(s);
	}

	@Test
	public void probe() throws Exception {
		Phone p = new Phone().start();
		Phone.newProcess();
		p.battle(0, 0);
		for (int i = 0; i < 8; i++) { log(p, "intro " + i); p.seconds(1); }
		p.shot("/tmp/h9/sel.png");
		p.tapRect(129).tapRect(129);
		log(p, "deployed " + java.util.Arrays.toString(p.game.gameCanvas.partnerId) + " buf=" + p.game.gameCanvas.selBufCnt);
		p.tapRect(35);
		p.seconds(2);
		log(p, "started");
		p.shot("/tmp/h9/battle.png");
		for (int i = 0; i < 60; i++) {
			p.tapRect(24); p.tapRect(23);
			p.seconds(2);
			log(p, "t" + i);
			if (p.game.gameCanvas.gameState != 2 || p.game.gameCanvas.SKILL_ON) break;
		}
		p.shot("/tmp/h9/end.png");
	}
}
