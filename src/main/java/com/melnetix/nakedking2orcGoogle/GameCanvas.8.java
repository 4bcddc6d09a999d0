package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;

public class GameCanvas extends MCanvas {
	static final int[] ar_unitLoc;
	static final byte[][] ar_vib;

	int runCnt, emgTime, startCnt, vibCnt;
	byte vibType;
	byte warStage, actNo, bgNo, stageNo, scrItemDir, rouletteId, rouletteState, gameState, gameMode, dungeonStage;

	byte[] stageData, getUnitData, monCrtData;
	boolean CAN_EVOLVE, showMission, missionMap, battleStart, bossMap, MENU_ON, SKILL_ON, rouletteFail, runCoin, goShop, BOSS_HELP;
	boolean snowing;
	int[] coolCnt;

	Partner[] partner;
	Enemy[] enemy;
	Item[] item;
	Effect[] effSnow;
	Building[] building;
	int totPartner, totEnemy, COOLCNT_VAL, COOLCNT_VAL2, myTowerId, enemyTowerId, curScore, enemyTowerX,
			totBuild, curUnitGroup, curSelUnit, curBoxIdx, curItemIdx, curSelStat, curEquipLv, curUpPer, setModeCnt,
			angryGage, OFF_ANGRY, lvUpCnt, lvUpType, totResultMoney, resultCnt, reCnt, clearCnt, nextCnt,
			rouletteCnt, scrItemX;

	byte scrDir, upgradeId, selState, resultState, skillTreeState, curAddExpId;
	int dungeonItemIdx, enterCnt, coinFrm, curGrade, CUR_SNOW, evolveBox;

	Bitmap imgUnitName;

	int pdorY;
	byte pscrYdir;

	int[] itemTot = new int[10];
	byte[][] ar_rouletteSlot = { new byte[5], new byte[5], new byte[5] };
	boolean logRun = false;
	final byte[] partnerId = new byte[6];
	int[] crtDesTime = new int[6];
	final byte[] setItemIdx = { -1, -1, -1, -1, -1, -1 };
	boolean[] bUnit;

