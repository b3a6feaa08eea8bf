/*
 * Collects a remark for one customer and posts it to the CRM service. The customer id comes from
 * the "customerId" extra that newIntent sets, and initView reads it back. The description,
 * annotation and sex are picked on other screens started with request codes, and onActivityResult
 * writes the returned text into the matching TextView. Contacts, phone and post are typed in
 * place. saveRemark requires the description and annotation, folds the optional fields into one
 * description string, and sends it with the annotation and the session's "crm_userid".
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.api.ApiUrls;
import app.crm.callback.AddRemarkCallback;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;

import io.reactivex.schedulers.Schedulers;

/**
 * 添加客户备注
 */
public class CrmAddCustRemarkAct extends BaseCrmActivity implements View.OnClickListener {
    /**
     * Each request code tells onActivityResult which screen returned, so the three values must
     * stay distinct.
     */
    public final int REQUEST_DES = 1;
    public final int REQUEST_ANNOTATIONS = 2;
    public final int REQUEST_SEX = 3;

    public ClearEditText etContacts, etPhone, etPost;
    public View llSex, llDes, llAnnotations, btnSave;
    public TextView tvSex, tvDes, tvAnnotations;
    public String customerId;  // 客户ID

    /**
     * The "customerId" key must match the one initView reads, or customerId ends up null.
     */
    public static Intent newIntent(Context context, String customerId) {
        Intent intent = new Intent(context, CrmAddCustRemarkAct.class);
        intent.putExtra("customerId", customerId);
        return intent;
    }

    public CrmAddCustRemarkAct() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_cust_addremark);

        initView();
        // Must run after initView, because it attaches listeners to views that initView assigns.
        initListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing result Intent changes nothing, so the earlier text
        // stays.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_DES:
                    setTextFromResult(data, tvDes);
                    break;
                case REQUEST_ANNOTATIONS:
                    setTextFromResult(data, tvAnnotations);
                    break;
                case REQUEST_SEX:
                    // The sex picker returns a parcelable under "goFinish". Only a non-empty name
                    // replaces the current text, so an empty pick keeps the previous value.
                    TEditselectList sexList = data.getParcelableExtra("goFinish");
                    if (!TextUtils.isEmpty(sexList.getNAME())) {
                        tvSex.setText(sexList.getNAME());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sex:
                // The current sex text is passed as the default, and the result comes back under
                // REQUEST_SEX.
                CrmNavigator.startWorkEditWithDefault(this, 41, tvSex.getText().toString(), REQUEST_SEX);
                break;
            case R.id.ll_des:
                // The current description goes to the notes screen, and its "result" extra comes
                // back under REQUEST_DES through setTextFromResult.
                startActivityForResult(OtherNotesAct.newCreateIntent(this,
                        tvDes.getText().toString(), "备注描述", "请输入备注描述", 500, false), REQUEST_DES);
                break;
            case R.id.ll_annotations:
                startActivityForResult(OtherNotesAct.newCreateIntent(this,
                        tvAnnotations.getText().toString(), "批注", "请输入批注", 500, false), REQUEST_ANNOTATIONS);
                break;
            case R.id.btn_save:
                saveRemark();
                break;
        }
    }

    /**
     * 保存备注
     */
    public final void saveRemark() {
        // Both the description and the annotation are required. The first one that is empty shows
        // a toast and returns before any request is made.
        if (TextUtils.isEmpty(tvDes.getText().toString())) {
           CommonUtils.showTextToast(this,"请填写备注描述");
            return;
        }

        if (TextUtils.isEmpty(tvAnnotations.getText().toString())) {
            CommonUtils.showTextToast(this,"请填写批注");
            return;
        }

        // Every optional field after the first adds "；" before its newline. For example,
        // description "A", contacts "Li" and phone "123" give "A\n联系人：Li；\n联系电话：123". With
        // contacts empty, the same input gives "A；\n联系电话：123".
        StringBuilder remarkDes = new StringBuilder();
        remarkDes.append(tvDes.getText().toString());

        if (!TextUtils.isEmpty(etContacts.getText().toString())) {
            remarkDes.append("\n").append("联系人：").append(etContacts.getText().toString());
        }

        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            remarkDes.append("；").append("\n").append("联系电话：").append(etPhone.getText().toString());
        }

        if (!TextUtils.isEmpty(tvSex.getText().toString())) {
            remarkDes.append("；").append("\n").append("性别：").append(tvSex.getText().toString());
        }

        if (!TextUtils.isEmpty(etPost.getText().toString())) {
            remarkDes.append("；").append("\n").append("职位：").append(etPost.getText().toString());
        }

        // The request is subscribed on the Schedulers.io() scheduler and observed on the main thread, so
        // AddRemarkCallback can touch views.
        HttpClient.getInstance().createCrmService(ApiUrls.serverUrl, new int[0]).
                addCustRemark(customerId, remarkDes.toString(), CrmSessionStore.getSessionMap(this).get("crm_userid"),
                        tvAnnotations.getText().toString()).
                subscribeOn(Schedulers.io()).
                observeOn(MainThreadScheduler.get()).
                subscribe(new BaseObserver(this, null, new AddRemarkCallback(this)));
    }

    public final void initView() {
        setTitle("新增备注");

        etContacts = (ClearEditText) findViewById(R.id.et_contacts);
        etPhone = (ClearEditText) findViewById(R.id.et_phone);
        etPost = (ClearEditText) findViewById(R.id.et_post);
        llSex = findViewById(R.id.ll_sex);
        llDes = findViewById(R.id.ll_des);
        llAnnotations = findViewById(R.id.ll_annotations);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvDes = (TextView) findViewById(R.id.tv_des);
        tvAnnotations = (TextView) findViewById(R.id.tv_annotations);
        btnSave = findViewById(R.id.btn_save);
        // getStringExtra returns null when the Intent was not built by newIntent, and that null is
        // then sent as the customer id.
        customerId = getIntent().getStringExtra("customerId");
    }

    public final void initListener() {
        llSex.setOnClickListener(this);
        llDes.setOnClickListener(this);
        llAnnotations.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * A missing or empty "result" clears the view to "" instead of leaving the old text.
     */
    public final void setTextFromResult(Intent data, TextView textView) {
        String desString = data.getStringExtra("result");
        textView.setText(TextUtils.isEmpty(desString) ? "" : desString);
    }
}
