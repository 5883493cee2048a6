/*
 * Lays out the chart as a vertical stack of horizontal rows, asking the adapter for one view per
 * position and starting a new row each time the position reaches a multiple of the column count.
 * Every cell gets the same click listener, which plays the tagged Sound only for syllable cells.
 * setAdapter must be called before drawChart.
 */
package org.draririx.pocketpinyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChartView extends LinearLayout{
	
	private static final String TAG = ChartView.class.getSimpleName();

	private ChartAdapter mAdapter;
	private SoundPlayer mSoundPlayer;
	
    /**
     * The sound tag is checked first; empty cells carry no tags, so the short-circuit keeps them
     * from reaching cellType.equals.
     */
    final View.OnClickListener clickSoundListener = new View.OnClickListener() {
		public void onClick(View v) {
			TextView cell = (TextView)v;
			Sound sound = (Sound)cell.getTag(R.id.soundTagName);
			Integer cellType = (Integer) cell.getTag(R.id.cellType);
			if ((sound != null) && (cellType.equals(R.id.cellTypeSound))) {
				mSoundPlayer.playSound(sound);
			}
		}
	};

	public ChartView(Context ctx) {
		super(ctx);
		init();
	}
	
	public ChartView(Context ctx, AttributeSet attrs) {
		super (ctx, attrs);
		init();
	}
	
	private void init () {
		Sounds ps = Util.createSounds(getContext());
		// Each ChartView builds its own Sounds set and passes it to SoundPlayer.getSoundPlayer.
		mSoundPlayer = SoundPlayer.getSoundPlayer(ps);
	}
	
	public void setAdapter(ChartAdapter adapter) {
		mAdapter = adapter;
	}
	
	public ChartAdapter getAdapter() {
		return mAdapter;
	}
	
	public void drawChart() {
		// Clears the previous chart so a redraw replaces it.
		removeAllViews();
		LinearLayout llchart = null;
		
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// For 4 columns and 12 cells, new rows start at positions 0, 4 and 8; each finished
			// row is added when the next one starts.
			if ((i % mAdapter.getColumnCount()) == 0) {
				if (llchart != null) {
					addView(llchart);
				}
				llchart = new LinearLayout(getContext());
				llchart.setLayoutParams(
						new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
				llchart.setOrientation(LinearLayout.HORIZONTAL);
			}
			LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
			View cell = mAdapter.getView(i, null, null);
			cell.setLayoutParams(params);
	        cell.setOnClickListener(clickSoundListener);	        
			llchart.addView(cell);
		}
		// The last row is never followed by a new one, so it is added after the loop.
		addView(llchart);
	}
}
