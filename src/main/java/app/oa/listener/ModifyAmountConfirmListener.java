/*
 * Confirms an edited amount: it reads the trimmed input, normalizes it, checks it, and returns it
 * to the caller as an activity result. An empty entry shows a prompt and the screen stays open.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.ModifyDetailAmountAct;

public class ModifyAmountConfirmListener implements View.OnClickListener {
    public final ModifyDetailAmountAct activity;

    public ModifyAmountConfirmListener(ModifyDetailAmountAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ModifyDetailAmountAct.setEditedValue(activity, ModifyDetailAmountAct.getInputEdit(activity).getText().toString().trim());
        if (ModifyDetailAmountAct.getEditedValue(activity).length() == 0) {
            BaseActivity.show(ModifyDetailAmountAct.getContext(activity), "请输入" + ModifyDetailAmountAct.getTitleName(activity));
            return;
        }
        // A lone dot becomes "0.0", and a leading dot gets a zero in front, so ".5" becomes "0.5"
        // and can be parsed below.
        if (".".equals(ModifyDetailAmountAct.getEditedValue(activity))) {
            ModifyDetailAmountAct.setEditedValue(activity, "0.0");
        } else {
            if (ModifyDetailAmountAct.getEditedValue(activity).startsWith(".")) {
                ModifyDetailAmountAct.setEditedValue(activity, String.format("0%s", ModifyDetailAmountAct.getEditedValue(activity)));
            }
        }
        // For any type other than 0, a value that parses to zero is rejected with a toast and the
        // screen stays open.
        if (ModifyDetailAmountAct.getType(activity) != 0) {
            if (Double.parseDouble(ModifyDetailAmountAct.getEditedValue(activity))==0) {
                BaseActivity.show(ModifyDetailAmountAct.getContext(activity), ModifyDetailAmountAct.getTitleName(activity) + "不能输入0！");
                return;
            }
        }
        // Returns the normalized text under "approveStr" with the edited row's position, so the
        // caller can update that row when the result is OK.
        Intent intent = new Intent();
        intent.putExtra("approveStr", ""+ModifyDetailAmountAct.getEditedValue(activity));
        intent.putExtra("position", ModifyDetailAmountAct.getPosition(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
