/*
 * Shows the profile of one user, picked by the "imid" intent extra, and then asks the server for
 * that user's open info. loadUser takes the first match from three caches and paints the avatar
 * and name through updateView. getFileFunction then sends the user's id and type, encoded, with
 * FileInfoIntroCallback wrapped in a BaseObserver to handle the reply. onNewIntent runs the same
 * lookup-and-request pair again, so a reused activity switches to the new user. A tap on the
 * avatar opens a big-picture viewer, and a tap on the work button opens a chat with the user.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.changeview.ChangeImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordButton;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.SessionKeys;
import app.chat.export.ImageLoader;
import app.chat.export.IntentNavigator;
import app.ui.callbacks.FileInfoIntroCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.contact.db.UserCache;
import app.util.EncodeUtils;
import app.util.json.JsonUtils;
import app.util.json.RequestParams;
import app.util.text.StringUtils;
import ui.picbrowse.BigPicBuilder;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

public class FileInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until loadUser finds a match, and null again after a failed lookup. getFileFunction
     * checks for null, but onClick reads it without a check.
     */
    public UserEntity userEntity;
    public ChangeImageView avatarView;
    public ChangeWordTextView nameView;
    public ChangeWordTextView functionView;
    public LinearLayout typeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_file_info);
        // initView has to run before loadUser, because updateView writes into avatarView and
        // nameView, which initView assigns.
        initView();
        // loadUser may call finish() when no user is found; getFileFunction still runs next and
        // returns without a request, since userEntity is then null.
        loadUser(getIntent());
        getFileFunction();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Overwrites userEntity for the new intent. If no cache knows the new id, the same
        // finish() path applies.
        loadUser(intent);
        getFileFunction();
    }

    public final void loadUser(Intent intent) {
        // A missing "imid" extra gives 0, which is then looked up like any other id.
        int imId = intent.getIntExtra("imid", 0);
        // Lookup order is the current user's default company, then contacts, then recent users.
        // The first non-null result wins, so a user held in both the company and the contacts
        // shows the company record.
        userEntity = UserCache.getInstance().findUserInCompany(imId, LoginPrefs.getCurrentUser(this).getDefCompanyId());
        if (userEntity != null) {
            updateView();
            return;
        }
        //查找是否是通讯录中的用户
        userEntity = UserCache.getInstance().getContact(imId);
        if (userEntity != null) {
            updateView();
            return;
        }

        // 查找普通用户资料
        userEntity = UserCache.getInstance().getRecentUser(imId);
        if (userEntity != null) {
            updateView();
            return;
        }

        //关闭窗体

        finish();
    }

    /**
     * 名称和头像获取
     */
    public final void updateView() {
        //设置用户头像
        ImageLoader.loadImageWithFallback(avatarView, userEntity.getAvatar(), R.drawable.ic_file_function);
        //设置用户名称
        if (StringUtils.isEmpty(userEntity.getRemarkName())) {
            // With no remark name the display name is shown. When a remark name exists, the fixed
            // title_file_info string is shown instead of the remark.
            nameView.setText(userEntity.getShowName());
        } else {
            nameView.setText(getResources().getString(R.string.title_file_info));
        }
    }

    /**
     * These static accessors let code that holds only the activity reach the function text view
     * and the type layout.
     */
    public static ChangeWordTextView getFunctionView(FileInfoActivity activity) {
        return activity.functionView;
    }

    public static LinearLayout getTypeLayout(FileInfoActivity activity) {
        return activity.typeLayout;
    }

    public void getFileFunction() {
        RequestParams params = new RequestParams();
        // Nothing is requested when loadUser found no user.
        if (userEntity == null) {
            return;
        }
        // The id and type come from the loaded user record. The map is serialized to JSON and then
        // passed through EncodeUtils.encode as the single argument of getOpenInfo.
        params.put("id", userEntity.getC_id());
        params.put("type", userEntity.getcType());
        String json= JsonUtils.toJson(params);
        // The call runs on the io scheduler and delivers on the main thread, so the callback can
        // update views directly.
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getOpenInfo(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this,null,new FileInfoIntroCallback(this)));

    }

    /**
     * 初始化控件
     */
    public final void initView() {
        getDefaultTitleBar().setRightImage(R.mipmap.chakan);
        getDefaultTitleBar().setTitle(R.string.title_personal_info);
        avatarView = (ChangeImageView) findViewById(R.id.file_info_avatar);
        avatarView.getSize();
        nameView = (ChangeWordTextView) findViewById(R.id.name);
        functionView = (ChangeWordTextView) findViewById(R.id.function);
        typeLayout = (LinearLayout) findViewById(R.id.layout_type1);
        Button sendMsgButton = (ChangeWordButton) findViewById(R.id.button_work);
        // The click handler matches R.id.file_info_avatar for the big-picture branch.
        avatarView.setOnClickListener(this);
        sendMsgButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_info_avatar: {
                // Opens the viewer on the same avatar URL, with the same fallback drawable that
                // updateView uses.
                BigPicBuilder builder = BigPicBuilder.with(mContext, v);
                builder.addUrl(userEntity.getAvatar());
                builder.setDefFailImage(R.drawable.ic_file_function);
                builder.start();
                break;
            }
            case R.id.button_work:
                //跳转到消息界面
                IntentNavigator.openChat(this, SessionKeys.buildSessionKey(userEntity.getImId(), 1));
                break;
            default:
                break;
        }
    }
}
