package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;

import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.ValueCallback2;
import app.net.rx.MainThreadScheduler;
import app.ui.callbacks.GroupManageSettingCallback;
import app.ui.callbacks.GroupManageToggleCallback;
import app.ui.callbacks.GroupPreDataCallback2;
import app.util.EncodeUtils;
import app.util.json.JsonUtils;
import app.util.json.RequestParams;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Group management for its managers: who manages the group, how joining is approved, the
 * group's robots, and two switches: "only managers may @all" and "private group" (members may
 * not see each other's profiles). A switch moves only once the server accepted the change.
 */
public class GroupManageActivity extends BaseActivity implements View.OnClickListener {

    public int groupImId;
    public CompoundButton atAllSwitch;
    public CompoundButton privateSwitch;

    public static void startActivity(Context context, int groupImId) {
        Intent intent = new Intent(context, GroupManageActivity.class);
        intent.putExtra("group_imid", groupImId);
        context.startActivity(intent);
    }

    public static void setAtAllChecked(GroupManageActivity activity, boolean checked) {
        activity.atAllSwitch.setChecked(checked);
    }

    public static void setPrivateChecked(GroupManageActivity activity, boolean checked) {
        activity.privateSwitch.setChecked(checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_manage);
        setTitle(R.string.group_manage);
        groupImId = getIntent().getIntExtra("group_imid", 0);
        atAllSwitch = (CompoundButton) findViewById(R.id.switch_at_all);
        privateSwitch = (CompoundButton) findViewById(R.id.switch_private);
        atAllSwitch.setOnClickListener(this);
        privateSwitch.setOnClickListener(this);
        findViewById(R.id.rl_group_manager).setOnClickListener(this);
        findViewById(R.id.rl_group_check).setOnClickListener(this);
        // the join check lives on the finance record, which a common group has none of
        findViewById(R.id.rl_group_check).setVisibility(IMGroupManager.instance().findFinanceGroup(groupImId) == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_group_robot).setOnClickListener(this);
        ImActionController.getInstance().queryGroupPreData(this, groupImId, new GroupPreDataCallback2(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_at_all) {
            boolean wanted = atAllSwitch.isChecked();
            atAllSwitch.setChecked(!wanted);
            updateSetting("atAll", wanted, new GroupManageToggleCallback(this, wanted));
        } else if (id == R.id.switch_private) {
            boolean wanted = privateSwitch.isChecked();
            privateSwitch.setChecked(!wanted);
            updateSetting("privateGroup", wanted, new GroupManageSettingCallback(this, wanted));
        } else if (id == R.id.rl_group_manager) {
            IntentNavigator.openGroupManager(this, groupImId);
        } else if (id == R.id.rl_group_check) {
            IntentNavigator.openGroupCheck(this, groupImId);
        } else if (id == R.id.rl_group_robot) {
            IntentNavigator.openGroupRobot(this, groupImId);
        }
    }

    /** Sends one switch of the group's settings; the callback hears whether it was accepted. */
    public void updateSetting(String key, boolean enabled, final ValueCallback2<Boolean> callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", "group_" + groupImId);
        params.put(key, enabled ? 1 : 0);
        HttpClientFactory.getInstance().createFriendService(true)
                .updateGroupInfoField(EncodeUtils.encode(JsonUtils.toJson(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<ResponseBody>(this, loddingProgress, new ApiCallback<ResponseBody>() {
                    @Override
                    public void success(ResponseBody body) throws Exception {
                        callback.onValue(new JSONObject(body.string()).optBoolean("result"));
                    }

                    @Override
                    public void failure(Throwable throwable) {
                        callback.onValue(false);
                    }
                }));
    }
}
