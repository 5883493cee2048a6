/*
 * Supplies the cells of one sub-chart, laid out row by row from a two-dimensional Sound array
 * where row 0 and column 0 hold header entries. The constructor takes the array for the chosen
 * initial and final groups and decides on a smaller font for the largest sub-charts. getView
 * inflates a syllable or header cell, tags it with its Sound and cell type for the click handler
 * in ChartView, and shows Pinyin or Bopomofo text according to the chart mode.
 */
package org.draririx.pocketpinyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.draririx.pocketpinyin.Sound.SoundType;
import org.draririx.pocketpinyin.SoundGroups.FinalSoundGroup;
import org.draririx.pocketpinyin.SoundGroups.InitialSoundGroup;
import org.draririx.pocketpinyin.Sounds.PhoneticSystem;

public class ChartAdapter extends BaseAdapter {

	private static final String TAG = ChartAdapter.class.getSimpleName();
	
	/**
	 * Text sizes in scaled pixels; the biggest chart uses the smaller size so its extra cells
	 * still fit.
	 */
	private static final float BIGGEST_CHART_FONT_SIZE = 12;
	private static final float BIG_CHART_FONT_SIZE = 13;
	
	private int mFinalsCount;
	private int mInitialsCount;
	private int mChartSoundsCount;
	private Sound[][] mChartSounds;
	private Context mContext;
	private LayoutInflater mInflater;
	private String mEmptyCellDesc;
	private boolean mIsBigChart;
	private boolean mIsBiggestChart;
	private Sounds.PhoneticSystem mChartMode;

	public ChartAdapter(Context context, Sounds sounds
			, InitialSoundGroup initialGroup, FinalSoundGroup finalGroup,
			PhoneticSystem chartMode) {
		
		mContext = context;
		mChartMode = chartMode;

		mChartSounds = sounds.getSoundsForSubChart(initialGroup, finalGroup);
		// The column count comes from row 0, so every row is assumed to be as long as the first.
		mFinalsCount = mChartSounds[0].length;
		mInitialsCount = mChartSounds.length;
		mChartSoundsCount = mInitialsCount * mFinalsCount;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mEmptyCellDesc = mContext.getResources().getString(R.string.cellDescEmpty);
		
		// Set up for big chart font size adjustments.
		boolean isBigIChart = (finalGroup == FinalSoundGroup.i) && 
			(initialGroup == InitialSoundGroup.FrontPalatal || initialGroup == InitialSoundGroup.Alveolar);
		boolean isBigUChart = (finalGroup == FinalSoundGroup.u) && 
			(initialGroup == InitialSoundGroup.BladePalatal || initialGroup == InitialSoundGroup.Velar);
		mIsBigChart = isBigIChart || isBigUChart;
		// BladePalatal with u satisfies both flags; getView checks this one first, so such a chart
		// gets size 12.
		mIsBiggestChart = (finalGroup == FinalSoundGroup.u) && 
			(initialGroup == InitialSoundGroup.BladePalatal);
	}

	public int getCount() {
		return mChartSoundsCount;
	}

	/**
	 * Maps a flat position to a cell in row-major order; with 5 finals, position 12 gives row 2
	 * and column 2.
	 */
	public Sound getItem(int position) {
		int row = position / mFinalsCount;
		int column = position % mFinalsCount;
		return mChartSounds[row][column];
	}

	public long getItemId(int position) {
		return position;
	}

	// Create a new TextView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell;
		Sound sound = getItem(position);
		
		if (sound != null) {
			// Syllable cells and header cells get different layouts and cellType tags; ChartView's
			// click handler plays sounds only for cellTypeSound.
			if (sound.getType() == SoundType.Syllable) {
				// Syllable sound cell
				cell = (TextView)mInflater.inflate(R.layout.chartcell, null);
				cell.setTag(R.id.cellType, R.id.cellTypeSound);
			} else {
				// Header cell
				cell = (TextView)mInflater.inflate(R.layout.chartcellheader, null);
				cell.setTag(R.id.cellType, R.id.cellTypeHeader);
			}
			// Use Pinyin or Bopomofo depending on chart mode.
			String cellText;
			if (mChartMode == PhoneticSystem.Pinyin) {
				cellText = sound.getPinyinSpelling();
			} else {
				cellText = sound.getBopomofo();
			}
			cell.setText(cellText);
			cell.setTag(R.id.soundTagName, sound);
			// The spoken description always uses the Pinyin spelling, even when the cell shows
			// Bopomofo.
			cell.setContentDescription(sound.getPinyinSpeltOut());
			
			if (mIsBiggestChart) {
				cell.setTextSize(BIGGEST_CHART_FONT_SIZE);
			} else if (mIsBigChart) {
				cell.setTextSize(BIG_CHART_FONT_SIZE);			
			}
		} else {
			// An empty cell at position 0 is the top-left corner of the header row and column, so
			// it gets the header layout; other empty cells get the plain cell layout and no tags.
			if (position != 0) {
				cell = (TextView)mInflater.inflate(R.layout.chartcell, null);
			} else {
				cell = (TextView)mInflater.inflate(R.layout.chartcellheader, null);
			}
			cell.setContentDescription(mEmptyCellDesc);
		}
		
		return cell;
	}
	
	public int getColumnCount() {
		return mFinalsCount;
	}
	
	/**
	 * Returns true when no syllable exists outside the header row and column; the loops stop at
	 * the first non-null cell.
	 */
	public boolean isEmptyChart() {
		boolean result = true;
		// Skip the first row and the first column
		for (int i = 1; i < mInitialsCount; i++) {
			for (int j = 1; j < mFinalsCount; j++) {
				if (mChartSounds[i][j] != null) {
					result = false;
					break;
				}
			}
			if (! result) {
				break;
			}
		}
		return result;
	}
}
