/*
 * Shows the word list layout and, only when the ads preference is on, loads a banner and an
 * interstitial ad. The interstitial is shown on a back press and reloaded each time it is closed.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WordList extends AppCompatActivity {

    AppPreferences appPreferences;

    InterstitialAd mInterstitialAd;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitial() {
        // mInterstitialAd is assigned only when ads are enabled. Checking GetShowAds first
        // short-circuits before isLoaded could be called on a null field.
        if (appPreferences.GetShowAds() && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity starts finishing first; the interstitial, if one is ready, is then shown on
        // top.
        super.onBackPressed();
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);


        appPreferences = new AppPreferences(getApplicationContext());

        if (appPreferences.GetShowAds()) {
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            //InterstitialAd
            mInterstitialAd = new InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loading a fresh ad after each close means the next back press has one ready
                    // to show.
                    requestNewInterstitial();
                }
            });

            requestNewInterstitial();
        }
    }
}
