/*
 * Sets up a short-video recorder that previews through a GLSurfaceView. It picks the camera
 * preview size, ratio and level from the screen, and an encoding size near 544x960 from the sizes
 * the camera reports. createRecorder builds the microphone, audio, video and record settings and
 * calls configureCamera. configureCamera briefly opens the camera to read its preview sizes and
 * picks through pickPreviewSize, pickPreviewRatio and pickPreviewSizeLevel, after which the
 * recorder is prepared. The camera setting is kept in a static field that the camera-id helpers
 * read afterwards.
 */
package app.chat.export;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

import app.util.screen.ScreenMetrics;
import app.call.CallManager;
import app.call.ConferenceManager;
import app.call.VideoConferenceManager;
import app.util2.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordCameraHelper {

    /**
     * Null until createRecorder runs; getCameraId and getCurrentCameraId dereference it.
     */
    public static PLCameraSetting cameraSetting;


    public static PLShortVideoRecorder createRecorder(Context context, PLVideoEncodeSetting videoEncodeSetting, GLSurfaceView surfaceView,
    PLRecordStateListener listener, String path, PLCameraSetting.CAMERA_FACING_ID cameraId) {
        PLShortVideoRecorder recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(listener);
        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        // Input is mono only when the first channel count is 1; the same count goes to the audio
        // encoder below.
        microphoneSetting.setChannelConfig(RecordSettings.channels[0] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        cameraSetting = new PLCameraSetting();
        videoEncodeSetting.setEncodingBitrate(RecordSettings.bitrates[4]);
        videoEncodeSetting.setConstFrameRateEnabled(true);
        videoEncodeSetting.setHWCodecEnabled(true);
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        audioEncodeSetting.setChannels(RecordSettings.channels[0]);
        PLRecordSetting recordSetting = new PLRecordSetting();
        recordSetting.setDisplayMode(PLDisplayMode.FULL);
        recordSetting.setMaxRecordDuration(10000L);
        recordSetting.setVideoCacheDir(FileUtils.getCacheDirectoryPath(context, "Video"));
        recordSetting.setVideoFilepath(path);
        // Must run before prepare, because it fills in the camera id, preview ratio and level, and
        // the preferred encoding size that prepare consumes.
        configureCamera(context, cameraId, cameraSetting, videoEncodeSetting);
        recorder.prepare(surfaceView, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, null, recordSetting);
        recorder.setRecordSpeed(1.0);
        return recorder;
    }

    public static PLCameraSetting getCameraSetting() {
        return cameraSetting;
    }
    public static PLCameraSetting.CAMERA_FACING_ID getCurrentCameraId() {
        return nextCameraId(getCameraId());
    }
    /**
     * Checks in a fixed order and returns the first match: an active call session gives 1, a
     * conference manager 2, a video conference manager 3, otherwise 0.
     */
    public static int getSourceType() {
        if (CallManager.getInstance().getCallSession() != null) {
            return 1;
        } else if (ConferenceManager.getInstance() != null) {
            return 2;
        } else if (VideoConferenceManager.getInstance() != null) {
            return 3;
        }
        return 0;
    }


    /**
     * Compares the short side as a whole percentage of the long side, so orientation does not
     * matter: 1080x1920 gives 56 and is 16:9, while 480x640 gives 75 and is 4:3. A zero long side
     * throws ArithmeticException.
     */
    public static PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO pickPreviewRatio(int picW, int picH) {
        int small = Math.min(picW, picH);
        int big = Math.max(picW, picH);
        return small * 100 / big < 65
                ? PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9
                : PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3;
    }

    public static void configureCamera(Context context, PLCameraSetting.CAMERA_FACING_ID cameraId, PLCameraSetting cameraSetting,
                                        PLVideoEncodeSetting videoEncodeSetting) {
        // The facing enum's ordinal is used directly as the camera index; the camera is released
        // only after all sizes are read.
        Camera camera = Camera.open(cameraId.ordinal());
        List<Camera.Size> sizeList = camera.getParameters().getSupportedPreviewSizes();
        int screenH = ScreenMetrics.getInstance(context).getHeight();
        int screenW = ScreenMetrics.getInstance(context).getWidth();
        Camera.Size screenSize = pickPreviewSize(screenW, screenH, sizeList);
        cameraSetting.setCameraId(cameraId);
        cameraSetting.setCameraPreviewSizeRatio(pickPreviewRatio(screenSize.width, screenSize.height));
        cameraSetting.setCameraPreviewSizeLevel(pickPreviewSizeLevel(screenSize.width, screenSize.height));
        // The encoding size is matched against 544x960 from the same size list, then set as short
        // side by long side.
        Camera.Size encodeSize = RecordCameraHelper.pickPreviewSize(544, 960, sizeList);
        int w = Math.min(encodeSize.width, encodeSize.height);
        int h = Math.max(encodeSize.width, encodeSize.height);
        videoEncodeSetting.setPreferredEncodingSize(w, h);
        camera.release();
    }

    /**
     * An exact match on short and long side, in either orientation, returns at once. Otherwise it
     * keeps sizes in the screen's ratio class and takes the one with the nearest short side. Among
     * sizes whose short side is within 20, it prefers the closest ratio percentage. With no
     * same-class size it returns the first supported size, so an empty list throws.
     */
    public static Camera.Size pickPreviewSize(int screenW, int screenH, List<Camera.Size> supportedSizes) {
        int small = Math.min(screenW, screenH);
        int big = Math.max(screenW, screenH);
        PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO previewSizeRatio = pickPreviewRatio(screenW, screenH);
        List<Camera.Size> sizes = new ArrayList<>();
        for (Camera.Size size : supportedSizes) {
            int s = Math.min(size.width, size.height);
            int b = Math.max(size.width, size.height);
            if (s == small && b == big) {
                return size;
            }
            // Keep only sizes with the same aspect ratio class as the screen
            if (pickPreviewRatio(size.width, size.height) == previewSizeRatio) {
                sizes.add(size);
            }
        }
        Camera.Size tempSize = supportedSizes.get(0);
        List<Camera.Size> tempSizes = new ArrayList<>();
        int smallDiff = Integer.MAX_VALUE;
        int bigDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int s = Math.min(size.width, size.height);
            int sDiff = Math.abs(s - small);
            if (sDiff < smallDiff) {
                tempSize = size;
                smallDiff = sDiff;
            }
            if (sDiff < 20) {
                tempSizes.add(size);
            }
        }
        // Take a 1080x2340 screen (ratio 46, 16:9) with sizes 1920x1080, 1440x1080 and 1280x720.
        // There is no exact match, and 1440x1080 is dropped as 4:3. 1920x1080 has a short-side gap
        // of 0 and ratio 56, so it is returned.
        int smallRatio = small * 100 / big;
        Camera.Size fittedSize = null;
        for (Camera.Size size : tempSizes) {
            int r = Math.min(size.width, size.height) * 100 / Math.max(size.width, size.height);
            int d = Math.abs(smallRatio - r);
            if (d < bigDiff) {
                fittedSize = size;
                bigDiff = d;
            }
        }

        return (fittedSize == null ? tempSize : fittedSize);
    }

    /**
     * Only the shorter side counts: 1080x1920 gives 1080P, a short side of 1000 gives 960P, and
     * anything under 240 gives 120P.
     */
    public static PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL pickPreviewSizeLevel(int screenW, int screenH) {
        int small = Math.min(screenW, screenH);
        if (small >= 1200) {
            return PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1200P;
        } else if (small >= 1080) {
            return PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1080P;
        } else if (small >= 960) {
            return PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_960P;
        } else if (small >= 720) {
            return PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P;
        } else if (small >= 480) {
            return PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P;
        } else if (small >= 360) {
            return PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_360P;
        } else if (small >= 240) {
            return PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_240P;
        } else {
            return PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_120P;
        }
    }

    public static PLCameraSetting.CAMERA_FACING_ID getCameraId() {
        return getCameraSetting().getCameraId();
    }

    /**
     * Adds one to the ordinal modulo the device camera count, then maps 1 to front, 2 to third and
     * anything else to back. Ordinal 0 with two cameras gives front, ordinal 1 gives back, and
     * with one camera the result is always back. Zero cameras throws ArithmeticException.
     */
    public static PLCameraSetting.CAMERA_FACING_ID nextCameraId(PLCameraSetting.CAMERA_FACING_ID cameraId) {
        int numberOfCameras = Camera.getNumberOfCameras();
        int id = (cameraId.ordinal() + 1) % numberOfCameras;
        switch (id) {
            case 1:
                return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            case 2:
                return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

}
