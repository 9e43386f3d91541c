/*
 * Drives the screen for composing a post. It keeps the chosen image and file attachments, screens
 * the text for banned emoji and profanity, builds a post message, uploads any attachments and
 * sends the message to the server. A publish runs onPublishPostButtonClicked, then publishPost.
 * That either calls sendPostMessage itself or registers this presenter with the post upload
 * observer, so onUploadComplete calls it once the uploads finish. postMessage and ignoreDlpWarning
 * carry the built message and the DLP choice across that gap, and the instance-state methods keep
 * them and both attachment lists across recreation.
 */
package com.torrotra.android.posts;

import android.os.Bundle;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.BaseAttachmentsOptionsPresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.MessageSendRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Subscriber;

public class CreatePostPresenter extends BaseAttachmentsOptionsPresenter<ICreatePostView> implements AttachmentUploadObserver.AttachmentUploadObserving {
    /**
     * Keys under which saveInstanceState writes and restoreInstanceState reads this presenter's
     * state; renaming one makes state saved under the old key unreadable on restore.
     */
    private static final String IMAGE_ATTACHMENT_FILES_BUNDLE_KEY = "create_post_presenter_image_attachment_files";
    private static final String FILE_ATTACHMENT_FILES_BUNDLE_KEY = "create_post_presenter_file_attachment_files";
    private static final String POST_MESSAGE_BUNDLE_KEY = "create_post_presenter_post_message";
    private static final String POST_MESSAGE_IGNORE_DLP_KEY = "create_post_presenter_ignore_dlp_warning";

    /**
     * Images and other files are kept as separate lists, so each remove method indexes its own
     * list independently; publishPost joins them only when publishing.
     */
    @NonNull
    private final ArrayList<AttachmentFile> imageAttachmentFiles = new ArrayList<>();
    @NonNull
    private final ArrayList<AttachmentFile> fileAttachmentFiles = new ArrayList<>();

    /**
     * Message built by the latest publishPost; null until then, and read by sendPostMessage and
     * onUploadComplete.
     */
    @Nullable
    private Message postMessage = null;

    /**
     * DLP choice of the latest publishPost, kept so the send that follows an attachment upload
     * uses the same value.
     */
    private boolean ignoreDlpWarning = false;

    public CreatePostPresenter() {
        super(new ICreatePostView.Proxy());
    }

    @Override
    public void takeView(@NonNull ICreatePostView view) {
        // The base class attaches the view first; after that the screen is told at once when
        // posting is not allowed.
        super.takeView(view);
        if (!canWritePosts()) {
            getView().showCannotWritePosts();
        }
    }

    /**
     * Both the user entitlement and the current user's contact must allow writing posts; either
     * one being false blocks it.
     */
    private boolean canWritePosts() {
        return EntitlementProviderBridge.getUserEntitlement().getHasWritePostEnabled()
                && ContactUtils.getCurrentUserContact().canWritePosts();
    }

    public void addImageAttachment(@NonNull AttachmentFile attachmentFile) {
        imageAttachmentFiles.add(attachmentFile);
    }

    public void removeImageAttachment(int index) {
        // Out-of-range indexes are ignored: with two images held, index 2 or -1 removes nothing.
        if (index >= 0 && imageAttachmentFiles.size() > index) {
            imageAttachmentFiles.remove(index);
        }
    }

    public void addFileAttachment(@NonNull AttachmentFile attachmentFile) {
        fileAttachmentFiles.add(attachmentFile);
    }

    public void removeFileAttachment(int index) {
        // Same bounds rule as for images: an index outside 0 to size-1 leaves the list unchanged.
        if (index >= 0 && fileAttachmentFiles.size() > index) {
            fileAttachmentFiles.remove(index);
        }
    }

