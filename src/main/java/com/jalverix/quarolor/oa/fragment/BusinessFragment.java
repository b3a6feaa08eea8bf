/*
 * Runs a business-trip application form inside a fragment. onCreateView finds the views, binds a
 * list adapter to the presenter's business items and wires clicks, in that order, because initData
 * and bindClickListeners use the views that initView finds. An empty formId starts a new form
 * prefilled from aiExtraInfo and the logged-in user; otherwise the presenter loads the saved form.
 * Clicks on add, employee and date range go to the presenter. The presenter reports back through
 * the BusinessListView methods, which update the employee label, the range text, the item list and
 * the adapter.
 */
package com.jalverix.quarolor.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.quarolor.data.bean.UserInfo;

import app.ui.adapter.BaseListAdapter;
import app.oa.listeners.BusinessItemAdapter2;
import app.oa.entry.BusinessTripApplyPresenter;
import app.oa.entry.view.BusinessListView;
import app.util2.AppUtils;
import app.timewheel.WheelDataFactory;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFragment extends BaseFragment implements BusinessListView, View.OnClickListener{

    public ListView listView;

    public LinearLayout addOneLayout;
    public RelativeLayout tobEmpLayout;
    public RelativeLayout rangeLayout;
    public TextView empText;
    public TextView rangeTimeText;
    public TextView colleagueText;
    public TextView departmentText;

    public EmployeeInfoBean employeeInfoBean;
    public String formId, timeStamp, aiExtraInfo;
    public BusinessTripApplyPresenter presenter;
    public BaseListAdapter<BusinessItem> adapter;

    public List<SortItem> sortItems = new ArrayList<>();

    public Fragment fragment;
    public Activity activity;

    public ArrayList<TDataWVInfo> mTimeInfo;

    /**
     * The four Bundle keys must match the ones onCreate reads, and this factory is the only shown
     * place that sets them.
     */
    public static BusinessFragment newInstance(EmployeeInfoBean employeeInfoBean, String formId, String timeStamp, String aiExtraInfo) {
        Bundle args = new Bundle();
        args.putParcelable("employeeInfoBean", employeeInfoBean);
        args.putString("formId", formId);
        args.putString("timeStamp", timeStamp);
        args.putString("aiExtraInfo", aiExtraInfo);
        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so a fragment built without newInstance
        // fails here.
        employeeInfoBean = getArguments().getParcelable("employeeInfoBean");
        formId = getArguments().getString("formId");
        timeStamp = getArguments().getString("timeStamp");
        aiExtraInfo = getArguments().getString("aiExtraInfo");

        // The presenter is created before any view exists, so initData can read its item list and
        // the click handlers can reach it.
        presenter = new BusinessTripApplyPresenter(this, employeeInfoBean, formId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.act_travel_and_living, container, false);
        initView(contentView);
        initData();
        bindClickListeners();

        return contentView;
    }

    public final void initView(View contentView) {
        listView = contentView.findViewById(R.id.listView);
        addOneLayout = contentView.findViewById(R.id.add_one);
        tobEmpLayout = contentView.findViewById(R.id.tobEmp);
        rangeLayout = contentView.findViewById(R.id.range);
        empText = contentView.findViewById(R.id.emp);
        rangeTimeText = contentView.findViewById(R.id.range_time);
        // These two views are looked up in the host activity's hierarchy, not the inflated layout,
        // so they are null if the activity lacks those ids.
        colleagueText = getActivity().findViewById(R.id.colleague);
        departmentText = getActivity().findViewById(R.id.department);
    }

    public final void initData() {
        // One list holds the date wheel entries followed by the hour wheel entries;
        // getTimeWheelInfos hands it out.
        mTimeInfo = WheelDataFactory.getDateWheel();
        mTimeInfo.addAll(WheelDataFactory.getHourWheel());
        activity = getActivity();
        fragment = this;

        // The adapter is built over the list the presenter returns, and it needs the fragment to
        // be set above it.
        adapter = new BusinessItemAdapter2(this, getActivity(), presenter.getBusinessItems(), R.layout.item_travel_and_living);
        listView.setAdapter(adapter);

        // A null or empty formId marks a new application: one item is added with the extra info,
        // the travel date is prefilled, and the current user becomes the selected employee.
        if (TextUtils.isEmpty(formId)) {
            presenter.addItem(getActivity(), aiExtraInfo);

            showTravelDate();
            empText.setText(LoginPrefs.getCurrentUser(activity).getEmpName());

            UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(getActivity());
            // Seeding the current user here makes getSortItems agree with the employee label
            // before any person is picked.
            sortItems.add(new SortItem(userBean.getEmployeeId(),
                    userBean.getEmpName(),"", AppUtils.identity(userBean.getEmpName()),
                    "1", true,"N",
                    userBean.getDeptName(), 1));
        } else {
            // The casts require the host to be EntryApplyActivity with the make_copy and
            // choose_images fragments present, or this throws.
            presenter.loadForm(formId, getActivity(), timeStamp,
                    (MakeCopyFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.make_copy),
                    (PicGridViewFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.choose_images),
                    ((EntryApplyActivity)getActivity()).mAttachFragment,
                    employeeInfoBean, ((EntryApplyActivity)getActivity()).fragmentAtachLl);
        }
    }

    /**
     * Leaves the range text unchanged when aiExtraInfo is null or empty, or when it is not valid
     * JSON. A missing "travel_date" key sets an empty string, because optString returns "" for it.
     */
    public final void showTravelDate(){
        if (TextUtils.isEmpty(aiExtraInfo)) {
            return;
        }
        try {
            JSONObject extraInfo = new JSONObject(aiExtraInfo);
            rangeTimeText.setText(extraInfo.optString("travel_date"));
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public final void bindClickListeners() {
        addOneLayout.setOnClickListener(this);
        tobEmpLayout.setOnClickListener(this);
        rangeLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null intents never reach the presenter.
        if (resultCode == Activity.RESULT_OK && data != null) {
            presenter.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_one:
                presenter.addItem(getActivity(), "");
                break;
            case R.id.tobEmp:
                presenter.openPersonPicker(activity, this, employeeInfoBean);
                break;
            case R.id.range:
                // The current range text is passed so the calendar can open on the range already
                // chosen.
                presenter.openCalendar(activity, this, rangeTimeText.getText().toString().trim());
                break;
        }
    }

    @Override
    public String getTotalText() {
        return rangeTimeText.getText().toString().trim();
    }

    @Override
    public void setEmptyText(String empty) {
        rangeTimeText.setText(empty);
    }

    @Override
    public void setSortItems(List<SortItem> sortItems) {
        // The list is stored even when null or empty, but the label changes only for a non-empty
        // list, so an empty pick keeps the previous names shown.
        this.sortItems = sortItems;
        if (sortItems != null && sortItems.size() > 0) {
            empText.setText(AppUtils.joinSortItemNames(sortItems));
        }
    }

    @Override
    public void setBusinessItems(List<BusinessItem> businessItems) {
        // The model and the adapter get the same list, which keeps saved data and display in step.
        presenter.model.setApplyData(businessItems);
        adapter.setItems(businessItems);
    }

    @Override
    public List<SortItem> getSortItems() {
        return sortItems;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public BaseListAdapter<BusinessItem> getAdapter() {
        return adapter;
    }

    /**
     * These static accessors return the given fragment's fields; they return null until onCreate
     * or initData has set them.
     */
    public static BusinessTripApplyPresenter presenterOf(BusinessFragment fragment) {
        return fragment.presenter;
    }

    public static Activity getHostActivity(BusinessFragment fragment) {
        return fragment.activity;
    }

    public static Fragment getHostFragment(BusinessFragment fragment) {
        return fragment.fragment;
    }

    public static ArrayList getTimeWheelInfos(BusinessFragment fragment) {
        return fragment.mTimeInfo;
    }

    public BusinessTripApplyPresenter getPresenter() {
        return presenter;
    }

    /** Shows the trip's time range ("start ~ end") of a saved form. */
    public void setRangeTime(String rangeTime) {
        rangeTimeText.setText(rangeTime);
    }
}
