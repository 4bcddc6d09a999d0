package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;

// This file is an excerpt of a larger class. It holds the start-up and setup logic for the
// selection screen, missions, roulette, unit lookup and battle start. The members it uses
// from other parts of the class are:
//   public boolean upgradeChk(int type, int idx)
//   public void setTimer(int state)
//   public void createPartner(byte id, byte item, int x)
//   public void createEnemy(byte id, int coolId, int x, byte item)
//   public void setCrtBuffer(byte step, byte min, byte add, byte[] id)
public class GameCanvas extends MCanvas {

	// Assigned in the class's static initializer.
	static final byte[][][] ar_monFrm;
	final static byte[] ar_rouletteUnit;
	final static int[] ar_unitLoc;

	byte gameState, gameMode, BLD_STEP, CRT_STEP;
	byte upgradeId, selState, popupState, buildStep, stageNo, strInfoId, itemState;
	byte scrItemDir, warStage , engineState, pscrYdir;
	byte rouletteState, rouletteId, selUnitGrade;
	byte[] lookUnitFrm, stageData;
	boolean flag_tutorial, battleStart, showDown, emergency, missionFail, rouletteFail;
	int totPartner, totLiveUnit, totDieUnit, totRetry;
	int totMyFood, totKillUnit, totCrtSummoner, totWorker;
	int totEnemyHealer, totResultMoney;
	int realUnitId;
	int enemyTowerX, myTowerX, startCnt;
	int rectX, rectY, lookUnitX, lookUnitY ;
	int curSelUnit, evolveBox, dlgCnt, maxSelUnit, curBoxIdx, curBufIdx;
	int selBoxW, selBoxH, rouletteCnt, selUnitMoney;
	boolean readyItemSet, onBgSnd1, onBgSnd2, CAN_EVOLVE, bossMap;
	int pdorY, TOT_MISSION , MISSION_REWARD ;
	int liteStep;
	int setItemCnt, tutorialCnt;
	int lookAniCnt, scrItemX, emgTime, playTime;
	byte[] monCrtData, getRobotData = new byte[8];
	int[] itemTot = new int[10] , missionData , missionStateData;
	int[] statCnt = new int[3];
	int[][] skillData = null;
	
	String[] strMission, strMissionHelp;
	Building[] building;
	Sprite[] sprite;
	Bitmap[] faceImg, missionImg, imgMap;
	Ani lookAni;
	Bitmap slotImg, imgUnitName, imgLite;
	char[] charSelHelp;
	
	byte[][] ar_rouletteSlot = {new byte[5], new byte[5], new byte[5]};
	final byte[] livePartner = {-1,-1,-1,-1,-1,-1};
	final byte[] setItemIdx = {-1,-1,-1,-1,-1,-1};
	
	public static String[] str_unitDlg;
	public static String[] str_robotHelp, str_UnitTip;

	protected void initSelectUnit() {
		gameState = 1;
		selState = 0;
		engineState = 0;
		rouletteState = -1;
		itemState = 0;
		strInfoId = 0;
		pdorY = -ADT_H ;
		pscrYdir = 3;
		battleStart = onProgress = showDown = false;
		skillData = null;
		System.gc();
		skillData = new int[4][8];
		popupState = -1;
		curSelUnit = lookAniCnt = progressCnt = totResultMoney = rectX = rectY = curBufIdx = 0;
		selBoxW = ADT_W*5/6;
		selBoxH = ADT_H*7/8;
		lookUnitX = adtX+ADT_W/8-ADT(20);
		lookUnitY = 220;
		for (int i=0;i<itemTot.length;i++) itemTot[i] = MMain.itemData[i];
		GAME_MONEY = itemTot[8];
		GAME_GEM = itemTot[9];
		for (int i=0;i<6;i++) {
			if (MMain.EpointData[2] >= ar_skillRobotData[2][i]) getRobotData[i] = 1;
		}
		faceImg = null;
		System.gc();
		faceImg = MMain.loadImages(RES.idMc, 0, 42);
		maxSelUnit = 5;
		evolveBox = evolveChk();
		CAN_EVOLVE = evolveBox != -1;
		if (CAN_EVOLVE) curBoxIdx = evolveBox;
		lookUnit();
		if (gameMode == 0) {
			if (CAN_EVOLVE) setKingHelp(14);
			else if (MMain.MAP_NO > 0 && (stageNo+1)%5 == 0) {
				if (buildChk()) setKingHelp(3);
				else setKingHelp(7);
			}
		}
		sndPlayer.playSound(10+12,false);
	}

