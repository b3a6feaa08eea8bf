/*
 * Runs after the entry application details load. It resets the submit button and swaps the current
 * fragment into the container. Only on success does it schedule EntryApplyLoadTask, which fills
 * the form from the bean and uses the tag given here.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.LeonBean;

import androidx.fragment.app.FragmentTransaction;

/**
 *
 * 获取详情后
 */
public class EntryApplyCallback5 implements EntryApplyActivity.LeonCallback {
    public final EntryApplyActivity activity;
    public final String tag;

    public EntryApplyCallback5(EntryApplyActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onLeonLoaded(boolean suc, LeonBean bean) {
        //加载刷新页面
        this.activity.mButton.setText("提交");
        // The activity itself receives submit clicks.
        this.activity.mButton.setOnClickListener(this.activity);

        // begin a fragment transaction, add the fragment and commit
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment the container held before the current one goes in.
        ft.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(this.activity));
        ft.commit();
        if (suc) {
            // The task is posted through the content view 300 ms later, after the asynchronous
            // commit. On failure nothing fills the form, but the button and fragment are still set
            // up.
            EntryApplyActivity.getContentView(this.activity).postDelayed(new EntryApplyLoadTask(this, bean), 300L);
        }
    }
}
