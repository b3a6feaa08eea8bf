/*
 * Runs invoice recognition for a reimbursement form and copies the recognized values into that
 * form's views. recognize stores the result callback and passes the newest image path to
 * uploadImages, which compresses the image and hands the file to ImageFileCallback. requestOcr and
 * queryTaskResult send the multipart upload and the task-id query on the io scheduler and deliver
 * the responses on the main thread to OcrUploadCallback and OcrPollCallback. Those classes reach
 * the helper's fields and methods through the static accessors, which also lead to fillRecognized
 * and handleInvoiceFromCategory. Both fill methods write fields directly when the form is blank or
 * already matches, and otherwise ask the user before overwriting.
 */
package app.cache2;

import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.OcrBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.oa.bean.ReimburseFileBean;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.oa.model.impl.IOcrResultCallBack;

import app.home.popup.CustomDialog;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.download2.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ReimburseInvoiceHelper {
    /**
     * Supplies the company and employee ids sent with every upload and task query.
     */
    public EmployeeInfoBean employeeInfo;
    /**
     * Must be a BaseActivity when requestOcr runs, because it is cast there to reach the
     * activity's progress indicator. With the fragment constructor it is whatever getActivity
     * returned at construction.
     */
    public Context mContext;
    /**
     * Null when the helper is built from a plain Context, in which case handleOtherForm builds the
     * detail bean but has nowhere to hand it.
     */
    public ReimburseFragment mReimburseFragment;
    public View rootView;
    public List<OtherRbBean> otherBeans;
    /**
     * Candidate expense names searched by findReimburseName; when null or empty every lookup
     * returns null.
     */
    public List<ReiburseNameBean> reimburseNames;
    /**
     * Selects the form layout: 1 uses the date, content and type views, and 2 uses start_time,
     * transport_type, leave_for and arrive.
     */
    public int reimburseType;
    /**
     * Compared against 1 and 2 in fillRecognized, and also passed down the upload chain as the
     * reimburseType argument.
     */
    public int ocrMode;
    public IOcrResultCallBack ocrCallback;
    public Runnable pendingTask;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the helper, so
     * construction must happen on a thread that has a looper.
     */
    public Handler handler = new Handler();
    /**
     * Starts at 10 and is changed only through decrementRetryCount.
     */
    public int retryCount = 10;

    /**
     * Rejects a null fragment or bean up front; the public constructors do no such check.
     */
    public static ReimburseInvoiceHelper create(ReimburseFragment fragment, EmployeeInfoBean bean, int reimburseType) {
        if (fragment == null || bean == null) {
            throw new IllegalArgumentException("context or employeeInfoBean Can't be null");
        }
        return new ReimburseInvoiceHelper(fragment, bean, reimburseType);
    }

    public static ReimburseInvoiceHelper createWithContext(Context context, EmployeeInfoBean bean, int reimburseType) {
        if (context == null || bean == null) {
            throw new IllegalArgumentException("context or employeeInfoBean Can't be null");
        }
        return new ReimburseInvoiceHelper(context, bean, reimburseType);
    }

    /**
     * The context comes from the fragment's current activity, which is null if the fragment is not
     * attached.
     */
    public ReimburseInvoiceHelper(ReimburseFragment fragment, EmployeeInfoBean bean, int reimburseType) {
        this.mReimburseFragment = fragment;
        this.mContext = fragment.getActivity();
        this.employeeInfo = bean;
        this.reimburseType = reimburseType;
    }

    public ReimburseInvoiceHelper(Context context, EmployeeInfoBean bean, int reimburseType) {
        this.mContext = context;
        this.employeeInfo = bean;
        this.reimburseType = reimburseType;
    }

    // Accessors used by the listener and callback classes of this package.

    public static IOcrResultCallBack getOcrCallback(ReimburseInvoiceHelper helper) {
        return helper.ocrCallback;
    }

    public static int getReimburseType(ReimburseInvoiceHelper helper) {
        return helper.reimburseType;
    }

    public static Runnable getPendingTask(ReimburseInvoiceHelper helper) {
        return helper.pendingTask;
    }

    public static Handler getHandler(ReimburseInvoiceHelper helper) {
        return helper.handler;
    }

    public static int getRetryCount(ReimburseInvoiceHelper helper) {
        return helper.retryCount;
    }

    /**
     * Post-decrement, so it returns the value before the change: with 10 stored it returns 10 and
     * leaves 9.
     */
    public static int decrementRetryCount(ReimburseInvoiceHelper helper) {
        return helper.retryCount--;
    }

    public static void callQueryTaskResult(ReimburseInvoiceHelper helper, View view, String taskId, int reimburseType) {
        helper.queryTaskResult(view, taskId, reimburseType);
    }

    public static Runnable setPendingTask(ReimburseInvoiceHelper helper, Runnable task) {
        helper.pendingTask = task;
        return task;
    }

    public static void callHandleOtherInvoice(ReimburseInvoiceHelper helper, JSONObject rst, JSONObject data, View view) {
        helper.handleInvoiceFromCategory(rst, data, view);
    }

    public static void callFillRecognized(ReimburseInvoiceHelper helper, JSONObject rst, JSONObject data, View view, int reimburseType) {
        helper.fillRecognized(rst, data, view, reimburseType);
    }

    public static String callGetCategoryName(ReimburseInvoiceHelper helper, String type) {
        return helper.getCategoryName(type);
    }

    //////////////////////////////////////////     公共接口类         ////////////////////////////////////////

    public ReimburseInvoiceHelper setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public ReimburseInvoiceHelper setReimburseNames(List<ReiburseNameBean> reimburseNames) {
        this.reimburseNames = reimburseNames;
        return this;
    }

    public ReimburseInvoiceHelper setOtherBeans(List<OtherRbBean> otherBeans) {
        this.otherBeans = otherBeans;
        return this;
    }


    /////////////////////////////////////////     设置相关参数        /////////////////////////////////////////////


    public ReimburseInvoiceHelper setOcrMode(int mode) {
        this.ocrMode = mode;
        return this;
    }

    /////////////////////////////////////////     ocr识别主体程序      /////////////////////////////////////////////


    public void recognize(List<String> imagePathList, IOcrResultCallBack callBack) {
        this.ocrCallback = callBack;
        uploadImages(rootView, imagePathList, ocrMode);

    }

    ////////////////////////////////////////     ocr识别子逻辑方法        /////////////////////////////////////////

    public void uploadImages(final View rootView, List<String> photos, final int reimburseType) {
        // An empty list ends here, so the callback is never invoked.
        if (photos.isEmpty()) {
            return;
        }
        final FormParams formParams = new FormParams();
        // The upload name is the current milliseconds followed by a random integer below 100000
        // and ".png", with no separator, so its length varies.
        String key = String.format("%s%s%s", System.currentTimeMillis(), String.valueOf((int) (Math.random() * 100000.0d)), ".png");

        // Only the last path in the list is compressed and uploaded; earlier paths are ignored.
        final File outFile = new File(photos.get(photos.size() - 1));
        ImageCompressor imageCompressor = ImageCompressor.with(this.mContext);
        imageCompressor.setFile(outFile);
        imageCompressor.setLevel(4);
        imageCompressor.setMaxSize(1000);
        // The upload name, the shared FormParams, the form view, the mode and the source file go
        // to ImageFileCallback together with this helper.
        imageCompressor.compress(new ImageFileCallback(this, key, formParams, rootView, reimburseType, outFile));
    }

    public void requestOcr(final View rootView, FormParams formParams, final int reimburseType) {
        OcrBean ocrBean = new OcrBean();
        ocrBean.setType(0);
        ocrBean.setSource(0);
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("param", ocrBean.toString());
        paramMaps.put("companyId", this.employeeInfo.getCompanyId());
        paramMaps.put("employeeId", this.employeeInfo.getEmployeeId());
        // The cast throws ClassCastException if mContext is not a BaseActivity. The request runs
        // on the io scheduler, and the response reaches OcrUploadCallback on the main thread
        // together with the same FormParams and form view.
        HttpClientFactory.getInstance().createOaService(true).uploadOcrImage(HttpClientFactory.buildMultipartParts(paramMaps, formParams.getFiles(), ServerUrls.oaServerUrl)).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.mContext, ((BaseActivity) this.mContext).loddingProgress, new OcrUploadCallback(this, formParams, rootView, reimburseType)));
    }

    public final void queryTaskResult(final View rootView, final String taskId, final int reimburseType) {
        // The task id is spliced into a one-field JSON object by hand, so id abc gives
        // {"taskId":"abc"}.
        String params = "{\"taskId\":\"" + taskId + "\"}";
        // Unlike the upload, this query passes no progress indicator to BaseObserver.
        HttpClientFactory.getInstance().createOaService(true).queryOcrTask(this.employeeInfo.getCompanyId(), this.employeeInfo.getEmployeeId(), params).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.mContext, null, new OcrPollCallback(this, rootView, reimburseType, taskId)));
    }

    /**
     * True only for the ten digits and the decimal point.
     */
    public final boolean isDigitChar(char c) {
        String num = String.valueOf(c);
        String strs = "1234567890.";
        return strs.contains(num);
    }

    /**
     * Keeps digits and dots in their order, so "¥1,280.50" becomes "1280.50". Every dot is kept,
     * so "1.2.3" stays as it is, and empty input yields an empty string.
     */
    public final String filterNumeric(String tempString) {
        char[] temp = tempString.toCharArray();
        String targetTemp = "";
        for (int i = 0; i < temp.length; i++) {
            if (isDigitChar(temp[i])) {
                targetTemp += temp[i];
            }
        }
        return targetTemp;
    }


    /**
     * Returns the first name in list order where either string contains the other. For names A and
     * AB, the input ABC matches A.
     */
    public final ReiburseNameBean findReimburseName(String vatInvoiceGoods) {
        if (this.reimburseNames == null || this.reimburseNames.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(vatInvoiceGoods)) {
            return null;
        }
        for (ReiburseNameBean reimburseName : this.reimburseNames) {
            if (vatInvoiceGoods.contains(reimburseName.getCname()) || reimburseName.getCname().contains(vatInvoiceGoods)) {
                return reimburseName;
            }
        }
        return null;
    }


    /**
     * True only when the view exists and its trimmed text is non-empty, is neither placeholder
     * label, and differs from the new value. In other words, writing the value would overwrite
     * something the user entered.
     */
    public final boolean isFilledText(TextView textView, String value) {
        return (textView == null || textView.getText().toString().trim().equals(value)
                || textView.getText().toString().trim().equals("选择时间") || textView.getText().toString().trim().equals("选择城市") || TextUtils.isEmpty(textView.getText().toString().trim()))
                ? false : true;
    }


    /**
     * The date view is date for layout 1 and start_time otherwise. Callers pass the goods text
     * with an empty second value for layout 1, and the departure and terminus stations for layout
     * 2. Cancel does nothing, and only the positive button hands every value to
     * ExpenseFillListener.
     */
    public final void showTransportDialog(final View rootView, final String money, final int reimburseType, final String startDate, final String transportType, final String vatInvoiceGoods, final String vatInvoiceGoods2) {
        final TextView tvNum = (TextView) rootView.findViewById(R.id.reimbures_num);
        final TextView tvMoney = (TextView) rootView.findViewById(R.id.reimbure_money);
        final TextView tvDate = reimburseType == 1 ? (TextView) rootView.findViewById(R.id.date) : (TextView) rootView.findViewById(R.id.start_time);
        CustomDialog.Builder builder2 = new CustomDialog.Builder(this.mContext);
        builder2.setMessage(R.string.reim_hint);
        builder2.setPositiveButton(R.string.tip_true, new ExpenseFillListener(this, tvMoney, money, tvNum, reimburseType, tvDate, startDate, rootView, vatInvoiceGoods, transportType, vatInvoiceGoods2));
        builder2.setNegativeButton(R.string.tips_cancel, null);
        builder2.setCancelable(false);
        Dialog dialog = builder2.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Neither the back key nor a touch outside closes the dialog, so the user has to pick one of
     * the two buttons.
     */
    public final void showConfirmDialog(String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
        CustomDialog.Builder builder2 = new CustomDialog.Builder(this.mContext);
        builder2.setMessage(message);
        builder2.setPositiveButton(R.string.tip_true, positiveClickListener);
        builder2.setNegativeButton(R.string.tips_cancel, negativeClickListener);
        builder2.setCancelable(false);
        Dialog dialog = builder2.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Builds the cutoff as the same calendar day one year back, formatting and reparsing it as
     * yyyy-MM-dd to drop the time of day. A date exactly one year old is therefore not older.
     */
    public final boolean isOlderThanOneYear(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);

        return DateUtils.parseTime(date, "yyyy-MM-dd") < DateUtils.parseTime(DateUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
    }

    public final String getInvoiceDate(int reimburseType, JSONObject data) {
        String startDate = "";
        // Value-added tax dates keep the first 10 chars with 年/月 turned into '-'. The departure
        // time keeps 16 chars and 日 becomes a space, e.g. "2023年05月01日08:30" -> "2023-05-01
        // 08:30". The tax date is used only when longer than 10 chars, the departure time when at least 16.
        if (!TextUtils.isEmpty(data.optString("vat_invoice_data")) && data.optString("vat_invoice_data").length() > 10) {
            startDate = data.optString("vat_invoice_data").substring(0, 10).replaceAll("年", "-").replaceAll("月", "-");
        } else if (!TextUtils.isEmpty(data.optString("departure_time")) && data.optString("departure_time").length() >= 16) {
            startDate = data.optString("departure_time").substring(0, 16).replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", " ");
        } else if (!TextUtils.isEmpty(data.optString("date"))) {
            startDate = data.optString("date");
        }
        // Layout 1 has only a date field, so a yyyy-MM-dd HH:mm value is cut to its first 10
        // characters.
        if (reimburseType == 1 && startDate.length() > 10) {
            startDate = startDate.substring(0, 10);
        }
        return startDate;
    }

    /**
     * The three transport types get their own labels, and every other value, including an empty
     * one, maps to 其他, which callers compare against to spot non-transport invoices. A null type
     * would throw in the switch; callers pass optString results, which are never null.
     */
    public final String getCategoryName(String type) {
        String result;
        switch (type) {
            case "train_ticket":
                result = "火车";
                break;
            case "flight_itinerary":
                result = "飞机";
                break;
            case "bus_ticket":
                result = "汽车";
                break;
            default:
                result = "其他";
                break;
        }
        return result;
    }


    public final void fillRecognized(JSONObject rst, JSONObject data, View mReimburseView, int reimburseType) {
        // The tax total comes first; the price is used only when the total is empty.
        String originalMoney = rst.optString("vat_invoice_price_tax_total_figure");
        if (TextUtils.isEmpty(originalMoney) && !TextUtils.isEmpty(rst.optString("price"))) {
            originalMoney = rst.optString("price");
        }
        final String money = filterNumeric(originalMoney);
        final String category = getCategoryName(data.optString("type", ""));
        // The date is read from rst, while the category comes from the type in data.
        final String date = getInvoiceDate(reimburseType, rst);

        // A too-old invoice stops everything: no field is filled and no form switch happens.
        if (isOlderThanOneYear(date)) {
            AppUtils.showToast(this.mContext, "仅支持1年以内的票据识别");
            return;
        }
        // Fields are filled before the mode check, so in mode 2 an 其他 invoice is written into the
        // current form and also passed to handleOtherForm.
        fillFields(rst, data, mReimburseView, reimburseType, money, date);
        if (this.ocrMode == 2 && "其他".equals(category)) {
            handleOtherForm(money, data, mReimburseView);
        } else if (this.ocrMode == 1 && !"其他".equals(category)) {
            AppUtils.showToast(this.mContext, "建议报销类型选择“出差”中的添加明细进行自动票据识别报销");
        }
    }

    /**
     * Writes the amount, date and layout-specific fields straight into the views, unless a field
     * already holds a different user value. In that case it shows the confirmation dialog and
     * leaves the writing to ExpenseFillListener.
     */
    public final void fillFields(JSONObject rst, JSONObject data, View view, int reimburseType, String money, String date) {
        final TextView tvNum = (TextView) view.findViewById(R.id.reimbures_num);
        final TextView tvMoney = (TextView) view.findViewById(R.id.reimbure_money);
        final TextView tvDate = reimburseType == 1 ? (TextView) view.findViewById(R.id.date) : (TextView) view.findViewById(R.id.start_time);
        final TextView tvContent = (TextView) view.findViewById(R.id.reimbures_content);

        // For layout 1, a conflict in money, date or content opens the dialog. A missing view
        // counts as not filled.
        if ((isFilledText(tvMoney, money) || isFilledText(tvDate, date) || isFilledText(tvContent, rst.optString("vat_invoice_goods", ""))) && reimburseType == 1) {
            showTransportDialog(view, money, reimburseType, date, data.optString("type"), rst.optString("vat_invoice_goods", ""), "");

        } else if ((isFilledText(tvMoney, money) || isFilledText(tvDate, date) || isFilledText((TextView) view.findViewById(R.id.transport_type), getCategoryName(data.optString("type"))) || isFilledText((TextView) view.findViewById(R.id.leave_for), rst.optString("departure_station", "")) || isFilledText((TextView) view.findViewById(R.id.arrive), rst.optString("terminus", ""))) && reimburseType == 2) {
            showTransportDialog(view, money, reimburseType, date, data.optString("type"), rst.optString("departure_station", ""), rst.optString("terminus", ""));

        } else {

            // Reached when nothing conflicts, or for a layout other than 1 or 2, which gets only
            // the amount and the quantity.
            tvMoney.setText(money);

            if (reimburseType == 2) {
                if (TextUtils.isEmpty(data.optString("type"))) {
                    ((TextView) view.findViewById(R.id.transport_type)).setText("其他");
                } else {
                    ((TextView) view.findViewById(R.id.transport_type)).setText(getCategoryName(data.optString("type")));
                }
            }

            if (reimburseType == 1) {
                tvContent.setText(rst.optString("vat_invoice_goods", ""));
                tvDate.setText(date);
                // Falls back to the 其他 entry when the goods text matches no name; if that is
                // missing too, the type view is left alone.
                ReiburseNameBean type = findReimburseName(rst.optString("vat_invoice_goods", ""));
                if (type == null) {
                    type = findReimburseName("其他");
                }
                // The matched bean is stored as the view's tag alongside its display name.
                if (type != null) {
                    ((TextView) view.findViewById(R.id.type)).setText(type.getCname());
                    ((TextView) view.findViewById(R.id.type)).setTag(type);
                }
            } else if (reimburseType == 2) {
                // Stations are copied only for train tickets and only when present, so a blank
                // value never clears an existing entry.
                if ("train_ticket".equals(data.optString("type"))) {
                    if (!TextUtils.isEmpty(rst.optString("departure_station", ""))) {
                        ((TextView) view.findViewById(R.id.leave_for)).setText(rst.optString("departure_station", ""));
                    }
                    if (!TextUtils.isEmpty(rst.optString("terminus", ""))) {
                        ((TextView) view.findViewById(R.id.arrive)).setText(rst.optString("terminus", ""));
                    }
                }
                // The date is written only in the full yyyy-MM-dd HH:mm form; a date-only string
                // leaves start_time unchanged.
                if (!TextUtils.isEmpty(date) && Pattern.compile("\\d{4}-\\d{2}-\\d{2}\\s\\d{2}:\\d{2}").matcher(date).matches()) {
                    tvDate.setText(date);
                }

            }

            // The quantity is set to 1 for every directly filled invoice.
            tvNum.setText("1");

        }
    }

    /**
     * Turns an 其他 invoice into an OtherRbBean detail and hands it to the fragment for editing; any
     * other category does nothing here.
     */
    public final void handleOtherForm(String money, JSONObject data, View mReimburseView) {
        final String category = getCategoryName(data.optString("type", ""));
        if ("其他".equals(category)) {
            IOcrResultCallBack iOcrResultCallBack = this.ocrCallback;
            if (iOcrResultCallBack != null) {
                // The callback is told to switch forms before the detail is built.
                iOcrResultCallBack.onSwitchForm("");
            }
            if (this.otherBeans == null) {
                this.otherBeans = new ArrayList<>();
            }
            // A file bean attached to the view moves into the new detail and is cleared from the
            // view, so it is attached only once.
            Object fileTag = mReimburseView.getTag();
            List<ReimburseFileBean> fileBeans = new ArrayList<>(1);
            if (fileTag instanceof ReimburseFileBean) {
                fileBeans.add((ReimburseFileBean) fileTag);
                mReimburseView.setTag(null);
            }
            // The detail starts with quantity 1 and the filtered amount; its name stays empty
            // unless a match is found below.
            OtherRbBean bean = new OtherRbBean("", "", "", "1", money, fileBeans);
            try {
                // The data field of data must hold a JSON string; if it is empty or malformed, the
                // exception is caught and the detail keeps an empty name.
                JSONObject jsonObject = new JSONObject(data.optString("data"));
                ReiburseNameBean reiburseNameBean = findReimburseName(jsonObject.optString("vat_invoice_goods", ""));
                if (reiburseNameBean == null) {
                    reiburseNameBean = findReimburseName("其他");
                }
                if (reiburseNameBean != null) {
                    bean.setName(reiburseNameBean.getCname());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only a helper built from a fragment can forward the detail; otherwise the detail is
            // dropped.
            if (this.mReimburseFragment != null) {
                this.mReimburseFragment.editOtherDetail(bean, mReimburseView);
            }
        }
    }

    public final void handleInvoiceFromCategory(JSONObject rst, JSONObject data, final View view) {
        // Unlike fillRecognized, the category here comes from the type in rst.
        final String category = getCategoryName(rst.optString("type", ""));
        fillOtherFields(rst, data, view, category);
    }

    public final void fillOtherFields(JSONObject rst, JSONObject data, View view, String category) {
        // Layout 1 is forced so that only the date part is compared.
        String date = getInvoiceDate(1, data);
        if (isOlderThanOneYear(date)) {
            AppUtils.showToast(this.mContext, "仅支持1年以内的票据识别");
            return;
        }
        // The other-expense fields are looked up under a LinearLayout, so a child view is replaced
        // by its parent.
        if (!(view instanceof LinearLayout)) {
            view = (View) view.getParent();
        }
        final View rootView = view;
        final TextView tvNum = (TextView) rootView.findViewById(R.id.reimbures_num_other);
        final TextView tvMoney = (TextView) rootView.findViewById(R.id.reimbure_money_other);
        final TextView tvName = (TextView) rootView.findViewById(R.id.reimburse_name_other);

        // Same amount rule as fillRecognized, but read from data.
        String money = data.optString("vat_invoice_price_tax_total_figure");
        if (TextUtils.isEmpty(money)) {
            money = data.optString("price");
        }
        money = filterNumeric(money);

        if ("其他".equals(category)) {
            ReiburseNameBean nameBean = findReimburseName(data.optString("vat_invoice_goods", ""));
            if (nameBean == null) {
                nameBean = findReimburseName("其他");
            }
            // A possible conflict exists when the amount field and the new amount are both
            // non-empty, or when the name field is non-empty and a name was matched.
            if ((!TextUtils.isEmpty(tvMoney.getText().toString()) && !TextUtils.isEmpty(money)) || (!TextUtils.isEmpty(tvName.getText().toString()) && nameBean != null)) {
                // An identical amount and name change nothing, and no dialog appears.
                if (!money.equals(tvMoney.getText().toString()) || (nameBean != null && !tvName.getText().toString().equals(nameBean.getCname()))) {
                    String title = this.mContext.getResources().getString(R.string.reim_hint);
                    showConfirmDialog(title, new NameFillListener(this, tvMoney, money, tvNum, nameBean, tvName), null);
                }
            } else {
                // With no conflict, the amount is written even when it is empty, the quantity
                // becomes 1, and a matched name is stored as both text and tag.
                tvMoney.setText(money);
                tvNum.setText("1");
                if (nameBean != null) {
                    tvName.setText(nameBean.getCname());
                    tvName.setTag(nameBean);
                }
            }
        } else {
            // Transport invoices are not filled here; the user gets a message naming the
            // recognized category.
            AppUtils.showShortMessage(this.mContext, String.format("平台识别为%s相关票据，您可在上一级明细中添加", category));
        }
    }
}
