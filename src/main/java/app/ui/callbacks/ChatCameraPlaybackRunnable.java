/*
 * Restores the camera screen after playback, choosing the steps by the activity's mode. In mode 3
 * it pauses the video view and, for a .jpg path, hides the photo view and passes the path to the
 * activity. It then refreshes the views, hides the confirm and preview layouts and shows the
 * capture layout. In other modes it resets capture and refreshes the views.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class ChatCameraPlaybackRunnable implements Runnable {
    public final CaptureFrameListener holder;

    public ChatCameraPlaybackRunnable(final CaptureFrameListener listener) {
        holder = listener;
    }

    @Override
    public void run() {
        if (ChatCameraActivity.getMode(holder.activity) == 3) {
            ChatCameraActivity.getVideoView(holder.activity).pause();
            if (holder.activity.filePath.endsWith(".jpg")) {
                ChatCameraActivity.getPhotoView(holder.activity).setVisibility(View.GONE);
                holder.activity.onndegClick(holder.activity.filePath);
            }
            ChatCameraActivity.updateViews(holder.activity);
            holder.activity.confirmLayout.setVisibility(View.GONE);
            holder.activity.previewLayout.setVisibility(View.GONE);
            ChatCameraActivity.getCaptureLayout(holder.activity).setVisibility(View.VISIBLE);
        } else {
            holder.activity.resetCapture(true);
            ChatCameraActivity.updateViews(holder.activity);
        }
    }
}
