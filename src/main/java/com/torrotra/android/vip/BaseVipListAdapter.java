package com.torrotra.android.vip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP List adapter. It's expecting an {@link IGenericItem} instances.
 */
public abstract class BaseVipListAdapter extends
        RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<IGenericItem>> {

    /**
     * Any value returned by a getItemViewType(IGenericItem) override must differ from 1 and 2.
     * onCreateViewHolder routes those values to header holders.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_CONTACT_HEADER = 1;
    private static final int TYPE_ROOM_HEADER = 2;

    @Nullable
    private final OnDataSetChangeListener mOnDataSetChangeListener;
    @NonNull
    private final OnVipClickListener mOnVipClickListener;
    /**
     * This holds header markers mixed with VIP items, which is why it is typed as Object. Every
     * adapter position counts the header rows too.
     */
    @NonNull
    private final List<Object> mVips;

    public BaseVipListAdapter(@NonNull Context context,
            @Nullable OnDataSetChangeListener onDataSetChangeListener,
            @NonNull OnVipClickListener onItemClickListener) {
        super(context);
        mOnDataSetChangeListener = onDataSetChangeListener;
        mOnVipClickListener = onItemClickListener;
        mVips = new ArrayList<>();
    }

    /**
     * Get the view type for an object in a position of the data set.
     *
     * @param position Position of the object to be retrieved, usually together with
     *                 {@link #onBindViewHolder(RecyclerViewBaseAdapter.ViewHolder, int)}.
     * @return An integer that refers to what type of view to be used.
     */
    @Override
    public final int getItemViewType(int position) {
        // Header markers are checked first because they are not IGenericItem.
        final Object item = mVips.get(position);
        if (item instanceof ContactHeader) {
            return TYPE_CONTACT_HEADER;
        } else if (item instanceof RoomHeader) {
            return TYPE_ROOM_HEADER;
        } else if (item instanceof IGenericItem) {
            return getItemViewType((IGenericItem) item);
        } else {
            // An unknown item is logged and treated as a default VIP row, whose holder then comes
            // from createViewHolder.
            Log.e(new ClassCastException(
                    "Class not expected: " + item.getClass()));
            return TYPE_DEFAULT;
        }
    }

    /**
     * Get the view type for a VIP item.
     *
     * @param item VIP item for the view.
     * @return An integer that refers to what type of view to be used.
     */
    public int getItemViewType(@NonNull IGenericItem item) {
        // This hook is for subclasses. Returning 1 or 2 here would give a VIP item a header
        // holder.
        return TYPE_DEFAULT;
    }

    /**
     * Called when RecyclerView needs a new ViewHolder to display a data item.
     *
     * @param parent   ViewGroup into which the new View will be added after it is bound to an
     *                 adapter position.
     * @param viewType The view type of the new View.
     * @return ViewHolder instance.
     */
    @Override
    @NonNull
    public final RecyclerViewBaseAdapter.ViewHolder<IGenericItem> onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTACT_HEADER) {
            // The root of the header layout is cast to TextView, so that layout must have a
            // TextView as its root.
            final View view = getLayoutInflater().inflate(R.layout.listitem_vip_list_header,
                    parent, false);
            ((TextView) view).setText(R.string.settings_priority_notifications_section_people);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_ROOM_HEADER) {
            final View view = getLayoutInflater().inflate(R.layout.listitem_vip_list_header,
                    parent, false);
            ((TextView) view).setText(R.string.settings_priority_notifications_section_rooms);
            return new HeaderViewHolder(view);
        } else {
            // The item is looked up by position when the click happens, and header markers are
            // ignored. This keeps header rows from reaching the VIP click listener.
            return createViewHolder(parent, viewType, (itemView, position) -> {
                final Object item = mVips.get(position);
                if (item instanceof IGenericItem) {
                    mOnVipClickListener.onItemClick(itemView, (IGenericItem) item);
                }
            });
        }
    }

    /**
     * Create the ViewHolder for a VIP item.
     *
     * @param parent   {@link ViewGroup} from
     *                 {@link #onCreateViewHolder(ViewGroup, int)}.
     * @param viewType int. ViewType obtained from
     *                 {@link #getItemViewType(int)}.
     * @param listener {@link RecyclerViewBaseAdapter.OnItemClickListener} for the item clicks.
     * @return A {@link BaseVipItemViewHolder} or any subclass of it.
     */
    public abstract BaseVipItemViewHolder createViewHolder(@NonNull ViewGroup parent,
            int viewType, @NonNull RecyclerViewBaseAdapter.OnItemClickListener listener);

    /**
     * @param vipItemViewHolder then entire ViewHolder (View + Data)
     * @return a flag to indicate the view can be clicked to select VIP
     */
    @Override
    public boolean isClickable(
            @NonNull RecyclerViewBaseAdapter.ViewHolder<IGenericItem> vipItemViewHolder) {
        // Only VIP item holders are clickable, so header rows never are.
        return vipItemViewHolder instanceof BaseVipItemViewHolder;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the holder's itemView to reflect the item at the given
     * position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the item
     *                 at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerViewBaseAdapter.ViewHolder<IGenericItem> holder, int position) {
        // Header rows are skipped because their text is set once, when the holder is created.
        final Object item = mVips.get(position);
        if (item instanceof IGenericItem) {
            holder.bindViewHolder(getContext(), (IGenericItem) item, null);
        }
    }

    /**
     * Get the item count of the data set.
     */
    @Override
    public final int getItemCount() {
        return mVips.size();
    }

    /**
     * Get the position of a specific VIP object.
     */
    public final int indexOf(@NonNull IGenericItem item) {
        // The returned position counts header rows. List.indexOf returns -1 if the item is absent.
        return mVips.indexOf(item);
    }

    /**
     * Update the VIP list.
     *
     * @param list List of VIPs.
     */
    public final void update(@NonNull List<? extends IGenericItem> list) {
        // The list is rebuilt from scratch on every update.
        mVips.clear();

        boolean shouldAddContactHeader = true;
        boolean shouldAddRoomHeader = true;

        for (IGenericItem item : list) {
            // A header is inserted only before the first Contact and the first StreamData. Input
            // order is kept as given. For example, [Contact A, Stream R, Contact B] becomes
            // [ContactHeader, A, RoomHeader, R, B]. An empty input produces no headers.
            if (shouldAddContactHeader && item instanceof Contact) {
                mVips.add(new ContactHeader());
                shouldAddContactHeader = false;
            }

            if (shouldAddRoomHeader && item instanceof StreamData) {
                mVips.add(new RoomHeader());
                shouldAddRoomHeader = false;
            }

            mVips.add(item);
        }

        // The size listener fires before RecyclerView is notified of the change.
        notifyDataSetSizeChanged();
        notifyDataSetChanged();
    }

    private void notifyDataSetSizeChanged() {
        if (mOnDataSetChangeListener != null) {
            mOnDataSetChangeListener.onDataSetSizeChanged();
        }
    }

    public interface OnDataSetChangeListener {

        void onDataSetSizeChanged();
    }

    /**
     * Item Click Listener.
     */
    public interface OnVipClickListener {

        void onItemClick(@NonNull View view, @NonNull IGenericItem object);
    }

    public static final class HeaderViewHolder
            extends RecyclerViewBaseAdapter.ViewHolder<IGenericItem> {

        /**
         * Default ViewHolder Constructor.
         *
         * @param itemView Item view for this holder.
         */
        private HeaderViewHolder(@NonNull final View itemView) {
            super(itemView, null);
        }

        /**
         * There is nothing to bind here because the header text was set in onCreateViewHolder.
         */
        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull IGenericItem object,
                @Nullable Bundle payload) {
            // Do nothing as item is already binded in adapter
        }
    }

    /**
     * The private constructors mean only this adapter can create header markers.
     */
    public static final class ContactHeader {

        private ContactHeader() {
            // Do nothing
        }
    }

    public static final class RoomHeader {

        private RoomHeader() {
            // Do nothing
        }
    }
}
