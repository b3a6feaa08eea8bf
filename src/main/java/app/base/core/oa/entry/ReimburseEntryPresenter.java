/*
 * Collects a reimbursement form from the view's row layouts, checks it, stores it in the model and
 * sends it to the server as a multipart request. fillSubmitData reads every invoice, travel and
 * other-fee row into the model's bean and stops at the first invalid field with a toast, while
 * hasContent reads the same rows without checking them and only reports whether anything was
 * entered. submitToServer turns the filled model into form fields, so it relies on fillSubmitData
 * having returned true just before. queryReimburse and loadReimburseList fetch data on an IO
 * thread and pass the results to callback objects on the main thread. The editMode flag, shared by
 * all of these, chooses between creating a new form and updating an existing one.
 */
package app.base.core.oa.entry;

import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ReimburseItem;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.ReimTravelBeanV2;
import com.jalverix.quarolor.oa.bean.ReimburseFileBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.oa.model.ReimburseModel;
import com.jalverix.quarolor.oa.model.impl.IReimburseModel;
import app.util2.AppUtils;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.ReimburseModelCallback;
import app.oa.entry.SubmitCallback3;
import app.oa.entry.view.ReimburseFormView;
import app.util.DateUtils;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Sits between a ReimburseFormView and an IReimburseModel: the view owns the row layouts and
 * lists, and the model holds the bean and request fields that are built from them.
 */
public class ReimburseEntryPresenter {
    public static Logger log = Logger.getLogger(ReimburseEntryPresenter.class);
    public ReimburseFormView view;
    public IReimburseModel model;
    /**
     * Starts false. When true, submitForm keeps the form instead of resetting it, and
     * submitToServer calls the update endpoint with the form id and the deleted-file lists;
     * otherwise it calls the add endpoint with those fields null.
     */
    public boolean editMode;

    /**
     * The view must be a ReimburseFragment, because its activity is needed to build the model; any
     * other ReimburseFormView implementation fails the cast here. The company, employee and form
     * id are fixed on the model for every later request.
     */
    public ReimburseEntryPresenter(ReimburseFormView view, EmployeeInfoBean employee, String formId) {
        editMode = false;

        this.view = view;
        model = new ReimburseModel(((ReimburseFragment) view).getActivity());
        model.setCompanyId(employee.getCompanyId());
        model.setEmployeeId(employee.getEmployeeId());
        model.setFormId(formId);
    }

    // Static accessors used by the request callbacks.
    public static Logger getLog() {
        return log;
    }

    public static ReimburseFormView getView(ReimburseEntryPresenter presenter) {
        return presenter.view;
    }

    /**
     * When not editing, clears the form first and then loads the model's bean into the view, so a
     * new form always begins from the bean's current contents.
     */
    public void submitForm() {
        if (!editMode) {
            view.resetForm();
        }
        view.setReimburse(model.getmBean(), false);
    }

    public static boolean isEditMode(ReimburseEntryPresenter presenter) {
        return presenter.editMode;
    }

