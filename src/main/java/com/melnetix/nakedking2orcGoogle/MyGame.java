/*
 * Android activity that starts the game and connects it to the platform. onCreate fixes an 800x480
 * logical screen, picks a DPI tier from the real width, and starts billing, Google sign-in and the
 * Kakao link. It then calls init, which opens the SQLite store, builds the logo, menu and game
 * canvases and loads saved data through MCanvas. The lifecycle callbacks start and stop whichever
 * canvas is current (curr) together with its sound. Save data sits in seven tables reached through
 * static createDB, updateDB and selectDB, which share the static db and openHelper. The class also
 * turns game progress into leaderboard scores and achievement slots, and builds Kakao share
 * messages.
 */
package com.melnetix.nakedking2orcGoogle;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.melnetix.android.nk2orc.BillingHelper;
import com.melnetix.android.nk2orc.BillingService;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;
import com.kakao.SessionCallback;
import com.kakao.exception.KakaoException;
import com.kakao.widget.LoginButton;

import java.util.Locale;

public class MyGame extends MMain{
	
	/**
	 * File name and schema version handed to DBOpenHeler. Raising DB_VER makes onUpgrade drop and
	 * recreate every table, so all saved data is lost.
	 */
	public static final String DB_NAME = "naked2orc.db";
	public static final int DB_VER = 1;
	public static final String DB_DATATABLE = "datatable";
	public static final String DB_OPTTABLE = "opttable";
	public static final String DB_ITEMTABLE = "itemtable";
	public static final String DB_UNITTABLE = "unittable";
	public static final String DB_KAKAOTABLE = "kakaotable";
	public static final String DB_RANKTABLE = "ranktable";
	public static final String DB_ACVTABLE = "achievementtable";
	
	/**
	 * Values for the idx argument of createDB, updateDB and selectDB. An idx with no branch in
	 * those methods, such as DBMODE_NET, touches no table, and selectDB then returns null.
	 */
	public static final int DBMODE_DATA = 0;		// 게임정보.
	public static final int DBMODE_OPT = 1;		// 옵션정보.
	public static final int DBMODE_NET = 2;
	public static final int DBMODE_ITEM= 3;		// 아이템.
	public static final int DBMODE_UNIT = 4;		// 유닛.
	public static final int DBMODE_KAKAO = 5;		// 초대줄 사람들 .
	public static final int DBMODE_RANK = 6;		// rank data.
	public static final int DBMODE_ACV = 7;		// 업적데이터.
	
	/**
	 * Each table has the same two columns: _ID receives the mode byte passed to createDB or
	 * updateDB, and "data" holds the serialized blob.
	 */
	public static String[] DATA_COLS = { BaseColumns._ID, "data" };
	public static String[] OPT_COLS = { BaseColumns._ID, "data" };
	public static String[] ITEM_COLS = { BaseColumns._ID, "data" };
	public static String[] UNIT_COLS = { BaseColumns._ID, "data" };
	public static String[] KAKAO_COLS = { BaseColumns._ID, "data" };
	public static String[] RANK_COLS = { BaseColumns._ID, "data" };
	public static String[] ACV_COLS = { BaseColumns._ID, "data" };
	
	static long startMemory;
	static long totalMemory;
	
	/**
	 * Shared by the static DB methods. onStop and onDestroy close and null both fields, and
	 * onRestart and onResume rebuild openHelper. db is reopened from openHelper at the start of
	 * every DB call.
	 */
	static DBOpenHeler openHelper;
	static SQLiteDatabase db;
	
  private String Msg;
  //---------------------------------------------------------------------------------------
  
  Context mThis;
  
  
  /**
   * Set to true only after a Kakao message is sent without a parameter error, and to false when
   * one occurs.
   */
  boolean kakaoOn;
  /**
   * Set by mTransactionHandler once a purchase has been applied. While it is true, further billing
   * messages do not deliver the result again.
   */
  public static boolean isBilling;
  
  private BillingHelper mBillingHelper;
	private BillingService mBillingService;
	
  //---------------------------------------------------------------------------------------

  LogoCanvas 	 logoCanvas;
  /**
   * onResume and onPause compare curr to these fields by identity to decide which extra resume or
   * pause work to do.
   */
  MenuCanvas 	 menuCanvas;
  GameCanvas	 gameCanvas;
  //---------------------------------------------------------------------------------------
  
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		// 디스플레이 정보.
		WindowManager wManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wManager.getDefaultDisplay().getMetrics(dm);
    // scrW2 and scrH2 hold the device's real pixel size. scrW and scrH are the fixed 800x480
    // layout size, so midX and midY become 400 and 240.
    scrH2 = wManager.getDefaultDisplay().getHeight();
    scrW2 = wManager.getDefaultDisplay().getWidth();
    scrW = 800;
	  scrH = 480;
    MCanvas.midX = scrW / 2;
	  MCanvas.midY = scrH / 2;
	  
