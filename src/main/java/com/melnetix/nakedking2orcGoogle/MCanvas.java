/*
 * An abstract Android View that every game screen extends. It runs a main-thread tick every
 * FRAME_MS that bumps shared counters, folds in purchase results and calls the subclass's mRun.
 * onDraw scales the subclass's drawing from the 800x480 logical screen to the real size, then
 * overlays the progress panel. Static setters raise popup and help flags and text for screens to
 * read. Static save and load pairs write MMain's game state into one blob per database table and
 * rebuild defaults when a table has no row. The file also holds the unit, skill, tower and
 * equipment tables that the screens index by id.
 */
package com.melnetix.nakedking2orcGoogle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 화면의 기반 View. 프레임 루프(mRun), 800x480 논리 화면으로의 그리기, 팝업, 저장과 불러오기를 맡는다.
 */
public abstract class MCanvas extends android.view.View {

	/**
	 * Delay between ticks in milliseconds. The next tick is posted only after mRun returns, so a
	 * frame lasts 50 ms plus mRun's time, at most about 20 frames a second.
	 */
	static final int FRAME_MS = 50;

	/**
	 * The activity whose resources setPopup and setKingHelp read their string arrays from. It must
	 * be assigned before either is called, or they fail on a null reference.
	 */
	public static MyGame ma;

	// 논리 화면 배치 (MyGame.onCreate 가 다시 정한다).
	public static int adtX = 0, adtY = 0, ADT_W = 800, ADT_H = 480, midX = 400, midY = 240;

	/**
	 * Scales a length from the 800-wide layout by ADT_W. With the default ADT_W of 800 it returns
	 * v unchanged; with ADT_W 1000, ADT(400) gives 400*1000/800 = 500. The product comes before
	 * the division, so results truncate toward zero.
	 */
	public static int ADT(int v) {
		return v * ADT_W / 800;
	}

	/**
	 * Shared images that initiate loads once; being static, they outlive each screen.
	 */
	public static Bitmap[] globalImg;
	public static SndPlayer sndPlayer;
	/**
	 * Written and read with the option record. When that record is missing, this starting value
	 * stays.
	 */
	public static int curVolume = 10;

	/**
	 * Display copies of itemData slots 8 to 11, refreshed by the tick whenever ADD_INAPP is set.
	 */
	public static int GAME_MONEY, GAME_GEM;
	public static int totShip, totShip2;
	/**
	 * -1 means no pending purchase result. Any other value makes the next tick copy the money
	 * fields from itemData and reset this to -1.
	 */
	public static int ADD_INAPP = -1;
	public static int activityStartTime;
	public static int inappIdx;
	public static int purchaseCoinVal;
	public static int curShotIdx, curMapIdx;
	/**
	 * Raised once per tick of the running screen, so it counts frames.
	 */
	public static int stateCount;

	// 팝업.
	public static boolean onPopup, onPopInt, onSalePopup, onShopPopup, onReviewPopup, onProgress;
	/**
	 * Reset to 0 by the popup setters except setProgress and raised once per tick, so it holds the
	 * frames since such a popup opened.
	 */
	public static int popupId, popupCnt;
	public static char[] charPopup;
	public static int popIntType, popIntMount;
	public static int salePopType, shopPopType;
	public static int progressType, progressCnt, progressCost;
	public static Bitmap progressImg;
	public static Bitmap[] salePopupImg, reviewImg;
	public static Bitmap shopPopupImg;

	// 왕의 도움말.
	public static boolean onHelp, showKingHelp;
	public static int onHelpCnt;
	public static char[] charHelp;

	/**
	 * True until the first onDraw completes; setMode sets it back to true for each new screen.
	 */
	public boolean notPainted = true;
	public int[] flag_touch = new int[6];
	public int tempCnt;
	public Path mPath = new Path();

