/*
 * Holds one sprite frame: a bitmap plus its reference point offsets.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;

public class Sprite{	
		
	public Bitmap img;	
	public int refX, refY;
	
	public Sprite(Bitmap img, int x, int y){
		this.img = img;		
		this.refX = x;
		this.refY = y;
	}
	
	public static void classLoad(){ 
		
	}
}
