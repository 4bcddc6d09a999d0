/*
 * Runs the battle screen on top of MCanvas, with the gameState byte choosing the screen: 0 stage
 * entry pan, 1 unit selection, 2 battle, 3 stage won, 4 results, 5 loading tip, 6 a panel that
 * kills every partner and offers retry or menu, 7 retry, 12 the lite screen. init loads the
 * images, then calls setSprBuf and initStage, in that order, and then initEnter or initSelectUnit;
 * initBattle starts a fight. mRun advances one frame and mPaint draws it. The touch and key
 * handlers change the same fields, and touches often go through mKeyPressed with codes 8..13 for
 * the six battle slots. Partners, enemies and buildings live in arrays that mRun runs each frame
 * and that rectChk and disChk search for targets, while coolCnt holds every cooldown and food,
 * population and income decide what may be summoned. Moving to another stage runs destroy2,
 * setSprBuf and initStage again, and saveData writes the progress to MMain.
 */
package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

/**
 * The battle screen: stage entry, unit selection, battle, results. The static final tables without a
 * value must each be assigned exactly once in a static initializer, or the class will not compile.
 */
public class GameCanvas extends MCanvas{
	
	// attack sound id per unit, -1 for none
	final int[] ar_atkSnd = {-1, 14, 14, 16, -1, -1, -1, 16, 16, 10, 16, 10, 17, -1, -1, -1, -1, -1, -1, -1, -1, -1, 34,
			34, -1, -1, -1, 10, 10, 17, -1, -1, -1, 16, 17, 25, 17, -1, -1, 23, -1, 36, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, 14, 14, 16, -1, -1, 19, 16, 16, 10, -1, -1, -1, -1, -1, -1, 31, 31, 22, -1, -1, -1, 34, 34, -1, -1, -1,
			10, 10, 17, 10, -1, 17, -1, -1, 17, -1, -1, 10, 16, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 10, -1, 17, 19,
			-1, 17, -1, 17, -1, -1, 14, -1};

	/**
	 * Small state codes grouped by screen, each group counting up from 0 so a byte field can hold
	 * one of them.
	 */
	static final byte BSTATE_SHOW = 0, BSTATE_UPGRADE = 1;
	static final byte ITEMSTATE_SEL = 0, ITEMSTATE_BUY = 1;
	static final byte SKILLTREE_SEL = 0, SKILLTREE_POINT = 1;
	
	static final byte ENGINE_UPGRADE = 0, ENGINE_POTION = 1;
	static final byte MAPSTATE_MAIN = 0, MAPSTATE_PRV = 1, MAPSTATE_REP = 2;

	static final byte GETCOIN_INFO = 0, GETCOIN_BAT = 1, GETCOIN_GET = 2, GETCOIN_YET = 3;

	static final byte MISSION_STATE_DO = 0, MISSION_STATE_END = 1, MISSION_STATE_FAIL = 2;
	static final byte ROULETTE_WAIT = 0, ROULETTE_START = 1, ROULETTE_RESULT = 2, ROULETTE_GET = 3;

	static final byte HELP_PLAY = 0, HELP_UNIT = 1, HELP_SKILL = 2;
	/**
	 * Page counts of the three help modes. initMenuHelp copies one into totHelp, and the next-page
	 * touch stops at totHelp-1.
	 */
	static final int TOT_HELP_PLAY = 10;
	static final int TOT_HELP_SKILL = 28;
	static final int TOT_HELP_UNIT = 10;
	
	/**
	 * Set when the player confirms popup 4 in battle. From then on, chkCreate answers an empty
	 * robot slot by buying two more robots for twice the robot price, and it still returns false
	 * for that press. init clears it for every stage.
	 */
	public boolean INFINITE_ROBOT;
	/**
	 * Set when the player confirms popup 7. From then on, touching an empty item button buys five
	 * of that item for five times its price out of gold. init clears it.
	 */
	public boolean INFINITE_ITEM;
	
	MMain main;
	Paint p = new Paint();
	Matrix matrix = new Matrix();

	byte coinHelpIdx;
	byte strInfoId;
	
	int towerGap;
	
	
	/****************************************************************************
	 * 대사 및 이름 텍스트
	 ****************************************************************************/
	public static String[] str_bossItem; // 던전 보상 아이템 이름
	/**
	 * Indexed by unit id minus 1 in lookUnit. Entries 30 and 32 are the texts of the stage entry
	 * that awards a unit.
	 */
	public static String[] str_unitDlg;
	public static String[] strBossDlg; // 보스 등장 대사
	public static String[] strBossHelp; // 보스 등장시 설명
	public static String[] str_robotHelp;
	public static String[] strStageName;
	public static String[] str_tutorial;
	/**
	 * Unit tips, used at several offsets: by unit group minus 1 for awarded or unowned units,
	 * random entries from 8 or 9 on for loading and menu tips, and as the help pages for HELP_UNIT
	 * and HELP_SKILL. The constructor reloads these static arrays for every new canvas.
	 */
	public static String[] str_UnitTip;
	
	/**
	 * Indexed by unit id minus 1 in the upgrade and skill-tree texts.
	 */
	public static String[] str_unitName;
	public static String[] str_unitKind;
	public static String[] str_GameTip;
	public static String[] str_skillName;
	public static String[] strItemName;
	public static String[] str_skillHelp;

	
	static final String[] str_equipHelp;
	
	static final int[] itemGetPer;
	static final byte[][] itemImgIdx;
	static final byte[][] ar_stageMon;
	static final boolean[] skill_flag;
	static final int[] ar_shadowId; // 유닛별 그림자 이미지 번호 (-1 이면 그림자 없음)

	// Resource Variables
	Sprite[][] sprMslBuf;
	/**
	 * Sprite caches per side, filled by getMonBufSprite and getMslBufSprite. Slot i of a cache
	 * holds the sprites of the id stored at index i of the matching ar*Buf array, where -1 means
	 * empty. The *BufCnt fields count the filled slots, and setSprBuf resets all of them for each
	 * stage.
	 */
	Sprite[][] sprEBuf;
	Sprite[][] sprPBuf;
	byte[] arMslBuf;
	byte[] arEBuf;
	byte[] arPBuf;
	int[] ar_ref;
	int mslBufCnt;
	int eBufCnt;
	/**
	 * Filled battle slots, counting the worker in slot 0. init sets it to 1, the menu key raises
	 * it on each pick and a slot key lowers it. The start touch begins a battle only while it is
	 * above 1.
	 */
	int selBufCnt;
	
	static final byte[] ar_refXY2;
	
	static final int[][] ar_refAEf;

	String[] strItemHelp; // 던전 보상으로 얻는 아이템에 대한 설명
	
	String[] strItemGetUnit;
	
	/**
	 * Two lines per dungeon item, so item k's text is at 2k and 2k+1. With three items per act,
	 * the texts of act a start at (a-7)*6.
	 */
	String[] strBossItemHelp;
	
	static final byte[] ar_rouletteUnit;
	
	/**
	 * Frame counter of the roulette. Reel 0 shifts on every third frame up to 21, reel 1 from 12
	 * to 30 and reel 2 from 21 to 39. That is seven shifts per reel.
	 */
	int rouletteCnt;
	/**
	 * Unit won at the roulette, 0 for none. init shows it in box 10, addExp gives it no
	 * experience, and saveData removes it from slots 1..4 and clears it after the stage.
	 */
	byte rouletteId;
	byte rouletteState; // 룰렛진행상황 -1) 종료, 0) 대기, 2) 결과 표시
	/**
	 * Three reels of five faces each. setRoulette puts the prize at index 0 of every reel. Each
	 * spin shift moves every face one index up, wrapping 4 to 0, so after seven shifts the prize
	 * sits at index 2 (7 mod 5). That is the middle row mPaint draws near midY.
	 */
	byte[][] ar_rouletteSlot = new byte[][] {new byte[5],new byte[5],new byte[5]};
	boolean rouletteFail;
	boolean bossDelay;
	
	/**
	 * Gem reward of the stage's mission. initMission takes it from row 20 of MMain.ar_missionData
	 * while the mission is uncleared, and 0 otherwise. missionChk zeroes it on failure, and
	 * initState(4) doubles it under GEM_AMP and pays it.
	 */
	int MISSION_REWARD;

	/**
	 * Object to create a unit animation on the information unit.
	 */
	Ani lookAni; // 상점에서 보는 애니 . .
	/**
	 * Index into lookUnitFrm. drawUnitInfo advances it each frame and wraps to 0 when the next
	 * entry is the -1 end mark.
	 */
	int lookAniCnt;
	int lookBoxH;
	int lookBoxW;
	/**
	 * Frame sequence of the unit animation, terminated by -1.
	 */
	byte lookUnitFrm[];
	/**
	 * The position where unit information appears on the screen.
	 */
	int lookUnitX;
	/**
	 * The position where unit information appears on the screen.
	 */
	int lookUnitY;
	
	//Gacha
	byte selUnitGrade;
	/**
	 * Price shown for the selected unit: 75 plus 25 per cost point (ar_monData column 8). The
	 * battle slots charge the same amount.
	 */
	int selUnitMoney;
	Bitmap upgradeUnitImg;
	/**
	 * When the selection panel finishes sliding out, mRun opens menu mode 15 if this is set and
	 * battleStart is not, and menu mode 1 otherwise.
	 */
	boolean goShop;
	
	//tutorial
	int tutorialCnt;			//구간 카운트
	/**
	 * Current tutorial text. setTutorial loads str_tutorial[tutorialStep-1] into it after raising
	 * the step.
	 */
	char charTutorial[];
	// charHelp: 인게임 도움말 멘트, charSelHelp: 유닛 선택 화면의 설명 멘트, charUnitTip: 유닛별 팁,
	// charGetUnitTip: 유닛 획득시 팁
	char charHelp[],charSelHelp[],charUnitTip[],charItemTip[],charGetUnitTip[];
	/**
	 * Dialogue read by getCurDlg: lines end with '\n' and the text ends with a line starting with
	 * '@'.
	 */
	char[] charDlg;

	/**
	 * Unit id whose skill tree is open. addExp sets it on a level that grants points, and the
	 * skill menu and the selection screen set it from the chosen unit.
	 */
	byte curAddExpId;
	/**
	 * Upgrade bonuses: getUnitStat sets curUpVal to the level times the group's per-level gain for
	 * the chosen stat, and nextUpVal one gain higher.
	 */
	int nextUpVal;
	int curUpVal;
	/**
	 * True while a robot sits in the last battle slot. The menu key refuses a second robot, and
	 * the limit on ordinary picks rises by one so the robot does not use up their room.
	 */
	boolean robotIn;
	
	boolean CAN_EVOLVE; // 현재 진화 유닛을 가지고 있는지 . . .
	boolean CAN_UPGRADE; // 현재 골드량으로 업그레이드가 가능한지 . . .

	/**
	 * While set, mPaint draws the rotate effect each frame and clears the flag once
	 * MDraw.rotateCnt passes 100.
	 */
	boolean onRotate;
	
	/**
	 * While set, mRun only repaints. In battle the third touch clears it and resumes the clock
	 * with setTimer(3).
	 */
	boolean BOSS_HELP;
	boolean INFO_EVOLVE; // 현재 선택한 유닛이 진화가 가능한지 . . .
	
	/**
	 * Set before the cash screen opens. The sale popup opens the purchase only while it is false.
	 */
	boolean onPurchase;
	boolean popPurchase;

	boolean hunterSkyAtk; 
	
	
	/**
	 * Frames since the battle began, capped at 100 by mRun. mPaint keys the HUD to it: the banner
	 * rises after 10, the HP boxes appear after 70 and the timer after 90.
	 */
	int startCnt;
	
	Bitmap imgDItem[]; // 던전 보상 아이템 이미지
	
	/**
	 * Shadow images, picked per unit through ar_shadowId.
	 */
	Bitmap imgShadow[];
	Bitmap imgMonFace[];
	
	Bitmap imgMap[];
	Bitmap imgLite;
	/**
	 * Boss name image loaded by createBoss. The entry screen fades it in at five alpha steps per
	 * frame.
	 */
	Bitmap imgBossName;
	Bitmap imgUnitName;
	/**
	 * Three images from RES.idBossName starting at index 12, drawn beside the boss help lines on
	 * the entry screen.
	 */
	Bitmap imgBossStr[];
	Bitmap barImg[]; // Top and Bottom Bar
	/**
	 * Two background layers. mPaint draws layer 0 at a tenth of camX, twice side by side, and
	 * tiles layer 1 (the ground strip) five times at full camX.
	 */
	Bitmap[] bgImg = null;
	Bitmap[] bitStat;
	Bitmap[] blood2Img;
	Bitmap[] bloodImg;
	Bitmap[] bombChipImg;
	Bitmap[] bufImg; // 버프나 액티브 스킬 이미지
	Bitmap[] chipImg;
	Bitmap[] faceImg; // 얼굴 이미지
	Bitmap[] iceChipImg;
	Bitmap[] imgFreeApp;
	Bitmap[] lvUpImg; // 레벨업시 나오는 그림
	Bitmap[] meteorChipImg;
	Bitmap[] mineChipImg;
	Bitmap[] missionImg;
	Bitmap mslImg;
	Bitmap[] potionNameImg; // 포션 이름 이미지
	Bitmap[] selUiImg;
	Bitmap[] siconImg; // 스텟(타입)별로 나타내는 이미지
	Bitmap slotImg;
	/**
	 * Images of the unit this stage awards. initStage loads the unit's first image into index 0
	 * for mode 0 stages.
	 */
	Bitmap[] takeImg;
	Bitmap towerImg; // 이미지 로드전에 저장용으로.
	Bitmap[] uiImg;
	
	Bitmap imgScrShot;
	/**
	 * Cursor column 0..3 and row 0..2 in the 4x3 unit box grid. curBoxIdx is rectY*4+rectX.
	 */
	int rectX, rectY;
	int rectPX;
	int rectPY;
	
	static final byte[][] ar_buildData;
	static final byte[][] ar_buildIdx;
	
	/**
	 * Dungeon item page of the pause menu. initMenuItem sets it only on boss maps of act 7 or
	 * later, except act 11.
	 */
	boolean ITEM_ON;
	
	/**
	 * Unit animations. The looping CreateAni overload appends here up to totAni. Each battle frame
	 * sortAni orders them by rising y, so units lower on screen are drawn later and appear in
	 * front.
	 */
	Ani ani[];
	Missile spcMsl[];
	int aniCnt; // 유닛 이동시 사용되는 에니 카운트
	int totAni;
	int aniEffCnt; // 스킬 등에 사용되는 이펙트 카운트
	int totEffAni;
	Enemy curHitEnemy; // 현재 클릭된 적
	Partner curHitPartner; // 현재 클릭된 아군
	/**
	 * Effect animations, filled by the non-looping CreateAni overload up to totEffAni.
	 */
	Ani aniEff[];
	/**
	 * Camera stop at the enemy side: the x of the enemy tower's layout slot. The entry pan turns
	 * back there, and the touch to skip dialogue works only once camX has reached it.
	 */
	int curObserbX;
	int curSel;
	int curBufIdx;
	/**
	 * Battle slot last pressed (key 8..13 minus 8). initCreate uses it as the cooldown index of a
	 * player summon, and chkCreate and chkCreate2 read its cooldown and armed item.
	 */
	byte selMon;
	/**
	 * War stage number. Dungeon modes pin it to 100, so checks that compare warStage to a war
	 * stage do not match in a dungeon.
	 */
	byte warStage;
	byte selVal;
	/**
	 * 0 and 1 play war stages, 2 and 3 dungeon stages. Modes 0 and 2 write progress in saveData
	 * and get the first-try money rate and the mission reward.
	 */
	byte gameMode; // 게임 모드
	byte itemState;
	byte selState; // 유닛 선택 화면 상태 (0: 유닛 목록, 1: 스킬 트리, 2: 강화)
	byte menuState, skillTreeState, openState;
	/**
	 * Slide step of the result rows, 0..5. mPaint raises it once per frame, and each step moves
	 * the rows ADT(100) toward their place from ADT(500) away.
	 */
	int strX1,strY1,boundY;
	
	
	/**
	 * angryGage rises by one every OFF_ANGRY frames in battle, up to 1000. init sets OFF_ANGRY to
	 * 20.
	 */
	int angryCnt, OFF_ANGRY;
	int angryGage;
	int maxObserbX;
	/**
	 * Frames spent in gameState 3 or 6 while no popup is open. State 3 moves to results after 80
	 * frames, and state 6 plays its events at 49 and 50 and draws its panel from 55.
	 */
	int clearCnt;
	int highScore;
	/**
	 * Vertical offset of the panels; unit information is only drawn while it
	 * is higher than -5.
	 */
	int pdorY;
	/**
	 * Count of filled slots in the partner sprite cache (see sprPBuf).
	 */
	int pBufCnt;
	boolean HELP_ON;
	/**
	 * Pause overlays. While either is set mRun only repaints, and the openers stop the clock with
	 * setTimer(2) so playTime does not grow.
	 */
	boolean SKILL_ON, MENU_ON;
	byte bgNo; // 배경 그림 No
	byte stageNo; // 스테이지 넘버
	/**
	 * Screen x of the towers. scrScreen shifts both against the camera, so they are positions on
	 * screen and change while panning.
	 */
	int enemyTowerX, enemyTowerId;
	int myTowerX, myTowerId;
	byte dungeonStage;
	/**
	 * Which of the twelve dungeon items (three per act 7..10) this boss map awards, rolled in
	 * initStage.
	 */
	int dungeonItemIdx;
	int bestKill;
	
	/**
	 * Current screen; see the codes listed in the first comment. initState switches it and runs
	 * the entry work of the new state.
	 */
	byte gameState;
	byte actNo; // 액트 넘버
	
	static final byte[][] ar_bossMap;
	
	
	/**
	 * Id 16, 17 or 18 of the controlled totem unit, -1 otherwise. It decides how many totem
	 * buttons work: two for id 16, three for 17 and four for 18.
	 */
	int shamanId;
	
	static final byte[][] ar_chipData;
	
	
	byte vibType; // 진동 타입 (0 ~ 4), 3 은 지형 그림까지 흔든다

	static final byte[] sndBoss;

	/**
	 * Map row from MMain.getMapData: 0 act, 1 stage, 2 background, 3 wave table row (-1 none), 4
	 * awarded unit (0 or less means none), 5 building layout, 6 special monster row (-1 none), 7
	 * mission (-1 none).
	 */
	byte[] stageData;
	
		
	static final byte ar_mslData[][];
	
	static final int[][] ar_mslMvY;
	
	Bitmap[] resultImg;
	/**
	 * Counts up by one each frame once set above zero. The result and clear screens time their
	 * animation by it.
	 */
	int resultCnt;
	/**
	 * 0 shows scores and buttons, 1 shows an award first (new unit, dungeon item or new area).
	 * After the award animation a touch switches to 0.
	 */
	byte resultState;
	/**
	 * Frame counter, raised at the start of every mRun. Blinks, jitters and spawn timings use it
	 * modulo small numbers.
	 */
	int runCnt;
	int randomCnt;

	static final byte ar_monFrm[][][];
	
	static final byte[][] ar_vib; // 진동 타입별 X, Y 흔들림 값
	static final int[] ar_unitLoc;
	
	static final int ar_boundY[][];

