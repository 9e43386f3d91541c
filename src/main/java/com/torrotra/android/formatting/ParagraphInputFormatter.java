/*
 * Marks each run of blank lines that follows visible text, so that deformat rewrites the run as
 * exactly one empty line. Lines holding only whitespace or bullet characters count as blank. It
 * runs at markdown priority and records spans without changing the text.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParagraphInputFormatter implements MessageFormatter {
    private static final int NEW_LINE_GROUP_INDEX = 1;

    private static final String BULLET_POINT_CHARACTER = "\u2022";
    private static final String PARAGRAPHS_PATTERN = "\\S(\n[\\s" + BULLET_POINT_CHARACTER + "]*\n)";

    @VisibleForTesting
    static final String PARAGRAPH_REPLACEMENT = "\n\n";

    private final Pattern mParagraphPattern;

    public ParagraphInputFormatter() {
        mParagraphPattern = Pattern.compile(PARAGRAPHS_PATTERN);
    }

    @Override
    @NonNull
    public List<Change> apply(@NonNull FormattableMessage message) {
        List<Change> changes = new ArrayList<>();

        Matcher m = mParagraphPattern.matcher(message.getEditable().toString());
        while(m.find()) {
            // Only group 1 is covered, so the leading non-space character stays outside the span
            // and survives deformat.
            Range range = new Range(m.start(NEW_LINE_GROUP_INDEX),
                                    m.end(NEW_LINE_GROUP_INDEX) - m.start(NEW_LINE_GROUP_INDEX));
            changes.add(new Change(range, null, new InternalParagraphInputSpan()));
        }

        return changes;
    }

    @Override
    @NonNull
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.<Class<?>>singletonList(InternalParagraphInputSpan.class);
    }

    @Override
    @NonNull
    public Priority getPriority() { return MessageFormatter.Priority.MARKDOWN_FORMATTER; }

    public static class InternalParagraphInputSpan implements FormattingReplacerSpan {
        @Override
        @NonNull
        public CharSequence replaceSpan(@NonNull CharSequence original) {
            return PARAGRAPH_REPLACEMENT;
        }
    }
}
