package app.camera.video;

import android.hardware.Camera;
import android.media.MediaRecorder;

import app.camera.device.CameraDevice;
import app.camera.log.CameraLog;
import app.camera.video.config.RecordSpec;
import app.camera.video.config.StringProvider;

/**
 * Records the preview of an opened CameraDevice to a file (the path comes from the path
 * provider). startRecord and stopRecord report to their listeners; stop and release free the
 * recorder and give the camera back to the preview.
 */
public class VideoRecorder {
    private static final String TAG = "VideoRecorder";

    public final CameraDevice device;
    public final RecordSpec spec;
    public final StringProvider pathProvider;
    public StopRecordListener stopListener;
    public MediaRecorder recorder;
    public String path;
    public boolean recording;

    public VideoRecorder(CameraDevice device, RecordSpec spec, StringProvider pathProvider) {
        this.device = device;
        this.spec = spec;
        this.pathProvider = pathProvider;
    }

    public void setStopListener(StopRecordListener stopListener) {
        this.stopListener = stopListener;
    }

    public void startRecord(StartRecordListener listener) {
        path = pathProvider.get(spec);
        try {
            if (device.getCamera() == null) {
                throw new IllegalStateException("camera not opened");
            }
            Camera camera = device.getCamera().getCamera();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(spec.width, spec.height);
            recorder.setVideoFrameRate(spec.frameRate);
            recorder.setVideoEncodingBitRate(spec.bitRate);
            recorder.setOrientationHint(device.getCamera().getOrientation());
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recording = true;
            listener.onRecordStarted(new RecordResult(true, path, null));
        } catch (Exception e) {
            CameraLog.e(TAG, e, "start record failed");
            recording = false;
            listener.onRecordStarted(new RecordResult(false, path, e));
        }
    }

    public void stopRecord() {
        RecordResult result;
        try {
            if (!recording) {
                throw new IllegalStateException("not recording");
            }
            recorder.stop();
            result = new RecordResult(true, path, null);
        } catch (Exception e) {
            CameraLog.e(TAG, e, "stop record failed");
            result = new RecordResult(false, path, e);
        }
        recording = false;
        if (stopListener != null) {
            stopListener.onRecordStopped(result);
        }
    }

    /** Ends a recording still going, without telling the listener. */
    public void stop() {
        if (recording && recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                CameraLog.e(TAG, e, "stop failed");
            }
        }
        recording = false;
    }

    public void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            if (device.getCamera() != null) {
                device.getCamera().getCamera().lock();
            }
        }
    }
}
