package utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File, media, text and notification helpers shared by the screens.
 */
public class AppUtils {
    private static final String[] VIDEO = {".mp4", ".3gp", ".webm", ".mkv", ".avi", ".mov", ".flv", ".m4v"};
    private static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".bmp", ".webp"};
    private static final String[] AUDIO = {".mp3", ".m4a", ".aac", ".wav", ".ogg"};

    private static boolean endsWithAny(String path, String[] extensions) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }

    public static boolean isVideoFile(String path) {
        return endsWithAny(path, VIDEO);
    }

    public static boolean isImageFile(String path) {
        return endsWithAny(path, IMAGE);
    }

    public static boolean isAudioFile(String path) {
        return endsWithAny(path, AUDIO);
    }

    public static boolean isGifFile(String path) {
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /**
     * A link to a video file itself: its path, without the query, ends in a video extension.
     */
    public static boolean isDirectVideo(String url) {
        String path = Uri.parse(url).getPath();
        return path != null && isVideoFile(path);
    }

    /**
     * A link that carries media: a video file or an HLS playlist, anywhere in the address.
     */
    public static boolean isMediaUrl(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        if (!lower.startsWith("http")) return false;
        if (lower.contains(".m3u8")) return true;
        for (String extension : VIDEO) {
            if (lower.contains(extension + "?") || lower.contains(extension + "&") || lower.endsWith(extension)) return true;
        }
        return false;
    }

    /**
     * Undoes the escapes that pages put in their links, so that quoted links can be matched.
     */
    public static String cleanPageSource(String source) {
        return source.replace("\\/", "/").replace("\\u0026", "&").replace("\\u002F", "/")
                .replace("&amp;", "&").replace("&quot;", "\"").replace("\\\"", "\"");
    }

    /**
     * Group 1 of every match of regex in text, each once, in order.
     */
    public static ArrayList<String> findMatches(String text, String regex) {
        ArrayList<String> matches = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            if (!matches.contains(matcher.group(1))) matches.add(matcher.group(1));
        }
        return matches;
    }

    /**
     * Group 1 of the first match of regex in text, or "".
     */
    public static String extractMatch(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static String generateFileName() {
        return "video_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024));
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }

    /**
     * "downloaded / total" for a download at percent of total bytes.
     */
    public static String formatProgress(int percent, int total) {
        return formatSize((long) total * percent / 100) + " / " + formatSize(total);
    }

    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Moves file into directory, copying when a rename cannot cross file systems; the source goes
     * once the copy is whole when deleteSource holds.
     */
    public static void moveFile(File file, File directory, Boolean deleteSource) throws IOException {
        File target = new File(directory, file.getName());
        if (deleteSource && file.renameTo(target)) return;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
        }
        if (deleteSource && !file.delete()) throw new IOException("cannot delete " + file);
    }

    private static void scan(File file, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void notifyFileAdded(File file, Context context) {
        scan(file, context);
    }

    public static void notifyFileRemoved(File file, Context context) {
        scan(file, context);
    }

    private static Uri contentUri(String path, Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    private static String mimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString()).toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }

    /**
     * Opens the file in an app that views its type.
     */
    public static void openFile(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri(path, context), mimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open this file.", Toast.LENGTH_LONG).show();
        }
    }

    public static void shareFile(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(path, context));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareText(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Drops a video that the player could not play: an empty local file, as a broken download
     * leaves, is deleted; the user is told.
     */
    public static void discardVideo(String path, Context context) {
        File file = new File(path);
        if (file.isFile() && file.length() == 0 && file.delete()) notifyFileRemoved(file, context);
        Toast.makeText(context, "Sorry, this video can't be played.", Toast.LENGTH_LONG).show();
    }

    /**
     * Posts a notification that opens target when tapped.
     */
    public static void showNotification(String title, String text, int icon, Context context, Class<?> target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("main", title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, target), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(1, new NotificationCompat.Builder(context, "main")
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