	  // Tier from the real width, for example 720 gives 0, 1280 gives 1 and 1920 gives 2.
	  if(scrW2 <= 800)					DPI = 0;
	  else if(scrW2 <= 1280)		DPI = 1;
	  else											DPI = 2;
	  
	  // 광고 영역.
	  MCanvas.adtX = 0;
	  // The ad area covers the whole logical screen.
	  MCanvas.adtY = 0;
	  MCanvas.ADT_W = scrW;
	  MCanvas.ADT_H = scrH;
	  
	  //=========================================================
	  
	  // 구글 인앱 결제.
	  
	  startService(new Intent(this, BillingService.class));
		
		// The handler is registered before any purchase can start, so results reach
		// mTransactionHandler.
		BillingHelper.setCompletedHandler(mTransactionHandler);
		
		mBillingService = new BillingService();
    mBillingService.setContext(this);
    
    //=========================================================
    
    beginUserInitiatedSignIn();
    
    // 카카오톡 링크 객체 생성.
    try {
			// If creating the link fails, the error is shown in a dialog and startup continues.
			kakaoLink = KakaoLink.getKakaoLink(mContext);

		} catch (KakaoParameterException e) {
			e.printStackTrace();
			alert(e.getMessage());
		} 
    
    // 언어 설정.
    // Korean text is used only when the default locale is exactly ko_KR, ignoring case; every
    // other locale keeps the English strings.
    if(Locale.getDefault().toString().equalsIgnoreCase("ko_KR")) 
      LANGUAGE_KO = true;
    
