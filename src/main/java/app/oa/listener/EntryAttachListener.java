/*
 * Reacts to an attachment chosen in AttachFragment by adding the item's URL to the picture grid
 * and, when the item has an id, recording that id as well. It then shows the attachment area if
 * the attachment list is non-empty and hides it otherwise.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;

import java.util.List;

public class EntryAttachListener implements AttachFragment.AttachSelectListener {
    public final EntryApplyActivity activity;

    public EntryAttachListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(AttachFileBean item, List<AttachFileBean> attachments) {
        // A null item skips the grid update but still updates visibility from the list.
        if (item != null) {
            // The current attachment count is passed along with the URL.
            EntryApplyActivity.getPicGridFragment(activity).addPhotoPath(item.getUrl(), attachments.size());
            if (!TextUtils.isEmpty(item.getId())) {
                EntryApplyActivity.getPicGridFragment(activity).addUrl(item.getId());
            }
        }
        // attachments is read without a null check, so it must never be null.
        if (attachments.size() > 0) {
            activity.fragmentAtachLl.setVisibility(View.VISIBLE);
        } else {
            activity.fragmentAtachLl.setVisibility(View.GONE);
        }
    }
}
