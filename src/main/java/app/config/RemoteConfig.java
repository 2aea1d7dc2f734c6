/*
 * Plain holder that Gson fills from remote configuration JSON, with each field bound to the key in
 * its annotation; a key absent from the JSON leaves that field at its default value.
 */
package app.config;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * POJO representing the remote configuration.
 */
public class RemoteConfig {
    @SerializedName("enabled")
    public boolean enabled;

    /**
     * Null when the JSON has no view_limit object, so callers must check it before reading the
     * three counts.
     */
    @SerializedName("view_limit")
    @Nullable
    public ViewLimit viewLimit;

    @SerializedName("aggregation_filters")
    @Nullable
    public String[] aggregationFilters;

    @SerializedName("aggregation_time_windows")
    @Nullable
    public int[] aggregationTimeWindows;

    /**
     * POJO for the view_limit object of the remote configuration.
     */
    public static class ViewLimit {
        @SerializedName("device")
        public int device;

        @SerializedName("mobile")
        public int mobile;

        @SerializedName("wifi")
        public int wifi;
    }
}
