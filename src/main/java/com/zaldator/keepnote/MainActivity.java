/*
 * Runs a one-screen note keeper with three panels (note list, editor and about), shown one at a
 * time by hiding all three and then revealing one. Notes are written, listed and deleted through
 * DataStorageFile under the "notes" group. A running note counter and the list order are kept as
 * strings in a preferences store named "applicationpref". Each refresh reloads all notes into
 * parallel arrays whose shared index is the list position, and the adapter, the long-press detail
 * view, edit and delete all read those arrays. Editing deletes the old note and saves a new one
 * under a fresh number.
 */
package com.zaldator.keepnote;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Startup order matters: views must be bound by setupRef before loadPreferences, because
 * loadPreferences writes the order button's label.
 */
public class MainActivity extends AppCompatActivity {

    private AdView mAdViewAbout;
    private BottomNavigationView navigation;
    private ListView homeList;
    private LinearLayout layoutHome, layoutNew, layoutAbout;
    private EditText editTextNewTitle, editTextNewBody;
    private Spinner spinnerFont;
    private ArrayAdapter<CharSequence> fontAdapter;
    private Button buttonHomeRefresh, buttonHomeOrder, buttonNewClear, buttonNewSave, buttonEditDelete, buttonEditEdit, buttonEditCancel;
    private Button buttonAboutRate, buttonAboutDevPage;
    /**
     * Parallel arrays indexed by list position, rebuilt by readNotes or setupWelcomeNote; title is
     * set to null when there is nothing to list.
     */
    private String[] title, body, datetime;
    /**
     * Starts as a one-entry array so index 0 is valid before any note is read; each reload
     * replaces it with one size per note.
     */
    private int[] fontsize = {18};
    /**
     * listorder 1 lists notes in reverse of the order storage returns them, and 0 keeps that
     * order. newnoteMode 1 makes Save create a note; 0 means the editor holds the existing note
     * numbered editmodenotenumber. notenumber is the last number handed out.
     */
    private int listorder = 1, selectedItem, notenumber, newnoteMode = 1, editmodenotenumber = -1;
    /**
     * Maps list position to stored note number, so edit and delete reach the right file whichever
     * order is shown.
     */
    private int[] notenumberarray;
    private LinearLayout layoutSelected, layoutHomeEdit;
    private ListAdapter listAdapter;
    private TextView textViewSelectedBody, textViewSelectedTitle, textViewSelectedDate;

