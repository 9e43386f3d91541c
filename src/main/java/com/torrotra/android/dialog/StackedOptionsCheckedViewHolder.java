/*
 * Binds one OptionsItem to a row: label text from a string resource, an optional icon and a check
 * mark shown only for a selected item.
 */
package com.torrotra.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class StackedOptionsCheckedViewHolder extends RecyclerViewBaseAdapter.ViewHolder<OptionsItem> {

    @NonNull private final TextView label;
    @NonNull private final ImageView icon;
    @NonNull private final ImageView checkedIcon;

    public StackedOptionsCheckedViewHolder(@NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
        super(itemView, clickListener);

        label = itemView.findViewById(R.id.text);
        icon = itemView.findViewById(R.id.icon);
        checkedIcon = itemView.findViewById(R.id.checked);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull OptionsItem item, @Nullable Bundle payloads) {
        label.setText(item.getLabelResource());
        // An icon resource of 0 means no icon; GONE removes its space so the label moves over.
        if (item.getIconResource() == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(item.getIconResource());
            icon.setVisibility(View.VISIBLE);
        }

        if (item.isSelected()) {
            checkedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space reserved, so rows keep the
            // same layout whether or not they are selected.
            checkedIcon.setVisibility(View.INVISIBLE);
        }
    }
}