    /**
     * Copies the view's other-fee, travel-allowance and cost-attribution lists into the model
     * without checking them, unlike the end of fillSubmitData.
     */
    public void syncFromView() {
        model.setOtherRbs(view.getOtherRbItems());
        model.setTravelAllowances(view.getTravelAllowances());
        model.setCostAtts(view.getCostAttributions());
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setEditMode(ReimburseEntryPresenter presenter, boolean editMode) {
        presenter.editMode = editMode;
        return editMode;
    }


    /**
     * Returns true only when every check passes. The model is written step by step, so a false
     * result can leave it half updated: the type, name, rows and cc may already have been
     * replaced. Check order: type-specific rows, the view's extra lists, the reason, then the
     * approver and allocation total.
     */
    public boolean fillSubmitData(Context context, LinkedHashMap<String, File> imgs, SortItem su, String cc, List<String> delPicId, List<String> delPicUrl, String timp, List<LinkedProcessBean> linkedProcessBeen, String reason) {

        // The selected travellers; used only by the travel branch, where at least one is required.
        List<SortItem> outID = view.getSortItems();

        model.setReimbursementType(view.getReimbursementType());
        model.getmBean().setReimName(view.getReimName());


        // Type 1 reads invoice rows from the invoice layout. Types 2 and 3 read travel rows from
        // that same layout, plus other-fee rows from the travel layout. Any other type skips row
        // collection and goes straight to the shared checks.
        if (model.getReimbursementType() == 1) {

            List<ReimburseItem> mDetailItems = new ArrayList<>();

            //----------填写发票明细
            for (int i = 0; i < view.getInvoiceLayout().getChildCount(); i++) {
                ViewGroup mViewGroup = (ViewGroup) view.getInvoiceLayout().getChildAt(i);
                String date = ((TextView) mViewGroup.findViewById(R.id.date)).getText().toString();
                String amount = ((TextView) mViewGroup.findViewById(R.id.reimbure_money)).getText().toString();
                String count = ((TextView) mViewGroup.findViewById(R.id.reimbures_num)).getText().toString();
                String desc = ((TextView) mViewGroup.findViewById(R.id.reimbures_content)).getText().toString();
                String reason2 = ((TextView) mViewGroup.findViewById(R.id.type)).getText().toString();

                // Fields are checked in a fixed order and only the first empty one is reported, so
                // the user corrects one field per attempt.
                if (AppUtils.isEmptyString(date)) {
                    AppUtils.showToast(context, "请填写发生日期");
                    return false;
                }

                if (AppUtils.isEmptyString(desc)) {
                    AppUtils.showToast(context, "请填写报销内容");
                    return false;
                }

                if (TextUtils.isEmpty(count)) {
                    AppUtils.showToast(context, "请填写票据数量");
                    return false;
                }

                if (TextUtils.isEmpty(amount)) {
                    AppUtils.showToast(context, "请填写报销金额");
                    return false;
                }
                // Both values are parsed as doubles, so "0" and "0.0" both count as zero. Count 0
                // with amount 12.5 is rejected, count 0 with amount 0 is accepted, and count 2
                // with amount 0 is accepted.
                if (Double.valueOf(count) == 0 && Double.valueOf(amount) != 0) {
                    AppUtils.showToast(context, "金额为0，票据数量才能为0");
                    return false;
                }


                if (TextUtils.isEmpty(reason2)) {
                    AppUtils.showToast(context, "请填写费用类型");
                    return false;
                }

                // At most one file per row, taken from the row's tag.
                List<ReimburseFileBean> filesList = getFilesFromView(mViewGroup);

                // ASCII commas in the description become full-width commas, so the stored text
                // holds no ASCII comma.
                desc = desc.replaceAll(",", "，");

                ReimburseItem mDetailItem = new ReimburseItem(date, amount, count, reason2, desc, filesList);

                mDetailItems.add(mDetailItem);
            }
            // Replaces the bean's invoice items as a whole, so rows removed from the layout do not
            // survive from an earlier fill.
            model.getmBean().setReimburseItems(mDetailItems);
            //-------------差旅费填写

        } else if (model.getReimbursementType() == 2
                || model.getReimbursementType() == 3) {
            // A null list and an empty list are both rejected before any travel row is read.
            if (outID == null || outID.size() == 0) {
                AppUtils.showToast(context, "出差人不能为空");
                return false;
            }

            List<ReimTravelBeanV2> mTravelItems = new ArrayList<>();

            //----------填写差旅费
            for (int i = 0; i < view.getInvoiceLayout().getChildCount(); i++) {

                ViewGroup mViewGroup = (ViewGroup) view.getInvoiceLayout().getChildAt(i);

                TextView leave_for = (TextView) mViewGroup.findViewById(R.id.leave_for);
                TextView arrive = (TextView) mViewGroup.findViewById(R.id.arrive);
                TextView start_time = (TextView) mViewGroup.findViewById(R.id.start_time);
                TextView end_time = (TextView) mViewGroup.findViewById(R.id.end_time);
                TextView transport = (TextView) mViewGroup.findViewById(R.id.transport_type);
                TextView reimbures_num = (TextView) mViewGroup.findViewById(R.id.reimbures_num);
                TextView reimbure_money = (TextView) mViewGroup.findViewById(R.id.reimbure_money);


                String mCountry = leave_for.getText().toString().trim();
                String mCity = arrive.getText().toString().trim();

                // The tags hold the city values that are sent, while the visible text is kept as
                // the display name. The casts require the tags to be Strings; an unset tag gives
                // null.
                String cFromCity = (String) leave_for.getTag();
                String cToCity = (String) arrive.getTag();

                String mStartTime = start_time.getText().toString();
                String mEndTime = end_time.getText().toString();
                String mTrafficTool = transport.getText().toString();

                String reimbureNum = reimbures_num.getText().toString();
                String reimbureMoney = reimbure_money.getText().toString();

                // A city or time that is still showing its placeholder text counts as not chosen;
                // these fields are checked against the placeholder rather than for emptiness.
                if (mCountry.equals("选择城市")) {
                    AppUtils.showToast(context, "请填写出发城市");
                    return false;
                }

                if (mCity.equals("选择城市")) {
                    AppUtils.showToast(context, "请填写到达城市");
                    return false;
                }

                if (mStartTime.equals("选择时间")) {
                    AppUtils.showToast(context, "请填出发时间");
                    return false;
                }
                if (mEndTime.equals("选择时间")) {
                    AppUtils.showToast(context, "请填写到达时间");
                    return false;
                }

                if (TextUtils.isEmpty(mTrafficTool)) {
                    AppUtils.showToast(context, "请填写交通工具");
                    return false;
                }
                if (TextUtils.isEmpty(reimbureNum)) {
                    AppUtils.showToast(context, "请填写票据数量");
                    return false;
                }
                if (TextUtils.isEmpty(reimbureMoney)) {
                    AppUtils.showToast(context, "请填写报销金额");
                    return false;
                }

                if (Double.valueOf(reimbureNum) == 0 && Double.valueOf(reimbureMoney) != 0) {
                    AppUtils.showToast(context, "金额为0，票据数量才能为0");
                    return false;
                }

                // Both times use the minute-precision pattern, and equality is rejected too, so a
                // trip that starts and ends in the same minute fails.
                if (DateUtils.parseTime(mStartTime, "yyyy-MM-dd HH:mm")
                        >= DateUtils.parseTime(mEndTime, "yyyy-MM-dd HH:mm")) {
                    AppUtils.showToast(context, "出发时间不能大于等于到达时间");
                    return false;
                }

                List<ReimburseFileBean> filesList = getFilesFromView(mViewGroup);
                // The ticket count is parsed as a double and truncated, so "2.7" is stored as 2.
                // The amount stays a double, and the first argument is an empty id.
                ReimTravelBeanV2 mReimTravelBean = new ReimTravelBeanV2(
                        "",
                        cFromCity,
                        mCountry,
                        cToCity,
                        mCity,
                        mStartTime,
                        mEndTime,
                        mTrafficTool,
                        Double.valueOf(reimbureNum).intValue(),
                        Double.valueOf(reimbureMoney),
                        filesList);


                mTravelItems.add(mReimTravelBean);
            }
            // Emptied before the rebuild. If the travel layout has no rows, the bean keeps an
            // empty other-fee list rather than the one from an earlier fill.
            model.getmBean().getOtherRbBeans().clear();
            //-----------其他费用明细
            if (view.getTravelLayout().getChildCount() > 0) {
                List<OtherRbBean> otherRbBeans = new ArrayList<>();
                for (int i = 0; i < view.getTravelLayout().getChildCount(); i++) {
                    ViewGroup mViewGroup = (ViewGroup) view.getTravelLayout().getChildAt(i);
                    String type = ((TextView) mViewGroup.findViewById(R.id.reimbures_type)).getText().toString();
                    LinearLayout ledt_reimbure_way = (LinearLayout) mViewGroup.findViewById(R.id.ledt_reimbure_way);
                    String amount = ((EditText) mViewGroup.findViewById(R.id.reimbures_num_other)).getText().toString();
                    String count = ((EditText) mViewGroup.findViewById(R.id.reimbure_money_other)).getText().toString();
                    String name = ((TextView) mViewGroup.findViewById(R.id.reimburse_name_other)).getText().toString();


                    // Messages carry the 1-based row number, so a problem in the third row is
                    // reported with 3.
                    if (TextUtils.isEmpty(name)) {
                        AppUtils.showToast(context, "请输入其他费用明细" + (i + 1) + "的费用类型");
                        return false;
                    }
                    if (TextUtils.isEmpty(amount)) {
                        AppUtils.showToast(context, "请输入其他费用明细" + (i + 1) + "的票据数量");
                        return false;
                    }
                    if (TextUtils.isEmpty(type)) {
                        AppUtils.showToast(context, "请输入其他费用明细" + (i + 1) + "的费用事由");
                        return false;
                    }
                    if (TextUtils.isEmpty(count)) {
                        AppUtils.showToast(context, "请输入其他费用明细" + (i + 1) + "的报销金额");
                        return false;
                    }

                    List<ReimburseFileBean> filesList = getFilesFromView(mViewGroup);
                    // Arguments go in as empty id, name, type, then the two values read from the
                    // num and money fields, then the files.
                    OtherRbBean mOtherRbBean = new OtherRbBean("", name, type, amount, count, filesList);
                    otherRbBeans.add(mOtherRbBean);
                }
                model.getmBean().setOtherRbBeans(otherRbBeans);
            }

            model.getmBean().setOutIdList(outID);
            model.getmBean().setReimTravelBeans(mTravelItems);
        }


        // These lists come from the view, not from the layouts above, and are checked for every
        // type. Whatever message checkData returns is replaced by one general message per
        // category, so the user sees which list is incomplete but not which field.
        for (OtherRbBean b : view.getOtherRbItems()) {
            String msg = b.checkData();
            if (!TextUtils.isEmpty(msg)) {
                msg = "请完善其他费用明细";
                AppUtils.showToast(context, msg);
                return false;
            }
        }
        for (TTravelAllowance b : view.getTravelAllowances()) {
            String msg = b.checkData();
            if (!TextUtils.isEmpty(msg)) {
                msg = "请完善出差补贴明细";
                AppUtils.showToast(context, msg);
                return false;
            }
        }

        for (TCostAttribution b : view.getCostAttributions()) {
            String msg = b.checkData();
            if (!TextUtils.isEmpty(msg)) {
                msg = "请完善费用归属明细";
                AppUtils.showToast(context, msg);
                return false;
            }
        }

        // The reason is checked only after all rows, so row errors are reported first.
        if (AppUtils.isEmptyString(reason)) {
            AppUtils.showToast(context, "请输入报销事由");
            return false;
        }
        // Stored before the approver check, so a failed approver check still leaves the new cc on
        // the model.
        model.setCc(cc);

        // An approver with a non-empty id is required. When cost attributions exist, the allocated
        // total must equal the reimbursement total to the cent; both are sums of doubles, so they
        // are not compared exactly.
        if ((su != null) && !TextUtils.isEmpty(su.getId())) {
            // Example: a reimbursement total of 100.00 against allocations of 99.996 differs by
            // 0.004 and passes; against 99.99 it differs by 0.01 and is rejected. With no cost
            // attributions the totals are not compared.
            if (!view.getCostAttributions().isEmpty() && Math.abs(view.getReimAmount() - view.getTotalPayment()) >= 0.005) {
                AppUtils.showToast(context, "分摊金额需等于报销总金额");
                return false;
            }
            model.setOperationId(su.getId());
        } else {
            AppUtils.showToast(context, "请选择审批人");
            return false;
        }

        // Only reached after every check has passed. The view lists are read again here, so the
        // model receives the lists exactly as they were checked.
        model.setImages(imgs);
        model.setRemark(reason);
        model.setDelPicId(delPicId);
        model.setDelPicUrl(delPicUrl);

        model.setTimeStamp(timp);
        model.setLinkedProcess(linkedProcessBeen);

        model.setLinkedInvoice(view.getLinkedInvoice());
        model.setCostAtts(view.getCostAttributions());
        model.setTravelAllowances(view.getTravelAllowances());
        model.setOtherRbs(view.getOtherRbItems());

        return true;
    }

    /**
     * Returns true if any row or list holds something other than an untouched default. It is meant
     * to detect unsaved input, not to validate. As a side effect it rebuilds the bean's rows and
     * traveller list from the view, just as fillSubmitData does but with no checks.
     */
    public boolean hasContent(EmployeeInfoBean app) {
        boolean isUpdate = false;

        List<SortItem> outID = view.getSortItems();

        // Written to the model for every type; a non-empty linked-invoice list alone makes the
        // result true further down.
        model.setLinkedInvoice(view.getLinkedInvoice());
        model.setReimbursementType(view.getReimbursementType());
        model.getmBean().setReimName(view.getReimName());

        if (model.getReimbursementType() == 1) {
            List<ReimburseItem> mDetailItems = new ArrayList<>();

            //----------填写发票明细
            for (int i = 0; i < view.getInvoiceLayout().getChildCount(); i++) {
                ViewGroup mViewGroup = (ViewGroup) view.getInvoiceLayout().getChildAt(i);
                String date = ((TextView) mViewGroup.findViewById(R.id.date)).getText().toString();
                String amount = ((TextView) mViewGroup.findViewById(R.id.reimbure_money)).getText().toString();
                String count = ((TextView) mViewGroup.findViewById(R.id.reimbures_num)).getText().toString();
                String desc = ((TextView) mViewGroup.findViewById(R.id.reimbures_content)).getText().toString();

                String reason2 = ((TextView) mViewGroup.findViewById(R.id.type)).getText().toString();


                List<ReimburseFileBean> filesList = getFilesFromView(mViewGroup);

                desc = desc.replaceAll(",", "，");

                ReimburseItem mDetailItem = new ReimburseItem(date, amount, count, reason2, desc, filesList);

                mDetailItems.add(mDetailItem);

                // Set again after each add, so the get(i) just below reads the item built in this
                // iteration.
                model.getmBean().setReimburseItems(mDetailItems);


                List<ReimburseFileBean> savedFiles = model.getmBean().getReimburseItems().get(i).getFilesList();
                if (savedFiles != null) {
                    for (int j = 0; j < savedFiles.size(); j++) {
                        ReimburseFileBean mBean = savedFiles.get(j);
                        // An attachment counts only when both its url and its name are non-empty.
                        if (!TextUtils.isEmpty(mBean.getcUrl()) && !TextUtils.isEmpty(mBean.getcName())) {
                            isUpdate = true;

                        }
                    }
                }


                if (!AppUtils.isEmptyString(date)) {
                    isUpdate = true;
                }
                if (!AppUtils.isEmptyString(desc)) {
                    isUpdate = true;
                }
                // Only the exact string "0" counts as untouched, so a field showing "0.0" counts
                // as entered content.
                if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
                    isUpdate = true;
                }
                if (!TextUtils.isEmpty(amount) && !"0".equals(amount)) {
                    isUpdate = true;
                }
                if (!TextUtils.isEmpty(reason2)) {
                    isUpdate = true;
                }
            }

        } else if (model.getReimbursementType() == 2 || model.getReimbursementType() == 3) {
            List<ReimTravelBeanV2> mTravelItems = new ArrayList<>();

            for (int i = 0; i < view.getInvoiceLayout().getChildCount(); i++) {
                ViewGroup mViewGroup = (ViewGroup) view.getInvoiceLayout().getChildAt(i);

                TextView leave_for = (TextView) mViewGroup.findViewById(R.id.leave_for);
                TextView arrive = (TextView) mViewGroup.findViewById(R.id.arrive);
                TextView start_time = (TextView) mViewGroup.findViewById(R.id.start_time);
                TextView end_time = (TextView) mViewGroup.findViewById(R.id.end_time);
                TextView transport = (TextView) mViewGroup.findViewById(R.id.transport_type);
                TextView reimbures_num = (TextView) mViewGroup.findViewById(R.id.reimbures_num);
                TextView reimbure_money = (TextView) mViewGroup.findViewById(R.id.reimbure_money);
                String mCountry = leave_for.getText().toString().trim();
                String mCity = arrive.getText().toString().trim();

                // The city tag is read only when a city was actually chosen; with the placeholder
                // still showing, the value is empty instead of whatever the tag holds.
                String cFromCity = !"选择城市".equals(leave_for.getText().toString().trim()) ? (String) leave_for.getTag() : "";
                String cToCity = !"选择城市".equals(arrive.getText().toString().trim()) ? (String) arrive.getTag() : "";

                String mStartTime = start_time.getText().toString();
                String mEndTime = end_time.getText().toString();
                String mTrafficTool = transport.getText().toString();
                String reimbureNum = reimbures_num.getText().toString();

                String reimbureMoney = reimbure_money.getText().toString();

                if (mCountry.equals("选择城市")) {
                    mCountry = "";
                }

                if (mCity.equals("选择城市")) {
                    mCity = "";
                }

                if (mStartTime.equals("选择时间")) {
                    mStartTime = "";
                }
                if (mEndTime.equals("选择时间")) {
                    mEndTime = "";
                }

                // Passes the number and money as raw strings, unparsed, so empty or partial values
                // can be collected here without the parsing used in fillSubmitData.
                ReimTravelBeanV2 mTravelItem = new ReimTravelBeanV2("", cFromCity, mCountry, cToCity, mCity, mStartTime, mEndTime, mTrafficTool, reimbureNum, reimbureMoney, getFilesFromView(mViewGroup));
                mTravelItems.add(mTravelItem);

                model.getmBean().setReimTravelBeans(mTravelItems);


                List<ReimburseFileBean> filesList = model.getmBean().getReimTravelBeans().get(i).getFilesList();
                if (filesList != null) {
                    for (int j = 0; j < filesList.size(); j++) {
                        ReimburseFileBean mBean = filesList.get(j);
                        if (!TextUtils.isEmpty(mBean.getcUrl()) && !TextUtils.isEmpty(mBean.getcName())) {
                            isUpdate = true;
                        }
                    }
                }


                // && binds tighter than ||, so each of the last two terms means non-empty and not
                // "0", while the other fields count as soon as they are non-empty.
                if (!TextUtils.isEmpty(mCountry)
                        || !TextUtils.isEmpty(mCity)
                        || !TextUtils.isEmpty(mStartTime)
                        || !TextUtils.isEmpty(mEndTime)
                        || !TextUtils.isEmpty(mTrafficTool)
                        || !TextUtils.isEmpty(reimbureNum) && !"0".equals(reimbureNum)
                        || !TextUtils.isEmpty(reimbureMoney) && !"0".equals(reimbureMoney)) {
                    isUpdate = true;
                }

                // The traveller list counts as changed when it has more than one person, or one
                // person who is not the current employee. Example: only the current employee
                // selected gives no change. This runs inside the row loop, so with no travel rows
                // it is never checked.
                if ((outID != null && outID.size() > 1)
                        || (outID != null && outID.size() == 1 && !app.getEmployeeId().equals(outID.get(0).getId()))) {
                    isUpdate = true;
                }
            }

            //---------其他费用明细
            if (view.getTravelLayout().getChildCount() > 0) {

                // Unlike fillSubmitData, the bean's other-fee list is cleared only when the travel
                // layout has rows; with none, the previous list stays in the bean.
                model.getmBean().getOtherRbBeans().clear();
                List<OtherRbBean> otherRbBeans = new ArrayList<>();

                for (int i = 0; i < view.getTravelLayout().getChildCount(); i++) {
                    ViewGroup mViewGroup = (ViewGroup) view.getTravelLayout().getChildAt(i);
                    String type = ((TextView) mViewGroup.findViewById(R.id.reimbures_type)).getText().toString();
                    LinearLayout ledt_reimbure_way = (LinearLayout) mViewGroup.findViewById(R.id.ledt_reimbure_way);
                    String amount = ((EditText) mViewGroup.findViewById(R.id.reimbures_num_other)).getText().toString();
                    String count = ((EditText) mViewGroup.findViewById(R.id.reimbure_money_other)).getText().toString();
                    String name = ((TextView) mViewGroup.findViewById(R.id.reimburse_name_other)).getText().toString();

                    OtherRbBean mOtherRbBean = new OtherRbBean("", name, type, amount, count, getFilesFromView(mViewGroup));
                    otherRbBeans.add(mOtherRbBean);
                }

                model.getmBean().setOtherRbBeans(otherRbBeans);

                for (int i = 0; i < otherRbBeans.size(); i++) {
                    OtherRbBean otherRbBean = otherRbBeans.get(i);

                    List<ReimburseFileBean> filesList = otherRbBean.getFilesList();
                    if (filesList != null) {
                        for (int j = 0; j < filesList.size(); j++) {
                            ReimburseFileBean mBean = filesList.get(j);
                            if (!TextUtils.isEmpty(mBean.getcUrl()) && !TextUtils.isEmpty(mBean.getcName())) {
                                isUpdate = true;

                            }
                        }
                    }

                    // Any of these four fields being non-empty marks the form as changed; unlike
                    // the invoice rows, "0" is not treated as untouched here.
                    if (!TextUtils.isEmpty(otherRbBean.getAmount())) {
                        isUpdate = true;
                    }
                    if (!TextUtils.isEmpty(otherRbBean.getName())) {
                        isUpdate = true;
                    }
                    if (!TextUtils.isEmpty(otherRbBean.getChargeReason())) {
                        isUpdate = true;
                    }
                    if (!TextUtils.isEmpty(otherRbBean.getTaxNum())) {
                        isUpdate = true;
                    }
                }
            }

            // For travel types, any entry in the view's other-fee or allowance lists counts as
            // content. The cost-attribution and linked-invoice checks below apply to every type.
            if (!view.getOtherRbItems().isEmpty()) {
                isUpdate = true;
            }

            if (!view.getTravelAllowances().isEmpty()) {
                isUpdate = true;
            }
            model.getmBean().setOutIdList(outID);

        }


        if (view.getLinkedInvoice() != null && view.getLinkedInvoice().size() > 0) {
            isUpdate = true;
        }

        if (!view.getCostAttributions().isEmpty()) {
            isUpdate = true;
        }

        return isUpdate;
    }


