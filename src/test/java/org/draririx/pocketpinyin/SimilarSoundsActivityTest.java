/*
 * Drives the similar sounds drill under Robolectric. Previous and next buttons step through pairs
 * shown in two text views, and tapping one plays its tones, checked with PlayedSounds. The
 * settings round trip is reused from ChartActivityTest. Menu items open the chart or the about
 * dialog.
 */
package org.draririx.pocketpinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The similar sounds drill, opened from the chart's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarSoundsActivityTest {

	private static SimilarSoundsActivity start() {
		return Robolectric.buildActivity(SimilarSoundsActivity.class).setup().get();
	}

	/**
	 * Joins the two shown syllables with a slash, such as "chu/qu".
	 */
	private static String pair(SimilarSoundsActivity drill) {
		return ((TextView) drill.findViewById(R.id.sound1)).getText() + "/"
				+ ((TextView) drill.findViewById(R.id.sound2)).getText();
	}

	@Test
	public void previousAndNextWrapAround() {
		SimilarSoundsActivity drill = start();
		// The drill starts on chu/qu. Previous from the first pair wraps to cen/ceng, and next
		// returns and then moves on to ri/re.
		assertEquals("chu/qu", pair(drill));
		drill.findViewById(R.id.getPreviousButton).performClick();
		assertEquals("cen/ceng", pair(drill));
		drill.findViewById(R.id.getNextButton).performClick();
		assertEquals("chu/qu", pair(drill));
		drill.findViewById(R.id.getNextButton).performClick();
		assertEquals("ri/re", pair(drill));
	}

	@Test
	public void tappingASyllablePlaysIt() throws IOException {
		SimilarSoundsActivity drill = start();
		PlayedSounds played = new PlayedSounds(
				"sounds/q/qu1.mp3", "sounds/q/qu2.mp3", "sounds/q/qu3.mp3", "sounds/q/qu4.mp3");
		// sound2 shows qu, so its four tone files must play 2 s apart.
		drill.findViewById(R.id.sound2).performClick();
		played.assertPlayedInOrder();
	}

	@Test
	public void settingsRedrawThePairInBopomofo() {
		SimilarSoundsActivity drill = start();
		ChartActivityTest.chooseInSettings(drill, "Bopomofo");
		// Both halves of the pair are redrawn in the new system.
		assertEquals("ㄔㄨ/ㄑㄩ", pair(drill));
	}

	@Test
	public void menuGoesBackToTheChartOrShowsAbout() {
		SimilarSoundsActivity drill = start();
		// The menu item must start ChartActivity.
		assertTrue(shadowOf(drill).clickMenuItem(R.id.menuChart));
		assertEquals(ChartActivity.class.getName(),
				shadowOf(drill).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(drill).clickMenuItem(R.id.menuAbout));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("About Pocket Pinyin", shadowOf(about).getTitle().toString());
	}
}
