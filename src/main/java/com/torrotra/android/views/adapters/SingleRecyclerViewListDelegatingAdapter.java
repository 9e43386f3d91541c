/*
 * Sends every item to one delegate: both delegate lookups ignore their argument and return it, and
 * onBindViewHolder passes each item straight to the typed bind, skipping the data class check.
 * getItemViewType is not overridden in this class.
 */
package com.torrotra.android.views.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SingleRecyclerViewListDelegatingAdapter<T> extends BaseRecyclerViewListDelegatingAdapter<T> {
    @NonNull
    private final RecyclerViewAdapterDelegate<T, ? extends ViewHolder<T>> mDelegate;

    public SingleRecyclerViewListDelegatingAdapter(@NonNull Context context,
            @NonNull RecyclerViewAdapterDelegate<T, ? extends ViewHolder<T>> delegate) {
        super(context);
        mDelegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final T dataInPosition = getItem(position);
        // Null means the position is out of range, and the holder is then left unbound.
        if (dataInPosition == null) {
            return;
        }

        // Uses the typed entry point because the item is already a T, so only the holder is cast.
        mDelegate.onBindViewHolderCastViewHolder(getContext(), position, dataInPosition, viewHolder);
    }

    @Nullable
    @Override
    public RecyclerViewAdapterDelegate<T, ? extends ViewHolder<T>> getDelegateForPosition(int position) {
        return mDelegate;
    }

    @Nullable
    @Override
    public RecyclerViewAdapterDelegate<T, ? extends ViewHolder<T>> getDelegateForType(int viewType) {
        return mDelegate;
    }
}
