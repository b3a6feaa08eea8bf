/*
 * Drives the one-to-one video call screen. createContentView inflates the outgoing or the incoming
 * layout, chosen by callController.isOutgoing, then wraps the avatar, name, info, camera-switch
 * and minimize views in MaskedView slots and attaches the switch and minimize listeners.
 * onCallStateChanged refreshes the name and avatar, then for each state sets the bottom buttons,
 * passes a pair of values to all five slots, and sets the info text and the timer. Only IN_CALL
 * starts the timer and sets buttonsReady.
 */
package app.call.ui2;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.quarolor.data.entity.UserEntity;

import app.call.ui.CallController;

/**
 * P2P 视频聊天
 */
public class SingleVideoFragment extends BaseCallFragment {
    // call status related
    public MaskedView<LinearLayout> cameraSwitchSlot;
    public MaskedView<LinearLayout> minimizeSlot;
    public MaskedView<ImageView> avatarSlot;
    public MaskedView<TextView> nameSlot;
    public MaskedView<TextView> infoSlot;


    @Override
    public void onCallStateChanged(CallController.CallState state) {
        // refreshUi runs first, so every state shows the current users. buttonsReady is then
        // cleared, and only the IN_CALL branch sets it again.
        refreshUi();
        buttonsReady = false;

        switch (state) {
            case OUTGOING_CALL:
                // Before the call connects, the bar holds only the cancel button.
                setBottomButtons(
                        cancelButton);

                updateButtonsWithValue(2, 8,
                        avatarSlot, nameSlot, infoSlot, minimizeSlot, cameraSwitchSlot);

                infoSlot.view.setText(R.string.va_call_outgoing_wait_accept_single_video);
                timer.setVisibility(View.INVISIBLE);

                break;

            case PREPARE:
                setBottomButtons(
                        cancelButton);

                updateButtonsWithValue(1, 8,
                        avatarSlot, nameSlot, infoSlot, minimizeSlot, cameraSwitchSlot);

                infoSlot.view.setText(R.string.va_outgoing_dialing);
                timer.setVisibility(View.INVISIBLE);
                break;

            case INCOMING_CALL:
                // Incoming calls get only reject and accept, with no mic or speaker.
                setBottomButtons(rejectButton, acceptButton);

                updateButtonsWithValue(4, 8,
                        avatarSlot, nameSlot, infoSlot, minimizeSlot, cameraSwitchSlot);

                infoSlot.view.setText(R.string.va_received_single_video);

                timer.setVisibility(View.INVISIBLE);

                break;

            case IN_CALL:
                // Once connected the bar becomes mic, hangup and speaker, built in the same order
                // as in the voice screen.
                setBottomButtons(
                        createDefaultMicButton(true),
                        hangupButton,
                        createDefaultSpeakerButton(!callController.isSpeakerOn()));
                updateButtonsWithValue(8, 8,
                        avatarSlot, nameSlot, infoSlot, minimizeSlot, cameraSwitchSlot);

                // This runs after the slot update, so on a device reporting one camera or none it
                // overrides the switch area with INVISIBLE, which keeps its layout space.
                if (Camera.getNumberOfCameras() <= 1) {
                    cameraSwitchSlot.view.setVisibility(View.INVISIBLE);
                }
                startTimer();
                buttonsReady = true;

                break;
            default:
                break;
        }

    }

    @Override
    public void refreshUi() {
        // 设置名字和头像
        if (users.length > 0 && avatarSlot != null) {
            final UserEntity userEntity = users[0];
            if (userEntity != null) {
                if (userEntity.getAvatar() != null) {
                    loadAvatar(avatarSlot.view, userEntity.getAvatar(), R.mipmap.default_head);
                }

                nameSlot.view.setText(userEntity.getShowName());
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is picked once, at creation; both layouts need every id looked up below,
        // because the results are used without null checks.
        View view = inflater.inflate(callController.isOutgoing() ?
                R.layout.im_chat_va_fragment_single_video_outgoing :
                R.layout.im_chat_va_fragment_single_video_incomming, container, false);

        avatarSlot = new MaskedView<>((ImageView) view.findViewById(R.id.iv_avatar), 7);
        nameSlot = new MaskedView<>((TextView) view.findViewById(R.id.tv_name), 7);
        infoSlot = new MaskedView<>((TextView) view.findViewById(R.id.tv_info), 7);
        cameraSwitchSlot = new MaskedView<>((LinearLayout) view.findViewById(R.id.ll_camera_switch), 8);
        // The listeners hold this fragment and reach its callback and callController when clicked.
        cameraSwitchSlot.view.setOnClickListener(new SingleCameraSwitchListener(this));
        minimizeSlot = new MaskedView<>((LinearLayout) view.findViewById(R.id.ll_minimize), 8);
        minimizeSlot.view.setOnClickListener(new SingleMinimizeClickListener(this));

        return view;
    }
}
