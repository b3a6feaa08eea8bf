/*
 * When a full-screen video reports that it is playing, asks the adapter's host activity to show
 * its control view. A detached fragment's null activity, or any other activity type, fails the
 * instanceof check and nothing happens.
 */
package app.media.listener;

import androidx.fragment.app.FragmentActivity;

import com.zenratec.GalleryActivityV2;
import com.zenratec.fragment.ImagePagerFragment;
import com.zenratec.widget.FullScreenVideoView;

public class ShowControlsListener implements FullScreenVideoView.PlayingListener {

    public final ImagePagerFragment.ImagePageAdapter owner;

    public ShowControlsListener(ImagePagerFragment.ImagePageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaying() {
        FragmentActivity activity = owner.fragment.getActivity();
        if (activity instanceof GalleryActivityV2 ) ((GalleryActivityV2) activity).showControlView();
    }
}
