package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceSite;
import com.jalverix.quarolor.oa.bean.attendance.AttendantRecordBean;

import app.call.ui3.AttendMenuPopup;
import app.home.popup.CustomDialog;
import app.net.ApiCallback;
import app.util.DateUtils;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the attendance rule of the day (data.rule) with the day's records (data.records): splits
 * the sites into Wi-Fi and location sites, works out the next sign slot, pads the record list and
 * refreshes the screen. Without a rule, or when the rule cannot be had, a dialog closes the screen.
 */
public class AttendanceRuleObserver extends ApiCallback<ResponseBody> {
    public final AttendanceActivityV2 activity;
    public final String date;
    public final boolean isShow;

    public AttendanceRuleObserver(AttendanceActivityV2 activity, String date, boolean isShow) {
        this.activity = activity;
        this.date = date;
        this.isShow = isShow;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        if (!"true".equals(jsonObject.optString("result"))) {
            showExitDialog(jsonObject.optString("message", "获取考勤规则失败"), new ExitConfirmListener(this));
            return;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        AttendanceRule rule = new AttendanceRule(data.optJSONObject("rule"));
        if (!"1".equals(rule.getIsExist())) {
            showExitDialog("您还没有考勤规则，请联系管理员设置", new ExitDialogListener(this));
            return;
        }
        activity.rule = rule;
        activity.now = rule.getNowTimeStamp();
        // Site type "1" is a location, every other type a Wi-Fi site.
        activity.wifiList.clear();
        activity.locationList.clear();
        for (AttendanceSite site : rule.getSites()) {
            if ("1".equals(site.getType())) {
                activity.locationList.add(site);
            } else {
                activity.wifiList.add(site);
            }
        }
        List<AttendantRecordBean> records = new ArrayList<>();
        JSONArray array = data.optJSONArray("records");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                records.add(new AttendantRecordBean(array.getJSONObject(i)));
            }
        }
        activity.records.clear();
        activity.records.addAll(records);
        // A new rule starts a new clock.
        if (activity.disposable != null) {
            activity.disposable.dispose();
        }
        activity.analyseTime();
        if (records.size() >= (rule.getType() == 0 ? 2 : 4)) {
            activity.dutyType = activity.COMPLETE;
        }
        activity.fillData();
        activity.handleDutyType();
        activity.adapter.setRule(rule);
        activity.adapter.setSelectedIndex(activity.dutyType);
        activity.adapter.notifyDataSetChanged();
        activity.titlePopup = new AttendMenuPopup(activity, rule);
        if (activity.isFirstInit) {
            activity.isFirstInit = false;
            String today = DateUtils.formatTime(rule.getNowTimeStamp(), "yyyy年MM月dd日");
            List<String> titles = new ArrayList<>();
            titles.add(DateUtils.formatTime(rule.getNowTimeStamp() - 24 * 60 * 60 * 1000, "yyyy年MM月dd日"));
            titles.add(today);
            activity.myDrawerView.setListBeens(titles);
            activity.titleTxt.setText(today);
            activity.myDrawerView.setTitleTxt(today);
        }
        if (isShow) {
            activity.goDaoHang();
        }
    }

    @Override
    public void failure() {
        showExitDialog("当前网络不给力,未能获取到考勤规则", new FinishOnClickListener3(this));
    }

    private void showExitDialog(String message, DialogInterface.OnClickListener listener) {
        if (!activity.isFinishing()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton("确定", listener);
            CustomDialog dialog = builder.createSimple();
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
