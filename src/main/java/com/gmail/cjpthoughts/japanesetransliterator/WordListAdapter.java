/*
 * Fills each list row with the two text fields of one Detail. Recycled row views keep their
 * TextView references in a holder stored as the view's tag, so findViewById runs only when a row
 * is first inflated.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class WordListAdapter extends ArrayAdapter<Detail> {
    private Detail[] details;

    public WordListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull Detail[] details) {
        super(context, resource, details);
        // The array is kept for getView, which indexes it directly by the row position.
        this.details = details;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolderSingleLine vh;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item, parent, false);
            vh = new ViewHolderSingleLine();
            vh.word1 = convertView.findViewById(R.id.listView_word1);
            vh.word2 = convertView.findViewById(R.id.listView_word2);
            convertView.setTag(vh);
        } else {
            // A recycled view always carries the holder that was set when it was inflated.
            vh = (ViewHolderSingleLine) convertView.getTag();
        }

        vh.word1.setText(details[position].word1);
        vh.word2.setText(details[position].word2);

        return convertView;
    }

    public static class ViewHolderSingleLine {
        public TextView word1, word2;
    }
}
