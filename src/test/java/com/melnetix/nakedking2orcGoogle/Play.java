package com.melnetix.nakedking2orcGoogle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MyGame under Robolectric and replays the player's input given in -Dplay, e.g.
 * mvn -q test -Dtest=Play -Dplay="wait 10; tap 400 300; shot title.png". Commands, separated by
 * ';': wait SECONDS, tap X Y (800x480 logical screen), rect N (a tap in the middle of
 * RES.rRect[N]), swipe X1 X2 Y, key CODE, shot FILE.png,
 * restart (the app closed and started again on the same saved data).
 * A quit ends the run: the app closed, or its process ended with System.exit.
 * Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		Phone phone = new Phone().start();
		// A non-null status means the app called System.exit during the replay, which also stops
		// the remaining commands; null means every command ran or the app was closed.
		Integer status = Phone.exitStatus(() -> play(phone));
		if (status != null)
			System.out.println("play: the app's process ended with status " + status + "; the run ends here");
	}

	void play(Phone phone) throws Exception {
		// Without -Dplay the run waits 5 s and saves screen.png; a trailing ';' adds no command,
		// because String.split drops trailing empty pieces.
		for (String cmd : System.getProperty("play", "wait 5; shot screen.png").split(";")) {
			// Trimming first keeps a leading space from producing an empty first word; a missing
			// argument throws ArrayIndexOutOfBoundsException.
			String[] a = cmd.trim().split("\\s+");
			System.out.println("play: " + cmd.trim());
			switch (a[0]) {
				case "wait": phone.seconds(Double.parseDouble(a[1])); break;
				case "tap": phone.tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
				case "rect": phone.tapRect(Integer.parseInt(a[1])); break;
				case "swipe": phone.swipe(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])); break;
				case "key": phone.key(Integer.parseInt(a[1])); break;
				case "shot": phone.shot(a[1]); break;
				case "restart": phone.restart(); break;
				// An empty piece, as between ";;", is skipped.
				case "": break;
				default: throw new IllegalArgumentException("unknown command: " + cmd);
			}
			// Checked after every command, so nothing after the app closes is replayed.
			if (phone.closeIfFinishing()) {
				System.out.println("play: the app was closed; the run ends here");
				return;
			}
		}
	}
}
