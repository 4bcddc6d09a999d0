/*
 * Runs every screen of the game outside battle: the title, the stage carousel and stage grid, the
 * ship launch screen, the loading fade, the six-tile main menu with its sub menus (potions,
 * buildings, robots, equipment, upgrades, shop), and the two endings. The byte field state names
 * the current screen. Each initMenu method loads that screen's images and strings and sets state.
 * mRun then moves per-tick counters, mPaint draws from the same fields, and onTouchEvent and
 * mKeyPressed change those fields or call the next initMenu method. Lasting progress lives in
 * static arrays and fields of MMain such as itemData, getESkillData, equipLvData and the invite
 * arrays; handlers change them and then call the inherited save methods. Timers compare stored
 * stamps with System.currentTimeMillis() in whole seconds, or in minutes for the daily gift.
 */
package com.melnetix.nakedking2orcGoogle;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Screen metrics (midX, midY, adtX, adtY, ADT_W, ADT_H), the ADT scaling helper, globalImg, popup
 * and progress flags, sound and the load and save helpers come from MCanvas, since none of them
 * are declared here.
 */
public class MenuCanvas extends MCanvas {

    /**
     * Screen ids kept in state; mPaint, mRun and onTouchEvent branch on them, and the initMenu
     * methods set them.
     */
    final static byte MENU_START    = 0;
    final static byte MENU_STAGE    = 1;
    final static byte MENU_MAIN     = 2;
    final static byte MENU_SUB      = 3;    
    final static byte MENU_PROLOGUE = 4;
    final static byte MENU_ENDING   = 5;
    final static byte MENU_LEVEL    = 6;
    final static byte MENU_SUBSTAGE = 7;
    final static byte MENU_USESHIP  = 8;
    final static byte MENU_LOADING  = 9;
    
    final static byte SEL_NEWGAME   = 0;
    final static byte SEL_LOADGAME  = 1;
    final static byte SEL_HELP      = 2;
    final static byte SEL_EXIT      = 3;
    
    final static byte MODE_WAR      = 0;
    final static byte MODE_MISSION  = 1;
    final static byte MODE_DUNGEON  = 2;
    
    /**
     * Values of mainState: MAIN_SEL (-1) is the six-tile main grid, and 0 to 5 are the sub menus
     * that initMenuSub opens, in the same order as the tiles.
     */
    final static byte MAIN_SEL     = -1;
    final static byte MAIN_POTION  = 0;
    final static byte MAIN_TOWER   = 1;
    final static byte MAIN_SUMMON  = 2;
    final static byte MAIN_EQUIP   = 3;
    final static byte MAIN_UPGRADE = 4;
    final static byte MAIN_SHOP    = 5;
    
    /**
     * Values of subState while state is MENU_START; each one lays its own panel over the title in
     * mPaint and gets touches first in onTouchEvent.
     */
    final static byte SUB_NONE   = 0;
    final static byte SUB_MGAMES = 1;
    final static byte SUB_GIFT1  = 2;
    final static byte SUB_GIFT2  = 3;
    final static byte SUB_RANK   = 4;
    
    final static byte BTN_LEARN =0, BTN_MAKE = 1, BTN_INSTALL = 2;
    final static byte END_MID = 0, END_LAST = 1;    
    final static byte SHOP_COIN = 0, SHOP_GEM = 1, SHOP_SHIP = 2;
    final static byte ACT_0_1 = -1,ACT_0 = 0,ACT_1 = 1,ACT_2 = 2,ACT_3 = 3,ACT_4 = 4,ACT_5 = 5,ACT_6 = 6,ACT_7 = 7,ACT_8 = 8,ACT_9 = 9;
    final static byte CUR_TOTHELP = 35;
    final static int TOT_ANI = 4,TOT_EFF = 30;
    
    /**
     * inviteMode chooses between the single invite card (0) and the list of nine boss dash rows
     * (1). The INVITE_STATE values are stored in curInviteState and in
     * MMain.ar_inviteData[10..18], and they also index strInvite for the status line.
     */
    final static byte INVITE_MODE_INVITE = 0, INVITE_MODE_DASH = 1;
    final static byte INVITE_STATE_NULL0 = 0,INVITE_STATE_NEW_SCORE1 = 1,INVITE_STATE_NEW_TIME2 = 2,
                        INVITE_STATE_NEW_ALL3 = 3,INVITE_STATE_SENDING4 = 4,INVITE_STATE_SENDED5 = 5,INVITE_STATE_INIT6 = 6;
    /**
     * Seconds before a used invite card is handed back: 21600 s is six hours, counted from
     * MMain.ar_inviteRefreshTime[0].
     */
    final static int INVITE_RESET_TIME = 21600; 
    /**
     * Seconds before one boss dash row refreshes, counted from MMain.ar_inviteRefreshTime[row+1].
     * This constant is a length of time, while MMain.DASH_RESET_TIME is a stored moment used for
     * the daily send limit.
     */
    final static int DASH_RESET_TIME = 7200;
    
    /**
     * One row per unit id, read with index id - 1. Column 0 is the evolve package price:
     * onTouchEvent maps 1000, 1500 and 1900 to inappIdx 6, 7 and 8, and 0 means there is nothing
     * to buy. Columns 1 to 3 are the three stats the equipment screen shows. For next unit 2 the
     * row is {1000,100,8,2}.
     */
    final static int[][] ar_equipData = {
    // 체력 공격력 방어력 유닛레벨
    {0,100,8,2}, {1000,100,8,2}, {1500,150,12,3},
    {0,75,4,2}, {1000,75,4,2}, {1500,100,6,2},
    {0,125,10,3}, {1000,125,10,3}, {1500,125,16,4},
    {0,200,0,5}, {1000,200,35,5}, {1500,200,40,7},
    {0,75,6,2}, {1000,75,6,2}, {1500,100,4,3},
    {0,75,6,1}, {1500,75,6,1}, {1900,125,10,2},
    {0,75,6,1}, {1500,75,6,1}, {1900,125,10,2},
    {0,100,6,3}, {1900,100,6,3},
    {0,75,8,2}, {1500,75,8,2}, {1900,100,12,3},
    {0,200,20,5}, {1900,200,20,5},
    {1900,250,20,6}
    };    
    
    /**
     * Monster ids that may walk across the title, one row per band of fifteen maps. createUnit
     * picks row MAP_NO/15, capped at row 6, and draws from it with getRandomInt(row length - 1).
     * With MAP_NO 40 the row is {2,5,9,14,22,24}.
     */
    final static byte[][] ar_aniIdx = {    
            {1,4,7,13,   2,8},
            {2,5,8,14    ,10},
            {2,5,9,14    ,22,24},
            {3,6,9,15,   16,19},
            {3,6,9,15,   11,25,27},
            {3,6,9,15,   17,20,  25,28},
            {3,6,9,12,15,18,21,23,  26,29}
    };
    /**
     * Walker frame, indexed by runCnt % 8: the frames 0,0,1,1,2,2,1,1 make an eight-tick loop in
     * which each frame shows for two ticks.
     */
    final static byte[] ar_aniFrm = {0,0,   1,1, 2,2,  1,1    };
    
    /**
     * Two clear-time limits per boss, at i*2 and i*2+1, in the units of MMain.bossClearTime. A
     * time under the first limit gives 3 stars, under the second 2 stars, and otherwise 1 star; a
     * time of 0 means not cleared and 0 stars. Boss 0 cleared in 300 gets 2 stars, since 180 <=
     * 300 < 420.
     */
    final static int[] ar_bossStar = {
        180,420,
        240,480,
        300,540,
        300,600,
        300,600,
        420,900,
        600,1200,
        600,1200,
        600,1200,
    }; 
    
    /**
     * Help text pieces picked by language. Entries 0 to 11 are the Korean ones and 12 to 23 the
     * English ones, so one message sits at a pair of indices: for example 5 and 17 for a slot with
     * no unit, 4 and 16 for the final set, and 8..10 and 21..23 for the three stat names picked by
     * curSelButton.
     */
    final static String[] str_equipHelp = {
        "의 장비셋트를 구매하여, 즉시 ", 
        " (으)로 진화합니다",
        "레벨에 업그레이드가 가능합니다", "",
        "최종 장비셋트를 장착하였습니다",
        "유닛을 획득하면 장비를 장착할 수 있습니다",
        "유닛을 획득해야 업그레이드할 수 있습니다",
        "단계로 업그레이드 하여 ",
        "기본 체력", "기본 공격력", "기본 방어력", "을 증가 시킵니다",
        "Buy equip package",
        "and evolve immediately ", "Required Unit Level : ", "",
        "Can't upgrade anymore...", 
        "Need to get unit", "Need to get unit",
        "Upgrade ", "Increase ", "Strength", "Damage", "Defensive Power "
    };
    
    final static char[] xx = {'a','A','z','Z'};
    
//**********************************************            
    Bitmap[] effImg,imgBg;
    Bitmap imgAdv,imgLoad,imgSkip,unitImg,selGiftImg;
    /**
     * Holds the sprites createUnit builds only until they are passed to a new Ani, then it is set
     * back to null.
     */
    Sprite[] sprite;
    GameCanvas gc;
    Missile missile;
    Missile[] msl;
    Item item;
    MMain main;
    Effect[] effSnow;
    Partner[] partner;
//**********************************************                
    int delay_cnt,pdorY,totScr,scrCnt,scrGap,pScrCnt,pScrY;
    /**
     * scrDir is -1 while the carousel rests, 0 while it moves to the next shot and 1 while it
     * moves to the previous one. pscrYdir is 3 while sliding in, 2 while sliding out and -1 at
     * rest.
     */
    byte scrDir,pscrYdir;
    boolean flag_signchk;
    int titleCnt,aniId,aniX,totAni,coinMoveCnt,menuSel,optSel;    
    Bitmap imgCoin[],imgSShot[],imgMGames[],imgUseShip[],imgObjName[],imgOpt[],imgMode[],imgTitle[],imgEnding[];
    /**
     * ar_pScrY gives the sub menu bar offset for each slide-in tick. ar_coinMove gives the height
     * of the bouncing coins on the selected shop card, and its last entry, 0, is where the bounce
     * comes to rest.
     */
    int[] ar_pScrY = {40,20,15,10,5,3,2,1,0}, ar_coinMove = {25,50,55,58,60,60,58,50,40,0};
    /**
     * Marks the shop card that has been tapped once; a second tap on a marked card starts the
     * purchase.
     */
    boolean bl_coinSel[] = new boolean[9];
    int ty = 0;
    
    byte END_TYPE;
    boolean touchPlay;
    int MAX_MENU,MAX_MODE,PARAM;
    
    /**
     * One-hot flags for menuSel; init and initMenuStart clear them all and then set only the entry
     * at menuSel.
     */
    boolean[] selMainState = {true,false,false,false,false},selSub1State = {true,false,false},selSub2State = {false,true,false},
            selMiniState = {true,false,false,false},selMiniCharState = {true,false,false};
    boolean touchTurn = false;
    /**
     * Raw press (dx, dy) and release (ux, uy) coordinates, both left unscaled so swipes compare
     * values in the same units.
     */
    float dx = 0.0F, ux = 0.0F, dy = 0.0F, uy = 0.0F;
    
    Ani ani[];        
    byte actState,curUnitId,nextUnitId,curUnitGroup;
    /**
     * state picks the screen, mainState the sub menu, subState the title overlay and shopState the
     * shop tab. giftState is the invite reward stage (0 none, 1 closed box, 2 reveal). stageMode
     * is the carousel mode (0 normal, 2 dungeon, -1 set just before the carousel is rebuilt).
     * gameMode is the battle mode handed to the game canvas.
     */
    byte state,mainState,subState,selState,shopState,giftState,openState,playState,runState,gameMode,gameState,stageMode,
            msgIdx,flickingDir,loadEquipDir,totOpenDungeon;
    int modeSel,thunderCnt,msgCnt,scrX;
    int rand,levelSel,totClearBoss;
    byte TOT_HELP;
    char[] charMenuHelp,charTip,charMonHelp,charRobotHelp;
    boolean popUp,popBuyShip,popPurchase,dirR;
    Bitmap panelImg;
    String[] strInvite , str_unitName,str_robotHelp, str_itemHelp,str_menuHelp, strMsg,
                    strThanks, strInappHelp, strStageName, strItemName, strOptHelp, strDialog, strDashContents;
    String strInfo = null,strEquipHelp,strEquipHelp2,strGiftName;
    /**
     * maxShotIdx is how many carousel shots are open; maxUpLv is the stat level cap of the unit on
     * the upgrade screen, or -1 for an empty slot.
     */
    int maxShotIdx,maxUpLv,maxPoint;
    
    /**
     * Selected dash row, 0 to 8, in mode 1; in mode 0 it stays 0, so ar_inviteData[curInviteSel]
     * is the invite card count.
     */
    int curInviteSel,curInviteState;
    byte inviteMode;
    /**
     * Seconds left, refreshed by mRun each tick and shown with drawTimer: resetDashTime for the
     * daily send limit, showResetTime for the current card or row.
     */
    int resetDashTime,showResetTime;
    
    int[] raceGrade = new int[3], bestNo = new int[3];
    /**
     * Entries 0 to 2 are the first number drawn on each of the three ship offers, beside
     * globalImg[66], and entries 3 to 5 are their cash prices; the English layout prints the cash
     * price divided by 1000, so 3000 shows as 3.
     */
    final int[] ar_shipPrice = {10,40,100,1000,3000,5000};
    /**
     * Highlight flag for each of the six main menu tiles; the first tap on a tile makes it the
     * only true entry.
     */
    boolean[] bl_flag = new boolean[6];
    int[][] skillData = null;
    /**
     * Current length of each of the three stat bars on the upgrade screen. They grow by 2 per
     * paint and go back to 0 when another slot is picked.
     */
    int[] statCnt = new int[3];
    
    /**
     * One entry per slot, ten slots. ar_curUnitId holds the owned unit or the slot's base unit;
     * ar_nextUnitId holds the unit the next evolve package gives, or -1 when the owned unit is
     * final.
     */
    byte[] ar_curUnitId,ar_nextUnitId,ar_shipData,data;
    /**
     * Star rating per boss, 0 to 3, built by initInvite from ar_bossStar.
     */
    int[] bossStar;
    
    /**
     * curPoint is the current sub menu's points from EpointData, nextPoint the threshold of
     * nextSkill, and showPoint the counter drawn in their place, which steps up towards curPoint.
     */
    int curPoint,nextPoint,nextUpVal,showPoint;    
    /**
     * Upgrade screen values filled by loadUpgrade, plus nextSkill (the first unlearned step),
     * openSkill (how many steps may be learned) and skillTot (how many steps the menu has).
     */
    int curStatVal1,curStatVal2,curStatVal3,curEquipLv,curUpVal,
        curUpPer,showUpPer,nextSkill,openSkill,skillTot,equipPrice;
    int rankCnt,curPaperH,PAPER_SIZE;    
    /**
     * curCardTot is the card count of the current invite tab or dash row.
     */
    int curUpPrice,curCardTot;
    boolean onPurchase;
    /**
     * totGift is the amount of the current gift, giftId the item for item gifts, giftType its
     * kind, and giftBossIdx the dash row being rewarded.
     */
    int totGift,giftId,giftType,giftBossIdx,giftCnt;
    /**
     * advCnt is how far imgAdv has dropped from the top edge. It moves towards 120 by 5 per tick
     * while advDown is true, and back to 0 by 10 per tick otherwise.
     */
    int advNum, advCnt;
    boolean advDown;
    boolean RECEIVE_MSG,THANK2YOU,SHOW_MSG;    
    /**
     * curSelIdx is the main menu tile, curSelStep the step or slot in a sub menu, curSelButton the
     * action or stat button, and curStageSel the stage grid tile.
     */
    int curSelIdx,curSelStep,curSel,closeCnt,curSelButton,curStageNo,curStageSel;
    /**
     * Eight star effects thrown out when a gift box opens.
     */
    Blood[] popStar;
    boolean ON_KAKAO_SEND,SEND_LIMIT,ON_INVITE,SET_SLOT;
    /**
     * dlgStep is the dialog line shown. loadCnt times the loading and ship screens, and
     * loadEquipCnt the equipment slide. princeLV holds MAP_NO, shown as level princeLV + 1.
     */
    int dlgCnt,dlgStep,helpCnt,loadCnt,loadEquipCnt,runCnt,sndStartCnt,princeLV;
    /**
     * flickingDir is 2 or 3 during a page scroll of the dash list and -1 at rest; totAddFlicking
     * is the page and flickingY its pixel offset.
     */
    int flickingCnt,flickingY,totAddFlicking;
    /**
     * bgCamX1 and bgCamX2 are the scroll of the two background layers; sw1 and sw2 are their
     * scaled widths, measured in mPaint and read by mRun.
     */
    int bgCamX1,bgCamX2,bgNo,sw1,sw2;

