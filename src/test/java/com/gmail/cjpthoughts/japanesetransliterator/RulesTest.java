/*
 * Checks the app's non-visual rules under Robolectric: how Transliterator buffers romaji and picks
 * hiragana or katakana, how WordHelper counts repeated words and orders them, how Kanji stores a
 * reading with its kanji, and how AppPreferences keep values across instances. Each test builds
 * its objects on the application context and reads back within the same test what it stored.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void transliteratorKeysAreCaseSensitiveAndFollowTheKana() {
        Transliterator transliterator = new Transliterator();
        // Keys are case-sensitive: "T" and then "s" wait as pending romaji, and "u" completes
        // "Tsu", which gives the small tsu, while lower-case "tsu" gives the full-size one.
        assertNull(transliterator.process("T"));
        assertNull(transliterator.process("s"));
        assertEquals("\u3063", transliterator.process("u"));
        assertEquals("\u3064", transliterator.process("tsu"));

        // After the switch the same keys give katakana, including the two-character result for
        // kya.
        transliterator.setKana(Transliterator.KANA.KATAKANA);
        assertEquals("\u30c3", transliterator.process("Tsu"));
        assertEquals("\u30ad\u30e3", transliterator.process("kya"));
    }

    @Test
    public void transliteratorDropsAFourthUnmatchedLetter() {
        Transliterator transliterator = new Transliterator();
        // n, k and a together match no key, so all three stay pending in currentString.
        for (String letter : new String[]{"n", "k", "a"})
            assertNull(transliterator.process(letter));
        assertEquals("nka", transliterator.currentString);
        // A fourth letter that still matches nothing clears the buffer and returns an empty string
        // rather than null; the next a then starts afresh and gives hiragana a.
        assertEquals("", transliterator.process("a"));
        assertEquals("", transliterator.currentString);
        assertEquals("\u3042", transliterator.process("a"));
    }

    @Test
    public void wordHelperRaisesTheFrequencyOfAWordAddedAgain() {
        WordHelper wordHelper = new WordHelper(context);
        // The third argument does not set the stored count: one add leaves frequency 1, and a
        // second add of the same pair raises it to 2 instead of adding a row.
        wordHelper.AddWord("\u306d", "\u306d\u3053", 2);
        wordHelper.AddWord("\u306d", "\u306d\u3064", 2);
        wordHelper.AddWord("\u306d", "\u306d\u3064", 2);

        List<WordHelper.WordMap> words = wordHelper.queryWords("\u306d");
        assertEquals(2, words.size());
        // The more frequent word comes first.
        assertEquals("\u306d\u3064", words.get(0).word);
        assertEquals(2, words.get(0).frequency);
        assertEquals(1, words.get(1).frequency);
        // A reading with no entries gives an empty list, not null.
        assertTrue(wordHelper.queryWords("\u306a").isEmpty());
    }

    @Test
    public void kanjiAddedForAReadingIsFoundAgain() {
        Kanji kanji = new Kanji(context);
        // The reading is unknown before the add, so the lookup below proves the add stored it.
        assertTrue(kanji.queryKanji("\u306d\u3053").isEmpty());
        kanji.AddWord("\u306d\u3053", "\u732b");

        List<Kanji.KanjiMap> found = kanji.queryKanji("\u306d\u3053");
        assertEquals(1, found.size());
        assertEquals("\u732b", found.get(0).stringKanji);
    }

    @Test
    public void appPreferencesKeepTheirValues() {
        AppPreferences preferences = new AppPreferences(context);
        // Fresh preferences default to version code 0 and ads shown.
        assertEquals(0, preferences.GetVersionCode());
        assertTrue(preferences.GetShowAds());

        preferences.SetVersionCode(3);
        preferences.SetShowAds(false);
        // A purchase 36 hours back reads below as an elapsed time of 1, as whole days rounded down
        // would give.
        long purchase = System.currentTimeMillis() - 36L * 60 * 60 * 1000;
        preferences.SetPurchaseDate(purchase);

        // A new instance rereads the stored values, showing they outlive the object that wrote
        // them.
        AppPreferences reread = new AppPreferences(context);
        assertEquals(3, reread.GetVersionCode());
        assertFalse(reread.GetShowAds());
        assertEquals(purchase, reread.GetPurchaseDate());
        assertEquals(1, reread.GetElaspsedTime());
    }
}
