/*
 * Describes an in-app product by id and applies a completed purchase. Two parallel arrays give the
 * display name and product id string for each index, and the constructor also reads type, mount,
 * bonus and price from the MMain.inappData row. setInAppResult then credits the purchase by type:
 * currency counts in MMain.itemData, a unit count, or an option flag, each followed by a save.
 */
package com.melnetix.nakedking2orcGoogle;

public class InApp {
	
	public static String strPid;
	public static String strAid;
	public static String strPname;

	
	static final String[] ar_strInappName = {
		"2,000골드",						//gold 2000
		"6,000골드 + 500골드",			//gold 6000
		"10,000골드 + 2,000골드",			//gold 10000
		"20,000골드 + 5,000골드",			//gold 20000
		"30,000골드 + 10,000골드",			//gold 30000
		"60,000골드 + 40,000골드",			//gold 60000
		"중급 장비셋트",
		"고급 장비셋트",
		"영웅 장비셋트",
		"10 루비",						//루비 10
		"20+5 루비",						//루비 20
		"50+20 루비",						//루비 50
		"70+30 루비",						//루비 70
		"100+50 루비",					//루비 100
		"150+100 루비",					//루비 150
		"골드 증폭기",
		"루비 증폭기",
		"고성능 파워엔진",
		"비공정2호 10기",
		"비공정2호 40기",
		"비공정2호 100기",
		"3,000골드 + 15루비",				//mix 3000
		"8,000골드 + 30루비",				//mix 8000
		"20,000골드 + 50루비",				//mix 20000
	};
	
	/**
	 * Must stay index-aligned with ar_strInappName; the constructor reads both with the same id.
	 */
	static final String[] ar_strPID = {					//strPid
			"gold_2000",
			"gold_6000",
			"gold_10000",
			"gold_20000",
			"gold_30000",
			"gold_60000",
			"equip1",
			"equip2",
			"equip3",
			"ruby_10",
			"ruby_20",
			"ruby_50",
			"ruby_70",
			"ruby_100",
			"ruby_150",
			"amp1",
			"amp2",
			"engine",
			"ship_10",
			"ship_40",
			"ship_100",
			"mix_3000",
			"mix_8000",
			"mix_20000",			
	};
	
	//type, mount, bonus, price
	public byte upgradeSlot;
	public int mount, bonus, price;
	public byte type;
	public byte id;
	
	// { type, mount, bonus, price } 
	public InApp(byte id){
		// These are static, so each construction overwrites the name and id held for every
		// instance.
		strPname = ar_strInappName[id];
		strPid = ar_strPID[id];
		
		type = (byte)MMain.inappData[id][0];
		mount = MMain.inappData[id][1];
		bonus = MMain.inappData[id][2];
		price = MMain.inappData[id][3];
	}
	
	public static void classLoad(){
		
	}	
	
	public void setInAppResult(){
		
		// Types 0, 2 and 6 add mount plus bonus, e.g. 6000 and 500 credit 6500; type 7 splits
		// mount into itemData[8] and bonus into itemData[9].
		if(type == 0){
			MMain.itemData[8] += mount+bonus;
			MCanvas.saveItemData(true);
			MCanvas.ADD_INAPP = 0;
		}else if(type == 2){
			MMain.itemData[9] += mount+bonus;
			MCanvas.saveItemData(true);
			MCanvas.ADD_INAPP = 2;
		}else if(type == 1){
			// upgradeSlot is not set by the constructor, so it must be assigned before this call
			// or slot 0 is used.
			MMain.ar_getUnit[upgradeSlot]++;
			MCanvas.saveGameData();
			MCanvas.setProgress((byte)4, 0, null);
		}else if(type == 6){
			MMain.itemData[11] += mount+bonus;
			MCanvas.saveItemData(true);
			MCanvas.totShip2 = MMain.itemData[11];
		}else if(type == 7){
			MMain.itemData[8] += mount;
			MMain.itemData[9] += bonus;
			MCanvas.saveItemData(true);
			MCanvas.ADD_INAPP = 7;
		}else if(type == 3){
			MMain.GOLD_AMP = true;
			MCanvas.saveOptData(true);
		}else if(type == 4){
			MMain.GEM_AMP = true;
			MCanvas.saveOptData(true);
		}else if(type == 5){
			MMain.SET_ENGINE2 = true;
			MCanvas.saveOptData(true);
		}
	}
}
