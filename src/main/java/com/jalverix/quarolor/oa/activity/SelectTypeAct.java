/*
 * Shows a single-choice list of reimbursement or OCR types. Callers build the launch Intent with
 * one of the createIntent overloads. onCreate finds the views, then initData reads the extras,
 * sets the title, attaches the adapter and click listener to the shared items list, and fills that
 * list according to type. Any type other than 1 or 2 with no list in the extras fetches the list
 * from the server. The static accessors expose type, the current name, items, adapter and status
 * view to the listener classes.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.oa.bean.TOAOCRType;
import com.jalverix.quarolor.view.MutiStatusView;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.SelectTypeAdapter;
import app.oa.listener.SelectTypeItemClickListener;
import app.oa.listener.SelectTypeLoadCallback;
import app.ui.adapter.BaseListAdapter;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectTypeAct extends BaseActivity {

    /**
     * Chooses where the items come from: 1 reads "reiburseNameBeans", 2 reads "datas", and any
     * other value, including 3 and the default 0, reads "reiburseNameBeans" and falls back to the
     * server.
     */
    public int type;
    public String reimTypeName;
    /**
     * These are compared with == against type in initData; they are static but not final.
     */
    public static int REIM_OTHER_TYPE = 1; // 其他报销类型(项目类型)
    public static int GENERAL_TYPE = 2; // OCR申请
    public static int REIM_NEW_TYPE = 3;
    public static int REIM_TYPE;
    /**
     * 事项名称
     */
    public List<Object> items = new ArrayList<>();
    /**
     * 适配器
     */
    public BaseListAdapter<Object> adapter;
    /**
     * 状态view
     */
    public MutiStatusView statusView;
    /**
     * 员工信息
     */
    public EmployeeInfoBean employeeInfo;
    public ListView listView;

    /**
     * For reimbursement names. It passes the caller's simple class name as "fromName", which
     * decides the title because no "titleName" is set here. The list is cast to Serializable, so
     * it has to be a serializable List such as ArrayList or the cast throws ClassCastException.
     */
    public static Intent createIntent(Context context, List<ReiburseNameBean> reiburseNameBeans, String currentTypeName, int de, EmployeeInfoBean employeeInfo) {
        Intent intent = new Intent(context, SelectTypeAct.class);
        intent.putExtra("reiburseNameBeans", (Serializable) reiburseNameBeans);
        intent.putExtra("fromName", context.getClass().getSimpleName());
        intent.putExtra("reimTypeName", currentTypeName);
        intent.putExtra("type", de);
        intent.putExtra("employeeInfoBean", employeeInfo);
        return intent;
    }

    /**
     * Passes an explicit title and the OCR types as "datas"; no "employeeInfoBean" extra is added.
     */
    public static Intent createIntent(Context context, String tiltleName, int type, String reimTypeName, List<TOAOCRType> types) {
        Intent intent = new Intent(context, SelectTypeAct.class);
        intent.putExtra("type", type);
        intent.putExtra("titleName", tiltleName);
        intent.putExtra("reimTypeName", reimTypeName);
        intent.putExtra("datas", (Serializable) types);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reimburese_select_type);
        // initView has to run first because initData uses listView and statusView.
        initView();
        initData();
    }

    public final void initData() {
        // A missing "type" extra gives 0, which takes the last branch below.
        type = getIntent().getIntExtra("type", 0);
        employeeInfo = getIntent().getParcelableExtra("employeeInfoBean");
        reimTypeName = getIntent().getStringExtra("reimTypeName");
        String titleName = getIntent().getStringExtra("titleName");
        // A non-empty "titleName" wins. Otherwise "EntryApplyActivity" as the sender gives "报销类型"
        // and any other sender gives "报销项目".
        if (TextUtils.isEmpty(titleName)) {
            String fromName = getIntent().getStringExtra("fromName");
            if ("EntryApplyActivity".equals(fromName)) {
                setTitle("报销类型");
            } else {
                setTitle("报销项目");
            }
        } else {
            setTitle(titleName);
        }

        // The adapter is built over the same items list that the branches below fill.
        adapter = new SelectTypeAdapter(this, this, items, R.layout.view_oa_select_type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectTypeItemClickListener(this));
        // Every branch then sets ONCOMPLETE or NODATA, except the server path, which leaves
        // LOADDING in place here.
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);

        if (type == REIM_OTHER_TYPE) {
            List<ReiburseNameBean> reiburseNameBeans = (List<ReiburseNameBean>) getIntent().getSerializableExtra("reiburseNameBeans");
            if (reiburseNameBeans != null && !reiburseNameBeans.isEmpty()) {
                this.items.addAll(reiburseNameBeans);
                statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            } else {
                statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            }

        } else if (type == GENERAL_TYPE) {
            List<TOAOCRType> types = (List<TOAOCRType>) getIntent().getSerializableExtra("datas");
            if (types != null && !types.isEmpty()) {
                this.items.addAll(types);
                statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            } else {
                statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            }
        } else {
            // A null or empty list here leads to a server request instead of NODATA, unlike the
            // first two branches.
            List<ReiburseNameBean> reiburseNameBeans = (List<ReiburseNameBean>) getIntent().getSerializableExtra("reiburseNameBeans");
            if (reiburseNameBeans != null && !reiburseNameBeans.isEmpty()) {
                this.items.addAll(reiburseNameBeans);
                statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            } else {
                loadTypesFromServer();
            }
        }

    }

    public final void initView() {
        statusView = (MutiStatusView) findViewById(R.id.view_status);
        listView = (ListView) findViewById(R.id.listview);
    }

    /**
     * The request runs on the scheduler from Schedulers.io(), and its result is delivered on the main
     * thread. No progress dialog is passed.
     */
    public final void loadTypesFromServer() {
        // Needs employeeInfo, which comes from the "employeeInfoBean" extra that only the first
        // createIntent overload adds.
        HttpClientFactory.getInstance().createOaService(true).getReimburseTypes(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId())
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new SelectTypeLoadCallback(this)));
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static int getType(SelectTypeAct a) { return a.type; }
    public static String getReimTypeName(SelectTypeAct a) { return a.reimTypeName; }
    public static void setReimTypeName(SelectTypeAct a, String name) { a.reimTypeName = name; }
    public static List<Object> getItems(SelectTypeAct a) { return a.items; }
    public static BaseListAdapter<Object> getAdapter(SelectTypeAct a) { return a.adapter; }
    public static MutiStatusView getStatusView(SelectTypeAct a) { return a.statusView; }
}
