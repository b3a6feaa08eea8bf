/*
 * Starts account cancellation once the user has agreed to the terms. The agreement line is built
 * from two click spans appended to one text view. The cancel button goes ahead only when the
 * checkbox is ticked, and then hands off to LoginFlow.fetchList with a code callback. A later
 * result with request code 3 and RESULT_OK closes this screen.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.changeview.ChangeSubmitButton;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.mine.listener.AgreementSpan;
import app.mine.listener.CancelAccountCodeCallback;
import app.mine.listener.CancelAccountDialogListener;
import app.auth.user.LoginFlow;
import app.home.popup.CustomDialog;

public class CancelAccountActivity extends BaseActivity implements View.OnClickListener {

    public ChangeSubmitButton cancelButton;
    public CheckBox agreeCheckBox;
    public ChangeWordTextView protocolText;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 3)
            finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_products_tips: {
                showTipDialog(getString(R.string.quarolor_products_tips));
                break;
            }
            case R.id.btn_cancel: {
                // An unticked checkbox stops here with the unread-terms message, and nothing is
                // sent.
                if (agreeCheckBox.isChecked() == false) {
                    BaseActivity.show(this, R.string.unread_provision);
                    return;
                }
                confirmCancel();
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_cancel_account);
        setTitle(getString(R.string.title_cancel));
        // These views are found by hand rather than bound, so each cast must match the view class
        // in the layout.
        agreeCheckBox = (CheckBox) findViewById(R.id.select);
        protocolText = (ChangeWordTextView) findViewById(R.id.quarolor_protocol);
        findViewById(R.id.iv_products_tips).setOnClickListener(this);
        cancelButton = (ChangeSubmitButton) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);


        // 需要先定义一个 String 类型。
        String agree = getResources().getString(R.string.agree_cancel);
        String protocol = getResources().getString(R.string.account_text_cancel);

        SpannableString agree_SpannableString = new SpannableString(agree);
        SpannableString protocol_SpannableString =
                new SpannableString(protocol);

        // Only the agreement span gets the checkbox; the protocol span is made without it.
        AgreementSpan agree_span = new AgreementSpan(this, agree, agreeCheckBox);
        AgreementSpan protocol_span = new AgreementSpan(this, protocol);

        // 将 span 对象加进 SpannableString 中。

        agree_SpannableString.setSpan(agree_span, 0,
                agree.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each span covers its whole string, from 0 to its length, so a 10-character text gets the
        // span 0..10. SPAN_INCLUSIVE_EXCLUSIVE also stretches a span over text inserted at its
        // start.
        protocol_SpannableString.setSpan(protocol_span, 0,
        protocol.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // -- 将最终的 SpannableString 对象会写到 TextView 中。--

        protocolText.append(agree_SpannableString);
        // The agreement text is appended first, so the two pieces show in that order after any
        // text already in the view.
        protocolText.append(protocol_SpannableString);

        // -- 使用 LinkMovementMethod 类来处理用户对链接的点击。--
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hands off to LoginFlow.fetchList with a CancelAccountCodeCallback that holds this activity;
     * nothing else runs here.
     */
    public final void confirmCancel() {
        LoginFlow
                .fetchList(this, new CancelAccountCodeCallback(this));
    }

    /**
     * Single-button notice that neither the back key nor an outside touch can close.
     * CancelAccountDialogListener receives the activity.
     */
    public final void showTipDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.tips_know,
                new CancelAccountDialogListener(this));
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Static entry point for helper classes that hold the activity as an owner.
     */
    public static void showTipDialog(CancelAccountActivity owner, String msg) {
        owner.showTipDialog(msg);
    }
}
