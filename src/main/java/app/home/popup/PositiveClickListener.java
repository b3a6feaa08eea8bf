/*
 * Wires the positive button of a SimpleDialog to the builder's callback and passes the dialog
 * itself as the DialogInterface.
 */
package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

/*
 * 对话框单击监听器，用于在点击之后关闭dialog并执行业务方法
 */
public class PositiveClickListener implements View.OnClickListener {
    
    public final SimpleDialog.Builder builder;
    public final SimpleDialog          dialog;
    
    public PositiveClickListener(SimpleDialog.Builder builder,
                                 SimpleDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The callback is looked up through the builder on each click. create() installs
        // DefaultPositiveListener before attaching this listener, so the lookup is not null for
        // dialogs built there.
        SimpleDialog.Builder.getPositiveListener(builder)
            .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
