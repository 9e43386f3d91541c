/*
 * Shows one attachment full screen, downloading and decrypting it first when no local file exists.
 * createIntent packs only the content key type, the attachment id and a channel flag.
 * onInitializedCreate starts a spinner, restores those values and looks up the attachment through
 * DataServer. A stored file is opened directly. Otherwise the stream data is fetched and
 * AttachmentsDownloader is called with this activity as its listener, and onSuccess or onFailure
 * later continues on the UI thread. openAttachment sends vCards to contact parsing and other types
 * to an embedded viewer or the attachment handler, and the activity finishes once it has handed
 * the file off or reported an error.
 */
package com.torrotra.android.attachments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.pdf.PDFViewerActivity;
import com.torrotra.android.attachments.videos.VideoPlayerActivity;
import com.torrotra.android.base.BiometricActivity;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.framework.IAttachmentHandler;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;
import com.torrotra.modules.ui.federation.Contact;
import com.torrotra.modules.ui.federation.ContactUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class AttachmentsActivity extends BiometricActivity implements AttachmentsDownloader.IAttachmentsLoaderListener {

    /**
     * These keys name both the launch intent extras and the saved-state bundle entries, so
     * onInitializedCreate reads either source with the same names.
     */
    private static final String IS_CHANNEL_MESSAGE = "is_channel_message";
    private static final String EXTRA_CONTENT_KEY_TYPE = "content_key_type";
    private static final String EXTRA_OBJECT_ID = "object_id";
    /**
     * Both vCard spellings are compared by exact string equality in openAttachment, so a MIME type
     * with added parameters does not match and takes the generic path.
     */
    private static final String VCARD_TYPE = "text/vcard";
    private static final String X_VCARD_TYPE = "text/x-vcard";

    /**
     * Set inside the attachment lookup callback and read later by onSuccess to build
     * AttachmentData for a downloaded file.
     */
    private ContentKeyType contentKeyType;
    private IAttachmentHandler mAttachmentHandler;
    /**
     * Stored even when the lookup returns null; onSuccess and onFailure read this field, not the
     * attachment the downloader passes back.
     */
    private Attachment mAttachment;

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    /**
     * Only the attachment's objectId travels in the intent, and the full Attachment is fetched
     * again by id in onInitializedCreate.
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context,
                                      @NonNull ContentKeyType contentKeyType,
                                      @NonNull Attachment attachment,
                                      boolean isChannelMessage) {

        final Intent intent = new Intent(context, AttachmentsActivity.class);
        intent.putExtra(EXTRA_CONTENT_KEY_TYPE, contentKeyType);
        intent.putExtra(EXTRA_OBJECT_ID, attachment.objectId);
        intent.putExtra(IS_CHANNEL_MESSAGE, isChannelMessage);
        return intent;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_attachments);

        // The spinner starts before the asynchronous lookup so that it stays visible through both
        // the lookup and any download.
        associateLoadingAnimation();

        // Used for every attachment that is not shown by an in-app PDF or video screen.
        mAttachmentHandler = BaseApp.getCoreComponentFactory().createAttachmentHandler();

        final ContentKeyType contentKeyType;
        final String objectId;
        final boolean isChannelMessage;

        // A saved-state bundle takes precedence, so a recreated activity reloads the same
        // attachment.
        if (savedInstanceState != null) {
            contentKeyType = (ContentKeyType) savedInstanceState.getSerializable(EXTRA_CONTENT_KEY_TYPE);
            objectId = savedInstanceState.getString(EXTRA_OBJECT_ID);
            isChannelMessage = savedInstanceState.getBoolean(IS_CHANNEL_MESSAGE);
        } else {
            contentKeyType = (ContentKeyType) getIntent().getSerializableExtra(EXTRA_CONTENT_KEY_TYPE);
            objectId = getIntent().getStringExtra(EXTRA_OBJECT_ID);
            isChannelMessage = getIntent().getBooleanExtra(IS_CHANNEL_MESSAGE, false);
        }

        // With no id nothing is requested, and the activity keeps showing the spinner without
        // finishing.
        if (objectId == null) {
            return;
        }

        addSubscription(DataServer.instance().getAttachmentAsync(objectId, isChannelMessage).subscribe(attachment -> {
            // Both fields are assigned before the null check, so they are already set when a
            // download started below reports back.
            this.contentKeyType = contentKeyType;
            mAttachment = attachment;
            if (attachment == null) {
                return;
            }

            // A local file can be opened at once; otherwise the bytes must first be downloaded and
            // decrypted.
            if (attachment.attachmentFile != null) {
                final AttachmentData attachmentData = new AttachmentData(contentKeyType, attachment);
                openAttachment(attachmentData);
            } else {
                downloadAttachment(attachment);
            }
        }));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The values are copied from the launch intent rather than from fields, so they can be
        // saved even if the lookup has not completed yet.
        outState.putSerializable(EXTRA_CONTENT_KEY_TYPE, getIntent().getSerializableExtra(EXTRA_CONTENT_KEY_TYPE));
        outState.putString(EXTRA_OBJECT_ID, getIntent().getStringExtra(EXTRA_OBJECT_ID));
        outState.putBoolean(IS_CHANNEL_MESSAGE, getIntent().getBooleanExtra(IS_CHANNEL_MESSAGE, false));
    }

    // Starts the spinner shown while the attachment is loading
    private void associateLoadingAnimation() {
        ImageView imageView = findViewById(R.id.attachments_downloading);
        imageView.setImageResource(R.drawable.sym_spinner_animation);
        // The cast requires the spinner resource to be an AnimationDrawable and throws a
        // ClassCastException otherwise.
        AnimationDrawable loadingAnimation = (AnimationDrawable) imageView.getDrawable();
        loadingAnimation.start();
    }

    private void downloadAttachment(@NonNull final Attachment attachment) {
        addSubscription(DataServer.instance().getStreamAsync(attachment.streamId).subscribe(streamData -> {
            if (streamData == null) {
                // When the stream is unknown, placeholder stream data from AttachmentsManager is
                // passed instead of null.
                streamData = AttachmentsManager.newFakeStreamData(attachment.streamId);
            }
            // This activity is the listener, so the result arrives in onSuccess or onFailure.
            AttachmentsDownloader.instance().downloadAndDecrypt(attachment, attachment.getFullUrl(), streamData, AttachmentsActivity.this);
        }));
    }

    private void openAttachment(@NonNull final AttachmentData attachmentData) {
        // Download callbacks can arrive after the user has left, and opening anything then is
        // skipped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Uri localUri = attachmentData.getLocalUri(this);
        if (localUri == null) {
            // Without a local URI the method returns without finishing, and the spinner stays
            // visible.
            return;
        }
        String mimeType = attachmentData.getAttachment().mimeType;

        // The vCard path finishes the activity itself on every outcome; the other path finishes
        // right after handing off the file.
        if (X_VCARD_TYPE.equals(mimeType) || VCARD_TYPE.equals(mimeType)) {
            openVcfAttachment(localUri);
        } else {
            openAttachmentWithLocalUri(attachmentData, localUri);
            finish();
        }
    }

    private void openVcfAttachment(@NonNull Uri localUri) {
        ContentResolver contentResolver = this.getContentResolver();
        InputStream inputStream = null;
        try {
            inputStream = contentResolver.openInputStream(localUri);
            List<Contact> contactList = ContactUtils.fromVCardData(inputStream, false);
            if (!contactList.isEmpty()) {
                // Only a single contact can be displayed. For several, a dialog is shown, and both
                // OK and cancel finish the activity.
                if (contactList.size() > 1) {
                    new SecureAlertDialogBuilder(this)
                            .setTitle(R.string.str_message_view_multiple_contact_error_title)
                            .setMessage(R.string.str_message_view_multiple_contact_error_content)
                            .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> finish())
                            .setOnCancelListener(dialogInterface -> finish())
                            .show();
                } else {
                    Router.startVcfContactInfoActivity(this, contactList.get(0));
                    finish();
                }
            } else {
                // Show an error indicating that the file could not be read
                new SecureAlertDialogBuilder(this)
                        .setTitle(R.string.str_attachments_cant_open_vcf_attachment_title)
                        .setMessage(R.string.str_attachments_cant_open_vcf_attachment_description)
                        .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> finish())
                        .setOnCancelListener(dialogInterface -> finish())
                        .show();
            }
        } catch (FileNotFoundException e) {
            // A missing file is logged, a message is shown and the activity finishes.
            Log.e(e, "Error while trying to display VCF contact details");
            // The application context is used because the activity finishes immediately
            // afterwards.
            ToastUtils.showToast(BaseApp.getContext(), getString(R.string.str_attachments_cant_open_vcf_attachment_description), Toast.LENGTH_LONG);
            finish();
        } finally {
            // Runs on every path, including the FileNotFoundException path, where inputStream may
            // still be null.
            CloseableUtils.closeQuietly(inputStream);
        }
    }

    private void openAttachmentWithLocalUri(@NonNull final AttachmentData attachmentData,
                                            @NonNull final Uri localUri) {

        final Attachment attachment = attachmentData.getAttachment();
        final AttachmentType attachmentType = attachment.getType();

        final OpenableItemPolicyHelper.OpenAttachmentDestination attachmentDestination = OpenableItemPolicyHelper.getOpenAttachmentDestination(attachmentType);
        // Any destination other than EMBEDDED_VIEWER goes straight to the external attachment
        // handler.
        if (attachmentDestination != OpenableItemPolicyHelper.OpenAttachmentDestination.EMBEDDED_VIEWER) {
            mAttachmentHandler.openAttachment(this, localUri, attachment.mimeType);
        } else {
            // Even inside the embedded viewer, only PDF and VIDEO have in-app screens, and every
            // other type falls back to the handler.
            switch (attachmentType) {
                case PDF:
                    startPdfViewerActivity(localUri);
                    break;
                case VIDEO:
                    startVideoPlayerActivity(localUri);
                    break;
                default:
                    mAttachmentHandler.openAttachment(this, localUri, attachment.mimeType);
                    break;
            }
        }
    }

    private void startPdfViewerActivity(@NonNull final Uri localUri) {
        final Intent i = PDFViewerActivity.createIntent(this, localUri);
        IntentUtils.startActivitySafely(this, i);
    }

    private void startVideoPlayerActivity(@NonNull final Uri localUri) {
        final Intent i = VideoPlayerActivity.createIntent(this, localUri);
        IntentUtils.startActivitySafely(this, i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever result comes back, this screen has nothing left to show, so it closes.
        finish();
    }

    @Override
    public void onSuccess(@NonNull final String url, @NonNull final Attachment attachment, @Nullable final byte[] rawBytes) {
        // Posted to the UI thread because opening the file touches views and starts activities. It
        // uses the stored contentKeyType and mAttachment instead of the callback's attachment.
        runOnUiThread(() -> {
            final AttachmentData attachmentData = new AttachmentData(contentKeyType, mAttachment, rawBytes);
            openAttachment(attachmentData);
        });
    }

    @Override
    public void onFailure(@NonNull final String url, final int statusCode) {
        runOnUiThread(() -> {
            final String message;

            // For example, a 403 shows the permission text formatted with the attachment name, a
            // 413 shows the size message, and any other code, including the 0 sent for a stream
            // error, shows the generic download failure.
            if (statusCode == 403) {
                message = String.format(BaseApp.getContext().getString(R.string.str_attachments_permission_body), mAttachment.name);
            } else if (statusCode == 413) {
                message = BaseApp.getContext().getString(R.string.str_attachment_too_big);
            } else {
                message = BaseApp.getContext().getString(R.string.str_attachments_cant_download_attachment);
            }
            ToastUtils.showToast(BaseApp.getContext(), message, Toast.LENGTH_LONG);
            finish();
        });
    }
}
