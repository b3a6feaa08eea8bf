/*
 * Saves a frame captured by the chat camera as a JPEG and then moves the activity on. The
 * capturing flag is set before the write. On success a playback runnable is posted to the UI
 * thread. On an IOException the flag is cleared and a DeleteFileTask is posted to remove whatever
 * was written.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import app.chat.export.AudioFileNamer;

import java.io.FileOutputStream;
import java.io.IOException;

public class CaptureFrameListener implements PLCaptureFrameListener {

    public final ChatCameraActivity activity;

    public CaptureFrameListener(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrameCaptured(PLVideoFrame capturedFrame) {
        boolean result = true;
        try {
            ChatCameraActivity.setCapturing(activity, true);
            // The name is the current time in milliseconds plus ".jpg". The path is stored on the
            // activity so that DeleteFileTask can find the file later.
            activity.photoPath = AudioFileNamer.buildPath(activity, System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(activity.photoPath);
            try {
                // The frame is rotated by the recorder's metadata rotation before it is compressed
                // at JPEG quality 80.
                ChatCameraActivity.rotateBitmap(activity, ChatCameraActivity.getRecorder(activity).getRotationInMetadata(), capturedFrame.toBitmap())
                        .compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                // The stream is closed even if rotating or compressing throws.
                fos.close();
            }
        } catch (IOException e) {
            // Only IOException is turned into a failure; other exceptions leave this method.
            result = false;
        }
        if (result) {
            activity.runOnUiThread(new ChatCameraPlaybackRunnable(this));
        }
        else {
            ChatCameraActivity.setCapturing(activity, false);
            DeleteFileTask deleteFileTask = new DeleteFileTask(this);
            activity.runOnUiThread(deleteFileTask);
        }
    }
}
