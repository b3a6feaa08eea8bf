/*
 * Shows a bottom-docked picker with one wheel per TDataWVInfo in the "dataList" extra, each wheel
 * listing that entry's items and starting at its index. createIntent packs the list and optional
 * flags into the Intent. onCreate reads them, sizes the window and calls initAreaPicker, which
 * adds the wheels to scrollLayout in list order. On confirm, onClick pairs each wheel with the
 * list entry at the same position and returns a list of TResultDataWVInfo under "FullTime" along
 * with isStartTime; cancel finishes without a result.
 */
package com.jalverix.quarolor.view.timewheel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.timewheel.ListWheelAdapter;

import java.util.ArrayList;

/**
 * 新的wheel框架
 */
public class TimeWheelActivityV2 extends Activity implements View.OnClickListener{
    public LinearLayout scrollLayout;
    public LinearLayout timePickerLayout;
    public LinearLayout descriptionLayout;
    public boolean isStartTime;
    public Button sureButton;
    public Button cancelButton;

    public boolean isShow;

    /**
     * 传入的数据列表
     * 数据类型
     * list <TDataWVInfo> 列表数据类型
     * List的多寡 决定了界面上显示的滚轮的数量
     */
    public ArrayList<TDataWVInfo> dataList;

    /**
     * Stores the list as a parcelable array list so each TDataWVInfo is written with its own
     * writeToParcel.
     */
    public static Intent createIntent(Context context, ArrayList<TDataWVInfo> dataList){
        Intent intent = new Intent(context, TimeWheelActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);
        intent.setClass(context, TimeWheelActivityV2.class);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createIntent(Context context, boolean isStartTime, ArrayList<TDataWVInfo> dataList){
        Intent intent = new Intent(context, TimeWheelActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);
        bundle.putBoolean("isStartTime",isStartTime);
        intent.setClass(context, TimeWheelActivityV2.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * isBeforeTwoNoselect is not read in onCreate but by initAreaPicker, which applies it to every
     * wheel.
     */
    public static Intent createIntent(Context context, boolean isStartTime, ArrayList<TDataWVInfo> dataList, boolean isBeforeTwoNoselect){
        Intent intent = new Intent(context, TimeWheelActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);
        bundle.putBoolean("isStartTime",isStartTime);
        bundle.putBoolean("isBeforeTwoNoselect",isBeforeTwoNoselect);
        intent.setClass(context, TimeWheelActivityV2.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wheel_time_v2);

        ButterKnife.bind(this);

        sureButton = (Button)findViewById(R.id.btn_sure);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        descriptionLayout = (LinearLayout)findViewById(R.id.description);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // isStartTime defaults to true here when the extra is missing.
        isStartTime = getIntent().getBooleanExtra("isStartTime",true);
        // dataList must be present, because initAreaPicker reads its size without a null check.
        dataList = getIntent().getParcelableArrayListExtra("dataList");

        isShow = getIntent().getBooleanExtra("isShow",false);
        // The description area is made visible only when an "isShow" extra of true is present in
        // the Intent.
        if(isShow){
            descriptionLayout.setVisibility(View.VISIBLE);
        }

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window window = getWindow();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Full width, content height and bottom gravity keep the picker as a sheet along the
        // bottom edge, and touching outside it finishes the activity.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);
        scrollLayout = (LinearLayout)findViewById(R.id.ll_time_scroll);
        timePickerLayout = (LinearLayout)findViewById(R.id.timePicker);

        initAreaPicker();
    }


    public void initAreaPicker(){
        // An empty list adds no wheels, and the width division below is never reached.
        for(int i = 0; i < dataList.size(); i ++){
            WheelView areapicker = (WheelView) getLayoutInflater().inflate(R.layout.wheel_view, null);
            areapicker.setAdapter(new ListWheelAdapter(dataList.get(i).getItems()));
            areapicker.setBeforeTwoNoselect(getIntent().getBooleanExtra("isBeforeTwoNoselect",false));
            areapicker.setCyclic(false);
            // The entry's index sets the wheel's starting item.
            areapicker.setCurrentItem(dataList.get(i).getIndex());
            int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
            // Each wheel gets an equal share of the screen width, truncated to whole pixels: 1080
            // px over 3 wheels gives 360, and over 7 wheels gives 154.
            int mWidthPiexl = (int)(mScreenWidth * (1.0/dataList.size()));

            RelativeLayout.LayoutParams laparamListTop =new RelativeLayout.LayoutParams(mWidthPiexl,ViewGroup.LayoutParams.WRAP_CONTENT);
            laparamListTop.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            laparamListTop.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            areapicker.setLayoutParams(laparamListTop);
            //把滚轮添加到布局中
            scrollLayout.addView(areapicker);
        }
        // The content view is set again, to the timePicker layout, only after all wheels have been
        // added.
        setContentView(timePickerLayout);//显示加入滚轮以后的界面
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_sure:
                ArrayList<TResultDataWVInfo> resultInfoList = new ArrayList<>();
                // Child position wvViewIndex is matched to dataList entry wvViewIndex. This relies
                // on scrollLayout's children being the wheels added by initAreaPicker in list
                // order.
                for(int wvViewIndex = 0;  wvViewIndex < scrollLayout.getChildCount(); wvViewIndex++){
                    String result = "";
                    // The wheel's current position picks the item text: with items 08, 09, 10 and
                    // the wheel on position 2, the result is value 10 with index 2.
                    result += dataList.get(wvViewIndex).getItems().get(((WheelView)scrollLayout.getChildAt(wvViewIndex)).getCurrentItem());
                    resultInfoList.add(new TResultDataWVInfo(result, ((WheelView)scrollLayout.getChildAt(wvViewIndex)).getCurrentItem()));
                }

                i.putExtra("FullTime", resultInfoList);
                i.putExtra("isStartTime",isStartTime);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
