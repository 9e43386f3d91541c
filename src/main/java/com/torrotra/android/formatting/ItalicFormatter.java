/*
 * Supplies the underscore delimiter, its match pattern and an italic StyleSpan subclass to the
 * DelimitedStyleFormatter base. The span implements FormattingReplacerSpan, so italic text can be
 * turned back into underscore-delimited markdown. The Parcel constructor and CREATOR let the span
 * be rebuilt from a Parcel.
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

public class ItalicFormatter extends DelimitedStyleFormatter {

    private static final String ITALIC_DELIMITER = "_";

    @Override
    public StyleSpan styleSpan() {
        return new InternalStyleSpan(Typeface.ITALIC);
    }

    @NonNull
    @Override
    public List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(InternalStyleSpan.class);
    }

    @Override
    public String delimiter() {
        return ITALIC_DELIMITER;
    }

    @Override
    public String delimiterPattern() {
        // Matches the shortest text between two underscores that are not preceded by a backslash.
        // In "_hi_ and \_no\_", only "_hi_" matches, with group "hi".
        return "(?<!\\\\)_(.*?)(?<!\\\\)_";
    }

    public static class InternalStyleSpan extends StyleSpan implements FormattingReplacerSpan {

        public InternalStyleSpan(int style) {
            super(style);
        }

        public InternalStyleSpan(Parcel src) {
            super(src);
        }

        public static final Parcelable.Creator<InternalStyleSpan> CREATOR = new Parcelable.Creator<InternalStyleSpan>() {
            public InternalStyleSpan createFromParcel(Parcel in) {
                return new InternalStyleSpan(in);
            }

            public InternalStyleSpan[] newArray(int size) {
                return new InternalStyleSpan[size];
            }
        };

        @NonNull
        @Override
        public CharSequence replaceSpan(@NonNull CharSequence text) {
            // Restores the delimiters, so the styled text "hi" becomes "_hi_".
            return TextUtils.concat("_", text, "_");
        }
    }
}
