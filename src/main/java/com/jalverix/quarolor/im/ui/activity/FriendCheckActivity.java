/*
 * Screen for writing and sending a friend request to the user passed as the "stranger" parcel.
 * init checks the target, optionally fills a remark-name field from the "contactName" extra,
 * pre-fills a greeting with the logged-in user's name, and wires the focus and click listeners.
 * The title bar's right "send" text reaches onClick as tvRight and calls sendRequest, which posts
 * both texts to addBuddyApply with AddFriendCallback handling the reply on the main thread.
 * remarkNameEdit, contactNameView and clearRemarkLayout stay null when no contact name was given,
 * and sendRequest checks remarkNameEdit for exactly that case.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordEditText;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.ImageUtils;
import app.ui.callbacks.AddFriendCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import app.util.text.StringUtils;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

public class FriendCheckActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    public TitleBar2 defaultTitleBar;
    public ChangeCircleImageView avatarView;
    public ChangeWordTextView nameView;
    public ChangeWordEditText remarkEdit;
    public UserEntity stranger;
    public LinearLayout clearLayout;
    public TextView contactNameView;
    /**
     * Holds the extra after it is capped to 10 characters, so later taps restore the capped value.
     */
    public String contactName;
    public LinearLayout clearRemarkLayout;
    public ChangeWordEditText remarkNameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_friend_check);
        init();
    }

    public final void init() {
        // With no stranger the activity finishes and returns before any view is looked up.
        stranger = getIntent().getParcelableExtra("stranger");
        contactName = getIntent().getStringExtra("contactName");
        if (stranger == null) {
            finish();
            return;
        }

        // Trying to add yourself shows a toast and calls finish(). There is no return here, so the
        // rest of init still sets up the views while the activity closes.
        if (stranger.getImId() == IMLoginManager.instance().getIMId()) {
            Toast.makeText(FriendCheckActivity.this, getString(R.string.friend_can_not_add), Toast.LENGTH_LONG).show();
            finish();
        }

        // The remark-name section is filled only when a contact name was passed in. Its listeners
        // are registered only in this branch, so the clear2, contact_name_remark and f_remark
        // cases can fire only when the fields exist.
        if (!StringUtils.isEmpty(contactName)) {

            ChangeWordTextView t1 = (ChangeWordTextView) findViewById(R.id.f_word);

            remarkNameEdit = (ChangeWordEditText) findViewById(R.id.f_remark);
            contactNameView = (TextView) findViewById(R.id.contact_name_remark);
            clearRemarkLayout = (LinearLayout) findViewById(R.id.clear2);

            // A 14-character contact name keeps its first 10 characters. Shorter names pass
            // through unchanged.
            if (contactName.length() > 10) {
                contactName = contactName.substring(0, 10);

            }

            remarkNameEdit.setText(contactName);
            contactNameView.setText(String.format(getString(R.string.contact_remark),contactName));

            clearRemarkLayout.setOnClickListener(this);
            contactNameView.setOnClickListener(this);

            remarkNameEdit.setOnFocusChangeListener(this);

            addChangeView(t1,remarkNameEdit);
        } else {
            // Without a contact name the whole remark section is hidden, and its fields are never
            // looked up.
            findViewById(R.id.fremark_layout).setVisibility(View.GONE);
        }

        defaultTitleBar = getDefaultTitleBar();
        defaultTitleBar.setTitle(R.string.friend_check);
        // The activity is the listener for the right text, whose id tvRight is the case onClick
        // matches to send.
        defaultTitleBar.setRightText(
                R.string.send,
                getResources().getColor(R.color.orange_text), this);

        avatarView = (ChangeCircleImageView) findViewById(R.id.avatar);
        avatarView.getSize();
        nameView = (ChangeWordTextView) findViewById(R.id.name);
        ChangeWordTextView myTag = (ChangeWordTextView) findViewById(R.id.my_word);
        remarkEdit = (ChangeWordEditText) findViewById(R.id.remark);
        clearLayout = (LinearLayout) findViewById(R.id.clear);

        ImageUtils.loadImage(stranger.getAvatar(), avatarView,
                R.mipmap.default_head);
        // The name is set only when the main name is non-empty. Otherwise the layout's own text
        // stays.
        if (!AppUtils.isEmpty(stranger.getMainName())) {
            nameView.setText(stranger.getMainName());
        }
        //默认内容设置
        remarkEdit.setText("我是"+IMLoginManager.instance().getLoginInfo().getMainName());
        remarkEdit.setSelection(remarkEdit.getText().length());

        remarkEdit.setOnFocusChangeListener(this);
        clearLayout.setOnClickListener(this);


        addChangeView(avatarView, nameView, myTag, remarkEdit);
    }

    public static ChangeCircleImageView getAvatarView(FriendCheckActivity activity) {
        return activity.avatarView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight: {

                // The keyboard is hidden before the request is sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);

                // 发送加好友请求
                sendRequest();
                break;
            }

            case R.id.clear:
                remarkEdit.setText("");
                break;
            case R.id.clear2:
                remarkNameEdit.setText("");
                break;
            case R.id.contact_name_remark:
                // Restores the capped contact name. This case then falls into default, which only
                // breaks.
                remarkNameEdit.setText(contactName);
            default:
                break;
        }
    }

    /**
     * 发送添加好友的申请请求
     */
    public final void sendRequest() {
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .addBuddyApply(LoginPrefs.getCurrentUser(this).getCUserId(),stranger.getUserId(),remarkNameEdit == null ? "" : remarkNameEdit.getText().toString(),remarkEdit.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this,null,new AddFriendCallback(this)));
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.remark:
                // Each clear button is visible only while its own field has focus.
                clearLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
            case R.id.f_remark:
                clearRemarkLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }
}
