/*
 * Runs the screen for writing a new entry or editing an existing one, chosen by the "type" intent
 * extra. Type 1 prefills the form from a detail object and a receiver list; any other value starts
 * blank and may offer a draft stored under the user's id. A time wheel activity (request 100) and
 * a receiver chooser (result code 1001) feed sendTime and receiveUserIdsJoined through
 * onActivityResult. submitAllaVik then turns the form state into arguments for addClock or
 * updateClock, which run on the io scheduler and report back on the main thread. Public fields and
 * static accessors expose submitting, draftSaved and other state to code outside the class.
 */
package com.jalverix.quarolor.allavik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.allavik.bean.AllaVikDetailBean;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.quarolor.data.bean.UserInfo;

import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.chat.export.IntentNavigator;
import app.allavik.listener.NewTouchListener;
import app.allavik.listener.NewDismissFinishListener;
import app.allavik.listener.NewSaveClickListener;
import app.allavik.listener.NewCloseClickListener;
import app.allavik.listener.NewBackConfirmListener;
import app.allavik.listener.NewSubmitClickListener;
import app.allavik.listener.NewClearDialogListener;
import app.allavik.listener.ReasonRestoreListener;
import app.allavik.listener.AllaVikSubmitBroadcastCallback;
import app.allavik.listener.AllaVikSubmitResultCallback;
import app.allavik.listener.AllaVikTextWatcher;
import app.allavik.listener.NewDismissListener;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.home.popup.TitleBar2;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AllaVikNewActivity extends BaseActivity {

    public Context context;

    @Bind(R.id.tv_count)
    public TextView tvCount;

    @Bind(R.id.et_allavik_reason)
    public EditText etAllavikReason;

    @Bind(R.id.receive_person)
    public TextView receivePerson;

    @Bind(R.id.check_message)
    public CheckBox cbMessage;

    @Bind(R.id.allavik_time)
    public TextView allavikTime;

    @Bind(R.id.tv_message)
    public TextView tvMessage;

    @Bind(R.id.sv_gone)
    public ScrollView scrollView;

    public TitleBar2 titleBar;

    public AllaVikDetailBean.ReportDetailInfo reportDetailInfo;
    public List<AllaVikDetailBean.ReceiveUser> receiveUsers;
    /**
     * Send time string. formatDateWithWeekday resets it to a yyyy-MM-dd date, onActivityResult
     * appends " HH:mm:00", fillFromDetail copies it from the detail, and submitAllaVik replaces it
     * with the current time when no time label is shown.
     */
    public String sendTime = "";

    public UserInfo.UserBean userBean;

    /**
     * Set to true when submitAllaVik starts; within this class only setSubmitting changes it
     * afterwards.
     */
    public boolean submitting = false;
    public int type = 0;//1 modify  0 new
    /**
     * Id of the entry being edited, from the "i_clock_id" extra; only updateAllaVik sends it.
     */
    public int clockId = 0;
    public String message = "";

    /**
     * Receiver ids returned by the chooser. The list is replaced as a whole on each result and
     * passed to the chooser on the next open.
     */
    public ArrayList<String> selectedUsers = new ArrayList<>();

    /**
     * Receiver ids taken from the detail in modify mode and empty in new mode; they always come
     * first in the joined list.
     */
    public ArrayList<String> receiveUserIds = new ArrayList<>();

    /**
     * Comma-separated receiver ids sent to the server, e.g. ids a and b give "a,b". At submit time
     * it falls back to the user's own id when the receiver label is empty.
     */
    public String receiveUserIdsJoined = "";

    /**
     * When true, the back key in new mode skips writing the draft.
     */
    public boolean draftSaved = false;


    public static Intent createIntent(Context context, int type){
        Intent intent = new Intent(context, AllaVikNewActivity.class);
        intent.putExtra("type",type);
        return intent;
    }

    public static Intent createIntent(Context context, int type, String allavikReason){
        Intent intent = new Intent(context, AllaVikNewActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("message",allavikReason);
        return intent;
    }

    /**
     * The cast requires receiveUsers to be an ArrayList at runtime; any other List type throws
     * ClassCastException here.
     */
    public static Intent createIntent(Context context, AllaVikDetailBean.ReportDetailInfo reportDetailInfo, List<AllaVikDetailBean.ReceiveUser> receiveUsers, int clockId, int type){
        Intent intent = new Intent(context, AllaVikNewActivity.class);
        intent.putExtra("reportDetailInfo",reportDetailInfo);
        intent.putParcelableArrayListExtra("receiveUser", (ArrayList<? extends Parcelable>) receiveUsers);
        intent.putExtra("i_clock_id",clockId);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_allavik_new);
        // Binding must come before initView and the type branches, which all use the bound views.
        ButterKnife.bind(this);

        context = this;
        titleBar = getDefaultTitleBar();
        titleBar.setTitle(R.string.title_allavik_new);
        titleBar.setLeftText(getString(R.string.cancel));
        titleBar.getBackIcon().setVisibility(View.GONE);
        titleBar.setRightText(R.string.send, getResources().getColor(R.color.common_grey), new NewSaveClickListener(this));
        // Both branches below replace this left-layout listener: NewBackConfirmListener for type 1
        // and NewSubmitClickListener otherwise.
        titleBar.getLeftLayout().setOnClickListener(new NewCloseClickListener(this));


        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        message = intent.getStringExtra("message");

        // Needed before the draft lookup, which keys the stored text by the user's id.
        userBean = LoginPrefs.getCurrentUser(this);
        initView();

        if (type == 1){//修改诺令

            reportDetailInfo = intent.getParcelableExtra("reportDetailInfo");
            receiveUsers = intent.getParcelableArrayListExtra("receiveUser");
            clockId = intent.getIntExtra("i_clock_id",0);

            titleBar.setTitle(R.string.title_allavik_modify);
            titleBar.getLeftLayout().setOnClickListener(new NewBackConfirmListener(this));

            fillFromDetail();

        } else{//新增诺令
            etAllavikReason.setText(message);
            // Puts the cursor after any prefilled text.
            if(etAllavikReason.length()>0)
                etAllavikReason.setSelection(etAllavikReason.length());
            titleBar.getLeftLayout().setOnClickListener(new NewSubmitClickListener(this));

            String draft = LoginPrefs.getPrefValue(context, userBean.getCUserId());
            // The restore prompt appears only when a non-empty draft exists and no text arrived
            // through the "message" extra, so passed-in text is never offered for replacement.
            if (!AppUtils.isEmpty(draft)&&AppUtils.isEmpty(message)){
                CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
                dialogBuilder.setMessage("\u662f\u5426\u7ee7\u7eed\u4f7f\u7528\u4e0a\u6b21\u7684\u8349\u7a3f\uff1f");
                dialogBuilder.setPositiveButton("\u4f7f\u7528",new ReasonRestoreListener(AllaVikNewActivity.this, draft));
                dialogBuilder.setNegativeButton("\u4e0d\u4f7f\u7528",new NewClearDialogListener(AllaVikNewActivity.this));
                CustomDialog dialog = dialogBuilder.createSimple();
                dialog.show();
            }
        }

        etAllavikReason.setFocusable(true);
        etAllavikReason.setFocusableInTouchMode(true);
        etAllavikReason.requestFocus();

        //弹出软键盘
        AppUtils.showKeyboard(this,etAllavikReason);


    }


    @OnClick({R.id.rl_choose_time, R.id.rl_receive_person})
    public void goOnclick(View view){

        switch (view.getId()){
            case R.id.rl_choose_time://选择时间
                // Request code 100 is the one onActivityResult reads as a time wheel result.
                startActivityForResult(NLTimeWheelActivity.createIntent(context),100);
                break;

            case R.id.rl_receive_person://选择接收人
                IntentNavigator.openNlChoose(this,selectedUsers,receiveUserIds);
                break;
        }
    }


    public void initView() {

        etAllavikReason.addTextChangedListener(new AllaVikTextWatcher(this));


        scrollView.setOnTouchListener(new NewTouchListener(this));
    }

    /**
     * Requires reportDetailInfo and receiveUsers to be set, as onCreate does from the extras in
     * modify mode.
     */
    public final void fillFromDetail() {
        etAllavikReason.setText(reportDetailInfo.getC_content());
        receivePerson.setText(String.format("%s\u4eba", receiveUsers.size()));

        // Collects each uid and joins them with commas; uids u1, u2 and u3 give "u1,u2,u3".
        for (int i = 0; i < receiveUsers.size(); i++) {
            receiveUserIds.add(receiveUsers.get(i).getC_uid());
            if (i == 0){
                receiveUserIdsJoined = receiveUsers.get(i).getC_uid();
            }else{
                receiveUserIdsJoined = String.format("%s,%s", receiveUserIdsJoined, receiveUsers.get(i).getC_uid());
            }
        }

        // Receive type 1 swaps the checkbox for the text view. In every case the checkbox is made
        // non-interactive, because updateAllaVik sends the detail's receive type rather than the
        // checkbox state.
        if (reportDetailInfo.getI_receive_type() == 1){
            tvMessage.setVisibility(View.VISIBLE);
            cbMessage.setVisibility(View.GONE);
        }
        cbMessage.setFocusableInTouchMode(false);
        cbMessage.setClickable(false);


        // The time label is filled only for send type 1. For other send types submitAllaVik finds
        // the label empty and sends the current time as immediate.
        sendTime = DateUtils.formatTime(reportDetailInfo.getDt_send_time(), "yyyy-MM-dd HH:mm:ss");
        if (reportDetailInfo.getI_send_type() == 1){//定时诺令
            allavikTime.setText(DateUtils.formatSmartDate(reportDetailInfo.getDt_send_time()));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are cancelled or carry no data return before super and leave every field
        // untouched.
        if(Activity.RESULT_OK == resultCode&&data!=null){
            super.onActivityResult(requestCode, resultCode, data);
        }else{
            return;
        }
        switch (requestCode){
            case 100://滚轮选择时间

                // Expects three entries: the day at 0 (only its index is used), the hour at 1 and
                // the minute at 2. Any other size changes nothing.
                List<TResultDataWVInfo> timeList = data.getParcelableArrayListExtra("FullTime");
                if (timeList.size()==3){
                    String hour = timeList.get(1).getValue();
                    String minute = timeList.get(2).getValue();

                    // Index minus 2 is the day offset from today, so index 2 is today and index 3
                    // is tomorrow. The call also resets sendTime to that date, which is then
                    // extended: hour 09 and minute 30 give "<date> 09:30:00". Appending before
                    // this call would keep a stale date.
                    String time =  formatDateWithWeekday(timeList.get(0).getIndex() -2,true)+" "+hour+":"+minute;


                    allavikTime.setText(time);
                    sendTime = String.format("%s %s:%s:00", sendTime, hour, minute);
                }

                break;

            case 1001://选择接收人

                selectedUsers.clear();
                selectedUsers.addAll(data.getStringArrayListExtra("selected"));

                // Counts receivers from the detail plus those just chosen; 2 existing and 1 chosen
                // show 3.
                int totalPerson = selectedUsers.size() + receiveUserIds.size();

                if(0 != totalPerson){//选人

                    receivePerson.setText(String.format("%s\u4eba", totalPerson));

                    StringBuilder sb = new StringBuilder();
                    for(int i=0; i<receiveUserIds.size(); i++){
                        sb.append(receiveUserIds.get(i));
                        // A comma follows an existing id unless it is the last one and nothing was
                        // chosen; existing [a, b] with chosen [c] give "a,b,c".
                        if(i<receiveUserIds.size() - 1 || !selectedUsers.isEmpty()){//最后一个不加逗号
                            sb.append(",");
                        }
                    }

                    for (int i = 0; i< selectedUsers.size(); i++){
                        sb.append(selectedUsers.get(i));
                        if (i< selectedUsers.size() - 1){
                            sb.append(",");
                        }
                    }//用逗号将uid分割
                    receiveUserIdsJoined = sb.toString();

                }else{//反选
                    // Clearing the label makes submitAllaVik fall back to the current user as the
                    // receiver; receiveUserIdsJoined itself is not reset here.
                    receivePerson.setText("");
                }

                break;

        }
    }



    public final void submitAllaVik() {

        // Raised before the request is built; this method does not clear it.
        submitting = true;


        if (AppUtils.isEmpty(receivePerson.getText().toString())){//接收人为空，默认为自己
            receiveUserIdsJoined = userBean.getCUserId();
        }

        // "0" means send now. With an empty time label, sendTime becomes the current time as
        // yyyy-MM-dd HH:mm:ss in the default time zone. A shown label keeps the sendTime built by
        // the picker or the detail and sends "1".
        String isImmediate="0";
        if (AppUtils.isEmpty(allavikTime.getText().toString())){//诺令时间为空，默认为立即发送
            isImmediate="0";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            sendTime = sdf.format(new Date());
        } else {//不是立即发送
            isImmediate="1";
        }

        // Only the create path uses this flag; the update path sends the detail's stored receive
        // type.
        String receiveType="0";
        if (cbMessage.isChecked()){//发送短信
            receiveType="1";
        } else {//不发送短信
            receiveType="0";
        }

        // A type other than 0 or 1 sends no request.
        if (type==0){
            createAllaVik(etAllavikReason.getText().toString(), receiveUserIdsJoined, receiveType,
                    sendTime,userBean.getCUserId(),isImmediate);//诺令内容 接收人id 是否发短信 发送时间 userId
        } else if (type ==1){
            updateAllaVik(String.valueOf(clockId),etAllavikReason.getText().toString(), receiveUserIdsJoined,
                    String.valueOf(reportDetailInfo.getI_receive_type()),sendTime,userBean.getCUserId(),isImmediate);//修改后内容
        }

    }

    public final void createAllaVik(String content, String receiveUId, String isSend,
                               String sendTime, String userId,String isImmediate) {//新建诺令

        // The request runs on the io scheduler and the callback runs on the main thread, where it
        // may touch views. Arguments follow addClock's order: content, receivers, receive-type
        // flag, send time, user id, immediate flag.
        HttpClientFactory.getInstance().createFriendService(true).addClock(content, receiveUId, isSend, sendTime,userId,isImmediate)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null,
                        new AllaVikSubmitBroadcastCallback(this)));
    }

    public final void updateAllaVik(String allavikId, String content, String receiveUId,
                               String receiveType, String sendTime,String userId,String isImmediate) {//修改诺令


        // Same threading as createAllaVik, with the entry id first; the result goes to
        // AllaVikSubmitResultCallback instead of the broadcast callback.
        HttpClientFactory.getInstance().createFriendService(true).updateClock(allavikId, content, receiveUId, receiveType, sendTime,userId,isImmediate)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null,
                        new AllaVikSubmitResultCallback(this)));

    }

    /**
     * Static accessors for code outside the class; each setter returns the value it stored.
     */
    public static boolean isSubmitting(AllaVikNewActivity allaVikNewActivity) {
        return allaVikNewActivity.submitting;
    }

    public static void submit(AllaVikNewActivity allaVikNewActivity) {
        allaVikNewActivity.submitAllaVik();
    }

    public static Context getContext(AllaVikNewActivity allaVikNewActivity) {
        return allaVikNewActivity.context;
    }

    public static boolean isDraftSaved(AllaVikNewActivity allaVikNewActivity) {
        return allaVikNewActivity.draftSaved;
    }

    public static UserInfo.UserBean getUserBean(AllaVikNewActivity allaVikNewActivity) {
        return allaVikNewActivity.userBean;
    }

    public static TitleBar2 getTitleBar(AllaVikNewActivity allaVikNewActivity) {
        return allaVikNewActivity.titleBar;
    }

    public static boolean setSubmitting(AllaVikNewActivity allaVikNewActivity, boolean submitting) {
        allaVikNewActivity.submitting = submitting;
        return submitting;
    }

    public static boolean setDraftSaved(AllaVikNewActivity allaVikNewActivity, boolean draftSaved) {
        allaVikNewActivity.draftSaved = draftSaved;
        return draftSaved;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on key-down only; other keys and actions go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){//拦截返回键
            // Modify mode asks for confirmation through a dialog and never saves a draft. New mode
            // stores the text as the user's draft unless draftSaved is set, then closes.
            if (type ==1){
                CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
                dialogBuilder.setMessage("\u662f\u5426\u786e\u5b9a\u8fd4\u56de\uff1f\u82e5\u786e\u5b9a\uff0c\u5df2\n\u8f93\u5165\u5185\u5bb9\u4e0d\u4f1a\u88ab\u4fdd\u5b58\u3002");
                dialogBuilder.setPositiveButton("\u786e\u5b9a",new NewDismissFinishListener(AllaVikNewActivity.this));
                dialogBuilder.setNegativeButton("\u53d6\u6d88",new NewDismissListener(AllaVikNewActivity.this));
                CustomDialog dialog = dialogBuilder.createSimple();
                dialog.show();
            }else{
                if (!draftSaved){
                    LoginPrefs.setPrefValue(context, userBean.getCUserId(), etAllavikReason.getText().toString());
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //年份相同只显示日期，不相同显示年份
    public final String formatDateWithWeekday(int offset, boolean showYear){

        // Returns today's date moved by offset days as "<day> <weekday>", and sets sendTime to
        // that date as yyyy-MM-dd. The day uses the month-day pattern unless showYear is true and
        // the shifted date falls in another year; then it uses yyyy/MM/dd. For example, offset 1
        // on the last day of a year gives the year form.
        SimpleDateFormat dayDf = new SimpleDateFormat("MM\u6708dd\u65e5");
        SimpleDateFormat yearAndDayDf;
        if(showYear){
            yearAndDayDf = new SimpleDateFormat("yyyy/MM/dd");
        } else {
            yearAndDayDf = dayDf;
        }
        Calendar nowCalendar = Calendar.getInstance();

        // The year is read before the offset is added, so the comparison below detects a year
        // change.
        int nowYear = nowCalendar.get(Calendar.YEAR);
        nowCalendar.add(Calendar.DATE, offset);
        Date date = nowCalendar.getTime();

        int futureYear = nowCalendar.get(Calendar.YEAR);

        if(showYear && nowYear != futureYear){
            dayDf = yearAndDayDf;
        }

        String formatDay = dayDf.format(date);
        // The weekday is read in the same zone the date text was formatted in, so both name the
        // same day.
        nowCalendar.setTimeZone(dayDf.getTimeZone());
        // Calendar numbers weekdays from 1 (Sunday) to 7 (Saturday); each number maps to a
        // one-character label below.
        String week = String.valueOf(nowCalendar.get(Calendar.DAY_OF_WEEK));

        if("1".equals(week))
        {
            week = "\u65e5";
        }else if("2".equals(week)){
            week = "\u4e00";
        }else if("3".equals(week)){
            week = "\u4e8c";
        }else if("4".equals(week)){
            week = "\u4e09";
        }else if("5".equals(week)){
            week = "\u56db";
        }else if("6".equals(week)){
            week = "\u4e94";
        }else if("7".equals(week)){
            week = "\u516d";
        }
        SimpleDateFormat updateSdf = new SimpleDateFormat("yyyy-MM-dd");
        // Overwrites sendTime with the date alone; callers that need a time append it afterwards.
        sendTime = updateSdf.format(date);

        return String.format("%s \u5468%s", formatDay, week);//11月16日 周三
    }

}
