package com.obsavel.videodownload.mvvm.model.bean;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

/**
 * One media file of a post to download: its URL (path), kind (type "video"/"image") and cover
 * image URL, with the post's caption and label.
 */
public class WrapVideoFileData extends VideoFileData {
    public String postCaption;
    public String postLabel;
}
