package com.melnetix.nakedking2orcGoogle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;

public class MenuCanvas
	extends MCanvas
    {  	    	
    	byte END_TYPE;
	    int dlgStep;
    	boolean onPurchase;
    	int runCnt;    	
    	byte stageMode;
    	byte state;
    	String[] strDialog;
		byte subState;
    	
		/**
		 * Outlines the touch rectangles from index 78 onward in translucent red; each entry is x,
		 * y, width, height, turned into right and bottom edges before ADT scaling.
		 */
		public void drawTouchRect(Canvas g) {
	        Paint p = new Paint();
	        p.setColor(Color.RED);
	        p.setAlpha(170);
	        for (int i=78 ; i<RES.rRect.length; i++) { 
	            int x = RES.rRect[i][0];
	            int y = RES.rRect[i][1];
	            int w = x + RES.rRect[i][2];
	            int h = y + RES.rRect[i][3];
	            x = MCanvas.ADT(x);
	            y = MCanvas.ADT(y);
	            w = MCanvas.ADT(w);
	            h = MCanvas.ADT(h);
	            RectF rDraw = new RectF(x,y,w,h);            
	            g.drawRect(rDraw, p);
	        }
	    }							
    	
		@Override
		public void mKeyPressed(int keyCode) {
			if (keyCode==25) {
				curVolume++;
				if (curVolume>15) curVolume=0;				
				// curVolume cycles 0..15 and wraps to 0 past 15. maxVolume / 15 is integer
				// division, so with a maximum of 15 each step is 1, but with a maximum below 15
				// the system volume is always set to 0.
				int maxVolume = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 
				Math.round(maxVolume / 15 * curVolume), AudioManager.FLAG_SHOW_UI);
				sndPlayer.setVolume(curVolume);
			} else if (keyCode==24) {
				curVolume--;
				// Volume-down wraps from 0 back to 15, mirroring the wrap on volume-up.
				if (curVolume<0) curVolume=15;
				int maxVolume = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 
				Math.round(maxVolume / 15 * curVolume), AudioManager.FLAG_SHOW_UI);
				sndPlayer.setVolume(curVolume);		
			} else {
			  // back key
			  if (keyCode == 4) {
				  // In state 0, back only returns sub-states 1 and 4 to 0; in any other state it
				  // opens popup 2 unless a popup is already up.
				  if (state == 0) {
				      if (subState == 1 || subState == 4) {
				          subState = 0;	                
				      }
				  } else if (!onPopup) {
					  setPopup(2, null);
					  return;
				  }
			  }
			  
			  if (onPopup) {
				  if (MCanvas.popupId == 18) {				
					  if (keyCode == 8) {
		                    // onPurchase keeps a second confirm from starting another purchase
		                    // while one is open.
		                    if (!onPurchase) {
		                    	onPurchase = true;
		                        MMain.inapp = new InApp((byte) inappIdx);
		                        ma.openCashAndroid();
		                    }
		                    onPopup = false;
					  } else if (keyCode == 9) {
		                    onPopup = false;
					  }
				  } else {					  
					  onPopup = false;				  
				  }
		      } else if (state == 5 && keyCode==82 && runCnt>40) {
				if (dlgStep < strDialog.length - 1) {
					dlgStep++;
	            	runCnt = 0;
	            	if (dlgStep == 7) sndPlayer.playSound(8, false);
				} else if (END_TYPE == 0) {
					stageMode = -1;
                	initMenuStage((byte) -1);
				} else {
					initMenuStart();
				}
		      }
			}
		}

		@Override
		public void mKeyReleased(int keyCode) {
			
		}    

    }
