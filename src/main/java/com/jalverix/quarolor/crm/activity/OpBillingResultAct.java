/*
 * Shows the result of an invoicing operation from the intent extras that createIntent packs.
 * initData turns the success flag and ticketState into an icon, title, state text and colour: on
 * success, ticketState 1 means done and any other value means still in progress. The screen also
 * tells other components about the result by posting CrmEvent values on the default EventBus. When
 * it happens and which event is posted depend on openType and on how the user leaves: the left
 * title button, the OK button or the back key.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;

import app.event.CrmEvent;

import org.greenrobot.eventbus.EventBus;

public class OpBillingResultAct extends BaseCrmActivity implements View.OnClickListener {
    public int openType;//开票类型
    public ImageView resultIcon;//操作结果图标
    public TextView stateText;//操作结果状态
    public TextView infoText;//操作结果信息
    public Button okButton;
    public TextView hintText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_openbilling_result);
        initView();
        initData();
    }

    public final void initData() {
        Intent intent = getIntent();
        openType = intent.getIntExtra("type", 0);
        boolean isSuccess = intent.getBooleanExtra("result", false);
        String info = intent.getStringExtra("info");
        int ticketState = intent.getIntExtra("ticketState", 0);
        // On failure ticketState is ignored. Success with ticketState 0 picks the in-progress
        // icon, and success with ticketState 1 picks the OK icon. The title, state text and colour
        // below follow the same three-way split.
        int imgResId = isSuccess ? (ticketState == 1 ? R.mipmap.crm_openbilling_result_ok : R.mipmap.crm_ticket_opening) : R.mipmap.crm_openbilling_result_no;
        resultIcon.setImageResource(imgResId);
        String titleText = !isSuccess ? "开票失败" : (ticketState == 1 ? "开票成功" : "开票中");
        setTitle(titleText);
        String stateStr = isSuccess ? (ticketState == 1 ? "开票成功" : "正在开票中") : "开票失败";
        stateText.setText(stateStr);
        int textColor = isSuccess ? (ticketState == 1 ? R.color.text_openbill_ok : R.color.crm_btnText) : R.color.text_openbill_no;
        stateText.setTextColor(getResources().getColor(textColor));
        // On failure the info is wrapped in a reason prefix. A missing "info" extra formats as the
        // text "null", while on success a null info is passed straight to setText.
        String infoStr = isSuccess ? info : String.format("失败原因：%s", info);
        infoText.setText(infoStr);
        // The extra hint line is shown only for failed results.
        hintText.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        // For type 1 the result event is posted as soon as the screen is shown. Other types post
        // it only when the OK button closes the screen.
        if (openType == 1) {
            EventBus.getDefault().post(CrmEvent.CRM_OPEN_BILL_RESULT);
        }
    }

    public final void initView() {
        okButton = (Button) findViewById(R.id.bt);
        resultIcon = (ImageView) findViewById(R.id.iv);
        stateText = (TextView) findViewById(R.id.tv_result_state);
        infoText = (TextView) findViewById(R.id.tv_result_info);
        hintText = (TextView) findViewById(R.id.tv_hint);
        getDefaultTitleBar().getLeftButton().setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * The keys here must match the ones initData reads. InsertType is stored under "type" and
     * becomes openType.
     */
    public static Intent createIntent(Context context, boolean isSuccess, String info, int InsertType, int ticketState) {
        Intent intent = new Intent(context, OpBillingResultAct.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", isSuccess);
        bundle.putString("info", info);
        bundle.putInt("type", InsertType);
        bundle.putInt("ticketState", ticketState);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Both branches finish the screen, but only types other than 1 post an event: the left
        // button posts RESULT_FINISH and the OK button posts RESULT.
        switch (v.getId()) {
            case R.id.btLeft://返回键
                if (openType == 1) {
                    finish();
                } else {
                    finish();
                    EventBus.getDefault().post(CrmEvent.CRM_OPEN_BILL_RESULT_FINISH);
                }
                break;
            case R.id.bt:
                if (openType == 1) {
                    finish();
                } else {
                    finish();
                    EventBus.getDefault().post(CrmEvent.CRM_OPEN_BILL_RESULT);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes and posts RESULT_FINISH whatever openType is. Returning false
        // reports the key as not consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    EventBus.getDefault().post(CrmEvent.CRM_OPEN_BILL_RESULT_FINISH);
                    break;
            }
        }
        return false;
    }
}
