/*
 * Draws one animated sprite frame at a stored position and keeps the per-instance state that picks
 * how it is drawn: facing, mirroring, color filter and fade. Callers set the frame, position and
 * flags through the setters, then call draw once per tick. Each draw call advances any active
 * fade, so the fade speed depends on how often draw runs. The first constructor takes its size
 * from the first sprite's bitmap, which setX also relies on through refX.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Ani
{
	boolean live;
	boolean dirR, getMirror, unSeen;

	Sprite spr[] = null;

	int aniX, aniY, aniRX, frame, sprLen, id, colorFilter, aniWidth, aniHeight, alphaV;
	int rectW, rectH;

	int ALPHA = 255;
	boolean isAlpha = false;
	boolean isSatu = false;

	int tAlpha = 255;
	byte alphaState = -1;

	Bitmap img2[];
	int img2X, img2Y, frame2;
	byte owner;
	int realX;
	

	public Ani(Sprite spr[], int aniw, boolean _live, int i,
			boolean getMirror, int alphaV) {
		this.spr = spr;
		sprLen = spr.length;
		setLive(_live);
		id = i;
		this.getMirror = getMirror;
		frame = 0;
		aniWidth = spr[0].img.getWidth();
		aniHeight = spr[0].img.getHeight();
		// The rect width adds the caller's extra width to the first sprite's width; the height is
		// fixed at 20.
		rectW = aniw+aniWidth;
		rectH = 20;
		this.alphaV = alphaV;
		tAlpha = 255;
		
		
		

	}

	/**
	 * The sprite size is left at 0 here, and the frame count is fixed at 3, so draw only shows
	 * frames 0 to 2.
	 */
	public Ani(Sprite spr[], boolean _live, boolean right) {
		this.spr = spr;
		getMirror = true;
		this.live = _live;
		this.alphaV = 0;
		sprLen = 3;
		this.dirR = right;
	}
	
	
	/**
	 * A value of 1 starts a fade-out from 200. Any other value starts from 50, and only 0 makes
	 * draw fade it back in.
	 */
	public void setAlpha(byte alphaMinus) {
		isAlpha = true;
		this.alphaState = alphaMinus;
		if(alphaMinus==1) 	ALPHA=200;
		else 				ALPHA=50;
	}

	public void setColor(int cL) {
		colorFilter = cL;
	}
	
	public void setSatu() {
		isSatu = true;
	}

	public static void classLoad() {

	}

	public void setDir(boolean right) {
		this.dirR = right;
	}

	public void setLive(boolean live) {
		this.live = live;
		tAlpha = 255;
	}

	public void setUnseen(boolean unSeen) {
		this.unSeen = unSeen;
	}

	public void setFrame(int num) {
		frame = num;
	}

	public void setFrame2(int num) {
		frame2 = num;
	}
	
	public Bitmap getCurImg2() {
		return img2[frame2];
	}

	public void setXY2(int x, int y) {
		img2X = x;
		img2Y = y;
	}

	public void moveX2(int x) {
		img2X += x;
	}

	public void moveY2(int y) {
		img2Y += y;
	}

	public void setX(int x) {
		aniX = x;
		// aniRX shifts x by the first sprite's reference point less half its width. moveX then
		// keeps both values in step.
		aniRX = (x - (spr[0].refX - aniWidth / 2));
	}

	public void setY(int y) {
		aniY = y;
	}

	public void moveX(int x) {
		aniX += x;
		aniRX += x;
	}

	public void moveY(int y) {
		aniY += y;
	}

	public int getX() {
		return aniX;
	}

	public int getY() {
		return aniY;
	}
	
	public int getRX() {
		return aniRX;
	}
	
	public void draw(Canvas g) {

		// Nothing is drawn when the frame is outside the sprite count or the animation is not
		// live.
		if (sprLen > frame&& live) {
			if (!unSeen) {
				if (getMirror) {
					if (this.dirR) {
						if(isAlpha){
							MDraw.drawSprite(g, aniX, aniY, spr[frame], ALPHA);
							// A fade-out stops at the first value under 70, e.g. 200 drops to 65
							// after 27 draws. isAlpha stays true, so the sprite remains
							// translucent.
							if(alphaState ==1){
								ALPHA-=5;
								if(ALPHA<70){
									alphaState = -1;
								}
							}else if(alphaState ==0){
								// A fade-in from 50 ends after 42 draws at 260. It then clears
								// isAlpha, so 255 is the highest alpha ever drawn.
								ALPHA+=5;
								if(ALPHA>255){
									alphaState = -1;
									isAlpha = false;
								}
							}
						}else{
							if (colorFilter != 0) {
								MDraw.drawFilterSprite(g, aniX, aniY,
										spr[frame], colorFilter);
							} else {
								MDraw.drawSprite(g, aniX, aniY,
										spr[frame]);
							}
						}
					} else {
						if(isAlpha){
							MDraw.drawAlphaMirrorSprite(g, aniX, aniY, spr[frame], ALPHA);
							if(alphaState ==1){
								ALPHA-=5;
								// The mirrored path stops the fade-out lower: 200 reaches 45 after
								// 31 draws.
								if(ALPHA<50){
									alphaState = -1;
								}
							}else if(alphaState ==0){
								ALPHA+=5;
								if(ALPHA>255){
									alphaState = -1;
									isAlpha = false;
								}
							}
						}else{
							try{
								MDraw.drawMirrorSprite(g, aniX, aniY, spr[frame], colorFilter);
							}catch(Exception e){
								MMain.LOG("ANI DARAW----------------------> 2 "+frame);
							}
							// This filter value is cleared after one mirrored draw, so it shows
							// for a single frame.
							if(colorFilter==-178631) colorFilter = 0;
						}
					}
				} else {
					if (alphaV == 0) {
						if (colorFilter != 0) {
							MDraw.drawFilterSprite(g, aniX, aniY,
									spr[frame], colorFilter);
						} else {
							MDraw.drawSprite(g, aniX, aniY,
									spr[frame]);
						}
					} else if (alphaV > 0) {
						
						// Each draw lowers tAlpha before drawing. For example, alphaV 15 draws at
						// 240 first and stops drawing once 0 is reached after 17 draws; setLive
						// restores 255.
						tAlpha-=alphaV;
						if(tAlpha>0&&-1<frame && frame<spr.length){
							try{
								MDraw.drawSprite(g, aniX, aniY,
									spr[frame],tAlpha);
							}catch(Exception e){
								MMain.LOG("ANI DARAW----------------------> 3 "+frame);
							}		
						}
						
					}
				}

			}
		}
	}

}
