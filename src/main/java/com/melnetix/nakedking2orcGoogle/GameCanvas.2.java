package com.melnetix.nakedking2orcGoogle;

import android.content.Context;
import android.graphics.Bitmap;

public class GameCanvas extends MCanvas {
	static final byte[][] ar_bossMap;

	static final byte[][] ar_mslData;
	
	final byte[] partnerId = new byte[6];
	
	static final int[][] ar_mslMvY;

	static final byte[][] ar_chipData;

	static final byte[][] ar_buildIdx;

	static final byte[][] ar_buildData;

	byte actNo, stageNo;

	// 스킬숙련도
	byte[] unitSkillPoint = new byte[]{ 0, -1, -1, 0, -1, -1, 0, -1, -1 };

	boolean [] bSkill = new boolean[9];
	
	int dungeonItemIdx;
	Sprite[] sprite;
	Ani[] ani, aniEff;
	int aniCnt, aniEffCnt;
	Enemy[] enemy;
	byte[] getUnitData;
	Partner[] partner;
	Item[] item;

	Bitmap imgUnitName;

	char[] charUnitTip;
	char[] charGetUnitTip;
	char[] charHelp;
	char[] charSelHelp;

	int controlUnitId;
	int angryCnt;
	int OFF_ANGRY;
	boolean bossMap;
	boolean missionMap;

	boolean[] crtTouchFlag = new boolean[6];
	boolean[] bUnit = new boolean[12];
	boolean touchTurn   = false;
	
	String[] strItemHelp;
	
	float dx,ux = 0;

	int objRefX;
	
	byte bgNo, gameState, gameMode, rouletteId;
	int[] coolCnt;
	boolean robotIn;
	boolean SKILL_ON;
	public boolean INFINITE_ITEM, INFINITE_ROBOT;

	boolean snowing;
	int CUR_SNOW;
	Effect[] effSnow;
	byte buildStep;
	int liveTotem, totTotem;
	int totCrtItem, totUseItem;
	int monDieCnt, totEnemy, lvUpType, lvUpCnt, enterCnt, selBufCnt;
	boolean witchLive, dlgEnd;
	Partner curHitPartner;
	Enemy curHitEnemy;
	
	byte dungeonStage, warStage;

	boolean onRotate, comboStart, battleComplete;
	int totMsl, shamanId, totEffAni, totAni, totChip, totBuild, totSpcMon, totHealer, totThief, totWizard, totWorker;
	int myTowerId, enemyTowerId;
	int enemyTowerX, myTowerX;
	int maxMon;
	byte CRT_MAXSTEP;
	int curBattleX, buildGap, resultCnt, clearCnt, vibCnt;
	byte vibType;
	int MY_YIELD, MON_YIELD, curGrade, bloodCnt, COOLCNT_VAL, COOLCNT_VAL2, comboCnt, totCombo;
	int MAX_CRTPARTNER, totMyFood, totEnemyFood;
	int totCurFood;
	int eBufCnt, pBufCnt, mslBufCnt;
	int boundY;

	int tutorialCnt, tutorialStep;
	byte scrDir;

	int curObserbX, maxObserbX, camX;

	byte[] stageData;
	byte[] arMslBuf, arPBuf, arEBuf;
	Sprite[][] sprMslBuf, sprPBuf, sprEBuf;
	byte[] buildIdx;
	Building[] building;

	int[] crtDesTime = new int[6];

	Bitmap[] lvUpImg;
	Bitmap[] takeImg, chipImg, bloodImg, blood2Img, bombChipImg, mineChipImg,
			iceChipImg, meteorChipImg, snowImg,
			imgDItem, uiImg, 
			resultImg, barImg;

	Bitmap[] imgShadow;
	Bitmap[] bufImg;

	Bitmap towerImg; // 이미지 로드전에 저장용으로.
	Bitmap[]  selUiImg, potionNameImg, siconImg;

	byte[] monCrtData;

	final static int itemGetPer[];

	static final byte[][] itemImgIdx;
	String[] strBossItemHelp;
	public static String[] str_GameTip;
	public static String[] strItemName;

	public static String[] strStageName;
	public static String[] str_unitName;
	public static String[] str_bossItem;
	public static String[] str_robotHelp;
	public static String[] str_skillName;
	public static String[] str_skillHelp;
	public static String[] str_unitDlg;
	public static String[] str_UnitTip;
	public static String[] strBossDlg;
	public static String[] strBossHelp;
	public static String[] str_unitKind;
	int runCnt;

