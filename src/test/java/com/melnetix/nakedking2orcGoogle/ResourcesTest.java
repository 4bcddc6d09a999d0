/*
 * Starts the app so its resources can be read, then walks every static field of RES by reflection
 * and asks MMain.loadImage for each id it holds; a null image fails with the field's name.
 */
package com.melnetix.nakedking2orcGoogle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Every image a RES table names decodes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {

	@Test
	public void everyImageOfEveryTableLoads() throws Exception {
		new Phone().start();
		int n = 0;
		for (Field f : RES.class.getDeclaredFields()) {
			// rRect holds tap rectangles, not image ids, so it is passed over.
			if (f.getName().equals("rRect"))
				continue;
			Object v = f.get(null);
			// A field is either a table of rows or one row; a single row is wrapped as a one-row
			// table so both walk the same way.
			int[][] rows = v instanceof int[][] ? (int[][]) v : new int[][] {(int[]) v};
			for (int[] row : rows)
				for (int id : row) {
					assertNotNull(f.getName(), MMain.loadImage(id));
					n++;
				}
		}
		// The count keeps the test from passing with nothing checked.
		assertTrue(n > 1000);
	}
}
