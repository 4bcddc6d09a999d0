package com.melnetix.nakedking2orcGoogle;
import android.graphics.Bitmap;

public class GameCanvas extends MCanvas {

	char[] curDlg = null;
	Bitmap[] takeImg;
	Bitmap[] bgImg = null;
	Bitmap[] bufImg;
	Bitmap[] resultImg;
	Bitmap[] chipImg;
	Bitmap[] bloodImg;
	Bitmap[] blood2Img;
	Bitmap[] bombChipImg;
	Bitmap[] iceChipImg;
	Bitmap[] mineChipImg;
	Bitmap[] meteorChipImg;

	Bitmap[] uiImg;
	Bitmap[] selUiImg;
	Bitmap[] siconImg;
	Bitmap[] barImg;
	Bitmap[] potionNameImg;

	Missile[] spcMsl;

	MMain main;

	Sprite[][] sprPBuf;
	Sprite[][] sprMslBuf;
	Sprite[][] sprEBuf;

	byte[] arPBuf;
	byte[] arMslBuf;
	byte[] arEBuf;

	Partner[] partner;
	Enemy[] enemy;
	Building[] building;
	Effect[] effSnow;
	Ani[] ani;
	Ani[] aniEff;
	int aniCnt, aniEffCnt;
	Blood[] chip;
	int totPartner, totEnemy, totBuild;

	Bitmap imgLite;

	/**
	 * Frees every bitmap and object array this canvas holds. destroy2 runs first and again in the
	 * finally block, so per-object teardown happens even when a recycle here throws.
	 */
	public void destroy() {
		try {
			// destroy2 nulls its entries and fields as it goes, so the second call in finally
			// finds them null and recycles nothing twice.
			destroy2();
			if (resultImg != null) {
				for (int i = 0; i < resultImg.length; i++) {
					if (resultImg[i] != null) {
						resultImg[i].recycle();
					}
				}
				resultImg = null;
			}

			if (chipImg != null) {
				for (int i = 0; i < chipImg.length; i++) {
					if (chipImg[i] != null) {
						chipImg[i].recycle();
					}
				}
				chipImg = null;
			}

			if (bloodImg != null) {
				for (int i = 0; i < bloodImg.length; i++) {
					if (bloodImg[i] != null) {
						bloodImg[i].recycle();
					}

				}
				bloodImg = null;
			}

			if (blood2Img != null) {
				for (int i = 0; i < blood2Img.length; i++) {
					if (blood2Img[i] != null) {
						blood2Img[i].recycle();
					}
				}
				blood2Img = null;
			}

			if (bombChipImg != null) {
				for (int i = 0; i < bombChipImg.length; i++) {
					if (bombChipImg[i] != null) {
						bombChipImg[i].recycle();
					}
				}
				bombChipImg = null;

			}

			if (iceChipImg != null) {
				for (int i = 0; i < iceChipImg.length; i++) {
					if (iceChipImg[i] != null) {
						iceChipImg[i].recycle();
					}
				}
				iceChipImg = null;
			}

			if (meteorChipImg != null) {
				for (int i = 0; i < meteorChipImg.length; i++) {
					if (meteorChipImg[i] != null) {
						meteorChipImg[i].recycle();
					}
				}
				meteorChipImg = null;
			}

			if (mineChipImg != null) {
				for (int i = 0; i < mineChipImg.length; i++) {
					if (mineChipImg[i] != null) {
						mineChipImg[i].recycle();
					}
				}
				mineChipImg = null;
			}

			if (bufImg != null) {
				for (int i = 0; i < bufImg.length; i++) {
					if (bufImg[i] != null) {
						bufImg[i].recycle();
					}
				}
				bufImg = null;
			}


			// The selUiImg array itself is kept; only its entries are recycled and cleared, so a
			// later pass sees nulls and skips them.
			if (selUiImg != null) {
				for (int i = 0; i < selUiImg.length; i++) {
					if (selUiImg[i] != null) {
						selUiImg[i].recycle();
						selUiImg[i] = null;
					}
				}
			}


			if (uiImg != null) {
				for (int i = 0; i < uiImg.length; i++) {
					if (uiImg[i] != null) {
						uiImg[i].recycle();
					}
				}
				uiImg = null;
			}

			if (siconImg != null) {
				for (int i = 0; i < siconImg.length; i++) {
					if (siconImg[i] != null) {
						siconImg[i].recycle();
					}
				}
				siconImg = null;
			}

			if (effSnow != null) {
				for (int i = 0; i < effSnow.length; i++) {
					if (effSnow[i] != null) {
						effSnow[i] = null;
					}
				}
				effSnow = null;
			}

			if (imgLite != null)
				imgLite.recycle();

			if (barImg != null) {
				for (int i = 0; i < barImg.length; i++) {
					if (barImg[i] != null)
						barImg[i].recycle();
				}
				barImg = null;
			}

			if (potionNameImg != null) {
				for (int i = 0; i < potionNameImg.length; i++) {
					if (potionNameImg[i] != null)
						potionNameImg[i].recycle();
				}
				potionNameImg = null;
			}

			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.gc();
			MMain.LOG("DESTROY EXCEPTION=====================================================");
			destroy2();
		}
	}

	/**
	 * Releases dialog, missile, animation, unit and sprite-buffer state. It can be called
	 * repeatedly, because each released slot or field is left null and is skipped next time.
	 */
	public void destroy2() {
		curDlg = null;

		chip = null;
		try {

			if (takeImg != null) {
				for (int i = 0; i < takeImg.length; i++) {
					if (takeImg[i] != null) {
						takeImg[i].recycle();
						takeImg[i] = null;
					}
				}
			}

			if (bgImg != null) {
				for (int i = 0; i < bgImg.length; i++) {
					if (bgImg[i] != null) {
						bgImg[i].recycle();
						bgImg[i] = null;
					}
				}
			}

			if (spcMsl != null) {
				// Assumes spcMsl holds at least 3 entries; a shorter array throws here and ends
				// this try block.
				for (int i = 0; i < 3; i++) {
					spcMsl[i] = null;
				}
				spcMsl = null;
			}

			if (ani != null) {
				// Only the first aniCnt slots are cleared, so aniCnt must not exceed ani.length.
				for (int i = 0; i < aniCnt; i++) {
					if (ani[i] != null) {
						ani[i] = null;
					}
				}
				ani = null;
			}

			if (aniEff != null) {
				for (int i = 0; i < aniEffCnt; i++) {
					if (aniEff[i] != null) {
						aniEff[i] = null;
					}
				}
				aniEff = null;

			}

			// The totPartner, totEnemy and totBuild counts bound these loops. Each must stay
			// within its array's length, and a null array with a nonzero count throws into the
			// catch below.
			for (int i = 0; i < totPartner; i++) {
				if (partner[i] != null) {
					// Each unit releases its own resources before its slot is dropped.
					partner[i].destroy();
					partner[i] = null;
				}
			}

			for (int i = 0; i < totEnemy; i++) {
				if (enemy[i] != null) {
					enemy[i].destroy();
					enemy[i] = null;
				}
			}

			for (int i = 0; i < totBuild; i++) {
				if (building[i] != null) {
					building[i].destroy();
					building[i] = null;
				}
			}


			sprMslBuf = null;
			arMslBuf = null;
			sprPBuf = null;
			arPBuf = null;
			sprEBuf = null;
			arEBuf = null;

			System.gc();
			MMain.printMemory();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}
	}


	public void setMain(MMain main) {
		this.main = main;
	}


}
