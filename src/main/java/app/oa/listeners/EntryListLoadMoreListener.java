/*
 * When the load-more container asks for the next page, logs the event and has the presenter load
 * the entry list with the flags true and false. Pull-to-refresh makes the same call with both
 * flags false.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.EntryListFragment;

public class EntryListLoadMoreListener implements in.srain.cube.views.loadmore.LoadMoreHandler {

    public final EntryListFragment entryListFragment;

    public EntryListLoadMoreListener(EntryListFragment entryListFragment) {
        this.entryListFragment = entryListFragment;
    }

    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer args) {
        EntryListFragment.getLogger().debug("onLoadMore", new Object[0]);

        EntryListFragment.getPresenter(entryListFragment).loadList(entryListFragment.getActivity(), EntryListFragment.getEmployeeInfo(entryListFragment), true, false, EntryListFragment.getParams(entryListFragment));
    }

}
