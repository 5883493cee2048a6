package org.draririx.pocketpinyin;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Sounds {
    private static final String TAG = Sounds.class.getSimpleName();

    private static final String SOUNDS_PATH = "sounds";
    private static final String FILE_EXTENSION = ".mp3";

    private static final String SQL_GET_SOUND_COUNT = "select count(*) from pinyin_sounds";
    private static final String SQL_GET_SOUND_COUNT_FOR_KEY = "select count(*) from pinyin_sounds where sound_key = ?";

    private SQLiteDatabase mDB;
    private AssetManager mAssetManager;
    public enum PhoneticSystem {Pinyin, Bopomofo};
    private SoundGroups mSoundGroups;
    private SQLiteStatement mSqlGetSoundCount;
    private SQLiteStatement mSqlGetSoundCountForKey;
    
    public Sounds(SQLiteDatabase db, AssetManager assetManager, SoundGroups soundGroups) {
        mDB = db;
        mAssetManager = assetManager;
        mSoundGroups = soundGroups;
        // Compiled once and reused. The per-key statement is rebound on every soundExists call.
        mSqlGetSoundCount = mDB.compileStatement(SQL_GET_SOUND_COUNT);
        mSqlGetSoundCountForKey = mDB.compileStatement(SQL_GET_SOUND_COUNT_FOR_KEY);
    }
    
    public boolean soundExists(String soundKey) {
    	boolean exists = true;
    	if (soundKey == null || "".equals(soundKey)) {
    		exists = false;
    	} else {
        	mSqlGetSoundCountForKey.bindString(1, soundKey);
        	// True only when exactly one row has the key. A null or empty key, a missing key and a
        	// duplicated key all give false.
        	if (mSqlGetSoundCountForKey.simpleQueryForLong() != 1L) {
        		exists = false;
        	}
    	}
    	
    	return exists;
    }

    public Sound getSound(String soundKey) {
        Sound result = null;
        String SQL_GET_SOUND = "select * from pinyin_sounds where sound_key = ?";
        Cursor c = null;
        try {
            // String.valueOf turns a null key into the text "null", which is then searched for
            // literally.
            c = mDB.rawQuery(SQL_GET_SOUND, new String[] { String.valueOf(soundKey) });
            // When no row matches, result stays null.
            if (c.moveToFirst()) {
                int spellingIdx = c.getColumnIndexOrThrow("spelling");
                int spelloutIdx = c.getColumnIndexOrThrow("spelt_out");
                int bopomofoIdx = c.getColumnIndexOrThrow("bopomofo");
                int firstToneIdx = c.getColumnIndexOrThrow("first_tone");
                int secondToneIdx = c.getColumnIndexOrThrow("second_tone");
                int thirdToneIdx = c.getColumnIndexOrThrow("third_tone");
                int fourthToneIdx = c.getColumnIndexOrThrow("fourth_tone");

                // Each tone column counts only when its value is 1, and tones are added in
                // ascending order. first_tone=1 with third_tone=1 gives [1, 3].
                List<Integer> tones = new ArrayList<Integer>();
                if (c.getInt(firstToneIdx) == 1) {
                    tones.add(1);
                }
                if (c.getInt(secondToneIdx) == 1) {
                    tones.add(2);
                }
                if (c.getInt(thirdToneIdx) == 1) {
                    tones.add(3);
                }
                if (c.getInt(fourthToneIdx) == 1) {
                    tones.add(4);
                }
            
                // Always typed as Syllable here. Callers that need Initial or Final retype it.
                result = new Sound(soundKey, Sound.SoundType.Syllable);
                result.setPinyinSpelling(c.getString(spellingIdx));
                result.setPinyinSpeltOut(c.getString(spelloutIdx));
                result.setBopomofo(c.getString(bopomofoIdx));
                result.setTones(tones);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    public int getSoundCount() {
    	long count = mSqlGetSoundCount.simpleQueryForLong();
    	// Narrows the long count to int.
    	return (int) count;
    }

    public List<AssetFileDescriptor> getSoundFiles(Sound sound) {
        // The directory is the first character of the unaltered spelling, so the spelling must be
        // non-empty or substring throws. "zhuang" maps to sounds/z.
        String dir = SOUNDS_PATH + File.separator + sound.getPinyinSpelling().substring(0, 1);
        String file = sound.getPinyinSpelling();
        // sound file names spell ü as uu
        if (file.contains("ü")) {
        	file = file.replace("ü", "uu");
        }

        // One file per tone, in tone order. "lü" with tones [3] opens sounds/l/luu3.mp3.
        List<AssetFileDescriptor> sounds = new ArrayList<AssetFileDescriptor>(sound.getTones().size());
        for (int tone : sound.getTones()) {
        	String filename = dir + File.separator + file + tone + FILE_EXTENSION;
        	AssetFileDescriptor afd = null;
        	try {
        		afd = mAssetManager.openFd(filename);
        	} catch (IOException ioe) {
        		Log.e(TAG, "Failure getting FD for sound file [" + filename + "]", ioe);
        	}
            if (afd != null) {
                sounds.add(afd);
            }
        }

        return sounds;
    }

    /**
     * @return A two-dimensional array of Sound objects suitable for displaying a small chart of sounds.
     *         This chart will have 1 cell for each pair of Initial and Final Sounds. For the chart to
     *         be useful we need to know which finals and initials to use, this is determined by the
     *         <sub>InitialSoundGroup</sub> and <sub>FinalSoundGroup</sub> parameters.
     *         Because this array is for a chart, it contains 1 additional row (the top row) and 1
     *         additional column (the left column). These will be populated with Sound objects that
     *         represent the Final sounds (top row) and Initial sounds (left column) for the
     *         given <sub>InitialSoundGroup</sub> and <sub>FinalSoundGroup</sub> parameters.
     */
    public Sound[][] getSoundsForSubChart(SoundGroups.InitialSoundGroup initialGroup, SoundGroups.FinalSoundGroup finalGroup) {
        // build a chart of sounds
        // row 0 contains Final sounds (and top-left corner 0,0 is empty)
        // column 0 contains Initial sounds
        // remaining cells contain sounds that are combined initial + final from row 0 and column 0,
        // respectively

        List<String> initials = mSoundGroups.getSoundsForInitialGroup(initialGroup);
        List<String> finals = mSoundGroups.getSoundsForFinalGroup(finalGroup);

        // A rectangular (initials+1) x (finals+1) array. For example, 4 initials and 3 finals give
        // 5 x 4. Cell [0][0] stays null.
        Sound[][] chartSounds = new Sound[initials.size() + 1][finals.size() + 1];

        // prepare final sounds -> row 0
        for (int i = 0; i < finals.size(); i++) {
            Sound finalSound = getSound(finals.get(i));
            // getSound builds a new Sound on every call, so retyping it here changes only this
            // chart's copy.
            finalSound.setType(Sound.SoundType.Final);
            chartSounds[0][i + 1] = finalSound;
        }

        // prepare initial sounds -> column 0
        for (int i = 0; i < initials.size(); i++) {
            Sound initialSound = getSound(initials.get(i));
            initialSound.setType(Sound.SoundType.Initial);
            chartSounds[i + 1][0] = initialSound;
        }

        // now combine initial sounds with finals
        for (int i = 0; i < initials.size(); i++) {
            for (int j = 0; j < finals.size(); j++) {
                // Cell keys join the initial and final keys, so "b" and "a" give "ba".
                // Combinations with no row leave a null cell.
                String key = initials.get(i) + finals.get(j);
                chartSounds[i + 1][j + 1] = getSound(key);
            }
        }

        return chartSounds;
    }
}
