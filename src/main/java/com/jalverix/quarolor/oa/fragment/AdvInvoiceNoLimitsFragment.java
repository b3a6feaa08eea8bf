/*
 * Lists service-provider contacts. onCreateView reads the employee, then initView binds the
 * container and creates one ActionMenu before loadCompanies requests the companies for the
 * employee's and company's ids. The result goes to an AdvInvoiceCallback built with the fragment
 * and root view; the static forwarders let such listener classes call populateCompanies and
 * showContactDialog. Each row carries its JSON object to AdvInvoiceContactClickListener, and
 * showContactDialog reuses the single ActionMenu with call and copy entries.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.home.popup.ActionMenu;
import app.home.popup.TitleDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listeners.AdvInvoiceCallback;
import app.oa.listeners.AdvInvoiceContactClickListener;
import app.oa.listeners.AdvInvoicePopupClickListener;
import logging.Logger;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务商联系方式列表
 */

public class AdvInvoiceNoLimitsFragment extends BaseFragment {

    /**
     * The logger is created with EntryListFragment's class, so its lines are tagged with that
     * name.
     */
    public static Logger logger = Logger.getLogger(EntryListFragment.class);
    public LinearLayout companyListLayout;
    public EmployeeInfoBean employeeInfo;
    /**
     * Created once in initView and reused for every contact dialog.
     */
    public ActionMenu bottomDialog;

    public static void doPopulateCompanies(AdvInvoiceNoLimitsFragment fragment, View rootView, JSONArray array) {
        fragment.populateCompanies(rootView, array);
    }

    public static void doShowContactDialog(AdvInvoiceNoLimitsFragment fragment, String phone, String qq) {
        fragment.showContactDialog(phone, qq);
    }

    /**
     * employeeInfo is stored under the key that onCreateView reads back.
     */
    public static AdvInvoiceNoLimitsFragment newInstance(int type, EmployeeInfoBean employeeInfo) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putParcelable("employeeInfo",employeeInfo);

        AdvInvoiceNoLimitsFragment fragment = new AdvInvoiceNoLimitsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView", new Object[0]);
        View view = inflater.inflate(R.layout.adv_invoice_nolimit_list, container, false);

        // Must be set before initView, because loadCompanies reads the employee and company ids
        // from it.
        employeeInfo = getArguments().getParcelable("employeeInfo");
        initView(view);

        return view;
    }

    public final void initView(View rootView){

        companyListLayout = rootView.findViewById(R.id.server_company_ll);
        // The menu is anchored on the activity's decor view with a null third argument.
        bottomDialog = new ActionMenu(this.getActivity(),this.getActivity().getWindow().getDecorView(),null);

        loadCompanies(rootView);
    }

    public final void loadCompanies(View rootView){

        // The progress dialog is handed to BaseObserver together with the callback.
        TitleDialog titleDialog = BaseActivity.getProgerssDialog(getActivity());
        // The request is subscribed with the Schedulers.io() scheduler, and results are delivered on the main
        // thread. AdvInvoiceCallback receives the root view, which lets it add rows.
        HttpClientFactory.getInstance().createOaService(true).getServiceCompanies(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(),titleDialog,new AdvInvoiceCallback(this,rootView)));
    }

    /**
     * 先添加type为"0"的服务商，最后一个其它类型的服务商放在末尾
     */
    public final void populateCompanies(View rootView,JSONArray array){
        // Only the last non-"0" entry is kept. For types "0","1","0","1", rows are added for
        // entries 0 and 2, then entry 3; entry 1 is dropped. An element that is not an object is
        // printed and skipped.
        JSONObject otherCompany = null;
        for (int i =0;i <array.length(); i++){
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                // optString gives "" when "type" is missing, so such an entry is handled as the
                // other provider.
                if("0".equals(jsonObject.optString("type"))){
                    companyListLayout.addView(createCompanyItem(rootView,jsonObject));
                }
                else {
                    otherCompany = jsonObject;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (otherCompany != null) {
            companyListLayout.addView(createCompanyItem(rootView,otherCompany));
        }
    }

    public final View createCompanyItem(View rootView, JSONObject data){
        // Inflated without a parent; populateCompanies adds the returned view to the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_adv_invoice_nolimits,null);
        RelativeLayout companyLy = view.findViewById(R.id.server_company_rl);
        ImageView companyImg = view.findViewById(R.id.company_img);
        TextView companyName = view.findViewById(R.id.server_company_name);
        TextView companyType = view.findViewById(R.id.company_type);
        TextView companyCall = view.findViewById(R.id.server_company_call);
        TextView companyQq = view.findViewById(R.id.server_company_qq);
        // The click listener receives the whole JSON object of this row.
        companyLy.setOnClickListener(new AdvInvoiceContactClickListener(this,data));
        try {
            // Only type "1" changes the icon and label. getString throws on a missing key, which
            // stops the remaining fields: with no "phone", the name is set but the phone and QQ
            // are not.
            if("1".equals(data.getString("type"))){
                companyImg.setBackgroundResource(R.mipmap.adv_invoice_skill);
                companyType.setText("技术支持");
            }
            companyName.setText(data.getString("name"));
            companyCall.setText(data.getString("phone"));
            companyQq.setText(data.getString("qq"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    public final void showContactDialog(final String phone, String qq) {

        // The menu listener is replaced on every call, so the actions always use the latest phone
        // and QQ.
        bottomDialog.setOnMenuClickListener(new AdvInvoicePopupClickListener(this,phone,qq));
        bottomDialog.setFirstItem(getString(R.string.adv_invoice_call), getResources().getColor(R.color.oa_black))
        .setSecondItem(getString(R.string.adv_invoice_copy),getResources().getColor(R.color.oa_black));
        bottomDialog.show();
    }

    /**
     * Both invoke methods only forward to the do* helpers above.
     */
    public static void invokePopulate(AdvInvoiceNoLimitsFragment fragment, View rootView, JSONArray array) { doPopulateCompanies(fragment, rootView, array); }

    public static void invokeContactDialog(AdvInvoiceNoLimitsFragment fragment, String phone, String qq) { doShowContactDialog(fragment, phone, qq); }
}
