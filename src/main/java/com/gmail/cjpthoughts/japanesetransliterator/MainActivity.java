/*
 * Runs the app's main screen, whose options menu opens the system input-method settings, the
 * input-method picker, the word-map and help screens, or starts the ad-removal purchase. onCreate
 * builds the AppPreferences that the purchase callback later writes to, so a purchase reply must
 * arrive after onCreate. A paid reply turns ads off and records the purchase time; an unpaid one
 * leaves preferences as they were.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.android.vending.billing.InAppBilling;

/**
 * Main screen. Its options menu holds the items that HelpFragment's text names.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Built in onCreate on the application context; the purchase listener in disableAds writes
     * through it and would fail on null if it ran before onCreate.
     */
    AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        appPreferences = new AppPreferences(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection consumed; any other id is passed to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.menu_EnableKeyboard:
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                return true;

            case R.id.menu_SelectKeyboard:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
                return true;

            case R.id.menu_TransliteratorMap:
                startActivity(new Intent(this, WordList.class));
                return true;

            case R.id.menu_Help:
                startActivity(new Intent(this, Help.class));
                return true;

            case R.id.menu_DisableAds:
                disableAds();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void disableAds() {
        // The listener gets the store's verdict and the purchase time, and may be called before
        // purchase returns, so appPreferences must already be set.
        new InAppBilling().purchase("disable_ads", new InAppBilling.PurchaseListener() {
            @Override
            public void onPurchaseFinished(boolean purchased, long purchaseTime) {
                // Ads stay on unless the store reports the purchase as paid.
                if (purchased) {
                    appPreferences.SetShowAds(false);
                    appPreferences.SetPurchaseDate(purchaseTime);
                }
            }
        });
    }
}
