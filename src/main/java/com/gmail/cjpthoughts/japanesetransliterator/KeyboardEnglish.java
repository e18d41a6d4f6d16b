/*
 * Labels the keys of the English keyboard layout from two parallel label arrays, one lower case
 * and one upper case, and tracks which of the two is showing. Toggle switches the case,
 * GetKeyboard resets to lower case, and SetCharacter changes one key in both arrays. Each of these
 * relabels every key by matching the keyboard's key order to the array index. The arrays are
 * static, so changes from changeLanguage or SetCharacter reach every instance.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.Context;
import android.inputmethodservice.Keyboard;

public class KeyboardEnglish {

    /**
     * There are 35 labels: rows of 10, 10, 8 and 7. The keyboard must have no more keys than this,
     * or relabelling runs past the end of the array.
     */
    private static final String[] smallChars = {"q","w","e","r","t","y","u","i","o","p",
            "a","s","d","f","g","h","j","k","l","\u2191",
            "z","x","c","v","b","n","m","\u2190",
            "A","@","\u30A2","\u02fd",",",".","\u21b5"};

    /**
     * Matches smallChars except for the letters, so the non-letter keys keep the same label in
     * both cases.
     */
    private static final String[] largeChars = {"Q","W","E","R","T","Y","U","I","O","P",
            "A","S","D","F","G","H","J","K","L","\u2191",
            "Z","X","C","V","B","N","M","\u2190",
            "A","@","\u30A2","\u02fd",",",".","\u21b5"};

    private Keyboard keyboard;
    private SELECTION status = SELECTION.SMALL;

    KeyboardEnglish(Context context) {
        keyboard = new Keyboard(context, R.xml.english);
    }

    public void changeLanguage(SimpleIME.LANGUAGE language) {
        if (language == SimpleIME.LANGUAGE.JAPANESE) {
            // Index 28 is the first key of the bottom row. Showing "A" while the language is
            // Japanese marks it as the key that switches to English.
            smallChars[28] = "A";
            largeChars[28] = "A";
        } else {
            // For any other language, index 28 shows the escaped Hiragana character instead.
            smallChars[28] = "\u3042";
            largeChars[28] = "\u3042";
        }
    }

    /**
     * Changing a label here does not redraw the keyboard; the labels are only reassigned.
     */
    public void Toggle() {

        if (status == SELECTION.SMALL) {
            status = SELECTION.LARGE;

            int i = 0;
            for (Keyboard.Key key: keyboard.getKeys()) {
                key.label = largeChars[i++];
            }

        } else {
            status = SELECTION.SMALL;

            int i = 0;
            for (Keyboard.Key key: keyboard.getKeys()) {
                key.label = smallChars[i++];
            }

        }
    }

    public Keyboard GetKeyboard(){

        // Every fetch starts in lower case, whatever state the last Toggle left.
        status=SELECTION.SMALL;

        int i=0;
        for(Keyboard.Key key:keyboard.getKeys()){
            key.label=smallChars[i++];
        }

        return keyboard;
    }

    /**
     * position counts from 1, so position 1 gives index 0 ("q" in lower case). Position 0 throws.
     */
    public String GetCharacter(int position){

        if (status==SELECTION.SMALL){
            return smallChars[position-1];
        } else {
            return largeChars[position-1];
        }

    }

    public void SetCharacter(int position,String keyString){

        // Writing both arrays keeps the key the same after a case toggle. The relabel below shows
        // the change at once.
        smallChars[position-1]=keyString;
        largeChars[position-1]=keyString;

        if (status==SELECTION.SMALL){

            int i=0;
            for(Keyboard.Key key:keyboard.getKeys()){
                key.label=smallChars[i++];
            }

        } else {

            int i=0;
            for(Keyboard.Key key:keyboard.getKeys()){
                key.label=largeChars[i++];
            }

        }

    }

    enum SELECTION {
        SMALL, LARGE;
    }
}
