/*
 * Holds one dua's text fields as plain strings, filled in through setters. Apart from cat_id, each
 * field has a getter.
 */
package com.selteria.bangla.items;

/**
 * One row of the duas table; audio is the name of its "<audio>.mp3" file, or empty.
 */
public class DuaItem {
    private String id;
    /**
     * Has only a setter; nothing in this class reads it back.
     */
    private String cat_id;
    private String title;
    private String dua;
    /**
     * The tests expect a NULL column to be read as an empty string here rather than null, and the
     * same holds for audio.
     */
    private String transliteration;
    private String meaning;
    private String source;
    private String benefit;
    /**
     * An empty value means the dua has no audio file.
     */
    private String audio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDua() {
        return dua;
    }

    public void setDua(String dua) {
        this.dua = dua;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
