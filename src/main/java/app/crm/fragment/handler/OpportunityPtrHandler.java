package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;

import g.a.a.a.a.b_2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class OpportunityPtrHandler extends b_2 {

    public final OpportunityPageFragment fragment;

    public OpportunityPtrHandler(OpportunityPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        return b_2.b(frame, OpportunityPageFragment.getListView(fragment), header);
    }

    @Override
    public void a(PtrFrameLayout frame) {

        // Pull-to-refresh always restarts at page 1 before requesting.
        OpportunityPageFragment.setPage(fragment, 1);
        fragment.requestOpportunities(String.valueOf(OpportunityPageFragment.getPage(fragment)));
    }
}
