package com.melnetix.nakedking2orcGoogle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Random;

/**
 * 게임 엔진의 기반 Activity. 화면(MCanvas) 전환, 공용 상태와 데이터, 이미지 로드 도우미를 가진다.
 * The Play Games calls (sign-in, leaderboards, achievements) come from BaseGameActivity.
 */
public abstract class MMain extends BaseGameActivity {

	// 화면 정보: 논리 화면은 800x480, scrW2/scrH2 는 실제 화면 크기.
	public static int scrW = 800, scrH = 480;
	public static int scrW2 = 800, scrH2 = 480;
	public static int DPI;
	public static boolean LANGUAGE_KO;
	public static boolean SIGN_IN;
	public static Context mContext;
	public static InApp inapp;

	static MCanvas curr;
	static MyGame myGame;
	static final Random rand = new Random();

	//---------------------------------------------------------------------------------------
	// 저장되는 게임 상태 (MCanvas 의 save/load 가 레코드 단위로 읽고 쓴다).

	// 게임 (DATA)
	public static byte MAP_NO;
	/**
	 * These array lengths fix the size of each saved record. A longer array reads past the end of
	 * an older record and fails with EOFException.
	 */
	public static byte[] ar_getUnit = new byte[12];
	public static byte[] stageClear = new byte[12];
	public static byte[] missionClear = new byte[20];
	public static byte DUNGEON_STAGE;
	public static byte END_MISSION;

	// 옵션 (OPT)
	public static boolean onVol = true;
	public static boolean GOLD_AMP, GEM_AMP, SET_ENGINE2, END_REVIEW;
	public static int MAKE_TIME = -1;
	public static int GIFT_TIME = -1;

	// 아이템 (ITEM)
	public static int[] itemData = new int[14];
	public static int[] equipLvData = new int[30];
	public static int[] robotData = new int[8];
	public static byte[] installData = new byte[5];
	public static byte[] getESkillData = new byte[22];
	public static int[] EpointData = new int[3];
	public static byte BUILD_STEP;
	public static byte[] dungeonItemData = new byte[15];

	// 유닛 (UNIT)
	public static int[] unitLv = new int[11];
	public static int[] unitExp = new int[11];
	/**
	 * The 10 groups of 9 skill cells use bytes 0..89.
	 */
	public static byte[] SpointData = new byte[120];

	// 카카오 초대 (KAKAO)
	public static byte[] ar_inviteData = new byte[19];
	public static int[] ar_inviteRefreshTime = new int[10];
	public static int TOT_DASH_SEND;
	public static int DASH_RESET_TIME;

	// 리더보드 (RANK)
	public static int BATTLE_LV;
	public static int HERO_LV;
	public static int TOT_RAREITEM;
	public static int[] bossClearTime = new int[10];

	// 업적 (ACV): 0 none, 1 pending, 2 unlocked
	public static byte[] ar_achievementData = new byte[22];

	//---------------------------------------------------------------------------------------

	public abstract void init();

