/*
 * Drives pull-to-refresh for the entry list. A pull is allowed only when the fragment's list view
 * is at its top. A refresh reloads the list through the presenter, and for lists not marked as
 * reimbursement it first cancels drafts through ApplyService for the current company and employee.
 */
package app.oa.listeners;

import android.view.View;

import app.oa.entry.ApplyService;
import app.prefs.LoginPrefs;

import com.jalverix.quarolor.oa.fragment.EntryListFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class EntryListPullHandler  extends PtrDefaultHandler {

    public final EntryListFragment entryListFragment;

    public EntryListPullHandler(EntryListFragment entryListFragment) {
        this.entryListFragment = entryListFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The content view passed in is not used; whether a pull may start depends only on the
        // fragment's list view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, EntryListFragment.getListView(entryListFragment), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Bundle.getBoolean returns false for a missing key, so fragments without the flag take
        // the cancel path. The arguments bundle must be set.
        if (!entryListFragment.getArguments().getBoolean("isReimburse")) {
            //撤销草稿箱
            ApplyService.getInstance().cancelApply(entryListFragment.getActivity(), EntryListFragment.getEmployeeInfo(entryListFragment).getCompanyId(), LoginPrefs.getCurrentUser(entryListFragment.getActivity()).getEmployeeId());
        }
        EntryListFragment.getPresenter(entryListFragment).loadList(entryListFragment.getContext(), EntryListFragment.getEmployeeInfo(entryListFragment), false, false, EntryListFragment.getParams(entryListFragment));
    }
}
