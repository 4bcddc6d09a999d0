// Stand-in for the Google Play Games base activity (BaseGameActivity). It is not the real Play
// Games library and reaches no server: sign-in is local with no account, and leaderboard scores,
// unlocked achievements and the last gift type are kept in memory (static, so a test can read them
// without the activity). No call opens any screen or starts any Activity.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseGameActivity extends Activity {

	private static boolean signedIn;
	private static final Map<String, Integer> bestScores = new HashMap<String, Integer>();
	private static final Set<String> unlocked = new HashSet<String>();
	private static int lastGiftType = -1;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	/** Signs in at once with no account and reports success. */
	public void beginUserInitiatedSignIn() {
		// Success is reported at once here, before returning, unlike the real BaseGameActivity,
		// which connects first and reports later.
		signedIn = true;
		onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	/** Keeps the highest score submitted for leaderboardId. */
	public void showLeaderboard(String leaderboardId, int score) {
		Integer best = bestScores.get(leaderboardId);
		if (best == null || score > best)
			bestScores.put(leaderboardId, score);
	}

	public void unlockAchievement(String id) {
		unlocked.add(id);
	}

	public void showAchievement() {
	}

	public void showSendIntent(int type, Bitmap img) {
		lastGiftType = type;
	}

	/** The best score submitted for leaderboardId, or null when none was. */
	public static Integer getBestScore(String leaderboardId) {
		return bestScores.get(leaderboardId);
	}

	public static boolean isUnlocked(String id) {
		return unlocked.contains(id);
	}

	/** The type given to the last showSendIntent, or -1 when none was. */
	public static int getLastGiftType() {
		return lastGiftType;
	}
}
