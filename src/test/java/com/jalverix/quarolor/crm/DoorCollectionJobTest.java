package com.jalverix.quarolor.crm;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmNewPhotosAct;
import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCMainFragment;
import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCWorkOrderListFragment;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcWorkList;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkInfoAct;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCMainActivity;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCSelectListAct;
import com.jalverix.quarolor.crm.fenvorix.ui.fragment.DCCollectionWorkFragment;
import com.jalverix.quarolor.home.activity.LabelSelectActivity;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.mine.activity.APPSettingActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.util.HomeNavigator;
import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Storefront photo collection (Workbench tile ny0030): a new collection task for a colleague, which the lists show
 * once made and once cancelled; the colleague, signing in next on the same phone, finds it among the tasks received.
 */
@RunWith(StandInRunner.class)
public class DoorCollectionJobTest {

    @Test
    public void newCollectionTaskIsKept() throws Exception {
        DCMainActivity main = openDoorCollection("13800000003", "Wang@2024");
        // the tasks I received are listed
        DCWorkOrderListFragment received = list(main, DCMainActivity.TAB_RECEIVED);
        CrmLoginJobTest.waitUntil(() -> received.recyclerView.isShown() && received.adapter.getItemCount() > 0
                && received.recyclerView.findViewHolderForAdapterPosition(0) != null, 10);
        CrmLoginJobTest.tap(main.findViewById(R.id.tab_launched));
        DCMainFragment launched = (DCMainFragment) main.fragments[DCMainActivity.TAB_LAUNCHED];
        DCWorkOrderListFragment mine = list(main, DCMainActivity.TAB_LAUNCHED);
        CrmLoginJobTest.waitUntil(() -> mine.adapter.getItemCount() > 0, 10);
        CrmLoginJobTest.tap(launched.getView().findViewById(R.id.btRight));
        DCCollectionWorkEditAct form = CrmLoginJobTest.follow(DCCollectionWorkEditAct.class);

        String stamp = String.format("%08d", System.currentTimeMillis() % 100000000L);
        StringBuilder name = new StringBuilder("青岛门头测试");
        for (char c : stamp.toCharArray()) {
            name.append("零一二三四五六七八九".charAt(c - '0'));
        }
        name.append("商行");
        CustomerJobTest.text(form, R.id.et_tax, "91370202MA" + stamp);
        CustomerJobTest.text(form, R.id.et_cust_name, name.toString());
        CustomerJobTest.text(form, R.id.et_register_address, "青岛市市南区测试路8号");
        CustomerJobTest.text(form, R.id.et_contacts, "赵老板");
        CustomerJobTest.text(form, R.id.et_phone, "13912340000");
        CustomerJobTest.text(form, R.id.et_service_address, "青岛市市南区测试路8号");
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_order_time));
        TimeWheelActivity time = CrmLoginJobTest.follow(TimeWheelActivity.class);
        CrmLoginJobTest.tap(time.findViewById(R.id.btn_sure));
        CustomerJobTest.returnResult(form, time);
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_personnel));
        DCSelectListAct people = CrmLoginJobTest.follow(DCSelectListAct.class);
        RecyclerView rows = people.findViewById(R.id.recycler_view);
        CrmLoginJobTest.waitUntil(() -> rows.getChildCount() > 0, 10);
        int zhou = 0;
        while (!"13800000001".equals(people.users.get(zhou).getMobile())) {
            zhou++;
        }
        String collector = people.users.get(zhou).getName();
        CrmLoginJobTest.tap(rows.getChildAt(zhou));
        CustomerJobTest.returnResult(form, people);
        CrmLoginJobTest.tap(form.findViewById(R.id.btn_dispatch));
        CrmLoginJobTest.confirmDialog();
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("dcCollections", c -> name.toString().equals(Json.str(c, "custName"))) != null, 10);
        assertEquals(collector, Json.str(CrmLoginJobTest.row("dcCollections", c -> name.toString().equals(Json.str(c, "custName"))), "collectorName"));
        // my launched list shows it at once, and again cancelled once I cancel it on its page
        CrmLoginJobTest.waitUntil(() -> shown(mine, name.toString()) >= 0, 10);
        CrmLoginJobTest.tap(mine.recyclerView.findViewHolderForAdapterPosition(shown(mine, name.toString())).itemView);
        DCCollectionWorkInfoAct info = CrmLoginJobTest.follow(DCCollectionWorkInfoAct.class);
        CrmLoginJobTest.tap(info.findViewById(R.id.btn_cancel));
        CrmLoginJobTest.confirmDialog();
        CrmLoginJobTest.waitUntil(() -> shown(mine, name.toString()) >= 0
                && mine.adapter.getItems().get(shown(mine, name.toString())).getStatus() == 0, 10);

        // 王强 signs out and 周明 signs in: his received list is his own, with the task sent to him
        APPSettingActivity settings = AppDriver.open(APPSettingActivity.class);
        CrmLoginJobTest.tap(settings.findViewById(R.id.quit));
        CrmLoginJobTest.confirmDialog();
        AppDriver.follow(LoginActivity.class, 10);
        DCWorkOrderListFragment his = list(openDoorCollection("13800000001", "Zhou@2024"), DCMainActivity.TAB_RECEIVED);
        CrmLoginJobTest.waitUntil(() -> shown(his, name.toString()) >= 0, 10);
        for (TDcWorkList task : his.adapter.getItems()) {
            assertNotNull(task.getCustName(), CrmLoginJobTest.row("dcCollections", c -> task.getGuid().equals(Json.str(c, "guid"))
                    && "13800000001".equals(Json.str(c, "collectorMobile"))));
        }
    }

    /**
     * 王强 collects the task sent to him with no map service to look its address up (the lookup hands back no result):
     * 完成采集 asks whether to save so far from the service address, and once confirmed the collection is kept.
     */
    @Test
    public void collectionGoesOnWithNoAddressLookup() throws Exception {
        String task = "青岛远帆物流有限公司";
        DCCollectionWorkFragment work = openTask("13800000003", "Wang@2024", task);
        DCCollectionWorkEditAct form = (DCCollectionWorkEditAct) work.getActivity();
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_address_type));
        DCSelectListAct types = CrmLoginJobTest.follow(DCSelectListAct.class);
        RecyclerView typeRows = types.findViewById(R.id.recycler_view);
        CrmLoginJobTest.waitUntil(() -> typeRows.getChildCount() > 0, 10);
        CrmLoginJobTest.tap(typeRows.getChildAt(0));
        CustomerJobTest.returnResult(form, types);

        // the door photo, taken with the camera
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_photo));
        CrmNewPhotosAct photos = CrmLoginJobTest.follow(CrmNewPhotosAct.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView door = photos.photoEditFragments[0].recyclerView;
        CrmLoginJobTest.waitUntil(() -> door.getChildCount() > 0, 10);
        CrmLoginJobTest.tap(door.getChildAt(0));
        CrmLoginJobTest.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File shot = photos.photoEditFragments[0].photoFile;
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent());
        CrmLoginJobTest.settle();
        CrmLoginJobTest.tap(photos.findViewById(R.id.tvRight));
        CustomerJobTest.returnResult(form, photos);

        CrmLoginJobTest.tap(work.collectButton);
        form.onLocationChanged(fix());
        // the prompt that reads so, not the test phone's own location failure (需要获取您的位置...) that may come over it
        CrmLoginJobTest.waitUntil(() -> shownDialog("当前位置距离服务地址超过200米是否保存") != null, 20);
        CrmLoginJobTest.tap(shownDialog("当前位置距离服务地址超过200米是否保存").findViewById(R.id.positiveButton));
        CrmLoginJobTest.waitUntil(() -> 1 == Json.num(CrmLoginJobTest.row("dcCollections", c -> task.equals(Json.str(c, "custName"))), "refuseStatus", -1), 20);
    }

    /** 陈静 refuses the task sent to her for the customer (客户拒绝): the refusal is kept. */
    @Test
    public void refusalIsKept() throws Exception {
        String task = "青岛启航文化传媒有限公司";
        DCCollectionWorkFragment work = openTask("13800000004", "Chen@2024", task);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CrmLoginJobTest.tap(work.refuseButton);
        CrmLoginJobTest.tapRow(work.reasonPopup.getContentView().findViewById(R.id.action_sheet_list), 0);
        CrmLoginJobTest.confirmDialog(); // 是否要拒绝该工单
        ((DCCollectionWorkEditAct) work.getActivity()).onLocationChanged(fix());
        CrmLoginJobTest.waitUntil(() -> 2 == Json.num(CrmLoginJobTest.row("dcCollections", c -> task.equals(Json.str(c, "custName"))), "refuseStatus", -1), 20);
    }

    /** Signs in and opens a task received, as its row in the received list does. */
    private static DCCollectionWorkFragment openTask(String mobile, String password, String custName) throws Exception {
        DCWorkOrderListFragment received = list(openDoorCollection(mobile, password), DCMainActivity.TAB_RECEIVED);
        CrmLoginJobTest.waitUntil(() -> shown(received, custName) >= 0 && received.recyclerView.findViewHolderForAdapterPosition(shown(received, custName)) != null, 10);
        CrmLoginJobTest.tap(received.recyclerView.findViewHolderForAdapterPosition(shown(received, custName)).itemView);
        DCCollectionWorkEditAct form = CrmLoginJobTest.follow(DCCollectionWorkEditAct.class);
        DCCollectionWorkFragment work = (DCCollectionWorkFragment) form.getSupportFragmentManager().findFragmentById(R.id.fg_content);
        CrmLoginJobTest.waitUntil(() -> work.presenter.getCollectionInfo() != null && work.etTax.length() > 0, 10);
        return work;
    }

    /** The dialog showing whose message reads so, or null. */
    private static Dialog shownDialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.isShowing() ? dialog.findViewById(R.id.message) : null;
            if (text != null && message.contentEquals(text.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /** The fix the phone's location service hands the screen. */
    private static AMapLocation fix() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(36.07);
        fix.setLongitude(120.39);
        fix.setErrorCode(0);
        return fix;
    }

    /** Signs in and opens the storefront collection as the Workbench tile does. */
    private static DCMainActivity openDoorCollection(String mobile, String password) throws Exception {
        Intent afterLogin = AppDriver.login(mobile, password);
        while (afterLogin.getComponent() == null) {
            afterLogin = AppDriver.nextStarted(10);
        }
        if (LabelSelectActivity.class.getName().equals(afterLogin.getComponent().getClassName())) {
            AppDriver.click(AppDriver.open(LabelSelectActivity.class, afterLogin), R.id.tv_over_step);
            afterLogin = AppDriver.nextStarted(10);
        }
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeNavigator.openFenvoRix(home);
        return CrmLoginJobTest.follow(DCMainActivity.class);
    }

    /** The 全部 list of a tab. */
    private static DCWorkOrderListFragment list(DCMainActivity main, int tab) {
        return (DCWorkOrderListFragment) ((DCMainFragment) main.fragments[tab]).pagerAdapter.getItem(0);
    }

    /** Where the list shows the task of that customer, or -1. */
    private static int shown(DCWorkOrderListFragment list, String custName) {
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            if (custName.equals(list.adapter.getItems().get(i).getCustName())) {
                return i;
            }
        }
        return -1;
    }
}
