package com.jalverix.quarolor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.ServiceRenewH5Act;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.mine.activity.AppointRecordAct;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.crm.service.ServerUrls;
import standin.server.Json;
import standin.server.Router;
import standin.server.common.CommonRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company account's service tiles: booking an on-site service (ny0005) and renewing services (ny0004). */
@RunWith(StandInRunner.class)
public class ServiceOrderJobTest {
    private Activity home;

    @Before
    public void logIn() throws Exception {
        Intent afterLogin = AppDriver.login("91370200MA3C000001", "Qinglan@2024");
        home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
    }

    /** A booking for the first product of the company's service provider, at a picked address, is kept by the server. */
    @Test
    public void bookOnSiteService() {
        ServiceOrderAct order = openBooking();
        AppDriver.click(order, R.id.so_write_address_tr);
        Intent addresses = AppDriver.nextStarted(5);
        shadowOf(order).receiveResult(addresses, Activity.RESULT_OK, new Intent().putExtra("name", "周明")
                .putExtra("tel", "13800000001").putExtra("address", "山东省青岛市市南区香港中路8号"));
        String question = "开票软件升级后无法登录" + System.nanoTime();
        ((EditText) order.findViewById(R.id.queestion_conent_edt)).setText(question);
        AppDriver.click(order, R.id.submit_order_btn);
        AppDriver.idleUntil(() -> booking(question) != null, 20);
        assertEquals("税控盘", Json.str(booking(question), "productName"));
        assertEquals("661900012345", Json.str(booking(question), "productId"));
    }

