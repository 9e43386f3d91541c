/*
 * Marks a stretch of text that formatting replaces with a fixed string. The covered text passed to
 * replaceSpan is ignored, and every call returns the same stored replacement.
 */
package com.torrotra.android.emoji;

import androidx.annotation.NonNull;

import com.torrotra.android.formatting.FormattingReplacerSpan;

class DemojizeSpan implements FormattingReplacerSpan {

    @NonNull
    private final String emojiReplacement;

    public DemojizeSpan(@NonNull String emojiReplacement) {
        this.emojiReplacement = emojiReplacement;
    }

    @NonNull
    @Override
    public CharSequence replaceSpan(@NonNull CharSequence text) {
        return emojiReplacement;
    }
}
