/*
 * Lets the user choose between creating a team and joining one, and both choices pass the register
 * type on to the next screen. The type read in onCreate also decides which title-bar control shows
 * and whether back opens the authenticated entry. A RESULT_OK from a child closes this screen.
 */
package com.jalverix.quarolor.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.chat.export.IntentNavigator;
import app.login.listener.MemberRegisterHelpClickListener;
import app.login.listener.MemberRegisterBackClickListener;

/**
 * 注册 -> 创建 OR 加入
 */
public class MemberRegisterAct extends BaseActivity {

    @Bind(R.id.ivLeft)
    public ImageView ivLeft;
    @Bind(R.id.tvRight)
    public TextView tvRight;
    // 注册类型，0->正常注册
    public int type;

    /**
     * @param type 注册类型，0->正常注册
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, MemberRegisterAct.class);
        intent.putExtra("type", type);
        return intent;
    }

    @OnClick({R.id.creation_bt, R.id.join_bt})
    public void RegisterOnclick(View view) {
        switch (view.getId()) {
            case R.id.creation_bt:
                // The type is passed on unchanged, so the following screens keep the same
                // registration mode.
                startActivity(MemberCreationAct.createIntent(this, type));
                break;
            case R.id.join_bt:
                startActivity(SearchCompanyJoinAct.createIntent(this, type));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any RESULT_OK, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_register2);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Type 0 hides the back arrow and shows the help text; any other type does the reverse, so
        // exactly one of the two controls is visible and clickable.
        if (type == 0) {
            ivLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(new MemberRegisterHelpClickListener(this));
        } else {
            ivLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            ivLeft.setOnClickListener(new MemberRegisterBackClickListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) for type 0 opens the authenticated entry;
        // super still runs afterwards, so the default back handling also applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && type == 0) {
            IntentNavigator.openWithAuthCheck((Context) this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
