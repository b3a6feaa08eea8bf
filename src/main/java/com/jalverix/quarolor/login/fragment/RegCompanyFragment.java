/*
 * Handles the company verification form in two modes, chosen by the "isRegister" argument:
 * registration, or password recovery. Tapping tv_code validates the input and opens a
 * VerifyCodeDialog. Tapping submit validates again and checks that a timestamp saved in
 * preferences is under five minutes old. Registration then requires the agreement checkbox and a
 * server tax-number check, while recovery goes straight to sendVerifyCode. In recovery mode only,
 * leaving the tax-number field looks up company info and shows a notice.
 */
package com.jalverix.quarolor.login.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.changeview.ChangeClearEditText;
import com.jalverix.quarolor.view.changeview.ChangeLinearLayout;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeSubmitButton;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.auth.user.LoginFlow;
import app.mine.listener.AgreementSpan;
import app.register.listener.CompanyCheckCallback;
import app.register.listener.CompanyCheckedListener;
import app.register.listener.CompanyCodeSentCallback;
import app.register.listener.CompanyRegisterStep;
import app.register.listener.CompanyScrollRunnable;
import app.register.listener.CompanyTaxQueryCallback;
import app.util2.AppUtils;
import app.util.Validator;
import app.home.popup.ProtocolPopup;
import app.home.popup.TitleDialog;
import app.home.popup.VerifyCodeDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册 / 找回密码 企业认证
 *
 */
public class RegCompanyFragment extends BaseFragment implements View.OnTouchListener, View.OnFocusChangeListener, ProtocolPopup.AgreementListener {

    /**
     * These bound fields are non-null only between ButterKnife.bind in onCreateView and
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.tv_code)
    public ChangeWordTextView tvCode; // 获取验证码
    @Bind(R.id.et_company_phone)
    public ChangeClearEditText etCompanyPhone; // 手机号
    @Bind(R.id.ll_company_name)
    public ChangeRelativeLayout llCompanyName; // 公司名称布局
    @Bind(R.id.tv_comment_company)
    public ChangeWordTextView tvCommentCompany; // 公司提示语
    @Bind(R.id.view_company_line)
    public View viewCompanyLine; // 公司界面横线
    @Bind(R.id.et_company_name)
    public ChangeClearEditText etCompanyName; // 企业名称
    @Bind(R.id.et_company_numb)
    public ChangeClearEditText etCompanyNumb; // 企业编号
    @Bind(R.id.tv_tax_notice)
    public TextView tvTaxNotice;
    @Bind(R.id.et_company_code)
    public ChangeClearEditText etCompanyCode; // 验证码
    @Bind(R.id.btn_next)
    public ChangeSubmitButton btnNext; // 提 交
    @Bind(R.id.ll_protocol)
    public LinearLayout llProtocol; // 注册协议
    @Bind(R.id.select)
    public CheckBox select;
    @Bind(R.id.sv_mid)
    public ScrollView svMid;
    /**
     * Read once in onCreateView. It decides which views are visible, which fields the submit
     * button watches, which send flag is used and whether the focus lookup is active.
     */
    public boolean isRegister; // 判断是否是注册还是找回密码
    public ChangeWordTextView protocolText;
    /**
     * Overwritten from etCompanyCode on every btnOnclick, so sendVerifyCode sees the code as of
     * the last click.
     */
    public String companyCode;
    /**
     * Built in onCreateView with a 60 s span and 1 s ticks, and cancelled in onDestroyView.
     */
    public CodeCountDownTimer countDownTimer;
    /**
     * Holds getActivity() from onCreateView and is null before then. Every validation toast is
     * shown with it.
     */
    public Context context;
    public TitleDialog loadingDialog;

    /**
     * Created in onCreateView. onTouch posts delayed runnables to it.
     */
    public Handler handler;

    /**
     * Only unchecks the box. A true value leaves the current state alone.
     */
    @Override
    public void onAgreement(boolean isCheck) {
        if (!isCheck) {
            select.setChecked(false);
        }
    }

