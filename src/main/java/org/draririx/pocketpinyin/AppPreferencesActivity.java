/*
 * Shows the preference screen built from the chart_preferences XML resource; its values go to
 * default shared preferences, where ChartActivity reads them.
 */
package org.draririx.pocketpinyin;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Activity for application preferences.
 */
public class AppPreferencesActivity extends PreferenceActivity{
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.addPreferencesFromResource(R.xml.chart_preferences);
    }
}
