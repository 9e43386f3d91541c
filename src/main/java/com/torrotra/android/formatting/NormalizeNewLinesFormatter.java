package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NormalizeNewLinesFormatter implements MessageFormatter {
    final static String NEW_LINE_CHARACTERS = "\u000B\f\r\n\u0085\u2028\u2029\u2424";

    final static String NEW_LINE_REGEX = "\r\n|[" + NEW_LINE_CHARACTERS + "]";
    private static final String FOLLOWED_BY_NEW_LINE_REGEX = "^(?:" + NEW_LINE_REGEX + ")";

    private static final Pattern mNewLinePattern = Pattern.compile(NEW_LINE_REGEX);
    private static final Pattern mFollowedByNewLinePattern = Pattern.compile(FOLLOWED_BY_NEW_LINE_REGEX);

    @Override
    @NonNull
    public List<Change> apply(@NonNull FormattableMessage message) {
        List<Change> changes = new ArrayList<>();
        Matcher m = mNewLinePattern.matcher(message.getEditable().toString());
        while(m.find()) {
            if (!m.group().equals("\n")) {
                Range range = new Range(m.start(), m.end() - m.start());
                changes.add(new Change(range, null, new InternalNewLinesNormalizerSpan("\n")));
            }
            Matcher fm = mFollowedByNewLinePattern.matcher(message.getEditable().toString().substring(m.end()));
            if (fm.find()) {
                Range range = new Range(m.end(), 0);
                changes.add(new Change(range, null, new InternalNewLinesNormalizerSpan("")));
            }
        }
        return changes;
    }

    @Override
    @NonNull
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.<Class<?>>singletonList(InternalNewLinesNormalizerSpan.class);
    }

    @Override
    @NonNull
    public Priority getPriority() {
        return MessageFormatter.Priority.MARKDOWN_FORMATTER;
    }

    public static class InternalNewLinesNormalizerSpan implements FormattingReplacerSpan {
        private String mReplacement;

        public InternalNewLinesNormalizerSpan(String replacement) {
            mReplacement = replacement;
        }

        @Override
        @NonNull
        public CharSequence replaceSpan(@NonNull CharSequence original) {
            return mReplacement;
        }
    }
}
