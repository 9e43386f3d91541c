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
        // The text is lowercased so "&LT;" and "&lt;" both match; indexes still refer to the same
        // positions.
        String bodyString = removeClickableSpans(formattableMessage.getEditable()).toLowerCase();
        List<Change> changes = new ArrayList<>();

        for (String entity : HTML_ENTITY_REPLACEMENTS.keySet()) {
            int entityStartIndex = bodyString.indexOf(entity);
            // Every occurrence gets its own change, with no span. Changes are grouped by entity,
            // not sorted by position.
            while (entityStartIndex >= 0) {
                changes.add(new Change(new Range(entityStartIndex, entity.length()), HTML_ENTITY_REPLACEMENTS.get(entity), null));
                // The search restarts one character past the last hit.
                entityStartIndex = bodyString.indexOf(entity, entityStartIndex + 1);
            }
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.emptyList();
    }
}
