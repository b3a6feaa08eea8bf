package com.jalverix.quarolor.oa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.activity.OAForwardSelectActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.OAForwardColleagueFragment;
import com.jalverix.quarolor.oa.fragment.OAForwardGroupFragment;
import com.jalverix.quarolor.oa.fragment.OAForwardLatelyFragment;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.cache2.ForwardManager;
import app.contact.db.UserCache;
import com.quarolor.data.entity.UserEntity;
import app.prefs.LoginPrefs;
import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


/**
 * The applicant forwards a form to a colleague who may not see it: picked on the forward screen, confirmed, then
 * authorised on the popup; the OA server lets the colleague view the form and the card is sent to the chat.
 */
@RunWith(StandInRunner.class)
public class ForwardFormJobTest {

    @Test
    public void formIsForwardedWithViewRight() throws Exception {
        MainActivity main = ChatDriver.openMessages("13800000002", "LiNa@2024");
        // the colleagues the forward screen offers are those the contacts tab has fetched into the contact database
        ChatDriver.tap(main.findViewById(R.id.tab_contact));
        Context app = RuntimeEnvironment.getApplication();
        String companyId = new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)).companyId;
        AppDriver.idleUntil(() -> UserCache.getDbHelper(UserCache.getInstance()).loadCompanyUsers(companyId).stream()
                .anyMatch(u -> "陈静".equals(u.getShowName())), 20);
        // a colleague makes a group with her and writes in it: the forward screen offers it under 最近 and 群聊
        try (ChatDriver.Peer zhou = ChatDriver.Peer.login("13800000001", "Zhou@2024")) {
            int group = zhou.createGroup("报销讨论组", IMLoginManager.instance().getIMId());
            zhou.sendGroupText(group, "请看报销单");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, "请看报销单") >= 0, 10);
        }
        String formId = OaStandIn.loanWaitingFor("13800000002", "13800000001", "300.00", "转发测试 " + System.nanoTime());
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, true, 4));
        AppDriver.idleUntil(() -> ReviewFormJobTest.button(detail, "转发") != null, 20);
        AppDriver.click(ReviewFormJobTest.button(detail, "转发"));

        Intent started = AppDriver.nextStarted(10);
        // a phone lays out the tabs (making their fragments) a frame after the screen starts, before the server's answer
        // that fills them comes back; the test host's frame waits for its clock, so the servers (whose store this holds)
        // answer only once that frame has run
        OAForwardSelectActivity select;
        synchronized (StandInRunner.server().store()) {
            select = Robolectric.buildActivity(OAForwardSelectActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        OAForwardColleagueFragment colleagues = (OAForwardColleagueFragment) OAForwardSelectActivity.getFragments(select).get(1);
        int[] row = {-1};
        AppDriver.idleUntil(() -> (row[0] = indexOf(colleagues, "陈静")) >= 0, 20);
        View recent = ((OAForwardLatelyFragment) OAForwardSelectActivity.getFragments(select).get(0)).getView();
        View groups = ((OAForwardGroupFragment) OAForwardSelectActivity.getFragments(select).get(2)).getView();
        AppDriver.idleUntil(() -> row(recent, "报销讨论组") != null && row(groups, "报销讨论组") != null, 20);
        // above the list, the 最近 tab's search entry reads 搜索; its search box stays hidden until the entry is tapped
        ViewGroup entry = recent.findViewById(R.id.search_frame);
        assertTrue(entry.isShown() && "搜索".equals(((TextView) entry.getChildAt(0)).getText().toString())
                && !recent.findViewById(R.id.search).isShown() && entry.getBottom() <= recent.findViewById(R.id.status_view).getTop());
        View head = row(recent, "报销讨论组").findViewById(R.id.head);
        assertTrue(head.getWidth() > 0 && head.getRight() <= row(recent, "报销讨论组").findViewById(R.id.name).getLeft());
        TextView name = row(groups, "报销讨论组").findViewById(R.id.name), count = row(groups, "报销讨论组").findViewById(R.id.count);
        assertTrue(count.getText().toString(), count.getText().toString().matches("\\(\\d+\\)")
                && count.getLeft() >= name.getRight() && Math.abs(count.getTop() - name.getTop()) < name.getHeight());
        ListView list = OAForwardColleagueFragment.getListView(colleagues);
        list.performItemClick(list, row[0], row[0]);
        OaPick.handBack(detail, started, select);

        Dialog confirm = ShadowDialog.getLatestDialog();
        AppDriver.click(confirm.findViewById(R.id.positiveButton));
        AppDriver.idleUntil(() -> ForwardManager.instance.popup != null, 20);
        AppDriver.click(ForwardManager.instance.popup.authorizedView);

        String chenJing = Json.str(OaStandIn.employee("13800000004"), "id");
        AppDriver.idleUntil(() -> Json.array(OaStandIn.form(formId), "viewers").toString().contains(chenJing), 20);
        AppDriver.idleUntil(() -> "已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10);
    }

    /** A search on the colleagues tab, cancelled, leaves every colleague on the tab, not only the one found. */
    @Test
    public void colleaguesStayWholeAfterASearch() {
        MainActivity main = ChatDriver.openMessages("13800000002", "LiNa@2024");
        ChatDriver.tap(main.findViewById(R.id.tab_contact));
        Context app = RuntimeEnvironment.getApplication();
        EmployeeInfoBean me = new EmployeeInfoBean(LoginPrefs.getCurrentUser(app));
        AppDriver.idleUntil(() -> UserCache.getDbHelper(UserCache.getInstance()).loadCompanyUsers(me.companyId).stream()
                .anyMatch(u -> "陈静".equals(u.getShowName())), 20);
        OAForwardSelectActivity select;
        synchronized (StandInRunner.server().store()) {
            select = Robolectric.buildActivity(OAForwardSelectActivity.class, OAForwardSelectActivity.newCreateIntent(app, me)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        OAForwardColleagueFragment colleagues = (OAForwardColleagueFragment) OAForwardSelectActivity.getFragments(select).get(1);
        AppDriver.idleUntil(() -> indexOf(colleagues, "陈静") >= 0, 20);
        int all = OAForwardColleagueFragment.getAdapter(colleagues).getCount();
        AppDriver.click(colleagues.titleBar);
        colleagues.searchEditText.setText("陈静");
        assertEquals(1, OAForwardColleagueFragment.getAdapter(colleagues).getCount());
        AppDriver.click(colleagues.cancelButton);
        assertTrue(all > 1 && indexOf(colleagues, "周明") >= 0);
        assertEquals(all, OAForwardColleagueFragment.getAdapter(colleagues).getCount());
    }

    /** The shown row of a forward tab whose name is the given one, or null. */
    private static View row(View tab, String name) {
        ListView list = tab.findViewById(R.id.listview_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int indexOf(OAForwardColleagueFragment colleagues, String name) {
        if (OAForwardColleagueFragment.getAdapter(colleagues) == null) {
            return -1;
        }
        List<UserEntity> users = OAForwardColleagueFragment.getAdapter(colleagues).getItems();
        for (int i = 0; users != null && i < users.size(); i++) {
            if (name.equals(users.get(i).getShowName())) {
                return i;
            }
        }
        return -1;
    }
}
