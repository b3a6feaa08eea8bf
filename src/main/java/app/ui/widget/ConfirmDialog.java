/*
 * A two-button dialog whose title, tip and button texts are stored by chained setters. onCreate
 * reads those fields, so they take effect only when set before the dialog is first created. It
 * sizes the root to the screen width less 30dp on each side and shows a button only if its text is
 * non-null. A click on either button reports to the listener and then dismisses the dialog.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.facelight.R;

import face.sdk.app.common.encodeSetting;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public String tip;
    public String title;
    public String yesText;
    public String noText;
    /**
     * Set through setListener. Each button click calls it without a null check.
     */
    public ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Overloads Dialog.setTitle for String arguments. It only stores the text for onCreate and
     * returns this for chaining.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns void, so it ends a setter chain.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public ConfirmDialog setYesText(String yesText) {
        this.yesText = yesText;
        return this;
    }

    public ConfirmDialog setNoText(String noText) {
        this.noText = noText;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wbcf_button_yes) {
            listener.onYes();
        } else if (id == R.id.wbcf_button_no) {
            listener.onNo();
        }
        // The dialog dismisses after the callback for any clicked view, including ids that match
        // neither button.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wbcf_dialog_layout);
        LinearLayout root = (LinearLayout) findViewById(R.id.wbcf_root_view);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();
        // Width is in pixels. For example, a 1080px screen at density 3 gives 30dp as 90px, so the
        // root becomes 1080 - 180 = 900px wide.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int dp = encodeSetting.dp2px(getContext(), 30f);
        lp.width = (width - 2 * dp);
        root.setLayoutParams(lp);
        TextView tv = (TextView) findViewById(R.id.wbcf_dialog_title);
        tv.setText(title);
        TextView content = (TextView) findViewById(R.id.wbcf_dialog_tip);
        content.setText(tip);
        TextView button = (TextView) findViewById(R.id.wbcf_button_yes);
        button.setText(yesText);
        TextPaint paint = button.getPaint();
        // A null button text is measured as width 0.
        float len1 = yesText != null ? paint.measureText(yesText) : 0;
        TextView btn2 = (TextView) findViewById(R.id.wbcf_button_no);
        btn2.setText(noText);
        float len2 = 0;
        if (noText != null)
            len2 = paint.measureText(noText);

        float len = Math.max(len1, len2) + encodeSetting.dp2px(getContext(), 30f);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) button.getLayoutParams();

        button.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) btn2.getLayoutParams();

        btn2.setLayoutParams(lp2);

        btn2.setOnClickListener(this);
        button.setOnClickListener(this);

        // Both buttons are hidden first and then shown only for non-null texts. With only yesText
        // set, only the yes button appears.
        button.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        if (yesText != null)
            button.setVisibility(View.VISIBLE);
        if (noText != null)
            btn2.setVisibility(View.VISIBLE);
        // Outside touches do not close the dialog. Cancelable is not changed here, so the back key
        // can still cancel it without calling either listener method.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Callbacks for the two buttons, called before the dialog dismisses.
     */
    public interface ConfirmListener {
        void onYes();

        void onNo();
    }
}
