package com.jalverix.quarolor.oa.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The salary tile (ny0021) lists the employee's slips; tapping one opens the slip's page on the OA server, which
 * shows that employee's items.
 */
@RunWith(StandInRunner.class)
public class SalarySlipJobTest {

    @Test
    public void slipIsListedAndShown() throws Exception {
        SalarySheetActivity screen = OaScreens.openTile("13800000002", "LiNa@2024", "ny0021", "工资条", SalarySheetActivity.class);
        AppDriver.idleUntil(() -> OaScreens.findText(screen, "2024年04月份工资条") != null, 20);
        View row = (View) OaScreens.findText(screen, "2024年04月份工资条").getParent();
        AppDriver.click(row.findViewById(R.id.salary_ll));

        Intent page = AppDriver.nextStarted(10);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, Uri.parse(url).getQueryParameter("salaryId") != null);
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("基本工资") && html.contains("6000"));
    }
}
