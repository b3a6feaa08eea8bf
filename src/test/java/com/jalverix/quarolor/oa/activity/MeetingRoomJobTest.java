package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import app.util2.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

import app.oa.listener.MeetingRoomListClickListener;
import app.oa.listener.MeetingRoomSettingClickListener;
import standin.server.Json;
import standin.server.oa.OaCore;
import standin.server.oa.OaMeetingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Meetings (tile ny0012): a meeting manager's bar has "+" and a settings icon (会议室管理); "+" lists the rooms; a
 * room shows its half-hour slots by day; tapping a free slot tomorrow opens the booking form; with a theme, a time
 * and an attendee, submitting books the room on the OA server and opens the booking result, whose detail shows the
 * meeting; the organizer replies there (回复 on its four-button bar) and cancels it with a reason. An invited member replies to a meeting from 会议 → 查看详情.
 */
@RunWith(StandInRunner.class)
public class MeetingRoomJobTest {

    @Test
    public void roomIsBookedAndCancelled() throws Exception {
        MeetingMainActivity meetings = OaScreens.openTile("13800000001", "Zhou@2024", "ny0012", "会议",
                MeetingMainActivity.class);
        // a meeting manager's bar holds both + and the settings icon, each shown whole with its picture, side by side
        // (the settings icon once took the + 's place)
        View decor = meetings.getWindow().getDecorView();
        AppDriver.idleUntil(() -> OaScreens.withListener(decor, MeetingRoomSettingClickListener.class) != null, 20);
        AppDriver.draw(decor);
        View plus = OaScreens.withListener(decor, MeetingRoomListClickListener.class);
        View settings = OaScreens.withListener(decor, MeetingRoomSettingClickListener.class);
        assertNotNull("no + on the bar", plus);
        Rect plusSeen = seenIcon(plus), settingsSeen = seenIcon(settings);
        assertFalse(plusSeen + " " + settingsSeen, Rect.intersects(plusSeen, settingsSeen));
        // the settings icon opens 会议室管理
        AppDriver.click(settings);
        MeetingRoomListActivity manage = AppDriver.follow(MeetingRoomListActivity.class, 10);
        assertEquals("会议室管理", manage.getDefaultTitleBar().titleView.getText().toString());
        manage.finish();
        AppDriver.click(plus);
        MeetingRoomListActivity rooms = AppDriver.follow(MeetingRoomListActivity.class, 10);
        AppDriver.idleUntil(() -> OaScreens.findText(rooms, "二号会议室") != null, 20);
        // the chosen day of the date head is the cell that takes the chosen colour, with 今天 in it
        View today = (View) OaScreens.findText(rooms.findViewById(R.id.date_head), "今天").getParent();
        assertTrue(today.getId() == R.id.parent && today.getWidth() > 0);
        View row = OaScreens.findText(rooms, "二号会议室");
        assertTrue(rooms.findViewById(R.id.listview).getParent() == rooms.findViewById(R.id.refresh)
                && !rooms.findViewById(R.id.nodate).isShown());
        while (row.findViewById(R.id.parent) == null) {
            row = (View) row.getParent();
        }
        // the room's colour block stands left of its details, in one row
        View block = row.findViewById(R.id.rl_left);
        assertTrue(block.getHeight() > 0 && block.getRight() <= ((View) row.findViewById(R.id.tv_meet_name).getParent()).getLeft());
        AppDriver.click(row.findViewById(R.id.parent));

        ConferenceStateActivity slots = follow(ConferenceStateActivity.class);
        AppDriver.idleUntil(() -> slots.conferenceStates.size() == 48, 20);
        clickItem(slots.headRecyclerView, 1);
        AppDriver.idleUntil(() -> !slots.stateAdapter.checkExpired, 10);
        AppDriver.settle(1500);
        AppDriver.idleUntil(() -> slots.conferenceStates.size() == 48 && "14:00".equals(slots.conferenceStates.get(28).getStarttime()), 20);
        clickItem(slots.stateRecyclerView, 28);

        OrderConferenceActivity form = follow(OrderConferenceActivity.class);
        form.themeEditText.setText("季度销售复盘");
        AppDriver.click(form, R.id.select_time);
        Intent wheel = OaScreens.startedForResult(form);
        ArrayList<TResultDataWVInfo> time = new ArrayList<>();
        time.add(new TResultDataWVInfo("14:00", 0));
        time.add(new TResultDataWVInfo("15:00", 2));
        shadowOf(form).receiveResult(wheel, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("FullTime", time));
        OaScreens.pickColleague(form, form.makeCopyFragment, "13800000002", "李娜");
        AppDriver.settle(300);
        // 提交 is a button, whole on the screen
        View submit = form.findViewById(R.id.submit);
        Rect whole = new Rect();
        assertTrue(submit instanceof Button && "提交".equals(((Button) submit).getText().toString())
                && submit.getGlobalVisibleRect(whole) && whole.height() == submit.getHeight() && whole.left > 0);
        AppDriver.click(form, R.id.submit);

        ConferenceOrderResultActivity result = AppDriver.follow(ConferenceOrderResultActivity.class, 20);
        JsonObject kept = meeting();
        assertEquals("二号会议室", Json.str(kept, "roomName"));
        assertEquals(form.nowDay + " 14:00", OaCore.fmt(Json.lng(kept, "start", 0), "yyyy-MM-dd HH:mm"));
        assertTrue(kept.get("members").toString(), kept.get("members").toString().contains(OaScreens.employeeId("13800000002")));

        // the booking's detail, and cancelling it from there
        AppDriver.click(result, R.id.bt);
        MeetingDetailActivity detail = AppDriver.follow(MeetingDetailActivity.class, 10);
        ViewGroup buttons = detail.findViewById(R.id.ll_btn_bottom);
        AppDriver.idleUntil(() -> OaScreens.findText(buttons, "取消") != null, 20);
        // each value of the detail stands beside its label: the start's date and time in the 开始时间 row
        assertNotNull(OaScreens.findText((View) detail.findViewById(R.id.tv_meeting_start_md).getParent(), "开始时间"));
        // and who called it shows at the top, whole on the screen (the bottom bar once took the screen, leaving the scroll view 0 high)
        View organiser = detail.findViewById(R.id.name);
        Rect seen = new Rect();
        assertTrue(organiser.isShown() && organiser.getGlobalVisibleRect(seen) && seen.height() == organiser.getHeight() && seen.height() > 0);
        // a meeting with no files shows no 附件 heading (its two attachment blocks once each showed one with nothing under it)
        assertFalse(shows(detail.getWindow().getDecorView(), "附件"));
        // the organiser's bar holds four buttons, each its own word (no "..." that ran 结束会议), 回复 and 结束会议 among them
        assertTrue(buttons.getChildCount() == 4 && OaScreens.findText(buttons, "...") == null
                && OaScreens.findText(buttons, "结束会议") != null);
        reply(detail, "会前请准备各区域数据");
        View cancelButton = OaScreens.findText(buttons, "取消");
        while (cancelButton.getParent() != buttons) {
            cancelButton = (View) cancelButton.getParent();
        }
        AppDriver.click(cancelButton);
        MeetingCancelActivity cancel = follow(MeetingCancelActivity.class);
        ((EditText) cancel.findViewById(R.id.et_oa_reason)).setText("客户临时改期");
        AppDriver.click(cancel.getDefaultTitleBar().rightText);
        AppDriver.idleUntil(() -> "-1".equals(Json.str(meeting(), "status")), 20);
        assertEquals("客户临时改期", Json.str(meeting(), "cancelReason"));
    }

