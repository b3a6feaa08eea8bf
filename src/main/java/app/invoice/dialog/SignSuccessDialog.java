/*
 * Builds a small dialog from the view_sign_success layout with a main text, an optional tip and a
 * clickable content area. Taps on that area go to the listener from the caller, and the tip is
 * filled in only when text is given. The window uses wrap-content size, a transparent background
 * and the scaleAnimation style, and it does not close on outside touches. Callers can change the
 * main text, the tip and the background of the content area afterwards.
 */
package app.invoice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class SignSuccessDialog extends Dialog {

    // 主文案
    public TextView mainText;
    // 副文案（可选）
    public TextView tipText;
    // 可点击区域容器
    public LinearLayout contentLayout;


    public SignSuccessDialog(Context context, String tipString, View.OnClickListener listener) {
        super(context);
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        Activity activity = (Activity) context;

        //加载布局资源
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_sign_success,null);
        contentLayout=view.findViewById(com.vivo.push.R.id.content);
        mainText=view.findViewById(R.id.main_text);
        // 点击内容区域时回调外部 listener
        contentLayout.setOnClickListener(listener);
        tipText=view.findViewById(R.id.tip);
        // Runs before setContentView, but after tipText is bound, so the null check in setTipText
        // passes once the layout provides the tip view.
        setTipText(tipString);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Rect rect = new Rect();
        View decorView = dialogWindow.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        // The transparent window background leaves only the layout's own drawing visible around
        // the wrap-content content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.scaleAnimation);
        setCanceledOnTouchOutside(false);
    }

    /** 设置主文案 */
    public void setMainText(String text) {
        mainText.setText(text);
    }

    /** 设置副文案并显示（传空则不变） */
    public void setTipText(String text) {
        // A null or empty text does nothing, and this method never hides the tip. Once shown, the
        // tip stays visible with its last text.
        if (!TextUtils.isEmpty(text) &&tipText!=null) {
            tipText.setText(text);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /** 自定义内容区域背景 */
    public void setContentBackground(int resId) {
        contentLayout.setBackgroundResource(resId);
    }
}
