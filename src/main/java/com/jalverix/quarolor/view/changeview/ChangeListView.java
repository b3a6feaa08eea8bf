/*
 * A list view that can be registered wherever an OffsetListener is expected; its onOffset leaves
 * its size, layout and content unchanged.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.view.callback.OffsetListener;

public class ChangeListView extends ListView implements OffsetListener {
    public ChangeListView(Context context) {
        super(context);
    }

    public ChangeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOffset(float ratio, float scale) {

    }
}
