/*
 * Supplies the photo viewer with image attachments from one of two sources. When there is no
 * stream id or the attachment belongs to a channel, it builds the list once from local message or
 * attachment data. Otherwise it defers to the parent's paged loading and receives pages back
 * through onAttachmentsLoaded. Paged results and a local message's attachments are filtered to
 * images. A single attachment looked up by object id is sent without filtering. Every list reaches
 * the view through emitAttachments, tagged with the stored stream id.
 */
package com.torrotra.android.attachments.photos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentListPresenter;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerPresenter extends AttachmentListPresenter {

  private String mStreamId;
  private String mMessageId;
  private String mObjectId;
  private boolean mIsChannelAttachment;

  public PhotoViewerPresenter(String streamId, String messageId, String objectId, boolean isChannelAttachment) {
    super(streamId);
    mStreamId = streamId;
    mMessageId = messageId;
    mObjectId = objectId;
    mIsChannelAttachment = isChannelAttachment;
  }

  /**
   * This method overrides the super method
   * if streamId is null (which happens when an external image
   * is trying to be opened), we will load the attachment
   * using the attachment object ID that exists locally.
   */
  @Override
  public void loadMore(boolean clear) {
    // The local path only does work when clear is true and always reports hasMore as false, so
    // later loadMore(false) calls on this path do nothing.
    if (mStreamId == null || mIsChannelAttachment) {
      if (clear) {
        if (mMessageId != null) {
          // Lists built on the local path are filtered down to images, like paged results.
          emitAttachments(getImageAttachments(getAttachments(mMessageId, mIsChannelAttachment)), false);
        } else {
          // With no message id, the single attachment is looked up by object id; if it is not
          // found, an empty list is still emitted so the view gets a callback.
          List<AttachmentDetail> attachmentDetailList = new ArrayList<>();
          Attachment attach = DataServer.instance().getAttachment(mObjectId, mIsChannelAttachment);
          if (attach != null) {
            attachmentDetailList.add(new AttachmentDetail(attach));
          }
          emitAttachments(attachmentDetailList, false);
        }
      }
    } else {
      super.loadMore(clear);
    }
  }

  /**
   * Callback for each page the parent loads; a page can shrink, even to empty, after filtering
   * while hasMore stays as the parent reported it.
   */
  @Override
  public void onAttachmentsLoaded(@NonNull String streamId,
      @NonNull List<AttachmentDetail> attachmentDetailList,
      boolean hasMore) {
    emitAttachments(getImageAttachments(attachmentDetailList), hasMore);
  }

  private void emitAttachments(List<AttachmentDetail> attachmentDetailList, boolean hasMore) {
    // Reports the stored mStreamId, which is null on the external-image path, not the stream id
    // the parent passed to onAttachmentsLoaded.
    getView().onAttachmentsLoaded(mStreamId, attachmentDetailList, hasMore);
  }

  @NonNull
  private static List<AttachmentDetail> getImageAttachments(@NonNull List<AttachmentDetail> attachmentDetailList) {
    List<AttachmentDetail> imageAttachmentList = new ArrayList<>();
    for (AttachmentDetail detail : attachmentDetailList) {
      // For example, a list of image, file, image yields the two image entries in their original
      // order.
      if (detail.getAttachment().getType() == AttachmentType.IMAGE) {
        imageAttachmentList.add(detail);
      }
    }
    return imageAttachmentList;
  }

  @NonNull
  private List<AttachmentDetail> getAttachments(@NonNull String messageId, boolean isChannelAttachment) {
    Message message;
    if (isChannelAttachment) {
      message = DataServer.instance().getChannelMessage(messageId);
    } else {
      message = DataServer.instance().getMessage(messageId);
    }

    List<AttachmentDetail> attachmentDetailList = new ArrayList<>();
    // A missing message or one without attachments yields an empty list rather than null.
    if (message != null && CollectionUtils.isNotEmpty(message.attachments)) {
      for (Attachment attachment : message.attachments) {
        attachmentDetailList.add(new AttachmentDetail(attachment));
      }
    }
    return attachmentDetailList;
  }

  @Nullable
  public StreamData getStream(String streamId) {
    // Channel attachments get stream data built by AttachmentsManager; all others are looked up in
    // DataServer and may be null.
    return mIsChannelAttachment ?
        AttachmentsManager.newFakeStreamData(streamId)
        : DataServer.instance().getStream(streamId);
  }
}
