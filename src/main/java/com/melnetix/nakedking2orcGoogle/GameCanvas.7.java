package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.KeyEvent;

public class GameCanvas extends MCanvas {
	boolean readyItemSet;
	byte rouletteId;
	int[] itemTot=new int[10];
	int curItemIdx;
	byte selMon;
	int setModeCnt;
	int maxSelUnit,curSelUnit,nextCnt,realUnitId,reCnt,selBufCnt,curMaxPoint,totSkillPoint,haveSkillPoint;
	byte[][] unitSkillData;
	int[] crtDesTime=new int[6];
	char[] charDlg,curDlg=null;
	int dlgStart,dlgLen,dlgFrmCnt;
	byte scrDir;
	int scrCnt;
	byte[] getUnitData;
	byte skillFocus,skillTreeState;
	public static String[] str_unitName;
	public static String[] str_skillHelp,str_skillName;
	boolean robotIn;
	byte curAddExpId;
	int totUseItem;
	int rectX,rectY,curBoxIdx;
	boolean MENU_ON;
	boolean SKILL_ON;
	Bitmap[] faceImg;
	byte gameState;
	Bitmap imgUnitName;
	byte selState;
	Bitmap[] siconImg;
	byte skillUpGroup;
	Bitmap[] uiImg;
	final byte[] partnerId=new byte[6];
	byte[] unitSkillPoint;
	boolean[] crtTouchFlag;
	public void drawSkillTree(Canvas g) {
		int bW=ADT(140),bH=ADT(100);
		MDraw.drawRoundRect(g,adtX+ADT(50),adtY+ADT(10),ADT(300),ADT(70),0xaf000000);
		if(curAddExpId>=0) MDraw.drawImage(g,adtX+ADT(80),adtY+ADT(20),faceImg[curAddExpId],0,1);
		MDraw.drawImage(g,adtX+ADT(130),adtY+ADT(42),globalImg[42],1,1);
		if(skillUpGroup>-1)MDraw.drawInt(g,adtX+ADT(165),adtY+ADT(42),MMain.unitLv[skillUpGroup]+1,0,(byte)1,-1);
		MDraw.drawImage(g,adtX+ADT(210),adtY+ADT(62),imgUnitName,1,2);

		MDraw.drawRoundRect(g,midX+20,adtY,130,40,0xaf000000);
		MDraw.drawImage(g,midX+35,adtY+3,globalImg[54],0,1);
		MDraw.drawInt(g,midX+50,adtY+8,GAME_MONEY,1,(byte)1,-1);
		MDraw.drawRoundRect(g,midX+180,adtY,80,40,0xaf000000);
		MDraw.drawImage(g,midX+195,adtY+3,globalImg[84],0,1);
		MDraw.drawInt(g,midX+210,adtY+8,GAME_GEM,1,(byte)1,-1);
		MDraw.drawRoundRect(g,midX,adtY+ADT(40),ADT(160),ADT(40),0xaf000000);
		MDraw.drawInt(g,midX+ADT(50),adtY+ADT(50),totSkillPoint,0,(byte)2,-1);
		MDraw.drawImage(g,midX+ADT(60),adtY+ADT(52),globalImg[40],0,1);
		MDraw.drawInt(g,midX+ADT(80),adtY+ADT(50),curMaxPoint,0,(byte)1,-1);
		
		MDraw.drawImage(g,midX+ADT(135),adtY+ADT(60),siconImg[25],0,0);
		
		MDraw.drawRoundRect(g,midX+ADT(190),adtY+ADT(40),ADT(190),ADT(40),0xaf000000);
		MDraw.drawImage(g,midX+ADT(200),adtY+ADT(74),uiImg[30],1,2);
		MDraw.drawInt(g,midX+ADT(290),adtY+ADT(50),haveSkillPoint,1,(byte)1,-1);
		
		MDraw.drawImage(g,midX+ADT(355),adtY+ADT(60),siconImg[25],0,0);
		
		MDraw.fillRect(g,adtX+ADT(53),adtY+ADT(92),ADT(296),ADT(286),0xaf000000);	
		
		// Skill rows are stored one past the slot index: slot skillFocus reads row skillFocus+1,
		// so row 0 is never read as a slot here.
		byte type=unitSkillData[skillFocus+1][1];
		MDraw.setFontSize(24);
		if(type>=0){
			byte lv3,lv=unitSkillData[skillFocus+1][4];
			String str=str_skillName[unitSkillData[skillFocus+1][0]];
			MDraw.drawString(g,adtX+ADT(80),adtY+ADT(140),str,0xffffffff,0);
			lv3=unitSkillPoint[skillFocus];
			if(lv3>0){
				MDraw.drawImage(g,adtX+ADT(100),adtY+ADT(122),globalImg[42],1,1);
				MDraw.drawInt(g,adtX+ADT(140),adtY+ADT(125),lv3,2,(byte)1,-1);
			}
			MDraw.setFontSize(22);
			char[] c=str_skillHelp[unitSkillData[skillFocus+1][0]].toCharArray();
			MDraw.drawChar(g,c,c.length,adtX+ADT(80),adtY+ADT(180),ADT(220),ADT(25),0xfffed204);
			MDraw.setFontSize(20);
			String strN;
			int clm=0,sklTotCnt=0;
			// Example: group 2 gives clm=9, so the names are read from indices 6 to 8; group 7
			// gives clm=23, indices 20 to 22.
			if(skillUpGroup<7) clm=skillUpGroup*3+3;
			else if(skillUpGroup>=7) clm=skillUpGroup*3+2;
			// count the units of this group that can use the skill
			for(int jj=0;jj<3;jj++){
				if(unitSkillData[skillFocus+1][5]+jj<=clm) sklTotCnt++; 
			}
			// sklTotCnt is always 1 to 3 here, so it picks the last one, two or three names ending
			// at index clm-1 of str_unitName; column 5 of the focused row is compared against clm,
			// with clm being 3 names per group (one fewer from group 7 on).
			if(sklTotCnt==1) strN=str_unitName[clm-1];
			else if(sklTotCnt==2) strN=str_unitName[clm-1-1]+" / "+str_unitName[clm-1];
			else strN=str_unitName[clm-2-1]+" / "+str_unitName[clm-1-1]+" / "+str_unitName[clm-1];
			MDraw.drawString(g,adtX+ADT(80),midY+ADT(40),strN,0xff2457a3,0);
			
			MDraw.setFontSize(24);
			if(lv3==0){
				// Slots in the first column of each row (skillFocus%3==0) have no prerequisite;
				// the others show the skill one slot to the left and its column-3 value.
				if(skillFocus%3!=0){
					if(MMain.LANGUAGE_KO)
					MDraw.drawString(g,adtX+ADT(130),midY+ADT(90),"필요 스킬",0xffe11505,0);
					else MDraw.drawString(g,adtX+ADT(130),midY+ADT(90),"Needs Skill",0xffe11505,0);
					str=str_skillName[unitSkillData[skillFocus+1-1][0]];
					MDraw.drawString(g,adtX+ADT(160),midY+ADT(120),str,0xffdadad9,0);
					MDraw.drawImage(g,adtX+ADT(90),midY+ADT(103),globalImg[42],1,1);
					MDraw.drawInt(g,adtX+ADT(135),midY+ADT(105),unitSkillData[skillFocus+1-1][3],2,(byte)2,-1);
				}
			}
			else if(lv3>0){
				int lv1=-1,lv2=-1;
				lv1=getSkillEffectVal(type,lv3,skillUpGroup);
				String str2=getSkillEffectStr(type,lv1);
				MDraw.setFontSize(24);
				MDraw.drawString(g,adtX+ADT(100),midY+ADT(80),"cur "+str2,0xff748fbf,0);
				lv2=unitSkillData[skillFocus+1][2];
				// The "Next" line is drawn only while the current level is below column 2 of the
				// row, so a skill at that value shows only its current effect.
				if(lv3<lv2){
					MDraw.setFontSize(28);
					int lv4=getSkillEffectVal(type,lv3+1,skillUpGroup); 
					str2=getSkillEffectStr(type,lv4);
					MDraw.drawString(g,adtX+ADT(100),midY+ADT(120),"Next "+str2,0xffc41f17,0);
				}
			}
		}
		MDraw.setFontSize(22);
		// 3x3 grid of skill icons
		for(int i=0; i<9; i++) {
			int lv=unitSkillData[i+1][4];
			if(lv!=-1){
				if(unitSkillPoint[i]>-1){
					MDraw.drawImage(g,midX+ADT(30)+(i%3)*bW,midY-bH+(i/3)*bH,siconImg[lv],0,0);
				}
				else MDraw.drawSatuImage(g,midX+ADT(30)+(i%3)*bW,midY-bH+(i/3)*bH,siconImg[lv],0,0);
				if(i==skillFocus) MDraw.drawImage(g,midX+ADT(30)+(i%3)*bW,midY-bH+(i/3)*bH,uiImg[26],0,0);
				else MDraw.drawImage(g,midX+ADT(30)+(i%3)*bW,midY-bH+(i/3)*bH,uiImg[25],0,0);
				if(unitSkillPoint[i]>-1){
					MDraw.drawInt(g,midX+ADT(30)+(i%3)*bW-ADT(30),midY-bH-ADT(20)+(i/3)*bH-ADT(11),unitSkillPoint[i],3,(byte)1,-1);
				}
				// The link between two icons is drawn only when the icon is not in the last column
				// and the next row holds a skill; that row is read at i+2, one past the slot's own
				// row.
				if(i%3!=2&&unitSkillData[i+2][0]!=-1){
					MDraw.drawImage(g,midX+ADT(30)+bW/2+(i%3)*bW,midY-bH+(i/3)*bH+ADT(10),globalImg[59],0,0);
					MDraw.drawInt(g,midX+ADT(15)+bW/2+(i%3)*bW,midY-bH-ADT(20)+(i/3)*bH-ADT(5),unitSkillData[i+1][3],2,(byte)1,-1);
					MDraw.drawImage(g,midX+ADT(28)+bW/2+(i%3)*bW,midY-bH+(i/3)*bH-ADT(10),globalImg[40],1,2);
					MDraw.drawInt(g,midX+ADT(41)-bW/2+(i%3+1)*bW,midY-bH-ADT(20)+(i/3)*bH-ADT(5),unitSkillData[i+1][2],2,(byte)1,-1);
				}
			}
		}
		// tempCnt runs from 1 to 5 over five frames, moving the image up 10 pixels per frame and
		// lowering its alpha by 50, from 205 at count 1 to 5 at count 5; it then resets to 0.
		if(tempCnt>0){
			MDraw.drawImage(g,midX+ADT(30)+(skillFocus%3)*bW,midY-bH+(skillFocus/3)*bH-30-tempCnt*10,globalImg[46],0,0,255-tempCnt*50);
			tempCnt++;
			if(tempCnt>5) tempCnt=0;
		}
	}
	public void drawTouchRect(Canvas g){
		Paint paint=new Paint();
		paint.setColor(0xffff0000);
		paint.setAlpha(150);
		
		
		// Only rRect entries 24 to 28 are outlined; columns 2 and 3 are width and height, added to
		// x and y before scaling, so RectF gets the right and bottom edges.
		for(int i=24;i<29;i++){
			int x=RES.rRect[i][0];
			int y=RES.rRect[i][1];
			int w=x+RES.rRect[i][2];
			int h=y+RES.rRect[i][3];
			x=MCanvas.ADT(x);
			y=MCanvas.ADT(y);
			w=MCanvas.ADT(w);
			h=MCanvas.ADT(h);
			
			g.drawRect(new RectF(x,y,w,h),paint);
		}
	}

