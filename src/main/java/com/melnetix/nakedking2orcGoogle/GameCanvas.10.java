package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;

public class GameCanvas extends MCanvas {

	public String getSkillEffectStr(byte id, int val) {
		// id는 effect type, val은 각 effect당 수치 값
		final String str;
		// Korean and English branches must stay in step. 100 and 0 are tested before the id, so
		// every id shows "100%" at 100 and the not-learned text at 0.
		if (MMain.LANGUAGE_KO) {
			if (val == 100) {
				str = "100%";
			} else if (val == 0) {
				str = "미습득";
			} else if (id == 0 || id == 3 || id == 36 || id == 43) {
				str = "+" + Integer.toString(val);
			} else if (id == 1 || id == 4 || id == 10 || id == 11 || id == 22 || id == 28 || id == 35 || id == 48) {
				str = "+ " + Integer.toString(val) + "%";
			} else if (id == 5) {
				str = Integer.toString(val) + "회";
			} else if (id == 6) {
				str = "+" + Integer.toString(val * 2) + "% / +" + Integer.toString(val);
			} else if (id == 7) {
				str = "+" + Integer.toString(val * 2) + "m";
			} else if (id == 8 || id == 33 || id == 42 || id == 45) {
				str = "- " + Integer.toString(val) + "%";
			} else if (id == 17 || id == 39) {
				str = "방어확률" + Integer.toString(val) + "%";
			} else if (id == 18 || id == 23) {
				str = "체력+ " + Integer.toString(val) + "%";
			} else if (id == 20) {
				if (val == 1) {
					str = "+ " + Integer.toString(val * 5) + "초 / 하급";
				} else if (val == 2) {
					str = "+ " + Integer.toString(val * 5) + "초 / 중급";
				} else if (val == 3) {
					str = "+ " + Integer.toString(val * 5) + "초 / 상급";
				} else {
					str = null;
				}
			} else if (id == 19) {
				if (val == 1) {
					str = "공포";
				} else if (val == 2) {
					str = "저주";
				} else if (val == 3) {
					str = "광역공포";
				} else if (val == 4) {
					str = "광역저주";
				} else {
					str = null;
				}
			} else if (id == 24 || id == 25) {
				str = "+ " + Integer.toString(val) + "초";
			} else if (id == 27) {
				str = "발동시간" + Integer.toString(val) + "초";
			} else if (id == 29 || id == 46) {
				str = Integer.toString(val) + "초";
			} else if (id == 31) {
				if (val == 1) {
					str = "수면";
				} else if (val == 2) {
					str = "공포";
				} else if (val == 3) {
					str = "저주";
				} else if (val == 4) {
					str = "변이";
				} else if (val == 5) {
					str = "광역수면";
				} else if (val == 6) {
					str = "광역공포";
				} else if (val == 7) {
					str = "광역흡혈";
				} else if (val == 8) {
					str = "광역변이";
				} else {
					str = null;
				}
			} else if (id == 47) {
				str = "발동확률" + Integer.toString(val) + "% / +" + Integer.toString((val - 5) / 2) + "초";
			} else {
				str = "발동확률 " + Integer.toString(val) + "%";
			}
		} else {
			if (val == 100) {
				str = "100%";
			} else if (val == 0) {
				str = "미습득";
			} else if (id == 0 || id == 3 || id == 36 || id == 43) {
				str = "+" + Integer.toString(val);
			} else if (id == 1 || id == 4 || id == 10 || id == 11 || id == 22 || id == 28 || id == 35 || id == 48) {
				str = "+ " + Integer.toString(val) + "%";
			} else if (id == 5) {
				str = Integer.toString(val) + "sequence";
			} else if (id == 6) {
				str = "+" + Integer.toString(val * 2) + "% / +" + Integer.toString(val);
			} else if (id == 7) {
				str = "+" + Integer.toString(val * 2) + " yards";
			} else if (id == 8 || id == 33 || id == 42 || id == 45) {
				str = "- " + Integer.toString(val) + "%";
			} else if (id == 17 || id == 39) {
				str = "dodge chance" + Integer.toString(val) + "%";
			} else if (id == 18 || id == 23) {
				str = "Str+ " + Integer.toString(val) + "%";
			} else if (id == 20) {
				if (val == 1) {
					str = "+ " + Integer.toString(val * 5) + "sec / low";
				} else if (val == 2) {
					str = "+ " + Integer.toString(val * 5) + "sec / mid";
				} else if (val == 3) {
					str = "+ " + Integer.toString(val * 5) + "sec / high";
				} else {
					str = null;
				}
			} else if (id == 19) {
				if (val == 1) {
					str = "Fear";
				} else if (val == 2) {
					str = "Curse";
				} else if (val == 3) {
					str = "Expended Fear";
				} else if (val == 4) {
					str = "Expended Curse";
				} else {
					str = null;
				}
			} else if (id == 24 || id == 25) {
				str = "+ " + Integer.toString(val) + "sec";
			} else if (id == 27) {
				str = "cool down " + Integer.toString(val) + "sec";
			} else if (id == 29 || id == 46) {
				str = Integer.toString(val) + "sec";
			} else if (id == 31) {
				if (val == 1) {
					str = "sleep";
				} else if (val == 2) {
					str = "fear";
				} else if (val == 3) {
					str = "curse";
				} else if (val == 4) {
					str = "mutation";
				} else if (val == 5) {
					str = "expended sleep";
				} else if (val == 6) {
					str = "expended fear";
				} else if (val == 7) {
					str = "expended vampire";
				} else if (val == 8) {
					str = "expended mutation";
				} else {
					str = null;
				}
			} else if (id == 47) {
				str = "launch chance" + Integer.toString(val) + "% / +" + Integer.toString((val - 5) / 2) + "sec";
			} else {
				str = "launch chance " + Integer.toString(val) + "%";
			}
		}

		return str;
	}

