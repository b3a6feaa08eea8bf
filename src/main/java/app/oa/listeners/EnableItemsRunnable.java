/*
 * Asks the hosting EntryApplyActivity to look up the enabled items for one common type, sending it
 * as the commonType form field. The fragment must be attached to an EntryApplyActivity when run()
 * executes, because getActivity() is cast to it.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.CmFormFragment;

import app.net.FormParams;

public class EnableItemsRunnable implements Runnable {

    public final CmFormFragment fragment;
    public final String commonType;
    public EnableItemsRunnable(CmFormFragment fragment, String commonType) {
        this.fragment = fragment;
        this.commonType = commonType;
    }

    @Override
    public void run() {
        FormParams params = new FormParams();
        params.addField("commonType", commonType);
        ((EntryApplyActivity) fragment.getActivity()).findEnableItems(true, params);
    }
}
