/*
 * Lenient number conversion: strings are parsed to int or long, and nullable boxed numbers are
 * unboxed, with 0 returned whenever a value is missing or cannot be read.
 */
package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

public class NumberUtils {

    /**
     * Util class
     */
    private NumberUtils() {

    }

    /**
     * Gives 0 and logs a warning for null, empty, non-numeric or out-of-range text such as
     * "3000000000". A result of 0 therefore cannot tell bad input from "0".
     */
    public static int parseIntSafely(@Nullable String toParse) {
        int parsedValue = 0;
        try {
            parsedValue = Integer.parseInt(toParse);
        } catch (NumberFormatException e) {
            Log.w(e, "Error while parsing '%s' to int.", toParse);
        }
        return parsedValue;
    }

    /**
     * Follows the same rules with the long range, so "9223372036854775808" gives 0.
     */
    public static long parseLongSafely(@Nullable String toParse) {
        long parsedValue = 0L;
        try {
            parsedValue = Long.parseLong(toParse);
        } catch (NumberFormatException e) {
            Log.w(e, "Error while parsing '%s' to long.", toParse);
        }
        return parsedValue;
    }

    /**
     * Each overload maps null to 0 of its primitive type and otherwise unboxes the value.
     */
    public static double nullToZero(@Nullable Double value){
        return value == null ? 0 : value;
    }

    public static long nullToZero(@Nullable Long value){
        return value == null ? 0 : value;
    }

    public static int nullToZero(@Nullable Integer value){
        return value == null ? 0 : value;
    }

}
