package com.obsavel.videodownload.mvvm.model.bean;

/**
 * One media file of a post to download: its URL, kind ("video"/"image"), the post's caption and
 * label, and the cover image URL.
 */
public class WrapVideoFileData {
    public String path;
    public String type;
    public String postCaption;
    public String postLabel;
    public String videoImageUrl;
}
