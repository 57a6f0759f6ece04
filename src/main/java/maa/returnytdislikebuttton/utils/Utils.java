/*
 * Formats numbers for display and pulls a link out of an incoming intent. getUrl prefers the
 * intent's data URI; otherwise it scans EXTRA_TEXT with getUris. getUris splits the text on
 * whitespace and cleans each piece with trim and removeHeadingGibberish. getVideoID then strips
 * known link prefixes and a share suffix from the result.
 */
package maa.returnytdislikebuttton.utils;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashSet;

import maa.returnytdislikebuttton.R;

public class Utils {

    public static String get2Digits(double value) {
        final DecimalFormat formatter = new DecimalFormat("0.00");

        return formatter.format(value);
    }

    /**
     * Shortens a count with a K, M, B or T suffix and at most one decimal digit. For example, 1234
     * gives z = 234, so "1.2K", and 1050 gives z = 50, so "1K". For 1500000, the first pass
     * divides to 1500 and the second gives "1.5M".
     */
    public static String convert(long n) {
        char[] c = new char[]{'K', 'M', 'B', 'T'};
        String out;
        if (n >= 0) {
            out = "";
        } else {
            // Negating Long.MIN_VALUE would overflow, so values this low return a fixed string
            // before the sign is flipped.
            if (n <= -9200000000000000000L) return "-9.2E";
            n = -n;
            out = "-";
        }

        if (n < 1000) return out + n; //deal with easy case

        for (int i = 0; ; i++) {
            // A decimal is shown only when one digit sits before the point and the hundreds digit
            // is at least 1.
            if (n < 10000) {
                long z = n % 1000;
                if (z >= 100) return out + n / 1000 + "." + z / 100 + c[i];
            }
            n /= 1000;
            if (n < 1000) return out + n + c[i];
        }

    }

    public static String reformat(long viewCount, boolean shortWord, boolean shrink) {
        if (!shrink) {
            // Without shrinking, digits are grouped, for example 1234567 becomes "1,234,567". The
            // singular word is used for counts of 1 or less.
            return String.format("%,d", viewCount) + (shortWord ? " " + (viewCount > 1 ? StringUtils.getString(R.string.views) : StringUtils.getString(R.string.view)) : "");
        } else {
            return Utils.convert(viewCount);
        }
    }

    /**
     * Returns null when the intent has neither data nor an EXTRA_TEXT that yields a link.
     */
    public static String getUrl(Intent intent) {
        String url = null;

        if (intent.getData() != null) {
            url = intent.getData().toString();
        } else if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            final String[] uris = getUris(intent.getStringExtra(Intent.EXTRA_TEXT));

            if (uris.length > 0) {
                // The URIs come from a HashSet, so which link is first does not follow the order
                // of the text.
                url = uris[0];
            }
        }


        return url;
    }

    /**
     * Removes each known prefix and the "&feature=share" suffix wherever they occur. A URL in any
     * other form comes back unchanged apart from those removals.
     */
    public static String getVideoID(String url) {
        String videoId = url.replace("https://youtu.be/", "");
        videoId = videoId.replace("https://youtube.com/watch?v=", "");
        videoId = videoId.replace("https://www.youtu.be/", "");
        videoId = videoId.replace("https://www.youtube.com/watch?v=", "");
        videoId = videoId.replace("&feature=share", "");
        return videoId;
    }

    /**
     * Duplicate links collapse into one entry.
     */
    public static String[] getUris(String text) {
        final Collection<String> uris = new HashSet<String>();

        if (text != null) {
            for (String fragment : text.split("\\p{Space}")) {
                fragment = trim(fragment);

                if (fragment.length() == 0) {
                    continue;
                }

                if (fragment.matches(".+://.+")) {
                    // Fragment has an explicit scheme separator
                    uris.add(removeHeadingGibberish(fragment));
                } else if (fragment.matches(".+\\..+")) {
                    uris.add("http://" + fragment);
                }
            }
        }

        return uris.toArray(new String[uris.size()]);
    }

    public static String removeHeadingGibberish(String url) {
        int colon = url.indexOf("://");
        int i;

        for (i = colon - 1; i >= 0; i--) {
            if (!url.substring(i, i + 1).matches("\\p{L}")) {
                break;
            }
        }

        return url.substring(Math.max(i + 1, 0));
    }


    private static final String REGEX_REMOVE_FROM_URL = "[\\p{Z}\\p{P}]";

    /**
     * Strips Unicode separators and punctuation from both ends, so "(example.com)." becomes
     * "example.com". Null or empty input is returned as is.
     */
    public static String trim(String s) {
        if (s == null || s.length() < 1) {
            return s;
        }

        while (s.length() > 0) {
            if (s.substring(0, 1).matches(REGEX_REMOVE_FROM_URL)) {
                s = s.substring(1);
            } else {
                break;
            }
        }

        while (s.length() > 0) {
            if (s.substring(s.length() - 1).matches(REGEX_REMOVE_FROM_URL)) {
                s = s.substring(0, s.length() - 1);
            } else {
                break;
            }
        }

        return s;
    }

}
