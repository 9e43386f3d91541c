/*
 * Turns each Unicode paragraph separator (U+2029) into a newline as a direct text replacement, so
 * no span is left behind for deformat.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParagraphReplacerFormatter extends StyleFormatterBase {

    private static final String PARAGRAPHS_TO_FORMAT_PATTERN = "\u2029";

    private Pattern mPattern = Pattern.compile(PARAGRAPHS_TO_FORMAT_PATTERN);

    @Override
    @NonNull
    public List<Change> apply(@NonNull FormattableMessage message) {
        List<Change> changes = new ArrayList<>();

        CharSequence characterSequence = removeClickableSpans(message.getEditable());

        Matcher m = mPattern.matcher(characterSequence);

        while (m.find()) {
            Range range = new Range(m.start(), m.end() - m.start());
            // The chain drops this non-empty replacement where blocking-formatter spans already
            // cover the character.
            changes.add(new Change(range, "\n", null));
        }

        return changes;
    }

    @Override
    @NonNull
    public List<Class<?>> getSpanObjectClasses() {
        // No span classes are listed, so the chain strips nothing for this formatter before
        // formatting.
        return Collections.<Class<?>>emptyList();
    }

}
