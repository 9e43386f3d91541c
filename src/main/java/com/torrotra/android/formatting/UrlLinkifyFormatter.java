/*
 * Finds web URLs in plain text through the shared URL matcher. Each match becomes a Change that
 * rewrites its range with the match text and attaches a clickable URL span.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.entity.EntityWebUrlMatcher;

import java.util.Collections;
import java.util.List;

public class UrlLinkifyFormatter extends LinkFormatter {

    @Nullable
    private final OnUrlClickListener urlClickListener;

    public UrlLinkifyFormatter(@Nullable final TextPaint textPaint, @Nullable final OnUrlClickListener urlClickListener) {
        super(textPaint);

        this.urlClickListener = urlClickListener;
    }

    /**
     * Convenience constructor with no paint, so every span it builds gets a null paint.
     */
    public UrlLinkifyFormatter( @Nullable final OnUrlClickListener urlClickListener) {
        this(null, urlClickListener);
    }

    @NonNull
    @Override
    public final List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(ClickableUrlSpan.class);
    }

    @NonNull
    @Override
    public List<Entity> getMatches(@NonNull String text) {
        return EntityWebUrlMatcher.getMatches(text);
    }

    @Nullable
    @Override
    public Change toChange(@NonNull Entity match) {
        // Only the entity's first range is used; a match with no range yields null instead of a
        // Change.
        final Range range = match.getRange(0);
        if (range == null) {
            return null;
        }

        // textPaint here is the one held by LinkFormatter, set through the super call in the
        // constructor.
        return new Change(range, match.text, new ClickableUrlSpan(match.expandedUrl, urlClickListener, textPaint));
    }
}
