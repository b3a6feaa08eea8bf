/*
 * Clickable span for agreement text whose click action and color both depend on which string
 * resource its text equals. Text equal to agree_cancel toggles the attached checkbox and is drawn
 * in text_color_9B. Text equal to account_text_cancel opens the help center page and is drawn in
 * safe_problem_hint_str. Any other text gets no action and keeps the paint it is given.
 */
package app.mine.listener;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;

import app.home.ApiUrls;

public class AgreementSpan extends ClickableSpan {

    /**
     * Null when built with the two-argument constructor, so only three-argument spans may carry
     * the agree_cancel text.
     */
    public CheckBox checkBox;
    public Context context;
    public String text;

    public AgreementSpan(Context context, String text, CheckBox checkBox) {
        this.context = context;
        this.text = text;
        this.checkBox = checkBox;
    }

    public AgreementSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    /**
     * 清除被高亮之后的颜色
     */
    public final void clearHighlight(View widget) {
        // A transparent highlight keeps the tapped span from staying tinted after the click.
        if (widget instanceof TextView) {
            TextView tv=(TextView) widget;
            int color = this.context.getResources().getColor(android.R.color.transparent) ;
            tv.setHighlightColor(color);
        }
    }

    @Override
    public void onClick(View widget) {
        if(text.equals(this.context.getResources().getString(R.string.agree_cancel))){
            if (checkBox.isChecked())
                checkBox.setChecked(false);
            else
                checkBox.setChecked(true);

        } else if(text.equals(this.context.getResources().getString(R.string.account_text_cancel))) {
           //跳转至帮助中心
            ShowTitleWebviewActivity.startActivity(context, ApiUrls.helpCenterUrl);
        }
        clearHighlight(widget);
    }

    /**
     * Without a call to super, ClickableSpan's default underline and link color are never applied;
     * only the colors set below change the paint.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        if(text.equals(this.context.getResources().getString(R.string.agree_cancel))){
            ds.setColor(context.getResources().getColor(R.color.text_color_9B));
        } else if(text.equals(this.context.getResources().getString(R.string.account_text_cancel))) {
            ds.setColor(context.getResources().getColor(R.color.safe_problem_hint_str));
        }
    }
}
