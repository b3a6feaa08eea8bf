/*
 * Wraps an inflated count_edittext_text layout holding an edit field, its container and a count
 * label, and every constructor adds it as this layout's child. A CountTextWatcher built with this
 * view listens to the edit text. The static getters expose the count label and container to
 * outside code.
 */
package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.invoice.dialog.CountTextWatcher;

public class CountNumEditText extends RelativeLayout {

    public RelativeLayout container;
    public Context context;
    public EditText editText;
    public TextView countTextView;

    public CountNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initView reads the context field, so it must be assigned before this call.
        addView(initView());
    }

    public CountNumEditText(Context context) {
        super(context);
        this.context = context;
        addView(initView());
    }

    public CountNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addView(initView());
    }

    public static TextView getCountTextView(CountNumEditText text) {
        return text.countTextView;
    }

    public static RelativeLayout getContainer(CountNumEditText text) {
        return text.container;
    }

    // 返回EditText中信息
    public String getViewString() {
        // Empty input is flagged as a side effect: the container and hint switch to the no-edit
        // colours before "" is returned.
        if(TextUtils.isEmpty(editText.getText().toString())){
            container.setBackgroundResource(R.drawable.meet_noedit_bg);
            editText.setHintTextColor(context.getResources().getColor(R.color.meeting_hint_noedit_bg));
            return "";
        }
        return editText.getText().toString();
    }

    public void setCountEdtext(String content) {
        editText.setText(content);
        // Moves the cursor to the end; a null content throws here after the text was set.
        editText.setSelection(content.length());

    }

    public void setHintCountEdtext(String content) {
        editText.setHint(content);

    }
    public final View initView() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With a null root the layout's own root layout params are dropped, so addView gives it
        // default params.
        View view = mInflater.inflate(R.layout.count_edittext_text,null);
        editText = (EditText) view.findViewById(R.id.count_edtext);
        container = (RelativeLayout) view.findViewById(R.id.count_rl);
        countTextView = (TextView) view.findViewById(R.id.count_tv);
        editText.addTextChangedListener(new CountTextWatcher(this));
        return view;
    }

}
