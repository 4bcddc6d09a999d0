package com.melnetix.nakedking2orcGoogle;
import android.content.Context;
import android.graphics.Bitmap;

public class MenuCanvas extends MCanvas {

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
    
    final static byte MAIN_SEL     = -1;
    final static byte MAIN_POTION  = 0;
    final static byte MAIN_TOWER   = 1;
    final static byte MAIN_SUMMON  = 2;
    final static byte MAIN_EQUIP   = 3;
    final static byte MAIN_UPGRADE = 4;
    final static byte MAIN_SHOP    = 5;
    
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
    
    final static byte INVITE_MODE_INVITE = 0, INVITE_MODE_DASH = 1;
    final static byte INVITE_STATE_NULL0 = 0,INVITE_STATE_NEW_SCORE1 = 1,INVITE_STATE_NEW_TIME2 = 2,
                        INVITE_STATE_NEW_ALL3 = 3,INVITE_STATE_SENDING4 = 4,INVITE_STATE_SENDED5 = 5,INVITE_STATE_INIT6 = 6;
    final static int INVITE_RESET_TIME = 21600; 
    final static int DASH_RESET_TIME = 7200;
    
    /**
     * Each row holds four values in the order the header names: HP, attack, defence and unit
     * level. Rows with 0 in the first column come first within their group.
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
     * Rows have different lengths, so readers must use each row's own length.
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
    final static byte[] ar_aniFrm = {0,0,   1,1, 2,2,  1,1    };
    
    /**
     * The values come in pairs, two per row, nine rows in all.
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
    byte scrDir,pscrYdir;
    boolean flag_signchk;
    int titleCnt,aniId,aniX,totAni,coinMoveCnt,menuSel,optSel;    
    Bitmap imgCoin[],imgSShot[],imgMGames[],imgUseShip[],imgObjName[],imgOpt[],imgMode[],imgTitle[],imgEnding[];
    /**
     * ar_pScrY falls from 40 to 0 and ar_coinMove rises to 60 and back to 0. Their last entries
     * leave no offset.
     */
    int[] ar_pScrY = {40,20,15,10,5,3,2,1,0}, ar_coinMove = {25,50,55,58,60,60,58,50,40,0};
    boolean bl_coinSel[] = new boolean[9];
    int ty = 0;
    
    byte END_TYPE;
    boolean touchPlay;
    int MAX_MENU,MAX_MODE,PARAM;
    
    boolean[] selMainState = {true,false,false,false,false},selSub1State = {true,false,false},selSub2State = {false,true,false},
            selMiniState = {true,false,false,false},selMiniCharState = {true,false,false};
    boolean touchTurn = false;
    float dx = 0.0F, ux = 0.0F, dy = 0.0F, uy = 0.0F;
    
    Ani ani[];        
    byte actState,curUnitId,nextUnitId,curUnitGroup;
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
    int maxShotIdx,maxUpLv,maxPoint;
    
    int curInviteSel,curInviteState;
    byte inviteMode;
    int resetDashTime,showResetTime;
    
    int[] raceGrade = new int[3], bestNo = new int[3];
    /**
     * Six ship prices, matching the six entries of bl_flag.
     */
    final int[] ar_shipPrice = {10,40,100,1000,3000,5000};
    boolean[] bl_flag = new boolean[6];
    int[][] skillData = null;
    int[] statCnt = new int[3];
    
    byte[] ar_curUnitId,ar_nextUnitId,ar_shipData,data;
    int[] bossStar;
    
    int curPoint,nextPoint,nextUpVal,showPoint;    
    int curStatVal1,curStatVal2,curStatVal3,curEquipLv,curUpVal,
        curUpPer,showUpPer,nextSkill,openSkill,skillTot,equipPrice;
    int rankCnt,curPaperH,PAPER_SIZE;    
    int curUpPrice,curCardTot;
    boolean onPurchase;
    int totGift,giftId,giftType,giftBossIdx,giftCnt;
    int advNum, advCnt;
    boolean advDown;
    boolean RECEIVE_MSG,THANK2YOU,SHOW_MSG;    
    int curSelIdx,curSelStep,curSel,closeCnt,curSelButton,curStageNo,curStageSel;
    Blood[] popStar;
    boolean ON_KAKAO_SEND,SEND_LIMIT,ON_INVITE,SET_SLOT;
    int dlgCnt,dlgStep,helpCnt,loadCnt,loadEquipCnt,runCnt,sndStartCnt,princeLV;
    int flickingCnt,flickingY,totAddFlicking;
    int bgCamX1,bgCamX2,bgNo,sw1,sw2;

