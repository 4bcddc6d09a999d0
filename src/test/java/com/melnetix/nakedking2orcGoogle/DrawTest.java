/*
 * Draws MDraw's sprite and image helpers onto plain bitmap canvases and checks that they leave no
 * state behind. One test compares the canvas save count before and after three sprite draws. The
 * other draws a plain image right after a desaturated one and after a mirrored one, then reads a
 * pixel to check it still comes out pure red.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** MDraw's images and sprites, drawn on a canvas as the screens draw them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {

	/**
	 * DENSITY_NONE keeps Android from rescaling the 10 by 10 opaque red bitmap to the canvas
	 * density.
	 */
	static Bitmap red() {
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFF0000);
		b.setDensity(Bitmap.DENSITY_NONE);
		return b;
	}

	@Test
	public void aSpriteDrawLeavesTheCanvasStackAsItFoundIt() {
		Canvas g = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		Sprite s = new Sprite(red(), 5, 5);
		// A save without its matching restore in any of the three draws would leave the count
		// higher.
		int saves = g.getSaveCount();
		MDraw.drawFilterSprite(g, 20, 20, s, 0);
		MDraw.drawMirrorSprite(g, 40, 40, s, 0xFFFFFFFF);
		MDraw.drawAlphaMirrorSprite(g, 60, 60, s, 128);
		assertEquals(saves, g.getSaveCount());
	}

	@Test
	public void aGreyOrFadedImageLeavesTheNextImageAsItIs() {
		new Phone().start();
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas g = new Canvas(screen);
		// Black fill, so a pure red pixel can only come from a full-strength red draw.
		g.drawColor(0xFF000000);
		MDraw.drawScaleSatuImage(g, 10, 10, red(), 1f, 0);
		MDraw.drawScaleImage(g, 30, 30, red(), 1f);
		// The pixel lies inside the plain image, so a leftover grey filter or alpha from the
		// previous draw would change it.
		assertEquals(0xFFFF0000, screen.getPixel(30, 30));
		MDraw.drawMirrorImage(g, 50, 10, red(), 100);
		MDraw.drawScaleImage(g, 70, 70, red(), 1f);
		assertEquals(0xFFFF0000, screen.getPixel(70, 70));
	}
}
