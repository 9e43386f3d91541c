/*
 * Handles KEYWORD entities by replacing each one with its own text. The base class is given a copy
 * of the paint with underlining switched off.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;

/**
 * Makes keyword entities clickable, drawn without an underline.
 */
public class KeywordFormatter extends ClickableEntityFormatter {

    public KeywordFormatter(@Nullable TextPaint textPaint, @Nullable OnEntityClickListener listener) {
        super(convertToNonUnderlinedTextPaint(textPaint), listener);
    }

    @NonNull
    @Override
    public EntityType getHandledEntityType() {
        return EntityType.KEYWORD;
    }

    @NonNull
    @Override
    public String getStringReplacementForEntity(@NonNull Entity entity) {
        return entity.text;
    }

    @Nullable
    private static TextPaint convertToNonUnderlinedTextPaint(@Nullable TextPaint origin) {
        // Copying the paint keeps the caller's paint unchanged. A null paint stays null, so the
        // base class gets no styling paint.
        if (origin == null) {
            return null;
        } else {
            TextPaint textPaint = new TextPaint(origin);
            textPaint.setUnderlineText(false);
            return textPaint;
        }
    }
}