    Bitmap[] towerImg, itemImg, shopImg , mainSubImg , mainImg, stageImg, stageSelImg, nameImg, rankImg, inviteImg, giftImg;
    Bitmap[] buttonImg, bloodImg,iconImg,bossImg,faceImg;    
        
    public MenuCanvas(Context c) {
        super(c);
    }
    
    @Override
    public void init(int param){
        // Logs derived stats for monster rows 100 to 111 only. Nothing is stored. For example,
        // columns 0, 3 and 5 holding 2, 10 and 4 give HP 2*1000+3000 = 5000, ATK 10*2+20 = 40 and
        // DEF 4+3 = 7.
        for(int i = 100; i < 112; i++){
            int HP,ATK,DEF;
            HP = ar_monData[i][0] * 1000 + 3000;
            ATK = ar_monData[i][3] * 2 + 20;
            DEF = ar_monData[i][5] + 3;
            MMain.LOG("["+i+"]"+HP+" / "+ATK+" / "+DEF);
        }

        // Item data is loaded before any menu init below, so each branch can read it.
        loadItemData();
        menuSel = 0;
        // Exactly one entry of selMainState is true, the one at menuSel. Since menuSel is reset to
        // 0 first, index 0 is always in range.
        for(int i = 0; i < selMainState.length; i++) selMainState[i] = false;
        selMainState[menuSel] = true;
        MAX_MENU = 4;
        MAX_MODE  = 3;
        
//****************************        
        
        imgCoin = MMain.loadImages(RES.idItem[8]);
        // The raw param is kept in PARAM, and the last else-if branch tests PARAM, not param.
        PARAM = param;
        
        // param picks the starting screen: -1 start, 0 mid ending, 1 main, 2 or 6 stage, 3 last
        // ending, 4 use-ship, 5 sub-stage. Values 10 to 15 open the main menu plus a sub menu. Any
        // other value initialises no menu but still runs the setup after the chain.
        if(param == -1)
            initMenuStart();
        else if(param == 0)
            initMenuEnding((byte)END_MID);            
        else if(param == 1){
            // The selection index is reset only on the plain main-menu path. The sub-menu path
            // keeps its previous value.
            curSelIdx = 0;
            initMenuMain();    
        }else if(param == 2 || param == 6){
            initMenuStage((byte)-1);
        }else if(param == 3){
            initMenuEnding((byte)END_LAST);            
        }else if(param == 4){
            initMenuUseShip();    
        }else if(param == 5){
            // The 50 snow effects are created before initMenuSubStage runs.
            effSnow = new Effect[50];
            Bitmap temp[] = MMain.loadImages(RES.idEf[39]);
            for (int i = 0; i < 50; i++) {
                // Cycles through the first three loaded frames (i % 3 gives 0, 1, 2, 0, ...), so
                // the image array needs at least three entries.
                effSnow[i] = new Effect(temp[i % 3], (byte) 39, (byte) 0);
            }            
            
            initMenuSubStage();

            // This is set after initMenuSubStage so it takes the map index as that init leaves it.
            curShotIdx = curMapIdx;
            scrDir = -1;            
        }else if(PARAM == 1 || PARAM == 10 || PARAM == 11 || PARAM == 12
                || PARAM == 13 || PARAM == 15){
            initMenuMain();
            // Subtracting 10 turns the param into a sub-menu index, for example 12 becomes 2 and
            // 15 becomes 5. The sub menu is always opened with false here.
            initMenuSub((byte)(param-10),false);
        }
        
        // These are reset on every init, whatever screen was chosen.
        advCnt = 0;
        advDown = true;
        
        // Option images follow the language flag, while the help strings always come from the same
        // resource array.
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
}
