package com.zaldator.keepnote;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeWithTheNotesList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutHome).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listViewHome).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNew).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutAbout).getVisibility());
    }
}
