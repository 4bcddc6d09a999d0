/*
 * Runs one computer-controlled unit. The constructor derives its stats from a per-unit byte array,
 * the current map and the act, and create() places the unit and picks its opening behaviour. Run()
 * advances it by one step as a state machine: it chooses walking, standing or one of three attack
 * moves, and fires hits, missiles and effects on set animation frames. Targeting reads distances
 * through disChk on the GameCanvas stored by the constructor, and MP is spent or refilled a little
 * per step through the SET_MP and mpCnt pair. The constructor must run before create(), and
 * create() before Run(), because create() reads monData, number, unitType, unitGroup and boss as
 * the constructor set them.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Fills the Monster fields that Run() and drawHP() read, and overrides create, initDie and Run
 * with per-id behaviour chosen by numeric unit id.
 */
public class Enemy extends Monster {

    /**
     * Static, so every Enemy shares one value, and each create() overwrites it with 20 + ((runCnt
     * + number) % 5) * 5. For non-negative sums that gives 20, 25, 30, 35 or 40; for example
     * runCnt 12 and number 4 give 16 % 5 = 1, so atkPoint is 25.
     */
    static int atkPoint;

    /**
     * Every stat is read from fixed indexes of data, which is kept as monData. The order of steps
     * matters: boss HP is rounded and handed to setBossStat only after the act and dungeon scaling
     * has been applied.
     */
    public Enemy(GameCanvas gamec, Ani ani, byte[][] frm, Bitmap[] chipImg, byte idx, byte[] data, int no, int snd) {
        super();

        // These references must be set before anything below, because imgTot and SIZE are read
        // from ani and the dungeon scaling reads gc.
        gc = gamec;
        ar_frm = frm;
        this.ani = ani;

        // One image per sprite entry of the animation.
        imgTot = ani.spr.length;
        id = idx;
        atkSndIdx = snd;

        number = no;

        // The array is kept so that create() and Run() can read the range columns (6 and 7) and
        // the projectile column (2) later.
        monData = data;
        unitKind = monData[20];
        // A unit is a boss only when column 15 is 16. Because unitGroup is also taken from column
        // 15, every boss has unitGroup 16 and never matches the group 6, 7, 9 or 10 branches.
        boss = monData[15] == 16;

        if (boss) {
            // Boss HP grows by 1000 per step of column 0. For example, column 0 = 2 gives 3000 +
            // 2000 = 5000 before scaling.
            HP = 3000 + monData[0] * 1000;

            // Ids 100 to 111 each fall into one of these two lists. In Run(), a boss gains 1 MP
            // whenever runCnt is a multiple of fullMPspd, so 4 refills twice as fast as 8.
            if (id == 100 || id == 104 || id == 110 || id == 111) {
                fullMPspd = 4;
            } else if (id == 101 || id == 102 || id == 103 || id == 105 || id == 106 || id == 107 || id == 108 || id == 109) {
                fullMPspd = 8;
            }
            // Only ids 102, 105 and 106 set STRIKE here; every other boss keeps whatever value
            // Monster gave it.
            if (id == 102) {
                STRIKE = 20;
            } else if (id == 105) {
                STRIKE = 10;
            } else if (id == 106) {
                STRIKE = 30;
            }

            // Run() compares SKILL_MP against curMp before a boss's special attacks and then uses
            // it as the drain amount. Ids not named here default to 50.
            if (id == 100 || id == 107) {
                SKILL_MP = 40;
            } else if (id == 105 || id == 110) {
                SKILL_MP = 30;
            } else if (id == 102) {
                SKILL_MP = 20;
            } else if (id == 101) {
                SKILL_MP = 100;
            } else {
                SKILL_MP = 50;
            }
        } else {
            // Among non-bosses, only ids 70 and 71 in group 6, and id 56, get an MP refill rate.
            // Others keep the inherited fullMPspd, and the MP block in Run() is skipped when that
            // value is 0 or less.
            if (monData[15] == 6) {
                if (id == 70) {
                    fullMPspd = 7;
                } else if (id == 71) {
                    fullMPspd = 6;
                }
            } else if (id == 56) {
                fullMPspd = 4;
            }

            int statVal = MMain.getUnitStat((byte) 0, (byte) 0, monData[0], -1);
            // The percentage is truncated before it is multiplied by the map number. For example,
            // a base of 200 on map 10 gives 200 * 7 / 100 = 14, then 14 * 10 = 140, so HP is 340.
            // A base below 15 gains nothing from the map at all.
            HP = statVal + statVal * 7 / 100 * MMain.MAP_NO;
        }

        int statVal = MMain.getUnitStat((byte) 0, (byte) 1, monData[3], -1);
        // ATK uses the same truncating formula with 5 percent. A base of 120 on map 10 gives 120 *
        // 5 / 100 = 6, then 60, so ATK is 180.
        ATK = statVal + statVal * 5 / 100 * MMain.MAP_NO;
        // DEF takes no map or act scaling.
        DEF = MMain.getUnitStat((byte) 0, (byte) 2, monData[5], -1);

        // After act 6, HP grows by a 25th and ATK by a 33rd per dungeon stage. For example, HP
        // 5000 at stage 3 gains 200 * 3 = 600. In acts 1 to 6, both HP and ATK are cut to 80
        // percent instead.
        if (gc.actNo > 6) {
            HP += HP / 25 * gc.dungeonStage;
            ATK += ATK / 33 * gc.dungeonStage;
        } else {
            HP = HP * 8 / 10;
            ATK = ATK * 8 / 10;
        }

        if (boss) {
            // Boss HP is rounded down to a whole thousand after scaling, so 5600 becomes 5000, and
            // 800 would become 0.
            HP -= HP % 1000;
        }

        unitType = monData[10];
        unitGroup = monData[15];

        if (boss) {
            // This runs after the rounding, so the values passed on match the HP the boss actually
            // has.
            gc.setBossStat(HP, ATK, DEF);
        }

        // curHp starts full; create() resets it again from HP.
        curHp = THP = HP;

        SPEEDX = monData[4];

        // Ids 42 to 47, except 44, get a random bonus before scaling, so copies of the same unit
        // can walk at different speeds.
        if (42 <= id && id <= 47) {
            if (id != 44) {
                SPEEDX += MMain.getRandomInt(3);
            }
        }
        SPEEDX = MCanvas.ADT(SPEEDX);
        // If scaling leaves a speed of exactly 1, it is raised to a minimum of 2, 3 or 4 depending
        // on the DPI level, so a slow unit is never left at 1.
        if (SPEEDX == 1) {
            if (MMain.DPI == 0) {
                SPEEDX = 2;
            } else if (MMain.DPI == 1) {
                SPEEDX = 3;
            } else {
                SPEEDX = 4;
            }
        }

        // A negative value in column 2 leaves get_msl false.
        get_msl = monData[2] >= 0;

        atkFrm = monData[11];
        // Any non-zero value in column 17 sets canDown.
        canDown = monData[17] != 0;

        SIZE = ani.aniHeight;

        // Four Blood objects are made up front, all built from the same chip images.
        blood = new Blood[4];

        for (int i = 0; i < blood.length; i++) {
            blood[i] = new Blood(chipImg);
        }

        // Id 21 gets no face image here, so faceImg keeps whatever value Monster gave it.
        if (id != 21) {
            faceImg = MMain.loadImage(RES.idMc[id]);
        }
    }

