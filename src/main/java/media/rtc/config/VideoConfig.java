package media.rtc.config;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * 某些机型使用低延时的参数
 */
public class VideoConfig {

    /**
     * Models listed here count as low latency only on SDK 28; above 28 every model qualifies.
     */
    public static final Set<String> whitelistModels = new HashSet<>();

    static {
        whitelistModels.add("DUK-AL20");
        whitelistModels.add("TAS-AL00");
        whitelistModels.add("LIO-AN00");
        whitelistModels.add("LIO-AN00P");
    }

    /**
     * 分辨率
     */
    public static final int[][] resolutions = {{352, 288}, {640, 480},{720,480},{960,544},{1280, 720}};

    /**
     * 帧数
     */
    public static int[] frameRates = {15, 15, 15, 20};

    /**
     * 码率
     */
    public static int[] bitrates = {300000, 400000, 700000, 1000000};

    /**
     * Whether hardware video codecs must not be used on this device; no device is known here to
     * need that, so the stored encode mode decides.
     */
    public static boolean isHwCodecDisabled() {
        return false;
    }

    /**
     * 是否是支持低延迟的设备
     */
    public static boolean isLowLatencyDevice() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return true;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return whitelistModels.contains(Build.MODEL);
        } else {
            return false;
        }
    }
}
