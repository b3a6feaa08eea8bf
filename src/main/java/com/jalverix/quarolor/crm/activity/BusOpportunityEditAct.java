/*
 * Form screen that creates or edits a business opportunity in one of three modes: plain new, new
 * from a work dispatch, or edit. The "type" extra sets the mode, and loadFromIntent fills the
 * customer, bill and default fields to match. Each field is held twice. A TextView shows the
 * readable name, and the shared `entering` bean holds the id that is sent. The picker screens and
 * onEvent write both. validateForm reads only the views. submitForm copies the edit boxes into
 * `entering`, turns it into JSON, drops the keys that do not fit the mode, and posts it through
 * saveBusOpportunity.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TBusOpportunityEntering;
import com.jalverix.quarolor.crm.bean.TBusOpportunityInfo;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.crm.bean.TcustList;
import com.jalverix.quarolor.crm.view.TitleTopScrollView;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.crm.CrmController;
import app.crm.callback.BusOpportunitySaveCallback;
import app.crm.callback.BusOpportunityTouchListener;
import app.event.EditSelectResult;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import app.util.Validator;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BusOpportunityEditAct extends BaseCrmEventActivity implements View.OnClickListener {

    /**
     * 页面类型
     */
    public static final int TYPE_NEW_BUSINESS_OPPORTUNITY = 0;
    public static final int TYPE_NEW_BUSINESS_OPPORTUNITY_WORKDISPATCH = 1;
    public static final int TYPE_BUSINESS_OPPORTUNITY_EDIT = 2;

    private CustomMessageDialog progressDialog;

    /**
     * One of the three TYPE_ constants, read in onCreate before initView, because initView and
     * loadFromIntent both branch on it.
     */
    private int actionType;

    private TextView titleView, titleSubView, custNameView, productView, budgetView, levelView, sourceView;
    private TextView billsTypeView, sourceDocView;
    private EditText contactEdit, phoneEdit, descEdit;
    private ImageView sourceIcon;
    private LinearLayout workLayout, custNameLayout, productLayout, budgetLayout, levelLayout, sourceLayout;
    private LinearLayout scrollRootLayout;
    private Button saveButton;
    private TitleTopScrollView titleScrollView;

    //请求id
    private final int REQUEST_CUST = 104;
    private final int REQUEST_PRODUCT = 100;
    private final int REQUEST_BUDGET = 101;
    private final int REQUEST_LEVEL = 102;
    private final int REQUEST_SOURCE = 103;

    /**
     * Request bean built up field by field from the intent data, the picker results and the edit
     * boxes, then serialized by submitForm; it holds ids while the TextViews hold the matching
     * names.
     */
    private TBusOpportunityEntering entering;
    private TWorkInfo.DataBean.MainInfoBean workInfo;
    private TBusOpportunityInfo.DataBean.MainInfoBean busInfo;

    public BusOpportunityEditAct() {
    }

    /**
     * Puts the mode under "type", which onCreate reads with TYPE_NEW_BUSINESS_OPPORTUNITY as the
     * default. Edit mode also reads a "bus_opp_id" string extra in loadFromIntent, so callers
     * using that mode must add it to the returned intent themselves.
     */
    public static Intent createIntent(Context context, int type, TWorkInfo.DataBean.MainInfoBean workInfo,
                                      TBusOpportunityInfo.DataBean.MainInfoBean busInfo) {
        Intent intent = new Intent(context, BusOpportunityEditAct.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("workinfo", workInfo);
        bundle.putInt("type",type);
        bundle.putParcelable("businfo", busInfo);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Static accessors give collaborators outside this class, such as the touch listener and save
     * callback built from `this`, access to private state through the activity instance.
     */
    public static LinearLayout getScrollRootLayout(BusOpportunityEditAct act) {
        return act.scrollRootLayout;
    }

    public static TextView getProductView(BusOpportunityEditAct act) {
        return act.productView;
    }

    public static TBusOpportunityEntering getEntering(BusOpportunityEditAct act) {
        return act.entering;
    }

    public static int getActionType(BusOpportunityEditAct act) {
        return act.actionType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_busopportunity_edit);

        // `entering` must exist before loadFromIntent runs, since the fill methods write ids into
        // it.
        entering = new TBusOpportunityEntering();

        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "正在保存...");

        Intent intent = getIntent();
        actionType = intent.getIntExtra("type", TYPE_NEW_BUSINESS_OPPORTUNITY);

        // initView must run before loadFromIntent: the fill methods set text on views that
        // initView looks up.
        initView();

        loadFromIntent(intent);
    }

    private void initView() {
        setTitle(actionType == TYPE_BUSINESS_OPPORTUNITY_EDIT?R.string.crm_opp_title_info:R.string.crm_opp_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.crm_title_custinfo);
        custNameView = (TextView) findViewById(R.id.tv_cust_name);
        contactEdit = (EditText) this.findViewById(R.id.et_contact);
        phoneEdit = (EditText) this.findViewById(R.id.et_phone);
        custNameLayout = (LinearLayout) findViewById(R.id.ll_cust_name);

        titleSubView = (TextView) findViewById(R.id.tv_title2);
        titleSubView.setText(R.string.crm_opp_title_info);
        productView = (TextView) findViewById(R.id.tv_product);
        budgetView = (TextView) findViewById(R.id.tv_budget);
        levelView = (TextView) findViewById(R.id.tv_opp_level);
        sourceView = (TextView) findViewById(R.id.tv_source);
        // Only plain new mode shows the source row as editable (active colour and arrow icon). The
        // dispatch and edit modes grey it out, and fillFromBusInfo may re-enable it later.
        sourceView.setTextColor(getResources().getColor(actionType == TYPE_NEW_BUSINESS_OPPORTUNITY?R.color.crm_textbg:R.color.crm_textbg1));
        sourceIcon = (ImageView) findViewById(R.id.iv_source);
        sourceIcon.setVisibility(actionType == TYPE_NEW_BUSINESS_OPPORTUNITY?View.VISIBLE:View.GONE);
        workLayout = (LinearLayout) findViewById(R.id.ll_work);
        // The bill-type/source-document block is hidden for a plain new opportunity, since that
        // mode has no originating bill; fillFromBusInfo changes this again in edit mode.
        workLayout.setVisibility(actionType == TYPE_NEW_BUSINESS_OPPORTUNITY?View.GONE:View.VISIBLE);
        billsTypeView = (TextView) findViewById(R.id.tv_bills_type);
        sourceDocView = (TextView) findViewById(R.id.tv_source_document);
        descEdit = (EditText) this.findViewById(R.id.et_des);

        productLayout = (LinearLayout) findViewById(R.id.ll_product);
        budgetLayout = (LinearLayout) findViewById(R.id.ll_budget);
        levelLayout = (LinearLayout) findViewById(R.id.ll_opp_level);
        sourceLayout = (LinearLayout) findViewById(R.id.ll_source);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setText(actionType == TYPE_BUSINESS_OPPORTUNITY_EDIT?"保存":"提交");

        titleScrollView = (TitleTopScrollView)findViewById(R.id.sv_busopp_root);
        scrollRootLayout = (LinearLayout) findViewById(R.id.ll_sv_root);
        titleScrollView.setOnTouchListener(new BusOpportunityTouchListener(this));

        custNameLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        budgetLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list pickers return their choice under "goFinish". The customer search returns
        // "tcust" instead, so that case reads its own extra and ignores tEditselectList.
        if (resultCode == RESULT_OK && data != null) {
            TEditselectList tEditselectList = data.getParcelableExtra("goFinish");
            switch (requestCode) {
                case REQUEST_CUST:
                    TcustList tcust = data.getParcelableExtra("tcust");
                    if (tcust != null){
                        // The picked customer's address goes into entering as self_bus_addr;
                        // fillCustomer turns a null address into "".
                        fillCustomer(tcust.getCust_name(),tcust.getContact(),tcust.getTel(),
                                tcust.getOrg_customer_id(),tcust.getAddr());
                    }
                    break;
                // Each picker case shows the chosen NAME and stores its ID in entering, so the
                // visible text and the submitted id stay paired.
                case REQUEST_PRODUCT:
                    productView.setText(tEditselectList.getNAME());
                    entering.setProduct_id(tEditselectList.getID());
                    break;
                case REQUEST_BUDGET:
                    budgetView.setText(tEditselectList.getNAME());
                    entering.setDemand_budget(tEditselectList.getID());
                    break;
                case REQUEST_LEVEL:
                    levelView.setText(tEditselectList.getNAME());
                    entering.setBus_level(tEditselectList.getID());
                    break;
                case REQUEST_SOURCE:
                    sourceView.setText(tEditselectList.getNAME());
                    entering.setBus_source(tEditselectList.getID());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ll_cust_name:
                startActivityForResult(CrmSearchAct.intentCreate(mContext,"cust_bus"),REQUEST_CUST);
                break;
            case R.id.ll_product:
                // A product can only be picked after a customer, because the current customer id
                // from entering is passed as the last argument to the product picker.
                if (AppUtils.isEmpty(custNameView.getText().toString())){
                    CommonUtils.showTextToast(mContext,"请先选择客户");
                    return;
                }
                WorkEditSelectList.intentCreate(this, 21, productView.getText().toString(),
                        "", REQUEST_PRODUCT, -1, "",String.valueOf(entering.getCustomer_id()));
                break;
            case R.id.ll_budget:
                // The numeric second argument differs per picker (22 budget, 23 level, 24 source).
                // 22 is also the code applyDefaults passes to queryCategoryList with
                // "demandBudget". The request code comes back to onActivityResult to pick the
                // field to update.
                CrmNavigator.startWorkEditWithDefault(this, 22,
                        budgetView.getText().toString(),REQUEST_BUDGET);
                break;
            case R.id.ll_opp_level:
                CrmNavigator.startWorkEditWithDefault(this, 23,
                        levelView.getText().toString(), REQUEST_LEVEL);
                break;
            case R.id.ll_source:
                CrmNavigator.startWorkEditWithDefault(this, 24,
                        sourceView.getText().toString(),REQUEST_SOURCE);
                break;
            case R.id.btn_save:
                // Submission happens only when every required field passes validateForm; the first
                // failing check shows its own toast.
                if (validateForm()){
                    submitForm();
                }
                break;
        }
    }

    /**
     * Sticky delivery means a result posted before this activity subscribed is still received. It
     * is removed at once so it is not delivered again when the activity re-subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EditSelectResult result){
        progressDialog.dismiss();
        EventBus.getDefault().removeStickyEvent(result);
        // The first entry is taken as the default budget, and only when the user has not picked
        // one yet and the list has one.
        if (result.checked&&!result.editSelectList.isEmpty()&&AppUtils.isEmpty(budgetView.getText().toString())){
            TEditselectList tEditselectList = result.editSelectList.get(0);
            budgetView.setText(tEditselectList.getNAME());
            entering.setDemand_budget(tEditselectList.getID());
        }
    }

    private void loadFromIntent(Intent intent){
        switch (actionType){
            case TYPE_NEW_BUSINESS_OPPORTUNITY:
                //新的业务机会则无需任何客户数据填充
                applyDefaults();
                break;
            case TYPE_NEW_BUSINESS_OPPORTUNITY_WORKDISPATCH:
                workInfo = intent.getParcelableExtra("workinfo");
                // A work dispatch carries no address, so "" is passed. fillFromWorkInfo reads
                // this.workInfo, so the assignment above must come first.
                fillCustomer(workInfo.getCustomer_name(),workInfo.getContact(),workInfo.getMobile(),
                        workInfo.getCustomer_id(),"");
                // fillFromWorkInfo runs before applyDefaults, so the source is already "业务单据" with
                // id 0 and applyDefaults leaves it. The level, however, is always reset to "普通"/0.
                fillFromWorkInfo(workInfo);
                applyDefaults();
                break;
            case TYPE_BUSINESS_OPPORTUNITY_EDIT:
                busInfo = intent.getParcelableExtra("businfo");
                // The opportunity id is needed so the edit keeps bus_opp_id in the payload.
                // Integer.parseInt throws NumberFormatException when the extra is missing or not
                // numeric.
                entering.setBus_opp_id(Integer.parseInt(intent.getStringExtra("bus_opp_id")));

                // The bean's customer id is a String; Long.parseLong turns it into the long that
                // entering stores, and throws on non-numeric input.
                fillCustomer(busInfo.getCust_name(),busInfo.getContact(),busInfo.getTel(),
                        Long.parseLong(busInfo.getCustomer_id()),busInfo.getSelf_bus_addr());
                // Edit mode skips applyDefaults, so level and source come only from the loaded
                // opportunity.
                fillFromBusInfo(busInfo);
                break;
        }



    }

    /**
     * Called in both new modes. It starts the budget category query with service id
     * "crm_serviceid" from the session map, then sets the level default and, only if the source is
     * still empty, the source default.
     */
    private void applyDefaults(){
        //查询需求预算
        CrmController.getInstance().queryCategoryList(
                this,
                "demandBudget",
                "",
                "",
                22,
                "",
                CrmSessionStore.getSessionMap(this).get("crm_serviceid"));
        //默认机会级别为普通
        levelView.setText("普通");
        // The level is overwritten every time this runs, unlike the source below, which keeps any
        // value already set.
        entering.setBus_level(0);
        //默认机会来源为市场调查
        if (AppUtils.isEmpty(sourceView.getText().toString())){
            sourceView.setText("市场调查");
            entering.setBus_source(2);
        }
    }

    /**
     * 填充客户信息
     */
    private void fillCustomer(String custName,String contact,String tel,long customer_id,String busAddr){
        // The customer name goes into a TextView, and contact and phone into editable boxes, so
        // the user can still correct them before submitting.
        custNameView.setText(custName);
        contactEdit.setText(contact);
        // Moves the cursor to the end of the filled-in contact text.
        contactEdit.setSelection(contactEdit.length());
        phoneEdit.setText(tel);
        entering.setCustomer_id(customer_id);
        //若取不到地址直接置""
        entering.setSelf_bus_addr(busAddr==null?"":busAddr);
    }

    /**
     * Checks run in screen order and return at the first failure, so at most one toast is shown.
     * Only the displayed text is checked, not the ids in entering.
     */
    private boolean validateForm(){
        boolean canSubmit = true;
        if (AppUtils.isEmpty(custNameView.getText().toString())){
            CommonUtils.showTextToast(this,getResources().getString(R.string.crm_busopp_edit_cust_nonempty_text));
            canSubmit = false;
            return canSubmit;
        }
        if (AppUtils.isEmpty(contactEdit.getText().toString())){
            CommonUtils.showTextToast(this,getResources().getString(R.string.crm_busopp_edit_contact_nonempty_text));
            canSubmit = false;
            return canSubmit;
        }else {
            String phoneNumber = phoneEdit.getText().toString();
            if (AppUtils.isEmpty(phoneNumber)){
                CommonUtils.showTextToast(this,getResources().getString(R.string.crm_busopp_edit_phone_nonempty_text));
                canSubmit = false;
                return canSubmit;
            }else {
                //去掉减号后须全为数字，且至少5位
                boolean isDigitOnly = Validator.isDigitsOnly(phoneNumber.replace("-", ""));
                // The length check uses the original string, hyphens included. For example,
                // "0571-8888888" is all digits once the hyphen is removed, has length 12 (at least
                // 5) and contains "-", so it passes the 13 limit below. "057188888888" (12 digits,
                // no hyphen) fails the 11 limit.
                if (!(isDigitOnly && (phoneNumber.length() >= 5))) {
                    CommonUtils.showTextToast(this,"请填写正确的电话");
                    canSubmit = false;
                    return canSubmit;
                }
                if (phoneNumber.contains("-")) {
                    if (!(phoneNumber.length() <= 13)) {
                        CommonUtils.showTextToast(this,"请填写正确的电话");
                        canSubmit = false;
                        return canSubmit;
                    }
                } else {
                    if (!(phoneNumber.length() <= 11)) {
                        CommonUtils.showTextToast(this,"请填写正确的电话");
                        canSubmit = false;
                        return canSubmit;
                    }
                }
            }
        }
        if (AppUtils.isEmpty(productView.getText().toString())){
            CommonUtils.showTextToast(this,getResources().getString(R.string.crm_busopp_edit_product_nonempty_text));
            canSubmit = false;
            return canSubmit;
        }
        if (AppUtils.isEmpty(budgetView.getText().toString())){
            CommonUtils.showTextToast(this,getResources().getString(R.string.crm_busopp_edit_budget_nonempty_text));
            canSubmit = false;
            return canSubmit;
        }
        if (AppUtils.isEmpty(levelView.getText().toString())){
            CommonUtils.showTextToast(this,getResources().getString(R.string.crm_busopp_edit_level_nonempty_text));
            canSubmit = false;
            return canSubmit;
        }
        if (AppUtils.isEmpty(sourceView.getText().toString())){
            CommonUtils.showTextToast(this,getResources().getString(R.string.crm_busopp_edit_source_nonempty_text));
            canSubmit = false;
            return canSubmit;
        }
        // The description check is last, so it only sets the flag and falls through to the single
        // return.
        if (AppUtils.isEmpty(descEdit.getText().toString())){
            CommonUtils.showTextToast(this,getResources().getString(R.string.crm_busopp_edit_des_nonempty_text));
            canSubmit = false;
        }
        return canSubmit;
    }

    private void submitForm(){
        // Contact, phone and description are copied from the edit boxes only now, so any hand
        // edits after fillCustomer are included.
        entering.setContact(contactEdit.getText().toString());
        entering.setTel(phoneEdit.getText().toString());
        entering.setBus_desc(descEdit.getText().toString());
        // gson 不能将属性为null的对象保存为json对象，但是可以保存0值的对象
        Gson gson = new Gson();
        String json = gson.toJson(entering);
        try {
            JSONObject jsonObject = new JSONObject(json);
            switch (actionType){
                // A plain new opportunity has no id and no originating bill, so all three keys are
                // dropped. A dispatch-created one keeps business_type_id and source_bill_id from
                // fillFromWorkInfo and drops only the id.
                case TYPE_NEW_BUSINESS_OPPORTUNITY:
                    jsonObject.remove("bus_opp_id");
                    jsonObject.remove("business_type_id");
                    jsonObject.remove("source_bill_id");
                    break;
                case TYPE_NEW_BUSINESS_OPPORTUNITY_WORKDISPATCH:
                    jsonObject.remove("bus_opp_id");
                    break;
                case TYPE_BUSINESS_OPPORTUNITY_EDIT:
                    // In edit mode the bill keys are sent only while the bill block is on screen.
                    // isShown is false when this view or any ancestor is not visible, and
                    // fillFromBusInfo hides the block when the opportunity has no business type
                    // name.
                    if (!workLayout.isShown()){
                        jsonObject.remove("business_type_id");
                        jsonObject.remove("source_bill_id");
                    }
                    break;
            }
            json = jsonObject.toString();
        } catch (JSONException e) {
            // If the Gson output cannot be re-parsed, json becomes "" and the request below is
            // still sent with that empty body.
            json = "";
            e.printStackTrace();
        }


        // The request runs on the scheduler from Schedulers.io() and the result is observed on the main
        // thread. The observer manages progressDialog, and the callback handles the result.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0])
                .saveBusOpportunity(
                        CrmSessionStore.getSessionMap(this).get("crm_userid"),
                        CrmSessionStore.getSessionMap(this).get("crm_serviceid"), json)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(
                        new BaseObserver(this, this.progressDialog, new BusOpportunitySaveCallback(this)));

    }

    /**
     * Copies each name into its view and the matching id into entering for edit mode. The bill
     * block and the source row's editability depend on the loaded data.
     */
    private void fillFromBusInfo(TBusOpportunityInfo.DataBean.MainInfoBean busInfo){
        productView.setText(busInfo.getProduct_name());
        entering.setProduct_id(busInfo.getProduct_id());

        budgetView.setText(busInfo.getDemand_budget_name());
        entering.setDemand_budget(busInfo.getDemand_budget());

        levelView.setText(busInfo.getBus_level_name());
        entering.setBus_level(busInfo.getBus_level());

        sourceLayout.setClickable(false);
        sourceView.setText(busInfo.getBus_source_name());
        entering.setBus_source(busInfo.getBus_source());

        // An empty business type name means the opportunity did not come from a bill: the block is
        // hidden and business_type_id/source_bill_id stay unset in entering.
        if (AppUtils.isEmpty(busInfo.getBusiness_type_name())){
            workLayout.setVisibility(View.GONE);
        }else {
            workLayout.setVisibility(View.VISIBLE);
            billsTypeView.setText(busInfo.getBusiness_type_name());
            entering.setBusiness_type_id(busInfo.getBusiness_type_id());
            sourceDocView.setText(String.valueOf(busInfo.getSource_bill_id()));
            entering.setSource_bill_id(busInfo.getSource_bill_id());
            billsTypeView.setTextColor(getResources().getColor(R.color.crm_textbg1));
            sourceDocView.setTextColor(getResources().getColor(R.color.crm_textbg1));
        }

        descEdit.setText(busInfo.getBus_desc());

        //下列情况下，机会来源可修改
        boolean updateAble = busInfo.getBus_state()==0&&(busInfo.getSource_bill_id()==0);
        sourceLayout.setClickable(updateAble);
        sourceView.setTextColor(updateAble?getResources().getColor(R.color.crm_textbg):getResources().getColor(R.color.crm_textbg1));
        sourceIcon.setVisibility(updateAble?View.VISIBLE:View.GONE);
    }

    private void fillFromWorkInfo(TWorkInfo.DataBean.MainInfoBean workInfo){
        // A dispatch-created opportunity has a fixed source: the row is locked, and source id 0 is
        // stored with the label "业务单据".
        sourceLayout.setClickable(false);
        sourceView.setText("业务单据");
        entering.setBus_source(0);

        String billsType = "";
        int service_type_flag = workInfo.getService_type_flag();
        // Maps the dispatch's service_type_flag to the business_type_id that is sent, with a
        // label. For example, flag 3 shows "开票子系统安装单" and stores 93. Any flag not listed leaves
        // the label empty and stores 0.
        switch (service_type_flag){
            case 2:
                billsType = "回访";
                service_type_flag = 90;
                break;
            case 3:
                billsType = "开票子系统安装单";
                service_type_flag = 93;
                break;
            case 4:
                billsType = "企业管理软件安装单";
                service_type_flag = 94;
                break;
            case 1:
                billsType = "产品维护单";
                service_type_flag = 100;
                break;
            default:
                service_type_flag = 0;
                break;
        }
        billsTypeView.setText(billsType);
        entering.setBusiness_type_id(service_type_flag);
        // Reads this.workInfo rather than the parameter, so the field must be assigned before this
        // is called, as loadFromIntent does.
        sourceDocView.setText(String.valueOf(this.workInfo.getDispatch_id()));
        entering.setSource_bill_id(this.workInfo.getDispatch_id());
        sourceView.setTextColor(getResources().getColor(R.color.crm_textbg1));
        billsTypeView.setTextColor(getResources().getColor(R.color.crm_textbg1));
        sourceDocView.setTextColor(getResources().getColor(R.color.crm_textbg1));
    }

}
