/*
 * Lets the user pick overtime records to link, each with a chosen day count, and returns them with
 * the total. onCreate runs initView, initData and then initListener. initData reads any
 * already-linked items from the "list" extra and asks WorkAbtPresenter to load records for the
 * current user's default company. refreshData and showNoOverWork are this class's OverWorkListView
 * callbacks. overTime holds the running total of days, which refreshData, setItems and the
 * select-all button rewrite and setOverTime displays. Confirm returns the selected records and the
 * total. The check-time button and a completed new overtime application both return a "finish"
 * marker instead.
 */
package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.prefs.LoginPrefs;
import app.oa.adapter.OvertimeAdapter;
import app.oa.entry.WorkAbtPresenter;
import app.oa.entry.view.OverWorkListView;
import app.oa.listener.OWorkAbtListener;
import app.oa.listener.OWorkAbtTimeWheelListener;

import java.util.ArrayList;
import java.util.List;

public class OWorkAbtActivity extends BaseActivity implements OverWorkListView, View.OnClickListener {

    /**
     * Request code for the new overtime application started from apply_new_overwork. The
     * onActivityResult parameter of the same name hides it, hence this.requestCode there.
     */
    public final int requestCode = 1000;

    public WorkAbtPresenter presenter;
    public OvertimeAdapter adapter;
    public ArrayList<OWorkAbtItemBean> list;
    public ListView listView;
    public ImageView selectAllImage;
    public TextView selectedText;
    public TextView confirmButton;
    public float overTime;
    public RelativeLayout emptyLayout;
    public TextView checkTimeText;
    public TextView applyOverworkText;


    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, OWorkAbtActivity.class);
        return intent;

    }

    public static Intent createIntent(Context context, ArrayList<OWorkAbtItemBean> list) {
        Intent intent = new Intent(context, OWorkAbtActivity.class);
        intent.putExtra("list", list);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_overwork_abtout_);

        initView();
        initData();
        initListener();
    }

    public final void initView() {
        getDefaultTitleBar().setTitle("关联加班单");
        listView = (ListView) findViewById(R.id.list_view);
        selectAllImage = (ImageView) findViewById(R.id.is_all_select);
        selectedText = (TextView) findViewById(R.id.selected_text);
        confirmButton = (TextView) findViewById(R.id.confirm);
        emptyLayout = (RelativeLayout) findViewById(R.id.none_layout);
        checkTimeText = (TextView) findViewById(R.id.check_time);
        applyOverworkText = (TextView) findViewById(R.id.apply_new_overwork);
    }

    public final void initData() {
        // Null when the activity was opened with the no-list createIntent; refreshData then marks
        // nothing as preselected.
        list = (ArrayList<OWorkAbtItemBean>) getIntent().getSerializableExtra("list");
        adapter = new OvertimeAdapter(this);
        listView.setAdapter(adapter);

        // The presenter gets the current user's default company and employee ids, not an
        // EmployeeInfoBean.
        presenter = new WorkAbtPresenter(this, LoginPrefs.getCurrentUser(this).getDefCompanyId(), LoginPrefs.getCurrentUser(this).getEmployeeId());
        presenter.load(this);
    }

    public final void initListener() {
        adapter.setOnSelectListener(new OWorkAbtTimeWheelListener(this));
        adapter.setOnDataChangedListener(new OWorkAbtListener(this));
        selectAllImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        checkTimeText.setOnClickListener(this);
        applyOverworkText.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && data != null) {
            // A finished new overtime application passes the "finish" marker back to the caller
            // and closes this screen.
            if (requestCode == this.requestCode) {
                Intent intent = new Intent();
                intent.putExtra("finish", "finish");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }


            List<TResultDataWVInfo> beans = data.getParcelableArrayListExtra("FullTime");
            // Only a one-element list counts: a value of "1.5天" has "天" stripped and becomes 1.5.
            // It is passed to the adapter with the incoming request code.
            if (beans != null && beans.size() == 1) {
                float time = Float.valueOf(beans.get(0).getValue().replace("天", ""));
                adapter.selectItem(time, requestCode);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void refreshData(List<OWorkAbtItemBean> list) {
        emptyLayout.setVisibility(View.GONE);
        float originalTime = 0.0f;

        if (list != null && this.list != null) {
            for (OWorkAbtItemBean item : this.list) {

                for (int i = 0; i < list.size(); i++) {
                    if (item.getcId().equals(list.get(i).getcId())) {
                        originalTime += item.getSelectedTime();
                        list.get(i).setSelect(true);
                        list.get(i).setSelectedTime(item.getSelectedTime());
                    }
                }
            }
        }


        setItems(list);

        setOverTime(originalTime);

        adapter.setItems(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.is_all_select:
                // If every record is selected, the tap clears all of them and resets the total to
                // 0. This includes an empty list, where 0 equals 0. Otherwise unselected records
                // are selected at their full iDates value and selected ones keep their time: an
                // unselected "1.0" plus a selected 0.5 totals 1.5.
                int count = 0;
                List<OWorkAbtItemBean> items = adapter.getItems();
                for (OWorkAbtItemBean item : items) {
                    if (item.isSelect()) {
                        count += 1;
                    }
                }
                if (count == items.size()) {
                    selectAllImage.setImageResource(R.mipmap.oa_tolerant);
                    for (OWorkAbtItemBean item : items) {
                        item.setSelect(false);
                        overTime = 0.0f;
                    }
                } else {
                    selectAllImage.setImageResource(R.mipmap.oa_pitch);
                    overTime = 0.0f;
                    for (OWorkAbtItemBean item : items) {
                        float time = 0.0f;
                        try {
                            // setSelect runs before parsing, so a record with an unparsable iDates
                            // still ends up selected, with its old selected time and nothing
                            // added.
                            if (!item.isSelect()) {
                                item.setSelect(true);
                                time = Float.valueOf(item.getiDates());
                                item.setSelectedTime(time);
                            } else {
                                time = Float.valueOf(item.getSelectedTime());
                            }

                        } catch (NumberFormatException e) {
                            // an unparsable day count adds nothing to the total
                        } finally {
                            overTime += time;
                        }
                    }
                }
                setOverTime(overTime);
                adapter.notifyDataSetChanged();

                break;
            case R.id.confirm:
                Intent intent = new Intent();
                // The receiver reads the presenter's filtered selection under "overtime_list" and
                // the float total under "overtine_days".
                intent.putExtra("overtime_list", presenter.filterSelected(adapter.getItems()));
                intent.putExtra("overtine_days", overTime);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.check_time:
                // Returns the same "finish" marker as a completed new application does.
                Intent i = new Intent();
                i.putExtra("finish", "finish");
                setResult(Activity.RESULT_OK, i);
                finish();
                break;
            case R.id.apply_new_overwork:
                // Opens an entry of type 6 for the current user. Its result comes back to
                // onActivityResult under requestCode 1000.
                startActivityForResult(
                        EntryApplyActivity.createIntent(this, 6, new EmployeeInfoBean(LoginPrefs.getCurrentUser(this)), null), requestCode);
                break;

        }

    }

    /**
     * Recomputes the total as the sum of every record's selected time. allSelect stays true only
     * while each record is selected and stays false once one is not, so an empty list shows the
     * all-selected icon.
     */
    public final void setItems(List<OWorkAbtItemBean> list) {
        overTime = 0.0f;
        boolean allSelect = true;
        for (OWorkAbtItemBean item : list) {
            overTime += item.getSelectedTime();
            if (allSelect) {
                allSelect = item.isSelect();
            }
        }
        selectAllImage.setImageResource(allSelect ? R.mipmap.oa_pitch : R.mipmap.oa_tolerant);
        setOverTime(overTime);
    }

    public void setOverTime(float time) {
        overTime = time;
        // Only a positive total shows a number, with one decimal: 2.5 reads "已选择：2.5". Zero or
        // less shows the bare label.
        if (overTime > 0.0f) {
            selectedText.setText(String.format("已选择：%.1f", overTime));
        } else {
            selectedText.setText("已选择：");
        }
    }

    public String getOverTime() {
        // String.format uses the default locale, so the decimal separator follows it: 1.5 formats
        // as "1.5" in an English locale.
        return String.format("%.1f", overTime);
    }

    @Override
    public void showNoOverWork() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This accessor and the static setItems below let outside objects holding the activity reach
     * its adapter and recompute the total.
     */
    public static OvertimeAdapter getAdapter(OWorkAbtActivity a) { return a.adapter; }

    public static void setItems(OWorkAbtActivity a, List<OWorkAbtItemBean> list) { a.setItems(list); }
}
