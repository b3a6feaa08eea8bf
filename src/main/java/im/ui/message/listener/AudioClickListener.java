/*
 * Handles a tap on a voice message. It refuses while a voice call or meeting is active or the
 * audio file is missing, tells the view's audio listener, then toggles playback through the shared
 * AudioPlayer singleton. To start playback it installs an AudioStopListener and hands the play
 * call to an AudioPlayThread. Both get this listener and the bubble's AnimationDrawable, so the
 * animation started in the thread is the same one reset in the stop callback.
 */
package im.ui.message.listener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.widget.message.AudioRenderView;

import app.call.ConferenceManager;
import app.chat.export.RecordCameraHelper;
import app.audio.AudioPlayer;
import app.util2.AppUtils;

import java.io.File;

public class AudioClickListener implements View.OnClickListener {
    public final AudioRenderView view;
    public final Context context;
    public final String path;
    public final int type;
    public AudioClickListener(AudioRenderView view, Context context, String path,int type){
        this.view=view;
        this.context=context;
        this.path=path;
        this.type=type;
    }
    @Override
    public void onClick(View v) {
        // A non-null conference manager instance counts as an ongoing voice call, so playback is
        // refused with a toast.
        if (ConferenceManager.getInstance() != null) {
            AppUtils.showToast(context, "正在语音通话，请稍后再试");
            return;
        }
        // Source type 3 from RecordCameraHelper also blocks playback, with a different toast.
        if (RecordCameraHelper.getSourceType() == 3) {
            AppUtils.showToast(context, "你已经在会议通话中");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, context.getResources().getString(R.string.notfound_audio_file), Toast.LENGTH_LONG).show();
            return;
        }

        // Type 2 calls the sent-clip handler and type 1 the received-clip handler. Type 1 hides
        // the unread icon only when a listener exists. Any other type skips the listener but still
        // plays.
        if (type == 2) {
            if (AudioRenderView.getAudioListenerOf(view) != null)
                AudioRenderView.getAudioListenerOf(view).onSentAudioClick();
        } else if (type == 1) {
            if (AudioRenderView.getAudioListenerOf(view) != null) {
                AudioRenderView.getAudioListenerOf(view).onReceivedAudioClick();
                AudioRenderView.getUnreadVoiceIconOf(view).setVisibility(View.GONE);
            }
        }

        // a second click on the clip that is playing only stops it
        String playingPath = AudioPlayer.getInstance().getPath();
        // Whatever clip is playing is stopped first, so a new clip does not overlap an old one in
        // the shared player.
        if (playingPath != null && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            if (playingPath.equals(path)) {
                return;
            }
        }

        // The cast requires the voice view's background to be an AnimationDrawable. The stop
        // callback is set before the play thread starts.
        AnimationDrawable drawable = (AnimationDrawable) AudioRenderView.getVoiceViewOf(view).getBackground();
        AudioPlayer.getInstance().setStopCallback(new AudioStopListener(this,drawable));
        new AudioPlayThread(this,drawable).start();
    }
}
