package com.jalverix.quarolor.h5;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The activity centre's link (VIEW quarolor://activity?url=...), as a browser or another app opens it. */
@RunWith(StandInRunner.class)
public class ActivityCentreJobTest {

    @Test
    public void linkOpensActivityCentre() {
        AppDriver.login("13800000001", "Zhou@2024");
        QuestionAndAnswerH5Act page = AppDriver.open(QuestionAndAnswerH5Act.class, link());
        AppDriver.settle(300);
        assertEquals("https://act.qinglan.example/lottery", shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    /** The link resolved to its screen through the manifest's filter. */
    private static Intent link() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("quarolor://activity?url=" + Uri.encode("https://act.qinglan.example/lottery")));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(QuestionAndAnswerH5Act.class.getName(), target.activityInfo.name);
        return view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }
}
