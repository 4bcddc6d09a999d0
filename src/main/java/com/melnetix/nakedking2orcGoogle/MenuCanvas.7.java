package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;

public class MenuCanvas extends MCanvas{
	MMain main;
	byte state;
	byte subState;
	byte mainState;
	byte END_TYPE;
	int delay_cnt;
	
	Bitmap[] imgSShot;
	Bitmap[] mainImg;
	Bitmap[] mainSubImg;
	Bitmap[] iconImg;
	Bitmap imgLoad;
	Bitmap[] imgUseShip;

	Bitmap[] itemImg;
	String[] str_itemHelp;
	
	String[] str_robotHelp;

	Bitmap[] imgBg;
	Bitmap[] imgTitle;
	int loadCnt;
	int loadEquipCnt;
	int runCnt;
	int closeCnt;
	int rankCnt;

	int bgCamX1;
	int bgCamX2;
	int sw1;
	int sw2;

	int advCnt;
	boolean advDown;

	int totScr;
	int scrGap;
	int scrX;
	byte scrDir;
	
	int curSelStep;
	int curSelButton;
	byte curUnitGroup;
	int curUpPer;
	int curEquipLv;
	int curPoint;
	int nextPoint;
	int nextSkill;
	int skillTot;
	int princeLV;
	int[][] skillData = null;

	boolean touchPlay;
	byte gameMode;
	byte stageMode;
	Ani[] ani;
	static final byte[] ar_aniFrm;
	
	Bitmap[] stageImg;
	Bitmap[] nameImg;
	Bitmap[] towerImg;
	Bitmap unitImg;
	Bitmap panelImg;
	
	Effect[] effSnow;

	int[] ar_pScrY;
	int pScrCnt;
	int pScrY;
	byte pscrYdir;
	int pdorY;
	
	int scrCnt;
	
	boolean SET_SLOT;
	Blood[] popStar;

	boolean ON_INVITE;
	boolean RECEIVE_MSG;
	boolean SEND_LIMIT;
	boolean SHOW_MSG;
	byte inviteMode;
	int curInviteSel;
	int curInviteState;
	int curCardTot;
	int showResetTime;
	int resetDashTime;
	int msgCnt;

	byte giftState;
	int giftCnt;
	int giftBossIdx;

	byte flickingDir;
	int flickingCnt;
	int flickingY;
	int totAddFlicking;
	
	
	
	public void requestActonApp(){}

	public void setMain(MMain m) {
		main=m;
	}
	@Override
	public void destroy() {
		int i;
		if (imgBg!=null){
			for (i=0;i<imgBg.length;i++){
				if (imgBg[i]!=null){
					imgBg[i].recycle();
					imgBg[i]=null;
				}
			}
		}
		if (stageImg!=null){
			for (i=0;i<stageImg.length;i++){
				if (stageImg[i]!=null){
					stageImg[i].recycle();
					stageImg[i]=null;
				}
			}
		}
		if (imgTitle!=null){
			for (i=0;i<imgTitle.length;i++){
				if (imgTitle[i]!=null){
					imgTitle[i].recycle();
					imgTitle[i]=null;
				}
			}
		}
		if (imgSShot!=null){
			for (i=0;i<imgSShot.length;i++){
				if (imgSShot[i]!=null){
					imgSShot[i].recycle();
					imgSShot[i]=null;
				}
			}
		}
		if (imgUseShip!=null){
			for (i=0;i<imgUseShip.length;i++){
				if (imgUseShip[i]!=null){
					imgUseShip[i].recycle();
					imgUseShip[i]=null;
				}
			}
		}
		// The bitmaps are recycled first; the other arrays are only released as references.
		System.gc();
		if (imgLoad!=null) {
			imgLoad=null;
		}
		if (mainImg!=null) {
			mainImg=null;
		}
		if (mainSubImg!=null) {
			mainSubImg=null;
		}
		if (itemImg!=null) {
			itemImg=null;
		}
		if (towerImg!=null) {
			towerImg=null;
		}
		if (unitImg!=null) {
			unitImg=null;
		}
		if (nameImg!=null) {
			nameImg=null;
		}
		if (iconImg!=null) {
			iconImg=null;
		}
		if (str_itemHelp!=null) {
			str_itemHelp=null;
		}
		if (str_robotHelp!=null) {
			str_robotHelp=null;
		}
		if (panelImg!=null) {
			panelImg=null;
		}
		if (ani!=null){
			for (i=0;i<ani.length;i++){
				if (ani[i]!=null){
					ani[i]=null;
				}
			}
		}
		System.gc();
		MMain.printMemory();
	}