	// The data tables declared above without a value.
	static {
		// ar_monFrm: per unit id 0..111, 7 state rows of sprite frames (0 stand, 1 walk, 2 attack,
		// 3 down, 4 attack 2, 5 attack 3, 6 hit); frames: 0-1 stand, 2-3 walk, 4-5 attack, 6 hit,
		// 7 down. unitType 0 (ids 0, 50) uses frames 0-4 (+3 facing the other way). A state ends
		// one entry before its row does; the attack hits at entry 3 (MONDATA_FIREFRM).
		final byte[][] work = {
			{0, 0, 0, 0, 0, 0}, {0, 1, 2, 1}, {0, 0, 0, 0}, {2, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
		final byte[][] unit = {
			{0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1}, {2, 2, 3, 3, 2, 2, 3, 3}, {4, 4, 4, 5, 5, 5, 0, 0}, {7, 7},
			{4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 0, 0},
			{4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 0, 0}, {6, 6, 6, 0}};
		final byte[][] boss = {
			{0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1}, {2, 2, 3, 3, 2, 2, 3, 3}, {4, 4, 4, 5, 5, 5, 0, 0}, {7, 7},
			{4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 0, 0},
			{4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 0, 0}, {6, 6, 6, 0}};
		final byte[][][] frm = new byte[112][][];
		final int[] shadow = new int[112];
		final int[] loc = new int[112];
		for (int i = 0; i < 112; i++) {
			// Ids 0 and 50 take the work rows, ids 100..111 the boss rows and the rest the unit
			// rows. The row arrays are shared, not copied, so changing one row changes it for
			// every id of that kind.
			frm[i] = (i == 0 || i == 50) ? work : i >= 100 ? boss : unit;
			// Bosses get shadow 2, ids 27..36 shadow 1 and all other ids shadow 0.
			shadow[i] = i >= 100 ? 2 : (i >= 27 && i <= 36) ? 1 : 0;
			// Ids 0 and 100..111 spawn at the tower itself; every other id 30 out, which callers
			// scale with ADT.
			loc[i] = (i == 0 || i >= 100) ? 0 : 30;
		}
		ar_monFrm = frm;
		// ar_shadowId: imgShadow index per unit id (0 small, 1 medium, 2 boss)
		ar_shadowId = shadow;
		// ar_unitLoc: spawn distance from the own tower per unit id
		ar_unitLoc = loc;

		// ar_mslData: per missile id {type, idMsl sprite, speed x, power, missiles per unit, trail
		// effect (idEf), chip set, x, y offset, own (0 player, 1 enemy), after-effect (idFEf), sound,
		// hit sound}; all straight shots (type 0)
		ar_mslData = new byte[][] {
			{0, 0, 12, 0, 1, -1, -1, 10, -35, 0, -1, -1, -1},	// 0 archer arrow
			{0, 1, 10, 0, 1, -1, 3, 10, -30, 0, 0, -1, -1},	// 1 cannon ball
			{0, 2, 14, 0, 1, -1, -1, 10, -30, 0, -1, -1, -1},	// 2 robot 31
			{0, 3, 12, 0, 1, -1, -1, 10, -30, 0, -1, -1, -1},	// 3 robot 32
			{0, 4, 10, 0, 1, -1, -1, 10, -30, 0, -1, -1, -1},	// 4 robot 33 (poisons)
			{0, 5, 10, 0, 1, -1, -1, 10, -30, 0, -1, -1, -1},	// 5 hero 29 shock wave
			{0, 6, 10, 0, 1, -1, -1, 10, -40, 0, -1, -1, -1},	// 6 totem 38
			{0, 7, 12, 3, 2, -1, -1, 10, -60, 0, -1, -1, -1},	// 7 tower kind 17 (power from col 3)
			{0, 8, 10, 0, 2, -1, -1, -10, -35, 1, -1, -1, -1},	// 8 enemy arrow
			{0, 9, 10, 0, 2, -1, -1, -10, -40, 1, -1, -1, -1},	// 9 enemy priest bolt
			{0, 10, 10, 0, 2, -1, -1, -10, -35, 1, -1, -1, -1},	// 10 guard 84
			{0, 11, 10, 3, 2, -1, -1, -10, -60, 1, -1, -1, -1},	// 11 turret 12
			{0, 12, 10, 3, 2, -1, -1, -10, -60, 1, -1, -1, -1},	// 12 turret 13 (setDis: long MvY row)
			{0, 13, 10, 3, 2, -1, -1, -10, -60, 1, -1, -1, -1},	// 13 turret 14
			{0, 14, 10, 3, 2, -1, -1, -10, -60, 1, -1, -1, -1},	// 14 turret 15
			{0, 15, 10, 0, 2, -1, -1, -20, -60, 1, -1, -1, -1},	// 15 boss 100
			{0, 16, 10, 0, 2, -1, -1, -20, -60, 1, -1, -1, -1},	// 16 boss 102
			{0, 17, 10, 0, 2, -1, -1, -20, -60, 1, -1, -1, -1},	// 17 boss 103
			{0, 18, 10, 0, 2, -1, -1, -20, -60, 1, -1, -1, -1},	// 18 boss 105
			{0, 19, 10, 0, 2, -1, -1, -20, -60, 1, -1, -1, -1},	// 19 boss 107
			{0, 20, 10, 0, 2, -1, -1, -20, -60, 1, -1, -1, -1},	// 20 boss 110
			{0, 21, 10, 0, 2, -1, -1, -10, -35, 1, -1, -1, -1},	// 21 enemy spear (acts 2-3)
			{0, 22, 10, 0, 2, -1, -1, -10, -35, 1, -1, -1, -1},	// 22 enemy fire (acts 4-5)
			{0, 23, 10, 0, 2, -1, -1, -10, -35, 1, -1, -1, -1},	// 23 enemy arrow (dungeons)
			{0, 23, 12, 0, 1, -1, -1, 10, -40, 0, -1, -1, -1},	// 24 wizard bolt (ids 24/25 take BLIZARD)
		};
		// ar_mslMvY: per missile id the y steps {initial y speed, ...}; only the length is used
		// (setDis spreads the distance over length-2 frames)
		final int[] mv = {0, 0, 0};
		// Missile 12 gets a 22-entry row and the others three entries, so setDis spreads missile
		// 12's distance over 20 frames and the others' over 1.
		ar_mslMvY = new int[][] {mv, mv, mv, mv, mv, mv, mv, mv, mv, mv, mv, mv, new int[22], mv, mv,
			mv, mv, mv, mv, mv, mv, mv, mv, mv, mv};

		// ar_buildData: per building kind {type (0 tower, 3 turret), own (1 player, 2 enemy), HP/500
		// (turrets), idBld_bld image, missile (-1 none)}
		ar_buildData = new byte[][] {
			{0, 1, 0, 0, -1},	// 0 player tower, build step 0
			{0, 1, 0, 1, -1},	// 1 player tower, build step 1
			{0, 1, 0, 2, -1},	// 2 player tower, build step 2
			{0, 1, 0, 3, -1},	// 3 player tower, build step 3
			{0, 1, 0, 4, -1},	// 4 player tower, build step 4
			{0, 1, 0, 5, -1},	// 5 player tower, build step 5
			{0, 2, 0, 6, -1},	// 6 enemy tower, warStage 0..
			{0, 2, 0, 7, -1},	// 7 enemy tower, warStage 15..
			{0, 2, 0, 8, -1},	// 8 enemy tower, warStage 30..
			{0, 2, 0, 9, -1},	// 9 enemy tower, warStage 45..
			{0, 2, 0, 10, -1},	// 10 enemy tower, warStage 60..
			{0, 2, 0, 11, -1},	// 11 enemy tower, warStage 75..
			{3, 2, 3, 12, 11},	// 12 enemy turret (range 600)
			{3, 2, 3, 13, 12},	// 13 enemy turret (range 700)
			{3, 2, 4, 14, 13},	// 14 enemy turret (range 800)
			{3, 2, 5, 15, 14},	// 15 enemy turret (range 1200)
			{0, 1, 0, 16, -1},	// 16 player tower in the dungeons
			{0, 1, 0, 17, 7},	// 17 player tower in the dungeons with ship 2 (fires)
		};
		// ar_buildIdx: building layouts, one slot per quarter screen: 0 player tower, 1 enemy tower,
		// 12-15 turret kind, -1 empty
		ar_buildIdx = new byte[][] {
			{0, -1, -1, -1, -1, -1, -1, -1, 1},	// 0 plain field
			{0, -1, -1, -1, -1, 12, -1, -1, 1},	// 1 one turret
			{0, -1, -1, -1, -1, 13, -1, -1, -1, 1},	// 2 one turret, longer field
			{0, -1, -1, -1, -1, 14, -1, -1, 15, -1, 1},	// 3 two turrets, long field
			{0, -1, -1, -1, -1, -1, -1, 1},	// 4 boss field (the boss stands half a screen before the tower)
		};
		// ar_bossMap: {stage, boss id} pairs; row 0 war stages, row 1 dungeon stages
		ar_bossMap = new byte[][] {
			{9, 100, 24, 101, 39, 102, 54, 103, 69, 104, 84, 105, 99, 106},
			{4, 107, 9, 108, 14, 109, 19, 110, 24, 111}};
		// sndBoss: sound played when the boss of act 0..11 appears
		sndBoss = new byte[] {25, 26, 25, 26, 25, 26, 25, 26, 25, 26, 25, 26};
		// ar_chipData: idCp images of the chip sets 0 debris, 1 blood, 2 blood 2, 3 bomb, 4 ice,
		// 5 meteor, 6 mine
		ar_chipData = new byte[][] {
			{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 9, 10, 11}, {12, 13, 14, 15}, {16, 17, 18, 19}, {20, 21, 22, 23},
			{24, 25, 26, 27}};
		// ar_refAEf: reference point of the idAEf effect sets 0..7 (64x64 frames)
		final int[] mid = {32, 32};
		ar_refAEf = new int[][] {mid, mid, mid, mid, mid, mid, mid, mid};
		// ar_vib: screen shake x,y pairs for vibType 0..4 (3 also moves the ground, 4 win/loss);
		// rows 0-2 are the buildings' own shakes
		ar_vib = new byte[][] {Building.ar_vib[0], Building.ar_vib[1], Building.ar_vib[2],
			{0, 3, 0, -3, 0, 2, 0, -2, 0, 1, 0, -1, 0, 0},
			{4, 0, -4, 0, 3, 0, -3, 0, 2, 0, -2, 0, 1, 0, -1, 0, 0, 0}};
		// ar_rouletteUnit: roulette units by war stage band (0-3, 3-6, 6-9, 9-11)
		ar_rouletteUnit = new byte[] {13, 16, 19, 22, 24, 27, 17, 25, 28, 21, 29, 26};
		// itemGetPer: dungeon acts 7-10 x 3 items, rising chance (%) of the first, second, third item
		itemGetPer = new int[] {50, 85, 100, 50, 85, 100, 50, 85, 100, 50, 85, 100};
		// itemImgIdx: idDungeonItem images of the 3 items of dungeon acts 7-10
		itemImgIdx = new byte[][] {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {9, 10, 11}};
		// skill_flag: the selected one of the 9 skill slots
		skill_flag = new boolean[9];
		// str_equipHelp: 0 no unit, 1 Korean "upgrade" suffix, 2-4 Korean stat names, 5 Korean
		// "increases" suffix, 6-8 English stat names (the texts are MenuCanvas.str_equipHelp's)
		str_equipHelp = new String[] {MenuCanvas.str_equipHelp[6], MenuCanvas.str_equipHelp[7],
			MenuCanvas.str_equipHelp[8], MenuCanvas.str_equipHelp[9], MenuCanvas.str_equipHelp[10],
			MenuCanvas.str_equipHelp[11], MenuCanvas.str_equipHelp[21], MenuCanvas.str_equipHelp[22],
			MenuCanvas.str_equipHelp[23]};
		// read by nobody
		ar_stageMon = new byte[0][];
		ar_refXY2 = new byte[0];
		ar_boundY = new int[0][];
	}
	
	/**
	 * Scratch slot for the sprite array being handed to a new Ani or missile. The creating methods
	 * null it afterwards.
	 */
	Sprite[] sprite;
	
	int dlgFrmCnt;
	
	/**
	 * Selected unit group.
	 */
	int curUnitGroup;
	int curGrade; // 성적
	int proCnt;
	int strCnt;
	/**
	 * Skill points of the open group: haveSkillPoint is unspent (SpointData[group+99]).
	 * totSkillPoint, declared below, is spent (SpointData[group+110]), and curMaxPoint is the
	 * spending cap, 20 plus the bought extra at SpointData[group+90].
	 */
	int needPoint,haveSkillPoint;
	int needSkill;
	/**
	 * Row 0, column 0 of the group's skill tree. addExp stops granting points once unspent plus
	 * spent reaches this value minus 2.
	 */
	int maxSkillPoint;
	int totSkillPoint;
	int curMaxPoint;
	
	/**
	 * Group whose skill tree is open. createPartner also reuses it to load the skill points of a
	 * spawning unit, so it changes during battle.
	 */
	byte skillUpGroup;
	byte skillFocus; // skill table안에서 포커스되고 있는 유닛

	/**
	 * Set by the start touch. When the panel has slid out, mRun calls initBattle instead of
	 * leaving for the menu.
	 */
	boolean battleStart, battleComplete;
	/**
	 * setItemCnt times the item-name float after an item is armed. mPaint raises it inside the
	 * six-slot loop, so it gains six per drawn battle frame and resets once past 50.
	 */
	int setItemCnt, setModeCnt,coinFrm, coinNum;
	int setItemSlot;
	/**
	 * startTime, stopTime and pauseTime, with playTime, form setTimer's clock in whole seconds.
	 */
	int bossHelpCnt,dlgCnt,liteStep, pauseTime, pscrX, resultScrY;
	int bloodCnt;
	byte pscrYdir;
	int vibCnt, objRefX; // vibCnt: 진동만을 위한 카운트
	
	int vibX = 0, vibY = 0; // 진동만을 위한 좌표 X, Y
	/**
	 * Debug switches for the log lines in mPaint and mRun.
	 */
	boolean logPaint = false, logRun = false;
	
	Sprite[] sprPartner;
	/**
	 * Player units, up to 50. createPartner reuses a dead unit of the same id before it fills an
	 * empty slot. totPartner counts the slots ever filled this stage, not the live units, and the
	 * loops scan up to it.
	 */
	Partner[] partner;
	final byte partnerId[] = new byte[6]; // 출전 유닛 종류
	/**
	 * Per-slot counter shown next to each battle slot (drawn at the slot's lower right). It is
	 * indexed by slot like partnerId but holds a count, not a unit id.
	 * Every entry starts at -1 rather than 0, so 0 stays a real index distinct from the starting
	 * value. This matches the -1 convention used in ar_atkSnd.
	 */
	final byte[] livePartner = {-1, -1, -1, -1, -1, -1}; // partnerId[]와는 다른 의미. 주의
	int buyStep;
	
	int crtDesTime[] = new int[6]; // 유닛 뽑기 쿨타임 감소율 (%)
	int camX, dlgStart,dlgStepCnt; // camX: 맵 or 게임상의 카메라 위치 좌표
	/**
	 * Length of the line getCurDlg last read, not counting its '\n'.
	 */
	int dlgLen;
	boolean dlgEnd;
	
	int missionCnt;
	boolean showMission;
	int[] missionData; // 미션 조건 및 달성 여부 정보
	int missionId;
	int missionReward;
	byte missionState;
	/**
	 * Two ints per mission: a state (0 running, 1 done, 2 failed) and the counted value that
	 * missionChk, createPartner (type 4) or initCreate (type 7) fills in.
	 */
	int[] missionStateData;
	int missionVal;
	
	/**
	 * The showDown banner: showDownCnt counts frames. The rotating image plays until 60, the bars
	 * slide in up to 50 pixels, and frame 60 flashes the screen white.
	 */
	int showDownCnt;
	int showDownX;
	boolean showDown;

	boolean missionMap,missionFail;
	byte resultTimeState;
	/**
	 * Success chance shown to the player, 100 minus twice the level with a floor of 60. The chance
	 * actually rolled, curUpPer, has a floor of 80; at level 15, for example, it shows 70 and
	 * rolls 80.
	 */
	int showUpPer;
	
	/**
	 * Direction of CUR_SNOW: it rises while this is true until it reaches 150, then falls until 0
	 * and rises again.
	 */
	boolean snowing;
	int snowCnt;
	Bitmap snowImg[];
	Effect effSnow[];
	
	Effect dieEff; // 보스 사망시 소멸 이펙트
	
	boolean return2game;
	char curDlg[] = null;
	
	boolean readyItemSet; // 아이템 고를 때 하이라이트
	char charPurchaseInfo[] = null;
	/**
	 * While set, coinFrm counts to 15 and then both are reset.
	 */
	boolean runCoin;
	

	/**
	 * Snow density. mRun spawns a flake every (50 - CUR_SNOW) frames, at least every frame, so
	 * density 10 gives one flake per 40 frames.
	 */
	int CUR_SNOW;
	/**
	 * Population lost and enemies killed this battle. The score in initState(4) uses both.
	 */
	int totDieUnit, totKillUnit;
	int totLiveUnit; // 현재 살아 있는 유닛의 총 수
	
	/**
	 * Population cap, ar_towerInfo[buildStep][3]. chkCreate refuses a summon that would go past
	 * it.
	 */
	int MAX_CRTPARTNER;

	/**
	 * Working copy of MMain.ar_getUnit for selection. A box set to -1 means its unit is in a
	 * battle slot, and the slot keys write it back from the saved list.
	 */
	byte [] getUnitData;
	/**
	 * Six robot flags, each set to 1 when EpointData[2] reaches that robot's threshold in
	 * ar_skillRobotData[2].
	 */
	byte[] getRobotData = new byte[8];
	byte prologueStep;
	byte helpState; // 도움말 상태
	/**
	 * Current page of the help or item page, counted from 0.
	 */
	int helpStep;
	/**
	 * strHelp index of page 0: 0 for play and unit help, 11 for skill help.
	 */
	int offHelp;
	int totHelp; // 도움말 총 수
	String[] strHelp;
	
	/**
	 * Counts frames after the result screen is left. At 11 mRun moves to the next stage or menu,
	 * and past 20 it resets to 0.
	 */
	int nextCnt;
	int menuSel;
	
	// flag_bestScore: 베스트 스코어 등록 기록 있는 지 . . ., flag_tutorial: 튜토리얼 표시 여부 (ON/OFF)
	boolean flag_bestScore,flag_tutorial;
	byte popupState;
	/**
	 * Which button set the selection screen shows: 0 the upgrade, skill and evolve buttons for the
	 * selected unit, 1 three shortcuts to menu modes 10, 11 and 12.
	 */
	byte engineState;
	
	byte[] buildIdx;
	byte buildState;
	byte buildStep;
	byte BLD_STEP;
	int buildCnt;
	int buildGap;
	Building[] building;
	int totBuild; // 건물 수

	/**
	 * initStage sets CRT_MAXSTEP to monCrtData.length/4. RunEnemyAI moves CRT_STEP back to 1 once
	 * it reaches this value.
	 */
	byte CRT_MAXSTEP;
	byte CRT_STEP;
	/**
	 * Cooldown step per frame: 1 in war modes and 2 in dungeon modes, so dungeon cooldowns end in
	 * half the frames. COOLCNT_VAL serves player slots and totems, COOLCNT_VAL2 enemy spawns.
	 */
	int COOLCNT_VAL;
	int COOLCNT_VAL2;
	/**
	 * Layout: 0..5 the player battle slots, 6..55 enemy ids 50..99 (index = id - 44), 58..61 the
	 * four totem buttons. A value of 0 means ready, and any other value is counting up toward its
	 * limit.
	 */
	int[] coolCnt; // 각 유닛별 뽑기 쿨타임
	int MON_YIELD;
	int MY_YIELD; // 성에서 일정시간에 골드 받는양
	/**
	 * Non-zero while the income number rises over the own tower. mPaint counts it up to 5 and then
	 * clears it.
	 */
	int yieldCnt;
	boolean ON_BLIND; // 게임진행시 블라인드 효과 . . .
	int PAPER_SIZE;
	int curPaperH;

	Blood[] chip;
	int totChip;
	Blood[] happyEff;
	int comboCnt;
	boolean comboStart;
	int comboY;
	int totCombo;
	int controlUnitId; // 조종 중인 유닛 아이디 (-1 이면 없음)
	boolean critical;
	/**
	 * x of the last enemy hit, used by setEmgTime as a share of enemyTowerX.
	 */
	int curBattleX;
	int curBoxIdx;
	/**
	 * Index into buf_crtEnemy of the next enemy to try. It wraps to 0 after the last one.
	 */
	int curCrtEnemy;
	int curEquipLv;
	int curItemIdx; // 선택된 아이템
	Monster curMon;
	int curScore;
	/**
	 * Stat chosen on the upgrade page: 0, 1 or 2, matching the three columns of equipLvData per
	 * group.
	 */
	int curSelStat;
	int curSelUnit;
	/**
	 * The three displayed stats: base value from MMain.getUnitStat plus the upgrade gain times the
	 * upgrade level of that stat.
	 */
	int curStatVal1;
	int curStatVal2;
	int curStatVal3;
	int curTime;
	int curTotEnemy;
	int curTotem;
	int curUpPer;
	int curUpPrice;
	/**
	 * When set during wave step 0, RunEnemyAI ends that wave at once.
	 */
	boolean emergency;
	/**
	 * Subtracted from each enemy spawn cooldown, so a larger value spawns enemies sooner.
	 */
	int emgTime;
	Enemy[] enemy;
	int enterCnt; // 스테이지 입장 연출 카운트
	int evolveBox; // 진화 가능한 유닛의 박스번호
	/**
	 * Index of the free-app banner in imgFreeApp and strActonAID.
	 */
	int freeAppId;
	byte heroDir;
	/**
	 * Items 0..8 have their own image sets. Items 9..13 share set 8 and are the bonus pickups that
	 * createBonusItem places.
	 */
	Item[] item; // 아이템 개체
	int liveTotem;
	int lvUpCnt; // 레벨업 카운트
	int lvUpType; // 레벨업되는 유닛 그림 아이디 지정
	int lvUpX;
	int lvUpY;
	byte mapState;
	byte mapType;
	int maxMon;
	/**
	 * Battle slots open to picks: 5, slots 1..5.
	 */
	int maxSelUnit;
	int maxTotEnemy;
	/**
	 * Highest upgrade level allowed: unit level / 2 + 1, so a level 7 unit may reach upgrade level
	 * 4.
	 */
	int maxUpLv;
	/**
	 * Wave table row. When null the stage has no waves and mRun skips RunEnemyAI and enemy
	 * spawning.
	 */
	byte[] monCrtData;
	int monDieCnt;
	byte[] objData;
	boolean onBgSnd1;
	boolean onBgSnd2;
	/**
	 * Whole seconds of battle, pauses excluded; setTimer(1) refreshes it each battle frame.
	 */
	int playTime;
	/**
	 * State to restore when the pause menu closes.
	 */
	byte prvState;
	boolean qstComplete;
	/**
	 * Retry countdown: at 2 it plays a sound, at 11 the music, and at 12 it rebuilds the stage and
	 * opens selection.
	 */
	int reCnt;
	/**
	 * Unit in the selected box (the roulette unit for box 10 while one is won), -1 when the box is
	 * empty.
	 */
	int realUnitId;
	int scaleY;
	/**
	 * Frames since the current swipe pan began; the pan speed drops by one per frame.
	 */
	int scrCnt;
	/**
	 * Camera pan: 1 right, 0 left, -1 stopped.
	 */
	byte scrDir;
	/**
	 * Item carousel direction: 1 or 0 while sliding, -1 still. scrItemX is the slide offset.
	 */
	byte scrItemDir;
	int scrItemIdx;
	int scrItemX;
	/**
	 * Swipe divisor: the pan starts at scrW/scrRange. Release sets it to 50 minus a tenth of the
	 * swipe length, at least 20; a 200 pixel swipe gives 30.
	 */
	int scrRange;
	int selBoxH;
	int selBoxW;
	int selConIdx;
	int selNo;
	int selStageId;
	byte charState;
	int startTime;
	int stopTime;
	String strBossKind;
	String strEquipHelp;
	String[] strMission;
	String[] strMissionHelp;
	String strMissionVal;
	String strSecond;
	String strSetItem;
	String strTip; // 게임 팁
	int totClearStage;
	/**
	 * Items spawned this stage. Thief steals stop adding items once it reaches 10.
	 */
	int totCrtItem;
	int totCrtSummoner; // 현재까지 소환한 소환사 수
	int totCurFood; // 화면에 표시되는 식량
	int totEnemy; // 적의 총 수
	int totEnemyFood;
	/**
	 * Raised for each new enemy healer (group 6) object. Past 3, createEnemy makes no more new
	 * ones.
	 */
	int totEnemyHealer;
	/**
	 * Counts raised by createPartner for groups 6, 7 and 8 (totHealer, totThief, totWizard).
	 * chkCreate refuses a fourth of each.
	 */
	int totHealer;
	int totItem;
	int totMsl; // 총 미사일 수
	int totMyFood; // 내 총식량
	int totObj;
	int totPartner; // 아군의 총 수
	int totResultMoney; // 게임 결과안에 누적된 금액
	int totRetry;
	int totSpcMon;
	int totThief;
	int totTotem; // 토템의 총 수
	/**
	 * Items used this stage; every third use saves the item data.
	 */
	int totUseItem;
	int totWizard;
	/**
	 * Workers (id 0) raised by createPartner. chkCreate caps them at 6 + 2 * buildStep.
	 */
	int totWorker;
	int totemTime;
	/**
	 * Skill tree of the open group, MMain.ar_skillTree[group]. Row 0 column 0 is the point limit.
	 * Rows 1..9 hold one skill each: 0 name index (-1 empty), 1 effect type, 2 max level, 3 points
	 * the next skill needs, 4 icon (-1 none), 5 lowest unit id that can learn it.
	 */
	byte[][] unitSkillData;
	byte upgradeId; // 업그레이드 경로중 어떤 걸 선택했는지.....
	boolean witchLive;
	
	/**
	 * Index 8 is gold and 9 gems. initSelectUnit copies the counts from MMain.itemData, and saves
	 * write them back.
	 */
	int[] itemTot = new int[10]; // 현재 보유하고 있는 아이템 수량
	int[] statCnt = new int[3];
	int[][] skillData = null;
	int[] bossStat = new int[3];
	int value = 0;
	// 게임시 터치로 놓은 아이템 정보
	final byte[] setItemIdx = {-1, -1, -1, -1, -1, -1};
	/**
	 * Enemy ids of the current wave, in the order RunEnemyAI tries them.
	 */
	int[] buf_crtEnemy = null;
	/**
	 * x where the last touch went down. The release compares it with ux to detect a swipe.
	 */
	float dx;

	// 스킬숙련도
	byte[] unitSkillPoint = new byte[]{ 0, -1, -1, 0, -1, -1, 0, -1, -1 };

	boolean [] bSkill = new boolean[9];
	boolean bossMap;

	boolean[] crtTouchFlag = new boolean[6]; // 유닛 터치후 효과에 사용하는 변수 . .
	/**
	 * Box selected by touch. A second tap on the selected box acts as the menu key.
	 */
	boolean[] bUnit = new boolean[12];
	/**
	 * True while onTouchEvent runs.
	 */
	boolean touchTurn   = false;
	
	/**
	 * x where the last touch was released.
	 */
	float ux = 0;

	/**
	 * Loads the text arrays from the resources into the static fields, so each new canvas
	 * refreshes them for every reader of those fields.
	 */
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
	 * Call before init. Modes 2 and 3 pin warStage to 100 and take the number as the dungeon
	 * stage; other modes take it as the war stage.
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

	/**
	 * Loads the images shared by all stages, builds the 14 items and the cooldown table, copies
	 * the owned units and resets the battle slots to the worker alone, then builds the stage.
	 * stageNum -1 picks the first screen from the stage data and 0 goes straight to selection;
	 * other values build the stage but set no screen.
	 */
	@Override
	public void init(int stageNum) {
		runCnt = 0;
		OFF_ANGRY = 20;
		robotIn = false;
		SKILL_ON = false;
		INFINITE_ITEM = false;
		INFINITE_ROBOT = false;
		buildStep = MMain.BUILD_STEP;
		// Each chip set takes the four images named in its ar_chipData row. getChip hands these
		// sets to missiles and buildings by number.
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
		
		// Items 0..8 get their own images. Items 9..13 share set 8 and get (i-9)%5 as a variant,
		// 0..4.
		item = new Item[14];
		int i = 0;
		for (i = 0; i < 9; i++) {
			item[i] = new Item(this, MMain.loadImages(RES.idItem[i]));
		}
		for (i = 9; i < 14; i++) {
			item[i] = new Item(this, MMain.loadImages(RES.idItem[8]), (i - 9) % 5);
		}
		// 130 entries cover the player slots 0..5, the enemy spawns 6..55 and the totem buttons
		// 58..61.
		coolCnt = new int[130];

		lvUpImg = MMain.loadImages(RES.idSEf[0]);

		// Counts the worker already placed in slot 0.
		selBufCnt = 1;

		int len = MMain.ar_getUnit.length;
		getUnitData = new byte[len];
		// Working copy, so picks can blank boxes without touching the saved list.
		System.arraycopy(MMain.ar_getUnit, 0, getUnitData, 0, len);

		// 설치 데이터에 지정된 유닛을 마지막 칸에 넣는다
		if (MMain.installData[4] != -1)
		{			
			// installData[4] is a robot id placed in the last box of both lists. Box 11 shows that
			// robot's stock as robotData[installData[4]-30].
			MMain.ar_getUnit[getUnitData.length - 1] = getUnitData[getUnitData.length - 1] = MMain.installData[4];
		}

		if (rouletteId > 0) {
			// Box 10 is the roulette box. A won unit is shown there until saveData clears
			// rouletteId.
			getUnitData[10] = rouletteId;
		}

		// Slot 0 holds the worker (id 0). Slots 1..5 start empty with no cooldown cut.
		partnerId[0] = 0;
		for (i = 1; i < partnerId.length; i++) {
			partnerId[i] = -1;
			crtDesTime[i] = 0;
		}

		if (MMain.LANGUAGE_KO) {
			selUiImg = MMain.loadImages(RES.idUi_su);
		} else {
			selUiImg = MMain.loadImages(RES.idUi_suE);
		}

		// setSprBuf must come before initStage, which fills the caches while it places buildings,
		// the boss and the special monsters.
		setSprBuf();

		initStage();

		// Stage 0 of an act, mode 0 stages that award a unit, boss maps and dungeon stages open
		// with the entry pan; the rest open selection. Only this path clears rouletteId.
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
			rouletteId = 0;
		} else if (stageNum == 0) {
			initSelectUnit();
		}

	}

	/**
	 * Empties the three sprite caches: 20 missile, 10 partner and 20 enemy slots. The getters
	 * compare up to count+1 slots with the asked id, and the -1 fill keeps an unfilled slot from
	 * matching a real id.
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

	/**
	 * Resets the battle counters, loads the map row, mission, wave table, background and snow,
	 * then places the buildings, the boss and the special monsters. Buildings come first because
	 * the boss and special monster positions are taken from enemyTowerX and myTowerX.
	 */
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
		vibType = -1;
		// Dungeon modes read row dungeonStage of table 1, war modes row warStage of table 0.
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
		// Any mission index other than -1 turns the stage into a mission map.
		if (stageData[7] != -1) {
			missionMap = true;
			initMission();
		}

		monCrtData = null;

		System.gc();

		if (stageData[3] != -1) {
			monCrtData = MMain.ar_monCrtData[stageData[3]];
			// The wave table row is shared with MMain and only read here.
			CRT_MAXSTEP = (byte) (monCrtData.length / 4);
		}

		// New arrays for every stage: 300 unit animations, 600 effects, 30 enemies and 50
		// partners. destroy2 drops the old ones before a new stage.
		totAni = 300;
		totEffAni = 600;
		ani = new Ani[totAni];
		aniEff = new Ani[totEffAni];
		enemy = new Enemy[30];
		partner = new Partner[50];

		LoadBg();

		// destroy2 keeps effSnow, so the flakes are built once per canvas. The first stage's
		// background picks the flake images for later stages too, until destroy.
		if (effSnow == null) {

			CUR_SNOW = 10;
			snowing = true;
			effSnow = new Effect[50];
			byte idx;

			// Background 0 uses effect set 37, backgrounds 5 and 8 set 39, and all others set 38.
			if (bgNo == 0) {
				idx = 37;
			} else if (bgNo == 5 || bgNo == 8) {
				idx = 39;
			} else {
				idx = 38;
			}
			snowImg = MMain.loadImages(RES.idEf[idx]);

			for (i = 0; i < 50; i++) {
				// Fifty flakes cycle through the first three images of the set. Each effect keeps
				// its own image, so the local array can be dropped.
				effSnow[i] = new Effect(snowImg[i % 3], idx, (byte) 0);
			}
			snowImg = null;

		}

		bossMap = false;
		if (gameMode == 2 || gameMode == 3) {
			// ar_bossMap rows hold {stage, boss} pairs, so only even indices are compared. For
			// example, war stage 24 matches index 2, which pairs with boss 101.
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
		// Mode 0 stages that award a unit load its first image and pick its tip by the unit's
		// group (ar_monData column 15, counting from 1 in str_UnitTip).
		if (gameMode == 0 && stageData[4] > 0) {
			takeImg = new Bitmap[1];
			takeImg[0] = MMain.loadImage(RES.idMon_m[stageData[4]][0]);

			if(str_UnitTip != null) charGetUnitTip = str_UnitTip[(ar_monData[stageData[4]][15]) - 1].toCharArray();
			
			boundY = 0;

		} else if (gameMode == 2 || gameMode == 3) {
			// Dungeon boss maps of acts 7..10 roll one of the act's three items. With itemGetPer
			// 50/85/100, a roll of 0..49 gives the first, 50..84 the second and 85..99 the third;
			// act 8 with a roll of 60 gives item 4.
			if (bossMap) {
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

					imgDItem = MMain.loadImages(RES.idDungeonItem, itemImgIdx[actNo - 7]);
					strItemHelp = new String[2];
					strItemHelp[0] = strBossItemHelp[dungeonItemIdx * 2];
					strItemHelp[1] = strBossItemHelp[dungeonItemIdx * 2 + 1];
				}
			}
		}

		// Both sides start every stage with 350 food, and the HUD counter starts there too.
		totMyFood = 350;
		totEnemyFood = 350;
		totCurFood = 350;

		// From act 7 on, the build step becomes 6, or 7 when a second ship is owned (totShip2 >
		// 0), and that row of ar_towerInfo applies.
		if (actNo > 6) {
			buildStep = totShip2 > 0 ? (byte) 7 : (byte) 6;
		}
		// Income and population cap come from the tower row of the build step.
		MY_YIELD = MON_YIELD = ar_towerInfo[buildStep][1]; // 기본 수익
		MAX_CRTPARTNER = ar_towerInfo[buildStep][3];

		// Dungeon modes run their cooldowns twice as fast (see COOLCNT_VAL).
		COOLCNT_VAL = COOLCNT_VAL2 = (gameMode == 0 || gameMode == 1) ? 1 : 2;

		buildIdx = ar_buildIdx[stageData[5]];

		totBuild = 0;
		for (i = 0; i < buildIdx.length; i++) {
			if (buildIdx[i] != -1)
				totBuild++;
		}

		// The player tower is building 0 and the enemy tower is the last one, because every layout
		// row starts with 0 and ends with 1.
		building = new Building[totBuild];
		myTowerId = 0;
		enemyTowerId = totBuild - 1;
		totBuild = 0;
		// Each layout slot is a quarter screen wide, and slot i starts at i * buildGap.
		buildGap = (MMain.scrW / 4);
		int tmpX = 0;

		for (i = 0; i < buildIdx.length; i++) {
			if (buildIdx[i] != -1) {
				byte building_kind;
				int tmp = buildIdx[i];

				// Layout 0 becomes the player tower of the current build step (kinds 0..5), or
				// kind 16 or 17 from act 7 on. Layout 1 becomes enemy tower kind 6 + warStage/15,
				// capped at 11. Turret kinds pass through unchanged.
				if (tmp == 0)
				{
					building_kind = (byte) (tmp + buildStep);

					if (actNo >= 7) {
						if (totShip2 > 0) {
							building_kind = 17;
						} else {
							building_kind = 16;
						}

					}

				} else if (tmp == 1)
				{
					// For example, war stage 40 gives 40/15 = 2 and kind 8. Dungeon maps, where
					// warStage is 100, give 6, which is capped to kind 11.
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

					// Player towers sit TOWER_X right of their slot. On boss and dungeon maps the
					// enemy tower stands half a screen right of its slot, and that slot becomes
					// the camera stop. Elsewhere it stands TOWER_X left of its slot. In layout 0
					// the enemy tower is slot 8, so the camera stop is 2 * scrW.
					if (building_data[1] == 1) {

						tmpX = buildGap * i + CONST.TOWER_X;
						myTowerX = tmpX;
					} else if (building_data[1] == 2) {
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
					// Turrets stand at their slot's left edge.
					tmpX = i * buildGap;
				}
				building[totBuild++] = new Building(this, towerImg, building_data, tmpX, chipImg,
						building_kind);
				towerImg = null;

				byte mslID;

				mslID = building_data[4];

				// Buildings with a missile row get a weapon whose sprites come from the missile
				// cache.
				if (mslID >= 0) {
					sprite = getMslBufSprite((byte) 0, ar_mslData[mslID][1]);
					building[totBuild - 1].createMsl(sprite, ar_mslData[mslID], ar_mslMvY[mslID],
							getChip(ar_mslData[mslID][6]), mslID);
				}
			}

			tmpX++;
		}

		// The camera starts one screen in. A left pan stops once camX falls below scrW.
		camX = MMain.scrW;
		
		scrDir = -1;



		// On boss maps the boss goes into enemy slot 0, after the towers, so its x can be taken
		// from enemyTowerX.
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
		// An ar_spcMon row: [0] splits the tower gap into steps, [1] is the first step, and each
		// later byte plus 50 is a monster id, placed one step after the previous with a random
		// 0..4 times ADT(30) jitter. With a gap of 1200 and [0] 6, the step is 200, so [1] = 2
		// puts the first monster 400 right of the own tower.
		if (stageData[6] != -1)
			spcMData = MMain.ar_spcMon[stageData[6]];

		if (spcMData != null) {
			int t = 0;
			int g = 0;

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
		// Below war stage 50 a random tip from index 9 on is loaded; otherwise charUnitTip stays
		// null.
		if(str_UnitTip != null)
		if (warStage < 50)
		{
			charUnitTip = str_UnitTip[MMain.getRandomInt(str_UnitTip.length - 9) + 9].toCharArray();
		}
		
		MMain.printMemory();
	}

	/**
	 * Opens gameState 0. mRun starts the pan right at enterCnt 5 and marks the dialogue done at
	 * 100, and scrScreen opens selection once the return pan reaches the start.
	 */
	protected void initEnter() {

		gameState = 0;
		sndPlayer.stop();
		this.setTimer(0);
		enterCnt = 0;
		tutorialStep = tutorialCnt = 0;
		dlgEnd = false;

		// A stage that awards a unit shows the unit's name image and dialogue 30 during the entry.
		if (stageData[4] > 0) { // 해당 스테이지에서 얻어야 할 유닛이 있으면.
			if (MMain.LANGUAGE_KO) {
				imgUnitName = MMain.loadImage(RES.idUnitName[stageData[4]]); // 얻어야 할 유닛명 뒤에 넣어주는 이미지
			} else {
				imgUnitName = MMain.loadImage(RES.idUnitNameE[stageData[4]]); // 얻어야 할 유닛명 뒤에 넣어주는 이미지
			}
			charSelHelp = str_unitDlg[30].toCharArray();
		}

	}

	/**
	 * Opens gameState 1 with the panel above the screen. It copies the item counts and money,
	 * loads faces 0..41, selects an evolvable box if one exists, and may show a king help tip.
	 */
	protected void initSelectUnit() {
		gameState = 1;
		selState = 0;
		engineState = 0;
		rouletteState = -1;
		itemState = 0;
		strInfoId = 0;
		// With pscrYdir 3, mRun halves pdorY each frame until it passes -5. With ADT_H 480 the
		// panel goes -480, -240, -120, -60, -30, -15, -8, -4 and stops.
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
		// index 8 of itemTot is money and index 9 gems, mirrored into GAME_MONEY and GAME_GEM.
		for (int i=0;i<itemTot.length;i++) itemTot[i] = MMain.itemData[i];
		GAME_MONEY = itemTot[8];
		GAME_GEM = itemTot[9];
		for (int i=0;i<6;i++) {
			if (MMain.EpointData[2] >= ar_skillRobotData[2][i]) getRobotData[i] = 1;
		}
		faceImg = null;
		System.gc();
		// faceImg is indexed by unit id, covering ids 0..41.
		faceImg = MMain.loadImages(RES.idMc, 0, 42);
		maxSelUnit = 5;
		// evolveChk gives the box of a unit that can evolve, or -1. That box becomes the
		// selection, so lookUnit shows it.
		evolveBox = evolveChk();
		CAN_EVOLVE = evolveBox != -1;
		if (CAN_EVOLVE) curBoxIdx = evolveBox;
		lookUnit();
		// In mode 0, tip 14 announces an evolution. Otherwise, on every fifth stage of a map past
		// the first (stageNo 4, 9, ...), tip 3 or tip 7 is shown depending on buildChk.
		if (gameMode == 0) {
			if (CAN_EVOLVE) setKingHelp(14);
			else if (MMain.MAP_NO > 0 && (stageNo+1)%5 == 0) {
				if (buildChk()) setKingHelp(3);
				else setKingHelp(7);
			}
		}
		sndPlayer.playSound(22,false);
	}

	/**
	 * Loads the mission images and texts for stageData[7]. A second mission exists when
	 * missionData[2] is not -1.
	 */
	public void initMission() {
		missionFail = false;
		missionImg = MMain.loadImages(RES.idUi_mission);
		strMission = getResources().getStringArray(R.array.strMission);
		strMissionHelp = new String[2];
		missionData = new int[4];
		missionStateData = new int[4];
		int idx = stageData[7];
		missionData = MMain.ar_missionData[idx];
		// missionData holds {type, value} pairs, so TOT_MISSION is 1 or 2.
		TOT_MISSION = missionData[2] == -1 ? 1 : 2;
		// The gem reward is paid only while the mission has never been cleared.
		MISSION_REWARD = MMain.missionClear[idx] == 0 ? MMain.ar_missionData[20][idx] : 0;
		for (int i=0;i<TOT_MISSION;i++) {
			strMissionHelp[i] = getMissionString(missionData[i*2], missionData[i*2+1]);
			missionStateData[i*2] = 0;
		}
	}

	/**
	 * Builds the text for a mission type and value. Type 0 is a time in minutes and seconds, type
	 * 1 in English a percentage, type 2 in Korean names its target by value 60 or by another name,
	 * and the rest show a plain number. English time 150 gives "[2 : 30]", and seconds are not
	 * zero-padded.
	 */
	public String getMissionString(int type, int val) {
		String str;
		if (MMain.LANGUAGE_KO) {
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

	/**
	 * Refreshes each mission's counter from the battle and settles its state. Types 1, 2 and 3
	 * succeed by reaching a value; the rest fail by going over a limit. With clear true every
	 * mission gets a final state, any failure cancels the reward, and a first success is saved and
	 * may award an achievement.
	 */
	public void missionChk(boolean clear) {
		for (int i=0;i<TOT_MISSION;i++) {
			int type = missionData[i*2], val;
			// Type 1 turns a percentage into tower HP. With tower HP 1000 and value 70, the line
			// is 700, and during battle any drop below it fails at once.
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
			// Types 1, 2 and 3 aim to reach a value: type 2 needs a count of 7, type 1 the tower
			// HP line, type 3 the food amount. During battle types 2 and 3 can succeed early and
			// type 1 can fail early.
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
					else if (state == 0) {
						if (cnt >= val) missionStateData[i*2] = 1;
						else missionStateData[i*2] = 2;
					}
				}
				else {
					// Only the tower HP mission can fail mid-battle, and a mission already settled
					// keeps its state until the final check.
					if (type == 1) {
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
				// Limit missions (time, units used, losses, workers, food spent) fail as soon as
				// the count goes over the value, and at the final check pass when it is at or
				// under it.
				if (clear) {
					if (cnt <= val) missionStateData[i*2] = 1;
					else missionStateData[i*2] = 2;
				}
				else {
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
					// Achievement 0 fires when the clear count reaches 1, 6, 11, ..., where (n-1)
					// % 5 == 0.
					if ((clearTot-1)%5 == 0) ma.chkAchievement((byte)0, clearTot);
				}
			}
		}
	}
	
	/**
	 * Rolls a roulette prize and fills the reels. A roll of 0 or 1 out of 0..9 fails outright.
	 * Otherwise the unit comes from a band of ar_rouletteUnit chosen by war stage, and the roll
	 * also fails when the player already owns that unit. For example, war stage 20 with roll 7
	 * takes index 7%4+3 = 6, unit 17.
	 */
	public void setRoulette() {
		rouletteState = 0;
		slotImg = MMain.loadImage(R.drawable.ui_su20);
		rouletteCnt = 0;
		int rand = MMain.getRandomInt(10);
		// A failed roll leaves rouletteId 0.
		if (rand >= 2) {
			rouletteFail = false;
			if (warStage < 13) rouletteId = ar_rouletteUnit[rand%4];
			else if (warStage < 26) rouletteId = ar_rouletteUnit[rand%4+3];
			else if (warStage < 46) rouletteId = ar_rouletteUnit[rand%4+6];
			else rouletteId = ar_rouletteUnit[rand%3+9];
			// The last two boxes (roulette and robot in the 12-box grid) are not counted as owned.
			for (int i=0;i<MMain.ar_getUnit.length-2;i++) {
				if (MMain.ar_getUnit[i] == rouletteId) {
					rouletteFail = true;
					break;
				}
			}
		}
		else rouletteFail = true;
		// The prize goes to index 0 of every reel and random units to indices 1..4. Seven shifts
		// in mRun bring the prize to the middle row.
		for (int i=0;i<3;i++) {
			ar_rouletteSlot[i][0] = rouletteId;
			for (int j=1;j<5;j++) ar_rouletteSlot[i][j] = ar_rouletteUnit[MMain.getRandomInt(10)];
		}
		if (rouletteFail) {
			// On a failure the third reel gets a different face, (id + 1 + r) % 30 with r below
			// 10, so the middle row cannot show three of a kind.
			ar_rouletteSlot[2][0] = (byte) ((rouletteId+1+MMain.getRandomInt(10))%30);
			rouletteId = 0;
		}
	}

	/**
	 * Loads everything the info panel shows for curBoxIdx: name image, help text, frame loop,
	 * sprites and upgrade state. An empty box shows its base unit from ar_baseUnit with the
	 * transparent sprite set.
	 */
	public void lookUnit() {
		int id, cnt = 0;
		dlgCnt = 0;
		realUnitId = MMain.ar_getUnit[curBoxIdx];
		// For box 10 a won roulette unit replaces the saved entry.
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
				// ar_unitTree holds a pair per unit id from 1: [(id-1)*2] is the evolved id (-1
				// none), and the next entry is drawn as a level (+1).
				upgradeId = MMain.ar_unitTree[(id-1)*2];
				if (realUnitId == -1) charSelHelp = str_UnitTip[ar_monData[curSelUnit][15]-1].toCharArray();
				else charSelHelp = str_unitDlg[id-1].toCharArray();
			}
			else charSelHelp = str_robotHelp[id-30].toCharArray();
			for (int i=0;i<statCnt.length;i++) statCnt[i] = 0;
			// 150 entries filled with -1, so drawUnitInfo finds where the loop ends.
			lookUnitFrm = new byte[6*25];
			for (int i=0;i<lookUnitFrm.length;i++) lookUnitFrm[i] = -1;
			byte[] frm = ar_monFrm[id][1];
			// Walk frames repeated for four times the walk row's length. Ids 22 and 30..32
			// alternate 0 and 1; the rest step through 0, 0, 1, 1, 2, 2. An 8-entry walk row gives
			// 32 entries.
			for (int i = 0; i < frm.length*4; i++) {
				if (id == 22 || id == 30 || id == 31 || id == 32) {
					lookUnitFrm[cnt++] = (byte)(i % 2);
				}
				else {
					lookUnitFrm[cnt++] = (byte)((i % 6)/2);
				}
			}
			// Units below 30 then play the attack row (unless it starts with -1) and the stand
			// row. For the unit rows that makes 32 + 8 + 12 = 52 entries, well inside 150.
			if (id < 30) {
				frm = ar_monFrm[id][2];
				if (frm[0] != -1) {
					for (int i=0;i<frm.length;i++) lookUnitFrm[cnt++] = frm[i];
				}
				frm = ar_monFrm[id][0];
				for (int i=0;i<frm.length;i++) lookUnitFrm[cnt++] = frm[i];
			}
			lookAniCnt = 0;
			// Unowned boxes use the transparent set; owned ones use the normal sprites.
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
		// Price for the panel, 75 plus 25 per cost point; cost 3 gives 150.
		if (id > 0) {
			selUnitGrade = ar_monData[id][12];
			selUnitMoney = 75+ar_monData[id][8]*25;
		}
	}

	/**
	 * Opens gameState 2. It frees the selection panel images, zeroes the per-battle counters and
	 * live slot counts, puts the worker on the field, spawns the opening enemies and the first
	 * wave, and restarts the clock.
	 */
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
			// Live counts start at 0 here, although the field starts at -1.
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
		// Wave size: rand%4 + 4 + warStage/10, capped at 10. War stage 25 with roll 7 gives 3 + 4
		// + 2 = 9.
		int rand = MMain.getRandomInt(10), max;
		if (rand%4+4+warStage/10 > 10) max = 10;
		else max = rand%4+4+warStage/10 ;
		byte[] idx = new byte[3];
		// With a roll under 8, a wave table and fewer than four retries, byte 10 of the wave table
		// plus 50 spawns near the enemy tower.
		if (rand < 8 && monCrtData != null && totRetry < 4) createEnemy((byte)(monCrtData[10]+50), 6, enemyTowerX-ADT(ar_unitLoc[50]), (byte)-1);
		// Enemy 92 appears behind the own tower, 200 + 200 * roll away: on rolls 0..3 in modes 0
		// and 2, and only on roll 0 in the other modes.
		if (gameMode == 0 || gameMode == 2) {
			if (rand < 4) createEnemy((byte)92, 6, myTowerX-200-rand*200, (byte)-1);
		}
		else if (rand == 0) createEnemy((byte)92, 6, myTowerX-200-rand*200, (byte)-1);
		// idx is all zeros, so the first wave is maxTotEnemy copies of id 50.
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
    
    /**
     * Switches gameState and runs the entry work of the new state: 5 loading tip, 7 retry, 3 clear
     * bookkeeping, 6 partner deaths and a tip, 4 score and money.
     */
    protected void initState(final byte gameState) {
        // A call with the current state does nothing, so the entry work runs once per switch.
        if (this.gameState == gameState) {
            return;
        }
        this.gameState = gameState;
        if (gameState == 5) {
            this.nextCnt = 1;
            this.totRetry = 0;
            this.charUnitTip = null;
            System.gc();
            if (GameCanvas.str_UnitTip != null) {
                // A roll of 0..19 picks a tip from 43..48. Otherwise the map number picks one of
                // five tips, or a random one from 8 on once MAP_NO reaches 55.
                final int randomInt = MMain.getRandomInt(100);
                if (randomInt < 20) {
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.getRandomInt(6) + 43].toCharArray();
                }
                else if (MMain.MAP_NO < 55) {
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.MAP_NO / 2 + 8 + randomInt % 5].toCharArray();
                }
                else {
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.getRandomInt(GameCanvas.str_UnitTip.length - 8) + 8].toCharArray();
                }
            }
            MDraw.setBrightScreen(25, (byte)2);
        }
        else if (gameState == 7) {
            this.reCnt = 1;
            // Retries count up until a stage is left through state 5. initBattle's extra opening
            // enemy needs fewer than four, and the first-try money rate needs none.
            ++this.totRetry;
            this.showKingHelp = false;
            this.onHelp = false;
            this.onHelpCnt = 0;
            this.sndPlayer.playSound(36, false);
            MDraw.setBrightScreen(25, (byte)2);
        }
        else if (gameState == 3) {
            if (this.missionMap) {
                this.missionChk(true);
            }
            this.flag_bestScore = false;
            for (int i = 0; i < this.totEnemy; ++i) {
                if (this.enemy[i] != null && this.enemy[i].live) {
                    this.enemy[i].initDie();
                }
            }
            // If the camera has not reached the enemy tower, it pans back left.
            if (this.camX < this.enemyTowerX) {
                this.scrDir = 0;
            }
            this.loadLeaderboardData();
            if (this.gameMode == 0) {
                MMain.BATTLE_LV += 3;
            }
            else if (this.gameMode == 2) {
                MMain.BATTLE_LV += 5;
            }
            else if (this.gameMode == 3) {
                ++MMain.BATTLE_LV;
            }
            // Boss clears outside acts 6, 9 and 11 record a best time. Act 7 maps to slot 6, 8 to
            // 7, 10 to 8, and the rest to their own number. Times of 10 seconds or less are not
            // stored.
            if (this.bossMap && this.actNo != 6 && this.actNo != 9 && this.actNo != 11) {
                // boss act number to clear-time slot
                byte idx;
                if (this.actNo == 7) {
                    idx = 6;
                }
                else if (this.actNo == 8) {
                    idx = 7;
                }
                else if (this.actNo == 10) {
                    idx = 8;
                }
                else {
                    idx = this.actNo;
                }
                if (MMain.bossClearTime[idx] == 0 || MMain.bossClearTime[idx] > this.playTime) {
                    if (this.playTime > 10) {
                        MMain.bossClearTime[idx] = this.playTime;
                        this.flag_bestScore = true;
                        this.loadInviteData();
                        // ar_inviteData[idx+10]: 0 or 2 becomes 3 and 6 becomes 1; other values
                        // are left as they are.
                        if (MMain.ar_inviteData[idx + 10] == 0 || MMain.ar_inviteData[idx + 10] == 2 || MMain.ar_inviteData[idx + 10] == 6) {
                            if (MMain.ar_inviteData[idx + 10] != 0 && MMain.ar_inviteData[idx + 10] != 2) {
                                MMain.ar_inviteData[idx + 10] = 1;
                            }
                            else {
                                MMain.ar_inviteData[idx + 10] = 3;
                            }
                            this.saveInviteData(true);
                        }
                    }
                }
            }
            this.saveLeaderboardData(true);
            this.resultCnt = 0;
            this.boundY = 0;
            this.setVib((byte)4);
            this.sndPlayer.stop();
        }
        else if (gameState == 6) {
            for (int j = 0; j < this.totPartner; ++j) {
                if (this.partner[j] != null && this.partner[j].live) {
                    this.partner[j].initDie();
                }
            }
            this.clearCnt = 0;
            this.boundY = 0;
            this.onHelp = false;
            this.onHelpCnt = 0;
            this.showKingHelp = false;
            this.setVib((byte)4);
            // Up to 11 idle flakes start spread across the screen; the loop stops once tcnt passes
            // 10.
            int tcnt = 0;
            for (int k = 0; k < 50; ++k) {
                if (this.effSnow[k] != null && !this.effSnow[k].live) {
                    ++tcnt;
                    this.effSnow[k].create(GameCanvas.ADT_W / 8 * tcnt, this.runCnt % 8 * ADT(20) - ADT(100));
                    if (tcnt > 10) {
                        break;
                    }
                }
            }
            // A roll under 50 picks tip 0 when buildChk passes, tip 1 on boss maps, or else one of
            // tips 2..7. Other rolls pick any tip from 2 on.
            final int randomInt = MMain.getRandomInt(100);
            int idx;
            if (randomInt < 50) {
                if (this.buildChk()) {
                    idx = 0;
                }
                else if (this.bossMap) {
                    idx = 1;
                }
                else {
                    idx = randomInt % 6 + 2;
                }
            }
            else {
                idx = randomInt % (GameCanvas.str_GameTip.length - 2) + 2;
            }
            this.strTip = GameCanvas.str_GameTip[idx];
        }
        else if (gameState == 4) {
            this.resultState = 0;
            this.resultTimeState = 0;
            this.resultCnt = 1;
            this.boundY = 0;
            // The time is capped at 3599 seconds (59:59).
            if (this.playTime > 3599) {
                this.playTime = 3599;
            }
            // offT is the time allowed before the time bonus shrinks: 300 + 30 per act on boss
            // maps, 210 + stageNo/2 elsewhere.
            int offT;
            if (this.bossMap) {
                offT = this.actNo * 30 + 300;
            }
            else {
                offT = this.stageNo / 2 + 210;
            }
            // Score = time bonus (2000 minus 10 per second over offT, not below 0) + tower HP
            // percent * 30 + 20 per kill + 3000 - 60 per lost population. For stage 4 in 250 s
            // with the tower at 80%, 30 kills and 10 lost: 1620 + 2400 + 600 + 2400 = 7020.
            this.curScore = 2000 - (this.playTime - offT) * 10;
            if (this.curScore < 0) {
                this.curScore = 0;
            }
            this.curScore += this.building[0].curHP * 100 / this.building[0].HP * 30;
            this.curScore += this.totKillUnit * 20;
            this.curScore += 3000 - this.totDieUnit * 60;
            // Scores below 1000 become 1000 plus 15 times (kills mod 5); scores above 10000 become
            // 8000 plus 15 times (kills mod 10).
            if (this.curScore < 1000) {
                this.curScore = 1000 + this.totKillUnit % 5 * 15;
            }
            else if (this.curScore > 10000) {
                this.curScore = 8000 + this.totKillUnit % 10 * 15;
            }
            // Money: modes 0 and 2 pay score/200 on the first try and score/500 after retries;
            // mode 1 pays 2 per act plus score/500, and mode 3 4 per act plus score/500. A
            // first-try score of 7020 pays 35.
            if (this.gameMode == 0 || this.gameMode == 2) {
                if (this.totRetry == 0) {
                    this.totResultMoney = this.curScore / 200;
                }
                else {
                    this.totResultMoney = this.curScore / 500;
                }
            }
            else if (this.gameMode == 1) {
                this.totResultMoney = this.actNo * 2 + this.curScore / 500;
            }
            else if (this.gameMode == 3) {
                this.totResultMoney = this.actNo * 4 + this.curScore / 500;
            }
            this.addItem((byte)8, MMain.GOLD_AMP ? (this.totResultMoney * 2) : this.totResultMoney);
            // Only modes 0 and 2 pay the mission gems.
            if (this.missionMap && !this.missionFail && (this.gameMode == 0 || this.gameMode == 2)) {
                if (MMain.GEM_AMP) {
                    this.MISSION_REWARD *= 2;
                }
                this.addItem((byte)9, this.MISSION_REWARD);
            }
            if (this.gameMode == 0) {
                // A mode 0 stage that awards a unit shows the award first (resultState 1) with its
                // name image.
                if (this.stageData[4] > 0) {
                    this.resultState = 1;
                    this.resultCnt = 1;
                    this.imgUnitName = null;
                    System.gc();
                    if (MMain.LANGUAGE_KO) {
                        this.imgUnitName = MMain.loadImage(RES.idUnitName[this.stageData[4]]);
                    }
                    else {
                        this.imgUnitName = MMain.loadImage(RES.idUnitNameE[this.stageData[4]]);
                    }
                    MDraw.setBrightScreen(5, (byte)3);
                    this.sndPlayer.playSound(1, true);
                }
                else {
                    this.resultState = 0;
                    this.resultTimeState = 0;
                    this.resultCnt = 1;
                    this.boundY = 0;
                    if (this.curScore > 7000) {
                        this.sndPlayer.playSound(1, true);
                    }
                }
            }
            else if (this.gameMode == 1) {
                this.resultState = 0;
                this.resultTimeState = 0;
                this.resultCnt = 1;
            }
            else if (this.gameMode == 2 || this.gameMode == 3) {
                if (this.bossMap) {
                    if (this.actNo < 11) {
                        this.resultState = 1;
                    }
                    else {
                        this.resultState = 0;
                        this.resultTimeState = 0;
                    }
                    this.resultCnt = 1;
                    this.sndPlayer.playSound(1, true);
                }
            }
        }
    }
    
