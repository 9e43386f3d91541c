/*
 * Connects an attachment list view to an AttachmentsListManager for one stream. The constructor
 * registers this presenter as the manager's listener, takeView starts a load as soon as a view is
 * attached, and each load result or failure is forwarded to the view from getView. onDestroyed
 * removes the listener so the manager stops calling back.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.utils.OpenableItemPolicyHelper;

import java.util.List;

public class AttachmentListPresenter extends BasePresenter<IAttachmentListView> implements
        AttachmentsListManager.IAttachmentsLoadedListener{

    private AttachmentsListManager mManager;

    public AttachmentListPresenter(String streamId) {
        super(new IAttachmentListView.Proxy());

        mManager = new AttachmentsListManager(streamId);
        mManager.addListener(this);
    }

    /**
     * Passes the flag straight to the manager; takeView passes true.
     */
    public void loadMore(boolean loadMore) {
        mManager.loadMore(loadMore);
    }

    @Override
    public void takeView(@NonNull IAttachmentListView view) {
        super.takeView(view);
        loadMore(true);
    }

    @Override
    public void onAttachmentsLoaded(@NonNull String streamId, @NonNull List<AttachmentDetail> attachments, boolean hasMore) {
        getView().onAttachmentsLoaded(streamId, attachments, hasMore);
    }

    @Override
    public void onAttachmentsLoadFailed() {
        getView().onAttachmentsLoadFailed();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        mManager.removeListener(this);
    }

    /**
     * Called when an attachment is clicked.
     * If Open In policy is allowed, we can open the file.
     * @param attachment Attachment to open
     */
    public void onAttachmentClick(@NonNull Attachment attachment) {
        AttachmentType fileType = attachment.getType();
        // The decision depends only on the attachment's type, as reported by getType.
        if (OpenableItemPolicyHelper.allowOpenAttachment(fileType)) {
            getView().openAttachment(attachment);
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }
}
