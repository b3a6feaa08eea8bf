/*
 * Handles the loaded entry-application data. It turns the activity's button into a submit action
 * and swaps the current content fragment into the container. If loading succeeded, it also
 * schedules EntryApplyFillRunnable on the content view to fill the form from the bean after 300
 * ms.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.OfficeApplyBean;

public class EntryApplyCallback4 implements EntryApplyActivity.OfficeApplyCallback {
    public final EntryApplyActivity activity;
    public final String tag;

    public EntryApplyCallback4(EntryApplyActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onOfficeApplyLoaded(boolean success, OfficeApplyBean bean) {

        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);

        // put the content fragment into the container
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(activity));
        transaction.commit();

        // The fragment is placed even when loading failed, so the form still appears, just without
        // loaded values.
        if (!success) {
            return;
        }

        EntryApplyActivity.getContentView(activity).postDelayed(new EntryApplyFillRunnable(this, bean), 300);
    }
}
