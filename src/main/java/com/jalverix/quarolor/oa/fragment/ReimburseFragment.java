/*
 * Builds and keeps an expense reimbursement form inside EntryApplyActivity, in one of two modes:
 * reimbursementType 1 has one view per daily expense, and any other value builds trip views that
 * can also carry other fees and travel allowances, each edited on a separate screen. Arguments
 * from the two factories are read in onCreate, which may pre-fill a ReimburseItem or
 * ReimTravelBeanV2 from recognition JSON. onCreateView then binds the rows, builds the first
 * detail view through setupDetailViews and starts loading reimbursement names. Child screens
 * answer through onActivityResult, keyed by request codes. Detail edits and the other-fee and
 * allowance setters end in updateTotals, which re-sums the detail views and sends the amount and
 * type name to the host. Listener classes reach the fragment's state through the static accessors
 * at the end.
 */
package com.jalverix.quarolor.oa.fragment;

import androidx.fragment.app.FragmentTransaction;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ReimburseItem;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt;
import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;
import com.jalverix.quarolor.oa.activity.SelectTypeAct;
import com.jalverix.quarolor.oa.bean.CityBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.oa.bean.ReimTravelBeanV2;
import com.jalverix.quarolor.oa.bean.ReimburseBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.view.MorePreviewImageView;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.ReimburseFormView;
import app.oa.listeners.ChargeTypeClickListener;
import app.oa.listeners.ReimburseAddItemListener;
import app.oa.listeners.ReimburseAmountInputWatcher;
import app.oa.listeners.ReimburseAreaListener;
import app.oa.listeners.ReimburseFileGridCallback;
import app.oa.listeners.ReimburseImageCallback;
import app.oa.listeners.ReimburseItemClickListener;
import app.oa.listeners.ReimburseNameLoadCallback;
import app.oa.listeners.ReimburseRemoveListener;
import app.oa.listeners.ReimburseRemarkWatcher;
import app.oa.listeners.ReimburseSecondAreaListener;
import app.oa.listeners.ReimburseTextWatcher;
import app.oa.listeners.ReimburseTimeClickListener;
import app.oa.listeners.ReimburseTimePickerListener;
import app.oa.listeners.ReimburseTimeWheelClickListener;
import app.oa.listeners.ReimburseTotalWatcher;
import app.oa.listeners.ReimburseTransportPickerListener;
import app.cache2.ForwardRouter;
import app.util2.AppUtils;
import logging.Logger;
import app.core.lib.widget.PopMenuDialog;
import app.timewheel.WheelDataFactory;


import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ReimburseFormView, so submit code in the host can read totals, lists and containers
 * through the getters below. It is also the click handler for every fixed row wired in bindViews.
 */
public class ReimburseFragment extends BaseFragment implements ReimburseFormView, View.OnClickListener {

    public static Logger logger = Logger.getLogger(ReimburseFragment.class);
    public LinearLayout detailContainer;
    public TextView reimburseMoneyTotal;
    public TextView reimburseNumTotal;
    public LinearLayout otherDetailContainer;
    public LinearLayout addOtherImageLayout;
    public LinearLayout addOtherAllLayout;
    public LinearLayout addCostViewLayout;
    public RelativeLayout reimbursesTypeLayout;
    public RelativeLayout tobEmpLayout;
    public TextView outText;
    public TextView totalTypeText;
    public TextView linkedInvoiceText;
    public RelativeLayout linkInvoiceLayout;
    public View lineView;
    public View outMoneyLayout;
    public TextView outMoneyText;
    public TextView addOtherTitleText;
    public View otherMoneyLayout;
    public TextView otherMoneyText;
    public View haveCostLayout;
    public TextView costTotalText;
    /**
     * Set from getActivity() in onCreateView and stays null before that. getAppContext falls back
     * to the activity for that reason.
     */
    public Context context;
    /**
     * Kept from onCreateView so that detail views added later by listeners can be inflated with
     * the same inflater.
     */
    public LayoutInflater inflater;
    /**
     * Archive-related persons picked through request 12 or restored by setReimburse. It is null
     * until one of those happens.
     */
    public List<SortItem> selectedSortItems;


    /**
     * 1 means daily office. Every other value builds travel views in setupDetailViews and
     * buildDetailView, but only the value 2 adds other fees and allowances in updateTotals.
     */
    public int reimbursementType; //报销类型

    public EmployeeInfoBean employeeInfo;// 员工信息

    /**
     * Set only by parseDetailJson in the recognition flow. Otherwise it is null, and the first
     * detail view starts empty.
     */
    public ReimburseItem reimburseItem; //日常办公报销记录

    /**
     * Set only by parseDetailJson when the parsed type is travel, and used to pre-fill the first
     * trip view.
     */
    public ReimTravelBeanV2 reimTravel;//出差报销记录

    /**
     * Recomputed from zero on every updateTotals call. getReimAmount and notifyEntryApply read
     * this last computed value.
     */
    public double totalAmount;// 报销总金额

    public int totalNum;//总票量

    /**
     * Created the first time showAddMenu runs, then shown again on later calls instead of being
     * rebuilt.
     */
    public PopMenuDialog popupMenu;//收起更多入口菜单

    /**
     * The sum of updateAmount() over travelAllowances. updateTotals adds it only in travel mode.
     */
    public double travelAmount;//出差补助总额

    /**
     * Holds other-fee items as the edit screen returns them. setOtherRbs refills this list object
     * rather than replacing it, so callers that keep a reference through getOtherRbItems still see
     * the current items.
     */
    public List<OtherRbBean> otherRbs = new ArrayList<>();//其它费用明细
    public double otherAmount; // 其它金额
    public int otherNum; // 其它票量
    /**
     * The sum of cost-attribution amounts. It is never added to totalAmount and is reported on its
     * own through getTotalPayment.
     */
    public double costAttributionAmount; //总付款金额

    public List<TTravelAllowance> travelAllowances = new ArrayList<>(); //出差补助明细

    public List<TCostAttribution> costAttributions = new ArrayList<>();// 分摊费用明细

    //全部费用类型
    public ArrayList<ReiburseNameBean> allTypes;

    /**
     * When non-empty, the fragment is in recognition mode: the type and first detail come from
     * this JSON instead of reimbures_type.
     */
    public String aiExtraInfo;

    /**
     * The date-wheel entries followed by the hour-wheel entries. setupDetailViews rebuilds it on
     * each call, and the time listeners read it through timeWheelDataOf.
     */
    public ArrayList<TDataWVInfo> timeWheelData;

    /**
     * Formats with two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    public DecimalFormat moneyFormat = new DecimalFormat("0.00");

    /**
     * setupDetailViews appends to this list and never clears it. buildTimeSelection treats entries
     * 0 and 1 as the date and hour wheels, so those come from the first call.
     */
    public ArrayList<TDataWVInfo> timeWheelItems = new ArrayList<>();

    /**
     * Filled only by setReimburse from a saved reimbursement.
     */
    public List<LinkedProcessBean> linkedProcesses = new ArrayList<>();

    /**
     * Seeded from the host Intent in onCreate. Request 15 and setReimburse replace the reference,
     * and buildInvoiceJson serializes whatever list it holds.
     */
    public List<LinkedInvoiceBean> linkedInvoices = new ArrayList<>();
    /**
     * The invoices passed in the host Intent, kept apart from linkedInvoices. Their count decides
     * in buildDetailView whether pre-filled quantity and amount are kept.
     */
    public ArrayList<LinkedInvoiceBean> intentInvoices = new ArrayList<>();
    /**
     * Set by setReimburse when saveNormal is false. Once true, onClick refuses to open the type
     * selector.
     */
    public boolean resubmitted = false;


