// Stand-in for the maker's client crypto library (not served): Base64 text helpers over java.util.Base64.
package com.gs.ti.wpt.lc.security;

public final class Base64 {

    private Base64() {
    }

    /**
     * Accepts the standard and the URL-safe alphabets, with or without padding and line breaks.
     */
    public static byte[] decodeBase64(String base64) {
        String standard = base64.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        return java.util.Base64.getDecoder().decode(standard);
    }

    public static String encodeBase64String(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
