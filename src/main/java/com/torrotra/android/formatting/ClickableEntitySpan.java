/*
 * Makes an entity's text clickable and hands the entity to a listener. Its look is copied from an
 * optional paint.
 */
package com.torrotra.android.formatting;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;

public class ClickableEntitySpan extends ClickableSpan {

    @NonNull
    private final Entity entity;
    @Nullable
    private final OnEntityClickListener onEntityClickListener;
    @Nullable
    private final TextPaint textPaint;

    public ClickableEntitySpan(@NonNull Entity entity,
                               @Nullable OnEntityClickListener onEntityClickListener,
                               @Nullable TextPaint textPaint) {
        this.entity = entity;
        this.onEntityClickListener = onEntityClickListener;
        this.textPaint = textPaint;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With no listener, a click does nothing.
        if (onEntityClickListener != null) {
            onEntityClickListener.onEntityClick(entity);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Does not call the ClickableSpan default, so the link colour and underline are not
        // forced. With a null paint, the draw state is left as it is. Otherwise only underline,
        // colour and fake bold are copied.
        Paint textPaint = this.textPaint;
        if (textPaint != null) {
            ds.setUnderlineText(textPaint.isUnderlineText());
            ds.setColor(textPaint.getColor());
            ds.setFakeBoldText(textPaint.isFakeBoldText());
        }
    }

    @NonNull
    public Entity getEntity() {
        return entity;
    }
}
