/*
 * Models one battlefield building: its hit points, damage reactions, collapse sequence, smoke,
 * optional missiles and on-screen drawing. initHit lowers curHP and starts a collapse, a shake or
 * smoke. Run is called each frame and advances the counters that draw then reads. fireCnt,
 * vibType/vibCnt and hitCnt carry this state between the three methods. Missiles fire from Run
 * only after createMsl has filled msl, and destroy recycles the bitmaps, so nothing should be
 * drawn afterwards.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Building {
	
	//진동 (xVib, yVib)
	static final byte[][] ar_vib = {
			{2,0,-2,0,0,0,0,0},
			{3,0,-3,0,2,0,-2,0,0,0,0,0},
			{4,2,-4,-2,0,0,0,0,3,0,-3,0,0,0,0,0,4,-2,-4,2,2,0,-2,0,0,0,0,0,3,2,-3,-2,2,-2,-2,2,0,0,0,0,5,4,-5,-4,-4,-5,4,5,5,4,-5,-4,-4,-5,4,5}
	};
	//creature effect x,y
	static final int[] ar_crtEffXY = { 100,100, 100,110, 100,110,
					    84,96, 108,127, 130,130, 0,0, 0,0, 100,100 };
	//TYPE 0 => BUILD, 1 => HOUSE, 2 => TRAP, 3 => BOOMB
	//OWN 0 => MON, 1 => MINE, 2 => ENEMY
	byte type, own;	
	static final byte TOT_SMOKE=3;
	GameCanvas gc;
	Bitmap buildImg, mslImg, crtImg;
	byte[] bldData;
	int buildId, buildX, buildW, buildH, atkRange, buildY,
	HP, curHP, crtEffY, totLimit, rand, totFrm;
	boolean live, onHit, dir_right, onCrt;
	Missile[] msl;
	byte mslOwn, idx, mslIdx;
	int vibX, vibY, vibCnt, hitCnt, frmCnt, curDmg;
	byte vibType;//-1
	Sprite[] sprite;
	Blood[] chip;
	int totChip, fireCnt, enterGap, fireGap;
	Effect fireEff, boomEff;
	Effect[] smoke;
	int smokeGap;
	int crtEffX; //CREATURE EFFECT (POSITION X)
	int graveOpenTime;
	
	/**
	 * bldData[0] gives the type, [1] the owner, [2] the hit-point factor for non-type-0 buildings
	 * and [4] the missile index.
	 */
	public Building(GameCanvas g, Bitmap img, byte[] data, int x, Bitmap[] chip_img, byte id) {
		
		gc = g;
		buildImg = img;
		bldData = data;
		buildId = id;
		
		type = bldData[0];	
		own = bldData[1];
		mslIdx = bldData[4];
		buildX = x;
		buildW = img.getWidth()+20;
		buildH = img.getHeight();
		
		// Only ids 12 to 15 and 17 get a range; any other building keeps 0.
		if(buildId==12) atkRange=600;
		else if(buildId==13) atkRange=700;
		else if(buildId==14) atkRange=800;
		else if(buildId==15) atkRange=1200;
		else if(buildId==17) atkRange=600;
		
		if(type==0) {
			buildY = CONST.TOWER_Y-10;
			if(own==1) {
				HP=MCanvas.ar_towerInfo[gc.buildStep][0];
				curHP = HP;					
				crtImg = MMain.loadImage(R.drawable.ef12);
			}
			else {
				// MAP_NO 31 gives 2*3000+4000 = 10000 HP.
				HP=(MMain.MAP_NO/15)*3000+4000;
				curHP = HP;
				crtImg =  MMain.loadImage(R.drawable.ef0);
			}
			crtEffY = MCanvas.ADT(ar_crtEffXY[buildId]);
		}
		else {
			if(type==5){
				crtImg =  MMain.loadImage(R.drawable.ef0);
				crtEffX=0;	crtEffY=buildH;
			}
			buildY = (CONST.TOWER_Y-10)+(MMain.getRandomInt(3))*5;
			// bldData[2]=3 at warStage 20 gives 1500+4*30 = 1620 HP.
			curHP = HP = bldData[2]*500+(gc.warStage/5)*30;
		}
		totLimit=0;
		fireCnt=0;
		live = true;
		
		this.chip = new Blood[4];
		for(int i=0; i<4; i++) this.chip[i] = new Blood(chip_img);
		
		smoke = new Effect[TOT_SMOKE];		
		this.smokeGap = -1;
		sprite = MMain.createSprite(R.drawable.ef7);
		// Each smoke wraps the animation CreateAni just appended, so the aniEffCnt-1 lookup must
		// directly follow each CreateAni call.
		for(int i=0; i<TOT_SMOKE; i++) {
			gc.CreateAni(sprite, 0, false, 20);
			smoke[i] = new Effect(gc, gc.aniEff[gc.aniEffCnt-1], (byte)16, (byte)0);
		}
		
		sprite = MMain.createSprites(RES.idFEf[1], (byte)0);
		gc.CreateAni(sprite, 0, false, 20);
		fireEff = new Effect(gc, gc.aniEff[gc.aniEffCnt-1], (byte)1, (byte)3);
		sprite = null; System.gc();
		
		int rand = MMain.getRandomInt(5);
		if(
		    type==3
		) {		
		    // At warStage 55 with mslIdx 45, fireGap is 30-5 = 25 frames between shots.
		    if(mslIdx==45) fireGap = 30-(gc.warStage-50);
			else if(mslIdx==35) fireGap = 20-(gc.warStage-85);
			else fireGap = 30-(gc.warStage-74);
		}
		else if(type==5) {
			// At warStage 95, enterGap = 500-40 = 460 and graveOpenTime = 60-20 = 40. Each floor
			// is applied before the random 0..40 extra, so enterGap never ends below 150.
			enterGap = 500-(gc.warStage-85)*4;
			if(enterGap<150)  enterGap = 150;
			
			graveOpenTime = 60-(gc.warStage-85)*2;
			if(graveOpenTime<20) graveOpenTime = 20;
			enterGap+=rand*10;
			
			fireGap = 30-(gc.warStage-84);
		}
		else if(type==0 || type==6) {
			if(type==6) fireGap = 30-gc.stageNo*2;
			else if(buildId == 17) fireGap = 10;
			sprite = MMain.createSprites(RES.idFEf[7], (byte)0);
			gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[23]);
			boomEff = new Effect(gc, gc.aniEff[gc.aniEffCnt-1], (byte)7, (byte)3);
			sprite = null; System.gc();
		}
		
		vibType=-1;
	}
	
	/**
	 * Fills two missile slots that share mslOwn, read from mslData[9]. Until this runs, msl stays
	 * null and Run never fires.
	 */
	public void createMsl(Sprite[] sprite, byte[] mslData, int[] mvY, Bitmap[] bld, byte mslId) {
		msl = new Missile[2];
		int totMsl = 2;
		for(int i=0; i<totMsl; i++) {
			gc.CreateAni(sprite, 0, false, true, 0);
			msl[i] = new Missile(gc, gc.ani[gc.aniCnt-1], mslData, mvY, bld, null, 0, mslId);
			mslOwn = mslData[9];
		}
	}
	public void initHit(int dmg, int actType){
		onHit = true;
		hitCnt = 1;
		// Adds stateCount%5 to the damage: dmg 20 at stateCount 13 gives 23, which later picks
		// shake row 1.
		curDmg = dmg+MCanvas.stateCount%5;
		// Outside gameState 2 the hit still flashes and shows a number, but HP does not drop.
		if(gc.gameState==2) curHP-=	curDmg;
		
		if(curHP<=0) {
			if(type==0){
				if(own==2){
					if(!gc.bossMap) gc.initState((byte)3);
				}
				else if(own==1){
					if(gc.gameState==2) gc.initState((byte)6);
				}
				// The fireCnt==0 guard starts the collapse only once. Run then drives it and ends
				// with live=false.
				if(fireCnt==0){
					fireCnt=1;
					createChip(4);
					fireEff.create(buildX, buildY-buildH/2);
					gc.sndPlayer.playSound(8, false);
					vibType= 2;
				}
			}else if(type==6){
				if(!gc.bossMap) gc.initState((byte)3);
				if(fireCnt==0){
					fireCnt=1;
					createChip(4);
					fireEff.create(buildX, buildY-buildH/2);
					gc.sndPlayer.playSound(8, false);
					vibType= 2;
				}
			}else{
				// Other types die at once, with no collapse sequence.
				live = false;
				createChip(4);
				fireEff.create(buildX, buildY-buildH/2);	
				gc.sndPlayer.playSound(23, false);
			}
		}
		else{
			if(curHP < HP){
				if(type==0){
					if(own==2){//소동음악
						gc.emergency = true;
						if(curHP<(HP/2)&&(MMain.getRandomInt(10))<5){
							if(!gc.onBgSnd1){
								gc.sndPlayer.playSound(3, true);
								gc.onBgSnd1 = true;
							}
						}
					}else{
						gc.angryGage += (curDmg/10);
						if(gc.angryGage>=CONST.MAX_ANGRY) gc.angryGage = CONST.MAX_ANGRY;
						if(gc.actNo<25) if(curHP<(HP/10) && !gc.showKingHelp){
							if(gc.actNo<9) gc.setKingHelp(7);
							else gc.setKingHelp(MMain.getRandomInt(3)+7);
						}
					}
				}else if(type==6){
					gc.emergency = true;
				}
				// With HP 1000, smoke rises every 10 frames below 200 HP, every 30 below 500 and
				// every 50 below 800.
				if(curHP<(HP/10)*2) smokeGap = 10;
				else if(curHP<(HP/10)*5) smokeGap = 30;
				else if(curHP<(HP/10)*8) smokeGap = 50;
				else smokeGap = -1;
			}
			createChip(1);
			gc.setVib((byte)(curHP%2));
			vibType = (byte)(curDmg<=22? 0:1);
		}
	}
	/**
	 * Picks one of four chip slots at random. A slot that is already live is skipped, yet totChip
	 * still counts the attempt.
	 */
	public void createChip(int times){
		for(int i=0; i<times; i++) {
			int id = MMain.getRandomInt(5)%4;
			if(!chip[id].live) {
				chip[id].create(buildX, CONST.TOWER_Y-buildH/2, CONST.CHIP_BLOCK, (byte)i);
				chip[id].setIdx((byte)id);
			}
			totChip++;
		}
	}
	public void createSmoke(int x, int y) {
		for(int i=0; i<TOT_SMOKE; i++) {
			if(!smoke[i].live) {
				smoke[i].create(x, y);
				break;
			}
		}
	}
	/**
	 * Shifts the building and any live smoke; chips are left in place.
	 */
	public void moveX(int moveX) {
		buildX+=moveX;
		for(int i=0; i<TOT_SMOKE; i++) {
			if(smoke[i].live) smoke[i].move(moveX, 0);
		}
	}
	/**
	 * Raises the maximum HP only, so curHP keeps its old value and the bar percentage drops.
	 */
	public void buildUp(Bitmap img) {
		buildImg = img; 
		HP = (CONST.BUILDHP+(gc.buildStep*500));
	}
	public void Run() {	
		frmCnt++;
		if(type==5) {
			// Type 5 spawns an enemy every enterGap frames, once playTime exceeds graveOpenTime,
			// while fewer than 20 special monsters exist.
			if((gc.playTime>graveOpenTime) && (frmCnt%enterGap==0) && (gc.totSpcMon<20) ) {
				gc.totSpcMon++; onCrt = true;
				if(type==5)  {
					gc.createEnemy((byte)59, 7, buildX, (byte)-1);
					gc.sndPlayer.playSound(27, false);}
			}
		}
		else {
			// Collapse timeline: fire bursts at frames 10, 20 and 30, chips at 10, 23, 28 and 30,
			// a blast at 28, and removal at 35.
			if((type==0 || type==6) && fireCnt>0) {
				fireCnt++;
				if(fireCnt<=30) {
					if(fireCnt%10==0) {
						int r = MMain.getRandomInt(5);
						// r=2 puts the burst at buildX, 2/5 of the height above buildY. Higher r
						// moves it right and up.
						fireEff.create(buildX-buildW/2+(buildW/4)*r, buildY-buildH/5-(buildH/5)*r);
						if(fireCnt==30) {
							createChip(4);
							gc.sndPlayer.playSound(36, false);
						}
						else if(fireCnt==20) gc.sndPlayer.playSound(23, false);
						else createChip(2);
					}
					else {
						if(fireCnt==23) createChip(4);
						else if(fireCnt==28) { 
							createChip(4); gc.sndPlayer.playSound(23, false);
				    		boomEff.create(buildX, buildY);
						}
					}
				}
				else if(fireCnt==35) live = false;
			}
			if(smokeGap!=-1 && frmCnt%smokeGap==0) {
				int r = MMain.getRandomInt(5);
				createSmoke(buildX-60+30*r, buildY-buildH/4-(buildH/8)*r);
			}
		}
		if(msl!=null && frmCnt%fireGap==0) {
			int tgX = gc.disChk(buildX, mslOwn, (byte)65, buildId==17?0:75, atkRange);
			// A returned target below ADT(75) means no shot this round. Only the first idle slot
			// of the two fires.
			if(tgX>=MCanvas.ADT(75)) {
				for(int i=0; i<2; i++){
					if(!msl[i].live) {
						if(buildId==12) {
							msl[i].setVtc(tgX, 100);
						}
						else if(buildId==15) {
							msl[i].setVtc(tgX, 125);
						}
						else if(buildId==13) {
							gc.sndPlayer.playSound(21, false);
							msl[i].setDis(tgX);
						}
						msl[i].create(buildX, buildY, mslOwn==0?true:false);
						break;
					}
				}
			}
		}
		for(int i=0; i<TOT_SMOKE; i++) {
			if(smoke[i].live) {
				smoke[i].Run();
				smoke[i].move(0, -5);
			}
		}
		if(vibType!=-1){
			vibCnt++;
			// Only rows below 3 exist, so the row length is read only inside that check.
			if(vibType<3)if(vibCnt>=ar_vib[vibType].length/2){vibType=-1;vibCnt=0;}
		}
		if(hitCnt>0){
			hitCnt++;			
			if(hitCnt>10)hitCnt=0;
		}
	}
	public void draw(Canvas g) {	
		try{	
			if(vibType!=-1){
				if(vibType<3)vibX = ar_vib[vibType][vibCnt*2];
				if(vibType<3)vibY = ar_vib[vibType][vibCnt*2+1];
			}
			// A hit shows the saturated image for exactly one draw, then onHit resets.
			if(onHit) {
				MDraw.drawSatuImage(g, buildX+vibX, buildY+vibY, buildImg, 0, 2);
				onHit = false;
			}
			else {
				if(fireCnt==0) MDraw.drawImage(g, buildX+vibX, buildY+vibY, buildImg, 0, 2);
				else {
					// During collapse alpha flickers through 255, 185 and 115, then fades by 50
					// per frame after frame 30, reaching 5 at frame 35.
					if(fireCnt<30) MDraw.drawImage(g, buildX+vibX, buildY+vibY, buildImg, 0, 2, 255-(fireCnt%3)*70);
					else MDraw.drawImage(g, buildX+vibX, buildY+vibY, buildImg, 0, 2, 255-(fireCnt-30)*50);
				}
			}
			int py = buildY-buildImg.getHeight()+buildImg.getHeight()/3;
			if(gc.uiImg!=null) {
				if(type==0||type==6) {
					int  statW = MMain.DPI==1?200:220;
					if(own==1){
						// The player's bar flashes on alternate frames below 20 percent HP.
						if(curHP<HP/5){
							if(gc.runCnt%2==0) MDraw.drawImage(g, MCanvas.adtX, 2, gc.uiImg[0],1, 1);
						}else  MDraw.drawImage(g, MCanvas.adtX, 2, gc.uiImg[0],1, 1);
						MDraw.drawStat2(g, MCanvas.adtX+5, 4, gc.uiImg[1], MMain.getPercent(statW, curHP, HP), statW, (byte)1);
						if(hitCnt==1) MDraw.drawInt(g, MCanvas.adtX+statW-2, 3, curHP, 2, (byte)2, -1);
						else MDraw.drawInt(g, MCanvas.adtX+statW, 3, curHP, 2, (byte)2, -1);
					}else{
						if(!gc.bossMap){
							MDraw.drawImage(g, MMain.scrW, 2, gc.uiImg[0], 2, 1);
							MDraw.drawStat2(g, MMain.scrW-5-statW, 4, gc.uiImg[1], MMain.getPercent(statW, curHP, HP), statW, (byte)0);
						}
					}				
				}
				else MDraw.drawStat(g, buildX-40, py-50, null, gc.uiImg[24], MMain.getPercent(80, curHP, HP));
			}		
			//damage number rises and fades out
			if(hitCnt>0) {
				// The number rises by ADT(4) and loses 25 alpha per frame until Run resets hitCnt
				// after 10.
				if(hitCnt>2)MDraw.drawInt(g, buildX, buildY-buildH/2-hitCnt*MCanvas.ADT(4), curDmg, 0, (byte)0, 255-hitCnt*25);
				else MDraw.drawInt(g, buildX, buildY-buildH/2-hitCnt*MCanvas.ADT(4), curDmg, 2, (byte)0, 255-hitCnt*25);
			}
		}catch (ArrayIndexOutOfBoundsException e){ 
			e.printStackTrace();
			System.out.println("Building draw Array Exception");
			System.out.println("vibType::"+vibType);
		}finally {
			if(onCrt) {
				// Alpha cycles 0, 50 ... 250 every 10 frames. It sits in finally so the overlay is
				// drawn even after an index exception.
				int a = ((frmCnt%10)*50); a = a>250?250:a;
				if(crtImg!=null) MDraw.drawImage(g, buildX+vibX, buildY-MCanvas.ADT(crtEffY)+vibY, crtImg, 0, 0, a);
			}
		}
	}

	/**
	 * Recycles every bitmap this building holds, so draw must not run after this.
	 */
	public void destroy() {
		try{
			chip = null;
			smoke = null;
			fireEff = null;
			if(boomEff!=null) boomEff = null;
			if(msl!=null) {
				for(int i=0; i<2; i++) 
					msl[i].destroy();
				msl = null;
			}
			if(buildImg!=null) buildImg.recycle();
			if(mslImg!=null) mslImg.recycle();
			if(crtImg!=null) crtImg.recycle();
			buildImg = null;
			mslImg = null;	
			crtImg=null;
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				System.gc();
			}
	}
}
