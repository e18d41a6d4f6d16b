/*
 * Shows the help screen and, only when AppPreferences reports that ads are on, a banner ad plus an
 * interstitial ad. onCreate builds the interstitial and starts loading it. Its listener loads the
 * next one each time it is closed, so a later back press has a loaded ad ready. Pressing back runs
 * the normal back handling first and then shows the interstitial if one is loaded.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Help extends AppCompatActivity {

    AppPreferences appPreferences;
    InterstitialAd mInterstitialAd;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // showInterstitial checks the ads flag before it touches mInterstitialAd, which onCreate
        // creates only when ads are on.
        showInterstitial();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

    }

    public void showInterstitial(){
        // When the flag is off, mInterstitialAd was never created, so this check must stay ahead
        // of the isLoaded call.
        if(appPreferences.GetShowAds()) {
            // If no ad has finished loading yet, nothing is shown and the back press goes ahead
            // without an ad.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // The application context is used because the preferences and ads outlive this activity.
        appPreferences=new AppPreferences(getApplicationContext());

        if(appPreferences.GetShowAds()) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads a new ad after the user closes one, so the next back press can show
                    // it.
                    requestNewInterstitial();
                }
            });

            requestNewInterstitial();
        }

    }
}
