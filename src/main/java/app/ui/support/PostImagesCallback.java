/*
 * Carries the post-images grid adapter's actions back to the fragment. onItemAction opens the
 * big-picture viewer, onDelete stores a new image limit and asks for permission, and onItemClick
 * removes a photo path, notifies the select listener and hides the grid when nothing is left in
 * modes below 3.
 */
package app.ui.support;

import android.view.View;

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;

import ui.picbrowse.BigPicBuilder;

public class PostImagesCallback implements PicGridViewFragment.PostImagesGridAdapter.ItemActionListener {

    public final PicGridViewFragment picGridViewFragment;
    public PostImagesCallback(PicGridViewFragment fragment) {
        picGridViewFragment = fragment;
    }


    @Override
    public void onItemAction(int position, int mode, View desView) {
        BigPicBuilder b = BigPicBuilder.with(picGridViewFragment.getActivity(), desView);
        // Mode 0 browses the local path list; every other mode browses the attachment URLs.
        b.addUrls(mode == 0 ? PicGridViewFragment.getPathListOf(picGridViewFragment) : PicGridViewFragment.getAttachUrlsOf(picGridViewFragment));
        b.setRects(picGridViewFragment.gridView);
        b.setPosition(position);
        b.setSource(1);
        b.start();
    }

    @Override
    public void onDelete(int maxNumberOfImages) {
        // The limit is stored before the permission request so whatever follows that request can
        // read it.
        PicGridViewFragment.setMaxCountOf(picGridViewFragment, maxNumberOfImages);
        PicGridViewFragment.requestPermission(picGridViewFragment);
    }


    @Override
    public void onItemClick(int position) {
        // With an empty path list nothing is removed and only the grid visibility check below
        // runs.
        if (PicGridViewFragment.getPathListOf(picGridViewFragment).size()>0) {
            PicGridViewFragment.PicSelectListener listener = picGridViewFragment.selectListener;
            if (listener != null) {
                // The listener hears onSelected with null and then onCancel; each call checks
                // selectListener for null on its own.
                listener.onSelected(null);
            }
            if (picGridViewFragment.selectListener != null) {
                picGridViewFragment.selectListener.onCancel();
            }
            // position must be a valid index in the path list, otherwise remove throws.
            String addr = PicGridViewFragment.getPathListOf(picGridViewFragment).remove(position);
            // remember the server copy of a removed photo so it can be deleted later
            for (int i=0;i<PicGridViewFragment.getPhotosOf(picGridViewFragment).size();i++){
                // The loop does not stop at the first match, so several photos with the same URL
                // each add an entry to both lists.
                if(addr.equals(PicGridViewFragment.getPhotosOf(picGridViewFragment).get(i).getUrl())){
                    PicGridViewFragment.getNewPathsOf(picGridViewFragment).add(PicGridViewFragment.getPhotosOf(picGridViewFragment).get(i).getcUrl());
                    PicGridViewFragment.getUrlsOf(picGridViewFragment).add(PicGridViewFragment.getPhotosOf(picGridViewFragment).get(i).cId );
                }
            }
        }
        // mode here is the fragment's static field, not the adapter's mode.
        if (PicGridViewFragment.getPathListOf(picGridViewFragment).size()==0 && PicGridViewFragment.mode<3 ) {
            picGridViewFragment.gridView.setVisibility(View.GONE);
        }
    }

}
