/*
 * Handles the end of a WorkReportTypeView animation that opens a work report of a given type. At
 * the start it sets the view's animating flag. At the end it clears the flag, resets and hides the
 * view, then starts WorkReportActivity for reportType with an EmployeeInfoBean built from the
 * logged-in user.
 */
package app.invoice.dialog;

import android.animation.Animator;
import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.view.WorkReportTypeView;
import app.prefs.LoginPrefs;

public class ReportAnimatorListener
        implements Animator.AnimatorListener
{
    public final WorkReportTypeView typeView;

    public final int reportType;

    public ReportAnimatorListener(final WorkReportTypeView view, final int type)
    {
        typeView = view; reportType = type;
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        WorkReportTypeView.setAnimating(typeView, true);
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        WorkReportTypeView.setAnimating(typeView, false);
        // The view is reset and hidden before the activity launch, so it is already closed behind
        // the new screen.
        WorkReportTypeView.reset(typeView);
        typeView.setVisibility(View.GONE);
        WorkReportTypeView.getContext(typeView).startActivity(WorkReportActivity
                .createIntent(WorkReportTypeView.getContext(typeView), reportType,
                        new EmployeeInfoBean(LoginPrefs
                                .getCurrentUser(WorkReportTypeView.getContext(typeView)))));
    }

    @Override public void onAnimationCancel(final Animator animation) {}

    @Override public void onAnimationRepeat(final Animator animation) {}
}
