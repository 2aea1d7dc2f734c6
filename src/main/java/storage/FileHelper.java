package storage;

import android.content.Context;

/**
 * Holds the player page's context for file work; release() lets go of it.
 */
public class FileHelper {
    public Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }
}
