/*
 * Holds a list of items of type T for a RecyclerView and leaves the creation of row views to
 * delegates that subclasses choose. setItems, insertItem, updateItem and removeItem each change
 * the list and then send the matching RecyclerView notification, so the list should be changed
 * only through them. onCreateViewHolder asks getDelegateForType for the row's view type, while
 * subclasses supply the mapping from item to type and implement onBindViewHolder.
 */
package com.torrotra.android.views.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewListDelegatingAdapter<T>
        extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder> {
    /**
     * Returns the delegate that builds holders for a view type, or null; on null,
     * onCreateViewHolder makes an empty placeholder row instead.
     */
    @Nullable
    public abstract RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> getDelegateForType(
            int viewType);

    @Nullable
    public abstract RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> getDelegateForPosition(
            int position);

    @NonNull
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerViewListDelegatingAdapter(@NonNull final Context context) {
        super(context);
    }

    /**
     * Replaces the whole list, so notifyDataSetChanged is used because no per-item changes are
     * worked out.
     */
    public final void setItems(@NonNull final List<? extends T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public final void insertItem(@NonNull final T item) {
        data.add(item);
        // Runs after the add, so getItemCount() - 1 is the new item's index: with 3 items before
        // the call, position 3 is notified.
        notifyItemInserted(getItemCount() - 1);
    }

    public final void updateItem(@NonNull final T item) {
        // Searches from the end using equals, so if several stored items are equal only the last
        // one is replaced; an item with no match changes nothing and sends no notification.
        for (int index = getItemCount() - 1; index >= 0; index--) {
            final T itemFound = getItem(index);
            if (item.equals(itemFound)) {
                data.set(index, item);
                notifyItemChanged(index);
                return;
            }
        }
    }

    @Nullable
    public final T removeItem(final int position) {
        // An out-of-range position returns null and sends no notification rather than throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        final T removedItem = data.remove(position);
        notifyItemRemoved(position);
        return removedItem;
    }

    @Nullable
    public final T getItem(final int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public final int getItemCount() {
        return data.size();
    }

    @Override
    public final ViewHolder<? extends T> onCreateViewHolder(@Nullable final ViewGroup parent, final int viewType) {
        final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> delegate =
                getDelegateForType(viewType);
        if (delegate == null) {
            // No delegate accepts the item: an empty row, which onBindViewHolder leaves unbound.
            return new ViewHolder<T>(new View(getContext()), null) {
                @Override
                public void bindViewHolder(@NonNull final Context context, @NonNull final T item,
                        @Nullable final Bundle savedState) {
                }
            };
        }
        // The adapter's current click listener is handed to each holder the delegate creates.
        return delegate.onCreateViewHolder(getLayoutInflater(), parent, getOnItemClickListener());
    }
}
