package com.torrotra.android.formatting;

import android.text.Editable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Base class for creating clickable links in messages.
 */
public abstract class LinkFormatter implements MessageFormatter {
    @Nullable
    final protected TextPaint textPaint;

    public LinkFormatter(@Nullable TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        Editable editable = formattableMessage.getEditable();
        String string = editable.toString();
        // Matching runs on the plain text. Order follows getMatches, and entities for which
        // toChange returns null are dropped.
        return getMatches(string).stream()
                .map(this::toChange)
                .filter(Objects::nonNull) // Remove changes which are null
                .collect(Collectors.toList());
    }

    @NonNull
    @Override
    public Priority getPriority() {
        return Priority.MARKDOWN_FORMATTER;
    }

    /**
     * Find the entities to replace. If there is no match, return an empty list.
     */
    @NonNull
    public abstract List<Entity> getMatches(@NonNull String string);

    /**
     * Convert the matched {@link Entity} into a {@link Change}, or null to skip it.
     */
    @Nullable
    public abstract Change toChange(@NonNull Entity entity);

    /**
     * Extend this with onClick and onLongClick to handle clicks on the link.
     */
    public static class BaseClickableSpan extends ClickableSpan {
        @Nullable
        protected final TextPaint textPaint;

        public BaseClickableSpan(@Nullable TextPaint textPaint) {
            this.textPaint = textPaint;
        }

        /**
         * With no TextPaint the draw state is left untouched, because the superclass styling is
         * not called.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (textPaint != null) {
                ds.setUnderlineText(true);
                ds.linkColor = textPaint.getColor();
                ds.setColor(textPaint.getColor());
                ds.setFakeBoldText(textPaint.isFakeBoldText());
            }
        }

        @Override
        public void onClick(@NonNull View view) {
        }

        /**
         * This is not part of ClickableSpan. Nothing here calls it; subclasses override it and
         * callers invoke it explicitly.
         */
        public void onLongClick(@NonNull View view) {
        }
    }
}
