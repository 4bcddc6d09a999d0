package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;

/**
 * Screen renderer for every game state: loading, unit selection, battle, results, clear and retry.
 * mPaint branches on gameState and then draws the shared overlays (popups, help, tutorial, rotate
 * effect) on top of whatever that state drew.
 */
public class GameCanvas extends MCanvas {

	/****************************************************************************
	 * 대사 및 이름 텍스트
	 ****************************************************************************/
	public static String[] strBossDlg; // 보스 등장 대사
	public static String[] strBossHelp; // 보스 등장시 설명
	public static String[] str_bossItem; // 던전 보상 아이템 이름
	public static String[] str_unitDlg;
	public static String[] str_unitName;

	/**
	 * Indexed by unit id. The value selects an entry of imgShadow, and -1 means the unit casts no
	 * shadow. The enemy shadow loop checks for -1 before indexing, but the partner loop does not.
	 */
	static final int[] ar_shadowId; // 유닛별 그림자 이미지 번호 (-1 이면 그림자 없음)
	/**
	 * One row per vibType (0 to 4), holding X,Y pairs in order. Frame vibCnt reads the pair at
	 * vibCnt*2 and vibCnt*2+1. When vibCnt runs past the row, the last offsets read stay in
	 * vibX/vibY.
	 */
	static final byte[][] ar_vib; // 진동 타입별 X, Y 흔들림 값
	static final String[] str_equipHelp;

	boolean CAN_EVOLVE; // 현재 진화 유닛을 가지고 있는지 . . .
	boolean CAN_UPGRADE; // 현재 골드량으로 업그레이드가 가능한지 . . .
	boolean HELP_ON;
	boolean INFO_EVOLVE; // 현재 선택한 유닛이 진화가 가능한지 . . .
	boolean ITEM_ON;
	int MAX_CRTPARTNER;
	boolean MENU_ON;
	int MISSION_REWARD;
	int MY_YIELD; // 성에서 일정시간에 골드 받는양
	boolean ON_BLIND; // 게임진행시 블라인드 효과 . . .
	boolean SKILL_ON;
	int TOT_MISSION;
	byte actNo; // 액트 넘버
	Ani[] ani;
	int aniCnt; // 유닛 이동시 사용되는 에니 카운트
	Ani[] aniEff;
	int aniEffCnt; // 스킬 등에 사용되는 이펙트 카운트
	Bitmap[] barImg; // Top and Bottom Bar
	byte bgNo; // 배경 그림 No
	boolean bossMap;
	int boundY;
	Bitmap[] bufImg; // 버프나 액티브 스킬 이미지
	Building[] building;
	int camX; // 맵 or 게임상의 카메라 위치 좌표
	char[] charGetUnitTip; // 유닛 획득시 팁
	char[] charHelp; // 인게임 도움말 멘트
	char[] charSelHelp; // 유닛 선택 화면의 설명 멘트
	char[] charUnitTip; // 유닛별 팁
	Blood[] chip;
	int clearCnt;
	int controlUnitId; // 조종 중인 유닛 아이디 (-1 이면 없음)
	int[] coolCnt; // 각 유닛별 뽑기 쿨타임
	boolean critical;
	int curBoxIdx;
	int curEquipLv;
	int curGrade; // 성적
	Enemy curHitEnemy; // 현재 클릭된 적
	Partner curHitPartner; // 현재 클릭된 아군
	int curItemIdx; // 선택된 아이템
	int curObserbX;
	int curScore;
	int curSelStat;
	int curSelUnit;
	int curStatVal1;
	int curStatVal2;
	int curStatVal3;
	int curUnitGroup;
	int curUpPrice;
	int curUpVal;
	Effect dieEff; // 보스 사망시 소멸 이펙트
	int dlgCnt;
	int dungeonItemIdx;
	Effect[] effSnow;
	Enemy[] enemy;
	byte engineState;
	int enterCnt; // 스테이지 입장 연출 카운트
	int evolveBox; // 진화 가능한 유닛의 박스번호
	Bitmap[] faceImg; // 얼굴 이미지
	boolean flag_bestScore; // 베스트 스코어 등록 기록 있는 지 . . .
	boolean flag_tutorial; // 튜토리얼 표시 여부
	int freeAppId;
	byte gameMode; // 게임 모드
	byte gameState;
	byte[] getUnitData;
	byte helpState; // 도움말 상태
	int helpStep;
	Bitmap imgBossName;
	Bitmap[] imgBossStr;
	Bitmap[] imgDItem; // 던전 보상 아이템 이미지
	Bitmap[] imgFreeApp;
	Bitmap[] imgShadow;
	Bitmap imgUnitName;
	Item[] item; // 아이템 개체
	Ani lookAni; // 상점에서 보는 애니 . .
	int lookUnitX;
	int lookUnitY;
	int lvUpCnt; // 레벨업 카운트
	Bitmap[] lvUpImg; // 레벨업시 나오는 그림
	int lvUpType; // 레벨업되는 유닛 그림 아이디 지정
	int[] missionData; // 미션 조건 및 달성 여부 정보
	boolean missionFail;
	Bitmap[] missionImg;
	boolean missionMap;
	int myTowerX;
	int nextCnt;
	int nextUpVal;
	boolean onRotate;
	Partner[] partner;
	int pdorY;
	int playTime;
	Bitmap[] potionNameImg; // 포션 이름 이미지
	int reCnt;
	boolean readyItemSet; // 아이템 고를 때 하이라이트
	int realUnitId;
	int rectY;
	int resultCnt;
	Bitmap[] resultImg;
	byte resultState;
	byte resultTimeState;
	int rouletteCnt;
	boolean rouletteFail;
	byte rouletteId;
	byte rouletteState; // 룰렛진행상황 -1) 종료, 0) 대기, 2) 결과 표시
	int runCnt;
	byte scrDir;
	int selBufCnt;
	byte selState; // 유닛 선택 화면 상태 (0: 유닛 목록, 1: 스킬 트리, 2: 강화)
	Bitmap[] selUiImg;
	Bitmap[] siconImg; // 스텟(타입)별로 나타내는 이미지
	byte skillFocus; // skill table안에서 포커스되고 있는 유닛
	byte skillTreeState;
	Bitmap slotImg;
	byte[] stageData;
	byte stageNo; // 스테이지 넘버
	int startCnt;
	String[] strItemHelp; // 던전 보상으로 얻는 아이템에 대한 설명
	String[] strMissionHelp;
	String strTip; // 게임 팁
	Bitmap[] takeImg;
	int totBuild; // 건물 수
	int totCrtSummoner; // 현재까지 소환한 소환사 수
	int totCurFood; // 화면에 표시되는 식량
	int totEnemy; // 적의 총 수
	int totHelp; // 도움말 총 수
	int totLiveUnit; // 현재 살아 있는 유닛의 총 수
	int totMsl; // 총 미사일 수
	int totMyFood; // 내 총식량
	int totPartner; // 아군의 총 수
	int totResultMoney; // 게임 결과안에 누적된 금액
	int totTotem; // 토템의 총 수
	Bitmap[] uiImg;
	byte upgradeId; // 업그레이드 경로중 어떤 걸 선택했는지.....
	int vibCnt; // 진동만을 위한 카운트
	byte vibType; // 진동 타입 (0 ~ 4), 3 은 지형 그림까지 흔든다
	int yieldCnt;
	Bitmap[] bgImg = null;
	int[] itemTot = new int[10]; // 현재 보유하고 있는 아이템 수량
	int[] statCnt = new int[3];
	byte[][] ar_rouletteSlot = { new byte[5], new byte[5], new byte[5] };
	int vibX = 0; // 진동만을 위한 좌표 X
	int vibY = 0; // 진동만을 위한 좌표 Y
	boolean logPaint = false;
	final byte[] partnerId = new byte[6]; // 출전 유닛 종류
	/**
	 * Per-slot counter shown next to each battle slot (drawn at the slot's lower right). It is
	 * indexed by slot like partnerId but holds a count, not a unit id.
	 */
	final byte[] livePartner = {-1,-1,-1,-1,-1,-1}; // partnerId[]와는 다른 의미. 주의
	/**
	 * Percent taken off a slot's cooldown. With base 12 and 25%, des = 12*25/100 = 3 and maxCnt =
	 * (12-3)*10 = 90 frames.
	 */
	int[] crtDesTime = new int[6]; // 유닛 뽑기 쿨타임 감소율 (%)
	// 게임시 터치로 놓은 아이템 정보
	final byte[] setItemIdx = {-1,-1,-1,-1,-1,-1};
	/**
	 * Set by touch and cleared right after one frame is drawn, so the pressed slot flashes for
	 * exactly one paint.
	 */
	boolean[] crtTouchFlag; // 유닛 터치후 효과에 사용하는 변수 . .
	float ux;

