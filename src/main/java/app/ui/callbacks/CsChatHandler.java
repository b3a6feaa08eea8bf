/*
 * Runs recording and volume UI updates for CsChatActivity on the handler's thread, dispatching on
 * msg.what. Codes 1 and 3 carry a payload in msg.obj, 4 finishes recording, 8 shows the audio
 * permission dialog, and 16 to 25 set a fixed volume image; any other code is ignored.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import app.util2.AppUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatHandler extends Handler {
    public final CsChatActivity activity;

    public CsChatHandler(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base call runs first, and every case then returns, so no code falls through into the
        // next one.
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // msg.obj must be a Float for this code, or the cast throws ClassCastException.
                CsChatActivity.sendAudioMessage(this.activity, ((Float) msg.obj).floatValue());
                return;
            case 4:
                this.activity.doFinishRecordAudio();
                return;
            case 3:
                // msg.obj must be an Integer for this code.
                CsChatActivity.updateVolumeImage(this.activity, ((Integer) msg.obj).intValue());
                return;
            case 8:
                // Uses the mContext field inherited from BaseActivity; the final false is passed
                // through to showPermissionDialog.
                AppUtils.showPermissionDialog(R.string.title_permissions, R.string.dialog_safety_audio, ((BaseActivity) this.activity).mContext, false);
                return;
            case 16:
                // Codes 16 to 25 count the image down: the suffix is 26 minus what, so 16 shows
                // im_sound_last_10 and 25 shows im_sound_last_1.
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_10);
                return;
            case 17:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_9);
                return;
            case 18:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_8);
                return;
            case 19:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_7);
                return;
            case 20:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_6);
                return;
            case 21:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_5);
                return;
            case 22:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_4);
                return;
            case 23:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_3);
                return;
            case 24:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_2);
                return;
            case 25:
                CsChatActivity.getVolumeImage(this.activity).setImageResource(R.mipmap.im_sound_last_1);
                return;
            default:
                return;
        }
    }
}
