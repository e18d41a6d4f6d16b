package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, HiraganaAdapter.RecyclerViewClickListener {

    public enum LANGUAGE {ENGLISH, JAPANESE}

    public enum KEYBOARD_STATUS {ENGLISH, SYMBOLS}

    List<Kanji.KanjiMap> listOfKanji = new ArrayList<>();
    List<WordHelper.WordMap> listOfHiragana = new ArrayList<>();

    String currentComposingWord = "";
    boolean isComposingText = false;
    private LANGUAGE currentLanguage = LANGUAGE.JAPANESE;
    private KEYBOARD_STATUS status = KEYBOARD_STATUS.ENGLISH;

    Transliterator transliterator;
    KeyboardEnglish keyboardEnglish;
    KeyboardSymbols keyboardSymbols;
    private KeyboardView kv;

    private WordHelper wordHelper;
    Kanji kanji;
    TextView textViewFeedback;

    ArrayList<String> list = new ArrayList<>();

    KanjiAdapter kanjiAdapter;
    RecyclerView listViewKanji;

    HiraganaAdapter hiraganaAdapter;
    RecyclerView listViewHiragana;

    int verCode = 0;

    View rootView;

    boolean isPassword = false;

    String firstCharacter = "";
    int characterCount = 0;

    KeyEvent enterKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);

    AppPreferences appPreferences;

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Key codes depend on the current keyboard; for example, 29 switches language on the
        // letters keyboard but means back on the symbols keyboard.
        switch (status) {
            case ENGLISH:
                handleEnglish(primaryCode);
                break;
            case SYMBOLS:
                handleSymbols(primaryCode);
                break;
        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();

            transliterator = new Transliterator();
            wordHelper = new WordHelper(getApplicationContext());

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            appPreferences = new AppPreferences(getApplicationContext());
            verCode = info.versionCode;

            // The bundled databases are copied only when the stored version code differs from the
            // installed one, so an update or first run copies them again and an ordinary start
            // does not.
            if (appPreferences.GetVersionCode() != verCode)
                copyDatabase();

            kanji = new Kanji(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyDatabase() {
        // The copy runs on its own thread, and onCreate waits for it before it builds Kanji.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // mkdir returns false when the folder already exists, and that result is
                    // ignored.
                    String sDbPath = getApplicationContext().getDatabasePath("cjpjapanesecommonwords.db").getParent() + "/";

                    //region Common Words Database
                    File databaseFolder = new File(sDbPath);
                    databaseFolder.mkdir();
                    File commonWordsFile = new File(databaseFolder, "cjpjapanesecommonwords.db");

                    InputStream commonWordsInput = getApplicationContext().getAssets().open("cjpjapanesecommonwords.db");
                    OutputStream commonWordsOutput = new FileOutputStream(commonWordsFile);
                    byte[] buffer = new byte[1024];
                    int data_size;
                    // read returns -1 at the end of the asset, and only data_size bytes are
                    // written, so the last short chunk is not padded out to 1024.
                    while ((data_size = commonWordsInput.read(buffer)) > 0) {
                        commonWordsOutput.write(buffer, 0, data_size);
                    }
                    commonWordsOutput.flush();
                    commonWordsOutput.close();
                    commonWordsInput.close();
                    //endregion

                    //region Kanji Database
                    File kanjiFile = new File(databaseFolder, "cjpjapanesekanji.db");

                    InputStream kanjiInput = getApplicationContext().getAssets().open("cjpjapanesekanji.db");
                    OutputStream kanjiOutput = new FileOutputStream(kanjiFile);
                    byte[] kanjiBuffer = new byte[1024];
                    int kanji_data_size;
                    while ((kanji_data_size = kanjiInput.read(kanjiBuffer)) > 0) {
                        kanjiOutput.write(kanjiBuffer, 0, kanji_data_size);
                    }
                    kanjiOutput.flush();
                    kanjiOutput.close();
                    kanjiInput.close();
                    //endregion

                    appPreferences.SetVersionCode(verCode);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        try {
            // Each new field opens on the letters keyboard with pending romaji and the composing
            // word cleared.
            showKeyboard(KEYBOARD_STATUS.ENGLISH, "");

            appReset();

            // The class and variation bits are matched, so the type's other flags do not matter.
            switch (info.inputType & (EditorInfo.TYPE_MASK_CLASS | EditorInfo.TYPE_MASK_VARIATION)){
                case EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD:
                case EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD:
                case EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                case EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                    isPassword = true;
                    break;

                default:
                    isPassword = false;
            }

            if (appPreferences.GetShowAds())
                showBanner();
            else
                hideBanner();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideBanner() {
        AdView mAdView = rootView.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
    }

    private void showBanner() {
        final AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            // The banner hides when the ad closes and shows again only when an ad finishes
            // loading.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdView mAdView = rootView.findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdView mAdView = rootView.findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateInputView() {
        status = KEYBOARD_STATUS.ENGLISH;
        rootView = getLayoutInflater().inflate(R.layout.keyboard, null);

        listViewKanji = rootView.findViewById(R.id.listView_Kanji);
        listViewKanji.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        listViewHiragana = rootView.findViewById(R.id.listView_Hiragana);
        listViewHiragana.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        textViewFeedback = rootView.findViewById(R.id.textView_Feedback);

        // Only showing is handled here; onStartInputView hides the banner when ads are turned off.
        if (appPreferences.GetShowAds())
            showBanner();

        ImageView settings = rootView.findViewById(R.id.image_Settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
            }
        });

        kv = rootView.findViewById(R.id.keyboard);
        keyboardEnglish = new KeyboardEnglish(getApplicationContext());
        keyboardSymbols = new KeyboardSymbols(getApplicationContext());

        kv.setOnKeyboardActionListener(this);

        showKeyboard(KEYBOARD_STATUS.ENGLISH, "");

        return rootView;
    }

    private void showKeyboard(KEYBOARD_STATUS keyboard, String feedback) {
        switch (keyboard) {
            case ENGLISH:
                kv.setKeyboard(keyboardEnglish.GetKeyboard());
                status = KEYBOARD_STATUS.ENGLISH;
                kv.invalidate();
                break;

            case SYMBOLS:
                kv.setKeyboard(keyboardSymbols.GetKeyboard());
                status = KEYBOARD_STATUS.SYMBOLS;
                kv.invalidate();
                break;
        }
    }

    private void handleEnterKey() {
        // Enter performs the action the editor asked for in its imeOptions, or sends a new line
        // where it asked for none, and the letters keyboard is restored afterwards.
        sendKeyChar('\n');
        showKeyboard(KEYBOARD_STATUS.ENGLISH, "");
    }

    void appReset(){
        // finishComposingText leaves whatever was being composed in the field as committed text.
        getCurrentInputConnection().finishComposingText();

        isComposingText = false;
        firstCharacter = "";
        currentComposingWord = "";

        characterCount = 0;

        transliterator.reset();

        textViewFeedback.setText("");

        // Clearing the adapters empties both suggestion rows.
        listViewKanji.setAdapter(null);
        listViewHiragana.setAdapter(null);
    }

    private void handleSpace() {
        if (isComposingText) {
            // Only words longer than one character are learned, and none in a password field;
            // either way the composing text is committed and no space is added.
            if (currentComposingWord.length() > 1 && !isPassword){
                wordHelper.AddWord(firstCharacter, currentComposingWord, characterCount);
            }

            appReset();

        } else
            getCurrentInputConnection().commitText(" ", 1);
    }

    private void handleBackButton() {
            boolean romajiPending = !transliterator.currentString.isEmpty();
            appReset();

            // The composing word is committed first by appReset, and then one character before the
            // cursor is deleted, unless pending romaji was what back cleared.
            if (!romajiPending)
                getCurrentInputConnection().deleteSurroundingText(1, 0);
    }

    /**
     * The filter matches anywhere in the word, not just at the start, and it keeps the input
     * order; an empty filter keeps every entry.
     */
    private List<WordHelper.WordMap> findSubset(List<WordHelper.WordMap> in, String filter) {
        List<WordHelper.WordMap> out = new ArrayList<>();

        for (WordHelper.WordMap currentWord : in)
            if (currentWord.word.contains(filter))
                out.add(currentWord);

        return (out);
    }

    private void handleEnglish(int primaryCode) {
        // lowercase / uppercase toggle
        if (primaryCode == 20) {
            keyboardEnglish.Toggle();

            kv.invalidateAllKeys();
            return;
        }

        // back
        if (primaryCode == 28) {
            handleBackButton();
            return;
        }

        // language switch
        if (primaryCode == 29) {
            transliterator.reset();

            if (currentLanguage == LANGUAGE.ENGLISH) {
                currentLanguage = LANGUAGE.JAPANESE;
                appReset();
            } else {
                currentLanguage = LANGUAGE.ENGLISH;
                appReset();
            }

            keyboardEnglish.changeLanguage(currentLanguage);
            showKeyboard(KEYBOARD_STATUS.ENGLISH, "");

            return;
        }

        // symbols keyboard
        if (primaryCode == 30) {
            transliterator.reset();
            showKeyboard(KEYBOARD_STATUS.SYMBOLS, "");
            return;
        }

        // hiragana / katakana mode
        if (primaryCode == 31) {
            appReset();

            // The mode key's label shows the kana it switches to. If it reads hiragana a, the mode
            // becomes hiragana and the label changes to katakana a.
            if (keyboardEnglish.GetCharacter(primaryCode).equals("\u3042")) {
                transliterator.setKana(Transliterator.KANA.HIRAGANA);

                keyboardEnglish.SetCharacter(primaryCode, "\u30a2");
                // primaryCode + 2 is 33, the comma or long-vowel key, so its label follows the
                // kana mode that the handler for code 33 checks.
                keyboardEnglish.SetCharacter(primaryCode + 2, "\u3001");

                kv.invalidateAllKeys();
            } else {
                transliterator.setKana(Transliterator.KANA.KATAKANA);

                keyboardEnglish.SetCharacter(primaryCode, "\u3042");
                keyboardEnglish.SetCharacter(primaryCode + 2, "\u30fc");

                kv.invalidateAllKeys();
            }

            return;
        }

        // space
        if (primaryCode == 32) {
            handleSpace();
            return;
        }

        // comma / long vowel mark
        if (primaryCode == 33) {
            if (currentLanguage == LANGUAGE.ENGLISH)
                handleComma();
            else if (transliterator.getKana() == Transliterator.KANA.HIRAGANA)
                handleJapaneseComma();
            else
                handleKatakanaLong();
            return;
        }

        // dot
        if (primaryCode == 34) {
            if (currentLanguage == LANGUAGE.ENGLISH)
                handleDot();
            else handleJapaneseDot();

            return;
        }

        // enter
        if (primaryCode == 35) {
            handleEnterKey();
            return;
        }

        String character = keyboardEnglish.GetCharacter(primaryCode);

        if (currentLanguage == LANGUAGE.JAPANESE) {

            // A null result means the typed romaji is not yet a complete kana, so nothing is
            // composed; the pending romaji stays in currentString for the feedback view.
            String romajiCharacter = transliterator.process(character);

            // Zero padding when nothing is pending lets the feedback box collapse.
            if (transliterator.currentString.equals(""))
                textViewFeedback.setPadding(0, 0, 0, 0);
            else
                textViewFeedback.setPadding(4, 4, 4, 4);

            textViewFeedback.setText(transliterator.currentString);

            if (romajiCharacter != null) {
                // The first converted chunk of a word queries the databases for kanji and for both
                // learned and common words; later chunks re-query only kanji.
                if (currentComposingWord.equals("")) {
                    currentComposingWord = romajiCharacter;

                    listOfKanji = kanji.queryKanji(currentComposingWord);
                    kanjiAdapter = new KanjiAdapter(listOfKanji, this);
                    listViewKanji.setAdapter(kanjiAdapter);

                    listOfHiragana = wordHelper.queryWords(currentComposingWord);
                    // Learned words come first in the list, with common words after them.
                    listOfHiragana.addAll(wordHelper.queryCommonWords(currentComposingWord));
                    hiraganaAdapter = new HiraganaAdapter(listOfHiragana, this);
                    listViewHiragana.setAdapter(hiraganaAdapter);

                    getCurrentInputConnection().setComposingText(currentComposingWord, 1);

                    // The first chunk is kept as the key under which the finished word is learned.
                    firstCharacter = currentComposingWord;

                    // characterCount counts converted chunks, not characters of the composed
                    // string.
                    characterCount++;
                    isComposingText = true;
                } else {
                    currentComposingWord += romajiCharacter;
                    characterCount++;

                    // Later chunks only narrow the list from the first query, so a word missing
                    // from that first result never comes back while the word grows.
                    listOfHiragana = findSubset(listOfHiragana, currentComposingWord);

                    hiraganaAdapter = new HiraganaAdapter(listOfHiragana, this);
                    listViewHiragana.setAdapter(hiraganaAdapter);

                    listOfKanji = kanji.queryKanji(currentComposingWord);
                    kanjiAdapter = new KanjiAdapter(listOfKanji, this);
                    listViewKanji.setAdapter(kanjiAdapter);

                    getCurrentInputConnection().setComposingText(currentComposingWord, 1);

                    isComposingText = true;
                }
            }
        } else
            getCurrentInputConnection().commitText(character, 1);
    }

    private void handleComma() {
        appReset();
        getCurrentInputConnection().commitText(",", 1);
    }

    private void handleJapaneseComma(){
        if (isComposingText)
            if (currentComposingWord.length() > 1 && !isPassword){
                wordHelper.AddWord(firstCharacter, currentComposingWord, characterCount);
            }

            // appReset sits outside the if, so it runs even when nothing is being composed.
            appReset();

        getCurrentInputConnection().commitText("\u3001", 1);
    }

    private void handleKatakanaLong(){
        // The long vowel mark is added to the composing word as one more chunk, and the suggestion
        // lists are not refreshed.
        currentComposingWord += "\u30fc";
        characterCount ++;
        isComposingText = true;
        getCurrentInputConnection().setComposingText(currentComposingWord, 1);
    }

    private void handleDot() {
        if (isComposingText)
            if (currentComposingWord.length() > 1 && !isPassword){
                wordHelper.AddWord(firstCharacter, currentComposingWord, characterCount);
            }

            appReset();

        getCurrentInputConnection().commitText(".", 1);
    }

    private void handleJapaneseDot(){
        if (isComposingText)
            if (currentComposingWord.length() > 1 && !isPassword){
                wordHelper.AddWord(firstCharacter, currentComposingWord, characterCount);
            }

            appReset();

        getCurrentInputConnection().commitText("\u3002", 1);
    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    private void handleSymbols(int primaryCode) {
        // basic / extended symbols toggle
        if (primaryCode == 21) {
            keyboardSymbols.Toggle();

            kv.invalidateAllKeys();
            return;
        }

        // back
        if (primaryCode == 29) {
            handleBackButton();
            return;
        }

        // back to the letters keyboard
        if (primaryCode == 30) {
            transliterator.reset();
            showKeyboard(KEYBOARD_STATUS.ENGLISH, "");
            return;
        }

        // space
        if (primaryCode == 32) {
            handleSpace();
            return;
        }

        // dot
        if (primaryCode == 34) {
            handleDot();
            return;
        }

        // enter
        if (primaryCode == 35) {
            handleEnterKey();
            return;
        }

        String character = keyboardSymbols.GetCharacter(primaryCode);
        getCurrentInputConnection().commitText(character, 1);
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        try {
            TextView selectedValue = (TextView) v;

            if (selectedValue != null) {
                // A view with no tag throws here, and the empty catch below swallows it, so the
                // click does nothing.
                if (selectedValue.getTag().equals("Kanji")) {
                    // The chosen text replaces the composing text first, so the
                    // finishComposingText in appReset commits the selection rather than the typed
                    // kana.
                    getCurrentInputConnection().setComposingText(selectedValue.getText().toString(), 1);
                    appReset();
                } else if (selectedValue.getTag().equals("Hiragana")) {
                    String hiragana = selectedValue.getText().toString();
                    // A picked suggestion is stored with a fixed count of 5 instead of the number
                    // of chunks typed, unless the field is a password.
                    if (!isPassword)
                        wordHelper.AddWord(firstCharacter, hiragana, 5);

                    getCurrentInputConnection().setComposingText(hiragana, 1);
                    appReset();
                }
            }
        } catch (Exception ex) {
        }
    }
}
