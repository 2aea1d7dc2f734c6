package com.obsavel.ijkplayer_ui.utils;

/**
 * The subtitle service's address, account and user agent pass through here on their way to
 * SubtitleManager's login; each call hands back its argument unchanged.
 */
public final class StringCodec {
    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }
}