    /**
     * Never returns null: the list is empty unless the row's tag is a ReimburseFileBean, in which
     * case it holds exactly that one bean.
     */
    public final List<ReimburseFileBean> getFilesFromView(ViewGroup mViewGroup) {
        List<ReimburseFileBean> mFileBeans = new ArrayList<>();
        Object tag = mViewGroup.getTag();
        if (tag !=null&&tag instanceof ReimburseFileBean){
            mFileBeans.add((ReimburseFileBean)tag);
        }

        return mFileBeans;
    }

    /**
     * Reads only the model, so fillSubmitData must have succeeded just before. Type 1 sends
     * invoice items and type 2 sends travellers, travel rows and optionally other-fee rows and
     * subsidies; the fee detail is sent for every type. The request runs on an IO thread, and the
     * result reaches SubmitCallback3 on the main thread behind a progress dialog, so context must
     * be an Activity.
     */
    public void submitToServer(Context context,
                               EntryApplyNodeBean su,
                               JSONArray tmpJson, int invoicesHint) {
        FormParams params = new FormParams();
        if (model.getReimbursementType() == 1) {
            params.addField("ReimbursementList", model.getApplyDataString1());
        } else if (model.getReimbursementType() == 2) {
            params.addField("outid", model.getOutid());
            params.addField("reimbursementTravelList", model.getApplyDataString2());
            if (model.isOther()) {
                params.addField("ReimbursementList", model.getApplyDataOtherString());
            }
            if (model.hasTravel()) {
                String json = model.getTraveDetailJson();
                params.addField("travelSubsidy", json);
            }
        }
        String json = model.getFeeDetailJson();
        params.addField("feeDetail", json);

        // When creating, the id and the two deleted-file lists are added as null, so they are sent
        // only when editing.
        params.addField("id", editMode ? model.getFormId() : null);
        params.addField("companyId", model.getCompanyId());

        params.addField("employeeId", model.getEmployeeId());
        params.addField("operationId", model.getOperationId());
        params.addField("carbonId", model.getCc());
        params.addField("source", "3");
        params.addField("remark", model.getRemark());
        params.addField("timeStamp", model.getTimeStamp());
        // Attached under one part name; the map's insertion order is the order the files are
        // added.
        params.setFiles("files", model.getImages());
        params.addField("iReimbursementType", model.getReimbursementType() + "");
        params.addField("reimName", model.getReimName());

        params.addField("delFileIds", editMode ? model.getDelPicId() : null);
        params.addField("delFileUrls", editMode ? model.getDelPicUrl() : null);

        // Optional temporary attachments, added only when a JSON array is given.
        if (tmpJson != null) {
            params.addField("tempAttachmentList", tmpJson.toString());
        }
        // Related processes and invoices are added only when the bean has some; an invoice link
        // adds both the invoice list and the bill id string.
        if (model.getmBean().getLinkedProcessBeans().size() > 0) {
            String reimbureRelative = model.getLinkedProcessString(editMode);
            params.addField("proAssociationList", reimbureRelative);
        }
        if (model.getmBean().getLinkedInvoiceBeans().size() > 0) {
            String reimbureRelative = model.getLinkedInvoiceString();
            params.addField("formBillList", reimbureRelative);
            params.addField("cBillId", model.getCBillIdString());
        }
        if (!TextUtils.isEmpty(model.getmBean().getcTobId())) {
            params.addField("cTobId", model.getmBean().getcTobId());
        }

        // With no node bean the flow and next-item fields are left out.
        if (su != null) {
            params.addField("flowId", su.getFlowId());
            params.addField("nextItemId", su.getItemId());
        }
        // Edit mode updates the existing form, otherwise a new one is created
        (editMode
                ? HttpClientFactory.getInstance().createOaService(true).updateReimburse(
                        HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl))
                : HttpClientFactory.getInstance().createOaService(true).addReimburse(
                        HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl)))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context
                        , AppUtils.createProgressDialog((Activity) context,
                        R.layout.view_mprogressbar, "提交中...")
                        , new SubmitCallback3(ReimburseEntryPresenter.this, context)));
    }

    /**
     * An empty or null id needs no request: the callback is told nothing was loaded, and the view
     * gets the model's current traveller list. Otherwise the detail is fetched on an IO thread and
     * handed to ReimburseModelCallback on the main thread with this presenter, the callback, the
     * id and the employee; context must be an Activity for the progress dialog.
     */
    public void queryReimburse(Context context, String id, EmployeeInfoBean app, EntryApplyActivity.ReimburseCallback callback) {
        if (TextUtils.isEmpty(id)) {
            callback.onReimburseLoaded(false, null);
            view.setSortItems(model.getmBean().getOutIdList());
        } else {
            log.debug("报销单 查询:" + id, new Object[0]);
            HttpClientFactory.getInstance().createOaService(true).getReimburseDetail(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(context
                            , AppUtils.createProgressDialog((Activity) context,
                            R.layout.view_mprogressbar, "加载中...")
                            , new ReimburseModelCallback(ReimburseEntryPresenter.this, callback, id, app)));
        }
    }

    /**
     * Sends the current employee's company and employee ids from app together with the company and
     * employee being queried. The response goes to TravelListCallback on the main thread, and
     * context must be an Activity for the progress dialog.
     */
    public void loadReimburseList(Context context, String companyId, String employeeId, EmployeeInfoBean app, EntryApplyActivity.ReimburseCallback callback) {
        HttpClientFactory.getInstance()
                .createOaService(true)
                .queryTravelList(app.getCompanyId(), app.getEmployeeId(), companyId, employeeId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context
                        , AppUtils.createProgressDialog((Activity) context,
                        R.layout.view_mprogressbar, "加载中...")
                        , new TravelListCallback(ReimburseEntryPresenter.this, callback)));
    }
}
