/*
 * Hosts the OA application forms that initForm sets up: the integer "type" extra picks which form
 * fragment and presenter are built, while the approver, carbon-copy, picture-grid and attachment
 * fragments from the layout are shared by all of them. onCreate either builds the form at once or
 * first asks the server for the record state, and the saved detail, approval nodes and form
 * configuration then arrive through RxJava requests whose results go to listener objects holding
 * this activity. submitForm sends the filled form to the chosen presenter. Backing out of a filled
 * form opens a draft dialog whose options clear the draft or save the JSON built by
 * fillSubmitContent, and fillCopyData puts such JSON back into the views.
 */
package com.jalverix.quarolor.oa.activity;

import okhttp3.ResponseBody;
import androidx.fragment.app.FragmentTransaction;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;


import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.h5.OAComWebViewActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.oa.bean.AdvanceInvoiceBean;
import com.jalverix.quarolor.oa.bean.AttenErrorBean;
import com.jalverix.quarolor.oa.bean.AttenItemErrorBeanV2;
import com.jalverix.quarolor.oa.bean.ContractApplyBean;
import com.jalverix.quarolor.oa.bean.CostBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.bean.LeaveBean;
import com.jalverix.quarolor.oa.bean.LeonBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.OfficeApplyBean;
import com.jalverix.quarolor.oa.bean.OutBusinessBean;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;
import com.jalverix.quarolor.oa.bean.OverWorkBean;
import com.jalverix.quarolor.oa.bean.OverWorkItemBean;
import com.jalverix.quarolor.oa.bean.PayBean;
import com.jalverix.quarolor.oa.bean.ReimburseBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PayItemBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.TempStoreCopyList;
import com.jalverix.quarolor.oa.fragment.AdInvoiceApplyFragment;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.AttendErrorFragment;
import com.jalverix.quarolor.oa.fragment.BusinessFragment;
import com.jalverix.quarolor.oa.fragment.ChooseAssessingOfficerFrag;
import com.jalverix.quarolor.oa.fragment.CmFormFragment;
import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;
import com.jalverix.quarolor.oa.fragment.CostApplyFragment;
import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;
import com.jalverix.quarolor.oa.fragment.LeonApplyFragment;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.oa.fragment.NewReimbursementFragment;
import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;
import com.jalverix.quarolor.oa.fragment.OutBusinessFragment;
import com.jalverix.quarolor.oa.fragment.OverWorkFragment;
import com.jalverix.quarolor.oa.fragment.PayApplyFragment;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.oa.model.EntryDetailModel;
import com.jalverix.quarolor.oa.model.NewReimburseModel;
import com.jalverix.quarolor.oa.model.ReimburseModel;
import com.jalverix.quarolor.oa.model.impl.IReimburseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenratec.model.TMediaInfo;

