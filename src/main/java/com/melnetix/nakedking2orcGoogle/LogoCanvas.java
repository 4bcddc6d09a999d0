/*
 * Runs the intro sequence shown before the menu: a timed logo animation, then either a scrolling
 * prologue with image panels and falling snow or a direct switch to the menu canvas. mRun advances
 * runCnt each tick and changes state when a threshold passes. mPaint draws the current state from
 * runCnt alone, so the two share state and runCnt, and every state change resets runCnt to 0. init
 * goes straight to the logo state. Holding a touch speeds up the prologue, and volume keys work in
 * every state.
 */
package com.melnetix.nakedking2orcGoogle;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class LogoCanvas extends MCanvas{
	Bitmap[] logoImg;
	boolean SPD_UP;

	char[] charMsg;
	
	/**
	 * Start offsets of the five logo pieces from midX. Ticks 51..80 add ar_moveX[i]/30 thirty
	 * times, e.g. -60/30 = -2 per tick, so the array ends as {-180, -90, 0, 90, 180}, evenly
	 * spaced 90 apart.
	 */
	final int [] ar_logoX = {-120, -210, 120, 210, -30};
	final int [] ar_moveX = {-60, 120, -120, -120, 210};
	
	String[] strPrologue;
	Paint sPaint = new Paint();
	Paint tPaint = new Paint();
	
	Bitmap[] proImg;
	private String Msg;

	Context mThis;
	
	Effect effSnow[];
	
	public LogoCanvas(Context cThis) {
		super(cThis);
		mThis = cThis;
		
	}
	
	static final byte STATE_VERIFY		= 0;
	static final byte STATE_GRADE		= 1;
	static final byte STATE_PART		= 2;
	static final byte STATE_LOGO		= 3;
	static final byte STATE_PROLOGUE	= 4;
	
	byte state;
	Ani ani;
	int actStrStart, actStrEnd;
	byte actStep;
	boolean StrBr;
	int brVal, brCnt;
	int runCnt;
	
	static final byte ACT1 = 0;
	static final byte ACT2 = 1;
	static final byte ACT3 = 2;
	static final byte ACT4 = 3;
	static final byte ACT5 = 4;
	
	static final byte DRMS_OFF	= 0;
	static final byte DRMS_CON	= 1;
	static final byte DRMS_VRF	= 2;
	static final byte DRMS_FAIL	= 3;
	byte drm_state;
	int drmCode;
	
	Sprite[] sprite	= null;
	Monster mon;
	
	Bitmap[] gradeImg;
	
	private ProgressDialog pDlg;
	
	@Override
	public void init(int param) {
		
		// initiate() runs before the counter reset and the logo load, then a repaint is requested
		// so the first frame shows.
		initiate();
		runCnt = 0;
		initLogo();
		setRepaint(this);
	}
	
	public void initPart(){
		state = STATE_PART;
		runCnt = 0;
		
	}
	
	public void initLogo()
	{
		state = STATE_LOGO;
		runCnt = 0;
		
		// mPaint indexes logoImg 0..8, so the loaded set needs at least nine images.
		logoImg = MMain.loadImages(RES.idLogo);
	}
	
	static final String[] strErrorMsg = 
		new String[]{
			"<상품구매내역 확인 실패> 고객센터로 문의 바랍니다.",
			"<Tstore 미가입 단말기 입니다> 가입 후 이용 바랍니다.",
			"<핸드폰 번호 확인불가> USIM 장착 또는 잠금해제해 주세요.",
			"<데이타통신(3G,WIFI)불가> 데이타 통신 설정부분 확인 후 재실행 해 주세요.",
			"Tstore 전용 프로그램을 설치 후 재실행 해 주세요. ",
			"<라이센스 발급 실패> 잠시 후 다시 시도 해 주세요."
	};
	
	
	public void initPrologue()
	{
		state = STATE_PROLOGUE;
		runCnt = 0;
		
		actStrStart = 0;
		actStrEnd = 3;
		actStep = 0;
		strPrologue = getResources().getStringArray(R.array.str_Prologue);
		
		proImg = MMain.loadImages(RES.idPrologue);
		
		if( MMain.LANGUAGE_KO == true )
			proImg = MMain.loadImages(RES.idPrologue);
		else 
			proImg = MMain.loadImages(RES.idPrologueE);
			
			// Each flake takes one of the first three frames of effect 38 in turn through i%3, so
			// temp must hold at least three images.
			effSnow = new Effect[50];
		Bitmap temp[] = MMain.loadImages(RES.idEf[38]);
		for(int i = 0; i < effSnow.length; i++)
       	{	
			effSnow[i] = new Effect(temp[i%3], (byte)38, (byte)0);
			
       	}
		
		System.gc();
		sndPlayer.playSound(3, true);
		
	}
	
	static final String[] strPart = 
		new String[]{
			"본 상품은 상품 내에서 아이템 및 추가 결제 등의 기능이 포함되어 ",
			"있으며, 해당 기능 선택 시 유료 과금이 발생할 수 있습니다."
		};
	
	
	@Override
	public void mKeyPressed(int key) {
		if( key == KeyEvent.KEYCODE_VOLUME_DOWN )
		{	
			
			// Volume-down lowers curVolume and volume-up raises it, each stopping at its end of 0..15.
			curVolume--;
			if(curVolume < 0)
			{	curVolume=0;	
			}
			int maxVol = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// curVolume 0..15 is scaled to the stream's own range, so level 15 is maxVol.
			SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(maxVol / 15f * curVolume), AudioManager.FLAG_SHOW_UI);
			sndPlayer.setVolume(curVolume);
		}	
		else if( key == KeyEvent.KEYCODE_VOLUME_UP ) 
		{	
			
			curVolume++;
			if(curVolume > 15)
			{	curVolume=15;	
			}
			int maxVol = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(maxVol / 15f * curVolume), AudioManager.FLAG_SHOW_UI);
			sndPlayer.setVolume(curVolume);
		}
		else if(state == STATE_VERIFY)
		{
			// Only after a failed check does a non-volume key, or any touch, close the activity.
			if(drm_state == DRMS_FAIL){
				ma.finish();
			}					
		}
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Touches are ignored until the canvas has painted once.
		if(notPainted){
			
		}
		else{
			// Any action other than lift sets SPD_UP, so a held finger keeps the prologue at four
			// counts per tick instead of two.
			if(e.getAction() == MotionEvent.ACTION_UP)
				SPD_UP = false;
			else SPD_UP = true;
			mKeyPressed(KeyEvent.KEYCODE_MENU);
		}
		return true;
	}
	
	
	@Override
	public void mPaint(Canvas g) {
		if(state == STATE_VERIFY)
		{
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, Color.BLACK);
			if(drm_state == DRMS_FAIL){
				MDraw.drawImage(g, midX, midY, globalImg[43], 0, 0);
				// The message is drawn into a box ADT(140) wide centred on the screen, so charMsg
				// must be set before the fail state is painted.
				MDraw.drawChar(g, charMsg, charMsg.length, midX - ADT(70), midY - ADT(30), ADT(140), ADT(20), 0xFF4A130A);
			}
		}
		else
		if(state == STATE_GRADE)
		{
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, Color.WHITE);
			MDraw.drawImage(g, MMain.scrW - 10, adtY + 10, gradeImg[0], 2, 1);
			MDraw.drawImage(g, MMain.scrW / 2, midY + 100, gradeImg[1], 0, 0, (runCnt * 5) > 255 ? 255:(runCnt * 5));
			
		}
		else if(state == STATE_PART)
		{
			MDraw.setFontSize(20);
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, Color.WHITE);
			for(int i=0; i < strPart.length; i++)
			{
				MDraw.drawString(g, midX, midY - ADT(40) + i*40, strPart[i], 0xFF000000, 2);
			}
		}
		else if(state == STATE_LOGO)
		{
			tPaint.setAntiAlias(true);
			sPaint.setAntiAlias(true);
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, Color.WHITE);

			int alpha=0;
			// The centre piece fades in ten alpha per tick from runCnt 46, e.g. 70 gives 250, and
			// is fully opaque after 70.
			if(runCnt > 70) alpha = 0xff;
			else alpha = (runCnt-45)*10;
			
			
			sPaint.setAlpha(alpha);
			
			if(logoImg != null)
			{
				if(runCnt > 45){
					g.drawBitmap(logoImg[5], midX - (logoImg[5].getWidth()/2), midY - logoImg[0].getHeight()/2 - logoImg[5].getHeight(), sPaint);
				}
				
				for(int i=0; i < 5; i++)
				{
					if(runCnt > 80) alpha = 0xFF;
					else alpha = runCnt*3;
					MDraw.drawImage(g, midX + ar_logoX[i], midY, logoImg[i], 0, 0, alpha);
				}
				

				// Sprite 6 fades in over 20 ticks (19 gives 228), then loses 10 per tick and is
				// clamped to 0 from runCnt 46 while it drifts right 2 px per tick.
				if(runCnt < 20)			alpha = runCnt*12;
				else if(255 - (runCnt-20)*10 < 0)		alpha = 0;
				else alpha = 255 - (runCnt-20)*10;
				MDraw.drawImage(g, adtX + 50 + runCnt*2, midY - 50, logoImg[6], 0, 0, alpha);

				// Sprite 7 fades in over 40 ticks, then fades out to 0 by runCnt 66 while drifting
				// left 3 px per tick.
				if(runCnt < 40)			alpha = runCnt*6;
				else if(255 - (runCnt-40)*10 < 0)		alpha = 0;
				else alpha = 255 - (runCnt-40)*10;
				MDraw.drawImage(g, adtX + ADT_W - 100 - runCnt*3, midY + 50, logoImg[7], 0, 0, alpha);
				
				MDraw.drawImage(g, midX, adtY + ADT_H - 10, logoImg[8], 0, 2);
			}
		}
		else if(state == STATE_PROLOGUE)
		{
			
			// tcnt is negative for the first 900 counts. The backdrop fades in at two alpha per
			// count, capped once runCnt passes 125, then after 900 fades out at five per count and
			// is gone by tcnt 51.
			int tcnt = runCnt - 900;
			
			if(tcnt < 0){
				MDraw.drawImage(g, midX, midY, proImg[8], 0, 0, runCnt > 125 ? 255 : runCnt*2);		
			}
			else
				MDraw.drawImage(g, midX, midY, proImg[8], 0, 0, 255 - tcnt*5 < 0 ? 0 : 255 - tcnt*5);
			
	
			int alpha=255;
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
			for(int i=0; i<strPrologue.length; i++)
			{
				// Each line rises one pixel per count and sits 40 px below the one before. It is
				// opaque between midY-30 and midY+50 and loses five alpha per pixel outside that
				// band, so it vanishes 51 px past either edge.
				int strY = adtY + ADT_H - 50 - runCnt + i*40;
				if(strY < midY - 30){
					if(255 - (midY - 30 - strY)*5 < 0)	alpha = 0;
					else alpha = 255 - (midY - 30 - strY)*5;
				}
				else if(strY > midY + 50){
					if(255 - (strY - midY - 50)*5 < 0)	alpha = 0;
					else alpha = 255 - (strY - midY - 50)*5;
				}
				else
					alpha = 255;
				
				MDraw.drawAlphaString(g, midX, strY, strPrologue[i], 22, Color.WHITE, alpha, 0);
			}
			MDraw.fillRect(g, 0, 0, MMain.scrW, 50, Color.BLACK);
			MDraw.drawImage(g, midX, adtY + 50, proImg[9], 0, 1);
			MDraw.fillRect(g, 0, adtY + ADT_H - 50, MMain.scrW, 50, Color.BLACK);
			MDraw.drawImage(g, midX, adtY + ADT_H - 50, proImg[10], 0, 2);
			
			// First panel, tcnt 1..99: it slides right one pixel per count, fading in and out at
			// eight per count, while its two side images use a steeper 25-per-count fade over
			// 21..79.
			if(tcnt > 0 && tcnt < 100)
			{
				
				if(tcnt > 70) alpha = 255 - (tcnt - 70)*8;
				else if(tcnt < 30) alpha = tcnt*8;
				else alpha = 255;
				MDraw.drawImage(g, midX + tcnt, midY, proImg[1], 0, 2, alpha);
				
				if(20 < tcnt && tcnt < 80)
				{
					if(tcnt > 70) alpha = 255 - (tcnt - 70)*25;
					else if(tcnt < 30) alpha = (tcnt - 20)*25;
					else alpha = 255;
					MDraw.drawImage(g, midX - 100 + tcnt, midY, proImg[0], 2, 2, alpha);
					MDraw.drawImage(g, midX + 100 + tcnt, midY, proImg[2], 1, 2, alpha);	
					
				}
				
				
			}
			
				
			// Second panel, tcnt 71..169, mirrors the first but slides left.
			if(70 < tcnt && tcnt < 170){
				if(tcnt > 140) alpha = 255 - (tcnt - 140)*8;
				else if(tcnt < 100) alpha = (tcnt - 70)*8;
				else alpha = 255;
				MDraw.drawImage(g, midX - 50 - (tcnt - 70), midY, proImg[4], 0, 1, alpha);

				if(90 < tcnt && tcnt < 150)
				{	
					if(tcnt > 140) alpha = 255 - (tcnt - 140)*25;
					else if(tcnt < 100) alpha = (tcnt - 90)*25;
					else alpha = 255;
					MDraw.drawImage(g, midX - 150 - (tcnt - 70), midY, proImg[3], 2, 1, alpha);
					MDraw.drawImage(g, midX + 50 - (tcnt - 70), midY, proImg[5], 1, 1, alpha);
				}
			}
			

			if(160 < tcnt && tcnt < 250){
				if(tcnt < 190) alpha = (tcnt - 160)*8;
				else alpha = 255;
				

				// Third panel: image 6 slides right until 210, then grows from scale 1.0 by 0.05
				// per count (2.45 at 239). From 240 it jumps to 2.0 plus 2 per count, so 249 gives
				// 20.
				if(tcnt <= 210){
					MDraw.drawImage(g, midX- 50 + (tcnt - 160), midY, proImg[6], 0, 0, alpha);                   
				}
				else if(210 < tcnt && tcnt < 240)
				{	float sp = 1.0f;
					sp += (tcnt - 210)*0.05f;
					MDraw.drawScaleImage(g, midX, midY, proImg[6], sp);
				}
				else{
					float sp = 2.0f;
					sp += (tcnt - 240)*2;
					MDraw.drawScaleImage(g, midX, midY, proImg[6], sp);
				}
				
				if(tcnt > 200) alpha = 255 - (tcnt - 200)*25;
				else if(tcnt < 170) alpha = (tcnt - 160)*25;
				else alpha = 255;
				MDraw.drawImage(g, midX + 150 - (tcnt - 160), midY + 30, proImg[7], 1, 0, alpha);
			}
			
			
			for(int i=0; i<2; i++)
				MDraw.drawImage(g, adtX + ADT_W - 100 + i*30, adtY + ADT_H - 20, globalImg[59], 1, 2);
			
			
			if(effSnow != null){
				for(int i=0; i<50; i++)
				{
					if(effSnow[i] != null){
						if(effSnow[i].live)
							effSnow[i].draw(g);
					}
				}
			}
			
		}		
	}
	
	@Override
	public void mRun() {
		// runCnt stays frozen in the verify state, so its screen does not animate.
		if(state != STATE_VERIFY)
			runCnt++;
		
	
		if(state == STATE_GRADE)
		{
			if(runCnt > 40)
				initLogo();
		
		}
		else if(state == STATE_PART)
		{
			if(runCnt > 20)
				initLogo();
		
		}
		else if(state == STATE_LOGO)
		{
			 if(50 < runCnt && runCnt <= 80)
			{
				for(int i=0; i < 5; i++)
				{
					ar_logoX[i] += ar_moveX[i]/30;
				}
			}
			else if(runCnt > 100){
				if(MMain.MAP_NO == 0 && MMain.END_MISSION == 0)
					initPrologue();
				else
					MMain.setMode(ma.menuCanvas, -1);
			}
		}
		else if(state == STATE_PROLOGUE)
		{
			// This adds to the increment above, so the prologue advances two counts per tick, or
			// four while touched.
			if(SPD_UP)	runCnt += 3;
			else runCnt++;
			
			// Only an idle flake in the chosen slot is restarted. Its x is slot r times ADT_W/50
			// and its y lies between ADT(100) above the top and ADT(40) below it, chosen by
			// runCnt%8.
			if (runCnt % 3 == 0) {
								
				int r = MMain.getRandomInt(50);
				if(effSnow[r] != null){
					if(!effSnow[r].live){
						effSnow[r].create(ADT_W/50*r, (runCnt % 8)*(ADT(20)) - ADT(100));
					}
				}
			}	
			
			for(int i=0; i<50; i++)
			{
				if(effSnow[i] != null){
					if(effSnow[i].live)
						effSnow[i].Run();
				}
			}
			
			// With two counts per tick the prologue lasts about 575 ticks before the menu canvas
			// and sound 36 take over.
			if(runCnt > 1150){
				MMain.setMode(ma.menuCanvas, -1);
				sndPlayer.playSound(36, false);
			}
		}
		

		
		// Requests the next frame once the tick's state is settled.
		setRepaint(this);
	}

	@Override
	public void destroy()
    {
		// Logo bitmaps are recycled and their slots cleared. gradeImg is only dropped, and gc then
		// runs.
		if(logoImg != null)
		{
			for(int i=0; i<logoImg.length; i++){
				if(logoImg[i] != null){
					logoImg[i].recycle();
					logoImg[i] = null;
				}
			}
		}
		
		if(gradeImg != null)
		{
			gradeImg = null;
		}
		
		System.gc();
    }
	
	
}
