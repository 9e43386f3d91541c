/*
 * Finds phone numbers with Android's Linkify on a plain copy of the text. It emits one change per
 * number that wraps the number in a ClickableUrlSpan built from the link's URL, the click listener
 * and the text paint. At markdown priority, the chain applies these changes right after this
 * formatter runs.
 */
package com.torrotra.android.formatting;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.IDN;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneFormatter implements MessageFormatter {

    @Nullable private final TextPaint textPaint;
    @Nullable private final OnUrlClickListener urlClickListener;

    public PhoneFormatter(@Nullable final OnUrlClickListener urlClickListener) {
        this(null, urlClickListener);
    }

    public PhoneFormatter(@Nullable final TextPaint textPaint,
                          @Nullable final OnUrlClickListener urlClickListener) {
        this.textPaint = textPaint;
        this.urlClickListener = urlClickListener;
    }


    @Override
    @NonNull
    public List<Change> apply(@NonNull FormattableMessage message) {
        List<Change> changes = new ArrayList<>();
        SpannableString spannableString = new SpannableString(message.getEditable().toString());

        Linkify.addLinks(spannableString, Linkify.PHONE_NUMBERS);

        for (URLSpan span : spannableString.getSpans(0, spannableString.length() - 1, URLSpan.class)) {
            String url = IDN.toASCII(span.getURL());
            int spanStart = spannableString.getSpanStart(span);
            int spanEnd = spannableString.getSpanEnd(span);

            CharSequence replacement = null;

            // If the number starts with a backslash-escaped + character, drop the backslash
            if (spannableString.charAt(spanStart) == '+' && spanStart > 0
                    && spannableString.charAt(spanStart - 1) == '\\') {
                // Widening the range one character to the left takes in the backslash, and the
                // replacement is the number alone. For "a\+1234" with a link at 2..7, the range
                // becomes 1..7, and the chain rewrites it to "+1234" with the span over those five
                // characters.
                replacement = spannableString.subSequence(spanStart, spanEnd).toString();
                spanStart--;
            }

            if (url != null) {
                Range range = new Range(spanStart, spanEnd - spanStart);
                changes.add(new Change(range, replacement, new ClickableUrlSpan(url, urlClickListener, textPaint)));
            }
        }

        return changes;
    }

    @Override
    @NonNull
    public List<Class<?>> getSpanObjectClasses() {
        // Before reformatting, the chain removes every existing ClickableUrlSpan in the text,
        // whichever formatter added it.
        return Collections.<Class<?>>singletonList(ClickableUrlSpan.class);
    }

    @Override
    @NonNull
    public Priority getPriority() {
        return MessageFormatter.Priority.MARKDOWN_FORMATTER;
    }
}
