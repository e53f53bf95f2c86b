/*
 * Checks the two storage helpers under Robolectric without the activity. One test writes bytes to
 * a private and a public external folder and reads them back as text and as a File. Another writes
 * serialized NoteData objects one by one and reads them singly and as a list. The last checks the
 * default values given for preference keys that were never written or were removed.
 */
package com.zaldator.keepnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filesComeBackAsWrittenInUtf8() {
        // Encoded as UTF-8 with non-ASCII letters, so the string read back matches only if reading
        // decodes UTF-8 too.
        byte[] bytes = "Grüße".getBytes(StandardCharsets.UTF_8);
        // The second constructor argument names the file that writes create; the reads below ask
        // for "text" by that same name.
        DataStorageFile storage = new DataStorageFile(context, "text");
        // A successful write returns 1.
        assertEquals(1, storage.writeFilePrivateExternalAsBytes("docs", bytes));
        assertEquals("Grüße", storage.readFilePrivateExternalAsString("docs", "text"));
        assertTrue(storage.readFilePrivateExternalAsFile("docs", "text").exists());
        // A file that is not there reads as null rather than throwing.
        assertNull(storage.readFilePrivateExternalAsString("docs", "missing"));

        // The public Downloads folder is made first so the write does not depend on it existing
        // already.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        assertEquals(1, storage.writeFilePublicExternalAsBytes(Environment.DIRECTORY_DOWNLOADS, bytes));
        assertEquals("Grüße", storage.readFilePublicExternalAsString(Environment.DIRECTORY_DOWNLOADS, "text"));
    }

    @Test
    public void notesRoundTripAndListByNoteNumber() {
        DataStorageFile storage = new DataStorageFile(context);
        // An empty or absent folder gives null, not an empty list.
        assertNull(storage.readClasses("notes"));
        // Numbers are written out of order and reach two digits, so a text sort (1 10 11 12 2 …)
        // would fail the check below; the list must be ordered numerically.
        for (int number : new int[] {5, 12, 1, 9, 3, 11, 2, 8, 10, 4, 7, 6})
            storage.writeClass("notes", "note" + number, new NoteData(number, "t" + number, "b", "d", 18));
        assertEquals("t10", storage.readClass("notes", "note10").getTitle());
        StringBuilder numbers = new StringBuilder();
        for (NoteData note : storage.readClasses("notes"))
            numbers.append(note.getNotenumber()).append(' ');
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 ", numbers.toString());
        // Deleting a note number that was never written returns false.
        assertFalse(storage.deleteClass("notes", 13));
    }

    @Test
    public void preferencesGiveDefaultsForMissingKeys() {
        DataStorageSharedPreferences prefs = new DataStorageSharedPreferences(context, "test");
        // Missing keys give the sentinel "NO MATCH" for strings, -1 for ints and null for string
        // sets.
        assertEquals("NO MATCH", prefs.readPreferenceString("key"));
        assertEquals(-1, prefs.readPreferenceInt("key"));
        assertNull(prefs.readPreferenceStringSet("set"));
        prefs.writePreference("key", "value");
        Set<String> set = Collections.singleton("one");
        prefs.writeStringSet("set", set);
        assertEquals("value", prefs.readPreferenceString("key"));
        assertEquals(set, prefs.readPreferenceStringSet("set"));
        prefs.removePreference("set");
        assertNull(prefs.readPreferenceStringSet("set"));
        // clear drops every key, so reads fall back to the defaults again.
        prefs.clear();
        assertEquals("NO MATCH", prefs.readPreferenceString("key"));
    }
}