    Bitmap[] towerImg, itemImg, shopImg , mainSubImg , mainImg, stageImg, stageSelImg, nameImg, rankImg, inviteImg, giftImg;
    Bitmap[] buttonImg, bloodImg,iconImg,bossImg,faceImg;    
        
    public MenuCanvas(Context c) {
        super(c);
    }
    
    /**
     * Entry point; the code picks the first screen. -1 is the title, 0 the middle ending, 1 the
     * main menu, 2 or 6 the stage carousel, 3 the last ending, 4 the ship screen, 5 the stage grid
     * with snow, and 10 to 15 the main menu with sub menu param-10 already open. PARAM keeps the
     * code, because mPaint and onTouchEvent show the play button only for codes 1 and 10 to 15.
     */
    @Override
    public void init(int param){
        for(int i = 100; i < 112; i++){
            int HP,ATK,DEF;
            HP = ar_monData[i][0] * 1000 + 3000;
            ATK = ar_monData[i][3] * 2 + 20;
            DEF = ar_monData[i][5] + 3;
            MMain.LOG("["+i+"]"+HP+" / "+ATK+" / "+DEF);
        }

        // Loads the stored counts before any screen reads MMain.itemData.
        loadItemData();
        menuSel = 0;
        for(int i = 0; i < selMainState.length; i++) selMainState[i] = false;
        selMainState[menuSel] = true;
        MAX_MENU = 4;
        MAX_MODE  = 3;
        
//****************************        
        
        imgCoin = MMain.loadImages(RES.idItem[8]);
        PARAM = param;
        
        if(param == -1)
            initMenuStart();
        else if(param == 0)
            initMenuEnding(END_MID);            
        else if(param == 1){
            curSelIdx = 0;
            initMenuMain();    
        }else if(param == 2 || param == 6){
            initMenuStage((byte)-1);
        }else if(param == 3){
            initMenuEnding(END_LAST);            
        }else if(param == 4){
            initMenuUseShip();    
        }else if(param == 5){
            // Code 5 goes straight to the stage grid, whose init does not build snow, so the 50
            // snow effects are made here; through i % 3 they share three bitmaps in turn.
            effSnow = new Effect[50];
            Bitmap temp[] = MMain.loadImages(RES.idEf[39]);
            for (int i = 0; i < 50; i++) {
                effSnow[i] = new Effect(temp[i % 3], (byte) 39, (byte) 0);
            }            
            
            initMenuSubStage();

            // curMapIdx holds the chapter last picked on the carousel, so the grid reopens on that
            // chapter; scrDir -1 keeps the carousel at rest.
            curShotIdx = curMapIdx;
            scrDir = -1;            
        }else if(PARAM == 1 || PARAM == 10 || PARAM == 11 || PARAM == 12
                || PARAM == 13 || PARAM == 14 || PARAM == 15){
            // Code 10 + n opens sub menu n over the main menu, so 15 opens the shop, mainState 5.
            initMenuMain();
            initMenuSub((byte)(param-10),false);
        }
        
        // The top banner starts hidden and slides down in mRun.
        advCnt = 0;
        advDown = true;
        
        // Option icons: entry 0 is the sound button, 1 to 4 are the four options and 5 is the
        // sign-in button, as mPaint draws them; the set depends on the language.
        if(MMain.LANGUAGE_KO){
            imgOpt = MMain.loadImages(RES.idUi_op);
        }else{
            imgOpt = MMain.loadImages(RES.idUi_opE);
        }        
        strOptHelp = getResources().getStringArray(R.array.strOptHelp);
    }

    @Override
    protected void initState(int state) {
    }


    /**
     * Picks the message, if any, to announce on the stage screen, stores its id in msgIdx and
     * returns it. The checks run in order and the first that holds wins: 0 if buildChk() holds; 1
     * if evolveChk() is not -1; 2 if any of MMain.SpointData[99..108] is positive; 3 if the invite
     * card was never stamped or its stamp is older than INVITE_RESET_TIME; 4 if money is under
     * 200; otherwise 5 when getRandomInt(10) is below 3. The result is -1 when nothing applies.
     */
    public byte chkMsg() {
        if (buildChk()) {
            msgIdx = 0;
            return 0;
        } else if (evolveChk() == -1) {
            boolean chk = false;
            for (int i = 0; i < 10; i++) {
                if (MMain.SpointData[i + 99] > 0) {
                    chk = true;
                    break;
                }
            }
            if (chk) {
                msgIdx = 2;
                return 2;
            } else {
                // Reloads the invite data first, so the stamp compared below is the stored one.
                loadInviteData();
                // Example: a stamp of 1000 and a current time of 30000 gives 1000 + 21600 < 30000,
                // so message 3.
                if (MMain.ar_inviteRefreshTime[0] == -1 || MMain.ar_inviteRefreshTime[0] + INVITE_RESET_TIME < (int) (System.currentTimeMillis() / 1000)) {
                    msgIdx = 3;
                    return 3;
                } else {
                    if (GAME_MONEY >= 200) {
                        if (MMain.getRandomInt(10) < 3) {
                            msgIdx = 5;
                            return 5;
                        }
                    } else {
                        msgIdx = 4;
                        return 4;
                    }
                }
            }
        } else {
            msgIdx = 1;
            return 1;
        }

        return -1;
    }


    /**
     * Turns on the message icon of the stage screen. msgCnt restarts its pop-in, and strMsg holds
     * three lines per message id, read as strMsg[msgIdx*3+i].
     */
    public void setMsg() {
        RECEIVE_MSG = true;
        msgCnt = 0;
        strMsg = getResources().getStringArray(R.array.str_msgPop);
    }

    /**
     * Fills the first empty slot of the four in ani, one unit per call; nothing happens if all
     * four slots are taken or ani is null. Mode 0 makes a walking monster from the map band's row
     * of ar_aniIdx, starting at x = 0. Any other mode makes one of ids 112 to 114, chosen by slot
     * as i % 3, placed at midX - 30 + (rand % 8) * 10, so rand 5 gives midX + 20.
     */
    public void createUnit(byte mode) {

        if (ani != null) {
            // Example: MAP_NO 40 gives row 2; any MAP_NO from 90 up gives row 6.
            int idx = MMain.MAP_NO / 15 <= 6 ? MMain.MAP_NO / 15 : 6;


            int rand;
            for (int i = 0; i < 4; i++) {
                if (ani[i] == null) {
                    rand = MMain.getRandomInt(ar_aniIdx[idx].length - 1);
                    if (mode == 0)
                        aniId = ar_aniIdx[idx][rand];
                    else
                        aniId = (i % 3) + 112;

                    sprite = MMain.createSprites(RES.idMon_m[aniId], GameCanvas.ar_refXY[aniId], 0, 3);
                    ani[i] = new Ani(sprite, true, true);

                    if (mode == 0)
                        ani[i].setX(0);
                    else
                        ani[i].setX(midX - 30 + (rand % 8) * 10);

                    // The title's walkers use a ground line ADT(80) above the bottom, the stage
                    // ground is ADT(140) above it, and the last ending's units start a quarter of
                    // the height down and fall in mRun.
                    if (state == MENU_START) {
                        ani[i].setY(ADT_H - ADT(80));
                    } else {
                        if (mode == 0) {
                            ani[i].setY(ADT_H - ADT(140));
                        } else {
                            ani[i].setY(ADT_H / 4);
                        }
                    }

                    // The break keeps each call to a single new unit, and System.gc() runs after
                    // each sprite load.
                    sprite = null;
                    System.gc();
                    break;
                }
            }
        }
    }


    /**
     * Shows the title screen. It starts looped track 0, resets the animation counters and loads
     * the title and scrolling background images. It then starts a new walker list, resets the
     * option highlight, and copies money (itemData[8]) and gems (itemData[9]) into the shared
     * totals, with negative values clamped to 0.
     */
    public void initMenuStart() {

        sndPlayer.playSound(0, true);

        runCnt = 0;
        state = MENU_START;
        subState = SUB_NONE;
        runCnt = 0;

        curPaperH = 0;
        PAPER_SIZE = MCanvas.ADT(200);

        sprite = MMain.createSprites(RES.idMon_m[aniId], ar_refXY[aniId], 0, 2);

        bgCamX1 = 0;
        bgCamX2 = 0;


        // A new list of four walker slots; createUnit fills one now and mRun tries to add one
        // every 20 ticks.
        ani = new Ani[4];
        createUnit((byte) 0);


        imgTitle = MMain.loadImages(RES.idTitle);

        bgNo = MMain.MAP_NO < 10 ? 2 : ((MMain.MAP_NO - 9) / 15) + 1;
        bgNo = 4;

        // imgBg[0] is the far layer and imgBg[1] the ground strip. mRun moves them 1 and 2 units
        // per tick, so the ground scrolls twice as fast.
        imgBg = new Bitmap[2];
        for (int i = 0; i < 2; i++)
            imgBg[i] = MMain.loadImage(RES.idBg_map[bgNo][i]);

        for (int i = 0; i < selMainState.length; i++)
            selMainState[i] = false;
        selMainState[menuSel] = true;

        openState = -1;
        // One of the four options, chosen at random, is highlighted, and its help text is shown
        // for the first 100 ticks.
        optSel = MMain.getRandomInt(4);
        loadItemData();
        GAME_MONEY = MMain.itemData[8];
        GAME_GEM = MMain.itemData[9];
        if (GAME_MONEY < 0) GAME_MONEY = 0;
        if (GAME_GEM < 0) GAME_GEM = 0;

        // Runs achievement check 4 with value -1 each time the title opens.
        ma.chkAchievement((byte) 4, -1);
    }


    /**
     * Opens the daily gift overlay on the title with three closed boxes (SUB_GIFT1). It also makes
     * the eight star effects used when a box opens and loads the item names used for an item gift.
     */
    public void initMenuGift() {

        state = MENU_START;
        subState = SUB_GIFT1;
        popStar = new Blood[8];
        for (int i = 0; i < 8; i++)
            popStar[i] = new Blood(MMain.loadImages(RES.idCp, 28, 4));

        giftImg = MMain.loadImages(RES.idGift);
        sndPlayer.playSound(22, false);
        strItemName = getResources().getStringArray(R.array.str_itemName);
    }

    /**
     * Opens a box. A single draw, rand from getRandomInt(10), fixes both kind and amount: giftType
     * = rand % 3 gives an item (0), gold (1) or gems (2). Without the matching gold or gem
     * booster, a sale popup is also set up for the reveal.
     */
    public void initMenuGiftSel() {
        runCnt = 0;
        giftCnt = 0;
        subState = SUB_GIFT2;

        // giftKinds counts the entries of ar_skillItemData[4] up to and including the first one
        // above MAP_NO, so the item is drawn from those unlocked so far plus the next one.
        int giftKinds = 0;
        int rand = MMain.getRandomInt(10);
        giftType = rand % 3;
        if (giftType == 0) {
            for (int i = 0; i < ar_skillItemData[4].length; i++) {
                giftKinds++;
                if (MMain.MAP_NO < ar_skillItemData[4][i]) {
                    break;
                }
            }
            giftId = MMain.getRandomInt(giftKinds);
            totGift = (rand % 3) + 1;

            strGiftName = strItemName[giftId] + " " + Integer.toString(totGift) + " 개";
            selGiftImg = MMain.loadImage(RES.idKItem[giftId]);
        } else {
            if (giftType == 1) {
                // Gold is 100 + (rand % 3) * 50, or 50 + (rand % 7) * 25 with GOLD_AMP; rand 4
                // gives type 1 and 150 gold either way.
                if (!MMain.GOLD_AMP)
                    totGift = 100 + (rand % 3) * 50;
                else
                    totGift = 50 + (rand % 7) * 25;

                strGiftName = Integer.toString(totGift) + " Golds";
                selGiftImg = MMain.loadImage(RES.idKItem[9]);
                if (!MMain.GOLD_AMP)
                    setSalePopup((byte) 3, 15);
            } else {
                // Gems are 2 + rand % 2 without GEM_AMP. With it, rand above 7 gives 2 and other
                // values give 1, except rand 0, which gives 3.
                if (!MMain.GEM_AMP) {
                    totGift = 2 + (rand % 2);
                } else {
                    if (rand == 0)
                        totGift = 3;
                    else if (rand > 7)
                        totGift = 2;
                    else
                        totGift = 1;
                }
                strGiftName = Integer.toString(totGift) + " Gems";
                selGiftImg = MMain.loadImage(RES.idKItem[8]);
                if (!MMain.GEM_AMP)
                    setSalePopup((byte) 4, 16);
            }
        }
    }


    /**
     * Shows the more-games panel. flag_touch[i] starts at 3, 2, 1, 0; mPaint raises each by one
     * per frame and draws a tile once its count passes 3, so the four tiles pop in one frame
     * apart, from the left.
     */
    public void initMenuMoreGames() {
        subState = SUB_MGAMES;
        imgMGames = MMain.loadImages(RES.idMGames);

        for (int i = 0; i < 4; i++) {
            flag_touch[i] = 4 - (i + 1);
        }
    }

    /**
     * Shows the rank board. rankImg is loaded once and kept. totClearBoss counts the nine bosses
     * with a nonzero clear time, and mPaint uses it to split cleared boss tiles, the next one to
     * beat and the rest.
     */
    public void initMenuSubRank() {
        subState = SUB_RANK;
        rankCnt = 0;
        totClearBoss = 0;
        if (rankImg == null)
            rankImg = MMain.loadImages(RES.idRank);

        for (int i = 0; i < 9; i++) {
            if (MMain.bossClearTime[i] != 0) {
                ++totClearBoss;
            }
        }

    }


    /**
     * Opens the invite and dash overlay over the stage screen. It loads the overlay's images and
     * texts, takes the nine dash texts from strMessage starting at index 1 for Korean or 11
     * otherwise, rates each boss with ar_bossStar, and opens the invite tab. flag_touch[0] starts
     * the panel's pop-in, which mPaint counts.
     */
    public void initInvite() {
        ON_INVITE = true;
        ON_KAKAO_SEND = false;
        flickingDir = -1;
        flickingCnt = 0;
        totAddFlicking = 0;
        flickingY = 0;

        flag_touch[0] = 1;
        if (MMain.LANGUAGE_KO)
            inviteImg = MMain.loadImages(RES.idInvite);
        else
            inviteImg = MMain.loadImages(RES.idInviteE);

        bossImg = MMain.loadImages(RES.idBossMc);
        strInvite = getResources().getStringArray(R.array.strInvite);


        strDashContents = new String[9];
        bossStar = new int[9];
        int start = MMain.LANGUAGE_KO ? 1 : 11;
        for (int i = 0; i < 9; i++) {
            strDashContents[i] = ma.strMessage[i + start];
            int time = MMain.bossClearTime[i];
            if (time == 0) {
                bossStar[i] = 0;
            } else {
                int st1 = ar_bossStar[i * 2];
                int st2 = ar_bossStar[i * 2 + 1];
                if (time < st1) {
                    bossStar[i] = 3;
                } else if (time < st2) {
                    bossStar[i] = 2;
                } else {
                    bossStar[i] = 1;
                }
            }
        }
        setInviteMode((byte) 0);

        sndPlayer.playSound(22, false);
    }


    /**
     * Switches tab and rebuilds the card count and state from the stored invite data. In mode 0, a
     * card in hand gives state 4. With no card, resetInvite hands one back once INVITE_RESET_TIME
     * has passed since the last send; otherwise the state becomes 6 (waiting), unless it is 5 from
     * a send just made. In mode 1, ar_inviteData[1..9] holds each boss row's cards and [10..18]
     * each row's state.
     */
    public void setInviteMode(byte mode) {
        inviteMode = mode;
        loadInviteData();
        if (mode == 0) {

            curInviteSel = 0;
            curCardTot = MMain.ar_inviteData[curInviteSel];
            if (curCardTot > 0) {
                curInviteState = 4;
            } else {
                // Times are compared in whole seconds since the epoch.
                int time = (int) (System.currentTimeMillis() / 1000);
                if (MMain.ar_inviteRefreshTime[0] + INVITE_RESET_TIME < time) {
                    resetInvite(mode);
                } else {
                    if (curInviteState != 5)
                        curInviteState = 6;
                }
            }

        } else {

            // Every row in state 3 gets one card and a new stamp, and the selection and list
            // scroll jump to it, two rows per 160-unit page; if several rows qualify, the last one
            // wins. Row 5, for example, gives page 2 and flickingY -320.
            boolean chk = false;
            for (int i = 0; i < 9; i++) {
                if (MMain.ar_inviteData[i + 10] == 3) {
                    MMain.ar_inviteData[i + 1] = 1;
                    MMain.ar_inviteRefreshTime[i + 1] = (int) (System.currentTimeMillis() / 1000);
                    curInviteSel = i;
                    totAddFlicking = curInviteSel / 2;
                    flickingY = -totAddFlicking * 160;
                    chk = true;
                }
            }
            if (chk) {
                saveInviteData(true);
            } else {
                // When no row is in state 3, the shown state is the stored one for the current
                // row.
                curInviteState = MMain.ar_inviteData[curInviteSel + 10];
            }

            curCardTot = MMain.ar_inviteData[curInviteSel + 1];
        }
    }


