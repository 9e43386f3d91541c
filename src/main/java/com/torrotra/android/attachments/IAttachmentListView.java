/*
 * Declares the callbacks a presenter uses to report attachment loading and opening to a screen. It
 * also holds a Proxy that implements each callback by passing a lambda to the inherited invoke;
 * that lambda receives a view and makes the same call on it with the same arguments.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;

import java.util.List;

public interface IAttachmentListView extends IBaseView {

    /**
     * Attachments in a stream have been loaded
     *
     * @param streamId    stream identifier
     */
    void onAttachmentsLoaded(@NonNull String streamId, @NonNull List<AttachmentDetail> details, boolean isFromCache);

    /**
     * Reported when loading a stream's attachments fails, and carries no cause.
     */
    void onAttachmentsLoadFailed();

    void openAttachment(@NonNull final Attachment attachment);

    void showOpenUrlAndAttachmentNotAllowed();

    /**
     * Stands in for the view: each override captures its arguments in a lambda, so the identical
     * call can be made on whichever view invoke passes in.
     */
    final class Proxy extends IBaseView.Proxy<IAttachmentListView> implements IAttachmentListView {
        @Override
        public void onAttachmentsLoaded(@NonNull String streamId, @NonNull List<AttachmentDetail> details, boolean isFromCache) {
            invoke(view -> view.onAttachmentsLoaded(streamId, details, isFromCache));
        }

        @Override
        public void onAttachmentsLoadFailed() {
            invoke(IAttachmentListView::onAttachmentsLoadFailed);
        }

        @Override
        public void showOpenUrlAndAttachmentNotAllowed() {
            invoke(IAttachmentListView::showOpenUrlAndAttachmentNotAllowed);
        }

        @Override
        public void openAttachment(@NonNull final Attachment attachment) {
            invoke(view -> view.openAttachment(attachment));
        }

        @NonNull
        @Override
        public IAttachmentListView returnThis() {
            // Satisfies the generic base by returning the proxy itself, typed as the view
            // interface.
            return this;
        }
    }
}
