package aarti.collection.aartisangrah;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;
import java.util.List;

public class ChalisaActivity extends AppCompatActivity {

    ImageButton backto;
    private ListView listView;

    /**
     * One drawable per list row, looked up by row position in the adapter, so this array needs an
     * entry for every line of R.raw.chalisa.
     */
    private Integer[] imageid = {R.drawable.ganesha, R.drawable.shiva, R.drawable.durga, R.drawable.ram,
            R.drawable.hanuman, R.drawable.durga, R.drawable.saraswati, R.drawable.shani};

    private ChalisaCategoryAdapter itemCategoryAdapter;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main1);
        backto = (ImageButton) findViewById(R.id.backto);

        // The SDK is initialised before the interstitial and banner below request their ads.
        MobileAds.initialize(ChalisaActivity.this, getResources().getString(R.string.ADMOB_APP_ID));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_INTERSTITIAL_ID));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        itemCategoryAdapter = new ChalisaCategoryAdapter(getApplicationContext(),R.layout.item_layout,imageid);
        // setAdapter resets the list's selection and scroll, so the state captured just before is
        // put back right after.
        Parcelable state = listView.onSaveInstanceState();
        listView.setAdapter(itemCategoryAdapter);
        listView.onRestoreInstanceState(state);
        // Each CSV line becomes one row in file order; its first field is the title shown, and its
        // index is the position handed to PlayActivity.
        InputStream inputStream = getResources().openRawResource(R.raw.chalisa);
        CSVFile csvFile = new CSVFile(inputStream);
        List<String[]> chalisaList = csvFile.read();
        for (String[] row : chalisaList) {
            itemCategoryAdapter.add(row);
        }

        // This listener is attached after loadAd has already been called, and all its callbacks
        // are empty.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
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

    /**
     * Back closes this screen, the same as the backto button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
