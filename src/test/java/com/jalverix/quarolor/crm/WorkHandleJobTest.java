package com.jalverix.quarolor.crm;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.PhotoManageAct;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;
import com.jalverix.quarolor.crm.fragment.editFragment.CustInfoRwFragment;
import com.jalverix.quarolor.crm.fragment.editFragment.ReturnEditFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.crm.util.CrmNavigator;
import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Handling a work order on site: the return-visit form of an order I am at, with its photos (camera, licence scanner). */
@RunWith(StandInRunner.class)
public class WorkHandleJobTest {

    @Test
    public void returnVisitFormIsKept() throws Exception {
        ReturnEditFragment form = openReturnVisit();
        CustInfoRwFragment cust = form.custInfoFragment;
        WorkEditAct edit = (WorkEditAct) form.getActivity();
        // the signing photo, taken with the camera on the photo screen
        CrmLoginJobTest.tap(cust.llQyPhoto);
        PhotoManageAct photos = CrmLoginJobTest.follow(PhotoManageAct.class);
        Intent camera = openCamera(photos);
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), shot.getLastPathSegment()));
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
        CrmLoginJobTest.tap(photos.findViewById(R.id.btLeft));
        CustomerJobTest.returnResult(edit, photos);
        // the business licence, as the licence scanner hands back its picture
        CrmLoginJobTest.tap(cust.llQyPhotoBl);
        CrmLoginJobTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
        Intent scanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File licence = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg"));
        shadowOf(edit).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("tempFile", licence.getPath()));
        CrmLoginJobTest.settle();

        cust.etCode.setText("123");
        cust.etAddress.setText("青岛市市南区宁夏路20号");
        cust.etContacts.setText("蓝店长");
        cust.etPhone.setText("13900000003");
        String coefficient = "1." + System.currentTimeMillis() % 1000;
        form.serviceAnswer.setText("服务及时");
        form.productAnswer.setText("产品稳定");
        form.other1Edit.setText(coefficient);
        form.other2Edit.setText("1");
        form.other3Edit.setText("无");
        form.other4Edit.setText("地铁2号线");
        form.other5Edit.setText("12");
        CrmLoginJobTest.tap(edit.findViewById(R.id.tvRight));
        CrmLoginJobTest.waitUntil(() -> coefficient.equals(visitForm(form)), 15);
    }

    @Test
    public void terminalSetupFormLoadsItsOrder() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000003", "Wang@2024"), "13800000003", "Crm@2024");
        String me = CrmLoginJobTest.crmUserId("13800000003");
        JsonObject order = CrmLoginJobTest.row("crmDispatches", d -> "4".equals(Json.str(d, "serviceTypeId")) && me.equals(Json.str(d, "processerId")));
        JsonObject customer = CrmLoginJobTest.row("crmCustomers", c -> Json.str(c, "id").equals(Json.str(order, "customerId")));
        // the work order's "edit" button (WorkInfoActivity.tv2OnClick) opens the form this way
        CrmNavigator.startWorkEdit(main, 4, Json.str(order, "op_state"), Long.parseLong(Json.str(order, "id")), 108);
        WorkEditAct edit = CrmLoginJobTest.follow(WorkEditAct.class);
        CrmLoginJobTest.waitUntil(() -> edit.qyFragment.mainBean != null, 10);
        assertEquals(Json.str(customer, "cust_tax_code"), edit.qyFragment.taxText.getText().toString());
    }

    /** Taps the photo screen's "+" tile (camera allowed, storage mounted): the camera's intent. */
    private static Intent openCamera(PhotoManageAct photos) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView tiles = photos.findViewById(R.id.rv_photo);
        CrmLoginJobTest.waitUntil(() -> tiles.getChildCount() > 0, 10);
        CrmLoginJobTest.tap(tiles.getChildAt(tiles.getChildCount() - 1));
        CrmLoginJobTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A small picture written where a camera would put it. */
    private static File jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** 陈静's "at the customer" list, her return visit to 青岛蓝湾餐饮, its edit form. */
    private static ReturnEditFragment openReturnVisit() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CrmLoginJobTest.tap(main.workPageFragment.getView().findViewById(R.id.arrive));
        WorkOrderListActivity list = CrmLoginJobTest.follow(WorkOrderListActivity.class);
        CrmLoginJobTest.waitUntil(() -> list.adapter.getCount() > 0, 10);
        int row = 0;
        while (!"青岛蓝湾餐饮管理有限公司".equals(list.dispatchList.get(row).getCustomer_name())) {
            row++;
        }
        CrmLoginJobTest.tap(list.adapter.getView(row, null, list.listView));
        WorkInfoActivity info = CrmLoginJobTest.follow(WorkInfoActivity.class);
        CrmLoginJobTest.waitUntil(() -> info.mainInfo != null, 10);
        CrmLoginJobTest.tap(info.findViewById(R.id.ll_btn3));
        WorkEditAct edit = CrmLoginJobTest.follow(WorkEditAct.class);
        ReturnEditFragment form = edit.returnFragment;
        CrmLoginJobTest.waitUntil(() -> form.dataBean != null && form.custInfoFragment != null, 10);
        return form;
    }

    private static String visitForm(ReturnEditFragment form) {
        String id = String.valueOf(form.dataBean.getMain().getDispatch_id());
        JsonObject d = CrmLoginJobTest.row("crmDispatches", x -> id.equals(Json.str(x, "id")));
        JsonObject forms = d.getAsJsonObject("forms");
        return forms.has("visit") ? Json.str(forms.getAsJsonObject("visit").getAsJsonObject("main"), "user_define04") : "";
    }
}
