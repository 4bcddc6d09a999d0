package com.melnetix.nakedking2orcGoogle;

/**
 * Groups reuse the same small numbers, and many start at 0, so a bare value does not show which
 * group it came from. Compare a value only against constants from its own group.
 */
public interface CONST {

	//TODO platform
	public final byte APP_APPLE=0;	
	public final byte APP_ANDROID=1;
	public final byte APP_TSTORE=2;
	public final byte APP_OZSTORE=3;
	public final byte APP_OLLEH=4;
	
	public final byte LITE_FREE=1;
	
	//TODO Version
	public final int PARTNER_NUM=10; 
	/**
	 * Equals TOT_BUILDSKILL further down, just as OPEN_ITEMSKILL and OPEN_ROBOTSKILL equal
	 * TOT_ITEMSKILL and TOT_ROBOTSKILL at 8. Each pair is two separate fields, so changing one
	 * value does not change the other.
	 */
	public final int OPEN_BUILDSKILL=6; //건설펙  

	public final int SAVE_NUM=3;
	public final int GIFT_SKILLPOINT=20;
	//TODO System
	public final int HDPI=0, XHDPI=1, XXHDPI=2;
	/**
	 * STD_W by STD_H (480 by 320) and REF_W by REF_H (720 by 480) are both 3:2. Going from one
	 * size to the other scales each axis by the same factor, 720/480 = 480/320 = 1.5.
	 */
	public final int STD_W=480;	
	public final int STD_H=320;	
	public final int FIELD_H=70;
	public final int FIELD_S=185;
	public final int CMDBOX_W=50;
	public final int CMDBOX_H=50;
	public final int DLG_BOX_W=300;
	public final int DLG_BOX_H=70;
	
	public final int SELUNIT_W=4;
	public final int SELUNIT_H=3;
	public final int MAX_RECTW=9;
	public final int MAX_RECTH=4;
	
	public final byte BTN_CREATE=0;
	public final byte BTN_UPGRADE=1;
	
	public final int RANGE=200;
	public final int REF_W=720;
	public final int REF_H=480;	
	
	public final int MONEY_MON=92;
	
	public final int TIME_BLIND=3;
	public final int TIME_STERN=3;
	/**
	 * 24*60*60 is a constant expression that folds to 86400, the number of seconds in a day.
	 */
	public final int OFF_RESET=24*60*60;
	
	public final int OFFG_INTRO=0;
	public final int OFFG_TITLE=1;
	public final int OFFG_MAINMENU=2;
	
	/**
	 * The OFFG_ codes jump from OFFG_MAINMENU 2 to OFFG_GAME 5, and no constant here names 3 or 4.
	 */
	public final int OFFG_GAME=5;

	public final int OFF_EXP=150;
	public final int OFF_MONID=50;
	public final int OFF_SHIP=1200;
	public final byte OFF_SUMMONER=30;
	public final byte OFF_MAPDATA=8;
	public final byte OFF_TOTEM=38;
	public final int SLOT_HIDDEN=10;
	public final int SLOT_ROBOT=11;
	public final int OPEN_ROBOTSKILL=8;
	public final int BAR_LEN=100;
	
	public final int BLOCK_W=32;	
	public final int BLOCK_H=16;	

	//TODO PMC
	public final byte GMODE_WAR=0;
	public final byte GMODE_REWAR=1;
	public final byte GMODE_DUNGEON=2;
	public final byte GMODE_REDUNGEON=3;
	public final byte GMODE_TUTORIAL=4;
	
