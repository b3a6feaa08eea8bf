package app.image.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zenratec.widget.DragRelativeLayout;

/**
 * End of the spring-back animation of a released drag: the layout is back at rest, so the
 * spring-back listener hears that the drag is over.
 */
public class RestoreEndListener extends AnimatorListenerAdapter {
    private final DragRelativeLayout target;

    public RestoreEndListener(final DragRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (DragRelativeLayout.getDragSpringbackListener(target) != null) {
            DragRelativeLayout.getDragSpringbackListener(target).onDragRelease();
        }
    }
}