	public abstract void mStartApp();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here so image loading works before setMyGame replaces it.
		mContext = this;
	}

	/** Keeps the activity and shows the first screen; MyGame calls it once, at the end of onCreate. */
	public void setMyGame(MyGame g) {
		// myGame must be set before mStartApp, which shows the first screen through setMode.
		myGame = g;
		mContext = g;
		mStartApp();
	}

	/** Stops and destroys the current screen, then initialises, shows and starts c. */
	public static void setMode(final MCanvas c, final int param) {
		// Off the main thread, the switch is posted to it and this returns at once, so curr still
		// holds the old screen when the caller continues.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			myGame.runOnUiThread(new Runnable() {
				public void run() {
					setMode(c, param);
				}
			});
			return;
		}
		MCanvas old = curr;
		// The old screen is stopped before it is destroyed, so no tick reaches a destroyed screen.
		if (old != null) {
			old.stop();
			old.destroy();
		}
		curr = c;
		// The first onDraw of c clears this again.
		c.notPainted = true;
		// init runs before the view is attached and started, so the first onDraw and mRun see a
		// screen that is already set up.
		c.init(param);
		myGame.setContentView(c);
		c.setFocusable(true);
		c.requestFocus();
		// Started last; the first mRun comes FRAME_MS later.
		c.start();
	}

	//---------------------------------------------------------------------------------------

	public static void LOG(String s) {
		// Logs only in debug builds.
		if (BuildConfig.DEBUG)
			Log.d("MMain", s);
	}

	public static void printMemory() {
		Runtime r = Runtime.getRuntime();
		LOG("MEMORY used " + (r.totalMemory() - r.freeMemory()) / 1024 + "K / max " + r.maxMemory() / 1024 + "K");
	}

	/** 0 .. n-1 */
	public static int getRandomInt(int n) {
		// n of 0 or less returns 0 rather than letting Random throw IllegalArgumentException; n of
		// 1 always gives 0.
		return n <= 0 ? 0 : rand.nextInt(n);
	}

	/** The length of a bar len long that is cur of max full. */
	public static int getPercent(int len, int cur, int max) {
		// max 0 gives 0 instead of dividing by zero. The math is integer and truncates, and len *
		// cur is an int product; 276, 37, 100 gives 10212 / 100 = 102.
		return max == 0 ? 0 : len * cur / max;
	}

	/**
	 * stat 0 HP, 1 ATK, 2 DEF from a table value. cat 1 (the player's units) grows with the level
	 * of its group.
	 */
	public static int getUnitStat(byte cat, byte stat, int base, int group) {
		// HP values in the tables are stored divided by 10, so base 40 is 400 HP.
		int v = stat == 0 ? base * 10 : base;
		if (cat == 1 && group >= 0 && group < unitLv.length)
			v = v * (100 + 8 * unitLv[group]) / 100;
		return v;
	}

	/** The 8 columns (CONST.MAPDATA_*) of a war stage (mode 0) or a dungeon stage (mode 1). */
	public static byte[] getMapData(int stage, byte mode) {
		// Any mode but 0 reads the dungeon table.
		byte[] src = mode == 0 ? ar_mapData : ar_dungeonMapData;
		byte[] data = new byte[CONST.OFF_MAPDATA];
		// Stage n starts at n * OFF_MAPDATA, and a stage past the table's end throws
		// IndexOutOfBoundsException. The result is a copy that callers may change.
		System.arraycopy(src, stage * CONST.OFF_MAPDATA, data, 0, data.length);
		return data;
	}

	public static void vibration(int ms) {
		Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null)
			v.vibrate(ms);
	}

	/** r = {x, y, w, h} in the 800x480 logical screen. */
	public static boolean isTouch(int[] r, float x, float y) {
		// Edges count as inside: {10, 20, 100, 50} accepts x 10..110 and y 20..70. x and y must
		// already be in logical coordinates.
		return x >= r[0] && x <= r[0] + r[2] && y >= r[1] && y <= r[1] + r[3];
	}

	//---------------------------------------------------------------------------------------
	// 이미지 로드.

	public static Bitmap loadImage(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The file is decoded at its own pixel size, and DENSITY_NONE below keeps Canvas from
		// rescaling by density. The only scaling left is the one in MCanvas.onDraw.
		opt.inScaled = false;
		// decodeResource returns null when the resource cannot be decoded, and that null is passed
		// on.
		Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), resId, opt);
		if (b != null)
			b.setDensity(Bitmap.DENSITY_NONE);
		return b;
	}

	public static Bitmap[] loadImages(int[] ids) {
		return loadImages(ids, 0, ids.length);
	}

	public static Bitmap[] loadImages(int[] ids, int start, int count) {
		Bitmap[] img = new Bitmap[count];
		for (int i = 0; i < count; i++)
			img[i] = loadImage(ids[start + i]);
		return img;
	}

	public static Bitmap[] loadImages(int[] ids, byte[] idx) {
		Bitmap[] img = new Bitmap[idx.length];
		for (int i = 0; i < idx.length; i++)
			img[i] = loadImage(ids[idx[i]]);
		return img;
	}

	/** mode 2: a dark silhouette (not owned, can't be bought yet); other modes leave the image as it is. */
	public static Bitmap transColor(Bitmap b, byte mode) {
		// Any other mode returns the same Bitmap, not a copy.
		if (b == null || mode != 2)
			return b;
		Bitmap out = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
		out.setDensity(Bitmap.DENSITY_NONE);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		// Grey first, then each colour channel times 0.3 with alpha kept, so white becomes about
		// 76 of 255 and transparent pixels stay transparent.
		cm.postConcat(new ColorMatrix(new float[] {0.3f, 0, 0, 0, 0, 0, 0.3f, 0, 0, 0, 0, 0, 0.3f, 0, 0, 0, 0, 0, 1, 0}));
		Paint p = new Paint();
		p.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(out).drawBitmap(b, 0, 0, p);
		return out;
	}

	private static Sprite newSprite(Bitmap b, int[] ref, int i, byte mode) {
		b = transColor(b, mode);
		int rx, ry;
		// Without ref, the centre of the image is the reference point. Per-frame pairs are used
		// only when ref holds more than one pair and one for i. A single pair, as ar_refXY gives,
		// or too short a ref falls back to the first pair.
		if (ref == null) {
			rx = b.getWidth() / 2;
			ry = b.getHeight() / 2;
		} else if (ref.length >= (i + 1) * 2 && ref.length > 2) {
			rx = ref[i * 2];
			ry = ref[i * 2 + 1];
		} else {
			rx = ref[0];
			ry = ref[1];
		}
		return new Sprite(b, rx, ry);
	}

	public static Sprite[] createSprite(int resId) {
		return new Sprite[] {newSprite(loadImage(resId), null, 0, (byte) 0)};
	}

	public static Sprite[] createSprites(int[] ids, byte mode) {
		return createSprites(ids, ids.length, mode);
	}

	public static Sprite[] createSprites(int[] ids, int count, byte mode) {
		Sprite[] spr = new Sprite[count];
		for (int i = 0; i < count; i++)
			spr[i] = newSprite(loadImage(ids[i]), null, i, mode);
		return spr;
	}

	public static Sprite[] createSprites(int[] ids, int[] ref, int mode) {
		Sprite[] spr = new Sprite[ids.length];
		for (int i = 0; i < ids.length; i++)
			spr[i] = newSprite(loadImage(ids[i]), ref, i, (byte) mode);
		return spr;
	}

	public static Sprite[] createSprites(int[] ids, int[] ref, int start, int count) {
		Sprite[] spr = new Sprite[count];
		// The ref pair is taken at start + i, the position in ids, not the position in the result.
		for (int i = 0; i < count; i++)
			spr[i] = newSprite(loadImage(ids[start + i]), ref, start + i, (byte) 0);
		return spr;
	}

	public static Sprite[] createTranSprites(int[] ids, int[] ref, byte mode) {
		return createSprites(ids, ref, mode);
	}

	// ---- 데이터 테이블 ----

	// ar_mapData: war stages 0..100, 8 bytes each (CONST.MAPDATA_*): act, stage in act, background,
	// spawn script (ar_monCrtData row), unit won (0 none), layout (GameCanvas.ar_buildIdx row),
	// guards (ar_spcMon row, -1 none), mission (ar_missionData row, -1 none)
	public static final byte[] ar_mapData = {
		0, 0, 0, 0, 0, 0, -1, -1,	// 0 act 0
		0, 1, 0, 0, 0, 0, -1, -1,	// 1
		0, 2, 0, 0, 0, 0, -1, 0,	// 2
		0, 3, 0, 0, 7, 0, -1, -1,	// 3 wins unit 7
		0, 4, 0, 0, 0, 0, -1, -1,	// 4
		0, 5, 0, 1, 0, 0, -1, -1,	// 5
		0, 6, 0, 1, 10, 0, -1, -1,	// 6 wins unit 10
		0, 7, 0, 1, 0, 0, -1, 1,	// 7
		0, 8, 0, 1, 0, 0, -1, -1,	// 8
		0, 9, 0, 1, 0, 4, -1, -1,	// 9 boss 100
		1, 0, 1, 2, 0, 0, -1, -1,	// 10 act 1
		1, 1, 1, 2, 0, 0, -1, -1,	// 11
		1, 2, 1, 2, 13, 0, -1, 2,	// 12 wins unit 13
		1, 3, 1, 2, 0, 0, -1, -1,	// 13
		1, 4, 1, 2, 0, 0, -1, -1,	// 14
		1, 5, 1, 2, 0, 0, -1, -1,	// 15
		1, 6, 1, 2, 0, 0, -1, -1,	// 16
		1, 7, 1, 3, 0, 0, -1, 3,	// 17
		1, 8, 1, 3, 19, 0, -1, -1,	// 18 wins unit 19
		1, 9, 1, 3, 0, 0, -1, -1,	// 19
		1, 10, 1, 3, 0, 0, -1, -1,	// 20
		1, 11, 1, 3, 0, 0, -1, -1,	// 21
		1, 12, 1, 3, 0, 0, -1, 4,	// 22
		1, 13, 1, 3, 0, 0, -1, -1,	// 23
		1, 14, 1, 3, 0, 4, -1, -1,	// 24 boss 101
		2, 0, 2, 4, 0, 0, -1, -1,	// 25 act 2
		2, 1, 2, 4, 0, 0, -1, -1,	// 26
		2, 2, 2, 4, 0, 0, -1, 5,	// 27
		2, 3, 2, 4, 16, 1, -1, -1,	// 28 wins unit 16
		2, 4, 2, 4, 0, 0, -1, -1,	// 29
		2, 5, 2, 4, 0, 1, -1, -1,	// 30
		2, 6, 2, 4, 0, 0, -1, -1,	// 31
		2, 7, 2, 5, 0, 1, -1, 6,	// 32
		2, 8, 2, 5, 22, 0, -1, -1,	// 33 wins unit 22
		2, 9, 2, 5, 0, 1, -1, -1,	// 34
		2, 10, 2, 5, 0, 0, -1, -1,	// 35
		2, 11, 2, 5, 0, 1, -1, -1,	// 36
		2, 12, 2, 5, 0, 0, -1, 7,	// 37
		2, 13, 2, 5, 0, 1, -1, -1,	// 38
		2, 14, 2, 5, 0, 4, -1, -1,	// 39 boss 102
		3, 0, 3, 6, 0, 0, -1, -1,	// 40 act 3
		3, 1, 3, 6, 0, 0, -1, -1,	// 41
		3, 2, 3, 6, 0, 0, -1, 8,	// 42
		3, 3, 3, 6, 0, 1, -1, -1,	// 43
		3, 4, 3, 6, 24, 0, -1, -1,	// 44 wins unit 24
		3, 5, 3, 6, 0, 1, -1, -1,	// 45
		3, 6, 3, 6, 0, 0, -1, -1,	// 46
		3, 7, 3, 7, 0, 1, 0, 9,	// 47
		3, 8, 3, 7, 0, 0, -1, -1,	// 48
		3, 9, 3, 7, 0, 1, -1, -1,	// 49
		3, 10, 3, 7, 0, 0, -1, -1,	// 50
		3, 11, 3, 7, 0, 1, -1, -1,	// 51
		3, 12, 3, 7, 0, 0, -1, 10,	// 52
		3, 13, 3, 7, 0, 1, -1, -1,	// 53
		3, 14, 3, 7, 0, 4, -1, -1,	// 54 boss 103
		4, 0, 5, 8, 0, 0, -1, -1,	// 55 act 4
		4, 1, 5, 8, 0, 0, -1, -1,	// 56
		4, 2, 5, 8, 0, 0, -1, 11,	// 57
		4, 3, 5, 8, 27, 2, -1, -1,	// 58 wins unit 27
		4, 4, 5, 8, 0, 0, -1, -1,	// 59
		4, 5, 5, 8, 0, 2, -1, -1,	// 60
		4, 6, 5, 8, 0, 0, -1, -1,	// 61
		4, 7, 5, 9, 0, 2, 1, 12,	// 62
		4, 8, 5, 9, 0, 0, -1, -1,	// 63
		4, 9, 5, 9, 0, 2, -1, -1,	// 64
		4, 10, 5, 9, 0, 0, -1, -1,	// 65
		4, 11, 5, 9, 0, 2, -1, -1,	// 66
		4, 12, 5, 9, 0, 0, -1, 13,	// 67
		4, 13, 5, 9, 0, 2, -1, -1,	// 68
		4, 14, 5, 9, 0, 4, -1, -1,	// 69 boss 104
		5, 0, 6, 10, 0, 0, -1, -1,	// 70 act 5
		5, 1, 6, 10, 0, 0, -1, -1,	// 71
		5, 2, 6, 10, 0, 0, -1, 14,	// 72
		5, 3, 6, 10, 0, 2, -1, -1,	// 73
		5, 4, 6, 10, 0, 0, -1, -1,	// 74
		5, 5, 6, 10, 0, 2, -1, -1,	// 75
		5, 6, 6, 10, 0, 0, -1, -1,	// 76
		5, 7, 6, 11, 0, 2, 0, 15,	// 77
		5, 8, 6, 11, 0, 0, -1, -1,	// 78
		5, 9, 6, 11, 0, 2, -1, -1,	// 79
		5, 10, 6, 11, 0, 0, -1, -1,	// 80
		5, 11, 6, 11, 0, 2, -1, -1,	// 81
		5, 12, 6, 11, 0, 0, -1, 16,	// 82
		5, 13, 6, 11, 0, 2, -1, -1,	// 83
		5, 14, 6, 11, 0, 4, -1, -1,	// 84 boss 105
		6, 0, 7, 12, 0, 0, -1, -1,	// 85 act 6
		6, 1, 7, 12, 0, 0, -1, -1,	// 86
		6, 2, 7, 12, 0, 0, -1, 17,	// 87
		6, 3, 7, 12, 0, 2, -1, -1,	// 88
		6, 4, 7, 12, 0, 0, -1, -1,	// 89
		6, 5, 7, 12, 0, 2, -1, -1,	// 90
		6, 6, 7, 12, 0, 0, -1, -1,	// 91
		6, 7, 7, 13, 0, 2, 1, 18,	// 92
		6, 8, 7, 13, 0, 0, -1, -1,	// 93
		6, 9, 7, 13, 0, 3, -1, -1,	// 94
		6, 10, 7, 13, 0, 0, -1, -1,	// 95
		6, 11, 7, 13, 0, 3, -1, -1,	// 96
		6, 12, 7, 13, 0, 0, -1, 19,	// 97
		6, 13, 7, 13, 0, 3, -1, -1,	// 98
		6, 14, 7, 13, 0, 4, -1, -1,	// 99 boss 106
		6, 14, 7, 13, 0, 3, -1, -1,	// 100 all cleared: the last act's stage, played again
	};

	// ar_dungeonMapData: dungeon stages 0..24 (shot*5+n; act 7+shot), same 8 columns
	public static final byte[] ar_dungeonMapData = {
		7, 0, 8, 14, 0, 2, -1, -1,	// 0
		7, 1, 8, 14, 0, 3, -1, -1,	// 1
		7, 2, 8, 15, 0, 2, -1, -1,	// 2
		7, 3, 8, 15, 0, 3, -1, -1,	// 3
		7, 4, 8, 15, 0, 4, -1, -1,	// 4 boss 107
		8, 0, 8, 14, 0, 2, -1, -1,	// 5
		8, 1, 8, 14, 0, 3, -1, -1,	// 6
		8, 2, 8, 15, 0, 2, -1, -1,	// 7
		8, 3, 8, 15, 0, 3, -1, -1,	// 8
		8, 4, 8, 15, 0, 4, -1, -1,	// 9 boss 108
		9, 0, 8, 14, 0, 2, -1, -1,	// 10
		9, 1, 8, 14, 0, 3, -1, -1,	// 11
		9, 2, 8, 15, 0, 2, -1, -1,	// 12
		9, 3, 8, 15, 0, 3, -1, -1,	// 13
		9, 4, 8, 15, 0, 4, -1, -1,	// 14 boss 109
		10, 0, 8, 14, 0, 2, -1, -1,	// 15
		10, 1, 8, 14, 0, 3, -1, -1,	// 16
		10, 2, 8, 15, 0, 2, -1, -1,	// 17
		10, 3, 8, 15, 0, 3, -1, -1,	// 18
		10, 4, 8, 15, 0, 4, -1, -1,	// 19 boss 110
		11, 0, 8, 14, 0, 2, -1, -1,	// 20
		11, 1, 8, 14, 0, 3, -1, -1,	// 21
		11, 2, 8, 15, 0, 2, -1, -1,	// 22
		11, 3, 8, 15, 0, 3, -1, -1,	// 23
		11, 4, 8, 15, 0, 4, -1, -1,	// 24 boss 111
	};

	// ar_monCrtData: enemy spawn scripts, 3 steps of {count, random extra, 3 enemy types (id-50)};
	// 15 bytes so that CRT_MAXSTEP (length/4 = 3) steps of 5 bytes end at the last byte. Byte 10
	// (step 3 count) is also read as the bonus enemy type: 3, id 53
	public static final byte[][] ar_monCrtData = {
		{3, 2, 1, 1, 2, 3, 2, 1, 2, 3, 3, 2, 1, 3, 1},	// act 0, first half
		{4, 3, 1, 2, 3, 4, 3, 3, 1, 2, 3, 3, 1, 3, 2},	// act 0, second half and boss
		{3, 2, 4, 4, 7, 3, 2, 4, 7, 8, 3, 2, 4, 8, 4},	// act 1, first half
		{4, 3, 4, 7, 8, 4, 3, 8, 4, 7, 3, 3, 4, 8, 7},	// act 1, second half and boss
		{3, 2, 11, 11, 12, 3, 2, 11, 12, 10, 3, 2, 11, 10, 11},	// act 2, first half
		{4, 3, 11, 12, 10, 4, 3, 10, 11, 12, 3, 3, 11, 10, 12},	// act 2, second half and boss
		{3, 2, 13, 13, 14, 3, 2, 13, 14, 15, 3, 2, 13, 15, 13},	// act 3, first half
		{4, 3, 13, 14, 15, 4, 3, 15, 13, 14, 3, 3, 13, 15, 14},	// act 3, second half and boss
		{3, 2, 17, 17, 19, 3, 2, 17, 19, 24, 3, 2, 17, 24, 17},	// act 4, first half
		{4, 3, 17, 19, 24, 4, 3, 24, 17, 19, 3, 3, 17, 24, 19},	// act 4, second half and boss
		{3, 2, 25, 25, 26, 3, 2, 25, 26, 29, 3, 2, 25, 29, 25},	// act 5, first half
		{4, 3, 25, 26, 29, 4, 3, 29, 25, 26, 3, 3, 25, 29, 26},	// act 5, second half and boss
		{3, 2, 30, 30, 31, 3, 2, 30, 31, 46, 3, 2, 30, 46, 30},	// act 6, first half
		{4, 3, 30, 31, 46, 4, 3, 46, 30, 31, 3, 3, 30, 46, 31},	// act 6, second half and boss
		{3, 2, 47, 47, 48, 3, 2, 47, 48, 49, 3, 2, 47, 49, 47},	// dungeons, first stages
		{4, 3, 47, 48, 49, 4, 3, 49, 47, 48, 3, 3, 47, 49, 48},	// dungeons, later stages
	};

	// ar_spcMon: guards set at the start: {divisor of the tower distance, first position, types (id-50)}
	public static final byte[][] ar_spcMon = {
		{4, 2, 33, 34},	// guards 83 and 84 around the middle
		{4, 2, 35, 34, 33},	// guards 85, 84 and 83 around the middle
	};

	// ar_missionData: rows 0..19 {type, value, second type (-1 none), value} (CONST.MISSION_TYPE_*),
	// row 20: gems paid per mission
	public static final int[][] ar_missionData = {
		{0, 240, -1, 0},	// 0, war stage 2
		{6, 8, -1, 0},	// 1, war stage 7
		{1, 50, -1, 0},	// 2, war stage 12
		{3, 800, -1, 0},	// 3, war stage 17
		{5, 150, -1, 0},	// 4, war stage 22
		{2, 60, -1, 0},	// 5, war stage 27
		{0, 300, 1, 40},	// 6, war stage 32
		{4, 30, -1, 0},	// 7, war stage 37
		{7, 3000, -1, 0},	// 8, war stage 42
		{1, 60, -1, 0},	// 9, war stage 47
		{3, 1500, -1, 0},	// 10, war stage 52
		{0, 300, -1, 0},	// 11, war stage 57
		{6, 10, 5, 150},	// 12, war stage 62
		{1, 50, -1, 0},	// 13, war stage 67
		{4, 35, -1, 0},	// 14, war stage 72
		{3, 2000, -1, 0},	// 15, war stage 77
		{7, 4000, -1, 0},	// 16, war stage 82
		{2, 81, -1, 0},	// 17, war stage 87
		{1, 50, -1, 0},	// 18, war stage 92
		{0, 360, 6, 12},	// 19, war stage 97
		{2, 2, 2, 3, 3, 3, 4, 3, 3, 4, 4, 4, 5, 5, 5, 5, 5, 6, 6, 6},
	};

	// ar_skillTree: per unit group 0..9, row 0 {most points}, rows 1..9 = slots of a 3x3 grid
	// {name (str_skillName index = skill code), skill code, max level, level that opens the next
	// slot, icon (idSicon), lowest unit id}; -1 marks an empty slot
	public static final byte[][][] ar_skillTree = {
		{{30, 0, 0, 0, 0, 0}, {2, 2, 5, 2, 2, 1}, {29, 29, 3, 1, 4, 1}, {18, 18, 3, 0, 18, 3}, {6, 6, 3, 2, 6, 1}, {5, 5, 2, 1, 5, 2}, {0, 0, 3, 0, 0, 2}, {8, 8, 3, 2, 8, 1}, {17, 17, 3, 1, 17, 2}, {40, 40, 3, 0, 15, 3}},	// group 0
		{{30, 0, 0, 0, 0, 0}, {7, 7, 2, 1, 7, 4}, {23, 23, 3, 2, 23, 5}, {0, 0, 3, 0, 0, 5}, {6, 6, 3, 2, 6, 4}, {14, 14, 3, 1, 14, 5}, {17, 17, 3, 0, 17, 6}, {8, 8, 3, 2, 8, 4}, {31, 31, 3, 1, 6, 5}, {2, 2, 5, 0, 2, 6}},	// group 1
		{{30, 0, 0, 0, 0, 0}, {10, 10, 5, 2, 10, 7}, {29, 29, 3, 1, 4, 7}, {18, 18, 3, 0, 18, 9}, {6, 6, 3, 2, 6, 7}, {5, 5, 2, 1, 5, 8}, {0, 0, 3, 0, 0, 8}, {8, 8, 3, 2, 8, 7}, {17, 17, 3, 0, 17, 8}, {-1, -1, 0, 0, -1, 0}},	// group 2
		{{30, 0, 0, 0, 0, 0}, {47, 47, 5, 2, 22, 10}, {17, 17, 3, 1, 17, 10}, {40, 40, 3, 0, 15, 11}, {6, 6, 3, 2, 6, 10}, {0, 0, 3, 1, 0, 11}, {16, 16, 1, 0, 16, 12}, {8, 8, 3, 2, 8, 10}, {31, 31, 3, 1, 6, 11}, {14, 14, 3, 0, 14, 12}},	// group 3
		{{30, 0, 0, 0, 0, 0}, {7, 7, 2, 1, 7, 13}, {0, 0, 3, 2, 0, 14}, {14, 14, 3, 0, 14, 14}, {6, 6, 3, 2, 6, 13}, {17, 17, 3, 1, 17, 14}, {41, 41, 1, 0, 16, 15}, {8, 8, 3, 2, 8, 13}, {31, 31, 3, 0, 6, 14}, {-1, -1, 0, 0, -1, 0}},	// group 4
		{{30, 0, 0, 0, 0, 0}, {20, 20, 3, 2, 20, 16}, {6, 6, 3, 1, 6, 16}, {17, 17, 3, 0, 17, 17}, {8, 8, 3, 2, 8, 16}, {43, 43, 3, 1, 18, 17}, {42, 42, 3, 0, 17, 18}, {31, 31, 3, 2, 6, 16}, {45, 45, 3, 1, 20, 17}, {-1, -1, 0, 0, -1, 0}},	// group 5
		{{30, 0, 0, 0, 0, 0}, {26, 26, 5, 2, 1, 19}, {19, 19, 3, 1, 19, 19}, {30, 30, 3, 0, 5, 20}, {6, 6, 3, 2, 6, 19}, {0, 0, 3, 1, 0, 20}, {21, 21, 1, 0, 21, 21}, {8, 8, 3, 2, 8, 19}, {17, 17, 3, 1, 17, 20}, {31, 31, 3, 0, 6, 21}},	// group 6
		{{30, 0, 0, 0, 0, 0}, {33, 33, 5, 2, 8, 22}, {37, 37, 3, 1, 12, 22}, {36, 36, 3, 0, 11, 23}, {34, 34, 3, 2, 9, 22}, {14, 14, 3, 1, 14, 22}, {2, 2, 5, 0, 2, 23}, {20, 20, 3, 2, 20, 22}, {8, 8, 3, 1, 8, 22}, {46, 46, 3, 0, 21, 23}},	// group 7
		{{30, 0, 0, 0, 0, 0}, {0, 0, 3, 2, 0, 24}, {14, 14, 3, 1, 14, 24}, {44, 44, 5, 0, 19, 25}, {6, 6, 3, 2, 6, 24}, {21, 21, 1, 1, 21, 25}, {38, 38, 1, 0, 13, 26}, {8, 8, 3, 2, 8, 24}, {17, 17, 3, 1, 17, 25}, {31, 31, 3, 0, 6, 26}},	// group 8
		{{30, 0, 0, 0, 0, 0}, {29, 29, 3, 2, 4, 27}, {47, 47, 5, 1, 22, 27}, {13, 13, 5, 0, 13, 28}, {12, 12, 5, 2, 12, 29}, {15, 15, 5, 1, 15, 29}, {18, 18, 3, 0, 18, 28}, {8, 8, 3, 2, 8, 27}, {17, 17, 3, 1, 17, 28}, {0, 0, 3, 0, 0, 29}},	// group 9
	};

	// ar_unitTree: per unit 1..29 {evolved id (-1 final form), group level (unitLv) needed}
	public static final byte[] ar_unitTree = {
		2, 3, 3, 7, -1, -1,	// 1-2-3
		5, 3, 6, 7, -1, -1,	// 4-5-6
		8, 3, 9, 7, -1, -1,	// 7-8-9
		11, 3, 12, 7, -1, -1,	// 10-11-12
		14, 3, 15, 7, -1, -1,	// 13-14-15
		17, 3, 18, 7, -1, -1,	// 16-17-18
		20, 3, 21, 7, -1, -1,	// 19-20-21
		23, 3, -1, -1,	// 22-23
		25, 3, 26, 7, -1, -1,	// 24-25-26
		28, 3, 29, 7, -1, -1,	// 27-28-29
	};

	// ar_slot2group: ar_getUnit slot of each unit group 0..9
	public static final byte[] ar_slot2group = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

	// ar_equipUpStat: per unit group 0..9 the gain per equipment level {HP, ATK, DEF}
	public static final int[][] ar_equipUpStat = {
		{30, 2, 1},
		{20, 2, 0},
		{30, 3, 1},
		{50, 1, 2},
		{20, 3, 0},
		{20, 1, 1},
		{20, 1, 0},
		{25, 3, 1},
		{20, 3, 0},
		{60, 4, 2},
	};

	// ar_alphaV: alpha taken off per frame by effect id (idEf 0..41; 16+n after-effects, 25+n
	// idAEf effects share the range); the snow flakes 37..39 fade slowly
	public static final int[] ar_alphaV = {25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 3, 3, 3, 25, 25};

	// inappData: products in InApp.ar_strPID order {type (CONST.INAPP_*), amount, bonus, price}
	public static final int[][] inappData = {
		{0, 2000, 0, 1000},
		{0, 6000, 500, 3000},
		{0, 10000, 2000, 5000},
		{0, 20000, 5000, 10000},
		{0, 30000, 10000, 15000},
		{0, 60000, 40000, 30000},
		{1, 1, 0, 3000},
		{1, 1, 0, 5000},
		{1, 1, 0, 10000},
		{2, 10, 0, 1000},
		{2, 20, 5, 2000},
		{2, 50, 20, 5000},
		{2, 70, 30, 7000},
		{2, 100, 50, 10000},
		{2, 150, 100, 15000},
		{3, 0, 0, 3000},
		{4, 0, 0, 3000},
		{5, 0, 0, 5000},
		{6, 10, 0, 1000},
		{6, 40, 0, 3000},
		{6, 100, 0, 6000},
		{7, 3000, 15, 2000},
		{7, 8000, 30, 5000},
		{7, 20000, 50, 10000},
	};
}
