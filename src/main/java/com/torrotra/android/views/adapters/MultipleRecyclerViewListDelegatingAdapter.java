/*
 * Picks, for each item, the first delegate in a fixed list whose isForViewType accepts it, and
 * uses that delegate's index in the list as the RecyclerView view type. getItemViewType and
 * getDelegateForPosition both rescan the list on every call, getDelegateForType maps a type back
 * to a delegate by index, and onBindViewHolder hands the item and holder to the delegate for that
 * position. An item that no delegate accepts gets type -1, which leads to the base class's empty
 * row and no binding.
 */
package com.torrotra.android.views.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.CollectionUtils;

import java.util.List;

public final class MultipleRecyclerViewListDelegatingAdapter<T> extends BaseRecyclerViewListDelegatingAdapter<T> {
    /**
     * Pairs a delegate with its index in mDelegates; a new one is built on each lookup and none is
     * cached.
     */
    public static class ViewTypeWrapper<T> {
        private final int index;
        @NonNull
        private final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> delegate;

        private ViewTypeWrapper(int anIndex,
                @NonNull RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> aTypeClass) {
            index = anIndex;
            delegate = aTypeClass;
        }
    }

    /**
     * Order matters here: an earlier delegate wins when several accept the same item, and each
     * index is a view type, so reordering the list changes the types.
     */
    @NonNull
    private final List<RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>>> mDelegates;

    public MultipleRecyclerViewListDelegatingAdapter(@NonNull Context context,
            @Nullable List<RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>>> delegates) {
        super(context);
        mDelegates = CollectionUtils.nullToEmpty(delegates);
    }

    @Override
    public final int getItemViewType(int position) {
        final ViewTypeWrapper<? extends T> viewTypeWrapper = getItemViewTypeWrapper(position);
        return viewTypeWrapper == null ? -1 : viewTypeWrapper.index;
    }

    @Nullable
    @Override
    public final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> getDelegateForType(
            int viewType) {
        // -1 is the no-delegate type from getItemViewType; any other type is an index into
        // mDelegates.
        if (viewType == -1) {
            return null;
        }
        return mDelegates.get(viewType);
    }

    @Nullable
    @Override
    public final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> getDelegateForPosition(
            int position) {
        final ViewTypeWrapper<? extends T> viewTypeWrapper = getItemViewTypeWrapper(position);
        return viewTypeWrapper == null ? null : viewTypeWrapper.delegate;
    }

    @Nullable
    private ViewTypeWrapper<? extends T> getItemViewTypeWrapper(int position) {
        // getItem returns null for an out-of-range position, and isForViewType rejects null, so
        // such a position falls through to a null result.
        final T item = getItem(position);
        for (int index = 0, size = mDelegates.size(); index < size; index++) {
            final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> delegate =
                    mDelegates.get(index);
            if (delegate.isForViewType(item)) {
                return new ViewTypeWrapper<>(index, delegate);
            }
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> delegateForPosition =
                getDelegateForPosition(position);
        final T dataInPosition = getItem(position);
        // Returning here leaves the base class's placeholder row as it is.
        if (delegateForPosition == null || dataInPosition == null) {
            return;
        }
        delegateForPosition.onBindViewHolderCast(getContext(), position, dataInPosition, viewHolder);
    }
}