	public final int OPEN_ITEMSKILL=8; //아이템스킬 
	public final byte MODE_NORMAL=0, MODE_HARD=1, MODE_HELL=2;
	public final int BUILDGOLD=600;
	public final int BUILDHP=8000;
	//TODO Map
	//Buildup Map Const	
	public final byte ATK_CLOSE=0, ATK_DIS=1;
	/**
	 * BLDOWN_BOTH is 3, the bitwise OR of BLDOWN_MY 1 and BLDOWN_ENEMY 2. The BLDID_ codes on the
	 * next line run from 10 to 14. The BLDTYPE_ codes further down give HOLE to GRAVE the values 1
	 * to 5, so the two sets never share a value.
	 */
	public final byte BLDOWN_NORMAL=0, BLDOWN_MY=1, BLDOWN_ENEMY=2, BLDOWN_BOTH=3;
	public final byte BLDID_HOLE=10, BLDID_TREE=11, BLDID_TOWER=12, BLDID_BUNKER=13, BLDID_GRAVE=14;
	//TODO Unit
	public final byte BUILD_DEF=0, BUILD_FOOD=1, BUILD_WORKER=2, BUILD_UNIT=3;
	public final byte SELSTATE_UNIT=0, SELSTATE_SKILL=1, SELSTATE_STAT=2;
	public final int TOT_WARSTAGE=7, FREE_STAGE=99, MAX_SEL_UNIT=5, OPEN_DUNGEON=3, MAX_EQUIPLV=30, TOT_HEROIMG=52;
	public final int KILL_EXP=6, ADD_EXP=25;
	public final byte FULL_PAID=0;
	
	public final int MAX_SMENU=5, COOLTIME=10, ADD_SEL_COST=50, ADD_RANDSEL_COST=80;
	
	public final byte GROUP_HUMAN=0; 
	public final byte GROUP_ORC=1;
	
	public final byte WPN_SWORD=0, WPN_AXE=1, WPN_HAMMER=2;
	
	//TODO Action
	public final byte UNIT_HERO=0, UNIT_ENEMY=1, UNIT_BOSS=2, UNIT_PARTNER=0, UNIT_MON=1;
	public final byte DIR_RIGHT=0, DIR_LEFT=1, DIR_UP=2, DIR_DOWN=3;
	public final byte HSTATE_STAND=0, HSTATE_WALK=1, HSTATE_HIT=2, HSTATE_DOWN=3, HSTATE_CHANGE=4, HSTATE_ATTACK=5;
	public final byte MSTATE_STAND=0, MSTATE_WALK=1, MSTATE_ATTACK=2, MSTATE_DOWN=3, MSTATE_ATTACK2=4, MSTATE_ATTACK3=5, MSTATE_HIT=6,MSTATE_DIE=7, MSTATE_STERN=8;
	public final byte MONTYPE_WORK=0, MONTYPE_HIT=1, MONTYPE_DEF=2, MONTYPE_MSL=3, MONTYPE_MINE=4, MONTYPE_BOMB=5, MONTYPE_HEAL=6, MONTYPE_EAT=7, MONTYPE_TOTEM=8;
	public final byte CSTATE_NONE=0, CSTATE_SUM=1, CSTATE_ATK=2, CSTATE_CATCH=3, CSTATE_WATCH=4;

	public final byte MTYPE_FIELD=0, MTYPE_NPC=1, MTYPE_ROAD=2;
	
	public final byte STERN=0;
	public final int TOT_UI=30, TOT_SNOW=50, TOT_RESULTUI=8, TOT_TOTEM=5;
	public final byte TOT_MINE=8;
	
			
	//TODO State	
	public final byte GSTATE_NONE=-1;
	public final byte GSTATE_ENTER=0, GSTATE_SELECT=1, GSTATE_BATTLE=2, GSTATE_CLEAR=3, GSTATE_RESULT=4, GSTATE_NEXT=5, GSTATE_GAMEOVER=6, GSTATE_RESTART=7;
	/**
	 * Together with the line above, the states run 0 to 10 and then 12, with 11 unnamed.
	 * GSTATE_NONE is -1.
	 */
	public final byte GSTATE_DLGIN=8, GSTATE_DLGOUT=9, GSTATE_SUBMENU=10, GSTATE_LITE=12;
	
