/*
 * Builds a column or a pair of tappable buttons for an AI message from a list of JSON objects,
 * sized and styled by the message's button type. setButtonData records the type and pixel sizes in
 * fields. Then, for each entry, it inflates an item layout, adds it to the FrameLayout root,
 * places it with explicit width, height and margins, and fills in its text or icon; setButtonList
 * repeats that loop with the stored type and sizes. Each button gets a ButtonClickListener built
 * from this view, the entry's "action" string and the entry itself. Only the four type strings in
 * the switches produce buttons; any other type adds no children.
 */
package com.jalverix.quarolor.ai.v.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import ai.bean.ImageMessage2;
import ai.ui.adapter.MessageAdapter;
import app.ai.view.listener.ButtonClickListener;
import app.util.DensityUtil;
import app.util2.AppContext;

import java.util.List;

import org.json.JSONObject;

public class AiButtonsView extends LinearLayout {
    /**
     * Holds every button as a direct child; its tag stores the last positive id passed to
     * setButtonData, so a rebind with that same id is skipped.
     */
    public FrameLayout buttonRoot;
    /**
     * Set only by setButtonData and reused by setButtonList, so setButtonList needs an earlier
     * setButtonData call; a null type makes the string switches throw NullPointerException.
     */
    public String actionType;
    public MessageAdapter.MessageClickListener itemClickListener;
    /**
     * Pixel sizes computed in setButtonData for the current type; they stay 0 until then and keep
     * their old values when the type matches no case.
     */
    public int buttonWidth = 0;
    public int buttonHeight = 0;
    public int buttonMarginStart = 0;

    public AiButtonsView(Context context) {
        super(context);
        initView();
    }

    public AiButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AiButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static MessageAdapter.MessageClickListener getItemClickListener(AiButtonsView view) {
        return view.itemClickListener;
    }

