/*
 * Shows a video-call message as its command text with a video icon. create inflates a
 * side-specific layout and sets mine, onFinishInflate scales the font once, and bind passes the
 * message to buildText. buildText places an ImageSpan icon after the text for the user's own
 * messages and before it for others. mine must be set before bind, because buildText reads it for
 * both the icon choice and its position.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.CsVideoMessage;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.util2.AppContext;

public class CsVideoRenderView extends BaseMsgRenderView {

    public TextView messageContent;

    public CsVideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The font is scaled once per inflated view and rounded to the nearest pixel by adding 0.5
        // before the int cast.
        messageContent = (TextView) findViewById(R.id.message_content);
        // 更新字体大小
        messageContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (messageContent.getTextSize() * AppContext.getFontScale() + 0.5f));
    }

    public static CsVideoRenderView create(Context context, ViewGroup viewGroup, boolean mine){
        int res = mine?R.layout.item_im_mine_csvideo_message:R.layout.item_im_other_csvideo_message;
        CsVideoRenderView v = (CsVideoRenderView) LayoutInflater.from(context).inflate(res,viewGroup,false);
        v.setIsMine(mine);
        return v;
    }

    @Override
    public void bind(MessageEntity messageEntity, UserEntity userEntity, Context context) {
        super.bind(messageEntity, userEntity, context);
        CsVideoMessage csVideoMessage = (CsVideoMessage) messageEntity;

        messageContent.setText(buildText(csVideoMessage));
    }

    /**
     * 在文字前或者后面添加一个图片
     */
    public CharSequence buildText(CsVideoMessage conferenceMessage) {
        // Each side has its own icon resource, matching its bubble layout.
        int res = mine?R.mipmap.im_va_mine_video:R.mipmap.im_va_other_video;
        Drawable drawable = getResources().getDrawable(res);
        // 需要对当前图片设置相关属性
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // ImageSpan sizes itself from the drawable's bounds, which stay empty until they are set,
        // so the icon is given its natural intrinsic size here.
        drawable.setBounds(0, 0, w, h);

        ImageSpan imageSpan = new ImageSpan(drawable,DynamicDrawableSpan.ALIGN_BASELINE);

        String cmd_txt = conferenceMessage.cmd_valToString();

        // 前后情况
        String blank = mine?"  ":"  ";
        // The icon replaces one character of the two-character blank, which leaves one real space
        // between the icon and the text.
        String chars = mine?cmd_txt+blank:blank+cmd_txt;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(chars);
        // Trace: for mine with command text "abc", chars is "abc" plus the blank, start is 4, and
        // the icon covers the second blank character. For others, start is 0 and the icon covers
        // the first blank character, so a space remains before the text.
        int start = mine?cmd_txt.length()+1:0;
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        spannableString.setSpan(imageSpan, start, start+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    private void setIsMine(boolean mine) {
        this.mine = mine;
    }

    public final boolean isMine() {
        return mine;
    }

}