		// init opens the database and loads the saved data, so it runs after the screen metrics
		// and language flag above are set.
		init();
    setMyGame(this);
	}
	
	protected void onRestart() {
		
		// onStop nulls openHelper, so it is rebuilt here before any canvas code reaches createDB,
		// updateDB or selectDB.
		if(openHelper == null)
	  	openHelper = new DBOpenHeler(this, DB_NAME, DB_VER);
		
		super.onRestart();
	}
	
	public static void pauseApp(int playID)
	{

		
	}
	
	protected void onResume() {
		
		// The same rebuild as in onRestart, which covers a resume that did not pass through
		// onRestart.
		if(openHelper == null)
	  	openHelper = new DBOpenHeler(this, DB_NAME, DB_VER);
		
		// The current canvas resumes running and its sound restarts before any screen-specific
		// check.
		if(curr != null) {
      curr.start();
      curr.restartSound();
      
      if(curr == gameCanvas)
      {
      	gameCanvas.setTimer(3);
      	
      	if(MCanvas.onReviewPopup) {
      		// Seconds since the epoch, the same unit as activityStartTime. The reward needs more
      		// than 5 seconds away: with a start of 1000, a resume at 1006 pays it and a resume at
      		// 1005 does not.
      		int t  = (int)(System.currentTimeMillis() / (1000L));
   		  	if(MCanvas.activityStartTime + 5 < t){
   		  	
   		  		// Adds 500 to itemData[8] and to the game screen's working total itemTot[8], which
   		  		// is written back over itemData when the results are left, and reports the same
   		  		// amount to the result screen and setReward with index 8, so these four values must
   		  		// be changed together.
   		  		itemData[8] += 500;
   		  		gameCanvas.itemTot[8] += 500;
	      		MCanvas.saveItemData(true);
	      		gameCanvas.totResultMoney = 500;
	      		
	      		// END_REVIEW is set before saveOptData runs, so that save can include the flag.
	      		END_REVIEW = true;
	      		MCanvas.saveOptData(true);
	      		MCanvas.setReward((byte)8, 500);		
	      		
      		
   		  		}
   		  	// Cleared whether or not the reward was paid, so each review popup gets only one
   		  	// check.
   		  	MCanvas.onReviewPopup = false;
      	}
      } else if(curr == menuCanvas) {
      	
    	  // The Kakao result follows the same rule as the review reward: it is reported only when
    	  // the user spent more than 5 seconds outside the app.
    	  if(menuCanvas.ON_KAKAO_SEND) {
    		  
    		  int t  = (int)(System.currentTimeMillis() / (1000L));
    		  
    		  // 카카오톡 콜백.
    		  	if(MCanvas.activityStartTime + 5 < t)
    		  		menuCanvas.setKakaoResult();
    	  }
      }
    }
		
		super.onResume();
	}

	protected void onPause() {
		
		// The current canvas stops and its sound is silenced whenever the activity loses focus.
		if(curr != null) {
      curr.stop();
      curr.StopSound();
      
     if(curr == gameCanvas)
     {
    	 // While the review popup is open the game screen is left as it is, so onResume can still
    	 // find the popup and pay the reward.
    	 if(!MCanvas.onReviewPopup)
    	 	gameCanvas.initMenuMain();
     }
    }
		
		super.onPause();
		
		LOG("PAUSE -------------------------------------------------------------------");
	}
	
	protected void onDestroy() {
		
		// Same teardown as onStop. Any DB call made after this needs openHelper to be rebuilt
		// first.
		if(db != null)
      db.close();

    if(openHelper != null)
      openHelper.close();

    db = null;

    openHelper = null;
		
		if(curr != null) {
      curr.stop();
      curr.StopSound();
    }
		
		super.onDestroy();
	}
	
	protected void onStop() {
		
		// The connection and helper are released here, which is why onRestart and onResume
		// recreate the helper.
		if(db != null)
      db.close();

    if(openHelper != null)
      openHelper.close();

    db = null;

    openHelper = null;
		
		if(curr != null) {
      curr.stop();
      curr.StopSound();
    }
		
		super.onStop();
	}
	
	@Override
	public void mStartApp()
	{
		// The logo canvas is the first screen shown.
		setMode(logoCanvas, -1);
	}

	@Override
	public void init() 
	{
		
		// The first getWritableDatabase on a new file makes SQLiteOpenHelper run
		// DBOpenHeler.onCreate, which creates the tables.
		openHelper = new DBOpenHeler(this, DB_NAME, DB_VER);

    if(db != null)
      db.close();

    db = null;

    db = openHelper.getWritableDatabase();
		
		// classLoad runs for each canvas class before any instance is built.
		LogoCanvas.classLoad();
		MenuCanvas.classLoad();
		GameCanvas.classLoad();
		
		logoCanvas = new LogoCanvas(this);
		menuCanvas = new MenuCanvas(this);
    gameCanvas = new GameCanvas(this);

    // menuCanvas and gameCanvas get a reference back to this activity, and MCanvas.ma is assigned
    // before any load call runs.
    menuCanvas.setMain(this);
    gameCanvas.setMain(this);
    
    MCanvas.ma = this;
    
    // The saved data is loaded only after the database has been opened above.
    MCanvas.loadOptData();
    MCanvas.loadGameData();
    MCanvas.loadItemData();
    MCanvas.loadUnitData();
    MCanvas.loadLeaderboardData();
    MCanvas.loadInviteData();
    
	}
	
	public void pauseApp()
	{
		
	}
	
	public void resumeApp()
	{
		
	}
	
	public void mDestroyApp()
	{
		
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
    // Each key release goes to the current canvas and is consumed by returning true, so the
    // system's default key handling never runs.
    Log.i("onKeyDown", ""+keyCode);
    curr.mKeyReleased(keyCode);
   	return true;
  }

  public boolean onKeyDown(int key, KeyEvent msg) {
    // Key presses are likewise forwarded to curr and consumed.
    Log.i("onKeyUp", ""+key);
    curr.mKeyPressed(key);
   	return true;
  }
	
  //======================================================================
  
  
  public static void createDB(int idx, byte[] data, byte mode){

    // Any open connection is closed and a fresh writable one is opened from openHelper, which must
    // not be null at this point.
    if(db != null)
      db.close();

    db = null;

    db = openHelper.getWritableDatabase();

    // Inserts one row with _ID set to mode and data set to the blob, into the table chosen by idx.
    ContentValues initValues = new ContentValues();

    if(idx == DBMODE_DATA)
    {
      initValues.put(DATA_COLS[0], mode);
      initValues.put(DATA_COLS[1], data);
      db.insert(DB_DATATABLE, null, initValues);
    }else if(idx== DBMODE_OPT)
    {
      initValues.put(OPT_COLS[0], mode);
      initValues.put(OPT_COLS[1], data);
      db.insert(DB_OPTTABLE, null, initValues);
    }else if(idx== DBMODE_ITEM)
    {
      initValues.put(ITEM_COLS[0], mode);
      initValues.put(ITEM_COLS[1], data);
      db.insert(DB_ITEMTABLE, null, initValues);
    }else if(idx== DBMODE_UNIT)
    {
      initValues.put(UNIT_COLS[0], mode);
      initValues.put(UNIT_COLS[1], data);
      db.insert(DB_UNITTABLE, null, initValues);
    }else if(idx== DBMODE_KAKAO)
    {
      initValues.put(KAKAO_COLS[0], mode);
      initValues.put(KAKAO_COLS[1], data);
      db.insert(DB_KAKAOTABLE, null, initValues);
    }else if(idx== DBMODE_RANK)
    {
      initValues.put(RANK_COLS[0], mode);
      initValues.put(RANK_COLS[1], data);
      db.insert(DB_RANKTABLE, null, initValues);
    }else if(idx== DBMODE_ACV)
    {
      initValues.put(ACV_COLS[0], mode);
      initValues.put(ACV_COLS[1], data);
      db.insert(DB_ACVTABLE, null, initValues);
    }
    
    // The connection is closed after every write, so the next DB call reopens it.
    if(db != null)
      db.close();
  }

  /**
   * Changes only an existing row. When nothing matches, update changes nothing, so createDB must
   * have inserted the row first.
   */
  public static void updateDB(int idx, byte[] data, byte mode){
    if(db != null)
      db.close();

    db = null;

    db = openHelper.getWritableDatabase();

    ContentValues updateValues = new ContentValues();

    // DBMODE_NET has no table.
    if(idx == DBMODE_DATA)
    {
      // The WHERE clause matches _ID = 0 for every mode, and the matched row's _ID is set to mode.
      // For example, updateDB(DBMODE_OPT, bytes, (byte)0) rewrites the option row stored under _ID
      // 0.
      updateValues.put(DATA_COLS[0], mode);
      updateValues.put(DATA_COLS[1], data);
      db.update(DB_DATATABLE, updateValues, DATA_COLS[0] + "=" + 0, null);
    }else if(idx == DBMODE_OPT)
    {
      updateValues.put(OPT_COLS[0], mode);
      updateValues.put(OPT_COLS[1], data);
      db.update(DB_OPTTABLE, updateValues, OPT_COLS[0] + "=" + 0, null);
    }else if(idx == DBMODE_ITEM)
    {
      updateValues.put(ITEM_COLS[0], mode);
      updateValues.put(ITEM_COLS[1], data);
      db.update(DB_ITEMTABLE, updateValues, ITEM_COLS[0] + "=" + 0, null);
    }else if(idx == DBMODE_UNIT)
    {
      updateValues.put(UNIT_COLS[0], mode);
      updateValues.put(UNIT_COLS[1], data);
      db.update(DB_UNITTABLE, updateValues, UNIT_COLS[0] + "=" + 0, null);
    }else if(idx == DBMODE_KAKAO)
    {
      updateValues.put(KAKAO_COLS[0], mode);
      updateValues.put(KAKAO_COLS[1], data);
      db.update(DB_KAKAOTABLE, updateValues, KAKAO_COLS[0] + "=" + 0, null);
    }else if(idx == DBMODE_RANK)
    {
      updateValues.put(RANK_COLS[0], mode);
      updateValues.put(RANK_COLS[1], data);
      db.update(DB_RANKTABLE, updateValues, RANK_COLS[0] + "=" + 0, null);
    }else if(idx == DBMODE_ACV)
    {
      updateValues.put(ACV_COLS[0], mode);
      updateValues.put(ACV_COLS[1], data);
      db.update(DB_ACVTABLE, updateValues, ACV_COLS[0] + "=" + 0, null);
    }

    if(db != null)
      db.close();
  }


  /**
   * Returns the "data" blob of the first row the query yields for the table chosen by idx. The
   * query has no filter and no order.
   */
  public static byte[] selectDB(int idx, byte mode){
    Cursor c = null;
    byte[] data = null;

    try{
      if(db != null)
        db.close();

      db = null;

      db = openHelper.getWritableDatabase();

      if(idx == DBMODE_DATA)
      {
        c = db.query(false, DB_DATATABLE, null, null, null, null, null, null, null);

        if(c != null)
        {
          // On an empty table moveToFirst fails and getBlob throws. The catch below absorbs that,
          // so the method returns null.
          c.moveToFirst();
          data = c.getBlob(c.getColumnIndex(DATA_COLS[1]));
        }
      }else if(idx == DBMODE_OPT)
      {
        c = db.query(false, DB_OPTTABLE, null, null, null, null, null, null, null);

        if(c != null)
        {
          c.moveToFirst();
          data = c.getBlob(c.getColumnIndex(OPT_COLS[1]));
        }
      }else if(idx == DBMODE_ITEM)
      {
        c = db.query(false, DB_ITEMTABLE, null, null, null, null, null, null, null);

        if(c != null)
        {
          c.moveToFirst();
          data = c.getBlob(c.getColumnIndex(ITEM_COLS[1]));
        }
      }else if(idx == DBMODE_UNIT)
      {
        c = db.query(false, DB_UNITTABLE, null, null, null, null, null, null, null);

        if(c != null)
        {
          c.moveToFirst();
          data = c.getBlob(c.getColumnIndex(UNIT_COLS[1]));
        }
      }else if(idx == DBMODE_KAKAO)
      {
        c = db.query(false, DB_KAKAOTABLE, null, null, null, null, null, null, null);

        if(c != null)
        {
          c.moveToFirst();
          data = c.getBlob(c.getColumnIndex(KAKAO_COLS[1]));
        }
      }else if(idx == DBMODE_RANK)
      {
        c = db.query(false, DB_RANKTABLE, null, null, null, null, null, null, null);

        if(c != null)
        {
          c.moveToFirst();
          data = c.getBlob(c.getColumnIndex(RANK_COLS[1]));
        }
      }else if(idx == DBMODE_ACV)
      {
        c = db.query(false, DB_ACVTABLE, null, null, null, null, null, null, null);

        if(c != null)
        {
          c.moveToFirst();
          data = c.getBlob(c.getColumnIndex(ACV_COLS[1]));
        }
      }
    }catch(Exception e)
    {
      // c is set to null here so that finally does not close the cursor a second time.
      if(c != null)
      {
        c.close();
        c = null;
      }
    }finally{
      if(c != null)
      {
        c.close();
      }
    }

    // The connection is closed again, in the same way as after the writes.
    if(db != null)
      db.close();

    return data;
  }
  
  
  /**
   * Schema for the seven save tables. Each table has an _ID column and a BLOB data column.
   */
  class DBOpenHeler extends SQLiteOpenHelper{
    String strDataCreate = "CREATE TABLE " + DB_DATATABLE + " (" +
        DATA_COLS[0] + " BYTE PRIMERY KEY, " + DATA_COLS[1] + " BLOB);";

    String strOptCreate = "CREATE TABLE " + DB_OPTTABLE + " (" +
    OPT_COLS[0] + " BYTE PRIMERY KEY, " + OPT_COLS[1] + " BLOB);";

    String strItemCreate = "CREATE TABLE " + DB_ITEMTABLE + " (" +
    ITEM_COLS[0] + " BYTE PRIMERY KEY, " + ITEM_COLS[1] + " BLOB);";

    String strUnitCreate = "CREATE TABLE " + DB_UNITTABLE + " (" +
    UNIT_COLS[0] + " BYTE PRIMERY KEY, " + UNIT_COLS[1] + " BLOB);";

    String strContactCreate = "CREATE TABLE " + DB_KAKAOTABLE + " (" +
    KAKAO_COLS[0] + " BYTE PRIMERY KEY, " + KAKAO_COLS[1] + " BLOB);";

    String strRankCreate = "CREATE TABLE " + DB_RANKTABLE + " (" +
    RANK_COLS[0] + " BYTE PRIMERY KEY, " + RANK_COLS[1] + " BLOB);";

    String strAchievementCreate = "CREATE TABLE " + DB_ACVTABLE + " (" +
    ACV_COLS[0] + " BYTE PRIMERY KEY, " + ACV_COLS[1] + " BLOB);";


    public DBOpenHeler(Context context, String name, int version){
      super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
      try{
        db.execSQL(strDataCreate);
        db.execSQL(strOptCreate);
        db.execSQL(strItemCreate);
        db.execSQL(strUnitCreate);
        db.execSQL(strContactCreate);
        db.execSQL(strRankCreate);
        db.execSQL(strAchievementCreate);
        
       }catch(SQLException e){}
        }

    @Override
    public void onOpen(SQLiteDatabase db){
      super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
      db.execSQL("DROP TABLE " + DB_DATATABLE);
      db.execSQL("DROP TABLE " + DB_OPTTABLE);
      db.execSQL("DROP TABLE " + DB_ITEMTABLE);
      db.execSQL("DROP TABLE " + DB_UNITTABLE);
      db.execSQL("DROP TABLE " + DB_KAKAOTABLE);
      db.execSQL("DROP TABLE " + DB_RANKTABLE);
      db.execSQL("DROP TABLE " + DB_ACVTABLE);
      onCreate(db);
    }
  }
  
