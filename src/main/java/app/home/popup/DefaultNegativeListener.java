/*
 * SimpleDialog.Builder.create installs this when a negative text has no listener, so
 * NegativeClickListener always has a callback to call.
 */
package app.home.popup;

import android.content.DialogInterface;

/**
 * 取消按钮默认的监听器，只执行关闭Dialog操作
 */

public class DefaultNegativeListener implements DialogInterface.OnClickListener {
    public final SimpleDialog.Builder builder;

    public DefaultNegativeListener(SimpleDialog.Builder builder) {
        this.builder = builder;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
