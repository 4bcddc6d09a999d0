package com.melnetix.nakedking2orcGoogle;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone's part of a run: starts MyGame as Android would, lets the game's clock run frame by
 * frame (the screen is drawn after each frame, as the display would), and turns taps on the
 * 800x480 logical screen into the real screen's touches.
 */
public class Phone {
	public ActivityController<MyGame> controller;
	public MyGame game;
	/** The app has finished and been closed: no more frames of it run. */
	public boolean closed;

	public Phone start() {
		// setup() drives the activity through create, start and resume, as launching does.
		controller = Robolectric.buildActivity(MyGame.class).setup();
		game = controller.get();
		// One frame, so the first tick has run before any test reads state.
		frames(1);
		return this;
	}

	/** Closes the app as Android does and starts it again in the same process. */
	public Phone restart() {
		// Static fields are left as they are, as in the same process.
		controller.pause().stop().destroy();
		return start();
	}

	/**
	 * Once the activity is finishing, Android pauses, stops and destroys it, and its screen is
	 * neither ticked nor drawn again; true once that is done.
	 */
	public boolean closeIfFinishing() {
		// closed is checked first, so the lifecycle is wound down only once.
		if (!closed && game.isFinishing()) {
			controller.pause().stop().destroy();
			closed = true;
		}
		return closed;
	}

	/** Runs n frames of about 50 ms. */
	public Phone frames(int n) {
		// The finish check runs before each frame, so no frame runs after the app finishes.
		for (int i = 0; i < n && !closeIfFinishing(); i++) {
			// Advances the paused main looper's clock by one frame and runs everything due by
			// then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MCanvas.FRAME_MS));
			draw(MMain.curr);
		}
		return this;
	}

	public Phone seconds(double s) {
		// 2 s at 50 ms frames is 40 frames; fractions round to the nearest frame.
		return frames((int) Math.round(s * 1000 / MCanvas.FRAME_MS));
	}

