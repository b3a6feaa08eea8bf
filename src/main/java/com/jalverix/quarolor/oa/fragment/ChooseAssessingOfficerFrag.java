/*
 * Manages one approval step on a form: choosing an assessing officer and picking which approval
 * node the form goes to. onCreateView binds views, reads employee and form data from the host
 * activity's intent, and hooks the add icon to a click listener. The add icon's tag tracks
 * selection, 0 for empty and 1 for chosen, and item holds the chosen SortItem. Node lists come in
 * through setNodes, then onActivityResult takes the picker results: request 1 sets the officer,
 * and request 22 sets the node, tells the host activity, and submits a record action for that node
 * through AttendanceRepository.
 */
package com.jalverix.quarolor.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.attendance.AttendanceRepository;
import app.oa.listeners.ChooseAssessingOfficerClickListener;
import app.util2.AppUtils;

import java.util.ArrayList;

public class ChooseAssessingOfficerFrag extends BaseFragment {

    public ChangeWordTextView title;
    public LinearLayout pmApproveLl;
    public ChangeWordTextView delWord;
    public ChangeWordTextView pmSelect;
    // 点击后的item对象
    public SortItem item = null;
    public ChangeCircleImageView add;
    public ImageView iv;
    public ChangeWordTextView name;

    public View root;
    public String selectText;
    public boolean hasClicked = false;
    // 审批节点获取失败或没有满足条件的节点
    public boolean noValidNode = false;
    public long clickTime = 0;
    /**
     * Minimum gap in milliseconds between clicks that submitClick accepts as separate.
     */
    public final int FLAG = 500;
    public ArrayList<EntryApplyNodeBean> sNodeBeans1;
    public EmployeeInfoBean employeeInfoBean;
    public String formID;
    public int formCategory;
    public String formEmpID;
    public boolean editable = true;
    public boolean enabled = true;

    public ChooseAssessingOfficerFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_choose_assessing_officer, container, false);
        // initView must run first, because initData writes the tag on the add view it finds.
        initView(root);
        initData();
        setCustomClick();
        return root;
    }

    public final void initData() {
        add.setTag(0);
        // These values come from the host activity's intent, so each host must supply them;
        // employeeInfoBean is used later during node submission.
        employeeInfoBean = getActivity().getIntent().getParcelableExtra("employeeInfo");
        formID = getActivity().getIntent().getStringExtra("formId");
        formCategory = getActivity().getIntent().getIntExtra("typeDetail", 0);
        formEmpID = getActivity().getIntent().getStringExtra("formEmpId");
    }


    public final void initView(View root) {
        title = root.findViewById(R.id.title);
        pmApproveLl = root.findViewById(R.id.pm_approve);
        delWord = root.findViewById(R.id.del_word);
        pmSelect = root.findViewById(R.id.pm_select);
        add = (ChangeCircleImageView) root.findViewById(R.id.add);

        add.getSize();
        iv = root.findViewById(com.jalverix.quarolor.R.id.iv);
        name = root.findViewById(R.id.name);
        addChangeView(title, delWord, add, name);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    public void clearAssessingOfficer() {
        add.setTag(0);
        add.setImageResource(R.mipmap.oa_add_assessing_officer);
        name.setVisibility(View.GONE);
        item = null;
    }

    /**
     * enabled is always restored, but the node text and officer are cleared only when an officer
     * had been chosen; with item null the node text stays.
     */
    public void resetNodeSelection() {
        enabled = true;
        if (item == null) {
            return;
        }
        pmSelect.setText("");
        pmSelect.setHint("请选择节点");
        add.setTag(0);
        add.setImageResource(R.mipmap.oa_add_assessing_officer);
        name.setVisibility(View.GONE);
        item = null;
    }

    public final void setCustomClick() {
        add.setOnClickListener(new ChooseAssessingOfficerClickListener(this));
    }

    // 两次点击间隔不超过 FLAG 毫秒时返回 true
    public final boolean submitClick() {
        long timeD = System.currentTimeMillis();
        // Clicks at 1000 ms and 1300 ms differ by 300 ≤ 500, so the second reports too fast.
        // clickTime updates on every call, so a rapid run keeps reporting true.
        boolean tooFast = timeD - clickTime <= FLAG;
        clickTime = timeD;
        return tooFast;
    }

    public boolean hasMultipleNodes() {
        return sNodeBeans1 != null && sNodeBeans1.size() > 1;
    }

    public void resetAssessingOfficer() {
        add.setTag(0);
        add.setImageResource(R.mipmap.oa_add_assessing_officer);
        name.setVisibility(View.GONE);
        item = null;
    }

    public void onNodesLoadFailed() {
        noValidNode = true;
        iv.setVisibility(View.GONE);
        // Only the hint changes, so text already set in pmSelect still shows over it.
        pmSelect.setHint("审批节点获取失败");
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (1 == requestCode
                && Activity.RESULT_OK == resultCode
                && data != null) {
            // 设置成员岗位
            item = data.getParcelableExtra("sortItem");
            // 设置右侧的图标为选择的员工的头像
            setSortInfo(item);
            hasClicked = true;
        }

        if (data != null && Activity.RESULT_OK == resultCode && requestCode == 22) {
            ArrayList<TResultDataWVInfo> time = data.getParcelableArrayListExtra("FullTime");
            String name = "";
            // name ends as the value of the last entry, while the node index is taken from the
            // first entry.
            for (int i = 0; i < time.size(); i++) {
                name = time.get(i).getValue();
            }
            setNodeName(name, time.get(0).getIndex());
            if (getActivity() instanceof EntryApplyActivity) {
                ((EntryApplyActivity) getActivity()).getNodeBean(time.get(0).getIndex());
            } else if (getActivity() instanceof ApproveIdeaActV2) {
                ((ApproveIdeaActV2) getActivity()).getNodeBean(time.get(0).getIndex());
            }
            // Submits with the node chosen by the wheel's first index and the click_Position from
            // setNodes; formCategory 3 sends "1", any other category "0".
            AttendanceRepository.submitRecordAction(getActivity(), employeeInfoBean.getEmployeeId(), employeeInfoBean.getCompanyId(), formID, 0, click_Position, sNodeBeans1.get(time.get(0).getIndex()).getItemId(), formCategory == 3 ? "1" : "0");
        }
    }

    public final void setSortInfo(SortItem object) {
        // object must not be null, since its name is read at once; tag 1 marks that an officer is
        // shown.
        Log.e("setAssessing3", object.getName());
        add.setTag(1);
        name.setVisibility(View.VISIBLE);
        name.setText(object.getName());
        // Shows the officer's photo in the add icon, with the default head image as its
        // placeholder.
        AppUtils.loadImage(object.getPhoto(), add, AppUtils.createImageOptions(false, true, R.mipmap.default_head));
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setCurrentText(String text) {
        title.setText(text);
        // Widens the node text field to 12 ems when this section shows the current step.
        pmSelect.setEms(12);
        delWord.setVisibility(View.GONE);
        pmApproveLl.setVisibility(View.VISIBLE);
    }

    public void setSortInfo(SortItem sortInfo, boolean enabled) {
        Log.e("setAssessing2", sortInfo != null ? sortInfo.getName() : "null");
        item = sortInfo;
        this.enabled = enabled;
        // A null sortInfo clears item but leaves the shown name and photo as they were.
        if (item != null) {
            setSortInfo(item);
        }
    }

    public SortItem getSelectSortInfo() {
        return item;
    }

    public void setNodes(ArrayList<EntryApplyNodeBean> sNodeBeans, boolean canObject, int position) {
        sNodeBeans1 = sNodeBeans;
        click_Position = position;
        noValidNode = false;
        setEditable(false);
        // The picker arrow shows only when there is a real choice between nodes.
        iv.setVisibility(sNodeBeans.size() > 1 ? View.VISIBLE : View.GONE);
        if (sNodeBeans.size() > 1) {
            pmSelect.setText("");
            pmSelect.setHint("存在多个节点满足条件");
        } else {
            // No nodes and canObject false falls into the else branch, where the size check stops
            // index 0 from being read, so the text is left unchanged.
            if (sNodeBeans.size() == 0 && canObject) {
                iv.setVisibility(View.GONE);
                noValidNode = true;
                pmSelect.setText("无满足条件的节点");
            } else {
                // A single node is chosen automatically as index 0.
                node_Position = 0;
                if (sNodeBeans.size()>node_Position)
                pmSelect.setText(sNodeBeans.get(node_Position).getName());
            }
        }
    }
    public int click_Position;
    public int node_Position = -1;
    public void setNodeName(String name, int position) {
        node_Position = position;
        pmSelect.setText(name);
    }
    /**
     * The given position must be a valid index into sNodeBeans, because its name is read without a
     * check.
     */
    public void setNodes(ArrayList<EntryApplyNodeBean> sNodeBeans, int position,int click_Position) {
        sNodeBeans1 = sNodeBeans;
        this.click_Position = click_Position;
        node_Position = position;
        pmSelect.setText(sNodeBeans.get(node_Position).getName());
    }
    public void hideChooseNode() {
        iv.setVisibility(View.GONE);
        pmApproveLl.setClickable(false);
    }

    public void showRoot() {
        // Both need root from onCreateView, so calling them before the view exists throws.
        root.setVisibility(View.VISIBLE);
    }

    public void hideRoot() {
        root.setVisibility(View.GONE);
    }
}
