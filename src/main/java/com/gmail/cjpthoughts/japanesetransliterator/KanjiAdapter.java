/*
 * Feeds Kanji suggestions to a RecyclerView, one row per Kanji.KanjiMap, showing its Kanji string.
 * It reuses HiraganaAdapter's click-listener type rather than its own nested interface, so one
 * listener object can serve both suggestion lists. It tells them apart by the "Kanji" tag on the
 * row's text view. Like HiraganaAdapter, it keeps the caller's list and updates the view through
 * add and remove.
 */
package com.gmail.cjpthoughts.japanesetransliterator;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class KanjiAdapter
        extends RecyclerView.Adapter<KanjiAdapter.ViewHolder> {

    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(View v, int position);
    }


    private List<Kanji.KanjiMap> values;

    /**
     * This field's type is HiraganaAdapter's interface, so the nested interface above does not fit
     * here.
     */
    HiraganaAdapter.RecyclerViewClickListener recyclerViewClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View layout;
        public TextView txtHeader;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            txtHeader = v.findViewById(R.id.textView_Suggestion_Character);
            // The "Kanji" tag separates these rows from HiraganaAdapter rows, which use the same
            // layout and view id.
            txtHeader.setTag("Kanji");
            layout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The layout position is the index into values, the list that queryKanji's results
            // would fill.
            recyclerViewClickListener.recyclerViewListClicked(v, this.getLayoutPosition());
        }
    }

    public void add(int position, Kanji.KanjiMap item) {
        values.add(position, item);
        // Both add and remove must use an index that exists in the list, or the List call throws
        // before notify runs.
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public KanjiAdapter(List<Kanji.KanjiMap> myDataset, HiraganaAdapter.RecyclerViewClickListener itemListener) {
        values = myDataset;
        this.recyclerViewClickListener = itemListener;
    }

    @Override
    @NonNull
    public KanjiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_suggestion, parent, false);
        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull KanjiAdapter.ViewHolder holder, int position) {

        Kanji.KanjiMap kanjiMap = values.get(position);
        // The text is set on every bind because row views are reused for different Kanji entries.
        holder.txtHeader.setText(kanjiMap.stringKanji);
    }

    // Return the size of dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

}
