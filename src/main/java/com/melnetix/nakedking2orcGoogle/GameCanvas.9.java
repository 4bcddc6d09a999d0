package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;

public class GameCanvas extends MCanvas {

	public static String[] strItemName;
	public static String[] str_tutorial;
	public static String[] str_unitKind;

	static final byte[][][] ar_monFrm;
	static final int[] ar_unitLoc;
	static final byte[][] ar_mslData;
	static final int[][] ar_mslMvY;
	static final byte[] sndBoss;

	//**공용변수
	boolean flag_tutorial;		//튜토리얼 ON/OFF
	int tutorialStep;			//튜토리얼 단계
	int tutorialCnt;			//구간 카운트
	int pauseTime, startTime, stopTime, runCnt, aniCnt;
	int playTime;

	Bitmap imgBossName;
	Bitmap[] imgBossStr;

	Bitmap[] chipImg;
	Sprite[] sprite;
	Bitmap[] bloodImg;
	char[] charTutorial;
	//***

	String strBossKind;
	String strSetItem;
	final byte[] setItemIdx = {-1, -1, -1, -1, -1, -1};

	Ani[] ani;
	Ani[] aniEff;
	int totAni, aniEffCnt;
	Building[] building;
	int totBuild;
	Partner[] partner;
	Enemy[] enemy;
	int totEnemy, totEnemyHealer;
	int[] coolCnt;

	byte scrDir;
	int camX, curObserbX, scrCnt, scrRange;
	boolean onBgSnd1, dlgEnd;
	int haveSkillPoint, totSkillPoint;

	int objRefX;
	int myTowerX, enemyTowerX;

	byte actNo;
	byte rouletteId;
	byte gameState;

	int lvUpType;  int lvUpCnt;
	byte curAddExpId;
	byte skillFocus;
	byte selMon;
	byte[][] unitSkillData;
	byte[] unitSkillPoint;
	int maxSkillPoint, curMaxPoint;

	final byte[] partnerId = new byte[6];
	final byte[] livePartner = { -1, -1, -1, -1, -1, -1 };

	int[] itemTot = new int[10];
	
	public void scrScreen() {
		int spd = 0;
		if (gameState == 2) {
			// During gameState 2 the speed shrinks by one each frame as scrCnt grows, e.g. scrW
			// 800 and scrRange 20 gives 40, 39, 38...; once it turns negative the direction is
			// cleared below.
			if (scrRange > 0) spd = MMain.scrW/scrRange-scrCnt;
			scrCnt++;
		} else if (gameState == 0) {
			spd = ADT_W/20;
		}
		
		int i;
		if (scrDir == 1) {
			if (spd >= 0) {
				// Camera and every live object are shifted by the same amount in opposite
				// directions, so on-screen positions of towers, buildings and animations stay
				// consistent with camX.
				if (camX <= curObserbX) {
					camX += spd;
					myTowerX -= spd;
					enemyTowerX -= spd;
					objRefX += spd;
					//-----------------------------------------------------
					for (i=0; i<totBuild; i++) {
						if (building[i].live) building[i].moveX(-spd);
					}
					for (i=0; i<totAni; i++) {
						if (ani[i] !=null && ani[i].live) ani[i].moveX(-spd);
					}
					for (i=0; i<aniEffCnt; i++) {
						if (aniEff[i] !=null && aniEff[i].live) aniEff[i].moveX(-spd);
					}
				} else {
					if (gameState == 0) {
						// From act 7 on a boss map the scroll only stops once the dialogue has
						// ended and BOSS_HELP is off; then the boss sound for this act plays once.
						if (actNo >= 7 && bossMap) {
							if (dlgEnd && !BOSS_HELP) {
								scrDir = 0;
								sndPlayer.playSound(sndBoss[actNo], false);
							}
						} else {
							if (dlgEnd) {
								scrDir = 0;
								if (bossMap) sndPlayer.playSound(sndBoss[actNo], false);
							}
						}
					} 
				}
			} else scrDir = -1;
		} else if (scrDir == 0) {
			if (spd >= 0) {
				// Scrolls back until camX drops below the screen width; in gameState 0 reaching
				// that point opens unit selection.
				if (MMain.scrW <= camX) {
					camX -= spd;
					myTowerX += spd;
					enemyTowerX += spd;
					objRefX -= spd;
					//-----------------------------------------------------
					for (i=0; i<totBuild; i++) {
						if (building[i].live) building[i].moveX(spd);
					}
					for (i=0; i<totAni; i++) {
						if (ani[i] !=null && ani[i].live) ani[i].moveX(spd);
					}
					for (i=0; i<aniEffCnt; i++) {
						if (aniEff[i] !=null && aniEff[i].live) aniEff[i].moveX(spd);
					}
				} else {
					if (gameState == 0) initSelectUnit();
				}
			} else scrDir = -1;
		}
	}

