/*
 * Reads one value from the application's manifest meta-data and returns it as text, so numeric or
 * boolean entries come back in their toString form. The default is returned for a null context, a
 * missing meta-data bundle, an absent key or a NameNotFoundException.
 */
package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {

    public static String getMetaDataString(Context context, String key, String defValue) {
        if (null != context) {
            final PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    Bundle metaData = applicationInfo.metaData;
                    if (null != metaData) {
                        Object prop = metaData.get(key);
                        if (null != prop) return prop.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }

}
