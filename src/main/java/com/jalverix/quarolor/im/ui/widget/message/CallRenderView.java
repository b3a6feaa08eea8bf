/*
 * Renders an audio or video call record as a bubble with an icon and a status text. create stores
 * the side and the parent after inflation, and bind runs the base bind and then casts the message
 * to CallMessage. buildCallText picks an icon by media type and side, reads rtctype from the JSON
 * content to choose the text, and places the icon as an ImageSpan on a padding space before or
 * after that text.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.util2.AppContext;

import java.util.Locale;

import org.json.JSONObject;

public class CallRenderView extends BaseMsgRenderView {
    public TextView messageContent;

    public CallRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMine() {
        return mine;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageContent = (TextView) findViewById(R.id.message_content);
        messageContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (messageContent.getTextSize() * AppContext.getFontScale() + 0.5f));
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public static CallRenderView create(Context context, ViewGroup parentView, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_call_message : R.layout.item_im_other_call_message;
        CallRenderView messageRenderView = (CallRenderView) LayoutInflater.from(context).inflate(layoutId, parentView, false);
        messageRenderView.setMine(isMine);
        messageRenderView.setParentView(parentView);
        return messageRenderView;
    }

    @Override
    public void bind(MessageEntity message, UserEntity entity, Context context) {
        super.bind(message, entity, context);
        // Callers must bind only CallMessage instances here; any other MessageEntity fails this
        // cast.
        CallMessage msg = (CallMessage) message;
        messageContent.setText(buildCallText(msg));
    }

    public CharSequence buildCallText(CallMessage callMessage) {
        // Stays empty when the content is not JSON or rtctype matches no case, leaving only the
        // padding and the icon.
        String callText = "";
        int resId;
        if (callMessage.isAudio()) {
            resId = mine ? R.mipmap.im_va_mine_audio : R.mipmap.im_va_other_audio;

        } else {
            resId = mine ? R.mipmap.im_va_mine_video : R.mipmap.im_va_other_video;
        }
        Drawable d = getResources().getDrawable(resId);
        int intrinsicWidth = d.getIntrinsicWidth();
        int intrinsicHeight = d.getIntrinsicHeight();
        // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size; with
        // the default empty bounds the icon would not appear.
        d.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // Whether the current IM id sent the call chooses between the caller's wording and the
        // callee's wording for each outcome below.
        boolean send = callMessage.isSend(IMLoginManager.instance().getIMId());
        try {
            int rtctype;
            String content = callMessage.getContent();
            JSONObject json = new JSONObject(content);
            // optInt returns 0 when rtctype is missing or not a number, and that value goes
            // through the switch like any other.
            rtctype = json.optInt("rtctype");
            switch (rtctype) {
                case CallMessage.RTC_TYPE_INVITE: {
                    // 呼叫
                    callText = send ? "发起" + (callMessage.isAudio() ? "音频通话" : "视频通话") :
                            "对方发起" + (callMessage.isAudio() ? "音频通话" : "视频通话");
                    break;
                }
                case CallMessage.RTC_TYPE_MISSED: {
                    //NO_ANSWER 未应答
                    callText = send ? "对方无应答" : "无应答";
                    break;
                }
                case CallMessage.RTC_TYPE_CANCEL: {
                    // 已取消
                    callText = send ? "已取消" : "对方已取消";
                    break;
                }
                case CallMessage.RTC_TYPE_REJECT: {
                    //REJECT拒接
                    callText = send ? "对方已拒绝" : "已拒绝";
                    break;
                }

                case CallMessage.RTC_TYPE_BUSY: {
                    //BUSY 忙线
                    callText = send ? "对方正忙" : "正忙";
                    break;
                }

                case CallMessage.RTC_TYPE_END: {
                    //CHAT 通话
                    int time = json.optInt("time");
                    int hour = time / 3600;
                    int minute = (time - 3600 * hour) / 60;
                    int second = time % 60;
                    callText = "通话时长 " + String.format(Locale.ENGLISH, " %s%02d:%02d",
                            hour > 0 ? (Integer.toString(hour) + ":") : "",
                            minute,
                            second);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String text;
        // The padding side follows the bubble side, so the icon sits at the end of my messages and
        // at the start of the other side's.
        if (isMine()) {
            text = callText + "  "; // 图片占位置
        } else {
            text = "  " + callText; // 图片占位置
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // The span covers the second trailing space for my messages and the first leading space
        // otherwise, e.g. callText length 4 puts it at index 5 of 6.
        int start = isMine() ? callText.length() + 1 : 0;
        spannableString.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
