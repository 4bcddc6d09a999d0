package com.melnetix.nakedking2orcGoogle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;

/**
 * Touch handling for the battle canvas: one ACTION_DOWN is routed to the first open layer (popup,
 * shop popup, menu, skill tree, boss help), then by gameState; ACTION_UP only handles horizontal
 * swipes in state 2.
 */
public class GameCanvas extends MCanvas
{
	static final boolean[] skill_flag;
	
	byte gameState, prvState;
	byte gameMode;
	
	int tutorialStep;
	int camX;
	byte scrDir, pscrYdir;
	int scrRange;
	boolean flag_tutorial;
	int tutorialCnt;
	boolean return2game;
	
	int boundY;
	boolean goShop;
	boolean touchTurn;
	float dx, ux;
	
	int lvUpType;
	byte resultState;
	byte resultTimeState;
	int resultCnt;
	boolean dlgEnd;
	int dlgCnt;
	byte rouletteState;
	
	int evolveBox;
	int[] coolCnt;
	
	// skill point
	boolean SKILL_ON;
	byte[] unitSkillPoint;
	byte[][] unitSkillData;
	byte skillTreeState;
	byte skillUpGroup;
	byte skillFocus;
	int haveSkillPoint;
	int totSkillPoint;
	int curMaxPoint;
	byte rouletteId;
	
	int totTotem;
	int controlUnitId;
	
	byte selState;
	int curSelStat;
	int setModeCnt;
	
	int setItemCnt;
	int maxUpLv;
	int curUpPrice, curEquipLv;
	byte upgradeId;
	byte curAddExpId;
	
	
	Ani lookAni;
	
	// item
	int[] itemTot = new int[10];
	int curItemIdx;
	int curBoxIdx;
	int realUnitId;
	
	final byte[] partnerId = new byte[6];
	byte[] getUnitData;

	// help
	boolean INFO_EVOLVE;
	boolean BOSS_HELP, HELP_ON, MENU_ON, ITEM_ON;
	int offHelp;
	int totHelp, helpStep;
	String[] strHelp;
	char[] charHelp;
	
	int bossHelpCnt;
	
	Bitmap[] imgFreeApp;
	int freeAppId;
	
	byte engineState;
	boolean bossMap;
	byte actNo;
	
	String[] strBossItemHelp;
	String[] strItemHelp;
	
	boolean readyItemSet;
	boolean battleStart;
	
	public boolean INFINITE_ROBOT;
	public boolean INFINITE_ITEM;
	
	int shamanId, clearCnt;
	
	int rectX, rectY, selBufCnt;
	Partner[] partner;
	boolean[] bUnit;
	
	int curObserbX;
	boolean onPurchase;
	
	boolean CAN_EVOLVE;
	boolean showMission;
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{ 
		if (!notPainted)
		{
			touchTurn = true;
			
			// -------------------------------------------------------------
			float x = event.getX() * MMain.scrW / MMain.scrW2;
			float y = event.getY() * MMain.scrH / MMain.scrH2;
			// -------------------------------------------------------------
			
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Saved so ACTION_UP can measure the horizontal swipe distance.
				dx = event.getX();
				
				if (onPopup)
				{
					if (popupId == 11)
					{
						if (MMain.isTouch(RES.rRect[52], x, y))
							setShopPopup((byte)0);
						onPopup = false;
						return true;
					}
					else if (popupId == 55)
					{
						if (MMain.isTouch(RES.rRect[52], x, y))
							setShopPopup((byte)2);
						onPopup = false;
						return true;
					}
				}

				else if (onShopPopup)
				{
					if (MMain.isTouch(RES.rRect[4], x, y))
					{
						onShopPopup = false;
						return true;
					}
					
					for (int i = 0; i < 3; i++)
					{
						if (MMain.isTouch(RES.rRect[5+i], x, y))
						{
							// Shop type 0 maps the three buttons to purchase indexes 0..2; any
							// other type maps them to 9..11.
							inappIdx = (shopPopType == 0) ? (byte)i : (byte)(i+9);
							MMain.inapp = new InApp((byte)inappIdx);

							onPurchase = true;
		              	}
					}
					return true;
				}
				
				if (MENU_ON)
				{
					if (onPopup)
					{
						if (popupId == 2)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								sndPlayer.playSound(8, false);
								
								onPopup = false;
								destroy();
								ma.finish();
								return true;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
							{
								onPopup = false;
								return2game = true;
								MENU_ON = false;
								
								setTimer(3);
							}
							return true;
						}
						
						else if (popupId == 8)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								MENU_ON = false;
								onPopup = false;
								return2game = true;
								setModeCnt = 1;
								
								MDraw.setBrightScreen(25, (byte)2);
								return true;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
							return true;
						}
						
						else if (popupId == 54)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
							   	// Retrying costs 50 of item 8; with fewer, the not-enough popup 11
							   	// is shown instead of restarting.
							   	if (itemTot[8] >= 50)
								{
								   addItem((byte)8, -50);
								   
								   onPopup = false;
								   MENU_ON = false;
								   return2game = true;
								   initState((byte)7);
								}
							   	else
							   	{
							   		onPopup = false;
									setPopup(11, null);
							   	}
							   	return true;
							}
							onPopup = false;
							return true;
						}
						