	/*****************/
	/* 시간 조작 함수 */
	/* param0: 0, 1, 2, 3 */
	/*****************/
	public void setTimer(int state) {
		// The cast binds before the division, so the millisecond clock is truncated to int first
		// and then divided; differences between two calls stay consistent as long as both are
		// taken the same way, which cases 1 to 3 rely on.
		int time = (int)System.currentTimeMillis()/1000;		// 조작하려는 시간
		switch (state) {
		case 0:	
			startTime = (int)System.currentTimeMillis()/1000;	
			playTime = pauseTime = stopTime = 0;
			break;
		// Elapsed play seconds exclude accumulated pause time; stopTime must be set by case 2
		// before case 3 adds the pause span.
		case 1:	playTime = time-startTime-pauseTime;		break;
		case 2:	stopTime = time;						break;
		// Each 2/3 pair adds one pause interval; calling 3 without a preceding 2 adds the time
		// since the last stop again.
		case 3:	pauseTime += (time-stopTime);			break;
		}
	}
	
	public void setItem(int mx, byte ix) {
		setItemIdx[mx] = ix; setItemSlot = mx;
		strSetItem = strItemName[ix];
	}
	
	//초간단 수익
	int MY_YIELD;
	int yieldCnt, totDieUnit, totMyFood;
	int totPartner;
	public void addYield() {
		totMyFood += MY_YIELD;
		yieldCnt = 1;
	}

	int[] missionData, missionStateData;
	byte buildStep;
	int MAX_CRTPARTNER;
	int totLiveUnit, totCrtSummoner, totHealer, totWorker, totThief, totWizard;
	boolean BOSS_HELP, bossMap, missionMap;
	public boolean INFINITE_ROBOT;
	
	public boolean chkCreate(byte id, boolean itemSet) {
		if (id >= 0) {
			// Population check first: the unit's slot cost at index 16 must fit under
			// MAX_CRTPARTNER, otherwise the king hint shows only in early build steps.
			if (totLiveUnit+ar_monData[id][16] > MAX_CRTPARTNER) {
				if (!onHelp && buildStep < 5) setKingHelp(3);
				return false;
			} else if (totMyFood >= 75 + ar_monData[id][8]*25 && (coolCnt[selMon] <= 0 || curItemIdx == 3)) {
				if (ar_monData[id][15]==6) {
					// Healers, thieves and wizards (groups 6, 7, 8) are each capped at three live
					// units.
					if (totHealer >= 3) {
						if (!onHelp) setKingHelp(10); 
						return false;
					}
				} else if (ar_monData[id][15]==7) {
					if (totThief >= 3) {
						if (!onHelp) setKingHelp(10);
						return false;
					}					
				} else if (ar_monData[id][15]==8) {
					if (totWizard >= 3) {
						if (!onHelp) setKingHelp(10);
						return false;
					}					
				} else if (ar_monData[id][15]==5) {
					if (controlUnitId != -1) return false;
				} else if (id==0) {
					// The worker cap grows with buildStep: 6 at step 0, 10 at step 2.
					if (totWorker >= 6+buildStep*2) {
						if (!onHelp) setKingHelp(12);
						return false;
					}
				} else if (30 <= id && id <= 36) {
					// With no robots left, INFINITE_ROBOT buys two for twice the listed price from
					// item 8 and saves, but still returns false so the player must tap again to
					// summon.
					if (MMain.robotData[id-30]<=0) {
						if (INFINITE_ROBOT) {
							int price = ar_skillRobotData[1][id-30]*2; 
							if (itemTot[8] >= price) {
								itemTot[8] -= price;
								MMain.itemData[8] = itemTot[8];
								MMain.robotData[id-30] += 2;
								saveItemData(true);
								return false;
							} else {
								setPopup(11, null);
								return false;
							}
						} else {
							setPopup(4, null);
							return false;
						}
					} else if (totCrtSummoner >= 3) {
						setKingHelp(1);
						return false;
					}
				}
				return true;
			} else return false;
		}
		return false;
	}
	
