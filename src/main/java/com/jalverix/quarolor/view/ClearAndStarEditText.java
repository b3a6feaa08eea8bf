/*
 * An edit field whose right compound drawable is a delete icon while it has focus and text, and a
 * star icon otherwise. Focus changes and text changes both call setClearIconVisible, which swaps
 * the drawable and records in starShown which one is showing. A touch released over the right
 * drawable clears the text only when the delete icon is shown.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalverix.quarolor.R;

/**
 * 右侧显示星号或删除键的 EditText
 */
public class ClearAndStarEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 右侧的删除键或星号图标
     */
    public Drawable clearIcon;

    /**
     * Mirrors the last value passed to onFocusChange; onTextChanged reads it to decide whether to
     * update the icon.
     */
    public boolean hasFocus;
    /**
     * True while the star icon is on the right, false while the delete icon is.
     */
    public boolean starShown = true;

    public ClearAndStarEditText(Context context) {
        this(context, null);
    }

    public final void initView() {
        //获取右侧的图片
        clearIcon = getCompoundDrawables()[2];
        // The drawable found or loaded here does not last: setClearIconVisible(false) below loads
        // the star icon into clearIcon.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.mipmap.textview_delete);
        }
        //必须设置图片的大小否则不显示
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth()/3*2, clearIcon.getIntrinsicHeight()/3*2);
        //默认隐藏删除键，显示星号
        setClearIconVisible(false);
        //焦点变化的监听
        setOnFocusChangeListener(this);
        //设置改变的输入文本的监听事件
        addTextChangedListener(this);

    }

    public ClearAndStarEditText(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearAndStarEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // Regaining focus shows the delete icon only if there is already text.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 输入内容变化时，若有焦点则根据字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Without focus, typing or setText leaves the star shown.
        if (hasFocus) {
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

                // The hit band spans the right compound padding minus the plain right padding,
                // which is where the drawable sits; the y coordinate is not checked.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Tapping the star does nothing special; the event goes to the normal EditText
                    // handling.
                    if (starShown){
                        return super.onTouchEvent(event);
                    }
                    // Clearing the text while focused fires onTextChanged with length 0, which
                    // switches the icon back to the star.
                    this.setText("");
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
        if (visible){
            clearIcon = getResources().getDrawable(R.mipmap.textview_delete);
            starShown = false;
        }else{
            clearIcon = getResources().getDrawable(R.mipmap.icon_star);
            starShown = true;
        }
        // Integer division scales the icon to about two thirds: a 48 px icon becomes 32 px, and a
        // 50 px icon becomes 16*2 = 32 px.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth()/3*2, clearIcon.getIntrinsicHeight()/3*2);
        Drawable right = clearIcon;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
