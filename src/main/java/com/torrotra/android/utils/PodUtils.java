/*
 * Turns pod names into full lowercase host names by appending POD_SUFFIX when a name has no dot,
 * and pulls the host out of URL-like strings.
 */
package com.torrotra.android.utils;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Utilities Class for Pod information handling.
 */
public class PodUtils {

    private PodUtils() {
    }

    public static final String POD_SUFFIX = ".torrotra.com";

    /**
     * Both names are normalised first, so "MyPod" and "mypod.torrotra.com" count as the same pod.
     */
    public static boolean isSamePod(String cloudPod, String dataPod) {
        return StringUtils.equals(getFullPodPath(cloudPod),
                getFullPodPath(dataPod));
    }

    /**
     * Strings starting with "http" in any case are parsed as URIs and only their host is returned;
     * otherwise "Acme" becomes "Acme.torrotra.com", keeping its case, unlike getFullPodPath.
     */
    @Nullable
    public static String getPodFromString(@Nullable String pod) {
        if (StringUtils.isEmpty(pod)) return null;
        if (pod.toLowerCase().startsWith("http")) {
            final Uri uri = Uri.parse(pod);
            return uri.getHost();
        }
        if (!pod.contains("."))
            return pod + POD_SUFFIX;
        return pod;
    }

    /**
     * The suffix is added before trimming, so " Acme" gives "acme.torrotra.com"; null stays null.
     */
    public static String getFullPodPath(String podName) {
        if (podName != null && !podName.contains(".")) {
            podName += POD_SUFFIX;
        }
        return podName == null ? null : podName.trim().toLowerCase();
    }
}
