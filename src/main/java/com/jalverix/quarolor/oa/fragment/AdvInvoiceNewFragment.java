/*
 * Builds an invoice request form: buyer fields, an invoice type, a refined-oil choice, notice
 * contacts for type 3, and a list of goods detail rows. newInstance stores the arguments, onCreate
 * reads them, and onCreateView inflates the layout, finds the views, sets the starting state for
 * the type and wires the listeners. Each detail row gets watchers and click listeners from
 * app.oa.listeners, which call back into this fragment through the static accessors at the end.
 * Network calls run on the io scheduler and deliver results on the main thread to callback
 * objects. The pendingIndex and pendingRequest counters gate those calls, and getInvoiceDetail
 * reads the buyer fields back into a bean.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.CommonSelectTypeActivity;
import com.jalverix.quarolor.oa.bean.AdvInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.base.core.oa.cache2.Bootstrap;
import app.invoice.dialog.KeyboardVisibilityListener;
import app.oa.entry.view.AdvInvoiceDetailView;
import app.oa.listeners.AdvInvoiceDismissListener;
import app.oa.listeners.AdvInvoiceLengthFilter;
import app.oa.listeners.AdvInvoiceOneClickListener;
import app.oa.listeners.AdvInvoiceTextWatcher;
import app.oa.listeners.AdvInvoiceZeroClickListener;
import app.oa.listeners.InvoiceAddItemListener;
import app.oa.listeners.InvoiceAmountWatcher;
import app.oa.listeners.InvoiceAmountWatcher2;
import app.oa.listeners.InvoiceCalcWatcher;
import app.oa.listeners.InvoiceCategoryCallback;
import app.oa.listeners.InvoiceExpandListener;
import app.oa.listeners.InvoiceItemToggleListener;
import app.oa.listeners.InvoiceLoadCallback;
import app.oa.listeners.InvoiceNumberConfirmListener;
import app.oa.listeners.InvoicePriceWatcher;
import app.oa.listeners.InvoiceQuantityWatcher;
import app.oa.listeners.InvoiceRateSelectCallback;
import app.oa.listeners.InvoiceRefineClickListener;
import app.oa.listeners.InvoiceRefreshTask;
import app.oa.listeners.InvoiceRowTask;
import app.oa.listeners.InvoiceSelectListener;
import app.oa.listeners.AdvInvoiceAddressCallback;
import app.oa.listeners.InvoiceWebsiteListener;
import app.home.popup.CustomDialog;
import app.util2.AppUtils;


import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and are also reached through static accessors, so the listener classes can
 * read and change the form's state. That state includes the counters, the editable flags and the
 * row indexes.
 */
public class AdvInvoiceNewFragment extends BaseFragment implements AdvInvoiceDetailView, View.OnClickListener {
    /**
     * Kept from onCreateView because inflateDetailRow inflates with it, so rows can only be built
     * after onCreateView has run.
     */
    public LayoutInflater inflater;
    public TextView buyPackupText;
    public TextView electronPackupText;
    public LinearLayout detailContainer;
    public TextView nameText;
    public TextView dutyText;
    public TextView addressText;
    public TextView callText;
    public TextView bankText;
    public TextView bankAccountText;
    public TextView phoneText;
    public TextView emailText;
    public TextView remarkText;
    public ImageView refinedImage;
    public ImageView unrefinedImage;
    public RelativeLayout typeLayout;
    public RelativeLayout informLayout;
    public RelativeLayout nameLayout;
    public TextView typeText;
    public LinearLayout phoneLayout;
    public RelativeLayout buyLayout;
    public LinearLayout companyNameLayout;
    public LinearLayout totalLayout;
    /**
     * Read from the arguments in onCreate; every network call below takes its employee id and
     * company id from it.
     */
    public EmployeeInfoBean employeeInfo;

    // 默认开票类型是普通发票
    public int invoiceType = 1;

    public long lastClickTime = 0;
    public final int delayMillis = 500; // 延迟时间，单位毫秒
    /**
     * loadInvoiceData sends a company search only when the index it receives equals this value.
     */
    public int pendingIndex = 0;

    /**
     * Left true only for type 0; initView clears it for every other type. The listeners read and
     * change it through isRateEditable and setRateEditable.
     */
    public boolean rateEditable = true;
    /**
     * requestTaxRate sends a tax-category request only when the index it receives equals this
     * value.
     */
    public int pendingRequest = 0;
    public boolean detailEditable = true;
    /**
     * When false, formatAmount returns without formatting and sets it back to true, so exactly one
     * text change passes unformatted.
     */
    public boolean textWatcherEnabled = true;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the delayed row tasks run there.
     */
    public Handler handler = new Handler();
    /**
     * One-based row number. The rate-chooser branch (request code 3) of onActivityResult reads
     * child detailIndex - 1, so it must name the row that opened the chooser.
     */
    public int detailIndex = 0;
    public int rowIndex = 0;
    /** The form view the soft keyboard belongs to. */
    public View inputView;

