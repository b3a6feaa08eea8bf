/*
 * Runs an office-supply application form. It keeps a list of editable item rows backed by
 * officeItems, an add button that appends blank rows, and a total of the rows' apply numbers.
 * onCreate reads the employee and form id from the arguments and builds the presenter.
 * onCreateView then wires the views, seeds one blank row and starts loading office types behind a
 * progress dialog, which onOaEvent dismisses. Row listeners in app.oa.listeners reach back into
 * the fragment through the static accessors at the end, for example to record currentPosition
 * before a type is picked so that onActivityResult can apply the pick to that row.
 */
package com.jalverix.quarolor.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.OfficeTypeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;

import app.home.popup.TitleDialog;
import app.oa.entry.EntryApplyPresenter;
import app.oa.entry.view.OfficeDetailView;
import app.oa.event.OfficeTypeResult;
import app.oa.listeners.ApplyNumberWatcher;
import app.oa.listeners.OfficeDeleteClickListener;
import app.oa.listeners.OfficeFocusClearListener;
import app.oa.listeners.OfficeFocusListener;
import app.oa.listeners.OfficeItemAdapter;
import app.oa.listeners.OfficeRemarkTextWatcher;
import app.oa.listeners.OfficeTypeClickListener;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfficeApplyFragment extends BaseEventFragment implements OfficeDetailView, View.OnClickListener {
    public LinearLayout addOfficeDesView;
    public TextView totalApplyView;
    public ListView officeListView;
    public BaseListAdapter officeAdapter;
    public EmployeeInfoBean employeeInfo;
    public List<OfficeItemdesBean> officeItems = new ArrayList();
    public List<OfficeTypeBean.DataBean> typeList = new ArrayList<>();
    public List<OfficeItemdesBean> eventItems;
    public TitleDialog loadingDialog;
    public Context context;
    public EntryApplyPresenter presenter;
    public String formId;
    /**
     * Index into officeItems of the row whose type is being chosen; it is set through
     * setCurrentPosition and read when the request-100 result comes back.
     */
    public int currentPosition;
    /**
     * Switched by the adapter and the remark watcher; each bind replaces the row's remark watcher
     * whatever its value.
     */
    public Boolean textWatcherEnabled = true;
    /**
     * Remembers the TextWatcher this fragment last attached to each EditText, because
     * addTextChangedListener stacks watchers rather than replacing them; weak keys let recycled
     * row views drop out once they are collected.
     */
    private final Map<EditText, TextWatcher> boundWatchers = new WeakHashMap<>();

    /**
     * Detaches the previously recorded watcher before attaching the new one, so a reused EditText
     * carries at most one watcher from this map; passing a null watcher only removes the old one.
     */
    private void replaceWatcher(EditText view, TextWatcher watcher) {
        TextWatcher old = boundWatchers.remove(view);
        if (old != null) view.removeTextChangedListener(old);
        if (watcher != null) {
            view.addTextChangedListener(watcher);
            boundWatchers.put(view, watcher);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written by newInstance; employeeInfo must be non-null, because
        // initData and the add button both call getEmployeeId on it.
        employeeInfo = getArguments().getParcelable("employeeInfoBean");
        formId = getArguments().getString("formId");
        presenter = new EntryApplyPresenter(this, employeeInfo, formId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_oa_officeapply, container, false);
        context = getActivity();
        // Order matters: initView creates the adapter, list and dialog that initData uses straight
        // away.
        initView(root_view);
        initData();
        initListener();
        return root_view;
    }


    public final void initListener() {

    }

    public final void initData() {
        // The form always starts with one blank row tied to the employee's id.
        officeItems.add(new OfficeItemdesBean("", "", "", "", "", "", "", "", employeeInfo.getEmployeeId()));
        officeAdapter.notifyDataSetChanged();
        AppUtils.fitListViewHeight(officeListView);
        // The dialog stays up until onOaEvent dismisses it; nothing else here closes it.
        loadingDialog.show();
        presenter.loadOfficeTypes(getActivity(), employeeInfo);
    }

    public final void initView(View rootView) {
        loadingDialog = AppUtils.createProgressDialog(getActivity(), R.layout.view_mprogressbar, "加载中...");
        addOfficeDesView = (LinearLayout) rootView.findViewById(R.id.add_office_des);
        totalApplyView = (TextView) rootView.findViewById(R.id.tv_all_office);
        officeListView = (ListView) rootView.findViewById(R.id.office_list);
        addOfficeDesView.setOnClickListener(this);
        // The adapter is handed the officeItems instance itself, which is why setOfficeItems
        // refills that list instead of reassigning it.
        officeAdapter = new OfficeItemAdapter(this, getActivity(), officeItems, R.layout.item_oa_office);
        officeListView.setAdapter(officeAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_office_des:
                // Adds the same blank row as initData, and the list height is refitted each time
                // the row count changes.
                officeItems.add(new OfficeItemdesBean("", "", "", "", "", "", "", "", employeeInfo.getEmployeeId()));
                officeAdapter.notifyDataSetChanged();
                AppUtils.fitListViewHeight(officeListView);
                break;
        }
    }

    // Sums the apply numbers of all rows; an empty number counts as 0.
    public final void updateTotal() {
        int total = 0;
        for (OfficeItemdesBean officeItem : officeItems) {
            // Only the exact empty string becomes 0; trim runs after that check, so any other
            // value must parse as an int once trimmed. For example, rows "2", "" and " 3" give 2 +
            // 0 + 3 = 5.
            total += Integer.parseInt(("".equals(officeItem.getApplyNumber()) ? "0" : officeItem.getApplyNumber()).trim());
        }
        totalApplyView.setText(String.format("%s", total));
    }

    @Override
    public List<OfficeItemdesBean> getOfficeItems() {
        return officeItems;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, leaving the row unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean selectCompany =
                            data.getParcelableExtra("selectDatas");
                    // Writes the picked type, its parent ids and names, and its saved position
                    // into the row at currentPosition, then redraws; currentPosition must still be
                    // a valid index into officeItems.
                    OfficeItemdesBean officeItemdesBean = officeItems.get(currentPosition);
                    officeItemdesBean.setApplyName(selectCompany.getCKindname());
                    officeItemdesBean.setApplyNameId(selectCompany.getCKindid());
                    officeItemdesBean.setcParentid(selectCompany.getCParentid());
                    officeItemdesBean.setCcParentid(selectCompany.getCcParentid());
                    officeItemdesBean.setCcParentidName(selectCompany.getCcParentidName());
                    officeItemdesBean.setcParentidName(selectCompany.getcParentidName());
                    officeItemdesBean.setLposition(selectCompany.getSavePosition());
                    officeAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Sticky delivery on the main thread means a result posted before this fragment subscribes is
     * still received. When checked is false, typeList and eventItems keep their previous values
     * (eventItems stays null if no checked result has arrived), but the dialog is still dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOaEvent(OfficeTypeResult event) {
        if (event.checked) {
            typeList.clear();
            typeList.addAll(event.officeType.getData());
            eventItems = event.items;
            if (eventItems == null) {
                // Normalised so that getEventItems never returns null after a checked result.
                eventItems = new ArrayList<>();
            }
        }
        loadingDialog.dismiss();
        // Removing the sticky event stops EventBus from delivering the same result again on a
        // later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void setOfficeItems(List<OfficeItemdesBean> officeItemdesBeanList) {
        // Clears and refills the existing list rather than assigning a new one, so the adapter and
        // getOfficeItems keep pointing at the displayed data.
        officeItems.clear();
        officeItems.addAll(officeItemdesBeanList);
        officeAdapter.notifyDataSetChanged();
        AppUtils.fitListViewHeight(officeListView);
    }

    @Override
    public void setAllApply(String applyName) {
        // Overwrites the computed total with whatever text the caller supplies.
        totalApplyView.setText(applyName);
    }


    /**
     * Row views are reused, so every bind adds listeners tied to the current position; each bind
     * replaces the text watchers it attached earlier to a reused EditText.
     */
    public final void bindRowListeners(final BaseListAdapter.ItemViewHolder holder, OfficeItemdesBean item, int position,
                                  EditText edApplyNum, EditText remark) {
        holder.setOnClickListener(R.id.delete_item, new OfficeDeleteClickListener(this, position));
        holder.setOnClickListener(R.id.ll_officename, new OfficeTypeClickListener(this, position));
        // Focus listeners are single-slot setters, so replacing them needs no bookkeeping; only
        // the text watchers go through replaceWatcher.
        edApplyNum.setOnFocusChangeListener(new OfficeFocusListener(this, edApplyNum));
        remark.setOnFocusChangeListener(new OfficeFocusClearListener(this, remark));
        replaceWatcher(edApplyNum, new ApplyNumberWatcher(this, position));
        // The flag is off here whenever the old watcher fired on the refill above; the old one
        // is still replaced, or the remark would go unsaved.
        replaceWatcher(remark, new OfficeRemarkTextWatcher(this, position));
    }


    /**
     * Stores the arguments under the keys that onCreate reads back.
     */
    public static OfficeApplyFragment newInstance(EmployeeInfoBean employeeInfoBean, String formId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("employeeInfoBean", employeeInfoBean);
        bundle.putString("formId", formId);
        OfficeApplyFragment fragment = new OfficeApplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static BaseListAdapter getAdapter(OfficeApplyFragment f) { return f.officeAdapter; }
    public static LinearLayout getAddOfficeDesView(OfficeApplyFragment f) { return f.addOfficeDesView; }
    public static ListView getOfficeListView(OfficeApplyFragment f) { return f.officeListView; }
    /**
     * Falls back to getActivity when called before onCreateView has set context.
     */
    public static Context getContext(OfficeApplyFragment f) { return f.context != null ? f.context : f.getActivity(); }
    public static EmployeeInfoBean getEmployeeInfo(OfficeApplyFragment f) { return f.employeeInfo; }
    public static List<OfficeTypeBean.DataBean> getTypeList(OfficeApplyFragment f) { return f.typeList; }
    public static List<OfficeItemdesBean> getEventItems(OfficeApplyFragment f) { return f.eventItems; }
    public static void setCurrentPosition(OfficeApplyFragment f, int position) { f.currentPosition = position; }
    public static void setTextWatcherEnabled(OfficeApplyFragment f, Boolean enabled) { f.textWatcherEnabled = enabled; }
    public static void refreshTotal(OfficeApplyFragment f) { f.updateTotal(); }
    public static void bindRow(OfficeApplyFragment f, BaseListAdapter.ItemViewHolder holder, OfficeItemdesBean item, int position, EditText applyNum, EditText remark) {
        f.bindRowListeners(holder, item, position, applyNum, remark);
    }
}
