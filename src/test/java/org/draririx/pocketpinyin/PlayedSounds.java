/*
 * Records each MediaPlayer the app creates, with the uptime of its creation, by setting
 * Robolectric's static hooks. These are a descriptor transform, media info for the expected asset
 * files and a create listener. A test builds it before the tap, then calls assertPlayedInOrder,
 * which advances the clock and checks each player's source, its started state and the 2000 ms
 * spacing.
 */
package org.draririx.pocketpinyin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Records each MediaPlayer that the app creates and when; only the given asset files can be
 * prepared.
 */
final class PlayedSounds {
	/**
	 * The two lists run in parallel: index i is the i-th player created and the uptime at which it
	 * was created.
	 */
	private final List<ShadowMediaPlayer> mPlayers = new ArrayList<ShadowMediaPlayer>();
	private final List<Long> mTimes = new ArrayList<Long>();
	private final String[] mFiles;

	PlayedSounds(String... files) throws IOException {
		mFiles = files;
		// SoundPlayer opens a new descriptor per file, so sources are keyed by offset in the apk.
		DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
		for (String file : files) {
			// A duration of 10000 ms and no preparation delay; files not listed here cannot be
			// prepared.
			ShadowMediaPlayer.addMediaInfo(source(file), new ShadowMediaPlayer.MediaInfo(10000, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			mPlayers.add(shadow);
			mTimes.add(SystemClock.uptimeMillis());
		});
	}

	/**
	 * Builds the same key the app's player produces: the transform turns the descriptor into
	 * "apk@" plus its start offset. Separately opened descriptors therefore compare equal.
	 */
	private static DataSource source(String file) throws IOException {
		AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(file);
		return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	}

	int count() {
		return mPlayers.size();
	}

	/** Lets the queue run out, then checks that the files played in order, 2 s apart. */
	void assertPlayedInOrder() throws IOException {
		// Idling 2 s per file, 8 s for four tones, covers the last start at 6 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2 * mFiles.length));
		assertEquals(mFiles.length, mPlayers.size());
		for (int i = 0; i < mFiles.length; i++) {
			assertEquals(source(mFiles[i]), mPlayers.get(i).getDataSource());
			assertEquals(ShadowMediaPlayer.State.STARTED, mPlayers.get(i).getState());
			// Times are taken relative to the first player: 0, 2000, 4000 and 6000 ms for four
			// files.
			assertEquals(2000L * i, mTimes.get(i) - mTimes.get(0));
		}
	}
}