	public void initMission() {
		missionFail = false;
		missionImg = MMain.loadImages(RES.idUi_mission);
		strMission = getResources().getStringArray(R.array.strMission);
		strMissionHelp = new String[2];
		missionData = new int[4];
		missionStateData = new int[4];
		// The index comes from byte 7 of stageData and picks both the mission row and the
		// missionClear flag; missionChk reuses the same index.
		int idx = stageData[7];
		missionData = MMain.ar_missionData[idx];
		// A -1 type in slot 2 means the stage has a single mission; otherwise missionData holds
		// two type/value pairs at indexes 0-1 and 2-3.
		TOT_MISSION = missionData[2] == -1 ? 1 : 2;
		// The reward is paid only while the mission is uncleared; row 20 of ar_missionData holds
		// one reward per mission index.
		MISSION_REWARD = MMain.missionClear[idx] == 0 ? MMain.ar_missionData[20][idx] : 0;
		for (int i=0;i<TOT_MISSION;i++) {
			strMissionHelp[i] = getMissionString(missionData[i*2], missionData[i*2+1]);
			// missionStateData stores a status/count pair per mission: index i*2 is 0 pending, 1
			// passed, 2 failed, and i*2+1 is the tracked count.
			missionStateData[i*2] = 0;
		}
	}

	public String getMissionString(int type, int val) {
		String str;
		if (MMain.LANGUAGE_KO) {
			// Type 0 values are seconds, shown as minutes and seconds, e.g. 95 gives "1분 35초".
			if (type == 0) str = Integer.toString(val/60)+"분 "+Integer.toString(val%60)+"초"+strMission[type];
			else if (type == 2) {
				if (val == 60) str = "방패병"+strMission[type];
				else str = "사제"+strMission[type];
			}
			else str = Integer.toString(val)+strMission[type];
		}
		else {
			if (type == 0) str = strMission[type]+" ["+Integer.toString(val/60)+" : "+Integer.toString(val%60)+"]";
			else if (type == 1) str = strMission[type]+" ["+Integer.toString(val)+"%]";
			else str = strMission[type]+" "+Integer.toString(val);
		}
		return str;
	}

	public void missionChk(boolean clear) {
		for (int i=0;i<TOT_MISSION;i++) {
			int type = missionData[i*2], val;
			// Type 1 values are a percentage of the tower's HP for the current buildStep, e.g. 40
			// on a 500 HP tower gives 200.
			if (missionData[i*2] == 1) val = ar_towerInfo[buildStep][0]*missionData[i*2+1]/100;
			else val = missionData[i*2+1] ;
			int state = missionStateData[i*2];
			switch (type) {
				case 0 : 
					missionStateData[i*2+1] = playTime; 
				break;
				case 1 : 
					missionStateData[i*2+1] = building[0].curHP; 
				break;
				case 3 : 
					missionStateData[i*2+1] = totMyFood; 
				break;
				case 5 : 
					missionStateData[i*2+1] = totKillUnit; 
				break;
				case 6 : 
					missionStateData[i*2+1] = totWorker; 
				break;
			}
			int cnt = missionStateData[i*2+1];
			// Types 1-3 count as passed when the count reaches the target; the remaining types
			// pass only when the count stays at or below it.
			if (type == 1 || type == 2 || type == 3) {
				if (clear) {
					if (type == 2) {
						if (cnt >= 7) missionStateData[i*2] = 1;
						else missionStateData[i*2] = 2;
					}
					else if (type == 1) {
						if (cnt >= val) missionStateData[i*2] = 1;
						else missionStateData[i*2] = 2;
					}
				}
				else {
					if (type == 1) {
						// During play a type 1 mission fails as soon as tower HP drops below the
						// target, and a decided state is never overwritten before clear.
						if (state == 0 && cnt < val) missionStateData[i*2] = 2;
					}
					else if (type == 2) {
						if (state == 0 && cnt >= 7) missionStateData[i*2] = 1;
					}
					else {
						if (state == 0 && cnt >= val) missionStateData[i*2] = 1;
					}
				}
			}
			else {
				if (clear) {
					if (cnt <= val) missionStateData[i*2] = 1;
					else missionStateData[i*2] = 2;
				}
				else {
					// Outside the clear check, an upper-limit mission can only move to failed,
					// never to passed.
					if (cnt > val) missionStateData[i*2] = 2;
				}
			}
			if (clear && missionStateData[i*2] == 2) missionFail  = true;
		}
		if (clear) {
			if (missionFail) MISSION_REWARD = 0;
			else {
				if (MMain.missionClear[stageData[7]] == 0) {
					MMain.missionClear[stageData[7]] = 1;
					saveGameData(true);
					int clearTot = 0;
					for (int i=0;i<MMain.missionClear.length;i++) {
						if (MMain.missionClear[i] == 1) clearTot++;
					}
					// With clearTot of 1, 6, 11 and so on, (clearTot-1)%5 is 0, so an achievement
					// check runs for the first clear and every fifth after it.
					if ((clearTot-1)%5 == 0) ma.chkAchievement((byte)0, clearTot);
				}
			}
		}
	}
	
