/*
 * BaseView paired with ListView, adding a progress bar toggle.
 */
package app.view;

public interface ProgressView extends BaseView<ListView> {
    /**
     * 设置进度条
     *
     * @param isShow
     */
    void setLoading(boolean isShow);
}
