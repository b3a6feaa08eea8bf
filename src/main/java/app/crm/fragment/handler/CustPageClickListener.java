package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.CustPageFragment;

public class CustPageClickListener implements View.OnClickListener {

    public final CustPageFragment fragment;

    public CustPageClickListener(CustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the loading helper, for example a retry on an error view.
        CustPageFragment.getLoadingHelper(fragment).onViewClick(v);
    }
}