    /**
     * Hands back one card for the current tab and saves at once: the invite card moves to state 4,
     * a dash row to state 3.
     */
    public void resetInvite(byte mode) {
        if (mode == 0) {
            MMain.ar_inviteData[curInviteSel] = 1;
            curCardTot = MMain.ar_inviteData[curInviteSel];
            curInviteState = 4;
        } else {
            MMain.ar_inviteData[curInviteSel + 1] = 1;
            curCardTot = MMain.ar_inviteData[curInviteSel + 1];
            curInviteState = 3;
        }
        saveInviteData(true);
    }


    /**
     * Records one sent card and stores the new count back. In invite mode, every send also
     * restamps the six-hour timer.
     */
    public void setKakaoResult() {
        --curCardTot;
        if (inviteMode == 0) {
            MMain.ar_inviteData[0] = (byte) curCardTot;
            MMain.ar_inviteRefreshTime[0] = (int) (System.currentTimeMillis() / 1000);
        } else {
            MMain.ar_inviteData[curInviteSel + 1] = (byte) curCardTot;
        }

        // With the last card used, invite mode shows state 5. Dash mode marks the row 5, stamps
        // its two-hour timer, keeps the row in giftBossIdx for the reward and counts the send.
        // giftState 1 then shows the closed reward box.
        if (curCardTot <= 0) {
            if (inviteMode == 0) {
                curInviteState = 5;
            } else {
                MMain.ar_inviteData[curInviteSel + 10] = 5;
                MMain.ar_inviteRefreshTime[curInviteSel + 1] = (int) (System.currentTimeMillis() / 1000);
                giftBossIdx = curInviteSel;
                MMain.TOT_DASH_SEND++;

                // Once four or more dash sends are counted, MMain.DASH_RESET_TIME is stamped, and
                // mRun counts the 86400-second send limit from it.
                if (MMain.TOT_DASH_SEND >= 4) {
                    MMain.DASH_RESET_TIME = (int) (System.currentTimeMillis() / 1000);
                }
            }
            giftState = 1;
        }

        ON_KAKAO_SEND = false;
        saveInviteData(true);
    }


    //######################################################################
    //######################################################################
    //##################### MENU ############################################
    //######################################################################


    public void initMenuStage(byte curShot) {
        // Shows the stage carousel. It stops the music and plays a click, then drops the main
        // menu's bitmaps and texts and asks for a collection. It loads the stage images for the
        // language, starts in dungeon mode once MAP_NO passes 99, and builds the background and
        // the 50 snow effects. A curShot of -1 makes the carousel centre on the player's current
        // chapter.
        state = MENU_STAGE;
        sndPlayer.stop();
        sndPlayer.playSound(22, false);
        sndStartCnt = 0;


        if (mainImg != null)
            mainImg = null;

        if (mainSubImg != null)
            mainSubImg = null;

        if (itemImg != null)
            itemImg = null;

        if (towerImg != null)
            towerImg = null;

        if (unitImg != null)
            unitImg = null;

        if (nameImg != null)
            nameImg = null;
        if (iconImg != null)
            iconImg = null;
        if (str_itemHelp != null)
            str_itemHelp = null;
        if (str_robotHelp != null)
            str_robotHelp = null;

        if (MMain.LANGUAGE_KO)
            stageImg = MMain.loadImages(RES.idStage);
        else
            stageImg = MMain.loadImages(RES.idStageE);

        if (panelImg != null)
            panelImg = null;

        if (ani != null)
            ani = null;

        str_menuHelp = null;

        System.gc();

        loadCnt = 0;
        scrDir = -1;


        if (MMain.MAP_NO > 99) {
            setStageMode((byte) 2, curShot);
        } else {
            setStageMode((byte) 0, curShot);
        }

        imgBg = new Bitmap[2];
        for (int i = 0; i < 2; i++)
            imgBg[i] = MMain.loadImage(RES.idBg_map[4][i]);


        // The snow uses the bitmaps of effect 38 with effect type 39.
        effSnow = new Effect[50];
        Bitmap[] temp = MMain.loadImages(RES.idEf[38]);
        for (int i = 0; i < 50; i++) {
            effSnow[i] = new Effect(temp[(i % 3)], (byte) 39, (byte) 0);
        }
        System.gc();

    }


    /**
     * Sets normal (0) or dungeon (2) mode and places the carousel one step away from its target,
     * so mRun's scroll animation brings the target in. scrGap, the spacing between shots, depends
     * on DPI.
     */
    public void setStageMode(byte mode, byte curShot) {
        int i;
        gameMode = mode;
        stageMode = mode;


        imgSShot = null;
        System.gc();

        // Half the width at DPI 0 (400 on an 800-wide screen), a fifth of scrW2 at DPI 2,
        // otherwise half the width less 60.
        if (MMain.DPI == 2)
            scrGap = MMain.scrW2 / 5;
        else if (MMain.DPI == 0)
            scrGap = MMain.scrW / 2;
        else
            scrGap = MMain.scrW / 2 - 60;

        scrCnt = 0;
        totScr = 0;


        // Dungeon mode has five shots; it starts at index -1 with scrDir 0, so the first scroll
        // lands on shot 0.
        if (mode == 2) {
            curStageNo = 0;
            curShotIdx = 0;
            // Dungeons open one by one: one more for each of stageClear[7..9] that is 2.
            totOpenDungeon = 0;
            for (i = 0; i < 3; i++) {
                if (MMain.stageClear[i + 7] == 2)
                    totOpenDungeon++;
            }
            maxShotIdx = 5;
            imgSShot = MMain.loadImages(RES.idBg_shot, 7, 5);
            --curShotIdx;
            scrDir = 0;
        } else {
            // Normal mode: ar_mapData holds eight bytes per map, where byte 0 is the map's chapter
            // and byte 1 its stage number. The index is raised by one and scrDir 1 scrolls back
            // onto it, so curShot 2 starts at 3 and ends at 2.
            if (curShot == -1)
                curShotIdx = MMain.ar_mapData[MMain.MAP_NO * 8 + 0];
            else
                curShotIdx = curShot;


            curStageNo = MMain.ar_mapData[MMain.MAP_NO * 8 + 1];
            // Chapters up to the current one are open: if byte 0 of the current map is 3,
            // maxShotIdx is 4.
            maxShotIdx = MMain.ar_mapData[MMain.MAP_NO * 8 + 0] + 1;
            imgSShot = MMain.loadImages(RES.idBg_shot, 0, 7);
            if (imgLoad == null) {
                if (MMain.LANGUAGE_KO)
                    imgLoad = MMain.loadImage(RES.idPrologue[11]);
                else
                    imgLoad = MMain.loadImage(RES.idPrologueE[11]);
            }
            ++curShotIdx;
            scrDir = 1;
        }
        // Puts shot curShotIdx at the centre, since shot i is drawn at scrX + i * scrGap.
        scrX = midX - curShotIdx * scrGap;
    }


    /**
     * Shows the stage grid of the chosen chapter; the background is loaded only if none is loaded
     * yet, and the first tile is selected.
     */
    public void initMenuSubStage() {
        state = MENU_SUBSTAGE;
        stageSelImg = MMain.loadImages(RES.idUi_stageSub);

        if (imgBg == null) {
            imgBg = new Bitmap[2];
            for (int i = 0; i < 2; i++)
                imgBg[i] = MMain.loadImage(RES.idBg_map[4][i]);
        }

        curStageSel = 0;
    }

    /**
     * Shows the dungeon ship screen, first adding the ships built while away. itemData[10] holds
     * normal ships and itemData[11] ships with the second engine. While fewer than 5 exist, one is
     * built per 1200 seconds since MMain.MAKE_TIME, capped so the total stays at 5; they go to the
     * engine2 stock when SET_ENGINE2 is set. MAKE_TIME then moves to now, so any part of an
     * interval left over is dropped.
     */
    public void initMenuUseShip() {
        state = MENU_USESHIP;
        loadCnt = 0;
        popBuyShip = false;


        if (MMain.LANGUAGE_KO)
            imgUseShip = MMain.loadImages(RES.idShip);
        else
            imgUseShip = MMain.loadImages(RES.idShipE);


        loadOptData();
        loadItemData();
        totShip = MMain.itemData[10];
        totShip2 = MMain.itemData[11];

        if (MMain.MAKE_TIME == -1) {
            MMain.itemData[10] = 5;
        } else {
            if (totShip + totShip2 < 5) {
                int time = (int) (System.currentTimeMillis() / 1000);
                int gap = time - MMain.MAKE_TIME;
                // one ship is rebuilt every 1200 seconds, up to 5 in total
                int tot = gap / 1200;
                // Example: 2 ships and 3000 s away give 2 more, 4 in all; 7000 s would give 5,
                // capped to 3.
                if (tot > 0) {
                    if (MMain.SET_ENGINE2) {
                        if (totShip + totShip2 + tot <= 5)
                            totShip2 += tot;
                        else
                            totShip2 += 5 - (totShip + totShip2);
                    } else {
                        if (totShip + totShip2 + tot <= 5)
                            totShip += tot;
                        else
                            totShip += 5 - (totShip + totShip2);
                    }
                    MMain.MAKE_TIME = time;
                    saveOptData(true);
                }
            }
        }
        // Both stocks are written back and saved even when nothing was added.
        MMain.itemData[10] = totShip;
        MMain.itemData[11] = totShip2;
        saveItemData(true);
    }


	/**
	 * Starts the fade into battle; mRun hands over to the game canvas after a fixed number of
	 * ticks. Modes 0, 1 and 4 show the loading picture, while ship modes 2 and 3 draw the ship
	 * leaving.
	 */
	public void initMenuLoading(){
		
		state=MENU_LOADING;
		loadCnt=0;
		
		if(gameMode==0||gameMode==1||gameMode==4){
			//Bitmap for bg of loading message.
			if(MMain.LANGUAGE_KO) imgLoad=MMain.loadImage(RES.idPrologue[11]);
			else imgLoad=MMain.loadImage(RES.idPrologueE[11]);
		}
		
	}
	
	/**
	 * Shows the six-tile main menu. The panel starts one screen height up (pdorY = -ADT_H) and
	 * mRun eases it down. Music stops, tile 0 is highlighted with its help text, money and gems
	 * are reloaded with negatives clamped, and a random tip comes from str_menuHelp[6..13].
	 */
	public void initMenuMain(){
		state=MENU_MAIN;
		mainState=-1;
		pdorY=-ADT_H;
		pscrYdir=3;
		sndPlayer.stop();
		
		mainImg=MMain.loadImages(RES.idMain);
		panelImg=MMain.loadImage(R.drawable.ui_su0);
		princeLV=MMain.MAP_NO;
		curSelIdx=0;
		bl_flag[curSelIdx]=true;
		str_menuHelp=getResources().getStringArray(R.array.str_menuHelp);
		charMenuHelp=str_menuHelp[curSelIdx].toCharArray();
		loadItemData();
		GAME_MONEY=MMain.itemData[8];
		GAME_GEM=MMain.itemData[9];
		if(GAME_MONEY<0) GAME_MONEY=0;
		if(GAME_GEM<0) GAME_GEM=0;
		charTip=str_menuHelp[(6+MMain.getRandomInt(8))].toCharArray();
	}
	
	/**
	 * Opens sub menu sel over the main panel. Potions, buildings and robots share one layout:
	 * skillData points at that menu's table, whose rows are [1] coin price, [2] point threshold,
	 * [3] gem price and [4] level needed. Their states sit in getESkillData at offsets 0, 8 and 14
	 * (0 not learned, 1 learned, 2 built). For potions and robots, a true reset makes nextSkill
	 * the first unlearned step and the selection the step before it. Equipment and upgrade work on
	 * the ten unit slots, and the shop opens a random tab.
	 */
	public void initMenuSub(byte sel, boolean reset){
		state=MENU_SUB;
		mainState=sel;
		curSelIdx=sel; 
		if(mainSubImg==null){
			if(MMain.LANGUAGE_KO) mainSubImg=MMain.loadImages(RES.idUi_mainSub);
			else mainSubImg=MMain.loadImages(RES.idUi_mainSubE);
		}
		if(skillData==null) skillData=new int[4][8];
		maxPoint=0;
		showPoint=0;
		SET_SLOT=false;
		
		if(mainState==0){//menu_skill
			skillTot=8;
			skillData=ar_skillItemData;
			openSkill=8;
			delay_cnt=0;
			
			curPoint=MMain.EpointData[0];
			maxPoint=skillData[2][skillTot-1];
			if(reset){
				// If every potion step is learned, both the selection and nextSkill end on the
				// last step, 7.
				for(int i=0;i<8;++i){
					if(MMain.getESkillData[i]==0){
						curSelStep=nextSkill=i;
						if(curSelStep==0) curSelStep=0;
						else curSelStep=i-1;
						nextSkill=i;
						nextPoint=ar_skillItemData[2][nextSkill];
						break;
					}else curSelStep=nextSkill=skillTot-1;
				}
			}
			
			if(itemImg==null) itemImg=MMain.loadImages(RES.idKItem,0,8);
			if(str_itemHelp==null) str_itemHelp=getResources().getStringArray(R.array.str_itemHelp);
			imgObjName=null;
			System.gc();
			if(MMain.LANGUAGE_KO) imgObjName=MMain.loadImages(RES.idPotionName);
			else imgObjName=MMain.loadImages(RES.idPotionNameE);
			
		}else if (mainState==1){//menu_build
			skillTot=6;
			skillData=ar_skillBuildData;
			openSkill=6;
			
			curPoint=MMain.EpointData[1];
			maxPoint=skillData[2][skillTot-1];
			// Buildings recompute on every call and select the first step whose state is 0 itself,
			// not the step before it.
			for(int i=0;i<6;++i){
				if(MMain.getESkillData[i+8]==0){
					curSelStep=nextSkill=i;
					nextPoint=ar_skillBuildData[2][nextSkill];
					break;
				}else curSelStep=nextSkill=skillTot-1;
			}
			
			if(towerImg==null) towerImg=MMain.loadImages(RES.idUi_bld);
			
		}else if (mainState==2){//menu_robot
			skillTot=6;
			skillData=ar_skillRobotData;
			openSkill=8;
			
			curPoint=MMain.EpointData[2];
			maxPoint=skillData[2][skillTot-1];
			// Unit names and name images are reloaded on each call; robot name images sit at index
			// 30 + step.
			str_unitName=null; System.gc(); str_unitName=getResources().getStringArray(R.array.str_unitName);
			imgObjName=null; System.gc(); if(MMain.LANGUAGE_KO) imgObjName=MMain.loadImages(RES.idUnitName); else imgObjName=MMain.loadImages(RES.idUnitNameE);
			if(reset){
				for(int i=0;i<8;++i){
					if(MMain.getESkillData[i+14]==0){
						curSelStep= (i==0) ? 0:i-1;
						nextSkill=i;
						nextPoint=ar_skillRobotData[2][nextSkill];
						break;
					}
				}
			}
			// Robot step s shows monster 30 + s.
			unitImg=null; System.gc(); unitImg=MMain.loadImage(RES.idMon_m[30+curSelStep][0]);
			
			
			if(str_robotHelp==null) str_robotHelp=getResources().getStringArray(R.array.str_robotHelp);
			charRobotHelp=str_robotHelp[curSelStep].toCharArray();
			
		}else if(mainState==3){//menu_equipment
			curSelStep=0;
			if(str_unitName==null) str_unitName=getResources().getStringArray(R.array.str_unitName);
			imgObjName=null; System.gc(); if(MMain.LANGUAGE_KO) imgObjName=MMain.loadImages(RES.idUnitName); else imgObjName=MMain.loadImages(RES.idUnitNameE);
			
			// New per-slot arrays, filled by loadEquip.
			ar_curUnitId=null; ar_nextUnitId=null; System.gc();
			ar_curUnitId=new byte[10];
			ar_nextUnitId=new byte[10];

			if(faceImg==null) faceImg=MMain.loadImages(RES.idMc,0,30);
			
			loadEquip();
			
		}else if(mainState==4){//menu_upgrade
			curSelButton=0;
			ar_curUnitId=null; System.gc();
			ar_curUnitId=new byte[10];
			for(int i=0;i<10;++i) ar_curUnitId[i]=MMain.ar_getUnit[i];
			if(str_unitName==null) str_unitName=getResources().getStringArray(R.array.str_unitName);
			if(MMain.LANGUAGE_KO)imgObjName=MMain.loadImages(RES.idUnitName); else imgObjName=MMain.loadImages(RES.idUnitNameE);
			iconImg=null; System.gc();
			iconImg=MMain.loadImages(RES.idSicon,0,3);
			buttonImg=MMain.loadImages(RES.idUi_mainSub,3,2);

			if(faceImg==null) faceImg=MMain.loadImages(RES.idMc,0,30);
			loadUpgrade();
			
		}else if (mainState==5){//menu_shop
			int rand=MMain.getRandomInt(6);
			curSelStep=0;
			if(rand<3) {
				shopState=0;
				coinMoveCnt=0;
			}else if(rand<5) shopState=1;
			else shopState=2;
			
			shopImg=MMain.loadImages(RES.idShop);
			strInappHelp=getResources().getStringArray(R.array.str_inappHelp);
			
			GAME_MONEY=MMain.itemData[8];
			GAME_GEM=MMain.itemData[9];
			if(GAME_MONEY<0) GAME_MONEY=0;
			if(GAME_GEM<0) GAME_GEM=0;
		}
	}

