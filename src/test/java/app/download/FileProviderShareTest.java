/*
 * Checks that ShareUtils.shareFileData sends a saved file as a content URI rather than a file
 * path. The test registers a receiver for audio sends and writes a small .mp3 into the save
 * folder. It shares the file with type audio/mpeg, then unpacks the chooser intent the activity
 * started. It finally reads the bytes back through the ContentResolver, which only succeeds when
 * the provider can serve files from the save folder.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A downloaded file is shared through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class FileProviderShareTest {

    @Test
    public void savedFileIsSentThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // an app that takes shared audio
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("other.app", "other.app.Receive"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("audio/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("other.app", "other.app.Receive"), filter);

        // The file is written under the save folder, the folder the provider has to map.
        File file = new File(StoragePaths.INSTANCE.getSavePath(), "20260101000000_instagram_7.mp3");
        file.getParentFile().mkdirs();
        byte[] bytes = "audio bytes".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        VideoFileData data = new VideoFileData();
        data.type = "audio/mpeg";
        data.path = file.getPath();
        ShareUtils.shareFileData(activity, data);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("storysaver.ins.fb.twitter.videodownloader.provider", uri.getAuthority());
        // Masks out the read-grant bit; without it the receiving app could not open the content
        // URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reading through the resolver goes through the provider, so matching bytes show the URI
        // points back to the same file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            byte[] read = new byte[bytes.length];
            assertEquals(bytes.length, in.read(read));
            assertArrayEquals(bytes, read);
        }
    }
}
