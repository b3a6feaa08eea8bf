/*
 * Forwards a tap on an entry-list row to the fragment's presenter, together with the context, row
 * position, the fragment's employee info and the tapped view. The presenter does all the handling.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.fragment.EntryListFragment;

public class EntryListItemClickListener implements AdapterView.OnItemClickListener {

    public final EntryListFragment entryListFragment;

    public EntryListItemClickListener(EntryListFragment entryListFragment) {
        this.entryListFragment = entryListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EntryListFragment.getPresenter(entryListFragment).handleItemClick(entryListFragment.getContext(), position, EntryListFragment.getEmployeeInfo(entryListFragment), view);
    }
}
