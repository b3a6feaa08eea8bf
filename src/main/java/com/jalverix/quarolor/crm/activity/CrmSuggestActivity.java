/*
 * Lets a user type a feedback suggestion and an optional phone number, checks them locally and
 * hands them to CrmController. The outcome arrives later as a BlankResult event. On success the
 * screen shows the returned message and closes; on failure it shows a toast and stays open. Toasts
 * reuse a single Toast instance, so a new message replaces the one on screen.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;

import app.crm.callback.SuggestColorWatcher;
import app.event.BlankResult;
import app.crm.CrmController;
import app.crm.util.CrmSessionStore;
import app.util.text.StringUtils;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 建议
 */
public class CrmSuggestActivity extends BaseCrmEventActivity implements View.OnClickListener {
    public TextView titleView;//标题栏
    public ImageView backButton;//返回按钮
    public TextView submitView;//提交按钮

    /**
     * Created on first use and then reused by both showToast variants.
     */
    public Toast toast;

    public EditText suggestEdit;
    public EditText phoneEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_suggest);
        initView();
        initComponent();
    }

    /**
     * 初始化view组件
     */
    public void initView() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        submitView = (TextView) findViewById(R.id.tvRight);
        suggestEdit = (EditText) findViewById(R.id.suggest_text);
        phoneEdit = (EditText) findViewById(R.id.phone_number);
    }

    /**
     * 初始化activity
     */
    private void initComponent() {
        titleView.setText(R.string.crm_suggest_back);
        backButton.setOnClickListener(this);
        submitView.setVisibility(View.VISIBLE);
        // The submit label starts in a translucent colour. SuggestColorWatcher receives this
        // activity, and getSubmitView gives it access to this label as the suggestion text
        // changes.
        submitView.setTextColor(Color.parseColor("#50129FDD"));
        submitView.setText(R.string.submit);
        submitView.setOnClickListener(this);
        suggestEdit.addTextChangedListener(new SuggestColorWatcher(CrmSuggestActivity.this));
    }

    /**
     * 点击监听
     *
     * @param v 点击view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                String suggest = suggestEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                // Checks run in order: the suggestion must be non-empty and at most 200
                // characters, and the phone is optional but must be exactly 11 characters when
                // given.
                if (suggest.isEmpty()) {
                    showToast(R.string.crm_input_empty);
                    return;
                }
                if (suggest.length() > 200) {
                    showToast(R.string.crm_input_too_long);
                    return;
                }
                if (phone.length() > 0 && phone.length() != 11) {
                    showToast(R.string.crm_phone_error);
                    return;
                }
                // Sends the user id and service id from the session map with the text. The result
                // comes back through onsuggestEvent.
                CrmController.getInstance().reportDispatchStatus(CrmSuggestActivity.this, CrmSessionStore.getSessionMap(this).get("crm_userid"), suggest, phone, CrmSessionStore.getSessionMap(this).get("crm_serviceid"));
            default:
                break;
        }
    }

    /**
     * 建议事件
     *
     * @param result 建议反馈
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onsuggestEvent(BlankResult result) {
        // Removing the sticky copy stops the same result from being delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(result);
        // On failure, an empty label falls back to the generic failure string resource.
        if (result.checked) {
            showMessageAndFinish(result.label);
        } else {
            if (StringUtils.isEmpty(result.label)) {
                showToast(R.string.crm_commie_fail);
            } else {
                showToastText(result.label);
            }
        }
    }

    /**
     * 显示Toast
     *
     * @param msgId 显示消息
     */
    public final void showToast(int msgId) {
        // Updating the existing toast's text instead of making a new one keeps rapid messages from
        // queuing up.
        if (toast == null)
            toast = Toast.makeText(CrmSuggestActivity.this, msgId, Toast.LENGTH_SHORT);
        else
            toast.setText(msgId);
        toast.show();
    }

    /**
     * string版的Toast
     *
     * @param tips 显示string
     */
    public final void showToastText(String tips) {
        if (toast == null)
            toast = Toast.makeText(CrmSuggestActivity.this, tips, Toast.LENGTH_SHORT);
        else
            toast.setText(tips);
        toast.show();
    }

    /**
     * 显示消息并结束当前activity
     *
     * @param note 消息
     */
    public final void showMessageAndFinish(String note) {
        AppUtils.showTip(CrmSuggestActivity.this, note);
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CrmSuggestActivity.class);

    }

    // accessors for the listeners and callbacks of this screen
    public static TextView getSubmitView(CrmSuggestActivity activity) {
        // Static accessor so classes outside this activity can reach the submit label.
        return activity.submitView;
    }
}
