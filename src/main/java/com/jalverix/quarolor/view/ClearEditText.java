/*
 * An edit field that shows a delete icon on the right while it is focused with text, and clears
 * the text when that icon is tapped. When focus is lost it can also show a password-strength check
 * icon, after setIsPwdCickIcon(true), or toast a phone-number warning, after enablePhoneCheck(). A
 * tap on the right drawable always notifies the optional OnDeleteClickListener. It clears the text
 * only when the drawable shown is the delete icon.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalverix.quarolor.R;

import app.util.Validator;
import app.util.DialogHelper;

/**
 * 带删除键的 EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除键
     */
    public Drawable clearIcon;
    /**
     * Only setIsPwdCickIcon sets this flag. It loads checkOkIcon and checkNoIcon whenever it turns
     * the flag on from false, so both icons exist whenever this is true.
     */
    public boolean pwdMode = false;
    public Drawable checkOkIcon;
    public Drawable checkNoIcon;
    /**
     * Used for the toast in onFocusChange; set by the three-argument constructor, which the other
     * constructors chain to.
     */
    public Context context;

    /**
     * Mirrors the last value passed to onFocusChange, for use in onTextChanged.
     */
    public boolean hasFocus;

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }

    /**
     * Called on any release over the right drawable, whether that drawable is the delete icon or a
     * check icon.
     */
    public OnDeleteClickListener deleteListener;

    public boolean phoneCheckEnabled = false;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public final void initView() {
        //获取右侧的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.mipmap.textview_delete);
        }
        //必须设置图片的大小否则不显示
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //焦点变化的监听
        setOnFocusChangeListener(this);
        //设置改变的输入文本的监听事件
        addTextChangedListener(this);

    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Returns the new flag value, which is always true.
     */
    public boolean enablePhoneCheck() {
        phoneCheckEnabled = true;
        return phoneCheckEnabled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            // In password mode with text, leaving the field replaces the delete icon with a
            // strength result from Validator.isStrongPassword. An empty field just hides the icon.
            if (pwdMode && getText().length()>0){
                if (Validator.isStrongPassword(getText().toString())){
                    setCheckIcon(true);
                }else{
                    setCheckIcon(false);
                }
            }else{
                setClearIconVisible(false);
            }
            // The phone check runs on every focus loss with non-empty text, whether or not
            // password mode is on. It only warns; the text is kept.
            if (phoneCheckEnabled){
                CharSequence s = getText();
                if (!TextUtils.isEmpty(s)){
                    if (!Validator.isPhoneNumber(s.toString())){
                        DialogHelper.showToast(context, "请输入正确的手机号码");
                    }
                }
            }
        }
    }

    /**
     * 输入内容变化时，若有焦点则根据字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            // Without focus, the right drawable keeps whatever focus loss left there, such as a
            // check icon.
            setClearIconVisible(s.length() > 0);
        }
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The hit band covers the right compound padding minus the plain padding, which is
                // where the drawable is drawn; the vertical position is ignored.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    if (deleteListener != null){
                        deleteListener.onDeleteClick();
                    }
                    // Comparing constant states tells the delete icon apart from a check icon, so
                    // tapping a check icon does not clear the text.
                    if(clearIcon.getConstantState().equals(getCompoundDrawables()[2].getConstantState())){ //删除键
                        // Clearing while focused triggers onTextChanged with length 0, which hides
                        // the delete icon.
                        this.setText("");
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        // Passing null removes the right drawable while keeping the left, top and bottom ones.
        Drawable right = visible ? clearIcon : null;

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setCheckIcon(boolean ok){
        Drawable right = ok ? checkOkIcon : checkNoIcon;

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener l){
        this.deleteListener = l;
    }

    public void setIsPwdCickIcon(boolean pwd) {
        // Icons are loaded only when password mode is currently off; calling again while it is on
        // reuses the icons already loaded.
        if (!pwdMode){
            this.checkOkIcon = getResources().getDrawable(
                    R.mipmap.pwd_regularcheck_ok);
            this.checkNoIcon = getResources().getDrawable(
                    R.mipmap.pwd_regularcheck_no);

            checkOkIcon.setBounds(0, 0, checkOkIcon.getIntrinsicWidth(), checkOkIcon.getIntrinsicHeight());
            checkNoIcon.setBounds(0, 0, checkNoIcon.getIntrinsicWidth(), checkNoIcon.getIntrinsicHeight());
        }
        this.pwdMode = pwd;
    }
}