    /**
     * Locks tv_code while counting down and unlocks it on finish. It drives the fragment's views
     * directly, so it must stop before they are unbound.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            tvCode.setTextColor(getResources().getColor(R.color.text_color_9B));
            // Integer division truncates. For example, 59 400 ms left shows "59s" and 1 500 ms
            // shows "1s".
            tvCode.setText(String.format("%ds", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvCode.setText("重新获取");
            tvCode.setTextColor(getResources().getColor(R.color.orange_text));
            tvCode.setClickable(true);
        }
    }

    /**
     * All four inputs are re-read and trimmed on each click. Each branch returns at the first
     * failed check, so only one message is shown per tap.
     */
    @OnClick({R.id.tv_code, R.id.btn_next})
    public void btnOnclick(View view) {
        String phone = etCompanyPhone.getText().toString().trim(); // 手机号
        String name = etCompanyName.getText().toString().trim(); // 企业名称
        companyCode = etCompanyCode.getText().toString().trim(); // 验证码
        String taxNum = etCompanyNumb.getText().toString().trim(); // 纳税号

        switch (view.getId()) {
            case R.id.tv_code:
                // 获取验证码
                if (isRegister && TextUtils.isEmpty(name)) {
                    show(context, R.string.company_name_null);
                    return;
                }
                if (!Validator.isPhoneNumber(phone)) {
                    show(context, "请输入正确的手机号码");
                    // Clears a malformed phone number so it can be re-entered. Submit, by
                    // contrast, only checks that the phone is non-empty.
                    etCompanyPhone.setText("");
                    return;
                }
                if (!Validator.isAlphanumericCode(taxNum)) {
                    show(context, R.string.company_taxnum_error);
                    return;
                }
                showVerifyDialog();
                break;

            case R.id.btn_next:
                // 下一步 提交
                if (isRegister && TextUtils.isEmpty(name)) {
                    show(context, R.string.company_name_null);
                    return;
                }
                if (!Validator.isAlphanumericCode(taxNum)) {
                    show(context, R.string.company_taxnum_error);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    show(context, R.string.input_phone2);
                    return;
                }
                if (TextUtils.isEmpty(companyCode)) {
                    //验证码为空
                    show(context, R.string.input_code);
                    return;
                }

                // If nothing was ever stored, oldTime is 0 and the difference is huge, so the tip
                // is shown.
                long oldTime = context.getSharedPreferences("checkCode",
                        Context.MODE_PRIVATE).getLong("nowTime", 0);
                long currentTime = System.currentTimeMillis();
                // 5 × 60 × 1000 = 300 000 ms. A gap of 301 000 ms is rejected, while exactly 300
                // 000 ms passes.
                if (currentTime - oldTime > 5 * 60 * 1000) {
                    show(context, R.string.tip_code_in);
                    return;
                }

                // Registration needs the checkbox ticked and a tax-number check. Recovery skips
                // both.
                if (isRegister) {
                    if (!select.isChecked()) {
                        // 注册协议没有选中
                        show(context, R.string.unagree_provision);
                        return;
                    }
                    checkCompanyTaxNumber(taxNum);
                } else {
                    sendVerifyCode();
                }
                break;
        }
    }

