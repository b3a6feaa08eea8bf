package com.jalverix.quarolor.oa.activity;

import android.Manifest;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import standin.server.Json;
import standin.server.oa.OaAttendanceRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Field sign-in (tile ny0011): with a location fix and a remark, the sign button sends the sign-in, which the OA
 * server keeps with the place and the remark.
 */
@RunWith(StandInRunner.class)
public class FieldSignInJobTest {

    @Test
    public void fieldSignInIsKept() throws Exception {
        OutAttendantAct screen = OaScreens.openTile("13800000004", "Chen@2024", "ny0011", "外勤签到", OutAttendantAct.class);

        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(36.07);
        fix.setLongitude(120.39);
        fix.setCity("青岛市");
        fix.setDistrict("市南区");
        fix.setStreet("香港中路");
        fix.setAddress("山东省青岛市市南区香港中路10号");
        fix.setErrorCode(0);
        screen.onLocationChanged(fix);
        ((EditText) screen.findViewById(R.id.remark)).setText("拜访客户");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(screen, R.id.sign);

        AppDriver.idleUntil(() -> !kept().isEmpty(), 20);
        JsonObject r = kept().get(0);
        assertEquals("山东省青岛市市南区香港中路10号", Json.str(r, "site"));
    }

    private static List<JsonObject> kept() {
        return StandInRunner.server().store().find(OaAttendanceRoutes.OUT_RECORDS, r -> "拜访客户".equals(Json.str(r, "remark")));
    }
}