    public void setItemClick(MessageAdapter.MessageClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ai_textmessage_buttons, this);
        this.buttonRoot = (FrameLayout) this.findViewById(R.id.fl_root);
    }

    /**
     * Does nothing when the root's tag already equals id, so a row rebound to the same message
     * keeps its buttons; a non-positive id is never stored here, so it never blocks a later
     * rebuild. data.buttons and data.buttonsType must be non-null.
     */
    public void setButtonData(ImageMessage2 data, int id) {
        Object tag = buttonRoot.getTag();
        if(tag!=null && ((Integer)tag)==id) {
            // 已经设置过了
            return;
        }
        if(id>0) {
            buttonRoot.setTag(id);
        }

        List<JSONObject> list = data.buttons;
        this.actionType = data.buttonsType;
        switch (actionType) {
            case "communication":
                // Icon buttons: at density 3 this gives 144 x 204 px with a 120 px start margin.
                this.buttonWidth = DensityUtil.dpToPx(this.getContext(), 48.0F);
                this.buttonHeight = DensityUtil.dpToPx(this.getContext(), 68.0F);
                this.buttonMarginStart = DensityUtil.dpToPx(this.getContext(), 40.0F);
                break;
            case "conference_recommended":
            case "create_work_report":
            case "reply":
                // Text buttons span the screen width less 144dp; at density 3 on a 1080 px screen
                // that is 1080 - 432 = 648 px wide and 120 px tall, starting 36 px in.
                this.buttonWidth = AppContext.getScreenWidth() - DensityUtil.dpToPx(this.getContext(), 144.0F);
                this.buttonHeight = DensityUtil.dpToPx(this.getContext(), 40.0F);
                this.buttonMarginStart = DensityUtil.dpToPx(this.getContext(), 12.0F);
                break;
        }

        // getWidth() is 0 until the root has been laid out, so a bind before the first layout logs
        // 0.
        Log.d("devlog", "setButtonData: "+this.buttonRoot.getWidth());

        // Clearing first keeps repeated binds from stacking new buttons on top of old ones.
        buttonRoot.removeAllViews();
        for (int index = 0; index < list.size(); index++) {
            LinearLayout buttonView = createButtonLayout(actionType);
            if (buttonView != null) {
                // The item was inflated with no parent, so it has no layout params until addView
                // gives it default FrameLayout params; layoutButton casts those params, so it has
                // to run after this.
                buttonRoot.addView(buttonView);
                layoutButton(actionType, buttonWidth, buttonHeight, index, buttonView, buttonMarginStart);
                bindButton(buttonView, list.get(index), actionType);
            }
        }
    }

    public void setButtonList(List<JSONObject> list) {

        // Rebuilds with the actionType and sizes left by the last setButtonData and skips the tag
        // check, so the new list is shown even when the id has not changed.
        buttonRoot.removeAllViews();
        for (int index = 0; index < list.size(); index++) {
            LinearLayout buttonView = createButtonLayout(actionType);
            if (buttonView != null) {
                buttonRoot.addView(buttonView);
                layoutButton(actionType, buttonWidth, buttonHeight, index, buttonView, buttonMarginStart);
                bindButton(buttonView, list.get(index), actionType);
            }
        }
    }

    /**
     * Returns a fresh, unattached item view for the type, or null for any other type, which both
     * callers skip.
     */
    public final LinearLayout createButtonLayout(String type) {
        LinearLayout view = null;

        switch (type) {
            case "conference_recommended":
            case "create_work_report":
            case "reply":
                view = ((LinearLayout) View.inflate(this.getContext(), R.layout.item_ai_textmessage_cr_button, null));
                break;
            case "communication":
                view = ((LinearLayout) View.inflate(this.getContext(), R.layout.item_ai_textmessage_button, null));
                break;
        }

        return view;
    }

    /**
     * optString returns an empty string when a key is absent, so a missing "action" or "content"
     * binds as empty text rather than throwing.
     */
    public final void bindButton(View button, final JSONObject obj, String type) {
        String ac = obj.optString("action");
        switch (type) {
            case "reply":
                this.bindSmallText(button, obj.optString("content"));
                break;
            case "conference_recommended":
                this.bindCrContent(button, obj);
                break;
            case "create_work_report":
                this.bindLargeText(button, obj.optString("content"));
                break;
            case "communication":
                this.bindIconButton(button, ac);
                break;
        }

        // Attached to the whole item view after the type-specific binding, so a tap anywhere on
        // the button reaches the listener together with its action and JSON entry.
        button.setOnClickListener(new ButtonClickListener(this, ac, obj));
    }

    /**
     * setTextSize(float) takes sp, so reply buttons use 14sp and work-report buttons 16sp; both
     * hide the second line, which the conference layout keeps for its "describe" text.
     */
    public final void bindSmallText(View button, String text) {
        TextView txt = button.findViewById(R.id.tv_content);
        TextView txt2 = button.findViewById(R.id.tv_describe);
        txt2.setVisibility(GONE);
        txt.setTextSize(14);
        txt.setText(text);
    }

    public final void bindLargeText(View button, String text) {
        TextView txt = button.findViewById(R.id.tv_content);
        TextView txt2 = button.findViewById(R.id.tv_describe);
        txt2.setVisibility(GONE);
        txt.setTextSize(16);
        txt.setText( text);
    }

    public final void bindCrContent(View button, JSONObject obj) {
        TextView txt = button.findViewById(R.id.tv_content);
        TextView txt2 = button.findViewById(R.id.tv_describe);
        txt.setText(obj.optString("content"));
        txt2.setText(obj.optString("describe"));
    }

    /**
     * Any action other than "call", including an empty one, gets the message icon and the second
     * label.
     */
    public final void bindIconButton(View button, String action) {
        ImageView img = button.findViewById(com.jalverix.quarolor.file.R.id.iv);
        TextView txt = button.findViewById(R.id.tv);
        int ic = TextUtils.equals(action, "call") ? R.mipmap.ai_message_call_buttton : R.mipmap.ai_message_im_button;
        img.setImageResource(ic);
        txt.setText(TextUtils.equals(action, "call") ? "打电话" : "诺言消息");
    }

    /**
     * Positions one item inside the FrameLayout root by margins only. Text buttons stack downward
     * 52dp apart, so with a 40dp height they leave a 12dp gap; at density 3, index 2 sits 312 px
     * down. For icon buttons, index 0 sits at marginStart and every later index shares one spot
     * further right, all 8dp from the top.
     */
    public void layoutButton(String type, int buttonWidth, int buttonHeight, int index, LinearLayout view, int buttonMarginStart) {
        switch (type) {
            case "create_work_report":
            case "reply":
            case "conference_recommended":
                // 窄按钮样式
                applyLayoutParams(view, buttonWidth, buttonHeight, buttonMarginStart, index * DensityUtil.dpToPx(this.getContext(), 52.0F));
                break;
            case "communication":
                // 图标按钮样式
                if (index == 0) {
                    applyLayoutParams(view, buttonWidth, buttonHeight, buttonMarginStart, DensityUtil.dpToPx(this.getContext(), 8.0F));
                } else {
                    // At density 3 on a 1080 px screen: 120 + 144 + (1080 - 360 - 528) = 456 px
                    // from the start edge.
                    applyLayoutParams(view, buttonWidth, buttonHeight, buttonMarginStart + buttonWidth + (AppContext.getScreenWidth() - DensityUtil.dpToPx(this.getContext(), 120.0F) - DensityUtil.dpToPx(this.getContext(), 176.0F)), DensityUtil.dpToPx(this.getContext(), 8.0F));
                }
                break;
        }

    }

    public void applyLayoutParams(LinearLayout view, int buttonWidth, int buttonHeight, int marginStart, int topMargin) {
        // The cast holds because addView into the FrameLayout root attached FrameLayout params; a
        // view that has not yet been added would have none here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = buttonWidth;
        lp.height = buttonHeight;
        lp.topMargin = topMargin;
        // This overrides any gravity from the item layout so margins alone place the child.
        lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        lp.setMarginStart(marginStart);
        view.setLayoutParams(lp);
    }
}
