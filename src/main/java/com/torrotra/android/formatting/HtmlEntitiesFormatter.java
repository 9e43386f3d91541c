/*
 * Replaces the escaped entities "&lt;" and "&gt;" in the plain text with "<" and ">". Each
 * occurrence becomes a span-less Change. The changes are grouped by entity in map order, not
 * sorted by position.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HtmlEntitiesFormatter extends StyleFormatterBase {

    private static final Map<String, String> HTML_ENTITY_REPLACEMENTS = ImmutableMap.<String, String>builder()
            .put("&lt;", "<")
            .put("&gt;", ">")
            .build();


    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        // Matching ignores case so "&LT;" and "&lt;" both match; indexes still refer to the same
        // positions.
        String bodyString = removeClickableSpans(formattableMessage.getEditable());
        List<Change> changes = new ArrayList<>();

        for (String entity : HTML_ENTITY_REPLACEMENTS.keySet()) {
            int entityStartIndex = indexOfIgnoreCase(bodyString, entity, 0);
            // The search advances by one after each hit, so every occurrence is found. For
            // "&lt;&GT;" this yields Change(0, 4, "<") and then Change(4, 4, ">").
            while (entityStartIndex >= 0) {
                changes.add(new Change(new Range(entityStartIndex, entity.length()), HTML_ENTITY_REPLACEMENTS.get(entity), null));
                entityStartIndex = indexOfIgnoreCase(bodyString, entity, entityStartIndex + 1);
            }
        }

        return changes;
    }

    private static int indexOfIgnoreCase(String text, String entity, int fromIndex) {
        // The loop never runs when the entity is longer than the rest of the text, so the result
        // is -1. A negative start is clamped to 0.
        for (int i = Math.max(fromIndex, 0); i <= text.length() - entity.length(); i++) {
            if (text.regionMatches(true, i, entity, 0, entity.length())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.emptyList();
    }
}
