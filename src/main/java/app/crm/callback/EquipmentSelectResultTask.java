/*
 * Runnable that returns the picker's currently selected equipment to the calling screen under the
 * "selectData" extra with RESULT_OK, then finishes the picker.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.crm.activity.CrmSelectEquipmentNumberAct;

public class EquipmentSelectResultTask implements Runnable {
    public final CrmSelectEquipmentNumberAct activity;

    /**
     * {@link EquipmentSelectResultTask} 的构造子
     *
     * @param activity
     */
    public EquipmentSelectResultTask(CrmSelectEquipmentNumberAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("selectData", CrmSelectEquipmentNumberAct.getEquipmentNum(activity));
        // setResult must come before finish() for the caller to receive this result.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
