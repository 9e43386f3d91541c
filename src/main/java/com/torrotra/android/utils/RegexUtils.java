/*
 * Compiles regular expressions without letting a syntax error in the main expression escape: every
 * overload ends in the four-argument version, which compiles a fallback expression when the first
 * fails. The shorter overloads default to case-sensitive matching and an empty fallback.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.modules.logging.Log;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Helper class for Regular Expressions
 */
public class RegexUtils {

    private RegexUtils() {
    }

    @NonNull
    public static Pattern compileSafely(@NonNull String expression) {
        return compileSafely(expression, false);
    }

    @NonNull
    public static Pattern compileSafely(@NonNull String expression, boolean caseInsensitive) {
        return compileSafely(expression, "", caseInsensitive);
    }

    @NonNull
    public static Pattern compileSafely(@NonNull String expression, @NonNull String fallbackExpression) {
        return compileSafely(expression, fallbackExpression, false);
    }

    @NonNull
    public static Pattern compileSafely(@NonNull String expression, @NonNull String fallbackExpression, boolean caseInsensitive) {
        // The same flags apply to both the main and the fallback expression.
        final int flags = caseInsensitive ? Pattern.CASE_INSENSITIVE : 0;
        try {
            return Pattern.compile(expression, flags);
        } catch (PatternSyntaxException e) {
            // the original pattern is masked so it does not end up in the logs
            final PatternSyntaxException exception = new PatternSyntaxException("Invalid regex pattern", "****", -1);
            Log.e(exception, "Error while compiling regex pattern");
            RemoteLogging.logException(exception);
        }
        // Reached only after a syntax error; the fallback is compiled unguarded, so an invalid
        // fallback throws PatternSyntaxException to the caller.
        return Pattern.compile(fallbackExpression, flags);
    }
}
