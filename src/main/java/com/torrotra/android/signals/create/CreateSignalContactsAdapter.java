/*
 * Adapts a list of contacts to recycler rows built from UserItemView. setItems swaps in a whole
 * list and refreshes every row, and getItemCount and onBindViewHolder read the current list.
 * getItem maps a position back to its Contact.
 */
package com.torrotra.android.signals.create;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.view.UserItemView;

import java.util.ArrayList;
import java.util.List;

public class CreateSignalContactsAdapter extends RecyclerViewBaseAdapter<UserContactsSignalTagsHolder> {

    private List<Contact> mData;

    public CreateSignalContactsAdapter(Context context) {
        super(context);
        this.mData = new ArrayList<>();
    }

    @Override
    public UserContactsSignalTagsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserItemView userItemView = new UserItemView(parent.getContext());
        // Rows span the parent's width and take the height of their content.
        userItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The adapter's click listener is passed on so that taps on a row reach it.
        return new UserContactsSignalTagsHolder(userItemView, getOnItemClickListener());
    }

    @Override
    public void onBindViewHolder(UserContactsSignalTagsHolder holder, int position) {
        holder.bindViewHolder(getContext() , mData.get(position) , null);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setItems(List<Contact> users) {
        // Keeps the caller's list instead of a copy, so the caller's later changes show after the
        // next notify; a null list would fail in getItemCount.
        mData = users;
        notifyDataSetChanged();
    }

    public Contact getItem(int index) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return mData.get(index);
    }
}
