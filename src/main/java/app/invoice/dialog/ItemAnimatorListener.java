/*
 * Listens to the last item animation started by ItemAnimationConsumer. At the start it only logs.
 * At the end it clears the view's animating flag and hides the whole WorkReportTypeView.
 */
package app.invoice.dialog;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.oa.view.WorkReportTypeView;

public class ItemAnimatorListener
        implements Animator.AnimatorListener
{
    public final Integer index;

    public final ItemAnimationConsumer consumer;

    public ItemAnimatorListener(final ItemAnimationConsumer consumer, final Integer index)
    {
        this.consumer=consumer; this.index=index;
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // Logs the id of the item at index; the cast requires that item view to be a
        // RelativeLayout.
        Log.d("Test", ((RelativeLayout) WorkReportTypeView.getItemViews(consumer.typeView)
                .get(index.intValue()))
                .getId()+"onAnimationStart");
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // Clears the flag that ItemAnimationConsumer set when the sequence began, before the view
        // is hidden.
        WorkReportTypeView.setAnimating(consumer.typeView, false);
        Log.d("Test", ((RelativeLayout) WorkReportTypeView.getItemViews(consumer.typeView)
                .get(index.intValue()))
                .getId()+"onAnimationEnd");
        consumer.typeView.setVisibility(View.GONE);
    }

    @Override public void onAnimationCancel(final Animator animation) {}

    @Override public void onAnimationRepeat(final Animator animation) {}
}
