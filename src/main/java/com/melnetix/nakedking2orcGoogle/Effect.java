/*
 * Runs a short visual effect that create places at a point, Run advances once per tick, and that
 * dies once its alpha falls below zero. Type 3 steps an Ani through a per-id frame table, types 2
 * and 4 step through the Ani's sprite frames, and types 0, 1 and 5 only move it. Each Run lowers
 * alpha by the MMain.ar_alphaV entry for the id, or for type 3 by 255 divided by the table length.
 * draw paints img, which only the Bitmap constructor sets.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Effect {
	boolean live;
	boolean dir_right;
	byte id,type;
	GameCanvas gc;
	Bitmap img;
	Sprite spr;
	Ani ani;
	int totFrm;
	int effX,effY;
	int frmCnt, runCnt;
	int alphaV;
	int mvX,mvY;
	
	//type 3 이펙트의 id별 프레임 순서
	static final byte ar_fireFrm[][] = {
			{0, 0, 0, 1, 2, 3, 3, 3, 3, 3, 3},
			{0, 0, 0, 1, 2, 2, 2, 3, 3, 3, 3, 3},
			{0, 0, 0, 1, 1, 1, 2, 2, 2, 2, 2},
			{0, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 0, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2},
			{0, 0, 0, 0, 1, 1, 1, 1, 1},
			{0, 0, 1, 1},
	};
	byte[] fireFrm;
	int totLen;	
	
	public Effect(GameCanvas gc, Ani ani, byte id, byte type){
		// With a null ani nothing below is assigned, so gc, type and totLen keep their defaults.
		if(ani == null)return;
		this.gc = gc;
		this.ani = ani;
		this.id = id;
		this.type = type;
		live = false;
		
		// For type 3, totLen is the row length of the frame table, so id 13 gives 4 steps.
		if(type == 3){
			this.fireFrm = ar_fireFrm[id];
			this.totLen = this.fireFrm.length;
		}else{
			this.totLen = ani.sprLen;
		}
	}
	
	public Effect(Bitmap img, byte id, byte type){
		this.img = img;
		this.id = id;
		this.type = type;
		live = false;
	}
	
	public void create(int x, int y){
		live = true;
		frmCnt = 0;
		runCnt = 0;
		effX = x;
		effY = y;
		alphaV = 255;
		
		// Only ids 37, 38 and 39 get random velocities, which types 0 and 5 apply in Run.
		if(id == 37){
			mvY = MMain.getRandomInt(5)*2+3;
			mvX = MMain.getRandomInt(5) - 2;
		}else if(id == 38){
			mvY = MMain.getRandomInt(5)*2+5;
			mvX = MMain.getRandomInt(10) - 5;
		}else if(id == 39){
			mvY = -(MMain.getRandomInt(5) + 2);
			mvX = MMain.getRandomInt(5) - 2;
		}
		
		if(ani != null){
			ani.setX(x);
			ani.setY(y);
			ani.setLive(true);	
		}
	}
	
	public void move(int mvX, int mvY){
		effX += mvX;
		effY += mvY;
		if(ani != null){
			ani.moveX(mvX);
			ani.moveY(mvY);	
		}		
	}
	
	public void setState(boolean dir, int mvX){
		ani.dirR = dir;
		this.mvX = mvX;
	}
	
	public void Run(){
		runCnt++;
		int deAlpha = MMain.ar_alphaV[id];
		
		if(type == 3){
			// frmCnt stops at the last index, so the final table frame holds until the fade ends.
			if(frmCnt < totLen-1)frmCnt++;
			ani.setFrame(fireFrm[frmCnt]);
			// Length 4 gives 63 per tick: alpha goes 192, 129, 66, 3, then -60 on the fifth Run,
			// so a type 3 effect lasts one tick past its table.
			deAlpha = 255/fireFrm.length;
		}
		else if(type == 2 || type == 4){
			// The last frame holds until the fade ends.
			if(frmCnt >= totLen)frmCnt = totLen-1;
			ani.setFrame(frmCnt);
			frmCnt++;
		}else if(type == 1){
			move(0, -5);
		}else if(type == 0){
			move(mvX, mvY);
		}else if(type == 5){
			move(mvX, 0);
		}
		
		alphaV -= deAlpha;
		// The effect survives at exactly 0 and dies only below it.
		if(alphaV < 0){
			live = false;
			if(ani != null){
				ani.setLive(false);	
			}
		}	
	}

	public void draw(Canvas c){
		MDraw.drawImage(c, effX, effY, img, 0, 0, alphaV);
	}
	
	public void destroy(){
		
		if(img != null)img.recycle();
		img = null;
	}



}
