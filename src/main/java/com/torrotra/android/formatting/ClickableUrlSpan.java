/*
 * Wraps a URL in a clickable span that reports taps and long presses to an optional listener.
 * Styling is handled by the base class through the paint passed in.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Wrapper of {@link android.text.style.ClickableSpan} that notifies a {@link OnUrlClickListener}
 * when it is clicked.
 */
public class ClickableUrlSpan extends LinkFormatter.BaseClickableSpan {

    /**
     * Public so tests can read the URL directly.
     */
    @VisibleForTesting
    @NonNull
    public final String url;
    @Nullable
    private final OnUrlClickListener urlClickListener;

    public ClickableUrlSpan(@NonNull String url,
                            @Nullable OnUrlClickListener urlClickListener,
                            @Nullable TextPaint textPaint) {
        super(textPaint);
        this.url = url;
        this.urlClickListener = urlClickListener;
    }

    @Override
    public void onLongClick(@NonNull View view) {
        // With no listener, both click kinds are ignored.
        if (urlClickListener != null) {
            urlClickListener.onUrlLongClick(url);
        }
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (urlClickListener != null) {
            urlClickListener.onUrlClick(url);
        }
    }
}
