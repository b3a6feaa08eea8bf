/*
 * Submit button that changes its text colour depending on whether every watched EditText holds
 * non-blank text. Both colours come from XML attributes. watchTexts registers a
 * SubmitButtonTextWatcher on each field and sets the starting colour right away. isAllFilled is
 * the shared test that the watcher can reach through checkAllFilled.
 */
package com.jalverix.quarolor.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.jalverix.quarolor.R;

import app.ui.dialog.SubmitButtonTextWatcher;

public class SubmitButton extends AppCompatButton {
    public int satisfyColor;
    public int unsatisfyColor;

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.SubmitButton, defStyleAttr, 0);
        // A colour attribute that is not set falls back to 0, which is fully transparent.
        satisfyColor = arr.getColor(R.styleable.SubmitButton_satifyCondition, 0);
        unsatisfyColor = arr.getColor(R.styleable.SubmitButton_unsatifyCondition, 0);
        arr.recycle();
    }

    /**
     * Each field gets its own watcher that sees the whole array, so typing in any field can
     * re-check all of them. Calling this twice on the same fields adds a second set of watchers.
     */
    public void watchTexts(EditText... edes) {
        for (int i = 0; i < edes.length; i++) {
            edes[i].addTextChangedListener(new SubmitButtonTextWatcher(this, edes));
        }
        if (isAllFilled(edes)) {
            setTextColor(satisfyColor);
        } else {
            setTextColor(unsatisfyColor);
        }
    }

    public final boolean isAllFilled(EditText[] edes) {
        // Text is trimmed before the check, so "  " counts as empty. An empty array returns true.
        // The loop stops at the first empty field.
        boolean allFilled = true;
        for (int i = 0; i < edes.length; i++) {
            EditText ed = edes[i];
            String text = ed.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                allFilled = false;
                break;
            }
        }
        return allFilled;
    }

    public static int getSatisfyColor(SubmitButton a) {
        return a.satisfyColor;
    }

    public static int getUnsatisfyColor(SubmitButton a) {
        return a.unsatisfyColor;
    }

    public static boolean checkAllFilled(SubmitButton button, EditText[] edes) {
        return button.isAllFilled(edes);
    }
}
