package com.obsavel.ijkplayer_ui.utils;

/**
 * Stands where the subtitle service's hidden strings are decoded. Per the project rules it decodes
 * nothing: each call hands back its argument unchanged.
 */
public final class StringCodec {
    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }
}
