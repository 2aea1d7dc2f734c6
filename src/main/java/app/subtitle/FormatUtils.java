package app.subtitle;

import j2.PathUtils;

public final class FormatUtils {
    // 计算 f * f2 / f3，格式化后连同后缀 str 追加到 sb
    public static String appendFormatted(double f, double f2, double f3, int i, int i2, StringBuilder sb, String str) {
        // For f=512, f2=100 and f3=1024, the value formatted is 50.0. The whole builder is
        // returned, including any earlier content.
        sb.append(PathUtils.formatNumber((f * f2) / f3, i, i2));
        sb.append(str);
        return sb.toString();
    }
}