	public GameCanvas(Context context) {
		super(context);
		strStageName = getResources().getStringArray(R.array.strStageName);
		str_unitDlg = getResources().getStringArray(R.array.str_unitDlg);
		str_UnitTip = getResources().getStringArray(R.array.str_UnitTip);
		str_unitName = getResources().getStringArray(R.array.str_unitName);
		str_unitKind = getResources().getStringArray(R.array.str_unitKind);
		strBossDlg = getResources().getStringArray(R.array.strBossDlg);
		strBossHelp = getResources().getStringArray(R.array.str_bossHelp);
		str_bossItem = getResources().getStringArray(R.array.str_bossItem);
		strItemName = getResources().getStringArray(R.array.str_itemName);
		strBossItemHelp = getResources().getStringArray(R.array.str_bossItemHelp);
		str_robotHelp = getResources().getStringArray(R.array.str_robotHelp);
		str_skillName = getResources().getStringArray(R.array.str_skillName);
		str_skillHelp = getResources().getStringArray(R.array.str_skillHelp);
		str_GameTip = getResources().getStringArray(R.array.str_gameTip);
	}

	/**
	 * Modes 2 and 3 are dungeon modes: warStage is pinned to 100 and stageNo goes to dungeonStage.
	 * Other modes keep dungeonStage as it was.
	 */
	public void setGameStage(byte no, byte stageNo) {
		gameMode = no;
		if (gameMode == 2 || gameMode == 3) {
			warStage = 100;
			dungeonStage = stageNo;
		} else {
			this.warStage = stageNo;
		}
	}

	@Override
	public void init(int stageNum) {
		runCnt = 0;
		OFF_ANGRY = 20;
		robotIn = false;
		SKILL_ON = false;
		INFINITE_ITEM = false;
		INFINITE_ROBOT = false;
		buildStep = MMain.BUILD_STEP;
		chipImg = MMain.loadImages(RES.idCp, ar_chipData[0]);
		bloodImg = MMain.loadImages(RES.idCp, ar_chipData[1]);
		blood2Img = MMain.loadImages(RES.idCp, ar_chipData[2]);
		bombChipImg = MMain.loadImages(RES.idCp, ar_chipData[3]);
		iceChipImg = MMain.loadImages(RES.idCp, ar_chipData[4]);
		meteorChipImg = MMain.loadImages(RES.idCp, ar_chipData[5]);
		mineChipImg = MMain.loadImages(RES.idCp, ar_chipData[6]);

		bufImg = MMain.loadImages(RES.idBuf);

		uiImg = MMain.loadImages(RES.idUi_ui);
		siconImg = MMain.loadImages(RES.idSicon, 0, RES.idSicon.length);
		resultImg = MMain.loadImages(RES.idUi_rui);

		barImg = new Bitmap[2];
		barImg[0] = MMain.loadImage(RES.idTitle[6]);
		barImg[1] = MMain.loadImage(RES.idTitle[4]);

		imgShadow = MMain.loadImages(RES.idShadow); // 바닥 그림자

		if (MMain.LANGUAGE_KO) {
			potionNameImg = MMain.loadImages(RES.idPotionName);
		} else {
			potionNameImg = MMain.loadImages(RES.idPotionNameE);
		}
		
		// Items 9 to 13 share the image set of item 8 and get a variant index from 0 to 4.
		item = new Item[14];
		int i = 0;
		for (i = 0; i < 9; i++) {
			item[i] = new Item(this, MMain.loadImages(RES.idItem[i]));
		}
		for (i = 9; i < 14; i++) {
			item[i] = new Item(this, MMain.loadImages(RES.idItem[8]), (i - 9) % 5);
		}
		coolCnt = new int[130];

		lvUpImg = MMain.loadImages(RES.idSEf[0]);

		selBufCnt = 1;

		int len = MMain.ar_getUnit.length;
		getUnitData = new byte[len];
		System.arraycopy(MMain.ar_getUnit, 0, getUnitData, 0, len);

		// 설치 데이터에 지정된 유닛을 마지막 칸에 넣는다
		if (MMain.installData[4] != -1)
		{			
			MMain.ar_getUnit[getUnitData.length - 1] = getUnitData[getUnitData.length - 1] = MMain.installData[4];
		}

		// Slot 10 of getUnitData takes the roulette unit only when rouletteId is positive; this
		// needs getUnitData to have at least 11 entries.
		if (rouletteId > 0) {
			getUnitData[10] = rouletteId;
		}

		// Slot 0 always holds partner 0 and the other slots start empty at -1. crtDesTime[0] is
		// not cleared here.
		partnerId[0] = (byte) 0;
		for (i = 1; i < partnerId.length; i++) {
			partnerId[i] = -1;
			crtDesTime[i] = (byte) 0;
		}

		if (MMain.LANGUAGE_KO) {
			selUiImg = MMain.loadImages(RES.idUi_su);
		} else {
			selUiImg = MMain.loadImages(RES.idUi_suE);
		}

		setSprBuf();

		initStage();

		if (stageNum == -1) {
			if (stageNo == 0)
				initEnter();
			else {
				if (stageData[4] > 0) { // 해당 스테이지에서 얻어야 할 유닛이 있으면.
					if (gameMode == 0) {
						initEnter();
					} else {
						initSelectUnit();

					}
				} else {
					if (bossMap)
						initEnter();
					else if (gameMode == 2 || gameMode == 3)
						initEnter();
					else {
						initSelectUnit();
					}
				}
			}
			// The roulette unit is consumed once the -1 path has run, so a later init does not put
			// it into slot 10 again unless rouletteId is set anew.
			rouletteId = (byte) 0;
		} else if (stageNum == 0) {
			initSelectUnit();
		}

	}

