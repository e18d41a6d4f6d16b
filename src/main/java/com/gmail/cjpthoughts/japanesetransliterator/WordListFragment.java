/*
 * Builds a reference list of every romaji-to-kana pair from the hiragana map and then the katakana
 * map, and hands the rows to WordListAdapter for display.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

public class WordListFragment extends Fragment {


    public WordListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_list, container, false);
        ArrayList<Detail> details = new ArrayList<>();

        // HashMap iteration order is unspecified, so rows appear in that order rather than
        // alphabetically. All hiragana rows still come before all katakana rows.
        for (Map.Entry<String, String> entry : Transliterator.hiragana.entrySet()) {
            details.add(new Detail(entry.getKey(), entry.getValue()));
        }

        for (Map.Entry<String, String> entry : Transliterator.katakana.entrySet()) {
            details.add(new Detail(entry.getKey(), entry.getValue()));
        }
        //Add 4 blank rows at the end of the list
        details.add(new Detail(" ", " "));
        details.add(new Detail(" ", " "));
        details.add(new Detail(" ", " "));
        details.add(new Detail(" ", " "));

        // The resource id 0 is never used to inflate rows, because WordListAdapter.getView
        // inflates list_item itself.
        WordListAdapter adapter = new WordListAdapter(getContext(),0, details.toArray(new Detail[0]));
        ListView listView = view .findViewById(R.id.listView_Words);
        listView.setAdapter(adapter);

        return view;
    }

}
