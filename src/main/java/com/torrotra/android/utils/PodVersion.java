/*
 * Compares dotted version strings component by component. PodVersion.is wraps the left-hand
 * version, and each comparison method tests the sign returned by versionCompare, which is always
 * -1, 0 or 1.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
public final class PodVersion {

    @NonNull
    private final String podVersion;

    @NonNull
    public static PodVersion is(@NonNull String version) {
        return new PodVersion(version);
    }

    private PodVersion(@NonNull String podVersion) {
        this.podVersion = podVersion;
    }

    public final boolean after(@NonNull String version) {
        return versionCompare(this.podVersion, version) > 0;
    }

    public final boolean afterOrEquals(@NonNull String version) {
        return versionCompare(this.podVersion, version) >= 0;
    }

    public final boolean before(@NonNull String version) {
        return versionCompare(this.podVersion, version) < 0;
    }

    public final boolean beforeOrEquals(@NonNull String version) {
        return versionCompare(this.podVersion, version) <= 0;
    }

    /**
     * Overloads rather than overrides Object.equals, since it takes a String.
     */
    public final boolean equals(@NonNull String version) {
        return versionCompare(this.podVersion, version) == 0;
    }

    /**
     * Example: "1.10" against "1.9" stops at index 1 and compares 10 with 9, giving 1; "1.01"
     * against "1.1" parses both to 1 and gives 0.
     */
    private static int versionCompare(@NonNull String version1, @NonNull String version2) {
        final String[] vals1 = version1.split("\\.");
        final String[] vals2 = version2.split("\\.");

        int i = 0;

        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }

        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            final int diff = Integer.valueOf(NumberUtils.parseIntSafely(vals1[i]))
                    .compareTo(NumberUtils.parseIntSafely(vals2[i]));
            return Integer.signum(diff);
        }

        // the strings are equal or one string is a substring of the other
        // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
        return Integer.signum(vals1.length - vals2.length);
    }
}
