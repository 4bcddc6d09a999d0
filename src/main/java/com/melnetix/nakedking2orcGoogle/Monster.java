/*
 * A single combat unit with its stats, a numbered state (0 stand, 1 walk, 2 attack, 3 down, 4 and
 * 5 for the second and third attacks, 6 set on a hit for one unit kind, 7 held at frame 0) and
 * timed status effects. Position lives in the Ani object: setX, moveX and the getters all go
 * through ani, so ani, and gc for effects and rewards, must be assigned before create or any
 * setter runs. The game loop calls Run once per tick. Run ages text and status counters, ends
 * expired effects through their own setters, calls RunAI to move the unit, then shows
 * ar_frm[state][frmIdx] and advances frmIdx, setting endState when a sequence wraps. initHit
 * applies incoming damage and branches into initDown, initDie or id-specific reactions such as
 * retreating or blinking away.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;

public class Monster {

    /*** 중력이동값 ***/
    final static int ar_downY[][] = {
	    {
		    0,
		    -50,
		    -25,
		    -10,
		    -5,
		    0,
		    5,
		    10,
		    75,
		    -25,
		    25,
		    -10,
		    10,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0
	    },
	    {
		    0,
		    -80,
		    -20,
		    -10,
		    -5,
		    0,
		    15,
		    100,
		    -25,
		    25,
		    -10,
		    10,
		    -5,
		    5,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0
	    },
	    {
		    0,
		    -30,
		    -15,
		    -5,
		    0,
		    5,
		    45,
		    -20,
		    20,
		    -10,
		    10,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0
	    },
	    {
		    0,
		    -80,
		    -40,
		    -20,
		    -10,
		    -5,
		    0,
		    15,
		    40,
		    100,
		    -25,
		    25,
		    -15,
		    15,
		    -5,
		    5,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0,
		    0
	    }
    };

    /**
     * Scratch reference for the sprite sheets built in setEffect; it is cleared once all effects
     * are made.
     */
    Sprite[] sprite;
    /**
     * Missile pool of totMsl entries built by createMsl; destroy walks it by totMsl, so the two
     * must agree.
     */
    Missile msl[];
    Effect eff[];
    Bitmap faceImg = null;
    Blood blood[];
    Bitmap[] bloodImg;

    /**
     * Frame table indexed [state][frmIdx]; its row lengths set how long each state runs before Run
     * raises endState.
     */
    protected byte[][] ar_frm;
    protected byte id, state = 0; // 상태, 0:평상, 1:이동, 2:공격, 3:다운

    protected byte dir;
    protected byte unitKind, unitGroup, unitType;
    protected int unitX, unitY, unitW, unitH;
    /**
     * dir_right mirrors dir == 0. endState is true only for the Run tick in which a frame sequence
     * wraps. onHit stays set until RunAI clears it on the eleventh tick after a hit.
     */
    protected boolean dir_right, endState, onHit;
    boolean helpFlag;
    /**
     * Grows by spd on each walking tick toward dir 0 and shrinks on each toward dir 1, counted
     * even on ticks where the unit's frame or type skips the actual move.
     */
    protected int absX; // 이동한거리
    protected boolean live;
    protected boolean startAtk;
    protected boolean critical; // 크리티컬
    protected int curDmg; // 현재 데미지
    protected int curAtk;
    /**
     * runCnt counts RunAI ticks; initHit uses runCnt % 10 < 4 to choose a down over an outright
     * death, so four tick phases in ten knock the unit down.
     */
    protected int hitCnt, runCnt;
    Ani ani;
    protected byte atkMonId;
    protected boolean get_msl = false;
    protected boolean getAngry;
    protected int healExpCnt, atkCnt, atkFrm;
    MCanvas cvs;
    GameCanvas gc;
    protected int HP, MP, ATK, ATKSPD, AVOID, CRT, ATKBLD, BACKHOME, GETANGRY,
	    BLINK, DEF;
    protected boolean RUSH, TELEPORT, DEFHIDEN, REALIGN, SUMMON, THROUGH, HIDEOFF;
    protected int ATKFEAR, ATKMSL, DEFMAGIC, DEFMAGIC_GRADE, ATKDOUBLE, MUTANT,
	    BLIZARD, FSPEEDX, DSPEEDX, NOPAIN, KNIFE, EMP, EARTHQUAKE, STRIKE, REVENGE;
    protected boolean GETEXPBUF;
    protected int VISIONTRAIN, MAGMATRAIN, ICETRAIN, ADDBOMB, TOTEMTRAIN, SUMMONTRAIN, INVIN,
	    ICEARMOR, HEAL, HEALFEAR, FIRETRAIN, STEALFOOD, STEALITEM;
    protected int BOOMRANGE, HIDEGRADE, POISON, WIDTH;
    protected int curHp, curMp, BACK, BACKATK;
    protected int totMsl, totEff, curItemIdx;
    protected int traceRange, disRange, mxDis;
    protected int range1, range2, range3;
    protected int SPEEDX, SPEEDY;
    protected int atkMonX, atkMonY;
    float shadowSize;
    protected int mutantCnt;
    /**
     * SET_MP is written only by RunAI for id 56, as minus half the current MP when its forward
     * charge ends.
     */
    protected int freezeCnt, mslTot, SKILL_MP, SET_MP;
    protected int magicCoolTime, magicCoolTime2, mslSpeed;
    protected int fullMPspd, mpCnt, imgTot;
    protected byte[] monData, monSkillData;
    protected int SIZE; // 몬스터 크기
    protected int THP = 0, TATK = 0, TDEF = 0, TSPEED = 0, TRANGE = 0;
    protected int T2HP = 0, T2ATK = 0, T2DEF = 0;
    // BUFF STATE & COUNT
    boolean backHomeFlag, rebirthFlag, hardFlag;
    boolean blinkFlag;
    int hideCnt, graceCnt, hideOffCnt;
    protected int backCnt;

    byte bufIdx1[] = { -1, -1, -1, -1 }; // 자신에게 적용된 아이템인덱스
    byte bufIdx2[] = { -1, -1, -1, -1 }; // 자신에게 적용된 버프인덱스
    /**
     * Number of filled slots in bufIdx1 and bufIdx2, kept by setBufIdx.
     */
    int bufCnt1, bufCnt2;

    /**
     * invinCnt counts down in Run; invinIdx is the item index that setInvin releases when it
     * expires.
     */
    boolean invinFlag;
    int invinCnt;
    byte invinIdx;
    boolean angryFlag;
    int angryCnt;

    protected boolean canDown;
    protected boolean boss;
    protected int dieCnt, delayTime, dieFrame, standUpFrame;
    protected int liveCnt;

    /* STATUS EFFECT */
    boolean fearFlag, sternFlag, freezeFlag, hideFlag, graceFlag, curseFlag, blindFlag;
    protected int fearCnt, sternCnt, blindCnt;
    int curseCnt, skillStrColor;
    String strOnCurse, strOnSkill;
    int strCurseX, strSkillX;
    /**
     * A text set by setSkillString or setCurseString starts its counter at 1; Run raises it each
     * tick and zeroes it on the eighth Run after, so the text stays live until then.
     */
    int curseGrade, curseStrCnt, skillStrCnt;

    /**
     * Each instance picks one of the four rows at random when built; RunAI adds downY[frmIdx] to
     * the height on each down-state tick. Every row sums to zero, e.g. row 0 gives
     * -50-25-10-5+0+5+10+75 = 0 and then the bounce -25+25-10+10, so a full fall ends at the
     * starting height. Rows hold 25 to 27 entries, more than the at most 18 the down-state index
     * reaches before Run wraps it with standUpFrame at most 20.
     */
    int downY[] = ar_downY[MMain.getRandomInt(4)];

    int atkSndIdx;
    int number;

    protected static byte hideOff_Lv;

    /**
     * Resets status flags and counters, colour, magic defence, the experience buff and both slot
     * tables; invinFlag, poisonFlag and blindFlag keep their values. initDie calls it as part of
     * death.
     */
    public void initBuf() {
	fearFlag = false;
	sternFlag = false;
	freezeFlag = false;
	hideFlag = false;
	graceFlag = false;
	curseFlag = false;
	rebirthFlag = false;
	backHomeFlag = false;
	hardFlag = false;
	angryFlag = false;
	blinkFlag = false;
	ani.setColor(0);
	fearCnt = 0;
	sternCnt = 0;
	freezeCnt = 0;
	hideCnt = 0;
	graceCnt = 0;
	curseCnt = 0;
	curItemIdx = -1;
	angryCnt = 0;
	atkCnt = 0;
	liveCnt = 0;
	DEFMAGIC = 0;
	DEFMAGIC_GRADE = 0;
	GETEXPBUF = false;

	int i;
	bufCnt1 = 0;
	bufCnt2 = 0;

	for (i = 0; i < bufIdx1.length; i++)
	    bufIdx1[i] = -1;
	for (i = 0; i < bufIdx2.length; i++)
	    bufIdx2[i] = -1;
    }

    /*** 유닛 새로만들기 ***/
    public void create(int x, int y, byte idx) {
	// setLive, setX and setY write through ani, so ani must already exist. MP starts at 100 with
	// the current pool empty.
	setLive(true);
	setX(x);
	setY(y);
	id = idx;
	onHit = false;
	helpFlag = false;

	hitCnt = 0;
	runCnt = 0;
	healExpCnt = 0;
	absX = 0;

	/*** MP 초기화 *****/
	curMp = 0;
	MP = 100;
    }

    /*** 스킬 사용 ***/
    public void setSkillString(String str) {
	skillStrCnt = 1;
	strOnSkill = str;
	// With getRandomInt(5) giving 0 to 4, as the ranges noted in initDown take it, the text lands
	// at an offset of -40, -20, 0, 20 or 40 from the unit.
	strSkillX = getX() - 40 + MMain.getRandomInt(5) * 20;
    }

    /*** 상태변화 적용텍스트 ***/
    public void setCurseString(String str) {
	curseStrCnt = 1;
	strOnCurse = str;
	strCurseX = getX();
    }

    /*** 몬스터 공통 이펙트 ***/
    public void setEffect() {
	// Builds the seven effect slots. Each Effect takes gc.aniEff[gc.aniEffCnt - 1], the animation
	// registered by the CreateAni call just before it, so every CreateAni must stay directly ahead
	// of its Effect. Slot 0 is the hit effect used by initHit, 1 the heal shown by addHP, 5 the
	// death effect from initDie and 6 the shield drawn while invincible.
	int tot = 7;
	totEff = tot;
	eff = new Effect[tot];
	sprite = MMain.createSprites(RES.idAEf[3], GameCanvas.ar_refAEf[3], (byte) 2);
	gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[2]);
	eff[0] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 12, (byte) 3);

	sprite = MMain.createSprite(R.drawable.ef9);
	gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[1]);// 힐
	eff[1] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 1, (byte) 1);

	// Slots 2, 3 and 4 are made only when monData[18], [14] and [19] hold a non-negative index;
	// otherwise they stay null, which is why some callers test eff[4] first.
	byte efIdx = monData[18];
	if (efIdx >= 0) {
	    sprite = MMain.createSprites(RES.idAEf[efIdx], GameCanvas.ar_refAEf[efIdx],
		    (byte) 2);
	    // Ids below 50 pass false and the rest true, the same split the class uses for default
	    // walking direction: dir 0 below 50, dir 1 otherwise.
	    if (id < 50)
		gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[efIdx + 25]);
	    else
		gc.CreateAni(sprite, 0, true, MMain.ar_alphaV[efIdx + 25]);
	    eff[2] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) (efIdx + 25),
		    (byte) 2);
	}
	efIdx = monData[14];
	if (efIdx >= 0) {
	    sprite = MMain.createSprites(RES.idEf[efIdx], (byte) 0);
	    // Indexes 28 and 29 use a fixed 20 in place of the ar_alphaV entry and Effect type 5;
	    // other indexes take ar_alphaV and type 1.
	    if (efIdx == 28 || efIdx == 29) {
		gc.CreateAni(sprite, 0, false, 20);
		eff[3] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], efIdx, (byte) 5);
	    } else {
		gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[efIdx]);
		eff[3] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], efIdx, (byte) 1);
	    }
	}
	efIdx = monData[19];
	if (efIdx >= 0) {
	    // Indexes 21 and 26 load their frames with the byte argument 2, the rest with 0; below,
	    // the index picks the Effect id and type, with 37 and 40 getting type -1.
	    if (efIdx == 21 || efIdx == 26)
		sprite = MMain.createSprites(RES.idEf[efIdx], (byte) 2);
	    else
		sprite = MMain.createSprites(RES.idEf[efIdx], (byte) 0);
	    gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[efIdx]);
	    if (efIdx == 8)
		eff[4] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 13, (byte) 3);
	    else if (efIdx == 22)
		eff[4] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 12, (byte) 3);
	    else if (efIdx == 26)
		eff[4] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 7, (byte) 3);
	    else if (efIdx == 21 || efIdx == 25)
		eff[4] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 10, (byte) 3);

	    else if (efIdx == 23)
		eff[4] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 11, (byte) 3);
	    else if (efIdx == 37 || efIdx == 40)
		eff[4] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], efIdx, (byte) -1);
	    else
		eff[4] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], efIdx, (byte) 1);
	}
	// 죽을때 연기
	if (unitType == 5) {
	    // unitType 5 takes its death animation from the idFEf set, every other type from idAEf
	    // index 4; both end up in eff[5].
	    sprite = MMain.createSprites(RES.idFEf[3], (byte) 2);
	    gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[12]);
	} else {
	    sprite = MMain.createSprites(RES.idAEf[4], GameCanvas.ar_refAEf[4],
		    (byte) 3);
	    gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[12]);
	}
	eff[5] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 12, (byte) 3);

	sprite = MMain.createSprites(RES.idEf[41], (byte) 0);
	gc.CreateAni(sprite, 0, false, MMain.ar_alphaV[1]);// 방어막
	eff[6] = new Effect(gc, gc.aniEff[gc.aniEffCnt - 1], (byte) 1, (byte) 1);

	// Drops the scratch reference before asking for a collection.
	sprite = null;
	System.gc();
    }

    /** 버프 인덱스 등록/해제 **/
    public void setBufIdx(boolean enable, boolean isItem, byte idx) {
	// Release clears only the first slot holding idx and lowers the count; an idx not in the table
	// changes nothing. Enabling does not check for duplicates, so an index added twice needs two
	// releases.
	if (!enable) {
	    if (isItem) {
		for (int i = 0; i < 4; i++) {
		    if (bufIdx1[i] == idx) {
			bufIdx1[i] = -1;
			bufCnt1--;
			break;
		    }
		}
	    } else {
		for (int i = 0; i < bufIdx2.length; i++) {
		    if (bufIdx2[i] == idx) {
			bufIdx2[i] = -1;
			bufCnt2--;
			break;
		    }
		}
	    }

	} else {
	    if (isItem) {
		// A buff takes the first free slot, as slots freed earlier are set to -1 and not
		// compacted; with all four in use it is not recorded.
		for (int i = 0; i < bufIdx1.length; i++) {
		    if (bufIdx1[i] == -1) {
			bufIdx1[i] = idx;
			bufCnt1++;
			break;
		    }
		}
		// curItemIdx records the latest item index even when all four slots were full.
		curItemIdx = idx;
	    } else {
		// The same for status buffs; an unrecorded one still has its flag set by the caller.
		for (int i = 0; i < bufIdx2.length; i++) {
		    if (bufIdx2[i] == -1) {
			bufIdx2[i] = idx;
			bufCnt2++;
			break;
		    }
		}
	    }

	}
    }

    /** 무적 ***/
    public void setInvin(boolean b, byte idx, int cnt) {
	// A new invincibility is ignored while one is running, so a second call does not extend
	// invinCnt. Turning off releases the idx passed in; Run passes the stored invinIdx.
	if (b) {
	    if (!invinFlag) {
		invinFlag = true;
		invinCnt = cnt;
		invinIdx = idx;
		setBufIdx(true, true, idx);
	    }
	} else {
	    invinFlag = false;
	    invinCnt = 0;
	    invinIdx = -1;
	    setBufIdx(false, true, idx);
	}
    }

    /** 광폭화 **/
    public void setAngry(boolean b, int cnt) {
	// Turning on always resets angryCnt and takes another item slot for index 1, even if already
	// enraged.
	if (b) {
	    if (MMain.LANGUAGE_KO)
		setSkillString("광폭화");
	    else
		setSkillString("Blood Boil");

	    angryFlag = true;
	    angryCnt = cnt;
	    setBufIdx(true, true, (byte) 1);
	} else {
	    angryFlag = false;
	    angryCnt = cnt;
	    setBufIdx(false, true, (byte) 1);
	}
    }

    /** 기절 **/
    public void setStern(boolean b, int cnt) {
	if (b) {
	    // Refused while down, feared, frozen or already stunned, for bosses and for group 12.
	    // initStand then sets state 0, and Run holds frmIdx at 0 while stunned in that state.
	    if (state != 3 && !fearFlag && !freezeFlag && !sternFlag && !boss
		    && unitGroup != 12) {
		sternFlag = true;
		if (MMain.LANGUAGE_KO)
		    setCurseString("기절");
		else
		    setCurseString("Stern");
		sternCnt = cnt;
		setBufIdx(true, false, (byte) 11);
		initStand();
	    }
	} else {
	    sternFlag = false;
	    setBufIdx(false, false, (byte) 11);
	}
    }

    /*** 빙결 ***/
    public void setFreeze(boolean b, byte grade, int time) {
	if (b) {
	    // Same guards as stun, except group 6 is immune instead of 12 and a running stun is not
	    // checked.
	    if (state != 3 && !fearFlag && !freezeFlag && !boss && unitGroup != 6) {
		freezeFlag = true;
		if (MMain.LANGUAGE_KO)
		    setCurseString("냉각");
		else
		    setCurseString("Freeze");
		freezeCnt = time;
		setBufIdx(true, false, (byte) 8);
		ani.setColor(CONST.COLOR_FREEZE);
		initStand();
	    }

	} else {
	    freezeFlag = false;
	    setBufIdx(false, false, (byte) 8);
	    ani.setColor(0);

	    // On thaw, units under id 50 walk toward dir 0 and other non-boss units toward dir 1;
	    // bosses keep their state.
	    if (id < 50)
		initWalk((byte) 0);
	    else if (!boss)
		initWalk((byte) 1);

	}
    }

    /**** 실명 ****/
    public void setBlind(boolean b, int time) {
	if (b) {
	    // rand both lengthens the blindness by rand * 10 ticks and slows the walk, as RunAI adds
	    // FSPEEDX = -rand to SPEEDX: time 30 and rand 3 give 60 ticks at SPEEDX - 3, clamped to
	    // 1..12.
	    int rand = MMain.getRandomInt(5);

	    // Groups 11 and 12 are immune; blindness is also refused while already blind, frozen or
	    // down.
	    if (unitGroup == 12 || unitGroup == 11);
	    else if (!blindFlag && !freezeFlag && state != 3) {
		blindFlag = true;
		getAngry = false;
		blindCnt = (rand * 10) + time;
		setBufIdx(true, false, (byte) 11);
		if (MMain.LANGUAGE_KO)
		    setCurseString("실명");
		else
		    setCurseString("Blind");

		FSPEEDX = -rand;
		// A blinded unit walks away from its default direction (dir 1 below id 50, dir 0 for
		// non-boss others) until Run ends it.
		if (id < 50)
		    initWalk((byte) 1);
		else if (!boss)
		    initWalk((byte) 0);

	    }

	} else {
	    blindFlag = false;
	    setBufIdx(false, false, (byte) 11);
	    FSPEEDX = 0;
	    if (id < 50)
		initWalk((byte) 0);
	    else if (!boss)
		initWalk((byte) 1);
	}
    }

    int poisonCnt, poisonDmg;
    boolean poisonFlag;

    /**** 중독 ****/
    public void setPoison(boolean b, int dmg) {
	if (b) {
	    // Group 12 and bosses are immune and a running poison is not refreshed. poisonCnt is 50 +
	    // rand * 10; Run deals (HP * dmg / 100) / 10 whenever the count is a multiple of 5. For HP
	    // 1000, dmg 20 and a count of 60 that is 20 damage at 60, 55 and so on down to 0, thirteen
	    // hits or 260 in all.
	    int rand = MMain.getRandomInt(5);

	    if (unitGroup == 12);
	    else {
		if (!poisonFlag && !boss) {
		    poisonFlag = true;
		    poisonCnt = (rand * 10) + 50;
		    poisonDmg = dmg;
		    setBufIdx(true, false, (byte) 12);
		    if (MMain.LANGUAGE_KO)
			setCurseString("맹독");
		    else
			setCurseString("Poison");
		    ani.setColor(CONST.COLOR_POISON);
		}
	    }
	} else {
	    poisonFlag = false;
	    setBufIdx(false, false, (byte) 12);
	    ani.setColor(0);
	}
    }

    /*** 공포 ***/
    public boolean setFear(boolean b, byte grade) {
	// Returns true when fear takes hold, false when the target is immune, already afflicted, down,
	// hidden, frozen or saved by magic defence; the release branch always returns true.
	if (b) {
	    boolean res = false;
	    if (unitGroup == 12 || unitGroup == 16) {
		res = false;
	    } else if (state != 3 && !fearFlag && !hideFlag && !freezeFlag) {
		// Group 9 can be feared only at id 50 or below; unitType 0 and groups 11, 6 and 15 are
		// immune.
		if (unitGroup == 9) {
		    if (id <= 50)
			res = true;
		} else if (unitType == 0 || unitGroup == 11 || unitGroup == 6 || unitGroup == 15) {
		    res = false;
		} else {
		    res = true;
		}

		if (res) {
		    int rand = MMain.getRandomInt(100);
		    // Magic defence needs a defence grade above the attack's and then succeeds with a
		    // DEFMAGIC percent chance against a 0 to 99 roll.
		    if (DEFMAGIC_GRADE > grade && DEFMAGIC > rand) {
			if (MMain.LANGUAGE_KO)
			    setSkillString("마법방어");
			else
			    setSkillString("Defense");
			res = false;
		    } else {
			fearFlag = true;
			curseGrade = (grade == 1) ? 1 : 3;
			setBufIdx(true, false, (byte) 9);
			if (MMain.LANGUAGE_KO)
			    setCurseString("공포");
			else
			    setCurseString("Fear");
			// Grade 1 lasts 40 + (rand % 10) * 3 ticks, other grades 80 + (rand % 10) * 5; rand 47
			// gives 61 or 115.
			if (grade == 1)
			    fearCnt = 40 + ((rand % 10) * 3);
			else
			    fearCnt = 80 + ((rand % 10) * 5);
			// While feared RunAI moves at SPEEDX + FSPEEDX capped at 12: SPEEDX 4 and rand 47 give
			// FSPEEDX 7 and a speed of 11; group 2 gains only half its speed.
			FSPEEDX = (unitGroup == 2) ? SPEEDX / 2 : SPEEDX + (rand % 4);
			if (id < 50) {
			    initWalk((byte) 1);
			    // Fear on units under id 50 can also raise a king help message at warStage 45 or
			    // 63 when showKingHelp is on.
			    if (GameCanvas.showKingHelp) {
				if (gc.warStage == 45)
				    GameCanvas.setKingHelp(4);
				else if (gc.warStage == 63)
				    GameCanvas.setKingHelp(5);
			    }
			} else
			    initWalk((byte) 0);
			ani.setColor(CONST.COLOR_FEAR);
			GameCanvas.sndPlayer.playSound(4, false);
		    }
		}
	    }
	    return res;
	} else {
	    fearFlag = false;
	    fearCnt = 0;
	    FSPEEDX = 0;
	    setBufIdx(false, false, (byte) 9);
	    ani.setColor(0);
	    if (id < 50)
		initWalk((byte) 0);
	    else
		initWalk((byte) 1);
	}

	return true;
    }

    /**** 저주 ****/
    public void setCurse(boolean b, byte grade) {
	if (b) {
	    // Refused while down, already cursed or hidden, and for groups 12, 16, 6 and 15; magic
	    // defence is rolled as for fear.
	    if (state != 3 && !curseFlag && !hideFlag && unitGroup != 12 && unitGroup != 16
		    && unitGroup != 6 && unitGroup != 15) {
		int rand = MMain.getRandomInt(100);
		if (DEFMAGIC_GRADE > grade && DEFMAGIC > rand) {
		    if (MMain.LANGUAGE_KO)
			setSkillString("마법방어");
		    else
			setSkillString("Defense");
		} else {
		    curseFlag = true;
		    curseGrade = (grade == 2) ? 2 : 4;
		    setBufIdx(true, false, (byte) 10);
		    if (MMain.LANGUAGE_KO)
			setCurseString("흡혈");
		    else
			setCurseString("Vampire");
		    // Grade 2 lasts 50, 55 or 60 ticks, other grades 80 to 100. Run drains (HP * 2 / 3) /
		    // 50 on every even count: HP 900 and a count of 50 give 12 damage at 50, 48 and so on
		    // to 0, 26 hits or 312.
		    if (grade == 2)
			curseCnt = 50 + ((rand % 3) * 5);
		    else
			curseCnt = 80 + ((rand % 5) * 5);

		    FSPEEDX = (unitGroup == 2) ? SPEEDX / 2 : SPEEDX + (rand % 4);
		    if (id < 50)
			initWalk((byte) 1);
		    else
			initWalk((byte) 0);

		    ani.setColor(CONST.COLOR_CURSE);
		    GameCanvas.sndPlayer.playSound(4, false);
		}
	    }
	} else {
	    curseFlag = false;
	    curseCnt = 0;
	    setBufIdx(false, false, (byte) 10);
	    ani.setColor(0);
	    FSPEEDX = 0;
	    if (id < 50)
		initWalk((byte) 0);
	    else
		initWalk((byte) 1);
	}
    }

    /*** 변이 ****/
    public void setMutant(byte grade) {
	// Nothing happens while down or hidden, or for groups 12, 16, 6 and 15. A successful mutation
	// kills this unit through initDie and spawns a replacement at its x: createEnemy with 91 for
	// grade -1, otherwise createPartner with 37.
	if (state == 3 || hideFlag || unitGroup == 12 || unitGroup == 16 || unitGroup == 6
		|| unitGroup == 15);
	else {
	    if (DEFMAGIC_GRADE > grade && DEFMAGIC > MMain.getRandomInt(100)) {
		if (MMain.LANGUAGE_KO)
		    setSkillString("마법방어");
		else
		    setSkillString("Defense");
	    } else {
		if (MMain.LANGUAGE_KO)
		    setCurseString("변이");
		else
		    setCurseString("Mutation");
		initDie();
		if (grade == -1) {
		    gc.createEnemy((byte) 91, -1, getX(), (byte) -1);
		} else {
		    gc.createPartner((byte) 37, (byte) -1, getX());
		    if (gc.warStage < 75)
			MCanvas.setKingHelp(11);
		}
		GameCanvas.sndPlayer.playSound(37, false);
	    }
	}
    }

    /*** 숨기 ****/
    public void setHiden(boolean b, int cnt) {
	// Hidden units use ani alpha mode 1; Run counts hideCnt down and reveals the unit once it
	// reaches 0.
	if (b) {
	    hideFlag = true;
	    ani.setAlpha((byte) 1);
	    hideCnt = cnt;
	} else {
	    hideFlag = false;
	    ani.setAlpha((byte) 0);
	}
    }

    /** HP회복 **/
    public void addHP(int amount) {
	// Ignored while down. Healing caps at HP and opens a grace window that Run closes on its
	// eleventh tick; eff[1] is read without a null test, so setEffect must have run.
	if (state != 3) {
	    curHp += amount;
	    if (curHp > HP) {
		curHp = HP;
	    }
	    graceFlag = true;
	    graceCnt = 0;

	    if (!eff[1].live)
		eff[1].create(getX(), CONST.TOWER_Y - SIZE);
	}
    }

    public void desHP(int amount) {
	// Bypasses dodge, defence and invincibility and calls initDie at zero or below; Run uses it
	// for curse and poison damage.
	curHp -= amount;
	if (curHp <= 0)
	    initDie();
    }

    /*** 투사체 생성 ***/
    public void createMsl(Sprite[] spr, byte[] mslData, final int[] ar_y, Bitmap[] bld,
	    byte mslId) {
	// mslData[4] sets the pool size. Each missile gets its own animation created just before it
	// and is handed the same ar_y, bld and BOOMRANGE, so BOOMRANGE must be set before this call.
	totMsl = mslData[4];
	msl = new Missile[totMsl];
	for (int i = 0; i < totMsl; i++) {
	    gc.CreateAni(spr, 0, true, 0);
	    msl[i] = new Missile(gc, gc.aniEff[gc.aniEffCnt - 1], mslData, ar_y, bld, this,
		    BOOMRANGE, mslId);
	}
    }

    /**
     * Leaves every field at its default; ani, gc, monData and blood must be assigned before the
     * methods that use them.
     */
    public Monster() {

    }

    public void setLive(boolean b) {
	live = b;
	ani.setLive(b);
    }

    public void setDir(byte d) {
	dir = d;
	// dir 0 faces right; any other value faces left.
	dir_right = (d == 0);
	ani.setDir(dir_right);
    }

    public void setFrame(int frm) {
	ani.frame = frm;
    }

    public void setX(int x) {
	unitX = x;
	ani.setX(x);
    }

    public void setY(int y) {
	unitY = y;
	ani.setY(y);
    }

    /**
     * unitX follows moveX, but moveY changes only ani, so unitY can lag; the getters read ani
     * instead.
     */
    public void moveX(int x) {
	ani.moveX(x);
	unitX += x;
    }

    public void moveY(int y) {
	ani.moveY(y);
    }

    public int getX() {
	return ani.getX();
    }

    public int getY() {
	return ani.getY();
    }

    public int getRX() {
	return ani.getRX();
    }

    protected int walkCnt, frmIdx;

    /**
     * Stand starts partway into its frame row, so a larger start leaves fewer frames before Run
     * wraps and sets endState. Groups 0 and 2 start at ATKSPD, or 4 when enraged; group 6 and type
     * 2 units of group 3 at ATKSPD * 2, group 8 at ATKSPD * 3.
     */
    public void initStand() {
	state = 0;
	if (unitGroup == 0 || unitGroup == 2) {
	    if (angryFlag)
		frmIdx = 4;
	    else
		frmIdx = ATKSPD;
	}

	else if (unitGroup == 6)
	    frmIdx = ATKSPD * 2;
	else if (unitGroup == 8)
	    frmIdx = ATKSPD * 3;
	else if (unitGroup == 3 && unitType == 2)
	    frmIdx = ATKSPD * 2;
	else
	    frmIdx = ATKSPD;

	// Id 93 always, 105 once playTime passes 360, and 107 below a fifth of its HP start at frame
	// 5, overriding the group value.
	if (id == 93) {
	    frmIdx = 5;
	} else if (id == 105) {
	    if (gc.playTime > 360)
		frmIdx = 5;
	} else if (id == 107)
	{
	    if (curHp < HP / 5)
		frmIdx = 5;
	}
    }

    public void initWalk(byte walkDir) {
	// Refused while stunned or frozen; callers that set walkCnt after this call still change it
	// then.
	if (!sternFlag && !freezeFlag) {
	    state = 1;
	    setDir(walkDir);
	    int rand = MMain.getRandomInt(5);
	    // walkCnt is 10 for group 14 and rand + 5 (5 to 9) for the rest, and the same roll picks
	    // start frame 0, 1 or 2.
	    if (unitGroup == 14)
		walkCnt = 10;
	    else
		walkCnt = rand + 5;
	    frmIdx = rand % 3;
	    if (id == 37)
		GameCanvas.sndPlayer.playSound(32, false);
	    else if (id == 91)
		GameCanvas.sndPlayer.playSound(33, false);

	}
    }

    public void initAttack() {
	// Refused under fear, curse, stun or freeze; blindness does not stop this attack, though it
	// stops initAttack2 and initAttack3.
	if (!fearFlag && !curseFlag && !sternFlag && !freezeFlag) {
	    state = 2;
	    int rand = MMain.getRandomInt(100);

	    if (unitType == 6)
		frmIdx = rand % 3;
	    else
		frmIdx = 0;
	    curAtk = ATK;
	    atkCnt++;

	    if (id < 50) {
		if (unitGroup == 10)
		    frmIdx = ATKSPD * 5;
		else if (unitGroup == 9) {
		    if (angryFlag)
			frmIdx = 5;
		} else if (unitGroup == 0 || unitGroup == 2) {
		    if (angryFlag)
			frmIdx = 3;
		}
		else if (unitGroup == 6) {
		    // For group 6 units under id 50, every tenth attack adds 2 experience through
		    // gc.addExp.
		    healExpCnt++;
		    if (healExpCnt % 10 == 0)
			gc.addExp(id, 2);
		}
	    }
	}
    }

    public void initAttack2() {
	if (!fearFlag && !curseFlag && !sternFlag && !freezeFlag && !blindFlag) {
	    state = 4;
	    frmIdx = 0;
	    curAtk = ATK;
	    atkCnt++;

	    // Ids 105 and 106 show eff[3], which exists only when monData[14] was non-negative in
	    // setEffect.
	    if (id == 105) {
		eff[3].create(getX(), getY() - SIZE);
	    } else if (id == 106) {
		eff[3].create(getX(), getY() - SIZE);
	    }
	}
    }

    public void initAttack3() {
	if (!fearFlag && !curseFlag && !sternFlag && !freezeFlag && !blindFlag) {
	    state = 5;
	    frmIdx = 0;
	    curAtk = ATK;
	}
    }

    /*** 피격 ***/
    public void initHit(int damage, int bloodCnt, Monster atkMon, boolean isCrtc) {
	critical = isCrtc;

	// Hits are ignored in state 6 or while down. AVOID is a percent chance of dodging; a dodging
	// unit of group 0 or 2 with BACKATK set counters with initAttack2 when the attacker is known.
	if (state != 6 && state != 3) {
	    int rand = MMain.getRandomInt(100);
	    if (AVOID > rand) { // 회피
		if (MMain.LANGUAGE_KO)
		    setSkillString("회피");
		else
		    setSkillString("Dodge");
		if (unitGroup == 0 || unitGroup == 2) {
		    if (BACKATK > 0 && atkMon != null)
			initAttack2();
		}
	    } else {
		// The money unit drops coins, with 3 to 5 as the last argument, when the roll that missed
		// the dodge is below 80.
		if (id == CONST.MONEY_MON && rand < 80) {
		    gc.createItem(CONST.ITEM_MONEY, getX(), (rand % 3) + 3);
		}

		onHit = true;
		hitCnt = 0;
		if (isCrtc)
		    damage *= 2;
		// A critical doubles the damage; then with r from 0 to 2, damage at or below DEF deals 1
		// to 3, otherwise damage + r - DEF + (damage / 50) * r. Damage 120, DEF 20 and r 2 give
		// 120 + 2 - 20 + 4 = 106. Invincibility zeroes the result afterwards.
		rand = MMain.getRandomInt(3);
		if (damage - DEF <= 0) {
		    curDmg = rand + 1;
		} else {
		    curDmg = damage + rand - DEF + ((damage / 50) * rand);
		}
		if (invinFlag)
		    curDmg = 0;

		if (eff != null && eff[0] != null)
		    eff[0].create(getX(), getY() + 1);

		// A lethal hit records the attacker's id for initDie. Ordinary units with canDown go down,
		// by knockback on a critical, else when runCnt % 10 < 4, and die outright otherwise; id 18
		// always goes down if it can. Bosses do not die here: the first lethal hit sets dieCnt to
		// 1 and raises gc.showDown at the boss's x.
		if (curHp - curDmg <= 0) {
		    curHp = 0;
		    if (atkMon != null)
			atkMonId = atkMon.id;
		    if (!boss) {
			if (id == 18) {
			    if (canDown) {
				initDown(false);
			    } else
				initDie();
			} else {
			    if (canDown) {
				if (isCrtc)
				    initDown(true);
				else {
				    if (runCnt % 10 < 4)
					initDown(false);
				    else
					initDie();
				}
			    } else
				initDie();
			}
		    } else {
			if (dieCnt == 0) { // Boss HP 0
			    dieCnt = 1;
			    gc.showDown = true;
			    gc.showDownX = getX();
			}

		    }
		} else {
		    // A surviving unit bleeds and, on a critical, is knocked down while alive, so initDown
		    // picks a stand-up frame of 16 to 20.
		    curHp -= curDmg;
		    createBlood(bloodCnt);

		    if (isCrtc) {
			if (canDown)
			    initDown(true);
		    } else if (unitGroup == 3 && unitType == 2) {
			if (!fearFlag && !curseFlag) {
			    frmIdx = 0;
			    state = 6;
			}
		    }
		    // Bosses take the hit colour, and the first boss to fall below a third of HP switches
		    // the music to looping sound 2, guarded by gc.onBgSnd2.
		    if (boss) {
			ani.setColor(CONST.COLOR_HIT);
			if (curHp < HP / 3) {
			    if (!gc.onBgSnd2) {
				MCanvas.sndPlayer.stop();
				MCanvas.sndPlayer.playSound(2, true);
				gc.onBgSnd2 = true;
			    }
			}
		    } else if (unitGroup == 6 || unitGroup == 8) {
			// Teleporting units below a third of HP hide for 5 ticks and jump 600 to the left, on
			// every such hit.
			if (TELEPORT && curHp < HP / 3 && !sternFlag && !blindFlag && !freezeFlag) {
			    if (eff[4] != null)
				eff[4].create(getX(), getY() - MCanvas.ADT(40));
			    setHiden(true, 5);
			    moveX(-600);
			}
			if (REVENGE > 0 && REVENGE > rand && atkMon != null) {
			    atkMon.setCurse(true, (byte) 5);
			    if (MMain.LANGUAGE_KO)
				setCurseString("복수");
			    else
				setCurseString("Avange");
			}
		    } else if (unitGroup == 7) { // BLINK 워프능력
			// Units under id 50 blink once: below a fifth of HP they hide for BLINK * 20 ticks,
			// reappear 400 past myTowerX and walk back, and blinkFlag blocks another until initBuf
			// clears it. Higher ids jump 200 forward on every hit below an eighth.
			if (id < 50) {
			    if (BLINK > 0 && !blinkFlag) {
				if (curHp < HP / 5) {
				    if (eff[4] != null)
					eff[4].create(getX(), getY() - MCanvas.ADT(40));
				    setHiden(true, BLINK * 20);
				    setX(gc.myTowerX + 400);
				    initWalk((byte) 1);
				    walkCnt = 10;
				    blinkFlag = true;
				    GameCanvas.sndPlayer.playSound(37, false);
				}
			    }
			} else {
			    if (curHp < HP / 8 && !sternFlag && !blindFlag && !freezeFlag) {
				eff[4].create(getX(), getY() - MCanvas.ADT(40));
				setHiden(true, 200);
				moveX(200);
				initWalk((byte) 0);
				walkCnt = 10;
				GameCanvas.sndPlayer.playSound(37, false);
			    }
			}
		    }
		}

		if (id == 4 || id == 5 || id == 6) {
		    // Ids 4 to 6 with BACK above 0 retreat at half HP for a walkCnt of 25 or 30; RunAI
		    // counts it down and, for ids 5 and 6, heals HP * BACK / 100 when it runs out, e.g.
		    // 100 for HP 500 and BACK 20.
		    if (BACK > 0 && curHp < HP / 2 && state != 1) {
			rand = MMain.getRandomInt(2);
			rand += 5;
			initWalk((byte) 1);
			walkCnt = rand * 5;
		    }
		} else if (id == 55) {
		    if (gc.actNo > 2 && curHp < HP / 2 && state != 1 && !fearFlag && !freezeFlag
			    && !blindFlag) {
			getAngry = true;
			rand = MMain.getRandomInt(3) + 5;
			initWalk((byte) 0);
			walkCnt = rand * 5;
		    }
		} else if (id == 56) {
		    if (curHp < HP / 2 && state != 1 && !fearFlag && !freezeFlag && !blindFlag
			    && curMp > 20) {
			getAngry = true;
			initWalk((byte) 0);
			// backCnt is twice a 0 to 4 roll plus half the MP: roll 3 and curMp 40 give 26 ticks
			// of charging forward, healing HP / 100 each tick, before RunAI stops the charge and
			// sets SET_MP.
			backCnt = MMain.getRandomInt(5) * 2 + (curMp / 2);
		    }
		} else if (id == 16 || id == 17 || id == 18) {
		    if (state != 1 && !freezeFlag) {
			rand = MMain.getRandomInt(2);
			rand += 5;
			initWalk((byte) 1);
			walkCnt = rand * 5;
		    }
		} else if (id == 15) {
		    if (curHp < HP / 5 && REALIGN) {
			initDie();
			gc.createPartner((byte) 13, (byte) -1, getX());
		    }
		} else if (id == 70 || id == 71) {
		    getAngry = true;
		    initWalk((byte) 0);
		    walkCnt = MMain.getRandomInt(5) + 5;
		} else if (83 <= id && id <= 89) {
		    if (!getAngry) {
			getAngry = true;
			if (id == 87) {
			    initWalk((byte) 0);
			    walkCnt = MMain.getRandomInt(3) + 5;
			} else if (86 <= id && id <= 89) {
			    initWalk((byte) 1);
			    walkCnt = MMain.getRandomInt(3) + 5;
			}
		    }
		} else if (id == 77) {
		    if (gc.actNo == 5 && !getAngry) {
			getAngry = true;
			initWalk((byte) 1);
		    }
		} else if (id == 78) {
		    if (gc.actNo == 6 && !getAngry) {
			getAngry = true;
			initWalk((byte) 1);
		    }
		} else if (id == 82) {
		    if (gc.actNo == 9 && !getAngry) {
			getAngry = true;
			initWalk((byte) 1);
		    }
		} else if (id == 103 || id == 108) {
		    // Ids 103 and 108 advance only while more than ADT(800) left of the enemy tower.
		    if (getX() < gc.enemyTowerX - MCanvas.ADT(800)) {
			initWalk((byte) 0);
			walkCnt = MMain.getRandomInt(3) + 5;
		    }
		} else if (id == CONST.MONEY_MON) {
		    // Only a hit while getAngry is false starts this: a roll of 4 sends it toward dir 0, 0
		    // to 3 toward dir 1, with walkCnt 7 to 11.
		    if (!getAngry) {
			getAngry = true;
			rand = MMain.getRandomInt(5);
			if (rand > 3)
			    initWalk((byte) 0);
			else
			    initWalk((byte) 1);
			walkCnt = rand + 7;
		    }
		}
	    }
	}
    }

    public void initDown(boolean isKnockBack) {
	// Ignored in state 6 or while already down. DSPEEDX is the sideways push RunAI applies for the
	// first 14 down frames, 1 a tick after that.
	if (state != 6 && state != 3) {
	    state = 3;
	    int rand = MMain.getRandomInt(5);
	    if (id == 90) {
		frmIdx = 0;
	    } else
		frmIdx = (rand % 2);

	    if (isKnockBack)
		DSPEEDX = 5 + (rand * 4); // 5~21
	    else
		DSPEEDX = 2 + (rand * 4); // 2~18

	    if (curHp <= 0) {
		// 일어나야하지만 죽는 경우.
		if (rand < 3)
		    standUpFrame = rand + 8; // 8~10
		else
		    standUpFrame = rand + 16; // 19~20
	    } else {
		standUpFrame = rand + 16; // 16~20
	    }

	    if (freezeFlag) {
		setFreeze(false, (byte) 0, 0);
	    }
	}
    }

    public void initDie() {
	// Experience goes to the recorded attacker: ids 0 to 29 earn KILL_EXP (12 for id 24) while
	// gameState is 2 and unitGroup is not negative; in gameMode 1 it is 7 - (MAP_NO / 15 - bgNo),
	// e.g. 6 for MAP_NO 40 and bgNo 1. Kills by ids 38 to 41 credit gc.shamanId instead.
	int exp = CONST.KILL_EXP;
	onHit = false;
	dieCnt = 0;
	frmIdx = 0;
	setLive(false);
	createBlood2(4);

	initBuf();
	// SPEEDX goes back to the base from monData[4], undoing any setSpeed change.
	SPEEDX = MCanvas.ADT(monData[4]);
	if (eff != null && eff[5] != null)
	    eff[5].create(getX(), getY() + 15);

	if (0 <= atkMonId && atkMonId <= 29) { // 유닛만 경험치획득
	    if (unitGroup > -1 && gc.gameState == 2) {
		if (atkMonId == 24)
		    exp = 12;

		if (gc.gameMode == 1) {
		    exp = 7 - ((MMain.MAP_NO / 15) - gc.bgNo);
		}
		if (GETEXPBUF)
		    gc.addExp(atkMonId, (exp / 2) + exp);
		else
		    gc.addExp(atkMonId, exp);

	    }
	} else if (38 <= atkMonId && atkMonId <= 41) {
	    gc.addExp((byte) gc.shamanId, CONST.KILL_EXP);
	}

	if (30 <= id && id <= 36) {
	    GameCanvas.sndPlayer.playSound(23, false);
	} else if (id == 41)
	    GameCanvas.sndPlayer.playSound(36, false);
	else if (id == 89)
	    GameCanvas.sndPlayer.playSound(24, false);
	else if (id == 39)
	    GameCanvas.sndPlayer.playSound(23, false);
	else if (id == 90)
	    GameCanvas.sndPlayer.playSound(23, false);
    }

    public void createBlood(int bloodCnt) {
	for (int i = 0; i < bloodCnt; i++) {
	    // getRandomInt(5) % 4 makes slot 0 twice as likely, and the blood array needs at least 4
	    // entries.
	    int idx = MMain.getRandomInt(5) % 4;

	    if (!blood[idx].live) {
		blood[idx].create(getX(), getY() - 20, CONST.CHIP_BLOOD, (byte) i);
		blood[idx].setIdx((byte) idx);
	    }
	}
    }

    public void createBlood2(int bloodCnt) {
	// Like createBlood but with the death chip kind and a random 2 or 3 passed to setIdx; a roll
	// landing on a live slot is skipped, so fewer than bloodCnt chips may appear.
	for (int i = 0; i < bloodCnt; i++) {
	    int idx = MMain.getRandomInt(5) % 4;

	    if (!blood[idx].live) {
		blood[idx].create(getX(), getY() - 20, CONST.CHIP_DIE, (byte) i);
		blood[idx].setIdx((byte) (MMain.getRandomInt(2) + 2));
	    }
	}
    }

    public void Run() {
	// Counters run before RunAI, so an effect ending this tick has already reset speed, colour and
	// walk before the unit moves.
	if (skillStrCnt > 0) {
	    skillStrCnt++;
	    if (skillStrCnt > 8)
		skillStrCnt = 0;
	}
	if (curseStrCnt > 0) {
	    curseStrCnt++;
	    if (curseStrCnt > 8)
		curseStrCnt = 0;
	}

	if (invinFlag) {
	    invinCnt--;
	    if (invinCnt < 0) {
		setInvin(false, invinIdx, 0);
	    } else {
		// While invincible, the shield effect restarts every tenth tick if it has finished.
		if (invinCnt % 10 == 0 && eff != null) {
		    if (!eff[6].live)
			eff[6].create(getX(), getY());
		}
	    }
	}

	if (angryFlag) {
	    angryCnt--;
	    if (angryCnt < 0) {
		setAngry(false, 0);
	    }
	}

	if (fearFlag) {
	    fearCnt--;
	    if (fearCnt < 0)
		setFear(false, (byte) 0);
	}

	if (curseFlag) {
	    // Curse and poison damage go through desHP, so they can kill, and set onHit as a real hit
	    // does.
	    if (curseCnt % 2 == 0) {
		onHit = true;
		hitCnt = 0;
		curDmg = ((HP * 2) / 3) / 50;
		desHP(curDmg);
	    }
	    curseCnt--;
	    if (curseCnt < 0)
		setCurse(false, (byte) 0);
	}

	if (hideFlag) {
	    hideCnt--;
	    if (hideCnt <= 0)
		setHiden(false, 0);
	}

	if (graceFlag) {
	    graceCnt++;
	    if (graceCnt > 10) {
		graceFlag = false;
		graceCnt = 0;
	    }
	}

	if (freezeFlag) {
	    freezeCnt--;
	    if (freezeCnt < 0)
		setFreeze(false, (byte) 0, 0);
	}

	if (sternFlag) {
	    sternCnt--;
	    if (sternCnt < 0)
		setStern(false, 0);
	}

	if (blindFlag) {

	    blindCnt--;
	    if (blindCnt < 0) {
		setBlind(false, 0);
	    }
	}

	if (poisonFlag) {
	    if (poisonCnt % 5 == 0) {
		onHit = true;
		hitCnt = 0;
		curDmg = (HP * poisonDmg) / 100 / 10;
		desHP(curDmg);

	    }
	    poisonCnt--;
	    if (poisonCnt < 0)
		setPoison(false, 0);
	}

	/** 상태에 따른 이동텀,상태값 변화 **/
	RunAI();

	/*** 애니 프레임 결정 **/
	if (unitType == 0) {
	    // unitType 0 rows hold mirrored frames three apart: ids other than 0 add 3 when facing
	    // left, id 0 when facing right.
	    if (id == 0) {
		if (dir_right)
		    setFrame(ar_frm[state][frmIdx] + 3);
		else
		    setFrame(ar_frm[state][frmIdx]);
	    } else {

		if (dir_right)
		    setFrame(ar_frm[state][frmIdx]);
		else
		    setFrame(ar_frm[state][frmIdx] + 3);
	    }
	} else {
	    try {
		// Down uses only two frames: ar_frm[3][0] while frmIdx is below 7 and ar_frm[3][1] after.
		if (state == 3) {
		    if (frmIdx < 7)
			setFrame(ar_frm[state][0]);
		    else
			setFrame(ar_frm[state][1]);
		} else {
		    setFrame(ar_frm[state][frmIdx]);
		}
	    } catch (Exception e) {
		MMain.LOG("MONSTER SET FRAME EXCEPTION ---> ID : " + id
			+ " / state : " + state + " / frm : " + frmIdx);
	    }

	}

	// A stunned or frozen unit in state 0 stays on frame 0; in other states its frames keep
	// advancing.
	if (sternFlag || freezeFlag) {
	    if (state == 0)
		frmIdx = 0;
	    else
		frmIdx++;
	} else
	    frmIdx++;

	endState = false;
	// Down wraps at standUpFrame - 2 instead of its row length, so with standUpFrame 16 the index
	// runs 0 to 14 before endState.
	if (state == 3) {
	    if (frmIdx > standUpFrame - 2) {
		frmIdx = 0;
		endState = true;
	    }
	} else {
	    try {
		// Other states wrap once the index passes length - 2: a row of 6 shows entries 0 to 4,
		// never the last.
		if (frmIdx > ar_frm[state].length - 2) {
		    frmIdx = 0;
		    endState = true;
		}

	    } catch (Exception e) {
		MMain.LOG("MONSTER[" + id + "] FRAME[" + frmIdx + "] STATE[" + state
			+ "] EXCEPTION !!!!!!!!!!!!!!!!!!!!!!!");
	    }

	}

	// Resyncs facing each tick, covering direction changes made during RunAI.
	ani.setDir(dir_right);

    }

    public void setSpeed(int spd) {
	SPEEDX = spd;
    }

    public void RunAI() {
	runCnt++;
	if (onHit) {
	    hitCnt++;
	    if (hitCnt > 10) {
		onHit = false;
		hitCnt = 0;
	    }
	}

	switch (state) {
	case 1: // 이동
	    int spd = MCanvas.ADT(SPEEDX);
	    // Normal walking uses ADT(SPEEDX); under fear, curse or blindness the raw SPEEDX + FSPEEDX
	    // is used instead, clamped to 1..12.
	    if (fearFlag || curseFlag || blindFlag) {
		spd = SPEEDX + FSPEEDX;
		if (spd > 12)
		    spd = 12;
		else if (spd < 1)
		    spd = 1;
	    }
	    // Group 11 sinks one step a tick until within 150 of TOWER_Y.
	    if (unitGroup == 11) {
		if (getY() < CONST.TOWER_Y - 150)
		    moveY(1);
	    }

	    if (dir == 0) {
		// unitType 2 moves only on certain frames: id 37 on frames 0 to 2, other type 2 ids only
		// on frame 2, while id 91 moves every tick.
		if (unitType == 2) {
		    if (id == 37) {
			if (frmIdx < 3)
			    moveX(spd);
		    } else if (id == 91) {
			moveX(spd);
		    } else if (frmIdx == 2)
			moveX(spd);
		} else if (unitGroup == 9) {
		    if (getAngry) {
			moveX(spd + 4);
		    } else
			moveX(spd);
		} else if (id == CONST.MONEY_MON) {
		    if (getAngry)
			moveX(spd + 3);
		    else
			moveX(spd);
		} else if (id == 55 || id == 56 || id == 64 || id == 69 || id == 70
			|| id == 71 || id == 87) {
		    if (getAngry)
			moveX(spd + 4);
		    else
			moveX(spd);

		    if (id == 56 && !fearFlag && !blindFlag) {
			backCnt--;
			addHP(HP / 100);
			if (backCnt <= 0) {
			    SET_MP = -(curMp / 2);
			    setDir((byte) 1);
			    initStand();
			}
		    }
		} else if (38 <= id && id <= 41) {
		    // Ids 38 to 41 drop 200 a tick until reaching TOWER_Y, then snap to it and stand.
		    if (getY() < CONST.TOWER_Y)
			moveY(200);
		    else {
			setY(CONST.TOWER_Y);
			initStand();
			GameCanvas.sndPlayer.playSound(16, false);
		    }
		} else {
		    if (unitType == 7) {
			// 이동하지 않음
		    } else
			moveX(spd);
		}
		absX += spd;
	    } else if (dir == 1) {
		if (unitType == 2) {
		    if (id == 37) {
			if (frmIdx < 3)
			    moveX(-spd);
		    } else if (id == 91) {
			moveX(-spd);
		    } else if (frmIdx == 2)
			moveX(-spd);
		} else if (id == 4 || id == 5 || id == 6) {
		    // Ids 4 to 6 retreat at SPEEDX + 2 without ADT scaling and count walkCnt down; only
		    // ids 5 and 6 turn and heal when it ends, id 4 keeps retreating.
		    moveX(-SPEEDX - 2);
		    walkCnt--;
		    if (walkCnt <= 0 && !fearFlag && !curseFlag
			    && (id == 5 || id == 6)) {
			int v = (HP * BACK) / 100;
			addHP(v);
			setDir((byte) 0);
			if (MMain.LANGUAGE_KO)
			    setSkillString("생존전략");
			else
			    setSkillString("Skilled Hunter");
			initStand();
		    }
		} else if (unitType == 7) {
		    // 이동하지 않음
		} else {
		    if (getAngry)
			moveX(-spd - 2);
		    else
			moveX(-spd);
		}
		absX -= spd;
	    }
	    break;
	case 3: // 다운
	    // A unit knocked below TOWER_Y + ADT(50) dies at once.
	    if (getY() > CONST.TOWER_Y + MCanvas.ADT(50)) {
		initDie();
		break;
	    }
	    // The push goes against the facing: a unit facing dir 0 slides toward negative x.
	    if (dir == 0) {
		if (frmIdx < 14)
		    moveX(-DSPEEDX);
		else
		    moveX(-1);
		moveY(downY[frmIdx]);
	    } else {
		if (frmIdx < 14)
		    moveX(DSPEEDX);
		else
		    moveX(1);
		moveY(downY[frmIdx]);
	    }
	    if (curHp <= 0) {
		if (frmIdx > standUpFrame) {
		    initDie();
		}
	    } else {
		if (frmIdx > standUpFrame)
		    initStand(); // 죽은게 아니면 원상복귀
	    }
	    break;
	// Pins the index at 0 before Run reads the frame, so state 7 always shows ar_frm[7][0].
	case 7:
	    frmIdx = 0;
	default:
	    break;
	}

    }

    public void destroy() {
	int i;

	// Effects are only unreferenced, missiles are destroyed and blood bitmaps are recycled, so
	// none of them may be drawn after this call.
	if (eff != null) {
	    for (i = 0; i < eff.length; i++) {
		if (eff[i] != null)
		    eff[i] = null;
	    }
	}
	if (msl != null) {
	    for (i = 0; i < totMsl; i++) {
		if (msl[i] != null)
		    msl[i].destroy();
		msl[i] = null;
	    }
	}

	if (blood != null)
	    blood = null;

	if (bloodImg != null) {
	    for (i = 0; i < bloodImg.length; i++) {
		if (bloodImg[i] != null) {
		    bloodImg[i].recycle();
		}
		bloodImg[i] = null;
	    }
	    bloodImg = null;
	}

	faceImg = null;

	System.gc();
    }
}
