/*
 * Keeps one lazily created shared instance, whose context field and static flag any caller may
 * read or set.
 */
package app.download;

import android.content.Context;

public class ContextHolder {


    public static ContextHolder instance;
    public Context context;

    public static boolean flag = false;


    public static ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }


}
