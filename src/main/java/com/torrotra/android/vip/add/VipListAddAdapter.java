/*
 * Backs the candidate list on the add screen and gives each row one of two looks. Rows whose id is
 * already on the list use the added layout, and all other rows use the selectable layout with a
 * checkbox. The fragment feeds it two sets: `updateVipsAdded` sets the ids already on the list,
 * and `addVipToAdd` and `removeVipToAdd` track the items picked in this session. Each of these
 * refreshes only the rows that might have changed.
 */
package com.torrotra.android.vip.add;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.torrotra.android.R;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.vip.BaseVipItemViewHolder;
import com.torrotra.android.vip.BaseVipListAdapter;

import java.util.ArrayList;
import java.util.List;

final class VipListAddAdapter extends BaseVipListAdapter {

    /**
     * Values for the view types; `createViewHolder` must handle each one that `getItemViewType`
     * can return.
     */
    private static final int TYPE_ADDED = 3;
    private static final int TYPE_NOT_ADDED = 4;

    @NonNull
    private final List<String> mAddedIds = new ArrayList<>();
    @NonNull
    private final List<IGenericItem> mVipsToAdd = new ArrayList<>();

    public VipListAddAdapter(@NonNull final Context context,
                             @Nullable final OnDataSetChangeListener onDataSetChangeListener,
                             @NonNull final OnVipClickListener disableClickListener) {
        super(context, onDataSetChangeListener, disableClickListener);
    }

    @Override
    public int getItemViewType(@NonNull final IGenericItem vip) {
        final int itemViewType;

        if (mAddedIds.contains(vip.getId())) {
            itemViewType = TYPE_ADDED;
        } else {
            itemViewType = TYPE_NOT_ADDED;
        }

        return itemViewType;
    }

    @Override
    public BaseVipItemViewHolder createViewHolder(@NonNull final ViewGroup parent,
                                                  final int viewType,
                                                  @NonNull final RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
        // Stays null for any view type other than the two handled below.
        BaseVipItemViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_ADDED: {
                final View vipAddedView = getLayoutInflater().inflate(R.layout.listitem_vip_list_add_vip_added, parent, false);
                viewHolder = new VipListAddedViewHolder(vipAddedView);
                break;
            }
            case TYPE_NOT_ADDED: {
                final View vipView = getLayoutInflater().inflate(R.layout.listitem_vip_list_add_vip, parent, false);
                viewHolder = new VipListViewHolder(vipView, clickListener);
                break;
            }
        }

        return viewHolder;
    }

    /**
     * Replaces the saved-id set rather than merging with it. A full refresh is needed because any
     * row's type may have flipped.
     */
    public void updateVipsAdded(@NonNull final List<? extends IGenericItem> vips) {
        mAddedIds.clear();
        // `Collections2.transform` gives a lazy view, and `addAll` copies the ids out of it at
        // this moment. Later changes to `vips` therefore do not reach `mAddedIds`.
        mAddedIds.addAll(Collections2.transform(vips, IGenericItem::getId));
        notifyDataSetChanged();
    }

    public void addVipToAdd(@NonNull final IGenericItem vip) {
        // The list accepts duplicates. The completion view's `shouldIgnoreToken` keeps the same
        // item from arriving here twice.
        mVipsToAdd.add(vip);
        notifyVipToAddChanged(vip);
    }

    public void removeVipToAdd(@NonNull final IGenericItem vip) {
        // Removes only the first equal entry.
        mVipsToAdd.remove(vip);
        notifyVipToAddChanged(vip);
    }

    /**
     * Rebinds the one row for this item so its checkbox follows `mVipsToAdd`. If `indexOf` finds
     * no row, for example because the item is filtered out of the current results, nothing is
     * redrawn.
     */
    private void notifyVipToAddChanged(@NonNull final IGenericItem vip) {
        final int vipIndex = indexOf(vip);
        if (vipIndex >= 0) {
            notifyItemChanged(vipIndex);
        }
    }

    /**
     * Row for an item already on the list. It passes null as the click listener and has no
     * checkbox.
     */
    public static class VipListAddedViewHolder extends BaseVipItemViewHolder {

        public VipListAddedViewHolder(@NonNull final View itemView) {
            super(itemView, null);
        }
    }

    /**
     * A non-static inner class because binding reads the enclosing adapter's `mVipsToAdd`.
     */
    public class VipListViewHolder extends BaseVipItemViewHolder {

        @NonNull
        private final CheckBox mCheckBox;

        public VipListViewHolder(@NonNull final View itemView,
                                 @NonNull final RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);
            mCheckBox = itemView.findViewById(R.id.vip_checkbox);
        }

        @Override
        public void bindViewHolder(@NonNull final Context context,
                                   @NonNull final IGenericItem vip,
                                   @Nullable final Bundle payloads) {
            super.bindViewHolder(context, vip, payloads);

            // Set on every bind, so a recycled row never keeps the checked state of the item it
            // showed before.
            mCheckBox.setChecked(mVipsToAdd.contains(vip));
        }
    }
}