	public final byte ALPHA_ON=1, ALPHA_OFF=0;
	
	public final byte ANI_UNIT=0, ANI_MON=1, ANI_MSL=2, ANI_EFF=3;
	
	public final byte SCALE_DOWN=0, SCALE_UP=1, SCALE_POP=2, SCALE_POP2=3, SCALE_BIG=4;

	//TODO Effect & equip
	public final int TOWER_X=MCanvas.ADT(120);

	
	/**
	 * NONE is an int -1, while MISSION_NONE, VIB_NONE and POPUP_NONE are byte -1. A byte widens to
	 * int with its sign kept, so comparing any of them with NONE still matches.
	 */
	public final int NONE=-1;
	
	public final byte MISSION_NONE=-1;
	public final byte MISSION_OPEN=0,MISSION_CLOSE=1, MISSION_CLEAR=2, MISSION_FAIL=3;	
	
	public final byte PAPER_OPEN=0;
	public final byte PAPER_CLOSE=1;
	
	public final byte CUR_SWORD=0, CUR_GUN=1;	
	public final byte VIB_1=0, VIB_2=1, VIB_3=2, VIB_4=3, VIB_5=4;
	
	public final byte VIB_NONE=-1; 
	public final byte PROGRESS_UPGRADE=0, PROGRESS_CREATE=1, PROGRESS_BUILDUP=2,PROGRESS_LEARN=3,PROGRESS_INSTALL=4, PROGRESS_EVOLVE=5;
	public final byte CHIP_BLOCK=0, CHIP_BLOOD=1, CHIP_BLOOD2=2, CHIP_BOMB=3, CHIP_ICE=4, CHIP_METEOR=5, CHIP_MINE=6, CHIP_DIE=7, CHIP_DIE2=8, CHIP_STAR=9;
	public final int HERO_HP=1000;	
	
	//TODO New Mission
	public final byte MISSION_TYPE_TIME=0; 
	public final byte MISSION_TYPE_DEF=1;
	public final byte MISSION_TYPE_KILL1=2;
	public final byte MISSION_TYPE_GETFOOD=3;
	public final byte MISSION_TYPE_1UNIT=4;
	public final byte MISSION_TYPE_KILL2=5;
	public final byte MISSION_TYPE_WORKER=6;
	public final byte MISSION_TYPE_USEFOOD=7;
	
	//TODO new mon data
	
	public final byte MONGROUP_SWORD=0;
	public final byte MONGROUP_FIRE=1;
	public final byte MONGROUP_AXE=2;
	public final byte MONGROUP_SHIELD=3;
	public final byte MONGROUP_CANNON=4;
	public final byte MONGROUP_SHAMAN=5;
	public final byte MONGROUP_HEALER=6;
	public final byte MONGROUP_THIEF=7;
	public final byte MONGROUP_WIZARD=8;
	public final byte MONGROUP_HERO=9;
	public final byte MONGROUP_MINER=10;
	public final byte MONGROUP_FLY=11;
	public final byte MONGROUP_ROBOT=12;
	public final byte MONGROUP_BEAST=13;
	public final byte MONGROUP_DEVOUR=14;//먹보몹
	public final byte MONGROUP_RECALLER=15;
	public final byte MONGROUP_BOSS=16;
	
	public final byte PROSTEP_SCRV=0, PROSTEP_SCRH=1,PROSTEP_SLOW=2,PROSTEP_STOP=3,PROSTEP_END=4;

