package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Menu screen drawing. mPaint branches on state: 0 is the title, 1/6/7 the stage select, 8 the
 * ship screen, 9 loading, 2 the main panel, 3 the sub panels and 5 the ending. A popup, if any, is
 * drawn last on top of every state.
 */
public class MenuCanvas extends MCanvas {
	static final int[][] ar_equipData;
	static final String[] str_equipHelp;
	byte END_TYPE;
	boolean ON_INVITE;
	int PARAM;
	boolean RECEIVE_MSG;
	boolean SEND_LIMIT;
	boolean SET_SLOT;
	boolean SHOW_MSG;
	boolean THANK2YOU;
	int advCnt;
	Ani[] ani;
	byte[] ar_nextUnitId;
	int bgCamX1;
	int bgCamX2;
	Bitmap[] bossImg;
	int[] bossStar;
	Bitmap[] buttonImg;
	char[] charMenuHelp;
	char[] charRobotHelp;
	char[] charTip;
	int closeCnt;
	int coinMoveCnt;
	int curCardTot;
	int curEquipLv;
	int curInviteSel;
	int curInviteState;
	int curPoint;
	int curSelButton;
	int curSelIdx;
	int curSelStep;
	int curStageNo;
	int curStageSel;
	int curStatVal1;
	int curStatVal2;
	int curStatVal3;
	byte curUnitGroup;
	byte curUnitId;
	int curUpPrice;
	int curUpVal;
	int delay_cnt;
	int dlgStep;
	Effect[] effSnow;
	int equipPrice;
	Bitmap[] faceImg;
	int flickingY;
	byte gameMode;
	int giftCnt;
	Bitmap[] giftImg;
	byte giftState;
	Bitmap[] iconImg;
	Bitmap imgAdv;
	Bitmap[] imgBg;
	Bitmap[] imgCoin;
	Bitmap[] imgEnding;
	Bitmap imgLoad;
	Bitmap[] imgMGames;
	Bitmap[] imgObjName;
	Bitmap[] imgOpt;
	Bitmap[] imgSShot;
	Bitmap imgSkip;
	Bitmap[] imgTitle;
	Bitmap[] imgUseShip;
	Bitmap[] inviteImg;
	byte inviteMode;
	Bitmap[] itemImg;
	int loadCnt;
	int loadEquipCnt;
	byte loadEquipDir;
	Bitmap[] mainImg;
	byte mainState;
	Bitmap[] mainSubImg;
	int maxShotIdx;
	int maxUpLv;
	int msgCnt;
	byte msgIdx;
	int nextSkill;
	byte nextUnitId;
	int nextUpVal;
	int optSel;
	int pScrY;
	Bitmap panelImg;
	int pdorY;
	boolean popBuyShip;
	Blood[] popStar;
	int princeLV;
	int rankCnt;
	Bitmap[] rankImg;
	int resetDashTime;
	int runCnt;
	int scrGap;
	int scrX;
	Bitmap selGiftImg;
	Bitmap[] shopImg;
	byte shopState;
	int showPoint;
	int showResetTime;
	int showUpPer;
	Bitmap[] stageImg;
	byte stageMode;
	Bitmap[] stageSelImg;
	byte state;
	String[] strDashContents;
	String[] strDialog;
	String strEquipHelp;
	String strEquipHelp2;
	String[] strInappHelp;
	String[] strInvite;
	String[] strMsg;
	String[] strOptHelp;
	String[] strThanks;
	String[] str_itemHelp;
	String[] str_unitName;
	byte subState;
	int sw1;
	int sw2;
	int totClearBoss;
	int totGift;
	byte totOpenDungeon;
	Bitmap[] towerImg;
	Bitmap unitImg;
	/**
	 * Indices 0 to 2 are the costs drawn beside globalImg[66] in the buy-ship popup. Indices 3 to
	 * 5 are the matching prices, read as i+3. Outside Korean they are divided by 1000, so 3000
	 * shows as 3.
	 */
	final int[] ar_shipPrice = { 10, 40, 100, 1000, 3000, 5000 };
	boolean[] bl_flag = new boolean[6];
	int[][] skillData = null;
	int[] statCnt = new int[3];
	int[] ar_coinMove;
	
