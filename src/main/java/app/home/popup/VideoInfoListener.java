/*
 * Receives every media player info event and returns false, telling the player that this listener
 * handled none of them, whatever the what and extra codes are.
 */
package app.home.popup;

import android.media.MediaPlayer;

import com.jalverix.quarolor.view.SingleVideoView;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final SingleVideoView videoView;

    public VideoInfoListener(SingleVideoView view) {
        this.videoView = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
