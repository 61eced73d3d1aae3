/*
 * Drives ChalisaActivity under Robolectric, reading its list through the MainActivityTest helpers
 * to check titles, row images and the intent a row tap starts. A second test checks that both the
 * backto button and the Back key finish the screen; pressBackKey is shared with PlayActivityTest.
 */
package aarti.collection.aartisangrah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChalisaActivityTest {
    /**
     * Expected titles in row order; their count, 8, is the listsize that a row tap must send.
     */
    private static final String[] CHALISAS = {"Ganesh Chalisa", "Shiv Chalisa", "Durga Chalisa", "Ram Chalisa",
            "Hanuman Chalisa", "Kali Chalisa", "Saraswati Chalisa", "Shani Chalisa"};

    @Test
    public void listsTheChalisasAndOpensThePlayer() {
        ChalisaActivity activity = Robolectric.buildActivity(ChalisaActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertArrayEquals(CHALISAS, MainActivityTest.titlesOf(list));
        // Row 5 (Kali Chalisa) shows the durga drawable and row 7 shows shani, so images are
        // checked by position, not by title.
        assertEquals(R.drawable.durga, MainActivityTest.imageOf(list, 5));
        assertEquals(R.drawable.shani, MainActivityTest.imageOf(list, 7));

        MainActivityTest.assertRowOpensPlayer(list, 4, "chalisa", 8);
    }

    @Test
    public void backtoAndTheBackKeyCloseTheList() {
        ChalisaActivity activity = Robolectric.buildActivity(ChalisaActivity.class).setup().get();
        activity.findViewById(R.id.backto).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        activity = Robolectric.buildActivity(ChalisaActivity.class).setup().get();
        pressBackKey(activity);
        assertTrue(activity.isFinishing());
    }

    /** Presses and lets go of the Back key, as a user does. */
    static void pressBackKey(Activity activity) {
        // Both the down and the up event are sent, so the check holds whether the activity acts on
        // the press or on the release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
