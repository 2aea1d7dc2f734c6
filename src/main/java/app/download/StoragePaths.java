/*
 * Computes two save directories once, when the class is loaded. One is public, under DCIM on
 * external storage. The other is the app-specific external files directory, which falls back to
 * the public path when unavailable. getSavePath returns the app-specific directory from API 29 and
 * the public one before that. The application instance must exist by the time this class is first
 * used, since the static block calls it.
 */
package app.download;

import android.os.Build;
import android.os.Environment;

import com.obsavel.maincomponent.app.VideoDownApplication;

import java.io.File;

import app.util.PathUtils;

public final class StoragePaths {
    public static final  StoragePaths INSTANCE = new StoragePaths();
    public static final String publicSavePath;
    public static final String privateSavePath;

    static {
        StringBuilder builder = new StringBuilder();
        File file = Environment.getExternalStorageDirectory();

        publicSavePath = PathUtils.concat(builder.append(file.getAbsolutePath()), File.separator, "DCIM", File.separator, "1NewStorySaver");

        File file7 = VideoDownApplication.Companion.getInstance().getExternalFilesDir("1NewStorySaver");
        privateSavePath = file7 != null ? file7.getAbsolutePath() : publicSavePath;
    }

    public final String getSavePath() {

        String newSavePath;
        if (Build.VERSION.SDK_INT >= 29) {
            newSavePath = privateSavePath;
        } else {
            newSavePath = publicSavePath;
        }
        return newSavePath;
    }
}