						else if (popupId == 45)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								onPopup = false;
								MENU_ON = false;
					
								return2game = true;
								initState((byte)6);
								return true;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
							return true;
						}
						onPopup = false;
						return true;
					}
					if (MMain.isTouch(RES.rRect[37], x, y))
					{
						MENU_ON = false;
						HELP_ON = false;
						ITEM_ON = false;
						SKILL_ON = false;
						return2game = true;
						// Closing the menu restores the state saved in prvState when the item menu
						// was opened.
						gameState = prvState;
						setTimer(3);
						
						sndPlayer.playSound(22, false);
						return true;
					}
					
					if (HELP_ON)
					{
						if (MMain.isTouch(RES.rRect[78], x, y))
						{
							HELP_ON = false;
							charHelp = null;
							System.gc();
							return true;
						}
						if (MMain.isTouch(RES.rRect[72], x, y))
						{
							initMenuItem();
							return true;
						}
						if (MMain.isTouch(RES.rRect[164], x, y))
						{
							if (helpStep < totHelp-1)
								charHelp = strHelp[offHelp+ ++helpStep].toCharArray();
							return true;
						}
						for (int i = 0; i < 3; i++)
						{
							if (MMain.isTouch(RES.rRect[161+i], x, y))
								initMenuHelp((byte)i);
						}
						return true;
					}
					
					if (ITEM_ON)
					{
						if (MMain.isTouch(RES.rRect[72], x, y) || MMain.isTouch(RES.rRect[45], x, y))
						{
							ITEM_ON = false;
							charHelp = null;
							System.gc();
							return true;
						}
						if (MMain.isTouch(RES.rRect[164], x, y))
						{
							// Cycles helpStep over 0..2. Each act from 7 on has six strings (three
							// pages of two lines) in strBossItemHelp, e.g. actNo 8, step 1 reads
							// entries 8 and 9.
							if (++helpStep > 2)
								helpStep = 0;
							strItemHelp[0] = strBossItemHelp[(6*(actNo-7))+2*helpStep];
							strItemHelp[1] = strBossItemHelp[(6*(actNo-7))+2*helpStep+1];
						}
						return true;
					}
					
					if (MMain.isTouch(RES.rRect[72], x, y))
					{
						initMenuItem();
						return true;
					}
					if (MMain.isTouch(RES.rRect[48], x, y))
					{
						setPopup(8, null);
						return true;
					}
					if (MMain.isTouch(RES.rRect[49], x, y))
					{
						MENU_ON = false;
						SKILL_ON = true;
						skillTreeState = 0;
						tempCnt = 0;
						
						sndPlayer.playSound(22, false);
						return true;
					}
					if (MMain.isTouch(RES.rRect[50], x, y))
					{
						initMenuHelp((byte)0);
						flag_touch[0] = 0;
						return true;
					}
					if (MMain.isTouch(RES.rRect[51], x, y))
					{
						if (gameMode == 2 || gameMode == 3)
							setPopup(45, null);
						else
							setPopup(54, null);
						return true;
					}
					if (MMain.isTouch(RES.rRect[35], x, y))
					{
						if (imgFreeApp != null)
						{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+strActonAID[freeAppId]));
							((Activity)MMain.mContext).startActivity(intent);
						}
					}
					return true;
				}
				
				else if (SKILL_ON)
				{
					if (skillTreeState == 0)
					{
						if (MMain.isTouch(RES.rRect[78], x, y))
							SKILL_ON = false;
						else
						{
							for (int i = 0; i < 4; i++)
							{
								if (MMain.isTouch(RES.rRect[48+i], x, y))
								{
									// Slot i+1 of partnerId is used because slot 0 is skipped;
									// empty slots (<= 0) and the roulette unit can't be opened.
									if (partnerId[i+1] > 0 && partnerId[i+1] != rouletteId)
									{
										// The first tap only highlights a unit; a second tap on
										// the highlighted one opens its skill tree.
										if (skill_flag[i])
										{
											curAddExpId = partnerId[i+1];
											getSkillPoint();
											
											for (int k = 0; k < 9; k++)
												skill_flag[k] = false;
											
											skillFocus = 0;
											
											sndPlayer.playSound(12, false);
										}
										else
										{
											for (int k = 0; k < 4; k++)
												skill_flag[k] = false;
											
											skill_flag[i] = true;
											skillFocus = (byte)i;
											
											sndPlayer.playSound(22, false);
										}
									}
								}
							}
						}
					}
					else if (skillTreeState == 1)
					{
						if (onPopup)
						{
							if (popupId == 38)
							{
								if (MMain.isTouch(RES.rRect[52], x, y))
								{
									if (itemTot[8] >= 100)
									{
										// Reset for 100 of item 8: every unlocked slot (not -2)
										// goes back to -1, and all points spent in this group
										// (totSkillPoint) are returned to the unspent pool at
										// index 99+group.
										for (int i = 0; i < 9; i++)
										{
											if (unitSkillPoint[i] != -2)
												MMain.SpointData[skillUpGroup*9+i] = -1;
										}
										// Stored as a byte, so the combined point count must stay
										// below 128.
										haveSkillPoint = MMain.SpointData[skillUpGroup+99] = (byte)(haveSkillPoint+totSkillPoint);
										MMain.SpointData[skillUpGroup+110] = 0;
										
										totSkillPoint = 0;
										
										System.arraycopy(MMain.SpointData, skillUpGroup*9, unitSkillPoint, 0, 9);
										
										addItem((byte)8, -100);
										saveUnitData(true);
										onPopup = false;
									}
									else
									{
										onPopup = false;
										setPopup(11, null);
									}
								}
								else if (MMain.isTouch(RES.rRect[53], x, y))
									onPopup = false;
							}
							else if (popupId == 51)
							{
								if (MMain.isTouch(RES.rRect[52], x, y))
								{
									// The cap raise costs 50 more each time: 50 the first time,
									// then 100, 150, and so on, tracked at index 90+group.
									if (itemTot[8] >= (50 + (MMain.SpointData[skillUpGroup+90]*50)))
									{
										addItem((byte)8, -(50 + (MMain.SpointData[skillUpGroup+90]*50)));
										MMain.SpointData[skillUpGroup+90]++;
										curMaxPoint++;
										
										saveUnitData(true);
										onPopup = false;
									}
									else
									{
										onPopup = false;
										setPopup(11, null);
									}
								}
								else if (MMain.isTouch(RES.rRect[53], x, y))
									onPopup = false;
							}
							else if (popupId == 52)
							{
								if (MMain.isTouch(RES.rRect[52], x, y))
								{
									if (itemTot[9] > 0)
									{
										addItem((byte)9, -1);
										haveSkillPoint++;
										MMain.SpointData[skillUpGroup+99]++;
										
										saveUnitData(true);
										onPopup = false;
									}
									else
									{
										onPopup = false;
										setPopup(59, null);
									}
								}
								else if (MMain.isTouch(RES.rRect[53], x, y))
									onPopup = false;
							}
							else
								onPopup = false;
						}
						else
						{
							if (MMain.isTouch(RES.rRect[61], x, y))
							{
								setPopup(51, "("+Integer.toString((50 + (MMain.SpointData[skillUpGroup+90]*50)))+" Golds)");
								return true;
							}
							if (MMain.isTouch(RES.rRect[62], x, y))
							{
								setPopup(52, null);
								return true;
							}
							if (MMain.isTouch(RES.rRect[35], x, y))
							{
								setPopup(38, null);
								return true;
							}
							if (MMain.isTouch(RES.rRect[36], x, y))
							{
								// Saving writes the working copy back. SpointData layout per
								// group: nine slot values at group*9, the cap raise count at
								// 90+group, unspent points at 99+group, and spent points at
								// 110+group.
								for (int i = 0; i < unitSkillPoint.length; i++)
									MMain.SpointData[skillUpGroup*9+i] = unitSkillPoint[i];
								
								MMain.SpointData[skillUpGroup+99] = (byte)haveSkillPoint;
								MMain.SpointData[skillUpGroup+110] = (byte)totSkillPoint;
								saveUnitData(true);
								SKILL_ON = false;
								
								if (gameState == 1)
									selState = 0;
								else
								{
									setTimer(3);
									sndPlayer.stop();
								}
								
								return true;
							}
							
							for (int i = 0; i < 9; i++)
							{
								if (MMain.isTouch(RES.rRect[102+i], x, y))
								{
									// A row whose first value is -1 is an empty slot and ignores
									// taps.
									if (unitSkillData[1+i][0] != -1)
									{
										if (!skill_flag[i])
										{
											for (int k = 0; k < 9; k++)
												skill_flag[k] = false;
											
											skill_flag[i] = true;
											skillFocus = (byte)i;
											
											sndPlayer.playSound(9, false);
										}
										else
										{
											int data = unitSkillPoint[skillFocus];
											
											if (data < unitSkillData[1+skillFocus][2])
											{
												// Column 5 is a unit id threshold: units with a
												// lower id than this can't learn the skill yet.
												if (curAddExpId < unitSkillData[1+skillFocus][5])
												{
													setPopup(39, null);
													return true;
												}
												boolean FLAG = true;
												// Slots in columns 1 and 2 of a row of three need
												// the slot to their left to reach that slot's
												// column-3 level first.
												if (i % 3 != 0 && skillFocus > 0)
												{
													if (unitSkillPoint[skillFocus-1] < unitSkillData[skillFocus][3])
													{
														setPopup(26, null);
														return true;
													}
												}
												if (FLAG)
												{
													if (haveSkillPoint <= 0)
													{
														setPopup(52, null);
														return true;
													}
													// curMaxPoint caps the total points spent in the
													// group.
													if(totSkillPoint >= curMaxPoint)
													{
														setPopup(50, null);
														return true;
													}
													haveSkillPoint--;
													// Stores the count from before the increment, so the
													// saved spent total lags one behind totSkillPoint
													// until the Save button writes the real value.
													MMain.SpointData[skillUpGroup+110] = (byte)totSkillPoint++;
													// -1 marks an unlocked slot with no points yet; its
													// first point sets it to 1.
													if (data == -1)
														unitSkillPoint[skillFocus] = 1;
													else
														unitSkillPoint[skillFocus]++;
													
													sndPlayer.playSound(12, false);
													tempCnt = 1;
													
													// Reaching the required level unlocks the next slot
													// in the same row (from -1 to 0); the last column
													// (index % 3 == 2) has no slot to its right.
													if (skillFocus % 3 != 2 && unitSkillPoint[skillFocus] >= unitSkillData[1+skillFocus][3] && unitSkillPoint[skillFocus+1] == -1)
													{
														unitSkillPoint[skillFocus+1] = 0;
														sndPlayer.playSound(22, false);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				else if (BOSS_HELP)
				{
					bossHelpCnt++;
					// The boss help closes only on the third tap and only in state 2, so a quick
					// tap can't skip it.
					if (gameState == 2 && bossHelpCnt > 2)
					{
						BOSS_HELP = false;
						return2game = true;
						setTimer(3);
					}
				}
				
				if (gameState == 6)
				{
					if (onSalePopup)
					{
						// Sale popup buttons ignore taps for the first 10 counts after opening,
						// and onPurchase prevents a second purchase while one is already running.
						if (popupCnt > 10)
						{
							if (MMain.isTouch(RES.rRect[33], x, y))
							{
								onSalePopup = false;
								return true;
							}
							if (MMain.isTouch(RES.rRect[34], x, y))
							{
								onSalePopup = false;
								if (!onPurchase)
								{
						            onPurchase = true;
						            MMain.inapp = new InApp((byte)inappIdx);
		    						ma.openCashAndroid();
								}
								return true;
							}
						}
						return true;
					}
					if ((gameMode == 0 || gameMode == 1) && clearCnt >= 55)
					{
						if (MMain.isTouch(RES.rRect[52], x, y))
							initState((byte)7);
						else if (MMain.isTouch(RES.rRect[53], x, y))
						{
							sndPlayer.playSound(8, false);
							MMain.setMode(ma.menuCanvas, -1);
						}
					}
				}
				else if (gameState == 3)
				{
					if (onPopup)
						onPopup = false;
				}
				else if (gameState == 4)
				{
					// Result screen: taps are ignored until resultCnt passes 20. In state 1 a tap
					// skips the roulette only after it has spun long enough (60 counts in modes
					// 2/3, 80 otherwise).
					if (resultCnt > 20)
					{
						if (resultState == 1)
						{
							if (gameMode == 2 || gameMode == 3)
							{
								if (MDraw.rotateCnt > 60)
								{
									resultState = 0;
									resultCnt = 1;
									boundY = 0;
								}
							}
							else
							{
								if (MDraw.rotateCnt > 80)
								{
									resultState = 0;
									resultCnt = 1;
									boundY = 0;
								}
							}
						}
						else if (resultState == 0)
						{
							if (resultTimeState == 0)
							{	// popup
								if (onPopup)
								{
									// Any tap closes the popup; only the confirm button on popup
									// 23 also starts sign-in.
									onPopup = false;
									if (popupId == 23)
									{
										if (MMain.isTouch(RES.rRect[52], x, y))
											ma.googleSignIn();
									}
								}
								
								else if (onReviewPopup)
								{
									if (MMain.isTouch(RES.rRect[52], x, y))
									{
										activityStartTime = (int)(System.currentTimeMillis()/1000);
				    					Intent intent = new Intent(Intent.ACTION_VIEW); 
				    					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.melnetix.nakedking2orcGoogle"));
				    					((Activity)MMain.mContext).startActivity(intent);
									}
									else if (MMain.isTouch(RES.rRect[53], x, y))
										onReviewPopup = false;
								}
								
								else if (MMain.isTouch(RES.rRect[57], x, y))
									initState((byte)7);
								else if (MMain.isTouch(RES.rRect[58], x, y))
									initState((byte)5);
								else if (MMain.isTouch(RES.rRect[60], x, y))
								{
									if (!bossMap)
									{
										setPopup(14, null);
										return true;
									}
									else
									{
										if (actNo == 6 || actNo == 9 || actNo == 11)
										{
											setPopup(15, null);
											return true;
										}
										
										if (!MMain.SIGN_IN)
										{
											setPopup(23, null);
											return true;
										}
										
										byte idx;
										
										// Acts 7, 8 and 10 map to leaderboard slots 6, 7 and 8;
										// other acts use their own number; 3 is added to get the
										// board index. Acts 6, 9 and 11 have no board and show
										// popup 15.
										if (actNo == 7)
											idx = 6;
										else if (actNo == 8)
											idx = 7;
										else if (actNo == 10)
											idx = 8;
										else
											idx = actNo;
										
										ma.setLeaderboard((byte)(idx+3));
									}
								}
							}
						}
					}
				}
				
				else if (gameState == 0)
				{
					// The dialog can be skipped only after the camera has reached curObserbX.
					if (camX >= curObserbX)
					{
						if (MMain.isTouch(RES.rRect[35], x, y))
						{
							if (!dlgEnd)
								dlgEnd = true;
						}
					}
				}
				else if (gameState == 1)
				{
					if (onProgress)
						return true;
						
					if (showMission)
					{
						showMission = false;
						return true;
					}
					
					if (flag_tutorial && MMain.isTouch(RES.rRect[77], x, y))
					{
						if (tutorialCnt > 20)
							setTutorial(false);
						// At tutorial step 5 the first tap selects box 11 and shows that unit, so
						// the tutorial can continue.
						if (tutorialStep == 5 && tutorialCnt == 0)
						{
							tutorialCnt = 1;
							for (int i = 0; i < bUnit.length; i++)
								bUnit[i] = false;
							bUnit[11] = true;
							curBoxIdx = 11;
							sndPlayer.playSound(9, false);
							
							lookUnit();
							return true;
						}
						return true;
					}
					else if (onPopup)
					{
						if (popupId == 6)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								if (itemTot[9] > 0)
								{
									addItem((byte)9, -1);
									setProgress((byte)5, 0, lookAni.spr[0].img);
									onPopup = false;
								}
								else
								{
									onPopup = false;
									setPopup(59, null);
								}
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
						}
						else if (popupId == 13)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								MMain.setMode(ma.menuCanvas, 2);
								onPopup = false;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
						}
						else if (popupId == 47)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								MMain.setMode(ma.menuCanvas, 13);
								onPopup = false;
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
						}
						else if (popupId == 58)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
							{
								if (itemTot[9] > 0)
								{
									addItem((byte)9, -1);
									setRoulette();
									onPopup = false;
								}
								else
								{
									onPopup = false;
									setPopup(59, null);
								}
							}
							else if (MMain.isTouch(RES.rRect[53], x, y))
								onPopup = false;
						}
						
						// Any tap closes the popup, including ids not handled above.
						onPopup = false;
						return true;
					}
					else
					{
						if (selState == 0)
						{
							if (MMain.isTouch(RES.rRect[35], x, y))
							{
								for (int i = 0; i < bUnit.length; i++)
									bUnit[i] = false;
								// Battle starts only when more than one unit is selected;
								// BATTLE_LV is lowered by one but never below 0.
								if (selBufCnt > 1)
								{
									sndPlayer.playSound(22, false);
									
									pscrYdir = 2;
									battleStart = true;
									
				     				onHelp = false;
				     				onHelpCnt = 0;
									if (MMain.BATTLE_LV > 0)
										MMain.BATTLE_LV--;
									
				     				saveLeaderboardData(true);
								}
							}
							else if (MMain.isTouch(RES.rRect[71], x, y))
							{
								goShop = true;
								sndPlayer.playSound(22, false);
								
								pscrYdir = 2;
								battleStart = false;
							}
							else if (MMain.isTouch(RES.rRect[37], x, y))
							{
								sndPlayer.playSound(22, false);
								// engineState switches the three buttons below between unit
								// actions (0) and menu pages 10–12 (1).
								engineState = (engineState == 0) ? (byte)1 : 0;
								
								for (int i = 3; i < 6; i++)
									flag_touch[i] = 1;
							}
							else if (MMain.isTouch(RES.rRect[74], x, y))
							{
								if (engineState == 0)
								{
									// Only unit ids 0..29, other than the roulette unit, have
									// stats.
									if (realUnitId >= 0 && realUnitId <= 29 && realUnitId != rouletteId)
										getUnitStat();
								}
								else
									MyGame.setMode(ma.menuCanvas, 10);
								
								sndPlayer.playSound(38, false);
							}
							else if (MMain.isTouch(RES.rRect[75], x, y))
							{
								if (engineState == 0)
								{
									curAddExpId = (byte)realUnitId;
									if (curAddExpId >= 0 && curAddExpId <= 29)
										getSkillPoint();
								}
								else
									MyGame.setMode(ma.menuCanvas, 11);
								
								sndPlayer.playSound(38, false);
							}
							else if (MMain.isTouch(RES.rRect[76], x, y))
							{
								if (engineState == 0)
								{
									if (upgradeId != -1)
									{
										if (CAN_EVOLVE && curBoxIdx == evolveBox)
											setPopup(6, null);
										else
											setPopup(47, null);
									}
									else
									{
										// With no upgrade target, only boxes 0..8 holding a unit
										// show popup 31.
										if (getUnitData[curBoxIdx] != -1 && curBoxIdx < 9)
											setPopup(31, null);
									}
								}
								else
									MyGame.setMode(ma.menuCanvas, 12);
								
								sndPlayer.playSound(38, false);
							}
							else if (MMain.isTouch(RES.rRect[78], x, y))
								setPopup(13, null);
								
							
							else if (MMain.isTouch(RES.rRect[46], x, y))
							{
								INFO_EVOLVE = false;
								dlgCnt = 0;
							}
							else if (MMain.isTouch(RES.rRect[47], x, y))
								INFO_EVOLVE = true;
							
							else if (MMain.isTouch(RES.rRect[18], x, y))
								mKeyPressed(9);
							else if (MMain.isTouch(RES.rRect[19], x, y))
								mKeyPressed(10);
							else if (MMain.isTouch(RES.rRect[20], x, y))
								mKeyPressed(11);
							else if (MMain.isTouch(RES.rRect[21], x, y))
								mKeyPressed(12);
							else if (MMain.isTouch(RES.rRect[22], x, y))
								mKeyPressed(13);

							else
							{
								if (rouletteState != -1 && MMain.isTouch(RES.rRect[45], x, y) && rouletteState == 0)
								{
									rouletteState = 1;
									return true;
								}
								
								for (int i = 0; i < 12; i++)
								{
									if (MMain.isTouch(RES.rRect[129+i], x, y) && !onProgress && !flag_tutorial)
									{
										// Box 10 is the roulette slot while no roulette unit
										// exists; it asks to spend a gem, or shows popup 59 when
										// there are none.
										if (i == 10 && rouletteId == 0)
										{
											if (GAME_GEM > 0)
												setPopup(58, null);
											else
												setPopup(59, null);
												
											break;
										}
										
										// The first tap selects a box; tapping the same box again
										// does the same as key 82.
										if (!bUnit[0+i])
										{
											for (int j = 0; j < bUnit.length; j++)
												bUnit[j] = false;
											bUnit[i] = true;
											// Boxes form a four-column grid, e.g. box 6 is column
											// 2, row 1, so curBoxIdx ends up equal to i.
											rectX = i % 4;
											rectY = i / 4;
											curBoxIdx = rectY*4+rectX;
											sndPlayer.playSound(9, false);
											lookUnit();
										}
										else
										{
											sndPlayer.playSound(22, false);
											mKeyPressed(82);
										}
									}
								}
							}
						}
						else if (selState == 2)
						{
							if (MMain.isTouch(RES.rRect[101], x, y))
							{
								if (itemTot[8] >= curUpPrice)
								{
									// Equipment level 29 is the maximum; below that an upgrade
									// also needs maxUpLv not reached (popup 49).
									if (curEquipLv < 29)
									{
										if (curEquipLv < maxUpLv)
											setProgress((byte)0, curUpPrice, null);
										else
											setPopup(49, null);
									}
									else
									{
										setPopup(35, null);
									}
								}
								else
									setPopup(11, null);
							}
							else if (MMain.isTouch(RES.rRect[36], x, y))
								selState = 0;
								
							for (int i = 0; i < 3; i++)
							{
								if (MMain.isTouch(RES.rRect[54+i], x, y))
								{
									curSelStat = i;
									flag_touch[i] = 1;
									getUnitStat();
								}
							}
						}
					}
				}
				else
				{
					if (onPopup)
					{
						if (popupId == 4)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
								INFINITE_ROBOT = true;
							onPopup = false;
						}
						else if (popupId == 7)
						{
							if (MMain.isTouch(RES.rRect[52], x, y))
								INFINITE_ITEM = true;
							onPopup = false;
						}
					}
					// While the tutorial runs, any tap advances it and nothing else is handled.
					// Step 11 gives 200 of item 8 and starts a new game in mode 0.
					if (flag_tutorial)
					{
						setTutorial(false);
						if (tutorialStep == 9 && tutorialCnt == 0)
						{
							tutorialCnt = 1;
							return true;
						}
						else if (tutorialStep == 11 && tutorialCnt == 0)
						{
							// The money is kept in three places at once (itemTot, itemData,
							// GAME_MONEY) and saved right away so they match.
							GAME_MONEY = MMain.itemData[8] = (itemTot[8] += 200);
							saveItemData(true);
							gameMode = 0;
							initState((byte)7);
						}
						return true;
					}
					
					if (MMain.isTouch(RES.rRect[37], x, y))
					{
						if (!MENU_ON && !SKILL_ON && !BOSS_HELP)
							initMenuMain();
					}
					else if (MMain.isTouch(RES.rRect[38], x, y))
					{
						if (!MENU_ON && !SKILL_ON && !BOSS_HELP)
						{
							prvState = gameState;
							initMenuItem();
						}
					}
					
					// The control buttons are locked while a level-up is shown (lvUpType != -1) or
					// the skill tree is open.
					if (!SKILL_ON && lvUpType == -1)
					{
						if (MMain.isTouch(RES.rRect[23], x, y))
							mKeyPressed(8);
						else if (MMain.isTouch(RES.rRect[24], x, y))
							mKeyPressed(9);
						else if (MMain.isTouch(RES.rRect[25], x, y))
							mKeyPressed(10);
						else if (MMain.isTouch(RES.rRect[26], x, y))
							mKeyPressed(11);
						else if (MMain.isTouch(RES.rRect[27], x, y))
							mKeyPressed(12);
						else if (MMain.isTouch(RES.rRect[28], x, y))
							mKeyPressed(13);
						else
						{
							// A tap that hits no control stops scrolling and cancels a pending
							// item placement.
							if (scrDir != -1)
								scrDir = -1;
								
							readyItemSet = false;
						}
						
						for (int i = 0; i < 4; i++)
						{
							if (MMain.isTouch(RES.rRect[29+i], x, y))
							{
								// With no unit under control, the four slots use installed items;
								// while a unit is controlled they place totems instead.
								if (controlUnitId == -1)
								{
									readyItemSet = false;
									curItemIdx = MMain.installData[i];
									if (curItemIdx >= 0)
									{
										if (itemTot[curItemIdx] > 0)
										{
											readyItemSet = true;
											setItemCnt = 1;
										}
										else
										{
											if (INFINITE_ITEM)
											{
												// With infinite items on, an empty slot is refilled
												// with five at five times the unit price, paid from
												// item 8.
												int price = ar_skillItemData[1][curItemIdx]*5;
												if (itemTot[8] >= price)
												{
													GAME_MONEY = MMain.itemData[8] = (itemTot[8] -= price);
													itemTot[curItemIdx] += 5;
													
													saveItemData(true);
												}
											}
											else
												setPopup(7, null);
										}
									}
								}
								else
								{
									// Totems 38 and 39 are always allowed, 40 only for shaman 17
									// or 18, 41 only for 18; each needs its cooldown at 0 and a
									// totem left.
									if (i < 2)
									{
										if (coolCnt[i+58] == 0 && totTotem > 0)
										{
											createPartner((byte)(38+i), (byte)-1, partner[controlUnitId].getX());
											coolCnt[i+58] = 1;
											totTotem--;
										}
									}
									else if (i == 2)
									{
										if (shamanId == 17 || shamanId == 18)
										{
											if (coolCnt[i+58] == 0 && totTotem > 0)
											{
												createPartner((byte)(38+i), (byte)-1, partner[controlUnitId].getX());
												coolCnt[i+58] = 1;
												totTotem--;
											}
										}
									}
									else if (i == 3)
									{	if (shamanId == 18)
										{
											if (coolCnt[i+58] == 0 && totTotem > 0)
											{
												createPartner((byte)(38+i), (byte)-1, partner[controlUnitId].getX());
												coolCnt[i+58] = 1;
												totTotem--;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				ux = event.getX();
				if (gameState == 2 && lvUpType == -1)
				{
					if (Math.abs(dx-ux) > 50)
					{
						if (MMain.isTouch(RES.rRect[73], x, y))
						{
							// Longer swipes scroll with a smaller step: 50 minus a tenth of the
							// distance, never below 20 (e.g. 200 px gives 30, 400 px gives 20).
							scrRange = ((int)(50-Math.abs(dx-ux)/10) < 20) ? 20 : (int)(50-Math.abs(dx-ux)/10);
							if (dx < ux)
								mKeyPressed(21);
							else if (dx > ux)
								mKeyPressed(22);
						}
					}
				}
			}
			
			// Cleared at the end so touchTurn is true only while this handler runs.
			touchTurn = false;
		}
		return true;
	}
}
