/*
 * Screen for a password security upgrade problem: it shows a help text with clickable phone
 * numbers and dials a number once the CALL_PHONE permission is granted. callPhone stores the
 * number and starts the permission request. The grant callback matched by request code 1 then
 * dials the stored number.
 */
package com.jalverix.quarolor.login.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.PhoneClickTextView;

import app.login.listener.PwdSecurityPhoneClickListener;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.util.CallSmsUtils;

public class PwdSecurityUpgradeProblemAct extends BaseActivity {

    public PhoneClickTextView phoneContent;

    public String phoneNumber;

    /**
     * Runs when request code 1 is granted and reads phoneNumber, so callPhone must have set it
     * first.
     */
    @PermissionGranted(requestCode = 1)
    @SuppressLint("MissingPermission")
    private void onCallPhoneGrant() {
        CallSmsUtils.dial(PwdSecurityUpgradeProblemAct.this, phoneNumber);
    }

    public void callPhone(String phone) {
        this.phoneNumber = phone;
        PermissionRequester requester = PermissionRequester.with(PwdSecurityUpgradeProblemAct.this);
        requester.setPermissions(new String[]{Manifest.permission.CALL_PHONE});
        requester.setShowSettingsDialog(false);
        requester.setSkipRationale(false);
        // Must equal the requestCode on onCallPhoneGrant, or a grant never reaches the dial step.
        requester.setRequestCode(1);
        requester.request();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pwd_security_up_problem);
        initView();
    }

    public final void initView() {
        setTitle("遇到问题");
        this.phoneContent = (PhoneClickTextView) findViewById(R.id.tv_content);
        phoneContent.setTextContent(getResources().getString(R.string.pwd_up_problem_content));
        phoneContent.setPhoneClickListener(new PwdSecurityPhoneClickListener(this));
    }

}
