/*
 * Entry screen with two choices, starting a new conference or joining one, each opening
 * VideoConferenceNameActivity in the matching mode. The name screen is started for a result with
 * request code 1001. When it comes back with RESULT_OK, this screen finishes as well, so both
 * close together.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.chat.export.RecordCameraHelper;
import app.util2.AppUtils;

public class VideoConferenceEnterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Must equal the code checked in onActivityResult; both launches share it.
     */
    public final int requestCode = 1001;

    public View startConferenceButton;
    public View addConferenceButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_start_video_conference);
        initView();
    }

    public final void initView() {
        setTitle(R.string.video_conference);

        startConferenceButton = findViewById(R.id.ll_start_conference);
        addConferenceButton = findViewById(R.id.ll_add_conference);

        startConferenceButton.setOnClickListener(this);
        addConferenceButton.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks matter: a cancelled name screen leaves this one open, and results for other
        // request codes are ignored.
        if (RESULT_OK == resultCode && requestCode == this.requestCode) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_conference:
                // Only a source type of 0 lets the name screen open; any other value shows a short
                // message instead and launches nothing.
                if (RecordCameraHelper.getSourceType() == 0) {
                    startActivityForResult(VideoConferenceNameActivity.newCreateIntent(this, VideoConferenceNameActivity.LAUNCH), requestCode);
                } else {
                    AppUtils.showShortMessage(this, "您已经在通话中");
                }
                break;
            case R.id.ll_add_conference:
                // Uses the same check as starting a conference and differs only in passing JOIN as
                // the mode.
                if (RecordCameraHelper.getSourceType() == 0) {
                    startActivityForResult(VideoConferenceNameActivity.newCreateIntent(this, VideoConferenceNameActivity.JOIN), requestCode);
                } else {
                    AppUtils.showShortMessage(this, "您已经在通话中");
                }
                break;
        }
    }

}