	@Override
	protected void mPaint(Canvas g) {
		if (logPaint){
			MMain.LOG("START PAITNING.............. state : " + gameState);
		}

		// Skip the whole frame until something has been painted into the state; drawing earlier
		// would touch images and arrays that may still be null.
		if (notPainted)	{
			if (logPaint)	MMain.LOG("NOT PAINTED..............");
			return;
		}

		// 게임 클리어시 원 모양으로 화면을 좁혀 간다
		if(gameState == 6){
			// Iris-out: the clip circle radius is (50-clearCnt)*7, so it shrinks by 7 px per frame
			// from 350 at clearCnt 0 down to 0 at 50. From 50 to 59 the radius is negative.
			if(clearCnt < 60){
				// Each frame below 60 saves without restoring. The single restore at clearCnt >=
				// 60 only pops one level, so the save stack holds an extra entry per iris frame.
				g.save();
				mPath.reset();
				mPath.addCircle(MMain.scrW / 2, MMain.scrH / 2, (50-clearCnt)*7, Path.Direction.CW);
				// REPLACE discards any earlier clip, so everything drawn later this frame is
				// confined to the circle.
				g.clipPath(mPath, Region.Op.REPLACE);
			}
			else{
				// Drops the iris clip once the count passes 60 so the clear screen is drawn
				// unclipped.
				g.restore();
			}
		}
		if(vibType >= 0 && vibType <= 4){
			// The bounds check guards the pair read. The catch also absorbs a null row in ar_vib
			// so a bad shake table never stops the frame.
			try{
				if(vibCnt * 2 + 1 < ar_vib[vibType].length){
					vibX = ar_vib[vibType][vibCnt * 2];
					vibY = ar_vib[vibType][vibCnt * 2 + 1];
				}
			}
			catch(Exception e){}
		}
		// Semi-transparent black wash over the previous frame before layers are drawn. The same
		// ARGB constant is used for every dimmed backdrop in this file.
		MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
		if (logPaint)	MMain.LOG("PAINTING..............0");
		// Only shake type 3 moves the terrain strip; the other types shift just the far
		// background.
		int vibX2 = vibType == 3 ? vibX : 0;
		int vibY2 = vibType == 3 ? vibY : 0;
		if(bgImg != null){
			// 배경 그림 이동
			int sw0 = 0;
			int sw2 = 0;
			if(bgImg[0] != null) sw0 = bgImg[0].getScaledWidth(g);
			if(bgImg[1] != null) sw2 = bgImg[1].getScaledWidth(g);
			// The far background scrolls at one tenth of camera speed for parallax. A second copy
			// placed one scaled width to the right covers the gap when it scrolls.
			MDraw.drawImage(g, vibX-camX/10, vibY+adtY, bgImg[0], 1, 1);
			MDraw.drawImage(g, vibX-camX/10+sw0, vibY+adtY, bgImg[0], 1, 1);
			// 지형 그림
			for(int i=0; i<5; i++) MDraw.drawImage(g, (i+1)*sw2-camX-vibX2-100, adtY+ADT_H-ADT(120)-vibY2, bgImg[1], 1, 2);
			if(gameState != 0 && uiImg != null) MDraw.drawImage(g, midX, MMain.scrH, uiImg[16], 0, 2);
		}
		// Buildings are drawn in index order, then their debris chips, then the blood of their
		// missiles. Later items overlap earlier ones.
		for(int i=0; i<totBuild; i++){
			if(building != null && building[i] != null && building[i].live) building[i].draw(g);

			for(int j=0; j<4; j++){
				// The null checks are per element because building slots up to totBuild may be
				// empty.
				if(building[i] == null) continue;
				if(building[i].chip[j] == null) continue;
				if(!building[i].chip[j].live) continue;
				building[i].chip[j].draw(g);
			}

			// 건물 미사일의 피 효과
			if (building == null) continue;
			if (building[i] == null)	continue;
			// Each building is read as owning two missiles, each with four blood particles.
			for (int k = 0; k < 2; k++) {
				if (building[i].msl != null) {
					Missile msl = building[i].msl[k];
					if (msl.blood != null) {
						for (int j = 0; j < 4; j++) {
							if	(msl.blood[j].live)	msl.blood[j].draw(g);
						}
					}
				}
			}
		}
		if (logPaint)	MMain.LOG("PAINTING..............1");

		if (logPaint)	MMain.LOG("PAINTING..............2");
		// State 0 is the stage-entry intro. Only enemies are drawn here; the letterbox and title
		// come in the transition block near the end.
		if(gameState == 0){
			for(int i=0; i<totEnemy; i++){
				if(enemy == null) continue;
				if(enemy[i] == null) continue;
				if(!enemy[i].live)	continue;
				enemy[i].ani.draw(g);
			}
		}
		/****************************************************************************
		 * 캐릭터 선택 화면
		 ****************************************************************************/
		else if(gameState == 1){
			// These ADT calls discard their result and have no effect on drawing.
			ADT(320);
			ADT(95);
			int bw = ADT(120);
			int bg;
			g.save();
			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
			g.restore();

			// BOX 관련 이미지 출력
			if(selUiImg != null) MDraw.drawImage(g, midX, adtY+ADT_H, selUiImg[3], 0, 2);

			// selState 2 is the equipment upgrade screen for curUnitGroup's three stats.
			if(selState == 2){
				if(selUiImg != null){
					// Box
					MDraw.drawImage(g, midX, adtY-20, selUiImg[3], 0, 1);

					MDraw.drawImage(g, adtX+ADT(10), ADT_H-ADT(10), globalImg[63], 1, 2);

					MDraw.drawRoundRect(g, adtX+ADT(30), adtY+ADT(22), 150, 36, -1358954496);
					MDraw.drawImage(g, adtX+ADT(45), adtY+ADT(30), globalImg[54], 0, 1);
					MDraw.drawInt(g, adtX+ADT(55), adtY+ADT(30), GAME_MONEY <= 0 ? 0 : GAME_MONEY, 1, (byte)1, -1);
					MDraw.drawImage(g, adtX+ADT(45), midY+ADT(32), selUiImg[1], 1, 2);
					MDraw.drawImage(g, midX-20, midY+ADT(32), selUiImg[21], 1, 2);
					MDraw.drawImage(g, adtX+ADT(45), midY+ADT(85), selUiImg[22], 1, 0);

					for(int i=0; i<3; i++){
						MDraw.drawRoundRect(g, midX-180+i*150, adtY+10, 120, 60, 0xff000000);
						// flag_touch entries act as short press animations. A non-zero value
						// counts up each frame and resets to 0 after 3, growing the icon 0.1 per
						// step.
						if(flag_touch[i] > 0){
							flag_touch[i]++;
							if(flag_touch[i] > 3) flag_touch[i] = 0;
							MDraw.drawScaleImage(g, midX-150+i*150, adtY+40, siconImg[i], 0.8f+0.1f*flag_touch[i]);
							MDraw.drawImage(g, midX-110+i*150, adtY+40, globalImg[46], 0, 0);
							// equipLvData stores three levels per unit group, so group g's stat i
							// sits at g*3+i.
							MDraw.drawInt(g, midX-100+i*150, adtY+30, MMain.equipLvData[curUnitGroup * 3 + i], 1, (byte)1, -1);
						}
						else {
							MDraw.drawScaleImage(g, midX-150+i*150, adtY+40, siconImg[i], 0.8f);
							MDraw.drawImage(g, midX-110+i*150, adtY+40, globalImg[46], 0, 0);
							MDraw.drawInt(g, midX-100+i*150, adtY+30, MMain.equipLvData[curUnitGroup * 3 + i], 1, (byte)1, -1);
						}
					}
					for(int i=0; i<3; i++){
						// The selected stat gets the highlighted frame (28), the others the plain
						// one (27). The labels are drawn on top afterwards.
						if(i == curSelStat) MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*i, selUiImg[28], 0, 0);
						else MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*i, selUiImg[27], 0, 0);
					}

					MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*0, selUiImg[26], 0, 0);
					MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*1, selUiImg[19], 0, 0);
					MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*2, selUiImg[20], 0, 0);

					// curSelUnit is 1-based: 0 means nothing is selected, and str_unitName is read
					// at curSelUnit-1.
					if(curSelUnit > 0){
						g.save();
						MDraw.setClip(g, adtX+ADT(80), midY-ADT(110), 150, 130);
						// Cycles the three sprite frames, advancing one frame every 2 ticks of
						// runCnt.
						MDraw.drawSprite(g, adtX+ADT(150), midY+ADT(20), lookAni.spr[(runCnt/2)%3]);
						g.restore();

						MDraw.setClip(g, adtX, adtY, ADT_W, ADT_H);
						MDraw.setFontSize(25);
						MDraw.drawImage(g, adtX+ADT(140), adtY+ADT(120), imgUnitName, 0, 2);

						MDraw.drawImage(g, midX-ADT(150), adtY+ADT(97), globalImg[42], 1, 1);
						MDraw.drawInt(g, midX-ADT(110), adtY+ADT(97), MMain.unitLv[curUnitGroup]+1, 0, (byte)1, -1);

						// 유닛 상태 표시
						for(int i=0; i<statCnt.length; i++){
							// tp picks the ar_monData column for each bar (0, 3, 5), and sv is
							// that bar's full-scale value. Groups 3 and 9 use larger caps so their
							// bars do not saturate.
							byte tp = 0;
							int sv = 0;
							if(i == 0){
								tp = 0;
								if(curUnitGroup== 3)	sv = 56;
								else if(curUnitGroup== 9)	sv = 80;
								else	sv = 35;
								MDraw.drawInt(g, midX-ADT(100), midY-ADT(100)+ADT(40)*i, curStatVal1, 2, (byte)1, -1);
							}
							else if(i == 1){
								tp = 3;
								if(curUnitGroup== 9 || curUnitGroup== 3)	sv = 60;
								else	sv = 30;
								MDraw.drawInt(g, midX-ADT(100), midY-ADT(100)+ADT(40)*i, curStatVal2, 2, (byte)1, -1);
							}
							else if(i == 2){
								tp = 5;
								sv = 20;
								MDraw.drawInt(g, midX-ADT(100), midY-ADT(100)+ADT(40)*i, curStatVal3, 2, (byte)1, -1);
							}
							// Each bar grows by one per frame toward the unit's real stat, clamped
							// to sv. This animates the fill.
							if(statCnt[i] < ar_monData[curSelUnit][tp]) statCnt[i]++;
							if(statCnt[i] > sv) statCnt[i] = sv;
							// Bar length is statCnt as a share of sv over 100 scaled px. For
							// example 35 of 35 gives the full bar.
							int len = MMain.getPercent(ADT(100), statCnt[i], sv);
							MDraw.drawStat(g, midX-ADT(150), midY-ADT(80)+ADT(40)*i, selUiImg[7], selUiImg[8+i], len);
							MDraw.drawImage(g, midX-ADT(150), midY-ADT(100)+ADT(40)*i, selUiImg[12+i], 1, 1);
						}

						// UPGRADE VIEW
						MDraw.drawRoundRect(g, midX+10, midY-130, 170, 100, -1358954496);
						MDraw.drawImage(g, midX+ADT(30), midY-ADT(115), selUiImg[12+curSelStat], 1, 0);

						MDraw.drawImage(g, midX+ADT(90), midY-ADT(116), globalImg[58], 1, 0);
						MDraw.drawInt(g, midX+ADT(110), midY-ADT(120), curUpVal, 2, (byte)1, -1);

						MDraw.drawImage(g, midX+ADT(30), midY-ADT(85), globalImg[59], 1, 0);
						MDraw.drawImage(g, midX+ADT(90), midY-ADT(85), globalImg[58], 1, 0);
						MDraw.drawInt(g, midX+ADT(110), midY-ADT(95), nextUpVal, 0, (byte)1, -1);

						MDraw.setFontSize(22);
						if(MMain.LANGUAGE_KO)
							MDraw.drawString(g, midX+ADT(40), midY-ADT(45), "확률 : " + Integer.toString(showUpPer) + "%", -10758874, 0);
						else
							MDraw.drawString(g, midX+ADT(40), midY-ADT(45), "success : " + Integer.toString(showUpPer) + "%", -10758874, 0);
						MDraw.drawRoundRect(g, midX+20, midY-30, 160, 40, -1358954496);
						MDraw.drawImage(g, midX+ADT(50), midY-ADT(5), globalImg[54], 0, 0);
						MDraw.drawInt(g, midX+ADT(70), midY-ADT(16), curUpPrice, 1, (byte)1, -1);

						MDraw.drawImage(g, adtX+ADT_W-ADT(10), midY+ADT(90), globalImg[51], 2, 0);
						MDraw.setFontSize(22);
						String str, help, help2;
						if(MMain.LANGUAGE_KO){
							// The Korean names use rows 0 to 9 of str_equipName and the English
							// names rows 10 and up, so group g's English row is g+10.
							str = str_equipName[curUnitGroup][curSelStat];
							help = str_unitName[curSelUnit-1] + "의 " + str + "(을)를 " + Integer.toString(curEquipLv+1) +
								str_equipHelp[1];
							// Group 6's second stat gets a fixed Korean label in place of the
							// generic str_equipHelp entry.
							if(curUnitGroup==6){
								if(curSelStat==1){
									help2 = "치유능력" + str_equipHelp[5];
								}
								else{
									help2 = str_equipHelp[curSelStat+2] + str_equipHelp[5];
								}
							}
							else help2 = str_equipHelp[curSelStat+2] + str_equipHelp[5];
						}
						else{
							str = str_equipName[curUnitGroup+10][curSelStat];
							help = "Upgrade " + str_unitName[curSelUnit-1] + "'s " + str + " to level " + Integer.toString(curEquipLv+1);
							// The English help text starts at index 6 of str_equipHelp, one entry
							// per stat.
							help2 = "Increase " + str_equipHelp[curSelStat+6];
						}
						MDraw.drawString(g, adtX+ADT(70), midY+ADT(75), help, -1, 0);
						MDraw.drawString(g, adtX+ADT(70), midY+ADT(115), help2, -1, 0);
					}

					MDraw.drawRoundRect(g, midX-MCanvas.ADT(270), adtY+ADT_H-ADT(75), 490, 60, -1358954496);
					MDraw.setFontSize(20);
					MDraw.drawChar(g, charUnitTip, charUnitTip.length, midX-MCanvas.ADT(250), adtY+ADT_H-ADT(40), MCanvas.ADT(430), 25, -6304514);
				}
			}
			else if(selState == 0){
				if(selUiImg != null){

					MDraw.drawImage(g, midX, adtY+60+pdorY, selUiImg[3], 0, 2);
					MDraw.drawImage(g, lookUnitX-bw/2+20, lookUnitY-bw-ADT(40)+pdorY, selUiImg[1], 1, 1);
					// Acts above 6 are a separate group, numbered actNo-6. Lower acts show actNo+1
					// plus a stage number.
					if(actNo > 6){
						MDraw.drawRoundRect(g, adtX+110, adtY+10, 230, 40, -1358954496);
						MDraw.drawImage(g, adtX+120, adtY+20+pdorY, uiImg[19], 1, 1);
						MDraw.drawInt(g, adtX+250, adtY+22+pdorY, actNo-6, 1, (byte)1, -1);
						MDraw.drawImage(g, adtX+280, adtY+35+pdorY, uiImg[18], 1, 0);
						MDraw.drawInt(g, adtX+305, adtY+22+pdorY, stageNo+1, 1, (byte)1, -1);
					}
					else{
						MDraw.drawRoundRect(g, adtX+110, adtY+10, 200, 40, -1358954496);
						MDraw.drawImage(g, adtX+120, adtY+20+pdorY, uiImg[17], 1, 1);
						MDraw.drawInt(g, adtX+210, adtY+22+pdorY, actNo+1, 1, (byte)1, -1);
						MDraw.drawImage(g, adtX+230, adtY+35+pdorY, uiImg[18], 1, 0);
						MDraw.drawInt(g, adtX+255, adtY+22+pdorY, stageNo+1, 1, (byte)1, -1);
					}

					MDraw.drawImage(g, adtX+5, adtY+5+pdorY, globalImg[63], 1, 1);
					MDraw.drawImage(g, adtX+ADT_W-ADT(5), adtY+5+pdorY, selUiImg[33], 2, 1);
					// flag_touch 3 to 5 animate the three top buttons. Here they only count up;
					// the code that resets them is outside this method.
					for(int i = 0; i < 3; i ++) {
						if(flag_touch[3 + i]>0){
							flag_touch[3 + i]++;
						}
					}

					int btnX = midX + 60;
					int btnY = adtY + 30;
					int btnGap = 110;
					float sclf;
					// Pulse scale between 1.0 and 1.05 with a 20-tick period. For example runCnt
					// 13 gives 1.05-0.015 = 1.035. Here the value is computed but not used.
					if(runCnt / 10 % 2 == 0) sclf = 1.0f + 0.005f * (runCnt % 10);
					else sclf = 1.05f - 0.005f * (runCnt % 10);
					// engineState 0 shows the upgrade, info and evolve buttons. Any other state
					// shows the alternate set 30 to 32.
					if(engineState == 0) {
						if(CAN_UPGRADE) {
							if(flag_touch[3]>0){
								MDraw.drawScale(g, btnX, btnY + pdorY, selUiImg[16], (byte) 3, flag_touch[3]);
							}
							else {
								// Blinks between normal and desaturated every 5 ticks to draw
								// attention to an available upgrade.
								if(runCnt % 10 < 5) MDraw.drawImage(g, btnX, btnY + pdorY, selUiImg[16], 0, 0);
								else MDraw.drawSatuImage(g, btnX, btnY + pdorY, selUiImg[16], 0, 0);
							}
						}
						else {
							MDraw.drawSatuImage(g, btnX, btnY + pdorY, selUiImg[16], 0, 0);
						}
						if(flag_touch[4]>0){
							// The -3 and -6 offsets stagger the scale animations of the 2nd and
							// 3rd buttons against the 1st.
							MDraw.drawScale(g, btnX + btnGap, btnY + pdorY, selUiImg[17], (byte) 3, flag_touch[4] - 3);
						}
						else {
							MDraw.drawImage(g, btnX + btnGap, btnY + pdorY, selUiImg[17], 0, 0);
						}
						if(upgradeId != -1){
							// Evolve only blinks when the selected box is the box that can evolve.
							if(CAN_EVOLVE && curBoxIdx == evolveBox){
								if(runCnt % 10 < 5) MDraw.drawImage(g, btnX + 220, btnY + pdorY, selUiImg[18], 0, 0);
								else MDraw.drawSatuImage(g, btnX + 220, btnY + pdorY, selUiImg[18], 0, 0);
							}
							else {
								MDraw.drawSatuImage(g, btnX + 220, btnY + pdorY, selUiImg[18], 0, 0);
							}
						}
						else {
							MDraw.drawSatuImage(g, btnX + 220, btnY + pdorY, selUiImg[18], 0, 0);
						}
					}
					else {
						if(flag_touch[3]>0){
							MDraw.drawScale(g, btnX, btnY + pdorY, selUiImg[30], (byte) 3, flag_touch[3]);
						}
						else {
							MDraw.drawImage(g, btnX, btnY + pdorY, selUiImg[30], 0, 0);
						}
						if(flag_touch[4]>0){
							MDraw.drawScale(g, btnX + btnGap, btnY + pdorY, selUiImg[31], (byte) 3, flag_touch[4] - 3);
						}
						else {
							MDraw.drawImage(g, btnX + btnGap, btnY + pdorY, selUiImg[31], 0, 0);
						}
						if(flag_touch[5]>0){
							MDraw.drawScale(g, btnX + 220, btnY + pdorY, selUiImg[32], (byte) 3, flag_touch[5] - 6);
						}
						else {
							MDraw.drawImage(g, btnX + 220, btnY + pdorY, selUiImg[32], 0, 0);
						}
					}

				}
				drawUnitInfo(g);

				if(selUiImg != null){
					MDraw.drawImage(g, lookUnitX-bw/2+20, midY+20+pdorY, selUiImg[2], 1, 1);

					if(curSelUnit > 0 && curSelUnit < 30 && realUnitId != -1){
						if(INFO_EVOLVE){
							MDraw.drawSatuImage(g, adtX+50, midY+80+pdorY, selUiImg[24], 1, 2);
							MDraw.drawImage(g, adtX+50, midY+80+pdorY, selUiImg[25], 1, 1);
						}
						else{
							MDraw.drawImage(g, adtX+50, midY+80+pdorY, selUiImg[24], 1, 2);
							MDraw.drawSatuImage(g, adtX+50, midY+80+pdorY, selUiImg[25], 1, 1);
						}
					}
				}

				ADT(165);
				int uy = ADT(320);
				int ux;

				// Units 1 to 29 are regular units. The roulette unit is excluded from the tip and
				// evolution display.
				if(curSelUnit > 0 && curSelUnit < 30 && curSelUnit != rouletteId){
					if(CAN_EVOLVE && curBoxIdx == evolveBox){
						// ar_unitTree holds two entries per unit (index (id-1)*2 and +1). A second
						// entry of -1 marks a unit with no further evolution.
						if(MMain.ar_unitTree[(curSelUnit-1)*2+1] != -1){
							MDraw.setFontSize(20);
							if(MMain.LANGUAGE_KO)
							MDraw.drawString(g, 140, midY+pdorY+80, "난 더 강해지고 싶다고 !!!", -1631739, 0);
							else
							MDraw.drawString(g, 140, midY+pdorY+80, "I want to be Hero !!", -1631739, 0);
						}
						else{
							// dlgCnt grows each frame and is passed as the character count, so the
							// tip text types out gradually.
							dlgCnt++;
							MDraw.setFontSize(20);
							if(curSelUnit < 30){
								MDraw.drawChar(g, charSelHelp, dlgCnt, 140, adtY+uy+pdorY-ADT(10), ADT(180), ADT(25), -1908512);
							}
						}
					}
					else{
						if(realUnitId == -1){
							if(charSelHelp != null){
								MDraw.setFontSize(18);
								MDraw.drawChar(g, charSelHelp, 200, 70, adtY+uy+pdorY-ADT(20), ADT(250), ADT(22), -1908512);
							}
						}
						else {

							if(!INFO_EVOLVE){
								if(charSelHelp != null){
									dlgCnt++;
									MDraw.setFontSize(20);
									MDraw.drawChar(g, charSelHelp, dlgCnt, 140, adtY+uy+pdorY-ADT(10), ADT(180), ADT(25), -1908512);
								}
							}
							else{
								// 진화 단계별 얼굴을 나열
								int mcIdx, chkIdx, chkTot;
								// Evolution lines are groups of three ids. From id 22 on, the
								// grouping shifts by one because 22 and 23 form a two-step line,
								// so the base id is computed from curSelUnit and not curSelUnit-1.
								if(curSelUnit<22) mcIdx = (curSelUnit - 1)/3;
								else mcIdx = curSelUnit /3;
								if(curSelUnit<22) chkIdx = (curSelUnit - 1)%3;
								else chkIdx = curSelUnit %3;

								// Lines containing 22 or 23 have only two stages, so one fewer
								// face is shown.
								if(curSelUnit==22 || curSelUnit==23)	chkTot=2;
								else chkTot = 3;

								for(int i=0; i<chkTot; i++){
									int m;
									if(i < chkTot-1){
										// Stage index m undoes the same shift: ids at or beyond 22
										// in the list sit one lower.
										if(mcIdx*3+i<22)	m=mcIdx*3+i;
										else	m=mcIdx*3+i-1;
										if(MMain.ar_unitTree[(m)*2+1] != -1){
											MDraw.drawImage(g, lookUnitX+ADT(135)+ADT(85)*i, adtY+uy+pdorY-ADT(33), globalImg[42], 2, 1);
											MDraw.drawInt(g, lookUnitX+ADT(140)+ADT(85)*i, adtY+uy+pdorY-ADT(30), MMain.ar_unitTree[(m)*2+1]+1, 2, (byte)1, -1);
										}
										MDraw.drawImage(g, lookUnitX+ADT(125)+ADT(85)*i, adtY+uy+pdorY+ADT(10), globalImg[59], 0, 0);
									}
									if(selUiImg != null) MDraw.drawImage(g, lookUnitX+ADT(85)+ADT(85)*i, adtY+uy+pdorY+ADT(10), selUiImg[4], 0, 0);
									g.save();
									MDraw.setClip(g, lookUnitX+ADT(85)+ADT(85)*i-ADT(21), adtY+uy+pdorY-ADT(14), ADT(42), ADT(42));
									if(faceImg != null && realUnitId != -1){
										if(mcIdx*3+i<22)	m=mcIdx*3+i;
										else	m=mcIdx*3+i-1;
										// Stages up to the current one are drawn in full color;
										// later stages are desaturated.
										if(i <= chkIdx) MDraw.drawImage(g, lookUnitX+ADT(85)+ADT(85)*i, adtY+uy+pdorY+2, faceImg[m+1], 0, 0);
										else MDraw.drawSatuImage(g, lookUnitX+ADT(85)+ADT(85)*i, adtY+uy+pdorY+2, faceImg[m+1], 0, 0);
									}
									g.restore();
								}
							}
						}
					}
					MDraw.setClip(g, adtX, adtY, ADT_W, ADT_H);

				}

				else if(30 <= curSelUnit && curSelUnit <= 35) {
					MDraw.setFontSize(18);
					MDraw.drawChar(g, charSelHelp, 200, 70, adtY+uy+pdorY-ADT(20), ADT(250), ADT(22), -1908512);

					ux = ADT(260);
					uy = ADT(140);
					for(int i=0; i<statCnt.length; i++){
						byte tp = 0;
						int sv = 0;
						if(i == 0){
							tp = 0;
							if(curUnitGroup== 3)	sv = 56;
							else if(curUnitGroup== 9)	sv = 80;
							else	sv = 35;
						}
						else if(i == 1){
							tp = 3;
							if(curUnitGroup== 9 || curUnitGroup== 3)	sv = 60;
							else	sv = 30;
						}
						else if(i == 2){
							tp = 5;
							sv = 20;
						}
						if(statCnt[i] < ar_monData[curSelUnit][tp]) statCnt[i]++;
						if(statCnt[i] > sv) statCnt[i] = sv;
						int len = MMain.getPercent(ADT(90), statCnt[i], sv);
						if(selUiImg != null) MDraw.drawStat(g, adtX+ux, adtY+uy+7+pdorY+uy/5*i, selUiImg[7], selUiImg[8+i], len);
						if(selUiImg != null) MDraw.drawImage(g, adtX+ux-ADT(50), adtY+uy+pdorY+uy/5*i, selUiImg[12+i], 1, 1);
					}
				}

				// 유닛 뽑기 박스
				bw = 84;
				int bh = 97;
				// Box gap is 8 px at DPI 1 and 5 px otherwise; the row start moves with it.
				if(MMain.DPI == 1) bg = 8;
				else bg = 5;
				ux = midX+10;
				if(MMain.DPI == 1) uy = midY-194-bg+30;
				else uy = midY-194-bg+20;
				// Boxes are laid out in a 4-wide grid: box i sits at column i%4, row i/4.
				int bxW = 4; // 한 줄에 놓이는 박스 수
				int len = MMain.ar_getUnit.length;
				for(int i=0; i<len; i++){
					int cost = -1;
					byte id = getUnitData[i];
					// Summon cost rises 25 per point in ar_monData column 8 from a base of 75. For
					// example a value of 3 gives 150. The battle slots use the same formula.
					if(id != -1) cost = ar_monData[id][8] * 25 + 75;
					int tx = ux+42+(bw+bg)*(i%bxW);
					int ty = (bh+bg)*(i/bxW)+uy+pdorY;
					if(uiImg != null){
						if(i == curBoxIdx) MDraw.drawImage(g, tx, ty-15, uiImg[7], 0, 1);
						else if(i != 10 && i != 11) MDraw.drawImage(g, tx, ty, uiImg[6], 0, 1);
						else MDraw.drawImage(g, tx, ty, uiImg[20], 0, 1);
						if(MMain.ar_getUnit[i] != -1){
							if(i == 11){
								MDraw.drawImage(g, tx-5, (bh+bg)*2+uy+pdorY+ADT(17), globalImg[66], 2, 0);
								// robotData is indexed from unit 30, so installData[4]-30 maps the
								// installed id to that table.
								MDraw.drawInt(g, tx, (bh+bg)*2+uy+pdorY+ADT(7), MMain.robotData[MMain.installData[4]-30], 0, (byte)1, -1);
							}
							else{
								MDraw.drawInt(g, tx, ty+10, cost, 3, (byte)0, -1);
							}
						}
					}

					// 룰렛 박스
					if(i == 10){
						// rouletteId 0 shows the roulette icon, and > 0 shows the won unit. It is
						// desaturated while the box holds no unit (id -1).
						if(rouletteId == 0){
							if(selUiImg != null) MDraw.drawImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+ADT(35), selUiImg[37], 0, 1);
						}
						else if(rouletteId > 0){
							if(id == -1) MDraw.drawSatuImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+32, faceImg[rouletteId], 0, 1);
							else MDraw.drawImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+32, faceImg[rouletteId], 0, 1);
						}
					}
					else if(faceImg != null){
						// ar_getUnit -1 means a locked box, drawn as a black silhouette of its
						// base unit. getUnitData -1 means an unlocked but empty box.
						if(MMain.ar_getUnit[i] == -1){
							MDraw.drawColorImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+ADT(32), faceImg[ar_baseUnit[i]], 0xff000000, 0, 1);
						}
						else if(getUnitData[i] == -1){
							MDraw.drawSatuImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+ADT(32), faceImg[MMain.ar_getUnit[i]], 0, 1);
						}
						else {
							MDraw.drawImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+ADT(32), faceImg[getUnitData[i]], 0, 1);
							if(CAN_EVOLVE && evolveBox == i && runCnt % 10 < 5) MDraw.drawImage(g, tx, ty + 50, selUiImg[29], 0, 1);
						}
					}
				}

				// 출전 유닛 슬롯
				bw = ADT(84);
				bg = ADT(2);
				// Centers five slots: two full slots plus half a slot left of midX.
				ux = midX-((bw+bg)*2+bw/2);
				int ay = adtY+ADT(30);

				if(selUiImg != null) MDraw.drawImage(g, midX, adtY+ADT_H+pdorY, selUiImg[3], 0, 2);
				// Slot 0 is skipped; the selection screen lists deploy slots 1 to 5.
				for(int i=1; i<6; i++){
					if(partnerId[i] > 0){
						if(selUiImg != null) MDraw.drawImage(g, bw/2+ux+(bw+bg)*(i-1), adtY+ADT_H-ADT(10)+pdorY, selUiImg[5], 0, 2);
						if(faceImg != null){
							// Pressed faces scale up for 5 frames, then return to the clipped
							// still image.
							if(flag_touch[i]>0){
								MDraw.drawScale(g, bw/2+ux+(bw+bg)*(i-1), adtY+ADT_H+pdorY-ADT(50), faceImg[partnerId[i]], (byte)1, flag_touch[i]);
								flag_touch[i]++;
								if(flag_touch[i]>5)	flag_touch[i] = 0;
							}
							else {
								g.save();
								MDraw.setClip(g, (bw+bg)*(i-1)+ux+ADT(6), adtY+ADT_H-bw-ADT(6)+pdorY, bw-ADT(8), bw-ADT(8));
								MDraw.drawImage(g, bw/2+ux+(bw+bg)*(i-1), adtY+ADT_H+pdorY-ADT(20), faceImg[partnerId[i]], 0, 2);
								g.restore();
							}
						}
					}
					else if(selUiImg != null) {
						if(i == 5) MDraw.drawImage(g, bw/2+ux+(bw+bg)*(i-1), adtY+ADT_H-ADT(10)+pdorY, selUiImg[23], 0, 2);
						else MDraw.drawImage(g, bw/2+ux+(bw+bg)*(i-1), adtY+ADT_H-ADT(10)+pdorY, selUiImg[6], 0, 2);
					}
					MDraw.drawInt(g, ux+10+(bw+bg)*(i-1), adtY+ADT_H-bw+pdorY+4, i, 3, (byte)1, -1);
					MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
				}
				MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
				if(selUiImg != null){
					if(selBufCnt > 1)
						MDraw.drawImage(g, adtX+ADT_W-ADT(10), adtY+ADT_H-ADT(5)+pdorY, globalImg[52], 2, 2);
					else
						MDraw.drawSatuImage(g, adtX+ADT_W-ADT(10), adtY+ADT_H-ADT(5)+pdorY, globalImg[52], 2, 2);
					MDraw.drawRoundRect(g, adtX+ADT(15), adtY+ADT_H-75+pdorY, 150, 70, -1358954496);
					MDraw.drawImage(g, adtX+ADT(30), adtY+ADT_H-72+pdorY, globalImg[54], 0, 1);
					MDraw.drawInt(g, adtX+ADT(45), adtY+ADT_H-67+pdorY, GAME_MONEY, 1, (byte)1, -1);
					MDraw.drawImage(g, adtX+ADT(30), adtY+ADT_H-42+pdorY, globalImg[84], 0, 1);
					MDraw.drawInt(g, adtX+ADT(45), adtY+ADT_H-37+pdorY, GAME_GEM, 1, (byte)1, -1);
					MDraw.drawImage(g, adtX+ADT(160), adtY+ADT_H-10+pdorY, selUiImg[38], 2, 2);
				}

				if(missionMap && showMission){
					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
					// flag_touch[0] drives the mission popup intro: the window scales in, mission
					// lines appear every 2 frames from 5, and the reward appears after 17.
					flag_touch[0]++;
					MDraw.drawScale(g, midX, midY, globalImg[43], (byte)4, flag_touch[0]);
					MDraw.drawImage(g, midX, midY-70, missionImg[0], 0, 0);
					MDraw.setFontSize(22);
					for(int i=0; i<TOT_MISSION; i++){
						if(flag_touch[0] > i*2+5) MDraw.drawString(g, midX, midY-20+i*30, strMissionHelp[i], -138751, 2);
					}
					if(flag_touch[0] > 17 && MISSION_REWARD > 0){
						MDraw.drawString(g, midX-10, midY+60, "REWARD : ", -3394303, 1);
						MDraw.drawImage(g, midX+10, midY+65, globalImg[84], 0, 2);
						MDraw.drawImage(g, midX+40, midY+63, globalImg[66], 0, 2);
						MDraw.drawInt(g, midX+55, midY+40, MISSION_REWARD, 1, (byte)1, -1);
					}
					MDraw.drawImage(g, midX, midY+120, globalImg[49], 0, 0);

				}

				// rouletteState -1 hides the roulette; any other value draws the overlay.
				if(rouletteState != -1){
					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
					MDraw.drawImage(g, midX, midY, globalImg[43], 0, 0);
					int gap = 80;
					int rouletteY;
					g.save();
					MDraw.setClip(g, 0, midY-87, MMain.scrW, 140);
					for(int i=0; i<5; i++){
						// The three reels stop in turn at counts 21, 30 and 39. While a reel spins
						// it shifts by (count%3)*26 px, which rolls the slot images.
						if(rouletteCnt <= 21) rouletteY = (rouletteCnt%3)*26;
						else rouletteY = 0;
						MDraw.drawImage(g, midX-gap, midY-160+i*gap+rouletteY-20, slotImg, 0, 0);
						MDraw.drawImage(g, midX-gap, midY-160+i*gap+rouletteY-20, faceImg[ar_rouletteSlot[0][i]], 0, 0);

						if(9 < rouletteCnt && rouletteCnt <= 30) rouletteY = (rouletteCnt%3)*26;
						else rouletteY = 0;
						MDraw.drawImage(g, midX, midY-160+i*gap+rouletteY-20, slotImg, 0, 0);
						MDraw.drawImage(g, midX, midY-160+i*gap+rouletteY-20, faceImg[ar_rouletteSlot[1][i]], 0, 0);

						if(18 < rouletteCnt && rouletteCnt <= 39) rouletteY = (rouletteCnt%3)*26;
						else rouletteY = 0;
						MDraw.drawImage(g, midX+gap, midY-160+i*gap+rouletteY-20, slotImg, 0, 0);
						MDraw.drawImage(g, midX+gap, midY-160+i*gap+rouletteY-20, faceImg[ar_rouletteSlot[2][i]], 0, 0);
					}
					g.restore();
					if(rouletteState == 0){
						MDraw.setFontSize(24);
						MDraw.drawRoundRect(g, midX-80, midY+70, 160, 40, -1358954496);
						MDraw.drawString(g, midX, midY+100, "Tab to start", -3289651, 2);
					}
					else if(rouletteState == 2){
						if(rouletteFail) {
							MDraw.setFontSize(25);
							MDraw.drawString(g, midX, midY+100, "Sorry ...", -14020096, 2);
						}
						else {
							// A win draws a rotating burst behind the result.
							MDraw.drawRotate(g, midX, midY, rouletteCnt, 0.02f);
						}
					}
				}

			}
			else if(selState == 1){
				// Box
				MDraw.drawImage(g, midX, adtY-10, selUiImg[3], 0, 1);
				drawSkillTree(g);
				MDraw.drawImage(g, adtX+ADT(10), ADT_H-ADT(10), globalImg[63], 1, 2);
				MDraw.drawImage(g, ADT_W-ADT(10), ADT_H-ADT(10), globalImg[41], 2, 2);

				MDraw.drawRoundRect(g, midX-MCanvas.ADT(270), adtY+ADT_H-ADT(75), 490, 60, -1358954496);
				MDraw.setFontSize(20);
				MDraw.drawChar(g, charUnitTip, charUnitTip.length, midX-MCanvas.ADT(250), adtY+ADT_H-ADT(50), MCanvas.ADT(430), 25, -6304514);
			}

			if(MDraw.onBright) MDraw.drawBirghtScreen(g);
			// Screen rotate effect for this state lasts 50 frames, then switches itself off.
			if(MDraw.onRotate){
				MDraw.rotateCnt++;
				MDraw.drawRotateScreen(g);
				if(MDraw.rotateCnt > 50){
					MDraw.rotateCnt = 0;
					MDraw.onRotate = false;
				}
			}
		}
		else if(gameState == 2 || gameState == 3 || gameState == 6 || gameState == 7){
			// 그림자
			int gLine;
			// Shadow line offset depends on screen density.
			if(MMain.DPI == 1) gLine = -2;
			else gLine = 7;
			for(int i=0; i<totPartner; i++){
				Partner ptn = partner[i];
				if (ptn == null) continue;
				if(!ptn.live)	continue;
				int ptnY;
				// unitGroup 11 is fixed at tower height, so its shadow ignores the unit's own Y.
				if (ptn.unitGroup == 11) ptnY = CONST.TOWER_Y + 30;
				else ptnY = ptn.getY()+gLine;
				// State 3 units get no shadow.
				if (ptn.state != 3) MDraw.drawImage(g, ptn.getX(), ptnY, imgShadow[ar_shadowId[ptn.id]], 0, 2);
			}
			for(int i=0; i<totEnemy; i++){
				Enemy emy = enemy[i];
				if(emy == null) continue;
				if(!emy.live)	continue;
				int emyY;
				if (emy.unitGroup == 11) emyY = CONST.TOWER_Y + 30;
				else emyY = emy.getY()+gLine;
				if (ar_shadowId[emy.id] == -1)	continue;
				if(emy.state != 3) MDraw.drawImage(g, emy.getX(), emyY, imgShadow[ar_shadowId[emy.id]], 0, 2);
			}

			if (ani != null){
				for(int i=0; i<aniCnt; i++){
					if(ani[i] == null) continue;
					if(ani[i].live) ani[i].draw(g);
				}
			}

			if (aniEff != null){
				for(int i=0; i<aniEffCnt; i++){
					if(aniEff[i] == null) continue;
					if(aniEff[i].live) aniEff[i].draw(g);
				}
			}

			if (logPaint)	MMain.LOG("PAINTING..............3");

			// Blood and missile blood are drawn before the live check, so splatter finishes
			// playing after a unit dies.
			for(int i=0; i<totPartner; i++){
				Partner ptn = partner[i];
				if (ptn == null) continue;
				if(ptn.blood == null){continue;}
				for(int j=0; j<4; j++){
					if(ptn.blood[j] == null){continue;}
					if(ptn.blood[j].live)   ptn.blood[j].draw(g);
				}

				if(ptn.get_msl){
					Missile msl;
					for(int k=0; k<ptn.totMsl; k++){
						msl = ptn.msl[k];
						if(msl.blood != null) {
							for(int j=0; j<4; j++){
								if(msl.blood[j] == null){continue;}
								if(msl.blood[j].live) msl.blood[j].draw(g);
							}
						}
					}
				}

				if(!ptn.live)    continue;
				if(ptn.onHit){
					// Damage numbers rise 4 scaled px per hit frame and fade by 25 alpha per
					// frame. Enemy criticals rise twice as fast.
					if(ptn.critical) MDraw.drawInt(g, ptn.getX(), ptn.getY()-ptn.SIZE-ptn.hitCnt*ADT(4), ptn.curDmg, 0, (byte)0, 255-ptn.hitCnt*25);
					else if(ptn.hitCnt>2) MDraw.drawInt(g, ptn.getX(), ptn.getY()-ptn.SIZE-ptn.hitCnt*ADT(4), ptn.curDmg, 2, (byte)0, 255-ptn.hitCnt*25);
					else MDraw.drawInt(g, ptn.getX(), ptn.getY()-ptn.SIZE-ptn.hitCnt*ADT(4), ptn.curDmg, 0, (byte)0, 255-ptn.hitCnt*25);
				}

				int bfw = 0;
				byte bf;
				// Buff icons are centered above the unit, 20 px apart for each one shown. Any
				// exception is logged so one bad index does not abort the frame.
				if(ptn.bufIdx1 != null){try{
					for(int l=0; l<ptn.bufIdx1.length; l++){
						bf = ptn.bufIdx1[l];
						if(bf == -1) continue;
						MDraw.drawImage(g, ptn.getX()-(ptn.bufCnt1-1)*ADT(10) + ADT(bfw), ptn.getY()-ptn.SIZE-ADT(10), bufImg[bf], 0, 0, 150);
						bfw += 20;
					}
				} catch (Exception e){MMain.LOG("ptn BUF1 PAITN EXCEPTION --------------" + e);}}

				bfw = 0;
				if(ptn.bufIdx2 != null){try{
					for(int l=0; l<ptn.bufIdx2.length; l++){
						bf = ptn.bufIdx2[l];
						if(bf == -1) continue;
						MDraw.drawImage(g, ptn.getX()-(ptn.bufCnt2-1)*ADT(10) + ADT(bfw), ptn.getY()-ptn.SIZE-ADT(10), bufImg[bf], 0, 0, 150);
						bfw += 20;
					}
				} catch (Exception e){MMain.LOG("ptn BUF2 PAITN EXCEPTION --------------" + e);}}

				// Font shrinks by 4 and text rises per frame of skillStrCnt, so skill names pop
				// and float away.
				if(ptn.skillStrCnt > 0){
					String str = ptn.strOnSkill;
					int clr = -124414;
					if(str != null){
						// Skill names are compared by reference, so color only changes when
						// strOnSkill holds these same literal instances.
						if(str=="마법해제"||str=="마법방어"||str=="은총"||str=="생존전략"||str=="회피"||str=="부활"||str=="무감각"
								||str=="은신집중"||str=="얼음갑옷"||str=="냉기폭발") clr = -14370815;
						else if(str=="도적본능"||str=="마법해제"||str=="은신감지"||str=="식량강탈"||str=="귀환") clr = -137215;
						MDraw.setFontSize(40-ptn.skillStrCnt*4);
						MDraw.drawShadowString(g, ptn.strSkillX, ptn.getY()-ptn.SIZE-ADT(30)-ADT(ptn.skillStrCnt), str, clr, 0xff000000, 2);
					}
				}

				if(ptn.curseStrCnt > 0 && ptn.strOnCurse != null){
					MDraw.setFontSize(40-ptn.curseStrCnt*4);
					MDraw.drawShadowString(g, ptn.strCurseX, ptn.getY()-ptn.SIZE-ADT(30)-ADT(ptn.curseStrCnt), ptn.strOnCurse, -195864, -7190915, 2);
				}
			}

			if(logPaint) MMain.LOG("PAINTING..............4");

			// 피 및 버프 출력
			for(int i=0; i<totEnemy; i++){
				Enemy emy = enemy[i];
				if(emy == null) continue;
				for(int j=0; j<4; j++){
					if(emy.blood[j] == null){continue;}
					if(emy.blood[j].live)   emy.blood[j].draw(g);
				}

				if(emy.get_msl){
					Missile msl;
					for(int k=0; k<emy.totMsl; k++){
						msl = emy.msl[k];
						if(msl == null) continue;
						if(msl.blood != null){
							for(int j=0; j<4; j++){
								if(msl.blood[j] == null){continue;}
								if(msl.blood[j].live) msl.blood[j].draw(g);
							}
						}
					}
				}

				if(!emy.live)    continue;
				if(emy.onHit){
					if(emy.critical) MDraw.drawInt(g, emy.getX(), emy.getY()-emy.SIZE-emy.hitCnt*ADT(8), emy.curDmg, 0, (byte)0, 255-emy.hitCnt*25);
					else if(emy.hitCnt>2) MDraw.drawInt(g, emy.getX(), emy.getY()-emy.SIZE-emy.hitCnt*ADT(4), emy.curDmg, 2, (byte)0, 255-emy.hitCnt*25);
					else MDraw.drawInt(g, emy.getX(), emy.getY()-emy.SIZE-emy.hitCnt*ADT(4), emy.curDmg, 0, (byte)0, 255-emy.hitCnt*25);
				}

				int bfw = 0;
				if(emy.bufIdx2 != null){try{
					for(int l=0; l<emy.bufIdx2.length; l++){
						int bf = emy.bufIdx2[l];
						if(bf == -1) continue;
						MDraw.drawImage(g, emy.getX()-(emy.bufCnt2-1)*ADT(10) + ADT(bfw), emy.getY()-emy.SIZE-ADT(10), bufImg[bf], 0, 0, 150);
						bfw += 20;
					}
				} catch (Exception e){MMain.LOG("ENEMY BUF PAITN EXCEPTION --------------");}}

				if(emy.skillStrCnt > 0){
					String str = emy.strOnSkill;
					int clr = -124414;
					if(str != null){
						MDraw.setFontSize(40-emy.skillStrCnt*4);
						MDraw.drawShadowString(g, emy.strSkillX, emy.getY()-emy.SIZE-ADT(30)-ADT(emy.skillStrCnt), str, clr, 0xff000000, 2);
					}
				}

				if(emy.curseStrCnt > 0 && emy.strOnCurse != null){
					MDraw.setFontSize(40-emy.curseStrCnt*4);
					MDraw.drawShadowString(g, emy.strCurseX, emy.getY()-emy.SIZE-ADT(30)-ADT(emy.curseStrCnt), emy.strOnCurse, -195864, -7190915, 2);
				}

				// A boss gets a top-right HP bar. The MP bar and skill icon appear only if it
				// regenerates MP.
				if(emy.boss){
					MDraw.drawImage(g, MMain.scrW, 2, uiImg[0], 2, 1);
					int def;
					if(MMain.DPI == 1) def = 200;
					else def = 220;
					MDraw.drawStat2(g, MMain.scrW-4-200, 4, uiImg[1], MMain.getPercent(MCanvas.ADT(200), emy.curHp, emy.HP), def, (byte)0);
					MDraw.drawInt(g, MMain.scrW-5, 3, emy.curHp, 2, (byte)2, -1);
					if(emy.fullMPspd > 0){
						MDraw.drawImage(g, MMain.scrW-205, 20, globalImg[47], 1, 1);
						if(emy.curMp > 0) MDraw.drawStat2(g, MMain.scrW-205+3, 22, globalImg[48], MMain.getPercent(MCanvas.ADT(150), emy.curMp, emy.MP), 150, (byte)1);

						byte id = emy.id;
						int buf = -1;
						// 스킬 MP 가 차면 보스별 스킬 아이콘 표시
						if (emy.curMp >= emy.SKILL_MP) {
							if(id == 102)	buf = 11;
							else if(id == 104 || id == 109)	buf = 9;
							else if(id == 105 || id == 110)	buf = 10;
							else if(id == 101 || id == 106 || id == 111)	buf = 13;
							else if(id == 100 || id == 108)	buf = 8;
							if(buf != -1)	MDraw.drawImage(g, MMain.scrW - 210, 20, bufImg[buf], 2, 0);
						}
					}
				}

				// 보스 사망시 이펙트 출력
				if(bossMap && enemy[i].dieCnt > 0 && dieEff != null){
					dieEff.draw(g);
				}
			}
			// item is read as holding 14 entries here.
			for(int i=0; i<14; i++){
				if(item[i]==null)	continue;
				if(!item[i].live)	continue;
				item[i].draw(g);
			}

			// Snow falls only on background numbers 0, 4, 5 and 8.
			if((bgNo == 0 || bgNo == 4 || bgNo == 5 || bgNo == 8) && effSnow != null){
				for(int i=0; i<50; i++){
					if(effSnow[i] == null) continue;
					if(effSnow[i].live)	effSnow[i].draw(g);
				}
			}

			if(gameState == 2){
				if(!MENU_ON && !SKILL_ON){
					MDraw.drawRoundRect(g, adtX+1, adtY+15, 220, 40, -1356717534);
					if(uiImg != null) MDraw.drawImage(g, 5, adtY+20, uiImg[13], 1, 1);

					// 표시되는 식량 수치를 실제 식량 수치에 맞춰 조금씩 변화시킨다
					if(totCurFood+10 <= totMyFood)totCurFood += 10;
					else if(totCurFood-50 >= totMyFood) totCurFood -= 50;
					else if(totCurFood-10 >= totMyFood) totCurFood -= 10;
					if(totCurFood+1 <= totMyFood)totCurFood++;
					else if(totCurFood-1 >= totMyFood) totCurFood--;

					MDraw.drawInt(g, ADT(60), adtY+25, totCurFood, 1, (byte)0, -1);

					if(uiImg != null) MDraw.drawImage(g, 120, adtY+ADT(20), uiImg[22], 1, 1);
					// At the unit cap the live count blinks every 5 frames.
					if(totLiveUnit >= MAX_CRTPARTNER){
						if(((runCnt/5)%2)==0)	MDraw.drawInt(g, ADT(174), adtY+ADT(30), totLiveUnit, 3, (byte)2, -1);
					}
					else MDraw.drawInt(g, ADT(174), adtY+ADT(30), totLiveUnit, 3, (byte)2, -1);

					MDraw.drawImage(g, ADT(175), adtY+ADT(31), globalImg[40], 1, 1);
					MDraw.drawInt(g, ADT(185), adtY+ADT(30), MAX_CRTPARTNER, 3, (byte)1, -1);

					if(yieldCnt > 0){
						// The gold-yield popup rises 2 px and fades 50 alpha per frame over 5
						// frames.
						MDraw.drawImage(g, myTowerX-ADT(50), CONST.TOWER_Y-ADT(100)-yieldCnt*2, globalImg[46], 1, 1, 255-yieldCnt*50);
						MDraw.drawInt(g, myTowerX-ADT(30), CONST.TOWER_Y-ADT(100)-yieldCnt*2, MY_YIELD, 1, (byte)1, 255-yieldCnt*50);
						yieldCnt++;
						if(yieldCnt > 5) yieldCnt = 0;
					}

					// 상대방, 플레이어 HP 체크
					int cX = ADT(300);
					int bw = ADT(57);
					// Portraits of the tapped ally and enemy appear only after the intro, once
					// startCnt is past 70.
					if(startCnt > 70){
						int HP;
						int cHP;
						if(uiImg != null) MDraw.drawImage(g, cX+bw/2, adtY+2, uiImg[15], 0, 1);

						if(curHitPartner != null){
							if(curHitPartner.live){
								cHP = curHitPartner.curHp;
								HP = curHitPartner.HP;
								g.save();
								if(curHitPartner.faceImg != null){
									MDraw.setClip(g, cX+5, adtY+ADT(7), bw-10, bw-15);
									MDraw.drawImage(g, cX+bw/2, adtY+2+bw/2, curHitPartner.faceImg, 0, 0);
								}
								g.restore();
								MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
								int len = 0;
								// A zero HP or max HP skips the bar, which also avoids dividing by
								// zero.
								if(cHP != 0 && HP != 0) len = MMain.getPercent(ADT(45), cHP, HP);
								int sh;
								if(MMain.DPI == 1) sh = 4;
								else sh = 8;
								if(len > 0)	MDraw.fillRect(g, cX+ADT(8), adtY-ADT(2)+bw, len, sh, -130558);
								byte bf;
								int bfw = 0;
								for(int i=0; i<curHitPartner.bufIdx1.length; i++){
									bf = curHitPartner.bufIdx1[i];
									if(bf == -1) continue;
									MDraw.drawImage(g, cX-bw-ADT(10) - ADT(bfw), adtY+ADT(25), bufImg[bf], 0, 0);
									bfw += 25;
								}
								bfw = 0;
								for(int i=0; i<curHitPartner.bufIdx2.length; i++){
									bf = curHitPartner.bufIdx2[i];
									if(bf == -1) continue;
									MDraw.drawImage(g, cX-bw+ADT(10) - ADT(bfw), adtY+ADT(50), bufImg[bf], 0, 0);
									bfw += 25;
								}
							}
							else{
								g.save();
								if(curHitPartner.faceImg != null){
									MDraw.setClip(g, cX+5, adtY+ADT(7), bw-10, bw-15);
									MDraw.drawSatuImage(g, cX+bw/2, adtY+2+bw/2, curHitPartner.faceImg, 0, 0);
								}
								g.restore();
								MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
							}
						}
						if(uiImg != null) MDraw.drawImage(g, MMain.scrW-cX-bw/2, adtY+2, uiImg[15], 0, 1);
						if(curHitEnemy != null){
							// Branches are swapped relative to the ally: a dead enemy still shows
							// its portrait in full color.
							if(!curHitEnemy.live){
								g.save();
								if(curHitEnemy.faceImg != null){
									MDraw.setClip(g, MMain.scrW-cX-bw+5, adtY+ADT(7), bw-10, bw-15);
									MDraw.drawImage(g, MMain.scrW-cX-bw/2, adtY+2+bw/2, curHitEnemy.faceImg, 0, 0);
								}
								g.restore();
								MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
							}
							else{
								cHP = curHitEnemy.curHp;
								HP = curHitEnemy.HP;
								try{
									int len = 0;
									int bf, bfw;
									g.save();
									if(curHitEnemy.faceImg != null){
										MDraw.setClip(g, MMain.scrW-cX-bw+5, adtY+ADT(7), bw-10, bw-15);
										MDraw.drawImage(g, MMain.scrW-cX-bw/2, adtY+2+bw/2, curHitEnemy.faceImg, 0, 0);
									}
									g.restore();
									MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
									bfw = 0;
									if(cHP != 0 && HP != 0) len = MMain.getPercent(ADT(45), cHP, HP);
									int sh;
									if(MMain.DPI == 1) sh = 4;
									else sh = 8;
									if(len > 0)	MDraw.fillRect(g, MMain.scrW-cX-bw+ADT(8), adtY-ADT(2)+bw, len, sh, -130558);
									for(int i=0; i<curHitEnemy.bufIdx2.length; i++){
										bf = curHitEnemy.bufIdx2[i];
										if(bf == -1) continue;
										MDraw.drawImage(g, MMain.scrW-cX+20 + bfw, adtY+ADT(50), bufImg[bf], 0, 0);
										bfw += 25;
									}
								}
								catch(NullPointerException e){
									e.printStackTrace();
								} finally {
									// Restores a second time after the inner restore; this pops
									// one more saved state than the block saved.
									g.restore();
									MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
								}
							}
						}
					}
				}
			}
			else if(gameState == 3){
				int add;
				// The defeat banner fades in over 10 frames and shakes 1 px on odd counts until
				// 20.
				if(clearCnt > 20) add = 0;
				else add = clearCnt % 2;
				if(clearCnt > 10) {
					MDraw.drawImage(g, midX+add, midY-50, resultImg[13], 0, 0, 255);
				} else {
					MDraw.drawImage(g, midX+add, midY-50, resultImg[13], 0, 0, clearCnt*25);
				}
			}
			if(missionMap) drawMission(g);

			// Blind flash lasts one frame; it is cleared right after drawing.
			if(ON_BLIND){
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1342245632);
				ON_BLIND = false;
			}

			/****************************************************************************
			 * 스테이지 기본 정보 (액트, 스테이지 번호, 타이머)
			 ****************************************************************************/
			if(uiImg != null){
				// The stage title slides up 1 px per frame after count 10 and is gone by 90.
				if(startCnt < 90){
					int add = 0;
					if(startCnt > 10) add = startCnt - 10;
					if(actNo > 6){
						MDraw.drawImage(g, midX-ADT(7), adtY+5-add, uiImg[19], 0, 1);
						MDraw.drawInt(g, midX+ADT(67), adtY+7-add, actNo-6, 1, (byte)1, -1);
					}
					else{
						MDraw.drawImage(g, midX-ADT(7), adtY+5-add, uiImg[17], 2, 1);
						MDraw.drawInt(g, midX, adtY+7-add, actNo+1, 1, (byte)1, -1);
						MDraw.drawImage(g, midX+ADT(20), adtY+ADT(20)-add, uiImg[18], 1, 0);
						MDraw.drawInt(g, midX+ADT(45), adtY+7-add, stageNo+1, 1, (byte)1, -1);
					}
				}
				MDraw.setFontSize(22);
				if(startCnt > 90){
					if(bossMap){
						MDraw.drawRoundRect(g, midX-30, adtY+20, ADT(60), ADT(30), -1358954496);
						MDraw.drawTimer(g, midX, adtY+43, playTime, 0, -1, 2);
					}
					else if(missionMap){
						// Missions with data 0 or 2 equal to 0 show the play timer; others show
						// image 29 fading in by 25 per frame.
						if(missionData[0] == 0 || missionData[2] == 0){
							MDraw.drawRoundRect(g, midX-30, adtY+20, ADT(60), ADT(30), -1358954496);
							MDraw.drawTimer(g, midX, adtY+43, playTime, 0, -1, 2);
						}
						else MDraw.drawImage(g, midX, adtY+15, uiImg[29], 0, 1, (startCnt-90)*25>255 ? 255 : (startCnt-90)*25);
					}
					else MDraw.drawImage(g, midX, adtY+15, uiImg[29], 0, 1, (startCnt-90)*25>255 ? 255 : (startCnt-90)*25);
				}
			}

			// 유닛 생산 슬롯
			int t_width = ADT(90);
			int t_gap = ADT(5);
			int sx = midX - (t_width+t_gap)*4;
			int by = adtY+ADT_H - t_gap;

			if(uiImg != null) MDraw.drawImage(g, midX, MMain.scrH, uiImg[16], 0, 2);
			for(int i=0; i<6; i++){
				int unitIdx = partnerId[i];
				// partnerId below 0 marks an empty battle slot.
				if(unitIdx >= 0){
					int price = ar_monData[unitIdx][8] * 25 + 75;
					int des = ar_monData[unitIdx][9] * crtDesTime[i] / 100;
					int maxCnt = (ar_monData[unitIdx][9] - des)*10;

					if(crtTouchFlag[i]){
						MDraw.drawSatuImage(g, sx+t_width/2+(t_width+t_gap)*i, by-48, uiImg[7], 0, 0);
						crtTouchFlag[i] = false;
					}
					else{
						if(totMyFood >= price){
							if(coolCnt[i]>0){
								MDraw.drawImage(g, sx+t_width/2+(t_width+t_gap)*i, by-48, uiImg[6], 0, 0);
							}
							else{
								MDraw.drawImage(g, sx+t_width/2+(t_width+t_gap)*i, by-48, uiImg[7], 0, 0);
							}
						}
						else MDraw.drawSatuImage(g, sx+t_width/2+(t_width+t_gap)*i, by-48, uiImg[6], 0, 0);
					}
					// Cooldown overlay height is coolCnt's share of maxCnt over 65 scaled px.
					int cH = MMain.getPercent(ADT(65), coolCnt[i], maxCnt);

					// Ids 30 and up show the remaining robot count instead of a food price.
					if(unitIdx >= 30){ // 로봇 및 소환수 자리
						MDraw.drawImage(g, sx+t_width/2+(t_width+t_gap)*i, by-uiImg[6].getHeight() + ADT(12), globalImg[66], 2, 1);
						MDraw.drawInt(g, sx+t_width/2+(t_width+t_gap)*i, by-uiImg[6].getHeight() + ADT(14), MMain.robotData[unitIdx - 30], 2, (byte)1, -1);
					}
					else MDraw.drawInt(g, sx+t_width/2+(t_width+t_gap)*i, by-uiImg[6].getHeight() + ADT(10), price, 3, (byte)0, -1);

					// 얼굴에 대한 부분
					g.save();
					MDraw.setClip(g, ADT(7)+sx+(t_width+t_gap)*i, by-t_width+ADT(7), t_width-ADT(15), t_width-ADT(15));
					if(faceImg != null){
						if(totMyFood >= price){
							if(cH > 0) MDraw.drawSatuImage(g, (t_width+t_gap)*i+sx+t_width/2, by-ADT(5)-t_width/2+ADT(7), faceImg[unitIdx], 0, 0);
							else MDraw.drawImage(g, (t_width+t_gap)*i+sx+t_width/2, by-ADT(5)-t_width/2+ADT(7), faceImg[unitIdx], 0, 0);
						}
						else MDraw.drawSatuImage(g, (t_width+t_gap)*i+sx+t_width/2, by-ADT(5)-t_width/2+ADT(7), faceImg[unitIdx], 0, 0);
					}
					if(unitIdx < 30){
						MDraw.drawInt(g, (t_width+t_gap)*i+sx+ADT(10), by-ADT(24), ar_monData[unitIdx][16], 3, (byte)1, -1);
						MDraw.drawInt(g, (t_width+t_gap)*i+sx+t_width-ADT(10), by-ADT(21), livePartner[i], 2, (byte)2, -1);
					}
					else{
						// 현재 소환사 수 / 3
						MDraw.drawInt(g, (t_width+t_gap)*i+sx+ADT(39), by-ADT(24), totCrtSummoner, 3, (byte)2, -1);
						MDraw.drawImage(g, (t_width+t_gap)*i+sx+ADT(42), by-ADT(23), globalImg[40], 1, 1);
						MDraw.drawInt(g, (t_width+t_gap)*i+sx+ADT(55), by-ADT(24), 3, 3, (byte)1, -1);
					}

					g.restore();
					MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);

					if(cH > 0){
						MDraw.drawImage(g, sx+t_width/2+(t_width+t_gap)*i, by-8, uiImg[10], 0, 2, 100);
						if(uiImg != null){
							g.save();
							MDraw.setClip(g, ADT(5)+sx+(t_width+t_gap)*i, by-8-65, t_width-ADT(9), 65-cH);
							MDraw.drawImage(g, sx+t_width/2+(t_width+t_gap)*i, by-8, uiImg[10], 0, 2, 150);
							g.restore();
						}
					}
					MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
					// Over the last 5 cooldown frames a ready flash fades in, at 50 alpha per
					// remaining frame.
					if((maxCnt-5) <= coolCnt[i] && coolCnt[i] < maxCnt && uiImg != null){
						MDraw.drawImage(g, (t_width+t_gap)*i+sx+t_width/2, by-t_width/2, uiImg[11], 0, 0, (maxCnt-coolCnt[i])*50);
					}
					if(setItemIdx[i] >= 0){
						MDraw.drawImage(g, (t_width+t_gap)*i+sx+t_width/2, by-ADT(30)-t_width, bufImg[setItemIdx[i]], 0, 0);
					}
				}
				else if(uiImg != null){
					MDraw.drawImage(g, sx+(t_width+t_gap)*i, by, uiImg[6], 1, 2);
					MDraw.drawImage(g, t_width/2+sx+(t_width+t_gap)*i, by-t_width/2, uiImg[2], 0, 0);
				}

				// setItemCnt is advanced once per slot, so it moves six steps per frame and resets
				// after 50.
				if(setItemCnt > 0){
					setItemCnt++;
					if(setItemCnt > 50) setItemCnt = 0;
				}
			}

			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);

			// 아이템
			for(int i=0; i<4; i++){
				// With no controlled unit the four buttons are potions; while controlling a unit
				// they become totem skills.
				if(controlUnitId == -1){
					if(readyItemSet){
						if(uiImg != null){
							if(MMain.installData[i] == curItemIdx) MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), uiImg[9], 0, 0);
							else MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), uiImg[8], 0, 0);
							MDraw.drawImage(g, midX+ADT(290), midY+ADT(160), bufImg[curItemIdx], 0, 0);
							if(setItemCnt > 0){
								MDraw.drawImage(g, midX+ADT(290), midY+ADT(50)-setItemCnt, potionNameImg[curItemIdx], 0, 0, 255-setItemCnt*5);
							}
						}
					}
					else MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), uiImg[8], 0, 0);
					if(item != null){
						int real = MMain.installData[i];
						if(real >= 0){
							// installData maps button i to an item index, and -1 leaves the button
							// empty.
							if(itemTot[real] == 0) MDraw.drawSatuImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), item[real].image[0], 0, 0);
							else MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), item[real].image[0], 0, 0);
							MDraw.drawInt(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), itemTot[real], 2, (byte)0, -1);
						}
					}
				}
				else{
					// 토템 스킬 쿨타임
					int des = ar_monData[i+38][9] * MMain.SpointData[48] / 100;
					int remain = ((ar_monData[i+38][9] - des) * 10 - coolCnt[i+58]) / 20;
					if(coolCnt[i+58]==0)
						MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), uiImg[9], 0, 0);
					else MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), uiImg[8], 0, 0);
					boolean show = false;
					// The first two totems are always shown; the 3rd needs shaman 17 or 18 and the
					// 4th needs 18.
					if(i < 2) show = true;
					else if(i == 2){ if(shamanId == 17 || shamanId == 18) show = true; }
					else if(i == 3 && shamanId == 18) show = true;
					if(show){
						MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), faceImg[i+38], 0, 0);
						if(coolCnt[i+58] != 0){
							MDraw.drawInt(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), remain, 2, (byte)0, -1);
						}
					}
					MDraw.drawImage(g, midX+ADT(270), midY+ADT(160), globalImg[66], 0, 0);
					MDraw.drawInt(g, midX+ADT(290), midY+ADT(150), totTotem, 0, (byte)0, -1);
				}
			}

			if(controlUnitId != -1){
				MDraw.drawArrow(g, partner[controlUnitId].getX(), CONST.TOWER_Y - 100, runCnt);

				if(partner[controlUnitId].hideFlag){
					int hideTime = partner[controlUnitId].hideCnt;
					// Hide time is shown only below 120 frames, as hideTime/20, pulsing in alpha
					// within each 20-frame step.
					if(hideTime < 120){
						if(hideTime % 20 > 15){
							MDraw.drawInt(g, partner[controlUnitId].getX(), CONST.TOWER_Y - 100, hideTime / 20, 4, (byte)0, -1);
						}
						else if(hideTime % 20 > 5){
							MDraw.drawInt(g, partner[controlUnitId].getX(), CONST.TOWER_Y - 100, hideTime / 20, 4, (byte)0, 250 - (15 - hideTime % 20) * 20);
						}
					}
				}
			}

			/****************************************************************************
			 * UI Menu
			 ****************************************************************************/
			if(MENU_ON){
				g.save();
				MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);

				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH/6, 0xff000000);
				MDraw.drawImage(g, midX, MMain.scrH/6, barImg[0], 0, 1);
				MDraw.fillRect(g, 0, midY+MMain.scrH/4, MMain.scrW, MMain.scrH/4, 0xff000000);
				MDraw.drawImage(g, midX, midY+MMain.scrH/4, barImg[1], 0, 2);

				MDraw.drawImage(g, MMain.scrW-ADT(20), adtY+ADT(20), uiImg[12], 2, 1);
				if(actNo >= 7 && actNo < 11 && bossMap){
					if(ITEM_ON) MDraw.drawImage(g, adtX+40, adtY+100, uiImg[39], 0, 1);
					else MDraw.drawSatuImage(g, adtX+40, adtY+100, uiImg[39], 0, 1);
				}

				// tempCnt rises 2 per frame to animate the pause menu: the title drops in over 30
				// frames and the buttons scale in staggered.
				if(!onPopup){
					tempCnt += 2;
					int ty;
					// Stage dots per act: 10 for act 0, 5 for acts above 6, otherwise 15.
					int len = 15;
					if(tempCnt > 30) ty = 0;
					else ty = 60-tempCnt;
					if(actNo > 6){
						len = 5;
						MDraw.drawImage(g, midX+40, adtY+5-ty, uiImg[19], 2, 1);
						MDraw.drawInt(g, midX+50, adtY+7-ty, actNo-6, 1, (byte)1, -1);
					}
					else{
						if(actNo == 0) len = 10;
						MDraw.drawImage(g, midX-ADT(7), adtY+5-ty, uiImg[17], 2, 1);
						MDraw.drawInt(g, midX, adtY+7-ty, actNo+1, 1, (byte)1, -1);
						MDraw.drawImage(g, midX+ADT(20), adtY+ADT(20)-ty, uiImg[18], 1, 0);
						MDraw.drawInt(g, midX+ADT(45), adtY+7-ty, stageNo+1, 1, (byte)1, -1);
					}

					// Dots light up one every frame, but only up to the current stage.
					for(int i=0; i<len; i++){
						if(i < stageNo+1 && i < tempCnt/2) MDraw.drawCircle(g, midX-(len/2)*20+i*20, adtY+ADT(50), 7, -75008);
						else MDraw.drawCircle(g, midX-(len/2)*20+i*20, adtY+ADT(50), 6, -3618616);
					}

					if(HELP_ON){
						MDraw.drawScaleImage(g, adtX+50, adtY+50, globalImg[66], 2.0f);
						MDraw.drawScale(g, midX, midY, MCanvas.globalImg[43], (byte)3, flag_touch[0]++);
						if(flag_touch[0] > 4){
							MDraw.drawImage(g, midX, midY-120, globalImg[40], 1, 1);
							MDraw.drawInt(g, midX-3, midY-120, helpStep+1, 2, (byte)2, -1);
							MDraw.drawInt(g, midX+9, midY-120, totHelp, 2, (byte)1, -1);
							MDraw.drawRoundRect(g, midX+150, MCanvas.midY+80, ADT(40), ADT(40), -1358954496);
							MDraw.drawImage(g, MCanvas.midX+170, MCanvas.midY+100, MCanvas.globalImg[59], 0, 0);
							for(int i=0; i<3; i++){
								if(helpState == i) MDraw.drawImage(g, midX-150+i*110, MCanvas.midY+100, uiImg[i+33], 0, 0);
								else MDraw.drawSatuImage(g, midX-150+i*110, MCanvas.midY+100, uiImg[i+33], 0, 0);
							}

							MDraw.setFontSize(22);
							if(charHelp != null) MDraw.drawChar(g, charHelp, charHelp.length, MCanvas.midX - MCanvas.ADT(160), MCanvas.midY - MCanvas.ADT(60), MCanvas.ADT(320), MCanvas.ADT(30), -5333908);
						}
					}
					else if(ITEM_ON){
						MDraw.drawScale(g, MCanvas.midX, MCanvas.midY, MCanvas.globalImg[43], (byte)3, flag_touch[0]++);
						if(flag_touch[0] > 4){
							MDraw.drawImage(g, midX, midY-120, globalImg[40], 1, 1);
							MDraw.drawInt(g, midX-3, midY-120, helpStep+1, 2, (byte)2, -1);
							MDraw.drawInt(g, midX+9, midY-120, 3, 2, (byte)1, -1);
							MDraw.drawRoundRect(g, midX+150, MCanvas.midY+80, ADT(40), ADT(40), -1358954496);
							MDraw.drawImage(g, MCanvas.midX+170, MCanvas.midY+100, MCanvas.globalImg[59], 0, 0);
							MDraw.drawImage(g, midX-150, midY-50, imgDItem[helpStep], 0, 0);
							MDraw.setFontSize(27);
							// Dungeon items take three names per act starting at act 7, so the
							// index is (actNo-7)*3+helpStep.
							MDraw.drawString(g, midX-100, midY-50, str_bossItem[(actNo-7)*3+helpStep], -5300741, 0);
							MDraw.setFontSize(22);
							MDraw.drawString(g, midX-80, midY-10, strItemHelp[0], -787455, 0);
							MDraw.drawString(g, midX, midY+35, strItemHelp[1], -15640326, 2);
							MDraw.drawImage(g, midX, MCanvas.midY+100, globalImg[49], 0, 0);
						}
					}
					else {
						if(tempCnt > 0) MDraw.drawScale(g, midX-ADT(200), midY, uiImg[3], (byte)3, tempCnt);
						if(tempCnt > 2) MDraw.drawScale(g, midX-70, midY, uiImg[4], (byte)3, tempCnt-2);
						if(tempCnt > 4) MDraw.drawScale(g, midX+70, midY, uiImg[5], (byte)3, tempCnt-4);
						if(tempCnt > 6) {
							if(gameMode == 2 || gameMode == 3) MDraw.drawScale(g, midX+ADT(200), midY, uiImg[37], (byte)3, tempCnt-6);
							else MDraw.drawScale(g, midX+ADT(200), midY, uiImg[21], (byte)3, tempCnt-6);
						}
						if(imgFreeApp != null){
							MDraw.fillRect(g, 0, midY+100, MMain.scrW, 200, -1352243610);

							if(freeAppId == 4) {
								MDraw.drawImage(g, adtX+50, adtY+ADT_H-ADT(10), imgFreeApp[freeAppId], 1, 2);
								MDraw.drawImage(g, midX, adtY+ADT_H-100, imgFreeApp[7], 0, 2);
								MDraw.setFontSize(18);
								MDraw.drawString(g, adtX+220, adtY+ADT_H-65, "-10,000골드와 30루비가 충전되어 있습니다.", -66936, 0);
								MDraw.drawString(g, adtX+220, adtY+ADT_H-40, "-방사포를 탑제한 비공정2호를 생산합니다", -66936, 0);
								MDraw.drawString(g, adtX+220, adtY+ADT_H-10, "7,000원 상당의 할인된 가격으로 Plus 버젼을 만나보세요", 0xffffffff, 0);
							}
							else {
								MDraw.drawImage(g, midX, adtY+ADT_H-ADT(10), imgFreeApp[freeAppId], 0, 2);
								MDraw.drawImage(g, adtX+ADT_W-210, adtY+ADT_H-ADT(40), imgFreeApp[5], 0, 0);
							}

							float sclf;
							if(runCnt / 10 % 2 == 0) sclf = 1.0f + 0.005f * (runCnt % 10);
							else sclf = 1.05f - 0.005f * (runCnt % 10);
							MDraw.drawScaleImage(g, adtX+ADT_W-70, adtY+ADT_H-ADT(50), imgFreeApp[6], sclf);
						}
						else{
							MDraw.fillRect(g, 0, adtY+ADT_H-80, MMain.scrW, 100, -1352243610);
							MDraw.setFontSize(20);
							if(charUnitTip != null) {
								MDraw.drawImage(g, adtX+5, adtY+ADT_H-ADT(65), globalImg[65], 1, 1);
								MDraw.drawChar(g, charUnitTip, charUnitTip.length, midX-MCanvas.ADT(300), adtY+ADT_H-ADT(45), MCanvas.ADT(600), 30, -1);
							}
						}
					}
				}

				g.restore();
			}
			else if(SKILL_ON){
				g.save();
				MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
				if(skillTreeState == 0){

					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH/6, 0xff000000);
					MDraw.drawImage(g, midX, MMain.scrH/6, barImg[0], 0, 1);
					MDraw.fillRect(g, 0, midY+MMain.scrH/4, MMain.scrW, MMain.scrH/4, 0xff000000);
					MDraw.drawImage(g, midX, midY+MMain.scrH/4, barImg[1], 0, 2);

					MDraw.drawScaleImage(g, adtX+50, adtY+50, globalImg[66], 2.0f);
					MDraw.setFontSize(22);
					if(MMain.LANGUAGE_KO){
						MDraw.drawString(g, midX, adtY+40, "유닛을 선택하세요", -1, 2);
					}
					else{
						MDraw.drawString(g, midX, adtY+40, "Select Unit", -1, 2);
					}

					MDraw.drawScaleImage(g, midX, midY, globalImg[43], 1.3f);

					MDraw.drawImage(g, midX, midY+100, uiImg[27], 0, 1);

					tempCnt++;
					for(int i=0; i<4; i++){
						byte idx = partnerId[i+1];

						if(i == skillFocus) MDraw.drawImage(g, midX-ADT(200)+ADT(130)*i, midY-ADT(20), uiImg[26], 0, 0);
						else if(tempCnt > i*2) MDraw.drawScale(g, midX-ADT(200)+ADT(130)*i, midY-ADT(20), uiImg[25], (byte)3, tempCnt-i*2);
						// Empty slots and the roulette unit get no skill card.
						if(idx <= 0 || idx == rouletteId) continue;
						byte unitGroup = ar_monData[idx][15];

						MDraw.drawImage(g, midX-ADT(200)+ADT(130)*i, midY-ADT(20), faceImg[idx], 0, 0);

						MDraw.drawImage(g, midX-ADT(190)+ADT(130)*i, midY-ADT(100), globalImg[42], 2, 1);
						MDraw.drawInt(g, midX-ADT(185)+ADT(130)*i, midY-ADT(102), MMain.unitLv[unitGroup]+1, 0, (byte)1, -1);

						if(tempCnt > i*2+10) MDraw.drawImage(g, midX-ADT(175)+ADT(130)*i, midY+ADT(60), uiImg[30], 2, 2);
						// Skill points per group start at SpointData index 110.
						if(tempCnt > i*2+10) MDraw.drawInt(g, midX-ADT(170)+ADT(130)*i, midY+ADT(38), MMain.SpointData[unitGroup+110], 1, (byte)1, -1);
					}
				}
				else if(skillTreeState == 1){
					MDraw.fillRect(g, 0, adtY+ADT_H-30, MMain.scrW, 30, 0xff000000);
					MDraw.drawImage(g, midX, adtY+ADT_H-30, barImg[1], 0, 2);
					// 스킬 테이블
					drawSkillTree(g);

					MDraw.drawImage(g, adtX+ADT(10), ADT_H-ADT(10), globalImg[52], 1, 2);
					MDraw.drawImage(g, ADT_W-ADT(10), ADT_H-ADT(10), globalImg[41], 2, 2);
					MDraw.setFontSize(20);
					if(charUnitTip != null) {
						MDraw.drawImage(g, midX-MCanvas.ADT(220), adtY+ADT_H-ADT(110), globalImg[65], 1, 1);
						MDraw.drawChar(g, charUnitTip, charUnitTip.length, midX-MCanvas.ADT(220), adtY+ADT_H-ADT(50), MCanvas.ADT(440), 30, -1);
					}
				}
			}
			else{
				if(uiImg != null){
					MDraw.drawImage(g, MMain.scrW-ADT(40), adtY+ADT(20), uiImg[14], 0, 1);
					if(actNo >= 7 && bossMap){
						MDraw.drawImage(g, MMain.scrW-ADT(100), adtY+ADT(20), uiImg[39], 0, 1);
					}
				}
				if(lvUpType > -1){
					MDraw.drawImage(g, midX, midY-lvUpCnt, lvUpImg[3], 0, 0, 255-lvUpCnt*4);
					MDraw.drawBirghtScreen(g);
				}
			}
			// 급발진 메세지 출력
			if(showDown){
				showDownCnt++;
				if(showDownCnt < 60) MDraw.drawRotate(g, showDownX, CONST.TOWER_Y-100, showDownCnt, showDownCnt*10>255 ? 255 : showDownCnt*10);
				int rectY;
				if(showDownCnt >= 50) rectY = 50;
				else rectY = showDownCnt;
				MDraw.fillRect(g, 0, 0, MMain.scrW, rectY, 0xff000000);
				MDraw.drawImage(g, midX, rectY, barImg[0], 0, 1);
				MDraw.fillRect(g, 0, MMain.scrH-rectY, MMain.scrW, 50, 0xff000000);
				MDraw.drawImage(g, midX, MMain.scrH-rectY, barImg[1], 0, 2);
				if(showDownCnt == 60) MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xffffffff);
				MDraw.drawRoundRect(g, adtX+ADT(30), adtY+ADT(22), 150, 36, -1358954496);
				MDraw.drawImage(g, adtX+ADT(45), adtY+ADT(30), globalImg[54], 0, 1);
				MDraw.drawInt(g, adtX+ADT(55), adtY+ADT(30), GAME_MONEY, 1, (byte)1, -1);
			}

			// Restore paired with the save in the iris branch for states 6 and 7 and elsewhere;
			// states 2 and 3 call it without their own save.
			g.restore();
		}

		/****************************************************************************
		 *  장면 전환 처리
		 ****************************************************************************/
		if(gameState == 0){
			int vy;
			// Title drops in from 20 px above over 20 frames while the letterbox bars retract up
			// to 100 scaled px.
			if(enterCnt > 20) vy = 0;
			else vy = enterCnt - 20;
			int rectY;
			if(enterCnt*2 >= 100) rectY = 100;
			else rectY = enterCnt*2;

			MDraw.fillRect(g, 0, -ADT(rectY), MMain.scrW, ADT(150), 0xff000000);
			MDraw.drawImage(g, midX, -ADT(rectY)+ADT(150), barImg[0], 0, 1);
			MDraw.fillRect(g, 0, MMain.scrH-ADT(200)+ADT(rectY), MMain.scrW, ADT(400), 0xff000000);
			MDraw.drawImage(g, midX, MMain.scrH-ADT(200)+ADT(rectY), barImg[1], 0, 2);
			if(bossMap){
				int alpha;
				if(enterCnt*5 > 255) alpha = 255;
				else alpha = enterCnt *5;
				MDraw.drawImage(g, midX, adtY+ADT(50), imgBossName, 0, 0, alpha);
				if(camX >= curObserbX-ADT(200)){
					if(enterCnt < 100) MDraw.drawMirrorImage(g, midX-200, adtY+100, globalImg[45]);
					// Boss dialogue fades in over 25 frames from count 40, fades out over the next
					// 25, then hides.
					if(enterCnt-40 > 50) alpha = 0;
					else if(enterCnt-40 > 25) alpha = 255 - (enterCnt-40-25) * 10;
					else alpha = (enterCnt-40) * 10;
					// Two dialogue lines per act, three help lines per act below.
					for(int i=0; i<2; i++) MDraw.drawAlphaString(g, midX, adtY+140+ADT(25)*i, strBossDlg[actNo*2+i], ADT(23), -13816531, alpha, 0);
				}
				else if(scrDir == 0){
					MDraw.setFontSize(23);
					for(int i=0; i<3; i++){
						MDraw.drawImage(g, midX-ADT(80), midY + ADT(160) + ADT(30)*i, imgBossStr[i], 2, 2);
						MDraw.drawString(g, midX-ADT(60), midY + ADT(150) + ADT(30)*i, strBossHelp[actNo*3+i], -4934476, 0);
					}
				}
			}
			else if(stageData[4] > 0) {
				if(camX >= curObserbX-ADT(200)){
					MDraw.drawMirrorImage(g, midX-200, adtY+100, globalImg[45]);
					MDraw.drawMirrorImage(g, midX-170, adtY+120, takeImg[0]);
					if(imgUnitName != null)MDraw.drawImage(g, midX, adtY+130, imgUnitName, 0, 0);

					MDraw.drawChar(g, charSelHelp, enterCnt-40, midX-80, adtY+180, ADT(250), ADT(23), -12237499);

					if(enterCnt > 50) MDraw.drawImage(g, adtX+100, adtY+ADT_H-130, globalImg[44], 0, 1);
					else if(enterCnt == 50) MDraw.drawImage(g, adtX+20, adtY+ADT_H-130, globalImg[44], 0, 1);
					MDraw.setFontSize(22);
					if(enterCnt > 53) MDraw.drawRoundRect(g, midX-220, adtY+ADT_H-90, 500, 50, -1);
					if(enterCnt > 52) MDraw.drawString(g, midX+30, adtY+ADT_H-60, str_unitDlg[32], -14540254, 2);
				}
			}
			else if(actNo > 6){
				MDraw.drawImage(g, midX-ADT(7), adtY+25+vy, uiImg[19], 0, 1);
				MDraw.drawInt(g, midX+ADT(60), adtY+25+vy, actNo-6, 1, (byte)1, -1);
			}
			else{
				MDraw.drawImage(g, midX, adtY+5+vy, uiImg[17], 2, 1);
				MDraw.drawInt(g, midX+5, adtY+7+vy, actNo+1, 1, (byte)1, -1);
				MDraw.drawImage(g, midX+ADT(22), adtY+ADT(20)+vy, uiImg[18], 1, 0);
				MDraw.drawInt(g, midX+ADT(40), adtY+7+vy, stageNo+1, 1, (byte)1, -1);
			}
			if(scrDir == 1){
				if(camX >= curObserbX-ADT(200)){
					for(int i=0; i<2; i++)	MDraw.drawMirrorImage(g, adtX+ADT_W-50-i*30, adtY+ADT_H-50, globalImg[83]);
				}
				else{
					for(int i=0; i<2; i++)	MDraw.drawImage(g, adtX+ADT_W-50-i*30, adtY+ADT_H-50, globalImg[83], camX+i*50);
				}
			}
			else if(scrDir == 0){
				for(int i=0; i<2; i++) MDraw.drawMirrorImage(g, adtX+ADT_W-50-i*30, adtY+ADT_H-50, globalImg[83], camX+i*50);
			}

		}else if(gameState == 4) {
			/****************************************************************************
			 * 스테이지 클리어 결과
			 ****************************************************************************/
			g.save();
			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
			ADT(100);
			g.save();
			// resultState 1 is the reward reveal, and 0 is the score tally.
			if(resultState == 1){
				int cnt = MDraw.rotateCnt;
				MDraw.rotateCnt = cnt + 1;
				if(bossMap){
					if(gameMode == 2 || gameMode == 3){
						MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
						MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH/4, 0xff000000);
						MDraw.drawImage(g, midX, MMain.scrH/4, barImg[0], 0, 1);
						MDraw.fillRect(g, 0, midY+MMain.scrH/4, MMain.scrW, MMain.scrH/4, 0xff000000);
						MDraw.drawImage(g, midX, midY+MMain.scrH/4, barImg[1], 0, 2);

						MDraw.setFontSize(25);
						MDraw.drawString(g, midX, midY-170, str_bossItem[dungeonItemIdx], -3010053, 2);
						MDraw.setFontSize(22);
						MDraw.drawString(g, midX-80, midY-120, strItemHelp[0], -787455, 0);
						MDraw.drawString(g, midX, midY-90, strItemHelp[1], -15640326, 2);

						for(int i=0; i<3; i++){
							// A value of 1 marks a dungeon item as owned; unowned items are
							// desaturated.
							if(MMain.dungeonItemData[(actNo-7)*3+i] == 1){
								if(cnt < 50){
									MDraw.drawImage(g, midX-150+i*150, midY+150, imgDItem[i], 0, 0);
								}
								else if(flag_touch[i]>0){
									MDraw.drawScale(g, midX-150+i*150, midY+150, imgDItem[i], (byte)3, flag_touch[i]++);
								}
								else
									MDraw.drawImage(g, midX-150+i*150, midY+150, imgDItem[i], 0, 0);
							}
							else{
								MDraw.drawSatuImage(g, midX-150+i*150, midY+150, imgDItem[i], 0, 0);
							}
						}
						// The won item fades in over 50 frames, then fades out over 25 while a
						// marker rises to its slot.
						if(cnt < 50){
							MDraw.drawImage(g, midX, midY, imgDItem[dungeonItemIdx%3], 0, 0, cnt*5);
							MDraw.drawRotate(g, midX, midY, cnt, 0.02f);
						}
						else if(cnt < 75){
							MDraw.drawImage(g, midX, midY, imgDItem[dungeonItemIdx%3], 0, 0, 255-(cnt-50)*10);
							MDraw.drawRotate(g, midX, midY, cnt, 0.02f);
							MDraw.drawImage(g, midX-150+dungeonItemIdx%3*150, midY+100-(cnt-50)*2, globalImg[46], 0, 0, (cnt-50)*10);
						}
					}
					else{
						MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xff000000);
						if(takeImg != null){
							MDraw.drawScaleImage(g, midX, midY, takeImg[2], 2.0f);
							MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
							if(cnt > 50){
								MDraw.drawImage(g, midX, midY, takeImg[0], 0, 0, (cnt-50)*2 > 255 ? 255 : (cnt-50)*2);
								MDraw.setFontSize(24);
								if(MMain.LANGUAGE_KO){
									MDraw.drawString(g, midX, midY-ADT(150), "새로운 지역이 열렸습니다", -5921372, 2);
								}
								else{
									MDraw.drawString(g, midX, midY-ADT(150), "Opened New Area", -5921372, 2);
								}
								MDraw.drawImage(g, midX, midY+ADT(150), takeImg[1], 0, 0, (cnt-50)*2 > 255 ? 255 : (cnt-50)*2);
								MDraw.drawRotate(g, midX, midY, cnt-50, 0.02f);
							}
						}
					}
				}
				else{
					float propByRate;
					// Unit art zooms from 1.0 to 2.1 by frame 55, then shrinks 0.04 per frame to a
					// floor of 1.3.
					if(resultCnt > 55){
						if(2.1f-(resultCnt-55)*0.04f < 1.3f) propByRate = 1.3f;
						else propByRate = 2.1f-(resultCnt-55)*0.04f;
					}
					else propByRate = 1+(resultCnt)*0.02f;
					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH/6, 0xff000000);
					MDraw.drawImage(g, midX, MMain.scrH/6, barImg[0], 0, 1);
					MDraw.fillRect(g, 0, midY+MMain.scrH/4, MMain.scrW, MMain.scrH/4, 0xff000000);
					MDraw.drawImage(g, midX, midY+MMain.scrH/4, barImg[1], 0, 2);
					MDraw.drawImage(g, midX, adtY+ADT(120), resultImg[0], 0, 2);
					MDraw.drawRotate(g, midX, midY-50, resultCnt, 0.02f);
					MDraw.drawScaleImage(g, midX, midY, takeImg[0], propByRate);
					if(imgUnitName != null)MDraw.drawScaleImage(g, midX, midY+ADT(100), imgUnitName, 1.3f);
					MDraw.setFontSize(22);
					MDraw.drawChar(g, charGetUnitTip, charGetUnitTip.length, midX-ADT(200), midY+ADT(150), ADT(400), ADT(30), -6304514);
				}

				if(MDraw.onBright) MDraw.drawBirghtScreen(g);
				if(MDraw.onRotate){
					MDraw.rotateCnt++;
					MDraw.drawRotateScreen(g);
				}
			}

			else if(resultState == 0){
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH/6, 0xff000000);
				MDraw.drawImage(g, midX, MMain.scrH/6, barImg[0], 0, 1);
				MDraw.fillRect(g, 0, midY+MMain.scrH/4, MMain.scrW, MMain.scrH/4, 0xff000000);
				MDraw.drawImage(g, midX, midY+MMain.scrH/4, barImg[1], 0, 2);

				MDraw.drawRoundRect(g, midX+160, adtY+10, 230, 70, -1358954496);
				MDraw.drawImage(g, midX+170, adtY+17, globalImg[53], 1, 1);
				MDraw.drawImage(g, midX+290, adtY+18, globalImg[42], 1, 1);
				MDraw.drawInt(g, midX+320, adtY+19, MMain.BATTLE_LV+1, 0, (byte)1, -1);
				MDraw.drawImage(g, midX+170, adtY+50, globalImg[67], 1, 1);
				MDraw.drawInt(g, midX+320, adtY+54, MMain.MAP_NO+1, 0, (byte)1, -1);
				// boundY runs 0 to 5. Each step slides the rows 100 scaled px, so they arrive from
				// 500 px away in 5 frames.
				if(boundY < 5) boundY++;

				if(resultImg != null){
					int gx = ADT(60);
					if(resultTimeState == 0){
						for(int i=0; i<5; i++){
							if(curGrade >= i){
								MDraw.drawImage(g, midX-gx*2+i*gx, adtY+ADT(50), resultImg[1], 0, 0);
							}
							else
								MDraw.drawSatuImage(g, midX-gx*2+i*gx, adtY+ADT(50), resultImg[1], 0, 0);
						}
						MDraw.drawImage(g, midX-ADT(150)-ADT(500)+ADT(100)*boundY, midY-ADT(120), resultImg[8], 1, 0);
						MDraw.drawTimer(g, midX+ADT(100)-ADT(500)+ADT(100)*boundY, midY-ADT(140), playTime, 2, -1, -1);
						if(flag_bestScore)	MDraw.drawImage(g, midX+ADT(200), midY-ADT(120), resultImg[11], 1, 0);

						MDraw.drawImage(g, midX-ADT(150)-ADT(500)+ADT(100)*boundY, midY-ADT(60), resultImg[2], 1, 0);
						// 점수가 올라가는 연출
						int tScore = curScore-20;
						if(resultCnt+tScore > curScore){
							tScore = curScore;
						}
						else{
							tScore += resultCnt;
						}
						MDraw.drawInt(g, midX+ADT(160)-ADT(500)+ADT(100)*boundY, midY-ADT(80), tScore, 4, (byte)2, -1);
						MDraw.drawImage(g, midX-ADT(150)+ADT(500)-ADT(100)*boundY, midY, resultImg[3], 1, 0);
						MDraw.drawInt(g, midX+ADT(160)+ADT(500)-ADT(100)*boundY, midY-20, totResultMoney, 4, (byte)2, -1);
						if(missionMap){
							if(missionFail){
								MDraw.drawSatuImage(g, midX-ADT(150)-ADT(500)+ADT(100)*boundY, midY+60, resultImg[9], 1, 0);
								MDraw.drawImage(g, midX+60-ADT(500)+ADT(100)*boundY, midY+60, resultImg[10], 1, 0);
							}
							else{
								MDraw.drawImage(g, midX-ADT(150)-ADT(500)+ADT(100)*boundY, midY+60, resultImg[9], 1, 0);
								MDraw.drawImage(g, midX+70-ADT(500)+ADT(100)*boundY, midY+60, globalImg[84], 1, 0);
								MDraw.drawImage(g, midX+110-ADT(500)+ADT(100)*boundY, midY+60, globalImg[66], 0, 0);
								MDraw.drawInt(g, midX+ADT(160)-ADT(500)+ADT(100)*boundY, midY+40, MISSION_REWARD, 4, (byte)2, -1);
							}
						}
						else{
							MDraw.drawScaleImage(g, midX-ADT(100)+ADT(500)-ADT(100)*boundY, midY+60, resultImg[12], 0.6f);
							if(totResultMoney > 0 && resultCnt > 20) MDraw.drawInt(g, midX+ADT(160)+ADT(500)-ADT(100)*boundY, midY+40-(resultCnt%2)*2, GAME_MONEY, 4, (byte)2, -1);
							else MDraw.drawInt(g, midX+ADT(160)+ADT(500)-ADT(100)*boundY, midY+40, GAME_MONEY, 4, (byte)2, -1);
						}

						if(!onReviewPopup)	{
							MDraw.drawImage(g, midX-ADT(150), midY+ADT(170), uiImg[21], 0, 0);
							MDraw.drawImage(g, midX+ADT(150), midY+ADT(170), uiImg[23], 0, 0);
							if(bossMap) MDraw.drawImage(g, midX, midY+ADT(170), uiImg[37], 0, 0);
							else MDraw.drawSatuImage(g, midX, midY+ADT(170), uiImg[37], 0, 0);
						}
					}
					if(onReviewPopup) {
						MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
						MDraw.drawReviewPopup(g);
					}
				}
			}

			g.restore();

		}else if(gameState == 5){
			/****************************************************************************
			 * 로딩 및 팁 출력
			 ****************************************************************************/
			MDraw.drawBirghtScreen(g);
			MDraw.drawImage(g, midX, midY, globalImg[80], 0, 2);
			if(nextCnt > 7){
				MDraw.setFontSize(20);
				if(charUnitTip != null) {
					MDraw.drawImage(g, adtX, adtY+ADT_H-ADT(90), globalImg[65], 1, 1);
					MDraw.drawChar(g, charUnitTip, charUnitTip.length, midX-MCanvas.ADT(300), adtY+ADT_H-ADT(50), MCanvas.ADT(600), 30, -6304514);
				}
			}
		}
		else if(gameState == 6){
			/****************************************************************************
			 * 스테이지 클리어
			 ****************************************************************************/
			if(clearCnt >= 55){
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH/6, 0xff000000);
				MDraw.drawImage(g, midX, MMain.scrH/6, barImg[0], 0, 1);
				MDraw.fillRect(g, 0, midY+MMain.scrH/4, MMain.scrW, MMain.scrH/4, 0xff000000);
				MDraw.drawImage(g, midX, midY+MMain.scrH/4, barImg[1], 0, 2);
				if(!onSalePopup){
					// The clear title fades in over 10 frames from 55. At 70 the two buttons slide
					// in from 500 px, 100 per frame.
					MDraw.drawImage(g, midX, adtY+20, resultImg[4], 0, 1, clearCnt>65 ? 255 : (clearCnt-55)*10);
					if(clearCnt >= 65) {
						MDraw.drawImage(g, midX, midY-50, resultImg[5], 0, 0);
					}
					if(clearCnt >= 70){
						int slide;
						if(clearCnt > 75) slide = 0;
						else slide = 500-(clearCnt-70)*100;
						MDraw.drawImage(g, midX-150-slide, midY+MMain.scrH/4, resultImg[7], 0, 0);
						MDraw.drawImage(g, midX+150+slide, midY+MMain.scrH/4, resultImg[6], 0, 0);
					}
				}
				if(strTip != null){
					MDraw.setFontSize(18);
					MDraw.drawImage(g, adtX+10, adtY+ADT_H-10, globalImg[65], 1, 2);
					MDraw.drawString(g, adtX+90, adtY+ADT_H-15, strTip, -1, 0);
				}
				if(effSnow != null){
					for(int i=0; i<50; i++){
						if(effSnow[i] == null) continue;
						if(effSnow[i].live) effSnow[i].draw(g);
					}
				}
			}
		}
		else if(gameState == 7){
			if(reCnt > 5){
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH/6, 0xff000000);
				MDraw.drawImage(g, midX, MMain.scrH/6, barImg[0], 0, 1);
				MDraw.fillRect(g, 0, midY+MMain.scrH/4, MMain.scrW, MMain.scrH/4, 0xff000000);
				MDraw.drawImage(g, midX, midY+MMain.scrH/4, barImg[1], 0, 2);
				MDraw.drawBirghtScreen(g);

				if(reCnt > 10) MDraw.drawImage(g, midX, adtY+ADT_H-20, globalImg[80], 0, 2);
			}
			else{
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
			}
		}
		else{
			if(setModeCnt > 0){
				MDraw.drawBirghtScreen(g);
				MDraw.drawImage(g, midX, adtY+ADT_H-20, globalImg[80], 0, 2);
			}
		}
		if (logPaint)	MMain.LOG("PAINT 11");
		if(!onPopup){
			if(onPopInt) MDraw.drawPopInt(g);
			else if(onShopPopup || onSalePopup){
				g.save();
				int alpha;
				if(255 - popupCnt*10 < 100) alpha = 100;
				else alpha = 255 - popupCnt*10;
				g.drawARGB(alpha, 255, 255, 255);
				MDraw.drawRotate(g, midX, midY, popupCnt, 3.0f);
				g.restore();
				if(onShopPopup) MDraw.drawShopPopup(g);
				else MDraw.drawSalePopup(g);
			}
		}
		else{
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
			MDraw.drawPopup(g);
		}

		if(onHelp){
			int sx = 0;
			if(gameState != 12){
				// The help banner auto-closes at frame 50 except in state 12. It slides in over 3
				// frames and out after 45.
				if(onHelpCnt==50) onHelp = false;
				else{
					if(onHelpCnt < 3) sx = adtX + onHelpCnt * 60;
					else if(onHelpCnt > 45) sx = adtX + 80 - (onHelpCnt - 45) * 30;
					else sx = adtX+80;
				}
			}
			int sy;
			if(gameState == 1) sy = midY + 120;
			else sy = adtY+30;

			MDraw.drawKingHelp(g, sx, sy, onHelpCnt);
			onHelpCnt++;
		}

		if (flag_tutorial) {
			g.save();
			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
			g.restore();

			drawTutorial(g);
		}

		if (logPaint)	MMain.LOG("END PAITNING..............");

		// Global rotate effect runs 100 frames, double the selection-screen one.
		if(onRotate) {
			MDraw.rotateCnt++;
			MDraw.drawRotateScreen(g);
			if(MDraw.rotateCnt > 100){
				MDraw.rotateCnt = 0;
				onRotate = false;
			}
		}

	}
}
