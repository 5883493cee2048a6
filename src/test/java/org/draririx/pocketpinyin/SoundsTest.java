/*
 * Checks the Sounds database built by Util.createSounds. A sub-chart for an initial and final
 * group must be a grid of header cells, syllables and nulls. A syllable's sound files must follow
 * its tones, spell ü as uu, and leave out tones with no file.
 */
package org.draririx.pocketpinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.draririx.pocketpinyin.Sound.SoundType;
import org.draririx.pocketpinyin.SoundGroups.FinalSoundGroup;
import org.draririx.pocketpinyin.SoundGroups.InitialSoundGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the sounds database that the chart and the player rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

	/**
	 * JUnit makes a new instance per test method, so the setTones call below cannot reach another
	 * test.
	 */
	private final Sounds mSounds = Util.createSounds(RuntimeEnvironment.getApplication());

	@Test
	public void aSubChartHasHeadersAndNullsWhereMandarinHasNoSyllable() {
		// Alveolar with e gives five rows and six columns. Row 0 holds the finals, ending with er,
		// column 0 holds the initials, ending with l, and the corner is null.
		Sound[][] chart = mSounds.getSoundsForSubChart(InitialSoundGroup.Alveolar, FinalSoundGroup.e);
		assertEquals(5, chart.length);
		assertEquals(6, chart[0].length);
		assertNull(chart[0][0]);
		assertEquals("er", chart[0][5].getPinyinSpelling());
		assertEquals(SoundType.Final, chart[0][5].getType());
		assertEquals("l", chart[4][0].getPinyinSpelling());
		assertEquals(SoundType.Initial, chart[4][0].getType());
		assertEquals("ㄌㄟ", chart[4][2].getBopomofo());
		assertEquals(SoundType.Syllable, chart[4][2].getType());
		// A slot is null where the pair forms no syllable, as for den.
		assertNull(chart[1][3]); // den
		for (int i = 1; i < chart.length; i++) {
			assertNull(chart[i][5]); // no initial takes er
		}
	}

	@Test
	public void soundFilesSpellÜAsUuOnePerToneAndSkipMissingOnes() throws IOException {
		// The spelt-out form puts a space between the initial and ü, and only tones 2, 3 and 4
		// exist.
		Sound lü = mSounds.getSound("lü");
		assertEquals("l ü", lü.getPinyinSpeltOut());
		assertEquals(Arrays.asList(2, 3, 4), lü.getTones());
		assertOffsets(mSounds.getSoundFiles(lü), "sounds/l/luu2.mp3", "sounds/l/luu3.mp3", "sounds/l/luu4.mp3");

		// Asking for tones 1 and 3 returns only luu3, since tone 1 has no file.
		lü.setTones(Arrays.asList(1, 3));
		assertOffsets(mSounds.getSoundFiles(lü), "sounds/l/luu3.mp3");
	}

	/**
	 * Offsets are compared rather than descriptors because each openFd call returns a new
	 * descriptor.
	 */
	private static void assertOffsets(List<AssetFileDescriptor> files, String... names) throws IOException {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		assertEquals(names.length, files.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(assets.openFd(names[i]).getStartOffset(), files.get(i).getStartOffset());
		}
	}
}
