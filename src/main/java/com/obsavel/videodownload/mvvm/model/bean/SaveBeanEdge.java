/*
 * Selectable edge holding a NodeXXXX; the node field is public, while isSelected changes only
 * through its setter.
 */
package com.obsavel.videodownload.mvvm.model.bean;

public final class SaveBeanEdge {
    private boolean isSelected;
    public NodeXXXX node;

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public final NodeXXXX getNode() {
        return this.node;
    }
}
