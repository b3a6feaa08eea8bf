/*
 * Renders the notice left when a message is recalled. bind parses the content as TCancel for use
 * as a fallback, then writes who recalled the message: an admin, the current user, or another
 * sender looked up in UserCache. For the user's own recalls it calls showEditAgain, which shows an
 * edit-again button only within a time window. setCsCancel is a separate path that takes the other
 * side's name from the JSON content, and create inflates the fixed layout unattached.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.TCancel;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.google.gson.Gson;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import im.ui.message.listener.CancelEditAgainListener;
import app.util2.AppContext;

import org.json.JSONObject;

public class CancelRenderView extends LinearLayout{
    public TextView cancelText;
    public TextView editAgainButton;

    public CancelRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        cancelText = (TextView) findViewById(R.id.cancel_text);
        editAgainButton = (TextView) findViewById(R.id.tv_edit_again);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (cancelText.getTextSize() * AppContext.getFontScale() + 0.5f));
        // Both labels get the same rounding of pixel size times font scale.
        editAgainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (editAgainButton.getTextSize() * AppContext.getFontScale() + 0.5f));
    }

    public void bind(CancelMessage cancelMessage, OnEditAgainListener remnedListener) {
        // Parsed before the try block; malformed or empty content leaves it null so the fallback
        // uses the raw content text.
        TCancel cancel = null;
        try {
            cancel = new Gson().fromJson(cancelMessage.getContent(), TCancel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The button is hidden first, so it appears only when showEditAgain turns it on for
            // this message.
            editAgainButton.setVisibility(View.GONE);
            // An admin recall takes precedence over the sender check.
            if (cancelMessage.isManagerCancel()) {
                cancelText.setText("管理员撤回了一条消息");
            } else {
                if (cancelMessage.isSend(IMLoginManager.instance().getIMId())) {
                    cancelText.setText("你撤回了一条消息");
                    //如果是自己撤回了消息，可以再次编辑
                    showEditAgain(cancelMessage, remnedListener);
                } else {
                    UserEntity user = UserCache.getInstance().findUserAnywhere(cancelMessage.getFromId());
                    // Without a cached user, a generic other-party text is used.
                    if (user == null) {
                        cancelText.setText("对方撤回了一条消息");
                    } else {
                        cancelText.setText(user.getShowName() + "撤回了一条消息");
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            // If anything above throws, the text falls back to the parsed TCancel content, or to
            // the raw content when parsing failed or returned null.
            cancelText.setText(cancel != null ? cancel.content : cancelMessage.getContent());
        }
    }

    public static CancelRenderView create(Context context, ViewGroup parentView) {
        return  (CancelRenderView)LayoutInflater.from(context).inflate(R.layout.im_message_cancel, parentView, false);
    }

    public void setCsCancel(CancelMessage cancelMessage) {

        try {
            // Own recalls get the fixed text; other recalls take the name field from the JSON
            // content, which optString turns into an empty string when it is missing.
            if (cancelMessage.isSend(IMLoginManager.instance().getIMId())) {
                cancelText.setText("你撤回了一条消息");
            } else {
                String content = cancelMessage.getContent();
                JSONObject json = new JSONObject(content);
                String name = json.optString("name");
                cancelText.setText(name + "撤回了一条消息");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Non-JSON content ends up here and gets the same own or generic text as the fixed
            // branches.
            if (cancelMessage.isSend(IMLoginManager.instance().getIMId())) {
                cancelText.setText("你撤回了一条消息");
            } else {
                cancelText.setText("对方撤回了一条消息");
            }
        }


    }

    public final void showEditAgain(CancelMessage cancelMessage, OnEditAgainListener remnedListener) {

        //如果是自己撤回了消息，可以再次编辑
        long nowTime = IMMessageManager.instance().getNowTime();
        long created = cancelMessage.getCreated();
        // The window is 5 * 60 = 300 in the units of getNowTime and getCreated. For example,
        // created 1000 and now 1300 gives a difference of 300 and still allows editing, while now
        // 1301 does not.
        long editAgainTimeRemain = 5 * 60;

        //撤回时间在限定范围内且消息可再次编辑时显示再次编辑, 否则不显示
        boolean canEditAgain = (nowTime - created) <= editAgainTimeRemain;
        // The window and the message's own edit-again flag must both hold; the listener receives
        // this view, the message and the caller's callback.
        if (canEditAgain && cancelMessage.isEditAgainMessage()) {
            editAgainButton.setVisibility(View.VISIBLE);
            editAgainButton.setOnClickListener(new CancelEditAgainListener(this, cancelMessage, remnedListener));
        } else {
            editAgainButton.setVisibility(View.GONE);
        }
    }

    /**
     * Callback passed from bind through showEditAgain to the button's CancelEditAgainListener.
     */
    public interface OnEditAgainListener {
        void editAgain(TextMessage textMessage);

    }
}
