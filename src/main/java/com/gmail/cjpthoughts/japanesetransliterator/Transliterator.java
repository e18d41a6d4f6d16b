package com.gmail.cjpthoughts.japanesetransliterator;

import java.util.HashMap;

/**
 * Builds kana from romaji typed a piece at a time. Letters collect in currentString until the
 * whole buffer equals a map key. A hit returns the kana and empties the buffer.
 */
public class Transliterator {
    /**
     * Shared, mutable static table. WordListFragment lists every entry, so a key added here also
     * shows up there.
     */
    public static final HashMap<String, String> hiragana = createAlphabetsMap();
    /**
     * Has the same key set as hiragana. A key present in only one map never matches while the
     * other kana is selected.
     */
    public static final HashMap<String, String> katakana = createKatakanaMap();
    /**
     * Romaji typed since the last match or reset. It never holds more than three characters
     * between calls.
     */
    public String currentString = "";
    /**
     * Result of the last process call. It is null after a miss and empty after an overflow.
     */
    private String transliteratedString = "";

    /**
     * Hiragana is used until setKana is called.
     */
    private KANA kana = KANA.HIRAGANA;

    void setKana(KANA kana) {
        this.kana = kana;
    }

    KANA getKana() {
        return kana;
    }

    /**
     * Clears pending letters so they cannot join the next key typed.
     */
    public void reset() {
        currentString = "";
        transliteratedString = "";
    }

