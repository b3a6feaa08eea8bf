/*
 * Popup window that tells the user how many messages are waiting and offers two actions. initView
 * stretches the popup to full height, writes messageCount into the text, and wires the detail
 * button to OpenAllaVikListener, which dismisses this popup and opens AllaVikMainActivity. The
 * close icon is wired to DismissDialogListener.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.BasePopupWindow;
import com.jalverix.quarolor.R;

public final class AllaVikMessagePopup extends BasePopupWindow {

    /**
     * Set once in the constructor and read by initView to fill the message text.
     */
    public final int messageCount;


    public AllaVikMessagePopup(Context context, int viewId, boolean isDiy, int messageCount) {
        super(context, viewId, isDiy);
        this.messageCount = messageCount;
    }

    @Override
    public void initView(final Context context, View mMenuView) {
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView message = (TextView) mMenuView.findViewById(R.id.allavik_message_num);
        message.setText(String.format("你有%s条诺铃消息", messageCount));
        TextView detil = (TextView) mMenuView.findViewById(R.id.see_detail);
        detil.setOnClickListener(new OpenAllaVikListener(AllaVikMessagePopup.this, context));
        ImageView close = (ImageView) mMenuView.findViewById(R.id.team_close);
        close.setOnClickListener(new DismissDialogListener(AllaVikMessagePopup.this));
    }

    @Override
    public void initData() {

    }
}
