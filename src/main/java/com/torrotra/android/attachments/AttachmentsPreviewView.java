/*
 * Shows a message's attachments as a vertical stack of AttachmentPreviewCell children and reuses
 * existing cells between binds instead of rebuilding them. configureForMessage first trims surplus
 * cells. It then rebinds or creates the cell at each attachment's index and decides which corners
 * to round. attachmentCount records how many cells the last bind left, and the trimming relies on
 * it. The shouldRoundBorders attribute, read once at construction, can switch all rounding off.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.CollectionUtils;

import org.apache.commons.lang.StringUtils;

public class AttachmentsPreviewView extends LinearLayout {
    /**
     * True once at least one attachment cell has been bound in the latest configureForMessage. It
     * is reset to false at the start of every bind.
     */
    private boolean hasAttachment;
    private boolean shouldRoundBorders = true;
    /**
     * Number of cells left by the last bind. removeExtraAttachmentPreviewViews compares it with
     * the new count to know how many cells to drop.
     */
    private int attachmentCount = 0;
    /**
     * Top margin in pixels given to each newly created cell, separating it from the view above.
     */
    private final int attachmentMargin = getResources().getDimensionPixelSize(R.dimen.attachment_margin);

    public AttachmentsPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentsPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentsPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AttachmentsPreviewView(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // loadAttributes receives defStyleAttr but not defStyleRes, so only the layout attributes,
        // the theme and the style attribute can set shouldRoundBorders.
        loadAttributes(attrs, defStyleAttr);
        // to see the preview when editing the layout
        if (this.isInEditMode()) {
            addView(new AttachmentPreviewCell(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void configureForMessage(@NonNull MessageDetail messageDetail, @Nullable OnMessageClickListener messageClickListener) {
        configureForMessage(messageDetail, messageClickListener, false);
    }

    public void configureForMessage(@NonNull MessageDetail messageDetail,
                                    @Nullable OnMessageClickListener messageClickListener,
                                    boolean isFromMentionsView) {
        Message message = messageDetail.getMessage();
        hasAttachment = false;
        // The mentions view hides attachments even when the message has some.
        if (isFromMentionsView || !CollectionUtils.isNotEmpty(message.attachments)) {
            // No attachments to show, remove all and hide the view
            removeAllViews();
            attachmentCount = 0;
            setVisibility(GONE);
        } else {
            StreamData streamData = messageDetail.getStreamData();
            if (streamData == null) {
                // build the stream data from the message itself
                streamData = new StreamData();
                streamData.stream.threadId = message.threadId;
                streamData.stream.type = message.threadType;
            }

            // Trimming runs before binding so that indices 0 to n-1 map onto the cells that
            // remain. For example, going from 4 cells to 1 removes three cells and rebinds the one
            // left.
            removeExtraAttachmentPreviewViews(message.attachments.size());

            // Update the cells that represents the different attachments
            for (int ii = 0; ii < message.attachments.size(); ii++) {
                Attachment attachment = message.attachments.get(ii);
                // Round the top borders only for the first attachment
                boolean shouldRoundTopBorders = shouldRoundBorders && ii == 0;
                // Round the bottom borders only for the last attachment if there is no text message
                boolean shouldRoundBottomBorders = shouldRoundBorders && StringUtils.isEmpty(message.body) && ii == message.attachments.size()-1;
                // Example with three attachments and an empty body: index 0 rounds its top only,
                // index 2 rounds its bottom only, and index 1 rounds neither. With a non-empty
                // body no cell rounds its bottom, and a single attachment with no body rounds
                // both.
                getChildToRecycleOrCreateNew(ii)
                        .prepareForAttachment(attachment, message, streamData, messageClickListener,
                                shouldRoundTopBorders, shouldRoundBottomBorders);

                hasAttachment = true;
            }
            // Recorded after binding so the next call knows how many cells exist to recycle or
            // trim.
            attachmentCount = message.attachments.size();
            setVisibility(VISIBLE);
        }
    }

    private void removeExtraAttachmentPreviewViews(int numberOfAttachments) {
        // When the new count is equal or larger, nothing is removed. Missing cells are created
        // later by getChildToRecycleOrCreateNew.
        if (attachmentCount > numberOfAttachments) {
            // Remove extra cells
            for (int ii = 0; ii < attachmentCount - numberOfAttachments; ii++) {
                // Index 0 is removed each time, so the surplus is taken from the front and the
                // later cells shift down to start at index 0.
                removeViewAt(0);
            }
        }
    }

    /**
     * Returns the child at position cast to AttachmentPreviewCell, or creates one and appends it.
     * Binding walks positions from 0 upward, so a missing child at a position always belongs at
     * the end, and addView places it at the right index.
     */
    @NonNull
    private AttachmentPreviewCell getChildToRecycleOrCreateNew(int position) {
        // Recycle views
        AttachmentPreviewCell childToRecycle = (AttachmentPreviewCell) getChildAt(position);
        // If there is no view with the given index, create a new one and add it to this container
        if (childToRecycle == null) {
            childToRecycle = new AttachmentPreviewCell(getContext());
            MarginLayoutParams linearLayoutLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only new cells get the margin here; recycled cells keep the layout params they were
            // added with.
            linearLayoutLayoutParams.setMargins(0, attachmentMargin, 0, 0);
            addView(childToRecycle, linearLayoutLayoutParams);
        }
        return childToRecycle;
    }

    private void loadAttributes(@Nullable AttributeSet attrs,
                                int defStyleAttr) {
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.AttachmentsPreviewView, defStyleAttr, 0);
        // The finally block recycles the TypedArray even if reading the attribute throws.
        try {
            // Defaults to true when the attribute is absent, matching the field initializer.
            shouldRoundBorders = attributes.getBoolean(R.styleable.AttachmentsPreviewView_shouldRoundBorders, true);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Reports the result of the last configureForMessage. It is false before any bind, after a
     * bind with no attachments, and for the mentions view.
     */
    public boolean hasAttachment() {
        return hasAttachment;
    }
}
