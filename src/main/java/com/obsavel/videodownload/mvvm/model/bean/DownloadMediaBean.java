/*
 * Describes one downloadable post: its list of wrapped media files, a media type, caption text
 * with its author's name and avatar URL, caption nodes, a title and a label. Equality and hashing
 * depend only on the media list, so two beans with the same files match whatever their captions
 * say.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import java.util.ArrayList;
import java.util.Objects;

public final class DownloadMediaBean {

    private String captionUserAvatarUrl;
    private String captionUserName;

    /**
     * The getter returns this live list, so a caller that adds or removes items changes this
     * bean's equals and hashCode results; a bean must not be mutated while it sits in a hash-based
     * collection.
     */
    private ArrayList<WrapVideoFileData> mediaBeanList = new ArrayList<>();
    private String captionText = "";
    /**
     * Starts at 1 unless a caller sets another type.
     */
    private int mediaType = 1;

    private ArrayList<String> captionNodeList = new ArrayList<>();

    private String title = "";
    private String label = "";

    @Override
    public int hashCode() {
        // mediaBeanList must stay non-null, because it is dereferenced here directly, unlike in
        // equals, which goes through Objects.equals.
        return this.mediaBeanList.hashCode();
    }

    public final ArrayList<WrapVideoFileData> getMediaBeanList() {
        return this.mediaBeanList;
    }

    public final void setMediaBeanList(ArrayList<WrapVideoFileData> mediaBeanList) {
        this.mediaBeanList = mediaBeanList;
    }

    public final String getCaptionText() {
        return this.captionText;
    }

    public final void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    public final int getMediaType() {
        return this.mediaType;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public final String getCaptionUserName() {
        return this.captionUserName;
    }

    public final void setCaptionUserName(String captionUserName) {
        this.captionUserName = captionUserName;
    }

    public final String getCaptionUserAvatarUrl() {
        return this.captionUserAvatarUrl;
    }

    public final void setCaptionUserAvatarUrl(String captionUserAvatarUrl) {
        this.captionUserAvatarUrl = captionUserAvatarUrl;
    }

    public final ArrayList<String> getCaptionNodeList() {
        return this.captionNodeList;
    }

    public final void setCaptionNodeList(ArrayList<String> captionNodeList) {
        this.captionNodeList = captionNodeList;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        // title and label turn null into an empty string, while the caption setters store null as
        // given.
        if (title == null) {
            this.title = "";
        } else {
            this.title = title;
        }
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        if (label == null) {
            this.label = "";
        } else {
            this.label = label;
        }
    }

    @Override
    public String toString() {
        // title and label are left out of this text.
        return "DownloadMediaBean(mediaType=" + this.mediaType + ", mediaBeanList=" + this.mediaBeanList + ", captionText=" + this.captionText + ", captionUserName=" + this.captionUserName + ", captionUserAvatarUrl=" + this.captionUserAvatarUrl + ", captionNodeList=" + this.captionNodeList + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadMediaBean)) {
            return false;
        }
        // Compares list contents element by element, so order matters: lists [a, b] and [b, a] are
        // not equal.
        return Objects.equals(this.mediaBeanList, ((DownloadMediaBean) obj).mediaBeanList);
    }
}
