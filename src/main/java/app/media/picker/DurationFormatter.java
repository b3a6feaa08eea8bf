/*
 * Keeps a shared map from path to video media info and formats durations as clock text.
 * setVideoList and setSingleVideo each replace the whole map, and getMediaInfos returns the map
 * itself rather than a copy.
 */
package app.media.picker;

import com.zenratec.model.TMediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 *视频工具类
 */
public class DurationFormatter {
    public static HashMap<String, TMediaInfo> mediaInfos;

    static {
        mediaInfos = new HashMap<String, TMediaInfo>();
    }

    public static void setVideoList(ArrayList<TMediaInfo> videoList) {

        if (!mediaInfos.isEmpty()) {
            mediaInfos.clear();
        }
        if (videoList.size() > 0) {
            for (TMediaInfo mediaInfo : videoList) {
                // Only items whose image type is exactly "video" are kept. A later item with the
                // same path replaces an earlier one.
                if ("video".equals(mediaInfo.getImageType())) {
                    mediaInfos.put(mediaInfo.getPath(), mediaInfo);
                }
            }
        }

    }

    public static void setSingleVideo(String path, long duration) {
        if (path == null) {
            throw new RuntimeException("path Can't be null");
        }

        if (!mediaInfos.isEmpty()) {
            mediaInfos.clear();
        }

        // duration is multiplied by 1000 before it is stored, so 5 is stored as 5000.
        mediaInfos.put(path, new TMediaInfo(path, duration * 1000));
    }

    public static HashMap<String, TMediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    /**
     * 格式化视频时长
     *
     * @param vDuration 视频时长(second)
     * @return 时长格式: 10:53, 1:01:02
     */
    public static String formatDuration(final long vDuration) {
        // The long is cut to int and then split. 3662 gives hour 1, minute 1, second 2, so
        // "1:01:02". 653 gives "10:53", with minutes padded to two digits when there is no hour.
        final int duration = (int) vDuration;
        final int second = duration % 60;
        final int minute = (duration / 60) % 60;
        final int hour = duration / 3600;

        if (hour > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hour, minute, second);
        }

        return String.format(Locale.ENGLISH, "%02d:%02d", minute, second);
    }

}
