/*
 * An EditText that installs an EditTextTouchListener in every constructor and provides canScroll,
 * which reports whether a text field's content can still scroll vertically.
 */
package com.jalverix.quarolor.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.crm.ui.EditTextTouchListener;

public class FixedEditextView extends EditText {
    public FixedEditextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public FixedEditextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    public FixedEditextView(Context context) {
        super(context);
        initTouchListener();
    }

    public final void initTouchListener() {
        setOnTouchListener(new EditTextTouchListener(this));
    }

    public final boolean canScroll(EditText editText) {
        //判断控件是否可以滚动
        int padding;
        // Needs a laid-out view, since getLayout is null before layout. Visible height is the view
        // height minus top and bottom compound padding: layout 500, height 220 and padding 20 give
        // 200, and scrollY 0 returns true because 0 < 299, while a layout of 100 gives 0 < -101,
        // false.
        if (editText.getLayout().getHeight() == (editText.getHeight() - (padding = editText.getCompoundPaddingTop() + editText.getCompoundPaddingBottom()))) {
            return false;
        } else {
            int scrollY = editText.getScrollY();
            return (scrollY > 0 || scrollY < editText.getLayout().getHeight() - (editText.getHeight() - padding) - 1);
        }
    }
}
