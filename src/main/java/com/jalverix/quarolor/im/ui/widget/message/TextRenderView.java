/*
 * Renders a text chat message. bind() normalizes line breaks, fills in nicknames for group chats,
 * inserts emoji, highlights mentions, then lays UrlClickSpan over the auto-detected URL ranges. A
 * tap on a link goes through isDoubleClick(), and the touch and click listeners set at the end of
 * bind() can reach that same check through isDoubleClickOf. A single tap schedules a
 * DialLinkRunnable after clickIntervalMs; a second tap within that window cancels it and opens a
 * dialog with the full text. The static accessors at the bottom let those listener classes read
 * the view, run the double-click check, and read or set suppressed and pendingAction.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.message.ui.SmileyParser;
import im.ui.message.listener.TextTouchListener;
import im.ui.message.listener.TextClickListener;
import im.ui.message.listener.DialLinkRunnable;
import app.util2.AppContext;
import app.util.DialogHelper;

/**
 * 文本消息渲染视图 — 处理纯文本消息、emoji 表情、URL 链接、@提及，
 * 以及引用/回复消息内容。
 * 点击链接或双击文本时触发回调。
 */
public class TextRenderView extends BaseMsgSelectableRenderView {
    // --- 常量 / 静态字段 ---

    /** 此 TextView 实例的共享 MovementMethod，用于使 URL 可点击。 */
    public static final MovementMethod linkMovement = LinkMovementMethod.getInstance();

    // --- 状态 ---
    /** 规范换行后的消息文本。 */
    public String text = "";
    /** 最后一次点击的时间戳（毫秒），用于双击检测。 */
    public long lastClickTime = 0L;
    /** 双击检测的最大间隔时间（毫秒）。 */
    public final int clickIntervalMs = 250;

    // --- 视图引用 ---
    /** 主文本消息显示视图。 */
    public TextView messageContent;
    /** 可选的引用/回复消息显示视图。 */
    public TextView replyView;

    /** 抑制标记，由 suppress() 置位。 */
    public boolean suppressed = false;
    /** 延迟执行的点击操作任务（撤销过时的操作）。 */
    public Runnable pendingAction;

    /**
     * 构造函数。
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public TextRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the sent or received layout from isMine, and the cast needs that layout's root to be a
     * TextRenderView. With attachToRoot false, the parent only supplies layout params and the
     * caller adds the view itself.
     */
    public static TextRenderView create(Context context, ViewGroup parent, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_text_message : R.layout.item_im_other_text_message;
        TextRenderView item = (TextRenderView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        item.setMine(isMine);
        item.setParentView(parent);
        return item;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 初始化视图引用
        messageContent = (TextView) findViewById(R.id.message_content);
        // Scales the inflated pixel size and rounds to nearest by adding 0.5 before the int cast:
        // 42px at scale 1.2 gives 50.4 + 0.5 = 50.9, which is set as 50px.
        messageContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (messageContent.getTextSize() * AppContext.getFontScale()+0.5f));
        // With this mask, setText marks web URLs and phone numbers with URLSpan, which bind()
        // later reads back through getUrls().
        messageContent.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        replyView = (TextView) findViewById(R.id.tv_reply);
        messageContent.setLinksClickable(true);
    }

    /**
     * 绑定消息数据到视图。
     * 解析文本内容、应用表情渲染、处理@提及高亮，
     * 并为基于 URL 的点击配置双击检测。
     *
     * @param msgObj 消息实体，包含消息内容
     * @param user   发送者的用户实体
     * @param ctx    上下文
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bind(MessageEntity msgObj, UserEntity user,Context ctx) {
        super.bind(msgObj, user,ctx);
        TextMessage textMessage = (TextMessage) msgObj;
        TextContent textContent = textMessage.getTextContent();

        if (textContent != null) {
            if (msgObj.isSingleSession()) {
                // "\r\n?" turns both CRLF and a lone CR into LF, so "a\r\nb\rc" becomes "a\nb\nc".
                // The field keeps this plain string for showTextDialog.
                text = textContent.getContent().replaceAll("\r\n?", "\n");
            } else {
                // In group sessions the mentioned IM ids are replaced with nicknames, using the
                // session target id.
                text = TextContent.replaceNickName(textContent.getContent().replaceAll("\r\n?", "\n"), msgObj.getToId(), textContent.getAt_imid());
            }
        } else {
            // Without parsed TextContent the raw message content is used, and the mention step
            // below is skipped.
            text = textMessage.getContent().replaceAll("\r\n?", "\n");
        }
        CharSequence charSequence = SmileyParser.getInstance(ctx).insertEmojiInView(text, messageContent);
        // Mentions are highlighted only in group sessions with TextContent. Own messages highlight
        // the listed at ids; others' messages are highlighted only when isReminderMew holds, and
        // then through formatMentions.
        if (!msgObj.isSingleSession() && textContent != null) {
            if (this.mine) {
                charSequence = MessageHelper.highlightAtMentions((Activity) getContext(), charSequence, textMessage.getToId(), textContent.getAt_imid(), false);
            } else if (TextMessage.isReminderMew(textMessage)) {
                charSequence = this.formatMentions(charSequence, textMessage.getToId());
            }
        }

        this.messageContent.setText(charSequence);
        this.messageContent.requestLayout();
        // This local hides the text field: it is the CharSequence the TextView now holds,
        // including any spans that auto-link added.
        CharSequence text = this.messageContent.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            URLSpan[] urls = this.messageContent.getUrls();
            if (urls.length > 0) {
                this.messageContent.setMovementMethod(linkMovement);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // The URLSpans copied from the displayed text are dropped here, so the UrlClickSpan
                // ranges below take their place while other spans stay.
                for (URLSpan old : builder.getSpans(0, builder.length(), URLSpan.class)) {
                    builder.removeSpan(old);
                }
                for (URLSpan span : urls) {
                    // Start and end are read from the displayed spannable, because that is where
                    // the URLSpan objects returned by getUrls are attached.
                    builder.setSpan(new UrlClickSpan(span.getURL()), spannable.getSpanStart(span), spannable.getSpanEnd(span), 33);
                }

                this.messageContent.setText(builder);
            }
        }
        // Both listeners are created again on each bind, replacing those from any earlier bind.
        this.messageContent.setOnTouchListener(new TextTouchListener(this));
        this.messageContent.setOnClickListener(new TextClickListener(this,ctx));
    }

    /**
     * TextContent URL 的自定义 ClickableSpan。
     * 单次点击延迟（以便检测双击），而双击直接显示文本对话框。
     */
    private class UrlClickSpan extends ClickableSpan {
        public String url;

