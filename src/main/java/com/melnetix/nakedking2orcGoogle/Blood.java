/*
 * Animates one blood or debris particle. create() picks a vertical arc from a preset table of y
 * offsets and a horizontal speed, both chosen by type and a random value. Run() then advances it
 * one frame, moving x by the speed and fading it out. draw() places the image at the current x
 * plus the arc offset for the current frame. Some types also get a trail of three fading ghost
 * images. setIdx must choose the image before draw.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Blood
{

	int bloodX,bloodY,totFrm,frmCnt,spdX,alphaVal, rand;
	byte idx;
	byte type;
	boolean live;
	boolean dir_right;
	Bitmap img[];
	int[] effXY = new int[6];

	/**
	 * This holds the arc chosen from ar_bloodY. Each row lists y offsets per frame relative to
	 * bloodY, and the row length is the particle's frame count.
	 */
	int[] ar_bloodMv;
	static final int[][] ar_bloodY={
		{0,-20,-30,-35,-38,-35,-30,-20},
		{0,-30,-45,-55,-60,-67,-60,-55,-30},
		{0,-35,-50,-65,-73,-77,-80,-82,-80,-75,-65,-50,-30,-5},
		{0,-40,-60,-70,-75,-77,-77,-77,-75,-70,-60,-40,-10},
		
		{0,-40,-70,-100,-115,-120,-125,-128,-130,-131,-131,-131,-130,-125,-115,-90,-50,0,55,110},
		{0,0,-50,-80,-90,-95,-97,-98,-97,-95,-90,-80,-50,-10,40,100},
		{0,0,-60,-100,-130,-145,-153,-157,-160,-162,-160,-157,-145,-130,-100,-50,0,60},
		{0,-80,-120,-140,-155,-165,-170,-170,-170,-160,-150,-120,-80,-40,10,70,},
		
		{0,0,-80,-130,-160,-180,-190,-195,-197,-198,-197,-195,-180,-160,-130,-90,-40,0},
		{0,0,-100,-180,-220,-240,-250,-255,-258,-260,-258,-255,-250,-240,-220,-180,-130,-70,0,70}};
		
	
	
	public Blood(Bitmap img[])
	{
		
		this.img = img;
	}
	
	public void create(int xx, int yy, byte bloodType, byte seed){
		rand=MMain.getRandomInt(10);
		this.live=true;
		this.frmCnt=0;
		this.bloodX =xx;
		this.bloodY =yy;
		this.type = bloodType;
		if(this.type==CONST.CHIP_METEOR||this.type==CONST.CHIP_MINE){
			// Meteor and mine pick rows 4 to 9. Die and block pick rows 3 to 6, and other types
			// pick rows 0 to 3. For example, rand 3 and seed 5 on a meteor give (8%6)+4 = row 6.
			ar_bloodMv = ar_bloodY[((rand+seed)%6)+4];
		}else if(this.type ==CONST.CHIP_DIE||this.type ==CONST.CHIP_BLOCK){
			ar_bloodMv = ar_bloodY[((rand+seed)%4)+3];
		}else{
			ar_bloodMv = ar_bloodY[(rand+seed)%4];
		}
		this.alphaVal = 255;
		this.totFrm = ar_bloodMv.length;
		this.dir_right =(rand%2==0)?true:false;
		if(this.type==CONST.CHIP_METEOR||this.type==CONST.CHIP_MINE||this.type ==CONST.CHIP_DIE){
			// The parity of rand sets the direction. The size is (rand%4)*3+3, so rand 3 gives
			// -12. Other types use rand*2+2 to the right but rand*2+1 to the left.
			this.spdX =(dir_right?(((rand%4)*3)+3):-(((rand%4)*3)+3));
		}else{
			this.spdX =(dir_right?((rand*2)+2):-((rand*2)+1));
		}
	}
	public void setIdx(byte idx)
	{
		this.idx = idx;
	}
	/**
	 * Only x accumulates; the vertical position is read from the arc table by frame in draw.
	 */
	public void moveXY(int mvx, int mvy)
	{
		this.bloodX += mvx;
	}
	public void Run()
	{
		moveXY(spdX, ar_bloodMv[frmCnt]);
		this.frmCnt++;
		
		// The trail sits 20, 40 and 60 pixels behind the direction of travel, using the arc
		// heights from one, two and three frames earlier.
		effXY[0] = spdX>0?-20:20;effXY[3] = ar_bloodMv[frmCnt-1];
		if(frmCnt>1){
			effXY[1] = spdX>0?-40:40;effXY[4] = ar_bloodMv[frmCnt-2];
		}
		if(frmCnt>2){
			effXY[2] = spdX>0?-60:60;effXY[5] = ar_bloodMv[frmCnt-3];
		}
		
		// Ending at totFrm-1 keeps the frmCnt index used by draw inside the arc row.
		if(frmCnt>=totFrm-1)
			this.live=false;
		if(this.type==CONST.CHIP_BLOCK){
			// Block particles stay opaque for their first five frames. All others fade by
			// 250/totFrm per frame, e.g. 31 per frame for an 8-entry arc.
			if(frmCnt>5)
				this.alphaVal -=250/totFrm;
		}else this.alphaVal -=250/totFrm;
		
	}
	public void draw(Canvas g){
		// The trail images are drawn oldest first at alpha 50, 150 and 255, and they are centered
		// using the particle image's size.
		if(this.type==CONST.CHIP_METEOR||this.type==CONST.CHIP_MINE||this.type ==CONST.CHIP_DIE||this.type ==CONST.CHIP_BLOCK)
		{
			if(frmCnt>2)
				MDraw.drawImage(g, this.bloodX+effXY[2]-img[this.idx].getWidth()/2, 
						this.bloodY+effXY[5]-img[this.idx].getHeight()/2, MCanvas.globalImg[81], 0,0, 50);
			if(frmCnt>1)
				MDraw.drawImage(g, this.bloodX+effXY[1]-img[this.idx].getWidth()/2, 
						this.bloodY+effXY[4]-img[this.idx].getHeight()/2, MCanvas.globalImg[81], 0,0, 150);
			MDraw.drawImage(g, this.bloodX+effXY[0]-img[this.idx].getWidth()/2, 
					this.bloodY+effXY[3]-img[this.idx].getHeight()/2, MCanvas.globalImg[81], 0,0, 255);
			
		}
		MDraw.drawImage(g, this.bloodX-img[this.idx].getWidth()/2, 
				this.bloodY+ar_bloodMv[frmCnt]-img[this.idx].getHeight()/2, img[this.idx], 0,0, alphaVal);
		
	}
}
