/*
 * Plays one bundled audio track with its title and lyrics, picked by a list position and a "from"
 * extra from the launching intent. The user can step through the list, pause, and skip ten seconds
 * either way. setMusic swaps in a new MediaPlayer for the current position, then each button
 * handler starts it and refreshes the seek bar and the elapsed and total time labels through
 * milliSecondsToTimer. The UpdateSongTime runnable polls the player's position into startTime,
 * which the seek buttons read, so each seek is relative to the last poll. Banner and interstitial
 * ads load in onCreate, and several handlers show the interstitial whenever it has loaded, while
 * the lifecycle callbacks pause, resume, stop and release the player.
 */
package aarti.collection.aartisangrah;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class PlayActivity extends AppCompatActivity {

    final MediaPlayer mp = new MediaPlayer();
    /**
     * The player currently in use; setMusic replaces it per track, so handlers must read this
     * field each time rather than hold on to an earlier reference.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, last taken from the player when playback starts or by
     * UpdateSongTime, or moved by the seek buttons.
     */
    private long startTime = 0L;
    /**
     * Track duration in milliseconds, read when playback starts; it is the seek bar maximum and
     * the upper bound for forward seeks.
     */
    private long finalTime = 0L;
    /**
     * Created with the activity on the main thread, so the runnables it posts may update views
     * directly.
     */
    private Handler myHandler = new Handler();
    /**
     * Seek step of 10000 ms, that is ten seconds, for the forward button; backwardTime is the same
     * step in the other direction.
     */
    private int forwardTime = 10000;
    private int backwardTime = 10000;
    private SeekBar seekbar;
    private ImageButton backward;
    private ImageButton forward;
    private ImageButton back;
    private ImageButton next;
    private ImageButton playpause;
    private TextView tx1;
    private TextView tx2;
    private TextView lyricscol;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private TextView mTitle;
    /**
     * Name of the list to play from; "chalisa" picks the eight-track list in setMusic.
     */
    private String from;
    private int oneTimeOnly = 0;
    /**
     * Index into the selected list; the back and next handlers wrap it using listsize.
     */
    int position = 0;
    int listsize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        mTitle = (TextView) mToolbar.findViewById(R.id.textView3);
        lyricscol = (TextView) findViewById(R.id.lyricscol);
        Intent intent = getIntent();
        // The start index and list length both come from the caller, and back and next wrap using
        // listsize, so it has to match the track count of the list setMusic picks (8 or 16).
        position = intent.getIntExtra("position", 0);
        listsize = intent.getIntExtra("listsize", 0);
        from = intent.getStringExtra("from");
        // Initializes the ads SDK with the app ID resource before the interstitial and banner
        // requests below.
        MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_INTERSTITIAL_ID));

        // This is the only interstitial request the activity makes, so every later show is gated
        // on isLoaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        backward = (ImageButton) findViewById(R.id.button1);
        forward = (ImageButton) findViewById(R.id.button2);
        back = (ImageButton) findViewById(R.id.button4);
        next = (ImageButton) findViewById(R.id.button5);
        playpause = (ImageButton) findViewById(R.id.button3);

        // Starts as the play icon; it flips to pause below once playback begins.
        playpause.setBackgroundResource(R.drawable.play);
        tx1 = (TextView) findViewById(R.id.textView1);
        tx2 = (TextView) findViewById(R.id.textView2);
        seekbar = (SeekBar) findViewById(R.id.seekBar);
        // Nothing listens for seek bar changes, so the bar only mirrors progress set in code and
        // moving it never seeks the player.
        seekbar.setClickable(false);
        // Gives setMusic a non-null previous player to compare against and release once a track
        // player replaces it.
        mediaPlayer = new MediaPlayer();
        setMusic(position);
        // MediaPlayer.create returns a prepared player that has not started, so this check is
        // false for a newly set track and playback starts here.
        if (!mediaPlayer.isPlaying()) {
            playpause.setBackgroundResource(R.drawable.pause);
            mediaPlayer.start();
            // Duration and position are read after start so the bar range and both labels match
            // the new track; for a 4:05 track setMax gets 245000 and tx2 shows "04:05".
            finalTime = mediaPlayer.getDuration();
            startTime = mediaPlayer.getCurrentPosition();
            System.out.println("finalTime ==" + finalTime);
            System.out.println("startTime ==" + startTime);
            seekbar.setMax((int) finalTime);
            tx1.setText(milliSecondsToTimer(startTime));
            tx2.setText(milliSecondsToTimer(finalTime));


            seekbar.setProgress((int) startTime);
            // Starts the 100 ms polling loop that keeps startTime, tx1 and the bar current.
            myHandler.postDelayed(UpdateSongTime, 100);
        } else {
            playpause.setBackgroundResource(R.drawable.play);
            mediaPlayer.pause();
        }
        // Previous track: wraps from the first entry to the last, for example with listsize 8
        // position 0 becomes 7, then starts it the same way onCreate does.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing first silences the old player before setMusic releases it.
                mediaPlayer.pause();
                if (position <= 0) {
                    position = listsize - 1;

                } else {
                    position = position - 1;
                }
                setMusic(position);
                if (!mediaPlayer.isPlaying()) {
                    playpause.setBackgroundResource(R.drawable.pause);
                    mediaPlayer.start();
                    finalTime = mediaPlayer.getDuration();
                    startTime = mediaPlayer.getCurrentPosition();

                    seekbar.setMax((int) finalTime);
                    System.out.println("finalTime back==" + finalTime);
                    System.out.println("startTime back==" + startTime);
                    tx1.setText(milliSecondsToTimer(startTime));
                    tx2.setText(milliSecondsToTimer(finalTime));


                    seekbar.setProgress((int) startTime);
                    myHandler.postDelayed(UpdateSongTime, 100);
                } else {
                    playpause.setBackgroundResource(R.drawable.play);

                    mediaPlayer.pause();
                }
                // The interstitial is tried after every back press, in addition to any show inside
                // setMusic for the new position.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        // Next track: from the last index, listsize - 1, it wraps to 0, otherwise it advances by
        // one; unlike back, this handler shows no interstitial itself, though setMusic may.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mediaPlayer.pause();
                if (position >= listsize - 1) {
                    position = 0;
                } else {
                    position = position + 1;
                }
                setMusic(position);

                if (!mediaPlayer.isPlaying()) {
                    playpause.setBackgroundResource(R.drawable.pause);
                    mediaPlayer.start();
                    finalTime = mediaPlayer.getDuration();
                    startTime = mediaPlayer.getCurrentPosition();

                    seekbar.setMax((int) finalTime);
                    System.out.println("finalTime next==" + finalTime);
                    System.out.println("startTime next==" + startTime);
                    tx1.setText(milliSecondsToTimer(startTime));
                    tx2.setText(milliSecondsToTimer(finalTime));


                    seekbar.setProgress((int) startTime);
                    myHandler.postDelayed(UpdateSongTime, 100);
                } else {
                    playpause.setBackgroundResource(R.drawable.play);

                    mediaPlayer.pause();
                }
            }
        });

        // Rewinds ten seconds only when more than ten seconds have elapsed; from 25000 ms it seeks
        // to 15000, while at 8000 ms nothing happens rather than clamping to 0.
        backward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // startTime holds the last 100 ms poll or the last seek, so the step is measured
                // from that value, not from a fresh read of the player.
                int temp = (int) startTime;
                if ((temp - backwardTime) > 0) {
                    startTime = startTime - backwardTime;
                    mediaPlayer.seekTo((int) startTime);
                }
            }
        });

        // Moves forward ten seconds only if the target stays within the duration; with finalTime
        // 300000 and startTime 295000 the target 305000 is past the end, so no seek occurs.
        forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int temp = (int) startTime;
                if ((temp + forwardTime) <= finalTime) {
                    startTime = startTime + forwardTime;
                    mediaPlayer.seekTo((int) startTime);

                }

                // The interstitial is tried on every forward press, whether or not a seek
                // happened.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        // Toggles playback; on resume the position and duration are read again, so the labels
        // continue from where the pause left them.
        playpause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mediaPlayer.isPlaying()) {
                    playpause.setBackgroundResource(R.drawable.pause);
                    mediaPlayer.start();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    finalTime = mediaPlayer.getDuration();
                    startTime = mediaPlayer.getCurrentPosition();
                    seekbar.setMax((int) finalTime);
                    tx1.setText(milliSecondsToTimer(startTime));
                    tx2.setText(milliSecondsToTimer(finalTime));


                    seekbar.setProgress((int) startTime);
                    myHandler.postDelayed(UpdateSongTime, 100);
                } else {
                    playpause.setBackgroundResource(R.drawable.play);

                    // Pausing leaves the polling loop running; while paused it keeps reading an
                    // unchanged position.
                    mediaPlayer.pause();
                }
            }
        });

        // All callbacks are empty, so banner load success or failure changes nothing in this
        // activity.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    public void setMusic(int position) {
        // The launching intent must carry a "from" extra, since a null value throws here.
        // "chalisa" selects the eight-track list (positions 0 to 7) and any other value selects
        // the sixteen-track list (0 to 15). A position matching no branch leaves mediaPlayer as
        // the previous player; a replaced player is released.
        MediaPlayer previous = mediaPlayer;
        if(from.equals("chalisa")) {
            if (position == 0) {
                // In this list the interstitial is tried on positions 0, 2, 4 and 5, each only if
                // an ad has loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                // MediaPlayer.create prepares the raw resource before returning, so the caller can
                // start it straight away; title and lyrics are switched together with the audio.
                mediaPlayer = MediaPlayer.create(this, R.raw.ganesh_chalisa);
                mTitle.setText(getResources().getString(R.string.ganeshachalisa));
                lyricscol.setText(getResources().getString(R.string.ganeshachalisalyrics));
            } else if (position == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.shiv_chalisa);
                mTitle.setText(getResources().getString(R.string.shivachalisa));
                lyricscol.setText(getResources().getString(R.string.shivachalisalyrics));
            } else if (position == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.durga_chalisa);
                mTitle.setText(getResources().getString(R.string.durgachalisaa));
                lyricscol.setText(getResources().getString(R.string.durgachalisalyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.ram_chalisa);
                mTitle.setText(getResources().getString(R.string.ramchalisa));
                lyricscol.setText(getResources().getString(R.string.ramchalisalyrics));
            } else if (position == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.hanuman_chalisa);
                mTitle.setText(getResources().getString(R.string.hanumanchalisa));
                lyricscol.setText(getResources().getString(R.string.hanumanchalisalyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 5) {
                mediaPlayer = MediaPlayer.create(this, R.raw.kali_chalisa);
                mTitle.setText(getResources().getString(R.string.kaalichalisa));
                lyricscol.setText(getResources().getString(R.string.kaalichalisalyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 6) {
                mediaPlayer = MediaPlayer.create(this, R.raw.saraswati_chalisa);
                mTitle.setText(getResources().getString(R.string.saraswatichalisa));
                lyricscol.setText(getResources().getString(R.string.sarawatichalisalyrics));
            } else if (position == 7) {
                System.out.println("777");
                mediaPlayer = MediaPlayer.create(this, R.raw.shani_chalisa);
                mTitle.setText(getResources().getString(R.string.shanichalisa));
                lyricscol.setText(getResources().getString(R.string.shanichalisalyrics));
            } else {
                System.out.println("else");
            }
        }else {
            // In this list the interstitial is tried on positions 0, 2, 5, 6, 8, 11, 12 and 14,
            // each only if an ad has loaded.
            if (position == 0) {
                mediaPlayer = MediaPlayer.create(this, R.raw.ganeshji);
                mTitle.setText(getResources().getString(R.string.ganesha));
                lyricscol.setText(getResources().getString(R.string.ganeshalyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.shivji);
                mTitle.setText(getResources().getString(R.string.shiva));
                lyricscol.setText(getResources().getString(R.string.shivalyrics));
            } else if (position == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.durgamaa);
                mTitle.setText(getResources().getString(R.string.durga));
                lyricscol.setText(getResources().getString(R.string.durgalyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.vishnudev);
                mTitle.setText(getResources().getString(R.string.vishnu));
                lyricscol.setText(getResources().getString(R.string.vishnulyrics));
            } else if (position == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.laxmimaa);
                mTitle.setText(getResources().getString(R.string.laxmi));
                lyricscol.setText(getResources().getString(R.string.laxmiilyrics));
            } else if (position == 5) {
                mediaPlayer = MediaPlayer.create(this, R.raw.krishna);
                mTitle.setText(getResources().getString(R.string.krishna));
                lyricscol.setText(getResources().getString(R.string.krishnalyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 6) {
                mediaPlayer = MediaPlayer.create(this, R.raw.hanumanji);
                mTitle.setText(getResources().getString(R.string.hanuman));
                lyricscol.setText(getResources().getString(R.string.hanumanlyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 7) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sarasvatimaa);
                mTitle.setText(getResources().getString(R.string.saraswati));
                lyricscol.setText(getResources().getString(R.string.saraswatidevlyrics));
            } else if (position == 8) {
                mediaPlayer = MediaPlayer.create(this, R.raw.shanidev);
                mTitle.setText(getResources().getString(R.string.shani));
                lyricscol.setText(getResources().getString(R.string.shanidevlyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 9) {
                mediaPlayer = MediaPlayer.create(this, R.raw.rama);
                mTitle.setText(getResources().getString(R.string.rama));
                lyricscol.setText(getResources().getString(R.string.ramadevlyrics));

            } else if (position == 10) {

                mediaPlayer = MediaPlayer.create(this, R.raw.saibaba);
                mTitle.setText(getResources().getString(R.string.saibaba));
                lyricscol.setText(getResources().getString(R.string.saibabalyrics));
            } else if (position == 11) {

                mediaPlayer = MediaPlayer.create(this, R.raw.satyanarayanadev);
                mTitle.setText(getResources().getString(R.string.satya));
                lyricscol.setText(getResources().getString(R.string.satyalyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 12) {
                mediaPlayer = MediaPlayer.create(this, R.raw.santoshimaa);
                mTitle.setText(getResources().getString(R.string.santoshi));
                lyricscol.setText(getResources().getString(R.string.santoshiilyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 13) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gangamaa);
                mTitle.setText(getResources().getString(R.string.ganga));
                lyricscol.setText(getResources().getString(R.string.gangalyrics));
            } else if (position == 14) {
                mediaPlayer = MediaPlayer.create(this, R.raw.gaytrimaa);
                mTitle.setText(getResources().getString(R.string.gayatri));
                lyricscol.setText(getResources().getString(R.string.gayatrilyrics));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else if (position == 15) {
                mediaPlayer = MediaPlayer.create(this, R.raw.bhairavnath);
                mTitle.setText(getResources().getString(R.string.bhairavnath));
                lyricscol.setText(getResources().getString(R.string.bhairavlyrics));
            }
        }
        // Looping makes the track repeat instead of ending, and the polling loop then follows the
        // position back to the start.
        mediaPlayer.setLooping(true);
        // The identity check keeps the player alive when no branch replaced it; releasing the
        // still-current player would break the start that callers make next.
        if (previous != mediaPlayer) {
            previous.release();
        }

    }

    /**
     * Formats a millisecond count as mm:ss, with an unpadded hour part only when hours are
     * nonzero; 3725000 gives "1:02:05", 65000 gives "01:05" and 0 gives "00:00".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time

        int hours = (int) (milliseconds / (1000 * 60 * 60));

        // The remainder is under 3600000, so it fits the int cast; for 3725000 the remainder is
        // 125000, and dividing by 60000 gives 2 minutes.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);

        // For 3725000, 125000 % 60000 = 5000, so seconds is 5; leftover milliseconds are dropped,
        // so 5999 ms shows as "00:05".
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) finalTimerString = hours + ":";

        // Prepending 0 to minutes and seconds if they are one digit

        if (minutes < 10) {
            // Minutes are always padded to two digits even after an hour part, so 3725000 reads
            // "1:02" here rather than "1:2".
            finalTimerString = finalTimerString + "0" + minutes;
        } else {
            finalTimerString = finalTimerString + "" + minutes;
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + ":" + secondsString;

        return finalTimerString;
    }

    // Refreshes the elapsed time and seek bar every 100 ms while playing
    private Runnable UpdateSongTime = new Runnable() {
        // Reposts itself every run, so after the first post it keeps running on the main thread
        // until onDestroy removes it; only tx1 and the bar change, since the duration label is set
        // when playback starts.
        public void run() {
            startTime = mediaPlayer.getCurrentPosition();
            tx1.setText(milliSecondsToTimer(startTime));
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Back stops playback and closes the activity. Other keys, such as volume, get the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Stops audio at once; the player itself is released later in onDestroy.
            mediaPlayer.stop();
            this.finish();
            return true;
        }
        // Keys other than Back, such as volume, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses when the activity leaves the foreground and resets the icon to play, so the
        // toggle knows to restart playback.
        mediaPlayer.pause();
        playpause.setBackgroundResource(R.drawable.play);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, when the player has already started; start on a
        // started player keeps it playing, and after a return from the background playback resumes
        // automatically.
        mediaPlayer.start();
        playpause.setBackgroundResource(R.drawable.pause);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the audio at once instead of waiting for onDestroy to release the player.
        mediaPlayer.stop();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the polling loop before the players it reads are released.
        myHandler.removeCallbacks(UpdateSongTime);
        // Earlier track players were released by setMusic as they were replaced, so only the
        // current one and mp are left to release here.
        mediaPlayer.release();
        mp.release();
    }
}
