/*
 * Static drawing helpers for an Android game screen. They place bitmaps by anchor, with optional
 * alpha, tint, greyscale, mirroring or scaling, and they draw text and numbers built from digit
 * images. They also lay out popups and help bars from state held in MCanvas and MMain, and run
 * frame-by-frame fade and rotate effects. Most image calls turn an anchor into a top-left corner
 * and then draw through a shared static Paint or the shared Matrix, so any setting a call does not
 * reset carries into the next call that uses the same object. Animated pieces take a frame count
 * and derive scale, alpha or position from it. Text size comes from setFontSize, and the fade and
 * rotate effects need setBrightScreen or setRotateScreen before their per-frame draw calls.
 */
package com.melnetix.nakedking2orcGoogle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

public class MDraw {
	
	/**
	 * Shared paint for plain bitmap draws and shapes. setColor, drawMirrorImage's filtering and
	 * drawRoundRect's reset all change it, so its colour and filtering carry into later draws that
	 * use it.
	 */
	private static Paint basePaint = new Paint();
	/**
	 * The canvas argument is not used; only the shared basePaint's colour changes.
	 */
	private static final void setColor(Canvas g, int color) { basePaint.setColor(color); }

	final static public int BLACK = 0xFF000000;
	final static public int WHITE = 0xFFFFFFFF;
	final static public int SKYBLUE = 0xFFCAFEFF;
	final static public int GREEN = 0xFF00FF00;
	final static public int BLUE = 0xFF0000FF;
	final static public int CYAN = 0xFF00FFFF;
	final static public int RED = 0xFFFF0000;
	final static public int YELLOW = 0xFFFFFF00;
	final static public int LIGHT_GRAY = 0xFFAAAAAA;
	final static public int DARK_GRAY = 0xFF555555;
	final static public int TRANSPARENT = 0xFFFFFFFF;
	
	/**
	 * Packs the channels as 0xRRGGBB and leaves the top byte zero, e.g. RGB(255, 128, 0) gives
	 * 0x00FF8000. Values above 255 spill into the neighbouring channel.
	 */
	public static int RGB(int r, int g, int b) { return (r << 16) | (g << 8) | b; }

	public static void classLoad() {	}
	
	/**
	 * Width of one digit image for each drawInt type, before ADT scaling; the index is the type,
	 * so valid types run from 0 to 4.
	 */
	final static int[] NO_SIZE = {15, 17, 10, 12, 25};
	
	/**
	 * Added to the baseline y of every drawString call.
	 */
	static public int FONT_OFFSET = 0;

	/**
	 * Anchored at the top-left corner; a null or recycled bitmap is skipped silently.
	 */
	public static void drawImage(Canvas g, int x, int y, Bitmap img) {
		if (img != null && !img.isRecycled()) {
			g.drawBitmap(img, x, y, basePaint);
			}
	}

	static Paint paint = new Paint();
	/**
	 * Alpha runs from 0 to 255 on the shared paint, which is reset afterwards, so neither alpha
	 * nor dither leaks into the next call, even when nothing was drawn.
	 */
	public static void drawImage(Canvas g, int x, int y, Bitmap img, int alpha) {
		paint.setDither(true);
		paint.setAlpha(alpha);

		if (img != null && !img.isRecycled()) {
			g.drawBitmap(img, x, y, paint);
			}
		paint.reset();
	}

