package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;
import com.jalverix.quarolor.oa.bean.AdvInvoiceDetailBean;

import androidx.fragment.app.FragmentTransaction;

/**
 * Sets up the submit button and fragment once the invoice detail request returns.
 */
public class AdvInvoiceNewCallback implements AdvInvoiceNewActivity.DetailCallback {
    public final AdvInvoiceNewActivity activity;

    public AdvInvoiceNewCallback(AdvInvoiceNewActivity activity) {
        this.activity = activity;
    }

    /**
     * The button and fragment are set up whether or not the request succeeded. Only on success is
     * AdvInvoiceRefreshRunnable scheduled, 300 ms later, so the fragment has time to attach first.
     */
    @Override
    public void onResult(boolean suc, AdvInvoiceDetailBean viewT) {
        //加载刷新页面
        AdvInvoiceNewActivity.getSubmitButton(this.activity).setText("提交");
        AdvInvoiceNewActivity.getSubmitButton(this.activity).setOnClickListener(this.activity);

        // begin a fragment transaction, add the fragment and commit
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, AdvInvoiceNewActivity.getCurrentFragment(this.activity));
        ft.commit();

        AdvInvoiceNewActivity.getSubmitButton(this.activity).setVisibility(View.VISIBLE);
        // On failure the form stays empty but can still be used.
        if (suc) {
            BaseActivity.mHandler.postDelayed(new AdvInvoiceRefreshRunnable(this), 300L);
        }
    }
}