    /**
     * 实例化只有报销类型的制单页面
     *
     * @param employeeInfoBean 员工信息
     * @param reimbureType     报销类型
     */
    public static ReimburseFragment newInstanceByType(EmployeeInfoBean employeeInfoBean, int reimbureType) {
        // The keys written here must match the ones onCreate reads. No recognition JSON is stored,
        // so onCreate takes the type from reimbures_type.
        Bundle arguments = new Bundle();
        arguments.putParcelable("employeeInfoBean", employeeInfoBean);
        arguments.putInt("reimbures_type", reimbureType);
        ReimburseFragment reimburseFragment = new ReimburseFragment();
        reimburseFragment.setArguments(arguments);
        return reimburseFragment;
    }

    /**
     * 实例化AI识别后的制单页面
     *
     * @param employeeInfoBean 员工信息
     * @param extraInfo        额外信息
     */
    public static ReimburseFragment newInstanceByExtra(EmployeeInfoBean employeeInfoBean, String extraInfo) {
        // No type is stored here. onCreate derives it from the JSON, and any reimbures_type value
        // is never read on this path.
        Bundle arguments = new Bundle();
        arguments.putParcelable("employeeInfoBean", employeeInfoBean);
        arguments.putString("aiExtraInfo", extraInfo);
        ReimburseFragment reimburseFragment = new ReimburseFragment();
        reimburseFragment.setArguments(arguments);
        return reimburseFragment;
    }

    /**
     * Filled by ReimburseNameLoadCallback through reimburseNamesOf after loadCompanyData returns.
     * Until then the detail editors receive an empty list.
     */
    public List<ReiburseNameBean> reimburseNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by one of the two factories. Both of them put employeeInfoBean,
        // so employeeInfo is non-null for them.
        employeeInfo = getArguments().getParcelable("employeeInfoBean");
        aiExtraInfo = getArguments().getString("aiExtraInfo");
        // Recognition JSON takes precedence. For example, with aiExtraInfo present,
        // reimbursementType and the pre-filled bean come only from parseDetailJson.
        if (TextUtils.isEmpty(aiExtraInfo)) {
            reimbursementType = getArguments().getInt("reimbures_type");
        } else {
            parseDetailJson(aiExtraInfo);
        }
        // Reads the host Activity's Intent, not the fragment arguments. When the extra is missing,
        // intentInvoices becomes null and nothing is copied.
        this.intentInvoices = getActivity().getIntent().getParcelableArrayListExtra("linkedInvoiceBean");
        if (intentInvoices != null) {
            // Copied so the editable linkedInvoices can be replaced by request 15 while
            // intentInvoices keeps the invoices the screen was opened with.
            this.linkedInvoices.addAll(intentInvoices);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");

        this.inflater = inflater;

        View view = inflater.inflate(R.layout.fragment_oa_reimburse, container, false);

        // bindViews must run before setupDetailViews, because the latter writes to the bound rows
        // and to detailContainer.
        bindViews(view);

        this.context = getActivity();

        // Passing true uses the bean parsed in onCreate, if any. With no recognition JSON that
        // bean is null, and an empty first detail is built.
        setupDetailViews(true);

        // Starts the asynchronous load of reimbursement names. The view is returned before the
        // names arrive.
        initData();

        return view;
    }

