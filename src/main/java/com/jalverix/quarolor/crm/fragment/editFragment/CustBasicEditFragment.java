/*
 * Loads one customer's basic record for a dispatch, shows it in editable fields and picker rows,
 * and sends the edited record back through CrmController. onCreate reads the dispatch id and takes
 * the host WorkEditAct. onCreateView binds the views, then initData shows the host's progress
 * dialog and starts the query. A sticky CustBasicInfoResult delivered to onEvent fills
 * customerInfo and the product strings through bindCustomer and dismisses the dialog. Picker rows
 * open other screens whose results land in onActivityResult and change customerInfo and the
 * labels. submit then validates every field, copies the text into customerInfo and posts it as
 * JSON with the product selection.
 */
package com.jalverix.quarolor.crm.fragment.editFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.SelectAreaAct;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.activity.WorkEditSelectList;
import com.jalverix.quarolor.crm.bean.TCustBasicInfo;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;
import com.google.gson.Gson;

import app.crm.CrmController;
import app.event.CustBasicInfoResult;
import app.listener.CustDecimalWatcher;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.util2.AppUtils;

import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields are public, and the fragment passes itself to CustDecimalWatcher, so other classes
 * can reach these views and values directly.
 */
public class CustBasicEditFragment extends BaseEventFragment implements View.OnClickListener {

    public EditText                             etCustName;
    public EditText                             etTaxCode;
    public EditText                             etTel1;
    public EditText                             etTel2;
    public EditText                             etTel3;
    public EditText                             etMobile;
    public EditText                             etEnterpriseScale;
    public EditText                             etLegalPerson;
    public EditText                             etBusinessScope;
    public EditText                             etUrl;
    public EditText                             etFax;
    public LinearLayout                         timeLayout;
    public LinearLayout                         regionLayout;
    public LinearLayout                         productLayout;
    public LinearLayout                         industryLayout;
    public LinearLayout                         focusableLayout;
    public LinearLayout custScaleLayout;
    public LinearLayout customerLevelLayout;
    public TextView                             timeText;
    public TextView                             regionText;
    public TextView                             productText;
    public TextView                             industryText;
    public TextView custScaleText;
    public TextView customerLevelText;
    public EditText etRegisteredCapital;
    /**
     * Host activity, cast once in onCreate; its crmProgerssDialog is shown while a load or submit
     * is started.
     */
    public WorkEditAct workEditAct;
    /**
     * Stays null until bindCustomer runs, and onClick and submit return early while it is null.
     */
    public TCustBasicInfo.CustomerInfoBean customerInfo;
    /**
     * Comma-joined ids of the loaded products, built in bindCustomer; product picks never change
     * it.
     */
    public StringBuilder                        productIds;
    /**
     * Product argument of updateDispatchRecord: the loaded ids after binding, or ids plus the
     * picker's info after a product pick.
     */
    public String productSelection;
    /**
     * Comma-joined names of the loaded products; each product pick displays these plus the new
     * name.
     */
    public StringBuilder                        productNames;
    /**
     * Dispatch whose customer is loaded, read from the "dispatch_id" argument.
     */
    public long                            mDispatchId;
    /**
     * Info string returned by the product picker; it is appended to productSelection and passed
     * back to the picker when it opens again.
     */
    public String                               productInfo;


