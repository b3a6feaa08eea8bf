package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.CustPageFragment;

import g.a.a.a.a.b_2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustPtrHandler extends b_2 {

    public final CustPageFragment fragment;

    public CustPtrHandler(CustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        // Checks the list view instead of the passed content view.
        return b_2.b(frame, CustPageFragment.getListView(fragment), header);
    }

    @Override
    public void a(PtrFrameLayout frame) {
        // false requests a fresh first load rather than the next page.
        CustPageFragment.getPresenter(fragment).loadData(false);

    }
}