    /**
     * Keys are one to three letters, which is why process drops any buffer longer than three. A
     * match empties the buffer at once, so a key that is a proper prefix of another would make the
     * longer key unreachable. For example, "k" and "ky" are not keys, so "kya" can be reached. A
     * lone "n" is never a key; it waits for the next letter, "na" or "nn". Lookup is
     * case-sensitive: only "Tsu" gives the small form, and "tsu" gives the full-size one. Digraph
     * values are two characters long, so a result is not always a single character.
     */
    private static HashMap<String, String> createAlphabetsMap(){

        HashMap<String, String> entries = new HashMap<>();

        //region a
        entries.put("a", "\u3042");
        //endregion

        //region i
        entries.put("i", "\u3044");
        //endregion

        //region u
        entries.put("u", "\u3046");
        //endregion

        //region e
        entries.put("e", "\u3048");
        //endregion

        //region o
        entries.put("o", "\u304A");
        //endregion

        //region k
        //region ka
        entries.put("ka", "\u304B");
        //endregion

        //region ki
        entries.put("ki", "\u304D");
        //endregion

        //region ku
        entries.put("ku", "\u304F");
        //endregion

        //region ke
        entries.put("ke", "\u3051");
        //endregion

        //region ko
        entries.put("ko", "\u3053");
        //endregion

        //region kya
        entries.put("kya", "\u304D\u3083");
        //endregion

        //region kyu
        entries.put("kyu", "\u304D\u3085");
        //endregion

        //region kyo
        entries.put("kyo", "\u304D\u3087");
        //endregion
        //endregion

        //region s
        //region sa
        entries.put("sa", "\u3055");
        //endregion

        //region shi
        entries.put("shi", "\u3057");
        //endregion

        //region su
        entries.put("su", "\u3059");
        //endregion

        //region se
        entries.put("se", "\u305B");
        //endregion

        //region so
        entries.put("so", "\u305D");
        //endregion

        //region sha
        entries.put("sha", "\u3057\u3083");
        //endregion

        //region shu
        entries.put("shu", "\u3057\u3085");
        //endregion

        //region sho
        entries.put("sho", "\u3057\u3087");
        //endregion
        //endregion

        //region t
        //region ta
        entries.put("ta", "\u305F");
        //endregion

        //region chi
        entries.put("chi", "\u3061");
        //endregion

        //region tsu
        entries.put("tsu", "\u3064");
        //endregion

        //region te
        entries.put("te", "\u3066");
        //endregion

        //region to
        entries.put("to", "\u3068");
        //endregion

        //region cha
        entries.put("cha", "\u3061\u3083");
        //endregion

        //region chu
        entries.put("chu", "\u3061\u3085");
        //endregion

        //region cho
        entries.put("cho", "\u3061\u3087");
        //endregion
        //endregion

        //region n
        //region na
        entries.put("na", "\u306A");
        //endregion

        //region ni
        entries.put("ni", "\u306B");
        //endregion

        //region nu
        entries.put("nu", "\u306C");
        //endregion

        //region ne
        entries.put("ne", "\u306D");
        //endregion

        //region no
        entries.put("no", "\u306E");
        //endregion

        //region nya
        entries.put("nya", "\u306B\u3083");
        //endregion

        //region nyu
        entries.put("nyu", "\u306B\u3085");
        //endregion

        //region nyo
        entries.put("nyo", "\u306B\u3087");
        //endregion
        //endregion

        //region h
        //region ha
        entries.put("ha", "\u306F");
        //endregion

        //region hi
        entries.put("hi", "\u3072");
        //endregion

        //region fu
        entries.put("fu", "\u3075");
        //endregion

        //region he
        entries.put("he", "\u3078");
        //endregion

        //region ho
        entries.put("ho", "\u307B");
        //endregion

        //region hya
        entries.put("hya", "\u3072\u3083");
        //endregion

        //region hyu
        entries.put("hyu", "\u3072\u3085");
        //endregion

        //region hyo
        entries.put("hyo", "\u3072\u3087");
        //endregion
        //endregion

        //region m
        //region ma
        entries.put("ma", "\u307E");
        //endregion

        //region mi
        entries.put("mi", "\u307F");
        //endregion

        //region mu
        entries.put("mu", "\u3080");
        //endregion

        //region me
        entries.put("me", "\u3081");
        //endregion

        //region mo
        entries.put("mo", "\u3082");
        //endregion

        //region mya
        entries.put("mya", "\u307F\u3083");
        //endregion

        //region myu
        entries.put("myu", "\u307F\u3085");
        //endregion

        //region myo
        entries.put("myo", "\u307F\u3087");
        //endregion
        //endregion

        //region y
        //region ya
        entries.put("ya", "\u3084");
        //endregion

        //region yu
        entries.put("yu", "\u3086");
        //endregion

        //region yo
        entries.put("yo", "\u3088");
        //endregion
        //endregion

        //region r
        //region ra
        entries.put("ra", "\u3089");
        //endregion

        //region ri
        entries.put("ri", "\u308A");
        //endregion

        //region ru
        entries.put("ru", "\u308B");
        //endregion

        //region re
        entries.put("re", "\u308C");
        //endregion

        //region ro
        entries.put("ro", "\u308D");
        //endregion

        //region rya
        entries.put("rya", "\u308A\u3083");
        //endregion

        //region ryu
        entries.put("ryu", "\u308A\u3085");
        //endregion

        //region ryo
        entries.put("ryo", "\u308A\u3087");
        //endregion
        //endregion

        //region w
        //region wa
        entries.put("wa", "\u308F");
        //endregion

        //region wi
        entries.put("wi", "\u3090");
        //endregion

        //region we
        entries.put("we", "\u3091");
        //endregion

        //region wo
        entries.put("wo", "\u3092");
        //endregion
        //endregion

        //region n
        entries.put("nn", "\u3093");
        //endregion

        //region tsu (Smaller)
        entries.put("Tsu", "\u3063");
        //endregion

        //region g
        //region ga
        entries.put("ga", "\u304C");
        //endregion

        //region gi
        entries.put("gi", "\u304E");
        //endregion

        //region gu
        entries.put("gu", "\u3050");
        //endregion

        //region ge
        entries.put("ge", "\u3052");
        //endregion

        //region go
        entries.put("go", "\u3054");
        //endregion

        //region gya
        entries.put("gya", "\u304E\u3083");
        //endregion

        //region gyu
        entries.put("gyu", "\u304E\u3085");
        //endregion

        //region gyo
        entries.put("gyo", "\u304E\u3087");
        //endregion
        //endregion

        //region z
        //region za
        entries.put("za", "\u3056");
        //endregion

        //region ji
        entries.put("ji", "\u3058");
        //endregion

        //region zu
        entries.put("zu", "\u305A");
        //endregion

        //region ze
        entries.put("ze", "\u305C");
        //endregion

        //region zo
        entries.put("zo", "\u305E");
        //endregion

        //region ja
        entries.put("ja", "\u3058\u3083");
        //endregion

        //region ju
        entries.put("ju", "\u3058\u3085");
        //endregion

        //region jo
        entries.put("jo", "\u3058\u3087");
        //endregion
        //endregion

        //region d
        //region da
        entries.put("da", "\u3060");
        //endregion

        //region di
        entries.put("di", "\u3062");
        //endregion

        //region du
        entries.put("du", "\u3065");
        //endregion

        //region de
        entries.put("de", "\u3067");
        //endregion

        //region do
        entries.put("do", "\u3069");
        //endregion

        //region dya
        entries.put("dya", "\u3062\u3083");
        //endregion

        //region dyu
        entries.put("dyu", "\u3062\u3085");
        //endregion

        //region dyo
        entries.put("dyo", "\u3062\u3087");
        //endregion
        //endregion

        //region b
        //region ba
        entries.put("ba", "\u3070");
        //endregion

        //region bi
        entries.put("bi", "\u3073");
        //endregion

        //region bu
        entries.put("bu", "\u3076");
        //endregion

        //region be
        entries.put("be", "\u3079");
        //endregion

        //region bo
        entries.put("bo", "\u307C");
        //endregion

        //region bya
        entries.put("bya", "\u3073\u3083");
        //endregion

        //region byu
        entries.put("byu", "\u3073\u3085");
        //endregion

        //region byo
        entries.put("byo", "\u3073\u3087");
        //endregion
        //endregion

        //region p
        //region pa
        entries.put("pa", "\u3071");
        //endregion

        //region pi
        entries.put("pi", "\u3074");
        //endregion

        //region pu
        entries.put("pu", "\u3077");
        //endregion

        //region pe
        entries.put("pe", "\u307A");
        //endregion

        //region po
        entries.put("po", "\u307D");
        //endregion

        //region pya
        entries.put("pya", "\u3074\u3083");
        //endregion

        //region pyu
        entries.put("pyu", "\u3074\u3085");
        //endregion

        //region pyo
        entries.put("pyo", "\u3074\u3087");
        //endregion
        //endregion

        return  entries;
    }