    /**
     * Sent with every tax-category request and chooses which showOilDialog message appears;
     * setInvoiceDetail copies it from the loaded bean.
     */
    public String oilFlag = "0";//0未选中 1选中

    /**
     * True hides both the notice phone block and the inform block, and false shows them.
     * onActivityResult passes false only for type 3, so the notice fields appear only for that
     * type.
     */
    public final void setInformVisible(boolean isHide) {
        if (isHide) {
            phoneLayout.setVisibility(View.GONE);
            informLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            informLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True marks address, phone, bank and account as optional; false marks them required. Only
     * type 2 (special invoice) passes false.
     */
    public final void setRequiredHints(boolean isHide) {
        if (isHide) {
            addressText.setHint("请输入注册地址(选填)");
            callText.setHint("请输入注册电话(选填)");
            bankText.setHint("请输入开户行(选填)");
            bankAccountText.setHint("请输入开户行账号(选填)");
        } else {
            addressText.setHint("请输入注册地址(必填)");
            callText.setHint("请输入注册电话(必填)");
            bankText.setHint("请输入开户行(必填)");
            bankAccountText.setHint("请输入开户行账号(必填)");
        }
    }

    public AdvInvoiceNewFragment() {
    }

    /**
     * The keys written here must match those read back in onCreate and in loadTaxDataOnCreate
     * ("formId").
     */
    public static AdvInvoiceNewFragment newInstance(EmployeeInfoBean employeeInfoBean, String formId, int type) {
        Bundle args = new Bundle();
        args.putParcelable("employeeInfoBean", employeeInfoBean);
        args.putString("formId", formId);
        args.putInt("type", type);
        AdvInvoiceNewFragment fragment = new AdvInvoiceNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getContainer() {
        return detailContainer;
    }

    @Override
    public List<SortItem> getSortItems() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance. A missing "type" reads as 0, which puts the form in the type-0 state in
        // initView.
        employeeInfo = getArguments().getParcelable("employeeInfoBean");
        invoiceType = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initView must run first, because loadTaxDataOnCreate and
        // bindListeners touch the views it finds.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_adv_invoice_new, container, false);

        initView(view);
        loadTaxDataOnCreate();

        bindListeners();

        loadTaxData();
        return view;
    }

    /**
     * Installs a Bootstrap transformation method on the tax-number field; it changes how the text
     * is displayed, not the text that getText returns. For a new form (empty formId) the unrefined
     * icon is shown as the selected choice.
     */
    public final void loadTaxDataOnCreate() {
        Bootstrap passwordTransformationMethod = new Bootstrap();
        dutyText.setTransformationMethod(passwordTransformationMethod);
        if (TextUtils.isEmpty(getArguments().getString("formId"))) {
            unrefinedImage.setImageResource(R.mipmap.oa_invoice_unrefined);
        }
    }

    public final void loadTaxData() {
        // Registers an InvoiceCalcWatcher as the callback of the keyboard-visibility helper
        // created for the host activity.
        KeyboardVisibilityListener.create(getActivity())
            .setCallback(new InvoiceCalcWatcher(this));
    }

    /**
     * The five views given this fragment as listener are handled in onClick. The remark field is
     * limited to 230 characters through AdvInvoiceLengthFilter. Buyer-name edits go to
     * AdvInvoiceTextWatcher, and each oil icon gets its own click listener.
     */
    public final void bindListeners() {
        buyPackupText.setOnClickListener(this);
        electronPackupText.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        detailContainer.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        remarkText.setFilters(new InputFilter[]{createLengthFilter(230)});

        nameText.addTextChangedListener(new AdvInvoiceTextWatcher(this));

        refinedImage.setOnClickListener(new AdvInvoiceZeroClickListener(this));
        unrefinedImage.setOnClickListener(new AdvInvoiceOneClickListener(this));
    }

    /**
     * invoiceType chooses the starting state. Type 0 adds one empty row and keeps editing enabled.
     * Types 1 and 2, and any other value, set the type label and disable rate and detail editing.
     * Type 2 also marks the registration fields as required.
     */
    public final void initView(View view) {
        inputView = view;
        detailContainer = view.findViewById(R.id.ll_detail_View);
        companyNameLayout = view.findViewById(R.id.company_name_ll);
        totalLayout = view.findViewById(R.id.total_ll);
        buyLayout = view.findViewById(R.id.invoice_buy_ll);
        phoneLayout = view.findViewById(R.id.invoice_phone_ll);
        typeLayout = view.findViewById(R.id.invoice_type);
        informLayout = view.findViewById(R.id.inform_Rl);
        nameLayout = view.findViewById(R.id.invoice_name_rl);
        buyPackupText = view.findViewById(R.id.tv_packup_buy);
        electronPackupText = view.findViewById(R.id.tv_packup_electron);
        nameText = view.findViewById(R.id.invoice_name);
        dutyText = view.findViewById(R.id.invoice_duty);
        addressText = view.findViewById(R.id.invoice_address);
        callText = view.findViewById(R.id.invoice_call);
        bankText = view.findViewById(R.id.invoice_bank);
        bankAccountText = view.findViewById(R.id.invoice_bank_account);
        remarkText = view.findViewById(R.id.invoice_remark);
        typeText = view.findViewById(R.id.type);
        phoneText = view.findViewById(R.id.invoice_phone);
        emailText = view.findViewById(R.id.invoice_email);
        refinedImage = view.findViewById(R.id.refined);
        unrefinedImage = view.findViewById(R.id.unrefined);
        // Emptying the container first makes addDetailRow see zero children, so the first row is
        // numbered 1 and gets the first-row labels.
        detailContainer.removeAllViews();
        if (invoiceType == 0) {
            detailContainer.addView(addDetailRow(null, false));
        } else if (invoiceType == 1) {
            typeText.setText("增值税普通发票");
            rateEditable = false;
            detailEditable = false;
        } else if (invoiceType == 2) {
            setRequiredHints(false);
            typeText.setText("增值税专用发票");
            rateEditable = false;
            detailEditable = false;
        } else {
            typeText.setText("增值税电子普通发票");
            rateEditable = false;
            detailEditable = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2 comes from the invoice-type picker and request code 3 from the rate
        // chooser. Results that are cancelled or carry no intent are ignored.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                typeText.setText(intent.getStringExtra("commonType"));
                // The type is matched by its label. Any label other than the two named ones
                // becomes type 3, with optional hints and the notice fields shown.
                if ("增值税普通发票".equals(intent.getStringExtra("commonType"))) {
                    invoiceType = 1;
                    setRequiredHints(true);
                    setInformVisible(true);
                } else if ("增值税专用发票".equals(intent.getStringExtra("commonType"))) {
                    invoiceType = 2;
                    setRequiredHints(false);
                    setInformVisible(true);
                } else {
                    invoiceType = 3;
                    setRequiredHints(true);
                    setInformVisible(false);
                }
            } else if (requestCode == 3) {
                // Relies on detailIndex being the one-based number of the row that opened the
                // chooser.
                ViewGroup detailLayout = (ViewGroup) detailContainer.getChildAt(detailIndex - 1);
                JSONObject data = new JSONObject();
                // If parsing fails, data stays an empty JSONObject, so optString returns "" for
                // each key. The row then shows an empty rate and gets the tag ",".
                try {
                    data = new JSONObject(intent.getStringExtra("commonType"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((TextView) detailLayout.findViewById(R.id.invoice_rate)).setText(data.optString("name"));
                ((TextView) detailLayout.findViewById(R.id.invoice_rate)).setTag(data.optString("rate") + "," + data.optString("sign"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the company-name suggestion layout, whichever view was tapped.
        companyNameLayout.setVisibility(View.GONE);
        switch (v.getId()) {
            //展开/收起
            case R.id.tv_packup_buy:
                if (buyLayout.getVisibility() == View.VISIBLE) {
                    buyLayout.setVisibility(View.GONE);
                    buyPackupText.setText("展开");
                } else {
                    buyLayout.setVisibility(View.VISIBLE);
                    buyPackupText.setText("收起");
                }
                break;
            //展开/收起
            case R.id.tv_packup_electron:
                if (phoneLayout.getVisibility() == View.VISIBLE) {
                    phoneLayout.setVisibility(View.GONE);
                    electronPackupText.setText("展开");
                } else {
                    phoneLayout.setVisibility(View.VISIBLE);
                    electronPackupText.setText("收起");
                }
                break;
            //选择发票类型
            case R.id.invoice_type:
                // Request code 2 matches the type branch of onActivityResult; the current label is
                // passed trimmed so the picker can show the current choice.
                startActivityForResult(CommonSelectTypeActivity.createIntent(getActivity(), typeText.getText().toString().trim(), 2, employeeInfo), 2);
                break;
            case R.id.ll_detail_View:
                companyNameLayout.setVisibility(View.GONE);
                break;
            case R.id.invoice_buy_ll:
                companyNameLayout.setVisibility(View.GONE);
                break;
        }
    }

    public final InputFilter createLengthFilter(int maxLength) {
        return new AdvInvoiceLengthFilter(this, maxLength);
    }

    /**
     * Submits the form by id on the background scheduler. The result is handled on the UI thread
     * by AdvInvoiceAddressCallback.
     */
    public final void submitFormId(String formId) {
        // Takes both ids from employeeInfo, which onCreate must already have set.
        HttpClient.getInstance().getApi(true).submitForm(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), formId)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(getActivity(), null, new AdvInvoiceAddressCallback(this)));
    }

    @Override
    public void clearDetail() {
        // getActivity() is null once the fragment is detached; in that case nothing is finished.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void setInvoiceDetail(AdvInvoiceDetailBean bean) {
        // 初始化发票内容
        nameText.setText(bean.getGfName());
        // Fills the buyer fields, the oil choice and the notice fields from the bean. It then
        // appends one row per tax payment and renumbers all rows.
        dutyText.setText(bean.getGfNsrsbh());
        addressText.setText(bean.getAddress());
        callText.setText(bean.getMobile());
        bankText.setText(bean.getBank());
        bankAccountText.setText(bean.getAccount());
        remarkText.setText(bean.getRemark());
        //是否精炼加油
        oilFlag = bean.getIsOil();
        if ("1".equals(bean.getIsOil())) {
            refinedImage.setImageResource(R.mipmap.oa_invoice_refined);
            unrefinedImage.setImageResource(R.mipmap.oa_invoice_grayunrefined);
        } else {
            refinedImage.setImageResource(R.mipmap.oa_invoice_grayrefined);
            unrefinedImage.setImageResource(R.mipmap.oa_invoice_unrefined);
        }
        //开票通知
        setInformVisible(true);
        //是否是电子发票
        if (invoiceType == 3) {
            // The notice block was hidden just above; only type 3 shows it again and fills the
            // phone and email.
            setInformVisible(false);
            phoneText.setText(bean.getNoticePhone());
            emailText.setText(bean.getNoticeEmail());
        }
        //初始化发票列表
        for (int i = 0; i < bean.getTaxPayments().size(); i++) {
            AdvInvoiceDetailBean.TaxPaymentsBean detailBean = bean.getTaxPayments().get(i);
            if (i == bean.getTaxPayments().size() - 1) {
                detailContainer.addView(addDetailRow(detailBean, true));
            } else {
                detailContainer.addView(addDetailRow(detailBean, false));
            }
        }
        // Needed after the bulk add, because each row was numbered from the child count at build
        // time and the add, fold and delete controls depend on the final count.
        refreshDetailIndexes();
    }

    public final ViewGroup addDetailRow(AdvInvoiceDetailBean.TaxPaymentsBean detailBean, boolean isSetFous) {
        // Builds one row and does not attach it; the caller adds it to detailContainer. With a
        // bean the fields are filled from it, and without one the row stays empty.
        ViewGroup detailLayout = inflateDetailRow(detailBean);

        RelativeLayout addImageLayout = detailLayout.findViewById(R.id.ll_add_image);
        LinearLayout infoLayout = detailLayout.findViewById(R.id.invoice_info);
        RelativeLayout rateLayout = detailLayout.findViewById(R.id.invoice_rate_rl);
        TextView packupText = detailLayout.findViewById(R.id.tv_packup_detail);
        TextView nameText = detailLayout.findViewById(R.id.common_name);
        TextView modelText = detailLayout.findViewById(R.id.invoice_model);
        TextView unitText = detailLayout.findViewById(R.id.invoice_unit);
        TextView numText = detailLayout.findViewById(R.id.invoice_num);
        ImageView websiteImage = detailLayout.findViewById(R.id.iv_invoice_name);
        TextView priceText = detailLayout.findViewById(R.id.invoice_price);
        TextView moneyText = detailLayout.findViewById(R.id.invoice_money);
        TextView taxkindText = detailLayout.findViewById(R.id.taxkind_data);
        TextView rateText = detailLayout.findViewById(R.id.invoice_rate);

        if (detailBean != null) {
            // An empty short name shows the goods name; otherwise the full name is shown.
            if (TextUtils.isEmpty(detailBean.getShortName())) {
                nameText.setText(detailBean.getGoodsName());
            } else {
                nameText.setText(detailBean.getFullName());
            }
            modelText.setText(detailBean.getSpecification());
            unitText.setText(detailBean.getUnit());
            numText.setText(detailBean.getQuantity());
            priceText.setText(detailBean.getPrice());
            // Packs "goodsName,shortName,taxCode" into the tax-kind field; fillTaxRow later
            // overwrites it with its own three comma-separated parts.
            taxkindText.setText(detailBean.getGoodsName() + "," + detailBean.getShortName() + "," + detailBean.getTaxCode());
            moneyText.setText(detailBean.getAmout());


            // Sign "3", and any sign other than "1" or "2", shows the rate as a percentage: a tax
            // rate of 0.25 shows as "25.0%". In every branch the tag is "taxRate,sign".
            if (!TextUtils.isEmpty(detailBean.getRateSign()) && "3".equals(detailBean.getRateSign())) {
                Double rate = detailBean.getTaxRate() * 100;
                rateText.setText(rate + "%");
                rateText.setTag(detailBean.getTaxRate() + "," + detailBean.getRateSign());
            } else {
                if ("1".equals(detailBean.getRateSign())) {
                    rateText.setText("免税");
                    rateText.setTag(detailBean.getTaxRate() + "," + detailBean.getRateSign());
                } else if ("2".equals(detailBean.getRateSign())) {
                    rateText.setText("不征税");
                    rateText.setTag(detailBean.getTaxRate() + "," + detailBean.getRateSign());
                } else {
                    Double rate = detailBean.getTaxRate() * 100;
                    rateText.setText(rate + "%");
                    rateText.setTag(detailBean.getTaxRate() + "," + detailBean.getRateSign());
                }

            }
        }

        // Each watcher is given the row and its sibling fields, so that an edit to quantity, name,
        // price or amount can update the other fields of the same row.
        numText.addTextChangedListener(new InvoiceAmountWatcher(this, detailLayout, numText, priceText, moneyText));

        nameText.addTextChangedListener(new InvoiceQuantityWatcher(this, taxkindText, detailLayout));

        priceText.addTextChangedListener(new InvoicePriceWatcher(this, priceText, detailLayout, numText, moneyText));

        moneyText.addTextChangedListener(new InvoiceAmountWatcher2(this, moneyText, detailLayout, numText, priceText));

        addImageLayout.setOnClickListener(new InvoiceAddItemListener(this, addImageLayout));

        websiteImage.setOnClickListener(new InvoiceWebsiteListener(this));

        rateLayout.setOnClickListener(new InvoiceNumberConfirmListener(this, detailLayout));

        TextView detailNumText = detailLayout.findViewById(R.id.tv_detail_numb);
        // The number comes from the child count before the caller adds the row: with two rows
        // already present, the new row shows "3".
        detailNumText.setText(detailContainer.getChildCount() + 1 + "");

        TextView packupDetailText = detailLayout.findViewById(R.id.tv_del_detail);
        // Only the first row gets "收起" on the delete control and has its fold control hidden;
        // refreshDetailIndexes rewrites these labels once more rows exist.
        if (detailContainer.getChildCount() == 0) {
            packupDetailText.setText("收起");
            packupText.setVisibility(View.GONE);
        }
        packupDetailText.setOnClickListener(new InvoiceItemToggleListener(this, packupDetailText, infoLayout, detailLayout));
        packupText.setOnClickListener(new InvoiceExpandListener(this, infoLayout, packupText));

        return detailLayout;
    }

    /**
     * Only the characters before the first dot are counted. "1234567890.5" has a 10-digit integer
     * part, so a toast is shown and the field is cleared; "123456789.99" is kept.
     */
    public final void limitIntegerDigits(TextView text, int errorResId) {
        // 获取输入的金额
        String amount = text.getText().toString().trim();

        // 如果有小数点，仅校验整数部分
        String integerPart = amount.contains(".") ? amount.substring(0, amount.indexOf(".")) : amount;
        // 如果整数部分达到10位，则提示用户并清空输入框
        if (integerPart.length() >= 10) {
            AppUtils.showToast(getContext(), getResources().getString(errorResId));
            text.setText(""); // 清空输入框
        }
    }

    /**
     * Truncates, without rounding, to 2 decimals when amountResId is 3 and to 6 decimals
     * otherwise, then moves the cursor to the end. For example, "12.3456" with amountResId 3 has
     * its dot at position 2 and 4 decimals, so it is cut to "12.34". The cast requires rateText to
     * hold Editable text.
     */
    public final void formatAmount(String amount1, TextView rateText,int amountResId, TextView totalText, TextView quantityText, TextView priceText) {
        if (TextUtils.isEmpty(amount1)) {
            return;
        }
        if (!textWatcherEnabled) {
            textWatcherEnabled = true;
            return;
        }
        int index=6;
        if (amountResId == 3) {
            index=2;
        } else {
            index=6;
        }
        if (amount1.length() > 0) {
            String amountText = amount1.toString();
            if (amountText.contains(".")) {
                // 用来存放小数点的位置
                int posDot = amountText.indexOf(".");
                // 取小数部分
                String decimals = amountText.substring(posDot + 1, amountText.length());
                // 判断小数位数是否超过限制
                if (decimals.length() > index) {
                    // 截取到限定的小数位数
                    amount1 = amountText.substring(0, posDot + index + 1);
                    rateText.setText(amount1);
                    // 设置光标
                    Editable editable = (Editable) rateText.getText();
                    Selection.setSelection(editable, editable.length());
                }
            }
            // 设置光标
            Editable editable = (Editable) rateText.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    public final void scheduleRefresh(String string, int index, int index1) {
        // Each call posts a new InvoiceRowTask that runs 500 ms later; tasks posted earlier are
        // not removed here.
        handler.postDelayed(new InvoiceRowTask(this, string, index, index1), 500);
    }

    public final void scheduleRowRefresh(int index) {
        // Posts an InvoiceRefreshTask for the row index to run 500 ms later, with the same handler
        // and delay as scheduleRefresh.
        handler.postDelayed(new InvoiceRefreshTask(this, index), 500);
    }

    /**
     * Renumbers the rows 1 to n and sets their controls. A single row keeps its add control, hides
     * its fold control, and uses the delete control to show "收起" or "展开". With several rows,
     * delete shows "删除", the fold label follows the info block's visibility, and only the last row
     * keeps its add control.
     */
    public final void refreshDetailIndexes() {
        for (int i = 0; i < detailContainer.getChildCount(); i++) {
            ViewGroup detailLayout = (ViewGroup) detailContainer.getChildAt(i);
            TextView detailNumText = detailLayout.findViewById(R.id.tv_detail_numb);
            detailNumText.setText(i + 1 + "");
            if (detailContainer.getChildCount() == 1) {
                detailLayout.findViewById(R.id.ll_add_image).setVisibility(View.VISIBLE);
                detailLayout.findViewById(R.id.tv_packup_detail).setVisibility(View.GONE);
                detailLayout.findViewById(R.id.tv_del_detail).setVisibility(View.VISIBLE);
                if (detailLayout.findViewById(R.id.invoice_info).getVisibility() == View.VISIBLE) {
                    ((TextView) detailLayout.findViewById(R.id.tv_del_detail)).setText("收起");
                } else {
                    ((TextView) detailLayout.findViewById(R.id.tv_del_detail)).setText("展开");
                }
            } else {
                ((TextView) detailLayout.findViewById(R.id.tv_del_detail)).setText("删除");
                if (detailLayout.findViewById(R.id.invoice_info).getVisibility() == View.VISIBLE) {
                    ((TextView) detailLayout.findViewById(R.id.tv_packup_detail)).setText("收起");
                } else {
                    ((TextView) detailLayout.findViewById(R.id.tv_packup_detail)).setText("展开");
                }
                detailLayout.findViewById(R.id.ll_add_image).setVisibility(View.GONE);
                detailLayout.findViewById(R.id.tv_del_detail).setVisibility(View.VISIBLE);
                detailLayout.findViewById(R.id.tv_packup_detail).setVisibility(View.VISIBLE);
            }
            // Runs after the branch above, so the last row's add control is shown even when the
            // else branch hid it.
            if (detailContainer.getChildCount() - 1 == i) {
                detailLayout.findViewById(R.id.ll_add_image).setVisibility(View.VISIBLE);
            }
            // Applied last, so at 8 or more rows no row shows an add control; this is what caps
            // the list at 8 rows.
            if (detailContainer.getChildCount() >= 8) {
                detailLayout.findViewById(R.id.ll_add_image).setVisibility(View.GONE);
            }
        }
    }

    public final void requestCompanyInfo(View name) {
        // Passes the tapped view on to InvoiceRateSelectCallback together with the result.
        HttpClient.getInstance().getApi(true).getCompanyInfo(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(getActivity(), null, new InvoiceRateSelectCallback(this, name)));
    }

    public final void requestTaxRate(String string, int index, int index1) {
        // The row number (index1) and the typed text go to InvoiceCategoryCallback, and oilFlag is
        // sent with the query.
        if (index == pendingRequest) {
            HttpClient.getInstance().getApi(true).getTaxCategory(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), string, oilFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), null, new InvoiceCategoryCallback(this, index1, string)));
        }
    }

    public final ViewGroup inflateDetailRow(AdvInvoiceDetailBean.TaxPaymentsBean bean) {
        // Returns a new row that is not yet attached to any parent, built with the fragment's
        // inflater.
        return (ViewGroup) inflater.inflate(R.layout.view_adv_invoice_common, null);
    }

    public final View createPopupItem(JSONObject object) {
        // One suggestion entry per company object. If "name" is missing, getString throws before
        // the click listener is set, so the entry is returned with no text and no listener.
        View itemLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_adv_invoice_popupwindow, null);
        try {
            // 设置公司名称
            TextView companyName = itemLayout.findViewById(R.id.company_name);
            RelativeLayout layBg = itemLayout.findViewById(R.id.company_name_rl);
            companyName.setText(object.getString("name"));
            itemLayout.setOnClickListener(new InvoiceSelectListener(this, object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemLayout;
    }

    public final void fillTaxRow(JSONObject object, int index, String name) {
        // index is one-based. The name becomes "*FLBMJC*name": FLBMJC "abc" with name "x" gives
        // "*abc*x".
        ViewGroup detailLayout = (ViewGroup) detailContainer.getChildAt(index - 1);
        // 设置发票名称
        TextView nameText = detailLayout.findViewById(R.id.common_name);
        String nametext = String.format("*%s*%s", object.optString("FLBMJC"), name);
        nameText.setText(nametext);
        // 设置税率
        TextView rateText = detailLayout.findViewById(R.id.invoice_rate);
        // A comma-separated SLV list holds entries that each need a '%'. Each entry is parsed up
        // to that sign, and a later entry replaces maxslv when it is larger than the current
        // maxslv. For example, "3%,6%,13%" yields "13%". An entry without '%' throws.
        if (object.optString("SLV").contains(",")) {
            String slv = object.optString("SLV");
            String slvs[] = slv.split(",");
            String maxslv = slvs[0];
            for (int j = 0; j < slvs.length - 1; j++) {
                double slv1 = Double.parseDouble(maxslv.substring(0, maxslv.indexOf("%")));
                double slv2 = Double.parseDouble(slvs[j + 1].substring(0, slvs[j + 1].indexOf("%")));
                if (slv1 < slv2) {
                    maxslv = slvs[j + 1];
                }
            }
            rateText.setText(maxslv);
        } else {
            // A value without a comma is shown exactly as received, empty when SLV is absent.
            rateText.setText(object.optString("SLV"));
        }
        TextView taxkindText = detailLayout.findViewById(R.id.taxkind_data);
        // The tax-kind field becomes "name,FLBMJC,HBBM".
        taxkindText.setText(name + "," + object.optString("FLBMJC") + "," + object.optString("HBBM"));
        // The name was set programmatically, so the cursor is moved back to its end.
        Editable ea = (Editable) ((TextView)detailLayout.findViewById(R.id.common_name)).getText();
        Selection.setSelection(ea, ea.length());

    }

    public final void loadInvoiceData(int index) {
        // Searches by the current buyer name, trimmed; calls whose index no longer matches
        // pendingIndex send nothing.
        if (index == pendingIndex) {
            HttpClient.getInstance().getApi(true).searchCompany(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(),
                    nameText.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(getActivity(), null, new InvoiceLoadCallback(this)));
        }
    }

    public final void showOilDialog() {
        String message="";
        // oilFlag "0" shows one message and any other value shows the other. Confirm goes to
        // InvoiceRefineClickListener and cancel goes to AdvInvoiceDismissListener.
        if("0".equals(oilFlag)){
            message = getActivity().getResources().getString(R.string.adv_change_oil);

        }else{
            message = getActivity().getResources().getString(R.string.adv_change_unoil);
        }
        CustomDialog.Builder builder =
                new CustomDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton("确定",
                new InvoiceRefineClickListener(this));

        builder.setNegativeButton("取消",
                new AdvInvoiceDismissListener(this));

        CustomDialog dialog = builder.createSimple();
        dialog.show();
    }
    @Override
    public AdvInvoiceDetailBean getInvoiceDetail() {

        // Collects only the buyer fields, the type and, for type 3, the notice contacts; the
        // detail rows are not read here.
        AdvInvoiceDetailBean invoiceDetailBean = new AdvInvoiceDetailBean();

        invoiceDetailBean.setGfName(nameText.getText().toString().trim());
        invoiceDetailBean.setGfNsrsbh(dutyText.getText().toString().trim());
        invoiceDetailBean.setAddress(addressText.getText().toString().trim());
        invoiceDetailBean.setMobile(callText.getText().toString().trim());
        invoiceDetailBean.setBank(bankText.getText().toString().trim());
        invoiceDetailBean.setAccount(bankAccountText.getText().toString().trim());
        invoiceDetailBean.setRemark(remarkText.getText().toString().trim());
        // 开票类别code码，默认“1” 1增值税普通发票 2增值税专用发票 3增值税电子发票
        if (invoiceType == 0) {
            invoiceDetailBean.setBullType("1");
        } else {
            invoiceDetailBean.setBullType(invoiceType + "");
        }

        if (invoiceType == 3) {
            invoiceDetailBean.setNoticePhone(phoneText.getText().toString().trim());
            invoiceDetailBean.setNoticeEmail(emailText.getText().toString().trim());
        }

        return invoiceDetailBean;
    }

    public void hideCompanyName() {
        // Same effect as the first line of onClick, for callers outside the click path.
        companyNameLayout.setVisibility(View.GONE);
    }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static EmployeeInfoBean getEmployeeInfo(AdvInvoiceNewFragment f) { return f.employeeInfo; }
    public static LinearLayout getDetailContainer(AdvInvoiceNewFragment f) { return f.detailContainer; }
    public static LinearLayout getCompanyNameLayout(AdvInvoiceNewFragment f) { return f.companyNameLayout; }
    public static TextView getDutyText(AdvInvoiceNewFragment f) { return f.dutyText; }
    public static TextView getAddressText(AdvInvoiceNewFragment f) { return f.addressText; }
    public static TextView getCallText(AdvInvoiceNewFragment f) { return f.callText; }
    public static TextView getBankText(AdvInvoiceNewFragment f) { return f.bankText; }
    public static TextView getBankAccountText(AdvInvoiceNewFragment f) { return f.bankAccountText; }
    public static ImageView getRefinedImage(AdvInvoiceNewFragment f) { return f.refinedImage; }
    public static ImageView getUnrefinedImage(AdvInvoiceNewFragment f) { return f.unrefinedImage; }
    public static int getDetailIndex(AdvInvoiceNewFragment f) { return f.detailIndex; }
    public static void setDetailIndex(AdvInvoiceNewFragment f, int index) { f.detailIndex = index; }
    public static int getRowIndex(AdvInvoiceNewFragment f) { return f.rowIndex; }
    public static void setRowIndex(AdvInvoiceNewFragment f, int index) { f.rowIndex = index; }
    public static int getPendingRequest(AdvInvoiceNewFragment f) { return f.pendingRequest; }
    public static void setPendingRequest(AdvInvoiceNewFragment f, int pending) { f.pendingRequest = pending; }
    public static void setPendingIndex(AdvInvoiceNewFragment f, int pending) { f.pendingIndex = pending; }
    public static boolean isDetailEditable(AdvInvoiceNewFragment f) { return f.detailEditable; }
    public static void setDetailEditable(AdvInvoiceNewFragment f, boolean editable) { f.detailEditable = editable; }
    public static boolean isRateEditable(AdvInvoiceNewFragment f) { return f.rateEditable; }
    public static void setRateEditable(AdvInvoiceNewFragment f, boolean editable) { f.rateEditable = editable; }
    /**
     * The row is returned unattached; the caller must add it to the container.
     */
    public static ViewGroup addDetailRowFor(AdvInvoiceNewFragment f, AdvInvoiceDetailBean.TaxPaymentsBean bean, boolean focus) { return f.addDetailRow(bean, focus); }
    public static View createPopupItemFor(AdvInvoiceNewFragment f, JSONObject object) { return f.createPopupItem(object); }
    public static void fillTaxRowFor(AdvInvoiceNewFragment f, JSONObject object, int index, String name) { f.fillTaxRow(object, index, name); }
    public static void formatAmountFor(AdvInvoiceNewFragment f, String amount, TextView rateText, int amountResId, TextView totalText, TextView quantityText, TextView priceText) {
        f.formatAmount(amount, rateText, amountResId, totalText, quantityText, priceText);
    }
    public static void limitIntegerDigitsFor(AdvInvoiceNewFragment f, TextView text, int errorResId) { f.limitIntegerDigits(text, errorResId); }
    public static void loadInvoiceDataFor(AdvInvoiceNewFragment f, int index) { f.loadInvoiceData(index); }
    public static void refreshDetailIndexesFor(AdvInvoiceNewFragment f) { f.refreshDetailIndexes(); }
    public static void requestCompanyInfoFor(AdvInvoiceNewFragment f, View name) { f.requestCompanyInfo(name); }
    public static void requestTaxRateFor(AdvInvoiceNewFragment f, String value, int row, int column) { f.requestTaxRate(value, row, column); }
    public static void scheduleRowRefreshFor(AdvInvoiceNewFragment f, int index) { f.scheduleRowRefresh(index); }
    /** A quantity or price typed in a detail row: recompute that row after a short pause. */
    public static void handleDetailInput(AdvInvoiceNewFragment f, String value, int pending, int detailIndex) { f.scheduleRefresh(value, pending, detailIndex); }
    public static void submitFormIdFor(AdvInvoiceNewFragment f, String formId) { f.submitFormId(formId); }

    public void requestInputFocus() {
        // Before onCreateView there is no root view, so this does nothing. After it, the form root
        // is made focusable in touch mode and takes the focus.
        if (inputView != null) {
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.requestFocus();
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Same finish path as clearDetail: the host activity gets RESULT_OK and closes, but only
        // while the fragment is attached.
        if (getActivity() != null) {
            getActivity().setResult(android.app.Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
