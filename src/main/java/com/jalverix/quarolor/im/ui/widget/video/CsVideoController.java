/*
 * A call-control bar for a video call that inflates its own layout, keeps mute, speaker and camera
 * flags, and forwards button taps to a VideoControllerListener. Mute and speaker taps flip their
 * own flag, notify the listener, then redraw the icon. The camera flag changes only when the host
 * calls setCameraState, and its icon only through updateCameraView. The host must set a listener,
 * because a tap with no listener is dropped before any flag changes. The host also decides when to
 * call onConnected, which hides Accept and turns Reject into hang-up.
 */
package com.jalverix.quarolor.im.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.core.main.im.ui.call.video.VideoControllerListener;

public class CsVideoController extends FrameLayout implements View.OnClickListener {

    public VideoControllerListener videoControllerListener;

    /**
     * None of these flags has an initializer, so all three start false. That is why the first
     * icons drawn in initViews are unmuted, speaker off and camera off.
     */
    public boolean cameraOn;
    public boolean speakerOn;
    public boolean muted;

    public ImageView muteIcon;
    public ImageView speakerIcon;

    public ImageView cameraIcon;
    public TextView rejectText;

    public CsVideoController(Context context) {
        this(context, null);
    }

    public CsVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CsVideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor chains down to the three-argument one, so this runs exactly once, during
     * construction. The icon fields are assigned before the update calls use them.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_controller, this, true);
        muteIcon = (ImageView) findViewById(R.id.iv_mute);
        speakerIcon = (ImageView) findViewById(R.id.iv_speaker);
        cameraIcon = (ImageView) findViewById(R.id.iv_camera);
        rejectText = (TextView) findViewById(R.id.tv_reject);
        findViewById(R.id.ll_video_mute).setOnClickListener(this);
        findViewById(R.id.ll_video_speaker).setOnClickListener(this);
        findViewById(R.id.ll_video_camera).setOnClickListener(this);
        findViewById(R.id.ll_video_refuse).setOnClickListener(this);
        findViewById(R.id.ll_video_accept).setOnClickListener(this);
        updateMuteIcon(muted);
        updateSpeakerIcon(speakerOn);
        updateCameraIcon(cameraOn);
    }

    public void setVideoControllerListener(VideoControllerListener videoControllerListener) {
        this.videoControllerListener = videoControllerListener;
    }

    public VideoControllerListener getVideoControllerListener() {
        return videoControllerListener;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraState(boolean isCameraOn) {
        cameraOn = isCameraOn;
    }

    /**
     * Shows the media tab, removes the Accept button and relabels the reject control. The same
     * Refuse click then acts as hang-up through onRefuse.
     */
    public void showHangupState() {
        findViewById(R.id.layout_media_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_video_accept).setVisibility(View.GONE);
        rejectText.setText(R.string.hangup);
    }

    /** The call is connected: the in-call controls. */
    public void onConnected() {
        showHangupState();
    }

    /** Shows the camera switch as on or off (the flag is set by setCameraState). */
    public void updateCameraView(boolean cameraOn) {
        updateCameraIcon(cameraOn);
    }

    @Override
    public void onClick(View v) {
        // With no listener attached, the whole click is ignored. Mute and speaker do not toggle
        // either, so flags and icons stay in step with what the listener has been told.
        if (videoControllerListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_video_accept:
                videoControllerListener.onAccept();
                break;
            case R.id.ll_video_refuse:
                videoControllerListener.onRefuse();
                break;
            case R.id.ll_video_mute:
                // Flip first, then notify, then redraw. For example, if muted was false, a tap
                // sets it true, the listener gets onMuteChanged(true) and the muted microphone
                // icon is shown.
                muted = !muted;
                videoControllerListener.onMuteChanged(muted);
                updateMuteIcon(muted);
                break;
            case R.id.ll_video_camera:
                // Sends the current cameraOn value without flipping it, and no icon is redrawn
                // here. The new state comes back only through setCameraState and updateCameraView.
                videoControllerListener.onCameraSwitch(cameraOn);
                break;
            case R.id.ll_video_speaker:
                speakerOn = !speakerOn;
                videoControllerListener.onSpeakerChanged(speakerOn);
                updateSpeakerIcon(speakerOn);
                break;
            default:
                break;
        }
    }

    /**
     * These three helpers only swap the image resource and never write the matching flag.
     */
    public void updateMuteIcon(boolean muted) {
        muteIcon.setImageResource(muted ? R.mipmap.im_va_micphone_muted : R.mipmap.im_va_micphone_unmuted);
    }

    public void updateCameraIcon(boolean cameraOn) {
        cameraIcon.setImageResource(cameraOn ? R.mipmap.im_va_video_on : R.mipmap.im_va_video_off);
    }

    public void updateSpeakerIcon(boolean speakerOn) {
        speakerIcon.setImageResource(speakerOn ? R.mipmap.im_va_louderspeaker_on : R.mipmap.im_va_louderspeaker_off);
    }
}
