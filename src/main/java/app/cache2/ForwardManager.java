/*
 * Forwards a form to IM contacts in two server steps. requestForwardCount stores the employee,
 * session key, content, context, form type and completion callback in fields and then queries the
 * server. ForwardCountCallback either opens a PersonSelectDialog or sends directly. A choice in
 * that dialog may call sendForward, which reuses the stored fields, so requestForwardCount must
 * run first. The static accessors give the listener and the callbacks access to those fields, and
 * because one shared instance holds them, a new request overwrites the state of an earlier one.
 */
package app.cache2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import app.invoice.dialog.PersonSelectDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;

public class ForwardManager {

    public interface ForwardCallback {

        void onComplete();
    }

    public static ForwardManager instance;

    /**
     * This is the popup currently on screen; ForwardSelectListener dismisses it and sets the field
     * back to null once a choice is made.
     */
    public PersonSelectDialog popup;
    public EmployeeInfoBean employee;
    public String sessionKey;
    public String forwardContent;
    public Context context;
    /**
     * Both requests send this value as a decimal string; for example, 2 is sent as "2".
     */
    public int formType;
    public ForwardCallback callback;

    public static void showPopupOf(ForwardManager instance, View view, JSONArray dataJsonArray, int toImid, Intent intent, String name, String code) {
        instance.showForwardPopup(view, dataJsonArray, toImid, intent, name, code);
    }

    public static Context getContext(ForwardManager instance) {
        return instance.context;
    }

    public static String getForwardContent(ForwardManager instance) {
        return instance.forwardContent;
    }

    public static ForwardCallback getCallback(ForwardManager instance) {
        return instance.callback;
    }

    public static PersonSelectDialog getPopup(ForwardManager instance) {
        return instance.popup;
    }

    public static PersonSelectDialog setPopup(ForwardManager instance, PersonSelectDialog popup) {
        instance.popup = popup;
        return popup;
    }

    public static void sendForwardOf(ForwardManager instance, Intent intent, int toImid, String userIds) {
        instance.sendForward(intent, toImid, userIds);
    }

    public static ForwardManager getInstance() {

        if (instance == null) {
            instance = new ForwardManager();
        }

        return instance;
    }

    /**
     * The query runs on the io scheduler and its result is delivered on the main thread, with a
     * progress dialog managed by BaseObserver, so context must be an Activity. The content string
     * s, not sessionKey, is what ForwardCountCallback receives as its sessionKey argument and
     * later passes on as the forward content.
     */
    public void requestForwardCount(Context context, int formType, View view, Intent intent, EmployeeInfoBean employee, String sessionKey, String s, ForwardCallback callback) {
        this.employee = employee;
        this.sessionKey = sessionKey;
        this.forwardContent = s;
        this.context = context;
        this.formType = formType;
        this.callback = callback;
        /* 调用接口,获取可选人员信息 */
        HttpClientFactory.getInstance().createOaService(true)
                .queryForwardCount(employee.getEmployeeId(), employee.getCompanyId(), sessionKey, "" + formType, intent.getStringExtra("userIds"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new ForwardCountCallback(this, view, intent, context, s)));
    }

    /**
     * Each call builds a new popup and replaces any earlier reference. The popup is filled from
     * the JSON candidates with name and anchored at the bottom of view.
     */
    public final void showForwardPopup(View view, JSONArray jsonArray, int toImid, Intent intent, String name, String code) {
        popup = new PersonSelectDialog(context, R.layout.oa_forward_pop, new ForwardSelectListener(this, intent, toImid, code));
        popup.showPersons(context, jsonArray, name);
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses the employee, session key, form type and context saved by requestForwardCount; without
     * that earlier call, employee is null and this method throws.
     */
    public final void sendForward(Intent intent, int toImid, String userIds) {
        /* 调用接口,发送转发 */
        HttpClientFactory.getInstance().createOaService(true)
                .sendForward(employee.getEmployeeId(), employee.getCompanyId(), sessionKey, "" + formType, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "发送中..."),
                        new ForwardSendCallback(this, toImid, intent)));
    }
}
