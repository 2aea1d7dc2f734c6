/*
 * Colors the given tab label with the resolved color resource and returns the cached view whose id
 * is place. The two steps are independent, so the recolored TextView need not belong to the
 * returned view.
 */
package app.listener;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;

/**
 * Tab 获取辅助类
 */
public final class MainTabViewHelper {

    public static View getTabView(MainActivity mainActivity, int selectedTabColor, TextView textView, int place) {
                  textView.setTextColor(ContextCompat.getColor(mainActivity, selectedTabColor));
          return mainActivity.findCachedView(place);
    }
}
