package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;

/**
 * The colors of the entities of texts (mentions, tags, links) and tinting of drawables.
 */
public class ColorsUtil {

    private ColorsUtil() {
    }

    @NonNull
    public static TextPaint getEntityTextPaint(@NonNull Context context) {
        return getEntityTextPaint(context, false);
    }

    /**
     * The paint of entities in a message; isOwner tells whether the current user wrote it.
     */
    @NonNull
    public static TextPaint getEntityTextPaint(@NonNull Context context, boolean isOwner) {
        return createEntityTextPaint(context, R.color.primary_electricity);
    }

    /**
     * The paint of entities in a quoted message.
     */
    @NonNull
    public static TextPaint getQuoteEntityTextPaint(@NonNull Context context, boolean isOwner) {
        return createEntityTextPaint(context, R.color.conversation_quote_presentation_ml_text_color_dark);
    }

    /**
     * Tints the drawable with the color, and returns the drawable to use from then on.
     */
    @NonNull
    public static Drawable setTint(@NonNull Drawable drawable, @ColorRes int colorId) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(BaseApp.getContext(), colorId));
        return wrapped;
    }

    @NonNull
    private static TextPaint createEntityTextPaint(@NonNull Context context, @ColorRes int colorId) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(context, colorId));
        textPaint.setFakeBoldText(true);
        textPaint.setUnderlineText(false);
        return textPaint;
    }
}
