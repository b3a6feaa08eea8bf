/*
 * Links one full-screen video view and the media item it shows to the gallery activity's control
 * view. Closing the video shows the controls, starting playback hides them, and the large play
 * button loads the item's path into the view. The control-view calls reach the activity only when
 * the adapter's fragment is attached to a GalleryActivityV2.
 */
package app.media.listener;

import androidx.fragment.app.FragmentActivity;

import com.zenratec.GalleryActivityV2;
import com.zenratec.fragment.ImagePagerFragment;
import com.zenratec.model.TMediaInfo;
import com.zenratec.widget.FullScreenVideoView;

public class VideoPlaybackListener implements FullScreenVideoView.ControlListener {

    public final ImagePagerFragment.ImagePageAdapter owner;
    public final FullScreenVideoView view;
    public final TMediaInfo info;

    public VideoPlaybackListener(ImagePagerFragment.ImagePageAdapter owner, FullScreenVideoView view, TMediaInfo info) {
        this.owner = owner;
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClose() {
        FragmentActivity activity = owner.fragment.getActivity();
        if (activity instanceof GalleryActivityV2 ) {
            ((GalleryActivityV2) activity).showControlView();
        }
    }

    @Override
    public void onPlay() {
        FragmentActivity activity = owner.fragment.getActivity();
        if (activity instanceof GalleryActivityV2 ) {
            ((GalleryActivityV2) activity).hideControlView();
        }
    }

    @Override
    public void onBigPlayClick() {
        view.setVideoPath(info.getPath(), true);
    }
}