//=========================================================================================
  
  public String getPhoneNumber(byte mode){
  	
  	// getLine1Number can return null, for example when there is no SIM. The check below turns that
  	// into an empty string.
  	TelephonyManager telManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
  	String st = telManager.getLine1Number();
  	if(st == null)
  		st = "";

  	// Keeps the last 10 characters of the line number. With a non-zero mode only the last 4 are
  	// returned, e.g. "01012345678" becomes "1012345678", or "5678" with mode 1. A SIM with no
  	// line number gives "", and a number of 4 characters or fewer is returned whole.
  	if(st.length() > 10)
  		st = st.substring(st.length() - 10);
  	
  	if(mode != 0 && st.length() > 4)
  		st = st.substring(st.length() - 4, st.length());
  	
  	return st;
  	
  }
  
  // 구글 서비스 관련.
  
  public void googleSignIn()
	{
		beginUserInitiatedSignIn();
	}
  
  public void googleSignOut()
	{
		// After sign-out SIGN_IN is false, so chkAchievement stores newly earned achievements as
		// pending (state 1) instead of unlocking them.
		signOut();
		SIGN_IN = false;
	}

	@Override
	public void onSignInFailed() {
		// SIGN_IN decides in chkAchievement whether an achievement is unlocked at once or kept
		// pending.
		SIGN_IN = false;
		
	}

	@Override
	public void onSignInSucceeded() {
		SIGN_IN = true;
	}
	
	Bitmap imgGift;
  
	/**
	 * Type 1 selects one gift image and every other type selects the other. The type is also
	 * passed on to showSendIntent.
	 */
	public void setGoogleGift(int type){
		
		if(type == 1)
	  	imgGift = loadImage(R.drawable.ui_rui1);
	  else
	  	imgGift = loadImage(R.drawable.ui_rui15);
		
		showSendIntent(type, imgGift);
	}
	
	// 아래에, 사용할 리더보드 ID값을 적는다.
	
	final static String strRankId[] = {"LEADERBOARD_ID_00","LEADERBOARD_ID_01","LEADERBOARD_ID_02","LEADERBOARD_ID_03","LEADERBOARD_ID_04","LEADERBOARD_ID_05","LEADERBOARD_ID_06","LEADERBOARD_ID_07","LEADERBOARD_ID_08","LEADERBOARD_ID_09","LEADERBOARD_ID_10","LEADERBOARD_ID_11"};
	/**
	 * Indexes strRankId, and is set by setLeaderboard together with SHOW_RANK.
	 */
	public byte lankIdx;		// 현재 선택된 리더보드.
	public boolean SHOW_RANK;			// 랭킹보기 눌렀는지.
	
	
	/**
	 * Entries 0 to 9 are Korean and 10 to 19 are their English counterparts, so the English text
	 * is always at index + 10. Entry 0 is the invite line and entries 1 to 9 are record names used
	 * by sendKakaoLink.
	 */
	final String strMessage[] = 
		{
			"함께해요! 네이키드킹2 최신작 [오크의진격]",			//  0
			"얼음 설인",								//  1
			"초원 마법사",								//  2
			"붉은 곰 전사",								//  3
			"사막 사냥꾼",								//  4
			"공포의 마법사",							//  5
			"전설의 대전사",							//  6
			"최강 전투병기",							//  7
			"성지의 마법사",							//  8
			"성전 수호자",								//  9
			"Play with me! [Naked King2 : Rush of Orc]",    // 10
			"Snow man",  																		// 11
			"Angry Magician",  															// 12
			"Red Warrior",  																// 13
			"Desert Hunter",  															// 14
			"Monk of Fear",  																// 15
			"Grave Catcher",  															// 16
			"Goliath",  																		// 17
			"Argar",  																			// 18
			"War Guardian",  																// 19
	
    };
     
	
	/**
	 * Ten image paths, indexed like strMessage entries 0 to 9. sendKakaoLink appends the chosen
	 * path to a fixed prefix.
	 */
	final String strImageUrl[] = 
		{
			"15/blogowner_1403661642608k3HxU_JPEG/kakao_0.jpg",
	  	"44/blogowner_1403661642846LID14_JPEG/kakao_1.jpg",
	  	"284/blogowner_1403661642980Bn9gy_JPEG/kakao_2.jpg",
	  	"174/blogowner_1403661643103dHLB1_JPEG/kakao_3.jpg",
	  	"250/blogowner_1403661643211tFsIV_JPEG/kakao_4.jpg",
	  	"248/blogowner_1403661643345620lf_JPEG/kakao_5.jpg",
	  	"152/blogowner_1403661643576cevzk_JPEG/kakao_6.jpg",
	  	"4/blogowner_1403661643697lBKo5_JPEG/kakao_7.jpg",
	  	"6/blogowner_1403661643819weHJm_JPEG/kakao_8.jpg",
	  	"140/blogowner_1403661643972dNGt8_JPEG/kakao_9.jpg"
    };


	/**
	 * Chooses a score for board idx and shows it. Board 0 reports BATTLE_LV + 1 and board 1
	 * reports HERO_LV + 1, so a level of 0 reports 1. Board 2 reports TOT_RAREITEM, and boards 3
	 * to 11 report bossClearTime[idx-3] times 1000; for example, idx 5 with a time of 125 reports
	 * 125000.
	 */
	public void setLeaderboard(byte idx){
		
		SHOW_RANK = true;
		lankIdx = idx;
		
		int score = 0;
		
		if(idx == 0)
			score = BATTLE_LV + 1;
		else if(idx == 1)
			score = HERO_LV + 1;
		else if(idx == 2)
			score = TOT_RAREITEM;
		else 
			score = bossClearTime[idx-3]*1000;
		
			showLeaderboard(strRankId[idx], score);
	}
	
	// 아래에, 사용할 업적 ID값을 적는다.
	final static String strAchievementId[] = {
																		"ACHIEVEMENT_ID_00","ACHIEVEMENT_ID_01","ACHIEVEMENT_ID_02","ACHIEVEMENT_ID_03",	// 0 ~ 3
																		"ACHIEVEMENT_ID_04","ACHIEVEMENT_ID_05","ACHIEVEMENT_ID_06","ACHIEVEMENT_ID_07",	// 4 ~ 7
																		"ACHIEVEMENT_ID_08","ACHIEVEMENT_ID_09","ACHIEVEMENT_ID_10","ACHIEVEMENT_ID_11",	// 8 ~ 11
																		"ACHIEVEMENT_ID_12","ACHIEVEMENT_ID_13","ACHIEVEMENT_ID_14","ACHIEVEMENT_ID_15",	// 12 ~ 15
																		"ACHIEVEMENT_ID_16","ACHIEVEMENT_ID_17","ACHIEVEMENT_ID_18","ACHIEVEMENT_ID_19",	// 16 ~ 19
																		"ACHIEVEMENT_ID_20","ACHIEVEMENT_ID_21"};	// 20 ~ 21
																									
	/**
	 * Slot chosen by the latest chkAchievement call, or -1 when no slot matches.
	 */
	public int curAchievementId;
	
	
	/**
	 * ar_achievementData holds a state for each slot: 0 not earned, 1 earned while signed out, 2
	 * unlocked on Google Play. Each of the 22 slots is reached by exactly one (type, idx) pair;
	 * for example, (3, 4) maps to slot 10. Type 4 unlocks only the first pending slot and then
	 * returns, so each call clears at most one slot.
	 */
	public void chkAchievement(byte type, int idx)
	{
		// type 4: 보류된 업적 전체 확인.
		
		curAchievementId = -1;
		
		if(type == 4)
		{
			for(int i = 0; i<ar_achievementData.length; i++){
			
				if(ar_achievementData[i] == 1 && SIGN_IN){	// 구글플레이 로그인시.
					ar_achievementData[i] = 2;
					// The new state is saved before the unlock call is made.
					MCanvas.saveAchievementData(true);
					unlockAchievement(strAchievementId[i]);
					return;
				}
			
			}
			return;
		}
			
		if(type == 0)
		{		
			if(idx == 1)			{ curAchievementId = 0;}
			else if(idx == 5)	{ curAchievementId = 3;}
			else if(idx == 10){ curAchievementId = 7;}		
			else if(idx == 15){ curAchievementId = 11;}		
			else if(idx == 20){ curAchievementId = 13;}	
		}	else	{
			if(type == 1)
			{		
				if(idx == 4)			{ curAchievementId = 1;}
				else if(idx == 10)	{ curAchievementId = 9;}		
			}else	{
				if(type == 2)
				{		
					if(idx == 1)			{ curAchievementId = 4;}
					else if(idx == 5)	{ curAchievementId = 15;}
					else if(idx == 10){ curAchievementId = 21;}	
				}else	{
					if(type == 3)
					{		
						if(idx == 0)			{ curAchievementId = 2;}
						else if(idx == 1)	{ curAchievementId = 5;}
						else if(idx == 2)	{ curAchievementId = 6;}
						else if(idx == 3)	{ curAchievementId = 8;}
						else if(idx == 4)	{ curAchievementId = 10;}
						else if(idx == 5)	{ curAchievementId = 12;}
						else if(idx == 6)	{ curAchievementId = 14;}
						else if(idx == 7)	{ curAchievementId = 16;}
						else if(idx == 8)	{ curAchievementId = 17;}
						else if(idx == 9)	{ curAchievementId = 18;}
						else if(idx == 10){ curAchievementId = 19;}
						else if(idx == 11){ curAchievementId = 20;}
					}
				}
			}
		}
		
		// An idx that matches no branch leaves -1, and nothing is changed or saved.
		if(curAchievementId != -1){
		
			// 이미 업적을 이루었다면 리턴.
			if(ar_achievementData[curAchievementId] != 0)
				return;
			
			if(SIGN_IN){	// 구글플레이 로그인시.
				// When signed in, the slot goes straight to state 2 and is unlocked at once.
				ar_achievementData[curAchievementId] = 2;
				unlockAchievement(strAchievementId[curAchievementId]);
			}
			else
				ar_achievementData[curAchievementId] = 1;
			
			// The state is saved in both cases, which lets a pending state 1 survive a restart for
			// a later type-4 check.
			MCanvas.saveAchievementData(true);

		}
	}

	public void setAchievement(){
		
		// Opens the achievements screen.
		showAchievement();
		
	}
	
	// 카카오톡 객체
	private KakaoLink kakaoLink;
	/**
	 * Rebuilt from kakaoLink on every sendKakaoLink call.
	 */
	private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;
	
	private LoginButton loginbutton;
	private final SessionCallback mySessionCallback = new MySessionStatusCallback();
	
	public void openCashAndroid(){
		
		// A purchase of InApp.strPid starts only when billing is supported and an inapp object is
		// waiting for the result. The result arrives later through mTransactionHandler.
		if (BillingHelper.isBillingSupported()) {
	    
			if(inapp != null){
	      
	      InApp inapp = MyGame.inapp;
				BillingHelper.requestPurchase(this, InApp.strPid);
			
			}
		}else {
  		    Log.d("Billing", "BILLING_FAIL");
	  }
	}
	
	
	// 결제 결과 처리.
	
	public Handler mTransactionHandler = new Handler() {
	
	       @Override
	      public void handleMessage(Message msg) {

	      try {
	    	  
	        // The result is applied on any message, but only when the latest purchase is marked
	        // purchased and isBilling is false. inapp is cleared after setInAppResult, so the same
	        // object is never given the result twice. Any exception is only logged.
	        if (BillingHelper.latestPurchase.isPurchased() && !isBilling) {

	            if(inapp != null){
	            	inapp.setInAppResult();
	            	inapp = null;
	             System.gc();
	          	}

	            isBilling = true;

	        }
	      } catch (Exception e) {
	        LOG("BILLING CHECK=========================EXCEPTION");
	      }

	      
	    
	    };
	  };


	/**
	* 로그인에 성공한 상태
	*/
	protected void onSessionOpened(){
	// Starts a new MyGame activity and finishes this one, which restarts the game after the Kakao
	// login.
	Intent intent = new Intent(this, MyGame.class);
	startActivity(intent);
	finish();
	}

	/**
	* 알림창 띄우기.
	* @param message
	*/
	private void alert(String message){
	// Dialog titled with the app name. Its OK button only dismisses it.
	new AlertDialog.Builder(this)
	.setIcon(android.R.drawable.ic_dialog_alert)
	.setTitle(R.string.app_name)
	.setMessage(message)
	.setPositiveButton(android.R.string.ok, null)
	.create()
	.show();
	}


	// 카카오톡 콜백객체.
	
	private class MySessionStatusCallback implements SessionCallback{
		@Override
		public void onSessionOpened() {
			// Hands the session-open event to the enclosing activity.
			MyGame.this.onSessionOpened();
		}

		@Override
		public void onSessionClosed(final KakaoException exception){
			// Shows the login button again when the session closes.
			loginbutton.setVisibility(View.VISIBLE);
			return;
		}
	}
	
	/**
	 * idx 0 sends the invite line, and idx 1 to 9 sends that record's best time. Any text comes
	 * from strMessage at idx, or at idx + 10 when LANGUAGE_KO is false.
	 */
	public void sendKakaoLink(byte idx){
		
		try {
			String str;
			if(idx == 0){
				if(LANGUAGE_KO)
					str = strMessage[idx];
				else 
					str = strMessage[idx+10];
			} else {
				
				// idx is the boss's slot + 1 (strMessage[idx] names it), so its time is
				// bossClearTime[idx-1]. A time of 0 or less gives "???"; otherwise the time is shown
				// as minutes and seconds, e.g. 125 gives 2 and 5.
				int time = bossClearTime[idx-1];
				
				if(LANGUAGE_KO)
				{
					if(time > 0)
						str = "영웅의 기록에 도전해봐! \n" + "[" + strMessage[idx] + "] " + Integer.toString(time/60) + " 분 " + Integer.toString(time%60) + " 초";
					else
						str = "???";
				}else	{
					if(time > 0)
						str = "You can't break this record \n" + "[" + strMessage[idx+10] + "] " + Integer.toString(time/60) + " : " + Integer.toString(time%60)  ;
					else
						str = "???";
				}
			}

			
			// Builds a message with the text, a 300x150 image whose path ends in strImageUrl[idx],
			// and an app button, then sends it through kakaoLink.
			kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
			kakaoTalkLinkMessageBuilder.addText(str).addImage("http://blogfiles.naver.net/20140625_" + strImageUrl[idx], 300, 150).addAppButton("앱으로 이동").build();
			
			String linkContents = kakaoTalkLinkMessageBuilder.build();
			kakaoLink.sendMessage(linkContents, this);
			
			// Reached only when the build and the send did not throw, so kakaoOn marks a message
			// that was handed off.
			kakaoOn = true;

		} catch (KakaoParameterException e) {
			e.printStackTrace();
			alert(e.getMessage());
			kakaoOn = false;
		} 
	}
}
