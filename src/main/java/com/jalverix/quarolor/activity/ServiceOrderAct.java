/*
 * Shows a form for booking an on-site service and sends the booking to the server. onCreate binds
 * the views in initView and then starts loading in getData: the service-unit lookup, the address
 * list and a fixed list of four service types. Replies arrive on the main thread in the callback
 * objects, which reach back into the activity through the static get/set helpers at the bottom of
 * the class. On submit, validateInput copies the spinner selections and text fields into the form
 * fields and checks them. uploadImages then shows the progress dialog and starts the image
 * uploads, or goes straight to submitOrder when there are no images. submitOrder builds the
 * parameter map and postOrder sends it.
 */
package com.jalverix.quarolor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.mine.activity.AddressManageAct;
import com.jalverix.quarolor.mine.struct.TAddress;
import com.jalverix.quarolor.view.MySpinner;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import app.support.ui.AddressCallback;
import app.support.ui.CompanyListCallback;
import app.support.ui.ProductListCallback;
import app.support.ui.UploadCompletionHandler;
import app.support.ui.UploadProgressHandler;
import app.support.ui.SubmitCallback;
import app.crm.ui.CustomMessageDialog;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.chat.export.IntentNavigator;
import app.util.ImageUtils;
import app.util2.AppUtils;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceOrderAct extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the address picker started from the address row; onActivityResult matches
     * on it.
     */
    private static final int WRITE_ADDRESS = 101;
    public MySpinner productSpinner;
    public MySpinner serviceUnitSpinner, classSpinner;
    public OptionAdapter productAdapter;
    public List<String> productList;
    public MySpinner enterpriseSpinner;
    public TableRow addressRow, productRow,enterpriseRow,enterpriseRowService;
    public View productLine;
    public OptionAdapter serviceAdapter;
    public List<String> serviceUnitNames = new ArrayList<>();
    public List<String> serviceUnitIds = new ArrayList<>();
    public EditText questionEdit;
    public PicGridViewFragment picFragment;
    public List<String> categoryList;
    public TextView nameView, telView, addressView,notAddressView;
    public List<TAddress> addressList = new ArrayList<>();
    public CustomMessageDialog progressDialog;
    public List<String> imageUrls = new ArrayList<>();
    /**
     * validateInput sets the product, type, address and question fields and submitOrder reads
     * them. The empty-string defaults let the emptiness checks reject a form whose spinners never
     * had a selection. ownerCompanyName is filled with the user's tax number in submitOrder and
     * sent as customerTaxId.
     */
    public String ownerCompanyName, companyName, serviceId, productId = "", productName = "",sendTypeId = "", sendTypeName = "", officeSpace = "", questionContent = "";
    public Context context;
    public String taxNum;

    /**
     * Parallel lists for the enterprise spinner, matched by index, the same way OptionAdapter
     * expects.
     */
    public ArrayList<String> enterpriseNames = new ArrayList<>();
    public ArrayList<String> enterpriseIds = new ArrayList<>();



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result changes nothing on the form.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == WRITE_ADDRESS) {
            // An OK result without data reloads the address list from the server; otherwise the
            // name, phone and address come straight from the extras and the no-address hint is
            // hidden.
            if(data == null){
                loadCompanyInfo();
            }else{
                notAddressView.setVisibility(View.GONE);
                nameView.setText(data.getStringExtra("name"));
                telView.setText(data.getStringExtra("tel"));
                addressView.setText(data.getStringExtra("address"));
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_serviceorder);
        context = this;
        setTitle(R.string.title_serviceorderz);
        // The fragment lookup has to follow setContentView because the fragment is declared in
        // that layout.
        picFragment = ((PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.add_pic));
        // A single dialog is reused for both phases; its message is switched from the upload text
        // to the submitting text in submitOrder.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "图片上传中..");
        initView();
        // getData must run after initView because it configures classSpinner, productSpinner and
        // serviceUnitSpinner.
        getData();

    }

    public final void getData() {
        // The current user's id is passed as the companyId argument of the service-unit lookup.
        loadOrderList(LoginPrefs.getCurrentUser(this).getCUserId());
        loadCompanyInfo();
        List<String> typeNames = new ArrayList<>();
        typeNames.add("上门维护");
        typeNames.add("上门安装");
        typeNames.add("上门送货");
        typeNames.add("上门软件实施");
        // Codes line up with typeNames by index, so OptionAdapter reports position 3 as
        // "51,上门软件实施".
        List<String> typeCodes = new ArrayList<>();
        typeCodes.add("1");
        typeCodes.add("2");
        typeCodes.add("3");
        typeCodes.add("51");
        OptionAdapter classAdapter = new OptionAdapter(context, typeNames,typeCodes);
        classSpinner.setAdapter(classAdapter);
        classSpinner.setData(typeNames,"服务类型");
        // Product and service-unit pickers stay disabled here; the form only gets values from them
        // through their adapters once loaded.
        productSpinner.setClickable(false);
        serviceUnitSpinner.setClickable(false);
    }

    public final void initView() {
        productRow = (TableRow) findViewById(R.id.tr_service_product);
        productLine = findViewById(R.id.line_product);
        questionEdit = (EditText) findViewById(R.id.queestion_conent_edt);
        enterpriseSpinner = (MySpinner) findViewById(R.id.my_enterprise_spinner);
        enterpriseRow = (TableRow) findViewById(R.id.enterprise_show_tb);
        productSpinner = (MySpinner) findViewById(R.id.so_product_spinner);
        classSpinner = (MySpinner) findViewById(R.id.so_class_spinner);
        nameView = (TextView) findViewById(R.id.os_name);
        telView = (TextView) findViewById(R.id.os_tel);
        addressView = (TextView) findViewById(R.id.os_address);
        addressRow = (TableRow) findViewById(R.id.so_write_address_tr);
        Button submitBtn = (Button) findViewById(R.id.submit_order_btn);
        notAddressView = (TextView) findViewById(R.id.not_address);
        enterpriseRowService = (TableRow)findViewById(R.id.enterprise_show_tb_service);
        serviceUnitSpinner = ((MySpinner) this.findViewById(R.id.my_enterprise_spinner_service));
        addressRow.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        enterpriseRowService.setVisibility(View.VISIBLE);
        // The enterprise spinner has exactly one entry, the user's company with an empty id, and
        // is made neither clickable nor focusable, so it only displays the company.
        enterpriseNames.add(LoginPrefs.getCurrentUser(this). getCCompanyName());
        enterpriseIds.add("");
        OptionAdapter adapter = new OptionAdapter(context,enterpriseNames,enterpriseIds);
        enterpriseSpinner.setClickable(false);
        enterpriseSpinner.setFocusable(false);
        enterpriseSpinner.setAdapter(adapter);
    }

    public final void loadProductsByCategory(String sortid, String companyId) {
        // Work runs on the io scheduler and the result is delivered on the main thread to
        // ProductListCallback, which receives this activity.
        HttpClient.getInstance().createServiceApi(true)
                .getProductList(companyId,sortid)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, loddingProgress, new ProductListCallback(this)));
    }

    public final void uploadImages(List<String> imagePaths) {
        // The dialog is shown before the branch so it is already up whether or not there are
        // images to upload.
        progressDialog.show();

        String bucket = AppUtils.getBaseUrl();
        // With no images there is nothing to wait for, so the order is submitted immediately with
        // an empty imgUrl.
        if (imagePaths.size() == 0) {
            submitOrder();
            return;
        } else {
            progressDialog.setMessage("图片上传中..");
        }

        UploadManager uploadManager = new UploadManager();

        // Uploads are asynchronous and this loop does not call submitOrder, so when images exist
        // the submission depends on the completion handlers given to each put.
        for (int i = 0; i < imagePaths.size(); i++) {
            String imagePath = imagePaths.get(i);
            // The key is built from the current millisecond time and the image index, so uploads
            // in the same millisecond still get distinct keys.
            String key = String.format("%s%s_%d%s", "AndroidApp/Service/", System.currentTimeMillis(), i, ".png");
            // Each image is compressed first, and the returned file, not the original path, is
            // uploaded.
            java.io.File data = ImageUtils.compressImage(imagePath);
            uploadManager.put(data, key, bucket,
                    new UploadCompletionHandler(this, imagePaths),
                    new UploadOptions(null, null, false, new UploadProgressHandler(this), null));

        }

    }

    /**
     * Fetches the current user's address list rather than company data; the null progress argument
     * means no loading view is shown. It runs at start-up and again after the address picker
     * returns OK without data.
     */
    public final void loadCompanyInfo() {
        HttpClient.getInstance()
                .createServiceApi(true)
                .getUserAddressList(LoginPrefs.getCurrentUser(this).getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new AddressCallback(this)));
    }

    /**
     * Results go to CompanyListCallback together with the id that was queried.
     */
    public final void loadOrderList(String companyId) {
        HttpClient.getInstance().createServiceApi(true)
                .getComServiceId(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, loddingProgress, new CompanyListCallback(this, companyId)));
    }

    /**
     * Used when the company has no service unit. The product row and its divider are hidden, and a
     * placeholder entry with id "c" is added to the service-unit lists. The entry is appended, so
     * the lists keep anything they already held.
     */
    public final void showNoServiceUnit() {
        productRow.setVisibility(View.GONE);
        productLine.setVisibility(View.GONE);
        serviceUnitNames.add("当前企业还没有服务单位");
        serviceUnitIds.add("c");
        serviceAdapter = new OptionAdapter(context, serviceUnitNames,serviceUnitIds);
        serviceUnitSpinner.setBackgroundResource(R.color.white);
        serviceUnitSpinner.setAdapter(serviceAdapter);
        serviceUnitSpinner.setClickable(false);
        serviceUnitSpinner.setData(serviceUnitNames,"服务单位");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.so_write_address_tr:
                // The "serviceOrder" extra of 105 is read by AddressManageAct; the picked address
                // comes back through onActivityResult under WRITE_ADDRESS.
                Intent intent = new Intent(context, AddressManageAct.class);
                intent.putExtra("serviceOrder", 105);
                startActivityForResult(intent, WRITE_ADDRESS);
                break;
            case R.id.submit_order_btn:
                // Uploading only starts after validation passes, so a rejected form never shows
                // the progress dialog.
                if (validateInput()) {
                    uploadImages(picFragment.getImagePaths());
                } else {
                    return;
                }
        }

    }

    public final void submitOrder() {
        progressDialog.setMessage("正在提交预约..");
        // Customer identity comes from the stored login, while contact and phone come from the
        // address views at submit time.
        ownerCompanyName = LoginPrefs.getCurrentUser(context).getCtaxnum();
        companyName = LoginPrefs.getCurrentUser(context).getCCompanyName();
        String concat = nameView.getText().toString();
        String tel = telView.getText().toString();

        StringBuilder stringBuilder = new StringBuilder();
        // Uploaded URLs are joined with commas and no trailing separator: ["a","b"] gives "a,b",
        // and an empty list gives "".
        for (int i = 0; i < imageUrls.size(); i++) {
            stringBuilder.append(imageUrls.get(i));
            if (i < imageUrls.size() - 1) {
                stringBuilder.append(",");
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("sendTypeId", sendTypeId);
        params.put("sendTypeName", sendTypeName);
        params.put("customerTaxId", ownerCompanyName);
        params.put("customerName", companyName);
        params.put("contact", concat);
        params.put("contactTel", tel);
        params.put("serviceid", serviceId);
        params.put("officeSpace", officeSpace);
        params.put("questionContent", questionContent);
        params.put("userid",LoginPrefs. getCurrentUser(this).getCUserId());
        params.put("imgUrl", stringBuilder.toString());
        // Must run after validateInput has filled productId, sendTypeId, officeSpace and
        // questionContent; serviceId is set elsewhere through setServiceId.
        postOrder(params);
    }


    public final void postOrder(Map<String, String> params) {
        HttpClient.getInstance().createServiceApi(true)
                .addServiceReserve(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, progressDialog, new SubmitCallback(this)));
    }

    public final void openDefaultPage() {
        IntentNavigator.openWithAuthCheck(context);
    }

    public final boolean validateInput() {
        // Spinner items are "id,name" strings from OptionAdapter.getItem. Index 0 is the id and
        // index 1 the name, so "2,上门安装" gives id "2". A name that itself contains a comma is cut
        // at that comma. With no selection, the fields keep their previous values.
        if (productSpinner.getSelectedItem() != null) {
            productId = productSpinner.getSelectedItem().toString().split(",")[0];
            productName = productSpinner.getSelectedItem().toString().split(",")[1];
        }

        if (classSpinner.getSelectedItem() != null) {
            sendTypeId = classSpinner.getSelectedItem().toString().split(",")[0];
            sendTypeName = classSpinner.getSelectedItem().toString().split(",")[1];
        }

        // The address text comes from either the address callback or the picker result.
        officeSpace = addressView.getText().toString();
        questionContent = questionEdit.getText().toString();
        // These two checks fail only when both id and name are empty.
        if (TextUtils.isEmpty(productId) && TextUtils.isEmpty(productName)) {
            BaseActivity.show(context, "没有服务产品，不能提交预约");
            return false;
        }

        if (TextUtils.isEmpty(sendTypeId) && TextUtils.isEmpty(sendTypeName)){
            BaseActivity.show(context,"没有服务类型，不能提交预约");
            return false;
        }

        if (TextUtils.isEmpty(questionContent)) {
            BaseActivity.show(context, "问题描述不能为空");
            return false;
        }

        if (TextUtils.isEmpty(officeSpace)) {
            BaseActivity.show(context, "服务地址不能为空");
            return false;
        }

        // The limit is on String.length(), which counts UTF-16 units, so 51 characters is
        // rejected.
        if (officeSpace.length() > 50) {
            BaseActivity.show(context,"服务地址不能超过50个字,请重新选择或重新填写!");
            return false;
        }

        return true;
    }

    /**
     * Spinner adapter over two parallel lists: texts are shown and productIds are the matching
     * ids. getCount uses texts, so productIds must be at least as long or getItem throws.
     */
    public static class OptionAdapter extends BaseAdapter {

        public Context context;
        public List<String> texts;
        public List<String> productIds;

        public OptionAdapter(Context context, List<String> texts, List<String> productIds) {
            this.context = context;
            this.texts = texts;
            this.productIds = productIds;

        }

        @Override
        public int getCount() {
            return texts.size();
        }

        // Items are returned as "id,name" so that callers can split them again
        @Override
        public Object getItem(int position) {
            StringBuilder stringBuilder = new StringBuilder();
            String productId = productIds.get(position);
            String productName = texts.get(position);
            // Ids "1","2" with texts "A","B" give "2,B" at position 1.
            stringBuilder.append(productId).append(",").append(productName);
            return stringBuilder.toString();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id; the real id is only carried inside getItem's
            // string.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when there is no recycled view; recycled rows are
                // just given new text.
                convertView = LayoutInflater.from(context).inflate(R.layout.dialog_listview_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_DialogListview_Item);
            // Only the name is displayed; the id never reaches the screen.
            textView.setText(texts.get(position));
            return convertView;
        }
    }

    /**
     * Static accessors and mutators that let the callback and handler classes read and replace the
     * activity's fields.
     */
    public static List<TAddress> getAddressList(ServiceOrderAct a) {
        return a.addressList;
    }

    public static TextView getAddressView(ServiceOrderAct a) {
        return a.addressView;
    }

    public static List<String> getCategoryList(ServiceOrderAct a) {
        return a.categoryList;
    }

    public static List<String> getImageUrls(ServiceOrderAct a) {
        return a.imageUrls;
    }

    public static TextView getNameView(ServiceOrderAct a) {
        return a.nameView;
    }

    public static TextView getNotAddressView(ServiceOrderAct a) {
        return a.notAddressView;
    }

    public static OptionAdapter getProductAdapter(ServiceOrderAct a) {
        return a.productAdapter;
    }

    public static View getProductLine(ServiceOrderAct a) {
        return a.productLine;
    }

    public static List<String> getProductList(ServiceOrderAct a) {
        return a.productList;
    }

    public static MySpinner getProductSpinner(ServiceOrderAct a) {
        return a.productSpinner;
    }

    public static CustomMessageDialog getProgressDialog(ServiceOrderAct a) {
        return a.progressDialog;
    }

    public static OptionAdapter getServiceAdapter(ServiceOrderAct a) {
        return a.serviceAdapter;
    }

    public static String getServiceId(ServiceOrderAct a) {
        return a.serviceId;
    }

    public static List<String> getServiceUnitIds(ServiceOrderAct a) {
        return a.serviceUnitIds;
    }

    public static List<String> getServiceUnitNames(ServiceOrderAct a) {
        return a.serviceUnitNames;
    }

    public static MySpinner getServiceUnitSpinner(ServiceOrderAct a) {
        return a.serviceUnitSpinner;
    }

    public static TextView getTelView(ServiceOrderAct a) {
        return a.telView;
    }

    public static void setCategoryList(ServiceOrderAct a, List<String> value) {
        a.categoryList = value;
    }

    public static void setProductAdapter(ServiceOrderAct a, OptionAdapter value) {
        a.productAdapter = value;
    }

    public static void setProductList(ServiceOrderAct a, List<String> value) {
        a.productList = value;
    }

    public static void setServiceAdapter(ServiceOrderAct a, OptionAdapter value) {
        a.serviceAdapter = value;
    }

    public static void setServiceId(ServiceOrderAct a, String value) {
        a.serviceId = value;
    }

    /**
     * These forward to instance methods so callbacks can trigger submission, the no-service-unit
     * view and the product load.
     */
    public static void doSubmitOrder(ServiceOrderAct a) {
        a.submitOrder();
    }

    public static void refreshServiceUnit(ServiceOrderAct a) {
        a.showNoServiceUnit();
    }

    public static void requestWithPair(ServiceOrderAct a, String sortId, String companyId) {
        a.loadProductsByCategory(sortId, companyId);
    }
}
