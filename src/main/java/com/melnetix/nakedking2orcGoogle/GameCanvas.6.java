package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class GameCanvas extends MCanvas {
	/**
	 * Vertical offset of the panels; unit information is only drawn while it
	 * is higher than -5.
	 */
	int pdorY;
	/**
	 * The position where unit information appears on the screen.
	 */
	int lookUnitX;
	/**
	 * The position where unit information appears on the screen.
	 */
	int lookUnitY;
	/**
	 * Object to create a unit animation on the information unit.
	 */
	Ani lookAni;
	int lookAniCnt;
	/**
	 * Frame sequence of the unit animation, terminated by -1.
	 */
	byte[] lookUnitFrm;
	Bitmap imgUnitName;
	int curSelUnit;
	/**
	 * Selected unit group.
	 */
	int curUnitGroup;
	boolean CAN_EVOLVE;
	/**
	 * Unit statistic.
	 */
	int[] statCnt = new int[3];

	/**
	 * Draws the selected unit's portrait animation, name, level and stat bars. It is called every
	 * frame: it advances lookAniCnt and statCnt on each call.
	 */
	public void drawUnitInfo(Canvas g) {
		int ux, uy;
		int unitSize = ADT(120);
		if (pdorY > -5) {
			int baseW = ADT(165);
			uy = ADT(115);

			if (lookAni != null) {
				ux = lookUnitX - unitSize / 2;
				MDraw.drawImage(g, ux + ADT(40), lookUnitY - unitSize
						+ ADT(30) + pdorY, selUiImg[36], 1, 1);
				lookAniCnt++;
				// Advance first, then wrap: when the next entry is the -1 terminator the counter
				// restarts at 0, so the sentinel is never passed to setFrame. The array must
				// contain -1, or the index runs past its end.
				if (lookUnitFrm[lookAniCnt] == -1) {
					lookAniCnt = 0;
				}
				lookAni.setFrame(lookUnitFrm[lookAniCnt]);
				g.save();
				// Clip the unit animation to a unitSize-square window (10 px shorter) so frames
				// larger than the portrait box are cut off. The save above and restore below
				// bracket it; the full-screen clip is reset afterwards.
				MDraw
						.setClip(g, lookUnitX - unitSize / 2 + ADT(45),
								lookUnitY - unitSize + ADT(35) + pdorY,
								unitSize, unitSize - 10);
				if (CAN_EVOLVE && curBoxIdx == evolveBox) {
					MDraw.drawRotate(g, lookUnitX + 40, lookUnitY - unitSize
							/ 2, runCnt, 0.0F);
				}
				lookAni.draw(g);
				g.restore();
				MDraw.setClip(g, adtX, adtY, ADT_W, ADT_H);
			}

			MDraw.setFontSize(22);
			MDraw.drawImage(g, lookUnitX + ADT(20), adtY + uy + pdorY
					- ADT(5), imgUnitName, 0, 2);

			// Print the level
			if (curSelUnit < 30) {
				MDraw.drawImage(g, lookUnitX + ADT(108), adtY + uy + pdorY
						- ADT(25), globalImg[42], 1, 1);
				MDraw.drawInt(g, lookUnitX + ADT(145), adtY + uy + pdorY
						- ADT(25),
						MMain.unitLv[ar_monData[curSelUnit][15]] + 1, 0, (byte)1, -1);
				if (uiImg != null) {
					MDraw.drawImage(g, lookUnitX + ADT(200), adtY + uy
							+ pdorY - ADT(15), uiImg[22], 1, 0);
				}
				MDraw.drawInt(g, lookUnitX + ADT(235), adtY + uy + pdorY
						- ADT(18), ar_monData[curSelUnit][16], 3, (byte)1, -1);
			}
		}

		// The stat section ignores the pdorY > -5 check above and only shifts by pdorY.
		uy = ADT(140);

		ux = ADT(260);
		// menampilkan statistik unit
		if (curSelUnit > 0 && curSelUnit < 30) {
			// hitung persentase exp
			int exp = MMain.unitExp[ar_monData[curSelUnit][15]], maxE = 150
					+ MMain.unitLv[ar_monData[curSelUnit][15]] * 25;
			int len = MMain.getPercent(ADT(100), exp, maxE);
			// draw exp bar
			if (selUiImg != null) {
				MDraw.drawImage(g, adtX + ux - ADT(50), adtY + uy + 90 - 7
						+ pdorY, selUiImg[15], 1, 1);
				MDraw.drawStat(g, adtX + ux, adtY + uy + 90 - 7 + 7 + pdorY,
						selUiImg[7], selUiImg[11], len);
			}
			// draw exp
			MDraw.drawImage(g, ux + ADT(45), adtY + uy + 80
					+ pdorY, globalImg[40], 1, 1);
			MDraw.drawInt(g, ux + ADT(42), adtY + uy + 80 + pdorY,
					exp, 2, (byte)2, -1);
			MDraw.drawInt(g, ux + ADT(54), adtY + uy + 80 + pdorY,
					maxE, 2, (byte)1, -1);

			int statLen;

			// Three bars, reading ar_monData columns 0, 3 and 5. Each bar's full length (maxStat)
			// depends on curUnitGroup, with groups 3 and 9 getting larger caps.
			for (int id = 0; id < statCnt.length; id++) {
				int maxStat = 0, statId = 0;
				if (id == 0) {
					statId = 0;
					if (curUnitGroup == 3)
						maxStat = 80;
					else if (curUnitGroup == 9)
						maxStat = 120;
					else if (curUnitGroup == 0 || curUnitGroup == 2)
						maxStat = 50;
					else
						maxStat = 40;
				} else if (id == 1) {
					statId = 3;
					if (curUnitGroup == 3)
						maxStat = 70;
					else if (curUnitGroup == 9)
						maxStat = 120;
					else if (curUnitGroup == 0 || curUnitGroup == 2)
						maxStat = 40;
					else
						maxStat = 30;
				} else if (id == 2) {
					statId = 5;
					if (curUnitGroup == 9 || curUnitGroup == 3)
						maxStat = 60;
					else
						maxStat = 20;
				}
				// add animation stat
				if (statCnt[id] < maxStat) {
					// Step size shrinks as the bar nears the unit's real stat. For example, with a
					// stat of 60 it climbs 0,10,20,30 by tens, then 35,40,45 by fives, then by
					// twos and ones until it stops at 59, one below the stat. The bar also stops
					// growing once it reaches maxStat.
					if (statCnt[id] + 10 < ar_monData[curSelUnit][statId] - 20) {
						statCnt[id] += 10;
					} else if (statCnt[id] + 5 < ar_monData[curSelUnit][statId] - 10) {
						statCnt[id] += 5;
					} else if (statCnt[id] + 2 < ar_monData[curSelUnit][statId] - 6) {
						statCnt[id] += 2;
					} else if (statCnt[id] + 1 < ar_monData[curSelUnit][statId]) {
						statCnt[id] += 1;
					}
				}
				// statCnt persists between frames, so the bars animate across repeated calls. It
				// only ever rises here and has to be reset elsewhere for a new unit to animate
				// again.
				statLen = MMain.getPercent(ADT(90), statCnt[id], maxStat);
				// draw
				if (selUiImg != null) {
					// Each bar sits uy/5 below the previous one. With uy = ADT(140) that is
					// ADT(140)/5 per row.
					MDraw.drawStat(g, adtX + ux, adtY + uy + 19 - 12 + pdorY
							+ uy / 5 * id, selUiImg[7], selUiImg[id + 8],
							statLen);
				}
				if (selUiImg != null) {
					MDraw.drawImage(g, adtX + ux - ADT(50), adtY + uy + pdorY
							+ uy / 5 * id, selUiImg[id + 12], 1, 1);
				}
			}
		}
	}

	/****************************************************
	 * SHOW TUTORIAL CANVAS
	 ****************************************************/
	Bitmap[] uiImg;
	Bitmap[] selUiImg;
	Bitmap[] faceImg;
	Bitmap[] missionImg;
	char[] charTutorial;
	byte[] getUnitData;
	int tutorialStep = 0, curBoxIdx;
	byte buildStep;
	int[] missionData;
	int[] missionStateData;
	int totLiveUnit, MAX_CRTPARTNER, totMyFood;
	int runCnt;
	int tutorialCnt;
	int evolveBox;

	/**
	 * Draws the highlight for the current tutorialStep (2 to 9) and then the shared overlay with
	 * the tutorial text on top.
	 */
	public void drawTutorial(Canvas g) {
		int x = 10, y = 10, cost = 0, boxW = ADT(84), boxH = ADT(
				97), xPad = ADT(8);
		int ux = midX + 10, uy = midY - boxH * 2 - xPad + 30;

		if (tutorialStep == 2) {
			// The first unit's cost rises by 25 per step of ar_monData[1][8], starting at 75.
			cost = (75 + 25 * ar_monData[1][8]);

			x = ux + boxW / 2 + ((boxW + xPad) * 0);
			y = uy + ((boxH + xPad) * 0);

			// Blink: within every 10 ticks, the highlight is drawn for 7 and hidden for 3.
			if (tutorialCnt % 10 < 7) {
				if (uiImg != null) {
					MDraw.drawImage(g, x, y + pdorY - 10, uiImg[7], 0, 1);
					MDraw.drawInt(g, x, y + pdorY + 10, cost, 3, (byte)0, -1);
				}
				Bitmap img = null;
				if (faceImg != null && getUnitData != null && getUnitData[0] > -1) {
					img = faceImg[getUnitData[0]];
				}
				if (img != null) {
					MDraw.drawImage(g, ux + (boxW + xPad) * 0 + boxW / 2, uy
							+ (boxH + xPad) * 0 + pdorY + ADT(32), img, 0, 1);
				}
			}
		} else if (tutorialStep == 3) {
			x = midX + 60;
			y = adtY + 30;
			int w = ADT(110);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, x, y + pdorY, selUiImg[16], 0, 0);
			}
		} else if (tutorialStep == 4) {
			x = midX + 60;
			y = adtY + 30;
			int w = ADT(110);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, x + w, y + pdorY, selUiImg[17], 0, 0);
			}
		} else if (tutorialStep == 5) {

			x = midX + 60;
			y = adtY + 30;
			int w = ADT(110);
			uy = ADT(320);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, x + w + w, y + pdorY, selUiImg[18], 0, 0);
			}

			MDraw.drawImage(g, adtX + 30, midY + 60 + pdorY, selUiImg[25], 1, 1);

			// Forces the unit index to 1 so the evolution slots below use the tutorial unit.
			curSelUnit = 1;

			// draw the slot
			int totSlot = 3;
			for (int i = 0; i < totSlot; i++) {
				
				if (i < 2) {
					// ar_unitTree uses odd indices (1, 3) for slot levels; -1 means the slot has
					// no level and no badge is drawn.
					if (MMain.ar_unitTree[i * 2 + 1] != -1) {
						MDraw.drawImage(g, lookUnitX + ADT(135) + ADT(85)
								* i, adtY + uy + pdorY - ADT(30),
								globalImg[42], 2, 1);
						MDraw.drawInt(g, lookUnitX + ADT(140) + ADT(85)
								* i, adtY + uy + pdorY - ADT(30),
								MMain.ar_unitTree[i * 2 + 1] + 1, 2, (byte)1, -1);
					}

					// The slot faces appear one after another within each 10-tick cycle: slot 0
					// after count 3 and slot 1 after count 5. Slot 2 would need a count above 7,
					// so it stays empty.
					if (tutorialCnt % 10 > i * 2 + 3) {
						MDraw.drawImage(g, lookUnitX + ADT(125) + ADT(85)
								* i, adtY + uy + pdorY + ADT(10),
								globalImg[59], 0, 0);
					}
				}

				if (selUiImg != null) {
					MDraw.drawImage(g, lookUnitX + ADT(85) + ADT(85) * i,
							adtY + uy + pdorY + ADT(10), selUiImg[4], 0, 0);
				}

				g.save();
				MDraw.setClip(g, lookUnitX + ADT(85) + ADT(85) * i
						- ADT(21), adtY + uy + pdorY - ADT(14),
						ADT(42), ADT(42));

				if (faceImg != null && tutorialCnt % 10 > i * 2 + 3) {
					MDraw.drawImage(g, lookUnitX + ADT(85) + ADT(85) * i, adtY
							+ uy + pdorY + 2, faceImg[i + 1], 0, 0);					
				}

				g.restore();
			}
		} else if (tutorialStep == 6) {
			// Here lookAni is used without a null check, so it must be set before step 6.
			lookAni.setFrame(runCnt % 2);
			lookAni.draw(g);

			boxW = ADT(84);
			xPad = ADT(2);
			ux = midX - ((boxW + xPad) * 2 + boxW / 2);
			uy = adtY + ADT(30);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, ux + (boxW + xPad) * 4 + boxW / 2, adtY
						+ ADT_H - ADT(10) + pdorY, selUiImg[23], 0, 2);
			}
		} else if (tutorialStep == 7) {
			if (tutorialCnt % 10 < 7) {
				MDraw.drawImage(g, adtX + ADT_W - ADT(25), adtY + ADT_H
						- ADT(15), globalImg[52], 2, 2);
			}
		} else if (tutorialStep == 8) {
			if (uiImg != null) {
				MDraw.drawImage(g, 5, adtY + 20, uiImg[13], 1, 1);
			}
			if (tutorialCnt % 10 < 7) {
				MDraw.drawInt(g, ADT(60), adtY + 25, totMyFood, 1, (byte)0, -1);
			}
			// cursur at slot
			int maxFace = 8;
			boxW = ADT(90);
			xPad = ADT(5);
			ux = midX - ((boxW + xPad) * (maxFace / 2));
			uy = adtY + ADT_H - xPad;
			int pid = 0;
			MDraw.drawImage(g, ux + (boxW + xPad) * 0 + boxW / 2, uy + 12, uiImg[7], 0, 2);
			g.save();
			MDraw.setClip(g, ux + (boxW + xPad) * 0 + ADT(7), uy - boxW + ADT(7), boxW
					- ADT(15), boxW - ADT(15));
			MDraw.drawImage(g, ux + (boxW + xPad) * 0 + boxW / 2, uy - ADT(5)
					- boxW / 2 + ADT(7), faceImg[pid], 0, 0);
			g.restore();
		} else if (tutorialStep == 9) {
			if (uiImg != null) {
				MDraw.drawImage(g, 120, adtY + ADT(20), uiImg[22], 1, 1);
			}
			MDraw.drawImage(g, ADT(175), adtY + ADT(31), globalImg[40], 1, 1);
			if (tutorialCnt % 10 < 7) {
				MDraw.drawInt(g, ADT(174), adtY + ADT(30), totLiveUnit, 3, (byte)2, -1);
				MDraw.drawInt(g, ADT(185), adtY + ADT(30), MAX_CRTPARTNER, 3, (byte)1, -1);
			}
		}

		MDraw.setFontSize(22);
		MDraw.drawImage(g, MCanvas.midX, MCanvas.midY, MCanvas.globalImg[43], 0, 0, 125);
		// The text and the continue marker wait until tutorialCnt passes 1, so the dimmed overlay
		// appears a tick before them.
		if (charTutorial != null && tutorialCnt > 1) {
			MDraw.drawChar(g, charTutorial, charTutorial.length, MCanvas.midX - MCanvas.ADT(160),
					MCanvas.midY - MCanvas.ADT(60), MCanvas.ADT(320), MCanvas.ADT(30), -1);
		}
		if (tutorialCnt > 1) {
			MDraw.drawImage(g, MCanvas.midX, MCanvas.midY + MCanvas.ADT(95), MCanvas.globalImg[49], 0, 0);
		}
	}

	/****************************************************
	 * SHOW MISSION CANVAS
	 ****************************************************/
	int TOT_MISSION = 0;

	/**
	 * Lists TOT_MISSION missions, one row every 25 px. missionData and missionStateData both hold
	 * two ints per mission: type and value, and state and count.
	 */
	public void drawMission(Canvas g) {
		int y = adtY + 60;

		if (TOT_MISSION == 1) {
			MDraw.drawRoundRect(g, adtX + 1, y, 165, 30, 0xaf222222);
		} else {
			MDraw.drawRoundRect(g, adtX + 1, y, 160, 60, 0xaf222222);
		}
		for (int i = 0; i < TOT_MISSION; i++) {
			int type = missionData[i * 2], val;
			if (missionData[i * 2] == 1) {
				// Type 1 values are a percentage of the current tower's first info field; for
				// example, 200 with a value of 50 gives 100.
				val = ar_towerInfo[buildStep][0] * missionData[i * 2 + 1] / 100;
			} else {
				val = missionData[i * 2 + 1];
			}

			int state = missionStateData[i * 2], cnt = missionStateData[i * 2 + 1];
			// box
			if (state == 0) {
				MDraw.drawImage(g, 5, y + 5 + i * 25, missionImg[2], 1, 1);
			} else if (state == 1) {
				MDraw.drawImage(g, 5, y + 5 + i * 25, missionImg[3], 1, 1);
			} else if (state == 2) {
				// State 2 draws the box through drawSatuImage instead of drawImage; states 0 and 1
				// pick different box images.
				MDraw.drawSatuImage(g, 5, y + 5 + i * 25, missionImg[2], 1, 1);
			}
			// mission title
			if (type == 0) {
				MDraw.setFontSize(18);
				if (state == 2) {
					MDraw.drawTimer(g, 50, y + 25 + i * 25, val, 0, -5658200, 0);
				} else {
					MDraw.drawTimer(g, 50, y + 25 + i * 25, val, 0, -137215, 0);
				}
			} else if (type == 1) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 8 + i * 25, missionImg[11],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 8 + i * 25, missionImg[11], 1, 1);
				}
				MDraw.drawInt(g, 85, y + 13 + i * 25, val, 2, (byte)1, -1);
			} else if (type == 2) {
				// Type 2 picks its icon only for values 60, 69 and 70; any other value draws no
				// icon, and the target is always shown as 7.
				if (val == 60) {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[7], 1, 1);
				} else if (val == 69) {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[8], 1, 1);
				} else if (val == 70) {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[9], 1, 1);
				}
				MDraw.drawInt(g, 97, y + 13 + i * 25, cnt, 2, (byte)2, -1);
				MDraw.drawImage(g, 100, y + 14 + i * 25, globalImg[40], 1, 1);
				MDraw.drawInt(g, 110, y + 13 + i * 25, 7, 2, (byte)1, -1);
			} else if (type == 3) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 3 + i * 25, missionImg[5],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[5], 1, 1);
				}
				MDraw.drawInt(g, 85, y + 13 + i * 25, val, 2, (byte)1, -1);
			} else if (type == 4) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 3 + i * 25, missionImg[10],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[10], 1, 1);
				}
				// The remaining count is clamped at 0 so overshooting the target never shows a
				// negative number.
				if (val - cnt < 0) {
					MDraw.drawInt(g, 110, y + 13 + i * 25, 0, 2, (byte)2, -1);
				} else {
					MDraw.drawInt(g, 110, y + 13 + i * 25, val - cnt, 2, (byte)2, -1);
				}
			} else if (type == 5) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 13 + i * 25, missionImg[4],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 13 + i * 25, missionImg[4], 1, 1);
				}
				if (val - cnt < 0) {
					MDraw.drawInt(g, 110, y + 13 + i * 25, 0, 2, (byte)2, -1);
				} else {
					MDraw.drawInt(g, 110, y + 13 + i * 25, val - cnt, 2, (byte)2, -1);
				}
			} else if (type == 6) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 3 + i * 25, missionImg[6],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[6], 1, 1);
				}
				MDraw.drawInt(g, 100, y + 13 + i * 25, cnt, 2, (byte)2, -1);
				MDraw.drawImage(g, 100, y + 14 + i * 25, globalImg[40], 1, 1);
				MDraw.drawInt(g, 110, y + 13 + i * 25, val, 2, (byte)1, -1);
			} else if (type == 7) {
				if (state == 2) {
					MDraw.drawSatuImage(g, 40, y + 3 + i * 25, missionImg[5],
							1, 1);
				} else {
					MDraw.drawImage(g, 40, y + 3 + i * 25, missionImg[5], 1, 1);
				}
				if (val - cnt < 0) {
					MDraw.drawInt(g, 110, y + 13 + i * 25, 0, 2, (byte)1, -1);
				} else {
					MDraw.drawInt(g, 110, y + 13 + i * 25, val - cnt, 2, (byte)1, -1);
				}
			}
		}
	}

}
