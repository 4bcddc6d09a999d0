package com.melnetix.nakedking2orcGoogle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;

public class MenuCanvas extends MCanvas {

	boolean ON_INVITE;
	boolean ON_KAKAO_SEND;
	int PARAM;
	boolean RECEIVE_MSG;
	boolean SEND_LIMIT;
	boolean SET_SLOT;
	boolean SHOW_MSG;
	byte[] ar_nextUnitId;
	char[] charMenuHelp;
	char[] charRobotHelp;
	int coinMoveCnt;
	int curCardTot;
	int curEquipLv;
	int curInviteSel;
	int curInviteState;
	int curSelButton;
	int curSelIdx;
	int curSelStep;
	int curStageSel;
	byte curUnitId;
	int curUpPrice;
	int delay_cnt;
	int equipPrice;
	int flickingCnt;
	byte flickingDir;
	byte gameMode;
	int giftCnt;
	int giftId;
	byte giftState;
	int giftType;
	byte inviteMode;
	Bitmap[] itemImg;
	int loadCnt;
	byte loadEquipDir;
	byte mainState;
	int maxShotIdx;
	int maxUpLv;
	boolean onPurchase;
	int pScrCnt;
	int pScrY;
	boolean popBuyShip;
	Blood[] popStar;
	byte pscrYdir;
	int runCnt;
	int scrCnt;
	byte scrDir;
	Bitmap selGiftImg;
	byte shopState;
	byte stageMode;
	byte state;
	String strGiftName;
	String[] str_menuHelp;
	String[] str_robotHelp;
	byte subState;
	int totAddFlicking;
	int totGift;
	byte totOpenDungeon;
	int totScr;
	boolean touchPlay;
	Bitmap[] towerImg;
	Bitmap unitImg;
	boolean[] bl_flag		= new boolean[ 6 ];
	int[][] skillData		= null;
	int[] statCnt			= new int[ 3 ];
	boolean[] bl_coinSel;
	boolean touchTurn;
	float dx;
	float ux;
	float dy;
	float uy;

