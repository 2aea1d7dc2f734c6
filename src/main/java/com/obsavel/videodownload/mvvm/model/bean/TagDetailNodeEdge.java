/*
 * Selectable edge for hashtag media; TagDetailBean.Media lists these.
 */
package com.obsavel.videodownload.mvvm.model.bean;

public final class TagDetailNodeEdge {
    private boolean isSelected;
    public Node node;

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public final Node getNode() {
        return this.node;
    }

    /**
     * Node has getters only; with no setters or constructor arguments, its private fields get
     * values only through reflection, such as a JSON parser, or stay null, false and 0.
     */
    public static final class Node {
        private String id;
        private String shortcode;
        private boolean is_video;
        private String display_url;
        private long taken_at_timestamp;

        public final String getId() {
            return this.id;
        }

        public final String getShortcode() {
            return this.shortcode;
        }

        public final boolean is_video() {
            return this.is_video;
        }

        public final String getDisplay_url() {
            return this.display_url;
        }

        /**
         * Returned as stored, with no unit conversion here.
         */
        public final long getTaken_at_timestamp() {
            return this.taken_at_timestamp;
        }
    }
}