    /** Without a service address the booking is refused on the screen and nothing is sent. */
    @Test
    public void bookingNeedsAddress() {
        ServiceOrderAct order = openBooking();
        // the account has no address: the server's answer (您还没有添加地址) is in before the user sends
        AppDriver.idleUntil(() -> order.notAddressView.isShown(), 20);
        String question = "无地址预约" + System.nanoTime();
        ((EditText) order.findViewById(R.id.queestion_conent_edt)).setText(question);
        AppDriver.click(order, R.id.submit_order_btn);
        AppDriver.settle(500);
        assertEquals("服务地址不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!rows("cmReservations").contains(question));
    }

    /**
     * The booking, once the unit has finished it, shows its service dates in the service notices and is listed in the
     * Mine tab's booking records; its detail labels its values (the address beside 服务地址), and from it the service
     * is rated (a rating without a comment is refused) and the server keeps the rating.
     */
    @Test
    public void finishedBookingIsRatedFromRecords() throws Exception {
        String question = "发票打印机卡纸" + System.nanoTime();
        ServiceOrderAct order = openBooking();
        AppDriver.click(order, R.id.so_write_address_tr);
        shadowOf(order).receiveResult(AppDriver.nextStarted(5), Activity.RESULT_OK, new Intent().putExtra("name", "周明")
                .putExtra("tel", "13800000001").putExtra("address", "山东省青岛市市南区香港中路8号"));
        ((EditText) order.findViewById(R.id.queestion_conent_edt)).setText(question);
        AppDriver.click(order, R.id.submit_order_btn);
        AppDriver.idleUntil(() -> booking(question) != null, 20);
        assertTrue(StandInRunner.server().store().where("cmNotices", "cquestionid", Json.str(booking(question), "id")).isEmpty());
        finishAtUnit(booking(question));
        ServiceNotificationAct notices = AppDriver.open(ServiceNotificationAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceNotificationAct.class));
        AppDriver.idleUntil(() -> !notices.messages.isEmpty(), 20);
        View notice = notices.messageAdapter.getView(0, null, notices.listView);
        assertEquals(Json.str(booking(question), "beginTime") + "至" + Json.str(booking(question), "doneTime"),
                ((TextView) notice.findViewById(R.id.servie_time)).getText().toString());
        assertEquals(Json.str(booking(question), "orgName"), ((TextView) notice.findViewById(R.id.company)).getText().toString());

        MainActivity main = AppDriver.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_HOME_WHICH, MainActivity.TAB_MINE));
        AppDriver.click(main, R.id.appoint_record);
        AppointRecordAct records = AppDriver.follow(AppointRecordAct.class, 5);
        // The list refreshes itself by scrolling its pull header in, an animation Robolectric's paused clock never
        // ends: with no pull distance the same refresh runs without it.
        records.orderRecordPRV.setRatioOfHeaderHeightToRefresh(0);
        AppDriver.idleUntil(() -> rowOf(records, question) >= 0, 20);
        View row = records.adapter.getView(rowOf(records, question), null, records.lvOrderRecord);
        assertEquals("已受理", ((TextView) row.findViewById(R.id.so_status_txt)).getText().toString());
        AppDriver.click(row.findViewById(R.id.ll_order_record));
        SODetailInfoActivity detail = AppDriver.follow(SODetailInfoActivity.class, 5);
        AppDriver.idleUntil(() -> detail.evaluateButton.getVisibility() == View.VISIBLE, 20);
        ViewGroup fields = (ViewGroup) detail.spaceText.getParent();
        assertEquals("服务地址", ((TextView) fields.getChildAt(fields.indexOfChild(detail.spaceText) - 1)).getText().toString());
        AppDriver.click(detail.evaluateButton);
        ServiceEvaluateAct rate = AppDriver.follow(ServiceEvaluateAct.class, 5);
        AppDriver.click(rate, R.id.service_perfect_rbt);
        AppDriver.click(rate, R.id.submit_evaluate_btn);
        AppDriver.settle(300);
        assertEquals("服务感受不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.remark_edt)).setText("工程师很快解决了问题");
        AppDriver.click(rate, R.id.submit_evaluate_btn);
        AppDriver.idleUntil(() -> booking(question).has("evaluation"), 20);
        assertEquals("1", Json.str(booking(question).getAsJsonObject("evaluation"), "satisfaction"));
    }

    @Test
    public void renewalTileOpensPaymentPage() {
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0004", "服务续费", 0));
        Intent renew = AppDriver.nextStarted(5);
        assertEquals(ServiceRenewH5Act.class.getName(), renew.getComponent().getClassName());
        assertEquals(ServerUrls.fuwuXufeiUrl + "/static/jiaofei/index.html#/product", renew.getStringExtra("url"));
    }

    @Test
    public void renewalPageWithoutAddressClosesOnBack() {
        ServiceRenewH5Act renew = AppDriver.open(ServiceRenewH5Act.class);
        renew.onBackPressed();
        assertTrue(renew.isFinishing());
    }

    private ServiceOrderAct openBooking() {
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0005", "上门服务", 0));
        ServiceOrderAct order = AppDriver.follow(ServiceOrderAct.class, 5);
        AppDriver.idleUntil(() -> order.productSpinner.getAdapter() != null && order.productSpinner.getAdapter().getCount() > 0, 20);
        return order;
    }

    private static JsonObject booking(String question) {
        return StandInRunner.server().store().findOne("cmReservations", r -> question.equals(Json.str(r, "questionContent")));
    }

    /** The unit's side (no app call): an engineer is sent and finishes the work, as the stand-in's first run does. */
    private static void finishAtUnit(JsonObject r) throws Exception {
        CommonRoutes unit = new CommonRoutes();
        unit.register(new Router(), StandInRunner.server());
        unit.dispatch(Json.str(r, "id"), "刘工", "13900000011", "1");
        unit.finish(Json.str(r, "id"), "更换打印头后恢复正常");
    }

    private static int rowOf(AppointRecordAct records, String question) {
        for (int i = 0; i < records.recordList.size(); i++) {
            if (question.equals(records.recordList.get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /** The rows of a table of the stand-in's store, as JSON text. */
    private static String rows(String table) {
        return String.valueOf(StandInRunner.server().store().all(table));
    }
}
