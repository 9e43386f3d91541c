/*
 * Routes a tap on an attachment to a screen. The public openAttachment overloads all end in one
 * method that picks between the embedded photo viewer and the general attachments screen, then
 * launches the intent through IntentUtils.startActivitySafely. The shorter overloads fill in
 * isFromMentionsView as false and a handler from the core component factory. Two small helpers
 * pull file ids out of attachment collections and build a StreamData for a public post thread from
 * a bare thread id.
 */
package com.torrotra.android.attachments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.BaseApp;
import com.torrotra.android.attachments.photos.PhotoViewerActivity;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.framework.IAttachmentHandler;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttachmentsManager {

    public static void openAttachment(@NonNull Context context,
                                      @NonNull ContentKeyType keyType,
                                      @NonNull Attachment attachment) {
        openAttachment(context, keyType, attachment, false);
    }

    public static void openAttachment(@NonNull Context context,
                                      @NonNull ContentKeyType keyType,
                                      @NonNull Attachment attachment,
                                      boolean isFromMentionsView) {
        // A new handler is requested from the core component factory on every call. Callers that
        // need to control the handler, such as tests of shouldOpenPhotoViewer, pass one through
        // the five-argument overload.
        openAttachment(context, BaseApp.getCoreComponentFactory().createAttachmentHandler(), keyType, attachment, isFromMentionsView);
    }

    public static void openAttachment(@NonNull Context context,
                                      @NonNull IAttachmentHandler attachmentHandler,
                                      @NonNull ContentKeyType keyType,
                                      @NonNull Attachment attachment,
                                      boolean isFromMentionsView) {
        // The isFromMentionsView flag is forwarded to whichever intent is built, so both screens
        // receive it.
        IntentUtils.startActivitySafely(context, shouldOpenPhotoViewer(attachmentHandler, attachment.getType())
                ? PhotoViewerActivity.createIntent(context, attachment, isFromMentionsView)
                : AttachmentsActivity.createIntent(context, keyType, attachment, isFromMentionsView));
    }

    @VisibleForTesting
    public static boolean shouldOpenPhotoViewer(@NonNull IAttachmentHandler attachmentHandler, @NonNull AttachmentType attachmentType) {
        // All three conditions must hold for the photo viewer: the type is IMAGE, the handler
        // allows the embedded viewer, and the image policy destination is EMBEDDED_VIEWER. A
        // video, or an image under any other policy destination, goes to AttachmentsActivity
        // instead.
        return attachmentType == AttachmentType.IMAGE &&
                attachmentHandler.shouldUseEmbeddedViewerForImages() &&
                OpenableItemPolicyHelper.getOpenAttachmentDestination(AttachmentType.IMAGE) ==
                        OpenableItemPolicyHelper.OpenAttachmentDestination.EMBEDDED_VIEWER;
    }

    public static @NonNull
    List<String> getFileIdList(@Nullable Collection<Attachment> attachmentList) {
        // Null and empty input both return a new empty list rather than null, so callers can
        // safely add to the result.
        if (CollectionUtils.isEmpty(attachmentList)) {
            return new ArrayList<>();
        }
        List<String> fileIds = new ArrayList<>();
        for (Attachment attachment: attachmentList) {
            // Ids are copied in the collection's iteration order, one per attachment, and
            // duplicates are kept.
            fileIds.add(attachment.fileId);
        }
        return fileIds;
    }

    public static StreamData newFakeStreamData(String threadId) {
        // Builds a stream for a public post thread known only by its threadId. The returned
        // StreamData is constructed around this conversation object, and the thread fields are
        // filled in afterwards.
        ConversationThread conversation = new ConversationThread();
        StreamData streamData = new StreamData(conversation);
        conversation.threadId = threadId;
        conversation.publicRoom = true;
        conversation.type = ConversationThread.ThreadType.ConversationThreadPost;
        return streamData;
    }
}