	@Override
	public void mRun(){
		runCnt++;
		
		int i;
		if (state==0){
			bgCamX1++;
			bgCamX2+=2;
			// The two background layers scroll at speeds 1 and 2 and wrap at their widths sw1 and
			// sw2.
			if (bgCamX1>=sw1){
				bgCamX1=0;
			}
			if (bgCamX2>=sw2){
				bgCamX2=0;
			}
			for (i=0;i<4;i++){
				if (ani!=null && ani[i]!=null){
					ani[i].moveX(ADT(4));
					ani[i].setFrame(ar_aniFrm[runCnt%8]);
					// Units that leave the right edge are dropped so their slots can be reused by
					// createUnit.
					if (ani[i].getX()>ADT_W+ADT(80)){
						ani[i]=null;
						System.gc();
					}
				}
			}
			if (runCnt%20==0) {
				createUnit((byte) 0);
			}
			if (subState==3){
				for (i=0;i<8;i++){
					if (popStar[i]!=null && popStar[i].live){
						popStar[i].Run();
					}
				}
			} else if (subState==4){
				rankCnt++;
			}
			if (advDown){
				// The button press grows by 5 up to 120 and fades by 10 down to 0.
				advCnt=advCnt>=120 ? 120 : advCnt+5;
			} else {
				advCnt=advCnt<=0 ? 0 : advCnt-10;
			}
		} else if (state==1 || state==7){
			if (runCnt%3==0){
				// The random index must stay under 50, the size of the snow pool; a flake that is
				// still live is not created again.
				int r=MMain.getRandomInt(50);
				if (effSnow!=null && effSnow[r]!=null){
					if (!effSnow[r].live) {
						effSnow[r].create(ADT_W/50*r, ADT_H-(runCnt%8*ADT(20)));
					}
				}
			}
			for (i=0;i<50;i++){
				if (effSnow!=null && effSnow[i]!=null){
					if (effSnow[i].live) {
						effSnow[i].Run();
					}
				}
			}
			if  (state==1){
				if (ON_INVITE){
					if (giftState==0){
						int time= (int) (System.currentTimeMillis() / 1000);
						if (inviteMode==0) {
							// The connection invite refreshes 21600 seconds (six hours) after its
							// stored refresh time; the countdown is reset only while the invite
							// state is 6.
							showResetTime=(21600+MMain.ar_inviteRefreshTime[0])-time;
							if (curInviteState==6) {
								if (showResetTime<=0){
									showResetTime=0;
									resetInvite((byte) 0); //접속사 리프레쉬 함수 호출
								}
							}
						} else {
							if (SEND_LIMIT){
								// The dash send limit clears 86400 seconds after DASH_RESET_TIME;
								// the reset time and send count are stored together so the next
								// day starts from this moment.
								resetDashTime=(86400+MMain.DASH_RESET_TIME)-time;
								if (resetDashTime<=0){
									resetDashTime=0;
									MMain.DASH_RESET_TIME=(int) (System.currentTimeMillis() / 1000);
									MMain.TOT_DASH_SEND=0;
									saveInviteData(true);
								}
							} else {
								resetDashTime=86400;
							}
							if ((curInviteState==1 || curInviteState==6)) {
							// Each dash slot has its own refresh time at index curInviteSel+1 and
							// a 7200 second cycle; state 1 refreshes the slot, and state 6 returns
							// it to 2 and saves.
							showResetTime=(7200+MMain.ar_inviteRefreshTime[curInviteSel+1])-time; //대쉬 주기 갱신체크
							if (showResetTime<=0){
								showResetTime=0;
								if (curInviteState==1) {
									resetInvite((byte) 1); //대쉬 리프레쉬
								} else if (curInviteState==6) {
									curInviteState=2;
									MMain.ar_inviteData[10+curInviteSel]=(byte) curInviteState;
									saveInviteData(true);
								}
							}
							} else {
								showResetTime=7200;
							}
						}
					
					} else if (giftState==2){
						giftCnt++;
						// About 30 frames after a gift is given, the slot is marked 6 and saved;
						// in mode 1 the state is also written to the boss slot.
						if (giftCnt>30){
							curInviteState=6;
							if (inviteMode==1){
								MMain.ar_inviteData[10+giftBossIdx]=(byte) curInviteState;
							}
							saveInviteData(true);
							setInviteMode(inviteMode);
							giftState=0;
						}
					}
					
					if (flickingDir!=-1) {
						if (flickingCnt<8){
							flickingCnt++;
							if (flickingDir==2){
								flickingY-=20;
							} else {
								flickingY+=20;
							}
						} else {
							flickingDir=-1;
							// When a flick ends after 8 frames of 20 pixels, the selection moves
							// in steps of two slots, and card count and state are read again from
							// that slot.
							curInviteSel=totAddFlicking*2;
							curCardTot=MMain.ar_inviteData[1+curInviteSel];
							curInviteState=MMain.ar_inviteData[10+curInviteSel];
						}
					}
				} else if (RECEIVE_MSG){
					msgCnt++;
					if (msgCnt==10 && !SHOW_MSG) {
						sndPlayer.playSound(12,false);
					}
				}
				
				// Scales the base scroll step of 40 by scrW2/scrW; for example scrW2=240 and
				// scrW=480 give 20.
				int scrW=MMain.scrW2;
				scrW=(scrW*40)/MMain.scrW;
				int curScr;
				// The step starts at the full amount for three frames, then half for three, then a
				// third, so the slide slows before it snaps; direction 0 moves scrX left and shows
				// the next shot.
				if (scrDir==0) {
					scrCnt++;
					if (scrCnt<4){
						curScr=ADT(scrW);
					} else if (scrCnt<7){
						curScr=(ADT(scrW)/2);
					} else {
						curScr=(ADT(scrW)/3);
					}
					totScr+=curScr;
					scrX-=curScr;
					
					// Once the travelled distance passes scrGap, the slide stops and scrX is
					// snapped to the exact slot for the new curShotIdx, which absorbs any
					// overshoot from the whole-number steps.
					if (totScr>scrGap) {
						scrDir=-1;
						curShotIdx++;
						scrX=midX-(curShotIdx*scrGap);
						sndPlayer.playSound(38, false);
					}
				} else if (scrDir==1) {
					scrCnt++;
					if (scrCnt<4){
						curScr=ADT(scrW);
					} else if (scrCnt<7){
						curScr=(ADT(scrW)/2);
					} else {
						curScr=(ADT(scrW)/3);
					}
					totScr+=curScr;
					scrX+=curScr;
					
					if (totScr>scrGap) {
						scrDir=-1;
						curShotIdx--;
						scrX=midX-(curShotIdx*scrGap);
						sndPlayer.playSound(38, false);
					}
				}
			}
		} else if (state==6){
			if (loadCnt>0) {
				loadCnt++;
			}
		} else if (state==9) {
			loadCnt++;
			if (gameMode==2||gameMode==3){
				// Modes 2 and 3 wait 50 frames before the fade and switch scenes at 70; other
				// modes use 20 and 40.
				if (loadCnt==50) {
					sndPlayer.playSound(8, false);
					MDraw.setBrightScreen(50, (byte) 3);
				} else if (loadCnt==70){
					MMain.setMode(ma.gameCanvas, -1);
				}	
			} else {
				if (loadCnt==20) {
					sndPlayer.playSound(8, false);
					MDraw.setBrightScreen(50, (byte) 3);
				} else if (loadCnt==40){
					MMain.setMode(ma.gameCanvas, -1);
				}
			}
		} else if (state==2){
			if (pscrYdir==3) {
				// The door closes half its remaining distance each frame and stops once it is
				// within 5 pixels.
				pdorY+=(-(pdorY/2));
				if (pdorY>-5){
					pscrYdir=-1;
					sndPlayer.playSound(38, false);
				}
			} else if (pscrYdir==2) {
				pdorY-=ADT_H/4;
				// Once the door has moved one and a half screens up, it is pinned at -ADT_H before
				// the game or stage menu is opened.
				if (pdorY<=-ADT_H-(ADT_H/2)){
					pdorY=-ADT_H;
					if (touchPlay) {
						MMain.setMode(ma.gameCanvas, 0);
					} else {
						stageMode=-1;
						initMenuStage((byte) -1);
					}
				}
			}
		} else if (state==3) {
			if (pscrYdir==3){
				// The opening slide follows the ar_pScrY table up to its next to last entry; the
				// closing slide steps back 20 units at a time, and at 0 it saves and returns to
				// state 2.
				if (pScrCnt<ar_pScrY.length-1){
					pScrY=ar_pScrY[pScrCnt];
					pScrCnt++;
					if (pScrCnt==2){
						sndPlayer.playSound(38, false);
					}
				} else {
					pscrYdir=-1;
				}
			} else if (pscrYdir==2){
				if (pScrCnt>0){
					pScrY=ADT(150-(pScrCnt*20));
					pScrCnt--;
				} else {
					saveItemData(true);
					state=2;
					mainState=-1;
					pdorY=-ADT_H;
					pscrYdir=3;
				}
			}
			
			if (SET_SLOT) {
				
				if (tempCnt<13){
					if (tempCnt%4==0){
						sndPlayer.playSound(38, false);
					}
				}
				
				// Touch flags are cleared only after the 10 frame delay following slot setup, so
				// touches from that time are not kept.
				if (delay_cnt>0){
					delay_cnt++;
					if (delay_cnt>10){
						SET_SLOT=false;
						delay_cnt=0;
						for(i=0;i<4;i++) {
							flag_touch[i]=0;
						}
					}
				}
			}
			
			if (loadEquipCnt>0) {
				loadEquipCnt++;
				if (loadEquipCnt>5){
					loadEquipCnt=0;
					sndPlayer.playSound(31, false);
				}
			}
			if (onProgress){
				if (progressType==1||progressType==2) {
					int start=0;
					int adExp=0;
					int adCnt=0;
					// Start is the offset of this menu's block in getESkillData (0, 8 or 14);
					// adCnt is the progress added per frame, so higher robot steps fill the bar
					// more slowly.
					if (mainState==0){
						start=0;
						adCnt=10;
						adExp=(curSelStep+2);
					} else if (mainState==1){
						start=8;
						adCnt=1;
						adExp=0;
					} else if (mainState==2){
						start=14;
						adExp=(curSelStep*2)+2;
						if (curSelStep<2){
							adCnt=10;
						} else if (curSelStep<4){
							adCnt=5;
						} else if (curSelStep<7){
							adCnt=2;
						} else {
							adCnt=1;
						}
					}
					progressCnt+=adCnt;
					// Money is charged only when the bar passes 100, so leaving before that costs
					// nothing.
					if (progressCnt>100){
						if (mainState==0){
							MMain.itemData[curSelStep]++;
						} else if (mainState==1){
							MMain.BUILD_STEP++;
						} else if (mainState==2){
							MMain.robotData[curSelStep]++;
						}
						progressCnt=0;
						onProgress=false;
						MMain.itemData[8]-=progressCost;
						GAME_MONEY=MMain.itemData[8];
						// Adds the experience gain to curPoint and stores it as the menu's point
						// total in one step.
						MMain.EpointData[mainState]=(curPoint+=adExp);
						
						if (mainState==1) {
							sndPlayer.playSound(1, false);
							MDraw.setBrightScreen(5, (byte) 3);
							MMain.getESkillData[MMain.BUILD_STEP+start]=2;
							saveItemData(true);
						} else if (MMain.EpointData[mainState]>=nextPoint && skillData[4][nextSkill]<=princeLV+1){
							if (nextSkill<skillTot-1) {
								curSelStep=nextSkill;
								if (nextSkill+1>=0){
									nextPoint=skillData[2][nextSkill+1];
								}
								if (mainState==2) {
									unitImg=MMain.loadImage(RES.idMon_m[30+curSelStep][0]);
								}
								initMenuSub(mainState, false);
								setPopup(27, null);
							}
						} else {
							initMenuSub(mainState, false);
						}
					}
				} else if (progressType==3){
					progressCnt+=2;
					if (progressCnt>100) {
						progressCnt=0;
						onProgress=false;
						
						sndPlayer.playSound(22, false);
						int start=0;
						if (mainState==0){
							start=0;
						} else if (mainState==1){
							start=8;
						} else if (mainState==2){
							start=14;
						}
						
						MMain.getESkillData[nextSkill+start]=1;
						if (nextSkill<skillTot-1) {
							nextSkill=nextSkill+1;
							nextPoint=skillData[2][nextSkill];
						}
						// Gems are taken from itemData[9] and the new total is mirrored in
						// GAME_GEM in one assignment.
						GAME_GEM=MMain.itemData[9]-=progressCost;
						if (mainState==2) {
							unitImg=MMain.loadImage(RES.idMon_m[30+curSelStep][0]);
						}
						saveItemData(true);
					}
				} else if (progressType==4){
					progressCnt+=1;
					if (progressCnt>100) {
						progressCnt=0;
						onProgress=false;
						sndPlayer.playSound(1, false);
						MDraw.setBrightScreen(5, (byte) 3);
						loadEquip();
						int tot=0;
						for (i=0;i<10;i++){
							int id=MMain.ar_getUnit[i];
							if (id>-1){
								// Each unit id starts at 1, and its tree entry is at (id-1)*2; a
								// value of -1 is counted, and the achievement is checked at 1, 5
								// and 10.
								int r=MMain.ar_unitTree[(id - 1) * 2];
								if (r==-1) {
									tot++;
								}
							}
						}
						if (tot==1 || tot==5 || tot==10){
							ma.chkAchievement((byte) 2, tot);
						}
					}
				} else {
					if (progressType==0){
						progressCnt+=2;
						if (progressCnt>100){
							progressCnt=0;
							onProgress=false;
							MMain.itemData[8]-=progressCost;
							GAME_MONEY=MMain.itemData[8];
							// The upgrade works when a random value from 0 to 99 is below
							// curUpPer; the cost is paid either way.
							if (MMain.getRandomInt(100)<curUpPer){
								sndPlayer.playSound(22, false);
								setPopup(33,null);
								// The post-increment gives curEquipLv the level before the
								// upgrade, while the stored level goes up by one.
								curEquipLv=MMain.equipLvData[curUnitGroup*3+curSelButton]++;
								loadUpgrade();
							} else {
								setPopup(34,null);
							}
							saveItemData(true);
						}
					}
				}
			}
			
		} else if (state==8){
			if (loadCnt<37) {
				loadCnt++;
			}
			// While fewer than 5 ships exist in total, one ship is made each 1200 seconds; the
			// ship count gets the value before the increment.
			if (totShip+totShip2<5){
				int time= (int) (System.currentTimeMillis() / 1000);
				if (time>=MMain.MAKE_TIME+1200){
					if (MMain.SET_ENGINE2){
						totShip2=MMain.itemData[11]++;
					} else {
						totShip=MMain.itemData[10]++;
					}
					MMain.MAKE_TIME=time;
					saveOptData(true);
					saveItemData(true);
				}
			}
		} else if (state==5){
			if (END_TYPE==1){
				if (closeCnt<ADT_H/4+20){
					closeCnt++;
				}
				for (i=0;i<4;i++){
					if (ani!=null && ani[i]!=null){
						ani[i].setFrame(ar_aniFrm[runCnt%8]);
						if (END_TYPE==0){
							ani[i].moveX(ADT(4));
							if (ani[i].getX()>ADT_W+ADT(80)){
								ani[i]=null;
								System.gc();
							}
						} else {
							ani[i].moveY(ADT(2));
							if (ani[i].getY()>ADT_H-ADT(80)){
								ani[i]=null;
								System.gc();
							}
						}
					}
				}
				if (runCnt % 40 == 0) {
					createUnit(END_TYPE);
				}
			} else {
				closeCnt++;
			}
			
		}
		setRepaint(this);
	}

	
	
}
