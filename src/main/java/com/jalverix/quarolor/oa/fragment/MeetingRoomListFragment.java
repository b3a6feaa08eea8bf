/*
 * Lists meeting rooms for an employee's company, either as a plain room list when type is 1 or as
 * room availability from a selected time when type is anything else. onCreateView reads the
 * arguments written by newInstance, finds the views, creates a loading dialog and calls
 * setupViews. setupViews attaches the adapter and pull-to-refresh handler and starts the first
 * load when employee info is present. Responses go to callback objects that receive this fragment
 * and use the static accessors. Sticky EventBus events either reload the list or remove one room
 * by meeting id. Helpers build the per-room time labels, half-hour wheel columns and text cut to a
 * GBK byte budget.
 */
package com.jalverix.quarolor.oa.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.MeetingRoomResult;
import app.oa.event.NameResult;
import app.oa.listeners.MeetingRoomClickListener;
import app.oa.listeners.MeetingRoomListAdapter;
import app.oa.listeners.MeetingRoomListCallback;
import app.oa.listeners.MeetingRoomLoadCallback;
import app.oa.listeners.MeetingRoomPtrHandler;
import app.home.popup.TitleDialog;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.DateUtils;
import logging.Logger;

import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingRoomListFragment extends BaseEventFragment {

	public static ListView getListView(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.listView;
	}

	public static EmployeeInfoBean getEmployeeInfo(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.employeeInfo;
	}

	public static String getSelectedTime(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.selectedTime;
	}

	public static String getFormId(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.formId;
	}

	public static int getFromType(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.fromType;
	}

	public static LinearLayout getEmptyLayout(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.emptyLayout;
	}

	public static void reload(MeetingRoomListFragment meetingRoomListFragment) {
		meetingRoomListFragment.loadData();
	}

	public static PtrClassicFrameLayout getRefreshLayout(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.refreshLayout;
	}

	public static int getType(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.type;
	}

	public static BaseListAdapter getAdapter(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.adapter;
	}

	public static String getEditReason(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.editReason;
	}

	public static Context getContext(MeetingRoomListFragment meetingRoomListFragment) {
		return meetingRoomListFragment.context;
	}

	public static Logger logger = Logger.getLogger(MeetingRoomListFragment.class);
	public Context context;
	public ListView listView;
	public PtrClassicFrameLayout refreshLayout;
	public LinearLayout emptyLayout;
	public BaseListAdapter<MeetingRoomListItem> adapter;
	/**
	 * The adapter is built on this list, so onDeleteEvent removes from it directly and then
	 * notifies the adapter.
	 */
	public List<MeetingRoomListItem> rooms;
	public TitleDialog loadingDialog;
	public EmployeeInfoBean employeeInfo;
	public int fromType;
	public String formId;
	public String editReason;
	public String roomId;
	public int type;
	/**
	 * Expected as "yyyy-MM-dd HH:mm"; loadRoomsByTime cuts it at fixed character positions.
	 */
	public String selectedTime;

	/**
	 * Type 0 and fromType 0 are the defaults, which onCreateView also uses when the arguments lack
	 * them.
	 */
	public MeetingRoomListFragment() {
		rooms = new ArrayList<>();
		type = 0;
		fromType = 0;
	}
	public final void loadRoomList() {
		// Asks for the company's full room list; the loading dialog is passed to the observer and
		// the result goes to MeetingRoomLoadCallback.
		HttpClientFactory.getInstance().createOaService(true).getMeetingRoomList(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, loadingDialog, new MeetingRoomLoadCallback(this)));
	}

	@SuppressLint("SimpleDateFormat")
    public final void loadData() {
		// Type 1 chooses the full list, and every other type chooses the time-based query.
		if (type == 1) {
			loadRoomList();
		} else {
			loadRoomsByTime();
		}
	}

	public final void loadRoomsByTime() {
        // A null or empty selection defaults to the current time in the same "yyyy-MM-dd HH:mm"
        // format, so the substrings below stay valid.
        if (TextUtils.isEmpty(selectedTime)) {
            selectedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        }
        // Characters 0 to 9 of selectedTime are sent as the date and 11 to 15 as the start time,
        // and the window always ends at "24:00". The last argument is "0" only when type is 1.
        // Through loadData that never happens, but refreshByDate calls this method for any type.
        HttpClientFactory.getInstance().createOaService(true).getMeetingRoomsByTime(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), selectedTime.substring(0, 10), selectedTime.substring(11, 16), "24:00", formId, roomId, type == 1 ? "0" : "1").subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, loadingDialog, new MeetingRoomListCallback(this)));
    }

	/**
	 * Must run after onCreateView has found refreshLayout and listView and set context, since it
	 * uses all three.
	 */
	public final void setupViews() {
		refreshLayout.setPtrHandler(new MeetingRoomPtrHandler(this));

		adapter = new MeetingRoomListAdapter(this, context, rooms, R.layout.item_meetingroom_fragment);
		listView.setAdapter(adapter);

		// Without employee info no request is made and the empty layout is shown straight away.
		if (employeeInfo != null) {
			loadData();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onAddEvent(MeetingRoomResult event) {
		// Removing the sticky event before reloading means it is handled once and not delivered
		// again to later subscribers.
		EventBus.getDefault().removeStickyEvent(event);
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		logger.debug("onCreateView", new Object[0]);
		View view = inflater.inflate(R.layout.fragment_meeting_room_list, container, false);
		// Context is captured here because setupViews and the observers use it before any other
		// lifecycle step.
		context = getActivity();
		employeeInfo = getArguments().getParcelable("mEmployeeInfo");
		type = getArguments().getInt("type", 0);
		fromType = getArguments().getInt("fromType", 0);
		formId = getArguments().getString("formId");
		roomId = getArguments().getString("roomId");
		editReason = getArguments().getString("editReason");

		listView = view.findViewById(R.id.listview);
		refreshLayout = view.findViewById(R.id.refresh);
		emptyLayout = view.findViewById(R.id.empty);
		TextView emptyText = view.findViewById(R.id.nodate);
		ImageView emptyImage = view.findViewById(R.id.iv_nodata);
		emptyImage.setImageResource(R.mipmap.icon_meeting_nodata);
		emptyText.setText("暂无会议室");

		// The dialog must exist before setupViews, because loadData passes it to each
		// BaseObserver.
		loadingDialog = AppUtils.createProgressDialog(getActivity(), R.layout.view_mprogressbar, "加载中..");
		setupViews();

		return view;
	}

	@SuppressLint("SetTextI18n")
	public final void addTimeView(LinearLayout layout, MeetingRoomListItem room, String meetingTime, int totalTimes) {
        // At most six time views are added per room. Strings shorter than 11 characters are
        // skipped because the substrings below read up to index 11.
        if ((layout.getChildCount() < 6) && meetingTime.length() >= 11) {
            View timeView = LayoutInflater.from(context).inflate(R.layout.item_meeting_time, null);
            TextView textView = timeView.findViewById(R.id.meeting_time);
            String displayText;
            // An end of "24:00" is shown as "00:00". For example, "22:00-24:00" is displayed as
            // "22:00-00:00".
            if ("24:00".equals(meetingTime.substring(6, 11))) {
                displayText = meetingTime.substring(0, 6) + "00:00";
            } else {
                displayText = meetingTime;
            }

            // Separators depend on how many views exist. With totalTimes 3, the first two get ","
            // and the third gets none. With totalTimes 8, views 0 to 4 get "," and the sixth view
            // gets "...", after which the six-view limit stops further additions.
            if (layout.getChildCount() == 5 && totalTimes > 6) {
                textView.setText(displayText + "...");
            } else if (layout.getChildCount() < totalTimes - 1) {
                textView.setText(displayText + ",");
            } else {
                textView.setText(displayText);
            }
            // The click listener gets the unaltered meetingTime, not the display text with "00:00"
            // or a separator.
            textView.setOnClickListener(new MeetingRoomClickListener(this, room, meetingTime));
            layout.addView(timeView);
        }
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onDeleteEvent(NameResult event) {
		EventBus.getDefault().removeStickyEvent(event);
		// Only the first room whose meeting id equals event.name is removed; the loop then stops,
		// and the empty layout is shown if no rooms remain.
		for (int i = 0; i < rooms.size(); i++)
			if (rooms.get(i).getMeetingId().equals(event.name)) {
				rooms.remove(i);
				if (rooms.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public static List buildTimeDataFor(MeetingRoomListFragment meetingRoomListFragment, long timestamp, long endTimestamp) {
		return meetingRoomListFragment.buildTimeData(timestamp, endTimestamp);
	}

	/**
	 * Goes through loadData, so the request kind still follows type. refreshByDate, by contrast,
	 * always uses the time-based request.
	 */
	public void setSelectedTime(String selectedTime) {
		this.selectedTime = selectedTime;
		loadData();
	}

	public static String truncateGbkFor(MeetingRoomListFragment meetingRoomListFragment, String str, int maxChar) {
		return meetingRoomListFragment.truncateGbk(str, maxChar);
	}

	public static void addTimeViewFor(MeetingRoomListFragment meetingRoomListFragment, LinearLayout layout, MeetingRoomListItem room, String meetingTime, int totalTimes) {
		meetingRoomListFragment.addTimeView(layout, room, meetingTime, totalTimes);
	}

	/**
	 * The argument keys here must match those read in onCreateView, where missing ints fall back
	 * to 0.
	 */
	public static MeetingRoomListFragment newInstance(EmployeeInfoBean employeeInfoBean, String formId, String roomId, String editReason, int fromType, int type) {
		logger.debug("newInstance", new Object[0]);
		Bundle bundle = new Bundle();
		MeetingRoomListFragment fragment = new MeetingRoomListFragment();
		bundle.putParcelable("mEmployeeInfo", employeeInfoBean);
		bundle.putString("formId", formId);
		bundle.putString("roomId", roomId);
		bundle.putString("editReason", editReason);
		bundle.putInt("fromType", fromType);
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	// Keeps as many leading characters as fit into the given number of GBK bytes
	public final String truncateGbk(String str, int maxChar) {
		// Each character is encoded to GBK on its own and its bytes are added up. The loop stops
		// before the first character that would exceed maxChar. For example, with maxChar 3, one
		// ASCII letter (1 byte) followed by two two-byte characters keeps only the first two
		// characters (1+2=3, and the third would make 5). If the encoding is unsupported, it stops
		// and returns what it has.
		StringBuffer buffer = new StringBuffer();
		int length = str.length();
        int accumulatedBytes = 0;
        for (int i = 0; i < length; i++) {
            try {
                String s = str.substring(i, i + 1);
                accumulatedBytes = accumulatedBytes + s.getBytes("gbk").length;
                if (accumulatedBytes > maxChar) {
                    break;
                }
                buffer.append(s);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
        }

		return buffer.toString();
	}

	// Builds the start and end time columns of the wheel in half-hour steps
	public final List<TDataWVInfo> buildTimeData(long timestamp, long endTimestamp) {
        // Thirty minutes in milliseconds: 1,800,000.
        long interval = 30 * 60 * 1000;
        ArrayList<String> startTimes = new ArrayList<>();
        ArrayList<String> endTimes = new ArrayList<>();
        List<TDataWVInfo> wheelData = new ArrayList();
        // Start times run from timestamp up to but not including endTimestamp, and end times run
        // from one step later up to and including it. For example, 09:00 to 10:30 gives starts
        // 09:00, 09:30, 10:00 and ends 09:30, 10:00, 10:30, so both columns have equal length when
        // the span is a whole number of steps.
        for (long time = timestamp; time < endTimestamp; time += interval) {
            startTimes.add(DateUtils.formatTime(time, "HH:mm"));
        }

        for (long time = timestamp + interval; time <= endTimestamp; time += interval) {
            endTimes.add(DateUtils.formatTime(time, "HH:mm"));
        }

        wheelData.add(new TDataWVInfo(startTimes, 0));
        wheelData.add(new TDataWVInfo(endTimes, 0));
        return wheelData;
	}

	/** A date in the head strip was picked ("yyyy-MM-dd HH:mm"): show the rooms of that day. */
	public void refreshByDate(String dateTime) {
		// Calls loadRoomsByTime directly, bypassing loadData, so the time-based query is used even
		// when type is 1.
		selectedTime = dateTime;
		loadRoomsByTime();
	}

	/** Cuts text to maxLength characters with "..." appended. */
	public static String truncateText(MeetingRoomListFragment fragment, String text, int maxLength) {
		if (text == null) return "";
		// A text exactly maxLength long is returned unchanged. For example, "Conference" with
		// maxLength 4 becomes "Conf...".
		return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
	}
}
