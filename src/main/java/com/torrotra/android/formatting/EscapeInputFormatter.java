/*
 * Marks every markdown-sensitive character (*, -, _, + and backtick) in the plain text for
 * escaping. Each match becomes a one-character Change that keeps the character and attaches an
 * InternalInputEscapingSpan. That span later prefixes the character with a backslash.
 */
package com.torrotra.android.formatting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscapeInputFormatter extends StyleFormatterBase {
    private static final String CHARACTERS_TO_ESCAPE_PATTERN = "([\\*\\-\\_\\+\\`])";

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        String editable = removeClickableSpans(formattableMessage.getEditable());

        // The pattern is compiled again on each call. Each match is a single character, so "a_b"
        // yields one Change at Range(1, 1).
        Pattern pattern = Pattern.compile(CHARACTERS_TO_ESCAPE_PATTERN);
        Matcher matcher = pattern.matcher(editable);

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end() - matcher.start());
            changes.add(new Change(range, matcher.group(), new InternalInputEscapingSpan()));
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(InternalInputEscapingSpan.class);
    }

    public static class InternalInputEscapingSpan implements FormattingReplacerSpan {

        /**
         * The private constructor means these spans only come from this formatter's apply.
         */
        private InternalInputEscapingSpan() {
        }

        @NonNull
        @Override
        public CharSequence replaceSpan(@NonNull CharSequence text) {
            // Turns "_" into "\_", so the character is sent literally and not read as markup.
            return TextUtils.concat("\\", text);
        }
    }
}
