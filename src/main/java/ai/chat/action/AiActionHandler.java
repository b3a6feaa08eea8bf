/*
 * Turns assistant actions into screen launches and dialogs. There are two entry points.
 * filterActionMessages passes each ActionMessage to handleMessageAction, which opens a chat, a
 * call confirmation, the image picker or a redirect screen chosen by redirect_type, and removes
 * handled messages from the list. handleAiAction does similar work for a tapped function tag,
 * given as an action string plus an extra. Every launch uses the presenter's context. The attendee
 * flow is asynchronous: the query's AiSortCallback returns its items through deliverSortItems,
 * which opens the person picker.
 */
package ai.chat.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.activity.ConferenceStateActivity;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.activity.PunchRecordActivity;
import com.jalverix.quarolor.oa.activity.TaskNewActivity;
import com.jalverix.quarolor.oa.activity.VacationCaseActivity;
import com.jalverix.quarolor.oa.activity.WorkReportActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.quarolor.data.entity.SessionEntity;

import ai.bean.ActionMessage;
import ai.bean.Message2;
import ai.form.FormTypeMapper;
import ai.presenter.VoicePresenter;
import app.analytics.CountlyBuilder;
import app.auth.user.ApiRequests;
import app.image.PickerBuilder;
import app.session.proto.SessionKeys;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util.HomeNavigator;
import app.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理智能助手消息中的动作与页面跳转
 */

public class AiActionHandler {


    /**
     * Taken from the presenter at construction and used for every launch. The image picker and the
     * person picker cast it to Activity, so it must be an Activity on those paths.
     */
    public Context context;
    /**
     * Presenter that receives reply text. PhoneCallClickListener also reaches it through getView
     * to obtain the UI that dials.
     */
    public VoicePresenter view;


    public AiActionHandler(VoicePresenter presenter) {
        this.context = presenter.getContext();
        this.view = presenter;
    }

    public static VoicePresenter getView(AiActionHandler handler) {
        return handler.view;
    }

    /**
     * 路由到图片上传
     */
    private void showConfirmDialog() {
        // Request code 101 lets the hosting activity recognise the picker result. Up to 5 photos
        // are allowed, each at most 4 * 1024 * 1024 = 4194304 bytes.
        PickerBuilder builder = PickerBuilder.createFromActivity((Activity) context, 101);
        builder.setPhotoLimit(5);
        builder.setConfirmText("确定");
        builder.setMode(2);
        builder.setMaxSize(4 * 1024 * 1024);
        builder.start();
    }

