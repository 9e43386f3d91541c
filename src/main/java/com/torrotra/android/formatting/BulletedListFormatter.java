/*
 * Finds dashes that open a line and replaces them with a bullet symbol. Each replacement carries a
 * span that can turn the bullet back into a dash. Matching runs on the string that
 * removeClickableSpans returns for the message's editable.
 */
package com.torrotra.android.formatting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The {@link BulletedListFormatter} is responsible for parsing bulleted lists patterns in the form
 * puts a '-' before a string and replacing the '-' with a bullet symbol.
 */
public class BulletedListFormatter extends StyleFormatterBase {

    public static final String BULLET_SYMBOL = "• ";
    /**
     * Without MULTILINE, ^ matches only at input start. Later lines are found through the leading
     * newline. Because the lazy quantifier has nothing after it, a match covers the leading
     * spaces, the dash and exactly one more character (or an escaped dash).
     */
    private static final String BULLET_PATTERN =
            "^( *)(-)(?:\\\\\\-|.)+?|\n( *)(-)(?:\\\\\\-|.)+?";

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        String message =
                removeClickableSpans(formattableMessage.getEditable());
        Pattern pattern =
                Pattern.compile(BULLET_PATTERN);
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            int startContent = matcher.start(0);
            int endContent = matcher.end(0);
            String text = message.substring(startContent, endContent);
            if (text.startsWith("\n")) {
                // Skips the newline so it stays in the text and falls outside the range. For "a\n-
                // b" the match 1..4 becomes Range(2, 2), which is replaced by "• ".
                startContent = startContent + 1;
            }
            changes.add(new Change(new Range(startContent, endContent - startContent), BULLET_SYMBOL,
                    new InternalBulletSpan()));
        }
        return changes;
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(InternalBulletSpan.class);
    }

    public static class InternalBulletSpan implements FormattingReplacerSpan {

        /**
         * The private constructor means only this formatter creates these spans.
         */
        private InternalBulletSpan() {
        }

        @NonNull
        @Override
        public CharSequence replaceSpan(@NonNull CharSequence spanContent) {
            // Swaps the first character back for a dash: "• " becomes "- ". Empty content is
            // returned unchanged.
            return spanContent.length() > 0 ? TextUtils.concat("-", spanContent.subSequence(1,
                    spanContent.length())) : spanContent;
        }

    }

}