	// Touch handling for every menu screen: action 0 is a press, action 1 a release (swipes and taps).
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored until the canvas has painted once; touchTurn is raised for the whole
		// handling and dropped only on the non-early-return path.
		if (!notPainted) {
			touchTurn = true;
			// Touch coordinates are scaled from the device surface size (scrW2/scrH2) into the
			// logical layout size (scrW/scrH) that the RES.rRect hit boxes use; dx/dy/ux keep raw
			// device pixels, so swipe distances are measured unscaled.
			float x = event.getX() * MMain.scrW / MMain.scrW2;
			float y = event.getY() * MMain.scrH / MMain.scrH2;
			if (event.getAction() == 0) {
				dx = event.getX();
				dy = event.getY();
				// While a popup is open it takes every press and nothing underneath is hit-tested;
				// each popup uses rRect[52] as confirm and rRect[53] as cancel.
				if (onPopup) {
					if (popupId == 1) {
						if (MMain.isTouch(RES.rRect[52], x, y)) {
							// Confirming popup 1 wipes item and game data, saves both, and resets
							// the selection so only the first shot entry is reachable (maxShotIdx
							// = 1).
							initItemData();
							initGameData();
							saveItemData(true);
							saveGameData(true);
							curShotIdx = 0;
							maxShotIdx = curShotIdx + 1;
							onPopup = false;
							return true;
						}
						if (MMain.isTouch(RES.rRect[53], x, y)) {
							onPopup = false;
						}
						return true;
					}
					if (MCanvas.popupId == 2) {
						if (MMain.isTouch(RES.rRect[52], x, y)) {
							// Item data is saved before finish() and System.exit(0), since exit
							// ends the process and nothing after it runs.
							saveItemData(true);
							onPopup = false;
							stop();
							((Activity) MMain.mContext).finish();
							System.exit(0);
							return true;
						}
						if (MMain.isTouch(RES.rRect[53], x, y)) {
							onPopup = false;
						}
						return true;
					}
					if (popupId == 3) {
						if (MMain.isTouch(RES.rRect[52], x, y)) {
							onPopup = false;
							Intent intent = new Intent("android.intent.action.VIEW");
							intent.setData(Uri.parse("http://cafe.example/gameinfo"));
							((Activity) MMain.mContext).startActivity(intent);
							return true;
						}
						if (MMain.isTouch(RES.rRect[53], x, y)) {
							onPopup = false;
						}
						return true;
					}
					if (popupId == 18) {
						if (MMain.isTouch(RES.rRect[52], x, y)) {
							// Popup 18 forwards its two buttons as key codes 8 and 9, so the
							// yes/no logic stays in mKeyPressed.
							mKeyPressed(8);
							return true;
						}
						if (MMain.isTouch(RES.rRect[53], x, y)) {
							mKeyPressed(9);
						}
						return true;
					}
					if (popupId == 23) {
						if (MMain.isTouch(RES.rRect[52], x, y)) {
							ma.googleSignIn();
						}
						onPopup = false;
						return true;
					}
					onPopup = false;
					// Any other popup closes on any tap; popups 9, 27, 29, 32 and 33 also set
					// tempCnt to 1 on close.
					if (popupId != 9 && popupId != 27 && popupId != 29 && popupId != 32 && popupId != 33) {
						return true;
					}
					tempCnt = 1;
					return true;
				}
				if (state == 0) {
					if (subState == 1) {
						if (!MMain.isTouch(RES.rRect[160], x, y)) {
							int mgameId = -1;
							// The loop does not break, so if hit boxes 156..159 overlap the
							// highest index wins; a miss leaves -1 and opens nothing.
							for (int i = 0; i < 4; i++) {
								if (MMain.isTouch(RES.rRect[i + 156], x, y)) {
									mgameId = i;
								}
							}
							if (mgameId != -1) {
								Intent intent = new Intent("android.intent.action.VIEW");
								intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
										+ strActonAID[mgameId]));
								((Activity) MMain.mContext).startActivity(intent);
							}
						} else {
							subState = 0;
						}
					} else if (subState == 2) {
						for (int i = 0; i < 3; i++) {
							if (MMain.isTouch(RES.rRect[i + 5], x, y)) {
								sndPlayer.playSound(23, false);
								initMenuGiftSel();
								// This reuses i from the outer loop, so after the stars are
								// spawned i is 8 and the outer loop ends after the first hit
								// button.
								for (i = 0; i < 8; i++) {
									if (!popStar[i].live) {
										popStar[i].create(midX, midY, (byte) 1, (byte) (i % 4));
										popStar[i].setIdx((byte) (i % 4));
									}
								}
							}
						}
					} else if (subState == 3) {
						// Sale popup buttons respond only after popupCnt passes 10, which stops
						// the tap that opened it from also choosing; onPurchase blocks a second
						// purchase flow until it is cleared.
						if (onSalePopup) {
							if (popupCnt > 10) {
								if (MMain.isTouch(RES.rRect[33], x, y)) {
									onSalePopup = false;
									return true;
								}
								if (MMain.isTouch(RES.rRect[34], x, y)) {
									onSalePopup = false;
									if (!onPurchase) {
										onPurchase = true;
										MMain.inapp = new InApp((byte) inappIdx);
										ma.openCashAndroid();
									}
									return true;
								}
							}
							return true;
						}
						// giftType picks the reward: 0 adds to itemData[giftId], 1 gold in
						// itemData[8], 2 gems in itemData[9]. With the amplifier on, the stored
						// amount is doubled, e.g. totGift 50 stores 100, while GAME_MONEY or
						// GAME_GEM still gets the single amount.
						if (giftType == 0) {
							MMain.itemData[giftId] += totGift;
						} else if (giftType == 1) {
							if (MMain.GOLD_AMP) {
								MMain.itemData[8] += totGift * 2;
								setPopInt((byte) 8, totGift * 2);
							} else {
								MMain.itemData[8] += totGift;
							}
							GAME_MONEY += totGift;
						} else if (giftType == 2) {
							if (MMain.GEM_AMP) {
								MMain.itemData[9] += totGift * 2;
								setPopInt((byte) 9, totGift * 2);
							} else {
								MMain.itemData[9] += totGift;
							}
							GAME_GEM += totGift;
						}
						saveItemData(true);
						// GIFT_TIME is stored in whole minutes since the epoch and is compared
						// with the same unit when the gift button is pressed.
						MMain.GIFT_TIME = (int) (System.currentTimeMillis() / 60000L);
						saveOptData(true);
						strGiftName = null;
						selGiftImg = null;
						for (int i = 0; i < 8; i++) {
							// The gift stars are dropped here; initMenuGiftSel must recreate
							// popStar before the next gift screen touches popStar[i].live.
							popStar[i] = null;
						}
						System.gc();
						subState = 0;
					} else if (subState == 4) {
						// Every hit box that misses sets subState back to 0, so any tap that
						// misses one of the 12 boxes leaves the leaderboard screen, even after a
						// leaderboard was opened.
						for (int i = 0; i < 12; i++) {
							if (MMain.isTouch(RES.rRect[i + 178], x, y)) {
								ma.setLeaderboard((byte) i);
							} else {
								subState = 0;
							}
						}
					} else {
						if (MMain.isTouch(RES.rRect[37], x, y)) {
							MMain.onVol = !MMain.onVol;
							if (MMain.onVol) {
								sndPlayer.playSound(0, true);
							} else {
								sndPlayer.stop();
							}
							saveOptData(true);
							return true;
						}
						if (MMain.isTouch(RES.rRect[78], x, y)) {
							if (MMain.SIGN_IN) {
								ma.googleSignOut();
							} else {
								ma.googleSignIn();
							}
						} else if (MMain.isTouch(RES.rRect[0], x, y)) {
							if (MMain.SIGN_IN) {
								initMenuSubRank();
							} else {
								setPopup(23, null);
							}
						} else if (MMain.isTouch(RES.rRect[1], x, y)) {
							if (MMain.SIGN_IN) {
								ma.setAchievement();
							} else {
								setPopup(23, null);
							}
						} else if (MMain.isTouch(RES.rRect[2], x, y)) {
							setPopup(3, null);
						} else if (MMain.isTouch(RES.rRect[3], x, y)) {
							initMenuMoreGames();
						} else if (MMain.isTouch(RES.rRect[35], x, y)) {
							// the daily gift is offered once per 1440 minutes
							int time = (int) (System.currentTimeMillis() / 60000L);
							loadOptData();
							// A stored time within the last 1440 minutes means the gift was
							// already taken, so the stage menu opens instead; GIFT_TIME of -1
							// means never claimed. Example: GIFT_TIME 1000 blocks the gift up to
							// minute 2440.
							if (MMain.GIFT_TIME + 1440 >= time && MMain.GIFT_TIME != -1) {
								// runCnt above 20 debounces this entry so a tap right after the
								// menu appears is ignored.
								if (runCnt > 20) {
									runCnt = 0;
									stageMode = -1;
									initMenuStage((byte) -1);
									if (chkMsg() != -1) {
										setMsg();
									}
								}
							} else {
								initMenuGift();
							}
						}
					}
				} else if (state == 1) {
					if (ON_INVITE) {
						if (giftState == 0) {
							if (MMain.isTouch(RES.rRect[81], x, y)) {
								if (inviteMode == 1) {
									setInviteMode((byte) 0);
								}
								SEND_LIMIT = false;
							} else if (MMain.isTouch(RES.rRect[82], x, y)) {
								if (inviteMode == 0) {
									setInviteMode((byte) 1);
								}
								SEND_LIMIT = false;
							} else if (MMain.isTouch(RES.rRect[83], x, y)) {
								if (curCardTot > 0) {
									if (inviteMode == 0) {
										ON_KAKAO_SEND = true;
										activityStartTime = (int) (System.currentTimeMillis() / 1000L);
										ma.sendKakaoLink((byte) 0);
									} else if (MMain.TOT_DASH_SEND < 4) {
										ON_KAKAO_SEND = true;
										activityStartTime = (int) (System.currentTimeMillis() / 1000L);
										ma.sendKakaoLink((byte) (curInviteSel + 1));
										SEND_LIMIT = false;
									} else {
										SEND_LIMIT = true;
										MMain.vibration(200);
									}
								}
							} else if (MMain.isTouch(RES.rRect[84], x, y)) {
								ON_INVITE = false;
								SEND_LIMIT = false;
								sndPlayer.playSound(22, false);
							}
						} else if (giftState == 1 && MMain.isTouch(RES.rRect[7], x, y)) {
							giftState = 2;
							giftCnt = 0;
							if (inviteMode == 0) {
								totGift = 1;
								// The chained assignment updates the stored item count and the
								// displayed total at once: mode 0 pays 1 gem, mode 1 pays 100
								// gold.
								GAME_GEM = MMain.itemData[9] += totGift;
								selGiftImg = MMain.loadImage(RES.idKItem[8]);
								setReward((byte) 9, 1);
							} else {
								totGift = 100;
								GAME_MONEY = MMain.itemData[8] += totGift;
								selGiftImg = MMain.loadImage(RES.idKItem[9]);
								setReward((byte) 8, 100);
							}
							saveItemData(true);
						}
					} else if (MMain.isTouch(RES.rRect[36], x, y)) {
						sndPlayer.playSound(22, false);
						initMenuMain();
					} else if (MMain.isTouch(RES.rRect[39], x, y)) {
						sndPlayer.playSound(22, false);
						initMenuMain();
						initMenuSub((byte) 5, false);
					} else if (MMain.isTouch(RES.rRect[35], x, y)) {
						if (!ON_INVITE) {
							initInvite();
						}
					} else if (MMain.isTouch(RES.rRect[78], x, y)) {
						initMenuStart();
					} else if (MMain.isTouch(RES.rRect[41], x, y)) {
						if (RECEIVE_MSG && !SHOW_MSG) {
							SHOW_MSG = true;
						}
					} else if (stageMode == 0) {
						if (MMain.isTouch(RES.rRect[97], x, y)) {
							// The dungeon mode opens only when MAP_NO is above 99; otherwise popup
							// 10 is shown.
							if (MMain.MAP_NO > 99) {
								sndPlayer.playSound(22, false);
								setStageMode((byte) 2, (byte) -1);
							} else {
								setPopup(10, null);
							}
						}
					} else if (stageMode == 2 && MMain.isTouch(RES.rRect[96], x, y)) {
						sndPlayer.playSound(22, false);
						setStageMode((byte) 0, (byte) -1);
					}
				} else if (state == 7) {
					if (MMain.isTouch(RES.rRect[35], x, y)) {
						// tempCnt above 15 delays the start button after the screen opens.
						if (tempCnt > 15) {
							sndPlayer.playSound(22, false);
							gameMode = 1;
							ma.gameCanvas.setGameStage(gameMode,
									curShotIdx < 2 ? (byte) (curShotIdx * 10 + curStageSel)
									: (byte) (curShotIdx * 15 - 5 + curStageSel));
							initMenuLoading();
						}
					} else if (MMain.isTouch(RES.rRect[36], x, y)) {
						int max;
						if (curShotIdx == 0) {
							max = 10;
						} else {
							max = 15;
						}
						// Only the last stage of a shot opens its leaderboard, at index curShotIdx
						// + 3; shot 6 shows popup 15 instead.
						if (curStageSel == max - 1) {
							if (curShotIdx == 6) {
								setPopup(15, null);
								return true;
							}
							if (!MMain.SIGN_IN) {
								setPopup(23, null);
								return true;
							}
							ma.setLeaderboard((byte) (curShotIdx + 3));
						}
					} else if (MMain.isTouch(RES.rRect[36], x, y)) {
						sndPlayer.playSound(22, false);
						initMenuMain();
					} else if (MMain.isTouch(RES.rRect[78], x, y)) {
						initMenuStage((byte) curShotIdx);
					} else {
						int stageCount = curShotIdx == 0 ? 10 : 15;
						for (int stage = 0; stage < stageCount; stage++) {
							if (MMain.isTouch(RES.rRect[stage + 141], x, y)) {
								sndPlayer.playSound(22, false);
								curStageSel = stage;
							}
						}
					}
				} else if (state == 8) {
					if (popBuyShip) {
						if (MMain.isTouch(RES.rRect[45], x, y)) {
							popBuyShip = false;
						} else {
							for (int i = 0; i < 3; i++) {
								if (MMain.isTouch(RES.rRect[i + 41], x, y)) {
									// Ship packs are in-app items 18..20, matching the three
									// buttons rRect[41..43].
									inappIdx = i + 18;
									MMain.inapp = new InApp((byte) inappIdx);
									ma.openCashAndroid();
								}
							}
						}
					} else if (MMain.isTouch(RES.rRect[37], x, y)) {
						popBuyShip = true;
						flag_touch[5] = 1;
					} else if (MMain.isTouch(RES.rRect[36], x, y)) {
						stageMode = -1;
						initMenuStage((byte) -1);
					} else if (MMain.isTouch(RES.rRect[35], x, y) && loadCnt > 35) {
						// A premium ship (itemData[11]) is used before a normal one
						// (itemData[10]); loadCnt above 35 keeps the tap that loaded the screen
						// from starting the run.
						if (totShip + totShip2 > 0) {
							if (totShip2 > 0) {
								totShip2 = MMain.itemData[11]--;
							} else if (totShip > 0) {
								totShip = MMain.itemData[10]--;
							}
							saveItemData(true);
							// A stageClear value of 2 for this dungeon starts mode 3 instead of 2;
							// the dungeon stage id is curShotIdx * 5.
							if (MMain.stageClear[curShotIdx + 7] == 2) {
								gameMode = 3;
							} else {
								gameMode = 2;
							}
							ma.gameCanvas.setGameStage(gameMode, (byte) (curShotIdx * 5));
							initMenuLoading();
						} else {
							popBuyShip = true;
						}
					}
				} else if (state == 2) {
					if (MMain.isTouch(RES.rRect[78], x, y)) {
						touchPlay = false;
						pscrYdir = 2;
					} else if (MMain.isTouch(RES.rRect[35], x, y)) {
						// Only these sub-menu PARAM values let the start button play; the others
						// ignore it.
						if (PARAM == 1 || PARAM == 10 || PARAM == 11 || PARAM == 12 || PARAM == 13 || PARAM == 15) {
							touchPlay = true;
							pscrYdir = 2;
						}
					} else {
						// first tap selects a menu, a second tap on the same one opens it
						for (int i = 0; i < 6; i++) {
							if (MMain.isTouch(RES.rRect[i + 111], x, y)) {
								if (!bl_flag[i]) {
									for (int j = 0; j < 6; j++) {
										bl_flag[j] = false;
									}
									bl_flag[i] = true;
									flag_touch[i] = 1;
									curSelIdx = i;
									charMenuHelp = str_menuHelp[i].toCharArray();
									continue;
								}
								initMenuSub((byte) i, true);
								pScrY = 0;
								pScrCnt = 0;
								pscrYdir = 3;
							}
						}
					}
				} else if (state == 3) {
					// Taps are dropped while a progress bar or rotation animation runs, so a
					// purchase or upgrade is not started twice.
					if (onProgress || MDraw.onRotate) {
						return true;
					}
					if (MMain.isTouch(RES.rRect[78], x, y)) {
						pscrYdir = 2;
					}
					if (SET_SLOT) {
						for (int i = 0; i < 4; i++) {
							if (MMain.isTouch(RES.rRect[i + 125], x, y)) {
								sndPlayer.playSound(22, false);
								// In slot mode the selected item is placed into one of the four
								// install slots, and the break places it in one slot only.
								MMain.installData[i] = (byte) curSelStep;
								delay_cnt = 1;
								flag_touch[i] = 1;
								break;
							}
						}
					} else if (mainState < 3) {
						if (MMain.isTouch(RES.rRect[98], x, y)) {
							curSelButton = 1;
							int select = chkSkillButton(mainState, (byte) 1, (byte) curSelStep);
							Bitmap img = null;
							byte type = 0;
							if (mainState == 0) {
								img = itemImg[curSelStep];
								type = 1;
							} else if (mainState == 1) {
								img = towerImg[curSelStep];
								type = 2;
							} else if (mainState == 2) {
								img = null;
								type = 1;
							}
							if (select == 1) {
								if (skillData != null) {
									setProgress(type, skillData[1][curSelStep], img);
								}
							} else {
								setPopup(select, null);
							}
						} else if (MMain.isTouch(RES.rRect[99], x, y)) {
							curSelButton = 0;
							int select = chkSkillButton(mainState, (byte) 0, (byte) curSelStep);
							if (select == 1) {
								// skillData is read here without the null check used by the other
								// button, so it must be loaded whenever mainState is below 3.
								setProgress((byte) 3, skillData[3][curSelStep], null);
							} else {
								setPopup(select, null);
							}
						} else if (MMain.isTouch(RES.rRect[100], x, y)) {
							curSelButton = 0;
							if (mainState == 0) {
								if (MMain.itemData[curSelStep] > 0) {
									if (MMain.getESkillData[curSelStep] == 1) {
										SET_SLOT = true;
										tempCnt = 0;
									} else {
										setPopup(19, null);
									}
								} else {
									setPopup(25, null);
								}
							} else if (mainState == 2) {
								if (MMain.getESkillData[curSelStep + 14] == 1) {
									if (MMain.robotData[curSelStep] > 0) {
										MMain.installData[4] = (byte) (curSelStep + 30);
										setPopup(29, null);
									} else {
										setPopup(30, null);
									}
								} else {
									setPopup(19, null);
								}
							}
						}
						int start = 0;
						int end = 8;
						// Tower and robot lists use hit boxes 118..123 but map them to steps 0..5;
						// the item list uses 117..124 as steps 0..7.
						if (mainState == 1 || mainState == 2) {
							start = 1;
							end = 7;
						}
						for (int i = start; i < end; i++) {
							if (MMain.isTouch(RES.rRect[i + 117], x, y)) {
								curSelStep = i - start;
								sndPlayer.playSound(9, false);
								if (mainState == 2) {
									unitImg = null;
									System.gc();
									unitImg = MMain.loadImage(RES.idMon_m[curSelStep + 30][0]);
									charRobotHelp = str_robotHelp[curSelStep].toCharArray();
									if (chkSkillButton(mainState, (byte) 1, (byte) curSelStep) != 1) {
										// A robot that cannot be bought yet is shown with its
										// image recoloured by transColor.
										unitImg = MMain.transColor(unitImg, (byte) 2);
									}
								}
							}
						}
					} else if (mainState == 3) {
						if (MMain.isTouch(RES.rRect[100], x, y)) {
							if (equipPrice > 0) {
								purchaseCoinVal = equipPrice;
								// Only prices 1000, 1500 and 1900 map to in-app items 6, 7 and 8;
								// any other positive price reuses the previous inappIdx.
								if (equipPrice == 1000) {
									inappIdx = 6;
								} else if (equipPrice == 1500) {
									inappIdx = 7;
								} else if (equipPrice == 1900) {
									inappIdx = 8;
								}
								MMain.inapp = new InApp((byte) inappIdx);
								MMain.inapp.upgradeSlot = (byte) curSelStep;
								ma.openCashAndroid();
							}
						} else {
							for (int i = 0; i < 10; i++) {
								if (MMain.isTouch(RES.rRect[i + 86], x, y)) {
									loadEquipDir = -1;
									// loadEquipDir records the slide direction; tapping the
									// already selected slot leaves it -1 and reloads nothing.
									if (curSelStep < i) {
										loadEquipDir = 0;
									} else if (curSelStep > i) {
										loadEquipDir = 1;
									}
									curSelStep = i;
									curUnitId = MMain.ar_getUnit[curSelStep];
									if (loadEquipDir != -1) {
										loadEquip();
									}
								}
							}
						}
					} else if (mainState == 4) {
						if (!MMain.isTouch(RES.rRect[101], x, y)) {
							int i;
							for (i = 0; i < 3; i++) {
								if (MMain.isTouch(RES.rRect[i + 54], x, y)) {
									sndPlayer.playSound(9, false);
									curSelButton = i;
									flag_touch[i] = 1;
									loadUpgrade();
								}
							}
							for (i = 0; i < 10; i++) {
								if (MMain.isTouch(RES.rRect[i + 86], x, y)) {
									sndPlayer.playSound(9, false);
									curSelStep = i;
									for (int j = 0; j < 3; j++) {
										statCnt[j] = 0;
									}
									curSelButton = 0;
									loadUpgrade();
								}
							}
						} else if (MMain.ar_getUnit[curSelStep] != -1) {
							if (GAME_MONEY >= curUpPrice) {
								// An upgrade needs enough gold, a level below the cap of 30 and
								// below maxUpLv; otherwise popup 49, 35 or 11 explains why.
								if (curEquipLv < 30) {
									if (curEquipLv < maxUpLv) {
										setProgress((byte) 0, curUpPrice, null);
									} else if (curUnitId != -1) {
										setPopup(49, null);
									} else if (ar_nextUnitId[curSelStep] == -1) {
										setPopup(35, null);
									}
								} else {
									setPopup(35, null);
								}
							} else {
								setPopup(11, null);
							}
						}
					} else if (mainState == 5) {
						int len = 6;
						int off = 0;
						if (shopState == 1) {
							off = 9;
						} else if (shopState == 2) {
							off = 15;
						}
						int i;
						for (i = 0; i < 3; i++) {
							if (MMain.isTouch(RES.rRect[i + 175], x, y)) {
								curSelStep = 0;
								shopState = (byte) i;
								sndPlayer.playSound(22, false);
							}
						}
						// first tap selects an offer, a second tap on the same one buys it
						for (i = 0; i < len; i++) {
							if (MMain.isTouch(RES.rRect[i + 169], x, y)) {
								curSelStep = i;
								inappIdx = off + i;
								if (!bl_coinSel[i]) {
									for (int j = 0; j < len; j++) {
										bl_coinSel[j] = false;
									}
									bl_coinSel[i] = true;
									tempCnt = 0;
									coinMoveCnt = 0;
									sndPlayer.playSound(13, false);
									continue;
								}
								purchaseCoinVal = MMain.inappData[inappIdx][3];
								MMain.inapp = new InApp((byte) inappIdx);
								ma.openCashAndroid();
							}
						}
					}
				} else if (state == 4) {
					mKeyPressed(82);
				} else if (state == 5) {
					mKeyPressed(82);
				}
			} else if (event.getAction() == 1) {
				if (onPopup) {
					return true;
				}
				// Swipe threshold is ADT(50) pixels horizontally; vertical flicks on the invite
				// list need only half of it.
				int gap = ADT(50);
				ux = event.getX();
				if (state == 1) {
					if (ON_INVITE) {
						uy = event.getY();
						if (flickingDir == -1) {
							if (Math.abs(dy - uy) > gap / 2) {
								if (MMain.isTouch(RES.rRect[85], x, y)) {
									if (dy > uy) {
										// The invite list scrolls two cards per step over at most
										// 5 positions (0..4), i.e. 9 entries in ar_inviteData.
										if (totAddFlicking < 4) {
											totAddFlicking++;
											flickingDir = 2;
											flickingCnt = 0;
										}
									} else if (totAddFlicking > 0) {
										totAddFlicking--;
										flickingDir = 3;
										flickingCnt = 0;
									}
								}
							} else if (MMain.isTouch(RES.rRect[79], x, y)) {
								curInviteSel = totAddFlicking * 2;
								// Per invite entry, card counts sit at offset +1 and states at
								// offset +10 in ar_inviteData.
								curCardTot = MMain.ar_inviteData[curInviteSel + 1];
								curInviteState = MMain.ar_inviteData[curInviteSel + 10];
							} else if (MMain.isTouch(RES.rRect[80], x, y) && totAddFlicking * 2 + 1 < 9) {
								curInviteSel = totAddFlicking * 2 + 1;
								curCardTot = MMain.ar_inviteData[curInviteSel + 1];
								curInviteState = MMain.ar_inviteData[curInviteSel + 10];
							}
						}
					} else if (SHOW_MSG) {
						if (MMain.isTouch(RES.rRect[45], x, y)) {
							SHOW_MSG = false;
							RECEIVE_MSG = false;
						}
					} else if (popupId != -1) {
						popupId = -1;
					} else if (scrDir == -1) {
						if (Math.abs(dx - ux) > gap) {
							if (MMain.isTouch(RES.rRect[73], x, y)) {
								if (dx < ux) {
									if (curShotIdx > 0) {
										scrDir = 1;
										scrCnt = 0;
										totScr = 0;
									} else {
										sndPlayer.playSound(33, false);
									}
								} else if (dx > ux) {
									// Swipes stop at both ends of the unlocked range
									// 0..maxShotIdx-1 and play sound 33 instead.
									if (curShotIdx < maxShotIdx - 1) {
										scrDir = 0;
										scrCnt = 0;
										totScr = 0;
									} else {
										sndPlayer.playSound(33, false);
									}
								}
							}
						} else if (MMain.isTouch(RES.rRect[17], x, y)) {
							sndPlayer.playSound(22, false);
							curMapIdx = curShotIdx;
							if (stageMode == 2) {
								if (curShotIdx <= totOpenDungeon) {
									if (!MDraw.onRotate) {
										initMenuUseShip();
									}
								} else if (curShotIdx >= 3) {
									setPopup(16, null);
								}
							} else if (curShotIdx == maxShotIdx - 1) {
								gameMode = 0;
								ma.gameCanvas.setGameStage(gameMode, MMain.MAP_NO);
								initMenuLoading();
							} else {
								initMenuSubStage();
							}
						}
					}
				}
			}
			touchTurn = false;
		}
		return true;
	}
}
