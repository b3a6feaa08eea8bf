/*
 * Edits one customer address passed in through the intent and saves it through CrmController.
 * onCreate fills the fields from the address and hides the default-address row when the address is
 * already the default. Choosing a region opens another screen, whose result (request code 1)
 * writes the region name and id back into the same address object. saveAddress checks the fields
 * in a fixed order, copies them into the address, shows the progress dialog and starts the save
 * with a finish listener. The static accessors and submit let the separate listener classes reach
 * this state.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TEditselectList;

import app.crm.callback.EditAddressAreaClickListener;
import app.crm.callback.EditAddressClickListener;
import app.crm.callback.EditAddressFinishListener;
import app.crm.CrmController;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.crm.ui.CustomMessageDialog;
import app.util2.AppUtils;

import java.util.List;

public class EditAddressAct extends BaseCrmActivity {

    public EditText contactEdit, phoneEdit, mobileEdit, addressEdit, descriptionEdit;
    public TextView regionText;
    public CheckBox defaultCheck;
    public RelativeLayout regionLayout, defaultLayout;

    /**
     * This is the parceled address from the intent. It is changed in place by onActivityResult and
     * saveAddress, then sent as is.
     */
    public TCustomerAddress address;
    public String customerId;
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_edit_address);

        bindViews();
        getDefaultTitleBar().setRightText(R.string.save, Color.parseColor("#129FDD"), new EditAddressClickListener(this));
        setTitle(R.string.crm_customer_address);

        // The intent must carry "address", because it is dereferenced right below. creatIntent
        // supplies it.
        address = (TCustomerAddress) getIntent().getParcelableExtra("address");
        customerId = getIntent().getStringExtra("customerId");

        // The user id comes from the session map under "crm_userid" and is sent with the save.
        userId = CrmSessionStore.getSessionMap(this).get("crm_userid");

        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "保存中...");

        contactEdit.setText(address.getCONTACT());
        phoneEdit.setText(address.getTEL());
        mobileEdit.setText(address.getMOBILE());
        regionText.setText(address.getADMINISTRATIVE_ORGAN_NAME());
        addressEdit.setText(address.getADDR());
        descriptionEdit.setText(address.getADDR_NAME());
        // For an address that is already the default, the row is hidden. saveAddress then sees
        // isShown() as false and keeps IS_DEFAULT at 1.
        if (address.getIS_DEFAULT() == 1) {
            defaultLayout.setVisibility(View.GONE);
        } else {
            defaultLayout.setVisibility(View.VISIBLE);
        }

        regionLayout.setOnClickListener(new EditAddressAreaClickListener(this));
    }

    public final void bindViews() {
        contactEdit = (EditText) findViewById(R.id.contact);
        phoneEdit = (EditText) findViewById(R.id.phone);
        mobileEdit = (EditText) findViewById(R.id.mobile_phone);
        regionText = (TextView) findViewById(R.id.region);
        addressEdit = (EditText) findViewById(R.id.address);
        descriptionEdit = (EditText) findViewById(R.id.description);
        defaultCheck = (CheckBox) findViewById(R.id.cDefault);
        regionLayout = (RelativeLayout) findViewById(R.id.rl_region);
        defaultLayout = (RelativeLayout) findViewById(R.id.rl_ck);
    }


    /**
     * These extra keys match the ones onCreate reads.
     */
    public static Intent creatIntent(Context context, TCustomerAddress address, String customerId) {
        Intent intent = new Intent(context, EditAddressAct.class);
        intent.putExtra("address", address);
        intent.putExtra("customerId", customerId);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the region picker's code 1 is handled.
        if (data != null && resultCode == RESULT_OK && requestCode == 1) {
            StringBuilder regionName = new StringBuilder();
            List<TEditselectList> selectAarea = data.getParcelableArrayListExtra("selectAarea");
            // The loop starts at index 1, so the first level's name is left out and the rest are
            // joined with no separator. For example, [A, B, C] gives "BC". The region id is taken
            // from the last entry, so the list must not be empty.
            for (int i = 1; i < selectAarea.size(); i++) {
                regionName.append(selectAarea.get(i).getNAME());
            }
            address.setADMINISTRATIVE_ORGAN_NAME(regionName.toString());
            address.setRETION_ID(String.valueOf(selectAarea.get(selectAarea.size() - 1).getID()));
            regionText.setText(address.getADMINISTRATIVE_ORGAN_NAME());
        }
    }

    public final void saveAddress() {
        String contact = contactEdit.getText().toString().trim();
        // The fields are checked in order. The first failure shows a toast and returns before
        // anything is written to the address.
        if (TextUtils.isEmpty(contact)) {
            CommonUtils.showTextToast(this, String.format(getResources().getString(R.string.crm_textnull), "联系人"));
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showTextToast(this, String.format(getResources().getString(R.string.crm_textnull), "电话"));
            return;
        }
        // The phone must be at least 7 characters after trimming. For example, "12345" is
        // rejected.
        if (!AppUtils.isEmpty(phone) && phone.length() < 7) {
            CommonUtils.showTextToast(this, "请填写正确的电话");
            return;
        }
        String mobilePhone = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobilePhone)) {
            CommonUtils.showTextToast(this, String.format(getResources().getString(R.string.crm_textnull), "手机号码"));
            return;
        }

        // After the non-empty check, the mobile must also pass CommonUtils.isPhoneNumber.
        if (!CommonUtils.isPhoneNumber(mobileEdit.getText().toString().trim())) {
            CommonUtils.showTextToast(this, "请填写正确的手机号码");
            return;
        }
        String region = regionText.getText().toString().trim();
        if (TextUtils.isEmpty(region)) {
            CommonUtils.showTextToast(this, String.format(getResources().getString(R.string.crm_select_textnull), "所在地区"));
            return;
        }
        String details = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(details)) {
            CommonUtils.showTextToast(this, String.format(getResources().getString(R.string.crm_textnull), "详细地址"));
            return;
        }
        String addressStr = descriptionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(addressStr)) {
            CommonUtils.showTextToast(this, String.format(getResources().getString(R.string.crm_textnull), "地址说明"));
            return;
        }

        // Percent signs become %25 in the contact, description and address, so "50%" is stored as
        // "50%25". Mobile and tel are stored unchanged.
        address.setCONTACT(contact.replace("%", "%25"));
        // IS_DEFAULT is 0 only when the row is visible and unchecked. A hidden row or a checked
        // box gives 1.
        address.setIS_DEFAULT(defaultLayout.isShown() && !defaultCheck.isChecked() ? 0 : 1);
        address.setADDR_NAME(descriptionEdit.getText().toString().trim().replace("%", "%25"));
        address.setADDR(addressEdit.getText().toString().trim().replace("%", "%25"));
        address.setMOBILE(mobileEdit.getText().toString().trim());
        address.setTEL(phoneEdit.getText().toString().trim());

        // The dialog is shown before the asynchronous save. The finish listener gets this activity
        // and can reach the dialog through getProgressDialog.
        progressDialog.show();
        CrmController.getInstance().saveCustomerAddress(this, userId, customerId, address,
                new EditAddressFinishListener(this));
    }

    public CustomMessageDialog progressDialog;

    public static String getCustomerId(EditAddressAct ctx) {
        return ctx.customerId;
    }

    public static TCustomerAddress getAddress(EditAddressAct ctx) {
        return ctx.address;
    }

    public static CustomMessageDialog getProgressDialog(EditAddressAct ctx) {
        return ctx.progressDialog;
    }

    /**
     * Runs the full validation and save path for listener classes that only hold the activity.
     */
    public static void submit(EditAddressAct ctx) {
        ctx.saveAddress();
    }
}
