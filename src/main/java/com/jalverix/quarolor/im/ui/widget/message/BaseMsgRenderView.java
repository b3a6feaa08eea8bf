/*
 * Base for chat message rows: onFinishInflate finds the avatar, sender name, failed icon, progress
 * bar and optional checkbox, and bind fills them for one message. bind resolves the sender, loads
 * the avatar, and shows the name only for others' messages in session type 2. It then wires the
 * avatar click and dispatches on message status to one of the status methods, which subclasses may
 * override. Multi-select mode is driven by setSelectable, which sizes the checkbox, and by
 * onInterceptTouchEvent, which sends row taps to onClick.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.mine.UserServiceManager;
import app.contact.db.UserCache;
import app.chat.export.ImageLoader;
import im.ui.message.listener.UserProfileClickListener;
import app.util2.AppContext;
import app.prefs.LoginPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseMsgRenderView extends RelativeLayout implements View.OnClickListener {
    public MessageEntity message;
    /**
     * Set by the subclass factories before bind; it decides the nickname rule in bind and, in
     * subclasses, the icon side.
     */
    public boolean mine;
    public CircleImageView avatar;
    public ImageView messageFailed;
    public ProgressBar loadingProgressBar;
    public ViewGroup parentView;
    public TextView name;
    /**
     * True while multi-select mode is on; read by touch interception, updateCheckBox,
     * showSelectState and the selectable subclass's toggle.
     */
    public boolean selectable;
    public OnCheckedChangeListener checkedChangeListener;
    public CheckBox checkBox;

    public BaseMsgRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectable(boolean selectable, boolean selected) {
        // The selected flag is ignored here; the selectable subclass applies it after the checkbox
        // has been sized.
        this.selectable = selectable;
        updateCheckBox();
    }

    public void showLoading(MessageEntity message) {
        messageFailed.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideStatus(MessageEntity message) {
        messageFailed.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    public void showSelectState(MessageEntity message) {
        messageFailed.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        // The checkbox is revealed only when the mode is on and the subclass reports isSelectable
        // true, so plain rows never show it, even with status 3.
        if (selectable && isSelectable() && checkBox != null) {
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    public ImageView getMessageFailed() {
        return messageFailed;
    }

    public TextView getName() {
        return name;
    }

    public ImageView getPortrait() {
        return avatar;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        avatar = (CircleImageView) findViewById(R.id.user_avatar);
        messageFailed = (ImageView) findViewById(R.id.message_state_failed);
        loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        name = (TextView) findViewById(R.id.name);
        // Some layouts have no name view, so it is scaled only when present, with the same
        // rounding used for the other text views.
        if (name != null) {
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (name.getTextSize() * AppContext.getFontScale() + 0.5f));
        }
        checkBox = (CheckBox) findViewById(R.id.checkbox);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In select mode the row claims ACTION_DOWN, so children such as the avatar never get the
        // gesture; registering this view as its own click listener sends the tap to onClick.
        if (selectable && ev.getAction() == MotionEvent.ACTION_DOWN) {
            setOnClickListener(this);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isSelectable() {
        return false;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void showFailed(MessageEntity message) {
        messageFailed.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
    }

    public void updateCheckBox() {
        if (checkBox != null) {
            // INVISIBLE keeps the box undrawn but still taking room until showSelectState reveals
            // it; the width copies the height to give a square slot, or drops to 0 together with
            // GONE when the mode is off.
            checkBox.setVisibility(selectable ? View.INVISIBLE : View.GONE);
            checkBox.getLayoutParams().width = selectable ? checkBox.getLayoutParams().height : 0;
        }
    }

    public void bind(MessageEntity message, UserEntity entity, Context context) {
        this.message = message;
        // With no user passed in, the sender is first looked up as a robot; otherwise a
        // placeholder user is built from the message itself.
        if (entity == null) {
            entity = UserCache.getInstance().getRobot(message.getFromId());
            if (entity == null) {
                entity = new UserEntity();
                entity.setMainName("");
                // This placeholder user id is checked again further down to block the avatar click
                // for such senders.
                entity.setUserId("未知");
                entity.setImId(message.getFromId());
                try {
                    JSONObject json = new JSONObject(message.getContent());
                    // A name field in the JSON content becomes the display name; optString gives
                    // an empty string when the field is absent.
                    entity.setMainName(json.optString("name", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    // When the content is not JSON, a fixed display name is set only if the
                    // current user's employee id is "-1".
                    if (LoginPrefs.getCurrentUser(context).getEmployeeId().equals("-1")){
                        entity.setMainName("星河客服");
                    }
                }
                ArrayList<Integer> extra = new ArrayList<>();
                extra.add(entity.getImId());
                // Flags for the unresolved sender id are requested with no callback, except when
                // the current user's type is 2.
                if (LoginPrefs.getCurrentUser(context).getCUserType() != 2) {
                    UserServiceManager.getInstance().queryFlags(extra, null);
                }
            }
        }

        int msgStatus = message.getStatus();
        String url = entity.getAvatar();
        // An empty avatar URL falls back to the default image, which also replaces any image left
        // from an earlier bind.
        if (TextUtils.isEmpty(url)) {
            avatar.setImageResource(R.mipmap.default_head);
        } else {
            ImageLoader.loadImage(avatar, url);
        }
        // 只有他人发送的群聊消息显示昵称
        if (!mine && message.getSessionType() == 2) {
            String dispName = IMGroupManager.instance().getShowName(message.getToId(), entity);
            MessageHelper.setSpannedText(name, dispName);
            name.setVisibility(VISIBLE);
        } else {
            if (name != null) {
                name.setVisibility(GONE);
            }
        }
        // The avatar opens a profile only for a resolved user: not the placeholder, not a
        // RobotEntity, and not when the current user's type is 2; in every other case the listener
        // is cleared.
        if (!TextUtils.equals("未知", entity.getUserId()) && LoginPrefs.getCurrentUser(context).getCUserType() != 2 && !(entity instanceof RobotEntity)) {
            avatar.setOnClickListener(new UserProfileClickListener(this, context, entity));
        } else {
            avatar.setOnClickListener(null);
        }

        // Status 2 shows the failed icon, 1 shows the progress bar, and 3 shows the select state;
        // any other value hides both indicators, e.g. status 0 goes to hideStatus.
        switch (msgStatus) {
            case 2:
                showFailed(this.message);
                break;

            case 1:
                showLoading(this.message);
                break;

            case 3:
                showSelectState(this.message);
                break;

            default:
                hideStatus(this.message);
                break;
        }
    }

    /**
     * Empty in the base class; it is reached only in select mode through onInterceptTouchEvent,
     * and the selectable subclass toggles the checkbox here.
     */
    @Override
    public void onClick(View view) {

    }

    public interface Selectable extends Checkable {
    }

    public interface OnCheckedChangeListener {
        /**
         * The returned value becomes the checkbox state, so the listener can refuse a change by
         * returning the opposite.
         */
        boolean onCheckedChange(MessageEntity message, boolean isChecked);
    }

    /** Multi-select mode on or off, with this message's tick. */
    public void setCheckMode(boolean selectable, boolean checked) {
        setSelectable(selectable, checked);
    }
}
