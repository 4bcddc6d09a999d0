/*
 * Plays game audio by sound index into PLAYERS_RES_IDS. Looping tracks go through a MediaPlayer
 * that is rebuilt on every call, and one-shot effects go through a SoundPool held by the inner
 * SoundManager. playSound plays only when the index is not -1, volume is nonzero and MMain.onVol
 * is set. The last index and loop flag are stored so restart and stop can act on them. The
 * AudioManager is kept statically for getAudioManager.
 */
package com.melnetix.nakedking2orcGoogle;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

public class SndPlayer {

	SoundManager sm;
	Context mContext;

	MediaPlayer mMediaPlayer;
	static AudioManager mgr;

	int mIndex;
	boolean mLoop;

	private SoundPool sndp;
	
	public static AudioManager getAudioManager()
	{
		return mgr;
	} 
	
	public SndPlayer(Context context) {
		
		mContext = context;

		String model = Build.MODEL;		
				
	    // These three models get a pool of 1 simultaneous stream; every other model gets 4.
	    if("SHW-M250S".equals(model) || "SHW-M250K".equals(model)
				|| "SHW-M250L".equals(model))
		{
			sm = new SoundManager(context, 1);
		}
		else
		{
			sm = new SoundManager(context, 4);
		}

		mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public synchronized void play(byte[] clip, boolean continuous) {
		
	}
	
	/*
	 * sndIdx 25 stops the current playback before playing
	 */

	public void playSound(int idx, boolean loop) {
	
		if (idx != -1 && MCanvas.curVolume != 0 && MMain.onVol)
		{
			// This stop runs before mIndex is overwritten, so it halts the previous sound.
			if(idx == 25)
			{				
				stop();
			}
							
			mLoop = loop;
			mIndex = idx;
			
			try {
				// A loop request always goes to MediaPlayer; SoundManager.play is never asked to
				// loop.
				if (mLoop) {
					playMP3(idx, loop);
				} else {
					sm.play(mIndex, mLoop);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MMain.LOG("PLAY SOUND EXCEPTON --------------------------> " + e);
			}
		}
	}

	public void playMP3(int idx, boolean loop) {

		try {

			// The previous player is stopped and released before a new one is made, so only one
			// MediaPlayer is alive.
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				mMediaPlayer.release();
			}

			mMediaPlayer = null;
			System.gc();

			mMediaPlayer = MediaPlayer.create(mContext, PLAYERS_RES_IDS[idx]);

			// MediaPlayer.create returns null when the resource cannot be prepared, in which case
			// nothing plays.
			if (mMediaPlayer != null) {
				mMediaPlayer.setVolume(MCanvas.curVolume, MCanvas.curVolume);
				mMediaPlayer.setLooping(loop);
				mMediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			MMain.LOG("PLAY MP3 EXCEPTION------------------>");
		}
	}

	public void restart() {
		playSound(mIndex, mLoop);
	}

	public int getVolume() {
		
		return MCanvas.curVolume;
	}

	public void setVolume(int v) {
		
		MCanvas.curVolume = v;
		
	}

	public void changeVol(int v, boolean plus) {
		
	}	
	
	public void pause(){
		
		if(mMediaPlayer != null)
			mMediaPlayer.pause();	
	}
	
	public void stop() {

		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}

		// Because resetMediaTime is false, the pool stream of the last index is paused rather than
		// stopped.
		if (sm != null)
			sm.stopPlayer(mIndex, false);
	}

	private static final int[] PLAYERS_RES_IDS = {		

			R.raw.snd00,
			R.raw.snd01, R.raw.snd02, R.raw.snd03, R.raw.snd04, R.raw.snd05,
			R.raw.snd06, R.raw.snd07, R.raw.snd08, R.raw.snd09, R.raw.snd10,
			R.raw.snd11, R.raw.snd12, R.raw.snd13, R.raw.snd14, R.raw.snd15,
			R.raw.snd16, R.raw.snd17, R.raw.snd18, R.raw.snd19, R.raw.snd20,
			R.raw.snd21, R.raw.snd22, R.raw.snd23, R.raw.snd24, R.raw.snd25,
			R.raw.snd26, R.raw.snd27, R.raw.snd28, R.raw.snd29, R.raw.snd30,
			R.raw.snd31, R.raw.snd32, R.raw.snd33, R.raw.snd34, R.raw.snd02,
			R.raw.snd36,
			R.raw.snd37, R.raw.snd38, R.raw.snd39, R.raw.snd40
					};

	private final static int[] PLAYERS_PRIORITY = { 1, 1, 1 };

	private static boolean isSoundEnabled = true;

	/**
	 * These arrays are filled by the SoundManager constructor and share the length of
	 * PLAYERS_RES_IDS.
	 */
	private int[] idToSample;	
	// Stream id of each sound's latest one-shot play, which pause and stop take.
	private int[] idToPlaying;

	public class SoundManager {
		
		private SoundPool playerPool;

		public SoundManager(Context context, int maxPlayers) {
			
			playerPool = new SoundPool(maxPlayers, AudioManager.STREAM_MUSIC, 1);

			idToSample = new int[PLAYERS_RES_IDS.length];
			idToPlaying = new int[PLAYERS_RES_IDS.length];
			// Samples are loaded only from index 4 up; entries 0 to 3 stay 0 in the pool tables.
			for (int i = 4; i < idToSample.length; ++i) {
				idToSample[i] =
				playerPool.load(context, PLAYERS_RES_IDS[i], 1);
			}
		}
		
		public void onDispose() {
			playerPool.release();
		}

		public int play(int idx, boolean loop) {
			
			if (!isSoundEnabled)
				return 0;
			
			// idToSample holds the sample ids returned by load(), not stream ids. Priority is 1,
			// there are no loops, and the rate is normal.
			return idToPlaying[idx] = playerPool.play(idToSample[idx],
					 MCanvas.curVolume, MCanvas.curVolume, 1, 0, 1);
		}

		public void stopPlayer(int playerId, boolean resetMediaTime) {
			try {
				// An out-of-range id returns with no effect, and pool errors are only logged.
				if (playerId < 0 || playerId >= idToSample.length)
					return;
	
				if (resetMediaTime)
					playerPool.stop(idToPlaying[playerId]);
				else
					playerPool.pause(idToPlaying[playerId]);
			} catch (Exception e) {
				MMain.LOG("STOP SOUND PLAYER EXCEPION -----> playerId : "
						+ playerId);
			}
		}
		
	}
}