	public void setRoulette() {
		rouletteState = 0;
		slotImg = MMain.loadImage(R.drawable.ui_su20);
		rouletteCnt = 0;
		int rand = MMain.getRandomInt(10);
		// A roll of 0 or 1 (20%) fails the roulette outright; higher rolls pick a unit from the
		// tier band set by warStage.
		if (rand >= 2) {
			rouletteFail = false;
			// rand is 2-9 here, so rand%4 is 0-3 and each band can reach the first entry of the
			// next band; the last band uses rand%3 for entries 9-11.
			if (warStage < 13) rouletteId = ar_rouletteUnit[rand%4];
			else if (warStage < 26) rouletteId = ar_rouletteUnit[rand%4+3];
			else if (warStage < 46) rouletteId = ar_rouletteUnit[rand%4+6];
			else rouletteId = ar_rouletteUnit[rand%3+9];
			// The last two ar_getUnit entries are excluded, so owning the unit only in those slots
			// does not fail the roulette.
			for (int i=0;i<MMain.ar_getUnit.length-2;i++) {
				if (MMain.ar_getUnit[i] == rouletteId) {
					rouletteFail = true;
					break;
				}
			}
		}
		else rouletteFail = true;
		for (int i=0;i<3;i++) {
			ar_rouletteSlot[i][0] = rouletteId;
			for (int j=1;j<5;j++) ar_rouletteSlot[i][j] = ar_rouletteUnit[MMain.getRandomInt(10)];
		}
		if (rouletteFail) {
			// On failure slot 2's first symbol differs from rouletteId, because adding 1-10 mod 30
			// never returns the same value, so the three lines cannot all match.
			ar_rouletteSlot[2][0] = (byte) ((rouletteId+1+MMain.getRandomInt(10))%30);
			rouletteId = 0;
		}
	}

