/*
 * Plays the slide-in of one WorkReportTypeView item for each index received from an RxJava stream,
 * setting the view's animating flag before each one starts.
 */
package app.invoice.dialog;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.jalverix.quarolor.oa.view.WorkReportTypeView;
import app.util.DensityUtil;

public class ItemAnimationConsumer
        implements io.reactivex.functions.Consumer<Integer>
{
    public final WorkReportTypeView typeView;

    public ItemAnimationConsumer(final WorkReportTypeView view)
    {
        typeView =view;
    }

    @Override
    public void accept(final Integer index)
            throws Exception
    {
        WorkReportTypeView.setAnimating(typeView, true);
        // Indices run in reverse, so index 0 moves item 2 and index 2 moves item 0, each rising
        // from 260dp below its place to 0.
        ObjectAnimator animator=ObjectAnimator
                .ofFloat(WorkReportTypeView.getItemViews(typeView).get(2-index), "translationY", new float[]{
                        DensityUtil.dpToPx(WorkReportTypeView.getContext(typeView), 260),0f});
        animator.setDuration(200);
        // Starts are staggered by 100ms per index, so with 200ms runs, index 2 starts at 200ms and
        // ends at 400ms.
        animator.setStartDelay(index*100);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        // Only the index 2 animator gets an ItemAnimatorListener, which ends the sequence.
        if(index==2) {
            animator.addListener(new ItemAnimatorListener(this, index));
        }
    }
}
