/*
 * Refills the fragment's pending and done lists from one response and redraws the shared adapter.
 * It then shows either the empty view or a person count for whichever list the fragment's type
 * selects. A result other than "true" only shows the server message; the pull-to-refresh is ended
 * in both cases.
 */
package e.b.c.l.list;

import android.view.View;

import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.allavik.bean.BackAllaVikBean;
import com.jalverix.quarolor.allavik.fragment.BackListFragment;

import app.net.ApiCallback;

public class BackListCallback extends ApiCallback<BaseRespone<BackAllaVikBean>> {

    public final BackListFragment fragment;

    public BackListCallback(BackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(BaseRespone<BackAllaVikBean> response) throws Exception {
        if ("true".equals(response.getResult())) {
            // Both lists are replaced on every successful response, so either type can be shown
            // from this one result.
            BackListFragment.getPendingItems(fragment).clear();
            BackListFragment.getPendingItems(fragment).addAll(response.getData().getIsNotReadedUserList());
            BackListFragment.getDoneItems(fragment).clear();
            BackListFragment.getDoneItems(fragment).addAll(response.getData().getIsReadedUserList());
            BackListFragment.getAdapter(fragment).notifyDataSetChanged();
            // Counts only the list for the current type. With type 1 and no done items, the empty
            // view shows even when pending items exist.
            int personNum = (BackListFragment.getType(fragment) == 0 ? BackListFragment.getPendingItems(fragment) : BackListFragment.getDoneItems(fragment)).size();
            if (personNum == 0) {
                BackListFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
                BackListFragment.getPersonNumView(fragment).setVisibility(View.GONE);
            } else {
                BackListFragment.getEmptyView(fragment).setVisibility(View.GONE);
                BackListFragment.getPersonNumView(fragment).setVisibility(View.VISIBLE);
                BackListFragment.getPersonNumView(fragment).setText(String.format("共%s人", new Object[]{Integer.valueOf(personNum)}));
            }
        } else {
            BaseFragment.show(fragment.getActivity(), response.getMessage());
        }
        // Runs after the if and the else alike, so the refresh header closes whether the server
        // reported success or not.
        BackListFragment.getRefreshLayout(fragment).refreshComplete();
    }
}
