/*
 * Scans any text, not only a bare link, with one regex and returns the ID group of the first video
 * link found in it.
 */
package maa.returnytdislikebuttton.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the 11-character video ID out of a video link: youtu.be/ID, watch?v=ID (wherever v stands
 * among the query parameters), /shorts/ID, /embed/ID and /live/ID, on the www. and m. hosts too,
 * with or without a scheme.
 */
public class KtUtils {

    /**
     * The (?:^|//) start stops hosts such as notyoutube.com from matching, and the lookahead
     * refuses an ID that runs on past 11 characters.
     */
    private static final Pattern VIDEO_LINK = Pattern.compile("(?:^|//)(?:(?:www|m)\\.)?"
            + "(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:[^#]*&)?v=|shorts/|embed/|live/))"
            + "([\\w-]{11})(?![\\w-])");

    /**
     * Returns null, and throws nothing, for a null or empty link or one with no video ID.
     */
    public String extractVideoId(String url) {
        if (url == null) return null;
        Matcher matcher = VIDEO_LINK.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
