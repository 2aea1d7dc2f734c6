package app.subtitle;

import java.math.BigDecimal;

public final class FormatUtils {
    // 计算 f * f2 / f3，格式化后连同后缀 str 追加到 sb
    public static String appendFormatted(double f, double f2, double f3, int i, int i2, StringBuilder sb, String str) {
        // For f=512, f2=100 and f3=1024, the value formatted is 50.0. The whole builder is
        // returned, including any earlier content.
        // i is the scale and i2 the rounding mode (4 = half up).
        sb.append(new BigDecimal((f * f2) / f3).setScale(i, i2).doubleValue());
        sb.append(str);
        return sb.toString();
    }
}
