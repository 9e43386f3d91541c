/*
 * Turns DELIMITER + STRING + DELIMITER patterns into a styled span. Subclasses supply the span,
 * the literal delimiter and the regex. The regex must match the delimiters themselves, since their
 * lengths are cut from each end of every match.
 */
package com.torrotra.android.formatting;

import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The {@link DelimitedStyleFormatter} is responsible for transforming string with a pattern in the
 * form DELIMITER + STRING + DELIMITER to a {@link StyleSpan}.
 */
public abstract class DelimitedStyleFormatter extends StyleFormatterBase implements
        MessageFormatter {

    public abstract StyleSpan styleSpan();

    public abstract String delimiter();

    public abstract String delimiterPattern();

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        String message = removeClickableSpans(formattableMessage.getEditable());
        // Recompiled on each apply call, so a subclass may return a different pattern each time.
        Pattern pattern = Pattern.compile(delimiterPattern());
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            StyleSpan span = styleSpan();
            String delimiter = delimiter();
            // For "a **b** c" with "**", the match 2..7 gives span Range(2, 5) and deletions
            // Range(2, 2) and Range(5, 2).
            Range range = new Range(matcher.start(), matcher.end() - matcher.start());

            // The span covers the delimiters too and is paired with a null replacement, so the
            // text is only styled. The two "" changes remove the delimiters.
            changes.add(new Change(range, null, span));
            changes.add(new Change(new Range(matcher.start(), delimiter.length()), "", null));
            changes.add(new Change(new Range(matcher.end() - delimiter.length(), delimiter.length()), "", null));
        }
        return changes;
    }

    @NonNull
    @Override
    public Priority getPriority() {
        return Priority.MARKDOWN_FORMATTER;
    }
}
