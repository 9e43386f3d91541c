/*
 * Keeps a context, a layout inflater and an optional item click listener, and manages click
 * handling on each holder across the view lifecycle. When a holder is attached, a
 * SingleClickListener is set on its item view and stored as the holder's subscription; detaching
 * unsubscribes it, and recycling calls the holder's onRecycled hook. ViewHolder sends each click
 * first to the item click listener with its position and then to its own onClick hook.
 */
package com.torrotra.android.views.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.android.views.SingleClickListener;

import rx.Subscription;

@SuppressWarnings("unchecked")
public abstract class RecyclerViewBaseAdapter<VH extends RecyclerViewBaseAdapter.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    @Nullable
    private OnItemClickListener onItemClickListener;

    @NonNull
    private final LayoutInflater layoutInflater;

    @NonNull
    private final Context context;

    public RecyclerViewBaseAdapter(@NonNull final Context aContext) {
        context = aContext;
        // The inflater comes from com.torrotra.modules.layout.inflater.LayoutInflater.from, and it
        // is the one delegates receive in onCreateViewHolder.
        layoutInflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(aContext);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final VH holder) {
        // A new listener is made on every attach, and setSubscription unsubscribes any listener
        // stored from an earlier attach before keeping the new one.
        if (isClickable(holder)) {
            final SingleClickListener clickListener = new SingleClickListener() {
                @Override
                public void onClicked(@NonNull final View v) {
                    holder.onClick(v);
                }
            };
            holder.itemView.setOnClickListener(clickListener);
            // SingleClickListener is stored as the holder's Subscription, which lets
            // onViewDetachedFromWindow end it through unsubscribe.
            holder.setSubscription(clickListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull final VH holder) {
        holder.unsubscribe();
    }

    @Override
    public void onViewRecycled(@NonNull final VH holder) {
        // The holder's own hook runs before the RecyclerView.Adapter call.
        holder.onRecycled();
        super.onViewRecycled(holder);
    }

    /**
     * Override to return false for holders that should get no click listener when attached.
     */
    public boolean isClickable(final @NonNull VH holder) {
        return true;
    }

    @NonNull
    public final Context getContext() {
        return context;
    }

    @NonNull
    public final LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Nullable
    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Holders built by BaseRecyclerViewListDelegatingAdapter take the listener when they are
     * created and keep it in a final field, so a listener set later reaches only holders created
     * after this call.
     */
    public final void setOnItemClickListener(@Nullable final OnItemClickListener aOnItemClickListener) {
        onItemClickListener = aOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(final View view, final int position);
    }

    public static abstract class ViewHolder<D> extends RecyclerView.ViewHolder {
        @Nullable
        private Subscription mSubscription;

        @Nullable
        protected final OnItemClickListener mOnItemClickListener;

        public ViewHolder(@NonNull final View itemView, @Nullable final OnItemClickListener aOnItemClickListener) {
            super(itemView);

            mSubscription = null;
            mOnItemClickListener = aOnItemClickListener;
        }

        public abstract void bindViewHolder(@NonNull final Context context, @NonNull final D item,
                @Nullable final Bundle savedState);

        /* Reports the click to the item listener, then to onClick(). */
        public final void onClick(final View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
            onClick();
        }

        /* Hook for subclasses, called after the item listener. */
        public void onClick() {
        }

        /* Called when the adapter recycles this holder. */
        public void onRecycled() {
        }

        /* Replaces the current subscription, unsubscribing the previous one first. */
        public final void setSubscription(@NonNull final Subscription subscription) {
            // Only a stored subscription is unsubscribed; on the first call the new one is simply
            // stored.
            if (mSubscription != null) {
                unsubscribe();
            }
            mSubscription = subscription;
        }

        public final void unsubscribe() {
            RxUtils.unsubscribeSafely(mSubscription);
        }

    }

    /**
     * Gives onItemClick an empty default body, so an implementor does not have to provide one.
     */
    public interface OnItemClickListenerDefaulted extends OnItemClickListener {
        @Override
        default void onItemClick(final View view, final int position) {
        }
    }
}
