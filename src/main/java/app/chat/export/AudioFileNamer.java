package app.chat.export;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

import app.crypto.SignedUrl;
import app.util2.FileUtils;

/**
 * Names of the files the chat and CRM screens write (photos, videos, voice records), the RC4 keys
 * of encrypted media, and a few checks on session summary data.
 */
public final class AudioFileNamer {

    /** Folder of photos and videos taken from the app. */
    public static final String MEDIA_DIR = "images";
    /** Folder of recorded voice messages. */
    public static final String AUDIO_DIR = "audio";

    private AudioFileNamer() {
    }

    /** Full path of {@code name} in the app's media folder, the folder made if missing. */
    public static String buildPath(Context context, String name) {
        return new File(FileUtils.getCacheDirectoryPath(context, MEDIA_DIR), name).getAbsolutePath();
    }

    public static String buildFilePath(Context context, String name) {
        return buildPath(context, name);
    }

    public static String buildFileName(Context context, String name) {
        return buildPath(context, name);
    }

    public static String getFilePath(Context context, String name) {
        return buildPath(context, name);
    }

    /** Path without extension; the caller adds it. */
    public static String buildName(Context context, String baseName) {
        return buildPath(context, baseName);
    }

    /** A new voice record file of the user, named by user id and time. */
    public static String createAudioPath(int imId) {
        String dir = FileUtils.getCacheDirectoryPath(app.util2.AppContext.getContext(), AUDIO_DIR);
        return new File(dir, imId + "_" + System.currentTimeMillis() + ".pcm").getAbsolutePath();
    }

    /** RC4 key of a media file, derived from its source id. */
    public static String getKey(String srcId) {
        return SignedUrl.md5(srcId == null ? "" : srcId);
    }

    public static String keyOf(String srcId) {
        return getKey(srcId);
    }

    /** RC4 key of a cached stream, from its cache key (the source id). */
    public static String nameFor(String cacheKey) {
        return getKey(cacheKey);
    }

    /** RC4 key of a user's own encrypted uploads. */
    public static String forUser(String userId) {
        return getKey(userId);
    }

    /** Emoji images are drawn at 1.4 times the default text size. */
    public static int getEmojiSize(Context context) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (16 * 1.4f * density + 0.5f);
    }

    /** True for no data, an empty JSON object or array, or the text "null". */
    public static boolean isEmptyData(String data) {
        if (TextUtils.isEmpty(data)) {
            return true;
        }
        String trimmed = data.trim();
        return trimmed.isEmpty() || "{}".equals(trimmed) || "[]".equals(trimmed) || "null".equals(trimmed);
    }

    /** True when the text parses as a JSON object. */
    public static boolean isJsonObject(String data) {
        if (TextUtils.isEmpty(data) || !data.trim().startsWith("{")) {
            return false;
        }
        try {
            new JSONObject(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
