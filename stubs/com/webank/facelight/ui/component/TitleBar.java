/*
 * Stand-in for WeBank's TitleBar (com.webank.facelight.ui.component, WeBank face SDK, not served on
 * Maven Central): the face screens' title row, a plain LinearLayout here.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TitleBar extends LinearLayout {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
