/*
 * Forwards every item click from an AdapterView unchanged to the fragment's own onItemClick, so
 * the fragment decides how each tap is handled.
 */
package app.ui.support;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.frame.fragment.BaseListFragment;

public class BaseListItemClickListener implements AdapterView.OnItemClickListener {

    public final BaseListFragment baseListFragment;
    public BaseListItemClickListener(BaseListFragment fragment) {
        baseListFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        baseListFragment.onItemClick(parent, view, position, id);
    }
}