	/**
	 * anchor 0 centres the bitmap on the point, 2 puts its right or bottom edge on it, and any
	 * other value its left or top edge. Example: a 100-pixel-wide bitmap at x 200 starts at 150
	 * with anchor_x 0 and at 100 with anchor_x 2. getScaledWidth includes the canvas density
	 * scaling. Exceptions are printed and swallowed.
	 */
	public static void drawImage(Canvas g, int x, int y, Bitmap img, int anchor_x, int anchor_y) {
		try {
			if (img != null && !img.isRecycled()) {
				int rx = x, ry = y;

				if (anchor_x == 0)
					rx = x - img.getScaledWidth(g) / 2;
				else if (anchor_x == 2)
					rx = x - img.getScaledWidth(g);

				if (anchor_y == 0)
					ry = y - img.getScaledHeight(g) / 2;
				else if (anchor_y == 2)
					ry = y - img.getScaledHeight(g);

				g.drawBitmap(img, rx, ry, basePaint);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same anchoring as the six-argument drawImage. An alpha of 0 skips the draw but still resets
	 * the shared paint.
	 */
	public static void drawImage(Canvas g, int x, int y, Bitmap img, int anchor_x, int anchor_y, int alpha) {
		if (img != null && !img.isRecycled()) {

			paint.setDither(true);
			paint.setAlpha(alpha);

			int rx = x, ry = y;

			if (anchor_x == 0) {
				rx = x - img.getScaledWidth(g) / 2;
			} else if (anchor_x == 2) {
				rx = x - img.getScaledWidth(g);
			}

			if (anchor_y == 0) {
				ry = y - img.getScaledHeight(g) / 2;
			} else if (anchor_y == 2) {
				ry = y - img.getScaledHeight(g);
			}

			if (alpha > 0) {
				g.drawBitmap(img, rx, ry, paint);
			}
			paint.reset();
			
			}

	}


	
	
    /**
     * LightingColorFilter multiplies each channel by the matching channel of color and then adds
     * the fixed add value, tinting the bitmap. Unlike drawImage, this method does not check for a
     * null bitmap.
     */
    public static void drawColorImage(Canvas g, int x, int y, Bitmap img, int color) {
		ColorFilter cf = new LightingColorFilter(color, 0x01);
		paint.setColorFilter(cf);
		g.drawBitmap(img, x, y, paint);
		paint.reset();
    }
	
	/**
	 * Resolves the anchor as drawImage does, then tints through the four-argument form; val is the
	 * tint colour.
	 */
	public static void drawColorImage(Canvas g, int x, int y, Bitmap img, int val, int anchor_x, int anchor_y) {
		int rx = x, ry = y;
		
		if (anchor_x == 0)
			rx = x - img.getScaledWidth(g) / 2;
		else if (anchor_x == 2)
			rx = x - img.getScaledWidth(g);

		if (anchor_y == 0)
			ry = y - img.getScaledHeight(g) / 2;
		else if (anchor_y == 2)
			ry = y - img.getScaledHeight(g);
		
		drawColorImage(g, rx, ry, img, val);
	}
	
	/**
	 * setSaturation(0) makes the colour matrix a greyscale conversion, so the bitmap is drawn grey
	 * at the anchored position.
	 */
	public static void drawSatuImage(Canvas g, int x, int y, Bitmap img, int anchor_x, int anchor_y) {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(filter);

    	
		int rx = x, ry = y;
		
		if (anchor_x == 0)
			rx = x - img.getScaledWidth(g) / 2;
		else if (anchor_x == 2)
			rx = x - img.getScaledWidth(g);

		if (anchor_y == 0)
			ry = y - img.getScaledHeight(g) / 2;
		else if (anchor_y == 2)
			ry = y - img.getScaledHeight(g);
		
		g.drawBitmap(img, rx, ry, paint);
		
		paint.reset();
	}
	
	static Matrix matrix = new Matrix();
	/**
	 * Draws in greyscale, scaled around (x, y) by per times scrW2/scrW horizontally and per times
	 * scrH2/scrH vertically. For example, per 1 with scrW2 half of scrW gives scaleW 0.5.
	 * setMatrix replaces the whole canvas matrix, and restore brings back the old one. anchor 2
	 * puts the bottom centre on the point and 0 the centre; any other anchor draws nothing.
	 */
	public static void drawScaleSatuImage(Canvas g, int x, int y, Bitmap img, float per, int anchor) {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(filter);
		
		g.save();
		matrix.reset();
		float scaleW = per * MMain.scrW2 / MMain.scrW;
		float scaleH = per * MMain.scrH2 / MMain.scrH;
		matrix.postScale(scaleW, scaleH, x, y);
		g.setMatrix(matrix);
		
		if (anchor == 2) g.drawBitmap(img, x - img.getScaledWidth(g) / 2, y - img.getScaledHeight(g), paint);
		else if (anchor == 0) g.drawBitmap(img, x - img.getScaledWidth(g) / 2, y - img.getScaledHeight(g) / 2, paint);
		g.restore();
		paint.reset();
	}

	/**
	 * Checks only for null, not for a recycled bitmap, and draws with the shared paint in whatever
	 * state the previous call left it.
	 */
	public static void drawScaleImage(Canvas g, int x, int y, Bitmap img, float per) {
		if (img != null) {
			g.save();
			g.scale(per, per, x, y);
			// Centres on (x, y) using the scaled width and height. The scale pivots on (x, y), so
			// the centre stays fixed at any value of per.
			g.drawBitmap(img, x - img.getScaledWidth(g) / 2, y - img.getScaledHeight(g) / 2, paint);
			g.restore();
		}
	}

	/**
	 * Picks a scale factor from a per-frame table and draws the bitmap centred at that scale. A
	 * negative cnt counts as 0, and a type above 4 or a cnt past the end of its table gives a
	 * scale of 1.
	 */
	public static void drawScale(Canvas g, int x, int y, Bitmap img, byte type, int cnt) {
		float per = 1;
		
		if (cnt < 0) cnt = 0;

		if (type == 0) {
			// Type 0 shrinks from 6 by 1.5 per frame and holds at 1: cnt 2 gives 3, and cnt 4
			// gives 0, which is clamped to 1.
			if (6.0f - 1.5f * cnt <= 1) per = 1;
			else per = 6.0f - 1.5f * cnt;
		} else if (type == 1) {
			// Type 1 shrinks from 3 by 0.4 per frame, reaching 1.4 at cnt 4, then stays at 1.
			if (cnt < 5) per = 3.0f - 0.4f * cnt;
		} else if (type == 2) {
			// Type 2 bounces: 1, 1.2, 1.4, then 1.0, 0.8, then 0.9, 1.0, 1.1, then 1.0, 0.9, and 1
			// from cnt 10 on.
			if (cnt < 3) per = 1 + 0.2f * cnt;
			else if (cnt < 5) per = 1.2f - 0.2f * (cnt - 2);
			else if (cnt < 8) per = 0.8f + 0.1f * (cnt - 4);
			else if (cnt < 10) per = 1.1f - 0.1f * (cnt - 7);
		} else if (type == 3) {
			// Type 3 grows to 1.2 at cnt 2, returns to 1.0 at cnt 5, then stays at 1.
			if (cnt < 3) per = 1 + 0.1f * cnt;
			else if (cnt < 6) per = 1.3f - 0.1f * (cnt - 2);
		} else if (type == 4) {
			// Type 4 rises through 1.2, 1.3 and 1.4, eases down by 0.07 per frame to 1.19 at cnt
			// 5, then holds at 1.2.
			if (cnt < 3) per = 1.2f + 0.1f * cnt;
			else if (cnt < 6) per = 1.4f - 0.07f * (cnt - 2);
			else per = 1.2f;
		}

		drawScaleImage(g, x, y, img, per);
	}
	
	
	/**
	 * Flips the bitmap horizontally. Scale -1 maps image column px to -px, and the translate by w
	 * + x moves it to x + w - px, so the flipped image covers x to x + w. Bitmap filtering is
	 * turned on in basePaint and stays on afterwards.
	 */
	public static void drawMirrorImage(Canvas g, int x, int y, Bitmap img) {
		if (img != null && !img.isRecycled()) {
			int w = img.getWidth();
			g.save();
			matrix.reset();
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x, y);
			
	        basePaint.setFilterBitmap(true);
	        g.drawBitmap(img, matrix, basePaint);	
			g.restore();
		}
		
	}
	
	/**
	 * Same flip as the four-argument form, with alpha on the shared paint; the paint is reset both
	 * before and after the draw.
	 */
	public static void drawMirrorImage(Canvas g, int x, int y, Bitmap img, int alpha) {
		if (img != null && !img.isRecycled()) {
			int w = img.getWidth();
			g.save();
			paint.reset();
			paint.setDither(true);
			paint.setAlpha(alpha);
			matrix.reset();
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x, y);
			
	        paint.setFilterBitmap(true);
	        g.drawBitmap(img, matrix, paint);	
			g.restore();
			paint.reset();
		}
		
	}
	
	
	
	/**
	 * refX and refY give the sprite's reference point; subtracting them puts that point of the
	 * image on (x, y).
	 */
	public static void drawSprite(Canvas g, int x, int y, Sprite sprite) {
		if(sprite == null || sprite.img == null || sprite.img.isRecycled()) return;
		drawImage(g, x - sprite.refX, y - sprite.refY, sprite.img);
	}
	
	public static void drawSprite(Canvas g, int x, int y, Sprite sprite, int alpha) {
		if(sprite == null || sprite.img == null || sprite.img.isRecycled()) return;
		drawImage(g, x - sprite.refX, y - sprite.refY, sprite.img, alpha);
	}

	/**
	 * A non-zero color tints the sprite through a LightingColorFilter, as drawColorImage does, and
	 * 0 draws it untinted. A new Paint per call leaves the shared paints untouched.
	 */
	public static void drawFilterSprite(Canvas g, int x, int y, Sprite sprite, int color) {
		if(sprite == null || sprite.img == null || sprite.img.isRecycled()) return;
		
		// Both saves are restored after the draw, so the canvas stack is left as it was.
		g.save();
		g.save();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		if (color != 0) {
			ColorFilter cf = new LightingColorFilter(color, 0x01);
			paint.setColorFilter(cf);
		}
		g.drawBitmap(sprite.img, x - sprite.refX, y - sprite.refY, paint);
		g.restore();
		g.restore();
	}

	/**
	 * Draws the sprite mirrored with its reference point on (x, y), optionally tinted as in
	 * drawFilterSprite.
	 */
	public static void drawMirrorSprite(Canvas g, int x, int y, Sprite sprite, int color) {
		if(sprite == null || sprite.img == null || sprite.img.isRecycled()) return;
		
		int w = sprite.img.getWidth();
		g.save();

		g.save();
		matrix.reset();
		matrix.setScale(-1, 1);
		matrix.postTranslate(w + x, y);
		// setScale resets the whole matrix, so the translate just before it is discarded and only
		// the one below applies. Image column px then lands at x + refX - px, which puts column
		// refX on x and row refY on y.
		matrix.setScale(-1, 1);
		matrix.postTranslate(x + w - (w - sprite.refX), y - sprite.refY);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        if (color != 0) {
    		ColorFilter cf = new LightingColorFilter(color, 0x01);
    		paint.setColorFilter(cf);
        }
		g.drawBitmap(sprite.img, matrix, paint);
		g.restore();
		g.restore();
	}
	
	/**
	 * Same mirrored placement as drawMirrorSprite, with an alpha in place of a tint.
	 */
	public static void drawAlphaMirrorSprite(Canvas g, int x, int y, Sprite sprite, int alpha) {
		if(sprite == null || sprite.img == null || sprite.img.isRecycled()) return;

		int w = sprite.img.getWidth();

		g.save();

		g.save();
		matrix.reset();
		matrix.setScale(-1, 1);
		matrix.postTranslate(w + x, y);
		matrix.setScale(-1, 1);
		matrix.postTranslate(x + w - (w - sprite.refX), y - sprite.refY);
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
		g.drawBitmap(sprite.img, matrix, paint);
		g.restore();
		g.restore();
	}
	
	
	
	/**
	 * Records the current clip bounds, clips to the w by h window at (x, y), and draws the image
	 * so that its point (ofx, ofy) sits at the window's top-left. clipRect only intersects, so
	 * re-applying the old bounds cannot widen the clip; the restore is what returns the canvas to
	 * its earlier clip.
	 */
	public static void drawClipImage(Canvas g, Bitmap image, int x, int y, int w, int h, int ofx, int ofy) {
		int _x = g.getClipBounds().left;
		int _y = g.getClipBounds().top;
		int _w = g.getClipBounds().right - g.getClipBounds().left;
		int _h = g.getClipBounds().bottom - g.getClipBounds().top;

		g.save();
		setClip(g, x, y, w, h);

		if (image != null)
			g.drawBitmap(image, x - ofx, y - ofy, basePaint);
		setClip(g, _x, _y, _w, _h);
		g.restore();
	}

	/**
	 * Same windowed draw, relying only on save and restore to undo the clip.
	 */
	public static void drawClipImage2(Canvas g, Bitmap image, int x, int y, int w, int h, int ofx, int ofy) {
		g.save();
		setClip(g, x, y, w, h);
		if (image != null)
			g.drawBitmap(image, x - ofx, y - ofy, basePaint);
		g.restore();
	}

	// anchor 0, 1, 2 = left, right, center
	public static void drawString(Canvas g, int x, int y, String s, int anchor) {
		// Draws black text through the six-argument drawString.
		drawString(g, x, y, s, BLACK, anchor);
	}

	/**
	 * The label is drawn centred (anchor 2), 50 pixels above the bottom of the screen, at text
	 * size 50.
	 */
	public static void drawLoadString(Canvas g, int x, int y, int cnt) {
		setFontSize(50);
		drawString(g, MCanvas.midX, MMain.scrH - 50, "Loading . . . ", 0xFFFDCA00, 2);
	}

	/**
	 * fontSize stores the ADT-scaled size, which drawChar reads, while fpaint, used by drawString,
	 * gets the unscaled size.
	 */
	public static void setFontSize(int size) {
		fontSize = size;
		fontSize = MCanvas.ADT(fontSize);
		fpaint.setTextSize(size);
	}

	static int fontSize;

	static Paint fpaint = new Paint();

	/**
	 * anchor 0 aligns the text left of x, 1 right and 2 centred; any other value keeps the
	 * alignment the last call left on fpaint. Text size is whatever fpaint last got from
	 * setFontSize or drawAlphaString. A null string draws nothing.
	 */
	public static void drawString(Canvas g, int x, int y, String s, int color, int anchor) {
		g.save();
		fpaint.setTypeface(typeface);
		fpaint.setAntiAlias(true);
		
		switch (anchor) {
		case 0: fpaint.setTextAlign(Paint.Align.LEFT); break;
		case 1: fpaint.setTextAlign(Paint.Align.RIGHT); break;
		case 2: fpaint.setTextAlign(Paint.Align.CENTER); break;
		}
		
		fpaint.setColor(color);
		if (s != null)
			g.drawText(s, x, FONT_OFFSET + y, fpaint);
		g.restore();
	}
	
	/**
	 * Draws the text twice: first 2 pixels right and down in shapColor, then in firsColor on top.
	 * drawString adds FONT_OFFSET again to the y passed here.
	 */
	public static void drawShadowString(Canvas g, int x, int y, String s, int firsColor, int shapColor, int anchor) {
		drawString(g, x + 2, y + FONT_OFFSET + 2, s,shapColor, anchor);
		drawString(g, x, y + FONT_OFFSET, s, firsColor, anchor);
	}

	static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

	/**
	 * The anchor codes here differ from drawString: 1 is left, 2 is right and anything else is
	 * centred. The size set here stays on fpaint for later drawString calls. setAlpha comes after
	 * setColor because setColor also replaces the alpha.
	 */
	public static void drawAlphaString(Canvas g, int x, int y, String s, int fontSize, int color, int alpha, int anchor) {
		fpaint.setTextSize(fontSize);

		fpaint.setTypeface(typeface);
		if (anchor == 1)
			fpaint.setTextAlign(Paint.Align.LEFT);
		else if (anchor == 2)
			fpaint.setTextAlign(Paint.Align.RIGHT);
		else
			fpaint.setTextAlign(Paint.Align.CENTER);
		
		fpaint.setColor(color);
		fpaint.setAlpha(alpha);
		g.drawText(s, x, y, fpaint);
	}


	/**
	 * Returns at once when globalImg is null, even for the text formats. Type 0 writes
	 * minutes:seconds, e.g. 125 gives "2:05"; type 1 writes h:mm:ss; type 2 uses digit images.
	 */
	public static void drawTimer(Canvas g, int x, int y, int time, int type, int col, int anchor) {
		if (MCanvas.globalImg == null)
			return;

		String tmp = "";
		
		if (type == 0) {
			if (time % 60 == 0)
				tmp = "00";
			else if (time % 60 < 10)
				tmp = "0" + Integer.toString(time % 60);
			else
				tmp = Integer.toString(time % 60);

			drawString(g, x, y, Integer.toString(time / 60) + ":" + tmp, col, anchor);

		} else if (type == 1) {
			// Example: 3725 seconds gives h 1 and m 2, written "02", with seconds "05", so the
			// result is "1:02:05".
			int h = (time / 3600);
			int m = ((time % 3600) / 60);
			if (m % 60 == 0)
				tmp = "00";
			else if (m % 60 < 10)
				tmp = "0" + Integer.toString(m % 60);
			else
				tmp = Integer.toString(m % 60);

			String s = "00";
			if (time % 60 == 0)
				s = "00";
			else if (time % 60 < 10)
				s = "0" + Integer.toString(time % 60);
			else
				s = Integer.toString(time % 60);

			drawString(g, x, y, Integer.toString(h) + ":" + tmp + ":" + s, col, anchor);
		} else if (type == 2) {
			// Minutes are drawn right-aligned just left of x. The seconds take two slots to the
			// right, padded with globalImg[70], the zero image that drawInt uses for type 4.
			drawImage(g, x, y + 3, MCanvas.globalImg[82], 0, 1);
			drawInt(g, x - 10, y, time / 60, 4, (byte) 2, -1);

			if (time % 60 == 0) {
				drawImage(g, x + 10, y, MCanvas.globalImg[70], 1, 1);
				drawImage(g, x + 35, y, MCanvas.globalImg[70], 1, 1);
			} else if (time % 60 < 10) {
				drawImage(g, x + 10, y, MCanvas.globalImg[70], 1, 1);
				drawInt(g, x + 35, y, time % 60, 4, (byte) 1, -1);
			} else {
				drawInt(g, x + 10, y, time % 60, 4, (byte) 1, -1);
			}
		}
	}

	/**
	 * n is the revealed width in pixels. The stat image is clipped to an n-pixel-wide strip
	 * starting 3 scaled pixels in, and after the restore the bar image is drawn over it.
	 */
	public static void drawStat(Canvas g, int x, int y, Bitmap bar, Bitmap stat, int n) {

		g.save();

		setClip(g, x + MCanvas.ADT(3), y + MCanvas.ADT(3), n, MCanvas.ADT(9));
		if (stat != null)
			drawImage(g, x, y + MCanvas.ADT(3), stat, 1, 1);

		g.restore();
		setClip(g, 0, 0, MMain.scrW, MMain.scrH);

		if (bar != null)
			drawImage(g, x, y, bar, 1, 1);
	}

	/**
	 * dir 1 reveals the leftmost n of len pixels and any other dir the rightmost: with len 100 and
	 * n 30 the clip runs from x + 70 to x + 100. The restore sits in finally, so the clip is
	 * undone even after a NullPointerException.
	 */
	public static void drawStat2(Canvas g, int x, int y, Bitmap stat, int n, int len, byte dir) {
		try {

			g.save();

			if (dir == 1)
				setClip(g, x, y, n, MCanvas.ADT(8));
			else
				setClip(g, x + len - n, y, n, MCanvas.ADT(8));

			if (stat != null)
				drawImage(g, x, y, stat, 1, 1);

		} catch (NullPointerException e) {
			e.printStackTrace();
		} finally {
			g.restore();
		}
		setClip(g, 0, 0, MMain.scrW, MMain.scrH);
	}

	
	/**
	 * The frame scales in with popupCnt. The message appears from frame 4, and the buttons from
	 * frame 6 with popupCnt - 5, so their scale animation starts from its own frame 0. The listed
	 * popupId values get two buttons at ADT(120) either side of centre; all others get one centred
	 * button.
	 */
	public static void drawPopup(Canvas g) {
		if (MCanvas.globalImg == null) return;

		try {
		setFontSize(22);
		drawScale(g, MCanvas.midX, MCanvas.midY, MCanvas.globalImg[43], (byte) 3, MCanvas.popupCnt);		
		int len = MCanvas.charPopup != null ? MCanvas.charPopup.length : 0;
		// Text is moved up 15 pixels for every full 15 characters. Text shorter than 15 characters
		// is moved right by 10 pixels per missing character to roughly centre it.
		int tv = (len / 15) * 15;
		int th = 0;
		
		if (len < 15) th = (15 - len) * 10;
		
		// max is the full length, so every character shows once popupCnt passes 3.
		if (MCanvas.charPopup != null) if (MCanvas.popupCnt > 3) drawChar(g, MCanvas.charPopup, MCanvas.charPopup.length, MCanvas.midX - MCanvas.ADT(160) + th, MCanvas.midY - tv, MCanvas.ADT(320), MCanvas.ADT(30), CONST.STRCOLOR_POP);
		
		// Vertical offset of the buttons below centre, 10 pixels smaller when DPI is 1.
		int okY = 105;
		if (MMain.DPI == 1) okY = 95;
		
		if (MCanvas.popupCnt > 5) {
			if (MCanvas.popupId == 1 || MCanvas.popupId == 2 || MCanvas.popupId == 3 || MCanvas.popupId == 4 || MCanvas.popupId == 6
					|| MCanvas.popupId == 7 || MCanvas.popupId == 8 || MCanvas.popupId == 11 || MCanvas.popupId == 13
					|| MCanvas.popupId == 18 || MCanvas.popupId == 23 || MCanvas.popupId == 38 || MCanvas.popupId == 45
					|| MCanvas.popupId == 47 || MCanvas.popupId == 51 || MCanvas.popupId == 52 || MCanvas.popupId == 53
					|| MCanvas.popupId == 54 || MCanvas.popupId == 58 || MCanvas.popupId == 59) {
				drawScale(g, MCanvas.midX - MCanvas.ADT(120), MCanvas.midY + okY, MCanvas.globalImg[50], (byte) 3, MCanvas.popupCnt - 5);
				drawScale(g, MCanvas.midX + MCanvas.ADT(120), MCanvas.midY + okY, MCanvas.globalImg[49], (byte) 3, MCanvas.popupCnt - 5);
			} else {
				drawScale(g, MCanvas.midX, MCanvas.midY + okY, MCanvas.globalImg[49], (byte) 3, MCanvas.popupCnt - 5);
			}
		}
		} catch (NullPointerException e) {
			e.printStackTrace();
			}
	}
	
	public static void drawSalePopup(Canvas g) {
		if (MCanvas.salePopupImg == null) return;
		
		// popupCnt - 10 delays the scale animation; drawScale treats the negative counts as frame
		// 0, so for the first ten frames the image holds the type 3 starting scale of 1.
		drawScale(g, MCanvas.midX, MCanvas.midY, MCanvas.salePopupImg[0], (byte) 3, MCanvas.popupCnt - 10);
		drawScale(g, MCanvas.midX, MCanvas.midY - 30, MCanvas.salePopupImg[1], (byte) 3, MCanvas.popupCnt - 10);

		if (MCanvas.salePopType == 3 || MCanvas.salePopType == 4) {
			drawImage(g, MCanvas.midX, MCanvas.midY - 30, MCanvas.salePopupImg[2], 0, 0);
			drawImage(g, MCanvas.midX, MCanvas.midY - 100, MCanvas.salePopupImg[3], 0, 2);
			drawImage(g, MCanvas.midX, MCanvas.midY + 80, MCanvas.salePopupImg[4], 0, 1);
		} else if (MCanvas.salePopType == 7) {
			// The image index follows inappIdx, so inappIdx 21 picks salePopupImg[3]. The price
			// below is 3000 by default, 7000 for inappIdx 22 and 15000 for 23.
			drawImage(g, MCanvas.midX, MCanvas.midY, MCanvas.salePopupImg[MCanvas.inappIdx - 21 + 3], 0, 2);
			
			if (MMain.LANGUAGE_KO) {
				MDraw.drawString(g, MCanvas.midX, MCanvas.midY + 20, "\uace8\ub4dc+\ub8e8\ube44 \uc14b\ud2b8", 0xFFE3E3E3, 2);
			} else {
				MDraw.drawString(g, MCanvas.midX, MCanvas.midY + 20, "Golds+Gem Bundle", 0xFFE3E3E3, 2);
				}
			
			int salePrice = 3000;
			if (MCanvas.inappIdx == 22) salePrice = 7000;
			else if (MCanvas.inappIdx == 23) salePrice = 15000;
			
			drawInt(g, MCanvas.midX + 20, MCanvas.midY - 150, salePrice, 1, (byte) 2, -1);
			drawImage(g, MCanvas.midX + 25, MCanvas.midY - 138, MCanvas.globalImg[55], 1, 0);

			fillRect(g, MCanvas.midX - 60, MCanvas.midY - 140, 120, 2, 0xFF757575);
			drawInt(g, MCanvas.midX + 40, MCanvas.midY - 120, MMain.inappData[MCanvas.inappIdx][3], 4, (byte) 2, -1);
			
			drawImage(g, MCanvas.midX + 45, MCanvas.midY - 100, MCanvas.globalImg[55], 1, 0);

			drawImage(g, MCanvas.midX - 70, MCanvas.midY + 100, MCanvas.globalImg[54], 1, 0);
			drawImage(g, MCanvas.midX - 30, MCanvas.midY + 100, MCanvas.globalImg[66], 0, 0);
			drawInt(g, MCanvas.midX - 10, MCanvas.midY + 90, MMain.inappData[MCanvas.inappIdx][1], 0, (byte) 1, -1);

			drawImage(g, MCanvas.midX - 70, MCanvas.midY + 140, MCanvas.globalImg[84], 1, 0);
			drawImage(g, MCanvas.midX - 30, MCanvas.midY + 140, MCanvas.globalImg[66], 0, 0);
			
			drawInt(g, MCanvas.midX - 10, MCanvas.midY + 130, MMain.inappData[MCanvas.inappIdx][2], 0, (byte) 1, -1);
			
			if (MCanvas.popupCnt < 20) {
				// The int count widens to a float scale: popupCnt 15 draws the image at 5 times
				// its size and 19 at its own size, and from 20 on the plain draw takes over.
				drawScaleImage(g, MCanvas.midX - 100, MCanvas.midY - 150, MCanvas.salePopupImg[2], 20 - MCanvas.popupCnt);
			} else {
				drawImage(g, MCanvas.midX - 100, MCanvas.midY - 150, MCanvas.salePopupImg[2], 0, 0);
			}

		}
		
	}
	
	/**
	 * Draws three price columns 140 pixels apart, starting 120 left of centre. With LANGUAGE_KO
	 * the image goes to the right of the number; otherwise the price is divided by 1000 and the
	 * image goes before it.
	 */
	public static void drawShopPopup(Canvas g) {
		if (MCanvas.shopPopupImg == null) return;

		drawScale(g, MCanvas.midX, MCanvas.midY, MCanvas.shopPopupImg, (byte) 3, MCanvas.popupCnt);
		
		if (MCanvas.shopPopType == 0) {
			for (int i = 0; i < 3; i++) {
				
				int price = 0;
				if (MCanvas.shopPopType == 0) price = MMain.inappData[i][3];
				else price = MMain.inappData[i + 9][3];
				
				if (MMain.LANGUAGE_KO) {
					drawInt(g, MCanvas.midX - 120 + i % 3 * 140, MCanvas.midY + 50, price, 1, (byte) 2, -1);
					drawImage(g, MCanvas.midX - 115 + i % 3 * 140, MCanvas.midY + 50, MCanvas.globalImg[55], 1, 1);	
				} else {
					drawImage(g, MCanvas.midX - 145 + i % 3 * 140, MCanvas.midY + 50, MCanvas.globalImg[64], 2, 1);
					drawInt(g, MCanvas.midX - 140 + i % 3 * 140, MCanvas.midY + 50, price / 1000, 1, (byte) 1, -1);
				}
			}
		}
	}
	
	
	public static void drawReviewPopup(Canvas g) {
		if (MCanvas.reviewImg == null) return;
		
		drawScale(g, MCanvas.midX, MCanvas.midY, MCanvas.globalImg[43], (byte) 3, MCanvas.popupCnt);
		
		if (MCanvas.popupCnt > 2) {
			if (MMain.LANGUAGE_KO) drawImage(g, MCanvas.midX, MCanvas.midY - 10, MCanvas.reviewImg[1], 0, 2);
			else drawImage(g, MCanvas.midX, MCanvas.midY - 10, MCanvas.reviewImg[2], 0, 2);
			
			// One more copy of reviewImg[0] appears each frame after popupCnt 3, up to five copies
			// 60 pixels apart: popupCnt 5 shows two and 8 shows all five.
			for (int i = 0; i < 5; i++) {
				if (MCanvas.popupCnt - 3 > i) {
					drawImage(g, MCanvas.midX - 120 + i * 60, MCanvas.midY, MCanvas.reviewImg[0], 0, 1); 
				}
			}
		}
		
		int okY = 105;
		if (MMain.DPI == 1) okY = 95;
		
		drawScale(g, MCanvas.midX - MCanvas.ADT(120), MCanvas.midY + okY, MCanvas.globalImg[50], (byte) 3, MCanvas.popupCnt);
		drawScale(g, MCanvas.midX + MCanvas.ADT(120), MCanvas.midY + okY, MCanvas.globalImg[49], (byte) 3, MCanvas.popupCnt);

		
	}
	
	public static void drawPopInt(Canvas g) {		
		// Floats up 2 pixels per frame. At popupCnt 35 it stops drawing and clears onPopInt.
		// popIntType 8 or 9 adds an icon on the left.
		if (MCanvas.popupCnt < 35) {		
			if (MCanvas.popIntType == 8)
				drawImage(g, MCanvas.midX - 80, MCanvas.midY - MCanvas.popupCnt * 2, MCanvas.globalImg[54], 0, 0);
			else if (MCanvas.popIntType == 9)
				drawImage(g, MCanvas.midX - 80, MCanvas.midY - MCanvas.popupCnt * 2, MCanvas.globalImg[84], 0, 0);

			drawScaleImage(g, MCanvas.midX - 30, MCanvas.midY - MCanvas.popupCnt * 2, MCanvas.globalImg[46], 1.5f);
			drawInt(g, MCanvas.midX - 10, MCanvas.midY - 20 - MCanvas.popupCnt * 2, MCanvas.popIntMount, 4, (byte) 1, -1);
		} else {
			MCanvas.onPopInt = false;
		}
	}

	public static void drawKingHelp(Canvas g, int x, int y, int cnt) {
		// The band height grows by 35 per frame to 140 at cnt 4, holds, and shrinks by 30 per
		// frame after cnt 45, e.g. cnt 47 gives 80.
		int rh = 140;
		if (cnt < 5) {
			rh = cnt * 35;
		} else if (cnt > 45) {
			rh = 140 - (cnt - 45) * 30;
		}
		
		fillRect(g, 0, y + 60 - rh / 2, MMain.scrW, rh, 0xAF2C2C2C);
		
		if (MCanvas.globalImg != null) {
			drawImage(g, x, y, MCanvas.globalImg[44], 0, 1);
			if (5 < cnt && cnt < 45) drawImage(g, MCanvas.midX, y, MCanvas.globalImg[45], 0, 1);
		}

		// max = (cnt - 7) * 3 reveals three more characters each frame from cnt 8 to 44.
		if (MCanvas.charHelp != null) if (7 < cnt && cnt < 45) {
			drawChar(g, MCanvas.charHelp, (cnt - 7) * 3, MCanvas.midX - MCanvas.ADT(130), y + MCanvas.ADT(50),
					MCanvas.ADT(300), MCanvas.ADT(23), 0xFF383838);
		}
	}

	// Draws n with digit images; type selects the digit set and width
	public static void drawInt(Canvas g, int x, int y, int n, int type, byte anchor, int alphaVal) {
		// d starts one decade above the largest handled digit, so the loop's first division gives
		// 100000.
		int d = 1000000;
		int k = 0, v = 0;

		paint.reset();
		paint.setTypeface(typeface);

		// Counts digits: for 345 the loop tries 100000, 10000 and 1000, then 100 gives 3 and it
		// breaks with k 3. Values from 1 to 9 stop at k 1. Negative values never break and leave k
		// at 0, so nothing is drawn. For values of a million or more, only the lowest six digits
		// are drawn.
		for (k = 6; k > 0; k--) {
			d /= 10;
			if ((n / d) > 0)
				break;
		}

		// Pixel width of one digit; type indexes NO_SIZE, so it must be between 0 and 4.
		int w = MCanvas.ADT(NO_SIZE[type]);
		int len = k;
		int nx = 0;
		int div = 10;

		// Zero is drawn as one digit at the anchored position.
		if (n == 0) {

			if (anchor == 1)
				nx = x;
			else if (anchor == 2)
				nx = x - w;
			else
				nx = x + w / 2 - w;

			if (MCanvas.globalImg != null)
				if (type == 4)
					g.drawBitmap(MCanvas.globalImg[70], nx, y, paint);
				else
					g.drawBitmap(MCanvas.globalImg[type * 10], nx, y, paint);

		} else {
			for (int i = 0; i < len; i++) {
				// div steps through 10, 100, 1000, so v takes the digits from the units upward: 5,
				// 4, 3 for 345.
				v = (n % div) / (div / 10);
				div *= 10;

				// anchor 1 lays the digits out rightwards from x, 2 ends them at x, and anything
				// else centres them on x; i counts from the right. Example: anchor 2, w 10, n 345
				// puts 5 at x - 10, 4 at x - 20 and 3 at x - 30.
				if (anchor == 1)
					nx = x + (w * len) - w - (i * w);
				else if (anchor == 2)
					nx = x - w - (i * w);
				else
					nx = x + (w * len) / 2 - w - (i * w);

				if (alphaVal != -1) {
					paint.setDither(true);
					paint.setAlpha(alphaVal);
				}

				// Digit v of type t is globalImg[t * 10 + v], except type 4, which uses 70 + v.
				if (MCanvas.globalImg != null) {
					if (type == 4)
						g.drawBitmap(MCanvas.globalImg[v + 70], nx, y, paint);
					else
						g.drawBitmap(MCanvas.globalImg[type * 10 + v], nx, y, paint);
				}
			}

		}

		if (alphaVal != -1)
			paint.reset();
	}

	public static void drawCountInt(Canvas g, int x, int y, int to, int max, int type, byte anchor, int alphaVal) {
		if (to / 10 < max / 10)
			to += 10;
		if (to % 10 < max % 10)
			to += 1;

		// Draws max with drawInt's rules, passing the same type, anchor and alpha.
		drawInt(g, x, y, max, type, anchor, alphaVal);
	}

	/**
	 * Draws characters one at a time and wraps to a new row, hei lower, when the running width
	 * reaches width. Only the first max characters are drawn. Text size is the ADT-scaled fontSize
	 * from setFontSize.
	 */
	public static void drawChar(Canvas g, char[] c, int max, int x, int y, int width, int hei, int color) {
		try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setTypeface(typeface);
			paint.setTextSize(fontSize);


			if (c != null) {
				int cX = 0;
				int cY = 0;
				int w = width;
	            float[] cWidth = new float[c.length];
	            paint.getTextWidths(c, 0, c.length ,cWidth);

				for (int i = 0; i < c.length; i++) {
					if (max > i) {
						cX = 0;
						cY = 0;
						
						// Each character's offset is rebuilt from the widths of all earlier
						// characters, and cX resets at each wrap. Example: with widths of 10 and
						// width 25, characters 0 to 2 sit at 0, 10 and 20, and character 3 reaches
						// 30 and starts the second row at x.
						for (int j = 0; j < i; j++) {
							cX += cWidth[j];
							if (cX >= w) {
								cX = 0;
								cY += hei;
								}
						}
						g.drawText("" + c[i], x + cX, y + cY, paint);
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (c == null)
				System.out.println("drawChar null");
		}
	}



	/* Primitive */
	public static void drawRect(Canvas g, int x, int y, int w, int h, int cvl) {
		// basePaint keeps Paint's default FILL style, so the rectangle is filled with cvl.
		setColor(g, cvl);
		g.drawRect(new RectF(x, y, x + w - 1, y + h - 1), basePaint);
	}
	public static void drawRoundRect(Canvas g, int x, int y, int w, int h, int cvl){
		setColor(g, cvl );
		// Corner radius is a quarter of the height. basePaint is reset afterwards, which clears
		// its colour and the filtering that drawMirrorImage sets.
		g.drawRoundRect(new RectF(x, y, x + w - 1, y + h - 1), h / 4, h / 4, basePaint);
		basePaint.reset();
	}
	public static void drawCircle(Canvas g, int x, int y, int w, int cvl){
		setColor(g, cvl );
		// w is the radius.
		g.drawCircle(x, y, w, basePaint);
	}
	

		
	static RectF rClip = new RectF(); 
	/**
	 * clipRect intersects with the current clip, so calls only ever narrow it; callers undo it
	 * with save and restore.
	 */
	public static void setClip(Canvas g, int x, int y, int w, int h) {
		rClip.set(x, y, x + w, y + h);
		g.clipRect(rClip);
	}
	
	public static void fillRect(Canvas g, int x, int y, int w, int h, int cvl) {
		g.save();
		// A Paint of its own leaves basePaint's colour unchanged.
		Paint paint = new Paint();
		paint.setColor(cvl);
		rClip.set(x, y, x + w, y + h);
		g.drawRect(rClip, paint);
	    g.restore();
	}

	public static void fillRect(Canvas g, int x, int y, int w, int h, int cvl, int alpha) {
		g.save();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(cvl);
		// setAlpha after setColor replaces cvl's own alpha with alpha.
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
		rClip.set(x, y, x + w, y + h);
		g.drawRect(rClip, paint);
	    g.restore();
	}

	public static void drawArrow(Canvas g, int x, int y, int cnt) {
		// For cnt % 10 from 0 to 4, the image bobs down 2 pixels per frame with its bottom centre
		// on (x, y); from 5 to 9 it is drawn centred at scale 1.0 to 1.2.
		if (cnt % 10 < 5)
			drawImage(g, x, y + (cnt % 10) * 2, MCanvas.globalImg[56], 0, 2);
		else
			drawScaleImage(g, x, y, MCanvas.globalImg[56], 1 + 0.05f * (cnt % 10 - 5));
	}

	public static void drawRotate(Canvas g, int x, int y, int cnt, float scale) {
		g.save();
		matrix.reset();
		// Maps (x, y) into scrW2 by scrH2 space, 50 pixels lower, and rotates the canvas 5 degrees
		// per cnt around that point. setMatrix replaces the whole canvas matrix.
		float _x = MMain.scrW2 * x / MMain.scrW; 
		float _y = MMain.scrH2 * y / MMain.scrH + 50;
	    matrix.postRotate(cnt * 5, _x, _y);
		g.setMatrix(matrix);
		
		float size = 1;
		// A scale above 1 is used as is; otherwise the size is 1 + cnt * scale, capped at 4. For
		// example, scale 0.02 and cnt 100 give 3.
		if (scale > 1) size = scale;
		else {
			if (1 + cnt * scale > 4) {
				size = 4;
			} else size = 1 + cnt * scale;
		}
		
		
		drawScaleImage(g, (int) _x, (int) _y, MCanvas.globalImg[57], size);
		g.restore();
	}
	
	static boolean onBright, setBright;
	
	static int brightCnt, brightVal, brightAlpha;
	static boolean brightFlag;
	static byte brightColor;

	/**
	 * Starts a fade: each drawBirghtScreen frame raises alpha by val. color 3 fades to white and
	 * any other value to black.
	 */
	public static void setBrightScreen(int val, byte color) {
		onBright = true;
		brightCnt = 0;
		brightVal = val;
		brightAlpha = 0;
		brightFlag = true;
		brightColor = color;
	}

	public static void drawBirghtScreen(Canvas g) {
		// Example with val 51: alpha climbs 51, 102 and so on to 255 in five frames, then falls to
		// 0 in five more, at which point onBright goes false and brightCnt returns to 0.
		brightCnt++;

		if (brightFlag) {
			brightAlpha += brightVal;
			if (brightAlpha >= 255) {
				brightAlpha = 255;
				brightFlag = false;
			}
		} else {
			brightAlpha -= brightVal;
			if (brightAlpha <= 0) {
				brightAlpha = 0;
				onBright = false;
				brightCnt = 0;
			}
		}
		
		g.save();
		if (brightColor == 3) {
			g.drawARGB(brightAlpha, 255, 255, 255);
		} else {
			g.drawARGB(brightAlpha, 0, 0, 0);
		}
		g.restore();
	}
	
	static public void drawSwapScreen(Canvas g, int cnt) {
		int al = 0;
		// Alpha rises by 50 per cnt and is capped: cnt 5 gives 250, and 6 or more gives 255.
		if (cnt * 50 <= 255) al = cnt * 50;
		else al = 255;
		
		g.save();
		g.drawARGB(al, 0, 0, 0);
		g.restore();
		
	}
	
	static boolean onRotate;
	
	static int rotateCnt;
	static Bitmap rotateImg;
	static int rotateImgX, rotateImgY;
	static int rotateImgMX, rotateImgMY;
	
	/**
	 * Sets the start position and resets the frame count that drawRotateScreen reads.
	 */
	public static void setRotateScreen(Bitmap img, int x, int y, int ox, int oy, boolean door) {
		onRotate = true;
		rotateCnt = 0;
		rotateImg = img;
		rotateImgX = x;
		rotateImgY = y;
		// (ox, oy) is the target the image moves to. The door argument is not used.
		rotateImgMX = ox;
		rotateImgMY = oy;
	}
	
	public static void drawRotateScreen(Canvas g) {
		// rotateCnt is read here, not advanced. The movement is capped at 70 frames.
		int mn = 70;
		if (rotateCnt <= 70) mn = rotateCnt;
		// The per-frame step is a whole-number fiftieth of the distance. Example: start x 500 and
		// target 100 give a step of -8, so frame 30 is at 260 and frame 50 at 100.
		int ix = (rotateImgMX - rotateImgX) / 50 * mn;
		int iy = (rotateImgMY - rotateImgY) / 50 * mn;
		
		int dx = 0;
		int dy = 0;
		
		// Each axis is held at no less than its target. When the target is larger than the start,
		// the first test holds at once and the target is used from frame 0.
		if (rotateImgX + ix < rotateImgMX) dx = rotateImgMX;
		else dx = rotateImgX + ix;
		if (rotateImgY + iy < rotateImgMY) dy = rotateImgMY;
		else dy = rotateImgY + iy;
		drawRotate(g, dx, dy, rotateCnt, 0.02f);
		
		// The overlaid image grows by 1% per frame, centred on the moving point.
		if (rotateImg != null) drawScaleImage(g, dx, dy, rotateImg, 1 + rotateCnt * 0.01f);
	}

}
