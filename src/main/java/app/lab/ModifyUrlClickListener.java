/*
 * Asks for confirmation before switching the environment used on the next launch; confirming hands
 * off to ModifyUrlConfirmListener.
 */
package app.lab;

import android.app.Dialog;
import android.view.View;

import app.home.popup.CustomDialog;

import com.jalverix.config.lab.activity.LabModifyUrlActivity;
import com.jalverix.quarolor.R;

public class ModifyUrlClickListener implements View.OnClickListener {

    public final LabModifyUrlActivity activity;

    public ModifyUrlClickListener(LabModifyUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When environment is -1, the click is ignored and no dialog appears.
        if (activity.environment == -1) return;

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // environment 0 names the test environment in the message; any other value names the
        // online one.
        builder.setMessage("下次启动诺言使用<" + (activity.environment == 0 ? "测试" : "线上") + ">环境");
        builder.setPositiveButton(R.string.tip_true, new ModifyUrlConfirmListener(this));
        builder.setNegativeButton(R.string.tips_cancel, null);
        // The dialog cannot be cancelled or closed by an outside touch, so the user must press a
        // button.
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
