/*
 * Wraps an inflated edittext_focus_view layout holding a title, an edit field and their container,
 * and adds it as this layout's child. initView wires a focus listener and a keyboard visibility
 * listener, each of which receives this view; the static getters open its parts to them.
 * setEtContent switches the view to a filled look, with the title shrunk and greyed above the
 * text, whenever non-empty content is set.
 */
package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.util2.AppUtils;
import app.invoice.dialog.EditFocusChangeListener;
import app.invoice.dialog.KeyboardVisibilityListener;
import app.invoice.dialog.KeyboardVisibilityListener2;

import app.ui.util.DpConverter;

public class EditTextFocusView extends LinearLayout {

    public Context context;
    public EditText editText;
    public TextView titleText;
    public LinearLayout container;


    public EditTextFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addView(initView());
    }

    public EditTextFocusView(Context context) {
        super(context);
        this.context = context;
        addView(initView());
    }

    public EditTextFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 初始化view
        addView(initView());
    }

    public static Context getViewContext(EditTextFocusView view) {
        return view.context;
    }

    public static EditText getEditText(EditTextFocusView view) {
        return view.editText;
    }

    public static TextView getTitleText(EditTextFocusView view) {
        return view.titleText;
    }

    public static LinearLayout getContainer(EditTextFocusView view) {
        return view.container;
    }

    // 返回EditText中信息
    public String getEditContent() {
        // Trimmed, so whitespace-only input reads as empty.
        return editText.getText().toString().trim();
    }

    public String getTvContent() {
        return titleText.getText().toString().trim();
    }
    public void setEtContent(String content) {
        editText.setText(content);
        // Empty or null content sets the text but leaves the layout and styling as they are;
        // nothing here restores the unfilled look.
        if(!TextUtils.isEmpty(content)){
            // 如果有填上内容，隐藏输入法
            AppUtils.hideKeyboard((BaseActivity) context);
            // setTextSize with one argument is in sp, so the title becomes 12 sp.
            titleText.setTextColor(Color.parseColor("#9B9B9B"));
            titleText.setTextSize(12);
            editText.setPadding(0, DpConverter.dpToPx(12.0F), 0, 0);
            // Padding is 12 dp on every side, converted through DpConverter, which initView
            // initialised.
            container.setPadding(DpConverter.dpToPx(12.0F), DpConverter.dpToPx(12.0F), DpConverter.dpToPx(12.0F), DpConverter.dpToPx(12.0F));
            ViewGroup.LayoutParams params = titleText.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleText.setLayoutParams(params);
            ViewGroup.LayoutParams editParams = editText.getLayoutParams();
            ViewGroup.LayoutParams containeParams = container.getLayoutParams();
            editParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // Vertical orientation stacks the title above the edit text, and wrap_content lets the
            // container grow to fit both.
            container.setOrientation(VERTICAL);
            containeParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(containeParams);

        }
    }

    public void setTitleAndHint(String title,String hint) {
        titleText.setText(title);
        editText.setHint(hint);
    }

    public final View initView() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // A null root drops the layout's root params; addView gives it defaults.
        View view = mInflater.inflate(R.layout.edittext_focus_view,null);
        titleText = (TextView) view.findViewById(R.id.tv_work_finish);
        editText = (EditText) view.findViewById(R.id.et_work_finish);
        DpConverter.init(context);
        // Casts the context to BaseActivity, so this view can only be built from a BaseActivity
        // context; any other context throws ClassCastException.
        initListeners();
        container = (LinearLayout) view.findViewById(R.id.tv_work_ll);
        editText.setOnFocusChangeListener(new EditFocusChangeListener(this));
        return view;
    }
    public final void initListeners() {
// Set the event listener for when the soft keyboard is shown or hidden.
        KeyboardVisibilityListener.create((BaseActivity) context)
                .setCallback(new KeyboardVisibilityListener2(this));
    }

}