    /**
     * Runs the emoji and profanity check on formattedMessage. Only a passing profanity check goes
     * on to publishPost, and this path always passes false for ignoring DLP. A banned emoji shows
     * a dialog and a failing check shows the offending word; neither publishes. The checker data
     * is built from the plain postText and mentions, not the formatted text.
     */
    public void onPublishPostButtonClicked(String formattedMessage, String postText, List<Entity> mentions) {
        EmojiAndProfanityHelper
                .builder()
                .checkEmojiShortNames(true)
                .onEmojiCheckListener(() -> getView().showEmojiBanViolationDialog())
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckSuccess() {
                        getView().hideProfanityViolationView();
                        publishPost(postText, mentions, false);
                    }

                    @Override
                    public void onProfanityCheckFail(
                            @NonNull Spanned messageSpan,
                            @NonNull String bannedWord,
                            int bannedWordLength) {
                        getView().showProfanityViolationView(messageSpan, bannedWord, bannedWordLength);
                    }
                })
                .build()
                .check(
                        BaseApp.getContext(),
                        formattedMessage,
                        getProfanityCheckerData(postText, mentions));
    }

    /**
     * Shows progress, then builds the post message on the IO scheduler. Any attachments are
     * wrapped and size-checked, then queued for upload keyed by the message thread id, and the
     * send waits for onUploadComplete. With nothing queued, the message is sent here, but only
     * when the text is non-empty. A failure building the message reports publishPostFailed.
     */
    public void publishPost(String messageText, List<Entity> mentions, boolean ignoreDlp) {
        getView().showPublishPostProgressDialog();
        Message
                .createPostMessage(messageText, mentions)
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe(message -> {
                    // Stored before uploading so onUploadComplete can attach the uploaded files
                    // and send with the same DLP choice.
                    this.postMessage = message;
                    this.ignoreDlpWarning = ignoreDlp;

                    List<Attachment> uploadingAttachments = null;
                    List<AttachmentFile> attachmentFiles = new ArrayList<>();

                    // Images come before files: two images and one file give a list of three in
                    // that order.
                    attachmentFiles.addAll(imageAttachmentFiles);
                    attachmentFiles.addAll(fileAttachmentFiles);

                    if (CollectionUtils.isNotEmpty(attachmentFiles)) {
                        List<AttachmentDataProxy> attachments = AttachmentDataProxy.fromUrisWithExtras(
                            message.getContentKeyType(),
                            message.threadId,
                            message.messageId,
                            message.userId,
                            attachmentFiles, null);

                        // One oversize file stops the whole publish before anything is queued, and
                        // the names of all oversize files are shown.
                        List<String> filesTooLarge = overSizeFiles(attachments);
                        if (!filesTooLarge.isEmpty()) {
                            getView().attachmentSizeExceeded(filesTooLarge);
                            return;
                        }

                        // Registered before queueing so upload callbacks for this thread reach the
                        // presenter.
                        AttachmentUploadObserver.POST_INSTANCE.addObserver(message.threadId, this);
                        uploadingAttachments = AttachmentUploadObserver.POST_INSTANCE
                            .queueAttachmentUploadRequests(
                                null,
                                message.threadId,
                                message.threadId,
                                message,
                                attachments);
                    }

                    // uploadingAttachments stays null when there are no attachments, so a
                    // text-only post is sent here; with queued uploads the send is left to
                    // onUploadComplete.
                    if (CollectionUtils.isEmpty(uploadingAttachments) && StringUtils.isNotEmpty(messageText)) {
                        sendPostMessage(ignoreDlp);
                    }
                }, error -> getView().publishPostFailed());
    }

    /**
     * Sends postMessage, which publishPost or restored state must already have set; the response
     * decides whether the view hears success or failure.
     */
    public void sendPostMessage(boolean ignoreDlp) {
        MessageSendRequest messageSendRequest = new MessageSendRequest(postMessage, null, false, ignoreDlp);

        DataServer
                .instance()
                .execute(messageSendRequest)
                .subscribe(new Subscriber<DataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().publishPostFailed();
                    }

                    @Override
                    public void onNext(DataResponse dataResponse) {
                        // Every error response ends in publishPostFailed. An EF ban code first
                        // shows the server's response_message, and a DLP bad-request code first
                        // shows the response message. Other codes show only the failure.
                        if (dataResponse.isError()) {
                            if (dataResponse.getStatusCode() == BaseDataResponse.ERROR_CODE_EF_V3) {
                                // EF message ban
                                String errorMessage = dataResponse.getString("response_message");
                                getView().showEFViolation(errorMessage);
                            } else if (dataResponse.getStatusCode() == BaseDataResponse.ERROR_CODE_DLP_BAD_REQUEST) {
                                getView().showDlpBadRequest(dataResponse.getMessage());
                            }
                            getView().publishPostFailed();
                        } else {
                            getView().publishPostSuccess();
                        }
                    }
                });
    }

    @Override
    public void onUploadProgress(int progress) {
    }

    @Override
    public void onUploadComplete(@NonNull List<Attachment> attachmentList) {
        // Replaces the message's attachments with the uploaded ones and sends, reusing the DLP
        // choice stored by publishPost.
        postMessage.attachments = attachmentList;
        sendPostMessage(ignoreDlpWarning);
    }

    @Override
    public void onUploadFailed(@NonNull String threadId, @Nullable AttachmentUploadObserver.AttachmentErrorType errorType) {
        // Only the error type reaches the view; the thread id is not used.
        getView().attachmentUploadFailed(errorType);
    }

    @Override
    public void onUploadLimitExceeded(@NonNull List<String> filesName) {
        getView().attachmentSizeExceeded(filesName);
    }

    /**
     * Collects the names of proxies over the size limit. A null list gives an empty result, and
     * three proxies with one oversize give one name.
     */
    private List<String> overSizeFiles(List<AttachmentDataProxy> attachmentDataProxyList) {

        List<String> filesTooLarge = new ArrayList<>();
        if (attachmentDataProxyList != null) {

            for (AttachmentDataProxy file : attachmentDataProxyList) {
                if (file.hasExceededSizeLimit()) {
                    filesTooLarge.add(file.getName());
                }
            }
        }

        return filesTooLarge;
    }

    @NonNull
    private ProfanityCheckerData getProfanityCheckerData(@NonNull String postText, @NonNull List<Entity> mentions) {
        // Builds MESSAGE-type checker data on freshly generated post stream data, using that
        // stream's thread id as the stream id.
        StreamData streamData = Message.generatePostStreamData();

        return ProfanityCheckerData
                .builder()
                .type(ProfanityCheckerType.MESSAGE)
                .streamData(streamData)
                .streamId(streamData.stream.threadId)
                .text(postText)
                .entities(mentions)
                .build();
    }

    @Override
    public boolean isCrossPod() {
        // Posts are never treated as cross-pod by the inherited attachment options logic.
        return false;
    }

    public void onAttachmentIconClicked() {
        // Hands the inherited click handling a callback that opens the attachment options; the
        // callback returns null because its type requires a return value.
        handleAttachmentIconClicked(
                () -> {
                    getView().showAttachmentOptions();
                    return null;
                });
    }

    @Nullable
    public Message loadPastedMessageById(String messageId) {
        // A null id returns null without asking the data server.
        if (messageId == null) {
            return null;
        }
        return DataServer.instance().getMessage(messageId);
    }

    @Override
    public void saveInstanceState(@NonNull Bundle outState) {
        // Saves both attachment lists, the pending message and the DLP choice, so an upload that
        // finishes after recreation can still send the right message.
        super.saveInstanceState(outState);
        outState.putParcelableArrayList(IMAGE_ATTACHMENT_FILES_BUNDLE_KEY, imageAttachmentFiles);
        outState.putParcelableArrayList(FILE_ATTACHMENT_FILES_BUNDLE_KEY, fileAttachmentFiles);
        outState.putSerializable(POST_MESSAGE_BUNDLE_KEY, postMessage);
        outState.putBoolean(POST_MESSAGE_IGNORE_DLP_KEY, ignoreDlpWarning);
    }

    @Override
    public void restoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);

        // restore image files
        imageAttachmentFiles.clear();
        ArrayList<AttachmentFile> restoredImageAttachmentFileList =
                savedInstanceState.getParcelableArrayList(IMAGE_ATTACHMENT_FILES_BUNDLE_KEY);
        if (CollectionUtils.isNotEmpty(restoredImageAttachmentFileList)) {
            imageAttachmentFiles.addAll(restoredImageAttachmentFileList);
        }

        // restore other files
        fileAttachmentFiles.clear();
        ArrayList<AttachmentFile> restoredFileAttachmentFileList =
                savedInstanceState.getParcelableArrayList(FILE_ATTACHMENT_FILES_BUNDLE_KEY);
        if (CollectionUtils.isNotEmpty(restoredFileAttachmentFileList)) {
            fileAttachmentFiles.addAll(restoredFileAttachmentFileList);
        }

        // A missing key restores null for the message and false for the DLP choice.
        postMessage = (Message)savedInstanceState.getSerializable(POST_MESSAGE_BUNDLE_KEY);
        ignoreDlpWarning = savedInstanceState.getBoolean(POST_MESSAGE_IGNORE_DLP_KEY);
    }

    public boolean isCopyPasteEnabled() {
        // When mobile entitlements are on, the pod copy-and-paste entitlement decides; otherwise
        // the basic app policy's copy permission does.
        PodEntitlement entitlement = EntitlementProviderBridge.getPodEntitlement();
        if (entitlement.getHasMobileEntitlementsEnabled()) {
            return entitlement.getHasCopyAndPasteEnabled();
        }
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the presenter's state.
     */
    @NonNull
    public List<AttachmentFile> getFileAttachmentFiles() { return fileAttachmentFiles; }

    @NonNull
    public List<AttachmentFile> getImageAttachmentFiles() { return imageAttachmentFiles; }
}
