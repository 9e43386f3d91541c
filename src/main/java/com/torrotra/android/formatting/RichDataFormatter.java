/*
 * Inserts the title of each rich data item attached to a message at that item's position. The
 * inserted text is wrapped in a clickable span that reports the item to an optional listener and,
 * when a paint is supplied, draws it underlined in that paint's colour. apply builds the changes,
 * and the nested span carries the item, listener and paint for click handling and drawing.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RichDataFormatter implements MessageFormatter {

    /**
     * Callback for taps on inserted rich data; the default body does nothing, so implementers
     * override it only when they need the event.
     */
    public interface RichDataClickListener {

        default void onRichDataClick(@NonNull RichMessageData richMessageData) {
        }
    }

    @Nullable
    private final TextPaint textPaint;
    @Nullable
    private final RichDataClickListener richDataClickListener;

    public RichDataFormatter(@Nullable TextPaint textPaint, @Nullable RichDataClickListener listener) {
        this.textPaint = textPaint;
        this.richDataClickListener = listener;
    }

    @Override
    @NonNull
    public List<Change> apply(@NonNull FormattableMessage message) {
        final List<RichMessageData> richMessageDataList = message.getRichMessageData();
        final List<Change> changes = new ArrayList<>();

        // When the helper reports the list as empty, an empty change list is returned.
        if (!CollectionUtils.isNotEmpty(richMessageDataList)) {
            return changes;
        }

        for (final RichMessageData richMessageData : richMessageDataList) {
            final String title = richMessageData.getTitle();

            // An item with no title has nothing to insert and is skipped.
            if (StringUtils.isEmpty(title)) {
                continue;
            }
            // The stored index is shifted back by the message's offset; e.g. index 10 with offset
            // 4 inserts at 6, while any result below zero is skipped.
            final int indexToReplace = richMessageData.index - message.getIndexOffset();
            if (indexToReplace < 0) {
                continue;
            }
            // A zero-length range makes the Change an insertion at that position rather than a
            // replacement of existing text.
            final Range range = new Range(indexToReplace, 0);

            final RichDataClickableSpan richDataClickableSpan = new RichDataClickableSpan(
                    richMessageData,
                    richDataClickListener,
                    textPaint);

            changes.add(new Change(range, title, richDataClickableSpan));
        }

        return changes;
    }

    @Override
    @NonNull
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(RichDataClickableSpan.class);
    }

    @NonNull
    @Override
    public Priority getPriority() {
        return Priority.SYMPHONY_FORMATTER;
    }

    public static class RichDataClickableSpan extends ClickableSpan {

        @NonNull
        private final RichMessageData richMessageData;
        @Nullable
        private final RichDataClickListener richDataClickListener;
        @Nullable
        private final TextPaint textPaint;

        public RichDataClickableSpan(@NonNull final RichMessageData richMessageData,
                @Nullable final RichDataClickListener richDataClickListener,
                @Nullable final TextPaint textPaint) {
            this.richMessageData = richMessageData;
            this.richDataClickListener = richDataClickListener;
            this.textPaint = textPaint;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (richDataClickListener != null) {
                richDataClickListener.onRichDataClick(richMessageData);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (textPaint != null) {
                ds.setUnderlineText(true);
                ds.setColor(textPaint.getColor());
            }
        }
    }
}
