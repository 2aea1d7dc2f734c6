package com.obsavel.ijkplayer_ui.event;

/**
 * Posted when the playing item stored in "Pref" changes.
 */
public class OnRefreshItemEvent {
}
