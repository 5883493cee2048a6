/*
 * Drives the chart screen under Robolectric the way a user would: it builds the activity, taps
 * group buttons and cells, and opens menus and settings. It then reads back the chart's cells,
 * which buttons are selected, and any dialogs, toasts and media players. Helpers find a cell by
 * row and column in the chart view's nested view groups, and a button by its tag;
 * SimilarSoundsActivityTest shares the settings helper. Sound tests hand timing checks to
 * PlayedSounds, which must be built before the tap so that its create listener sees every player.
 * Two tests start the screen twice in one test, so the second start sees what the first one
 * stored.
 */
package org.draririx.pocketpinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The chart screen, the app's start, as a user drives it under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

	/**
	 * setup() runs the full create, start and resume lifecycle, so the views and any first-start
	 * dialog exist before the test reads them.
	 */
	private static ChartActivity start() {
		return Robolectric.buildActivity(ChartActivity.class).setup().get();
	}

	/**
	 * Each row is a ViewGroup child of ChartView holding TextView cells. Row 0 holds the finals
	 * and column 0 the initials, so a syllable sits at its initial's row and its final's column,
	 * counting from 1; on the Labial and a chart, (1, 1) holds ba.
	 */
	static TextView cell(Activity activity, int row, int column) {
		ChartView chart = (ChartView) activity.findViewById(R.id.chartView);
		return (TextView) ((ViewGroup) chart.getChildAt(row)).getChildAt(column);
	}

	static String cellText(Activity activity, int row, int column) {
		return cell(activity, row, column).getText().toString();
	}

	/**
	 * Group buttons are found by tag under the R.id.chart container, where the tags are group
	 * names such as "Labial" or "u".
	 */
	private static Button button(Activity activity, String tag) {
		return (Button) activity.findViewById(R.id.chart).findViewWithTag(tag);
	}

	/** Picks a phonetic system on the settings screen and returns to the screen that opened it. */
	static void chooseInSettings(Activity opener, String phoneticSystem) {
		// The menu item has to start settings for a result. Its intent is then replayed into a
		// separately built AppPreferencesActivity, where the list preference is changed.
		assertTrue(shadowOf(opener).clickMenuItem(R.id.menuSettings));
		Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
		assertEquals(AppPreferencesActivity.class.getName(), intent.getComponent().getClassName());
		AppPreferencesActivity settings = Robolectric.buildActivity(AppPreferencesActivity.class, intent).setup().get();
		((ListPreference) settings.findPreference(settings.getString(R.string.prefsPhoneticSystemKey)))
				.setValue(phoneticSystem);
		// The result is RESULT_CANCELED, yet later assertions show the new system in use, so the
		// opener reloads it whatever the result code.
		shadowOf(opener).receiveResult(intent, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void startShowsLabialByAChartInPinyin() {
		ChartActivity activity = start();
		ChartView chart = (ChartView) activity.findViewById(R.id.chartView);
		// There are five rows: the header plus b, p, m and f. There are six columns: the corner
		// plus the five finals of the a group.
		assertEquals(5, chart.getChildCount());
		String[] header = {"", "a", "ai", "ao", "an", "ang"};
		for (int j = 0; j < header.length; j++) {
			assertEquals(header[j], cellText(activity, 0, j));
		}
		String[] initials = {"b", "p", "m", "f"};
		for (int i = 0; i < initials.length; i++) {
			assertEquals(initials[i], cellText(activity, i + 1, 0));
		}
		assertEquals("ba", cellText(activity, 1, 1));
	}

	@Test
	public void releaseNotesShowOnTheFirstStartOnly() {
		start();
		AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notes.isShowing());
		assertEquals("Pocket Pinyin version 1.1", shadowOf(notes).getTitle().toString());
		notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the dismissal posted by the click before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notes.isShowing());

		start();
		// The second start shows no new dialog, so getLatestAlertDialog still returns the first
		// one.
		assertSame(notes, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pickingGroupsRedrawsTheChartAndMovesTheSelection() {
		ChartActivity activity = start();
		assertTrue(button(activity, "Labial").isSelected());

		button(activity, "Velar").performClick();
		assertFalse(button(activity, "Labial").isSelected());
		assertTrue(button(activity, "Velar").isSelected());
		assertEquals("g", cellText(activity, 1, 0));
		assertEquals("ga", cellText(activity, 1, 1));

		button(activity, "u").performClick();
		assertFalse(button(activity, "a").isSelected());
		assertTrue(button(activity, "u").isSelected());
		// With Velar and u picked, column 8 holds uang and row 3 holds h, so their cell reads
		// huang.
		assertEquals("uang", cellText(activity, 0, 8));
		assertEquals("huang", cellText(activity, 3, 8));
	}

	@Test
	public void aPairWithNoSyllablesSaysSo() {
		ChartActivity activity = start();
		// FrontPalatal with the default a finals has no syllable. The screen reports this both as
		// a toast and as the chart's content description.
		button(activity, "FrontPalatal").performClick();
		String noSounds = activity.getString(R.string.chartNoSounds);
		assertEquals(noSounds, ShadowToast.getTextOfLatestToast());
		assertEquals(noSounds, activity.findViewById(R.id.chartView).getContentDescription());
	}

	@Test
	public void tappingASyllablePlaysEachToneTwoSecondsApart() throws IOException {
		ChartActivity activity = start();
		// The recorder is built before any tap so that its create listener catches every
		// MediaPlayer.
		PlayedSounds played = new PlayedSounds(
				"sounds/b/ba1.mp3", "sounds/b/ba2.mp3", "sounds/b/ba3.mp3", "sounds/b/ba4.mp3");
		// Tapping a header cell or an empty slot must create no player; the cell at row f, column
		// ai is empty.
		cell(activity, 0, 1).performClick(); // header a
		cell(activity, 1, 0).performClick(); // header b
		cell(activity, 4, 2).performClick(); // no syllable fai
		assertEquals(0, played.count());

		cell(activity, 1, 1).performClick();
		played.assertPlayedInOrder();
	}

	@Test
	public void tappingAnotherSyllableDropsTheTonesStillPending() throws IOException {
		ChartActivity activity = start();
		// This recorder makes the ba files preparable. The second recorder installs its own create
		// listener, so only players created after it are counted.
		new PlayedSounds("sounds/b/ba1.mp3", "sounds/b/ba2.mp3", "sounds/b/ba3.mp3", "sounds/b/ba4.mp3");
		cell(activity, 1, 1).performClick(); // ba
		// After one second, ba's later tones are still queued. If they played after the pa tap,
		// the count would pass three and the sources would not match.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// The expected list has no pa3 file, so exactly three players are expected.
		PlayedSounds played = new PlayedSounds("sounds/p/pa1.mp3", "sounds/p/pa2.mp3", "sounds/p/pa4.mp3");
		cell(activity, 2, 1).performClick(); // pa
		played.assertPlayedInOrder();
	}

	@Test
	public void settingsSwitchTheChartToBopomofoAndBack() {
		ChartActivity activity = start();
		button(activity, "Velar").performClick();

		chooseInSettings(activity, "Bopomofo");
		// Switching the system relabels buttons and cells but keeps the Velar selection made
		// earlier.
		assertEquals("ㄍㄎㄏ", button(activity, "Velar").getText().toString());
		assertTrue(button(activity, "Velar").isSelected());
		assertEquals("ㄍㄚ", cellText(activity, 1, 1));

		chooseInSettings(activity, "Pinyin");
		assertEquals("g k h", button(activity, "Velar").getText().toString());
		assertEquals("ga", cellText(activity, 1, 1));
	}

	@Test
	public void aboutShowsNameVersionAndText() {
		ChartActivity activity = start();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menuAbout));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("About Pocket Pinyin", shadowOf(about).getTitle().toString());
		String text = ((TextView) shadowOf(about).getView()).getText().toString();
		// The message must begin with the name and version line and end with the dialogAboutText
		// string.
		assertTrue(text, text.startsWith("Pocket Pinyin for Android, version 1.1\n\n"));
		assertTrue(text.endsWith(activity.getString(R.string.dialogAboutText)));
	}

	@Test
	public void similarSoundsOpensTheDrill() {
		ChartActivity activity = start();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menuChartLike));
		assertEquals(SimilarSoundsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingTheChartStoresItsGroupsForTheNextStart() {
		// A controller is kept, rather than using start(), so the same activity can then be
		// paused, stopped and destroyed.
		ActivityController<ChartActivity> first = Robolectric.buildActivity(ChartActivity.class).setup();
		button(first.get(), "BladePalatal").performClick();
		button(first.get(), "i").performClick();
		// After leaving, the default shared preferences must hold Pinyin as the phonetic system,
		// and the next start must restore both picked groups.
		first.pause().stop().destroy();
		assertEquals("Pinyin", PreferenceManager.getDefaultSharedPreferences(first.get())
				.getString(first.get().getString(R.string.prefsPhoneticSystemKey), null));

		ChartActivity next = start();
		assertTrue(button(next, "BladePalatal").isSelected());
		assertTrue(button(next, "i").isSelected());
		assertFalse(button(next, "Labial").isSelected());
		// With BladePalatal and i, the first initial is zh and the first final is i, so cell (1,
		// 1) reads zhi.
		assertEquals("zhi", cellText(next, 1, 1));
	}
}
