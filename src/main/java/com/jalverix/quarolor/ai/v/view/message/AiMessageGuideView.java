/*
 * Shows a guide message: an optional title, four suggestion buttons drawn at random from the
 * message's button list, and a change control. When the view gets a new message, bind copies its
 * buttons into sourceItems and a draw pool. refreshItems then moves four pool entries into
 * shownItems and refills the pool once it runs dry, so each source item is shown before any
 * repeats. GuideClickListener and the static accessors reach the animator, icon, buttons view and
 * shownItems.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.ai.v.view.AiButtonsView;

import ai.bean.ImageMessage2;
import ai.bean.Message2;
import ai.ui.adapter.MessageAdapter;
import app.ai.view.message.listener.GuideClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class AiMessageGuideView extends BaseAiMessageView {

    public TextView titleView;
    public AiButtonsView buttonsView;
    public View changeLayout;
    public ImageView changeIcon;
    public MessageAdapter.MessageClickListener clickListener;

    public AiMessageGuideView(Context context) {
        super(context);
    }

    /**
     * Held for the change icon's animation; it is set and read here only through the static
     * accessors.
     */
    public ObjectAnimator animator;

    public AiMessageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiMessageGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ObjectAnimator getAnimator(AiMessageGuideView view) {
        return view.animator;
    }

    public static ImageView getChangeIcon(AiMessageGuideView view) {
        return view.changeIcon;
    }

    public static void accessRefreshItems(AiMessageGuideView view) {
        view.refreshItems();
    }

    public static List<JSONObject> getShownItems(AiMessageGuideView view) {
        return view.shownItems;
    }

    public static AiButtonsView getButtonsView(AiMessageGuideView view) {
        return view.buttonsView;
    }

    public static ObjectAnimator setAnimator(AiMessageGuideView view, ObjectAnimator animator) {
        view.animator = animator;
        return animator;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tv_ai_tv_title);
        buttonsView = findViewById(R.id.ai_btns);
        changeLayout = findViewById(R.id.ll_change);
        changeIcon = findViewById(R.id.iv_change);
        changeLayout.setOnClickListener(new GuideClickListener(this));
    }

    /**
     * sourceItems holds the message's full button list, pool holds the entries not yet drawn in
     * the current cycle, and shownItems holds the current four.
     */
    public List<JSONObject> sourceItems = new ArrayList<>();
    public List<JSONObject> pool = new ArrayList<>();
    public List<JSONObject> shownItems = new ArrayList<>(4);
    /**
     * Reference to the last bound message; identity comparison against it decides whether the
     * lists are rebuilt.
     */
    private Message2 boundMessage;

    @Override
    public void bind(Message2 message, int position){

        if (message instanceof ImageMessage2){
            ImageMessage2 imageMessage2 = (ImageMessage2) message;

            // The source list is refilled whenever the view is bound to a different message.
            if (message != boundMessage){
                List<JSONObject> buttons = new ArrayList<>(imageMessage2.buttons);
                boundMessage = message;
                sourceItems.clear();
                pool.clear();
                shownItems.clear();
                sourceItems.addAll(buttons);
                pool.addAll(sourceItems);
            }
            titleView.setVisibility(TextUtils.isEmpty(imageMessage2.content) ? GONE : VISIBLE);
            buttonsView.setVisibility(hasGuideOptions(imageMessage2) ? VISIBLE : GONE);
            titleView.setText(imageMessage2.content);

            // A non-empty shownItems means this message's buttons were already drawn and handed to
            // the buttons view, so rebinding the same message keeps that selection.
            if (!shownItems.isEmpty()){
                return;
            }

            // The view is visible only when hasGuideOptions held, so sourceItems is non-empty
            // whenever refreshItems runs from here.
            if (buttonsView.getVisibility() == VISIBLE){
                refreshItems();
                // The message's buttons are replaced by the drawn four before setButtonData reads
                // them.
                imageMessage2.setButtons(shownItems);
                buttonsView.setButtonData(imageMessage2,position);
                buttonsView.setItemClick(clickListener);
            }
            
        }

    }

    public final boolean hasGuideOptions(ImageMessage2 message) {
        return !TextUtils.isEmpty(message.buttonsType) && !message.buttons.isEmpty();
    }

    public void setClickListener(MessageAdapter.MessageClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public static AiMessageGuideView create(Context context, ViewGroup parent){
        return (AiMessageGuideView) LayoutInflater.from(context)
                .inflate(R.layout.item_ai_msg_guide,parent,false);
    }

    /**
     * Always draws four entries. With three items A, B and C, the first three draws empty the
     * pool, it refills, and the fourth is a repeat. The pool persists between calls, so a later
     * refresh continues the same cycle. sourceItems must be non-empty, because nextInt rejects a
     * size of zero.
     */
    public final void refreshItems(){
        shownItems.clear();
        for (int i = 0; i < 4; i++){
            if (pool.isEmpty()){
                // 全部展示完了之后,重新填充数据
                pool.addAll(sourceItems);
            }
            Random r = new Random();
            // Every pool entry is equally likely to be picked.
            int offset = pool.size() == 1 ? 0 : r.nextInt(pool.size());
            JSONObject item = pool.remove(offset);
            shownItems.add(item);
        }
    }

    @Override
    public MessageAdapter.MessageClickListener getItemClickListener() {
        return clickListener;
    }
}
