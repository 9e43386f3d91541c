/*
 * Hands the message text, with clickable spans removed, to EmojizerUtils and returns its emoji
 * changes unchanged. It registers no span classes of its own.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import com.torrotra.android.emoji.EmojizerUtils;

import java.util.Collections;
import java.util.List;

public class EmojifierFormatter extends StyleFormatterBase {

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        return EmojizerUtils.emojize(removeClickableSpans(formattableMessage.getEditable())).getEmojiChanges();
    }
}
