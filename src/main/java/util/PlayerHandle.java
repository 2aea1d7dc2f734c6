package util;

import java.util.List;

/**
 * Ties the speed list to the fragment whose player it changes; dataList is in the adapter's row order.
 */
public class PlayerHandle {
    public final Object fragment;
    public final List<?> dataList;

    public PlayerHandle(Object fragment, List<?> dataList) {
        this.fragment = fragment;
        this.dataList = dataList;
    }
}
