package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.Context;
import android.inputmethodservice.Keyboard;

public class KeyboardSymbols {

    /**
     * Labels in the order Keyboard.getKeys returns them for R.xml.symbols. SimpleIME handles codes
     * 21 (set toggle), 29 (delete), 30 (letters), 32 (space), 34 (dot) and 35 (enter); every other
     * key commits its label.
     */
    private static final String[] basicChars = {"1","2","3","4","5","6","7","8","9","0",
            "@","#","$","%","&","-","+","(",")","/",
            "#+=","*","\"","'",":",";","!","?",
            "\u2190","abc",",","\u02fd","_",".","\u21b5"};

    private static final String[] extendedChars = {"~","`","|","\u2022","\u221a","\u03c0","\u00f7","\u00d7","\u00b6","\u2206",
            "\u00a3","\u00a5","\u20ac","\u00a2","^","\u00b0","=","{","}","\\",
            "123","[","]","<",">","\u300c","\u300d","\u30fb",
            "\u2190","abc","\u301c","\u02fd","\u2026",".","\u21b5"};

    private Keyboard keyboard;
    private SELECTION status = SELECTION.BASIC;

    KeyboardSymbols(Context context) {
        keyboard = new Keyboard(context, R.xml.symbols);
    }

    /**
     * Flips between the basic and the extended set and relabels every key from the matching array.
     */
    public void Toggle() {
        status = (status == SELECTION.BASIC) ? SELECTION.EXTENDED : SELECTION.BASIC;
        relabel();
    }

    public Keyboard GetKeyboard() {

        // Always resets to the basic set before returning the keyboard.
        status = SELECTION.BASIC;
        relabel();

        return keyboard;
    }

    /**
     * position is 1-based: position 1 returns the label at index 0 of the set shown.
     */
    public String GetCharacter(int position) {
        return currentChars()[position - 1];
    }

    private String[] currentChars() {
        return (status == SELECTION.BASIC) ? basicChars : extendedChars;
    }

    private void relabel() {
        int i = 0;
        for (Keyboard.Key key : keyboard.getKeys()) {
            key.label = currentChars()[i++];
        }
    }

    enum SELECTION {
        BASIC, EXTENDED;
    }
}
