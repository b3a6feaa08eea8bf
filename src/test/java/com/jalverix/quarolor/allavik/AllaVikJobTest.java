package com.jalverix.quarolor.allavik;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;
import com.jalverix.quarolor.allavik.activity.BackMainActivity;
import com.jalverix.quarolor.allavik.activity.ChooseByActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikMainActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;
import com.jalverix.quarolor.allavik.activity.NLChooseActivity;
import com.jalverix.quarolor.allavik.activity.NLTimeWheelActivity;
import com.jalverix.quarolor.allavik.fragment.AllaVikListFragment;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.prefs.LoginPrefs;
import app.util2.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 诺令 (tile ny0022): a read-receipt notice sent to a colleague picked on the receiver picker, who reads it; the read
 * is kept for the sender.
 */
@RunWith(StandInRunner.class)
public class AllaVikJobTest {

    /**
     * Each test is a fresh start of the app. The send button's double-tap guard (AppUtils.isNotRapidClick) keeps the
     * time of the last send in a static field, which outlives a test while Robolectric sets the clock back for the
     * next: an earlier test's later send would hold this test's send back as a double tap.
     */
    @Before
    public void freshTapGuard() {
        AppUtils.lastClickTime = 0;
    }

    @Test
    public void noticeIsSentAndReadByReceiver() throws Exception {
        String lina = LoginPrefs.getCurrentUser(home("13800000002", "LiNa@2024")).getCUserId();
        String text = "周五下班前提交周报" + System.nanoTime();

        send(openTile(ChatDriver.openMessages("13800000001", "Zhou@2024")), text, lina);
        assertTrue(rows("clClocks").toString().contains(text));

        openRow(openTile(home("13800000002", "LiNa@2024")), 0, text);
        AppDriver.idleUntil(() -> readBy(lina, text), 20);
    }