    /**
     * Must follow the constructor, because the ranges come from monData and number. The method
     * sets attack ranges, then the opening movement state, then the MP mode and the hidden-unit
     * detection settings.
     */
    @Override
    public void create(int x, int y, byte idx) {
        super.create(x, y, idx);
        setDir((byte) 1);

        // Each base range step is 75, and the spawn number adds a small stagger. For example,
        // column 6 = 2 and number 7 give 150 + (7 % 3) * 5 = 155; column 7 = 3 gives 225 + 10 =
        // 235.
        range1 = monData[6] * 75 + (number % 3) * 5;
        range2 = monData[7] * 75 + (number % 3) * 10;

        // In game mode 2, ids 64 and 65 reach two extra steps (150 more) on their far range before
        // the stagger is added.
        if (gc.gameMode == 2) {
            if (id == 64 || id == 65) {
                range2 = (monData[7] + 2) * 75 + (number % 3) * 10;
            }
        }

        // Both ranges are scaled only after all additions, so the stagger scales along with them.
        range1 = MCanvas.ADT(range1);
        range2 = MCanvas.ADT(range2);
        // The buffer is reset before any opening state is chosen below.
        initBuf();
        // Ids 50 and MONEY_MON always open walking in direction 0 with dir_right set, whatever
        // their group or type.
        if (id == 50 || id == CONST.MONEY_MON) {
            dir_right = true;
            initWalk((byte) 0);
        } else {
            // Groups 7 and 10 open hidden with the argument 1000 and pick no walk or stand state
            // here.
            if (unitGroup == 7 || unitGroup == 10)
            {
                setHiden(true, 1000);
            } else {
                if (unitType == 7) {
                    initStand();
                } else {
                    // r sets both a random starting frame, r % 4, and the facing: values above 3
                    // face dir 1. For example, r = 6 gives frame 2 and dir 1, and r = 2 gives
                    // frame 2 and dir 0.
                    if ((83 <= id && id <= 89) || id == 94 || id == 95) {
                        int r = MMain.getRandomInt(10);
                        frmIdx = r % 4 ;

                        // Id 89 is the exception in this range: on map 69 it opens walking and
                        // visible, and on other maps it stands like the others.
                        if (id == 89) {
                            if (MMain.MAP_NO == 69) {
                                initWalk((byte) 1);
                                setHiden(false, -1);
                            } else {
                                initStand();
                                dir = (r > 3 ? (byte) 1 : (byte) 0);
                            }
                        } else {
                            initStand();
                            dir = (r > 3 ? (byte) 1 : (byte) 0);

                            // Id 87 shows effect 4 at 40 units above its feet and hides with the
                            // argument 5. Ids 85 and 88 get range3 = 400, which turns on the extra
                            // aggro check in Run() state 1.
                            if (id == 87) {
                                eff[4].create(getX(), getY() - MCanvas.ADT(40));
                                setHiden(true, 5);
                            } else if (id == 85 || id == 88)
                            {
                                range3 = 400;
                            }
                        }
                    } else if (id == 77 || id == 78 || id == 82) {
                        // Ids 77, 78 and 82 stand idle with a 400 aggro reach only in their own
                        // act (5, 6 and 9). In any other act they just walk in direction 1.
                        int no = 0;
                        switch (id) {
                            case 77:
                                no = 5;
                                break;
                            case 78:
                                no = 6;
                                break;
                            case 82:
                                no = 9;
                                break;
                        }

                        if (gc.actNo == no) {
                            int r = MMain.getRandomInt(10);
                            initStand();
                            frmIdx = r % 4;
                            dir = (r > 3 ? (byte) 1 : (byte) 0);
                            range3 = 400;
                        } else {
                            initWalk((byte) 1);
                        }
                    } else if (91 <= id && id <= 93) {
                        // Ids 91 to 93 open standing; only 91 also shows effect 4 and plays sound
                        // 33.
                        initStand();
                        if (id == 91) {
                            eff[4].create(getX(), getY() + MCanvas.ADT(15));
                            GameCanvas.sndPlayer.playSound(33, false);
                        }
                    } else if (id == 103) {
                        initWalk((byte) 1);
                    } else {
                        // Bosses other than 103 get no opening state from this method.
                        if (!boss) {
                            initWalk((byte) 1);
                        }
                    }
                }
            }
        }

        // This is shared through the static field, so the enemy created last decides the value for
        // all of them.
        atkPoint = 20 + (((gc.runCnt + number) % 5) * 5);

        // SET_MP = 0 selects the steady refill branch in Run() for every unit that has a refill
        // rate.
        if (fullMPspd > 0) {
            SET_MP = 0;
        }
        // Restores full health, so a reused Enemy object starts each create() at HP.
        curHp = HP;

        // Only ids 56, 83 and 94, or group 6 units, can detect hidden units. Ids 69, 70 and 71 get
        // their level only when they are in group 6. A group 6 unit with another id keeps the
        // inherited hideOff_Lv. Run() passes hideOff_Lv + 7 as the disChk mode.
        if (id == 56 || id == 83 || id == 94 || unitGroup == 6) {
            HIDEOFF = true;
            if (id == 83) {
                hideOff_Lv = 4;
            } else if (id == 94) {
                hideOff_Lv = 3;
            } else if (id == 56) {
                hideOff_Lv = 2;
            } else if (id == 69) {
                hideOff_Lv = 1;
            } else if (id == 70) {
                hideOff_Lv = 2;
            } else if (id == 71) {
                hideOff_Lv = 3;
            }
        }
    }

    /**
     * Clamps curMp to the range 0 to MP. For example, with MP 100 and curMp 97, adding 5 gives
     * 100; with curMp 3, adding -5 gives 0. Run() calls it both to refill and to drain.
     */
    public void addMP(int mp) {
        curMp += mp;
        if (curMp >= MP) {
            curMp = MP;
        } else if (curMp < 0) {
            curMp = 0;
        }
    }

    @Override
    public void initDie() {
        // The kill count and the timer are updated before super.initDie(), so they change even if
        // the superclass changes this unit's fields.
        gc.totKillUnit++;
        gc.setEmgTime();
        super.initDie();

        // A boss death moves the game to state 3. Ids below 104 play sound 25 and later bosses
        // play 26; ordinary units play 21.
        if (boss) {
            gc.initState((byte) 3);
            if (id < 104) {
                GameCanvas.sndPlayer.playSound(25, false);
            } else {
                GameCanvas.sndPlayer.playSound(26, false);
            }
        } else {
            GameCanvas.sndPlayer.playSound(21, false);
        }

        // Clearing live on the shared current-hit target makes the type 6 branches in Run(), which
        // check hitUnit.live, stop chasing or restoring a dead unit.
        if (gc.curHitEnemy == this) {
            gc.curHitEnemy.setLive(false);
        }

        // Only group 6 units are counted in totEnemyHealer, so only their deaths lower it.
        if (unitGroup == 6) {
            gc.totEnemyHealer--;
        }
        // A kill counts toward the mission only on a mission map, only when the mission is KILL1
        // for exactly this id, and only while gameState is 2.
        if (gc.missionMap && gc.missionData[0] == CONST.MISSION_TYPE_KILL1 && gc.missionData[1] == id && gc.gameState == 2) {
            gc.missionStateData[1]++;
        }
    }

