/*
 * Shows one sub-chart of syllables, chosen by an initial group and a final group, in either a
 * Pinyin or a Bopomofo layout. onCreate restores both groups and the phonetic system from default
 * shared preferences, inflates the matching layout, highlights the navigator buttons for the
 * current groups and draws the ChartView; onPause writes the same three values back. Tapping a
 * navigator button changes one group, moves the highlight and redraws through drawChartView, which
 * builds a fresh ChartAdapter each time. Returning from the settings screen rereads the phonetic
 * system and, only if it changed, swaps the layout and repeats the button and chart setup.
 */
package org.draririx.pocketpinyin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.draririx.pocketpinyin.SoundGroups.FinalSoundGroup;
import org.draririx.pocketpinyin.SoundGroups.InitialSoundGroup;
import org.draririx.pocketpinyin.Sounds.PhoneticSystem;

/**
 * Master activity for the Chart
 */
public class ChartActivity extends Activity {

    private static final String TAG = ChartActivity.class.getSimpleName();
	
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_ABOUT = 0;	//On create dialog switch case
	private static final int DIALOG_RELEASE_NOTES = 1; //On create dialog switch case
	
	/**
	 * Keys under which onPause stores the selected group enum names and onCreate reads them back.
	 */
	private static final String PREF_INITIAL_GROUP = "initial_group";
	private static final String PREF_FINAL_GROUP = "final_group";
	/**
	 * With nothing stored yet, the chart opens on the Labial initials against the a finals.
	 */
	private static final String DEFAULT_INITIAL_GROUP = InitialSoundGroup.Labial.name();
	private static final String DEFAULT_FINAL_GROUP = FinalSoundGroup.a.name();
	
	private Sounds.PhoneticSystem mPhoneticSystem;
	private Sounds mSounds;
	
	private ChartView mChartView;
	private InitialSoundGroup mInitialGroup;
	private FinalSoundGroup mFinalGroup;
	private Button mSelectedInitialButton;
	private Button mSelectedFinalButton;
	private SharedPreferences mPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSounds = Util.createSounds(this);
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// valueOf needs the stored string to be an exact enum constant name, or it throws
		// IllegalArgumentException.
		mInitialGroup = InitialSoundGroup.valueOf(mPrefs.getString(PREF_INITIAL_GROUP, DEFAULT_INITIAL_GROUP));
		mFinalGroup = FinalSoundGroup.valueOf(mPrefs.getString(PREF_FINAL_GROUP, DEFAULT_FINAL_GROUP));

		// See if the user has set pinyin or bopomofo; otherwise use the default phonetic system.
		PhoneticSystem defPhSys = Util.getDefaultPhoneticSystem();

		mPhoneticSystem = Sounds.PhoneticSystem.valueOf(mPrefs.getString(
				getString(R.string.prefsPhoneticSystemKey), defPhSys.name()));
		// The two layouts are separate resources, so switching systems later means inflating the
		// other layout and looking up every view again.
		setContentView(mPhoneticSystem == PhoneticSystem.Pinyin ? 
				R.layout.pinyinchart : R.layout.bopomofochart);
		
		// Must follow setContentView, because the buttons are found by tag in the newly inflated
		// layout.
		focusNavigatorButtons();
		
		mChartView = (ChartView)findViewById(R.id.chartView);
		drawChartView();
		
		String firstLoadKeyName = getString(R.string.prefsKeyFirstLoad);
		// The first-load marker is absent only until the first run commits it, so the release
		// notes dialog appears once per install of the preferences.
		if (mPrefs.getString(firstLoadKeyName, null) == null) {
			showDialog(DIALOG_RELEASE_NOTES);
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(firstLoadKeyName, "loaded");
			editor.commit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Editor ed = mPrefs.edit();
		// All three values are committed on every pause so a later onCreate rebuilds the same
		// chart.
		ed.putString(PREF_FINAL_GROUP, mFinalGroup.name());
		ed.putString(PREF_INITIAL_GROUP, mInitialGroup.name());
		// If they change phonetic systems but then exit with the Home button,
		// we want it back to the same state when they return.
		ed.putString(getString(R.string.prefsPhoneticSystemKey), mPhoneticSystem.name());
		ed.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.chart_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.menuChartLike:
				startActivity(new Intent(this, SimilarSoundsActivity.class));
				break;
			case R.id.menuSettings:
				// Started for a result so that onActivityResult runs on return and can apply a
				// changed phonetic system.
				startActivityForResult(new Intent(this, AppPreferencesActivity.class), 0);
				break;
			case R.id.menuAbout:
				showDialog(DIALOG_ABOUT);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Ids other than the two constants fall through and return null.
		switch (id) {
			case DIALOG_ABOUT:
				String version = Util.getVersionName(getPackageManager(), getPackageName());
				dialog = Util.createDialogAbout(this, getResources(), getLayoutInflater(), version);
				break;
			case DIALOG_RELEASE_NOTES:
				dialog = createNewVersionDialog();
				break;
		}
		return dialog;
	}
	
