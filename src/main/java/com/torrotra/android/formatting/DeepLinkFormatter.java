/*
 * Finds deep links in plain text and turns each into a clickable change. DeepLinkMatcher supplies
 * the matches, getMatches wraps each as an Entity, and toChange builds a change whose span parses
 * that entity's text into a DeepLink. A tap on the span goes to an optional listener.
 */
package com.torrotra.android.formatting;

import android.net.Uri;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.modules.message.parsing.core.DeepLinkMatcher;
import com.torrotra.modules.message.parsing.core.domain.Link;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class DeepLinkFormatter extends LinkFormatter {

    @Nullable
    private final DeepLinkClickListener deepLinkClickListener;

    public DeepLinkFormatter(@Nullable TextPaint textPaint, @Nullable DeepLinkClickListener deepLinkClickListener) {
        super(textPaint);
        this.deepLinkClickListener = deepLinkClickListener;
    }

    @NonNull
    @Override
    public final List<Class<?>> getSpanObjectClasses() {
        // Final, so subclasses cannot change which span type marks this formatter's output.
        return Collections.singletonList(DeepLinkClickableSpan.class);
    }

    @NonNull
    @Override
    public List<Entity> getMatches(@NonNull String text) {
        List<Link> deepLinkMatches = DeepLinkMatcher.getMatches(text);
        // Copies each link's start, end and display text into a new Entity. No type is set.
        return deepLinkMatches.stream().map(match -> {
            Entity entity = new Entity();
            entity.indexStart = match.getStart();
            entity.indexEnd = match.getEnd();
            entity.text = match.getDisplayText();
            return entity;
        }).collect(Collectors.toList());
    }

    @Nullable
    @Override
    public Change toChange(@NonNull Entity entity) {
        // Reads the range with an index offset of 0. A null range produces no change.
        Range range = entity.getRange(0);
        if (range == null) {
            return null;
        }

        String text = entity.text;
        if (text == null) {
            return null;
        }
        // The display text is both the replacement and the URI that Uri.parse turns into the
        // DeepLink.
        return new Change(range,
                entity.text,
                new DeepLinkClickableSpan(new DeepLink(Uri.parse(entity.text)),
                        deepLinkClickListener,
                        textPaint));
    }

    /**
     * Its single method has an empty default, so an implementation may leave it out and taps are
     * then ignored.
     */
    public interface DeepLinkClickListener {
        default void onDeepLinkClick(@NonNull DeepLink deepLink) {
        }
    }

    public static class DeepLinkClickableSpan extends BaseClickableSpan {

        @NonNull
        private final DeepLink deepLink;
        @Nullable
        private final DeepLinkClickListener deepLinkClickListener;

        public DeepLinkClickableSpan(@NonNull DeepLink deepLink, @Nullable DeepLinkClickListener deepLinkClickListener, @Nullable TextPaint textPaint) {
            super(textPaint);
            this.deepLink = deepLink;
            this.deepLinkClickListener = deepLinkClickListener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // With no listener, a tap does nothing.
            if (deepLinkClickListener != null) {
                deepLinkClickListener.onDeepLinkClick(deepLink);
            }
        }

    }
}
