/*
 * Player-side view contract covering playback control, URL or file loading, dialogs, loading,
 * empty and error states, plus the paired BaseView received through setPresenter.
 */
package app.view;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import task.DownloadTasks;

/**
 * T binds each player to a BaseView whose own type parameter points back, e.g. ListView takes
 * ProgressView, which is a BaseView of ListView.
 */
public interface PlayerView<T extends BaseView> {
    /**
     * 更新播放进度
     *
     * @param position 进度
     */
    void seekTo(long position);

    /**
     * 加载链接
     *
     * @param videoUrl 链接/文件路径
     */
    void loadUrl(@NonNull String videoUrl);

    void close();

    /**
     * 用于判断当前播放器是否可用
     *
     * @return 是否可用
     */
    boolean isActive();

    /**
     * 加载视频
     */
    void showItem(@NonNull String videoPath, DownloadTasks.Task task);

    /**
     * 显示弹窗
     */
    void showDialog(@Nullable final String title, @Nullable final String message, @NonNull final String positiveStr, @NonNull final String negativeStr, @Nullable final DialogInterface.OnClickListener listener);


    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * 显示默认提示
     */
    void showEmpty();

    String getWebsiteUrl();

    /**
     * 重载错误页面
     */
    void reload();

    void showError();

    /**
     * 暂停
     */
    void pause();

    /**
     * @param orientation 方向
     */
    void setOrientation(int orientation);

    /**
     * @param t 实现
     */
    void setPresenter(@NonNull T t);

}
