/*
 * Drives MainActivity through its UI under Robolectric, checking which sections are visible, toast
 * texts, list rows and note files on disk. Every test starts from an activity built by startApp;
 * calling it again inside a test stands for an app restart while stored notes and settings stay.
 * Clicks go through a helper that idles the main looper afterwards, so work the click posts has
 * run before anything is asserted. List rows are built straight from the adapter, and long presses
 * call the listener directly instead of dispatching touches.
 */
package com.zaldator.keepnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Replaced by each startApp call; helpers always read the current instance.
     */
    private MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The generic return lets callers assign to EditText, Spinner and so on without a cast.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    private void click(View v) {
        v.performClick();
        // Runs tasks queued on the main thread, such as list refreshes and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Index counts the navigation's child views: 0 is Home, 1 New and 2 About, as the toasts in
     * tabsShowTheirOwnSection confirm.
     */
    private void tab(int index) {
        click(((ViewGroup) view(R.id.navigation)).getChildAt(index));
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * fontPosition is a spinner position, not a size: position 0 gives 8 and position 10 gives 28
     * in the tests below.
     */
    private void saveNote(String title, String body, int fontPosition) {
        tab(1);
        ((EditText) view(R.id.editTextNewTitle)).setText(title);
        ((EditText) view(R.id.editTextNewBody)).setText(body);
        ((Spinner) view(R.id.spinner)).setSelection(fontPosition);
        click(view(R.id.buttonNewSave));
    }

    private ListView list() {
        return view(R.id.listViewHome);
    }

    private TextView rowTitle(int pos) {
        // A fresh row is built with no view to recycle, so its text and size can be read without
        // laying out the list.
        View row = list().getAdapter().getView(pos, null, list());
        return row.findViewById(R.id.textViewRowTitle);
    }

    private String titles() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list().getAdapter().getCount(); i++)
            sb.append(rowTitle(i).getText()).append(' ');
        // Titles joined by single spaces with the trailing one trimmed, in list order.
        return sb.toString().trim();
    }

    private void longPress(int pos) {
        // Passes null for the row view and uses the position as the id.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, pos, pos);
    }

    private File noteFile(int number) {
        // Notes live in the app's external files folder "notes", one file "note" plus the number
        // each.
        return new File(activity.getExternalFilesDir("notes"), "note" + number);
    }

    @Test
    public void startsOnHomeWithTheNotesList() {
        assertEquals(View.VISIBLE, visibility(R.id.layoutHome));
        assertEquals(View.VISIBLE, visibility(R.id.listViewHome));
        assertEquals(View.GONE, visibility(R.id.layoutNew));
        assertEquals(View.GONE, visibility(R.id.layoutAbout));
    }

    @Test
    public void firstStartShowsWelcomeNoteAndNumbersDoNotSkip() {
        // On first start the list holds only the welcome note, and the first saved note still
        // takes number 1.
        assertEquals("Welcome to Keep Note!", titles());
        saveNote("A", "a", 5);
        assertTrue(noteFile(1).exists());
        // After a restart numbering continues, so the next note is 2, not 1 again.
        startApp();
        saveNote("B", "b", 5);
        assertTrue(noteFile(2).exists());
    }

    @Test
    public void tabsShowTheirOwnSection() {
        ((EditText) view(R.id.editTextNewTitle)).setText("left over");
        tab(1);
        // Opening New also clears the fields, which is why the leftover title is gone.
        assertEquals("New Note!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.layoutNew));
        assertEquals(View.GONE, visibility(R.id.layoutHome));
        assertEquals("", text(R.id.editTextNewTitle));
        tab(2);
        assertEquals("About :)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.layoutAbout));
        assertEquals(View.GONE, visibility(R.id.layoutNew));
        tab(0);
        assertEquals("Home!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.layoutHome));
        assertEquals(View.GONE, visibility(R.id.layoutAbout));
    }

    @Test
    public void saveStoresTheNoteAndListsItWithItsFontSize() {
        saveNote("Alpha", "first", 10);
        assertTrue(noteFile(1).exists());
        assertEquals(View.VISIBLE, visibility(R.id.layoutHome));
        assertEquals("Alpha", titles());
        // Spinner position 10 gives a row title size of 28.
        assertEquals(28f, rowTitle(0).getTextSize(), 0.01);
        saveNote("Beta", "second", 0);
        // Row 0 is now Beta, because the default order puts the newest note first.
        assertEquals(8f, rowTitle(0).getTextSize(), 0.01);
    }

    @Test
    public void clearEmptiesFieldsAndSpinnerResizesThem() {
        tab(1);
        EditText title = view(R.id.editTextNewTitle);
        EditText body = view(R.id.editTextNewBody);
        // Before any selection the fields show at size 18.
        assertEquals(18f, title.getTextSize(), 0.01);
        title.setText("t");
        body.setText("b");
        click(view(R.id.buttonNewClear));
        assertEquals("", text(R.id.editTextNewTitle) + text(R.id.editTextNewBody));
        ((Spinner) view(R.id.spinner)).setSelection(10);
        // The selection listener runs only after the looper idles, so the sizes change here and
        // not at setSelection.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(28f, title.getTextSize(), 0.01);
        assertEquals(28f, body.getTextSize(), 0.01);
    }

    @Test
    public void longPressShowsTheNoteAndCancelBringsTheListBack() {
        saveNote("Title", "Body", 5);
        longPress(0);
        assertEquals("Title", text(R.id.textViewSelectedTitle));
        assertEquals("Body", text(R.id.textViewSelectedBody));
        assertFalse(text(R.id.textViewSelectedDate).isEmpty());
        assertEquals(View.VISIBLE, visibility(R.id.layoutHomeEdit));
        assertEquals(View.GONE, visibility(R.id.listViewHome));
        click(view(R.id.buttonHomeEditCancel));
        assertEquals(View.VISIBLE, visibility(R.id.listViewHome));
        assertEquals(View.GONE, visibility(R.id.layoutSelectedItem));
        assertEquals(View.GONE, visibility(R.id.layoutHomeEdit));
    }

    @Test
    public void editReplacesTheNoteUnderANewNumber() {
        saveNote("Old", "old body", 3);
        saveNote("Other", "x", 5);
        // With newest first, position 1 is "Old", saved as note 1.
        longPress(1);
        click(view(R.id.buttonHomeEditEdit));
        assertEquals(View.VISIBLE, visibility(R.id.layoutNew));
        assertEquals("Old", text(R.id.editTextNewTitle));
        assertEquals("old body", text(R.id.editTextNewBody));
        // Editing restores the font position the note was saved with.
        assertEquals(3, ((Spinner) view(R.id.spinner)).getSelectedItemPosition());
        ((EditText) view(R.id.editTextNewTitle)).setText("New");
        click(view(R.id.buttonNewSave));
        assertEquals("The note is edited successfully!", ShadowToast.getTextOfLatestToast());
        // Saving an edit deletes note 1 and writes the next number, 3, so the edited note now
        // lists as newest, ahead of Other.
        assertFalse(noteFile(1).exists());
        assertTrue(noteFile(3).exists());
        assertEquals("New Other", titles());
    }

    @Test
    public void deleteRemovesTheNoteButNotTheWelcomeNote() {
        longPress(0);
        click(view(R.id.buttonHomeEditDelete));
        // The welcome note cannot be deleted; the activity reports failure and keeps it listed.
        assertEquals("Note deletion unsuccessful!", ShadowToast.getTextOfLatestToast());
        assertEquals("Welcome to Keep Note!", titles());
        saveNote("Gone", "g", 5);
        longPress(0);
        click(view(R.id.buttonHomeEditDelete));
        assertEquals("Note is deleted successfully!", ShadowToast.getTextOfLatestToast());
        assertFalse(noteFile(1).exists());
        // Once the last saved note is gone the list has no adapter at all, not an empty one.
        assertNull(list().getAdapter());
    }

    @Test
    public void refreshRereadsTheFolder() {
        saveNote("A", "a", 5);
        saveNote("B", "b", 5);
        // The file is removed behind the activity's back; only the refresh button makes the list
        // drop it.
        assertTrue(noteFile(1).delete());
        click(view(R.id.buttonHomeRefresh));
        assertEquals("B", titles());
    }

    @Test
    public void orderTogglesAndSurvivesARestart() {
        saveNote("A", "a", 5);
        saveNote("B", "b", 5);
        saveNote("C", "c", 5);
        assertEquals("Order By: Newest", text(R.id.buttonHomeOrder));
        assertEquals("C B A", titles());
        click(view(R.id.buttonHomeOrder));
        assertEquals("Order By: Created", text(R.id.buttonHomeOrder));
        assertEquals("A B C", titles());
        // The chosen order is stored, so a restarted activity keeps "Created" and oldest first.
        startApp();
        assertEquals("Order By: Created", text(R.id.buttonHomeOrder));
        assertEquals("A B C", titles());
    }

    @Test
    public void aboutButtonsOpenTheirPagesInABrowser() {
        tab(2);
        click(view(R.id.buttonAboutRate));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://" + activity.getString(R.string.about_zaldator_app_url), intent.getDataString());
        click(view(R.id.buttonAboutDevPage));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://" + activity.getString(R.string.about_zaldator_developerpage), intent.getDataString());
    }
}
