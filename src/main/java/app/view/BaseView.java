package app.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import contract.Contract;

import model.DownloadItem;

/**
 * Presenter side of a screen. T is the PlayerView type given to bindPresenter, mirroring the type
 * parameter of PlayerView. It also receives Contract.Listener events.
 */
public interface BaseView<T extends PlayerView> extends Contract.Listener {
    /**
     * 页面显示
     */
    void onAttach();

    /**
     * 开始
     */
    void start();

    /**
     * 获取准备状态，判断File准备完成
     *
     * @return 是否准备完成
     */
    boolean isReady();

    /**
     * 绑定Presenter
     *
     * @param presenter 用于统一的输入
     * @param data      下载数据
     */
    void bindPresenter(@NonNull T presenter, @Nullable DownloadItem data);

    /**
     * @param callback 设置父类
     */
    void setParent(@Nullable Callback callback);


    void setPlayInfo(@Nullable DownloadItem item);

    /**
     * 状态变化
     *
     * @param state
     */
    void setState(int state);

    /**
     * 进度
     *
     * @param progress
     */
    void setProgress(int progress);

    void setDownloadInfo(@Nullable DownloadItem info);

    /**
     * Empty type that is only passed to setParent.
     */
    interface Callback {

    }
}
