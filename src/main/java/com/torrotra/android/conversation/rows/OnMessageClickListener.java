/*
 * Click callbacks for conversation rows, combining item, deep link, URL, rich data and email click
 * listeners. Every method declared here has a no-op default, so an implementer only overrides what
 * it handles. The long-click and original-message defaults return false, meaning the event is not
 * consumed.
 */
package com.torrotra.android.conversation.rows;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.formatting.DeepLinkFormatter;
import com.torrotra.android.formatting.EmailFormatter;
import com.torrotra.android.formatting.OnUrlClickListener;
import com.torrotra.android.formatting.RichDataFormatter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public interface OnMessageClickListener extends RecyclerViewBaseAdapter.OnItemClickListenerDefaulted,
        DeepLinkFormatter.DeepLinkClickListener, OnUrlClickListener, RichDataFormatter.RichDataClickListener,
        EmailFormatter.EmailClickListener {

    default void onSendErrorClick(@NonNull Message message) {
        // empty body
    }

    /**
     * Return true to consume the long press; the screen-share row passes this value straight back
     * to Android.
     */
    default boolean onMessageLongClick(int position) {
        return false;
    }

    default boolean onOriginalMessageClick(@Nullable String usedId) {
        return false;
    }

    default void onAttachmentClick(@NonNull Attachment attachment) {
        // empty body
    }

    default void onEntityClick(@NonNull Entity entity) {
        // empty body
    }

    default void onPresentationMLClick(@NonNull String data) {
        // empty body
    }
}