    /** An invited member opens 会议 → 查看详情 and replies to the meeting (its own id once went as a colleague's: 员工不存在). */
    @Test
    public void memberRepliesToMeeting() throws Exception {
        MeetingMainActivity meetings = OaScreens.openTile("13800000002", "LiNa@2024", "ny0012", "会议",
                MeetingMainActivity.class);
        AppDriver.idleUntil(() -> OaScreens.findText(meetings, "月度经营例会") != null, 20);
        View row = OaScreens.findText(meetings, "月度经营例会");
        while (row.findViewById(R.id.parent) == null) {
            row = (View) row.getParent();
        }
        AppDriver.click(row.findViewById(R.id.parent));
        MeetingDetailActivity detail = AppDriver.follow(MeetingDetailActivity.class, 10);
        ViewGroup buttons = detail.findViewById(R.id.ll_btn_bottom);
        AppDriver.idleUntil(() -> OaScreens.findText(buttons, "参会") != null, 20);
        assertNull(OaScreens.findText(buttons, "..."));
        String first = "收到，准时参加 " + System.nanoTime(), second = "会上汇报本区数据 " + System.nanoTime();
        reply(detail, first);
        reply(detail, second);
        assertTrue(Json.array(StandInRunner.server().store().findOne(OaMeetingRoutes.MEETINGS,
                m -> "月度经营例会".equals(Json.str(m, "theme"))), "replies").toString().contains(first));
        // opened again, the detail lists both replies (its list once measured one row inside the scroll view)
        AppDriver.click(row.findViewById(R.id.parent));
        MeetingDetailActivity again = AppDriver.follow(MeetingDetailActivity.class, 10);
        AppDriver.idleUntil(() -> again.discussFragment.getAdapter() != null && again.discussFragment.getAdapter().getCount() >= 2, 20);
        AppDriver.settle(500);
        assertTrue(listed(again.discussFragment.getView(), first) && listed(again.discussFragment.getView(), second));
    }

