package app.view;

/**
 * Paired with ProgressView, which it receives through setPresenter.
 */
public interface ListView extends PlayerView<ProgressView> {
    /**
     * 已准备，可以加载数据
     */
    void isReady();

    /**
     * 控件显示
     *
     * @param isShow 是否显示
     */
    void setVisibility(boolean isShow);
}
