/*
 * Requests one system entry's details from the OA service and shows them. onCreate stores the
 * context, initView sets the title, inflates a detached empty-state view, finds the content views
 * and creates the handler. initData then sends the request with a progress dialog and hands the
 * result to SystemDetailsCallback. The static accessors and setViewsVisibility let that callback
 * and the handler reach the views.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.SystemDetailsCallback;
import app.oa.listener.SystemDetailsHandler;


public class SystemDetailsAct extends BaseActivity {

    public TextView nameText, contentText;
    public View linesView;
    public Context mContext;
    public LinearLayout emptyView, contentLayout;
    public Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_system_details);
        // Set before initData, which uses it for the progress dialog.
        mContext = this;
        initView();
        initData();
    }

    public final void initData() {
        EmployeeInfoBean employeeInfoBean = getIntent().getParcelableExtra("employeeInfo");
        // A missing "mType" extra gives -2, which is sent as the string "-2".
        int sysId = getIntent().getIntExtra("mType", -2);
        // Inherited field; BaseObserver receives it with the request.
        loddingProgress = getProgerssDialog(mContext);
        HttpClientFactory.getInstance().createOaService(true).getSystemDetails(employeeInfoBean.getCompanyId(), String.valueOf(sysId))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new SystemDetailsCallback(this)));
    }

    public final void initView() {
        setTitle(R.string.oa_system_title);
        // Inflated with a null parent, so it is not in the layout until something adds it, for
        // example through getEmptyView.
        emptyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.oa_no_data_list, null);
        emptyView.setGravity(Gravity.CENTER);
        nameText = (TextView) findViewById(R.id.system_name);
        contentText = (TextView) findViewById(R.id.system_content);
        linesView = findViewById(R.id.sys_lines);
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        // Created here so it exists before initData starts the request.
        mHandler = new SystemDetailsHandler(this);
    }

    /**
     * Applies one visibility to the name, the content and the divider line together.
     */
    public final void setViewsVisibility(int visibility) {
        nameText.setVisibility(visibility);
        contentText.setVisibility(visibility);
        linesView.setVisibility(visibility);
    }

    public Handler getHandler() { return mHandler; }
    public static void setVisibilityOf(SystemDetailsAct a, int visibility) { a.setViewsVisibility(visibility); }
    public static TextView getNameText(SystemDetailsAct a) { return a.nameText; }
    public static TextView getContentText(SystemDetailsAct a) { return a.contentText; }
    public static LinearLayout getContentLayout(SystemDetailsAct a) { return a.contentLayout; }
    public static View getEmptyView(SystemDetailsAct a) { return a.emptyView; }
}
