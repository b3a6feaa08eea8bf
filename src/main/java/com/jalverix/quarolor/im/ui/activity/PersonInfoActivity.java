/*
 * Shows one person's profile screen and the actions on it: messaging, friend requests, calls,
 * remarks and company details. handleIntent reads the integer "type" extra (0 to 7) and finds the
 * user in one of three ways: from UserCache, from a parcelable "user" extra, or by a server query
 * whose reply goes to PersonInfoCallback. One of four bind methods then fills either the phone
 * layout (type1Layout) or the company layout (type2Layout). Those bind methods share the
 * userEntity, phoneNumber and currentCompanyInfo fields. The label each bind method puts on the
 * primary button later decides what onPrimaryButtonClick does. initView must run before
 * handleIntent, because every bind method writes to the views it looks up, and the static
 * accessors at the end give the listener and callback classes access to these fields.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.bean.InCompanyInfo;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.imservice.event.RemarkEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.view.changeview.ChangeImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordButton;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.UserEntity;

import app.prefs.LoginPrefs;
import app.contact.db.UserCache;
import app.main.core.im.ImSearchAction;
import app.chat.export.ImageLoader;
import app.chat.export.IntentNavigator;
import app.chat.export.RecordCameraHelper;
import app.session.proto.SessionKeys;
import app.call.CallManager;
import app.call.ConferenceManager;
import app.main.core.im.ui.callbacks.AcceptFriendCallback;
import app.ui.callbacks.FriendRequestCallback;
import app.ui.callbacks.PersonInfoCallback;
import app.ui.callbacks.PersonInfoCheckCallback;
import app.ui.callbacks.PersonInfoConfirmListener;
import app.ui.callbacks.PersonInfoCopyListener;
import app.ui.callbacks.PersonInfoPopClick;
import app.ui.callbacks.PersonInfoPopClickListener;
import app.ui.callbacks.PersonInfoPopupExtListener;
import app.ui.callbacks.PersonInfoSelectListener;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.home.popup.ActionMenu;
import app.home.popup.CustomDialog;
import ui.picbrowse.BigPicBuilder;
import app.util2.AppUtils;
import app.util.CallSmsUtils;
import app.util.text.StringUtils;
import app.ui.dialog.StringPickerDialog;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every clickable view, including the title bar's right button, goes to the single onClick below,
 * which dispatches on the view id.
 */
public class PersonInfoActivity extends BaseEventActivity implements View.OnClickListener {

    public final int defaultMode = 1;
    /**
     * Set from IMLoginManager in handleIntent, and the screen closes when it is null; its user id
     * is the sender in sendFriendRequest.
     */
    public UserEntity loginUser;
    /**
     * Filled by loadCompanyList, which always leaves it non-null. bindFriendView and
     * bindCompanyView read it right after that call.
     */
    public InCompanyInfo currentCompanyInfo;
    /**
     * Every company entry found for the shown user, sorted; it is passed to the company info
     * screen when the company row is tapped.
     */
    public ArrayList<InCompanyInfo> companyInfoList = new ArrayList<>();
    /**
     * Set only for related contacts when no company entry matched the user (see loadCompanyList);
     * otherwise it stays at its last value.
     */
    public RelatedCompanyInfo relatedCompany = null;
    /**
     * Comes from the "name" extra of type 1; it is shown as the name when no user record exists.
     */
    public String contactName;
    public ChangeWordTextView empNameView;
    public ChangeWordTextView departmentView;
    public ChangeWordTextView jobView;
    public ChangeWordTextView phoneType2View;
    public ChangeWordTextView emailView;
    public RelativeLayout companyLayout;
    public ImageView companyGoIcon;
    /**
     * Comes from the "userState" extra; -1 hides the add-friend button in bindCurrentUserView.
     */
    public int userState = 0;
    /**
     * The user id for a type 0 intent, sent to the server as "c_userid" by loadUserInfo(0).
     */
    public String targetUserId;

    /**
     * Shared phone number. handleIntent, the bind methods and bindPhoneView overwrite it, and
     * bindPhoneView can replace it with a masked form. The invite SMS and getPhoneNumber read
     * whatever value it holds last.
     */
    public String phoneNumber;

    /**
     * Holds up to three request messages, filled by bindRemarkView from the user's C_remark list.
     */
    public LinearLayout addMessageLayout;
    public TextView messageView1;
    public TextView messageView2;
    public TextView messageView3;

    /**
     * A single popup reused by both showCallMenu and showMoreMenu; each of them sets the items and
     * the click listener again before show().
     */
    public ActionMenu moreMenu;
    /**
     * Phone-number layout, used by bindRemarkView, bindCurrentUserView and by bindFriendView for
     * an own profile of user type 0.
     */
    public LinearLayout type1Layout;
    public ChangeWordTextView phoneView;
    public CheckBox eyeCheckBox;
    /**
     * Company layout, used by bindFriendView and bindCompanyView.
     */
    public LinearLayout type2Layout;
    public ChangeWordTextView companyView;

    /**
     * The intent's "type" extra; -1 when it is missing, which closes the screen. Type 7 also makes
     * loadCompanyList treat the user as a related contact.
     */
    public int type;
    /**
     * The user shown on screen. bindCurrentUserView can replace it with the cached contact record,
     * and setUser lets callbacks replace it.
     */
    public UserEntity userEntity;
    public int imId;
    /**
     * Chooses whether requestRecordPermission asks for the microphone only or for microphone and
     * camera; it is set from outside through setAudioOnly.
     */
    public boolean audioOnly;

