package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

/**
 * A span set by formatting that, on deformat, is replaced by the text it gives for the text it
 * covers (for example the markdown of a bold span).
 */
public interface FormattingReplacerSpan {
    @NonNull
    CharSequence replaceSpan(@NonNull CharSequence text);
}
