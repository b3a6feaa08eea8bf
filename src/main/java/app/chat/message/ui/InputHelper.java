package app.chat.message.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.UserEntity;

import java.io.File;

import app.chat.export.AudioFileNamer;
import app.session.proto.ChatSession;

/**
 * Hold-to-talk of the chat screen: pressing the record button starts a VoiceRecorder and shows
 * the volume dialog, sliding up more than 180 px cancels, releasing sends the voice message
 * (at least one second; the recording stops by itself at 60 seconds and is sent).
 */
public class InputHelper {

    public static final float CANCEL_DISTANCE = 180F;

    public final ChatActivity activity;
    public UserEntity loginUser;
    public ChatSession session;
    public VoiceRecorder recorder;
    public String audioPath;
    public float touchStartY;
    public boolean cancelled;
    public Dialog voiceDialog;
    public ImageView volumeImage;
    public ImageView cancelImage;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VoiceRecorder.MSG_VOLUME:
                    showVolume((Integer) msg.obj);
                    break;
                case VoiceRecorder.MSG_TIME_UP:
                    finishRecord(false);
                    break;
                case VoiceRecorder.MSG_NO_PERMISSION:
                    dismissDialog();
                    Toast.makeText(activity, R.string.dialog_safety_audio, Toast.LENGTH_LONG).show();
                    break;
                default:
                    if (msg.what >= VoiceRecorder.MSG_LAST_10 && msg.what < VoiceRecorder.MSG_LAST_10 + 10 && volumeImage != null) {
                        volumeImage.setImageResource(R.mipmap.im_sound_too_long);
                    }
                    break;
            }
        }
    };

    public InputHelper(ChatActivity activity) {
        this.activity = activity;
    }

    public void bind(UserEntity loginUser, ChatSession session) {
        this.loginUser = loginUser;
        this.session = session;
    }

    public void handleRecordTouch(View recordButton, MotionEvent event) {
        Button button = recordButton instanceof Button ? (Button) recordButton : null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                cancelled = false;
                if (button != null) {
                    button.setText(R.string.release_to_send_voice);
                }
                showDialog();
                audioPath = AudioFileNamer.createAudioPath(loginUser == null ? 0 : loginUser.getImId());
                recorder = new VoiceRecorder(audioPath, handler);
                recorder.setRecording(true);
                new Thread(recorder, "voice-record").start();
                break;
            case MotionEvent.ACTION_MOVE:
                cancelled = touchStartY - event.getY() > CANCEL_DISTANCE;
                if (volumeImage != null) {
                    volumeImage.setVisibility(cancelled ? View.GONE : View.VISIBLE);
                    cancelImage.setVisibility(cancelled ? View.VISIBLE : View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (button != null) {
                    button.setText(R.string.tip_for_voice_forward);
                }
                cancelled = cancelled || event.getAction() == MotionEvent.ACTION_CANCEL
                        || touchStartY - event.getY() > CANCEL_DISTANCE;
                finishRecord(cancelled);
                break;
            default:
                break;
        }
    }

    /** Stops the recording; sends it unless cancelled or shorter than a second. */
    public final void finishRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        VoiceRecorder current = recorder;
        recorder = null;
        current.setRecording(false);
        dismissDialog();
        float length = Math.min(current.getRecordTime(), VoiceRecorder.MAX_SECONDS);
        if (cancel) {
            new File(current.path).delete();
            return;
        }
        if (length < 1F) {
            new File(current.path).delete();
            Toast.makeText(activity, R.string.voice_too_short, Toast.LENGTH_SHORT).show();
            return;
        }
        if (loginUser == null || session == null) {
            return;
        }
        AudioMessage audioMessage = AudioMessage.buildForSend(length, current.path, loginUser, session);
        IMMessageManager.instance().sendVoice(audioMessage);
        activity.pushList(audioMessage);
    }

    public final void showDialog() {
        if (voiceDialog == null) {
            voiceDialog = new Dialog(activity, R.style.LoadingDialog);
            voiceDialog.setContentView(R.layout.im_voice_record_dialog);
            voiceDialog.setCanceledOnTouchOutside(false);
            volumeImage = voiceDialog.findViewById(R.id.iv_voice_volume);
            cancelImage = voiceDialog.findViewById(R.id.iv_voice_cancel);
        }
        volumeImage.setVisibility(View.VISIBLE);
        volumeImage.setImageResource(R.mipmap.im_sound_volume_01);
        cancelImage.setVisibility(View.GONE);
        voiceDialog.show();
    }

    public final void showVolume(int level) {
        if (volumeImage == null) {
            return;
        }
        int[] images = {R.mipmap.im_sound_volume_01, R.mipmap.im_sound_volume_02, R.mipmap.im_sound_volume_03,
                R.mipmap.im_sound_volume_04, R.mipmap.im_sound_volume_05, R.mipmap.im_sound_volume_06,
                R.mipmap.im_sound_volume_07};
        volumeImage.setImageResource(images[Math.max(1, Math.min(7, level)) - 1]);
    }

    public final void dismissDialog() {
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.dismiss();
        }
    }

    /** Stops a recording still running when the screen goes. */
    public void release() {
        if (recorder != null) {
            recorder.setRecording(false);
            recorder = null;
        }
        dismissDialog();
        handler.removeCallbacksAndMessages(null);
    }
}