    /** The sender recalls a notice on its detail screen (title bar menu, 撤回); the server keeps it recalled. */
    @Test
    public void senderRecallsNotice() throws Exception {
        String lina = LoginPrefs.getCurrentUser(home("13800000002", "LiNa@2024")).getCUserId();
        String text = "周六机房停电检修" + System.nanoTime();
        Activity home = ChatDriver.openMessages("13800000001", "Zhou@2024");
        send(openTile(home), text, lina);
        AllaVikDetailActivity detail = openRow(openTile(home), 1, text);
        AppDriver.idleUntil(() -> detail.movementPopup.texts.size() == 3, 20);
        AppDriver.click(detail.getDefaultTitleBar().getRightLayout());
        for (int i = 0; i < detail.movementPopup.itemsLayout.getChildCount(); i++) {
            TextView item = (TextView) detail.movementPopup.itemsLayout.getChildAt(i);
            if (item.getText().toString().equals(detail.getString(R.string.allavik_cancel))) {
                AppDriver.click(item);
            }
        }
        AppDriver.idleUntil(() -> clock(text).optBoolean("withdrawn"), 20);
        Intent next;
        do { // past the implicit intents the screens before it started, as AppDriver.follow passes them
            next = AppDriver.nextStarted(10);
        } while (next.getComponent() == null);
        assertEquals(BackMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A notice sent with no receiver picked goes to the sender: it is among the sender's received ones. */
    @Test
    public void noticeWithoutReceiverGoesToSender() throws Exception {
        String text = "下午三点前交报销单据" + System.nanoTime();
        Activity home = home("13800000001", "Zhou@2024");
        send(openTile(home), text, null);
        openRow(openTile(home), 0, text);
    }

    /** A notice sent in an earlier year shows that year with its time on the detail screen. */
    @Test
    public void lastYearsNoticeShowsItsYear() throws Exception {
        String text = "年终盘点库存" + System.nanoTime();
        Activity home = home("13800000001", "Zhou@2024");
        send(openTile(home), text, null);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        StandInRunner.server().store().get("clClocks", clock(text).optString("id"))
                .addProperty("sendTime", lastYear.getTimeInMillis());
        AllaVikDetailActivity detail = openRow(openTile(home), 0, text);
        AppDriver.idleUntil(() -> detail.detailBean != null, 20);
        String shown = detail.noticeTime.getText().toString();
        assertTrue(shown, shown.startsWith(lastYear.get(Calendar.YEAR) + "/"));
    }

    /** Writes a notice and sends it, to the receiver picked (none: no pick). */
    private static void send(AllaVikMainActivity main, String text, String receiver) {
        AppDriver.click(main.getDefaultTitleBar().getRightLayout());
        AllaVikNewActivity compose = AppDriver.follow(AllaVikNewActivity.class, 5);
        ((EditText) compose.findViewById(R.id.et_allavik_reason)).setText(text);
        if (receiver != null) {
            pick(compose, receiver);
        }
        AppDriver.click(compose.getDefaultTitleBar().getRightView());
        AppDriver.idleUntil(compose::isFinishing, 20);
    }

    /**
     * Picks the receiver on the receiver picker: its header row, tapped, changes nothing; the company row lists the
     * colleagues, and the receiver ticked there is confirmed back through the picker.
     */
    private static void pick(AllaVikNewActivity compose, String receiver) {
        AppDriver.click(compose, R.id.rl_receive_person);
        Intent pickerIntent = AppDriver.nextStarted(5);
        // the started screen gets its own copy of the list, as across processes (the form clears its own on the result)
        NLChooseActivity picker = AppDriver.open(NLChooseActivity.class, new Intent(pickerIntent)
                .putStringArrayListExtra("selected", new ArrayList<>(pickerIntent.getStringArrayListExtra("selected"))));
        ((ListView) picker.findViewById(R.id.main_listview)).performItemClick(picker.headerView, 0, 0);
        assertEquals("( 0/50 )", picker.selectedText.getText().toString());
        ((ListView) picker.headerView.findViewById(R.id.company_listview)).performItemClick(null, 0, 0);
        Intent byIntent = AppDriver.nextStarted(5);
        ChooseByActivity by = AppDriver.open(ChooseByActivity.class, byIntent);
        AppDriver.idleUntil(() -> row(by, receiver) >= 0, 10);
        by.listView.performItemClick(null, row(by, receiver), 0);
        AppDriver.click(by, R.id.comfirm);
        ChatDriver.returnResult(picker, byIntent, by);
        ChatDriver.returnResult(compose, pickerIntent, picker);
    }

    private static int row(ChooseByActivity by, String userId) {
        for (int i = 0; i < by.userEntities.size(); i++) {
            if (userId.equals(by.userEntities.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the notice's detail from a tab's list (0 received, 1 sent). */
    private static AllaVikDetailActivity openRow(AllaVikMainActivity main, int tab, String text) {
        RecyclerView list = ((AllaVikListFragment) main.pagerAdapter.fragments.get(tab)).recyclerView;
        AppDriver.idleUntil(() -> position(main, tab, text) >= 0, 20);
        int row = position(main, tab, text);
        list.scrollToPosition(row);
        AppDriver.settle(200);
        AppDriver.click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.parent));
        return AppDriver.follow(AllaVikDetailActivity.class, 5);
    }

    private static JSONObject clock(String text) {
        try {
            JSONArray clocks = rows("clClocks");
            for (int i = 0; i < clocks.length(); i++) {
                if (clocks.getJSONObject(i).toString().contains(text)) {
                    return clocks.getJSONObject(i);
                }
            }
            return new JSONObject();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A notice sent later: the time picked on the wheels (NLTimeWheelActivity) is kept as its send time. */
    @Test
    public void noticeScheduledOnTimeWheel() throws Exception {
        String text = "明早九点开例会" + System.nanoTime();
        AllaVikMainActivity main = openTile(home("13800000001", "Zhou@2024"));
        AppDriver.click(main.getDefaultTitleBar().getRightLayout());
        AllaVikNewActivity compose = AppDriver.follow(AllaVikNewActivity.class, 5);
        ((EditText) compose.findViewById(R.id.et_allavik_reason)).setText(text);
        AppDriver.click(compose, R.id.rl_choose_time);
        Intent wheelIntent = AppDriver.nextStarted(5);
        NLTimeWheelActivity wheel = AppDriver.open(NLTimeWheelActivity.class, wheelIntent);
        wheel.dayWheel.setCurrentItem(3);
        AppDriver.click(wheel, R.id.btn_sure);
        shadowOf(compose).receiveResult(wheelIntent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        String shown = ((TextView) compose.findViewById(R.id.allavik_time)).getText().toString();
        assertTrue(shown, shown.matches(".* \\d{2}:\\d{2}"));
        AppDriver.click(compose.getDefaultTitleBar().getRightView());
        AppDriver.idleUntil(compose::isFinishing, 20);
        JSONObject clock = clock(text);
        assertEquals(1, clock.getInt("sendType"));
        assertEquals(shown.substring(shown.length() - 5), new SimpleDateFormat("HH:mm").format(new Date(clock.getLong("sendTime"))));
    }

    private static int position(AllaVikMainActivity main, int tab, String text) {
        AllaVikListFragment fragment = (AllaVikListFragment) main.pagerAdapter.fragments.get(tab);
        for (int i = 0; i < fragment.items.size(); i++) {
            if (text.equals(fragment.items.get(i).getC_content())) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the server keeps the receiver's receipt of the notice as read. */
    private static boolean readBy(String uid, String text) {
        try {
            String clockId = clock(text).optString("id");
            JSONArray receipts = rows("clReceipts");
            for (int i = 0; i < receipts.length(); i++) {
                JSONObject r = receipts.getJSONObject(i);
                if (r.getString("clockId").equals(clockId) && r.getString("uid").equals(uid)) {
                    return r.getBoolean("read");
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Activity home(String mobile, String password) throws Exception {
        AppDriver.drain(); // what an earlier user's main screen asked for (its location permission)
        Intent afterLogin = AppDriver.login(mobile, password);
        return AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
    }

    private static AllaVikMainActivity openTile(Activity home) {
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0022", "诺令", 0));
        return AppDriver.follow(AllaVikMainActivity.class, 5);
    }

    /** A table of the stand-in's store. */
    private static JSONArray rows(String table) throws JSONException {
        return new JSONArray(String.valueOf(StandInRunner.server().store().all(table)));
    }
}
