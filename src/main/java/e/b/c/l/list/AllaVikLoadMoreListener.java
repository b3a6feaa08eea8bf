/*
 * When the adapter asks for more rows, logs the fragment's current page and requests it as a
 * non-first-page load.
 */
package e.b.c.l.list;

import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.allavik.fragment.AllaVikListFragment;

public class AllaVikLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {
    public final AllaVikListFragment fragment;

    public AllaVikLoadMoreListener(AllaVikListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.showLoadMoreError();
        AllaVikListFragment.LOG.debug(AllaVikListFragment.getPage(fragment) + "", new Object[0]);
        fragment.loadList(false, AllaVikListFragment.getPage(fragment));
    }
}