	@Override
	public void mRun() {
		if ( logRun ) MMain.LOG("START RUN..............");
		runCnt++;
		// Skill, menu and boss-help overlays pause the whole simulation but still repaint.
		if ( SKILL_ON || MENU_ON || BOSS_HELP ) 	{ 
			setRepaint(this);
			return;
		}
		if ( logRun ) MMain.LOG("RUN CHK 00");
		
		if (scrDir != -1) scrScreen();
		if ( logRun ) MMain.LOG("RUN CHK 1"+gameState);
		if (gameState == 0) {
			enterCnt++;
			if ( enterCnt ==  5 ) {
				scrDir = 1;
			}
				
			for ( int i=0; i<totEnemy; i++ ){
				if (enemy[i] !=null)
					if (enemy[i].live) enemy[i].Run();
			}
			
		} else if ( gameState == 1 ) {
			if ( pscrYdir == 3 ) {
				// Each tick the door closes half of the remaining offset (for example -400, -200,
				// -100, ..., -6, -3), so it stops once it is within 5 pixels of zero.
				int sub = -(pdorY/2);
				pdorY += sub;
				if ( pdorY > -5 ) {
					pscrYdir = -1;
					if ( missionMap ) {
						showMission = true;
						flag_touch[0] = 0;
					}
					sndPlayer.playSound(22,false);
				}
			} else if ( pscrYdir == 2 ) {
				// The door rises a quarter of the screen height per tick; once it is 1.5 screens
				// up it snaps back to -ADT_H and the next scene starts.
				pdorY -= ADT_H/4;
				if ( pdorY <= -ADT_H*6/4 ) {
					pdorY = -ADT_H;
					
					if ( battleStart ) {
						initBattle();
						
					} else if ( goShop ) MMain.setMode(ma.menuCanvas, 15);
					else MMain.setMode(ma.menuCanvas, 1);
				}
			}
			
			if ( onProgress ) {
				if ( progressType == 5 ) {
					progressCnt++;
					if ( progressCnt >= 100 ) {
						progressCnt = 0;
						onProgress = false;
						CAN_EVOLVE = false;
						sndPlayer.playSound(1, false);
						if ( getUnitData[curBoxIdx] == -1 ) {
								// A box index of -1 means the evolved unit is one of the selected
								// partners. Slot 0 is skipped, so only partnerId[1..5] can be
								// replaced.
								for ( int x=1; x<partnerId.length; x++ ){
									if ( partnerId[x] == (byte)curSelUnit ) {
										partnerId[x] = upgradeId;
										break;
									}
								}
						} else getUnitData[curBoxIdx] = upgradeId;
						MMain.ar_getUnit[curBoxIdx] = upgradeId;
						bUnit[curBoxIdx] = true;
						lookUnit();
						saveGameData();
						MDraw.setBrightScreen( 10, (byte)3);
						evolveBox = evolveChk();
						CAN_EVOLVE = evolveBox != -1;
						int tot = 0;
						for ( int z=0; z<10; z++ ){
							int now = MMain.ar_getUnit[z];
							if ( now > -1 ) {
								// Unit ids start at 1, and each id owns two entries in
								// ar_unitTree. Units whose first entry is -1 are counted toward
								// the achievement thresholds 1, 5 and 10.
								if ( MMain.ar_unitTree[(now-1)*2] == -1 ) tot++;
							}
						}
						if ( tot == 1 || tot == 5 || tot == 10 )
							ma.chkAchievement((byte)2, tot);
					}
				} else if ( progressType == 0 ) { //강화하기
					progressCnt += 2;
					if ( progressCnt > 100 ) {
						progressCnt = 0;
						onProgress = false;
						int gold = MMain.itemData[8] - progressCost;
						MMain.itemData[8] = gold;
						itemTot[8] = gold;
						GAME_MONEY = gold;
						
						if ( (MMain.getRandomInt(100) < curUpPer) ) {
							setPopup(33, null);
							// Post-increment: curEquipLv receives the level before the upgrade,
							// while the stored level goes up by one.
							curEquipLv = MMain.equipLvData[curUnitGroup*3+curSelStat]++;
							getUnitStat();
						} else setPopup(34, null);
						saveItemData(true);
					}
				}
			}
			
			if ( runCoin ) {
				coinFrm++;
				if ( coinFrm >= 15 ) {
					runCoin = false;
					coinFrm = 0;
				}
			}
			
			if ( rouletteState != -1 ) {
				if ( rouletteState == 1 ) {
					rouletteCnt++;
					// The three reels each turn seven times, once every 3 ticks, and each starts 9
					// ticks after the one before: reel 0 on ticks 3..21, reel 1 on 12..30, reel 2
					// on 21..39. A turn shifts the slots right and wraps the last one to the
					// front.
					if ( rouletteCnt <= 21 && rouletteCnt%3 == 0 ) {
						byte temp = ar_rouletteSlot[0][4];
						for ( int x=4; x>0; x-- ) ar_rouletteSlot[0][x] = ar_rouletteSlot[0][x-1];
						ar_rouletteSlot[0][0] = temp;
						if ( rouletteCnt == 21 ) {
							sndPlayer.playSound(12, false);
						}
					}
					
					if ( 9 < rouletteCnt && rouletteCnt <= 30 && rouletteCnt%3 == 0 ) {
						byte temp = ar_rouletteSlot[1][4];
						for ( int x=4; x>0; x-- ) ar_rouletteSlot[1][x] = ar_rouletteSlot[1][x-1];
						ar_rouletteSlot[1][0] = temp;
						if ( rouletteCnt == 30 ) {
							sndPlayer.playSound(12, false);
						}
					}
					
					if ( 18 < rouletteCnt && rouletteCnt <= 39 && rouletteCnt%3 == 0 ) {
						byte temp = ar_rouletteSlot[2][4];
						for ( int x=4; x>0; x-- ) ar_rouletteSlot[2][x] = ar_rouletteSlot[2][x-1];
						ar_rouletteSlot[2][0] = temp;
						if ( rouletteCnt == 39 ) {
							sndPlayer.playSound(12, false);
						}
					}
					
					if ( rouletteCnt <= 39 ) { 
						if ( rouletteCnt%2 == 0 ) sndPlayer.playSound(9, false);
					} else if ( rouletteCnt > 45 ) rouletteState = 2;
				} else if ( rouletteState == 2 ) {
					rouletteCnt++;
					if ( rouletteFail ) {
						// A miss closes the roulette after tick 55. A win waits until tick 70 and
						// then shows the prize in box 10.
						if ( rouletteCnt > 55 ) rouletteState = -1;
					} else if ( rouletteCnt > 70 ) {
						selState = 0;
						getUnitData[10] = rouletteId;
						curBoxIdx = 10;
						lookUnit();
						rouletteState = -1;
					}	
				}
			}
			
		} else if ( gameState == 4 ) {
			if ( resultState == 1 ) {
				if ( gameMode == 2 || gameMode == 3 ) {
					if ( MDraw.rotateCnt == 50 ) {
						flag_touch[dungeonItemIdx%3] = 1;
						MMain.dungeonItemData[dungeonItemIdx] = 1;
						saveItemData(true);
						
						int tot = 0;
						for ( int x=0; x<15; x++ )
							if ( MMain.dungeonItemData[x] == 1 ) tot++;
						MMain.TOT_RAREITEM = tot;
						saveLeaderboardData(true);
					}
					
				}
 			} else if ( resultState == 0 ) {
				// Grade is score/2000, clamped to 0..4 (7500 gives 3). It climbs one step every 10
				// ticks until it reaches that value.
				int gd = curScore/2000;
				if ( gd < 0 ) gd = 0;
				else if ( gd > 4 ) gd = 4;
				if ( resultCnt%10 == 9 ) {
					if ( curGrade >= gd ) {
						curGrade = gd;
					} else {
						sndPlayer.playSound(21, false);
						curGrade++;
					}
				}
				if ( resultCnt > 20 ) {
					if ( totResultMoney > 0 ) {
						int add = 1;
						// Payout steps shrink as the pool empties: 50 while 100 or more remain,
						// then 5 from 20, then 1. For example 120 becomes 70, then 20, then 15.
						if ( totResultMoney >= 100 ) add = 50;
						else if ( totResultMoney >= 20 ) add = 5;
						totResultMoney -= add;
						GAME_MONEY+=add;
						if ( resultCnt%2 == 0 ) sndPlayer.playSound(12, false);
						if ( resultCnt == 25 ) {
							// Fires only on tick 25 and offers double the gold still left to
							// count.
							if ( MMain.GOLD_AMP )  setPopInt((byte)8, totResultMoney*2);
						}
					}
				} else if ( resultCnt == 20 ) {
					if ( !MMain.END_REVIEW && !onReviewPopup
							&& MMain.MAP_NO > 15 && (MMain.MAP_NO+1)%5 == 0 ) {
						sndPlayer.playSound(38, false);
						setReviewPopup();
					}
				}
			}
		} else if ( gameState == 2  || gameState == 3 || gameState == 6) {
			if ( logRun ) MMain.LOG("RUN CHK 0");
			boolean crt;
			if (gameState == 2) {
				if ( missionMap ) {
					missionChk(false);
				} 
				
				if ( lvUpType > -1 ) {
					lvUpCnt++;
					if ( lvUpCnt > 20 ) {
						if ( lvUpType == 1 ) {
							SKILL_ON = true;
							imgUnitName = null;
							System.gc();
							if ( MMain.LANGUAGE_KO ) imgUnitName = MMain.loadImage(RES.idUnitName[curAddExpId]);
							else imgUnitName = MMain.loadImage(RES.idUnitNameE[curAddExpId]);
							setTimer(2);
							skillTreeState = 1;
							if ( warStage < 4 ) {
								setPopup(40, null);
							}
							lvUpType = -1;
							sndPlayer.stop();
							sndPlayer.playSound(1, true);
						}
					}
					// While a level-up is pending, the rest of the battle update is skipped, so
					// units and effects freeze.
					return;
				}
				
				if ( startCnt < 100 ) startCnt++;
				setTimer(1);
				
				crt = false;
				for ( int z=0; z<6; z++ ){
					if ( coolCnt[z] > 0 ) {
						crt = true;
						coolCnt[z]+=COOLCNT_VAL;
						if ( partnerId[z] >= 0 ) {
							// crtDesTime is a percentage cut of the base time in column 9. With a
							// base of 30 and 20%, des is 6 and the slot is ready at (30-6)*10 =
							// 240.
							int des = ar_monData[partnerId[z]][9]*crtDesTime[z]/100;
							if ( coolCnt[z] >= (ar_monData[partnerId[z]][9]-des)*10 ) {
								coolCnt[z] = 0;
								setItemIdx[z] = -1;
							}
						}
					}
				}
				
				for ( int z=58; z<62; z++ ){
					if ( coolCnt[z] > 0 ) {
						coolCnt[z]+=COOLCNT_VAL;
						// Slots 58..61 use ar_monData rows 38..41, and their cut comes from skill
						// point entry 48.
						int des = ar_monData[z-20][9]*MMain.SpointData[24*2]/100;
						if ( coolCnt[z] >= (ar_monData[z-20][9]-des)*10 ) {
							coolCnt[z] = 0;
						}
					}
				}
				// The tower shows its creating state while any partner slot is still cooling down.
				building[myTowerId].onCrt = crt;
			}
			
			
			if ( logRun ) MMain.LOG("RUN CHK 1");
			crt = false;
			int j,k;
			if ( gameState == 2 ) {
				// OFF_ANGRY must be non-zero here. The gauge fills by one every OFF_ANGRY ticks
				// and is capped at 1000.
				if ( runCnt%OFF_ANGRY == 0 && angryGage < 1000 ) angryGage++;
				
				if ( monCrtData != null ) {
					RunEnemyAI();
					//몬스터크리에잇
					for ( int z=6; z<56; z++ ) {
						if ( coolCnt[z] > 0 ) {
							crt = true;
							// Enemy spawn slots 6..55 map to monster ids 50..99.
							int id = z+50-6;
							coolCnt[z]+=COOLCNT_VAL2;
							// emgTime shortens every enemy spawn time by the same amount.
							if ( coolCnt[z] >= ar_monData[id][9]*10-emgTime ) 
								createEnemy((byte)id, z, enemyTowerX-ADT(ar_unitLoc[id]), (byte)-1);
						}
					}
				}
				building[enemyTowerId].onCrt = crt;
				
				
			} else if ( gameState == 3 || gameState == 6 ) {
				if ( !onPopup ) clearCnt++;
				if ( gameState == 6 ) {
					if ( clearCnt == 49 ) {
						if ( gameMode == 0 && MMain.MAP_NO > 39 ) {
							int rand = MMain.getRandomInt(10); 
							if ( rand < 5 && MMain.LANGUAGE_KO ) setSalePopup((byte)7, rand%3+21);
						}
						
					} else if ( clearCnt == 50 ) {
						sndPlayer.playSound(8, false);
						if ( gameMode == 2 || gameMode == 3 ) {
							MMain.setMode(ma.menuCanvas, 4);
							return;
						}
					} else if (clearCnt > 50 && clearCnt%20 == 0) {
						int r = MMain.getRandomInt(10);
						if ( r < 4 ) {
							if ( r < 2 ) sndPlayer.playSound(r+6, false);
							else sndPlayer.playSound(r+26, false);
						}
					}
				} else if (gameState == 3) {
					if ( clearCnt > 80 ) {
						if (!onPopup) initState((byte)4);
					} else if ( clearCnt == 50 ) {
						sndPlayer.playSound(15, false);
					}
				}
			}
			if ( logRun ) MMain.LOG("RUN CHK 3 tot partner : "+totPartner);
			//파트너 정리
			for ( int i=0; i<totPartner; i++ ) {
				if ( partner != null ) if ( partner[i] != null ) {
					if ( partner[i].live ) partner[i].Run();
					for ( j=0; j<4; j++ ){
						if ( partner[i].blood[j].live ) partner[i].blood[j].Run();
					}
					if ( partner[i].get_msl ) {
						for ( k=0; k<partner[i].totMsl; k++ ) {
							Missile m = partner[i].msl[k];
							if ( m != null ) {
								if ( m.live ) m.Run();
								if ( m.eff != null ) for ( j=0; j<m.totEff; j++ ) {
									if ( m.eff[j] != null ) m.eff[j].Run();
								}
								if ( m.blood != null )
									for ( j=0; j<4; j++ ) {
										if ( m.blood[j] != null )
											if ( m.blood[j].live ) m.blood[j].Run();
									}
							}
						}
					}
					for ( j=0; j<partner[i].totEff; j++ ) {
						if ( partner[i].eff[j] != null ) {
							if ( partner[i].eff[j].live ) partner[i].eff[j].Run();
						}
					}
				}
			}
			if ( logRun ) MMain.LOG("RUN CHK 4 tot enemy : "+totEnemy);
			//적정리
			for ( int i=0; i<totEnemy; i++ ) {
				if ( enemy != null ) if ( enemy[i] != null ) {
					if ( enemy[i].live ) enemy[i].Run();
					for ( j=0; j<4; j++ ) {
						if ( enemy[i].blood[j] != null )
							if ( enemy[i].blood[j].live ) enemy[i].blood[j].Run();
					}
					if ( enemy[i].get_msl ) {
						for ( k=0; k<enemy[i].totMsl; k++ ) {
							Missile m = enemy[i].msl[k];
							if ( m != null ) {
								if ( m.live ) m.Run();
								if ( m.eff != null ) for ( j=0; j<m.totEff; j++ ) {
									if ( m.eff[j] != null )
										if ( m.eff[j].live ) m.eff[j].Run();
								}
							}
							if ( m != null )
								if ( m.blood != null )
									for ( j=0; j<4; j++ ) {
										if ( m.blood[j] != null )
											if ( m.blood[j].live ) m.blood[j].Run();
									}
						}
					}
					
					for ( j=0; j<enemy[i].totEff; j++ ) {
						if ( enemy[i].eff[j] != null ) {
							if ( enemy[i].eff[j].live ) enemy[i].eff[j].Run();
						}
					}
				}
			}
			if ( logRun ) MMain.LOG("RUN CHK 5");
			for ( int i=0; i<14; i++ ) {
				if ( item != null ) if ( item[i] != null) if ( item[i].live ) item[i].Run();
			}
			if ( logRun ) MMain.LOG("RUN CHK 6");
			for (int i=0; i<totBuild; i++ ){
				if ( building != null ) if ( building[i] != null ) {
					if ( building[i].live ) building[i].Run();
					if ( building[i].fireEff != null && building[i].fireEff.live) building[i].fireEff.Run();
					if ( building[i].boomEff != null && building[i].boomEff.live) building[i].boomEff.Run();
					for ( j=0; j<4; j++ ) {
						if ( building[i].chip[j] != null && building[i].chip[j].live) building[i].chip[j].Run();
					}
					if ( building[i].msl != null ) {
						for ( j=0; j<2; j++ ) {
							if ( building[i].msl != null ) {
								Missile m = building[i].msl[j];
								if (m.live)  m.Run();
								if ( m.eff != null ) for ( k=0; k<3; k++ ) {
									m.eff[k].Run();
								}
								if ( m.blood != null )
									for ( k=0; k<4; k++ ) {
										if ( m.blood[k].live ) m.blood[k].Run();
									}
								
							}
						}
					}
				}
			}
			if ( scrItemDir == 1 ) {
				scrItemX -= 10;
				if ( scrItemX <= -50 ) {
					scrItemX = 50;
					// The item carousel holds 5 entries and wraps in both directions. It slides 10
					// pixels per tick and stops at 0.
					if ( curItemIdx == 4 ) curItemIdx = 0;
					else curItemIdx++;
				} else if ( scrItemX == 0 ) scrItemDir = -1;
			} else if ( scrItemDir == 0 ) {
				scrItemX += 10;
				if ( scrItemX >= 50 ) {
					scrItemX = -50;
					if ( curItemIdx == 0 ) curItemIdx = 4;
					else curItemIdx--;
				} else if ( scrItemX == 0 ) scrItemDir = -1;
			}
			
			if ( vibType != -1 ) {
				vibCnt++;
				// ar_vib entries hold pairs, so a pattern lasts length/2 ticks.
				if ( vibCnt >= ar_vib[vibType].length/2 ) vibType = -1;
			}
			if ( logRun ) MMain.LOG("RUN CHK 7");
			if ( gameState == 2 ) {
				sortUnit();
				sortAni();
			}
		}
		// resultCnt only advances once something has set it to a value above zero.
		if ( resultCnt > 0 ) resultCnt++;
		if ( nextCnt > 0 ) {
			nextCnt++;
			// The stage transition runs exactly once, on tick 11. The counter is cleared after
			// tick 20.
			if ( nextCnt == 11 ) {
				if ( bossMap && (gameMode == 0 || gameMode == 2) ) ma.chkAchievement((byte)3, actNo);
				if ( gameMode == 2 ) {
					if ( bossMap ) {
						// Act 11 is the last dungeon act, so clearing its boss goes to menu mode 3
						// instead of the next act.
						if ( actNo == 11 ) {
							MMain.stageClear[actNo] = 2;
							saveData();
							MMain.setMode(ma.menuCanvas, 3);
						} else {
							dungeonStage++;
							MMain.stageClear[actNo] = 2;
							saveData();
							MMain.setMode(ma.menuCanvas, 6);
						}
						
					} else {
						dungeonStage++;
						saveData();
						destroy2();
						setSprBuf();
						initStage();
						if ( bossMap || stageNo == 0 ) initEnter();
						else initSelectUnit();
					}
					
				} else if ( gameMode == 3 ) {
					if ( bossMap ) {
						MMain.setMode(ma.menuCanvas, 3);
						return;
					} else {
						dungeonStage++;
						destroy2();
						setSprBuf();
						initStage();
						if ( bossMap || stageNo == 0 ) initEnter();
						else initSelectUnit();
					}
					
				} else {
					if ( warStage < 100 ) {
						warStage++;
						if ( bossMap ) {
							MMain.stageClear[actNo] = 2;
							MMain.stageClear[actNo+1] = 0;
						}
						saveData();
						if ( warStage == 100 ) MMain.setMode(ma.menuCanvas, 0);
						else if ( gameMode == 0 ) { 
							if ( bossMap ) MMain.setMode(ma.menuCanvas, 6);
							else {
								destroy2();
								setSprBuf();
								initStage();
								// Stage 0, boss maps and stages whose stageData[4] is positive
								// open with the entry scene instead of unit selection.
								if ( stageNo == 0 || bossMap || stageData[4] > 0 ) initEnter();
								else initSelectUnit();
							}
						} else if ( gameMode == 1 ) {
							if ( bossMap ) MMain.setMode(ma.menuCanvas, 6);
							else MMain.setMode(ma.menuCanvas, 5);
						}
					}
				}
				
			} else if ( nextCnt > 20 ) {
				nextCnt = 0;
			}
		}
		if ( reCnt > 0 ) {
			reCnt++;
			// Restart sequence: a sound on tick 2, music on tick 11, and the stage rebuilds on
			// tick 12.
			if ( reCnt >= 12 ) {
				saveUnitData(true);
				destroy2();
				
				setSprBuf();
				initStage();
				initSelectUnit();
				reCnt = 0;
			} else if ( reCnt == 11 ) {
				if ( gameMode == 2 ) sndPlayer.playSound(26, false);
				else sndPlayer.playSound(30, true);
			} else if ( reCnt == 2 ) {
				sndPlayer.playSound(8, false);
			}
		} else if ( setModeCnt > 0 ) {
			setModeCnt++;
			if ( setModeCnt > 15 ) {
				int i = 0;
				// Working item totals are written back to MMain.itemData only when leaving, on
				// tick 16.
				for ( i=0; i<itemTot.length; i++ ) {
					MMain.itemData[i] = itemTot[i];
				}
				saveItemData(true);
				setModeCnt = 0;
				MMain.setMode(ma.menuCanvas, 1);
			} else if ( setModeCnt == 15 ) {
				sndPlayer.playSound(8, false);
			}
		}
		
		if ( effSnow != null ) {
			if ( gameState == 2 ) {
				if (bgNo == 0 || bgNo == 4 || bgNo == 5 || bgNo == 8 ) {
					// The interval shrinks as snowfall grows and never drops below 1, which keeps
					// the modulo valid. For example, CUR_SNOW 20 gives 30 and CUR_SNOW 150 gives
					// 1.
					int snowTime = 50-CUR_SNOW < 2 ? 1 : 50-CUR_SNOW;
					if ( runCnt%snowTime == 0 ) {
						if ( snowing ) {
							CUR_SNOW++;
							// Snowfall swings between 0 and 150 and reverses direction at each
							// end.
							if ( CUR_SNOW >= 150 ) snowing = false;
						} else {
							CUR_SNOW--;
							if ( CUR_SNOW <= 0 ) snowing = true;
						}
						
						int r = MMain.getRandomInt(50);
						if ( effSnow[r] != null )
							if ( !effSnow[r].live ) {
								// Flake r starts in column r of 50 across the screen. On
								// background 5 flakes start a third of the way down; elsewhere
								// they start above the top.
								if ( bgNo == 5 ) effSnow[r].create(ADT_W/50*r, ADT_H/3+runCnt%8*ADT(20));
								else effSnow[r].create(ADT_W/50*r, runCnt%8*ADT(20)-ADT(100));
							}
					}
				}
			} else if ( gameState == 6 ) {
				// After a clear, flakes spawn at a fixed rate of one try every 5 ticks.
				if ( runCnt%5 == 0 ) {
					int r = MMain.getRandomInt(50);
					if ( effSnow[r] != null )
						if ( !effSnow[r].live ) effSnow[r].create(ADT_W/50*r, runCnt%8*ADT(20)-ADT(100));
				}
			}
			for ( int mm=0; mm<50; mm++ ) if ( effSnow[mm] != null )
				if ( effSnow[mm].live ) effSnow[mm].Run();
		} 
		setRepaint(this);
		if ( logRun ) MMain.LOG("END RUN..............");
	}
}