    /**
     * Must keep exactly the key set of createAlphabetsMap, including "nn" and the capitalised
     * "Tsu". The kana selection only chooses which map process reads.
     */
    private static HashMap<String, String> createKatakanaMap(){

        HashMap<String, String> entries = new HashMap<>();

        //region a
        entries.put("a", "\u30A2");
        //endregion

        //region i
        entries.put("i", "\u30A4");
        //endregion

        //region u
        entries.put("u", "\u30A6");
        //endregion

        //region e
        entries.put("e", "\u30A8");
        //endregion

        //region o
        entries.put("o", "\u30AA");
        //endregion

        //region k
        //region ka
        entries.put("ka", "\u30AB");
        //endregion

        //region ki
        entries.put("ki", "\u30AD");
        //endregion

        //region ku
        entries.put("ku", "\u30AF");
        //endregion

        //region ke
        entries.put("ke", "\u30B1");
        //endregion

        //region ko
        entries.put("ko", "\u30B3");
        //endregion

        //region kya
        entries.put("kya", "\u30AD\u30E3");
        //endregion

        //region kyu
        entries.put("kyu", "\u30AD\u30E5");
        //endregion

        //region kyo
        entries.put("kyo", "\u30AD\u30E7");
        //endregion
        //endregion

        //region s
        //region sa
        entries.put("sa", "\u30B5");
        //endregion

        //region shi
        entries.put("shi", "\u30B7");
        //endregion

        //region su
        entries.put("su", "\u30B9");
        //endregion

        //region se
        entries.put("se", "\u30BB");
        //endregion

        //region so
        entries.put("so", "\u30BD");
        //endregion

        //region sha
        entries.put("sha", "\u30B7\u30E3");
        //endregion

        //region shu
        entries.put("shu", "\u30B7\u30E5");
        //endregion

        //region sho
        entries.put("sho", "\u30B7\u30E7");
        //endregion
        //endregion

        //region t
        //region ta
        entries.put("ta", "\u30BF");
        //endregion

        //region chi
        entries.put("chi", "\u30C1");
        //endregion

        //region tsu
        entries.put("tsu", "\u30C4");
        //endregion

        //region te
        entries.put("te", "\u30C6");
        //endregion

        //region to
        entries.put("to", "\u30C8");
        //endregion

        //region cha
        entries.put("cha", "\u30C1\u30E3");
        //endregion

        //region chu
        entries.put("chu", "\u30C1\u30E5");
        //endregion

        //region cho
        entries.put("cho", "\u30C1\u30E7");
        //endregion
        //endregion

        //region n
        //region na
        entries.put("na", "\u30CA");
        //endregion

        //region ni
        entries.put("ni", "\u30CB");
        //endregion

        //region nu
        entries.put("nu", "\u30CC");
        //endregion

        //region ne
        entries.put("ne", "\u30CD");
        //endregion

        //region no
        entries.put("no", "\u30CE");
        //endregion

        //region nya
        entries.put("nya", "\u30CB\u30E3");
        //endregion

        //region nyu
        entries.put("nyu", "\u30CB\u30E5");
        //endregion

        //region nyo
        entries.put("nyo", "\u30CB\u30E7");
        //endregion
        //endregion

        //region h
        //region ha
        entries.put("ha", "\u30CF");
        //endregion

        //region hi
        entries.put("hi", "\u30D2");
        //endregion

        //region fu
        entries.put("fu", "\u30D5");
        //endregion

        //region he
        entries.put("he", "\u30D8");
        //endregion

        //region ho
        entries.put("ho", "\u30DB");
        //endregion

        //region hya
        entries.put("hya", "\u30D2\u30E3");
        //endregion

        //region hyu
        entries.put("hyu", "\u30D2\u30E5");
        //endregion

        //region hyo
        entries.put("hyo", "\u30D2\u30E7");
        //endregion
        //endregion

        //region m
        //region ma
        entries.put("ma", "\u30DE");
        //endregion

        //region mi
        entries.put("mi", "\u30DF");
        //endregion

        //region mu
        entries.put("mu", "\u30E0");
        //endregion

        //region me
        entries.put("me", "\u30E1");
        //endregion

        //region mo
        entries.put("mo", "\u30E2");
        //endregion

        //region mya
        entries.put("mya", "\u30DF\u30E3");
        //endregion

        //region myu
        entries.put("myu", "\u30DF\u30E5");
        //endregion

        //region myo
        entries.put("myo", "\u30DF\u30E7");
        //endregion
        //endregion

        //region y
        //region ya
        entries.put("ya", "\u30E4");
        //endregion

        //region yu
        entries.put("yu", "\u30E6");
        //endregion

        //region yo
        entries.put("yo", "\u30E8");
        //endregion
        //endregion

        //region r
        //region ra
        entries.put("ra", "\u30E9");
        //endregion

        //region ri
        entries.put("ri", "\u30EA");
        //endregion

        //region ru
        entries.put("ru", "\u30EB");
        //endregion

        //region re
        entries.put("re", "\u30EC");
        //endregion

        //region ro
        entries.put("ro", "\u30ED");
        //endregion

        //region rya
        entries.put("rya", "\u30EA\u30E3");
        //endregion

        //region ryu
        entries.put("ryu", "\u30EA\u30E5");
        //endregion

        //region ryo
        entries.put("ryo", "\u30EA\u30E7");
        //endregion
        //endregion

        //region w
        //region wa
        entries.put("wa", "\u30EF");
        //endregion

        //region wi
        entries.put("wi", "\u30F0");
        //endregion

        //region we
        entries.put("we", "\u30F1");
        //endregion

        //region wo
        entries.put("wo", "\u30F2");
        //endregion
        //endregion

        //region n
        entries.put("nn", "\u30F3");
        //endregion

        //region tsu (Smaller)
        entries.put("Tsu", "\u30C3");
        //endregion

        //region g
        //region ga
        entries.put("ga", "\u30AC");
        //endregion

        //region gi
        entries.put("gi", "\u30AE");
        //endregion

        //region gu
        entries.put("gu", "\u30B0");
        //endregion

        //region ge
        entries.put("ge", "\u30B2");
        //endregion

        //region go
        entries.put("go", "\u30B4");
        //endregion

        //region gya
        entries.put("gya", "\u30AE\u30E3");
        //endregion

        //region gyu
        entries.put("gyu", "\u30AE\u30E5");
        //endregion

        //region gyo
        entries.put("gyo", "\u30AE\u30E7");
        //endregion
        //endregion

        //region z
        //region za
        entries.put("za", "\u30B6");
        //endregion

        //region ji
        entries.put("ji", "\u30B8");
        //endregion

        //region zu
        entries.put("zu", "\u30BA");
        //endregion

        //region ze
        entries.put("ze", "\u30BC");
        //endregion

        //region zo
        entries.put("zo", "\u30BE");
        //endregion

        //region ja
        entries.put("ja", "\u30B8\u30E3");
        //endregion

        //region ju
        entries.put("ju", "\u30B8\u30E5");
        //endregion

        //region jo
        entries.put("jo", "\u30B8\u30E7");
        //endregion
        //endregion

        //region d
        //region da
        entries.put("da", "\u30C0");
        //endregion

        //region di
        entries.put("di", "\u30C2");
        //endregion

        //region du
        entries.put("du", "\u30C5");
        //endregion

        //region de
        entries.put("de", "\u30C7");
        //endregion

        //region do
        entries.put("do", "\u30C9");
        //endregion

        //region dya
        entries.put("dya", "\u30C2\u30E3");
        //endregion

        //region dyu
        entries.put("dyu", "\u30C2\u30E5");
        //endregion

        //region dyo
        entries.put("dyo", "\u30C2\u30E7");
        //endregion
        //endregion

        //region b
        //region ba
        entries.put("ba", "\u30D0");
        //endregion

        //region bi
        entries.put("bi", "\u30D3");
        //endregion

        //region bu
        entries.put("bu", "\u30D6");
        //endregion

        //region be
        entries.put("be", "\u30D9");
        //endregion

        //region bo
        entries.put("bo", "\u30DC");
        //endregion

        //region bya
        entries.put("bya", "\u30D3\u30E3");
        //endregion

        //region byu
        entries.put("byu", "\u30D3\u30E5");
        //endregion

        //region byo
        entries.put("byo", "\u30D3\u30E7");
        //endregion
        //endregion

        //region p
        //region pa
        entries.put("pa", "\u30D1");
        //endregion

        //region pi
        entries.put("pi", "\u30D4");
        //endregion

        //region pu
        entries.put("pu", "\u30D7");
        //endregion

        //region pe
        entries.put("pe", "\u30DA");
        //endregion

        //region po
        entries.put("po", "\u30DD");
        //endregion

        //region pya
        entries.put("pya", "\u30D4\u30E3");
        //endregion

        //region pyu
        entries.put("pyu", "\u30D4\u30E5");
        //endregion

        //region pyo
        entries.put("pyo", "\u30D4\u30E7");
        //endregion
        //endregion

        return  entries;
    }

    public enum KANA {
        HIRAGANA,
        KATAKANA
    }

    /**
     * Appends s, which may be one letter or several, and tries the whole buffer as a key. A hit
     * returns the kana and clears the buffer. A miss returns null and keeps the letters for the
     * next call. An overflow returns an empty string. A null s is appended as the text "null",
     * which overflows and resets.
     */
    public String process(String s){
        currentString += s;
        // The length is checked before the lookup, so letters that can never match are thrown away
        // once a fourth arrives. For example, "n", "k", "a" each return null; a following "a"
        // makes "nkaa" (4 characters), and the call returns "" with the buffer cleared.
        if(currentString.length() > 3){
            currentString = "";
            transliteratedString = "";
            // An empty string here tells callers the input was discarded, which null cannot, since
            // null means "keep typing".
            return transliteratedString;
        }
        // The kana is read on every call, so a switch made mid-key applies to the letters already
        // buffered.
        if(kana == KANA.HIRAGANA){
            transliteratedString = hiragana.get(currentString);
        }
        else {
            transliteratedString = katakana.get(currentString);
        }
        // Only a hit clears the buffer; after a miss the partial key stays for the next letter.
        if(transliteratedString != null)
            currentString = "";
        return transliteratedString;
    }
}
