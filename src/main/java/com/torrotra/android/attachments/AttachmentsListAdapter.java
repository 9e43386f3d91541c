/*
 * Binds a list of attachment details to RecyclerView rows and reports row taps as attachment
 * clicks. The list is owned by the adapter, filled only through setAttachmentDetails, and read by
 * position for binding and clicks. Every holder gets the stream data and this adapter as its click
 * listener.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

class AttachmentsListAdapter extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<AttachmentDetail>> implements RecyclerViewBaseAdapter.OnItemClickListener {

    @NonNull
    private final List<AttachmentDetail> mAttachmentDetails;

    @Nullable
    private final StreamData mStreamData;

    @Nullable
    private final OnAttachmentClickListener mListener;

    public AttachmentsListAdapter(@NonNull final Context context, @Nullable final StreamData streamData, @Nullable final OnAttachmentClickListener listener) {
        super(context);

        // The adapter keeps its own list, so later changes to the caller's list do not reach the
        // rows until setAttachmentDetails is called again.
        mAttachmentDetails = new ArrayList<>();
        mStreamData = streamData;
        mListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The size check guards against a click arriving for a position that a refresh has just
        // removed.
        if (mListener != null && mAttachmentDetails.size() > position) {
            mListener.onAttachmentClick(this, mAttachmentDetails.get(position).getAttachment());
        }
    }

    @Override
    public ViewHolder<AttachmentDetail> onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = getLayoutInflater().inflate(R.layout.row_attachment_list, parent, false);
        // Each holder receives the stream data and this adapter, which handles its clicks through
        // onItemClick.
        return new AttachmentsViewHolder(view, this, mStreamData);
    }

    @Override
    public void onBindViewHolder(ViewHolder<AttachmentDetail> holder, int position) {
        if (mAttachmentDetails.size() > position) {
            holder.bindViewHolder(getContext(), mAttachmentDetails.get(position), null);
        }
    }

    @Override
    public int getItemCount() {
        return mAttachmentDetails.size();
    }

    public void setAttachmentDetails(@NonNull final List<AttachmentDetail> attachmentDetails) {
        // The whole list is replaced rather than appended, because callers pass the complete
        // current set each time.
        mAttachmentDetails.clear();
        mAttachmentDetails.addAll(attachmentDetails);
        notifyDataSetChanged();
    }
}
