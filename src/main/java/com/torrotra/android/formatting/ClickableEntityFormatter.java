package com.torrotra.android.formatting;

import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a clickable span from an entity.
 */
public abstract class ClickableEntityFormatter implements MessageFormatter {

    @Nullable
    private final TextPaint textPaint;
    @Nullable
    private final OnEntityClickListener onEntityClickListener;

    public ClickableEntityFormatter(@Nullable TextPaint textPaint,
                                    @Nullable OnEntityClickListener onEntityClickListener) {
        this.textPaint = textPaint;
        this.onEntityClickListener = onEntityClickListener;
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage f) {
        List<Change> ret = new ArrayList<>();

        // A message without entities yields no changes.
        if (f.getEntities() == null) {
            return ret;
        }

        for (Entity entity : f.getEntities()) {
            // Each subclass handles one entity type; other types are left for other formatters.
            if (entity.getType().equals(getHandledEntityType())) {
                Range range = entity.getRange(f.getIndexOffset());
                // Entities whose range cannot be resolved against the index offset are skipped.
                if (range != null) {
                    CharSequence text = getStringReplacementForEntity(entity);
                    // The entity text is replaced by the subclass's representation. Listener and
                    // paint may be null; the span handles that.
                    Change change = new Change(range, text,
                            new ClickableEntitySpan(entity, onEntityClickListener, textPaint));
                    ret.add(change);
                }
            }
        }

        return ret;
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(ClickableEntitySpan.class);
    }

    /**
     * Subclasses should use this entity replace type to build the  replacement string for an entity.
     *
     * @return the replaced entity type
     */
    @NonNull
    public abstract EntityType getHandledEntityType();

    /**
     * Subclasses should implement it to produce the entity replacement in the message.
     *
     * @param entity the entity instance we want to build the replacement string from
     * @return The entity representation in the message, used as a replacement
     */
    @NonNull
    public abstract CharSequence getStringReplacementForEntity(@NonNull Entity entity);

    @NonNull
    @Override
    public Priority getPriority() {
        return Priority.SYMPHONY_FORMATTER;
    }

}
