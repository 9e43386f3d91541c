/*
 * Row holder for the plain text options list: binds one CharSequence into the row's action text
 * view and passes the click listener to the base holder.
 */
package com.torrotra.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

class StackedOptionsViewHolder extends RecyclerViewBaseAdapter.ViewHolder<CharSequence> {

    @NonNull private final TextView labelTextView;

    public StackedOptionsViewHolder(@NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
        super(itemView, clickListener);

        labelTextView = itemView.findViewById(R.id.action_text_view);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull CharSequence item, @Nullable Bundle payloads) {
        // Payloads are ignored, so every bind sets the full text again.
        labelTextView.setText(item);
    }
}
