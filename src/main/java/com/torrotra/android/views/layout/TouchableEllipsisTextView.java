package com.torrotra.android.views.layout;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Truncates the text in place so it fits within maxLines, ending with a single ellipsis character.
 */
public class TouchableEllipsisTextView extends WrapWidthTextView {

    private static final char ELLIPSIS = '\u2026';

    public TouchableEllipsisTextView(@NonNull Context context) {
        super(context);
        setSpannableFactory();
    }

    public TouchableEllipsisTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSpannableFactory();
    }

    public TouchableEllipsisTextView(@NonNull Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSpannableFactory();
    }

    /**
     * Makes sure the text is kept as an editable so it can be truncated in place
     */
    private void setSpannableFactory() {
        setSpannableFactory(new Spannable.Factory() {
            @Override
            public Spannable newSpannable(CharSequence source) {
                // Text is wrapped as a SpannableStringBuilder, so getEditableText returns
                // something addEllipsis can modify.
                return SpannableStringBuilder.valueOf(source);
            }
        });
    }

    /**
     * Measures again when the text was truncated to an ellipsis
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A second measure runs only when addEllipsis reports the truncated last line is still
        // wider than the current layout.
        if (addEllipsis(getEditableText(), getLayout(), getMaxLines(), getLineCount(), widthMeasureSpec, getPaint())) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * add an ellipsis by searching for the visible end via layout information
     *
     * @param editable       the editable to modify
     * @param layout         the layout to search
     * @param maxLines       the maximum allowed lines
     * @param lineCount      the effective line count
     * @param widthSpec      the texviews width spec
     * @param paint          the textviews paint
     * @return true if the truncated text is still wider than the layout; false otherwise
     */
    @VisibleForTesting
    public static boolean addEllipsis(@Nullable Editable editable, @NonNull Layout layout,
                                      int maxLines, int lineCount, int widthSpec, @NonNull TextPaint paint) {
        if (editable == null) {
            return false;
        }

        // we are only interested in our max number of line(s) and no more
        if (maxLines > 0 && lineCount > maxLines) {
            int widthSize = MeasureSpec.getSize(widthSpec);
            int lineIndex = maxLines - 1;
            boolean firstPass = true;

            int lineStart = layout.getLineStart(lineIndex);
            int lineEnd = layout.getLineEnd(lineIndex);

            while (true) {
                if (!firstPass) {
                    // get the width from the start of the last visible line to the end of the text
                    float lineWidth = Layout.getDesiredWidth(editable, lineStart,
                            editable.length(), paint);

                    // The loop ends once the text from lineStart to the end fits within the width
                    // spec, or once the last line holds only the ellipsis. The return value
                    // compares against the layout width instead.
                    if (!(lineWidth > widthSize) || lineEnd < lineStart) {
                        return lineWidth > layout.getWidth();
                    }
                }

                // find the last non whitespace char and then replace
                // all the following chars with an ellipsis
                int replaceIndex = Math.max(getTrimmedEndIndex(editable, lineEnd), lineStart);
                // Trailing whitespace before lineEnd is dropped too, so the ellipsis follows the
                // last visible character.
                editable.replace(replaceIndex, editable.length(), Character.toString(ELLIPSIS));

                // set the new line end to where the replacement started - 1
                lineEnd = replaceIndex - 1;
                firstPass = false;
            }
        }

        return false;
    }

    /**
     * Gets the index of the last character in the text that isn't any whitespace char (\s[], \t, \n)
     *
     * @param charSequence the char sequence to search
     * @param lineEnd      the initial line end
     * @return the new line end == last visible char in the text
     */
    @VisibleForTesting
    public static int getTrimmedEndIndex(@NonNull CharSequence charSequence, int lineEnd) {
        int index = lineEnd;
        // Any char at or below the space character counts as whitespace, control characters
        // included. For example, "ab  " with lineEnd 4 gives 2. The search never goes below index
        // 0.
        while (index > 0 && charSequence.charAt(index - 1) <= ' ') {
            index--;
        }
        return index;
    }

}
