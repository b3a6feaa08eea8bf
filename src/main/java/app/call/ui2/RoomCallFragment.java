/*
 * Drives the one-to-one voice call screen. createContentView inflates the room layout, binds the
 * avatar, name, minimize and info views, and fills them once through refreshUi. onCallStateChanged
 * swaps the bottom buttons, the info text and the timer visibility for each call state. The bar
 * keeps the order mic, center button, speaker in every state except INCOMING_CALL, which has only
 * reject and accept. buttonsReady starts as true and only INCOMING_CALL clears it.
 */
package app.call.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.quarolor.data.entity.UserEntity;

import app.call.ui.CallController;

/**
 * 单人语音
 */

public class RoomCallFragment extends BaseCallFragment {

    public ImageView avatarView;
    public TextView nameView;
    public View minimizeView;
    public TextView infoView;
    /**
     * OUTGOING_CALL and PREPARE differ only in the speaker argument and the info text. The mic
     * button is built with false until IN_CALL, where it gets true and cancel is replaced by
     * hangup.
     */
    @Override
    public void onCallStateChanged(CallController.CallState state) {
        buttonsReady = true;
        switch (state) {
            case OUTGOING_CALL:
                setBottomButtons(
                        createDefaultMicButton(false),
                        cancelButton, createDefaultSpeakerButton(!callController.isSpeakerOn()));
                infoView.setText(R.string.va_outgoing_wait_accept);
                infoView.setVisibility(View.VISIBLE);

                // INVISIBLE hides the timer but keeps its layout space, so the screen does not
                // shift when IN_CALL starts the timer.
                timer.setVisibility(View.INVISIBLE);
                break;
            case PREPARE:
                setBottomButtons(
                        createDefaultMicButton(false),
                        cancelButton, createDefaultSpeakerButton(true));

                infoView.setVisibility(View.VISIBLE);
                infoView.setText(R.string.va_outgoing_dialing);

                timer.setVisibility(View.INVISIBLE);
                break;

            case INCOMING_CALL:
                setBottomButtons(rejectButton, acceptButton);
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(R.string.va_call_received_single_audio);
                timer.setVisibility(View.INVISIBLE);
                buttonsReady = false;
                break;

            case IN_CALL:
                setBottomButtons(
                        createDefaultMicButton(true),
                        hangupButton,
                        createDefaultSpeakerButton(!callController.isSpeakerOn()));
                infoView.setVisibility(View.GONE);
                startTimer();

                break;
            default:
                break;
        }


    }

    @Override
    public void refreshUi() {

        // Uses only users[0]. The check on avatarView makes this a no-op before createContentView.
        // A null avatar keeps whatever image is already shown, but the name is still set.
        if (users.length > 0 && avatarView != null) {
            UserEntity userEntity = users[0];
            if (userEntity != null) {
                if (userEntity.getAvatar() != null) {
                    loadAvatar(avatarView, userEntity.getAvatar(), R.mipmap.default_head);

                }
                nameView.setText(userEntity.getShowName());
            }
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.im_chat_va_fragment_room, container, false);

        avatarView = (ImageView) contentView.findViewById(R.id.iv_avatar);
        nameView = (TextView) contentView.findViewById(R.id.tv_name);
        minimizeView = contentView.findViewById(R.id.iv_minimize);
        infoView = (TextView) contentView.findViewById(R.id.tv_info);

        minimizeView.setOnClickListener(new RoomMinimizeClickListener(this));

        // Called after the views are bound, so users set before inflation show up at once.
        refreshUi();

        return contentView;
    }

}
