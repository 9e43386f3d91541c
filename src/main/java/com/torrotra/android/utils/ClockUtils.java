package com.torrotra.android.utils;

import com.torrotra.modules.simple.time.SimpleTime;

/**
 * The app's clock, in UTC milliseconds.
 */
public class ClockUtils {

    private ClockUtils() {
    }

    public static long currentTimeMillis() {
        return SimpleTime.INSTANCE.currentTimeMillis();
    }
}
