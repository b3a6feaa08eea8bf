/*
 * Creates a meeting room or shows and edits an existing one, depending on the type extra that the
 * two createIntent factories set. onCreate binds the views and attaches listener objects, then
 * initData either loads the room from the server or picks a random color for a new one. Tapping
 * save checks the fields, copies them into the shared meetingRoom bean and posts it. The title-bar
 * delete action leads, through the static accessors, to a confirm or reason dialog and then to
 * deleteMeetingRoom. The listener classes live in another package and reach this activity's state
 * only through those static accessors.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.view.CountNumEditText;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.MeetingRoomInfoClickListener;
import app.oa.listener.MeetingRoomDeleteDialogListener;
import app.oa.listener.MeetingRoomDeleteCallback;
import app.oa.listener.MeetingRoomSelectListener;
import app.oa.listener.MeetingRoomSaveCallback;
import app.oa.listener.MeetingRoomLoadCallback;
import app.oa.listener.MeetingRoomCheckListener;
import app.oa.listener.AttendeeCountWatcher;
import app.oa.listener.MeetingRoomTouchListener;
import app.cache2.DialogHelper;
import app.cache2.FastClickGuard;
import app.util2.AppUtils;
import app.home.popup.TitleDialog;
import app.home.popup.CustomDialog;
import app.home.popup.OATextUtils;


import java.util.Random;

public class MeetingRoomInfoActivity extends BaseActivity implements
		View.OnClickListener {
	public EditText nameEdit;
    public EditText addressEdit;
    public EditText personsEdit;
    public EditText devicesEdit;
    public ScrollView scrollView;
    public TextView hintView;
    public LinearLayout contentContainer;
    public TextView saveButton;
    public CheckBox reasonCheckBox;
    public CountNumEditText closeReasonEdit;

	public TitleDialog mPorgress;
	public EmployeeInfoBean mEmployeeInfo;
	/**
	 * Shared by the save, load and delete paths, and setMeetingRoom lets a listener swap it. It
	 * starts as an empty bean so a new room has somewhere to store fields before anything is
	 * copied in.
	 */
	public MeetingRoomBean meetingRoom = new MeetingRoomBean();
	public Context context;
	public int type = 0; //0 add, 1 query


	/**
	 * Opens an existing room: type 1 makes initData store the id, start the load and add the
	 * delete icon.
	 */
	public static Intent createIntent(Context context,
			EmployeeInfoBean employeeInfo, String meetingId) {
		Intent intent = new Intent(context, MeetingRoomInfoActivity.class);
		intent.putExtra("meetingId", meetingId);
		intent.putExtra("mEmployeeInfo", employeeInfo);
		intent.putExtra("type", 1);
		return intent;
	}

	/**
	 * Opens a blank form: type 0 makes initData give the new room a random color and no delete
	 * icon.
	 */
	public static Intent createIntent(Context context,
			EmployeeInfoBean employeeInfo) {
		Intent intent = new Intent(context, MeetingRoomInfoActivity.class);
		intent.putExtra("mEmployeeInfo", employeeInfo);
		intent.putExtra("type", 0);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_meeting_room_info);
		context = this;
		// initView runs before initData so every view field is bound before the intent is read and
		// any request starts.
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			String name = nameEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			String personNum = personsEdit.getText().toString().trim();
			String equ = devicesEdit.getText().toString().trim();
			// The checks run in order and stop at the first empty field with a message. The
			// devices text is optional and may be sent empty.
			if (name.isEmpty()) {
				show(context, "请输入会议室名称");
				return;
			}

			if (address.isEmpty()) {
				show(context, "请输入会议室位置");
				return;
			}

			if (personNum.isEmpty()) {
				show(context, "请输入可容纳人数");
				return;
			}

			// Double.valueOf throws on text that is not a number, so the value is only safe if the
			// field's input keeps it numeric; a decimal is cut to its whole part, as the watcher
			// does. For example, "0" fails this check and "12" passes.
			if (Double.valueOf(personNum).intValue() < 1) {
				show(context, "人数不得小于1");
				return;
			}

			// The bean changes only after every check passes, so a rejected tap leaves it as it
			// was.
			meetingRoom.setName(name);
			meetingRoom.setAddress(address);
			meetingRoom.setSize(Double.valueOf(personNum).intValue());
			meetingRoom.setDevice(equ);

			saveMeetingRoom();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化控件
	 */
	public final void initView() {
		nameEdit = (EditText) findViewById(R.id.et_meeting_name);
		addressEdit = (EditText) findViewById(R.id.et_meeting_address);
		personsEdit = (EditText) findViewById(R.id.et_meeting_persons);
		devicesEdit = (EditText) findViewById(R.id.et_meeting_devices);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		hintView = (TextView) findViewById(R.id.meetroom_hint_show);
		contentContainer = (LinearLayout) findViewById(R.id.contentContainer);
		closeReasonEdit = (CountNumEditText) findViewById(R.id.close_meetroom);
		closeReasonEdit.setHintCountEdtext("请输入关闭理由");
		reasonCheckBox = (CheckBox) findViewById(R.id.reason_checkbox);
		saveButton = (TextView) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);

		reasonCheckBox.setOnCheckedChangeListener(new MeetingRoomCheckListener(this));

		// Caps the name at 10 characters, the location at 20 and the devices at 30, each with its
		// own message.
		OATextUtils.getInstance().setMaxLength(this, nameEdit, 10, "会议室名称不得多于10字");
		OATextUtils.getInstance().setMaxLength(this, addressEdit, 20, "会议室位置不得多于20字");
		OATextUtils.getInstance().setMaxLength(this, devicesEdit, 30, "会议室设备描述不得多于30个字");
		personsEdit.addTextChangedListener(new AttendeeCountWatcher(this));
		scrollView.setOnTouchListener(new MeetingRoomTouchListener(this));
	}

	public final void initData() {
		// A missing extra defaults to type 0, so an intent without one opens the add form.
		type = getIntent().getIntExtra("type", 0);
		mEmployeeInfo = getIntent().getParcelableExtra("mEmployeeInfo");
		if(0==type){
			setTitle(R.string.title_meeting_room_add);
		}else{
			setTitle(R.string.title_meeting_room_info);
		}
		// One progress dialog serves both the load and the save requests.
		mPorgress = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "保存中...");
		if(1==type){
			meetingRoom.setId(getIntent().getStringExtra("meetingId"));
			getMeetingRoomInfo();
			getDefaultTitleBar().setRightImage(R.mipmap.icon_meeting_room_del, new MeetingRoomInfoClickListener(this));
		}else{
			Random rand = new Random();
			// nextInt(4) yields 0 to 3, which later goes out as the color field of the save
			// request.
			meetingRoom.setColor(rand.nextInt(4));
		}
	}

	public final void showCloseDialog() {
        DialogHelper.getInstance().showDeleteReasonDialog(context, new MeetingRoomSelectListener(this));
	}

	public final void showHint() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
		customBuilder.setMessage(R.string.delete_sure_room);
		customBuilder.setPositiveButton(R.string.tip_true,
				new MeetingRoomDeleteDialogListener(this));
		customBuilder.setNegativeButton(R.string.tips_cancel, null);
		customBuilder.setCancelable(false);
		Dialog alertDialog = customBuilder.createSimple();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * The request runs on an io thread and its result arrives on the main thread. The company and
	 * employee ids come from mEmployeeInfo, so initData must have read it from the intent first.
	 */
	public final void getMeetingRoomInfo() {
		HttpClientFactory.getInstance()
				.createOaService(true)
				.getMeetingRoomInfo(
						meetingRoom.getMeetingId(),
						mEmployeeInfo.getCompanyId(),
						mEmployeeInfo.getEmployeeId())
				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, mPorgress, new MeetingRoomLoadCallback(this)));
	}

	// 保存会议室
	public final void saveMeetingRoom() {
        // A repeated tap inside the guard's window is dropped before any check or request.
        if (FastClickGuard.isDoubleClick()) {
            return;
        }

		// In query mode, when the room's record count parses above zero, the box is unticked and
		// no close reason is typed, the save stops here without a request or a message. For
		// example, "3" with a blank reason returns, while "0" goes on. Integer.parseInt throws if
		// the count is not a whole number.
		if (type ==1 && Integer.parseInt(meetingRoom.getMeetingRecordNum()) > 0 && !reasonCheckBox.isChecked() && TextUtils.isEmpty(closeReasonEdit.getViewString())) {
			return;
		}

		MeetingRoomListItem meetingRoomBean = meetingRoom.getMeetingRoomBean();
		meetingRoomBean.setId(meetingRoom.getMeetingId());

		// Numbers become strings by concatenation, so size 12 is sent as "12". The checkbox goes
		// out as "1" when ticked and "0" otherwise, together with whatever close reason was typed.
		HttpClientFactory.getInstance().createOaService(true)
				.saveMeetingRoom(meetingRoomBean.getMeetingId(),
						mEmployeeInfo.getCompanyId(), mEmployeeInfo.getEmployeeId(),
						meetingRoomBean.getName(), meetingRoomBean.getAddress(),
						meetingRoomBean.getSize() + "", meetingRoomBean.getDevice(),
						meetingRoomBean.getColor() + "", reasonCheckBox.isChecked() ? "1" : "0",
						closeReasonEdit.getViewString())
				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, mPorgress, new MeetingRoomSaveCallback(this, meetingRoomBean)));
	}

	/**
	 * Listeners reach this through invokeDeleteMeeting with the reason they collected. Unlike load
	 * and save, it shows the loddingProgress dialog instead of mPorgress.
	 */
	public final void deleteMeetingRoom(String reason) {
		HttpClientFactory.getInstance()
				.createOaService(true)
				.deleteMeetingRoom(
						meetingRoom.getMeetingId(),
						mEmployeeInfo.getCompanyId(),
						mEmployeeInfo.getEmployeeId(),
						reason)
				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, loddingProgress, new MeetingRoomDeleteCallback(this)));
	}

	// ---------------- accessors used by the listeners in app.oa.listener(s) ----------------

	public static Context getContext(MeetingRoomInfoActivity a) { return a.context; }
	/**
	 * The listener classes receive this activity and use these static accessors to read its
	 * fields, replace the bean and trigger its dialogs and delete.
	 */
	public static int getType(MeetingRoomInfoActivity a) { return a.type; }
	public static MeetingRoomBean getMeetingRoom(MeetingRoomInfoActivity a) { return a.meetingRoom; }
	public static void setMeetingRoom(MeetingRoomInfoActivity a, MeetingRoomBean room) { a.meetingRoom = room; }
	public static EditText getNameEdit(MeetingRoomInfoActivity a) { return a.nameEdit; }
	public static EditText getAddressEdit(MeetingRoomInfoActivity a) { return a.addressEdit; }
	public static EditText getPersonsEdit(MeetingRoomInfoActivity a) { return a.personsEdit; }
	public static EditText getDevicesEdit(MeetingRoomInfoActivity a) { return a.devicesEdit; }
	public static LinearLayout getContentContainer(MeetingRoomInfoActivity a) { return a.contentContainer; }
	public static CheckBox getReasonCheckBox(MeetingRoomInfoActivity a) { return a.reasonCheckBox; }
	public static void invokeDeleteMeeting(MeetingRoomInfoActivity a, String reason) { a.deleteMeetingRoom(reason); }
	/** A room without booked meetings: confirm and delete. */
	public static void invokeShowDeleteDialog(MeetingRoomInfoActivity a) { a.showHint(); }
	/** A room with booked meetings: ask for the reason first. */
	public static void invokeFetchRoomData(MeetingRoomInfoActivity a) { a.showCloseDialog(); }
}