    public ChangeImageView avatarView;
    public ChangeWordTextView nameView;
    public ImageView sexView;
    public ChangeWordTextView remarkView;
    public ChangeWordButton primaryButton;
    public ChangeWordButton secondaryButton;
    public ChangeWordButton tertiaryButton;

    /**
     * Looks up every view and wires the click listeners. handleIntent depends on this having run,
     * because every bind method writes to these fields.
     */
    public final void initView() {
        // 设置标题
        getDefaultTitleBar().setRightIcon(R.mipmap.chakan);
        getDefaultTitleBar().setTitle(R.string.title_personal_info);

        avatarView = findViewById(R.id.person_info_avatar);
        avatarView.getSize();
        nameView = findViewById(R.id.name);
        sexView = findViewById(R.id.sex);
        remarkView = findViewById(R.id.remark);
        primaryButton =  findViewById(R.id.button_work);
        secondaryButton =  findViewById(R.id.button_work2);
        tertiaryButton = findViewById(R.id.button_work3);

        addMessageLayout = findViewById(R.id.add_message);
        messageView1 = findViewById(R.id.message_1);
        messageView2 = findViewById(R.id.message_2);
        messageView3 = findViewById(R.id.message_3);

        type1Layout = findViewById(R.id.layout_type1);
        phoneView = findViewById(R.id.phone);
        phoneView.setTypeface(Typeface.MONOSPACE);
        eyeCheckBox = findViewById(R.id.cb_eye);

        type2Layout = findViewById(R.id.layout_type2);
        companyLayout = findViewById(R.id.company_layout);
        companyView = findViewById(R.id.company);
        companyGoIcon = findViewById(R.id.iv_company_go);
        empNameView = findViewById(R.id.emp_name);
        departmentView = findViewById(R.id.department);
        jobView = findViewById(R.id.job);
        phoneType2View = findViewById(R.id.phone_type2);
        emailView = findViewById(R.id.email);

        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        tertiaryButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // Anchored to the window's decor view and built once. Both menus reuse it.
        moreMenu = new ActionMenu(this, this.getWindow().getDecorView(), null);

        ChangeWordTextView fixedPhoneTitle = findViewById(R.id.phone_title);
        ChangeWordTextView fixedCompanyTitle = findViewById(R.id.tv_company);
        ChangeWordTextView fixedEmpNameTitle = findViewById(R.id.empname_title);
        ChangeWordTextView fixedDeparmentTitle = findViewById(R.id.department_title);
        ChangeWordTextView fixedJobTitle = findViewById(R.id.job_title);
        ChangeWordTextView fixedPhone2Title = findViewById(R.id.phone2_title);
        ChangeWordTextView fixedEmailTitle = findViewById(R.id.email_title);

        // The fixed caption views are passed to addChangeView together with the data views,
        // although only the data views are kept as fields.
        addChangeView(avatarView,
                nameView,
                remarkView,
                primaryButton,
                secondaryButton,
                tertiaryButton,
                phoneView,
                companyView,
                empNameView,
                departmentView,
                jobView,
                phoneType2View,
                emailView,
                fixedPhoneTitle,
                fixedCompanyTitle,
                fixedEmpNameTitle,
                fixedDeparmentTitle,
                fixedJobTitle,
                fixedPhone2Title,
                fixedEmailTitle
        );
    }