	public void lookUnit() {
		int id, cnt = 0;
		dlgCnt = 0;
		realUnitId = MMain.ar_getUnit[curBoxIdx];
		// Box 10 shows the roulette unit once one has been won.
		if (curBoxIdx == 10 && rouletteId > 0) realUnitId = rouletteId;
		if (realUnitId > -1) {
			id = realUnitId;
			curSelUnit = id;
		}
		else {
			id = ar_baseUnit[curBoxIdx];
			curSelUnit = id;
		}
		upgradeId = -1;
		try {
			lookUnitFrm = null;
			sprite = null;
			lookAni = null;
			charSelHelp = null;
			
			if( imgUnitName != null )
			{
				imgUnitName = null;
			}
		
			System.gc();
			
			if (MMain.LANGUAGE_KO) imgUnitName = MMain.loadImage(RES.idUnitName[id]);
			else imgUnitName = MMain.loadImage(RES.idUnitNameE[id]);
			
			if (id < 30) {
				// Ids 1-29 map to upgrade entries two per unit in ar_unitTree; id 0 would index
				// -2.
				upgradeId = MMain.ar_unitTree[(id-1)*2];
				if (realUnitId == -1) charSelHelp = str_UnitTip[ar_monData[curSelUnit][15]-1].toCharArray();
				else charSelHelp = str_unitDlg[id-1].toCharArray();
			}
			else charSelHelp = str_robotHelp[id-30].toCharArray();
			for (int i=0;i<statCnt.length;i++) statCnt[i] = 0;
			// Preview frames are filled with -1 first so unused entries act as an end marker for
			// the 150-entry buffer.
			lookUnitFrm = new byte[6*25];
			for (int i=0;i<lookUnitFrm.length;i++) lookUnitFrm[i] = -1;
			byte[] frm = ar_monFrm[id][1];
			for (int i = 0; i < frm.length*4; i++) {
				// These ids preview with a two-frame idle loop; the rest step frames 0,0,1,1,2,2
				// per six ticks.
				if (id == 22 || id == 30 || id == 31 || id == 32) {
					lookUnitFrm[cnt++] = (byte)(i % 2);
				}
				else {
					lookUnitFrm[cnt++] = (byte)((byte)(i % 6)/2);
				}
			}
			if (id < 30) {
				frm = ar_monFrm[id][2];
				if (frm[0] != -1) {
					for (int i=0;i<frm.length;i++) lookUnitFrm[cnt++] = frm[i];
				}
				frm = ar_monFrm[id][0];
				for (int i=0;i<frm.length;i++) lookUnitFrm[cnt++] = frm[i];
			}
			lookAniCnt = 0;
			if (realUnitId == -1) sprite = MMain.createTranSprites(RES.idMon_m[id], ar_refXY[id], (byte)2);
			else sprite = MMain.createSprites(RES.idMon_m[id], ar_refXY[id], ar_monData[id][1]);
			lookAni = new Ani( sprite , 0 , true , 0 , false , 0 ) ;
			
			
		
			if (id >= 10 && id <= 12) {
				lookAni.setX(lookUnitX+ADT(30));
				lookAni.setY(lookUnitY+ADT(40));
			}
			else if (id >= 34 && id <= 36) {
				lookAni.setX(lookUnitX+ADT(30));
				lookAni.setY(lookUnitY+ADT(80));
			}
			else {
				lookAni.setX(lookUnitX+ADT(30));
				lookAni.setY(lookUnitY+ADT(20));
			}
			upgradeChk(0, curBoxIdx);
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// The grade and price are read only for id above 0; the price is 75 plus 25 per cost step,
		// e.g. cost 3 gives 150.
		if (id > 0) {
			selUnitGrade = ar_monData[id][12];
			selUnitMoney = 75+ar_monData[id][8]*25;
		}
	}

	protected void initBattle() {
		gameState = 2;
		startCnt = 0;
		if (lookAni != null) {
			lookAni = null;
		}
		if (lookUnitFrm != null) {
			lookUnitFrm = null;
		}
		if (imgMap != null) {
			imgMap = null;
		}
		System.gc();
		if (livePartner != null) {
			for (int i=0;i<livePartner.length;i++) livePartner[i] = 0;
		}
		totPartner = totLiveUnit = totDieUnit = totKillUnit = totCrtSummoner = totEnemyHealer = 0;
		CRT_STEP = 0; 
		BLD_STEP = -1;
		tutorialCnt = 0;
		flag_tutorial = false;
		playTime = emgTime = 0;
		emergency = readyItemSet = onBgSnd1 = onBgSnd2 = false;
		for (int i=0;i<setItemIdx.length;i++) setItemIdx[i] = -1;
		scrItemDir = -1;
		setItemCnt = scrItemX = 0;
		createPartner((byte)0, (byte)-1, -1);
		int rand = MMain.getRandomInt(10), max;
		// The enemy spawn limit is 4-7 plus one per ten warStage levels, capped at 10.
		if (rand%4+4+warStage/10 > 10) max = 10;
		else max = rand%4+4+warStage/10 ;
		byte[] idx = new byte[3];
		// A bonus enemy based on monCrtData appears 80% of the time, but only for the first four
		// retries.
		if (rand < 8 && monCrtData != null && totRetry < 4) createEnemy((byte)(monCrtData[10]+50), 6, enemyTowerX-ADT(ar_unitLoc[50]), (byte)-1);
		if (gameMode == 0 || gameMode == 2) {
			// Id 92 spawns behind the player's tower, 200 to 800 pixels back, more often in modes
			// 0 and 2 (40%) than in other modes (10%).
			if (rand < 4) createEnemy((byte)92, 6, myTowerX-200-rand*200, (byte)-1);
		}
		else if (rand == 0) createEnemy((byte)92, 6, myTowerX-200-rand*200, (byte)-1);
		setCrtBuffer((byte)0, (byte)max, (byte)0, idx);
		createEnemy((byte)50, 6, enemyTowerX-ADT(ar_unitLoc[50]), (byte)-1);
		if (bossMap) sndPlayer.playSound(3, true);
		setTimer(0);
	}
	
	public void initLite() {
		gameState = 12;
		sndPlayer.stop();
		sndPlayer.playSound(2, true);
		liteStep = 0;
		imgLite = MMain.loadImage(R.drawable.ss08);
	}
}
