/*
 * Handles one kind of list item: isForViewType checks the item against a data class and then an
 * overridable filter, onCreateViewHolder builds a holder, and onBindViewHolder fills it. The two
 * onBindViewHolderCast methods let adapters that hold only untyped items and holders reach the
 * typed onBindViewHolder by casting with the stored classes.
 */
package com.torrotra.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.CastUtils;

/* A delegate only handles items that pass its class check. */
public abstract class RecyclerViewAdapterDelegate<D, VH extends RecyclerViewBaseAdapter.ViewHolder<D>> {
    /**
     * Checked with isInstance before isForViewTypeInternal runs, so that method only ever sees
     * instances of D.
     */
    @NonNull
    private final Class<D> mDataClass;

    @NonNull
    private final Class<VH> mViewHolderClass;

    public RecyclerViewAdapterDelegate(
            @NonNull final Class<D> aDataClass,
            @NonNull final Class<VH> aViewHolderClass) {
        mDataClass = aDataClass;
        mViewHolderClass = aViewHolderClass;
    }

    public final boolean isForViewType(@Nullable final Object object) {
        return mDataClass.isInstance(object) && isForViewTypeInternal(mDataClass.cast(object));
    }

    /**
     * Override to narrow the match further, for example to tell apart two delegates for the same
     * class; the default accepts every instance of D.
     */
    public boolean isForViewTypeInternal(@NonNull final D item) {
        return true;
    }

    @NonNull
    public abstract VH onCreateViewHolder(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent,
            @Nullable final RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener);

    public abstract void onBindViewHolder(
            @NonNull final Context context,
            final int position,
            @NonNull final D item,
            @NonNull final VH holder);

    /**
     * The item is first cast to D with mDataClass, and the next method then casts the holder to
     * VH.
     */
    public final void onBindViewHolderCast(final @NonNull Context context, final int position, @NonNull Object item,
            @NonNull RecyclerViewBaseAdapter.ViewHolder holder) {
        onBindViewHolderCastViewHolder(context, position, CastUtils.cast(mDataClass, item),
                holder);
    }

    public final void onBindViewHolderCastViewHolder(final @NonNull Context context, final int position,
            @NonNull D item,
            @NonNull RecyclerViewBaseAdapter.ViewHolder holder) {
        onBindViewHolder(context, position, item, CastUtils.cast(mViewHolderClass, holder));
    }
}
