/*
 * Adds checkbox-backed selection to message rows. The checked state lives only in the inherited
 * checkBox, and a tap routed to onClick in select mode toggles it through the listener.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseMsgSelectableRenderView extends BaseMsgRenderView implements BaseMsgRenderView.Selectable {
    public BaseMsgSelectableRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelectable(boolean selectable, boolean selected) {
        super.setSelectable(selectable, selected);
        // Runs after the base has sized the checkbox, so the tick is applied to the box that is
        // already laid out for the current mode.
        setChecked(selected);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        // Toggling needs both select mode and a listener. The box flips first, so isChecked
        // reports the requested state, and then the listener's answer sets the final one.
        if (selectable && checkedChangeListener != null) {
            checkBox.toggle();
            setChecked(checkedChangeListener.onCheckedChange(message, isChecked()));
        }
    }
}
