/*
 * An attachments preview that always fills the width its parent offers.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullWidthAttachmentsPreviewView extends AttachmentsPreviewView {

    public FullWidthAttachmentsPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public FullWidthAttachmentsPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullWidthAttachmentsPreviewView(@NonNull Context context,
                                           @Nullable AttributeSet attrs,
                                           int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FullWidthAttachmentsPreviewView(@NonNull Context context,
                                           @Nullable AttributeSet attrs,
                                           int defStyleAttr,
                                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Keeps the width spec's size but forces EXACTLY mode, so AT_MOST 720px becomes EXACTLY 720px.
     * The LinearLayout and its MATCH_PARENT cells therefore take the whole width instead of
     * wrapping their content. The height spec passes through unchanged.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
        * We need a measure specification having EXACTLY mode since we want to make the view have
        * the full available width
        */
        super.onMeasure(MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