	public boolean chkCreate2(byte id, boolean itemSet) {
		boolean can;
		// Workers and ids 30 and up cannot be placed through this path, and a slot that already
		// holds an item refuses creation.
		if (id == 0 || id >= 30) {
			can = false;
			if (!onHelp) setKingHelp(2); 
		} else can = (setItemIdx[selMon] < 0)? chkCreate(id, itemSet): false;
		return can;
	}
	
	public void setTutorial(boolean set) {
		if (set) {
			tutorialStep++;
			charTutorial = null;
			System.gc();
			// tutorialStep is incremented first, so step n shows string n-1; the text is kept as a
			// char array in charTutorial.
			charTutorial = str_tutorial[tutorialStep-1].toCharArray();
			flag_tutorial = true;
		} else {
			flag_tutorial = false;
			tutorialCnt = 0;
		}
	}

	int setItemSlot;
	int shamanId;
		
	byte skillUpGroup;
	
	public void createPartner(byte id, byte item, int x) {
		int pX, pY,i;
		
		// Counts live units per selected slot; setPartnerDie decrements the same counter, so both
		// must match on id.
		for (i=0; i<livePartner.length; i++) {
			if (partnerId[i] == id) livePartner[i]++;
		}
		//
		byte[] mData = ar_monData[id];
		if (30 <= id && id <= 35) {
			MMain.robotData[id-30]--;
		} else if (id==0) totWorker++;
		else if (id > 0 && id < 30) {
			skillUpGroup = mData[15];
			// Copies this group's nine skill points into unitSkillPoint before the Partner is
			// built, because the Partner constructor receives this array.
			System.arraycopy(MMain.SpointData, skillUpGroup*9, unitSkillPoint, 0, 9);
			if (skillUpGroup == 6) totHealer++;
			else if (skillUpGroup == 7) totThief++;
			else if (skillUpGroup == 8) totWizard++;
			
			if (missionMap && missionData[0] == 4) missionStateData[1]++;
		}
		//---
		pX = (x != -1)? x: myTowerX+ADT(ar_unitLoc[id]);
		
		// Reuses a dead partner of the same id before allocating a new one, keeping the pool at
		// most 50 entries.
		for (i=0; i<totPartner; i++) {
			if (partner[i]!=null && partner[i].id == id && !partner[i].live) {
				// Group 11 spawns high above the tower, ids 38 to 41 higher still, others near
				// TOWER_Y; runCnt%5 staggers rows by up to four steps of ADT(5).
				pY = (mData[15] == 11)? CONST.TOWER_Y-ADT(200)-runCnt%5*ADT(5): (38 <= id && id <= 41? CONST.TOWER_Y-600: CONST.TOWER_Y+runCnt%5*ADT(5));
				partner[i].create(pX, pY, id);
				partner[i].setPotionStat(item);
				if (id==16 || id==17 || id==18) {
					shamanId = id;
					setControlUnit(i);
				}
				
				return;
			}
		}
	
		for (i=0; i<50; i++) {
			if (partner[i] == null) {
				sprite = getMonBufSprite((byte)1,id);
				CreateAni(sprite, 0, false, true, 0);
				// The Ani just appended by CreateAni is at aniCnt-1, so CreateAni must run
				// immediately before this.
				partner[i] = new Partner(this, ani[aniCnt-1], ar_monFrm[id], bloodImg, id, mData, unitSkillPoint, i, ar_atkSnd[id]);
				
				pY = (mData[15] == 11)? CONST.TOWER_Y-ADT(200)-runCnt%5*ADT(5): (38 <= id && id <= 41? CONST.TOWER_Y-600: CONST.TOWER_Y+runCnt%5*ADT(5));
				partner[i].setEffect();
				partner[i].create(pX, pY, id);
				
				partner[i].setPotionStat(item);
				if (mData[2] >= 0) {
					byte mslId = mData[2];
					// Mutant healers switch to missile 31.
					if (mData[15] == 6) if (partner[i].MUTANT > 0) mslId = 31;
								
					byte[] data = ar_mslData[mslId];
					sprite = getMslBufSprite((byte)0,data[1]);
					partner[i].createMsl(sprite, data, ar_mslMvY[mslId], getChip(data[6]), mslId);
				}
				
				sprite = null; System.gc();
				totPartner++;

				// On boss maps after two minutes, every third new partner can switch to looping
				// track 35, once per map via onBgSnd1.
				if (totPartner%3 == 0 && bossMap && playTime > 120 && !onBgSnd1) {
					sndPlayer.stop();
					sndPlayer.playSound(35, true);
					onBgSnd1 = true;
				} 
				if (id==16 || id==17 || id==18) {
					shamanId = id;
					setControlUnit(i);
				}
				
				break;
			}
		}
		// skillUpGroup keeps the last value set by a group 1 to 29 unit, so this check can use a
		// previous summon's group.
		if (skillUpGroup==3 || id==24) {
			if (item == 0) addExp(id, 24);
			else addExp(id, 12);	
		}
	}
	
