package com.torrotra.android.utils;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility Class
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
    /**
     * Extends the commons-lang StringUtils, so helpers such as isEmpty, equals and split are
     * reachable through this class.
     */
    private StringUtils() {
    }

    public static boolean isEmailValid(String email) {
        // email must not be null, since matcher() does not accept null input.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @NonNull
    public static String genFileNameBasedOnTime() {
        return "Android " + TimeHelper.formattedDateTimeForFileName(ClockUtils.currentTimeMillis());
    }

    public static boolean isNullOrEmptyTrimmed(@Nullable String str) {
        return str == null || str.trim().isEmpty();
    }

    @NonNull
    public static List<String> splitAndTrim(@Nullable String str, @Nullable String separator) {
        List<String> array = new ArrayList<>();
        if (str != null) {
            // commons-lang split treats runs of separators as one and drops empty tokens; a null
            // separator splits on whitespace.
            final String[] splitArray = StringUtils.split(str, separator);
            for (final String spl : splitArray) {
                array.add(spl.trim());
            }
        }

        return array;
    }

    /**
     * Will return true if the content of the two provided strings are different
     *
     * @return true if the contents are different
     */
    public static boolean contentNotEquals(@Nullable CharSequence cs1, @Nullable CharSequence cs2) {
        return !contentEquals(cs1, cs2);
    }

    /**
     * Will return true if the content of the two provided strings are the same. We do not take into
     * account the instance but specifically the content.
     *
     * @return true if the contents are the same
     */
    public static boolean contentEquals(@Nullable CharSequence cs1, @Nullable CharSequence cs2) {
        // Null and empty are treated as equal content.
        if ((cs1 == null || cs1.length() == 0) && (cs2 == null || cs2.length() == 0)) {
            return true;
        }

        if (cs1 == null || cs2 == null) return false;

        if ((cs1.length() != cs2.length())) return false;

        // Only characters are compared, so a styled CharSequence and a plain String with the same
        // text are equal.
        for (int i = 0; i < cs1.length() && i < cs2.length(); i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    public static SpannableStringBuilder cloneAndTrim(@NonNull Editable message) {

        int startPos = 0;
        int endPos = message.length();

        // Like String.trim, characters up to and including space are dropped; the copy keeps
        // spans, and message itself is not modified.
        while (startPos < endPos && message.charAt(startPos) <= ' ') {
            startPos++;
        }

        while (startPos < endPos && message.charAt(endPos - 1) <= ' ') {
            endPos--;
        }

        return new SpannableStringBuilder(message, startPos, endPos);
    }

    public static String nullToEmpty(@Nullable String str) {
        return str != null ? str : StringUtils.EMPTY;
    }
}