	/**
	 * Bound to the main looper, so the tick and mRun run on the same thread as onDraw and input
	 * handling, and the static state is never touched by two of them at once.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Read by the tick before and after mRun. stop clears it so no further tick is posted.
	 */
	private boolean running;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!running)
				return;
			// The counters move before mRun, so the screen sees this frame's values.
			stateCount++;
			popupCnt++;
			// Example: if itemData[8] has become 2300 and ADD_INAPP holds any index, the next tick
			// sets GAME_MONEY to 2300 and puts ADD_INAPP back to -1.
			if (ADD_INAPP != -1) {
				// 인앱 결제 결과가 들어오면 화면의 금액을 갱신한다.
				GAME_MONEY = MMain.itemData[8];
				GAME_GEM = MMain.itemData[9];
				totShip = MMain.itemData[10];
				totShip2 = MMain.itemData[11];
				ADD_INAPP = -1;
			}
			mRun();
			// mRun may stop this screen, for instance through setMode, which calls stop on the
			// outgoing screen; this check keeps a stopped screen from ticking again.
			// removeCallbacks first drops any tick queued during mRun, so only one tick stays
			// queued.
			if (running) {
				handler.removeCallbacks(tick);
				handler.postDelayed(tick, FRAME_MS);
			}
		}
	};

	/**
	 * Focusable so the view can take key focus; setMode also requests focus once the view is
	 * shown.
	 */
	public MCanvas(Context c) {
		super(c);
		setFocusable(true);
	}

	/**
	 * setMode calls this with its param before the view becomes the content view and before start,
	 * so no tick runs during it.
	 */
	public abstract void init(int param);

	protected void initState(int state) {
	}

	/**
	 * Per-frame logic called by the tick. The tick itself never invalidates the view, so a screen
	 * that wants a redraw must ask for one, for example through setRepaint.
	 */
	public abstract void mRun();

	/**
	 * Receives a canvas that onDraw has already scaled to the 800x480 logical screen.
	 */
	protected abstract void mPaint(Canvas g);

	public abstract void mKeyPressed(int key);

	public void mKeyReleased(int key) {
	}

	/**
	 * setMode calls this on the outgoing screen right after stopping it.
	 */
	public abstract void destroy();

	public static void classLoad() {
	}

	/** Runs mRun every frame on the main thread until stop(). */
	public void start() {
		// Returns early when already running, so start never queues an extra tick.
		if (running)
			return;
		running = true;
		// The first frame runs FRAME_MS after start, not at once.
		handler.postDelayed(tick, FRAME_MS);
	}

	public void stop() {
		running = false;
		// Removing the queued tick means no mRun follows. If stop is called from inside mRun, the
		// tick in progress sees the cleared flag and posts nothing more.
		handler.removeCallbacks(tick);
	}

	/**
	 * postInvalidate can be called from any thread; the redraw itself, and so onDraw, happens on
	 * the main thread.
	 */
	public void setRepaint(MCanvas c) {
		c.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas g) {
		// Saving first lets restoreToCount undo the scale and any saves that mPaint leaves open.
		int count = g.save();
		// Maps the logical size onto the real size in scrW2 and scrH2. A 1280x720 view gives
		// factors 1280/800 = 1.6 and 720/480 = 1.5, so the two axes can stretch differently.
		g.scale(MMain.scrW2 / (float) MMain.scrW, MMain.scrH2 / (float) MMain.scrH);
		// A screen may restore its clip once without a save of its own (the title does): this
		// save is the one it pops, and the scale stays.
		g.save();
		mPaint(g);
		if (onProgress)
			drawProgress(g);
		// Returns the canvas to its state before this method, discarding the scale and every save
		// made since.
		g.restoreToCount(count);
		notPainted = false;
	}

	/** The bar of setProgress: a panel with the item's image and a bar filled progressCnt of 100. */
	static void drawProgress(Canvas g) {
		// The 320x120 panel is centred on (midX, midY). With the defaults 400 and 240 it spans x
		// 240 to 560 and y 180 to 300, and the bar track sits inside it at midX-140 with a width
		// of 280.
		MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0x000000, 120);
		MDraw.fillRect(g, midX - 160, midY - 60, 320, 120, 0x303030);
		if (progressImg != null)
			MDraw.drawImage(g, midX, midY - 10, progressImg, 0, 2);
		MDraw.fillRect(g, midX - 140, midY + 20, 280, 20, 0x101010);
		// The fill starts 2 px inside the track and is at most 276 wide. progressCnt 50 gives
		// getPercent(276, 50, 100) = 138, and any value above 100 is clamped to a full bar.
		MDraw.fillRect(g, midX - 138, midY + 22, MMain.getPercent(276, Math.min(progressCnt, 100), 100), 16, 0x40C040);
	}

	/** One-time setup, called by the first screen. */
	public void initiate() {
		// Each resource is created only while still null, so later screens that call this reuse
		// the same images and sound player.
		if (globalImg == null)
			globalImg = MMain.loadImages(RES.idGlobal);
		if (sndPlayer == null)
			sndPlayer = new SndPlayer(getContext());
	}

	/**
	 * sndPlayer stays null until initiate runs; until then this and StopSound do nothing.
	 */
	public void restartSound() {
		if (sndPlayer != null)
			sndPlayer.restart();
	}

	public void StopSound() {
		if (sndPlayer != null)
			sndPlayer.stop();
	}

	//---------------------------------------------------------------------------------------
	// 팝업.

	public static void setPopup(int id, String extra) {
		// id indexes str_popup directly, so it must be a valid index. A non-null extra is appended
		// right after the message text.
		String[] str = ma.getResources().getStringArray(R.array.str_popup);
		onPopup = true;
		popupId = id;
		popupCnt = 0;
		charPopup = (str[id] + (extra != null ? extra : "")).toCharArray();
	}

	/**
	 * popIntType keeps the byte widened to int. Like the other popup setters, this restarts
	 * popupCnt.
	 */
	public static void setPopInt(byte type, int mount) {
		onPopInt = true;
		popIntType = type;
		popIntMount = mount;
		popupCnt = 0;
	}

	/** Shows "+mount" of gold (8) or gems (9); the caller has already credited it. */
	public static void setReward(byte type, int mount) {
		// Only shows the popup; no balance changes here.
		setPopInt(type, mount);
	}

	/**
	 * Unlike the other setters this leaves popupCnt alone. progressCnt starts at 0, so the bar
	 * onDraw draws is empty until other code raises it.
	 */
	public static void setProgress(byte type, int cost, Bitmap img) {
		onProgress = true;
		progressType = type;
		progressCnt = 0;
		progressCost = cost;
		progressImg = img;
	}

	public static void setSalePopup(byte type, int idx) {
		onSalePopup = true;
		salePopType = type;
		inappIdx = idx;
		popupCnt = 0;
		// The sale images load on the first call and stay cached for later ones.
		if (salePopupImg == null)
			salePopupImg = MMain.loadImages(RES.idSalePopup);
	}

	public static void setShopPopup(byte type) {
		onShopPopup = true;
		shopPopType = type;
		popupCnt = 0;
		// Type 0 picks the first image of RES.idShopPopup and any other type the second. The image
		// is reloaded on every call.
		shopPopupImg = MMain.loadImage(RES.idShopPopup[type == 0 ? 0 : 1]);
	}

	public static void setReviewPopup() {
		onReviewPopup = true;
		popupCnt = 0;
		// The review images load once and are then reused.
		if (reviewImg == null)
			reviewImg = MMain.loadImages(RES.idReview);
	}

	public static void setKingHelp(int idx) {
		// idx indexes str_kingHelp directly; onHelpCnt restarts at 0 for each new text.
		String[] str = ma.getResources().getStringArray(R.array.str_kingHelp);
		onHelp = true;
		onHelpCnt = 0;
		showKingHelp = true;
		charHelp = str[idx].toCharArray();
	}

	//---------------------------------------------------------------------------------------

	/** A tower build-up step that the stages reached have opened and that is not done yet. */
	public boolean buildChk() {
		// i covers build steps 1 to 5. Row 4 of ar_skillBuildData gives the MAP_NO from which step
		// i+1 counts (8, 20, 35, 55, 70), and getESkillData[9+i] equal to 2 marks that step done.
		// Example: with MAP_NO 20 steps 1 and 2 count; if getESkillData[9] is 2 and
		// getESkillData[10] is 0, the result is true.
		for (int i = 0; i < 5; i++) {
			if (ar_skillBuildData[4][i + 1] <= MMain.MAP_NO && MMain.getESkillData[i + 9] != 2)
				return true;
		}
		return false;
	}

	/** The slot (0..9) of the first owned unit whose group level allows its evolution, or -1. */
	public int evolveChk() {
		// ar_unitTree holds two bytes per unit id from id 1, so (id-1)*2 points at {next id,
		// needed level}. Column 15 of ar_monData gives the unit's group, whose unitLv must reach
		// that level. Example: slot 0 holds id 1, whose bytes are 2 and 3 in group 0, so unitLv[0]
		// of 3 returns 0. Empty slots hold -1 and fail id > 0; final forms have -1 bytes.
		for (int i = 0; i < 10; i++) {
			int id = MMain.ar_getUnit[i];
			if (id > 0 && id < 30 && MMain.ar_unitTree[(id - 1) * 2] != -1 && MMain.ar_unitTree[(id - 1) * 2 + 1] != -1
					&& MMain.unitLv[ar_monData[id][15]] >= MMain.ar_unitTree[(id - 1) * 2 + 1])
				return i;
		}
		return -1;
	}

	//---------------------------------------------------------------------------------------
	// 저장과 불러오기: 테이블마다 BLOB 한 줄 (_ID 0).

	interface Writer {
		/**
		 * Each record is written by one Writer and read back by a Reader that must take the same
		 * fields in the same order.
		 */
		void write(DataOutputStream o) throws IOException;
	}

	interface Reader {
		void read(DataInputStream in) throws IOException;
	}

	static void save(int table, Writer w) {
		// The record is built in memory first so the database receives one blob. selectDB on row 0
		// then decides between creating that row on the first save and updating it afterwards.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			DataOutputStream o = new DataOutputStream(b);
			w.write(o);
			o.flush();
		} catch (IOException e) {
			MMain.LOG("SAVE EXCEPTION " + e);
		}
		if (MyGame.selectDB(table, (byte) 0) == null)
			MyGame.createDB(table, b.toByteArray(), (byte) 0);
		else
			MyGame.updateDB(table, b.toByteArray(), (byte) 0);
	}

	/** Reads the table's record, or returns false when there is none yet. */
	static boolean load(int table, Reader r) {
		// Returns true whenever a row exists, even if reading stopped at an IOException. Fields
		// read before that point hold the new values and the rest keep their old ones.
		byte[] data = MyGame.selectDB(table, (byte) 0);
		if (data == null)
			return false;
		try {
			r.read(new DataInputStream(new ByteArrayInputStream(data)));
		} catch (IOException e) {
			MMain.LOG("LOAD EXCEPTION " + e);
		}
		return true;
	}

	static void write(DataOutputStream o, byte[] a) throws IOException {
		// Writes raw bytes with no length prefix, so the reader must know the array size.
		o.write(a);
	}

	static void write(DataOutputStream o, int[] a) throws IOException {
		// Each int takes 4 big-endian bytes, and no count is stored.
		for (int v : a)
			o.writeInt(v);
	}

	static void read(DataInputStream in, byte[] a) throws IOException {
		// Fills the array to its current length and throws EOFException if the record is shorter;
		// load catches that and logs it.
		in.readFully(a);
	}

	static void read(DataInputStream in, int[] a) throws IOException {
		// Array sizes in MMain therefore fix each record's layout. Changing a length or the field
		// order changes how existing rows are read.
		for (int i = 0; i < a.length; i++)
			a[i] = in.readInt();
	}

	// 게임 (DATA)
	public static void saveGameData() {
		saveGameData(true);
	}

	public static void saveGameData(boolean update) {
		save(MyGame.DBMODE_DATA, new Writer() {
			// Layout: 1 byte MAP_NO, 12 bytes of ar_getUnit, 12 of stageClear, 20 of missionClear,
			// then 2 bytes, for 47 bytes in total.
			public void write(DataOutputStream o) throws IOException {
				o.writeByte(MMain.MAP_NO);
				MCanvas.write(o, MMain.ar_getUnit);
				MCanvas.write(o, MMain.stageClear);
				MCanvas.write(o, MMain.missionClear);
				o.writeByte(MMain.DUNGEON_STAGE);
				o.writeByte(MMain.END_MISSION);
			}
		});
	}

	public static void loadGameData() {
		if (!load(MyGame.DBMODE_DATA, new Reader() {
			public void read(DataInputStream in) throws IOException {
				MMain.MAP_NO = in.readByte();
				MCanvas.read(in, MMain.ar_getUnit);
				MCanvas.read(in, MMain.stageClear);
				MCanvas.read(in, MMain.missionClear);
				MMain.DUNGEON_STAGE = in.readByte();
				MMain.END_MISSION = in.readByte();
			}
		})) {
			// With no row yet, the defaults are written straight back so the next load finds one.
			initGameData();
			saveGameData(false);
		}
	}

	/** First-run values of the game record. */
	public static void initGameData() {
		// Slots 0 and 1 get unit ids 1 and 4. Every other slot is -1 and counts as empty, which
		// evolveChk skips.
		MMain.MAP_NO = 0;
		java.util.Arrays.fill(MMain.ar_getUnit, (byte) -1);
		MMain.ar_getUnit[0] = 1;
		MMain.ar_getUnit[1] = 4;
		java.util.Arrays.fill(MMain.stageClear, (byte) 0);
		java.util.Arrays.fill(MMain.missionClear, (byte) 0);
		MMain.DUNGEON_STAGE = 0;
		MMain.END_MISSION = 0;
	}

	// 옵션 (OPT)
	public static void saveOptData(boolean update) {
		save(MyGame.DBMODE_OPT, new Writer() {
			// Layout: five booleans of 1 byte each, then three ints, for 17 bytes.
			public void write(DataOutputStream o) throws IOException {
				o.writeBoolean(MMain.onVol);
				o.writeBoolean(MMain.GOLD_AMP);
				o.writeBoolean(MMain.GEM_AMP);
				o.writeBoolean(MMain.SET_ENGINE2);
				o.writeBoolean(MMain.END_REVIEW);
				o.writeInt(MMain.MAKE_TIME);
				o.writeInt(MMain.GIFT_TIME);
				o.writeInt(curVolume);
			}
		});
	}

	public static void loadOptData() {
		if (!load(MyGame.DBMODE_OPT, new Reader() {
			public void read(DataInputStream in) throws IOException {
				MMain.onVol = in.readBoolean();
				MMain.GOLD_AMP = in.readBoolean();
				MMain.GEM_AMP = in.readBoolean();
				MMain.SET_ENGINE2 = in.readBoolean();
				MMain.END_REVIEW = in.readBoolean();
				MMain.MAKE_TIME = in.readInt();
				MMain.GIFT_TIME = in.readInt();
				curVolume = in.readInt();
			}
		})) {
			// The defaults leave curVolume at whatever value it currently holds.
			MMain.onVol = true;
			MMain.GOLD_AMP = MMain.GEM_AMP = MMain.SET_ENGINE2 = MMain.END_REVIEW = false;
			MMain.MAKE_TIME = -1;
			MMain.GIFT_TIME = -1;
			saveOptData(false);
		}
	}

	// 아이템 (ITEM)
	public static void saveItemData(boolean update) {
		save(MyGame.DBMODE_ITEM, new Writer() {
			// Layout: 14, 30 and 8 ints (56, 120 and 32 bytes), 5 and 22 bytes, 3 ints (12 bytes),
			// 1 byte, then 15 bytes, for 263 bytes.
			public void write(DataOutputStream o) throws IOException {
				MCanvas.write(o, MMain.itemData);
				MCanvas.write(o, MMain.equipLvData);
				MCanvas.write(o, MMain.robotData);
				MCanvas.write(o, MMain.installData);
				MCanvas.write(o, MMain.getESkillData);
				MCanvas.write(o, MMain.EpointData);
				o.writeByte(MMain.BUILD_STEP);
				MCanvas.write(o, MMain.dungeonItemData);
			}
		});
	}

	public static void loadItemData() {
		if (!load(MyGame.DBMODE_ITEM, new Reader() {
			public void read(DataInputStream in) throws IOException {
				MCanvas.read(in, MMain.itemData);
				MCanvas.read(in, MMain.equipLvData);
				MCanvas.read(in, MMain.robotData);
				MCanvas.read(in, MMain.installData);
				MCanvas.read(in, MMain.getESkillData);
				MCanvas.read(in, MMain.EpointData);
				MMain.BUILD_STEP = in.readByte();
				MCanvas.read(in, MMain.dungeonItemData);
			}
		})) {
			initItemData();
			saveItemData(false);
		}
	}

	/** First-run values of the item record. */
	public static void initItemData() {
		// itemData[8] and [9] start at 300 and 10, the values the tick copies into GAME_MONEY and
		// GAME_GEM; [10] starts at 5 and feeds totShip.
		java.util.Arrays.fill(MMain.itemData, 0);
		MMain.itemData[0] = 2;
		MMain.itemData[8] = 300;
		MMain.itemData[9] = 10;
		MMain.itemData[10] = 5;
		java.util.Arrays.fill(MMain.equipLvData, 0);
		java.util.Arrays.fill(MMain.robotData, 0);
		// Every install slot starts at -1 except slot 0, which is set to 0.
		java.util.Arrays.fill(MMain.installData, (byte) -1);
		MMain.installData[0] = 0;
		// buildChk reads getESkillData[9] to [13], which stay 0 here, so any step the stage
		// reached has opened counts as not yet built.
		java.util.Arrays.fill(MMain.getESkillData, (byte) 0);
		MMain.getESkillData[0] = 1;
		MMain.getESkillData[8] = 2;
		java.util.Arrays.fill(MMain.EpointData, 0);
		MMain.BUILD_STEP = 0;
		java.util.Arrays.fill(MMain.dungeonItemData, (byte) 0);
	}

	// 유닛 (UNIT)
	public static void saveUnitData(boolean update) {
		save(MyGame.DBMODE_UNIT, new Writer() {
			// Layout: 11 ints, 11 ints, then 120 bytes, for 208 bytes.
			public void write(DataOutputStream o) throws IOException {
				MCanvas.write(o, MMain.unitLv);
				MCanvas.write(o, MMain.unitExp);
				MCanvas.write(o, MMain.SpointData);
			}
		});
	}

	public static void loadUnitData() {
		if (!load(MyGame.DBMODE_UNIT, new Reader() {
			public void read(DataInputStream in) throws IOException {
				MCanvas.read(in, MMain.unitLv);
				MCanvas.read(in, MMain.unitExp);
				MCanvas.read(in, MMain.SpointData);
			}
		})) {
			java.util.Arrays.fill(MMain.unitLv, 0);
			java.util.Arrays.fill(MMain.unitExp, 0);
			// The loop then covers 10 groups of 9 entries. k = 0, 3 and 6 get 0 and the rest -1,
			// so group 1 opens indices 9, 12 and 15. Entries 90 to 119 keep the 0 from this fill.
			java.util.Arrays.fill(MMain.SpointData, (byte) 0);
			// 스킬 단계: 각 줄의 첫 칸만 열려 있다.
			for (int g = 0; g < 10; g++)
				for (int k = 0; k < 9; k++)
					MMain.SpointData[g * 9 + k] = (byte) (k % 3 == 0 ? 0 : -1);
			saveUnitData(false);
		}
	}

	// 카카오 초대 (KAKAO)
	public static void saveInviteData(boolean update) {
		save(MyGame.DBMODE_KAKAO, new Writer() {
			// Layout: 19 bytes, 10 ints, then two ints, for 67 bytes.
			public void write(DataOutputStream o) throws IOException {
				MCanvas.write(o, MMain.ar_inviteData);
				MCanvas.write(o, MMain.ar_inviteRefreshTime);
				o.writeInt(MMain.TOT_DASH_SEND);
				o.writeInt(MMain.DASH_RESET_TIME);
			}
		});
	}

	public static void loadInviteData() {
		if (!load(MyGame.DBMODE_KAKAO, new Reader() {
			public void read(DataInputStream in) throws IOException {
				MCanvas.read(in, MMain.ar_inviteData);
				MCanvas.read(in, MMain.ar_inviteRefreshTime);
				MMain.TOT_DASH_SEND = in.readInt();
				MMain.DASH_RESET_TIME = in.readInt();
			}
		})) {
			java.util.Arrays.fill(MMain.ar_inviteData, (byte) 0);
			// Refresh times default to -1, not 0.
			java.util.Arrays.fill(MMain.ar_inviteRefreshTime, -1);
			MMain.TOT_DASH_SEND = MMain.DASH_RESET_TIME = 0;
			saveInviteData(false);
		}
	}

	// 리더보드 (RANK)
	public static void saveLeaderboardData(boolean update) {
		save(MyGame.DBMODE_RANK, new Writer() {
			// Layout: three ints, then 10 ints, for 52 bytes.
			public void write(DataOutputStream o) throws IOException {
				o.writeInt(MMain.BATTLE_LV);
				o.writeInt(MMain.HERO_LV);
				o.writeInt(MMain.TOT_RAREITEM);
				MCanvas.write(o, MMain.bossClearTime);
			}
		});
	}

	public static void loadLeaderboardData() {
		if (!load(MyGame.DBMODE_RANK, new Reader() {
			public void read(DataInputStream in) throws IOException {
				MMain.BATTLE_LV = in.readInt();
				MMain.HERO_LV = in.readInt();
				MMain.TOT_RAREITEM = in.readInt();
				MCanvas.read(in, MMain.bossClearTime);
			}
		})) {
			MMain.BATTLE_LV = MMain.HERO_LV = MMain.TOT_RAREITEM = 0;
			java.util.Arrays.fill(MMain.bossClearTime, 0);
			saveLeaderboardData(false);
		}
		// Runs after the rank record whether or not it existed, so loading the rank record always
		// loads achievements too.
		loadAchievementData();
	}

	// 업적 (ACV)
	public static void saveAchievementData(boolean update) {
		save(MyGame.DBMODE_ACV, new Writer() {
			public void write(DataOutputStream o) throws IOException {
				// One byte per achievement, 22 in all, holding MMain's 0, 1 or 2 states.
				MCanvas.write(o, MMain.ar_achievementData);
			}
		});
	}

	public static void loadAchievementData() {
		if (!load(MyGame.DBMODE_ACV, new Reader() {
			public void read(DataInputStream in) throws IOException {
				MCanvas.read(in, MMain.ar_achievementData);
			}
		})) {
			// A missing record means no achievement has started; the zeros are saved at once.
			java.util.Arrays.fill(MMain.ar_achievementData, (byte) 0);
			saveAchievementData(false);
		}
	}

	// ---- 데이터 테이블 ----

	// ar_monData: one row per unit id 0..111 (0 worker, 1-29 units, 30-36 robots, 38-41 totems,
	// 50-99 enemies, 100-111 bosses); columns are CONST.MONDATA_*:
	// HP IMG MSL ATK SPEED DEF RANGES RANGEE COST TIME TYPE FIREFRM GRADE UPGRADE MEFF GROUP NEED DOWN AEFF MEFF2 KIND STAR
	static final byte[][] ar_monData = {
		// worker
		{20, 0, -1, 0, 4, 0, 0, 0, 0, 2, 0, 3, 0, 0, 2, 10, 1, 0, -1, 3, 0, 0},	// 0
		// sword
		{40, 0, -1, 14, 3, 3, 0, 1, 1, 3, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 1
		{58, 0, -1, 20, 3, 5, 0, 1, 2, 3, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 2
		{80, 0, -1, 28, 3, 7, 0, 1, 3, 3, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 3
		// archer
		{26, 0, 0, 13, 3, 1, 0, 3, 1, 3, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 4
		{36, 0, 0, 18, 3, 2, 0, 3, 2, 3, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 5
		{50, 0, 0, 25, 3, 3, 0, 4, 3, 3, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 6
		// axe
		{45, 0, -1, 17, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 7
		{64, 0, -1, 24, 3, 3, 0, 1, 2, 4, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 8
		{88, 0, -1, 33, 3, 5, 0, 1, 3, 4, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 9
		// shield
		{70, 0, -1, 9, 2, 8, 0, 1, 2, 5, 1, 3, 0, 0, 2, 3, 1, 1, -1, 3, 0, 0},	// 10
		{95, 0, -1, 12, 2, 11, 0, 1, 3, 5, 1, 3, 0, 0, 2, 3, 1, 1, -1, 3, 0, 0},	// 11
		{120, 0, -1, 16, 2, 15, 0, 1, 4, 5, 1, 3, 0, 0, 2, 3, 1, 1, -1, 3, 0, 0},	// 12
		// cannon
		{30, 0, 1, 26, 2, 1, 0, 4, 2, 6, 3, 3, 0, 0, 2, 4, 1, 1, -1, 3, 0, 0},	// 13
		{42, 0, 1, 36, 2, 2, 0, 4, 3, 6, 3, 3, 0, 0, 2, 4, 1, 1, -1, 3, 0, 0},	// 14
		{58, 0, 1, 50, 2, 3, 0, 5, 4, 6, 3, 3, 0, 0, 2, 4, 1, 1, -1, 3, 0, 0},	// 15
		// shaman
		{32, 0, -1, 6, 3, 2, 0, 1, 1, 8, 1, 3, 0, 0, 2, 5, 1, 1, -1, 3, 0, 0},	// 16
		{44, 0, -1, 8, 3, 3, 0, 1, 2, 8, 1, 3, 0, 0, 2, 5, 1, 1, -1, 3, 0, 0},	// 17
		{60, 0, -1, 10, 3, 4, 0, 1, 3, 8, 1, 3, 0, 0, 2, 5, 1, 1, -1, 3, 0, 0},	// 18
		// healer
		{30, 0, -1, 6, 3, 1, 0, 3, 2, 5, 6, 3, 0, 0, 2, 6, 1, 1, -1, 3, 0, 0},	// 19
		{42, 0, -1, 9, 3, 2, 0, 3, 3, 5, 6, 3, 0, 0, 2, 6, 1, 1, -1, 3, 0, 0},	// 20
		{56, 0, -1, 12, 3, 3, 0, 3, 4, 5, 6, 3, 0, 0, 2, 6, 1, 1, -1, 3, 0, 0},	// 21
		// thief
		{45, 0, -1, 20, 4, 3, 0, 1, 2, 5, 1, 3, 0, 0, 2, 7, 1, 1, 0, 3, 0, 0},	// 22
		{66, 0, -1, 30, 4, 5, 0, 1, 3, 5, 1, 3, 0, 0, 2, 7, 1, 1, 0, 3, 0, 0},	// 23
		// wizard
		{30, 0, 24, 22, 3, 1, 0, 4, 2, 6, 3, 3, 0, 0, 2, 8, 1, 1, -1, 3, 0, 0},	// 24
		{44, 0, 24, 32, 3, 2, 0, 4, 3, 6, 3, 3, 0, 0, 2, 8, 1, 1, -1, 3, 0, 0},	// 25
		{60, 0, 24, 44, 3, 3, 0, 4, 4, 6, 3, 3, 0, 0, 2, 8, 1, 1, -1, 3, 0, 0},	// 26
		// hero
		{95, 0, -1, 40, 3, 10, 0, 1, 4, 9, 1, 3, 0, 0, 2, 9, 2, 1, -1, 3, 0, 0},	// 27
		{110, 0, -1, 55, 3, 13, 0, 1, 5, 9, 1, 3, 0, 0, 2, 9, 2, 1, -1, 3, 0, 0},	// 28
		{125, 0, 5, 72, 3, 16, 0, 1, 6, 9, 1, 3, 0, 0, 2, 9, 2, 1, -1, 3, 0, 0},	// 29
		// robots
		{40, 0, -1, 10, 3, 4, 0, 1, 1, 4, 1, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 30
		{35, 0, 2, 12, 3, 3, 0, 4, 1, 4, 3, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 31
		{45, 0, 3, 14, 3, 4, 0, 3, 1, 4, 3, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 32
		{45, 0, 4, 12, 3, 4, 0, 3, 1, 4, 3, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 33
		{60, 0, -1, 20, 3, 6, 0, 1, 2, 5, 1, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 34
		{80, 0, -1, 30, 3, 8, 0, 1, 2, 5, 1, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 35
		{40, 0, -1, 12, 3, 4, 0, 1, 1, 4, 1, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 36
		// mutant made by the act 6 boss (grade 15/16 attack)
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 2, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 37
		// totems
		{50, 0, 6, 12, 2, 4, 0, 4, 0, 10, 3, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 38
		{40, 0, -1, 30, 2, 2, 0, 1, 0, 15, 5, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 39
		{90, 0, -1, 15, 2, 8, 0, 1, 0, 12, 1, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 40
		{60, 0, -1, 60, 2, 4, 0, 1, 0, 20, 5, 3, 0, 0, 2, -1, 1, 0, -1, 3, 0, 0},	// 41
		// unused
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 42
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 43
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 44
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 45
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 46
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 47
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 48
		{30, 0, -1, 8, 3, 2, 0, 1, 1, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 49
		// enemy worker (its cost prices every enemy)
		{20, 0, -1, 0, 4, 0, 0, 0, 2, 2, 0, 3, 0, 0, 2, 10, 1, 0, -1, 3, 0, 0},	// 50
		// act 0
		{34, 0, -1, 13, 3, 1, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 51
		{24, 0, 8, 11, 3, 0, 0, 3, 0, 5, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 52
		{50, 0, -1, 16, 2, 2, 0, 1, 0, 6, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 53
		// act 1
		{35, 0, -1, 13, 3, 1, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 54
		// not reached
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 55
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 56
		{25, 0, 8, 11, 3, 1, 0, 3, 0, 5, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 57
		{50, 0, -1, 11, 2, 3, 0, 1, 0, 6, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 58
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 59
		{52, 0, -1, 12, 2, 3, 0, 1, 0, 6, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 60
		// act 2 (60 is the shield of mission 5)
		{36, 0, -1, 14, 3, 1, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 61
		{26, 0, 21, 12, 3, 1, 0, 3, 0, 5, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 62
		// act 3
		{36, 0, -1, 14, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 63
		{26, 0, 21, 12, 3, 1, 0, 3, 0, 5, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 64
		{52, 0, -1, 17, 2, 2, 0, 1, 0, 6, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 65
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 66
		// act 4
		{37, 0, -1, 15, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 67
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 68
		{27, 0, 22, 13, 3, 1, 0, 3, 0, 5, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 69
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 70
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 71
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 72
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 73
		{53, 0, -1, 17, 2, 3, 0, 1, 0, 6, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 74
		// act 5
		{38, 0, -1, 15, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 75
		{28, 0, 22, 13, 3, 1, 0, 3, 0, 5, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 76
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 77
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 78
		{55, 0, -1, 13, 2, 4, 0, 1, 0, 6, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 79
		// act 6 (81 is the priest of mission 17)
		{38, 0, -1, 16, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 80
		{28, 0, 9, 16, 3, 1, 0, 4, 0, 6, 3, 3, 0, 0, 2, 8, 1, 1, -1, 3, 0, 0},	// 81
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 82
		// guards of ar_spcMon
		{50, 0, -1, 16, 3, 3, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 83
		{36, 0, 10, 15, 3, 1, 0, 3, 0, 5, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 84
		{60, 0, -1, 18, 2, 4, 0, 1, 0, 6, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 85
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 86
		// boss summons
		{40, 0, -1, 16, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 87
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 88
		{40, 0, -1, 16, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 89
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 90
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 91
		// money monster
		{30, 0, -1, 0, 2, 0, 0, 1, 0, 4, 1, 3, 0, 0, 2, 13, 1, 1, -1, 3, 0, 0},	// 92
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 93
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 94
		{24, 0, -1, 10, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 95
		{55, 0, -1, 18, 2, 3, 0, 1, 0, 6, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 96
		// dungeons
		{38, 0, -1, 16, 3, 2, 0, 1, 0, 4, 1, 3, 0, 0, 2, 0, 1, 1, -1, 3, 0, 0},	// 97
		{28, 0, 23, 14, 3, 1, 0, 3, 0, 5, 3, 3, 0, 0, 2, 1, 1, 1, -1, 3, 0, 0},	// 98
		{55, 0, -1, 18, 2, 3, 0, 1, 0, 6, 1, 3, 0, 0, 2, 2, 1, 1, -1, 3, 0, 0},	// 99
		// bosses (KIND = str_unitKind index)
		{3, 0, 15, 20, 2, 3, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 0, 0},	// 100
		{8, 0, -1, 24, 2, 4, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 1, 0},	// 101
		{15, 0, 16, 28, 2, 5, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 2, 0},	// 102
		{25, 0, 17, 32, 2, 6, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 3, 0},	// 103
		{40, 0, -1, 36, 2, 7, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 4, 0},	// 104
		{55, 0, 18, 40, 2, 8, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 5, 0},	// 105
		{70, 0, -1, 44, 2, 9, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 6, 0},	// 106
		{40, 0, 19, 50, 2, 8, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 7, 0},	// 107
		{50, 0, -1, 52, 2, 9, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 8, 0},	// 108
		{60, 0, -1, 54, 2, 10, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 9, 0},	// 109
		{70, 0, 20, 56, 2, 11, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 10, 0},	// 110
		{80, 0, -1, 58, 2, 12, 0, 2, 0, 4, 1, 3, 0, 0, 2, 16, 1, 0, -1, 3, 11, 0},	// 111
	};

	// ar_refXY: per sprite id 0..114, the point of each frame that stands on the position ({w/2, h})
	static final int[][] ar_refXY = new int[115][];
	static {
		// Ids 100 to 111 get {48, 128}, twice the {24, 64} of every other id, for their larger
		// frames. Each id gets its own new array, so changing one row leaves the others alone.
		for (int i = 0; i < ar_refXY.length; i++)
			ar_refXY[i] = (i >= 100 && i <= 111) ? new int[] {48, 128} : new int[] {24, 64};
	}

	// ar_baseUnit: unit shown in box 0..11 while it is locked (10 roulette, 11 robot box)
	static final byte[] ar_baseUnit = {1, 4, 7, 10, 13, 16, 19, 22, 24, 27, 1, 30};

	// ar_skillItemData: potions 0..7; rows CONST.ITEMDATA_*: 0 grade, 1 gold price, 2 mastery
	// (EpointData[0]) to learn, 3 gem price to learn, 4 level (MAP_NO+1) to learn
	static final int[][] ar_skillItemData = {
		{1, 2, 3, 4, 5, 6, 7, 8},
		{10, 15, 20, 25, 30, 40, 50, 60},
		{0, 10, 25, 45, 70, 100, 140, 190},
		{0, 2, 3, 4, 5, 6, 8, 10},
		{1, 5, 12, 20, 30, 45, 60, 80},
	};

	// ar_skillBuildData: tower build steps 0..5, same rows (4 = level to learn, also the war stage
	// from which GameCanvas.buildupChk hints at it)
	static final int[][] ar_skillBuildData = {
		{1, 2, 3, 4, 5, 6},
		{0, 200, 400, 700, 1000, 1400},
		{0, 40, 120, 250, 400, 550},
		{0, 3, 5, 8, 10, 15},
		{0, 8, 20, 35, 55, 70},
	};

	// ar_skillRobotData: robots 30..37, same rows (1 = gold price of one robot)
	static final int[][] ar_skillRobotData = {
		{1, 2, 3, 4, 5, 6, 7, 8},
		{40, 60, 80, 100, 130, 160, 200, 250},
		{0, 10, 25, 45, 70, 100, 140, 190},
		{2, 3, 4, 5, 6, 8, 10, 12},
		{10, 20, 30, 45, 60, 75, 90, 99},
	};

	// ar_skillOff: per unit group 0..9 {first, count} of the str_UnitTip lines shown as skill tips
	static final byte[] ar_skillOff = {18, 2, 20, 2, 22, 2, 24, 2, 26, 2, 28, 2, 30, 2, 32, 2, 34, 2, 36, 2};

	// ar_towerInfo: per build step 0..7 (6, 7: dungeon towers) {tower HP, food per worker trip,
	// worker cap (6+2*step, as chkCreate), unit cap}
	static final int[][] ar_towerInfo = {
		{2000, 20, 6, 20},
		{2500, 21, 8, 22},
		{3000, 22, 10, 24},
		{3500, 23, 12, 26},
		{4000, 24, 14, 28},
		{5000, 25, 16, 30},
		{5000, 25, 18, 30},
		{6000, 26, 20, 30},
	};

	// ar_unitSnd: sound played when a unit of group 0..10 is put in a slot (-1 none)
	static final int[] ar_unitSnd = {14, 16, 10, 17, 16, 19, 19, 10, 25, 17, -1};

	// ar_upgradePrice: equipment upgrade price per stat (HP, ATK, DEF) {base, + per 5 levels}
	static final int[][] ar_upgradePrice = {{30, 10}, {30, 10}, {30, 10}};

	// str_equipName: equipment name per group (rows 0-9 Korean, 10-19 English) and stat (HP, ATK, DEF)
	static final String[][] str_equipName = {
		{"갑옷", "장검", "투구"},
		{"가죽옷", "장궁", "모자"},
		{"갑옷", "전투도끼", "투구"},
		{"판금갑옷", "철퇴", "대방패"},
		{"조끼", "대포", "철모"},
		{"로브", "지팡이", "부적"},
		{"로브", "성서", "부적"},
		{"망토", "단검", "두건"},
		{"로브", "마법서", "모자"},
		{"갑옷", "대검", "투구"},
		{"Armor", "Sword", "Helmet"},
		{"Leather", "Longbow", "Hat"},
		{"Armor", "Battle Axe", "Helmet"},
		{"Plate", "Mace", "Tower Shield"},
		{"Vest", "Cannon", "Steel Cap"},
		{"Robe", "Staff", "Charm"},
		{"Robe", "Holy Book", "Charm"},
		{"Cloak", "Dagger", "Hood"},
		{"Robe", "Spellbook", "Hat"},
		{"Armor", "Greatsword", "Helmet"},
	};

	// strActonAID: store ids opened by the cross-promotion buttons (stand-ins; 5 so that index 4 exists)
	static final String[] strActonAID = {"com.example.game1", "com.example.game2", "com.example.game3", "com.example.game4", "com.example.game5"};
}
