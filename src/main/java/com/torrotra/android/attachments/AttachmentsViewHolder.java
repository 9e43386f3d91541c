/*
 * Binds one AttachmentDetail to a list row showing a preview image, file name, relative date and
 * author name. bindViewHolder picks the preview source: a local file for media that has one, a
 * remote URL for media with only a preview URL, and a placeholder icon otherwise. The URL path
 * reports an HTTP status through a callback. A 403 becomes a tinted restricted icon, a 200 keeps
 * the loaded image, and any other status becomes the placeholder. onRecycled cancels pending loads
 * so a late image cannot land on a reused row.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.net.HttpURLConnection;

class AttachmentsViewHolder extends RecyclerViewBaseAdapter.ViewHolder<AttachmentDetail> {
    /**
     * Stream context passed to the image loader for remote previews. When it is null, no URL-based
     * preview is loaded.
     */
    @Nullable
    private final StreamData streamData;
    @NonNull
    private final ImageView previewImage;
    @NonNull
    private final TextView fileName;
    @NonNull
    private final TextView fileFrom;
    @NonNull
    private final TextView date;
    /**
     * Width in pixels requested from the image loader for every preview in this row.
     */
    private final int desiredWidth;

    public AttachmentsViewHolder(@NonNull View itemView,
                                 @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener,
                                 @Nullable StreamData streamData) {
        super(itemView, listener);
        this.streamData = streamData;
        previewImage = itemView.findViewById(R.id.row_attachment_preview);
        fileName = itemView.findViewById(R.id.row_attachment_file_name);
        fileFrom = itemView.findViewById(R.id.row_attachment_from);
        date = itemView.findViewById(R.id.row_attachment_date);

        Resources resources = itemView.getResources();
        desiredWidth = resources.getDimensionPixelSize(R.dimen.row_attachment_preview_width);
    }

    @Override
    public void onRecycled() {
        // Cancelling before clearing the drawable stops an in-flight request from setting an image
        // after the row is rebound.
        ImageLoader.instance().cancelRequests(previewImage);
        previewImage.setImageDrawable(null);
        super.onRecycled();
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull AttachmentDetail attachmentDetail, @Nullable Bundle payloads) {
        Attachment attachment = attachmentDetail.getAttachment();

        boolean isAttachmentMedia = attachment.isMedia();
        boolean hasFile = attachment.hasFile();
        boolean hasPreviewUrl = attachment.hasPreviewUrl();
        // Examples: a video with a local file loads its thumbnail from the file, and an image with
        // only a preview URL loads from the network. A non-media file, or media with neither a
        // file nor a URL, gets the placeholder.
        if (isAttachmentMedia && (hasFile || hasPreviewUrl)) {
            if (hasFile) {
                loadPreviewFromAttachmentFile(context, attachment);
            } else {
                loadPreviewFromAttachmentUrl(context, attachment);
            }
        } else {
            showDefaultFileIconPreview(attachment);
        }

        // The attachment name also serves as the accessibility description of the preview.
        previewImage.setContentDescription(attachment.name);
        fileName.setText(attachment.name);
        date.setText(TimeHelper.formattedRelativeDate(attachment.date));
        fileFrom.setText(attachmentDetail.getAuthorName());
    }

    private void loadPreviewFromAttachmentFile(@NonNull Context context, @NonNull Attachment attachment) {
        AttachmentFile attachmentFile = attachment.attachmentFile;
        // Media that is neither an image nor a video matches neither branch and loads nothing.
        if (attachmentFile != null && attachment.isMedia()) {
            if (attachment.isImage()) {
                ImageLoader.instance().loadImagePreview(previewImage, attachmentFile.getUri(), desiredWidth);
            } else if (attachment.isVideo()) {
                ImageLoader.instance().loadVideoThumbnail(context, previewImage, attachmentFile.getUri(), desiredWidth, attachment.name);
            }
        }
    }

    private void loadPreviewFromAttachmentUrl(@NonNull Context context, @NonNull Attachment attachment) {
        // Requests the smallest URL with TINY as the size argument. A null result, or missing
        // stream data, loads nothing.
        String url = attachment.getSmallestUrl(AttachmentSize.TINY);
        if (url != null && attachment.isMedia() && streamData != null) {
            // The lambda captures context and attachment so onAttachmentLoaded can replace the
            // preview based on the status code it receives.
            ImageLoader.instance().loadImagePreview(previewImage, url, attachment.encryptedFileKey,
                    streamData, desiredWidth, (originUrl, statusCode) -> onAttachmentLoaded(context, attachment, statusCode));
        }
    }

    private void showDefaultFileIconPreview(@NonNull Attachment attachment) {
        ImageLoader.instance().loadImagePlaceHolder(previewImage, attachment);
    }

    private void onAttachmentLoaded(@NonNull Context context, @NonNull Attachment attachment, int statusCode) {
        switch (statusCode) {
            case HttpURLConnection.HTTP_FORBIDDEN:
                // The change is posted to the main looper so the image view is updated on the UI
                // thread, whatever thread the callback runs on.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_image_restricted);
                    // The tint is applied to the drawable before it is set on the image view.
                    ColorsUtil.setTint(drawable, R.color.blocked_attachment_tint);
                    previewImage.setImageDrawable(drawable);
                });
                break;
            // A 200 leaves the loaded image in place.
            case HttpURLConnection.HTTP_OK:
                break;
            // Any other status, for example 404 or 500, replaces the preview with the placeholder
            // icon.
            default:
                showDefaultFileIconPreview(attachment);
        }
    }
}
