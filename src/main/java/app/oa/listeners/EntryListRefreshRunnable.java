/*
 * Scrolls the entry list back to its first row when the list view exists, then starts an automatic
 * refresh. The refresh layout is used without a null check, so it must already exist when this
 * runs.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.EntryListFragment;

public class EntryListRefreshRunnable implements Runnable {

    public final EntryListFragment entryListFragment;

    public EntryListRefreshRunnable(EntryListFragment entryListFragment) {
        this.entryListFragment = entryListFragment;
    }

    @Override
    public void run() {
        if (EntryListFragment.getListView(entryListFragment) != null) {
            EntryListFragment.getListView(entryListFragment).setSelection(0);
        }
        EntryListFragment.getRefreshLayout(entryListFragment).autoRefresh(true);
    }

}
