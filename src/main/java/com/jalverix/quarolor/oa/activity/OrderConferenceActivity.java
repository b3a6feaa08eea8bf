/*
 * Lets a user book a meeting room or edit an existing booking. onCreate reads the room, employee,
 * selectable times, day, form id and edit reason from the Intent, binds views in initViews, then
 * runs initData to fill in text and, for an edit, load the existing meeting. Tapping the time row
 * opens a time-wheel screen with request code 1, and its result is checked before it is written
 * into timeView. Submit checks theme and attendees, splits timeView on "-" and passes everything
 * to OaRequests.bookMeetingRoom. JSONObject events are handled on the main thread by onAddEvent,
 * and the static accessors at the end let the listener classes read and change this screen's
 * state.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.net.HttpClientFactory;
import app.auth.user.OaRequests;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.OrderConferenceCancelListener;
import app.oa.listener.OrderConferenceConfirmListener;
import app.oa.listener.OrderConferenceDetailCallback;
import app.oa.listener.OrderConferenceDialogListener;
import app.oa.listener.OrderConferenceTouchListener;
import app.oa.listener.OrderConferenceTouchListener2;
import app.util.DateUtils;
import app.home.popup.CustomDialog;
import app.home.popup.MeetingRemindDialog;
import app.home.popup.OATextUtils;
import app.home.popup.TitleDialog;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConferenceActivity extends BaseEventActivity implements View.OnClickListener {

    public ClearEditText themeEditText, contentEditText;
    public TextView submitView, hintView, cancelView;
    public RelativeLayout selectTimeLayout;
    public TextView timeView, nowDayView, siteView;
    public ScrollView scrollView;
    public CheckBox checkBox;
    public PicGridViewFragment picGridFragment;
    /**
     * Both fragments are found in initViews and get their mode set there: mode 7 for the attendee
     * picker and mode 2 for the copy-recipient picker.
     */
    public MakeCopyFragment makeCopyFragment, makeACopyFragment;
    public MeetingRemindDialog remindDialog;
    /**
     * Index 0 and 1 are read as start and end when no "startAndEnd" extra is given, and the whole
     * list is handed to the time wheel.
     */
    public ArrayList<TDataWVInfo> optionalTimes;
    public EmployeeInfoBean employeeInfo;
    /**
     * A non-empty formId marks an edit of an existing booking. It shows the cancel and hint views,
     * loads the meeting detail and makes submit send full selections.
     */
    public String nowDay, formId, editReason;
    /**
     * type is read from the "type" extra, which createIntent never sets, so it stays 0 when the
     * screen is opened through createIntent.
     */
    public int type, fromTypeEdit;
    public MeetingRoomListItem conferenceItem;
    /**
     * Written only through setMeetingDetail.
     */
    public MeetingDetailBean meetingDetail;
    /**
     * Has the same value, 2, that createIntent puts under the "fromType" extra.
     */
    public final int fromType = 2;

    /**
     * optionalTimes must really be an ArrayList, because it is cast for
     * putParcelableArrayListExtra. A null or empty timeFrame makes onCreate build the time text
     * from optionalTimes.
     */
    public static Intent createIntent(Context context, MeetingRoomListItem conferenceItem, EmployeeInfoBean employeeInfo, List<TDataWVInfo> optionalTimes,
                                      String timeFrame, String nowDay, String formId, String editReason, int fromTypeEdit) {

        return new Intent(context, OrderConferenceActivity.class)
                .putExtra("conferenceInfo", conferenceItem)
                .putExtra("employeeInfo", employeeInfo)
                .putParcelableArrayListExtra("optionalTime", (ArrayList<TDataWVInfo>) optionalTimes)
                .putExtra("startAndEnd", timeFrame)
                .putExtra("nowDay", nowDay)
                .putExtra("formId", formId)
                .putExtra("editReason", editReason)
                .putExtra("fromTypeEdit", fromTypeEdit)
                .putExtra("fromType", 2);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_order_conference);
        setTitle("预约会议");
        conferenceItem = getIntent().getParcelableExtra("conferenceInfo");
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        optionalTimes = getIntent().getParcelableArrayListExtra("optionalTime");
        nowDay = getIntent().getStringExtra("nowDay");
        editReason = getIntent().getStringExtra("editReason");
        // Missing int extras fall back to 0.
        type = getIntent().getIntExtra("type", 0);
        fromTypeEdit = getIntent().getIntExtra("fromTypeEdit", 0);
        formId = getIntent().getStringExtra("formId");
        initViews();
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The cancel and hint views are shown only when editing.
        if (!TextUtils.isEmpty(formId)) {
            cancelView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
        }
        selectTimeLayout.setOnClickListener(this);
        // FOCUS_BEFORE_DESCENDANTS gives the ScrollView focus before its children, so the edit
        // texts do not take focus as soon as the screen opens.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new OrderConferenceTouchListener(this));
        scrollView.setOnTouchListener(new OrderConferenceTouchListener2(this));
        nowDayView.setText(nowDay);
        // conferenceItem must be present in the Intent, or this call throws.
        siteView.setText(conferenceItem.getName());
        //显示会议室时间
        if (TextUtils.isEmpty(getIntent().getStringExtra("startAndEnd"))) {
            // optionalTimes needs at least two entries here. Selected items "09:00" and "10:00"
            // give "09:00-10:00", the "start-end" form that submitOrder later splits on "-".
            timeView.setText(String.format("%s-%s", optionalTimes.get(0).getSelectedItem(), optionalTimes.get(1).getSelectedItem()));
        } else {
            timeView.setText(getIntent().getStringExtra("startAndEnd"));
        }
        makeCopyFragment.setDescription("选择参会人员", R.mipmap.oa_conference_attend);
        OATextUtils.getInstance().limitLength(this, contentEditText, 300, "会议内容不得多于300字");
        OATextUtils.getInstance().limitLength(this, themeEditText, 30, "会议主题不得多于30字");
        // Runs last because it writes into views bound by initViews and reads employeeInfo.
        initData();
    }

    /*** 请求会议室详情 */
    public void queryMeetingDetail(String cId, String companyId, String employeeId, TitleDialog titleDialog) {
        // Subscribes with the main-thread scheduler and Schedulers.io(). OrderConferenceDetailCallback
        // receives the result and is given the employee id.
        HttpClientFactory.getInstance().createOaService(true, this)
                .getMeetingDetail(companyId, employeeId, cId, "0")
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, titleDialog, new OrderConferenceDetailCallback(this, employeeId)));
    }

    // 显示出来内容
    public final void initData() {
        // createIntent does not set these two extras, so the fields are filled only when a caller
        // adds them.
        String meetingTheme = getIntent().getStringExtra("meeting_theme");
        String meetingContent = getIntent().getStringExtra("meeting_content");
        if (!TextUtils.isEmpty(meetingTheme)) {
            themeEditText.setText(meetingTheme);
            // Puts the cursor after the pre-filled text.
            themeEditText.setSelection(meetingTheme.length());
        }
        if (!TextUtils.isEmpty(meetingContent)) {
            contentEditText.setText(meetingContent);
            contentEditText.setSelection(meetingContent.length());
        }
        // Only edits load the stored meeting. employeeInfo must be non-null, and loddingProgress
        // is passed as the dialog for the request.
        if(!TextUtils.isEmpty(formId)){
            queryMeetingDetail(formId, employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), loddingProgress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Result of the time wheel started from onClick. Entry 0 is the start and entry 1
                // the end.
                case 1: // 会议时间段选择
                    List<TResultDataWVInfo> list = data.getParcelableArrayListExtra("FullTime");
                    // An end of "00:00" skips the check, so 22:00-00:00 is accepted as ending at
                    // midnight. Otherwise a start at or after the end, such as 10:00-10:00 or
                    // 10:30-10:00, is rejected and timeView keeps its old value.
                    if (!"00:00".equals(list.get(1).getValue()) && DateUtils.parseTime(list.get(0).getValue(), "HH:mm") >= DateUtils.parseTime(list.get(1).getValue(), "HH:mm")) {
                        BaseActivity.show(this, "开始时间不能大于结束时间");
                    } else {
                        timeView.setText(String.format("%s-%s", list.get(0).getValue(), list.get(1).getValue()));
                    }
                    break;
                // Forwards the result screen's "finish" flag (false if it is missing) to this
                // screen's caller, then closes.
                case 2: // 预约结果页返回
                    Intent intent = new Intent();
                    intent.putExtra("finish", data.getBooleanExtra("finish", false));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(JSONObject result) {
        try {
            // The "result" value is compared as the string "true". Success opens the result screen
            // with request code 2, which onActivityResult case 2 handles.
            if ("true".equals(result.getString("result"))) {
                // The people string is the attendee names with the booker appended, for example
                // "Li,Wang" plus booker "Zhao" gives "Li,Wang,Zhao". cId identifies the new
                // booking.
                startActivityForResult(ConferenceOrderResultActivity.createIntent(this, conferenceItem, employeeInfo,
                        String.format("%s %s", nowDay, timeView.getText().toString().trim()),
                        themeEditText.getText().toString().trim(),
                        String.format("%s,%s", makeCopyFragment.getSelectedNames(), employeeInfo.getEmployeeName()),
                        result.getString("cId"), fromTypeEdit, true), 2);
            } else {
                // Code "-1" shows the server message, code "2" lists empList in a remind dialog,
                // and any other code is treated as the room being taken.
                if ("-1".equals(result.getString("code"))) {
                    BaseActivity.show(this, result.getString("message"));
                } else if ("2".equals(result.getString("code"))) {
                    JSONArray jsonArray = result.getJSONArray("empList");
                    remindDialog = new MeetingRemindDialog(this, R.style.meeting_dialog, jsonArray, R.layout.item_meeting_remind,
                            new OrderConferenceDialogListener(this));
                    remindDialog.show();
                } else {//会议室被占用弹框

                    showRoomTakenDialog();
                }
            }
        } catch (JSONException e) {
            // A missing key throws JSONException, which is only printed, so the user sees no
            // dialog in that case.
            e.printStackTrace();
        }

    }

    /** 会议室被占用弹框 */
    public final void showRoomTakenDialog() {
        // Both buttons get listeners built with this activity, so they can act on this screen.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setPositiveButton("去看看", new OrderConferenceConfirmListener(this));
        customBuilder.setNegativeButton("暂不", new OrderConferenceCancelListener(this));
        customBuilder.setTitle("提示");
        customBuilder.setMessage("会议室已被抢，去看看其他会议室？");
        customBuilder.createSimple().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_time: // 选择会议时间
                // Request code 1 ties this launch to case 1 in onActivityResult.
                startActivityForResult(TimeWheelActivityV2.createIntent(this, optionalTimes)
                        .putExtra("isShow", true), 1);
                break;
            case R.id.submit: // 提交会议
                // "1" is passed through as isSaveOrSubmit.
                submitOrder("1");
                break;
            case R.id.cancel: // 取消预约会议室
                // Returns RESULT_OK with "cancel" set to true and closes, so the caller decides
                // what cancelling means.
                Intent intent = new Intent();
                intent.putExtra("cancel", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    public final void initViews() {
        themeEditText = (ClearEditText) findViewById(R.id.theme);//会议主题
        contentEditText = (ClearEditText) findViewById(R.id.content);// 会议内容
        submitView = (TextView) findViewById(R.id.submit);//预约提交
        hintView = (TextView) findViewById(R.id.tv1);
        cancelView = (TextView) findViewById(R.id.cancel);// 取消会议预约
        selectTimeLayout = (RelativeLayout) findViewById(R.id.select_time);// 会议时间
        timeView = (TextView) findViewById(R.id.time);// 会议时间选择
        nowDayView = (TextView) findViewById(R.id.nowDay);
        siteView = (TextView) findViewById(R.id.conference_site);// 会议室名称
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // The three fragments come from the layout through the support fragment manager. The two
        // pickers must exist, because setMode is called on them right away.
        picGridFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.choose_images);
        makeCopyFragment = (MakeCopyFragment) getSupportFragmentManager().findFragmentById(R.id.make_copy);
        makeACopyFragment = (MakeCopyFragment) getSupportFragmentManager().findFragmentById(R.id.make_a_copy);
        makeCopyFragment.setMode(7);
        makeACopyFragment.setMode(2);
    }

    /**
     * isSaveOrSubmit is passed unchanged to bookMeetingRoom. The only call shown passes "1".
     */
    public final void submitOrder(String isSaveOrSubmit) {
        String theme = themeEditText.getText().toString().trim();// 主题
        String content = contentEditText.getText().toString().trim();// 内容
        String participants, copyPeople;
        // Edits send both lists from getAllSerialized. New bookings send them from
        // getExcludingYSerialized.
        if(!TextUtils.isEmpty(formId)){
            participants = makeCopyFragment.getAllSerialized();
            copyPeople = makeACopyFragment.getAllSerialized();
        }else{
            participants = makeCopyFragment.getExcludingYSerialized();
            copyPeople = makeACopyFragment.getExcludingYSerialized();
        }
        // Checks stop at the first problem: theme first, then attendees. Copy recipients may be
        // empty.
        if (TextUtils.isEmpty(theme)) {
            BaseActivity.show(this, "请输入会议主题!");
            return;
        }
        if (TextUtils.isEmpty(participants)) {
            BaseActivity.show(this, "请选择参会人员!");
            return;
        }
        String timeFrame = timeView.getText().toString().trim();
        // "09:00-10:00" splits into "09:00" and "10:00", and each is prefixed with nowDay to form
        // the start and end. Text without "-" leaves no second element, so strings[1] would throw.
        String[] strings = timeFrame.split("-");

        // Sends the current selections of the image fragment and the checkbox state along with the
        // form fields.
        OaRequests.bookMeetingRoom(this, conferenceItem, employeeInfo, nowDay,
                String.format("%s %s", nowDay, strings[0]),
                String.format("%s %s", nowDay, strings[1]),
                formId, editReason, theme, content, participants, copyPeople,
                picGridFragment.getUploadFiles(), picGridFragment.getUrls(), picGridFragment.getNewPathList(),
                isSaveOrSubmit, checkBox.isChecked());
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static EmployeeInfoBean getEmployeeInfo(OrderConferenceActivity a) { return a.employeeInfo; }
    /**
     * Static getters that take the activity as an argument. The listener classes use them to read
     * this screen's fields and views.
     */
    public static String getNowDay(OrderConferenceActivity a) { return a.nowDay; }
    public static String getFormId(OrderConferenceActivity a) { return a.formId; }
    public static String getEditReason(OrderConferenceActivity a) { return a.editReason; }
    public static int getFromTypeEdit(OrderConferenceActivity a) { return a.fromTypeEdit; }
    public static TextView getTimeView(OrderConferenceActivity a) { return a.timeView; }
    public static ClearEditText getThemeEditText(OrderConferenceActivity a) { return a.themeEditText; }
    public static ClearEditText getContentEditText(OrderConferenceActivity a) { return a.contentEditText; }
    public static CheckBox getCheckBox(OrderConferenceActivity a) { return a.checkBox; }
    /** Attendees. */
    public static MakeCopyFragment getMakeCopyFragment(OrderConferenceActivity a) { return a.makeCopyFragment; }
    /** People the booking is copied to. */
    public static MakeCopyFragment getMakeACopyFragment(OrderConferenceActivity a) { return a.makeACopyFragment; }
    public static PicGridViewFragment getPicGridFragment(OrderConferenceActivity a) { return a.picGridFragment; }
    public static MeetingRemindDialog getRemindDialog(OrderConferenceActivity a) { return a.remindDialog; }
    public static MeetingDetailBean getMeetingDetail(OrderConferenceActivity a) { return a.meetingDetail; }
    /**
     * The only writer of meetingDetail.
     */
    public static void setMeetingDetail(OrderConferenceActivity a, MeetingDetailBean detail) { a.meetingDetail = detail; }
}
