/*
 * View contract for the download detail screen, paired with DetailPresenter through PlayerView's
 * type parameter, adding playback, file display and download-state queries.
 */
package app.view;

import java.io.File;

import presenter.DetailPresenter;

public interface DownloadDetailView extends PlayerView<DetailPresenter> {
    void setControls(boolean isShow, boolean isVideo);

    void showFile(File file, boolean autoPlay, int offset);

    void refresh();

    /**
     * 是否正在下载
     */
    boolean isDownloading();

    /**
     * 获取当前页的可下载状态
     */
    int getDownloadType();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

}
