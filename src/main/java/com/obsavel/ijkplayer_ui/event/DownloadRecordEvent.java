package com.obsavel.ijkplayer_ui.event;

/**
 * Posted by the viewer's download-record button; the receiver opens the download records.
 */
public class DownloadRecordEvent {
}