	/**
	 * Rebuilds the ten slots and the selected slot's offer. A slot with ar_getUnit -1 holds no
	 * unit and shows its base unit. A positive value is the owned unit id, and
	 * ar_unitTree[(id-1)*2] is the unit it evolves into, or -1 when it is final. loadEquipCnt 1
	 * starts the five-tick slide counted in mRun, and equipPrice stays 0 when there is nothing to
	 * buy, which disables the buy button.
	 */
	public void loadEquip(){
		loadEquipCnt=1;
		unitImg=null; strEquipHelp=null; strEquipHelp2=null; System.gc();
		for(int i=0;i<10;++i){
			if(MMain.ar_getUnit[i]==-1){
				ar_curUnitId[i]=ar_baseUnit[i];
				ar_nextUnitId[i]=ar_baseUnit[i];
			}else if(MMain.ar_getUnit[i]>0){
				ar_curUnitId[i]=MMain.ar_getUnit[i];
				ar_nextUnitId[i]=MMain.ar_unitTree[((MMain.ar_getUnit[i]-1)*2)];
			}
		}

		// A slot with no unit shows its base unit and nothing to buy.
		if(MMain.ar_getUnit[curSelStep]==-1){
			unitImg=MMain.loadImage(RES.idEquip[ar_baseUnit[curSelStep]]);
			if(MMain.LANGUAGE_KO) strEquipHelp=str_equipHelp[5];
			else strEquipHelp=str_equipHelp[17];
			
			nextUnitId=ar_nextUnitId[curSelStep];
			equipPrice=0;
		}else{
			// Owned and final: the slot shows the current unit with the full-set text.
			if(ar_nextUnitId[curSelStep]==-1){
				unitImg=MMain.loadImage(RES.idEquip[ar_curUnitId[curSelStep]-1]);
				if(MMain.LANGUAGE_KO) strEquipHelp=str_equipHelp[4];
				else strEquipHelp=str_equipHelp[16];
				
				nextUnitId=ar_curUnitId[curSelStep];
				equipPrice=0;
			}else{
				// Owned and able to evolve: the slot shows the next unit, its name in both help
				// lines and its price, for example ar_equipData[1][0] = 1000 for next unit 2.
				unitImg=MMain.loadImage(RES.idEquip[ar_nextUnitId[curSelStep]-1]);
				nextUnitId=ar_nextUnitId[curSelStep];
				if(MMain.LANGUAGE_KO){
					strEquipHelp=str_unitName[nextUnitId-1]+str_equipHelp[0];
					strEquipHelp2=str_unitName[nextUnitId-1]+str_equipHelp[1];
				}else{
					strEquipHelp=str_equipHelp[12]+" of "+str_unitName[nextUnitId-1];
					strEquipHelp2=str_equipHelp[13];
				}
				equipPrice=ar_equipData[nextUnitId-1][0];
			}
		}
		
	}
	
	/**
	 * Fills the upgrade panel for slot curSelStep and stat button curSelButton (0 HP, 1 attack, 2
	 * defence, as str_equipHelp names them). A slot without a unit gets group -1 and its base
	 * image passed through transColor. Otherwise the group is ar_monData[id][15], and the chosen
	 * stat's level is equipLvData[group*3 + button].
	 */
	public void loadUpgrade(){
		curEquipLv=-1;
		for(int i=0;i<10;++i){
			if(MMain.ar_getUnit[i]==-1){
				ar_curUnitId[i]=ar_baseUnit[i];
			}else if(MMain.ar_getUnit[i]>0){
				ar_curUnitId[i]=MMain.ar_getUnit[i];
			}
		}
		// curUnitId is the slot's owned unit, or -1.
		curUnitId=MMain.ar_getUnit[curSelStep];
		unitImg=null; System.gc();
		int addVal;
		if(curUnitId==-1){
			curUnitGroup=-1;
			maxUpLv=-1;
			if(MMain.LANGUAGE_KO) strEquipHelp=str_equipHelp[6];
			else strEquipHelp=str_equipHelp[17];
			
			unitImg=MMain.loadImage(RES.idMon_m[ar_baseUnit[curSelStep]][1]);
			unitImg=MMain.transColor(unitImg, (byte) 2);
		}else{
			curUnitGroup=GameCanvas.ar_monData[curUnitId][15];
			// The level cap is unitLv[group] / 2 + 1, so unitLv 5 gives 3.
			maxUpLv=((MMain.unitLv[curUnitGroup]/2)+1);
			unitImg=MMain.loadImage(RES.idMon_m[curUnitId][1]);
			if(MMain.LANGUAGE_KO) strEquipHelp=str_equipHelp[4];
			else strEquipHelp=str_equipHelp[16];
			
			curEquipLv=MMain.equipLvData[curUnitGroup*3+curSelButton];
			// The price rises one step per five levels: base + (level / 5) * step, so level 12
			// costs base + 2 steps. For button 1 the price is only recomputed when the level is 0
			// or above.
			if(curSelButton==0) curUpPrice=ar_upgradePrice[0][0]+(curEquipLv/5)*ar_upgradePrice[0][1];
			else if(curSelButton==1){
				if(curEquipLv>=0){
					curUpPrice=ar_upgradePrice[1][0]+(curEquipLv/5)*ar_upgradePrice[1][1];
				}
			}else{
				curUpPrice=ar_upgradePrice[2][0]+(curEquipLv/5)*ar_upgradePrice[2][1];
			}

			addVal=MMain.ar_equipUpStat[curUnitGroup][curSelButton];
			
			// Each shown stat is the unit's base value from getUnitStat, for ar_monData columns 0,
			// 3 and 5, plus the per-level bonus times that stat's level.
			curStatVal1=MMain.getUnitStat((byte)1, (byte)0, GameCanvas.ar_monData[curUnitId][0], curUnitGroup)+(MMain.ar_equipUpStat[curUnitGroup][0]*(MMain.equipLvData[curUnitGroup*3]));
			curStatVal2=MMain.getUnitStat((byte)1, (byte)1, GameCanvas.ar_monData[curUnitId][3], curUnitGroup)+(MMain.ar_equipUpStat[curUnitGroup][1]*(MMain.equipLvData[curUnitGroup*3+1]));
			curStatVal3=MMain.getUnitStat((byte)1, (byte)2, GameCanvas.ar_monData[curUnitId][5], curUnitGroup)+(MMain.ar_equipUpStat[curUnitGroup][2]*(MMain.equipLvData[curUnitGroup*3+2]));
			
			// curUpVal is the bonus so far and nextUpVal the bonus after one more level.
			curUpVal=(curEquipLv*addVal);
			nextUpVal=curUpVal+addVal;
			
			// The chance falls 2 points per level. curUpPer has a floor of 80 and is used for the
			// roll in mRun; showUpPer has a floor of 60 and is the number drawn. Level 15 gives 80
			// and 70.
			curUpPer= 100-(curEquipLv*2)< 80 ? 80:100-(curEquipLv*2);
			showUpPer=100-(curEquipLv*2)< 60 ? 60:100-(curEquipLv*2);

		}
	}

	/**
	 * Returns 1 when button sel may be used for the given step of menu skill (0 potions, 1
	 * buildings, 2 robots); otherwise it returns the popup id that explains why not. mPaint calls
	 * it every frame to dim buttons, and onTouchEvent uses its result to start the action or show
	 * the popup. idx places the step in getESkillData.
	 */
	public byte chkSkillButton(byte skill, byte sel, byte step){
		byte msgIdx=1;
		int idx=0;
		if(skill==0)idx=step;
		else if(skill==1)idx=step+8;	
		else if(skill==2)idx=step+14;
		
		// Button 1 makes with coins. Buildings need state 1 and enough coins; state 2 (already
		// built) gives 22 and state 0 (not learned) gives 19. Potions and robots must be learned
		// (else 19) and need enough coins (else 11).
		if(sel==1){
			if(skill==1){//building
				if(MMain.getESkillData[idx]==1){
					if(GAME_MONEY<skillData[1][step]) msgIdx=11; //not enough money
				}else if(MMain.getESkillData[idx]==2) msgIdx=22;
				else if(MMain.getESkillData[idx]==0)msgIdx=19;
			}else{
				if(MMain.getESkillData[idx]==1){//item, robot
					if(skillData!=null){
						if(GAME_MONEY<skillData[1][step]) msgIdx=11;	//not enough money
					}
				}else msgIdx=19;
			}
		}else if(sel==0){
			// Button 0 learns with gems. The checks run in order: already learned or built (22),
			// too few points (5), level too low (44), previous step not learned (26), step past
			// openSkill (24), too few gems (59).
			if(MMain.getESkillData[idx]==1||MMain.getESkillData[idx]==2) msgIdx=22;
			else if(curPoint<skillData[2][curSelStep]) msgIdx=5; //not enough point

			else if(skillData[4][step]>princeLV+1) msgIdx=44; //not enough Level
			else{
				int pre;
				if(step==0) pre=0;
				else pre=idx-1;
				
				if(skill==1){//building
					if(MMain.getESkillData[pre]==0) msgIdx=26;
					else if(GAME_GEM<skillData[3][step]) msgIdx=59;	//not enough gem
				}else{
					if(MMain.getESkillData[pre]==1){//item, robot
						if((step+1)>openSkill) msgIdx=24;
						else if(GAME_GEM<skillData[3][step]) msgIdx=59;	//not enough gem
					}else msgIdx=26;
				}
			}
		}else if(sel==2){//inventory
			// Button 2 checks the stock: no potion or robot left gives 30.
			if(skill==0){
				if(MMain.itemData[step]<=0) msgIdx=30;	//not in inventory
			}else if(skill==2){
				if(MMain.robotData[step]<=0) msgIdx=30; //not in inventory
			}
		}
		return msgIdx;
		
	}

