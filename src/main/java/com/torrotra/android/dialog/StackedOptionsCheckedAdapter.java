/*
 * Holds a private copy of OptionsItem rows and creates a StackedOptionsCheckedViewHolder for each
 * one. It passes itself to each holder as the row click listener, so taps are forwarded to
 * whatever listener the base adapter has registered.
 */
package com.torrotra.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class StackedOptionsCheckedAdapter
        extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<OptionsItem>>
        implements RecyclerViewBaseAdapter.OnItemClickListener {

    @NonNull
    private final List<OptionsItem> items = new ArrayList<>();

    public StackedOptionsCheckedAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder<OptionsItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getLayoutInflater().inflate(R.layout.dialog_bottom_stacked_options_row, parent, false);
        return new StackedOptionsCheckedViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<OptionsItem> holder, int position) {
        // Payloads are passed as null, so each bind redraws the whole row.
        holder.bindViewHolder(getContext(), items.get(position), null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are dropped when no listener has been set.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    public void setItems(@NonNull List<OptionsItem> updatedItems) {
        // Copies the caller's list rather than keeping it, so later changes to that list show only
        // after another setItems call; the whole list is then redrawn.
        items.clear();
        items.addAll(updatedItems);
        notifyDataSetChanged();
    }
}
