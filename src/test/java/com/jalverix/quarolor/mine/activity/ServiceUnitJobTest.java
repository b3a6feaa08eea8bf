package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MineFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.prefs.LoginPrefs;

import static org.junit.Assert.assertTrue;

/** A company served by two providers switches its service unit on the Mine tab; the choice is kept for the next start. */
@RunWith(StandInRunner.class)
public class ServiceUnitJobTest {

    @Test
    public void switchesToTheOtherProvider() {
        MainActivity main = SettingsJobTest.toMine("91370200MA3C000001", "Qinglan@2024");
        MineFragment mine = (MineFragment) main.fragments[MainActivity.TAB_MINE];
        AppDriver.idleUntil(() -> mine.myServiceIV2.getVisibility() == View.VISIBLE, 10);
        String before = mine.myServiceTV.getText().toString();
        AppDriver.click(mine.getView().findViewById(R.id.myService));
        MoreServiceAct more = AppDriver.follow(MoreServiceAct.class, 5);

        ListView list = more.lvMyCompany;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        AppDriver.click(list.getChildAt(1).findViewById(R.id.ll_change_com));
        String chosen = more.serviceList.get(1).getServicename();
        AppDriver.click(more.getDefaultTitleBar().rightText);

        assertTrue(more.isFinishing());
        String kept = LoginPrefs.getServiceList(main, LoginPrefs.getCurrentUser(main).getCUserId());
        assertTrue(kept, kept.indexOf(chosen) >= 0 && kept.indexOf(chosen) < kept.indexOf(before.replace("...", "")));
        AppDriver.idleUntil(() -> chosen.startsWith(mine.myServiceTV.getText().toString().replace("...", "")), 10);
    }
}
