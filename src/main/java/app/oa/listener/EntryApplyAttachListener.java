/*
 * Receives an attachment chosen in AttachFragment, hands it to EntryApplyActivity's picture grid,
 * and then shows or hides the activity's attachment container depending on whether the full
 * attachment list is empty.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;

import java.util.List;

public class EntryApplyAttachListener implements AttachFragment.AttachSelectListener {
    public final EntryApplyActivity activity;


    public EntryApplyAttachListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(AttachFileBean select, List<AttachFileBean> all) {
        // The URL is always added; the id is added only when it is non-empty, so an item with an
        // empty id contributes only its URL.
        EntryApplyActivity.getPicGridFragment(activity).addNewPath(select.getUrl());
        if (!TextUtils.isEmpty(select.getId()))
            EntryApplyActivity.getPicGridFragment(activity).addUrl(select.getId());
        // all holds the full current selection, so an empty list hides the container.
        if (all.size() > 0) {
            activity.fragmentContractattachLl.setVisibility(View.VISIBLE);
        } else {
            activity.fragmentContractattachLl.setVisibility(View.GONE);

        }
    }
}