	protected Dialog createNewVersionDialog() {
		OnClickListener DISMISS_CLICK_LISTENER = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					// Only the positive button has an action; it closes the dialog.
					case AlertDialog.BUTTON_POSITIVE:
						dialog.dismiss();
						break;
				}
			}
		};
		
		String versionName = Util.getVersionName(getPackageManager(), getPackageName());
		
		// Builds a title of the form app name, the version label and the version name, separated
		// by single spaces.
		String title = new StringBuilder(getString(R.string.app_name)).append(" ")
			.append(getString(R.string.version)).append(" ")
			.append(versionName).toString();
		
		TextView tv = new TextView(getApplicationContext());		
		tv.setText(R.string.releaseNotes1_1);
		tv.setTextColor(Color.WHITE);
		tv.setPadding(10, 10, 10, 10);
		
		return new AlertDialog.Builder(this)
			.setTitle(title)
			.setCancelable(true)
			.setIcon(R.drawable.icon)
			.setView(tv)
			.setInverseBackgroundForced(false)
			.setPositiveButton(R.string.btnOk, DISMISS_CLICK_LISTENER)
			.create();
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		// See if user has changed the phonetic system
		PhoneticSystem phoneticSystem =
				Sounds.PhoneticSystem.valueOf(mPrefs.getString(getString(R.string.prefsPhoneticSystemKey),
						Util.getDefaultPhoneticSystem().name()));
		// Nothing is rebuilt when the setting is unchanged; the current layout and chart stay as
		// they are.
		if (phoneticSystem != mPhoneticSystem) {
			mPhoneticSystem = phoneticSystem;
			if (mPhoneticSystem == Sounds.PhoneticSystem.Bopomofo) {
				setContentView(R.layout.bopomofochart);
				mPhoneticSystem = Sounds.PhoneticSystem.Bopomofo;
			} else {
				setContentView(R.layout.pinyinchart);
				mPhoneticSystem = Sounds.PhoneticSystem.Pinyin;
			}
			// The new layout brings new buttons and a new ChartView, so the selection highlight
			// and mChartView must both be refreshed before drawing.
			focusNavigatorButtons();
			mChartView = (ChartView)findViewById(R.id.chartView);
			drawChartView();
		}
	}
	
	/**
	 * Looks up the buttons whose tags equal the current group enum names and marks them selected;
	 * a layout without a matching tag would make the lookup return null.
	 */
	private void focusNavigatorButtons() {
		View chartLayout = findViewById(R.id.chart);
		mSelectedFinalButton = (Button) chartLayout.findViewWithTag(mFinalGroup.name());
		setButtonSelected(mSelectedFinalButton);
		mSelectedInitialButton = (Button) chartLayout.findViewWithTag(mInitialGroup.name());
		setButtonSelected(mSelectedInitialButton);
	}
	
	/**
	 * Redraws the chart for the current groups and system, and raises a short toast when every
	 * cell outside the header row and column is empty.
	 */
	private void drawChartView() {
		ChartAdapter adapter = new ChartAdapter(getApplicationContext(), 
				mSounds, mInitialGroup, mFinalGroup, mPhoneticSystem);
		mChartView.setAdapter(adapter);
		mChartView.drawChart();
		// The content description repeats the toast, so accessibility services also report that
		// the chart is empty. A chart with sounds has none.
		mChartView.setContentDescription(null);
		if (adapter.isEmptyChart()) {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.chartNoSounds),
					Toast.LENGTH_SHORT).show();			
			mChartView.setContentDescription(getString(R.string.chartNoSounds));
		}
	}
	
	/**
	 * The button's tag must be an InitialSoundGroup constant name; the previous button loses its
	 * highlight before the tapped one gains it.
	 */
	public void onClickInitial(View v) {
		mInitialGroup = InitialSoundGroup.valueOf((String)v.getTag());	
		if (mSelectedInitialButton != null) {
			setButtonUnselected(mSelectedInitialButton);
		}
		mSelectedInitialButton = (Button) v;
		setButtonSelected(mSelectedInitialButton);
		drawChartView();
	}
	
	/**
	 * Same as onClickInitial, but for the final group and its button.
	 */
	public void onClickFinal(View v) {
		mFinalGroup = FinalSoundGroup.valueOf((String)v.getTag());
		if (mSelectedFinalButton != null) {
			setButtonUnselected(mSelectedFinalButton);
		}
		mSelectedFinalButton = (Button) v;
		setButtonSelected(mSelectedFinalButton);
		drawChartView();
	}
	
	/**
	 * A selected button shows black text with no shadow; unselected buttons show white text with a
	 * one-pixel black shadow.
	 */
	private void setButtonSelected(Button button) {
		button.setSelected(true);
		button.setTextColor(Color.BLACK);
		button.setShadowLayer(0, 0, 0, Color.BLACK);		
	}
	
	private void setButtonUnselected(Button button) {
		button.setSelected(false);
		button.setTextColor(Color.WHITE);
		button.setShadowLayer(1, 1, 1, Color.BLACK);	
	}
}
