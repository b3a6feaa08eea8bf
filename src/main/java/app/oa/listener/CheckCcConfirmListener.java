/*
 * Confirm handler that gathers the checked entries from the colleague and department adapters into
 * the activity's selected list. It returns that list to the caller as the "makeCopyList" result
 * and then closes the screen.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.CheckCcActivity;

import java.util.ArrayList;

/**
 * 确定点击事件
 */
public class CheckCcConfirmListener implements View.OnClickListener {
    public final CheckCcActivity activity;

    public CheckCcConfirmListener(CheckCcActivity checkCcActivity){
        this.activity = checkCcActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Either adapter may be null, and a null adapter adds nothing.
        if (activity.colleagueAdapter != null) {
            CheckCcActivity.getSelectedItems(activity).addAll(activity.colleagueAdapter.getCheckedItems());
        }
        if (activity.departmentAdapter != null) {
            CheckCcActivity.getSelectedItems(activity).addAll(activity.departmentAdapter.getCheckedItems());
        }
        // The raw cast requires the selected list to be an ArrayList at runtime; any other List
        // type throws ClassCastException here.
        intent.putParcelableArrayListExtra("makeCopyList", (ArrayList) CheckCcActivity.getSelectedItems(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
