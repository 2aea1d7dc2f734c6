package app.config;

import androidx.annotation.Nullable;

import serialization.JsonField;

/**
 * POJO representing the remote configuration.
 */
public class RemoteConfig {
    /**
     * Left at false, the Java default, unless set.
     */
    @JsonField("enabled")
    public boolean enabled;

    /**
     * May be null; callers must check before reading its limits.
     */
    @JsonField("view_limit")
    @Nullable
    public ViewLimit viewLimit;

    /**
     * May be null, like the time windows below.
     */
    @JsonField("aggregation_filters")
    @Nullable
    public String[] aggregationFilters;

    @JsonField("aggregation_time_windows")
    @Nullable
    public int[] aggregationTimeWindows;

    /**
     * POJO for the view_limit object of the remote configuration.
     */
    public static class ViewLimit {
        @JsonField("device")
        public int device;

        @JsonField("mobile")
        public int mobile;

        @JsonField("wifi")
        public int wifi;
    }
}
