/*
 * Pages through a stream's attachments from the backend and reports what the local database then
 * holds. loadMore is the entry point: mLoading stops overlapping calls, and a network page is
 * requested just before the oldest attachment seen so far. Each successful page is added to
 * mAttachments, which serves only as the paging cursor. Listeners then get the full attachment
 * details read from the database.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.request.AttachmentsByStreamRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class AttachmentsListManager extends NonObservingBaseManager<AttachmentsListManager.IAttachmentsLoadedListener> {

    private static final int PAGE_SIZE = 30;

    public interface IAttachmentsLoadedListener {
        void onAttachmentsLoaded(@NonNull String streamId, @NonNull List<AttachmentDetail> attachmentDetails, boolean hasMoreAttachments);
        void onAttachmentsLoadFailed();
    }

    private boolean mLoading;
    /**
     * Becomes false when a page comes back empty, and after that only a forced load queries the
     * network again.
     */
    private boolean mHasMoreAttachments;
    private String mStreamId;
    /**
     * Attachments received so far from the network. Only its last element, the paging cursor, is
     * read.
     */
    private List<Attachment> mAttachments;

    public AttachmentsListManager(String streamId) {
        super(IAttachmentsLoadedListener.class);
        mLoading = false;
        mHasMoreAttachments = true;
        this.mStreamId = streamId;
        mAttachments = new ArrayList<>();
    }

    public void loadMore(boolean forceLoading) {
        // Prevents a second request while one is running. mLoading is cleared on completion, on
        // error or on an early exit.
        if (mLoading) {
            Log.d("loading in progress");
            return;
        }
        mLoading = true;

        loadFromNetwork(forceLoading);

        // Before any network page has arrived, cached database rows are sent at once so that the
        // list is not blank while the request runs.
        if (mAttachments.isEmpty()) {
            loadFromDatabase();
        }
    }

    private void loadFromDatabase() {
        // Listeners always get the complete database list for the stream, together with the
        // current hasMore flag.
        DataServer.instance().getAttachmentDetailsAsync(mStreamId).subscribe(attachmentDetails -> allListeners().onAttachmentsLoaded(mStreamId, attachmentDetails, mHasMoreAttachments));
    }

    private void loadFromNetwork(boolean forceLoading) {
        // 1. Check if there are any more attachments at all
        if (!forceLoading && !mHasMoreAttachments) {
            mLoading = false;
            return;
        }

        // 2. Prepare timestamp for next load (just before the last attachment, or the latest possible if the list is empty yet)
        long timestamp;
        if (!mAttachments.isEmpty()) {
            // For example, if the last attachment received is dated 5000, the next request uses
            // 4999 so that it is not fetched twice. Long.MAX_VALUE asks for the newest
            // attachments.
            timestamp = mAttachments.get(mAttachments.size() - 1).date - 1;
        } else {
            timestamp = Long.MAX_VALUE;
        }

        // 3. Load from backend; results are handled in receivedAttachmentsByStream
        AttachmentsByStreamRequest request = new AttachmentsByStreamRequest(mStreamId, timestamp, 0L, PAGE_SIZE);
        DataServer.instance().execute(request).subscribe(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
                //no-op
            }

            @Override
            public void onError(Throwable e) {
                allListeners().onAttachmentsLoadFailed();
                mLoading = false;
            }

            @Override
            public void onNext(DataResponse dataResponse) {
                receivedAttachmentsByStream(dataResponse);
            }
        });
    }

    private void receivedAttachmentsByStream(DataResponse dataResponse) {
        if (dataResponse.isError()) {
            allListeners().onAttachmentsLoadFailed();
        } else {
            List<Attachment> attachments = (List<Attachment>) dataResponse.get("attachments");
            if (CollectionUtils.isNotEmpty(attachments)) {
                mAttachments.addAll(attachments);
            } else {
                // An empty page ends paging, but the database is still read, so listeners get the
                // final list.
                mHasMoreAttachments = false;
            }
            loadFromDatabase();
        }
        // Cleared after both error and success, so the next loadMore can proceed.
        mLoading = false;
    }
}
