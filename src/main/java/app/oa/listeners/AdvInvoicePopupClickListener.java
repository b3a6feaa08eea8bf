/*
 * Acts on a choice from the bottom action menu, using the phone and qq strings captured at
 * construction. One entry dials the phone number through the activity, and another copies the qq
 * string to the system clipboard.
 */
package app.oa.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.home.popup.ActionMenu;
import app.util.CallSmsUtils;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNoLimitsFragment;

public class AdvInvoicePopupClickListener implements ActionMenu.BottomPopClickListener {

    public final AdvInvoiceNoLimitsFragment fragment;
    public final String phone;
    public final String qq;

    public AdvInvoicePopupClickListener(AdvInvoiceNoLimitsFragment fragment, String phone, String qq){
        this.fragment = fragment;
        this.phone = phone;
        this.qq = qq;
    }

    @Override
    public void onButtomPopClick(int position) {
        // Positions are matched as 1 and 2; any other position, such as 0, does nothing.
        if(position == 1){
            CallSmsUtils.dial(fragment.getActivity(), phone);
        } else if(position == 2){
            ClipboardManager  clipboard= (ClipboardManager)fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("text", qq));
        }
    }
}