    /**
     * Select the mode by clicking on the bottom navigation bar
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Every branch resets newnoteMode to 1, so leaving the editor through the bar drops
            // any edit in progress; unknown ids return false and leave the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    newnoteMode = 1;
                    toastShort("Home!");
                    hideLayouts();
                    layoutHome.setVisibility(View.VISIBLE);
                    return true;
                case R.id.navigation_newnote:
                    newnoteMode = 1;
                    toastShort("New Note!");
                    // Clearing the fields keeps text from an abandoned edit out of the new note.
                    editTextNewBody.setText("");
                    editTextNewTitle.setText("");
                    hideLayouts();
                    layoutNew.setVisibility(View.VISIBLE);
                    return true;
                case R.id.navigation_about:
                    newnoteMode = 1;
                    toastShort("About :)");
                    hideLayouts();
                    layoutAbout.setVisibility(View.VISIBLE);
                    return true;
            }
            return false;
        }
    };

    private View.OnClickListener aboutButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonAboutRate:
                    // Both URLs come from string resources; startWebPage adds a scheme if the
                    // resource has none.
                    startWebPage(getString(R.string.about_zaldator_app_url));
                    break;
                case R.id.buttonAboutDevPage:
                    startWebPage(getString(R.string.about_zaldator_developerpage));
                    break;
            }
        }
    };

    private View.OnClickListener homeButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonHomeRefresh:
                    toastShort("The notes list refreshed successfully!");
                    updateHomeList();
                    break;
                case R.id.buttonHomeOrder:
                    toastShort("The notes list order changed!");
                    // The order is flipped and saved before the reload, so the list is rebuilt in
                    // the new order.
                    updateListOrder();
                    updateHomeList();
                    break;
            }
        }
    };

    private View.OnClickListener newNoteButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonNewClear:
                    toastShort("Cleared!");
                    editTextNewBody.setText("");
                    editTextNewTitle.setText("");
                    break;
                case R.id.buttonNewSave:
                    // Font size comes from the spinner position as position * 2 + 8, so position 5
                    // gives 18 and position 0 gives 8.
                    if (newnoteMode == 1) {
                        toastLong("The note is saved successfully!");
                        saveNoteClass(editTextNewTitle.getText().toString(), editTextNewBody.getText().toString(), (spinnerFont.getSelectedItemPosition() * 2) + 8);
                        hideLayouts();
                        updateHomeList();
                        layoutHome.setVisibility(View.VISIBLE);
                    }
                    else{
                        toastLong("The note is edited successfully!");
                        // Saving an edit gives the note a new number and timestamp, so in
                        // newest-first order it moves to the top of the list.
                        saveNoteClassEdit(editTextNewTitle.getText().toString(), editTextNewBody.getText().toString(), (spinnerFont.getSelectedItemPosition() * 2) + 8, editmodenotenumber);
                        hideLayouts();
                        updateHomeList();
                        layoutHome.setVisibility(View.VISIBLE);
                        // Back to create mode, so the next Save from the editor makes a new note.
                        newnoteMode = 1;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // setupRef binds the views and fills the spinner. loadPreferences then needs
        // buttonHomeOrder, the listeners need the bound views, and updateHomeList needs homeList.
        setupRef();
        loadPreferences();
        setupClickListeners();
        updateHomeList();
        hideLayouts();
        layoutHome.setVisibility(View.VISIBLE);
        setupAds();
    }

    private void setupAds() {
        mAdViewAbout = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewAbout.loadAd(adRequest);

    }

    /**
     * index is a list position. The text, the stored note number and the font size are all read
     * from the same slot of the parallel arrays.
     */
    private void listClickEdit(final int index) {
        editTextNewTitle.setText(title[index]);
        editTextNewBody.setText(body[index]);
        // The stored number, not the position, is kept, because saving the edit deletes the note
        // by this number.
        editmodenotenumber = notenumberarray[index];
        newnoteMode = 0;
        hideLayouts();
        layoutNew.setVisibility(View.VISIBLE);
        // Inverts the size formula: a size of 18 gives (18 - 8) / 2 = 5. When the selection
        // changes, the spinner listener resizes the editor text to match.
        spinnerFont.setSelection((fontsize[index] - 8) / 2);
        toastLong("Edit Mode!");
    }

