/*
 * Drives PlayActivity under Robolectric with the intent a list row sends (position, from,
 * listsize), while ShadowMediaPlayer reports every track as 12 s long. The tests read the
 * activity's private mediaPlayer, myHandler and UpdateSongTime fields by reflection and run the
 * main looper after each tap so posted work completes. They cover the opening track, play/pause,
 * next and previous wrapping over both lists, 10 s seeks, elapsed time and seek bar, timer
 * formatting, and pausing, Back and destroy.
 */
package aarti.collection.aartisangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private ActivityController<PlayActivity> controller;
    private PlayActivity activity;

    @Before
    public void tellTheMediaPlayerTheTracks() {
        // Every data source gets a 12000 ms duration and no preparation delay, so "00:12" is the
        // total time and seeks meet a known end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    /** Opens the player as a list row does. */
    private void open(String from, int position, int listsize) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("position", position).putExtra("from", from).putExtra("listsize", listsize);
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        activity = controller.get();
    }

    private MediaPlayer player() {
        // Read again on each call, because next and previous leave a new player in the field and
        // release the old one.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Running the looper lets work posted by the click finish before the assertions look at
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idle(long millis) {
        // idleFor moves the looper clock forward, so delayed posts fire and the shadow player's
        // position advances by the same time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean showsImage(int drawable) {
        // getDrawable gives a new object each call, but drawables from one resource share a
        // constant state, so comparing those tells which image is set.
        return activity.findViewById(R.id.button3).getBackground().getConstantState()
                == activity.getResources().getDrawable(drawable, null).getConstantState();
    }

    @Test
    public void opensOnTheTappedTrackAndPlaysIt() {
        open("chalisa", 4, 8);
        assertEquals("Hanuman Chalisa", text(R.id.textView3));
        assertEquals(activity.getString(R.string.hanumanchalisalyrics), text(R.id.lyricscol));
        assertTrue(player().isPlaying());
        assertTrue(showsImage(R.drawable.pause));
        assertEquals("00:12", text(R.id.textView2));
    }

    @Test
    public void playPauseTogglesPlaybackAndItsImage() {
        open("aarti", 0, 16);
        tap(R.id.button3);
        assertFalse(player().isPlaying());
        assertTrue(showsImage(R.drawable.play));
        tap(R.id.button3);
        assertTrue(player().isPlaying());
        assertTrue(showsImage(R.drawable.pause));
    }

    @Test
    public void nextAndPreviousFollowTheListRowsAndWrap() {
        for (String from : new String[] {"aarti", "chalisa"}) {
            int raw = from.equals("aarti") ? R.raw.aarti : R.raw.chalisa;
            // Row counts come from the same raw files the lists load, so the wrap check follows
            // any change to those files.
            List<String[]> rows = new CSVFile(RuntimeEnvironment.getApplication().getResources()
                    .openRawResource(raw)).read();
            open(from, 0, rows.size());
            // i runs up to rows.size(), so the last tap wraps from the last row to row 0; with 16
            // rows, i = 16 gives 16 % 16 = 0.
            for (int i = 1; i <= rows.size(); i++) {
                MediaPlayer shown = player();
                tap(R.id.button5);
                // The player shown before the tap must have been released, not just stopped.
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(shown).getState());
                assertEquals(rows.get(i % rows.size())[0], text(R.id.textView3));
                assertTrue(player().isPlaying());
            }
            // After the loop row 0 is shown, so one previous tap must wrap to the last row.
            tap(R.id.button4);
            assertEquals(rows.get(rows.size() - 1)[0], text(R.id.textView3));
        }
    }

    @Test
    public void seeksTenSecondsOnlyWithinTheTrack() {
        open("aarti", 9, 16);
        // Seeking back at the very start must stay near 0 rather than going negative.
        tap(R.id.button1);
        assertTrue(player().getCurrentPosition() < 1000);
        tap(R.id.button2);
        // Forward 10 s from about 0 lands at 10000 ms, within 50 ms.
        assertEquals(10000, player().getCurrentPosition(), 50);
        // 20 s would pass the 12 s end.
        tap(R.id.button2);
        // The second forward tap is refused, so the position is unchanged.
        assertEquals(10000, player().getCurrentPosition(), 50);
        // Exactly 10 s played is not more than 10 s.
        tap(R.id.button1);
        assertEquals(10000, player().getCurrentPosition(), 50);
        // After 500 ms more, 10.5 s have played, so back 10 s lands at 500 ms.
        idle(500);
        tap(R.id.button1);
        assertEquals(500, player().getCurrentPosition(), 50);
    }

    @Test
    public void elapsedTimeAndSeekBarFollowPlayback() {
        open("chalisa", 0, 8);
        // After 3.05 s the label shows whole seconds, 00:03, and the seek bar, whose max is the
        // 12000 ms duration, is within 100 ms of 3000.
        idle(3050);
        assertEquals("00:03", text(R.id.textView1));
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals(12000, seekBar.getMax());
        assertEquals(3000, seekBar.getProgress(), 100);

        // 999 ms truncates to 00:00; 65000 ms is 1 min 5 s; 3725000 ms is 1 h 2 min 5 s, with the
        // hour shown unpadded.
        assertEquals("00:00", activity.milliSecondsToTimer(999));
        assertEquals("01:05", activity.milliSecondsToTimer(65000));
        assertEquals("1:02:05", activity.milliSecondsToTimer(3725000));
    }

    @Test
    public void pausingTheScreenPausesAndBackStopsAndReleases() {
        open("aarti", 2, 16);
        // Pausing the activity must pause playback and swap the button to the play image, and
        // resuming restores both.
        controller.pause();
        assertFalse(player().isPlaying());
        assertTrue(showsImage(R.drawable.play));
        controller.resume();
        assertTrue(player().isPlaying());
        assertTrue(showsImage(R.drawable.pause));
        // Volume keys are left to the system.
        assertFalse(activity.dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        ChalisaActivityTest.pressBackKey(activity);
        // Back only stops the player; it reaches END, that is released, after the activity is
        // destroyed.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
        Handler handler = ReflectionHelpers.getField(activity, "myHandler");
        // No UpdateSongTime post may remain after destroy, so no update runs against the released
        // player.
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(activity, "UpdateSongTime")));

        open("aarti", 2, 16);
        // Calling onBackPressed directly must stop playback and finish just as the key event does.
        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        assertTrue(activity.isFinishing());
    }
}