    /**
     * Looks up every fixed row and label by id and routes the eight clickable rows to onClick. It
     * must run before any method that touches these fields.
     */
    public final void bindViews(View rootView) {
        detailContainer = (LinearLayout) rootView.findViewById(R.id.ll_detail_View);
        reimburseMoneyTotal = (TextView) rootView.findViewById(R.id.reimburse_money_total);
        reimburseNumTotal = (TextView) rootView.findViewById(R.id.reimburse_num_total);
        otherDetailContainer = (LinearLayout) rootView.findViewById(R.id.ll_otherdetail_View);
        addOtherImageLayout = (LinearLayout) rootView.findViewById(R.id.ll_addother_image);
        addOtherAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_addother_all);
        addCostViewLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_cost_view);
        reimbursesTypeLayout = (RelativeLayout) rootView.findViewById(R.id.reimbures_type);
        tobEmpLayout = (RelativeLayout) rootView.findViewById(R.id.tobEmp);
        outText = (TextView) rootView.findViewById(R.id.out);
        totalTypeText = (TextView) rootView.findViewById(R.id.total_type);
        linkedInvoiceText = (TextView) rootView.findViewById(R.id.linked_invoice);
        linkInvoiceLayout = (RelativeLayout) rootView.findViewById(R.id.link_invoice);
        lineView = rootView.findViewById(R.id.line);
        outMoneyLayout = rootView.findViewById(R.id.rl_out_money);
        outMoneyText = (TextView) rootView.findViewById(R.id.tv_out_money);
        addOtherTitleText = (TextView) rootView.findViewById(R.id.tv_add_other_title);
        otherMoneyLayout = rootView.findViewById(R.id.rl_other_money);
        otherMoneyText = (TextView) rootView.findViewById(R.id.tv_other_money);
        haveCostLayout = rootView.findViewById(R.id.ll_have_cost);
        costTotalText = (TextView) rootView.findViewById(R.id.tv_cost_total);
        addOtherImageLayout.setOnClickListener(this);
        addCostViewLayout.setOnClickListener(this);
        reimbursesTypeLayout.setOnClickListener(this);
        tobEmpLayout.setOnClickListener(this);
        linkInvoiceLayout.setOnClickListener(this);
        otherMoneyLayout.setOnClickListener(this);
        outMoneyLayout.setOnClickListener(this);
        haveCostLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 根据类型布局制单界面
     */
    public final void setupDetailViews(boolean fillContent) {

        timeWheelData = WheelDataFactory.getDateWheel();
        ArrayList<TDataWVInfo> hourWheels = WheelDataFactory.getHourWheel();
        timeWheelData.addAll(hourWheels);
        timeWheelItems.addAll(timeWheelData);

        // Clearing first makes the new view count as the first child, so buildDetailView numbers
        // it 1 and hides its delete button.
        detailContainer.removeAllViews();
        if (fillContent) {
            // Only 1 keeps the daily layout. Any other value switches the form to travel,
            // including 0 when no type was passed.
            if (reimbursementType == 1) {
                switchToNormalType("");
            } else {
                switchToTravel();
            }
            detailContainer.addView(buildDetailView(reimburseItem, reimTravel));
        } else {
            detailContainer.addView(buildDetailView((ReimburseItem) null, (ReimTravelBeanV2) null));
        }
        // Only the recognition flow sums right away, because only it pre-fills amount and
        // quantity. Other flows start empty and are summed by the watchers.
        if (!TextUtils.isEmpty(aiExtraInfo)) {
            updateTotals(); //第一次输入更新汇总和按钮
        }
        if (selectedSortItems != null && selectedSortItems.size() > 0) {
            outText.setText(selectedSortItems.get(0).getName());
        }
        // For example, three linked invoices show "3张".
        if (linkedInvoices != null && linkedInvoices.size() > 0) {
            linkedInvoiceText.setText(String.format("%d张", linkedInvoices.size()));
        }
        // Called on every rebuild, including blank ones, so the host always gets the current type
        // name and total. The call casts the host to EntryApplyActivity without checking.
        notifyEntryApply();
    }


    /**
     * Only changes the label and which rows are visible. Unlike switchToNormalType, it does not
     * clear other fees, allowances or their sums.
     */
    public final void switchToTravel() {
        reimbursementType = 2;
        totalTypeText.setText("出差");
        lineView.setVisibility(View.VISIBLE);
        addOtherAllLayout.setVisibility(View.VISIBLE);
        otherDetailContainer.setVisibility(View.GONE);
        addCostViewLayout.setVisibility(View.GONE);
        tobEmpLayout.setVisibility(View.VISIBLE);
    }

    public final void switchToNormalType(String type) {
        // Switching to the normal type drops all other-fee items, travel allowances and their
        // views and sums. Cost attributions are not cleared here.
        reimbursementType = 1;
        otherRbs.clear();
        otherAmount = 0;
        otherNum = 0;
        travelAllowances.clear();
        travelAmount = 0;
        addOtherTitleText.setVisibility(View.GONE);
        otherMoneyLayout.setVisibility(View.GONE);
        outMoneyLayout.setVisibility(View.GONE);
        // An empty name falls back to the daily-office label. Otherwise the chosen type name, such
        // as one from the type selector, is shown.
        totalTypeText.setText(TextUtils.isEmpty(type) ? "日常办公" : type);
        lineView.setVisibility(View.GONE);
        tobEmpLayout.setVisibility(View.GONE);
        addOtherAllLayout.setVisibility(View.GONE);
        otherDetailContainer.setVisibility(View.GONE);
        addCostViewLayout.setVisibility(View.VISIBLE);
        otherDetailContainer.removeAllViews();
    }

    /**
     * 解析AI识别后的josn串
     */
    public final void parseDetailJson(String Json) {
        try {
            JSONObject jsonObject = new JSONObject(Json);
            String reimbursementType = jsonObject.optString("recompense_type");
            String amount;
            // A missing type or the daily-office label gives 1, and any other non-empty label
            // gives 2. For example, "出差" gives 2 and "" gives 1.
            this.reimbursementType = TextUtils.isEmpty(reimbursementType) ? 1 : "日常办公".equals(reimbursementType) ? 1 : 2;
            if (this.reimbursementType == 1) {
                reimburseItem = new ReimburseItem();
                // Daily fields are kept as strings with no parsing. A bad amount here does not
                // throw; it reaches updateTotals later through the text field.
                reimburseItem.setoccureTime(jsonObject.optString("recompense_date"));
                amount = jsonObject.optString("recompense_amount");
                reimburseItem.setiAmt(amount);
                reimburseItem.setcReimbursementName(jsonObject.optString("fee_type"));
                reimburseItem.setiQuty(jsonObject.optString("bills_number"));
                reimburseItem.setcRemark(jsonObject.optString("recompense_text"));
            } else {
                reimTravel = new ReimTravelBeanV2();
                reimTravel.setFromName(jsonObject.optString("departure_city"));
                reimTravel.setArriveName(jsonObject.optString("arrival_city"));
                reimTravel.setFormtime(jsonObject.optString("departure_time"));
                reimTravel.setArrivetime(jsonObject.optString("arrival_time"));
                reimTravel.setVehicle(jsonObject.optString("transportation"));
                String qty = jsonObject.optString("bills_number");
                // Quantity and amount are parsed only when present. A non-numeric value throws
                // NumberFormatException, which is caught together with JSONException below.
                if (!TextUtils.isEmpty(qty)){
                    reimTravel.setQty(Integer.parseInt(qty));
                }
                amount =jsonObject.optString("recompense_amount");
                if (!TextUtils.isEmpty(amount)){
                    reimTravel.setAmt(Double.parseDouble(amount));
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Errors are swallowed. Fields set before the failure stay set, so with bills_number
            // "abc" the trip keeps its cities, times and vehicle, but quantity and amount keep
            // their defaults.
            e.getMessage();
        }
    }


    /**
     * 添加明细单据
     *
     * @param reimburseItem 明细
     * @return 明细视图
     */
    public final ViewGroup buildDetailView(ReimburseItem reimburseItem, ReimTravelBeanV2 reimTravel) {
        ViewGroup view = null;
        if (reimbursementType == 1) {
            view = buildExpenseDetailView(reimburseItem);
        } else {
            view = buildTravelDetailView(reimTravel);
        }
        RelativeLayout addImgView = view.findViewById(R.id.ll_add_image);
        addImgView.setOnClickListener(new ReimburseAddItemListener(this, addImgView));
        TextView detailNoTxt = view.findViewById(R.id.tv_detail_numb);
        // Numbering uses the count before this view is added. For example, with two details
        // already present the new view is labeled (3).
        String num = "" + (detailContainer.getChildCount() + 1);
        detailNoTxt.setText(String.format("报销明细(%s)", num));
        TextView deleteBtn = view.findViewById(R.id.tv_del_detail);
        // The first detail gets no delete button, so the form cannot drop to zero details through
        // this control.
        if (detailContainer.getChildCount() == 0) {
            deleteBtn.setVisibility(View.GONE);
        }
        deleteBtn.setOnClickListener(new ReimburseRemoveListener(this, view));
        EditText reimburseNum = view.findViewById(R.id.reimbures_num);
        // Both watchers are attached before any setText below, so pre-filled values already reach
        // them.
        reimburseNum.addTextChangedListener(new ReimburseTotalWatcher(this));
        EditText reimbureMoney = view.findViewById(R.id.reimbure_money);
        reimbureMoney.addTextChangedListener(new ReimburseAmountInputWatcher(this, reimbureMoney));
        if (reimburseItem != null) {
            reimburseNum.setText(reimburseItem.getiQuty());
            reimbureMoney.setText(reimburseItem.getiAmt());
            // With more than one invoice from the Intent, quantity and amount are blanked. With
            // exactly one or none, the item's own values stay.
            if (intentInvoices != null && intentInvoices.size() > 1) {
                reimburseNum.setText("");
                reimbureMoney.setText("");
            } else if (intentInvoices != null && intentInvoices.size() == 1) {
                reimburseNum.setText(reimburseItem.getiQuty());
                reimbureMoney.setText(reimburseItem.getiAmt());
            }
        }
        // Zero counts as absent for trips. For example, an amount of 120.5 is shown as "120.50",
        // while 0.0 leaves the field as it is.
        if (reimTravel != null){
            if (reimTravel.getQty() != 0){
                reimburseNum.setText(String.valueOf(reimTravel.getQty()));
            }
            if (reimTravel.getAmt() != 0.00){
                reimbureMoney.setText("" + new DecimalFormat("0.00").format(reimTravel.getAmt()));
            }
        }
        return view;
    }

    /**
     * Inflates a trip view and attaches its attachment grid. It pre-fills the departure from the
     * previous trip and then from the bean, and wires the city, time and transport pickers.
     */
    public final ViewGroup buildTravelDetailView(final ReimTravelBeanV2 reimTravelBeanV2) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_oa_reimburse_detailv2, null);
        attachEnclosureFragment(view, reimTravelBeanV2, 2);
        final TextView from = view.findViewById(R.id.leave_for);
        TextView arrive = view.findViewById(R.id.arrive);
        EditText reimbureFoucs = view.findViewById(R.id.reimbure_foucs);
        final TextView startTime = view.findViewById(R.id.start_time);
        ListView listView = view.findViewById(R.id.listview);
        final TextView endTime = view.findViewById(R.id.end_time);
        TextView transportType = view.findViewById(R.id.transport_type);
        RelativeLayout transport = view.findViewById(R.id.transport);
        // Chains trips: if the last trip arrives at city B, the new trip departs from B, including
        // B's id in the tag. A last arrival that still shows the placeholder text is not copied.
        if (detailContainer.getChildCount() > 0) {
            TextView lastArrive = (TextView) detailContainer.getChildAt(detailContainer.getChildCount() - 1).findViewById(R.id.arrive);
            if (!"选择城市".equals(lastArrive.getText().toString())) {
                from.setText(lastArrive.getText().toString());
                from.setTag(lastArrive.getTag());
            }
        }
        reimbureFoucs.requestFocus();
        transport.setOnClickListener(new ReimburseTransportPickerListener(this, view));
        from.setOnClickListener(new ReimburseAreaListener(this, view));
        arrive.setOnClickListener(new ReimburseSecondAreaListener(this, view));

        startTime.setOnClickListener(new ReimburseTimeClickListener(this, view));
        endTime.setOnClickListener(new ReimburseTimePickerListener(this, startTime, endTime, view));
        // Bean values override the chained departure. Tags are set even when the ids are null,
        // which replaces a copied tag.
        if (reimTravelBeanV2 != null) {
            if (!TextUtils.isEmpty(reimTravelBeanV2.getFromName())) {
                from.setText(reimTravelBeanV2.getFromName());
            }
            from.setTag(reimTravelBeanV2.getFromid());
            if (!TextUtils.isEmpty(reimTravelBeanV2.getArriveName())) {
                arrive.setText(reimTravelBeanV2.getArriveName());
            }
            arrive.setTag(reimTravelBeanV2.getArriveid());
            if (!TextUtils.isEmpty(reimTravelBeanV2.getFormtime())) {
                startTime.setText(reimTravelBeanV2.getFormtime());
            }
            if (!TextUtils.isEmpty(reimTravelBeanV2.getArrivetime())) {
                endTime.setText(reimTravelBeanV2.getArrivetime());
            }
            // Set with no empty check, unlike the other fields, so an empty vehicle clears the
            // label.
            transportType.setText(reimTravelBeanV2.getVehicle());
        }
        return view;
    }

    /**
     * 添加日常办公明细
     */
    public final ViewGroup buildExpenseDetailView(ReimburseItem reimburseItem) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_oa_reimburse_detail, null);
        attachEnclosureFragment(view, reimburseItem, 1);
        EditText reimbursesContent = view.findViewById(R.id.reimbures_content);
        reimbursesContent.addTextChangedListener(new ReimburseRemarkWatcher(this));
        RelativeLayout timeWheel = view.findViewById(R.id.occur_time);
        final TextView time = view.findViewById(R.id.date);
        timeWheel.setOnClickListener(new ReimburseTimeWheelClickListener(this, view));
        RelativeLayout chargeType = view.findViewById(R.id.charge_type);
        TextView type = view.findViewById(R.id.type);
        chargeType.setOnClickListener(new ChargeTypeClickListener(this, type, view));
        if (reimburseItem != null) {
            type.setText(reimburseItem.getcReimbursementName());
            // The tag is rebuilt from the stored name alone, with an empty first argument, so a
            // restored type carries only its name.
            type.setTag(new ReiburseNameBean("", reimburseItem.getcReimbursementName(), true));
            time.setText(reimburseItem.getoccureTime());
            reimbursesContent.setText(reimburseItem.getcRemark());
        }
        // Added after setText, so the pre-filled remark reaches only ReimburseRemarkWatcher, not
        // this one.
        reimbursesContent.addTextChangedListener(new ReimburseTextWatcher(this));
        return view;
    }


    /**
     * Set to 1 before opening the other-fee name picker. The travel branch of onActivityResult
     * treats the next result as that name and then resets it to 0.
     */
    public int pendingOtherName = 0;// 正在填写其它明细费用名称的位置

    //明细编辑页请求码
    public final int ACTIVITY_REQUEST_FIXED = 16;
    public final int ACTIVITY_REQUEST_COST = 17;
    public final int ACTIVITY_REQUEST_SUBSIDY = 18;


    /**
     * Puts a PicGridViewFragment into the detail's attachment slot. Type 3 selects the "_other"
     * ids of an other-fee view, and every other type selects the main detail ids. The ready
     * callback gets the detail object so it can show existing attachments in the preview.
     */
    public final void attachEnclosureFragment(final View detailView, Object detail, int type) {
        final PicGridViewFragment fragment = new PicGridViewFragment(1, "附件", 2);
        final View addImage = detailView.findViewById(type == 3 ? R.id.itme_choose_images_other : R.id.itme_choose_images);
        final MorePreviewImageView previewImageView = detailView.findViewById(type == 3 ? R.id.mi_enclosure_show_other : R.id.mi_enclosure_show);
        final View line2 = detailView.findViewById(type == 3 ? R.id.line2_other : R.id.line2);
        line2.setVisibility(View.VISIBLE);
        previewImageView.setVisibility(View.GONE);
        addImage.setVisibility(View.VISIBLE);
        // Renumbering the slot with the view's hash gives each detail's grid its own container id
        // and fragment tag. This keeps a replace for one view from targeting another view's slot.
        addImage.setId(detailView.hashCode());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(addImage.getId(), fragment, String.valueOf(addImage.getId()));
        // commit() schedules the transaction, so the grid fragment is not attached yet when the
        // next lines configure it.
        transaction.commit();
        fragment.showHint();
        fragment.setSelectListener(new ReimburseImageCallback(this, detailView, type, fragment));
        fragment.setReadyCallback(new ReimburseFileGridCallback(this, detail, detailView, fragment, line2, addImage, previewImageView));
    }


    /**
     * Runs in two stages. First, a result whose request code equals a detail's index updates that
     * view. Then the switch handles the fixed codes. Both stages run for every result, so code 0
     * updates the first detail and matches no case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null Intent is handled; a cancelled picker or a null
        // Intent leaves every field and view unchanged.
        if (data == null || resultCode != android.app.Activity.RESULT_OK) return;
        if (reimbursementType == 1) {// 日常办公
            // Daily mode: a single "FullTime" entry sets the date, and a "type" extra sets the
            // charge type and its tag. allTypes is overwritten on every matching result, even with
            // null.
            for (int i = 0; i < detailContainer.getChildCount(); i++) {
                // 日期时间
                if (requestCode == i) {
                    ViewGroup detailView = (ViewGroup) this.detailContainer.getChildAt(i);
                    TextView dateTxt = (TextView) detailView.findViewById(R.id.date);
                    TextView typeTxt = (TextView) detailView.findViewById(R.id.type);
                    ArrayList<TResultDataWVInfo> timelist = data.getParcelableArrayListExtra("FullTime");
                    if (timelist != null && timelist.size() == 1) {
                        dateTxt.setText(timelist.get(0).getValue());
                    }
                    allTypes = data.getParcelableArrayListExtra("allType");
                    ReiburseNameBean type = data.getParcelableExtra("type");
                    if (type != null) {
                        typeTxt.setText(type.getCname());
                        typeTxt.setTag(type);
                    }
                }
            }
        } else {// 出差
            // Travel mode with a pending name pick: the result goes to the other-fee view at that
            // index, not to a trip.
            if (pendingOtherName == 1) {// 选择其它明细名称
                for (int i = 0; i < otherDetailContainer.getChildCount(); i++) {
                    if (requestCode == i) {
                        ViewGroup detailView = (ViewGroup) otherDetailContainer.getChildAt(i);
                        TextView reimburseName = (TextView) detailView.findViewById(R.id.reimburse_name_other);
                        ReiburseNameBean reiburseNameBean = data.getParcelableExtra("type");
                        if (reiburseNameBean != null) {
                            reimburseName.setText(reiburseNameBean.getCname());
                            reimburseName.setTag(reiburseNameBean);
                        }
                    }
                }
                pendingOtherName = 0;
            } else {// 出差明细单
                for (int i = 0; i < detailContainer.getChildCount(); i++) {
                    if (requestCode == i) {
                        ViewGroup detailView = (ViewGroup) detailContainer.getChildAt(i);
                        TextView leaveForTxt = (TextView) detailView.findViewById(R.id.leave_for); // 出发地点
                        TextView arriveTxt = (TextView) detailView.findViewById(R.id.arrive);  // 到达地点
                        TextView startTime = (TextView) detailView.findViewById(R.id.start_time); // 起始时间
                        TextView endTime = (TextView) detailView.findViewById(R.id.end_time); // 结束时间
                        TextView typeTxt = (TextView) detailView.findViewById(R.id.transport_type);// 交通工具
                        ArrayList<TResultDataWVInfo> datalist = data.getParcelableArrayListExtra("FullTime");
                        String start = "";
                        String end = "";
                        if (datalist != null) {
                            // Two entries mean a date and an hour. The last character of the hour
                            // is dropped, and ":00" is added further down. For example, date D
                            // with "09时" gives "D 09" and then "D 09:00".
                            if (datalist.size() == 2) {
                                String dateStar = datalist.get(0).getValue(); //开始时间 年月日
                                String timeEnd = datalist.get(1).getValue();//结束时间 时分
                                String time = dateStar + " " + timeEnd.substring(0, timeEnd.length() - 1);
                                // A missing isStartTime extra counts as the start time.
                                boolean dateTime = data.getBooleanExtra("isStartTime", true);
                                if (!dateTime) {//结束时间
                                    end = time;
                                } else {//开始时间
                                    start = time;
                                }
                            } else if (datalist.size() == 1) {
                                typeTxt.setText(datalist.get(0).getValue());//交通工具
                            }
                        }

                        CityBean leaveForCity = data.getParcelableExtra("leaveForCity");//开始城市
                        CityBean arriveCity = data.getParcelableExtra("ArriveCity");//结束城市

                        if (!TextUtils.isEmpty(start)) {
                            startTime.setText(start.substring(0, start.length()) + ":00");
                        }
                        if (!TextUtils.isEmpty(end)) {
                            endTime.setText(end.substring(0, end.length()) + ":00");
                        }
                        // City results set both the name and the id tag. The tag is what a new
                        // trip copies as its departure in buildTravelDetailView.
                        if (leaveForCity != null) {
                            leaveForTxt.setText(leaveForCity.getName());
                            leaveForTxt.setTag(leaveForCity.getId());
                        }
                        if (arriveCity != null) {
                            arriveTxt.setText(arriveCity.getName());
                            arriveTxt.setTag(arriveCity.getId());
                        }
                    }
                }
            }
        }
        switch (requestCode) {
            case 11://选择报销类型
                // Both branches clear the host's remark and rebuild a blank detail with
                // setupDetailViews(false). Choosing a non-travel type also clears other fees and
                // allowances and shows the chosen name as the label.
                ReiburseNameBean type = data.getParcelableExtra("type");
                if (TextUtils.equals("出差", type.getCname())) {
                    switchToTravel();
                    EditText etRemark = ((EntryApplyActivity) getActivity()).etRemark;
                    etRemark.setText("");
                    setupDetailViews(false);
                } else {
                    switchToNormalType(type.getCname());
                    EditText etRemark = ((EntryApplyActivity) getActivity()).etRemark;
                    etRemark.setText("");
                    setupDetailViews(false);
                }
                // The summary texts are cleared here. For the recognition flow they were already
                // set in setupDetailViews; otherwise they stay empty until the next updateTotals.
                reimburseMoneyTotal.setText("");
                reimburseNumTotal.setText("");
                break;
            case 12:// 选择归档相关人员 -- 多选
                // A null or empty selection clears the label. Otherwise the names are joined by
                // AppUtils.joinSortItemNames.
                selectedSortItems = data.getParcelableArrayListExtra("makeCopyList");
                if (selectedSortItems != null && selectedSortItems.size() > 0) {
                    outText.setText(AppUtils.joinSortItemNames(selectedSortItems));
                } else {
                    outText.setText("");
                }
                break;
            case 15:// 关联发票
                // Replaces the reference outright. If the extra is missing, linkedInvoices becomes
                // null and the label is cleared.
                linkedInvoices = data.getParcelableArrayListExtra("linkedInvoice");
                if (linkedInvoices != null && linkedInvoices.size() > 0) {
                    linkedInvoiceText.setText(String.format("%d张", linkedInvoices.size()));
                } else {
                    linkedInvoiceText.setText("");
                }
                break;

            //请求其它费用回调
            case ACTIVITY_REQUEST_FIXED:
                ArrayList list = data.getParcelableArrayListExtra(AddDetailEditActivityKt.Companion.getADD_RESULT_KEY());
                // The raw list is passed on unchecked as other-fee items. A missing extra returns
                // early, and there is nothing after the switch to skip.
                if (list == null) return;
                Log.d("oa_debug", "onActivityResultoter: " + list.size());
                setOtherRbs(list);
                break;
            //请求分摊费用回调
            case ACTIVITY_REQUEST_COST:
                ArrayList costAttributionList = data.getParcelableArrayListExtra(AddDetailEditActivityKt.Companion.getADD_RESULT_KEY());
                if (costAttributionList == null) return;
                setCostAttributions(costAttributionList);
                break;
            //请求出差补贴回调
            case ACTIVITY_REQUEST_SUBSIDY:
                // Allowances replace the current list. setTravelAllowances recomputes their sum
                // and the form total.
                List<TTravelAllowance> travelAllowanceList = data.getParcelableArrayListExtra(AddDetailEditActivityKt.Companion.getADD_RESULT_KEY());
                if (travelAllowanceList == null) return;
                setTravelAllowances(travelAllowanceList);
                break;
        }
    }

    /**
     * 设置出差补助明细并更新补助金额和汇总
     * @param travelAllowanceList 添加的出差补助列表
     */
    public final void setTravelAllowances(List<TTravelAllowance> travelAllowanceList) {
        travelAllowances.clear();
        travelAllowances.addAll(travelAllowanceList);
        outMoneyLayout.setVisibility(travelAllowances.isEmpty() ? View.GONE : View.VISIBLE);
        sumTravelAllowances(travelAllowances);
        outMoneyText.setText(String.format("¥%s", moneyFormat.format(travelAmount)));
        updateTotals();
    }

    /**
     * For example, allowances whose updateAmount() returns 100 and 50.5 give travelAmount 150.5,
     * which setTravelAllowances shows as "¥150.50".
     */
    public final void sumTravelAllowances(List<TTravelAllowance> travelAllowances) {
        travelAmount = 0;
        for (TTravelAllowance travelAllowance : travelAllowances) {
            travelAmount += travelAllowance.updateAmount();
        }
    }

    /**
     * 根据报销类型获取部分数据
     * @param reimburseType 数据类型
     * @return 返回报销项目
     */
    public final List<? extends Parcelable> getItemsByType(int reimburseType) {
        switch (reimburseType){
            case 0:
                return otherRbs;
            case 1:
                return travelAllowances;
            case 2:
                return costAttributions;
            default:
                return null;
        }
    }

    /**
     * 根据类型获取去跳页面的请求码
     * @param reimburseType 数据类型
     * @return 返回请求码
     */
    public final int getRequestCode(int reimburseType) {
        switch (reimburseType){
            case 0:
                return ACTIVITY_REQUEST_FIXED;
            case 1:
                return ACTIVITY_REQUEST_SUBSIDY;
            case 2:
                return ACTIVITY_REQUEST_COST;
            default:
                // Unknown codes fall back to the other-fee request code, while getItemsByType
                // returns null for them.
                return ACTIVITY_REQUEST_FIXED;
        }
    }

    /**
     * Refills the list in place and shows the title and amount rows only when it is non-empty.
     * Then it recomputes otherAmount and otherNum and the form total.
     */
    public final void setOtherRbs(List<OtherRbBean> otherRbsList) {
        otherRbs.clear();
        otherRbs.addAll(otherRbsList);
        addOtherTitleText.setVisibility(otherRbs.isEmpty() ? View.GONE : View.VISIBLE);
        otherMoneyLayout.setVisibility(otherRbs.isEmpty() ? View.GONE : View.VISIBLE);
        calculateOtherTotals(otherRbs);
        otherMoneyText.setText(String.format("¥%s", moneyFormat.format(otherAmount)));
        updateTotals();
    }

    /**
     * Does not call updateTotals, because cost attributions are kept out of totalAmount. Only the
     * separate payment total changes.
     */
    public final void setCostAttributions(List<TCostAttribution> costAttributionList) {
        costAttributions.clear();
        costAttributions.addAll(costAttributionList);
        haveCostLayout.setVisibility(costAttributions.isEmpty() ? View.GONE : View.VISIBLE);
        sumCostAttributions();
        costTotalText.setText(String.format("¥%s", moneyFormat.format(costAttributionAmount)));
    }

    public final void sumCostAttributions() {
        costAttributionAmount = 0;
        for (TCostAttribution tCostAttribution : costAttributions) {
            // Every amount is parsed, and an empty string throws NumberFormatException.
            // calculateOtherTotals, in contrast, skips empty values.
            costAttributionAmount += Double.parseDouble(tCostAttribution.getAmount());
        }
    }

    /**
     * The editor rows go through ForwardRouter with the matching list and request code. The
     * boolean argument is true only for the quick add-cost entry. The type row is blocked once the
     * form is a resubmission.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_addother_image: //出差-收起更多入口
                showAddMenu();
                break;
            case R.id.ll_add_cost_view: //新增费用归属 -快捷操作入口
                ForwardRouter.startAddDetailWithReimburse(this, 2, employeeInfo, reimburseNames, getItemsByType(2), true, ACTIVITY_REQUEST_COST);
                break;
            case R.id.reimbures_type: //选择报销类型 普通日常办公报销和出差报销
                if (!resubmitted)
                    startActivityForResult(SelectTypeAct.createIntent(getActivity(), null, totalTypeText.getText().toString().trim(), SelectTypeAct.REIM_TYPE, employeeInfo), 11);
                else
                    Toast.makeText(getActivity(), "重新发起不能修改报销类型", Toast.LENGTH_LONG).show();
                break;
            case R.id.tobEmp: // 出差-归档相关人员
                startActivityForResult(ChoosePersonOrDepartmentAct.createIntent(getActivity(), "1", selectedSortItems, "", employeeInfo), 12);
                break;
            case R.id.link_invoice: //关联发票入口
                startActivityForResult(LinkedInvoiceActivity.cerateIntent(getActivity(), employeeInfo, linkedInvoices), 15);
                break;
            case R.id.rl_other_money: //其它费用
                ForwardRouter.startAddDetailWithReimburse(this, 0, employeeInfo, reimburseNames, getItemsByType(0), false, ACTIVITY_REQUEST_FIXED);
                break;
            case R.id.rl_out_money: //出差补助
                ForwardRouter.startAddDetailWithReimburse(this, 1, employeeInfo, reimburseNames, getItemsByType(1), false, ACTIVITY_REQUEST_SUBSIDY);
                break;
            case R.id.ll_have_cost: //费用归属
                ForwardRouter.startAddDetailWithReimburse(this, 2, employeeInfo, reimburseNames, getItemsByType(2), false, ACTIVITY_REQUEST_COST);
                break;
        }
    }


    /**
     * 将明细转为其它费用明细
     *
     * @param oldRbBean 其它明细
     * @param oldView   明细视图
     */
    public void editOtherDetail(OtherRbBean oldRbBean, View oldView) {
        if (otherRbs.size() < 10) {
            // The last remaining detail is never removed. For example, with three details,
            // removing the second renumbers the rest as (1) and (2) and re-sums the totals.
            if (detailContainer.getChildCount() > 1) { //明细条数大于1时 移除该明细视图
                detailContainer.removeView(oldView);
                refreshDetailViews();
            }
            ForwardRouter.startAddDetailFull(this, 0, employeeInfo, reimburseNames, getItemsByType(0), oldRbBean, true, ACTIVITY_REQUEST_FIXED, "");
        } else {
            Toast.makeText(getActivity(), "其他费用明细最多10条，无法填充到其他费用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取项目列表
     */
    public final void loadCompanyData() {
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getReimburseNames(employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), null, new ReimburseNameLoadCallback(this)));
    }

    public final void initData() {
        loadCompanyData();
    }

    /**
     * 更新报销汇总的金额和票量
     */
    public final void updateTotals() {
        totalAmount = 0;
        totalNum = 0;
        for (int i = 0; i < detailContainer.getChildCount(); i++) {
            ViewGroup detailItem = (ViewGroup) detailContainer.getChildAt(i);
            EditText moneyText = (EditText) detailItem.findViewById(R.id.reimbure_money);
            EditText numsText = (EditText) detailItem.findViewById(R.id.reimbures_num);
            String moneyIm = moneyText.getText().toString();
            String numsIm = numsText.getText().toString();
            // Double.valueOf(".") would throw, so a lone dot typed mid-entry is read as "0.",
            // which parses to 0.
            if (".".equals(moneyIm)) moneyIm = "0.";
            totalAmount = totalAmount + (moneyIm.isEmpty() ? 0 : Double.valueOf(moneyIm));
            // Quantities are parsed as doubles and truncated. For example, "2" and "1.9" add up to
            // 3, and amounts "12.5" and "." add up to 12.5.
            totalNum = totalNum + (numsIm.isEmpty() ? 0 : Double.valueOf(numsIm).intValue());
        }
        if (reimbursementType == 2) { // 出差
            // Cost attributions are not included. For example, details of 100 with other fees of
            // 20 and allowances of 30 give 150.
            totalAmount = totalAmount + otherAmount + travelAmount;
            totalNum = totalNum + otherNum;
        }
        reimburseMoneyTotal.setText("" + moneyFormat.format(totalAmount));
        reimburseNumTotal.setText("" + totalNum);
        if (getActivity() instanceof EntryApplyActivity) {
            int totalCount = detailContainer.getChildCount() + otherDetailContainer.getChildCount();
            if (totalCount != 0) {
                notifyEntryApply();
            }
        }
    }

    /**
     * 删除明细后重新刷新明细列表
     */
    public final void refreshDetailViews() {
        totalAmount = 0;
        totalNum = 0;
        for (int i = 0; i < detailContainer.getChildCount(); i++) {
            ViewGroup detailItem = (ViewGroup) detailContainer.getChildAt(i);
            TextView textView = detailItem.findViewById(R.id.tv_detail_numb);
            textView.setText("报销明细(" + (i + 1) + ")");
            // One detail shows add and hides delete. With several, only the last shows add and all
            // show delete, and at ten or more add is hidden everywhere. For example, with three
            // views, only the third shows add.
            if (detailContainer.getChildCount() == 1) {
                detailItem.findViewById(R.id.ll_add_image).setVisibility(View.VISIBLE);
                detailItem.findViewById(R.id.tv_del_detail).setVisibility(View.GONE);
            } else {
                detailItem.findViewById(R.id.ll_add_image).setVisibility(View.GONE);
                detailItem.findViewById(R.id.tv_del_detail).setVisibility(View.VISIBLE);
            }
            if ((detailContainer.getChildCount() - 1) == i) {
                detailItem.findViewById(R.id.ll_add_image).setVisibility(View.VISIBLE);

            }

            if (detailContainer.getChildCount() >= 10) {
                detailItem.findViewById(R.id.ll_add_image).setVisibility(View.GONE);

            }
            EditText moneyText = (EditText) detailItem.findViewById(R.id.reimbure_money);
            EditText numsText = (EditText) detailItem.findViewById(R.id.reimbures_num);
            String moneyIm = moneyText.getText().toString();
            String numsIm = numsText.getText().toString();
            // As in updateTotals, a lone "." is read as zero.
            if (".".equals(moneyIm)) moneyIm = "0.";
            totalAmount = totalAmount + ((moneyIm.isEmpty()) ? 0 : Double.valueOf(moneyIm));
            totalNum = totalNum + ((numsIm.isEmpty()) ? 0 : Double.valueOf(numsIm).intValue());
        }
        // Other-fee views always keep delete visible. Their add control follows the same last-view
        // and ten-item rules as the details.
        if (reimbursementType == 2) {
            for (int i = 0; i < otherDetailContainer.getChildCount(); i++) {
                ViewGroup otherDetailItem = (ViewGroup) otherDetailContainer.getChildAt(i);
                TextView textView = otherDetailItem.findViewById(R.id.tv_detail_numb_other);
                textView.setText("其它费用(" + (i + 1) + ")");
                if (otherDetailContainer.getChildCount() == 1) {
                    otherDetailItem.findViewById(R.id.ll_add_other_image).setVisibility(View.VISIBLE);
                    otherDetailItem.findViewById(R.id.tv_del).setVisibility(View.VISIBLE);
                } else {
                    otherDetailItem.findViewById(R.id.ll_add_other_image).setVisibility(View.GONE);
                    otherDetailItem.findViewById(R.id.tv_del).setVisibility(View.VISIBLE);
                }

                if ((otherDetailContainer.getChildCount() - 1) == i) {
                    otherDetailItem.findViewById(R.id.ll_add_other_image).setVisibility(View.VISIBLE);

                }

                if (otherDetailContainer.getChildCount() >= 10) {
                    otherDetailItem.findViewById(R.id.ll_add_other_image).setVisibility(View.GONE);

                }

                EditText moneyText = (EditText) otherDetailItem.findViewById(R.id.reimbure_money_other);
                EditText numsText = (EditText) otherDetailItem.findViewById(R.id.reimbures_num_other);
                String moneyIm = moneyText.getText().toString();
                String numsIm = numsText.getText().toString();
                totalAmount = totalAmount + ((moneyIm.isEmpty()) ? 0 : Double.valueOf(moneyIm));
                totalNum = totalNum + ((numsIm.isEmpty()) ? 0 : Double.valueOf(numsIm).intValue());
            }
        }
        // Ends with a full updateTotals, which sets totalAmount and totalNum again from zero and
        // updates the labels and the host.
        updateTotals();
    }


    /**
     * 显示收起更多选项操作菜单
     */
    public final void showAddMenu() {
        if (popupMenu != null) {
            popupMenu.show();
            return;
        }
        List<String> actions = new ArrayList<>();
        actions.add(getResources().getString(R.string.oa_rei_addothers_detail));
        actions.add(getResources().getString(R.string.oa_rei_out_subsidy));
        actions.add(getResources().getString(R.string.oa_add_cost_belong));
        popupMenu = new PopMenuDialog(getActivity(), getActivity().getWindow().getDecorView(), null, actions, new ReimburseItemClickListener(this));
        popupMenu.show();
    }

    /**
     * 计算其它类型的汇总
     *
     * @param others 其它费用列表
     */
    public final void calculateOtherTotals(List<OtherRbBean> others) {
        otherAmount = 0;
        otherNum = 0;
        for (OtherRbBean other : others) {
            if (!TextUtils.isEmpty(other.getAmount())) {
                otherAmount = otherAmount + Double.parseDouble(other.getAmount());
            }
            if (!TextUtils.isEmpty(other.getTaxNum())) {
                otherNum = otherNum + Integer.parseInt(other.getTaxNum());
            }
        }
    }

    /**
     * Compares every child and keeps the last match. A view that is not in the container returns
     * 0, the same as the first child.
     */
    public int indexOfDetail(ViewGroup view) {
        int index = 0;
        for (int i = 0; i < detailContainer.getChildCount(); i++) {
            if (detailContainer.getChildAt(i).equals(view)) index = i;
        }
        return index;
    }

    /**
     * Returns the value from the last updateTotals or refreshDetailViews call, not a fresh sum.
     */
    @Override
    public Double getReimAmount() {
        return totalAmount;
    }

    @Override
    public List<OtherRbBean> getOtherRbItems() {
        return otherRbs;
    }

    @Override
    public List<TCostAttribution> getCostAttributions() {
        return costAttributions;
    }

    /**
     * Returns the container of detail views, from which submit code reads each detail.
     */
    @Override
    public LinearLayout getInvoiceLayout() {
        return detailContainer;
    }

    /**
     * Builds one JSON object per linked invoice, in list order, with the keys the server form
     * uses. It reads linkedInvoices directly, so the list must be non-null.
     */
    public JSONArray buildInvoiceJson() throws JSONException {
        JSONArray invoiceListJson = new JSONArray();
        for (int i = 0; i < linkedInvoices.size(); i++) {
            JSONObject invoiceJson = new JSONObject();
            LinkedInvoiceBean linkedInvoice = linkedInvoices.get(i);
            invoiceJson.put("cPdfUrl", linkedInvoice.getPdfUrl());
            invoiceJson.put("cImgUrl", linkedInvoice.getImageUrl());
            invoiceJson.put("IbillAmount", linkedInvoice.getOrderAmount());
            invoiceJson.put("cBillingParty", linkedInvoice.getSaleName());
            invoiceJson.put("cBillId", linkedInvoice.getFpqqlsh());
            invoiceJson.put("dtDate", linkedInvoice.getInvoiceTime());
            invoiceListJson.put(i, invoiceJson);
        }
        return invoiceListJson;
    }

    @Override
    public List<TTravelAllowance> getTravelAllowances() {
        return travelAllowances;
    }

    @Override
    public LinearLayout getTravelLayout() {
        // Returns the other-fee container, the one that the other-fee numbering in
        // refreshDetailViews walks.
        return otherDetailContainer;
    }

    /**
     * Locks the type row and clears focus from the host's remark field. The cast requires an
     * EntryApplyActivity host.
     */
    @Override
    public void resetForm() {
        reimbursesTypeLayout.setClickable(false);
        ((EntryApplyActivity) getActivity()).etRemark.clearFocus();
    }

    @Override
    public void setSortItems(List<SortItem> sortItems) {
        selectedSortItems = sortItems;
    }

    @Override
    public List<SortItem> getSortItems() {
        return selectedSortItems;
    }

    @Override
    public List<LinkedInvoiceBean> getLinkedInvoice() {
        return linkedInvoices;
    }

    @Override
    public String getReimName() {
        // Returns the type label, which is the daily-office label, the travel label or a chosen
        // type name.
        return totalTypeText.getText().toString();
    }

    @Override
    public int getReimbursementType() {
        return reimbursementType;
    }

    /**
     * Sends the current total and type label to the host. The total is added as plain string text,
     * so 12.5 is sent as "12.5", not "12.50". The cast requires an EntryApplyActivity host.
     */
    public final void notifyEntryApply() {
        FormParams params = new FormParams();
        params.addField("reimAmount", "" + totalAmount);
        params.addField("reimName", totalTypeText.getText().toString());
        ((EntryApplyActivity) getActivity()).findEnableItems(true, params);
    }

    @Override
    public Double getTotalPayment() {
        return costAttributionAmount;
    }

    @Override
    public void refreshLayout() {
        if (getActivity() != null) {
            // Sets RESULT_OK and closes the host when the fragment is still attached.
            getActivity().setResult(android.app.Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void setReimburse(ReimburseBean reimburse, boolean saveNormal) {
        detailContainer.removeAllViews();
        if (!saveNormal) {
            resubmitted = true;
        }
        // Type 1 restores one daily view per item through switchToNormalType. The intentInvoices
        // rule in buildDetailView still applies to these items.
        if (reimburse.getiReimbursementType() == 1) {
            String reimName = reimburse.getReimName();
            this.reimbursementType = 1;
            switchToNormalType(TextUtils.isEmpty(reimName) ? "日常办公" : reimName);
            for (int i = 0; i < reimburse.getReimburseItems().size(); i++) {
                ReimburseItem item = reimburse.getReimburseItems().get(i);
                detailContainer.addView(buildDetailView(item, null));
            }
        } else if (reimburse.getiReimbursementType() == 2) {
            // Travel is set up by hand, not through switchToTravel, so the other-fee entry row
            // keeps the visibility it already had.
            this.reimbursementType = 2;
            totalTypeText.setText("出差");
            lineView.setVisibility(View.VISIBLE);
            tobEmpLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < reimburse.getReimTravelBeans().size(); i++) {
                ReimTravelBeanV2 reimTravelBean = reimburse.getReimTravelBeans().get(i);
                detailContainer.addView(buildDetailView(null, reimTravelBean));
            }
            selectedSortItems = reimburse.getOutIdList();
            if (selectedSortItems != null && selectedSortItems.size() > 0) {
                outText.setText(AppUtils.joinSortItemNames(selectedSortItems));
            }
            // Other fees and allowances are restored only for travel. For daily mode,
            // switchToNormalType has already cleared them.
            this.setOtherRbs(reimburse.getOtherRbBeans());
            this.setTravelAllowances(reimburse.gettTravelAllowances());
        }

        // Restored for both types, because the cost-attribution row is available in either mode.
        this.setCostAttributions(reimburse.gettCostAttributions());

        this.linkedProcesses = reimburse.getLinkedProcessBeans();
        this.linkedInvoices = reimburse.getLinkedInvoiceBeans();
        if (linkedInvoices != null && linkedInvoices.size() > 0) {
            linkedInvoiceText.setText(String.format("%d张", linkedInvoices.size()));
        }
        refreshDetailViews();
    }

    /**
     * Moves the date and hour wheels to the given values, with hours matched with the "时" suffix,
     * so "09" matches "09时". A value with no match leaves that wheel's previous index. Because the
     * shared wheel objects are changed, the selection stays for later pickers.
     */
    public ArrayList<TDataWVInfo> buildTimeSelection(String date, String time) {
        TDataWVInfo dateWheel = timeWheelItems.get(0);
        for (int i = 0; i < dateWheel.getItems().size(); i++) {
            String item = dateWheel.getItems().get(i);
            if (item.equals(date)) {
                dateWheel.setIndex(i);
                break;
            }
        }
        TDataWVInfo timeWheel = timeWheelItems.get(1);
        for (int i = 0; i < timeWheel.getItems().size(); i++) {
            String item = timeWheel.getItems().get(i);
            if (item.equals(time + "时")) {
                timeWheel.setIndex(i);
                break;
            }
        }
        ArrayList<TDataWVInfo> selections = new ArrayList<>();
        selections.add(dateWheel);
        selections.add(timeWheel);
        return selections;
    }

    // 供明细监听器访问本页面状态

    public static Logger getLogger() {
        return logger;
    }

    public static ViewGroup buildDetailViewOf(ReimburseFragment fragment, ReimburseItem item, ReimTravelBeanV2 travel) {
        return fragment.buildDetailView(item, travel);
    }

    public static PopMenuDialog popupMenuOf(ReimburseFragment fragment) {
        return fragment.popupMenu;
    }

    public static void updateTotalsOf(ReimburseFragment fragment) {
        fragment.updateTotals();
    }

    public static Context contextOf(ReimburseFragment fragment) {
        return fragment.context;
    }

    public static ArrayList<TDataWVInfo> timeWheelDataOf(ReimburseFragment fragment) {
        return fragment.timeWheelData;
    }

    public static EmployeeInfoBean employeeInfoOf(ReimburseFragment fragment) {
        return fragment.employeeInfo;
    }

    public static ArrayList<ReiburseNameBean> allTypesOf(ReimburseFragment fragment) {
        return fragment.allTypes;
    }

    public static List<ReiburseNameBean> reimburseNamesOf(ReimburseFragment fragment) {
        return fragment.reimburseNames;
    }

    public static List<OtherRbBean> otherRbsOf(ReimburseFragment fragment) {
        return fragment.otherRbs;
    }

    public static void refreshDetailViewsOf(ReimburseFragment fragment) {
        fragment.refreshDetailViews();
    }

    public static int requestCodeOf(ReimburseFragment fragment, int reimburseType) {
        return fragment.getRequestCode(reimburseType);
    }

    public static List<? extends Parcelable> itemsOf(ReimburseFragment fragment, int reimburseType) {
        return fragment.getItemsByType(reimburseType);
    }

    /**
     * Falls back to the activity when the fragment is used before onCreateView has set context.
     */
    public static Context getAppContext(ReimburseFragment fragment) { return fragment.context != null ? fragment.context : fragment.getActivity(); }
    /**
     * Same result as itemsOf.
     */
    public static List<? extends Parcelable> getItemsByTypeOf(ReimburseFragment fragment, int reimburseType) { return fragment.getItemsByType(reimburseType); }
    /**
     * Same result as requestCodeOf.
     */
    public static int getRequestCodeOf(ReimburseFragment fragment, int reimburseType) { return fragment.getRequestCode(reimburseType); }
    /**
     * Same effect as refreshDetailViewsOf.
     */
    public static void refreshDetails(ReimburseFragment fragment) { fragment.refreshDetailViews(); }

    @Override
    public void onSubmitted() {
        if (getActivity() != null) {
            getActivity().setResult(android.app.Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
