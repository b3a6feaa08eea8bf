package com.jalverix.quarolor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

/**
 * The team administrator's page (Mine > 管理员): review join applications, invite colleagues,
 * and the company's details and invoice information.
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_manager);
        setTitle(R.string.title_user_manager);
        findViewById(R.id.item_check_apply).setOnClickListener(this);
        findViewById(R.id.item_invite_colleague).setOnClickListener(this);
        findViewById(R.id.item_company_info).setOnClickListener(this);
        findViewById(R.id.item_company_invoice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_check_apply:
                startActivity(new Intent(this, CheckApplyActivity.class));
                break;
            case R.id.item_invite_colleague:
                startActivity(new Intent(this, InviteColleagueActivity.class));
                break;
            case R.id.item_company_info:
                startActivity(MoreCompanyAct.createIntent(this, "2"));
                break;
            case R.id.item_company_invoice:
                startActivity(new Intent(this, CompanyInvoiceInfoActivity.class));
                break;
            default:
                break;
        }
    }
}
