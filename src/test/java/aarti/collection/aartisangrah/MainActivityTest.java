/*
 * Checks MainActivity under Robolectric and holds the list helpers reused by ChalisaActivityTest
 * and StartApp. titlesOf and imageOf build every row's view from the adapter, while
 * assertRowOpensPlayer taps a laid-out row and reads the intent it started. The test checks the 16
 * aarti titles in order, that row titles use a non-default typeface, the drawable at two
 * positions, that row 2 opens PlayActivity with from "aarti" and listsize 16, and that the chalisa
 * button starts ChalisaActivity.
 */
package aarti.collection.aartisangrah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Sixteen titles, one for each entry of MainActivity's imageid array; 16 is also the listsize
     * a row tap sends.
     */
    private static final String[] AARTIS = {"Ganesh Aarti", "Shiv Aarti", "Durga Aarti", "Vishnu Aarti",
            "Laxmi Aarti", "Krishna Aarti", "Hanuman Aarti", "Saraswati Aarti", "Shani Aarti", "Ram Aarti",
            "Sai Baba Aarti", "Satyanarayan Aarti", "Santoshi Aarti", "Ganga Aarti", "Gayatri Aarti",
            "Bhairav Aarti"};

    @Test
    public void listsTheAartisAndOpensThePlayerAndTheChalisaList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertArrayEquals(AARTIS, titlesOf(list));
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.grpTextName);
        // Only checks that the typeface differs from the default, not which font it is.
        assertNotEquals(Typeface.DEFAULT, name.getTypeface());
        assertEquals(R.drawable.ram, imageOf(list, 9));
        assertEquals(R.drawable.bhairav, imageOf(list, 15));

        assertRowOpensPlayer(list, 2, "aarti", 16);

        activity.findViewById(R.id.chalisa).performClick();
        assertEquals(ChalisaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row at this position and checks that the player opens on it, as the list started it. */
    static void assertRowOpensPlayer(ListView list, int position, String from, int listsize) {
        // getChildAt counts rows laid out on screen, so the position matches the adapter position
        // only while the list is scrolled to the top.
        list.getChildAt(position).performClick();
        // The started intent is read from the application's shadow, so the helper works without
        // knowing which activity owns the list.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The defaults -1 and 0 are never expected values here, so a missing extra fails the check
        // instead of passing by chance.
        assertEquals(position, play.getIntExtra("position", -1));
        assertEquals(from, play.getStringExtra("from"));
        assertEquals(listsize, play.getIntExtra("listsize", 0));
    }

    /** The titles that the list's rows show. */
    static String[] titlesOf(ListView list) {
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            // Passing a null convertView makes the adapter build a new row each time, so rows that
            // are off screen are read too.
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.grpTextName);
            titles[i] = name.getText().toString();
        }
        return titles;
    }

    /** The drawable that the row at this position shows. */
    static int imageOf(ListView list, int position) {
        ImageView image = list.getAdapter().getView(position, null, list).findViewById(R.id.item_info);
        // getCreatedFromResId returns the resource id the drawable was loaded from, letting the
        // test compare ids instead of drawable objects.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
