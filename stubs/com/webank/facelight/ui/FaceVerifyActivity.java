/*
 * Stand-in for WeBank's FaceVerifyActivity (com.webank.facelight.ui, WeBank face SDK, not served
 * on Maven Central), the activity that hosts the face screens. The screens themselves are the
 * app's (app.face.result); this stand-in only records which one was asked for, with its
 * arguments.
 */
package com.webank.facelight.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class FaceVerifyActivity extends Activity {
    private FragmentType currentFragment;
    private Bundle currentArguments;

    public void showFragment(FragmentType type, Bundle arguments) {
        Log.i("FaceVerifyActivity", "show " + type + " " + arguments);
        currentFragment = type;
        currentArguments = arguments;
    }

    public enum FragmentType {
        FaceLiveFragment, FaceRecordFragment, FaceReadFragment, FaceResultFragment
    }
}
