/*
 * Lists share destinations, from default, feed, story and save targets to per-platform URL
 * targets.
 */
package com.obsavel.ijkplayer_ui.utils;

public enum ShareTarget  {
    DEFAULT,
    FEED,
    STORY,
    IGTV,
    IMAGE,
    LABEL,
    SAVE,
    URL_INS,
    URL_FB,
    URL_TWITTER,
    URL_TIKTOK,
    FB,
}
