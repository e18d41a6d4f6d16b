/*
 * Stores the app's settings in one private SharedPreferences file: a saved version code, an
 * ads-on/off flag, and a purchase time in milliseconds. Each setter writes through the shared
 * editor and commits at once, so a getter called right afterwards sees the new value. The
 * elapsed-time getter turns the saved purchase time into whole days.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AppPreferences {

    public static final String MyPREFERENCES = "MyPrefsJapaneseTransliterator";

    SharedPreferences sharedPreferences;
    /**
     * One editor is created in the constructor and reused by every setter, so all writes go
     * through the same editor instance.
     */
    SharedPreferences.Editor editor;

    AppPreferences(Context context) {

        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }

    public int GetVersionCode() {
        return sharedPreferences.getInt("VersionCode", 0);
    }

    public void SetVersionCode(int versionCode) {

        editor.putInt("VersionCode", versionCode);
        editor.commit();
        editor.apply();

    }

    public boolean GetShowAds() {
        // Only the stored value 5 turns ads off. Any other value, including the default 0 when the
        // key was never written, means ads are shown.
        return sharedPreferences.getInt("ShowAds", 0) == 5 ? false : true;
    }

    public void SetShowAds(boolean showAds) {

        if (showAds) {
            editor.putInt("ShowAds", 0);
            editor.commit();
            editor.apply();
        } else {
            editor.putInt("ShowAds", 5);
            editor.commit();
            editor.apply();
        }

    }

    public long GetPurchaseDate() {

        return sharedPreferences.getLong("PurchaseTime", 0);

    }

    public void SetPurchaseDate(long Time) {

        editor.putLong("PurchaseTime", Time);
        editor.commit();
        editor.apply();

    }

    public int GetElaspsedTime() {

        // If no purchase time was ever saved, this reads 0, so the result counts days since the
        // epoch.
        long PurchaseTime = sharedPreferences.getLong("PurchaseTime", 0);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(PurchaseTime);
        // The difference in milliseconds is divided by the number of milliseconds in a day. For
        // example, 36 hours gives 129600000 / 86400000 = 1.5, which intValue truncates to 1.
        Double diff = Double.valueOf((Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis())) / Double.valueOf(1000 * 60 * 60 * 24);

        return diff.intValue();
    }

}
