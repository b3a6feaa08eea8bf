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
        // The "more" button opens the popup (search, nearby companies, new entry) under itself.
        CustPageFragment.getLoadingHelper(fragment).showAlignedRight(v);
    }
}
