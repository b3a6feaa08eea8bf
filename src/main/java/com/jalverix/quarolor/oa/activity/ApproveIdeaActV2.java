/*
 * Screen where an approver writes an opinion on an office form, picks the next approver or
 * handler, and submits. initData reads the ApproveModel, employee and action type from the intent
 * and builds an ApprovePresenter. initView then shapes the screen for that type and, for types 1
 * and 4, adds a detail fragment chosen by the form's applyType. The presenter reports back through
 * the AssessingNodeView methods, which fill the next-node list, preset the reminder checkbox and
 * dismiss the loading dialog. On confirm, the opinion, copy list and fragment values are written
 * into the model, and the presenter submits it with the images, the chosen approver and the
 * checkbox state.
 */
package com.jalverix.quarolor.oa.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.fragment.ApproveLeaveFragment;
import com.jalverix.quarolor.oa.fragment.ApproveOfficeFragment;
import com.jalverix.quarolor.oa.fragment.ApproveReimbureFragment;
import com.jalverix.quarolor.oa.fragment.ApproveReimbureFragmentV2;
import com.jalverix.quarolor.oa.fragment.ApproveWorkFragment;
import com.jalverix.quarolor.oa.fragment.ChooseAssessingOfficerFrag;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.oa.model.ApproveModel;
import com.jalverix.quarolor.view.changeview.ChangeWordButton;
import com.jalverix.quarolor.view.changeview.ChangeWordEditText;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.net.FormParams;
import app.attendance.AttendanceRepository;
import app.oa.entry.ApprovePresenter;
import app.oa.entry.view.AssessingNodeView;
import app.oa.event.SortListResult;
import app.oa.listener.ApproveIdeaCloseListener;
import app.oa.listener.ApproveIdeaConsumeTouchListener;
import app.oa.listener.ApproveIdeaScrollListener;
import app.oa.listener.ApproveIdeaTextWatcher;
import app.home.popup.TitleDialog;
import app.util2.AppUtils;
import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveIdeaActV2 extends BaseEventActivity implements View.OnClickListener, AssessingNodeView {

    public ChooseAssessingOfficerFrag assessingOfficer;
    public MakeCopyFragment makeCopy;
    public FrameLayout fragmentContainer;
    public ChangeWordEditText etReason;
    public String formId;
    public PicGridViewFragment uploadImageFrag;
    /**
     * Candidate next nodes from the presenter, after a trailing type "3" node is removed; null
     * until updateEnableItemsUI or updateCurrentItemUi runs.
     */
    public ArrayList<EntryApplyNodeBean> mEntryApplyNodeList;
    /**
     * Node sent with the submit: first the first candidate, then the one picked through
     * getNodeBean, or the single item in the transfer flow.
     */
    public EntryApplyNodeBean mEntryApplyNodeBean;
    public EmployeeInfoBean employeeInfo;
    public int hintRsId;  //输入审批意见请上方的提示语，通过不通过、转交审批、转交办理
    public ApproveModel model;
    // 1 同意，2 不同意，3 转交审批，4 办理，5 转交办理
    public int type = 1;
    public Context context;
    /**
     * Copied from the model in initData; applyType selects the detail fragment and the values
     * collected on confirm.
     */
    public int applyType, reimtype;
    public ApproveLeaveFragment leaveFragment;
    public ApproveReimbureFragment reimbureFragment;
    public ApproveOfficeFragment officeFragment;
    public ApproveWorkFragment workFragment;
    /**
     * Set when no usable next node was found or loading failed; confirm then only shows a toast.
     */
    public boolean noNodeFlag = false;
    public ChangeWordTextView readText;
    public ChangeWordTextView entrySystemText;
    public View rootView, line;
    public RelativeLayout rlGuide, rlCheckBox;
    public CheckBox cbApprove;
    public ScrollView svGone;
    /**
     * Detail fragment placed in fragment_container, or null when the type and applyType pair has
     * none.
     */
    public BaseFragment fragment;
    public ApproveReimbureFragmentV2 reimburseFragmentV2;
    public ChangeWordButton confirm;

    public static Intent createIntent(Context context, ApproveModel iApproveModel, EmployeeInfoBean
            employeeInfo, FormParams okFieldMap, int type) {
        // Stores formEmpId and formId beside the model. okFieldMap is read back only for types 1
        // and 4 when the model's flow type is "1".
        Intent intent = new Intent(context, ApproveIdeaActV2.class);
        intent.putExtra("typeDetail", type);
        intent.putExtra("iApproveModel", iApproveModel);
        intent.putExtra("formEmpId", iApproveModel.getFormEmpId());
        intent.putExtra("formId", iApproveModel.getFormId());
        intent.putExtra("okFieldMap", okFieldMap);
        intent.putExtra("employeeInfo", employeeInfo);
        return intent;
    }

    public static Intent createIntent(Context context, ApproveModel iApproveModel, EmployeeInfoBean employeeInfo, int type) {
        Intent intent = new Intent(context, ApproveIdeaActV2.class);
        intent.putExtra("typeDetail", type);
        intent.putExtra("iApproveModel", iApproveModel);
        intent.putExtra("formEmpId", iApproveModel.getFormEmpId());
        intent.putExtra("formId", iApproveModel.getFormId());
        intent.putExtra("employeeInfo", employeeInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa_approve_idea_v2);
        context = this;
        rootView = findViewById(R.id.root);
        // These fragments are declared in the layout. They must be found before initData, because
        // makeCopy goes to the presenter and initView configures assessingOfficer.
        assessingOfficer = (ChooseAssessingOfficerFrag)
                getSupportFragmentManager().findFragmentById(R.id.choose_assessing_officer);
        uploadImageFrag = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.choose_images);
        makeCopy = (MakeCopyFragment) getSupportFragmentManager().findFragmentById(R.id.make_copy);
        etReason = (ChangeWordEditText) findViewById(R.id.et_oa_reason);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        readText = (ChangeWordTextView) findViewById(R.id.read_text);
        entrySystemText = (ChangeWordTextView) findViewById(R.id.entry_system);
        rlGuide = (RelativeLayout) findViewById(R.id.guide);
        line = findViewById(R.id.line);
        cbApprove = (CheckBox) findViewById(R.id.checkbox);
        rlCheckBox = (RelativeLayout) findViewById(R.id.checkbox_rl);
        confirm = (ChangeWordButton) findViewById(R.id.confirm);
        svGone = (ScrollView) findViewById(R.id.sv_gone);
        // initData also runs initListener and initView, so every view above must be bound first.
        initData();

    }

    public final void initView() {
//初始化固定部分控件
        assessingOfficer.setEditable(false);
        addChangeView(etReason,confirm, readText, entrySystemText);
        //初始化type!=3和辗转，不相同的部分控件
        if (type == 1 || type == 4) {
            // The guide overlay shows only the first time: the stored flag is false until this
            // branch writes true.
            PrefsHelper helper = new PrefsHelper(this, "oa_approveidea_guide");
            if (!helper.getBoolean("isFirst")) {
                rlGuide.setVisibility(View.VISIBLE);
                rlGuide.setOnTouchListener(new ApproveIdeaConsumeTouchListener(this));
                helper.putBoolean("isFirst", true);
            } else {
                rlGuide.setVisibility(View.GONE);
            }
            rlCheckBox.setVisibility(View.VISIBLE);

        }
        // Transfer types keep the copy section and divider hidden and ask the user to pick a
        // person instead of a next node.
        if (type == 3 || type == 5) {
            //设置title， 检查当前审批人的member, 给idea赋提示语
            setTitle(type == 5 ? "转交办理" : "转交审批");
            assessingOfficer.setTitle(type == 5 ? "选择办理人" : "选择审批人");
            makeCopy.hideRoot();
            line.setVisibility(View.GONE);
            hintRsId = type == 5 ? R.string.oa_transfer_reason : R
                    .string.oa_approve_reason;
            // Flow type "1" labels the selection as choosing a colleague.
            if (TextUtils.equals("1", model.getFlowType())) {
                assessingOfficer.setSelectText("同事");
            }
        } else {
            setTitle(type == 4 ? "办理意见" : getResources().getString(R
                    .string.title_agree_approve));
            assessingOfficer.setTitle(type == 4 ? "选择下一位办理人" : "选择下一位审批人");
            // Type 2 hides the node choice and pre-fills "不同意"; types 1 and 4 pre-fill "同意" or
            // "已办理", so confirm is never blocked by an empty field unless the user clears it.
            if (type == 2) {
//                设置下一步选择审批人为灰色，可点
                assessingOfficer.hideChooseNode();
                hintRsId = R.string.oa_unagree_reason;
                etReason.setText("不同意");
            } else {
                hintRsId = type == 4 ? R.string.oa_handle_reason : R.string.oa_agree_reason;
                etReason.setText(type == 4 ? "已办理" : "同意");
            }
            // Only the non-transfer types ask the presenter for the approver list.
            flowController.queryApproverList();
        }
        etReason.setHint(hintRsId);
//        光标置于最后
        etReason.setSelection(etReason.getText().toString().length());
        //加载fragment
        if (applyType == 1 && (type == 1 || type == 4)) //请假审核
        {
            leaveFragment = ApproveLeaveFragment.newInstance(model.getLeaveList());
            fragment = leaveFragment;

        } else if (applyType == 2 && (type == 1 || type == 4)) //开始报销申请
        {

            // For reimbursement, the older fragment is only created, and onClick reads ids and
            // amounts from it. The V2 fragment is the one placed in the container.
            reimbureFragment = ApproveReimbureFragment.newInstance(model.getReimbursemenList(), model
                    .getReimTravelList(), reimtype, model.getTravelers(), model.getiSubsidy(),
                    model.getAccommodation());
            reimburseFragmentV2 = ApproveReimbureFragmentV2.Companion.newInstance(model);
            fragment = reimburseFragmentV2;
        } else if (applyType == 5 && (type == 1 || type == 4))//申领办公用品
        {
            officeFragment = ApproveOfficeFragment.newInstance(model.getOfficeList());
            fragment = officeFragment;
        } else if (applyType == 6 && (type == 1 || type == 4)) //加班申请
        {
            workFragment = ApproveWorkFragment.newInstance(model.getOverworkList());
            fragment = workFragment;
        } else if (applyType == 14 && (type == 1 || type == 4)) { // 费用申请

            reimburseFragmentV2 = ApproveReimbureFragmentV2.Companion.newInstance(model);
            fragment = reimburseFragmentV2;
        } else if (applyType == 15 && (type == 1 || type == 4)) { // 费用申请

            reimburseFragmentV2 = ApproveReimbureFragmentV2.Companion.newInstance(model);
            fragment = reimburseFragmentV2;
        } else {
            fragmentContainer.setVisibility(View.GONE);
        }
        // For type 4, the fragment is added by one transaction and hidden by a second one. It
        // still exists, so onClick can read its values, but it is not displayed.
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, fragment);
            ft.commit();
            if (type == 4) {
                FragmentTransaction ftt = getSupportFragmentManager().beginTransaction();
                ftt.hide(fragment);
                ftt.commit();
            }
        }

    }

    public ApprovePresenter flowController;

    /**
     * 初始化 extra param
     */
    public final void initData() {
        Intent intent = getIntent();
        // If typeDetail is missing, the type falls back to 1 (agree).
        model = (ApproveModel) intent.getParcelableExtra("iApproveModel");
        employeeInfo = (EmployeeInfoBean) intent.getParcelableExtra("employeeInfo");
        formId = intent.getStringExtra("formId");
        type = intent.getIntExtra("typeDetail", 1);
        loadingDialog = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "加载中...");
        // The submit dialog belongs to the presenter; loadingDialog covers the initial loading and
        // is dismissed by updateInitProgerssDismiss.
        TitleDialog submitDialog = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "提交中...");
        flowController = new ApprovePresenter(this, model, makeCopy, submitDialog);
        loadingDialog.show();
        // Without a model, the screen closes with a network-failure toast and returns before any
        // listener, view setup or presenter dispatch.
        if (model != null) {
            model.setType(type);
            applyType = model.getApplyType();
            reimtype = model.getIreimtype();
            if (type == 1 || type == 4) {
                // The extra field map reaches the presenter only for types 1 and 4, when the flow
                // type is "1" and the intent carried okFieldMap.
                if ("1".equals(model.getFlowType()) && intent.getSerializableExtra("okFieldMap") != null) {
                    flowController.addExtraParams((HashMap) intent
                            .getSerializableExtra("okFieldMap"));
                }
            }

        } else {
            loadingDialog.dismiss();
            finish();
            BaseActivity.show(context, "网络连接失败,请稍后再试");
            return;
        }
        // Listeners and view state must be in place before dispatchApprove, because its callbacks
        // update assessingOfficer, rlCheckBox and the dialog.
        initListener();
        initView();
        flowController.dispatchApprove();
    }

    public final void initListener() {
        entrySystemText.setOnClickListener(this);
        confirm.setOnClickListener(this);
        findViewById(R.id.task_i_know).setOnClickListener(this);
        entrySystemText.setText(R.string.oa_def_system);
        etReason.addTextChangedListener(new ApproveIdeaTextWatcher(this));
        getDefaultTitleBar().setOnLeftClickListener(new ApproveIdeaCloseListener(this));
        svGone.setOnTouchListener(new ApproveIdeaScrollListener(this));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.entry_system) {
            // Opens the rules screen for this form's applyType and passes the employee from the
            // intent.
            startActivity(new Intent(this, SystemDetailsAct.class).putExtra("mType",
                    applyType).putExtra("employeeInfo", (Parcelable) getIntent().getParcelableExtra("employeeInfo")));
        } else if (id == R.id.confirm) {
            // Submitting is refused while no next node is available.
            if (noNodeFlag) {
                Toast.makeText(this, R.string.apply_no_node, Toast.LENGTH_SHORT).show();
                return;
            }
            String idea = etReason.getText().toString();
            // An empty opinion shows the same hint string that the field uses for this type.
            if (TextUtils.isEmpty(idea)) {
                BaseActivity.show(context, (hintRsId));
                return;
            }
            model.setRemark(idea);
            model.setCopyId(makeCopy.getNewItemsSerialized());
            // The value set written into the model depends on applyType. For example, a leave form
            // (1) adds leave ids, names and dates, and an office-supply form (5) adds item ids and
            // quantities. Other forms send only the opinion and copy list.
            if (applyType == 1 && (type == 1 || type == 4)) {
                model.setLeaveId(leaveFragment.getLeaveIds());
                model.setLeaveName(leaveFragment.getLeaveNames());
                model.setLeaveiDates(leaveFragment.getLeaveDates());
            } else if (applyType == 2 && (type == 1 || type == 4)) {
//                baoxiao
                model.updateAuditedAmountData(reimburseFragmentV2.getModel());
                model.setrId(reimbureFragment.getReimbursementIds());
                model.setrAmt(reimbureFragment.getReimbursementAmounts());
                model.setTravelId(reimbureFragment.getTravelIds());
                model.setTravelAmt(reimbureFragment.getTravelAmounts());

                model.setTravelersNum(reimbureFragment.getTravelerCount());
            } else if (applyType == 5 && (type == 1 || type == 4)) {
                model.setOfficeId(officeFragment.getApplyNameIds());
                model.setOfficeQuty(officeFragment.getApplyNumbers());
            } else if (applyType == 6 && (type == 1 || type == 4)) {
                model.setOverTimeId(workFragment.getIds());
                model.setOverTimeDuration(workFragment.getDurations());
            }
            flowController.setModel(model);
            // The checkbox state is sent as "1" when checked and "0" otherwise.
            flowController.submit(context, uploadImageFrag.getUploadFiles(), assessingOfficer
                    .getSelectSortInfo(), cbApprove.isChecked() ? "1" : "0", mEntryApplyNodeBean, mEntryApplyNodeList, employeeInfo, applyType);
        } else if (id == R.id.task_i_know) {
            rlGuide.setVisibility(View.GONE);
        }
    }


    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onSortListEvent(SortListResult event) {
        // Reacts only to a checked "最近" (recent) result with exactly one person, and only after
        // the node list has loaded. That person is preset as the approver for the non-transfer
        // types.
        if (event.checked && event.getSortItems().size() > 0 && "最近".equals(event.label) && event
                .getSortItems().size() == 1 && mEntryApplyNodeList != null) {
            if (type != 3 && type != 5) {
                assessingOfficer.setSortInfo(event.getSortItems().get(0), false);
            }
        }
    }

    @Override
    public void updateEnableItemsUI(boolean success, ArrayList<EntryApplyNodeBean> itemList) {
        // Every call first clears the flag and stores the new list, so each response replaces the
        // previous state.
        noNodeFlag = false;  // 标识下一节点不可点
        mEntryApplyNodeList = itemList;
        if (success) {
            // A successful response with a null list is handled like a failure: the flag is set
            // and the chooser shows its failure state.
            if (itemList == null) {
                noNodeFlag = true;
                assessingOfficer.setCurrentText("下一个审批人");
                assessingOfficer.onNodesLoadFailed();
            } else {
                if (itemList.size() == 0) {
                    noNodeFlag = true;
                } else {
                    // The default node is taken before trimming. With [A, B, C(type "3")], A is
                    // the default and the list becomes [A, B], so the checkbox and chooser are
                    // shown. With [C(type "3")], C is the default, the list becomes empty, and the
                    // chooser and checkbox are hidden.
                    mEntryApplyNodeBean = itemList.get(0);
                    EntryApplyNodeBean lastNode = itemList.get(itemList.size() - 1);
                    if ("3".equals(lastNode.getType())) {
                        itemList.remove(itemList.size() - 1);
                    }
                    if (itemList.size() == 0) {
                        rlCheckBox.setVisibility(View.GONE);
                        assessingOfficer.hideChooseNode();
                    } else {
                        rlCheckBox.setVisibility(View.VISIBLE);
                        assessingOfficer.showRoot();
                    }
                }
                assessingOfficer.setCurrentText("下一个审批人");
                assessingOfficer.setNodes(itemList, noNodeFlag, applyType);
                // When exactly one node remains in a non-transfer type, the preset choice is
                // recorded with flag "0" and the first node's item id.
                if (!noNodeFlag && itemList.size() == 1 && type != 3) {
                    AttendanceRepository.submitRecordAction(context, employeeInfo.getEmployeeId(),
                            employeeInfo.getCompanyId(), formId, 0, applyType, mEntryApplyNodeBean.getItemId(),"0");
                }
            }
        } else {
            noNodeFlag = true;
            assessingOfficer.setCurrentText("下一个审批人");
            assessingOfficer.onNodesLoadFailed();
        }
        // Called on every path, so the loading dialog closes after the node query.
        updateInitProgerssDismiss();
    }

    @Override
    public void updateProcessInfoUi(boolean checkbox, boolean remindTxt) {
        // For flow type "1", the dialog is left to the node callbacks; for other flows, this
        // callback closes it.
        if (!TextUtils.equals("1", model.getFlowType())) {
            updateInitProgerssDismiss();
        }
        // The reminder checkbox is preset only when the presenter reports one, and it is checked
        // according to remindTxt.
        if (checkbox) {
            cbApprove.setChecked(remindTxt);
        }
    }

    @Override
    public void updateCurrentItemUi(boolean success, EntryApplyNodeBean item) {
        // Stores the item even when the call failed, which resets the node that submit will send.
        updateInitProgerssDismiss();
        mEntryApplyNodeBean = item;
        if (!success) {
            return;
        }
        if (item == null) {
            assessingOfficer.hideChooseNode();
            rlCheckBox.setVisibility(View.GONE);
        } else {
            // Transfer flow: the single returned person becomes the only node, and its choice is
            // recorded with flag "1".
            mEntryApplyNodeList = new ArrayList<>();
            mEntryApplyNodeList.add(item);
            assessingOfficer.showRoot();
            assessingOfficer.setCurrentText(type == 5 ? "选择办理人" : "选择审批人");
            assessingOfficer.setNodes(mEntryApplyNodeList, 0, applyType);
            AttendanceRepository.submitRecordAction(this, employeeInfo.getEmployeeId(),
                    employeeInfo.getCompanyId(), formId, 0, applyType, item.getItemId(),"1");
        }
    }

    @Override
    public void updateInitProgerssDismiss() {
        loadingDialog.dismiss();
    }

    public void getNodeBean(int selectNode) {
        assessingOfficer.resetAssessingOfficer();
        // An index past the end of the list leaves the current node unchanged, but the chooser is
        // reset either way.
        if (mEntryApplyNodeList != null && mEntryApplyNodeList.size() > selectNode) {
            mEntryApplyNodeBean = mEntryApplyNodeList.get(selectNode);
        }
    }

    public void findEnableItems(boolean currentFlag, FormParams okFieldMap) {
//        查询可选审批人
        flowController.queryChooseFlow(currentFlag,okFieldMap);
    }

    public TitleDialog loadingDialog;

    @Override
    public ChooseAssessingOfficerFrag getChooseAssessingOfficer() {
        return assessingOfficer;
    }

    /**
     * Falls back to the activity itself if context has not been set yet, which happens when this
     * is called before onCreate assigns it.
     */
    public static Context getContext(ApproveIdeaActV2 a) { return a.context != null ? a.context : a; }
}
