/*
 * Hosts the meeting room list fragment in one of two modes chosen by the type extra. With 1 it
 * manages rooms and shows the add button; any other value chooses a room and shows a seven-day
 * date strip above the list. onCreate binds the two views, initData reads the extras and sets up
 * the mode, and only then is the fragment built from the same values and put in the container.
 * Adding a room opens MeetingRoomInfoActivity from the fragment. Results that reach this activity
 * can close it and pass a cancel or finish flag back to its caller.
 */
package com.jalverix.quarolor.oa.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.OrderConferenceHeadBean;
import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

import app.ui.adapter.BaseRecyclerAdapter;
import app.oa.listener.MeetingRoomListAdapter2;
import app.oa.listener.MeetingRoomItemClickListener;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MeetingRoomListActivity extends BaseActivity implements
		View.OnClickListener{
	public TextView addMeetingButton;
	public EmployeeInfoBean mEmployeeInfo;
	public MeetingRoomListFragment mMeetingRoomListFragment;

	public int type = 0; // 0 选房间 1管理房间
	public String formId;
	public String editReason; // 编辑原因
	public int fromType = 0;
	public final List<OrderConferenceHeadBean> mTitleTime = new ArrayList<>();
	public BaseRecyclerAdapter<OrderConferenceHeadBean> dateHeadAdapter;
	public RecyclerView dateHead;

	public static Intent createIntent(Context context,
			EmployeeInfoBean employeeInfoBean, String formId, String id,
			String editReason, int fromType, int type) {
		Intent intent = new Intent(context, MeetingRoomListActivity.class);
		intent.putExtra("mEmployeeInfo", employeeInfoBean);
		intent.putExtra("formId", formId);
		intent.putExtra("roomId", id);
		intent.putExtra("editReason", editReason);
		intent.putExtra("fromType", fromType);
		intent.putExtra("type", type);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_meetroom_manage);
		addMeetingButton = (TextView) findViewById(R.id.btn_add_meeting_room);
		dateHead = (RecyclerView) findViewById(R.id.date_head);
		// initData must run before the fragment is built, because newInstance takes the fields
		// that initData fills.
		initData();
		mMeetingRoomListFragment = MeetingRoomListFragment.newInstance(
				mEmployeeInfo, formId, getIntent().getStringExtra("roomId"),
				editReason, fromType, type);
		if (mMeetingRoomListFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container,
					mMeetingRoomListFragment);
			transaction.commit();
		}
	}

	public final void initData() {
		type = getIntent().getIntExtra("type", 0);
		fromType = getIntent().getIntExtra("fromType", 0);
		formId = getIntent().getStringExtra("formId");
		editReason = getIntent().getStringExtra("editReason");
		mEmployeeInfo = getIntent().getParcelableExtra("mEmployeeInfo");
		if (1 == type) {
			addMeetingButton.setVisibility(View.VISIBLE);
			setTitle(R.string.title_meeting_room_manage);
			dateHead.setVisibility(View.GONE);
		} else {
			addMeetingButton.setVisibility(View.GONE);
			setTitle(R.string.title_meeting_room_choose);
			dateHead.setVisibility(View.VISIBLE);
			initHeadData();
		}
		addMeetingButton.setOnClickListener(this);
	}

	public final void initHeadData() {
		initTitleTime();
		// Seven columns put all seven entries from initTitleTime in a single row.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
		dateHead.setLayoutManager(layoutManager);
		dateHead.setHasFixedSize(true);
		dateHeadAdapter = new MeetingRoomListAdapter2(this,
				this, mTitleTime, R.layout.oa_view_date_head);
		dateHeadAdapter.setItemClickListener(new MeetingRoomItemClickListener(this));
		dateHeadAdapter.notifyDataSetChanged();
		dateHead.setAdapter(dateHeadAdapter);
	}

	// 生成从今天起7天的日期头
	public final void initTitleTime() {
		// Starts at the current moment and moves one day per pass, so entry 0 is today and entry 6
		// is six days later, and only entry 0 starts selected. Entries 0 and 1 get fixed labels
		// and the rest get their weekday name; if today is Monday, entries 2 to 6 are Wednesday
		// through Sunday.
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				mTitleTime.add(new OrderConferenceHeadBean("今天", c
						.getTimeInMillis(), DateUtils.formatTime(c.getTimeInMillis(),
						"MM/dd"), true));
			} else if (i == 1) {
				mTitleTime.add(new OrderConferenceHeadBean("明天", c
						.getTimeInMillis(), DateUtils.formatTime(c.getTimeInMillis(),
						"MM/dd"), false));
			} else {
				mTitleTime.add(new OrderConferenceHeadBean(DateUtils.getWeekdayName(c.getTimeInMillis()), c
						.getTimeInMillis(), DateUtils.formatTime(c.getTimeInMillis(),
						"MM/dd"), false));
			}
			c.add(Calendar.DAY_OF_YEAR, 1);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each flag that is set is copied into a new result for this activity's caller, and then
		// the activity finishes.
		if (resultCode == RESULT_OK && data != null) {
			boolean isCancel = data.getBooleanExtra("cancel", false);
			if (isCancel) {
				Intent intent = new Intent();
				intent.putExtra("cancel", true);
				setResult(RESULT_OK, intent);
				finish();
			}
			boolean isFinish = data.getBooleanExtra("finish", false);
			if (isFinish) {
				Intent intent = new Intent();
				intent.putExtra("finish", true);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_meeting_room:
			// size() > 49 blocks the add at 50 rooms. With 49 listed the form still opens; with 50
			// a message appears instead.
			if (mMeetingRoomListFragment.rooms
					.size() > 49) {
				show(this,
						"已创建50个会议室，达到上限");
				return;
			}
			// Started from the fragment with request code 11, so the result goes to the fragment
			// and not to this activity.
			mMeetingRoomListFragment
					.startActivityForResult(MeetingRoomInfoActivity
							.createIntent(MeetingRoomListActivity.this,
									mEmployeeInfo), 11);
			break;
		default:
			break;
		}
	}

	public static BaseRecyclerAdapter<OrderConferenceHeadBean> getDateHeadAdapter(MeetingRoomListActivity a) { return a.dateHeadAdapter; }
	public static MeetingRoomListFragment getRoomListFragment(MeetingRoomListActivity a) { return a.mMeetingRoomListFragment; }
}
