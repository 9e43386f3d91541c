/*
 * Shows image and video attachments in a recycler list. The delegate inflates
 * view_attachment_item_media rows for AttachmentFile items. Each row loads the item's URI into an
 * AvatarView and shows a video marker when the content type is video. The remove button forwards
 * the row position only to listeners implementing OnImagePreviewClickListener.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.imaging.Configuration;

public class ImagePreviewAdapterDelegate extends RecyclerViewAdapterDelegate<AttachmentFile, ImagePreviewAdapterDelegate.PhotoViewHolder> {

    /**
     * application/mp4 does not start with the video prefix, so it is matched separately.
     */
    private static final String CONTENT_TYPE_APPLICATION_MP4 = "application/mp4";
    private static final String CONTENT_TYPE_VIDEO_PREFIX = "video";

    public ImagePreviewAdapterDelegate() {
        // Registers AttachmentFile as the item type and PhotoViewHolder as the holder type with
        // the base delegate.
        super(AttachmentFile.class, ImagePreviewAdapterDelegate.PhotoViewHolder.class);
    }

    @NonNull
    @Override
    public ImagePreviewAdapterDelegate.PhotoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        return new ImagePreviewAdapterDelegate.PhotoViewHolder(inflater.inflate(R.layout.view_attachment_item_media, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull AttachmentFile item, @NonNull ImagePreviewAdapterDelegate.PhotoViewHolder viewHolder) {
        // No payload is passed, so every bind reloads the preview and resets the video marker.
        viewHolder.bindViewHolder(context, item, null);
    }

    public static class PhotoViewHolder extends RecyclerViewBaseAdapter.ViewHolder<AttachmentFile> {

        @NonNull
        private final AvatarView photoIv;
        /**
         * Marker overlay shown only for video content.
         */
        private final ImageView videoIv;

        public PhotoViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            photoIv = itemView.findViewById(R.id.rte_attachment_item_image_view);
            videoIv = itemView.findViewById(R.id.rte_attachment_item_video_view);
            View removeBtn = itemView.findViewById(R.id.rte_attachment_item_remove_button);

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while layout is pending; it
            // is passed on unchanged.
            removeBtn.setOnClickListener(v -> {
                OnImagePreviewClickListener previewClickListener = getListener();
                if (previewClickListener != null) {
                    previewClickListener.onRemoveClicked(getAdapterPosition());
                }
            });
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull AttachmentFile item, @Nullable Bundle bundle) {
            // The configuration carries only the URI string; its other three fields stay null.
            photoIv.setConfiguration(
                    new Configuration(
                            null,
                            item.getUri().toString(),
                            null,
                            null
                    ));
            // Expects a non-null MIME type. video/3gpp and application/mp4 show the marker, while
            // image/png hides it with GONE, which also frees its layout space; recycled rows are
            // always reset one way or the other.
            String contentType = item.getMimeType();
            if (contentType.startsWith(CONTENT_TYPE_VIDEO_PREFIX) || contentType.equals(CONTENT_TYPE_APPLICATION_MP4)) {
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.GONE);
            }
        }

        @Nullable
        private ImagePreviewAdapterDelegate.OnImagePreviewClickListener getListener() {
            RecyclerViewBaseAdapter.OnItemClickListener listener = mOnItemClickListener;
            if (listener != null && listener instanceof OnImagePreviewClickListener) {
                return (OnImagePreviewClickListener)listener;
            }
            return null;
        }
    }

    /**
     * Adds remove clicks on top of the defaulted item click listener.
     */
    public interface OnImagePreviewClickListener extends RecyclerViewBaseAdapter.OnItemClickListenerDefaulted {
        void onRemoveClicked(int position);
    }
}
