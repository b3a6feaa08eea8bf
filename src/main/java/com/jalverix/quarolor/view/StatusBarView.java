/*
 * A plain View that adds nothing beyond the constructors, so it only takes whatever space its
 * layout gives it, acting as a placeholder for the status bar.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Function: 添加通知栏占位View
 */
public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
