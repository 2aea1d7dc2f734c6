/*
 * Reads and writes single values in the app's shared-preferences file "video_download_info". Most
 * methods return the caller's default, or false, on a null context or an exception, and log the
 * exception text only when DebugConfig.enabled is set. Writes go through apply, so a true result
 * means the change was committed in memory and queued for disk, not that the disk write finished.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import app.ad.Logger;

public final class PrefsUtils {

    /**
     * Returns defaultVal when the key is absent and also when context is null or the read throws,
     * so callers cannot tell these cases apart.
     */
    public static final boolean getBoolean(Context context, String key, boolean defaultVal) {
        boolean result = defaultVal;
        try {
            if (context != null) {
                // Mode 0 is Context.MODE_PRIVATE, and every method here opens this same file name.
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                boolean value = sharedPreferences.getBoolean(key, defaultVal);
                result = value;
            }
        } catch (Exception e) {
            String str = e.toString();
            if (DebugConfig.enabled && str != null) {
                Logger.log(str);
            }
        }

        return result;
    }

    public static final int getInt(Context context, String key, int defaultVal) {
        int result = defaultVal;
        try {
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                result = sharedPreferences.getInt(key, defaultVal);
            }
        } catch (Exception ex) {
            String str = ex.toString();
            if (DebugConfig.enabled && str != null) {
                Logger.log(str);
            }
        }

        return result;
    }

    /**
     * Has no try block and no default: it returns null for a null context and an empty string when
     * the key is missing, and any exception from the read reaches the caller.
     */
    public static final String getString(Context context, String key) {
        String str = null;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
            str = sharedPreferences.getString(key, "");
        }
        return str;
    }

    public static final String getString(Context context, String key, String defaultVal) {
        String str = defaultVal;
        try {
            // The inline guard means a null context leaves str at defaultVal.
            SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("video_download_info", 0) : null;
            if (sharedPreferences != null) {
                // A stored value wins; a null result falls back to defaultVal, which may itself be
                // null.
                String string = sharedPreferences.getString(key, defaultVal);
                if (string != null) {
                    str = string;
                }
            }
        } catch (Exception ex) {
            String message = ex.toString();
            if (DebugConfig.enabled && message != null) {
                Logger.log(message);
            }
        }
        return str;
    }

    /**
     * Returns true once the edit is queued, and false for a null context or a thrown exception.
     */
    public static final boolean putInt(Context context, String key, int value) {
        boolean result = false;
        try {
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);

                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putInt(key, value);
                editor.apply();
                boolean success = true;
                result = success;
            }
        } catch (Exception e) {
            String str = e.toString();
            if ( DebugConfig.enabled && str != null) {
                Logger.log(str);
            }
        }
        return result;
    }

    public static final boolean putLong(Context context, String key, long value) {
        // Context is not checked for null here: a null context throws inside the try, and the
        // method returns false.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putLong(key, value);
            editor.apply();

            return true;
        } catch (Exception ex) {
            String message = ex.toString();
            boolean enabled = DebugConfig.enabled;
            if (enabled && message != null) {
                Logger.log(message);
            }
        }
        return false;
    }

    public static final boolean putString(Context context, String key, String value) {
        boolean result = false;
        try {
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,value);

                editor.apply();


                result = true;
            }
        } catch (Exception e) {
            String str = e.toString();
            if (DebugConfig.enabled && str != null) {
                Logger.log(str);
            }
        }
        return result;
    }

    /**
     * Unlike putInt, this returns nothing and does not catch exceptions, so failures propagate to
     * the caller.
     */
    public static final void setInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * As in setInt, a null context skips the write without any signal.
     */
    public static final void setString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
            sharedPreferences.edit().putString(key, value).apply();
        }
    }
}
