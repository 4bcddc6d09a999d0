package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;


public class MenuCanvas extends MCanvas {

    static final int[] ar_bossStar;


    final static byte[][] ar_aniIdx;


    byte state, subState;
    int menuSel;
    Bitmap[] imgTitle, imgBg;
    Bitmap panelImg, giftImg[], selGiftImg;
    Bitmap[] imgMGames, rankImg;

    Sprite sprite[];
    int aniId, bgNo;
    Ani[] ani;

    Bitmap[] stageSelImg, imgUseShip, inviteImg;
    Bitmap[] bossImg;
    int[] bossStar;
    String[] str_menuHelp, strDashContents;
    int curInviteState, curInviteSel, curCardTot, totClearBoss;

    String[] str_itemHelp, str_robotHelp, strItemName, strMsg;
    String strGiftName;
    Bitmap[] itemImg, mainSubImg, mainImg, nameImg, iconImg;
    Bitmap[] towerImg, stageImg;


    int curStageSel;
    byte openState;
    int optSel;

    Bitmap unitImg, imgLoad;
    String[] strInvite;


    byte stageMode;
    int curStageNo, maxShotIdx;

    Bitmap[] imgSShot;
    Effect[] effSnow;
    int scrX, scrGap, scrCnt;
    byte scrDir;

    int bgCamX1, bgCamX2;

    int loadCnt;
    int runCnt, sndStartCnt, curPaperH, PAPER_SIZE;


    int giftId, giftType, totGift, giftCnt;
    byte giftState;
    int rankCnt;

    byte gameMode;

    boolean ON_INVITE, ON_KAKAO_SEND, popBuyShip;
    byte totOpenDungeon, inviteMode;

    boolean RECEIVE_MSG;
    int msgCnt;
    byte msgIdx;

    int giftBossIdx;


    int flickingY;
    byte flickingDir;
    int flickingCnt, totAddFlicking, rand, totScr;
    boolean[] selMainState;
    Blood[] popStar;


