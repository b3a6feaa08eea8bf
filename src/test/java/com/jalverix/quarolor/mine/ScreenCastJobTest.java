package com.jalverix.quarolor.mine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.MineToolActivity;
import com.jalverix.quarolor.mine.activity.ThrowingScreenActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen-cast (Mine tab, tools): on a Wi-Fi network the app searches the LAN for TVs through the casting SDK
 * (its stand-in finds none here) and says so.
 */
@RunWith(StandInRunner.class)
public class ScreenCastJobTest {

    @Test
    public void searchOnWifiFindsNoTv() {
        AppDriver.login("13800000001", "Zhou@2024");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Qinglan-Office");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        MineToolActivity tools = AppDriver.open(MineToolActivity.class);
        RecyclerView list = tools.findViewById(R.id.recview_data);
        AppDriver.click(list.findViewHolderForAdapterPosition(0).itemView);
        ThrowingScreenActivity cast = AppDriver.follow(ThrowingScreenActivity.class, 5);
        AppDriver.click(cast, R.id.ll_search_btn);
        AppDriver.settle(300);
        assertEquals("未发现可投屏设备", ((TextView) cast.findViewById(R.id.tv_state)).getText().toString());
    }
}
