/*
 * Copies the invoice detail's company name to the system clipboard on a long press, as a
 * plain-text clip with no label.
 */
package app.mine.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.mine.activity.InvoiceDetailActivity;

public class CopyCompanyNameLongClickListener implements View.OnLongClickListener {

    public final InvoiceDetailActivity activity;

    public CopyCompanyNameLongClickListener(final InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, activity.tvCompanyName.getText().toString());
        clipboard.setPrimaryClip(clip);
        // Returning false tells Android the long click was not consumed, so the view's other
        // long-press handling may still run.
        return false;
    }
}