    /**
     * 校验企业信息是否合理
     *
     * @param taxNumber 企业纳税号
     */
    public final void checkCompanyTaxNumber(String taxNumber) {
        // The checkTaxnum request runs on the io scheduler. The result is delivered on the main
        // thread to BaseObserver, which gets the loading dialog and a CompanyCheckCallback bound
        // to this fragment.
        HttpClientFactory.getInstance()
                .createUserCenterService(true)
                .checkTaxnum(taxNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), loadingDialog, new CompanyCheckCallback(this)));
    }

    /**
     * 提交企业信息给后台校验
     */
    public final void sendVerifyCode() {
        // The fields are read again here rather than passed in. companyCode, however, comes from
        // the field set by btnOnclick.
        String phoneNum = etCompanyPhone.getText().toString().trim(); // 手机号
        String companyName = etCompanyName.getText().toString().trim(); // 企业名称
        String taxNum = etCompanyNumb.getText().toString().trim(); // 纳税号

        // The flag is the sendFlagRegister string when registering and the literal "findPassword"
        // otherwise. The same rule is used in showVerifyDialog.
        LoginFlow.fetchDataByIds(getActivity(), phoneNum, companyCode, isRegister ? getString(R.string.sendFlagRegister) : "findPassword", new CompanyRegisterStep(this, phoneNum, companyName, taxNum));
    }

    public final void showVerifyDialog() {
        // The tax number is passed only in recovery mode and is null when registering.
        VerifyCodeDialog verifyDialog = new VerifyCodeDialog(getActivity(), etCompanyPhone.getText().toString().trim(), isRegister ? null : etCompanyNumb.getText().toString().trim(), "1", isRegister ? getString(R.string.sendFlagRegister) : "findPassword", "", new CompanyCodeSentCallback(this));
        verifyDialog.show();
    }

    /**
     * 显示纳税号提示信息
     *
     * @param taxNumNotice 纳税号提示信息
     */
    public final void showTaxNotice(String taxNumNotice) {
        // An empty string clears the notice.
        tvTaxNotice.setText(taxNumNotice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_company, null);

        // Set before bind, so that show(context, ...) has a context once clicks can arrive.
        context = getActivity();
        // Must run before any bound field below is used.
        ButterKnife.bind(this, view);

        llCompanyName.getSize();
        ChangeRelativeLayout llEt1 = (ChangeRelativeLayout) view.findViewById(R.id.layout_0);
        llEt1.getSize();
        ChangeRelativeLayout llEt2 = (ChangeRelativeLayout) view.findViewById(R.id.layout_1);
        llEt2.getSize();
        ChangeLinearLayout llBtn = (ChangeLinearLayout) view.findViewById(R.id.layout_2);
        llBtn.getSize();
        // The protocol text has no @Bind, so it is looked up here. setupProtocolText needs both it
        // and select to be set already.
        protocolText = (ChangeWordTextView) view.findViewById(R.id.quarolor_protocol);
        setupProtocolText();
        addChangeView(llCompanyName, llEt1, llEt2, llBtn, etCompanyPhone, etCompanyCode,
                etCompanyName, etCompanyNumb, tvCode, protocolText, btnNext, tvCommentCompany);

        // Arguments must be non-null. A missing "isRegister" key reads as false, which selects
        // recovery mode.
        isRegister = getArguments().getBoolean("isRegister");

        handler = new Handler();
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        loadingDialog = AppUtils.createProgressDialog(getActivity(),
                R.layout.view_mprogressbar, "加载中...");

        // Registration shows the protocol, the name row, the company hint and the divider, and the
        // submit button watches all four inputs. Recovery hides them and watches three.
        if (isRegister) {
            // 界面初始化设置
            llProtocol.setVisibility(View.VISIBLE);
            llCompanyName.setVisibility(View.VISIBLE);
            tvCommentCompany.setVisibility(View.VISIBLE);
            viewCompanyLine.setVisibility(View.VISIBLE);
            btnNext.watchTexts(etCompanyPhone, etCompanyCode, etCompanyName, etCompanyNumb);
        } else {
            llProtocol.setVisibility(View.GONE);
            llCompanyName.setVisibility(View.GONE);
            tvCommentCompany.setVisibility(View.GONE);
            viewCompanyLine.setVisibility(View.GONE);
            btnNext.watchTexts(etCompanyPhone, etCompanyCode, etCompanyNumb);
        }

        // 添加手机号输入检测功能
        etCompanyPhone.enablePhoneCheck();

        // 添加触摸事件监听
        etCompanyCode.setOnTouchListener(this);

        // 添加复选框状态改变监听
        select.setOnCheckedChangeListener(new CompanyCheckedListener(this));

        return view;
    }

    /**
     * Each string gets one span covering its full length. Only the first span is given the
     * checkbox. The three strings are appended in the order agree, protocol, privacy.
     */
    public final void setupProtocolText() {
        String agree = getResources().getString(R.string.zc_agree);
        String reg = getResources().getString(R.string.zc_protocol);
        String privacy = getResources().getString(R.string.zc_yinsi);
        SpannableString spannableAgree = new SpannableString(agree);
        SpannableString spannableReg = new SpannableString(reg);
        SpannableString spannablePrivacy = new SpannableString(privacy);
        AgreementSpan agreeSpan = new AgreementSpan(getContext(), agree, select);
        AgreementSpan regSpan = new AgreementSpan(getContext(), reg);
        AgreementSpan privacySpan = new AgreementSpan(getContext(), privacy);
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, while text
        // inserted at its end does not.
        spannableAgree.setSpan(agreeSpan, 0, agree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableReg.setSpan(regSpan, 0, reg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablePrivacy.setSpan(privacySpan, 0, privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolText.append(spannableAgree);
        protocolText.append(spannableReg);
        protocolText.append(spannablePrivacy);
        // Without LinkMovementMethod, taps on the spans would not reach their click handlers.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbind, so that a pending tick never touches a nulled
        // tvCode.
        countDownTimer.cancel();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A runnable is posted 200 ms later for every touch event received, including down, move
        // and up.
        handler.postDelayed(new CompanyScrollRunnable(this), 200);
        // Returning false lets the edit text still handle the touch, for example to take focus and
        // place the cursor.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // An empty tax number clears the notice on any focus change.
        if (etCompanyNumb.getText().length() == 0) {
            showTaxNotice("");
        }
        // A lookup runs only when the field loses focus with text in it.
        if (!hasFocus && etCompanyNumb.getText().length() > 0) {
            LoginFlow.fetchCompanyInfo(getContext(), etCompanyNumb.getText().toString(), new CompanyTaxQueryCallback(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In recovery mode the focus listener is attached only between onResume and onPause, so
        // lookups fire only while the fragment is resumed.
        if (!isRegister) {
            etCompanyNumb.setOnFocusChangeListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isRegister) {
            etCompanyNumb.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the RESULT_OK result for request 112 closes the host activity. Other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 112) {
            getActivity().finish();
        }
    }
}
