/*
 * Turns Markdown-style escape sequences back into their literal characters. It does this by
 * emitting one deletion per escaped character, found in the message text after clickable span
 * contents have been masked out.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoveEscapingFormatter extends StyleFormatterBase {

    private static final String ESCAPED_CHARACTERS_PATTERN = "\\\\\\*|\\\\_|\\\\-|\\\\\\+|\\\\`|\\\\\\\\";

    @Override
    @NonNull
    public List<Change> apply(@NonNull final FormattableMessage message) {
        final List<Change> changes = new ArrayList<>();
        final String messageText = removeClickableSpans(message.getEditable());

        final Pattern p = Pattern.compile(ESCAPED_CHARACTERS_PATTERN);
        final Matcher m = p.matcher(messageText);

        // Each match is a backslash followed by one of * _ - + ` or a second backslash, and only
        // the backslash is deleted; e.g. in "a\*b" the match starts at 1, so the Change covers
        // range (1, 1) with empty text, leaving "a*b".
        while (m.find()) {
            final Range matchingRange = new Range(m.start(), m.end() - m.start());
            changes.add(new Change(new Range(matchingRange.getStart(), 1), "", null));
        }

        return changes;
    }

    @Override
    @NonNull
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.emptyList();
    }
}