    /**
     * 路由到会议预约
     * @param extra
     */
    private void openConferenceReservation(String extra) {
        try {
            // The extra must be a JSON object. meetingconfig_id and meetingConfig_name (spelled
            // with different capitals) become the preselected room, and the whole object is also
            // passed on as a string. A malformed extra opens nothing.
            JSONObject object = new JSONObject(extra);
            EmployeeInfoBean employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(context));
            MeetingRoomListItem selectedItem = new MeetingRoomListItem();
            selectedItem.setId(object.optString("meetingconfig_id"));
            selectedItem.setCompanyId(employeeInfo.companyId);
            selectedItem.setName(object.optString("meetingConfig_name"));
            context.startActivity(ConferenceStateActivity.aiCreateIntent(context, "", employeeInfo, selectedItem, object.toString()));
        } catch (JSONException ex) {
            ex.getMessage();
        }
    }

    /**
     * 如果是ai的提及选择 直接返回指定类型的结果集
     *
     * @param sortItems
     */
    public static void deliverSortItems(AiActionHandler handler, ArrayList<? extends Parcelable> sortItems) {
        // AiSortCallback calls this with the parsed list on success and with null on failure.
        // Either way the picker opens; it has a preselection only when the list is non-null.
        handler.openPersonPicker(sortItems);
    }


    /**
     * 拦截指定类型的后台消息 不显示 - direct
     *
     * @param messages
     * @return
     */
    public List<Message2> filterActionMessages(List<Message2> messages) {
        // Action messages whose action is handled are consumed and left out; one whose extra
        // cannot be read is dropped; everything else is kept in order.
        List<Message2> filtered = new ArrayList<>();
        for (Message2 message : messages) {
            try {
                if (message instanceof ActionMessage) {
                    boolean success = handleMessageAction((ActionMessage) message);
                    if (success) {
                        continue;
                    }
                }
                filtered.add(message);
            } catch (JSONException ex) {
                ex.getMessage();
            }
        }
        return filtered;
    }

    private void handleRedirect(ActionMessage message) throws JSONException {
        // A malformed extra throws a JSONException up to filterActionMessages, which then drops
        // the message. A type that matches no case does nothing, yet handleMessageAction still
        // reports the message as handled.
        JSONObject object = new JSONObject(message.extra);
        String type = object.optString("redirect_type");
        switch (type) {
            case "oa_approval_normal":
            case "oa_approval_recompense":
            case "oa_approval_travel":
            case "oa_approval_out":
            case "oa_approval_leave":
            case "contract_form_submit":
            case "loan_form_submit":
            case "work_overtime_form_submit":
            case "payment_form_submit":
            case "apply_form_submit":
            case "invoice_form_submit": {
                int formId = FormTypeMapper.getFormTypeCode(type);
                // The code comes from FormTypeMapper. Only a positive code opens
                // EntryApplyActivity, so a type the mapper does not resolve to a positive code
                // does nothing.
                if (formId > 0) {
                    // 报销类型记录统计事件
                    if (formId == 2) {
                        CountlyBuilder builder = CountlyBuilder.Companion.getInstance();
                        builder.withUserParams();
                        builder.recordEventByResId(R.string.billing_reimbursed);
                    }
                    context.startActivity(EntryApplyActivity.createIntent(context, formId, message.extra));
                }
            }
            break;
            case "oa_attendance":
                HomeNavigator.openAttendance(context, null);
                break;
            case "oa_out_attendance":
                // Passes the optional reason field from the extra to the outside-attendance
                // screen.
                HomeNavigator.openOutAttendance(context, null, object.optString("reason"));
                break;
            case "oa_attendance_record": {
                EmployeeInfoBean employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(context));

                // When date is missing it falls back to the current time. The value is formatted
                // as yyyyMM, a six-digit year-and-month string.
                String time = DateUtils.formatTime(object.optLong("date", System.currentTimeMillis()), "yyyyMM");
                context.startActivity(PunchRecordActivity.createIntent(context, employeeInfo, time));
            }
            break;
            case "oa_approval_leave_record": {
                EmployeeInfoBean employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(context));
                // Unlike the punch-record case, this passes the raw millisecond timestamp instead
                // of a yyyyMM string.
                long time = object.optLong("date", System.currentTimeMillis());
                context.startActivity(VacationCaseActivity.createIntent(context, employeeInfo, time));
            }
            break;
            case "create_new_task": {
                EmployeeInfoBean employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(context));
                context.startActivity(TaskNewActivity.createIntent(context, "", "", "", employeeInfo));
            }
            break;
            case "approval_day_report":
                // The report types 0, 1 and 2 correspond to the day, week and month case names
                // here and in handleAiAction.
                openWorkReport(0);
                break;
            case "approval_week_report":
                openWorkReport(1);
                break;
            case "approval_month_report":
                openWorkReport(2);
                break;
        }
    }

    /**
     * 处理action事件消息
     *
     * @param message
     * @return 是否处理了本次消息动作
     */
    private boolean handleMessageAction(ActionMessage message) throws JSONException {
        // Only msg, call, upload and redirect count as handled. Any other action returns false, so
        // filterActionMessages keeps the message visible. For call, the extra is parsed as JSON
        // and only phone_num is passed on.
        switch (message.action) {
            case "msg":
                openChat(message.extra);
                return true;
            case "call":
                JSONObject object = new JSONObject(message.extra);
                showCallDialog(object.optString("phone_num"));
                return true;
            case "upload":
                showConfirmDialog();
                return true;
            case "redirect": {
                handleRedirect(message);
            }
            return true;
        }
        return false;
    }

    /**
     * 点击智能助手界面的功能标签
     *
     * @param action
     * @param extra
     */
    public void handleAiAction(String action, String extra) {
        // Nothing is returned, and unknown actions are ignored. Here call treats the extra itself
        // as the phone number, and reply sends the extra as text through the presenter. Only the
        // leave and recompense forms are reachable from this path.
        switch (action) {
            case "msg":
                openChat(extra);
                break;
            case "call":
                showCallDialog(extra);
                break;
            case "oa_approval_leave":
            case "oa_approval_recompense": {
                int formId = FormTypeMapper.getFormTypeCode(action);
                if (formId > 0) {
                    // 报销类型记录统计事件
                    if (formId == 2) {
                        CountlyBuilder builder = CountlyBuilder.Companion.getInstance();
                        builder.withUserParams();
                        builder.recordEventByResId(R.string.billing_reimbursed);
                    }
                    context.startActivity(EntryApplyActivity.createIntent(context, formId, extra));
                }
            }
            break;
            case "oa_attendance":
                HomeNavigator.openAttendance(context, null);
                break;
            case "approval_day_report":
                openWorkReport(0);
                break;
            case "approval_week_report":
                openWorkReport(1);
                break;
            case "approval_month_report":
                openWorkReport(2);
                break;
            case "oa_conference_reservation":
                openConferenceReservation(extra);
                break;
            case "select_attendee":
                openAttendeePicker();
                break;
            case "reply":
                view.sendText(extra);
                break;
        }
    }

    /**
     * Every report screen is opened for the current user, built from the stored login.
     */
    private void openWorkReport(int type) {
        EmployeeInfoBean employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(context));
        context.startActivity(WorkReportActivity.createIntent(context, type, employeeInfo));
    }

    private void openChat(String extra) {
        try {
            // The extra must hold im_id. An empty or missing id returns without opening anything.
            JSONObject object = new JSONObject(extra);
            String to = object.optString("im_id");


            if (TextUtils.isEmpty(to)) {
                return;
            }

            // The current IM id is compared as a string, which blocks opening a chat with oneself.
            if (TextUtils.equals(to, String.valueOf(IMLoginManager.instance().getIMId()))) {
                AppUtils.showShortMessage(context, "不能和自己聊天哦！");
            } else {
                String message = object.optString("msg");
                //跳转到指定用户的聊天页

                String sessionKey = SessionKeys.buildSessionKey(Integer.parseInt(to), 1);

                Intent intent = new Intent(context, ChatActivity.class);

                // 检查是否需要必需重新从服务器拉取数据?
                ConfigurationSp configSp = ConfigurationSp.instance(IMLoginManager.instance()
                        .getIMId());
                SessionEntity sessionEntity = IMSessionManager.instance()
                        .findSession(sessionKey);
                // isNeedFromNet is false when no session is cached, or when the stored clear time
                // equals the session's updated value. It is true only when a cached session has
                // changed since it was last cleared.
                if (sessionEntity == null) {
                    intent.putExtra("isNeedFromNet", false);
                } else {
                    if (configSp.getClearTime(sessionKey) == sessionEntity.getUpdated()) {
                        // 从数据库中取数据
                        intent.putExtra("isNeedFromNet", false);
                    } else {
                        // 跳到最新联系人节点拉取数据
                        intent.putExtra("isNeedFromNet", true);
                    }
                }
                // The msg field is handed to ChatActivity as prefilled text.
                intent.putExtra("ai_to_message_text", message);
                intent.putExtra("chat_session_key", sessionKey);
                context.startActivity(intent);
            }
        } catch (JSONException ex) {
            ex.getMessage();
        }
    }

    private void showCallDialog(String extra) {
        // The listener keeps the same number so the confirm button dials it. The cancel button has
        // no listener.
        DialogHelper.showCallConfirm(context, extra, "呼叫", "取消",
                new PhoneCallClickListener(this, extra), null);
    }


    private void openAttendeePicker() {
        // The query is asynchronous, and AiSortCallback answers on both success and failure, so
        // openPersonPicker runs later in either case.
        ApiRequests.queryUserRecord(context, "1", new AiSortCallback(this));
    }

    /**
     * When sortItems is null, makeCopyList is left out and the picker opens with no preselection.
     * The picker is started for a result with request code 100, which also needs context to be an
     * Activity.
     */
    public void openPersonPicker(ArrayList<? extends Parcelable> sortItems) {
        Intent intent = new Intent(context, ChoosePersonOrDepartmentAct.class);
        if (sortItems != null) {
            intent.putParcelableArrayListExtra("makeCopyList", sortItems);
        }
        intent.putExtra("type", "2");
        intent.putExtra("fromType", 7);
        intent.putExtra("employeeInfo", new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)));
        intent.putExtra("formId", "");

        ((Activity) context).startActivityForResult(intent, 100);
    }
}
