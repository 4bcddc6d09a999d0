package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;

public class GameCanvas extends MCanvas {
    public static String[] str_UnitTip;
    public static String[] str_GameTip;
    static final String[] str_equipHelp;
    static final byte[][] itemImgIdx;
    Ani[] ani;
    int aniCnt;
    Ani[] aniEff;
    int aniEffCnt;
    byte actNo;
    boolean bossMap;
    byte bgNo;
    Bitmap[] bgImg = null;
    int boundY;
    Building[] building;
    boolean BOSS_HELP;
    int bossHelpCnt;
    int[] bossStat = new int[3];
    int camX;
    boolean CAN_UPGRADE;
    int clearCnt;
    byte curAddExpId;
    int curBoxIdx;
    int curEquipLv;
    int curMaxPoint;
    int curScore;
    int curSelStat;
    int curSelUnit;
    int curStatVal1;
    int curStatVal2;
    int curStatVal3;
    int curUnitGroup;
    int curUpPer;
    int curUpPrice;
    int curUpVal;
    int dungeonItemIdx;
    byte dungeonStage;
    Effect[] effSnow;
    Enemy[] enemy;
    int enemyTowerX;
    boolean flag_bestScore;
    int freeAppId;
    byte gameMode;
    byte gameState;
    byte[] getUnitData;
    int haveSkillPoint;
    boolean HELP_ON;
    byte helpState;
    int helpStep;
    boolean ITEM_ON;
    int[] itemTot = new int[10];
    int maxSkillPoint;
    int maxUpLv;
    boolean MENU_ON;
    int MISSION_REWARD;
    boolean missionFail;
    boolean missionMap;
    int nextCnt;
    int nextUpVal;
    int offHelp;
    Partner[] partner;
    int totPartner;
    int playTime;
    byte prvState;
    int reCnt;
    int resultCnt;
    byte resultState;
    byte resultTimeState;
    byte rouletteId;
    int runCnt;
    byte scrDir;
    int selBufCnt;
    byte selState;
    int showUpPer;
    boolean SKILL_ON;
    byte skillTreeState;
    byte skillUpGroup;
    byte[] stageData;
    byte stageNo;
    String strEquipHelp;
    String[] strHelp;
    String[] strItemHelp;
    String strTip;
    int totAni;
    int totDieUnit;
    int totEffAni;
    int totEnemy;
    int totHelp;
    int totKillUnit;
    int totResultMoney;
    int totRetry;
    int totSkillPoint;
    byte[][] unitSkillData;
    byte warStage;
    final byte[] partnerId = new byte[6];
    Bitmap imgUnitName;
    Bitmap[] imgFreeApp;
    Bitmap[] imgDItem;
    Bitmap[] bitStat;
    char[] charHelp;
    char[] charUnitTip;
    byte[] unitSkillPoint;
    String[] strBossItemHelp;
    