	/**
	 * Each -1 marks an empty slot in a sprite buffer, and each counter starts at zero, so stale
	 * sprites from a previous stage are not reused.
	 */
	public void setSprBuf() {
		mslBufCnt = pBufCnt = eBufCnt = 0;

		sprMslBuf = new Sprite[20][];
		arMslBuf = new byte[20];
		int i = 0;
		for (i = 0; i < 20; i++) {
			arMslBuf[i] = -1; // 이 인덱스 온걸 스프라이트 로드한다
		}

		sprPBuf = new Sprite[10][];
		arPBuf = new byte[10];

		for (i = 0; i < 10; i++) {
			arPBuf[i] = -1; // 이 인덱스 온걸 스프라이트 로드한다
		}

		sprEBuf = new Sprite[20][];
		arEBuf = new byte[20];
		for (i = 0; i < 20; i++) {
			arEBuf[i] = -1; // 이 인덱스 온걸 스프라이트 로드한다
		}
	}

	protected void initStage() {

		sndPlayer.stop();
		this.maxMon = 0;

		this.totMsl = 0;
		aniCnt = 0;
		aniEffCnt = 0;
		monDieCnt = 0;
		bloodCnt = 0;
		totCombo = 0;
		comboCnt = 0;
		totHealer = totThief = totWizard = totWorker = 0;

		this.onRotate = false;
		this.comboStart = false;
		this.battleComplete = false;
		showKingHelp = false;
		vibCnt = 0;
		clearCnt = resultCnt = 0;
		this.curBattleX = 0;
		this.totChip = 0;
		objRefX = 0;
		this.shamanId = -1;
		this.controlUnitId = -1;

		totTotem = liveTotem = 0;
		totCrtItem = totUseItem = 0;
		curGrade = 0;

		angryCnt = 0;
		totSpcMon = 0;
		witchLive = false;

		lvUpType = -1;
		lvUpCnt = 0;
		totEnemy = 0;
		curHitPartner = null;
		curHitEnemy = null;
		int i;
		for (i = 0; i < coolCnt.length; i++) {
			coolCnt[i] = 0;
		}
		// Dungeon modes read map table 1 by dungeonStage and other modes read map table 0 by
		// warStage; both tables give the act, stage and background in bytes 0 to 2.
		vibType = -1;
		if (gameMode == 2 || gameMode == 3)
		{
			warStage = 100;
			stageData = MMain.getMapData(this.dungeonStage, (byte) 1);
		} else {
			stageData = MMain.getMapData(this.warStage, (byte) 0);
		}

		actNo = stageData[0];
		stageNo = stageData[1];
		bgNo = stageData[2];

		missionMap = false;
		if (stageData[7] != -1) {
			missionMap = true;
			initMission();
		}

		monCrtData = null;

		System.gc();

		// Each spawn step in monCrtData takes 4 bytes, so for example 40 bytes give CRT_MAXSTEP
		// 10. The value is cast to byte, so more than 127 steps would wrap.
		if (stageData[3] != -1) {
			monCrtData = MMain.ar_monCrtData[stageData[3]];
			CRT_MAXSTEP = (byte) (monCrtData.length / 4);
		}

		totAni = 300;
		totEffAni = 600;
		ani = new Ani[totAni];
		aniEff = new Ani[totEffAni];
		enemy = new Enemy[30];
		partner = new Partner[50];

		LoadBg();

		// The snow effects are built once and kept across stages, so their image follows the
		// background of the first stage loaded.
		if (effSnow == null) {

			CUR_SNOW = 10;
			snowing = true;
			effSnow = new Effect[50];
			byte idx;

			if (bgNo == 0) {
				idx = 37;
			} else if (bgNo == 5 || bgNo == 8) {
				idx = 39;
			} else {
				idx = 38;
			}
			snowImg = MMain.loadImages(RES.idEf[idx]);

			for (i = 0; i < 50; i++) {
				effSnow[i] = new Effect(snowImg[i % 3], idx, (byte) 0);
			}
			snowImg = null;

		}

		bossMap = false;
		if (gameMode == 2 || gameMode == 3) {
			// ar_bossMap rows hold pairs of stage number and boss monster index, so only even
			// positions are compared.
			for (i = 0; i < ar_bossMap[1].length / 2; i++) {
				if (ar_bossMap[1][i * 2] == this.dungeonStage) {
					bossMap = true;
					break;
				}
			}
		} else {
			for (i = 0; i < ar_bossMap[0].length / 2; i++) {
				if (ar_bossMap[0][i * 2] == this.warStage) {
					bossMap = true;
					break;
				}
			}
		}
		if (gameMode == 0 && stageData[4] > 0) {
			takeImg = new Bitmap[1];
			takeImg[0] = MMain.loadImage(RES.idMon_m[stageData[4]][0]);

			if(str_UnitTip != null) charGetUnitTip = str_UnitTip[(ar_monData[stageData[4]][15]) - 1].toCharArray();
			
			boundY = 0;

		} else if (gameMode == 2 || gameMode == 3) {
			if (bossMap) {
				// For acts 7 to 10, tdx points to three entries in itemGetPer, e.g. act 8 gives 3
				// to 5. The entries must rise so that one roll from 0 to 99 picks the first,
				// second or third item; the third entry is never checked.
				if (actNo < 11) {
					int tdx = (actNo - 7) * 3;
					i = MMain.getRandomInt(100);

					if (itemGetPer[tdx] > i) {
						dungeonItemIdx = tdx;
					} else if (itemGetPer[tdx + 1] > i) {
						dungeonItemIdx = tdx + 1;
					} else {
						dungeonItemIdx = tdx + 2;
					}

					if (imgDItem == null)
						imgDItem = MMain.loadImages(RES.idDungeonItem, itemImgIdx[actNo - 7]);
					strItemHelp = new String[2];
					strItemHelp[0] = strBossItemHelp[dungeonItemIdx * 2];
					strItemHelp[1] = strBossItemHelp[dungeonItemIdx * 2 + 1];
				}
			}
		}

		totMyFood = 350;
		totEnemyFood = 350;
		totCurFood = 350;

		// From act 7 on, buildStep is forced to 6 or 7 depending on totShip2, which also sets the
		// yield and partner limit read from ar_towerInfo.
		if (actNo > 6) {
			buildStep = totShip2 > 0 ? (byte) 7 : (byte) 6;
		}
		MY_YIELD = MON_YIELD = ar_towerInfo[(int) buildStep][1]; // 기본 수익
		MAX_CRTPARTNER = ar_towerInfo[(int) buildStep][3];

		COOLCNT_VAL = COOLCNT_VAL2 = (gameMode == 0 || gameMode == 1) ? 1 : 2;

		buildIdx = ar_buildIdx[stageData[5]];

		// Tower slots are counted first so that building can be sized exactly. The player tower is
		// the first building and the enemy tower the last, which assumes the layout starts and
		// ends with towers.
		totBuild = 0;
		for (i = 0; i < buildIdx.length; i++) {
			if (buildIdx[i] != -1)
				totBuild++;
		}

		building = new Building[totBuild];
		myTowerId = 0;
		enemyTowerId = totBuild - 1;
		totBuild = 0;
		buildGap = (MMain.scrW / 4);
		int tmpX = 0;

		for (i = 0; i < buildIdx.length; i++) {
			if (buildIdx[i] != -1) {
				byte building_kind;
				int tmp = buildIdx[i];

				if (tmp == (byte) 0)
				{
					building_kind = (byte) (tmp + buildStep);

					if (actNo >= 7) {
						if (totShip2 > 0) {
							building_kind = (byte) 17;
						} else {
							building_kind = (byte) 16;
						}

					}

				} else if (tmp == (byte) 1)
				{
					// Kind 1 grows with warStage in steps of 15, e.g. warStage 40 gives 40/15+6 =
					// 8, and is capped at 11 once warStage/15 is above 4.
					if (warStage / 15 > 4) {
						building_kind = 11;
					} else {
						building_kind = (byte) ((warStage / 15) + 6);
					}

				} else {
					building_kind = (byte) tmp;
				}

				byte[] building_data = ar_buildData[building_kind];
				towerImg = MMain.loadImage(RES.idBld_bld[building_data[3]]);
				byte ref = building_data[0];

				if (ref == 0) {

					if (building_data[1] == 1) {

						tmpX = buildGap * i + CONST.TOWER_X;
						myTowerX = tmpX;
					} else if (building_data[1] == 2) {
						// On boss and dungeon maps the camera limit is set to the enemy slot and
						// the tower is drawn half a screen further right; on other maps the tower
						// is placed TOWER_X to the left of its slot.
						if (bossMap || gameMode == 2 || gameMode == 3) {
							curObserbX = maxObserbX = buildGap * i;
							tmpX = curObserbX + (MMain.scrW / 2);
							enemyTowerX = tmpX;
						} else {
							maxObserbX = buildGap * i;
							tmpX = buildGap * i - CONST.TOWER_X;
							curObserbX = maxObserbX;
							enemyTowerX = tmpX;
						}
					}
				} else {
					tmpX = i * buildGap;
				}
				building[totBuild++] = new Building(this, towerImg, building_data, tmpX, chipImg,
						(byte) building_kind);
				towerImg = null;

				byte mslID;

				mslID = building_data[4];

				if (mslID >= 0) {
					sprite = getMslBufSprite((byte) 0, ar_mslData[mslID][1]);
					building[totBuild - 1].createMsl(sprite, ar_mslData[mslID], ar_mslMvY[mslID],
							getChip(ar_mslData[mslID][6]), mslID);
				}
			}

			// tmpX is reset for every building, so this increment has no effect on the next
			// building's x.
			tmpX++;
		}

		camX = MMain.scrW;
		
		scrDir = -1;



		if (gameMode == 2 || gameMode == 3) {
			for (i = 0; i < ar_bossMap[1].length / 2; i++) {

				if (ar_bossMap[1][i * 2] == this.dungeonStage) {
					createBoss(ar_bossMap[1][i * 2 + 1], i); // 숫자는 몬스터정보 인덱스
					break;
				}
			}
		} else {
			for (i = 0; i < ar_bossMap[0].length / 2; i++) {
				if (ar_bossMap[0][i * 2] == this.warStage) {
					createBoss(ar_bossMap[0][i * 2 + 1], i); // 숫자는 몬스터정보 인덱스
					break;
				}
			}
		}
		byte[] spcMData = null;
		if (stageData[6] != -1)
			spcMData = MMain.ar_spcMon[stageData[6]];

		if (spcMData != null) {
			int t = 0;
			int g = 0;

			// The first two bytes of spcMData are the gap divisor and the start offset, and the
			// rest are monster ids shifted by 50. For example, with towers 1000 apart and a
			// divisor of 10, g is 100 and monster i spawns at myTowerX + (offset+i)*100 plus a
			// random jitter. A divisor of 0 throws.
			t = spcMData.length - 2;
			g = (enemyTowerX - myTowerX) / spcMData[0];
			for (i = 0; i < t; i++) {
				byte md = (byte) (spcMData[i + 2] + 50);
				createEnemy(md, -1, myTowerX + (spcMData[1] * g) + (g * i) + (MMain.getRandomInt(5) * ADT(30)),
						(byte) -1);

			}

		}

		if (charHelp != null) {
			charHelp = null;
		}
		sprite = null;

		charUnitTip = null;

		System.gc();
		// Random tips skip the first 9 entries, so str_UnitTip must hold more than 9; tips are
		// shown only when warStage is below 50, which leaves out dungeon stages at 100.
		if(str_UnitTip != null)
		if (warStage < 50)
		{
			charUnitTip = str_UnitTip[MMain.getRandomInt(str_UnitTip.length - 9) + 9].toCharArray();
		}
		
		MMain.printMemory();
	}

	protected void initEnter() {

		gameState = 0;
		sndPlayer.stop();
		this.setTimer(0);
		enterCnt = 0;
		tutorialStep = tutorialCnt = 0;
		dlgEnd = false;

		if (stageData[4] > 0) { // 해당 스테이지에서 얻어야 할 유닛이 있으면.
			if (MMain.LANGUAGE_KO) {
				imgUnitName = MMain.loadImage(RES.idUnitName[stageData[4]]); // 얻어야 할 유닛명 뒤에 넣어주는 이미지
			} else {
				imgUnitName = MMain.loadImage(RES.idUnitNameE[stageData[4]]); // 얻어야 할 유닛명 뒤에 넣어주는 이미지
			}
			charSelHelp = str_unitDlg[30].toCharArray();
		}

	}




}
