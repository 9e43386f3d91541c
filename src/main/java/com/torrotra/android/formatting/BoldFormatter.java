/*
 * Renders text between double asterisks in bold. The inherited matching turns each match into a
 * bold span and removes both delimiters. A dedicated span subclass lets that span be found later
 * and turned back into marked-up text.
 */
package com.torrotra.android.formatting;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * The {@link BoldFormatter} is responsible for parsing boldify patterns in the form DELIMITER +
 * STRING + DELIMITER and generating a {@link StyleSpan} for them.
 */
public class BoldFormatter extends DelimitedStyleFormatter {

    private static final String BOLD_DELIMITER = "**";

    @Override
    public StyleSpan styleSpan() {
        // Returns a new span on each call, so every match owns its own instance.
        // getSpanObjectClasses reports this subclass, not plain StyleSpan.
        return new InternalStyleSpan(Typeface.BOLD);
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(InternalStyleSpan.class);
    }

    @Override
    public String delimiter() {
        return BOLD_DELIMITER;
    }

    @Override
    public String delimiterPattern() {
        // Matches ** not preceded by a backslash, then lazily one or more characters, newlines or
        // escaped asterisks, up to the next unescaped **. In "a **b** c" it matches "**b**" from 2
        // to 7.
        return "(?<!\\\\)\\*\\*((?:\\\\\\*|.|\n)+?)(?<!\\\\)\\*\\*";
    }

    public static class InternalStyleSpan extends StyleSpan implements FormattingReplacerSpan {

        /**
         * Rebuilds spans from a Parcel through the Parcel constructor, as the Parcelable contract
         * requires.
         */
        public static final Parcelable.Creator<InternalStyleSpan> CREATOR =
                new Parcelable.Creator<InternalStyleSpan>() {
                    public InternalStyleSpan createFromParcel(Parcel in) {
                        return new InternalStyleSpan(in);
                    }

                    public InternalStyleSpan[] newArray(int size) {
                        return new InternalStyleSpan[size];
                    }
                };

        public InternalStyleSpan(int style) {
            super(style);
        }

        public InternalStyleSpan(Parcel src) {
            super(src);
        }

        @NonNull
        @Override
        public CharSequence replaceSpan(@NonNull CharSequence spanContent) {
            // Reverses the formatting: the content "b" becomes "**b**".
            return TextUtils.concat(BOLD_DELIMITER, spanContent, BOLD_DELIMITER);
        }
    }
}
