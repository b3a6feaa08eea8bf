/*
 * Toggles selection of the media item shown on the gallery pager's current page on click.
 */
package app.image;

import android.view.View;

import com.zenratec.GalleryActivityV2;

public class GalleryItemSelectListener implements View.OnClickListener {

    public final GalleryActivityV2 activity;

    public GalleryItemSelectListener(GalleryActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int currentPosition = GalleryActivityV2.getPagerView(activity).getCurrentItem();
        // A selected item is removed and its thumbnail marked unselected; an unselected item is
        // added only if setAddSelectImagePosition returns true, so a refused add leaves the
        // adapter untouched.
        if (GalleryActivityV2.getMediaList(activity).get(currentPosition).isSeleted()) {
            // 已选中 -> 移除
            activity.setDelSelectImagePosition(GalleryActivityV2.getMediaList(activity).get(currentPosition), currentPosition);
            GalleryActivityV2.getSelectAdapter(activity).updateSelectState(currentPosition, Boolean.valueOf(false));
        } else {
            // 未选中 -> 添加
            if (activity.setAddSelectImagePosition(GalleryActivityV2.getMediaList(activity).get(currentPosition), currentPosition)) {
                GalleryActivityV2.getSelectAdapter(activity).updateSelectState(currentPosition, Boolean.valueOf(true));
            }
        }
        // The current page's tag is refreshed in every case, even after a refused add.
        activity.refreshselectTag(currentPosition);
    }
}
