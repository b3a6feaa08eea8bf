package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.fragment.CustPageFragment;

import g.a.a.a.a.c.a_2;
import g.a.a.a.a.c.d_2;

public class CustLoadMoreListener implements d_2 {

    public final CustPageFragment fragment;

    public CustLoadMoreListener(CustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a_2 args) {
        // true asks the presenter to load the next page.
        CustPageFragment.getPresenter(fragment).loadData(true);
    }
}
