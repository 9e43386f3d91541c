/*
 * Shows non-image attachments in a recycler list. The delegate inflates post_file_preview rows for
 * AttachmentFile items, and each row shows an icon and a file name derived from the item's URI.
 * The row's remove button reports the row position to the adapter listener, but only when that
 * listener implements OnFilePreviewClickListener.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class FilePreviewAdapterDelegate extends RecyclerViewAdapterDelegate<AttachmentFile, FilePreviewAdapterDelegate.FileViewHolder> {
    public FilePreviewAdapterDelegate() {
        // Registers AttachmentFile as the item type and FileViewHolder as the holder type with the
        // base delegate.
        super(AttachmentFile.class, FileViewHolder.class);
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        return new FilePreviewAdapterDelegate.FileViewHolder(inflater.inflate(R.layout.post_file_preview, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull AttachmentFile item, @NonNull FileViewHolder viewHolder) {
        // No payload is passed, so every bind redraws the whole row.
        viewHolder.bindViewHolder(context, item, null);
    }

    public static class FileViewHolder extends RecyclerViewBaseAdapter.ViewHolder<AttachmentFile> {
        ImageView iconIv;
        TextView nameTv;
        ImageView removeBtn;

        public FileViewHolder(View itemView, RecyclerViewBaseAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            iconIv = itemView.findViewById(R.id.file_icon);
            nameTv = itemView.findViewById(R.id.file_name);
            removeBtn = itemView.findViewById(R.id.remove_button);

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while layout is pending; it
            // is passed on unchanged.
            removeBtn.setOnClickListener(v -> {
                FilePreviewAdapterDelegate.OnFilePreviewClickListener filePreviewlistener = getListener();
                if (filePreviewlistener != null) {
                    filePreviewlistener.onRemoveClicked(getAdapterPosition());
                }
            });
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull AttachmentFile item, @Nullable Bundle payload) {
            // The name resolved from the URI also selects the icon, so icon and label always
            // describe the same file.
            String fileName = Utils.getFileNameFromUri(context, item.getUri());
            iconIv.setImageResource(Utils.getFileIconResId(fileName));
            nameTv.setText(fileName);
        }

        /**
         * Narrows the inherited listener; a plain click listener yields null, and remove clicks
         * are then dropped.
         */
        private FilePreviewAdapterDelegate.OnFilePreviewClickListener getListener() {
            RecyclerViewBaseAdapter.OnItemClickListener listener = mOnItemClickListener;
            if (listener != null && listener instanceof FilePreviewAdapterDelegate.OnFilePreviewClickListener) {
                return (FilePreviewAdapterDelegate.OnFilePreviewClickListener)listener;
            }
            return null;
        }
    }

    /**
     * Adds remove clicks on top of the defaulted item click listener.
     */
    public interface OnFilePreviewClickListener extends RecyclerViewBaseAdapter.OnItemClickListenerDefaulted {
        void onRemoveClicked(int position);
    }
}