    private void startWebPage(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    private void toastShort(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void toastLong(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    private void loadPreferences() {

        DataStorageSharedPreferences readPref = new DataStorageSharedPreferences(getApplicationContext(),
                "applicationpref");

        try {
            // The counter is stored as a string; a missing or non-numeric value throws and is
            // caught below.
            notenumber = Integer.valueOf(readPref.readPreferenceString("notenumber"));
        } catch (Exception e) {
            // Starting from -1 and incrementing gives a stored counter of 0, so the first saved
            // note gets number 1.
            notenumber = -1;
            updateNotenumber();
        }

        try {
            // Any stored value other than 1 is shown as "Created" order.
            listorder = Integer.valueOf(readPref.readPreferenceString("listorder"));
            if (listorder == 1)
                buttonHomeOrder.setText("Order By: Newest");
            else
                buttonHomeOrder.setText("Order By: Created");
        } catch (Exception e) {
            listorder = 1;
            buttonHomeOrder.setText("Order By: Newest");
        }
    }

    private void updateListOrder() {
        // Toggles strictly between 0 and 1 and saves the new value as a string.
        if (listorder == 0) {
            listorder = 1;
            buttonHomeOrder.setText("Order By: Newest");
        } else {
            listorder = 0;
            buttonHomeOrder.setText("Order By: Created");
        }
        DataStorageSharedPreferences writePref = new DataStorageSharedPreferences(getApplicationContext(),
                "applicationpref");
        writePref.writePreference("listorder", String.valueOf(listorder));
    }

    private void updateNotenumber() {
        // The counter is incremented and saved before use and never decremented, so deleted
        // numbers are never handed out again.
        notenumber++;
        DataStorageSharedPreferences writePref = new DataStorageSharedPreferences(getApplicationContext(),
                "applicationpref");
        writePref.writePreference("notenumber", String.valueOf(notenumber));
    }

    private void updateHomeList() {
        // Reads into the arrays first, because setupListAdapter builds the adapter from them.
        readNotes(listorder);
        setupListAdapter();
    }

    private void saveNoteClass(final String title, final String body, final int fontsize) {
        // Takes the next number before writing, so the file name matches the number stored inside
        // the note, e.g. 7 gives "note7".
        updateNotenumber();
        // Timestamp in the default locale's date-time style; it is stored as display text, not as
        // a parsable date.
        final String datetime = DateFormat.getDateTimeInstance().format(new Date());
        final NoteData newNote = new NoteData(notenumber, title, body, datetime, fontsize);
        DataStorageFile newFile = new DataStorageFile(getApplicationContext());
        newFile.writeClass("notes", "note" + notenumber, newNote);
    }

    private boolean deleteClass(final int notenumber){
        final DataStorageFile newFile = new DataStorageFile(getApplicationContext());
        // The boolean from storage decides which toast the delete button shows.
        return newFile.deleteClass("notes", notenumber);
    }

    private void saveNoteClassEdit(final String title, final String body, final int fontsize, final int notenumber) {
        // The old note is removed by its own number before saveNoteClass assigns the next counter
        // value.
        deleteClass(notenumber);
        saveNoteClass(title, body, fontsize);
    }

    private void readNotes(final int order) {
        final NoteData[] notes;
        final DataStorageFile newFile = new DataStorageFile(getApplicationContext());
        notes = newFile.readClasses("notes");
        // null from storage falls through to the welcome or empty state.
        if (notes != null) {


            final int length = notes.length;
            if (length > 0) {
                title = new String[length];
                body = new String[length];
                datetime = new String[length];
                fontsize = new int[length];
                notenumberarray = new int[length];
                // Order 0 copies notes in the order readClasses returns them.
                if (order == 0) {
                    for (int index = 0; index < length; index++) {
                        title[index] = notes[index].getTitle();
                        body[index] = notes[index].getBody();
                        datetime[index] = notes[index].getDatetime();
                        fontsize[index] = notes[index].getFontsize();
                        notenumberarray[index] = notes[index].getNotenumber();
                    }
                } else {
                    for (int index = 0; index < length; index++) {
                        // Reverse copy: with 3 notes, index 0 lands in slot 2 and index 2 in slot
                        // 0.
                        title[length - 1 - index] = notes[index].getTitle();
                        body[length - 1 - index] = notes[index].getBody();
                        datetime[length - 1 - index] = notes[index].getDatetime();
                        fontsize[length - 1 - index] = notes[index].getFontsize();
                        notenumberarray[length - 1 - index] = notes[index].getNotenumber();
                    }
                }
            }
        } else {
            setupWelcomeNote();
        }
    }

    private void setupWelcomeNote() {
        // notenumber <= 0 means no note has ever been saved on this install, so the welcome note
        // is shown.
        if (notenumber <= 0) {
            title = new String[1];
            body = new String[1];
            datetime = new String[1];
            fontsize = new int[1];
            notenumberarray = new int[1];

            title[0] = "Welcome to Keep Note!";
            body[0] = " # Your all the notes are in [Home] section.\n" +
                    " # To Delete or Edit a note long press the note.\n" +
                    " # Create new notes using [New] button bellow" +
                    "\n\n\nIf you love this app. Please give us a nice feedback! :)" +
                    "\n\n\nHappy Notes!";
            datetime[0] = DateFormat.getDateTimeInstance().format(new Date());
            fontsize[0] = 18;
            // Number 0 never belongs to a saved note, since saved notes get numbers from 1 upward.
            notenumberarray[0] = 0;

        } else {
            // A null title makes setupListAdapter detach the adapter. fontsize and notenumberarray
            // keep one entry so index 0 stays valid.
            title = null;
            body = null;
            datetime = null;
            notenumberarray = new int[1];
            notenumberarray[0] = 0;

            fontsize = new int[1];
            fontsize[0] = 18;
        }
    }

    private void setupListAdapter() {
        try {
            // With no titles the adapter is removed and the list shows nothing.
            if (title != null) {
                listAdapter = new ListAdapter(this, title, body, datetime, fontsize);
                homeList.setAdapter(listAdapter);
            } else {
                homeList.setAdapter(null);
            }
        } catch (Exception e) {
            // Any failure while building or attaching the adapter becomes a toast instead of a
            // crash.
            toastLong("Notes List Viewing Error! Please Restart the App");
        }
    }

    private void setupSpinner() {
        // Create an ArrayAdapter using the string array and a default spinner layout
        fontAdapter = ArrayAdapter.createFromResource(this,
                R.array.myfonts, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinnerFont.setAdapter(fontAdapter);
        // Position 5 maps to size 18 under position * 2 + 8, matching the default used elsewhere.
        spinnerFont.setSelection(5);
    }

    private void setupRef() {
        navigation = findViewById(R.id.navigation);
        layoutHome = findViewById(R.id.layoutHome);
        layoutNew = findViewById(R.id.layoutNew);
        layoutAbout = findViewById(R.id.layoutAbout);
        // Home Layout
        homeList = findViewById(R.id.listViewHome);
        homeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Long press hides the list, shows the chosen note's details and the edit bar, and
        // remembers the position for the edit and delete buttons.
        homeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                homeList.setVisibility(View.GONE);
                textViewSelectedBody.setText(body[pos]);
                textViewSelectedTitle.setText(title[pos]);
                textViewSelectedDate.setText(datetime[pos]);
                layoutSelected.setVisibility(View.VISIBLE);
                layoutHomeEdit.setVisibility(View.VISIBLE);
                // selectedItem stays valid only until the arrays are rebuilt, which each button
                // here triggers or follows.
                selectedItem = pos;
                return true;
            }
        });
        buttonHomeRefresh = findViewById(R.id.buttonHomeRefresh);
        buttonHomeOrder = findViewById(R.id.buttonHomeOrder);
        buttonNewClear = findViewById(R.id.buttonNewClear);
        buttonNewSave = findViewById(R.id.buttonNewSave);
        editTextNewTitle = findViewById(R.id.editTextNewTitle);
        editTextNewBody = findViewById(R.id.editTextNewBody);
        spinnerFont = findViewById(R.id.spinner);
        // About Buttons
        buttonAboutRate = findViewById(R.id.buttonAboutRate);
        buttonAboutDevPage = findViewById(R.id.buttonAboutDevPage);
        // Edit Buttons
        layoutHomeEdit = findViewById(R.id.layoutHomeEdit);
        buttonEditDelete = findViewById(R.id.buttonHomeEditDelete);
        buttonEditEdit = findViewById(R.id.buttonHomeEditEdit);
        buttonEditCancel = findViewById(R.id.buttonHomeEditCancel);
        buttonEditEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeList.setVisibility(View.VISIBLE);
                layoutSelected.setVisibility(View.GONE);
                // The detail view is closed before listClickEdit switches the panel to the editor.
                listClickEdit(selectedItem);
                layoutHomeEdit.setVisibility(View.GONE);
            }
        });
        buttonEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by stored note number, then reloads so the arrays and list drop the
                // note.
                boolean st = deleteClass(notenumberarray[selectedItem]);
                if(st)
                    toastLong("Note is deleted successfully!");
                else
                    toastLong("Note deletion unsuccessful!");
                homeList.setVisibility(View.VISIBLE);
                layoutSelected.setVisibility(View.GONE);
                updateHomeList();
                layoutHomeEdit.setVisibility(View.GONE);
            }
        });
        buttonEditCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSelected.setVisibility(View.GONE);
                homeList.setVisibility(View.VISIBLE);
                layoutHomeEdit.setVisibility(View.GONE);
            }
        });
        // These views are bound after the long-press listener is registered; that is safe because
        // the listener only runs on user input later.
        textViewSelectedBody = findViewById(R.id.textViewSelectedBody);
        textViewSelectedTitle = findViewById(R.id.textViewSelectedTitle);
        textViewSelectedDate = findViewById(R.id.textViewSelectedDate);
        layoutSelected = findViewById(R.id.layoutSelectedItem);
        // Must follow the spinnerFont lookup above, since setupSpinner sets its adapter and
        // default position.
        setupSpinner();

    }

    /**
     * Callers make exactly one panel visible again after this.
     */
    private void hideLayouts() {
        layoutAbout.setVisibility(View.GONE);
        layoutHome.setVisibility(View.GONE);
        layoutNew.setVisibility(View.GONE);
    }

    private void setupClickListeners() {
        // Bottom Nav Bar
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // New Note Section
        buttonNewSave.setOnClickListener(newNoteButtonListener);
        buttonNewClear.setOnClickListener(newNoteButtonListener);
        // Home Section
        buttonHomeRefresh.setOnClickListener(homeButtonListener);
        buttonHomeOrder.setOnClickListener(homeButtonListener);
        // About Section
        buttonAboutRate.setOnClickListener(aboutButtonListener);
        buttonAboutDevPage.setOnClickListener(aboutButtonListener);
        // Spinner Font
        spinnerFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same mapping as Save: position 3 gives 14. setTextSize with one argument uses
                // scaled pixels.
                int size = (position * 2) + 8;
                editTextNewBody.setTextSize(size);
                editTextNewTitle.setTextSize(size);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // With nothing selected, both fields fall back to the default size of 18.
                editTextNewBody.setTextSize(18);
                editTextNewTitle.setTextSize(18);
            }
        });

    }

}
