/*
 * Downloads a subtitle archive from a URL into a cache directory, unzips it there and signals
 * through the emitter whether the expected subtitle file now exists. The archive's location is
 * held in the owning SubtitleManager's subtitleFile field. It is taken from the response header or
 * falls back to a fixed name, and the finally block deletes the file and clears the field. A run
 * ends with onNext(true) then onComplete when the target exists, with onComplete alone when it
 * does not, or with onError on any exception.
 */
package app.subtitle;

import android.text.TextUtils;

import com.obsavel.ijkplayer_ui.utils.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SubtitleDownloadTask implements ObservableOnSubscribe<Boolean> {
    public final SubtitleManager downloader;
    public final String url;
    public final File cacheDir;
    /**
     * This is the file whose presence after unzipping decides whether true is emitted.
     */
    public final File targetFile;

    public SubtitleDownloadTask(SubtitleManager downloader, String url, File cacheDir, File targetFile) {
        this.downloader = downloader;
        this.url = url;
        this.cacheDir = cacheDir;
        this.targetFile = targetFile;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        SubtitleManager subtitleManager = this.downloader;
        String url = this.url;
        File cacheDir = this.cacheDir;
        File file = this.targetFile;
        try {
            URL downloadUrl = new URL(url);
            URLConnection openConnection = downloadUrl.openConnection();
            openConnection.setDoInput(true);
            openConnection.setRequestProperty("method", "GET");
            openConnection.connect();
            openConnection.getContentType();
            // 优先使用 content-disposition 中的文件名保存压缩包
            String headerField = openConnection.getHeaderField("content-disposition");
            if (!TextUtils.isEmpty(headerField)) {
                String str = "filename=";
                int indexOf = headerField.indexOf(str);
                if (indexOf != -1) {
                    // indexOf and substring both run on the raw header, and quotes are removed
                    // afterwards. For attachment; filename="a.zip"
                    // the result is "a.zip". getName drops any directory part.
                    String fileName = new File(headerField.substring(indexOf + str.length()).replace("\"", "")).getName();
                    // Empty, "." and ".." names are rejected, so the archive is kept as a plain
                    // file inside cacheDir.
                    if (!fileName.isEmpty() && !".".equals(fileName) && !"..".equals(fileName)) {
                        subtitleManager.subtitleFile = new File(cacheDir, fileName);
                    }
                }
            }
            // A usable header name takes priority, and otherwise tempSub.zip in cacheDir is used.
            // The check reads the manager's shared field, so a non-null value left by an earlier
            // run is kept.
            if (subtitleManager.subtitleFile == null) {
                subtitleManager.subtitleFile = new File(cacheDir, "tempSub.zip");
            }
            // The directory is created only after the connection succeeded, just before the
            // archive is written into it.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            try (InputStream inputStream = openConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(subtitleManager.subtitleFile)) {
            // Copies the response body in 1 KB chunks until read returns -1 at the end of the
            // stream.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();
                    // The archive is unzipped into cacheDir, the same directory that holds the
                    // archive itself.
                    FileUtils2.unzip(subtitleManager.subtitleFile.getAbsolutePath(), cacheDir.getAbsolutePath(), true);
                    // If targetFile is missing after unzipping, the method completes without
                    // emitting anything.
                    if (file.exists()) {
                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                        return;
                    }
                    emitter.onComplete();
                    return;
                }
            }
            }
        } catch (Throwable error) {
            // Any failure, from a malformed URL through network, file or unzip errors, ends up
            // here and is passed to onError.
            error.printStackTrace();
            emitter.onError(error);
            emitter.onComplete();
        } finally {
            // 删除下载的临时压缩包
            File tempFile = subtitleManager.subtitleFile;
            // The field is reset to null only when the file existed and was deleted, so a path
            // whose file was never created stays set on the manager.
            if (tempFile != null && tempFile.exists()) {
                subtitleManager.subtitleFile.delete();
                subtitleManager.subtitleFile = null;
            }
        }
    }
}