        public UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // A second tap within clickIntervalMs opens the dialog. Otherwise the URL action is
            // deferred, so a following tap can still cancel it.
            Context context = TextRenderView.this.getContext();
            if (isDoubleClick()) {
                showTextDialog(context);
            } else {
                postClickAction(context, this.url);
            }

        }
    }

    /**
     * 显示完整的文本内容对话框。
     * 在触发显示前取消任何挂起的点击操作。
     *
     * @param context Activity 上下文
     */
    public final void showTextDialog(final Context context) {
        // Removing the pending action keeps a deferred single-tap action from firing after the
        // dialog opens.
        if (pendingAction != null) {
            getHandler().removeCallbacks(pendingAction);
        }

        // Nothing is shown unless the context is an Activity. The dialog renders the plain text
        // field, not the spanned TextView content, with emoji scaled to quarolor_font_h.
        if (context instanceof Activity) {
            float textSize = context.getResources().getDimension(R.dimen.quarolor_font_h);
            CharSequence content = SmileyParser.getInstance(context).insertEmojiScaled(text, textSize);
            DialogHelper.showMessageDialog((Activity) context, null, content);
        }
    }

    /**
     * 延迟处理点击操作。
     * 启动 {@link DialLinkRunnable} 在 {@link #clickIntervalMs}
     * 后执行，允许检测双击。
     *
     * @param context Activity 上下文
     * @param url     要拨打或打开的 URL
     */
    public final void postClickAction(final Context context, String url) {
        Handler handler = getHandler();
        // Only the latest tap's action stays scheduled; an earlier one that has not yet run is
        // dropped.
        if (pendingAction != null) handler.removeCallbacks(pendingAction);
        pendingAction = new DialLinkRunnable(this, url, context);
        // isDoubleClick uses <=, so taps 250 ms apart or less count as double. The action runs
        // only if no second tap arrives within that time.
        handler.postDelayed(pendingAction, clickIntervalMs);
    }

    public void suppress() {
        suppressed = true;
    }

    public TextView getMessageContent() {
        return messageContent;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setMessageContent(TextView messageContent) {
        this.messageContent = messageContent;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Compares with the previous call, then records this one, so every call counts as a click.
     * Calls at 1000, 1200 and 1500 ms return true at 1200 (200 <= 250) and false at 1500 (300 >
     * 250). The first call compares against 0.
     */
    public final boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean result = (currentTime - lastClickTime) <= clickIntervalMs;
        lastClickTime = currentTime;
        return result;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * 对消息内容中内嵌的@提及进行格式化。
     *
     * @param charSequence 要格式化的输入内容
     * @param toUid        会话目标标识
     * @return 处理后的 CharSequence，包含正确的格式化效果
     */
    public final CharSequence formatMentions(CharSequence charSequence, int toUid) {
        // Unlike the own-message branch of bind(), the only id highlighted is the logged-in user's
        // IM id, and the last flag is true.
        return MessageHelper.highlightAtMentions((Activity) getContext(), charSequence, toUid
                , new int[]{IMLoginManager.instance().getIMId()}, true);
    }

    public void setReplyClickListener(OnClickListener onClickListener) {
        // A null listener hides the reply view and a non-null one shows it; layouts without
        // tv_reply are left untouched.
        if (replyView != null) {
            replyView.setVisibility(onClickListener == null ? GONE : VISIBLE);
            replyView.setOnClickListener(onClickListener);
        }
    }

    // ---- accessors used by the listener and callback classes

    public static TextView getMessageContentOf(TextRenderView activity) {
        return activity.getMessageContent();
    }

    public static boolean isDoubleClickOf(TextRenderView activity) {
        return activity.isDoubleClick();
    }

    public static boolean isClickSuppressed(TextRenderView view) {
        return view.suppressed;
    }

    public static void setClickSuppressed(TextRenderView view, boolean suppressed) {
        view.suppressed = suppressed;
    }

    public static void setPendingAction(TextRenderView view, Runnable action) {
        view.pendingAction = action;
    }
}
