/*
 * Produces a single Change that replaces the whole text with a cleaned preview string. An empty
 * body is replaced by the configured default preview.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Cleans the message body for previews, using a default text when the body is empty
 */
public class MessageBodyFormatter implements MessageFormatter {

    @NonNull
    private final String defaultMessagePreview;

    public MessageBodyFormatter(@NonNull String defaultMessagePreview) {
        this.defaultMessagePreview = defaultMessagePreview;
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        CharSequence editable = formattableMessage.getEditable();
        Range range = new Range(0, editable.length());
        String bodyString = cleanBodyForPreview(editable.toString(), defaultMessagePreview);
        changes.add(new Change(range, bodyString, null));
        return changes;
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public Priority getPriority() {
        return Priority.MARKDOWN_FORMATTER;
    }

    @NonNull
    private static String cleanBodyForPreview(@Nullable String dirty, @NonNull String defaultMessagePreview) {
        if (StringUtils.isEmpty(dirty)) {
            return defaultMessagePreview;
        }
        // The steps run in order: remove tabs; collapse space runs; drop the literal "table" and
        // "---\n"; remove spaces after newlines; collapse three or more newlines into one; drop
        // code-fence lines and any remaining fences; drop the fixed phrase; collapse spaces again,
        // since removals can leave double spaces; trim. For example, "Hi\n\n\n\nthere" becomes
        // "Hi\nthere", while exactly two newlines are kept. A body of only spaces is not empty, so
        // it ends up as "" and not the default.
        return dirty
                .replaceAll("\t", "")
                .replaceAll("  +", " ")
                .replaceAll("table", "")
                .replaceAll("---\n", "")
                .replaceAll("\n ", "\n")
                .replaceAll("\n\n\n+", "\n")
                .replaceAll("```.*\n", "")
                .replaceAll("```", "")
                .replace("(log into desktop client to answer):", "")
                .replaceAll("  +", " ")
                .trim();
    }
}
