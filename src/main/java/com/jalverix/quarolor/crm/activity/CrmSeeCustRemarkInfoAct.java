/*
 * Shows one customer remark passed in the launching intent: newIntent stores it as a parcelable
 * under "tCustomerRemark", and onCreate finds the views before initData fills them, since initData
 * writes into those fields.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TCustomerRemark;

/**
 * 查看客户备注信息
 */
public class CrmSeeCustRemarkInfoAct extends BaseCrmActivity
{
    public TextView timeText;

    public TextView nameText;

    public TextView remarkText;

    public TextView annotationsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_see_cust_remark_info);
        initView();
        initData();
    }

    public static Intent newIntent(Context context, TCustomerRemark tCustomerRemark) {
        Intent intent = new Intent(context, CrmSeeCustRemarkInfoAct.class);
        // The key must match the one read in initData, or the screen opens with empty text views.
        intent.putExtra("tCustomerRemark", tCustomerRemark);
        return intent;
    }

    // 初始化数据
    public final void initData() {
        setTitle("备注详情");

        TCustomerRemark tCustomerRemark = getIntent().getParcelableExtra("tCustomerRemark");
        // Without a remark extra, the views keep their layout defaults and only the title is set.
        if(null != tCustomerRemark){
            timeText.setText(tCustomerRemark.getCreateDate());
            nameText.setText(tCustomerRemark.getName());
            remarkText.setText(tCustomerRemark.getRemark());
            annotationsText.setText(tCustomerRemark.getAnnotations());
        }
    }

    //初始化View
    public final void initView(){
        timeText = findViewById(R.id.tv_time);
        nameText = findViewById(R.id.tv_name);
        remarkText = findViewById(R.id.tv_remark);
        annotationsText = findViewById(R.id.tv_annotations);
    }


}
