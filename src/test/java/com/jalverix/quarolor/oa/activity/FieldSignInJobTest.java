package com.jalverix.quarolor.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import app.invoice.dialog.SignSuccessDialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.CalendarOutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import standin.server.Json;
import standin.server.oa.OaAttendanceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Field sign-in (tile ny0011): with a location fix and a remark, the sign button sends the sign-in, which the OA
 * server keeps with the place and the remark; the success dialog then leads to the month's field records.
 */
@RunWith(StandInRunner.class)
public class FieldSignInJobTest {

    @Test
    public void fieldSignInIsKept() throws Exception {
        OutAttendantAct screen = OaScreens.openTile("13800000004", "Chen@2024", "ny0011", "外勤签到", OutAttendantAct.class);

        screen.onLocationChanged(fix());
        // the remark stands with its word and hint; 签到 is a button, tapped by its word
        EditText remark = screen.findViewById(R.id.remark);
        TextView word = OaScreens.findText(screen.getWindow().getDecorView(), "外勤说明");
        assertTrue(word != null && word.isShown() && word.getParent() == remark.getParent() && word.getRight() <= remark.getLeft());
        assertEquals("请填写外勤说明", remark.getHint().toString());
        remark.setText("拜访客户");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView sign = OaScreens.findText(screen.getWindow().getDecorView(), "签到");
        assertTrue(sign instanceof Button && sign.isShown());
        AppDriver.click(sign);

        AppDriver.idleUntil(() -> !kept("拜访客户").isEmpty(), 20);
        JsonObject r = kept("拜访客户").get(0);
        assertEquals("山东省青岛市市南区香港中路10号", Json.str(r, "site"));

        // the screen goes on running frames and drawing, with the success dialog over it
        AppDriver.settle(5000);
        AppDriver.draw(screen.getWindow().getDecorView());
        SignSuccessDialog done = OutAttendantAct.getSignSuccessDialog(screen);
        assertTrue(done != null && done.isShowing());
        assertEquals("签到成功", done.tipText.getText().toString());

        // tapping it opens the month's 外勤记录: a calendar of seven days a row, the day's sign-ins below it on screen
        AppDriver.click(done.contentLayout);
        OutPRecordActivity records = AppDriver.follow(OutPRecordActivity.class, 10);
        AppDriver.idleUntil(() -> OaScreens.findText(records.findViewById(R.id.record_out), "拜访客户") != null, 20);
        AppDriver.draw(records.getWindow().getDecorView());
        assertEquals(7, ((GridView) records.findViewById(R.id.gridview)).getNumColumns());
        int[] pager = new int[2], day = new int[2];
        records.findViewById(R.id.pager).getLocationInWindow(pager);
        records.findViewById(R.id.record_out).getLocationInWindow(day);
        assertTrue(day[1] >= pager[1] + records.findViewById(R.id.pager).getHeight()
                && day[1] < records.getWindow().getDecorView().getHeight());
        // today, a day with a sign-in, carries the green dot
        java.util.Calendar now = java.util.Calendar.getInstance();
        int shown = 0;
        for (androidx.fragment.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarOutFragment && ((CalendarOutFragment) f).year == now.get(java.util.Calendar.YEAR)
                    && ((CalendarOutFragment) f).month == now.get(java.util.Calendar.MONTH) + 1) {
                View tips = ((View) OaScreens.findText(f.getView(), "今天").getParent()).findViewById(R.id.tips);
                assertTrue(tips.isShown() && ((GradientDrawable) tips.getBackground()).getColor().getDefaultColor() == 0xFF2DB85C);
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** A place picked from the address list stays the sign-in's place when the next two-minute fix arrives. */
    @Test
    public void pickedPlaceOutlastsTheNextFix() throws Exception {
        OutAttendantAct screen = OaScreens.openTile("13800000003", "Wang@2024", "ny0011", "外勤签到", OutAttendantAct.class);
        screen.onLocationChanged(fix());
        AppDriver.drain();
        AppDriver.click(screen, R.id.select_location_sign);
        PoiItem poi = new PoiItem("p1", new LatLonPoint(36.06, 120.38), "青岛大学", "宁夏路308号");
        poi.setProvinceName("山东省");
        poi.setCityName("青岛市");
        poi.setAdName("市南区");
        shadowOf(screen).receiveResult(AppDriver.nextStarted(5), Activity.RESULT_OK,
                new Intent().putExtra("postion", "1").putExtra("isChangeAddress", true).putExtra("poiBean", poi));
        screen.onLocationChanged(fix());
        ((EditText) screen.findViewById(R.id.remark)).setText("送样品");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(OaScreens.findText(screen.getWindow().getDecorView(), "签到"));
        AppDriver.idleUntil(() -> !kept("送样品").isEmpty(), 20);
        assertEquals("山东省青岛市市南区宁夏路308号青岛大学", Json.str(kept("送样品").get(0), "site"));
    }

    private static AMapLocation fix() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(36.07);
        fix.setLongitude(120.39);
        fix.setCity("青岛市");
        fix.setDistrict("市南区");
        fix.setStreet("香港中路");
        fix.setAddress("山东省青岛市市南区香港中路10号");
        fix.setErrorCode(0);
        return fix;
    }

    private static List<JsonObject> kept(String remark) {
        return StandInRunner.server().store().find(OaAttendanceRoutes.OUT_RECORDS, r -> remark.equals(Json.str(r, "remark")));
    }
}
