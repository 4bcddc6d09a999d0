/*
 * Models a dropped item that bounces along a table of per-frame vertical offsets and is then
 * credited to the GameCanvas through addItem. create sets the amount from the game mode and
 * whether the map is a boss map. Ordinary items always use row 3 of the table. A MONEY2 item on a
 * boss map instead moves through three states: bounce on its own row, hang in the air, then fly
 * toward the origin. Run must be called once per tick after create, and draw renders the current
 * animation frame plus a rising, fading amount.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Item {
	boolean live;
	boolean dir_right;
	GameCanvas gc;
	Bitmap[] image;
	int totFrm, maxFrm;
	int id;
	byte type;											//인덱스에 대한 자신의 종류
	int mount;
	int curFrm, frmCnt;
	int mvX,mvY;
	int itemX,itemY;
	int shadowX, shadowY;
	int rand1,rand2,rand3;
	int rectX,rectY,rectW,rectH;

	byte absorbType;
	int money2Idx;				//머니2 템이 몇번째 것인지
	
	static final byte ST_BANG = 0;			//앞으로 날아가는 상태(방방방~~~ 떨어지려고..)
	static final byte ST_AIR = 1;
	static final byte ST_ABSORB = 2;
	
	/**
	 * Y deltas per frame; Run applies all but the last entry, so rows 0, 1, 2 and 4 sum to zero
	 * and return to the start height while row 3 ends 50 pixels lower.
	 */
	static final int movePix[][] = {
		{-50, -50, -50, -40, -35, -20, -10, -5, -2, 0, 0, 0, 2, 5, 10, 20, 35, 40, 50, 50, 50, 0, 0},	
		{-30, -20, -10, -5, -2, 0, 2, 5, 10, 20, 30, 0, 0},										
		{-40, -35, -20, -10, -5, -2, 0, 0, 0, 2, 5, 10, 20, 35, 40, 0, 0},							
		{-50, -40, -35, -20, -10, -5, -2, 0, 0, 0, 2, 5, 10, 20, 35, 40, 50, 50, 0},			
		{-35, -25, -15, -10, -5, -2, 0, 0, 2, 5, 10, 15, 25, 35, 0, 0},	
	};
	int maxAir;
	byte state;
	
	public Item(GameCanvas gc, Bitmap[] image){
		this.gc = gc;
		this.image = image;
		this.totFrm = image.length;
		setLive(false);
		frmCnt = 0;
	}
	
	public Item(GameCanvas gc, Bitmap[] image, int idx){
		this(gc, image);
		int r = MMain.getRandomInt(6);
		// money2Idx picks the movePix row for ST_BANG, so it must be 0 to 4.
		mvX = r*4-10;
		money2Idx = idx;
	}
	
	public void create(byte itemType, int tempX, int tempY){
		int r = MMain.getRandomInt(6);
		frmCnt = 0;
		type = itemType;
		
		// Modes 1 and 3 give small amounts and keep mvX; other modes give larger amounts and reset
		// mvX. For example, r = 4 on a normal map gives money 7 and mvX 0.
		if(gc.gameMode == 1 || gc.gameMode == 3){
			if(gc.bossMap){
				if(type == CONST.ITEM_MONEY2){
					mount = r%3+2;
					setState(ST_BANG);
				}else{
					mount = (type == CONST.ITEM_MONEY)? r%2+1 : 1;			
				}
			}else{
				mount = (type == CONST.ITEM_MONEY)? r%2+1 : 1;
			}			
		}else{
			if(gc.bossMap){
				if(type == CONST.ITEM_MONEY2){
					mount = r+20;
					setState(ST_BANG);
				}else{
					mount = (type == CONST.ITEM_MONEY)? r+5 : 1;					
				}				
			}else{
				mount = (type == CONST.ITEM_MONEY)? r+3 : 1;
			}
			mvX = r%3-1;	
		}
		
		curFrm = 0;
		setLive(true);
		setXY(tempX, tempY);
	}
	
	public void create(byte itemType, int tempX, int tempY, int mount){
		frmCnt = 0;
		type = itemType;
		this.mount = mount;
		curFrm = 0;
		setLive(true);
		setXY(tempX, tempY);
		
		// Sets a fixed mount and plays a sound but leaves state and mvX as they were.
		GameCanvas.sndPlayer.playSound(12, false);
	}
	
	public void setLive(boolean live){
		this.live = live;	
	}
	
	public void setXY(int itemX, int itemY){
		this.itemX = itemX;
		this.itemY = itemY;
		
	}
	
	public void moveXY(int mvX, int mvY){
		itemX += mvX;
		itemY += mvY;
		
	}
	
	public void moveX(int mvX){
		itemX += mvX;
	}	
	
	public void moveY(int mvY){
		itemY += mvY;
	}	

	public void setState(byte state){
		frmCnt = 0;
		this.state = state;

		if(state == ST_ABSORB){
			// Integer division truncates. Because Run resets frmCnt and then increments it,
			// ST_ABSORB moves 11 times, so itemX 100 with mvX -8 ends at 12.
			mvX = -itemX/12;
			mvY = -itemY/12;	
		}
	}
	
	public void Run(){
		curFrm = (curFrm < totFrm-1)? curFrm+1 : 0;
		
		if(type == CONST.ITEM_MONEY2){
			switch(state){
			case ST_BANG:			
				if(frmCnt < movePix[money2Idx].length-1){
					moveX(mvX);
					moveY(movePix[money2Idx][frmCnt]);					
				}else{					
					// setState sets frmCnt to 0, but the increment at the end of Run makes the
					// next state start at 1.
					setState(ST_AIR);
				}
				
				break;
				
			case ST_AIR:
				if(frmCnt > 10){
					setState(ST_ABSORB);
				}
				break;
				
			case ST_ABSORB:
				moveX(mvX);
				moveY(mvY);
				
				if(frmCnt > 10){
					GameCanvas.sndPlayer.playSound(13, false);
					setLive(false);
					gc.addItem(CONST.ITEM_MONEY, mount);
				}
				break;
			}
		}else{
			// Non-MONEY2 items always follow row 3 and credit their type and mount when the row
			// ends.
			if(frmCnt < movePix[3].length-1){
				moveX(mvX);
				moveY(movePix[3][frmCnt]);
			}else{
				setLive(false);
				gc.addItem(type, mount);
			}		
		}	
		
		frmCnt++;
	}

	public void draw(Canvas c){
		MDraw.drawScaleImage(c, itemX-image[curFrm].getWidth()/2, itemY-image[curFrm].getHeight()/2, 
				image[curFrm], 1.5f);	
		if(type == CONST.ITEM_MONEY){
			// The amount rises 5 pixels per frame above a fixed tower height, not itemY, and its
			// alpha reaches 0 at frmCnt 17.
			MDraw.drawInt(c, itemX, CONST.TOWER_Y-MCanvas.ADT(150)-frmCnt*5, mount, 1, (byte)0, 255-frmCnt*15);
		}else if(type == CONST.ITEM_MONEY2 && state == ST_ABSORB){
			MDraw.drawInt(c, itemX, CONST.TOWER_Y-MCanvas.ADT(150)-frmCnt*5, mount, 1, (byte)0, 255-frmCnt*15);
		}
	}

}
