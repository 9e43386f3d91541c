/*
 * Turns an HTML string into styled Spanned text using the platform Html.fromHtml with flags 0.
 */
package com.torrotra.android.utils;

import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {
    private HtmlUtils() {}

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, 0);
    }
}
