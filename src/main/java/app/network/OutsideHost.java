package app.network;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one setting that points the app's outside URLs at a replacement server: the system property
 * "outside.server" (a base URL such as http://127.0.0.1:8080). When set, https://host/path becomes
 * base/host/path; unset, every URL stays as the code wrote it.
 */
public final class OutsideHost {
    public static final String PROPERTY = "outside.server";
    private static final Pattern URL = Pattern.compile("^https?://([^/?#]+)(.*)$", Pattern.DOTALL);

    private OutsideHost() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (url == null || base == null || base.isEmpty() || url.startsWith(base)) {
            return url;
        }
        Matcher m = URL.matcher(url);
        if (!m.matches()) {
            return url;
        }
        String rest = m.group(2);
        return base + "/" + m.group(1) + (rest.startsWith("/") ? rest : "/" + rest);
    }
}