    /** Whether a row the fragment's list lays out within its height reads the text. */
    public static boolean listed(View fragment, String text) {
        android.widget.ListView list = fragment.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (OaScreens.findText(list.getChildAt(i), text) != null && list.getChildAt(i).getBottom() <= list.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps 回复 on the bar; the keyboard comes up (the window shrinks) and the reply row stands at the bottom in the bar's
     * place with the meeting above it; the text typed there is sent with the row's 回复 and the detail lists it.
     */
    private static void reply(MeetingDetailActivity detail, String text) {
        ViewGroup buttons = detail.findViewById(R.id.ll_btn_bottom);
        View button = OaScreens.findText(buttons, "回复");
        while (button.getParent() != buttons) {
            button = (View) button.getParent();
        }
        AppDriver.click(button);
        // the keyboard shows: the window gives the screen 2/5 of its height less (the screen then hides the bar)
        View root = detail.findViewById(R.id.root_view);
        ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).bottomMargin = AppContext.getScreenHeight() * 2 / 5;
        root.requestLayout();
        AppDriver.settle(500);
        View row = detail.findViewById(R.id.rl_reply);
        assertTrue(row.isShown() && !buttons.isShown());
        assertEquals(root.getHeight(), row.getBottom());
        assertTrue(detail.findViewById(R.id.sv_scrollview).getHeight() > 0 && detail.findViewById(R.id.name).isShown());
        EditText input = detail.findViewById(R.id.input);
        assertTrue(input.hasFocus());
        input.setText(text);
        AppDriver.click(detail, R.id.reply);
        AppDriver.idleUntil(() -> input.getText().length() == 0, 20);
        ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).bottomMargin = 0;
        root.requestLayout();
        AppDriver.settle(500);
        assertTrue(buttons.isShown() && listed(detail.discussFragment.getView(), text));
    }

    /** Where the button's picture shows on the screen: the button is shown, its icon drawn whole inside it. */
    private static Rect seenIcon(View button) {
        ImageView icon = null;
        for (int i = 0; button instanceof ViewGroup && i < ((ViewGroup) button).getChildCount(); i++) {
            if (((ViewGroup) button).getChildAt(i) instanceof ImageView && ((ViewGroup) button).getChildAt(i).isShown()) {
                icon = (ImageView) ((ViewGroup) button).getChildAt(i);
            }
        }
        Rect seen = new Rect();
        assertTrue(button.isShown() && icon != null && icon.getDrawable() != null && icon.getGlobalVisibleRect(seen)
                && seen.width() == icon.getWidth() && seen.height() == icon.getHeight() && seen.width() > 0);
        return seen;
    }

    /** Whether a shown text view under the view reads the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject meeting() {
        return StandInRunner.server().store().findOne(OaMeetingRoutes.MEETINGS, m -> "季度销售复盘".equals(Json.str(m, "theme")));
    }

    /** The next screen, started for a result from a fragment or an activity. */
    private static <T extends Activity> T follow(Class<T> type) {
        return AppDriver.follow(type, 10);
    }

    public static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AppDriver.click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
