/*
 * Shows text with a trailing arrow icon that switches between the full text and a two-line
 * summary. toggleText flips arrowState, sets the line limit and summary, and appends one
 * placeholder character that is drawn as the arrow and carries an ArrowsClickSpan for this view.
 * updateText and setContext rerun it so the display follows fullText.
 */
package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalverix.quarolor.R;

import app.invoice.dialog.ArrowsClickSpan;

public class ArrowsTextView extends AppCompatTextView {
    public Context context ;
    /**
     * "down" means the next toggle expands to the full text; "up" means it collapses to the
     * summary.
     */
    public String arrowState = "down";
    public String fullText = "";//文字的内容
    public String summaryText = "";

    public ArrowsTextView(Context context) {
        super(context);
        this.context = context;
        updateText();
    }

    public ArrowsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        updateText();

    }

    public ArrowsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        updateText();

    }

    public final void updateText() {
        // When maxLines has been changed only by toggleText, state "down" pairs with 2 lines and
        // "up" with 10000, so both branches toggle from "down" and updateText always ends
        // expanded.
        if (getMaxLines() > 2){//表示展开状态
            arrowState = "down";
            toggleText();
        }else {
            toggleText();
        }
    }

    public static void toggle(ArrowsTextView tv){
        tv.toggleText();
    }
    public final void toggleText(){
        setText("");
        Drawable arrow = null;
        if (arrowState.equals("down")){
            arrow = getResources().getDrawable(R.mipmap.mail_up_forbidden);
            arrowState = "up";
            //显示全文
            summaryText = fullText;
            setMaxLines(10000);
        } else if (arrowState.equals("up")){
            arrow = getResources().getDrawable(R.mipmap.mail_down_forbidden);
            arrowState = "down";
                //收缩文字，显示摘要
                //控制在2行
                setMaxLines(2);
            //截取前40个字符
            summaryText = fullText.substring(0, Math.min(40, fullText.length()));
                // Example: 50 characters give the first 40 plus "...", 43 in all; 40 or fewer are
                // shown unchanged.
                if (fullText.length() > 40) summaryText=summaryText+"...";
        }
        String substring = summaryText.substring(0, ((summaryText.length())));
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        // With a 43-character summary the placeholder sits at index 43, and both spans below cover
        // only that one character.
        SpannableString ss =  new SpannableString(substring.toString()+ "s");//这里的"s"就是替换的字符串
        ss.setSpan(new ImageSpan(arrow, ImageSpan.ALIGN_BASELINE), substring.toString().length(), substring.toString().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ArrowsClickSpan(this), substring.toString().length(), substring.toString().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(ss);
    }



    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    public void setContext(String strContext) {
        this.fullText = strContext;
            updateText();
    }
}