    /**
     * Fills the company layout for colleagues, for one's own profile and for types 3, 5, 6 and 7.
     * The exception is an own profile of user type 0, which switches back to the phone layout and
     * stops early.
     */
    public final void bindFriendView() {
        type1Layout.setVisibility(View.GONE);
        type2Layout.setVisibility(View.VISIBLE);
        addMessageLayout.setVisibility(View.GONE);

        //获取用户所在公司信息
        loadCompanyList(type == 7);

        ImageLoader.loadImage(avatarView, userEntity.getAvatar());
        // The large name is getShowName in both branches. A non-empty remark name only adds the
        // second line, which shows the main name after the nickname prefix.
        if (StringUtils.isEmpty(userEntity.getRemarkName())) {
            nameView.setText(userEntity.getShowName());
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText("昵称：" + userEntity.getMainName());
            nameView.setText(userEntity.getShowName());
        }

        // Sex "0" shows the boy icon and "1" the girl icon. Any other value, null included, hides
        // the icon.
        if ("0".equals(userEntity.getSex())) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageResource(R.mipmap.sex_boy);
        } else if ("1".equals(userEntity.getSex())) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageResource(R.mipmap.sex_girl);
        } else {
            sexView.setVisibility(View.GONE);
        }

        // Copies C_id from the cached contact record. sendFriendRequest and fetchUserDetail send
        // C_id to the server, so without this copy they would use whatever the incoming record
        // held.
        UserEntity dbUser = UserCache.getInstance().getContact(userEntity.getImId());
        if (dbUser != null) {
            userEntity.setC_id(dbUser.getC_id());
        }

        // On one's own profile the primary button becomes INVISIBLE, not GONE, so it still takes
        // up its space, and the call button is hidden.
        if (userEntity.getUserId().equals(LoginPrefs.getCurrentUser(this).getCUserId())) {
            primaryButton.setVisibility(View.INVISIBLE);
            setTertiaryVisibility(View.GONE);
            // A user of type 0 viewing their own profile gets the phone layout instead. The return
            // skips the company fields and the title bar button.
            if (LoginPrefs.getCurrentUser(this).getCUserType() == 0) {
                type1Layout.setVisibility(View.VISIBLE);
                type2Layout.setVisibility(View.GONE);
                phoneNumber = userEntity.getUserTel();
                bindPhoneView(phoneView, userEntity);
                return;
            }
        } else {
            primaryButton.setText("发消息");
            setTertiaryVisibility(View.VISIBLE);
        }

        phoneNumber = userEntity.getUserTel();
        phoneType2View.setText(phoneNumber);
        phoneType2View.setOnClickListener(this);

        companyView.setText(currentCompanyInfo.getCompanyName());
        // Company accounts get no arrow and no click on the company row; other accounts can open
        // the company list.
        if (LoginPrefs.getCurrentUser(mContext).isCompanyAccount()) {
            companyGoIcon.setVisibility(View.GONE);
            companyLayout.setOnClickListener(null);
        } else {
            companyGoIcon.setVisibility(View.VISIBLE);
            companyLayout.setOnClickListener(this);
        }
        empNameView.setText(userEntity.getEmpName());
        departmentView.setText(currentCompanyInfo.getDepartment());
        jobView.setText(currentCompanyInfo.getPostion());
        emailView.setText(currentCompanyInfo.getEmail());

        // Reached for every case except the early return above; updateTitleBarButton still decides
        // for itself whether to add the button.
        updateTitleBarButton();
    }

    /**
     * Opens the video/audio choice. It returns early with a toast while a conference instance
     * exists or while RecordCameraHelper reports source type 3, so two calls never overlap.
     */
    public final void showCallMenu() {
        if (userEntity == null) {
            return;
        }
        if (ConferenceManager.getInstance() != null) {
            AppUtils.showToast(this, "正在语音通话，请稍后再试");
            return;
        }
        if (RecordCameraHelper.getSourceType() == 3) {
            AppUtils.showToast(this, "你已经在会议通话中");
            return;
        }
        moreMenu.setFirstItem(
                getString(R.string.im_video_btn),
                getResources().getColor(R.color.text_color_03))
                .setSecondItem(
                        getString(R.string.im_audio_btn),
                        getResources().getColor(R.color.text_color_03));
        // The item taps go to PersonInfoPopClick, which is handed this activity.
        moreMenu.setOnItemClickListener(new PersonInfoPopClick(
                this));
        moreMenu.show();
    }

    /**
     * Acts on the label the bind methods wrote on the button, so that label works as the button's
     * state. A label that matches none of the four strings does nothing.
     */
    public final void onPrimaryButtonClick() {
        if (getString(R.string.add_friend).equals(primaryButton.getText().toString())) {
            if (userEntity != null) {
                IntentNavigator.openFriendCheck(this, userEntity, contactName);
            }
        } else if (getString(R.string.invate_friend).equals(primaryButton.getText().toString())) {
            // Invite mode has no user record, so the SMS goes to phoneNumber, which bindPhoneView
            // leaves unmasked when userEntity is null.
            CallSmsUtils.sendSms(this, phoneNumber, getString(R.string.share_app_text));
        } else if ("发消息".equals(primaryButton.getText().toString())) {
            // Users of type 2 get an SMS to the person's phone instead of an IM chat.
            if (LoginPrefs.getCurrentUser(this).getCUserType() == 2) {
                CallSmsUtils.sendSms(this, userEntity != null ? userEntity.getUserTel() : phoneNumber, "");
            } else {
                if (userEntity != null) {
                    // The chat session key is built from the person's IM id and 1.
                    IntentNavigator.openChat(this, SessionKeys.buildSessionKey(userEntity.getImId(), 1));
                }
            }
        } else if (getString(R.string.accept_friend).equals(primaryButton.getText().toString())) {
            if (userEntity != null) {
                sendFriendRequest(userEntity);
            }
        }
    }

    /**
     * Opens the more-actions menu from the title bar. A person found in the contact cache gets a
     * red delete item as the fourth entry; anyone else gets an add-friend item. Each case has its
     * own click listener, so the listener has to match the item list.
     */
    public final void showMoreMenu() {
        if (userEntity == null) {
            return;
        }
        UserEntity dbUser = UserCache.getInstance().getContact(userEntity.getImId());
        if (dbUser != null) {
            // 设为备注\分享名片\投诉\删除
            moreMenu.setFirstItem(
                    getString(R.string.set_remark),
                    getResources().getColor(R.color.text_color_03))
                    .setSecondItem(
                            getString(R.string.send_business_card),
                            getResources().getColor(R.color.text_color_03))
                    .setThirdItem(
                            getString(R.string.complain_user),
                            getResources().getColor(R.color.text_color_03))
                    .setFourthItem(
                            getString(R.string.delete_friend),
                            getResources().getColor(R.color.delete_red));
            moreMenu.setOnItemClickListener(new PersonInfoPopClickListener(this));
        } else {
            // 设为备注\分享名片\投诉\添加好友
            moreMenu.setFirstItem(
                    getString(R.string.set_remark),
                    getResources().getColor(R.color.text_color_03))
                    .setSecondItem(
                            getString(R.string.send_business_card),
                            getResources().getColor(R.color.text_color_03))
                    .setThirdItem(
                            getString(R.string.complain_user),
                            getResources().getColor(R.color.text_color_03))
                    .setFourthItem(
                            getString(R.string.add_friend),
                            getResources().getColor(R.color.angle_color));
            moreMenu.setOnItemClickListener(new PersonInfoPopupExtListener(
                    this));
        }
        moreMenu.show();
    }

    /**
     * Asks for confirmation before the action in PersonInfoConfirmListener. Only the two buttons
     * close the dialog, because both back press and outside touch are turned off.
     */
    public final void showDisableDialog() {
        if (userEntity == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.oa_user_dis);
        builder.setPositiveButton(R.string.tip_true, new PersonInfoConfirmListener(this));
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.tips_cancel, null);
        Dialog simpleDialog = builder.createSimple();
        simpleDialog.setCanceledOnTouchOutside(false);
        simpleDialog.show();
    }

    /**
     * Type 4 view: the phone layout plus up to three request messages and a primary button chosen
     * from the user's state string.
     */
    public final void bindRemarkView() {
        type1Layout.setVisibility(View.VISIBLE);
        type2Layout.setVisibility(View.GONE);
        addMessageLayout.setVisibility(View.VISIBLE);

        ImageLoader.loadImage(avatarView, userEntity.getAvatar());
        if (StringUtils.isEmpty(userEntity.getRemarkName())) {
            nameView.setText(userEntity.getMainName());
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText("昵称：" + userEntity.getMainName());
            // Unlike the other bind methods, this one shows the remark name itself as the large
            // name when it exists.
            nameView.setText(userEntity.getRemarkName());
        }

        if ("0".equals(userEntity.getSex())) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageResource(R.mipmap.sex_boy);
        } else if ("1".equals(userEntity.getSex())) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageResource(R.mipmap.sex_girl);
        } else {
            sexView.setVisibility(View.GONE);
        }

        phoneNumber = userEntity.getUserTel();
        bindPhoneView(phoneView, userEntity);

        // Shows at most the first three C_remark entries, each formatted with the show name. For
        // example, a size of 5 fills all three views with entries 0 to 2. A size of 0 hides the
        // whole message block.
        int size = userEntity.getC_remark().size();
        if (size != 0) {
            if (size == 1) {
                messageView1.setVisibility(View.VISIBLE);
                messageView2.setVisibility(View.GONE);
                messageView3.setVisibility(View.GONE);
                messageView1.setText(String.format(
                        getString(R.string.string_append_im),
                        userEntity.getShowName(),
                        userEntity.getC_remark().get(0)));
            } else if (size == 2) {
                messageView1.setVisibility(View.VISIBLE);
                messageView2.setVisibility(View.VISIBLE);
                messageView3.setVisibility(View.GONE);

                messageView1.setText(String.format(
                        getString(R.string.string_append_im),
                        userEntity.getShowName(),
                        userEntity.getC_remark().get(0)));
                messageView2.setText(String.format(
                        getString(R.string.string_append_im),
                        userEntity.getShowName(),
                        userEntity.getC_remark().get(1)));
            } else {
                messageView1.setVisibility(View.VISIBLE);
                messageView2.setVisibility(View.VISIBLE);
                messageView3.setVisibility(View.VISIBLE);

                messageView1.setText(String.format(
                        getString(R.string.string_append_im),
                        userEntity.getShowName(),
                        userEntity.getC_remark().get(0)));
                messageView2.setText(String.format(
                        getString(R.string.string_append_im),
                        userEntity.getShowName(),
                        userEntity.getC_remark().get(1)));
                messageView3.setText(String.format(
                        getString(R.string.string_append_im),
                        userEntity.getShowName(),
                        userEntity.getC_remark().get(2)));
            }
        } else {
            addMessageLayout.setVisibility(View.GONE);
        }

        // State "1" offers add friend and "3" accept friend; both hide the call button. State "2"
        // offers messaging and the call button. Any other value removes the primary button (GONE).
        switch (userEntity.getState()) {
            case "1":
                primaryButton.setText(getString(R.string.add_friend));
                setTertiaryVisibility(View.GONE);
                break;
            case "2":
                primaryButton.setText("发消息");
                setTertiaryVisibility(View.VISIBLE);
                break;
            case "3":
                primaryButton.setText(getString(R.string.accept_friend));
                setTertiaryVisibility(View.GONE);
                break;
            default:
                primaryButton.setVisibility(View.GONE);
                setTertiaryVisibility(View.GONE);
                break;
        }
    }

    /**
     * Phone-layout view for a person found by server lookup or in the caches. A null userEntity
     * means a phone-book contact with no account, which gets the default avatar, the contact name
     * and an invite button.
     */
    public final void bindCurrentUserView() {
        type1Layout.setVisibility(View.VISIBLE);
        type2Layout.setVisibility(View.GONE);
        addMessageLayout.setVisibility(View.GONE);

        if (userEntity == null) {
            ImageLoader.loadResourceImageRounded(avatarView, R.mipmap.default_head);

            nameView.setText(contactName);
            // With a null user, bindPhoneView skips masking and just prints phoneNumber from the
            // intent.
            bindPhoneView(phoneView, userEntity);
            primaryButton.setText(getString(R.string.invate_friend));
            setTertiaryVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(avatarView, userEntity.getAvatar());
            if (StringUtils.isEmpty(userEntity.getRemarkName())) {
                nameView.setText(userEntity.getShowName());
                remarkView.setVisibility(View.GONE);
            } else {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText("昵称：" + userEntity.getMainName());
                nameView.setText(userEntity.getShowName());
            }

            if ("0".equals(userEntity.getSex())) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.mipmap.sex_boy);
            } else if ("1".equals(userEntity.getSex())) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.mipmap.sex_girl);
            } else {
                sexView.setVisibility(View.GONE);
            }
            phoneNumber = userEntity.getUserTel();
            bindPhoneView(phoneView, userEntity);

            boolean isFriend = false;
            UserEntity dbUser = UserCache.getInstance().getContact(userEntity.getImId());
            // The cached record counts only when it has the same user id. It then replaces
            // userEntity, so every later read on this screen uses the cached copy.
            if (dbUser != null && userEntity.getUserId().equals(dbUser.getUserId())) {
                isFriend = true;
                userEntity = dbUser;
            }
            if (userEntity.getUserId().equals(LoginPrefs.getCurrentUser(this).getCUserId())) {
                primaryButton.setVisibility(View.INVISIBLE);
                setTertiaryVisibility(View.GONE);
            } else if (isFriend || LoginPrefs.getCurrentUser(this).getCUserType() == 2) {
                primaryButton.setText("发消息");
                setTertiaryVisibility(View.VISIBLE);
                updateTitleBarButton();
            } else {
                primaryButton.setText(getString(R.string.add_friend));
                // With userState -1 the add-friend label is still set but the button is hidden.
                if (userState == -1) {
                    primaryButton.setVisibility(View.INVISIBLE);
                }
                setTertiaryVisibility(View.GONE);
            }
        }
    }

    /**
     * Company view for type 7 users who are not found in any company in the cache; the company
     * data comes from the user record or from related-company data.
     */
    public final void bindCompanyView() {
        type1Layout.setVisibility(View.GONE);
        type2Layout.setVisibility(View.VISIBLE);
        addMessageLayout.setVisibility(View.GONE);

        //获取用户所在公司信息
        loadCompanyList(type == 7);

        ImageLoader.loadImage(avatarView, userEntity.getAvatar());

        if (StringUtils.isEmpty(userEntity.getRemarkName())) {
            nameView.setText(userEntity.getShowName());
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText("昵称：" + userEntity.getMainName());
            nameView.setText(userEntity.getShowName());
        }

        if ("0".equals(userEntity.getSex())) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageResource(R.mipmap.sex_boy);
        } else if ("1".equals(userEntity.getSex())) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageResource(R.mipmap.sex_girl);
        } else {
            sexView.setVisibility(View.GONE);
        }

        companyView.setText(currentCompanyInfo.getCompanyName());
        if (LoginPrefs.getCurrentUser(mContext).isCompanyAccount()) {
            companyGoIcon.setVisibility(View.GONE);
        } else {
            companyGoIcon.setVisibility(View.VISIBLE);
            // Unlike bindFriendView, this never clears an existing click listener when the account
            // is a company account; it only hides the arrow.
            companyLayout.setOnClickListener(this);
        }

        empNameView.setText(userEntity.getEmpName());
        departmentView.setText(currentCompanyInfo.getDepartment());
        jobView.setText(currentCompanyInfo.getPostion());

        phoneNumber = userEntity.getUserTel();
        // Here the phone number goes through bindPhoneView, which may mask it, while
        // bindFriendView prints it in full.
        bindPhoneView(phoneType2View, userEntity);
        emailView.setText(currentCompanyInfo.getEmail());

        boolean isFriend = false;
        UserEntity dbUser = UserCache.getInstance().getContact(userEntity.getImId());
        // A cache hit copies both C_id and state and adds the title bar button; it also decides
        // between the message and add-friend labels.
        if (dbUser != null) {
            isFriend = true;
            userEntity.setC_id(dbUser.getC_id());
            userEntity.setState(dbUser.getState());
            updateTitleBarButton();
        }
        if (isFriend) {
            primaryButton.setText("发消息");
            setTertiaryVisibility(View.VISIBLE);
        } else {
            primaryButton.setText(getString(R.string.add_friend));
            setTertiaryVisibility(View.GONE);
        }
    }

    /**
     * Adds the title bar's right button, which opens showMoreMenu, only for non-company accounts
     * viewing someone else. Nothing here removes the button once it is added.
     */
    public final void updateTitleBarButton() {
        if (!LoginPrefs.getCurrentUser(this).isCompanyAccount()
                && !userEntity.getUserId().equals(LoginPrefs.getCurrentUser(this).getCUserId())) {
            getDefaultTitleBar().setRightButton(R.mipmap.chakan, this);
        }
    }

    /**
     * Shows the call button only when the caller asks for VISIBLE and CallManager allows calls.
     * Any other request, INVISIBLE included, becomes GONE, so
     * setTertiaryVisibility(View.INVISIBLE) hides the button completely.
     */
    public final void setTertiaryVisibility(int visibility) {
        tertiaryButton.setVisibility(CallManager.getInstance().isCallAllowed() && (visibility == View.VISIBLE) ? View.VISIBLE : View.GONE);
    }

    /**
     * An audio call needs only RECORD_AUDIO, a video call also needs CAMERA; the grant result goes
     * to PersonInfoSelectListener.
     */
    public final void requestRecordPermission() {
        String[] permission;

        if (audioOnly) {
            permission = new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }

        requestPermissionsWrapper(new PersonInfoSelectListener(
                this), false, false,
                permission);
    }

    /**
     * Sends updateBuddyApply with the person's C_id, the logged-in user id and "1". The call runs
     * on the IO scheduler and the result is delivered on the main thread to AcceptFriendCallback.
     */
    public final void sendFriendRequest(UserEntity userEntity) {
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .updateBuddyApply(userEntity.getC_id(), loginUser.getUserId(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, null, new AcceptFriendCallback(this, userEntity)));
    }

    /**
     * Decides where the user comes from based on type, and then which bind method runs. Types 0
     * and 1 go to the server; the others resolve locally and bind at once or finish.
     */
    public final void handleIntent(Intent intent) {
        type = intent.getIntExtra("type", -1);
        userState = intent.getIntExtra("userState", 0);
        loginUser = IMLoginManager.instance().getLoginInfo();

        // Every branch needs the login record, so without it the screen closes before any lookup.
        if (loginUser == null) {
            finish();
            return;
        }
        switch (type) {
            // Type 0 queries the server by user id; type 1 does the same by mobile number.
            case 0:
                targetUserId = intent.getStringExtra("userId");
                if (StringUtils.isEmpty(targetUserId)) {
                    finish();
                }
                loadUserInfo(0);
                break;
            case 1:
                phoneNumber = intent.getStringExtra("phoneNum");
                contactName = intent.getStringExtra("name");
                if (StringUtils.isEmpty(phoneNumber)) {
                    finish();
                }
                loadUserInfo(1);
                break;
            // Type 2 looks up the IM id in this order: the user in the default company (company
            // view); the contact cache, then any cached user (phone view); one's own IM id (own
            // login record in the company view). If nothing matches, the screen closes.
            case 2:
                imId = intent.getIntExtra("imid", 0);
                String currentCompanyId = LoginPrefs.getCurrentUser(this).getDefCompanyId();
                userEntity = UserCache.getInstance().findUserInCompany(imId, currentCompanyId);
                if (userEntity != null) {
                    bindFriendView();
                    return;
                }
                userEntity = UserCache.getInstance().getContact(imId);
                if (userEntity != null) {
                    bindCurrentUserView();
                    return;
                }
                userEntity = UserCache.getInstance().findUserAnywhere(imId);
                if (userEntity != null) {
                    bindCurrentUserView();
                    return;
                }
                int loginId = IMLoginManager.instance().getIMId();
                if (loginId == imId) {
                    userEntity = IMLoginManager.instance().getLoginInfo();
                    bindFriendView();
                } else {
                    finish();
                }
                break;
            case 3:
                userEntity = intent.getParcelableExtra("user");
                // A missing "user" extra in types 3, 4 and 5 closes the screen before any bind
                // method runs.
                if (userEntity == null) {
                    finish();
                    return;
                }
                bindFriendView();
                break;
            case 4:
                userEntity = intent.getParcelableExtra("user");
                if (userEntity == null) {
                    finish();
                    return;
                }
                bindRemarkView();
                break;
            case 5:
                userEntity = intent.getParcelableExtra("user");
                if (userEntity == null) {
                    finish();
                    return;
                }
                // Type 5 is the company view plus the secondary button, which opens
                // showDisableDialog.
                bindFriendView();
                secondaryButton.setVisibility(View.VISIBLE);
                break;
            // Type 6 binds the first cached company user whose company id and employee id both
            // match; if none matches, the screen closes.
            case 6:
                String companyId = intent.getStringExtra("cmpId");
                String empId = intent.getStringExtra("empId");
                List<UserEntity> allCompanyUsers = UserCache.getInstance().getAllCompanyUsers();
                userEntity = null;
                for (int i = 0; i < allCompanyUsers.size(); i++) {
                    if (companyId.equals(allCompanyUsers.get(i).getCompanyId()) && empId.equals(allCompanyUsers.get(i).getEid())) {
                        userEntity = allCompanyUsers.get(i);
                        bindFriendView();
                        return;
                    }
                }
                if (userEntity == null) {
                    finish();
                }
                break;
            case 7:
                userEntity = intent.getParcelableExtra("user");
                if (userEntity == null) {
                    finish();
                    return;
                }

                // The null company id makes this a check against any company. A match gets the
                // friend view; otherwise the company view builds company data from related-company
                // info.
                if (null != UserCache.getInstance().findUserInCompany(userEntity.getImId(), null)) {
                    bindFriendView();
                } else {
                    bindCompanyView();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Offers call and copy for the person's full telephone number, taken from userEntity and not
     * from the possibly masked phoneNumber; PersonInfoCopyListener carries out the choice.
     */
    public final void showPhoneMenu() {
        final String number = userEntity.getUserTel();
        String[] strings = {getString(R.string.call_phone), getString(R.string.copy)};

        StringPickerDialog dialog = new StringPickerDialog(this, strings, new PersonInfoCopyListener
                (this, number));
        dialog.show();
    }

    /**
     * Mode 0 sends "c_userid" and mode 1 sends "c_mobile", both to the same queryUserByMobile
     * endpoint. Any other mode sends an empty map. The reply goes to PersonInfoCallback on the
     * main thread.
     */
    public final void loadUserInfo(int calltyp) {
        Map<String, String> map = new HashMap<>();
        if (calltyp == 0) {
            map.put("c_userid", targetUserId);
        } else if (calltyp == 1) {
            map.put("c_mobile", phoneNumber);
        }

        HttpClientFactory.getInstance()
                .createFriendService(true)
                .queryUserByMobile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, null, new PersonInfoCallback(this)));
    }

    /**
     * Sends deleteBuddy for the person's C_id and passes the reply, together with the user, to
     * FriendRequestCallback.
     */
    public final void fetchUserDetail(UserEntity userEntity) {
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .deleteBuddy(userEntity.getC_id())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, null, new FriendRequestCallback(this, userEntity)));
    }

    /**
     * Builds one InCompanyInfo per company id in which the shown user appears. The company name
     * comes from the logged-in user's own companies, so a company the login user is not in gets a
     * null name there. currentCompanyInfo is chosen in this order: the entry for the user's own
     * company id, then the entry for the login user's default company, then one built from the
     * user record itself.
     */
    public final void loadCompanyList(boolean isRelatedContact) {
        // The list and currentCompanyInfo are both reset, so a repeated call with a new intent
        // starts again from the current user.
        companyInfoList.clear();
        currentCompanyInfo = null;
        // my company info
        Map<String, String> map = new HashMap<>();
        List<UserInfo.UserBean.CompanyBean> companyList = LoginPrefs.getCurrentUser(this).getCompanyList();
        // Maps company id to company name for the logged-in user's companies only.
        for (UserInfo.UserBean.CompanyBean companyBean : companyList) {
            map.put(companyBean.getCompanyId(), companyBean.getCompanyName());
        }

        // other company info
        Map<String, InCompanyInfo> info = new HashMap<>();
        List<UserEntity> userEntities = UserCache.getInstance().getAllCompanyUsers();
        for (UserEntity entity : userEntities) {
            // Entries are matched by user id. A second record for the same company id replaces the
            // earlier one in the map.
            if (userEntity.getUserId().equals(entity.getUserId())) {
                InCompanyInfo inCompanyInfo = new InCompanyInfo(entity.getEmpName(), map.get(entity.getCompanyId()),
                        entity.getDepartment(), entity.getPost(), entity.getUserTel(), entity.getEmail());
                inCompanyInfo.setFirstLetter(AppUtils.stripHashSuffix(inCompanyInfo.getCompanyName()));
                info.put(entity.getCompanyId(), inCompanyInfo);
                if (entity.getCompanyId().equals(userEntity.getCompanyId())) {
                    currentCompanyInfo = inCompanyInfo;
                }
            }
        }

        String defCompanyId = LoginPrefs.getCurrentUser(this).getDefCompanyId();
        // Example: the shown user is in companies A and B, but the record's own company id matches
        // neither, and the default company is B. Then B's entry becomes current, and the list
        // holds A and B sorted.
        if (currentCompanyInfo == null && info.containsKey(defCompanyId)) {
            currentCompanyInfo = info.get(defCompanyId);
        }

        // Only when nothing matched is a fallback built. A normal contact adds it to the list. A
        // related contact keeps it out of the list and loads relatedCompany instead, so the
        // company screen receives that object.
        if (currentCompanyInfo == null) {
            currentCompanyInfo = new InCompanyInfo(userEntity.getEmpName(),
                    getCompanyName(userEntity.getCompanyId(), isRelatedContact),
                    userEntity.getDepartment(),
                    userEntity.getPost(),
                    userEntity.getUserTel(),
                    userEntity.getEmail());
            if (!isRelatedContact) {
                companyInfoList.add(currentCompanyInfo);
            } else {
                relatedCompany = UserCache.getInstance().getRelatedCompany(userEntity.getCompanyId());
            }
        }

        // Sorting runs only when at least one cached entry exists; a list holding only the
        // fallback stays as it is.
        if (!info.isEmpty()) {
            companyInfoList.addAll(info.values());
            Collections.sort(companyInfoList, InCompanyInfo.getPyComparator());
        }
    }

    /**
     * Returns "" for an empty id. A company known to the user cache returns its name, or "" when
     * that name is empty, without falling through. Only related contacts then try the
     * related-company name, and "" is the final default.
     */
    public final String getCompanyName(String companyId, boolean isRelatedContact) {
        if (TextUtils.isEmpty(companyId)) {
            return "";
        }

        UserInfo.UserBean.CompanyBean companyBean = UserCache.getInstance().findCompany(companyId);
        if (companyBean != null) {
            if (!TextUtils.isEmpty(companyBean.getCompanyName())) {
                return companyBean.getCompanyName();
            } else {
                return "";
            }
        }

        if (isRelatedContact) {
            RelatedCompanyInfo relatedCompanyInfo = UserCache.getInstance().getRelatedCompany(companyId);
            if (relatedCompanyInfo != null && !TextUtils.isEmpty(relatedCompanyInfo.companyName)) {
                return relatedCompanyInfo.companyName;
            }
        }
        return "";
    }

    /**
     * Runs on the main thread. It updates the name views only when the event is for the user on
     * screen, using the same layout rule as bindFriendView, so the large name stays getShowName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkEvent(RemarkEvent event) {
        UserRemark userRemark = event.getUserRemark();
        if (userEntity.getUserId().equals(userRemark.userId)) {
            userEntity.setRemarkNameAndPinyin(userRemark);
            if (StringUtils.isEmpty(userEntity.getRemarkName())) {
                nameView.setText(userEntity.getShowName());
                remarkView.setVisibility(View.GONE);
            } else {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText("昵称：" + userEntity.getMainName());
                nameView.setText(userEntity.getShowName());
            }
        }
    }

    /**
     * Writes the phone number to tv. For a null user or one's own profile it prints phoneNumber
     * unchanged. An empty number returns before setText, so tv keeps its old text.
     */
    public final void bindPhoneView(TextView tv, UserEntity userEntity) {
        if (userEntity != null && !TextUtils.equals(userEntity.getUserId(), LoginPrefs.getCurrentUser(this).getCUserId())) {
            //设置手机文本
            phoneNumber = userEntity.getUserTel();
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }

            //查询此人是否为IM好友（用于判断隐藏/显示手机号）
            UserEntity dbUser = UserCache.getInstance().getContact(userEntity.getImId());

            // A person found in any company counts as a colleague: the full number stays, and
            // tapping it goes through onClick to the phone menu.
            boolean isFriend = null != UserCache.getInstance().findUserInCompany(userEntity.getImId(), null);
            //好友不需要进行判断
            if (isFriend) {
                tv.setOnClickListener(this);
                //非好友
            } else if (null != dbUser) {
                // Masks the number to its first three characters plus eight asterisks, for example
                // "13812345678" becomes "138********". For cached contacts a server lookup then
                // follows, and PersonInfoCheckCallback gets tv and the user.
                phoneNumber = phoneNumber.substring(0, 3) + "********";
                ImSearchAction.getInstance()
                        .queryUser(this, dbUser.getUserId(), new PersonInfoCheckCallback(this, tv, userEntity));
            } else {
                // Someone who is neither a colleague nor a cached contact gets the masked number
                // in the textcolour2c colour, with no lookup and no click.
                phoneNumber = phoneNumber.substring(0, 3) + "********";
                tv.setTextColor(getResources()
                        .getColor(R.color.textcolour2c));
            }
        }
        // Also overwrites tv when the user is null or is the current user. phoneNumber can hold
        // the masked value here, and the SMS invite and getPhoneNumber later read that same field.
        tv.setText(phoneNumber);
    }

    /**
     * Opens the avatar URL in the picture browser, launched from the tapped view, with the default
     * head image shown if loading fails.
     */
    public final void showAvatarPreview(View view) {
        if (userEntity == null) return;
        BigPicBuilder builder = BigPicBuilder.with(mContext, view);
        builder.addUrl(userEntity.getAvatar());
        builder.setDefFailImage(R.mipmap.default_head);
        builder.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and initView run before handleIntent, because every bind method
        // writes to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_person_info);
        initView();
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent goes through the same handling on the existing views. loadCompanyList
        // clears its list first, so company entries from the earlier person do not carry over.
        handleIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_work:
                onPrimaryButtonClick();
                break;
            case R.id.button_work3:
                showCallMenu();
                break;
            case R.id.button_work2:
                showDisableDialog();
                break;
            case R.id.person_info_avatar:
                showAvatarPreview(v);
                break;
            case R.id.company_layout:
                if (userEntity != null) {
                    IntentNavigator.openCompanyInfo(this, userEntity.getUserId(), companyInfoList, relatedCompany);
                }
                break;
            // btRight is the title bar button that updateTitleBarButton adds.
            case R.id.btRight:
                showMoreMenu();
                break;
            case R.id.phone:
            case R.id.phone_type2:
                // Phone taps open the menu only when the eye checkbox is hidden or checked.
                if (eyeCheckBox.getVisibility() == View.GONE || eyeCheckBox.isChecked()) {
                    showPhoneMenu();
                }
                break;
            default:
                break;
        }
    }

    // ---- accessors used by the listener and callback classes

    public static String getContactName(PersonInfoActivity activity) {
        return activity.contactName;
    }

    public static CheckBox getEyeCheckBox(PersonInfoActivity activity) {
        return activity.eyeCheckBox;
    }

    public static UserEntity getLoginUser(PersonInfoActivity activity) {
        return activity.loginUser;
    }

    public static String getPhoneNumber(PersonInfoActivity activity) {
        return activity.phoneNumber;
    }

    public static ChangeWordButton getPrimaryButton(PersonInfoActivity activity) {
        return activity.primaryButton;
    }

    public static boolean isAudioOnly(PersonInfoActivity activity) {
        return activity.audioOnly;
    }

    public static void setAudioOnly(PersonInfoActivity activity, boolean arg0) {
        activity.audioOnly = arg0;
    }

    public static UserEntity getUser(PersonInfoActivity activity) {
        return activity.userEntity;
    }

    public static void setUser(PersonInfoActivity activity, UserEntity user) {
        activity.userEntity = user;
    }

    /**
     * Shows the user looked up on the server: a colleague in the company layout, anyone else
     * in the layout with the add-friend button; nobody found closes the screen.
     */
    public static void refreshUserView(PersonInfoActivity activity) {
        UserEntity user = activity.userEntity;
        if (user == null) {
            show(activity, "用户不存在");
            activity.finish();
            return;
        }
        // A colleague found in any company, or one's own IM id, gets the company view; everyone
        // else gets the phone view with friend or add-friend buttons.
        if (UserCache.getInstance().findUserInCompany(user.getImId(), null) != null
                || user.getImId() == IMLoginManager.instance().getIMId()) {
            activity.bindFriendView();
        } else {
            activity.bindCurrentUserView();
        }
    }

    public static void updateTertiaryButton(PersonInfoActivity activity, int visibility) {
        activity.setTertiaryVisibility(visibility);
    }

    public static void callRequestPermission(PersonInfoActivity activity) {
        activity.requestRecordPermission();
    }

    public static void sendFriendRequestFor(PersonInfoActivity activity, UserEntity user) {
        activity.sendFriendRequest(user);
    }
}
