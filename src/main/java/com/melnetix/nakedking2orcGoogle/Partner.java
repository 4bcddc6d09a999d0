/*
 * Defines a player-side unit that extends Monster. The constructor reads fixed fields from the
 * monData byte table, such as group, type, speed and two attack ranges. create() resets the unit
 * and builds its stats in layers: group defaults and roulette bonuses first, then base stats, then
 * skill tree, dungeon items and equipment for ids below 30 other than 0. Run() is called each
 * frame and works as a state machine on state and endState, reading gc.curHitPartner, the tower
 * positions and gameState. The static atkPoint is shared by every Partner.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;

public class Partner extends Monster {
    /**
     * Unit grade, taken from monData[12].
     */
    byte	grade;
    /**
     * Static, so every create() overwrites one value shared by all partners.
     */
    static int atkPoint;
    
    /**
     * Wires the unit to the canvas and its animation and copies fixed stats out of status. initBuf
     * runs before monData is assigned. The ranges vary with number mod 3: with monData[6]=2 and
     * number 4, range1 is ADT(2*75 + 1*5) = ADT(155).
     */
    public Partner(GameCanvas gamec, Ani ani, byte[][] frm, Bitmap[] chipImg, byte index, byte[] status, byte[] skillData, int num, int snd)
	{	
		blood = new Blood[4];
		gc = gamec;
		ar_frm = frm;
		this.ani = ani;
		imgTot = ani.spr.length;
		id = index;
		number = num;
		atkSndIdx = snd;
		
		initBuf();
		monData = status;
		monSkillData = skillData;
		// Group 16 marks a boss. unitGroup is read from the same byte.
		boss = monData[15] == 16;
		unitType = monData[10];		
		unitGroup = monData[15];
		atkFrm = monData[11];
		grade = monData[12];
		SIZE = ani.aniHeight;
		TSPEED = SPEEDX = monData[4];
		range1 = MCanvas.ADT(monData[6]*75+number%3*5);
		TRANGE = range2 = MCanvas.ADT(monData[7]*75+number%3*10);
		
		canDown = monData[17] != 0;
		// Missile support is on whenever monData[2] is zero or positive.
		get_msl = monData[2] >= 0;
		
		for(int i = 0; i < 4; i++)	
			blood[i] = new Blood(chipImg);
		
		// Id 0 gets no portrait.
		if(id != 0) {
			faceImg = MMain.loadImage(RES.idMc[id]);
		}
	}
    
	/**
	 * mycat is 1 only for ids 1 to 29; id 0, negative ids and ids 30 and above use category 0.
	 */
	public void setStat() {
        byte mycat = 0;
        if(id != 0 && id < 30) {
        	mycat = 1;
        }
        
		HP = MMain.getUnitStat(mycat, (byte)0, monData[0], unitGroup);
		ATK = MMain.getUnitStat(mycat, (byte)1, monData[3], unitGroup);
		DEF = MMain.getUnitStat(mycat, (byte)2, monData[5], unitGroup);
		AVOID = 5;
		// Ids 30 and above get double stats and then grow with warStage. For example, base HP 400
		// becomes 800 and then 800 + 800/20*3 = 920 at warStage 3, while base ATK 100 becomes 200
		// + 200/33*3 = 218. Integer division means an HP below 20 gains nothing from the stage.
		if(30 <= id) {
			HP *= 2;
			ATK *= 2;
			HP += HP/20*gc.warStage;    //5%
			ATK += ATK/33*gc.warStage;  //3%
		}
	}
	/**
	 * Skill slot i reads its effect type from skill tree row i+1, column 1, so row 0 is never
	 * used. Slots with level 0 or below are skipped.
	 */
	public void setSkillStat() {
    	for(int i = 0; i < 9; i++) {
    		byte lv = monSkillData[i];
    		if(lv > 0) {
    			byte type = MMain.ar_skillTree[unitGroup][i+1][1];
    			int val = gc.getSkillEffectVal(type, lv, unitGroup);
    			setSkillTree(type, val);
    		}
    	}
    }
	/**
	 * Each dungeon item is a flag in dungeonItemData that counts only when it equals 1. Groups
	 * without a case get no item bonus, and data[10] serves both group 6 and group 9. Percent
	 * boosts use integer math: ATK 105 with data[0] becomes 105 + 315/10 = 136.
	 */
	public void setItemStat() {
		byte[] data = MMain.dungeonItemData;
		switch(unitGroup) {
			case 0: case 2:
				if(data[0] == 1) ATK += ATK*3/10; //공격력 30%증가
				if(data[2] == 1) {
					DEFMAGIC_GRADE = 8;
					DEFMAGIC = 100;
				}
				if(data[4] == 1) HP += HP/2; //HP 50%증가
				if(data[5] == 1) HEAL = 1;
				
				break;
				
			case 5: case 7:
				if(data[1] == 1) HIDEGRADE = 4;
				break;
		

			case 6:
				if(data[6] == 1) 
					ATK += ATK*2/10; //공격력 20%증가
				if(data[10] == 1) 
					AVOID += 5;
				
				break;
			
			case 8:
				if(data[3] == 1) 
					ATK += ATK*3/10; //공격력 30%증가
				break;
				
			case 9:
				if(data[7] == 1) HP += HP/3; //HP 33%증가
				if(data[8] == 1) HEAL += 2;
				if(data[9] == 1) ATK += ATK*2/10; //공격력 20%증가
				if(data[10] == 1) AVOID += 5;
				if(data[11] == 1) {
					DEFMAGIC_GRADE = 8;
					DEFMAGIC = 100;
				}
				break;
		}	
	}
	/**
	 * equipLvData holds three levels per group at unitGroup*3 + 0, 1 and 2 (HP, ATK, DEF). Each
	 * level adds a flat amount, so level 3 with addV 20 adds 60 HP. This runs after setItemStat,
	 * so these flat bonuses are not scaled by item percentages.
	 */
	public void setEquipStat() {
        // 장비 업그레이드에 의한 옵션을 적용한다.
        int addV = MMain.ar_equipUpStat[unitGroup][0]; //체력
        int lv = MMain.equipLvData[unitGroup*3 + 0];
        if(lv > 0) {
        	HP += lv*addV;
        }
        
        addV = MMain.ar_equipUpStat[unitGroup][1]; //공격력
        lv = MMain.equipLvData[unitGroup*3 + 1];
        if(lv > 0) {
        	ATK += lv*addV;
        }
        
        addV = MMain.ar_equipUpStat[unitGroup][2]; //방어력
        lv = MMain.equipLvData[unitGroup*3 + 2];
        if(lv > 0) {
        	DEF += lv*addV;
        }
	}
	
	/**
	 * rand adds a random step of 5 percent to some boosts. Potion index 3, and any index without a
	 * case, changes no stat, but SPEEDX is still rescaled and curHp still refilled below.
	 */
	public void setPotionStat(byte potIdx) {
		int rand = MMain.getRandomInt(3);
		switch(potIdx) {
			case 0:
				GETEXPBUF = true;
				setBufIdx(true, true, (byte)0);
			
				break;
			case 1: //공력 up
				// With rand 1, ATK 200 gains 200*75/100 = 150 and becomes 350.
				ATK += ATK*(70 + rand*5)/100;
				// Derived from TSPEED so repeated potions don't stack speed; the end of the switch scales it
				// afterwards.
				SPEEDX = TSPEED + 2;
				setBufIdx(true, true, (byte)1);
				break;
			case 2: //체력 up
				HP += HP*(100 + rand*5)/100;
				setBufIdx(true, true, (byte)2);
				break;
				
			case 4: //방어력 up
				if(unitGroup == 3 || unitGroup == 9)
					DEF += DEF*30/100;
				else
					DEF += DEF*50/100;
				// Raises the magic-defence grade to at least 8 but never lowers a higher grade.
				if (DEFMAGIC_GRADE < 8) DEFMAGIC_GRADE = 8;
				DEFMAGIC = 100;
				setBufIdx(true, true, (byte)4);
				break;
				
			case 5: //무적
				setInvin(true, (byte)5, 300);
				break;
				
			case 6: //힘+생명력
				ATK += ATK*(50 + rand*5)/100;
				HP += HP*(50 + rand*5)/100;
				if (DEFMAGIC_GRADE < 3) DEFMAGIC_GRADE = 3;
				DEFMAGIC = 100;
				setInvin(true, (byte)6, 400);
				setBufIdx(true, true, (byte)1);
				setBufIdx(true, true, (byte)2);
				break;
				
			case 7: //최강모드
				ATK += ATK*(70 + rand*5)/100;
				// HP more than doubles here: HP 300 with rand 0 gives 600 + 300*1/100 = 603.
				HP = HP*2 + HP*(1 + rand*5)/100;
				if (DEFMAGIC_GRADE < 5) DEFMAGIC_GRADE = 5;
				DEFMAGIC = 100;
				setInvin(true, (byte)7, 500);
				setBufIdx(true, true, (byte)1);
				setBufIdx(true, true, (byte)2);
				setBufIdx(true, true, (byte)4);
				break;
				
		}
		// Every potion call scales SPEEDX through ADT. A scaled speed of exactly 1 is replaced by
		// 2, 3 or 4 depending on MMain.DPI.
		SPEEDX = MCanvas.ADT(SPEEDX);
		if(SPEEDX == 1) {
			if(MMain.DPI == 0)		
				SPEEDX = 2;
			else if(MMain.DPI == 1) {
				SPEEDX = 3;
			}
			else {
				SPEEDX = 4;
			}
		}
		// Refills current health to the new maximum, which also clears any damage taken.
		curHp = HP;
    }
	
	
	/**
	 * Stores a skill value in the field that matches its effect code. Codes with no case, such as
	 * 1, 3, 4 and 8, are ignored. Every case assigns rather than adds, so a later call for the
	 * same code replaces the earlier value.
	 */
	public void setSkillTree(byte skillCode, int val) {
		switch(skillCode) {
			case 0:
				ATKSPD = val;
				break;
			case 2:
				CRT = val;
				break;
			case 5:
				BACKATK = val;
				break;
			case 6:
				// AVOID is rebuilt from 3 instead of added to, and SPEEDX restarts from base speed
				// monData[4]. For example, val 2 gives AVOID 7.
				AVOID = 3 + val*2;
				SPEEDX = monData[4] + val;
				break;
				
			case 7:
				// Uses the same base formula as the constructor plus val extra 75-unit steps, so
				// repeated calls don't accumulate.
				range2 = MCanvas.ADT(monData[7]*75+number%3*10) + MCanvas.ADT(75)*val;
				break;
			case 9:
				THROUGH = true;
				break;
			
			case 10:
				ATKBLD = val;
				break;
			case 11:
				BOOMRANGE = val;
				break;
			case 12:
				EARTHQUAKE = val;
				break;
			case 13:
				ATKFEAR = val;
				break;
			case 14:
				ATKDOUBLE = val;
				break;
			case 15:
				ATKMSL = val;
				break;
			case 16:
				DEFHIDEN = true;
				break;
			case 17:
				DEFMAGIC = val;
				break;
			case 18:
				HEAL = val;
				break;
			case 19:
				HEALFEAR = val;
				break;
				
			case 20:
				HIDEGRADE = val;
				break;
			case 21:
				TELEPORT = true;
				break;
				
			case 22:
				FIRETRAIN = val;
				break;
				
			case 23:
				BACK = val;
				break;
				
			case 24:
				VISIONTRAIN = val;
				break;
				
			case 25:
				ICETRAIN = val;
				break;
				
			case 26:
				INVIN = val;
				break;
				
			case 27:
				MUTANT = val;
				break;
			
			case 28:
				MAGMATRAIN = val;
				break;
				
			case 29:
				GETANGRY = val;
				break;
				
			case 30:
				REVENGE = val;
				break;
				
			case 31:
				DEFMAGIC_GRADE = val;
				break;
				
			case 32:
				HIDEOFF = true;
				break;
				
			case 33:
				POISON = val;
				break;
				
			case 34:
				BACKHOME = val;
				break;
				
			case 35:
                RUSH = true;
				break;

			case 36:
				STEALFOOD = val;
				break;

			case 37:
				STEALITEM = val;
				break;

			case 38:
				SUMMON = true;
				break;
				
			case 39:
				ICEARMOR = val;
				break;
				
			case 40:
				NOPAIN = val;
				break;

			case 41:
				REALIGN = true;
				break;
				
			case 42:
				SUMMONTRAIN = val;
				break;
				
			case 43:
				TOTEMTRAIN = val;
				break;
				
			case 44:
				BLIZARD = val;
				break;
				
			case 45:
				EMP = val;
				break;
				
			case 46:
				BLINK = val;
				break;
				
			case 47:
				STRIKE = val;
				break;
		}
	}
	@Override
	public void create(int x, int y, byte idx) { //아군 생성
		// Resets the base state and buffs before any stat is set, because the setters below add to
		// whatever fields they find.
		super.create(x, y, idx);
		initBuf();
		
		dir_right = true;
		if(unitGroup == 9 || unitGroup == 8) {
			DEFMAGIC_GRADE = 6; DEFMAGIC = 50;
		}
		else if(unitGroup == 3) {
			DEFMAGIC_GRADE = 6;
		}
		
		// The unit chosen by the roulette gets group-specific bonuses. Skill tree entries applied
		// later in setSkillStat overwrite these for the same field.
		if(id == gc.rouletteId) {
			switch(unitGroup) {
				case 0: case 2:
					GETANGRY = 9;
					BACKATK = 4;
					break;
				case 1:
					BACK = 45;
					break;
				case 5:
					TOTEMTRAIN = 2;
					SUMMONTRAIN = 50;
					EMP = 40;
					break;
				case 6:
					MUTANT = 30;
					REVENGE = 45;
					break;
				case 8: 
					ICEARMOR = 50;
					BLIZARD = 6;
					TELEPORT = true;
					break;
				case 9:
					EARTHQUAKE = 15;
					break;
			}
		}
		
		// Every id runs setStat. Only ids below 30 other than 0 add skills, items and equipment,
		// in that order, so item percentages scale base plus skill values but not equipment
		// bonuses.
		if(id == 0) setStat();
		else {
			setStat();
			if(id < 30) {
				setSkillStat();
				setItemStat();
				setEquipStat();
			}
		}
		
		// Type 0 units start walking toward the home side; Run turns them back past the home tower.
		if(unitType == 0) {
			dir_right = false;
			initWalk((byte)1);
		}
		else {
			if(unitGroup == 6) { 
				initStand();
			}
			else {
				// Id 37 appears standing, with effect 4 and sound 32, instead of walking.
				if(id == 37) {
					initStand();
					if(eff[4] != null)	{
						eff[4].create(getX(), getY()+MCanvas.ADT(15));
					}
					GameCanvas.sndPlayer.playSound(32, false);
				} else {
					initWalk((byte)0);
				}
			}
		}
		// Yields a value from -20 to -40 in steps of 5 for non-negative counts. For example,
		// runCnt 7 and number 1 give 8 % 5 = 3, so atkPoint is -35. Because the field is static,
		// the last partner created sets it for all.
		atkPoint = -20-((gc.runCnt+number)%5)*5;
		if(unitGroup == 7) {
			// Hide time grows with HIDEGRADE: grade 4 gives 300 + 4*4*20 = 620.
			setHiden(true, 300+HIDEGRADE*4*20);
		}
		else if(unitGroup == 5) {
			setHiden(true, 400+HIDEGRADE*5*20);
		}
		else if(unitGroup == 6) {
			// Preloads the counter that Run compares with MUTANT*20 (or 600 when MUTANT is 0).
			// With MUTANT 30 it starts at 580, so it passes 600 after 21 more increments.
			mutantCnt = MUTANT > 0 ? (MUTANT-1)*20 : 20*29;
		}
		else if(unitGroup == 0 || unitGroup == 2){
			// GETANGRY is scaled by 20, so 9 gives an angry time of 180.
			if(GETANGRY > 0) setAngry(true, GETANGRY*20);
		}
		else if(unitGroup == 9){
			if(GETANGRY > 0) setAngry(true, GETANGRY*20);
		} else if(id == 26) {
			if(SUMMON) {
				// Id 26 with the SUMMON skill spawns partner 36 at the home tower each time it is
				// created.
				gc.createPartner((byte)36, (byte)-1, gc.myTowerX);
			}
		} else if(id == 38 && FIRETRAIN > 0) {
			// Id 38 is 30 or above, so FIRETRAIN boosts the doubled base attack: ATK 200 with
			// FIRETRAIN 25 becomes 250.
			ATK += ATK*FIRETRAIN/100;
		}
		// Set last so current health matches HP after every boost above.
		curHp = HP;
	}
	@Override
	public void initDie() {
		// The canvas is told first, then the base class runs its death handling, then the
		// per-group counters on gc are decremented.
		gc.setPartnerDie(id);
		super.initDie();
		
		if(unitGroup == 6) {  // 힐러 
			gc.totHealer--;
		} else if( unitGroup == 7){ //도둑
			gc.totThief--;
		} else if(unitGroup == 8) {  //마법사
			gc.totWizard--;
		}
		else if(unitGroup == 5) {
			gc.controlUnitId = -1;
		}
		invinFlag = false;
		GameCanvas.sndPlayer.playSound(21, false);
		// If this unit is the canvas's current hit target, it is marked dead there as well.
		if(gc.curHitPartner == this) { 
			gc.curHitPartner.setLive(false);
		}
	}
	@Override
	public void Run() {
		// One roll is made per frame and shared by every chance check below. Some branches reroll
		// it.
		int rand = MMain.getRandomInt(100);
		super.Run(); 
		// Snapshot of the shared hit target that the heal logic reads for this frame.
		Partner hitUnit = gc.curHitPartner;

		
		if(unitType == 6) {
			mutantCnt++;
		} else if(id == 35){
			// Ids 35, 38 and 40 are timed: they die after 300 or 400 Run calls. The return skips
			// the rest of the frame once initDie has run.
			++liveCnt;
			if(liveCnt > 300) {
				initDie();
				return;
			}
		} else if(id == 38 || id == 40){
			++liveCnt;
			if(liveCnt > 400) {
				initDie();
				return;
			}
		} else if(id == 28 || id == 29) {
			if(HEAL > 0) {
				// Ids 28 and 29 heal all partners within ADT(200) by HEAL, every 30 frames, and
				// only while their own health is below half.
				if(curHp < HP/2 && runCnt%30==0) {
					eff[3].create(getX(), getY()-MCanvas.ADT(40));
					gc.addAllPartnerHP(getX(), MCanvas.ADT(200), HEAL);
				}
			}
			
		} 
		else  if((id == 3 || id == 9)) {
			if(HEAL > 0) {
				if(runCnt%30 == 0) {
					eff[3].create(getX(), getY()-MCanvas.ADT(40));
					// Ids 3 and 9 heal themselves by a percentage of max HP: HP 500 with HEAL 2
					// gives 10 every 30 frames.
					addHP(HP*HEAL/100);
				}
			}
		}
		
		if(state == 0) {
			if(unitType == 6) {
				int i = MUTANT > 0 ? MUTANT : 30;	
				// Type 6 runs its second attack once the counter passes MUTANT*20, then restarts
				// the count from 0.
				if(mutantCnt > i*20) {
					mutantCnt = 0;
					GameCanvas.sndPlayer.playSound(27, false);
					initAttack2();
					
				}
			}
			// Decisions in state 0 wait until the current animation has ended.
			if(endState) {
				if(unitType == 6) {
					if(HIDEOFF && gc.disChk(getX(), (byte)2, id, range1, range2) >= range1) {
						if(MMain.LANGUAGE_KO) {						
							setSkillString("은신감지");
						}
						else {						
							setSkillString("Owl Eye");
						}
					}
					disRange = gc.disChk(getX(), (byte)0, id, range1, range2);
					// Type 6 acts only on a live target with an id below 30. Within range2 it
					// attacks if the target is feared, stunned or damaged. Outside range2 it walks
					// toward a target that is damaged or feared. With no target it stands.
					if(hitUnit != null) {
						if(hitUnit.live && hitUnit.id < 30) {
							if(Math.abs(hitUnit.getX() - getX()) < range2) {
								if(hitUnit.fearFlag || hitUnit.sternFlag) {
									initAttack();
								} else if(hitUnit.curHp < hitUnit.HP){
									initAttack();
								} 
							} else {
								if(hitUnit.curHp < hitUnit.HP || hitUnit.fearFlag) {
									if(hitUnit.getX()-getX() > 0) { 
										  initWalk((byte)0);
									  } else initWalk((byte)1);
								}
							}
						}
					} else {
						initStand();
					}						
				} else if(id == 6) {
					disRange = gc.disChk(getX(), (byte)0, id, range1, range2);
					// A disChk result above range1 makes the unit attack; otherwise it walks
					// forward.
					if(disRange > range1) {
						initAttack();
					}
					else initWalk((byte)0);
				} else if(id == 37){
					// Id 37 wanders: on 20 rolls out of 100 it walks, with the direction set by
					// whether rand is even or odd.
					if(rand < 20) initWalk(rand%2 == 0 ? (byte)0 : (byte)1);
				}else if(id == 39 || id == 41) {
					initAttack();
				}
				else if(unitGroup != 5) {
					int x;
					// Id 19 measures distance from 20 pixels ahead of itself.
					if(id == 19) x = getX()+20;
					else x = getX();
					disRange = gc.disChk(x, (byte)0, id, range1, range2);
					if(disRange > range1) {
						// For id 29, rand below EARTHQUAKE picks the third attack, rand above
						// 99-ATKFEAR picks the second, and any other roll picks the normal attack.
						// With EARTHQUAKE 15 and ATKFEAR 10, rolls 0 to 14 give attack 3, rolls 90
						// to 99 give attack 2, and the rest give the normal attack.
						if(unitGroup == 9) {
							if(id == 29) {
								if(rand < EARTHQUAKE) {
									initAttack3();
								}
								else {
									if(rand > 99-ATKFEAR) {
										initAttack2();
									}
									else {
										initAttack();
									}
								}
							} else if(id == 28) {
								if(rand > 99-ATKFEAR) {
									initAttack2();
								}
								else {
									initAttack();
								}
							} else {
								initAttack();
							}
						} else {
							initAttack();
						}
						
					}
					else if(38 > id || id > 41) {
						initWalk((byte)0);
					}
				}
			}
		} else if(state == 1) {
			if(unitGroup == 7) {
				// With POISON, a thief places effect 3 fifty pixels to one side every 30 frames
				// and drifts it in the matching direction.
				if(runCnt%30 == 0) {
					if(POISON > 0) {
						if(dir == 1) {
							eff[3].create(getX()+50, getY()-SIZE/2);
							eff[3].setState(false, 5);
						} else {
							eff[3].create(getX()-50, getY()-SIZE/2);
							eff[3].setState(true, -5);
						}
						eff[3].ani.setAlpha((byte)1);
					}
				}
			}
			if(dir == 1) {
				if(unitType == 0) {
					if(gc.gameState == 3) {
						setDir((byte)0);
					}
					else if(getX() <= gc.myTowerX-MCanvas.ADT(CONST.MINE_DIS)) {
						setDir((byte)0);
					}
				}
				else if(unitType == 6) {
					if(getX() <= gc.myTowerX-MCanvas.ADT(60)) {
						initStand();
					} else if(hitUnit != null){
						if(hitUnit.live && hitUnit.id < 30 && Math.abs(hitUnit.getX() - getX()) < range2) {
							if(hitUnit.getX()-getX() > 0 ) { 
								  setDir((byte)0);
							  } else {
								  setDir((byte)1);
							  }
							  initAttack();	
							
						}
					}
				}
				else if(unitGroup == 5) {
					if(getX() <= gc.myTowerX) {
						setDir((byte)0);
					}
				}
			}
			else if(dir == 0) {
				// Any unit moving forward dies once it is 400 past the enemy tower.
				if(getX() >= gc.enemyTowerX+400) {
					initDie();
					return;
				}
				if(unitType == 0) {
					if(gc.gameState == 2) {
						// In gameState 2, type 0 turns back near the home tower, and each turn by
						// id 0 calls addYield.
						if(getX() >= gc.myTowerX - 30) {
							if(id == 0) {
								gc.addYield();
							}
							setDir((byte)1);        
						}
					}   
				}
				else if(unitGroup == 5) {
					
					// Group 5 turns back at the enemy tower or near the far edge of the field. On
					// boss maps it turns half a screen earlier.
					if(getX() >= gc.enemyTowerX) {
						setDir((byte)1);
					}
					else if(getX() >= MMain.scrW*2-CONST.TOWER_X){
						setDir((byte)1);
					}
					if(gc.bossMap) {
						if(getX() >= gc.enemyTowerX-CONST.TOWER_X - MMain.scrW/2) {
							setDir((byte)1);
						}
					}
					else if(getX() >= gc.enemyTowerX-CONST.TOWER_X) {
						setDir((byte)1);
					}
				}
				else if(unitType == 6) {
					disRange = gc.disChk(getX(), (byte)0, id, range1, range2);
					if(disRange > range1) {
						initAttack();
					}   
					else {
						if(getX() > gc.enemyTowerX-range2){
							initStand();
						}
					}
					if(hitUnit != null){
						if(hitUnit.live) {
							if(hitUnit.id < 30) {
								if(Math.abs(hitUnit.getX() - getX()) < range2) {
									if(hitUnit.curHp < hitUnit.HP || hitUnit.fearFlag || hitUnit.sternFlag) {
										initAttack();
									}
								}
							} else {
								initStand();
							}
						} else {
							initStand();
						}
					} else {
						initStand();
					}
				} else if(unitGroup == 7) {
					// A thief near the enemy tower has a BACKHOME-in-100 chance, once per life, to
					// jump back to the home tower and add STEALFOOD to the food total. The return
					// skips the rest of the frame.
					if(getX() >= gc.enemyTowerX-200 && BACKHOME > 0 && !backHomeFlag && BACKHOME > rand) {
						eff[4].create(getX(), getY()-MCanvas.ADT(40));
						GameCanvas.sndPlayer.playSound(37, false);
						if(STEALFOOD > 0) {
							if(MMain.LANGUAGE_KO) {
								setSkillString("식량강탈"+"("+Integer.toString(STEALFOOD)+")");
							}
							else {
								setSkillString("Steal Food"+"("+Integer.toString(STEALFOOD)+")");
							}
							
							
							gc.totMyFood += STEALFOOD;
						} else {
							if(MMain.LANGUAGE_KO) {
								setSkillString("귀환");
							}
							else {
								setSkillString("Return");
							}
						}
						setX(gc.myTowerX);
						backHomeFlag = true;
						return;
					}  
                   disRange = gc.disChk(getX(), (byte)0, id, range1, range2);
                   if(disRange > range1) {
                    	initAttack();
                   }
				} else {
					if(38 > id || id > 41) {
                    	 disRange = gc.disChk(getX(), (byte)0, id, range1, range2);
                         if(disRange > range1) {
                         	// Type 2 stops to stand and type 5 attacks at once. Others attack
                         	// unless feared or cursed, and the fear and curse check also applies
                         	// to type 2.
                         	if(unitType == 2) {
                         		if(!fearFlag && !curseFlag) {
                         			initStand();
                         		}
                         			
                         	}
                         	else if(unitType == 5) {
                         		initAttack();
                         	}
                         	else {
                     			if(!fearFlag && !curseFlag) {
                     				initAttack();
                     			}
                         	}
                         }
                    }
				}
			}
			// When the walk cycle ends, a thief counts walkCnt down unless it is feared or cursed.
			// Other types, except type 2, loop the cycle by resetting frmIdx.
			if(endState) {
				if(unitType == 2) {
					initStand();
				}
				else if(unitGroup == 7) {
					if(!fearFlag && !curseFlag) {
						walkCnt--;
					}
					if(walkCnt <= 0) {
						initWalk((byte)0);
					}
				}
				else {
					frmIdx = 0;
				}
			}
		} else if(state == 2) {
			if(endState) {
				if(unitGroup == 7) {
					// After an attack, ATKDOUBLE is a percent chance of a follow-up. Thieves chain
					// into attack 2, while other units repeat the attack and show a group-specific
					// label.
					if(ATKDOUBLE > 0) {
						if(rand < ATKDOUBLE) {
							initAttack2();
						}   
						else {
							initStand();
						}
					}
					else {
						initStand();
					}
				} else if(ATKDOUBLE > 0) {
					if(rand < ATKDOUBLE) {
						initAttack();
						if(MMain.LANGUAGE_KO) {
							if(unitGroup == 4) {
								setSkillString("집중발사");
							} else if(unitGroup == 8) {
								setSkillString("마나충전");
							}
						}
						else {
							if(unitGroup == 4) {
								setSkillString("Cannon Barrage");
							} else if(unitGroup == 8){
								setSkillString("Charging");
							}
						}
					}
					else {
						initStand();
					}
				}
				else {
					initStand();
				}
			} else {
				if(unitType == 3) {
					if(frmIdx == atkFrm) {
						// At the attack frame, type 3 missiles drop from random heights along a
						// line. The line starts 300 units short of the target distance, and each
						// slot index adds 100. Types 1 and 20 get the target distance and stop
						// after one missile, while other types fill every free slot.
						for(int i = 0 ; i < totMsl; i++)  {
							if(!msl[i].live) {
								if(msl[i].type == 3) {
									msl[i].create(getX()+disRange-MCanvas.ADT(300)+MCanvas.ADT(100)*i, -MMain.getRandomInt(3)*MCanvas.ADT(40), dir_right, curAtk);
								}
								else {
									msl[i].create(getX(), getY(), dir_right, curAtk);
									if(msl[i].type == 1 || msl[i].type == 20) {
										msl[i].setDis(disRange);
										break;
									}
								}
							}
						}
					}
					
				} else if(unitType == 6) {
					// Type 6 heals the target by ATK on each frame after atkFrm. With an
					// INVIN-in-100 chance it also grants 100 frames of invincibility, unless the
					// target already has it or is in group 12.
					if(frmIdx > atkFrm) {
						if(hitUnit != null) {
							if(hitUnit.live && hitUnit.id < 30) {
								hitUnit.addHP(ATK);
								if(INVIN > rand) {
									if(!hitUnit.invinFlag && hitUnit.unitGroup != 12) {
										if(MMain.LANGUAGE_KO) {
											setSkillString("은총");
										}
										else {
											setSkillString("Grace");
										}
										hitUnit.setInvin(true, (byte)5, 100);
									}
								}


							}
						}
					} else if(frmIdx == atkFrm) {
						eff[3].create(getX(), getY()-SIZE);
						if(HEALFEAR > 0) {
							gc.rectChk(this, null, range1, range2, (byte)17, curAtk, false);
						}
					}
				} else if(unitType == 5) {
					if(id == 39) {
						gc.rectChk(this, null, range1+MCanvas.ADT(150), 400, (byte)2, curAtk, false);
						
					} else if(id == 41) {
						gc.rectChk(this, null, range1+MCanvas.ADT(250), 400, (byte)2, curAtk + curAtk*MAGMATRAIN/100, true);
						
						eff[4].create(getX(), getY()+30);
					}
					else {
						gc.rectChk(this, null, range1+MCanvas.ADT(80), 50, (byte)2, curAtk, true);
						eff[0].create(getX(), getY());
					}
					initDie();
				} else if(unitType == 1) {
					if(frmIdx == atkFrm) {
						boolean crt;
						if(eff[2] != null) eff[2].create(getX(), getY()+5);
						if(unitGroup == 9) {
							byte atkRange;
							if(id == 26) {
								atkRange = 2;
							}else {
								atkRange = 0;
							}
							
							// Id 26 uses area mode 2 and other group 9 units use mode 0. Id 29
							// rerolls rand and, on an ATKMSL-in-100 chance, fires half-damage
							// missiles into every free slot.
							gc.rectChk(this, null, range1, MCanvas.ADT(150), atkRange, curAtk, false);
							if(id == 29) {
								rand = MMain.getRandomInt(100);
								if(rand < ATKMSL) {
									for(int i = 0 ; i < totMsl; i++)  {
										if(!msl[i].live) {
											msl[i].create(getX(), getY(), dir_right, curAtk/2);
											if(MMain.LANGUAGE_KO) {
												setSkillString("충격파");
											}
											else {
												setSkillString("Shock Wave"); 
											}
										}
									}
								}
								gc.setVib((byte)3);
							}
								
							GameCanvas.sndPlayer.playSound(atkSndIdx, false);
						} else if(unitGroup == 7) {
							if(gc.rectChk(this, null, range2, 50, (byte)7, curAtk, true)) {
								GameCanvas.sndPlayer.playSound(atkSndIdx, false);
							}
						} else {
							if(id == 34 || id == 35) {
								// Ids 34 and 35 crit when rand is a multiple of 10. Id 34 reaches
								// 400 in height and id 35 reaches 50.
								crt = rand%10 == 0 ? true : false; //10%
								int range = id == 34 ? 400 : 50;
								gc.rectChk(this, null, range2, range, (byte)2, curAtk, crt);
								gc.setVib((byte)3);

								GameCanvas.sndPlayer.playSound(atkSndIdx, false);
							} else {
								crt = false;
								if(CRT > rand) {
									crt = true;
								}
								// Sound plays only when rectChk reports a hit. A crit by group 0
								// gets its own effect and sound 16.
								if(gc.rectChk(this, null, range2, 50, (byte)0, curAtk, crt)) {
									if(crt) {
										if(unitGroup == 0) {
											if(MMain.LANGUAGE_KO) {
												setSkillString("집중타격");
											}
											else {
												setSkillString("Decisive Strike");
											}
											eff[4].create(getX()+MCanvas.ADT(20), getY()+MCanvas.ADT(5));
											GameCanvas.sndPlayer.playSound(16, false);
										} else {
											if(MMain.LANGUAGE_KO) {
												if(unitGroup == 1) {
													setSkillString("조준사격");
												} else if(unitGroup == 7) {
													setSkillString("급소가격");
												}
											}
											else {
												if(unitGroup == 1) {
													setSkillString("Fine Sight");
												} else if(unitGroup == 7) {
													setSkillString("Wicked Strikes");
												}
											}
											GameCanvas.sndPlayer.playSound(atkSndIdx, false);
										}
									} else {
										GameCanvas.sndPlayer.playSound(atkSndIdx, false);
									}
								}
							}
							
						}
					}
				}
			}
		} else if(state == 4) {
			if(unitGroup == 7) {
				// A thief's second attack hits on frames 5, 9, 13 and 17.
				if(frmIdx == 5 || frmIdx == 9 || frmIdx == 13 || frmIdx == 17) {
					eff[2].create(getX(), getY());
					if(gc.rectChk(this, null, range2, 50, (byte)7, curAtk, false)) {
						GameCanvas.sndPlayer.playSound(atkSndIdx, false);
					}
				}
				if(endState) {
					initStand();
				}
			} else if(unitGroup == 9) {
				if(frmIdx == 8) {
					if(MMain.LANGUAGE_KO) {
						setSkillString("사자후");
					}
					else {
						setSkillString("Harangue");
					}
					GameCanvas.sndPlayer.playSound(25,false);
					gc.disChk(getX(), (byte)7, id, range1, range2);
				}
				if(endState) {
					initStand();
				}
			} else if(unitGroup == 0 || unitGroup == 2) { //반격
				// BACKATK cuts the riposte short. With 2, it ends at frame 12 after hits on frames
				// 6 and 11. With 4, it ends at frame 22 after four hits. Hits on even frames (6,
				// 16, 26) are crits.
				if(BACKATK == 2 && frmIdx == 12) {
					endState = true;
				} else if(BACKATK == 4 && frmIdx == 22) {
					endState = true;
				}
				if(frmIdx == 6 || frmIdx == 11 || frmIdx == 16 || frmIdx == 21 || frmIdx == 26 || frmIdx == 31) {
					if(eff[4] != null) {
						eff[4].create(getX()+MCanvas.ADT(60), getY()-MCanvas.ADT(30));
					}
					gc.rectChk(this, null, 0, 50, (byte)0, curAtk, frmIdx%2 == 0);
					GameCanvas.sndPlayer.playSound(10, false);
				} else if(frmIdx == 4) {
					if(MMain.LANGUAGE_KO) {
						setSkillString("반격");
					}
					else {
						setSkillString("Riposte");
					}
				}
				if(endState) {
					initStand();
				}
			} else if(unitGroup == 6) {
				// At frame 14, group 6 fires into every free missile slot.
				if(frmIdx == 14) {
					for(int i = 0 ; i < totMsl; i++)  {
						if(!msl[i].live) {
							msl[i].create(getX(), getY(), dir_right, curAtk);
						}
					}
				}
				if(endState) {
					initStand();
				}
			}
			
		} else if(state == 5) {
			if(unitGroup == 9) {
				// The ground slam hits at triple attack on frame 21.
				if(frmIdx == 21) {
					gc.rectChk(this, null, range1, 50, (byte)2, curAtk*3, true);
					eff[4].create(getX()+MCanvas.ADT(100), CONST.TOWER_Y+MCanvas.ADT(50));
					if(MMain.LANGUAGE_KO) {
						setSkillString("대지충격");
					}
					else {
						setSkillString("Ground Slam");
					}
							
					GameCanvas.sndPlayer.playSound(8, false);
					gc.setVib((byte)3);
				}
				if(endState) {
					initStand();
				}
			}
		} else if(state == 6) {
			if(endState) {
				initStand();
			}
		} else if(state == 3) {

			if(endState) {
				// State 3 is the knock-down; the unit dies only once it ends.
				if(curHp <= 0) {
					initDie();
				}
				else	{
					initStand();
				}
			}
		}
	}
}
