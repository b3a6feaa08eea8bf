/*
 * Builds the gallery's result on confirm: it rebuilds the activity's shared selected-paths list
 * from the selected indexes into the media list, hands the media items to DurationFormatter, then
 * returns the paths and the original flag and finishes.
 */
package app.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenratec.GalleryActivityV2;

import app.media.picker.DurationFormatter;

public class GalleryConfirmListener implements View.OnClickListener {

    public final GalleryActivityV2 activity;

    public GalleryConfirmListener(GalleryActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is emptied first so a repeat confirm does not append twice; e.g. indexes [2, 0]
        // give the paths of media items 2 then 0, in index order.
        if(GalleryActivityV2.getSelectedPaths(activity).size()>0){
            GalleryActivityV2.getSelectedPaths(activity).clear();
        }
        for (int index : GalleryActivityV2.getSelectedIndexes(activity)) {
            GalleryActivityV2.getSelectedPaths(activity).add(GalleryActivityV2.getMediaList(activity).get(index).getPath());
        }
        DurationFormatter.setVideoList(GalleryActivityV2.getMediaItems(activity));
        Intent intent = new Intent();
        intent.putStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS", GalleryActivityV2.getSelectedPaths(activity));
        // isOriginalMap carries whether the original toggle is on.
        intent.putExtra("isOriginalMap", GalleryActivityV2.isShowOriginal(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
