package com.torrotra.android.views.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.torrotra.android.R;

import java.util.Collections;
import java.util.List;

/**
 * An abstract base class representing a {@link RecyclerViewBaseAdapter.ViewHolder} which may be used to render
 * user identities in a cross-pod aware way.
 */
public abstract class CrossPodAwareViewHolder<T> extends RecyclerViewBaseAdapter.ViewHolder<T> {
    @Nullable
    private View mCrossPodMarkerView;

    public CrossPodAwareViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        super(itemView, listener);

        // Null when the item layout has no cross_pod_marker view. Binding then skips the marker
        // and only recolours text.
        mCrossPodMarkerView = itemView.findViewById(R.id.cross_pod_marker);
    }

    /**
     * Implementations should return true if the given user would appear cross pod in the context of the calling
     * view holder.
     *
     * @param item The data item being rendered by this {@link RecyclerViewBaseAdapter.ViewHolder}
     *
     * @param bundleArgs Optional bundle arguments passed by the caller to
     * {@link #bindViewHolder(Context, Object, Bundle)}
     *
     * @return True iff the user's content could be sent cross pod from the chat to which this view holder is
     * attached.
     */
    public abstract boolean isCrossPod(@NonNull T item, @Nullable Bundle bundleArgs);

    /**
     * Returns the list of {@link TextView}s affected by the fact that the represented user is cross pod, together
     * with their respective default text colours.
     *
     * @return A list of TextViews whose colour should be set to {@link R.color#avatar_xpod_background} iff the
     * represented user is Cross pod.
     */
    @NonNull
    public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
        // Empty by default, so only the marker shows cross-pod state unless a subclass lists
        // views.
        return Collections.emptyList();
    }

    /**
     * Both branches of each step assign a value, so a recycled holder never keeps the marker or
     * text colour of the item it showed before.
     */
    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull T item, @Nullable Bundle bundleArgs) {
        if (mCrossPodMarkerView != null) {
            // INVISIBLE rather than GONE keeps the marker's space, so the row does not shift
            // between cross-pod and local users.
            mCrossPodMarkerView.setVisibility(isCrossPod(item, bundleArgs) ? View.VISIBLE : View.INVISIBLE);
        }

        for (Pair<TextView, Integer> pair : textViewsAffectedByCrossPod()) {
            int color;
            if (isCrossPod(item, bundleArgs)) {
                color = ContextCompat.getColor(context, R.color.avatar_xpod_background);
            } else {
                // pair.second is used as a colour resource id and resolved against the given
                // context, not as a packed colour value.
                color = ContextCompat.getColor(context, pair.second);
            }
            pair.first.setTextColor(color);
        }
    }
}
