/*
 * Reacts to the drag layout's transform state changes for one browsed item.
 */
package app.core.module.ui.picbrowse.fragment;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;
import com.zenratec.widget.DragRelativeLayout;

/**
 * 拖动关闭状态监听
 */
public class DragStateListener implements DragRelativeLayout.OnTransformListener {
    public final PicBrowseFrangment fragment;

    public DragStateListener(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(DragRelativeLayout.DragState state) {
        // Settling back to the normal state shows the image or video; moving fully out closes the
        // hosting activity; any other state is ignored.
        switch (state) {
            case STATE_NORMAL:
                // 展示图片、视频
                fragment.showMedia();
                break;
            case STATE_OUT:
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                    // Passing 0, 0 turns off the default activity transition, so the drag-out
                    // motion is the only exit animation the user sees.
                    fragment.getActivity().overridePendingTransition(0, 0);
                }
                break;
            default:
                break;
        }
    }
}
