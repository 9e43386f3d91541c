/*
 * Shared base for Markdown-style formatters, giving them Markdown priority and a helper that masks
 * clickable span text before pattern matching.
 */
package com.torrotra.android.formatting;

import android.text.Spannable;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

abstract class StyleFormatterBase implements MessageFormatter {

    @NonNull
    @Override
    public Priority getPriority() {
        return Priority.MARKDOWN_FORMATTER;
    }

    @NonNull
    public String removeClickableSpans(@NonNull final Spannable spannable) {
        String messageText = spannable.toString();

        final int messageLength = spannable.length();

        final ClickableSpan[] clickableSpans = spannable.getSpans(0, messageLength, ClickableSpan.class);
        for (int i = 0; i < clickableSpans.length; i++) {
            final ClickableSpan clickableSpan = clickableSpans[i];

            final int spanStart = spannable.getSpanStart(clickableSpan);
            final int spanEnd = spannable.getSpanEnd(clickableSpan);
            final String oneCharacter = new String(new char[spanEnd - spanStart]);

            messageText = new StringBuilder(messageText)
                    .replace(spanStart, spanEnd, oneCharacter)
                    .toString();
        }

        return messageText;
    }
}
