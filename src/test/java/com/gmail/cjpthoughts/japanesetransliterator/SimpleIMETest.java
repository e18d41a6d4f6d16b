/*
 * Exercises SimpleIME end to end under Robolectric: each test starts the service with a fresh text
 * field, then drives it through key codes and taps on suggestion rows, checking the field text,
 * the pending-romaji feedback, key labels, learned words and the banner. Helpers find keys by
 * their visible label, so a test that switches layouts must press labels of the layout now shown.
 * startInput can be called again to model a new field or changed field settings.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keyboard as the system runs it: the service created, its input view made, a text field's
 * input connection started, and keys pressed by their labels on the keyboard shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {

    /**
     * Labels drawn on the space, delete, shift and enter keys.
     */
    private static final String SPACE = "\u02fd", BACK = "\u2190", SHIFT = "\u2191", ENTER = "\u21b5";

    private SimpleIME ime;
    private View inputView;
    private EditText field;
    private EditorInfo editorInfo;

    @Before
    public void startKeyboard() {
        ime = Robolectric.setupService(SimpleIME.class);
        // Made once per test; each later startInput runs against this same view.
        inputView = ime.onCreateInputView();
        field = new EditText(ime);
        startInput();
    }

    private void startInput() {
        editorInfo = new EditorInfo();
        // A new EditorInfo on each start picks up the field's current settings, and
        // onStartInputView then runs as when the keyboard is shown for that field.
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(editorInfo), editorInfo);
        ime.onStartInputView(editorInfo, false);
    }

    private Keyboard keyboard() {
        return ((KeyboardView) inputView.findViewById(R.id.keyboard)).getKeyboard();
    }

    /**
     * Gives the label of the first key with this primary code on the layout shown, or null if none
     * has it; codes are the layout's own numbering, so 21 is the set toggle on the symbols layout.
     */
    private String label(int code) {
        for (Keyboard.Key key : keyboard().getKeys())
            if (key.codes[0] == code)
                return key.label.toString();
        return null;
    }

    /** Presses each key by its label on the keyboard shown, as a tap on it would. */
    private void press(String... labels) {
        for (String label : labels) {
            Keyboard.Key pressed = null;
            for (Keyboard.Key key : keyboard().getKeys())
                if (pressed == null && label.equals(String.valueOf(key.label)))
                    pressed = key;
            if (pressed == null)
                fail("no key " + label + " on " + labelsShown());
            // Sends the key's codes straight to onKey, skipping touch handling.
            ime.onKey(pressed.codes[0], pressed.codes);
        }
    }

    private List<String> labelsShown() {
        List<String> labels = new ArrayList<>();
        for (Keyboard.Key key : keyboard().getKeys())
            labels.add(String.valueOf(key.label));
        return labels;
    }

    private String text() {
        return field.getText().toString();
    }

    private String feedback() {
        return ((TextView) inputView.findViewById(R.id.textView_Feedback)).getText().toString();
    }

    /** The suggestion row's items as laid out on a 1080 pixel wide keyboard. */
    private List<TextView> row(int id) {
        // Measuring at a fixed 1080 px width with unbounded height and then laying out makes the
        // RecyclerView create its children; only the items laid out are returned.
        inputView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inputView.layout(0, 0, 1080, inputView.getMeasuredHeight());
        android.support.v7.widget.RecyclerView row = inputView.findViewById(id);
        List<TextView> items = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++)
            items.add((TextView) row.getChildAt(i));
        return items;
    }

    private List<String> words(int id) {
        List<String> words = new ArrayList<>();
        for (TextView item : row(id))
            words.add(item.getText().toString());
        return words;
    }

    private void tap(int id, String word) {
        for (TextView item : row(id))
            if (item.getText().toString().equals(word)) {
                // Runs the item's click handler as a tap would.
                item.performClick();
                return;
            }
        fail(word + " not in " + words(id));
    }

    @Test
    public void startCopiesTheDictionariesAndShowsTheKeyboard() {
        // The copy is done once the service has started, before its first lookup.
        assertEquals(1, new AppPreferences(ime).GetVersionCode());
        // Both bundled databases exist with content in the app's database directory.
        assertTrue(ime.getDatabasePath("cjpjapanesecommonwords.db").length() > 0);
        assertTrue(ime.getDatabasePath("cjpjapanesekanji.db").length() > 0);

        // The letter layout has 35 keys: q, w and e start it, and positions 28 to 31 hold the
        // English, symbols, katakana and space keys.
        assertEquals(35, keyboard().getKeys().size());
        assertEquals(Arrays.asList("q", "w", "e"), labelsShown().subList(0, 3));
        assertEquals(Arrays.asList("A", "@", "\u30a2", SPACE), labelsShown().subList(28, 32));
        for (int id : new int[]{R.id.listView_Hiragana, R.id.listView_Kanji, R.id.textView_Feedback, R.id.adView, R.id.image_Settings})
            assertNotNull(inputView.findViewById(id));
    }

    @Test
    public void romajiComposeHiragana() {
        // u gives う at once, while m has no match yet and shows as pending feedback.
        press("u", "m");
        assertEquals("\u3046", text());
        assertEquals("m", feedback());
        // a completes ma and i gives i, so nothing is pending; after space the field holds うまい
        // with no space character added.
        press("a", "i");
        assertEquals("", feedback());
        press(SPACE);
        assertEquals("\u3046\u307e\u3044", text());

        // Three letters that match nothing wait; a fourth clears them.
        press("x", "x", "x");
        assertEquals("xxx", feedback());
        press("x");
        assertEquals("", feedback());

        // nn gives ん; shift brings up capitals so T, then shift again for lower-case s and u, form
        // Tsu, which gives the small tsu.
        press("n", "n", SHIFT, "T", SHIFT, "s", "u", SPACE);
        assertEquals("\u3046\u307e\u3044\u3093\u3063", text());

        // A word still composing when another field starts is not carried into it.
        press("u");
        field = new EditText(ime);
        startInput();
        press("a");
        // text reads the new field, which holds only the a typed after the restart.
        assertEquals("\u3042", text());
    }

    @Test
    public void katakanaKeySwitchesKanaAndTheLongVowel() {
        press("\u30a2");
        // In katakana mode key 31 shows あ to switch back, and key 33 becomes the long-vowel mark.
        assertEquals("\u3042", label(31));
        assertEquals("\u30fc", label(33));

        press("k", "o", "\u30fc", "h", "i", "\u30fc", SPACE);
        // The long-vowel key commits ー between the katakana syllables.
        assertEquals("\u30b3\u30fc\u30d2\u30fc", text());

        press("\u3042");
        assertEquals("\u30a2", label(31));
        // Back in hiragana, key 33 is the ideographic comma again.
        assertEquals("\u3001", label(33));
        press("a");
        assertEquals("\u30b3\u30fc\u30d2\u30fc\u3042", text());
    }

    @Test
    public void englishKeyCommitsLettersAsTyped() {
        press("A");
        // In English mode key 29 shows あ to switch back; letters go in as typed, with shift giving
        // capitals.
        assertEquals("\u3042", label(29));
        press("h", "i", SHIFT, "H", "I", SHIFT, "a");
        assertEquals("hiHIa", text());

        press("\u3042");
        assertEquals("A", label(29));
        press("a");
        // After switching back, a gives hiragana again.
        assertEquals("hiHIa\u3042", text());
    }

    @Test
    public void symbolsKeyboardTypesBothSets() {
        press("@");
        // @ opens the symbols layout, where code 21 is the set toggle labelled #+=.
        assertEquals("#+=", label(21));
        press("1", "?");
        press("#+=");
        assertEquals("123", label(21));
        // 「 and ~ come from the extended set, and back deletes the ~ just typed.
        press("\u300c", "~", BACK);
        assertEquals("1?\u300c", text());

        press("abc");
        // abc returns to the letter layout, with q at code 1.
        assertEquals("q", label(1));
    }

    @Test
    public void punctuationAndEditingKeys() {
        // The comma key's label follows the kana mode last chosen: "," at first, then "\u3001".
        String comma = label(33);
        press("n", "i", comma, "u", ".");
        // In hiragana mode the comma and period keys give 、 and 。.
        assertEquals("\u306b\u3001\u3046\u3002", text());

        // u, m, a give うま, and back deletes ま, the last character.
        press("u", "m", "a", BACK);
        assertEquals("\u306b\u3001\u3046\u3002\u3046", text());
        // With only romaji pending, back clears the romaji alone.
        press("k", BACK);
        assertEquals("\u306b\u3001\u3046\u3002\u3046", text());
        assertEquals("", feedback());

        press(SPACE, "A", comma, "a", ".");
        // Here space adds a space character, and in English mode the comma and period keys give
        // ASCII , and . characters.
        assertEquals("\u306b\u3001\u3046\u3002\u3046 ,a.", text());
        press("\u3042");

        // Enter gives a new line in a multi-line field, and the field's action in a single-line one.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        host.get().setContentView(field);
        host.windowFocusChanged(true);
        field.requestFocus();
        press(ENTER);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u306b\u3001\u3046\u3002\u3046 ,a.\n", text());

        final int[] action = {-1};
        // Made single-line with IME_ACTION_GO and restarted so the keyboard sees the new settings;
        // enter must then run the editor action rather than add a line.
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_GO);
        field.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        startInput();
        press(ENTER);
        assertEquals(EditorInfo.IME_ACTION_GO, action[0]);
    }

    @Test
    public void suggestionsNarrowAsTheWordGrowsAndATapCommitsKanji() {
        press("n", "i");
        // Suggestions for に, in the order the lookup returns them.
        assertEquals(Arrays.asList("\u306b\u307b\u3093", "\u306b\u307b\u3093\u3054", "\u306b\u304f", "\u306b\u308f", "\u306b\u3057", "\u306b\u3082\u3064"),
                words(R.id.listView_Hiragana));

        press("h", "o", "n", "n");
        // Once にほん is typed, only words beginning with it remain, and the kanji row offers 日本 for
        // that reading.
        assertEquals(Arrays.asList("\u306b\u307b\u3093", "\u306b\u307b\u3093\u3054"), words(R.id.listView_Hiragana));
        assertEquals(Arrays.asList("\u65e5\u672c"), words(R.id.listView_Kanji));

        // Every lookup closes its cursor.
        for (Throwable open : ShadowCloseGuard.getErrors())
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));

        // Tapping a kanji puts it in the field in place of the typed kana and empties the word
        // row.
        tap(R.id.listView_Kanji, "\u65e5\u672c");
        assertEquals("\u65e5\u672c", text());
        assertEquals(Arrays.asList(), words(R.id.listView_Hiragana));
    }

    @Test
    public void committedAndTappedWordsAreLearned() {
        // A typed word committed with space comes first the next time its first kana is typed.
        press("u", "s", "a", "g", "i", SPACE, "u");
        // うさぎ was learned when space committed it, so it now leads the list for う.
        assertEquals("\u3046\u3055\u304e", words(R.id.listView_Hiragana).get(0));

        // A tapped common word is committed and stored as a learned word.
        press(SPACE, "y", "a");
        // Tapping やさい from the list commits it and stores it as a learned word, read back below
        // through WordHelper.
        tap(R.id.listView_Hiragana, "\u3084\u3055\u3044");
        assertEquals("\u3046\u3055\u304e\u3046\u3084\u3055\u3044", text());
        List<WordHelper.WordMap> learned = new WordHelper(ime).queryWords("\u3084");
        assertEquals(1, learned.size());
        assertEquals("\u3084\u3055\u3044", learned.get(0).word);

        // Nothing typed or tapped in a password field is learned.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        startInput();
        press("k", "a", "m", "e", SPACE, "k", "a");
        tap(R.id.listView_Hiragana, "\u304b\u3055");
        assertEquals(0, new WordHelper(ime).queryWords("\u304b").size());
    }

    @Test
    public void settingsIconStartsMainActivity() {
        inputView.findViewById(R.id.image_Settings).performClick();
        // The start is recorded on the service's application, which shows it was launched from
        // there.
        assertEquals(MainActivity.class.getName(),
                shadowOf(ime.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsWhileAdsAreOnAndHidesOnceOff() {
        View banner = inputView.findViewById(R.id.adView);
        // Running the posted load gives the banner a background while ads are on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getBackground());

        // Turning ads off takes effect at the next start of input, where the banner is hidden.
        new AppPreferences(ime).SetShowAds(false);
        startInput();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
