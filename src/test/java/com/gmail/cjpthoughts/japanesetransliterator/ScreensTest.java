/*
 * Drives the app's screens under Robolectric: the main menu's items and what each starts, the
 * ad-removal purchase in its unpaid and paid outcomes, and the help and word-map screens with
 * their banners and interstitial ads. A shadow of InputMethodManager records picker requests, and
 * an @After hook sets billing back to unpaid after each test. A banner counts as showing once the
 * main looper has run its posted load, which gives it a background; menus are read from the
 * AppCompat action-bar toolbar after a short idle so it has built them.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.PickerShadow.class)
public class ScreensTest {

    /** Records that the input-method picker was asked for, which Robolectric does not. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so the test can read it without the shadow instance; a test clears it before the
         * press it checks.
         */
        static boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    @After
    public void storeAnswersUnpaidAgain() {
        // setPaid holds a static flag, so this puts billing back to unpaid after every test.
        InAppBilling.setPaid(false);
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as a banner's posted ad load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedClass(Activity activity) {
        // Takes the next recorded start off the queue, so successive calls read successive
        // launches.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static View banner(Activity activity) {
        // The banner's ad load is posted to the main looper, so it sets a background only after
        // this idle.
        idle();
        return activity.findViewById(R.id.adView);
    }

    /** The options menu as the action bar shows it, once AppCompat has built it on a frame. */
    private static Menu menu(MainActivity main) {
        // AppCompat fills the action-bar menu on a later frame, so the clock is advanced by 100 ms
        // and the tasks then due are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void mainMenuItemsStartWhatTheyName() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Menu menu = menu(main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            titles.add(menu.getItem(i).getTitle().toString());
        // Titles are read in the order the menu holds them.
        assertEquals(Arrays.asList("Enable Keyboard", "Select Keyboard", "Transliterator Map", "Help", "Disable Ads"), titles);

        // Each action is checked right after it, as getNextStartedActivity takes one start per
        // call.
        menu.performIdentifierAction(R.id.menu_EnableKeyboard, 0);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Cleared first so the assertion reflects this press and no earlier one.
        PickerShadow.pickerShown = false;
        menu.performIdentifierAction(R.id.menu_SelectKeyboard, 0);
        assertTrue(PickerShadow.pickerShown);
        menu.performIdentifierAction(R.id.menu_TransliteratorMap, 0);
        assertEquals(WordList.class.getName(), startedClass(main));
        menu.performIdentifierAction(R.id.menu_Help, 0);
        assertEquals(Help.class.getName(), startedClass(main));
    }

    @Test
    public void disableAdsLeavesAdsOnWhileTheStoreAnswersUnpaid() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Billing answers unpaid here, so preferences keep ads on with a purchase date of 0, and a
        // Help screen created afterwards still loads its banner.
        menu(main).performIdentifierAction(R.id.menu_DisableAds, 0);
        AppPreferences preferences = new AppPreferences(main);
        assertTrue(preferences.GetShowAds());
        assertEquals(0, preferences.GetPurchaseDate());
        assertNotNull(banner(Robolectric.setupActivity(Help.class)).getBackground());
    }

    @Test
    public void paidDisableAdsTurnsEveryBannerOff() {
        // Set before the purchase runs; the reported time is the current clock, hence at or after
        // before.
        InAppBilling.setPaid(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        long before = System.currentTimeMillis();
        menu(main).performIdentifierAction(R.id.menu_DisableAds, 0);
        AppPreferences preferences = new AppPreferences(main);
        assertFalse(preferences.GetShowAds());
        assertTrue(preferences.GetPurchaseDate() >= before);

        // Each screen created after the purchase reads the preference and leaves its banner
        // without a background.
        assertNull(banner(Robolectric.setupActivity(Help.class)).getBackground());
        assertNull(banner(Robolectric.setupActivity(WordList.class)).getBackground());

        // The keyboard service is started as the system runs it: input view, a field's input
        // connection, then the start of the input view; the banner is checked only after idling.
        SimpleIME ime = Robolectric.setupService(SimpleIME.class);
        View keyboard = ime.onCreateInputView();
        EditorInfo editorInfo = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(new EditText(ime).onCreateInputConnection(editorInfo), editorInfo);
        ime.onStartInputView(editorInfo, false);
        idle();
        // On the keyboard the banner is taken out of layout with GONE, not just left empty.
        assertEquals(View.GONE, keyboard.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void helpShowsItsSectionsWithBannerAndInterstitialOnBack() {
        Help help = Robolectric.setupActivity(Help.class);
        // Reads the HTML data the Help screen last loaded into that web view.
        String uMaI = shadowOf((WebView) help.findViewById(R.id.webView_3)).getLastLoadData().data;
        assertTrue(uMaI.contains("How to write Hiragana word '\u3046\u307e\u3044'"));
        for (int id : new int[]{R.id.webView_Header, R.id.webView_1, R.id.webView_14, R.id.webView_Empty})
            assertNotNull(shadowOf((WebView) help.findViewById(id)).getLastLoadData());
        assertNotNull(banner(help).getBackground());

        // The interstitial is loaded once setup finishes; after back the activity is finishing and
        // the ad is no longer reported loaded.
        assertTrue(help.mInterstitialAd.isLoaded());
        help.onBackPressed();
        assertTrue(help.isFinishing());
        assertFalse(help.mInterstitialAd.isLoaded());
    }

    @Test
    public void transliteratorMapListsEveryPairThenFourBlankRows() {
        WordList wordList = Robolectric.setupActivity(WordList.class);
        ListView list = wordList.findViewById(R.id.listView_Words);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, so every row is seen, including those off
            // screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.listView_word1)).getText() + "=" + ((TextView) row.findViewById(R.id.listView_word2)).getText());
        }
        List<String> expected = new ArrayList<>();
        // Expected order: every hiragana pair, then every katakana pair, each in its map's
        // iteration order, then four rows with a single space on each side.
        for (Map<String, String> map : Arrays.asList(Transliterator.hiragana, Transliterator.katakana))
            for (Map.Entry<String, String> pair : map.entrySet())
                expected.add(pair.getKey() + "=" + pair.getValue());
        expected.addAll(Arrays.asList(" = ", " = ", " = ", " = "));
        assertEquals(expected, rows);
        // kya appears once per map, so the list keeps equal keys from both maps rather than
        // merging them.
        assertTrue(rows.contains("kya=\u304d\u3083") && rows.contains("kya=\u30ad\u30e3"));
        assertNotNull(banner(wordList).getBackground());

        assertTrue(wordList.mInterstitialAd.isLoaded());
        wordList.onBackPressed();
        assertFalse(wordList.mInterstitialAd.isLoaded());
    }
}
