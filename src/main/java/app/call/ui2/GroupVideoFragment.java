/*
 * Drives the group video call screen. createContentView inflates the layout, puts the five
 * numbered member avatars and the overflow view into ivAll, and wraps the header views in
 * MaskedView slots. onCallStateChanged then picks the bottom buttons, slot states and status text
 * for each call state, and calls refreshUi to fill the large avatar, the name and the member strip
 * from users. The camera button and callListener both set cameraSwitchView, so the switch view is
 * shown only while video is on. buttonsReady is set only after IN_CALL has built its four-button
 * bar, and refreshSpeakerButton depends on that.
 */
package app.call.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.quarolor.data.entity.UserEntity;

import app.call.CallControlBar;
import app.call.ui.CallController;

public class GroupVideoFragment extends BaseCallFragment {

    /**
     * Passed to IMGroupManager.getShowName when the first user's name is shown, so set it with
     * setChatMode before refreshUi runs.
     */
    public int chatMode;
    /**
     * Small member avatars in avatarViewIds order, filled by createContentView; while it is still
     * null, refreshUi returns without doing anything.
     */
    public ImageView[] ivAll;
    // call status related
    // 头像
    public MaskedView<ImageView> avatarSlot;

    // 名称
    public MaskedView<TextView> nameSlot;

    // 成员
    public MaskedView<LinearLayout> avatarContainerSlot;

    // 最小化
    public MaskedView<LinearLayout> minimizeSlot;

    // 添加成员
    public MaskedView<LinearLayout> groupAddSlot;

    public TextView callStateText; // 呼叫状态
    public TextView memberTitleText; // 成员

    public TextView outgoingStateText; // 呼叫发起方等待接听
    // camera switch button
    public View cameraSwitchView;

    /**
     * Order matters: refreshUi maps users[1], users[2] and so on to these views by index, and the
     * last entry is the overflow view, which is made visible but never given an avatar.
     */
    public final int[] avatarViewIds = {
            R.id.iv_avatar_1,
            R.id.iv_avatar_2,
            R.id.iv_avatar_3,
            R.id.iv_avatar_4,
            R.id.iv_avatar_5,
            R.id.iv_avatar_etc
    };

    /**
     * Read and written from outside through the static getTimestamp and setTimestamp accessors
     * below.
     */
    public long timestamp;
    public void setChatMode(int chatMode) {

        this.chatMode = chatMode;
    }


    /**
     * Only stores the array; the screen changes when refreshUi runs, which the PREPARE,
     * OUTGOING_CALL and INCOMING_CALL branches of onCallStateChanged do.
     */
    @Override
    public void setUsers(UserEntity[] users) {
        this.users = users;
    }

