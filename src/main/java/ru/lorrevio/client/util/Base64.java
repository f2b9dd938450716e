package ru.lorrevio.client.util;

/**
 * Base64 helpers for HTTP headers.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Encodes to a single line without padding breaks, as a Basic authorization value needs.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
