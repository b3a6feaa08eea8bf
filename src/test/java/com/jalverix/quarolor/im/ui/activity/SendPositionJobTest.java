package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;


import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.JsonParser;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import app.call.ui2.LocationPoiSearchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a location: the chat's "+" panel opens the map, which centres on the device's position; send uploads the
 * map picture and puts the position, with the picture's address, in the chat.
 */
@RunWith(StandInRunner.class)
public class SendPositionJobTest {

    @Test
    public void deviceLocationIsSentIntoChat() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            lina.sendText(me, "发个位置");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, "") >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + lina.id, ""));
            AppDriver.settle(500);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(39.909);
            here.setLongitude(116.459);
            shadowOf(manager).simulateLocation(here);

            ChatDriver.panelItem(chat, chat.getString(R.string.im_position_btn));
            Intent started = AppDriver.nextStarted(5);
            SendPositionMapActivity map = AppDriver.open(SendPositionMapActivity.class, started);
            AppDriver.idleUntil(() -> map.currentLatLng != null, 10);
            assertTrue(Math.abs(map.currentLatLng.latitude - 39.909) < 1e-6);

            // AMap's reverse-geocoding web service answers for the map's centre
            String place = "北京市朝阳区建国门外大街" + System.nanoTime() % 10000 + "号";
            RegeocodeAddress address = new RegeocodeAddress();
            address.setFormatAddress(place);
            address.setDistrict("朝阳区");
            address.setPois(new ArrayList<>());
            map.locationInfoFragment.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(
                    new LatLonPoint(39.909, 116.459), 5000, GeocodeSearch.AMAP), address), 1000);
            // AMap's place search fails for the nearby places (no result, an error code): the map stays usable
            new LocationPoiSearchListener(map.locationInfoFragment).onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
            AppDriver.click(map, R.id.tv_send);
            AppDriver.idleUntil(map::isFinishing, 10);
            ChatDriver.returnResult(chat, started, map);

            String json = lina.awaitText(me, place, 20);
            assertTrue(json, json.contains("39.909") && json.contains("116.459"));
            // the map picture was uploaded as a chat picture is: the message carries its address
            String url = JsonParser.parseString(json).getAsJsonObject().get("url").getAsString();
            assertTrue(url, url.startsWith(StandInRunner.server().root() + "ms/IM/Android/"));
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }
}
