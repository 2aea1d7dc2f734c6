package firebase.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

/**
 * Manages data collection settings with {@link SharedPreferences}.
 *
 */
public class DataCollectionSettings {

  /**
   * The shared preferences store.
   */
  public final SharedPreferences prefs;

  public final Context context;

  public final Publisher listener;

  /**
   * Whether the data collection is enabled.
   */
  public boolean enabled;

  /**
   * Reads the flag once here; later changes to the stored preference or the manifest are not seen
   * by this instance.
   */
  public DataCollectionSettings(Context context, String appName, Publisher listener) {
    // Use device protected storage on devices with direct boot.
    boolean hasDeviceProtectedStorageApi = Build.VERSION.SDK_INT >= 24;
    // On API 24 and up, the preferences live in device-protected storage, so they can be read
    // before the user unlocks the device after a reboot. Older devices use the given context.
    this.context = hasDeviceProtectedStorageApi ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
    prefs =
        this.context.getSharedPreferences(
            "com.google.firebase.common.prefs:" + appName, Context.MODE_PRIVATE);
    this.listener = listener;
    this.enabled = readAutomaticDataCollectionEnabled();
  }

  /**
   * Determines whether automatic data collection is enabled.
   *
   * <p> The value is retrieved from the following places, in order:
   *
   * <ol>
   *   <li>the cached value from firebase preferences
   *   <li>the manifest meta-data entry {@code firebase_data_collection_default_enabled}
   *   <li>the default value ({@code true})
   * </ol>
   */
  private boolean readAutomaticDataCollectionEnabled() {
    // A stored value wins over the manifest, even when it is false.
    if (prefs.contains("firebase_data_collection_default_enabled")) {
      return prefs.getBoolean("firebase_data_collection_default_enabled", true);
    }

    // Read the manifest entry.
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo appInfo =
            packageManager
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (appInfo != null) {
          Bundle metaData = appInfo.metaData;
          if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
            // If the entry exists but is not a boolean, Bundle.getBoolean returns false instead of
            // falling through to the default.
            return appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      }
    } catch (PackageManager.NameNotFoundException exception) {
      // This shouldn't happen since it's this app's package.
    }

    // Default to true.
    return true;
  }
}
