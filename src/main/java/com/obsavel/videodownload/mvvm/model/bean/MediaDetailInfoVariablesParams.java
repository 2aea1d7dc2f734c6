/*
 * Holds the variables for one media detail query: a shortcode and comment settings that start with
 * fixed defaults (3 child, 40 fetched, 24 parent, threaded on) and can be overridden through
 * setters.
 */
package com.obsavel.videodownload.mvvm.model.bean;

public final class MediaDetailInfoVariablesParams {

    private String shortcode = "";
    /**
     * These counts start at 3, 40 and 24 unless overridden; the setters take any int, including
     * zero or negatives, without checking.
     */
    private int child_comment_count = 3;
    private int fetch_comment_count = 40;
    private int parent_comment_count = 24;
    /**
     * Defaults to true, so a caller must set it false explicitly to turn it off.
     */
    private boolean has_threaded_comments = true;

    public final String getShortcode() {
        return this.shortcode;
    }

    public final void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public final int getChild_comment_count() {
        return this.child_comment_count;
    }

    public final void setChild_comment_count(int child_comment_count) {
        this.child_comment_count = child_comment_count;
    }

    public final int getFetch_comment_count() {
        return this.fetch_comment_count;
    }

    public final void setFetch_comment_count(int fetch_comment_count) {
        this.fetch_comment_count = fetch_comment_count;
    }

    public final int getParent_comment_count() {
        return this.parent_comment_count;
    }

    public final void setParent_comment_count(int parent_comment_count) {
        this.parent_comment_count = parent_comment_count;
    }

    public final boolean getHas_threaded_comments() {
        return this.has_threaded_comments;
    }

    public final void setHas_threaded_comments(boolean has_threaded_comments) {
        this.has_threaded_comments = has_threaded_comments;
    }
}
