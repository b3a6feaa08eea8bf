/*
 * Turns a click on any view this listener is set on into a call to UpdateTbState on the adapter
 * fragment's activity. This happens only when that activity is a GalleryActivityV2; a detached
 * fragment yields null and the click is ignored.
 */
package app.media.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenratec.GalleryActivityV2;
import com.zenratec.fragment.ImagePagerFragment;

public class ToolbarClickListener implements View.OnClickListener {

    public final ImagePagerFragment.ImagePageAdapter owner;

    public ToolbarClickListener(ImagePagerFragment.ImagePageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = owner.fragment.getActivity();
        if (activity instanceof GalleryActivityV2 ) {
            ((GalleryActivityV2) activity).UpdateTbState();
        }
    }

}
