/*
 * Static navigation helpers for OA forms and forwarded messages. sendForwardMessage turns a
 * forward content string into an IM message, schedules it to be sent after a short delay, and
 * opens the home tab and then the chat. openForwardedDetail opens the form that a received forward
 * points to, or a no-permission dialog, depending on form type and user type. For meetings it
 * saves the chat session in pendingSessionKey so that finishPendingForward can later reopen that
 * chat. The remaining methods start the select, daily-report and detail-edit screens; the
 * detail-edit methods bundle optional data into one extras Bundle.
 */
package app.cache2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.chat.export.IntentNavigator;
import app.home.popup.SimpleDialog;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;

import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;
import com.jalverix.quarolor.im.imservice.entity.TOAForwardContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt;
import com.jalverix.quarolor.oa.activity.DailyDetailActivity;
import com.jalverix.quarolor.oa.activity.DailyNewActivity;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;
import com.jalverix.quarolor.oa.activity.OAForwardSelectActivity;
import com.jalverix.quarolor.oa.activity.TaskDetailActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class ForwardRouter {

    /**
     * Holds the chat session of the forward from which a meeting detail was opened. Only the
     * meeting branch of openForwardedDetail sets it, and finishPendingForward clears it after use.
     */
    public static String pendingSessionKey;

    /**
     * The chosen result comes back to the activity's onActivityResult under requestCode, just as
     * in the entity variant below.
     */
    public static void startForwardSelect(Activity activity, EmployeeInfoBean info, int requestCode) {
        Intent intent = OAForwardSelectActivity.newCreateIntent(activity, info);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForwardSelectWithEntity(Activity activity, EmployeeInfoBean info, MessageEntity entity, int requestCode) {
        Intent intent = OAForwardSelectActivity.newCreateIntent(activity, info, entity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * s is the serialized forward content, and if it cannot be parsed the method returns without
     * sending, showing a toast or navigating. Otherwise the sender fields are overwritten with the
     * current login's user id, default company id and display name before the message is built.
     */
    public static void sendForwardMessage(Context context, String s, int toImid, int messageType) {
        UserEntity userEntity = IMLoginManager.instance().getLoginInfo();

        TOAForwardContent content = TOAForwardContent.getTOAForwardContent(s);

        if (content == null) return;

        content.setEmployeeid(userEntity.getUserId());
        content.setCompanyId(LoginPrefs.getCurrentUser(context).getDefCompanyId());
        content.setName(userEntity.getShowName());

        OAForwardMessage message = OAForwardMessage.buildForSend(content.toString(), userEntity, toImid, messageType);
        // The send itself runs 500 ms later on the main looper through SendForwardTask, so the
        // toast and both navigation calls below are made before it runs.
        new Handler(Looper.getMainLooper()).postDelayed(new SendForwardTask(message), 500L);
        AppUtils.showInfoToast(context, "已发送");
        // The main screen is started before the chat, which makes the chat the later of the two
        // launches.
        openHomeTab(context);
        IntentNavigator.openChat(context, message.getSessionKey());
    }

    public static void openHomeTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("home_which", 1);
        context.startActivity(intent);
    }

    /**
     * A null message or unparsable content is ignored. formtype must be a decimal integer string,
     * because Integer.parseInt throws NumberFormatException for anything else.
     */
    public static void openForwardedDetail(Activity activity, OAForwardMessage entity) {
        if (entity == null) return;

        TOAForwardContent content = TOAForwardContent.getTOAForwardContent(entity.getContent());
        if (content == null) return;
        int formtype = Integer.parseInt(content.getFormtype());

        List<UserInfo.UserBean.CompanyBean> companyBeanList = LoginPrefs.getCurrentUser(activity).getCompanyList();
        UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(activity);

        // The method starts from an employee built from the logged-in user and switches to the
        // company-specific employee whose company id matches the forward's, when the user belongs
        // to that company.
        EmployeeInfoBean info = new EmployeeInfoBean(userBean);

        for (UserInfo.UserBean.CompanyBean bean : companyBeanList) {
            if (TextUtils.equals(bean.getCompanyId(), content.getCompanyId())) {
                info = new EmployeeInfoBean(bean.getCompanyId(), bean.getEmployeeId(), userBean.getEmpName(), userBean.getCUserId(), bean.getCompanyName());
                break;
            }
        }

        // Form types 1, 2 and 3 open the entry, meeting and task detail screens, but only for user
        // type 1. User type 0 gets a no-permission dialog, and any other user type or form type
        // does nothing.
        switch (formtype) {
            case 1:
                if (LoginPrefs.getCurrentUser(activity).getCUserType() == 1) {
                    // The last argument is true when the employee id of the forward's sender
                    // equals the viewer's own employee id.
                    Intent intent = EntryDetailActivity.createIntent(activity, content.getFormId(), info, true, info.isAdmin(), TextUtils.equals(content.getEmployeeid(), info.getEmployeeId()));
                    activity.startActivity(intent);
                } else if (LoginPrefs.getCurrentUser(activity).getCUserType() == 0) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(activity);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new EntryPermissionDenyListener());
                    builder.create().show();
                }
                break;
            case 2:
                if (LoginPrefs.getCurrentUser(activity).getCUserType() == 1) {
                    // The session is saved before the detail screen opens so that
                    // finishPendingForward can later reopen this chat.
                    pendingSessionKey = entity.getSessionKey();
                    Intent intent = MeetingDetailActivity.createIntent(activity, content.getFormId(), 2, info, true);
                    activity.startActivity(intent);
                } else if (LoginPrefs.getCurrentUser(activity).getCUserType() == 0) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(activity);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new MeetingPermissionDenyListener());
                    builder.create().show();
                }
                break;
            case 3:
                if (LoginPrefs.getCurrentUser(activity).getCUserType() == 1) {
                    Intent intent = TaskDetailActivity.createIntent(activity, info, content.getFormId(), "1");
                    activity.startActivity(intent);
                } else if (LoginPrefs.getCurrentUser(activity).getCUserType() == 0) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(activity);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new TaskPermissionDenyListener());
                    builder.create().show();
                }
                break;
        }
    }

    /**
     * Does nothing unless a meeting forward was opened. Otherwise it opens the home tab and the
     * saved chat, then clears the key so a second call does nothing.
     */
    public static void finishPendingForward(Activity activity) {
        if (pendingSessionKey != null) {
            ForwardRouter.openHomeTab(activity);
            IntentNavigator.openChat(activity, pendingSessionKey);
            pendingSessionKey = null;
        }
    }

    public static void openDailyNew(Activity activity, long head_id) {
        Intent intent = DailyNewActivity.createIntent(activity, head_id);
        activity.startActivity(intent);
    }

    public static void openDailyDetail(Activity activity, String id) {
        Intent intent = DailyDetailActivity.createIntent(activity, id);
        activity.startActivity(intent);
    }

    /**
     * Passes no reimbursement names and no default data, but keeps the caller's title.
     */
    public static void startAddDetailWithTitle(Object object, int detailFormType, EmployeeInfoBean employee, List<? extends Parcelable> rawDatas, boolean isAdd, int requestCode, String title) {
        startAddDetailFull(object, detailFormType, employee, null, rawDatas, null, isAdd, requestCode, title);
    }

    /**
     * Passes no reimbursement names; the call chain ends in startAddDetailFull with an empty title
     * and no default data.
     */
    public static void startAddDetail(Object object, int detailFormType, EmployeeInfoBean employee, List<? extends Parcelable> rawDatas, boolean isAdd, int requestCode) {
        startAddDetailWithReimburse(object, detailFormType, employee, null, rawDatas, isAdd, requestCode);
    }

    public static void startAddDetailWithReimburse(Object object, int detailFormType, EmployeeInfoBean employee, List<ReiburseNameBean> reiburseNameBeans, List<? extends Parcelable> rawDatas, boolean isAdd, int requestCode) {
        startAddDetailFull(object, detailFormType, employee, reiburseNameBeans, rawDatas, null, isAdd, requestCode, "");
    }

    /**
     * Each optional argument goes into the Bundle only when present: null lists, null data and a
     * null or empty title are left out, while isAdd is always stored. The type of object decides
     * who launches the edit screen. An Activity, an androidx Fragment or a framework Fragment each
     * start it for a result with requestCode, and any other object starts nothing.
     */
    public static void startAddDetailFull(Object object, int detailFormType, EmployeeInfoBean employee, List<ReiburseNameBean> reiburseNameBeans, List<? extends Parcelable> rawDatas, Parcelable data, boolean isAdd, int requestCode, String title) {
        Bundle bundle = new Bundle();
        if (rawDatas != null) {
            // This cast needs the list to be an ArrayList; any other List implementation throws
            // ClassCastException.
            bundle.putParcelableArrayList("rawData", (ArrayList<? extends Parcelable>) rawDatas);
        }
        if (reiburseNameBeans != null) {
            bundle.putParcelableArrayList("reiburseNameBeanList", (ArrayList<? extends Parcelable>) reiburseNameBeans);
        }
        if (data != null) {
            bundle.putParcelable("defData", data);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("titleName", title);
        }
        bundle.putBoolean("isAdd", isAdd);

        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            Intent intent = AddDetailEditActivityKt.createIntent(activity, detailFormType, employee, bundle);
            activity.startActivityForResult(intent, requestCode);
        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            Intent intent = AddDetailEditActivityKt.createIntent(fragment.getActivity(), detailFormType, employee, bundle);
            fragment.startActivityForResult(intent, requestCode);
        } else if (object instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) object;
            Intent intent = AddDetailEditActivityKt.createIntent(fragment.getActivity(), detailFormType, employee, bundle);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