import app.prefs.LoginPrefs;
import app.net.HttpClient;
import app.net.HttpClientFactory;
import app.net.FormParams;
import app.crm.service.ServerUrls;
import app.net.rx.RxSchedulers;
import app.download.FinishCallback;
import app.attendance.AttendanceRepository;
import app.oa.listener.EntryApplyCallback2;
import app.oa.listener.EntryAttachListener;
import app.oa.listener.EntryApplyAttenCallback;
import app.oa.listener.EntryApplyAttachListener;
import app.oa.listener.EntryApplyCostCallback;
import app.common.core.oa.callback.EnableItemsListener;
import app.common.core.oa.callback.FlowNodesListener;
import app.common.core.oa.callback.FormConfigListener;
import app.oa.listener.EntryApplyDetailCallback;
import app.oa.listener.EntryClearDraftCallback;
import app.oa.listener.EntrySaveDraftCallback;
import app.oa.listener.EntryApplyCallback;
import app.oa.listener.EntryApplyCallback5;
import app.oa.listener.EntryDetailLoader;
import app.oa.listener.EntryDetailRefresher;
import app.oa.listener.EntryApplyCallback4;
import app.oa.listener.EntryApplyInitCallback;
import app.oa.listener.EntryApplyListener;
import app.oa.listener.EntryApplySubmitCallback;
import app.oa.listener.EntryApplyProcessCallback;
import app.common.core.oa.callback.RecordStateResultListener;
import app.common.core.oa.callback.ReimburseLoadHandler;
import app.oa.listener.TouchListener;
import app.oa.listener.EntryApplyCallListener;
import app.oa.listener.BottomItemViewListener;
import app.oa.listener.EntryApplyButtonListener;
import app.oa.event.SortListResult;
import app.oa.entry.AdvanceInvoiceApplyPresenter;
import app.oa.entry.AttendErrorPresenter;
import app.oa.entry.BusinessTripApplyPresenter;
import app.oa.entry.ContractPresenter;
import app.oa.entry.CostApplyPresenter;
import app.oa.entry.LeavePresenter;
import app.oa.entry.LoanApplyPresenter;
import app.oa.entry.ReimbursePresenter;
import app.oa.entry.EntryApplyPresenter;
import app.oa.entry.OutBusinessPresenter;
import app.oa.entry.OverTimePresenter;
import app.oa.entry.PayConfirmPresenter;
import app.base.core.oa.entry.ReimburseEntryPresenter;
import app.util2.AppUtils;
import app.util2.FileUtils;
import app.common.core.util.analytics.EventRecorder;
import logging.Logger;
import app.chat.im.ui.dialog.LoadingDialog;
import app.home.popup.TitleDialog;
import app.image.PickerBuilder;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryApplyActivity extends BaseEventActivity implements View.OnClickListener {
    //Start_********* Variable Denfine **********
    public static Logger logger = Logger.getLogger(EntryApplyActivity.class);
    /**
     * Request code for LinkedProcessActivity; onActivityResult reads the returned "linkedProcess"
     * list only for this code with RESULT_OK and non-null data.
     */
    private static final int REQ_LINKED_PROCESS = 14;
    /**
     * Request code for the contract-file picker opened from the attachment row; its result is
     * checked and stored in mAttachContractFragment by onActivityResult.
     */
    private static final int REQ_IMAGE = 6;
    /**
     * Extra key for the EmployeeInfoBean, written by each createIntent overload and also passed on
     * to the rule and system-detail screens opened from onClick.
     */
    private static final String EXT_EMPLOYEE_INFO = "employeeInfo";

    /**
     * Form type read from the "type" extra. onCreate defaults it to -2 and finishes for any value
     * below -1, so -1 is a valid type; several requests send -1 as 2.
     */
    public int formType = 0;
    /**
     * Id of an existing form. An empty value marks a new form: fillSubmitContent then takes
     * attachments from attachmentArray, and loadFormDetailIfNeeded may fetch the blank form's
     * detail.
     */
    public String formId;
    /**
     * Flow id for the approval-progress page, used only when no node is selected; set through
     * setFlowId.
     */
    public String flowId;
    public String aiExtraInfo;
    /**
     * Compared with "1" throughout: only then does findEnableItems query nodes and submitForm
     * demand a chosen approver. onCreate does not set it; the "flowType" extra goes into a local
     * variable instead.
     */
    public String processingType = "0";
    /**
     * Passed to the presenters' load and validate calls. onCreate overwrites the initial value
     * with the "timestamp" extra, which is null for intents built without one.
     */
    public String timestamp = "";
    public EmployeeInfoBean employeeInfo;
    /**
     * Approval node passed to each submit call and read by the progress page; getNodeBean picks it
     * from nodeList by index.
     */
    public EntryApplyNodeBean selectedNode;
    public ArrayList<EntryApplyNodeBean> nodeList;
    /**
     * Form fragment chosen by initForm. refreshEnableItems does nothing while it is null, and
     * initForm's cases 7 and 11 leave it unset.
     */
    public BaseFragment currentFragment;

    public BusinessFragment businessFragment;
    public OfficeApplyFragment officeApplyFragment;
    public ReimburseFragment reimburseFragment;
    public LeaveApplyFragment leaveApplyFragment;
    public LeonApplyFragment leonApplyFragment;
    public PayApplyFragment payApplyFragment;
    public ContractApplyFragment contractApplyFragment;
    public AdInvoiceApplyFragment adInvoiceApplyFragment;
    public CmFormFragment cmFormFragment;
    public OverWorkFragment overWorkFragment;
    public OutBusinessFragment outBusinessFragment;
    public CostApplyFragment costApplyFragment;

    /**
     * Approver chooser found in the layout; submitForm reads its selection and onActivityResult
     * forwards every result to it.
     */
    public ChooseAssessingOfficerFrag assessingOfficerFragment;
    public MakeCopyFragment makeCopyFragment;
    public PicGridViewFragment picGridFragment;
    public BottomCallListView bottomCallListView;
    public TitleDialog titleDialog;

    public EntryApplyPresenter entryApplyPresenter;
    public CostApplyPresenter costApplyPresenter;
    public ReimbursePresenter reimbursePresenter;
    public ReimburseEntryPresenter reimburseSubmitter;
    public LoanApplyPresenter loanApplyPresenter;
    public AdvanceInvoiceApplyPresenter advanceInvoicePresenter;
    public ContractPresenter contractPresenter;
    public LeavePresenter leavePresenter;
    public OverTimePresenter overTimePresenter;
    public OutBusinessPresenter outBusinessPresenter;
    public AttendErrorPresenter attendErrorPresenter;
    public PayConfirmPresenter payConfirmPresenter;

    public RelativeLayout linkProcessRl;
    public RelativeLayout rlEntryApply;
    public RelativeLayout applyProgress;
    public RelativeLayout attachment_root;
    public AttachFragment mAttachFragment;
    public AttachFragment mAttachContractFragment;
    public TextView link_process;
    public Button mButton;
    public View contractAttachLine;
    public LinearLayout applyLayout;
    public LinearLayout linkProcessLayout;
    public TextView entrySystemText;
    public TextView daysOffRuleText;
    public TextView overWorkRuleText;
    public ScrollView sv_entry_apply;
    public LinearLayout fragmentAtachLl;
    public LinearLayout fragmentContractattachLl;
    public EditText etRemark;
    public TextView remarkIconView;
    public View payAccView;
    public TextView contractRequiredIcon;
    public View formBgView;
    //End_********* Variable Denfine **********

    public FormParams formParams = new FormParams();
    /**
     * When true and processingType is "1", submitForm clears focus and the chosen approver before
     * it checks for a chosen one; form types 8 and 12 skip this reset.
     */
    public boolean setFixConditionFocus = false;
    /**
     * Snapshot of the params sent by the last node query; isParamsChanged compares new params
     * against it, so repeated calls with the same values send nothing.
     */
    public FormParams lastFormParams = new FormParams();

    /**
     * Linked processes picked in LinkedProcessActivity or passed in the "linkedProcessBean" extra.
     * They are serialized in three shapes, by buildLinkedProcessArray,
     * buildProcessAssociationArray and getLinkedMap.
     */
    public List<LinkedProcessBean> linkedProcess = new ArrayList<>();
    /**
     * Time of the last click on any view, in milliseconds; the initial 0 lets the first click
     * through isRapidClick.
     */
    public long lastClickTime = 0L;
    public boolean flagChanged;
    /**
     * Set through setHasNoNode; while true the submit button shows a toast instead of submitting.
     * findEnableItems resets it to false before each query.
     */
    public boolean hasNoNode = false;
    /**
     * Handler on the thread that creates the activity; it runs the delayed detail loaders.
     * onDestroy clears its queue so they don't run after the activity is gone.
     */
    public Handler mHandler = new Handler();
    /**
     * Attachments of a loaded form as JSON objects with a "cUrl" key; buildAttachmentArray and
     * getRemovedAttachments filter it against the picture grid's new path list.
     */
    public JSONArray attachmentArray = new JSONArray();

    /**
     * These static getters, setters and call helpers take the activity as a parameter and expose
     * its fields and methods to the listener classes created with it.
     */
    public static OutBusinessFragment getOutBusinessFragment(EntryApplyActivity activity) {
        return activity.outBusinessFragment;
    }

    public static OutBusinessPresenter getOutBusinessPresenter(EntryApplyActivity activity) {
        return activity.outBusinessPresenter;
    }

    public static void callLoadFlowNodes(EntryApplyActivity activity) {
        activity.loadFlowNodes();
    }

    public static FormParams getFormParams(EntryApplyActivity activity) {
        return activity.formParams;
    }

    public static String getFormId(EntryApplyActivity activity) {
        return activity.formId;
    }

    public static void callLoadFormDetailIfNeeded(EntryApplyActivity activity) {
        activity.loadFormDetailIfNeeded();
    }

    public static PicGridViewFragment getPicGridFragment(EntryApplyActivity activity) {
        return activity.picGridFragment;
    }

    public static boolean callValidateBaseParams(EntryApplyActivity activity) {
        return activity.validateBaseParams();
    }

    public static JSONArray getAttachmentArray(EntryApplyActivity activity) {
        return activity.attachmentArray;
    }

    public static EmployeeInfoBean getEmployeeInfo(EntryApplyActivity activity) {
        return activity.employeeInfo;
    }

    public static void callLoadTypeData(EntryApplyActivity activity) {
        activity.loadTypeData();
    }

    public static ChooseAssessingOfficerFrag getAssessingOfficerFragment(EntryApplyActivity activity) {
        return activity.assessingOfficerFragment;
    }

    public static ArrayList getNodeList(EntryApplyActivity activity) {
        return activity.nodeList;
    }

    public static boolean getHasNoNode(EntryApplyActivity activity) {
        return activity.hasNoNode;
    }

    public static EntryApplyNodeBean getSelectedNode(EntryApplyActivity activity) {
        return activity.selectedNode;
    }

    public static int getFormType(EntryApplyActivity activity) {
        return activity.formType;
    }

    public static BaseFragment getCurrentFragment(EntryApplyActivity activity) {
        return activity.currentFragment;
    }

    public static ReimburseEntryPresenter getReimburseSubmitter(EntryApplyActivity activity) {
        return activity.reimburseSubmitter;
    }

    public static Handler getHandler(EntryApplyActivity activity) {
        return activity.mHandler;
    }

    public static MakeCopyFragment getMakeCopyFragment(EntryApplyActivity activity) {
        return activity.makeCopyFragment;
    }

    public static AttendErrorPresenter getAttendErrorPresenter(EntryApplyActivity activity) {
        return activity.attendErrorPresenter;
    }

    public static EntryApplyPresenter getEntryApplyPresenter(EntryApplyActivity activity) {
        return activity.entryApplyPresenter;
    }

    public static LoanApplyPresenter getLoanApplyPresenter(EntryApplyActivity activity) {
        return activity.loanApplyPresenter;
    }

    public static PayConfirmPresenter getPayConfirmPresenter(EntryApplyActivity activity) {
        return activity.payConfirmPresenter;
    }

    public static ContractApplyFragment getContractApplyFragment(EntryApplyActivity activity) {
        return activity.contractApplyFragment;
    }

    public static CostApplyPresenter getCostApplyPresenter(EntryApplyActivity activity) {
        return activity.costApplyPresenter;
    }

    public static BottomCallListView getBottomCallListView(EntryApplyActivity activity) {
        return activity.bottomCallListView;
    }

    public static ReimbursePresenter getReimbursePresenter(EntryApplyActivity activity) {
        return activity.reimbursePresenter;
    }

    public static LeavePresenter getLeavePresenter(EntryApplyActivity activity) {
        return activity.leavePresenter;
    }

    public static AdvanceInvoiceApplyPresenter getAdvanceInvoicePresenter(EntryApplyActivity activity) {
        return activity.advanceInvoicePresenter;
    }

    public static OverWorkFragment getOverWorkFragment(EntryApplyActivity activity) {
        return activity.overWorkFragment;
    }

    public static OverTimePresenter getOverTimePresenter(EntryApplyActivity activity) {
        return activity.overTimePresenter;
    }

    /**
     * Setters store the value and return it, so a caller can assign and use it in one expression.
     */
    public static boolean setFlagChanged(EntryApplyActivity activity, boolean flagChanged) {
        activity.flagChanged = flagChanged;
        return flagChanged;
    }

    public static boolean setHasNoNode(EntryApplyActivity activity, boolean hasNoNode) {
        activity.hasNoNode = hasNoNode;
        return hasNoNode;
    }

    public static JSONArray setAttachmentArray(EntryApplyActivity activity, JSONArray attachmentArray) {
        activity.attachmentArray = attachmentArray;
        return attachmentArray;
    }

    /**
     * Each call helper runs the matching instance method on the given activity.
     */
    public static void callInitForm(EntryApplyActivity activity, String formId) {
        activity.initForm(formId);
    }

    public static void callFillCopyData(EntryApplyActivity activity, JSONObject object) {
        activity.fillCopyData(object);
    }

    public static ArrayList setNodeList(EntryApplyActivity activity, ArrayList nodeList) {
        activity.nodeList = nodeList;
        return nodeList;
    }

    public static String setFlowId(EntryApplyActivity activity, String flowId) {
        activity.flowId = flowId;
        return flowId;
    }

    public static EntryApplyNodeBean setSelectedNode(EntryApplyActivity activity, EntryApplyNodeBean selectedNode) {
        activity.selectedNode = selectedNode;
        return selectedNode;
    }

    public static void callQueryFormParams(EntryApplyActivity activity, FormParams params) {
        activity.queryFormParams(params);
    }

    /**
     * Builds a launch intent with type, timestamp, employee info and processing type. The flowId
     * argument goes under the "formId" extra, so onCreate reads it into formId, and a null one is
     * left out. The processing type goes under "flowType", which decides in onCreate whether the
     * form is built at once.
     */
    public static Intent createIntent(Context ctx, int type, EmployeeInfoBean employeeInfo, String flowId, String timestamp, String processingType) {
        Intent intent = new Intent(ctx, EntryApplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra(EXT_EMPLOYEE_INFO, employeeInfo);
        intent.putExtra("flowType", processingType);
        if (flowId != null) {
            intent.putExtra("formId", flowId);
        }
        return intent;
    }

    /**
     * Like the overload above, plus an optional NewReimburseModel under "detailModel"; a null
     * formId or model is left out of the intent.
     */
    public static Intent createIntent(Context ctx, int type, EmployeeInfoBean employeeInfo, String formId, String timestamp, String processingType, NewReimburseModel model) {

        Intent intent = new Intent(ctx, EntryApplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra(EXT_EMPLOYEE_INFO, employeeInfo);
        intent.putExtra("flowType", processingType);
        if (formId != null) {
            intent.putExtra("formId", formId);
        }
        if (model != null) {
            intent.putExtra("detailModel", model);
        }
        return intent;
    }

    /**
     * Minimal intent without timestamp or "flowType", so onCreate sees no "flowType" value and
     * goes through checkRecordState first.
     */
    public static Intent createIntent(Context ctx, int type, EmployeeInfoBean employeeInfo, String flowId) {
        Intent intent = new Intent(ctx, EntryApplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(EXT_EMPLOYEE_INFO, employeeInfo);
        if (flowId != null) {
            intent.putExtra("formId", flowId);
        }
        return intent;
    }

    /**
     * Also carries linked invoices and processes. A non-null "linkedInvoiceBean" list stops
     * loadFormDetailIfNeeded from fetching a blank detail, and initLinkedProcess reads the process
     * list for type -1.
     */
    public static Intent createIntent(Context ctx, int type, EmployeeInfoBean employeeInfo, String flowId, ArrayList<LinkedInvoiceBean> linkedInvoiceBean, ArrayList<LinkedProcessBean> linkedProcess) {
        Intent intent = new Intent(ctx, EntryApplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(EXT_EMPLOYEE_INFO, employeeInfo);
        if (flowId != null) {
            intent.putExtra("formId", flowId);
        }
        intent.putParcelableArrayListExtra("linkedInvoiceBean", linkedInvoiceBean);
        intent.putParcelableArrayListExtra("linkedProcessBean", linkedProcess);
        return intent;
    }

    /**
     * Intent for the attendance-exception form: initForm case 9 hands the "attenItemErrorBean"
     * extra to AttendErrorFragment; "isLastPosition" is stored alongside.
     */
    public static Intent createIntent(Context ctx, int type, EmployeeInfoBean employeeInfo, String flowId, AttenItemErrorBeanV2 attenItemErrorBean, boolean isLastPosition) {
        Intent intent = new Intent(ctx, EntryApplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("attenItemErrorBean", attenItemErrorBean);
        intent.putExtra(EXT_EMPLOYEE_INFO, employeeInfo);
        intent.putExtra("isLastPosition", isLastPosition);
        if (flowId != null) {
            intent.putExtra("formId", flowId);
        }
        return intent;
    }

    /**
     * Builds employee info from the logged-in user and passes the "ai_extra_info" JSON, which
     * isIfEmptyForm, fillReason and several form fragments read.
     */
    public static Intent createIntent(Context ctx, int type, String ai_extra_info) {
        Intent intent = new Intent(ctx, EntryApplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(EXT_EMPLOYEE_INFO, new EmployeeInfoBean(LoginPrefs.getCurrentUser(ctx)));
        intent.putExtra("ai_extra_info", ai_extra_info);
        return intent;
    }

    /**
     * Reads the intent, wires the shared views and draft dialog, builds the shared fragments, then
     * either initializes the form at once or after a record-state check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        logger.debug("onCreate", new Object[0]);

        // A missing "type" extra yields -2, which the check below rejects; -1 passes as a real
        // form type.
        formType = getIntent().getIntExtra("type", -2);
        employeeInfo = (EmployeeInfoBean) getIntent().getParcelableExtra(EXT_EMPLOYEE_INFO);
        formId = getIntent().getStringExtra("formId");
        String entry_type = getIntent().getStringExtra("flowType");
        timestamp = getIntent().getStringExtra("timestamp");
        aiExtraInfo = getIntent().getStringExtra("ai_extra_info");

        // Without employee info no request can be built, so the screen closes before any view is
        // inflated.
        if (employeeInfo == null || formType < -1) {
            finish();
            return;
        }
        setContentView(com.jalverix.quarolor.R.layout.act_oa_entry_apply);
        mButton = (Button) findViewById(com.jalverix.quarolor.R.id.btn_submit_reimburse);
        fragmentAtachLl = (LinearLayout) findViewById(com.jalverix.quarolor.R.id.fragment_attach_ll);
        fragmentContractattachLl = (LinearLayout) findViewById(com.jalverix.quarolor.R.id.fragment_contractattach_ll);
        formBgView = findViewById(com.jalverix.quarolor.R.id.form_bg);

        applyLayout = (LinearLayout) findViewById(com.jalverix.quarolor.R.id.apply_ll);
        linkProcessLayout = (LinearLayout) findViewById(com.jalverix.quarolor.R.id.link_process_ll);
        entrySystemText = (TextView) findViewById(com.jalverix.quarolor.R.id.entry_system);
        daysOffRuleText = (TextView) findViewById(com.jalverix.quarolor.R.id.daysoff_rule);
        overWorkRuleText = (TextView) findViewById(com.jalverix.quarolor.R.id.overwork_rule);
        contractAttachLine = findViewById(com.jalverix.quarolor.R.id.contract_attach_line);
        contractRequiredIcon = (TextView) findViewById(com.jalverix.quarolor.R.id.contract_required_icon);
        etRemark = (EditText) findViewById(com.jalverix.quarolor.R.id.et_remark);
        remarkIconView = (TextView) findViewById(com.jalverix.quarolor.R.id.remark_icon);
        link_process = (TextView) findViewById(com.jalverix.quarolor.R.id.linked_process);
        linkProcessRl = (RelativeLayout) findViewById(com.jalverix.quarolor.R.id.link_process_Rl);
        applyProgress = (RelativeLayout) findViewById(com.jalverix.quarolor.R.id.check_apply_progress);
        sv_entry_apply = (ScrollView) findViewById(com.jalverix.quarolor.R.id.sv_entry_apply);
        View barBg = findViewById(com.jalverix.quarolor.R.id.view_bot_bg);
        bottomCallListView = (BottomCallListView) findViewById(com.jalverix.quarolor.R.id.tempstore_ll);

        attachment_root = (RelativeLayout) findViewById(com.jalverix.quarolor.R.id.rl_attachment_root);
        rlEntryApply = (RelativeLayout) findViewById(com.jalverix.quarolor.R.id.rl_entry_apply);
        payAccView = findViewById(com.jalverix.quarolor.R.id.ll_pay_acc);
        attachment_root.setOnClickListener(this);
        // The scroll view takes focus before its descendants and can take it in touch mode, so
        // focus can be moved off input fields; TouchListener is attached to it further down.
        sv_entry_apply.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        sv_entry_apply.setFocusable(true);
        sv_entry_apply.setFocusableInTouchMode(true);
        linkProcessRl.setOnClickListener(this);
        applyProgress.setOnClickListener(this);
        // Only the contract form (type 12) listens for taps on the form background, matching the
        // onClick case that clears the contract company views.
        if (formType == 12) rlEntryApply.setOnClickListener(this);
        mAttachFragment = (AttachFragment) getSupportFragmentManager()
                .findFragmentById(com.jalverix.quarolor.R.id.fragment_attach);
        mAttachContractFragment = (AttachFragment) getSupportFragmentManager()
                .findFragmentById(com.jalverix.quarolor.R.id.fragment_contractattach);
        // The contract attachment list hides file names; each attach fragment gets its own
        // listener object holding this activity.
        mAttachContractFragment.setNameVisible(false);
        mAttachFragment.setOnSelectListener(new EntryAttachListener(this));
        mAttachContractFragment.setOnSelectListener(new EntryApplyAttachListener(this));

        // The title bar's back button goes through EntryApplyButtonListener instead of finishing
        // directly.
        getDefaultTitleBar().setOnBackClickListener(new EntryApplyButtonListener(this));
        // Two entries are bound to the draft dialog; setItemViewListener and setOnClickItem hand
        // its item views and taps to listener objects holding this activity.
        List<String> items = new ArrayList<String>();
        items.add("");
        items.add("");
        bottomCallListView.setAdapter(com.jalverix.quarolor.R.layout.tempstore_apply_bottom);
        bottomCallListView.bindItems(items, barBg);
        // The title asks whether to keep the filled-in content as a draft; onKeyDown toggles the
        // dialog.
        bottomCallListView.setTitle("是否暂存已填写内容？");
        bottomCallListView.setCallBackCancel(true);
        bottomCallListView.setTextStyle(com.jalverix.quarolor.R.color.oa_font_normal, 16);
        bottomCallListView.setOnClickItem(new EntryApplyCallListener(this));
        bottomCallListView.setItemViewListener(new BottomItemViewListener(this));

        // 初始化FRAGMENT
        initFragment();
        // initFragment, just above, must run before initForm: it finds the shared fragments and
        // creates titleDialog, which LeavePresenter and AdvanceInvoiceApplyPresenter receive in
        // their constructors. With "flowType" equal to "0" the form is built at once and a blank
        // form's detail may be fetched; any other value, or none, passes a
        // RecordStateResultListener to checkRecordState.
        if (!TextUtils.isEmpty(entry_type) && "0".equals(entry_type)) {
            // Attendance records for this employee, company and form are queried before the form
            // is built.
            AttendanceRepository.queryRecordByType(mContext, employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), formId, 0);
            initForm(formId);
            loadFormDetailIfNeeded();
        } else {
            checkRecordState(new RecordStateResultListener(this));
        }
        sv_entry_apply.setOnTouchListener(new TouchListener(this));
        // Only the type -1 form reads linked processes from the intent here.
        if (formType == -1) {
            initLinkedProcess();
        }
    }

    /**
     * 自定义导航返回按钮，会有申请暂存功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down of Back is handled here; other keys go to the base class. Returning
        // true consumes Back, so the activity stays open while the draft dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // validateBaseParams returns false when nothing was filled, so an empty form closes at
            // once; type 9 closes whatever it contains.
            if (!validateBaseParams() || formType == 9) {
                finish();
            } else {
                if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
                    AppUtils.hideKeyboard(this);
                }
                // Otherwise the draft dialog is toggled and the submit button hidden.
                bottomCallListView.toggle();
                mButton.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles taps on the submit button, the rule and system links, the linked-process row, the
     * contract attachment row and the form background, plus the approval-progress row after the
     * switch.
     */
    @Override
    public void onClick(View v) {
        // The rapid-click guard on the next line runs before both the switch and the progress
        // check below, so it applies to every view wired to this listener.
        int id = v.getId();
        // 防止快速点击
        if (isRapidClick()) return;
        switch (v.getId()) {
            case com.jalverix.quarolor.R.id.btn_submit_reimburse:
                // hasNoNode blocks submission with a toast instead of sending a form for which the
                // last node query set the flag.
                if (hasNoNode) {
                    Toast.makeText(this, com.jalverix.quarolor.R.string.apply_no_node, Toast.LENGTH_SHORT).show();
                } else {
                    submitForm();
                }
                break;
            case com.jalverix.quarolor.R.id.daysoff_rule:
                startActivity(new Intent(this, DaysOffRuleActivity.class).putExtra(EXT_EMPLOYEE_INFO, employeeInfo));
                break;
            case com.jalverix.quarolor.R.id.entry_system:
                // The system-detail screen gets type 2 for the -1 reimbursement form, the same
                // mapping the requests use.
                startActivity(new Intent(this, SystemDetailsAct.class).putExtra("mType", formType == -1 ? 2 : formType).putExtra(EXT_EMPLOYEE_INFO, employeeInfo));
                break;
            case com.jalverix.quarolor.R.id.link_process_Rl:
                // Current linked processes are passed so the picker starts from them; the chosen
                // list returns under REQ_LINKED_PROCESS.
                startActivityForResult(LinkedProcessActivity.cerateIntent(this, employeeInfo, linkedProcess), REQ_LINKED_PROCESS);
                break;
            case com.jalverix.quarolor.R.id.overwork_rule:
                startActivity(new Intent(this, OverworkRuleActivity.class).putExtra(EXT_EMPLOYEE_INFO, employeeInfo));
                break;
            case com.jalverix.quarolor.R.id.rl_attachment_root:
                // The picker opens only when the contract attach fragment holds no file; a list
                // that already holds one, or a null list, shows the toast that only one PDF or
                // Word file is allowed.
                if(mAttachContractFragment.getAttachFiles()!=null && mAttachContractFragment.getAttachFiles().size() == 0) {
                    PickerBuilder builder = PickerBuilder.createFromActivity(EntryApplyActivity.this, REQ_IMAGE);
                    builder.setMode(4);
                    // The IM id falls back to "" when no IM login info exists.
                    builder.setPdfImId(IMLoginManager.instance().getLoginInfo() == null ? "" : String.valueOf(IMLoginManager.instance().getLoginInfo().getImId()));
                    // Mode 4 limits the picker to PDF and Word MIME types; the result comes back
                    // in onActivityResult under REQ_IMAGE.
                    builder.setFileType("application/pdf,application/doc,application/docx");
                    builder.start();
                }else {
                    Toast.makeText(this,"合同文件只能上传1个pdf或word文件",Toast.LENGTH_SHORT).show();
                }
                break;
            case com.jalverix.quarolor.R.id.rl_entry_apply:
                if (formType == 12)
                    contractApplyFragment.clearCompanyViews();
                break;
            default:
                break;
        }
        // Checked outside the switch but still behind the rapid-click guard; opens the flow-check
        // web page on the OA server.
        if (id == com.jalverix.quarolor.R.id.check_apply_progress) {
            // 查看审批流程
            String uri;
            // The selected node's flow id wins; without a selected node the flowId field is used,
            // and String.format writes a null one as "null".
            if (selectedNode != null) {
                uri = String.format("companyId=%s&flowId=%s", employeeInfo.companyId, selectedNode.getFlowId());
                startActivity(OAComWebViewActivity.createIntent(mContext, ServerUrls.oaServerUrl+"oaReactStatic/#/oaMain/flowConfig/checkFlow?" + uri));
            } else {
                uri = String.format("companyId=%s&flowId=%s", employeeInfo.companyId, flowId);
                startActivity(OAComWebViewActivity.createIntent(mContext, ServerUrls.oaServerUrl+"oaReactStatic/#/oaMain/flowConfig/checkFlow?" + uri));
            }
        }
    }

    /**
     * Returns true when the previous click was at most 2000 ms ago, and records every click,
     * blocked or not. Example: clicks at 0, 1500, 3000 and 5100 ms after a long pause give
     * allowed, blocked, blocked (1500 ms after the last), allowed (2100 ms after).
     */
    public final boolean isRapidClick() {
        long time = System.currentTimeMillis();
        boolean rapid = (time - lastClickTime) <= 2000;
        lastClickTime = time;
        return rapid;
    }

    /**
     * Handles the linked-process picker and the contract file picker; other request codes reach
     * only the approver chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the approver chooser first, whatever the request code, so results
        // of requests started by that fragment are handled there.
        assessingOfficerFragment.onActivityResult(requestCode, resultCode, data);

        if (data != null && resultCode == RESULT_OK && requestCode == REQ_LINKED_PROCESS) {

            // The returned list replaces linkedProcess as a whole; the label shows its size or is
            // cleared when the list is empty or absent.
            linkedProcess = data.getParcelableArrayListExtra("linkedProcess");

            if (linkedProcess != null && linkedProcess.size() > 0) {
                link_process.setText(String.format(getResources().getString(com.jalverix.quarolor.R.string.oa_apply_linkprocess), linkedProcess.size()));
            } else {
                link_process.setText("");
            }
        }
        if (data != null && resultCode == RESULT_OK && requestCode == REQ_IMAGE) {
            // A one-element list is built, so setFiles further down replaces any earlier contract
            // file rather than adding to it.
            List<AttachFileBean> attachFileBeans = new ArrayList<>();
            AttachFileBean attachFileBean = new AttachFileBean();
            String photo_paths = null;
            Parcelable parcelableExtra = data
                    .getParcelableExtra("com.ns.zenratec.extra.PHOTO_PATHS");
            // The picker returns either a TMediaInfo with a path or an Intent whose data URI
            // FileUtils resolves to a file path.
            if (parcelableExtra instanceof TMediaInfo) {
                photo_paths = ((TMediaInfo) parcelableExtra).getPath();
            } else if (parcelableExtra instanceof Intent) {
                photo_paths = FileUtils.resolvePath(this, Uri.parse(((Intent) parcelableExtra).getDataString()));
            }
            // A path that can't be resolved shows the no-upload message and stops.
            if (TextUtils.isEmpty(photo_paths)) {
                BaseActivity.show(this, getResources().getString(com.jalverix.quarolor.R.string.oa_apply_nouploadpdf));
                return;
            }
            if (photo_paths.endsWith(".pdf") || photo_paths.endsWith(".PDF")
                    || photo_paths.toLowerCase().endsWith(".doc") || photo_paths.toLowerCase().endsWith("")) {
                File f = new File(photo_paths);
                // The checks stop at the first failure: the file must exist, its name must be at
                // most 50 characters, and its size at most 10 × 1024 × 1024 = 10,485,760 bytes, so
                // a 12,000,000-byte file fails the last one.
                if (!f.exists()) {
                    BaseActivity.show(this, getResources().getString(com.jalverix.quarolor.R.string.oa_apply_uploadpdffail));
                    return;
                }
                if (f.getName().length() > 50) {
                    BaseActivity.show(this, getResources().getString(com.jalverix.quarolor.R.string.oa_apply_pdffilenamelength));
                    return;
                }
                if (f.length() > 10 * 1024 * 1024) {
                    BaseActivity.show(this, getResources().getString(com.jalverix.quarolor.R.string.oa_apply_sendpdflimit));
                    return;
                }
                attachFileBean.setUrl(f.getPath());
                attachFileBean.setFullurl(f.getPath());
                attachFileBean.setName(f.getName());
                // Marked local with "1" and given no id, which makes putContractAttachments upload
                // it as a "contractFile" part.
                attachFileBean.setIslocal("1");
                attachFileBean.setCSize("" + f.length());
                attachFileBeans.add(attachFileBean);
                mAttachContractFragment.setFiles(attachFileBeans);
                // Once it holds a file, the contract attachment area is shown, made deletable and
                // bound to this form and employee name.
                fragmentContractattachLl.setVisibility(View.VISIBLE);
                mAttachContractFragment.setFormId(formId);
                mAttachContractFragment.setDeletable(true);
                mAttachContractFragment.setCcList(employeeInfo.getEmployeeName());
            } else {
                BaseActivity.show(this, getResources().getString(com.jalverix.quarolor.R.string.oa_apply_uploadpdf));
                return;
            }
        }
    }

    /**
     * Each case hands the picture grid's upload files and image paths, the chosen approver, the
     * carbon-copy list, the timestamp and usually the remark to its presenter's validate method.
     * Only if that returns true does it call the presenter's submit with the linked-process map,
     * selectedNode and getRemovedAttachments. Types without a case do nothing.
     */
    public final void submitForm() {
        // Types 12 and 8 skip this focus and approver reset.
        if (formType != 12 && formType != 8) {
            if (setFixConditionFocus && "1".equals(processingType)) {
                getCurrentFocus().clearFocus();
                assessingOfficerFragment.clearAssessingOfficer();
            }
        }
        // When processingType is "1", no case is reached without a chosen approver.
        if ("1".equals(processingType) && assessingOfficerFragment.getSelectSortInfo() == null) {
            Toast.makeText(this, getResources().getText(com.jalverix.quarolor.R.string.apply_select_node), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (formType) {
            case -1:
                // Types -1 and 2 both use reimburseSubmitter; -1 passes null image path lists
                // while 2 passes the grid's existing and new paths.
                if (reimburseSubmitter.fillSubmitData(this, picGridFragment.getUploadFiles(), assessingOfficerFragment.getSelectSortInfo(), makeCopyFragment.getAllSerialized(), null, null, timestamp, linkedProcess, etRemark.getText().toString().trim())) {
                    reimburseSubmitter.submitToServer(this, selectedNode, getRemovedAttachments(), formType);
                }
                break;
            case 1:
                LinkedHashMap<String, File> leaveUploads = picGridFragment.getUploadFiles();
                String ccIds = makeCopyFragment.getAllSerialized();
                List<String> leavePaths = picGridFragment.getImagePaths();
                List<String> leaveNewPaths = picGridFragment.getNewPathList();
                if (leavePresenter.validateLeave(this, leaveUploads, assessingOfficerFragment.getSelectSortInfo(), ccIds, leavePaths, leaveNewPaths, timestamp, etRemark.getText().toString().trim())) {
                    leavePresenter.submitLeave(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                }
                break;
            case 2:
                List<String> imgPath = picGridFragment.getImagePaths();
                List<String> newImgPath = picGridFragment.getNewPathList();
                if (reimburseSubmitter.fillSubmitData(this, picGridFragment.getUploadFiles(), assessingOfficerFragment.getSelectSortInfo(), makeCopyFragment.getAllSerialized(), imgPath, newImgPath, timestamp, linkedProcess, etRemark.getText().toString().trim())) {
                    reimburseSubmitter.submitToServer(this, selectedNode, getRemovedAttachments(), formType);
                }
                break;
            case 3:
                // The business-trip presenter is taken from its fragment, and the carbon-copy
                // choice goes in as selected items instead of a serialized string; type 7 does the
                // same.
                BusinessTripApplyPresenter bussiPresenter = businessFragment.getPresenter();
                List<String> businessImgPath = picGridFragment.getImagePaths();
                List<String> businessNewImgPath = picGridFragment.getNewPathList();
                if (bussiPresenter.validateSubmit(this, picGridFragment.getUploadFiles(), assessingOfficerFragment.getSelectSortInfo(), makeCopyFragment.getSelectedItems(), businessImgPath, businessNewImgPath, timestamp, etRemark.getText().toString().trim())) {
                    bussiPresenter.submitApply(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                }
                break;
            case 4:
                List<String> leonImgPath = picGridFragment.getImagePaths();
                List<String> leonNewImgPath = picGridFragment.getNewPathList();
                LinkedHashMap<String, File> leonUploadFiles = picGridFragment.getUploadFiles();
                if (loanApplyPresenter.validateForm(this, leonUploadFiles, leonImgPath, leonNewImgPath, assessingOfficerFragment.getSelectSortInfo(), makeCopyFragment.getAllSerialized(), timestamp, etRemark.getText().toString().trim())) {
                    // The checked UnsupportedEncodingException from submit is caught and printed;
                    // the same pattern repeats in the cases below.
                    try {
                        loanApplyPresenter.submitForm(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                LinkedHashMap<String, File> officeUploadFiles = picGridFragment.getUploadFiles();
                String selectedOfficer = makeCopyFragment.getAllSerialized();
                List<String> officeImgPath = picGridFragment.getImagePaths();
                List<String> officeNewImgPath = picGridFragment.getNewPathList();
                if (entryApplyPresenter.prepareSubmit(this, officeUploadFiles, assessingOfficerFragment.getSelectSortInfo(), selectedOfficer, officeImgPath, officeNewImgPath, timestamp, etRemark.getText().toString().trim())) {
                    try {
                        entryApplyPresenter.submitEntry(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6:
                List<String> overTimeImgPath = picGridFragment.getImagePaths();
                List<String> overTimeNewImgPath = picGridFragment.getNewPathList();
                LinkedHashMap<String, File> overTimeUploadFiles = picGridFragment.getUploadFiles();
                if (overTimePresenter.validateAndFill(this, overTimeUploadFiles, overTimeImgPath, overTimeNewImgPath, assessingOfficerFragment.getSelectSortInfo(), makeCopyFragment.getAllSerialized(), timestamp, etRemark.getText().toString().trim())) {
                    try {
                        overTimePresenter.submitApply(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                if (cmFormFragment.presenter.validateForm(this, picGridFragment.getUploadFiles(), assessingOfficerFragment.getSelectSortInfo(),
                        makeCopyFragment.getSelectedItems(), picGridFragment.getImagePaths(), picGridFragment.getNewPathList(), timestamp, etRemark.getText().toString().trim())) {
                    cmFormFragment.presenter.submitForm(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                }
                break;
            case 8:
                List<String> payImgPath = picGridFragment.getImagePaths();
                List<String> payNewImgPath = picGridFragment.getNewPathList();
                if (payConfirmPresenter.fillAndValidate(this, picGridFragment.getUploadFiles(), payImgPath, payNewImgPath, assessingOfficerFragment.getSelectSortInfo(), makeCopyFragment.getAllSerialized(), timestamp, etRemark.getText().toString().trim())) {
                    try {
                        // Payment goes through a confirmation dialog from the presenter instead of
                        // submitting at once.
                        payConfirmPresenter.showConfirmDialog(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 9:
                LinkedHashMap<String, File> attendErrorUploadFiles = picGridFragment.getUploadFiles();
                List<String> attendErrorImgPath = picGridFragment.getImagePaths();
                List<String> attendErrorNewImgPath = picGridFragment.getNewPathList();
                // The attendance-exception form is validated without a remark, as is type 10.
                if (attendErrorPresenter.validateAttendError(this, attendErrorUploadFiles, attendErrorImgPath, attendErrorNewImgPath, assessingOfficerFragment.getSelectSortInfo(), makeCopyFragment.getAllSerialized(), timestamp)) {
                    attendErrorPresenter.submitAttendError(this, selectedNode, getRemovedAttachments(), formType);
                }
                break;
            case 10:
                List<String> adInvoiceImgPath = picGridFragment.getImagePaths();
                List<String> adInvoiceNewImgPath = picGridFragment.getNewPathList();
                LinkedHashMap<String, File> adInvoiceUploadFiles = picGridFragment.getUploadFiles();
                if (advanceInvoicePresenter.validate(this, adInvoiceUploadFiles, adInvoiceImgPath, adInvoiceNewImgPath, assessingOfficerFragment.getSelectSortInfo(),
                        makeCopyFragment.getAllSerialized(), timestamp)) {
                    try {
                        advanceInvoicePresenter.submit(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11:
                LinkedHashMap<String, File> outBusinessApplyUploadFiles = picGridFragment.getUploadFiles();
                List<String> outBusinessImgPath = picGridFragment.getImagePaths();
                List<String> outBusinessNewImgPath = picGridFragment.getNewPathList();
                if (outBusinessPresenter.prepareSubmit(this, outBusinessApplyUploadFiles, outBusinessImgPath, outBusinessNewImgPath, assessingOfficerFragment.getSelectSortInfo(),
                        makeCopyFragment.getAllSerialized(), timestamp, etRemark.getText().toString().trim())) {
                    try {
                        outBusinessPresenter.submitOutBusiness(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 12:
                List<String> contractImgPath = picGridFragment.getImagePaths();
                List<String> contractNewImgPath = picGridFragment.getNewPathList();
                LinkedHashMap<String, File> contractUploadFiles = picGridFragment.getUploadFiles();
                if (contractPresenter.validateContract(this, contractUploadFiles, contractImgPath, contractNewImgPath, assessingOfficerFragment.getSelectSortInfo(),
                        makeCopyFragment.getAllSerialized(), etRemark.getText().toString().trim())) {
                    try {
                        // After the presenter accepts the contract, a visible required icon with
                        // an empty contract file list still stops submission with a toast.
                        if (contractRequiredIcon.getVisibility() == View.VISIBLE && mAttachContractFragment.getAttachFiles()!=null
                                && (mAttachContractFragment.getAttachFiles().size()==0)) {
                            Toast.makeText(this, "请选择合同文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The contract submit also receives the contract fragment's files twice,
                        // as getAttachFiles and getAllFiles.
                        contractPresenter.submitContract(this, getLinkedMap(), selectedNode, mAttachContractFragment.getAttachFiles(), mAttachContractFragment.getAllFiles(),
                                getRemovedAttachments(), formType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 13:
                List<String> costImagePaths = picGridFragment.getImagePaths();
                List<String> costNewImagePaths = picGridFragment.getNewPathList();
                LinkedHashMap<String, File> costApplyUploadFiles = picGridFragment.getUploadFiles();
                if (costApplyPresenter.validate(this, costApplyUploadFiles, costImagePaths, costNewImagePaths, assessingOfficerFragment.getSelectSortInfo(),
                        makeCopyFragment.getAllSerialized(), timestamp, etRemark.getText().toString().trim())) {
                    try {
                        costApplyPresenter.submit(this, getLinkedMap(), selectedNode, getRemovedAttachments(), formType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Types 14 and 15 share one path; reimbursePresenter gets formType and linkedProcess
            // directly instead of getLinkedMap.
            case 14:
            case 15: {
                List<String> NewreimpurseimgPath = picGridFragment.getImagePaths();
                List<String> NewReimpurseNewImgPath = picGridFragment.getNewPathList();
                if (reimbursePresenter.collectAndValidate(this, picGridFragment.getUploadFiles(), assessingOfficerFragment.getSelectSortInfo(),
                        makeCopyFragment.getAllSerialized(), NewreimpurseimgPath, NewReimpurseNewImgPath, timestamp, linkedProcess, formType)) {

                    JSONArray removedPaths = getRemovedAttachments();

                    reimbursePresenter.submitReimburse(this, selectedNode, removedPaths);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clears every pending callback on mHandler, including the delayed detail loaders, before the
     * base class tears down.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages((Object) null);
        super.onDestroy();
    }

    /**
     * Receives approver lists on the main thread and may pick a default approver.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onSortListEvent(SortListResult event) {
        Log.e("onSortListEvent3", "onSortListEvent3");
        // Only checked events with items and an empty label are handled, and node selection is
        // reset before a default is chosen. When nodeList is set and more than one person arrives,
        // no default is picked.
        if (event.checked && event.getSortItems().size() > 0 && "".equals(event.label)) {
            assessingOfficerFragment.resetNodeSelection();
            // 设置默认审批人
            if (event.getSortItems().size() > 1 && nodeList != null) return;
            //等于当前登录人不默认选择
            SortItem sortItem = event.getSortItems().get(0);
            // Without a node list the logged-in employee is never picked as default; with one,
            // that check is skipped. The second setSortInfo argument is true only without a node
            // list. Example: nodeList null and one item for another employee gives
            // setSortInfo(item, true); nodeList set and one item gives setSortInfo(item, false).
            boolean b = (nodeList != null);
            if (!b && sortItem.getId().equals(LoginPrefs.getCurrentUser(this).getEmployeeId())) {
                return;
            }

            Log.e("setAssessing1", event.getSortItems().get(0).getName());
            assessingOfficerFragment.setSortInfo(sortItem, !b);
        }
    }

    //Start_********* Other Function **********
    public final void initLinkedProcess() {
        // A missing extra becomes an empty list so the size checks and later loops over
        // linkedProcess can run; the label shows the count through the oa_apply_linkprocess format
        // or is cleared.
        linkedProcess = getIntent().getParcelableArrayListExtra("linkedProcessBean");
        if (linkedProcess == null) {
            linkedProcess = new ArrayList<>();
        }
        if (linkedProcess.size() > 0) {
            link_process.setText(String.format(getResources().getString(com.jalverix.quarolor.R.string.oa_apply_linkprocess), linkedProcess.size()));
        } else {
            link_process.setText("");
        }
    }

    /**
     * Fetches the default detail only for a blank new form: isIfEmptyForm must be true, formType
     * at least 0, formId empty and the intent without linked invoices. Type -1 never fetches here.
     */
    public final void loadFormDetailIfNeeded() {
        if (!isIfEmptyForm()) return;
        //是否存在关联发票
        ArrayList<LinkedInvoiceBean> linkedInvoiceBean =
                getIntent().getParcelableArrayListExtra("linkedInvoiceBean");
        //新建单子非空单子
        if (formType >= 0 && TextUtils.isEmpty(formId) && linkedInvoiceBean == null) {
            loadFormDetail();
        }
    }

    /**
     * Treats the form as blank unless ai_extra_info says otherwise: no JSON, unparsable JSON or a
     * missing "if_empty_form" key all return true.
     */
    public final boolean isIfEmptyForm() {
        if (TextUtils.isEmpty(aiExtraInfo)) return true;
        try {
            JSONObject data = new JSONObject(aiExtraInfo);
            return data.optBoolean("if_empty_form", true);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Shorthand that never shows the progress dialog.
     */
    public synchronized void findEnableItems(boolean reset, FormParams formParams) {
        findEnableItems(reset, formParams, false);
    }

    /**
     * 查找可用节点
     */
    public synchronized void findEnableItems(final boolean reset, final FormParams formParams, final boolean queryExt) {
        // Queries the approval nodes that fit the current content. Example for type 4: after a
        // query that sent borrowingAmount "100", another call with "100" returns early, while
        // "200" copies the new params into lastFormParams, adds company, employee and applyType
        // fields and sends them. loddingProgress is shown only when queryExt is true, and
        // EnableItemsListener gets the reset flag.
        if (!TextUtils.equals("1", processingType)) {
            return;
        }
        // The local copy sends -1 as 2, like checkRecordState and openFirstOption; isParamsChanged
        // still sees the field's value.
        int formType = this.formType == -1 ? 2 : this.formType;
        if (!isParamsChanged(formParams)) {
            return;
        }

        // The approver is cleared only after the change check, so unchanged params keep the
        // current choice even with reset true.
        if (reset) {
            assessingOfficerFragment.clearAssessingOfficer();
        }

        // Null params: an existing snapshot is dropped and no request goes out; with no snapshot
        // the request goes out with only the fixed fields added below.
        if (formParams == null) {
            if (!this.lastFormParams.isEmpty()) {
                this.lastFormParams = new FormParams();
                return;
            }
        } else {
            // Otherwise the snapshot becomes a copy of the new params, so the next isParamsChanged
            // compares against these values.
            lastFormParams.clear();
            lastFormParams.putAll(formParams);
        }
        // hasNoNode is cleared before the request, so submission is not blocked by an earlier
        // query's result.
        hasNoNode = false;
        lastFormParams.addField("companyId", employeeInfo.getCompanyId());
        lastFormParams.addField("employeeId", employeeInfo.getEmployeeId());
        lastFormParams.addField("formId", "");
        lastFormParams.addField("flowId", "");
        lastFormParams.addField("itemId", "");
        lastFormParams.addField("applyType", "" + formType);
        HttpClient.getInstance().getApi(true).queryEnableNodes(lastFormParams)
                .subscribeOn(Schedulers.io())  //订阅事件在子线程执行
                .observeOn(RxSchedulers.mainThread())     // 回调通知在主线程
                .subscribe(new BaseObserver(this, queryExt ? loddingProgress : null, new EnableItemsListener(this, reset)));
    }

    /**
     * Decides per form type which fields affect the route: amounts, names, contract type,
     * common-form type or leave fields. Null params count as changed. Types without a case, such
     * as 3, 5, 6, 9 and 11, return false, so findEnableItems queries for them only with null
     * params. Example: type 8 with payAmount unchanged but payName changed returns true.
     */
    public final boolean isParamsChanged(FormParams formParams) {
        if (formParams == null) {
            return true;
        }
        switch (formType) {
            case -1:
            // This switch reads this.formType, so -1 needs its own case; it compares the same
            // fields as 14 and 15.
            case 2:
                return !TextUtils.equals(lastFormParams.get("reimAmount"), formParams.get("reimAmount")) ||
                        !TextUtils.equals(lastFormParams.get("reimName"), formParams.get("reimName"));
            case 13:
                return !TextUtils.equals(lastFormParams.get("feeAmount"), formParams.get("feeAmount")) ||
                        !TextUtils.equals(lastFormParams.get(""), formParams.get(""));
            case 14:
            case 15:
                return !TextUtils.equals(lastFormParams.get("reimAmount"), formParams.get("reimAmount")) ||
                        !TextUtils.equals(lastFormParams.get("reimName"), formParams.get("reimName"));
            case 4:
                return !TextUtils.equals(lastFormParams.get("borrowingAmount"), formParams.get("borrowingAmount"));
            case 10:
                return !TextUtils.equals(lastFormParams.get("billingAmount"), formParams.get("billingAmount"));
            case 12:
                return !TextUtils.equals(lastFormParams.get("contractType"), formParams.get("contractType")) ||
                        !TextUtils.equals(lastFormParams.get("contractAmount"), formParams.get("contractAmount"));
            case 8:
                return !TextUtils.equals(lastFormParams.get("payAmount"), formParams.get("payAmount")) ||
                        !TextUtils.equals(lastFormParams.get("payName"), formParams.get("payName"));
            case 7:
                return !TextUtils.equals(lastFormParams.get("commonType"), formParams.get("commonType"));
            case 1:
                return !TextUtils.equals(lastFormParams.get("leaveName"), formParams.get("leaveName")) ||
                        !TextUtils.equals(lastFormParams.get("leaveDates"), formParams.get("leaveDates"));
            default:
                return false;
        }
    }

    /**
     * Sets up the screen for formType: title, remark hint, visible rows, the form fragment and its
     * presenter, then starts that presenter's load for formId. Only cases 3, 7, 14 and 15 put
     * their fragment into fragment_container here, and only 3, 7, 9, 13, 14 and 15 attach the
     * submit listener to mButton. Other types get only the steps after the switch.
     */
    public final void initForm(String formId) {

        // For every type the payee row starts hidden and the button text is reset; cases 14 and 15
        // hand that row to their fragment.
        payAccView.setVisibility(View.GONE);
        mButton.setText("");
        switch (formType) {
            case -1:
                //报销单子
                setTitle(com.jalverix.quarolor.R.string.title_reimburseBill);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.oa_rei_reason_input));
                reimburseFragment = ReimburseFragment.newInstanceByType(employeeInfo, 2);
                // The presenter must exist before loadReimburse, which calls it.
                reimburseSubmitter = new ReimburseEntryPresenter(reimburseFragment, employeeInfo, formId);
                currentFragment = reimburseFragment;
                loadReimburse(formId);
                break;
            case 1:
                //请假申请
                setTitle(com.jalverix.quarolor.R.string.oa_leave);
                linkProcessLayout.setVisibility(View.GONE);
                daysOffRuleText.setVisibility(View.VISIBLE);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.oa_rei_leave_input));
                leaveApplyFragment = LeaveApplyFragment.newInstance(aiExtraInfo);
                // LeavePresenter receives titleDialog, so initFragment must have run before this.
                leavePresenter = new LeavePresenter(leaveApplyFragment, employeeInfo, this, titleDialog);
                currentFragment = leaveApplyFragment;

                loadLeaveDetail(formId);

                break;
            case 2:
                //报销
                setTitle(com.jalverix.quarolor.R.string.title_reimburseBill);
                remarkIconView.setVisibility(View.VISIBLE);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.oa_rei_reason_input));
                // With ai_extra_info present, the reimbursement fragment is built from that JSON
                // instead of by type.
                if (TextUtils.isEmpty(aiExtraInfo)) {
                    reimburseFragment = ReimburseFragment.newInstanceByType(employeeInfo, 2);
                } else {
                    reimburseFragment = ReimburseFragment.newInstanceByExtra(employeeInfo, aiExtraInfo);
                }

                reimburseSubmitter = new ReimburseEntryPresenter(reimburseFragment, employeeInfo, formId);
                currentFragment = reimburseFragment;

                loadReimburse(formId);

                break;
            case 3:
                //出差
                setTitle("");
                etRemark.setHint("请输入出差事由(必填)");
                // The business-trip fragment holds its own presenter, which submitForm and
                // fillSubmitContent fetch through getPresenter.
                businessFragment = BusinessFragment.newInstance(employeeInfo, formId, timestamp, aiExtraInfo);
                currentFragment = businessFragment;

                mButton.setText("");
                mButton.setOnClickListener(this);
                // No presenter load follows for this type; the fragment is shown right away.
                FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
                transation.replace(com.jalverix.quarolor.R.id.fragment_container, currentFragment);
                transation.commit();

                break;
            case 4:
                //备用金
                setTitle("");
                etRemark.setHint("");
                leonApplyFragment = LeonApplyFragment.newInstance(employeeInfo.getEmployeeName());
                loanApplyPresenter = new LoanApplyPresenter(leonApplyFragment, employeeInfo);
                currentFragment = leonApplyFragment;

                loadLoan(formId);

                break;
            case 5:
                //行政
                setTitle(com.jalverix.quarolor.R.string.title_office);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.hint_remark_oa_office));
                officeApplyFragment = OfficeApplyFragment.newInstance(employeeInfo, formId);
                entryApplyPresenter = new EntryApplyPresenter(officeApplyFragment, employeeInfo, formId);
                currentFragment = officeApplyFragment;

                loadEntryApply(formId);

                break;
            case 6:
                //加班
                setTitle(com.jalverix.quarolor.R.string.title_overworkBill);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.oa_overwork_reason_input));
                overWorkRuleText.setVisibility(View.VISIBLE);
                // The local variable shadows the field, so the field is assigned explicitly right
                // after.
                OverWorkFragment overWorkFragment = OverWorkFragment.newInstance();
                overTimePresenter = new OverTimePresenter(overWorkFragment, employeeInfo);
                this.overWorkFragment = overWorkFragment;
                currentFragment = overWorkFragment;

                loadOverTime(formId);

                break;
            case 7:
                setTitle("");
                etRemark.setHint("申请事由(必填)");
                mButton.setText("");
                mButton.setOnClickListener(this);
                cmFormFragment = CmFormFragment.newInstance(employeeInfo, formId, timestamp, aiExtraInfo);
                FragmentTransaction transation6 = getSupportFragmentManager().beginTransaction();
                transation6.replace(com.jalverix.quarolor.R.id.fragment_container, cmFormFragment);
                transation6.commit();

                break;
            case 8:
                //付款
                setTitle("");
                remarkIconView.setVisibility(View.VISIBLE);
                etRemark.setHint("请输入付款事由");
                payApplyFragment = PayApplyFragment.newInstance(employeeInfo, formId);
                payConfirmPresenter = new PayConfirmPresenter(payApplyFragment, employeeInfo);
                // The presenter also serves as the payment fragment's listener.
                payApplyFragment.setListener(payConfirmPresenter);
                currentFragment = payApplyFragment;

                loadPayInfo(formId, timestamp);
                break;
            case 9:
                //考勤异常
                setTitle(com.jalverix.quarolor.R.string.title_attend_error);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.hint_remark_oa_office));
                mButton.setText("");
                // The attendance form hides the apply and linked-process rows, and its fragment
                // gets the attendance bean from the intent.
                applyLayout.setVisibility(View.GONE);
                linkProcessLayout.setVisibility(View.GONE);
                mButton.setOnClickListener(this);
                AttendErrorFragment attendErrorFragment = AttendErrorFragment.newInstance((AttenItemErrorBeanV2) getIntent().getParcelableExtra("attenItemErrorBean"));
                attendErrorPresenter = new AttendErrorPresenter(attendErrorFragment, employeeInfo);
                currentFragment = attendErrorFragment;

                loadAttendError(formId);
                break;
            case 10:
                //代开发票申请
                setTitle(com.jalverix.quarolor.R.string.oa_makeout_invoice);
                // The apply row and form background are hidden; fillSubmitContent reads this
                // form's remark from the fragment instead of etRemark.
                applyLayout.setVisibility(View.GONE);
                formBgView.setVisibility(View.GONE);
                adInvoiceApplyFragment = AdInvoiceApplyFragment.newInstance(employeeInfo);
                advanceInvoicePresenter = new AdvanceInvoiceApplyPresenter(adInvoiceApplyFragment, employeeInfo, titleDialog);
                currentFragment = adInvoiceApplyFragment;

                loadAdvanceInvoice(formId);

                break;
            case 11:
                //出公差申请
                setTitle(com.jalverix.quarolor.R.string.title_out_business);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.oa_outbusiness_reason_input));
                // This case assigns the field but leaves currentFragment unset.
                OutBusinessFragment outBusinessFragment = OutBusinessFragment.newInstance(aiExtraInfo);
                outBusinessPresenter = new OutBusinessPresenter(outBusinessFragment, employeeInfo);
                this.outBusinessFragment = outBusinessFragment;

                loadOutBusiness(formId);

                break;
            case 12:
                //合同申请
                setTitle("");
                etRemark.setHint("");
                contractApplyFragment = ContractApplyFragment.newInstance(employeeInfo, formId);
                contractAttachLine.setVisibility(View.VISIBLE);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.oa_rei_contract_input));
                remarkIconView.setVisibility(View.VISIBLE);
                contractPresenter = new ContractPresenter(contractApplyFragment, employeeInfo);
                currentFragment = contractApplyFragment;

                // The contract form also shows the attachment row that opens the file picker in
                // onClick.
                loadContract(formId, timestamp);
                attachment_root.setVisibility(View.VISIBLE);
                break;
            case 13:
                //费用申请
                setTitle("");
                remarkIconView.setVisibility(View.VISIBLE);
                etRemark.setHint(getString(com.jalverix.quarolor.R.string.hint_remark_oa_cost));
                mButton.setText("");
                mButton.setOnClickListener(this);
                costApplyFragment = CostApplyFragment.newInstance(employeeInfo, formId, timestamp);
                costApplyPresenter = new CostApplyPresenter(costApplyFragment, employeeInfo);
                currentFragment = costApplyFragment;
                loadCostDetail(formId);

                break;
            //报销新
            case 14:
                setTitle("");
                applyLayout.setVisibility(View.GONE);
                formBgView.setVisibility(View.GONE);
                // Types 14 and 15 differ only in the delayed step: 14 posts an
                // EntryDetailRefresher, 15 an EntryDetailLoader.
                currentFragment = NewReimbursementFragment.Companion.newInstance(employeeInfo, formType);
                ((NewReimbursementFragment) currentFragment).bindPayeeView(payAccView);
                reimbursePresenter = new ReimbursePresenter((NewReimbursementFragment) currentFragment, employeeInfo, formId, formType);
                showFragmentAfterDelayRefresh(formId);
                break;
            //报销新
            case 15:
                setTitle("");
                applyLayout.setVisibility(View.GONE);
                formBgView.setVisibility(View.GONE);
                currentFragment = NewReimbursementFragment.Companion.newInstance(employeeInfo, formType);
                ((NewReimbursementFragment) currentFragment).bindPayeeView(payAccView);
                reimbursePresenter = new ReimbursePresenter((NewReimbursementFragment) currentFragment, employeeInfo, formId, formType);
                showFragmentAfterDelay(formId);
                break;
            default:
                break;
        }

        // Runs for every type after the switch: the remark may be prefilled from ai_extra_info,
        // and the system and rule links get their click listeners.
        fillReason();
        entrySystemText.setText(com.jalverix.quarolor.R.string.oa_def_system);
        entrySystemText.setOnClickListener(this);
        daysOffRuleText.setOnClickListener(this);
        overWorkRuleText.setOnClickListener(this);
    }

    /**
     * Fetches the form configuration. Types 14 and 15 add configSource "0" and use the new
     * endpoint with plain file parts; other types send a multipart body built with the OA server
     * URL. FormConfigListener receives the result on the main thread, with titleDialog passed to
     * BaseObserver.
     */
    public final void queryFormParams(FormParams object) {
        Observable<ResponseBody> observable = null;
        if (formType != 14 && formType != 15) {
            observable = HttpClient.getInstance().getApi(true).getFormConfig(HttpClientFactory.buildMultipartParts(object, object.getFiles(), ServerUrls.oaServerUrl));
        } else {
            object.addField("configSource", "0");
            observable = HttpClient.getInstance().getApi(true).getNewFormConfig(HttpClientFactory.buildFileParts(object, object.getFiles()));
        }
        observable.subscribeOn(Schedulers.io())  //订阅事件在子线程执行
                .observeOn(RxSchedulers.mainThread())     // 回调通知在主线程
                .subscribe(new BaseObserver(this, titleDialog, new FormConfigListener(this)));
    }

    /**
     * Asks for the record state of this employee's form type (-1 sent as 2) on an IO thread;
     * EntryApplyProcessCallback gets the result together with the caller's listener.
     */
    public final void checkRecordState(FinishCallback<Boolean> listener) {
        int formType = this.formType == -1 ? 2 : this.formType;
        HttpClient.getInstance().getApi(true)
                .getRecordState(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), "" + formType)
                .subscribeOn(Schedulers.io())  //订阅事件在子线程执行
                .observeOn(RxSchedulers.mainThread())     // 回调通知在主线程
                .subscribe(new BaseObserver(this, loddingProgress, new EntryApplyProcessCallback(this, listener)));
    }

    /**
     * Each load method hands formId, timestamp and employee info to the presenter created in
     * initForm, with a callback bound to this activity and formId. Calling one before its
     * presenter exists throws a NullPointerException.
     */
    public final void loadLeaveDetail(String formId) {
        leavePresenter.loadLeave(this, formId, timestamp, employeeInfo, new EntryApplyCallback(this, formId));
    }

    /**
     * Unlike the other loaders, no timestamp is passed.
     */
    public final void loadReimburse(String formId) {
        reimburseSubmitter.queryReimburse(this, formId, employeeInfo, new ReimburseLoadHandler(this, formId));
    }

    public final void loadAttendError(String formId) {
        attendErrorPresenter.loadAttendError(this, formId, timestamp, employeeInfo, new EntryApplyAttenCallback(this, formId));
    }

    /**
     * Used by the cost form; EntryApplyCostCallback receives the detail.
     */
    public final void loadCostDetail(String formId) {
        costApplyPresenter.fetchDetail(this, formId, timestamp, employeeInfo, new EntryApplyCostCallback(this, formId));
    }

    /**
     * Finds the three layout fragments shared by all form types and creates the loading dialog
     * that presenters and requests receive.
     */
    public final void initFragment() {
        logger.debug("initFragment", new Object[0]);
        picGridFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(com.jalverix.quarolor.R.id.choose_images);
        assessingOfficerFragment = (ChooseAssessingOfficerFrag) getSupportFragmentManager().findFragmentById(com.jalverix.quarolor.R.id.choose_assessing_officer);
        makeCopyFragment = (MakeCopyFragment) getSupportFragmentManager().findFragmentById(com.jalverix.quarolor.R.id.make_copy);
        titleDialog = AppUtils.createLoadingDialog(this, com.jalverix.quarolor.R.layout.view_mprogressbar, "");
    }

    public final void loadLoan(String formId) {
        loanApplyPresenter.requestFetch(this, formId, timestamp, employeeInfo, new EntryApplyCallback5(this, formId));
    }

    public final void loadEntryApply(String formId) {
        entryApplyPresenter.queryEntry(this, formId, timestamp, employeeInfo, new EntryApplyCallback4(this, formId));
    }

    public final void loadAdvanceInvoice(String formId) {
        advanceInvoicePresenter.fetchDetail(this, formId, timestamp, employeeInfo, new EntryApplyCallback2(this, formId));
    }

    /**
     * The timestamp parameter shadows the field; initForm passes the field's value. loadPayInfo
     * does the same.
     */
    public final void loadContract(String formId, String timestamp) {
        contractPresenter.loadContract(this, formId, timestamp, employeeInfo, new app.oa.listener.ContractApplyCallback(this, formId));
    }

    public final void loadPayInfo(String formId, String timestamp) {
        payConfirmPresenter.loadPayInfo(this, formId, timestamp, employeeInfo, new EntryApplySubmitCallback(this, formId));
    }

    /**
     * Requests the flow nodes for this form type; 14 and 15 use the new endpoint with an extra
     * "0". A fresh loading dialog is built per call, and unlike checkRecordState the raw formType
     * is sent, so -1 goes as "-1".
     */
    public final void loadFlowNodes() {
        Observable<ResponseBody> netpost = null;
        if (formType != 14 && formType != 15) {
            netpost = HttpClient.getInstance().getApi(true).getFlowNodes(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), "1", "" + formType);
        } else {
            netpost = HttpClient.getInstance().getApi(true).getNewFlowNodes(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), "1", "" + formType, "0");
        }
        netpost.subscribeOn(Schedulers.io())  //订阅事件在子线程执行
                .observeOn(RxSchedulers.mainThread())     // 回调通知在主线程
                .subscribe(new BaseObserver(this, AppUtils.createLoadingDialog(this, com.jalverix.quarolor.R.layout.view_mprogressbar, ""), new FlowNodesListener(this)));
    }

    /**
     * Same endpoint choice as loadFlowNodes, for the blank form's default detail with a loading
     * message; EntryApplyDetailCallback receives it.
     */
    public final void loadFormDetail() {
        (formType != 14 && formType != 15
                ? HttpClient.getInstance().getApi(true).getFormDetail(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), "1", "" + formType)
                : HttpClient.getInstance().getApi(true).getNewFormDetail(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), "1", "" + formType, "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new BaseObserver(this, AppUtils.createLoadingDialog(this, com.jalverix.quarolor.R.layout.view_mprogressbar,
                        getResources().getString(com.jalverix.quarolor.R.string.oa_apply_loading)), new EntryApplyDetailCallback(this)));
    }

    public final void loadOverTime(String formId) {
        overTimePresenter.queryApplyNodes(this, formId, timestamp, employeeInfo, new EntryApplyListener(this, formId));
    }

    public final void loadOutBusiness(String formId) {
        outBusinessPresenter.fetchApproval(this, formId, timestamp, employeeInfo, new EntryApplyInitCallback(this, formId));
    }

    //备注信息
    public final void fillReason() {
        // Copies "reason" from ai_extra_info into the remark. optString gives "" for a missing
        // key, so the remark is then cleared; unparsable JSON is ignored.
        if (!TextUtils.isEmpty(aiExtraInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(aiExtraInfo);
                String reason = jsonObject.optString("reason");
                etRemark.setText(reason);
            } catch (JSONException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Only types 13, 14 and 15 load cost data here; others do nothing.
     */
    public final void loadTypeData() {
        switch (formType) {
            case 14:
            case 15:
                reimbursePresenter.loadCostTypes(mContext, employeeInfo);
                break;
            case 13:
                costApplyFragment.requestCostData(null);
                break;
            default:
                break;
        }
    }

    /**
     * Records an analytics event with the raw form type (-1 not mapped) and the processing type.
     */
    public void countlyRecordEvent() {
        EventRecorder recorder = EventRecorder.Builder.getInstance();
        recorder.begin();
        recorder.put(com.jalverix.quarolor.R.string.form_apply_formtype, Integer.valueOf(formType));
        recorder.put(com.jalverix.quarolor.R.string.form_apply_flowtype, processingType);
        recorder.record(com.jalverix.quarolor.R.string.form_apply);
    }

    /**
     * Builds a new formParams on each call from company, employee and type fields plus the content
     * from fillSubmitContent, and returns whether anything was filled. refreshEnableItems and
     * getSecondOptionValue read the rebuilt formParams right after calling it.
     */
    public final boolean validateBaseParams() {
        formParams = new FormParams();
        formParams.addField("companyId", employeeInfo.getCompanyId());
        formParams.addField("employeeId", employeeInfo.getEmployeeId());
        formParams.addField("type", "1");
        return fillSubmitContent(formParams);
    }

    /**
     * Returns each attachmentArray entry whose "cUrl" matches none of the grid's new paths.
     * Example: cUrls a, b and c with new paths [b] give a and c.
     */
    public final JSONArray getRemovedAttachments() {
        List<String> newPaths = picGridFragment.getNewPathList();

        JSONArray jsonArray = new JSONArray();

        for (int x = 0; x < attachmentArray.length(); x++) {
            boolean flag = true;
            for (int y = 0; y < newPaths.size(); y++) {
                if (newPaths.get(y).equals(attachmentArray.optJSONObject(x).optString("cUrl"))) {
                    flag = false;
                }
            }

            for (int y = 0; y < newPaths.size(); y++) {
                if (attachmentArray.optJSONObject(x).optString("cUrl").equals(newPaths.get(y))) {
                    flag = false;
                }
            }

            if (flag) {
                // The key is removed from the stored entry itself, so attachmentArray changes as
                // well.
                attachmentArray.optJSONObject(x).remove("");
                jsonArray.put(attachmentArray.optJSONObject(x));
            }
        }
        return jsonArray;
    }

    /**
     * 判断提交数据是否包含内容
     *
     * @return
     */
    public final boolean hasAnyContent() {
        // getLinkedMap always holds proAssociationList, so this test is true exactly when
        // linkedProcess has entries; with none the value is "[]".
        if (!TextUtils.isEmpty(getLinkedMap().get("proAssociationList")) && !"[]".equals(getLinkedMap().get("proAssociationList"))) {
            return true;
        } else if (!picGridFragment.getUploadFiles().isEmpty()) {
            return true;
        } else if (!TextUtils.isEmpty(makeCopyFragment.getNewItemsSerialized())) {
            return true;
        } else if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {
            return true;
        }
        // Last, any kept attachment counts; buildAttachmentArray never returns null and is built
        // twice here.
        return !(buildAttachmentArray() == null || buildAttachmentArray().length() <= 0);
    }

    /**
     * Writes the current form into params as a "content" JSON string plus upload files, in the
     * shape fillCopyData reads back, and returns whether the form holds anything. Types without a
     * case still get the shared fields after the switch.
     */
    public final boolean fillSubmitContent(FormParams params) {
        boolean hasContent = false;
        JSONObject jsonObject = new JSONObject();
        JSONArray _array = null;
        try {
            switch (formType) {
                case 1://请假
                    // Each case asks its presenter whether it holds content and stores its detail
                    // data, mostly with remark and copyList; these flags feed the return value.
                    hasContent = leavePresenter.hasAnyDetail(this);
                    jsonObject.put("detailData", leavePresenter.getTempStore());
                    jsonObject.put("dates", leaveApplyFragment.getTotalTime());
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;

                case 2://报销
                case -1://报销单子
                    hasContent = reimburseSubmitter.hasContent(employeeInfo);
                    reimburseSubmitter.syncFromView();
                    // The model is read after syncFromView so it reflects the views. Reimbursement
                    // type 1 stores leave details; type 2 stores outid and details, plus other
                    // items and travel subsidies when present.
                    IReimburseModel model = reimburseSubmitter.model;
                    if (model.getReimbursementType() == 1) {
                        jsonObject.put("leaveDetailData", model.getTempStoreApplyData1());
                    } else if (model.getReimbursementType() == 2) {
                        jsonObject.put("outid", buildCarbonArray(model.getOutid()));
                        jsonObject.put("detailData", model.getTempStoreApplyData2());
                        if (model.isOther()) {
                            jsonObject.put("ReimbursementList", model.getTempStoreApplyDataOther());
                        }
                        if (model.hasTravel()) {
                            jsonObject.put("travelSubsidyList", new JSONArray(model.getTraveDetailJson()));
                        }
                    }
                    jsonObject.put("feeBelongList", model.getFeeDetailTempJson());
                    jsonObject.put("remark", etRemark.getText().toString().trim())
                            .put("expensebillArr", reimburseFragment.buildInvoiceJson())
                            .put("iReimbursementType", model.getReimbursementType() + "")
                            .put("reimName", model.getReimName());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;
                case 3://出差
                    BusinessTripApplyPresenter b = businessFragment.getPresenter();
                    hasContent = b.hasUnsavedChanges(this, employeeInfo);
                    jsonObject.put("detailData", b.model.getBusinessTempStore());
                    if (!TextUtils.isEmpty(b.model.getBusinessBean().getDtTravelFrom())) {
                        // Travel dates are stored with "." in place of "-"; fillCopyData turns
                        // them back.
                        jsonObject.put("dtTravelFrom", b.model.getBusinessBean().getDtTravelFrom().replaceAll("-", "\\."));
                    }
                    if (!TextUtils.isEmpty(b.model.getBusinessBean().getDtTravelTo())) {
                        jsonObject.put("dtTravelTo", b.model.getBusinessBean().getDtTravelTo().replaceAll("-", "\\."));
                    }
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("", buildCarbonArray(b.model.getTobEmpString()));
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;
                case 5://行政
                    hasContent = entryApplyPresenter.hasItemContent(this);
                    jsonObject.put("detailData", entryApplyPresenter.officeModel.getTempStoreApplyData());
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;
                case 10://开票
                    hasContent = advanceInvoicePresenter.hasContent();
                    jsonObject.put("detailData", advanceInvoicePresenter.model.getTempStorecBillId());
                    jsonObject.put("remark", adInvoiceApplyFragment.getRemark());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;
                case 11://出公差
                    hasContent = outBusinessPresenter.hasInvalidItems();
                    jsonObject.put("detailData", outBusinessPresenter.model.getTempStoreApplyData());
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;
                case 13://费用申请
                    hasContent = costApplyPresenter.hasContent();
                    // Cost, common-form, payment and loan details are wrapped as a one-element
                    // detailData array, which fillCopyData reads back with optJSONObject(0).
                    JSONArray array = new JSONArray();
                    JSONObject json = new JSONObject();
                    json.put("feeAmount", costApplyPresenter.model.getAmt());
                    json.put("", costApplyPresenter.model.getFreeType());
                    array.put(0, json);
                    jsonObject.put("detailData", array);
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    jsonObject.put("feeBelongList", costApplyPresenter.model.getFeeDetailTempJson());
                    break;
                case 12://合同申请
                    hasContent = contractPresenter.hasAnyField(mAttachContractFragment.getAttachFiles());
                    jsonObject.put("detailData", contractPresenter.model.getTempStoreApplyData());
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;
                case 14:
                case 15:
                    hasContent = reimbursePresenter.hasContent();
                    jsonObject.put("processAssociationList", buildProcessAssociationArray());
                    reimbursePresenter.fillSubmitJson(jsonObject, makeCopyFragment.getAllSerialized());
                    break;
                case 6://加班
                    hasContent = overTimePresenter.hasOverTimeInput();
                    try {
                        jsonObject.put("detailData", overTimePresenter.model.getTempStoreApplyData());
                        jsonObject.put("iOverTime", overWorkFragment.getOverTime());
                        jsonObject.put("remark", etRemark.getText().toString().trim());
                        jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                        params.addField("formType", "" + formType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7://通用表单
                    // Content exists once a common-form type other than the select prompt is
                    // chosen; the prompt itself is stored as an empty name.
                    hasContent = !getResources().getString(com.jalverix.quarolor.R.string.oa_apply_select).equals(cmFormFragment.getCmFormType());
                    _array = new JSONArray();
                    JSONObject commonFormObject = new JSONObject();
                    commonFormObject.put("commonName", getResources().getString(com.jalverix.quarolor.R.string.oa_apply_select).equals(cmFormFragment.getCmFormType()) ? "" : cmFormFragment.getCmFormType());
                    _array.put(0, commonFormObject);
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("detailData", _array);
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;
                case 8://付款
                    hasContent = payConfirmPresenter.hasAnyInput(this);
                    _array = new JSONArray();
                    JSONObject groupObject = new JSONObject();
                    groupObject.put("cPaytype", payConfirmPresenter.payModel.getPaytype());
                    groupObject.put("cInvoiceState", payConfirmPresenter.payModel.getInvoiceState());
                    groupObject.put("dtHopetime", payConfirmPresenter.payModel.getHopetime());
                    groupObject.put("iPaytotal", payConfirmPresenter.payModel.getPaytotal());
                    groupObject.put("cReceived", payConfirmPresenter.payModel.getCReceived());
                    groupObject.put("cAccount", payConfirmPresenter.payModel.getCAccount());
                    groupObject.put("cBank", payConfirmPresenter.payModel.getCBank());
                    groupObject.put("cPayName", payConfirmPresenter.payModel.getPayName());
                    _array.put(0, groupObject);
                    jsonObject.put("detailData", _array);
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    jsonObject.put("feeBelongList", payConfirmPresenter.payModel.getFeeDetailTempJson());
                    break;
                case 4://备用金
                    // For the loan form, hasContent comes from validateAmount.
                    hasContent = loanApplyPresenter.validateAmount();
                    _array = new JSONArray();
                    JSONObject leonObject = new JSONObject();
                    leonObject.put("", loanApplyPresenter.model.getAmt());
                    _array.put(0, leonObject);
                    jsonObject.put("detailData", _array);
                    jsonObject.put("remark", etRemark.getText().toString().trim());
                    jsonObject.put("borrower", employeeInfo.getEmployeeName());
                    jsonObject.put("copyList", buildCarbonArray(makeCopyFragment.getAllSerialized()));
                    break;
                default:
                    break;
            }
            // Form type -1 is stored as 2.
            if (formType == -1) {
                params.addField("formType", "2");
            } else {
                params.addField("formType", "" + formType);
            }

            // Types 14 and 15 already got processAssociationList, so the older proAssociationList
            // is left out for them.
            if (formType != 14 && formType != 15)
                jsonObject.put("proAssociationList", buildLinkedProcessArray());
            // A new form sends the attachmentArray entries kept by buildAttachmentArray; an
            // existing one rebuilds the list from the attach fragment and the grid's photos.
            if (TextUtils.isEmpty(this.formId)) {
                jsonObject.put("attachmentList", buildAttachmentArray());
            } else {
                List<PhotoBean> photoList = picGridFragment.getPhotoBeans();
                jsonObject.put("attachmentList", buildAttachmentJson(photoList));
            }
            if (formType == 12) {
                putContractAttachments(params, jsonObject);
            }
            // 添加凭证
            params.appendFiles("files", picGridFragment.getUploadFiles());
            // Grid upload files are appended for every type on the line above, and "content" holds
            // the whole JSON.
            params.addField("content", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Either presenter content or shared content makes the form count as filled; onKeyDown and
        // refreshEnableItems act on this result.
        return hasContent || hasAnyContent();
    }

    /**
     * Local contract files without an id go into a "contractFile" upload map; for any other file
     * the fragment's full JSON list is written to contractAttachmentList. Example: one new local
     * file gives one upload part and no JSON list; one stored file with an id gives the JSON list.
     */
    public final void putContractAttachments(FormParams params, JSONObject jsonObject) {
        List<AttachFileBean> attachFileBeans = mAttachContractFragment.getAttachFiles();
        if (attachFileBeans != null && attachFileBeans.size() > 0) {
            LinkedHashMap<String, File> mUploadFiles = new LinkedHashMap<String, File>();
            for (AttachFileBean attachFileBean : attachFileBeans) {
                if (TextUtils.isEmpty(attachFileBean.getId())) {
                    if (!TextUtils.isEmpty(attachFileBean.getIslocal()) && "1".equals(attachFileBean.getIslocal())) {
                        mUploadFiles.put(attachFileBean.getName(),
                                new File(attachFileBean.getUrl()));
                        params.appendFiles("contractFile", mUploadFiles);
                        continue;
                    }
                }
                try {
                    jsonObject.put("contractAttachmentList",
                            mAttachContractFragment.toJsonArray());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splits a comma-separated carbon-copy string into JSON objects, keeping each whole token as
     * carbonId and its two "#"-separated parts as further fields. Example: "e1#n1,e2#n2" gives two
     * objects with carbonId "e1#n1" and "e2#n2". Empty or null input gives an empty array;
     * joinCarbonIds does the reverse.
     */
    public final JSONArray buildCarbonArray(String serializedIds) {
        JSONArray jsonArray = new JSONArray();
        if (!TextUtils.isEmpty(serializedIds)) {
            String[] ids = serializedIds.split(",");
            JSONObject temp;
            for (String id : ids) {
                String[] sp = id.split("#");
                temp = new JSONObject();
                try {
                    temp.put("carbonId", id);
                    temp.put("", sp[0]);
                    temp.put("", sp[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(temp);
            }
        }
        return jsonArray;
    }

    /**
     * Older linked-process shape, with cBillCode, iApplyType, pRemark and empname;
     * fillSubmitContent uses it for types other than 14 and 15.
     */
    public final JSONArray buildLinkedProcessArray() {
        JSONArray jsonArray = new JSONArray();
        LinkedProcessBean bean;
        for (int i = 0; i < linkedProcess.size(); i++) {
            bean = linkedProcess.get(i);
            JSONObject temp = new JSONObject();
            try {
                temp.put("cBillCode", bean.getCBillCode());
                temp.put("iApplyType", bean.getIApplyType());
                temp.put("pRemark", bean.getCRemark());
                temp.put("", bean.getCToId());
                temp.put("empname", bean.getEmployeeName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(temp);
        }
        return jsonArray;
    }

    /**
     * Newer shape with billCode, applyType, remark, employee data and formTypeName; used for types
     * 14 and 15.
     */
    public final JSONArray buildProcessAssociationArray() {
        JSONArray jsonArray = new JSONArray();
        LinkedProcessBean bean;
        for (int i = 0; i < linkedProcess.size(); i++) {
            bean = linkedProcess.get(i);
            JSONObject temp = new JSONObject();
            try {
                temp.put("", bean.getCToId());
                temp.put("billCode", bean.getCBillCode());
                temp.put("applyType", bean.getIApplyType());
                temp.put("remark", bean.getCRemark());
                temp.put("employeeName", bean.getEmployeeName());
                temp.put("employeeId", bean.getEmployeeId());
                temp.put("formTypeName", bean.getFormTypeName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(temp);
        }
        return jsonArray;
    }

    /**
     * For an existing form: first every file of the general attach fragment, then each grid photo
     * whose cUrl is not among the new paths. A photo's cUrl fills "cUrl" and its url fills
     * "fullurl". Example: photos a and b with new paths [b] add only a after the attach files.
     */
    public final JSONArray buildAttachmentJson(List<PhotoBean> list) {
        JSONArray jsonArray = new JSONArray();
        JSONObject temp;
        List<AttachFileBean> mattachList = mAttachFragment.getAttachFiles();
        for (int m = 0; m < mattachList.size(); m++) {
            AttachFileBean attachFileBean = mattachList.get(m);
            temp = new JSONObject();
            try {
                temp.put("cUrl", attachFileBean.getUrl());
                temp.put("cName", attachFileBean.getName());
                temp.put("fullurl", attachFileBean.getFullurl());
                temp.put("cSize", attachFileBean.getCSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(temp);
        }
        List<String> newPaths = picGridFragment.getNewPathList();//有变动的图片
        for (int i = 0; i < list.size(); i++) {
            boolean flag = true;
            for (int j = 0; j < newPaths.size(); j++) {
                if (newPaths.get(j).equals(list.get(i).getcUrl())) {
                    flag = false;
                }
            }
            if (flag) {
                PhotoBean attachFileBean = list.get(i);
                temp = new JSONObject();
                try {
                    temp.put("cUrl", attachFileBean.getcUrl());
                    temp.put("cName", attachFileBean.getName());
                    temp.put("fullurl", attachFileBean.getUrl());
                    temp.put("cSize", attachFileBean.getCSize());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(temp);
            }
        }
        return jsonArray;
    }

    /**
     * Same filter as getRemovedAttachments, used for new forms: entries whose "cUrl" is among the
     * grid's new paths are dropped. Example: cUrls a and b with new paths [a] give [b]; an empty
     * attachmentArray gives an empty array.
     */
    public final JSONArray buildAttachmentArray() {
        List<String> newPaths = picGridFragment.getNewPathList();//有变动的图片

        JSONArray jsonArray = new JSONArray();

        for (int x = 0; x < attachmentArray.length(); x++) {
            boolean flag = true;
            for (int y = 0; y < newPaths.size(); y++) {
                if (newPaths.get(y).equals(attachmentArray.optJSONObject(x).optString("cUrl"))) {
                    flag = false;
                }
            }

            if (flag) {
                // The key is removed from the stored entry itself, so attachmentArray changes too.
                attachmentArray.optJSONObject(x).remove("");
                jsonArray.put(attachmentArray.optJSONObject(x));
            }
        }
        return jsonArray;
    }

    /**
     * Returns a map with the single key proAssociationList holding the linked processes as a JSON
     * string, "[]" when there are none; hasAnyContent and the submit calls rely on that key.
     */
    public LinkedHashMap<String, String> getLinkedMap() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        try {
            JSONArray proAssociationList = new JSONArray();
            for (int i = 0; i < linkedProcess.size(); i++) {
                JSONObject temp = new JSONObject();
                temp.put("", linkedProcess.get(i).getCToId());
                temp.put("cBillCode", linkedProcess.get(i).getCBillCode());
                temp.put("iApplyType", linkedProcess.get(i).getIApplyType());
                temp.put("pRemark", linkedProcess.get(i).getCRemark());
                temp.put("", linkedProcess.get(i).getCToId());
                temp.put("empname", linkedProcess.get(i).getEmployeeName());
                proAssociationList.put(i, temp);
            }
            linkedHashMap.put("proAssociationList", proAssociationList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return linkedHashMap;
    }

    /**
     * An index past the end of nodeList, or a null list, keeps the previous selectedNode, and the
     * fragment then shows that node's name with the new index. Example: three nodes and p = 5
     * leave selectedNode unchanged.
     */
    public void getNodeBean(int p) {
        if (nodeList != null && nodeList.size() > p) {
            selectedNode = nodeList.get(p);
        }
        if (selectedNode != null) assessingOfficerFragment.setNodeName(selectedNode.getName(), p);
    }

    /**
     * Parses a JSON list of stored carbon-copy entries with Gson and turns each into a SortItem
     * carrying the pinyin of its name; empty input gives an empty list.
     */
    public List<SortItem> getSortItemList(String storeApplyData) {
        List<SortItem> mList = new ArrayList<SortItem>();
        if (!TextUtils.isEmpty(storeApplyData)) {
            Type type = new TypeToken<List<TempStoreCopyList>>() {
            }.getType();
            List<TempStoreCopyList> ll = new Gson().fromJson(storeApplyData, type);
            for (int i = 0; i < ll.size(); i++) {
                TempStoreCopyList temp = ll.get(i);
                SortItem sortItem = new SortItem(temp.getC_cc_id(), temp.getC_cc_name(), "", AppUtils.getPinyin(temp.getC_cc_name())
                        , "1", false, "", "", 1);
                mList.add(sortItem);
            }
        }
        return mList;
    }

    /**
     * Commits the fragment, then posts an EntryDetailLoader 100 ms later.
     * FragmentTransaction.commit runs asynchronously, so the fragment is not yet attached when
     * this method returns. onDestroy cancels the posted task.
     */
    public final void showFragmentAfterDelay(final String formId) {

        mButton.setText("");
        mButton.setOnClickListener(this);
        FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
        transation.replace(com.jalverix.quarolor.R.id.fragment_container, currentFragment);
        transation.commit();
        mHandler.postDelayed(new EntryDetailLoader(this, formId), 100L);
    }

    /**
     * Same as showFragmentAfterDelay but posts an EntryDetailRefresher; used for type 14.
     */
    public final void showFragmentAfterDelayRefresh(final String formId) {
        mButton.setText("");
        mButton.setOnClickListener(this);
        FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
        transation.replace(com.jalverix.quarolor.R.id.fragment_container, currentFragment);
        transation.commit();
        mHandler.postDelayed(new EntryDetailRefresher(this, formId), 100L);
    }

    /**
     * Puts a saved draft or copied form JSON back into the views, reading what fillSubmitContent
     * wrote: copyList becomes the fixed carbon-copy items through joinCarbonIds, and detailData,
     * stored as a string, is parsed, with a parse failure leaving that part empty. Types -1 and 9
     * have no case, so nothing is restored for them.
     */
    public final void fillCopyData(JSONObject object) {
        switch (formType) {
            case 1: {// 请假单
                List<LeaveDetailBean> leaveDetailBeans = new ArrayList<>();
                JSONArray data;
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                leaveApplyFragment.setTotalTime(object.optString("dates"));
                try {
                    data = new JSONArray(object.optString("detailData"));
                } catch (JSONException e) {
                    data = null;
                    e.printStackTrace();
                }
                JSONObject json;
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        json = data.optJSONObject(i);
                        LeaveDetailBean bean = new LeaveDetailBean(json);
                        leaveDetailBeans.add(bean);
                    }
                }

                // Fragment items are replaced only when at least one item was parsed; types 3, 5,
                // 6 and 11 follow the same rule.
                if (leaveDetailBeans.size() > 0) {
                    leaveApplyFragment.setLeaveItems(leaveDetailBeans);
                }
                break;
            }
            case 2: {//报销单
                // The current outId list is kept and put back when the restored model has none, so
                // restoring doesn't drop it.
                List<SortItem> outIdList = reimburseSubmitter.model.getmBean().getOutIdList();
                reimburseSubmitter.model = new ReimburseModel(object, "", employeeInfo, true);
                List<SortItem> newOutIdList = reimburseSubmitter.model.getmBean().getOutIdList();
                if (newOutIdList == null || newOutIdList.isEmpty()) {
                    reimburseSubmitter.model.getmBean().setOutIdList(outIdList);
                }
                reimburseFragment.setReimburse(reimburseSubmitter.model.getmBean(), true);
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                break;
            }
            case 3: {// 出差申请
                List<BusinessItem> businessItems = new ArrayList<>();
                JSONArray businessArray = new JSONArray();
                JSONObject businessObject;
                if (!TextUtils.isEmpty(object.optString(""))) {
                    businessFragment.setSortItems(getSortItemList(object.optString("")));
                }

                // Both travel dates must be present; "." is turned back into "-" before the range
                // is formatted.
                if (!TextUtils.isEmpty(object.optString("dtTravelFrom"))
                        && !TextUtils.isEmpty(object.optString("dtTravelTo"))) {

                    String timeStr = String.format("", object.optString("dtTravelFrom").replaceAll("\\.", "-")
                            , object.optString("dtTravelTo").replaceAll("\\.", "-"));
                    businessFragment.setRangeTime(timeStr);
                }
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));

                try {
                    if (!TextUtils.isEmpty(object.optString("detailData"))) {
                        businessArray = new JSONArray(object.optString("detailData"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < businessArray.length(); i++) {
                    businessObject = businessArray.optJSONObject(i);
                    BusinessItem businessItem = new BusinessItem(businessObject, true);
                    businessItems.add(businessItem);
                }

                if (businessItems.size() > 0) {
                    businessFragment.setBusinessItems(businessItems);
                }
                break;
            }
            case 4: {// 备用金
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                JSONArray amtArray = null;
                try {
                    amtArray = new JSONArray(object.optString("detailData"));
                } catch (JSONException e1) {
                    amtArray = null;
                    e1.printStackTrace();
                }
                // Only the first detail object is read, matching the one-element array saved for
                // the loan form.
                if (amtArray != null && amtArray.optJSONObject(0) != null) {
                    leonApplyFragment.setAmt(amtArray.optJSONObject(0).optString(""));
                }
                break;
            }
            case 5: {// 行政
                List<OfficeItemdesBean> officeItemdesBeans = new ArrayList<>();
                JSONArray officeArray;
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                try {
                    officeArray = new JSONArray(object.optString("detailData"));
                } catch (JSONException e) {
                    officeArray = null;
                    e.printStackTrace();
                }
                JSONObject officeObject;
                if (officeArray != null) {
                    for (int i = 0; i < officeArray.length(); i++) {
                        officeObject = officeArray.optJSONObject(i);
                        OfficeItemdesBean itemdesBean = new OfficeItemdesBean(officeObject, true);
                        officeItemdesBeans.add(itemdesBean);
                    }
                }

                if (officeItemdesBeans.size() > 0) {
                    officeApplyFragment.setOfficeItems(officeItemdesBeans);
                }
                break;
            }
            case 6: {// 加班
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                List<OverWorkItemBean> overWorkItemBeanList = new ArrayList<>();
                JSONArray overArray;
                try {
                    overArray = new JSONArray(object.optString("detailData"));
                } catch (JSONException e) {
                    overArray = null;
                    e.printStackTrace();
                }
                JSONObject overJSONObj;
                if (overArray != null) {
                    for (int i = 0; i < overArray.length(); i++) {
                        overJSONObj = overArray.optJSONObject(i);
                        OverWorkItemBean bean = new OverWorkItemBean(overJSONObj);
                        overWorkItemBeanList.add(bean);
                    }
                }
                if (overWorkItemBeanList.size() > 0) {
                    overWorkFragment.updateList(overWorkItemBeanList);
                }
                break;
            }
            case 7: {
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                JSONArray cmArray;
                try {
                    cmArray = new JSONArray(object.optString("detailData"));
                } catch (JSONException e) {
                    cmArray = null;
                    e.printStackTrace();
                }
                String type = "";
                if (cmArray != null && cmArray.length() > 0) {
                    type = cmArray.optJSONObject(0).optString("commonName");
                }
                // An empty common name is passed when none was stored.
                cmFormFragment.setCmFormType(!TextUtils.isEmpty(type) ? type : "");
                break;
            }
            case 8: {// 付款
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                Type type = new TypeToken<List<PayItemBean>>() {
                }.getType();
                // Payment details are parsed with Gson; the first item fills every payment field
                // of the fragment.
                List<PayItemBean> list = new Gson().fromJson(object.optString("detailData"), type);
                if (list.size() > 0) {
                    PayItemBean itemBean = list.get(0);
                    payApplyFragment.setCAccount(itemBean.getCAccount());
                    payApplyFragment.setPaytotal(itemBean.getIPaytotal());
                    payApplyFragment.setPaytype(itemBean.getCPaytype());
                    payApplyFragment.setCBank(itemBean.getCBank());
                    payApplyFragment.setHopeTime(itemBean.getDtHopetime());
                    payApplyFragment.setCReceived(itemBean.getCReceived());
                    payApplyFragment.setInvoiceState(itemBean.getCInvoiceState());
                    payApplyFragment.setPayName(itemBean.getcPayName());
                }
                // Cost attributions from feeBelongList are set even when the list is empty.
                List<TCostAttribution> costAttributionList = parseCostAttributions(object);
                payApplyFragment.updateCostAttributions(costAttributionList);
                break;
            }
            case 10: {//代开发票申请
                List<AdvanceInvoiceDetailBean> advanceInvoiceDetailBeans = new ArrayList<>();
                JSONArray adDetail;
                adInvoiceApplyFragment.setRemark(object.optString("remark"));
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                try {
                    adDetail = new JSONArray(object.optString("detailData"));
                } catch (JSONException e) {
                    adDetail = null;
                    e.printStackTrace();
                }
                JSONObject adDetailJson;
                if (adDetail != null) {
                    for (int i = 0; i < adDetail.length(); i++) {
                        adDetailJson = adDetail.optJSONObject(i);
                        AdvanceInvoiceDetailBean itemBean = new AdvanceInvoiceDetailBean(adDetailJson, true);
                        advanceInvoiceDetailBeans.add(itemBean);
                    }
                }


                // Invoices are updated even with an empty list, unlike the cases that check the
                // size first.
                adInvoiceApplyFragment.updateInvoices(advanceInvoiceDetailBeans, "");
                break;
            }
            case 11: {//出公差申请
                List<OutBusinessItemBean> outBusinessItems = new ArrayList<>();
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                JSONArray oitemDetails;
                try {
                    oitemDetails = new JSONArray(object.optString("detailData"));
                } catch (JSONException e) {
                    oitemDetails = null;
                    e.printStackTrace();
                }
                JSONObject oitemDetail;
                if (oitemDetails != null) {
                    for (int i = 0; i < oitemDetails.length(); i++) {
                        oitemDetail = oitemDetails.optJSONObject(i);
                        OutBusinessItemBean oitemBean = new  OutBusinessItemBean(oitemDetail, true);
                        outBusinessItems.add(oitemBean);
                    }
                }

                if (outBusinessItems.size()>0){
                    outBusinessFragment.updateItems(outBusinessItems);
                }
                break;
            }
            case 12: {// 合同申请
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                JSONArray cAmounts;
                ContractApplyBean cBean = null;
                try {
                    cAmounts = new JSONArray(object.optString("detailData"));
                    // The contract bean is built from the first detail object; on a parse failure
                    // cBean stays null and is passed to fillContract that way.
                    cBean = new ContractApplyBean(cAmounts.optJSONObject(0), formId);
                    cBean.setRemark(object.optString("remark"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Stored contract files become AttachFileBeans without the local flag, so
                // putContractAttachments writes them back to contractAttachmentList instead of
                // uploading them.
                JSONArray chetongotherlists = object.optJSONArray("contractAttachmentList");
                List<AttachFileBean> mcontractattachfiles = new ArrayList<AttachFileBean>();
                if(chetongotherlists!=null){
                    for(int i=0;i<chetongotherlists.length();i++){
                        JSONObject cj = chetongotherlists.optJSONObject(i);
                        AttachFileBean attachFileBean = new AttachFileBean();
                        attachFileBean.setFullurl(cj.optString("fullurl"));
                        attachFileBean.setName(cj.optString("cName"));
                        attachFileBean.setUrl(cj.optString("cUrl"));
                        attachFileBean.setId(cj.optString(""));
                        attachFileBean.setCSize(cj.optString("cSize"));
                        mcontractattachfiles.add(attachFileBean);
                    }
                    mAttachContractFragment.setFiles(mcontractattachfiles);
                    fragmentContractattachLl.setVisibility(View.VISIBLE);
                    mAttachContractFragment.setFormId(formId);
                    mAttachContractFragment.setDeletable(true);
                    mAttachContractFragment.setCcList(employeeInfo.getEmployeeName());
                }
                contractApplyFragment.fillContract(cBean, true);
                break;
            }
            case 13: {// 费用申请
                makeCopyFragment.setFixedItems(joinCarbonIds(object.optJSONArray("copyList")));
                JSONArray cAmounts;
                try {
                    cAmounts = new JSONArray(object.optString("detailData"));
                } catch (JSONException e) {
                    cAmounts = null;
                    e.printStackTrace();
                }
                if (cAmounts != null && cAmounts.length() > 0) {
                    JSONObject json = cAmounts.optJSONObject(0);
                    costApplyFragment.setAmountAndTimeStamp(json.optString("feeAmount"), json.optString(""));
                }
                List<TCostAttribution> costAttributionList = parseCostAttributions(object);
                costApplyFragment.setCostAttributions(costAttributionList);
                break;
            }
            case 14:
            case 15: {
                // New reimbursement drafts go through EntryDetailModel and NewReimburseModel;
                // carbon copies come from the model, and cost types are loaded again.
                EntryDetailModel entryModel = new EntryDetailModel(object, true, true);
                NewReimburseModel newModel = new NewReimburseModel(entryModel);
                reimbursePresenter.showReimburseModel(newModel);
                makeCopyFragment.setFixedItems(newModel.getCc());
                reimbursePresenter.loadCostTypes(mContext, employeeInfo);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A missing feeBelongList gives an empty list, because the loop condition checks for null
     * before reading the length.
     */
    public final List<TCostAttribution> parseCostAttributions(JSONObject object) {
        List<TCostAttribution> tCostAttributions = new ArrayList<>();
        JSONArray attAmounts = object.optJSONArray("feeBelongList");

        for (int i = 0; attAmounts != null && i < attAmounts.length(); i++) {
            JSONObject attJson = attAmounts.optJSONObject(i);
            TCostAttribution costAttribution = TCostAttribution.tempJson(attJson);
            tCostAttributions.add(costAttribution);
        }
        return tCostAttributions;
    }

    /**
     * Joins each object's carbonId with commas, without one after the last. Example: carbonIds
     * "a#x" and "b#y" give "a#x,b#y"; a null or empty array gives "".
     */
    public final String joinCarbonIds(JSONArray jsonArray) {
        StringBuilder sb = new StringBuilder();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // 最后一项不追加逗号
                if (i == jsonArray.length() - 1) {
                    sb.append(jsonArray.optJSONObject(i).optString("carbonId"));
                } else {
                    sb.append(jsonArray.optJSONObject(i).optString("carbonId")).append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Each of these interfaces reports a load with a success flag and the parsed bean of its form
     * type.
     */
    public interface CostCallback {
        void onCostLoaded(boolean success, CostBean result);
    }

    public interface AdvanceInvoiceCallback {
        void onAdvanceInvoiceLoaded(boolean success, AdvanceInvoiceBean result);
    }

    public interface AttenErrorCallback {
        void onAttenErrorLoaded(boolean success, AttenErrorBean result);
    }

    public interface OfficeApplyCallback {
        void onOfficeApplyLoaded(boolean success, OfficeApplyBean result);
    }

    public interface OutBusinessCallback {
        void onOutBusinessLoaded(boolean success, OutBusinessBean result);
    }

    public interface OverWorkCallback {
        void onOverWorkLoaded(boolean success, OverWorkBean result);
    }

    public interface ReimburseCallback {
        void onReimburseLoaded(boolean success, ReimburseBean result);
    }

    public interface ContractApplyCallback {
        void onContractLoaded(boolean success, ContractApplyBean result);
    }

    public interface PayCallback {
        void onPayLoaded(boolean success, PayBean result);
    }

    public interface LeaveCallback {
        void onLeaveLoaded(boolean success, LeaveBean result);
    }

    public interface LeonCallback {
        void onLeonLoaded(boolean success, LeonBean result);
    }
//End_********* Other Function **********

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    /** The view the delayed fill steps are posted on. */
    public static View getContentView(EntryApplyActivity activity) { return activity.sv_entry_apply; }
    public static TitleDialog getLoadingDialog(EntryApplyActivity activity) { return activity.titleDialog; }
    public TitleDialog getLoadingDialog() { return titleDialog; }
    public EmployeeInfoBean getEmployeeInfo() { return employeeInfo; }
    public int getFormType() { return formType; }

    /** A loaded form was filled in: asks again which approval nodes fit its content. */
    public static void refreshEnableItems(EntryApplyActivity activity) {
        // validateBaseParams rebuilds formParams, and a false result skips the query. reset is
        // false, so a chosen approver stays unless the node query itself changes it.
        if (activity.currentFragment != null && activity.validateBaseParams()) {
            activity.findEnableItems(false, activity.formParams);
        }
    }

    /** Draft dialog, first option: drop the stored draft and leave. */
    public static void openFirstOption(EntryApplyActivity activity) {
        // Form type -1 is deleted as 2; types 14 and 15 use the new endpoint with an extra "0".
        // EntryClearDraftCallback receives the result, with titleDialog passed to BaseObserver.
        int type = activity.formType == -1 ? 2 : activity.formType;
        EmployeeInfoBean e = activity.employeeInfo;
        (type != 14 && type != 15
                ? HttpClient.getInstance().getApi(true).delTempData(e.getCompanyId(), e.getEmployeeId(), "1", "" + type)
                : HttpClient.getInstance().getApi(true).delTempDataNew(e.getCompanyId(), e.getEmployeeId(), "1", "" + type, "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new BaseObserver(activity, activity.titleDialog, new EntryClearDraftCallback(activity)));
    }

    /** The content a draft is saved with. */
    public static FormParams getSecondOptionValue(EntryApplyActivity activity) {
        // The return value is ignored, so params are rebuilt even for a form with no content.
        activity.validateBaseParams();
        return activity.formParams;
    }

    /** Draft dialog, second option: store the filled-in content as a draft. */
    public static void applySecondOption(EntryApplyActivity activity, FormParams params) {
        (activity.formType != 14 && activity.formType != 15
                ? HttpClient.getInstance().getApi(true).saveTempData(HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl))
                : HttpClient.getInstance().getApi(true).saveTempDataNew(HttpClientFactory.buildFileParts(params, params.getFiles())))
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new BaseObserver(activity, activity.titleDialog, new EntrySaveDraftCallback(activity)));
    }
}
