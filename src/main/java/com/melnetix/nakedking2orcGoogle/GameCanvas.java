package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Holds the game screen's state as plain fields. The static final tables declared here without a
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
	 * Every constant group below counts from 0, so values repeat across groups (BSTATE_SHOW,
	 * ITEMSTATE_SEL and SKILLTREE_SEL are all 0). Compare a state byte only with constants from
	 * its own group.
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
	 * Page counts for the HELP_PLAY, HELP_SKILL and HELP_UNIT kinds. Changing one changes how many
	 * pages that kind holds.
	 */
	static final int TOT_HELP_PLAY = 10;
	static final int TOT_HELP_SKILL = 28;
	static final int TOT_HELP_UNIT = 10;
	
	/**
	 * These are public so code outside this class can set them directly.
	 */
	public boolean INFINITE_ROBOT;
	public boolean INFINITE_ITEM;
	
	MMain main;
	Paint p = new Paint();
	Matrix matrix = new Matrix();

	byte coinHelpIdx;
	byte strInfoId;
	
	int towerGap;
	
	
	/**
	 * Static, so every instance shares one copy of each text table. They are null until something
	 * assigns them.
	 */
	public static String[] str_bossItem;
	public static String[] str_unitDlg;
	public static String[] strBossDlg;
	public static String[] strBossHelp;
	public static String[] str_robotHelp;
	public static String[] strStageName;
	public static String[] str_tutorial;
	public static String[] str_UnitTip;
	
	public static String[] str_unitName;
	public static String[] str_unitKind;
	public static String[] str_GameTip;
	public static String[] str_skillName;
	public static String[] strItemName;
	public static String[] str_skillHelp;

	
	/**
	 * Assigned once in a static initializer and fixed after that.
	 */
	static final String[] str_equipHelp;
	
	static final int[] itemGetPer;
	static final byte[][] itemImgIdx;
	static final byte[][] ar_stageMon;
	static final boolean[] skill_flag;
	static final int[] ar_shadowId;

	Sprite[][] sprMslBuf;
	Sprite[][] sprEBuf;
	Sprite[][] sprPBuf;
	byte[] arMslBuf;
	byte[] arEBuf;
	byte[] arPBuf;
	int[] ar_ref;
	int mslBufCnt;
	int eBufCnt;
	int selBufCnt;
	
	static final byte[] ar_refXY2;
	
	static final int[][] ar_refAEf;

	String[] strItemHelp;
	
	String[] strItemGetUnit;
	
	String[] strBossItemHelp;
	
	static final byte[] ar_rouletteUnit;
	
	int rouletteCnt;
	byte rouletteId;
	byte rouletteState;
	/**
	 * Three rows of five bytes each, allocated when the object is created rather than later like
	 * most arrays here.
	 */
	byte[][] ar_rouletteSlot = new byte[][] {new byte[5],new byte[5],new byte[5]};
	boolean rouletteFail;
	boolean bossDelay;
	
	int MISSION_REWARD;

	Ani lookAni;
	int lookAniCnt;
	int lookBoxH;
	int lookBoxW;
	byte lookUnitFrm[];
	int lookUnitX;
	int lookUnitY;
	
	//Gacha
	byte selUnitGrade;
	int selUnitMoney;
	Bitmap upgradeUnitImg;
	boolean goShop;
	
	//tutorial
	int tutorialStep;
	int tutorialCnt;
	char charTutorial[];
	char charHelp[],charSelHelp[],charUnitTip[],charItemTip[],charGetUnitTip[];
	char[] charDlg;

	byte curAddExpId;
	int nextUpVal;
	int curUpVal;
	boolean robotIn;
	
	boolean CAN_EVOLVE;
	boolean CAN_UPGRADE;

	boolean onRotate;
	
	boolean BOSS_HELP;
	boolean INFO_EVOLVE;
	
	boolean onPurchase;
	boolean popPurchase;

	boolean hunterSkyAtk; 
	
	
	int startCnt;
	
	Bitmap imgDItem[];
	
	Bitmap imgShadow[];
	Bitmap imgMonFace[];
	
	Bitmap imgMap[];
	Bitmap imgLite;
	Bitmap imgBossName;
	Bitmap imgUnitName;
	Bitmap imgBossStr[];
	Bitmap barImg[];
	/**
	 * Explicitly null until the backgrounds are loaded. Code reading it before then must handle
	 * null.
	 */
	Bitmap[] bgImg = null;
	Bitmap[] bitStat;
	Bitmap[] blood2Img;
	Bitmap[] bloodImg;
	Bitmap[] bombChipImg;
	Bitmap[] bufImg;
	Bitmap[] chipImg;
	Bitmap[] faceImg;
	Bitmap[] iceChipImg;
	Bitmap[] imgFreeApp;
	Bitmap[] lvUpImg;
	Bitmap[] meteorChipImg;
	Bitmap[] mineChipImg;
	Bitmap[] missionImg;
	Bitmap mslImg;
	Bitmap[] potionNameImg;
	Bitmap[] selUiImg;
	Bitmap[] siconImg;
	Bitmap slotImg;
	Bitmap[] takeImg;
	Bitmap towerImg;
	Bitmap[] uiImg;
	
	Bitmap imgScrShot;
	int rectX, rectY;
	int rectPX;
	int rectPY;
	
	static final byte[][] ar_buildData;
	static final byte[][] ar_buildIdx;
	
	boolean ITEM_ON;
	
	Ani ani[];
	Missile spcMsl[];
	int aniCnt;
	int totAni;
	int aniEffCnt;
	int totEffAni;
	Enemy curHitEnemy;
	Partner curHitPartner;
	Ani aniEff[];
	int curObserbX;
	int curSel;
	int curBufIdx;
	byte selMon;
	byte warStage;
	byte selVal;
	byte gameMode;
	byte itemState;
	byte selState;
	byte menuState, skillTreeState, openState;
	int strX1,strY1,boundY;
	
	
	int angryCnt, OFF_ANGRY;
	int angryGage;
	int maxObserbX;
	int clearCnt;
	int highScore;
	int pdorY;
	int pBufCnt;
	boolean HELP_ON;
	boolean SKILL_ON, MENU_ON;
	byte bgNo;
	byte stageNo;
	int enemyTowerX, enemyTowerId;
	int myTowerX, myTowerId;
	byte dungeonStage;
	int dungeonItemIdx;
	int bestKill;
	
	byte gameState;
	byte actNo;
	
	static final byte[][] ar_bossMap;
	
	
	int shamanId;
	
	static final byte[][] ar_chipData;
	
	
	byte vibType;

	static final byte[] sndBoss;

	byte[] stageData;
	
		
	static final byte ar_mslData[][];
	
	static final int[][] ar_mslMvY;
	
	Bitmap[] resultImg;
	int resultCnt;
	byte resultState;
	int runCnt;
	int randomCnt;

	static final byte ar_monFrm[][][];
	
	static final byte[][] ar_vib;
	static final int[] ar_unitLoc;
	
	static final int ar_boundY[][];
	
	Sprite[] sprite;
	
	int dlgFrmCnt;
	
	int curUnitGroup;
	int curGrade;
	int proCnt;
	int strCnt;
	int needPoint,haveSkillPoint;
	int needSkill;
	int maxSkillPoint;
	int totSkillPoint;
	int curMaxPoint;
	
	byte skillUpGroup;
	byte skillFocus;

	boolean battleStart, battleComplete;
	int setItemCnt, setModeCnt,coinFrm, coinNum;
	int setItemSlot;
	int bossHelpCnt,dlgCnt,liteStep, pauseTime, pscrX, resultScrY;
	int bloodCnt;
	byte pscrYdir;
	int vibCnt, objRefX;
	
	/**
	 * Both offsets start at zero, so nothing is shifted until a vibration sets them.
	 */
	int vibX = 0, vibY = 0;
	boolean logPaint = false, logRun = false;
	
	Sprite[] sprPartner;
	Partner[] partner;
	/**
	 * partnerId, livePartner, crtDesTime and setItemIdx all have six entries. A loop over one of
	 * them with another's index relies on that shared length of six.
	 */
	final byte partnerId[] = new byte[6];
	/**
	 * Every entry starts at -1 rather than 0, so 0 stays a real index distinct from the starting
	 * value. This matches the -1 convention used in ar_atkSnd.
	 */
	final byte[] livePartner = {-1, -1, -1, -1, -1, -1};
	int buyStep;
	
	int crtDesTime[] = new int[6];
	int camX, dlgStart,dlgStepCnt;
	int dlgLen;
	boolean dlgEnd;
	
	int missionCnt;
	boolean showMission;
	int[] missionData;
	int missionId;
	int missionReward;
	byte missionState;
	int[] missionStateData;
	int missionVal;
	int TOT_MISSION;
	
	int showDownCnt;
	int showDownX;
	boolean showDown;

	boolean missionMap,missionFail;
	byte resultTimeState;
	int showUpPer;
	
	boolean snowing;
	int snowCnt;
	Bitmap snowImg[];
	Effect effSnow[];
	
	Effect dieEff;
	
	boolean return2game;
	char curDlg[] = null;
	
	boolean readyItemSet;
	char charPurchaseInfo[] = null;
	boolean runCoin;
	

	int CUR_SNOW;
	int totDieUnit, totKillUnit;
	int totLiveUnit;
	
	int MAX_CRTPARTNER;

	byte [] getUnitData;
	/**
	 * Fixed at eight entries. An index of 8 or more throws ArrayIndexOutOfBoundsException.
	 */
	byte[] getRobotData = new byte[8];
	byte prologueStep;
	byte helpState;
	int helpStep;
	int offHelp;
	int totHelp;
	String[] strHelp;
	
	int nextCnt;
	int menuSel;
	
	boolean flag_bestScore,flag_tutorial;
	byte popupState;
	byte engineState;
	
	byte[] buildIdx;
	byte buildState;
	byte buildStep;
	byte BLD_STEP;
	int buildCnt;
	int buildGap;
	Building[] building;
	int totBuild;

	byte CRT_MAXSTEP;
	byte CRT_STEP;
	int COOLCNT_VAL;
	int COOLCNT_VAL2;
	int[] coolCnt;
	int MON_YIELD;
	int MY_YIELD;
	int yieldCnt;
	boolean ON_BLIND;
	int PAPER_SIZE;
	int curPaperH;

	Blood[] chip;
	int totChip;
	Blood[] happyEff;
	int comboCnt;
	boolean comboStart;
	int comboY;
	int totCombo;
	int controlUnitId;
	boolean critical;
	int curBattleX;
	int curBoxIdx;
	int curCrtEnemy;
	int curEquipLv;
	int curItemIdx;
	Monster curMon;
	int curScore;
	int curSelStat;
	int curSelUnit;
	int curStatVal1;
	int curStatVal2;
	int curStatVal3;
	int curTime;
	int curTotEnemy;
	int curTotem;
	int curUpPer;
	int curUpPrice;
	boolean emergency;
	int emgTime;
	Enemy[] enemy;
	int enterCnt;
	int evolveBox;
	int freeAppId;
	int heroDirPlaceholderUnused;
	byte heroDir;
	Item[] item;
	int liveTotem;
	int lvUpCnt;
	int lvUpType;
	int lvUpX;
	int lvUpY;
	byte mapState;
	byte mapType;
	int maxMon;
	int maxSelUnit;
	int maxTotEnemy;
	int maxUpLv;
	byte[] monCrtData;
	int monDieCnt;
	byte[] objData;
	boolean onBgSnd1;
	boolean onBgSnd2;
	int playTime;
	byte prvState;
	boolean qstComplete;
	int reCnt;
	int realUnitId;
	int scaleY;
	int scrCnt;
	byte scrDir;
	byte scrItemDir;
	int scrItemIdx;
	int scrItemX;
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
	String strTip;
	int totClearStage;
	int totCrtItem;
	int totCrtSummoner;
	int totCurFood;
	int totEnemy;
	int totEnemyFood;
	int totEnemyHealer;
	int totHealer;
	int totItem;
	int totMsl;
	int totMyFood;
	int totObj;
	int totPartner;
	int totResultMoney;
	int totRetry;
	int totSpcMon;
	int totThief;
	int totTotem;
	int totUseItem;
	int totWizard;
	int totWorker;
	int totemTime;
	byte[][] unitSkillData;
	byte upgradeId;
	boolean witchLive;
	
	/**
	 * Ten counters, all starting at zero.
	 */
	int[] itemTot = new int[10];
	/**
	 * statCnt and bossStat each hold three values. Index 3 or above throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int[] statCnt = new int[3];
	/**
	 * Null until assigned. Reading it before assignment throws NullPointerException.
	 */
	int[][] skillData = null;
	int[] bossStat = new int[3];
	int value = 0;
	final byte[] setItemIdx = {-1, -1, -1, -1, -1, -1};
	/**
	 * Null until assigned, like skillData.
	 */
	int[] buf_crtEnemy = null;
	byte[] unitSkillPoint;
	boolean[] bSkill;
	boolean[] crtTouchFlag;
	boolean[] bUnit;
	boolean touchTurn;
	float dx;
	float ux;
	
}
