/*
 * Pairs one set of task metadata with the list of URLs that belong to it.
 */
package download.data;

import java.util.ArrayList;

public final class DownloadTaskHolder {
    public DownloadTasksData tasksData = new DownloadTasksData();
    public ArrayList<String> urls = new ArrayList<>();
}
