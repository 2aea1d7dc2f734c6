/*
 * Asks the Android media scanner to index one file: the constructor connects, the connect callback
 * scans the file path, and completion disconnects.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**Media resource scanner*/
public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public File file;
    public MediaScannerConnection scanner;

   public MediaScanClient(Context context, File file) {
       this.file = file;
       scanner = new MediaScannerConnection(context, this);
       scanner.connect();
     }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        scanner.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }
}
