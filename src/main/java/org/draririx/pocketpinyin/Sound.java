/*
 * Plain holder for one sound's key, its role in a chart (initial, final or whole syllable), its
 * Pinyin and bopomofo spellings and the tones it occurs in. Sounds fills it from the database, and
 * chart code can change the type afterward.
 */
package org.draririx.pocketpinyin;

import java.util.ArrayList;
import java.util.List;

public class Sound {
    public enum SoundType {Initial, Final, Syllable}

    private String key;
    private SoundType type;
    private String pinyinSpelling;
    /**
     * Starts as the shared EMPTY_LIST, so getTones does not return null even if setTones was never
     * called.
     */
    private List<Integer> tones = EMPTY_LIST;
    private String pinyinSpeltOut;
    private String bopomofo;

    /**
     * The same instance is shared by every Sound without its own tones, and getTones hands it out
     * directly.
     */
    static final List<Integer> EMPTY_LIST = new ArrayList<Integer>(0);

    public Sound(String soundKey, SoundType soundType) {
        this.key = soundKey;
        this.type = soundType;
    }

    public String getKey() {
        return key;
    }

    public SoundType getType() {
        return type;
    }

    public void setType(SoundType type) {
        this.type = type;
    }

    public String getPinyinSpelling() {
        return pinyinSpelling;
    }

    public void setPinyinSpelling(String pinyinSpelling) {
        this.pinyinSpelling = pinyinSpelling;
    }

    public List<Integer> getTones() {
        return tones;
    }

    public void setTones(List<Integer> tones) {
        // A null argument is ignored, keeping the previous list.
        if (tones != null) {
            this.tones = tones;
        }
    }

    public String getPinyinSpeltOut() {
        return pinyinSpeltOut;
    }

    public void setPinyinSpeltOut(String pinyinSpeltOut) {
        this.pinyinSpeltOut = pinyinSpeltOut;
    }

    public String getBopomofo() {
        return bopomofo;
    }

    public void setBopomofo(String bopomofo) {
        this.bopomofo = bopomofo;
    }
}
