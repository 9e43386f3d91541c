/*
 * Renders web-URL entities as clickable text. The entity's visible text is kept and covered by a
 * span that carries the expanded URL, the URL click listener and the paint.
 */
package com.torrotra.android.formatting;

import android.text.SpannableString;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;

public class UrlEntityFormatter extends ClickableEntityFormatter {

    @Nullable
    private final TextPaint textPaint;
    @Nullable
    private final OnUrlClickListener urlClickListener;

    public UrlEntityFormatter(@Nullable final TextPaint textPaint, @Nullable final OnEntityClickListener onEntityClickListener, @Nullable final OnUrlClickListener urlClickListener) {
        super(textPaint, onEntityClickListener);
        // The paint is kept here as well as passed to the superclass, because the URL span built
        // below needs it.
        this.textPaint = textPaint;
        this.urlClickListener = urlClickListener;
    }

    @NonNull
    @Override
    public EntityType getHandledEntityType() {
        return EntityType.WEB_URL;
    }

    @NonNull
    @Override
    public CharSequence getStringReplacementForEntity(@NonNull Entity entity) {
        final SpannableString spannableString = new SpannableString(entity.text);
        // The span covers the whole replacement, from 0 to its length, with no span flags set.
        spannableString.setSpan(new ClickableUrlSpan(entity.expandedUrl, urlClickListener, textPaint), 0, spannableString.length(), 0);
        return spannableString;
    }
}
