/*
 * Shows a right-hand icon in a password field while it has focus and holds text. Taps on that icon
 * fall into two zones: the left part switches between hidden and visible password input, and the
 * right part clears the text. Focus and text callbacks both feed setIconVisible, which picks the
 * icon from the current input type. hasFocus is kept so that text changes show the icon only while
 * the field is focused.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalverix.quarolor.R;

/**
 * 带清除按钮和密码显示按钮的EditText
 */
public class LoginEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public Drawable passwordIcon;
    public Drawable visiblePasswordIcon;

    public boolean hasFocus;

    public LoginEditText(Context context) {
        super(context);
        init();
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setIconResources(int resId1, int resId2) {
        passwordIcon = getResources().getDrawable(
                resId1);
        visiblePasswordIcon = getResources().getDrawable(
                resId2);

        // Both icons get passwordIcon's width, which is the same width onTouchEvent uses to split
        // the tap zones.
        passwordIcon.setBounds(0, 0,
                passwordIcon.getIntrinsicWidth(),
                passwordIcon.getIntrinsicHeight());
        visiblePasswordIcon.setBounds(0, 0,
                passwordIcon.getIntrinsicWidth(),
                visiblePasswordIcon.getIntrinsicHeight());
    }

    public final void init() {
        setIconResources(R.drawable.login_password_image, R.drawable.login_password_image_2);
        // The field starts with no right icon until it gains focus while holding text.
        setIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;

        if (hasFocus) {
            setIconVisible(getText().length() > 0);
        } else {
            setIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This method also runs as its own TextWatcher callback, so it can run twice per edit, and
        // each run sets the same icon state.
        super.onTextChanged(s, start, before, count);

        if (hasFocus) {
            setIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setIconVisible(boolean visible) {
        Drawable right = null;
        // Input types are compared as whole values, so a password type that carries any extra flag
        // gets no icon.
        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            if (visible) {
                right = passwordIcon;
            }
        } else if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            if (visible) {
                right = visiblePasswordIcon;
            }
        }

        // The left, top and bottom drawables are kept, and only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Taps are checked only while a right icon is shown.
            if (getCompoundDrawables()[2] != null) {

                // The toggle zone runs from the start of the right padding area to half an icon
                // short of the inner padding. For example, width 300, padding 10, icon 40 and no
                // drawable padding give a total right padding of 50, so x between 250 and 270
                // toggles.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight()) - (passwordIcon
                        .getIntrinsicWidth() / 2)));
                if (touchable) {
                    if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // Changing the input type moves the cursor, so it is put back at the end
                        // of the text.
                        setSelection(getText().toString().length());
                    } else {
                        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        setSelection(getText().toString().length());
                    }
                }

                // The clear zone covers the rest of the icon. With the same numbers, x between 270
                // and 290 empties the field, and x exactly 270 hits neither zone.
                touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight() + (passwordIcon
                        .getIntrinsicWidth() / 2)) & (event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event still reaches EditText, so focus and cursor handling continue as normal.
        return super.onTouchEvent(event);
    }

}
