package app.oa.listener;

import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ReimburseBean;

/**
 * Once a saved reimbursement has loaded, turns the button into submit, shows the form fragment and
 * fills it from the bill (see {@link EntryApplyFillRunnable3}); tag is the form id the photos
 * belong to.
 */
public class EntryApplyLoadListener2 implements EntryApplyActivity.ReimburseCallback {
    public final EntryApplyActivity activity;
    public final String tag;

    public EntryApplyLoadListener2(EntryApplyActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onReimburseLoaded(boolean success, ReimburseBean reimburseBean) {
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(activity));
        transaction.commit();
        EntryApplyActivity.getLoadingDialog(activity).dismissLoading();
        if (success) {
            EntryApplyActivity.getContentView(activity).postDelayed(new EntryApplyFillRunnable3(this, reimburseBean), 300);
        }
    }
}
