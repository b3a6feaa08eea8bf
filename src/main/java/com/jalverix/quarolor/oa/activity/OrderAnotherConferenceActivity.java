package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem2;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.MeetingRoomListAdapter;
import app.oa.listener.MeetingRoomListCallback;
import app.oa.listener.OrderConferenceClickListener;
import app.oa.listener.OrderRoomItemClickListener;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Books another room for a meeting whose room is taken: lists the rooms free for the same day and
 * time, and books the ticked one with the meeting's theme, content, people and files as they were
 * filled in.
 */
public class OrderAnotherConferenceActivity extends BaseActivity {

    public ListView conferenceList;
    public View emptyLayout;
    public TextView timeText;
    public MeetingRoomListAdapter adapter;
    public List<MeetingRoomListItem2> rooms = new ArrayList<>();
    public EmployeeInfoBean employeeInfo;
    /** The day, "yyyy-MM-dd". */
    public String nowDay;
    /** "HH:mm-HH:mm". */
    public String timeFrame;
    public String formId;
    public String editReason;
    public String theme;
    public String content;
    public String cc;
    public String cs;
    public HashMap<String, File> files;
    public ArrayList<String> ids;
    public ArrayList<String> urls;

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, String nowDay, String timeFrame,
                                      String formId, int fromType, String editReason, String theme, String content, String cc, String cs,
                                      String ccNames, HashMap<String, File> files, List<String> ids, List<String> urls) {
        Intent intent = new Intent(context, OrderAnotherConferenceActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("nowDay", nowDay);
        intent.putExtra("timeFrame", timeFrame);
        intent.putExtra("formId", formId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("ccNames", ccNames);
        intent.putExtra("editReason", editReason);
        intent.putExtra("theme", theme);
        intent.putExtra("content", content);
        intent.putExtra("cc", cc);
        intent.putExtra("cs", cs);
        intent.putExtra("files", files);
        intent.putStringArrayListExtra("ids", ids == null ? null : new ArrayList<>(ids));
        intent.putStringArrayListExtra("urls", urls == null ? null : new ArrayList<>(urls));
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_another_conference);
        setTitle("预约其他会议室");
        Intent intent = getIntent();
        employeeInfo = intent.getParcelableExtra("employeeInfo");
        nowDay = intent.getStringExtra("nowDay");
        timeFrame = intent.getStringExtra("timeFrame");
        formId = intent.getStringExtra("formId");
        editReason = intent.getStringExtra("editReason");
        theme = intent.getStringExtra("theme");
        content = intent.getStringExtra("content");
        cc = intent.getStringExtra("cc");
        cs = intent.getStringExtra("cs");
        files = (HashMap<String, File>) intent.getSerializableExtra("files");
        if (files == null) {
            files = new HashMap<>();
        }
        ids = intent.getStringArrayListExtra("ids");
        urls = intent.getStringArrayListExtra("urls");

        conferenceList = (ListView) findViewById(R.id.lv_conference);
        emptyLayout = findViewById(R.id.empty_layout);
        timeText = (TextView) findViewById(R.id.tv_time);
        timeText.setText(timeFrame);
        adapter = new MeetingRoomListAdapter(this, this, rooms, R.layout.item_meeting_room_select);
        conferenceList.setAdapter(adapter);
        conferenceList.setOnItemClickListener(new OrderRoomItemClickListener(this));
        findViewById(R.id.btn_order).setOnClickListener(new OrderConferenceClickListener(this));
        loadRooms();
    }

    /** Asks for the rooms free over the whole time frame. */
    public final void loadRooms() {
        String[] times = timeFrame == null ? new String[0] : timeFrame.split("-");
        if (times.length < 2) {
            return;
        }
        HttpClientFactory.getInstance().createOaService(true)
                .getEmptyMeeting(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(),
                        String.format("%s %s", nowDay, times[0]), String.format("%s %s", nowDay, times[1]))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new MeetingRoomListCallback(this)));
    }

    /** The ticked room, or null. */
    public MeetingRoomListItem2 getSelectedRoom() {
        for (MeetingRoomListItem2 room : rooms) {
            if (room.iSelect()) {
                return room;
            }
        }
        return null;
    }

    /** The files in a stable (name) order, as the booking sends them. */
    public LinkedHashMap<String, File> sortHashMap(Map<String, File> map) {
        return new LinkedHashMap<>(new TreeMap<>(map));
    }

    public TextView getTimeText() {
        return timeText;
    }

    public EmployeeInfoBean getEmployeeInfo() {
        return employeeInfo;
    }

    public String getNowDay() {
        return nowDay;
    }

    public String getFormId() {
        return formId;
    }

    public String getEditReason() {
        return editReason;
    }

    /** The meeting theme (not the window theme). */
    public String getMeetingTheme() {
        return theme;
    }

    public String getContent() {
        return content;
    }

    public String getCc() {
        return cc;
    }

    public String getCs() {
        return cs;
    }

    public HashMap<String, File> getFiles() {
        return files;
    }

    public List<String> getIds() {
        return ids == null ? new ArrayList<String>() : ids;
    }

    public List<String> getUrls() {
        return urls == null ? new ArrayList<String>() : urls;
    }

    public static List<MeetingRoomListItem2> getRooms(OrderAnotherConferenceActivity activity) {
        return activity.rooms;
    }

    public static View getEmptyLayout(OrderAnotherConferenceActivity activity) {
        return activity.emptyLayout;
    }

    public static ListView getConferenceList(OrderAnotherConferenceActivity activity) {
        return activity.conferenceList;
    }

    public static MeetingRoomListAdapter getAdapter(OrderAnotherConferenceActivity activity) {
        return activity.adapter;
    }

    /** Start and end wheels in half hours, opened on the current time frame ("HH:mm-HH:mm"). */
    public static ArrayList<TDataWVInfo> getTimeWheelData(OrderAnotherConferenceActivity activity) {
        List<String> slots = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            slots.add(String.format(java.util.Locale.CHINA, "%02d:00", h));
            slots.add(String.format(java.util.Locale.CHINA, "%02d:30", h));
        }
        String[] frame = activity.timeFrame == null ? new String[0] : activity.timeFrame.split("-");
        int start = frame.length > 0 ? Math.max(0, slots.indexOf(frame[0].trim())) : 0;
        int end = frame.length > 1 ? Math.max(0, slots.indexOf(frame[1].trim())) : start;
        ArrayList<TDataWVInfo> wheels = new ArrayList<>();
        wheels.add(new TDataWVInfo(new ArrayList<>(slots), start));
        wheels.add(new TDataWVInfo(new ArrayList<>(slots), end));
        return wheels;
    }
}
