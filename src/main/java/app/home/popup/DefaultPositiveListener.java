/*
 * SimpleDialog.Builder.create installs this when a positive text has no listener, so
 * PositiveClickListener always has a non-null callback to call.
 */
package app.home.popup;

import android.content.DialogInterface;

/*
 * 确定按钮默认监听器，只执行关闭Dialog操作
 */
public class DefaultPositiveListener implements DialogInterface.OnClickListener {
    
    public final SimpleDialog.Builder builder;
    
    public DefaultPositiveListener(SimpleDialog.Builder builder) {
        this.builder = builder;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
