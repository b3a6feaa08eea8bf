/*
 * Entry list screen: a caller sets loading, empty and header visibility, reaches the row adapter
 * and asks for a refresh.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.EntryBean;

import app.ui.adapter.BaseListAdapter;

public interface EntryListView {
    public void setLoading(boolean loading);

    public void setListState(boolean empty, boolean showHeader);

    public BaseListAdapter<EntryBean> getAdapter();

    public void refreshList();
}
