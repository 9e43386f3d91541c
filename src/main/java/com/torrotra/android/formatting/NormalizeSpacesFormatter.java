/*
 * Marks every tab and every Unicode space separator other than the plain space, so that
 * MessageFormatterChain.deformat later swaps each one for a single ordinary space. apply only
 * records spans and never edits the text itself.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NormalizeSpacesFormatter implements MessageFormatter {

    /**
     * Character-class intersection: tab plus the Zs category, minus U+0020, so ordinary spaces
     * never match.
     */
    private static final String EMPTY_SPACE_REGEX = "[\\t\\p{Zs}&&[^ ]]";

    private static final Pattern mNormalizerPattern = Pattern.compile(EMPTY_SPACE_REGEX);

    @Override
    @NonNull
    public List<Change> apply(@NonNull FormattableMessage message) {
        List<Change> changes = new ArrayList<>();
        Matcher m = mNormalizerPattern.matcher(message.getEditable().toString());
        while(m.find()) {
            // Each match is one character. The null replacement makes the chain only attach the
            // span.
            Range range = new Range(m.start(), m.end() - m.start());
            changes.add(new Change(range, null, new InternalSpaceNormalizerSpan()));
        }
        return changes;
    }

    @Override
    @NonNull
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.<Class<?>>singletonList(InternalSpaceNormalizerSpan.class);
    }

    @Override
    @NonNull
    public Priority getPriority() {
        return MessageFormatter.Priority.MARKDOWN_FORMATTER;
    }

    public static class InternalSpaceNormalizerSpan implements FormattingReplacerSpan {
        private InternalSpaceNormalizerSpan() {}

        @Override
        @NonNull
        public CharSequence replaceSpan(@NonNull CharSequence original) {
            return " ";
        }
    }
}
