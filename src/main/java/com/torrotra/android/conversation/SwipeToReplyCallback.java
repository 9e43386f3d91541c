/*
 * Lets the user drag a sent chat row to the right to trigger a reply, without the row ever being
 * swiped away. getMovementFlags allows the right swipe only when both reply flags are on, the
 * message is sent, and the row is an Owner or NotOwner row. During a swipe, onChildDraw caps the
 * drag at a threshold and fades in a reply icon. It also installs a touch listener: on release
 * after a rightward drag, the listener calls the swipe listener and sets shouldSwipeBack.
 * convertToAbsoluteDirection then reads and clears shouldSwipeBack, so the row returns to its
 * place.
 */
package com.torrotra.android.conversation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.conversation.rows.ConversationRowFactory;
import com.torrotra.android.conversation.rows.OnMessageSwipeListener;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.MessageUtil;

class SwipeToReplyCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Pixel distance where the drag stops and the icon reaches full opacity.
     */
    private final int swipeRightThreshold;
    private final int replyDrawableSize;
    @Nullable
    private final Drawable replyDrawable;
    @Nullable
    private final OnMessageSwipeListener onMessageSwipeRightListener;

    private boolean hasFeatureRepliesEnabled;
    /**
     * Starts false, so no row can be swiped until setConversationRepliesEnabled(true) is called,
     * whatever the feature flag says.
     */
    private boolean hasConversationRepliesEnabled = false;

    /**
     * Set by the touch listener on release; consumed and cleared once by
     * convertToAbsoluteDirection.
     */
    private boolean shouldSwipeBack = false;

    public SwipeToReplyCallback(@NonNull Context context, @Nullable OnMessageSwipeListener onMessageSwipeRightListener, boolean hasFeatureRepliesEnabled) {
        // No drag directions; only a rightward swipe is configured.
        super(0, ItemTouchHelper.RIGHT);
        this.onMessageSwipeRightListener = onMessageSwipeRightListener;
        this.hasFeatureRepliesEnabled = hasFeatureRepliesEnabled;

        this.swipeRightThreshold = context.getResources().getDimensionPixelSize(R.dimen.message_swipe_right_threshold);
        this.replyDrawableSize = context.getResources().getDimensionPixelSize(R.dimen.message_swipe_icon_size);
        this.replyDrawable = ContextCompat.getDrawable(context, R.drawable.ic_reply_swipe);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        // Assumes the list's adapter is a ConversationAdapter; with no adapter, no movement is
        // allowed.
        ConversationAdapter adapter = (ConversationAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return makeMovementFlags(0, 0);
        }

        Message message = adapter.getMessage(viewHolder.getAdapterPosition());

        // Flags of 0 disable swiping for this row; every condition must pass before the configured
        // right swipe is returned.
        if ((!hasFeatureRepliesEnabled || !hasConversationRepliesEnabled) || !MessageUtil.isMessageSent(message) || !hasSwipeToReply(viewHolder.getItemViewType())) {
            return makeMovementFlags(0, 0);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    private static boolean hasSwipeToReply(int viewType) {
        // Only the Owner and NotOwner row types, compared by enum ordinal, support swipe-to-reply.
        return viewType == ConversationRowFactory.Type.Owner.ordinal() || viewType == ConversationRowFactory.Type.NotOwner.ordinal();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Reordering is never done; no drag direction is configured anyway.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if ((actionState == ItemTouchHelper.ACTION_STATE_SWIPE)) {
            // The touch listener is replaced on each swipe frame, so it captures the latest dX; it
            // returns false so the RecyclerView still handles the event normally.
            recyclerView.setOnTouchListener((v, event) -> {
                 shouldSwipeBack = dX > 0 && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP);
                 if (shouldSwipeBack) {
                     if(onMessageSwipeRightListener != null){
                         onMessageSwipeRightListener.onMessageSwipeRight(viewHolder.getAdapterPosition());
                     }
                 }
                 return false;
            });
        }

        // The offset is capped at the threshold and alpha scales with it: with a threshold of 100,
        // dX 40 gives alpha 102, and dX 150 is capped to 100, giving alpha 255.
        float clampedDX = dX > swipeRightThreshold ? swipeRightThreshold : dX;
        int alpha = Math.min((int) (clampedDX / swipeRightThreshold * 255), 255);
        drawReplyIcon(c, viewHolder, clampedDX, alpha);
        // Passing the capped offset to super keeps the row from moving past the threshold.
        super.onChildDraw(c, recyclerView, viewHolder, clampedDX, dY, actionState, isCurrentlyActive);
    }

    private void drawReplyIcon(@NonNull Canvas c, @NonNull RecyclerView.ViewHolder viewHolder, float dX, int alpha) {

        View view = viewHolder.itemView;

        // Icon position constraints
        int iconLeft = (int) ((view.getLeft() + dX) / 2);
        // Centers the icon vertically in the row; the left edge set just above sits midway between
        // the row's left edge and the offset, e.g. left 0 and dX 80 give 40.
        int iconTop = view.getTop() + (view.getBottom() - view.getTop() - replyDrawableSize) / 2;
        int iconRight = iconLeft + replyDrawableSize;
        int iconBottom = iconTop + replyDrawableSize;

        // If the drawable could not be loaded, nothing is drawn.
        if (replyDrawable != null) {
            replyDrawable.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            replyDrawable.setAlpha(alpha);
            replyDrawable.draw(c);
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Let the row return to its place instead of completing the swipe
        if (shouldSwipeBack) {
            shouldSwipeBack = false;
            // Returning no direction stops the release from completing as a swipe, so the row
            // springs back.
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    public void setConversationRepliesEnabled(boolean hasConversationRepliesEnabled) {
        this.hasConversationRepliesEnabled = hasConversationRepliesEnabled;
    }

    public void setFeatureRepliesEnabled(boolean hasFeatureRepliesEnabled) {
        this.hasFeatureRepliesEnabled = hasFeatureRepliesEnabled;
    }
}