    /**
     * Opens the skill tree of curAddExpId's group. It copies the 9 point values and the limits
     * from SpointData, and loads the name and a random tip from the group's range in ar_skillOff.
     */
    public void getSkillPoint() {
        this.selState = 1;
        this.skillTreeState = 1;
        this.tempCnt = 0;
        this.SKILL_ON = true;
        this.skillUpGroup = GameCanvas.ar_monData[this.curAddExpId][15];
        this.imgUnitName = null;
        this.unitSkillData = null;
        System.gc();
        this.unitSkillData = new byte[10][6];
        this.unitSkillData = MMain.ar_skillTree[this.skillUpGroup];
        // SpointData holds 9 entries per group from 0, the bought extra cap at 90+group, unspent
        // points at 99+group and spent points at 110+group.
        System.arraycopy(MMain.SpointData, this.skillUpGroup * 9, this.unitSkillPoint, 0, 9);
        this.maxSkillPoint = this.unitSkillData[0][0];
        this.curMaxPoint = MMain.SpointData[this.skillUpGroup + 90] + 20;
        this.haveSkillPoint = MMain.SpointData[this.skillUpGroup + 99];
        this.totSkillPoint = MMain.SpointData[this.skillUpGroup + 110];
        if (MMain.LANGUAGE_KO) {
            this.imgUnitName = MMain.loadImage(RES.idUnitName[this.curAddExpId]);
        }
        else {
            this.imgUnitName = MMain.loadImage(RES.idUnitNameE[this.curAddExpId]);
        }
        this.charUnitTip = null;
        System.gc();
        this.charUnitTip = GameCanvas.str_UnitTip[GameCanvas.ar_skillOff[this.skillUpGroup * 2] + MMain.getRandomInt(GameCanvas.ar_skillOff[this.skillUpGroup * 2 + 1])].toCharArray();
    }
    
    /**
     * Fills the upgrade page (selState 2) for the unit in curBoxIdx and the stat in curSelStat:
     * level, price, the three stat values, the gain now and next, the success chances, and a tip
     * about the level cap.
     */
    public void getUnitStat() {
        this.selState = 2;
        this.curEquipLv = -1;
        this.curSelUnit = MMain.ar_getUnit[this.curBoxIdx];
        if (this.curSelUnit == -1) {
            this.curUnitGroup = -1;
            this.maxUpLv = -1;
            this.strEquipHelp = GameCanvas.str_equipHelp[0];
        }
        else {
            this.curUnitGroup = GameCanvas.ar_monData[this.curSelUnit][15];
            // A unit at level 7 gives a cap of 4.
            this.maxUpLv = MMain.unitLv[this.curUnitGroup] / 2 + 1;
            this.strEquipHelp = GameCanvas.str_equipHelp[4];
            this.curEquipLv = MMain.equipLvData[this.curUnitGroup * 3 + this.curSelStat];
            // Price = base + (level / 5) * step, so it rises every five levels. For stat 1, a
            // level below 0 keeps the last price.
            if (this.curSelStat == 0) {
                this.curUpPrice = GameCanvas.ar_upgradePrice[0][0] + this.curEquipLv / 5 * GameCanvas.ar_upgradePrice[0][1];
            }
            else if (this.curSelStat == 1) {
                if (this.curEquipLv >= 0) {
                    this.curUpPrice = GameCanvas.ar_upgradePrice[1][0] + this.curEquipLv / 5 * GameCanvas.ar_upgradePrice[1][1];
                }
            }
            else {
                this.curUpPrice = GameCanvas.ar_upgradePrice[2][0] + this.curEquipLv / 5 * GameCanvas.ar_upgradePrice[2][1];
            }
            final int addVal = MMain.ar_equipUpStat[this.curUnitGroup][this.curSelStat];
            this.curStatVal1 = MMain.getUnitStat((byte)1, (byte)0, GameCanvas.ar_monData[this.curSelUnit][0], this.curUnitGroup) + MMain.ar_equipUpStat[this.curUnitGroup][0] * MMain.equipLvData[this.curUnitGroup * 3];
            this.curStatVal2 = MMain.getUnitStat((byte)1, (byte)1, GameCanvas.ar_monData[this.curSelUnit][3], this.curUnitGroup) + MMain.ar_equipUpStat[this.curUnitGroup][1] * MMain.equipLvData[this.curUnitGroup * 3 + 1];
            this.curStatVal3 = MMain.getUnitStat((byte)1, (byte)2, GameCanvas.ar_monData[this.curSelUnit][5], this.curUnitGroup) + MMain.ar_equipUpStat[this.curUnitGroup][2] * MMain.equipLvData[this.curUnitGroup * 3 + 2];
            this.curUpVal = this.curEquipLv * addVal;
            this.nextUpVal = this.curUpVal + addVal;
            // curUpPer at level 5 is 90; at level 12 it is 80, since 100 - 24 = 76 is raised to
            // 80.
            this.curUpPer = ((100 - this.curEquipLv * 2 < 80) ? 80 : (100 - this.curEquipLv * 2));
            this.showUpPer = ((100 - this.curEquipLv * 2 < 60) ? 60 : (100 - this.curEquipLv * 2));
            // Below the cap the tip shows the cap. At the cap it shows the unit level the next
            // upgrade needs, curEquipLv*2 + 1.
            if (this.maxUpLv > this.curEquipLv) {
                if (MMain.LANGUAGE_KO) {
                    this.charUnitTip = (Integer.toString(this.maxUpLv) + " 단계까지 업그레이드가 가능합니다").toCharArray();
                }
                else {
                    this.charUnitTip = ("You can upgrade to Level " + Integer.toString(this.maxUpLv)).toCharArray();
                }
            }
            else if (MMain.LANGUAGE_KO) {
                this.charUnitTip = (Integer.toString(this.curEquipLv * 2 + 1) + " 레벨에 업그레이드가 가능합니다").toCharArray();
            }
            else {
                this.charUnitTip = ("Required Unit Level : " + Integer.toString(this.curEquipLv * 2 + 1)).toCharArray();
            }
        }
    }
    
    /**
     * Finds the first of the three stats of idx's group that is below maxUpLv and makes it
     * curSelStat. Type 0 reports through CAN_UPGRADE and returns false; other types return whether
     * one was found.
     */
    public boolean upgradeChk(final int type, final int idx) {
        boolean ret = false;
        if (type == 0) {
            this.CAN_UPGRADE = false;
        }
        final int unit = MMain.ar_getUnit[idx];
        if (unit != -1) {
            this.curUnitGroup = GameCanvas.ar_monData[unit][15];
            // A group beyond the unit level table returns early, leaving curSelStat and the flag
            // as they were.
            if (this.curUnitGroup > MMain.unitLv.length - 1) {
                return ret;
            }
            this.maxUpLv = MMain.unitLv[this.curUnitGroup] / 2 + 1;
            for (int i = 0; i < 3; ++i) {
                if (MMain.equipLvData[this.curUnitGroup * 3 + i] < this.maxUpLv) {
                    if (type == 0) {
                        this.CAN_UPGRADE = true;
                    }
                    else {
                        ret = true;
                    }
                    this.curSelStat = i;
                    break;
                }
            }
        }
        return ret;
    }
    
    /**
     * True when any of the five upgrades in row 4 of ar_skillBuildData (columns 1..5) is reached
     * by warStage and its getESkillData entry (from index 9) is not 2.
     */
    public boolean buildupChk() {
        boolean ret = false;
        for (int i = 0; i < 5; ++i) {
            if (GameCanvas.ar_skillBuildData[4][i + 1] <= this.warStage && MMain.getESkillData[i + 9] != 2) {
                ret = true;
                break;
            }
        }
        return ret;
    }
    
    /**
     * Commits a cleared stage. Mode 0 stores the new map number and the awarded unit in its
     * group's box in both lists; modes 2 and 3 store the dungeon item. It then takes the roulette
     * unit out of slots 1..4, copies the items back and saves.
     */
    public void saveData() {
        if (this.gameMode == 0) {
            MMain.MAP_NO = this.warStage;
            final byte getId = this.stageData[4];
            if (getId > 0) {
                final byte group = GameCanvas.ar_monData[getId][15];
                // ar_slot2group maps the unit's group to its box, so an award replaces the earlier
                // unit of that group.
                this.getUnitData[MMain.ar_slot2group[group]] = (MMain.ar_getUnit[MMain.ar_slot2group[group]] = getId);
                int tot = 0;
                for (int k = 0; k < 10; ++k) {
                    if (MMain.ar_getUnit[k] != -1) {
                        ++tot;
                    }
                }
                // The achievement fires when 4 or 10 of the first ten boxes are filled.
                if (tot == 4 || tot == 10) {
                    ma.chkAchievement((byte)1, tot);
                }
            }
        }
        else if (this.gameMode == 2) {
            MMain.DUNGEON_STAGE = this.dungeonStage;
            if (this.bossMap) {
                MMain.dungeonItemData[this.dungeonItemIdx] = 1;
            }
        }
        else if (this.gameMode == 3) {
            if (this.bossMap) {
                MMain.dungeonItemData[this.dungeonItemIdx] = 1;
            }
        }
        // Slots 1..4 are checked, and each slot holding the roulette unit is emptied and frees one
        // pick.
        for (int i = 1; i < 5; ++i) {
            if (this.partnerId[i] == this.rouletteId) {
                this.partnerId[i] = -1;
                --this.selBufCnt;
            }
        }
        this.rouletteId = 0;
        for (int j = 0; j < this.itemTot.length; ++j) {
            MMain.itemData[j] = this.itemTot[j];
        }
        // Each cleared stage adds 8..10 to EpointData[1].
        MMain.EpointData[1] += MMain.getRandomInt(3) + 8;
        this.saveItemData(true);
        this.saveGameData();
        this.saveUnitData(true);
    }
    
    /**
     * Keeps the array between stages and reloads both layers for bgNo.
     */
    protected void LoadBg() {
        if (this.bgImg == null) {
            this.bgImg = new Bitmap[2];
        }
        for (int i = 0; i < 2; ++i) {
            this.bgImg[i] = MMain.loadImage(RES.idBg_map[this.bgNo][i]);
        }
    }
    
    /**
     * Appends a looping Ani while there is room. Callers take ani[aniCnt-1] as the one just made.
     */
    public void CreateAni(final Sprite[] spr, final int add, final boolean l, final boolean mir, final int alpha) {
        if (this.aniCnt < this.totAni) {
            this.ani[this.aniCnt] = new Ani(spr, add, l, this.aniCnt, mir, alpha);
            ++this.aniCnt;
        }
    }
    
    /**
     * Appends a non-looping effect Ani while there is room.
     */
    public void CreateAni(final Sprite[] spr, final int add, final boolean mir, final int alpha) {
        if (this.aniEffCnt < this.totEffAni) {
            this.aniEff[this.aniEffCnt] = new Ani(spr, add, false, this.aniEffCnt, mir, alpha);
            ++this.aniEffCnt;
        }
    }
    