	//TODO init	
	public final byte	MONDATA_STAR=21;
	public final byte	MONDATA_KIND=20;
	public final byte	MONDATA_MEFF2=19;	//누가 공격하면 붙는 이펙트.
	public final byte	MONDATA_AEFF=18;	//항상 붙어있는 이펙트 ID.
	public final byte	MONDATA_DOWN=17;	//UI표시용 -> 서양몹이면 잘린 물체 id .
	public final byte	MONDATA_NEED=16;	//서양몹 식량.
	public final byte	MONDATA_GROUP=15;	//그룹 id 오크 인간, 기타..
	public final byte	MONDATA_MEFF=14;	//공격할때 붙는 이펙트 or 죽을때 붙는 이펙트.
	public final byte	MONDATA_UPGRADE=13;	// 0x0A->NORMAL.. 0x0B,->HARD, 0x0C->HELL
	public final byte	MONDATA_GRADE=12;	// 0x0A==10->NORMAL.. 0x0B==11->HARD, 0x0C==12->HELL
	public final byte	MONDATA_ENTER=12;	//난이도 진입시 수치+광폭 몹패턴.
	public final byte	MONDATA_FIREFRM=11;	// NON Melee Unit Fire Frame
	public final byte	MONDATA_COST=8;
	public final byte	MONDATA_TYPE=10;
	public final byte	MONDATA_TIME=9;
	public final byte	MONDATA_RANGEE=7;
	public final byte	MONDATA_RANGES=6;
	public final byte	MONDATA_DEF=5;
	public final byte	MONDATA_SPEED=4;
	public final byte	MONDATA_ATK=3;
	public final byte	MONDATA_MSL=2;
	public final byte	MONDATA_IMG=1;
	public final byte	MONDATA_HP=0;
	
	//TODO new skill tree data
	public final byte SKLTREE_NAME=0;
	/**
	 * Together with SKLTREE_NAME above, the SKLTREE_ positions run 0 to 5.
	 */
	public final byte SKLTREE_TYPE=1;
	public final byte SKLTREE_MAX=2;
	public final byte SKLTREE_MIN=3;
	public final byte SKLTREE_IMG=4;
	public final byte SKLTREE_MINID=5;
	/**
	 * The SKLTYPE_ codes run from ATKSPD 0 to ADDBOMB 24 with no gaps, twenty-five kinds in all.
	 * This holds even though a blank line splits the list after CRT.
	 */
	public final byte SKLTYPE_ATKSPD=0;
	public final byte SKLTYPE_ATK=1;
	public final byte SKLTYPE_CRT=2;
	
	public final byte SKLTYPE_DEF=3;
	public final byte SKLTYPE_HP=4;
	public final byte SKLTYPE_BACKATK=5;
	public final byte SKLTYPE_SPEEDX=6;
	public final byte SKLTYPE_RANGE2=7;
	public final byte SKLTYPE_FASTCRT=8;
	public final byte SKLTYPE_ATKSKY=9;
	public final byte SKLTYPE_ATKBLD=10;
	public final byte SKLTYPE_BOOMRANGE=11;
	public final byte SKLTYPE_ATKMULTI=12;
	public final byte SKLTYPE_ATKFEAR=13;
	public final byte SKLTYPE_ATKDOUBLE=14;
	public final byte SKLTYPE_ATKMSL=15;
	public final byte SKLTYPE_DEFORC=16;
	public final byte SKLTYPE_DEFMAGIC=17;
	public final byte SKLTYPE_HEAL=18;
	public final byte SKLTYPE_HEALFEAR=19;
	public final byte SKLTYPE_HIDETIME=20;
	public final byte SKLTYPE_SUMMON=21;
	public final byte SKLTYPE_REBIRTH=22;
	public final byte SKLTYPE_BACK=23;
	public final byte SKLTYPE_ADDBOMB=24;
	
	//TODO new Effect data
	public final byte EFFTYPE_AFTER=0;
	public final byte EFFTYPE_BUF=1;
	public final byte EFFTYPE_ATK=2;
	public final byte EFFTYPE_FIRE=3;
	public final byte EFFTYPE_ETC=4;	//	소환, 스킬 이펙트등.
	public final byte EFFTYPE_MAGICBUF=5;	//	밑에 깔린 고정형태
	
	public final byte EFFTYPE_ZONE=6;	//	마법진등 전체 정보 포함 형태	
	
