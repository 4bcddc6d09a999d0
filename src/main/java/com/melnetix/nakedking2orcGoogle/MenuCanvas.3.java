package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;

public class MenuCanvas extends MCanvas {

	//menu
	///////////////////////////////////////////////////
	Bitmap imgLoad;
	Bitmap[] imgEnding;
	Bitmap[] mainImg;
	Bitmap panelImg;
	Bitmap unitImg;
	Bitmap[] towerImg;
	Bitmap[] mainSubImg;
	Bitmap[] faceImg;
	Bitmap[] shopImg;
	Bitmap[] iconImg;
	Bitmap[] buttonImg;
	Bitmap[] itemImg;
	Bitmap[] imgObjName;
	
	byte state;
	byte mainState;
	byte gameMode;
	int princeLV;
	int curSelIdx;
	int loadCnt;
	byte nextUnitId;
	byte shopState;
	int coinMoveCnt;
	int pdorY;
	byte pscrYdir;
	String[] str_menuHelp;
	String[] str_robotHelp;
	String[] str_itemHelp;
	String[] strInappHelp;
	String[] strDialog;
	String[] str_unitName;
	char[] charMenuHelp;
	char[] charTip;
	
	char[] charRobotHelp;
	int skillTot;
	int nextPoint;
	int curPoint;
	int maxPoint;
	int openSkill;
	boolean[] bl_flag=new boolean[6];
	
	Ani[] ani;
	int delay_cnt;
	int runCnt;
	int closeCnt;
	
	int[][] skillData=null;
	int nextSkill;
	int curSelStep;
	int rand;
	
	//for ending
	byte END_TYPE;
	int dlgStep;
		
	//for equipment
	byte[] ar_curUnitId;
	byte[] ar_nextUnitId;
	boolean SET_SLOT;
	int equipPrice;
	int showPoint;
	
	String strEquipHelp;
	String strEquipHelp2;
	int loadEquipCnt;
	
	//for upgrade
	int curSelButton;
	byte curUnitId;
	byte curUnitGroup;
	int curEquipLv;
	int curUpPrice;
	int maxUpLv;
	int showUpPer;
	int curUpPer;
	int curStatVal1;
	int curStatVal2;
	int curStatVal3;
	int curUpVal;
	int nextUpVal;
	
	public void initMenuLoading(){
		
		state=9;
		loadCnt=0;
		
		if(gameMode==0||gameMode==1||gameMode==4){
			//Bitmap for bg of loading message.
			if(MMain.LANGUAGE_KO) imgLoad=MMain.loadImage(RES.idPrologue[11]);
			else imgLoad=MMain.loadImage(RES.idPrologueE[11]);
		}
		
	}
	
	/**
	 * Enters the main menu (state 2). Stops any playing sound first, then reloads the main art,
	 * the help strings and the saved money and gem counts.
	 */
	public void initMenuMain(){
		state=2;
		mainState=-1;
		// The panel starts one full screen height above the view, at -ADT_H, so the drawing code
		// can slide it down by pscrYdir each frame.
		pdorY=-ADT_H;
		pscrYdir=3;
		sndPlayer.stop();
		
		mainImg=MMain.loadImages(RES.idMain);
		panelImg=MMain.loadImage(R.drawable.ui_su0);
		princeLV=MMain.MAP_NO;
		curSelIdx=0;
		// Highlights the first entry. Flags set for earlier selections are not cleared here.
		bl_flag[curSelIdx]=true;
		str_menuHelp=getResources().getStringArray(R.array.str_menuHelp);
		charMenuHelp=str_menuHelp[curSelIdx].toCharArray();
		loadItemData();
		GAME_MONEY=MMain.itemData[8];
		GAME_GEM=MMain.itemData[9];
		if(GAME_MONEY<0) GAME_MONEY=0;
		if(GAME_GEM<0) GAME_GEM=0;
		// Help lines 6 to 13 are used as random tips, so getRandomInt(8) must return 0..7 and
		// str_menuHelp must hold at least 14 entries.
		charTip=str_menuHelp[(6+MMain.getRandomInt(8))].toCharArray();
	}
	