    /**
     * Picks one popup message by priority: build result 0, evolve result 1, any nonzero entry
     * among SpointData[99..108] 2, an expired invite timer 3, money under 200 gives 4, otherwise a
     * 30% chance of 5. If none of these applies, it returns -1 and msgIdx keeps its old value.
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
                loadInviteData();
                // An invite refresh is offered when none has ever been recorded (-1) or when more
                // than 21600 seconds (six hours) have passed since the last one.
                if (MMain.ar_inviteRefreshTime[0] == -1 || MMain.ar_inviteRefreshTime[0] + 21600 < (int) (System.currentTimeMillis() / 1000)) {
                    msgIdx = 3;
                    return 3;
                } else {
                    if (GAME_MONEY >= 200) {
                        // getRandomInt(10) < 3 gives three outcomes out of ten, assuming it
                        // returns 0..9.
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


    public void setMsg() {
        RECEIVE_MSG = true;
        msgCnt = 0;
        strMsg = getResources().getStringArray(R.array.str_msgPop);
    }

    public void createUnit(byte mode) {

        if (ani != null) {
            // The MAP_NO / 15 bucket is capped at 6, so all maps from 90 on share the last unit
            // table.
            int idx = MMain.MAP_NO / 15 <= 6 ? MMain.MAP_NO / 15 : 6;


            int rand;
            // Fills only the first empty slot of the four, so each call adds at most one unit.
            for (int i = 0; i < 4; i++) {
                if (ani[i] == null) {
                    // length - 1 is passed, so the last entry of each ar_aniIdx row is not chosen
                    // if the bound is exclusive.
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

                    if (state == 0) {
                        ani[i].setY(ADT_H - ADT(80));
                    } else {
                        if (mode == 0) {
                            ani[i].setY(ADT_H - ADT(140));
                        } else {
                            ani[i].setY(ADT_H / 4);
                        }
                    }

                    sprite = null;
                    System.gc();
                    break;
                }
            }
        }
    }


    public void initMenuStart() {

        sndPlayer.playSound(0, true);

        runCnt = 0;
        state = 0;
        subState = 0;
        runCnt = 0;

        curPaperH = 0;
        PAPER_SIZE = MCanvas.ADT(200);

        sprite = MMain.createSprites(RES.idMon_m[aniId], ar_refXY[aniId], 0, 2);

        bgCamX1 = 0;
        bgCamX2 = 0;


        ani = new Ani[4];
        createUnit((byte) 0);


        imgTitle = MMain.loadImages(RES.idTitle);

        // This bgNo result is overwritten on the next line, so background set 4 is always used.
        bgNo = MMain.MAP_NO < 10 ? 2 : ((MMain.MAP_NO - 9) / 15) + 1;
        bgNo = 4;

        imgBg = new Bitmap[2];
        for (int i = 0; i < 2; i++)
            imgBg[i] = MMain.loadImage(RES.idBg_map[bgNo][i]);

        for (int i = 0; i < selMainState.length; i++)
            selMainState[i] = false;
        // Exactly one main-menu entry is marked selected. menuSel must be within selMainState's
        // bounds.
        selMainState[menuSel] = true;

        openState = -1;
        optSel = MMain.getRandomInt(4);
        loadItemData();
        GAME_MONEY = MMain.itemData[8];
        GAME_GEM = MMain.itemData[9];
        // Negative stored money or gems are clamped to zero.
        if (GAME_MONEY < 0) GAME_MONEY = 0;
        if (GAME_GEM < 0) GAME_GEM = 0;

        ma.chkAchievement((byte) 4, -1);
    }


    public void initMenuGift() {

        state = 0;
        subState = 2;
        popStar = new Blood[8];
        for (int i = 0; i < 8; i++)
            popStar[i] = new Blood(MMain.loadImages(RES.idCp, 28, 4));

        giftImg = MMain.loadImages(RES.idGift);
        sndPlayer.playSound(22, false);
        strItemName = getResources().getStringArray(R.array.str_itemName);
    }

    public void initMenuGiftSel() {
        runCnt = 0;
        giftCnt = 0;
        subState = 3;

        int giftKinds = 0;
        int rand = MMain.getRandomInt(10);
        // The same rand picks both the gift type and its amount, so the two are related. For
        // example, rand 4 gives type 1 and 150 golds without GOLD_AMP.
        giftType = rand % 3;
        if (giftType == 0) {
            // Counts the skill items unlocked so far. The first threshold above MAP_NO is still
            // included, so at least one kind is always possible.
            for (int i = 0; i < ar_skillItemData[4].length; i++) {
                giftKinds++;
                if (MMain.MAP_NO < ar_skillItemData[4][i]) {
                    break;
                }
            }
            giftId = MMain.getRandomInt(giftKinds);
            // rand % 3 is always 0 here because giftType == 0, so the item count is always 1.
            totGift = (rand % 3) + 1;

            strGiftName = strItemName[giftId] + " " + Integer.toString(totGift) + " 개";
            selGiftImg = MMain.loadImage(RES.idKItem[giftId]);
        } else {
            if (giftType == 1) {
                if (!MMain.GOLD_AMP)
                    totGift = 100 + (rand % 3) * 50;
                else
                    totGift = 50 + (rand % 7) * 25;

                strGiftName = Integer.toString(totGift) + " Golds";
                selGiftImg = MMain.loadImage(RES.idKItem[9]);
                if (!MMain.GOLD_AMP)
                    setSalePopup((byte) 3, 15);
            } else {
                if (!MMain.GEM_AMP) {
                    totGift = 2 + (rand % 2);
                } else {
                    // With GEM_AMP, rand 0 gives 3 gems, rand 8 or 9 gives 2, and everything else
                    // gives 1.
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


    public void initMenuMoreGames() {
        subState = 1;
        imgMGames = MMain.loadImages(RES.idMGames);

        for (int i = 0; i < 4; i++) {
            // Sets flag_touch[0..3] to 3, 2, 1, 0.
            flag_touch[i] = 4 - (i + 1);
        }
    }

    public void initMenuSubRank() {
        subState = 4;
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
        // Korean dash messages start at strMessage index 1, other languages at 11; nine entries
        // are used either way.
        int start = MMain.LANGUAGE_KO ? 1 : 11;
        for (int i = 0; i < 9; i++) {
            strDashContents[i] = ma.strMessage[i + start];
            int time = MMain.bossClearTime[i];
            if (time == 0) {
                bossStar[i] = 0;
            } else {
                // ar_bossStar holds two time thresholds per boss. Faster than the first gives 3
                // stars, faster than the second gives 2, and any other clear gives 1.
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


    public void setInviteMode(byte mode) {
        inviteMode = mode;
        loadInviteData();
        // Mode 0 uses slot 0 of ar_inviteData as the card count. Other modes use [1..9] for
        // per-boss cards and [10..18] for per-boss states.
        if (mode == 0) {

            curInviteSel = 0;
            curCardTot = MMain.ar_inviteData[curInviteSel];
            if (curCardTot > 0) {
                curInviteState = 4;
            } else {
                int time = (int) (System.currentTimeMillis() / 1000);
                if (MMain.ar_inviteRefreshTime[0] + 21600 < time) {
                    resetInvite(mode);
                } else {
                    // State 5 (cards used up) is kept until the refresh time passes; otherwise the
                    // state becomes 6.
                    if (curInviteState != 5)
                        curInviteState = 6;
                }
            }

        } else {

            boolean chk = false;
            // Every boss whose state is 3 gets one card and a fresh timestamp. The selection ends
            // on the last such boss, and the scroll moves to its row, with two bosses per
            // 160-pixel row.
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
                curInviteState = MMain.ar_inviteData[curInviteSel + 10];
            }

            curCardTot = MMain.ar_inviteData[curInviteSel + 1];
        }
    }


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


    public void setKakaoResult() {
        // One card is used per send. Mode 0 also restarts the six-hour refresh timer from this
        // send.
        --curCardTot;
        if (inviteMode == 0) {
            MMain.ar_inviteData[0] = (byte) curCardTot;
            MMain.ar_inviteRefreshTime[0] = (int) (System.currentTimeMillis() / 1000);
        } else {
            MMain.ar_inviteData[curInviteSel + 1] = (byte) curCardTot;
        }

        if (curCardTot <= 0) {
            if (inviteMode == 0) {
                curInviteState = 5;
            } else {
                MMain.ar_inviteData[curInviteSel + 10] = 5;
                MMain.ar_inviteRefreshTime[curInviteSel + 1] = (int) (System.currentTimeMillis() / 1000);
                giftBossIdx = curInviteSel;
                MMain.TOT_DASH_SEND++;

                // From the fourth completed dash send onward, DASH_RESET_TIME is restarted on each
                // send.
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
        state = 1;
        sndPlayer.stop();
        sndPlayer.playSound(22, false);
        sndStartCnt = 0;


        // Frees main-menu resources before loading stage assets, to lower peak memory.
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


        // Maps above 99 open the dungeon view (mode 2); all others use the normal stage view.
        if (MMain.MAP_NO > 99) {
            setStageMode((byte) 2, curShot);
        } else {
            setStageMode((byte) 0, curShot);
        }

        imgBg = new Bitmap[2];
        for (int i = 0; i < 2; i++)
            imgBg[i] = MMain.loadImage(RES.idBg_map[4][i]);


        effSnow = new Effect[50];
        Bitmap[] temp = MMain.loadImages(RES.idEf[38]);
        for (int i = 0; i < 50; i++) {
            effSnow[i] = new Effect(temp[(i % 3)], (byte) 39, (byte) 0);
        }
        System.gc();

    }


    public void setStageMode(byte mode, byte curShot) {
        int i;
        gameMode = mode;
        stageMode = mode;


        imgSShot = null;
        System.gc();

        if (MMain.DPI == 2)
            scrGap = MMain.scrW2 / 5;
        else if (MMain.DPI == 0)
            scrGap = MMain.scrW / 2;
        else
            scrGap = MMain.scrW / 2 - 60;

        scrCnt = 0;
        totScr = 0;


        if (mode == 2) {
            curStageNo = 0;
            curShotIdx = 0;
            // totOpenDungeon is not reset here, so repeated calls keep adding to it.
            for (i = 0; i < 3; i++) {
                if (MMain.stageClear[i + 7] == 2)
                    totOpenDungeon++;
            }
            maxShotIdx = 5;
            imgSShot = MMain.loadImages(RES.idBg_shot, 7, 5);
            // curShotIdx is moved one step before the target (here to -1) so that scrolling with
            // scrDir can bring it in; mode 0 moves one step past instead.
            --curShotIdx;
            scrDir = 0;
        } else {
            if (curShot == -1)
                curShotIdx = MMain.ar_mapData[MMain.MAP_NO * 8 + 0];
            else
                curShotIdx = curShot;


            curStageNo = MMain.ar_mapData[MMain.MAP_NO * 8 + 1];
            // Shots up to and including the map's saved shot index are reachable.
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
        // Places the current shot so it lands scrGap pixels per index left of screen centre.
        scrX = midX - curShotIdx * scrGap;
    }


    public void initMenuSubStage() {
        state = 7;
        stageSelImg = MMain.loadImages(RES.idUi_stageSub);

        if (imgBg == null) {
            imgBg = new Bitmap[2];
            for (int i = 0; i < 2; i++)
                imgBg[i] = MMain.loadImage(RES.idBg_map[4][i]);
        }

        curStageSel = 0;
    }

    public void initMenuUseShip() {
        state = 8;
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

        // The stored ship count is only replaced in the else branch; when MAKE_TIME is -1 the
        // value 5 written here is overwritten below by totShip, which was read before the write.
        if (MMain.MAKE_TIME == -1) {
            MMain.itemData[10] = 5;
        } else {
            if (totShip + totShip2 < 5) {
                int time = (int) (System.currentTimeMillis() / 1000);
                int gap = time - MMain.MAKE_TIME;
                // one ship is rebuilt every 1200 seconds, up to 5 in total
                int tot = gap / 1200;
                if (tot > 0) {
                    // With SET_ENGINE2, rebuilt ships go to the second ship count instead of the
                    // first.
                    if (MMain.SET_ENGINE2) {
                        // Regeneration is capped so that both ship kinds together never exceed 5.
                        // For example, with 3 ships and tot = 4, only 2 are added.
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
        MMain.itemData[10] = totShip;
        MMain.itemData[11] = totShip2;
        saveItemData(true);
    }


}