    /**
     * The Long is unboxed for putLong, so a null id throws NullPointerException.
     */
    public static CustBasicEditFragment newInstance(Long dispatchId) {
        Bundle bundle = new Bundle();
        bundle.putLong("dispatch_id", dispatchId);
        CustBasicEditFragment basicEditFragment = new CustBasicEditFragment();
        basicEditFragment.setArguments(bundle);
        return basicEditFragment;
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * problem at a time; nothing is changed or sent unless every check passes.
     */
    public void submit() {
        if (customerInfo == null) {
            return;
        }

        // Each empty-field message fills the crm_textnull resource with that field's label, so one
        // template serves all required fields.
        if (AppUtils.isEmpty(etCustName.getText().toString())) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "客户名称"));
            return;
        }


        if (AppUtils.isEmpty(etTaxCode.getText().toString())) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "税号"));
            return;
        }

        if (!CommonUtils.isValidCode(etTaxCode.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写正确的税号");
            return;
        }


        // At least one of the three landline fields must hold text; the checks below then validate
        // only the ones that are filled.
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etTel1.getText().toString()))
                && AppUtils.isEmpty(CommonUtils.nullToEmpty(etTel2.getText().toString()))
                && AppUtils.isEmpty(CommonUtils.nullToEmpty(etTel3.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "电话"));
            return;
        }


        // A blank landline is skipped here. A filled one must pass isValidNumber, so "" in etTel2
        // is accepted while a malformed etTel1 stops the submit.
        if (!AppUtils.isEmpty(etTel1.getText().toString())) {
            if (!CommonUtils.isValidNumber(etTel1.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), "请填写正确的电话");
                return;
            }
        }


        if (!AppUtils.isEmpty(etTel2.getText().toString())) {
            if (!CommonUtils.isValidNumber(etTel2.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), "请填写正确的电话");
                return;
            }
        }


        if (!AppUtils.isEmpty(etTel3.getText().toString())) {
            if (!CommonUtils.isValidNumber(etTel3.getText().toString())) {
                CommonUtils.showTextToast(getActivity(), "请填写正确的电话");
                return;
            }
        }


        // The mobile number is always required, unlike the landlines, and must also pass
        // isPhoneNumber.
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etMobile.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "手机号码"));
            return;
        }

        if (!CommonUtils.isPhoneNumber(etMobile.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写正确的手机号码");
            return;
        }

        // The || short-circuits, so empty text is rejected before parseInt sees it; "0" parses and
        // is rejected as well, so only a non-zero count passes.
        if (AppUtils.isEmpty(etEnterpriseScale.getText().toString())
                || Integer.parseInt(etEnterpriseScale.getText().toString()) == 0) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "企业规模"));
            return;
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etLegalPerson.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "法人代表"));
            return;
        }

        // Only presence is checked here; the text is converted with Double.valueOf when the record
        // is filled.
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etRegisteredCapital.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "注册资本"));
            return;
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etBusinessScope.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "经营范围"));
            return;
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etUrl.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "网络地址"));
            return;
        }

        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(etFax.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "传真号"));
            return;
        }
        // The rows below show values set by pickers or loaded in bindCustomer, so they are checked
        // through their label text, like the typed fields.
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(timeText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "成立日期"));
            return;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(regionText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "行政区划"));
            return;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(industryText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "行业类别"));
            return;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(productText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(),
                    String.format(getResources().getString(R.string.crm_textnull), "使用产品"));
            return;
        }

        // 提交数据
        customerInfo.setUpdate_operator_id(CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"));
        // customerInfo is changed only after all checks pass, so a rejected submit leaves the
        // bound record as loaded. The operator id set just above comes from the session's
        // "crm_userid" entry.
        customerInfo.setCust_name(etCustName.getText().toString());
        customerInfo.setCust_tax_code(etTaxCode.getText().toString());
        customerInfo.setTel1(etTel1.getText().toString());
        customerInfo.setTel2(etTel2.getText().toString());
        customerInfo.setTel3(etTel3.getText().toString());
        customerInfo.setMobile(etMobile.getText().toString());
        // Parses the same text that passed the non-empty, non-zero check above.
        customerInfo.setEnterprise_scale(Integer.parseInt(etEnterpriseScale.getText().toString()));
        customerInfo.setLegal_person(etLegalPerson.getText().toString());
        customerInfo.setBusiness_scope(CommonUtils.nullToEmpty(etBusinessScope.getText().toString()));
        customerInfo.setUrl(CommonUtils.nullToEmpty(etUrl.getText().toString()));
        customerInfo.setFax(CommonUtils.nullToEmpty(etFax.getText().toString()));
        // bindCustomer shows this value without grouping separators, so reloaded text such as
        // "1234567" converts back unchanged.
        customerInfo.setRegistered_fund(Double.valueOf(etRegisteredCapital.getText().toString()));
        Gson gson = new Gson();
        // Gson serializes the whole bean, so ids written by pickers (region, industry, scale,
        // level, founding date) travel in the JSON without being read back from the labels.
        String customerJson = gson.toJson(customerInfo);
        workEditAct.crmProgerssDialog.show();
        // Products go as a separate argument, productSelection, not inside the customer JSON.
        CrmController.getInstance().updateDispatchRecord(getActivity(), productSelection, customerJson);


    }


    /**
     * Joins names from index 1 onward with no separator and takes the id from the last element.
     * For [A, B, C] the label shows "BC" and the region id is C's. The list must hold at least one
     * element, because the last one supplies the id.
     */
    public void onRegionSelected(List<TEditselectList> aareaList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 1; i < aareaList.size(); i++) {
            stringBuilder.append(aareaList.get(i).getNAME());
        }
        regionText.setText(stringBuilder);
        customerInfo.setRegion_id(aareaList.get(aareaList.size() - 1).getID());
    }


    /**
     * The dialog shown here stays up until onEvent receives a CustBasicInfoResult and dismisses
     * it.
     */
    public final void initData() {
        workEditAct.crmProgerssDialog.show();
        CrmController.getInstance().queryDispatchCount(getActivity(), mDispatchId);
    }


    /**
     * Runs before initData, so every view exists by the time a result is bound. The six picker
     * rows send taps to onClick, which tells them apart by view id.
     */
    public final void initView(View view) {

        focusableLayout = (LinearLayout) view.findViewById(R.id.focusable_view);
        etCustName = (EditText) view.findViewById(R.id.et_basic_name);
        etTaxCode = (EditText) view.findViewById(R.id.et_basic_tax);
        etTel1 = (EditText) view.findViewById(R.id.et_basic_call1);
        etTel2 = (EditText) view.findViewById(R.id.et_basic_call2);
        etTel3 = (EditText) view.findViewById(R.id.et_basic_call3);
        etMobile = (EditText) view.findViewById(R.id.et_basic_mobile);
        etEnterpriseScale = (EditText) view.findViewById(R.id.et_basic_scale);
        etLegalPerson = (EditText) view.findViewById(R.id.et_basic_legal_person);
        etBusinessScope = (EditText) view.findViewById(R.id.et_business_scope);
        etUrl = (EditText) view.findViewById(R.id.et_basic_url);
        etFax = (EditText) view.findViewById(R.id.et_basic_fax);
        timeLayout = (LinearLayout) view.findViewById(R.id.ll_basic_time);
        regionLayout = (LinearLayout) view.findViewById(R.id.ll_basic_region);
        productLayout = (LinearLayout) view.findViewById(R.id.ll_basic_product);
        industryLayout = (LinearLayout) view.findViewById(R.id.ll_basic_industry);
        timeText = (TextView) view.findViewById(R.id.tv_basic_time);
        regionText = (TextView) view.findViewById(R.id.tv_basic_region);
        productText = (TextView) view.findViewById(R.id.tv_basic_product);
        industryText = (TextView) view.findViewById(R.id.tv_basic_industry);
        etRegisteredCapital = (EditText) view.findViewById(R.id.et_registered_capital);
        custScaleLayout = (LinearLayout) view.findViewById(R.id.ll_basic_cust_scale);
        custScaleText = (TextView) view.findViewById(R.id.tv_basic_cust_scale);
        customerLevelLayout = (LinearLayout) view.findViewById(R.id.ll_basic_customer_leve);
        customerLevelText = (TextView) view.findViewById(R.id.tv_customer_leve);

        timeLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        custScaleLayout.setOnClickListener(this);
        customerLevelLayout.setOnClickListener(this);
    }

    /**
     * Only RESULT_OK with non-null data is handled. Request codes match those used in onClick: 107
     * date, 110 region, 102 industry, 111 product, 114 customer scale and customer level.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 110:
                    // The region picker is started from the host activity, but any 110 result
                    // delivered here is handled by the same onRegionSelected.
                    onRegionSelected(data.<TEditselectList>getParcelableArrayListExtra("selectAarea"));
                    break;
                case 102:
                    TEditselectList industry = data
                            .<TEditselectList>getParcelableExtra("goFinish");
                    customerInfo.setVocation_id(industry.getID());
                    customerInfo.setIndustry_name(industry.getNAME());
                    industryText.setText(industry.getNAME());
                    break;
                case 111:
                    TEditselectList selectList = data
                            .<TEditselectList>getParcelableExtra("goFinish");
                    // productSelection becomes the loaded ids, a comma, then the new info: ids
                    // "3,5" and info "x" give "3,5,x".
                    productInfo = selectList.getInfo();
                    productSelection = String.format("%s,%s",productIds.toString(),productInfo);
                    // The comma is added only when both the loaded names and the picked name are
                    // non-empty. Names "A,B" and pick "C" show "A,B,C"; no loaded names shows "C";
                    // an empty pick shows "A,B". Because productNames itself is not changed, a
                    // second pick replaces the first one's added name.
                    String s = String.format("%s%s%s",productNames.toString(),
                            !AppUtils.isEmpty(selectList.getNAME()) &&
                                    !AppUtils.isEmpty(productNames.toString()) ? "," : "",
                            !AppUtils.isEmpty(selectList.getNAME()) ? selectList.getNAME():"");
                    productText.setText(CommonUtils.emptyToDefault(s));
                    break;
                case 107:
                    // The date is stored in user_define03, the same field bindCustomer reads back
                    // into timeText.
                    String time = data.getStringExtra("crmSelect");
                    timeText.setText(time);
                    customerInfo.setUser_define03(time);
                    break;
                case 114:
                    // Scale and level share request 114 and are told apart by fromType; a missing
                    // extra gives -1, which falls to default and is ignored.
                    int check_type = data
                            .getIntExtra("fromType", -1);
                    TEditselectList editselectList = data
                            .<TEditselectList>getParcelableExtra("goFinish");
                    switch (check_type) {
                        case 31:
                            customerInfo.setCust_scale_id(editselectList.getID());
                            customerInfo.setCust_scale_name(editselectList.getNAME());
                            custScaleText.setText(customerInfo.getCust_scale_name());
                            break;
                        case 39:
                            // The level id is stored as a String, while the scale id at 322 is
                            // stored as returned.
                            customerInfo.setCust_level(String.valueOf(editselectList.getID()));
                            customerInfo.setCust_level_name(editselectList.getNAME());
                            customerLevelText.setText(customerInfo.getCust_level_name());
                            break;
                        default:
                            break;
                    }

                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored until a record is bound, since the pickers need org_customer_id and the loaded
        // product strings.
        if (customerInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_basic_time:
                // The current date text is passed as the wheel's starting value, and the result
                // returns under 107.
                startActivityForResult(TimeWheelActivity.createIntent(getActivity(), 7, timeText.getText().toString()), 107);
                break;
            case R.id.ll_basic_region:
                // The org customer id goes through String.valueOf before emptyToDefault, so the
                // region picker gets its text form.
                String orgCustomerId = CommonUtils.emptyToDefault(String.valueOf(customerInfo.getOrg_customer_id()));
                // 由宿主 Activity 发起，结果回传到 Activity
                getActivity().startActivityForResult(SelectAreaAct.createIntent(getActivity(),orgCustomerId),110);
                break;
            case R.id.ll_basic_product:
                // The picker receives the loaded ids and the last picked info; its result is
                // handled under 111.
                WorkEditSelectList.intentCreate(getActivity(), 0, productIds.toString(),productInfo,111,-1,"",String.valueOf(customerInfo.getOrg_customer_id()));
                break;
            case R.id.ll_basic_industry:
                // Each row passes its current label as the default choice. The type numbers 31 and
                // 39 used below are the same ones matched against fromType when request 114
                // returns.
                CrmNavigator.startWorkEditWithDefault(getActivity(),
                        2, industryText.getText().toString(), 102);
                break;
            case R.id.ll_basic_cust_scale:
                CrmNavigator.startWorkEditWithDefault(getActivity(),
                        31, custScaleText.getText().toString(), 114);
                break;
            case R.id.ll_basic_customer_leve:
                CrmNavigator.startWorkEditWithDefault(getActivity(),
                        39, customerLevelText.getText().toString(), 114);
                break;
            default:
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the "dispatch_id" argument that newInstance sets.
        mDispatchId = getArguments().getLong("dispatch_id");
        // The host must be a WorkEditAct, or this cast throws ClassCastException.
        workEditAct = (WorkEditAct) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent; initView must run before initData so the fields exist when
        // the loaded record is bound.
        View view = inflater.inflate(R.layout.crm_custbasic_eidt_act, null);
        initView(view);
        initData();

        return view;
    }


    /**
     * Sticky delivery on the main thread lets a result posted before this fragment subscribed
     * still reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CustBasicInfoResult custBasicInfoResult) {
        // Removing the sticky event keeps it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(custBasicInfoResult);
        if (custBasicInfoResult.checked) {
            bindCustomer(custBasicInfoResult);
        }
        // The dialog is dismissed whether or not the result was checked, so a failed load does not
        // leave it showing.
        workEditAct.crmProgerssDialog.dismiss();


    }

    /**
     * Replaces customerInfo with the loaded bean and rebuilds productNames, productIds and
     * productSelection, which the pickers and submit use later.
     */
    public final void bindCustomer(CustBasicInfoResult custBasicInfoResult) {
        customerInfo = custBasicInfoResult.custBasicInfo.getCustomerInfo();
        etCustName.setText(CommonUtils.emptyToDefault(customerInfo.getCust_name()));
        etTaxCode.setText(CommonUtils.emptyToDefault(customerInfo.getCust_tax_code()));
        etTel1.setText(customerInfo.getTel1());
        etTel2.setText(customerInfo.getTel2());
        etTel3.setText(customerInfo.getTel3());
        etMobile.setText(customerInfo.getMobile());
        // The enterprise scale is turned into text with %s before emptyToDefault.
        etEnterpriseScale.setText(CommonUtils.emptyToDefault(String.format("%s", customerInfo.getEnterprise_scale())));
        etLegalPerson.setText(CommonUtils.emptyToDefault(customerInfo.getLegal_person()));
        etBusinessScope.setText(CommonUtils.emptyToDefault(customerInfo.getBusiness_scope()));
        etUrl.setText(CommonUtils.emptyToDefault(customerInfo.getUrl()));
        etFax.setText(CommonUtils.emptyToDefault(customerInfo.getFax()));
        timeText.setText(customerInfo.getUser_define03());
        regionText.setText(CommonUtils.emptyToDefault(customerInfo.getRegion_name()));
        industryText.setText(customerInfo.getIndustry_name());
        custScaleText.setText(customerInfo.getCust_scale_name());
        customerLevelText.setText(customerInfo.getCust_level_name());

        // Grouping is turned off so 1234567.5 shows as "1234567.5" rather than with locale
        // separators, which lets Double.valueOf in submit read it back.
        NumberFormat instance = NumberFormat.getInstance();
        instance.setGroupingUsed(false);
        etRegisteredCapital.setText(instance.format(customerInfo.getRegistered_fund()));
        etRegisteredCapital.addTextChangedListener(new CustDecimalWatcher(this));
        // For products (3, A) and (5, B) the two loops give names "A,B" and ids "3,5". An empty
        // list leaves both strings empty.
        List<TCustBasicInfo.ProductListBean> productList = custBasicInfoResult.custBasicInfo.getProductList();
        productNames = new StringBuilder();
        for (int i = 0; i < productList.size(); i++) {
            productNames.append(productList.get(i).getProduct_name());
            if (i < productList.size() - 1) {
                productNames.append(",");
            }
        }

        productIds = new StringBuilder();
        for (int i = 0; i < productList.size(); i++) {
            productIds.append(productList.get(i).getProduct_id());
            if (i < productList.size() - 1) {
                productIds.append(",");
            }
        }
        // Submitting without opening the product picker sends only the loaded ids.
        productSelection = productIds.toString();

        productText.setText(CommonUtils.emptyToDefault(productNames.toString()));
    }
}
