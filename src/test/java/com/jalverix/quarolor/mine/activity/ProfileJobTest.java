package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.OpportunityJobTest;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.activity.MineStatusAct;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.prefs.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile (name, status) and my delivery addresses, from the Mine tab. */
@RunWith(StandInRunner.class)
public class ProfileJobTest {

    @Test
    public void editNameAndStatus() throws Exception {
        MainActivity main = SettingsJobTest.mineTab(SettingsJobTest.freshPerson());
        UserInfoAct info = openUserInfo(main);
        AppDriver.click(info, R.id.pinfo_name);
        ModifyNameAct modify = AppDriver.follow(ModifyNameAct.class, 5);
        ((EditText) modify.findViewById(R.id.name)).setText("孙改名");
        AppDriver.click(modify, R.id.tvRight);
        AppDriver.idleUntil(modify::isFinishing, 10);
        String userId = LoginPrefs.getCurrentUser(info).getCUserId();
        assertEquals("孙改名", StandInRunner.server().store().get("users", userId).get("realName").getAsString());
        assertEquals("孙改名", LoginPrefs.getCurrentUser(info).getcRealName());

        // my status, from the Mine tab: the second of the offered ones is chosen and kept
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.ll_user_status));
        MineStatusAct status = AppDriver.follow(MineStatusAct.class, 5);
        RecyclerView rows = status.findViewById(R.id.rv);
        AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() > 3, 10);
        AppDriver.settle(200);
        String chosen = status.getDatas().get(2).getName();
        AppDriver.click(rows.findViewHolderForAdapterPosition(2).itemView);
        AppDriver.click(status, R.id.tv_ok);
        AppDriver.idleUntil(status::isFinishing, 10);
        JsonObject kept = StandInRunner.server().store().get("frExtends", userId).getAsJsonArray("userStates").get(1).getAsJsonObject();
        assertEquals(chosen, kept.get("name").getAsString());
        assertEquals(1, kept.get("select").getAsInt());
    }

    @Test
    public void addThenEditAddress() throws Exception {
        UserInfoAct info = openUserInfo(SettingsJobTest.mineTab(SettingsJobTest.freshPerson()));
        EditAddressActivity edit = newAddress(info, "孙收货");

        // the area: province, city, district from the drawer the row opens
        AppDriver.click(edit, R.id.choose_address_lly);
        slideDrawer(edit);
        String[] shown = {""};
        for (int level = 0; level < 3; level++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ListView areas = edit.findViewById(R.id.list);
            AppDriver.idleUntil(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0
                    && !shown[0].equals(areas.getAdapter().getItem(0)), 10);
            shown[0] = (String) areas.getAdapter().getItem(0);
            areas.performItemClick(null, 0, 0);
        }
        slideDrawer(edit);
        String area = ((TextView) edit.findViewById(R.id.carea_txt)).getText().toString();
        assertFalse(area.isEmpty());

        AppDriver.click(edit, R.id.tvRight);
        AppDriver.idleUntil(edit::isFinishing, 10);
        List<JsonObject> kept = StandInRunner.server().store().where("cmAddresses", "userId", LoginPrefs.getCurrentUser(edit).getCUserId());
        assertEquals(1, kept.size());
        assertEquals("香港中路8号", kept.get(0).get("caddress").getAsString());
        String areaId = kept.get(0).get("careaId").getAsString();

        // edited from the list with its area left as it is: the new street is kept with that area
        AppDriver.click(info, R.id.address);
        AddressManageAct manage = AppDriver.follow(AddressManageAct.class, 5);
        ListView list = manage.lvAddress;
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10);
        AppDriver.click(list.getAdapter().getView(0, null, list).findViewById(R.id.address_edit));
        EditAddressActivity change = AppDriver.follow(EditAddressActivity.class, 5);
        EditText street = change.findViewById(R.id.caddress_edt);
        AppDriver.idleUntil(() -> street.getText().toString().equals("香港中路8号"), 10);
        street.setText("香港中路10号");
        AppDriver.click(change, R.id.tvRight);
        AppDriver.idleUntil(change::isFinishing, 10);
        JsonObject edited = StandInRunner.server().store().where("cmAddresses", "userId", LoginPrefs.getCurrentUser(edit).getCUserId()).get(0);
        assertEquals("香港中路10号", edited.get("caddress").getAsString());
        assertEquals(areaId, edited.get("careaId").getAsString());
    }

    @Test
    public void tooShortNameIsNotSaved() throws Exception {
        EditAddressActivity edit = newAddress(openUserInfo(SettingsJobTest.mineTab(SettingsJobTest.freshPerson())), "孙");
        AppDriver.click(edit, R.id.tvRight);
        AppDriver.settle(500);
        assertTrue(ShadowToast.showedToast("收货人姓名至少2个文字"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void newAddressWithoutAreaIsNotSaved() throws Exception {
        EditAddressActivity edit = newAddress(openUserInfo(SettingsJobTest.mineTab(SettingsJobTest.freshPerson())), "孙收货");
        AppDriver.click(edit, R.id.tvRight);
        AppDriver.settle(500);
        assertTrue(ShadowToast.showedToast("请选择所在地区"));
        assertFalse(edit.isFinishing());
        assertTrue(StandInRunner.server().store().where("cmAddresses", "userId", LoginPrefs.getCurrentUser(edit).getCUserId()).isEmpty());
    }

    @Test
    public void pickedPictureWithoutPathOnPhoneWithoutCropIsNotACrash() throws Exception {
        UserInfoAct info = openUserInfo(SettingsJobTest.mineTab(SettingsJobTest.freshPerson()));
        Robolectric.setupContentProvider(OpportunityJobTest.PhoneMedia.class, MediaStore.AUTHORITY);
        shadowOf(info.getApplication()).checkActivities(true);
        info.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("图片获取失败，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    /** A new address from the profile's address list, with the receiver's name, a phone and a street filled in. */
    static EditAddressActivity newAddress(UserInfoAct info, String receiver) throws Exception {
        AppDriver.click(info, R.id.address);
        AddressManageAct manage = AppDriver.follow(AddressManageAct.class, 5);
        AppDriver.click(manage, R.id.tvRight);
        EditAddressActivity edit = AppDriver.follow(EditAddressActivity.class, 5);
        ((EditText) edit.findViewById(R.id.cname_edt)).setText(receiver);
        ((EditText) edit.findViewById(R.id.cphone_edt)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.caddress_edt)).setText("香港中路8号");
        return edit;
    }

    /** The Mine tab's profile row (of a new person account, so its profile is its own). */
    static UserInfoAct openUserInfo(MainActivity main) {
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.user_info));
        return AppDriver.follow(UserInfoAct.class, 5);
    }

    /** Runs the drawer's slide frame by frame, as drawing the screen does (the test host draws nothing). */
    static void slideDrawer(EditAddressActivity edit) {
        for (int frame = 0; frame < 100; frame++) {
            edit.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
