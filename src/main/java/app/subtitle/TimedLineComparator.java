/*
 * Orders subtitle TimedLines by start time in milliseconds. Order 0 sorts ascending, and any other
 * value sorts descending by swapping the operands. The two static instances cover both directions.
 */
package app.subtitle;

import com.github.dnbn.submerge.api.subtitle.common.TimedLine;

import java.util.Comparator;

/**
 *  用于对字幕时间段排序的比较器类
 */
public final class TimedLineComparator implements Comparator {
    // 用于创建 TimedLineComparator 的单例实例
    public static final TimedLineComparator ascending = new TimedLineComparator(0);
    public static final TimedLineComparator descending = new TimedLineComparator(1);
    public final int order;

    public TimedLineComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Object o1, Object o2) {
        long start1 = 0L;
        long start2 = 0L;
        switch (this.order) {
            case 0:
                // toNanoOfDay divided by 1,000,000 gives milliseconds since midnight; a start of
                // 00:00:01.5 becomes 1500.
                start1 = ((TimedLine) o1).getTime().getStart().toNanoOfDay() / 1000000L;
                start2 = ((TimedLine) o2).getTime().getStart().toNanoOfDay() / 1000000L;
                break;
            default:
                start1 = ((TimedLine) o2).getTime().getStart().toNanoOfDay() / 1000000L;
                start2 = ((TimedLine) o1).getTime().getStart().toNanoOfDay() / 1000000L;
                break;
        }
        // Two times within one day differ by at most 86,399,999 ms, which fits in an int, so the
        // cast keeps the sign. Starts less than a millisecond apart compare as equal.
        return (int) (start1 - start2);
    }
}