	//TODO x2 skill data
	public final byte BUFTYPE_GOOD=0;	
	public final byte BUFTYPE_BAD=1;	
	public final byte BUFTYPE_ALL=2;
	//TODO msl data
	public final byte MSLDATA_TYPE=0;	
	public final byte MSLDATA_IMG=1;
	public final byte MSLDATA_MVX=2;	
	public final byte MSLDATA_POWER=3;
	public final byte MSLDATA_TOT=4;
	public final byte MSLDATA_EFFID=5;
	public final byte MSLDATA_CHIP=6;
	public final byte MSLDATA_CRTX=7;
	public final byte MSLDATA_CRTY=8;
	public final byte MSLDATA_OWN=9;
	public final byte MSLDATA_SND=11;
	public final byte MSLDATA_SND2=12;
	/**
	 * With this line the MSLDATA_ positions cover 0 to 12 with no gaps. Position 10 is declared
	 * here, after 11 and 12.
	 */
	public final byte MSLDATA_BOOM_EFFID=10; //TOT_MSLEFF
	public final int	TOT_MSLEFF=3;
	
	/**
	 * The MSLTYPE_ codes run from SHOT 0 to LIGHTNING 23 with no gaps. They are values, not
	 * positions like the MSLDATA_ group, although MSLDATA_TYPE is also 0.
	 */
	public final byte MSLTYPE_SHOT=0;
	public final byte MSLTYPE_BOMB=1;
	public final byte MSLTYPE_MAGIC=2;
	public final byte MSLTYPE_METEOR=3;
	public final byte MSLTYPE_MINE=4;
	public final byte MSLTYPE_COLD=5;
	public final byte MSLTYPE_SHOT2=6;
	public final byte MSLTYPE_FEAR=7;
	public final byte MSLTYPE_NUCLEAR=8;
	public final byte MSLTYPE_FREEZE2=9;
	public final byte MSLTYPE_EGG=10;
	public final byte MSLTYPE_NAPALM=11;
	public final byte MSLTYPE_SHOT3=12;
	public final byte MSLTYPE_METEOR2=13;
	public final byte MSLTYPE_FEAR3=14;
	public final byte MSLTYPE_MUTANT=15;
	public final byte MSLTYPE_MUTANT2=16;
	public final byte MSLTYPE_MISSILE=17;
	public final byte MSLTYPE_MAGIC2=18;
	public final byte MSLTYPE_SHOT4=19;
	public final byte MSLTYPE_BOMB2=20;
	public final byte MSLTYPE_MAGIC3=21;
	public final byte MSLTYPE_FREEZE=22;
	public final byte MSLTYPE_LIGHTNING=23;

	public final int TOT_DUNGEON=5;
	/**
	 * The MAPDATA_ positions run 0 to 7, eight in all, which equals the value of OFF_MAPDATA.
	 */
	public final byte MAPDATA_ACT=0;
	public final byte MAPDATA_STAGE=1;
	public final byte MAPDATA_BG=2;
	public final byte MAPDATA_CRT=3;
	public final byte MAPDATA_TAKE=4;
	public final byte MAPDATA_BLDNO=5;
	public final byte MAPDATA_SMON=6;
	public final byte MAPDATA_MISSION=7;
	
	public final byte MAPTYPE_BATTLE=0;
	public final byte MAPTYPE_BOSS=1;
	public final byte MAPTYPE_EVENT1=2;//나무 
	public final byte MAPTYPE_EVENT2=3;//호수	
	
	/**
	 * BLDTYPE_ codes run 0 to 6. Only BLDTYPE_CENTER and BLDTYPE_GATE have no BLDID_ counterpart
	 * by name.
	 */
	public final byte BLDTYPE_CENTER=0, BLDTYPE_HOLE=1, BLDTYPE_TREE=2, BLDTYPE_TOWER=3, BLDTYPE_BUNKER=4, BLDTYPE_GRAVE=5,  BLDTYPE_GATE=6;
	
