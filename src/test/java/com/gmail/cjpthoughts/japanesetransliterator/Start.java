package com.gmail.cjpthoughts.japanesetransliterator;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: Robolectric as the host. It launches MainActivity and prints its
 * menu, then starts SimpleIME with a text field, taps the keys of -Dkeys (a space is the space
 * key) and prints the field and the two suggestion rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Menu menu = ((Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        System.out.println("Main menu:");
        for (int i = 0; i < menu.size(); i++)
            System.out.println("  " + menu.getItem(i).getTitle());

        SimpleIME ime = Robolectric.setupService(SimpleIME.class);
        View inputView = ime.onCreateInputView();
        EditText field = new EditText(ime);
        EditorInfo editorInfo = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(editorInfo), editorInfo);
        ime.onStartInputView(editorInfo, false);
        // The host's window shows the input view, so its keys take touches.
        Robolectric.setupActivity(Activity.class).setContentView(inputView);

        KeyboardView keyboardView = inputView.findViewById(R.id.keyboard);
        for (char c : System.getProperty("keys", "umai ").toCharArray()) {
            String label = (c == ' ') ? "\u02fd" : String.valueOf(c);
            for (Keyboard.Key key : keyboardView.getKeyboard().getKeys())
                if (label.equals(String.valueOf(key.label))) {
                    tap(keyboardView, key.x + key.width / 2, key.y + key.height / 2);
                    break;
                }
        }

        System.out.println("Field: " + field.getText());
        System.out.println("Words: " + row(inputView, R.id.listView_Hiragana));
        System.out.println("Kanji: " + row(inputView, R.id.listView_Kanji));
    }

    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(View inputView, int id) {
        // A layout pass, as the host's next frame would make, shows the row's new items.
        inputView.layout(inputView.getLeft(), inputView.getTop(), inputView.getRight(), inputView.getBottom());
        RecyclerView row = inputView.findViewById(id);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++)
            words.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        return words.toString().trim();
    }
}
