/*
 * Feeds suggested words to a RecyclerView, one row per WordHelper.WordMap, showing the map's word
 * text. Row clicks go to a listener given in the constructor, which receives the clicked row view
 * and its layout position. The adapter keeps a reference to the caller's list, so add and remove
 * change that same list and tell the view which row moved.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class HiraganaAdapter
        extends RecyclerView.Adapter<HiraganaAdapter.ViewHolder> {

    /**
     * KanjiAdapter also takes this interface, so one listener can handle clicks from both
     * suggestion lists.
     */
    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(View v, int position);
    }


    /**
     * This is the caller's list, not a copy. Changes made to it outside add and remove need their
     * own notify call.
     */
    private List<WordHelper.WordMap> values;

    RecyclerViewClickListener recyclerViewClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View layout;
        public TextView txtHeader;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            txtHeader = v.findViewById(R.id.textView_Suggestion_Character);
            // The tag marks the text view as a Hiragana row. KanjiAdapter inflates the same layout
            // and tags the same view "Kanji".
            txtHeader.setTag("Hiragana");
            // The click is attached to the whole row, so the listener receives the row view rather
            // than the text view.
            layout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position as currently laid out, which is used to
            // look up the clicked item.
            recyclerViewClickListener.recyclerViewListClicked(v, this.getLayoutPosition());
        }
    }

    public void add(int position, WordHelper.WordMap item) {
        values.add(position, item);
        // notifyItemInserted redraws only the new row. Without it, RecyclerView's count would not
        // match the list.
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        // The position must exist in the list, or List.remove throws before any notify happens.
        notifyItemRemoved(position);
    }

    public HiraganaAdapter(List<WordHelper.WordMap> myDataset, RecyclerViewClickListener itemListener) {
        values = myDataset;
        this.recyclerViewClickListener = itemListener;
    }

    @Override
    @NonNull
    public HiraganaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_suggestion, parent, false);
        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        WordHelper.WordMap wordMap = values.get(position);
        // Rows are reused, so the text is set on every bind to replace whatever word the row
        // showed before.
        holder.txtHeader.setText(wordMap.word);
    }

    // Return the size of dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

}