    /**
     * One step of the unit. A dying boss plays its death sequence instead of the normal logic.
     * Everyone else runs the superclass step, then MP upkeep, then the branch for the current
     * state. Several init calls can fire in one step, so the order of the checks below decides
     * which one runs last.
     */
    @Override
    public void Run() {
        // One roll per step, shared by every random choice below, except id 101 at frame 15, which
        // draws again. Branches that test different thresholds of the same rand are therefore
        // linked, not independent.
        int rand = MMain.getRandomInt(100);
        // A boss with dieCnt above 0 counts up once per step: it flashes and bleeds, fades at step
        // 55, and calls initDie() once dieCnt passes 65. Normal movement and attacks are skipped
        // for the whole sequence.
        if (boss && dieCnt > 0) {
            dieCnt++;
            if (dieCnt > 65) {
                initDie();
            } else if (dieCnt == 55) {
                GameCanvas.sndPlayer.playSound(36, false);
                ani.setAlpha((byte) 1);
            } else {
                // Multiples of 7 spill blood with sound 23, and other multiples of 10 drop a bonus
                // item. Within 1 to 65, no multiple of 10 is also a multiple of 7, so each one
                // from 10 to 60 drops an item.
                if (dieCnt % 7 == 0) {
                    createBlood2(2);
                    GameCanvas.sndPlayer.playSound(23, false);
                } else if (dieCnt % 10 == 0) {
                    gc.createBonusItem(getX(), getY());
                }
                // Alternating the hit colour each step makes the boss flicker; step 55 skips this
                // because it takes the fade branch.
                if (dieCnt % 2 == 0) {
                    ani.setColor(CONST.COLOR_HIT);
                } else {
                    ani.setColor(0x00000000);
                }
            }
        } else {
            super.Run();

            // Only units with a refill rate manage MP here. SET_MP = 0 means steady refill, a
            // positive value means a timed gain, and a negative value means a timed drain. mpCnt
            // tracks how far the timed change has gone.
            if (fullMPspd > 0) {
                if (SET_MP == 0) {
                    // For example, with fullMPspd 4, MP rises by 1 at runCnt 0, 4, 8 and so on,
                    // about 25 per 100 steps.
                    if (runCnt % fullMPspd == 0) {
                        addMP(1);
                    }
                } else if (SET_MP > 0) {//set mp
                    mpCnt += 2;

                    if (mpCnt < SET_MP) {
                        addMP(2);
                    } else {
                        mpCnt = 0;
                        SET_MP = 0;
                    }
                } else if (SET_MP < 0) {//consume mp
                    mpCnt -= 5;

                    if (mpCnt > SET_MP) {
                        addMP(-5);
                    } else {
                        mpCnt = 0;
                        SET_MP = 0;
                    }
                }
            }

            // Taken once so that every branch of this step sees the same target, even if the field
            // on the canvas changes in between.
            Enemy hitUnit = gc.curHitEnemy;

            if (id == 71) {
                gc.disChk(getX(), (byte) 4, id, range1, range2);
            }

            // State 0: each boss id first applies its own rule, using time and health checks, for
            // leaving this state. The facing-based decisions below then run once endState is set.
            if (state == 0) {
                disRange = gc.disChk(getX(), (byte) 1, id, range1, range2);
                if (id == 100) {
                    // Boss 100 attacks as soon as disChk reports at least range1; otherwise it
                    // starts walking only after playTime passes 300.
                    if (disRange >= range1) {
                        initAttack();
                    } else {
                        if (gc.playTime > 300) {
                            initWalk((byte) 1);
                        }
                    }
                } else if (id == 101) {
                    // Boss 101 walks once playTime passes 360 and nothing is in range, and it
                    // casts attack 2 whenever its MP covers SKILL_MP, setting the drain before it
                    // attacks.
                    if (gc.playTime > 360 && disRange < range1) {
                        initWalk((byte) 1);
                    }
                    if (curMp >= SKILL_MP) {
                        SET_MP = -SKILL_MP;
                        initAttack2();
                    }
                } else if (id == 102) {
                    if (disRange >= range1) {
                        initAttack();
                    } else {
                        // Boss 102 leaves its post only when it is below a third of its health.
                        // For example, with HP 6000 it walks at curHp 1999 or less.
                        if (curHp < HP / 3) {
                            initWalk((byte) 1);
                        }
                    }
                } else if (id == 108) {
                    if (disRange >= range1) {
                        initAttack();
                    }
                } else if (id == 104) {
                    if (gc.playTime > 300) {
                        // After playTime 300, boss 104 spawns unit 89 up to 400 units behind it
                        // each time runCnt hits a multiple of 400. After 480, it walks when a
                        // check with 150 as the upper bound finds nothing in range1.
                        if (runCnt % 400 == 0) {
                            gc.createEnemy((byte) 89, -1, getX() - (MMain.getRandomInt(5) * 100), (byte) -1);
                            GameCanvas.sndPlayer.playSound(24, false);
                        }
                        if (gc.playTime > 480 && gc.disChk(getX(), (byte) 1, id, range1, 150) < range1) {
                            initWalk((byte) 1);
                        }
                    }
                } else if (id == 105) {
                    if (gc.playTime > 600) {
                        initWalk((byte) 1);
                    }
                } else if (id == 107) {
                    if (curHp < HP / 3) {
                        initWalk((byte) 1);
                    }
                }

                // These decisions wait for endState. range records whether a target was found, so
                // that the fallback block further down runs only when none was.
                if (endState) {
                    boolean range = false;

                    // Facing dir 0: type 6 and ids 103 and 108 always turn to walk in direction 1;
                    // type 2 walks back only when feared.
                    if (dir == 0) {
                        if (unitType == 6) {
                            initWalk((byte) 1);
                        } else if (unitType == 2) {
                            if (fearFlag) {
                                initWalk((byte) 0);
                            }
                            if (id == 91) {
                                // Id 91 walks in direction 1 on rand values whose last digit is 0,
                                // 1 or 2, about 30 percent of the time.
                                if (rand % 10 < 3) {
                                    initWalk((byte) 1);
                                }
                            }
                        } else if (id == 103 || id == 108) {
                            initWalk((byte) 1);
                        } else if (id == 87) {

                            // Id 87 checks with the negated bounds -range2 to -range1, unlike
                            // every other unit here, and attacks when the result reaches range1.
                            disRange = gc.disChk(getX(), (byte) 1, id, -range2, -range1);
                            if (disRange >= range1) {
                                initAttack();
                            }
                        }

                        // A hit here sets range, so the out-of-range fallback below is skipped for
                        // this step.
                        disRange = gc.disChk(getX(), (byte) 1, id, range1, range2);
                        if (disRange >= range1) {
                            range = true;

                            if (gc.gameState == 2) {
                                // While gameState is 2, group 9 and the ids 83 to 90, 94 and 95
                                // turn toward direction 1 when a target is in range.
                                if (unitGroup == 9 || (83 <= id && id <= 90) || id == 94 || id == 95) {
                                    initWalk((byte) 1);
                                }
                            }
                        }

                    } else if (dir == 1) {
                        // Hidden-unit detectors that are neither stunned nor blinded check with
                        // mode hideOff_Lv + 7 (11 for id 83). A hit shows the label, in Korean or
                        // English depending on the language flag, then attacks and returns,
                        // skipping every other check this step.
                        if (HIDEOFF && !sternFlag && !blindFlag) {
                            if (gc.disChk(getX(), (byte) (hideOff_Lv + 7), id, range1, range2) >= range1) {
                                if (MMain.LANGUAGE_KO) {
                                    setSkillString("은신감지");
                                } else {
                                    setSkillString("Owl Eye");
                                }
                                initAttack();
                                return;
                            }
                        }

                        disRange = gc.disChk(getX(), (byte) 1, id, range1, range2);
                        // A stunned unit never counts a target as in range, so it falls through to
                        // the movement fallback instead of attacking.
                        if (disRange >= range1 && !sternFlag) {
                            range = true;

                            if (gc.gameState == 2) {
                                // Which attack is used depends first on unitType and then on the
                                // boss id; only while gameState is 2 does any of them act.
                                if (unitType == 2) {
                                    if (id == 91) {
                                        if (rand % 10 < 2) {
                                            initWalk((byte) 0);
                                        }
                                    } else {
                                        initStand();
                                    }
                                } else if (unitType == 5) {
                                    initWalk((byte) 1);
                                } else if (unitType == 6) {
                                    // Type 6 units follow the shared current-hit unit. If it is
                                    // alive and closer than range2, they restore it when it is
                                    // hurt, and about 20 percent of the time use attack 2 (ids 70,
                                    // 71) or attack 1 instead. If it is farther away, they walk
                                    // toward it. With no live target, only ids 70 and 71 act.
                                    if (hitUnit != null) {
                                        if (hitUnit.live) {
                                            if (Math.abs(getX() - hitUnit.getX()) < range2) {
                                                if (rand % 10 < 2) {
                                                    if (id == 70 || id == 71) {
                                                        initAttack2();
                                                    } else {
                                                        initAttack();
                                                    }
                                                } else {
                                                    if (hitUnit.curHp < hitUnit.HP) {
                                                        initAttack();
                                                    }
                                                }
                                            } else {
                                                if (hitUnit.getX() - getX() > 0) {
                                                    initWalk((byte) 0);
                                                } else {
                                                    initWalk((byte) 1);
                                                }
                                            }
                                        } else {
                                            if (id == 70 || id == 71) {
                                                initAttack2();
                                            }
                                        }
                                    } else {
                                        if (id == 70 || id == 71) {
                                            initAttack2();
                                        }
                                    }
                                } else if (id == 79 || id == 82) {
                                    // rand values 0 to 19 choose attack 2 for ids 79 and 82, about
                                    // a fifth of the time.
                                    if (rand < 20) {
                                        initAttack2();
                                    } else {
                                        initAttack();
                                    }
                                } else if (id == 56) {
                                    // Id 56 uses attack 2 whenever atkCnt is a multiple of 5, for
                                    // example at atkCnt 0, 5 and 10.
                                    if (atkCnt % 5 == 0) {
                                        initAttack2();
                                    } else {
                                        initAttack();
                                    }

                                } else if (id == 102) {
                                    // Id 102 needs strictly more MP than SKILL_MP here, while
                                    // other bosses need at least SKILL_MP.
                                    if (curMp > SKILL_MP) {
                                        initAttack2();
                                        SET_MP = -SKILL_MP;
                                    } else {
                                        initAttack();
                                    }
                                } else if (id == 103) {
                                    // Below a third of its health, id 103 switches from attack 2
                                    // (30 MP, sets a drain of 20) to attack 3 (70 MP, sets a drain
                                    // of 50).
                                    if (curHp < HP / 3) {
                                        if (curMp >= 70) {
                                            initAttack3();
                                            SET_MP = -50;
                                        } else {
                                            initAttack();
                                        }
                                    } else {
                                        if (curMp >= 30) {
                                            initAttack2();
                                            SET_MP = -20;
                                        } else {
                                            initAttack();
                                        }
                                    }
                                } else if (id == 104 || id == 108) {
                                    if (curMp >= SKILL_MP) {
                                        initAttack2();
                                        SET_MP = -SKILL_MP;
                                    } else {
                                        initAttack();
                                    }
                                } else if (id == 107 || id == 110) {
                                    if (curMp >= SKILL_MP) {
                                        initAttack3();
                                        SET_MP = -SKILL_MP;
                                    } else {
                                        initAttack();
                                    }
                                } else if (id == 106 || id == 109 || id == 111) {
                                    // Below half health, these bosses use attack 3 on about 20
                                    // percent of rolls; otherwise they use attack 2. Either way
                                    // they drain SKILL_MP.
                                    if (curMp >= SKILL_MP) {
                                        if (curHp < HP / 2) {
                                            if (MMain.getRandomInt(10) < 2) {
                                                initAttack3();
                                            } else {
                                                initAttack2();
                                            }
                                        } else {
                                            initAttack2();
                                        }

                                        SET_MP = -SKILL_MP;
                                    } else {
                                        initAttack();
                                    }
                                } else {
                                    initAttack();
                                }
                            }
                        }
                    }

                    // With nothing in normal range, bosses recheck with a widened upper bound for
                    // ranged moves, and other units walk, stand or follow their target.
                    if (!range) {
                        if (boss) {
                            if (id == 100) {
                                // Boss 100 widens both bounds and, with at least 40 MP, casts
                                // attack 2 and sets a drain of 30.
                                disRange = gc.disChk(getX(), (byte) 1, id, range1 + MCanvas.ADT(300), range2 + MCanvas.ADT(600));
                                if (disRange > range1 && curMp >= 40) {
                                    initAttack2();
                                    SET_MP = -30;
                                }
                            } else if (id == 102) {
                                // Boss 102 adds 1000 scaled units of reach and, with at least 20
                                // MP, plays sound 26 before attack 3.
                                disRange = gc.disChk(getX(), (byte) 1, id, range1, range2 + MCanvas.ADT(1000));
                                if (disRange > range1 && curMp >= 20) {
                                    SET_MP = -20;
                                    GameCanvas.sndPlayer.playSound(26, false);
                                    initAttack3();
                                }
                            } else if (id == 105) {
                                disRange = gc.disChk(getX(), (byte) 1, id, range1, range2 + MCanvas.ADT(800));
                                if (disRange > range1) {
                                    // Before playTime 420, boss 105 uses attack 2 (drain 15);
                                    // later it uses attack 3 (drain 30) and sound 30. Both need 30
                                    // MP.
                                    if (gc.playTime < 420) {
                                        if (curMp >= 30) {
                                            SET_MP = -15;
                                            initAttack2();
                                        }
                                    } else {
                                        if (curMp >= 30) {
                                            SET_MP = -30;
                                            initAttack3();
                                            GameCanvas.sndPlayer.playSound(30, false);
                                        }
                                    }
                                }
                            } else if (id == 107) {
                                disRange = gc.disChk(getX(), (byte) 1, id, range1, range2 + MCanvas.ADT(800));
                                if (disRange > range1 && curMp >= 30) {
                                    SET_MP = -15;
                                    GameCanvas.sndPlayer.playSound(25, false);
                                    initAttack2();
                                }
                            } else if (id == 110) {
                                disRange = gc.disChk(getX(), (byte) 1, id, range1, range2 + MCanvas.ADT(800));

                                if (disRange > range1) {
                                    // Boss 110 acts on rand values 0 to 39. Values 0 to 9 try
                                    // attack 3 when MP allows, falling back to attack 2, and 10 to
                                    // 39 use attack 2. Out of reach after playTime 300, values 0
                                    // to 2 walk in direction 1 and 3 to 4 walk in direction 0.
                                    if (rand < 40) {
                                        GameCanvas.sndPlayer.playSound(25, false);
                                        if (rand < 10) {
                                            if (curMp >= SKILL_MP) {
                                                SET_MP = -SKILL_MP;
                                                initAttack3();
                                            } else {
                                                initAttack2();
                                            }
                                        } else {
                                            initAttack2();
                                        }
                                    }
                                } else {
                                    if (gc.playTime > 300) {
                                        if (rand < 5) {
                                            if (rand < 3) {
                                                initWalk((byte) 1);
                                            } else {
                                                initWalk((byte) 0);
                                            }
                                        }
                                    }
                                }
                            } else if (id == 106 || id == 109 || id == 111) {
                                // These bosses attack on about 10 percent of rolls, without any
                                // distance check.
                                if (rand % 10 == 0) {
                                    GameCanvas.sndPlayer.playSound(30, false);
                                    initAttack2();
                                }
                            }
                        } else {
                            if (unitType == 7) {
                                initStand();
                            } else if (86 <= id && id <= 89 || id == 94 || id == 95) {
                                initWalk((dir_right ? (byte) 1 : (byte) 0));
                            } else if (id == 77) {
                                // Ids 77, 78 and 82 walk in direction 1 when angry or outside
                                // their own act; otherwise they wander by dir_right.
                                if (gc.actNo == 5) {
                                    if (getAngry) {
                                        initWalk((byte) 1);
                                    } else {
                                        initWalk((dir_right ? (byte) 1 : (byte) 0));
                                    }
                                } else {
                                    initWalk((byte) 1);
                                }
                            } else if (id == 78) {
                                if (gc.actNo == 6) {
                                    if (getAngry) {
                                        initWalk((byte) 1);
                                    } else {
                                        initWalk((dir_right ? (byte) 1 : (byte) 0));
                                    }
                                } else {
                                    initWalk((byte) 1);
                                }
                            } else if (id == 82) {
                                if (gc.actNo == 9) {
                                    if (getAngry) {
                                        initWalk((byte) 1);
                                    } else {
                                        initWalk((dir_right ? (byte) 1 : (byte) 0));
                                    }
                                } else {
                                    initWalk((byte) 1);
                                }
                            } else if ((83 <= id && id <= 85) || id == 95) {
                                if (getAngry) {
                                    initWalk((byte) 1);
                                } else {
                                    initWalk((dir_right ? (byte) 1 : (byte) 0));
                                }
                            } else if (id == 91) {
                                // Id 91 starts walking on about 10 percent of rolls. rand % 2
                                // picks the direction, and since rand is a multiple of 10 here, it
                                // is always 0.
                                if (rand % 10 == 0) {
                                    initWalk((byte) (rand % 2));
                                }
                            } else if (unitType == 6) {
                                // Out of range, a type 6 unit restores its live target when the
                                // target is within range2 and hurt. It walks in direction 1 only
                                // when it is to the right of the target, and otherwise stands.
                                if (hitUnit != null && hitUnit.live) {

                                    if (Math.abs(getX() - hitUnit.getX()) < range2) {
                                        if (hitUnit.curHp < hitUnit.HP) {
                                            initAttack();
                                        }
                                    } else {
                                        if (getX() - hitUnit.getX() > 0) {
                                            initWalk((byte) 1);
                                        }
                                    }
                                } else {
                                    initStand();
                                }
                            } else if (!fearFlag) {
                                initWalk((byte) 1);
                            }
                        }
                    }
                }

            } else if (state == 1) {
                // Group 10 units leave effect 3 every 30 steps, 50 units ahead of them in the
                // facing direction, drifting at speed 5 one way or the other and semi-transparent.
                if (unitGroup == 10 && runCnt % 30 == 0) {
                    if (dir == 1) {
                        eff[3].create(getX() + 50, getY() - SIZE / 2);
                        eff[3].setState(false, 5);
                    } else
                    {
                        eff[3].create(getX() - 50, getY() - SIZE / 2);
                        eff[3].setState(true, -5);
                    }

                    eff[3].ani.setAlpha((byte) 1);
                }

                if (dir == 0) {
                    // Type 0 units turn around at MINE_DIS past the enemy tower's x and, facing
                    // dir 1, again within 30 of it. They add MON_YIELD food each time they reach
                    // it, so they shuttle between the two points.
                    if (unitType == 0) {
                        if (getX() >= gc.enemyTowerX + MCanvas.ADT(CONST.MINE_DIS)) {
                            setDir((byte) 1);
                        }
                    } else if (id == 63 || id == 64 || id == 65 || unitType == 6) {
                        // These units stop when their walk counter runs out; group 7 instead turns
                        // to walk in direction 1.
                        if (walkCnt <= 0) {
                            initStand();
                        }
                    } else if (unitGroup == 7) {
                        if (walkCnt <= 0) {
                            initWalk((byte) 1);
                        }
                    } else if (id == 87) {

                        // Id 87 turns back 100 units before the enemy tower unless feared. It
                        // keeps scanning with negated bounds and can attack while walking.
                        if ((getX() + 100) > gc.enemyTowerX && !fearFlag) {
                            initWalk((byte) 1);
                        }

                        disRange = gc.disChk(getX(), (byte) 1, id, -range2, -range1);
                        if (disRange >= range1) {
                            initAttack();
                        }
                    } else if (id == 89 || id == 95) {
                        disRange = gc.disChk(getX(), (byte) 1, id, -range2, -range1);

                        if (disRange >= range1) {
                            initAttack();
                        }
                    } else if (id == 83 || id == 94) {
                        if (!sternFlag && !blindFlag) {
                            // Ids 83 and 94 detect hidden units with mode 6 while walking in dir
                            // 0; a result of exactly 1 counts as a hit.
                            if (gc.disChk(getX(), (byte) 6, id, range1, range2) == 1) {
                                if (MMain.LANGUAGE_KO) {
                                    setSkillString("은신감지");
                                } else {
                                    setSkillString("Owl Eye");
                                }
                                initAttack();
                            }
                        }
                    } else if (id == CONST.MONEY_MON) {
                        // MONEY_MON crossing past my tower during war stages below 20 triggers
                        // help message 13, but only if no help is already showing.
                        if (getX() > gc.myTowerX && gc.gameState == 2 && gc.warStage < 20 && !GameCanvas.showKingHelp) {
                            GameCanvas.setKingHelp(13);
                        }
                    } else {
                        // On boss maps walkers turn back 600 units earlier than the enemy tower,
                        // so they stay further from it.
                        if (gc.bossMap) {
                            if (getX() + 50 > gc.enemyTowerX - 600 && !fearFlag) {
                                initWalk((byte) 1);
                            }
                        } else {
                            if (getX() + 50 > gc.enemyTowerX && !fearFlag) {
                                initWalk((byte) 1);
                            }
                        }
                    }
                } else if (dir == 1) {

                    if (unitType == 0) {
                        if (getX() <= gc.enemyTowerX + 30) {
                            gc.totEnemyFood += gc.MON_YIELD;
                            setDir((byte) 0);
                        }

                    } else if (unitType == 7) {
                        if (walkCnt <= 0) {
                            initStand();
                        }
                    } else if (id == 94) {
                        if (!sternFlag && !blindFlag) {
                            if (gc.disChk(getX(), (byte) 5, id, range1, range2) == 1) {
                                if (MMain.LANGUAGE_KO) {
                                    setSkillString("은신감지");
                                } else {
                                    setSkillString("Owl Eye");
                                }
                                initAttack();
                            }
                        }
                    } else {

                        // Walkers that pass left of my tower turn to direction 0.
                        if (getX() < gc.myTowerX) {
                            initWalk((byte) 0);
                        }

                        disRange = gc.disChk(getX(), (byte) 1, id, range1, range2);
                        // A target in range stops the walk: type 2 stands, type 6 restores or
                        // follows the current-hit unit, or uses attack 2 when there is none, and
                        // others attack. MONEY_MON never attacks.
                        if (disRange >= range1) {

                            if (gc.gameState == 2) {
                                if (unitType == 2) {
                                    initStand();
                                } else if (unitType == 6) {
                                    if (hitUnit != null) {
                                        if (hitUnit.live) {
                                            if (Math.abs(hitUnit.getX() - getX()) < range2) {
                                                if (hitUnit.curHp < hitUnit.HP) {
                                                    initAttack();
                                                }
                                            } else {
                                                if (hitUnit.getX() - getX() > 0) {
                                                    initWalk((byte) 0);
                                                } else {
                                                    initWalk((byte) 1);
                                                }
                                            }
                                        }
                                    } else {
                                        initAttack2();
                                    }
                                } else if (id != CONST.MONEY_MON) {
                                    initAttack();
                                }
                            }
                        } else {
                            // A unit that leaves the view, with its x plus objRefX more than 100
                            // below adtX, dies at once, with the full initDie() bookkeeping.
                            if (getX() + gc.objRefX < MCanvas.adtX - 100) {
                                initDie();
                            } else {
                                // Units with range3 set check an extended upper bound of range2 +
                                // range3. Something found there makes them angry and pushes them
                                // forward in direction 1 with a walk counter of 5, unless they are
                                // blinded or already angry.
                                if (range3 > 0) {
                                    disRange = gc.disChk(getX(), (byte) 1, id, range1, range2 + range3);
                                    if (disRange > range1) {
                                        if (!blindFlag && !getAngry) {
                                            getAngry = true;
                                            walkCnt = 5;
                                            initWalk((byte) 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (endState) {
                    // Each finished walk animation uses up one step of walkCnt; feared or cursed
                    // units keep their count.
                    if (!fearFlag && !curseFlag) {
                        walkCnt--;
                    }
                    // When the counter drops below 0, these units calm down and stand. Ids 77 and
                    // 78 do this only in their own act. Ids 82, 84 and 85 stand only when not
                    // angry and otherwise keep walking, and 82 does so only in act 9. Type 6 and
                    // ids 103 and 108 stop only when facing dir 0.
                    if ((83 <= id && id <= 89) || id == 94 || id == 95) {
                        if (walkCnt < 0) {
                            getAngry = false;
                            initStand();
                        }
                    } else if (id == 77) {
                        if (gc.actNo == 5) {
                            if (walkCnt < 0) {
                                getAngry = false;
                                initStand();
                            }
                        }
                    } else if (id == 78) {
                        if (gc.actNo == 6) {
                            if (walkCnt < 0) {
                                getAngry = false;
                                initStand();
                            }
                        }
                    } else if (id == 82) {
                        if (!getAngry) {
                            if (gc.actNo == 9) {
                                if (walkCnt < 0) {
                                    initStand();
                                }
                            }
                        }
                    } else if ((83 <= id && id <= 85) || id == 95) {
                        if (!getAngry) {
                            if (walkCnt < 0) {
                                initStand();
                            }
                        }
                    } else if (unitType == 6) {
                        if (dir == 0 && !fearFlag && !curseFlag) {
                            if (walkCnt < 0) {
                                initStand();
                            }
                        }
                    } else if (id == 103 || id == 108) {
                        if (dir == 0 && !fearFlag && !curseFlag) {
                            if (walkCnt < 0) {
                                initStand();
                            }
                        }
                    } else if (id == 110) {
                        if (walkCnt < 0) {
                            initStand();
                        }
                    } else if (unitType == 2) {
                        // Type 2 units stand after every single walk animation.
                        initStand();
                    } else if (id == CONST.MONEY_MON) {
                        // An angry MONEY_MON whose counter runs out calms down and picks a new
                        // direction at random, direction 1 for rand values ending 5 to 9.
                        if (walkCnt < 0 && getAngry) {
                            if (rand % 10 > 4) {
                                initWalk((byte) 1);
                            } else {
                                initWalk((byte) 0);
                            }

                            getAngry = false;
                        }
                    }
                }
            } else if (state == 2) {
                // State 2 with endState: bosses stand; type 5 units run one area check with their
                // full ATK and then die; group 10 turns to wander and launches one idle missile.
                if (endState) {
                    if (boss) {
                        initStand();
                    } else {
                        if (unitType == 5) {
                            gc.rectChk(this, null, 10, 50, (byte) 3, ATK, false);
                            initDie();
                        } else if (unitType == 7) {
                            initWalk((byte) 1);
                        } else if (unitGroup == 10)
                        {
                            initWalk((dir_right ? (byte) 1 : (byte) 0));
                            if (id == 68) {
                                eff[4].create(getX(), getY());
                            }

                            // The first non-null missile that is not live is fired. Type 8
                            // missiles start at y 0, others at the unit's y, and the break means
                            // only one fires.
                            for (int i = 0; i < totMsl; i++) {
                                if (msl[i] != null) {
                                    if (!msl[i].live) {
                                        if (msl[i].type == 8) {
                                            msl[i].create(getX(), 0, dir_right, curAtk);
                                            break;
                                        }

                                        msl[i].create(getX(), getY(), dir_right, curAtk);
                                        break;
                                    }
                                }
                            }
                        } else {
                            initStand();
                        }
                    }
                } else {
                    if (unitType == 3) {
                        // Type 3 units release their missiles on the frame given by column 11 of
                        // the unit data.
                        if (frmIdx == atkFrm) {
                            for (int i = 0; i < totMsl; i++) {
                                if (msl[i] != null) {
                                    if (!msl[i].live) {
                                        // Type 3 missiles have no break, so every idle one fires
                                        // at once, each offset by its slot index i. For example,
                                        // with disRange 300 and i = 2, the default spot is x - 300
                                        // + 400 - 200 = x - 100. Id 111 fires one and stops.
                                        if (msl[i].type == 3) {
                                            int r = MMain.getRandomInt(3);

                                            if (id == 108) {
                                                msl[i].create(getX() - disRange + 500 - i * 100, -r * 100, dir_right, curAtk);
                                            } else if (id == 111) {
                                                msl[i].create(getX() - disRange + 500 - r * 100, -r * 40, dir_right, curAtk);
                                                break;
                                            } else {
                                                msl[i].create(getX() - disRange + 400 - i * 100, -r * 40, dir_right, curAtk);
                                            }
                                        } else {
                                            // Type 13 missiles get disRange and an arc height set
                                            // before launch, then exactly one fires, 40 units
                                            // further along when facing dir 0.
                                            if (msl[i].type == 13) {
                                                if (msl[i].id == 42) {
                                                    msl[i].setVtc(disRange, MCanvas.ADT(150));
                                                } else if (msl[i].id == 39) {
                                                    msl[i].setVtc(disRange, MCanvas.ADT(80));
                                                }
                                                if (dir == 1) {
                                                    msl[i].create(getX(), getY(), dir_right, curAtk);
                                                } else {
                                                    msl[i].create(getX() + 40, getY(), dir_right, curAtk);
                                                }
                                                break;
                                            } else if (msl[i].type == 23) {
                                                // Type 23 missiles also have no break and spread 200
                                                // units apart by slot.
                                                int r = MMain.getRandomInt(3);
                                                msl[i].create(getX() - disRange - 100 + i * 200, -r * 400, dir_right, curAtk);
                                            } else {
                                                // Type 1 and 20 missiles are told the target
                                                // distance first; then exactly one fires.
                                                if (msl[i].type == 1 || msl[i].type == 20) {
                                                    msl[i].setDis(disRange);
                                                }

                                                msl[i].create(getX(), getY(), dir_right, curAtk);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (unitType == 6) {
                        // Type 6 units restore their target by ATK and clear its fear on each step
                        // after the attack frame, and show effect 3 above the target on the attack
                        // frame itself.
                        if (frmIdx > atkFrm) {
                            if (hitUnit != null && hitUnit.live) {
                                hitUnit.addHP(ATK);
                                if (hitUnit.fearFlag) {
                                    hitUnit.setFear(false, (byte) 1);
                                }

                            }
                        } else {
                            if (frmIdx == atkFrm) {
                                if (hitUnit != null) {
                                    eff[3].create(getX(), getY() - hitUnit.SIZE);
                                }
                            }
                        }
                    } else if (unitType == 1) {
                        // Type 1 melee hits across range2 on the attack frame. A boss uses mode 3
                        // and shakes the screen only if rectChk reports a hit; others use mode 1.
                        if (frmIdx == atkFrm) {
                            if (eff[2] != null) {
                                eff[2].create(getX(), getY() + 5);
                            }
                            if (boss) {
                                GameCanvas.sndPlayer.playSound(atkSndIdx, false);

                                if (gc.rectChk(this, null, range2, 50, (byte) 3, curAtk, false)) {
                                    gc.setVib((byte) 3);
                                }
                            } else {
                                gc.rectChk(this, null, range2, 50, (byte) 1, curAtk, false);
                                GameCanvas.sndPlayer.playSound(atkSndIdx, false);

                                if (id == 82) {
                                    // Id 82 also fires one missile on rand values above 90.
                                    if (rand > 90) {
                                        for (int i = 0; i < totMsl; i++) {
                                            if (msl[i] != null) {
                                                if (!msl[i].live) {
                                                    msl[i].create(getX(), getY(), dir_right, curAtk);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } else {
                        if (unitType == 7) {
                            if (frmIdx == atkFrm) {
                                // Type 7 hits at five times curAtk in a 50 by 50 check.
                                gc.rectChk(this, null, 50, 50, (byte) 1, curAtk * 5, false);
                                GameCanvas.sndPlayer.playSound(16, false);
                            }
                        }
                    }
                }
            } else if (state == 4) {
                // State 4 runs the second attack move frame by frame and returns to standing when
                // it ends. The bosses' missile loops here read msl[i] without a null check, so
                // every slot below totMsl must be filled.
                if (endState) {
                    initStand();
                } else {
                    if (boss) {
                        if (id == 100) {
                            // Boss 100 fires one missile on frame 11 at the target distance. rand
                            // % 5 varies its launch height from 20 above to 20 below the unit's y.
                            if (frmIdx == 11) {
                                if (eff[2] != null) {
                                    eff[2].create(getX(), getY() + 5);
                                }

                                for (int i = 0; i < totMsl; i++) {
                                    if (!msl[i].live) {
                                        msl[i].setDis(disRange);
                                        msl[i].create(getX(), getY() - 20 + (rand % 5) * 10, dir_right, curAtk);
                                        break;
                                    }
                                }

                                GameCanvas.sndPlayer.playSound(25, false);

                            }
                        } else if (id == 101) {
                            // Boss 101 summons unit 87 on frame 15. After playTime 360 it lands
                            // close: rand 3 gives 150 behind. Earlier it lands far: rand 3 gives
                            // 200 + 600 = 800 behind.
                            if (frmIdx == 15) {
                                eff[3].create(getX(), getY() - SIZE);
                                rand = MMain.getRandomInt(10);
                                if (gc.playTime > 360) {
                                    gc.createEnemy((byte) 87, -1, getX() - (rand % 5) * 50, (byte) -1);
                                } else {
                                    gc.createEnemy((byte) 87, -1, getX() - 200 - (rand * 200), (byte) -1);
                                }
                                GameCanvas.sndPlayer.playSound(38, false);
                            }
                        } else if (id == 102) {
                            if (frmIdx == 1) {
                                GameCanvas.sndPlayer.playSound(26, false);
                                eff[3].create(getX(), getY() - SIZE);
                            }
                            // Boss 102 plays sound 26 on frame 1 and hits on frames 4, 10 and 16,
                            // so one move can land three times.
                            if (frmIdx == 4 || frmIdx == 10 || frmIdx == 16) {
                                gc.rectChk(this, null, range2, 50, (byte) 1, curAtk, true);
                            }
                        } else if (id == 103) {
                            if (frmIdx == 1) {
                                GameCanvas.sndPlayer.playSound(31, false);
                            } else if (frmIdx == 10 || frmIdx == 14 || frmIdx == 18) {
                                for (int i = 0; i < totMsl; i++) {
                                    if (!msl[i].live) {
                                        msl[i].create(getX(), getY() - 20 + (rand % 5) * 10, dir_right, curAtk * 2);
                                        break;
                                    }
                                }

                            }
                        } else if (id == 104) {
                            if (frmIdx == 4) {
                                eff[3].create(getX(), getY() - SIZE);
                                // Boss 104's frame 4 calls rectChk with mode 11 and a value of 1
                                // instead of an attack amount.
                                gc.rectChk(this, null, range2, 0, (byte) 11, 1, false);
                            }
                        } else if (id == 105) {
                            // Boss 105 fires one missile and shakes the screen on frames 10 and
                            // 24.
                            if (frmIdx == 10 || frmIdx == 24) {
                                for (int i = 0; i < totMsl; i++) {
                                    if (!msl[i].live) {

                                        GameCanvas.sndPlayer.playSound(8, false);
                                        msl[i].create(getX(), getY() - 10 + (rand % 5) * 5, dir_right, curAtk);
                                        gc.setVib((byte) 3);
                                        break;
                                    }
                                }
                            }
                        } else if (id == 106 || id == 109 || id == 111) {
                            // Each of these three bosses passes its own mode to rectChk on frame
                            // 5: 15, 12 or 16.
                            byte grade;
                            if (id == 106) {
                                grade = 15;
                            } else if (id == 109) {
                                grade = 12;
                            } else {
                                grade = 16;
                            }

                            if (frmIdx == 5) {
                                eff[3].create(getX(), getY() - SIZE);
                                gc.rectChk(this, null, range2, 0, grade, 1, false);
                            }
                        } else if (id == 107) {
                            // Boss 107 fires one missile on frame 10.
                            if (frmIdx == 10) {
                                for (int i = 0; i < totMsl; i++) {
                                    if (!msl[i].live) {

                                        GameCanvas.sndPlayer.playSound(8, false);
                                        msl[i].create(getX(), getY() - 10 + (rand % 5) * 5, dir_right, curAtk);
                                        break;
                                    }
                                }
                            }
                        } else if (id == 108) {

                            if (frmIdx == 5) {
                                gc.rectChk(this, null, range2, 0, (byte) 10, 1, false);
                            }
                        } else if (id == 110)
                        {
                            // Boss 110's missile carries half of curAtk.
                            if (frmIdx == 9) {
                                for (int i = 0; i < totMsl; i++) {
                                    if (!msl[i].live) {
                                        msl[i].create(getX(), getY(), dir_right, curAtk / 2);
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (unitType == 6) {
                        // Type 6 units, on frame 7, fire every idle missile at full curAtk, since
                        // this loop has no break.
                        if (frmIdx == 7) {
                            eff[4].create(getX(), getY() - SIZE);
                            for (int i = 0; i < totMsl; i++) {
                                if (!msl[i].live) {
                                    msl[i].create(getX(), getY(), dir_right, curAtk);
                                }
                            }
                        }
                    } else if (unitGroup == 9) {
                        // Group 9 hits the range1 area for three times curAtk on frame 21, drops
                        // effect 4 near tower height and shakes the screen.
                        if (frmIdx == 21) {
                            gc.rectChk(this, null, range1, 50, (byte) 3, curAtk * 3, true);
                            eff[4].create(getX() - MCanvas.ADT(100), CONST.TOWER_Y + MCanvas.ADT(50));
                            GameCanvas.sndPlayer.playSound(8, false);
                            gc.setVib((byte) 3);
                        }

                        if (endState) {
                            initStand();
                        }
                    } else if (id == 56) {

                        // Id 56 plays sound 31 on frame 4 and fires one double-strength missile on
                        // frame 10.
                        if (frmIdx == 4) {
                            GameCanvas.sndPlayer.playSound(31, false);
                        } else if (frmIdx == 10) {
                            for (int i = 0; i < totMsl; i++) {
                                if (!msl[i].live) {
                                    msl[i].create(getX(), getY(), dir_right, curAtk * 2);
                                    break;
                                }
                            }

                        }

                        if (endState) {
                            initStand();
                        }
                    }
                }

            } else if (state == 5) {
                // State 5 runs the third attack move for bosses.
                if (endState) {
                    initStand();
                } else {
                    if (id == 102) {
                        // Boss 102 fires one missile 20 below its y on frame 11.
                        if (frmIdx == 11) {
                            for (int i = 0; i < totMsl; i++) {
                                if (!msl[i].live) {
                                    msl[i].create(getX(), getY() + 20, dir_right, curAtk);
                                    break;
                                }
                            }
                        }
                    } else if (id == 103) {
                        // Boss 103 hits on every third frame (0, 3, 6 and so on), with its own
                        // attack sound each time.
                        if (frmIdx % 3 == 0) {
                            GameCanvas.sndPlayer.playSound(atkSndIdx, false);
                            gc.rectChk(this, null, range2, 50, (byte) 3, curAtk, false);
                        }
                    } else if (id == 105) {
                        if (frmIdx == 10) {
                            eff[3].create(getX(), getY() - SIZE);
                            gc.rectChk(this, null, range2, 0, (byte) 13, 1, false);
                        }
                    } else if (id == 107) {
                        // Boss 107 shakes, plays sound 8, drops effect 4 100 units behind it and
                        // calls rectChk with mode 20 on frame 12.
                        if (frmIdx == 12) {
                            gc.setVib((byte) 3);
                            GameCanvas.sndPlayer.playSound(8, false);
                            eff[4].create(getX() - 100, getY());
                            gc.rectChk(this, null, range2, 0, (byte) 20, 1, false);
                        }
                    } else if (id == 110) {
                        if (frmIdx == 10) {
                            eff[3].create(getX(), getY() - SIZE);
                            gc.rectChk(this, null, range2, 0, (byte) 14, 1, false);
                        }
                    } else if (id == 106 || id == 109 || id == 111) {
                        // These bosses heal a fiftieth of HP on every step of this move. For
                        // example, HP 8000 heals 160 per step, so 10 steps restore 1600.
                        addHP((HP / 50));

                        if (id == 109) {
                            if (endState) {
                                eff[4].create(getX(), getY() - SIZE);
                                gc.rectChk(this, null, range2, 0, (byte) 18, 1, false);
                            }
                        } else if (id == 111) {
                            if (endState) {
                                eff[4].create(getX(), getY() - SIZE);
                                gc.rectChk(this, null, range2, 0, (byte) 19, 1, false);
                            }
                        }
                    }
                }
            } else if (state == 6) {
                // State 6 only waits for its animation to end before standing again.
                if (endState) {
                    initStand();
                }
            } else if (state == 3) {
                if (endState) {
                    // A knock-down ends in death only if HP has reached 0.
                    if (curHp <= 0) {
                        initDie();
                    } else {
                        initStand();
                    }
                }
            }
        }
    }

    /**
     * Draws a red fill over a black outline, 3 high, 10 above the top of the sprite and centred on
     * x. Bosses get a 50-wide bar and others a 30-wide bar.
     */
    public void drawHP(Canvas g) {
        int barW;
        if (boss) {
            barW = 50;
        } else {
            barW = 30;
        }
        // The filled width is the share of barW that curHp is of HP, from getPercent. For example,
        // half health on a boss should give a fill of about 25.
        int cur = MMain.getPercent(barW, curHp, HP);

        if (barW > 0) {
            MDraw.fillRect(g, getX() - barW / 2, getY() - ani.aniHeight - 10, cur, 3, 0xffff0000);
            MDraw.drawRect(g, getX() - barW / 2, getY() - ani.aniHeight - 10, barW, 3, 0xff000000);
        }
    }
}