	/**
	 * Starts an ending. END_MID loads the first dialog and its images; END_LAST loads the second
	 * dialog, its images and a list of falling units. Both loop track 1. dlgStep is the dialog
	 * line shown, and the menu key or a tap moves it on.
	 */
	public void initMenuEnding(byte type){
		state=MENU_ENDING;
		dlgStep=0;
		closeCnt=0;
		runCnt=0;
		END_TYPE=type;

		if(type==END_MID){
			strDialog=getResources().getStringArray(R.array.str_Ending);
			imgEnding=MMain.loadImages(RES.idEnding,0,4);
		}else if(type==END_LAST){
			strDialog=getResources().getStringArray(R.array.str_Ending2);
			imgEnding=MMain.loadImages(RES.idEnding,2,3);
			
			// The last ending reuses the four walker slots for units that fall instead of walk.
			ani=new Ani[4];
			createUnit(type);
		}
		sndPlayer.playSound(1, true);
	}
	
	
	/**
	 * Draws the current screen from the fields the other methods set. Some counters advance here
	 * rather than in mRun (flag_touch, tempCnt, showPoint, coinMoveCnt, MDraw.rotateCnt), so those
	 * animations step once per painted frame. Popups are drawn last, so they sit over any screen.
	 */
	@Override
	public void mPaint(Canvas g) {
		if( state == MENU_START ) {
			// Each layer is drawn three times side by side, shifted left by its camera value, so
			// the scroll wraps without a gap; sw1 and sw2 are stored for mRun's wrap test.
			if( imgBg != null ) {
				sw1 = imgBg[0].getScaledWidth(g);
				sw2 = imgBg[1].getScaledWidth(g);
				MDraw.drawImage(g, -bgCamX1, adtY, imgBg[0], 1, 1 );
				MDraw.drawImage(g, -bgCamX1+sw1, adtY, imgBg[0], 1, 1 );
				MDraw.drawImage(g, -bgCamX1+sw1*2, adtY, imgBg[0], 1, 1 );
				MDraw.drawImage(g, -bgCamX2, adtY+ADT_H-ADT(50), imgBg[1], 1, 2);
				MDraw.drawImage(g, sw2-bgCamX2, adtY+ADT_H-ADT(50), imgBg[1], 1, 2);
				MDraw.drawImage(g, sw2*2-bgCamX2, adtY+ADT_H-ADT(50), imgBg[1], 1, 2);
			}
			
			for( int i = 0; i < 4; i++ ) {
				if( ani != null ) 
					if( ani[i] != null )
						ani[i].draw(g);
			}
			// rate is a triangle wave with a period of 20 ticks, between 0 and 0.018: runCnt 13
			// gives 0.02 - 0.006 = 0.014.
			float rate = 0;
			int rate2 = 0;
			// pulsing scale of the title logo
			if( (runCnt/10) % 2 == 0 ) 
				rate = 0.002f*(runCnt%10);
			else
				rate = 0.02f-0.002f*(runCnt%10);
			// rate2 is a tenth of the screen height, placing the logo parts at one, three and five
			// tenths.
			rate2 = MMain.scrH/10;
			if( subState == SUB_NONE ) {
				if( runCnt > 0 ) {
					// For its first 14 ticks the title grows in with drawScale; after that it
					// pulses by rate.
					if( runCnt < 15 ) 
						MDraw.drawScale(g, midX, adtY+ADT(rate2*3), imgTitle[1], (byte)0, runCnt);
					else
						MDraw.drawScaleImage(g, midX, adtY+ADT(rate2*3), imgTitle[1], 1.0f+rate);
				}
				if( runCnt > 2 ) 
					MDraw.drawScale(g, midX, adtY+ADT(rate2), imgTitle[0], (byte)0, runCnt-2);
				if( MMain.LANGUAGE_KO ) {
					// The Korean subtitle fades in from tick 11 at 10 alpha per tick and is fully
					// opaque after tick 35.
					if( runCnt > 10 )
						MDraw.drawImage(g, midX, adtY+ADT(rate2*5), imgTitle[3], 0, 0, runCnt>35?255:(runCnt-10)*10);
				}					
			}
			MDraw.drawImage(g, midX, adtY+ADT_H-30, imgTitle[4], 0, 2);
			if( imgAdv != null )
				MDraw.drawImage(g, midX, adtY+advCnt, imgAdv, 0, 2);
			
			// Credits: each line starts 40 units below the one before, and all of them rise one
			// unit per tick. They are clipped to a band, with alpha changing near the band's top
			// and bottom.
			if( THANK2YOU ) {
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
				
				MDraw.setClip(g, 0, adtY+ADT(50), MMain.scrW, ADT(300));
				for( int i = 0; i < strThanks.length; i++ ) {
					int strY = adtY+ADT(350)+ADT(40)*i-runCnt;
					int alpha = 255;
					if( strY < adtY+ADT(150) ) {
						alpha = 50+strY;
					}
					else if( strY > adtY+ADT(250) ) {
						alpha = 750-2*strY;
					}
					MDraw.drawAlphaString(g, midX, strY, strThanks[i], ADT(25), 0xFFFDE801, alpha, 0);
				}
			}
			// More games: tile i shows once flag_touch[i] passes 3, scaled in by how far it is
			// past that.
			if( subState == SUB_MGAMES ) {
				MDraw.fillRect(g, 0, midY-100, MMain.scrW, 220, 0xAF000000);
				for( int i = 0; i < 4; i++ ) {
					flag_touch[i]++;
					if( flag_touch[i] > 3 )
						MDraw.drawScale(g, midX-ADT(300)+ADT(200)*i, midY, imgMGames[i], (byte)3, flag_touch[i]-4);
				}
				MDraw.drawImage(g, midX, midY+70, imgMGames[5], 0, 1);
				MDraw.drawScaleImage(g, adtX+ADT_W-30, adtY+140, globalImg[66], 2.0f);
			}
			else if( subState == SUB_RANK ) {
				// Rank board: twelve tiles in rows of six. The first three are always drawn
				// plainly. Tiles 3 to 11 are bosses: cleared ones are drawn plainly, the next one
				// with drawSatuImage, and the rest tinted opaque black. Boss tiles sit 15 units
				// higher and get a frame.
				MDraw.fillRect(g, adtX, midY-150, ADT_W, 250, 0xAFFFFFFF);
				rate = 0;
				if( rankCnt < 7 ) rate = (0.2f)*rankCnt;
				for( int i = 0; i < 12; i++ ) {
					int x = midX-300+(i%6)*120;
					int y;
					if( i<3 )
						y = midY-30+(i/6)*120;
					else
						y =  midY-30+(i/6)*120-15;
					int num = 0;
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
			else if( subState == SUB_GIFT1 || subState == SUB_GIFT2 ) {				
				// Gift overlay: three closed boxes, then the chosen gift with its amount, the star
				// effects and a drawRotate effect. The sale popup appears once popupCnt passes 10.
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
				
				MDraw.fillRect(g, 0, adtY+ADT(70), MMain.scrW, ADT(70), 0xAFFCDC03);
				if( MMain.LANGUAGE_KO ) {
					MDraw.drawImage(g, midX, adtY+ADT(80), giftImg[0], 0, 1);
				}
				else {
					MDraw.drawImage(g, midX, adtY+ADT(80), giftImg[2], 0, 1);
				}
				if( subState == SUB_GIFT1 ) {
					for( int i = 0; i < 3; i++ ) {
						MDraw.drawImage(g, midX-ADT(150)+ADT(150)*i, midY-20, giftImg[1], 0, 0);
					}
				}
				else if( subState == SUB_GIFT2 ) {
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
			if( (runCnt/10) % 2 == 0 ) 
				rate = 0.005f*(runCnt%10);
			else
				rate = 0.05f-0.005f*(runCnt%10);
			// sound button, sign-in button and option menu
			if( imgOpt != null ) {
				// The sound button uses drawSatuImage while sound is off.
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
				
				// Four option icons 80 units apart; every icon except optSel is drawn at alpha
				// 150.
				for( int i = 0; i < 4; i++ ) {
					if( i == optSel )
						MDraw.drawImage(g, adtX+50+i*80, adtY+ADT_H-ADT(40), imgOpt[i+1], 0, 0);
					else
						MDraw.drawImage(g, adtX+50+i*80, adtY+ADT_H-ADT(40), imgOpt[i+1], 0, 0, 150);
				}
				MDraw.setFontSize(18);
				// The help text of optSel shows for 100 ticks and fades from tick 50 at 5 alpha
				// per tick.
				if( runCnt < 100 ) {
					if( runCnt < 50 ) 
						MDraw.drawString(g, adtX+20, adtY+ADT_H-85, strOptHelp[optSel], 0xFFD4D4D4, 0);
					else
						MDraw.drawAlphaString(g, adtX+20, adtY+ADT_H-85, strOptHelp[optSel], 18, 0xFFD4D4D4, 255-((runCnt-50)*5), 1);
				}	
				MDraw.drawImage(g, adtX+ADT_W-10, adtY+ADT_H-10, globalImg[52], 2, 2);
			}
		}		
		else if( state == MENU_STAGE || state == MENU_SUBSTAGE || state == MENU_LEVEL ) {
			// The carousel, stage grid and level screens share the tiled background, a dark tint
			// and the snow.
			MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0x2C0806);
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
			if( state == MENU_STAGE ) {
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
				// The active mode's tab is drawn plainly and the other with drawSatuImage;
				// stageImg[8] is normal mode and stageImg[9] dungeon mode.
				if( stageMode == 0 ) { 
					MDraw.drawImage(g, adtX+ADT_W-ADT(150), adtY+ADT(10), stageImg[8], 2, 1);
					MDraw.drawSatuImage( g,adtX+ADT_W-ADT(5), adtY+ADT(10), stageImg[9], 2, 1);
				}
				else {
					MDraw.drawSatuImage( g, adtX+ADT_W-ADT(150), adtY+ADT(10), stageImg[8], 2, 1);
					MDraw.drawImage(g, adtX+ADT_W-ADT(5), adtY+ADT(10), stageImg[9], 2, 1);
				}
				
				// Page dots: seven in normal mode, five in dungeon mode, 20 units apart and
				// centred, so seven dots span midX - 60 to midX + 60; the current dot is larger
				// and yellow.
				int tot = (stageMode==0)?7:5;
				for( int i = 0; i < tot; i++ ) {
					if( i == MenuCanvas.curShotIdx )
						MDraw.drawCircle(g, midX-(tot/2)*20+i*20, midY+120, 7, 0xFFFEDB00);
					else
						MDraw.drawCircle(g, midX-(tot/2)*20+i*20, midY+120, 6, 0xFFC8C8C8);
				}
				int tx;
				// Shot i is drawn at scrX + i * scrGap. In normal mode the last open shot carries
				// a label with curShotIdx + 1 and curStageNo + 1, and the other shots show their
				// chapter number.
				for( int i = 0; i < tot; i++ ) {
					tx = scrX+scrGap*i;
					Bitmap stage = stageImg[2];
					int cur_idx = MenuCanvas.curShotIdx+1;
					if( stageMode == 0 ) {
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
					// scale = 1 - (distance / 128) * 0.14, so a shot 128 units from the centre
					// draws at 0.86 and one 256 away at 0.72.
					float dis = Math.abs(midX-tx);
					if( dis != 0 ) 
						scale = 1-(dis/128)*0.14f;
					if( imgSShot[i]  != null ) {
						MDraw.drawScaleImage(g, tx, midY, imgSShot[i], scale);
						// Dungeon shots past totOpenDungeon get stageImg[10] drawn over them; with
						// one dungeon open, shots 2 to 4 are covered.
						if( stageMode == 2 && i > totOpenDungeon ) {
							MDraw.drawScaleImage(g, tx, midY, stageImg[10], scale);
						}
					}
				}
				
				// The bottom buttons and the message icon are hidden while the invite overlay is
				// open.
				if( !ON_INVITE ) {
					MDraw.drawImage(g, adtX+ADT(5), adtY+ADT_H-5, stageImg[6], 1, 2);
					MDraw.drawImage(g, adtX+ADT(150), adtY+ADT_H-5, stageImg[5], 1, 2);
					MDraw.drawImage(g, adtX+ADT_W-ADT(5), adtY+ADT_H-5, stageImg[7], 2, 2);
					if( RECEIVE_MSG ) {
						// Opened message: a panel with three lines, strMsg[msgIdx*3+i], which
						// appear five ticks apart after tick 10.
						if( SHOW_MSG ) {
							MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
							MDraw.drawScale(g, MCanvas.midX, MCanvas.midY, MCanvas.globalImg[43], (byte)3, msgCnt);
							MDraw.drawScale(g, MCanvas.midX, MCanvas.midY+100, MCanvas.globalImg[49], (byte)3, msgCnt);
							MDraw.drawImage(g, midX, midY-50, stageImg[11], 0, 2);
							if( msgCnt > 10 ) {
								MDraw.setFontSize(20);
								for( int i = 0; i < 3; i++ ) {
									if( msgCnt > 10+i*5 )
										MDraw.drawString(g, midX, midY-30+i*30, strMsg[msgIdx*3+i], 0xFFFFFFFF, 2);
								}
							}
						}
						else {
							// Closed message: the icon drops in at scale 3.5 on tick 11 and 2.5 on
							// tick 12, then pulses between 1.5 and 1.68; its caption fades out
							// between ticks 50 and 100.
							float rate = 0;
							if( (runCnt/10) % 2 == 0 ) 
								rate = 0.02f*(runCnt%10);
							else
								rate = 0.2f-0.02f*(runCnt%10);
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
								if( msgCnt < 50 )
									MDraw.drawString(g, midX, adtY+ADT_H-50, str, 0xFFFFFFFF, 2);
								else
									MDraw.drawAlphaString(g, midX, adtY+ADT_H-50, str, 18, 0xFFFFFFFF, 255-((msgCnt-50)*5), 0);
							}
						}
					}
				}
				
				// Invite overlay: the panel scales in with flag_touch[0], and its contents appear
				// after four frames.
				if( ON_INVITE ) {
					MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);
					MDraw.drawScale(g, midX, midY-10, inviteImg[0], (byte)3, flag_touch[0]++);
					int tempY = 10;
					if( MMain.DPI == 1 ) tempY = 0;
					if( flag_touch[0] > 4 )  {
						MDraw.setFontSize(22);
						// While the send limit is on, the status line is replaced by the limit
						// text and the time left until the limit ends.
						if( SEND_LIMIT ) {
							MDraw.drawString(g, midX-230, midY-115-tempY, strInvite[8], 0xFFFF1A02, 0);
							MDraw.drawTimer(g, midX+160, midY-115-tempY, resetDashTime, 1, 0xFFFFFFFF, 2);
						}
						else
							MDraw.drawString(g, midX-230, midY-115-tempY, strInvite[curInviteState], 0xFFFFFFFF, 0);
						
						// giftState 0 shows the timer and the card count. States 1 and 6 count
						// down showResetTime live; other states show the current tab's full period
						// as a fixed value.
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
							if( curInviteState == 1 || curInviteState == 6 ) {
								MDraw.drawTimer(g, midX+185, midY-20, showResetTime, 1, 0xffffffff, 2);
							}
							else {
								if( inviteMode == 0 )
									MDraw.drawTimer(g, midX+185, midY-20, INVITE_RESET_TIME, 1, 0xffffffff, 2);
								else
									MDraw.drawTimer(g, midX+185, midY-20, DASH_RESET_TIME, 1, 0xffffffff, 2);
							}
							
							
							// The card pulses while cards remain.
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
							// giftState 1 is the closed reward box. In state 2 the reward scales
							// in and its amount rises 5 units per tick for 20 ticks.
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
						
						// The list area is clipped to a 160-unit band. In dash mode rows are 80
						// units apart and shifted by flickingY, and the selected row gets a yellow
						// frame. Row i shows level i*11+12 (row 3 shows 45), the boss picture, its
						// stars and its best time.
						g.save();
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
								MDraw.drawInt(g, midX-120, midY-74+i*80+flickingY, i*11+12, 0, (byte)1, 0xffffffff);
								if( curInviteSel == i ) {
									MDraw.drawImage(g, midX-210, midY-50+i*80+flickingY, inviteImg[5], 0, 0);
									MDraw.drawString(g, midX-80, midY-56+i*80+flickingY, strDashContents[i], 0xFFFDE305, 0);
								}
								else {
									MDraw.drawSatuImage(g, midX-210, midY-50+i*80+flickingY, inviteImg[5], 0, 0);
									MDraw.drawString(g, midX-80, midY-56+i*80+flickingY, strDashContents[i], 0xFFC8C8C6, 0);
								}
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
						
						// Tab buttons: the current tab is drawn plainly, the other with
						// drawSatuImage.
						if( inviteMode == 0 ) {
							MDraw.drawImage(g, midX-200, midY+105+tempY, inviteImg[1], 0, 0);
							MDraw.drawSatuImage(g, midX-100, midY+105+tempY, inviteImg[2], 0, 0);
						}
						else {
							MDraw.drawSatuImage(g, midX-200, midY+105+tempY, inviteImg[1], 0, 0);
							MDraw.drawImage(g, midX-100, midY+105+tempY, inviteImg[2], 0, 0);
						}
						// The send button is drawn as usable only with cards left and no send
						// limit.
						if( curCardTot > 0 && !SEND_LIMIT )
							MDraw.drawImage(g, midX+180, midY+105+tempY, inviteImg[4], 0, 0);
						else
							MDraw.drawSatuImage(g, midX+180, midY+105+tempY, inviteImg[4], 0, 0);
					}
				}
				
				// Code 6 entries add a drawRotate effect at the centre.
				if( PARAM == 6 ) {
					MDraw.drawRotate(g, midX, midY, runCnt, 0.02f);
				}
				if( MDraw.onBright ) {
					MDraw.drawBirghtScreen( g );
				}
			}
			else if( state == MENU_SUBSTAGE ) {
				// Stage grid: chapter 0 has 10 stages and the others 15, the last being the boss.
				// The map index is chapter*10 + i for chapters 0 and 1 and chapter*15 - 5 + i
				// after that, so chapter 2, stage 0 is map 25, right after map 19 of chapter 1.
				// Byte 7 of a map's data is its mission id, or -1.
				int max = 15;
				if( MenuCanvas.curShotIdx == 0 ) max = 10;
				byte midx = 0;
				// tempCnt rises each frame, and tile i pops in once it passes i, so the tiles
				// appear one by one.
				tempCnt++;
				for( int i = 0; i < max; i++ ) {
					byte idx = 0;
					if( MenuCanvas.curShotIdx < 2 ) 
						idx = (byte)(MenuCanvas.curShotIdx*10+i);
					else
						idx = (byte)(MenuCanvas.curShotIdx*15-5+i);
					midx = MMain.ar_mapData[idx*8+7];
					if( stageSelImg != null ) {
						if( curStageSel == i ) {
							// Tiles sit in rows of five, 120 units apart, with 100 units between
							// rows; the selected one is drawn at scale 1.2.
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
							if( tempCnt > i ) {
								MDraw.drawScale(g, midX-ADT(120)*2+(i%5)*ADT(120), midY-ADT(115)+ (i/5)*ADT(100), stageSelImg[1], (byte)2, tempCnt-i);
								if( midx != -1 ) {
									// A mission tile is drawn plainly once missionClear for its id
									// is 1.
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
				// On the boss tile the leaderboard button is drawn as usable. The boss index is
				// the chapter in normal mode and chapter + 7 in dungeon mode, and a cleared boss
				// shows its best time.
				if( curStageSel == max-1 ) {
					MDraw.drawImage(g, adtX+10, adtY+ADT_H-10, stageSelImg[6], 1, 2);
					int bossIdx = 0;
					if( stageMode == 0 ) 
						bossIdx = MenuCanvas.curShotIdx;					
					else 
						bossIdx = MenuCanvas.curShotIdx+7;
					if( MMain.bossClearTime[bossIdx] != 0 ) {
						MDraw.drawImage(g, adtX+150, adtY+ADT_H-30, stageSelImg[8], 1, 2 );
						MDraw.drawTimer(g, adtX+320, adtY+ADT_H-68, MMain.bossClearTime[bossIdx], 2, 0xffffffff, -1);
					}
				}
				else {
					MDraw.drawSatuImage(g, adtX+10, adtY+ADT_H-10, stageSelImg[6], 1, 2 );
				}
			}
			if( !ON_INVITE )
				MDraw.drawImage(g, adtX+ADT(10), adtY+10, globalImg[63], 1, 1);
			if( effSnow != null ) {
				for( int i = 0; i < 50; i++ ) 
					if( effSnow[i] != null )
						if( effSnow[i].live )
							effSnow[i].draw(g);
			}
			
		}
		else if( state == MENU_USESHIP ) {
			// Ship screen: two black halves carrying the door images part by 5 units per tick of
			// loadCnt. The top bars drop 2 units per tick from 74 above their place and come to
			// rest when loadCnt reaches 37.
			MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xFF2E292E);
			MDraw.drawImage(g, midX, midY, imgUseShip[0], 0, 0);
			if( totShip2 > 0 )
				MDraw.drawImage(g, adtX+ADT(100), CONST.TOWER_Y+50, imgUseShip[12], 0, 2);
			else
				MDraw.drawImage(g, adtX+ADT(100), CONST.TOWER_Y+50, imgUseShip[11], 0, 2);
			MDraw.fillRect(g, 0, adtY-loadCnt*5, MMain.scrW, MMain.scrH/2, 0xFF000000);
			MDraw.drawImage(g, midX, midY-loadCnt*5, imgUseShip[9], 0, 1);
			MDraw.fillRect(g, 0, midY+loadCnt*5, MMain.scrW, MMain.scrH/2, 0xFF000000);
			MDraw.drawImage(g, midX, midY+loadCnt*5, imgUseShip[10], 0, 2);
			
			MDraw.drawRoundRect(g, adtX+20, adtY+10-(74-loadCnt*2), 230, 70, 0xAF414141);
			MDraw.drawImage(g, adtX+30, adtY+40-(74-loadCnt*2), imgUseShip[3], 1, 2);
			int time = (int) (System.currentTimeMillis()/1000);
			// With 300 s since MAKE_TIME the next ship is 900 s away; with 5 ships the full 1200 s
			// is shown.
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
			// Five ship icons, filled up to the count; engine2 icons are used while any engine2
			// ship exists, since launching uses those first.
			for( int i = 0; i < 5; i++ ) {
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
			// The back and launch buttons appear once the screen has opened (tick 36); launch uses
			// drawSatuImage when no ship is left.
			if( loadCnt > 35 ) {
				MDraw.drawImage(g, adtX+ADT(25), adtY+ADT_H-ADT(15), globalImg[63], 1, 2);
				if( totShip+totShip2 > 0 )
					MDraw.drawImage(g, adtX+ADT_W-ADT(25), adtY+ADT_H-ADT(15), globalImg[52], 2, 2);
				else
					MDraw.drawSatuImage(g, adtX+ADT_W-ADT(25), adtY+ADT_H-ADT(15), globalImg[52], 2, 2);
			}
			
			// Buy popup: three offers, each showing ar_shipPrice[i] beside globalImg[66] and a
			// cash price of ar_shipPrice[i+3]. Korean prints the full price before the currency
			// image; other languages print the currency image, then the price divided by 1000.
			if( popBuyShip ) {
				if( flag_touch[5] > 0 ) {
					flag_touch[5]++;
					MDraw.drawScale(g, midX, midY, globalImg[43], (byte)3, flag_touch[5]);
				}
				if( flag_touch[5] > 3 ) {
					for( int i = 0; i < 3; i++ ) {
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
		else if( state == MENU_LOADING ) {
			// Ship launch: for 10 ticks the ship bobs by loadCnt % 2. Up to tick 49 the background
			// sinks 5 units per tick while the ship rises one. From tick 50 the ship moves 100
			// units right per tick while black bars close 10 units per tick from the top and
			// bottom.
			if( gameMode == 2 || gameMode == 3 ) {
				MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xFF2E292E);
				int ship = 11;
				if( totShip2 > 0 ) ship = 12;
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
				// Other modes: the loading picture is drawn with drawSatuImage for 20 ticks, then
				// drawn plainly with alpha falling 10 per tick.
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xFF000000);
				if( imgLoad != null ) {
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
		else if( state == MENU_MAIN ) {
			// Everything on the main menu is shifted by pdorY, so the panel slides as one piece.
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
				
				// Six tiles in a 3 by 2 grid, 240 units apart with rows 80 apart. A tapped tile
				// has flag_touch 1 and draws at 1.2, then 1.1 on the next frame, before flag_touch
				// returns to 0. Otherwise the highlighted tile is drawn plainly and the rest with
				// drawSatuImage.
				for( int i = 0; i < 6; i++ ) {
					MDraw.drawImage(g, midX-ADT(240) + ADT(240)*(i%3), midY+ADT(20)+(i/3)*ADT(80)+pdorY, mainImg[6], 0, 0);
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
			// The play button only shows for entry codes 1 and 10 to 15.
			if( PARAM == 1 || PARAM == 10 || PARAM == 11 || PARAM == 12 || PARAM == 13 || PARAM == 14 || PARAM == 15 ) {
				MDraw.drawImage(g, adtX+ADT_W-ADT(5), adtY+ADT_H-ADT(5)+pdorY, globalImg[52], 2, 2);
			}
		}
		else if( state == MENU_SUB ) {
			MDraw.drawImage(g, midX, midY, panelImg, 0, 0);
			// The shop draws its own layout, so the shared panel frame is skipped for it.
			if( mainState != 5 ) {
				MDraw.drawImage(g, midX+52, midY+ADT(32), mainSubImg[1], 2, 2);
				if( mainState == 4 ) {
					MDraw.drawRoundRect(g, midX-260, midY-100, 150, 120, 0xAF000000);
				}
				else {
					MDraw.drawRoundRect(g, midX-260, midY-100, 280, 120, 0xAF000000);
				}
				MDraw.drawImage(g, midX+52, midY+ADT(32), mainSubImg[2], 1, 2);
				MDraw.drawImage(g, midX, midY+ADT(85), mainSubImg[7], 0, 0);
			}
			// The top and bottom bars move with pScrY during the slide.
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
				// The EXP line shows skillData[4] and the mastery line skillData[2] for the
				// selected step, with 0 for step 0.
				if( MMain.LANGUAGE_KO ) {				
					MDraw.drawString(g, midX+ADT(120), midY+ADT(80), "경험치 "+Integer.toString(skillData[4][curSelStep]), 0xFFFFCF00, 0);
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
				// Action buttons: three rows, two for buildings; a row is drawn plainly only when
				// chkSkillButton returns 1 for it.
				int max = 3;
				if( mainState == 1 ) max = 2;
				for( int i = 0; i < max; i++ ) {
					MDraw.drawRoundRect(g, midX+ADT(70), midY-ADT(150)+ADT(i*60), 100, 40, 0xAF000000);
					if( !(chkSkillButton(mainState, (byte)i, (byte)curSelStep) == 1) ) 
						MDraw.drawSatuImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[3], 0, 0);
					else
						MDraw.drawImage(g, midX+ADT(220), midY-ADT(130)+ADT(i*60), mainSubImg[3], 0, 0);
				}
				
				// Prices: row 0 shows the gem price skillData[3] and row 1 the coin price
				// skillData[1] (3 - i*2 gives 3, then 1), for steps up to nextSkill; later steps
				// show an icon instead.
				if( skillData != null ) {
					for( int i = 0; i < 2; i++ ) {
						if( curSelStep <= nextSkill ) {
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
					// When a button is usable, its coin icon cycles through three frames and its
					// label is drawn plainly; otherwise the coin stays still and the label is
					// drawn at alpha 100.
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
				// The stock of the selected potion, itemData[step].
				MDraw.drawInt(g, midX+ADT(95), midY-ADT(20), MMain.itemData[curSelStep], 0, (byte)1, 0xffffffff);
				MDraw.setFontSize(22);
				
				// Each potion has two help lines, str_itemHelp[step*2] and str_itemHelp[step*2+1].
				for( int i = 0; i < 2; i++ )
				MDraw.drawString(g, midX-ADT(240), midY+ADT(75)+ADT(38)*i, str_itemHelp[curSelStep*2+i], 0xFFAE9C6C, 0);
			}
			else if( mainState == 1 ) {
				// A step past MMain.BUILD_STEP shows the previous and the selected tower side by
				// side with globalImg[59] between them; towerImg holds the lower images at the
				// step index and the upper images at step + 6.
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
				
				// Four tower values from ar_towerInfo[curSelStep], in two columns of two, with
				// their icons at towerImg[12..15].
				for( int i = 0; i < 4; i++ ) {
					MDraw.drawImage(g, midX-ADT(230)+ADT(180)*(i/2), midY+ADT(80)+ADT(30)*(i%2), towerImg[i+12], 1, 2 );
					MDraw.drawInt(g, midX-ADT(140)+ADT(200)*(i/2), midY+ADT(60)+ADT(30)*(i%2), ar_towerInfo[curSelStep][i], 0, (byte)1, 0xffffffff);
				}
			}
			else if( mainState == 2 ) {
				// The robot is clipped to the panel and drawn at y -30 for steps 0 to 2, -10 for
				// step 3 and +30 for later steps.
				MDraw.drawImage(g, adtX+ADT(270), midY-ADT(125), imgObjName[curSelStep+30], 0, 2);
				MDraw.setClip(g, midX-260, midY-100, 280, 120);
				int y = 0;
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
				
				// Robot stock is shown for steps 0 to 6.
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
				// While loadEquipCnt runs from 1 to 5, the offset (5 - count) * 30 gives 120, 90,
				// 60, 30, 0. The unit comes from the left when loadEquipDir is 1 (a slot to the
				// left was picked) and from the right otherwise.
				if( unitImg != null ) {
					// slide the unit in while the equipment loads
					int offsetX = 0;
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
				// Three stat rows from ar_equipData[nextUnitId - 1][1..3].
				for( int i = 0; i < 3; i++ ) {
					MDraw.drawImage(g, midX+ADT(100), midY-ADT(130)+ADT(i*30), mainSubImg[i+24], 1, 0);
					MDraw.drawImage(g, midX+ADT(150), midY-ADT(130)+ADT(i*30), globalImg[58], 1, 0);
					MDraw.drawInt(g, midX+ADT(180), midY-ADT(137)+ADT(i*30), ar_equipData[nextUnitId-1][i+1], 2, (byte)1, 0xffffffff);
				}
				// The price box shows only when there is something to buy; Korean prints the full
				// price, other languages the price divided by 1000.
				if( equipPrice > 0 ) {
					MDraw.drawRoundRect(g, midX+ADT(70), midY-25, 110, 35, 0xAF000000);
					if( MMain.LANGUAGE_KO ) {
						MDraw.drawInt(g, midX+ADT(140), midY-ADT(140)+ADT(120), equipPrice, 1, (byte)2, 0xffffffff);
						MDraw.drawImage(g, midX+ADT(145), midY-ADT(128)+ADT(120), globalImg[55], 1, 0);
					}
					else {
						MDraw.drawImage(g, midX+ADT(120), midY-ADT(128)+ADT(120), globalImg[64], 2, 0);
						MDraw.drawInt(g, midX+ADT(125), midY-ADT(140)+ADT(120), equipPrice/1000, 1, (byte)1, 0xffffffff);
					}
					MDraw.drawImage(g, midX+ADT(225), midY-ADT(10), mainSubImg[15], 0, 0);
				}
				else {
					MDraw.drawSatuImage(g, midX+ADT(230), midY-ADT(10), mainSubImg[15], 0, 0);
				}
				// Name image nextUnitId, followed by imgObjName[0].
				MDraw.drawImage(g, midX-ADT(120), midY-ADT(125), imgObjName[nextUnitId], 2, 2);
				MDraw.drawImage(g, midX-ADT(110), midY-ADT(125), imgObjName[0], 1, 2);
				
				MDraw.setFontSize(22);
				// An owned unit that can still evolve gets two help lines; otherwise one
				// highlighted line is shown.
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
				// A slot without a unit shows its base unit's name.
				int tempId = -1;
				if( curUnitId == -1 ) 
					tempId = ar_baseUnit[curSelStep];
				else
					tempId = curUnitId;
				MDraw.drawImage(g, adtX+ADT(220), midY-ADT(125), imgObjName[tempId], 0, 2);
				
				// A level badge showing unitLv of the unit's group plus 1, for unit ids 0 to 31.
				if( -1 < curUnitId && curUnitId < 32 ) {
					MDraw.drawImage(g, adtX+ADT(303), adtY+ADT(93), globalImg[42], 1, 1);
					MDraw.drawInt(g, adtX+ADT(340), adtY+ADT(93), MMain.unitLv[GameCanvas.ar_monData[curUnitId][15]]+1, 0, (byte)1, 0xffffffff);
				}
				
				int equipLv = 0;
				
				// Three stat buttons with their levels, 0 for a slot with no unit. A tapped
				// button's flag_touch goes to 2 and then 3 before resetting, so its icon draws at
				// 1.0, 1.1 and 0.8; after that, and for untapped buttons, it draws at 0.7.
				for( int i  = 0; i < 3; i++ ) {
					MDraw.drawRoundRect(g, adtX+10, midY-ADT(155)+ADT(65)*i, 100, 55, 0xFF000000);
					equipLv = 0;
					if( curUnitGroup > -1 ) 
						equipLv = MMain.equipLvData[curUnitGroup*3+i];
					if( flag_touch[i] > 0 ) {
						flag_touch[i]++;
						if( flag_touch[i] > 3 ) 
							flag_touch[i] = 0;
						MDraw.drawScaleImage(g, adtX+40, midY-ADT(130)+ADT(65)*i, iconImg[i], 0.8f+0.1f*flag_touch[i]);
						MDraw.drawImage(g, adtX+60, midY-ADT(130)+ADT(65)*i, globalImg[46], 0, 0);
						MDraw.drawInt(g, adtX+70, midY-ADT(140)+ADT(65)*i, equipLv, 1, (byte)1, 0xffffffff);
					}
					else {
						MDraw.drawScaleImage(g, adtX+40, midY-ADT(130)+ADT(65)*i, iconImg[i], 0.7f);
						MDraw.drawImage(g, adtX+60, midY-ADT(130)+ADT(65)*i, globalImg[46], 0, 0);
						MDraw.drawInt(g, adtX+70, midY-ADT(140)+ADT(65)*i, equipLv, 1, (byte)1, 0xffffffff);
					}
					
					if( i == curSelButton ) 
						MDraw.drawImage(g, adtX+ADT_W-ADT(60), midY-ADT(130)+ADT(65)*i, buttonImg[1], 0, 0);
					else
						MDraw.drawImage(g, adtX+ADT_W-ADT(60), midY-ADT(130)+ADT(65)*i, buttonImg[0], 0, 0);
					MDraw.drawImage(g, adtX+ADT_W-ADT(60), midY-ADT(130)+ADT(65)*i, mainSubImg[i+8], 0, 0);
				}
				
				if( curUnitId > 0 ) {
					// Bar caps sv: HP 40, attack 30, defence 20, raised for group 3 (65, 50) and
					// group 9 (80, 70). Bar length is ADT(100) scaled by statCnt / sv, so a base
					// HP of 30 in group 0 fills 75 percent.
					for( int i = 0; i < statCnt.length; i++ ) {
						byte tp = 0;
						int sv = 0;
						if( i == 0 ) {
							tp = 0;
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
					
					// The selected stat's bonus now and after the next level, the shown chance and
					// the coin price.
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
					// Equipment names are looked up by group, with the English ones at group + 10.
					String str0  = null;
					if( MMain.LANGUAGE_KO )
						str0 = str_equipName[curUnitGroup][curSelButton];
					else 
						str0 = str_equipName[curUnitGroup+10][curSelButton];
					
					if( str0 != null ) {
						String help2 = null;
						String help;
						// Below the cap, the help line names the unit, the item and the next
						// level, and a second line names the stat it raises; in Korean, group 6's
						// attack button is worded as healing. At the cap, the text gives maxUpLv +
						// 2 as the unit level needed.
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
				// Shop: three tab buttons 85 units apart; the active tab uses shopImg[0].
				int gapX = 85;
				int rectH = 150;
				tempCnt++;
				for( int i  = 0; i < 3; i++ ) {
					if( shopState == i ) 
						MDraw.drawImage(g, midX+180+i*gapX, adtY+35-pScrY, shopImg[0], 0, 0);
					else 
						MDraw.drawImage(g, midX+180+i*gapX, adtY+35-pScrY, shopImg[1], 0, 0);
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
				// The coin tab uses MMain.inappData rows 0 to 5, whose columns 1, 2 and 3 are
				// amount, bonus and price. The selected card shows i + 1 coins bouncing to heights
				// from ar_coinMove. coinMoveCnt stops at the table's last entry, 0, so the bounce
				// plays once per selection.
				if( shopState == 0 ) {
					for( int i = 0; i < 6; i++ ) {
						val  = MMain.inappData[i][1];
						bonus = MMain.inappData[i][2];
						price = MMain.inappData[i][3];
						if( curSelStep == i ) {
							MDraw.drawRoundRect(g, midX-ADT(320)+(i%3)*ADT(250), midY-ADT(140)+(i/3)*rectH, 160, 120, 0xAFFDF467);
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
					// The gem tab uses rows 9 to 14; the selected card's picture scales with
					// tempCnt.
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
					// The ship tab uses rows 15 to 20 and shows amount plus bonus as one number.
					// The first three cards have their own pictures and help text; the rest share
					// shopImg[14] and strInappHelp[5].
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
					if( curSelStep < 3 ) 
						MDraw.drawString(g, midX, adtY+ADT_H-30, strInappHelp[curSelStep+2], 0xFFFFFFFF, 2);
					else 
						MDraw.drawString(g, midX, adtY+ADT_H-30, strInappHelp[5], 0xFFFFFFFF, 2);
				}
			}	
			// bottom selection bar
			int gap1 = ADT(90);
			// Bottom selection bar: buildings and robots use six slots shifted right by one gap,
			// potions use eight, and equipment and upgrade use ten slots at a gap of ADT(80); the
			// shop draws none.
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
			// Skill slots before nextSkill are unlocked and show their number. Later slots use
			// drawSatuImage under the locked icon, though the selected slot still gets its frame.
			if( mainState < 3 ) {
				for( int i = 0; i < total; i++ ) {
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
				// Unit slots show the owned unit's face, or an empty icon when ar_getUnit is not
				// positive.
				if( mainState < 5 ) {
					for( int i = 0; i < total; i++ ) {
						if( curSelStep == i ) {
							MDraw.drawImage(g, midX-gap1*5-gap1/2+(gap1*i )+shopX, adtY+ADT_H-ADT(52)+pScrY, mainSubImg[5], 0, 0);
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
			// Quick-slot picker for potions: four slots appear at staggered counts (top-left,
			// bottom-left, top-right, bottom-right), each showing the potion in installData[slot];
			// a slot just filled scales with delay_cnt.
			if( SET_SLOT ) {
				g.save();
				MDraw.setClip(g, 0, 0, MMain.scrW, MMain.scrH);				
				MDraw.fillRect(g, 0, 0, MMain.scrW, MMain.scrH, 0xAF000000);				
				MDraw.setFontSize(27);
				MDraw.drawRoundRect(g, midX-120, midY-120, 240, 240, 0xAF000000);
				tempCnt++;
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
			// When the rotate effect has run 50 frames it ends. In the building menu the selected
			// step is then stored as built (2), and the menu is rebuilt and saved.
			if( MDraw.onRotate ) {
				MDraw.rotateCnt++;
				MDraw.drawRotateScreen(g);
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
		else if( state == MENU_ENDING ) {
			// Last ending: the picture and the falling units sit behind two black halves that part
			// by one unit per tick of closeCnt. Middle ending: image 0 pans during ticks 0 to 149
			// and image 1 during 150 to 299, each fading in over 30 ticks and out over its last
			// 30; closeCnt 10 gives alpha 80.
			MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xFF000000);
			int alpha = 0;
			if( END_TYPE != END_MID ) {
				MDraw.drawImage(g, midX, midY, imgEnding[2], 0, 0);
				for( int i = 0; i < 4; i++ ) {
					if( ani != null )
						if( ani[i] != null ) 
							ani[i].draw(g);
				}			
				
				MDraw.fillRect(g, 0, adtY-closeCnt*1, MMain.scrW, MMain.scrH/2, 0xFF000000);
				MDraw.drawImage(g, midX, midY-closeCnt*1, imgEnding[1], 0, 1);
				MDraw.fillRect(g, 0, midY+closeCnt*1, MMain.scrW, MMain.scrH/2, 0xFF000000);
				MDraw.drawImage(g, midX, midY+closeCnt*1, imgEnding[0], 0, 2);
			}
			else {
				alpha = 255;
				if( closeCnt < 150 ) {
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
			// Dialog alpha rises 12 per tick to 240 at tick 20, then falls from 255 (135 at tick
			// 30), and is 0 after tick 40. Tick 40 is also when a key may move to the next line.
			MDraw.drawAlphaString(g, midX, MMain.scrH-ADT(80), strDialog[dlgStep], ADT(23), 0xFFFFFFFF, alpha, 0);
			MDraw.drawImage(g, adtX+ADT_W-10, adtY+ADT_H-10, globalImg[83], 2, 2);
		}
		
		// Popups are drawn over everything with a dim backdrop; the number popup shows when no
		// other popup is open.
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
    	
		/**
		 * Draws every touch rectangle of RES.rRect from index 78 on as a translucent red box.
		 * Width and height are first turned into right and bottom edges, since RectF takes edges,
		 * and then all four values are scaled with ADT.
		 */
		public void drawTouchRect(Canvas g) {
	        Paint p = new Paint();
	        p.setColor(Color.RED);
	        p.setAlpha(170);
	        for (int i=78 ; i<RES.rRect.length; i++) { 
	            int x = RES.rRect[i][0];
	            int y = RES.rRect[i][1];
	            int w = x + RES.rRect[i][2];
	            int h = y + RES.rRect[i][3];
	            x = MCanvas.ADT(x);
	            y = MCanvas.ADT(y);
	            w = MCanvas.ADT(w);
	            h = MCanvas.ADT(h);
	            RectF rDraw = new RectF(x,y,w,h);            
	            g.drawRect(rDraw, p);
	        }
	    }							
    	
		/**
		 * Volume keys move curVolume between 0 and 15 and set the music stream to round(max / 15 *
		 * curVolume), so with a stream maximum of 25, level 7 gives 12. On the title, the back key
		 * closes the more-games panel or the rank board; elsewhere it opens exit popup 2 if no
		 * popup is open. With a popup open, purchase popup 18 treats codes 8 and 9, which the
		 * touch handler sends, as yes and no, and any key closes other popups. In an ending, the
		 * menu key moves on one dialog line once the line has shown for 40 ticks, then leaves to
		 * the carousel or the title.
		 */
		@Override
		public void mKeyPressed(int keyCode) {
			if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
				curVolume--;
				if (curVolume<0) curVolume=0;				
				// curVolume stays in 0..15 and is scaled to the stream's own maximum.
				int maxVolume = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 
				Math.round(maxVolume / 15f * curVolume), AudioManager.FLAG_SHOW_UI);
				sndPlayer.setVolume(curVolume);
			} else if (keyCode==KeyEvent.KEYCODE_VOLUME_UP) {
				curVolume++;
				// Volume-up stops at 15, as volume-down stops at 0.
				if (curVolume>15) curVolume=15;
				int maxVolume = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 
				Math.round(maxVolume / 15f * curVolume), AudioManager.FLAG_SHOW_UI);
				sndPlayer.setVolume(curVolume);		
			} else {
			  // back key
			  if (keyCode == KeyEvent.KEYCODE_BACK) {
				  if (state == MENU_START) {
				      if (subState == SUB_MGAMES || subState == SUB_RANK) {
				          subState = SUB_NONE;	                
				      }
				  } else if (!onPopup) {
					  setPopup(2, null);
					  return;
				  }
			  }
			  
			  if (onPopup) {
				  if (MCanvas.popupId == 18) {				
					  if (keyCode == 8) {
		                    // onPurchase keeps a second confirm from starting another purchase
		                    // while one is already open.
		                    if (!onPurchase) {
		                    	onPurchase = true;
		                        MMain.inapp = new InApp((byte) inappIdx);
		                        ma.openCashAndroid();
		                    }
		                    onPopup = false;
					  } else if (keyCode == 9) {
		                    onPopup = false;
					  }
				  } else {					  
					  onPopup = false;				  
				  }
		      } else if (state == MENU_ENDING && keyCode==KeyEvent.KEYCODE_MENU && runCnt>40) {
				if (dlgStep < strDialog.length - 1) {
					dlgStep++;
	            	runCnt = 0;
	            	// Reaching dialog step 7 also plays sound 8.
	            	if (dlgStep == 7) sndPlayer.playSound(8, false);
				} else if (END_TYPE == END_MID) {
					stageMode = -1;
                	initMenuStage((byte) -1);
				} else {
					initMenuStart();
				}
		      }
			}
		}

		@Override
		public void mKeyReleased(int keyCode) {
			
		}

	// Touch handling for every menu screen: action 0 is a press, action 1 a release (swipes and taps).
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored until the canvas has been painted. Coordinates are scaled from the
		// view size (scrW2, scrH2) to the logical size (scrW, scrH): with scrW 800 and scrW2 1600,
		// a touch at 1000 maps to 500.
		if (!notPainted) {
			touchTurn = true;
			float x = event.getX() * MMain.scrW / MMain.scrW2;
			float y = event.getY() * MMain.scrH / MMain.scrH2;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				dx = event.getX();
				dy = event.getY();
				// While a popup is open it takes every press; rRect[52] is its yes button and
				// rRect[53] its no. Popup 1 wipes item and game data and saves them. Popup 2
				// saves, stops and closes the app. Popup 3 opens a web page. Popup 18 hands the
				// choice to mKeyPressed, and popup 23 starts sign-in.
				if (onPopup) {
					if (popupId == 1) {
						if (MMain.isTouch(RES.rRect[52], x, y)) {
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
							Intent intent = new Intent(Intent.ACTION_VIEW);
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
					// Any other popup closes on a press; for ids 9, 27, 29, 32 and 33, tempCnt is
					// also set to 1.
					onPopup = false;
					if (popupId != 9 && popupId != 27 && popupId != 29 && popupId != 32 && popupId != 33) {
						return true;
					}
					tempCnt = 1;
					return true;
				}
				if (state == MENU_START) {
					// More games: a press on rRect[160] closes the panel, and a press on tile
					// rRect 156 to 159 opens that app's store page, with the package id from
					// strActonAID.
					if (subState == SUB_MGAMES) {
						if (!MMain.isTouch(RES.rRect[160], x, y)) {
							int mgameId = -1;
							for (int i = 0; i < 4; i++) {
								if (MMain.isTouch(RES.rRect[i + 156], x, y)) {
									mgameId = i;
								}
							}
							if (mgameId != -1) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
										+ strActonAID[mgameId]));
								((Activity) MMain.mContext).startActivity(intent);
							}
						} else {
							subState = SUB_NONE;
						}
					} else if (subState == SUB_GIFT1) {
						// Any of the three boxes (rRect 5 to 7) opens the gift and throws the idle
						// stars from the centre. The inner loop reuses i and leaves it at 8, which
						// also ends the outer loop, so one press opens one gift.
						for (int i = 0; i < 3; i++) {
							if (MMain.isTouch(RES.rRect[i + 5], x, y)) {
								sndPlayer.playSound(23, false);
								initMenuGiftSel();
								for (i = 0; i < 8; i++) {
									if (!popStar[i].live) {
										popStar[i].create(midX, midY, (byte) 1, (byte) (i % 4));
										popStar[i].setIdx((byte) (i % 4));
									}
								}
							}
						}
					} else if (subState == SUB_GIFT2) {
						// While the sale popup is up, presses reach its buttons only after
						// popupCnt passes 10: rRect[33] closes it and rRect[34] starts the
						// purchase.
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
						// Collecting adds the gift to itemData, doubling the stored amount for
						// gold with GOLD_AMP and for gems with GEM_AMP. The data is then saved and
						// GIFT_TIME is stamped in minutes, so the next gift waits a day.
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
						MMain.GIFT_TIME = (int) (System.currentTimeMillis() / 60000L);
						saveOptData(true);
						strGiftName = null;
						selGiftImg = null;
						for (int i = 0; i < 8; i++) {
							popStar[i] = null;
						}
						System.gc();
						subState = SUB_NONE;
					} else if (subState == SUB_RANK) {
						// Every press closes the rank board; a press on tile i (rRect 178 + i)
						// also opens leaderboard i.
						for (int i = 0; i < 12; i++) {
							if (MMain.isTouch(RES.rRect[i + 178], x, y)) {
								ma.setLeaderboard((byte) i);
							} else {
								subState = SUB_NONE;
							}
						}
					} else {
						// Title buttons: rRect 37 is sound, 78 sign-in or sign-out, 0 the rank
						// board and 1 achievements (both need sign-in, else popup 23), 2 info
						// popup 3, 3 more games, and 35 start.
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
							// GIFT_TIME -1 means no gift has been taken yet. A gift taken at
							// minute 1000 blocks gifts until minute 2440; until then, start leads
							// to the carousel once the title has run for 20 ticks, and any message
							// from chkMsg is announced there.
							if (MMain.GIFT_TIME + 1440 >= time && MMain.GIFT_TIME != -1) {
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
				} else if (state == MENU_STAGE) {
					// Invite overlay before the reward: rRect 81 and 82 pick the tabs, 83 sends a
					// card and 84 closes the overlay. A dash send is allowed only while fewer than
					// four sends are counted; otherwise SEND_LIMIT is set and the phone vibrates
					// for 200 ms.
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
										// activityStartTime records, in seconds, when the send
										// began.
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
							// Opening the reward box (rRect 7) gives 1 gem on the invite tab or
							// 100 gold for a dash row, adds it to storage and the totals, and
							// saves. giftState 2 plays the reveal, which mRun ends after 30 ticks.
							giftState = 2;
							giftCnt = 0;
							if (inviteMode == 0) {
								totGift = 1;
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
						// Carousel buttons: rRect 36 is the main menu, 39 the shop, 35 the invite
						// overlay, 78 the title and 41 opens the message. rRect 97 switches to
						// dungeons once MAP_NO passes 99 (else popup 10), and 96 switches back.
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
				} else if (state == MENU_SUBSTAGE) {
					// Start is ignored until the tiles have popped in (tempCnt above 15). It then
					// sets mission mode 1 with the same map index the grid draws, and starts the
					// loading fade.
					if (MMain.isTouch(RES.rRect[35], x, y)) {
						if (tempCnt > 15) {
							sndPlayer.playSound(22, false);
							gameMode = 1;
							ma.gameCanvas.setGameStage(gameMode,
									curShotIdx < 2 ? (byte) (curShotIdx * 10 + curStageSel)
									: (byte) (curShotIdx * 15 - 5 + curStageSel));
							initMenuLoading();
						}
					} else if (MMain.isTouch(RES.rRect[36], x, y)) {
						// On the boss tile, rRect 36 opens leaderboard chapter + 3; chapter 6
						// shows popup 15 instead, and a signed-out player gets popup 23.
						int max;
						if (curShotIdx == 0) {
							max = 10;
						} else {
							max = 15;
						}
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
						// Back returns to the carousel on the same chapter.
						initMenuStage((byte) curShotIdx);
					} else {
						// Stage tiles are rRect 141 onward, one per stage of the chapter.
						int stageCount = curShotIdx == 0 ? 10 : 15;
						for (int stage = 0; stage < stageCount; stage++) {
							if (MMain.isTouch(RES.rRect[stage + 141], x, y)) {
								sndPlayer.playSound(22, false);
								curStageSel = stage;
							}
						}
					}
				} else if (state == MENU_USESHIP) {
					// Buy popup: rRect 45 closes it, and rRect 41 to 43 buy offers 18 to 20.
					if (popBuyShip) {
						if (MMain.isTouch(RES.rRect[45], x, y)) {
							popBuyShip = false;
						} else {
							for (int i = 0; i < 3; i++) {
								if (MMain.isTouch(RES.rRect[i + 41], x, y)) {
									inappIdx = i + 18;
									MMain.inapp = new InApp((byte) inappIdx);
									ma.openCashAndroid();
								}
							}
						}
					} else if (MMain.isTouch(RES.rRect[37], x, y)) {
						// rRect 37 opens the buy popup, with flag_touch[5] = 1 starting its
						// pop-in; rRect 36 goes back to the carousel.
						popBuyShip = true;
						flag_touch[5] = 1;
					} else if (MMain.isTouch(RES.rRect[36], x, y)) {
						stageMode = -1;
						initMenuStage((byte) -1);
					} else if (MMain.isTouch(RES.rRect[35], x, y) && loadCnt > 35) {
						if (totShip + totShip2 > 0) {
							if (totShip2 > 0) {
								totShip2 = MMain.itemData[11]--;
							} else if (totShip > 0) {
								totShip = MMain.itemData[10]--;
							}
							saveItemData(true);
							if (MMain.stageClear[curShotIdx + 7] == 2) {
								gameMode = 3;
							} else {
								gameMode = 2;
							}
							// Dungeon curShotIdx runs as mode 3 once stageClear[curShotIdx + 7] is
							// 2, else as mode 2, with stage index curShotIdx * 5.
							ma.gameCanvas.setGameStage(gameMode, (byte) (curShotIdx * 5));
							initMenuLoading();
						} else {
							popBuyShip = true;
						}
					}
				} else if (state == MENU_MAIN) {
					// rRect 78 slides the panel out and goes back to the carousel; rRect 35 slides
					// it out into battle, only for entry codes that came from battle.
					if (MMain.isTouch(RES.rRect[78], x, y)) {
						touchPlay = false;
						pscrYdir = 2;
					} else if (MMain.isTouch(RES.rRect[35], x, y)) {
						if (PARAM == 1 || PARAM == 10 || PARAM == 11 || PARAM == 12 || PARAM == 13 || PARAM == 14 || PARAM == 15) {
							touchPlay = true;
							pscrYdir = 2;
						}
					} else {
						// first tap selects a menu, a second tap on the same one opens it
						for (int i = 0; i < 6; i++) {
							if (MMain.isTouch(RES.rRect[i + 111], x, y)) {
								// The continue makes this tap only a selection; the next tap on
								// the same tile reaches initMenuSub.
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
								// The sub menu bars start off-screen and slide in.
								pScrY = 0;
								pScrCnt = 0;
								pscrYdir = 3;
							}
						}
					}
				} else if (state == MENU_SUB) {
					// No input is taken while an action runs or the rotate effect plays.
					if (onProgress || MDraw.onRotate) {
						return true;
					}
					if (MMain.isTouch(RES.rRect[78], x, y)) {
						pscrYdir = 2;
					}
					if (SET_SLOT) {
						// Slot picker: a press on slot i (rRect 125 + i) puts the selected potion
						// in installData[i]; delay_cnt 1 starts the ten-tick close in mRun.
						for (int i = 0; i < 4; i++) {
							if (MMain.isTouch(RES.rRect[i + 125], x, y)) {
								sndPlayer.playSound(22, false);
								MMain.installData[i] = (byte) curSelStep;
								delay_cnt = 1;
								flag_touch[i] = 1;
								break;
							}
						}
					} else if (mainState < 3) {
						// rRect 98 makes one with coins: progress type 1 for potions and robots, 2
						// for buildings, costing skillData[1][step]. Otherwise the popup from
						// chkSkillButton is shown.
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
							// rRect 99 learns with gems: progress type 3, costing
							// skillData[3][step].
							curSelButton = 0;
							int select = chkSkillButton(mainState, (byte) 0, (byte) curSelStep);
							if (select == 1) {
								setProgress((byte) 3, skillData[3][curSelStep], null);
							} else {
								setPopup(select, null);
							}
						} else if (MMain.isTouch(RES.rRect[100], x, y)) {
							// rRect 100 uses stock. A learned potion in stock opens the slot
							// picker (25 if none is in stock, 19 if not learned). A learned robot
							// in stock is put in installData[4] as id step + 30 and popup 29 shows
							// (30 without stock).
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
						// Step slots: potions use rRect 117 to 124 for steps 0 to 7; buildings and
						// robots use 118 to 123 for steps 0 to 5. For robots the picture is
						// reloaded, and passed through transColor when it cannot be made.
						int start = 0;
						int end = 8;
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
										unitImg = MMain.transColor(unitImg, (byte) 2);
									}
								}
							}
						}
					} else if (mainState == 3) {
						if (MMain.isTouch(RES.rRect[100], x, y)) {
							// The evolve package price picks the purchase (1000, 1500 or 1900 give
							// inappIdx 6, 7 or 8), and the slot is passed along in upgradeSlot.
							if (equipPrice > 0) {
								purchaseCoinVal = equipPrice;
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
									// loadEquipDir records the slide: 0 for a slot to the right, 1
									// for one to the left, and -1 for the same slot, which skips
									// the reload.
									loadEquipDir = -1;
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
						// Outside the upgrade button (rRect 101) there are stat buttons rRect 54
						// to 56 and slots rRect 86 to 95; changing slot also resets the bars and
						// the stat button.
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
							// The upgrade button needs a unit, enough coins, and a level under
							// both 30 and maxUpLv, and then starts progress type 0. Otherwise it
							// shows popup 11 for coins, 35 at level 30, or 49 at the unit-level
							// cap.
							if (GAME_MONEY >= curUpPrice) {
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
						// Tabs rRect 175 to 177 set shopState, which picks rows 0, 9 or 15 of
						// inappData. Cards rRect 169 to 174 map to inappIdx off + i, so the third
						// gem card is 11.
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
				} else if (state == MENU_PROLOGUE) {
					// A tap in the prologue or an ending acts as the menu key.
					mKeyPressed(KeyEvent.KEYCODE_MENU);
				} else if (state == MENU_ENDING) {
					mKeyPressed(KeyEvent.KEYCODE_MENU);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (onPopup) {
					return true;
				}
				// On release a swipe must move more than ADT(50); the carousel only acts on
				// release, once the swipe distance is known.
				int gap = ADT(50);
				ux = event.getX();
				if (state == MENU_STAGE) {
					if (ON_INVITE) {
						uy = event.getY();
						// Dash list: a vertical move of more than half the swipe distance inside
						// rRect 85 scrolls one page of two rows, up to page 4. Otherwise rRect 79
						// and 80 pick the page's first or second row, the second only if its index
						// is below 9, since page 4 holds only row 8.
						if (flickingDir == -1) {
							if (Math.abs(dy - uy) > gap / 2) {
								if (MMain.isTouch(RES.rRect[85], x, y)) {
									if (dy > uy) {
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
								curCardTot = MMain.ar_inviteData[curInviteSel + 1];
								curInviteState = MMain.ar_inviteData[curInviteSel + 10];
							} else if (MMain.isTouch(RES.rRect[80], x, y) && totAddFlicking * 2 + 1 < 9) {
								curInviteSel = totAddFlicking * 2 + 1;
								curCardTot = MMain.ar_inviteData[curInviteSel + 1];
								curInviteState = MMain.ar_inviteData[curInviteSel + 10];
							}
						}
					} else if (SHOW_MSG) {
						// The opened message closes on rRect 45.
						if (MMain.isTouch(RES.rRect[45], x, y)) {
							SHOW_MSG = false;
							RECEIVE_MSG = false;
						}
					} else if (popupId != -1) {
						// The first release after a popup only clears popupId.
						popupId = -1;
					} else if (scrDir == -1) {
						// A horizontal swipe of more than ADT(50) in rRect 73 moves to the
						// previous shot if it goes right and to the next if it goes left, with
						// sound 33 at either end; mRun does the move.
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
							// A tap on the centre shot (rRect 17) picks it and keeps it in
							// curMapIdx. Open dungeons go to the ship screen, and locked ones from
							// index 3 show popup 16. In normal mode the newest chapter starts
							// battle mode 0 at MAP_NO, and older chapters open the stage grid.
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
	
	
	
	public void requestActonApp(){}

	public void setMain(MMain m) {
		main=m;
	}
	/**
	 * Frees screen resources. The five bitmap arrays loaded here are recycled entry by entry; the
	 * other images, texts and walkers only lose their references, and then a collection runs and
	 * memory use is printed.
	 */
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

	/**
	 * Advances one tick: runCnt always rises, the current screen's counters and timers move, and
	 * setRepaint asks for the next paint.
	 */
	@Override
	public void mRun(){
		runCnt++;
		
		int i;
		if (state==MENU_START){
			// The far layer moves 1 unit per tick and the ground 2; each wraps to 0 at the width
			// measured in mPaint.
			bgCamX1++;
			bgCamX2+=2;
			if (bgCamX1>=sw1){
				bgCamX1=0;
			}
			if (bgCamX2>=sw2){
				bgCamX2=0;
			}
			// Walkers move right by ADT(4) per tick with the shared walk frame and free their slot
			// once ADT(80) past the right edge; a new one is tried every 20 ticks.
			for (i=0;i<4;i++){
				if (ani!=null && ani[i]!=null){
					ani[i].moveX(ADT(4));
					ani[i].setFrame(ar_aniFrm[runCnt%8]);
					if (ani[i].getX()>ADT_W+ADT(80)){
						ani[i]=null;
						System.gc();
					}
				}
			}
			if (runCnt%20==0) {
				createUnit((byte) 0);
			}
			if (subState==SUB_GIFT2){
				for (i=0;i<8;i++){
					if (popStar[i]!=null && popStar[i].live){
						popStar[i].Run();
					}
				}
			} else if (subState==SUB_RANK){
				rankCnt++;
			}
			// advCnt is kept within 0 to 120.
			if (advDown){
				advCnt=advCnt>=120 ? 120 : advCnt+5;
			} else {
				advCnt=advCnt<=0 ? 0 : advCnt-10;
			}
		} else if (state==MENU_STAGE || state==MENU_SUBSTAGE){
			// Every third tick, a random one of the 50 snow effects, if idle, starts at column r
			// of 50 and at one of eight heights 20 units apart.
			if (runCnt%3==0){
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
			if  (state==MENU_STAGE){
				if (ON_INVITE){
					// Invite timers, checked every tick: in mode 0, the waiting state 6 hands back
					// a card once six hours have passed since the last send.
					if (giftState==0){
						int time= (int) (System.currentTimeMillis() / 1000);
						if (inviteMode==0) {
							showResetTime=(INVITE_RESET_TIME+MMain.ar_inviteRefreshTime[0])-time;
							if (curInviteState==6) {
								if (showResetTime<=0){
									showResetTime=0;
									resetInvite((byte) 0); //접속사 리프레쉬 함수 호출
								}
							}
						} else {
							// In mode 1 the send limit lasts 86400 s from MMain.DASH_RESET_TIME
							// and then clears the send count. A row in state 1 or 6 counts down
							// 7200 s from its stamp; then state 1 gets a card (state 3), and state
							// 6 moves to state 2 and is saved.
							if (SEND_LIMIT){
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
							showResetTime=(DASH_RESET_TIME+MMain.ar_inviteRefreshTime[curInviteSel+1])-time; //대쉬 주기 갱신체크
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
								showResetTime=DASH_RESET_TIME;
							}
						}
					
					} else if (giftState==2){
						// The reveal runs for 30 ticks. The tab then goes to waiting state 6,
						// which is stored for the rewarded dash row, and the tab is rebuilt.
						giftCnt++;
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
					
					// A page scroll is 8 ticks of 20 units, 160 in all, which matches the page
					// height in setInviteMode; at the end the page's first row is selected.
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
							curInviteSel=totAddFlicking*2;
							curCardTot=MMain.ar_inviteData[1+curInviteSel];
							curInviteState=MMain.ar_inviteData[10+curInviteSel];
						}
					}
				} else if (RECEIVE_MSG){
					msgCnt++;
					// A chime plays on tick 10 of the icon, unless the message is already open.
					if (msgCnt==10 && !SHOW_MSG) {
						sndPlayer.playSound(12,false);
					}
				}
				
				// scrStep converts 40 view pixels into logical units (40 when both widths match).
				// A move uses the full ADT(scrStep) for ticks 1 to 3, half of it for ticks 4 to 6
				// and a third after that. It ends once the total passes scrGap, and scrX then
				// snaps to the new shot so rounding cannot build up.
				int scrStep=MMain.scrW2;
				scrStep=(scrStep*40)/MMain.scrW;
				int curScr;
				if (scrDir==0) {
					scrCnt++;
					if (scrCnt<4){
						curScr=ADT(scrStep);
					} else if (scrCnt<7){
						curScr=(ADT(scrStep)/2);
					} else {
						curScr=(ADT(scrStep)/3);
					}
					totScr+=curScr;
					scrX-=curScr;
					
					if (totScr>scrGap) {
						scrDir=-1;
						curShotIdx++;
						scrX=midX-(curShotIdx*scrGap);
						sndPlayer.playSound(38, false);
					}
				} else if (scrDir==1) {
					scrCnt++;
					if (scrCnt<4){
						curScr=ADT(scrStep);
					} else if (scrCnt<7){
						curScr=(ADT(scrStep)/2);
					} else {
						curScr=(ADT(scrStep)/3);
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
		} else if (state==MENU_LEVEL){
			// The level screen counts loadCnt only once something has set it above 0.
			if (loadCnt>0) {
				loadCnt++;
			}
		} else if (state==MENU_LOADING) {
			// Loading: a sound and a flash come first, and the game canvas takes over 20 ticks
			// later. Ship modes do this at ticks 50 and 70, after the launch animation; other
			// modes at 20 and 40.
			loadCnt++;
			if (gameMode==2||gameMode==3){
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
		} else if (state==MENU_MAIN){
			// Sliding in, pdorY halves each tick: -480 goes to -240, -120, -60, -30, -15, -8, -4
			// and stops once above -5. Sliding out, it moves up a quarter screen per tick until
			// one and a half screens up, then enters battle or the carousel as touchPlay says.
			if (pscrYdir==3) {
				pdorY+=(-(pdorY/2));
				if (pdorY>-5){
					pscrYdir=-1;
					sndPlayer.playSound(38, false);
				}
			} else if (pscrYdir==2) {
				pdorY-=ADT_H/4;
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
		} else if (state==MENU_SUB) {
			// Sub menu bars slide in through ar_pScrY, one entry per tick, with a sound on the
			// second tick. Sliding out, they are placed at ADT(150 - 20 * count) as the count
			// falls; then the data is saved and the main menu slides in again.
			if (pscrYdir==3){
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
					state=MENU_MAIN;
					mainState=-1;
					pdorY=-ADT_H;
					pscrYdir=3;
				}
			}
			
			// Slot picker: a tick sound plays every fourth frame while the slots pop in. Once a
			// slot is filled, delay_cnt closes the picker ten ticks later and clears the tap
			// flags.
			if (SET_SLOT) {
				
				if (tempCnt<13){
					if (tempCnt%4==0){
						sndPlayer.playSound(38, false);
					}
				}
				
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
			
			// The equipment slide ends after five ticks with a sound.
			if (loadEquipCnt>0) {
				loadEquipCnt++;
				if (loadEquipCnt>5){
					loadEquipCnt=0;
					sndPlayer.playSound(31, false);
				}
			}
			if (onProgress){
				// Making with coins: progress rises by adCnt per tick and ends above 100. Potions
				// therefore take 11 ticks, buildings 101, and robots 11, 21, 51 or 101 depending
				// on step. On completion the item is added, the coin cost charged, and adExp
				// points added: step + 2 for potions, 2 * step + 2 for robots, none for buildings.
				if (progressType==1||progressType==2) {
					int start=0;
					int adExp=0;
					int adCnt=0;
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
						MMain.EpointData[mainState]=(curPoint+=adExp);
						
						// A finished building raises BUILD_STEP, plays the flash and marks that
						// step built. For potions and robots, reaching nextPoint at a level that
						// allows it moves the selection to nextSkill, rebuilds the menu and shows
						// popup 27.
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
					// Learning with gems takes 51 ticks. It then marks nextSkill learned, moves
					// nextSkill and nextPoint on unless at the last step, and charges the gems.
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
						GAME_GEM=MMain.itemData[9]-=progressCost;
						if (mainState==2) {
							unitImg=MMain.loadImage(RES.idMon_m[30+curSelStep][0]);
						}
						saveItemData(true);
					}
				} else if (progressType==4){
					// Finishing an evolve takes 101 ticks. It then reloads the slots and counts
					// units that cannot evolve further; counts of 1, 5 and 10 run achievement
					// check 2.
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
						// Upgrade: 51 ticks, with the coins charged either way. Success comes when
						// getRandomInt(100) falls below curUpPer, so 80 draws in 100 succeed at
						// curUpPer 80. Popup 33 shows success and 34 failure.
						progressCnt+=2;
						if (progressCnt>100){
							progressCnt=0;
							onProgress=false;
							MMain.itemData[8]-=progressCost;
							GAME_MONEY=MMain.itemData[8];
							if (MMain.getRandomInt(100)<curUpPer){
								sndPlayer.playSound(22, false);
								setPopup(33,null);
								// The stored level goes up by one and curEquipLv takes the new
								// level.
								curEquipLv=++MMain.equipLvData[curUnitGroup*3+curSelButton];
								loadUpgrade();
							} else {
								setPopup(34,null);
							}
							saveItemData(true);
						}
					}
				}
			}
			
		} else if (state==MENU_USESHIP){
			// loadCnt stops at 37, where the top bars come to rest.
			if (loadCnt<37) {
				loadCnt++;
			}
			// While fewer than 5 ships exist in total, one ship is made each 1200 seconds; the
			// ship count shown gets the new value.
			if (totShip+totShip2<5){
				int time= (int) (System.currentTimeMillis() / 1000);
				if (time>=MMain.MAKE_TIME+1200){
					// New ships go to the engine2 stock when SET_ENGINE2 is set; each one restamps
					// MAKE_TIME and saves both data sets.
					if (MMain.SET_ENGINE2){
						totShip2=++MMain.itemData[11];
					} else {
						totShip=++MMain.itemData[10];
					}
					MMain.MAKE_TIME=time;
					saveOptData(true);
					saveItemData(true);
				}
			}
		} else if (state==MENU_ENDING){
			if (END_TYPE==END_LAST){
				// The last ending's curtain opens until closeCnt reaches ADT_H / 4 + 20. Units
				// fall ADT(2) per tick and free their slot near the bottom, and a new one is tried
				// every 40 ticks.
				if (closeCnt<ADT_H/4+20){
					closeCnt++;
				}
				for (i=0;i<4;i++){
					if (ani!=null && ani[i]!=null){
						ani[i].setFrame(ar_aniFrm[runCnt%8]);
						if (END_TYPE==END_MID){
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
				// The middle ending only counts closeCnt, which mPaint uses for the image pans.
				closeCnt++;
			}
			
		}
		// Requests the next paint.
		setRepaint(this);
	}
}
