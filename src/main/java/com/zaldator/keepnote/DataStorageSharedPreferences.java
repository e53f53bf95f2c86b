/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with helpers to
 * read and write it. A single Editor is created once and shared by every write method, and each
 * write, removal or clear calls commit, which saves before returning. Reads give fallbacks when a
 * key is absent: "NO MATCH" for strings, null for string sets and -1 for ints.
 */
package com.zaldator.keepnote;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class DataStorageSharedPreferences {
    public SharedPreferences sharedPref;
    public SharedPreferences.Editor editor;
    private Context context;

    //Initialise objects and set permission for the application
    public DataStorageSharedPreferences(Context context, String sharedprefname) {
        this.context = context;
        this.sharedPref = context.getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();
    }

    public void writePreference(String key, String value){
        editor.putString(key,value);
        editor.commit();
    }

    public void writeStringSet(String key, Set<String> Sset){
        editor.putStringSet(key, Sset);
        editor.commit();
    }

    public String readPreferenceString(String key){
        return sharedPref.getString(key,"NO MATCH");
    }
    public Set<String> readPreferenceStringSet(String key){
        return sharedPref.getStringSet(key,null);
    }

    public int readPreferenceInt(String key){
        // A stored -1 and a missing key both come back as -1.
        return sharedPref.getInt(key,-1);  //-1 default value
    }

    public void removePreference(String key){
        editor.remove(key);
        editor.commit();
    }

    public void clear(){
        // Once committed, this removes every key in this preferences file, not just those written
        // through this class.
        editor.clear();
        editor.commit();
    }
}
