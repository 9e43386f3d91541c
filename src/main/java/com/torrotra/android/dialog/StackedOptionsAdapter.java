/*
 * Shows a list of text options in a RecyclerView, inflating each row from a layout id given by the
 * caller. The adapter keeps its own list of options; setItems replaces it all at once and
 * refreshes every row. Each row view reports its clicks to the adapter, which passes them to the
 * click listener on the base adapter, if one is set.
 */
package com.torrotra.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the plain-text options of StackedOptionsDialogFragment, each row inflated from the
 * configuration's layout. Row clicks go to the listener set by the caller.
 */
class StackedOptionsAdapter
        extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<CharSequence>>
        implements RecyclerViewBaseAdapter.OnItemClickListener {

    @LayoutRes
    private final int listItemLayoutId;
    @NonNull
    private final List<CharSequence> items = new ArrayList<>();

    StackedOptionsAdapter(@NonNull Context context, @LayoutRes int listItemLayoutId) {
        super(context);
        this.listItemLayoutId = listItemLayoutId;
    }

    @NonNull
    @Override
    public ViewHolder<CharSequence> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getLayoutInflater().inflate(listItemLayoutId, parent, false);
        // The adapter passes itself as the click receiver, so a row click reaches onItemClick
        // below with that row's position.
        return new StackedOptionsViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<CharSequence> holder, int position) {
        holder.bindViewHolder(getContext(), items.get(position), null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no listener set, a click is ignored.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    public void setItems(@NonNull List<CharSequence> updatedItems) {
        items.clear();
        items.addAll(updatedItems);
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged();
    }
}
