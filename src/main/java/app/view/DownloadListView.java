/*
 * Download list view contract: a BaseView whose presenter type is DownloadDetailView.
 */
package app.view;

public interface DownloadListView extends BaseView<DownloadDetailView> {
}
