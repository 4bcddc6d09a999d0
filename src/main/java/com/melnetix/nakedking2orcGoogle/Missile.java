/*
 * Models a projectile fired by a unit, driven by a byte record: data[0] is the type, [2] the
 * speed, [3] the power, [5] and [10] the trail and after-effect ids, [6] the chip index, [7]/[8]
 * the spawn offsets, [9] the owner side, and [11]/[12] the launch and impact sounds. The
 * constructor builds effects and blood chips once. A create overload then resets each shot, and
 * Run is called once per frame to move the missile and test hits through gc.rectChk. On impact,
 * chkBoom plays the second sound and spawns chips and the after-effect.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;

public class Missile{
	
	Ani ani;	
	int frmCnt, frmIdx;
	byte dir;
	int mslX, mslY, ownerY, ownerX;
	int disRange;
	/**
	 * ownUnitId stays -1 when no owner Monster is given. own is compared with 1 and 3, and some
	 * rectChk calls pass own+2 instead.
	 */
	byte type, id, own, ownUnitId = -1;
	
	Effect[] eff = null;
	Monster mslOwn;
	int effCrtTime;
	/**
	 * Indexed by the trail effect id data[5] and scaled by MCanvas.ADT, this gives the frame
	 * interval between trail spawns in Run.
	 */
	static final int[] ar_effCrtTime = { 2, 3, 3, 3, 3, 2,2 ,3,3,2,2,2,2,3, 
		3,2,3,3,3,2,3,2,2,2,2,2,2,2,2,5,2,2,2,2,2  };
	
	int totFrm,curFrm;
	/**
	 * This is the per-frame vertical step table; frmIdx walks it and stops at the last entry. Its
	 * length also sets the horizontal speed in setDis.
	 */
	int[] ar_mvY;

	//sound var
	int sndIdx, sndIdx2;

	boolean dir_right;

	int power;

	int hitCnt;
	int bombCnt;
	byte[] data;
	
	GameCanvas gc;
	boolean live;
	int mslSPD;
	
	int speedX, speedY;
	
	Blood[] blood;

	//animation var
	Sprite[] sprite;
	
	Bitmap effImg;
	int rectX, rectY, rectW, rectH;
	
	int boomRange;
	
	int totEff;

	int freezeTime;

	public Missile(GameCanvas gc, Ani ani, byte[] data, int[] mvY, Bitmap[] chipImg, Monster mstr, int addRange, byte mslId){	 	
		this.gc = gc;
		this.ani = ani;
		this.id = mslId;
		this.data = data;
		if(mstr != null)
		{
			mslOwn = mstr;
			ownUnitId = mstr.id;
		}
		totFrm = 1;
		this.type = data[0];
		mslSPD = speedX = MCanvas.ADT(data[2]);
		
		mslX = MCanvas.ADT(this.data[7]);
		mslY = MCanvas.ADT(this.data[8]);
		
		own = data[9];
		
		sndIdx = data[11];
		sndIdx2 = data[12];
		
		this.ar_mvY = mvY;
		
		if(ar_mvY[0] > 0)
			speedY = MCanvas.ADT(ar_mvY[0]);
		
		// This value is provisional, because every create overload recomputes or overrides power.
		power = ( this.data[3] * 5 ) + 5;	
		boomRange = addRange;
		totEff = 0;
		
		// These types read mstr.ICETRAIN, so an owner must be passed; the freeze lasts 3 plus that
		// bonus.
		if((type == 22 || type == 9))
		{			
			freezeTime = 3;
			if(mstr.ICETRAIN > 0)
				freezeTime += mstr.ICETRAIN;
		}
		
		byte eid = data[5];
		// Three slots hold trail copies and one final slot holds the after-effect. With both ids
		// set that gives 4 slots, after-effect at index 3; with only data[10] it gives 1 slot at
		// index 0.
		if(eid >= 0)	totEff = 3;		
		if(data[10] >= 0)	totEff++;
		
		if(totEff> 0) eff = new Effect[totEff];		
		
		if(eid >= 0){
			//create effect to gameCanvas
			sprite = MMain.createSprites(RES.idEf[eid], (byte)0);
			for( int i = 0 ; i < 3 ; i++ )
			{			
				// Each Effect wraps the Ani just appended at gc.aniEff[gc.aniEffCnt-1], so
				// CreateAni must run right before it.
				gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[eid]);
				eff[i] = new Effect(gc, gc.aniEff[gc.aniEffCnt-1], data[5], (byte)0);				
			}				
			effCrtTime = MCanvas.ADT(ar_effCrtTime[eid]);			
		}
				
		eid = data[10];		
		if(eid >= 0){		
			//create after-effect 
			if(eid == 2 || eid == 3 || eid == 6
					|| eid == 7 || eid == 9)			
				sprite = MMain.createSprites(RES.idFEf[eid], (byte)2);			
			else sprite = MMain.createSprites(RES.idFEf[eid], (byte)0);
				
			gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[16+eid]);
			eff[totEff-1] = new Effect(gc, gc.aniEff[gc.aniEffCnt-1], eid, (byte)3);
			sprite = null;
		}		
		blood = null;
		
		// Chips exist only when chipImg is given, and createChip indexes slots 0 to 3 of this
		// array.
		if(chipImg != null)
		{		
			blood = new Blood[4];
			
			for(int i = 0; i < 4; i++) 
				blood[i] = new Blood(chipImg);				
		}	 
			
		System.gc();
	}	
	
	public void create(int x,int y, boolean input_dir){
		setLive(true);
		frmCnt = 0;
		frmIdx = 0;
		curFrm = 0;		
		hitCnt = 0;	
		bombCnt = 0;
		mslX = MCanvas.ADT(data[7]) + x;
		
		mslY = MCanvas.ADT(data[8]) + y ;				
		// For example, data[3]=4 gives 60; 60/50=1, so warStage 5 adds 5, making 65.
		power = ( this.data[3] * 10 ) + 20;
		power += power / 50 * gc.warStage;		
		
		if(id == 35)
		{
			power = 120 + gc.warStage * 2; 
		}		
		
		ani.setX(mslX);
		ani.setY(mslY);
		ani.setFrame(0);
		dir_right = input_dir;	
		// Type 3 skips the launch sound here.
		if(sndIdx >= 0 && type != 3)
			GameCanvas.sndPlayer.playSound(sndIdx, false);
	}
	
	public void create(int x, int y, boolean input_dir, int atk)
	{
		// This overload runs the base reset and then replaces power with the caller's attack: id
		// 43 doubles it and id 47 adds a third, so atk 30 becomes 40.
		create(x, y, input_dir);
		power = atk;	
		
		if(id == 43)
			power = atk * 2;
		else
			if(id == 47)
				power = atk + atk / 3;

		ownerX = x;
		ownerY = y;
		
		int rand = MMain.getRandomInt(10);
		
		// Types 6 and 19 get a random fall speed, with ids 39 and up falling 2 faster. Type 3
		// scales both speeds by rand % 2 + 4.
		if(type == 6)
		{
			
			if(id >= 39)
				speedY =  rand % 5 + 2;
			else
				speedY = rand % 5;
		}
		else 
			if(type == 19)
				speedY = rand % 3;
			else if(type == 8)		
				power = atk * 2;		
			else if(type == 3)
			{		
				//MAscShot Spd increase				
				mslSPD = speedX = MCanvas.ADT(data[2]) * (rand % 2 + 4);
				speedY = MCanvas.ADT(data[2]) * (rand % 2 + 4); 
			}
	}
	
	/**
	 * This overload resets position and frame counters only; power, hitCnt, bombCnt, curFrm and
	 * dir_right keep their values. dir 0 puts the offset to the right of x, anything else mirrors
	 * it to the left.
	 */
	public void create(int x, int y, byte input_dir){
		setLive(true);
		frmCnt = 0;
		frmIdx = 0;
		if(input_dir == 0)
			mslX = MCanvas.ADT(this.data[7]) + x;
		else
			mslX = x - MCanvas.ADT(this.data[7]);
		
		mslY = MCanvas.ADT(this.data[8]) + y ;		
		ani.setX(mslX);
		ani.setY(mslY);
		dir = input_dir;		
	}

	public void setLive(boolean live){ ani.live = live;		this.live = live; }
	public void MuvX(int x){mslX += x; ani.moveX(x);	}
	public void MuvY(int y){mslY += y; ani.moveY(y);	}
	/**
	 * Position is read back from ani; MuvX and MuvY keep mslX/mslY and ani moving together.
	 */
	public int getX(){ return ani.getX();	} // missle movement double with sprite ani
	public int getY(){ return ani.getY();	}
	
	public void setY(int y){  ani.setY(y); }	
	public void setDis(int dis)
	{
		disRange = dis;
		// The distance is split over the table's length minus 2: dis 300 with 12 entries gives 30
		// per frame.
		mslSPD = speedX = disRange / (ar_mvY.length - 2);
	}
	
	public void setVtc(int x, int y)
	{
		// This works out the frames needed to cover x at speedX, then the vertical step that
		// covers y in that time. With x=-200, speedX 20 and y 50, that is 10 frames at 5 per
		// frame.
		int time = Math.abs(x);
		time /= speedX;
		speedY = y / time;
	}	
		
	public void createChip(int tot)
	{		
		for(int i = 0; i < tot; i++)
		{
			int idx;
			// Type 8 fills slots in order, so tot must stay within 4. Other types pick a random
			// slot, and a slot still live is skipped, so fewer than tot chips may appear.
			if(type == 8)
				idx = i;
			else
				idx = MMain.getRandomInt(5) % 4;
			
			if(!blood[idx].live){				
				blood[idx].create(ani.getX(), ani.getY(), data[6], (byte)i);
				blood[idx].setIdx((byte)idx);	
			}
		}
	}
	
	public void createEff(int mode)
	{
		if(mode == 0)
		{		
			// Mode 0 spawns trail copies into free slots. Type 12 staggers them behind or ahead by
			// dir (60, 120, 180 scaled, or 80, 160, 240), and type 8 stacks them 180 above. Both
			// keep looping, while any other type fills just one slot and returns.
			for(int i = 0; i < 3; i++)
			{				
				if(!eff[i].live)
				{	
					if(type == 12)
					{
						if(dir == 0) 
							eff[i].create(getX()-(MCanvas.ADT(60)+MCanvas.ADT(60)*i), getY());					
						else
							eff[i].create(getX()+(MCanvas.ADT(80)+MCanvas.ADT(80)*i), getY());	
					}
					else
						if(type == 8)
						{
							eff[i].create(getX(), getY() - 180);
						}
						else
						{			
							eff[i].create(getX(), getY() ); 
							return;
						}
				}
			}		
		}		
		else if(data[10] >= 0 && eff != null)
			eff[totEff - 1].create(getX(), getY() + MCanvas.ADT(10));
	}
	
	/**
	 * This is the shared impact sequence: impact sound, four chips, then the after-effect.
	 */
	public void chkBoom()
	{
		if(sndIdx2 >= 0)
			GameCanvas.sndPlayer.playSound(sndIdx2, false);
		
		if(blood != null)
			createChip(4);
		
		if(data[10] >= 0)
			createEff(1);
	}
	
	public void Run(){		

		// frmIdx stops at the table's last index, so ar_mvY[frmIdx] never overruns.
		if(frmIdx < ar_mvY.length - 1 ) 		
			frmIdx++;
		
		frmCnt++; 
		curFrm++;
		
		// The animation frame wraps at the sprite count, while frmCnt keeps counting for timing.
		if(curFrm >= ani.sprLen) curFrm = 0;				
		ani.setFrame(curFrm);
		ani.setDir(dir_right);		
		
		// Only a rightward missile is culled here, at 200 past the enemy tower.
		if(dir_right){ 
			MuvX(mslSPD);
			if(getX() > gc.enemyTowerX + 200)
				setLive(false);
		}else
			MuvX(-mslSPD);
				
		Partner curPrtner = gc.curHitPartner;
		
		if(type == 0 || type == 7)
		{
			if(gc.rectChk(mslOwn, this, 20, 100, own, power, false))
			{
				setLive(false);
				chkBoom();
			}
		}
		else if(type == 6){
			MuvY(speedY);
			// On reaching the ground it is clamped there and the area check runs whether or not it
			// hits.
			if(getY() >= CONST.TOWER_Y){
				setY(CONST.TOWER_Y);	
				gc.rectChk(mslOwn, this, 20, 100, own, power, false);
				setLive(false);
				chkBoom();
			}			
			else if(gc.rectChk(mslOwn, this,10,100,own, power, false)){
				setLive(false);													
				chkBoom();
			}			
		}		
		else if(type == 12){
			if(gc.rectChk(mslOwn, this,MCanvas.ADT(10),MCanvas.ADT(200),(byte)(own+2), power, false)){	
				chkBoom();
				setLive(false);
			}			
		}
		else if(type == 19){
			
			//ramp horizontal speed up to speedX
			if(frmCnt * 3 >= speedX)
				mslSPD = speedX;
			else		
				mslSPD = frmCnt * 3;		
			MuvY(speedY);					

			if(getY() >= CONST.TOWER_Y){
				setY(CONST.TOWER_Y);
				gc.rectChk(mslOwn, this, 30, 70, (byte)(own + 2), power, false);				
				setLive(false);
				chkBoom();
			}			
			else if(gc.rectChk(mslOwn, this,0,100,(byte)(own+2), power, false)){
				setLive(false);
				chkBoom();
			}
		}
		else if(type == 2){
			if(gc.rectChk(mslOwn, this,10,100,own, power, false)){			
				hitCnt++;			
				// A side-1 missile that hits while the current partner has unitType 2 jumps
				// straight to the 3-hit limit and dies.
				if(own == 1)
					if(curPrtner != null && curPrtner.unitType == 2)
					{	
						hitCnt = 3;
					}
				chkBoom();				
			}
			
			if(hitCnt >= 3) 
				setLive(false);				
			else if(getX() > gc.enemyTowerX)
				setLive(false);
		}
		else if(type == 18){
			if(gc.rectChk(mslOwn, this,10,100,own, power, true)){			
				hitCnt++;			
				chkBoom();				
			}
			
			// This type dies only after the fourth hit.
			if(hitCnt > 3)	
				setLive(false);					
			else if(getX() > gc.enemyTowerX)
				setLive(false);
		}
		else if(type == 21)
		{
			if(gc.rectChk(mslOwn, this,10,100,own, power, true)){			
				hitCnt++;							
				chkBoom();				
				// A THROUGH owner lets the shot survive its first hit and die on the second.
				if(mslOwn.THROUGH)
				{
					if(hitCnt > 1)setLive(false);		
				}
				else
					setLive(false);	
			}
			
			if(getX() > gc.enemyTowerX)
				setLive(false);
		}
		else if(type == 22 || type == 9){
			if(gc.rectChk(mslOwn, this,10,100,own, power, false)){			
				hitCnt++;			
				chkBoom();
								
				// Type 9 dies on its third hit; type 22 dies on its first.
				if(type == 9)	
					{if(hitCnt > 2) setLive(false);}
				else
					setLive(false);
			}	
		}
		else if(type == 15 || type == 16)
		{			
			// Side 3 travels left, so it is culled below x=0 instead of past the enemy tower.
			if(own != 3)
			{
				if(gc.rectChk(mslOwn, this,0,100,own, power, false))
				{										
					chkBoom();
					setLive(false);
				}
				if(getX() > gc.enemyTowerX)
					setLive(false);		
			}
			else
			{
				if(gc.rectChk(mslOwn, this,50,100,own, power, false))
				{										
					chkBoom();
					setLive(false);
				}
				if(getX() < 0)
					setLive(false);		
			}
		}
		else if(type == 1 || type == 20){
			// The vertical step comes from the table each frame, which gives an arc.
			speedY = MCanvas.ADT(ar_mvY[frmIdx]);			
			MuvY(speedY);					
			
			if(getY() >= CONST.TOWER_Y){
				setY(CONST.TOWER_Y);
				if(data[10] >= 0)
					createEff(1);							
				
				// Shake strength is power/20 capped at 3: power 45 gives 2 and power 100 gives 3.
				int vt = power / 20;
				vt = vt > 3 ? 3 : vt;
				gc.setVib((byte)vt);
								
				if(type == 1)
				{
					// The blast width is 120 for side 1, otherwise 100 plus boomRange; type 20
					// uses 300.
					int range = 100;
					if(own == 1)
						range = 120;
					else if(boomRange > 0)
						range = 100  + boomRange;
					
					gc.rectChk(mslOwn, this,range,50,(byte)(own+2), power, false);
				}
				else
					gc.rectChk(mslOwn, this,300,50,(byte)(own+2), power, false);
				
				chkBoom();	
				setLive(false);
				
			}
		}else if(type == 4){
			if(bombCnt == 0){
				// The first check passes power 0, only to arm the bomb once something is in range.
				if(gc.rectChk(mslOwn, this,150, MCanvas.ADT(100),(byte)(own+2), 0, false))
					bombCnt = 1;
			} else {
				//shake in place before exploding
				MuvX(bombCnt % 2 * 2 - 1);
				bombCnt++;		
				if(bombCnt >= 20){
					
					gc.rectChk(mslOwn, this, 250, MCanvas.ADT(100),(byte)(own+2), power, true);
					int vt = power / 20;
					vt = vt > 3 ? 3 : vt;
					gc.setVib((byte)vt);
					MMain.vibration(50);
					
					setLive(false);					
					chkBoom();
					bombCnt = 0;
				}
			}						
		}
		else if(type == 3 || type == 13)
		{
			MuvY(speedY);			
			
			if(getY() >= CONST.TOWER_Y)
			{
				if(type == 3)
					gc.rectChk(mslOwn, this, 50, 150, own, power, false);
				else				
					gc.rectChk(mslOwn, this, 100, 100,(byte)(own+2), power, false);	

				gc.setVib((byte)2);
				setLive(false);
				chkBoom();
			}
			else{
				// The falling sound plays only while y is within 0 to 10 near the top.
				if(getY() >= 0 && getY() <= 10)
					GameCanvas.sndPlayer.playSound(20, false);	
				
				if(gc.rectChk(mslOwn, this, 20, 50, own, power, false))
				{
					// A mid-air hit plays the impact sound and chips but skips chkBoom, so no
					// after-effect.
					if(sndIdx2 >= 0)
						GameCanvas.sndPlayer.playSound(sndIdx2, false);
					
					if(blood != null)
						createChip(4);
					
					setLive(false);
				}			
			}
		}
		else if(type == 8){
			// It falls a fixed 5 per frame and explodes 30 below the ground line.
			MuvY(5);
			if(getY() >= CONST.TOWER_Y + 30){				
				gc.rectChk(mslOwn, this,250,250,(byte)(own+2), power, true);
				chkBoom();	
				gc.setVib((byte)3);
				MMain.vibration(200);
				setLive(false);
			}						
		}
		else if(type == 23)
		{
			MuvY(speedY);
			if(getY() >= CONST.TOWER_Y + 50)
			{	
				int startY = CONST.TOWER_Y + 30;
				// The burst is lifted 0 to 60 above TOWER_Y+30 by frmCnt; for example, frmCnt 7
				// gives 30, which lands at TOWER_Y.
				setY(startY - frmCnt % 5 * 15);
				gc.rectChk(mslOwn, this, 100,100, (byte)(own+2), power, false);
				gc.setVib((byte)2);
				setLive(false);	
				chkBoom();
			}		
		}		
		
		//spawn trailing effects periodically
		if(eff != null && effCrtTime > 0 && frmCnt % effCrtTime == 0)
			createEff(0);
	}	
	
	/**
	 * This drops the references to the effect and chip arrays; they are not reused after this.
	 */
	public void destroy(){		
		if(eff != null)
		{
			eff = null;
		}
	
		if(blood != null)	
			blood = null;		
		
		System.gc();
	}
}
