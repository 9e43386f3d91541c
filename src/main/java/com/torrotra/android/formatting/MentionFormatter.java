/*
 * Handles USER_MENTION entities. Each mention becomes text "@" plus the entity's pretty name,
 * covered by a ReplacementSpan that draws "@" plus the UiNameBridge display name instead. The
 * stored text and the drawn text can therefore differ, and the span measures and draws only its
 * own string. The optional paint is kept here as well and applied to the drawing paint each time
 * the span is measured or drawn.
 */
package com.torrotra.android.formatting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;

import java.util.ArrayList;
import java.util.List;

public class MentionFormatter extends ClickableEntityFormatter {
    private static final char MENTION_PREFIX = '@';

    @Nullable
    private final TextPaint textPaint;

    public MentionFormatter(@Nullable TextPaint textPaint, @Nullable OnEntityClickListener listener) {
        super(textPaint, listener);
        this.textPaint = textPaint;
    }

    @NonNull
    @Override
    public EntityType getHandledEntityType() {
        return EntityType.USER_MENTION;
    }

    @NonNull
    @Override
    public CharSequence getStringReplacementForEntity(@NonNull Entity entity) {
        // For example, the underlying characters might be "@prettyName" while the screen shows
        // "@Display Name". The exclusive span covers every character of the replacement.
        SpannableString replacement = new SpannableString(MENTION_PREFIX + entity.prettyName);
        replacement.setSpan(new MentionReplacementSpan(textPaint, MENTION_PREFIX + UiNameBridge.toDisplayName(entity)),
                            0,
                            replacement.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return replacement;
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        // The parent's list is copied first, so adding MentionReplacementSpan does not modify the
        // list the parent returned.
        List<Class<?>> spanObjectClasses = new ArrayList<>(super.getSpanObjectClasses());
        spanObjectClasses.add(MentionReplacementSpan.class);
        return spanObjectClasses;
    }

    @VisibleForTesting
    public static final class MentionReplacementSpan extends ReplacementSpan {

        @Nullable
        @VisibleForTesting
        public final TextPaint textPaint;

        @NonNull
        @VisibleForTesting
        public final String textReplacement;

        private MentionReplacementSpan(@Nullable TextPaint textPaint, @NonNull String textReplacement) {
            this.textPaint = textPaint;
            this.textReplacement = textReplacement;
        }

        @Override
        public int getSize(@NonNull Paint paint,
                           CharSequence text,
                           int start,
                           int end,
                           @Nullable Paint.FontMetricsInt fm) {
            // The width comes from the replacement string, not the covered characters. The font
            // metrics are left unchanged, so the line height follows the paint.
            return (int) getTextPaint(paint).measureText(textReplacement);
        }

        @Override
        public void draw(@NonNull Canvas canvas,
                         CharSequence text,
                         int start,
                         int end,
                         float x,
                         int top,
                         int y,
                         int bottom,
                         @NonNull Paint paint) {
            // Draws at the given x and baseline y, ignoring the start and end of the covered text.
            canvas.drawText(textReplacement, 0, textReplacement.length(), x, y, getTextPaint(paint));
        }

        @NonNull
        public Paint getTextPaint(@NonNull Paint p) {
            // Mutates and returns the paint passed in, not a copy. Without a stored paint, the
            // passed paint is used as is.
            if (textPaint != null) {
                p.setUnderlineText(textPaint.isUnderlineText());
                p.setColor(textPaint.getColor());
                p.setFakeBoldText(textPaint.isFakeBoldText());
            }
            return p;
        }
    }
}
