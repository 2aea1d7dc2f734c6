/*
 * Holds the media sources found for one post in FacebookUrlBean: plain, HD and SD source URLs,
 * optional audio representations and descriptive text. hasMp4Source checks whether any of these
 * points to playable video, and toString gives a one-line dump for logs.
 */
package download.data;

import android.text.TextUtils;

import java.util.List;

import kotlin.text.StringsKt;

public final class FacebookUrlBean {
    public List<MediaRepresentation> audioUrlList;
    public boolean isVideo;
    public boolean isLive;
    public String src;
    public String hdSrc;
    public String sdSrc;
    public String videoId = "";
    public String description = "";
    public String thumbUrl = "";
    public String title = "";

    /**
     * Returns true if any of hdSrc, sdSrc or src contains "mp4", or if audioUrlList has at least
     * one entry. The match is case-sensitive, so "clip.MP4" alone does not count, and empty or
     * null sources are skipped.
     */
    public final boolean hasMp4Source() {
        boolean isVideo = !TextUtils.isEmpty(hdSrc) && StringsKt.contains(hdSrc, "mp4", false);
        if (!TextUtils.isEmpty(this.sdSrc) && StringsKt.contains(sdSrc, "mp4", false)) {
            isVideo = true;
        }
        // Any audio representation counts as video, even when no source URL contains "mp4".
        if (audioUrlList != null && audioUrlList.size() > 0) {
            isVideo = true;
        }
        // A matching src returns at once; otherwise the flag gathered from the checks above
        // decides.
        if (!TextUtils.isEmpty(this.src) && StringsKt.contains(src, "mp4", false)) {
            return true;
        }
        return isVideo;
    }

    public final void setThumbUrl(String str) {
        this.thumbUrl = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setVideoId(String str) {
        this.videoId = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FacebookUrlBean(videoID=");
        sb.append(videoId);
        sb.append(", src=");
        sb.append(src);
        sb.append(", hd_src=");
        sb.append(hdSrc);
        sb.append(", sd_src=");
        sb.append(sdSrc);
        sb.append(", videoHDUrlList=");
        sb.append((String) null);
        sb.append(", videoSDUrlList=");
        sb.append((String) null);
        sb.append(", audioUrlList=");
        sb.append(audioUrlList);
        sb.append(", description=");
        sb.append(description);
        sb.append(')');
        return sb.toString();
    }
}