    /**
     * Example with 3 users and 6 small views: i=0 fills the large avatar and the name from
     * users[0]; i=1 and i=2 show users[1] and users[2] in ivAll[0] and ivAll[1]; i=3 to 6 hide
     * ivAll[2] to ivAll[5]. With 7 or more users the overflow view ivAll[5] becomes visible,
     * without an avatar load.
     */
    @Override
    public void refreshUi() {
        if (null == users || users.length == 0 || null == ivAll) {
            return;
        }

        // The bound is inclusive because index 0 is used for the header, so ivAll is read one
        // place behind i.
        for (int i = 0; i <= ivAll.length; ++i) {
            if (0 == i) {
                nameSlot.view.setText(IMGroupManager.instance().getShowName(chatMode, users[0]));
                loadAvatar(avatarSlot.view, users[i].getAvatar(), R.mipmap.default_head);
            } else {

                final ImageView avatar = ivAll[i - 1];
                if (i < users.length) {
                    // avatar
                    if (avatar.getId() != R.id.iv_avatar_etc) {
                        loadAvatar(avatar, users[i].getAvatar(), R.mipmap.default_head);
                    }
                    avatar.setVisibility(View.VISIBLE);
                } else {

                    avatar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * All three status texts are hidden first, so each state shows only the ones it turns on
     * again. Clearing buttonsReady makes refreshSpeakerButton ignore calls while the bar is
     * rebuilt.
     */
    @Override
    public void onCallStateChanged(CallController.CallState state) {
        callStateText.setVisibility(View.GONE);
        memberTitleText.setVisibility(View.GONE);
        outgoingStateText.setVisibility(View.GONE);

        buttonsReady = false;

        switch (state) {
            case PREPARE:
            // PREPARE and OUTGOING_CALL share one layout: mic, speaker, camera and hangup, plus
            // the "waiting to answer" text.
            case OUTGOING_CALL:
                refreshUi(); // 刷新一下

                setBottomButtons(
                        createDefaultMicButton(true),
                        createDefaultSpeakerButton(true),
                        createCameraButton(true),
                        hangupButton);
                updateButtons(2,
                        groupAddSlot, minimizeSlot, avatarContainerSlot,
                        avatarSlot,
                        nameSlot);

                outgoingStateText.setText("等待接听");
                outgoingStateText.setVisibility(View.VISIBLE);

                break;
            // The incoming bar has only reject and accept, so it has no speaker button at index 1.
            case INCOMING_CALL:
                refreshUi();

                setBottomButtons(rejectButton, acceptButton);
                updateButtons(4,
                        groupAddSlot, minimizeSlot, avatarContainerSlot,
                        avatarSlot,
                        nameSlot);
                callStateText.setVisibility(View.VISIBLE);
                memberTitleText.setVisibility(View.VISIBLE);
                callStateText.setText("邀请你加入语音通话");

                break;
            // refreshUi is not called here. Only this state starts the timer and sets
            // buttonsReady, as its last step, once the speaker button sits at index 1.
            case IN_CALL:
                setBottomButtons(
                        createDefaultMicButton(true),
                        createDefaultSpeakerButton(!callController.isSpeakerOn()),
                        createCameraButton(true),
                        hangupButton);
                updateButtons(View.GONE,
                        groupAddSlot, minimizeSlot, avatarContainerSlot);
                updateButtonsWithValue(View.GONE, View.GONE,
                        avatarSlot, nameSlot);

                startTimer();

                buttonsReady = true;
                break;
            default:
                break;
        }
    }

    /**
     * The label always starts as open_camera; callListener swaps it on each click.
     */
    public CallControlBar.ButtonAction createCameraButton(boolean isEnable) {
        return createCallButton(isEnable, R.string.open_camera);
    }

    /**
     * When enabled, the icon and cameraSwitchView follow the current video state and clicks go to
     * callListener. When disabled, the button gets the disabled icon and no listener, and the
     * switch view is hidden. It touches cameraSwitchView, so createContentView must have run
     * first.
     */
    public CallControlBar.ButtonAction createCallButton(boolean isEnable, final int text) {
        if (isEnable) {
            cameraSwitchView.setVisibility(callController.isVideoOn() ? View.VISIBLE : View.GONE);
            return new CallControlBar.ButtonAction(
                    callController.isVideoOn() ? R.mipmap.im_va_video_on : R.mipmap.im_va_video_off,
                    text, callListener);
        } else {
            cameraSwitchView.setVisibility(View.GONE);
            return new CallControlBar.ButtonAction(R.mipmap.im_va_video_disabled, text, null);
        }
    }

    /**
     * Toggles the camera through the controller, then reads isVideoOn again to set the icon, the
     * label and the switch view. The UI therefore follows the controller's state after the toggle.
     */
    public CallControlBar.OnButtonClickListener callListener = new CallControlBar.OnButtonClickListener() {
        @Override
        public void onClick2(CallControlBar.ControlButton button, View v) {
            boolean newValue = !callController.isVideoOn();
            if (callController.isVideoOn() == newValue) {
                return;
            }
            callController.toggleCamera();
            button.setIconRes(callController.isVideoOn() ? R.mipmap.im_va_video_on : R.mipmap.im_va_video_off);
            button.setLabelRes(callController.isVideoOn() ? R.string.close_camera : R.string.open_camera);
            cameraSwitchView.setVisibility(callController.isVideoOn() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void refreshSpeakerButton(boolean speakerOn) {
        if (buttonsReady) {
            // Index 1 is the speaker button in the IN_CALL bar; the buttonsReady check keeps this
            // from replacing a different button.
            bottomButtons.setButtonAt(1, createDefaultSpeakerButton(speakerOn));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below run once per inflation; the masked slots, the status texts and
        // cameraSwitchView are used without null checks elsewhere, so the layout must provide
        // these ids.
        View view = inflater.inflate(R.layout.im_chat_va_fragment_group_video, container, false);

        ivAll = new ImageView[avatarViewIds.length];
        for (int i = 0;i < ivAll.length; ++i) {
            ivAll[i] = (ImageView) view.findViewById(avatarViewIds[i]);
        }

        avatarSlot = new MaskedView<>((ImageView) view.findViewById(R.id.iv_avatar), 4);
        nameSlot = new MaskedView<>((TextView) view.findViewById(R.id.tv_name), 4);
        avatarContainerSlot = new MaskedView<>((LinearLayout) view.findViewById(R.id.ll_avatar), 4);

        minimizeSlot = new MaskedView<>((LinearLayout) view.findViewById(R.id.ll_minimize), 11);
        groupAddSlot = new MaskedView<>((LinearLayout) view.findViewById(R.id.ll_group_add), 11);

        callStateText = (TextView) view.findViewById(R.id.tv_call_state);
        memberTitleText = (TextView) view.findViewById(R.id.tv_member_title);
        outgoingStateText = (TextView) view.findViewById(R.id.tv_outing_call_state);

        cameraSwitchView = view.findViewById(R.id.ll_camera_switch);
        // The switch, add and minimize listeners all receive this fragment.
        cameraSwitchView.setOnClickListener(new CameraSwitchListener(this));

        groupAddSlot.view.setOnClickListener(new AddVideoClickListener(this));
        minimizeSlot.view.setOnClickListener(new MinimizeClickListener(this));

        return view;
    }

    /**
     * Static accessors let other classes reach timestamp and cameraSwitchView through a fragment
     * instance.
     */
    public static long getTimestamp(GroupVideoFragment fragment) {
        return fragment.timestamp;
    }

    public static void setTimestamp(GroupVideoFragment fragment, long timestamp) {
        fragment.timestamp = timestamp;
    }

    public static View getCameraSwitchView(GroupVideoFragment fragment) {
        return fragment.cameraSwitchView;
    }
}
