/*
 * Picks a recent conversation as the target for forwarding the MessageEntity passed in the intent.
 * The list is built from IMSessionManager's recent infos, keeping only those whose session key
 * resolves to a peer entity. ChooseSendItemClick and ChooseSendSessionAdapter receive this
 * activity and read the adapter and message through the static accessors. The new-chat and search
 * entries open further pages with the same message. When a child returns OK with STATE 1, this
 * page returns the same result and closes.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.MessageEntity;

import app.chat.export.IntentNavigator;
import app.permission.PermissionRequester;
import app.session.proto.ChatSession;
import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.ChooseSendItemClick;
import app.ui.callbacks.ChooseSendSessionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseSendActivity extends BaseActivity implements View.OnClickListener {

    public ListView listView;

    public List<ChatSession> recentPeers = new ArrayList<>();
    public BaseListAdapter<ChatSession> adapter;

    public MessageEntity messageEntity;

    /**
     * Static, so every instance shares it and code can read it without an instance; initData sets
     * it from the intent, defaulting to 0, and onDestroy resets it.
     */
    public static int sourceId = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_send);

        // The return value is discarded; initView later relies on the inherited titleBar field.
        getDefaultTitleBar();
        initData();
        initView();
        checkPermission();
    }
    /**
     * 权限申请
     */
    public final void checkPermission() {
        boolean needCheckPermission = getIntent().getBooleanExtra("isCheckPermission", false);

        // Storage permissions are requested only when the caller set isCheckPermission; otherwise
        // nothing is asked.
        if (needCheckPermission) {
            PermissionRequester requester = PermissionRequester.with(this);
            requester.setShowSettingsDialog(true);
            requester.setPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                    });
            requester.request();
        }
    }

    public final void initData() {

        messageEntity = (MessageEntity) getIntent().getSerializableExtra("message_entity");
        sourceId = getIntent().getIntExtra("sourceId", 0);

        List<RecentInfo> recentInfoList = IMSessionManager.instance().getRecentInfoList();
        for (RecentInfo entity : recentInfoList) {
            String key = entity.getSessionKey();
            // Sessions whose key has no peer entity are skipped, so the list can be shorter than
            // the recent list; otherwise it keeps the recent list's order.
            if (IMSessionManager.instance().findPeerEntity(key) != null) {
                recentPeers.add(IMSessionManager.instance().findPeerEntity(key));
            }
        }
    }

    public final void initView() {

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // A missing or empty title extra falls back to the default choose-contact title.
            titleBar.setTitle(R.string.title_choose_contact);
        } else {
            titleBar.setTitle(title);
        }
        titleBar.setLeftText(getResources().getString(R.string.cancel));
        titleBar.hideBottomLine();

        listView = findViewById(R.id.recent_list);

        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.create_new_chat).setOnClickListener(this);

        ChangeWordTextView createText = (ChangeWordTextView) findViewById(R.id.create_text);

        adapter = new ChooseSendSessionAdapter(this, this, recentPeers, R.layout.view_forward_item);
        addChangeView(createText, adapter);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChooseSendItemClick(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results carrying STATE 1 close this page, and the STATE 1 it passes on lets a
        // caller that checks STATE react in turn.
        if (resultCode == RESULT_OK && data.getIntExtra("STATE", 0) == 1) {

            Intent intent = new Intent();
            intent.putExtra("STATE", 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared when this page goes away, so code that reads the static field afterwards sees 0.
        sourceId = 0;
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_new_chat:
                // 选择转发的联系人
                IntentNavigator.openContactSend(this, messageEntity, 1);
                break;
            case R.id.search:
                // 搜索
                IntentNavigator.openSearchSend(this, 1, messageEntity, 1);
                break;
        }
    }

    public static BaseListAdapter getAdapter(ChooseSendActivity activity) {
        return activity.adapter;
    }

    public static MessageEntity getMessageEntity(ChooseSendActivity activity) {
        return activity.messageEntity;
    }
}
