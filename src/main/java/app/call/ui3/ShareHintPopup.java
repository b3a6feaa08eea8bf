/*
 * Hint popup, 38 dp tall with a transparent background, that takes no focus and doesn't close on
 * outside touches, so callers must dismiss it themselves.
 */
package app.call.ui3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalverix.quarolor.R;

import app.util.DensityUtil;

public class ShareHintPopup extends PopupWindow {

    public ShareHintPopup(Context context) {
        this.setContentView(View.inflate(context, R.layout.view_vc_switch_share_hint_pop, null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(DensityUtil.dpToPx(context, 38.0F));
        setFocusable(false);//默认为false,当这个为true的时候，会自动捕获键盘
        setOutsideTouchable(false);//设置为true,简单来说如果在popupWindow外部触碰，PopupWindow就会消失
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showBelow(View anchor) {
        // An x offset equal to the anchor's measured width starts the popup at the anchor's right
        // edge, so the anchor must already be measured.
        this.showAsDropDown(anchor, anchor.getMeasuredWidth(), 0);
    }
}
