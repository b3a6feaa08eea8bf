package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.ConferenceState;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.bean.conference.OrderConferenceHeadBean;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;

import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.adapter.ConferenceStateAdapter;
import app.oa.listener.ConferenceDateSelectListener;
import app.oa.listener.ConferenceStateItemClickListener;
import app.util.DateUtils;
import app.util2.AppUtils;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The day plan of one meeting room (会议室预约情况): a strip of the next seven days and, for the
 * picked day, the room's half-hour slots, free or booked. A free slot opens the booking form with
 * the free start and end times from that slot on; a booked one opens its meeting (or, for the
 * meeting being edited, the booking form again). A finished booking closes this screen with
 * RESULT_OK.
 */
public class ConferenceStateActivity extends BaseActivity {

    public static final int REQ_ORDER = 11;
    public static final int DAYS = 7;

    public RecyclerView headRecyclerView;
    public RecyclerView stateRecyclerView;
    public app.oa.listener.ConferenceStateAdapter headAdapter;
    public ConferenceStateAdapter stateAdapter;
    public List<OrderConferenceHeadBean> heads = new ArrayList<>();
    public List<ConferenceState> conferenceStates = new ArrayList<>();
    public MeetingRoomListItem meetingRoom;
    public EmployeeInfoBean employeeInfo;
    /** The meeting being edited ("" for a new booking). */
    public String formId;
    public String editReason;
    public int fromType;
    /** The AI assistant's booking request, or null. */
    public String aiExtraInfo;