    protected void initState(final byte gameState) {
        // Re-entering the current state is a no-op, so the per-state setup below runs once per
        // transition and counters such as totRetry are not bumped twice.
        if (this.gameState == gameState) {
            return;
        }
        this.gameState = gameState;
        if (gameState == 5) {
            this.nextCnt = 1;
            this.totRetry = 0;
            this.charUnitTip = null;
            System.gc();
            if (GameCanvas.str_UnitTip != null) {
                final int randomInt = MMain.getRandomInt(100);
                if (randomInt < 20) {
                    // About one time in five a tip is drawn from slots 43 to 48; otherwise the tip
                    // follows map progress.
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.getRandomInt(6) + 43].toCharArray();
                }
                else if (MMain.MAP_NO < 55) {
                    // Tip index grows by one per two maps plus a 0..4 offset, so MAP_NO 54 reaches
                    // at most 54/2+8+4 = 39.
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.MAP_NO / 2 + 8 + randomInt % 5].toCharArray();
                }
                else {
                    // From map 55 on, any tip from index 8 up to the end of the array may be
                    // chosen.
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.getRandomInt(GameCanvas.str_UnitTip.length - 8) + 8].toCharArray();
                }
            }
            MDraw.setBrightScreen(25, (byte)2);
        }
        else if (gameState == 7) {
            this.reCnt = 1;
            // totRetry feeds the result state, where any retry lowers the gold reward divisor from
            // 200 to 500.
            ++this.totRetry;
            this.showKingHelp = false;
            this.onHelp = false;
            this.onHelpCnt = 0;
            this.sndPlayer.playSound(36, false);
            MDraw.setBrightScreen(25, (byte)2);
        }
        else if (gameState == 3) {
            if (this.missionMap) {
                this.missionChk(true);
            }
            this.flag_bestScore = false;
            // Enemies still alive when state 3 is entered are put through their death sequence.
            for (int i = 0; i < this.totEnemy; ++i) {
                if (this.enemy[i] != null && this.enemy[i].live) {
                    this.enemy[i].initDie();
                }
            }
            if (this.camX < this.enemyTowerX) {
                this.scrDir = 0;
            }
            this.loadLeaderboardData();
            // BATTLE_LV grows by 3 in mode 0, 5 in mode 2 and 1 in mode 3; other modes leave it
            // unchanged.
            if (this.gameMode == 0) {
                MMain.BATTLE_LV += 3;
            }
            else if (this.gameMode == 2) {
                MMain.BATTLE_LV += 5;
            }
            else if (this.gameMode == 3) {
                ++MMain.BATTLE_LV;
            }
            // Acts 6, 9 and 11 keep no best clear time.
            if (this.bossMap && this.actNo != 6 && this.actNo != 9 && this.actNo != 11) {
                // boss act number to clear-time slot
                byte idx;
                if (this.actNo == 7) {
                    idx = 6;
                }
                else if (this.actNo == 8) {
                    idx = 7;
                }
                else if (this.actNo == 10) {
                    idx = 8;
                }
                else {
                    // Acts below 6 map to their own slot, so slots run 0..5 then 6, 7, 8 for acts
                    // 7, 8, 10.
                    idx = this.actNo;
                }
                // A zero slot means no time recorded yet, so any time above 10 fills it; otherwise
                // only a faster time replaces it.
                if (MMain.bossClearTime[idx] == 0 || MMain.bossClearTime[idx] > this.playTime) {
                    // Clear times of 10 or less are never stored as a record.
                    if (this.playTime > 10) {
                        MMain.bossClearTime[idx] = this.playTime;
                        this.flag_bestScore = true;
                        this.loadInviteData();
                        // The invite slot for this boss sits 10 entries after its clear-time slot.
                        // Only values 0, 2 and 6 are changed.
                        if (MMain.ar_inviteData[idx + 10] == 0 || MMain.ar_inviteData[idx + 10] == 2 || MMain.ar_inviteData[idx + 10] == 6) {
                            // Value 6 becomes 1; values 0 and 2 become 3.
                            if (MMain.ar_inviteData[idx + 10] != 0 && MMain.ar_inviteData[idx + 10] != 2) {
                                MMain.ar_inviteData[idx + 10] = 1;
                            }
                            else {
                                MMain.ar_inviteData[idx + 10] = 3;
                            }
                            this.saveInviteData(true);
                        }
                    }
                }
            }
            // Leaderboard data is saved whether or not a new best time was set.
            this.saveLeaderboardData(true);
            this.resultCnt = 0;
            this.boundY = 0;
            this.setVib((byte)4);
            this.sndPlayer.stop();
        }
        else if (gameState == 6) {
            for (int j = 0; j < this.totPartner; ++j) {
                if (this.partner[j] != null && this.partner[j].live) {
                    this.partner[j].initDie();
                }
            }
            this.clearCnt = 0;
            this.boundY = 0;
            this.onHelp = false;
            this.onHelpCnt = 0;
            this.showKingHelp = false;
            this.setVib((byte)4);
            int tcnt = 0;
            // Up to 11 idle snow effects are restarted across the screen in steps of ADT_W/8; the
            // loop stops once tcnt passes 10.
            for (int k = 0; k < 50; ++k) {
                if (this.effSnow[k] != null && !this.effSnow[k].live) {
                    ++tcnt;
                    this.effSnow[k].create(GameCanvas.ADT_W / 8 * tcnt, this.runCnt % 8 * ADT(20) - ADT(100));
                    if (tcnt > 10) {
                        break;
                    }
                }
            }
            final int randomInt = MMain.getRandomInt(100);
            int idx;
            // Half the time the tip depends on the situation: index 0 when buildChk passes, 1 on a
            // boss map, otherwise 2..7.
            if (randomInt < 50) {
                if (this.buildChk()) {
                    idx = 0;
                }
                else if (this.bossMap) {
                    idx = 1;
                }
                else {
                    idx = randomInt % 6 + 2;
                }
            }
            else {
                // The other half picks any tip from index 2 to the end, so str_GameTip needs at
                // least 3 entries.
                idx = randomInt % (GameCanvas.str_GameTip.length - 2) + 2;
            }
            this.strTip = GameCanvas.str_GameTip[idx];
        }
        else if (gameState == 4) {
            this.resultState = 0;
            this.resultTimeState = 0;
            this.resultCnt = 1;
            this.boundY = 0;
            // Play time is capped at 3599, just under one hour, before scoring.
            if (this.playTime > 3599) {
                this.playTime = 3599;
            }
            int offT;
            if (this.bossMap) {
                // offT is the par time. Finishing faster than par adds 10 points per unit of time
                // above 2000; slower subtracts. Example: stageNo 10 gives offT 215, so playTime
                // 315 scores 2000-1000 = 1000.
                offT = this.actNo * 30 + 300;
            }
            else {
                offT = this.stageNo / 2 + 210;
            }
            this.curScore = 2000 - (this.playTime - offT) * 10;
            if (this.curScore < 0) {
                this.curScore = 0;
            }
            // The base HP percentage is multiplied by 30 after the integer division. Example: 50
            // of 200 HP gives 25*30 = 750.
            this.curScore += this.building[0].curHP * 100 / this.building[0].HP * 30;
            this.curScore += this.totKillUnit * 20;
            // Each lost unit costs 60 of a 3000 bonus; this can go negative.
            this.curScore += 3000 - this.totDieUnit * 60;
            // The final score is clamped into roughly 1000..8135. The kill-count term keeps
            // clamped scores from all looking the same.
            if (this.curScore < 1000) {
                this.curScore = 1000 + this.totKillUnit % 5 * 15;
            }
            else if (this.curScore > 10000) {
                this.curScore = 8000 + this.totKillUnit % 10 * 15;
            }
            if (this.gameMode == 0 || this.gameMode == 2) {
                // A run with no retry in modes 0 and 2 pays score/200 gold; after any retry it
                // pays score/500.
                if (this.totRetry == 0) {
                    this.totResultMoney = this.curScore / 200;
                }
                else {
                    this.totResultMoney = this.curScore / 500;
                }
            }
            else if (this.gameMode == 1) {
                this.totResultMoney = this.actNo * 2 + this.curScore / 500;
            }
            else if (this.gameMode == 3) {
                this.totResultMoney = this.actNo * 4 + this.curScore / 500;
            }
            // Gold is item 8 and is doubled when GOLD_AMP is set.
            this.addItem((byte)8, MMain.GOLD_AMP ? (this.totResultMoney * 2) : this.totResultMoney);
            if (this.missionMap && !this.missionFail && (this.gameMode == 0 || this.gameMode == 2)) {
                if (MMain.GEM_AMP) {
                    // This doubles the MISSION_REWARD field itself, so entering state 4 again
                    // without a reset would double it again.
                    this.MISSION_REWARD *= 2;
                }
                this.addItem((byte)9, this.MISSION_REWARD);
            }
            if (this.gameMode == 0) {
                // stageData[4] holds the id of a unit won on this stage; a positive id shows the
                // unit-name result screen first.
                if (this.stageData[4] > 0) {
                    this.resultState = 1;
                    this.resultCnt = 1;
                    this.imgUnitName = null;
                    System.gc();
                    if (MMain.LANGUAGE_KO) {
                        this.imgUnitName = MMain.loadImage(RES.idUnitName[this.stageData[4]]);
                    }
                    else {
                        this.imgUnitName = MMain.loadImage(RES.idUnitNameE[this.stageData[4]]);
                    }
                    MDraw.setBrightScreen(5, (byte)3);
                    this.sndPlayer.playSound(1, true);
                }
                else {
                    this.resultState = 0;
                    this.resultTimeState = 0;
                    this.resultCnt = 1;
                    this.boundY = 0;
                    if (this.curScore > 7000) {
                        this.sndPlayer.playSound(1, true);
                    }
                }
            }
            else if (this.gameMode == 1) {
                this.resultState = 0;
                this.resultTimeState = 0;
                this.resultCnt = 1;
            }
            else if (this.gameMode == 2 || this.gameMode == 3) {
                if (this.bossMap) {
                    // Acts below 11 on a boss map open result screen 1; act 11 goes straight to
                    // result screen 0.
                    if (this.actNo < 11) {
                        this.resultState = 1;
                    }
                    else {
                        this.resultState = 0;
                        this.resultTimeState = 0;
                    }
                    this.resultCnt = 1;
                    this.sndPlayer.playSound(1, true);
                }
            }
        }
    }
    
    public void getSkillPoint() {
        this.selState = 1;
        this.skillTreeState = 1;
        this.tempCnt = 0;
        this.SKILL_ON = true;
        // Column 15 of ar_monData is the unit's skill group and indexes the skill tree and the
        // SpointData blocks.
        this.skillUpGroup = GameCanvas.ar_monData[this.curAddExpId][15];
        this.imgUnitName = null;
        this.unitSkillData = null;
        System.gc();
        // This new array is replaced at once by the shared skill tree on the next line, so edits
        // to unitSkillData change MMain.ar_skillTree.
        this.unitSkillData = new byte[10][6];
        this.unitSkillData = MMain.ar_skillTree[this.skillUpGroup];
        // Each group owns 9 point entries at group*9. The tables at +90, +99 and +110 hold
        // per-group cap, unspent and total points.
        System.arraycopy(MMain.SpointData, this.skillUpGroup * 9, this.unitSkillPoint, 0, 9);
        this.maxSkillPoint = this.unitSkillData[0][0];
        // The cap is the stored value plus 20.
        this.curMaxPoint = MMain.SpointData[this.skillUpGroup + 90] + 20;
        this.haveSkillPoint = MMain.SpointData[this.skillUpGroup + 99];
        this.totSkillPoint = MMain.SpointData[this.skillUpGroup + 110];
        if (MMain.LANGUAGE_KO) {
            this.imgUnitName = MMain.loadImage(RES.idUnitName[this.curAddExpId]);
        }
        else {
            this.imgUnitName = MMain.loadImage(RES.idUnitNameE[this.curAddExpId]);
        }
        this.charUnitTip = null;
        System.gc();
        // ar_skillOff holds start/count pairs per group; the tip is picked at random from that
        // range of str_UnitTip.
        this.charUnitTip = GameCanvas.str_UnitTip[GameCanvas.ar_skillOff[this.skillUpGroup * 2] + MMain.getRandomInt(GameCanvas.ar_skillOff[this.skillUpGroup * 2 + 1])].toCharArray();
    }
    
    public void getUnitStat() {
        this.selState = 2;
        this.curEquipLv = -1;
        this.curSelUnit = MMain.ar_getUnit[this.curBoxIdx];
        // -1 marks an empty box: only help text 0 is set and the stat and price fields keep their
        // old values.
        if (this.curSelUnit == -1) {
            this.curUnitGroup = -1;
            this.maxUpLv = -1;
            this.strEquipHelp = GameCanvas.str_equipHelp[0];
        }
        else {
            this.curUnitGroup = GameCanvas.ar_monData[this.curSelUnit][15];
            // Equipment can be raised one level per two unit levels. Example: unit level 7 allows
            // up to 4.
            this.maxUpLv = MMain.unitLv[this.curUnitGroup] / 2 + 1;
            this.strEquipHelp = GameCanvas.str_equipHelp[4];
            // equipLvData stores three stats per group at group*3 + stat.
            this.curEquipLv = MMain.equipLvData[this.curUnitGroup * 3 + this.curSelStat];
            if (this.curSelStat == 0) {
                // Price steps up every 5 equipment levels. Example: level 12 costs base + 2*step.
                this.curUpPrice = GameCanvas.ar_upgradePrice[0][0] + this.curEquipLv / 5 * GameCanvas.ar_upgradePrice[0][1];
            }
            else if (this.curSelStat == 1) {
                // For stat 1 the price is left unchanged when the level is negative.
                if (this.curEquipLv >= 0) {
                    this.curUpPrice = GameCanvas.ar_upgradePrice[1][0] + this.curEquipLv / 5 * GameCanvas.ar_upgradePrice[1][1];
                }
            }
            else {
                this.curUpPrice = GameCanvas.ar_upgradePrice[2][0] + this.curEquipLv / 5 * GameCanvas.ar_upgradePrice[2][1];
            }
            final int addVal = MMain.ar_equipUpStat[this.curUnitGroup][this.curSelStat];
            // Shown stats are the base unit stat plus the per-level bonus times the current
            // equipment level of each stat.
            this.curStatVal1 = MMain.getUnitStat((byte)1, (byte)0, GameCanvas.ar_monData[this.curSelUnit][0], this.curUnitGroup) + MMain.ar_equipUpStat[this.curUnitGroup][0] * MMain.equipLvData[this.curUnitGroup * 3];
            this.curStatVal2 = MMain.getUnitStat((byte)1, (byte)1, GameCanvas.ar_monData[this.curSelUnit][3], this.curUnitGroup) + MMain.ar_equipUpStat[this.curUnitGroup][1] * MMain.equipLvData[this.curUnitGroup * 3 + 1];
            this.curStatVal3 = MMain.getUnitStat((byte)1, (byte)2, GameCanvas.ar_monData[this.curSelUnit][5], this.curUnitGroup) + MMain.ar_equipUpStat[this.curUnitGroup][2] * MMain.equipLvData[this.curUnitGroup * 3 + 2];
            this.curUpVal = this.curEquipLv * addVal;
            this.nextUpVal = this.curUpVal + addVal;
            // Success chance drops 2% per level with a floor of 80%. The displayed chance uses a
            // floor of 60%, so the two differ from level 11 on.
            this.curUpPer = ((100 - this.curEquipLv * 2 < 80) ? 80 : (100 - this.curEquipLv * 2));
            this.showUpPer = ((100 - this.curEquipLv * 2 < 60) ? 60 : (100 - this.curEquipLv * 2));
            if (this.maxUpLv > this.curEquipLv) {
                if (MMain.LANGUAGE_KO) {
                    this.charUnitTip = (Integer.toString(this.maxUpLv) + " 단계까지 업그레이드가 가능합니다").toCharArray();
                }
                else {
                    this.charUnitTip = ("You can upgrade to Level " + Integer.toString(this.maxUpLv)).toCharArray();
                }
            }
            else if (MMain.LANGUAGE_KO) {
                // At the cap the next upgrade needs unit level curEquipLv*2+1, which matches
                // maxUpLv = unitLv/2+1.
                this.charUnitTip = (Integer.toString(this.curEquipLv * 2 + 1) + " 레벨에 업그레이드가 가능합니다").toCharArray();
            }
            else {
                this.charUnitTip = ("Required Unit Level : " + Integer.toString(this.curEquipLv * 2 + 1)).toCharArray();
            }
        }
    }
    
    /**
     * With type 0 the result goes into CAN_UPGRADE and the method returns false; any other type
     * returns the result. In both cases curSelStat is set to the first stat below its cap.
     */
    public boolean upgradeChk(final int type, final int idx) {
        boolean ret = false;
        if (type == 0) {
            this.CAN_UPGRADE = false;
        }
        final int unit = MMain.ar_getUnit[idx];
        if (unit != -1) {
            this.curUnitGroup = GameCanvas.ar_monData[unit][15];
            // Groups outside unitLv are rejected before indexing.
            if (this.curUnitGroup > MMain.unitLv.length - 1) {
                return ret;
            }
            this.maxUpLv = MMain.unitLv[this.curUnitGroup] / 2 + 1;
            int i = 0;
            while (true) {
                if (i >= 3) {
                    break;
                }
                if (MMain.equipLvData[this.curUnitGroup * 3 + i] < this.maxUpLv) {
                    if (type == 0) {
                        this.CAN_UPGRADE = true;
                    }
                    else {
                        ret = true;
                    }
                    this.curSelStat = i;
                    break;
                }
                ++i;
            }
        }
        return ret;
    }
    
    public boolean buildupChk() {
        boolean ret = false;
        for (int i = 0; i < 5; ++i) {
            // Row 4 of ar_skillBuildData, columns 1..5, holds the war stage that unlocks each
            // build skill. A getESkillData value of 2 at slot i+9 marks a skill that is already
            // done.
            if (GameCanvas.ar_skillBuildData[4][i + 1] <= this.warStage && MMain.getESkillData[i + 9] != 2) {
                ret = true;
                break;
            }
        }
        return ret;
    }
    
    public void saveData() {
        if (this.gameMode == 0) {
            MMain.MAP_NO = this.warStage;
            final byte getId;
            if ((getId = this.stageData[4]) > 0) {
                final byte group = GameCanvas.ar_monData[getId][15];
                // The won unit is stored in both the save array and the local copy, at the slot
                // its group maps to.
                this.getUnitData[MMain.ar_slot2group[group]] = (MMain.ar_getUnit[MMain.ar_slot2group[group]] = getId);
                int tot = 0;
                for (int k = 0; k < 10; ++k) {
                    if (MMain.ar_getUnit[k] != -1) {
                        ++tot;
                    }
                }
                // Achievement 1 is checked only when exactly 4 or all 10 slots are filled.
                if (tot == 4 || tot == 10) {
                    ma.chkAchievement((byte)1, tot);
                }
            }
        }
        else if (this.gameMode == 2) {
            MMain.DUNGEON_STAGE = this.dungeonStage;
            if (this.bossMap) {
                MMain.dungeonItemData[this.dungeonItemIdx] = 1;
            }
        }
        else if (this.gameMode == 3) {
            if (this.bossMap) {
                MMain.dungeonItemData[this.dungeonItemIdx] = 1;
            }
        }
        // The partner that matches the roulette reward is cleared from slots 1..4 and not counted
        // as a selection; slot 0 is never touched.
        for (int i = 1; i < 5; ++i) {
            if (this.partnerId[i] == this.rouletteId) {
                this.partnerId[i] = -1;
                --this.selBufCnt;
            }
        }
        this.rouletteId = 0;
        for (int j = 0; j < this.itemTot.length; ++j) {
            MMain.itemData[j] = this.itemTot[j];
        }
        // Each save adds 8..10 to EpointData[1].
        MMain.EpointData[1] += MMain.getRandomInt(3) + 8;
        this.saveItemData(true);
        this.saveGameData();
        this.saveUnitData(true);
    }
    
    protected void LoadBg() {
        // The array is made once; both images are reloaded on every call.
        if (this.bgImg == null) {
            this.bgImg = new Bitmap[2];
        }
        for (int i = 0; i < 2; ++i) {
            this.bgImg[i] = MMain.loadImage(RES.idBg_map[this.bgNo][i]);
        }
    }
    
    public void CreateAni(final Sprite[] spr, final int add, final boolean l, final boolean mir, final int alpha) {
        // Creation is silently dropped once the pool is full. The Ani gets its pool index.
        if (this.aniCnt < this.totAni) {
            this.ani[this.aniCnt] = new Ani(spr, add, l, this.aniCnt, mir, alpha);
            ++this.aniCnt;
        }
    }
    
    /**
     * Same as above, but for the effect pool, and never looped.
     */
    public void CreateAni(final Sprite[] spr, final int add, final boolean mir, final int alpha) {
        if (this.aniEffCnt < this.totEffAni) {
            this.aniEff[this.aniEffCnt] = new Ani(spr, add, false, this.aniEffCnt, mir, alpha);
            ++this.aniEffCnt;
        }
    }
    
    public void initMenuMain() {
        this.MENU_ON = true;
        this.tempCnt = 1;
        this.sndPlayer.stop();
        this.sndPlayer.playSound(22, false);
        this.prvState = this.gameState;
        this.charUnitTip = null;
        this.imgFreeApp = null;
        this.setTimer(2);
        System.gc();
        final int randomInt = MMain.getRandomInt(100);
        if (randomInt < 30) {
            if (GameCanvas.str_UnitTip != null) {
                if (randomInt < 10) {
                    // When randomInt is below 10, it picks one of tips 40..45.
                    this.charUnitTip = GameCanvas.str_UnitTip[randomInt % 6 + 40].toCharArray();
                }
                else if (MMain.MAP_NO < 55) {
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.MAP_NO / 2 + 8 + randomInt % 5].toCharArray();
                }
                else {
                    this.charUnitTip = GameCanvas.str_UnitTip[MMain.getRandomInt(GameCanvas.str_UnitTip.length - 8) + 8].toCharArray();
                }
            }
        }
        else {
            this.imgFreeApp = MMain.loadImages(RES.idMGames);
            if (MMain.LANGUAGE_KO) {
                if (randomInt < 80) {
                    this.freeAppId = 4;
                }
                else {
                    // strActonAID must have at least one entry. For non-Korean play the id can be
                    // -1 when randomInt is a multiple of the array length.
                    this.freeAppId = randomInt % GameCanvas.strActonAID.length;
                }
            }
            else {
                this.freeAppId = randomInt % GameCanvas.strActonAID.length - 1;
            }
        }
    }
    
    public void initMenuHelp(final byte helpState) {
        this.HELP_ON = true;
        this.ITEM_ON = false;
        this.helpStep = 0;
        this.helpState = helpState;
        if (helpState == 0) {
            this.offHelp = 0;
            this.totHelp = 10;
            this.strHelp = this.getResources().getStringArray(R.array.str_tutorial);
        }
        else if (helpState == 1) {
            this.offHelp = 0;
            this.totHelp = 10;
            this.strHelp = GameCanvas.str_UnitTip;
        }
        else {
            // Help states other than 0 and 1 start at tip 11 and cover 28 entries.
            this.offHelp = 11;
            this.totHelp = 28;
            this.strHelp = GameCanvas.str_UnitTip;
        }
        this.charHelp = null;
        System.gc();
        this.charHelp = this.strHelp[this.offHelp].toCharArray();
    }
    
    public void initMenuItem() {
        // Only boss acts 7..10 have an item menu; act 11 and below-7 acts are excluded because of
        // itemImgIdx and the 6-per-act strBossItemHelp layout.
        if (this.actNo >= 7 && this.actNo != 11 && this.bossMap) {
            this.MENU_ON = true;
            this.ITEM_ON = true;
            this.HELP_ON = false;
            this.helpStep = 0;
            flag_touch[0] = 0;
            this.setTimer(2);
            if (this.imgDItem == null) {
                // Images are loaded once and kept, so they reflect the act that first loaded them.
                this.imgDItem = MMain.loadImages(RES.idDungeonItem, GameCanvas.itemImgIdx[this.actNo - 7]);
            }
            this.strItemHelp = null;
            System.gc();
            (this.strItemHelp = new String[2])[0] = this.strBossItemHelp[(this.actNo - 7) * 6];
            this.strItemHelp[1] = this.strBossItemHelp[(this.actNo - 7) * 6 + 1];
        }
    }
    
    public void setBossStat(final int hp, final int atk, final int def) {
        this.bossStat[0] = hp;
        this.bossStat[1] = atk;
        this.bossStat[2] = def;
    }
    
    public void initBossHelp() {
        this.BOSS_HELP = true;
        this.bossHelpCnt = 0;
        this.setTimer(2);
        if (this.bitStat == null) {
            this.bitStat = MMain.loadImages(RES.idUi_su, 12, 3);
        }
        if (this.imgDItem == null) {
            // actNo must be 7 or more here, or the itemImgIdx index goes negative.
            this.imgDItem = MMain.loadImages(RES.idDungeonItem, GameCanvas.itemImgIdx[this.actNo - 7]);
        }
    }
}
