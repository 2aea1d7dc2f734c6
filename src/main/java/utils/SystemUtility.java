package utils;

import android.content.Context;

import java.util.Locale;

/** System settings. */
public final class SystemUtility {
    private SystemUtility() {
    }

    /** The language of the device, with its country when one is set, e.g. "en-US". */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