    public static Intent createIntent(Context context, MeetingRoomListItem meetingRoom, EmployeeInfoBean employeeInfo,
                                      String formId, String editReason, String date, int fromType) {
        Intent intent = new Intent(context, ConferenceStateActivity.class);
        intent.putExtra("meetingRoom", meetingRoom);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("formId", formId);
        intent.putExtra("editReason", editReason);
        intent.putExtra("date", date);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    /** Opened by the AI assistant for a room it picked; extra is its request as JSON text. */
    public static Intent aiCreateIntent(Context context, String formId, EmployeeInfoBean employeeInfo,
                                        MeetingRoomListItem meetingRoom, String extra) {
        Intent intent = createIntent(context, meetingRoom, employeeInfo, formId, "", "", 0);
        intent.putExtra("ai_extra_info", extra);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_state);
        Intent intent = getIntent();
        meetingRoom = intent.getParcelableExtra("meetingRoom");
        employeeInfo = intent.getParcelableExtra("employeeInfo");
        formId = intent.getStringExtra("formId") == null ? "" : intent.getStringExtra("formId");
        editReason = intent.getStringExtra("editReason");
        fromType = intent.getIntExtra("fromType", 0);
        aiExtraInfo = intent.getStringExtra("ai_extra_info");
        setTitle(meetingRoom == null ? "会议室" : meetingRoom.getName());

        headRecyclerView = (RecyclerView) findViewById(R.id.rv_date);
        stateRecyclerView = (RecyclerView) findViewById(R.id.rv_state);
        headRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        stateRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        String date = intent.getStringExtra("date");
        int selected = 0;
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            String day = DateUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if (day.equals(date)) {
                selected = i;
            }
            String dec = i == 0 ? "今天" : i == 1 ? "明天" : DateUtils.formatTime(calendar.getTimeInMillis(), "EEEE");
            heads.add(new OrderConferenceHeadBean(dec, calendar.getTimeInMillis(),
                    DateUtils.formatTime(calendar.getTimeInMillis(), "MM-dd"), false));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        heads.get(selected).setSelect(true);
        headAdapter = new app.oa.listener.ConferenceStateAdapter(this, this, heads, R.layout.item_conference_date);
        headAdapter.setItemClickListener(new ConferenceDateSelectListener(this));
        headRecyclerView.setAdapter(headAdapter);

        stateAdapter = new ConferenceStateAdapter(this, conferenceStates, selected == 0);
        stateAdapter.setListener(new ConferenceStateItemClickListener(this));
        stateRecyclerView.setAdapter(stateAdapter);

        queryConferenceState(this, DateUtils.formatTime(heads.get(selected).getTime(), "yyyy-MM-dd"), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ORDER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** Loads the room's slots of one day ("yyyy-MM-dd"); expired slots are marked only for today. */
    public static void queryConferenceState(ConferenceStateActivity activity, String date, boolean showLoading) {
        activity.stateAdapter.setCheckExpired(date.equals(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")));
        HttpClientFactory.getInstance().createOaService(true)
                .getMeetingListForOrder(activity.employeeInfo.getCompanyId(), activity.employeeInfo.getEmployeeId(),
                        activity.meetingRoom.getMeetingId(), activity.formId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(activity, showLoading ? activity.loddingProgress : null, new StateCallback(activity)));
    }

    /**
     * The booking wheels for a free slot: the start times of the free slots from position on, and
     * as end times the start of each following slot, up to the first booked one.
     */
    public static List<TDataWVInfo> getWheelData(ConferenceStateActivity activity, int position, List<ConferenceState> states) {
        TDataWVInfo starts = new TDataWVInfo();
        TDataWVInfo ends = new TDataWVInfo();
        for (int i = position; i < states.size(); i++) {
            ConferenceState state = states.get(i);
            boolean free = state.getIsSelect() || TextUtils.equals(activity.formId, state.getCId());
            if (!free) {
                ends.items.add(state.getStarttime());
                break;
            }
            starts.items.add(state.getStarttime());
            if (i > position) {
                ends.items.add(state.getStarttime());
            }
            if (i == states.size() - 1) {
                ends.items.add(nextHalfHour(state.getStarttime()));
            }
        }
        starts.index = 0;
        ends.index = 0;
        List<TDataWVInfo> wheels = new ArrayList<>();
        wheels.add(starts);
        wheels.add(ends);
        return wheels;
    }

    /** "09:30" -> "10:00"; "23:30" gives "24:00". */
    public static String nextHalfHour(String time) {
        String[] parts = time.split(":");
        try {
            int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]) + 30;
            return String.format("%02d:%02d", minutes / 60, minutes % 60);
        } catch (RuntimeException e) {
            return time;
        }
    }

    public static app.oa.listener.ConferenceStateAdapter getHeadAdapter(ConferenceStateActivity activity) {
        return activity.headAdapter;
    }

    public static OrderConferenceHeadBean getSelectedHead(ConferenceStateActivity activity) {
        for (OrderConferenceHeadBean head : activity.heads) {
            if (head.isSelect()) {
                return head;
            }
        }
        return activity.heads.get(0);
    }

    public static List<ConferenceState> getConferenceStates(ConferenceStateActivity activity) {
        return activity.conferenceStates;
    }

    public static MeetingRoomListItem getMeetingRoom(ConferenceStateActivity activity) {
        return activity.meetingRoom;
    }

    public static EmployeeInfoBean getEmployeeInfo(ConferenceStateActivity activity) {
        return activity.employeeInfo;
    }

    public static String getFormId(ConferenceStateActivity activity) {
        return activity.formId;
    }

    public static String getEditReason(ConferenceStateActivity activity) {
        return activity.editReason;
    }

    public static int getFromType(ConferenceStateActivity activity) {
        return activity.fromType;
    }

    /** Reply of the day's slots: "true" replaces the slot list. */
    public static class StateCallback extends ApiCallback<BaseRespone<List<ConferenceState>>> {
        public final ConferenceStateActivity activity;

        public StateCallback(ConferenceStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(BaseRespone<List<ConferenceState>> response) throws Exception {
            if ("true".equals(response.getResult())) {
                activity.conferenceStates.clear();
                if (response.getData() != null) {
                    activity.conferenceStates.addAll(response.getData());
                }
                activity.stateAdapter.notifyDataSetChanged();
            } else {
                AppUtils.showToast(activity, response.getMessage());
            }
        }
    }
}
