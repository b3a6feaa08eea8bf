/*
 * Builds the right-hand filter panel for the work order list and hands the chosen filters to the
 * host activity. The header holds a grid of four fixed order types and four date fields, and below
 * it a tree list fed by a personnel query. Each date field opens TimeWheelActivity for a result,
 * and onActivityResult checks the start/end order before showing the date. OK copies the fields
 * and the checked tree node into screenResult and passes it to the host's filterRefresh, while
 * reset clears everything. onCreateView must run initView, then initData, then initListener,
 * because each step uses views or adapters made by the one before.
 */
package com.jalverix.quarolor.crm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;
import com.jalverix.quarolor.crm.bean.TSNode;
import com.jalverix.quarolor.crm.bean.TScreenSelectResult;
import com.jalverix.quarolor.crm.bean.TSendDisType;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import app.crm.CrmController;
import app.crm.fragment.handler.SelectPersonnelCallback;
import app.crm.fragment.handler.SendDisTypeAdapter;
import app.crm.fragment.handler.SendDisTypeItemClickListener;
import app.crm.util.CommonUtils;
import app.crm.widget.TreeNodeAdapter;
import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class CrmWorkListRightScreenFg extends BaseFragment implements View.OnClickListener {
    /**
     * Backing list that TreeNodeAdapter is built on in initView, so it must stay the same list
     * object. It is also reachable through getTreeNodes.
     */
    public List<TSNode> treeNodes = new ArrayList<>();
    public TreeNodeAdapter treeAdapter;
    public ListView listView;
    public GridView gridView;
    public BaseListAdapter<TSendDisType> typeAdapter;
    public List<TSendDisType> disTypes = new ArrayList<>();
    public TextView appointmentStartText;
    public TextView appointmentEndText;
    public TextView createStartText;
    public TextView createEndText;
    public Button okButton;
    public Button resetButton;
    public View titleView;
    /**
     * Created once in initData and reused. submitFilter overwrites its fields on each submit and
     * resetFilter empties it.
     */
    public TScreenSelectResult screenResult;

    /**
     * Request codes for the four date pickers. onActivityResult switches on them, so they must
     * stay distinct.
     */
    public final int requestAppointStart = 1;
    public final int requestAppointEnd = 2;
    public final int requestCreateStart = 3;
    public final int requestCreateEnd = 4;

    /**
     * These static accessors let the handler classes that are given this fragment (the adapters,
     * the item listener and the personnel callback) reach its private working state.
     */
    public static TScreenSelectResult getScreenResult(CrmWorkListRightScreenFg fg) {
        return fg.screenResult;
    }

    public static List getDisTypes(CrmWorkListRightScreenFg fg) {
        return fg.disTypes;
    }

    public static BaseListAdapter getTypeAdapter(CrmWorkListRightScreenFg fg) {
        return fg.typeAdapter;
    }

    public static List getTreeNodes(CrmWorkListRightScreenFg fg) {
        return fg.treeNodes;
    }

    public static TreeNodeAdapter getTreeAdapter(CrmWorkListRightScreenFg fg) {
        return fg.treeAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. initView creates typeAdapter and gridView, initData then fills and
        // notifies typeAdapter, and initListener attaches listeners to views that must already
        // exist.
        View view = inflater.inflate(R.layout.fragment_crm_right_screen, null);
        initView(view);
        initData();
        initListener();
        return view;
    }

    public final void initView(View view) {
        this.listView = (ListView) view.findViewById(R.id.listview);
        resetButton = (Button) view.findViewById(R.id.btn_reset);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        titleView = view.findViewById(R.id.view_title);

        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // The title spacer is set to the status bar height, so the panel content starts below the
        // status bar.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getActivity());

        // The header is added before setAdapter, which older ListView versions require. Its grid
        // and date fields scroll together with the tree rows.
        listView.addHeaderView(createHeaderView());
        treeAdapter = new TreeNodeAdapter(listView, getActivity(), treeNodes, 1);
        listView.setAdapter(treeAdapter);
    }

    public final View createHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.view_crm_rightscreen_header, null);
        gridView = (GridView) headerView.findViewById(R.id.gv);
        appointmentStartText = (TextView) headerView.findViewById(R.id.tv_appointment_start_time);
        appointmentEndText = (TextView) headerView.findViewById(R.id.tv_appointment_end_time);
        createStartText = (TextView) headerView.findViewById(R.id.tv_create_start_time);
        createEndText = (TextView) headerView.findViewById(R.id.tv_create_end_time);
        // The adapter receives this fragment as well as the shared disTypes list. The grid
        // therefore redraws whenever disTypes changes and notifyDataSetChanged is called.
        typeAdapter = new SendDisTypeAdapter(this, getActivity(), disTypes, R.layout.item_crm_type_headerview);
        gridView.setAdapter(typeAdapter);
        return headerView;
    }

    public final void initData() {
        screenResult = new TScreenSelectResult();
        // The four order types are fixed locally with ids 1 to 4 and do not come from the server.
        disTypes.add(new TSendDisType(1, "维护单"));
        disTypes.add(new TSendDisType(2, "回访单"));
        disTypes.add(new TSendDisType(3, "防伪安装单"));
        disTypes.add(new TSendDisType(4, "企业安装单"));
        // The adapter was created empty in createHeaderView, so it must be told about the items
        // added above.
        typeAdapter.notifyDataSetChanged();
        loadTypes();
    }

    /**
     * 初始化下拉树状结构数据
     */
    public void loadTypes() {
        // Starts the asynchronous personnel query. Its result goes to SelectPersonnelCallback,
        // which holds this fragment and so can reach the tree list through the static accessors.
        CrmController.getInstance().queryPersonnel(getActivity(), "", 1, new SelectPersonnelCallback(this));
    }

    public final void initListener() {
        gridView.setOnItemClickListener(new SendDisTypeItemClickListener(this));
        appointmentStartText.setOnClickListener(this);
        appointmentEndText.setOnClickListener(this);
        createStartText.setOnClickListener(this);
        createEndText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_appointment_start_time:
                // Each date field passes its current text to the picker and uses its own request
                // code, so the result comes back to the matching field pair.
                startActivityForResult(TimeWheelActivity.createIntent(getActivity(), 7, appointmentStartText.getText().toString()), requestAppointStart);
                break;
            case R.id.tv_appointment_end_time:
                startActivityForResult(TimeWheelActivity.createIntent(getActivity(), 7, appointmentEndText.getText().toString()), requestAppointEnd);
                break;
            case R.id.tv_create_start_time:
                startActivityForResult(TimeWheelActivity.createIntent(getActivity(), 7, createStartText.getText().toString()), requestCreateStart);
                break;
            case R.id.tv_create_end_time:
                startActivityForResult(TimeWheelActivity.createIntent(getActivity(), 7, createEndText.getText().toString()), requestCreateEnd);
                break;
            // 提交
            case R.id.btn_ok:
                submitFilter();
                break;
            case R.id.btn_reset:
                resetFilter();
                break;
            default:
                break;
        }
    }

    // 提交过滤条件
    public final void submitFilter() {
        // A field that still shows its hint counts as unset and is sent as an empty string, not as
        // the hint text.
        screenResult.setaStartTime(appointmentStartText.getText().toString().equals(getResources().getString(R.string.crm_s_start_time_hint)) ? "" : appointmentStartText.getText().toString());
        screenResult.setaEndTime(appointmentEndText.getText().toString().equals(getResources().getString(R.string.crm_s_end_time_hint)) ? "" : appointmentEndText.getText().toString());
        screenResult.setcStartTime(createStartText.getText().toString().equals(getResources().getString(R.string.crm_s_start_time_hint)) ? "" : createStartText.getText().toString());
        screenResult.setcEndTime(createEndText.getText().toString().equals(getResources().getString(R.string.crm_s_end_time_hint)) ? "" : createEndText.getText().toString());

        // Only the tree node that is checked at the moment of submit is used. With no check, the
        // personnel filter is cleared to null.
        TSNode checkedNode = treeAdapter.getCheckedNode();
        if (checkedNode != null) {
            screenResult.settSelectPersonnel(checkedNode.bean);
        } else {
            screenResult.settSelectPersonnel(null);
        }

        ((WorkOrderListActivity) getActivity()).filterRefresh(screenResult);
    }

    // 重置过滤
    public final void resetFilter() {
        screenResult.empty();
        // screenResult was just emptied, so the type grid is redrawn to drop any selection it
        // showed.
        typeAdapter.notifyDataSetChanged();
        appointmentStartText.setText(R.string.crm_s_start_time_hint);
        appointmentEndText.setText(R.string.crm_s_end_time_hint);
        createStartText.setText(R.string.crm_s_start_time_hint);
        createEndText.setText(R.string.crm_s_end_time_hint);
        // The hint colour set here is the one applyTimeResult replaces with crm_textbg once a real
        // date is picked.
        appointmentStartText.setTextColor(getResources().getColor(R.color.crm_cf_text));
        appointmentEndText.setTextColor(getResources().getColor(R.color.crm_cf_text));
        createStartText.setTextColor(getResources().getColor(R.color.crm_cf_text));
        createEndText.setTextColor(getResources().getColor(R.color.crm_cf_text));
        treeAdapter.clearSelection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case requestAppointStart:
                    // Each request passes the start/end pair it belongs to, plus a flag telling
                    // which side was picked. Appointment and creation ranges are validated
                    // separately.
                    applyTimeResult(data, appointmentStartText, appointmentEndText, true);
                    break;
                case requestAppointEnd:
                    applyTimeResult(data, appointmentStartText, appointmentEndText, false);
                    break;
                case requestCreateStart:
                    applyTimeResult(data, createStartText, createEndText, true);
                    break;
                case requestCreateEnd:
                    applyTimeResult(data, createStartText, createEndText, false);
                    break;
                default:
                    break;
            }
        }
    }

    public final void applyTimeResult(Intent data, TextView startView, TextView endView, boolean isStartSelected) {
        // An empty or missing "crmSelect" extra returns quietly and keeps the old text.
        String selectedTime = data.getStringExtra("crmSelect");
        if (TextUtils.isEmpty(selectedTime))
            return;

        String startValue;
        String endValue;
        boolean hasOppositeValue;
        TextView targetView;
        if (isStartSelected) {
            startValue = selectedTime;
            endValue = endView.getText().toString();
            // The opposite field counts only if it no longer shows its hint. A range with just one
            // end set is therefore never rejected.
            hasOppositeValue = !getResources().getString(R.string.crm_s_end_time_hint).equals(endValue);
            targetView = startView;
        } else {
            startValue = startView.getText().toString();
            endValue = selectedTime;
            hasOppositeValue = !getResources().getString(R.string.crm_s_start_time_hint).equals(startValue);
            targetView = endView;
        }

        // Both sides are parsed as yyyy-MM-dd. For an end earlier than the start, startTime minus
        // endTime is positive.
        long startTime = DateUtils.parseTime(startValue, "yyyy-MM-dd");
        long endTime = DateUtils.parseTime(endValue, "yyyy-MM-dd");
        // Only a start strictly later than the end is refused. Equal dates pass. On refusal the
        // toast is shown and the field keeps its previous value.
        if (startTime - endTime > 0 && hasOppositeValue) {
            CommonUtils.showTextToast(getActivity(), "结束时间不能小于开始时间");
            return;
        }
        // The accepted date is written to the field that was picked, and the highlight colour
        // marks it as a real value instead of a hint.
        targetView.setText(selectedTime);
        targetView.setTextColor(getResources().getColor(R.color.crm_textbg));
    }
}
