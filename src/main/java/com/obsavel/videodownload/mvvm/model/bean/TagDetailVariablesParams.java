/*
 * Holds three mutable values, after, first and tag_name, which start as empty strings and 12. The
 * setters replace them with no checks, so a null string or a negative first is kept as given.
 */
package com.obsavel.videodownload.mvvm.model.bean;

public final class TagDetailVariablesParams {

    private String after = "";
    private int first = 12;
    private String tag_name = "";

    public final int getFirst() {
        return this.first;
    }

    public final void setFirst(int first) {
        this.first = first;
    }

    public final String getAfter() {
        return this.after;
    }

    public final void setAfter(String after) {
        this.after = after;
    }

    public final String getTag_name() {
        return this.tag_name;
    }

    public final void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
