/*
 * Mutable holder for one download record. queryDownloads fills the type, URL, file, path, offset,
 * total length and source from a database row; adType, isSelected, fileName and postId are not set
 * there. toString lists every field for logging.
 */
package app.download2;

import java.io.File;

public class DownloadEntity {

    private  int downloadType;
    private String downloadUrl;//链接
    private File file;//下载的文件
    /**
     * Defaults to 0 unless setAdType is called.
     */
    private int adType=0;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * UI selection flag; it is not stored in the database and starts as false.
     */
    private boolean isSelected=false;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Kept separately from file: the setters do not keep the two in sync, so a caller that changes
     * one must also update the other.
     */
    private String filePath;//文件存储路径

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private String fileName;//文件名

    /**
     * Boxed Long, so it is null until set; unboxing an unset offset or length into a long throws
     * NullPointerException.
     */
    public Long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(Long currentOffset) {
        this.currentOffset = currentOffset;
    }

    private Long currentOffset;

    private Long totalLength;

    public Long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(Long totalLength) {
        this.totalLength = totalLength;
    }

    public String getDownloadFrom() {
        return downloadFrom;
    }

    public void setDownloadFrom(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    private String downloadFrom;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    private int postId;

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // The output is labelled DataEntity rather than the class name.
        return "DataEntity{" +
                "downloadType=" + downloadType +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", file=" + file +
                ", adType=" + adType +
                ", isSelected=" + isSelected +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", currentOffset=" + currentOffset +
                ", totalLength=" + totalLength +
                ", downloadFrom=" + downloadFrom +
                ", postId=" + postId +
                '}';
    }
}