	//TODO bld data 내장 0=타입, 1=문지기본인지 아닌지.
	
	public final byte BLIND=7;
	public final byte	BLDDATA_TYPE=0;	
	public final byte	BLDDATA_OWN=1;
	public final byte	BLDDATA_HP=2;	
	public final byte	BLDDATA_IMG=3;
	public final byte	BLDDATA_MSL=4;

	
	/**
	 * SEL_YES is 0, the default value Java gives a numeric field. A field that holds these codes
	 * and is never assigned therefore reads as SEL_YES.
	 */
	public final byte SEL_YES=0, SEL_NO=1;
	
	public final int MAX_ANGRY=1000;
	public final int MAX_CRTUNIT=6;
	public final int MAX_PARTNER=50;
	public final int MAX_ALLPARTNER=20;
	
	//TODO new skill
	public final byte SKILL_ROBOT=2;
	public final byte SKILL_TOWER=1;
	public final byte SKILL_POTION=0;
	public final int FIRE_DAMAGE=1;
		
	//TODO new effect data
	public final byte EFF_HEAL=1;
	public final byte EFF_MAGIC=3;	
	public final byte EFF_MAGIC2=4;
	public final byte EFF_ATK=2;
	public final byte EFF_INVIN=6;
	public final byte EFF_HIT=0;
	public final byte EFF_DIE=5;
	
	//TODO new group
	public final byte SPRTYPE_PARTNER=1;
	/**
	 * SPRTYPE_MSL is declared after these two but has the lowest value, 0.
	 */
	public final byte SPRTYPE_ENEMY=2;
	public final byte SPRTYPE_MSL=0;	
	
	public final int MAX_ENEMY=30;
	/**
	 * DRAW_H, DRAW_L and DRAW_R take 0 to 2. DRAW_V, DRAW_T and DRAW_B reuse the same three values
	 * (V 0, T 1, B 2), so every value from one trio equals one from the other, for example DRAW_L
	 * == DRAW_T.
	 */
	public final byte DRAW_H=0;
	public final byte DRAW_L=1;
	public final byte DRAW_R=2;
	public final byte DRAW_T=1;
	public final byte DRAW_V=0;
	public final byte DRAW_B=2;	
	
	public final byte POPUP_NONE=-1;
	public final byte POPUP_ADD=0;
	public final byte POPUP_NOMONEY=1;
	
	/**
	 * These six take each value from 1 to 6 exactly once: FEAR 1, CURSE 2, MUTANT 3, FEAR2 4,
	 * CURSE2 5, MUTANT2 6.
	 */
	public final byte CURSE=2;
	public final byte CURSE2=5;
	public final byte FEAR2=4;
	public final byte FEAR=1;
	public final byte MUTANT=3;
	public final byte MUTANT2=6;
	
	public final int TOT_ITEMSKILL=8;
	public final int TOT_ROBOTSKILL=8;
	
	public final int MAX_THUNDER=100;
	
	public final byte ITEM_DIS=0, ITEM_SCR=1, ITEM_SEL=2, ITEM_UP=3, ITEM_RESULT=4, ITEM_JEWELR=5, ITEM_JEWELB=6,ITEM_JEWELY=7, ITEM_MONEY=8, ITEM_GEM=9, ITEM_SHIP=10, ITEM_SHIP2=11, ITEM_AMP=12, ITEM_MONEY2=13;
	/**
	 * ITEM_DIS to ITEM_MONEY2 cover the values 0 to 13, fourteen in all, which equals TOT_ITEM. If
	 * TOT_ITEM is used to size arrays indexed by these codes, a new code needs TOT_ITEM raised to
	 * match.
	 */
	public final int TOT_ITEM=14;
	
