/*
 * Mutable metadata for a download task: whether it is a video, plus text fields that start out
 * empty.
 */
package download.data;

public final class DownloadTasksData {
    public boolean isVideo;
    /**
     * Text fields default to empty strings, so they are non-null until a setter stores null.
     */
    public String label = "";
    public String caption = "";
    public String author = "";
    public String thumbUrl = "";

    public final void setAuthor(String str) {
        this.author = str;
    }

    public final void setCaption(String str) {
        this.caption = str;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setThumbUrl(String str) {
        this.thumbUrl = str;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output uses its own labels, such as a fixed taskSurplusTotal=0 and labString for
        // label, so anything matching log text must use these names.
        sb.append("DlTasksData(taskSurplusTotal=0, isVideo=");
        sb.append(this.isVideo);
        sb.append(", labString='");
        sb.append(this.label);
        sb.append("', caption='");
        sb.append(this.caption);
        sb.append("', author='");
        sb.append(this.author);
        sb.append("', thumbUrl='");
        sb.append(this.thumbUrl);
        sb.append("')");
        return sb.toString();
    }
}
