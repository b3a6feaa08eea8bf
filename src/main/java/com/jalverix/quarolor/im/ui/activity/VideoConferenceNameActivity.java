/*
 * Lets the user either name and start a new conference or type a conference number to join one,
 * depending on the type extra. In launch mode the entry defaults to a hint built from the current
 * user's name, and starting needs audio and camera permission before CallLauncher.startCall runs.
 * In join mode the typed number goes straight to CallLauncher.joinCall. The begin button's
 * listener and a delayed runnable reach back into this activity through the static accessors at
 * the end. gofinish reports RESULT_OK so the screen that opened this one can close too.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.ui.callbacks.VideoConferenceToggleListener;
import app.ui.callbacks.VideoConferenceNameRunnable;
import app.call.CallLauncher;
import app.conference.view.ConferenceViewHook;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.util.DensityUtil;

import java.util.Set;
import java.util.TreeSet;

public class VideoConferenceNameActivity extends BaseActivity implements ConferenceViewHook {

    public static final int LAUNCH = 0;
    public static final int JOIN = 1;

    /**
     * Holds LAUNCH (0) or JOIN (1); initData compares it with the literal 0, which is the same as
     * LAUNCH.
     */
    public int type;

    public EditText nameInput;
    public TextView beginButton;

    public CallLauncher conferenceHelper;
    /**
     * Held between startConference and the permission grant handler, which takes no argument.
     */
    public String conferenceName;

    public static Intent newCreateIntent(Context context, int type) {
        Intent intent = new Intent(context, VideoConferenceNameActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_conference_name);
        // A missing extra defaults to 0, so the screen opens in launch mode.
        type = getIntent().getIntExtra("type", 0);
        conferenceHelper = new CallLauncher(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.hideKeyboard(this);
    }

    public final void initView() {
        nameInput = (EditText) findViewById(R.id.et_name);
        beginButton = (TextView) findViewById(R.id.begin_button);
        beginButton.setOnClickListener(new VideoConferenceToggleListener(this));
    }

    public final void initData() {
        setTitle(type == 0 ? R.string.conference_name : R.string.add_video_conference);
        beginButton.setText(type == 0 ? "开始会议" : "进入会议");

        if (type == 0) {
            String userName = LoginPrefs.getCurrentUser(this).getcRealName();
            if (TextUtils.isEmpty(userName))
                userName = LoginPrefs.getCurrentUser(this).getCUserName();

            // Names longer than 13 characters are cut to their first 10 plus "...": a 16-character
            // name becomes 10 characters and the ellipsis, 13 in total, so the shown name never
            // exceeds the limit.
            if (!TextUtils.isEmpty(userName) && userName.length() > 13) {
                //超过13个字符
                userName = userName.substring(0, 10) + "...";
            }

            String hint = String.format(getString(R.string.default_conference_name), userName);
            nameInput.setHint(hint);
            // Launch mode gets a 200dp minimum width for the name, and join mode gets 156dp for
            // the number.
            nameInput.setMinWidth(DensityUtil.dpToPx(this, 200f));
        } else {
            nameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            nameInput.setHint("请输入会议号");
            nameInput.setMinWidth(DensityUtil.dpToPx(this, 156f));
        }

        // The runnable is given this activity and runs 300 ms later, after the layout has had time
        // to settle.
        nameInput.postDelayed(new VideoConferenceNameRunnable(this), 300);
    }

    //---------------------------------------------------------------------------------关闭页面-----------------------------------------------------------------------------------//
    @Override
    public void gofinish() {
        // The empty Intent carries no data; RESULT_OK is what the entry screen checks before
        // finishing itself.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    //---------------------------------------------------------------------------------开始会议-----------------------------------------------------------------------------------//
    public final void beginConference() {
        // When the field is empty the hint is used as the name, so a user who types nothing starts
        // the conference under the default name built in initData.
        String name = nameInput.getHint().toString();

        if (!nameInput.getText().toString().isEmpty())
            name = nameInput.getText().toString();

        Set<Integer> selectUserList = new TreeSet<>();
        selectUserList.add(IMLoginManager.instance().getIMId());
        startConference(name);
    }

    public void startConference(String conferenceName) {
        this.conferenceName = conferenceName;
        // Request code 1001 must match the @PermissionGranted value on onStartConferenceGrant;
        // without the grant, startCall is never reached.
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setRequestCode(1001);
        requester.setShowSettingsDialog(false);
        requester.setPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
        requester.request();
    }

    @PermissionGranted(requestCode = 1001)
    public void onStartConferenceGrant() {
        conferenceHelper.startCall(conferenceName);
    }

    //申请进入会议
    public final void submitName() {
        String name = nameInput.getText().toString();
        // Only emptiness is checked; the number input type limits the keyboard to digits, and the
        // text is passed on as typed.
        if (TextUtils.isEmpty(name)) {
            AppUtils.showShortMessage(this, "请输入会议号");
            return;
        }

        conferenceHelper.joinCall(name, 1);
    }

    // ---- accessors used by the listener and callback classes

    public static EditText getNameInput(VideoConferenceNameActivity activity) {
        return activity.nameInput;
    }

    public static int getType(VideoConferenceNameActivity activity) {
        return activity.type;
    }

    public static void invokeBeginConference(VideoConferenceNameActivity activity) {
        activity.beginConference();
    }

    public static void invokeSubmitName(VideoConferenceNameActivity activity) {
        activity.submitName();
    }
}