	/**
	 * The slot at skillFocus must hold a skill, meaning row skillFocus + 1 is not -1. Every third
	 * focus (0, 3, 6) needs no points. Any other focus needs SpointData at skillUpGroup * 9 +
	 * skillFocus - 1 to reach the cost in column 3.
	 */
	public boolean getSkillActOn() {
		// 스킬 slot이 열려 있고, 필요한 포인트가 충분한지 확인
		boolean ret = false;
		if (unitSkillData[skillFocus + 1][0] != -1) {
			if (skillFocus % 3 == 0) {
				ret = true;
			} else if (MMain.SpointData[skillUpGroup * 9 + skillFocus - 1] >= unitSkillData[skillFocus + 1][3]) {
				ret = true;
			}
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * Each item type owns one slot, indexed by type, so a type already live is not created again
	 * and is not counted.
	 */
	public void createItem(int type, int x, int mount) {
		if (!item[type].live) {
			item[type].create((byte) type, x, CONST.TOWER_Y, mount);
			totCrtItem++;
		}
	}

	/**
	 * Bonus items use the five slots 9 to 13 and take the first free one. If all five are live,
	 * nothing is created.
	 */
	public void createBonusItem(int x, int y) {
		for (int i = 0; i < 5; i++) {
			if (!item[9 + i].live) {
				item[9 + i].create((byte) 13, x, y);
				break;
			}
		}
	}

	/**
	 * Ids 8 and 13 also add to GAME_MONEY and id 9 to GAME_GEM. The item data is saved on every
	 * call.
	 */
	public void addItem(byte id, int plus) {
		itemTot[id] += plus;
		MMain.itemData[id] += plus;

		switch (id) {
		case 8:
		case 13:
			GAME_MONEY += plus;
			break;
		case 9:
			GAME_GEM += plus;
			break;
		}

		saveItemData(true);
	}

	Item[] item;
	int totCrtItem, totCrtSummoner;
	int[] itemTot = new int[10];

	public Bitmap[] getChip(byte chipName) {
		Bitmap[] img;

		switch (chipName) {
		case 0:
			img = chipImg;
			break;
		case 1:
			img = bloodImg;
			break;
		case 2:
			img = blood2Img;
			break;
		case 3:
			img = bombChipImg;
			break;
		case 4:
			img = iceChipImg;
			break;
		case 5:
			img = meteorChipImg;
			break;
		case 6:
			img = mineChipImg;
			break;
		default:
			img = null;
		}

		return img;
	}

	/**
	 * The wave size is base plus a random part when plus > 1, and exactly base otherwise. The
	 * three enemy types repeat in order from a random start. For example, rndVal 1 with gType
	 * {a,b,c} gives a,b,c shifted to b,c,a,b,c,a. The 50 offset marks each entry as an enemy id.
	 */
	public void setCrtBuffer(byte step, byte base, byte plus, byte[] gType) {
		CRT_STEP = step;
		BLD_STEP = -1;

		curTotEnemy = 0;
		curCrtEnemy = 0;
		buf_crtEnemy = null;
		System.gc();

		maxTotEnemy = plus > 1 ? base + MMain.getRandomInt(plus) : base;
		buf_crtEnemy = new int[maxTotEnemy];

		int rndVal = MMain.getRandomInt(3);
		for (int i = 0; i < buf_crtEnemy.length; i++) {
			buf_crtEnemy[i] = 50 + gType[(i + rndVal) % 3];
		}
	}

	public void RunEnemyAI() {
		if (maxTotEnemy > curTotEnemy) {
			// In an emergency at step 0 the whole wave is marked done without spawning.
			if (CRT_STEP == 0 && emergency) {
				curTotEnemy = maxTotEnemy;
			} else {
				if (initCreate(buf_crtEnemy[curCrtEnemy], 1)) {
					curTotEnemy++;
					curCrtEnemy = curCrtEnemy == maxTotEnemy - 1 ? 0 : curCrtEnemy + 1;
				} else {
					curCrtEnemy = curCrtEnemy == maxTotEnemy - 1 ? 0 : curCrtEnemy + 1;
				}
			}
		} else {
			if (CRT_STEP >= CRT_MAXSTEP) {
				CRT_STEP = 1;
			} else {
				CRT_STEP++;
			}

			// Each step uses 5 bytes of monCrtData: base, plus, then three types. For example,
			// step 2 reads bytes 5 to 9. After CRT_MAXSTEP the step returns to 1.
			int st = (CRT_STEP - 1) * 5;

			System.gc();
			byte[] buf = new byte[3];
			System.arraycopy(monCrtData, st + 2, buf, 0, 3);
			setCrtBuffer(CRT_STEP, monCrtData[st], monCrtData[st + 1], buf);
		}
	}

	public boolean initCreate(int id, int cnt) {
		boolean re = false;

		// id < 50 은 아군, 그 외는 적군
		int food = (id < 50 ? totMyFood : totEnemyFood);
		// Enemy cooldowns sit after the six partner slots, so id 50 uses coolCnt[6].
		int coolId = (id < 50 ? selMon : id + 6 - 50);
		// The cost is column 8 * 25 + 75, so a value of 2 costs 125. Every enemy is priced from
		// row 50.
		int needFood = id < 50 ? ar_monData[id][8] * 25 + 75 : ar_monData[50][8] * 25 + 75;

		if (food < needFood || coolCnt[coolId] != 0) {
			return re;
		}

		// Food is deducted only when column 8 is not negative.
		if (ar_monData[id][8] >= 0) {
			food -= needFood;

			if (missionMap && missionData[0] == 7 && id < 50) {
				missionStateData[1] += needFood;
			}
		}

		if (id < 50) {
			totMyFood = food;

			// Every idle partner slot gets a cooldown of column 9 * 10 less a fifth, e.g. 3 gives
			// 30 - 6 = 24. The chosen slot is then set to cnt.
			for (int i = 0; i < partnerId.length; i++) {
				if (coolCnt[i] == 0 && partnerId[i] != -1) {
					int cool = ar_monData[partnerId[i]][9] * 10;
					coolCnt[i] = cool - (cool / 5);
				}
			}
			coolCnt[coolId] = cnt;
		} else {
			totEnemyFood = food;
			coolCnt[coolId] = cnt;
		}

		if (id < 50) {
			totLiveUnit = totLiveUnit + ar_monData[id][16];

			// Once live units pass MAX_CRTPARTNER - 4 - buildStep, each unit over that limit
			// lowers MY_YIELD by 2 from the tower value.
			if (totLiveUnit > (MAX_CRTPARTNER - 4) - buildStep) {
				MY_YIELD = ar_towerInfo[buildStep][1] - ((totLiveUnit - ((MAX_CRTPARTNER - 4) - buildStep)) * 2);
			}

			if (30 <= id && id <= 36) {
				totCrtSummoner++;
			}
		}

		re = true;
		return re;
	}

	public Sprite[] getMslBufSprite(byte type, int id) {
		Sprite[] returnSpr = null;
		boolean re = false;
		Sprite[][] buf = sprMslBuf;
		byte[] ar = arMslBuf;
		int cnt = mslBufCnt;

		// 이미 생성된 스프라이트가 있으면 재사용
		for (int i = 0; i < cnt + 1; i++) {
			if (ar[i] == id) {
				returnSpr = buf[i];
				re = true;
				break;
			}
		}

		if (!re) {
			returnSpr = MMain.createSprites(RES.idMsl[id], RES.idMsl[id].length, (byte) 0);
			sprMslBuf[cnt] = returnSpr;
			ar[cnt] = (byte) id;
			mslBufCnt++;
		}

		return returnSpr;
	}

	public Sprite[] getMonBufSprite(byte type, int id) {
		Sprite[] returnSpr = null;
		Sprite[][] buf = null;
		byte[] ar = null;
		int cnt = 0;
		boolean re = false;

		// type 1 은 아군 버퍼, type 2 는 적군 버퍼
		if (type == 1) {
			buf = sprPBuf;
			ar = arPBuf;
			cnt = pBufCnt;
		} else if (type == 2) {
			buf = sprEBuf;
			ar = arEBuf;
			cnt = eBufCnt;
		}

		// Type 1 uses the partner cache and type 2 uses the enemy cache. The search and store work
		// as in the missile cache.
		for (int i = 0; i < cnt + 1; i++) {
			if (ar[i] == id) {
				returnSpr = buf[i];
				re = true;
				break;
			}
		}

		if (!re) {
			if (type == 1) {
				returnSpr = MMain.createSprites(RES.idMon_m[id], ar_refXY[id], ar_monData[id][1]);
				sprPBuf[cnt] = returnSpr;
			} else {
				returnSpr = MMain.createSprites(RES.idMon_m[id], ar_refXY[id], ar_monData[id][1]);
				sprEBuf[cnt] = returnSpr;
			}
			ar[cnt] = (byte) id;

			if (type == 1) {
				pBufCnt++;
			} else if (type == 2) {
				eBufCnt++;
			}
		}

		return returnSpr;
	}

	public void setEmgTime() {
		// The percent is min(warStage / 2, 30) + 70, so it ranges from 70 to 100. For example,
		// warStage 40 gives 90.
		emgTime = MMain.getPercent((warStage / 2 <= 30 ? warStage / 2 : 30) + 70, curBattleX, enemyTowerX);
	}

	public void setVib(byte t) {
		// A new vibration starts only when none is running, meaning vibType is -1.
		if (vibType == -1) {
			vibType = t;
			vibCnt = 0;
		}
	}

	public void sortAni() {
		// y 좌표 순으로 정렬
		for (int i = 0; i < aniCnt - 1; i++) {
			for (int j = i + 1; j < aniCnt; j++) {
				if (ani[i] != null && ani[i].live && ani[i].getY() > ani[j].getY()) {
					Ani dump = ani[i];
					ani[i] = ani[j];
					ani[j] = dump;
				}
			}
		}
	}

	public void sortUnit() {
		// unitGroup 3 인 유닛을 앞쪽으로 이동
		for (int i = totPartner - 1; i > 0; i--) {
			if (partner[i] != null && partner[i].live && partner[i].unitGroup == 3) {
				Partner dump = partner[i];
				Ani dump2 = dump.ani;
				partner[i] = partner[i - 1];
				partner[i].ani = partner[i - 1].ani;
				partner[i - 1] = dump;
				partner[i - 1].ani = dump2;
			}
		}
	}

	int[] missionData, missionStateData;
	boolean missionMap;

	final byte[] partnerId = new byte[6];
	int totPartner;
	Partner[] partner;

	byte buildStep;
	int enemyTowerX, aniCnt;
	byte CRT_STEP, CRT_MAXSTEP, BLD_STEP;

	byte selMon;
	int[] coolCnt;
	int totLiveUnit;
	boolean emergency;

	byte[] monCrtData;
	int[] buf_crtEnemy = null;
	int curTotEnemy, curCrtEnemy, maxTotEnemy;

	int curBattleX, emgTime, totMyFood, totEnemyFood, MY_YIELD;
	int MAX_CRTPARTNER;

	byte[][] unitSkillData;
	Ani[] ani;

	// Resource Variables
	Sprite[][] sprMslBuf, sprPBuf, sprEBuf;

	Bitmap chipImg[], bloodImg[], blood2Img[], bombChipImg[];
	Bitmap iceChipImg[], meteorChipImg[], mineChipImg[];

	byte[] arPBuf, arMslBuf, arEBuf;
	int pBufCnt, mslBufCnt, eBufCnt;
	byte warStage;

	int vibCnt;
	byte skillFocus;
	byte skillUpGroup;
	byte vibType;

}