	@Override
	public void mPaint(Canvas g) {
		if( state == 0 ) {
			if( imgBg != null ) {
				sw1 = imgBg[0].getScaledWidth(g);
				sw2 = imgBg[1].getScaledWidth(g);
				MDraw.drawImage(g, -bgCamX1, adtY, imgBg[0], 1, 1 );
				MDraw.drawImage(g, -bgCamX1+sw1, adtY, imgBg[0], 1, 1 );
				MDraw.drawImage(g, -bgCamX1+sw1*2, adtY, imgBg[0], 1, 1 );
				// The two background layers scroll at their own camera offsets. Each is tiled
				// three times at multiples of its scaled width so the screen stays covered while
				// the camera offset grows.
				MDraw.drawImage(g, -bgCamX2, adtY+ADT_H-ADT(50), imgBg[1], 1, 2);
				MDraw.drawImage(g, sw2-bgCamX2, adtY+ADT_H-ADT(50), imgBg[1], 1, 2);
				MDraw.drawImage(g, sw2*2-bgCamX2, adtY+ADT_H-ADT(50), imgBg[1], 1, 2);
			}
			
			// Only the first four ani entries are drawn, so ani must hold at least four slots when
			// it is not null.
			for( int i = 0; i < 4; i++ ) {
				if( ani != null ) 
					if( ani[i] != null )
						ani[i].draw(g);
			}
			float rate = 0;
			int rate2 = 0;
			// pulsing scale of the title logo
			if( (runCnt/10) % 2 == 0 ) 
				rate = 0.002f*(runCnt%10);
			else
				rate = 0.02f-0.002f*(runCnt%10);
			// The title rows are spaced at tenths of the screen height. imgTitle[0] sits at one
			// tenth, imgTitle[1] at three and the Korean-only imgTitle[3] at five.
			rate2 = MMain.scrH/10;
			if( subState == 0 ) {
				if( runCnt > 0 ) {
					// For the first 15 frames the logo grows in through drawScale. After that it
					// pulses through drawScaleImage at 1.0 plus rate.
					if( runCnt < 15 ) 
						MDraw.drawScale(g, midX, adtY+ADT(rate2*3), imgTitle[1], (byte)0, runCnt);
					else
						MDraw.drawScaleImage(g, midX, adtY+ADT(rate2*3), imgTitle[1], 1.0f+rate);
				}
				if( runCnt > 2 ) 
					MDraw.drawScale(g, midX, adtY+ADT(rate2), imgTitle[0], (byte)0, runCnt-2);
				if( MMain.LANGUAGE_KO ) {
					if( runCnt > 10 )
						MDraw.drawImage(g, midX, adtY+ADT(rate2*5), imgTitle[3], 0, 0, runCnt>35?255:(runCnt-10)*10);
				}					
			}
			MDraw.drawImage(g, midX, adtY+ADT_H-30, imgTitle[4], 0, 2);
			if( imgAdv != null )
				MDraw.drawImage(g, midX, adtY+advCnt, imgAdv, 0, 2);
			
			if( THANK2YOU ) {
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
				
				MDraw.setClip(g, 0, adtY+ADT(50), MMain.scrW, ADT(300));
				for( int i = 0; i < strThanks.length; i++ ) {
					// Each thanks line starts 350 plus 40 per line below adtY and scrolls up one
					// pixel per frame of runCnt.
					int strY = adtY+ADT(350)+ADT(40)*i-runCnt;
					int alpha = 255;
					// Alpha is computed from the absolute strY, not from strY relative to adtY.
					// With adtY at 0, a line at y 100 gets 150, and a line at y 300 gets 750 - 600
					// = 150, so lines fade toward both clip edges.
					if( strY < adtY+ADT(150) ) {
						alpha = 50+strY;
					}
					else if( strY > adtY+ADT(250) ) {
						alpha = 750-2*strY;
					}
					MDraw.drawAlphaString(g, midX, strY, strThanks[i], ADT(25), 0xFFFDE801, alpha, 0);
				}
			}
			if( subState == 1 ) {
				MDraw.fillRect(g, 0, midY-100, MMain.scrW, 220, 0xAF000000);
				for( int i = 0; i < 4; i++ ) {
					// flag_touch doubles as a per-icon frame counter here. It is bumped on every
					// paint, and each mini-game icon starts scaling in once its count passes 3.
					flag_touch[i]++;
					if( flag_touch[i] > 3 )
						MDraw.drawScale(g, midX-ADT(300)+ADT(200)*i, midY, imgMGames[i], (byte)3, flag_touch[i]-4);
				}
				MDraw.drawImage(g, midX, midY+70, imgMGames[5], 0, 1);
				MDraw.drawScaleImage(g, adtX+ADT_W-30, adtY+140, globalImg[66], 2.0f);
			}
			else if( subState == 4 ) {
				MDraw.fillRect(g, adtX, midY-150, ADT_W, 250, 0xAFFFFFFF);
				rate = 0;
				// The rank panel bounces for the first 7 frames at 0.2 per frame of rankCnt, then
				// rate stays 0.
				if( rankCnt < 7 ) rate = (0.2f)*rankCnt;
				for( int i = 0; i < 12; i++ ) {
					// There are 12 rank icons on a 6-wide grid at 120 px steps. x runs from
					// midX-300 to midX+300, and icons 6 to 11 go on the second row 120 px lower.
					// All but the first three sit 15 px higher.
					int x = midX-300+(i%6)*120;
					int y;
					if( i<3 )
						y = midY-30+(i/6)*120;
					else
						y =  midY-30+(i/6)*120-15;
					int num = 0;
					// The first three icons are always drawn plainly. Boss icon i-3 is drawn
					// plainly once cleared (below totClearBoss) and saturated when it is the next
					// one. Later bosses are drawn as black silhouettes.
					if( i < 3 ) num = 0;
					else {
						if( i-3 < totClearBoss ) num = 0;
						else if( i-3 == totClearBoss ) num = 1;
						else num = 2;
					}
					if( num == 1 ) {
						MDraw.drawSatuImage(g, x, y, rankImg[i], 0, 2);
					}
					else if( num == 2 ) {
						MDraw.drawColorImage(g, x, y, rankImg[i], 0xFF000000, 0, 2);
					} 
					else {
						MDraw.drawImage(g, x, y, rankImg[i], 0, 2);
					}
					if( i>2 ) { //boss
						MDraw.drawImage(g, x, y+15, rankImg[12], 0, 2);
					}
				}
			}
			else if( subState == 2 || subState == 3 ) {				
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
				
				MDraw.fillRect(g, 0, adtY+ADT(70), MMain.scrW, ADT(70), 0xAFFCDC03);
				if( MMain.LANGUAGE_KO ) {
					MDraw.drawImage(g, midX, adtY+ADT(80), giftImg[0], 0, 1);
				}
				else {
					MDraw.drawImage(g, midX, adtY+ADT(80), giftImg[2], 0, 1);
				}
				if( subState == 2 ) {
					for( int i = 0; i < 3; i++ ) {
						MDraw.drawImage(g, midX-ADT(150)+ADT(150)*i, midY-20, giftImg[1], 0, 0);
					}
				}
				else if( subState == 3 ) {
					MDraw.drawScale(g, midX-30, midY, selGiftImg, (byte)3, giftCnt);
					
					MDraw.drawImage(g, midX+20, midY, globalImg[66], 0, 0);
					MDraw.drawInt(g, midX+60, midY-10, totGift, 0, (byte)0, 0xFFFFFFFF);
					for( int i = 0; i < 8; i++ ) {
						if( popStar[i].live )
							popStar[i].draw(g);
					}
					MDraw.drawRotate(g, midX, midY, runCnt, 0.02f);
					
					if( onSalePopup ) {
						if( popupCnt > 10 )
							MDraw.drawSalePopup(g);
					}
				}
			}
			g.restore();
			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
			if( THANK2YOU ) {
				MDraw.drawImage(g, midX, adtY+ADT_H-ADT(50), imgSkip, 0, 0);
			}
			// rate is recomputed here for the option buttons with a 10x larger swing than the logo
			// pulse. It peaks at 0.045 on a 20-frame cycle.
			if( (runCnt/10) % 2 == 0 ) 
				rate = 0.005f*(runCnt%10);
			else
				rate = 0.05f-0.005f*(runCnt%10);
			// sound button, sign-in button and option menu
			if( imgOpt != null ) {
				if( MMain.onVol )
					MDraw.drawImage(g, adtX+ADT_W-ADT(40), adtY+ADT(40), imgOpt[0], 0, 0);
				else
					MDraw.drawSatuImage(g, adtX+ADT_W-ADT(40), adtY+ADT(40), imgOpt[0], 0, 0);
				
				MDraw.drawImage(g, adtX+ADT(10), adtY+ADT(10), imgOpt[5], 1, 1);
				MDraw.setFontSize(10);
				if( MMain.SIGN_IN ) 
					MDraw.drawString(g, adtX+ADT(60), adtY+ADT(30), "sign out", 0xFFFF0000, 0);
				else
					MDraw.drawString(g, adtX+ADT(60), adtY+ADT(30), "sign in", 0xFFFF0000, 0);
				
				for( int i = 0; i < 4; i++ ) {
					if( i == optSel )
						MDraw.drawImage(g, adtX+50+i*80, adtY+ADT_H-ADT(40), imgOpt[i+1], 0, 0);
					else
						MDraw.drawImage(g, adtX+50+i*80, adtY+ADT_H-ADT(40), imgOpt[i+1], 0, 0, 150);
				}
				MDraw.setFontSize(18);
				// The option help text is shown solid for 50 frames, then fades at 5 alpha per
				// frame. It reaches 5 at frame 99 and is hidden from frame 100.
				if( runCnt < 100 ) {
					if( runCnt < 50 ) 
						MDraw.drawString(g, adtX+20, adtY+ADT_H-85, strOptHelp[optSel], 0xFFD4D4D4, 0);
					else
						MDraw.drawAlphaString(g, adtX+20, adtY+ADT_H-85, strOptHelp[optSel], 18, 0xFFD4D4D4, 255-((runCnt-50)*5), 1);
				}	
				MDraw.drawImage(g, adtX+ADT_W-10, adtY+ADT_H-10, globalImg[52], 2, 2);
			}
		}		
		else if( state == 1 || state == 7 || state == 6 ) {
			MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0x2C0806);
				// The loop body does not depend on i, so the same background is painted twice.
				for( int i = 0; i < 2; i++ ) {
					if( imgBg != null ) {
						if( imgBg[0] != null ) {
							sw1 = imgBg[0].getScaledWidth(g);
							MDraw.drawImage(g, -bgCamX1, adtY, imgBg[0], 1, 1 );
							MDraw.drawImage(g, -bgCamX1+sw1, adtY, imgBg[0], 1, 1 );
						}
						if( imgBg[1] != null ) {
							sw2 = imgBg[1].getScaledWidth(g);
							MDraw.drawImage(g, -bgCamX2, adtY+ADT_H, imgBg[1], 1, 2);
							MDraw.drawImage(g, sw2-bgCamX2, adtY+ADT_H, imgBg[1], 1, 2);
							MDraw.drawImage(g, sw2*2-bgCamX2, adtY+ADT_H, imgBg[1], 1, 2);
						}
					}
				}
			MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xAF000000);
			if( state == 1 ) {
				MDraw.drawImage(g, midX, adtY+ADT_H, stageImg[0], 0, 2);
				MDraw.drawImage(g, midX, adtY-20, stageImg[1], 0, 1);
				MDraw.drawRoundRect(g, adtX+ADT(80), adtY+ADT(17), 130, 40, 0xAF000000);
				MDraw.drawImage(g, adtX+ADT(95), adtY+ADT(20), globalImg[54], 0, 1 );
				MDraw.drawInt(g, adtX+ADT(110), adtY+ADT(25), GAME_MONEY, 1, (byte)1, 0xffffffff);
				MDraw.drawRoundRect(g, adtX+ADT(220), adtY+ADT(17), 90, 40, 0xAF000000);
				MDraw.drawImage(g, adtX+ADT(235), adtY+ADT(20), globalImg[84], 0, 1 );
				MDraw.drawInt(g, adtX+ADT(250), adtY+ADT(25), GAME_GEM, 1, (byte)1, 0xffffffff);
				MDraw.drawRoundRect(g, midX-50, adtY+ADT(17), 170, 40, 0xAF000000);
				MDraw.drawImage(g, midX+ADT(0), adtY+ADT(26), globalImg[53], 0, 1 );
				MDraw.drawInt(g, midX+ADT(45), adtY+ADT(26), MMain.BATTLE_LV+1, 0, (byte)1, 0xffffffff);
				if( stageMode == 0 ) { 
					MDraw.drawImage(g, adtX+ADT_W-ADT(150), adtY+ADT(10), stageImg[8], 2, 1);
					MDraw.drawSatuImage( g,adtX+ADT_W-ADT(5), adtY+ADT(10), stageImg[9], 2, 1);
				}
				else {
					MDraw.drawSatuImage( g, adtX+ADT_W-ADT(150), adtY+ADT(10), stageImg[8], 2, 1);
					MDraw.drawImage(g, adtX+ADT_W-ADT(5), adtY+ADT(10), stageImg[9], 2, 1);
				}
				
				// Normal mode pages through 7 screenshots and the other modes through 5.
				int tot = (stageMode==0)?7:5;
				for( int i = 0; i < tot; i++ ) {
					if( i == MenuCanvas.curShotIdx )
						MDraw.drawCircle(g, midX-(tot/2)*20+i*20, midY+120, 7, 0xFFFEDB00);
					else
						MDraw.drawCircle(g, midX-(tot/2)*20+i*20, midY+120, 6, 0xFFC8C8C8);
				}
				int tx;
				for( int i = 0; i < tot; i++ ) {
					tx = scrX+scrGap*i;
					Bitmap stage = stageImg[2];
					// cur_idx is the 1-based number of the current page.
					int cur_idx = MenuCanvas.curShotIdx+1;
					if( stageMode == 0 ) {
						// Only the last unlocked slot (maxShotIdx-1) shows the "page / stage"
						// badge. The other slots show their own 1-based number.
						if( i == maxShotIdx-1 ) {
							MDraw.drawImage(g, tx+ADT(10), adtY+ADT(110), stage, 2, 1 );
							MDraw.drawInt(g, tx+ADT(15), adtY+ADT(112), cur_idx, 1, (byte)1, 0xffffffff);
							MDraw.drawImage(g, tx+ADT(35), adtY+ADT(125), stageImg[3], 1, 0 );
							MDraw.drawInt(g, tx+ADT(55), adtY+ADT(112), curStageNo+1, 1, (byte)1, 0xffffffff);
						}
						else {
							MDraw.drawImage(g, tx-ADT(5), adtY+ADT(110), stage, 0, 1 );
							if( i < 7 )
							MDraw.drawInt(g, tx+ADT(50), adtY+ADT(112), i+1, 1, (byte)0, 0xffffffff);
						}
					}
					// shrink the screenshots with their distance from the center
					float scale = 1.0f;
					// Screenshots shrink 0.14 for every 128 px away from the screen centre. At 128
					// px the scale is 0.86 and at 256 px it is 0.72. Beyond roughly 914 px the
					// scale would turn negative.
					float dis = Math.abs(midX-tx);
					if( dis != 0 ) 
						scale = 1-(dis/128)*0.14f;
					if( imgSShot[i]  != null ) {
						MDraw.drawScaleImage(g, tx, midY, imgSShot[i], scale);
						// In stageMode 2, dungeons past totOpenDungeon get the stageImg[10]
						// overlay drawn over them at the same scale.
						if( stageMode == 2 && i > totOpenDungeon ) {
							MDraw.drawScaleImage(g, tx, midY, stageImg[10], scale);
						}
					}
				}
				
				if( !ON_INVITE ) {
					MDraw.drawImage(g, adtX+ADT(5), adtY+ADT_H-5, stageImg[6], 1, 2);
					MDraw.drawImage(g, adtX+ADT(150), adtY+ADT_H-5, stageImg[5], 1, 2);
					MDraw.drawImage(g, adtX+ADT_W-ADT(5), adtY+ADT_H-5, stageImg[7], 2, 2);
					if( RECEIVE_MSG ) {
						if( SHOW_MSG ) {
							MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
							// The message box scales in with msgCnt. Its three lines then appear 5
							// frames apart, after frames 10, 15 and 20.
							MDraw.drawScale(g, MCanvas.midX, MCanvas.midY, MCanvas.globalImg[43], (byte)3, msgCnt);
							MDraw.drawScale(g, MCanvas.midX, MCanvas.midY+100, MCanvas.globalImg[49], (byte)3, msgCnt);
							MDraw.drawImage(g, midX, midY-50, stageImg[11], 0, 2);
							if( msgCnt > 10 ) {
								MDraw.setFontSize(20);
								for( int i = 0; i < 3; i++ ) {
									// strMsg holds three lines per message, so message msgIdx uses
									// entries msgIdx*3 to msgIdx*3+2.
									if( msgCnt > 10+i*5 )
										MDraw.drawString(g, midX, midY-30+i*30, strMsg[msgIdx*3+i], 0xFFFFFFFF, 2);
								}
							}
						}
						else {
							float rate = 0;
							if( (runCnt/10) % 2 == 0 ) 
								rate = 0.02f*(runCnt%10);
							else
								rate = 0.2f-0.02f*(runCnt%10);
							// The collapsed message icon lands in steps: 3.5x at frame 11, 2.5x at
							// frame 12, then it pulses around 1.5x.
							if( msgCnt > 10 ) {
								if( msgCnt  == 11 )
									MDraw.drawScaleImage(g, midX, adtY+ADT_H-35, stageImg[11], 3.5f);
								else if( msgCnt  == 12 )
									MDraw.drawScaleImage(g, midX, adtY+ADT_H-35, stageImg[11], 2.5f);
								else
									MDraw.drawScaleImage(g, midX, adtY+ADT_H-35, stageImg[11], 1.5f+rate);
							}
							if( msgCnt < 100 ) {
								String str = "Message";
								if( MMain.LANGUAGE_KO ) 
									str = "메시지가 있습니다";
								// The "Message" hint is solid for 50 frames and then fades at 5
								// alpha per frame until frame 100.
								if( msgCnt < 50 )
									MDraw.drawString(g, midX, adtY+ADT_H-50, str, 0xFFFFFFFF, 2);
								else
									MDraw.drawAlphaString(g, midX, adtY+ADT_H-50, str, 18, 0xFFFFFFFF, 255-((msgCnt-50)*5), 0);
							}
						}
					}
				}
				
				if( ON_INVITE ) {
					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
					// The invite panel reuses flag_touch[0] as its scale-in counter, incremented
					// on every paint. Its text appears once the count passes 4.
					MDraw.drawScale(g, midX, midY-10, inviteImg[0], (byte)3, flag_touch[0]++);
					int tempY = 10;
					// The invite text block sits 10 px further out except when MMain.DPI is 1.
					if( MMain.DPI == 1 ) tempY = 0;
					if( flag_touch[0] > 4 )  {
						MDraw.setFontSize(22);
						if( SEND_LIMIT ) {
							MDraw.drawString(g, midX-230, midY-115-tempY, strInvite[8], 0xFFFF1A02, 0);
							MDraw.drawTimer(g, midX+160, midY-115-tempY, resetDashTime, 1, 0xFFFFFFFF, 2);
						}
						else
							MDraw.drawString(g, midX-230, midY-115-tempY, strInvite[curInviteState], 0xFFFFFFFF, 0);
						
						if( giftState == 0 ) {
							MDraw.drawRoundRect(g, midX+110, midY-80, 140, 70, 0xAF000000);
							MDraw.drawRoundRect(g, midX+110, midY, 140, 60, 0xAF000000);
							MDraw.setFontSize(20);
							if( MMain.LANGUAGE_KO ) {
								if( inviteMode == 0 )
									MDraw.drawString(g, midX+180, midY-50, "[남은 시간]", 0xFFFDCD0F, 2);
								else
									MDraw.drawString(g, midX+180, midY-50, "[재도전 시간]", 0xFFFDCD0F, 2);
							}
							else { 
								if( inviteMode == 0 )
									MDraw.drawString(g, midX+180, midY-50, "[RESET]", 0xFFFDCD0F, 2);
								else
									MDraw.drawString(g, midX+180, midY-50, "[RESET]", 0xFFFDCD0F, 2);
							}
							// Invite states 1 and 6 show the live countdown in showResetTime.
							// Every other state shows the full fixed period for the mode: 21600
							// for inviteMode 0 and 7200 otherwise.
							if( curInviteState == 1 || curInviteState == 6 ) {
								MDraw.drawTimer(g, midX+185, midY-20, showResetTime, 1, 0xffffffff, 2);
							}
							else {
								if( inviteMode == 0 )
									MDraw.drawTimer(g, midX+185, midY-20, 21600, 1, 0xffffffff, 2);
								else
									MDraw.drawTimer(g, midX+185, midY-20, 7200, 1, 0xffffffff, 2);
							}
							
							
							// The card icon pulses only while at least one card is held.
							if( curCardTot > 0 )
								MDraw.drawScaleImage(g, midX+150, midY+35, inviteImg[3], 1+0.02f*(runCnt%10));
							else
								MDraw.drawImage(g, midX+150, midY+35, inviteImg[3], 0, 0);
							MDraw.drawInt(g, midX+204, midY+25, curCardTot, 3, (byte)2, 0xffffffff);
							
							MDraw.drawImage(g, midX+205, midY+26, globalImg[40], 1, 1);
							MDraw.drawInt(g, midX+215, midY+25, 1, 3, (byte)1, 0xffffffff);
						}
						else {
							MDraw.drawRoundRect(g, midX+110, midY-80, 140, 140, 0xAF000000);
							if( giftState == 1 ) {
								MDraw.drawImage(g, midX+180, midY, inviteImg[6], 0, 0);
								MDraw.drawRotate(g, midX+180, midY-40, runCnt, 0.01f);
							}
							else if( giftState == 2 ) {
								MDraw.drawScale(g, midX+180, midY, selGiftImg, (byte)3, giftCnt);
								if( giftCnt < 20 ) {
									MDraw.drawImage(g, midX+150, midY-giftCnt*5, globalImg[46], 0, 0);
									MDraw.drawInt(g, midX+170, midY-10-giftCnt*5, totGift, 4, (byte)1, 0xffffffff);
								}
								MDraw.drawRotate(g, midX+235, midY-40, runCnt, 0.02f);
							}
						}
						
						g.save();
						// The invite list is clipped to a 160 px band, and flickingY scrolls the
						// 80 px rows inside it. The matching restore follows the list.
						MDraw.setClip(g, adtX, midY-90, ADT_W, 160);
						if( inviteMode == 0 ) {
							MDraw.drawScaleImage(g, midX-100, midY-10, inviteImg[3], 2.5f);
						}
						else {
							for( int i = 0; i < strDashContents.length; i++ ) {
								MDraw.setFontSize(24);
								if( curInviteSel == i ) {
									MDraw.drawRoundRect(g, midX-162, midY-88+i*80+flickingY, 234, 76, 0xFFFFCC00);
								}
								MDraw.drawRoundRect(g, midX-160, midY-86+i*80+flickingY, 230, 72, 0xAF000000);
								MDraw.drawImage(g, midX-150, midY-74+i*80+flickingY, globalImg[42], 1, 1);
								// Each boss row is labelled i*11+12, so the rows read 12, 23, 34
								// and so on.
								MDraw.drawInt(g, midX-120, midY-74+i*80+flickingY, i*11+12, 0, (byte)1, 0xffffffff);
								if( curInviteSel == i ) {
									MDraw.drawImage(g, midX-210, midY-50+i*80+flickingY, inviteImg[5], 0, 0);
									MDraw.drawString(g, midX-80, midY-56+i*80+flickingY, strDashContents[i], 0xFFFDE305, 0);
								}
								else {
									MDraw.drawSatuImage(g, midX-210, midY-50+i*80+flickingY, inviteImg[5], 0, 0);
									MDraw.drawString(g, midX-80, midY-56+i*80+flickingY, strDashContents[i], 0xFFC8C8C6, 0);
								}
								// A boss is shown saturated until it has a clear time recorded.
								// bossStar[i] of its three stars are lit.
								if( MMain.bossClearTime[i] == 0 ) 
									MDraw.drawSatuImage(g, midX-210, midY-50+i*80+flickingY, bossImg[i], 0, 0);
								else
									MDraw.drawImage(g, midX-210, midY-50+i*80+flickingY, bossImg[i], 0, 0);
								for( int j = 0; j < 3; j++ ) {
									if( j < bossStar[i] )
										MDraw.drawImage(g, midX-140+j*20, midY-35+i*80+flickingY, inviteImg[7], 0, 0);
									else
										MDraw.drawSatuImage(g, midX-140+j*20, midY-35+i*80+flickingY, inviteImg[7], 0, 0);
								}
								MDraw.setFontSize(22);																	
								MDraw.drawTimer(g, midX-40, midY-27+i*80+flickingY, MMain.bossClearTime[i], 0, 0xffffffff, 0);							
							}
						}
						g.restore();
						
						if( inviteMode == 0 ) {
							MDraw.drawImage(g, midX-200, midY+105+tempY, inviteImg[1], 0, 0);
							MDraw.drawSatuImage(g, midX-100, midY+105+tempY, inviteImg[2], 0, 0);
						}
						else {
							MDraw.drawSatuImage(g, midX-200, midY+105+tempY, inviteImg[1], 0, 0);
							MDraw.drawImage(g, midX-100, midY+105+tempY, inviteImg[2], 0, 0);
						}
						// The send button is only shown active with a card in hand and no send
						// limit in force.
						if( curCardTot > 0 && !SEND_LIMIT )
							MDraw.drawImage(g, midX+180, midY+105+tempY, inviteImg[4], 0, 0);
						else
							MDraw.drawSatuImage(g, midX+180, midY+105+tempY, inviteImg[4], 0, 0);
					}
				}
				
				if( PARAM == 6 ) {
					MDraw.drawRotate(g, midX, midY, runCnt, 0.02f);
				}
				if( MDraw.onBright ) {
					MDraw.drawBirghtScreen( g );
				}
			}
			else if( state == 7 ) {
				int max = 15;
				// The first page has 10 stages. Every other page has 15, laid out 5 per row.
				if( MenuCanvas.curShotIdx == 0 ) max = 10;
				byte midx = 0;
				tempCnt++;
				for( int i = 0; i < max; i++ ) {
					byte idx = 0;
					// Pages 0 and 1 index stages as page*10+i, so page 1 covers 10 to 19. Later
					// pages use page*15-5+i, so page 2 starts at 25.
					if( MenuCanvas.curShotIdx < 2 ) 
						idx = (byte)(MenuCanvas.curShotIdx*10+i);
					else
						idx = (byte)(MenuCanvas.curShotIdx*15-5+i);
					// ar_mapData keeps 8 bytes per stage. Byte 7 is that stage's mission index, or
					// -1 when it has none.
					midx = MMain.ar_mapData[idx*8+7];
					if( stageSelImg != null ) {
						if( curStageSel == i ) {
							MDraw.drawScaleImage(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(115)+ (i/5)*ADT(100), stageSelImg[0], 1.2f);
							if( midx != -1 ) {
								MDraw.drawImage(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(145)+ (i/5)*ADT(100), stageSelImg[3], 0, 1 );
								MDraw.drawImage(g, midX, adtY+20, stageSelImg[2], 0, 1 );
							}
							else if( i == max-1 ) {
								MDraw.drawImage(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(145)+ (i/5)*ADT(100), stageSelImg[4], 0, 1 );
								MDraw.drawImage(g, midX, adtY+20, stageSelImg[5], 0, 1 );
							} 
							else {
								MDraw.drawInt(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(135)+ (i/5)*ADT(100), i+1, 4, (byte)0, 0xFFFFFFFF );
							}
						}
						else {
							// Unselected slots pop in one frame apart, driven by tempCnt, which
							// this paint increments.
							if( tempCnt > i ) {
								MDraw.drawScale(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(115)+ (i/5)*ADT(100), stageSelImg[1], (byte)2, tempCnt-i);
								if( midx != -1 ) {
									if( MMain.missionClear[midx] == 1 )
										MDraw.drawImage(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(145)+ (i/5)*ADT(100), stageSelImg[3], 0, 1 );
									else
										MDraw.drawSatuImage(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(145)+ (i/5)*ADT(100), stageSelImg[3], 0, 1 );
								}
								else if( i == max-1 ) {
									MDraw.drawImage(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(145)+ (i/5)*ADT(100), stageSelImg[4], 0, 1 );
								} 
								else {
									MDraw.drawInt(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(135)+ (i/5)*ADT(100), i+1, 4, (byte)0, 0xFFFFFFFF );
								}								
							}
						}
					}
				}
				MDraw.drawImage(g, adtX+ADT_W-10, adtY+ADT_H-10, stageSelImg[7], 2, 2);
				if( curStageSel == max-1 ) {
					MDraw.drawImage(g, adtX+10, adtY+ADT_H-10, stageSelImg[6], 1, 2);
					int curShotIdx = 0;
					// Boss clear times are indexed by page in normal mode. Other modes are offset
					// by 7, past the 7 normal pages.
					if( stageMode == 0 ) 
						curShotIdx = MenuCanvas.curShotIdx;					
					else 
						curShotIdx = MenuCanvas.curShotIdx+7;
					if( MMain.bossClearTime[curShotIdx] != 0 ) {
						MDraw.drawImage(g, adtX+150, adtY+ADT_H-30, stageSelImg[8], 1, 2 );
						MDraw.drawTimer(g, adtX+320, adtY+ADT_H-68, MMain.bossClearTime[curShotIdx], 2, 0xffffffff, -1);
					}
				}
				else {
					MDraw.drawSatuImage(g, adtX+10, adtY+ADT_H-10, stageSelImg[6], 1, 2 );
				}
			}
			if( !ON_INVITE )
				MDraw.drawImage(g, adtX+ADT(10), adtY+10, globalImg[63], 1, 1);
			if( effSnow != null ) {
				// effSnow is read up to index 49, so it needs at least 50 slots when it is not
				// null.
				for( int i = 0; i < 50; i++ ) 
					if( effSnow[i] != null )
						if( effSnow[i].live )
							effSnow[i].draw(g);
			}
			
		}
		else if( state == 8 ) {
			MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xFF2E292E);
			MDraw.drawImage(g, midX, midY, imgUseShip[0], 0, 0);
			if( totShip2 > 0 )
				MDraw.drawImage(g, adtX+ADT(100), CONST.TOWER_Y+50, imgUseShip[12], 0, 2);
			else
				MDraw.drawImage(g, adtX+ADT(100), CONST.TOWER_Y+50, imgUseShip[11], 0, 2);
			// The two black doors part 5 px per loadCnt frame, opening upward and downward from
			// the middle.
			MDraw.fillRect(g, 0, adtY-loadCnt*5, MMain.scrW, MMain.scrH/2, 0xFF000000);
			MDraw.drawImage(g, midX, midY-loadCnt*5, imgUseShip[9], 0, 1);
			MDraw.fillRect(g, 0, midY+loadCnt*5, MMain.scrW, MMain.scrH/2, 0xFF000000);
			MDraw.drawImage(g, midX, midY+loadCnt*5, imgUseShip[10], 0, 2);
			
			// The top info panel drops in 2 px per frame. Its offset 74-loadCnt*2 reaches 0 at
			// frame 37. The bottom buttons appear from frame 36.
			MDraw.drawRoundRect(g, adtX+20, adtY+10-(74-loadCnt*2), 230, 70, 0xAF414141);
			MDraw.drawImage(g, adtX+30, adtY+40-(74-loadCnt*2), imgUseShip[3], 1, 2);
			// This is whole seconds since the epoch, narrowed to int to match MMain.MAKE_TIME.
			int time = (int) (System.currentTimeMillis()/1000);
			int reset = 0;
			MDraw.setFontSize(22);
			// time left until the next ship is made
			if( totShip+totShip2 < 5 )
				reset = 1200-(time-MMain.MAKE_TIME)%1200;
			else
				reset = 1200;
			MDraw.drawTimer(g, adtX+180, adtY+37-(74-loadCnt*2), reset, 0, 0xFFFEEB19, 2);
			MDraw.drawImage(g, adtX+30, adtY+70-(74-loadCnt*2), imgUseShip[2], 1, 2);
			MDraw.drawImage(g, adtX+150, adtY+65-(74-loadCnt*2), globalImg[66], 2, 2);
			
			MDraw.drawInt(g, adtX+160, adtY+47-(74-loadCnt*2), totShip+totShip2, 0, (byte)1, 0xffffffff);
			
			MDraw.drawRoundRect(g, midX-80, adtY+10-(74-loadCnt*2), 460, 70, 0xAF414141);
			for( int i = 0; i < 5; i++ ) {
				// When any totShip2 ships are held, the five slots show those instead of totShip.
				if( totShip2 > 0  ) {
					if( i < totShip2 )
						MDraw.drawImage(g, midX+i*70, adtY+40-(74-loadCnt*2), imgUseShip[5], 2, 0);
					else
						MDraw.drawSatuImage(g, midX+i*70, adtY+40-(74-loadCnt*2), imgUseShip[5], 2, 0);
				}
				else {
					if( i < totShip  )
						MDraw.drawImage(g, midX+i*70, adtY+40-(74-loadCnt*2), imgUseShip[13], 2, 0);
					else
						MDraw.drawSatuImage(g, midX+i*70, adtY+40-(74-loadCnt*2), imgUseShip[13], 2, 0);
				}
			}
			MDraw.drawScaleImage(g, adtX+ADT_W-60, adtY+40-(74-loadCnt*2), imgUseShip[6], 1.5f);
			if( loadCnt > 35 ) {
				MDraw.drawImage(g, adtX+ADT(25), adtY+ADT_H-ADT(15), globalImg[63], 1, 2);
				if( totShip+totShip2 > 0 )
					MDraw.drawImage(g, adtX+ADT_W-ADT(25), adtY+ADT_H-ADT(15), globalImg[52], 2, 2);
				else
					MDraw.drawSatuImage(g, adtX+ADT_W-ADT(25), adtY+ADT_H-ADT(15), globalImg[52], 2, 2);
			}
			
			if( popBuyShip ) {
				if( flag_touch[5] > 0 ) {
					flag_touch[5]++;
					MDraw.drawScale(g, midX, midY, globalImg[43], (byte)3, flag_touch[5]);
				}
				if( flag_touch[5] > 3 ) {
					for( int i = 0; i < 3; i++ ) {
						// The first popup offer uses imgUseShip[14] and the other two use
						// imgUseShip[1]. Costs come from ar_shipPrice[0..2] and prices from
						// ar_shipPrice[3..5].
						if( i == 0 ) 
							MDraw.drawImage(g, midX-130+i*130, midY+10, imgUseShip[14], 0, 2);
						else
							MDraw.drawImage(g, midX-130+i*130, midY+10, imgUseShip[1], 0, 2);
						MDraw.drawImage(g, midX-150+i*125, midY, globalImg[66], 2, 2);
						MDraw.drawInt(g, midX-145+i*125, midY-18, ar_shipPrice[i], 0, (byte)1, 0xffffffff);
						if( MMain.LANGUAGE_KO ) {
							MDraw.drawInt(g, midX-115+i*130, midY+20, ar_shipPrice[i+3], 1, (byte)2, 0xffffffff);
							MDraw.drawImage(g, midX-110+i*130, midY+20, globalImg[55], 1, 1);
						}
						else {
							MDraw.drawImage(g, midX-140+i*130, midY+20, globalImg[64], 2, 1);
							MDraw.drawInt(g, midX-135+i*130, midY+20, ar_shipPrice[i+3]/1000, 1, (byte)1, 0xffffffff);
						}
					}
					MDraw.drawImage(g, midX, midY+100, globalImg[50], 0, 0);
				}
			}
		}
		else if( state == 9 ) {
			if( gameMode == 2 || gameMode == 3 ) {
				MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xFF2E292E);
				int ship = 11;
				if( totShip2 > 0 ) ship = 12;
				// The launch animation for game modes 2 and 3 has three phases. Up to frame 9 the
				// ship jitters by loadCnt%2. From frame 10 to 49 it rises 1 px per frame while the
				// base slides down 5 px per frame. From frame 50 the ship flies right 100 px per
				// frame while black bars close 10 px per frame.
				if( loadCnt < 10 ) {
					MDraw.drawImage(g, midX, midY, imgUseShip[0], 0, 0);
					MDraw.drawImage(g, adtX+ADT(100), CONST.TOWER_Y+50+loadCnt%2, imgUseShip[ship], 0, 2);
					MDraw.drawImage(g, midX, adtY, imgUseShip[9], 0, 1);
					MDraw.drawImage(g, midX, adtY+ADT_H, imgUseShip[10], 0, 2);
				}
				else if( loadCnt < 50 ) {
					MDraw.drawImage(g, midX, midY+(loadCnt-10)*5, imgUseShip[0], 0, 0);
					MDraw.drawImage(g, adtX+ADT(100), CONST.TOWER_Y+50-(loadCnt-10), imgUseShip[ship], 0, 2);
					MDraw.drawImage(g, midX, adtY, imgUseShip[9], 0, 1);
					MDraw.drawImage(g, midX, adtY+ADT_H, imgUseShip[10], 0, 2);
				}
				else {
					MDraw.drawImage(g, midX, midY+200, imgUseShip[0], 0, 0);
					MDraw.drawImage(g, adtX+ADT(100)+(loadCnt-50)*100, CONST.TOWER_Y+50-40, imgUseShip[ship], 0, 2);
					MDraw.fillRect(g, 0, 0, MMain.scrW, (loadCnt-50)*10, 0xFF000000);
					MDraw.fillRect(g, 0, adtY+ADT_H-(loadCnt-50)*10, MMain.scrW, (loadCnt-50)*10, 0xFF000000);
					MDraw.drawImage(g, midX, adtY+(loadCnt-50)*10, imgUseShip[9], 0, 1);
					MDraw.drawImage(g, midX, adtY+ADT_H-(loadCnt-50)*10, imgUseShip[10], 0, 2);
				}
			}
			else {
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xFF000000);
				if( imgLoad != null ) {
					// The loading image is drawn saturated for 20 frames, then fades 10 alpha per
					// frame. At loadCnt 45 the alpha is 5, and beyond that it goes negative.
					if( loadCnt  > 20 ) {
						MDraw.drawImage(g, midX, midY, imgLoad, 0, 0, 255-((loadCnt-20)*10));
					}
					else {
						MDraw.drawSatuImage(g, midX, midY, imgLoad, 0, 0);
					}
				}
			}
			if( MDraw.onBright ) {
				MDraw.drawBirghtScreen( g );
			}
		}
		else if( state == 2 ) {
			MDraw.drawImage(g, midX, midY+pdorY, panelImg, 0, 0);
			MDraw.drawImage(g, midX, adtY+pdorY, mainImg[15], 0, 1);
			MDraw.drawImage(g, midX, adtY+ADT_H+pdorY, mainImg[15], 0, 2);
			
			
			if( mainState == -1 ) {
				MDraw.drawRoundRect(g, adtX+ADT(110), adtY+ADT(22)+pdorY, 140, 40, 0xAF000000);
				MDraw.drawImage(g, adtX+ADT(125), adtY+ADT(25)+pdorY, globalImg[54], 0, 1 );
				MDraw.drawInt(g, adtX+ADT(140), adtY+ADT(30)+pdorY, GAME_MONEY, 1, (byte)1, 0xffffffff);
			
				MDraw.drawRoundRect(g, adtX+ADT(260), adtY+ADT(22)+pdorY, 100, 40, 0xAF000000);
				MDraw.drawImage(g, adtX+ADT(275), adtY+ADT(25)+pdorY, globalImg[84], 0, 1 );
				MDraw.drawInt(g, adtX+ADT(290), adtY+ADT(30)+pdorY, GAME_GEM, 1, (byte)1, 0xffffffff);
				
				MDraw.drawRoundRect(g, midX+ADT(200), adtY+ADT(22)+pdorY, 180, 40, 0xAF000000);
				MDraw.drawImage(g, midX+ADT(260), adtY+ADT(31)+pdorY, globalImg[67], 0, 1 );
				MDraw.drawInt(g, midX+ADT(315), adtY+ADT(28)+pdorY, princeLV+1, 0, (byte)1, 0xffffffff);			
				
				for( int i = 0; i < 6; i++ ) {
					MDraw.drawImage(g, midX-ADT(240) + ADT(240)*(i%3), midY+ADT(20)+(i/3)*ADT(80)+pdorY, mainImg[6], 0, 0);
					// A touched main button plays a short press animation at scales 1.2 and 1.1,
					// then flag_touch resets to 0 once it passes 2.
					if( flag_touch[i] > 0 ) {
						MDraw.drawScaleImage(g, midX-ADT(240) + ADT(240)*(i%3), midY+ADT(20)+(i/3)*ADT(80)+pdorY, mainImg[i], 1.3f-0.1f*flag_touch[i]);
						flag_touch[i]++;
						if( flag_touch[i] > 2 )
							flag_touch[i] = 0;
					}
					else {
						if( bl_flag[i] )
							MDraw.drawImage(g, midX-ADT(240) + ADT(240)*(i%3), midY+ADT(20)+(i/3)*ADT(80)+pdorY, mainImg[i], 0, 0);
						else
							MDraw.drawSatuImage(g, midX-ADT(240) + ADT(240)*(i%3), midY+ADT(20)+(i/3)*ADT(80)+pdorY, mainImg[i], 0, 0);
					}
				}
				MDraw.drawScaleImage(g, adtX+100, midY-ADT(80)+pdorY, mainImg[7], 1.2f);
				// mainImg index 9 and up holds one portrait per curSelIdx value.
				MDraw.drawImage(g, adtX+100, midY-ADT(80)+pdorY, mainImg[curSelIdx+9], 0, 0);
				
				MDraw.drawImage(g, midX+50, midY-ADT(80)+pdorY, mainImg[8], 0, 0);
				
				MDraw.setFontSize(24);
				if( charMenuHelp != null ) {
					MDraw.drawChar(g, charMenuHelp, 100, midX-170, midY-ADT(90)+pdorY, ADT(440), ADT(35), 0xFFAE9C6C);
				}
				
				MDraw.drawRoundRect(g, midX-MCanvas.ADT(350), adtY+ADT_H-ADT(75)+pdorY, 540, 60, 0xAF000000);
				MDraw.drawImage(g, midX-MCanvas.ADT(350), adtY+ADT_H-ADT(45)+pdorY, globalImg[65], 1, 0 );
				
				MDraw.setFontSize(20);
				MDraw.drawChar(g, charTip, charTip.length, midX-MCanvas.ADT(260), adtY+ADT_H-ADT(50)+pdorY, MCanvas.ADT(420), 25, 0xFF9FCCFE);
			}
			MDraw.drawImage(g, adtX+ADT(2), adtY+ADT(5)+pdorY, globalImg[63], 1, 1);
			// The bottom-right button is only shown for these PARAM values.
			if( PARAM == 1 || PARAM == 10 || PARAM == 11 || PARAM == 12 || PARAM == 13 || PARAM == 15 ) {
				MDraw.drawImage(g, adtX+ADT_W-ADT(5), adtY+ADT_H-ADT(5)+pdorY, globalImg[52], 2, 2);
			}
		}
		else if( state == 3 ) {
			MDraw.drawImage(g, midX, midY, panelImg, 0, 0);
			if( mainState != 5 ) {
				MDraw.drawImage(g, midX+52, midY+ADT(32), mainSubImg[1], 2, 2);
				// Panel 4 uses a narrower preview box, 150 px wide instead of 280.
				if( mainState == 4 ) {
					MDraw.drawRoundRect(g, midX-260, midY-100, 150, 120, 0xAF000000);
				}
				else {
					MDraw.drawRoundRect(g, midX-260, midY-100, 280, 120, 0xAF000000);
				}
				MDraw.drawImage(g, midX+52, midY+ADT(32), mainSubImg[2], 1, 2);
				MDraw.drawImage(g, midX, midY+ADT(85), mainSubImg[7], 0, 0);
			}
			MDraw.drawImage(g, midX, adtY+ADT(80)-pScrY, mainSubImg[28], 0, 2);
			MDraw.drawImage(g, midX, adtY+ADT_H+pScrY, mainSubImg[28], 0, 2);
			MDraw.drawImage(g, adtX+ADT(5), adtY+ADT(30)-pScrY, globalImg[63], 1, 0);
			
			MDraw.drawRoundRect(g, midX-60, adtY+15-pScrY, 230, 50, 0xAF222222);
			MDraw.drawImage(g, midX+50, adtY+ADT(25)-pScrY, mainImg[mainState], 0, 1);
			if( mainState < 3 ) {
				MDraw.drawRoundRect(g, midX+ADT(210), adtY+ADT(2)-pScrY, 170, 70, 0xAF000000);
				MDraw.drawImage(g, midX+ADT(270), adtY+ADT(11)-pScrY, globalImg[67], 0, 1);
				MDraw.drawInt(g, midX+ADT(320), adtY+ADT(12)-pScrY, princeLV+1, 0, (byte)1, 0xffffffff);
				
				// count the shown points up towards the current points
				if( showPoint+100 < curPoint )
					showPoint+= 100;
				
				if( showPoint+10 < curPoint )
					showPoint+= 10;
				
				if( showPoint+1 < curPoint )
					showPoint++;
				if( mainSubImg != null )
					MDraw.drawImage(g, midX+ADT(270), adtY+ADT(42)-pScrY, mainSubImg[16], 0, 1);
				
				if( mainState >= 0 ) {
					MDraw.drawInt(g, midX+ADT(320), adtY+ADT(43)-pScrY, showPoint, 0, (byte)1, 0xffffffff);
				}
				
								
				MDraw.drawRoundRect(g, midX+ADT(110), midY+ADT(60), 140, 60, 0xAF000000);
				MDraw.setFontSize(20);
				if( MMain.LANGUAGE_KO ) {				
					MDraw.drawString(g, midX+ADT(120), midY+ADT(80), "경험치 "+Integer.toString(skillData[4][curSelStep]), 0xFFFFCF00, 0);
					// Step 0 always shows zero mastery instead of reading skillData[2][0].
					if( curSelStep == 0 )
						MDraw.drawString(g, midX+ADT(120), midY+ADT(105), "숙련도 "+Integer.toString(0), 0xFF02FF1B, 0);
					else
						MDraw.drawString(g, midX+ADT(120), midY+ADT(105), "숙련도 "+Integer.toString(skillData[2][curSelStep]), 0xFF02FF1B, 0);
				}
				else {
					MDraw.drawString(g, midX+ADT(120), midY+ADT(80), "EXP "+Integer.toString(skillData[4][curSelStep]), 0xFFFFCF00, 0);
					if( curSelStep == 0 )
						MDraw.drawString(g, midX+ADT(120), midY+ADT(105), "MASTERY "+Integer.toString(0), 0xFF02FF1B, 0);
					else
						MDraw.drawString(g, midX+ADT(120), midY+ADT(105), "MASTERY "+Integer.toString(skillData[2][curSelStep]), 0xFF02FF1B, 0);
				}
				int max = 3;
				// Panel 1 has two cost buttons and the other skill panels three.
				if( mainState == 1 ) max = 2;
				for( int i = 0; i < max; i++ ) {
					MDraw.drawRoundRect(g, midX+ADT(70), midY-ADT(150)+ADT(i*60), 100, 40, 0xAF000000);
					if( !(chkSkillButton(mainState, (byte)i, (byte)curSelStep) == 1) ) 
						MDraw.drawSatuImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[3], 0, 0);
					else
						MDraw.drawImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[3], 0, 0);
				}
				
				if( skillData != null ) {
					for( int i = 0; i < 2; i++ ) {
						if( curSelStep <= nextSkill ) {
							// i 0 reads skillData row 3 and i 1 reads row 1, giving the two prices
							// beside the buttons. Steps past nextSkill show the locked icon
							// instead.
							MDraw.drawInt(g, midX+ADT(110), midY-ADT(135)+ADT(i*60), skillData[3-i*2][curSelStep], 3, (byte)1, 0xffffffff);
						}
						else {
							MDraw.drawImage(g, midX+ADT(120), midY-ADT(130)+ADT(i*60), globalImg[58], 0, 0);
						}
					}
				}
			}
			
			MDraw.drawRoundRect(g, adtX+ADT(80), adtY+ADT(22)-pScrY, 130, 40, 0xAF000000);
			MDraw.drawImage(g, adtX+ADT(95), adtY+ADT(25)-pScrY, globalImg[54], 0, 1 );
			MDraw.drawInt(g, adtX+ADT(110), adtY+ADT(30)-pScrY, GAME_MONEY, 1, (byte)1, 0xffffffff);
		
			MDraw.drawRoundRect(g, adtX+ADT(220), adtY+ADT(22)-pScrY, 80, 40, 0xAF000000);
			MDraw.drawImage(g, adtX+ADT(235), adtY+ADT(25)-pScrY, globalImg[84], 0, 1 );
			MDraw.drawInt(g, adtX+ADT(250), adtY+ADT(30)-pScrY, GAME_GEM, 1, (byte)1, 0xffffffff);
				
			if( mainState == 0 ) {
				if( imgObjName!= null ) 
					MDraw.drawImage(g, adtX+ADT(270), midY-ADT(125), imgObjName[curSelStep], 0, 2);
				MDraw.drawImage(g, midX-ADT(130), midY, itemImg[curSelStep], 0, 2);
				
				for( int i = 0; i < 2; i++ ) {
					// A button is drawn full and with an animated coin only when chkSkillButton
					// returns 1. Otherwise the coin stays still and the label is drawn at alpha
					// 100.
					if( chkSkillButton(mainState, (byte)i, (byte)curSelStep) == 1  ) {
						if( i == 0 )
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), globalImg[84], 0, 0);
						else
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), imgCoin[runCnt%3], 0, 0);
						MDraw.drawImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[i+11], 0, 0);
					}
					else {
						if( i == 0 )
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), globalImg[84], 0, 0);
						else
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), imgCoin[0], 0, 0);
						MDraw.drawImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[i+11], 0, 0, 100);
					}
				}
				
				if( mainSubImg != null )
					MDraw.drawImage(g, midX+ADT(220), midY-ADT(10), mainSubImg[13], 0, 0);
				MDraw.drawImage(g, midX+ADT(70), midY-ADT(10), globalImg[58], 1, 0);
				MDraw.drawInt(g, midX+ADT(95), midY-ADT(20), MMain.itemData[curSelStep], 0, (byte)1, 0xffffffff);
				MDraw.setFontSize(22);
				
				for( int i = 0; i < 2; i++ )
				MDraw.drawString(g, midX-ADT(240), midY+ADT(75)+ADT(38)*i, str_itemHelp[curSelStep*2+i], 0xFFAE9C6C, 0);
			}
			else if( mainState == 1 ) {
				// Past the built step, the current and next tower are shown side by side with an
				// arrow. towerImg holds bases at 0 to 5, tops at 6 to 11, and info icons at 12 to
				// 15.
				if( curSelStep > MMain.BUILD_STEP ) {
					for( int i = 0; i < 2; i++ ) {
						MDraw.drawImage(g, midX-ADT(210)+ADT(180)*i, midY+20, towerImg[curSelStep-1+i], 0, 2);
						MDraw.drawImage(g, midX-ADT(210)+ADT(180)*i, midY-ADT(125), towerImg[curSelStep+6-1+i], 0, 2);
					}
					MDraw.drawImage(g, midX-ADT(120), midY-ADT(45), globalImg[59], 0, 0);
				}
				else {
					MDraw.drawImage(g, midX-ADT(120), midY+20, towerImg[curSelStep], 0, 2);
					MDraw.drawImage(g, midX-ADT(120), midY-ADT(125), towerImg[curSelStep+6], 0, 2);
				}
				for( int i = 0; i < 2; i++ ) {
					if( chkSkillButton(mainState, (byte)i, (byte)curSelStep) == 1  ) {
						if( i == 0 )
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), globalImg[84], 0, 0);
						else
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), imgCoin[runCnt%3], 0, 0);
						// Tower labels use mainSubImg 11 and 14, since i*3+11 replaces i+11.
						MDraw.drawImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[i*3+11], 0, 0);
					}
					else {
						if( i == 0 )
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), globalImg[84], 0, 0);
						else
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), imgCoin[0], 0, 0);
						MDraw.drawImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[i*3+11], 0, 0, 100);
					}
				}
				
				for( int i = 0; i < 4; i++ ) {
					MDraw.drawImage(g, midX-ADT(230)+ADT(180)*(i/2), midY+ADT(80)+ADT(30)*(i%2), towerImg[i+12], 1, 2 );
					MDraw.drawInt(g, midX-ADT(140)+ADT(200)*(i/2), midY+ADT(60)+ADT(30)*(i%2), ar_towerInfo[curSelStep][i], 0, (byte)1, 0xffffffff);
				}
			}
			else if( mainState == 2 ) {
				MDraw.drawImage(g, adtX+ADT(270), midY-ADT(125), imgObjName[curSelStep+30], 0, 2);
				MDraw.setClip(g, midX-260, midY-100, 280, 120);
				int y = 0;
				// The unit preview is shifted vertically by step: 30 up before step 3, 10 up at
				// step 3, 30 down after it.
				if( curSelStep > 3 ) y = ADT(30);
				else if( curSelStep == 3 ) y = -ADT(10); 
				else y = -ADT(30);
				MDraw.drawImage(g, midX-ADT(120), midY+y, unitImg, 0, 2);
				g.restore();
				MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
				for( int i = 0; i < 2; i++ ) {
					if( chkSkillButton(mainState, (byte)i, (byte)curSelStep) == 1  ) {
						if( i == 0 )
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), globalImg[84], 0, 0);
						else
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), imgCoin[runCnt%3], 0, 0);
						MDraw.drawImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[i+11], 0, 0);
					} 
					else {
						if( i == 0 )
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), globalImg[84], 0, 0);
						else
							MDraw.drawImage(g, midX+ADT(90), midY-ADT(130)+ADT(i*60), imgCoin[0], 0, 0);
						MDraw.drawImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[i+11], 0, 0, 100);
					}
				}
				
				if( curSelStep < 7 ) {
					MDraw.drawImage(g, midX+ADT(220), midY-ADT(10), mainSubImg[13], 0, 0);
					MDraw.drawImage(g, midX+ADT(75), midY-ADT(10), globalImg[66], 1, 0);
					MDraw.drawInt(g, midX+ADT(95), midY-ADT(20), MMain.robotData[curSelStep], 0, (byte)1, 0xffffffff);
				}
				
				MDraw.setFontSize(21);
				MDraw.drawChar(g, charRobotHelp, 100, midX-ADT(240), midY+ADT(75), ADT(320), ADT(38), 0xFFAE9C6C);
			}
			else if( mainState == 3 ) {
				g.save();
				MDraw.setClip(g, midX-230, midY-95, 220, 105);	
				if( unitImg != null ) {
					// slide the unit in while the equipment loads
					int offsetX = 0;
					// While equipment loads, the unit slides in 30 px per remaining count. At
					// loadEquipCnt 4 it sits 30 px off, and at 1 it sits 120 px off. loadEquipDir
					// 1 slides it from the left.
					if( loadEquipCnt == 0 ) offsetX = 0;
					else {
						if( loadEquipDir == 1 ) 
							offsetX = -(5-loadEquipCnt)*30;
						else
							offsetX = (5-loadEquipCnt)*30;
					}
					MDraw.drawImage(g, midX-ADT(120)+offsetX, midY-ADT(5), globalImg[60], 0, 0);
					MDraw.drawImage(g, midX-ADT(120)+offsetX, midY-ADT(5), unitImg, 0, 2);
				}
				MDraw.drawRotate(g, midX-120, midY-80, runCnt, 0.0f);
				g.restore();
				
				MDraw.drawRoundRect(g, midX+ADT(80), midY-ADT(150), 160, 100, 0xAF000000);
				for( int i = 0; i < 3; i++ ) {
					MDraw.drawImage(g, midX+ADT(100), midY-ADT(130)+ADT(i*30), mainSubImg[i+24], 1, 0);
					MDraw.drawImage(g, midX+ADT(150), midY-ADT(130)+ADT(i*30), globalImg[58], 1, 0);
					// ar_equipData rows are indexed by nextUnitId-1, and columns 1 to 3 hold the
					// three stats shown.
					MDraw.drawInt(g, midX+ADT(180), midY-ADT(137)+ADT(i*30), ar_equipData[nextUnitId-1][i+1], 2, (byte)1, 0xffffffff);
				}
				// A price of 0 or less means the item cannot be bought, so the buy button is drawn
				// saturated.
				if( equipPrice > 0 ) {
					MDraw.drawRoundRect(g, midX+ADT(70), midY-25, 110, 35, 0xAF000000);
					if( MMain.LANGUAGE_KO ) {
						MDraw.drawInt(g, midX+ADT(140), midY-ADT(140)+ADT(120), equipPrice, 1, (byte)2, 0xffffffff);
						MDraw.drawImage(g, midX+ADT(145), midY-ADT(128)+ADT(120), globalImg[55], 1, 0);
					}
					else {
						MDraw.drawImage(g, midX+ADT(120), midY-ADT(128)+ADT(120), globalImg[64], 2, 0);
						// Outside Korean the price is shown divided by 1000.
						MDraw.drawInt(g, midX+ADT(125), midY-ADT(140)+ADT(120), equipPrice/1000, 1, (byte)1, 0xffffffff);
					}
					MDraw.drawImage(g, midX+ADT(225), midY-ADT(10), mainSubImg[15], 0, 0);
				}
				else {
					MDraw.drawSatuImage(g, midX+ADT(230), midY-ADT(10), mainSubImg[15], 0, 0);
				}
				MDraw.drawImage(g, midX-ADT(120), midY-ADT(125), imgObjName[nextUnitId], 2, 2);
				MDraw.drawImage(g, midX-ADT(110), midY-ADT(125), imgObjName[0], 1, 2);
				
				MDraw.setFontSize(22);
				// Two help lines are shown only when both the owned unit and its next unit exist.
				// Otherwise one line is drawn in yellow.
				if( MMain.ar_getUnit[curSelStep] != -1 && ar_nextUnitId[curSelStep] != -1 ) {
					MDraw.drawString(g, midX-ADT(240), midY+ADT(75), strEquipHelp, 0xFFAE9C6C, 0);
					MDraw.drawString(g, midX-ADT(240), midY+ADT(115), strEquipHelp2, 0xFFAE9C6C, 0);
				}
				else {
					MDraw.drawString(g, midX-ADT(240), midY+ADT(95), strEquipHelp, 0xFFFED101, 0);
				}
			} 
			else if( mainState == 4 ) {
				g.save();
				MDraw.setClip(g, midX-ADT(250), midY-ADT(115), ADT(150), ADT(140));	
				
				MDraw.drawImage(g, midX-ADT(200), midY+ADT(5), globalImg[60], 0, 0);
				MDraw.drawImage(g, midX-ADT(200), midY+ADT(5), unitImg, 0, 2);
				
				g.restore();
				MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
				int tempId = -1;
				// With no unit chosen (-1), the name falls back to the base unit for the step.
				if( curUnitId == -1 ) 
					tempId = ar_baseUnit[curSelStep];
				else
					tempId = curUnitId;
				MDraw.drawImage(g, adtX+ADT(220), midY-ADT(125), imgObjName[tempId], 0, 2);
				
				// The unit level is shown only for ids 0 to 31. Column 15 of ar_monData selects
				// the unitLv slot.
				if( -1 < curUnitId && curUnitId < 32 ) {
					MDraw.drawImage(g, adtX+ADT(303), adtY+ADT(93), globalImg[42], 1, 1);
					MDraw.drawInt(g, adtX+ADT(340), adtY+ADT(93), MMain.unitLv[GameCanvas.ar_monData[curUnitId][15]]+1, 0, (byte)1, 0xffffffff);
				}
				
				int str = 0;
				
				for( int i  = 0; i < 3; i++ ) {
					MDraw.drawRoundRect(g, adtX+10, midY-ADT(155)+ADT(65)*i, 100, 55, 0xFF000000);
					str = 0;
					if( curUnitGroup > -1 ) 
						str = MMain.equipLvData[curUnitGroup*3+i];
					if( flag_touch[i] > 0 ) {
						flag_touch[i]++;
						if( flag_touch[i] > 3 ) 
							flag_touch[i] = 0;
						MDraw.drawScaleImage(g, adtX+40, midY-ADT(130)+ADT(65)*i, iconImg[i], 0.8f+0.1f*flag_touch[i]);
						MDraw.drawImage(g, adtX+60, midY-ADT(130)+ADT(65)*i, globalImg[46], 0, 0);
						MDraw.drawInt(g, adtX+70, midY-ADT(140)+ADT(65)*i, str, 1, (byte)1, 0xffffffff);
					}
					else {
						MDraw.drawScaleImage(g, adtX+40, midY-ADT(130)+ADT(65)*i, iconImg[i], 0.7f);
						MDraw.drawImage(g, adtX+60, midY-ADT(130)+ADT(65)*i, globalImg[46], 0, 0);
						MDraw.drawInt(g, adtX+70, midY-ADT(140)+ADT(65)*i, str, 1, (byte)1, 0xffffffff);
					}
					
					if( i == curSelButton ) 
						MDraw.drawImage(g, adtX+ADT_W-ADT(60), midY-ADT(130)+ADT(65)*i, buttonImg[1], 0, 0);
					else
						MDraw.drawImage(g, adtX+ADT_W-ADT(60), midY-ADT(130)+ADT(65)*i, buttonImg[0], 0, 0);
					MDraw.drawImage(g, adtX+ADT_W-ADT(60), midY-ADT(130)+ADT(65)*i, mainSubImg[i+8], 0, 0);
				}
				
				// The stat bars read ar_monData[curUnitId] and str_unitName[curUnitId-1], so they
				// are only drawn for ids above 0.
				if( curUnitId > 0 ) {
					for( int i = 0; i < statCnt.length; i++ ) {
						byte tp = 0;
						int sv = 0;
						if( i == 0 ) {
							tp = 0;
							// sv is the bar's full value. It is larger for groups 3 and 9, and the
							// third stat is always out of 20.
							if( curUnitGroup == 3 ) sv = 65;
							else if( curUnitGroup == 9 ) sv = 80;
							else  sv = 40;
							MDraw.drawInt(g, midX-ADT(30), midY-ADT(105)+ADT(40)*i, curStatVal1, 2, (byte)1, 0xffffffff);
						}
						else if( i == 1 ) {
							tp = 3;
							if( curUnitGroup == 3 ) sv = 50;
							else if( curUnitGroup == 9 ) sv = 70;
							else  sv = 30;
							MDraw.drawInt(g, midX-ADT(30), midY-ADT(105)+ADT(40)*i, curStatVal2, 2, (byte)1, 0xffffffff);
						}
						else if( i == 2 ) {
							tp = 5;
							sv = 20;
							MDraw.drawInt(g, midX-ADT(30), midY-ADT(105)+ADT(40)*i, curStatVal3, 2, (byte)1, 0xffffffff);
						}
						// grow the stat bar up to the unit's value, capped at sv
						if( statCnt[i] <  GameCanvas.ar_monData[curUnitId][tp] ) statCnt[i] += 2;
						if( statCnt[i] > sv ) statCnt[i] = sv;
						int len = MMain.getPercent(ADT(100), statCnt[i], sv);
						MDraw.drawStat(g, midX-ADT(80), midY-ADT(85)+ADT(40)*i, mainSubImg[19], mainSubImg[i+20], len);
						MDraw.drawImage(g, midX-ADT(80), midY-ADT(105)+ADT(40)*i, mainSubImg[i+24], 1, 1);
					}
					
					MDraw.drawRoundRect(g, midX+ADT(80), midY-ADT(150), 160, 120, 0xFF000000);
					MDraw.drawImage(g, midX+ADT(90), midY-ADT(135), mainSubImg[curSelButton+24], 1, 0);
					MDraw.drawImage(g, midX+ADT(150), midY-ADT(135), globalImg[58], 1, 0);
					MDraw.drawInt(g, midX+ADT(170), midY-ADT(140), curUpVal, 2, (byte)1, 0xffffffff);
					
					MDraw.drawImage(g, midX+ADT(90), midY-ADT(105), globalImg[59], 1, 0);
					MDraw.drawImage(g, midX+ADT(150), midY-ADT(105), globalImg[58], 1, 0);
					MDraw.drawInt(g, midX+ADT(170), midY-ADT(115), nextUpVal, 0, (byte)1, 0xffffffff);
					
					MDraw.setFontSize(22);
					if( MMain.LANGUAGE_KO )
						MDraw.drawString(g, midX+ADT(90), midY-ADT(55), "확률 : "+Integer.toString(showUpPer)+"%", 0xFFA8A9AA, 0);
					else
						MDraw.drawString(g, midX+ADT(90), midY-ADT(55), "success : "+Integer.toString(showUpPer)+"%", 0xFFA8A9AA, 0);
						
					MDraw.drawRoundRect(g, midX+ADT(80), midY-ADT(25), 160, 45, 0xFF000000);
					MDraw.drawImage(g, midX+ADT(110), midY-ADT(5), globalImg[54], 0, 0);
					MDraw.drawInt(g, midX+ADT(130), midY-ADT(16), curUpPrice, 1, (byte)1, 0xffffffff);
					
					MDraw.drawImage(g, adtX+ADT_W-60, midY+ADT(80), globalImg[51], 0, 0);
					
					MDraw.setFontSize(20);
					String str0  = null;
					if( MMain.LANGUAGE_KO )
						str0 = str_equipName[curUnitGroup][curSelButton];
					else 
						str0 = str_equipName[curUnitGroup+10][curSelButton];
					
					if( str0 != null ) {
						String help2 = null;
						String help;
						// At maxUpLv there is no next level, so help2 stays null and only the
						// limit text (maxUpLv+2) is shown.
						if( curEquipLv < maxUpLv ) {
							if( MMain.LANGUAGE_KO ) {
								help = str_unitName[curUnitId-1]+"의 "+str0+"(을)를 "+ Integer.toString(curEquipLv+1)+str_equipHelp[7];
								if( curUnitGroup == 6 ) {
									if( curSelButton == 1 )
										help2 = "치유능력"+str_equipHelp[11];
									else
										help2 = str_equipHelp[curSelButton+8]+str_equipHelp[11];
								}
								else {
									help2 = str_equipHelp[curSelButton+8]+str_equipHelp[11];
								}
							}
							else { 
								help = str_equipHelp[19] + str_unitName[curUnitId-1]+"'s "+str0+" to level "+ Integer.toString(curEquipLv+1);
								help2 = str_equipHelp[20] + str_equipHelp[curSelButton+21];
							}
						}
						else  {
							if( MMain.LANGUAGE_KO ) {
								help = Integer.toString(maxUpLv+2) + str_equipHelp[2];
							}
							else { 
								help = str_equipHelp[14]+Integer.toString(maxUpLv+2);
							}
						}
						MDraw.drawString(g, midX-ADT(220), midY+ADT(75), help, 0xFFAE9C6C, 0);
						MDraw.drawString(g, midX-ADT(220), midY+ADT(115), help2, 0xFFAE9C6C, 0);
					}
				}
				else {
					MDraw.setFontSize(22);
					MDraw.drawString(g, midX-ADT(220), midY+ADT(95), strEquipHelp, 0xFFB5B5B5, 0); 
				}
			}
			else if(mainState == 5) {
				int gapX = 85;
				int rectH = 150;
				tempCnt++;
				for( int i  = 0; i < 3; i++ ) {
					if( shopState == i ) 
						MDraw.drawImage(g, midX+180+i*gapX, adtY+35-pScrY, shopImg[0], 0, 0);
					else 
						MDraw.drawImage(g, midX+180+i*gapX, adtY+35-pScrY, shopImg[1], 0, 0);
					// The third tab icon is drawn smaller, at 0.8 instead of 1.2.
					if( i == 2 )
						MDraw.drawScaleImage(g, midX+180+i*gapX, adtY+35-pScrY, shopImg[i+2], 0.8f);
					else
						MDraw.drawScaleImage(g, midX+180+i*gapX, adtY+35-pScrY, shopImg[i+2], 1.2f);
				}
				
				MDraw.drawRoundRect(g, midX-300, adtY+ADT_H-70, 600, 60, 0xAF222222);				
				MDraw.setFontSize(22);
					
				int val  = 0;
				int bonus = 0;
				int price = 0;
				if( shopState == 0 ) {
					for( int i = 0; i < 6; i++ ) {
						// inappData columns 1, 2 and 3 are amount, bonus and price. Tab 0 uses
						// rows 0 to 5, tab 1 rows 9 to 14 and tab 2 rows 15 to 20.
						val  = MMain.inappData[i][1];
						bonus = MMain.inappData[i][2];
						price = MMain.inappData[i][3];
						if( curSelStep == i ) {
							MDraw.drawRoundRect(g, midX-ADT(320)+(i%3)*ADT(250), midY-ADT(140)+(i/3)*rectH, 160, 120, 0xAFFDF467);
							// The selected pack shows i+1 coins bobbing on the ar_coinMove
							// offsets. coinMoveCnt stops at the last entry, so the bounce plays
							// once.
							for( int j = 0; j < i+1; j++ ) {
								MDraw.drawImage(g, midX-ADT(250)-ADT(10)*i+ADT(20)*j+(i%3)*ADT(250), midY-ADT(140)+(i/3)*rectH-ar_coinMove[coinMoveCnt], imgCoin[runCnt%3], 0, 0);
							}
						}
						else {
							MDraw.drawRoundRect(g, midX-ADT(320)+(i%3)*ADT(250), midY-ADT(140)+(i/3)*rectH, 160, 120, 0xAF222222);
						}
						MDraw.drawInt(g, midX-ADT(250)+(i%3)*ADT(250), midY-ADT(120)+(i/3)*rectH, val, 4, (byte)0, 0xFFFFFFFF);
						MDraw.drawImage(g, midX-ADT(290)+(i%3)*ADT(250), midY-ADT(80)+(i/3)*rectH, globalImg[46], 0, 1);
						MDraw.drawInt(g, midX-ADT(275)+(i%3)*ADT(250), midY-ADT(80)+(i/3)*rectH, bonus, 1, (byte)1, 0xFFFFFFFF);
						if( MMain.LANGUAGE_KO ) {
							MDraw.drawInt(g, midX-ADT(260)+(i%3)*ADT(250), midY-ADT(50)+(i/3)*rectH, price, 0, (byte)0, 0xFFFFFFFF);
							MDraw.drawImage(g, midX-ADT(210)+(i%3)*ADT(250), midY-ADT(51)+(i/3)*rectH, globalImg[55], 0, 1);
						}
						else {
							MDraw.drawImage(g, midX-ADT(265)+(i%3)*ADT(250), midY-ADT(51)+(i/3)*rectH, globalImg[64], 0, 1);
							MDraw.drawInt(g, midX-ADT(245)+(i%3)*ADT(250), midY-ADT(47)+(i/3)*rectH, price/1000, 0, (byte)1, 0xFFFFFFFF);
						}
					}
					if( coinMoveCnt < ar_coinMove.length-1 )
						coinMoveCnt++;
					MDraw.drawString(g, midX, adtY+ADT_H-30, strInappHelp[0], 0xFFFFFFFF, 2);
				}
				else if( shopState == 1 ) {
					for( int i = 0; i < 6; i++ ) {
						val  = MMain.inappData[9+i][1];
						bonus = MMain.inappData[9+i][2];
						price = MMain.inappData[9+i][3];
						if( curSelStep == i ) {
							MDraw.drawRoundRect(g, midX-ADT(320)+(i%3)*ADT(250), midY-ADT(140)+(i/3)*rectH, 160, 120, 0xAFFDF467);
							MDraw.drawScale(g, midX-ADT(240)+(i%3)*ADT(250), midY-ADT(80)+(i/3)*rectH, shopImg[i+5], (byte)4, tempCnt);
						}
						else {
							MDraw.drawRoundRect(g, midX-ADT(320)+(i%3)*ADT(250), midY-ADT(140)+(i/3)*rectH, 160, 120, 0xAF222222);
							MDraw.drawImage(g, midX-ADT(240)+(i%3)*ADT(250), midY-ADT(80)+(i/3)*rectH, shopImg[i+5], 0, 0);
						}
						MDraw.drawImage(g, midX-ADT(240)+(i%3)*ADT(250), midY-ADT(120)+(i/3)*rectH, globalImg[46], 0, 0);
						MDraw.drawInt(g, midX-ADT(255)+(i%3)*ADT(250), midY-ADT(132)+(i/3)*rectH, val, 1, (byte)2, 0xFFFFFFFF);
						MDraw.drawInt(g, midX-ADT(225)+(i%3)*ADT(250), midY-ADT(132)+(i/3)*rectH, bonus, 1, (byte)1, 0xFFFFFFFF);
						if( MMain.LANGUAGE_KO ) {
							MDraw.drawInt(g, midX-ADT(260)+(i%3)*ADT(250), midY-ADT(50)+(i/3)*rectH, price, 0, (byte)0, 0xFFFFFFFF);
							MDraw.drawImage(g, midX-ADT(210)+(i%3)*ADT(250), midY-ADT(51)+(i/3)*rectH, globalImg[55], 0, 1);
						}
						else {
							MDraw.drawImage(g, midX-ADT(265)+(i%3)*ADT(250), midY-ADT(51)+(i/3)*rectH, globalImg[64], 0, 1);
							MDraw.drawInt(g, midX-ADT(245)+(i%3)*ADT(250), midY-ADT(50)+(i/3)*rectH, price/1000, 0, (byte)1, 0xFFFFFFFF);
						}
					}
					MDraw.drawString(g, midX, adtY+ADT_H-30, strInappHelp[1], 0xFFFFFFFF, 2);
				}
				else if( shopState == 2 ) {
					for( int i = 0; i < 6; i++ ) {
						val  = MMain.inappData[15+i][1];
						bonus = MMain.inappData[15+i][2];
						price = MMain.inappData[15+i][3];
						if( curSelStep == i ) 
							MDraw.drawRoundRect(g, midX-ADT(320)+(i%3)*ADT(250), midY-ADT(140)+(i/3)*rectH, 160, 120, 0xAFFDF467);
						else 
							MDraw.drawRoundRect(g, midX-ADT(320)+(i%3)*ADT(250), midY-ADT(140)+(i/3)*rectH, 160, 120, 0xAF222222);
						if( i < 3 ) {
							if( curSelStep == i ) 
								MDraw.drawScale(g, midX-ADT(240)+(i%3)*ADT(250), midY-ADT(80)+(i/3)*rectH, shopImg[11+i], (byte)4, tempCnt);
							else
								MDraw.drawImage(g, midX-ADT(240)+(i%3)*ADT(250), midY-ADT(80)+(i/3)*rectH, shopImg[11+i], 0, 0);
						}
						else {
							if( curSelStep == i ) 
								MDraw.drawScale(g, midX-ADT(240)+(i%3)*ADT(250), midY-ADT(80)+(i/3)*rectH, shopImg[14], (byte)4, tempCnt);
							else
								MDraw.drawImage(g, midX-ADT(240)+(i%3)*ADT(250), midY-ADT(80)+(i/3)*rectH, shopImg[14], 0, 0);
						}
						MDraw.drawImage(g, midX-ADT(260)+(i%3)*ADT(250), midY-ADT(120)+(i/3)*rectH, globalImg[46], 0, 0);
						// Tab 2 shows amount and bonus summed in a single figure.
						MDraw.drawInt(g, midX-ADT(230)+(i%3)*ADT(250), midY-ADT(132)+(i/3)*rectH, (val+bonus), 1, (byte)0, 0xFFFFFFFF);
						if( MMain.LANGUAGE_KO ) {
							MDraw.drawInt(g, midX-ADT(260)+(i%3)*ADT(250), midY-ADT(50)+(i/3)*rectH, price, 0, (byte)0, 0xFFFFFFFF);
							MDraw.drawImage(g, midX-ADT(210)+(i%3)*ADT(250), midY-ADT(51)+(i/3)*rectH, globalImg[55], 0, 1);
						}
						else {
							MDraw.drawImage(g, midX-ADT(265)+(i%3)*ADT(250), midY-ADT(51)+(i/3)*rectH, globalImg[64], 0, 1);
							MDraw.drawInt(g, midX-ADT(245)+(i%3)*ADT(250), midY-ADT(47)+(i/3)*rectH, price/1000, 0, (byte)1, 0xFFFFFFFF);
						}
					}
					// Help lines 2 to 4 belong to the first three packs of tab 2, and line 5 is
					// shared by the rest.
					if( curSelStep < 3 ) 
						MDraw.drawString(g, midX, adtY+ADT_H-30, strInappHelp[curSelStep+2], 0xFFFFFFFF, 2);
					else 
						MDraw.drawString(g, midX, adtY+ADT_H-30, strInappHelp[5], 0xFFFFFFFF, 2);
				}
			}	
			// bottom selection bar
			int gap1 = ADT(90);
			int shopX = 0;
			int total = 0;
			if( mainState == 1 || mainState == 2 ) {
				shopX = gap1;
				total = 6;
			}			
			else if( mainState == 0 ) {
				total = 8;
			}	
			else {
				gap1 = ADT(80);
				shopX = gap1;
				total = 10;
			}
			if( mainState < 3 ) {
				for( int i = 0; i < total; i++ ) {
					// Slots below nextSkill are unlocked and numbered. The rest show the lock
					// icon.
					if( i < nextSkill ) {
						if( curSelStep == i )
							MDraw.drawImage(g, midX-gap1*3-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, mainSubImg[5], 0, 0);
						else
							MDraw.drawImage(g, midX-gap1*3-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, mainSubImg[6], 0, 0);
						MDraw.drawInt(g, midX-gap1*3-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, i+1, 1, (byte)0, 0xFFFFFFFF);
					}
					else {
						if( curSelStep == i )
							MDraw.drawImage(g, midX-gap1*3-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, mainSubImg[5], 0, 0);
						else
							MDraw.drawSatuImage(g, midX-gap1*3-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, mainSubImg[6], 0, 0);
						MDraw.drawImage(g, midX-gap1*3-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, globalImg[61], 0, 0);
					}
				}
			}
			else {
				if( mainState < 5 ) {
					for( int i = 0; i < total; i++ ) {
						if( curSelStep == i ) {
							MDraw.drawImage(g, midX-gap1*5-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, mainSubImg[5], 0, 0);
							// Unit slots show the face of the owned unit id, indexed into faceImg.
							// Empty slots show the lock icon.
							if( MMain.ar_getUnit[i] > 0 )
								MDraw.drawImage(g, midX-gap1*5-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, faceImg[MMain.ar_getUnit[i]], 0, 0);
							else
								MDraw.drawImage(g, midX-gap1*5-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, globalImg[61], 0, 0);
						}
						else {
							if( MMain.ar_getUnit[i] > 0 ) {
								MDraw.drawImage(g, midX-gap1*5-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, mainSubImg[6], 0, 0);
								MDraw.drawImage(g, midX-gap1*5-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, faceImg[MMain.ar_getUnit[i]], 0, 0);
							}
							else {
								MDraw.drawSatuImage(g, midX-gap1*5-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, mainSubImg[6], 0, 0);
								MDraw.drawImage(g, midX-gap1*5-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, globalImg[61], 0, 0);
							}
						}
					}
				}
			}
			if( SET_SLOT ) {
				g.save();
				MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);				
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);				
				MDraw.setFontSize(27);
				MDraw.drawRoundRect(g, midX-120, midY-120, 240, 240, 0xAF000000);
				tempCnt++;
				// The four install slots pop in staggered at frames 0, 2, 4 and 6, in the order
				// top-left, bottom-left, top-right, bottom-right.
				if( tempCnt > 0 )
					MDraw.drawScale(g, midX-ADT(60), midY-ADT(60), globalImg[62], (byte)2, tempCnt);
				if( tempCnt > 4 )
					MDraw.drawScale(g, midX+ADT(60), midY-ADT(60), globalImg[62], (byte)2, tempCnt-4);
				if( tempCnt > 2 )
					MDraw.drawScale(g, midX-ADT(60), midY+ADT(60), globalImg[62], (byte)2, tempCnt-2);
				if( tempCnt > 6 )
					MDraw.drawScale(g, midX+ADT(60), midY+ADT(60), globalImg[62], (byte)2, tempCnt-6);
					
				if( MMain.installData[0] != -1 ) {
					if( flag_touch[0] > 0 ) {
						MDraw.drawScale(g, midX-ADT(60), midY-ADT(60), itemImg[MMain.installData[0]], (byte)1, delay_cnt);
					}
					else
						MDraw.drawImage(g, midX-ADT(60), midY-ADT(60), itemImg[MMain.installData[0]], 0, 0);
				}
				if( MMain.installData[1] != -1 ) {
					if( flag_touch[1] > 0 ) {
						MDraw.drawScale(g, midX+ADT(60), midY-ADT(60), itemImg[MMain.installData[1]], (byte)1, delay_cnt);
					}
					else
						MDraw.drawImage(g, midX+ADT(60), midY-ADT(60), itemImg[MMain.installData[1]], 0, 0);
				}
				if( MMain.installData[2] != -1 ) {
					if( flag_touch[2] > 0 ) {
						MDraw.drawScale(g, midX-ADT(60), midY+ADT(60), itemImg[MMain.installData[2]], (byte)1, delay_cnt);
					}
					else
						MDraw.drawImage(g, midX-ADT(60), midY+ADT(60), itemImg[MMain.installData[2]], 0, 0);
				}
				if( MMain.installData[3] != -1 ) {
					if( flag_touch[3] > 0 ) {
						MDraw.drawScale(g, midX+ADT(60), midY+ADT(60), itemImg[MMain.installData[3]], (byte)1, delay_cnt);
					}
					else
						MDraw.drawImage(g, midX+ADT(60), midY+ADT(60), itemImg[MMain.installData[3]], 0, 0);
				}
			}
			if( MDraw.onBright ) {
				MDraw.drawBirghtScreen( g );
			}
			if( MDraw.onRotate ) {
				MDraw.rotateCnt++;
				MDraw.drawRotateScreen(g);
				// After 50 frames the rotate effect ends, and for panel 1 it marks the step's
				// entry as 2. The panel is reloaded before saving so it shows the new state.
				if( MDraw.rotateCnt > 50 ) {
					MDraw.rotateCnt = 0;
					MDraw.onRotate = false;
					if( mainState == 1 ) {
						MMain.getESkillData[8+curSelStep] = 2;
						initMenuSub(mainState, false);
						saveItemData(true);
					}
				}
			}
		}
		else if( state == 5 ) {
			MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xFF000000);
			int alpha = 0;
			if( END_TYPE != 0 ) {
				MDraw.drawImage(g, midX, midY, imgEnding[2], 0, 0);
				for( int i = 0; i < 4; i++ ) {
					if( ani != null )
						if( ani[i] != null ) 
							ani[i].draw(g);
				}			
				
				// The ending doors open 1 px per closeCnt frame.
				MDraw.fillRect(g, 0, adtY-closeCnt*1, MMain.scrW, MMain.scrH/2, 0xFF000000);
				MDraw.drawImage(g, midX, midY-closeCnt*1, imgEnding[1], 0, 1);
				MDraw.fillRect(g, 0, midY+closeCnt*1, MMain.scrW, MMain.scrH/2, 0xFF000000);
				MDraw.drawImage(g, midX, midY+closeCnt*1, imgEnding[0], 0, 2);
			}
			else {
				alpha = 255;
				if( closeCnt < 150 ) {
					// Each ending image fades in over 30 frames at 8 alpha per frame, holds, then
					// fades out over the last 30. The first image covers closeCnt 0 to 149 and the
					// second 150 to 299.
					if( closeCnt < 30 ) 
						alpha = closeCnt * 8;
					else if( closeCnt > 120 )
						alpha = 255 - ((closeCnt-120) * 8);
					MDraw.drawImage(g, midX+50-closeCnt, adtY+ADT(30), imgEnding[0], 0, 1, alpha);
				}
				else if( closeCnt < 300 ) {
					if( closeCnt < 180 ) 
						alpha = (closeCnt-150) * 8;
					else if( closeCnt > 270 )
						alpha = 255 - ((closeCnt-270) * 8);
					MDraw.drawImage(g, midX-50+closeCnt-150, adtY+ADT(30), imgEnding[1], 0, 1, alpha);
				}
			}
			// dialog line fades in and out
			if( runCnt > 40 )
				alpha = 0;
			else if( runCnt > 20 ) 
				alpha = 255 - (runCnt-20)*12;
			else
				alpha =  runCnt*12;
			MDraw.drawAlphaString(g, midX, MMain.scrH-ADT(80), strDialog[dlgStep], ADT(23), 0xFFFFFFFF, alpha, 0);
			MDraw.drawImage(g, adtX+ADT_W-10, adtY+ADT_H-10, globalImg[83], 2, 2);
		}
		
		// Popups are painted after every state, over a full-screen shade, so they cover whatever
		// the state drew.
		if( onPopup ) {
			g.save();
			MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);
			MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF222222);
			MDraw.drawPopup(g);
			g.restore();
		}
		else if( onPopInt ) {
			MDraw.drawPopInt(g);
		}
	}
}