	int controlUnitId;
	int totTotem, curTotem;
	
	public void setControlUnit(int id) {
		controlUnitId = id;
		for (int i=58; i<62; i++) coolCnt[i] = 0; 
		// Totem count is 5 plus the skill point stored at index 49 when that is positive.
		int total = (MMain.SpointData[49] > 0)? 5+((int)MMain.SpointData[49]): 5;
		totTotem = total;
		curTotem = total;
	}
	
	public void createEnemy(byte id, int coolId, int x, byte item) {
		int val, num;
		val = x;
		num = MMain.getRandomInt(5);

		int cy = (ar_monData[id][15] == 11)? -30: (CONST.TOWER_Y+num%5*ADT(5));
		
		for (int i=0; i<totEnemy; i++) {
			if (enemy[i] != null && enemy[i].id == id && !enemy[i].live) {
				enemy[i].create(val, cy, id);
				if (coolId >= 0 && coolId < coolCnt.length) coolCnt[coolId] = 0;
				
				return;
			}
		}

		// Beyond 30 enemies only id 91 continues, though the new-slot loop below still only scans
		// the first 30.
		if (totEnemy > 30) {
			if (id == 91) {}
			else return;
		} else {
			if (ar_monData[id][15]==6) {
				totEnemyHealer++;
				// The healer counter is incremented before the limit check, so rejected attempts
				// still count.
				if (totEnemyHealer > 3) return;
			}			
		}
	
		for (int i=0; i<30; i++) {
			if (enemy[i] == null) {	
				byte[] mData = ar_monData[id];	
				sprite = getMonBufSprite((byte)2,id);
				CreateAni(sprite, 0, false, true, 0);
				enemy[i] = new Enemy(this, ani[aniCnt-1], ar_monFrm[id], bloodImg, id, mData, i, ar_atkSnd[id]);
				
				enemy[i].setEffect();
				
				if (mData[2] >= 0) {
						byte mslId = mData[2];
						byte[] data = ar_mslData[mslId];
						sprite = getMslBufSprite((byte)0, data[1]);
						CreateAni(sprite, 0, false, true, 0);
						// Writes the enemy's attack into the shared missile table row, so later
						// users of this missile id see this value.
						data[3] = (byte)(enemy[i].ATK);
						
						enemy[i].createMsl(sprite, data, ar_mslMvY[mslId], getChip(data[6]), mslId);
				} 	
				enemy[i].create(val, cy, id);
				if (coolId >= 0 && coolId < coolCnt.length) coolCnt[coolId] = 0;
				
				sprite = null; System.gc();
				totEnemy++;
				break;
			}
		}
	}	

	public void createBoss(byte id, int i) {
		byte[] mData = ar_monData[id];

		sprite = MMain.createSprites(RES.idMon_m[id], ar_refXY[id], mData[1]);
		CreateAni(sprite, 0, false, true, 0);
		enemy[0] = new Enemy(this, ani[aniCnt-1], ar_monFrm[id], chipImg, id, mData, i, ar_atkSnd[id]);

		if (mData[2] >= 0) {
			byte mslId = mData[2];
			byte[] data = ar_mslData[mslId];
			sprite = getMslBufSprite((byte)0, data[1]);
			CreateAni(sprite, 0, false, true, 1);
			enemy[0].createMsl(sprite, data, ar_mslMvY[mslId], getChip(data[6]), mslId);
		}
		strBossKind = str_unitKind[mData[20]];

		enemy[0].create(enemyTowerX-MMain.scrW/2-ADT(ar_unitLoc[id]), CONST.TOWER_Y+40, id);  
		enemy[0].setEffect();
		dlgEnd = false;
		if (MMain.LANGUAGE_KO) imgBossName = MMain.loadImage(RES.idBossName[id-100]);
		else imgBossName = MMain.loadImage(RES.idBossNameE[id-100]);
		imgBossStr = MMain.loadImages(RES.idBossName, 12, 3);
		totEnemy++;
	}	
		