	/**
	 * Opens sub-menu sel (0 skill, 1 build, 2 robot, 3 equipment, 4 upgrade, 5 shop) in state 3.
	 * When reset is false, the skill and robot pages keep their previous curSelStep and nextSkill.
	 */
	public void initMenuSub(byte sel, boolean reset){
		state=3;
		mainState=sel;
		curSelIdx=sel; 
		if(mainSubImg==null){
			if(MMain.LANGUAGE_KO) mainSubImg=MMain.loadImages(RES.idUi_mainSub);
			else mainSubImg=MMain.loadImages(RES.idUi_mainSubE);
		}
		// This 4x8 array is only a placeholder. Every branch below either replaces it with a
		// shared data table or never reads it.
		if(skillData==null) skillData=new int[4][8];
		maxPoint=0;
		showPoint=0;
		
		if(mainState==0){//menu_skill
			skillTot=8;
			skillData=ar_skillItemData;
			openSkill=8;
			SET_SLOT=false;
			delay_cnt=0;
			
			curPoint=MMain.EpointData[0];
			// Row 2 holds the point cost. Its last column is shown as the maximum.
			maxPoint=skillData[2][skillTot-1];
			if(reset){
				// Finds the first unlearned skill (flag 0). Selection rests on the skill before
				// it, or on 0 when the very first skill is unlearned. If all eight are learned,
				// both indices end at skillTot-1.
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
			// The old name images are dropped and the collector runs before loading the new set,
			// so both sets are never held in memory together.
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
			// Building flags are stored at offsets 8..13 of getESkillData. Unlike the skill page,
			// this page selects the first unlearned entry itself, not the one before it.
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
			str_unitName=null; System.gc(); str_unitName=getResources().getStringArray(R.array.str_unitName);
			imgObjName=null; System.gc(); if(MMain.LANGUAGE_KO) imgObjName=MMain.loadImages(RES.idUnitName); else imgObjName=MMain.loadImages(RES.idUnitNameE);
			if(reset){
				for(int i=0;i<8;++i){
					// Robot flags start at offset 14. The loop runs over 8 entries although
					// skillTot is 6. If every flag is set, the previous curSelStep is kept.
					if(MMain.getESkillData[i+14]==0){
						curSelStep= (i==0) ? 0:i-1;
						nextSkill=i;
						nextPoint=ar_skillRobotData[2][nextSkill];
						break;
					}
				}
			}
			// Robot portraits begin at index 30 of idMon_m, so step 2 loads idMon_m[32][0].
			unitImg=null; System.gc(); unitImg=MMain.loadImage(RES.idMon_m[30+curSelStep][0]);
			
			
			if(str_robotHelp==null) str_robotHelp=getResources().getStringArray(R.array.str_robotHelp);
			charRobotHelp=str_robotHelp[curSelStep].toCharArray();
			
		}else if(mainState==3){//menu_equipment
			curSelStep=0;
			if(str_unitName==null) str_unitName=getResources().getStringArray(R.array.str_unitName);
			imgObjName=null; System.gc(); if(MMain.LANGUAGE_KO) imgObjName=MMain.loadImages(RES.idUnitName); else imgObjName=MMain.loadImages(RES.idUnitNameE);
			
			ar_curUnitId=null; ar_nextUnitId=null; System.gc();
			ar_curUnitId=new byte[10];
			ar_nextUnitId=new byte[10];

			if(faceImg==null) faceImg=MMain.loadImages(RES.idMc,0,30);
			
			loadEquip();
			
		}else if(mainState==4){//menu_upgrade
			curSelButton=0;
			ar_curUnitId=null; System.gc();
			ar_curUnitId=new byte[10];
			// Works on a copy of the owned unit ids. loadUpgrade then replaces any -1 slot with
			// its base unit.
			for(int i=0;i<10;++i) ar_curUnitId[i]=MMain.ar_getUnit[i];
			if(str_unitName==null) str_unitName=getResources().getStringArray(R.array.str_unitName);
			if(MMain.LANGUAGE_KO)imgObjName=MMain.loadImages(RES.idUnitName); else imgObjName=MMain.loadImages(RES.idUnitNameE);
			iconImg=null; System.gc();
			iconImg=MMain.loadImages(RES.idSicon,0,3);
			buttonImg=MMain.loadImages(RES.idUi_mainSub,3,2);

			if(faceImg==null) faceImg=MMain.loadImages(RES.idMc,0,30);
			loadUpgrade();
			
		}else if (mainState==5){//menu_shop
			// Weighted pick from 0..5. Values 0-2 give shop state 0 (a 50% chance), 3-4 give state
			// 1, and 5 gives state 2.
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
	 * Builds the equipment page for slot curSelStep. A slot value of -1 means nothing is owned and
	 * the base unit is shown. A value greater than 0 is a 1-based unit id, and its upgrade is
	 * ar_unitTree[(id-1)*2]. Slots holding 0 keep their old values.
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

		// This branch tests curUnitId, which is only set by loadUpgrade. It does not test the
		// current slot.
		if(curUnitId==-1){
			unitImg=MMain.loadImage(RES.idEquip[ar_baseUnit[curSelStep]]);
			if(MMain.LANGUAGE_KO) strEquipHelp=str_equipHelp[5];
			else strEquipHelp=str_equipHelp[17];
			
			nextUnitId=ar_nextUnitId[curSelStep];
			equipPrice=0;
		}else{
			// When a unit has no successor (-1), its current form is shown at a price of 0.
			if(ar_nextUnitId[curSelStep]==-1){
				unitImg=MMain.loadImage(RES.idEquip[ar_curUnitId[curSelStep]-1]);
				if(MMain.LANGUAGE_KO) strEquipHelp=str_equipHelp[4];
				else strEquipHelp=str_equipHelp[4];
				
				nextUnitId=ar_curUnitId[curSelStep];
				equipPrice=0;
			}else{
				unitImg=MMain.loadImage(RES.idEquip[ar_nextUnitId[curSelStep]-1]);
				nextUnitId=ar_nextUnitId[curSelStep];
				if(MMain.LANGUAGE_KO){
					strEquipHelp=str_unitName[nextUnitId-1]+str_equipHelp[0];
					strEquipHelp2=str_unitName[nextUnitId-1]+str_equipHelp[1];
				}else{
					strEquipHelp=str_equipHelp[12]+" of "+str_unitName[nextUnitId-1];
					strEquipHelp2=str_equipHelp[13];
				}
				// Ids are 1-based, so the price row is nextUnitId-1.
				equipPrice=ar_equipData[nextUnitId-1][0];
			}
		}
		
	}
	
	/**
	 * Fills the upgrade page for slot curSelStep and stat button curSelButton (0..2). Equipment
	 * levels are stored three per unit group at equipLvData[group*3+button].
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
		curUnitId=MMain.ar_getUnit[curSelStep];
		unitImg=null; System.gc();
		int addVal;
		if(curUnitId==-1){
			curUnitGroup=-1;
			maxUpLv=-1;
			if(MMain.LANGUAGE_KO) strEquipHelp=str_equipHelp[6];
			else strEquipHelp=str_equipHelp[17];
			
			unitImg=MMain.loadImage(RES.idMon_m[ar_baseUnit[curSelStep]][1]);
			// A unit that is not owned is drawn through transColor mode 2.
			unitImg=MMain.transColor(unitImg, (byte) 2);
		}else{
			curUnitGroup=GameCanvas.ar_monData[curUnitId][15];
			// The level cap grows by one for every two unit levels. For example, unitLv 7 gives
			// 7/2+1=4.
			maxUpLv=((MMain.unitLv[curUnitGroup]/2)+1);
			unitImg=MMain.loadImage(RES.idMon_m[curUnitId][1]);
			if(MMain.LANGUAGE_KO) strEquipHelp=str_equipHelp[4];
			else strEquipHelp=str_equipHelp[16];
			
			curEquipLv=MMain.equipLvData[curUnitGroup*3+curSelButton];
			// The price rises by one step for every 5 equipment levels. At level 12 it is
			// base+2*step.
			if(curSelButton==0) curUpPrice=ar_upgradePrice[0][0]+(curEquipLv/5)*ar_upgradePrice[0][1];
			else if(curSelButton==1){
				if(curEquipLv>=0){
					curUpPrice=ar_upgradePrice[1][0]+(curEquipLv/5)*ar_upgradePrice[1][1];
				}
			}else{
				curUpPrice=ar_upgradePrice[2][0]+(curEquipLv/5)*ar_upgradePrice[2][1];
			}

			addVal=MMain.ar_equipUpStat[curUnitGroup][curSelButton];
			
			// Each displayed stat is the base stat plus the per-level bonus times that button's
			// equipment level.
			curStatVal1=MMain.getUnitStat((byte)1, (byte)0, GameCanvas.ar_monData[curUnitId][0], curUnitGroup)+(MMain.ar_equipUpStat[curUnitGroup][0]*(MMain.equipLvData[curUnitGroup*3]));
			curStatVal2=MMain.getUnitStat((byte)1, (byte)1, GameCanvas.ar_monData[curUnitId][3], curUnitGroup)+(MMain.ar_equipUpStat[curUnitGroup][1]*(MMain.equipLvData[curUnitGroup*3+1]));
			curStatVal3=MMain.getUnitStat((byte)1, (byte)2, GameCanvas.ar_monData[curUnitId][5], curUnitGroup)+(MMain.ar_equipUpStat[curUnitGroup][2]*(MMain.equipLvData[curUnitGroup*3+2]));
			
			curUpVal=(curEquipLv*addVal);
			nextUpVal=curUpVal+addVal;
			
			// The success chance drops 2% per level but never below 80%. For example, level 15
			// gives 100-30=70, which is clamped to 80. The displayed rate uses a floor of 60
			// instead.
			curUpPer= 100-(curEquipLv*2)< 80 ? 80:100-(curEquipLv*2);
			showUpPer=100-(curEquipLv*2)< 60 ? 60:100-(curEquipLv*2);

		}
	}

	/**
	 * Returns a message index where 1 means the action is allowed. skill 0/1/2 maps step to flag
	 * offsets 0, 8 and 14. sel 1 means buy, sel 0 means learn, and sel 2 means use from inventory.
	 * A flag of 0 is unlearned, and 1 or 2 is learned.
	 */
	public byte chkSkillButton(byte skill, byte sel, byte step){
		byte msgIdx=1;
		int idx=0;
		if(skill==0)idx=step;
		else if(skill==1)idx=step+8;	
		else if(skill==2)idx=step+14;
		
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
			if(MMain.getESkillData[idx]==1||MMain.getESkillData[idx]==2) msgIdx=22;
			else if(curPoint<skillData[2][curSelStep]) msgIdx=5; //not enough point

			else if(skillData[4][step]>princeLV+1) msgIdx=44; //not enough Level
			else{
				int pre;
				// The prerequisite is the previous flag index. The first step of each group is
				// checked against flag 0.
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
			if(skill==0){
				if(MMain.itemData[step]<=0) msgIdx=30;	//not in inventory
			}else if(skill==2){
				if(MMain.robotData[step]<=0) msgIdx=30; //not in inventory
			}
		}
		return msgIdx;
		
	}

	/**
	 * Type 0 loads four ending images. Type 1 loads three images starting at index 2, plus four
	 * animated units. The ending music loops.
	 */
	public void initMenuEnding(byte type){
		state=5;
		dlgStep=0;
		closeCnt=0;
		runCnt=0;
		END_TYPE=type;

		if(type==0){
			strDialog=getResources().getStringArray(R.array.str_Ending);
			imgEnding=MMain.loadImages(RES.idEnding,0,4);
		}else if(type==1){
			strDialog=getResources().getStringArray(R.array.str_Ending2);
			imgEnding=MMain.loadImages(RES.idEnding,2,3);
			
			ani=new Ani[4];
			createUnit(type);
		}
		sndPlayer.playSound(1, true);
	}
	
//Constant
	///////////////////////////////////////////////////////////////////////
	static final int[][] ar_equipData;
	
	static final String[] str_equipHelp;
}
