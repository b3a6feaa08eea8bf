/*
 * Runs a phone-number and verification-code form, used for registration or for password recovery
 * depending on the "isRegister" argument. onCreateView inflates and binds the layout, builds the
 * clickable agreement text and shows the protocol views only in register mode. btnOnclick routes
 * taps. The code-request text opens VerifyCodeDialog for the entered phone. The next button
 * validates the form, then sendPhoneCode passes phone and code to LoginFlow with a
 * PersonRegisterStep callback. The mode also chooses the send flag passed on: the register string
 * resource or "findPassword". onDestroyView cancels the countdown timer before unbinding, because
 * the timer writes into tvCode.
 */
package com.jalverix.quarolor.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.view.changeview.ChangeClearEditText;
import com.jalverix.quarolor.view.changeview.ChangeLinearLayout;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeSubmitButton;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.auth.user.LoginFlow;
import app.home.popup.ProtocolPopup;
import app.home.popup.VerifyCodeDialog;
import app.mine.listener.AgreementSpan;
import app.register.listener.PersonCheckedListener;
import app.register.listener.PersonCodeSentCallback;
import app.register.listener.PersonRegisterStep;
import app.util.Validator;
import logging.Logger;

public class RegPersonFragment extends BaseFragment
        implements ProtocolPopup.AgreementListener {
    @Bind(R.id.et_person_code)
    public ChangeClearEditText etPersonCode;
    @Bind(R.id.tv_person_code)
    public ChangeWordTextView tvCode;
    @Bind(R.id.et_person_phone)
    public ChangeClearEditText etPersonPhone;
    @Bind(R.id.tv_comment)
    public ChangeWordTextView tvComment;
    @Bind(R.id.ll_protocol)
    public LinearLayout llProtocol;
    @Bind(R.id.select)
    public CheckBox select;
    @Bind(R.id.btn_next)
    public ChangeSubmitButton btnNext;

    /**
     * Set to the host activity in onCreateView. Used for toasts and for the "checkCode"
     * preferences.
     */
    public Context activity;
    public static Logger logger = Logger.getLogger(RegPersonFragment.class);
    /**
     * Refreshed from the code field on every tap in btnOnclick. sendPhoneCode reads whatever value
     * the last tap left here.
     */
    public String personCode;

    public ChangeWordTextView protocolText;
    /**
     * Built in onCreateView but started elsewhere. Its callbacks update tvCode, so it must not
     * tick after unbind.
     */
    public CodeCountDownTimer codeTimer;
    /**
     * Read from the arguments in onCreateView. It decides the send flag, whether the protocol
     * views are shown, and whether the agreement box must be checked.
     */
    public boolean registerMode;

    public RegPersonFragment() {
    }

    /**
     *获取验证码
     */
    public final void showPhoneCodeDialog() {
        // Sends the trimmed phone number and the mode's send flag. PersonCodeSentCallback receives
        // this fragment so it can react when the dialog finishes.
        VerifyCodeDialog dialog = new VerifyCodeDialog(getActivity(),
                etPersonPhone.getText().toString().trim(), null, "0",
                registerMode ? getString(R.string.sendFlagRegister) : "findPassword", "", new PersonCodeSentCallback(this));
        dialog.show();

    }

    /**
     * Must follow a btnOnclick pass, because personCode is only filled there.
     */
    public final void sendPhoneCode() {
        String phone = etPersonPhone.getText().toString().trim();

        LoginFlow.fetchDataByIds(getActivity(), phone, personCode,
                registerMode ? getString(R.string.sendFlagRegister) : "findPassword",
                new PersonRegisterStep(this, phone));
    }

    /**
     * tvCode is null before bind and again after onDestroyView unbinds. A true result means the
     * code text must not be touched.
     */
    public final boolean isCodeViewNull() {
        if (tvCode == null) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_register_person, null);
        activity = getActivity();
        ButterKnife.bind(this, view);
        ChangeRelativeLayout changeRelativeLayout0 = (ChangeRelativeLayout) view.findViewById(R.id.layout_0);
        changeRelativeLayout0.getSize();
        ChangeLinearLayout changeLinearLayout1 = (ChangeLinearLayout) view.findViewById(R.id.layout_1);
        changeLinearLayout1.getSize();
        protocolText = (ChangeWordTextView) view.findViewById(R.id.quarolor_protocol);
        // Has to run after ButterKnife.bind and after protocolText is found, because the first
        // span is given the bound select checkbox.
        setupProtocolText();
        addChangeView(changeRelativeLayout0, changeLinearLayout1, etPersonCode, etPersonPhone, tvCode, protocolText, btnNext, tvComment);

        // getArguments() must be non-null here. A missing "isRegister" key reads as false, which
        // gives password-recovery mode.
        registerMode = getArguments().getBoolean("isRegister");
        // 60000 ms in 1000 ms steps gives about 60 ticks before onFinish.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        if (registerMode) {
            llProtocol.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.VISIBLE);
        } else {
            llProtocol.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
        }
        etPersonPhone.enablePhoneCheck();
        btnNext.watchTexts(new EditText[]{etPersonCode, etPersonPhone});
        select.setOnCheckedChangeListener(new PersonCheckedListener(this));
        return view;
    }

    /**
     * Wraps each of three strings (agreement, protocol, privacy) in its own AgreementSpan covering
     * the whole string, then appends them in that order. Only the first span gets the checkbox.
     * SPAN_INCLUSIVE_EXCLUSIVE makes a span grow with text inserted at its start but not at its
     * end.
     */
    public final void setupProtocolText() {
        String argeement = getResources().getString(R.string.zc_agree);
        String protocol2 = getResources().getString(
                R.string.zc_protocol);
        String yinsi = getResources().getString(R.string.zc_yinsi);
        SpannableString spanString;
        SpannableString spanString2;
        SpannableString sp;
        spanString = new SpannableString(argeement);
        spanString2 = new SpannableString(protocol2);
        sp = new SpannableString(yinsi);
        AgreementSpan span = new AgreementSpan(getContext(), argeement, select);
        AgreementSpan span2 = new AgreementSpan(getContext(), protocol2);
        AgreementSpan span3 = new AgreementSpan(getContext(), yinsi);
        spanString.setSpan(span, 0, argeement.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString2.setSpan(span2, 0, protocol2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(span3, 0, yinsi.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolText.append(spanString);
        protocolText.append(spanString2);
        protocolText.append(sp);
        // Without LinkMovementMethod, clickable spans in a TextView do not respond to taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.btn_next, R.id.tv_person_code})
    public void btnOnclick(View v) {
        String number = etPersonPhone.getText().toString().trim();
        personCode = etPersonCode.getText().toString().trim();
        int id = v.getId();

        // The checks run in a fixed order (empty phone, empty code, bad phone format), and the
        // first failure shows its message and stops.
        if (id == R.id.btn_next) {
            if (TextUtils.isEmpty(number)) {
                show(activity, R.string.input_phone2);
                return;
            }
            if (TextUtils.isEmpty(personCode)) {
                show(activity, R.string.input_code);
                return;
            }
            if (!Validator.isPhoneNumber(number)) {
                show(activity, R.string.input_phone_right);
                return;
            }
            SharedPreferences checkCode = activity.getSharedPreferences("checkCode", Activity.MODE_PRIVATE);
            // A missing "nowTime" reads as 0, so the elapsed time is huge and the tip is shown.
            // The window is 5*60*1000 = 300000 ms. A value stored 4 minutes earlier gives 240000
            // and passes; one stored 6 minutes earlier gives 360000 and blocks.
            long nowTime = checkCode.getLong("nowTime", 0);
            if ((System.currentTimeMillis() - nowTime) > 5 * 60 * 1000) {
                show(activity, R.string.tip_code_in);
                return;
            }
            // The agreement checkbox is only required in register mode.
            if (registerMode && !select.isChecked()) {
                show(activity, R.string.unagree_provision);
                return;
            }
            sendPhoneCode();
        } else if (id == R.id.tv_person_code) {
            if (TextUtils.isEmpty(number)) {
                show(activity, R.string.input_phone2);
                return;
            }
            if (!Validator.isPhoneNumber(number)) {
                show(activity, R.string.input_phone_right);
                // Only this path clears a badly formatted phone. The next-button path keeps the
                // text.
                etPersonPhone.setText("");
                return;
            }
            showPhoneCodeDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
        }
        // A RESULT_OK with request code 112 closes the host activity.
        if (resultCode == Activity.RESULT_OK && requestCode == 112) {
            getActivity().finish();
        }
    }

    @Override
    public void onAgreement(boolean agree) {
        if (!agree) {
            select.setChecked(agree);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbind, so a pending tick or finish cannot write into a tvCode that is
        // now null.
        codeTimer.cancel();
        ButterKnife.unbind(this);
    }

    /**
     * Kept as a non-static inner class so it can reach tvCode and getResources() of the fragment.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setText("重新获取");
            tvCode.setTextColor(getResources().getColor(R.color.orange_text));
            tvCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            tvCode.setTextColor(getResources().getColor(R.color.text_color_9B));
            tvCode.setText(String.format("%ds", millisUntilFinished / 1000));
        }
    }

}