	public void setPartnerDie(byte id) {
		totDieUnit += ar_monData[id][16];
		totLiveUnit -= ar_monData[id][16];
		// Yield is restored to the tower rate once enough population is freed, e.g. MAX 20 at
		// buildStep 1 needs 15 or fewer live units.
		if (totLiveUnit <= MAX_CRTPARTNER-4-buildStep) {	
			MY_YIELD = ar_towerInfo[buildStep][1];	
		}
		for (int i=0; i<livePartner.length; i++) {
			if (partnerId[i] == id) livePartner[i]--;
		}	
	}

	int curItemIdx;

	/*경험치 조작함수*/
	/******************************/
	/* param0: 유닛ID */
	/* param1: 경험치량 */
	/******************************/
	public void addExp(byte id, int exp) {
		// No experience while a level-up screen is open (lvUpType other than -1), for the roulette
		// unit, or for negative ids.
		if (id == rouletteId || id < 0 || lvUpType != -1) return;
		byte group = ar_monData[id][15];
		if (group < 0) return;
		// Group 4 receives two thirds of the experience, rounded down.
		if (group == 4) MMain.unitExp[group]+=(exp*2)/3;
		else MMain.unitExp[group]+=exp;
		// Level n needs 150+25n experience; the surplus carries over, but only one level is gained
		// per call.
		int lvUpExp = 150+(MMain.unitLv[group])*25;
		if (MMain.unitExp[group] >= lvUpExp) {  
				MMain.unitExp[group]-=lvUpExp;
				MMain.unitLv[group]+=1;
				
				//...리더보드 업데이트.
				loadLeaderboardData();
				int totLv = 0;
				for (int i=0; i<MMain.unitLv.length; i++) {
					totLv += MMain.unitLv[i];
				}
				if (totLv > MMain.HERO_LV) {
					MMain.HERO_LV = totLv;
					saveLeaderboardData(true);
				}
				//*****
				
				// every second level grants two skill points
				if((MMain.unitLv[group]+1)%2==0 && group != 10) {
					unitSkillData = null; System.gc();
					int[] is = {10, 6};
					// The fresh array is immediately replaced by the shared skill tree row, so
					// writes to unitSkillData change that tree.
					unitSkillData = new byte[is[0]][is[1]];
					unitSkillData = MMain.ar_skillTree[group];
					System.arraycopy(MMain.SpointData, group*9, unitSkillPoint, 0, 9);
					maxSkillPoint = unitSkillData[0][0];
					curMaxPoint = MMain.SpointData[group+90]+20;
					haveSkillPoint = MMain.SpointData[group+99];
					totSkillPoint = MMain.SpointData[group+110];
					
					// Points are granted only while held plus spent points stay below the tree
					// maximum minus two, so the total never exceeds the maximum.
					if (haveSkillPoint+totSkillPoint < maxSkillPoint-2) {
						skillUpGroup = (byte)group;
						haveSkillPoint+=2;
						MMain.SpointData[group+99] = (byte)(haveSkillPoint);
						skillFocus = 0;
						curAddExpId = (byte)id;
			
						lvUpType = 1;
						lvUpCnt = 0;
						MDraw.setBrightScreen(20, (byte)3);
						saveUnitData(true);
					}
				}
		}
	}

	public int getSkillEffectVal(byte id, int lv, byte group) {
		int val = -1;
		switch (id) {
		case 1:  case 8:	val = 10*lv;		break;
		case 2:  case 5:  case 26: case 37: case 43: case 44:
			val = 2*lv;
			break;	
		case 17: case 34:	val = 40+20*lv; 	break;
		case 12: case 13: case 15:	val = lv*3;			break;
		case 14:
			val = 5*lv;
			break;	
		case 36:	val = 100*lv;		break;
		case 27:	val = 50-6*lv;		break;
		case 29:	val = 3+2*lv;		break;
		case 3:  case 28:  case 40: case 42: case 45: case 48:
			val = 20*lv; break;
		case 22:
			val = 30*lv;
		break;
			
		case 11: case 10: case 38:
			val = 30*lv - 10;
			break;
		case 46: 
			val = 10+ 10*lv;
			break;
		case 47:
			val = 5+ 2*lv;
			break;
		case 4:  case 23:	case 30: 
			val = 15*lv;
			break;
		case 39:
			val = 20+10*lv;
		break;
		case 33: val = lv*10;
			
		break;
		
		case 0:	case 6: case 7: case 18: case 19: case 20: case 24: case 25: case 31:
			val = lv;
			break;	
		default:
			if (lv>0) val = 100;
		break;
		}
		// Unknown ids at level 0 and formulas such as 30*lv-10 at level 0 are clamped to zero;
		// case 27 falls from 50 by 6 per level and reaches zero at level 9.
		if (val < 0) val = 0;
		return val;
	}
}