	/**
	 * Runs s seconds of frames but draws only one frame in ten, as a busy phone drops frames; for
	 * long stretches of a battle.
	 */
	public Phone skim(double s) {
		int n = (int) Math.round(s * 1000 / MCanvas.FRAME_MS);
		for (int i = 0; i < n && !closeIfFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MCanvas.FRAME_MS));
			// Frames 10, 20, ... are drawn; a skim under ten frames draws nothing.
			if (i % 10 == 9)
				draw(MMain.curr);
		}
		return this;
	}

	static Bitmap screen;

	static Bitmap draw(MCanvas v) {
		if (v == null)
			return null;
		// Reused, and rebuilt only when the real screen size changes.
		if (screen == null || screen.getWidth() != MMain.scrW2 || screen.getHeight() != MMain.scrH2)
			screen = Bitmap.createBitmap(MMain.scrW2, MMain.scrH2, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(screen);
		// Opaque black first, so nothing of the last frame shows where the view draws nothing.
		c.drawColor(0xFF000000);
		v.draw(c);
		return screen;
	}

	/** A tap at (x, y) of the 800x480 logical screen: down, a frame, up, a frame. */
	public Phone tap(int x, int y) {
		return drag(x, y, x, y);
	}

	/** A touch down at (x1, y1), a frame, up at (x2, y2), a frame, on the 800x480 logical screen. */
	public Phone drag(int x1, int y1, int x2, int y2) {
		long t = SystemClock.uptimeMillis();
		// Logical to real pixels: with scrW2 1600 and scrW 800, sx is 2 and logical x 400 becomes
		// 800.
		float sx = MMain.scrW2 / (float) MMain.scrW, sy = MMain.scrH2 / (float) MMain.scrH;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 * sx, y1 * sy, 0);
		MMain.curr.dispatchTouchEvent(down);
		down.recycle();
		// If the down finished the app, no up is sent.
		if (frames(1).closed)
			return this;
		// The up keeps t as its down time, so both events form one gesture.
		MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2 * sx, y2 * sy, 0);
		MMain.curr.dispatchTouchEvent(up);
		up.recycle();
		return frames(1);
	}

	/** A tap in the middle of rRect row n. */
	public Phone tapRect(int n) {
		int[] r = RES.rRect[n];
		// The centre of the row read as x, y, width, height, halved in integers.
		return tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	/** A tap on rRect row n with no frame after it, for an answer that closes the app. */
	public Phone press(int n) {
		int[] r = RES.rRect[n];
		float rx = (r[0] + r[2] / 2) * MMain.scrW2 / (float) MMain.scrW, ry = (r[1] + r[3] / 2) * MMain.scrH2 / (float) MMain.scrH;
		long t = SystemClock.uptimeMillis();
		// Down and up share time t with no frame between them, so nothing runs after the answer.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rx, ry, 0);
		MMain.curr.dispatchTouchEvent(down);
		down.recycle();
		MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, rx, ry, 0);
		MMain.curr.dispatchTouchEvent(up);
		up.recycle();
		return this;
	}

	/** A swipe from (x1, y) to (x2, y). */
	public Phone swipe(int x1, int x2, int y) {
		return drag(x1, y, x2, y);
	}

	/** A vertical flick from (x, y1) to (x, y2). */
	public Phone swipeY(int x, int y1, int y2) {
		return drag(x, y1, x, y2);
	}

	/** A key pressed and released, through the activity as Android delivers it. */
	public Phone key(int code) {
		// Sent to the activity rather than the view, so its key handling runs first.
		game.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		if (frames(1).closed)
			return this;
		game.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		return frames(1);
	}

	/**
	 * Stands for a new process: clears the UI flags that static fields would otherwise carry
	 * from an earlier test of the same run.
	 */
	public static void newProcess() {
		// Static fields outlive a test within one run; these are reset to their start values.
		MCanvas.onPopup = MCanvas.onPopInt = MCanvas.onSalePopup = MCanvas.onShopPopup = false;
		MCanvas.onReviewPopup = MCanvas.onProgress = MCanvas.onHelp = MCanvas.showKingHelp = false;
		MCanvas.popupId = MCanvas.popupCnt = MCanvas.progressCnt = 0;
		MCanvas.activityStartTime = 0;
		MDraw.rotateCnt = 0;
		MDraw.onRotate = false;
		MMain.LANGUAGE_KO = false;
		java.util.Arrays.fill(GameCanvas.skill_flag, false);
	}

	/** The player's action, which may end the app's process. */
	public interface Action {
		void run() throws Exception;
	}

	/** What System.exit throws while exitStatus runs, so that it ends the action, not the JVM. */
	static class Exit extends SecurityException {
		final int status;

		Exit(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	/**
	 * Runs the action with System.exit caught, as the app's process ending rather than the test
	 * JVM's: the status it ended with, or null if it did not end.
	 */
	public static Integer exitStatus(Action action) throws Exception {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, including putting the old manager back.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Exit is unchecked, so it unwinds out of System.exit and out of the action.
				throw new Exit(status);
			}
		});
		try {
			action.run();
			// null when the action returned; any other exception still propagates.
			return null;
		} catch (Exit e) {
			return e.status;
		} finally {
			// Restored in every case, so later exits are not caught.
			System.setSecurityManager(old);
		}
	}

	/** Starts a battle as the stage map does: mode 0 story, 1 replay, 2/3 dungeon. */
	public Phone battle(int mode, int stage) {
		// Mode and stage are cast to byte; values outside -128..127 wrap.
		game.gameCanvas.setGameStage((byte) mode, (byte) stage);
		MMain.setMode(game.gameCanvas, -1);
		return frames(1);
	}

	/** Runs frames until the condition holds, at most s seconds; false if it never did. */
	public boolean until(double s, java.util.function.BooleanSupplier cond) {
		int n = (int) Math.round(s * 1000 / MCanvas.FRAME_MS);
		// The condition is checked before each frame and once after the last; s of 0 checks once
		// and runs no frame.
		for (int i = 0; i < n; i++) {
			if (cond.getAsBoolean())
				return true;
			frames(1);
		}
		return cond.getAsBoolean();
	}

	/**
	 * newProcess() and the rest of what a new process starts with that the menu reads: no purchase
	 * under way, no dungeon turn or flash, chapter 0. popupId is put at -1 (no popup just closed),
	 * as the title's start tap leaves it before stage select.
	 */
	public static void newMenuProcess() {
		newProcess();
		// Set after newProcess, which had put it at 0.
		MCanvas.popupId = -1;
		MCanvas.ADD_INAPP = -1;
		MCanvas.curShotIdx = MCanvas.curMapIdx = 0;
		MDraw.onRotate = MDraw.onBright = false;
		MMain.inapp = null;
		MyGame.isBilling = false;
		// Every purchase in the test then ends unpaid.
		com.melnetix.android.nk2orc.BillingHelper.setPaidForTest(false);
	}

	/** A new process started as Android would, then the menu screen the program opens with param. */
	public Phone startMenu(int param) {
		newMenuProcess();
		start();
		MMain.setMode(game.menuCanvas, param);
		return frames(2);
	}

	/** Writes what the screen shows to a PNG file. */
	public Phone shot(String file) throws IOException {
		Bitmap b = draw(MMain.curr);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 does not change the file.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return this;
	}
}