	public final byte ITEM_0=0, ITEM_1=1, ITEM_2=2, ITEM_3=3, ITEM_4=4, ITEM_5=5, ITEM_6=6,ITEM_7=7;	
	public final byte MSG_BUILDUP=0, MSG_EVOLVE=1, MSG_POINT=2, MSG_INVITE=3, MSG_NOGOLD=4, MSG_CAFE=5;
	public final int TOT_CRTMON=15;
	
	public final int MAX_MANA=200;
	
	/**
	 * The hex int colors all start with 0xff, so the top bit is set and each one is a negative int
	 * in Java. COLOR_HERO, COLOR_BLACK and COLOR_WHITE are instead the bytes 1, 2 and 3, which is
	 * a different kind of value from the hex ones.
	 */
	public final int COLOR_TIP=0xff9fccfe;
	public final byte COLOR_HERO=1;
	public final int COLOR_FEAR=0xffcc77fd;
	public final int COLOR_FREEZE=0xff4efef7;
	public final int COLOR_ANGRY=0xffffb4b0;
	public final int COLOR_POISON=0xff8afd77;
	public final int COLOR_HIT=0xFFFD4639;
	public final int COLOR_CURSE=0xFFFD7D77;
	public final byte COLOR_BLACK=2;
	public final byte COLOR_WHITE=3;
	public final int COLOR_BREAK=0xff686868;
	public final int COLOR_MENUHELP=0xffffffff;
	public final int STRCOLOR_POP=0xffae9c6c;
	
	public final byte RESULTSTATE_TIME=0;
	public final byte RESULTSTATE_TAKE=1;
	public final byte RESULTSTATE_MAP=2;
	
	public final byte RESULT_SCORE=0;
	public final byte RESULT_INVITE=1;
	public final byte RESULT_RANKING=2;
	
	public final byte ACV_TYPE_MISSION=0, ACV_TYPE_CLASS=1, ACV_TYPE_EVOLVE=2, ACV_TYPE_BOSS=3, ACV_TYPE_SEARCH=4;
	
	public final byte TOT_BLOOD=4; //ID 상수.
	
	public final int TOT_BUILDSKILL=6;
	public final int TOT_SELUI=54;
	public final byte TOT_PARTNERBUF=10;	
	public final byte TOT_ENEMYBUF=20;
	public final byte TOT_MSLBUF=20;
	public final byte TOT_BUILDCHIP=4;// 타워, 마법진, 은둔처...Only CenterTent
	public final int TOT_BOMBCHIP=4;
	
	public final byte INAPP_GOLD=0;
	public final byte INAPP_EQUIP=1;
	public final byte INAPP_GEM=2;
	public final byte INAPP_AMP1=3;
	public final byte INAPP_AMP2=4;
	public final byte INAPP_ENGINE=5;
	public final byte INAPP_SHIP=6;	
	public final byte INAPP_MIX=7;
	
	/**
	 * The ITEMDATA_ positions run 0 to 4 with no gaps.
	 */
	public final byte ITEMDATA_GRADE=0;
	public final byte ITEMDATA_PRICE=1;
	public final byte ITEMDATA_POINT=2;
	public final byte ITEMDATA_COST=3;
	public final byte ITEMDATA_LEVEL=4;
	
	
	public final byte ATK1=0,ATK2=1,ATK3=2,ATK4=3;
	
	/**
	 * TOWER_Y and MINE_DIS, like TOWER_X, call into MCanvas, so they are not compile-time
	 * constants. They are computed once, when a non-constant field of CONST is first read, and
	 * keep those values even if MCanvas.adtY or MCanvas.ADT_H change later. TOWER_Y divides ADT_H
	 * by 3 with integer division; if ADT_H were 320, then 320/3 gives 106 and ADT_H - ADT_H/3
	 * gives 214, before adtY is added and ADT(20) is subtracted.
	 */
	public final static int	TOWER_Y=MCanvas.adtY +MCanvas.ADT_H -MCanvas.ADT_H/3 -MCanvas.ADT(20),
							MINE_DIS=MCanvas.ADT(200);

}