    /**
     * Opens the pause menu: stops music, records the state to return to and the clock stop, then
     * loads a tip 30% of the time and the free-app banner otherwise. In Korean play, rolls 30..79
     * pick banner 4.
     */
    public void initMenuMain() {
        this.MENU_ON = true;
        this.tempCnt = 1;
        this.sndPlayer.stop();
        this.sndPlayer.playSound(22, false);
        this.prvState = this.gameState;
        this.charUnitTip = null;
        this.imgFreeApp = null;
        this.setTimer(2);
        System.gc();
        // Rolls under 10 take a tip from 40..45; the rest follow the map number as in
        // initState(5).
        final int randomInt = MMain.getRandomInt(100);
        if (randomInt < 30) {
            if (GameCanvas.str_UnitTip != null) {
                if (randomInt < 10) {
                    this.charUnitTip = GameCanvas.str_UnitTip[randomInt % 6 + 40].toCharArray();
                }
                else if (MMain.MAP_NO < 55) {
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.MAP_NO / 2 + 8 + randomInt % 5].toCharArray();
                }
                else {
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.getRandomInt(GameCanvas.str_UnitTip.length - 8) + 8].toCharArray();
                }
            }
        }
        else {
            this.imgFreeApp = MMain.loadImages(RES.idMGames);
            if (MMain.LANGUAGE_KO) {
                if (randomInt < 80) {
                    this.freeAppId = 4;
                }
                else {
                    // strActonAID must have at least one entry.
                    this.freeAppId = randomInt % GameCanvas.strActonAID.length;
                }
            }
            else {
                // Non-Korean play picks among all but the last id (4, the Korean-only offer).
                this.freeAppId = randomInt % (GameCanvas.strActonAID.length - 1);
            }
        }
    }
    
    /**
     * Picks the help source and page count for the mode and shows its first page.
     */
    public void initMenuHelp(final byte helpState) {
        this.HELP_ON = true;
        this.ITEM_ON = false;
        this.helpStep = 0;
        this.helpState = helpState;
        if (helpState == HELP_PLAY) {
            this.offHelp = 0;
            this.totHelp = TOT_HELP_PLAY;
            this.strHelp = this.getResources().getStringArray(R.array.str_tutorial);
        }
        else if (helpState == HELP_UNIT) {
            this.offHelp = 0;
            this.totHelp = TOT_HELP_UNIT;
            this.strHelp = GameCanvas.str_UnitTip;
        }
        else {
            this.offHelp = 11;
            this.totHelp = TOT_HELP_SKILL;
            this.strHelp = GameCanvas.str_UnitTip;
        }
        this.charHelp = null;
        System.gc();
        this.charHelp = this.strHelp[this.offHelp].toCharArray();
    }
    
    /**
     * Shows the dungeon item page on boss maps of acts 7..10, starting with the help text of the
     * act's first item (6 lines per act).
     */
    public void initMenuItem() {
        if (this.actNo >= 7 && this.actNo != 11 && this.bossMap) {
            this.MENU_ON = true;
            this.ITEM_ON = true;
            this.HELP_ON = false;
            this.helpStep = 0;
            flag_touch[0] = 0;
            this.setTimer(2);
            if (this.imgDItem == null) {
                // The stage's init loads the images of its act; this only covers a stage that did not.
                this.imgDItem = MMain.loadImages(RES.idDungeonItem, GameCanvas.itemImgIdx[this.actNo - 7]);
            }
            this.strItemHelp = null;
            System.gc();
            this.strItemHelp = new String[2];
            // helpStep starts at 0, so this is item 0's pair; the next-page touch then steps
            // through items 0..2.
            this.strItemHelp[0] = this.strBossItemHelp[(this.actNo - 7) * 6];
            this.strItemHelp[1] = this.strBossItemHelp[(this.actNo - 7) * 6 + 1];
        }
    }
    
    public void setBossStat(final int hp, final int atk, final int def) {
        this.bossStat[0] = hp;
        this.bossStat[1] = atk;
        this.bossStat[2] = def;
    }
    
    /**
     * Pauses for the boss help: it stops the clock and loads the stat icons (3 from index 12) and
     * the item images if they are missing.
     */
    public void initBossHelp() {
        this.BOSS_HELP = true;
        this.bossHelpCnt = 0;
        this.setTimer(2);
        if (this.bitStat == null) {
            this.bitStat = MMain.loadImages(RES.idUi_su, 12, 3);
        }
        if (this.imgDItem == null) {
            this.imgDItem = MMain.loadImages(RES.idDungeonItem, GameCanvas.itemImgIdx[this.actNo - 7]);
        }
    }

	/**
	 * Draws one frame. It sets state 6's iris clip and the shake offsets, draws the background and
	 * buildings, then the state's own layer (units and HUD for 2, 3, 6 and 7, selection for 1,
	 * plus entry, result and loading overlays), and finally popups, king help, the tutorial and
	 * the rotate effect.
	 */
	@Override
	protected void mPaint(Canvas g) {
		if (logPaint){
			MMain.LOG("START PAITNING.............. state : " + gameState);
		}

		// Nothing is drawn until the canvas is marked painted.
		if (notPainted)	{
			if (logPaint)	MMain.LOG("NOT PAINTED..............");
			return;
		}

		// 게임 클리어시 원 모양으로 화면을 좁혀 간다
		if(gameState == 6){
			if(clearCnt < 60){
				// The battle block's closing restore pops this save, so the clip ends with it.
				g.save();
				mPath.reset();
				// The circle shrinks by 7 per frame from radius 350; clearCnt 20 gives 210.
				mPath.addCircle(MMain.scrW / 2, MMain.scrH / 2, (50-clearCnt)*7, Path.Direction.CW);
				g.clipPath(mPath, Region.Op.REPLACE);
			}
			else{
				// From 60 on nothing is clipped; the save only pairs with the battle block's
				// closing restore.
				g.save();
			}
		}
		if(vibType >= 0 && vibType <= 4){
			try{
				// Each ar_vib row holds x,y pairs and vibCnt picks the pair. Past the row's end
				// the last offsets stay until mRun ends the shake.
				if(vibCnt * 2 + 1 < ar_vib[vibType].length){
					vibX = ar_vib[vibType][vibCnt * 2];
					vibY = ar_vib[vibType][vibCnt * 2 + 1];
				}
			}
			catch(Exception e){}
		}
		MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
		if (logPaint)	MMain.LOG("PAINTING..............0");
		// Only vibType 3 also shakes the ground strip; every type shakes the backdrop.
		int vibX2 = vibType == 3 ? vibX : 0;
		int vibY2 = vibType == 3 ? vibY : 0;
		if(bgImg != null){
			// 배경 그림 이동
			int sw0 = 0;
			int sw2 = 0;
			if(bgImg[0] != null) sw0 = bgImg[0].getScaledWidth(g);
			if(bgImg[1] != null) sw2 = bgImg[1].getScaledWidth(g);
			// The backdrop moves at a tenth of the camera and is drawn twice side by side so its
			// seam stays covered.
			MDraw.drawImage(g, vibX-camX/10, vibY+adtY, bgImg[0], 1, 1);
			MDraw.drawImage(g, vibX-camX/10+sw0, vibY+adtY, bgImg[0], 1, 1);
			// 지형 그림
			for(int i=0; i<5; i++) MDraw.drawImage(g, (i+1)*sw2-camX-vibX2-100, adtY+ADT_H-ADT(120)-vibY2, bgImg[1], 1, 2);
			if(gameState != 0 && uiImg != null) MDraw.drawImage(g, midX, MMain.scrH, uiImg[16], 0, 2);
		}
		// Buildings, their debris chips, and the blood of their missiles are drawn first so units
		// appear over them.
		for(int i=0; i<totBuild; i++){
			if(building != null && building[i] != null && building[i].live) building[i].draw(g);

			for(int j=0; j<4; j++){
				if(building[i] == null) continue;
				if(building[i].chip[j] == null) continue;
				if(!building[i].chip[j].live) continue;
				building[i].chip[j].draw(g);
			}

			// 건물 미사일의 피 효과
			if (building == null) continue;
			if (building[i] == null)	continue;
			// Buildings have two missiles each, which are read here only when the msl array
			// exists.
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
		// The entry screen draws only the enemies (the boss and special monsters) on the field.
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
			int bw = ADT(120);
			int bg;
			g.save();
			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
			g.restore();

			// BOX 관련 이미지 출력
			if(selUiImg != null) MDraw.drawImage(g, midX, adtY+ADT_H, selUiImg[3], 0, 2);

			// Upgrade page: money, the three stat tabs, the unit preview, bars, the gain now and
			// next, chance, price and help text.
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

					// A touched tab scales up over three frames (0.9 to 1.1 of the base) and then
					// goes back to 0.8.
					for(int i=0; i<3; i++){
						MDraw.drawRoundRect(g, midX-180+i*150, adtY+10, 120, 60, 0xff000000);
						if(flag_touch[i] > 0){
							flag_touch[i]++;
							if(flag_touch[i] > 3) flag_touch[i] = 0;
							MDraw.drawScaleImage(g, midX-150+i*150, adtY+40, siconImg[i], 0.8f+0.1f*flag_touch[i]);
							MDraw.drawImage(g, midX-110+i*150, adtY+40, globalImg[46], 0, 0);
							MDraw.drawInt(g, midX-100+i*150, adtY+30, MMain.equipLvData[curUnitGroup * 3 + i], 1, (byte)1, -1);
						}
						else {
							MDraw.drawScaleImage(g, midX-150+i*150, adtY+40, siconImg[i], 0.8f);
							MDraw.drawImage(g, midX-110+i*150, adtY+40, globalImg[46], 0, 0);
							MDraw.drawInt(g, midX-100+i*150, adtY+30, MMain.equipLvData[curUnitGroup * 3 + i], 1, (byte)1, -1);
						}
					}
					for(int i=0; i<3; i++){
						if(i == curSelStat) MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*i, selUiImg[28], 0, 0);
						else MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*i, selUiImg[27], 0, 0);
					}

					MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*0, selUiImg[26], 0, 0);
					MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*1, selUiImg[19], 0, 0);
					MDraw.drawImage(g, ADT_W+adtX-ADT(60), midY-ADT(130)+ADT(65)*2, selUiImg[20], 0, 0);

					if(curSelUnit > 0){
						g.save();
						MDraw.setClip(g, adtX+ADT(80), midY-ADT(110), 150, 130);
						MDraw.drawSprite(g, adtX+ADT(150), midY+ADT(20), lookAni.spr[(runCnt/2)%3]);
						g.restore();

						MDraw.setClip(g, adtX, adtY, ADT_W, ADT_H);
						MDraw.setFontSize(25);
						MDraw.drawImage(g, adtX+ADT(140), adtY+ADT(120), imgUnitName, 0, 2);

						MDraw.drawImage(g, midX-ADT(150), adtY+ADT(97), globalImg[42], 1, 1);
						MDraw.drawInt(g, midX-ADT(110), adtY+ADT(97), MMain.unitLv[curUnitGroup]+1, 0, (byte)1, -1);

						// 유닛 상태 표시
						for(int i=0; i<statCnt.length; i++){
							byte tp = 0;
							int sv = 0;
							// Each bar's full length differs by group: groups 3 and 9 have longer
							// scales than the rest.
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
							// Bars grow one step per frame toward the unit's base stat and stop at
							// the scale's end.
							if(statCnt[i] < ar_monData[curSelUnit][tp]) statCnt[i]++;
							if(statCnt[i] > sv) statCnt[i] = sv;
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
							// str_equipName rows 0..9 are the Korean stat names by group, and rows
							// 10..19 the English ones.
							str = str_equipName[curUnitGroup][curSelStat];
							help = str_unitName[curSelUnit-1] + "의 " + str + "(을)를 " + Integer.toString(curEquipLv+1) +
								str_equipHelp[1];
							// Group 6's stat 1 uses its own Korean word in the help line.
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

					// Unit list page. Everything is offset by pdorY, so the panel slides with it.
					MDraw.drawImage(g, midX, adtY+60+pdorY, selUiImg[3], 0, 2);
					MDraw.drawImage(g, lookUnitX-bw/2+20, lookUnitY-bw-ADT(40)+pdorY, selUiImg[1], 1, 1);
					// Acts above 6 are dungeon acts and are shown as act - 6.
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
					// The three button touch counters grow each frame once set, driving
					// drawScale's pop effect.
					for(int i = 0; i < 3; i ++) {
						if(flag_touch[3 + i]>0){
							flag_touch[3 + i]++;
						}
					}

					int btnX = midX + 60;
					int btnY = adtY + 30;
					int btnGap = 110;
					float sclf;
					if(runCnt / 10 % 2 == 0) sclf = 1.0f + 0.005f * (runCnt % 10);
					else sclf = 1.05f - 0.005f * (runCnt % 10);
					// Engine 0 buttons: upgrade blinks while CAN_UPGRADE and is grey otherwise;
					// evolve blinks on the evolvable box and is grey elsewhere.
					if(engineState == 0) {
						if(CAN_UPGRADE) {
							if(flag_touch[3]>0){
								MDraw.drawScale(g, btnX, btnY + pdorY, selUiImg[16], (byte) 3, flag_touch[3]);
							}
							else {
								if(runCnt % 10 < 5) MDraw.drawImage(g, btnX, btnY + pdorY, selUiImg[16], 0, 0);
								else MDraw.drawSatuImage(g, btnX, btnY + pdorY, selUiImg[16], 0, 0);
							}
						}
						else {
							MDraw.drawSatuImage(g, btnX, btnY + pdorY, selUiImg[16], 0, 0);
						}
						if(flag_touch[4]>0){
							MDraw.drawScale(g, btnX + btnGap, btnY + pdorY, selUiImg[17], (byte) 3, flag_touch[4] - 3);
						}
						else {
							MDraw.drawImage(g, btnX + btnGap, btnY + pdorY, selUiImg[17], 0, 0);
						}
						if(upgradeId != -1){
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

					// Info and evolution tabs, shown for owned units 1..29 only.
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

				int uy = ADT(320);
				int ux;

				// Lower text area: an evolution teaser on the evolvable box, a tip for unowned
				// units, the unit's lines or its evolution faces.
				if(curSelUnit > 0 && curSelUnit < 30 && curSelUnit != rouletteId){
					if(CAN_EVOLVE && curBoxIdx == evolveBox){
						if(MMain.ar_unitTree[(curSelUnit-1)*2+1] != -1){
							MDraw.setFontSize(20);
							if(MMain.LANGUAGE_KO)
							MDraw.drawString(g, 140, midY+pdorY+80, "난 더 강해지고 싶다고 !!!", -1631739, 0);
							else
							MDraw.drawString(g, 140, midY+pdorY+80, "I want to be Hero !!", -1631739, 0);
						}
						else{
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
								if(curSelUnit<22) mcIdx = (curSelUnit - 1)/3;
								else mcIdx = curSelUnit /3;
								if(curSelUnit<22) chkIdx = (curSelUnit - 1)%3;
								else chkIdx = curSelUnit %3;

								if(curSelUnit==22 || curSelUnit==23)	chkTot=2;
								else chkTot = 3;

								// Faces up to the unit's own step are drawn in color and later
								// steps in grey, with the unlock levels between them.
								for(int i=0; i<chkTot; i++){
									int m;
									if(i < chkTot-1){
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
				// Boxes are 84 by 97 with a gap of 8 or 5 depending on DPI.
				int bh = 97;
				if(MMain.DPI == 1) bg = 8;
				else bg = 5;
				ux = midX+10;
				if(MMain.DPI == 1) uy = midY-194-bg+30;
				else uy = midY-194-bg+20;
				int bxW = 4; // 한 줄에 놓이는 박스 수
				int len = MMain.ar_getUnit.length;
				for(int i=0; i<len; i++){
					int cost = -1;
					byte id = getUnitData[i];
					// Empty boxes keep cost -1. Others show 75 plus 25 per cost point.
					if(id != -1) cost = ar_monData[id][8] * 25 + 75;
					int tx = ux+42+(bw+bg)*(i%bxW);
					int ty = (bh+bg)*(i/bxW)+uy+pdorY;
					if(uiImg != null){
						if(i == curBoxIdx) MDraw.drawImage(g, tx, ty-15, uiImg[7], 0, 1);
						else if(i != 10 && i != 11) MDraw.drawImage(g, tx, ty, uiImg[6], 0, 1);
						else MDraw.drawImage(g, tx, ty, uiImg[20], 0, 1);
						// Box 11 shows the robot stock instead of a price.
						if(MMain.ar_getUnit[i] != -1){
							if(i == 11){
								MDraw.drawImage(g, tx-5, (bh+bg)*2+uy+pdorY+ADT(17), globalImg[66], 2, 0);
								MDraw.drawInt(g, tx, (bh+bg)*2+uy+pdorY+ADT(7), MMain.robotData[MMain.installData[4]-30], 0, (byte)1, -1);
							}
							else{
								MDraw.drawInt(g, tx, ty+10, cost, 3, (byte)0, -1);
							}
						}
					}

					// 룰렛 박스
					if(i == 10){
						if(rouletteId == 0){
							if(selUiImg != null) MDraw.drawImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+ADT(35), selUiImg[37], 0, 1);
						}
						else if(rouletteId > 0){
							// The roulette unit is grey while it is in a slot (its box entry is
							// -1).
							if(id == -1) MDraw.drawSatuImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+32, faceImg[rouletteId], 0, 1);
							else MDraw.drawImage(g, ux+42+(bw+bg)*(i%bxW), (bh+bg)*(i/bxW)+uy+pdorY+32, faceImg[rouletteId], 0, 1);
						}
					}
					else if(faceImg != null){
						// Unowned boxes show a black silhouette of their base unit, boxes whose
						// unit is in a slot a grey face, and the rest a colored face.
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
				// Five slots of ADT(84) with a gap of ADT(2), centered on midX.
				ux = midX-((bw+bg)*2+bw/2);
				int ay = adtY+ADT(30);

				if(selUiImg != null) MDraw.drawImage(g, midX, adtY+ADT_H+pdorY, selUiImg[3], 0, 2);
				for(int i=1; i<6; i++){
					// A touched slot face pops for five frames and then returns to the clipped
					// face.
					if(partnerId[i] > 0){
						if(selUiImg != null) MDraw.drawImage(g, bw/2+ux+(bw+bg)*(i-1), adtY+ADT_H-ADT(10)+pdorY, selUiImg[5], 0, 2);
						if(faceImg != null){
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
					// Start is grey until some unit besides the worker is picked.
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

				// Mission panel: lines appear as flag_touch[0] passes 5 and 7, and the reward
				// after 17.
				if(missionMap && showMission){
					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
					flag_touch[0]++;
					MDraw.drawScale(g, midX, midY, globalImg[43], (byte)4, flag_touch[0]);
					MDraw.drawImage(g, midX, midY-70, missionImg[0], 0, 0);
					MDraw.setFontSize(22);
					for(int i=0; i<TOT_MISSION; i++){
						// Mission line i appears once the counter passes 2i+5.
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

				// Roulette overlay. Each reel bobs in 26-pixel steps during its spin window and is
				// still outside it.
				if(rouletteState != -1){
					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
					MDraw.drawImage(g, midX, midY, globalImg[43], 0, 0);
					int gap = 80;
					int rouletteY;
					g.save();
					MDraw.setClip(g, 0, midY-87, MMain.scrW, 140);
					for(int i=0; i<5; i++){
						// The bob follows rouletteCnt % 3, matching the three-frame shift in mRun.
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
					// State 0 waits for the tap; state 2 shows the miss text or the win effect.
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
							MDraw.drawRotate(g, midX, midY, rouletteCnt, 0.02f);
						}
					}
				}

			}
			else if(selState == 1){
				// Box
				MDraw.drawImage(g, midX, adtY-10, selUiImg[3], 0, 1);
				// Skill tree opened from the selection screen.
				drawSkillTree(g);
				MDraw.drawImage(g, adtX+ADT(10), ADT_H-ADT(10), globalImg[63], 1, 2);
				MDraw.drawImage(g, ADT_W-ADT(10), ADT_H-ADT(10), globalImg[41], 2, 2);

				MDraw.drawRoundRect(g, midX-MCanvas.ADT(270), adtY+ADT_H-ADT(75), 490, 60, -1358954496);
				MDraw.setFontSize(20);
				MDraw.drawChar(g, charUnitTip, charUnitTip.length, midX-MCanvas.ADT(250), adtY+ADT_H-ADT(50), MCanvas.ADT(430), 25, -6304514);
			}

			// The bright and rotate effects of evolution and upgrades are drawn over the selection
			// screen; the rotate ends after 50 frames.
			if(MDraw.onBright) MDraw.drawBirghtScreen(g);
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
			// Shadows sit 2 pixels above the unit's foot at DPI 1 and 7 below it otherwise.
			if(MMain.DPI == 1) gLine = -2;
			else gLine = 7;
			for(int i=0; i<totPartner; i++){
				Partner ptn = partner[i];
				if (ptn == null) continue;
				if(!ptn.live)	continue;
				int ptnY;
				// Group 11 units cast their shadow on the tower line rather than under themselves.
				if (ptn.unitGroup == 11) ptnY = CONST.TOWER_Y + 30;
				else ptnY = ptn.getY()+gLine;
				if (ptn.state != 3) MDraw.drawImage(g, ptn.getX(), ptnY, imgShadow[ar_shadowId[ptn.id]], 0, 2);
			}
			for(int i=0; i<totEnemy; i++){
				Enemy emy = enemy[i];
				if(emy == null) continue;
				if(!emy.live)	continue;
				int emyY;
				if (emy.unitGroup == 11) emyY = CONST.TOWER_Y + 30;
				else emyY = emy.getY()+gLine;
				// A shadow id of -1 means no shadow.
				if (ar_shadowId[emy.id] == -1)	continue;
				if(emy.state != 3) MDraw.drawImage(g, emy.getX(), emyY, imgShadow[ar_shadowId[emy.id]], 0, 2);
			}

			// Unit animations are drawn in sortAni's order, and effects after them.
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
				// Damage numbers rise by hitCnt and fade by 25 alpha per count. Criticals and
				// early hits use style 0, later hits style 2.
				if(ptn.onHit){
					if(ptn.critical) MDraw.drawInt(g, ptn.getX(), ptn.getY()-ptn.SIZE-ptn.hitCnt*ADT(4), ptn.curDmg, 0, (byte)0, 255-ptn.hitCnt*25);
					else if(ptn.hitCnt>2) MDraw.drawInt(g, ptn.getX(), ptn.getY()-ptn.SIZE-ptn.hitCnt*ADT(4), ptn.curDmg, 2, (byte)0, 255-ptn.hitCnt*25);
					else MDraw.drawInt(g, ptn.getX(), ptn.getY()-ptn.SIZE-ptn.hitCnt*ADT(4), ptn.curDmg, 0, (byte)0, 255-ptn.hitCnt*25);
				}

				int bfw = 0;
				byte bf;
				// Buff icons are centered on the unit, spaced ADT(20) apart.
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

				// A skill name floats above the unit and shrinks as skillStrCnt grows. Some listed
				// names pick other colors.
				if(ptn.skillStrCnt > 0){
					String str = ptn.strOnSkill;
					int clr = -124414;
					if(str != null){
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

				// A boss fills the top-right HP bar and, when it has an MP speed, an MP bar. A
				// full MP bar shows the boss's skill icon.
				if(emy.boss){
					MDraw.drawImage(g, MMain.scrW, 2, uiImg[0], 2, 1);
					int def;
					if(MMain.DPI == 1) def = 200;
					else def = 220;
					// The bar is drawn 200 or 220 wide depending on DPI.
					MDraw.drawStat2(g, MMain.scrW-4-200, 4, uiImg[1], MMain.getPercent(MCanvas.ADT(200), emy.curHp, emy.HP), def, (byte)0);
					MDraw.drawInt(g, MMain.scrW-5, 3, emy.curHp, 2, (byte)2, -1);
					if(emy.fullMPspd > 0){
						MDraw.drawImage(g, MMain.scrW-205, 20, globalImg[47], 1, 1);
						if(emy.curMp > 0) MDraw.drawStat2(g, MMain.scrW-205+3, 22, globalImg[48], MMain.getPercent(MCanvas.ADT(150), emy.curMp, emy.MP), 150, (byte)1);

						byte id = emy.id;
						int buf = -1;
						// 스킬 MP 가 차면 보스별 스킬 아이콘 표시
						if (emy.curMp >= emy.SKILL_MP) {
							// Each boss id maps to one of buff icons 8..13; other ids show none.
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
			// Items and, on snowy backgrounds (0, 4, 5, 8), the flakes.
			for(int i=0; i<14; i++){
				if(item[i]==null)	continue;
				if(!item[i].live)	continue;
				item[i].draw(g);
			}

			if((bgNo == 0 || bgNo == 4 || bgNo == 5 || bgNo == 8) && effSnow != null){
				for(int i=0; i<50; i++){
					if(effSnow[i] == null) continue;
					if(effSnow[i].live)	effSnow[i].draw(g);
				}
			}

			// Battle HUD: food, population, income popup, and the HP boxes of the last partner and
			// enemy hit.
			if(gameState == 2){
				if(!MENU_ON && !SKILL_ON){
					MDraw.drawRoundRect(g, adtX+1, adtY+15, 220, 40, -1356717534);
					if(uiImg != null) MDraw.drawImage(g, 5, adtY+20, uiImg[13], 1, 1);

					// 표시되는 식량 수치를 실제 식량 수치에 맞춰 조금씩 변화시킨다
					if(totCurFood+10 <= totMyFood)totCurFood += 10;
					else if(totCurFood-50 >= totMyFood) totCurFood -= 50;
					else if(totCurFood-10 >= totMyFood) totCurFood -= 10;
					// The shown food eases toward the real value: up 11 per frame, down 11 or 51
					// per frame, then one step at a time. Shown 300 with real 400 reaches 400 in
					// about ten frames.
					if(totCurFood+1 <= totMyFood)totCurFood++;
					else if(totCurFood-1 >= totMyFood) totCurFood--;

					MDraw.drawInt(g, ADT(60), adtY+25, totCurFood, 1, (byte)0, -1);

					if(uiImg != null) MDraw.drawImage(g, 120, adtY+ADT(20), uiImg[22], 1, 1);
					// The population number blinks every five frames while at the cap.
					if(totLiveUnit >= MAX_CRTPARTNER){
						if(((runCnt/5)%2)==0)	MDraw.drawInt(g, ADT(174), adtY+ADT(30), totLiveUnit, 3, (byte)2, -1);
					}
					else MDraw.drawInt(g, ADT(174), adtY+ADT(30), totLiveUnit, 3, (byte)2, -1);

					MDraw.drawImage(g, ADT(175), adtY+ADT(31), globalImg[40], 1, 1);
					MDraw.drawInt(g, ADT(185), adtY+ADT(30), MAX_CRTPARTNER, 3, (byte)1, -1);

					// The income number rises two pixels and fades 50 alpha per frame.
					if(yieldCnt > 0){
						MDraw.drawImage(g, myTowerX-ADT(50), CONST.TOWER_Y-ADT(100)-yieldCnt*2, globalImg[46], 1, 1, 255-yieldCnt*50);
						MDraw.drawInt(g, myTowerX-ADT(30), CONST.TOWER_Y-ADT(100)-yieldCnt*2, MY_YIELD, 1, (byte)1, 255-yieldCnt*50);
						yieldCnt++;
						if(yieldCnt > 5) yieldCnt = 0;
					}

					// 상대방, 플레이어 HP 체크
					int cX = ADT(300);
					int bw = ADT(57);
					// The HP boxes appear after 70 frames of battle.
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
								// Bar length is ADT(45) scaled by current over full HP; a zero
								// value leaves the bar empty.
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
									MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
								}
							}
						}
					}
				}
			}
			else if(gameState == 3){
				// The win banner shakes by one pixel on odd frames until frame 20 and fades in
				// over the first 10.
				int add;
				if(clearCnt > 20) add = 0;
				else add = clearCnt % 2;
				if(clearCnt > 10) {
					MDraw.drawImage(g, midX+add, midY-50, resultImg[13], 0, 0, 255);
				} else {
					MDraw.drawImage(g, midX+add, midY-50, resultImg[13], 0, 0, clearCnt*25);
				}
			}
			if(missionMap) drawMission(g);

			// ON_BLIND darkens the screen for one frame only; this clears it after drawing.
			if(ON_BLIND){
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1342245632);
				ON_BLIND = false;
			}

			/****************************************************************************
			 * 스테이지 기본 정보 (액트, 스테이지 번호, 타이머)
			 ****************************************************************************/
			if(uiImg != null){
				// The act and stage banner shows for 90 frames and slides up after frame 10.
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
				// After frame 90 a timer shows on boss maps and on missions with a time limit;
				// otherwise an image fades in at 25 alpha per frame.
				if(startCnt > 90){
					if(bossMap){
						MDraw.drawRoundRect(g, midX-30, adtY+20, ADT(60), ADT(30), -1358954496);
						MDraw.drawTimer(g, midX, adtY+43, playTime, 0, -1, 2);
					}
					else if(missionMap){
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
			// Six slots of ADT(90) with a gap of ADT(5), starting four slots left of center.
			int t_gap = ADT(5);
			int sx = midX - (t_width+t_gap)*4;
			int by = adtY+ADT_H - t_gap;

			if(uiImg != null) MDraw.drawImage(g, midX, MMain.scrH, uiImg[16], 0, 2);
			for(int i=0; i<6; i++){
				int unitIdx = partnerId[i];
				if(unitIdx >= 0){
					// Price and cooldown. With a cooldown of 8 and a 30% cut, des is 2 and the
					// slot needs (8 - 2) * 10 = 60 counts.
					int price = ar_monData[unitIdx][8] * 25 + 75;
					int des = ar_monData[unitIdx][9] * crtDesTime[i] / 100;
					int maxCnt = (ar_monData[unitIdx][9] - des)*10;

					// A pressed slot is drawn dark for one frame.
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
					// cH is the cooldown part of a 65-pixel bar; a greater than zero value greys
					// the face and fills the overlay.
					int cH = MMain.getPercent(ADT(65), coolCnt[i], maxCnt);

					// Robot slots (id 30 and up) show their stock; unit slots show their price.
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
					// Unit slots show population cost and live count. Robot slots show summoners
					// against the cap of 3.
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
					// The slot flashes during the last five counts of its cooldown.
					if((maxCnt-5) <= coolCnt[i] && coolCnt[i] < maxCnt && uiImg != null){
						MDraw.drawImage(g, (t_width+t_gap)*i+sx+t_width/2, by-t_width/2, uiImg[11], 0, 0, (maxCnt-coolCnt[i])*50);
					}
					// An armed item's icon sits above its slot.
					if(setItemIdx[i] >= 0){
						MDraw.drawImage(g, (t_width+t_gap)*i+sx+t_width/2, by-ADT(30)-t_width, bufImg[setItemIdx[i]], 0, 0);
					}
				}
				else if(uiImg != null){
					MDraw.drawImage(g, sx+(t_width+t_gap)*i, by, uiImg[6], 1, 2);
					MDraw.drawImage(g, t_width/2+sx+(t_width+t_gap)*i, by-t_width/2, uiImg[2], 0, 0);
				}

				// This runs inside the slot loop, so setItemCnt gains six per frame (see the
				// field).
				if(setItemCnt > 0){
					setItemCnt++;
					if(setItemCnt > 50) setItemCnt = 0;
				}
			}

			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);

			// 아이템
			for(int i=0; i<4; i++){
				// Without a controlled unit these are the four item buttons from installData; with
				// one, they are the totem buttons.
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
							if(itemTot[real] == 0) MDraw.drawSatuImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), item[real].image[0], 0, 0);
							else MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), item[real].image[0], 0, 0);
							MDraw.drawInt(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), itemTot[real], 2, (byte)0, -1);
						}
					}
				}
				else{
					// 토템 스킬 쿨타임
					int des = ar_monData[i+38][9] * MMain.SpointData[48] / 100;
					// Remaining time is shown as (limit - count) / 20.
					int remain = ((ar_monData[i+38][9] - des) * 10 - coolCnt[i+58]) / 20;
					if(coolCnt[i+58]==0)
						MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), uiImg[9], 0, 0);
					else MDraw.drawImage(g, midX+ADT(250)+i%2*ADT(80), midY+ADT(120)+i/2*ADT(80), uiImg[8], 0, 0);
					// Buttons 0 and 1 always show, 2 needs shaman 17 or 18, and 3 needs 18,
					// matching the touch checks.
					boolean show = false;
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

			// An arrow marks the controlled unit, and a countdown (hideCnt/20) blinks while it
			// hides.
			if(controlUnitId != -1){
				MDraw.drawArrow(g, partner[controlUnitId].getX(), CONST.TOWER_Y - 100, runCnt);

				if(partner[controlUnitId].hideFlag){
					int hideTime = partner[controlUnitId].hideCnt;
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
				// Pause menu over the battle; everything is drawn in a saved canvas state.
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

				// tempCnt grows by 2 per frame and drives the entry animations.
				if(!onPopup){
					tempCnt += 2;
					int ty;
					// Stage dots: 15 in normal acts, 10 in act 0, 5 in dungeon acts. Dots up to
					// the current stage light one per two counts.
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

					for(int i=0; i<len; i++){
						if(i < stageNo+1 && i < tempCnt/2) MDraw.drawCircle(g, midX-(len/2)*20+i*20, adtY+ADT(50), 7, -75008);
						else MDraw.drawCircle(g, midX-(len/2)*20+i*20, adtY+ADT(50), 6, -3618616);
					}

					// Help page: page number, total, the three mode tabs and the page text.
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
						// Item page: the item image, name (three per act) and two help lines.
						MDraw.drawScale(g, MCanvas.midX, MCanvas.midY, MCanvas.globalImg[43], (byte)3, flag_touch[0]++);
						if(flag_touch[0] > 4){
							MDraw.drawImage(g, midX, midY-120, globalImg[40], 1, 1);
							MDraw.drawInt(g, midX-3, midY-120, helpStep+1, 2, (byte)2, -1);
							MDraw.drawInt(g, midX+9, midY-120, 3, 2, (byte)1, -1);
							MDraw.drawRoundRect(g, midX+150, MCanvas.midY+80, ADT(40), ADT(40), -1358954496);
							MDraw.drawImage(g, MCanvas.midX+170, MCanvas.midY+100, MCanvas.globalImg[59], 0, 0);
							MDraw.drawImage(g, midX-150, midY-50, imgDItem[helpStep], 0, 0);
							MDraw.setFontSize(27);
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
						// Banner 4 gets extra Korean text; the others share image 5 and a pulsing
						// image 6.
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
				// Skill menu: state 0 picks a slot unit, state 1 shows its tree.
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

					// The four faces pop in two frames apart as tempCnt grows.
					tempCnt++;
					for(int i=0; i<4; i++){
						byte idx = partnerId[i+1];

						if(i == skillFocus) MDraw.drawImage(g, midX-ADT(200)+ADT(130)*i, midY-ADT(20), uiImg[26], 0, 0);
						else if(tempCnt > i*2) MDraw.drawScale(g, midX-ADT(200)+ADT(130)*i, midY-ADT(20), uiImg[25], (byte)3, tempCnt-i*2);
						// Empty slots and the roulette unit show no face.
						if(idx <= 0 || idx == rouletteId) continue;
						byte unitGroup = ar_monData[idx][15];

						MDraw.drawImage(g, midX-ADT(200)+ADT(130)*i, midY-ADT(20), faceImg[idx], 0, 0);

						MDraw.drawImage(g, midX-ADT(190)+ADT(130)*i, midY-ADT(100), globalImg[42], 2, 1);
						MDraw.drawInt(g, midX-ADT(185)+ADT(130)*i, midY-ADT(102), MMain.unitLv[unitGroup]+1, 0, (byte)1, -1);

						if(tempCnt > i*2+10) MDraw.drawImage(g, midX-ADT(175)+ADT(130)*i, midY+ADT(60), uiImg[30], 2, 2);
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
				// Menu and item buttons; the item button only on boss maps from act 7.
				if(uiImg != null){
					MDraw.drawImage(g, MMain.scrW-ADT(40), adtY+ADT(20), uiImg[14], 0, 1);
					if(actNo >= 7 && bossMap){
						MDraw.drawImage(g, MMain.scrW-ADT(100), adtY+ADT(20), uiImg[39], 0, 1);
					}
				}
				// Level-up banner rises one pixel per frame and fades 4 alpha per frame.
				if(lvUpType > -1){
					MDraw.drawImage(g, midX, midY-lvUpCnt, lvUpImg[3], 0, 0, 255-lvUpCnt*4);
					MDraw.drawBirghtScreen(g);
				}
			}
			// 급발진 메세지 출력
			if(showDown){
				// The banner animation runs as long as showDown stays set.
				showDownCnt++;
				if(showDownCnt < 60) MDraw.drawRotate(g, showDownX, CONST.TOWER_Y-100, showDownCnt, showDownCnt*10>255 ? 255 : showDownCnt*10);
				int rectY;
				if(showDownCnt >= 50) rectY = 50;
				else rectY = showDownCnt;
				MDraw.fillRect(g, 0, 0, MMain.scrW, rectY, 0xff000000);
				MDraw.drawImage(g, midX, rectY, barImg[0], 0, 1);
				MDraw.fillRect(g, 0, MMain.scrH-rectY, MMain.scrW, 50, 0xff000000);
				MDraw.drawImage(g, midX, MMain.scrH-rectY, barImg[1], 0, 2);
				// Frame 60 flashes the screen white.
				if(showDownCnt == 60) MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xffffffff);
				MDraw.drawRoundRect(g, adtX+ADT(30), adtY+ADT(22), 150, 36, -1358954496);
				MDraw.drawImage(g, adtX+ADT(45), adtY+ADT(30), globalImg[54], 0, 1);
				MDraw.drawInt(g, adtX+ADT(55), adtY+ADT(30), GAME_MONEY, 1, (byte)1, -1);
			}

			// Restore paired with the save in the iris branch, which only state 6 makes.
			if(gameState == 6) g.restore();
		}

		/****************************************************************************
		 *  장면 전환 처리
		 ****************************************************************************/
		if(gameState == 0){
			// Entry: black bars slide away by 2 units per frame (up to 100), and the banner drops
			// in over the first 20 frames.
			int vy;
			if(enterCnt > 20) vy = 0;
			else vy = enterCnt - 20;
			int rectY;
			if(enterCnt*2 >= 100) rectY = 100;
			else rectY = enterCnt*2;

			MDraw.fillRect(g, 0, -ADT(rectY), MMain.scrW, ADT(150), 0xff000000);
			MDraw.drawImage(g, midX, -ADT(rectY)+ADT(150), barImg[0], 0, 1);
			MDraw.fillRect(g, 0, MMain.scrH-ADT(200)+ADT(rectY), MMain.scrW, ADT(400), 0xff000000);
			MDraw.drawImage(g, midX, MMain.scrH-ADT(200)+ADT(rectY), barImg[1], 0, 2);
			// On boss maps the boss name fades in over 51 frames. At the stop the boss lines fade
			// in from enterCnt 40 and out by 90, and during the return pan the three help lines
			// show.
			if(bossMap){
				int alpha;
				if(enterCnt*5 > 255) alpha = 255;
				else alpha = enterCnt *5;
				MDraw.drawImage(g, midX, adtY+ADT(50), imgBossName, 0, 0, alpha);
				if(camX >= curObserbX-ADT(200)){
					if(enterCnt < 100) MDraw.drawMirrorImage(g, midX-200, adtY+100, globalImg[45]);
					if(enterCnt-40 > 50) alpha = 0;
					else if(enterCnt-40 > 25) alpha = 255 - (enterCnt-40-25) * 10;
					else alpha = (enterCnt-40) * 10;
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
				// A stage that awards a unit shows the unit, its name, the dialogue typed by
				// enterCnt - 40, and a prompt after frame 52.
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
			// Arrows show the pan direction; the mirrored ones point back.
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
			// Result screen; drawn in a saved canvas state.
			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
			g.save();
			// Award first: a dungeon item, a new area, or a new unit.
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

						// Owned items of this act are drawn lit and the others grey. The won item
						// pops once flag_touch is set at rotateCnt 50.
						for(int i=0; i<3; i++){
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
						// The won item fades in over 50 frames, then for 25 frames fades out while
						// a coin image rises toward its slot.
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
					// The unit image grows from 1.0 to 2.1 over 55 frames, then shrinks 0.04 per
					// frame to 1.3. resultCnt 30 gives 1.6.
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
				// Scores: battle level, map number, grade stars, time, score, money and the
				// mission or total gold, then the buttons.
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
				// boundY moves the rows in over five frames.
				if(boundY < 5) boundY++;

				if(resultImg != null){
					int gx = ADT(60);
					if(resultTimeState == 0){
						// Stars up to curGrade are lit; mRun raises the grade every 10 frames.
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
						// The score counts up from 20 below the final value. With 7020, frame 5
						// shows 7005 and frame 20 on shows 7020.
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

						// The review popup replaces the buttons while it is open.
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
			// Loading screen: after 7 frames a tip is shown.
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
				// Panel from clearCnt 55: the title fades in over 10 frames, the next image
				// follows at 65, and two buttons slide in during 70..75.
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH/6, 0xff000000);
				MDraw.drawImage(g, midX, MMain.scrH/6, barImg[0], 0, 1);
				MDraw.fillRect(g, 0, midY+MMain.scrH/4, MMain.scrW, MMain.scrH/4, 0xff000000);
				MDraw.drawImage(g, midX, midY+MMain.scrH/4, barImg[1], 0, 2);
				if(!onSalePopup){
					// The sale popup hides the panel content.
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
			// The retry screen darkens first and shows the bars after 5 frames and the image after
			// 10.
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
			// setModeCnt covers the fade before returning to the menu.
			if(setModeCnt > 0){
				MDraw.drawBirghtScreen(g);
				MDraw.drawImage(g, midX, adtY+ADT_H-20, globalImg[80], 0, 2);
			}
		}
		if (logPaint)	MMain.LOG("PAINT 11");
		// The shop and sale popups draw over a white wash that fades 10 alpha per popupCnt down to
		// 100.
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
			// King help slides in over three frames, holds, slides out from 45 and closes at 50.
			// The lite state keeps it in place.
			int sx = 0;
			if(gameState != 12){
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
			// The tutorial darkens the screen before its highlight and text.
			g.save();
			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, -1358954496);
			g.restore();

			drawTutorial(g);
		}

		if (logPaint)	MMain.LOG("END PAITNING..............");

		// The global rotate effect ends after 100 frames.
		if(onRotate) {
			MDraw.rotateCnt++;
			MDraw.drawRotateScreen(g);
			if(MDraw.rotateCnt > 100){
				MDraw.rotateCnt = 0;
				onRotate = false;
			}
		}

	}

	/**
	 * Draws the selected unit's info: while the panel is down, the preview loop, name, level and
	 * population; for units 1..29, the exp bar and three stat bars that grow toward the unit's
	 * base values.
	 */
	public void drawUnitInfo(Canvas g) {
		int ux, uy;
		int unitSize = ADT(120);
		// Above -5 means the slide-in has finished.
		if (pdorY > -5) {
			int baseW = ADT(165);
			uy = ADT(115);

			if (lookAni != null) {
				ux = lookUnitX - unitSize / 2;
				MDraw.drawImage(g, ux + ADT(40), lookUnitY - unitSize
						+ ADT(30) + pdorY, selUiImg[36], 1, 1);
				lookAniCnt++;
				// The index moves before the frame is read, and the end mark sends it back to 0.
				if (lookUnitFrm[lookAniCnt] == -1) {
					lookAniCnt = 0;
				}
				lookAni.setFrame(lookUnitFrm[lookAniCnt]);
				g.save();
				MDraw
						.setClip(g, lookUnitX - unitSize / 2 + ADT(45),
								lookUnitY - unitSize + ADT(35) + pdorY,
								unitSize, unitSize - 10);
				// The evolvable box gets a rotating glow behind the preview.
				if (CAN_EVOLVE && curBoxIdx == evolveBox) {
					MDraw.drawRotate(g, lookUnitX + 40, lookUnitY - unitSize
							/ 2, runCnt, 0.0F);
				}
				lookAni.draw(g);
				g.restore();
				MDraw.setClip(g, adtX, adtY, ADT_W, ADT_H);
			}

			MDraw.setFontSize(22);
			MDraw.drawImage(g, lookUnitX + ADT(20), adtY + uy + pdorY
					- ADT(5), imgUnitName, 0, 2);

			// Print the level
			if (curSelUnit < 30) {
				// Units below 30 show their group's level and population cost.
				MDraw.drawImage(g, lookUnitX + ADT(108), adtY + uy + pdorY
						- ADT(25), globalImg[42], 1, 1);
				MDraw.drawInt(g, lookUnitX + ADT(145), adtY + uy + pdorY
						- ADT(25),
						MMain.unitLv[ar_monData[curSelUnit][15]] + 1, 0, (byte)1, -1);
				if (uiImg != null) {
					MDraw.drawImage(g, lookUnitX + ADT(200), adtY + uy
							+ pdorY - ADT(15), uiImg[22], 1, 0);
				}
				MDraw.drawInt(g, lookUnitX + ADT(235), adtY + uy + pdorY
						- ADT(18), ar_monData[curSelUnit][16], 3, (byte)1, -1);
			}
		}

		uy = ADT(140);

		ux = ADT(260);
		// show the unit stats
		if (curSelUnit > 0 && curSelUnit < 30) {
			// exp percentage
			int exp = MMain.unitExp[ar_monData[curSelUnit][15]], maxE = 150
					+ MMain.unitLv[ar_monData[curSelUnit][15]] * 25;
			// Exp needed for the next level is 150 + 25 * level; level 4 needs 250.
			int len = MMain.getPercent(ADT(100), exp, maxE);
			// draw exp bar
			if (selUiImg != null) {
				MDraw.drawImage(g, adtX + ux - ADT(50), adtY + uy + 90 - 7
						+ pdorY, selUiImg[15], 1, 1);
				MDraw.drawStat(g, adtX + ux, adtY + uy + 90 - 7 + 7 + pdorY,
						selUiImg[7], selUiImg[11], len);
			}
			// draw exp
			MDraw.drawImage(g, adtX + ux + ADT(45), adtY + uy + 80
					+ pdorY, globalImg[40], 1, 1);
			MDraw.drawInt(g, adtX + ux + ADT(42), adtY + uy + 80 + pdorY,
					exp, 2, (byte)2, -1);
			MDraw.drawInt(g, adtX + ux + ADT(54), adtY + uy + 80 + pdorY,
					maxE, 2, (byte)1, -1);

			int statLen;

			// Each bar has a scale by group: groups 3 and 9 are the largest, then groups 0 and 2.
			for (int id = 0; id < statCnt.length; id++) {
				int maxStat = 0, statId = 0;
				if (id == 0) {
					statId = 0;
					if (curUnitGroup == 3)
						maxStat = 80;
					else if (curUnitGroup == 9)
						maxStat = 120;
					else if (curUnitGroup == 0 || curUnitGroup == 2)
						maxStat = 50;
					else
						maxStat = 40;
				} else if (id == 1) {
					statId = 3;
					if (curUnitGroup == 3)
						maxStat = 70;
					else if (curUnitGroup == 9)
						maxStat = 120;
					else if (curUnitGroup == 0 || curUnitGroup == 2)
						maxStat = 40;
					else
						maxStat = 30;
				} else if (id == 2) {
					statId = 5;
					if (curUnitGroup == 9 || curUnitGroup == 3)
						maxStat = 60;
					else
						maxStat = 20;
				}
				// add animation stat
				if (statCnt[id] < maxStat) {
					// Bars grow in steps of 10, 5, 2 and 1 as they near the target. Because every
					// step must stay below the target, a 50 target settles at 49.
					if (statCnt[id] + 10 < ar_monData[curSelUnit][statId] - 20) {
						statCnt[id] += 10;
					} else if (statCnt[id] + 5 < ar_monData[curSelUnit][statId] - 10) {
						statCnt[id] += 5;
					} else if (statCnt[id] + 2 < ar_monData[curSelUnit][statId] - 6) {
						statCnt[id] += 2;
					} else if (statCnt[id] + 1 < ar_monData[curSelUnit][statId]) {
						statCnt[id] += 1;
					}
				}
				// Length over a ADT(90) bar.
				statLen = MMain.getPercent(ADT(90), statCnt[id], maxStat);
				// draw
				if (selUiImg != null) {
					MDraw.drawStat(g, adtX + ux, adtY + uy + 19 - 12 + pdorY
							+ uy / 5 * id, selUiImg[7], selUiImg[id + 8],
							statLen);
				}
				if (selUiImg != null) {
					MDraw.drawImage(g, adtX + ux - ADT(50), adtY + uy + pdorY
							+ uy / 5 * id, selUiImg[id + 12], 1, 1);
				}
			}
		}
	}

	/****************************************************
	 * SHOW TUTORIAL CANVAS
	 ****************************************************/
	int tutorialStep = 0;			//튜토리얼 단계

	/**
	 * Highlights the control that the current tutorialStep talks about, blinking for 7 of every 10
	 * counts, then draws the text box. The text and confirm image appear once tutorialCnt passes
	 * 1.
	 */
	public void drawTutorial(Canvas g) {
		int x = 10, y = 10, cost = 0, boxW = ADT(84), boxH = ADT(
				97), xPad = ADT(8);
		int ux = midX + 10, uy = midY - boxH * 2 - xPad + 30;

		// Step 2 points at the first box, steps 3..5 at the three engine buttons, 6 at the last
		// slot, 7 at start, 8 at food and the first battle slot, and 9 at population.
		if (tutorialStep == 2) {
			cost = (75 + 25 * ar_monData[1][8]);

			x = ux + boxW / 2 + ((boxW + xPad) * 0);
			y = uy + ((boxH + xPad) * 0);

			if (tutorialCnt % 10 < 7) {
				if (uiImg != null) {
					MDraw.drawImage(g, x, y + pdorY - 10, uiImg[7], 0, 1);
					MDraw.drawInt(g, x, y + pdorY + 10, cost, 3, (byte)0, -1);
				}
				Bitmap img = null;
				if (faceImg != null && getUnitData != null && getUnitData[0] > -1) {
					img = faceImg[getUnitData[0]];
				}
				if (img != null) {
					MDraw.drawImage(g, ux + (boxW + xPad) * 0 + boxW / 2, uy
							+ (boxH + xPad) * 0 + pdorY + ADT(32), img, 0, 1);
				}
			}
		} else if (tutorialStep == 3) {
			// Same button positions as the selection screen.
			x = midX + 60;
			y = adtY + 30;
			int w = ADT(110);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, x, y + pdorY, selUiImg[16], 0, 0);
			}
		} else if (tutorialStep == 4) {
			x = midX + 60;
			y = adtY + 30;
			int w = ADT(110);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, x + w, y + pdorY, selUiImg[17], 0, 0);
			}
		} else if (tutorialStep == 5) {

			x = midX + 60;
			y = adtY + 30;
			int w = ADT(110);
			uy = ADT(320);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, x + w + w, y + pdorY, selUiImg[18], 0, 0);
			}

			MDraw.drawImage(g, adtX + 30, midY + 60 + pdorY, selUiImg[25], 1, 1);

			// Drawing step 5 also sets curSelUnit to 1.
			curSelUnit = 1;

			// draw the slot
			int totSlot = 3;
			for (int i = 0; i < totSlot; i++) {
				
				if (i < 2) {
					if (MMain.ar_unitTree[i * 2 + 1] != -1) {
						MDraw.drawImage(g, lookUnitX + ADT(135) + ADT(85)
								* i, adtY + uy + pdorY - ADT(30),
								globalImg[42], 2, 1);
						MDraw.drawInt(g, lookUnitX + ADT(140) + ADT(85)
								* i, adtY + uy + pdorY - ADT(30),
								MMain.ar_unitTree[i * 2 + 1] + 1, 2, (byte)1, -1);
					}

					if (tutorialCnt % 10 > i * 2 + 3) {
						MDraw.drawImage(g, lookUnitX + ADT(125) + ADT(85)
								* i, adtY + uy + pdorY + ADT(10),
								globalImg[59], 0, 0);
					}
				}

				if (selUiImg != null) {
					MDraw.drawImage(g, lookUnitX + ADT(85) + ADT(85) * i,
							adtY + uy + pdorY + ADT(10), selUiImg[4], 0, 0);
				}

				g.save();
				MDraw.setClip(g, lookUnitX + ADT(85) + ADT(85) * i
						- ADT(21), adtY + uy + pdorY - ADT(14),
						ADT(42), ADT(42));

				if (faceImg != null && tutorialCnt % 10 > i * 2 + 3) {
					MDraw.drawImage(g, lookUnitX + ADT(85) + ADT(85) * i, adtY
							+ uy + pdorY + 2, faceImg[i + 1], 0, 0);					
				}

				g.restore();
			}
		} else if (tutorialStep == 6) {
			// Step 6 uses lookAni as lookUnit left it for box 11.
			lookAni.setFrame(runCnt % 2);
			lookAni.draw(g);

			boxW = ADT(84);
			xPad = ADT(2);
			ux = midX - ((boxW + xPad) * 2 + boxW / 2);
			uy = adtY + ADT(30);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, ux + (boxW + xPad) * 4 + boxW / 2, adtY
						+ ADT_H - ADT(10) + pdorY, selUiImg[23], 0, 2);
			}
		} else if (tutorialStep == 7) {
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, adtX + ADT_W - ADT(25), adtY + ADT_H
						- ADT(15), globalImg[52], 2, 2);
			}
		} else if (tutorialStep == 8) {
			if (uiImg != null) {
				MDraw.drawImage(g, 5, adtY + 20, uiImg[13], 1, 1);
			}
			if (tutorialCnt % 10 < 7) {
				MDraw.drawInt(g, ADT(60), adtY + 25, totMyFood, 1, (byte)0, -1);
			}
			// cursur at slot
			int maxFace = 8;
			boxW = ADT(90);
			xPad = ADT(5);
			ux = midX - ((boxW + xPad) * (maxFace / 2));
			uy = adtY + ADT_H - xPad;
			int pid = 0;
			MDraw.drawImage(g, ux + (boxW + xPad) * 0 + boxW / 2, uy + 12, uiImg[7], 0, 2);
			g.save();
			MDraw.setClip(g, ux + (boxW + xPad) * 0 + ADT(7), uy - boxW + ADT(7), boxW
					- ADT(15), boxW - ADT(15));
			MDraw.drawImage(g, ux + (boxW + xPad) * 0 + boxW / 2, uy - ADT(5)
					- boxW / 2 + ADT(7), faceImg[pid], 0, 0);
			g.restore();
		} else if (tutorialStep == 9) {
			if (uiImg != null) {
				MDraw.drawImage(g, 120, adtY + ADT(20), uiImg[22], 1, 1);
			}
			MDraw.drawImage(g, ADT(175), adtY + ADT(31), globalImg[40], 1, 1);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawInt(g, ADT(174), adtY + ADT(30), totLiveUnit, 3, (byte)2, -1);
				MDraw.drawInt(g, ADT(185), adtY + ADT(30), MAX_CRTPARTNER, 3, (byte)1, -1);
			}
		}

		// The text box is drawn for every step at half alpha.
		MDraw.setFontSize(22);
		MDraw.drawImage(g, MCanvas.midX, MCanvas.midY, MCanvas.globalImg[43], 0, 0, 125);
		if (charTutorial != null && tutorialCnt > 1) {
			MDraw.drawChar(g, charTutorial, charTutorial.length, MCanvas.midX - MCanvas.ADT(160),
					MCanvas.midY - MCanvas.ADT(60), MCanvas.ADT(320), MCanvas.ADT(30), -1);
		}
		if (tutorialCnt > 1) {
			MDraw.drawImage(g, MCanvas.midX, MCanvas.midY + MCanvas.ADT(95), MCanvas.globalImg[49], 0, 0);
		}
	}

	/****************************************************
	 * SHOW MISSION CANVAS
	 ****************************************************/
	int TOT_MISSION = 0;

	/**
	 * Draws the mission box at the top left: a state icon per mission (plain while running,
	 * another when done, grey when failed) and a value by type. That value is a time, a tower HP
	 * line, a count of 7 for type 2, a count against the value for type 6, or what is left below
	 * the limit for types 4, 5 and 7.
	 */
	public void drawMission(Canvas g) {
		int y = adtY + 60;

		// One mission takes a short box, two a tall one.
		if (TOT_MISSION == 1) {
			MDraw.drawRoundRect(g, adtX + 1, y, 165, 30, 0xaf222222);
		} else {
			MDraw.drawRoundRect(g, adtX + 1, y, 160, 60, 0xaf222222);
		}
		for (int i = 0; i < TOT_MISSION; i++) {
			int type = missionData[i * 2], val;
			// Same tower HP line as missionChk.
			if (missionData[i * 2] == 1) {
				val = ar_towerInfo[buildStep][0] * missionData[i * 2 + 1] / 100;
			} else {
				val = missionData[i * 2 + 1];
			}

			int state = missionStateData[i * 2], cnt = missionStateData[i * 2 + 1];
			// box
			if (state == 0) {
				MDraw.drawImage(g, 5, y + 5 + i * 25, missionImg[2], 1, 1);
			} else if (state == 1) {
				MDraw.drawImage(g, 5, y + 5 + i * 25, missionImg[3], 1, 1);
			} else if (state == 2) {
				MDraw.drawSatuImage(g, 5, y + 5 + i * 25, missionImg[2], 1, 1);
			}
			// mission title
			if (type == 0) {
				MDraw.setFontSize(18);
				if (state == 2) {
					MDraw.drawTimer(g, 50, y + 25 + i * 25, val, 0, -5658200, 0);
				} else {
					MDraw.drawTimer(g, 50, y + 25 + i * 25, val, 0, -137215, 0);
				}
			} else if (type == 1) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 8 + i * 25, missionImg[11],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 8 + i * 25, missionImg[11], 1, 1);
				}
				MDraw.drawInt(g, 85, y + 13 + i * 25, val, 2, (byte)1, -1);
			} else if (type == 2) {
				if (val == 60) {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[7], 1, 1);
				} else if (val == 69) {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[8], 1, 1);
				} else if (val == 70) {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[9], 1, 1);
				}
				MDraw.drawInt(g, 97, y + 13 + i * 25, cnt, 2, (byte)2, -1);
				MDraw.drawImage(g, 100, y + 14 + i * 25, globalImg[40], 1, 1);
				MDraw.drawInt(g, 110, y + 13 + i * 25, 7, 2, (byte)1, -1);
			} else if (type == 3) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 3 + i * 25, missionImg[5],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[5], 1, 1);
				}
				MDraw.drawInt(g, 85, y + 13 + i * 25, val, 2, (byte)1, -1);
			} else if (type == 4) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 3 + i * 25, missionImg[10],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[10], 1, 1);
				}
				// The amount left is never shown below 0.
				if (val - cnt < 0) {
					MDraw.drawInt(g, 110, y + 13 + i * 25, 0, 2, (byte)2, -1);
				} else {
					MDraw.drawInt(g, 110, y + 13 + i * 25, val - cnt, 2, (byte)2, -1);
				}
			} else if (type == 5) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 13 + i * 25, missionImg[4],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 13 + i * 25, missionImg[4], 1, 1);
				}
				if (val - cnt < 0) {
					MDraw.drawInt(g, 110, y + 13 + i * 25, 0, 2, (byte)2, -1);
				} else {
					MDraw.drawInt(g, 110, y + 13 + i * 25, val - cnt, 2, (byte)2, -1);
				}
			} else if (type == 6) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 3 + i * 25, missionImg[6],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[6], 1, 1);
				}
				MDraw.drawInt(g, 97, y + 13 + i * 25, cnt, 2, (byte)2, -1);
				MDraw.drawImage(g, 100, y + 14 + i * 25, globalImg[40], 1, 1);
				MDraw.drawInt(g, 110, y + 13 + i * 25, val, 2, (byte)1, -1);
			} else if (type == 7) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 3 + i * 25, missionImg[5],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[5], 1, 1);
				}
				if (val - cnt < 0) {
					MDraw.drawInt(g, 110, y + 13 + i * 25, 0, 2, (byte)1, -1);
				} else {
					MDraw.drawInt(g, 110, y + 13 + i * 25, val - cnt, 2, (byte)1, -1);
				}
			}
		}
	}
	/**
	 * Draws the open group's skill page. The header holds face, level, name, money, gems, spent
	 * points against the cap, and unspent points. The focused skill's name, level, help, the units
	 * that can use it and either its requirement or its current and next effect follow, then the
	 * 3x3 icon grid.
	 */
	public void drawSkillTree(Canvas g) {
		int bW=ADT(140),bH=ADT(100);
		MDraw.drawRoundRect(g,adtX+ADT(50),adtY+ADT(10),ADT(300),ADT(70),0xaf000000);
		if(curAddExpId>=0) MDraw.drawImage(g,adtX+ADT(80),adtY+ADT(20),faceImg[curAddExpId],0,1);
		MDraw.drawImage(g,adtX+ADT(130),adtY+ADT(42),globalImg[42],1,1);
		if(skillUpGroup>-1)MDraw.drawInt(g,adtX+ADT(165),adtY+ADT(42),MMain.unitLv[skillUpGroup]+1,0,(byte)1,-1);
		MDraw.drawImage(g,adtX+ADT(210),adtY+ADT(62),imgUnitName,1,2);

		MDraw.drawRoundRect(g,midX+20,adtY,130,40,0xaf000000);
		MDraw.drawImage(g,midX+35,adtY+3,globalImg[54],0,1);
		MDraw.drawInt(g,midX+50,adtY+8,GAME_MONEY,1,(byte)1,-1);
		MDraw.drawRoundRect(g,midX+180,adtY,80,40,0xaf000000);
		MDraw.drawImage(g,midX+195,adtY+3,globalImg[84],0,1);
		MDraw.drawInt(g,midX+210,adtY+8,GAME_GEM,1,(byte)1,-1);
		MDraw.drawRoundRect(g,midX,adtY+ADT(40),ADT(160),ADT(40),0xaf000000);
		MDraw.drawInt(g,midX+ADT(50),adtY+ADT(50),totSkillPoint,0,(byte)2,-1);
		MDraw.drawImage(g,midX+ADT(60),adtY+ADT(52),globalImg[40],0,1);
		MDraw.drawInt(g,midX+ADT(80),adtY+ADT(50),curMaxPoint,0,(byte)1,-1);
		
		MDraw.drawImage(g,midX+ADT(135),adtY+ADT(60),siconImg[25],0,0);
		
		MDraw.drawRoundRect(g,midX+ADT(190),adtY+ADT(40),ADT(190),ADT(40),0xaf000000);
		MDraw.drawImage(g,midX+ADT(200),adtY+ADT(74),uiImg[30],1,2);
		MDraw.drawInt(g,midX+ADT(290),adtY+ADT(50),haveSkillPoint,1,(byte)1,-1);
		
		MDraw.drawImage(g,midX+ADT(355),adtY+ADT(60),siconImg[25],0,0);
		
		MDraw.fillRect(g,adtX+ADT(53),adtY+ADT(92),ADT(296),ADT(286),0xaf000000);	
		
		// A negative effect type means the focused slot is empty; then only the grid is drawn.
		byte type=unitSkillData[skillFocus+1][1];
		MDraw.setFontSize(24);
		if(type>=0){
			byte lv3,lv=unitSkillData[skillFocus+1][4];
			String str=str_skillName[unitSkillData[skillFocus+1][0]];
			MDraw.drawString(g,adtX+ADT(80),adtY+ADT(140),str,0xffffffff,0);
			lv3=unitSkillPoint[skillFocus];
			if(lv3>0){
				MDraw.drawImage(g,adtX+ADT(100),adtY+ADT(122),globalImg[42],1,1);
				MDraw.drawInt(g,adtX+ADT(140),adtY+ADT(125),lv3,2,(byte)1,-1);
			}
			MDraw.setFontSize(22);
			char[] c=str_skillHelp[unitSkillData[skillFocus+1][0]].toCharArray();
			MDraw.drawChar(g,c,c.length,adtX+ADT(80),adtY+ADT(180),ADT(220),ADT(25),0xfffed204);
			MDraw.setFontSize(20);
			String strN;
			int clm=0,sklTotCnt=0;
			// clm is the group's last unit id: groups 0..6 own 3g+1..3g+3, and later groups sit
			// one lower. Group 2 gives 9 (units 7, 8, 9) and group 7 gives 23.
			if(skillUpGroup<7) clm=skillUpGroup*3+3;
			else if(skillUpGroup>=7) clm=skillUpGroup*3+2;
			// count the units of this group that can use the skill
			for(int jj=0;jj<3;jj++){
				// Counts ids from column 5 up to clm, at most three. For group 2 with column 5 =
				// 8, it counts 8 and 9, giving two names.
				if(unitSkillData[skillFocus+1][5]+jj<=clm) sklTotCnt++; 
			}
			if(sklTotCnt==1) strN=str_unitName[clm-1];
			else if(sklTotCnt==2) strN=str_unitName[clm-1-1]+" / "+str_unitName[clm-1];
			else strN=str_unitName[clm-2-1]+" / "+str_unitName[clm-1-1]+" / "+str_unitName[clm-1];
			MDraw.drawString(g,adtX+ADT(80),midY+ADT(40),strN,0xff2457a3,0);
			
			MDraw.setFontSize(24);
			// A locked skill not at a row start shows the skill before it and the points that
			// skill needs.
			if(lv3==0){
				if(skillFocus%3!=0){
					if(MMain.LANGUAGE_KO)
					MDraw.drawString(g,adtX+ADT(130),midY+ADT(90),"필요 스킬",0xffe11505,0);
					else MDraw.drawString(g,adtX+ADT(130),midY+ADT(90),"Needs Skill",0xffe11505,0);
					str=str_skillName[unitSkillData[skillFocus+1-1][0]];
					MDraw.drawString(g,adtX+ADT(160),midY+ADT(120),str,0xffdadad9,0);
					MDraw.drawImage(g,adtX+ADT(90),midY+ADT(103),globalImg[42],1,1);
					MDraw.drawInt(g,adtX+ADT(135),midY+ADT(105),unitSkillData[skillFocus+1-1][3],2,(byte)2,-1);
				}
			}
			else if(lv3>0){
				int lv1=-1,lv2=-1;
				// Shows the current effect and, below max level, the next.
				lv1=getSkillEffectVal(type,lv3,skillUpGroup);
				String str2=getSkillEffectStr(type,lv1);
				MDraw.setFontSize(24);
				MDraw.drawString(g,adtX+ADT(100),midY+ADT(80),"cur "+str2,0xff748fbf,0);
				lv2=unitSkillData[skillFocus+1][2];
				if(lv3<lv2){
					MDraw.setFontSize(28);
					int lv4=getSkillEffectVal(type,lv3+1,skillUpGroup); 
					str2=getSkillEffectStr(type,lv4);
					MDraw.drawString(g,adtX+ADT(100),midY+ADT(120),"Next "+str2,0xffc41f17,0);
				}
			}
		}
		MDraw.setFontSize(22);
		// 3x3 grid of skill icons
		for(int i=0; i<9; i++) {
			// Column 4 is the icon index; -1 hides the cell.
			int lv=unitSkillData[i+1][4];
			if(lv!=-1){
				if(unitSkillPoint[i]>-1){
					MDraw.drawImage(g,midX+ADT(30)+(i%3)*bW,midY-bH+(i/3)*bH,siconImg[lv],0,0);
				}
				else MDraw.drawSatuImage(g,midX+ADT(30)+(i%3)*bW,midY-bH+(i/3)*bH,siconImg[lv],0,0);
				if(i==skillFocus) MDraw.drawImage(g,midX+ADT(30)+(i%3)*bW,midY-bH+(i/3)*bH,uiImg[26],0,0);
				else MDraw.drawImage(g,midX+ADT(30)+(i%3)*bW,midY-bH+(i/3)*bH,uiImg[25],0,0);
				if(unitSkillPoint[i]>-1){
					MDraw.drawInt(g,midX+ADT(30)+(i%3)*bW-ADT(30),midY-bH-ADT(20)+(i/3)*bH-ADT(11),unitSkillPoint[i],3,(byte)1,-1);
				}
				// An arrow with "need / max" shows between a skill and the next one in its row.
				if(i%3!=2&&unitSkillData[i+2][0]!=-1){
					MDraw.drawImage(g,midX+ADT(30)+bW/2+(i%3)*bW,midY-bH+(i/3)*bH+ADT(10),globalImg[59],0,0);
					MDraw.drawInt(g,midX+ADT(15)+bW/2+(i%3)*bW,midY-bH-ADT(20)+(i/3)*bH-ADT(5),unitSkillData[i+1][3],2,(byte)1,-1);
					MDraw.drawImage(g,midX+ADT(28)+bW/2+(i%3)*bW,midY-bH+(i/3)*bH-ADT(10),globalImg[40],1,2);
					MDraw.drawInt(g,midX+ADT(41)-bW/2+(i%3+1)*bW,midY-bH-ADT(20)+(i/3)*bH-ADT(5),unitSkillData[i+1][2],2,(byte)1,-1);
				}
			}
		}
		// After a point is spent, a coin rises above the focused cell for five frames.
		if(tempCnt>0){
			MDraw.drawImage(g,midX+ADT(30)+(skillFocus%3)*bW,midY-bH+(skillFocus/3)*bH-30-tempCnt*10,globalImg[46],0,0,255-tempCnt*50);
			tempCnt++;
			if(tempCnt>5) tempCnt=0;
		}
	}
	/**
	 * Outlines touch rectangles 24..28 in translucent red, scaled by ADT.
	 */
	public void drawTouchRect(Canvas g){
		Paint paint=new Paint();
		paint.setColor(0xffff0000);
		paint.setAlpha(150);
		
		
		for(int i=24;i<29;i++){
			int x=RES.rRect[i][0];
			int y=RES.rRect[i][1];
			int w=x+RES.rRect[i][2];
			int h=y+RES.rRect[i][3];
			x=MCanvas.ADT(x);
			y=MCanvas.ADT(y);
			w=MCanvas.ADT(w);
			h=MCanvas.ADT(h);
			
			g.drawRect(new RectF(x,y,w,h),paint);
		}
	}

	/**
	 * Handles keys and the codes the touch handler forwards: volume keys, the menu key (add the
	 * selected unit to a slot), 8..13 (empty a slot on selection, summon from a slot in battle),
	 * d-pad box moves or pans, and back. 8..13 are also the platform key codes of digits 1..6, so
	 * those keys act the same.
	 */
	@Override
	public void mKeyPressed(int keyCode) {
		if(!notPainted){
			// Volume down lowers curVolume and volume up raises it, each stopping at its end of 0..15.
			if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)
			{
				// Volume steps 0..15 are scaled to the music stream's own maximum.
				curVolume--;
				if(curVolume<0)
				{
					curVolume=0;
				}
				int max=SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// curVolume 0..15 is scaled to the stream's own maximum.
				SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,Math.round(max/15f*curVolume),AudioManager.FLAG_SHOW_UI);
				sndPlayer.setVolume(curVolume);
			}
			else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP)
			{
				curVolume++;
				if(curVolume>15)
				{
					curVolume=15;
				}
				int max=SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,Math.round(max/15f*curVolume),AudioManager.FLAG_SHOW_UI);
				sndPlayer.setVolume(curVolume);
			}
			else
			{
				// No keys are handled during stage changes, retries or the fade to the menu.
				if(reCnt>1||nextCnt>1||setModeCnt>1) return;
				// On selection a running progress bar blocks keys, and an open popup lets only the
				// menu key through.
				if(gameState==1) {
					if(onProgress)return;
					if(onPopup&&keyCode!=KeyEvent.KEYCODE_MENU)return;
					if(keyCode==KeyEvent.KEYCODE_MENU) {
						if(selState==0){
							if(onPopup)onPopup=false;
							else {
								// Boxes without an owned unit are refused, unless they hold the
								// roulette unit.
								if(realUnitId<=0&&getUnitData[curBoxIdx]!=rouletteId) return;
								if(getUnitData[curBoxIdx]==-1) return;
								// robots take the last partner slot
								if(getUnitData[curBoxIdx]>=30){
									// Robots go to the last slot. A second robot, or a robot when
									// the slots are full, shows popup 46.
									if(selBufCnt>maxSelUnit||robotIn){
										setPopup(46,null);
										return;
									}
									partnerId[partnerId.length-1]=(byte)curSelUnit;
									flag_touch[partnerId.length-1]=1;
									getUnitData[curBoxIdx]=-1;
									selBufCnt++;
									robotIn=true;
									return;
								}
								// Without a robot, picks stop at selBufCnt 5 (worker plus four),
								// keeping slot 5 free; with a robot the limit is 6.
								int buff=maxSelUnit-1;
								if(robotIn) {
									buff=maxSelUnit;
								}
								if(selBufCnt>buff){
									setPopup(46,null);
									return;
								}
								// The unit goes into the first empty slot from 1.
								for(int i=1;i<partnerId.length;i++){
									if(partnerId[i]==-1){
										partnerId[i]=(byte)curSelUnit;
										flag_touch[i]=1;
										// A learned skill with effect type 8 cuts that slot's
										// cooldown by 15% per point; 2 points give 30%.
										int val=ar_monData[curSelUnit][15]; 
										if(-1<val&&val<11){
											for(int g=0;g<9;g++){
												if(MMain.ar_skillTree[val][g+1][1]==8){
													int eff=MMain.SpointData[val*9+g];
													if(eff>0) crtDesTime[i]=eff*15;
												}
											}
										}
										getUnitData[curBoxIdx]=-1;
										selBufCnt++;
										// val comes from the unit data and can be -1, which
										// has no sound.
										if(-1<val&&val<11&&ar_unitSnd[val]!=-1)
											sndPlayer.playSound(ar_unitSnd[val],false);
										return;
									}
								}
							}
						}
					}
					else if(8<=keyCode&&keyCode<=13) {
						if(selState==0) {
							// A slot key on selection puts the slot's unit back in its box and
							// frees the pick.
							int partId=partnerId[keyCode-8];
							sndPlayer.playSound(22,false);
							// Robot ids 30..32 go back to the last box.
							if(30<=partId&&partId<=32) {
								getUnitData[getUnitData.length-1]=(byte)partId;
								partnerId[keyCode-8]=-1;
								selBufCnt--;
								robotIn=false;
								return;
							}
								
							if(partId!=-1) {
								// Finds the box whose saved unit matches the slot, and restores
								// only that box.
								for(int i=0;i<getUnitData.length;i++) {
									if(partId==MMain.ar_getUnit[i]){
										getUnitData[i]=(byte)partId;
										partnerId[keyCode-8]=-1;
										crtDesTime[keyCode-8]=0;
										selBufCnt--;
										if(partId>=30) robotIn=false;
										break;
									}
								}
							}
						}
					}
					else{
						// Back asks to leave; the d-pad moves the box cursor and wraps at each
						// edge.
						if(selState==0){
							if(keyCode==KeyEvent.KEYCODE_BACK){
								setPopup(13,null);
								return;
							}
							else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) {
								if(rectX==3) rectX=0;
								else rectX++;
							}
							else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT) {
								if(rectX==0) rectX=3;
								else rectX--;
							}
							else if(keyCode==KeyEvent.KEYCODE_DPAD_UP) {
								if(rectY==0) rectY=2;
								else rectY--;
							}
							else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
								if(rectY==2) rectY=0;
								else rectY++;
							}
							// Boxes form a grid of 3 rows and 4 columns.
							curBoxIdx=rectY*4+rectX;
							sndPlayer.playSound(9,false);
							lookUnit();
							
						}
					}
				}
				else{
					// In battle the d-pad pans, back closes the skill tree or opens the quit
					// popup, and keys 8..13 summon from their slot.
					if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) {
						scrDir=1;
						scrCnt=0;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
						scrDir=0;
						scrCnt=0;
					}
					else if(keyCode==KeyEvent.KEYCODE_BACK) {
						// Leaving the skill tree saves the edited points and resumes the clock.
						if(SKILL_ON) {
							if(skillTreeState==1){skillTreeState=0;}
							else if(skillTreeState==0) {
								// store the edited skill points before leaving the skill tree
								for(int i=0;i<unitSkillPoint.length;i++){
									MMain.SpointData[skillUpGroup*9+i]=unitSkillPoint[i];
								}
								MMain.SpointData[skillUpGroup+99]=(byte)haveSkillPoint;
								MMain.SpointData[skillUpGroup+110]=(byte)totSkillPoint; 
								saveUnitData(true);
								SKILL_ON=false;
								
								
								setTimer(3);
								sndPlayer.stop();
							}
						}
						else{
							setPopup(2,null);
							MENU_ON=true;
							setTimer(2);
						}
					}
					else if(8<=keyCode&&keyCode<=13) {
						// crtTouchFlag darkens the slot for one frame.
						selMon=(byte)(keyCode-8);
						crtTouchFlag[selMon]=true;
						byte unitId=partnerId[selMon];
						// An armed item spends itself on this summon. Item 3 is not kept on the
						// slot, and every third use saves.
						if(readyItemSet) {
							if(chkCreate2(unitId,false)){
								if(initCreate(unitId,1)){
									createPartner(unitId,(byte)curItemIdx,-1);
                            		itemTot[curItemIdx]--;
                            		if(curItemIdx!=3){
                            			setItem(selMon,(byte)curItemIdx);
                            		}
                            		totUseItem++;
                            		if(totUseItem%3==0){
                            			saveItemData(true);
                            		}
								}
							}
							readyItemSet=false;
							return;
						}
						else if(chkCreate(unitId,false)) {
							// A plain summon needs chkCreate and then initCreate to pay food and
							// start the cooldown.
							if(initCreate(unitId,1))createPartner(unitId,(byte)-1,-1);return;
						}
					}
				}
			}
		}
	}
	/**
	 * Maps the d-pad to 0 right, 1 left, 2 up, 3 down; any other key gives 0, the same as right.
	 */
	public byte getDir(int keyCode) {
		byte b=0;
		switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: b=2; break;
			case KeyEvent.KEYCODE_DPAD_DOWN: b=3; break;
			case KeyEvent.KEYCODE_DPAD_LEFT: b=1; break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: b=0; break;
		}
		return b;
	}
	@Override
	public void mKeyReleased(int keyCode) {
	}

	// Returns the next '\n'-terminated dialogue line, or null at the '@' end marker.
	public char[] getCurDlg() {	
		// Each call reads from dlgStart to the next '\n' and moves dlgStart past it, so calls must
		// run in order through charDlg.
		curDlg=null;
		System.gc();
		dlgLen=0;
		dlgFrmCnt=0;
		// The '@' test looks at the line's first character, so a line starting with '@' ends the
		// text.
		while(charDlg[dlgStart+dlgLen]!='\n') {
			if(charDlg[dlgStart]=='@')return null;
			dlgLen++;
		}
		
		curDlg=new char[dlgLen];
		System.arraycopy(charDlg,dlgStart,curDlg,0,dlgLen);
		// The next call starts after the '\n'.
		dlgStart=dlgStart+dlgLen+1;
		return curDlg;
	}

	/**
	 * Advances one frame. Menus and boss help only repaint. Otherwise it runs the camera pan, the
	 * state's logic (entry timer, selection slide, progress and roulette, result counters, or
	 * battle cooldowns, spawns and unit, missile and building runs), the stage, retry and menu
	 * counters, snow, and a repaint request.
	 */
	@Override
	public void mRun() {
		if ( logRun ) MMain.LOG("START RUN..............");
		runCnt++;
		// With a menu open nothing moves and the clock is stopped.
		if ( SKILL_ON || MENU_ON || BOSS_HELP ) 	{ 
			setRepaint(this);
			return;
		}
		if ( logRun ) MMain.LOG("RUN CHK 00");
		
		// The camera moves first so units run in the new frame of reference.
		if (scrDir != -1) scrScreen();
		if ( logRun ) MMain.LOG("RUN CHK 1"+gameState);
		if (gameState == 0) {
			enterCnt++;
			// The pan starts at frame 5 and the dialogue counts as done at 100 even without a
			// touch.
			if ( enterCnt ==  5 ) {
				scrDir = 1;
			} else if ( enterCnt == 100 ) {
				dlgEnd = true;
			}
				
			for ( int i=0; i<totEnemy; i++ ){
				if (enemy[i] !=null)
					if (enemy[i].live) enemy[i].Run();
			}
			
		} else if ( gameState == 1 ) {
			// Panel slide-in; the mission panel opens and a sound plays when it lands.
			if ( pscrYdir == 3 ) {
				// Halving steps: each frame removes half of the remaining offset.
				int sub = -(pdorY/2);
				pdorY += sub;
				if ( pdorY > -5 ) {
					pscrYdir = -1;
					if ( missionMap ) {
						showMission = true;
						flag_touch[0] = 0;
					}
					sndPlayer.playSound(22,false);
				}
			} else if ( pscrYdir == 2 ) {
				// The panel rises ADT_H/4 per frame. Past -1.5 * ADT_H it starts the battle, opens
				// the shop or returns to the menu.
				pdorY -= ADT_H/4;
				if ( pdorY <= -ADT_H*6/4 ) {
					pdorY = -ADT_H;
					
					if ( battleStart ) {
						initBattle();
						
					} else if ( goShop ) MMain.setMode(ma.menuCanvas, 15);
					else MMain.setMode(ma.menuCanvas, 1);
				}
			}
			
			if ( onProgress ) {
				// Evolution bar (type 5): after 100 frames the unit becomes upgradeId in its box
				// or its slot and is saved.
				if ( progressType == 5 ) {
					progressCnt++;
					if ( progressCnt >= 100 ) {
						progressCnt = 0;
						onProgress = false;
						CAN_EVOLVE = false;
						sndPlayer.playSound(1, false);
						// A box set to -1 means the unit is in a slot, so the slot gets the
						// evolved id.
						if ( getUnitData[curBoxIdx] == -1 ) {
								for ( int x=1; x<partnerId.length; x++ ){
									if ( partnerId[x] == (byte)curSelUnit ) {
										partnerId[x] = upgradeId;
										break;
									}
								}
						} else getUnitData[curBoxIdx] = upgradeId;
						MMain.ar_getUnit[curBoxIdx] = upgradeId;
						bUnit[curBoxIdx] = true;
						lookUnit();
						saveGameData();
						MDraw.setBrightScreen( 10, (byte)3);
						evolveBox = evolveChk();
						CAN_EVOLVE = evolveBox != -1;
						// Counts fully evolved units among the first ten boxes; 1, 5 and 10 give
						// an achievement.
						int tot = 0;
						for ( int z=0; z<10; z++ ){
							int now = MMain.ar_getUnit[z];
							if ( now > -1 ) {
								if ( MMain.ar_unitTree[(now-1)*2] == -1 ) tot++;
							}
						}
						if ( tot == 1 || tot == 5 || tot == 10 )
							ma.chkAchievement((byte)2, tot);
					}
				} else if ( progressType == 0 ) { //강화하기
					// Upgrade bar (type 0): 50 frames at 2 per frame. Then it pays progressCost
					// and rolls curUpPer.
					progressCnt += 2;
					if ( progressCnt > 100 ) {
						progressCnt = 0;
						onProgress = false;
						int gold = MMain.itemData[8] - progressCost;
						MMain.itemData[8] = gold;
						itemTot[8] = gold;
						GAME_MONEY = gold;
						
						if ( (MMain.getRandomInt(100) < curUpPer) ) {
							setPopup(33, null);
							// The level in equipLvData rises on success; getUnitStat then reloads
							// the page from it.
							curEquipLv = MMain.equipLvData[curUnitGroup*3+curSelStat]++;
							getUnitStat();
						} else setPopup(34, null);
						saveItemData(true);
					}
				}
			}
			
			if ( runCoin ) {
				coinFrm++;
				if ( coinFrm >= 15 ) {
					runCoin = false;
					coinFrm = 0;
				}
			}
			
			// Roulette spin: rotates each reel in its window and ticks every other frame. After 45
			// frames the result shows.
			if ( rouletteState != -1 ) {
				if ( rouletteState == 1 ) {
					rouletteCnt++;
					// Reel 0 shifts on frames 3..21; reels 1 and 2 use 12..30 and 21..39. Each
					// last shift plays the stop sound.
					if ( rouletteCnt <= 21 && rouletteCnt%3 == 0 ) {
						byte temp = ar_rouletteSlot[0][4];
						for ( int x=4; x>0; x-- ) ar_rouletteSlot[0][x] = ar_rouletteSlot[0][x-1];
						ar_rouletteSlot[0][0] = temp;
						if ( rouletteCnt == 21 ) {
							sndPlayer.playSound(12, false);
						}
					}
					
					if ( 9 < rouletteCnt && rouletteCnt <= 30 && rouletteCnt%3 == 0 ) {
						byte temp = ar_rouletteSlot[1][4];
						for ( int x=4; x>0; x-- ) ar_rouletteSlot[1][x] = ar_rouletteSlot[1][x-1];
						ar_rouletteSlot[1][0] = temp;
						if ( rouletteCnt == 30 ) {
							sndPlayer.playSound(12, false);
						}
					}
					
					if ( 18 < rouletteCnt && rouletteCnt <= 39 && rouletteCnt%3 == 0 ) {
						byte temp = ar_rouletteSlot[2][4];
						for ( int x=4; x>0; x-- ) ar_rouletteSlot[2][x] = ar_rouletteSlot[2][x-1];
						ar_rouletteSlot[2][0] = temp;
						if ( rouletteCnt == 39 ) {
							sndPlayer.playSound(12, false);
						}
					}
					
					if ( rouletteCnt <= 39 ) { 
						if ( rouletteCnt%2 == 0 ) sndPlayer.playSound(9, false);
					} else if ( rouletteCnt > 45 ) rouletteState = 2;
				} else if ( rouletteState == 2 ) {
					rouletteCnt++;
					// A miss closes after 55 frames. A win after 70 puts the unit in box 10 and
					// selects it.
					if ( rouletteFail ) {
						if ( rouletteCnt > 55 ) rouletteState = -1;
					} else if ( rouletteCnt > 70 ) {
						selState = 0;
						getUnitData[10] = rouletteId;
						curBoxIdx = 10;
						lookUnit();
						rouletteState = -1;
					}	
				}
			}
			
		} else if ( gameState == 4 ) {
			// Award screen: at rotateCnt 50 the item is marked owned, saved, and the rare item
			// total is recounted over the first 15 items.
			if ( resultState == 1 ) {
				if ( gameMode == 2 || gameMode == 3 ) {
					if ( MDraw.rotateCnt == 50 ) {
						flag_touch[dungeonItemIdx%3] = 1;
						MMain.dungeonItemData[dungeonItemIdx] = 1;
						saveItemData(true);
						
						int tot = 0;
						for ( int x=0; x<15; x++ )
							if ( MMain.dungeonItemData[x] == 1 ) tot++;
						MMain.TOT_RAREITEM = tot;
						saveLeaderboardData(true);
					}
					
				}
 			} else if ( resultState == 0 ) {
				// Grade target: score/2000 clamped to 0..4, so 7020 gives 3. Every 10 frames the
				// shown grade rises one with a sound.
				int gd = curScore/2000;
				if ( gd < 0 ) gd = 0;
				else if ( gd > 4 ) gd = 4;
				if ( resultCnt%10 == 9 ) {
					if ( curGrade >= gd ) {
						curGrade = gd;
					} else {
						sndPlayer.playSound(21, false);
						curGrade++;
					}
				}
				// After frame 20 money moves to GAME_MONEY: 50 per frame while 100 or more remain,
				// 5 while 20 or more, otherwise 1. 35 takes 4 frames of 5 and 15 of 1.
				if ( resultCnt > 20 ) {
					if ( totResultMoney > 0 ) {
						int add = 1;
						if ( totResultMoney >= 100 ) add = 50;
						else if ( totResultMoney >= 20 ) add = 5;
						totResultMoney -= add;
						GAME_MONEY+=add;
						if ( resultCnt%2 == 0 ) sndPlayer.playSound(12, false);
						if ( resultCnt == 25 ) {
							// With GOLD_AMP the bonus popup appears at frame 25.
							if ( MMain.GOLD_AMP )  setPopInt((byte)8, totResultMoney*2);
						}
					}
				} else if ( resultCnt == 20 ) {
					// From map 16, every fifth map may ask for a review at frame 20.
					if ( !MMain.END_REVIEW && !onReviewPopup
							&& MMain.MAP_NO > 15 && (MMain.MAP_NO+1)%5 == 0 ) {
						sndPlayer.playSound(38, false);
						setReviewPopup();
					}
				}
			}
		} else if ( gameState == 2  || gameState == 3 || gameState == 6) {
			if ( logRun ) MMain.LOG("RUN CHK 0");
			boolean crt;
			if (gameState == 2) {
				// Battle frame: the mission checks run each frame.
				if ( missionMap ) {
					missionChk(false);
				} 
				
				// A level-up freezes the battle for 20 frames. A skill point level then opens the
				// skill tree and changes the music.
				if ( lvUpType > -1 ) {
					lvUpCnt++;
					if ( lvUpCnt > 20 ) {
						if ( lvUpType == 1 ) {
							SKILL_ON = true;
							imgUnitName = null;
							System.gc();
							if ( MMain.LANGUAGE_KO ) imgUnitName = MMain.loadImage(RES.idUnitName[curAddExpId]);
							else imgUnitName = MMain.loadImage(RES.idUnitNameE[curAddExpId]);
							setTimer(2);
							skillTreeState = 1;
							// Early war stages add a tip popup about skills.
							if ( warStage < 4 ) {
								setPopup(40, null);
							}
							lvUpType = -1;
							sndPlayer.stop();
							sndPlayer.playSound(1, true);
						}
					}
					return;
				}
				
				// startCnt stops at 100 and setTimer(1) refreshes playTime.
				if ( startCnt < 100 ) startCnt++;
				setTimer(1);
				
				crt = false;
				// Player slots: a non-zero count grows by COOLCNT_VAL and resets at its limit,
				// which also clears the armed item. Any running cooldown sets the tower's crt
				// flag.
				for ( int z=0; z<6; z++ ){
					if ( coolCnt[z] > 0 ) {
						crt = true;
						coolCnt[z]+=COOLCNT_VAL;
						if ( partnerId[z] >= 0 ) {
							int des = ar_monData[partnerId[z]][9]*crtDesTime[z]/100;
							if ( coolCnt[z] >= (ar_monData[partnerId[z]][9]-des)*10 ) {
								coolCnt[z] = 0;
								setItemIdx[z] = -1;
							}
						}
					}
				}
				
				// Totem buttons use units 38..41 with SpointData[48] percent off.
				for ( int z=58; z<62; z++ ){
					if ( coolCnt[z] > 0 ) {
						coolCnt[z]+=COOLCNT_VAL;
						int des = ar_monData[z-20][9]*MMain.SpointData[48]/100;
						if ( coolCnt[z] >= (ar_monData[z-20][9]-des)*10 ) {
							coolCnt[z] = 0;
						}
					}
				}
				building[myTowerId].onCrt = crt;
			}
			
			
			if ( logRun ) MMain.LOG("RUN CHK 1");
			crt = false;
			int j,k;
			if ( gameState == 2 ) {
				// angryGage fills one point every OFF_ANGRY frames.
				if ( runCnt%OFF_ANGRY == 0 && angryGage < 1000 ) angryGage++;
				
				// Enemy side: runs the wave AI, then checks spawn cooldowns started by initCreate.
				if ( monCrtData != null ) {
					RunEnemyAI();
					//몬스터크리에잇
					for ( int z=6; z<56; z++ ) {
						if ( coolCnt[z] > 0 ) {
							crt = true;
							// Index z maps to enemy id z + 44.
							int id = z+50-6;
							coolCnt[z]+=COOLCNT_VAL2;
							// A spawn fires when the count reaches the id's cooldown * 10 minus
							// emgTime; createEnemy then resets it. Cooldown 5 with emgTime 10
							// fires at 40.
							if ( coolCnt[z] >= ar_monData[id][9]*10-emgTime ) 
								createEnemy((byte)id, z, enemyTowerX-ADT(ar_unitLoc[id]), (byte)-1);
						}
					}
				}
				// The enemy tower's crt flag mirrors any running spawn.
				building[enemyTowerId].onCrt = crt;
				
				
			} else if ( gameState == 3 || gameState == 6 ) {
				// Clear and give-up states count clearCnt while no popup is open.
				if ( !onPopup ) clearCnt++;
				if ( gameState == 6 ) {
					// Frame 49 may offer a sale in late mode 0 Korean play, frame 50 plays a sound
					// (and leaves dungeon modes for menu 4), and later every 20 frames may play a
					// random voice.
					if ( clearCnt == 49 ) {
						if ( gameMode == 0 && MMain.MAP_NO > 39 ) {
							int rand = MMain.getRandomInt(10); 
							if ( rand < 5 && MMain.LANGUAGE_KO ) setSalePopup((byte)7, rand%3+21);
						}
						
					} else if ( clearCnt == 50 ) {
						sndPlayer.playSound(8, false);
						if ( gameMode == 2 || gameMode == 3 ) {
							MMain.setMode(ma.menuCanvas, 4);
							return;
						}
					} else if (clearCnt > 50 && clearCnt%20 == 0) {
						int r = MMain.getRandomInt(10);
						if ( r < 4 ) {
							if ( r < 2 ) sndPlayer.playSound(r+6, false);
							else sndPlayer.playSound(r+26, false);
						}
					}
				} else if (gameState == 3) {
					// After 80 frames the win screen moves to the results unless a popup is open.
					if ( clearCnt > 80 ) {
						if (!onPopup) initState((byte)4);
					} else if ( clearCnt == 50 ) {
						sndPlayer.playSound(15, false);
					}
				}
			}
			if ( logRun ) MMain.LOG("RUN CHK 3 tot partner : "+totPartner);
			//파트너 정리
			for ( int i=0; i<totPartner; i++ ) {
				// Runs every partner, its blood, missiles with their effects, and its own effects;
				// the same is done for enemies below.
				if ( partner != null ) if ( partner[i] != null ) {
					if ( partner[i].live ) partner[i].Run();
					for ( j=0; j<4; j++ ){
						if ( partner[i].blood[j].live ) partner[i].blood[j].Run();
					}
					if ( partner[i].get_msl ) {
						for ( k=0; k<partner[i].totMsl; k++ ) {
							Missile m = partner[i].msl[k];
							if ( m != null ) {
								if ( m.live ) m.Run();
								if ( m.eff != null ) for ( j=0; j<m.totEff; j++ ) {
									if ( m.eff[j] != null ) m.eff[j].Run();
								}
								if ( m.blood != null )
									for ( j=0; j<4; j++ ) {
										if ( m.blood[j] != null )
											if ( m.blood[j].live ) m.blood[j].Run();
									}
							}
						}
					}
					for ( j=0; j<partner[i].totEff; j++ ) {
						if ( partner[i].eff[j] != null ) {
							if ( partner[i].eff[j].live ) partner[i].eff[j].Run();
						}
					}
				}
			}
			if ( logRun ) MMain.LOG("RUN CHK 4 tot enemy : "+totEnemy);
			//적정리
			for ( int i=0; i<totEnemy; i++ ) {
				if ( enemy != null ) if ( enemy[i] != null ) {
					if ( enemy[i].live ) enemy[i].Run();
					for ( j=0; j<4; j++ ) {
						if ( enemy[i].blood[j] != null )
							if ( enemy[i].blood[j].live ) enemy[i].blood[j].Run();
					}
					if ( enemy[i].get_msl ) {
						for ( k=0; k<enemy[i].totMsl; k++ ) {
							Missile m = enemy[i].msl[k];
							if ( m != null ) {
								if ( m.live ) m.Run();
								if ( m.eff != null ) for ( j=0; j<m.totEff; j++ ) {
									if ( m.eff[j] != null )
										if ( m.eff[j].live ) m.eff[j].Run();
								}
							}
							if ( m != null )
								if ( m.blood != null )
									for ( j=0; j<4; j++ ) {
										if ( m.blood[j] != null )
											if ( m.blood[j].live ) m.blood[j].Run();
									}
						}
					}
					
					for ( j=0; j<enemy[i].totEff; j++ ) {
						if ( enemy[i].eff[j] != null ) {
							if ( enemy[i].eff[j].live ) enemy[i].eff[j].Run();
						}
					}
				}
			}
			if ( logRun ) MMain.LOG("RUN CHK 5");
			// Items, then buildings with their fire, boom, debris and two missiles.
			for ( int i=0; i<14; i++ ) {
				if ( item != null ) if ( item[i] != null) if ( item[i].live ) item[i].Run();
			}
			if ( logRun ) MMain.LOG("RUN CHK 6");
			// Buildings run after units.
			for (int i=0; i<totBuild; i++ ){
				if ( building != null ) if ( building[i] != null ) {
					if ( building[i].live ) building[i].Run();
					if ( building[i].fireEff != null && building[i].fireEff.live) building[i].fireEff.Run();
					if ( building[i].boomEff != null && building[i].boomEff.live) building[i].boomEff.Run();
					for ( j=0; j<4; j++ ) {
						if ( building[i].chip[j] != null && building[i].chip[j].live) building[i].chip[j].Run();
					}
					if ( building[i].msl != null ) {
						for ( j=0; j<2; j++ ) {
							if ( building[i].msl != null ) {
								Missile m = building[i].msl[j];
								if (m.live)  m.Run();
								if ( m.eff != null ) for ( k=0; k<3; k++ ) {
									m.eff[k].Run();
								}
								if ( m.blood != null )
									for ( k=0; k<4; k++ ) {
										if ( m.blood[k].live ) m.blood[k].Run();
									}
								
							}
						}
					}
				}
			}
			// Item carousel: slides 10 per frame. Crossing 50 wraps the offset and steps
			// curItemIdx around 0..4; reaching 0 stops.
			if ( scrItemDir == 1 ) {
				scrItemX -= 10;
				if ( scrItemX <= -50 ) {
					scrItemX = 50;
					if ( curItemIdx == 4 ) curItemIdx = 0;
					else curItemIdx++;
				} else if ( scrItemX == 0 ) scrItemDir = -1;
			} else if ( scrItemDir == 0 ) {
				scrItemX += 10;
				if ( scrItemX >= 50 ) {
					scrItemX = -50;
					if ( curItemIdx == 0 ) curItemIdx = 4;
					else curItemIdx--;
				} else if ( scrItemX == 0 ) scrItemDir = -1;
			}
			
			// The shake ends once vibCnt has walked every pair of its row.
			if ( vibType != -1 ) {
				vibCnt++;
				if ( vibCnt >= ar_vib[vibType].length/2 ) vibType = -1;
			}
			if ( logRun ) MMain.LOG("RUN CHK 7");
			if ( gameState == 2 ) {
				// Battle only: sortUnit first, then sortAni for draw order.
				sortUnit();
				sortAni();
			}
		}
		// resultCnt counts on its own once started.
		if ( resultCnt > 0 ) resultCnt++;
		// Stage change at nextCnt 11.
		if ( nextCnt > 0 ) {
			nextCnt++;
			// Mode 2 boss stages finish the act, and non-boss stages load the next dungeon stage
			// in place. Mode 3 leaves on a boss and otherwise continues. War modes raise warStage;
			// mode 0 either goes to the menu on a boss or loads the next stage in place, and mode
			// 1 always returns to the menu.
			if ( nextCnt == 11 ) {
				if ( bossMap && (gameMode == 0 || gameMode == 2) ) ma.chkAchievement((byte)3, actNo);
				if ( gameMode == 2 ) {
					if ( bossMap ) {
						// Act 11 ends the dungeon and opens menu 3; other boss acts open menu 6.
						if ( actNo == 11 ) {
							MMain.stageClear[actNo] = 2;
							saveData();
							MMain.setMode(ma.menuCanvas, 3);
						} else {
							dungeonStage++;
							MMain.stageClear[actNo] = 2;
							saveData();
							MMain.setMode(ma.menuCanvas, 6);
						}
						
					} else {
						// The next stage in place needs destroy2, setSprBuf and initStage in that
						// order.
						dungeonStage++;
						saveData();
						destroy2();
						setSprBuf();
						initStage();
						if ( bossMap || stageNo == 0 ) initEnter();
						else initSelectUnit();
					}
					
				} else if ( gameMode == 3 ) {
					if ( bossMap ) {
						MMain.setMode(ma.menuCanvas, 3);
						return;
					} else {
						dungeonStage++;
						destroy2();
						setSprBuf();
						initStage();
						if ( bossMap || stageNo == 0 ) initEnter();
						else initSelectUnit();
					}
					
				} else {
					// War stage 100 ends the war and opens menu 0.
					if ( warStage < 100 ) {
						warStage++;
						if ( bossMap ) {
							MMain.stageClear[actNo] = 2;
							MMain.stageClear[actNo+1] = 0;
						}
						saveData();
						if ( warStage == 100 ) MMain.setMode(ma.menuCanvas, 0);
						else if ( gameMode == 0 ) { 
							if ( bossMap ) MMain.setMode(ma.menuCanvas, 6);
							else {
								destroy2();
								setSprBuf();
								initStage();
								if ( stageNo == 0 || bossMap || stageData[4] > 0 ) initEnter();
								else initSelectUnit();
							}
						} else if ( gameMode == 1 ) {
							if ( bossMap ) MMain.setMode(ma.menuCanvas, 6);
							else MMain.setMode(ma.menuCanvas, 5);
						}
					}
				}
				
			} else if ( nextCnt > 20 ) {
				nextCnt = 0;
			}
		}
		// Retry: rebuilds the same stage and reopens selection at frame 12.
		if ( reCnt > 0 ) {
			reCnt++;
			if ( reCnt >= 12 ) {
				saveUnitData(true);
				destroy2();
				
				setSprBuf();
				initStage();
				initSelectUnit();
				reCnt = 0;
			} else if ( reCnt == 11 ) {
				if ( gameMode == 2 ) sndPlayer.playSound(26, false);
				else sndPlayer.playSound(30, true);
			} else if ( reCnt == 2 ) {
				sndPlayer.playSound(8, false);
			}
		} else if ( setModeCnt > 0 ) {
			// Leaving to the menu: after 15 frames the items are copied back and saved, then menu
			// 1 opens.
			setModeCnt++;
			if ( setModeCnt > 15 ) {
				int i = 0;
				for ( i=0; i<itemTot.length; i++ ) {
					MMain.itemData[i] = itemTot[i];
				}
				saveItemData(true);
				setModeCnt = 0;
				MMain.setMode(ma.menuCanvas, 1);
			} else if ( setModeCnt == 15 ) {
				sndPlayer.playSound(8, false);
			}
		}
		
		// Snow rate: a flake every (50 - CUR_SNOW) frames, at least 1. CUR_SNOW swings between 0
		// and 150.
		if ( effSnow != null ) {
			if ( gameState == 2 ) {
				if (bgNo == 0 || bgNo == 4 || bgNo == 5 || bgNo == 8 ) {
					// CUR_SNOW 10 gives 40 frames; 49 or more gives one flake per frame.
					int snowTime = 50-CUR_SNOW < 2 ? 1 : 50-CUR_SNOW;
					if ( runCnt%snowTime == 0 ) {
						if ( snowing ) {
							CUR_SNOW++;
							if ( CUR_SNOW >= 150 ) snowing = false;
						} else {
							CUR_SNOW--;
							if ( CUR_SNOW <= 0 ) snowing = true;
						}
						
						int r = MMain.getRandomInt(50);
						if ( effSnow[r] != null )
							if ( !effSnow[r].live ) {
								// On background 5 flakes start a third of the way down.
								if ( bgNo == 5 ) effSnow[r].create(ADT_W/50*r, ADT_H/3+runCnt%8*ADT(20));
								else effSnow[r].create(ADT_W/50*r, runCnt%8*ADT(20)-ADT(100));
							}
					}
				}
			} else if ( gameState == 6 ) {
				if ( runCnt%5 == 0 ) {
					int r = MMain.getRandomInt(50);
					if ( effSnow[r] != null )
						if ( !effSnow[r].live ) effSnow[r].create(ADT_W/50*r, runCnt%8*ADT(20)-ADT(100));
				}
			}
			for ( int mm=0; mm<50; mm++ ) if ( effSnow[mm] != null )
				if ( effSnow[mm].live ) effSnow[mm].Run();
		} 
		setRepaint(this);
		if ( logRun ) MMain.LOG("END RUN..............");
	}

	/**
	 * Moves the camera one step in scrDir. In battle the speed is scrW/scrRange - scrCnt and drops
	 * by one per call, so a swipe glides and stops when it turns negative; at entry it is
	 * ADT_W/20. camX moves one way while towers, buildings and animations move the other way on
	 * screen.
	 */
	public void scrScreen() {
		int spd = 0;
		if (gameState == 2) {
			// With scrW 800 and scrRange 20, a swipe moves 40, 39, 38, ... pixels per frame.
			if (scrRange > 0) spd = MMain.scrW/scrRange-scrCnt;
			scrCnt++;
		} else if (gameState == 0) {
			spd = ADT_W/20;
		}
		
		int i;
		if (scrDir == 1) {
			if (spd >= 0) {
				// The right pan stops at curObserbX. At entry it then turns back once the dialogue
				// is done, and a boss map plays its entry sound.
				if (camX <= curObserbX) {
					camX += spd;
					myTowerX -= spd;
					enemyTowerX -= spd;
					objRefX += spd;
					//-----------------------------------------------------
					for (i=0; i<totBuild; i++) {
						if (building[i].live) building[i].moveX(-spd);
					}
					for (i=0; i<totAni; i++) {
						if (ani[i] !=null && ani[i].live) ani[i].moveX(-spd);
					}
					for (i=0; i<aniEffCnt; i++) {
						if (aniEff[i] !=null && aniEff[i].live) aniEff[i].moveX(-spd);
					}
				} else {
					// On boss maps from act 7 it waits for the boss help to close.
					if (gameState == 0) {
						if (actNo >= 7 && bossMap) {
							if (dlgEnd && !BOSS_HELP) {
								scrDir = 0;
								sndPlayer.playSound(sndBoss[actNo], false);
							}
						} else {
							if (dlgEnd) {
								scrDir = 0;
								if (bossMap) sndPlayer.playSound(sndBoss[actNo], false);
							}
						}
					} 
				}
			} else scrDir = -1;
		} else if (scrDir == 0) {
			if (spd >= 0) {
				// The left pan stops below one screen width; at entry that opens selection.
				if (MMain.scrW <= camX) {
					camX -= spd;
					myTowerX += spd;
					enemyTowerX += spd;
					objRefX -= spd;
					//-----------------------------------------------------
					for (i=0; i<totBuild; i++) {
						if (building[i].live) building[i].moveX(spd);
					}
					for (i=0; i<totAni; i++) {
						if (ani[i] !=null && ani[i].live) ani[i].moveX(spd);
					}
					for (i=0; i<aniEffCnt; i++) {
						if (aniEff[i] !=null && aniEff[i].live) aniEff[i].moveX(spd);
					}
				} else {
					if (gameState == 0) initSelectUnit();
				}
			} else scrDir = -1;
		}
	}

	/*****************/
	/* 시간 조작 함수 */
	/* param0: 0, 1, 2, 3 */
	/*****************/
	public void setTimer(int state) {
		// State 0 starts the clock, 1 sets playTime, 2 marks a pause start and 3 adds the pause to
		// pauseTime. All values are whole seconds.
		int time = (int)System.currentTimeMillis()/1000;		// 조작하려는 시간
		switch (state) {
		case 0:	
			startTime = (int)System.currentTimeMillis()/1000;	
			playTime = pauseTime = stopTime = 0;
			break;
		case 1:	playTime = time-startTime-pauseTime;		break;
		case 2:	stopTime = time;						break;
		case 3:	pauseTime += (time-stopTime);			break;
		}
	}
	
	/**
	 * Records the slot's armed item and the name shown above it.
	 */
	public void setItem(int mx, byte ix) {
		setItemIdx[mx] = ix; setItemSlot = mx;
		strSetItem = strItemName[ix];
	}
	
	//초간단 수익
	public void addYield() {
		// One income step: adds MY_YIELD food and starts the popup.
		totMyFood += MY_YIELD;
		yieldCnt = 1;
	}
	
	/**
	 * Checks whether slot selMon may summon id: population room, food of 75 + 25 * cost, and a
	 * finished cooldown (or item 3 armed), then per-kind limits. Refusals may show a king help tip
	 * or a popup. A robot with no stock under INFINITE_ROBOT buys two instead and still returns
	 * false.
	 */
	public boolean chkCreate(byte id, boolean itemSet) {
		if (id >= 0) {
			// Population check: with 18 live, a unit of 2 and a cap of 20, 20 is not above 20, so
			// it passes.
			if (totLiveUnit+ar_monData[id][16] > MAX_CRTPARTNER) {
				if (!onHelp && buildStep < 5) setKingHelp(3);
				return false;
			} else if (totMyFood >= 75 + ar_monData[id][8]*25 && (coolCnt[selMon] <= 0 || curItemIdx == 3)) {
				if (ar_monData[id][15]==6) {
					if (totHealer >= 3) {
						if (!onHelp) setKingHelp(10); 
						return false;
					}
				} else if (ar_monData[id][15]==7) {
					if (totThief >= 3) {
						if (!onHelp) setKingHelp(10);
						return false;
					}					
				} else if (ar_monData[id][15]==8) {
					if (totWizard >= 3) {
						if (!onHelp) setKingHelp(10);
						return false;
					}					
				} else if (ar_monData[id][15]==5) {
					if (controlUnitId != -1) return false;
				} else if (id==0) {
					// Workers are capped at 6 + 2 * buildStep; build step 2 allows 10.
					if (totWorker >= 6+buildStep*2) {
						if (!onHelp) setKingHelp(12);
						return false;
					}
				} else if (30 <= id && id <= 36) {
					// Robots need stock and fewer than three summoners on the field.
					if (MMain.robotData[id-30]<=0) {
						if (INFINITE_ROBOT) {
							int price = ar_skillRobotData[1][id-30]*2; 
							if (itemTot[8] >= price) {
								itemTot[8] -= price;
								MMain.itemData[8] = itemTot[8];
								MMain.robotData[id-30] += 2;
								saveItemData(true);
								return false;
							} else {
								setPopup(11, null);
								return false;
							}
						} else {
							setPopup(4, null);
							return false;
						}
					} else if (totCrtSummoner >= 3) {
						setKingHelp(1);
						return false;
					}
				}
				return true;
			} else return false;
		}
		return false;
	}
	
	public boolean chkCreate2(byte id, boolean itemSet) {
		boolean can;
		// Armed items cannot go on the worker or robots, nor on a slot that already holds an item.
		if (id == 0 || id >= 30) {
			can = false;
			if (!onHelp) setKingHelp(2); 
		} else can = (setItemIdx[selMon] < 0)? chkCreate(id, itemSet): false;
		return can;
	}
	
	/**
	 * true advances to the next tutorial step and shows its text; false hides the tutorial and
	 * resets its counter.
	 */
	public void setTutorial(boolean set) {
		if (set) {
			tutorialStep++;
			charTutorial = null;
			System.gc();
			charTutorial = str_tutorial[tutorialStep-1].toCharArray();
			flag_tutorial = true;
		} else {
			flag_tutorial = false;
			tutorialCnt = 0;
		}
	}
	
	/**
	 * Spawns player unit id at x, or at the tower plus the id's offset when x is -1. It reuses a
	 * dead partner of the same id, or else builds a new one in the first empty of 50 slots with
	 * cached sprites and a missile. It updates the counters, robot stock, mission type 4 and totem
	 * control, and tanks (group 3) and id 24 gain experience on spawn.
	 */
	public void createPartner(byte id, byte item, int x) {
		int pX, pY,i;
		
		// Every slot holding this id counts one more live unit.
		for (i=0; i<livePartner.length; i++) {
			if (partnerId[i] == id) livePartner[i]++;
		}
		//
		byte[] mData = ar_monData[id];
		// A robot summoned from its slot (x -1) comes out of the stock; the wizard's summoned 36
		// does not.
		if (30 <= id && id <= 36 && x == -1) {
			// Totems made from the totem buttons pass an x, so they do not use robot stock.
			MMain.robotData[id-30]--;
		} else if (id==0) totWorker++;
		else if (id > 0 && id < 30) {
			skillUpGroup = mData[15];
			System.arraycopy(MMain.SpointData, skillUpGroup*9, unitSkillPoint, 0, 9);
			if (skillUpGroup == 6) totHealer++;
			else if (skillUpGroup == 7) totThief++;
			else if (skillUpGroup == 8) totWizard++;
			
			if (missionMap && missionData[0] == 4) missionStateData[1]++;
		}
		//---
		pX = (x != -1)? x: myTowerX+ADT(ar_unitLoc[id]);
		
		// Reusing a dead partner keeps its objects. Position, potion stats and totem control are
		// set again.
		for (i=0; i<totPartner; i++) {
			if (partner[i]!=null && partner[i].id == id && !partner[i].live) {
				// Group 11 floats 200 above the line, totems 38..41 drop from 600 above, and the
				// rest stand on the line with a 0..4 step jitter.
				pY = (mData[15] == 11)? CONST.TOWER_Y-ADT(200)-runCnt%5*ADT(5): (38 <= id && id <= 41? CONST.TOWER_Y-600: CONST.TOWER_Y+runCnt%5*ADT(5));
				partner[i].create(pX, pY, id);
				partner[i].setPotionStat(item);
				if (id==16 || id==17 || id==18) {
					shamanId = id;
					setControlUnit(i);
				}
				
				return;
			}
		}
	
		for (i=0; i<50; i++) {
			if (partner[i] == null) {
				sprite = getMonBufSprite((byte)1,id);
				CreateAni(sprite, 0, false, true, 0);
				// The new Ani is the one CreateAni just appended.
				partner[i] = new Partner(this, ani[aniCnt-1], ar_monFrm[id], bloodImg, id, mData, unitSkillPoint, i, ar_atkSnd[id]);
				
				pY = (mData[15] == 11)? CONST.TOWER_Y-ADT(200)-runCnt%5*ADT(5): (38 <= id && id <= 41? CONST.TOWER_Y-600: CONST.TOWER_Y+runCnt%5*ADT(5));
				partner[i].setEffect();
				partner[i].create(pX, pY, id);
				
				partner[i].setPotionStat(item);
				if (mData[2] >= 0) {
					byte mslId = mData[2];
					// A healer with MUTANT fires missile 31 instead of its own.
					if (mData[15] == 6) if (partner[i].MUTANT > 0) mslId = 31;
								
					byte[] data = ar_mslData[mslId];
					sprite = getMslBufSprite((byte)0,data[1]);
					partner[i].createMsl(sprite, data, ar_mslMvY[mslId], getChip(data[6]), mslId);
				}
				
				sprite = null; System.gc();
				totPartner++;

				// On boss maps after two minutes, every third new partner may switch to the second
				// battle music once.
				if (totPartner%3 == 0 && bossMap && playTime > 120 && !onBgSnd1) {
					sndPlayer.stop();
					sndPlayer.playSound(35, true);
					onBgSnd1 = true;
				} 
				if (id==16 || id==17 || id==18) {
					shamanId = id;
					setControlUnit(i);
				}
				
				break;
			}
		}
		// Item 0 gives 24 experience and any other value (including -1, no item) gives 12.
		if (mData[15]==3 || id==24) {
			if (item == 0) addExp(id, 24);
			else addExp(id, 12);	
		}
	}
	
	/**
	 * Takes control of partner id and refills the totems: 5 plus SpointData[49] when that is
	 * positive.
	 */
	public void setControlUnit(int id) {
		controlUnitId = id;
		for (int i=58; i<62; i++) coolCnt[i] = 0; 
		// Totem cooldowns 58..61 restart at ready.
		int total = (MMain.SpointData[49] > 0)? 5+MMain.SpointData[49]: 5;
		totTotem = total;
		curTotem = total;
	}
	
	/**
	 * Spawns enemy id at x, first reusing a dead one of the same id. New ones need totEnemy at
	 * most 30 (id 91 is exempt) and at most three healers. A missile unit writes its ATK into
	 * column 3 of the shared ar_mslData row, so other units using that missile read the new value.
	 */
	public void createEnemy(byte id, int coolId, int x, byte item) {
		int num = MMain.getRandomInt(5);

		// Group 11 flies at y -30; others walk the line with a 0..4 step jitter.
		int cy = (ar_monData[id][15] == 11)? -30: (CONST.TOWER_Y+num%5*ADT(5));
		
		// Reuse resets the spawn cooldown so mRun stops counting it.
		for (int i=0; i<totEnemy; i++) {
			if (enemy[i] != null && enemy[i].id == id && !enemy[i].live) {
				enemy[i].create(x, cy, id);
				if (coolId >= 0 && coolId < coolCnt.length) coolCnt[coolId] = 0;
				
				return;
			}
		}

		// Above 30 enemies only id 91 still gets a new slot.
		if (totEnemy > 30) {
			if (id == 91) {}
			else return;
		} else {
			if (ar_monData[id][15]==6) {
				totEnemyHealer++;
				if (totEnemyHealer > 3) return;
			}			
		}
	
		for (int i=0; i<30; i++) {
			if (enemy[i] == null) {	
				byte[] mData = ar_monData[id];	
				sprite = getMonBufSprite((byte)2,id);
				CreateAni(sprite, 0, false, true, 0);
				enemy[i] = new Enemy(this, ani[aniCnt-1], ar_monFrm[id], bloodImg, id, mData, i, ar_atkSnd[id]);
				
				enemy[i].setEffect();
				
				if (mData[2] >= 0) {
						byte mslId = mData[2];
						byte[] data = ar_mslData[mslId];
						sprite = getMslBufSprite((byte)0, data[1]);
						CreateAni(sprite, 0, false, true, 0);
						// The missile row's power column becomes this enemy's attack.
						data[3] = (byte)(enemy[i].ATK);
						
						enemy[i].createMsl(sprite, data, ar_mslMvY[mslId], getChip(data[6]), mslId);
				} 	
				enemy[i].create(x, cy, id);
				if (coolId >= 0 && coolId < coolCnt.length) coolCnt[coolId] = 0;
				
				sprite = null; System.gc();
				totEnemy++;
				break;
			}
		}
	}	

	/**
	 * Builds the boss into enemy slot 0 with fresh sprites (not the cache) and chip images for its
	 * blood, places it half a screen before the enemy tower, and loads its name images.
	 */
	public void createBoss(byte id, int i) {
		byte[] mData = ar_monData[id];

		sprite = MMain.createSprites(RES.idMon_m[id], ar_refXY[id], mData[1]);
		CreateAni(sprite, 0, false, true, 0);
		enemy[0] = new Enemy(this, ani[aniCnt-1], ar_monFrm[id], chipImg, id, mData, i, ar_atkSnd[id]);

		if (mData[2] >= 0) {
			byte mslId = mData[2];
			byte[] data = ar_mslData[mslId];
			sprite = getMslBufSprite((byte)0, data[1]);
			CreateAni(sprite, 0, false, true, 1);
			enemy[0].createMsl(sprite, data, ar_mslMvY[mslId], getChip(data[6]), mslId);
		}
		strBossKind = str_unitKind[mData[20]];

		// ar_unitLoc is 0 for bosses, so the boss stands scrW/2 left of the tower on the line plus
		// 40.
		enemy[0].create(enemyTowerX-MMain.scrW/2-ADT(ar_unitLoc[id]), CONST.TOWER_Y+40, id);  
		enemy[0].setEffect();
		dlgEnd = false;
		if (MMain.LANGUAGE_KO) imgBossName = MMain.loadImage(RES.idBossName[id-100]);
		else imgBossName = MMain.loadImage(RES.idBossNameE[id-100]);
		imgBossStr = MMain.loadImages(RES.idBossName, 12, 3);
		totEnemy++;
	}	
		
	/**
	 * Called when a partner dies. It moves its population to totDieUnit, restores full income once
	 * population falls to cap - 4 - buildStep, and lowers its slot's live count.
	 */
	public void setPartnerDie(byte id) {
		totDieUnit += ar_monData[id][16];
		totLiveUnit -= ar_monData[id][16];
		// Cap 20 at build step 2 restores income at 14 or less.
		if (totLiveUnit <= MAX_CRTPARTNER-4-buildStep) {	
			MY_YIELD = ar_towerInfo[buildStep][1];	
		}
		for (int i=0; i<livePartner.length; i++) {
			if (partnerId[i] == id) livePartner[i]--;
		}	
	}

	/*경험치 조작함수*/
	/******************************/
	/* param0: 유닛ID */
	/* param1: 경험치량 */
	/******************************/
	public void addExp(byte id, int exp) {
		// Adds experience to id's group, except for the roulette unit, negative ids and while a
		// level-up runs. A level needs 150 + 25 * level; reaching it raises the level and the
		// leaderboard total. On new levels 1, 3, 5, ... (group 10 excluded) two skill points are
		// granted while unspent plus spent stays below max - 2, and the battle pauses for the
		// skill tree.
		if (id == rouletteId || id < 0 || lvUpType != -1) return;
		byte group = ar_monData[id][15];
		if (group < 0) return;
		// Group 4 gains two thirds.
		if (group == 4) MMain.unitExp[group]+=(exp*2)/3;
		else MMain.unitExp[group]+=exp;
		// Level 3 needs 225; the surplus carries over.
		int lvUpExp = 150+(MMain.unitLv[group])*25;
		if (MMain.unitExp[group] >= lvUpExp) {  
				MMain.unitExp[group]-=lvUpExp;
				MMain.unitLv[group]+=1;
				
				//...리더보드 업데이트.
				loadLeaderboardData();
				int totLv = 0;
				for (int i=0; i<MMain.unitLv.length; i++) {
					totLv += MMain.unitLv[i];
				}
				if (totLv > MMain.HERO_LV) {
					MMain.HERO_LV = totLv;
					saveLeaderboardData(true);
				}
				//*****
				
				// every second level grants two skill points
				if((MMain.unitLv[group]+1)%2==0 && group != 10) {
					unitSkillData = null; System.gc();
					unitSkillData = new byte[10][6];
					unitSkillData = MMain.ar_skillTree[group];
					System.arraycopy(MMain.SpointData, group*9, unitSkillPoint, 0, 9);
					maxSkillPoint = unitSkillData[0][0];
					curMaxPoint = MMain.SpointData[group+90]+20;
					haveSkillPoint = MMain.SpointData[group+99];
					totSkillPoint = MMain.SpointData[group+110];
					
					// With a max of 30, points stop once unspent plus spent reaches 28.
					if (haveSkillPoint+totSkillPoint < maxSkillPoint-2) {
						skillUpGroup = group;
						haveSkillPoint+=2;
						MMain.SpointData[group+99] = (byte)(haveSkillPoint);
						skillFocus = 0;
						curAddExpId = id;
			
						lvUpType = 1;
						lvUpCnt = 0;
						MDraw.setBrightScreen(20, (byte)3);
						saveUnitData(true);
					}
				}
		}
	}

	/**
	 * Effect value of skill type id at level lv, by a formula per type. Unknown types give 100
	 * once learned, and any negative value becomes 0. Type 27 at level 3 gives 50 - 18 = 32; type
	 * 10 at level 0 gives -10, returned as 0.
	 */
	public int getSkillEffectVal(byte id, int lv, byte group) {
		int val = -1;
		switch (id) {
		case 1:  case 8:	val = 10*lv;		break;
		case 2:  case 5:  case 26: case 37: case 43: case 44:
			val = 2*lv;
			break;	
		case 17: case 34:	val = 40+20*lv; 	break;
		case 12: case 13: case 15:	val = lv*3;			break;
		case 14:
			val = 5*lv;
			break;	
		case 36:	val = 100*lv;		break;
		case 27:	val = 50-6*lv;		break;
		case 29:	val = 3+2*lv;		break;
		case 3:  case 28:  case 40: case 42: case 45: case 48:
			val = 20*lv; break;
		case 22:
			val = 30*lv;
		break;
			
		case 11: case 10: case 38:
			val = 30*lv - 10;
			break;
		case 46: 
			val = 10+ 10*lv;
			break;
		case 47:
			val = 5+ 2*lv;
			break;
		case 4:  case 23:	case 30: 
			val = 15*lv;
			break;
		case 39:
			val = 20+10*lv;
		break;
		case 33: val = lv*10;
			
		break;
		
		case 0:	case 6: case 7: case 18: case 19: case 20: case 24: case 25: case 31:
			val = lv;
			break;	
		default:
			if (lv>0) val = 100;
		break;
		}
		// Level 0 thus shows as "not learned" in getSkillEffectStr.
		if (val < 0) val = 0;
		return val;
	}


	/**
	 * Formats an effect value per type and language. 100 and 0 are tested before the type, so any
	 * type whose value is 100 prints just "100%". Types 19, 20 and 31 name a grade and give null
	 * past their last grade. Type 6 with value 3 gives "+6% / +3".
	 */
	public String getSkillEffectStr(byte id, int val) {
		// id는 effect type, val은 각 effect당 수치 값
		final String str;
		// A null result reaches drawString for grades out of range.
		if (MMain.LANGUAGE_KO) {
			if (val == 100) {
				str = "100%";
			} else if (val == 0) {
				str = "미습득";
			} else if (id == 0 || id == 3 || id == 36 || id == 43) {
				str = "+" + Integer.toString(val);
			} else if (id == 1 || id == 4 || id == 10 || id == 11 || id == 22 || id == 28 || id == 35 || id == 48) {
				str = "+ " + Integer.toString(val) + "%";
			} else if (id == 5) {
				str = Integer.toString(val) + "회";
			} else if (id == 6) {
				str = "+" + Integer.toString(val * 2) + "% / +" + Integer.toString(val);
			} else if (id == 7) {
				str = "+" + Integer.toString(val * 2) + "m";
			} else if (id == 8 || id == 33 || id == 42 || id == 45) {
				str = "- " + Integer.toString(val) + "%";
			} else if (id == 17 || id == 39) {
				str = "방어확률" + Integer.toString(val) + "%";
			} else if (id == 18 || id == 23) {
				str = "체력+ " + Integer.toString(val) + "%";
			} else if (id == 20) {
				if (val == 1) {
					str = "+ " + Integer.toString(val * 5) + "초 / 하급";
				} else if (val == 2) {
					str = "+ " + Integer.toString(val * 5) + "초 / 중급";
				} else if (val == 3) {
					str = "+ " + Integer.toString(val * 5) + "초 / 상급";
				} else {
					str = null;
				}
			} else if (id == 19) {
				if (val == 1) {
					str = "공포";
				} else if (val == 2) {
					str = "저주";
				} else if (val == 3) {
					str = "광역공포";
				} else if (val == 4) {
					str = "광역저주";
				} else {
					str = null;
				}
			} else if (id == 24 || id == 25) {
				str = "+ " + Integer.toString(val) + "초";
			} else if (id == 27) {
				str = "발동시간" + Integer.toString(val) + "초";
			} else if (id == 29 || id == 46) {
				str = Integer.toString(val) + "초";
			} else if (id == 31) {
				if (val == 1) {
					str = "수면";
				} else if (val == 2) {
					str = "공포";
				} else if (val == 3) {
					str = "저주";
				} else if (val == 4) {
					str = "변이";
				} else if (val == 5) {
					str = "광역수면";
				} else if (val == 6) {
					str = "광역공포";
				} else if (val == 7) {
					str = "광역흡혈";
				} else if (val == 8) {
					str = "광역변이";
				} else {
					str = null;
				}
			} else if (id == 47) {
				str = "발동확률" + Integer.toString(val) + "% / +" + Integer.toString((val - 5) / 2) + "초";
			} else {
				str = "발동확률 " + Integer.toString(val) + "%";
			}
		} else {
			if (val == 100) {
				str = "100%";
			} else if (val == 0) {
				str = "Not learned";
			} else if (id == 0 || id == 3 || id == 36 || id == 43) {
				str = "+" + Integer.toString(val);
			} else if (id == 1 || id == 4 || id == 10 || id == 11 || id == 22 || id == 28 || id == 35 || id == 48) {
				str = "+ " + Integer.toString(val) + "%";
			} else if (id == 5) {
				str = Integer.toString(val) + "sequence";
			} else if (id == 6) {
				str = "+" + Integer.toString(val * 2) + "% / +" + Integer.toString(val);
			} else if (id == 7) {
				str = "+" + Integer.toString(val * 2) + " yards";
			} else if (id == 8 || id == 33 || id == 42 || id == 45) {
				str = "- " + Integer.toString(val) + "%";
			} else if (id == 17 || id == 39) {
				str = "dodge chance" + Integer.toString(val) + "%";
			} else if (id == 18 || id == 23) {
				str = "Str+ " + Integer.toString(val) + "%";
			} else if (id == 20) {
				if (val == 1) {
					str = "+ " + Integer.toString(val * 5) + "sec / low";
				} else if (val == 2) {
					str = "+ " + Integer.toString(val * 5) + "sec / mid";
				} else if (val == 3) {
					str = "+ " + Integer.toString(val * 5) + "sec / high";
				} else {
					str = null;
				}
			} else if (id == 19) {
				if (val == 1) {
					str = "Fear";
				} else if (val == 2) {
					str = "Curse";
				} else if (val == 3) {
					str = "Expended Fear";
				} else if (val == 4) {
					str = "Expended Curse";
				} else {
					str = null;
				}
			} else if (id == 24 || id == 25) {
				str = "+ " + Integer.toString(val) + "sec";
			} else if (id == 27) {
				str = "cool down " + Integer.toString(val) + "sec";
			} else if (id == 29 || id == 46) {
				str = Integer.toString(val) + "sec";
			} else if (id == 31) {
				if (val == 1) {
					str = "sleep";
				} else if (val == 2) {
					str = "fear";
				} else if (val == 3) {
					str = "curse";
				} else if (val == 4) {
					str = "mutation";
				} else if (val == 5) {
					str = "expended sleep";
				} else if (val == 6) {
					str = "expended fear";
				} else if (val == 7) {
					str = "expended vampire";
				} else if (val == 8) {
					str = "expended mutation";
				} else {
					str = null;
				}
			} else if (id == 47) {
				str = "launch chance" + Integer.toString(val) + "% / +" + Integer.toString((val - 5) / 2) + "sec";
			} else {
				str = "launch chance " + Integer.toString(val) + "%";
			}
		}

		return str;
	}

	/**
	 * A slot is open when it has a skill and either starts a row or the skill before it has the
	 * points this one needs.
	 */
	public boolean getSkillActOn() {
		// 스킬 slot이 열려 있고, 필요한 포인트가 충분한지 확인
		boolean ret = false;
		if (unitSkillData[skillFocus + 1][0] != -1) {
			if (skillFocus % 3 == 0) {
				ret = true;
			} else if (MMain.SpointData[skillUpGroup * 9 + skillFocus - 1] >= unitSkillData[skillFocus + 1][3]) {
				ret = true;
			}
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * Each item type has one object; a live one is not replaced.
	 */
	public void createItem(int type, int x, int mount) {
		if (!item[type].live) {
			item[type].create((byte) type, x, CONST.TOWER_Y, mount);
			totCrtItem++;
		}
	}

	/**
	 * Bonus money uses the first idle of slots 9..13; with all five live, nothing is made.
	 */
	public void createBonusItem(int x, int y) {
		for (int i = 0; i < 5; i++) {
			if (!item[9 + i].live) {
				item[9 + i].create((byte) 13, x, y);
				break;
			}
		}
	}

	/**
	 * Id 13, the bonus money, is credited as money (id 8). Money also adds to GAME_MONEY and id 9
	 * to GAME_GEM. The item data is saved on every call.
	 */
	public void addItem(byte id, int plus) {
		if (id == 13) id = 8;
		// A negative plus spends; callers check the balance first.
		itemTot[id] += plus;
		MMain.itemData[id] += plus;

		switch (id) {
		case 8:
		case 13:
			GAME_MONEY += plus;
			break;
		case 9:
			GAME_GEM += plus;
			break;
		}

		saveItemData(true);
	}

	/**
	 * Chip set by number, as ar_chipData lists them; other numbers give null.
	 */
	public Bitmap[] getChip(byte chipName) {
		Bitmap[] img;

		switch (chipName) {
		case 0:
			img = chipImg;
			break;
		case 1:
			img = bloodImg;
			break;
		case 2:
			img = blood2Img;
			break;
		case 3:
			img = bombChipImg;
			break;
		case 4:
			img = iceChipImg;
			break;
		case 5:
			img = meteorChipImg;
			break;
		case 6:
			img = mineChipImg;
			break;
		default:
			img = null;
		}

		return img;
	}

	/**
	 * Starts a wave: size base plus a random 0..plus-1 when plus > 1. Enemy ids are 50 + gType,
	 * cycled from a random start; gType {2, 5, 7} with start 1 gives 55, 57, 52, 55, ...
	 */
	public void setCrtBuffer(byte step, byte base, byte plus, byte[] gType) {
		CRT_STEP = step;
		BLD_STEP = -1;

		curTotEnemy = 0;
		curCrtEnemy = 0;
		buf_crtEnemy = null;
		System.gc();

		// plus 0 or 1 adds nothing.
		maxTotEnemy = plus > 1 ? base + MMain.getRandomInt(plus) : base;
		buf_crtEnemy = new int[maxTotEnemy];

		int rndVal = MMain.getRandomInt(3);
		for (int i = 0; i < buf_crtEnemy.length; i++) {
			buf_crtEnemy[i] = 50 + gType[(i + rndVal) % 3];
		}
	}

	/**
	 * Tries the wave's next enemy each frame. A failed try (no food or on cooldown) moves to the
	 * next id. When the wave is done, the next step's row from monCrtData starts a new wave (5
	 * bytes from (step-1)*5: base, plus, three ids), looping back to step 1.
	 */
	public void RunEnemyAI() {
		if (maxTotEnemy > curTotEnemy) {
			// Emergency during step 0 skips the rest of the first wave.
			if (CRT_STEP == 0 && emergency) {
				curTotEnemy = maxTotEnemy;
			} else {
				// The index wraps after the last id, so a wave keeps cycling its ids until enough
				// have spawned.
				if (initCreate(buf_crtEnemy[curCrtEnemy], 1)) {
					curTotEnemy++;
					curCrtEnemy = curCrtEnemy == maxTotEnemy - 1 ? 0 : curCrtEnemy + 1;
				} else {
					curCrtEnemy = curCrtEnemy == maxTotEnemy - 1 ? 0 : curCrtEnemy + 1;
				}
			}
		} else {
			// Wraps to step 1 once CRT_MAXSTEP is reached.
			if (CRT_STEP >= CRT_MAXSTEP) {
				CRT_STEP = 1;
			} else {
				CRT_STEP++;
			}

			int st = (CRT_STEP - 1) * 5;

			System.gc();
			byte[] buf = new byte[3];
			System.arraycopy(monCrtData, st + 2, buf, 0, 3);
			setCrtBuffer(CRT_STEP, monCrtData[st], monCrtData[st + 1], buf);
		}
	}

	/**
	 * Pays the food and starts the cooldown of a summon. Ids below 50 are player units on slot
	 * selMon; others are enemies on index id - 44, and every enemy pays id 50's price. A player
	 * summon also starts every other idle slot at four fifths of its cooldown, and raises
	 * population, cutting income past cap - 4 - buildStep.
	 */
	public boolean initCreate(int id, int cnt) {
		boolean re = false;

		// id < 50 은 아군, 그 외는 적군
		int food = (id < 50 ? totMyFood : totEnemyFood);
		// Enemy 50 uses index 6 and enemy 99 index 55.
		int coolId = (id < 50 ? selMon : id + 6 - 50);
		// Every enemy pays what id 50 costs.
		int needFood = id < 50 ? ar_monData[id][8] * 25 + 75 : ar_monData[50][8] * 25 + 75;

		if (food < needFood || coolCnt[coolId] != 0) {
			return re;
		}

		// A negative cost column takes no food.
		if (ar_monData[id][8] >= 0) {
			food -= needFood;

			if (missionMap && missionData[0] == 7 && id < 50) {
				missionStateData[1] += needFood;
			}
		}

		if (id < 50) {
			totMyFood = food;

			// Idle slots start at 80% of their limit, a short shared delay: cooldown 6 gives 48 of
			// 60, so they are ready 12 counts later.
			for (int i = 0; i < partnerId.length; i++) {
				if (coolCnt[i] == 0 && partnerId[i] != -1) {
					int cool = ar_monData[partnerId[i]][9] * 10;
					coolCnt[i] = cool - (cool / 5);
				}
			}
			// The used slot restarts from cnt, taking its full cooldown.
			coolCnt[coolId] = cnt;
		} else {
			totEnemyFood = food;
			coolCnt[coolId] = cnt;
		}

		if (id < 50) {
			totLiveUnit = totLiveUnit + ar_monData[id][16];

			// Each unit past the threshold cuts 2 income: cap 20, build step 2, 16 live leaves the
			// base minus 4.
			if (totLiveUnit > (MAX_CRTPARTNER - 4) - buildStep) {
				MY_YIELD = ar_towerInfo[buildStep][1] - ((totLiveUnit - ((MAX_CRTPARTNER - 4) - buildStep)) * 2);
			}

			if (30 <= id && id <= 36) {
				totCrtSummoner++;
			}
		}

		re = true;
		return re;
	}

	/**
	 * Returns the cached missile sprites for id, creating and storing them in the next slot on a
	 * miss.
	 */
	public Sprite[] getMslBufSprite(byte type, int id) {
		Sprite[] returnSpr = null;
		boolean re = false;
		Sprite[][] buf = sprMslBuf;
		byte[] ar = arMslBuf;
		int cnt = mslBufCnt;

		// 이미 생성된 스프라이트가 있으면 재사용
		for (int i = 0; i < cnt + 1; i++) {
			// The scan includes the first empty slot, which holds -1 and cannot match.
			if (ar[i] == id) {
				returnSpr = buf[i];
				re = true;
				break;
			}
		}

		// A miss loads the missile's frames and claims slot mslBufCnt.
		if (!re) {
			returnSpr = MMain.createSprites(RES.idMsl[id], RES.idMsl[id].length, (byte) 0);
			sprMslBuf[cnt] = returnSpr;
			ar[cnt] = (byte) id;
			mslBufCnt++;
		}

		return returnSpr;
	}

	/**
	 * Same cache logic for units: type 1 uses the partner cache, type 2 the enemy cache.
	 */
	public Sprite[] getMonBufSprite(byte type, int id) {
		Sprite[] returnSpr = null;
		Sprite[][] buf = null;
		byte[] ar = null;
		int cnt = 0;
		boolean re = false;

		// type 1 은 아군 버퍼, type 2 는 적군 버퍼
		if (type == 1) {
			buf = sprPBuf;
			ar = arPBuf;
			cnt = pBufCnt;
		} else if (type == 2) {
			buf = sprEBuf;
			ar = arEBuf;
			cnt = eBufCnt;
		}

		for (int i = 0; i < cnt + 1; i++) {
			if (ar[i] == id) {
				returnSpr = buf[i];
				re = true;
				break;
			}
		}

		if (!re) {
			if (type == 1) {
				returnSpr = MMain.createSprites(RES.idMon_m[id], ar_refXY[id], ar_monData[id][1]);
				sprPBuf[cnt] = returnSpr;
			} else {
				returnSpr = MMain.createSprites(RES.idMon_m[id], ar_refXY[id], ar_monData[id][1]);
				sprEBuf[cnt] = returnSpr;
			}
			ar[cnt] = (byte) id;

			if (type == 1) {
				pBufCnt++;
			} else if (type == 2) {
				eBufCnt++;
			}
		}

		return returnSpr;
	}

	/**
	 * emgTime grows with how far the battle has moved toward the enemy tower, scaled by 70 +
	 * min(warStage/2, 30).
	 */
	public void setEmgTime() {
		emgTime = MMain.getPercent((warStage / 2 <= 30 ? warStage / 2 : 30) + 70, curBattleX, enemyTowerX);
	}

	/**
	 * A new shake starts only when none is running; otherwise the call is ignored.
	 */
	public void setVib(byte t) {
		if (vibType == -1) {
			vibType = t;
			vibCnt = 0;
		}
	}

	/**
	 * Exchange sort by y, so later entries lie lower on screen and are drawn in front.
	 */
	public void sortAni() {
		// y 좌표 순으로 정렬
		for (int i = 0; i < aniCnt - 1; i++) {
			for (int j = i + 1; j < aniCnt; j++) {
				if (ani[i] != null && ani[i].live && ani[i].getY() > ani[j].getY()) {
					Ani dump = ani[i];
					ani[i] = ani[j];
					ani[j] = dump;
				}
			}
		}
	}

	/**
	 * Walks from the end toward 0. A live group 3 partner is swapped down, and the next step meets
	 * it again, so one call carries it to the front of partner.
	 */
	public void sortUnit() {
		// unitGroup 3 인 유닛을 앞쪽으로 이동
		for (int i = totPartner - 1; i > 0; i--) {
			if (partner[i] != null && partner[i].live && partner[i].unitGroup == 3) {
				Partner dump = partner[i];
				Ani dump2 = dump.ani;
				partner[i] = partner[i - 1];
				partner[i].ani = partner[i - 1].ani;
				partner[i - 1] = dump;
				partner[i - 1].ani = dump2;
			}
		}
	}

	//거리 확인 (일반형태의 경우 거리를 정확히 구하지만 가려진 상태 또는 다른 사항을 같이 고려하면 거리확인 절차가 어려워진다)
	//이 함수에선 거리 확인 뿐만 아니라 상태표시 설정 등의 관련 사항들을 일괄적으로 고려하여야 한다
	public int disChk(int c, byte act, byte mid, int plus, int min)
	{
		// Returns the distance from x c to the first target that act can see, or -1 (-1 also
		// outside battle). Acts 0 and 1 search targets for the two sides. Acts 2 and 4..11 reveal,
		// hide or frighten units and may return 1 or a distance.
		int t, dis=-1;			//거리
		byte bo;
		boolean out;
		Partner ptn;
		Enemy emy;

		if( gameState != 2 )		// 진행중 아니면 -1 리턴	
			return dis;
		
		// Act 0 searches rightward: enemy buildings (owner 2 or 3) first, then enemies between c +
		// plus and c + min + ADT(30). Group 6 attackers get -1 straight away.
		if(act==0) {				//적이 공격할때
			bo=ar_monData[mid][15];
			hunterSkyAtk= false;
			if(bo == 6)			//근접맨일경우는 체크 스킵
				return dis;
			
			out=false;					 //빌딩 먼저 확인(플레이어 측과 중립적  / 활과 함수용 총은 대상불가)
			for(t=0;t<totBuild;t++) {
				if(building[t].live && (building[t].own==2 || building[t].own==3 )) {	
					// A building's near edge is its center minus a third of its width.
					int len=building[t].buildX - building[t].buildW/3;	 		//빌딩은 중심점이므로 무게 계산을 위해 1/3 정도의 폭으로 설정
					if(len <=  c + min) {
						if( bo == 7) {
							if (building[t].type == 0 || building[t].type == 6 ) {		// 타워가 아니면 패스
								dis=Math.abs(len - c);
								out=true;
								break;
							}	
						}
						else {
							if( mid != 31 && mid != 33 && mid != 36) {
								dis=Math.abs(len - c);
								out=true;
								break;
							}
						}

					}
				}
			}
			// With no building in reach, enemies are checked. Id 50, and states 3 and 7, are
			// skipped.
			if(out==false) {
				int len;
				
				for(t=0;t<totEnemy;t++) {			
					emy=enemy[t];
					if(emy!=null && emy.live && emy.id !=50 && emy.state!=3 && emy.state!=7) {	// 정글 숨기 체크
						len=emy.getX();
						
						// The window reaches ADT(30) past min for the target's width.
						if((c + plus )<=len && len<=( c + min + ADT(30) )) {		//적의 거리가 30정도의 폭을 가지므로...
							// Group 7 attackers only target the listed groups and ids, and reveal
							// hidden group 7 or 10 targets they find.
							if(bo == 7 ) {
								if(emy.unitGroup==1||emy.unitGroup==6||emy.unitGroup==10||emy.unitGroup==4||emy.unitGroup==7||	// 디펜드그룹
										emy.unitGroup==8||emy.unitGroup==14||emy.unitGroup==16 || emy.id ==86 || emy.id ==87 || emy.id==94||emy.id==92) {
									dis=Math.abs(len-c);
									if(emy.unitGroup==7 || emy.unitGroup==10||emy.hideFlag) {
										emy.setHiden(false,-1);
										break;
									}
									else {
										break;
									}
								}
							}
							else if(bo == 2) {		//연사포류는 아이스킹이 없을때만
								// Group 2 attackers skip group 3 targets while SpointData[26] is 1
								// or the target hides, and skip hidden or group 11 targets
								// otherwise.
								if(emy.unitGroup==3) {
									if(MMain.SpointData[26]==1||emy.hideFlag) {	// 아이스킹을 쓰거나 보이지 않는다면 패스
									}
									else {
										dis=Math.abs(len-c);
										break;
									}
								}
								else {
									if(emy.hideFlag||emy.unitGroup==11) {
									}
									else {
										dis=Math.abs(len-c);
										break;
									}
								}
							}
							else if(mid==30) {		//운반기 체크  적과 힐러 패스
								// Mid 30 skips hidden and group 3 targets.
								if(emy.hideFlag||(emy.unitGroup==3)) {
								}
								else {
									dis=Math.abs(len-c);
									break;
								}
							}
							else {
								if(emy.unitGroup==7||emy.unitGroup==10 ) {		///적의 테크
									if(emy.hideFlag) {
										if( bo==3) {	// 적의 탱크인데 히로가 광학 카모를 사용한경우
											if(MMain.SpointData[27]==1) {
												dis=Math.abs(len-c);
												break;
											}
										}
										else if(mid==31) {	//레이져 헌터와 레이져 캐논은 제외(그 외에 테크 몬스터)
											dis=Math.abs(len-c);
											break;
										}
									}
									else {
										dis=Math.abs(len-c);
										break;
									}
								}
								else if(emy.unitGroup==11 ) {	// 힐러 체크
									if(mid==25||mid==26||mid==34) {
										if(emy.hideFlag) {
										}
										else {
											dis=Math.abs(len-c);
											break;
										}
									}
								} 
								else if(emy.unitGroup ==12) {	// 하이퍼 캐논
									if(mid!=31) {
										dis=Math.abs(len-c);
										break;
									}
								}
								else if(emy.unitGroup == 14) {	// 흉녹 파우스트
									if(bo==7) { 
										dis=Math.abs(len-c);
										break;
									}
									else { 
										if(emy.state == 0) {	/// 숨겨진 상태면 대상불가
										}
										else {
											dis=Math.abs(len-c);
											break;
										}
									}
								}
								else 	{
									if(emy.hideFlag) {
										if(mid==28) {	// 흉녹킹이면 OK
											dis=Math.abs(len-c);
											break;
										}
									}
									else {
										dis=Math.abs(len-c);
										break;
									}
								}
							}
						}
					}
				}
			}

		} 

		else if(act==1) {		//플레이어측에서 공격할때
			// Act 1 searches leftward: player buildings (owner 1 or 3), then partners between c -
			// min - ADT(30) and c - plus. Mid 94 gets -1 once a building is in reach.
			out=false;
			
			for(t=0;t<totBuild;t++) {	//빌딩
				if(building[t].live && (building[t].own==1|| building[t].own==3)) {	
					// A building's near edge here is its center plus a third of its width.
					int len=building[t].buildX + building[t].buildW/3;	 		//빌딩은 중심점이므로 무게 계산을 위해 1/3 정도의 폭으로 설정
					if((c - min)<=len) {
						if(mid==94) {
							return -1;
						}
						else {
							dis=Math.abs(len-c);
							out=true;
							break;
						}
					}
				}
			}
			if(out==false) {
				int len;
				
				for(t=0;t<totPartner;t++) {			
					ptn=partner[t];
					if(ptn!=null && ptn.live) {
						len=ptn.getX();
						// Workers and hidden partners are skipped; some groups can only be hit by
						// listed ids.
						if(((c - min - ADT(30))<=len) && (len<=( c - plus )) )	//아군의 거리가 30정도의 폭을 가지므로...
						{
							if(ptn.id==0 || ptn.hideFlag) {
								continue;		//id가 0이거나 히든이면 패스
							}
							
							if(ptn.unitGroup==11) {		//힐러 발각
								if(mid==75 || mid==76 ) {	// 정령포, 스파이럴캐논만 대상이 될 수 있다
									dis=Math.abs(len-c);
									break;
								}
							}
							else if(ptn.unitGroup==3) {		//타워 발각
								if(mid==57||mid==58||mid==59||mid==72||mid==73) {		// 라이더건, 드래곤, 에루가노는 디펜드시 사용가능
									if(ptn.DEFHIDEN) { 
										dis=Math.abs(len-c);
										break;
									}				
								}
								else {
									dis=Math.abs(len-c);
									break;
								}
							}
							else {
								if(mid==90||mid==93) { // 캐논, 펌프건은 은신하지 않은 경우만 가능하다(용사와 기타 테크,.. 힐러 제외)
									if(ptn.hideFlag==false && ptn.id< 33) {
										dis=Math.abs(len-c);
										break;
									}				
								}
								else if(mid==72||mid==73) { //  허리케인(동물타입외에는 곤층 발각), 프레이쇼(전부발각)
									if(ptn.unitGroup==6 || ptn.unitGroup==8) { //동물 패스
										dis=Math.abs(len-c);
										break;
									}
								}
								else {
									dis=Math.abs(len-c);
									break;
								}
							}
						}
					}
				}
			}

		} 
		else if(act==2) {		//아군의 컨트롤로 공격할때(라이더 건이 해당) 동시에 정탐으로도 쓰일 수 있다
			// Act 2 reveals hidden enemies facing left within min ahead and returns the last one's
			// distance.
			for(t=0;t<totEnemy;t++) {
				if(enemy[t]!=null && enemy[t].live && enemy[t].hideFlag && enemy[t].dir_right==false) {
					int len=enemy[t].getX();
					if(c<=len && len<=(c+min )) {
						enemy[t].setHiden(false, 0);
						dis=Math.abs(len-c);
					}
				}
			}
		}
		else if(act==8 ||act==9 ||act==10 ||act==11) {	//정령 능력
			// Acts 8..11 reveal hidden partners up to min behind whose HIDEGRADE is below act - 7.
			int len;
			for(t=0;t<totPartner;t++) {			
				ptn=partner[t];
				if(ptn!=null && ptn.live) {
					len=ptn.getX();
					if((c - min)<=len && len <=c )	{
						// Act 9 reveals HIDEGRADE 0 and 1, act 11 up to 3.
						if(ptn.hideFlag && ptn.HIDEGRADE < (act-7) ) {		 // 은신상태이고 발각 가능한 정도이면
							ptn.setHiden(false, 0);
							dis=Math.abs(len-c);
						}
					}
				}
			}
		}
		else if(act==4) {		//센서 설치
			// Act 4 hides enemies within min/3 of c and reveals those outside it; snipers (71),
			// bosses and group 12 are left alone.
			int len;
			for(t=0;t<totEnemy;t++) {			
				emy=enemy[t];
				if(emy!=null && emy.live && emy.id !=71 && !emy.boss && emy.unitGroup != 12) {		//스나이퍼 / 보스 / 하이퍼캐논 제외
					len=emy.getX();
					// Hiding lasts 100000, the value passed to setHiden.
					if((c - min/3)<=len && len <=(c+min/3) ) {
						if(emy.hideFlag==false) {
							emy.setHiden(true, 100000);
						}
					}
					else {
						if(emy.hideFlag) {
							enemy[t].setHiden(false, 0);
						}
					}
				}
			}
		}
		else if(act==5) {		//캐스터 감지
			// Act 5 reveals hidden partners up to min behind with HIDEGRADE below 3 and returns 1;
			// act 6 does the same ahead.
			int len;
			for(t=0;t<totPartner;t++) {			
				ptn=partner[t];
				if(ptn!=null && ptn.live) {
					if(ptn.hideFlag) {
						len=ptn.getX();
						if((c - min)<=len && len <=c )	{
							if(ptn.HIDEGRADE < 3) {
								ptn.setHiden(false,0);
								dis=1;
							}
						}
					}
				}
			}
		}
		else if(act==6) {		//캐스터 감지(아군)
			// Act 6 checks the window ahead of c instead of behind it.
			int len;
			for(t=0;t<totPartner;t++) {			
				ptn=partner[t];
				if(ptn!=null && ptn.live) {
					if(ptn.hideFlag) {
						len=ptn.getX();
						if(c<=len && len <=(c+min) )	{
							if(ptn.HIDEGRADE < 3) {
								ptn.setHiden(false,0);
								dis=1;
							}
						}
					}
				}
			}
		}
		else if(act==7) {		//투창 클래스 정탐 & 패닉으로 도망
			// Act 7 frightens up to three enemies within 400 ahead that are not already afraid.
			int len, tot;
			tot =0;
			for(t=0;t<totEnemy;t++) {			
				emy=enemy[t];
				if(emy!=null && emy.live && emy.id != 0 && emy.fearFlag==false) {					
					len=emy.getX();
					if(c<=len && len <(c+400 )) {	// 정탐거리는 캐쓰리오 이상
						if(emy.setFear(true, (byte)1)) {
							tot ++;
							if(tot >2)		// 최대 3명까지 공포 상태로 설정
								break;
						}
					}
				}
			}
		}

		return dis;
	}
	
	/**
	 * Applies an attack from atkMon, or from its missile, at the attack's Ani position to what it
	 * touches, by type. 0 and 2 hit enemies then enemy buildings; 1 and 3 hit partners then player
	 * buildings; 6 checks the area of building type 1; 7 is the thief strike; 8..20 are area
	 * effects. It returns whether anything was hit or affected. Types 0 and 1 stop at the first
	 * target; 2 and 3 go on.
	 */
	public boolean rectChk( Monster atkMon, Missile msl, int addW, int addH, byte type, int dmg, boolean critical )
	{
		boolean ret = false;
		int x1, y1, x2, w1, h1, w2, y2;
		boolean end = false;
		
		// type : 0,2=적에게 공격, 1,3=아군에게 공격, 그 외=특수 효과.

		Ani a = null;
		byte atkMonId = 0;
		
		if( atkMon != null ) atkMonId = atkMon.id;
		
		if( msl != null  )
			a = msl.ani;
		else
		{
			if( atkMon != null )
				a = atkMon.ani;
		}		
		
		// The missile's Ani is used when there is one, otherwise the attacker's.
		x2 = a.getX();
		y2 = a.getY();
		w2 = a.rectW;
		
		int k = 0;
		
		if( type == 0 || type == 2 )       // 단위가 적에게 공격.
		{
			// Id 50, unseen units and states 3 and 7 cannot be hit.
			for( int i = 0 ; i < totEnemy ; i++ )
			{
				Monster mon = enemy[i];
				// Id 50 is skipped here as in disChk.
				if( mon == null || !mon.live || mon.id == 50 ) continue;
				byte eid = mon.id;
				int group = mon.unitGroup;
				if( mon.ani.unSeen ) continue;
				if( mon.state == 3 || mon.state == 7 ) continue;
				
				x1 = mon.getX();
				
				y1 = mon.getY();
				w1 = mon.ani.rectW;
				
				boolean inrect = false;
				// 미사일일 때와 단위 검색이 다르다.
				if( msl != null )
				{				
					// Blast missiles (types 1, 4, 8, 20) hit a box addW wide centered on the
					// blast. Others reach forward from the Ani's right edge plus addW, with
					// ADT(30) for the target's width.
					if( msl.type == 1 || msl.type == 20 || msl.type == 4 || msl.type == 8 )
					{
						// 폭발때는 주변에 검색
						if( x2 - ADT(addW)/2 <= x1 && x1 <= x2 + ADT(addW)/2 )
							if( (y2 - addH) < y1 && y1 < (y2 + addH) )
								inrect = true;
					}
					else
					{
						// The forward reach also needs the target no further than addW behind the
						// attack.
						if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2 - ADT(30)) )
						{
							if( x1 >= (x2 - ADT(addW)) )
								if( (y2 - addH) < y1 && y1 < (y2 + addH) )
									inrect = true;
						}
					}
				}
				else
				{
					if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2 - ADT(30)) )
					{
						if( x1 >= (x2 - ADT(addW)) )
							if( (y2 - addH) < y1 && y1 < (y2 + addH) )
								inrect = true;
					}
				}				
				
				if( inrect )
				{
					// ret now tells whether this enemy takes the attack; an earlier hit is kept
					// in hitBefore for the result.
					boolean hitBefore = ret;
					ret = false;
					// Group 11 is hit only by missile type 3 or by attackers 34, 39 and 41.
					if( group == 11 )
					{
						if( msl != null )
						{
							if( msl.type == 3 ) ret = true;
						}
						else
						{
							if( atkMon != null )
							{
								if( atkMon.id == 34 || atkMon.id == 39 || atkMon.id == 41 )
									ret = true;
							}
						}
					}
					else
					{
						// Ids 90 and 93 in state 0 take only blast or type 3 missiles, or
						// attackers 39 and 41.
						if( eid == 90 || eid == 93 )
						{
							if( mon.state == 0 )
							{
								if( msl != null )
								{									
									if( msl.type == 1 || msl.type == 20 || msl.type == 3 )
										ret = true;
								}
								else
								{
									if( atkMon != null )
									{
										if( atkMon.id == 39 || atkMon.id == 41 )
											ret = true;
									}
								}
							}
							else
								ret = true;
						}
						else if( eid == 66 || eid == 68 || eid == 72 || eid == 73 )
						{
							// Ids 66, 68, 72 and 73 while hidden take only type 3 missiles, which
							// reveal them, or attackers 31 and 39, which reveal them; 31 also
							// plays effect 3.
							if( msl != null )
							{
								// 은신 중에는 type 3 미사일에만 맞고 은신이 풀림.
								if( mon.hideFlag )
								{
									if( msl.type == 3 )
									{
										mon.setHiden(false, 0);
										ret = true;
									}									
								}
								else 
									ret = true;
							}							
							else
							{
								if( !mon.hideFlag ) ret = true;
								else
								{
									if( atkMonId == 31 )
									{
										mon.setHiden(false, 0);
										atkMon.eff[3].create(atkMon.getX(), atkMon.getY() - MCanvas.ADT(100));
										ret = true;
									}
									else if( atkMonId == 39 )
									{
										mon.setHiden(false, 0);
										ret = true;
									}
								}
							}
						}
						else
							ret = true;
					}
						
					// A hit records the target for the HUD and curBattleX for setEmgTime.
					if( ret )
					{					
						curHitEnemy = enemy[i];
						curBattleX = x1;
						if( msl != null )
						{
							byte mid = msl.ownUnitId;
							if( mid == 4 || mid == 5 || mid == 6 )
							{
								// Missiles of units 4..6 get a SpointData[17] + 2 percent chance
								// of a sniper critical. Otherwise ids 88, 89, 100 and 102 take 1.5
								// times damage.
								int crt = MMain.SpointData[17] + 2;
								
								if( crt > 0 )
								{
									int rand = MMain.getRandomInt(100);
									if( crt > rand )	// 조준 사격 성공
									{
										if( MMain.LANGUAGE_KO )
											atkMon.setSkillString("조준사격");
										else
											atkMon.setSkillString("Fine Sight");
										mon.initHit(dmg, 2, atkMon, true );
									}
									else
									{
										if( eid == 88 || eid == 89 || eid == 100 || eid == 102 )
											mon.initHit(dmg + dmg / 2, 2, atkMon, false );
										else
											mon.initHit(dmg, 2, atkMon, false );
									}
								}
								else
									mon.initHit(dmg, 2, atkMon, false );
							}
							else
							{
								if( mid == 33 )
								{
									mon.initHit(dmg, 2, atkMon, false );
									mon.setPoison(true, 2);
								}
								else
								{
									if( dmg > 0 )	
									{
										// Type 15 mutates non-group-3 targets and deals nothing;
										// id 91 ends the check with false.
										if( msl.type == 15 )
										{
											if( mon.id == 91 ) return false;
											int eg = mon.unitGroup;
											if( eg != 3 )
												mon.setMutant((byte)-1);
										}
										else if( msl.type == 7 )
										{
											mon.initHit(dmg, 2, null, false );
											mon.setFear(true, (byte)1);
										}
										else if( msl.type == 22 || msl.type == 9 )
										{
											// Frost missiles (22, 9) skip hidden targets. Missile
											// 23 freezes with 20% chance; others freeze for
											// freezeTime * 20.
											if( !mon.hideFlag )
											{
												ret = true;
												mon.initHit(dmg, 2, null, false );
												// 하이드 상태의 적은 서리 영향 없음.
												if( msl.id == 23 )
												{
													int v = MMain.getRandomInt(10);
													
													if( v < 2 )
														mon.setFreeze(true, (byte)0, 40);
												}
												else
													mon.setFreeze(true, (byte)0, msl.freezeTime*20);
											}
										}
										else if( msl.type == 20 )
										{
											mon.initHit(dmg, 2, atkMon, MMain.getRandomInt(30) < 2 );
										}
										else
										{
											// Missiles 24 and 25 freeze with the attacker's
											// BLIZARD percent before the hit.
											if( msl.id == 24 || msl.id == 25 )
											{
												if( atkMon.BLIZARD > 0 )
												{
													if( MMain.getRandomInt(100) < atkMon.BLIZARD )
													{
														mon.setFreeze(true, (byte)10, 60);
													}
												}
											}
											mon.initHit(dmg, 2, atkMon, critical );
										}
									}
								}
							}

							// 관통 처리
							if( msl.type == 4 || msl.type == 1 || 
									msl.type == 20 || msl.type == 11 || 
									msl.type == 8 ) 
								end = false;	// 관통.
							else
							{
								// Types 1, 4, 8, 11 and 20 pierce and go on to the buildings
								// check; others stop there.
								end = true;	// 관통하지 않음.
							}

						}
						else if( atkMon != null )
						{
							// Melee hits on group 3 deal half.
							if( mon.unitGroup == 3 )
							{
								mon.initHit(dmg/2, 2, atkMon, critical );
							}
							else
							{
								mon.initHit(dmg, 2, atkMon, critical );
							}
							
							if( atkMon.unitGroup == 3 || atkMon.unitGroup == 9 )
							{
								// Groups 3 and 9 stun ids below 76 with STRIKE + 5 percent chance:
								// group 9 for 3, group 3 for (3 + (STRIKE-5)/2) * 20. STRIKE 9
								// gives 100.
								if( MMain.getRandomInt(100) < atkMon.STRIKE + 5 )
								{
									if( mon.id < 76 )
									{
										if( atkMon.unitGroup == 9 )
											mon.setStern(true, 3);
										else
											mon.setStern(true, (3 + (atkMon.STRIKE - 5)/2) * 20);
										
										if( MMain.LANGUAGE_KO )
											atkMon.setSkillString("안면강타");
										else
											atkMon.setSkillString("Klop in the chops");
									}
								}
							}
							else
							{
								// Attacker 39 blinds for (VISIONTRAIN + 3) * 20, darkens the next
								// frame, and with EMP drains MP.
								if( atkMon.id == 39 )
								{
									mon.setBlind(true, (atkMon.VISIONTRAIN + 3) * 20);
									ON_BLIND = true;
									if( atkMon.EMP > 0 )
										mon.SET_MP = -atkMon.EMP;
								}
							}
								
							end = true;
						}
						

						// Type 0 leaves the loop with its first hit, so ret keeps that hit.
						if( type == 0 ) break;
					}
					// Type 2 goes on; ret stays true once any enemy was hit.
					ret |= hitBefore;
				}
			}

			if( !end )
			{			
				// Each building takes the bonuses below on the attack's own damage.
				int atkDmg = dmg;
				// Buildings are checked when nothing stopped the attack. Each one starts from the
				// attack's damage.
				for( int i = 0 ; i < totBuild ; i++ )
				{
					dmg = atkDmg;
					if( building[i].live )
					{
						if( building[i].own == 2 || building[i].own == 3 )
						{
							byte btype = building[i].type;
							
							x1 = building[i].buildX;
							w1 = building[i].buildW;
							boolean hit = false;
							
							if( msl != null )
							{
								// Non-blast missiles overlap the middle two thirds of the
								// building; blast missiles need the building inside the blast box
								// and the missile below its top.
								if( msl.type != 1 && msl.type != 20 && msl.type != 3 && msl.type != 13 && msl.type != 8 )
								{
									if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 3) && (w1 / 3 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
									{
										hit = true;
									}
								}
								else
								{
									if( x2 - ADT(addW)/2 <= x1 && x1 <= x2 + ADT(addW)/2 )
									{
										if( msl.getY() > CONST.TOWER_Y - building[i].buildH  )
											hit = true;
									}
								}
							}
							
							if( atkMon != null )
							{
								if( atkMon.id != 32 )
									if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
									{
										hit = true;
									}
							}

							if( hit )
							{
								if( atkMon != null )
								{
									// Group 2 adds ATKBLD percent (100 damage with 50 gives 150);
									// group 15 halves.
									if( atkMon.unitGroup == 2 )
									{
										dmg += (atkMon.ATKBLD*dmg)/100;
									}
									else if( atkMon.unitGroup == 15 )
										dmg /= 2;
								}
								
								if( msl != null )
								{
									// Missile type 4 triples and type 8 doubles against buildings
									// that are not towers (types 0 and 6).
									if( msl.type == 4 )
									{
										if( btype != 0 && btype != 6 )
											dmg *= 3;					
									}	
									else if( msl.type == 8 )
									{
										if( btype != 0 && btype != 6 )
											dmg *= 2;
									}
									
								}
								
								building[i].initHit(dmg, 2);
								ret = true;

								if( type == 0 ) break;
							}
						}
					}
				}
			}
		}
		else if( type == 1 || type == 3 )		// 적이 아군에게 공격.
		{
			// Partner side, with the same reach rules except that monster attacks reach backward.
			for( int i = 0 ; i < totPartner ; i++ )
			{
				
				Monster ptn = partner[i]; 
				if( ptn == null || !ptn.live || ptn.ani.unSeen ) continue;
								
				x1 = ptn.getX();
				y1 = ptn.getY();
				w1 = ptn.ani.rectW;
				boolean inrect = false;

				// 미사일일 때와 단위 검색이 다르다.
				if( msl != null )
				{				
					// Here types 1, 3 and 20 are the blast types.
					if( msl.type == 1 || msl.type == 20 || msl.type == 3 )
					{
						// 폭발때는 주변에 검색
						if( x2 - ADT(addW)/2 <= x1 && x1 <= x2 + ADT(addW)/2 )
							if( (y2 - addH) < y1 && y1 < (y2 + addH) )
								inrect = true;				
					}
					else
					{
						if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2 - ADT(30)) )
							if( x1 >= (x2 - ADT(addW)) )
								if( (y2 - addH) < y1 && y1 < (y2 + addH) )
									inrect = true;
					}
				}
				else     // 몬스터에 의해 공격당할 때.
				{
					// A melee hit reaches from the attacker's left edge minus addW and ADT(30) up
					// to addW ahead.
					if( (w1/2 + x1) >= (x2 - w2/2 - ADT(addW) - ADT(30)) )
						if( ADT(addW) + x2 >= x1 )
							if( (y2 - addH) < y1 && y1 < (y2 + addH) )
								inrect = true;				
				}
					
				if( inrect )
				{
					if( ptn.id == 0 )					// id 0 은 8, 4번 미사일에만 맞음.
					{
						if( msl != null && ( msl.type == 8 || msl.type == 4 ) )
						{
							ret = true;
							ptn.initHit(dmg / 20, 2, null, false );
						}
					}
					else		// 타 용사가 맞았을 때.
					{
						if( msl != null )
						{
							// Ids 3, 11 and 12 may ignore a missile by NOPAIN percent, and 22 and
							// 23 by ICEARMOR percent. Both return true straight away, skipping the
							// rest.
							if( ptn.id == 3 || ptn.id == 11 || ptn.id == 12 )
							{
								if( ptn.NOPAIN > MMain.getRandomInt(100) )
								{
									if( MMain.LANGUAGE_KO )
										ptn.setSkillString("무감각");
									else
										ptn.setSkillString("No Pain");
									return true;
								}
							}
							// 얼음갑옷
							else if( ptn.id == 22 || ptn.id == 23 )
							{
								// The ice armor effect plays slightly below the unit.
								if( ptn.ICEARMOR > MMain.getRandomInt(100) )
								{
									ptn.eff[4].create(ptn.getX(), ptn.getY() + 5);
									if( MMain.LANGUAGE_KO )
										ptn.setSkillString("얼음갑옷");
									else
										ptn.setSkillString("Ice Armor");
									
									ptn.ani.setSatu();
									return true;
								}
							}
							
							// Fear missiles skip hidden or stunned partners.
							if( msl.type == 7 )
							{
								if( !ptn.hideFlag && !ptn.sternFlag )
								{
									// 36, 37 은 공포 면역.
									if( ptn.id == 36 || ptn.id == 37 ) ret = false;
									else
									{
										ret = true;
										ptn.initHit(dmg, 2, null, false );
										ptn.setFear(true, (byte)1);
									}
								}
							}
							else if( msl.type == 22 || msl.type == 9 )
							{
								// 38, 40 은 빙결 면역.
								if( !ptn.hideFlag )
								{
									if( ptn.id == 38 || ptn.id == 40 ) ret = false;
									else
									{
										ret = true;
										ptn.initHit(dmg, 2, null, false );
										ptn.setFreeze(true, (byte)0, msl.freezeTime*20);
									}
								}								
							}
							else if( msl.type == 12 || msl.type == 19 )
							{
								if( !ptn.hideFlag )
								{
									ret = true;
									if( ptn.unitGroup == 3 )
									{
										// This overwrites type, so the partner loop's break on
										// type == 1 below depends on the target's group rather than the
										// caller's type.
										type = 1;
										ptn.initHit(dmg / 2, 2, null, false );
									}
									else
									{
										type = 3;
										ptn.initHit(dmg, 2, null, false );
									}
								}
							}
							else if( msl.type == 3 )
							{
								// Type 3 reveals hidden partners or, with item 4 or HIDEGRADE 3+,
								// leaves them hidden with no damage.
								int itemIdx = ptn.curItemIdx;

								if( ptn.hideFlag )
								{
									// While hidden, itemIdx 4 or HIDEGRADE 3 or more keeps the
									// partner hidden with no damage, but ret is still true.
									if( itemIdx == 4 || ptn.HIDEGRADE >= 3 )
									{
										if( MMain.LANGUAGE_KO )
											ptn.setSkillString("은신집중");
										else
											ptn.setSkillString("Consentration");
									}
									else
										ptn.setHiden(false, 0);
								}
								else
								{
									if( ptn.unitGroup == 3 )
									{
										ptn.initHit(dmg / 2, 2, null, false );
									}
									else 
										ptn.initHit(dmg, 2, null, false );
								}
								ret = true;
							}
							else if( msl.type == 8 || msl.type == 4 )
							{
								// Types 8 and 4 reveal and hit; group 3 takes half.
								if( ptn.hideFlag )
									ptn.setHiden(false, 0);
								
								if( ptn.unitGroup == 3 )
								{
									ptn.initHit(dmg/2, 2, null, false );
								}
								else
									ptn.initHit(dmg, 2, null, false );
								ret = true;
							}
							else if( msl.type == 16 )
							{
								// 돌변.
								ptn.setMutant((byte)3);
							}
							else if( msl.id == 6 )
							{
								ret = true;
								ptn.initHit(dmg, 2, null, false );

								int v = MMain.getRandomInt(10);
								
								if( v < 5 )
									ptn.setFreeze(true, (byte)0, 40);
							}
							else
							{
								if( !ptn.hideFlag )
								{
									if(ptn.unitGroup == 3 )
									{
										ptn.initHit(dmg*2/3, 2, null, false );
									}
									else	
										ptn.initHit(dmg, 2, null, false );
									ret = true;
								}
							}
							
							if( ret )
							{
								end = true;
								curHitPartner = partner[i];
								
								if( type == 1 ) break;
							}
						}
						else if( atkMon != null )
						{
							if( !ptn.hideFlag )
							{
								// Assassins (unitType 7) kill any partner below id 33 outright and
								// stop.
								if( atkMon.unitType == 7 )
								{
									// 암살일 때는 상위 용사는 무시.
									if( ptn.id < 33 )
									{
										ret = true;
										ptn.initDie();
										break;
									}
								}
								else
								{
									// Invincible partners take a 0 hit so the hit reaction still
									// plays.
									if( ptn.invinFlag ) ptn.initHit(0, 2, atkMon, false );
									else
										ptn.initHit(dmg, 2, atkMon, false );
									
									if( atkMon.id == 88 )
									{
										int pct = MMain.getRandomInt(10);
										if( pct < 2 )
											ptn.setBlind(true, 60);
									}
									else if( atkMon.id == 102 || atkMon.id == 105 || atkMon.id == 108 )
									{
										if( MMain.getRandomInt(100) < atkMon.STRIKE + 5 )
										{
											ptn.setStern(true, 100);
										}
									}
									end = true;
									curHitPartner = partner[i];
									
									
									// Monster attacks stop at the first group 3 partner even in
									// type 3.
									if( type == 1 || ptn.unitGroup == 3 ) break;
								}								
							}							
						}
					}
				}
			}

			if( !end )
			{
				// Each building takes the quarter below on the attack's own damage.
				int atkDmg = dmg;
				// Player buildings: each starts from the attack's damage. Type 3 missiles deal a
				// quarter when they drop below the roof.
				for( int i = 0 ; i < totBuild ; i++ )
				{
					dmg = atkDmg;
					if( building[i].live )
					{
						if( building[i].own == 1 || building[i].own == 3 )
						{
							x1 = building[i].buildX;
							w1 = building[i].buildW;
							boolean hit = false;
							
							if( atkMon != null )
							{
								if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
								{
									hit = true;
								}
							}							
							if( msl != null  )
							{
								// Type 3 needs the overlap and the missile below the building top.
								if( msl.type == 3 )
								{
									if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
									{
										if( msl.getY() > CONST.TOWER_Y - building[i].buildH  )
										{
											hit = true;
											dmg /= 4;
										}
									}								
								}
								else
								{
									if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
									{
										hit = true;
									}
								}
							}
							
							if( hit )
							{
								building[i].initHit(dmg, 2);
								ret = true;
								if( type == 1 ) break;
							}
						}
					}
				}
			}		
		}
		else if( type == 6 )		// 1번 건물 영역 안인지 확인
		{
			// Returns true when the Ani stands within a live building of type 1.
			for( int i = 0 ; i < totBuild ; i++ )
			{
				if( building[i].type == 1 )
				{
					x1 = building[i].buildX;
					w1 = building[i].buildW;
					if( x2 >= x1 - w1/2 && (w1/2+x1) >= x2 )
						if( building[i].live ) return true;							
				}
			}			
		}
		else if( type == 7 )     		// 도벽공격
		{
			
			// The thief strike deals double. Every 20th attack stuns, and otherwise CRT percent
			// deals five times plus an MP drain.
			dmg = dmg * 2;
			for( int i = 0 ; i < totEnemy ; i++ )
			{
				if( enemy[i] != null )
				{
					if( !enemy[i].live || enemy[i].id == 50 || enemy[i].ani.unSeen ) continue;
					if( enemy[i].unitGroup == 11 ) continue;
					
					x1 = enemy[i].getX();
					y1 = enemy[i].getY();
					w1 = enemy[i].ani.rectW;
					
					if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
					{
						curHitEnemy = enemy[i];
						curBattleX = x1;
						ret = true;
						// atkCnt 1, 21, 41, ... stun for 100 instead of dealing damage.
						if( ((atkMon.atkCnt - 1) % 20) == 0 )
						{
							enemy[i].setStern(true, 100);
							if( MMain.LANGUAGE_KO ) enemy[i].setCurseString("기절");
							else
								enemy[i].setCurseString("Fainting");
							break;
						}
						else
						{
							// Crits drain CRT * 5 MP.
							if( atkMon.CRT > MMain.getRandomInt(100) )
							{
								if( MMain.LANGUAGE_KO )
									atkMon.setSkillString("급소가격");
								else
									atkMon.setSkillString("Wicked Strikes");
								enemy[i].initHit(dmg * 5, 2, atkMon, false);
								enemy[i].SET_MP = -atkMon.CRT * 5;
							}
							else if( atkMon.STEALITEM > MMain.getRandomInt(200) && totCrtItem < 10 )
							{
								if( MMain.LANGUAGE_KO )
									atkMon.setSkillString("도적본능");
								else
									atkMon.setSkillString("Thief's instinct");
								// STEALITEM chance out of 200 drops 1..3 gold while fewer than 10
								// items were made.
								createItem(8, enemy[i].getX(), MMain.getRandomInt(3) + 1);
								break;
							}
							else
							{
								// Bosses take half; others may be poisoned (20%).
								if( enemy[i].boss )
									enemy[i].initHit(dmg/2, 2, atkMon, false);
								else
								{
									enemy[i].initHit(dmg, 2, atkMon, false);
									if( atkMon.POISON > 0 )
									{
										if( MMain.getRandomInt(10) < 2 )
											enemy[i].setPoison(true, atkMon.POISON);
									}
								}
							}
							// Stops after the third hit.
							k++;
							if( k > 2 ) break;
						}
					}				
				}
			}
		
			// With no enemy hit, the first building overlapped takes a fifth.
			if( !ret )
			{
				for( int i = 0 ; i < totBuild ; i++ )
				{
					if( building[i].live )
					{
						if( building[i].own == 2 || building[i].own == 3 )
						{
							x1 = building[i].buildX;
							w1 = building[i].buildW;
							h1 = building[i].buildH;
							
							if( ((w2 / 2) + x2 + ADT(addW)) >= (x1 - w1 / 2) && (w1 / 2 + x1) >= (x2 - w2 / 2 - ADT(addW)) )
							{
								building[i].initHit(dmg/5, 2);
								ret = true;
								break;
							}
						}
					}
				}										
			}
		}
		else
		{
			// Type 8 heals partners within ADT(100) by a twentieth of THP.
			if( type == 8 )
			{
				for( int i = 0 ; i < totPartner ; i++ )
				{
					if( partner[i] == null ) continue;
					if( partner[i].live )
					{
						x1 = partner[i].getX();
						y1 = partner[i].getY();
						// Only x is checked; y is read but not compared.
						if( (x2 - ADT(100)) < x1 && x1 < (x2 + ADT(100)) )
						{
							partner[i].addHP(partner[i].THP/20);
						}
					}
				}	
			}
			else if( type == 9 || type == 10 )
			{
				// Types 9 and 10 freeze partners from ADT(1000) behind to ADT(100) ahead for 200,
				// skipping workers and stunned units. Type 9 stops at one and type 10 at four.
				int cnt = 0;
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						if( ptn.id == 0 ) continue;
						
						if( !ptn.sternFlag )
						{
							x1 = partner[i].getX();
							y1 = partner[i].getY();
							// The window runs far behind the attacker and only a little ahead.
							if( (x2 - ADT(1000)) < x1 && x1 < (x2 + ADT(100)) )
							{
								partner[i].setFreeze(true, (byte)0, 200);
								if( type == 9 ) break;
								else
								{
									cnt++;
									if( cnt > 3 ) break;
								}
							}
						}
					}
				}
			}
			else if( type == 11 || type == 12 )
			{
				int cnt = 0;
				int nx1, nx2;
				
				// Types 11 and 12 frighten partners in a band behind: 0..1000 for 11 (one target,
				// grade 1) and 1000..2000 for 12 (up to three, grade 4).
				if( type == 11 )
				{
					nx1 = 1000;
					nx2 = 0;
				}
				else
				{
					nx1 = 2000;
					nx2 = 1000;
				}
				
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						if( ptn.id == 0 ) continue;
						
						if( !ptn.fearFlag )
						{
							x1 = partner[i].getX();
							
							if( (x2 - nx1) < x1 && x1 < (x2 - nx2) )
							{
								if( partner[i].setFear(true, type == 11 ? (byte)1 : (byte)4) )
								{
									if( type == 11 ) break;
									else
									{
										cnt++;
										if( cnt > 2 ) break;
									}
								}
							}
						}
					}
				}
			}
			else if( type == 13 || type == 14 )
			{
				// Types 13 and 14 curse partners within ADT(1200) behind: 13 up to three at grade
				// 2, 14 up to six at grade 5.
				int cnt = 0;
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						if( ptn.id == 0 ) continue;
						
						if( !ptn.curseFlag )
						{
							x1 = partner[i].getX();
							y1 = partner[i].getY();

							if( (x2 - ADT(1200)) < x1 && x1 < x2 )
							{
								partner[i].setCurse(true, type == 13 ? (byte)2 : (byte)5);
								curHitPartner = partner[i];
								
									
								if( type == 13 )
								{
									cnt++;
									if( cnt > 2 ) break;
								}
								else
								{
									cnt++;
									if( cnt > 5 ) break;
								}
							}
						}
					}
				}
			}
			else if( type == 15 || type == 16 )
			{
				// Types 15 and 16 mutate partners in the same bands as fear: one at grade 3, or up
				// to three at grade 6. Id 33 is immune.
				int cnt = 0;
				int nx1, nx2;
				
				if( type == 15 )
				{
					nx1 = 1000;
					nx2 = 0;
				}
				else
				{
					nx1 = 2000;
					nx2 = 1000;
				}
				
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						if( ptn.id == 0 ) continue;
						if( ptn.id == 33 ) continue;
						
						x1 = ptn.getX();
						
						if( (x2 - nx1) < x1 && x1 < (x2 - nx2) )
						{
							partner[i].setMutant(type == 15 ? (byte)3 : (byte)6);
							
							if( type == 15 ) break;
							else
							{
								cnt++;
								if( cnt > 2 ) break;
							}
						}
					}
				}
			}
			else if( type == 17 )
			{
				// Type 17 purifies the first partner near the healer whose fear or curse grade is
				// within HEALFEAR.
				for( int i = 0 ; i < totPartner ; i++ )
				{
					Partner ptn = partner[i];
					if( ptn  != null && ptn.live )
					{
						x1 = ptn.getX();
						y1 = ptn.getY();
						
						if( (x2 - ADT(50)) < x1 && x1 < (x2 + ADT(800)) )
						{
							// Only partners from ADT(50) behind to ADT(150) ahead are cleansed.
							if( (x2 - ADT(50)) < x1 && x1 < (x2 + ADT(150)) )
							{
								if( ptn.fearFlag )
								{
									if( atkMon.HEALFEAR >= ptn.curseGrade )
									{
										ptn.setFear(false, (byte)1);
										ret = true;
									}
								}
								if( ptn.curseFlag )
								{
									if( atkMon.HEALFEAR >= ptn.curseGrade )
									{
										ptn.setCurse(false, (byte)2);
										ret = true;
									}
								}							
							}
							
							if( ret )
							{
								if( MMain.LANGUAGE_KO )
									ptn.setSkillString("정화");
								else
									ptn.setSkillString("Purify");
								break;
							}
						}
					}
				}				
			}
			else if( type == 18 || type == 19 )   // 적의 체력을 회복.
			{
				// Types 18 and 19 heal enemies from ADT(600) behind to ADT(100) ahead by a
				// fiftieth or a twentieth of THP.
				for( int i = 0 ; i < totEnemy ; i++ )
				{
					if( enemy[i] == null ) continue;
					if( enemy[i].live ) 
					{
						x1 = enemy[i].getX();
						y1 = enemy[i].getY();
						
						if( (x2 - ADT(600)) < x1 && x1 < (x2 + ADT(100)) )
						{
							if( type == 18 ) 
								enemy[i].addHP(enemy[i].THP/50);
							else
								enemy[i].addHP(enemy[i].THP/20);
						}
					}
				}
			}
			else if( type == 20 )
			{
				// Type 20 stuns partners within ADT(100) for 6.
				for( int i = 0 ; i < totPartner ; i++ )
				{
					if( partner[i] == null ) continue;
					if( partner[i].live )
					{
						x1 = partner[i].getX();
						y1 = partner[i].getY();
						
						if( (x2 - ADT(100)) < x1 && x1 < (x2 + ADT(100)) )
						{
							partner[i].setStern(true, 6);
						}
					}
				}					
			}
		}
		
		return ret;
	}


	/**
	 * Makes every live unit of one side visible: own 1 is the partners, anything else the enemies.
	 */
	public void setUnitSeen( byte own )
	{
		if( own == 1 )     // 아군
		{
			for( int i = 0 ; i < totPartner ; i++ )
			{
				if( partner[i] == null ) continue;
				if( partner[i].live  )
				{
					partner[i].ani.setUnseen(false);
				}
			}
		}
		else
		{
			for( int i = 0 ; i < totEnemy ; i++ )
			{
				if( enemy[i] == null ) continue;
				if( enemy[i].live  )
				{
					enemy[i].ani.setUnseen(false);
				}
			}			
		}
	}
	
	/**
	 * Heals partners strictly inside the band x ± w/2 by val percent of their HP.
	 */
	public void addAllPartnerHP(int x, int w, int val )
	{
		int x1;
		for( int i = 0 ; i < totPartner ; i++ )
		{
			if( partner[i] != null && partner[i].live )
			{
				x1 = partner[i].getX();
				if( (x - w/2) < x1 && x1 < (x + w/2) )
				{
					partner[i].addHP((partner[i].HP * val)/100);
				}
			}
		}
	}
	
	/**
	 * Counts a combo hit, starting a new combo if none runs.
	 */
	public void addCombo()
	{
		if( !comboStart )
		{
			comboStart = true;
			comboCnt = 0;
		}
		totCombo++;
	}

	/**
	 * Scales the touch to game coordinates and routes ACTION_DOWN to the layer on top: popups,
	 * shop popup, pause menu, skill menu, boss help, then the current state. ACTION_UP turns a
	 * horizontal swipe in battle into a pan. Every path returns true.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{ 
		// Touches are ignored until the first paint.
		if (!notPainted)
		{
			touchTurn = true;
			
			// -------------------------------------------------------------
			float x = event.getX() * MMain.scrW / MMain.scrW2;
			float y = event.getY() * MMain.scrH / MMain.scrH2;
			// -------------------------------------------------------------
			
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				dx = event.getX();
				
				// Popups 11 and 55 close on any touch; a touch on yes opens the shop page first.
				if (onPopup)
				{
					if (popupId == 11)
					{
						if (MMain.isTouch(RES.rRect[52], x, y))
							setShopPopup((byte)0);
						onPopup = false;
						return true;
					}
					else if (popupId == 55)
					{
						if (MMain.isTouch(RES.rRect[52], x, y))
							setShopPopup((byte)2);
						onPopup = false;
						return true;
					}
				}

				else if (onShopPopup)
				{
					// Shop popup: close, or one of three purchases. Shop type 0 uses items 0..2,
					// the others 9..11.
					if (MMain.isTouch(RES.rRect[4], x, y))
					{
						onShopPopup = false;
						return true;
					}
					
					for (int i = 0; i < 3; i++)
					{
						if (MMain.isTouch(RES.rRect[5+i], x, y))
						{
							// The purchase goes through the in-app flow; onPurchase marks it open.
							inappIdx = (shopPopType == 0) ? (byte)i : (byte)(i+9);
							MMain.inapp = new InApp((byte)inappIdx);

							onPurchase = true;
							ma.openCashAndroid();
		              	}
					}
					return true;
				}
				
				// Pause menu layer: popups first, then resume, help, items, leave, skills, retry
				// or give up, and the banner.
				if (MENU_ON)
				{
					if (onPopup)
					{
						// Popup 2: yes quits the app after releasing everything; no resumes and
						// restarts the clock.
						if (popupId == 2)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								sndPlayer.playSound(8, false);
								
								onPopup = false;
								destroy();
								ma.finish();
								return true;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
							{
								onPopup = false;
								return2game = true;
								MENU_ON = false;
								
								setTimer(3);
							}
							return true;
						}
						
						else if (popupId == 8)
						{
							// Popup 8: yes starts the fade back to the menu (setModeCnt).
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								MENU_ON = false;
								onPopup = false;
								return2game = true;
								setModeCnt = 1;
								
								MDraw.setBrightScreen(25, (byte)2);
								return true;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
							return true;
						}
						
						else if (popupId == 54)
						{
							// Popup 54: a retry costs 50 gold; without it the shop popup 11 opens.
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
							   	if (itemTot[8] >= 50)
								{
								   addItem((byte)8, -50);
								   
								   onPopup = false;
								   MENU_ON = false;
								   return2game = true;
								   initState((byte)7);
								}
							   	else
							   	{
							   		onPopup = false;
									setPopup(11, null);
							   	}
							   	return true;
							}
							onPopup = false;
							return true;
						}
						
						else if (popupId == 45)
						{
							// Popup 45 (dungeon give-up): yes moves to state 6.
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								onPopup = false;
								MENU_ON = false;
					
								return2game = true;
								initState((byte)6);
								return true;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
							return true;
						}
						onPopup = false;
						return true;
					}
					// Resume closes every overlay, restores the saved state and resumes the clock.
					if (MMain.isTouch(RES.rRect[37], x, y))
					{
						MENU_ON = false;
						HELP_ON = false;
						ITEM_ON = false;
						SKILL_ON = false;
						return2game = true;
						gameState = prvState;
						setTimer(3);
						
						sndPlayer.playSound(22, false);
						return true;
					}
					
					// Help page: close, open items, next page (stops at the last), or switch mode.
					if (HELP_ON)
					{
						if (MMain.isTouch(RES.rRect[78], x, y))
						{
							HELP_ON = false;
							charHelp = null;
							System.gc();
							return true;
						}
						if (MMain.isTouch(RES.rRect[72], x, y))
						{
							initMenuItem();
							return true;
						}
						if (MMain.isTouch(RES.rRect[164], x, y))
						{
							// The page index is raised before it is read.
							if (helpStep < totHelp-1)
								charHelp = strHelp[offHelp+ ++helpStep].toCharArray();
							return true;
						}
						for (int i = 0; i < 3; i++)
						{
							if (MMain.isTouch(RES.rRect[161+i], x, y))
								initMenuHelp((byte)i);
						}
						return true;
					}
					
					// Item page: close, or next item (cycles 0..2 and reloads its two lines).
					if (ITEM_ON)
					{
						if (MMain.isTouch(RES.rRect[72], x, y) || MMain.isTouch(RES.rRect[45], x, y))
						{
							ITEM_ON = false;
							charHelp = null;
							System.gc();
							return true;
						}
						if (MMain.isTouch(RES.rRect[164], x, y))
						{
							// Six lines per act and two per item.
							if (++helpStep > 2)
								helpStep = 0;
							strItemHelp[0] = strBossItemHelp[(6*(actNo-7))+2*helpStep];
							strItemHelp[1] = strBossItemHelp[(6*(actNo-7))+2*helpStep+1];
						}
						return true;
					}
					
					// A touch on the item button opens the item page.
					if (MMain.isTouch(RES.rRect[72], x, y))
					{
						initMenuItem();
						return true;
					}
					// Leaving asks first (popup 8).
					if (MMain.isTouch(RES.rRect[48], x, y))
					{
						setPopup(8, null);
						return true;
					}
					// Opens the skill menu at the unit choice.
					if (MMain.isTouch(RES.rRect[49], x, y))
					{
						MENU_ON = false;
						SKILL_ON = true;
						skillTreeState = 0;
						tempCnt = 0;
						
						sndPlayer.playSound(22, false);
						return true;
					}
					if (MMain.isTouch(RES.rRect[50], x, y))
					{
						initMenuHelp(HELP_PLAY);
						flag_touch[0] = 0;
						return true;
					}
					// Dungeon modes offer give-up (45); others offer a paid retry (54).
					if (MMain.isTouch(RES.rRect[51], x, y))
					{
						if (gameMode == 2 || gameMode == 3)
							setPopup(45, null);
						else
							setPopup(54, null);
						return true;
					}
					// Opens the store page of the banner's app.
					if (MMain.isTouch(RES.rRect[35], x, y))
					{
						if (imgFreeApp != null)
						{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+strActonAID[freeAppId]));
							((Activity)MMain.mContext).startActivity(intent);
						}
					}
					return true;
				}
				
				else if (SKILL_ON)
				{
					// Skill menu layer: state 0 picks a unit, state 1 edits the tree.
					if (skillTreeState == 0)
					{
						if (MMain.isTouch(RES.rRect[78], x, y))
						{
							SKILL_ON = false;
							setTimer(3);
						}
						else
						{
							// The first tap on a slot focuses it; the second opens its tree.
							for (int i = 0; i < 4; i++)
							{
								if (MMain.isTouch(RES.rRect[48+i], x, y))
								{
									if (partnerId[i+1] > 0 && partnerId[i+1] != rouletteId)
									{
										// Empty slots and the roulette unit are ignored.
										if (skill_flag[i])
										{
											curAddExpId = partnerId[i+1];
											getSkillPoint();
											
											for (int k = 0; k < 9; k++)
												skill_flag[k] = false;
											
											skillFocus = 0;
											
											sndPlayer.playSound(12, false);
										}
										else
										{
											// Only the first four flags are cleared here; the tree
											// opener clears all nine.
											for (int k = 0; k < 4; k++)
												skill_flag[k] = false;
											
											skill_flag[i] = true;
											skillFocus = (byte)i;
											
											sndPlayer.playSound(22, false);
										}
									}
								}
							}
						}
					}
					else if (skillTreeState == 1)
					{
						// Tree popups: 38 resets points for 100 gold, 51 buys +1 cap, 52 buys a
						// point for a gem.
						if (onPopup)
						{
							if (popupId == 38)
							{
								if (MMain.isTouch(RES.rRect[52], x, y))
								{
									// The reset sets every skill that is not -2 to -1, refunds all
									// spent points as unspent, and reloads the local copy.
									if (itemTot[8] >= 100)
									{
										for (int i = 0; i < 9; i++)
										{
											if (unitSkillPoint[i] != -2)
												MMain.SpointData[skillUpGroup*9+i] = -1;
										}
										// Unspent becomes unspent plus spent, and spent becomes 0.
										haveSkillPoint = MMain.SpointData[skillUpGroup+99] = (byte)(haveSkillPoint+totSkillPoint);
										MMain.SpointData[skillUpGroup+110] = 0;
										
										totSkillPoint = 0;
										
										System.arraycopy(MMain.SpointData, skillUpGroup*9, unitSkillPoint, 0, 9);
										
										addItem((byte)8, -100);
										saveUnitData(true);
										onPopup = false;
									}
									else
									{
										onPopup = false;
										setPopup(11, null);
									}
								}
								else if (MMain.isTouch(RES.rRect[53], x, y))
									onPopup = false;
							}
							else if (popupId == 51)
							{
								if (MMain.isTouch(RES.rRect[52], x, y))
								{
									// The cap costs 50 + 50 per cap already bought: with 2 bought,
									// 150 gold.
									if (itemTot[8] >= (50 + (MMain.SpointData[skillUpGroup+90]*50)))
									{
										addItem((byte)8, -(50 + (MMain.SpointData[skillUpGroup+90]*50)));
										MMain.SpointData[skillUpGroup+90]++;
										curMaxPoint++;
										
										saveUnitData(true);
										onPopup = false;
									}
									else
									{
										onPopup = false;
										setPopup(11, null);
									}
								}
								else if (MMain.isTouch(RES.rRect[53], x, y))
									onPopup = false;
							}
							else if (popupId == 52)
							{
								if (MMain.isTouch(RES.rRect[52], x, y))
								{
									// One gem buys one unspent point; without gems popup 59 opens.
									if (itemTot[9] > 0)
									{
										addItem((byte)9, -1);
										haveSkillPoint++;
										MMain.SpointData[skillUpGroup+99]++;
										
										saveUnitData(true);
										onPopup = false;
									}
									else
									{
										onPopup = false;
										setPopup(59, null);
									}
								}
								else if (MMain.isTouch(RES.rRect[53], x, y))
									onPopup = false;
							}
							else
								onPopup = false;
						}
						else
						{
							// Buttons for buying cap, buying a point, resetting, and closing.
							if (MMain.isTouch(RES.rRect[61], x, y))
							{
								setPopup(51, "("+Integer.toString((50 + (MMain.SpointData[skillUpGroup+90]*50)))+" Golds)");
								return true;
							}
							if (MMain.isTouch(RES.rRect[62], x, y))
							{
								setPopup(52, null);
								return true;
							}
							if (MMain.isTouch(RES.rRect[35], x, y))
							{
								setPopup(38, null);
								return true;
							}
							// Closing writes the local points and both totals back and saves, then
							// returns to selection or resumes battle.
							if (MMain.isTouch(RES.rRect[36], x, y))
							{
								for (int i = 0; i < unitSkillPoint.length; i++)
									MMain.SpointData[skillUpGroup*9+i] = unitSkillPoint[i];
								
								MMain.SpointData[skillUpGroup+99] = (byte)haveSkillPoint;
								MMain.SpointData[skillUpGroup+110] = (byte)totSkillPoint;
								saveUnitData(true);
								SKILL_ON = false;
								
								if (gameState == 1)
									selState = 0;
								else
								{
									setTimer(3);
									sndPlayer.stop();
								}
								
								return true;
							}
							
							// Skill cells: the first tap focuses a cell; a second tap on the
							// focused cell spends a point.
							for (int i = 0; i < 9; i++)
							{
								if (MMain.isTouch(RES.rRect[102+i], x, y))
								{
									if (unitSkillData[1+i][0] != -1)
									{
										// Tapping another cell moves the focus to it.
										if (!skill_flag[i])
										{
											for (int k = 0; k < 9; k++)
												skill_flag[k] = false;
											
											skill_flag[i] = true;
											skillFocus = (byte)i;
											
											sndPlayer.playSound(9, false);
										}
										else
										{
											// Spending needs a level below max, a unit id at least
											// the skill's minimum (else popup 39), the previous
											// skill's need (popup 26), an unspent point (52) and
											// room under the cap (50).
											int data = unitSkillPoint[skillFocus];
											
											if (data < unitSkillData[1+skillFocus][2])
											{
												// Column 5 is the lowest unit id that may learn the
												// skill.
												if (curAddExpId < unitSkillData[1+skillFocus][5])
												{
													setPopup(39, null);
													return true;
												}
												boolean FLAG = true;
												// For a skill that is not first in its row, the
												// previous skill's points must reach the need in its
												// row's column 3.
												if (i % 3 != 0 && skillFocus > 0)
												{
													if (unitSkillPoint[skillFocus-1] < unitSkillData[skillFocus][3])
													{
														setPopup(26, null);
														return true;
													}
												}
												if (FLAG)
												{
													// No unspent points opens the purchase popup
													// instead.
													if (haveSkillPoint <= 0)
													{
														setPopup(52, null);
														return true;
													}
													// Spent points may not go past the cap.
													if(totSkillPoint >= curMaxPoint)
													{
														setPopup(50, null);
														return true;
													}
													haveSkillPoint--;
													// SpointData gets the count before the increment.
													// Closing the tree then writes the current
													// totSkillPoint back.
													MMain.SpointData[skillUpGroup+110] = (byte)totSkillPoint++;
													if (data == -1)
														unitSkillPoint[skillFocus] = 1;
													else
														unitSkillPoint[skillFocus]++;
													
													sndPlayer.playSound(12, false);
													tempCnt = 1;
													
													// Reaching the need unlocks the next skill in the
													// row (from -1 to 0).
													if (skillFocus % 3 != 2 && unitSkillPoint[skillFocus] >= unitSkillData[1+skillFocus][3] && unitSkillPoint[skillFocus+1] == -1)
													{
														unitSkillPoint[skillFocus+1] = 0;
														sndPlayer.playSound(22, false);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				else if (BOSS_HELP)
				{
					// Boss help closes on the third touch in battle.
					bossHelpCnt++;
					if (gameState == 2 && bossHelpCnt > 2)
					{
						BOSS_HELP = false;
						return2game = true;
						setTimer(3);
					}
				}
				
				// Give-up panel: the sale popup takes touches first; after clearCnt 55 war modes
				// offer retry (52) or menu (53).
				if (gameState == 6)
				{
					if (onSalePopup)
					{
						if (popupCnt > 10)
						{
							if (MMain.isTouch(RES.rRect[33], x, y))
							{
								onSalePopup = false;
								return true;
							}
							if (MMain.isTouch(RES.rRect[34], x, y))
							{
								onSalePopup = false;
								if (!onPurchase)
								{
						            onPurchase = true;
						            MMain.inapp = new InApp((byte)inappIdx);
		    						ma.openCashAndroid();
								}
								return true;
							}
						}
						return true;
					}
					// Dungeon modes leave on their own at frame 50, so only modes 0 and 1 reach
					// these buttons.
					if ((gameMode == 0 || gameMode == 1) && clearCnt >= 55)
					{
						if (MMain.isTouch(RES.rRect[52], x, y))
							initState((byte)7);
						else if (MMain.isTouch(RES.rRect[53], x, y))
						{
							sndPlayer.playSound(8, false);
							MMain.setMode(ma.menuCanvas, -1);
						}
					}
				}
				else if (gameState == 3)
				{
					if (onPopup)
						onPopup = false;
				}
				else if (gameState == 4)
				{
					// Result touches count after frame 20.
					if (resultCnt > 20)
					{
						// The award closes after its animation: 60 rotate frames for items and 80
						// for units.
						if (resultState == 1)
						{
							if (gameMode == 2 || gameMode == 3)
							{
								if (MDraw.rotateCnt > 60)
								{
									resultState = 0;
									resultCnt = 1;
									boundY = 0;
								}
							}
							else
							{
								if (MDraw.rotateCnt > 80)
								{
									resultState = 0;
									resultCnt = 1;
									boundY = 0;
								}
							}
						}
						else if (resultState == 0)
						{
							if (resultTimeState == 0)
							{	// popup
								// Any touch closes a popup; popup 23's yes starts the sign-in.
								if (onPopup)
								{
									onPopup = false;
									if (popupId == 23)
									{
										if (MMain.isTouch(RES.rRect[52], x, y))
											ma.googleSignIn();
									}
								}
								
								else if (onReviewPopup)
								{
									// The review popup's yes records the time and opens the store
									// page; no closes it.
									if (MMain.isTouch(RES.rRect[52], x, y))
									{
										activityStartTime = (int)(System.currentTimeMillis()/1000);
				    					Intent intent = new Intent(Intent.ACTION_VIEW); 
				    					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.melnetix.nakedking2orcGoogle"));
				    					((Activity)MMain.mContext).startActivity(intent);
									}
									else if (MMain.isTouch(RES.rRect[53], x, y))
										onReviewPopup = false;
								}
								
								else if (MMain.isTouch(RES.rRect[57], x, y))
									initState((byte)7);
								else if (MMain.isTouch(RES.rRect[58], x, y))
									initState((byte)5);
								else if (MMain.isTouch(RES.rRect[60], x, y))
								{
									// The leaderboard button needs a boss map outside acts 6, 9
									// and 11, and sign-in. Acts map to boards as in initState(3),
									// plus 3.
									if (!bossMap)
									{
										setPopup(14, null);
										return true;
									}
									else
									{
										if (actNo == 6 || actNo == 9 || actNo == 11)
										{
											setPopup(15, null);
											return true;
										}
										
										// Without sign-in, popup 23 offers it.
										if (!MMain.SIGN_IN)
										{
											setPopup(23, null);
											return true;
										}
										
										byte idx;
										
										if (actNo == 7)
											idx = 6;
										else if (actNo == 8)
											idx = 7;
										else if (actNo == 10)
											idx = 8;
										else
											idx = actNo;
										
										ma.setLeaderboard((byte)(idx+3));
									}
								}
							}
						}
					}
				}
				
				else if (gameState == 0)
				{
					// At the camera stop a touch ends the entry dialogue early.
					if (camX >= curObserbX)
					{
						if (MMain.isTouch(RES.rRect[35], x, y))
						{
							if (!dlgEnd)
								dlgEnd = true;
						}
					}
				}
				else if (gameState == 1)
				{
					// Touches wait while a progress bar runs, and the first touch closes the
					// mission panel.
					if (onProgress)
						return true;
						
					// Closing the mission panel uses up that touch.
					if (showMission)
					{
						showMission = false;
						return true;
					}
					
					// Tutorial touches: after 20 counts they close it. Step 5 selects box 11 to
					// show the evolution line.
					if (flag_tutorial && MMain.isTouch(RES.rRect[77], x, y))
					{
						if (tutorialCnt > 20)
							setTutorial(false);
						// Step 5 needs tutorialCnt 0, so its box change runs once.
						if (tutorialStep == 5 && tutorialCnt == 0)
						{
							tutorialCnt = 1;
							for (int i = 0; i < bUnit.length; i++)
								bUnit[i] = false;
							bUnit[11] = true;
							curBoxIdx = 11;
							sndPlayer.playSound(9, false);
							
							lookUnit();
							return true;
						}
						return true;
					}
					else if (onPopup)
					{
						// Selection popups: 6 evolves for a gem, 13 leaves, 47 opens menu 13, 58
						// spins the roulette for a gem.
						if (popupId == 6)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								// Evolution starts progress type 5 with the preview image.
								if (itemTot[9] > 0)
								{
									addItem((byte)9, -1);
									setProgress((byte)5, 0, lookAni.spr[0].img);
									onPopup = false;
								}
								else
								{
									onPopup = false;
									setPopup(59, null);
								}
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
						}
						else if (popupId == 13)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								MMain.setMode(ma.menuCanvas, 2);
								onPopup = false;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
						}
						else if (popupId == 47)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								MMain.setMode(ma.menuCanvas, 13);
								onPopup = false;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
						}
						else if (popupId == 58)
						{
							// The roulette costs one gem; without gems popup 59 opens.
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								if (itemTot[9] > 0)
								{
									addItem((byte)9, -1);
									setRoulette();
									onPopup = false;
								}
								else
								{
									onPopup = false;
									setPopup(59, null);
								}
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
						}
						
						// Any other popup closes on touch.
						onPopup = false;
						return true;
					}
					else
					{
						if (selState == 0)
						{
							// Start needs a unit besides the worker. It slides the panel out and
							// lowers the battle level by one when above zero.
							if (MMain.isTouch(RES.rRect[35], x, y))
							{
								for (int i = 0; i < bUnit.length; i++)
									bUnit[i] = false;
								if (selBufCnt > 1)
								{
									sndPlayer.playSound(22, false);
									
									pscrYdir = 2;
									battleStart = true;
									
				     				onHelp = false;
				     				onHelpCnt = 0;
									// Each start lowers BATTLE_LV; winning raises it again in
									// initState(3).
									if (MMain.BATTLE_LV > 0)
										MMain.BATTLE_LV--;
									
				     				saveLeaderboardData(true);
								}
							}
							else if (MMain.isTouch(RES.rRect[71], x, y))
							{
								// The shop button slides the panel out toward shop mode 15.
								goShop = true;
								sndPlayer.playSound(22, false);
								
								pscrYdir = 2;
								battleStart = false;
							}
							else if (MMain.isTouch(RES.rRect[37], x, y))
							{
								sndPlayer.playSound(22, false);
								// Toggles the button set and pops all three buttons.
								engineState = (engineState == 0) ? (byte)1 : 0;
								
								for (int i = 3; i < 6; i++)
									flag_touch[i] = 1;
							}
							else if (MMain.isTouch(RES.rRect[74], x, y))
							{
								// Engine 0: the upgrade page for owned units 0..29 that are not
								// the roulette unit. Engine 1: menu mode 10.
								if (engineState == 0)
								{
									if (realUnitId >= 0 && realUnitId <= 29 && realUnitId != rouletteId)
										getUnitStat();
								}
								else
									MyGame.setMode(ma.menuCanvas, 10);
								
								sndPlayer.playSound(38, false);
							}
							else if (MMain.isTouch(RES.rRect[75], x, y))
							{
								if (engineState == 0)
								{
									curAddExpId = (byte)realUnitId;
									if (curAddExpId >= 0 && curAddExpId <= 29)
										getSkillPoint();
								}
								else
									MyGame.setMode(ma.menuCanvas, 11);
								
								sndPlayer.playSound(38, false);
							}
							else if (MMain.isTouch(RES.rRect[76], x, y))
							{
								// Evolve button: popup 6 on the evolvable box, 47 on a unit with
								// an evolution not yet ready, 31 for units with none in boxes
								// 0..8.
								if (engineState == 0)
								{
									if (upgradeId != -1)
									{
										if (CAN_EVOLVE && curBoxIdx == evolveBox)
											setPopup(6, null);
										else
											setPopup(47, null);
									}
									else
									{
										// Units with no evolution in the first nine boxes get
										// popup 31.
										if (getUnitData[curBoxIdx] != -1 && curBoxIdx < 9)
											setPopup(31, null);
									}
								}
								else
									MyGame.setMode(ma.menuCanvas, 12);
								
								sndPlayer.playSound(38, false);
							}
							else if (MMain.isTouch(RES.rRect[78], x, y))
								setPopup(13, null);
								
							
							else if (MMain.isTouch(RES.rRect[46], x, y))
							{
								// Info tab resets the typing counter; the evolution tab shows the
								// faces.
								INFO_EVOLVE = false;
								dlgCnt = 0;
							}
							else if (MMain.isTouch(RES.rRect[47], x, y))
								INFO_EVOLVE = true;
							
							else if (MMain.isTouch(RES.rRect[18], x, y))
								mKeyPressed(9);
							else if (MMain.isTouch(RES.rRect[19], x, y))
								mKeyPressed(10);
							else if (MMain.isTouch(RES.rRect[20], x, y))
								mKeyPressed(11);
							else if (MMain.isTouch(RES.rRect[21], x, y))
								mKeyPressed(12);
							else if (MMain.isTouch(RES.rRect[22], x, y))
								mKeyPressed(13);

							else
							{
								// The roulette spin starts on a tap in state 0.
								if (rouletteState != -1 && MMain.isTouch(RES.rRect[45], x, y) && rouletteState == 0)
								{
									rouletteState = 1;
									return true;
								}
								
								// Boxes 0..11 use rectangles 129..140. Box 10 with no roulette
								// unit asks to spin (58) or to buy gems (59).
								for (int i = 0; i < 12; i++)
								{
									if (MMain.isTouch(RES.rRect[129+i], x, y) && !onProgress && !flag_tutorial)
									{
										// The roulette box with no prize opens the spin offer
										// instead of selecting.
										if (i == 10 && rouletteId == 0)
										{
											if (GAME_GEM > 0)
												setPopup(58, null);
											else
												setPopup(59, null);
												
											break;
										}
										
										// The first tap selects a box; tapping the same box again
										// does the same as the menu key.
										if (!bUnit[i])
										{
											for (int j = 0; j < bUnit.length; j++)
												bUnit[j] = false;
											bUnit[i] = true;
											rectX = i % 4;
											rectY = i / 4;
											curBoxIdx = rectY*4+rectX;
											sndPlayer.playSound(9, false);
											lookUnit();
										}
										else
										{
											sndPlayer.playSound(22, false);
											mKeyPressed(KeyEvent.KEYCODE_MENU);
										}
									}
								}
							}
						}
						else if (selState == 2)
						{
							// Upgrade needs gold and a level below 29 and below the unit's cap.
							// Otherwise popup 11, 35 or 49 opens.
							if (MMain.isTouch(RES.rRect[101], x, y))
							{
								if (itemTot[8] >= curUpPrice)
								{
									// Level 29 is the top; popup 35 says so.
									if (curEquipLv < 29)
									{
										if (curEquipLv < maxUpLv)
											setProgress((byte)0, curUpPrice, null);
										else
											setPopup(49, null);
									}
									else
									{
										setPopup(35, null);
									}
								}
								else
									setPopup(11, null);
							}
							else if (MMain.isTouch(RES.rRect[36], x, y))
								selState = 0;
								
							// Stat tabs reload the page for the chosen stat.
							for (int i = 0; i < 3; i++)
							{
								if (MMain.isTouch(RES.rRect[54+i], x, y))
								{
									curSelStat = i;
									flag_touch[i] = 1;
									getUnitStat();
								}
							}
						}
					}
				}
				else
				{
					// Battle popups: yes on 4 or 7 turns on the automatic robot or item purchases.
					if (onPopup)
					{
						if (popupId == 4)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
								INFINITE_ROBOT = true;
							onPopup = false;
						}
						else if (popupId == 7)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
								INFINITE_ITEM = true;
							onPopup = false;
						}
					}
					// Any battle touch closes the tutorial. Step 9 restarts its counter, and step
					// 11 gives 200 gold and sends mode 0 to a retry.
					if (flag_tutorial)
					{
						setTutorial(false);
						// Step 9 keeps the tutorial going with a fresh counter.
						if (tutorialStep == 9 && tutorialCnt == 0)
						{
							tutorialCnt = 1;
							return true;
						}
						else if (tutorialStep == 11 && tutorialCnt == 0)
						{
							// The gold goes into itemTot, MMain.itemData and GAME_MONEY at once.
							GAME_MONEY = MMain.itemData[8] = (itemTot[8] += 200);
							saveItemData(true);
							gameMode = 0;
							initState((byte)7);
						}
						return true;
					}
					
					// Menu and item buttons open only when no overlay is up.
					if (MMain.isTouch(RES.rRect[37], x, y))
					{
						if (!MENU_ON && !SKILL_ON && !BOSS_HELP)
							initMenuMain();
					}
					else if (MMain.isTouch(RES.rRect[38], x, y))
					{
						if (!MENU_ON && !SKILL_ON && !BOSS_HELP)
						{
							prvState = gameState;
							initMenuItem();
						}
					}
					
					// Slots take touches unless the skill tree or a level-up is up. A touch
					// elsewhere stops a pan and disarms the item.
					if (!SKILL_ON && lvUpType == -1)
					{
						if (MMain.isTouch(RES.rRect[23], x, y))
							mKeyPressed(8);
						else if (MMain.isTouch(RES.rRect[24], x, y))
							mKeyPressed(9);
						else if (MMain.isTouch(RES.rRect[25], x, y))
							mKeyPressed(10);
						else if (MMain.isTouch(RES.rRect[26], x, y))
							mKeyPressed(11);
						else if (MMain.isTouch(RES.rRect[27], x, y))
							mKeyPressed(12);
						else if (MMain.isTouch(RES.rRect[28], x, y))
							mKeyPressed(13);
						else
						{
							// Touching the field stops a glide.
							if (scrDir != -1)
								scrDir = -1;
								
							readyItemSet = false;
						}
						
						// Item buttons arm an owned item, buy five under INFINITE_ITEM, or offer
						// it (popup 7). With a controlled unit they place totems at its x.
						for (int i = 0; i < 4; i++)
						{
							if (MMain.isTouch(RES.rRect[29+i], x, y))
							{
								// Without a controlled unit these are the item buttons.
								if (controlUnitId == -1)
								{
									readyItemSet = false;
									curItemIdx = MMain.installData[i];
									if (curItemIdx >= 0)
									{
										if (itemTot[curItemIdx] > 0)
										{
											readyItemSet = true;
											setItemCnt = 1;
										}
										else
										{
											if (INFINITE_ITEM)
											{
												// Five of the item cost five times its price in
												// ar_skillItemData[1].
												int price = ar_skillItemData[1][curItemIdx]*5;
												if (itemTot[8] >= price)
												{
													GAME_MONEY = MMain.itemData[8] = (itemTot[8] -= price);
													itemTot[curItemIdx] += 5;
													
													saveItemData(true);
												}
											}
											else
												setPopup(7, null);
										}
									}
								}
								else
								{
									// Totems need their cooldown at 0 and a totem left. Buttons 2
									// and 3 also need shaman 17 or 18, and 18.
									if (i < 2)
									{
										if (coolCnt[i+58] == 0 && totTotem > 0)
										{
											createPartner((byte)(38+i), (byte)-1, partner[controlUnitId].getX());
											coolCnt[i+58] = 1;
											totTotem--;
										}
									}
									else if (i == 2)
									{
										if (shamanId == 17 || shamanId == 18)
										{
											if (coolCnt[i+58] == 0 && totTotem > 0)
											{
												createPartner((byte)(38+i), (byte)-1, partner[controlUnitId].getX());
												coolCnt[i+58] = 1;
												totTotem--;
											}
										}
									}
									else if (i == 3)
									{	if (shamanId == 18)
										{
											if (coolCnt[i+58] == 0 && totTotem > 0)
											{
												createPartner((byte)(38+i), (byte)-1, partner[controlUnitId].getX());
												coolCnt[i+58] = 1;
												totTotem--;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// A release in battle longer than 50 pixels inside the field pans against the
				// swipe.
				ux = event.getX();
				if (gameState == 2 && lvUpType == -1)
				{
					// Swipes under 50 pixels do not pan.
					if (Math.abs(dx-ux) > 50)
					{
						if (MMain.isTouch(RES.rRect[73], x, y))
						{
							// A 200 pixel swipe gives scrRange 30; 300 or more gives 20, the
							// fastest.
							scrRange = ((int)(50-Math.abs(dx-ux)/10) < 20) ? 20 : (int)(50-Math.abs(dx-ux)/10);
							if (dx < ux)
								mKeyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
							else if (dx > ux)
								mKeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
						}
					}
				}
			}
			
			// touchTurn is cleared only when the handler reaches its end; early returns leave it
			// true.
			touchTurn = false;
		}
		return true;
	}

	/**
	 * Releases everything: destroy2, then recycles the shared images and drops the snow and bars.
	 * The finally block runs destroy2 again, so after this call the canvas needs init before it is
	 * used.
	 */
	public void destroy() {
		try {
			destroy2();
			// Recycled bitmaps cannot be drawn again, so the fields are nulled.
			if (resultImg != null) {
				for (int i = 0; i < resultImg.length; i++) {
					if (resultImg[i] != null) {
						resultImg[i].recycle();
					}
				}
				resultImg = null;
			}

			if (chipImg != null) {
				for (int i = 0; i < chipImg.length; i++) {
					if (chipImg[i] != null) {
						chipImg[i].recycle();
					}
				}
				chipImg = null;
			}

			if (bloodImg != null) {
				for (int i = 0; i < bloodImg.length; i++) {
					if (bloodImg[i] != null) {
						bloodImg[i].recycle();
					}

				}
				bloodImg = null;
			}

			if (blood2Img != null) {
				for (int i = 0; i < blood2Img.length; i++) {
					if (blood2Img[i] != null) {
						blood2Img[i].recycle();
					}
				}
				blood2Img = null;
			}

			if (bombChipImg != null) {
				for (int i = 0; i < bombChipImg.length; i++) {
					if (bombChipImg[i] != null) {
						bombChipImg[i].recycle();
					}
				}
				bombChipImg = null;

			}

			if (iceChipImg != null) {
				for (int i = 0; i < iceChipImg.length; i++) {
					if (iceChipImg[i] != null) {
						iceChipImg[i].recycle();
					}
				}
				iceChipImg = null;
			}

			if (meteorChipImg != null) {
				for (int i = 0; i < meteorChipImg.length; i++) {
					if (meteorChipImg[i] != null) {
						meteorChipImg[i].recycle();
					}
				}
				meteorChipImg = null;
			}

			if (mineChipImg != null) {
				for (int i = 0; i < mineChipImg.length; i++) {
					if (mineChipImg[i] != null) {
						mineChipImg[i].recycle();
					}
				}
				mineChipImg = null;
			}

			if (bufImg != null) {
				for (int i = 0; i < bufImg.length; i++) {
					if (bufImg[i] != null) {
						bufImg[i].recycle();
					}
				}
				bufImg = null;
			}


			if (selUiImg != null) {
				for (int i = 0; i < selUiImg.length; i++) {
					if (selUiImg[i] != null) {
						selUiImg[i].recycle();
						selUiImg[i] = null;
					}
				}
			}


			if (uiImg != null) {
				for (int i = 0; i < uiImg.length; i++) {
					if (uiImg[i] != null) {
						uiImg[i].recycle();
					}
				}
				uiImg = null;
			}

			if (siconImg != null) {
				for (int i = 0; i < siconImg.length; i++) {
					if (siconImg[i] != null) {
						siconImg[i].recycle();
					}
				}
				siconImg = null;
			}

			if (effSnow != null) {
				for (int i = 0; i < effSnow.length; i++) {
					if (effSnow[i] != null) {
						effSnow[i] = null;
					}
				}
				effSnow = null;
			}

			// imgLite is recycled but the field is kept.
			if (imgLite != null)
				imgLite.recycle();

			if (barImg != null) {
				for (int i = 0; i < barImg.length; i++) {
					if (barImg[i] != null)
						barImg[i].recycle();
				}
				barImg = null;
			}

			if (potionNameImg != null) {
				for (int i = 0; i < potionNameImg.length; i++) {
					if (potionNameImg[i] != null)
						potionNameImg[i].recycle();
				}
				potionNameImg = null;
			}

			// The finally block also logs the exception label on every call.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.gc();
			MMain.LOG("DESTROY EXCEPTION=====================================================");
			destroy2();
		}
	}

	/**
	 * Releases the stage's objects: dialogue, chips, award and background images, animations,
	 * units and buildings, and the sprite caches. Shared images stay for the next stage. The
	 * caches are nulled, so setSprBuf must run before any sprite is fetched again.
	 */
	public void destroy2() {
		curDlg = null;

		chip = null;
		try {

			// Recycled award and background images are set to null so LoadBg and initStage load
			// new ones.
			if (takeImg != null) {
				for (int i = 0; i < takeImg.length; i++) {
					if (takeImg[i] != null) {
						takeImg[i].recycle();
						takeImg[i] = null;
					}
				}
			}

			if (bgImg != null) {
				for (int i = 0; i < bgImg.length; i++) {
					if (bgImg[i] != null) {
						bgImg[i].recycle();
						bgImg[i] = null;
					}
				}
			}

			if (spcMsl != null) {
				for (int i = 0; i < 3; i++) {
					spcMsl[i] = null;
				}
				spcMsl = null;
			}

			if (ani != null) {
				for (int i = 0; i < aniCnt; i++) {
					if (ani[i] != null) {
						ani[i] = null;
					}
				}
				ani = null;
			}

			if (aniEff != null) {
				for (int i = 0; i < aniEffCnt; i++) {
					if (aniEff[i] != null) {
						aniEff[i] = null;
					}
				}
				aniEff = null;

			}

			// Units and buildings get their own destroy before being dropped.
			for (int i = 0; i < totPartner; i++) {
				if (partner[i] != null) {
					partner[i].destroy();
					partner[i] = null;
				}
			}

			for (int i = 0; i < totEnemy; i++) {
				if (enemy[i] != null) {
					enemy[i].destroy();
					enemy[i] = null;
				}
			}

			for (int i = 0; i < totBuild; i++) {
				if (building[i] != null) {
					building[i].destroy();
					building[i] = null;
				}
			}


			// The cache arrays are nulled here and rebuilt by setSprBuf.
			sprMslBuf = null;
			arMslBuf = null;
			sprPBuf = null;
			arPBuf = null;
			sprEBuf = null;
			arEBuf = null;

			System.gc();
			MMain.printMemory();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}
	}


	/**
	 * Stores the main object; no shown code in this file reads it.
	 */
	public void setMain(MMain main) {
		this.main = main;
	}
}
