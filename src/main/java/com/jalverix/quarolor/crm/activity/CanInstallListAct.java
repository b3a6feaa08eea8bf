/*
 * Lets the user tick which detail rows can be installed and returns that selection. intentCreate
 * passes the rows as a parcelable list under "datas" and starts this screen for a result. initData
 * reads the rows back and preselects every row whose is_setup is 1. Tapping a row flips that flag,
 * the selection list and the row icon together, then recolors the confirm text in the title bar to
 * show whether anything is selected.
 */
package com.jalverix.quarolor.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TSkEditInfo;

import app.crm.callback.CanInstallAdapter;
import app.crm.callback.CanInstallConfirmListener;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CanInstallListAct extends BaseCrmActivity implements AdapterView.OnItemClickListener {
    public TextView rightTitleText;
    public ListView listView;

    public BaseListAdapter<TSkEditInfo.DataBean.DetailListBean> adapter;
    public List<TSkEditInfo.DataBean.DetailListBean> dataList;
    public List<TSkEditInfo.DataBean.DetailListBean> selectedList;

    public static List getSelectedList(CanInstallListAct ct) {
        return ct.selectedList;
    }

    public static List getDataList(CanInstallListAct ct) {
        return ct.dataList;
    }

    /**
     * 跳转方法
     */
    public static void intentCreate(Activity activity,
                                    List<TSkEditInfo.DataBean.DetailListBean> detailList,
                                    int requestCode) {
        Intent intent = new Intent(activity, CanInstallListAct.class);
        Bundle bundle = new Bundle();
        // The cast assumes the caller's list is an ArrayList. The same key, "datas", is read back
        // in initData.
        bundle.putParcelableArrayList("datas", (ArrayList) detailList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    public final void initData() {
        dataList = getIntent().getParcelableArrayListExtra("datas");
        // A missing extra becomes an empty list, so the loop below and the adapter never see null.
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        if (null == selectedList) {
            selectedList = new ArrayList<>();
        }
        //之前已选择1装机，回显
        for (TSkEditInfo.DataBean.DetailListBean data : dataList) {
            if (data.getIs_setup() == 1) {
                selectedList.add(data);
            }
        }
    }

    public final void initView() {
        setTitle(R.string.crm_canlinstall_title);
        rightTitleText = getDefaultTitleBar().getRightTextView();
        rightTitleText.setText(R.string.confirm);
        updateConfirmButton();
        rightTitleText.setOnClickListener(new CanInstallConfirmListener(this));


        listView = (ListView) findViewById(R.id.pinnedList);
        adapter = new CanInstallAdapter(this, this, dataList, R.layout.item_crm_caninstalllist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_caninstalllist);
        mContext = this;
        // initData runs first because initView builds the adapter from dataList and
        // updateConfirmButton reads selectedList.
        initData();
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The icon is changed on the tapped row's own view, so the list is not redrawn through the
        // adapter.
        ImageView iv = (ImageView) view.findViewById(com.jalverix.quarolor.R.id.iv);
        if (dataList.get(position).getIs_setup() == 1) {//选择->未选择
            selectedList.remove(dataList.get(position));
            iv.setImageResource(R.mipmap.crm_unselect);
            // The flag, the selection list and the icon change together, which keeps each row's
            // state and selectedList in step.
            dataList.get(position).setIs_setup(0);
        } else {//未选择->选择
            selectedList.add(dataList.get(position));
            iv.setImageResource(R.mipmap.crm_selected);
            dataList.get(position).setIs_setup(1);
        }

        updateConfirmButton();

    }

    public final void updateConfirmButton() {
        // The color only marks whether the selection is empty; the confirm listener set in
        // initView is attached either way.
        if (selectedList.size() > 0) {
            rightTitleText.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
        } else {
            rightTitleText.setTextColor(getResources().getColor(R.color.crm_login_text));
        }
    }
}
