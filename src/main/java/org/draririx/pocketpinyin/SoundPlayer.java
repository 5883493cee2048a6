/*
 * Plays a Sound's asset files, one per tone, in sequence with a fixed gap. playSound closes any
 * descriptors still waiting, refills the queue from Sounds.getSoundFiles and starts the first
 * file; playNextSound then reposts itself through a Handler until the queue is empty. Queue,
 * handler and Sounds source are static, so all SoundPlayer instances share one playback chain.
 * Each file gets its own MediaPlayer, released on completion or on error.
 */
package org.draririx.pocketpinyin;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundPlayer {
	/**
	 * Milliseconds between the starts of consecutive files, counted from when each one starts, not
	 * from when the previous one ends.
	 */
	private static final int TIME_BETWEEN_SOUNDS = 2000;
	private static final String TAG = SoundPlayer.class.getSimpleName();
	/**
	 * Set by the first getSoundPlayer call only; the argument of later calls is ignored.
	 */
	private static Sounds sSounds = null;
	private static List<AssetFileDescriptor> sSoundsToPlay = Collections.synchronizedList(new ArrayList<AssetFileDescriptor>());
	/**
	 * Holds the pending callback that plays the next queued file. playSound cancels it, so only
	 * the newest request's chain runs.
	 */
	private static Handler sHandler = null;

	public static SoundPlayer getSoundPlayer(Sounds sounds) {
		if (sSounds == null) {
			sSounds = sounds;
		}
		return new SoundPlayer();
	}

	public void playSound(Sound s) {
		// queue up the sound(s) to be played
		if (sHandler != null) {
			sHandler.removeCallbacksAndMessages(null);
		}
		// Descriptors left in the queue by an earlier request were never handed to a player, so
		// they are closed here before the list is cleared.
		for (AssetFileDescriptor afd : sSoundsToPlay) {
			closeSoundAsset(afd);
		}
		sSoundsToPlay.clear();
		List<AssetFileDescriptor> fds = sSounds.getSoundFiles(s);
		sSoundsToPlay.addAll(fds);
		// play them one after another
		playNextSound();
	}

	private void playNextSound() {
		if (sSoundsToPlay == null || sSoundsToPlay.size() == 0) {
			return;
		}
		// Example: a sound with tones 1 and 3 queues two files; the first plays now, the second
		// two seconds later, and then the queue is empty and nothing more is posted.
		AssetFileDescriptor nextSoundAfd = sSoundsToPlay.get(0);
		playSoundAsset(nextSoundAfd);
		sSoundsToPlay.remove(nextSoundAfd);
		if (sSoundsToPlay.size() > 0) {
			// A Handler created with no arguments is bound to the calling thread's Looper, so the
			// next playNextSound runs on that same thread.
			sHandler = new Handler();
			sHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					playNextSound();
				}
			}, TIME_BETWEEN_SOUNDS);
		}
	}

	private void playSoundAsset(AssetFileDescriptor assetFd) {
		MediaPlayer mp = createMediaPlayer();
		try {
			mp.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
			mp.prepare();
		} catch (Exception e) {
			Log.e(TAG, "prepare failed for " + assetFd.toString(), e);
			handlePlaySoundFailure(mp);
			return;
		} finally {
			// The player keeps its own copy of the descriptor.
			closeSoundAsset(assetFd);
		}
		// Reached only when prepare succeeded; the completion listener releases the player once
		// playback ends.
		mp.start();
	}

	private void closeSoundAsset(AssetFileDescriptor assetFd) {
		try {
			assetFd.close();
		} catch (IOException e) {
			Log.e(TAG, "close failed for " + assetFd.toString(), e);
		}
	}

	private MediaPlayer createMediaPlayer() {
		// setup media player
		MediaPlayer mp = new MediaPlayer();
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e(TAG, "onError: play sound failure; what=" + what + ", extra=" + extra);
				handlePlaySoundFailure(mp);
				return true;  // returning true means we "handled" it (so onCompletion is not called)
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});

		return mp;
	}

	private void handlePlaySoundFailure(MediaPlayer mp) {
		if (mp != null) {
			mp.release();
		}
	}
}
