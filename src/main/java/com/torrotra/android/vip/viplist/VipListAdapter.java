/*
 * Supplies rows for the VIP list. All data handling and both listeners are passed to the shared
 * base adapter. This class only decides how a row view is built: it inflates the VIP list item
 * layout and wraps it in a holder whose behaviour comes entirely from the base holder.
 */
package com.torrotra.android.vip.viplist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.vip.BaseVipItemViewHolder;
import com.torrotra.android.vip.BaseVipListAdapter;

final class VipListAdapter extends BaseVipListAdapter {

    public VipListAdapter(@NonNull Context context,
                          @Nullable BaseVipListAdapter.OnDataSetChangeListener dataSetChangeListener,
                          @NonNull BaseVipListAdapter.OnVipClickListener vipClickListener) {
        super(context, dataSetChangeListener, vipClickListener);
    }

    @NonNull
    @Override
    public VipListViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType, @NonNull RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // With attachToRoot set to false, the RecyclerView attaches the row itself, while the
        // parent still lets the layout's params resolve against it.
        View root = getLayoutInflater().inflate(R.layout.listitem_vip_list, parent, false);
        return new VipListViewHolder(root, onItemClickListener);
    }

    /**
     * Adds nothing to the base holder and gives createViewHolder a concrete return type for this
     * list.
     */
    public static class VipListViewHolder extends BaseVipItemViewHolder {

        public VipListViewHolder(@NonNull View itemView,
                                 @NonNull RecyclerViewBaseAdapter.OnItemClickListener mOnItemClickListener) {
            super(itemView, mOnItemClickListener);
        }
    }
}
