/*
 * Drill screen that walks through a fixed, shared list of ten easily confused syllable pairs,
 * showing the current pair in two text views and playing a syllable when its view is tapped.
 * refreshSoundViews reads the pair at mCurrentPairIdx, looks each key up through Sounds, writes
 * the spelling for the phonetic system chosen in preferences and stores the Sound as the view's
 * tag. onClickSound later reads that tag back and plays it. Next and previous move the index with
 * wrap-around, and returning from the settings screen rereads the preference and redraws.
 */
package org.draririx.pocketpinyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimilarSoundsActivity extends Activity {
	private final static String TAG = SimilarSoundsActivity.class.getSimpleName();
	private Sounds mSounds;
	private Sounds.PhoneticSystem mPhoneticSystem;
	private SharedPreferences mPrefs;
	private SoundPlayer mSoundPlayer;
	/**
	 * Filled once by the static block and shared by every instance; each entry is a two-element
	 * list of sound keys as accepted by Sounds.getSound.
	 */
	private static List<List<String>> mCurrentPairSet = new ArrayList<List<String>>();
	/**
	 * Index into mCurrentPairSet, kept within 0 to size minus 1 by the next and previous handlers.
	 */
	private int mCurrentPairIdx;
	
	static {
		mCurrentPairSet.add(buildSoundPair("chu", "qü"));
		mCurrentPairSet.add(buildSoundPair("ri", "re"));
		mCurrentPairSet.add(buildSoundPair("zhi", "zhe"));
		mCurrentPairSet.add(buildSoundPair("dun", "duan"));
		mCurrentPairSet.add(buildSoundPair("zhuan", "zhuang"));
		mCurrentPairSet.add(buildSoundPair("xin", "xing"));
		mCurrentPairSet.add(buildSoundPair("jü", "zhu"));
		mCurrentPairSet.add(buildSoundPair("ban", "bang"));
		mCurrentPairSet.add(buildSoundPair("mang", "meng"));
		mCurrentPairSet.add(buildSoundPair("cen", "ceng"));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.drill_sounds);
	    mSounds = Util.createSounds(this);
	    mSoundPlayer = SoundPlayer.getSoundPlayer(mSounds);
	    mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    // The stored preference string must equal an enum constant name, since valueOf throws
	    // IllegalArgumentException for any other string; with nothing stored, the default system's
	    // name is used.
	    mPhoneticSystem = Sounds.PhoneticSystem.valueOf(mPrefs.getString(getString(R.string.prefsPhoneticSystemKey), Util.getDefaultPhoneticSystem().name()));
	    mCurrentPairIdx = 0;
	    // Must come after setContentView and after mSounds and mPhoneticSystem are set, because it
	    // looks up the views and the sound data.
	    refreshSoundViews();
	    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.similar_sounds_options_menu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = true;
	    switch (item.getItemId()) {
	        case R.id.menuSettings:
	        	// Request code 0; onActivityResult ignores both code and result, so any return
	        	// from this screen reloads the phonetic system.
	        	startActivityForResult(new Intent(this, AppPreferencesActivity.class), 0);
	            break;
	        case R.id.menuAbout:
	        	// The id is never checked: onCreateDialog builds the about dialog for any id.
	        	showDialog(0);
	            break;
	        case R.id.menuChart:
	        	startActivity(new Intent(this, ChartActivity.class));
	            break;
	        default:
	        	handled = super.onOptionsItemSelected(item);
	            break;
	    }
	    return handled;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		String version = Util.getVersionName(getPackageManager(), getPackageName());
		return Util.createDialogAbout(this, getResources(), getLayoutInflater(), version);
	}
	
	public void onClickSound(View v) {
		TextView soundText = (TextView) v;
		// The tag is set by setupSoundTextView; a view that was never set up has no tag, so
		// nothing plays.
		Sound s = (Sound) soundText.getTag();
		if (s != null) {
			mSoundPlayer.playSound(s);
		}
	}
	
	public void onClickGetNext(View view) {
		// Example: with ten pairs, index 9 becomes 10, which equals size, so it wraps to 0.
		mCurrentPairIdx++;
		if (mCurrentPairIdx == mCurrentPairSet.size()) {
			// wrap around
			mCurrentPairIdx = 0;
		}
		refreshSoundViews();
	}
	
	public void onClickGetPrevious(View view) {
		mCurrentPairIdx--;
		// Example: from index 0 it drops to -1 and wraps to the last pair, index 9 with the
		// ten-pair list.
		if (mCurrentPairIdx == -1) {
			// wrap around
			mCurrentPairIdx = mCurrentPairSet.size() - 1;
		}
		refreshSoundViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mPhoneticSystem = Sounds.PhoneticSystem.valueOf(mPrefs.getString(getString(R.string.prefsPhoneticSystemKey), Util.getDefaultPhoneticSystem().name()));
		refreshSoundViews();
	}

	private void refreshSoundViews() {
		List<String> soundPair = mCurrentPairSet.get(mCurrentPairIdx);
		
		TextView sound1 = (TextView) findViewById(R.id.sound1);
		setupSoundTextView(sound1, soundPair.get(0));
		
		TextView sound2 = (TextView) findViewById(R.id.sound2);
		setupSoundTextView(sound2, soundPair.get(1));

		sound1.invalidate();
		sound2.invalidate();
	}
	
	private void setupSoundTextView(TextView soundTextView, String soundKey) {
		Sound s = mSounds.getSound(soundKey);
		String soundText;
		// Any system other than Pinyin shows the bopomofo spelling.
		if (mPhoneticSystem == Sounds.PhoneticSystem.Pinyin) {
			soundText = s.getPinyinSpelling();
		} else /* phonetic system == bopomofo */ {
			soundText = s.getBopomofo();
		}
		
		soundTextView.setText(soundText);
		// The tag carries the Sound to onClickSound, so a tap plays whatever pair is currently
		// shown.
		soundTextView.setTag(s);
	}
	
	/**
	 * Index 0 fills view sound1 and index 1 fills sound2 in refreshSoundViews.
	 */
	private static List<String> buildSoundPair(String sound1, String sound2) {
		List<String> soundPair = new ArrayList<String>();
		soundPair.add(sound1);
		soundPair.add(sound2);
		return soundPair;
	}
}
