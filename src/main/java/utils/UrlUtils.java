package utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Address helpers: names and extensions in links, playlists, user agents.
 */
public class UrlUtils {
    private static final String MOBILE_AGENT = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    private static final String DESKTOP_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    /**
     * The user agent of a "mobile" or a "desktop" browser.
     */
    public static String userAgentFor(String kind) {
        return kind.equalsIgnoreCase("desktop") ? DESKTOP_AGENT : MOBILE_AGENT;
    }

    public static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /**
     * The first http or https address in text, or "".
     */
    public static String extractUrl(String text) {
        return AppUtils.extractMatch(text, "(https?://\\S+)");
    }

    /**
     * The entries of an m3u8 playlist: each line that is neither empty nor a # tag.
     */
    public static ArrayList<String> parsePlaylist(String playlist) {
        ArrayList<String> entries = new ArrayList<>();
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) entries.add(line);
        }
        return entries;
    }

    private static String lastSegment(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }

    /**
     * The name in the address without its extension, or "".
     */
    public static String getFileName(String url) {
        String segment = lastSegment(url);
        int dot = segment.lastIndexOf('.');
        return dot < 0 ? segment : segment.substring(0, dot);
    }

    /**
     * The extension of the name in the address with its dot, ".mp4" when it has none.
     */
    public static String getExtension(String url) {
        String segment = lastSegment(url);
        int dot = segment.lastIndexOf('.');
        return dot < 0 || dot == segment.length() - 1 ? ".mp4" : segment.substring(dot).toLowerCase(Locale.ROOT);
    }
}