	@Override
	public void mKeyPressed(int keyCode) {
		if(!notPainted){
			// Volume down raises curVolume and volume up lowers it, each wrapping around within
			// 0..15.
			if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)
			{
				curVolume++;
				if(curVolume>15)
				{
					curVolume=0;
				}
				int max=SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// max/15 is integer division, so a stream with a maximum below 15 is always set to
				// 0, and one with maximum 25 only reaches 15 at curVolume 15.
				SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,Math.round(max/15*curVolume),AudioManager.FLAG_SHOW_UI);
				sndPlayer.setVolume(curVolume);
			}
			else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP)
			{
				curVolume--;
				if(curVolume<0)
				{
					curVolume=15;
				}
				int max=SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,Math.round(max/15*curVolume),AudioManager.FLAG_SHOW_UI);
				sndPlayer.setVolume(curVolume);
			}
			else
			{
				// Key presses are ignored while any of these counters is above 1.
				if(reCnt>1||nextCnt>1||setModeCnt>1) return;
				if(gameState==1) {
					if(onProgress)return;
					if(onPopup&&keyCode!=KeyEvent.KEYCODE_MENU)return;
					if(keyCode==KeyEvent.KEYCODE_MENU) {
						if(selState==0){
							if(onPopup)onPopup=false;
							else {
								// With realUnitId at 0 or below, only the box holding rouletteId
								// can be picked.
								if(realUnitId<=0&&getUnitData[curBoxIdx]!=rouletteId) return;
								if(getUnitData[curBoxIdx]==-1) return;
								// robots take the last partner slot
								if(getUnitData[curBoxIdx]>=30){
									if(selBufCnt>maxSelUnit||robotIn){
										setPopup(46,null);
										return;
									}
									partnerId[partnerId.length-1]=(byte)curSelUnit;
									flag_touch[partnerId.length-1]=1;
									getUnitData[curBoxIdx]=-1;
									selBufCnt++;
									robotIn=true;
									return;
								}
								// The limit for selBufCnt is one lower while no robot is placed;
								// once robotIn is set, the robot counts toward selBufCnt, so the
								// limit goes back up by one.
								int buff=maxSelUnit-1;
								if(robotIn) {
									buff=maxSelUnit;
								}
								if(selBufCnt>buff){
									setPopup(46,null);
									return;
								}
								// Slot 0 is never filled here; the first empty slot from 1 upward
								// is used, and nothing happens if every slot is taken.
								for(int i=1;i<partnerId.length;i++){
									if(partnerId[i]==-1){
										partnerId[i]=(byte)curSelUnit;
										flag_touch[i]=1;
										int val=ar_monData[curSelUnit][15]; 
										// Only values 0 to 10 look up the skill tree; a skill of
										// type 8 with points above 0 sets that slot's timer to 15
										// per point, e.g. 4 points give 60.
										if(-1<val&&val<11){
											for(int g=0;g<9;g++){
												if(MMain.ar_skillTree[val][g+1][1]==8){
													int eff=MMain.SpointData[val*9+g];
													if(eff>0) crtDesTime[i]=eff*15;
												}
											}
										}
										getUnitData[curBoxIdx]=-1;
										selBufCnt++;
										// val comes from the unit data and can be -1, so
										// ar_unitSnd[val] would be read with index -1 in that
										// case.
										if(ar_unitSnd[val]!=-1)
											sndPlayer.playSound(ar_unitSnd[val],false);
										return;
									}
								}
							}
						}
					}
					else if(8<=keyCode&&keyCode<=13) {
						if(selState==0) {
							int partId=(int)partnerId[keyCode-8];
							sndPlayer.playSound(22,false);
							if(30<=partId&&partId<=32) {
								// A removed robot is always put back into the last box, not into
								// the box it was taken from.
								getUnitData[getUnitData.length-1]=(byte)partId;
								partnerId[keyCode-8]=-1;
								selBufCnt--;
								robotIn=false;
								return;
							}
								
							if(partId!=-1) {
								// A removed unit goes back to the box whose ar_getUnit entry
								// matches its id; if none matches, the slot keeps the unit and the
								// count is left as it is.
								for(int i=0;i<getUnitData.length;i++) {
									if(partId==(int)MMain.ar_getUnit[i]){
										getUnitData[i]=(byte)partId;
										partnerId[keyCode-8]=-1;
										crtDesTime[keyCode-8]=0;
										selBufCnt--;
										if(partId>=30) robotIn=false;
										break;
									}
								}
							}
						}
					}
					else{
						if(selState==0){
							if(keyCode==KeyEvent.KEYCODE_BACK){
								setPopup(13,null);
								return;
							}
							else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) {
								if(rectX==3) rectX=0;
								else rectX++;
							}
							else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT) {
								if(rectX==0) rectX=3;
								else rectX--;
							}
							else if(keyCode==KeyEvent.KEYCODE_DPAD_UP) {
								if(rectY==0) rectY=2;
								else rectY--;
							}
							else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
								if(rectY==2) rectY=0;
								else rectY++;
							}
							// Boxes form a grid of 3 rows and 4 columns, but the index uses a
							// stride of 3, so e.g. rectX=3, rectY=0 and rectX=0, rectY=1 both give
							// box 3.
							curBoxIdx=rectY*3+rectX;
							sndPlayer.playSound(9,false);
							lookUnit();
							
						}
					}
				}
				else{
					if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) {
						byte b=1;
						scrDir=b;
						scrCnt=0;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
						byte b=0;
						scrDir=b;
						scrCnt=0;
					}
					else if(keyCode==KeyEvent.KEYCODE_BACK) {
						if(SKILL_ON) {
							if(skillTreeState==1){skillTreeState=0;}
							else if(skillTreeState==0) {
								// store the edited skill points before leaving the skill tree
								for(int i=0;i<unitSkillPoint.length;i++){
									// Each group owns 9 consecutive entries of SpointData; the
									// group's unspent points are kept at index group+99 and its
									// total at group+110, each cast to byte.
									MMain.SpointData[skillUpGroup*9+i]=unitSkillPoint[i];
								}
								MMain.SpointData[skillUpGroup+99]=(byte)haveSkillPoint;
								MMain.SpointData[skillUpGroup+110]=(byte)totSkillPoint; 
								saveUnitData(true);
								SKILL_ON=false;
								
								
								setTimer(3);
								sndPlayer.stop();
							}
						}
						else{
							setPopup(2,null);
							MENU_ON=true;
							setTimer(2);
						}
					}
					else if(8<=keyCode&&keyCode<=13) {
						selMon=(byte)(keyCode-8);
						crtTouchFlag[selMon]=true;
						byte lv1=partnerId[selMon];
						// The item is used up only when both checks pass; readyItemSet is cleared
						// in every case, so a failed attempt also drops the selection.
						if(readyItemSet) {
							if(chkCreate2(lv1,false)){
								if(initCreate(lv1,1)){
									createPartner(lv1,(byte)curItemIdx,-1);
                            		itemTot[curItemIdx]--;
                            		if(curItemIdx!=3){
                            			setItem(selMon,(byte)curItemIdx);
                            		}
                            		totUseItem++;
                            		// Item data is saved only on every third use, so up to two
                            		// uses are not yet stored at any moment.
                            		if(totUseItem%3==0){
                            			saveItemData(true);
                            		}
								}
							}
							readyItemSet=false;
							return;
						}
						else if(chkCreate(lv1,false)) {
							if(initCreate(lv1,1))createPartner(lv1,(byte)-1,-1);return;
						}
					}
				}
			}
		}
	}
	public byte getDir(int keyCode) {
		byte b=0;
		switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: b=2; break;
			case KeyEvent.KEYCODE_DPAD_DOWN: b=3; break;
			case KeyEvent.KEYCODE_DPAD_LEFT: b=1; break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: b=0; break;
		}
		return b;
	}
	@Override
	public void mKeyReleased(int keyCode) {
	}

	// Returns the next '\n'-terminated dialogue line, or null at the '@' end marker.
	public char[] getCurDlg() {	
		curDlg=null;
		System.gc();
		dlgLen=0;
		dlgFrmCnt=0;
		// The text must hold a '\n' after each line; only the first character is tested against
		// '@', so '@' in the middle of a line is kept as text.
		while(charDlg[dlgStart+dlgLen]!='\n') {
			if(charDlg[dlgStart]=='@')return null;
			dlgLen++;
		}
		
		curDlg=new char[dlgLen];
		System.arraycopy(charDlg,dlgStart,curDlg,0,dlgLen);
		// Skips the '\n' so the next call starts at the following line.
		dlgStart=dlgStart+dlgLen+1;
		return curDlg;
	}
	
}
