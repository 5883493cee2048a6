/*
 * Looks up which sound keys belong to a named initial or final group by querying the sound_group
 * table. The database handle is static: the constructor opens it through DatabaseOpenHelper only
 * when none is open yet, so an instance must be built before any query runs. Enum constant names
 * are used unchanged as the sound_group_type value.
 */
package org.draririx.pocketpinyin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SoundGroups {
	private static final String TAG = SoundGroups.class.getSimpleName();
    /**
     * Opened by the first constructor call and reused by later instances while it stays open.
     */
    private static SQLiteDatabase mDB;

    public enum InitialSoundGroup {Labial, Alveolar, BladeAlveolar, BladePalatal, FrontPalatal, Velar}
    public enum FinalSoundGroup {a, o, e, i, u, ü}
    
    public SoundGroups(Context context) {
    	if (mDB == null || !mDB.isOpen()) {
        	DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(context);
        	mDB = dbHelper.openDatabase();
    	}
    }

    public List<String> getSoundsForInitialGroup(InitialSoundGroup group) {
        return getSoundsForGroup(group.toString());
    }

    public List<String> getSoundsForFinalGroup(FinalSoundGroup group) {
        return getSoundsForGroup(group.toString());
    }

    /**
     * Returns keys in cursor order, or null rather than an empty list when no row matches the
     * group name.
     */
    private static List<String> getSoundsForGroup(String groupName) {
        String SQL_GET_SOUND = "select sound from sound_group where sound_group_type = ?";
        List<String> soundList = new ArrayList<String>(); 
        Cursor c = null;
        try {
            c = mDB.rawQuery(SQL_GET_SOUND, new String[] { String.valueOf(groupName) });
            if (c.moveToFirst()) {
                do {
                	soundList.add(c.getString(0));
                } while (c.moveToNext());
            } else {
            	c.close();
            	return null;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return soundList;
    }
    
}
