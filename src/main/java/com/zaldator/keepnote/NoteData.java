/*
 * Value holder for one note: the constructor sets all five fields once and only getters follow, so
 * a stored note changes by writing a new object.
 */
package com.zaldator.keepnote;

import java.io.Serializable;

/**
 * One note as it is stored in its own file "note" + notenumber by ObjectOutputStream.
 */
public class NoteData implements Serializable {
    /**
     * Key of the note; the storage test expects notes listed in ascending order of this number.
     */
    private int notenumber;
    private String title;
    private String body;
    private String datetime;
    private int fontsize;

    public NoteData(int notenumber, String title, String body, String datetime, int fontsize) {
        this.notenumber = notenumber;
        this.title = title;
        this.body = body;
        this.datetime = datetime;
        this.fontsize = fontsize;
    }

    public int getNotenumber() {
        return notenumber;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getFontsize() {
        return fontsize;
    }
}
